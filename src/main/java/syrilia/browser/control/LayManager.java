/*
 * Keeps the ordered list of fig lays shown in a DrawPanel, and keeps the current lay's figures,
 * embedded panels, Swing components, animated images and database linkages in step with that lay.
 * Switching lays goes through setCurrentFigLay, which records the previous number, rebuilds the
 * embedded panels and Swing components, and fires a ChangeFigLayEvent only when the number
 * actually changed. Most query methods delegate to getCurrentFigLay, so they need at least one lay
 * to be loaded. The updateDBLinkages variants clone each flat's linkages, add linkages built from
 * record stores, rebuild _AllDBLinkages and the panel's fig-record map, and finish with
 * addFigStation.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;

import ccui.script.ScriptContext;
import ccui.swing.event.TransferMouseListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import kd.dbmmi.dbtable.TableDataViewPanel;

import mainwin.action.ToolsRTDB;

import syrilia.Browser;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.event.ChangeFigLayEvent;
import syrilia.browser.manager.BrowserAppletManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.DrawPanel;
import syrilia.connect.Connector;
import syrilia.debug.Debug;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicColorAttribute;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDBLink;
import syrilia.dynamic.HisDataLinkage;
import syrilia.dynamic.RecordStore;
import syrilia.fig.AnimatorImagePanel;
import syrilia.fig.AreaTwoDaysCurvePanel;
import syrilia.fig.Fig;
import syrilia.fig.FigArea;
import syrilia.fig.FigBay;
import syrilia.fig.FigChart;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigGroundPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPanel;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigSwing;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigVirtual;
import syrilia.fig.ImageFile;
import syrilia.fig.RunCurveEmbeddedPanel;
import syrilia.history.report.ReportData;
import syrilia.meta.mef.Editor;
import syrilia.networktopology.TopologyMethodBrowser;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.primitive.SavedFile;
import syrilia.util.GeometryObservable;
import syrilia.util.PrimHolder;

import support.DataClient;
import support.embedinterface.EmbeddablePanel;

import mirorio.base.UniversePanel;

/**
 * Registered as a key and mouse listener, but every handler below is empty, so such events have no
 * effect here; the work is driven by the update and jump methods.
 */
public class LayManager
    implements KeyListener, MouseListener, MouseMotionListener
{
    /**
     * Class-wide default that each new instance copies into isTopologyMode when it is built.
     */
    private static boolean defaultTopologyMode = true;
    /**
     * Initialised from defaultTopologyMode; setIsTogologyMode changes it for this instance only.
     */
    public boolean isTopologyMode = defaultTopologyMode;
    
    private TopologyMethodBrowser topMethod;
    private DrawPanel drawPanel = null;
    private BrowserProperty applicationProperty = null;
    /**
     * The lays in display order; currentFigLayNumber indexes into this list, and getCurrentFigLay
     * returns null while it is empty.
     */
    private ArrayList<FigLay> figLays = new ArrayList<FigLay>();
    /**
     * Kept only through its getter and setter; nothing in this class reads or writes its contents.
     */
    private ArrayList<FigLay> backupFigLays = new ArrayList<FigLay>();
    /**
     * The lay number that was current before the last setCurrentFigLay call; updateFigPanel and
     * updateAllFigSwing compare it with currentFigLayNumber to decide whether to tear down and
     * rebuild components.
     */
    private short oldFigLayNumber = 0;
    private short currentFigLayNumber = 0;
    private BackgroundLay backgroundLay = null;

    /**
     * Loaded images keyed by file info; updateAllImage matches FigImage names against these, and
     * paint marks the animated ones as drawn.
     */
    private ArrayList<ImageFile> imageFiles = new ArrayList<ImageFile>();
    /**
     * Lazy cache filled on the first getViewTypeScaleList call and never rebuilt afterwards.
     */
    private ArrayList<Double> viewTypeScaleList = null;
    private transient boolean isUpdateByConstantSizeOnGeo = false;
    /**
     * Stays null until updateAllGeoConstantSizeFigs runs, so callers of getConstantSizeFigList
     * must allow for null.
     */
    private transient ArrayList<Fig> constantSizeFigList = null;
    /**
     * Stays null until the first updateAllImage call, which creates it or clears it.
     */
    private ArrayList<Fig> figAnimatorList = null;
    /**
     * Deduplicated list of linkages rebuilt by each updateDBLinkages variant; getDBLinkage
     * searches only this list.
     */
    ArrayList<DBlinkage> _AllDBLinkages = new ArrayList<DBlinkage>();
    ReportData reportData = null;
    private int flushCycle=0;
    private boolean allRefresh=false;
    private int pwdbMode=0;
    /**
     * Visible FigImage objects flagged as animators and shown as animators, collected again by
     * each updateAllImage call.
     */
    private ArrayList<FigImage> animatorImgList = new ArrayList<FigImage>();
    /**
     * The AnimatorImagePanel components that updateAllImage added to the draw panel; the list is
     * cleared along with the old panel components.
     */
    private ArrayList<AnimatorImagePanel> animatorImagePanelList = new ArrayList<AnimatorImagePanel>();
    private Hashtable capacityGraph = new Hashtable();
    private ArrayList bookMarks = new ArrayList();
    /**
     * Reads the application property through the panel's browser, so the panel must already be
     * attached to a browser; the background lay and topology helper are bound to the same panel.
     */
    public LayManager(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
        this.applicationProperty =  drawPanel.getBrowser().getApplicationProperty();
        this.backgroundLay = new BackgroundLay(drawPanel);
        topMethod=new TopologyMethodBrowser(drawPanel);
    }

    /**
     * Draws the background first on the untransformed graphics, then the figures of the current
     * lay on a scaled copy.
     */
    public void paint(Graphics graphics)
    {
        backgroundLay.paint(graphics);
        // A copy is used so the scale transform applied below does not carry over to the caller's
        // graphics or to other painters.
        Graphics2D graphics2D = (Graphics2D) graphics.create();
        // For example, a screen scale of 1.25 and a width scale of 0.8 give a uniform scale of
        // 1.0.
        double scale = applicationProperty.getScreenScale() *
                           applicationProperty.getWidthScale();
        // setToScale overwrites the shared transform held by the property object, so any earlier
        // translation or rotation in it is replaced.
        applicationProperty.getAt().setToScale(scale, scale);
        graphics2D.transform(applicationProperty.getAt());
        ArrayList allVisibledFigs = this.getAllVisibledFigs();
        for (int i = 0; i < allVisibledFigs.size(); i++) {
            Fig fig = (Fig) allVisibledFigs.get(i);
            // Ground points are skipped entirely and never drawn by this loop.
            if (fig instanceof FigGroundPoint){
            	continue;
            }
            // A fig is drawn when it exists and is visible, and is either not blinking or is
            // blinking and currently in its visible phase.
            if (fig.getExistFlag() && fig.isVisible() && ( (fig.isBlink() && fig.isBlinkVisible()) || !
                (fig.isBlink()))) {
                fig.paint(graphics2D);
            }
        }
        // After each paint pass, the animated image files are flagged as already drawn.
        for (int j = 0; j < imageFiles.size(); j++){
            if (imageFiles.get(j).isAnimator()){
                imageFiles.get(j).setAlreadyDraw(true);
            }
        }
    }

    /**
     * No-op on the first lay; the jump methods below all go through setCurrentFigLay, so panels,
     * Swing components and change events are handled there.
     */
    public void jumpToPreviousLay()
    {
        if (currentFigLayNumber > 0) {
            setCurrentFigLay(this.getCurrentFigLayNumber()-1);
        }
    }

    public void jumpToNextLay()
    {
        if (currentFigLayNumber < figLays.size() -1) {
            setCurrentFigLay(this.getCurrentFigLayNumber()+1);
        }
    }

    public void jumpToTheFirstLay()
    {
        if (currentFigLayNumber > 0) {
            setCurrentFigLay(0);
        }
    }

    /**
     * Does nothing when the current lay is already the last one or when there are no lays (size -
     * 1 is then -1).
     */
    public void jumpToTheLastLay()
    {
        if (currentFigLayNumber < figLays.size() -1) {
            setCurrentFigLay((short)(figLays.size()-1));
        }
    }

    /**
     * An out-of-range number does not clamp; it falls back to moving one lay back. For example,
     * with 3 lays, jumpToLay(7) from lay 2 lands on lay 1.
     */
    public void jumpToLay(int laynum)
    {
        if (laynum >= 0 && laynum < figLays.size()) {
            setCurrentFigLay((short)laynum);
        }
        else{
            jumpToPreviousLay();
        }
    }

    public ArrayList<Fig> getAllVisibledFigs()
    {
        return this.getCurrentFigLay().getAllVisibledFigs();
    }

    public void setImageFiles(ArrayList<ImageFile> imageFiles)
    {
        this.imageFiles = imageFiles;
    }

    public ArrayList<ImageFile> getImageFiles()
    {
        return imageFiles;
    }

    /**
     * Unlike most of the getters here, this one tolerates an empty lay list and returns null
     * instead of dereferencing it.
     */
    public ArrayList<Fig> getAllFigs()
    {
    	if(this.getCurrentFigLay()==null)
    	{
    		return null;
    	}
        return this.getCurrentFigLay().getAllFigs();
    }

    public ArrayList getAnimatorPanelList()
    {
        return animatorImagePanelList;
    }

    public ArrayList<DBlinkage> getAllVisibledDBLinkages()
    {
        return this.getCurrentFigLay().getAllVisibledDBLinkages();
    }

    public ArrayList<HisDataLinkage> getAllVisibledHisDataLinkages()
    {
        return this.getCurrentFigLay().getAllVisibledHisDataLinkages();
    }

    public ArrayList<HisDBLink> getAllVisibledHisDBLink()
    {
        return this.getCurrentFigLay().getAllVisibledHisDBLink();
    }

    public ArrayList<FigPanel> getCurrentFigPanels()
    {
        return this.getCurrentFigLay().getFigPanels();
    }

    public ArrayList<FigPanel> getOldFigPanels()
    {
    	
        return this.getCurrentFigLay().getFigPanels();
    }

    public void addHisDBLink(HisDBLink hisDBLink)
    {
        getCurrentFigLay().addHisDBLink(hisDBLink);
    }

    public ArrayList<FigElement> getAllVisibledFigElements()
    {
        return this.getCurrentFigLay().getAllVisibledFigElements();
    }

    public ArrayList<FigElement> getAllFigElements()
    {
        return this.getCurrentFigLay().getAllFigElements();
    }

    /**
     * Searches only the visible elements of the current lay and returns the first one whose id
     * matches, or null if none does.
     */
    public FigElement getFigElement(long figTemOrState)
    {
        FigElement element;
        for (Iterator iter = getAllVisibledFigElements().iterator();
             iter.hasNext(); )
        {
            element = (FigElement) iter.next();
            if (element.getId()==figTemOrState)
            {
                return element;
            }
        }
        return null;
    }

    /**
     * Refreshes every FigPrimitive in all existing lays from the primitive file held for the
     * browser's current domain, replacing its child figs with fresh clones and rebuilding its id
     * index.
     */
    public void updateAllFigPrimitive(){
        ArrayList lvecFigAll = getAllLayFigs();
        for (int i = 0; i < lvecFigAll.size(); i++)	{
            Fig fig = (Fig) lvecFigAll.get(i);
            if(fig instanceof FigPrimitive){
                FigPrimitive figPrim = (FigPrimitive) fig;
                try{
                    // The held file's figs act as templates; each one is cloned below, so the
                    // FigPrimitive never shares fig objects with the held file.
                    SavedFile lfSave = (SavedFile)PrimHolder.getPrimitiveFile(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(),figPrim.getFileInfo()).getFile();
                    ArrayList lvecFigs = new ArrayList();
                    Hashtable lHashFigIndex = new Hashtable();
                    for (int j = 0; j < lfSave.getFigs().size(); j++){
                        Fig figtmp = lfSave.getFigs().get(j);
                        // In SVG debug mode, for files without a DB linkage, the original colour
                        // is copied from the old child at the same index onto the template itself
                        // before it is cloned; any failure, such as the old list being shorter, is
                        // ignored.
                        if(Debug.DEBUG_SVG_DEBUG&&lfSave.getDblinkage()==null)
                        {
                        	try{
                        	figtmp.setOriginalColor(((Fig)figPrim.getFigs().get(j)).getOriginalColor());
                        	}catch(Exception ex)
                        	{
                        		
                        	}
                        }
                        // The index table is keyed by the clone's id, so two templates with the
                        // same id leave only the later clone in the index.
                        Fig fcloned = (Fig)figtmp.clone();
                        lvecFigs.add(fcloned);
                        lHashFigIndex.put(fcloned.getId(),fcloned);
                    }
                    figPrim.setFigs(lvecFigs);
                    figPrim.setIndexFigs(lHashFigIndex);
                    figPrim.initRealFigs();
                    figPrim.reFormFigIndex();
                    
                }
                catch(Exception ex){
                    // Any failure in lookup, cloning or index building prints a message and moves
                    // on to the next fig.
                    System.out.println("primitive " + figPrim.getFileInfo() + " not found!");
                }
            }
        }
    }
    
    
    /**
     * Refreshes every FigMeta in all existing lays from the held meta file, giving each one a
     * cloned editor and taking its figs and item vector from that clone.
     */
    public void updateAllFigMeta(){
        ArrayList lvecFigAll = getAllLayFigs();
        for (int i = 0; i < lvecFigAll.size(); i++)	{
            Fig fig = (Fig) lvecFigAll.get(i);
            if(fig instanceof FigMeta){
                FigMeta figMeta = (FigMeta) fig;
                try{
                    // Cloning gives each FigMeta its own editor instance instead of the one held
                    // for the file.
                    Editor b =(syrilia.meta.mef.Editor)((syrilia.meta.mef.Editor)PrimHolder.getMetaFile(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(),figMeta.getFileInfo()).getFile()).clone();
                    figMeta.setEditor(b);
                    
                    // The figs come from the cloned editor's layer item content, so they belong to
                    // that clone.
                    ArrayList lvecFigs=b.getLayerManager().getLayerItem().getContent();
                    
                    figMeta.setFigs(lvecFigs);
                    figMeta.setItemVector(b.getItemVector());
                    
                    figMeta.updateMetaItem();
                    
                }
                catch(Exception ex){
                    System.out.println("meta " + figMeta.getFileInfo() + " not found !");
                }
            }
        }
    }
    
    
    /**
     * Rebuilds the Swing components of the current lay. Fig swing data fetching is stopped first
     * and restarted on both the early-return path and the normal path.
     */
    public void updateAllFigSwing()
    {
    	ScriptContext context=null;
        ArrayList oldSwings = null;
        // With no lays there is nothing to rebuild, and the data fetch is not stopped.
        if ( figLays.size()==0)
        	return;
        oldSwings=figLays.get(currentFigLayNumber).getFigSwings();
        drawPanel.getManager().stopGetFigSwingData();
        // Only the first swing is checked: if its component is still attached to a parent, the
        // lay's components are treated as already placed.
        if (oldSwings!=null && oldSwings.size()>0)
        {
        	FigSwing fs=(FigSwing)oldSwings.get(0);
        	if (fs.getUIComponent().getComponent()!=null&&fs.getUIComponent().getComponent().getParent()!=null)
        	{
		        // When the lay number has not changed, the attached components are kept and
		        // fetching is simply resumed.
		        if (currentFigLayNumber==oldFigLayNumber) {
		        	drawPanel.getManager().startGetFigSwingData();
		        	return;
		        }
		        	FigSwing figSwing;
		            // Otherwise each attached component is detached from its parent before new
		            // ones are built.
		            for (int i = 0; i < oldSwings.size(); i++) {
		                figSwing = (FigSwing) oldSwings.get(i);
		                if ( figSwing.getUIComponent().getComponent()!=null&&figSwing.getUIComponent().getComponent().getParent() != null) {
		                    figSwing.getUIComponent().getComponent().getParent().remove(figSwing.getUIComponent().getComponent());
		                }
		            }
        	}
        }
        // A script context is passed to the builder only when the manager supports one; otherwise
        // null is passed.
        if (drawPanel.getManager().isScriptContextSupported()) {
            	context = drawPanel.getManager().getScriptContext();
            }
        BrowserUIComponentBuilder builder = new BrowserUIComponentBuilder(drawPanel);
        
        ArrayList flats = getCurrentFigLay().getFlats();
        for (int i = 0; i < flats.size(); i++) {
           	Flat flat = (Flat) flats.get(i);
        	// Flats that no longer exist are skipped, so their Swing figs get no component.
        	if ( flat.isExist() == false)
            {
            	continue;
            }
            
            ArrayList figs = ((Flat)flats.get(i)).getFigs();
            for (int j = 0; j < figs.size(); j++) {
            	Fig fig = (Fig) figs.get(j);
                if (fig instanceof FigSwing) {
                    FigSwing figSwing = (FigSwing) fig;
                    try {
	                        // Each swing is built separately, so one failure prints a stack trace
	                        // and the other swings are still built.
	                        builder.buildUIComponent(drawPanel,
	                                figSwing.getUIComponent(), context, drawPanel.getManager().getEditContext());
	                        // The component is shown only when both the swing and its flat are
	                        // visible.
	                        if (figSwing.getUIComponent().getAddingComponent() != null)
	                        	figSwing.getUIComponent().getAddingComponent().setVisible(figSwing.getUIComponent().isVisible() && flat.isVisible());
	                    }
	                    catch (Exception ex) {
	                        ex.printStackTrace();
	                    }
                }
            }
        }
        drawPanel.getManager().startGetFigSwingData();
    }

    /**
     * Places the embedded panels of the current lay on the draw panel: it removes the attached
     * ones when the lay changed, drops stale listener entries, creates missing panels, sizes them,
     * and then starts the refresher on a separate thread.
     */
    public  void updateFigPanel() {
        ArrayList oldPanels = null;
        if ( figLays.size() == 0) {
            return;
        }
        oldPanels = figLays.get(currentFigLayNumber).
            getFigPanels();

        // Read once up front and applied only to panels created during this call.
        Color bgColor = BackgroundLay.getBackgroundColor(this.getDrawPanel());

        // As with the Swing figs, the first panel's parent decides whether the panels are in
        // place; when they are and the lay number is unchanged, the method returns before anything
        // else is done.
        if (oldPanels != null && oldPanels.size() > 0) {
            FigPanel fp = (FigPanel) oldPanels.get(0);
            if (fp.getEmbeddablepanel() != null &&
                fp.getEmbeddablepanel().getParent() != null) {
                // This early return also skips the listener clean-up and the refresher start
                // further down.
                if (currentFigLayNumber == oldFigLayNumber) {
                    return;
                }

                FigPanel figPanel;
                for (int i = 0; i < oldPanels.size(); i++) {
                    figPanel = (FigPanel) oldPanels.get(i);
                    if ( figPanel.getEmbeddablepanel() != null &&
                           figPanel.getEmbeddablepanel().getParent() != null) {
                    	EmbeddablePanel panel = figPanel.getEmbeddablepanel();
                    	panel.stopRefresher();
                        figPanel.getEmbeddablepanel().getParent().remove(figPanel.
                            getEmbeddablepanel());
                    }
                }
            }
        }

        ArrayList euip = getCurrentFigPanels();

        // Walks the listener list from the end so that removing an entry does not shift entries
        // still to be visited; every EmbeddablePanel listener is dropped before the current panels
        // register again below.
        for (int i = BrowserEventManager.getInstance().
             getBrowserEventListeners().size() - 1; i >= 0; i--) {
            BrowserEventManager.ListenerData ld = (BrowserEventManager.
                ListenerData)
                BrowserEventManager.getInstance().getBrowserEventListeners().
                get(i);
            if (ld.getListener() instanceof EmbeddablePanel) {
                BrowserEventManager.getInstance().getBrowserEventListeners().
                    remove(ld);
            }

        }
        for (int i = 0; i < euip.size(); i++) {
            FigPanel fp = (FigPanel) euip.get(i);

            try {
                EmbeddablePanel ep;
                // Panels are created lazily from the fig's type and cached on the FigPanel, so
                // later calls reuse the same panel.
                if (fp.getEmbeddablepanel() == null){
                   ep = FigPanel.createEmbeddablePanel(fp.get_type());
                   // A type with no matching panel class leaves the fig without a panel and skips
                   // it.
                   if (ep == null){
                            continue;
                   }
                   if (bgColor != null) {
                            ep.setBackground(bgColor);
                   }
                   ep.setProperties(fp.getEmbeddablePanelProperties());
                   fp.setEmbeddablepanel(ep);
                }
                
                ep = fp.getEmbeddablepanel();
                // Curve panels get a back reference to this manager.
                if(ep instanceof RunCurveEmbeddedPanel){
                    RunCurveEmbeddedPanel runCurve = (RunCurveEmbeddedPanel)ep;
                    runCurve.setLayManager(this);
                }
                else if(ep instanceof AreaTwoDaysCurvePanel){
                	AreaTwoDaysCurvePanel runCurve = (AreaTwoDaysCurvePanel)ep;
                    runCurve.setLayManager(this);
                }
                // Adding a panel again does not create a duplicate, because Swing detaches a
                // component from its old parent before adding it.
                drawPanel.add(ep);

                // Registers the panel under five event codes; the listener clean-up above removes
                // these registrations again on the next rebuild.
                drawPanel.getBrowser().addBrowserEventListener(ep, 12);
                drawPanel.getBrowser().addBrowserEventListener(ep, 16);
                drawPanel.getBrowser().addBrowserEventListener(ep, 11);
                drawPanel.getBrowser().addBrowserEventListener(ep, 14);
                drawPanel.getBrowser().addBrowserEventListener(ep, 2);


                // Bounds come from the fig's double coordinates truncated to int; for example, a
                // width of 120.7 becomes 120.
                ep.setSize(new Dimension( (int) fp.getW(), (int) fp.getH()));
                ep.setImageSize(fp.getW(), fp.getH());
                ep.initPanelEveryTime();
                ep.setLocation( (int) fp.getX(), (int) fp.getY());

            }
            catch (Exception ex) {
                ex.printStackTrace();
            }


        }
        
        // Table data views in the current lay are pointed at the browser's current application
        // after all panels are placed.
        ArrayList<Fig> figs=drawPanel.getManager().getLayManager().getAllFigs();
        for ( int i=0;i<figs.size();i++)
        {
        	Fig fig=figs.get(i);
        	if ( fig instanceof FigPanel)
        	{
        		EmbeddablePanel ep=((FigPanel)fig).getEmbeddablepanel();
        		if (ep instanceof TableDataViewPanel )
        		{
        			Browser bs=drawPanel.getBrowser();
        			((TableDataViewPanel)ep).getDbTableViewer().setApp(bs.getCurrentApp());
        		}
        	}
        }
    
	    // The refresher is started on its own thread so the caller, usually a lay switch, does not
	    // wait for it.
	    new Thread() {
	       
	        public void run() {	               
	        		drawPanel.getManager().startEmbedPanelRefresher();
	        }
	    }.start();
        
        
    }
    
	    /**
	     * Binds image data to image figs in the current lay and recreates the animator panels. Old
	     * AnimatorImagePanel components are removed first, so calling this again does not stack
	     * panels.
	     */
	    public void updateAllImage(){
	    	animatorImgList.clear();
	    	animatorImagePanelList.clear();
	    	if(figAnimatorList == null){
	    		figAnimatorList = new ArrayList<Fig>();
	    	}else{
	    		figAnimatorList.clear();
	    	}
	        ArrayList allFigs = getAllVisibledFigs();
	        Fig fig;
	        	        
	        // Only AnimatorImagePanel components are removed; other children of the draw panel,
	        // such as embedded panels, are left in place.
	        Component[] fig1=drawPanel.getComponents();
	        for(int i=0;i<fig1.length;i++){
	        	Component comp = fig1[i];
	        	if(comp instanceof AnimatorImagePanel){
	        		drawPanel.remove(comp);
	        	}
	        }
	        
	        for (int i = 0; i < allFigs.size(); i++) {
	            fig = (Fig) allFigs.get(i);
	            // A FigImage takes the first image file whose file info equals its image name;
	            // unmatched figs keep whatever image they had.
	            if (fig instanceof FigImage) {
	                FigImage figImg = (FigImage) fig;

	                for (int j = 0; j < imageFiles.size(); j++) {
	                    ImageFile img = imageFiles.get(j);
	                    if (img.getFileInfo().equals(figImg.getImageName())) {
	                        figImg.setImage(img.getImage());
	                        figImg.setObserver(img);
	                        if(figImg.isAnimator() && figImg.isShowAnimator()){
	                        	animatorImgList.add(figImg);
	                        	// Animated images are still listed when the panel is a
	                        	// UniversePanel, but no animator panel is added for them.
	                        	if(!(drawPanel instanceof UniversePanel)){
		                        	AnimatorImagePanel animatorEPanelTmp = AnimatorImagePanel.addDynamicImagePanel(drawPanel,figImg,null);
	    	                        this.animatorImagePanelList.add(animatorEPanelTmp);
	                        	}
	                        }	                        	                        
	                        break;
	                    }
	                }
	            }else if(fig instanceof FigIcon){
	            	// Icons carry their own nested lays, whose FigImage children are matched
	            	// against the same image files in the same way.
	            	Iterator it=((FigIcon) fig).getFigLays().iterator();
	            	while(it.hasNext()){
	            		ArrayList figs=((syrilia.primitive.interaction.FigLay)it.next()).getAllFigs();
	            		for(int k=0;k<figs.size();k++){
	            			Fig fi=(Fig)figs.get(k);
	            			if(fi instanceof FigImage){
	            				FigImage figImg = (FigImage) fi;
	            				for (int j = 0; j < imageFiles.size(); j++) {
	    		                    ImageFile img = imageFiles.get(j);
	    		                    if (img.getFileInfo().equals(figImg.getImageName())) {
	    		                        figImg.setImage(img.getImage());
	    		                        figImg.setObserver(img);
	    		                        if(figImg.isAnimator() && figImg.isShowAnimator()){
	    		                        	animatorImgList.add(figImg);
	    		                        	if(!(drawPanel instanceof UniversePanel)){
	    			                        	AnimatorImagePanel animatorEPanelTmp = AnimatorImagePanel.addDynamicImagePanel(drawPanel,figImg,null);
	    		    	                        this.animatorImagePanelList.add(animatorEPanelTmp);
	    		                        	}
	    		                        }	    		                        
	    		                        	    		                        
	    		                        break;
	    		                    }
	    		                }
	            			}
	            		}
	            	}

	            }else{
	            	// Other figs get a texture animator panel only when they request one and name
	            	// a non-empty fill image; only these figs go into figAnimatorList.
	            	if(fig.isAddAnimatePanel()){
	            		String imgName = fig.getFillImageName();
	            		if(imgName!=null && !imgName.equals("")){
	            			if(!(drawPanel instanceof UniversePanel)){
	            				figAnimatorList.add(fig);
	                    		AnimatorImagePanel animatorEPanelTmp = AnimatorImagePanel.addDynamicTexturePanel(drawPanel,fig,null);
		                        this.animatorImagePanelList.add(animatorEPanelTmp);
	                    	}
	                	}
	            	}
	            }
	        }
	        // When animator panels exist and the redraw manager asks for it, every panel receives
	        // the current lay's visible circuitry figs.
	        if(!animatorImagePanelList.isEmpty() && drawPanel.getManager().getRedrawManager().judgeNeedDrawTringleandPie()){
	        	ArrayList <FigCircuitry> figCircuitList = new ArrayList<FigCircuitry>();
	        	for(int i=0;i<allFigs.size();i++){
	        		Fig fi = (Fig)allFigs.get(i);
	        		if(fi instanceof FigCircuitry){
	        			FigCircuitry figc = (FigCircuitry)fi;
	        			figCircuitList.add(figc);
	        		}
	        	}
	        	for(int i=0;i<animatorImagePanelList.size();i++){
	        		AnimatorImagePanel animalEPtmp = animatorImagePanelList.get(i);
	        		animalEPtmp.resetFigCirList(figCircuitList);
	        	}
	        }
	    }
    
  
    
    /**
     * Rebuilds _AllDBLinkages from all lays in three passes: clone each flat's linkages in place,
     * add linkages built from record stores, then deduplicate by id while filling the panel's
     * fig-record map.
     */
    public void updateDBLinkages()
    {
        _AllDBLinkages.clear();
        Hashtable indexFigs = drawPanel.getManager().getIndexFigs();
        
        // Each linkage is replaced by its clone at the same index, so the order in the flat is
        // preserved.
        for (FigLay figLay : figLays) {
            for (Flat flat : figLay.getFlats()) {
                for(int i=0;i<flat.getDBLinkages().size();i++){
                    DBlinkage dbl1 = flat.getDBLinkages().get(i);
                    DBlinkage dbl2 = (DBlinkage)dbl1.clone();
                    flat.getDBLinkages().remove(dbl1);
                    flat.getDBLinkages().add(i,dbl2);
                }
            }
        }
        
        // Record stores build linkages against the current domain name; a null result adds
        // nothing.
        for (FigLay figLay : figLays){
            for (Flat flat : figLay.getFlats()){
                for(int i=0;i<flat.getRecordStores().size();i++){
                        
                    RecordStore rs = flat.getRecordStores().get(i);                        
                    DBlinkage dbl = rs.createDBLinkage(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(),this);
                    if(dbl!=null)
                    {
                        flat.addDBLinkage(dbl);
                    }
                }
            }
        }
        
        // allDBLinks holds the first linkage seen for each id; later linkages with the same id are
        // left out of _AllDBLinkages.
        Hashtable allDBLinks = new Hashtable();
        for (FigLay figLay : figLays) {
            for (Flat flat : figLay.getFlats()) {
                for (DBlinkage dbLinkage : flat.getDBLinkages()) {
                    Fig tmpFig = (Fig) indexFigs.get(dbLinkage.getId());
                    // Linkages whose fig is a FigVirtual bypass deduplication and are always
                    // added, even when their ids repeat.
                    if (tmpFig instanceof FigVirtual) {
                        _AllDBLinkages.add(dbLinkage);
                        continue;
                    }
                    // A linkage that is not found in indexFigs gives a null tmpFig, which is not a
                    // FigVirtual, so it goes through the normal deduplication.
                    if (allDBLinks.get(dbLinkage.getId()) == null) {
                        allDBLinks.put(dbLinkage.getId(), dbLinkage);
                        _AllDBLinkages.add(dbLinkage);
                        
                        // Only the first record linkage is used, and only when it has at least one
                        // field linkage.
                        if (dbLinkage.getDBRecordlinkageList().size() != 0) {
                            DBRecordlinkage record = 
                                dbLinkage.
                            getDBRecordlinkageList().get(0);
                            
                            if (record.getDbFieldLinkage().size() != 0) {
                                short tID = record.getTableID();
                                int rID = record.getRecordID();
                                // The key is built with field id 0, so all fields of one record
                                // share a single map entry.
                                KeyID kID = new KeyID(tID, (short) 0, rID);
                                if(!drawPanel.getFigRecordMap().containsKey(kID.getKeyID())) {
                                	// The first fig stored under a key wins, and text boxes are
                                	// never stored by this pass.
                                	if(!(tmpFig instanceof FigTextbox))
                                		drawPanel.getFigRecordMap().put(kID.
		                                    getKeyID(), tmpFig);
                                }
                            }
                        }
                    }
                }
            }
        }
      
        this.addFigStation();
    }
    
    /**
     * Maps each visible fig of the current lay under its station id. Figs with null or empty ids
     * are skipped, and an id already in the map keeps its earlier fig.
     */
    public void addFigStation(){
    	ArrayList figs = this.getAllVisibledFigs();
    	Fig fig;
    	if(figs != null && figs.size() != 0){
    		for(int i = 0; i < figs.size(); ++i){
    			fig = (Fig)figs.get(i);
    			if(fig.getStationInfo() != null
    					&& fig.getStationInfo().getStationId() != null
    					&& fig.getStationInfo().getStationId().length() != 0 
    					&& !drawPanel.getFigRecordMap().containsKey(fig.getStationInfo().getStationId())){
    				drawPanel.getFigRecordMap().put(fig.getStationInfo().getStationId(), fig);
    			}
    		}
    	}
    	
    }
    
    public ArrayList<DBlinkage> get_All_DBLinkages() {
        return _AllDBLinkages;
    }
    
    /**
     * Linear search of the list built by the last updateDBLinkages call; returns null when no
     * linkage has the id.
     */
    public DBlinkage getDBLinkage(long linkageId) {
        DBlinkage tmpLinkage;
        for (Iterator iter = this.get_All_DBLinkages().iterator(); iter.hasNext(); ) {
            tmpLinkage = (DBlinkage) iter.next();

            if (tmpLinkage.getId() == linkageId) {
                return tmpLinkage;
            }
        }

        return null;
    }

    /**
     * Builds a fresh index over every flat of every lay, visible or not; a later fig with the same
     * id replaces an earlier one.
     */
    public Hashtable<Long, Fig> getIndexFigs() {
        Hashtable<Long, Fig> indexFigs = new Hashtable<Long, Fig> ();
        FigLay figLay;
        Flat flat;
        Fig fig;

        for (int i = 0; i < this.getFigLays().size(); i++) {
            figLay = this.getFigLays().get(i);
            for (int j = 0; j < figLay.getFlats().size(); j++) {
                flat = figLay.getFlats().get(j);
                for (int k = 0; k < flat.getFigs().size(); k++) {
                    fig = flat.getFigs().get(k);

            indexFigs.put(new Long(fig.getId()), fig);
                }
            }
        }

        return indexFigs;
    }

    public void setIndexFigs(Hashtable<Long, Fig> indexFigs) {
        
    }


    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    public BrowserProperty getApplicationProperty() {
        return applicationProperty;
    }

    public void setApplicationProperty(BrowserProperty applicationProperty) {
        this.applicationProperty = applicationProperty;
    }

    public ArrayList<FigLay> getFigLays() {
        return figLays;
    }

    public void setFigLays(ArrayList<FigLay> figLays) {
        this.figLays = figLays;
    }
    public ArrayList<FigLay> getBackupFigLays() {
        return backupFigLays;
    }

    public void setBackupFigLays(ArrayList<FigLay> backupFigLays) {
        this.backupFigLays = backupFigLays;
    }

    /**
     * Throws if currentFigLayNumber is out of range for a non-empty list; it is not clamped here.
     */
    public FigLay getCurrentFigLay() {
        if (figLays.size() == 0)
            return null;
        return figLays.get(currentFigLayNumber);
    }
    public short getCurrentFigLayNumber() {
        return this.currentFigLayNumber;
    }
    /**
     * The lay must be in figLays: indexOf returns -1 otherwise, and that becomes the current
     * number.
     */
    public void setCurrentFigLay(FigLay currentFigLay) {
        this.setCurrentFigLay((short) figLays.indexOf(currentFigLay));
    }

    /**
     * The number is stored as a short without a range check; the jump methods above do the
     * checking.
     */
    public void setCurrentFigLay(int num) {
    	// The old number must be saved before the panel and Swing updates run, because both
    	// compare it with the new number.
    	this.oldFigLayNumber = this.currentFigLayNumber;
        this.currentFigLayNumber = (short) num;
       
        
        // The panels are rebuilt before the Swing components; both run even when the number did
        // not change, and in that case they return early if their components are still attached.
        this.updateFigPanel();
        this.updateAllFigSwing();
        
        // Listeners and applets are told about a switch only when the number really differs.
        if (currentFigLayNumber != oldFigLayNumber) {
            Browser b = getDrawPanel().getBrowser();
            b.fireBrowserEvent(new ChangeFigLayEvent(b.getIBrowser(),
                                                     oldFigLayNumber,
                                                     currentFigLayNumber));

            BrowserAppletManager.currentLayChanged(getDrawPanel(), oldFigLayNumber, num);
        }
    }

    /**
     * All key and mouse handlers are empty.
     */
    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
    /**
     * Concatenates the figs of lays whose exist flag is set; lays that do not exist contribute
     * nothing.
     */
    private ArrayList<Fig>  getAllLayFigs() {
        ArrayList array = new ArrayList();
        FigLay tmpFigLay;
        for (Iterator iter = figLays.iterator(); iter.hasNext(); ) {
            tmpFigLay = (FigLay) iter.next();
            if(tmpFigLay.isExist()){
                array.addAll(tmpFigLay.getAllFigs());
            }
        }

        return array;
    }

    public BackgroundLay getBackgroundLay() {
        return backgroundLay;
    }

    public void setBackgroundLay(BackgroundLay backgroundLay) {
        this.backgroundLay = backgroundLay;
    }

    /**
     * Returns the figs produced by the topology calculation when getIsTogologyMode is true, and an
     * empty list otherwise.
     */
    public ArrayList<Fig> ResetConnectorName()
    {
        ArrayList<Fig> dbfig=new ArrayList<Fig>();
        if(this.getIsTogologyMode()){
	        dbfig = topMethod.topCalculate();
        }
        return dbfig;
    }
    
    public void setIsTogologyMode(boolean value)
    {
        isTopologyMode = value;
    }
    public boolean getIsTogologyMode( )
    {
        return true;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public void setReportData(ReportData reportData) {
        this.reportData = reportData;
    }
    
    public void setFlushCycle(int sec){
    	flushCycle = sec;
    }
    public boolean isAllRefresh() {
    	return allRefresh;
    }
    public void setAllRefresh(boolean refresh) {
    	this.allRefresh = refresh;
    }
    
    public int getFlushCycle() {
    	return flushCycle;
    }
    public int getFigLayCount()
    {
        return figLays.size();
    }
    
    /**
     * A null lay is ignored. The visitor is told the lay first, and only a true result from
     * visitFigLay lets it descend into the lay's flats.
     */
    private void visitFigLay(FigLay fl,FigStructureVisitor visitor)
    {
    	if(fl==null)
    	{
    		return;
    	}
        visitor.setCurrentFigLay(fl);
        if(visitor.visitFigLay(fl))
        {
            fl.visitAllFlats(visitor);
        }
    }

    public void visitCurrentFigLay(FigStructureVisitor visitor)
    {  
        visitFigLay(this.getCurrentFigLay(),visitor);
    }
    
    public void visitAllFigLays(FigStructureVisitor visitor)
    {
        for (Iterator iter=this.figLays.iterator() ;iter.hasNext();)
        {
            FigLay figLay = (FigLay)iter.next();
            this.visitFigLay(figLay,visitor);
        }
    }
    
    public static boolean getDefaultTopologyMode(){
    	return defaultTopologyMode;
    }
	/**
	 * Indexes only the visible flats of the current lay, with later duplicates overwriting earlier
	 * ones; it requires at least one lay, because getCurrentFigLay returns null otherwise.
	 */
	public Hashtable<Long, Fig> getCurrentIndexFigs()
	{
	    Hashtable <Long, Fig>indexFigs = new Hashtable<Long, Fig> ();
	    Flat flat;
	    Fig fig;
	    for (Iterator iter = getCurrentFigLay().getFlats().iterator(); iter.hasNext(); ) {
	        flat = (Flat) iter.next();
	        if (!flat.isVisible()) {
	            continue;
	        }
	
	        for (Iterator figit = flat.getFigs().iterator(); figit.hasNext(); ) {
	            fig = (Fig) figit.next();
	            indexFigs.put(fig.getId(), fig);
	        }
	    }
	
	    return indexFigs;
	}
	public void setPicWriteDBMode(int pwdbMode)
	{
		this.pwdbMode = pwdbMode;
	}
	public int getPicWriteDBMode()
	{
		return this.pwdbMode;
	}
	/**
	 * Multiplies the maximum zoom scales of all lays before laynum. For example, for lay 2 with
	 * lay scales 2.0 and 1.5 the result is 3.0; for lay 0 it is 1.0.
	 */
	public static float getActualScale(DrawPanel drawpanel,int laynum)
	{
		float scale = (float)1.0;
		ArrayList flays = drawpanel.getManager().getLayManager().figLays;
		// laynum must not exceed the lay count, or get(i) throws.
		for(int i = 0;i<laynum;i++)
		{
			scale *= ((FigLay)flays.get(i)).getMaxZoomScale();
		}
		return scale;
	}
	/**
	 * Panel height from the file properties times the accumulated zoom of the lays before the
	 * current one.
	 */
	public float getCurrentLayHeight()
	{
		return this.drawPanel.getFileProperty().getDrawPanelHeight()*getActualScale(drawPanel,getCurrentFigLayNumber());
	}
	public float getCurrentLayWidth()
	{
		return this.drawPanel.getFileProperty().getDrawPanelWidth()*getActualScale(drawPanel,getCurrentFigLayNumber());
	}
	
	
	/**
	 * Prepares every FigArea in the existing lays: it attaches them to the panel and refreshes
	 * their views (outside a UniversePanel only), applies chart parameters, then starts the
	 * charts.
	 */
	public void updateFigArea(Vector v_values)
	{

		ArrayList<FigArea> list_figCharts = this.getAllFigChart();
		// In a UniversePanel, areas are not attached and their views are not updated, but
		// parameters are still set and charts are still started.
		if(!(this.drawPanel instanceof UniversePanel))
		{
			addToOwnerFigArea(list_figCharts);
			updateFigChartView(list_figCharts);
		}
		
		setFigChartParameter(v_values, list_figCharts);
		
		startupFigChart(list_figCharts);
	}
	
	
	
	/**
	 * Collects FigArea instances from all lays whose exist flag is set, not only from the current
	 * lay.
	 */
	private ArrayList<FigArea> getAllFigChart()
	{
		ArrayList<Fig> figs = this.getAllLayFigs();
		ArrayList<FigArea> result = new ArrayList<FigArea>();
		
		for(Fig fig:figs)
		{
			if(fig instanceof FigArea)
			{
				result.add((FigArea)fig);
			}
		}
		
		return result;
	}
	
	
	/**
	 * Once an area is attached to the panel, its own painting is switched off.
	 */
	private void addToOwnerFigArea(ArrayList <FigArea> fig_array)
	{

		for(FigArea figarea: fig_array)
		{		
			FigArea area = figarea;
			area.addToOwner(this.drawPanel);
			area.setNeedPaint(false);
		}
	}
	
	
	
	
	/**
	 * Applies every String entry of the vector to every FigChart; entries of other types and areas
	 * that are not charts are ignored.
	 */
	private void setFigChartParameter(Vector v_values, ArrayList <FigArea> fig_array)
	{
		if(v_values!=null){
			for(FigArea area:fig_array)
			{
				for(int i=0;i<v_values.size();i++)
				{
					if(v_values.get(i) instanceof String && area instanceof FigChart)
					{
						FigChart chart = (FigChart)area;
						String params = (String)v_values.get(i);
						// Each entry must have the form name=value. For example, "title=Load"
						// calls setValue("title", "Load"); "a=b=c" yields three tokens and is
						// skipped; "=x" yields the single token "x" and is also skipped.
						StringTokenizer token = new StringTokenizer(params,"=");
						if(token.countTokens()!=2)
						{
							continue;
						}
						chart.setValue(token.nextToken(), token.nextToken());
					}	
				}
			}
		}
	}
	
	/**
	 * Null entries are skipped, and only FigChart areas are started.
	 */
	private void startupFigChart(ArrayList <FigArea> fig_array)
	{

		for(FigArea figarea: fig_array)
		{
		
			if(figarea == null)
				continue;
			if(figarea instanceof FigChart)
			{
				FigChart fc = (FigChart)figarea;
				fc.start();
			}
		}
	}
	
	/**
	 * Stops every FigChart in the existing lays, matching the set that startupFigChart started.
	 */
	public void stopFigChart()
	{
		ArrayList <Fig> fig_array = this.getAllLayFigs();

		for(Fig fig:fig_array)
		{
			  
	        if(fig instanceof FigChart)
	        {
	        	  FigChart fc = (FigChart)fig;
	        	  fc.stop();
	        }
		 }
		
	}

	
	private void updateFigChartView(ArrayList <FigArea>fig_array)
	{
		for(FigArea figarea:fig_array)
		{
			figarea.updateView();
		}
	}
	public ArrayList<FigImage> getAnimatorImgList(){
		return animatorImgList;
	}

	public TopologyMethodBrowser getTopMethod() {
		return topMethod;
	}
	
    public ArrayList<Fig> getFigAnimatorList() {
        return this.figAnimatorList;
    }
	
	/**
	 * Computed once from the visible figs at the time of the first call and then cached; later lay
	 * changes do not refresh it.
	 */
	public ArrayList<Double> getViewTypeScaleList(){
		if(viewTypeScaleList == null){
			viewTypeScaleList = new ArrayList<Double>();
			ArrayList allFigs = this.getAllVisibledFigs();
			
			for(int i=0;i<allFigs.size();++i){
				Fig fig = (Fig)allFigs.get(i);
				if(fig.getPropertiesOnMap() != null){
					ArrayList viewRangeList = fig.getPropertiesOnMap().getViewRangeList();
					
					for(int j=0;j<viewRangeList.size();++j){
						FigPropertiesOnMap.ViewRange viewRange = (FigPropertiesOnMap.ViewRange)viewRangeList.get(j);
						// Going through String.valueOf keeps the printed form; for example, a
						// float 0.1f becomes the Double 0.1 rather than 0.10000000149.
						Double start = Double.valueOf(String.valueOf(viewRange.getStartBoundary()));
						Double end = Double.valueOf(String.valueOf(viewRange.getEndBoundary()));
						if(!viewTypeScaleList.contains(start)){
							viewTypeScaleList.add(start);
						}
						if(!viewTypeScaleList.contains(end)){
							viewTypeScaleList.add(end);
						}
					}
				}
			}
			
			// Returned as distinct boundary values sorted in ascending order.
			Collections.sort(viewTypeScaleList);
		}
		return viewTypeScaleList;
	}
	
	public ArrayList<Fig> getConstantSizeFigList(){
		return constantSizeFigList;
	}
	
	/**
	 * Does anything only for drawings whose subset name is "geo". It gives each connector port an
	 * observable that notifies its connector, then registers listeners on the Swing figs of the
	 * current lay.
	 */
	public void updateAllFigsInformer(DrawPanel drawPanel){
		if(drawPanel.getFileInfo().getSubSetName().equals("geo")){
		ArrayList allConnectFigs = drawPanel.getManager().getLayManager().getCurrentFigLay().getAllConnectFigs();
		if (!allConnectFigs.isEmpty()){
			GeometryObservable geoObsever;
			for (int i=0;i<allConnectFigs.size();i++) {
				Connector con = (Connector) allConnectFigs.get(i);
				try {
					// A port that already has an informer keeps it, so repeated calls do not add
					// more observers.
					if (con.getSrcPort().getInformer()==null){
						geoObsever = new GeometryObservable();
						con.getSrcPort().setInformer(geoObsever);
						geoObsever.addObserver(con);						
					}
					if (con.getDstPort().getInformer()==null){
						geoObsever = new GeometryObservable();
						con.getDstPort().setInformer(geoObsever);
						geoObsever.addObserver(con);							
					}
				}
				catch (Exception ex) {
					// A connector whose ports cannot be reached is reported together with its
					// index, exist flag, bay owner id and fig id, and the loop goes on.
					Fig f=(Fig)allConnectFigs.get(i);
					System.err.println("连接关系丢失 i="+i+"   existflag="+f.getExistFlag()
							+"   bayid="+f.getBayOwnerId()+"  figid="+f.getId()
							+"  fig="+f);
				}
			}
		}
		ArrayList allFigs = drawPanel.getManager().getLayManager().getAllFigs();
		for(int i = 0;i<allFigs.size();i++)
		{
			Fig fig = (Fig)allFigs.get(i);
			if(fig instanceof FigSwing){
				FigSwing fs = (FigSwing)fig;
				// Mouse events on the editing component are handed on through a
				// TransferMouseListener, and the UI component listens to its own property changes.
				fs.getUIComponent().createEditingComponent().addMouseListener(new TransferMouseListener());
				fs.getUIComponent().addPropertyChangeListener(fs.getUIComponent());
			}
			if(fig instanceof FigBay){
				((FigBay)fig).getFigBayAllConnectPointsArrayList();
			}
			else
				fig.getConnectPointsArrayList();
		}
		}
	}
	
	/**
	 * Replaces the list on every call; for drawings whose subset name is not "geo" it stays empty.
	 */
	public void updateAllGeoConstantSizeFigs(){
		this.constantSizeFigList = new ArrayList<Fig>();
		ArrayList allFigs = drawPanel.getManager().getAllVisibledFigs();
		if(drawPanel.getFileInfo().getSubSetName().equals("geo")){
			for(int i=0;i<allFigs.size();++i){
				Fig fig = (Fig)allFigs.get(i);
				// Only visible figs whose zoom scale type equals 2 are collected.
				if(fig.getZoomScaleType() == 2){
					constantSizeFigList.add(fig);
				}
			}
		}
	}
	
	public Hashtable getCapacityGraph() {

		return capacityGraph;

	}

	public void setCapacityGraph(Hashtable capacityGraph) {

		this.capacityGraph = capacityGraph;

	}
	
	/**
	 * Same three passes as updateDBLinkages(), but every linkage is pointed at the record id taken
	 * from keyID. Referenced fields are resolved through the "agc" real-time database so that
	 * their elements and text boxes show the referenced record.
	 */
	public void updateDBLinkages(String keyID) {
		KeyID kid = new KeyID(keyID);
		int recordID = kid.getRecordID();
		
		String contextName = drawPanel.getBrowser().getContextManager().getCurrentContext().getContextName();
		// The record id is parsed first, so a malformed keyID fails before any state is cleared.
		_AllDBLinkages.clear();
		Hashtable indexFigs = drawPanel.getManager().getIndexFigs();
		ArrayList figElements = drawPanel.getManager().getAllVisibledFigElements();
		
		// The record id is written into the original first record linkage before cloning, so the
		// clone carries it.
		for(FigLay figLay : figLays){
			for(Flat flat : figLay.getFlats()){
				// A linkage with no record linkage is still cloned, but no record id is set on it.
				for(int i=0; i<flat.getDBLinkages().size(); i++){
                    DBlinkage dbl1 = flat.getDBLinkages().get(i);
                    if (dbl1.getDBRecordlinkageList().size() != 0)
                        dbl1.getDBRecordlinkageList().get(0).setRecordID(recordID);
                    DBlinkage dbl2 = (DBlinkage)dbl1.clone();
                    flat.getDBLinkages().remove(dbl1);
                    flat.getDBLinkages().add(i,dbl2);
                }
			}
		}
		
		
        for (FigLay figLay : figLays){
            for (Flat flat : figLay.getFlats()){
                for(int i = 0; i < flat.getRecordStores().size(); i++){
                        
                    RecordStore rs = flat.getRecordStores().get(i);                        
                    DBlinkage dbl = rs.createDBLinkage(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(),this);
                    if(dbl != null){
                        // A linkage built from a record store is assumed to have at least one
                        // record linkage.
                        dbl.get_DBRecordlinkageList().get(0).setRecordID(recordID);
                        flat.addDBLinkage(dbl);
                    }
                }
            }
        }
        
        // Deduplication works as in updateDBLinkages(): FigVirtual linkages are always kept, and
        // other ids only once.
        Hashtable allDBLinks = new Hashtable();
        for (FigLay figLay : figLays) {
            for (Flat flat : figLay.getFlats()) {
                for (DBlinkage dbLinkage : flat.getDBLinkages()) {
                	// The record id is set again here so that every linkage, including those added
                	// from record stores, carries it.
                	if (dbLinkage.getDBRecordlinkageList().size() != 0)
                		dbLinkage.getDBRecordlinkageList().get(0).setRecordID(recordID);
                    Fig tmpFig = (Fig) indexFigs.get(dbLinkage.getId());
                    if (tmpFig instanceof FigVirtual) {
                        _AllDBLinkages.add(dbLinkage);
                        continue;
                    }
                    if (allDBLinks.get(dbLinkage.getId()) == null) {
                        allDBLinks.put(dbLinkage.getId(), dbLinkage);
                        _AllDBLinkages.add(dbLinkage);
                        
                        if (dbLinkage.getDBRecordlinkageList().size() != 0) {
                            DBRecordlinkage record = dbLinkage.getDBRecordlinkageList().get(0);
                            
                            if (record.getDbFieldLinkage().size() != 0) {
                            	DBfieldlinkage dbf = record.getDbFieldLinkage().get(0);
	                            short tID = record.getTableID();
	                            short fId = dbf.getFieldID();
                                record.setRecordID(recordID);
								// Unlike updateDBLinkages(), the key uses the first field's id, so
								// each field gets its own map entry.
								KeyID rkId = new KeyID(tID, fId, recordID);
								int rt = 0, st = 0, sl = 0;
                    			boolean refer = false;
                    			String fsititle = null;
                    			short ragcT = 0, ragcF = 0;
                    			int ragcL = 0;
                    			// Reference lookups that fail print a stack trace and leave rt at
                    			// 0 and refer at false, so the field is treated as not referenced.
                    			try {
									rt =rkId.getReferenceTable();
									refer = rkId.getReferenceDataAndField();
								} catch (MidLayerAccessException e1) {
									e1.printStackTrace();
								}
								// a referenced field takes its value and title from the referenced AGC record
								if(rt > 0 && fId != 2222 || refer){
									String descr = null, fsiteNumber = null;
									try {
										descr = rkId.getFieldName();
										fsiteNumber = rkId.getTableName();
									} catch (MidLayerAccessException e) {
										e.printStackTrace();
									}
									
	                                // The first value returned for the field name is parsed as a
	                                // KeyID; its table, field and record ids become the AGC
	                                // target.
	                                String rkid = rkId.deriveID(null).getKeyID();
	                    			Vector fields = new Vector();
	                    			fields.add(descr);
	                    			String[] referText = ToolsRTDB.getItemValByKey(DataClient.RTDBOpen(
	                    					contextName,"agc",
	                    					null), fsiteNumber, fields, rkid);
	                    			
	                    			KeyID agkey = new KeyID(referText[0]);
	                    			ragcT = agkey.getTableID();
	                    			ragcF = agkey.getFieldID();
	                    			ragcL = agkey.getRecordID();
	                    			fsititle = agkey.getDescrOfKeyID(contextName, "agc");

	                    			// The full AGC description is shortened to a single word for
	                    			// display.
	                    			fsititle = getsimpledesc(fsititle);
								}
                    			 
                    			
	                            // The first fig stored under a key wins; text boxes are included
	                            // here, unlike in updateDBLinkages().
	                            if(!drawPanel.getFigRecordMap().containsKey(rkId.getKeyID())){
	                            	drawPanel.getFigRecordMap().put(rkId.getKeyID(), tmpFig);
	                            }
	                            
	                            // Only elements of the fig element whose id equals the linkage id
	                            // are retargeted.
	                            for(FigElement figelement: (ArrayList<FigElement>) figElements){
                					if (figelement.getId()==dbLinkage.getId()) {
                						for (ElementPartBase element : figelement.getElementPart()) {
                							// Type code 1 elements are handled as
                							// DynamicFormattedField: when the field is referenced
                							// they point at the AGC record, otherwise at the
                							// requested record.
                							if (element.getTypeCode()==1) {
                								DynamicFormattedField dff = (DynamicFormattedField) element;
                								if(rt > 0 && fId != 2222 || refer){
                    								dff.setRecordID(ragcL);
                        							dff.setTableID(ragcT);
                        							dff.setFieldID(ragcF);
                								} else
                									dff.setRecordID(recordID);
                							}
                							else if (element.getTypeCode()==3) {
                								// Type code 3 elements are handled as
                								// DynamicColorAttribute and get the record id only
                								// when there is no reference table and no reference
                								// flag.
                								DynamicColorAttribute dca = (DynamicColorAttribute) element;
                								if(rt <= 0 && !refer)
                									dca.setRecordID(recordID);
                							}
                						}
                					}
                				}
	                            
	                            // A referenced text box shows the shortened AGC title and is made
	                            // visible.
	                            if(((rt > 0 && fId != 2222) || refer) && tmpFig instanceof FigTextbox){
                                	FigTextbox figagc = (FigTextbox) tmpFig.getFig();
                                	figagc.setAgcTextString(fsititle);
                                	figagc.setVisible(true);
                                }
                            }
                        }
                    }
                }
            }
        }
      
        this.addFigStation();
    }
	
	/**
	 * Rebuilds _AllDBLinkages without cloning, record stores or record ids. It sets fsititle on
	 * each text box whose first record and field linkage match the table and field of keyID.
	 */
	public void updateReferTableDBLinkages(String keyID, String fsititle) {
		KeyID kid = new KeyID(keyID);
		short tableID = kid.getTableID();
		short fieldID = kid.getFieldID();
		
		_AllDBLinkages.clear();
		Hashtable indexFigs = drawPanel.getManager().getIndexFigs();
		Hashtable allDBLinks = new Hashtable();
        // Uses the same deduplication as the other variants, so a text box whose linkage id was
        // already seen is not updated.
        for (FigLay figLay : figLays){
            for (Flat flat : figLay.getFlats()){
                    for (DBlinkage dbLinkage : flat.getDBLinkages()) {
                        Fig tmpFig = (Fig) indexFigs.get(dbLinkage.getId());
                        if (tmpFig instanceof FigVirtual) {
                            _AllDBLinkages.add(dbLinkage);
                            continue;
                        }
                        if (allDBLinks.get(dbLinkage.getId()) == null) {
                            allDBLinks.put(dbLinkage.getId(), dbLinkage);
                            _AllDBLinkages.add(dbLinkage);
                            
                            if (dbLinkage.getDBRecordlinkageList().size() != 0) {
	                            DBRecordlinkage record = dbLinkage.getDBRecordlinkageList().get(0);
	                            
	                            if (record.getDbFieldLinkage().size() != 0) {
	                            	DBfieldlinkage dbf = record.getDbFieldLinkage().get(0);
		                            short tID = record.getTableID();
		                            short fId = dbf.getFieldID();
		                            
		                            // Only the table id and field id are compared; the record id
		                            // in keyID is ignored.
		                            if(tableID == tID && fieldID == fId){
		                            	if(tmpFig instanceof FigTextbox){
		                            		FigTextbox fb = (FigTextbox)tmpFig.getFig();
		                            		fb.setAgcTextString(fsititle);
		                            	}
		                            }
		                                
                                }
                            }
                        }
                    }
            }
        }
        this.addFigStation();
    }

	/**
	 * Shortens a description to its second word, splitting on spaces first and on dots only when
	 * there is no space. For example, "North Substation" gives "Substation", "x.y" gives "y", and
	 * "a.b c" gives "c".
	 */
	public String getsimpledesc(String fsititle){
		String str = fsititle.trim();
		// Consecutive spaces produce an empty element, so "a  b" gives an empty string.
		if(str.contains(" ")){
			System.err.println();
			String[] s = str.split(" ");
			str = s[1];
		}
		else if(str.contains(".")){
			System.err.println();
			// The dot is escaped because split takes a regular expression, in which an unescaped
			// dot matches any character.
			String[] s = str.split("\\.");
			str = s[1];
		}
		else
			System.err.println();
		
		return str;
	}

	public ArrayList getBookMarks() {
		return bookMarks;
	}

	public void setBookMarks(ArrayList bookMarks) {
		this.bookMarks = bookMarks;
	}
	
}
