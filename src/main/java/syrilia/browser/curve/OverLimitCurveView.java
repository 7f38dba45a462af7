package syrilia.browser.curve;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;

public class OverLimitCurveView extends DockingBorderLayoutView{

	private String devID = "";
	
	private String indexTime = "";
	
	private String title = "";
	
	private String content = "";
	
	private String value = "";
	
	private Thread thread = null;
	
	private PublicCurvePanel curvePanel = null;
	
	private IBrowser browser = null;
	
	/**
	 * 
	 * @param name
	 * @param icon
	 * @param component
	 * @param browser
	 */
	public OverLimitCurveView(String name, Icon icon, Component component,IBrowser browser) {
		super(name, icon, component,browser);
		initializtion();
		setCenter(curvePanel);
		this.browser = browser;
		
	}
	
	public OverLimitCurveView(IBrowser browser){
		this("", null, null,browser);
	}
	
	private void initializtion(){
		curvePanel = new PublicCurvePanel(0,0,"越限曲线",browser);
	}

	public void refreshView() {
		super.refreshView();
		/*
		 * 起一个线程，定期刷新曲线
		 */
		thread = new Thread(){
			public void run(){
				while (thread != null && (!thread.isInterrupted())){
					try{
						todo();
						sleep(60000);
					}catch (InterruptedException ex){
						ex.printStackTrace();
					}
				}
			}
		};
		new Thread(thread).start();
	}
	/**
	 * 刷新曲线
	 */
	private void todo(){
		// Parameter values are concatenated with "", so a null parameter becomes "null", which
		// Long.parseLong then rejects.
		devID = getParaValue(ViewParaManager.CURVE_ID) + "";
		indexTime = getParaValue("FAULT_INDEX_TIME") + "";
		title = getParaValue(ViewParaManager.CURVE_TITLE) + "";
		content = getParaValue(ViewParaManager.CURVE_CONTENT) + "";
		value = getParaValue(ViewParaManager.CURVE_VALUE) + "";
		long devId = Long.parseLong(devID);
		long indexTimes = Long.parseLong(indexTime);
		
		curvePanel.doUpdate(devId,indexTimes, title, content, value);
	}

	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara(ViewParaManager.CURVE_ID, "越限曲线id",new Long("226305881275367430"), Long.class);
		addPara("FAULT_INDEX_TIME", "索引时间",new Long("1300522886"), Long.class);
		addPara(ViewParaManager.CURVE_TITLE, "越限曲线名称", new String("越限曲线"), String.class);
		addPara(ViewParaManager.CURVE_CONTENT, "曲线表达内容", new String("越限曲线"), String.class);
		addPara(ViewParaManager.CURVE_VALUE, "曲线y轴值", new String("越限曲线"), String.class);
	}

	/**
	 * 线程停止
	 */
	public void stopRefreshData() {
		// Returns at once when no refresh was started or it was already stopped.
		if (thread == null) return;
		if (thread.isAlive())
			thread.interrupt();
		thread = null;
	}
}
