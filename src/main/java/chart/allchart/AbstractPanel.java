/*
 * Base Swing panel for every chart view. It owns one JFreeChart, the ChartPanel that shows it, and
 * the three text titles attached to that chart, and it stores display settings that it does not
 * read itself. A subclass builds the chart in createChart; callers then call createChartPanel and
 * addChartPanel so the chart fills the centre of the BorderLayout. Right-click menus are assembled
 * in showPopupMenu from subclass hooks. removeChartPanel drops the chart and its titles together.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.listener.ChartPanelMouseListenner;
import chart.view.View;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.RectangleEdge;

/**
 * 图表面板的基类：持有图表、图表面板、标题、刷新设置和曲线外观脚本
 */
public abstract class AbstractPanel extends JPanel implements View {

	private static final long serialVersionUID = -2217493505640843302L;

	/** 控制器 */
	private ChartController chartController;

	/** 图表 */
	private JFreeChart chart;

	/** 图表面板 */
	private ChartPanel chartPanel;

	/** 主标题、副标题(上)、底标题(下) */
	private TextTitle mainTitle;
	private TextTitle subTitle;
	private TextTitle lowTitle;

	/** 数据类型 1 实时, 2 历史 */
	private byte data_TYPE = 1;

	/** 刷新类型 0 秒, 1 毫秒 */
	private int refreshType = 0;

	/** 刷新间隔 */
	private int refreshInterval = 1;

	/** 显示精度 */
	private int preNum = 2;

	/** 显示单条曲线值 */
	private boolean soothValueBoolean;

	/** 曲线外观脚本 */
	private List shellcmdList = new ArrayList();

	/** k线图最大值标签 */
	protected KPanelLayer kPanelLayer;

	/** 正在弹出的右键菜单 */
	private transient JPopupMenu popupMenu;

	public AbstractPanel(ChartController chartController) {
		this.chartController = chartController;
		// BorderLayout lets addChartPanel put the chart in the CENTER slot, where it fills the
		// panel.
		setLayout(new BorderLayout());
	}

	public ChartController getChartController() {
		return chartController;
	}

	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	/** 创建图表实例 */
	public abstract void createChart();

	/** 设置图表面板的侦听器 */
	public abstract void setPanelListener();

	public abstract void addSubPlot(LegendItemSource source);

	public abstract void removeSubPlot(int plotIndex);

	public abstract void addStaticDataset(int plotIndex, int datasetIndex,
			int seriesIndex, String name);

	public abstract int getDatasetSeriesCount(int plotIndex, int datasetIndex);

	public abstract int getAllSeriesCount();

	public abstract int getDatasetCount(int plotIndex);

	public abstract int getPlotSeriesCount(int plotIndex);

	/**
	 * 为图表创建图表面板，右键菜单由本面板给出
	 */
	public void createChartPanel() {
		// Wraps whatever getChart returns at this moment, so createChart must run first.
		chartPanel = new ChartPanel(getChart());
		// Clears ChartPanel's own popup menu; the listener added next is given this panel instead.
		chartPanel.setPopupMenu(null);
		chartPanel.addMouseListener(new ChartPanelMouseListenner(this));
	}

	public ChartPanel getChartPanel() {
		return chartPanel;
	}

	/**
	 * Same field as getChartPanel under a different capitalisation.
	 */
	public ChartPanel getChartpanel() {
		return getChartPanel();
	}

	/** 把图表面板放进本面板 */
	public void addChartPanel(ChartPanel panel) {
		add(panel, BorderLayout.CENTER);
		// revalidate and then repaint, so a panel added after the container is shown is laid out
		// and drawn.
		revalidate();
		repaint();
	}

	/** 删除图表面板及其图表 */
	public void removeChartPanel() {
		if (chartPanel != null) {
			remove(chartPanel);
		}
		// The titles are cleared along with the chart they were attached to; set them again after
		// a new chart is created.
		chartPanel = null;
		chart = null;
		mainTitle = null;
		subTitle = null;
		lowTitle = null;
		revalidate();
		repaint();
	}

	/** 鼠标轨迹线 */
	public void setChartPanelAxisTrace(boolean trace) {
		getChartPanel().setHorizontalAxisTrace(trace);
		getChartPanel().setVerticalAxisTrace(trace);
	}

	public TextTitle getTextTitle(String text, Font font, Color color) {
		TextTitle title = new TextTitle(text, font);
		title.setPaint(color);
		return title;
	}

	public TextTitle getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(TextTitle title) {
		mainTitle = title;
		// Writes straight to the chart, so a chart must exist; the field only backs getMainTitle.
		getChart().setTitle(title);
	}

	public void removeMainTitle() {
		mainTitle = null;
		getChart().setTitle((TextTitle) null);
	}

	public TextTitle getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(TextTitle title) {
		// Placed on the TOP edge; the previous subtitle is removed first, so repeated calls do not
		// stack titles.
		subTitle = replaceSubtitle(subTitle, title, RectangleEdge.TOP);
	}

	public void removeSubTitle() {
		// A null title only removes the old one; the null edge is never used.
		subTitle = replaceSubtitle(subTitle, null, null);
	}

	public TextTitle getLowTitle() {
		return lowTitle;
	}

	public void setLowTitle(TextTitle title) {
		lowTitle = replaceSubtitle(lowTitle, title, RectangleEdge.BOTTOM);
	}

	public void removeLowTitle() {
		lowTitle = replaceSubtitle(lowTitle, null, null);
	}

	/** 以新标题替换图表上的旧副标题 */
	private TextTitle replaceSubtitle(TextTitle old, TextTitle title,
			RectangleEdge edge) {
		// Removal comes before the add, so passing the same object as old and new leaves it on the
		// chart exactly once. The return value becomes the stored field, which is null after a
		// removal.
		if (old != null) {
			getChart().removeSubtitle(old);
		}
		if (title != null) {
			title.setPosition(edge);
			getChart().addSubtitle(title);
		}
		return title;
	}

	public byte getData_TYPE() {
		return data_TYPE;
	}

	public void setData_TYPE(byte data_TYPE) {
		this.data_TYPE = data_TYPE;
	}

	public int getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public int getPreNum() {
		return preNum;
	}

	public void setPreNum(int preNum) {
		this.preNum = preNum;
	}

	public boolean isSoothValueBoolean() {
		return soothValueBoolean;
	}

	public void setSoothValueBoolean(boolean soothValueBoolean) {
		this.soothValueBoolean = soothValueBoolean;
	}

	public List getShellcmdList() {
		return shellcmdList;
	}

	public void setShellcmdList(List shellcmdList) {
		this.shellcmdList = shellcmdList;
	}

	public KPanelLayer getChartPanelLayer() {
		return kPanelLayer;
	}

	/**
	 * 取离屏幕横坐标x最近的一列数据点：第0项是该列的横坐标(Java2D坐标，文本)，其后是该列上各曲线的XYItemEntity
	 */
	public static List getNearestEntityForPointList(int x, int y, ChartPanel chartPanel) {
		List result = new ArrayList();
		// The mouse point is converted to Java2D space because entity areas are recorded in that
		// space.
		Point2D p = chartPanel.translateScreenToJava2D(new Point(x, y));
		EntityCollection entities = null;
		// With no rendering info there are no entities, and the result holds only the point's own
		// x.
		if (chartPanel.getChartRenderingInfo() != null) {
			entities = chartPanel.getChartRenderingInfo().getEntityCollection();
		}
		// nearest starts at the pointer's x, so when no XYItemEntity exists the first element is
		// that x.
		double nearest = p.getX();
		double distance = Double.MAX_VALUE;
		if (entities != null) {
			for (Iterator it = entities.iterator(); it.hasNext();) {
				ChartEntity entity = (ChartEntity) it.next();
				if (entity instanceof XYItemEntity) {
					double centerX = entity.getArea().getBounds2D().getCenterX();
					// A strict < keeps the first entity found when two are equally close.
					if (Math.abs(centerX - p.getX()) < distance) {
						distance = Math.abs(centerX - p.getX());
						nearest = centerX;
					}
				}
			}
		}
		// Truncated to int and stored as text. For example, a mouse at Java2D x 103.4 with item
		// centres at 100 and 110 gives "100".
		result.add(String.valueOf((int) nearest));
		if (entities != null && distance != Double.MAX_VALUE) {
			for (Iterator it = entities.iterator(); it.hasNext();) {
				ChartEntity entity = (ChartEntity) it.next();
				if (entity instanceof XYItemEntity
						&& Math.abs(entity.getArea().getBounds2D().getCenterX() - nearest) < 0.5) {
					result.add(entity);
				}
			}
		}
		return result;
	}

	/**
	 * 在图表面板上弹出右键菜单，菜单项由各图表添加
	 */
	public void showPopupMenu(int x, int y) {
		// A new menu for each request, kept in popupMenu so the no-argument addExtendPopupMenuItem
		// can add to it.
		popupMenu = new JPopupMenu();
		addExtendPopupMenuItem(popupMenu, x, y);
		// Nothing is shown when no subclass added an item.
		if (popupMenu.getComponentCount() > 0) {
			popupMenu.show(getChartPanel(), x, y);
		}
	}

	/** 各图表在此添加自己的右键菜单项 */
	protected void addExtendPopupMenuItem(JPopupMenu menu, int x, int y) {
	}

	/** 在正弹出的右键菜单上添加回写项 */
	protected void addExtendPopupMenuItem() {
		// Adds to popupMenu, which only showPopupMenu sets, so call this from inside the
		// three-argument hook or after a menu has been shown.
		JMenuItem writeback = new JMenuItem("回写");
		writeback.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Write-back is handed to the controller.
				getChartController().writeback();
			}
		});
		popupMenu.add(writeback);
	}

	/** 通知图表重画 */
	public void update() {
		// Skipped when no chart exists, for example after removeChartPanel; otherwise
		// fireChartChanged asks listening panels to redraw.
		if (getChart() != null) {
			getChart().fireChartChanged();
		}
	}

	public void setViewBounds(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
		// Lays out the children again at the new bounds.
		revalidate();
	}

	public void addToOwner(JComponent owner, Object constraints) {
		owner.add(this, constraints);
	}

	public View config(JFrame frame) {
		// Configuration is handed to the controller, which returns the View to use.
		return getChartController().config(frame);
	}
}
