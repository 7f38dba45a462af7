/*
 * Chooses and drives the tooltip provider for a drawing panel. The constructor fills a table that
 * maps application names to factories, first with the built-in factories and then with one factory
 * per registered plugin application when the action extension point plugin is enabled. It also
 * switches Swing's shared tooltip manager to heavyweight popups. Each mouse update works out an
 * application name from the current app or from the hit figure, maps that name to a factory,
 * stores the factory as current and forwards the event to it. setShow and showToolTip act on
 * whichever factory the last update chose, and they do nothing before the first one is chosen.
 */
package syrilia.browser.control;

import agency.message.base.IDTool;

import browser.extension.Bundle;
import browser.extension.PlatformPluginManager;
import browser.extension.actionSets.IActionExtensionPoint;

import dsa.DsaToolTipFactory;

import emsui.ca.tooltip.NETCAToolTipFactory;
import emsui.dpf.tooltip.DPFToolTipFactory;
import emsui.realsv.tooltip.REALSCSToolTipFactory;
import emsui.rtnet.tooltip.RtnetToolTipFactory;
import emsui.scc.tooltip.SCCToolTipFactory;
import emsui.sens.tooltip.SENSToolTipFactory;
import emsui.sv.tooltip.SCSToolTipFactory;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ToolTipManager;

import omda.tooltip.OmdaToolTipFactory;

import syrilia.browser.control.tooltip.BrowserToolTipFactory;
import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

import scada.opers.browser.BrowserSCADAHitInfo;
import scada.tooltip.ScadaToolTipFactory;

import tmr.tooltip.TmrToolTipFactory;

import tooltip.ScadaRelayTooltipFactory;

import uiframework.toolTip.factory.ToolTipFactory;
import uiframework.uiPopupMenu.operation.HitInfo;

import wf_tiptop.ScadaProofToolTipFactory;

/**
 * 操作Tooltip显示的管理类
 * @see ToolTipFactory
 */
public class TooltipManager{
	
	/**
	 * 当前使用的ToolTipFactory
	 */
	private ToolTipFactory currentTipFactory;
	
	/**
	 * 画面类
	 */
	private DrawPanel drawPanel = null;
	
	/**
	 * 存储各应用对应的ToolTipFactory类
	 */
	private Hashtable<String, ToolTipFactory> toolTipFactorys = new Hashtable<String, ToolTipFactory>();
	
	/**
	 * ToolTip显示属性
	 * @see ToolTipShowProperty
	 */
	private ToolTipShowProperty toolTipShowPro = null;
	
	
	/** 构造方法
	 * @param drawPanel
	 */
	public TooltipManager(DrawPanel drawPanel){
		// The panel must be stored before initPopupFactory runs, because every factory there is
		// built from drawPanel.getBrowser().getIBrowser().
		this.drawPanel = drawPanel;
		toolTipShowPro = ToolTipShowProperty.getInstance();
		// Built-ins are registered first and plugin factories second, so a plugin whose
		// application name equals a built-in key replaces that built-in entry in the table.
		initPopupFactory();
		
		initTooltipEnviroment();
		
	}

	
	/** 初始化
	 */
	private void initPopupFactory() {
		
		// All built-ins share one try block: if any constructor throws, the factories before it
		// stay registered, the ones after it are skipped, and the error is printed before plugin
		// loading is still attempted.
		try {
			ScadaToolTipFactory scadaToolTipFactory = new ScadaToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("scada", scadaToolTipFactory);
			
			//scada虚拟预演应用
			ScadaProofToolTipFactory scadaProofToolTipFactory = new ScadaProofToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("scada_proof", scadaProofToolTipFactory);
			
			DsaToolTipFactory dsaToolTipFactory = new DsaToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("dsa", dsaToolTipFactory);
			
			RtnetToolTipFactory pasRtnetToolTipFactory = new RtnetToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_rtnet", pasRtnetToolTipFactory);
			
			DPFToolTipFactory pasDPFToolTipFactory = new DPFToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_dpf", pasDPFToolTipFactory);
			
			NETCAToolTipFactory pasNETCAToolTipFactory = new NETCAToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_netca", pasNETCAToolTipFactory);
			
			SCCToolTipFactory pasFaultToolTipFactory = new SCCToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_fault", pasFaultToolTipFactory);
			
			SENSToolTipFactory pasSENSToolTipFactory = new SENSToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_sens", pasSENSToolTipFactory);
			
			SCSToolTipFactory pasSCSToolTipFactory = new SCSToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_scs", pasSCSToolTipFactory);
			
			// pas_ltad and pas_ppbad each get a separate instance of the same class used for
			// pas_scs.
			SCSToolTipFactory pasLTADToolTipFactory = new SCSToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_ltad", pasLTADToolTipFactory);
			
			SCSToolTipFactory pasPPBADToolTipFactory = new SCSToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_ppbad", pasPPBADToolTipFactory);
			
			//实时状态监控
			REALSCSToolTipFactory pasRealScsToolTipFactory = new REALSCSToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("pas_realscs", pasRealScsToolTipFactory);
			
			
			
			//私有定值ToolTipFactory
			ScadaRelayTooltipFactory scadaRelayTooltipFactory = new ScadaRelayTooltipFactory(drawPanel.getBrowser().getIBrowser());
			// Registered under the key scadarelay, while updateToolTip reaches it from the
			// application name scada_relay.
			toolTipFactorys.put("scadarelay", scadaRelayTooltipFactory);

			//三层模型单位
			TmrToolTipFactory tmrToolTipFactory = new TmrToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("tmr", tmrToolTipFactory);
			//三甲 设备
			OmdaToolTipFactory tmrOmdaToolTipFactory = new OmdaToolTipFactory(drawPanel.getBrowser().getIBrowser());
			toolTipFactorys.put("tmr_omda", tmrOmdaToolTipFactory);
			
		} catch (Exception e) {
			System.out.println("\u52a0\u8f7dToolTipFactory\u5931\u8d25\u3002");
			e.printStackTrace();
		}
		try
		{
			// Plugin loading is optional: an exception thrown here, including one raised while a
			// plugin factory is stored, is reported with a message and leaves the built-in entries
			// in place.
			if(PlatformPluginManager.getPlatformPluginManager().getActionExtensionPointPlugin().isEnable() == true)
			{
				loadAllToolTipFactorys();//注册插件ToolTip
			}
		}
		catch(Exception e)
		{
			System.out.println("\u52a0\u8f7dtooltip\u52a8\u4f5c\u6269\u5c55\u70b9\u63d2\u4ef6\u5931\u8d25\uff0c\u91c7\u7528\u9ed8\u8ba4\u65b9\u5f0f\u52a0\u8f7d\u3002");
		}
	}

	/** 获取点选、包围选中图元中距离最近的图元
	 * @param listHitInfo
	 * @return
	 */
	public HitInfo getNearHitInfo(ArrayList<HitInfo> listHitInfo){
		/*图元最近的图元信息*/
		double tmpDis = Double.MAX_VALUE;
		// The list must be non-empty, since get(index) runs unconditionally, and every element
		// must be a BrowserSCADAHitInfo for the cast to succeed.
		int index = 0;/*最近的图元下标*/
		
		for(int i=0; i<listHitInfo.size(); i++){
			BrowserSCADAHitInfo hitInfo = (BrowserSCADAHitInfo)listHitInfo.get(i);
			// Strict less-than keeps the earliest of equal distances: for the distances 5, 2, 2
			// the result is index 1.
			if(hitInfo.getDistance() < tmpDis){
				tmpDis = hitInfo.getDistance();
				index = i;
			}
		}
		
		/*返回较短的图元hitInfo*/
		return listHitInfo.get(index);
	}
	
	/** 
	 * 更新ToolTip
	 * @param listHitInfo	
	 */
	public void updateToolTip(MouseEvent e, ArrayList<HitInfo> listHitInfo){
		ToolTipFactory toolTipFactory =  null;
		
		
		// The name defaults to the browser's current application, and a hit figure can override it
		// below.
		String strAppName = drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();; /*当前图元归属的应用名称*/
		
		// With exactly one hit, the figure's own application is used when it carries an app switch
		// whose isSwitchApp is false, and IDTool decodes the name from the app ID.
		if(listHitInfo.size() == 1){//找到一个图元
			Fig fig = (Fig)(listHitInfo.get(0)).getHitTarget();
			if(fig != null && fig.getAppSwitch() != null && !fig.getAppSwitch().isSwitchApp()){
				strAppName = IDTool.getAppName(fig.getAppSwitch().getAppID());
			}
		}else if(listHitInfo.size() > 1 && !strAppName.startsWith("scada_proof")){//找到多个图元，筛选出最近的图元
			// Reached only with two or more hits and a current app name that does not start with
			// scada_proof, so under scada_proof the current app is kept whatever was hit; an empty
			// list also keeps the current app's name.
			Fig fig = (Fig)(getNearHitInfo(listHitInfo)).getHitTarget();
			if(fig != null && fig.getAppSwitch() != null && !fig.getAppSwitch().isSwitchApp()){
				strAppName = IDTool.getAppName(fig.getAppSwitch().getAppID());
			}
				
		}
	
		/* 根据应用名称从toolTipFactorys中获取相应的ToolTipFactory
		 */
		
		if(strAppName.equals("scada")){
			// The first matching branch wins, so order matters. "scada_proof…" is matched by
			// prefix and most pas_* keys by substring, so a name such as "x_pas_dpf" still maps to
			// pas_dpf. Names not listed are looked up under their own name (e.g. plugin keys); if
			// that finds nothing the factory stays null, and nothing below runs.
			toolTipFactory = toolTipFactorys.get("scada");
			
		}else if(strAppName.startsWith("scada_proof")){
			toolTipFactory = toolTipFactorys.get("scada_proof");
			
		}else if(strAppName.equals("dsa")){
			toolTipFactory = toolTipFactorys.get("dsa");
			
		}else if(strAppName.contains("pas_rtnet")){
		    toolTipFactory = toolTipFactorys.get("pas_rtnet");
		}else if(strAppName.contains("pas_dpf")){
			toolTipFactory = toolTipFactorys.get("pas_dpf");
		}else if(strAppName.contains("pas_netca")){
			toolTipFactory = toolTipFactorys.get("pas_netca");
		}else if(strAppName.contains("pas_fault")){
			toolTipFactory = toolTipFactorys.get("pas_fault");
		}else if(strAppName.contains("pas_sens")){
			toolTipFactory = toolTipFactorys.get("pas_sens");
		}
		else if(strAppName.contains("pas_scs")){
			toolTipFactory = toolTipFactorys.get("pas_scs");
		}else if(strAppName.contains("pas_ltad")){
			toolTipFactory = toolTipFactorys.get("pas_ltad");
		}else if(strAppName.equals("pas_ppbad")){
			toolTipFactory = toolTipFactorys.get("pas_ppbad");
		}else if(strAppName.contains("pas_realscs")){
			toolTipFactory = toolTipFactorys.get("pas_realscs");
		}
		//私有定值应用
		else if(strAppName.equals("scada_relay")){
			toolTipFactory = toolTipFactorys.get("scadarelay");
		}else if(strAppName.equals("tmr")){
			toolTipFactory = toolTipFactorys.get("tmr");
		}
		else if(strAppName.equals("tmr_omda")){
			toolTipFactory = toolTipFactorys.get("tmr_omda");
		}else{
			toolTipFactory = toolTipFactorys.get(strAppName);
		}
		
		
		
		// With no hits, the chosen factory is set not to show and its tooltip is hidden, and it
		// still receives the empty list in the update below.
		if(listHitInfo.size() == 0 && toolTipFactory != null){
			toolTipFactory.setShow(false);
			toolTipFactory.hideKDTooltip();			
		}
		try{
			if(toolTipFactory != null){
				// The current factory is set before the update, so setShowToolTipTime, which reads
				// it, applies the configured show time to this factory.
				setCurrentTipFactory(toolTipFactory);
				toolTipFactory.updateToolTip(e, listHitInfo);
				setShowToolTipTime(toolTipShowPro.getShowTime());
			}
		}catch(Exception ex){
			System.out.println("tooltip\u64cd\u4f5c\u51fa\u9519\uff0c\u5177\u4f53\u9519\u8bef\u4fe1\u606f\u5982\u4e0b\uff1a");
			ex.printStackTrace();
			
			// When the chosen factory fails, a new BrowserToolTipFactory with fixed text becomes
			// current for this event. It is not put into the table, so the next update tries the
			// mapped factory again.
			ToolTipFactory bToolTipFactory = new BrowserToolTipFactory(drawPanel.getBrowser().getIBrowser());
				
			bToolTipFactory.setTooltipText("\u65e0\u4fe1\u606f");
			
			setCurrentTipFactory(bToolTipFactory);
			bToolTipFactory.updateToolTip(e, listHitInfo);
			setShowToolTipTime(toolTipShowPro.getShowTime());
		}
		
	}
	
	/**
	 * 是否显示ToolTip
	 * @param isShow
	 */
	public void setShow(boolean isShow){
		// Until an update has chosen a factory there is none current, and the call has no effect.
		if(getCurrentTipFactory() != null){
			getCurrentTipFactory().setShow(isShow);
		}
	}
	
	/**
	 * 
	 * @param e
	 * 显示tooltip
	 */
	public void showToolTip(MouseEvent e){
		
		if(getCurrentTipFactory() != null){
			getCurrentTipFactory().showKDTooltip(e);
		}
	}
	/**
	 * 
	 * @param nTime
	 * 设置提示信息显示的时间
	 */
	private void setShowToolTipTime(int nTime){
		if(getCurrentTipFactory() != null){
			getCurrentTipFactory().setShowToolTipTime(nTime);
		}
	}

	/**
	 * @param currentTipFactory the currentTipFactory to set
	 */
	public void setCurrentTipFactory(ToolTipFactory currentTipFactory) {
		this.currentTipFactory = currentTipFactory;
	}

	/**
	 * @return the currentTipFactory
	 */
	public ToolTipFactory getCurrentTipFactory() {
		return currentTipFactory;
	}
	
	private void initTooltipEnviroment(){
		// This setting lives on Swing's shared ToolTipManager, so it affects every tooltip in the
		// application and not only this panel's.
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
	}


	/**
	 * @return the drawPanel
	 */
	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	/**
	 * @param drawPanel the drawPanel to set
	 */
	public void setDrawPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}
	/**
	 * 
	 * @param appName
	 * 获取应用对应的ToolTipFactory
	 */
	public ToolTipFactory getTooltipFactory(String appName){
		
		BrowserToolTipFactory btf = null;
		
		// A registered plugin supplies the factory itself, receiving a Bundle that carries the app
		// name, and its result is returned as is.
		IActionExtensionPoint actionExtensionPoint = PlatformPluginManager.getPlatformPluginManager().getActionExtensionPointPlugin().getAppActionExtensionPoints(appName);
		
		if(actionExtensionPoint != null){
			Bundle contexBundle = new Bundle();
			contexBundle.putStrExtraParas("appName", appName);
			return actionExtensionPoint.getToolTipFactory(drawPanel.getBrowser().getIBrowser(), contexBundle);
		}
		else{
			System.out.println("\u5e94\u7528\u3010" + appName + "\u3011IActionExtensionPoint\u672a\u6ce8\u518c\uff01");
		}
		
		
		// btf is still null at this point, so any application without a registered extension point
		// gets a plain BrowserToolTipFactory.
		if(btf == null){
			btf = new BrowserToolTipFactory(drawPanel.getBrowser().getIBrowser());
			
		}
		
		return btf;
		
	}
	
	private void loadAllToolTipFactorys(){	
		// One entry is made per registered plugin application name. Hashtable rejects null values,
		// so a plugin that returns a null factory throws here and the remaining plugins are not
		// registered.
		for(String appName : PlatformPluginManager.getPlatformPluginManager().getActionExtensionPointPlugin().getActionExtensionPoints().keySet()){
			toolTipFactorys.put(appName, getTooltipFactory(appName));

		}		
	}

}
