/*
 * Represents one subplot of an XY chart in the tree and tracks its series per range axis.
 * datasetChildList holds one inner list per range axis, appended by addYAxis, and each inner list
 * holds that axis's series nodes. Every add or removal renumbers all series so that axis index
 * equals the outer position and series index equals the inner position. addChild asks for a name
 * and, when the subplot has several range axes, an axis index. It then adds a dataset to the
 * panel, creates and inserts the series node and lets it build its combo children. Deleting tears
 * down every child, unlinks the node from the parent plot node, removes the subplot from the panel
 * and removes the node from the tree.
 */
package chart.ui.node.abstractnode;

import chart.allchart.AbstractXYPanel;
import chart.controller.ChartController;
import chart.tools.ColorConfig;
import chart.tools.UITool;
import chart.ui.node.AbstractNode;
import chart.ui.node.xy.XYAxis_XNode;
import chart.ui.node.xy.XYAxis_YNode;
import chart.ui.node.xy.XYPlotNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.TimeSeriesCollection;

/*
 * 子plot结点
 */
/**
 * AbstractXYSubPlotNode表示子plot结点构件的抽象基类，所有在JTree中代表子plot的结点都是其子类
 */
public abstract class AbstractXYSubPlotNode extends AbstractNode {
	private int plotIndex = 0;//该结点的父子plot序号
	private XYPlotNode parentNode = null;//该结点的父结点
	/**
	 * The outer list is indexed by range axis and each inner list holds series nodes. The lists
	 * are raw, so entries are cast on read.
	 */
	private ArrayList datasetChildList = new ArrayList();//该结点的子结点
	
	/**
	 * 构造器
	 * @param name 结点的名称，会在JTree中显示出来
	 * @param controller 控制器对象
	 * @param plotIndex 该结点的父子plot序号
	 */
	public AbstractXYSubPlotNode(String name,ChartController controller, int plotIndex) {
		super(name, controller);
		this.plotIndex = plotIndex;
	}
	
	/**
	 * Leaves plotIndex at 0 and uses the base class's no-argument constructor.
	 */
	public AbstractXYSubPlotNode() {}
	
	/**
	 * 为子类提供的添加右键弹出菜单项的方法
	 */
	public void setPopup(){
		JMenuItem initialDelete = new JMenuItem("删除");
		// Inserted at popup index 1, so the popup must already hold at least one item.
		getPopup().add(initialDelete,1);
		
		initialDelete.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteMyNode();
			}
		});
	}

	/**
	 * 获取本子plot序号
	 * @return 本子plot序号
	 */
	public int getPlotIndex() {
		return plotIndex;
	}

	/**
	 * 给定本子plot序号
	 * @param plotIndex 本子plot序号
	 */
	public void setPlotIndex(int plotIndex) {
		this.plotIndex = plotIndex;
	}

	/*
	 * 返回节点所其对应的结点图标的名称
	 */
	@Override
	public String getNodeIconName() {
		return "subplot.gif";
	}
	
	/*
	 * (non-Javadoc)
	 * @see chart.ui.node.AbstractNode#addChild()
	 * 为本结点添加子dataset结点
	 */
	@Override
	public void addChild() {
		String name = UITool.getInputText("请输入名称");//提示输入欲添加结点的名称，并取回该名称
		if(name != null){//当所输入的名称获取成功后：
			// With one range axis or none, no prompt appears and axisIndex stays 0.
			int rangeCount = ((AbstractXYPanel)getFactory().getAbstractPanel()).getSubPlot(plotIndex).getRangeAxisCount();
			int axisIndex = 0;
			
			//若该subplot有多个纵轴，需要提示输入所关联的纵轴序号
			if(rangeCount > 1){//若有多个纵轴，则需要设置所关联的纵轴序号
				// Cancelling the prompt adds nothing. Text that is not a number, or an index below 0
				// or at or above rangeCount, is rejected with a message.
				String axisText = UITool.getInputText("请输入关联纵轴序号");//获取所要关联的纵轴序号
				if(axisText == null) {
					return;
				}
				try {
					axisIndex = Integer.parseInt(axisText.trim());
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(null,"对不起，您输入的关联纵轴序号无效，请重新输入！");
					return;
				}
				// With rangeCount 3, the input " 2 " trims to 2 and passes, while 3 is rejected.
				if(axisIndex < 0 || axisIndex >= rangeCount) {
					JOptionPane.showMessageDialog(null,"对不起，您输入的关联纵轴序号无效，请重新输入！");
					return;
				}
			}
			
			//向本结点对应的AbstractChartPanel对象中添加datset，纵轴序号为axisIndex，序列号即为row
			int row = getFactory().getAbstractPanel().getDatasetSeriesCount(plotIndex, axisIndex);
			getFactory().getAbstractPanel().addStaticDataset(getPlotIndex(), axisIndex, row, name);
			
			//创建子结点，并将该结点作为新的子结点添加到树结点中，同时刷新树，以显示新的结点
			AbstractXYNode categoryNode = (AbstractXYNode) getFactory().createNode(plotIndex, axisIndex, row, null);

			// Inserted before categoryNode.addChild, because that method reads the plot index
			// through the tree parent.
			getModel().insertNodeInto(categoryNode, this, this.getChildCount());
			
			//将子datset结点放入本结点管理的datasetChildList列表中
			addSeriesChildList(categoryNode);
			categoryNode.addChild();
			
			this.getTree().scrollPathToVisible(this.getPath(categoryNode));
		}
	}
	
	/**
	 * 添加y轴结点
	 * @param axisIndex 纵轴序号
	 * @param yRender 渲染器
	 */
	public void addYAxis(int axisIndex,XYItemRenderer yRender) {
		XYPlot p = ((AbstractXYPanel)getFactory().getAbstractPanel()).getSubPlot(getPlotIndex());
		// Installs a NumberAxis, an empty TimeSeriesCollection and the given renderer at the same
		// index, then maps dataset i to range axis i, so the new dataset draws against the new
		// axis.
		p.setRangeAxis(axisIndex, new NumberAxis());
		p.setDataset(axisIndex, new TimeSeriesCollection());
		p.setRenderer(axisIndex, yRender);
		p.mapDatasetToRangeAxis(axisIndex, axisIndex);
		// The axis is read back from the plot so its tick labels get the default y-axis color.
		p.getRangeAxis(axisIndex).setTickLabelPaint(ColorConfig.DEFAULT_Y_AXIS);//设置刻度线颜色
		
		XYAxis_YNode axisNode = (XYAxis_YNode) getFactory().createYNode(this.getPlotIndex(), axisIndex);
		// The axis entry goes at tree position 0, ahead of existing children.
		this.getModel().insertNodeInto(axisNode, this, 0);
		this.getTree().scrollPathToVisible(this.getPath(axisNode));
		
		// The inner list is appended rather than set at axisIndex, so axes must be added in order
		// 0, 1, 2 for the list position to match the axis index.
		getDatasetChildList().add(new ArrayList());//在内部集合中是需要专门创建datasetChildList
	}

	/**
	 * 添加x轴结点
	 */
	public void addXAxis() {
		XYAxis_XNode axisNode = (XYAxis_XNode) getFactory().createXNode(this.getPlotIndex());
		// Also inserted at position 0, so the x axis entry comes before anything already there.
		this.getModel().insertNodeInto(axisNode, this, 0);
		this.getTree().scrollPathToVisible(this.getPath(axisNode));
	}
	
	/**
	 * 获取结点的子结点的列表
	 * @return 结点的子结点的列表
	 */
	public ArrayList getDatasetChildList() {
		return datasetChildList;
	}

	/**
	 * 删除本结点
	 */
	public void deleteMyNode() {
		//删除下一层子结点，即坐标轴结点和序列结点
		for (int i = this.getChildCount() - 1; i > -1; i--) {
			AbstractNode childNode = (AbstractNode)this.getChildAt(i);
			deleteChildNode(childNode);
		}

		//从abstractChartPanel中删除子plot
		AbstractXYPanel cp = (AbstractXYPanel)getFactory().getAbstractPanel();

		// Children are cleared before the subplot is unlinked from the parent and removed from the
		// panel.
		this.parentNode = (XYPlotNode)this.getParent();
		//从XYPlotNode中的childList中删除本结点
		this.parentNode.deleteChildList(this);
		//从abstractChartPanel中删除
		cp.removeSubPlot(this.getPlotIndex());
		//从jTree的目录中删除
		this.deleteSibling();
	}

	/**
	 * 删除指定的结点
	 * @param childNode 被删除的结点
	 */
	private void deleteChildNode(AbstractNode childNode) {
		// Children of other types are left untouched.
		if (childNode instanceof XYAxis_XNode) {
			((XYAxis_XNode) childNode)
					.deleteMyNode();
		} else if (childNode instanceof XYAxis_YNode) {
			((XYAxis_YNode) childNode)
					.deleteMyNode();
		} else if (childNode instanceof AbstractXYNode) {
			((AbstractXYNode) childNode).deleteMyNode();
		}
	}
	
	/**
	 * 重新对序列结点进行编号
	 */
	private void rangeSeriesChildList(){
		// For example, lists [[a,b],[c]] give a (0,0), b (0,1) and c (1,0). After a is removed, b
		// becomes (0,0).
		int axisCount = getDatasetChildList().size();
		for(int i=0;i<axisCount;i++){
			int item = ((ArrayList)getDatasetChildList().get(i)).size();
			for(int j=0;j<item;j++){
				((AbstractXYNode)((ArrayList)getDatasetChildList().get(i)).get(j)).setAixsIndex(i);
				((AbstractXYNode)((ArrayList)getDatasetChildList().get(i)).get(j)).setSeriesIndex(j);
			}
		}
	}
	
	/**
	 * 将序列结点添加到本结点中
	 * @param cn 待添加的序列结点
	 */
	public void addSeriesChildList(AbstractXYNode cn){
		((ArrayList)getDatasetChildList().get(cn.getAxisIndex())).add(cn);
		// Renumbering runs over every axis list, not only the one that changed.
		rangeSeriesChildList();
	}
	
	/**
	 * 从本结点中删除指定的序列结点
	 * @param cn 待删除的序列结点
	 */
	public void deleteSeriesChildList(AbstractXYNode cn){
		((ArrayList)getDatasetChildList().get(cn.getAxisIndex())).remove(cn);
		// The node is looked up by its current axis index, so removal must happen before anything
		// changes that index.
		rangeSeriesChildList();
	}

}
