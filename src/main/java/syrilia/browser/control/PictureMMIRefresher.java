/*
 * Refreshes a drawing panel when batches of real-time data arrive. refreshData checks a batch,
 * stores each value in its field linkage and collects the distinct owning linkages. It then passes
 * them to updatePicture to redraw. The first refresh rebuilds everything; later ones either redraw
 * the whole picture or only the buffered figures of the driven linkages, depending on the redraw
 * mode. For two region codes on an interval-subset picture, it also scans the current layer's
 * flats and records each flat's icon colors and blink states. It then paints the matching poke
 * figure with the highest-priority color, using priorities read once from a properties file.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

import syrilia.browser.DynamicFigVirtualTool;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.fig.FigPrimitive;
import syrilia.freetag.FreeTagTool;
import syrilia.picture.interaction.Flat;
import syrilia.tools.MetaRefPointTool;

import support.DataClient;
import support.MMIDataObserver;
import support.SystemConfig;

/**
 * Extends MMIDataObserver, passing the information object and linkage list to the superclass; the
 * two hashtables given here lead from an incoming key to its field linkage and from that to its
 * owning linkage.
 */
public class PictureMMIRefresher extends MMIDataObserver {

    /**
     * Maps a DBfieldlinkage to the DBlinkage that owns it; read in updateDBLinkeValue.
     */
    private Hashtable dbfieldLinkage_dbLinkage = null;
    /**
     * Color priorities from the properties file, where a lower number wins; null until the first
     * interval refresh, which is what makes getPageColor run only once.
     */
    private Hashtable<Color, Integer> priorColor = null;
    /**
     * When set, a flat whose colors include fgwqrColor recorded as blinking gets fgwqrColor
     * regardless of priority.
     */
    private boolean isFGWQRFirst = false;
    /**
     * Color used when a blinking icon has no blink-up color; getPageColor overwrites it with the
     * last color it parses from the configured list.
     */
    private Color fgwqrColor =  new Color(254, 255, 255);

    /**
     * Maps an incoming key id string to its DBfieldlinkage.
     */
    private Hashtable index_dbfieldLinkage = null;

    /**
     * True until the first updatePicture call, which does a full rebuild instead of an incremental
     * one.
     */
    private boolean bNeedRefreshAll = true;

    private Manager manager;
    /**
     * Per flat name, the colors of its matching icons in scan order; cleared and rebuilt by each
     * getFlatFig call.
     */
    private Map<String, Vector<Color>> figMap = new HashMap<String, Vector<Color>>();
    /**
     * Per flat name, whether each collected color came from a blinking icon; a color seen both
     * ways keeps the flag put last.
     */
    private Map<String, Map<Color, Boolean>> figBlinkMap = new HashMap<String, Map<Color, Boolean>>();
    /**
     * Per flat name, the record names of its matching icons, read by setFigPokeColor.
     */
    private Map<String, Vector<String>> flatFigMap = new HashMap<String, Vector<String>>();
    /**
     * Scratch reference to the current flat's list inside flatFigMap during a scan.
     */
    private Vector<String> keyIds = new Vector<String>();
    /**
     * Poke figures with a GZPSpark relation, in first-seen order; nothing here clears it, so
     * earlier entries keep their positions across scans.
     */
    private List<Fig> figPokes = new ArrayList<Fig>();
    /**
     * Flats whose poke setFigPokeColor has already filled red, so they are skipped on later
     * passes.
     */
    private Map<String, Boolean> isUpdateFlatMap = new HashMap<String, Boolean>();
    public PictureMMIRefresher(Hashtable dbfieldLinkage_dbLinkage, Hashtable index_dbfieldLinkage,
                               MMIInformation info, LinkedHashMap<Short, Vector<DBRecordlinkage>> linkageList, Manager manager) {

        super(info, linkageList);
        this.dbfieldLinkage_dbLinkage = dbfieldLinkage_dbLinkage;
        this.index_dbfieldLinkage = index_dbfieldLinkage;

        this.manager = manager;

    }

    /**
     * Works only on batches that pass check. Driven linkages are keyed by linkage id, so a linkage
     * is redrawn once even when several of its fields changed. The region block is the same for
     * both region codes: page colors load on the first pass, and pokes are colored only when at
     * least two flats hold matching icons.
     */
    public void refreshData(Vector vBatchData) {
        if (check(vBatchData)) {

            Hashtable drivenDBlinkageHashtable = new Hashtable();

            updateDBLinkeValue(vBatchData, drivenDBlinkageHashtable);

            updatePicture(drivenDBlinkageHashtable);

            if(SystemConfig.getLocalRegion().equals("TJ")){
                if (manager.getDrawPanel().getFileInfo().getSubSetName().equalsIgnoreCase("interval")) {
                    if(priorColor==null){
                        priorColor = new Hashtable<Color, Integer>();
                        getPageColor();
                    }
                    getFlatFig(manager.getDrawPanel());
                    if (figBlinkMap != null && figBlinkMap.size()>=2) {
                            setColor();
                    }else{
                        System.out.println("只有一页保护信号，不设置分页图标颜色");
                    }
                }
            }
            if(SystemConfig.getLocalRegion().equals("CX")){
                if (manager.getDrawPanel().getFileInfo().getSubSetName().equalsIgnoreCase("interval")) {
                    if(priorColor==null){
                        priorColor = new Hashtable<Color, Integer>();
                        getPageColor();
                    }
                    getFlatFig(manager.getDrawPanel());
                    if (figBlinkMap != null && figBlinkMap.size()>=2) {
                        setColor();
                    }else{
                        System.out.println("只有一页保护信号，不设置分页图标颜色");
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as any top-level figure, or any child of a FigPrimitive, blinks; for a
     * FigPrimitive only its children are checked. updatePicture uses the result to choose between
     * a plain redraw and a redraw plus repaint.
     */
    private boolean haveBlinkFig() {
        ArrayList allFigs = manager.getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig f = (Fig) allFigs.get(i);
            if (f instanceof FigPrimitive) {
                ArrayList figs = ((FigPrimitive) f).getFigs();
                if (figs == null)
                    continue;
                for (int k = 0; k < figs.size(); k++) {
                    if (((Fig) figs.get(k)).isBlink())

                        return true;
                }
            } else {
                if (f.isBlink())
                    return true;
            }
        }
        return false;
    }

    /**
     * Ready only when the manager has a data source with at least one refresher; a null source or
     * a count of zero means not ready.
     */
    public boolean observerReady() {
        if (manager.get_GetData() == null) {
            return false;
        } else {
            if (manager.get_GetData().getRefresherCount() == 0)
                return false;
        }
        return true;
    }
    /**
     * Each batch row is a vector whose first three entries are key id, value and alias strings.
     * Unknown keys are ignored. A known key gets its value stored, and its owning linkage is added
     * under its id. Example: two rows for fields of linkage 7 store both values but leave one
     * entry, key 7.
     */
    protected void updateDBLinkeValue(Vector vBatchData, Hashtable drivenDBlinkageHashtable) {
        for (int i = 0; i < vBatchData.size(); i++) {
            Vector temp = (Vector) vBatchData.get(i);
            String keyID = (String) temp.get(0);
            String value = (String) temp.get(1);
            String alias = (String) temp.get(2);

            DBfieldlinkage dbfilelinkage = (DBfieldlinkage)
                    index_dbfieldLinkage.get(keyID);
            if (dbfilelinkage != null) {
                dbfilelinkage.setFieldValue(value);
                DBlinkage dblinkage = (DBlinkage) dbfieldLinkage_dbLinkage.get(dbfilelinkage);
                if (dblinkage != null) {
                    Long dblinkageID = new Long(dblinkage.getId());
                    if (!drivenDBlinkageHashtable.containsKey(dblinkageID)) {
                        drivenDBlinkageHashtable.put(dblinkageID, dblinkage);
                    }
                }
            }
        }
    }
    /**
     * Meter reference values are refreshed on every call. The first call updates all figure
     * properties, rebuilds connector names, tags and virtual figures, schedules a full buffer
     * redraw and repaint on the Swing event thread, and returns.
     */
    protected void updatePicture(Hashtable drivenDBlinkageHashtable) {
        MetaRefPointTool.setAllMeterRefvalue(manager.getDrawPanel());

        if (bNeedRefreshAll) {
            manager.updateFigDBProperty();
            manager.getLayManager().ResetConnectorName();
            FreeTagTool.refreshPicAllTagPrim(manager.getDrawPanel());
            DynamicFigVirtualTool.proccessAllVirtualFigs(manager.getDrawPanel());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    manager.getRedrawManager().redrawViewBuffer();
                    manager.getDrawPanel().repaint();
                }
            });
            bNeedRefreshAll = false;
            return;
        }

        // On later calls, the layers needing a buffer redraw come from the connector-name reset.
        ArrayList reDrawBufferLayList = manager.getLayManager().ResetConnectorName();


        // Complete redraw mode updates only the driven linkages' figures but redraws the whole
        // picture on the event thread. The extra repaint happens when nothing blinks and no
        // power-flow update is pending, or when all layers refresh.
        if (MetaRefPointTool.isCompleteRedrawMode()) {
            manager.updateFigDBProperty(drivenDBlinkageHashtable);
            FreeTagTool.refreshPicAllTagPrim(manager.getDrawPanel());
            DynamicFigVirtualTool.proccessAllVirtualFigs(manager.getDrawPanel());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    manager.redraw();
                    if ((haveBlinkFig() || manager.getRedrawManager().isNeedUpdatePowerFlow()) && !manager.getLayManager().isAllRefresh()) {
                        manager.redraw();
                    } else {
                        manager.redraw();
                        manager.getDrawPanel().repaint();
                    }
                }
            });
        } else {
            // Incremental path, run on the calling thread: redraw the affected layers, remove the
            // driven figures from the buffer, update their properties and derived figures, then
            // draw them back into the buffer.
            manager.getRedrawManager().RedrawFigInViewBuffer(reDrawBufferLayList);
            manager.deletefiginviewbuffer(drivenDBlinkageHashtable);
            manager.updateFigDBProperty(drivenDBlinkageHashtable);
            FreeTagTool.refreshPicAllTagPrim(manager.getDrawPanel());
            DynamicFigVirtualTool.proccessAllVirtualFigs(manager.getDrawPanel());
            manager.redawfiginviewbuffer(drivenDBlinkageHashtable);
            if (manager.getLayManager().isAllRefresh()) {
                manager.redraw();
            }
            // && binds tighter than ||, so this repaints when nothing blinks and no power-flow
            // update is pending, or whenever all layers refresh.
            if (!haveBlinkFig() && !manager.getRedrawManager().isNeedUpdatePowerFlow() || manager.getLayManager().isAllRefresh()) {
                manager.getDrawPanel().repaint();
            }
        }
    }
    /**
     * Rejects null or empty batches; a batch of several records, or of one record with other than
     * two fields, is accepted.
     */
    protected boolean check(Vector vBatchData) {
        if (vBatchData == null || vBatchData.isEmpty())
            return false;
        else {
            if (vBatchData.size() == 1) {
                Vector oneRec = (Vector) vBatchData.get(0);
                // a single two-field record is never treated as refresh data
                if (oneRec.size() == 2) {
                    String head = (String) oneRec.get(0);
                    String text = (String) oneRec.get(1);
                    if (head.equals("错误：") || head.equals("清除：")) {
                    }
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Rebuilds the three per-flat maps from the current layer's flats. Only FigIcon figures whose
     * file info ends in gz.icn.g count. Each adds its record name and one color: its blink-up
     * color (or fgwqrColor when it has none) if blinking, else its status fill color. Steady
     * colors are added once per flat; blinking colors are added each time they occur.
     */
    private void getFlatFig(DrawPanel panel){

        ArrayList flats = panel.getManager().getLayManager().getCurrentFigLay().getFlats();
        figMap.clear();
        figBlinkMap.clear();
        flatFigMap.clear();
        if(null!=flats){

            for (int i = 0; i < flats.size(); i++) {
                Flat flat = (Flat) flats.get(i);
                ArrayList<Fig> arr = flat.getFigs();
                for (int j = 0; j < arr.size(); j++) {
                    Fig fig = arr.get(j);
                    if(null!=fig&&fig instanceof FigIcon){
                        if (!((FigIcon)fig).getFileInfo().endsWith("gz.icn.g")) {
                            continue;
                        }


                        String recordname = fig.getRecordname();
                        System.out.println("开始设置颜色开始："+flat.getName()+"--KeyID-->"+recordname);
                        keyIds = flatFigMap.get(flat.getName());
                        if (keyIds == null) {
                            keyIds = new Vector<String>();
                            flatFigMap.put(flat.getName(), keyIds);
                        }
                        keyIds.add(recordname);
                        if(!figMap.containsKey(flat.getName())){
                            Vector<Color> colors = new Vector<Color>();
                            Map<Color,Boolean> blinkColors = new HashMap<Color,Boolean>();
                            if(fig.isBlink()){
                                if(fig.getBlinkUpColor()==null){
                                    colors.add(fgwqrColor);
                                    blinkColors.put(fgwqrColor, true);
                                    System.out.println("首次保存该平面闪color f.getBlinkUpColor()=null set white");
                                }else{
                                    colors.add(fig.getBlinkUpColor());
                                    blinkColors.put(fig.getBlinkUpColor(), true);
                                }
                                System.out.println("首次保存该平面闪color["+fig.getBlinkUpColor()+"]"+fig);
                            }else{
                                colors.add(fig.getStatusFillColor());
                                blinkColors.put(fig.getStatusFillColor(), false);
                                System.out.println("首次保存该平面不闪color["+fig.getStatusFillColor()+"]"+fig);
                            }
                            figMap.put(flat.getName(), colors);
                            figBlinkMap.put(flat.getName(), blinkColors);
                        }else{
                            Vector<Color> vector = figMap.get(flat.getName());
                            if(fig.isBlink()){
                                if(fig.getBlinkUpColor()==null){
                                    vector.add(fgwqrColor);
                                    figBlinkMap.get(flat.getName()).put(fgwqrColor,true);
                                    System.out.println("保存该平面闪color f.getBlinkUpColor()=null set white");
                                }else{
                                    vector.add(fig.getBlinkUpColor());
                                    figBlinkMap.get(flat.getName()).put(fig.getBlinkUpColor(), true);
                                }
                                System.out.println("保存该平面闪color["+fig.getBlinkUpColor()+"]"+fig);
                            }else{
                                if(!vector.contains(fig.getStatusFillColor())){
                                    vector.add(fig.getStatusFillColor());
                                    figBlinkMap.get(flat.getName()).put(fig.getStatusFillColor(), false);
                                    System.out.println("保存该平面不闪color["+fig.getStatusFillColor()+"]"+fig);
                                }else{
                                    System.out.println("平面不闪颜色已经存在color["+fig.getStatusFillColor()+"]");
                                }
                            }
                        }

                        System.out.println("开始设置颜色结束："+flat.getName()+"--KeyID-->"+recordname);
                    }
                    // A FigPoke with a GZPSpark relation is appended once, whichever flat it is
                    // found in.
                    if (null != fig && fig instanceof FigPoke) {
                        if(!figPokes.contains(fig)){
                            if (null != fig.getFigsRelationship()
                                    && null != fig.getFigsRelationship().getRelationHash().get("GZPSpark")) {
                                figPokes.add(fig);
                            }
                        }
                    }
                }
            }
            System.out.println("保护图元颜色集合："+figMap);
            System.out.println("保护图元颜色闪烁集合："+figBlinkMap);
        }
    }
    /**
     * For each flat not yet marked, queries the record names of its icons; if any relaysig value
     * reads 1, the flat's poke is filled red with brush style 1 and the flat is marked. The poke
     * is picked from the flat name as in setColor.
     */
    private void setFigPokeColor(){
        Iterator<Map.Entry<String, Vector<String>>> it = flatFigMap.entrySet().iterator();
        Fig fig ;
        try{
            while(it.hasNext()){
                Map.Entry<String, Vector<String>> next = it.next();
                Vector<String> vector = next.getValue();
                String key = next.getKey();
                if(null!=isUpdateFlatMap.get(key)&&isUpdateFlatMap.get(key)){
                    continue;
                }
                if(null!=vector&&!vector.isEmpty()){
                    boolean queryValueByKeysValue = queryValueByKeysValue(vector);
                    if(queryValueByKeysValue){
                        fig = null;
                        if(null!=key){
                            if(key.length()==1){
                                fig = figPokes.get(0);
                            }else if(key.length()>1){
                                int index = Integer.parseInt(key.substring(2));
                                fig = figPokes.get(index);
                            }
                            if(null!=fig&&fig instanceof FigPoke){
                                fig.setOriginalFillColor(Color.red);
                                fig.setBrushStyle(1);
                                isUpdateFlatMap.put(key, true);
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            System.out.println("set figPoke color failed"+e.getStackTrace());
        }
    }
    /**
     * For each flat, starts from fgwqrColor and keeps the color with the smallest priority number.
     * Example: config colors C1, C2, C3 make fgwqrColor C3 with priority 3, and flat colors [C2,
     * C1] give C1. Colors missing from priorColor are passed over.
     */
    private void setColor(){
        Iterator<Map.Entry<String, Vector<Color>>> colors = figMap.entrySet().iterator();
        Fig fig ;
        try{
            while(colors.hasNext()){
                Map.Entry<String, Vector<Color>> next = colors.next();
                String key = next.getKey();
                Vector<Color> vector = next.getValue();
                Color newColor = fgwqrColor;

                if(vector!=null&&!vector.isEmpty()){
                    for (Color color : vector) {
                        if(color!=null&&priorColor.containsKey(color)){
                            if(priorColor.get(color)<priorColor.get(newColor)){
                                newColor=color;
                            }
                        }
                    }
                    // With isFGWQRFirst, a blinking fgwqrColor in this flat overrides the priority
                    // pick.
                    if(isFGWQRFirst){
                        Map<Color, Boolean> map = figBlinkMap.get(key);
                        if(null!=map.get(fgwqrColor)&&map.get(fgwqrColor)){
                            newColor = fgwqrColor;
                        }
                    }
                    // A winning fgwqrColor is skipped unless this flat recorded it as blinking; a
                    // winner equal to Color.white is always skipped.
                    if(fgwqrColor.equals(newColor)) {
                        Map<Color, Boolean> map = figBlinkMap.get(key);
                        if(null==map||null==map.get(newColor)||!map.get(newColor)){
                            continue;
                        }
                    }
                    if(Color.white.equals(newColor)){
                        continue;
                    }
                    System.out.println("平面"+key+"的颜色："+newColor);
                    fig = null;
                    if(null!=key){
                        // A one-character flat name uses the first poke; a longer name parses
                        // everything after its second character as the index. Example: a name
                        // "xy3" selects figPokes.get(3). A non-numeric tail throws, and the catch
                        // below ends the loop for the remaining flats.
                        if(key.length()==1){
                            fig = figPokes.get(0);
                        }else if(key.length()>1){
                            int index = Integer.parseInt(key.substring(2));
                            fig = figPokes.get(index);
                        }
                        if(null!=fig&&fig instanceof FigPoke){
                            Map<Color, Boolean> map = figBlinkMap.get(key);
                            // Blink is cleared first. A color recorded as blinking restarts
                            // blinking between that color and black; otherwise the color becomes
                            // the steady fill. map.get(newColor) is non-null here, since newColor
                            // is either one of this flat's colors or an fgwqrColor already checked
                            // above.
                            fig.setBlink(false);
                            if(null!=map&&map.get(newColor)){
                                fig.setBlinkUpColor(newColor);
                                fig.setBlinkDownColor(new Color(0,0,0));
                                fig.setBlinkUpWhichColor(4);
                                fig.setBlinkDownWhichColor(5);
                                fig.setBlink(true);
                                System.out.println("闪烁平面:"+key);
                            }else{
                                fig.setStatusFillColor(newColor);
                                fig.setFillWhichColor(3);
                                System.out.println("bu闪烁平面:"+key);
                            }
                            fig.setBrushStyle(1);
                            System.out.println("平面"+key+"的光敏点颜色："+newColor);
                        }
                    }
                }
            }
        }catch(Exception e){
            System.out.println("set figPoke color failed"+e.getStackTrace());
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any given record key that belongs to the relaysig table reads a value of
     * "1" from the real-time database. A single key with no table name makes the whole call false,
     * and keys of other tables are dropped. No relaysig keys, an empty result or a read failure
     * all give false.
     */
    public static boolean queryValueByKeysValue(Vector<String> keys){
        String dbNames = "local,realtime,scada,null";
        Vector<String> keyIDs = new Vector<String>();
        for(int i=0;i<keys.size();i++){
            KeyID keyID = new KeyID(keys.get(i));
            keyID = keyID.deriveID(null);
            if(keyID.getTableName()==null)
                return false;
            else{
                if("relaysig".equals(keyID.getTableName())){
                    keyIDs.add(keys.get(i));
                }
            }
        }
        if(keyIDs.size()>0){
            Vector<String> value = new Vector<String>();
            value.add("value");
            Vector<Vector<DataUnit>> vRecordVaules = null;
            try {
                vRecordVaules = DataClient.RTDBReadMultiRecord(dbNames, "relaysig", keyIDs, value);
                if(null!=vRecordVaules&&vRecordVaules.size()>0){
                    for(int i=0;i<vRecordVaules.size();i++){
                        Vector<DataUnit> vector = vRecordVaules.get(i);
                        if("1".equals(vector.get(0).toString())){
                            return true;
                        }
                    }
                }else{
                    return false;
                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Reads PageColor as semicolon-separated r,g,b triples, and the n-th triple gets priority n.
     * Example: "255,0,0;0,255,0" gives red priority 1, green priority 2, and leaves fgwqrColor
     * green. A malformed triple is printed and skipped but still takes up its position. A
     * WhiteColorBlinkFirst of "0" clears isFGWQRFirst, and any other value sets it.
     */
    private void getPageColor(){
        Properties loadProps = SystemConfig.getConfigFileProperties("intervalPageColor.properties");
        String pageColor = loadProps.get("PageColor").toString();
        String[] split = pageColor.split(";");
        for (int i = 0; i < split.length; i++) {
            try{
                String[] cor = split[i].split(",");
                Color color = new Color(Integer.valueOf(cor[0]),Integer.valueOf(cor[1]),Integer.valueOf(cor[2]));
                fgwqrColor = color;
                priorColor.put(color,i+1);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        String whiteColorBlinkFirst = loadProps.get("WhiteColorBlinkFirst").toString();

        if(whiteColorBlinkFirst.equals("0")){
            isFGWQRFirst = false;
        }else{
            isFGWQRFirst = true;
        }
    }
    /**
     * Parses the same PageColor list and prints each color, without using any instance.
     */
    public static void main(String[] args) {
        Properties loadProps = SystemConfig.getConfigFileProperties("intervalPageColor.properties");
        String pageColor = loadProps.get("PageColor").toString();
        String[] split = pageColor.split(";");
        for (int i = 0; i < split.length; i++) {
            try{
                String[] cor = split[i].split(",");
                Color color = new Color(Integer.valueOf(cor[0]),Integer.valueOf(cor[1]),Integer.valueOf(cor[2]));
                System.out.println(color);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
