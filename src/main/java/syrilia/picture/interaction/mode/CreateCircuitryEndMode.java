/*
 * Builds a FigCircuitryEnd line from mouse clicks in one of four ways chosen by type: horizontal,
 * vertical, free (locked to whichever axis moved more) or an open polyline. The first left click
 * creates the figure with both ends on the snapped point. Mouse moves and drags then keep its last
 * node on the constrained cursor position. A second left click finishes horizontal and vertical
 * lines, while free and polyline lines keep adding nodes until a right click. Finishing registers
 * the figure, creates its circuitry points and, outside bay edit mode, attaches text labels read
 * for child type 103.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 画直线端线的方式，包括自由画线，水平画线，垂直画线，折线
 * 
 */

public class CreateCircuitryEndMode extends CreateMode {
	private static final int FIRSTPRESS = 1;
	private static final int SECONDPRESS = 2;
	/**
	 * FIRSTPRESS waits for a start point; SECONDPRESS means newFig is in progress and the move and
	 * press handlers modify it.
	 */
	private int pressFlag = FIRSTPRESS;
	private FloatPoint tempPoint = new FloatPoint();
	/**
	 * 画线的方式：1为水平画线，2为垂直画线，3为自由画线，4为折线。
	 */
	private byte type = 1;
	public static final byte TYPE_HORIZONTAL = 1;
	public static final byte TYPE_VERTICAL = 2;
	public static final byte TYPE_FREE = 3;
	public static final byte TYPE_POLYLINE = 4;
	public CreateCircuitryEndMode(DrawPanel drawPanel, byte type) {
		super(drawPanel);
		this.type = type;
		drawPanel.getBaseFrame().getStatusBar().
		displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）",1);
		// unselectedFigs is taken from the select manager here; committed figures are inserted at
		// its index 0.
		unselectedFigs = 
		drawPanel.getManager().getSelectManager().getUnselectedFigs();
		if(IsNeedRedraw()) {
			drawPanel.getManager().redraw();
		}
		drawPanel.repaint();
	}
	/**
	 * In FIRSTPRESS a left click starts a line and a right click leaves the mode. In SECONDPRESS a
	 * left click finishes a horizontal or vertical line or appends a node to a free or polyline
	 * line, and a right click ends the current line.
	 */
	public void mousePressed(MouseEvent e) {
		switch(pressFlag) {
			case FIRSTPRESS :
				if((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
					pressFlag = SECONDPRESS;
					
					tempPoint.setX(e.getX() / this.applicationProperty.getScreenScale());
					tempPoint.setY(e.getY() / this.applicationProperty.getScreenScale());
					// Press positions are snapped through the manager, while mouseMoved snaps
					// through the grid layer directly.
					drawPanel.getManager().snap(tempPoint);
					newFig = new FigCircuitryEnd(drawPanel.getFileProperty().getIdCount(),
							tempPoint.getX(), tempPoint.getY(),
							tempPoint.getX(), tempPoint.getY(),
							applicationProperty.getCurrentColor(), 
							applicationProperty.getCurrentLineWidth(),
							applicationProperty.getCurrentLineStyle(),
							drawPanel);
					//设置节点
					newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
					newFig.set_nodeName(newFig.get_defaultNodeName());
					newFig.adjust();
					drawPanel.repaint();
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);
				}
				if((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
					
				}
				if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
					drawPanel.getManager().backToDefaultMode();
				}
				break;
			case SECONDPRESS :
				if((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
					tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
					tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
					drawPanel.getManager().snap(tempPoint);
					// The constraint is measured from the node before the last one, which is the
					// fixed end of the segment being drawn.
					FloatPoint p =  this.getCircuitryLineEndPointByCreateType(
							((FigCircuitryEnd)newFig).getPreLastNodePoint(), tempPoint);
					
					switch(this.type) {
						case CreateCircuitryEndMode.TYPE_FREE :
						case CreateCircuitryEndMode.TYPE_POLYLINE :
						// Free, polyline and any unknown type append the snapped cursor point
						// without constraint and stay in SECONDPRESS, so each further left click
						// adds another node.
						default :
							//添加新的点
							newFig.addNextNode(new FloatPoint(tempPoint));
							newFig.adjust();
							break;
						case CreateCircuitryEndMode.TYPE_HORIZONTAL :
						case CreateCircuitryEndMode.TYPE_VERTICAL :
							//如果水平画线、垂直画线，则此时已确定了第二个点，故完成直线的画制。
							pressFlag = FIRSTPRESS;
							
							//最后一个点
							newFig.getLastPoint().setPoint(p.getX(), p.getY());
							// With the last node holding the horizontal or vertical end, the
							// figure is committed in the same order as the right-click path:
							// manager, front of unselectedFigs, id index, create record, then
							// circuitry points.
							newFig.adjust();
							drawPanel.getManager().addFig(newFig);
							unselectedFigs.add(0, newFig);
							drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
							super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
							
							((FigCircuitryEnd)newFig).createCirSEpoint(drawPanel);
							// Outside bay edit mode, each configured entry for child type 103
							// whose child type is text or dtext adds a label to the new figure.
							// The label's initial text is 文本 or 000, and its id is the figure id,
							// then @, then the entry id. A failure while reading or creating
							// labels is only printed, and the figure stays committed.
							if(!drawPanel.isBayEditMode()){
								String childtype="103";
								System.err.println("类型编号："+childtype);
								try {
									ArrayList<?> list = AutoUpPicTool.readConsumer(childtype);
									for (int l=0;l<list.size();l++) {
										AutoUpPicFig afig = (AutoUpPicFig) list.get(l);
										if ("text".equals(afig.getChildType())) {
											IdentifierInfoObject.createTextBoxForFig(drawPanel, newFig,"文本",afig.getFontName(),
													afig.getFontSize(),afig.getFontStyle(),afig.getFontColor(),afig.
													getPosition(),afig.getxOffset(),afig.getyOffset(),
                                                    afig.getDistance(),Long.toString(newFig.getId())+"@"+afig.getID());
										}
										if ("dtext".equals(afig.getChildType())) {
											IdentifierInfoObject.createDTextBoxForFig(drawPanel, newFig,"000",afig.getFontName(),
													afig.getFontSize(),afig.getFontStyle(),afig.getFontColor(),afig.
													getPosition(),afig.getxOffset(),afig.getyOffset(),
                                                    afig.getDistance(),Long.toString(newFig.getId())+"@"+afig.getID());
										}
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							newFig = null;
							drawPanel.getManager().redraw();
							drawPanel.repaint();
							drawPanel.getBaseFrame().getStatusBar().
							displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）",1);
							break;
					}
				}
				if((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
					
				}
				// A free or polyline line is kept only when it has more than two node points. In
				// that case the last node, which tracks the cursor, is removed and the rest is
				// committed. Otherwise newFig is dropped without being added.
				if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
					//单击鼠标右键，为结束画线
					pressFlag = FIRSTPRESS;
					if((this.type == CreateCircuitryEndMode.TYPE_FREE || 
							this.type == CreateCircuitryEndMode.TYPE_POLYLINE)
						&& ((FigCircuitryEnd)newFig).getNodePoints().size() > 2) {
						newFig.removeLastPoint();
						drawPanel.getManager().addFig(newFig);
						unselectedFigs.add(0, newFig);
						drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
						super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
						
						((FigCircuitryEnd)newFig).createCirSEpoint(drawPanel);
						if(!drawPanel.isBayEditMode()){
							String childtype="103";
							System.err.println("类型编号："+childtype);
							try {
								ArrayList<?> list = AutoUpPicTool.readConsumer(childtype);
								for (int l=0;l<list.size();l++) {
									AutoUpPicFig afig = (AutoUpPicFig) list.get(l);
									if ("text".equals(afig.getChildType())) {
										IdentifierInfoObject.createTextBoxForFig(drawPanel, newFig,"文本",afig.getFontName(),
												afig.getFontSize(),afig.getFontStyle(),afig.getFontColor(),afig.
												getPosition(),afig.getxOffset(),afig.getyOffset(),
                                                afig.getDistance(),Long.toString(newFig.getId())+"@"+afig.getID());
									}
									if ("dtext".equals(afig.getChildType())) {
										IdentifierInfoObject.createDTextBoxForFig(drawPanel, newFig,"000",afig.getFontName(),
												afig.getFontSize(),afig.getFontStyle(),afig.getFontColor(),afig.
												getPosition(),afig.getxOffset(),afig.getyOffset(),
                                                afig.getDistance(),Long.toString(newFig.getId())+"@"+afig.getID());
									}
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						drawPanel.getManager().redraw();
					}
					newFig = null;
					drawPanel.repaint();
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）",1);
				}
				break;
		}
	}
	/**
	 * Moves the figure's last node to the constrained cursor position. Before the first press
	 * newFig is null, and the SECONDPRESS check keeps it from being used.
	 */
	public void mouseMoved(MouseEvent e) {
		if(pressFlag == SECONDPRESS) {
			tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
			tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
			drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
			
			FloatPoint p =  this.getCircuitryLineEndPointByCreateType(
					((FigCircuitryEnd)newFig).getPreLastNodePoint(), tempPoint);
			//最后一个点
			newFig.getLastPoint().setX(p.getX());
			newFig.getLastPoint().setY(p.getY());
			
			newFig.adjust();
			drawPanel.repaint();
		}
	}
	/**
	 * Dragging previews exactly like moving, whichever button is held.
	 */
	public void mouseDragged(MouseEvent e) {
		this.mouseMoved(e);
	}
	/**
	 * Draws only the line in progress, through a copy of the Graphics so the scale transform stays
	 * off the caller's context. The shared transform from applicationProperty is reset to the
	 * screen scale on each call.
	 */
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
		applicationProperty.getScreenScale());
		g2.transform(applicationProperty.getAt());
		if(newFig != null) {
			newFig.paint(g2);
		}
	}
	
	/**
	 * 根据作图方式，确定一个点，目的是如果是有范围要求的作图方式
	 * 则锁定它的坐标
	 */
	private FloatPoint getCircuitryLineEndPointByCreateType(FloatPoint preLastPoint, FloatPoint cursorPoint) {
		// Returns a new point each call, so callers can change it without altering cursorPoint.
		FloatPoint fp = new FloatPoint();
		if(preLastPoint != null) {
			float preX = preLastPoint.getX();
			float preY = preLastPoint.getY();
			float cursorX = cursorPoint.getX();
			float cursorY = cursorPoint.getY();
			
			// With previous node (0,0) and cursor (8,3), free gives (8,0) because |8| > |3|, while
			// a tie such as cursor (5,5) gives (0,5). Horizontal gives (8,0), vertical gives (0,3)
			// and polyline gives (8,3).
			switch(this.type) {
				case CreateCircuitryEndMode.TYPE_FREE :
					//按位移较大的方向锁定为水平或垂直
					if(Math.abs(cursorX - preX) > Math.abs(cursorY - preY)) {
						fp.setPoint(cursorX, preY);
						break;
					}
					fp.setPoint(preX, cursorY);
					break;
				case CreateCircuitryEndMode.TYPE_POLYLINE :
					fp.setPoint(cursorPoint.getX(), cursorPoint.getY());
					break;
				case CreateCircuitryEndMode.TYPE_HORIZONTAL :
					fp.setPoint(cursorX, preY);
					break;
				case CreateCircuitryEndMode.TYPE_VERTICAL :
					fp.setPoint(preX, cursorY);
					break;
				// An unknown type only prints a message and returns the point as newly
				// constructed.
				default :
					System.out.println("Create Type Error!");
					break;
			}
		}
		else {
			// Without a previous node the cursor position is used unchanged.
			fp.setPoint(cursorPoint.getX(), cursorPoint.getY());
		}
		return fp;
	}
}
