/*
 * Colours a figure from a topology identifier stored in a database field. change reads the field
 * value through DBlinkage and uses it as the key into the IslandInfo set for the panel's domain
 * and context. When an entry exists, setFigColor copies its colour choice and colours onto the
 * figure (and, for icons, onto figures in the configured plane); when none exists, the figure
 * falls back to the voltage colour. isColorNull records whether the last fetch returned a value.
 */
package syrilia.dynamic;

import java.util.Iterator;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;

import support.custominfo.InfoManager;
import support.custominfo.IslandInfo;

/**
 * 拓扑着色属性
 * 将标识映射到显示的面、线、图符中
 */
public class TopoAttribute extends ElementPartBase {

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
	 * 上次使用的岛信息
	 */
	private IslandInfo lastIslandInfo;
	
	/**
	 * 平面名称
	 */
	private String planeName;
	public TopoAttribute(byte t) {
		super(t);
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
	
	/**
	 * A null field value leaves colours untouched and only marks isColorNull true; an unknown key
	 * still counts as coloured, since it switches stroke and fill to VOLTAGE_COLOR.
	 */
	@Override
	public void change(DBlinkage database, Fig fig, DrawPanel drawPanel) {
		String fieldValue = "";
		// 将图符关联的数据库属性值提取过来改变图符属性.
		if( (fieldValue = database.fetchDBFieldValue(this.getTableID(), this.getFieldID(), this.getRecordID(), fig)) != null) {
			try {
				
				IslandInfo islandInfo = (IslandInfo) InfoManager.getInfoSet(drawPanel.getDomainName(), drawPanel.getContextName(), 
						IslandInfo.getInfoName()).get(fieldValue);
				if(islandInfo != null) {
					lastIslandInfo = islandInfo;
					
					setFigColor(fig, islandInfo);
					
				}else {
					fig.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
					fig.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
				}
				isColorNull = false;
			} catch (NumberFormatException e1) {
				e1.printStackTrace();				
			}
		} else {
			isColorNull = true;
		}
	}
	
	/**
	 * For an icon, the icon itself only gets which-colour selectors, while every child figure in
	 * flats named planeName also gets the status stroke and fill colours. Other figures get status
	 * colours only when the chosen selector is not VOLTAGE_COLOR, so a voltage-coloured figure
	 * keeps its existing status colours.
	 */
	private void setFigColor(Fig fig, IslandInfo islandInfo) {
		if(fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			
			fig.setStrokeWhichColor(islandInfo.getShowWhichStrokeColor());
			fig.setFillWhichColor(islandInfo.getShowWhichFillColor());
			
			for(Iterator<FigLay> it = icon.getFigLays().iterator(); it.hasNext(); ) {
				FigLay figLay = it.next();
				for(Flat flat : figLay.getFlats()) {
					if(flat.getName().equals(planeName)) {
						for(Fig f : flat.getFigs()) {
							f.setStrokeWhichColor(islandInfo.getShowWhichStrokeColor());
							f.setStatusColor(islandInfo.getStrokeColor());
							
							f.setFillWhichColor(islandInfo.getShowWhichFillColor());
							f.setStatusFillColor(islandInfo.getFillColor());
						}
					}
				}
			}
		}else {
			fig.setStrokeWhichColor(islandInfo.getShowWhichStrokeColor());
			if(islandInfo.getShowWhichStrokeColor() != StaticFinals.VOLTAGE_COLOR) {
				fig.setStatusColor(islandInfo.getStrokeColor());
			}
			
			fig.setFillWhichColor(islandInfo.getShowWhichFillColor());
			if(islandInfo.getShowWhichFillColor() != StaticFinals.VOLTAGE_COLOR) {
				fig.setStatusFillColor(islandInfo.getFillColor());
			}
			
		}
	}
}
