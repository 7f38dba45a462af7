/*
 * Static helpers for a drawing panel of figs: hit-testing mouse points against visible figs,
 * rotating or mirroring groups of figs about the centre of their combined bounds, giving untyped
 * figs a write type, walking connections from a connect point to find a linked station id, and
 * listing screen devices as menu items. Rotation and mirroring both use computeCenterPoint, then
 * notify observers or move and adjust the bay once every fig has moved. The static initializer
 * records the screen list once, when the class is first loaded.
 */
package syrilia.picture;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.picture.interaction.SpecialEquipment;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class AppTool {

    /**
     * Client-property key under which each screen menu item stores its GraphicsConfiguration; code
     * reading the item must use the same key.
     */
    public final static String GCKEY = "gc";

    static {
        //初始化所有加载屏信息
        initAllGraphicsConfiguration();
    }

    /**
     * 获得鼠标下的图元.
     * 功能是当鼠标在某个原件上时,则在此原件边框上显示方块(左上,右上等八个方向的方块)
     * @param mouse_x int
     * @param mouse_y int
     * @return Fig
     */
    public static Fig getMoveOnFig(int mouse_x, int mouse_y, DrawPanel drawPanel) {

        // Mouse coordinates are screen pixels; dividing them and the select box size by this scale
        // gives figure coordinates, e.g. mouse x 300 at scale 1.5 is tested as x 200.
        float screenscale = drawPanel.getBaseFrame().
                           getApplicationProperty().
                           getScreenScale();
        int rectangelSize = drawPanel.getBaseFrame().
                                getApplicationProperty().
                                getSelectRectangleSize();
        int gw = rectangelSize;
        Fig fig = null;
        ArrayList flats = drawPanel.getManager().getLayManager().getCurrentFigLay().getFlats();
        // Flats and their figs are scanned from the end of their lists. The scan stops at the
        // first fig hit, so a fig on a later flat wins over one below it.
        for (int a = flats.size() - 1; a >= 0 && fig == null; a--) {
            Flat flat = (Flat) flats.get(a);
            // Hidden or deleted flats are skipped whole, so none of their figs can be picked.
            if (!flat.isVisible() || !flat.isExist()) {
                continue;
            }
            ArrayList allfigs = flat.getFigs();
            int i = allfigs.size() - 1;
            Fig tempfig = null;
            while (i >= 0) {
                tempfig = (Fig) allfigs.get(i);
                // Only visible, existing figs are tested, with the tolerance box scaled the same
                // way as the point.
                if (tempfig.isVisible() && tempfig.getExistFlag() == true) {
                    if (tempfig.isSelectOnWhenKeySet(mouse_x / screenscale,
                                                     mouse_y / screenscale,
                                                     gw / screenscale) == true) {
                        fig = tempfig;
                        break;
                    }
                }
                i--;
            }
        }
        return fig;
    }



    //*********************************************************************************************************************************************
    //算法:
    //A.	通过getFigsOnPoint方法获得指定点内所有figs
    //B.	在搜索到的Fig里面,选取中心点距离指定点最小的
    //*********************************************************************************************************************************************
    public static Fig getBestFigOnPoint(Point p, DrawPanel drawPanel){
        // Among the figs whose hit area contains p, the one whose centre is nearest p wins; an
        // empty table leaves the result null.
        Fig bestFig=null;
        Hashtable ht=getFigsOnPoint(p, drawPanel);
        if (ht == null) {
            return bestFig;
        }
        double temp = Double.MAX_VALUE;
        Iterator it = ht.keySet().iterator();
        Object key = null;
        double tempvalue = 0;
        while (it.hasNext()) {
            key = it.next();
            tempvalue = ( (Double) ht.get(key)).doubleValue();
            // Strict less-than keeps the first of equally near figs in hashtable iteration order,
            // which is not a fixed order.
            if (tempvalue < temp) {
                temp = tempvalue;
                bestFig = (Fig) key;
            }
        }
        return bestFig;
    }

    /**
     * Maps every visible, existing fig from the lay manager's visible figs whose scaled hit area
     * contains p to the distance from p to its centre. Unlike getMoveOnFig it does not walk flats
     * in order and uses isSelectOn instead of the key-set test. The result is never null, only
     * empty when nothing is hit.
     */
    private static Hashtable<Fig, Double> getFigsOnPoint(Point p, DrawPanel drawPanel) {

        float screenscale = drawPanel.getBaseFrame().
            getApplicationProperty().
            getScreenScale();
        float rectangelSize = drawPanel.getBaseFrame().
            getApplicationProperty().
            getSelectRectangleSize();

        Hashtable ht = new Hashtable();

        Fig tempfig;
        ArrayList allfigs = drawPanel.getManager().getLayManager().
            getAllVisibledFigs();

        for (int i = 0; i < allfigs.size(); i++) {
            tempfig = (Fig) allfigs.get(i);

            if (tempfig.isVisible() == true &&
                tempfig.getExistFlag() == true) {

                // With scale 2 and p at (100, 40), the fig is tested at (50, 20).
                float x = (float) p.getX() / screenscale;
                float y = (float) p.getY() / screenscale;
                if (tempfig.isSelectOn(x, y, rectangelSize / screenscale) ==
                    true) {
                    // The distance is in figure coordinates, so values from different figs compare
                    // directly whatever the zoom.
                    ht.put(tempfig, Point2D.distance(x,
                                                     y,
                                                     tempfig.getCenterX(),
                                                     tempfig.getCenterY()));
                }
            }
        }

        return ht;
    }

    /**
     * Returns the index of the first column whose name equals name exactly, or -1 when none
     * matches.
     */
    public static int getColumnIndex(String name, JTable table) {

        int res = -1;
        int count = table.getColumnCount();
        for (int i = 0; i < count; i++) {
            if (table.getColumnName(i).equals(name)) {
                res = i;
                break;
            }
        }

        return res;
    }


    /**
     * Reroutes each zig line in figs after a rotation; reroute runs with reshape off, and the line
     * is left with reshape on whatever its earlier setting.
     */
    public static void proccessZigLineRotate (ArrayList figs) {
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig)figs.get(i);
            if (fig instanceof FigZigLine) {
                FigZigLine zigLine = (FigZigLine)fig;
                zigLine.setReshape(false);
                zigLine.reroute();
                zigLine.setReshape(true);
            }
        }
    }

    //*********************************************************************************************************************************************
    //算法:图元的旋转
    //*********************************************************************************************************************************************
    private final static int ROTATESTEP = 90;

    /**
     * Rotates every fig by +90 degrees about the centre of their combined displayed bounds, so the
     * group turns as one block rather than each fig about itself. All figs are rotated before any
     * observer is told, so listeners see final positions, and zig lines are rerouted last. An
     * empty list does nothing, as the null centre is never used.
     */
    public static void rotateLeft(ArrayList figs) {

        FloatPoint cp = computeCenterPoint(figs);
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            fig.rotate(Algorithm.angleToRadian(ROTATESTEP), cp);
        }
        //通知所有图元
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getInformer() != null) {
                // Observers get "move", so anything tracking this fig's position can refresh after
                // the rotation.
                fig.getInformer().notifyObservers("move");
            }
        }

        proccessZigLineRotate(figs);

    }
    /**
     * Same steps as rotateLeft, turning by -90 degrees.
     */
    public static void rotateRight(ArrayList figs) {
        FloatPoint cp = computeCenterPoint(figs);
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            fig.rotate(Algorithm.angleToRadian(-ROTATESTEP), cp);
        }
        //通知所有图元
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getInformer() != null) {
                fig.getInformer().notifyObservers("move");
            }
        }
        proccessZigLineRotate(figs);


    }

    /**
     * Unions the displayed bounds of all figs, where indices 0 and 2 are the x extent and 1 and 3
     * the y extent, and returns the midpoint; boxes (0,0,10,10) and (20,5,30,40) give (0,0,30,40)
     * and centre (15,20). The running box is kept in the array returned for the first fig. Returns
     * null for a null or empty list.
     */
    private static FloatPoint computeCenterPoint(ArrayList figs){

        FloatPoint cp=null;
        if(figs==null||figs.isEmpty())return cp;
        cp=new FloatPoint();
        float[] bbox=((Fig)figs.get(0)).getBoundsDisplayedActually();
        float[] gg=new float[4];
        for(int i=1;i<figs.size();i++){
            gg=((Fig)figs.get(i)).getBoundsDisplayedActually();
            if(gg[0]<bbox[0])bbox[0]=gg[0];
            if(gg[1]<bbox[1])bbox[1]=gg[1];
            if(gg[2]>bbox[2])bbox[2]=gg[2];
            if(gg[3]>bbox[3])bbox[3]=gg[3];
        }

    cp.setPoint ( (bbox[0]+bbox[2])/2 ,  (bbox[1]+bbox[3])/2);

    return cp;
    }

    //*********************************************************************************************************************************************************************
    //算法	    :	图元的镜像算法
    //     	         图元的镜像是指,该图元在电气连接以及逻辑关联不变情况下,按照一个中心轴进行水平或垂直方向进行反转;
    //A.	图元镜像后,变为镜像图元,表现在图元内部端子变化,图元外观变化,图元之间电气连接发生变化;
    //*********************************************************************************************************************************************************************
    //单一图元镜像
    public static void transformFigBay(FigBay bay, byte enantiType) {
        // Reflecting twice along the same axis restores positions and distances, so the first
        // pass, which reflects by the current type while setting type 0, removes the existing
        // mirror, and the second applies the requested one. Asking for the current type returns
        // early.
        if (bay.getEnantiType() == enantiType) {
            return;
        }
        transformFigBayByEnantiomorphousType(bay, (byte) 0, bay.getEnantiType());
        transformFigBayByEnantiomorphousType(bay, enantiType, enantiType);
    }

    //图元镜像
    private static void transformFigBayByEnantiomorphousType(FigBay bay,
        byte enantiType, byte scanType) {

        // Sets the type on the bay and every non-connector fig, reflects each such fig about the
        // bay's centre along the axis chosen by scanType (1 is x, 2 is y, 3 both, any other value
        // moves nothing), and negates the matching auto-connect distances of its connect points.
        // bay.move(0, 0) and adjust run only after every fig has moved.
        bay.setEnantiType(enantiType);
        // Computed once before any fig moves, so every fig reflects about the same centre;
        // connectors' bounds are included even though connectors are skipped below.
        FloatPoint cp = computeCenterPoint(bay.getBayFigs());
        for (int i = 0; i < bay.getBayFigs().size(); i++) {
            Fig fig=bay.getBayFigs().get(i);
            if(fig instanceof Connector)continue;
            fig.setEnantiType(enantiType);
            FloatPoint cd = getFigEnanTransformMovePoint(cp, fig, scanType);
            fig.move(cd.getX(), cd.getY());
            //电气连接距离变化
            ArrayList points = fig.getConnectPointsArrayList();
            for (int m = 0; m < points.size(); m++) {
                FigConnectPoint tempptn = (FigConnectPoint) points.get(m);
                // Distances are negated along the reflected axis, e.g. scanType 1 turns an X
                // distance of 12 into -12 and leaves Y as it is.
                int cdx = tempptn.getAutoConnectDistanceX();
                int cdy = tempptn.getAutoConnectDistanceY();
                if (scanType == 2) {
                    tempptn.setAutoConnectDistanceY(-cdy);
                }
                else if (scanType == 1) {
                    tempptn.setAutoConnectDistanceX(-cdx);
                }
                else if (scanType == 3) {
                    tempptn.setAutoConnectDistanceX(-cdx);
                    tempptn.setAutoConnectDistanceY(-cdy);
                }
            }
        }
        bay.move(0, 0);
        bay.adjust();
    }

    /**
     * Returns the offset that mirrors a fig's box about cp: the new left edge is 2*cx minus the
     * old right edge, so dx = 2*cx - left - right. For cx 50 and a box from x 10 to 30, dx is 60
     * and the box moves to 70..90. Axes not chosen by scanType get 0.
     */
    private static FloatPoint getFigEnanTransformMovePoint(FloatPoint cp, Fig fig, byte scanType) {

        FloatPoint point = new FloatPoint();
        float movex = 0.0f;
        float movey = 0.0f;
        if (scanType == 2) {
            movey = 2 * cp.getY() - fig.getLeftTopY() - fig.getRightLowY();
        }
        else if (scanType == 1) {
            movex = 2 * cp.getX() - fig.getLeftTopX() - fig.getRightLowX();
        }
        else if (scanType == 3) {
            movey = 2 * cp.getY() - fig.getLeftTopY() - fig.getRightLowY();
            movex = 2 * cp.getX() - fig.getLeftTopX() - fig.getRightLowX();
        }
        point.setPoint(movex, movey);

        return point;
    }

    /**
     * Gives writeType to every fig in the manager whose WDB type is still 0; figs with a non-zero
     * type keep it.
     */
    private static void setAllDefualtWriteType(BaseFrame baseFrame, int writeType) {

        ArrayList figs = baseFrame.getDrawPanel().getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getWDBType() == 0) {
                fig.setWDBType(writeType);
            }
        }

    }

    /**
     * Applies the edit toolbar's current DB type to figs that have none yet.
     */
    public static void saveCurrentWDType(BaseFrame baseFrame){
        setAllDefualtWriteType(baseFrame, baseFrame.getEditToolBar().getCurrentDBType());
    }

    /**
     * Same, using the toolbar's previous DB type.
     */
    public static void savePreWDType(BaseFrame baseFrame) {
        setAllDefualtWriteType(baseFrame, baseFrame.getEditToolBar().getPreDBType());
    }

    /**
     * Decides where the connection search stops: any non-textbox fig with station info, a
     * primitive that is not a symbol type, or a SpecialEquipment. Any other fig is passed through.
     */
    private static boolean checkIsValidEquip(Fig fig){
        boolean res=false;
        if(fig.getStationInfo()!=null&&!(fig instanceof FigTextbox) )res=true;
        else if(fig instanceof FigPrimitive){
                if(!((FigPrimitive)fig).getIsSymbolType())res=true;
        }
        else if(fig instanceof SpecialEquipment){ //特殊处理: 断路器,刀闸等;
            res=true;
        }
        return res;
    }

    /**
     * Depth-first walk from fig that collects into tmpHashTable the valid equipment reachable
     * without passing through other valid equipment. searchTable records visited figs, so cycles
     * in the wiring end the recursion. A connector adds its source and destination owners,
     * collecting valid ones and searching on through the rest. Connect points are followed only
     * from pass-through figs or from the start fig, so the walk can leave the fig it began at but
     * stops at equipment.
     */
    private static void searchDirectConnectEquipments(Fig fig,Fig directStartFig,Hashtable searchTable,Hashtable tmpHashTable){

        if(searchTable.get(fig)!=null)return;
        // Values in both tables are only markers; the code tests them for null and never reads
        // them.
        searchTable.put(fig, String.valueOf(fig.getId()));

        Fig dstOwner=null;
        Fig srcOwner=null;

        if(fig instanceof Connector){
                Connector conn=(Connector)fig;
                dstOwner=conn.getDstOwner();
                srcOwner=conn.getSrcOwner();
                // An owner that is the connector itself is ignored so the walk does not re-enter
                // the current fig.
                if(dstOwner!=null&&dstOwner!=fig){
                        if(checkIsValidEquip(dstOwner)){
                                if(tmpHashTable.get(dstOwner)==null)
                                        tmpHashTable.put(dstOwner, String.valueOf(dstOwner.getId()));
                        }
                        else searchDirectConnectEquipments(dstOwner,directStartFig, searchTable, tmpHashTable);
                }
                if(srcOwner!=null&&srcOwner!=fig){
                        if(checkIsValidEquip(srcOwner)){
                                if(tmpHashTable.get(srcOwner)==null)
                                        tmpHashTable.put(srcOwner, String.valueOf(srcOwner.getId()));
                        }
                        else searchDirectConnectEquipments(srcOwner,directStartFig, searchTable, tmpHashTable);
                }
        }

        //非有效设备或起始图元时,继续沿连接点搜索
        if(!checkIsValidEquip(fig)||fig==directStartFig){

                ArrayList ptns=fig.getValidConnectPoints();
                for(int i=0;i<ptns.size();i++){
                        FigConnectPoint ptn=(FigConnectPoint)ptns.get(i);
                        Fig tmpFig=ptn.getConnectLine();
                        if(tmpFig!=null&&tmpFig!=fig){
                                searchDirectConnectEquipments(tmpFig,directStartFig, searchTable, tmpHashTable);
                        }
                }
        }
    }

    /**
     * Walks from the line on the given connect point and returns the station id of the first
     * collected fig that has station info and is not a text box, or null when no line is attached
     * or no such fig is reached. When several stations are reachable, hashtable key order decides
     * which one is returned.
     */
    public static String searchFigCirPortConnectStName(FigCircuitry figCirPort,FigConnectPoint figCirPortConnectPoint){

        String connectStName=null;
        Fig tmpFig=figCirPortConnectPoint.getConnectLine();
        if(tmpFig!=null){
                Hashtable eqpHashTable=new Hashtable();
                Hashtable searchTable=new Hashtable();
                // The line is also the start fig, so its connect points are followed even when it
                // counts as valid equipment.
                searchDirectConnectEquipments(tmpFig,tmpFig,searchTable,eqpHashTable);
                Enumeration it=eqpHashTable.keys();
                while(it.hasMoreElements()){
                        tmpFig=(Fig)it.nextElement();
                        if(tmpFig.getStationInfo()!=null&&!(tmpFig instanceof FigTextbox)){
                                connectStName=tmpFig.getStationInfo().getStationId();
                                break;
                        }
                        else if(tmpFig!=figCirPort&&tmpFig instanceof FigPrimitive){//判断接线回路的连接
                                String tmpStr= ((FigPrimitive)tmpFig).getRecordname();
                        }

                }

        }

        return connectStName;

    }


    /**
     * 获得所有显示器的配置信息
     */
    private static Vector allGraphicsConfiguration;

    /**
     * Records each raster screen as a two-element Vector of its ID string and default
     * configuration; printer and image buffer devices are left out. It runs from the static
     * initializer, so screens attached later are not listed.
     */
    private static void initAllGraphicsConfiguration(){

        allGraphicsConfiguration=new Vector();

        GraphicsEnvironment env =
            GraphicsEnvironment.getLocalGraphicsEnvironment();

        GraphicsDevice[] gs = env.getScreenDevices();
        GraphicsDevice tmpScreen=null;
        for (int i = 0; i < gs.length; i++) {
            tmpScreen = gs[i];
            if (tmpScreen.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                Vector v = new Vector();
                v.add(tmpScreen.getIDstring());
                v.add(tmpScreen.getDefaultConfiguration());
                allGraphicsConfiguration.add(v);
            }
        }
    }

    private static Vector getAllGraphicsConfiguration(){
        return allGraphicsConfiguration;
    }

    /**
     * Builds a new menu item for each recorded screen on every call, labelled with the device ID
     * and carrying its configuration under GCKEY.
     */
    public static Vector getAllScreenGraphicsConfigurationMenuItem(){
        Vector jmi = new Vector();
        Vector v=AppTool.getAllGraphicsConfiguration();
        for(int i=0;i<v.size();i++){
                Vector tmpVector=(Vector)v.get(i);
                String s=tmpVector.get(0).toString();
                GraphicsConfiguration gc=(GraphicsConfiguration)tmpVector.get(1);
                JMenuItem item = new JMenuItem(s);
                jmi.add(item);
                item.putClientProperty(GCKEY, gc);
        }
        return jmi;
    }



    /**
     * Looks only at the one line on the connect point, without walking further: if the point is
     * the line's source port, the destination owner's station id is returned, otherwise the source
     * owner's. Returns null when no line is attached; the attached line must be a FigConnectLine
     * for the cast to hold.
     */
    public static String searchFigConnectStName(FigCircuitry figCirPort,FigConnectPoint figCirPortConnectPoint){

        String connectStName=null;
        FigConnectLine figLine=(FigConnectLine)figCirPortConnectPoint.getConnectLine();
        if(figLine!=null){
                if(figLine.getSrcPort().equals(figCirPortConnectPoint)){
                        connectStName=figLine.getDstOwner().getStationInfo().getStationId();
                }
                else connectStName=figLine.getSrcOwner().getStationInfo().getStationId();
        }

        return connectStName;

    }



}
