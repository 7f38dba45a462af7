/*
 * Interactive drawing-panel mode that places a tag icon next to a hit figure. The constructor
 * looks up the tag definition for tagType, builds the icon through FreeTagTool and records its
 * width and height. After that, mouseMoved recenters the icon under the cursor, a left press
 * commits its position through FreeTagTool.optTagSet, and a right press cancels; both presses
 * return the manager to default mode. paint draws the icon, but depending on the localRegion and
 * isAutoTag settings it may instead commit the tag at the parent's center at once through
 * isTagModth. Only the second constructor sets hitInfo, which mousePressed, mouseMoved and
 * isTagModth all dereference.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.freetag.FreeTagTool;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import scada.opers.browser.BrowserSCADAHitInfo;

import support.SystemConfig;
import support.custominfo.InfoManager;
import support.custominfo.TagInfo;

public class CreateFreeTagMode extends Mode {
	
	/**
	 * Tag definition fetched from InfoManager under the tag type's decimal text; its icon name
	 * picks the icon file.
	 */
	private TagInfo primFileInfo = null;
	
	private FigIcon newFig = null;
	
	private Fig parentFig;
	
	/**
	 * Reused holder for the icon's current center in unscaled drawing coordinates, written by
	 * mouseMoved and isTagModth.
	 */
	private FloatPoint anchorPoint = new FloatPoint();
	
	/**
	 * Taken once from the created icon's bounding box, so every repositioning keeps the same size
	 * around the new center.
	 */
	private float width = 0;
	
	private float height = 0;
	
	private long tagType = 0l;
	
	private BrowserSCADAHitInfo hitInfo = null;
	
	private String tagNote = null;
	private int tagTermType = -1;
	private boolean isBayTag = false;
	private boolean isNoteTag = false;
	
	public CreateFreeTagMode(DrawPanel drawPanel, int tagTermType, Fig parentFig, long tagType) {
		super(drawPanel);
		
		String localRegion = SystemConfig.getConfigProperties("system.properties").get("localRegion")+"";
		// With localRegion FJ and a circuitry parent, the parent's center is moved to its locator
		// point before anything reads it. Clamping and auto-placement are then measured from the
		// locator. A missing key concatenates to the text "null", which matches no region.
		if(!localRegion.equals("") && localRegion.equals("FJ")){
			if(parentFig instanceof FigCircuitry){
				((FigCircuitry)parentFig).setCenterX(((FigCircuitry)parentFig).getLocatorX());
				((FigCircuitry)parentFig).setCenterY(((FigCircuitry)parentFig).getLocatorY());
			}
		}
		
		this.parentFig = parentFig;
		
		this.tagType = tagType;
		
		this.tagTermType = tagTermType;
		
		// The info set is keyed by the decimal text of tagType, for example type 12 is looked up
		// as "12"; the constructor cannot proceed without an entry for it.
		primFileInfo = (TagInfo)InfoManager.getInfoSet(drawPanel.getDomainName(), drawPanel.getContextName(),
				TagInfo.getInfoName()).get(String.valueOf(tagType));
		
		
		// The icon file name is the definition's icon name with ".bzp.icn.g" appended.
		newFig =  
			
			FreeTagTool.getFigTag(
					drawPanel,
						new FileInfo(this.primFileInfo.getIconName()+".bzp.icn.g"),
								-1,
								tagType,
								-1,
								null,
								-1,
								-1,
								-1,
								-1) ;
		
		newFig.setVisible(this.parentFig.isVisible());
		
		// For example, a left-top x of 10 and a right-low x of 34 give width 24, so later boxes
		// span the center plus or minus 12.
		width = newFig.getRightLowX()-newFig.getLeftTopX();
		
		height = newFig.getRightLowY()-newFig.getLeftTopY();
		
		drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
	}
	
	public CreateFreeTagMode(BrowserSCADAHitInfo hitInfo,
								boolean isBayTag, 
								int tagTermType,								
								long tagType,
								String note,
								boolean isNoteTag,
								Browser browser){
		this(browser.getDrawPanel(),tagTermType, 
					(Fig)hitInfo.getHitTarget(), 
					tagType);
		this.hitInfo = hitInfo;
		this.tagNote = note;
		this.tagTermType = tagTermType;
		this.isBayTag = isBayTag;
		this.isNoteTag = isNoteTag;
	}
    
	public void mousePressed(MouseEvent e) {
		// A right press leaves without saving anything.
		if (SwingUtilities.isRightMouseButton(e)) {
			drawPanel.getManager().backToDefaultMode();
			drawPanel.getManager().redraw();
			drawPanel.repaint();
		} else {
			int initLeftTopX, initLeftTopY;									
			
			initLeftTopX = (int)(e.getX()/
					(applicationProperty.getScreenScale()*applicationProperty.getWidthScale())-width /2f);
			initLeftTopY = (int)(e.getY()/
					(applicationProperty.getScreenScale()*applicationProperty.getHighScale())-height/2f);
			
			// Commits the icon's current position as last set by mouseMoved, not the press point,
			// then refreshes the tag primitives and redraws before leaving the mode.
			FreeTagTool.optTagSet(hitInfo, (int)newFig.getX(), (int)newFig.getY(), isBayTag, tagTermType, tagType, tagNote, isNoteTag);
			hitInfo.getBrowser().refreshPicAllTagPrim();
			hitInfo
			.getBrowser().redrawAndRepaint();;
			drawPanel.getManager().backToDefaultMode();
		} 

	}
	
	public void mouseMoved(MouseEvent e){
		float x, y;
		// Screen pixels divided by screen scale times axis scale give drawing coordinates; pixel x
		// 300 at screen scale 1.5 and width scale 2 gives 100.
		x = e.getX()/(applicationProperty.getScreenScale()*applicationProperty.getWidthScale());
		y = e.getY()/(applicationProperty.getScreenScale()*applicationProperty.getHighScale());
		
		// keep the tag within 40 units of its parent figure, except for relay signals
		if(!"relaysig".equals(hitInfo.getTableName())){
			// Each axis is clamped on its own, giving a square limit: with parent center x 100,
			// cursor x 160 becomes 140 and cursor x 50 becomes 60.
			if(x-parentFig.getCenterX()>40f) x = parentFig.getCenterX()+40f; 
			if(y-parentFig.getCenterY()>40f) y = parentFig.getCenterY()+40f; 
			if(x-parentFig.getCenterX()<-40f) x = parentFig.getCenterX()-40f; 
			if(y-parentFig.getCenterY()<-40f) y = parentFig.getCenterY()-40f; 
		}

		anchorPoint.setX(x);

		anchorPoint.setY(y);
		
		// The corners are rebuilt from the fixed width and height, so the box moves without
		// resizing.
		newFig.setCenterX(anchorPoint.getX());

		newFig.setCenterY(anchorPoint.getY());

		newFig.setLeftTopX(anchorPoint.getX()-width/2f);

		newFig.setLeftTopY(anchorPoint.getY()-height/2f);

		newFig.setRightLowX(anchorPoint.getX()+width/2f);

		newFig.setRightLowY(anchorPoint.getY()+height/2f);
		
        drawPanel.repaint();
	}
	   
	public void quit() {		
	       	
	}
	
	public void paint(Graphics g) {
        // Drawing on a copy keeps the scale transform below from changing the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        // The shared transform is reset to the same scale the mouse handlers divide by, so icon
        // coordinates line up with the cursor.
        applicationProperty.getAt().setToScale(
        		 applicationProperty.getScreenScale()
                 * applicationProperty.getWidthScale(),
        		 applicationProperty.getScreenScale()
                 * applicationProperty.getHighScale());
        
        g2.transform(applicationProperty.getAt());

       
        if (newFig != null ) {

        	newFig.paint(g2);
        }
          String localRegion = SystemConfig.getConfigProperties("system.properties").get("localRegion")+"";  
         // In FJ or TJ, a missing isAutoTag means no auto-placement, "1" auto-places except for an
         // FJ parent icon named CBreaker, and any other value auto-places. For example, TJ with
         // "0" auto-places. Other regions auto-place only on "1".
         if (!localRegion.equals("")&&(localRegion.equals("FJ")||localRegion.equals("TJ"))){
         String isAutoTag = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("isAutoTag"); 	 
         if(isAutoTag != null){
        	 if(isAutoTag.equals("1")){
        		 if( parentFig instanceof FigIcon){
        			 if(!((FigIcon) parentFig).getIconType().getIconName().equals("CBreaker")||!localRegion.equals("FJ")){
        				 isTagModth(); 
        			 }
        		 }else{
        			 isTagModth();  
        		 }
        	 }else{
        		 isTagModth();
        	 }
          }
         }else{ 
        	 String isAutoTag = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("isAutoTag"); 		  
             	if(isAutoTag != null){
                      if(isAutoTag.equals("1")){
                     	 isTagModth();
                      }
             	}
        	   
         }
    } 
	/**
	 * Centers the icon on the parent, commits it just as a left press would, refreshes and leaves
	 * the mode. When paint reaches it, the user never gets to drag the tag.
	 */
	private void isTagModth(){
    	float x, y;
		x = parentFig.getCenterX();
		y = parentFig.getCenterY();
		anchorPoint.setX(x);
		anchorPoint.setY(y);
		newFig.setCenterX(anchorPoint.getX());
		newFig.setCenterY(anchorPoint.getY());
		newFig.setLeftTopX(anchorPoint.getX()-width/2f);
		newFig.setLeftTopY(anchorPoint.getY()-height/2f);
		newFig.setRightLowX(anchorPoint.getX()+width/2f);
		newFig.setRightLowY(anchorPoint.getY()+height/2f);
        drawPanel.repaint();
		FreeTagTool.optTagSet(hitInfo, (int)newFig.getX(), (int)newFig.getY(), isBayTag, tagTermType, tagType, tagNote, isNoteTag);
		FreeTagTool.refreshPicAllTagPrim(drawPanel);
		drawPanel.getManager().redraw();
		drawPanel.repaint();
		drawPanel.getManager().backToDefaultMode();
    }
}
