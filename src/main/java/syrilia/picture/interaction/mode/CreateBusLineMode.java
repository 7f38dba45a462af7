/*
 * Lets the user draw a bus line with two left clicks. The first click creates a zero-length
 * FigBusLine at the snapped point. Mouse movement and drags move its end point, and the second
 * click registers the line with the panel's manager and undo history. Each end point is first
 * constrained by the construction type, then pulled onto a horizontal, vertical or 45-degree
 * direction according to its slope. Outside bay edit mode, text labels from configuration read for
 * a fixed type id are attached to the new line; in bay edit mode a bay parameter dialog opens
 * instead.
 */
package syrilia.picture.interaction.mode;

import context.Context;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.FigBusLine;
import syrilia.fig.FigLine;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.util.FloatPoint;

/**
 *
 * <p> 类名：CreateBusLineMode </p>
 * <p> 作用：绘制母线 </p>
 *
 */
public class CreateBusLineMode extends CreateMode {

	/** 第一次按下 */
	private static final int FIRSTPRESS = 1;
	/** 第二次按下 */
	private static final int SECONDPRESS = 2;
	/** 按下标志 */
	private int pressFlag = FIRSTPRESS;
	/**
	 * Holds the first click, then each constrained cursor position. The second click uses its last
	 * value as the line end, so if the mouse never moved between clicks the line has zero length.
	 */
	private FloatPoint tempPoint = new FloatPoint();

	/** 创建类型 */
	private byte type = TYPE_HORIZONTAL;
	/** 水平 */
	public static final byte TYPE_HORIZONTAL = 1;
	/** 垂直 */
	public static final byte TYPE_VERTICAL = 2;
	/** 自由 */
	public static final byte TYPE_FREE = 3;

	/**
	 * 构造函数
	 *
	 * @param drawPanel
	 */
	public CreateBusLineMode(DrawPanel drawPanel, byte type) {
		super(drawPanel);
		this.type = type;
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
			"\u753b\u76f4\u7ebf\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e00\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09", 
			1);
		
		unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
		if (IsNeedRedraw()) {
			drawPanel.getManager().redraw();
		}
		
		drawPanel.repaint();
	}

	/**
	 * 重载mousePressed方法
	 *
	 * @param e MouseEvent
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		switch (pressFlag) {
			case FIRSTPRESS:
				if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    pressFlag = SECONDPRESS;
                    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

                    drawPanel.getManager().snap(tempPoint);
                    // The line is 4.0 wide, with colour and line style taken from the current
                    // application settings, and starts with both ends at the clicked point.
                    newFig = new FigBusLine(drawPanel.getFileProperty().getIdCount(),
                            tempPoint.getX(), tempPoint.getY(),
                            tempPoint.getX(), tempPoint.getY(),
                            applicationProperty.getCurrentColor(),
                            4.0F, applicationProperty.getCurrentLineStyle(),
                            drawPanel);

                    // In bay edit mode the line gets a BayEditInfo when created, and is given a
                    // fresh one again on completion just before the parameter dialog.
                    if (this.drawPanel.isBayEditMode()) {
                        ((FigBusLine) newFig).setBayEditInfo(new BayEditInfo());
                    }
                    newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
  					newFig.set_nodeName(newFig.get_defaultNodeName());
                    
                    newFig.adjust();

                    drawPanel.repaint();
                    
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"\u753b\u76f4\u7ebf\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e8c\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff0c\u5355\u51fb\u53f3\u952e\u53d6\u6d88\u672c\u6b21\u4f5c\u56fe\uff09", 
						1);
                }
				
				if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
					drawPanel.getManager().backToDefaultMode();
				}
				break;
				
			case SECONDPRESS:
                if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    // The end comes from tempPoint as mouseMoved last set it, already constrained,
                    // not from this click's raw position.
                    pressFlag = FIRSTPRESS;
                    ((FigLine) newFig).setLineEndX(
						tempPoint.getX());
                    ((FigLine) newFig).setLineEndY(
						tempPoint.getY());
                    newFig.adjust();
                    
                    // Registration order matches CreateAreaMode: manager, front of the unselected
                    // list, id index, then rememberCreateAct.
                    drawPanel.getManager().addFig(newFig);
                    unselectedFigs.add(0, newFig);
                    drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
                    super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
                    showBusLineInitDialog((FigBusLine) newFig);
                    if (this.drawPanel.isBayEditMode()) {
                        ((FigBusLine) newFig).setBayEditInfo(new BayEditInfo());
                        BayEquipParamDialog.showDialog(this.drawPanel.getBaseFrame(), (FigBusLine) newFig);
                    }
					
					if(!this.drawPanel.isBayEditMode()){
						// This fixed id selects which label configuration
						// AutoUpPicTool.readConsumer returns.
						String typeID = "101";
						System.err.println("类型编号：" + typeID);

						//存放类型对应录入信息的集合
						ArrayList list = null;

						// Any exception while reading configuration or creating labels is printed
						// and swallowed. The line stays registered, and labels created before the
						// failure remain.
						try {
							//通过类型编号找到其对应的绘图配置信息
							list = AutoUpPicTool.readConsumer(typeID);

							//遍历所有的绘图配置信息
							for (int i = 0; i < list.size(); i ++){
								//遍历时提取出第i个绘图配置元素
								AutoUpPicFig fig = (AutoUpPicFig)list.get(i);
								// Entries of child type text add a static label and dtext adds one
								// with placeholder text; other child types are skipped. Each label
								// is placed by the entry's position, offsets and distance and gets
								// an id of the form lineId@entryId, such as 57@3.
								if("text".equals(fig.getChildType())){
									//创建好名称标签后将其放入DrawPanel

									IdentifierInfoObject.createTextBoxForFig(drawPanel, newFig, "文本", fig.getFontName(), fig.getFontSize(),
										fig.getFontStyle(), fig.getFontColor(), fig.getPosition(), fig.getxOffset(),
										fig.getyOffset(), fig.getDistance(), Long.toString(newFig.getId()) + "@" + fig.getID());
								}
								if("dtext".equals(fig.getChildType())){
									//创建好名称标签后将其放入DrawPanel

									IdentifierInfoObject.createDTextBoxForFig(drawPanel, newFig, "000", fig.getFontName(), fig.getFontSize(), fig.getFontStyle(),
										fig.getFontColor(), fig.getPosition(), fig.getxOffset(), fig.getyOffset(), fig.getDistance(), Long.toString(newFig.getId()) + "@" + fig.getID());
								}

							}
						} catch (Exception exe) {
							exe.printStackTrace();
						}
					
					}


                    // Cleared only after the labels are built, because they are attached to
                    // newFig.
                    newFig = null;

					drawPanel.getManager().redraw();
                    drawPanel.repaint();
                    
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"\u753b\u76f4\u7ebf\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e00\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09", 
						1);
                }
                if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    // A right click before the second point discards the line and waits for a new
                    // first point.
                    pressFlag = FIRSTPRESS;
                    newFig = null;
                    
					drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"\u753b\u76f4\u7ebf\uff1a\u8bf7\u8f93\u5165\u7b2c\u4e00\u70b9\u3002\uff08\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09", 
						1);
                }
				break;
			default:
				break;
		}
	}

	/**
	 * 重载mouseMoved方法
	 *
	 * @param e MouseEvent
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		if (pressFlag == SECONDPRESS) {
			tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
			tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

			drawPanel.getManager().snap(tempPoint);

			// Only the horizontal and vertical types go through getBusLineEndPointByCreateType;
			// for any other type, the snapped cursor is used unchanged before the slope step.
			if (type == TYPE_HORIZONTAL || type == TYPE_VERTICAL) {
				FloatPoint begin = new FloatPoint();
				begin.setPoint(((FigLine) newFig).getLineBeginX(), ((FigLine) newFig).getLineBeginY());
				FloatPoint end = getBusLineEndPointByCreateType(begin, tempPoint);
				tempPoint.setPoint(end.getX(), end.getY());
			}

			// Slope of the cursor from the begin point. A purely vertical offset gives an infinite
			// slope and takes the first branch; 0/0 gives NaN, which matches no branch.
			double ledge = (tempPoint.getY() -
				((FigLine) newFig).getLineBeginY()) /
				(tempPoint.getX() -
				 ((FigLine) newFig).getLineBeginX());

			// Steeper than 2: x moves onto the begin point's x while the cursor's y is kept, so
			// the line is vertical.
			if (Math.abs(ledge) > 2) {
				tempPoint.setX(((FigLine) newFig).
							   getLineBeginX());
				tempPoint.setY(((FigLine) newFig).
							   getLineBeginY() +
							   (tempPoint.getY() -
								((FigLine) newFig).getLineBeginY()));

			} else if (ledge < 2 && ledge > 0.5) {

				// Slope between 0.5 and 2: the y offset is made equal to the x offset. From (0,0),
				// a cursor at (10,12) has slope 1.2 and becomes (10,10).
				tempPoint.setX(((FigLine) newFig).
							   getLineBeginX() +
							   (tempPoint.getX() -
								((FigLine) newFig).getLineBeginX()));

				tempPoint.setY(((FigLine) newFig).
							   getLineBeginY() +
							   (tempPoint.getX() -
								((FigLine) newFig).getLineBeginX()));

			} else if (ledge > -2 && ledge < -0.5) {
				// Slope between -2 and -0.5: the y offset is set to minus the x offset, so (10,-8)
				// becomes (10,-10).
				tempPoint.setX(((FigLine) newFig).
							   getLineBeginX() +
							   (tempPoint.getX() -
								((FigLine) newFig).getLineBeginX()));

				tempPoint.setY(((FigLine) newFig).
							   getLineBeginY() -
							   (tempPoint.getX() -
								((FigLine) newFig).getLineBeginX()));

			}

			else if (Math.abs(ledge) < 0.5) {
				// Flatter than 0.5: y is held at the begin point's y, so the line is horizontal.
				// Slopes of exactly 0.5 or 2, of either sign, match no branch and keep the cursor
				// point.
				tempPoint.setX(((FigLine) newFig).
							   getLineBeginX() +
							   (tempPoint.getX() -
								((FigLine) newFig).
								getLineBeginX()));
				tempPoint.setY(((FigLine) newFig).
							   getLineBeginY());
			}

			((FigLine) newFig).setLineEndX(tempPoint.getX());
			((FigLine) newFig).setLineEndY(tempPoint.getY());
			newFig.adjust();
			drawPanel.repaint();
		}
	}

	/**
	 * 重载mouseDragged方法
	 *
	 * @param e MouseEvent
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// A drag is handled exactly like a move whatever button is held, so press, drag and
		// release still needs a second click to finish.
		mouseMoved(e);
	}

	/**
	 * 重载paint
	 *
	 * @param g
	 */
	@Override
	public void paint(Graphics g) {
		// Same paint as CreateAreaMode: a scaled copy of the Graphics draws only the pending line.
		Graphics2D g2 = (Graphics2D) g.create();

		this.applicationProperty.getAt().setToScale(
			this.applicationProperty.getScreenScale(), this.applicationProperty.getScreenScale());
		
		g2.transform(this.applicationProperty.getAt());

		if (newFig != null) {
			this.newFig.paint(g2);
		}
	}

	/**
	 * Shows no dialog: it sets fixed host, system, application, bob, database and table names on
	 * the line, with an empty host name and the system taken from Context.REALTIME.
	 */
	private void showBusLineInitDialog(FigBusLine newFig) {
        String hostName = "";
        String sysName =  Context.REALTIME;
        String appName = "scada"; 
        String bobName =  "scada"; 
        String dbName = "psbob";     
        String tableName = "bus";
		
		newFig.setHostName(hostName);
		newFig.setSysName(sysName);
		newFig.setAppName(appName);
		newFig.setbobname(bobName);
		newFig.setdbname(dbName);
		newFig.settabelname(tableName);
	}

	/**
	 * Projects point2 by type: horizontal keeps point1's y and vertical keeps point1's x. From
	 * begin (5,5), a cursor at (20,9) gives (20,5) or (5,9). A new FloatPoint is returned on each
	 * call.
	 */
	private FloatPoint getBusLineEndPointByCreateType(FloatPoint point1, FloatPoint point2) {
		FloatPoint endPoint = new FloatPoint();
		float x1 = point1.getX();
		float y1 = point1.getY();
		float x2 = point2.getX();
		float y2 = point2.getY();
		
		switch (type) {
			case TYPE_HORIZONTAL:
				endPoint.setPoint(x2, y1);
				break;
			case TYPE_VERTICAL:
				endPoint.setPoint(x1, y2);
				break;
			case TYPE_FREE:
				endPoint.setPoint(x2, y2);
				break;
			default:
				System.out.println("Create Type Error!");
				break;
		}
		
		return endPoint;
	}

}
