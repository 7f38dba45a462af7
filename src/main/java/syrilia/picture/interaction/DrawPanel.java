/*
 * Swing canvas that shows a drawing and exports it as an image. Painting and input go to a Manager
 * built in the constructor, which is registered as the key, mouse and motion listener.
 * paintComponent hands that Manager a Graphics2D copy, and repaint also refreshes an attached
 * BrowsePanel. The owning BaseFrame supplies the toolbar, navigation frame and application
 * settings this panel reads, so it must be set before the panel is painted or gets mouse events.
 * Both export methods draw the Manager's visible figures into an off-screen BufferedImage sized
 * from the current lay and scaled by an AffineTransform.
 */
package syrilia.picture.interaction;

import ccui.design.CCUIEditingContext;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JViewport;

import syrilia.fig.Fig;
import syrilia.fig.OuterLink;
import syrilia.fig.StaticFinals;
import syrilia.picture.BaseFrame;
import syrilia.picture.BrowsePanel;
import syrilia.picture.FileProperty;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.tools.DropTool;

import sun.awt.image.codec.JPEGImageEncoderImpl;

public class DrawPanel extends JPanel implements ExportImgAble,OuterLink {

	BaseFrame baseFrame=null;
    FileProperty fileProperty=null;
    Manager manager=null;
    
    
    BrowsePanel browsePanel = null;
    boolean imageUpdateFlag = false;
    
    /**
     * Set to 1 on the first paintComponent call and never changed again, so the frame resize step
     * there runs only once.
     */
    private int paintTimes= 0;
    
    private boolean isShowNodeName = false;
    
    private boolean isShowCircuitryNodeName = false;
    
    private boolean isShowEquipKeyWordName = false;
    
    private Map scriptFunctionsMap = new HashMap(); 
    /*
     * 画面的上下文编辑环境
     */
    private CCUIEditingContext editContext = new CCUISyriLiaContext();
    
    /**
     * Stays empty until a constructor or setFileType sets it; setPictureFigsOnMap acts only when
     * it is "geo".
     */
    private String fileType = "";
    
    /**
     * 当前的色彩模式。
     */
    private volatile int colorMode = StaticFinals.DEFAULT_COLOR;
    
    /**
     * 获取当前的色彩模式。
     */
    public int getColorMode() {
        return colorMode;
    }

    /**
     * 设置当前的色彩模式。
     * @param colorMode
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    /**
     * The figure area gets a FileProperty with the given size and a black colour. The preferred
     * size truncates its draw-panel dimensions to int, so 800.9 becomes 800.
     */
    public DrawPanel(BaseFrame baseFrame, float width, float height,String fileType) {
        this.baseFrame = baseFrame;
        this.fileType = fileType;
        fileProperty = new FileProperty(width,height,Color.black);
        this.setPreferredSize(new Dimension((int)fileProperty.getDrawPanelWidth(),
                                            (int)fileProperty.getDrawPanelHeight()));
        
        manager = new Manager(this);
        // Runs only after the Manager exists, because it is reached through that Manager's redraw
        // manager.
        manager.getRedrawManager().changeBufferedImageSize();
        

        // The Manager gets keys, clicks and drags directly; the two adapters below only switch the
        // frame cursor on enter and exit.
        this.addKeyListener(manager);
        this.addMouseListener(manager);
        this.addMouseMotionListener(manager);
        this.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                this_mouseEntered(e);
            }
        });
        this.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent e) {
                this_mouseExited(e);
            }
        });
        
        // Registered with both DropTool and DropReceiverManager, so either drop mechanism can
        // deliver to this panel.
        DropTool.registorDropReceiver(this);
        this.setLayout(null);
        DropReceiverManager.registorDropReceiver(this);
        // Non-opaque, so Swing paints whatever lies behind the panel before this panel's
        // paintComponent runs.
        this.setOpaque(false);
    }
    /**
     * Narrows both doubles to float, which keeps only about 7 significant digits.
     */
    public DrawPanel(BaseFrame baseFrame, double width, double height,String fileType) {
        this(baseFrame,(float)width,(float)height,fileType);
    }
    
    /**
     * Creates only the Manager and passes fileType to it. fileProperty stays null and fileType
     * keeps its empty default. No listeners, preferred size or drop registration are set up.
     */
    public DrawPanel(BaseFrame baseFrame,String fileType){
    	this.baseFrame = baseFrame;
    	manager = new Manager(this,fileType);
    }
    
    public void paintComponent(Graphics g) {
        
        // 首次绘制时微调一次窗口尺寸，促使布局刷新
        if(paintTimes==0){
            paintTimes ++;
            // On the first paint, shrinking the frame by one pixel and restoring it forces a
            // relayout. Blit scrolling is switched on for the drawing viewport at the same time.
            Dimension d = baseFrame.getSize();
            baseFrame.setSize(d.width-1,d.height-1);
            baseFrame.setSize(d);
            baseFrame.getDrawScrollPanel().getViewport().setScrollMode(
                    JViewport.BLIT_SCROLL_MODE);
        }
        
        // Nothing is drawn while the frame reports its minimum size.
        if (baseFrame.isMinSize()) return;
        
        // A copy, so any transform or clip the Manager sets does not carry over to the Graphics
        // that Swing reuses.
        Graphics2D g2 = (Graphics2D)g.create();
        
        manager.paint(g2);
       
        // Keeps the navigation panel in step with each redraw, but only while its frame is
        // showing.
        if(baseFrame.getNavigationFrame().isVisible())
            baseFrame.getNavigationFrame().navigationPanel.repaint();
       
    }
    /**
     * 将画板绘制内容作为Jpg文件导出
     *
     */
    public void paintToJpgFile(File exportFile,float horScale,float verScale){
        // A null file returns before any image is allocated.
        if(exportFile == null) return;
        
        float width =  getManager().getLayManager().getCurrentLayWidth();
        float height = getManager().getLayManager().getCurrentLayHeight();
        
        // Scales are fractions, with 1.0 meaning 100%. The image size is truncated to int, so a
        // 400.7-wide lay at 0.5 gives 200. A product under 1 gives 0, and the BufferedImage
        // constructor rejects that with an IllegalArgumentException before the try below.
        width *= horScale;
        height *= verScale;
    	
        BufferedImage bufferedImage = new BufferedImage((int)width,
                                            (int)height,syrilia.browser.control.RedrawManager.BUFFEREDIMAGETYPE);
        Graphics2D g = (Graphics2D)bufferedImage.getGraphics();
        
        // The same scale goes onto the Graphics, so the background and figures paint in lay
        // coordinates and come out scaled to fill the image.
        AffineTransform af = new AffineTransform();
        af.setToScale(horScale,verScale);
        g.transform(af);
        
        // The background is painted first so the figures draw over it.
        getManager().getLayManager().getBackgroundLay().paint(g);
        ListIterator fe = getManager().getAllVisibledFigs().listIterator();
        
        // Only figures whose exist flag is set are drawn, in list order, so later figures cover
        // earlier ones.
        while(fe.hasNext()){
            Fig fig = (Fig)fe.next();
            if(fig.getExistFlag())
                fig.paint(g);
        }
        
        // Any failure while opening, encoding or closing is caught and only printed to standard
        // output; the caller gets no signal.
        try{
            FileOutputStream out = new FileOutputStream(exportFile);

            JPEGImageEncoderImpl encoder = new JPEGImageEncoderImpl(out);

            encoder.encode(bufferedImage);

            out.close();
        }catch(Exception e){
            System.out.println("write jpg file error");
        }        
    }
    /**
     * Sizes and scales the image as paintToJpgFile does, but paints no background lay, only the
     * visible figures, and ImageIO writes the result as PNG.
     */
    public void paintToPNGFile(File exportFile,float horScale,float verScale){
    	 if(exportFile == null) return;
         
         float width =  getManager().getLayManager().getCurrentLayWidth();
         float height = getManager().getLayManager().getCurrentLayHeight();
         
         width *= horScale;
         height *= verScale;
     	
         BufferedImage bufferedImage = new BufferedImage((int)width,
                                             (int)height,syrilia.browser.control.RedrawManager.BUFFEREDIMAGETYPE);
         Graphics2D g = (Graphics2D)bufferedImage.getGraphics();
         AffineTransform af = new AffineTransform();
         af.setToScale(horScale,verScale);
         g.transform(af);
        
         ListIterator fe = getManager().getAllVisibledFigs().listIterator();
         
         while(fe.hasNext()){
             Fig fig = (Fig)fe.next();
             if(fig.getExistFlag())
                 fig.paint(g);
         }
         
         // As in the JPEG path, errors are caught and printed, and nothing is thrown to the
         // caller.
         try{
             FileOutputStream out = new FileOutputStream(exportFile);

             ImageIO.write(bufferedImage, "png", out);

             out.close();
         }catch(Exception e){
             System.out.println("write jpg file error");
         }       
    }
    
    
    public BaseFrame getBaseFrame() {
        return baseFrame;
    }

    public void setBaseFrame(BaseFrame baseFrame) {
        this.baseFrame = baseFrame;
    }

    public FileProperty getFileProperty() {
        return fileProperty;
    }

    public void setFileProperty(FileProperty fileProperty) {
        this.fileProperty = fileProperty;
    }

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }

    public void setBrowsePanel(BrowsePanel browsePanel) {
        this.browsePanel = browsePanel;
    }
    
    public JPanel getBrowsePanel() {
        return browsePanel;
    }

    /**
     * Also repaints the BrowsePanel once one is attached, so both views refresh together. The null
     * check covers the time before setBrowsePanel is called.
     */
    public void repaint() {
        super.repaint();
        if(browsePanel != null)
            browsePanel.repaint();
    }

    void this_mouseEntered(MouseEvent e) {
        // The hand cursor shows only while the free-drag toolbar button is selected; the exit
        // handler restores the default cursor under the same condition.
        if(baseFrame.getEditToolBar().getFreeDragButton().isSelected())
            baseFrame.setCursor(Cursor.HAND_CURSOR);
    }

    void this_mouseExited(MouseEvent e) {
        if(baseFrame.getEditToolBar().getFreeDragButton().isSelected())
            baseFrame.setCursor(Cursor.DEFAULT_CURSOR);
    }
    
    
    public void setIsShowNodeName (boolean isShowNodeName){
    	this.isShowNodeName = isShowNodeName;
    }
    
    public boolean getIsShowNodeName(){
    	return isShowNodeName;
    }
    
    public void setIsShowCircuitryNodeName (boolean isShowCircuitryNodeName){
    	this.isShowCircuitryNodeName = isShowCircuitryNodeName;
    }
    
    public boolean getIsShowCircuitryNodeName(){
    	return this.isShowCircuitryNodeName ;
    }
    
    public void setIsShowEquipKeyWordName (boolean isShowEquipKeyWordName){
    	this.isShowEquipKeyWordName = isShowEquipKeyWordName;
    }
    
    public boolean getIsShowEquipKeyWordName(){
    	return this.isShowEquipKeyWordName;
    }
    
    public boolean isBayEditMode(){ // 判断是否是在编辑bay
    	return getManager().getLayManager().getEditMode()== 2;    
    }
    // 获得当前数据库类型
    public byte getCurrentWDBType(){
    	return baseFrame.getEditToolBar().getCurrentDBType();
    }
    // 获得当前数据库名称
    public String getCurrentWDBString(){
    	return baseFrame.getEditToolBar().getCurrentWDBString();
    }
    public Map getScriptFunctionsMap() {
		return scriptFunctionsMap;
	}
	public void setScriptFunctionsMap(Map scriptFunctionsMap) {
		this.scriptFunctionsMap = scriptFunctionsMap;
	}
	
	
	/**
     * 获得画面编辑的上下文环境
     */
    public CCUIEditingContext getEditContext() {
        // Recreated lazily if setEditContext stored null, so callers never get null here.
        if(editContext == null){
            editContext = new CCUISyriLiaContext();
        }
        return editContext;
    }

    /**
     * 设置画面编辑的上下文环境
     * @param editContext
     */
    public void setEditContext(CCUIEditingContext editContext) {
        this.editContext = editContext;
    }
    
    /**
     * 获取画面所有图元，将其状态设置为地图上显示
     *
     */
    public void setPictureFigsOnMap(){
    	// Only "geo" files are marked; for any other type this does nothing. Every figure from
    	// getAllFigs, not just the visible list used for export, gets the on-map flag 1.
    	if(this.getFileType().equals("geo")){
    		ArrayList figsVector = getManager().getAllFigs();
        	for(int i=0;i<figsVector.size();i++){
        		((Fig)figsVector.get(i)).setIsFigOnMap((byte) 1);
        	}
    	}
    }
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	/**
	 * Reaches the application settings through the BaseFrame, so one must be set.
	 */
	public PictureApplicationProperty getApp() {
		return getBaseFrame().getApplicationProperty();
	}
    
}
