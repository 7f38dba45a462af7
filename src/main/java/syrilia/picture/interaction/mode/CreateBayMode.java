/*
 * Lets the user place a copy of a stored bay on the drawing by following the mouse and committing
 * it with a left click. The constructor loads the bay file, clones its child figures and connect
 * points, centres the children on the origin and wraps them in a FigBay sized from the file's
 * bounds. mouseMoved snaps the shared anchorPoint to the grid and moves the bay there, and paint
 * draws it with its connect points. A left press registers the bay, its children and its connect
 * points, adds label text boxes from per-type rules, links the primitives to database records and
 * then clones a fresh bay for the next placement. A right press returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import agency.util.PrimitiveFile;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.PrimHolder;
import syrilia.util.SavedFileTool;

public class CreateBayMode extends CreateMode {

	// anchorPoint用于接收在画面上点击时点的坐标
	private FloatPoint anchorPoint = new FloatPoint();

	// 创建新图元的宽和高
	private float width;

	private float height;

	/**
	 * Key of the bay file; it is read in the constructor and read again on every left press to
	 * clone the next bay.
	 */
	private String fileInfo = null;

	/**
	 * Connect points of the most recent clone; they are replaced after each placement so every
	 * placed bay registers its own points.
	 */
	private ArrayList connectPoints = new ArrayList();

	public CreateBayMode(DrawPanel drawPanel, String fileInfo) {
		super(drawPanel);
		this.fileInfo = fileInfo;
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画画素：请确定放置位置。（单击鼠标左键）", 1);
		
		SavedFile baySavedFile = PicRobotMethod.getBaySavedFile(drawPanel
				.getBaseFrame().getDomainManager().getDomainName(),
				new FileInfo(fileInfo));
		// With no saved file newFig stays null, so a left press does nothing and mouseMoved only
		// updates the anchor.
		if( baySavedFile==null )
			return;
		if (baySavedFile != null) {
			
			// 克隆间隔图元，结果为子图元列表和连接点列表
			ArrayList cloneResult = FigBay.cloneFigBay(baySavedFile, drawPanel);
			ArrayList bayFigList = (ArrayList)cloneResult.get(0);
			// cloneFigBay returns a two-element list: index 0 holds the child figures and index 1
			// holds the connect points.
			this.connectPoints = (ArrayList)cloneResult.get(1);
			// Centring the children on the origin first lets setNewFigPosition shift them straight
			// to the anchor.
			resetBayLocation(bayFigList);
			// The returned point carries the bay's width in x and its height in y, not a location.
			FloatPoint point =SavedFileTool.calculateFigBounds(baySavedFile);
			// 创建新的图元
			width = point.getX();
			height = point.getY();
			// The bounds start at zero; setNewFigPosition then derives the real ones from the
			// anchor, which is still (0, 0) here.
			newFig = new FigBay(drawPanel.getFileProperty().getIdCount(), 0, 0,
					0, 0, fileInfo, bayFigList,drawPanel);
			setNewFigPosition();
			// This list is kept so that each committed bay can be inserted at its front.
			unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
			newFig.move(0, 0);

			if (IsNeedRedraw())
				drawPanel.getManager().redraw();
			drawPanel.repaint();
		}
	}

	public void mousePressed(MouseEvent evt) {
		if( newFig != null && (evt.getModifiers() & java.awt.event.InputEvent.BUTTON1_MASK) != 0 ){
			// Dividing by the screen scale turns pixels into drawing units; for example, a click
			// at x = 300 with scale 2 gives 150.
			anchorPoint.setX(evt.getX() / applicationProperty.getScreenScale());
			anchorPoint.setY(evt.getY() / applicationProperty.getScreenScale());
			// snap changes anchorPoint in place, so the bay is placed on the grid point rather
			// than the raw click.
			drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
			
			newFig.set_defaultNodeName(drawPanel.getManager().getLayManager()
					.get_node_name());
			newFig.set_nodeName(newFig.get_defaultNodeName());
			setNewFigPosition();
			
			// Read again here because the file is cloned at the end of this branch to build the
			// next bay.
			SavedFile baySavedFile = PicRobotMethod.getBaySavedFile(drawPanel.getBaseFrame().getDomainManager().getDomainName(),
					new FileInfo(fileInfo));		

			// 如果当前处在拓扑模式
			if (drawPanel.getManager().getLayManager().isTopologyMode) {
			}
			// The bay goes to the manager, to this mode's list and to the front of the unselected
			// list before its id is recorded as a create act.
			drawPanel.getManager().addFig(newFig);
			figs.add(newFig);
			unselectedFigs.add(0, newFig);
			
			// The index table is keyed by id as a Long, so the bay and each of its children can be
			// found by id later.
			drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
			// 加入所有子图元到index table中
			ArrayList bfigs = ((FigBay)newFig).getBayFigs();
			for(int bfgroup = 0;bfgroup<bfigs.size();bfgroup++)
			{
				Fig tfig = (Fig)bfigs.get(bfgroup);
				drawPanel.getManager().getIndexFigs().put(new Long(tfig.getId()), tfig);

			}

			super.rememberCreateAct(this.selectedFigs, this.unselectedFigs,
					newFig.getId());
			System.err.println("上图前BAYID:" + newFig.getId()); //$NON-NLS-1$

			// Each child gets label rules chosen by its type. An icon uses its own icon type id,
			// and the bus line, circuitry, circuitry end and energy consumer types use the fixed
			// keys "101" to "104". A child that matches none of these types gets no labels.
			Iterator it = ((FigBay) newFig).getBayFigs().iterator();
			while (it.hasNext()) {
				Fig fig = (Fig) it.next();

				// 按照对应规则上图
				if (fig instanceof FigIcon) {
					System.err.println("上图前ICON:" + fig.getId()); //$NON-NLS-1$
					String consumerType = ((FigIcon) fig).getIconType()
							.getType_id();
					System.err.println("类型编号：" + consumerType); //$NON-NLS-1$
					// Any exception while reading or applying the rules is only printed, so the
					// loop moves on to the next child.
					try {

						ArrayList figList = AutoUpPicTool
								.readConsumer(consumerType);
						for (int i = 0; i < figList.size(); i++) {
							// 此处应根据情况判断是否刷新静态数据库

							AutoUpPicFig auf = (AutoUpPicFig) figList.get(i);
							// A "text" rule creates a fixed text box, and a "dtext" rule creates
							// one whose initial text is "000". Each label id is built as bay
							// id@child name@rule id; for example, bay 57, child K1 and rule 3 give
							// "57@K1@3".
							if ("text".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createTextBoxForFig(
										drawPanel, fig, "文本", auf.getFontName(), //$NON-NLS-1$
										auf.getFontSize(), auf.getFontStyle(),
										auf.getFontColor(), auf.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@"  //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());
								System.err.println("创建文本：" + newFig.getId() + "@"  //$NON-NLS-1$ //$NON-NLS-2$
										+ fig.getId() + "@" + auf.getID());
							}
							if ("dtext".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createDTextBoxForFig(
										drawPanel, fig, "000", auf //$NON-NLS-1$
												.getFontName(), auf
												.getFontSize(), auf
												.getFontStyle(), auf
												.getFontColor(), auf
												.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (fig instanceof FigBusLine) {
					// Bus lines use fixed rule key "101" instead of a type read from the figure.
					String consumerType = "101"; //$NON-NLS-1$
					System.err.println("类型编号：" + consumerType); //$NON-NLS-1$
					try {
						ArrayList figList = AutoUpPicTool
								.readConsumer(consumerType);
						for (int i = 0; i < figList.size(); i++) {
							// 此处应根据情况判断是否刷新静态数据库
							AutoUpPicFig auf = (AutoUpPicFig) figList.get(i);
							if ("text".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createTextBoxForFig(
										drawPanel, fig, "文本", auf.getFontName(), //$NON-NLS-1$
										auf.getFontSize(), auf.getFontStyle(),
										auf.getFontColor(), auf.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());
							}
							if ("dtext".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createDTextBoxForFig(
										drawPanel, fig, "000", auf //$NON-NLS-1$
												.getFontName(), auf
												.getFontSize(), auf
												.getFontStyle(), auf
												.getFontColor(), auf
												.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (fig instanceof FigCircuitry) {
					// Circuitry uses fixed rule key "102".
					String consumerType = "102"; //$NON-NLS-1$
					System.err.println("类型编号：" + consumerType); //$NON-NLS-1$
					try {
						ArrayList figList = AutoUpPicTool
								.readConsumer(consumerType);
						for (int i = 0; i < figList.size(); i++) {
							// 此处应根据情况判断是否刷新静态数据库
							AutoUpPicFig auf = (AutoUpPicFig) figList.get(i);

							if ("text".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createTextBoxForFig(
										drawPanel, fig, "文本", auf.getFontName(), //$NON-NLS-1$
										auf.getFontSize(), auf.getFontStyle(),
										auf.getFontColor(), auf.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());
							}
							if ("dtext".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createDTextBoxForFig(
										drawPanel, fig, "000", auf //$NON-NLS-1$
												.getFontName(), auf
												.getFontSize(), auf
												.getFontStyle(), auf
												.getFontColor(), auf
												.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (fig instanceof FigCircuitryEnd) {
					// Circuitry ends use fixed rule key "103".
					String consumerType = "103"; //$NON-NLS-1$
					System.err.println("类型编号：" + consumerType); //$NON-NLS-1$
					try {
						ArrayList figList = AutoUpPicTool
								.readConsumer(consumerType);
						for (int i = 0; i < figList.size(); i++) {
							// 此处应根据情况判断是否刷新静态数据库
							AutoUpPicFig auf = (AutoUpPicFig) figList.get(i);

							if ("text".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createTextBoxForFig(
										drawPanel, fig, "文本", auf.getFontName(), //$NON-NLS-1$
										auf.getFontSize(), auf.getFontStyle(),
										auf.getFontColor(), auf.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());
							}
							if ("dtext".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createDTextBoxForFig(
										drawPanel, fig, "000", auf //$NON-NLS-1$
												.getFontName(), auf
												.getFontSize(), auf
												.getFontStyle(), auf
												.getFontColor(), auf
												.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (fig instanceof FigEnergyComsumer) {
					// Energy consumers use fixed rule key "104".
					String consumerType = "104"; //$NON-NLS-1$
					System.err.println("类型编号：" + consumerType); //$NON-NLS-1$
					try {

						ArrayList figList = AutoUpPicTool
								.readConsumer(consumerType);
						for (int i = 0; i < figList.size(); i++) {
							// 此处应根据情况判断是否刷新静态数据库
							AutoUpPicFig auf = (AutoUpPicFig) figList.get(i);

							if ("text".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createTextBoxForFig(
										drawPanel, fig, "文本", auf.getFontName(), //$NON-NLS-1$
										auf.getFontSize(), auf.getFontStyle(),
										auf.getFontColor(), auf.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());
							}
							if ("dtext".equals(auf.getChildType())) { //$NON-NLS-1$
								IdentifierInfoObject.createDTextBoxForFig(
										drawPanel, fig, "000", auf //$NON-NLS-1$
												.getFontName(), auf
												.getFontSize(), auf
												.getFontStyle(), auf
												.getFontColor(), auf
												.getPosition(),
										auf.getxOffset(), auf.getyOffset(),
										auf.getDistance(), Long
												.toString(newFig.getId())
												+ "@" + fig.getFigName() + "@" //$NON-NLS-1$ //$NON-NLS-2$
												+ auf.getID());

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// 生成节点
			if(this.connectPoints!=null)
			{
				// Each connect point is registered as a port and in the index table before
				// autoConnect runs, so the connection step can see them.
				for(int i = 0;i<connectPoints.size();i++){
					FigConnectPoint connectPoint = (FigConnectPoint)connectPoints.get(i);
					FCPTool.addPort(connectPoint);
					
					drawPanel.getManager().getIndexFigs().put(new Long(connectPoint.getId()), connectPoint);

				}
				
				newFig.move(0, 0);
				((FigBay)newFig).setAllBayfigsBaySign();
				
				PicTool.initFigNodeName(newFig,drawPanel);
				newFig.autoConnect(this.drawPanel);
				
				//设置数据表电压等级
				if (drawPanel.getBaseFrame().getEditToolBar() != null &&
				        drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable() != null) {
					drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable().setVoltageByConnectBusLine();
				}
				
				
				// With a null record name and voltage 0, topology mode takes the no-keyword
				// branch, so no record store is created there.
				setBayDBProperty((FigBay)newFig,drawPanel,null,0);
				// 为下一次放置准备新的间隔图元
				ArrayList cloneResult = FigBay.cloneFigBay(baySavedFile, drawPanel);
				ArrayList bayFigList = (ArrayList)cloneResult.get(0);
				this.connectPoints = (ArrayList)cloneResult.get(1);
				newFig = (Fig)newFig.clone();
				((FigBay)newFig).setBayFigs(bayFigList);
				resetBayLocation(bayFigList);
				setNewFigPosition();
				newFig.move(0, 0);
				resetPosition();
				
				// The replacement needs its own id, taken from the file property's counter.
				newFig.setId(drawPanel.getFileProperty().getIdCount());
				drawPanel.getManager().getLayManager().ResetConnectorName();
				
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}
			else
			{
				// In this case no replacement bay is prepared, and newFig still refers to the bay
				// that was just placed.
				System.out.println("User caceled! Can't add a bay fig.");
			}
		}//end if
		// The right button is checked separately from the left-button branch and ends this mode.
		if( (evt.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) != 0 ){
			drawPanel.getManager().backToDefaultMode();
		}
	}

	/**
	 * The anchor is updated even when there is no bay, so a bay created later starts at the last
	 * pointer position.
	 */
	public void mouseMoved(MouseEvent e) {
		anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
		anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
		if (newFig == null) {
			return;
		}
		// 改变图元的位置
		setNewFigPosition();
		newFig.move(0, 0);
		drawPanel.repaint();
	}

	/**
	 * g.create works on a copy, so the scale transform added here does not stay on the panel's own
	 * Graphics.
	 */
	public void paint(Graphics g) {
		// 将DrawPanel的画笔副本拷贝给Graphics2D
		Graphics2D g2d = (Graphics2D) g.create();
		// 恢复画图的仿射变换
		this.applicationProperty.getAt().setToScale(
				applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());

		// 加入仿射变换以支持画图的缩放
		g2d.transform(this.applicationProperty.getAt());
		
		// Connect points are painted after the bay so that they appear on top of it, and null
		// entries are skipped.
		if (newFig != null) {
			// 画出当前图元
			newFig.paint(g2d);
			Vector connectPoints = ((FigBay)newFig).getFigAllExistConnectPoints();
			for(int i = 0;i<connectPoints.size();i++){
				FigConnectPoint connectPoint = (FigConnectPoint)connectPoints.get(i);
				if(connectPoint!=null)
					connectPoint.paint(g2d);
			}
		}
	}

	/**
	 * Computes the union of the children's bounds and shifts every child by the truncated absolute
	 * value of that centre. For example, children spanning x 100 to 300 and y 40 to 80 have centre
	 * (200, 60), so each child moves by (-200, -60) and the group ends up centred on (0, 0).
	 */
	private void resetBayLocation(ArrayList bayFigs) {
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = Float.MIN_VALUE;
		float maxY = Float.MIN_VALUE;
		for (int i = 0; i < bayFigs.size(); i++) {
			Fig f = (Fig) bayFigs.get(i);
			float x1 = f.getLeftTopX();
			float y1 = f.getLeftTopY();
			float x2 = f.getRightLowX();
			float y2 = f.getRightLowY();

			minX = Math.min(minX, x1);
			minY = Math.min(minY, y1);
			maxX = Math.max(maxX, x2);
			maxY = Math.max(maxY, y2);
		}
		int moveX = (int) Math.abs((minX + maxX) / 2);
		int moveY = (int) Math.abs((minY + maxY) / 2);

		for (int i = 0; i < bayFigs.size(); i++) {
			Fig fig = (Fig) bayFigs.get(i);
			fig.move(-moveX, -moveY);
		}

	}

	/**
	 * Centres the bay's own bounds on the anchor. For example, anchor (400, 300) with width 120
	 * and height 80 gives left-top (340, 260) and right-low (460, 340). It then moves each child
	 * by the anchor minus the children's current centre: children centred at (0, 0) move by (400,
	 * 300), and on a later mouse move from (380, 290) they move by (20, 10).
	 */
	private void setNewFigPosition() {
		newFig.setCenterX(anchorPoint.getX());
		newFig.setCenterY(anchorPoint.getY());

		newFig.setLeftTopX(anchorPoint.getX() - width / 2.0f);
		newFig.setLeftTopY(anchorPoint.getY() - height / 2.0f);
		newFig.setRightLowX(anchorPoint.getX() + width / 2.0f);
		newFig.setRightLowY(anchorPoint.getY() + height / 2.0f);
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = Float.MIN_VALUE;
		float maxY = Float.MIN_VALUE;
		ArrayList bayFigs = ((FigBay) newFig).getBayFigs();
		for (int i = 0; i < bayFigs.size(); i++) {
			Fig f = (Fig) bayFigs.get(i);
			float x1 = f.getLeftTopX();
			float y1 = f.getLeftTopY();
			float x2 = f.getRightLowX();
			float y2 = f.getRightLowY();

			minX = Math.min(minX, x1);
			minY = Math.min(minY, y1);
			maxX = Math.max(maxX, x2);
			maxY = Math.max(maxY, y2);
		}
		int moveX = (int) Math.abs((minX + maxX) / 2);
		int moveY = (int) Math.abs((minY + maxY) / 2);

		for (int i = 0; i < bayFigs.size(); i++) {
			Fig fig = (Fig) bayFigs.get(i);
			// Each child moves by the same offset, so the children keep their positions relative
			// to each other.
			fig.move(newFig.getCenterX() - moveX, newFig.getCenterY() - moveY);
		}

	}

	/**
	 * Applies database properties only to children that are primitives with a non-null rule; all
	 * other children are left unchanged.
	 */
	public static void setBayDBProperty(FigBay bay, DrawPanel drawPanel,String recordname,int voltage){
		ArrayList bayFigs = bay.getBayFigs();
		for(int i = 0;i<bayFigs.size();i++){
			Fig fig = (Fig)bayFigs.get(i);
			if(fig instanceof FigPrimitive){
				FigPrimitive prim = (FigPrimitive)fig;
				if(prim.getRule()!=null)
					setPrmitiveDBProperty(drawPanel, prim, recordname, voltage);
			}
		}
	}
	
	
	/**
	 * Fills a primitive's database fields from its saved file. In topology mode it needs a
	 * database linkage, takes its first record linkage and fixes the bob name to "scada". Outside
	 * topology mode it needs a real primitive with a linkage and uses the app name as the bob
	 * name. In both modes the fields are set only for pic or symbol files.
	 */
	public static void setPrmitiveDBProperty(DrawPanel drawPanel,FigPrimitive figPrim,String recordname,int voltage){
		if(figPrim==null)
			return ;
		drawPanel.getManager().getLayManager();

		syrilia.primitive.SavedFile savedFile = null;
		// 画面编辑系统数据库
		String dbName = null;
		String bobName = null;
		String tableName = null;
		DBRecordlinkage dbrl = null;

		String appName = null;
		String sysName = null;
		String hostName = null;

		String connectPointTable = null;

		savedFile = getSavedFile(drawPanel.getBaseFrame().getDomainManager()
				.getDomainName(), figPrim.getFileInfo());

		// 拓扑模式下的加载方式
		if (drawPanel.getManager().getLayManager().isTopologyMode) {
			if (savedFile.getDblinkage() != null) {
				DBlinkage dblinkage = savedFile.getDblinkage();
				dbName = dblinkage.getDBName();
				dbrl = dblinkage.getDBRecordlinkageList()
						.get(0);
				tableName = dbrl.getTableName();
				bobName = "scada";
				appName = dbrl.getAppName();
				sysName = dbrl.getSysName();
				hostName = dbrl.getHostName();

				if (savedFile.isPicOrSymbol()) {
					connectPointTable = getConnectPointTableFromSavedFile(savedFile);
					figPrim.setConnectPointTable(connectPointTable);
					// A non-empty record name creates a record store registered with the manager
					// and sets the primitive's record name and voltage. Without one, the
					// primitive's record name is cleared and its voltage is set to 0.
					if (recordname != null && recordname.length()!=0) {
						
						RecordStoreForPrimitive rs = new RecordStoreForPrimitive(
								figPrim.getId(), bobName, recordname); 
								
						
						drawPanel.getManager().addRecordStore(rs);
						rs.setAppName(appName);
						rs.setSysName(sysName);
						rs.setHostName(hostName);
						rs.setBobName(bobName);
						
						figPrim.setAppName(appName);
						figPrim.setSysName(sysName);
						figPrim.setHostName(hostName);
						figPrim.set_bobname(bobName);
						

						rs.dbname = dbName;
						rs.tablename = (savedFile
								.getDblinkage().get_DBRecordlinkageList()
								.firstElement()).getTableName();
						
						rs.setKeywordValue(recordname);

						figPrim.set_bobname(bobName);
						figPrim.set_dbname(dbName);
						
						
						
						// The primitive's table prefers the connect-point table and falls back to
						// the record-linkage table when the file's first connect point has none.
						if (connectPointTable != null){
							figPrim.set_tablename(connectPointTable);	
						}
						else{
							figPrim.set_tablename(tableName);
						}
						
						figPrim.setRecordname(recordname);
						figPrim.setPrimVoltage(voltage);
						
						
						if (recordname != null && recordname.length()!=0 && connectPointTable != null) {// 存在关键字并存在地址
						}
						
					} else {   //不存在关键字
						
						figPrim.set_bobname(bobName);
						figPrim.set_dbname(dbName);
						if (connectPointTable != null)
							figPrim.set_tablename(connectPointTable);
						else
							figPrim.set_tablename(tableName);
						figPrim.setRecordname(null);
						figPrim.setPrimVoltage(0);
						
					}
				}
			}
		} else { // 图元在非拓扑模式

			if (judgePrimitiveIsRealPrim(savedFile) && savedFile.getDblinkage() != null) {
				DBlinkage dblinkage = savedFile.getDblinkage();
				dbrl = dblinkage.getDBRecordlinkageList()
						.get(0);
				hostName = dbrl.getHostName();				
				appName = dbrl.getAppName();
				sysName = dbrl.getSysName();
				bobName = dbrl.getAppName();	     					
				
				dbName = dblinkage.getDBName();
				tableName = dbrl.getTableName();
				if (savedFile.isPicOrSymbol()) {
					// Outside topology mode a record store is created even when recordname is
					// null, and the primitive's voltage is left unchanged.
					RecordStoreForPrimitive rs = new RecordStoreForPrimitive(
							figPrim.getId(), bobName,recordname);
					drawPanel.getManager().addRecordStore(rs);
					rs.setHostName(hostName);
					rs.setAppName(appName);
					rs.setSysName(sysName);
					rs.setBobName(bobName);
					rs.dbname = dbName;
					rs.tablename = tableName;
					
					figPrim.set_bobname(bobName);
					figPrim.set_dbname(dbName);
					figPrim.set_tablename(tableName);
					figPrim.setRecordname(recordname);
				}
			}
		}
	}
	
	// 通过savedFile获得图元的连接点表
	private static String getConnectPointTableFromSavedFile(
			syrilia.primitive.SavedFile savedFile) {
		// Returns the table name of the first connect point. It returns null when the file is
		// null, has no connect points or its first entry is null.
		String connectPointTable = null;
		if (savedFile != null) {
			ArrayList connectPoints = savedFile.getConnectPoints();
			if (!connectPoints.isEmpty()) {
				
				FigConnectPoint fcp = (FigConnectPoint) connectPoints.get(0);
				if (fcp != null)
					connectPointTable = fcp.gettableName();
			}
		}
		return connectPointTable;
	}
	
	/**
	 * 通过保存文件信息来恢复图元文件
	 * 
	 * @param domainName
	 *            String
	 * @param fileInfo
	 *            String
	 * @return SavedFile
	 */
	private static syrilia.primitive.SavedFile getSavedFile(String domainName, String fileInfo) {
		// Unwraps the holder's PrimitiveFile and returns null when the holder has none for this
		// domain and key.
		PrimitiveFile pf = PrimHolder.getPrimitiveFile(domainName, fileInfo);
		if (pf != null)
			return (syrilia.primitive.SavedFile) pf.getFile();
		else
			return null;
	}
	
	// 判断图元是否是真实图元，以区别于PIC
	private static boolean judgePrimitiveIsRealPrim(syrilia.primitive.SavedFile sf) {
		// A file counts as a real primitive unless it has a linkage whose object type is 1; a file
		// with no linkage counts as real.
		boolean isRealPrim = true;
		if (sf.getDblinkage() != null) {
			if (sf.getDblinkage().getobjectType() == 1) {
				isRealPrim = false;
			}
		}
		return isRealPrim;
	}
	
	/**
	 * Modal dialog that asks for a keyword and a voltage and keeps them in id and volotage after
	 * OK.
	 */
	class TestDialog extends JDialog {
		private JButton okbutton = new JButton();
		private JPanel jPanel1 = new JPanel();
		private GridLayout gridLayout1 = new GridLayout();
		private JPanel jPanel2 = new JPanel();
		private JPanel jPanel3 = new JPanel();
		private GridLayout gridLayout2 = new GridLayout();
		private JLabel jLabel1 = new JLabel();
		private JTextField idTextField = new JTextField();
		private GridLayout gridLayout3 = new GridLayout();
		private JLabel jLabel2 = new JLabel();
		private JTextField volTextField = new JTextField();
		String id = null;
		int volotage = 0;

		public TestDialog(JFrame parent) {
			super(parent, "设备参数对话框", true); //$NON-NLS-1$
			try {
				jbInit();
				this.pack();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Setup the dialog
		 */
		private void jbInit() throws Exception {
			setLocationRelativeTo(SwingUtilities.getAncestorOfClass(
					JFrame.class, this));
			okbutton.setText("确定"); //$NON-NLS-1$
			okbutton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					id = idTextField.getText().trim();
					// parseInt throws on empty or non-numeric input, so the dialog then stays open
					// and id keeps the value read just before.
					volotage = Integer.parseInt(volTextField.getText());
					TestDialog.this.setVisible(false);
				}
			});
			jPanel1.setLayout(gridLayout1);
			// Zero rows with one column lets the grid take any number of rows, stacking the
			// keyword row above the voltage row.
			gridLayout1.setColumns(1);
			gridLayout1.setRows(0);
			jPanel2.setLayout(gridLayout2);
			jLabel1.setText("关键字"); //$NON-NLS-1$
			jPanel3.setLayout(gridLayout3);
			jLabel2.setText("电压等级"); //$NON-NLS-1$
			getContentPane().add(okbutton, java.awt.BorderLayout.SOUTH);
			getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
			jPanel1.add(jPanel2, null);
			jPanel2.add(jLabel1, null);
			jPanel2.add(idTextField, null);
			jPanel1.add(jPanel3, null);
			jPanel3.add(jLabel2, null);
			jPanel3.add(volTextField, null);
		}
	}

	/**
	 * Puts the bay back on the current anchor, the same way a mouse move does.
	 */
	private void resetPosition(){
		setNewFigPosition();
		newFig.move(0, 0);		
	}
}
