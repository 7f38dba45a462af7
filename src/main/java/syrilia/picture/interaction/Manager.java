/*
 * Routes every keyboard and mouse event from the drawing panel to the current mode in ModeManager,
 * and sends keys to the shortcut handler as well. It also gives callers one place to reach the
 * lays, flats, figs, bookmarks and selection, passing each call on to LayManager or SelectManager.
 * Painting stacks the redrawn figs first, then the selection box, then the current mode's
 * feedback. Zooming runs in a fixed order: pick a lay whose zoom range fits the scale, clamp and
 * resize the panel in zoomScreenTo, then scroll in moveViewTo so the same layer point stays at the
 * viewport's centre.
 */
package syrilia.picture.interaction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JViewport;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDBLink;
import syrilia.dynamic.RecordStore;
import syrilia.fig.Fig;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.interaction.mode.NormSelectMode;
import syrilia.util.Algorithm;
import syrilia.util.Bookmark;
import syrilia.util.FloatPoint;

//编辑界面交互管理器
public class Manager
	implements java.awt.event.KeyListener,
		java.awt.event.MouseListener,
		java.awt.event.MouseMotionListener {

    /**
     * All sub-managers share the one DrawPanel given to the constructor, so they all work on the
     * same panel, frame and application property.
     */
    ModeManager modeManager = null;
    public SelectManager selectManager = null;
    LayManager layManager = null;
    RedrawManager redrawManager = null;
    ActionManager actionManager = null;
    DrawPanel drawPanel = null;
    private ShortcutKeyManager shortCut = null;

    /**
     * Byte flags for Fig.setIsFigOnMap; addFig sets FIG_ON_MAP whenever the file has a geo map
     * directory.
     */
    public final static byte FIG_ON_MAP = 1;
    public final static byte FIG_NOTON_MAP = 0;

    /**
     * Builds every sub-manager, and the shortcut handler receives this Manager so its key actions
     * can call back into it.
     */
    public Manager(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
        layManager = new LayManager(drawPanel);
        selectManager = new SelectManager(drawPanel);
        modeManager = new ModeManager(drawPanel);
        actionManager = new ActionManager(drawPanel);
	redrawManager = new RedrawManager(drawPanel);
        shortCut = new ShortcutKeyManager(this);
    }

    /**
     * Builds only the lay and select managers; paint, the event handlers and zooming use the other
     * managers, which this constructor leaves null.
     */
    public Manager(DrawPanel drawPanel ,String s){
	this.drawPanel = drawPanel;
	layManager = new LayManager(drawPanel,"job");
	selectManager = new SelectManager(drawPanel);	
    }

    /**
     * Draw order sets the layering: later calls paint over earlier ones, so selection boxes and
     * mode feedback always show above the figs.
     */
    public void paint(Graphics g) {
	redrawManager.paint(g);	//绘制图元
        selectManager.paint(g);	//绘制选择框
	modeManager.paint(g);	//绘制当前操作模式的效果
    }

    public void redraw(){
	redrawManager.redraw();
    }

    /**
     * Clamps the scale to the current lay's zoom range, min check first, so if the min were above
     * the max the max would win. It then stores the scale and sizes the panel to the lay size
     * times the scale.
     */
    public void zoomScreenTo(float scale) {

        if (scale < layManager.getCurrentFigLay().getMinZoomScale()) {
            scale = layManager.getCurrentFigLay().getMinZoomScale();
        }
        if (scale > layManager.getCurrentFigLay().getMaxZoomScale()) {
            scale = layManager.getCurrentFigLay().getMaxZoomScale();
        }

	drawPanel.getApp().setScreenScale(scale);
	// Example: a lay 1000 wide at scale 1.5 gives a panel 1500 pixels wide; the int cast truncates
	// the fraction.
	drawPanel.setSize(new Dimension((int)(drawPanel.getManager().getLayManager().getCurrentLayWidth()*scale),
					(int)(drawPanel.getManager().getLayManager().getCurrentLayHeight()*scale)));
	drawPanel.setPreferredSize(new Dimension((int)(drawPanel.getManager().getLayManager().getCurrentLayWidth()*scale),
						 (int)(drawPanel.getManager().getLayManager().getCurrentLayHeight()*scale)));
	// Adding the middle panel to the viewport makes it the viewport's view again, so the scroll
	// pane lays out for the new panel size.
	drawPanel.getBaseFrame().drawScrollPane.getViewport().add(drawPanel.getBaseFrame().midPanel);
    }


    /**
     * x and y are in unscaled lay coordinates; they become pixels by multiplying by the stored
     * screen scale before the viewport is scrolled.
     */
    public void moveViewTo(float x,float y){
	
	float scale = PictureApplicationProperty.getApplicationProperty().getScreenScale();

	int xx = (int)(x*scale);
	int yy = (int)(y*scale);
	// The largest scroll offset is the scaled lay size minus the visible viewport size; for a lay
	// 1000 wide at scale 2 in an 800 pixel viewport that is 1200, so x = 700 (pixel 1400) is cut
	// back to 1200.
	int maxX = (int)(drawPanel.getManager().getLayManager().getCurrentLayWidth()*scale-drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getWidth());
	int maxY = (int)(drawPanel.getManager().getLayManager().getCurrentLayHeight()*scale-drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getHeight());
	if(xx > maxX){
	    xx = maxX;
	}
	// The zero check runs after the max check, so when the lay is smaller than the viewport (max
	// negative) the offset ends at 0 and not below it.
	if(xx < 0){
	    xx = 0;
	}
	if(yy > maxY){
	    yy = maxY;
	}
	if(yy < 0){
	    yy = 0;
	}
	
	drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().setViewPosition(new Point(xx,yy));
    }

    public ArrayList getAllExistBookmarks() {
        return layManager.getAllExistBookmarks();
    }
    
    /**
     * Saves the current view as a bookmark: the current lay and flat numbers, the indices of the
     * visible flats in the current lay, and the visible rectangle converted from pixels back to
     * lay units.
     */
    public Bookmark createBookmark(String name) {

	float scale = drawPanel.getApp().getScreenScale();
	
	JViewport viewport = drawPanel.getBaseFrame().getDrawScrollPanel().getViewport();

        Bookmark bookmark = new Bookmark(name);
	bookmark.setLayNumber(layManager.getCurrentFigLayNumber());
	bookmark.setFlatNumber(layManager.getCurrentFigLay().getCurrentFlatNumber());

        ArrayList vfarr = new ArrayList();
        ArrayList flats = layManager.getCurrentFigLay().getFlats();
        // Flat indices are stored as Short values, matching the short flat numbers used elsewhere
        // in this class.
        for (short i = 0; i < flats.size(); i++) {
            if (((Flat) flats.get(i)).isVisible()) {
                vfarr.add( new Short(i) );
            }
        }
        bookmark.setVisibleFlatsNumbers(vfarr);

	bookmark.setFlatNumber(layManager.getCurrentFigLay().getCurrentFlatNumber());

	// Dividing by the scale removes the zoom, e.g. a view position of 300 pixels at scale 1.5 is
	// saved as 200, so the bookmark works at any zoom.
	bookmark.setX( (float)(viewport.getViewPosition().getX()/ scale) );	
	bookmark.setY( (float)(viewport.getViewPosition().getY()/scale) );
	bookmark.setWidth( viewport.getWidth()/scale );
	bookmark.setHeight( viewport.getHeight()/scale );
	
	return bookmark;
    }

    public void addBookmark(Bookmark mark){
    	layManager.addBookmark(mark);
    }

    public void removeBookmark(Bookmark mark){
	layManager.removeBookmark(mark);
    }
    
    public void removeBookmark(String name){
	layManager.removeBookmark(name);
    }
    
    public Bookmark getBookmark(String name){
	return layManager.getBookmark(name);
    }


    /**
     * Passes the point to Algorithm.snap with the application's X and Y snap intervals; when snap
     * catching is off the point is left as it is.
     */
    public void snap(FloatPoint point) {
        if (drawPanel.getApp().isCatchSnap()) {
            Algorithm.snap(point, drawPanel.getApp().getSnapIntervalX(),drawPanel.getApp().getSnapIntervalY());
        }
    }

    public Mode getCurrentMode() {
        return modeManager.getCurrentMode();
    }

    public void setCurrentMode(Mode mode) {
        modeManager.setCurrentMode(mode);
    }

    public ArrayList getSelectedFigs() {
        return selectManager.getSelectedFigs();
    }

    public void setSelectedFigs(ArrayList selectedFigs) {
        selectManager.setSelectedFigs(selectedFigs);
    }

    public ArrayList getUnselectedFigs() {
        return selectManager.getUnselectedFigs();
    }

    public void setUnselectedFigs(ArrayList unselectedFigs) {
        selectManager.setUnselectedFigs(unselectedFigs);
    }

    public Hashtable getIndexFigs() {
        return layManager.getIndexFigs();
    }

    public void setIndexFigs(Hashtable indexFigs) {
        layManager.setIndexFigs(indexFigs);
    }

    public Select getCurrentSelect() {
        return selectManager.getCurrentSelect();
    }

    public void setCurrentSelecte(Select select) {
        selectManager.setCurrentSelecte(select);
    }

    /**
     * The fig goes to LayManager first, then it is flagged as on the map only if the file property
     * has a geo map directory; otherwise its flag is not touched here.
     */
    public void addFig(Fig fig){
    	layManager.addFig(fig);
	if(layManager.getDrawPanel().getFileProperty().getGeoMapDir()!=null){
	   fig.setIsFigOnMap(Manager.FIG_ON_MAP );
	}
    }
    	
    public void addDBLinkage(DBlinkage link){
	layManager.addDBLinkage(link);
    }
    
    public void addFigElement(FigElement ele){
    	layManager.addFigElement(ele);
    }

    public void addRecordStore(RecordStore store){
    	layManager.addRecordStore(store);
    }   

    public void createFigLay(){
	layManager.createFigLay();
    }
    
    public void deleteFigLay(short number){
	layManager.deleteFigLay(number);
    }
    
    public void deleteFigLay(FigLay lay){
	layManager.deleteFigLay(lay);
    }
    
    public void deleteCurrentFigLay(){
	layManager.deleteCurrentFigLay();
    }

    public void clearCurrentFigLay() {
    	layManager.clearCurrentFigLay();
    }
    
    public void createFlat(){
	layManager.createFlat();
    }
    
    public void deleteFlat(Flat flat){
	layManager.deleteFlat(flat);
    }
    
    public void deleteFlat(short number){
	layManager.deleteFlat(number);
    }
    
    public void deleteCurrentFlat(){
	layManager.deleteCurrentFlat();
    }

    public void clearCurrentFlat() {
    	layManager.clearCurrentFlat();
    }

    public void clearAllFlats() {
    	layManager.clearAllFlats();
    }

    /**
     * number is a position in LayManager's lay list, not a filtered index, and the same holds for
     * the other lay accessors below.
     */
    public String getFigLayName(short number){
    	FigLay lay = layManager.getFigLays().get(number);
	return lay.getName();
    }
    
    public void setFigLayName(short number, String name){
    	FigLay lay = layManager.getFigLays().get(number);
	lay.setName(name);
    }

    public boolean isFigLayExist(short figLayNumber) {
        FigLay lay = layManager.getFigLays().get(figLayNumber);
	return lay.isExist();
    }

    public void setFigLayExist(short figLayNumber, boolean ifExist) {
    	FigLay lay = layManager.getFigLays().get(figLayNumber);
	lay.setExist( ifExist);
    }

    /**
     * The flat methods work only on flats of the current lay, so their numbers mean something else
     * after the current lay changes.
     */
    public String getFlatName(short number){
    	return this.layManager.getCurrentFigLay().getFlatName(number);
    }
    
    public void setFlatName(short number, String name){
    	this.layManager.getCurrentFigLay().setFlatName(number, name);
    }

    public boolean isFlatVisible(short flatNumber) {
    	return this.layManager.getCurrentFigLay().isFlatVisible(flatNumber);
    }

    public void setFlatVisible(short flatNumber, boolean ifVisible) {
    	this.layManager.getCurrentFigLay().setFlatVisible(flatNumber, ifVisible);
    }

    public boolean isFlatExist(short flatNumber) {
    	return this.layManager.getCurrentFigLay().isFlatExist(flatNumber);
    }

    public void setFlatExist(short flatNumber, boolean ifExist) {
    	this.layManager.getCurrentFigLay().setFlatExist(flatNumber, ifExist);
    }

    /**
     * Keeps only lays whose exist flag is true; the result is re-indexed from 0, so its positions
     * need not match the lay numbers used by getFigLayName and similar methods.
     */
    public ArrayList getAllExistFigLays(){
    	ArrayList layers = new ArrayList();
    	for(int i=0;i<this.getLayManager().getFigLays().size();i++){
	    if(layManager.getFigLays().get(i).isExist()){
	    	layers.add(layManager.getFigLays().get(i));
	    }
    	}
    	return layers;
    }

    public void setFigLays(ArrayList<FigLay> _lays){
    	this.layManager.setFigLays(_lays);
    }    
    
    public short getCreateFigLayNumber(){
    	return this.layManager.getCreateFigLayNumber();
    }    

    /**
     * Same filter as getAllExistFigLays, applied to the flats of the current lay.
     */
    public ArrayList getAllExistFlats() {
        ArrayList allFlats = new ArrayList();
        for (int i = 0; i < this.getLayManager().getCurrentFigLay().
             getFlats().size(); i++) {
            if ( this.layManager.getCurrentFigLay().getFlats().get(i).
                isExist()) {
                allFlats.add(this.layManager.getCurrentFigLay().getFlats().get(i));
            }
        }
        return allFlats;
    }

    public void setFlats(ArrayList<Flat> flats){
    	this.layManager.getCurrentFigLay().setFlats(flats);
    }

    public short getCreateFlatNumber(){
    	return this.layManager.getCurrentFigLay().getCreateFlatNumber();
    }

    public ArrayList getAllVisibledFigs() {
        return layManager.getAllVisibledFigs();
    }
    
    public ArrayList getAllVisibledRecordStores(){
    	return layManager.getAllVisibledRecordStrore();
    }

    public ArrayList<Fig> getAllFigs(){
    	return layManager.getAllFigs();
    }

    public ArrayList getAllVisibledDBLinkages(){
    	return layManager.getAllVisibledDBLinkages();
    }

    public void addHisDBLink(HisDBLink link){
    	layManager.addHisDBLink(link);
    }
    
    public ArrayList getAllVisibledHisDBLink(){
    	return layManager.getAllVisibledHisDBLink();
    }

    public ArrayList getAllVisibledFigElements(){
    	return layManager.getAllVisibledFigElements();
    }

    public int getBufferedImageWidth(){
    	return redrawManager.getBufferedImage().getWidth(drawPanel);
    }

    public int getBufferedImageHeight(){
    	return redrawManager.getBufferedImage().getHeight(drawPanel);
    }

    public void changeBufferedImageSize(){
   	redrawManager.changeBufferedImageSize();
    }

    public ModeManager getModeManager() {
        return modeManager;
    }

    public void setModeManager(ModeManager modeManager) {
        this.modeManager = modeManager;
    }

    public SelectManager getSelectManager() {
        return selectManager;
    }

    public void setSelectManager(SelectManager selectManager) {
        this.selectManager = selectManager;
    }

    public LayManager getLayManager() {
        return layManager;
    }

    public void setLayManager(LayManager layManager) {
        this.layManager = layManager;
    }

    public RedrawManager getRedrawManager() {
        return redrawManager;
    }

    public void setRedrawManager(RedrawManager redrawManager) {
        this.redrawManager = redrawManager;
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    /**
     * Clicks the toolbar's select button so the toolbar shows the default tool, and resets the
     * frame cursor.
     */
    public void backToDefaultMode() {
        drawPanel.getBaseFrame().editToolBar.selectButton.doClick();
        drawPanel.getBaseFrame().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        // The old mode's quit runs before it is replaced, because ModeManager.setCurrentMode only
        // swaps the reference.
        getCurrentMode().quit();
        setCurrentMode(new NormSelectMode(drawPanel));
    }
    
    public PictureApplicationProperty getApplicationProperty() {
        return drawPanel.getApp();
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }
    
    /**
     * The mode handles the key first and the shortcut handler second, so both always see every key
     * press.
     */
    @Override
    public void keyPressed(KeyEvent event) {
        modeManager.keyPressed(event);
        shortCut.invokeShortCutKey(event);
    }

    /**
     * Only the shortcut handler sees key releases; ModeManager ignores them.
     */
    @Override
    public void keyReleased(KeyEvent event) {
        shortCut.invokeShortCutKey(event);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        modeManager.mouseClicked(event);
    }
    
    @Override
    public void mousePressed(MouseEvent event) {
        modeManager.mousePressed(event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        modeManager.mouseReleased(event);
    }

    /**
     * The hand cursor is shown only while the free drag tool is selected, and mouseExited puts the
     * default cursor back under the same condition.
     */
    @Override
    public void mouseEntered(MouseEvent event) {
        if (drawPanel.getBaseFrame().getEditToolBar().getFreeDragButton().
            isSelected()) {
            drawPanel.getBaseFrame().setCursor(Cursor.HAND_CURSOR);
        }
    }
    
    @Override
    public void mouseExited(MouseEvent event) {
        if (drawPanel.getBaseFrame().getEditToolBar().getFreeDragButton().
            isSelected()) {
            drawPanel.getBaseFrame().setCursor(Cursor.DEFAULT_CURSOR);
        }

    }
    
    /**
     * Zooms to scale around the viewport centre. When the scale falls outside the current lay's
     * range, it moves to an existing lay whose range holds the scale, or else to the closest range
     * edge of another lay.
     */
    public void zoomSurroundCenterTo(float scale) {
    	float oldScale = PictureApplicationProperty.getApplicationProperty().getScreenScale();
    	JViewport viewport = this.drawPanel.getBaseFrame().drawScrollPane.getViewport();
    	// The viewport centre in lay units at the old scale, e.g. view x 400, width 800, scale 1
    	// gives 800; this point is re-centred at the end.
    	float oldx =  (float) ( viewport.getViewPosition().getX() + viewport.getWidth()/ 2)/oldScale;
    	float oldy =  (float) ( viewport.getViewPosition().getY() + viewport.getHeight()/ 2)/oldScale;

        float aimScale = scale;
        ArrayList figLays = layManager.getFigLays();
        // Only runs when zooming in past the current lay's max; lays without the exist flag are
        // skipped.
        if (scale > layManager.getCurrentFigLay().getMaxZoomScale()) {
            int i = 0;
            float minScale = 0;
            FigLay minFigLay = null;

            float maxScale = this.layManager.getCurrentFigLay().
                getMaxZoomScale();
            FigLay maxFigLay = this.layManager.getCurrentFigLay();

            for (; i < figLays.size(); i++) {
                FigLay figLay = (FigLay) figLays.get(i);

                if (!figLay.isExist() ) {
                    continue;
                }
                // The first existing lay whose range holds the scale becomes current, and its fig
                // primitives, meta data and unselected list are rebuilt; the break leaves i below
                // the size, which skips the fallback.
                if ( (scale >= figLay.getMinZoomScale()) &&
                    (scale <= figLay.getMaxZoomScale())) {
                    this.layManager.setCurrentFigLay(i);
                    layManager.updateAllFigPrimitive();
		    layManager.updateAllFigMeta();
		    this.drawPanel.getManager().getSelectManager().updateUnselectedFigs();
                    break;
                } else {
                    // Tracks, among lays that start above the requested scale, the one with the
                    // smallest min, which is the nearest lay further in.
                    if (scale < figLay.getMinZoomScale()) {
                        if (minFigLay == null) {
                            minScale = figLay.getMinZoomScale();
                            minFigLay = figLay;
                        }
                        else {
                            if (minScale > figLay.getMinZoomScale()) {
                                minScale = figLay.getMinZoomScale();
                                minFigLay = figLay;
                            }
                        }
                    }
                    // Until a lay above the scale is found, tracks the lay with the largest max,
                    // starting from the current lay; it is used only when no lay lies above.
                    if ( (minFigLay == null) && (scale > figLay.getMaxZoomScale())) {
                        if (maxScale < figLay.getMaxZoomScale()) {
                            maxScale = figLay.getMaxZoomScale();
                            maxFigLay = figLay;
                        }
                    }
                }
            }
            // Example: current lay [0.5, 1] and another lay [2, 4], request 1.5; neither holds
            // 1.5, the second lay starts above it, so the scale becomes 2 and that lay becomes
            // current.
            if (i >= figLays.size()) { //图层循环完后还没找到满足条件的
                if (minFigLay != null) {
                    aimScale = minScale;
                    this.layManager.setCurrentFigLay(minFigLay);
                }
                else {
                    aimScale = maxScale;
                    this.layManager.setCurrentFigLay(maxFigLay);
                }
            }
        }

        // Mirror of the block above for zooming out below the current lay's min; it uses aimScale,
        // so it also checks a lay chosen by the first block.
        if (aimScale < this.layManager.getCurrentFigLay().getMinZoomScale()) {
            int i = 0;
            float maxScale = 0;
            FigLay maxFigLay = null;

            float minScale = this.layManager.getCurrentFigLay().
                getMinZoomScale();
            FigLay minFigLay = this.layManager.getCurrentFigLay();

            for (; i < figLays.size(); i++) {
                FigLay figLay = (FigLay) figLays.get(i);

                if ( !(figLay.isExist() ))
                    continue;
                if ( (aimScale >= figLay.getMinZoomScale()) &&
                    (aimScale <= figLay.getMaxZoomScale())) {
                    this.layManager.setCurrentFigLay(i);
                    layManager.updateAllFigPrimitive();
		    layManager.updateAllFigMeta();
		    this.drawPanel.getManager().getSelectManager().updateUnselectedFigs();
                    break;
                }
                else {
                    // Tracks, among lays that end below the scale, the one with the largest max,
                    // the nearest lay further out.
                    if (aimScale > figLay.getMaxZoomScale()) {
                        if (maxFigLay == null) {
                            maxScale = figLay.getMaxZoomScale();
                            maxFigLay = figLay;
                        }
                        else {
                            if (maxScale < figLay.getMaxZoomScale()) {
                                maxScale = figLay.getMaxZoomScale();
                                maxFigLay = figLay;
                            }
                        }
                    }
                    // Until a lay below the scale is found, keeps the lay with the smallest min as
                    // the fallback, starting from the current lay.
                    if ( (maxFigLay == null) && (aimScale < figLay.getMinZoomScale())) {
                        if (minScale > figLay.getMinZoomScale()) {
                            minScale = figLay.getMinZoomScale();
                            minFigLay = figLay;
                        }
                    }
                }
            }
            // With no lay holding the scale, the nearest lay below wins at its max; otherwise the
            // lowest min is used.
            if (i >= figLays.size()) {
                //逻辑图层循环完，没有合适的；
                if (maxFigLay != null) {
                    aimScale = maxScale;
                    this.layManager.setCurrentFigLay(maxFigLay);
                }
                else {
                    aimScale = minScale;
                    this.layManager.setCurrentFigLay(minFigLay);
                }
            }
        }
        
        // zoomScreenTo clamps again to the now current lay, then the view is shifted back by half
        // the viewport in lay units.
        this.zoomScreenTo(aimScale);
        // Example: centre 800, viewport 800 wide, new scale 2 gives x = 800 - 400/2 = 600, pixel
        // 1200, so the centre pixel 1600 maps back to 800.
        this.moveViewTo(oldx-(viewport.getWidth()/2)/aimScale, 
        		oldy-(viewport.getHeight()/2)/aimScale);
    }

    /**
     * Keeps the stored scale, clamped to the current lay's range; both scales are read before
     * clamping, so the centre is measured at the scale still in use.
     */
    public void updateScreenScale() {
        float aimScale = PictureApplicationProperty.getApplicationProperty().getScreenScale();
        
        float oldScale = PictureApplicationProperty.getApplicationProperty().getScreenScale();
    	JViewport viewport = this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport();
    	float oldx =  (float) ( viewport.getViewPosition().getX() + viewport.getWidth()/ 2)/oldScale;
    	float oldy =  (float) ( viewport.getViewPosition().getY() + viewport.getHeight()/ 2)/oldScale;

        // Max is checked before min, so if a lay's min were above its max the min would win, which
        // is the reverse of zoomScreenTo.
        if (aimScale > layManager.getCurrentFigLay().getMaxZoomScale()) {
            aimScale = layManager.getCurrentFigLay().getMaxZoomScale();
        }
        
        if (aimScale < layManager.getCurrentFigLay().getMinZoomScale()) {
            aimScale = layManager.getCurrentFigLay().getMinZoomScale();
        }
        
        this.zoomScreenTo(aimScale);
        this.moveViewTo(oldx-(viewport.getWidth()/2)/aimScale, 
        		oldy-(viewport.getHeight()/2)/aimScale);
    }

    /**
     * Each lay jump switches the lay in LayManager, rebuilds the unselected figs, redraws, and
     * only then clamps the scale to the new lay's range and re-centres.
     */
    public void jumpToPreviousLay() {
	layManager.jumpToPreviousLay();
	// Only the previous and next jumps resize the buffered image before the redraw.
	this.getRedrawManager().changeBufferedImageSize();
	this.getSelectManager().updateUnselectedFigs();
	this.redrawManager.redraw();
	this.updateScreenScale();
    }

    public void jumpToNextLay() {
	layManager.jumpToNextLay();
        this.getDrawPanel().getManager().getRedrawManager().changeBufferedImageSize();
        this.getSelectManager().updateUnselectedFigs();
        this.redrawManager.redraw();
	this.updateScreenScale();
    }

    public void jumpToTheFirstLay(){
	layManager.jumpToTheFirstLay();
        this.getSelectManager().updateUnselectedFigs();
        this.redrawManager.redraw();
	this.updateScreenScale();
    }

    public void jumpToTheLastLay(){
	layManager.jumpToTheLastLay();
        this.getSelectManager().updateUnselectedFigs();
        this.redrawManager.redraw();
	this.updateScreenScale();
    }
    
    public void jumpToLay(int number){
	layManager.jumpToLay(number);
        this.getSelectManager().updateUnselectedFigs();
        this.redrawManager.redraw();
	this.updateScreenScale();
    }

/**
 * The status bar shows the pointer in lay units in slots 2 and 3, e.g. pixel x 300 at scale 1.5
 * shows 200.0, before the mode gets the drag.
 */
@Override
public void mouseDragged(MouseEvent event) {
    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(" x: " +
		    event.getX() / this.getApplicationProperty().getScreenScale(),2);
    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(" y: " +
		    event.getY() / this.getApplicationProperty().getScreenScale(),3);
    modeManager.mouseDragged(event);
}

/**
 * Same coordinate display as mouseDragged, followed by the move being passed to the mode.
 */
@Override
public void mouseMoved(MouseEvent event) {
    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(" x: " +
		    event.getX() / this.getApplicationProperty().getScreenScale(),2);
    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(" y: " +
		    event.getY() / this.getApplicationProperty().getScreenScale(),3);
    modeManager.mouseMoved(event);
}

/**
 * The flag is passed to LayManager, which decides whether hidden figs are left out.
 */
public ArrayList getAllFigs(boolean ifOnlyVisible) {
    return layManager.getAllFigs(ifOnlyVisible);
}
}
