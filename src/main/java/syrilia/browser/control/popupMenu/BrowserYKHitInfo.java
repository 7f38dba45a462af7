/*
 * Holds a remote-control test hit info whose key, table, database id and station names are set
 * from outside instead of being read from the picture. The defaults are bob "scada", table
 * "controldigital", domain "local" and context "realtime". Its own getters return these fields.
 * initCustomInfo builds the custom-info lookup from them but queries the "disconnector" table.
 * Call setKeyValue before initCustomInfo, because the KeyID is built from that key.
 */
package syrilia.browser.control.popupMenu;

import agency.message.base.KeyID;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import syrilia.browser.view.DrawPanel;

import scada.opers.browser.BrowserSCADAHitInfo;

import support.custominfo.CustomInfo;
import support.custominfo.CustomInfoManager;

import uiframework.uiPopupMenu.operation.PopupSource;

public class BrowserYKHitInfo extends BrowserSCADAHitInfo {

	/**返回bobName*/
	private String bobName = "scada";
	/**返回bobID*/
	private String bobID = null;
	/**返回dbName*/
	private String dbName = null;
	/**返回keyValue*/
	private String keyValue = null;
	/**提示信息*/
	private String descr = null;
	/**位号信息*/
	private String tableName = "controldigital";
	/**返回stName*/
	private	String stName = null; // 变电站简称，目前只有用外部程序得到
	/**返回stShotName*/
	private	String stShotName; // 变电站缩写，如从st中得到abb
	/**返回stCnName*/
	private	String stCnName;// 变电站中文名称

	/**
	 * The default is a comma-separated id, and setDBID replaces it.
	 */
	private String dbid = "local,realtime,scada,null";

	private CustomInfo customInfo;
	
	private String domainName = "local";
	private String contextName = "realtime";
	private String tableNew = "disconnector";
	/**
	 * 构造
	 * @param popupAble
	 * @param desktop
	 * @param transposeEvent
	 */
	public BrowserYKHitInfo(PopupSource popupAble, JPanel desktop,
			MouseEvent transposeEvent) {
		super(popupAble, desktop, transposeEvent);
	}
	/**
	 * 初始化customInfo
	 * @param tag
	 * @param browser 
	 * @param event
	 * @return	始终返回null
	 */
	public BrowserYKHitInfo BrowserYKHitInfo(Object tag, DrawPanel browser, Object event){
		init();
		return null;
	}
	/**
	 * 初始化customInfo
	 *
	 */
	private void init() {
			initCustomInfo();
	}
	/**
	 * 获得InitCustomInfo中的customInfo对象
	 * @return customInfo对象
	 */	public CustomInfo initCustomInfo() {
		// The lookup uses getTableNewName ("disconnector"), while getTableName still reports
		// "controldigital". The result is stored in the field and also returned.
		KeyID keyid = new KeyID(getKeyValue());
		keyid = keyid.deriveID(null);
		String mrid = keyid.getKeyID();
		customInfo = CustomInfoManager.getReloadCustomInfo(getDomainName(),
				getContextName(),getCurrentBob(), 
			getTableNewName(), mrid);
			return customInfo;
	}

	/**
	 * 以下为get,set方法
	 */
	public void setBobName(String bobName) {
			this.bobName = bobName;
	}
	public void setBobId(String bobID) {
		this.bobID = bobID;
	}
	public void setdbName(String dbName) {
			this.dbName = dbName;
	}
	public void setDescr(String descr) {
			this.descr = descr;
	}
	public void setTableName(String tableName){
		this.tableName = tableName;
	}
	public void setStName(String stName){
		this.stName = stName;
	}
	public void setStShortName(String stShotName){
		this.stShotName = stShotName;
	}
	public void setStChName(String stCnName){
		this.stCnName = stCnName;
	}
	public void setDBID(String dbid){
		this.dbid = dbid;
	}
	public void setKeyValue(String keyValue){
		this.keyValue = keyValue;
	}
	public String getKeyValue(){
		return this.keyValue;
	}
	public String getPoint(){
		// A fixed label; it does not depend on the key.
		return "遥控测试";
	}
	public String getTableName(){
		return tableName;
	}
	public String getDomainName() {
		return domainName;
	}
	public String getContextName() {
		return contextName;
	}
	/**
	 * 获得getCurrentBob
	 */
	public String getCurrentBob() {
			return bobName;
	}
	/**
	 * 获得getTableNewName
	 * 遥控测试所用到查询的新表
	 */
	public String getTableNewName() {
		return tableNew;
	}
}
