/*
 * Updates a textbox figure on a drawing panel from a live database field, a directly supplied
 * string or a historical value, and turns the raw string into display text with a TextFormater.
 * The table, field and record IDs and the formatter are set first, through setAll or the setters.
 * The live and historical change methods then fetch a value and hide the figure when it starts
 * with "999999". The live path may also replace the value through a reference lookup into another
 * table. Each path formats the value, writes it as the figure's first text line and recomputes the
 * figure's bounds.
 */
package syrilia.dynamic;

import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;

import support.DataClient;
import support.RTDBAttribute;
import support.SystemConfig;

import uiframework.tools.textFormater.TextFormater;

public class DynamicFormattedField extends ElementPartBase {
	private static final long serialVersionUID = 991010029339333L;
	/**
	 * Data type codes for the field's value. Each sum is a constant expression that is narrowed to
	 * byte, so a code must stay at or below 127.
	 */
	public static final byte D_DEFAULT = 0;
	public static final byte D_CHAR_TYPE = D_DEFAULT + 1;
	public static final byte D_UCHAR_TYPE = D_DEFAULT + 2;
	public static final byte D_SHORT_TYPE = D_DEFAULT + 3;
	public static final byte D_INT_TYPE = D_DEFAULT + 4;
	public static final byte D_LONG_TYPE = D_DEFAULT + 5;
	public static final byte D_FLOAT_TYPE = D_DEFAULT + 6;
	public static final byte D_DOUBLE_TYPE = D_DEFAULT + 7;
	public static final byte D_SINGLEMENU_TYPE = D_DEFAULT + 8;
	public static final byte D_MUTIMENU_TYPE = D_DEFAULT + 9;
	public static final byte D_STRING_TYPE = D_DEFAULT + 10;
	public static final byte D_DATE_TYPE = D_DEFAULT + 11;
	public static final byte D_TIME_TYPE = D_DEFAULT + 12;
	public static final byte D_DATETIME_TYPE = D_DEFAULT + 13;
	public static final byte D_MULTISTRING_TYPE = D_DEFAULT + 14;
	public static final byte D_KEYID_TYPE = D_DEFAULT + 15;
	public static final byte D_BINARY_TYPE = D_DEFAULT + 16;
	public static final byte D_PASSWORD_TYPE = D_DEFAULT + 17;
	public static final byte D_TEXT_TYPE = D_DEFAULT + 18;
	public static final byte D_IMAGE_TYPE = D_DEFAULT + 19;
	public static final byte D_FORMULASTRING_TYPE = D_DEFAULT + 20;

	public static final byte D_FIELD_NAME_STRING_TYPE = D_DEFAULT + 21;

	// 格式化扩展类型，用于格式化字段
	public static final byte G_D_BINARY_TYPE = D_DEFAULT + 101;
	public static final byte G_D_HEX_TYPE = D_DEFAULT + 102;
	public static final byte G_D_WEEK_TYPE = D_DEFAULT + 103;
	public static final byte G_D_YEAR_MONTH_TYPE = D_DEFAULT + 104;
	public static final byte G_D_HOUR_MIN_TYPE = D_DEFAULT + 105;
	public static final byte G_D_YEAR_TYPE = D_DEFAULT + 106;
	public static final byte G_D_MONTH_TYPE = D_DEFAULT + 107;
	public static final byte G_D_DAY_TYPE = D_DEFAULT + 108;
	public static final byte G_D_HOUR_TYPE = D_DEFAULT + 109;
	public static final byte G_D_MINUTE_TYPE = D_DEFAULT + 110;
	public static final byte G_D_SECOND_TYPE = D_DEFAULT + 111;
	public static final byte G_D_PERCENT_TYPE = D_DEFAULT + 112;

	public static final byte G_RADIOBUTTON_TYPE = D_DEFAULT + 113;

	/**
	 * Table, field and record that identify the live value read by the first change method; the
	 * reference lookups also key on the table and field IDs.
	 */
	private short tableID;
	private short fieldID;
	private int recordID;
	private String fakeString;
	/**
	 * Null until setTextFormater or setAll runs. The live and historical change methods call it
	 * without a null check, so it must be set before they run.
	 */
	private TextFormater textFormater = null;

	public DynamicFormattedField(byte typeCode) {
		super(typeCode);
	}

	public DynamicFormattedField() {

	}

	// GET AND SET METHOD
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

	public String getFakeString() {
		return fakeString;
	}

	public void setFakeString(String fakeString) {
		this.fakeString = fakeString;
	}

	public TextFormater getTextFormater() {
		return textFormater;
	}

	public void setTextFormater(TextFormater textFormater) {
		this.textFormater = textFormater;
	}

	public short getTableID() {
		return tableID;
	}

	public void setTableID(short tableID) {
		this.tableID = tableID;
	}

	/**
	 * Sets everything except recordID, which is set separately through setRecordID.
	 */
	public void setAll(TextFormater textFormater, short tableID, short fieldID,
			String fakeString) {
		this.textFormater = textFormater;
		this.tableID = tableID;
		this.fieldID = fieldID;
		this.fakeString = fakeString;
	}

	/**
	 * Reads this field's value through the linkage for the given textbox and, when one is
	 * returned, formats it into the textbox's first text line. A null value leaves the textbox
	 * untouched.
	 */
	public void change(DrawPanel panel,DBlinkage linkage,FigTextbox txt) {
		String s = "";
		String text1 = "";
		//从实时库中获取字段数据
		String text;
		if ( (text = linkage.fetchDBFieldValue(getTableID(),getFieldID(),getRecordID(),txt))==null )
		{
		   text1 = getFakeString();
		   
		}
		else
		{
			if(txt instanceof FigDTextbox){
				//根据关联关系获取特殊值(用于处理同一个动态标签采用多条变量关联情况下母管流量数据显示)
				boolean isSpecialType = ((FigDTextbox)txt).isSpecialType();
				// Special textboxes show the sum of every linked record's value instead of the
				// single fetched one, skipping records with table ID -1 or no value. For example,
				// values "1.5" and "2" give 3.5, shown as "3.5". Each value must parse as a float,
				// or parseFloat throws out of the method.
				if(isSpecialType){
					float value = 0f;
					for(DBRecordlinkage recordlinkage:linkage.getDBRecordlinkageList()){
						short tableId = recordlinkage.getTableID();
						int recordID = recordlinkage.getRecordID();
						// 目前仅仅使用单个字段关联
						DBfieldlinkage fieldLinkage = recordlinkage.getDbFieldLinkage().get(0);
						short fieldID = fieldLinkage.getFieldID();
						if(tableId == -1){
							continue;
						}
						String valueTe = linkage.fetchDBFieldValue(tableId,fieldID,recordID,txt);
						if(valueTe == null){
							continue;
						}
						value += Float.parseFloat(valueTe);
					}
					text = String.valueOf(value);
				}
			}
			
			// A value beginning with "999999" hides the textbox and leaves its text unchanged. The
			// check runs after summing, so it also applies to the total.
			if(text.startsWith("999999")){
				txt.setVisible(false);
				return;	
			}
			// Otherwise visibility follows the figure's role-based setting instead of being forced
			// on.
			txt.setVisible(txt.isFigVisibleByRole());
			// The "SW" region resolves a reference by reading the record named by the value, taken
			// as a KeyID, and showing its trimmed string data. Other regions also need a reference
			// table and field, and read only the matching attribute.
			if(SystemConfig.getLocalRegion().equals("SW")){
				if( IDTool.getReferenceData( panel.getDomainName(), this.getFieldID(), this.getTableID() ) > 0 )
					 {

					// On any exception the stack trace is printed and the raw value is formatted
					// instead.
					try{
						String domainName=panel.getDomainName();
						String contextName=panel.getContextName();
						String appName=panel.getAppName();
						KeyID keyID=new KeyID(text);
						DataUnit result = DataClient.RTDBRead(domainName+","+contextName+","+appName+",null", keyID);
						System.out.println("DynamicFormattedField-->result:["+result+"]");
						text = result.getStringData().trim();
					}catch(Exception e){
						e.printStackTrace();
					}
				}

			}else{
				if( IDTool.getReferenceData( panel.getDomainName(), this.getFieldID(), this.getTableID() ) > 0 &&
						IDTool.getReferenceTable(panel.getDomainName(), this.getFieldID(), this.getTableID()) > 0 &&
						IDTool.getReferenceField(panel.getDomainName(), this.getFieldID(), this.getTableID()) > 0
						 )
				 {
				try{
					String domainName=panel.getDomainName();
					String contextName=panel.getContextName();
					String appName=panel.getAppName();
					KeyID keyID=new KeyID(text);
					Vector <String>attribute_name=new Vector<String>();
					Vector tableInfo =DataClient.getRTDBAttribute(DataClient.RTDBOpen(domainName,contextName,appName,null),IDTool.getTableName(keyID.getTableID()));
					for(int i=0;i<tableInfo.size();i++)
					{
						RTDBAttribute rTDBAttribute = (RTDBAttribute)tableInfo.get(i);
						// Keeps only attributes that are flagged for reference display, have an
						// empty menu name, and whose name equals the one mapped from this field's
						// reference field and table.
						if(rTDBAttribute.isReferenceDisplay()&&rTDBAttribute.getMenuName().equals(""))
						{

							String attributeName = IDTool.getAttrName((short)IDTool.getReferenceField(panel.getDomainName(), this.getFieldID(), this.getTableID()), (short)IDTool.getReferenceTable(panel.getDomainName(), this.getFieldID(), this.getTableID()));
							if(rTDBAttribute.getName().equals(attributeName))
							attribute_name.add(rTDBAttribute.getName());
							
						}						
					}
					System.out.println("DynamicFormattedField-->TableID:["+IDTool.getTableName(keyID.getTableID())+"]"+"KeyID:["+keyID.getKeyID()+"]"+"attribute:["+attribute_name+"]");
					// With no matching attribute the value is kept as it is. Otherwise each
					// returned entry's toString is joined with single spaces, so entries A and B
					// give "A B".
					if(attribute_name.size()>0)
					{
					Vector nameAndValue = DataClient.RTDBRead(DataClient.RTDBOpen(domainName,contextName,appName,null), IDTool.getTableName(keyID.getTableID()), keyID.getKeyID(),attribute_name);
					
					System.out.println("DynamicFormattedField-->result:["+nameAndValue+"]");
					for(int j=0;j<nameAndValue.size();j++)
					{
						s=s+nameAndValue.get(j).toString()+" ";
						
					}
					text=s.trim();
					
					}
					}catch(Exception e){
					e.printStackTrace();
					}
					
				}	
					
			}	
			// The formatter's domain is reset from the browser frame on every update, before
			// formatting.
			textFormater.setDomain(panel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName());
			// Replaces only the first text line, so the textbox must already hold at least one.
			txt.getTexts().set(0, textFormater.format(text));
			txt.calTextBounds(panel);
		}
			
	}

	/**
	 * Formats a value passed in directly, using the textbox's own formatter rather than this
	 * field's. Only FigDTextbox figures are handled, and other figures return unchanged. The
	 * figure is made visible even when the text is blank, and blank or null text leaves the
	 * current text in place.
	 */
	public void change(Fig fig, String text,DrawPanel panel) {

		String s = "";
		String text1 = "";
		FigTextbox txt = null;
		if (fig instanceof FigDTextbox) {
			txt = (FigDTextbox) fig;
		} else {
			// 对不支持的类型，不做动态
			return;
		}

		txt.setVisible(true);

		if (text != null && text.trim().length() > 0) {

			String value = text;
			txt.getTextFormater().setDomain(panel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName());
			txt.getTexts().set(0, txt.getTextFormater().format(value));

			txt.calTextBounds(panel);

		} else {
			text1 = getFakeString();
		}

	}


	/**
	 * Historical counterpart of the live change, with the same "999999" hiding rule. Here the
	 * figure is forced visible instead of following its role, and text is written only when the
	 * figure is a FigTextbox. The formatter's domain is set before that check, so textFormater
	 * must be set even for other figures.
	 */
	@Override
	public void change(HisDataLinkage hisDataLinkage,Fig fig, DrawPanel panel)
	{
	
		   String s = "";
		    String text1 = "";
		    String text;
			if ( (text = hisDataLinkage.getDataValue() )==null )
			{
			   text1 = getFakeString();
	
			}
			else
			{
				if(text.startsWith("999999")){
					fig.setVisible(false);
					return;	
				}
				fig.setVisible(true);
				textFormater
				.setDomain((panel)
						.getBrowser().getBrowserBaseFrame().getDomainManager()
						.getDomainName());
				
				if(fig instanceof FigTextbox){
					
					((FigTextbox)fig).getTexts().set(0, textFormater.format(text));	
					((FigTextbox)fig).calTextBounds(panel);
						
				}
			
			}
				
	}
	
	
}
