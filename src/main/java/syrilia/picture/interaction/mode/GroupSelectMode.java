/*
 * Drives a two-press mouse and keyboard interaction for picking and editing figures on a
 * DrawPanel. A first left press either grabs a handle of an already selected figure, which
 * switches pressFlag to SECONDPRESS, or, when it hits a primitive whose linked file has object
 * type 1, selects every figure in the HisDBLink grid that holds that primitive. In SECONDPRESS,
 * mouse moves and drags reshape the held figure live, the next left press commits the change and
 * records an undo action, and a right press cancels it. Arrow keys nudge the selection and merge
 * consecutive nudges into one undo step.
 */
package syrilia.picture.interaction.mode;

import agency.util.PrimitiveFile;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import syrilia.SyriLia;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigZigLine;
import syrilia.picture.action.Action;
import syrilia.picture.action.ActionCut;
import syrilia.picture.action.ActionMove;
import syrilia.picture.action.ActionReshape;
import syrilia.picture.action.ActionReshapePoly;
import syrilia.picture.action.ActionReshapeZig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class GroupSelectMode extends SelectMode
{ 
    /**
     * Starts as an empty link and is replaced when a left click lands on a primitive that some
     * visible HisDBLink contains; getHisDBLink returns it.
     */
    HisDBLink hisDBLink = new HisDBLink();
    /**
     * Assigned only after a group click, and then to the same list objects as selectedFigs and
     * unselectedFigs. getSelectedFigs and getUnSelectedFigs therefore return null before the first
     * group click and later reflect any change to those lists.
     */
    ArrayList selectFig ;
    ArrayList unselectFig ;
    
    private final static int FIRSTPRESS = 1;
    private final static int SECONDPRESS = 2;
    /**
     * FIRSTPRESS waits for a click that picks or grabs. mousePressed switches to SECONDPRESS when
     * it grabs a handle, and the next left or right press sets FIRSTPRESS again.
     */
    int pressFlag = FIRSTPRESS;
    /**
     * True while a figure handle is held. It makes keyPressed ignore keys and makes mouse motion
     * reshape tempFig instead of updating selectRectangle.
     */
    boolean handleSelected = false;
    /**
     * Model-space point of the last first-press left click, which is the screen position divided
     * by the screen scale. A cancelled reshape also returns the handle to this point.
     */
    FloatPoint anchorPoint = new FloatPoint();
    FloatPoint reshapePoint = new FloatPoint();
    /**
     * The two corners of the area-selection rectangle, filled from anchorPoint and the cursor and
     * passed through Algorithm.orderTwoPoint. Width and height are later taken as the differences
     * between the corners.
     */
    FloatPoint[] selectRectangle = {
        new FloatPoint(), new FloatPoint()};
    boolean displaySelectRectangle = false;
    /**
     * Runs from anchorPoint to the current reshapePoint, so X1 and Y1 always hold the anchor and
     * supply the locked coordinate for the Ctrl and Shift constraints.
     */
    Line2D moveLine = new Line2D.Float();// for paint
    Line2D revise_Line = new Line2D.Float();
    Rectangle2D selectArea = new Rectangle2D.Float();
    /**
     * Zig-line node snapshots for ActionReshapeZig: originNodes is taken when the handle is
     * grabbed and currentNodes when the reshape is committed.
     */
    ArrayList originNodes, currentNodes;
    ArrayList changedConnects;

    /**
     * construct
     *
     * @param _drawpanel DrawPanel
     */
    public GroupSelectMode(DrawPanel _drawpanel) {
        super(_drawpanel);
        
        // Shows the group-selection prompt on the status bar as soon as the mode is constructed.
        _drawpanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("Ok!组选择：请选择对象。（单击鼠标左键）", 1);
        _drawpanel.repaint();
    }

    /**
     * keyPressed
     *
     * @param keyEvent KeyEvent
     */
    public void keyPressed(KeyEvent keyEvent) {
        // Fetches the current selection from the select manager so that the arrow and delete
        // handlers act on it.
        selectedFigs = drawPanel.getManager().getSelectManager().getSelectedFigs();

        // Returns when nothing is selected. While a handle is held, keys are ignored so the nudge
        // loops cannot overwrite tempFig, which the pending reshape still needs.
        if (selectedFigs.isEmpty() || handleSelected) {
            return;
        }

        switch (keyEvent.getKeyCode()) {
        //-----------Left/Up/Right/Down-------
            case KeyEvent.VK_LEFT: {
                processLeftKeyPressed(keyEvent);
                drawPanel.repaint();
                break;
            }

            case KeyEvent.VK_UP: {
                processUpKeyPressed(keyEvent);
                drawPanel.repaint();
                break;
            }

            case KeyEvent.VK_RIGHT: {
                processRightKeyPressed(keyEvent);
                drawPanel.repaint();
                break;
            }

            case KeyEvent.VK_DOWN: {
                processDownKeyPressed(keyEvent);
                drawPanel.repaint();
                break;
            }

            case KeyEvent.VK_DELETE: {
                // The wait cursor covers the deletion and the redraw after it. Menu enablement is
                // recomputed afterwards because the selection has changed.
                drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                processDeleteKeyPressed(keyEvent);
                drawPanel.getManager().getSelectManager().processMenuEnabled();
                drawPanel.getManager().redraw();
                drawPanel.repaint();
                drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            }
        }
    }
    
    /**
     * mousePressed
     *
     * @param mouseEvent mouseEvent
     */
    public void mousePressed(MouseEvent mouseEvent) {
        drawPanel.requestFocus(); 
        // Every mouse position is divided by this scale so that figures are tested and edited in
        // model coordinates; paint multiplies by the same scale.
        float dScale = applicationProperty.getScreenScale();

        if (pressFlag == FIRSTPRESS) {
            //-----------------------------------------------             
            figs = drawPanel.getManager().getAllVisibledFigs();
            selectedFigs = drawPanel.getManager().getSelectedFigs();
            unselectedFigs = drawPanel.getManager().getUnselectedFigs();
            //-----------------when mousePressed
            if ( (mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                anchorPoint.setX(mouseEvent.getX() / dScale);
                anchorPoint.setY(mouseEvent.getY() / dScale);

                //----one handle selected on
                for (int i = 0; i < selectedFigs.size(); i++) {
                    tempFig =  (Fig) (selectedFigs.get(i));
                    if (tempFig.isHandleSelectOn(anchorPoint, 
                                                 applicationProperty.
                                                 getSelectRectangleSize() /
                                                 dScale)) {
                        // For a zig line the nodes are copied now, before any reshape, so that
                        // rememberReshapeAct can later pair them with the final nodes.
                        if (tempFig.getShapeID() == 33) { // zig line
                            originNodes = cloneNodes( ( (FigZigLine) tempFig).
                                                     getNodePoints());
                        }
                        handleSelected = true;

                        reshapePoint.setPoint(anchorPoint);
                        drawPanel.getBaseFrame().getStatusBar().
                            displayMessageOnStatusBar(
                                "正常选择：请改变对象形状。（单击鼠标左键）", 1);
                        
                        pressFlag = SECONDPRESS;
                        // Both helper lines start with zero length at the anchor; mouseMoved and
                        // mouseDragged then stretch them.
                        moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(),
                                         anchorPoint.getX(), anchorPoint.getY());
                        revise_Line.setLine(anchorPoint.getX(),
                                            anchorPoint.getY(),
                                            anchorPoint.getX(),
                                            anchorPoint.getY());
                        drawPanel.repaint();
                         
                        // Grabbing the center handle of a FigMeta passes the press to
                        // MoveModeForMeta instead of reshaping.
                        if ( (tempFig instanceof FigMeta) &&
                            ( (FigMeta) tempFig).isSelectCenterPointHandle()) {
                            setMoveMode(mouseEvent);
                        }
                        return;
                    }
                }
                // collect the primitive figures, topmost first
                ArrayList originList = new ArrayList();

                for (int bs = figs.size(); bs > 0; bs--) {
                    tempFig = (Fig) figs.get(bs - 1);
                    if (tempFig instanceof FigPrimitive) {
                        originList.add(tempFig);
                   }
                }
                
                for (int bs = originList.size(); bs > 0; bs--) {
                    Fig tempFig1 = (Fig) originList.get(bs - 1);
                    FigPrimitive tempFig1primitive = (FigPrimitive) tempFig1;
                     // Looks up the primitive's PrimitiveFile in the global store by its file
                     // info. The object type of that file's SavedFile dblinkage decides below
                     // whether the click selects a linked group.
                     PrimitiveFile primitiveFile = (PrimitiveFile) SyriLia.store.getSetStruct().getSetnamesandprimitives().get(tempFig1primitive.getFileInfo());
                     SavedFile tempFile = (SavedFile)primitiveFile.getFile();
                    // Each primitive the click hits resets the selection to empty and puts every
                    // visible existing figure in the unselected list. When several primitives are
                    // hit, the last one tested therefore decides the result.
                    if (tempFig1.isSelectOn(mouseEvent.getX() / dScale,
                            mouseEvent.getY() / dScale, 
                            applicationProperty.getSelectRectangleSize() /dScale)) {
	 						
                            unselectedFigs.clear();
                            selectedFigs.clear();

                            ArrayList list = drawPanel.getManager().
                                             getAllVisibledFigs();
                            for (int i = 0; i < list.size(); i++) {
                                Fig tempFig3 = (Fig) list.get(i);
                                if (tempFig3.getExistFlag()) {
                                    unselectedFigs.add(tempFig3);
                                }
                            }

                        if(tempFile.getDblinkage().getobjectType() ==1){
                            
                        // Checks every cell of every visible HisDBLink for the clicked figure by
                        // identity. If more than one link holds it, the last match wins; if none
                        // does, hisDBLink keeps its earlier value.
                        ArrayList linkList = drawPanel.getManager().getAllVisibledHisDBLink();
                        for (int i = 0; i < linkList.size(); i++) {
                           HisDBLink link = (HisDBLink) linkList.get(i);
                           for(int row = 0; row < link.getRow(); row++)
                           {
                               for(int col = 0; col < link.getCol(); col++)
                               {
                                   Fig n =  (Fig) link.getFig(row, col);
                                   if(n == tempFig1)
                                   {
                                       hisDBLink = link;
                                   }
                               }
                           }
                        }
                        System.out.println(hisDBLink);
                        // Moves each non-null cell figure of the chosen link from the unselected
                        // list to the selected list. Null cells are reported on standard error and
                        // skipped.
                        for(int i=0; i<hisDBLink.getRow(); i++)
                        {
                            for(int j=0; j<hisDBLink.getCol();j++)
                            {                                
                            Fig fig = (Fig)hisDBLink.getFig(i, j);
                            if(fig == null)
                            {
                                System.err.println("fig=null:"+fig);
                            }
                            if(fig != null)
                            {
                            unselectedFigs.remove(fig);
                            selectedFigs.add(fig);
                            }
                        }
                            
                        }
                        // Makes the resulting lists available to the getters. These are references
                        // to the working lists, not copies.
                        selectFig = selectedFigs;
                        unselectFig = unselectedFigs;
                        }
                        
                    }
                }
          
                // Redraws after every left first press, whether or not the selection changed.
                drawPanel.getManager().redraw();
                drawPanel.repaint();

            }

            //------------Mosue Mid Button Pressed
            if ( (mouseEvent.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
            }

            //------------Mosue Right Button Pressed: cancel the selection
            if ( (mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                // A right press with nothing selected returns early and skips the menu update at
                // the end of this branch.
                if (selectedFigs.size() == 0) { 
                    return; 	
                }
                // Cancelling clears the selection and rebuilds the unselected list from the
                // existing figures in figs.
                handleSelected = false;
                displaySelectRectangle = false;
                unselectedFigs.clear();
                selectedFigs.clear();
                for (int bs = figs.size(); bs > 0; bs--) {
                    tempFig = (Fig) figs.get(bs - 1);
                    if (tempFig.getExistFlag()) {
                        unselectedFigs.add(tempFig);
                    }
                }
                drawPanel.getManager().redraw();
                drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().
                        displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
            }

	        drawPanel.getManager().getSelectManager().processMenuEnabled();
           
        } else if (pressFlag == SECONDPRESS) {
            //-----------------------------------------------
            //------------Mosue Left Button Pressed create a select Rectangle
            if ( (mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

                int originSelectedSize = selectedFigs.size();

                // Resetting the flag first makes both outcomes below, a committed reshape and an
                // area selection, end the two-press cycle.
                pressFlag = FIRSTPRESS;
                if (handleSelected) {
                    // Ctrl keeps the anchor's x and follows only the cursor's y, and Shift keeps
                    // the anchor's y. For example, at scale 1 with anchor (50, 20) and cursor (80,
                    // 35), Ctrl gives (50, 35), Shift gives (80, 20) and no modifier gives (80,
                    // 35).
                    if (mouseEvent.isControlDown()) {
                        reshapePoint.setPoint((float) moveLine.getX1(),
                                              mouseEvent.getY() / dScale);
                    } else if (mouseEvent.isShiftDown()) {
                        reshapePoint.setPoint(mouseEvent.getX() / dScale,
                                              (float) moveLine.getY1());
                    } else {
                        reshapePoint.setPoint(mouseEvent.getX() / dScale,
                                              mouseEvent.getY() / dScale);
                    }
                    // Snaps the final point to the grid layer before reshaping the figure to it,
                    // then sends a move notice to the figure's observers.
                    drawPanel.getManager().getLayManager().getGridLay().snap(reshapePoint);
                    
                    tempFig.reshape(reshapePoint);
                    informer = tempFig.getInformer();
                    if (informer != null) {
                        informer.notifyObservers("move");
                    }
                    tempFig.setHandleSelected(false);

                    // The undo record covers the whole edit, from the original press point to the
                    // committed point, not the steps in between.
                    rememberReshapeAct(tempFig, anchorPoint, reshapePoint); 
                    
                   
                    drawPanel.repaint();
                    handleSelected = false;
                    
                    drawPanel.getBaseFrame().getStatusBar().
                                    displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
                    return;
                }

                // Rebuilds both lists from scratch. Each existing figure in figs goes to
                // selectedFigs if isAreaSelectOn accepts the rectangle (origin plus corner
                // differences), and to unselectedFigs otherwise. Because figs is walked from the
                // end, selectedFigs comes out in reverse figs order.
                selectedFigs.clear();  
                unselectedFigs.clear();
                
                for (int bs = figs.size(); bs > 0; bs--) {
                    tempFig = (Fig) figs.get(bs - 1);
                    if (tempFig.getExistFlag()) { 
                        if (tempFig.isAreaSelectOn(selectRectangle[0].getX(),
                                                   selectRectangle[0].getY(),
                                                   selectRectangle[1].getX() -
                                                   selectRectangle[0].getX(),
                                                   selectRectangle[1].getY() -
                                                   selectRectangle[0].getY())) {
                            
                            selectedFigs.add(tempFig);
                                                      
                        } else {
                            
                            unselectedFigs.add(tempFig);
                        }
                    }

                } 
                displaySelectRectangle = false;
                if (originSelectedSize != 0 || selectedFigs.size() != 0) {
                    drawPanel.getManager().redraw();
                }
                

                drawPanel.getManager().redraw();  
                drawPanel.repaint();

                drawPanel.getBaseFrame().getStatusBar().
                    displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
            }

            //----------Mose Middle Button Pressed
            if ( (mouseEvent.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

            }
            
			//-----Mouse Right Button Pressed <Esc>
			if( (mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK)!=0 )
			{
				// A right press in the second stage ends the cycle without recording an undo
				// action.
				pressFlag = FIRSTPRESS; 

				if( handleSelected )
				{
					// Reshaping to anchorPoint puts the grabbed handle back at the press point and
					// undoes the live preview.
					tempFig.reshape(anchorPoint);
                                        
					tempFig.setHandleSelected(false);
					if (tempFig.getInformer() != null) {
						tempFig.getInformer().notifyObservers("move");
					}
					drawPanel.repaint();
					handleSelected = false;
				}
				else
				{
					// When no handle is held, only the selection rectangle is dropped.
					displaySelectRectangle = false;
					drawPanel.repaint();
                                        
					drawPanel.getBaseFrame().getStatusBar().
                                    displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
                                }
                         }
        }
    }

    /**
     * mouseMoved
     *
     * @param mouseEvent MouseEvent
     */ 
    public void mouseMoved(MouseEvent mouseEvent) { 
        // Motion is handled only in the second stage; moving the mouse in the first stage changes
        // nothing.
        if (pressFlag == SECONDPRESS) { 
            float dScale = applicationProperty.getScreenScale();
            if (handleSelected) { 
                // Applies the same Ctrl and Shift constraints as the committing press, so the
                // preview matches where a click would place the handle.
                if (mouseEvent.isControlDown()) { 
                    reshapePoint.setPoint((float) moveLine.getX1(), 
                                          mouseEvent.getY() / dScale);
                } else if (mouseEvent.isShiftDown()) { 
                    reshapePoint.setPoint(mouseEvent.getX() / dScale,
                                          (float) moveLine.getY1());
                } else {
                    reshapePoint.setPoint(mouseEvent.getX() / dScale, 
                                          mouseEvent.getY() / dScale);
                }
                // Snaps preview points through the manager and applies them to tempFig at once, so
                // the figure itself follows the cursor.
                drawPanel.getManager().snap(reshapePoint);
                tempFig.reshape(reshapePoint);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
                
                moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(),
                                 reshapePoint.getX(), reshapePoint.getY());
                // revise_Line joins the snapped point to the raw cursor position, showing how far
                // snapping moved the point.
                revise_Line.setLine(reshapePoint.getX(), reshapePoint.getY(),
                                    mouseEvent.getX() / dScale,
                                    mouseEvent.getY() / dScale);
            } else { 
                // When no handle is held, the cursor stretches the selection rectangle from the
                // anchor, and orderTwoPoint is applied to the two corners before the next paint.
                selectRectangle[0].setPoint(anchorPoint);
                selectRectangle[1].setPoint(mouseEvent.getX() / dScale, 
                                            mouseEvent.getY() / dScale);
                applicationProperty.getAlgorithm();
                Algorithm.orderTwoPoint(selectRectangle);
            }
            drawPanel.repaint();
        }
    } 
   

    /**
     * mouseDragged
     *
     * @param mouseEvent MouseEvent
     */
    public void mouseDragged(MouseEvent mouseEvent) {
        // Drags are handled only in the second stage with the left button down. Unlike mouseMoved,
        // no Ctrl or Shift constraint is applied.
        if (pressFlag == SECONDPRESS&&(mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

            float dScale = applicationProperty.getScreenScale();
            JScrollPane scrollPanel =
                drawPanel.getBaseFrame().getDrawScrollPanel();
            JViewport viewPort = scrollPanel.getViewport();
            // Converts the panel-relative mouse point to a viewport-relative one by subtracting
            // the view position. For example, a view at (100, 0) and a mouse at (150, 40) give
            // (50, 40). Drags outside the visible viewport or the panel are ignored.
            tempJavaPoint.x = (int) (mouseEvent.getPoint().getX() -
                                     viewPort.getViewPosition().getX());
            tempJavaPoint.y = (int) (mouseEvent.getPoint().getY() -
                                     viewPort.getViewPosition().getY());

            if (viewPort.contains(tempJavaPoint) &&
                drawPanel.contains(mouseEvent.getPoint())) {
                if (handleSelected == true) {
                    reshapePoint.setPoint(mouseEvent.getX() / dScale, 
                                          mouseEvent.getY() / dScale);
                    drawPanel.getManager().snap(reshapePoint);
                    // Performs the same live reshape and observer notice as mouseMoved, using the
                    // snapped cursor position.
                    tempFig.reshape(reshapePoint);
                    informer = tempFig.getInformer();
                    if (informer != null) {
                        informer.notifyObservers("move");
                    }
                    
                    moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(),
                                     reshapePoint.getX(), reshapePoint.getY());
                    revise_Line.setLine(reshapePoint.getX(), reshapePoint.getY(),
                                        mouseEvent.getX(), mouseEvent.getY());
                } else { 
                    selectRectangle[0].setPoint(anchorPoint);
                    selectRectangle[1].setPoint(mouseEvent.getX() / dScale, 
                                                mouseEvent.getY() / dScale);
                    applicationProperty.getAlgorithm();
                    Algorithm.orderTwoPoint(selectRectangle);

                }
                drawPanel.repaint();
            }
        }

    } 

    /**
     * paint
     *
     * @param graphics Graphics
     */
    public void paint(Graphics graphics) {
        // Draws on a copy of the Graphics so that the scale transform and the dashed stroke set
        // here do not affect other painters.
        Graphics2D graphics2D = (Graphics2D) graphics.create();

        // Scales model coordinates back to screen pixels. At screen scale 2, a mouse x of 100 is
        // stored as model x 50 and drawn at 100 again.
        applicationProperty.getAt().setToScale(applicationProperty.
                                               getScreenScale(),
                                               applicationProperty.
                                               getScreenScale());
        graphics2D.transform(applicationProperty.getAt());

        if (pressFlag == SECONDPRESS) {
            if (handleSelected) {
                graphics2D.setColor(applicationProperty.
                                    getModifyAssistantShapeColor());
                 graphics2D.draw(moveLine);
                // The dashed stroke is set only after moveLine is drawn, so moveLine stays solid
                // and only the selection rectangle drawn later would be dashed.
                float[] dash = {3f, 3f, 3f, 3f};
                BasicStroke stroke = new BasicStroke(1.0f, 
                                                     BasicStroke.CAP_ROUND,
                                                     BasicStroke.JOIN_ROUND,
                                                     0.1f, dash, 4.0f);
                graphics2D.setStroke(stroke);
            }
        }

        if (displaySelectRectangle) {
            graphics2D.setColor(applicationProperty.
                                getSelectRectangleColor());
            // Builds the rectangle from the first corner plus the differences between the corners.
            selectArea.setRect(selectRectangle[0].getX(),
                               selectRectangle[0].getY(),
                               selectRectangle[1].getX() -
                               selectRectangle[0].getX(),
                               selectRectangle[1].getY() -
                               selectRectangle[0].getY());
            graphics2D.draw(selectArea);
        }
    }

    //----------create Action for Redo/Undo---------------------
    /**
     * rememberReshapeAct
     *
     * @param fig Fig
     * @param originPoint FloatPoint
     * @param currentPoint FloatPoint
     */
    public void rememberReshapeAct(Fig fig, FloatPoint originPoint,
                                   FloatPoint currentPoint) {
        // Chooses the undo action by shape ID. Polyline (31) and polygon (41) also record the
        // dragged node through the class-wide selectedNodeNumber, the zig line (33) records full
        // node lists, and every other shape records only the handle and the two points.
        Action action = null;
        if (fig.getShapeID() == 31) { // Polyline
            action = new ActionReshapePoly(selectedFigs, unselectedFigs, fig,
                                           fig.getWhichHandleSelected(),
                                           FigPolyline.selectedNodeNumber,
                                           originPoint, currentPoint);
        } else if (fig.getShapeID() == 41) { // Polygon
            action = new ActionReshapePoly(selectedFigs, unselectedFigs, fig,
                                           fig.getWhichHandleSelected(),
                                           FigPolygon.selectedNodeNumber,
                                           originPoint, currentPoint);
        } else if (fig.getShapeID() == 33) { // Zig line
            // Copies the nodes after the reshape. originNodes must come from the handle grab in
            // the same cycle, because mousePressed is the only code that sets it.
            currentNodes = cloneNodes( ( (FigZigLine) fig).getNodePoints());
            action = new ActionReshapeZig(selectedFigs, unselectedFigs,
                                          (FigZigLine) fig, originNodes, currentNodes);
        } else {
            action = new ActionReshape(selectedFigs, unselectedFigs, fig, fig.getWhichHandleSelected(),
                                       originPoint, currentPoint);
        }

        drawPanel.getManager().getActionManager().addAction(action);

    }
    
   

    /**
     * rememberKeyMoveAct
     *
     * @param originSelectedFigs ArrayList
     * @param originUnselectedFigs ArrayList
     * @param dx float
     * @param dy float
     */
    public void rememberKeyMoveAct(ArrayList originSelectedFigs,
                                   ArrayList originUnselectedFigs, float dx,
                                   float dy) {
        // Consecutive arrow-key nudges collapse into one undo entry. When the latest undo action
        // is an ActionMove flagged as a key action, it receives this step's dx and dy, and no new
        // action is added.
        if (!drawPanel.getManager().getActionManager().getUndoActionList().
            isEmpty()) { 
                    Action action = (Action) drawPanel.getManager().
                getActionManager().getUndoActionList().lastElement();
            if (action instanceof ActionMove) {
                ActionMove action_move = (ActionMove) action;
                if (action_move.keyAction) {
                    action_move.setMoveDx(dx);
                    action_move.setMoveDy(dy);
                    return;
                }
            }
        }
        ActionMove action = new ActionMove(originSelectedFigs,
                                           originUnselectedFigs, dx, dy);
        // Flags the action so the next nudge can merge into it; moves without this flag are not
        // merged here.
        action.keyAction = true;
        drawPanel.getManager().getActionManager().addAction(action);
    }

    /**
     * rememberCutAction
     *
     * @param originSelectedFigs ArrayList
     * @param originUnselectedFigs ArrayList
     */
    public void rememberCutAction(ArrayList originSelectedFigs,
                                  ArrayList originUnselectedFigs) {
        // Captures the given lists and the panel in an ActionCut and adds it to the undo history.
        ActionCut action = new ActionCut(originSelectedFigs,
                                         originUnselectedFigs, drawPanel);
        drawPanel.getManager().getActionManager().addAction(action); 
    }

    //-----------Move by 10 with Ctrl, otherwise by 1---------------------
    /**
     * processLeftKeyPressed
     *
     * @param keyEvent KeyEvent
     */
    protected void processLeftKeyPressed(KeyEvent keyEvent) {
        // Ctrl moves by 10 model units and a plain key by 1. Each moved figure's informer, if it
        // has one, is told "move", and one undo record follows the whole batch.
        if ( (keyEvent.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            for (int index = 0; index < selectedFigs.size(); index++) {
                tempFig =  (Fig) selectedFigs.get(index);
                tempFig.move( -10, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, -10, 0);
        } else {
            for (int index = 0; index < selectedFigs.size(); index++) {
                tempFig =  (Fig) selectedFigs.get(index);
                tempFig.move( -1, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, -1, 0);
        }
    }

    /**
     * processRightKeyPressed
     *
     * @param keyEvent KeyEvent
     */
    protected void processRightKeyPressed(KeyEvent keyEvent) {
        // Uses the same pattern as processLeftKeyPressed, with positive x steps.
        if ( (keyEvent.getModifiers() & InputEvent.CTRL_MASK) != 0) { 
            for (int bs = 0; bs < selectedFigs.size(); bs++) {
                tempFig =  (Fig) selectedFigs.get(bs);
                tempFig.move(10, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, 10, 0);
        } else {
            for (int bs = 0; bs < selectedFigs.size(); bs++) {
                tempFig =  (Fig) selectedFigs.get(bs);
                tempFig.move(1, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, 1, 0);
        }
    }

    /**
     * processUpKeyPressed
     *
     * @param keyEvent KeyEvent
     */
    protected void processUpKeyPressed(KeyEvent keyEvent) {
        // Uses the same pattern with negative y steps, so figures move toward the top of the
        // panel.
        if ( (keyEvent.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            for (int bs = 0; bs < selectedFigs.size(); bs++) {
                tempFig =  (Fig) selectedFigs.get(bs);
                tempFig.move(0, -10);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, -10);
        } else {
            for (int bs = 0; bs < selectedFigs.size(); bs++) {
                tempFig =  (Fig) selectedFigs.get(bs);
                tempFig.move(0, -1);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, -1);
        }
    }

    /**
     * processDownKeyPressed
     *
     * @param keyEvent KeyEvent
     */
    protected void processDownKeyPressed(KeyEvent keyEvent) {
        // Uses the same pattern with positive y steps.
        if ( (keyEvent.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            for (int bs = 0; bs < selectedFigs.size(); bs++) {
                tempFig =  (Fig) selectedFigs.get(bs);
                tempFig.move(0, 10);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, 10);
        } else {
            for (int bs = 0; bs < selectedFigs.size(); bs++) {
                tempFig =  (Fig) selectedFigs.get(bs);
                tempFig.move(0, 1);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, 1);
        }
    }

    /**
     * cloneNodes
     *
     * @param origins ArrayList
     * @return ArrayList
     */
    private ArrayList cloneNodes(ArrayList origins) {
        // Clones each point so the snapshot stays fixed while the zig line's own nodes are
        // reshaped.
        ArrayList temp = new ArrayList();
        for (int index = 0; index < origins.size(); index++) {
            temp.add( ( (FloatPoint) origins.get(index)).clone());
        }
        return temp;
    }

    /**
     * setMoveMode
     *
     * @param mouseEvent MouseEvent
     */
    public void setMoveMode(MouseEvent mouseEvent) {
        // Quits the current mode, installs MoveModeForMeta, returns focus to the panel and replays
        // the same press, so the new mode starts its move at the click point.
        drawPanel.getManager().getModeManager().getCurrentMode().quit();
        //------------
        Mode mode = new MoveModeForMeta(drawPanel);
        drawPanel.getManager().getModeManager().setCurrentMode(mode);
        drawPanel.requestFocus();
        mode.mousePressed(mouseEvent);

    } 

  public HisDBLink getHisDBLink() {
    return hisDBLink;
  } 
  public ArrayList getSelectedFigs() {
    return selectFig;
  }
  public ArrayList getUnSelectedFigs() {
    return unselectFig;
  }
    
}
