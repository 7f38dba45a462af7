/*
 * Keeps the layered model behind one drawing panel: a background layer chosen by file type, a grid
 * layer, an optional shadow layer, and a list of figure layers of which one is current. Most
 * figure, flat, linkage and record-store calls are forwarded to the current figure layer, picked
 * by a short index into that list. The index stays valid because this class only flags figure
 * layers and bookmarks as not existing and never removes them from their lists. Whole-picture
 * passes (primitives, images, swing components, areas, save lists) walk every existing layer and,
 * outside bay select mode, replace each bay figure with the figures inside it. Topology checks and
 * exports go to a TopologyMethod and check tools, and run only in topology mode and outside bay
 * edit mode.
 */
package syrilia.picture.interaction;

import agency.util.PrimitiveFile;

import ccui.swing.event.TransferMouseListener;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDBLink;
import syrilia.dynamic.HisDataLinkage;
import syrilia.dynamic.RecordStore;
import syrilia.fig.Fig;
import syrilia.fig.FigArea;
import syrilia.fig.FigBay;
import syrilia.fig.FigImage;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigSwing;
import syrilia.fig.FigVirtual;
import syrilia.fig.ImageFile;
import syrilia.networktopology.ForAutoCheck;
import syrilia.networktopology.TopologyMethod;
import syrilia.networktopology.tool.CheckTool;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.PicTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.primitive.SavedFile;
import syrilia.util.Bookmark;
import syrilia.util.FloatPoint;
import syrilia.util.PrimHolder;
import syrilia.util.SavedFileTool;

/**
 * Implements the key, mouse and motion listener interfaces, but every handler below has an empty
 * body, so registering this object as a listener changes nothing.
 */
public class LayManager implements KeyListener,MouseListener,MouseMotionListener {

    //==========================

    public String topologyText = null;
    /**
     * Vector with no element type; this class only creates it and never reads or writes it, so its
     * contents come from code that uses the public field.
     */
    public Vector connectLine = new Vector();

    /**
     * Created only by the panel-only constructor; every topology call below goes through it, and
     * getTopologyMethod hands it out.
     */
    TopologyMethod topMethod;

    //==========================
    public boolean isTopologyMode = true;
    //自动模式和手动模式切换
    public boolean completeCodeMode = false;
    //保存完成设备编码
    public boolean completeDeleteMode=false;
    //保存完成设备删除
    public boolean timeTopMethodMode=true;
    //==========================

    DrawPanel drawPanel = null;

    //背景图层
    BackgroundLay backgroundLay = null;
    /**
     * Optional overlay set through setShadowLay; paint skips it while it is null.
     */
    private ShadowLay shadowLay;

    //格网图层
    GridLay gridLay = null;

    //图元图层
    ArrayList<FigLay> figLays = new ArrayList<FigLay>();

    /**
     * Holds Bookmark objects; removal only clears their exist flag, so lookups filter on isExist
     * and a removed name can be added again as a new entry.
     */
    ArrayList bookmarks = new ArrayList();

    //当前图元图层号码
    short currentFigLayNumber = 0;
    /**
     * Suffix for the next layer made by createFigLay; starts at 2 because the constructor already
     * made the first layer. Example: the first createFigLay names its layer Untitled-2 and leaves
     * the counter at 3.
     */
    short createFigLayNumber = 2;

    //图像集
    ArrayList imageFiles = new ArrayList();

    /**
     * Only stored and returned by this class; defaults to 5.
     */
    private int flushCycle = 5;

    private boolean allRefresh = false;
    //显示批量刷新

    private float dispZoomFactor = 0;
    //自定义缩放系数 使图形数据窗口使用可以调用此缩放系数


    //==========================Bay Process elements
    public final static byte EDITMODE_NORMAL=1;
    public final static byte EDITMODE_BAY=2;

    /**
     * Holds EDITMODE_NORMAL or EDITMODE_BAY only, because setEditMode maps any other byte to
     * NORMAL.
     */
    private byte editMode=EDITMODE_NORMAL;
    private boolean showAllPorts=true;

    /**
     * Bay context strings, each stored and returned as given with no checks; null until set.
     */
    String dBBayName=null;
    String bayPackageId=null;
    String baySetName=null;
    String bayDirName=null;
    String bayFileName=null;

    /**
     * Parts joined by getBayPath, which needs at least one element here.
     */
    Vector bayPathInfo=new Vector();
    //==========================
    private int pwdbMode = 0;


    /**
     * Refers to EDITMODE_EPP, declared on the next line; the forward reference compiles because
     * that constant is a static final compile-time value. Unlike editMode, setEditModeType stores
     * any byte.
     */
    private byte editModeType=EDITMODE_EPP;
    public final static byte EDITMODE_EPP=3;

    public final static byte EDITMODE_LWC=4;
    public final static byte EDITMODE_MAP=5;
    public final static byte EDITMODE_HIS=6;
    public final static byte EDITMODE_GEO=7;

    /**
     * Filled only by updateDBLinkages, which clears it first, so it is empty until that method
     * runs; get_All_DBLinkages returns this same list.
     */
    private ArrayList<DBlinkage> _AllDBLinkages = new ArrayList<DBlinkage>();


    /**
     * Starts empty; getImages returns this live map and setImages swaps in another.
     */
    private HashMap<String, Image> images = new HashMap<>(); //临时存放电子画面中的所有图片


    public LayManager(DrawPanel drawPanel){
        // Must be assigned before createBackGroundLay, which reads the file type through this
        // field rather than through its parameter.
        this.drawPanel = drawPanel;
        this.createBackGroundLay(drawPanel);

        //格网图层
        this.gridLay = new GridLay(drawPanel);

        // The only figure layer at start; currentFigLayNumber is 0, so it is current.
        this.figLays.add(new FigLay(drawPanel,"Untilted-1",0.1f,16f));

        this.topMethod=new TopologyMethod(drawPanel);
    }




    /**
     * For type geo, uses the Google map layer when that flag is set, else the GIS layer when its
     * flag is set, else the Google map layer as default; any other type, null included, gets the
     * plain picture layer. The Google flag is tested first, so it wins when both are set.
     */
    public void createBackGroundLay(DrawPanel drawPanel){

        String type = this.drawPanel.getFileType();
        // geo pictures use a map background
        if ((type != null) && (type.equals("geo"))){

            //google maps background
            if(drawPanel.getFileProperty().isGoogleBackground())
                this.backgroundLay = new BackgroundGoogleMapLay(drawPanel);

            //gis background
            else if (drawPanel.getFileProperty().isGisBackground())
                this.backgroundLay = new BackgroundGisMapLay(drawPanel);

            else
                this.backgroundLay = new BackgroundGoogleMapLay(drawPanel);

        } else {

            // pure picture background
            this.backgroundLay = new BackgroundLay(drawPanel);
        }
    }

    //constructor that DrawPanel can provide DataBase Name
    public LayManager(DrawPanel drawPanel,String dBName){
        // Unlike the other constructor, this one makes no background layer, grid layer or topology
        // method: backgroundLay and gridLay stay null until set through their setters, and
        // topMethod stays null.
        this.drawPanel = drawPanel;
        this.figLays.add(new FigLay(drawPanel,"Untilted-1",dBName));
    }

    public void paint(Graphics g){
        // Paints background, then grid, then the shadow overlay, so each later layer paints over
        // the earlier ones; figure layers are not drawn here.
        this.backgroundLay.paint(g);
        this.gridLay.paint(g);

        // 阴影部分
        if(shadowLay != null)
            this.shadowLay.paint(g);
    }

    /*  ****************** Bookmark Maintenance Code ************************  */

    public ArrayList getAllExistBookmarks() {
        // Builds a new list on each call holding only bookmarks whose exist flag is still set, in
        // insertion order.
        ArrayList result = new ArrayList();
        for (int i=0; i<this.bookmarks.size(); i++) {
            Bookmark b = (Bookmark)(this.bookmarks.get(i));
            if (b.isExist())
                result.add(this.bookmarks.get(i));
        }
        return result;
    }
    /**
     * addBookmark
     * @param aBookmark Bookmark
     */
    public void addBookmark(Bookmark aBookmark){
        // No duplicate check: two bookmarks with the same name can both exist, and getBookmark
        // then returns the earlier one.
        this.bookmarks.add(aBookmark);
    }

    public void removeBookmark(Bookmark aBookmark){
        // Soft removal: the entry stays in the list with its flag cleared, so it drops out of
        // getAllExistBookmarks and getBookmark while getBookmarks still returns it.
        aBookmark.setExist(false);
    }
    /**
     * removeBookmark
     *
     * @param bookmarkName String
     */
    public void removeBookmark(String bookmarkName){
        Bookmark aBookmark = this.getBookmark(bookmarkName);
        // Unknown or already removed names are ignored.
        if (aBookmark == null) return;
        aBookmark.setExist(false);
    }
    /**
     * getBookmark
     *
     * @param aBookmark String
     * @return Bookmark
     */
    public Bookmark getBookmark(String aBookmark){
        // Linear scan in insertion order; returns the first existing bookmark with an equal name,
        // or null when none matches.
        for (int i=0; i<this.bookmarks.size(); i++){
            Bookmark b = (Bookmark)this.bookmarks.get(i);
            if (b.isExist()&&b.getName().equals(aBookmark))
                return b;
        }
        return null;
    }

    /*  ****************** Fig Maintenance Code ************************  */
    /**
     * addFig
     *
     * @param newFig Fig
     */
    public void addFig(Fig newFig){
        // Like the other add methods below, adds to whichever layer is current at call time.
        this.getCurrentFigLay().addFig(newFig);
    }

    public void addDBLinkage(DBlinkage newDBLinkage){
        this.getCurrentFigLay().addDBLinkage(newDBLinkage);
    }

    public void addFigElement(FigElement newFigELement){
        this.getCurrentFigLay().addFigElement(newFigELement);
    }

    /**
     * add record storage type
     * @param newFigRecrodStore
     */
    public void addRecordStore(RecordStore newFigRecrodStore){
        this.getCurrentFigLay().addRecordStore(newFigRecrodStore);
    }

    /*  ****************** FigLay Maintenance Code ************************  */
    public void createFigLay(){
        // Example: with the counter at 2 the layer is named Untitled-2 and the counter becomes 3;
        // the suffix never goes down, even after layers are deleted.
        FigLay newFigLay = new FigLay(this.drawPanel, "Untitled-" + this.createFigLayNumber);
        this.createFigLayNumber ++;
        this.figLays.add(newFigLay);
        // The new layer becomes current directly, without the bay adjustment that setCurrentFigLay
        // performs.
        this.currentFigLayNumber = (short)this.figLays.indexOf(newFigLay);
    }

    public void deleteFigLay(short figLayNumber){
        // Soft delete: the layer keeps its index, so currentFigLayNumber still points at it if it
        // was current; save, image and scale code skip it through isExist.
        this.figLays.get(figLayNumber).setExist(false);
    }

    public void deleteFigLay(FigLay aFigLay){
        aFigLay.setExist(false);
    }

    public void deleteCurrentFigLay(){
        this.figLays.get(this.currentFigLayNumber).setExist(false);
    }

    public void clearCurrentFigLay(){
        // Empties every flat of the current layer; the layer itself stays.
        this.clearAllFlats();
    }

    //Flat Maintenance Code

    public void createFlat(){
        // The flat calls below index figLays by currentFigLayNumber directly, which gives the same
        // layer as getCurrentFigLay.
        this.figLays.get(this.currentFigLayNumber).createFlat();
    }

    public void addFlat(Flat flat,short number){
        this.figLays.get(this.currentFigLayNumber).addFlat(flat,number);
    }

    public void deleteCurrentFlat(){
        this.figLays.get(this.currentFigLayNumber).deleteCurrentFlat();
    }

    public void deleteFlat(Flat flat){
        this.figLays.get(this.currentFigLayNumber).deleteFlat(flat);
    }

    public void deleteFlat(short number){
       this.figLays.get(this.currentFigLayNumber).deleteFlat(number);
    }

    public void clearCurrentFlat(){
        this.figLays.get(this.currentFigLayNumber).clearCurrentFlat();
    }

    public void clearAllFlats(){
       this.figLays.get(this.currentFigLayNumber).clearAllFlats();
    }

    public ArrayList getAllVisibledFigs(){
        // Bay select mode comes from the application object here, while the overload below takes
        // it as an argument.
        if (drawPanel.getApp().isBaySelectMode())
            return this.getCurrentFigLay().getAllVisibledFigs();
        else {
            // return all figures in bays.
            ArrayList result = new ArrayList();
            ArrayList bayFigs = this.getCurrentFigLay().getAllVisibledFigs();
            for (int i=0; i<bayFigs.size(); i++) {
                Fig aFig = (Fig)(bayFigs.get(i));
                // Shape ID 89 marks a bay, and the cast relies on such figs being FigBay. Outside
                // bay select mode a bay is replaced by its member figs, one level deep: for a
                // layer [line, bay{switch, breaker}] the result is [line, switch, breaker].
                if (aFig.getShapeID() == 89)
                    result.addAll(((FigBay)aFig).getBayFigs());
                else
                    result.add(aFig);
            }
            return result;
        }
    }

    /**
     * Same flattening as getAllVisibledFigs() with the mode passed in; true returns the layer's
     * list as the layer gives it.
     */
    public ArrayList getAllVisibledFigs(boolean isBaySelectMode){
        if (isBaySelectMode)
            return this.getCurrentFigLay().getAllVisibledFigs();
        else {
            // return all figures in bays.
            ArrayList result = new ArrayList();
            ArrayList bayFigs = this.getCurrentFigLay().getAllVisibledFigs();
            for (int i=0; i<bayFigs.size(); i++) {
                Fig aFig = (Fig)(bayFigs.get(i));
                if (aFig.getShapeID() == 89)
                    result.addAll(((FigBay)aFig).getBayFigs());
                else
                    result.add(aFig);
            }
            return result;
        }
    }

    public ArrayList getAllVisibledRecordStrore(){
        return this.getCurrentFigLay().getAllVisibledRecordStores();
    }

    /**
     * Same flattening as getAllVisibledFigs, but over all figs of the current layer, not only
     * visible ones.
     */
    public ArrayList<Fig> getAllFigs(){
        if (drawPanel.getApp().isBaySelectMode())
            return this.getCurrentFigLay().getAllFigs();
        else {
            // return all figures in bays.
            ArrayList result = new ArrayList();
            ArrayList bayFigs = this.getCurrentFigLay().getAllFigs();
            for (int i=0; i<bayFigs.size(); i++) {
                Fig aFig = (Fig)(bayFigs.get(i));
                if (aFig.getShapeID() == 89)
                    result.addAll(((FigBay)aFig).getBayFigs());
                else
                    result.add(aFig);
            }
            return result;
        }
    }
    public void setAllFigsToHash() {
    }

    /**
     * getAllFigs(true) is what setCurrentFigLay passes to the bay adjustment, so that call gets
     * the bays themselves.
     */
    public ArrayList getAllFigs(boolean isBaySelectMode){
        if (isBaySelectMode)
            return this.getCurrentFigLay().getAllFigs();
        else {
            // return all figures in bays.
            ArrayList result = new ArrayList();
            ArrayList bayFigs = this.getCurrentFigLay().getAllFigs();
            for (int i=0; i<bayFigs.size(); i++) {
                Fig aFig = (Fig)(bayFigs.get(i));
                if (aFig.getShapeID() == 89)
                    result.addAll(((FigBay)aFig).getBayFigs());
                else
                    result.add(aFig);
            }
            return result;
        }
    }

    public ArrayList getAllVisibledDBLinkages(){
        return this.getCurrentFigLay().getAllVisibledDBLinkages();
    }



    /**
     * Scans only the current layer's visible linkages and returns the first whose id equals figId,
     * or null.
     */
    public DBlinkage getDBLinkage(long figId) {
        DBlinkage temp = null;

        ArrayList<DBlinkage> dbLinkages = getAllVisibledDBLinkages();
        for (int i = 0; i < dbLinkages.size(); i++) {
            DBlinkage db = dbLinkages.get(i);
            if (db.getId() == figId) {
                temp = db;
                break;
            }
        }
        return temp;
    }
    public  ArrayList<DBlinkage> get_All_DBLinkages(){
        return _AllDBLinkages;
    }




    public void addHisDBLink(HisDBLink newHisDBLink){
        this.getCurrentFigLay().addHisDBLink(newHisDBLink);
    }

    public ArrayList getAllVisibledHisDBLink(){
        return this.getCurrentFigLay().getAllVisibledHisDBLink();
    }

    //历史动态曲线库
    public ArrayList getAllVisibledHisDataLinkages(){
        return this.getCurrentFigLay().getAllVisibledHisDataLinkages();
    }

    /**
     * First visible historical-data linkage of the current layer with a matching id, or null when
     * there is none.
     */
    public HisDataLinkage getHisDataLinkage(long id){
        HisDataLinkage result=null;

        ArrayList<HisDataLinkage> hisDataLinkages = this.getAllVisibledHisDataLinkages();
        for (int i=0; i<hisDataLinkages.size(); i++){
            HisDataLinkage temp = hisDataLinkages.get(i);
            if (temp.getId() == id){
                result = temp;
                break;
            }
        }
        return result;

    }

    public ArrayList getAllVisibledFigElements(){
        return this.getCurrentFigLay().getAllVisibledFigElements();
    }

    /**
     * Reloads each primitive fig on all existing layers, bays flattened, from the primitive file
     * named by its file info in the current domain, then rebuilds its bounds.
     */
    public void updateAllFigPrimitive() {
        ArrayList<Fig> result = this.getAllLayFigs(false);
        for (int i=0; i<result.size(); i++) {
            Fig aFig = result.get(i);
            if (aFig instanceof FigPrimitive) {
                FigPrimitive aFigPrimitive = (FigPrimitive)aFig;
                String filename = aFigPrimitive.getFileInfo();
                try {
                    PrimitiveFile file =
                          PrimHolder.getPrimitiveFile(this.drawPanel.getBaseFrame().getDomainManager().getDomainName(), filename);
                    SavedFile primFile = (SavedFile)(file.getFile());
                    aFigPrimitive.setFigs(primFile.getFigs());
                    aFigPrimitive.initRealFigs();
                    // Measures the reloaded figs and stores width and height on the file, so the
                    // box below fits the new content.
                    FloatPoint fp = SavedFileTool.calculateFigBounds(primFile);
                    file.setWidth(fp.getX());
                    file.setHeight(fp.getY());
                    // Rebuilds the box around the unchanged center. Example: center (100, 50),
                    // width 40, height 20 gives left-top (80, 40) and right-low (120, 60).
                    aFigPrimitive.setLeftTopX(aFigPrimitive.getCenterX() - file.getWidth()/2.0f);
                    aFigPrimitive.setLeftTopY(aFigPrimitive.getCenterY() - file.getHeight()/2.0f);
                    aFigPrimitive.setRightLowX(aFigPrimitive.getCenterX() + file.getWidth()/2.0f);
                    aFigPrimitive.setRightLowY(aFigPrimitive.getCenterY() + file.getHeight()/2.0f);
                }
                catch (Exception e) {
                    System.out.println("primitive file "+filename+" not found!");
                }
                }
            }
    }

    public void updateAllFigMeta() {
    }

    public void updateAllFigSwing() {
        // A null layout keeps the setSize and setLocation calls below from being overridden by a
        // layout manager.
        drawPanel.setLayout(null);
        ArrayList<Fig> result = this.getAllLayFigs(false);
        for (int i=0; i<result.size(); i++) {
            Fig aFig = result.get(i);
            if (aFig instanceof FigSwing) {
                FigSwing aFigSwing = (FigSwing)aFig;
                try {
                    // Creates the editing component only when none exists yet, so an existing
                    // component is reused.
                    if (aFigSwing.getUIComponent().getComponent() == null)
                        aFigSwing.getUIComponent().setComponent(aFigSwing.getUIComponent().createEditingComponent());
                    // These listeners are added again on each call, so running this method twice
                    // registers them twice on a reused component.
                    aFigSwing.getUIComponent().addPropertyChangeListener(aFigSwing.getUIComponent());
                    JComponent jc = aFigSwing.getUIComponent().getComponent();
                    jc.addMouseListener(new TransferMouseListener());
                    // Fig coordinates and size are truncated to int pixels; no zoom factor is
                    // applied here.
                    jc.setSize(new Dimension((int)aFigSwing.getW(),(int)aFigSwing.getH()));
                    jc.setLocation((int)aFigSwing.getX(),(int)aFigSwing.getY());

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

        public Hashtable getIndexFigs()
     {
         // Index of figs for the current layer only, as that layer keeps it.
         return this.figLays.get(this.currentFigLayNumber).getIndexFigs();
     }

     public void setIndexFigs(Hashtable indexFigs)
     {


     }




/*  ******************  Get/Set Code ************************  */
    /**
     * getDrawPanel
     *
     * @return DrawPanel
     */
    public DrawPanel getDrawPanel(){
        return this.drawPanel;
    }
    /**
     * setDrawPanel
     *
     * @param aDrawPanel DrawPanel
     */
    public void setDrawPanel(DrawPanel aDrawPanel){
        this.drawPanel = aDrawPanel;
    }
    /**
     * getBackgroundLay
     *
     * @return BackgroundLay
     */
    public BackgroundLay getBackgroundLay(){
        return backgroundLay;
    }
    /**
     * setBackgroundLay
     *
     * @param aBackgroundLay BackgroundLay
     */
    public void setBackgroundLay(BackgroundLay aBackgroundLay){
        this.backgroundLay = aBackgroundLay;
    }
    /**
     * getGridLay
     *
     * @return GridLay
     */
    public GridLay getGridLay(){
        return gridLay;
    }
    /**
     * setGridLay
     *
     * @param aGridLay GridLay
     */
    public void setGridLay(GridLay aGridLay){
        this.gridLay = aGridLay;
    }

    /**
     * getFigLays
     *
     * @return ArrayList
     */
    public ArrayList<FigLay> getFigLays(){
        return figLays;
    }

    /**
     * getSaveFigLays
     *
     * @return ArrayList
     */
    public ArrayList getSaveFigLays(DrawPanel dp){
        // Makes each existing layer current in turn while asking it for its save form, then
        // restores the earlier current index.
        ArrayList result = new ArrayList();
        short currentFigLayNumber = this.getCurrentFigLayNumber();
        for (int i=0; i<this.figLays.size(); i++){
            FigLay aFigLay = this.figLays.get(i);
            if (!aFigLay.isExist()) continue;
            // Each switch goes through setCurrentFigLay, which adjusts bay locations of the layer
            // being left when bay select mode is off.
            this.setCurrentFigLay(i);
            result.add(aFigLay.getSaveFigLay(dp));
        }
        // Restores the index saved above; deleted layers never became current during the loop.
        this.setCurrentFigLay(currentFigLayNumber);
        return result;
    }

    /**
     * getSavePrimitiveFiles
     *
     * @return ArrayList
     */
    public ArrayList getSavePrimitiveFiles(){
        // Same switching pattern as getSaveFigLays; each existing layer appends its primitive
        // files into one shared result list.
        ArrayList result = new ArrayList();
        short currentFigLayNumber = this.getCurrentFigLayNumber();
        for (int i=0; i<this.figLays.size(); i++){
            FigLay aFigLay = this.figLays.get(i);
            if (!aFigLay.isExist()) continue;
            this.setCurrentFigLay(i);
            aFigLay.getSavePrimitiveFiles(result);
        }
        this.setCurrentFigLay(currentFigLayNumber);
        return result;
    }
    /**
     * setFigLays
     *
     * @param aFigLays ArrayList
     */
    public void setFigLays(ArrayList<FigLay> aFigLays){
        // Replaces the list without touching currentFigLayNumber, so the old index must still fit
        // the new list.
        this.figLays = aFigLays;
    }
    /**
     * getCurrentFigLay
     *
     * @return FigLay
     */
    public FigLay getCurrentFigLay(){
        // Throws IndexOutOfBoundsException when the index is outside the list, and returns the
        // layer even if it was deleted.
        return this.figLays.get(this.currentFigLayNumber);
    }
    /**
     * getCurrentFigLayNumber
     *
     * @return short
     */
    public short getCurrentFigLayNumber(){
        return currentFigLayNumber;
    }

    /**
     * setCurrentFigLay
     *
     * @param aFigLay FigLay
     */
    public void setCurrentFigLay(FigLay aFigLay){
        // Before switching, outside bay select mode, adjusts bay locations using the bays of the
        // layer that is still current. The mode is read from PictureApplicationProperty here
        // rather than from drawPanel.getApp().
        if(!(PictureApplicationProperty.getApplicationProperty().isBaySelectMode()))
          PicTool.adjustBayLocation(this.getAllFigs(true));
        // indexOf gives -1 for a layer not in the list, after which getCurrentFigLay throws.
        this.currentFigLayNumber = (short)this.figLays.indexOf(aFigLay);
    }

    /**
     * setCurrentFigLay
     *
     * @param figLayNumber int
     */
    public void setCurrentFigLay(int figLayNumber){
        if(!(PictureApplicationProperty.getApplicationProperty().isBaySelectMode()))
          PicTool.adjustBayLocation(this.getAllFigs(true));
        // No range check: the int is cast to short and stored as given.
        this.currentFigLayNumber = (short)figLayNumber;
    }

    /**
     * getCreateFigLayNumber
     *
     * @return short
     */
    public short getCreateFigLayNumber(){
        return this.createFigLayNumber;
    }

    /**
     * setCreateFigLayNumber
     *
     * @param aCreateFigLayNumber int
     */
    public void setCreateFigLayNumber(int aCreateFigLayNumber){
        this.createFigLayNumber = (short)aCreateFigLayNumber;
    }
    /**
     * getBookmarks
     *
     * @return ArrayList
     */
    public ArrayList getBookmarks() {
        return bookmarks;
    }
    /**
     * setBookmarks
     *
     * @param aBookmarks ArrayList
     */
    public void setBookmarks(ArrayList aBookmarks) {
        this.bookmarks = aBookmarks;
    }

    /**
     * getSaveMetaFiles
     *
     * @return ArrayList
     */
    public ArrayList getSaveMetaFiles(){
        ArrayList result = new ArrayList();
        // Meta files of all existing FigLays are collected in one array.
        for (int i=0; i<this.figLays.size(); i++) {
            FigLay aFigLay = this.figLays.get(i);
            if (!aFigLay.isExist()) continue;
            aFigLay.getSaveMetaFiles(result);
        }
        return result;
    }

    /**
     * getSaveImageFiles
     *
     * @return ArrayList
     */
    public ArrayList getSaveImageFiles(){
        ArrayList result = new ArrayList();
        // Image files of all existing FigLays are collected in one array.
        for (int i=0; i<this.figLays.size(); i++) {
            FigLay aFigLay = this.figLays.get(i);
            if (!aFigLay.isExist()) continue;
            aFigLay.getSaveImageFiles(result);
        }
        return result;
    }

    /**
     * updateAllImage - attaches the loaded image files to the image figs.
     */
    public void updateAllImage() {
        // Only shape ID 71 figs are treated as images. For each, the first image file whose file
        // info equals the fig's image name supplies the image and acts as its observer; figs with
        // no match keep their current image.
        ArrayList<Fig> bayFigs = this.getAllLayFigs(false);
        for (int i=0; i<bayFigs.size(); i++) {
            Fig aFig = bayFigs.get(i);
            if (aFig.getShapeID() != 71) continue;
            FigImage aFigImage = (FigImage)aFig;
            for (int j=0; j<this.imageFiles.size(); j++) {
                ImageFile imageFile = (ImageFile)this.imageFiles.get(j);
                if (imageFile.getFileInfo().equals(aFigImage.getImageName())) {
                    aFigImage.setImage(imageFile.getImage());
                    aFigImage.setObserver(imageFile);
                    break;
                }
            }
        }
    }

    /**
     * getImageFiles
     *
     * @return ArrayList
     */
    public ArrayList getImageFiles(){
        return imageFiles;
    }

    /**
     * setImageFiles
     *
     * @param aImageFiles ArrayList
     */
    public void setImageFiles(ArrayList aImageFiles){
        this.imageFiles = aImageFiles;
    }

    /**
     * Unlike the current-layer methods, walks every existing layer; with false, bays are flattened
     * one level as in getAllVisibledFigs.
     */
    private ArrayList<Fig>  getAllLayFigs(boolean isBaySelectMode) {
        ArrayList result = new ArrayList();
        for (int i=0; i<this.figLays.size(); i++) {
            FigLay figLay = this.figLays.get(i);
            if (!figLay.isExist()) continue;
            if (isBaySelectMode)
                result.addAll(figLay.getAllFigs());
            else {
                ArrayList figs = figLay.getAllFigs();
                for (int j=0; j<figs.size(); j++) {
                    Fig aFig = (Fig)(figs.get(j));
                    if (aFig.getShapeID() == 89)
                        result.addAll(((FigBay)aFig).getBayFigs());
                    else
                        result.add(aFig);
                }
            }
        }
        return result;
    }

    /**
     * keyTyped
     *
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e) {

    }

    /**
     * keyPressed
     *
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e) {



    }

    /**
     * keyReleased
     *
     * @param e KeyEvent
     */
    public void keyReleased(KeyEvent e){

    }

    /**
     * mouseClicked
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e){

    }

    /**
     * mousePressed
     *
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e){

    }

    /**
     * mouseReleased
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e){

    }

    /**
     * mouseEntered
     *
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e){

    }

    /**
     * mouseExited
     *
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e){
    }

    /**
     * mouseDragged
     *
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e){
        return;
    }


    /**
     * mouseMoved
     *
     * @param e MouseEvent
     */

    public void mouseMoved(MouseEvent e){

    }


    //跳转到上一层图层

    public void jumpToPreviousLay(){
        // The jump methods set the index directly: they ignore the exist flag, so they can land on
        // a deleted layer, and they skip the bay adjustment done by setCurrentFigLay.
        if(this.currentFigLayNumber > 0)
            this.currentFigLayNumber --;
    }

    //跳转到下一层图层
    public void jumpToNextLay(){
        // Stops at the last index, with no wrap-around.
        if(this.currentFigLayNumber < this.figLays.size() -1 )
            this.currentFigLayNumber ++;
    }
    //直接到达首层
    public void jumpToTheFirstLay(){
        if(this.currentFigLayNumber > 0)
            this.currentFigLayNumber = 0;
    }
    //直接到达末层
    public void jumpToTheLastLay(){
        if(this.currentFigLayNumber < this.figLays.size() -1 )
            this.currentFigLayNumber = (short)(this.figLays.size() -1);
    }

    //直接到某一图层
    public void jumpToLay(int index){
        // Example: with 3 layers, index 5 is rejected and the current index moves back by one
        // instead, staying at 0 if it is already there.
        if(index >=0 &&index <this.figLays.size() ) this.currentFigLayNumber = (short)index;
        //下标无效时跳转到上一层
        else jumpToPreviousLay();
    }

    /**
     * get_node_name
     *
     * @return String
     */
    public String get_node_name(){
        // Pre-increments, so the first call after construction returns 1001 and each later call
        // the next number; setName_For_Node(n) makes the next call return n+1.
        NAME_FOR_NODE ++;
        return String.valueOf(NAME_FOR_NODE);

    }
    public void setName_For_Node(int value){
        NAME_FOR_NODE = value;
    }
    /**
     * Counter for get_node_name, declared after its uses; as an instance field, each manager
     * counts on its own.
     */
    int NAME_FOR_NODE = 1000;


    /**
     * ResetMinFigsNodeName
     */
    public void ResetMinFigsNodeName(){
        syrilia.networktopology.tool.TopologyTool.ResetMinFigsNodeName(this);
    }



    /**
     * setTopologyText
     *
     * @param s String
     */
    public void setTopologyText(String s)
    {
        topologyText=s;
    }

    /**
     * getTopologyText
     *
     * @return String
     */
    public String getTopologyText()
    {
        return topologyText;
    }

    /**
     * setIsTogologyMode
     *
     * @param flag boolean
     */
    public void setIsTogologyMode(boolean flag)
    {
        isTopologyMode=flag;
    }

    /**
     * getIsTogologyMode
     *
     * @return boolean
     */
    public boolean getIsTogologyMode()
    {
        return isTopologyMode;
    }

    /**
     * AutoCheck
     */
    public void AutoCheck()
    {
        // Runs only in topology mode; outside it nothing is checked and nothing is shown.
        if(this.isTopologyMode==true)
        {
            CheckTool ct=new CheckTool();

            Vector ret=new Vector();
            // The check runs only when the write-DB mode, read back through the panel's manager,
            // is 0; for any other mode the result list stays empty and the success dialog appears.
            if(drawPanel.getManager().getLayManager().getPicWriteDBMode()==0)
            {

                String wdbliTemp=drawPanel.getBaseFrame().getEditToolBar().getCurrentWDBString();
                // The current write-DB string comes from the edit toolbar and is passed to the
                // check unchanged.
                ret=ct.AutoCheck(drawPanel,wdbliTemp);
            }

            // 检验结果列表
            DefaultListModel model = new DefaultListModel();
            for(int k=0;k < ret.size(); k++)
            {
                ForAutoCheck tempFac=(ForAutoCheck)ret.get(k);
                model.addElement("画面 －－－ "+tempFac.getText());
            }
            // Any finding opens the verification log panel under the content with the divider at
            // 80 percent; no finding shows a dialog instead.
            if (model.size() > 0) {
                drawPanel.getBaseFrame().getContentSplitPane().setBottomComponent(drawPanel.getBaseFrame().getDBVerifyLogPanel());
                drawPanel.getBaseFrame().getContentSplitPane().setDividerLocation(0.8);
                drawPanel.getBaseFrame().getDBVerifyLogList().setModel(model);
                drawPanel.getBaseFrame().getDBVerifyLogPanel().setVisible(true);
            } else
            {
                JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), "图形检验成功！", "反馈", JOptionPane.WARNING_MESSAGE);
            }


        }
    }

    /**
     * setCompleteCodeMode
     *
     * @param com_Code boolean
     */
    public void setCompleteCodeMode(boolean com_Code)
    {
        completeCodeMode=com_Code;
    }

    /**
     * getCompleteCodeMode
     *
     * @return boolean
     */
    public boolean getCompleteCodeMode()
    {
        return completeCodeMode;
    }

    /**
     * setCompleteDeleteMode
     *
     * @param deleteMode boolean
     */
    public void setCompleteDeleteMode(boolean deleteMode)
    {
        completeDeleteMode=deleteMode;
    }

    /**
     * getCompleteDeleteMode
     *
     * @return boolean
     */
    public boolean getCompleteDeleteMode()
    {
        return completeDeleteMode;
    }


    /**
     * setTimeTopMethodMode
     *
     * @param _timeTopMethodMode boolean
     */
    public void setTimeTopMethodMode(boolean _timeTopMethodMode)
    {
        timeTopMethodMode=_timeTopMethodMode;
    }

    /**
     * getTimeTopMethodMode
     *
     * @return boolean
     */
    public boolean getTimeTopMethodMode()
    {
        return timeTopMethodMode;
    }
    /**
     * findUnExistDBRecordEquipment
     */
    public void findUnExistDBRecordEquipment()
    {
        // Does nothing outside topology mode, while checkOutTopology below runs in either mode.
        if(this.isTopologyMode==true)
        {
            CheckTool.findUnExistDBRecordEquipment(drawPanel);
        }
    }
    /**
     * checkOutTopology
     */
    public void checkOutTopology()
    {
        CheckTool.checkOutTopology(drawPanel);
    }
    /**
     * isCanBeCut
     *
     * @return boolean
     */
    public boolean isCanBeCut()
    {
        return TopologyTool.isCanBeCut(drawPanel);
    }

    /**
     * setFlushCycle
     *
     * @param aFlushCycle int
     */
    public void setFlushCycle(int aFlushCycle)
    {
        flushCycle = aFlushCycle;
    }
    /**
     * getFlushCycle
     *
     * @return int
     */
    public int getFlushCycle()
    {
        return flushCycle;
    }
    /**
     * isAllRefresh
     *
     * @return boolean
     */
    public boolean isAllRefresh()
    {
        return allRefresh;
    }

    /**
     * setAllRefresh
     *
     * @param aAllRefresh boolean
     */
    public void setAllRefresh(boolean aAllRefresh)
    {
        allRefresh = aAllRefresh;
    }
    /**
     * getDispZoomFactor
     *
     * @return float
     */
    public float getDispZoomFactor()
    {
        return dispZoomFactor;
    }

    /**
     * setDispZoomFactor
     *
     * @param aDispZoomFactor float
     */
    public void setDispZoomFactor(float aDispZoomFactor)
    {
        dispZoomFactor = aDispZoomFactor;
    }
    /**
     * reCompleteWriteDataBase
     *
     * @return boolean
     */
    public boolean reCompleteWriteDataBase()
    {
        // False when topology mode is off or the panel is in bay edit mode; otherwise whatever the
        // topology method returns.
        boolean ret=false;
        if(this.isTopologyMode==true)
        {
            if(drawPanel.isBayEditMode()) return ret;
            ret=this.topMethod.reCompleteWriteDataBase();
        }
        return ret;
    }


    /**
     * ResetConnectorName
     */
    public void ResetConnectorName()
    {
        if(this.isTopologyMode==true)
        {
            // Runs the topology calculation with a null argument, only in topology mode.
            this.topMethod.topCalculate(null);
        }
    }

    /**
     * exportTopology
     *
     * @return boolean
     */
    public boolean exportTopology()
    {
        // Same gating as reCompleteWriteDataBase: false outside topology mode or in bay edit mode.
        boolean ret=false;
        if(this.isTopologyMode==true)
        {
            if(drawPanel.isBayEditMode()) return ret;
            ret=this.topMethod.exportTopology();
        }
        return ret;
    }

    /**
     * exportTopologyAutoMode
     */
    public void exportTopologyAutoMode(String tempPath)
    {
        if(this.isTopologyMode==true)
        {
            // Returns silently in bay edit mode; the path goes to the topology method unchanged.
            if(drawPanel.isBayEditMode()) return ;
            this.topMethod.exportTopologyAutoMode(tempPath);
        }
    }

    /**
     * setEditMode
     *
     * @param editMode byte
     */
    public void setEditMode(byte editMode) {
        // Only BAY and NORMAL are accepted; any other byte, for example EDITMODE_EPP, is stored as
        // NORMAL.
        if (editMode == EDITMODE_BAY || editMode==EDITMODE_NORMAL)
            this.editMode = editMode;
        else
            this.editMode = EDITMODE_NORMAL;
    }

    /**
     * getEditMode
     *
     * @return byte
     */
    public byte getEditMode() {
        return this.editMode;
    }


    /**
     * setEditModeType
     *
     * @param editModeType byte
     */
    public void setEditModeType(byte editModeType) {
        this.editModeType = editModeType;
    }

    /**
     * getEditModeType
     *
     * @return byte
     */
    public byte getEditModeType() {
        return this.editModeType;
    }



    /**
     * setShowAllPorts
     *
     * @param showAllPorts boolean
     */
    public void setShowAllPorts(boolean showAllPorts) {
        this.showAllPorts = showAllPorts;
    }

    /**
     * isShowAllPorts
     *
     * @return boolean
     */
    public boolean isShowAllPorts() {
        return this.showAllPorts;
    }

    /**
     * setDBBayName
     *
     * @param s String
     */
    public void setDBBayName(String s) {
        this.dBBayName=s;
    }

    /**
     * getDBBayName
     *
     * @return String
     */
    public String getDBBayName() {
        return this.dBBayName;
    }

    /**
     * setBayPackageId
     *
     * @param s String
     */
    public void setBayPackageId(String s) {
        this.bayPackageId=s;
    }

    /**
     * getBayPackageId
     *
     * @return String
     */
    public String getBayPackageId() {
        return this.bayPackageId;
    }

    /**
     * setBaySetName
     *
     * @param s String
     */
    public void setBaySetName(String s) {
        this.baySetName=s;
    }

    /**
     * getBaySetName
     *
     * @return String
     */
    public String getBaySetName() {
        return this.baySetName;
    }

    /**
     * setBayDirName
     *
     * @param s String
     */
    public void setBayDirName(String s) {
        this.bayDirName=s;
    }

    /**
     * getBayDirName
     *
     * @return String
     */
    public String getBayDirName() {
        return this.bayDirName;
    }

    /**
     * setBayFileName
     *
     * @param s String
     */
    public void setBayFileName(String s) {
        this.bayFileName=s;
    }

    /**
     * getBayFileName
     *
     * @return String
     */
    public String getBayFileName() {
        return this.bayFileName;
    }

    /**
     * setBayPathInfo
     *
     * @param vc Vector
     */
    public void setBayPathInfo(Vector vc) {
        this.bayPathInfo=vc;
    }

    /**
     * getBayPathInfo
     *
     * @return Vector
     */
    public Vector getBayPathInfo() {
        return this.bayPathInfo;
    }

    /**
     * getBayPath
     *
     * @return String
     */
    public String getBayPath() {
        // Joins the elements' toString values with single spaces, so [A, B, C] gives A B C. Throws
        // when the vector is empty, because element 0 is read first.
        String mes=this.bayPathInfo.get(0).toString();
        for (int i=1;i<this.bayPathInfo.size();i++)
            mes+=" "+this.bayPathInfo.get(i).toString();
        return mes;
    }

    /**
     * setPicWriteDBMode
     *
     * @param picWriteDBMode int
     */
    public void setPicWriteDBMode(int picWriteDBMode) {
        // No range check on the mode; AutoCheck runs its check only while it is 0, the default.
        this.pwdbMode = picWriteDBMode;
    }

    /**
     * getPicWriteDBMode
     *
     * @return int
     */
    public int getPicWriteDBMode() {
        return this.pwdbMode;
    }

    /**
     * getTopologyMethod
     *
     * @return TopologyMethod
     */
    public TopologyMethod getTopologyMethod() {
        return this.topMethod;
    }
    public void setShadowLay(ShadowLay lay) {
        // Passing null stops paint from drawing the overlay.
        this.shadowLay = lay;
    }

    /**
     * Multiplies the max zoom scales of the first index existing layers of the panel's manager.
     * Example: scales 2 and 3 with index 2 give 6, and index 0 gives 1.0; index must not exceed
     * the count of existing layers.
     */
    public static float getActualScale(DrawPanel dp, int index) {
        float value = 1.0f;
        ArrayList<FigLay> figLays = dp.getManager().getAllExistFigLays();
        for (int i=0; i<index; i++){
            FigLay temp = figLays.get(i);
            value *= temp.getMaxZoomScale();
        }
        return value;
    }
    public   float getCurrentLayHeight(){
        // Panel height scaled by the product over all existing layers before the current one; the
        // width method below does the same with the width.
        float height = this.drawPanel.getFileProperty().getDrawPanelHeight();
        float value = getActualScale(drawPanel,this.getCurrentExistLayIndex());
        return height * value;
    }

    public   float getCurrentLayWidth(){
        float width = this.drawPanel.getFileProperty().getDrawPanelWidth();
        float value = getActualScale(drawPanel,this.getCurrentExistLayIndex());
        return width * value;
    }

    /**
     * Counts existing layers before the current index, turning a list index into a position among
     * existing layers. Example: layers [kept, deleted, kept] with current index 2 give 1.
     */
    private int getCurrentExistLayIndex() {
        int count = 0;
        for (int i=0; i<this.currentFigLayNumber; i++) {
            if (this.figLays.get(i).isExist())
                count++;
        }
        return count;
    }

    private boolean containsLinkageId(Flat flat, DBlinkage dbl) {
        // True when a linkage in the flat already has the same id; only ids are compared.
        for (int i = 0; i < flat.getDBLinkages().size(); i++) {
            if (flat.getDBLinkages().get(i).getId() == dbl.getId())
                return true;
        }
        return false;
    }

    /**
     * Calls addToOwner with this panel for each area fig on all existing layers, bays flattened.
     */
    public void updateFigArea() {
        ArrayList<Fig> result = this.getAllLayFigs(false);
        for (int i=0; i<result.size(); i++) {
            Fig aFig = result.get(i);
            if (aFig instanceof FigArea) {
                FigArea aFigArea = (FigArea)aFig;
                aFigArea.addToOwner(this.drawPanel);
            }
        }
    }

    /**
     * Rebuilds the linkages in three passes over all layers, deleted ones included, and their
     * flats: drop or copy existing linkages, add linkages made from record stores, then collect
     * the result. Clearing first makes repeated calls rebuild rather than append.
     */
    public void updateDBLinkages() {
        _AllDBLinkages.clear();

        // Fig index from the manager, keyed by fig id; a linkage whose id is absent maps to null
        // and is copied rather than removed.
        Hashtable allFigs = this.drawPanel.getManager().getIndexFigs();
        //删除关联到 FigMeta 图形的 DBLinkage，其余替换为副本
        Iterator iterator = figLays.iterator();
        while (iterator.hasNext()) {
            FigLay temp = (FigLay) iterator.next();
            for (Iterator flatItr = temp.getFlats().iterator(); flatItr.hasNext();) {
                Flat flat = (Flat) flatItr.next();
                for (int i = 0; i < flat.getDBLinkages().size(); i++) {
                    DBlinkage db = flat.getDBLinkages().get(i);
                    Fig fig = (Fig)allFigs.get(db.getId());
                    if (fig instanceof FigMeta) {
                        flat.getDBLinkages().remove(db);
                        // Steps back so the element that slid into position i is not skipped.
                        i--;
                    }
                    else {
                        // The copy goes back at the same position, so list order is kept and later
                        // passes work on the copies.
                        DBlinkage copyDb = (DBlinkage)db.clone();
                        flat.getDBLinkages().remove(db);
                        flat.getDBLinkages().add(i,copyDb);
                    }
                }
            }
        }

        //由 RecordStore 生成 DBLinkage 并添加到所在 flat
        Iterator iterator1 = figLays.iterator();
        while (iterator1.hasNext()) {
            FigLay temp = (FigLay) iterator1.next();
            for (Iterator iterator2 = temp.getFlats().iterator(); iterator2.hasNext();) {
                Flat flat = (Flat) iterator2.next();

                for(int i = 0; i < flat.getRecordStores().size();i++) {
                    RecordStore tempRecordStore = flat.getRecordStores().get(i);

                    // Each record store builds a linkage from the domain name and this manager;
                    // null results and ids the flat already holds are skipped, so a second run
                    // does not add them twice.
                    DBlinkage dbl = tempRecordStore.createDBLinkage(this.drawPanel.getBaseFrame().getDomainManager().getDomainName(), this);
                    if (dbl != null && !containsLinkageId(flat, dbl)) {
                        //向flat中添加DBLinkage.
                        flat.addDBLinkage(dbl);
                    }
                }
            }
        }

        //同一图形 ID 只保留第一个 DBLinkage
        Hashtable map = new Hashtable();

        //将所有版面的 DBLinkage 汇总到 _AllDBLinkages
        Iterator itr = figLays.iterator();
        while (itr.hasNext()) {
            FigLay temp = (FigLay) itr.next();
            for (Iterator flatItr = temp.getFlats().iterator(); flatItr.hasNext();) {
                Flat flat = (Flat) flatItr.next();
                for (int i = 0; i < flat.getDBLinkages().size(); i++) {
                    DBlinkage db = flat.getDBLinkages().get(i);
                    Fig fig = (Fig) allFigs.get(db.getId());
                    //虚拟节点的 DBLinkage 直接添加，不去重
                    if (fig instanceof FigVirtual) {
                        _AllDBLinkages.add(db);
                        continue;
                    }

                    // Keeps the first linkage per id in layer-then-flat order. Example: id 7 in
                    // flats F1 and F2 gives only F1's linkage. Virtual-node linkages above never
                    // enter the map, so a later non-virtual linkage with the same id is still
                    // added.
                    if (map.get(db.getId()) == null) {
                        map.put(db.getId(), db);
                        _AllDBLinkages.add(db);
                    }
                }

            }
        }

    }

    public HashMap<String, Image> getImages() {
        return images;
    }

    public void setImages(HashMap<String, Image> images) {
        this.images = images;
    }

}
