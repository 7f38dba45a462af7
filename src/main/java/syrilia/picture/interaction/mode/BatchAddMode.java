/*
 * Extends the copy mode to preview and then place several copies of the copied figures at once.
 * batchDisplay grows or shrinks batchAddArrayList so it holds number BatchObjects, each with its
 * own cloned figures and the point where its centre currently sits. figlistMove places copy i at
 * (i+1)*len from anchorPoint in one direction, paint draws those previews, and batchAdd gives them
 * ids and adds them to the drawing and history. Since figlistMove, paint and batchAdd all index
 * entries 0..number-1, batchDisplay has to run first for any new count.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.PicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.util.FloatPoint;

/**
 * 
 * 处理批量放置的mode
 * 
 */
public class BatchAddMode extends CopyMode {

	/**
	 * Requested copy count; after batchDisplay the list holds at least this many entries.
	 */
	int number;

	/**
	 * One BatchObject per preview copy, in distance order from the anchor.
	 */
	ArrayList batchAddArrayList = new ArrayList();

	/**
	 * 
	 * @param dp
	 *            传入的DrawPanel
	 */
	public BatchAddMode(DrawPanel dp) {
		super(dp);
	}

	/**
	 * 根据数字重新显示
	 * 
	 * @param num
	 */
	public void batchDisplay(int num) {
		// 赋值给成员变量
		number = num;
		int presentnum = number;
		drawPanel.getManager();
		LayManager lay = drawPanel.getManager().getLayManager();
		// Growth example: with 2 existing copies and num 5, presentnum becomes 3 and three new
		// BatchObjects are appended; existing copies keep their clones.
		if (presentnum > batchAddArrayList.size()) {
			presentnum = presentnum - batchAddArrayList.size();
			for (int k = 0; k < presentnum; k++) {
				// lastVector maps each source figure to its clone for this one copy, so it is
				// cleared before every new copy and used below to rewire connect lines and
				// clinging.
				lastVector.clear();
				// 先给compositor的Figlist中的所有元件通过PicTool.com方法加入FigLay对象,
				TopologyTool.compositorFigsVector(figList);
				BatchObject obj = new BatchObject();
				for (int i = 0; i < figList.size(); i++) {
					Fig fig = (Fig) figList.get(i);
					if (fig.getInformer() != null) {
						fig.getInformer().notifyObservers("move");
					}
					Fig newFig;
					// 若是母线元件，则查找同位置的母线依附
					if (busArray.contains(fig)) {
						FigBusLine temp = this.getSamePositionBusLine((FigBusLine) fig);
						if (temp != null) {
							realNewBusArray.add(temp);
							lastVector.put(temp, temp);
						} else {
							System.out.println("没有找到适合依附的母线");
						}
					} else {
						if (!(fig instanceof FigBay)) {
							newFig = (Fig) fig.clone();
							lastVector.put(fig, newFig);
						} else {
							// 对母线机构元件克隆，同时也要克隆出组内所有元件
							newFig = (FigBay) fig.clone();
							// Element 0 of the returned list holds the cloned bay members and
							// element 2 maps old members to their clones, which is merged into
							// lastVector so connect lines inside the bay are rewired too.
							ArrayList clonelist = FigBay
									.cloneFigBayAndHashTable((FigBay) fig, drawPanel);
							// 设置元件新的组内元件
							((FigBay) newFig).setBayFigs((ArrayList) clonelist.get(0));
							lastVector.putAll((Hashtable) clonelist.get(2));
						}
						PicTool.initFigNodeName(newFig, drawPanel);
						// 记录newFig的id
						long oldID = newFig.getId();
						if (lay.getCompleteCodeMode()) {// 完整代码
							// 拷贝同类型两个旧new元件的专业信息和模型属性(模型参数,模型文件路径，是否已入库，Actopo)到已新new的数据库中
							copyEquipmentDBInfor(fig, newFig);
							// 更改数据库的id值并添加新的EquipmentCondition表元件
							formNewConditionAtrribute(drawPanel, fig, oldID);
							if (newFig instanceof FigPrimitive) {
								// 重新设置元件电压
								FigPrimitive newPrim = (FigPrimitive) newFig;
								newPrim.setPrimVoltage(newPrim.get__voltage());
							}
						} else if (fig instanceof FigBay) {
							// 只拷贝牵涉到主接线的数据库信息
							FigBay oldBay = (FigBay) fig;
							FigBay newBay = (FigBay) newFig;
							for (int j = 0; j < oldBay.getBayFigs().size(); j++) {
								Fig oldpartFig = oldBay.getBayFigs().get(j);
								Fig newpartFig = newBay.getBayFigs().get(j);
								this.resetNewEquipmentDBProperty(oldpartFig, newpartFig, drawPanel);
								this.clearEquipDBKeyWord(oldpartFig, newpartFig.getId());
							}
						} else {
							this.resetNewEquipmentDBProperty(fig, newFig, drawPanel);
							// 清除新的newFig的数据库的老的所有模型关键字
							this.clearEquipDBKeyWord(fig, oldID);
						}
						this.resetNewEquipmentDBProperty(fig, newFig, drawPanel);
						obj.newFigsList.add(newFig);
					}
				}
				// A new copy starts centred on the anchor; figlistMove then shifts it from this
				// stored centre to its target.
				obj.centerPoint.setX(anchorPoint.getX());
				obj.centerPoint.setY(anchorPoint.getY());
				batchAddArrayList.add(obj);
				// 重新建立连接线与连接点之间的关联
				this.resetConnectLineAndConnectPointRelation(lastVector);
				// 需要重新修改自依附的相关关系
				this.resetAutoClingRelation(lastVector);
			}
		} else {
			// Shrink branch: every entry at index presentnum or higher is removed, so with 5
			// copies and num 2, indices 2, 3 and 4 go, and with num 0 all of them go.
			for (int i1 = 0; i1 < batchAddArrayList.size(); i1++) {
				if (presentnum < (i1 + 1)) {
					BatchObject obj = (BatchObject) batchAddArrayList.get(i1);
					ArrayList tmplist = obj.newFigsList;
					batchAddArrayList.remove(obj);
					// 注意i1--
					i1--;
					for (int j = 0; j < tmplist.size(); j++) {
						Fig delFig = (Fig) tmplist.get(j);
						// Only connect lines need cleanup here: they are marked as not existing
						// and both of their ports are detached from their owning figures; other
						// figures are just dropped with the list entry.
						if (delFig instanceof Connector) {
							Connector connecty = (Connector) delFig;
							// 对于连接线将其连接点的隐藏属性同步设计
							connecty.setExistFlagOnly(false);
							FigConnectPoint srcPoint = connecty.getSrcPort();
							FigConnectPoint dstPoint = connecty.getDstPort();
							srcPoint.setExistFlagOnly(false);
							dstPoint.setExistFlagOnly(false);
							// 删除掉连接点与元件的关系
							srcPoint.getOwner().removeConnectPoint(srcPoint);
							dstPoint.getOwner().removeConnectPoint(dstPoint);
						}
					}
				}
			}
		}
	}

	/**
	 * 添加显示的新库
	 * 
	 * 
	 */
	public void batchAdd() {
		// Each figure gets the file's current id count, goes to the front of the unselected list
		// and into the manager's index by id, with bay members indexed as well; connect lines go
		// to the current layer's connector list, and other figures go through addFig.
		for (int i = 0; i < number; i++) {
			BatchObject obj = (BatchObject) batchAddArrayList.get(i);
			for (int j1 = 0; j1 < obj.newFigsList.size(); j1++) {
				// 首先为各个具体元素设置id
				long currentid = drawPanel.getFileProperty().getIdCount();
				Fig fid = (Fig) obj.newFigsList.get(j1);
				fid.setId(currentid);
				// 注意首先将其加到图元的非选择元件列表中，再加到图层中
				unselectedFigs.add(0, fid);
				// 将元件对象及其id放入DrawPanen的索引Hashtable中
				drawPanel.getManager().getIndexFigs().put(new Long(fid.getId()), fid);
				// 如果是FigBay，则需要将封底图元涉及到的元件放入DrawPanel的索引Hashtable中
				if (fid instanceof FigBay) {
					ArrayList mytmp = ((FigBay) fid).getBayFigs();
					for (int it = 0; it < mytmp.size(); it++) {
						Fig myfig = (Fig) mytmp.get(it);
						drawPanel.getManager().getIndexFigs().put(new Long(myfig.getId()), myfig);
					}
				}
				newCreateFigs.add(fid);
				// 将此机构元件的所有组内元件标志为属于此机构元件
				if (fid instanceof FigBay) {
					((FigBay) fid).setAllBayfigsBaySign();
				}
				if (fid instanceof Connector) {
					this.drawPanel.getManager().getLayManager().getCurrentFigLay().addConnector(fid);
				} else {
					this.drawPanel.getManager().addFig(fid);
				}
			}
		}
		// 将新建的图元(即新复制出的图元)加入当前的历史记录及元件实体到缓存中，此处会发生一次记录的覆盖操作
		this.rememberCopyAct();
		// 调用newCreateFigs的notify函数
		for (int i2 = 0; i2 < this.newCreateFigs.size(); i2++) {
			Fig temFig = (Fig) newCreateFigs.get(i2);
			if (temFig.getInformer() != null) {
				temFig.getInformer().notifyObservers("move");
			}
		}
		// 将newCreateFigs清空
		newCreateFigs.clear();
	}

	/**
	 * 根据方向和距离重新调整每个组件的位置
	 * 
	 * @param dir
	 * @param len
	 */
	public void figlistMove(int dir, int len) {
		// Positions are absolute: each figure moves by the gap between its stored centre and the
		// new target, then the target is stored. For example, with anchor (100,100), direction
		// down and len 50, copy 1 targets (100,200); from a stored centre of (100,150) it moves by
		// (0,50), and repeating the call moves it by (0,0).
		for (int i = 0; i < number; i++) {
			BatchObject obj = (BatchObject) batchAddArrayList.get(i);
			FloatPoint temanchorPoint = new FloatPoint();
			if (dir == 1) {// 上
				temanchorPoint.setX(anchorPoint.getX());
				temanchorPoint.setY(anchorPoint.getY() - len * (i + 1));
			} else if (dir == 2) {// 下
				temanchorPoint.setX(anchorPoint.getX());
				temanchorPoint.setY(anchorPoint.getY() + len * (i + 1));
			} else if (dir == 3) {// 左
				temanchorPoint.setX(anchorPoint.getX() - len * (i + 1));
				temanchorPoint.setY(anchorPoint.getY());
			} else {// 右
				temanchorPoint.setX(anchorPoint.getX() + len * (i + 1));
				temanchorPoint.setY(anchorPoint.getY());
			}
			// 移动组件
			for (int i1 = 0; i1 < obj.newFigsList.size(); i1++) {
				Fig tempfig = (Fig) obj.newFigsList.get(i1);
				tempfig.move(temanchorPoint.getX() - obj.centerPoint.getX(), temanchorPoint.getY()
						- obj.centerPoint.getY());
			}
			// 推算中心点
			obj.centerPoint.setX(temanchorPoint.getX());
			obj.centerPoint.setY(temanchorPoint.getY());
		}
	}

	/**
	 * 重写paint方法
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		// Drawing on a copy of the Graphics keeps the scale transform from leaking to the caller.
		Graphics2D g2d = (Graphics2D) g.create();
		// 首先设置ApplicationProperty中的缩放矩阵属性
		this.applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		// 对布局施加缩放、旋转的仿射变换
		g2d.transform(applicationProperty.getAt());
		// Only the first number copies are drawn, so entries beyond the count would not show.
		for (int i = 0; i < number; i++) {
			BatchObject obj = (BatchObject) batchAddArrayList.get(i);
			for (int i1 = 0; i1 < obj.newFigsList.size(); i1++) {
				Fig fig = (Fig) obj.newFigsList.get(i1);
				fig.paint(g2d);
			}
		}
	}

	public void batchInit() {
		// 此处真实图元中的图元id和克隆图元以后的图元id均一致，所以无需进行转换
		int num = drawPanel.getManager().getSelectedFigs().size();
		ArrayList checklist = this.checkSelectedFigs();
		// 初始化busArrayBusInform
		this.initBusArrayBusInform();
		for (int i = 0; i < checklist.size(); i++) {
			Fig fig = (Fig) checklist.get(i);
			// 克隆一份再处理
			Fig newFig = (Fig) fig.clone();
			FigPrimitive.completeClearPrimInfor(newFig);
			figList.add(newFig);
			cloneVector.put(fig, newFig);
			// 将条件转换为成员变量
			formConditionAttribute(fig);
		}
		// 计算中心点坐标
		this.computeCenter();
		// 需要重新刷新DrawPanel的选择和非选择元件列表
		this.resetSelectedAndUnselectedFigsWhenHasHisFig(num);
		// 重新建立连接线与连接点之间的关联
		this.resetConnectLineAndConnectPointRelation(cloneVector);
		// 需要修改自依附的相关关系
		this.resetAutoClingRelation(cloneVector);
	}

	/**
	 * @see MouseListener
	 * @param e
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * mouseMoved
	 * 
	 * @param e
	 *            MouseEvent
	 */
	public void mouseMoved(MouseEvent e) {
	}

	// 管理每个对象的内部类
	class BatchObject {

		/**
		 * Where this copy's centre currently sits; figlistMove reads it to work out the next
		 * shift.
		 */
		public FloatPoint centerPoint = new FloatPoint();

		/**
		 * The cloned figures of this copy, without reused bus lines; batchAdd, paint and
		 * figlistMove act on these.
		 */
		public ArrayList newFigsList = new ArrayList();

	}

}
