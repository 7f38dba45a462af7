/*
 * Colours figures by voltage level. Two database-driven paths read a field value through DBlinkage
 * and look it up in the VoltageInfo set for the panel's domain and context. change switches the
 * figure to the voltage colour selector and skips work when the result equals the last one used.
 * setVoltageInfo only stores voltage colours, without touching selectors or the cache. A third
 * path looks up a voltage level by name in the local domain. Icons propagate colours to child
 * figures in flats whose name equals planeName.
 */
package syrilia.dynamic;

import agency.message.base.DomainManager;

import java.awt.Color;
import java.util.Iterator;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;

import support.custominfo.InfoManager;
import support.custominfo.IslandInfo;
import support.custominfo.VoltageInfo;
import support.custominfo.VoltageInfoSet;

/**
 * 拓扑着色属性(拓扑电压着色属性)
 * 将标识映射到显示的面、线、图符中
 */
public class VoltageAttribute extends ElementPartBase {

	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * 表ID
	 */
	private short tableID;
	
	/**
	 * 字段ID
	 */
	private short fieldID;
	
	/**
	 * 记录ID
	 */
	private int recordID;

	/**
	 * 上次使用的电压等级着色信息
	 */
	private VoltageInfo lastVoltageInfo;
	
	/**
	 * 平面名称
	 */
	private String planeName;

	public VoltageAttribute(byte t) {
		super(t);
	}
	
	/**
	 * When the field value has no VoltageInfo, a new VoltageInfo is built whose colour is the
	 * stroke colour of the IslandInfo keyed "0", so unknown values share that one fallback colour.
	 */
	@Override
	public void change(DBlinkage database, Fig fig, DrawPanel drawPanel) {
		
		String fieldValue = "";
		// 将图符关联的数据库属性值提取过来改变图符属性.
		if( (fieldValue = database.fetchDBFieldValue(this.getTableID(), this.getFieldID(), this.getRecordID(), fig)) != null) {
			VoltageInfo voltageInfo = (VoltageInfo) InfoManager.getInfoSet(drawPanel.getDomainName(), drawPanel.getContextName(), 
					VoltageInfo.getInfoName()).get(fieldValue);
			if(voltageInfo == null) {
				IslandInfo islandInfo = (IslandInfo) InfoManager.getInfoSet(drawPanel.getDomainName(), drawPanel.getContextName(), 
						IslandInfo.getInfoName()).get("0");
				voltageInfo = new VoltageInfo();
				voltageInfo.setVolColor(islandInfo.getStrokeColor());
			}
			//动态着色
			if(lastVoltageInfo == null || !lastVoltageInfo.equals(voltageInfo)) {
				if(voltageInfo != null) {
					lastVoltageInfo = voltageInfo;
					setFigColor(fig, voltageInfo);
				}
			}
		}
	}
	
	/**
	 * 根据设备号  属于哪个电压等级 来着色
	 */
	public void change(Fig fig, String cnName, DrawPanel drawPanel) {
		//没有电压等级信息时不刷新
		if(cnName == null || cnName.length() <= 0) {
			return;
		}
		VoltageInfoSet voltageInfoSet = (VoltageInfoSet) InfoManager.getInfoSet(DomainManager.getLocalDomain(), drawPanel.getContextName(), 
				VoltageInfo.getInfoName());
		VoltageInfo voltageInfo = voltageInfoSet.getVoltagleInfoByCnName(cnName);
		//动态着色
		if(voltageInfo != null) {
			setFigColor(fig, voltageInfo);
		}
	}
	
	/**
	 * Icons and their plane children have both selectors forced to VOLTAGE_COLOR, so the voltage
	 * colours set here become visible. Non-icon figures only receive the voltage colours and keep
	 * their current selectors.
	 */
	private void setFigColor(Fig fig, VoltageInfo voltageInfo) {
		//组图符时，图符及其平面内的子图元都使用电压颜色
		if(fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			fig.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
			fig.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
			
			fig.setVoltageColor(voltageInfo.getVolColor());
			fig.setVoltageFillColor(voltageInfo.getVolColor());
			
			for(Iterator<FigLay> it = icon.getFigLays().iterator(); it.hasNext(); ) {
				FigLay figLay = it.next();
				for(Flat flat : figLay.getFlats()) {
					if(flat.getName().equals(planeName)) {
						for(Fig f : flat.getFigs()) {
							f.setStrokeWhichColor(fig.getStrokeWhichColor());
							f.setFillWhichColor(fig.getFillWhichColor());
							
							f.setVoltageColor(voltageInfo.getVolColor());
							f.setVoltageFillColor(voltageInfo.getVolColor());
							
						}
					}
				}
			}	
		}else {
			fig.setVoltageColor(voltageInfo.getVolColor());
			fig.setVoltageFillColor(voltageInfo.getVolColor());
		}
	}
	
	/**
	 * 根据数据库字段值设置图符的电压颜色
	 */
	public void setVoltageInfo(DBlinkage database, Fig fig, DrawPanel drawPanel) {
		String fieldValue = "";
		if( (fieldValue = database.fetchDBFieldValue(this.getTableID(), this.getFieldID(), this.getRecordID(), fig)) != null) {

			VoltageInfo voltageInfo = (VoltageInfo) InfoManager.getInfoSet(drawPanel.getDomainName(), drawPanel.getContextName(), 
					VoltageInfo.getInfoName()).get(fieldValue);
			if(voltageInfo == null) {
				IslandInfo islandInfo = (IslandInfo) InfoManager.getInfoSet(drawPanel.getDomainName(), drawPanel.getContextName(), 
						IslandInfo.getInfoName()).get("0");
				voltageInfo = new VoltageInfo();
				voltageInfo.setVolColor(islandInfo.getStrokeColor());
			}
			//动态着色
			if(voltageInfo != null) {
				setFigVoltageColor(fig, voltageInfo);
			}
		}
	}
	
	/**
	 * Unlike setFigColor, selectors are never changed here; only the stored voltage stroke and
	 * fill colours are updated.
	 */
	private void setFigVoltageColor(Fig fig, VoltageInfo voltageInfo) {
		if(fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			
			fig.setVoltageColor(voltageInfo.getVolColor());
			fig.setVoltageFillColor(voltageInfo.getVolColor());
			
			for(Iterator<FigLay> it = icon.getFigLays().iterator(); it.hasNext(); ) {
				FigLay figLay = it.next();
				for(Flat flat : figLay.getFlats()) {	
					if(flat.getName().equals(planeName)) {
						for(Fig f : flat.getFigs()) {
							
							f.setVoltageColor(voltageInfo.getVolColor());
							f.setVoltageFillColor(voltageInfo.getVolColor());
						}
					}
				}
			}	
		}else if(fig instanceof FigCircuitry){
			FigCircuitry figx = (FigCircuitry) fig;
			// A null or empty lineAlpha keeps the voltage colour as it is. Otherwise the text is
			// parsed as an integer alpha, for example colour (255,0,0) with lineAlpha "128"
			// becomes (255,0,0,128). Non-numeric text throws NumberFormatException, and values
			// outside 0–255 are rejected by the Color constructor.
			if(figx.getLineAlpha() == null || figx.getLineAlpha().equals("")) {
				fig.setVoltageColor(voltageInfo.getVolColor());
				fig.setVoltageFillColor(voltageInfo.getVolColor());
			}else{
				Color c = new Color(voltageInfo.getVolColor().getRed(), 
						voltageInfo.getVolColor().getGreen(), 
						voltageInfo.getVolColor().getBlue(), 
						Integer.valueOf(figx.getLineAlpha()).intValue());
				fig.setVoltageColor(c);
				fig.setVoltageFillColor(c);
			}
			
		}
		else{
			fig.setVoltageColor(voltageInfo.getVolColor());
			fig.setVoltageFillColor(voltageInfo.getVolColor());
		}
		
	}
	
	public short getTableID() {
		return tableID;
	}

	public void setTableID(short tableID) {
		this.tableID = tableID;
	}

	public short getFieldID() {
		return fieldID;
	}

	public void setFieldID(short fieldID) {
		this.fieldID = fieldID;
	}

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	@Override
	public String getPlaneName() {
		return planeName;
	}

	@Override
	public void setPlaneName(String planeName) {
		this.planeName = planeName;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
}
