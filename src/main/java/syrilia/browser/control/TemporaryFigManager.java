/*
 * Places temporary figures on the page shown in a DrawPanel. Each add method builds a figure,
 * appends it to the figure list of the current flat of the current layer, and links it to a pooled
 * fake draw panel. It then redraws through the panel's manager and repaints the panel. Chart
 * figures are read from a stored file and get their series keys and shell command list rewritten.
 * Meta figures get records and a DBlinkage, after which data fetching is restarted.
 */
package syrilia.browser.control;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

import chart.allchart.AbstractXYPanel;
import chart.data.entity.DataEntity;
import chart.data.source.ShellDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.jfree.data.time.TimeSeries;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStoreForMeta;
import syrilia.fig.Fig;
import syrilia.fig.FigChart;
import syrilia.fig.FigMeta;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FileInfo;

import support.DataClient;

/**
 * 页面中临时展示使用的各种Fig的管理工具
 */
public class TemporaryFigManager {
	
	/*  管理临时展示使用的Fig  */
	DrawPanel drawPanel;
	/**
	 * Static, so figures added by any instance go into the same list.
	 */
	private static List<Fig> cacheFigs = new ArrayList<Fig>();
	
	/*  管理动态曲线的 DBlinkage  */
	private List<DBlinkage> cacheDBLinks = new ArrayList<DBlinkage>();
	
	/**
	 * Shared top-left position for the next figure. addDyCake advances both values by 70 after
	 * each use, giving (50,50), then (120,120), and so on. addDyChart uses the current values
	 * without advancing them.
	 */
	static int debugPosX = 50;
	static int debugPosY = 50;
	
	/**
	 * 构造,传入页面中Fig的父容器DrawPanel
	 * @param drawPanel
	 */
	public TemporaryFigManager(DrawPanel drawPanel){
		this.drawPanel = drawPanel;
	}
	
	/*  动态曲线相关的方法  */
	
	/**
	 * 动态曲线添加至页面中
	 * @param filekey 配置文件关键字
	 * @param ds_devPos 与曲线相关的所有数据集
	 */
	public void addDyChart(String filekey, List<String[]> ds_devPos){
		// 主要注意添加至页面中发现无效果, 所以添加内容所在的layFLat一定要是现在显示的斑马窗
		syrilia.picture.interaction.DrawPanel fakeDrawPanel = FakeDrawPanelPool
				.getFakeDrawPanelForPic();
		
		// The chart is a serialized FigChart read from the bytes of the file resolved from
		// filekey. Any fetch, stream or class failure is printed and ends the method. If the
		// failure comes before the add below, the page is left unchanged.
		FileInfo f = new FileInfo(filekey);
		try {
			byte[] bs = DataClient.getByteFile(f.getAbsolutePath());
			ByteArrayInputStream arr = new ByteArrayInputStream(bs);
			ObjectInputStream ois = new ObjectInputStream(arr);
			FigChart figChart = (FigChart) ois.readObject();

			// 这样在页面中只有最后一个曲线
			figChart.setLeftTopX(Float.valueOf(debugPosX));
			figChart.setLeftTopY(Float.valueOf(debugPosY));

			figChart.setNeedPaint(false);
			cacheFigs.add(figChart);

			// 页面中添加曲线的关键
			this.drawPanel.getManager().getLayManager().getCurrentFigLay()
					.getCurrentFlat().getFigs().add(figChart);

			// 父容器一定要有 FakeDrawPanel
			// 把 FacDrawPanel 和主图形编辑区域关联
			figChart.setOuterLink(fakeDrawPanel);

			figChart.addToOwner(this.drawPanel);
			
			// Series keys and shell commands are rewritten before start() is called.
			this.buildDataSource(figChart, ds_devPos);
			
			figChart.start();
			
			//页面重绘
			this.drawPanel.getManager().redraw();
			this.drawPanel.repaint();
		
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 重新修改manager中的shellcmdList, 以便使其中的内容和需要的 ds_devPos中的一致
	 * @param fc
	 * @param ds_devPos
	 */
	private void buildDataSource(FigChart fc, List<String[]> ds_devPos){
		// Entry i of ds_devPos is matched to series i and data entity i, so ds_devPos must not
		// have more entries than the chart has series. Only value[0] is used, as the series key.
		// The list handed to setShellcmdList holds each entity's y then x shell string, e.g. two
		// entries give [y0, x0, y1, x1].
		AbstractXYPanel abspan = (AbstractXYPanel)fc.getChartController().getManager().getFactory().getAbstractPanel();
		ArrayList list = abspan.getAllSeries();
		
		List<String> newstrList = new ArrayList<String>();
		for(int i = 0; i < ds_devPos.size(); i++){
			
			String[] value = ds_devPos.get(i);
			//修改标识名 (用于区分曲线含义)
			TimeSeries tses = (TimeSeries)list.get(i);
			tses.setKey(value[0]);
			
			//获得需要修改的shellstr, 下面获得x轴和y轴的shellstr
			DataEntity de = fc.getChartController().getCollection().getDataEntity(i);
			
			// Only the first child of each axis source is read, and it must be a ShellDataSource
			// for the cast to succeed.
			ShellDataSource ysds = (ShellDataSource)de.getYAxisDataSource().getChildren().get(0);
			
			ShellDataSource xsds = (ShellDataSource)de.getXAxisDataSource().getChildren().get(0);
			// 这里分别是y轴和x轴的数据
			String ystrshell = ysds.getShellStr();
			String xstrshell = xsds.getShellStr();
			
			newstrList.add(ystrshell);
			newstrList.add(xstrshell);
			
		}
		abspan.setShellcmdList(newstrList);
		
	}
	
	/*  饼状缸相关的方法  */
	
	/**
	 * 动态饼状缸添加至页面中
	 * @param filekey 配置文件关键字
	 * @param ip_devPos 数据记录
	 */
	public void addDyCake(String filekey, String ... ip_devPos){
		
		syrilia.picture.interaction.DrawPanel fakeDrawPanel = FakeDrawPanelPool
				.getFakeDrawPanelForPic();
		// Placed at the shared position, which is then moved on for the next figure.
		FigMeta fmeta = PicRobotMethod.createFigMeta(filekey, fakeDrawPanel,
				debugPosX, debugPosY);

		// 设置位置
		debugPosX += 70;
		debugPosY += 70;

		cacheFigs.add(fmeta);

		// 页面中添加曲线的关键
		drawPanel.getManager().getLayManager().getCurrentFigLay()
				.getCurrentFlat().getFigs().add(fmeta);

		// 重绘页面
		drawPanel.getManager().redraw();
		drawPanel.repaint();

		// 重新构造DBLinkage
		fmeta.setRecords(ip_devPos);
		// The linkage uses the figure's id and the same records, built against the fake panel's
		// domain name and layer manager. It is then registered in the real panel's linkage list.
		DBlinkage add = new RecordStoreForMeta(fmeta.getId(), "scada", ip_devPos)
				.createDBLinkage(fakeDrawPanel.getBaseFrame().getDomainManager()
						.getDomainName(), fakeDrawPanel.getManager().getLayManager());
		drawPanel.getManager().getLayManager().get_All_DBLinkages().add(add);

		System.out.println("new add ");

		// An existing GetData is stopped and started again once the new linkage is in the list.
		// When the manager has none, a new one is created from the manager and started.
		GetData getData = drawPanel.getManager().get_GetData();
		if (getData != null) {
			getData.stopGetData();
			getData.startGetData();
		} else {
			getData = new GetData(drawPanel.getManager());
			getData.startGetData();
		}
	}

	public void removeAllTemporary(){
	}
}
