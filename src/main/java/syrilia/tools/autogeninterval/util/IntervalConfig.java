package syrilia.tools.autogeninterval.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.bean.SecondDeviceInfo;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;
import syrilia.fig.FigDTextbox;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import support.DataClient;
import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import syrilia.fig.Fig;
import syrilia.fig.FigPoke;
import syrilia.picture.interaction.Flat;
import syrilia.SyriLia;
import syrilia.fig.FigsRelationship;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigZigLine;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipFontColor;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipFontName;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipFontSize;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipIsBOLD;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipIsITALIC;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipIsVertical;
import syrilia.picture.BaseFrame;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigOval;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;

public class IntervalConfig {
	
	public static boolean isDrawTXZT = false;
	public static boolean isDrawYB = false;
	public static boolean isDrawYFJD = false;
	public static boolean isPropntVertical = false;
	public static boolean isFullDisconnectorNum = false;
	public static boolean isBreakerNumLeft = false;
	public static boolean isGroundDisNumLeft = false;
	public static boolean isReDrawMeasure = false;
	public static int propnTypeDistance = 0;
	public static final String GZPSPARK = "GZPSpark";
	public static final String GZPSPARKVALUE = "GZPSparkValue";
	public static boolean isDrawBusMeasureForXfmr = false;
	public static boolean isBusDrawPic = false;
	public static boolean isDrawABC = false;
	public static boolean isDrawDispatchNumber = false;
	
	private final static String TAPNAME ="tap";
	private final static String HIGHWINDING ="HIGH_WINDING";
	private final static String MIDWINDING ="MID_WINDING";
	private final static String LOWWINDING ="LOW_WINDING";
	public static String fileName;
	private static Map<String , String> map = new HashMap<String , String>();
	private static IntervalManager im = new IntervalManager();
	private static FigRectangle yfjd;
	private static boolean yfjdIsRemove = false;
	
	public static boolean isShowFlatA = true;
	
	public static boolean isSecondTemplat = false;
	public static boolean isPage = false;
	public static boolean isXfmrInterval;
	public static boolean isCB_BUS_Circuitry;

	static
	{
		// Every key read below must exist in sys_VersionConfig.properties. A missing key makes
		// get() return null, and toString() then throws inside this static initializer, so the
		// class fails to load.
		Properties versionConfig = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		// Only the exact string "0" turns a flag off. Any other value, including "false" or "0 "
		// with a trailing space, turns it on. The flags are read once, at class load.
		isDrawTXZT = !versionConfig.get("App_Is_Draw_TXZT").toString().equals("0");
		isDrawYB = !versionConfig.get("App_Is_Draw_YB").toString().equals("0");
		isDrawYFJD = !versionConfig.get("App_Is_Draw_YFJD").toString().equals("0");
		isPropntVertical = !versionConfig.get("App_Is_Propnt_Vertical").toString().equals("0");
		isFullDisconnectorNum = !versionConfig.get("App_Is_Full_Disconnector_Num").toString().equals("0");
		isBreakerNumLeft = !versionConfig.get("App_Is_Breaker_Num_Left").toString().equals("0");
		isGroundDisNumLeft = !versionConfig.get("App_Is_GroundDis_Num_Left").toString().equals("0");
		isReDrawMeasure = !versionConfig.get("App_Is_ReDraw_Measure").toString().equals("0");
		isDrawBusMeasureForXfmr = !versionConfig.get("App_Is_Draw_BusMeasure_For_Xfmr").toString().equals("0");
		isBusDrawPic = !versionConfig.get("App_Is_Bus_Draw_Pic").toString().equals("0");
		isDrawABC = !versionConfig.get("App_Is_Draw_ABC").toString().equals("0");
		try {
			// This is the only setting with a fallback. A missing key or a non-integer value
			// leaves propnTypeDistance at 0 instead of stopping class loading.
			propnTypeDistance = Integer.valueOf(versionConfig.get("propnTypeDistance").toString());
		} catch (Exception e) {
			propnTypeDistance = 0;
			System.out.println(e.getMessage());
		}
		// 是否绘制调度编号，未配置时不绘制
		Object dispatchNumber = versionConfig.get("App_Is_Draw_DispatchNumber");
		isDrawDispatchNumber = dispatchNumber != null && !dispatchNumber.toString().equals("0");
	}
	
	
	public static void drawTitle (DrawPanel dp, String deviceId)
	{
		String descr = SQLAction_jk.queryDescrByKeyValue(deviceId);
		Font f = new Font(AutoGenIntervalDefines_jk.getTitleFontName(), 
			(AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN),
			 AutoGenIntervalDefines_jk.getTitleFontSize());
		FontMetrics fm = dp.getFontMetrics(f);
		int length = fm.stringWidth(descr);
		
		// The title is centered horizontally at (panel width - text width) / 2. For example, a
		// panel 800 wide and text 200 wide give x = 300. The width is measured with the same font
		// used for drawing, so the centering matches the drawn text.
		PicRobotMethod.create_Textbox(dp,
				(dp.getFileProperty().getDrawPanelWidth() - length) / 2.0F, AutoGenIntervalDefines_jk.getTitleY(), 
				descr, 
				AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(), 
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor()
				);
	}
	
	/**
	 * Draws protection signals as icon-plus-name cells in two columns inside r, then stretches r
	 * to fit. Each row of the query result holds a group title at index 0 and a Vector of Relaysig
	 * at index 1. A null r draws nothing.
	 */
	public static void drawTSYB (FigRectangle r, DrawPanel dp, String deviceId)
	{
		if (r == null)
		{
			return;
		}
		Vector<Vector<Object>> protectSig = new Vector<Vector<Object>>();
		protectSig = (Vector) SQLAction_jk.queryTSYBRelaysigByDevId(deviceId);
		float x = r.getX();
		float y = r.getY(); 
		float lefttopx = r.getLeftTopX();
		float lefttopy = r.getLeftTopY();
		r.getRightLowY();
		float width = r.getW();
		r.getH();
		float leftx1 = lefttopx+10f;
		float lefttextx1 = lefttopx+40f+15f;
		// The right column starts 5 past the horizontal middle. For example, with lefttopx 100 and
		// width 400, the left icon is at 110 and its text at 155, while the right icon is at 305
		// and its text at 350.
		float rightx1 = lefttopx+ width/2f*1+5f;
		float righttextx1 = rightx1+40f+5f;
		
		float gapy = 45f;
		float topy = lefttopy;
		float iconx = 0f;
		float textx = 0f;
		float starty = y;
		int nRow = 0;
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(r.getOriginalColor());
		attr.setLineWidth(r.getLineWidth());
		attr.setLineStyle(r.getLineStyle());
		for (int i = 0; i < protectSig.size(); i++)
		{									
			// A group with no signals is skipped completely: no separator, no header, and no
			// change to y.
			if (((Vector<Object>)(protectSig.get(i)).get(1)).size()>0){

				// The separator depends on the group index, not on whether an earlier group was
				// drawn. It sits 10 below the previous row's end.
				if(i!=0){
					y+=10f;
					PicRobot.create_Line(dp, r.getLeftTopX()+2f,y,
							r.getRightLowX()-2f, y,
							attr);
				}
				// In the FJ region, every non-empty group gets a header. In other regions, a
				// header appears only when the query returned more than one group, and empty
				// groups count toward that number. Each header moves y down by 30.
				if("FJ".equals(SystemConfig.getLocalRegion()))
				{
					PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, protectSig.get(i).get(0).toString(), 
							AutoGenIntervalDefines_jk.getTSYBFontName(), AutoGenIntervalDefines_jk.getTSYBFontSize(),
							AutoGenIntervalDefines_jk.getTSYBIsBOLD(), 
							AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
							AutoGenIntervalDefines_jk.getTSYBIsVertical(),
							7);		
					y += (30);
				}
				else
				{					
					if(protectSig.size()>1){
						PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, protectSig.get(i).get(0).toString(), 
								AutoGenIntervalDefines_jk.getTSYBFontName(), AutoGenIntervalDefines_jk.getTSYBFontSize(),
								AutoGenIntervalDefines_jk.getTSYBIsBOLD(), 
								AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
								AutoGenIntervalDefines_jk.getTSYBIsVertical(),
								7);
						y+=30f;
					}				
				}					
				Vector<Object> signalNameDesc = (Vector<Object>)(protectSig.get(i)).get(1);
				for (int j = 0; j < signalNameDesc.size(); j++)
				{
					// Even indexes go in the left column and odd indexes in the right one.
					if(j%2==0){	
						iconx = leftx1;
						textx = lefttextx1;
					}else if((j%2)==1){
						iconx = rightx1;
						textx = righttextx1;
					}
					String fullIconName = "";
					fullIconName = AutoGenIntervalDefines_jk.getTSYBIconPath();
					FileInfo iconFI_info = new FileInfo(fullIconName);
					FigIcon figIcon = PicRobotMethod.create_FigIcon(dp, iconFI_info, iconx, y+10f);					
					// The icon's record name is the key derived from the signal id with "value".
					KeyID kid = new KeyID(((Relaysig)signalNameDesc.get(j)).getId());
	        		String relaysigID = kid.deriveID("value").getKeyID();
	        		figIcon.setRecordname(relaysigID);
	        		String strVbCatIconName = null;
                    if (iconFI_info != null)
                    {
                        strVbCatIconName = GConvertFromStr.convertIconTypeFileName(iconFI_info.getFileName());
                    }
                    figIcon.setIconType(IconTypeParser.getIconType("." + strVbCatIconName));
                    String signalname = ((Relaysig)signalNameDesc.get(j)).getName();
    				FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTSYBFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getTSYBFontSize()));
    				// This is an estimate of the line count: ceil(name width / configured width).
    				// For example, a name 250 wide with a width of 120 gives 3 lines. An empty
    				// name gives 0 lines, so nothing is drawn and starty keeps its previous value.
    				double count = Math.ceil((double)fm.stringWidth(signalname)/AutoGenIntervalDefines_jk.getTSYBWidth());
    				String[] retData = new String[(int)count];
    				String strRemain = signalname;
    				String cache = "";
    				// break the signal name into lines no wider than the configured width
    				for (int a = 0; a < retData.length; a++) {
    					
    	        		// Greedy lines can use up the name before all estimated slots are filled.
    	        		// The array is then cut to the lines already built, so retData.length
    	        		// reflects the real line count.
    	        		if(strRemain.length()==0){
    	        			String[] cacheName = new String[a];
    	        			for (int b = 0; b < cacheName.length; b++) {
    	        				cacheName[b] = retData[b];
    						}
    	        			retData = cacheName;
    	        		}else{
    	        			// Each line takes characters one at a time until its measured width
    	        			// reaches or passes the configured width. A line can therefore end up
    	        			// one character wider than the limit.
    	        			cache = strRemain.substring(0,1);
    	        			strRemain = strRemain.substring(1,strRemain.length());
    	        			int fw = fm.stringWidth(cache);
    	        			while(fw<AutoGenIntervalDefines_jk.getTSYBWidth()&&strRemain.length()!=0){
    	        				cache += strRemain.substring(0,1);
    	        				fw = fm.stringWidth(cache);
    	        				strRemain =strRemain.substring(1,strRemain.length());
    	        			}
    	        			retData[a] = cache;
    	        		}
	                }
					if(retData.length==1){
						PicRobotMethod.create_Textbox(dp,
	        					textx,										
	        					y+20f,
	        					retData[0],
	        					AutoGenIntervalDefines_jk.getTSYBFontName(),
	        					AutoGenIntervalDefines_jk.getTSYBFontSize(), 
	        					AutoGenIntervalDefines_jk.getTSYBIsBOLD(),
	        					AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
	        					AutoGenIntervalDefines_jk.getTSYBIsVertical(),
	        					AutoGenIntervalDefines_jk.getTSYBFontColor());
						// starty tracks the bottom of the most recently placed name. The final
						// rectangle height is based on it, not on y.
						starty = y+20f+fm.getHeight();
					}else if(retData.length==2){
						PicRobotMethod.create_Textbox(dp,
	        					textx,										
	        					y+13f,
	        					retData[0],
	        					AutoGenIntervalDefines_jk.getTSYBFontName(),
	        					AutoGenIntervalDefines_jk.getTSYBFontSize(), 
	        					AutoGenIntervalDefines_jk.getTSYBIsBOLD(),
	        					AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
	        					AutoGenIntervalDefines_jk.getTSYBIsVertical(),
	        					AutoGenIntervalDefines_jk.getTSYBFontColor());
						PicRobotMethod.create_Textbox(dp,
	        					textx,										
	        					y+11f+fm.getHeight(),
	        					retData[1],
	        					AutoGenIntervalDefines_jk.getTSYBFontName(),
	        					AutoGenIntervalDefines_jk.getTSYBFontSize(), 
	        					AutoGenIntervalDefines_jk.getTSYBIsBOLD(),
	        					AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
	        					AutoGenIntervalDefines_jk.getTSYBIsVertical(),
	        					AutoGenIntervalDefines_jk.getTSYBFontColor());
						// For two lines, the first is drawn at y+13 and the second at y+11+height.
						// The bottom is therefore y+11 plus two font heights.
						starty = y+11f+fm.getHeight()+fm.getHeight();
					}	
					// A row ends after a right-column cell or after the group's last cell. With an
					// odd count, the last row has only a left cell. Each row advances y by 45.
					if(j==signalNameDesc.size()-1||(j%2)==1){
						y+=gapy;
						nRow++;
					}
					
				}	
			}
		}
		// The rectangle's bottom is set to the last text bottom plus 15 (gapy/3). If no signal
		// text was placed, starty is still r.getY(), and the rectangle shrinks to that point plus
		// 15.
		r.setRightLowY(starty+gapy/3f);
		r.adjust();
		r.redraw();
	}	
	/**
	 * Uses the same layout as drawTSYB, but with the YB query, fonts, line width and icon. Any
	 * layout change made in one should be mirrored in the other so the two panels stay consistent.
	 */
	public static void drawYB (FigRectangle r, DrawPanel dp, String deviceId)
	{
		if (r == null)
		{
			return;
		}
		Vector<Vector<Object>> protectSig = new Vector<Vector<Object>>();
		protectSig = (Vector) SQLAction_jk.queryYBRelaysigByDevId(deviceId);
		float x = r.getX();
		float y = r.getY(); 
		float lefttopx = r.getLeftTopX();
		float lefttopy = r.getLeftTopY();
		r.getRightLowY();
		float width = r.getW();
		r.getH();
		float leftx1 = lefttopx+10f;
		float lefttextx1 = lefttopx+40f+15f;
		float rightx1 = lefttopx+ width/2f*1+5f;
		float righttextx1 = rightx1+40f+5f;
		
		float gapy = 45f;
		float topy = lefttopy;
		float iconx = 0f;
		float textx = 0f;
		float starty = y;
		int nRow = 0;
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(r.getOriginalColor());
		attr.setLineWidth(r.getLineWidth());
		attr.setLineStyle(r.getLineStyle());
		for (int i = 0; i < protectSig.size(); i++)
		{									
			if (((Vector<Object>)(protectSig.get(i)).get(1)).size()>0){

				if(i!=0){
					y+=10f;
					PicRobot.create_Line(dp, r.getLeftTopX()+2f,y,
							r.getRightLowX()-2f, y,
							attr);
				}
				if("FJ".equals(SystemConfig.getLocalRegion()))
				{
					PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, protectSig.get(i).get(0).toString(), 
							AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(),
							AutoGenIntervalDefines_jk.getYBIsBOLD(), 
							AutoGenIntervalDefines_jk.getYBIsITALIC(),
							AutoGenIntervalDefines_jk.getYBIsVertical(),
							7);		
					y += (30);
				}
				else
				{					
					if(protectSig.size()>1){
						PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, protectSig.get(i).get(0).toString(), 
								AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(),
								AutoGenIntervalDefines_jk.getYBIsBOLD(), 
								AutoGenIntervalDefines_jk.getYBIsITALIC(),
								AutoGenIntervalDefines_jk.getYBIsVertical(),
								7);
						y+=30f;
					}				
				}					
				Vector<Object> signalNameDesc = (Vector<Object>)(protectSig.get(i)).get(1);
				for (int j = 0; j < signalNameDesc.size(); j++)
				{
					if(j%2==0){	
						iconx = leftx1;
						textx = lefttextx1;
					}else if((j%2)==1){
						iconx = rightx1;
						textx = righttextx1;
					}
					String fullIconName = "";
					fullIconName = AutoGenIntervalDefines_jk.getYBIconPath();
					FileInfo iconFI_info = new FileInfo(fullIconName);
					FigIcon figIcon = PicRobotMethod.create_FigIcon(dp, iconFI_info, iconx, y+10f);					
					KeyID kid = new KeyID(((Relaysig)signalNameDesc.get(j)).getId());
	        		String relaysigID = kid.deriveID("value").getKeyID();
	        		figIcon.setRecordname(relaysigID);
	        		String strVbCatIconName = null;
                    if (iconFI_info != null)
                    {
                        strVbCatIconName = GConvertFromStr.convertIconTypeFileName(iconFI_info.getFileName());
                    }
                    figIcon.setIconType(IconTypeParser.getIconType("." + strVbCatIconName));
                    String signalname = ((Relaysig)signalNameDesc.get(j)).getName();
    				FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYBFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYBFontSize()));
    				double count = Math.ceil((double)fm.stringWidth(signalname)/AutoGenIntervalDefines_jk.getYBWidth());
    				String[] retData = new String[(int)count];
    				String strRemain = signalname;
    				String cache = "";
    				// break the signal name into lines no wider than the configured width
    				for (int a = 0; a < retData.length; a++) {
    					
    	        		if(strRemain.length()==0){
    	        			String[] cacheName = new String[a];
    	        			for (int b = 0; b < cacheName.length; b++) {
    	        				cacheName[b] = retData[b];
    						}
    	        			retData = cacheName;
    	        		}else{
    	        			cache = strRemain.substring(0,1);
    	        			strRemain = strRemain.substring(1,strRemain.length());
    	        			int fw = fm.stringWidth(cache);
    	        			while(fw<AutoGenIntervalDefines_jk.getYBWidth()&&strRemain.length()!=0){
    	        				cache += strRemain.substring(0,1);
    	        				fw = fm.stringWidth(cache);
    	        				strRemain =strRemain.substring(1,strRemain.length());
    	        			}
    	        			retData[a] = cache;
    	        		}
	                }
					if(retData.length==1){
						PicRobotMethod.create_Textbox(dp,
	        					textx,										
	        					y+20f,
	        					retData[0],
	        					AutoGenIntervalDefines_jk.getYBFontName(),
	        					AutoGenIntervalDefines_jk.getYBFontSize(), 
	        					AutoGenIntervalDefines_jk.getYBIsBOLD(),
	        					AutoGenIntervalDefines_jk.getYBIsITALIC(),
	        					AutoGenIntervalDefines_jk.getYBIsVertical(),
	        					AutoGenIntervalDefines_jk.getYBFontColor());
						starty = y+20f+fm.getHeight();
					}else if(retData.length==2){
						PicRobotMethod.create_Textbox(dp,
	        					textx,										
	        					y+13f,
	        					retData[0],
	        					AutoGenIntervalDefines_jk.getYBFontName(),
	        					AutoGenIntervalDefines_jk.getYBFontSize(), 
	        					AutoGenIntervalDefines_jk.getYBIsBOLD(),
	        					AutoGenIntervalDefines_jk.getYBIsITALIC(),
	        					AutoGenIntervalDefines_jk.getYBIsVertical(),
	        					AutoGenIntervalDefines_jk.getYBFontColor());
						PicRobotMethod.create_Textbox(dp,
	        					textx,										
	        					y+11f+fm.getHeight(),
	        					retData[1],
	        					AutoGenIntervalDefines_jk.getYBFontName(),
	        					AutoGenIntervalDefines_jk.getYBFontSize(), 
	        					AutoGenIntervalDefines_jk.getYBIsBOLD(),
	        					AutoGenIntervalDefines_jk.getYBIsITALIC(),
	        					AutoGenIntervalDefines_jk.getYBIsVertical(),
	        					AutoGenIntervalDefines_jk.getYBFontColor());
						starty = y+11f+fm.getHeight()+fm.getHeight();
					}	
					if(j==signalNameDesc.size()-1||(j%2)==1){
						y+=gapy;
						nRow++;
					}
					
				}	
			}
		}
		r.setRightLowY(starty+gapy/3f);
		r.adjust();
		r.redraw();
	}
    /**
     * Fills fig with signals grouped by the query result. Each group is a Vector whose entry 0 is
     * the title and entry 1 a Vector of Relaysig. Afterwards fig's bottom is moved below the last
     * text. A null fig draws nothing.
     */
    public static void drawTXZT(FigRectangle fig, DrawPanel drawPanel, String deviceId) {
        if (fig == null)
            return;
        drawTXZT(fig, drawPanel, (Vector) SQLAction_jk.queryTXZTRelaysigByDevId(deviceId));
    }

    /**
     * 公用间隔的通信状态：信号取自 flags 为 0 的通信状态信号，画法同 drawTXZT
     */
    public static void drawTXZTForPublish(FigRectangle fig, DrawPanel drawPanel, String deviceId) {
        if (fig == null)
            return;
        drawTXZT(fig, drawPanel,
                (Vector) syrilia.tools.autogeninterval.action.SQLAction_jk.queryTXZTRelaysigByDevIdForPublish(deviceId));
    }

    private static void drawTXZT(FigRectangle fig, DrawPanel drawPanel, Vector<Vector<?>> vector) {
        float x = fig.getX();
        float y = fig.getY();
        float w = fig.getW();
        float h = fig.getH();

        float x1 = fig.getLeftTopX() + 10;
        float y1 = fig.getLeftTopY();
        float y2 = fig.getRightLowY();
        float sg_w = 40;
        float bias = 15;
        float x11 = x1;
        float x12 = fig.getLeftTopX() + sg_w + bias;
        float x21 = fig.getLeftTopX() + w / 2 * 1 + 5;
        float x22 = x21 + sg_w + 5;
        float yLine = y1;
        float xDraw = 0;
        float xText = 0;
        float yDraw = y;
        
        int count = 0;
        SVGExchangeAttribute exAtt = new SVGExchangeAttribute();
        exAtt.setStokeColor(fig.getOriginalColor());
        exAtt.setLineWidth(fig.getLineWidth());
        exAtt.setLineStyle(fig.getLineStyle());
        for (int j = 0; j < vector.size(); j++) {
            Vector<?> vAi = (Vector<?>) vector.elementAt(j);
            Vector<?> vAi2 = (Vector<?>) vAi.elementAt(1);
            // Groups with no signals get neither a separator nor a title.
            if (vAi2.size() > 0) {
                Vector<?> vAi1 = (Vector<?>) vector.elementAt(j);
                // The first group starts at fig's own y. Later groups are set off 10 px down by a
                // full-width line.
                if (j != 0) {
                    y = y + 10;
                    PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, y,
                            fig.getRightLowX() - 2, y, exAtt);
                }
                // In the "FJ" region the group title is always drawn. Elsewhere it is drawn only
                // when the query returned more than one group, so a single group shows its signals
                // alone. Each title takes 30 px.
                if ("FJ".equals(SystemConfig.getLocalRegion())) {
                    PicRobotMethod.create_Textbox(drawPanel, x + 10, y + 10, vAi1.elementAt(0)
                            .toString(),
                            AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                            AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                            AutoGenIntervalDefines_jk.getTXZTIsVertical(), 7);
                    y = y + 30;
                } else {
                    if (vector.size() > 1) {
                        PicRobotMethod.create_Textbox(drawPanel, x + 10, y + 10, vAi1.elementAt(0).toString(), 
                                AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                AutoGenIntervalDefines_jk.getTXZTIsVertical(), 7);
                        y = y + 30;
                    }
                }

                Vector<?> vv = (Vector<?>) vAi1.elementAt(1);
                for (int i = 0; i < vv.size(); i++) {
                    // two columns: icon x and text x
                    if (i % 2 == 0) {
                        xDraw = x11;
                        xText = x12;
                    } else if (i % 2 == 1) {
                        xDraw = x21;
                        xText = x22;
                    }
                    String ims = "";

                    final String iconStr = AutoGenIntervalDefines_jk.getTXZTIconPath();
                    FileInfo fileInfo = new FileInfo(iconStr);

                    FigIcon ficon = PicRobotMethod.create_FigIcon(
                            drawPanel,
                            fileInfo,
                            xDraw, 
                            y + 10);

                    // Each icon's record is the signal id derived with "value".
                    ficon.setRecordname((new KeyID(((Relaysig) vv.elementAt(i)).getId()))
                            .deriveID("value").getKeyID());
                    String type = null;
                    if (fileInfo != null) {
                        // get icon type
                        type = GConvertFromStr.convertIconTypeFileName(fileInfo
                                .getFileName());
                    }
                    // The icon type is parsed from the icon file's type name with a leading dot.
                    ficon.setIconType(IconTypeParser.getIconType("." + type));
                    //      由于遥信名称过长，自动换行，算法实现如下：
                    String iconName = ((Relaysig) vv.elementAt(i)).getName();
                    FontMetrics font_metrics = drawPanel.getFontMetrics(
                            new Font(
                                    AutoGenIntervalDefines_jk.getTXZTFontName(), 
                                    Font.BOLD, 
                                    AutoGenIntervalDefines_jk.getTXZTFontSize()));
                    // The line count is the rendered name width divided by TXZTWidth, rounded up.
                    // A 150 px name with a width of 100 gives 2 lines, a 250 px name gives 3, and
                    // an empty name gives 0.
                    String textArray[] = new String[((int) Math
                            .ceil((double) font_metrics
                                    .stringWidth(iconName) / (double) AutoGenIntervalDefines_jk.getTXZTWidth()))];
                    int i2 = 0;
                    while (i2 < textArray.length) {
                        // If the name runs out before every slot is filled, the array is cut to
                        // the lines already filled. The i2++ that follows then ends the loop,
                        // because i2 now exceeds the new length.
                        if (iconName.length() == 0) {
                            String temp[] = new String[i2];
                            for (int i3 = 0; i3 < temp.length; i3++) {
                                temp[i3] = textArray[i3];
                            }
                            textArray = temp;
                        } else {
                            String s = iconName.substring(0, 1);
                            iconName = iconName.substring(1, iconName.length());
                            int n = font_metrics.stringWidth(s);
                            // Characters are added until the line reaches or passes TXZTWidth, so
                            // a line can be one character wider than the limit. The last line
                            // takes whatever is left.
                            while (n < AutoGenIntervalDefines_jk.getTXZTWidth() && iconName.length() != 0) {
                                s = s + iconName.substring(0, 1);
                                iconName = iconName.substring(1, iconName.length());
                                n = font_metrics.stringWidth(s);
                            }
                            textArray[i2] = s;
                        }
                        i2++;
                    }
                    // Text is placed, and yDraw set, only for one-line and two-line results.
                    if (textArray.length == 1) {
                        PicRobotMethod.create_Textbox(drawPanel, xText,
                                        y + 20, textArray[0],
                                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                        yDraw = y + 20 + font_metrics.getHeight();

                    }
                    // Two lines start 6 px higher than a single line and stack one font height
                    // apart. yDraw ends two font heights below y + 12.
                    if (textArray.length == 2) {
                        PicRobotMethod.create_Textbox(drawPanel, xText,
                                y + 14, textArray[0],
                                AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                        PicRobotMethod.create_Textbox(drawPanel, xText, y + 12 + font_metrics.getHeight(),
                                textArray[1],
                                AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                        yDraw = y + 12 + font_metrics.getHeight()
                                + font_metrics.getHeight();

                    }
                    // A row ends after the right-hand column or after the last signal, so a lone
                    // left item still takes a row. Five signals take 3 rows, 135 px.
                    if (i == vv.size() - 1 || i % 2 == 1) {
                        y = y + 45;
                        count = count + 1;
                    }
                }
            }

        }
        // The rectangle's bottom follows the last text drawn, plus a 15 px margin.
        fig.setRightLowY(yDraw + 15);
        fig.adjust();
        fig.redraw();
    }

    /**
     * Draws the measurement list for one device inside fig. It adds a header, then one row per
     * name rule (entry 1 label, entry 0 field key) with a bound "*" value and optional table
     * lines. When isDrawABC is set it also adds A/B/C icons, then resizes fig. A null fig draws
     * nothing.
     */
    public static void drawEquip(FigRectangle fig, DrawPanel drawPanel, String type, String id, String cimImport) {
        drawEquipTable(fig, drawPanel, drawPanel.getManager().getAllFigs(), type, id, cimImport);
    }

    /**
     * 同 drawEquip，量测名称规则取自给定的图元（如主接线图上的该设备图元）
     */
    public static void drawEquipTable(FigRectangle fig, DrawPanel drawPanel, ArrayList figs, String type, String id, String cimImport) {
        if (fig == null)
            return;
        Vector<Vector<?>> vector = SQLAction_jk.queryNameRule_new(id, figs);
        float x = fig.getX();
        float y = fig.getY();
        SVGExchangeAttribute exAtt = new SVGExchangeAttribute();
        exAtt.setStokeColor(fig.getOriginalColor());
        exAtt.setLineWidth(fig.getLineWidth());
        exAtt.setLineStyle(fig.getLineStyle());
        float x1 = fig.getLeftTopX();
        float w = fig.getW();

        float x11 = x1 + 10;
        PicRobotMethod.create_Textbox(drawPanel, x11 + 105, y + 10, "量测信息", AutoGenIntervalDefines_jk
                .getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk
                        .getEquipFontColor());

        // The header sits 10 px from the top with 30 px for its text. Rows start 10 px below the
        // divider and are 40 px apart.
        y = y + 10 + 30;
        PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, y, fig.getRightLowX() , y, exAtt);
        float yItems = y + 10;
            
        FontMetrics fontMetrics = drawPanel.getFontMetrics(
                new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, 
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
        int width = 0;
        int fontHeight = fontMetrics.getHeight();
        // top of the vertical table line
        float yTableTop = y;
        int str_length = 0;
        
        for (int j = 0; j < vector.size(); j++) {
            y = yItems + j * 40;
          //  画条目名
            PicRobotMethod.create_Textbox(drawPanel, x11, y, ((Vector<?>) vector.elementAt(j)).get(1).toString(), 
                                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                            AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
            //查找条目名下最长的一个字符串
            if (width < fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1).toString())) {
                width = fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1).toString());
                str_length = ((Vector<?>) vector.elementAt(j)).get(1).toString().length();
            }
         //   画*号
            FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, x1 + w / 2 * 1 + 55, y, "*", 
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

            if (type.equals("407")) { // 主设备
                // With Is_DrawMainEquip, a two-entry row binds to the id passed in and a longer
                // row binds to the id in entry 2. Without the flag every row is read at entry 2,
                // so it must have three entries. Entry 0 is always the derived field.
                if (SQLAction_jk.Is_DrawMainEquip) {
                    Vector<?> child = (Vector<?>) vector.get(j);
                    if (child.size() == 2)
                        figDTextbox.setRecordname(new KeyID(id)
                                .deriveID(child.get(0).toString()).getKeyID());
                    else
                        figDTextbox.setRecordname(new KeyID(child.get(2)
                                .toString()).deriveID(child.get(0).toString())
                                .getKeyID());

                } else
                    figDTextbox.setRecordname(new KeyID(((Vector<?>) vector
                            .elementAt(j)).get(2).toString()).deriveID(
                            ((Vector<?>) vector.elementAt(j)).get(0)
                                    .toString()).getKeyID());
            } else
                figDTextbox.setRecordname(new KeyID(id).deriveID(
                        ((Vector<?>) vector.elementAt(j)).get(0).toString())
                        .getKeyID());
            figDTextbox.setDotLength(2);
           //画横线
            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, y + 10 + fontHeight, fig.getRightLowX(),
                        y + 10 + fontHeight, exAtt);
            }
        }
        // 画纵向表格线
        if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable() && str_length > 0) {
            // This is the average character width of the widest name times one more character than
            // its length. The integer division truncates before the cast: 90 px over 6 characters
            // gives 15 * 7 = 105 px right of x11. The str_length guard keeps the divisor off zero.
            int tempWidth = (int) ((float) (width / str_length) * (str_length + 1));
            PicRobot.create_Line(drawPanel, x11 + tempWidth, yTableTop, x11 + tempWidth, y + 10 + fontHeight, exAtt);
        }
        if (isDrawABC) {
            if (type.equals("407")) { // 主设备
                float iconPosX = x1 + w / 2 * 1;
                float yOffset = y + 40;
                // Breakers are listed first, then disconnectors outside "QH". These rows continue
                // 40 px below the last measurement row.
                Vector vdevices = SQLAction_jk.getDevicesABC("breaker", id);
                if (!"QH".equals(SystemConfig.getLocalRegion())) { //青海没有刀闸
                    vdevices.addAll(SQLAction_jk.getDevicesABC("disconnector", id));
                }
                for (int j = 0; j < vdevices.size(); j++) {
                    y = yOffset + j * 40;
                    PicRobotMethod.create_Textbox(drawPanel, x1+10, y,
                            ((Vector<?>) vdevices.elementAt(j)).get(1)
                                    .toString(), 
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                    final String iconStr = AutoGenIntervalDefines_jk.getBreakA();
                    FileInfo fileInfo = new FileInfo(iconStr);
                    // The A, B and C icons sit side by side from the middle of fig with 5 px gaps.
                    // They bind to pnt_value_1, pnt_value_2 and pnt_value_3 of the device.
                    FigIcon ficon = PicRobotMethod.create_FigIcon(
                            drawPanel,
                            fileInfo,
                            iconPosX, y - 5);

                    ficon.setRecordname((new KeyID(((Vector<?>) vdevices
                            .elementAt(j)).get(0).toString())).deriveID(
                            "pnt_value_1").getKeyID());
                    String type1 = null;
                    if (fileInfo != null) {
                        type1 = GConvertFromStr
                                .convertIconTypeFileName(fileInfo.getFileName());

                    }
                    ficon.setIconType(IconTypeParser.getIconType("." + type1));
                    final String iconStr2 = AutoGenIntervalDefines_jk.getBreakB();
                    FileInfo fileInfo2 = new FileInfo(iconStr2);
                    FigIcon ficon2 = PicRobotMethod.create_FigIcon(drawPanel,
                            fileInfo2, iconPosX + ficon.getW() + 5, y - 5);

                    ficon2.setRecordname((new KeyID(((Vector<?>) vdevices
                            .elementAt(j)).get(0).toString())).deriveID(
                            "pnt_value_2").getKeyID());
                    String type2 = null;
                    if (fileInfo2 != null) {
                        type2 = GConvertFromStr
                                .convertIconTypeFileName(fileInfo2.getFileName());

                    }
                    ficon2.setIconType(IconTypeParser.getIconType("." + type2));
                    final String iconStr3 = AutoGenIntervalDefines_jk.getBreakC();
                    FileInfo fileInfo3 = new FileInfo(iconStr3);
                    FigIcon ficon3 = PicRobotMethod.create_FigIcon(
                            drawPanel,
                            fileInfo3,
                            iconPosX + ficon.getW() + ficon2.getW() + 10,
                            y - 5);

                    ficon3.setRecordname((new KeyID(((Vector<?>) vdevices
                            .elementAt(j)).get(0).toString())).deriveID(
                            "pnt_value_3").getKeyID());
                    String type3 = null;
                    if (fileInfo3 != null) {
                        type3 = GConvertFromStr
                                .convertIconTypeFileName(fileInfo3.getFileName());

                    }
                    ficon3.setIconType(IconTypeParser.getIconType("." + type3));
                    if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {

                        PicRobot.create_Line(drawPanel, x1 + 2, y + 10
                                + fontHeight, fig.getRightLowX(), y + 10
                                + fontHeight, exAtt);
                    }
                }
            }
        }

        // A final y of exactly 0 gives fig a fixed 200 px height from its top. Otherwise the
        // bottom sits 40 px below the last row.
        if (y == 0) {
            fig.setRightLowY(fig.getLeftTopY() + 200);
            fig.adjust();
        } else {
            fig.setRightLowY(y + 40);
            fig.adjust();

        }
    }

    /**
     * 电压等级下画主设备名称
     */
    public static void drawEquipForBay(FigRectangle fig, DrawPanel drawPanel,
                                       String type, String voltageLevelId, String cimImport) {
        drawEquipTableForBay(fig, drawPanel, drawPanel.getManager().getAllFigs(), type, voltageLevelId, cimImport);
    }

    /**
     * 同 drawEquipForBay，量测名称规则取自给定的图元
     */
    public static void drawEquipTableForBay(FigRectangle fig, DrawPanel drawPanel, ArrayList figs,
                                       String type, String voltageLevelId, String cimImport) {
        if (fig == null)
            return;
        Vector<Vector<?>> breakers = SQLAction_jk.queryBreakersOrLnByBayId(
                type, voltageLevelId); // 查询有几个主设备
        // Sorting by name (entry 1) sets the section order. It also decides which device the
        // single-device paths below draw.
        Collections.sort(breakers, new Comparator<Vector<?>>() {//根据名称排序
            @Override
            public int compare(Vector<?> o1, Vector<?> o2) {
                return o1.get(1).toString().compareTo(o2.get(1).toString());
            }
        });
        if (breakers.size() == 0) {
            return; // 没有断路器
        } else if (breakers.size() == 1) {
            //只有一个断路器时，直接显示
            drawEquipTable(fig, drawPanel, figs, type, breakers.get(0).get(0).toString(),
                    cimImport);
            return;
        }
        // In the "JB" region, unless Is_DrawMainEquip is set, only the first device by name is
        // drawn, using the single-device layout.
        if("JB".equals(SystemConfig.getLocalRegion()) && breakers.size() >1 && !SQLAction_jk.Is_DrawMainEquip) {
            drawEquipTable(fig, drawPanel, figs, type, breakers.get(0).get(0).toString(),
                    cimImport);
            return;
        }
        // The figure list is passed to every name-rule query below.
        float y1 = fig.getLeftTopY();
        float yLine = fig.getY();
        float x1 = fig.getLeftTopX() + 10;
        float x2 = fig.getLeftTopX() + 10;
        float x3 = fig.getLeftTopX() + 10 + fig.getW() / 2 * 1 + 40;

        String id = "";
        for (int i = 0; i < breakers.size(); i++) {
            id = breakers.get(i).get(0).toString();
            String name = breakers.get(i).get(1).toString();
            SVGExchangeAttribute exAtt = new SVGExchangeAttribute();
            exAtt.setStokeColor(fig.getOriginalColor());
            exAtt.setLineWidth(fig.getLineWidth());
            exAtt.setLineStyle(fig.getLineStyle());
            FontMetrics fontMetrics = drawPanel.getFontMetrics(
                    new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, 
                            AutoGenIntervalDefines_jk.getEquipFontSize()));
            // Centering example: a 300 px wide box with a 120 px name places the name 90 px from
            // the left edge.
            int mainEquipNameWidth = fontMetrics.stringWidth(name);
            int fontHeight = fontMetrics.getHeight();
            // 主设备名称居中显示
            PicRobotMethod.create_Textbox(drawPanel, fig.getLeftTopX() + (fig.getW() - mainEquipNameWidth)/2,
                    yLine + 10, name, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
            // yLine moves below the name. This line is also the top of the section's vertical
            // table line.
            yLine = yLine + fontHeight + 10;
            PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, yLine, fig.getRightLowX(), yLine, exAtt);
                
            Vector<Vector<?>> vector = SQLAction_jk.queryNameRule_new(id, figs);
            int width = 0;
            int str_length = 0;
            float y2_temp1 = yLine;//yLine位置为纵向表格的左侧顶点
            for (int j = 0; j < vector.size(); j++) {
                // Rows are placed from y1, which is fig's top for the first section and the end of
                // the previous section afterwards, not from the header line. Rows are one font
                // height plus 10 px apart.
                yLine = y1 + fontHeight + 20 + j * (fontHeight + 10);
//                  画条目名
                PicRobotMethod.create_Textbox(drawPanel, x2, yLine, ((Vector<?>) vector.elementAt(j)).get(1).toString(), 
                                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                            AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
           //查找条目名下最长的一个字符串
                if (width < fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1)
                            .toString())) {
                    width = fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1)
                            .toString());
                    str_length = ((Vector<?>) vector.elementAt(j)).get(1).toString()
                            .length();
                }
           //   画*号
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, x3, yLine, "*", 
                                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                figDTextbox.setRecordname((new KeyID(id)).deriveID(vector.get(j).get(0).toString()).getKeyID());
                figDTextbox.setDotLength(2);
           //画横线
                if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                    PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, yLine + 5 + fontHeight,
                            fig.getRightLowX(), yLine + 5 + fontHeight, exAtt);
                }
            }
//          画纵向表格
            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable() && str_length > 0) {
                // Same column rule as drawEquip: a 90 px name of 6 characters puts the vertical
                // line 105 px right of x1.
                int tempWidth = (int) ((float) (width / str_length) * (str_length + 1));
                PicRobot.create_Line(drawPanel, x1 + tempWidth, y2_temp1, x1 + tempWidth, yLine + 5 + fontHeight, exAtt);
            }
            // Sections are divided by a full-width line a font height plus 20 px below the last
            // row. The last section gets none.
            if (i != breakers.size() - 1) {
                yLine = yLine + fontHeight + 20;
                PicRobot.create_Line(drawPanel, fig.getLeftTopX(), yLine, fig.getRightLowX(), yLine, exAtt);
            }
            y1 = yLine;
            // The bottom is reset after every section, so fig ends 40 px below the last section,
            // or is 200 px tall if yLine is exactly 0.
            if (yLine == 0) {
                fig.setRightLowY(fig.getLeftTopY() + 200);
                fig.adjust();
            } else {
                fig.setRightLowY(yLine + 40);
                fig.adjust();
            }
        }
    }

	public static void drawYFJD(FigRectangle yfjd0,DrawPanel pnl,String devid){

		if(yfjd0==null){
			return;
		}

		yfjd=yfjd0;

		Vector v=new Vector();

		v=SQLAction_jk.queryYFJDRelaysigByDevId(devid);

		float picx=yfjd.getX();
		float picy=yfjd.getY();

		float startx=yfjd.getLeftTopX();
		float starty=yfjd.getLeftTopY();

		float endy=yfjd.getRightLowY();

		float w=yfjd.getW();
		float h=yfjd.getH();

		float lastx=0;
		float lasty=0;
		float currenty=starty;

		int keywidth=0;
		int keylength=0;
		int hinterval=80;//每个信号左右间隔
		String name="";
		for(int i=0;i<v.size();i++){

			if(v.size()<4){
				// Icons sit at equal fractions of the rectangle width, shifted left by a fixed
				// offset. For example, w=600 with 3 signals puts the first at startx+150-60.
				lastx=startx+w/(v.size()+1)*(i+1)-60;
			}
			else if(v.size()==4){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-90;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-72;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-47;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-28;
				}
			}
			else if(v.size()==5){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-100;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-45;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
			}
			else if(v.size()==6){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-105;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-45;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
				if(i==5){
					lastx=startx+w/(v.size()+1)*(i+1)-15;
				}
			}
			else if(v.size()==7){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-105;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-95;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-50;
				}
				if(i==5){
					lastx=startx+w/(v.size()+1)*(i+1)-35;
				}
				if(i==6){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
			}
			else if(v.size()==8){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-105;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-95;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-50;
				}
				if(i==5){
					lastx=startx+w/(v.size()+1)*(i+1)-35;
				}
				if(i==6){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
				if(i==7){
					lastx=startx+w/(v.size()+1)*(i+1)-10;
				}
			}
			else if(v.size()>8){
				System.out.println("远方就地信号个数"+v.size());
				System.out.println("目前不能超过8个远方就地信号");
				return;
			}

			String strSrc="";
			String sigPath=AutoGenIntervalDefines_jk.getYFJDIconPath();
			FileInfo fileInfo=new FileInfo(sigPath);
			FigIcon fi=PicRobotMethod.create_FigIcon(pnl,fileInfo,lastx,starty+5);
			fi.setRecordname(new KeyID(((Relaysig)v.get(i)).getId()).deriveID("value").getKeyID());
			String typeCC = null;
			if (fileInfo != null) {
				typeCC = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
			}
			fi.setIconType(IconTypeParser.getIconType("."+typeCC));


			int fontx=0;
			int fonty=0;
			// When true, the text goes under the icon with a 2-pixel indent. Otherwise it goes to
			// the right of the icon.
			if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
				fontx=2;
				fonty=(int)fi.getH();
			}
			else{
				fontx=(int)fi.getW();
				fonty=0;
			}
			name=((Relaysig)v.get(i)).getName();
			FontMetrics fm=pnl.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize()));
			// The line count is the measured text width divided by the configured width, rounded
			// up. Lines are then filled greedily, one character at a time, until a line reaches
			// that width, so a line can run one character past it. If the name runs out first, the
			// array is cut down to the lines actually filled. An empty name gives zero lines, and
			// no text is placed.
			String[] strs=new String[(int) Math.ceil((double) fm.stringWidth(name) / AutoGenIntervalDefines_jk.getYFJDWidth())];
			for (int j = 0; j < strs.length; j++) {
				if (name.length() == 0) {
					String[] temp = new String[j];
					for (int k = 0; k < temp.length; k++) {
						temp[k] = strs[k];
					}
					strs = temp;
					continue;
				}
				String str = "";
				str = name.substring(0, 1);
				name = name.substring(1, name.length());
				keywidth = fm.stringWidth(str);
				while ((keywidth < AutoGenIntervalDefines_jk.getYFJDWidth()) && (name.length() != 0)) {
					str = str + name.substring(0, 1);
					keywidth = fm.stringWidth(str);
					name = name.substring(1, name.length());
				}
				strs[j] = str;
			}
			if(!AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
				// When the text sits beside the icon, the block of lines is centred on the icon.
				// For example, an icon 40 high with 2 lines of 14 gives fonty=6.
				fonty=((int)fi.getH()-strs.length*fm.getHeight())/2;
			}
			if(strs.length==1){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				// currenty ends up holding the text bottom of the last signal drawn, plus padding.
				currenty =starty+10+fonty+fm.getHeight()+5;
			}
			if(strs.length==2){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight(),
						strs[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				currenty =starty+10+fonty+fm.getHeight()*2+5;
			}
			if(strs.length==3){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight(),
						strs[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight()*2,
						strs[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				currenty =starty+10+fonty+fm.getHeight()*3+5;
			}
			if(strs.length==4){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight(),
						strs[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight()*2,
						strs[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight()*3,
						strs[3],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				currenty =starty+10+fonty+fm.getHeight()*4+5;
			}
		}

		// The rectangle never shrinks, but 10 is added to its bottom on every call, even when no
		// text reached it.
		if(yfjd.getRightLowY()>currenty)
			currenty=yfjd.getRightLowY();

		yfjd.setRightLowY(currenty+10);

		yfjd.adjust();
		yfjd.redraw();
	}
	
	
	
	
	//青海变压器保护信号画法，将所有保护信号做成一列，画在两个矩形框内，信号多出来就往下画第二个图画一列
	public static void drawPropntQH(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno){

		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		// The flag is raised only around the query and cleared right after it.
		isXfmrInterval=true;
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);
		isXfmrInterval=false;
		
		System.out.println("青海变压器保护信号所有:"+v);
		System.out.println("青海变压器第一页保护信号个数："+AutoGenIntervalDefines_jk.getPropntNumInFirstPage());
		
		Vector firstV=new Vector();
		Vector allV=new Vector();
		int count=0;
		for(int i=0;i<v.size();i++){
			Vector v2=(Vector)v.get(i);
			firstV=new Vector();
			firstV.add(v2.get(0));
			int j=1;
			for(j=1;j<=5;j++){
				Vector v3=(Vector)v2.get(j);
				// Index 0 of each row is kept as is. Columns 1 to 5 are taken whole while the
				// running total stays within the first-page limit. For example, with a limit of 10
				// and columns of 4, 4 and 4, the third column is cut to 2.
				if(count+v3.size()<=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
					firstV.add(v3);
					count+=v3.size();
				}
				else{//应该在此处将信号分开
					Vector v4=new Vector();
					int k=0;
					for(k=0;k<v3.size();k++){
						if(count<AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
							v4.add(v3.get(k));
							count++;
						}
						else{
							break;
						}
					}
					firstV.add(v4);
					break;
				}
			}
			// Columns that are not reached are filled with empty lists, so every row keeps six
			// entries.
			for(int k=j;k<=5;k++){
				Vector v5=new Vector();
				firstV.add(v5);
			}
			// The row that reaches the limit is not added here. It is added once after the loop,
			// so it is never added twice.
			if(count>=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
				break;
			}
			allV.add(firstV);
		}
		if(count>=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
			allV.add(firstV);
		}
		System.out.println("青海变压器第一页保护信号："+allV);
		// A configured column count overrides the caller's peerintrno.
		if(AutoGenIntervalDefines_jk.getPropntCol()!=null){
			peerintrno=AutoGenIntervalDefines_jk.getPropntCol();
		}
		// In region QH the QH-specific layout is drawn. Every other region uses the general one.
		if(SystemConfig.getLocalRegion().equals("QH")){
			drawPropnt4QH(propnt,pnl,devid,peerintrno,allV);
		}
		else{
		    drawPropnt(propnt,pnl,devid,peerintrno,allV);
		}
	}
	
	//青海项目，变压器间隔保护信号放两页
	public static boolean isNeedDrawPropnt2QH(String devid){
		Vector v=new Vector();
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);
		int count=0;
		for(int i=0;i<v.size();i++){
			Vector v2=(Vector)v.get(i);
			for(int j=1;j<=5;j++){
				Vector v3=(Vector)v2.get(j);
				for(int k=0;k<v3.size();k++){
					count++;
				}
			}
		}
		// Every signal in columns 1 to 5 of every row is counted. Reaching the first-page limit
		// exactly already counts as needing a second page.
		if(count>=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
			return true;
		}
		else{
			return false;
		}
	}
	
	//青海项目，画变压器间隔保护信号放在第二页的情况
	public static void drawPropnt2QH(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno){

		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		isXfmrInterval=true;
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);
		isXfmrInterval=false;
		
		Vector v3=new Vector();
		Vector allV=new Vector();
		int count=0;
		for(int i=0;i<v.size();i++){
			Vector v2=(Vector)v.get(i);
			Vector allY=new Vector();
			int flag=1;
			boolean isAdd=false;
			for(int j=1;j<=5;j++){
				Vector v4=(Vector)v2.get(j);
				// This skips exactly the signals the first page kept: the first
				// getPropntNumInFirstPage() signals in row and column order. It keeps only the
				// ones after them, in the same six-entry row shape.
				if(count+v4.size()<AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
					allY.add(new Vector());
					count = count + v4.size();
				}
				else{
					Vector v5=new Vector();
					for(int k=0;k<v4.size();k++){
						if(count<AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){//未达到第一页信号个数的不放，达到后的信号放第二页
							
						}
						else{
							v5.add(v4.get(k));
						}
						count++;
					}
					if(v5.size()>0){
						isAdd=true;
					}
					allY.add(v5);//allY里面为前五列信号类型
				}
			}
			v3=new Vector();
			// Rows with no signal left for the second page are left out completely.
			if(isAdd){
			    v3.add(v2.get(0));//v3为整行放进去的数据
			    for(int j=0;j<allY.size();j++){
				    v3.add(allY.get(j));
			    }
			    allV.add(v3);//为整页数据
			}
		}
		System.out.println("青海变压器第二页保护信号："+allV);
		// The second page takes its column count from its own setting, not from the first page's.
		if(AutoGenIntervalDefines_jk.getXfmr2PropntCol()!=null){
			peerintrno=AutoGenIntervalDefines_jk.getXfmr2PropntCol();
		}
		
		
		if(SystemConfig.getLocalRegion().equals("QH")){
		    drawPropnt4QH(propnt,pnl,devid,peerintrno,allV);
		} else {
			drawPropnt(propnt,pnl,devid,peerintrno,allV);
		}
	}

	//原始信号画法
	public static void drawPropnt(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno){

		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);//关联信号
		if(AutoGenIntervalDefines_jk.getPropntCol()!=null){
			peerintrno=AutoGenIntervalDefines_jk.getPropntCol();
		}
        
		// For a transformer interval, the second-page column setting takes precedence over the
		// general one.
		if(isXfmrInterval ){
			if(AutoGenIntervalDefines_jk.getXfmr2PropntCol()!=null){
				peerintrno=AutoGenIntervalDefines_jk.getXfmr2PropntCol();
			}
		}
		
		drawPropnt(propnt, pnl, devid, peerintrno, v);
		
		// Both flags are cleared after drawing, so they do not carry into the next call.
		isXfmrInterval=false;
		isCB_BUS_Circuitry = false;
	}
	
	/**
	 * Here the caller's peerintrno is used as given, with no configured override. Only
	 * isXfmrInterval is cleared afterwards.
	 */
	public static void drawPropntSC500kVCB(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno) {
		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);//关联信号


		drawPropnt(propnt, pnl, devid, peerintrno, v);
		
		isXfmrInterval=false;
	}

	/**
	 * 公用间隔的保护信号：按调用者给定的列数绘制，不取配置的列数
	 */
	public static void drawPropntForPublish(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno) {
		if(propnt==null){
			return;
		}
		drawPropnt(propnt, pnl, devid, peerintrno, (Vector) SQLAction_jk.query_new_RelaysigNamesByDevId(devid));
	}

	/**
	 * 保护设备控制区域（SC）：间隔下每个二次设备一组，组标题为设备名，其下按列排出该设备的软压板
	 * （图标关联软压板）及对应的功能状态信号名称，最后按内容调整边界高度
	 */
	public static void drawPropntDeviceControlArea(FigRectangle rect,DrawPanel pnl,String bayKey,int col) {
		if(rect==null){
			return;
		}
		if(col<1){
			col=1;
		}
		Vector devices = syrilia.tools.autogeninterval.action.SQLAction_jk.querySecondDeviceRecord(bayKey);
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(rect.getOriginalColor());
		attr.setLineWidth(rect.getLineWidth());
		attr.setLineStyle(rect.getLineStyle());
		FontMetrics fm = pnl.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYBFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYBFontSize()));
		float colWidth = (rect.getW()-20f)/col;
		float y = rect.getY();
		for(int i=0;i<devices.size();i++){
			SecondDeviceInfo device = (SecondDeviceInfo)devices.get(i);
			if(i!=0){
				y+=10f;
				PicRobot.create_Line(pnl, rect.getLeftTopX()+2f, y, rect.getRightLowX()-2f, y, attr);
			}
			PicRobotMethod.create_Textbox(pnl, rect.getLeftTopX()+10f, y+10f, device.getName(),
					AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(),
					AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(),
					AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
			y+=30f;
			// 每项为 [软压板id, 功能状态信号id]
			Vector sigs = syrilia.tools.autogeninterval.action.SQLAction_jk.querySecondDeviceOpenConfirmSig(device.getId());
			for(int j=0;j<sigs.size();j++){
				Vector pair = (Vector)sigs.get(j);
				float iconX = rect.getLeftTopX()+10f+(j%col)*colWidth;
				FileInfo iconInfo = new FileInfo(AutoGenIntervalDefines_jk.getYBIconPath());
				FigIcon figIcon = PicRobotMethod.create_FigIcon(pnl, iconInfo, iconX, y+10f);
				figIcon.setRecordname(new KeyID(pair.get(0).toString()).deriveID("value").getKeyID());
				figIcon.setIconType(IconTypeParser.getIconType("." + GConvertFromStr.convertIconTypeFileName(iconInfo.getFileName())));
				Relaysig sig = syrilia.tools.autogeninterval.action.SQLAction_jk.querySecondDevicePropnt(pair.get(1).toString());
				if(sig!=null){
					PicRobotMethod.create_Textbox(pnl, iconX+45f, y+20f, sig.getName(),
							AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(),
							AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(),
							AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
				}
				if(j==sigs.size()-1||(j%col)==col-1){
					y+=Math.max(45f, 20f+fm.getHeight());
				}
			}
		}
		rect.setRightLowY(y+15f);
		rect.adjust();
		rect.redraw();
	}

	// 在图框内按分类绘制压板信号(图标及名称)
	public static void drawPropnt(FigRectangle rectangle, DrawPanel panel, String title, int columns, Vector groups)
	{
		// groups holds Vectors: index 0 a title object, indexes 1 to 5 Vectors of Relaysig for the
		// five types. Positions are assigned only for 2, 3 or 4 columns. The method adds figures
		// to panel and resizes rectangle.
		String[] typeNames = {"\u2160\u7c7b", "\u2161\u7c7b", "\u2162\u7c7b", "\u2163\u7c7b", "\u2164", "\u65e0\u7c7b\u578b"};
		float x = rectangle.getX();
		float y = rectangle.getY();
		int count = 0;
		float leftTopX = rectangle.getLeftTopX();
		float leftTopY = rectangle.getLeftTopY();
		rectangle.getRightLowY();
		float w = rectangle.getW();
		rectangle.getH();
		float top = leftTopY;
		float iconX = 0.0F;
		float textX = 0.0F;
		// If nothing is drawn, bottomY stays at the rectangle's y and the frame's lower edge ends
		// 10 below it.
		float bottomY = y;
		// maxY only grows. It is raised after each top-to-bottom signal and read whenever a new
		// section or group begins.
		float maxY = y;
		SVGExchangeAttribute attribute = new SVGExchangeAttribute();
		attribute.setStokeColor(rectangle.getOriginalColor());
		attribute.setLineWidth(rectangle.getLineWidth());
		attribute.setLineStyle(rectangle.getLineStyle());
		for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
		{
			// A group is drawn only if at least one of its five signal lists (indexes 1 to 5) is
			// non-empty. Otherwise it adds no title, separator or space.
			if (((Vector) ((Vector) groups.get(groupIndex)).get(1)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(2)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(3)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(4)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(5)).size() > 0)
			{
				// Outside region "EB", a separator 10 below the current y comes before every group
				// except the first, inset 2 from each side of the frame.
				if (!SystemConfig.getLocalRegion().equals("EB") && groupIndex != 0)
				{
					y += 10.0F;
					PicRobot.create_Line(panel, rectangle.getLeftTopX() + 2.0F, y, rectangle.getRightLowX() - 2.0F, y,
							attribute);
				}
				// In top-to-bottom mode the group title must start below the lowest column already
				// drawn.
				if (isPropntVertical && maxY > y)
				{
					y = maxY;
				}
				// Index 0 of a group holds its title, drawn at x + 10 in the style chosen by the
				// group's position in groups.
				PicRobotMethod.create_Textbox(panel, x + 10.0F, y + 10.0F, ((Vector) groups.get(groupIndex)).get(0).toString(),
						AutoGenIntervalDefines_jk.getPropntCgFontName(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgIsBOLD(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgIsITALIC(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(groupIndex), 7);
				if (SystemConfig.getLocalRegion().equals("EB"))
				{
					y += 15.0F;
					// Region "EB" merges types 1 to 4 of the group into one list, drawn with the
					// type-I icon and no type labels. Type 5 at index 5 is left out. A group whose
					// only signals are type 5 passes the check above but draws just its title.
					Vector signals = new Vector<>();
					if (((Vector) ((Vector) groups.get(groupIndex)).get(1)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(1));
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(2)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(2));
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(3)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(3));
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(4)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(4));
					}
					// The extra 20 gap under the title applies only when there is more than one
					// group.
					if (groups.size() != 1)
					{
						y += 20.0F;
					}
					// Rows per column for top-to-bottom filling: 7 signals in 3 columns gives
					// ceil(7 / 3) = 3. Indexes 0-2 go to column 0, 3-5 to column 1 and 6 to column
					// 2. The value is at least 1 whenever the loop below runs, so dividing by it
					// is safe.
					int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
					float columnStartY = y;
					for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
					{
						// Column number is signalIndex / rowsPerColumn (integer division). Only 2,
						// 3 and 4 columns assign positions. With any other count, iconX and textX
						// keep their values from the previous signal, or 0.0 for the first.
						if (columns == 2)
						{
							if (signalIndex / rowsPerColumn < 1)
							{
								iconX = leftTopX + 35.0F;
								textX = leftTopX + 40.0F + 40.0F;
							}
							else if (signalIndex / rowsPerColumn >= 1)
							{
								iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
							}
						}
						else if (columns == 3)
						{
							if (signalIndex / rowsPerColumn < 1)
							{
								iconX = leftTopX + 35.0F;
								textX = leftTopX + 40.0F + 40.0F;
							}
							else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
							{
								iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
							}
							else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
							{
								iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
								textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
							}
						}
						else if (columns == 4)
						{
							if (signalIndex / rowsPerColumn < 1)
							{
								iconX = leftTopX + 35.0F;
								textX = leftTopX + 40.0F + 40.0F;
							}
							else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
							{
								iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
							}
							else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
							{
								// For four columns w / 2 is the same x as 2 * w / 4, so this is
								// the third quarter. With w = 800 the icon lands at leftTopX +
								// 415.
								iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
							}
							else if (signalIndex / rowsPerColumn >= 3)
							{
								iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
								textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
							}
						}
						// At the first signal of each new column (indexes 3 and 6 in the 7-in-3
						// example) y returns to the top of the column block. Only maxY still
						// remembers how far the tallest column went.
						if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
						{
							y = columnStartY;
						}
						String label = "";
						String propntIconPathI = AutoGenIntervalDefines_jk.getPropntIconPathI();
						FileInfo info = new FileInfo(propntIconPathI);
						FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
						// Each icon is bound to two keys derived from the signal id: the record
						// name from "confirm_flags", and the "v$status" condition from "qual".
						icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
								.getKeyID());
						KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
						icon.getCondition_key().put("v$status", id.getKeyID());
						String iconType = null;
						if (info != null)
						{
							iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
						}
						// The icon type is looked up from "." plus the name converted from the
						// icon file's name.
						icon.setIconType(IconTypeParser.getIconType("." + iconType));
						String name = ((Relaysig) signals.get(signalIndex)).getName();
						// Names are always measured with style 1 (Font.BOLD), whatever
						// getPropntIsBOLD() returns. The slot count is ceil(name width /
						// getPropntWidth()): a width of 130 against a limit of 60 gives 3 slots,
						// and an empty name gives 0.
						FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
								Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
						// 按压板宽度将名称拆分成多行
						String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
								/ AutoGenIntervalDefines_jk.getPropntWidth())];
						// If the name runs out before every slot is filled, lines is cut to the
						// lineIndex entries already written. The new length equals lineIndex, so
						// the loop ends on the next test and no null slot is left behind.
						for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
						{
							if (name.length() == 0)
							{
								String[] trimmed = new String[lineIndex];
								for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
								{
									trimmed[copyIndex] = lines[copyIndex];
								}
								lines = trimmed;
							}
							else
							{
								String line = name.substring(0, 1);
								name = name.substring(1, name.length());
								// Greedy split: characters are added while the measured width is
								// still below getPropntWidth(). The width is checked before each
								// append, so a finished line can exceed the limit by the width of
								// its last character. name loses one character per append, so the
								// loop stops when it is empty.
								for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
										< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
										name.length()))
								{
									line = line + name.substring(0, 1);
								}
								lines[lineIndex] = line;
							}
						}
						// Text is drawn only when the split yields one or two lines. A name that
						// needs three or more lines, or an empty name, gets its icon but no text.
						if (lines.length == 1)
						{
							// One line sits 10 below the icon's y. Two lines (next branch) start
							// at y + 4, and the second sits at y + 2 + font height.
							PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor());
							float textBottom = y + 18.0F + fontMetrics.getHeight();
						}
						else if (lines.length == 2)
						{
							PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor());
							float textBottom = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
						}
						// Region "EB" always fills top to bottom and advances y after every
						// signal, whatever isPropntVertical says. It never calls page.
						y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
						if (y > maxY)
						{
							maxY = y;
						}
						// bottomY follows the tallest column, not the last signal drawn, because y
						// may have been reset to columnStartY.
						bottomY = maxY;
					}
				}
				else
				{
					// Outside region "EB", one propnt height is added between the group title and
					// the first type section.
					y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
					if (((Vector) ((Vector) groups.get(groupIndex)).get(1)).size() > 0)
					{
						String label = "\u2160\u7c7b";
						// Region "QH" drops the type headings but keeps their vertical spacing.
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(0),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(0),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(0),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
						}
						// signals is the very Vector held in the group, not a copy. The region
						// "SC" reordering below therefore changes the caller's list in place, and
						// a second call sees the reordered list.
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(1);
						// 设备故障/异常类信号排在前面,其余移到末尾
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							// The scan runs from the last index down to 0 so that
							// signals.remove(index) only shifts entries that were already visited.
							// A name containing any of the four fragments stays at the front in
							// its original order. Every other name is collected into others in
							// reverse order and appended, so it ends up at the back reversed: [A,
							// B, C] with no match becomes [C, B, A].
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							// isPropntVertical fills each column top to bottom, resetting to
							// columnStartY. Otherwise signals run left to right and wrap every
							// `columns` entries.
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								// Left-to-right filling starts its first column further right
								// (icon at leftTopX + 75, text at + 120) than top-to-bottom
								// filling does (+ 35 and + 80). The other columns share the same w
								// fractions in both modes.
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							// y is replaced by what page returns for the current position before
							// the icon is placed. Icon and text for this signal both use the
							// returned value.
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPathI = AutoGenIntervalDefines_jk.getPropntIconPathI();
							FileInfo info = new FileInfo(propntIconPathI);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								// bottomY tracks the text bottom of the signal just drawn, so left
								// to right it reflects the last signal placed, not the lowest row.
								// Two lines reach y + 11 + twice the font height, one line y + 18
								// + the font height.
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							// Top to bottom, y moves after every signal and maxY keeps the lowest
							// point reached in any column. The next type section starts there, not
							// at the y of the last column.
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								// Left to right, y moves down one row after the last column of
								// each row and after the very last signal. A partial last row
								// still ends one row lower: 5 signals in 2 columns advance after
								// indexes 1, 3 and 4.
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(2)).size() > 0)
					{
						// Type 2 starts propnTypeDistance below the previous section, or at maxY
						// if that is lower. Unlike types 3 to 5, its heading position also passes
						// through page.
						float startY = y + propnTypeDistance;
						if (isPropntVertical && maxY > startY)
						{
							startY = maxY;
						}
						String label = "\u2161\u7c7b";
						y = page(panel, x, startY, rectangle);
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							// Type headings take style index type - 1 from the same getPropntCg*
							// getters that style the group titles by group index.
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(1),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(1));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(2);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPathII = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo info = new FileInfo(propntIconPathII);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(3)).size() > 0)
					{
						// The gap before types 3, 4 and 5 is added to y directly. In top-to-bottom
						// mode y is then raised to maxY so the heading clears the tallest column
						// above.
						y += (float) propnTypeDistance;
						if (isPropntVertical && maxY > y)
						{
							y = maxY;
						}
						String label = "\u2162\u7c7b";
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(2),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(2),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(2),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(2),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(2),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(2));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(3);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPathIII = AutoGenIntervalDefines_jk.getPropntIconPathIII();
							FileInfo info = new FileInfo(propntIconPathIII);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(4)).size() > 0)
					{
						y += (float) propnTypeDistance;
						if (isPropntVertical && maxY > y)
						{
							y = maxY;
						}
						String label = "\u2163\u7c7b";
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(3),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(3),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(3),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(3),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(3),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(3));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(4);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPath4 = AutoGenIntervalDefines_jk.getPropntIconPath4();
							FileInfo info = new FileInfo(propntIconPath4);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(5)).size() > 0)
					{
						y += (float) propnTypeDistance;
						if (isPropntVertical && maxY > y)
						{
							y = maxY;
						}
						String label = "\u2164\u7c7b";
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(4),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(4),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(4),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(4),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(4),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(4));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(5);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							// Type 5 reuses the type-II icon path; types 1, 2, 3 and 4 each have
							// their own path getter.
							String propntIconPathII = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo info = new FileInfo(propntIconPathII);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (isPropntVertical)
					{
						// In top-to-bottom mode the group's bottom is the tallest column,
						// replacing the last text bottom set above.
						bottomY = maxY;
					}
				}
			}
			// Carries the tallest column into the next group, so its separator and title start
			// below every column of this one.
			if (isPropntVertical && maxY > y)
			{
				y = maxY;
			}
		}
		// With isPage the lower edge is at least 800: a content bottom of 620 gives 800.
		// Otherwise, or above 800, the edge sits 10 below the content, so 905 gives 915.
		if (isPage && bottomY < 800.0F)
		{
			rectangle.setRightLowY(800.0F);
		}
		else
		{
			rectangle.setRightLowY(bottomY + 10.0F);
		}
		recoverInit();
		// The new lower edge is set before adjust and redraw, so the frame is redrawn around the
		// laid-out content.
		rectangle.adjust();
		rectangle.redraw();
	}
	
	public static void drawPropnt4LJ(FigRectangle rectangle, DrawPanel panel, String devId){
        if(rectangle==null)  return;
        
        // These are the heading labels; index k-1 labels class list k.
        String[] Propnstr = {"Ⅰ类","Ⅱ类","Ⅲ类","Ⅳ类","Ⅴ类","无类型"};
        Vector vecPropntdata = new Vector();
        //查询保护类型
        vecPropntdata = SQLAction_jk.query_new_RelaysigNamesByDevId4LJ(devId);
        
        float recx = rectangle.getX();
        float recy = rectangle.getY();
        
        float recLeftTopX = rectangle.getLeftTopX();
        float recLeftTopY = rectangle.getLeftTopY();
        float recRightLowY = rectangle.getRightLowY();
        float recWidth = rectangle.getW();
        float recHeight = rectangle.getH(); 
        
        //定义第一行第一个图标x坐标
        float x1s1 = recLeftTopX + 75f;
        float x1s2 = recLeftTopX + 40f + 80f;
        float x2s1 = recLeftTopX + rectangle.getW()/4*1+25f;
        float x2s2 = x2s1+40f+5f;
        float x3s1 = recLeftTopX + rectangle.getW()/2*1+15f;
        float x3s2 = x3s1+40f+5f;
        float x4s1 = recLeftTopX + rectangle.getW()/4*3+10f;
        float x4s2 = x4s1+40f+5f;
        
        //声明创建保护图标时的坐标值；
        float x = 0;
        float x_hiden = 0;
        // y_tmp is the running layout cursor, and lastY is the lowest point reached when laying
        // out column by column. lastOffset becomes the rectangle's lower edge. All three start at
        // the rectangle's y, so an empty query result puts the lower edge at that y plus 10.
        float y_tmp = recy;
        float lastY = y_tmp;
        float lastOffset = y_tmp;
        
        /****************提取间隔的属性*****************************/
        SVGExchangeAttribute attribute = new SVGExchangeAttribute();
        // The separator lines between entries take the rectangle's own color, width and style.
        attribute.setStokeColor(rectangle.getOriginalColor());//设置颜色
        attribute.setLineWidth(rectangle.getLineWidth());//设置线宽
        attribute.setLineStyle(rectangle.getLineStyle());//设置线型
        
        // An entry whose five class lists are all empty is skipped entirely: no separator, name or
        // icons.
        for(int i=0; i<vecPropntdata.size(); i++){
        	if(((Vector)((Vector)vecPropntdata.get(i)).get(1)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(2)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(3)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(4)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(5)).size()>0){


       		   // A separator goes before every entry whose index is above 0. Because this counts
       		   // by index, it is drawn even when entry 0 had no signals and was skipped. It sits
       		   // 10 below the current y and 2 in from each side.
       		   if(i!=0)
       		   {
       			   y_tmp += 10;
       			   float x1 = rectangle.getLeftTopX()+2f;
       			   float y1 = y_tmp;
       			   float x2 = rectangle.getRightLowX()-2f;
       			   float y2 = y_tmp;
       			   PicRobot.create_Line(panel,x1,y1,x2,y2,attribute);
       		   }
       		   // Keeps the new entry from starting above the tallest column of the previous one.
       		   if(isPropntVertical&&lastY>y_tmp){
       			   y_tmp = lastY;
       		   }
       		   
       		   //有多个保护单位时写出单位名称
       		if(vecPropntdata.size()>1){
       			PicRobotMethod.create_Textbox(panel, recx+10, y_tmp+10, 
       					((Vector)vecPropntdata.get(i)).get(0).toString(), 
       					AutoGenIntervalDefines_jk.getPropntCgFontName(i), 
       					AutoGenIntervalDefines_jk.getPropntCgFontSize(i), 
       					AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i),
       					AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i), 
       					AutoGenIntervalDefines_jk.getPropntCgIsVertical(i),
       					7);

                    y_tmp = y_tmp+40f;
       			}
       		   
       		if(SystemConfig.getLocalRegion().equals("EB")){
       	       		 
       	       		Vector columns = new Vector();
       	       		//定义每列显示多少个保护数据
       	       		int keyLines = 0;
       	      
       	       		//合并所有保护集合
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(1)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(1));
       	       		}
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(2)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(2));
       	       		}
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(3)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(3));
       	       		}
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(4)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(4));
       	       		}
       	       		
       	    		// Adds 20 of space between the unit name and the grid, but only when there is
       	    		// more than one entry.
       	    		if(vecPropntdata.size()!=1)
       	       			y_tmp += 20f;               //内容与类型保护间稍微间隔点
       	       		
       	       		// Rows per column spread the items over at most four columns: ceil(n / 4).
       	       		// With 10 items this gives 3, so the columns hold 3, 3, 3 and 1. With 5 items
       	       		// it gives 2, so the columns hold 2, 2 and 1 and the fourth stays empty. n is
       	       		// never 0 inside the loop, so iter / keyLines never divides by zero.
       	       		keyLines = (int)Math.ceil(columns.size()/4.0);
       	       		float saveoffset = y_tmp;
       	       		for(int iter=0;iter<columns.size();iter++){
       	       			//每column个，换列
	       				if(iter/keyLines<1){
	       					x = x1s1;
	       					x_hiden = x1s2;
	       				}else if(iter/keyLines>=1 && iter/keyLines<2){
	       					x = x2s1;
	       					x_hiden = x2s2;
	       				}else if(iter/keyLines>=2 && iter/keyLines<3){
	       					x = x3s1;
	       					x_hiden = x3s2;
	       				}else if(iter/keyLines>=3){
	       					x = x4s1;
	       					x_hiden = x4s2;
	       				}
       	    			//重新计算y值
       	    			if(iter>0&&iter%keyLines==0){
       	    				y_tmp = saveoffset;
       	    			}

       	       				String ostr = "";
			        		
			        		//图标层需要加的键和约束
							String addr = AutoGenIntervalDefines_jk.getPropntIconPathI();
				        	FileInfo file = new FileInfo(addr);
				        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
				        	// The icon's record name and its "v$status" condition are both keys
				        	// derived from the signal's id, one with "confirm_flags" and one with
				        	// "qual".
				        	figIcon.setRecordname(new KeyID(((Relaysig)columns.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
							//记录集话键添加约束    
							KeyID k = new KeyID(((Relaysig)columns.get(iter)).getId()).deriveID("qual");  	
							figIcon.getCondition_key().put("v$status", k.getKeyID());
				        	//图标的iconType
							String iconName = null ;
				        	if(file != null){
								iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
				        	}
							// The icon type is looked up by the name derived from the file name,
							// with a leading dot.
							figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
			        		
							String str = ((Relaysig)columns.get(iter)).getName();
							
			        		
			        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
							// The slot count is ceil(text width / getPropntWidth()). For example,
							// a 130-pixel name with a width of 60 gives 3 slots. Each slot is then
							// filled with characters until its width reaches getStPropntWidth(),
							// so a slot can run past that width by one character. Text still left
							// after the last slot is not drawn.
							String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
							for(int j=0;j<tmpStr.length;j++)
								if(str.length()==0){
									String tStr[] = new String[j];
									for(int f=0;f<tStr.length;f++)
										tStr[f] = tmpStr[f];
									tmpStr = tStr;
								}else{
									String start = str.substring(0,1);
									str = str.substring(1,str.length());
									int sw = fm.stringWidth(start);
									while(sw<AutoGenIntervalDefines_jk.getStPropntWidth()&&str.length()!=0){
										start += str.substring(0,1);
										sw = fm.stringWidth(start);
										str = str.substring(1,str.length());
									}
									tmpStr[j] = start;									
								}
							// Only one-line and two-line names get a text box. An empty name gives
							// zero slots, and a name with three or more slots gets its icon but no
							// text.
							if(tmpStr.length==1){
								// A single line sits at y+10. Two lines sit at y+4 and at y+2+font
								// height, inside the 40-high row.
								PicRobotMethod.create_Textbox(panel,x_hiden, y_tmp+10, tmpStr[0], 
		       	    				AutoGenIntervalDefines_jk.getPropntFontName(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontSize(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
		       	       				AutoGenIntervalDefines_jk.getPropntIsITALIC(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontColor());
			       	    			
								float textBottom = y_tmp+18+fm.getHeight();
							}else if(tmpStr.length==2){
							  PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    				AutoGenIntervalDefines_jk.getPropntFontName(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontSize(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
		       	       				AutoGenIntervalDefines_jk.getPropntIsITALIC(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    				AutoGenIntervalDefines_jk.getPropntFontName(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontSize(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
		       	       				AutoGenIntervalDefines_jk.getPropntIsITALIC(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
								float textBottom = y_tmp+11+fm.getHeight()+fm.getHeight();
							}

       	    			// Every item takes a fixed 40 of height in its column.
       	    			y_tmp = y_tmp + 40f;
       	    			// lastY keeps the lowest y reached by any column. y_tmp is reset at each
       	    			// column change and would otherwise understate the grid's height.
       	    			if(y_tmp>lastY){
       	    				lastY = y_tmp;
       	    			}
       	    			// In this branch the final bottom is the lowest column plus its 40 step,
       	    			// not the bottom of the text.
       	    			lastOffset = lastY;
       	       		}
       		}else{                       
       			  /*****************default****************/
       			   //Ⅰ类
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(1)).size()>0){
       				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[0], 
       								AutoGenIntervalDefines_jk.getPropntCgFontName(0), 
       								AutoGenIntervalDefines_jk.getPropntCgFontSize(0), 
       								AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),
       			    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0), 
       			    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(0),
       			    				AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
       				int keyLines = 0;
       				Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(1);
   	       			// This uses the same rows-per-column rule as the EB grid, but only when
   	       			// isPropntVertical is set. For 6 items it gives 2, so three columns of 2.
   	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				// Laid out row by row, the item's position mod 4 picks the column.
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathI();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    		String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getStPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			// lastOffset follows the text bottom of the last item drawn:
		       	    			// y+18+font height for one line, y+11+twice the font height for
		       	    			// two. A name with no text box leaves it unchanged. When laid out
		       	    			// column by column it is overwritten by lastY at the end of the
		       	    			// entry.
		       	    			lastOffset = y_tmp+18+fm.getHeight();

						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();

						}
		       	    			
		    			        // Laid out column by column, the cursor steps down 40 per item and
		    			        // the deepest point is recorded, as in the EB grid.
		    			        if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	// Laid out row by row, the cursor moves down one row after
		    			        	// every fourth item and after the last item, so the next class
		    			        	// starts on a fresh row.
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
       			  /*****************II类*********************/   
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(2)).size()>0){
   					// Adds the gap before this class, on top of wherever the previous class ended.
   					y_tmp += propnTypeDistance;
   					
   					//平行情况下，使得保护一致
   					if(isPropntVertical&&lastY>y_tmp){
   		       			   y_tmp = lastY;
   		       		}
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[1], 
   							AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
   							AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
   							AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1),
   		    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
   		    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
   		    				AutoGenIntervalDefines_jk.getPropntCgFontColor(1));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(2);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathII();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    		String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getStPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		    			        if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
		       		
		       		
       			   	/*****************III类*********************/
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(3)).size()>0){
   					y_tmp += propnTypeDistance;
   					//平行情况下，使得保护一致
   					if(isPropntVertical&&lastY>y_tmp){
	       			   y_tmp = lastY;
	       		    }
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[2], 
   							AutoGenIntervalDefines_jk.getPropntCgFontName(2), 
   							AutoGenIntervalDefines_jk.getPropntCgFontSize(2), 
   							AutoGenIntervalDefines_jk.getPropntCgIsBOLD(2),
   		    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(2), 
   		    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(2), 
   		    				AutoGenIntervalDefines_jk.getPropntCgFontColor(2));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(3);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathIII();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    	String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		       	    	FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						// In classes III to V, both the slot count and the fill limit use
						// getPropntWidth().
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		    			        if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}		
	       			}
	       			   
	       			/*****************IV类*********************/   
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(4)).size()>0){
   					y_tmp += propnTypeDistance;
   					
   					//平行情况下，使得保护一致
   					if(isPropntVertical&&lastY>y_tmp){
	       			   y_tmp = lastY;
	       		    }
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[3], 
   							AutoGenIntervalDefines_jk.getPropntCgFontName(3), 
   							AutoGenIntervalDefines_jk.getPropntCgFontSize(3), 
   							AutoGenIntervalDefines_jk.getPropntCgIsBOLD(3),
   		    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(3), 
   		    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(3),
   		    				AutoGenIntervalDefines_jk.getPropntCgFontColor(3));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(4);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPath4();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    		String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		       	    		   if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
	       			   
	       			   /*****************V类*********************/  
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(5)).size()>0){
   					y_tmp += propnTypeDistance;
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[4], 
   									AutoGenIntervalDefines_jk.getPropntCgFontName(4), 
   									AutoGenIntervalDefines_jk.getPropntCgFontSize(4), 
   									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(4),
   									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(4), 
   									AutoGenIntervalDefines_jk.getPropntCgIsVertical(4),
   									AutoGenIntervalDefines_jk.getPropntCgFontColor(4));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(5);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathI();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    	String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		       	    	FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    				PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		       	    		   if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
	       			// Column by column, the lower edge follows the tallest column, because the
	       			// text bottom in lastOffset may belong to a shorter column.
	       			if(isPropntVertical){
	       				lastOffset = lastY;
	       			}
       			   
       		} 
        	}
        	//并行，合协
        	if(isPropntVertical&&lastY>y_tmp){
       			   y_tmp = lastY;
       		}
        }        
        
    	//调整rectangle的下边界
		rectangle.setRightLowY(lastOffset + 10f);  
		rectangle.adjust();
    	rectangle.redraw();
   	}

    /**
     * Draws each non-empty signal group inside f as a title, then icon and text pairs in two
     * columns, then sets f's bottom to fit. Only region "LJ" lays out here; every other region is
     * handed off and the method returns.
     */
    public static void drawPropnt1type(FigRectangle f, DrawPanel draw, String guid) {
        //通过deviceID查询字牌信息
        String[] titleDesc = new String[]{"Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "无类型"};
        // Each element is a Vector: index 0 holds the group title and index 1 holds a Vector of
        // Relaysig.
        Vector v_classRelaysig = new Vector();
        v_classRelaysig = SQLAction_jk.queryOneClassRelaysigByDevId(guid);

        // Defaults to 2 when no column count is configured. The count is only passed to the
        // other-region drawers.
        int propntCol = 2;
        if (AutoGenIntervalDefines_jk.getPropntCol() != null) {
            propntCol = AutoGenIntervalDefines_jk.getPropntCol();
        }

        if (!SystemConfig.getLocalRegion().equals("LJ")) {
            if (SystemConfig.getLocalRegion().equals("FJ")) {
                drawPropnt4FJ(f, draw, guid, propntCol, v_classRelaysig);
            } else {
                drawPropnt(f, draw, guid, propntCol, v_classRelaysig);
            }
            return;
        }

        float x = f.getX();

        float y = f.getY();

        float leftTopX = f.getLeftTopX();
        float leftTopY = f.getLeftTopY();
        float rightLowY = f.getRightLowY();
        float w = f.getW();
        float h = f.getH();
        // Column geometry. For example, leftTopX 100 and w 400 give left icon 110, left text 155,
        // right icon 305 and right text 350.
        float fliconx = leftTopX + 10;
        float firstTxtx = leftTopX + 40 + 15;
        float secondIconx = leftTopX + w / 2 * 1 + 5;
        float secondTxtx = secondIconx + 40 + 5;  // 根据图标自适应
        float newY = y;
        float txtX = 0;
        float iconX = 0;
        float lastY = y;
        float maxY = y;

        SVGExchangeAttribute _fontAttribute = new SVGExchangeAttribute();
        _fontAttribute.setStokeColor(f.getOriginalColor());    //线条颜色
        _fontAttribute.setLineWidth(f.getLineWidth());//线条宽度
        _fontAttribute.setLineStyle(f.getLineStyle());//线条类型
        for (int i = 0; i < v_classRelaysig.size(); i++) {
            // Groups with no signals are skipped entirely: no divider, no title.
            if (((Vector) ((Vector) v_classRelaysig.get(i)).get(1)).size() > 0) {
                //画分割线   y-----label---分类标题----分类标题---分割线
                if (i != 0) {
                    y = y + 10;
                    PicRobot.create_Line(draw, f.getLeftTopX() + 2, y, f.getRightLowX() - 2, y, _fontAttribute);
                }
                // In vertical mode the next group starts below the taller of the two columns drawn
                // so far.
                if (isPropntVertical) {
                    if (maxY > y) {
                        y = maxY;
                    }
                }
                PicRobotMethod.create_Textbox(draw, x + 10, y + 10, ((Vector) v_classRelaysig.get(i)).get(0).toString(), AutoGenIntervalDefines_jk.getPropntCgFontName(i),
                        AutoGenIntervalDefines_jk.getPropntCgFontSize(i), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i),
                        AutoGenIntervalDefines_jk.getPropntCgIsVertical(i), 7);
                y = y + 40;

                if (SystemConfig.getLocalRegion().equals("EB"))//EB绘制字牌策略采取两列
                {
                    Vector classRelaysig = new Vector();
                    if (((Vector) ((Vector) v_classRelaysig.get(i)).get(1)).size() > 0) {
                        classRelaysig.addAll((Vector) ((Vector) v_classRelaysig.get(i)).get(1));
                    }
                    // Extra gap whenever the list holds more than one group, empty ones included.
                    if (v_classRelaysig.size() != 1) {
                        y = y + 20;
                    }
                    // a is at least 1 because the group is non-empty, so j / a cannot divide by
                    // zero. The first a items fill the left column top-down. At j == a, y returns
                    // to lastY and the rest fill the right column. For example, 5 signals give
                    // a=3: items 0 to 2 go left and items 3 to 4 go right.
                    int a = (int) Math.ceil(classRelaysig.size() / 2.0);
                    lastY = y;
                    for (int j = 0; j < classRelaysig.size(); j++) {
                        if (j / a < 1) {
                            txtX = firstTxtx + 25;
                            iconX = fliconx + 25;
                        } else if (j / a >= 1) {
                            txtX = secondTxtx + 11;
                            iconX = secondIconx + 11;
                        }
                        if (j == a) {
                            y = lastY;
                        }
                        FigIcon _picFlag = null;
                        String strPicID = "";
                        String fullPathName = AutoGenIntervalDefines_jk.getPropntIconPathI();

                        FileInfo fi = new FileInfo(fullPathName);
                        _picFlag = PicRobotMethod.create_FigIcon(draw, fi, iconX, y);
                        // Binds the icon to records derived from the signal id: "confirm_flags" as
                        // its record name and "qual" as its status condition.
                        _picFlag.setRecordname(new KeyID(((Relaysig) (classRelaysig.get(j))).getId()).deriveID("confirm_flags").getKeyID());
                        KeyID _KeyID = new KeyID(((Relaysig) (classRelaysig.get(j))).getId()).deriveID("qual");
                        _picFlag.getCondition_key().put("v$status", _KeyID.getKeyID());


                        String fileFormat = null;
                        if (fi != null)
                            fileFormat = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                        _picFlag.setIconType(IconTypeParser.getIconType("." + fileFormat));

                        String newsrcStr = ((Relaysig) (classRelaysig.get(j))).getName();
                        //判断文件名长度是否超过指定得文本框宽度
                        FontMetrics fontMetrics = draw.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                        int stringWidth = fontMetrics.stringWidth(newsrcStr); //文件名称真实需要的长度
                        // Number of line slots is the text width over the box width, rounded up.
                        // For example, 230 over 100 gives 3.
                        int subStrNum = (int) Math.ceil((double) stringWidth / (double) AutoGenIntervalDefines_jk.getPropntWidth()); //切割行数
                        String[] fileName = new String[subStrNum];

                        //按文本框宽度切分名称
                        String strN = newsrcStr;
                        String tmpStr = null;
                        // Greedy split: each line takes characters until its measured width
                        // reaches getPropntWidth(), so a line can overrun by its last character.
                        // When the characters run out before every slot is filled, the array
                        // shrinks to the lines used, which also ends this loop. An empty name
                        // gives zero slots and draws no text.
                        for (int l = 0; l < fileName.length; l++) {
                            if (strN.length() == 0) {
                                //新建一个字符串数组把有值得数组元素复制到其中
                                String[] tempArray = new String[l];
                                for (int k = 0; k < tempArray.length; k++) {
                                    tempArray[k] = fileName[k];
                                }
                                //使用有值的数组代替不用到的数组
                                fileName = tempArray;
                            } else {
                                tmpStr = strN.substring(0, 1);
                                strN = strN.substring(1, strN.length());
                                int len = fontMetrics.stringWidth(tmpStr);
                                while (len < (AutoGenIntervalDefines_jk.getPropntWidth())) {
                                    if (strN.length() != 0) {
                                        tmpStr = tmpStr + strN.substring(0, 1);
                                        strN = strN.substring(1, strN.length());
                                        len = fontMetrics.stringWidth(tmpStr);
                                    } else {
                                        len = AutoGenIntervalDefines_jk.getPropntWidth();
                                    }
                                }
                                fileName[l] = tmpStr;
                            }
                        }
                        // Only one-line and two-line names get text here. newY records the bottom
                        // of that text.
                        if (fileName.length == 1) {
                            PicRobotMethod.create_Textbox(draw, txtX, y + 10, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                    AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                    AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                    AutoGenIntervalDefines_jk.getPropntFontColor());
                            newY = y + 18 + fontMetrics.getHeight();
                        } else if (fileName.length == 2) {
                            PicRobotMethod.create_Textbox(draw, txtX, y + 4, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                    AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                    AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                    AutoGenIntervalDefines_jk.getPropntFontColor());
                            PicRobotMethod.create_Textbox(draw, txtX, y + 2 + fontMetrics.getHeight(), fileName[1], AutoGenIntervalDefines_jk.getPropntFontName(),
                                    AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                    AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                    AutoGenIntervalDefines_jk.getPropntFontColor());
                            newY = y + 11 + fontMetrics.getHeight() + fontMetrics.getHeight();
                        }
                        // Each signal row is 40 tall. newY is then taken from the tallest column,
                        // not from the text.
                        y = y + 40;
                        if (y > maxY) {
                            maxY = y;
                        }
                        newY = maxY;
                    }
                } else  //默认绘制字牌策略
                {
                    Vector tempvector = new Vector();
                    if (((Vector) ((Vector) v_classRelaysig.get(i)).get(1)).size() > 0) {
                        // This label is always the first class title, styled as index 0, whichever
                        // group is being drawn.
                        PicRobotMethod.create_Textbox(draw, x + 30, y + 10, "Ⅰ类", AutoGenIntervalDefines_jk.getPropntCgFontName(0),
                                AutoGenIntervalDefines_jk.getPropntCgFontSize(0), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),
                                AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0), AutoGenIntervalDefines_jk.getPropntCgIsVertical(0),
                                AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
                        tempvector = (Vector) ((Vector) v_classRelaysig.get(i)).get(1);
                        // For "SC", signals whose names contain none of the four fault or abnormal
                        // phrases are moved to the end of the list. The list is walked backwards,
                        // so the moved ones end up in reverse order. The matching ones keep their
                        // order at the front. This reorders the group's own list inside
                        // v_classRelaysig, not a copy.
                        if (SystemConfig.getLocalRegion().equals("SC")) {
                            Vector vfault = new Vector();
                            for (int z = tempvector.size() - 1; z >= 0; z--) {
                                if (((Relaysig) tempvector.get(z)).getName().indexOf("一次设备故障") == -1 && ((Relaysig) tempvector.get(z)).getName().indexOf("一次设备异常") == -1 && ((Relaysig) tempvector.get(z)).getName().indexOf("二次设备或回路故障") == -1 && ((Relaysig) tempvector.get(z)).getName().indexOf("二次设备或回路异常") == -1) {
                                    vfault.add(tempvector.get(z));
                                    tempvector.remove(z);
                                }
                            }
                            tempvector.addAll(vfault);
                        }
                        // Same rule as above: a is at least 1 because the list was checked
                        // non-empty and the "SC" reordering keeps its size.
                        int a = (int) Math.ceil(tempvector.size() / 2.0);
                        lastY = y;
                        for (int j = 0; j < tempvector.size(); j++) {
                            // Vertical mode splits top-down like the "EB" layout, with the left
                            // column shifted a further 50 right.
                            if (isPropntVertical) {
                                if (j / a < 1) {
                                    txtX = firstTxtx + 25 + 50;
                                    iconX = fliconx + 25 + 50;
                                } else if (j / a >= 1) {
                                    txtX = secondTxtx + 11;
                                    iconX = secondIconx + 11;
                                }
                                if (j == a) {
                                    y = lastY;
                                }
                            } else {
                                // Horizontal mode alternates columns: even j goes left and odd j
                                // goes right, so rows fill left to right.
                                if (j % 2 == 0) {
                                    txtX = firstTxtx + 25 + 50;
                                    iconX = fliconx + 25 + 50;
                                } else if (j % 2 == 1) {
                                    txtX = secondTxtx + 11;
                                    iconX = secondIconx + 11;
                                }
                            }
                            FigIcon _picFlag = null;
                            String strPicID = "";
                            String fullPathName = AutoGenIntervalDefines_jk.getPropntIconPathI();

                            FileInfo fi = new FileInfo(fullPathName);
                            _picFlag = PicRobotMethod.create_FigIcon(draw, fi, iconX, y);
                            _picFlag.setRecordname(new KeyID(((Relaysig) (tempvector.get(j))).getId()).deriveID("confirm_flags").getKeyID());
                            KeyID _KeyID = new KeyID(((Relaysig) (tempvector.get(j))).getId()).deriveID("qual");
                            _picFlag.getCondition_key().put("v$status", _KeyID.getKeyID());

                            String fileFormat = null;
                            if (fi != null)
                                fileFormat = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                            _picFlag.setIconType(IconTypeParser.getIconType("." + fileFormat));

                            String newsrcStr = ((Relaysig) (tempvector.get(j))).getName();
                            //判断文件名长度是否超过指定得文本框宽度
                            FontMetrics fontMetrics = draw.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                            int stringWidth = fontMetrics.stringWidth(newsrcStr); //文件名称真实需要的长度
                            int subStrNum = (int) Math.ceil((double) stringWidth / (double) AutoGenIntervalDefines_jk.getPropntWidth()); //切割行数
                            String[] fileName = new String[subStrNum];

                            //按文本框宽度切分名称
                            String strN = newsrcStr;
                            String tmpStr = null;
                            for (int l = 0; l < fileName.length; l++) {
                                if (strN.length() == 0) {
                                    //新建一个字符串数组把有值得数组元素复制到其中
                                    String[] tempArray = new String[l];
                                    for (int k = 0; k < tempArray.length; k++) {
                                        tempArray[k] = fileName[k];
                                    }
                                    //使用有值的数组代替不用到的数组
                                    fileName = tempArray;
                                } else {
                                    tmpStr = strN.substring(0, 1);
                                    strN = strN.substring(1, strN.length());
                                    int len = fontMetrics.stringWidth(tmpStr);
                                    while (len < (AutoGenIntervalDefines_jk.getPropntWidth())) {
                                        if (strN.length() != 0) {
                                            tmpStr = tmpStr + strN.substring(0, 1);
                                            strN = strN.substring(1, strN.length());
                                            len = fontMetrics.stringWidth(tmpStr);
                                        } else {
                                            len = AutoGenIntervalDefines_jk.getPropntWidth();
                                        }
                                    }
                                    fileName[l] = tmpStr;
                                }
                            }
                            if (fileName.length == 1) {
                                PicRobotMethod.create_Textbox(draw, txtX, y + 10, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                        AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                        AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                        AutoGenIntervalDefines_jk.getPropntFontColor());
                                newY = y + 18 + fontMetrics.getHeight();
                            } else if (fileName.length == 2) {
                                PicRobotMethod.create_Textbox(draw, txtX, y + 4, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                        AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                        AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                        AutoGenIntervalDefines_jk.getPropntFontColor());
                                PicRobotMethod.create_Textbox(draw, txtX, y + 2 + fontMetrics.getHeight(), fileName[1], AutoGenIntervalDefines_jk.getPropntFontName(),
                                        AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                        AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                        AutoGenIntervalDefines_jk.getPropntFontColor());
                                newY = y + 11 + fontMetrics.getHeight() + fontMetrics.getHeight();
                            }
                            if (isPropntVertical) {
                                y = y + 40;
                                if (y > maxY) {
                                    maxY = y;
                                }
                            } else {
                                // Horizontal mode moves down 40 after each right-column item,
                                // which completes a row. The last item moves down 30 instead. For
                                // example, with 3 items: j=0 stays, j=1 adds 40, j=2 adds 30.
                                if (j == tempvector.size() - 1) {
                                    y = y + 30;
                                } else {
                                    if (j % 2 == 1) {
                                        y = y + 40;
                                    }
                                }
                            }
                        }
                    }
                    // In vertical mode the bottom is the tallest column. Otherwise newY stays at
                    // the bottom of the last drawn text.
                    if (isPropntVertical) {
                        newY = maxY;
                    }
                }
            }
            if (isPropntVertical) {
                if (maxY > y) {
                    y = maxY;
                }
            }
        }
        // With no drawn group, newY is still the starting y, so the box ends 10 below its top.
        f.setRightLowY(newY + 10);
        f.adjust();
        f.redraw();
    }

    /**
     * One row per tap record: a phase label and a live "*" value bound to the record's "tap" key.
     * A null f draws nothing.
     */
    public static void drawTap(FigRectangle f, DrawPanel draw, String guid, String volLevel) {
        if (f == null)
            return;
        float x = f.getX();
        float y = f.getY();

        // Value column starts 15 past the horizontal middle of the box.
        float textX = x + (f.getRightLowX() - x) / 2 + 15;

        Vector tapVec = SQLAction_jk.getTapInfo(guid);
        //对档位信息进行排序处理
        Collections.sort(tapVec, new Comparator<Vector>() {
            public int compare(Vector v1, Vector v2) {
                return (v1.get(0).toString()).compareTo(v2.get(0).toString());
            }

        });
        float startY = y + 10;
        for (int i = 0; i < tapVec.size(); i++) {
            // Rows are 40 apart, starting 10 below the top.
            y = startY + i * 40;
            //绘制面板
            String tapType = "";
            Vector tapvc = (Vector) tapVec.get(i);
            // Each comparison calls getWindTypeValue, which does a database read, so one row can
            // take up to three reads. A type matching none of the three gets an empty label but
            // still gets its value box.
            if (tapvc.get(1).toString().equals(getWindTypeValue("HIGH_WINDING"))) {
                tapType = "A相档位";
            } else if (tapvc.get(1).toString().equals(getWindTypeValue("MID_WINDING"))) {
                tapType = "B相档位";
            } else if (tapvc.get(1).toString().equals(getWindTypeValue("LOW_WINDING"))) {
                tapType = "C相档位";
            }

            PicRobotMethod.create_Textbox(draw, x + 10, y, tapType, AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                    AutoGenIntervalDefines_jk.getEquipFontColor());

            PicRobotMethod.create_DTextbox(draw, textX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical())
                    .setRecordname(new KeyID(tapvc.get(0).toString()).deriveID("tap").getKeyID());

        }

        // The bottom sits 40 below the last row. With no taps, y is still the top, so the box
        // becomes 40 tall.
        f.setRightLowY(y + 40);
        f.adjust();
        f.redraw();
    }

    /**
     * Draws only taps whose winding type matches the HIGH_WINDING value, each labelled "档位". Rows
     * are sorted by id as text.
     */
    public static void drawTap4QH(FigRectangle f, DrawPanel draw, String guid, String volLevel) {
        if (f == null)
            return;
        float x = f.getX();
        float y = f.getY();

        float textX = x + (f.getRightLowX() - x) / 2 + 15;

        Vector tapVec = SQLAction_jk.getTapInfo(guid);
        //对档位信息进行排序处理
        Collections.sort(tapVec, new Comparator<Vector>() {
            public int compare(Vector v1, Vector v2) {
                return (v1.get(0).toString()).compareTo(v2.get(0).toString());
            }

        });
        float startY = y + 10;
        for (int i = 0; i < tapVec.size(); i++) {
            y = startY + 40;
            //绘制面板
            String tapType = "";
            Vector tapvc = (Vector) tapVec.get(i);
            if (tapvc.get(1).toString().equals(getWindTypeValue("HIGH_WINDING"))) {
                PicRobotMethod.create_Textbox(draw, x + 10, y, "档位", AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobotMethod.create_DTextbox(draw, textX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical())
                        .setRecordname(new KeyID(tapvc.get(0).toString()).deriveID("tap").getKeyID());
            }
        }

        // With no matching taps, y is still the top and the box becomes 40 tall.
        f.setRightLowY(y + 40);
        f.adjust();
        f.redraw();
    }

    /**
     * Reads actual_value from sys_menu_info where menu_micro_name equals name. Returns "" when no
     * row comes back or the read throws; the exception is only printed.
     */
    private static String getWindTypeValue(String name) {
        String rtn = "";
        String sites = "local,realtime,scada,null";
        Vector columns = new Vector();
        columns.add("actual_value");
        String tablename = "sys_menu_info";
        String border = "menu_micro_name";
        String condition = name;
        Vector value = new Vector();
        try {
            value = DataClient.RTDBRead(sites, tablename, columns, border, condition);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        if (value.size() > 0) {
            // Takes the first column of the first row.
            DataUnit du = (DataUnit) ((Vector) value.get(0)).get(0);
            rtn = du.toString();
        }
        return rtn;
    }

	/**
	 * 给图例属性符合条件的接图点设置打开画面属性
	 * @param panel
	 * @param fileName
	 * @param type
	 */
	public static void createFigPoke(DrawPanel panel, String fileName, String type)
	{
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object relationHashContent = f.getFigsRelationship().getRelationHash().get("图例属性");
				// 给符合条件的接图点赋值
				if (relationHashContent != null && relationHashContent.toString().equals(type) && f instanceof FigPoke)
				{
					FigPoke poke = (FigPoke) f;
					KeySetProperty key = new KeySetProperty();
					OpenPictureProperty opg = new OpenPictureProperty();
					opg.setFileInfo(new FileInfo(fileName));
					// The key-set value is a pair of action name and its property. It replaces any
					// action the poke had.
					Object[] key_10 =
					{new Object(), new Object()};
					key_10[0] = "打开画面";
					key_10[1] = opg;
					key.setValue(key_10);
					poke.setKeySetProperty(key);
				}
				// Independent of the block above: with type "返回主站", pokes marked "全站光字牌" open a
				// picture named from the local region and fileName instead of fileName itself.
				if (relationHashContent != null && relationHashContent.toString().equals("全站光字牌")
						&& "返回主站".equals(type) && f instanceof FigPoke)
				{
					FigPoke poke = (FigPoke) f;
					KeySetProperty key = new KeySetProperty();
					OpenPictureProperty opg = new OpenPictureProperty();
					// Takes the text between the first dot and ".fac", so "r.st1.fac.pic.g" yields
					// "st1". A name without ".fac" after its first dot makes substring throw.
					String pgName = fileName.substring(fileName.indexOf(".") + 1, fileName.indexOf(".fac"));
					String pg = SystemConfig.getLocalRegion() + ".";
					pgName = pg + pgName + "_" + "全站间隔光字牌.sys.pic.g";
					opg.setFileInfo(new FileInfo(pgName));
					Object[] key_10 =
					{
					        new Object(), new Object()
					};
					key_10[0] = "打开画面";
					key_10[1] = opg;
					key.setValue(key_10);
					poke.setKeySetProperty(key);
				}
			}
		}
	}

	/**
	 * Like createFigPoke, but the opened picture shows only flats a and b.
	 */
	public static void createFigPokeOpenSpecialFlat(DrawPanel panel, String fileName, String type)
	{
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null)
			{
				Object relationHashContent = f.getFigsRelationship().getRelationHash().get("图例属性");
				if (relationHashContent != null && relationHashContent.toString().equals(type) && f instanceof FigPoke)
				{
					FigPoke poke = (FigPoke) f;
					KeySetProperty key = new KeySetProperty();
					OpenPictureProperty opg = new OpenPictureProperty();
					opg.setFileInfo(new FileInfo(fileName));

					Map map=new HashMap();
					Map flatinfo=new HashMap();
					flatinfo.put("SHOW", "1");
					flatinfo.put("NAME", "a");
					flatinfo.put("ID", "0");
					map.put("0", flatinfo);
					
					flatinfo=new HashMap();
					flatinfo.put("SHOW", "1");
					flatinfo.put("NAME", "b");
					flatinfo.put("ID", "1");
					map.put("1", flatinfo);
					opg.setFlatShowMap(map);

					Object[] key_10 =
					{new Object(), new Object()};
					key_10[0] = "打开画面";
					key_10[1] = opg;
					
					key.setValue(key_10);
					poke.setKeySetProperty(key);
				}
			}
		}
	}

	
	
	private static void createFigPokeOpenPicture(DrawPanel panel, String fileName, String type)
	{
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig f = (Fig) allFigs.get(i);
			// Only pokes registered in map under exactly this type get the action, and every call
			// overwrites their key-set property again.
			if (f != null && type.equals(map.get(f.getFigName())) && f instanceof FigPoke)
			{
				FigPoke poke = (FigPoke) f;
				KeySetProperty key = new KeySetProperty();
				OpenPictureProperty opg = new OpenPictureProperty();
				opg.setFileInfo(new FileInfo(fileName));
				Vector v = new Vector();
				v.add("a");
				v.add("b");
				opg.setDisplayFlatNames(v);
				opg.setExchange_type(1);
				Map map = new HashMap();
				ArrayList flat = panel.getManager().getAllExistFlats();
				if (null != flat)
				{
					for (int k = 0; k < flat.size(); k++)
					{
						Map flatinfo = new HashMap();
						Flat f1 = (Flat) flat.get(k);
						// For a type such as "b-2": visible flats other than "b" are shown, "b"
						// itself is hidden, and "b-2" is always shown. Invisible flats other than
						// these get no SHOW entry. type must be non-empty.
						if (f1.isVisible() && !type.substring(0, 1).equals(f1.getName()))
						{
							flatinfo.put("SHOW", "1");
						} else if (type.substring(0, 1).equals(f1.getName()))
						{
							flatinfo.put("SHOW", "0");
						}
						if (type.equals(f1.getName()))
						{
							flatinfo.put("SHOW", "1");
						}
						flatinfo.put("NAME", f1.getName());
						flatinfo.put("ID", k + "");
						map.put(k + "", flatinfo);
					}
				}
				Map a = new HashMap();
				Map a1 = new HashMap();
				a1.put("NAME", "a");
				a1.put("ID", "0");
				a1.put("SHOW", "1");
				a.put("0", a1);
				opg.setFlatShowMap(map);
				Object[] key_10 =
				{new Object(), new Object()};
				key_10[0] = "打开画面";
				key_10[1] = opg;

				key.setValue(key_10);
				poke.setKeySetProperty(key);
			}
		}
	}

	/**
	 * Returns false and creates nothing while the text still fits on the current page. Otherwise
	 * it opens the next numbered flats of flatKey with their pokes on flat a, and returns true
	 * even when the flat already exists.
	 */
	private static boolean createFlat(DrawPanel panel, float rightTextX, float rightTextY, float pageHeight,
			String flatKey, float x, float y)
	{
		FontMetrics fm1 = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD,
				AutoGenIntervalDefines_jk.getPropntFontSize()));
		// Counts the whole pages the text overflows: 18f plus one bold line below rightTextY,
		// measured against pageHeight less a 30f margin. pageHeight must stay above 30f. With text
		// at 570, a 12-pixel line and height 300, (570+18+12)/270 = 2.2, so 2.
		int pageSize = (int) ((rightTextY + 18f + fm1.getHeight()) / (pageHeight - 30f));
		if (pageSize > 0)
		{
			String tmpType = panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getName();
			System.out.println("flat name is:" + tmpType);
			// 新平面名称
			String flatname = "";
			if (tmpType.length() == 1)
			{
				flatname = tmpType + "-1";
				createPage(rightTextX + 200f, pageHeight, 1, panel);
			} else
			{
				// Flat names after the first are the one-letter key, a dash and a number, so
				// substring(2) yields the number. For "b-3" it gives 4, and the next name is
				// "b-4".
				int num = Integer.parseInt(tmpType.substring(2)) + 1;
				flatname = flatKey + "-" + num;
			}
			if (!im.checkFlatIsCreate(SyriLia.newBaseFrame, flatname))
			{
				int num = Integer.parseInt(flatname.substring(2));
				String type = "第";
				for (int i = 1; i <= pageSize; i++)
				{
					num = Integer.parseInt(flatname.substring(2)) + i - 1;
					im.OpenFlat(SyriLia.newBaseFrame, flatKey + "-" + num);
					// 增加"第N页"文字
					createPage(rightTextX + 200f, pageHeight, num + 1, panel);
				}
				// 设置当前是是a平面才创建接图点等
				im.setCurrentFlat(SyriLia.newBaseFrame, "a");
				// Receives the last opened number, so the newest page gets its poke and label.
				createPoke(panel, rightTextX, rightTextY, x, y, flatKey, type, num);
				// 切换到最后创建的平面
				im.setCurrentFlat(SyriLia.newBaseFrame, flatKey + "-" + num);
			} else
			{
				System.out.println("平面已经创建,名称：" + flatname);
			}
			return true;
		} else
		{
			return false;
		}
	}

	private static int removeFigPoke(DrawPanel panel, String tmpKey)
	{
		int count = 0;
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{
			Fig f = (Fig) allFigs.get(i);
			if (f != null && f instanceof FigPoke && null != map.get(f.getFigName())
					&& tmpKey.equals(map.get(f.getFigName()).substring(0, 1)))
			{
				panel.getManager().getAllFigs().remove(f);
				count++;
			}
		}
		return count;
	}

	/**
	 * Recreates the poke for page num on flat a, then returns to the flat that was current.
	 */
	private static void reCreateFigPoke(DrawPanel panel, int num, String flatKey, float rightTextX,
			float rightTextY, float x, float y)
	{
		Flat fla = panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
		String type = "第";
		String flatname = flatKey + "-" + num;
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		createPoke(panel, rightTextX, rightTextY, x, y, flatKey, type, num);
		im.setCurrentFlat(SyriLia.newBaseFrame, fla.getName());
	}

	/*
	 * 移除示例图中的遥分接点（平面键为c的接图点），并在a平面上按跨页后的页数重新创建，只执行一次
	 */
	private static void reCreateYFJD(DrawPanel panel)
	{
		if (!yfjdIsRemove)
		{
			// Pokes mapped to "c" and to "c-N" both match because only the first character is
			// compared. The first-page poke is one of them, hence num - 1 pages.
			int num = removeFigPoke(panel, "c");
			if (num > 1)
			{
				// Set only when more than one poke was removed, so a call that removes one or none
				// leaves the next call free to try again.
				yfjdIsRemove = true;
				reCreateFigPoke(panel, num - 1, "c", yfjd.getX() + 700f, yfjd.getY(), yfjd.getX() + 750f, yfjd.getY()
						+ 50f);
			}
		}

	}

	/**
	 * 按序号创建新的平面，并在a平面上创建对应的接图点
	 * 
	 * @param panel
	 *            图形容纳台
	 * @param num
	 *            平面序号
	 * @param flatKey
	 *            平面名称
	 * @param rightTextX
	 *            右面文字X
	 * @param rightTextY
	 *            右面文字Y
	 * @param x
	 *            接图点X
	 * @param y
	 *            接图点Y
	 * @return 总是返回true
	 */
	private static boolean createFlatByPicNum(DrawPanel panel, int num, String flatKey, float rightTextX,
			float rightTextY, float x, float y)
	{
		String flatname = flatKey + "-" + num;
		String type = "第";
		im.OpenFlat(SyriLia.newBaseFrame, flatname);
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		createPoke(panel, rightTextX, rightTextY, x, y, flatKey, type, num);
		im.setCurrentFlat(SyriLia.newBaseFrame, flatname);
		return true;
	}

	/**
	 * 创建接图点
	 */
	private static void createPoke(DrawPanel panel, float rightTextX, float rightTextY, float x, float y,
			String flatKey, String type, int num)
	{
		FontMetrics fm1 = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD,
				AutoGenIntervalDefines_jk.getPropntFontSize()));
		float beginX = rightTextX - 200f;
		float veryBeginX = x - 200f; // 新的符号位置
		// 第一次进图添加"第1页"
		if (num == 1)
		{
			FigPoke fp = PicRobot.create_FigPoke(panel, beginX, y - fm1.getHeight(), veryBeginX, y, null);
			map.put(fp.getFigName(), flatKey);
			createFigPokeOpenPicture(panel, fileName, flatKey);
			PicRobotMethod.create_Textbox(panel, beginX, y - fm1.getHeight(),
					type + "1" + "页",
					AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
					AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
					AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
					AutoGenIntervalDefines_jk.getPropntFontColor());
			// 添加进图返回确认
			fp = PicRobot.create_FigPoke(panel, beginX - 35f, y - fm1.getHeight(), beginX - 15f, y, null);
			// The back-confirm poke sits 35f to 15f left of its label and has no map entry, so
			// removeFigPoke never removes it.
			fp.setFigsRelationship(new FigsRelationship());
			fp.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
		}
		// Each numbered poke and its label sit num * 100 right of the first-page poke. With
		// rightTextX 900 the first is at 700 and page num 2 is at 900. The label reads num + 1
		// because the key flat itself is page 1.
		float tempBeginX = beginX + num * 100;
		FigPoke fp = PicRobot.create_FigPoke(panel, tempBeginX, y - fm1.getHeight(), veryBeginX + num * 100, y,
				null);
		map.put(fp.getFigName(), flatKey + "-" + num);
		createFigPokeOpenPicture(panel, fileName, flatKey + "-" + num);
		PicRobotMethod.create_Textbox(panel, tempBeginX, y - fm1.getHeight(),
				type + (num + 1) + "页",
				AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
				AutoGenIntervalDefines_jk.getPropntFontColor());
		// 添加进图返回确认
		fp = PicRobot.create_FigPoke(panel, tempBeginX - 35f, y - fm1.getHeight(), tempBeginX - 15f, y,
				null);
		fp.setFigsRelationship(new FigsRelationship());
		fp.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
	}

	/**
	 * 返回传入的Y值，不做修改
	 * 
	 * @param v
	 *            Y值
	 * @return 原Y值
	 */
	private static float resetY(float v)
	{
		return v;
	}

	/**
	 * Gives every poke in the panel the script action whatever its legend attribute; type is not
	 * read.
	 */
	private static void createFigPokeForJava(DrawPanel panel, String s, String type)
	{

		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++)
		{

			Fig f = (Fig) allFigs.get(i);
			if (f instanceof FigPoke)
			{

				FigPoke poke = (FigPoke) f;
				KeySetProperty key = new KeySetProperty();
				BeanShellScriptProperty opg = new BeanShellScriptProperty();
				opg.setValue(s);
				Object[] key_10 =
				{new Object(), new Object()};
				key_10[0] = "Java语言脚本";
				key_10[1] = opg;
				System.out.println("Java语言脚本 is:"+key_10[0]);
				key.setValue(key_10);
				poke.setKeySetProperty(key);
			}
		}
	}

	private static float page(DrawPanel panel, float rightTextName, float rightTextY, FigRectangle rect)
	{
		if (isPage)
		{
			int count = 0;
			// Uses a fixed page height of 300f. Pages go on flat "b", with labels 700f and pokes
			// 750f right of rightTextName.
			if (createFlat(panel, rightTextName + 700f, rightTextY, 300f, "b", rightTextName + 750f,
					rect.getY() + 30f))
			{
				// Text restarts 40f below the rectangle's top on the new page.
				rightTextY = resetY(rect.getY() + 40f);
				// RePoke
				reCreateYFJD(panel);
			}
		}
		return rightTextY;
	}

	private static float page(DrawPanel panel, float rightTextName, float rightTextY, float tempPageHeight,
			FigRectangle rect)
	{
		if (isPage)
		{
			int count = 0;
			if (createFlat(panel, rightTextName + 700f, rightTextY, tempPageHeight, "b", rightTextName + 750f,
					rect.getY() + 30f))
			{
				rightTextY = resetY(rect.getY() + 40f);
				// RePoke
				reCreateYFJD(panel);
			}
		}
		return rightTextY;
	}

	/**
	 * Resets the per-run flags. Clearing yfjdIsRemove lets reCreateYFJD run once more.
	 */
	private static void recoverInit()
	{
		isPage = false;
		isSecondTemplat = false;
		isShowFlatA = true;
		yfjdIsRemove = false;
	}

	private static void createPage(float x, float y, int num, DrawPanel panel)
	{
		PicRobotMethod.create_Textbox(panel, x, y - 20f, "第"+num+"页",
				AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
				AutoGenIntervalDefines_jk.getPropntFontColor());
	}
	
	/**
	 * Drops one-pin icons, matched by type suffix, from figLayFigs when the voltage level of devId
	 * is among the configured ones.
	 */
	public static void filterOnePinDevice(String devId , ArrayList<Fig> figLayFigs){
		String[] vlArray=null;
		if((AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs()!=null)&&(!"".equals(AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs()))){
			vlArray=AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs().split(",");
		}
		String onePinIconStrs=null;
		if((AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes()!=null)&&(!"".equals(AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes()))){
			// The trailing comma lets each type match as "type," inside the list: "A,B" becomes
			// "A,B," and "B," is found.
			onePinIconStrs=AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes()+",";
		}
		if(vlArray==null&&onePinIconStrs==null){
			// 用户没有选择需要过滤的电压等级，也没有选择需要过滤的图形
			return;
		}
		// 判断是否在用户选择的电压等级中
		boolean inArray=false;
		if(vlArray!=null){
			String vl=SQLAction_jk.getkV(devId);
			System.out.println("电压等级："+vl);
			for(String str : vlArray){
				if(str.equalsIgnoreCase(vl)){
					inArray=true;
					break;
				}
			}
		}
		// 电压等级没有选择，或不在选择的电压等级中，不进行过滤
		if(!inArray){return;}
		// 没有选择需要过滤的图形，不进行过滤
		if(onePinIconStrs==null){return;}
		// 找出只有一个引脚的图形
		ArrayList iconLinkInList=new ArrayList();
		for(int i=0;i<figLayFigs.size();i++){
			Fig tmp=figLayFigs.get(i);
			if(!(tmp instanceof FigIcon)){continue;}
			// 判断它是否是一个一端悬空的图形
			if(onePinIconStrs.indexOf(((FigIcon)tmp).getIconType().getType_postfix()+",")!=-1){
				iconLinkInList.add(tmp);
			}
		}
		// 找出与one pin机器相连的线
		ArrayList rm_arr=new ArrayList();
		for(int i=0;i<figLayFigs.size();i++){
			Fig cur=figLayFigs.get(i);
			Fig src = null;
			Fig dst = null;
			if((cur instanceof FigZigLine)){
				src=((FigZigLine)cur).getSrcOwner();
				dst=((FigZigLine)cur).getDstOwner();
			}else if((cur instanceof FigConnectLine)){
				 src=((FigConnectLine)cur).getSrcOwner();
				 dst=((FigConnectLine)cur).getDstOwner();
			}else{
				continue;
			}
			if(iconLinkInList.contains(src)||iconLinkInList.contains(dst)){
				rm_arr.add(cur);
			}
		}
		// 滤出图例
		figLayFigs.removeAll(iconLinkInList);
	}

    /**
     * Each entry of propntVector holds a header text at index 0 and a vector of Relaysig at index
     * 1.
     */
    private static void drawPropnt4FJ(FigRectangle rect, DrawPanel drawPanel,String station, int columnCount, Vector propntVector) {
        float beginX = rect.getX();
        float beginY = rect.getY();
        int strLen = 0;
        float rectLeftTopX = rect.getLeftTopX();
        float rectLeftTopY = rect.getLeftTopY();
        float rectRightLowY = rect.getRightLowY();
        float rectWidth = rect.getW();
        float rectHeight = rect.getH();

        float xJs = rectLeftTopX+10;
        float xStart = rectLeftTopX;
        float xStart1 = xStart+40+15;
        float xStart2 = xStart+rectWidth/columnCount*1+5+40+5;
        float yPropntBorder2 = rectLeftTopY;
        float xStartEnd1 = 0;
        float xStartEnd2 = 0;
        //提示牌区域的实际底部
        float yPropntTmp = beginY;
        //纵向排列时已用到的最大高度
        float yPropntBorder1 = beginY;

        SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
        svgAttr.setStokeColor(rect.getOriginalColor());
        svgAttr.setLineWidth(rect.getLineWidth());
        svgAttr.setLineStyle(rect.getLineStyle());

        for(int i=0;i<propntVector.size();i++)
        {
            // Groups with an empty item list draw nothing: no separator and no header.
            if(((Vector)((Vector)propntVector.get(i)).get(1)).size()>0){
                //绘制分割线
                if(i!=0){
                    beginY += 10;
                    PicRobot.create_Line(drawPanel, rect.getLeftTopX()+2, beginY, rect.getRightLowX()-2, beginY, svgAttr);
                }
                // In vertical mode the next group must start below the tallest column of the
                // previous group, not below the last column drawn.
                if (isPropntVertical&& yPropntBorder1>beginY) beginY = yPropntBorder1;

                //绘制提示牌头
                PicRobotMethod.create_Textbox(drawPanel, beginX+10, beginY+10,
                        ((Vector)propntVector.get(i)).get(0).toString(),
                        AutoGenIntervalDefines_jk.getPropntCgFontName(i), AutoGenIntervalDefines_jk.getPropntCgFontSize(i),
                        AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i),
                        AutoGenIntervalDefines_jk.getPropntCgIsVertical(i), 7);
                beginY += 40;
                if(((Vector)((Vector)propntVector.get(i)).get(1)).size()>0){

                    //添加表头信息
                    PicRobotMethod.create_Textbox(drawPanel, beginX+30, beginY+10,
                            "Ⅰ类",
                            AutoGenIntervalDefines_jk.getPropntCgFontName(0), AutoGenIntervalDefines_jk.getPropntCgFontSize(0),
                            AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0),
                            AutoGenIntervalDefines_jk.getPropntCgIsVertical(0), AutoGenIntervalDefines_jk.getPropntCgFontColor(0));

                    Vector jk = ((Vector)((Vector)propntVector.get(i)).get(1));
                    //每列的行数
                    int jkCg = (int)Math.ceil((double)jk.size()/columnCount);
                    float yPropntTmp1 = beginY;
                    for(int j=0;j<jk.size();j++)
                    {
                        if (isPropntVertical) {
                            if(columnCount==2){
                                // In vertical mode j/jkCg is the column index. Column counts other
                                // than 2, 3 or 4 keep the previous x positions, which start at 0.
                                if(j/jkCg<1){xStartEnd1 = xStart+35;xStartEnd2 = xStart+40+40;}  else if(j/jkCg>=1){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                            }else if(columnCount==3){
                                if(j/jkCg<1){xStartEnd1 = xStart+35;xStartEnd2 = xStart+40+40;}  else if(j/jkCg>=1 && j/jkCg<2){xStartEnd1 = xStart+rectWidth/3*1+15;xStartEnd2 = xStart+rectWidth/3*1+40+20;}
                                else if(j/jkCg>=2 && j/jkCg<3){xStartEnd1 = xStart+rectWidth/3*2+15;xStartEnd2 = xStart+rectWidth/3*2+40+20;}
                            }else if(columnCount==4){
                                if(j/jkCg<1){xStartEnd1 = xStart+35;xStartEnd2 = xStart+40+40;}  else if(j/jkCg>=1 && j/jkCg<2){xStartEnd1 = xStart+rectWidth/4*1+15;xStartEnd2 = xStart+rectWidth/4*1+40+20;}
                                else if(j/jkCg>=2 && j/jkCg<3){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                                else if(j/jkCg>=3){xStartEnd1 = xStart+rectWidth/4*3+15;xStartEnd2 = xStart+rectWidth/4*3+40+20;}
                            }
                            // Each new column in vertical mode restarts at the top of this group's
                            // list.
                            if(j>0 && j%jkCg==0) beginY=yPropntTmp1;
                        }else{
                            if(columnCount==2){
                                // In horizontal mode j%columnCount is the column, so items fill a
                                // row left to right before moving down.
                                if(j%2==0){xStartEnd1 = xStart+75;xStartEnd2 = xStart+40+80;}
                                else if(j%2==1){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                            }else if(columnCount==3){
                                if(j%3==0){xStartEnd1 = xStart+75;xStartEnd2 = xStart+40+80;}
                                else if(j%3==1){xStartEnd1 = xStart+rectWidth/3*1+15;xStartEnd2 = xStart+rectWidth/3*1+40+20;}
                                else if(j%3==2){xStartEnd1 = xStart+rectWidth/3*2+15;xStartEnd2 = xStart+rectWidth/3*2+40+20;}
                            }else if(columnCount==4){
                                if(j%4==0){xStartEnd1 = xStart+75;xStartEnd2 = xStart+40+80;}
                                else if(j%4==1){xStartEnd1 = xStart+rectWidth/4*1+15;xStartEnd2 = xStart+rectWidth/4*1+40+20;}
                                else if(j%4==2){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                                else if(j%4==3){xStartEnd1 = xStart+rectWidth/4*3+15;xStartEnd2 = xStart+rectWidth/4*3+40+20;}
                            }
                        }

                        String keyName = "";
                        String title = AutoGenIntervalDefines_jk.getPropntIconPathI();
                        FileInfo fr = new FileInfo(title);
                        FigIcon screenIcon = PicRobotMethod.create_FigIcon(drawPanel, fr, xStartEnd1, beginY);
                        // The icon is bound to the signal's derived confirm_flags record, and its
                        // status condition uses the derived qual record.
                        screenIcon.setRecordname(new KeyID(((Relaysig)jk.get(j)).getId()).deriveID("confirm_flags").getKeyID());
                        KeyID tmpk = new KeyID(((Relaysig)jk.get(j)).getId()).deriveID("qual");
                        screenIcon.getCondition_key().put("v$status", tmpk.getKeyID());
                        String iconTypeName = null;
                        if(fr != null){
                            iconTypeName = GConvertFromStr.convertIconTypeFileName(fr.getFileName());
                        }
                        screenIcon.setIconType(IconTypeParser.getIconType("." + iconTypeName));

                        String name = ((Relaysig)jk.get(j)).getName();
                        FontMetrics fm = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
                                Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                        //按提示牌宽度把名称拆成多行
                        String[] co = new String[(int)Math.ceil(((double)fm.stringWidth(name))/AutoGenIntervalDefines_jk.getPropntWidth())];
                        for (int s=0; s<co.length; s++){
                            String no = "";
                            // Because lines can overshoot, the name may run out before every slot
                            // is filled; the array is then cut to the s lines actually built.
                            if(name.length()==0){
                                String[] co1 = new String[s];
                                for (int t=0; t<co1.length; t++){
                                    co1[t]=co[t];
                                }
                                co=co1;
                                break;
                            }else{
                                no = name.substring(0,1);
                                name = name.substring(1, name.length());
                                int p = fm.stringWidth(no);
                                // Characters are added while the line is still narrower than the
                                // board width, so a finished line can overshoot by its last
                                // character and hold more text than the estimate assumed.
                                while(p<AutoGenIntervalDefines_jk.getPropntWidth() && name.length()!=0){
                                    String n1 = name.substring(0,1);
                                    no += n1;
                                    name = name.substring(1, name.length());
                                    p = fm.stringWidth(no);
                                }
                                co[s]=no;
                            }
                        }
                        // Only one or two lines are drawn. A name wrapping to three or more lines,
                        // or an empty name (zero slots), draws no text and leaves yPropntTmp
                        // unchanged.
                        if(co.length==1){
                            PicRobotMethod.create_Textbox(drawPanel, xStartEnd2, beginY+10,
                                    co[0],  AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
                                    AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
                                    AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            yPropntTmp = beginY+18+fm.getHeight();
                        }else if(co.length==2){
                            PicRobotMethod.create_Textbox(drawPanel, xStartEnd2, beginY+4,
                                    co[0],  AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
                                    AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
                                    AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            PicRobotMethod.create_Textbox(drawPanel, xStartEnd2, beginY+2+fm.getHeight(),
                                    co[1],  AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
                                    AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
                                    AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            yPropntTmp = beginY+11+fm.getHeight()+fm.getHeight();
                        }
                        if (isPropntVertical) {
                            beginY+= 40;
                            // yPropntBorder1 keeps the lowest point reached by any column, since
                            // columns are drawn one after another and each restarts at the top.
                            if(beginY>yPropntBorder1) yPropntBorder1 = beginY;
                        }else{
                            if(columnCount==2){
                                // Horizontal mode moves down 40 only after the last column of a
                                // row or after the final item, so a partial last row still gets
                                // its height.
                                if(j==jk.size()-1){beginY+= 40;} else if(j%2==1){beginY+= 40;}
                            }
                            else if(columnCount==3){
                                if(j==jk.size()-1){beginY+= 40;} else if(j%3==2){beginY+= 40;}
                            }
                            else if(columnCount==4){
                                if(j==jk.size()-1){beginY+= 40;} else if(j%4==3){beginY+= 40;}
                            }
                        }
                    }
                }
                // In vertical mode the area bottom is the tallest column, not the last item drawn.
                if (isPropntVertical) yPropntTmp = yPropntBorder1;
            }

            if (isPropntVertical&& yPropntBorder1>beginY) beginY = yPropntBorder1;

        }
        // The frame is resized so its bottom sits 10 below the lowest text.
        rect.setRightLowY(yPropntTmp+10);
        rect.adjust();
        rect.redraw();
    }

    public static void drawTap4FJSXfmr(FigRectangle rect, DrawPanel drawPanel,String busId, String busName){
        if(rect == null) return;
        float beginX = rect.getX();
        float beginY = rect.getY();

        float xStart1 = beginX+(rect.getRightLowX()-beginX)/2+15;

        Vector items= SQLAction_jk.getTapInfo(busId);
        // Rows are ordered by the string form of column 0 before layout.
        Collections.sort(items, new Comparator<Vector>()
        {
            public int compare(Vector arg0, Vector arg1)
            {
                return arg0.get(0).toString().compareTo(arg1.get(0).toString());
            }
        });
        float y = beginY+10;
        for(int i=0;i<items.size();i++){
            float itemY = y+40;
            String itemName = "";
            Vector vec = (Vector)items.get(i);
            // Only HIGH_WINDING rows get a label and a tap value, but the frame is resized for
            // every row.
            if(vec.get(1).toString().equals(getWindTypeValue("HIGH_WINDING"))){
                itemName = "档位";
                PicRobotMethod.create_Textbox(drawPanel, beginX+10, itemY, itemName,
                        AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                // The value box shows "*" and is bound to the tap record derived from the row's
                // id.
                String keyName = new KeyID(vec.get(0).toString()).deriveID("tap").getKeyID();
                PicRobotMethod.create_DTextbox( drawPanel, xStart1, itemY, "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical()).setRecordname(keyName);
            }
            rect.setRightLowY(itemY+40);
            rect.adjust();
            rect.redraw();
        }
    }

    public static void getEquip4FJSXfmr(Vector equipVector, String PSRid, String busName, String busId){
        // The station id is looked up from the bus id first, then its measurements are fetched.
        Vector measureVector = SQLAction_jk.getDataFromMeasureByStid(SQLAction_jk.getTransStidInfo(busId));//获取变压器站名id
        // busName must contain "#" with at least one character after the last one. Otherwise
        // substring throws. For "bus#2" the condition is "#2".
        int i = busName.lastIndexOf("#");
        String condition = busName.substring(i,i+2);
        for (int h=0; h<measureVector.size(); h++){
            Vector glzl = (Vector)measureVector.get(h);
            String glzlName = glzl.get(0).toString();
            // A measurement matches only if its name has all three substrings. It is stored as
            // [column 1, the text after the last "/"], or the whole name if there is no "/".
            if(glzlName.contains("所用变") && glzlName.contains("温度") && glzlName.contains(condition)){
                Vector outV = new Vector();
                outV.add(glzl.get(1).toString());
                outV.add(glzlName.substring(glzlName.lastIndexOf("/")+1));
                equipVector.add(outV);
            }
        }
        System.out.println("所用变量测信息列表:"+equipVector);
}

    /**
     * Matches are appended to the caller's vector without clearing it, so the printed list also
     * shows any earlier entries.
     */
    public static void getEquip4FJDirsctCurrent(Vector equipVector, String PSRid){
        Vector measureVector = SQLAction_jk.getDataFromMeasure(PSRid);//获取直流系统信息

        for (int j=0; j<measureVector.size(); j++){
            Vector vrr = (Vector)measureVector.get(j);
            if(vrr.get(0).toString().contains("直流系统")){
                Vector outV = new Vector();
                outV.add(vrr.get(1).toString());
                outV.add(vrr.get(0).toString());
                equipVector.add(outV);
            }
        }
        System.out.println("直流系统量测信息列表:"+equipVector);
    }


	/**
	 * 在框内绘制联变各相的档位
	 * 
	 * @param box 目标框
	 * @param panel 画板
	 * @param key 查询档位信息的键
	 * @param recordname 记录名
	 * @param evk 查询量测数据的键
	 * @param pPath 设备路径，取最后一个“#”后的相别
	 */
	public static void drawTap4FJXfmr(FigRectangle box,  DrawPanel panel, String key,
			String recordname, String evk, String pPath) {
		if (box == null) {
			return;
		}
		float[] ps = new float[3];
		ps[0] = box.getX();
		ps[1] = box.getY();
		// Value column starts 15 units right of the box's horizontal middle. For x=100 and right
		// edge 300, that is 100 + 100 + 15 = 215.
		ps[2] = ps[0] + (box.getRightLowX() - ps[0]) / 2 + 15;
		Vector vector = SQLAction_jk.getTapInfo(key);
		// Sorts by column 0 as plain strings, so "10" sorts before "9"; row order on the panel
		// follows this order.
		Collections.sort(vector, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		// pPath must contain "#" with at least one character after it, or substring throws. The
		// phase token is the "#" plus the next character, e.g. "...#1" gives "#1".
		int index = pPath.lastIndexOf("#");
		String phases = pPath.substring(index, index + 2);
		String ZPP = "";
		String YPP = "";
		String XPP = "";
		Vector records = SQLAction_jk.getDataFromMeasure(evk);
		// If several records match the same rule, the last one wins.
		for (int i = 0; i < records.size(); i++) {
			Vector record = (Vector) records.get(i);
			String rulename = record.get(0).toString();
			if (rulename.contains("联变") && rulename.contains("B相分接头")
					&& rulename.contains(phases)) {
				ZPP = record.get(1).toString();
			}
			if (rulename.contains("联变") && rulename.contains("C相分接头")
					&& rulename.contains(phases)) {
				YPP = record.get(1).toString();
			}
		}
		String mtap="";
		for (int i = 0; i < vector.size(); i++) {
			Vector records2 = (Vector) vector.get(i);
			String zlbz = records2.get(1).toString();
			//获取中绕的档位
			if(zlbz.equals(getWindTypeValue("MID_WINDING"))){
				mtap = records2.get(0).toString();
			}	
			
		}
		float yss = ps[1];
		float startY = ps[1] + 10;
		for (int i = 0; i < vector.size(); i++) {
			// Each tap entry takes a 40-unit row even when nothing is drawn for it, so skipped
			// entries leave gaps.
			yss = startY + i *40;
			String tap = "";
			Vector records2 = (Vector) vector.get(i);
			String zlbz = records2.get(1).toString();
			if(zlbz.equals(getWindTypeValue("HIGH_WINDING"))) {
				if(!"".equals(mtap)){
					PicRobotMethod.create_Textbox(panel, ps[0]+10, yss, "A相档位", getEquipFontName(), getEquipFontSize(),
							getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
					FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, ps[2], yss, "*", getEquipFontName(),
							getEquipFontSize(), getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical());
					tap = mtap;
					// Only the first row's record name is derived with "tap"; the other two use
					// the measure key as it stands.
					dbox.setRecordname(new KeyID(tap).deriveID("tap").getKeyID());
				}
			}else if(zlbz.equals(getWindTypeValue("MID_WINDING"))){
				if(!"".equals(ZPP)){
					PicRobotMethod.create_Textbox(panel, ps[0]+10, yss, "B相档位", getEquipFontName(), getEquipFontSize(),
							getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
					FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, ps[2], yss, "*", getEquipFontName(),
							getEquipFontSize(), getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical());
					dbox.setRecordname(new KeyID(ZPP).getKeyID());
				}
			}else if (zlbz.equals(getWindTypeValue("LOW_WINDING"))) {
				if(!"".equals(YPP)){
					PicRobotMethod.create_Textbox(panel, ps[0]+10, yss, "C相档位", getEquipFontName(), getEquipFontSize(),
							getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
					FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, ps[2], yss, "*", getEquipFontName(),
							getEquipFontSize(), getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical());
					dbox.setRecordname(new KeyID(YPP).getKeyID());
				}
			}

		}
		// Bottom edge is set 40 below the last row's y, leaving room for that row's text.
		box.setRightLowY(yss+(4*10));
		box.adjust();
		box.redraw();
	}
	
	
	/**
	 * Collects this phase's oil and winding temperature measures into vRet as [name, key] pairs,
	 * interleaved A, B, C by position.
	 */
	public static void getEquip4FJXfmrBT(Vector vRet, String key, String pPath) {
		Vector records = SQLAction_jk.getDataFromMeasure(key);
		System.out.println("BTequip--->" + records);
		
		Vector recordsA = new Vector();
		Vector recordsB = new Vector();
		Vector recordsC = new Vector();

		int index = pPath.lastIndexOf("#");
		String phaseName = pPath.substring(index, index + 2);
		System.out.println("BTequipName--->" + phaseName);
		for (int i = 0; i < records.size(); i++) {
			Vector record = (Vector) records.get(i);
			String rulename = record.get(0).toString();
			System.out.println("BT---->" + rulename);
			if (rulename.contains("联变") 
					&& rulename.contains(phaseName) && ((rulename.contains("油面温度")) || (rulename.contains("绕组温度")))) {
					Vector rec = new Vector();
					// The name is the text after the last "/". The A check runs first, so a name
					// with both A and B is grouped under A. Names with none of A, B, C also go to
					// A.
					String bt_num = rulename.substring(rulename.lastIndexOf("/") + 1);
						if (bt_num.contains("A")) {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsA.add(rec);
						} else if (bt_num.contains("B")) {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsB.add(rec);
						} else if (bt_num.contains("C")) {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsC.add(rec);
						} else {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsA.add(rec);
						}
			}
		}
		System.out.println("BTruleA--->" + recordsA);
		System.out.println("BTruleB--->" + recordsB);
		System.out.println("BTruleC--->" + recordsC);
		Collections.sort(recordsA, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		Collections.sort(recordsB, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		Collections.sort(recordsC, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		
		// The loop is driven by recordsA, so B and C entries are taken only at indices below
		// recordsA's size.
		for (int i = 0; i < recordsA.size(); i++) {
			vRet.add(recordsA.get(i));			
			if(i < recordsB.size()){
				vRet.add(recordsB.get(i));
			}
			if(i < recordsC.size()){
				vRet.add(recordsC.get(i));
			}
		}
		System.out.println("BTrules--->"+vRet);
	}

	/**
	 * 在框内绘制联变本体的温度量测，每行三项
	 */
	public static void drawBTEquip(FigRectangle box, DrawPanel panel,String key,  String recordname,
			String evk, String measureKey, String pPath) {
		if (box == null) {
			return;
		}
		Vector vector = new Vector();
		getEquip4FJXfmrBT(vector,measureKey,pPath);
		float[] ps = new float[2];
		ps[0] = box.getX();
		ps[1] = box.getY();
		SVGExchangeAttribute left_svgAttr = new SVGExchangeAttribute();
		left_svgAttr.setStokeColor(box.getOriginalColor());
		left_svgAttr.setLineWidth(box.getLineWidth());
		left_svgAttr.setLineStyle(box.getLineStyle());
		float firstX = box.getLeftTopX() ;
		float width = box.getW();
		float nameX = firstX + 10;
		float recordX = firstX +  width / 2 * 1 + 55;

		float secondX = firstX + width / 2 -25;
		float thirdX = width /3;
		float secondY = ps[1] + 10;
		PicRobotMethod.create_Textbox(panel, secondX, secondY, "本体", getEquipFontName(), getEquipFontSize(),
				getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

		secondY += 30;
		PicRobot
				.create_Line(panel, box.getLeftTopX() + 2,
						secondY, box.getRightLowX(), secondY,left_svgAttr);
		
		float yss = secondY;
		FontMetrics fontMetrics = panel.getFontMetrics(new Font(getEquipFontName(),
				getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, getEquipFontSize()));
		
		int width1 = 0;
		int height = fontMetrics.getHeight();
		int fds = 0;
		int hang =0;
		int index = 0;

		for (int i = 0; i < vector.size(); i++) {
			
			// Three items per row: index is the column (0 to 2), hang the row, and each row is 40
			// units below the previous one.
			if(index==3){
				index=0;
				hang++;
			}
			yss = secondY + 10 + hang *40;
			// Columns are width/3 apart, measured from nameX, e.g. width 300 puts them at nameX,
			// nameX+100 and nameX+200.
			PicRobotMethod.create_Textbox(panel, nameX+thirdX*index, yss, ((Vector) vector.get(i)).get(
					0).toString(), getEquipFontName(), getEquipFontSize(),
					getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

			// width1 only grows, so a value box is placed from the widest label seen so far, not
			// the widest overall. Earlier boxes may sit further left than later ones.
			if (width1 < fontMetrics.stringWidth(((Vector) vector.get(i)).get(
					1).toString())) {
				width1 = fontMetrics.stringWidth(((Vector) vector.get(i)).get(
						1).toString());
				fds = ((Vector) vector.get(i)).get(1).toString().length();
			}
			FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, nameX+thirdX*index + width1+30, yss, "*",
					getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
					getEquipIsITALIC(), getEquipIsVertical());
			dbox.setRecordname(new KeyID(((Vector) vector.get(i)).get(1).toString()).getKeyID());
			dbox.setDotLength(2);
				
			index++;
		}
		if (yss == 0) {
			// 高度修改
			box.setRightLowY(box
				.getLeftTopY() + (4 * 10 * 5));
			// 右下修改
			box.adjust();
		} else {
			// 高度修改
			box.setRightLowY(yss + (4 * 10));
			// 右下修改
			box.adjust();
		}
	}
	
	/**
	 * 在框内绘制设备的量测信息，每行两项
	 * 
	 * @param box 目标框
	 * @param panel 画板
	 * @param key 键
	 * @param pPath 设备路径
	 * @param recordname 记录名
	 */
	public static void drawEquip4FJBus(FigRectangle box,  DrawPanel panel, String key,
			String pPath, String recordname) {
		if (box == null) {
			return;
		}
		Vector vector = SQLAction_jk.queryNameRule_new(pPath, panel.getManager().getAllFigs());
		float[] ps = new float[2];
		ps[0] = box.getX();
		ps[1] = box.getY();
		SVGExchangeAttribute left_svgAttr = new SVGExchangeAttribute();
		left_svgAttr.setStokeColor(box.getOriginalColor());
		left_svgAttr.setLineWidth(box.getLineWidth());
		left_svgAttr.setLineStyle(box.getLineStyle());
		float width = box.getW();

		float firstX = box.getLeftTopX();
		float nameX = firstX + 10;
		float recordX = firstX +  width / 2 * 1 + 55;

		float secondX = firstX + width / 2 -25;
		float thirdX = width /3;
		float secondY = ps[1] + 10;
		PicRobotMethod.create_Textbox(panel, secondX, secondY, "量测信息", getEquipFontName(), getEquipFontSize(),
				getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

		secondY += 30;
		PicRobot
				.create_Line(panel, box.getLeftTopX() + 2,
						secondY, box.getRightLowX(), secondY,left_svgAttr);
		
		float yss = secondY;
		FontMetrics fontMetrics = panel.getFontMetrics(new Font(getEquipFontName(),
				getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, getEquipFontSize()));
		
		int width1 = 0;
		int height = fontMetrics.getHeight();
		int fds = 0;
		int hang =0;
		int index = 0;

		// Two items per row, spaced width/3 apart as in drawBTEquip. Column 1 is both the shown
		// label and the measured text.
		for (int i = 0; i < vector.size(); i++) {
			
			if(index==2){
				index=0;
				hang++;
			}
			yss = secondY + 10 + hang *40;
			PicRobotMethod.create_Textbox(panel, nameX+thirdX*index, yss, ((Vector) vector.get(i)).get(
					1).toString(), getEquipFontName(), getEquipFontSize(),
					getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

			if (width1 < fontMetrics.stringWidth(((Vector) vector.get(i)).get(
					1).toString())) {
				width1 = fontMetrics.stringWidth(((Vector) vector.get(i)).get(
						1).toString());
				fds = ((Vector) vector.get(i)).get(1).toString().length();
			}
			FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, nameX+thirdX*index + width1+30, yss, "*",
					getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
					getEquipIsITALIC(), getEquipIsVertical());
			// The record name is the device path derived with the rule id in column 0.
			dbox.setRecordname(new KeyID(pPath).deriveID(((Vector) vector.get(i)).get(0).toString())
					.getKeyID());
			dbox.setDotLength(2);
				
			index++;
		}
		if (yss == 0) {
			// 高度修改
			box.setRightLowY(box
				.getLeftTopY() + (4 * 10 * 5));
			// 右下修改
			box.adjust();
		} else {
			// 高度修改
			box.setRightLowY(yss + (4 * 10));
			// 右下修改
			box.adjust();
		}
	}
	
	/**
	 * Draws one titled section per bay, stacked top to bottom in name order. A single bay falls
	 * back to drawEquip4FJBus with the bay's record as the path. No bays draws nothing.
	 */
	public static void drawEquipForBay4FJBus(final FigRectangle box, final DrawPanel panel,String zhubo, String keyID,String tempTime) {
		if (box == null) {
			return;
		}
		
		Vector allBays = SQLAction_jk.queryBreakersOrLnByBayId(zhubo,keyID);
		// Sorts by bay name in column 1 before the size checks, so the single-bay case uses the
		// only entry either way.
		Collections.sort(allBays, new Comparator<Vector>() {

			public int compare(final Vector o1, final Vector o2) {
				return o1.get(1).toString().compareTo(o2.get(1).toString());
			}

		});
		final int size = allBays.size();
		if (size == 0) {
			return ;
		}
		if (size == 1) {
			// tempTime is passed as drawEquip4FJBus's recordname argument.
			drawEquip4FJBus(box, panel, zhubo, ((Vector) allBays.get(0)).get(0).toString(), tempTime);
			return ;
		}
		ArrayList manager = panel.getManager().getAllFigs();
		float ps = box.getLeftTopY();
		float yss = box.getY();
		String name;
		float plx = box.getLeftTopX() + 10;
		float prx = box.getLeftTopX() + 10 + box.getW() / 2 * 1 + 40;
		float firstX = box.getLeftTopX();
		float width = box.getW();
		float secondX = firstX + width / 2 - 25;
		float thirdX = width / 2;
		for (int i = 0; i < size; i++) {
			
			String secondRecord = ((Vector) allBays.get(i)).get(0).toString();
			name = ((Vector) allBays.get(i)).get(1).toString();
			SVGExchangeAttribute left_svgAttr = new SVGExchangeAttribute();
			left_svgAttr.setStokeColor(box.getOriginalColor());
			left_svgAttr.setLineWidth(box.getLineWidth());
			left_svgAttr.setLineStyle(box.getLineStyle());
			FontMetrics fontMetrics = panel.getFontMetrics(new Font(
					getEquipFontName(), getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
					getEquipFontSize()));
			int txtlong = fontMetrics.stringWidth(name);
			int height = fontMetrics.getHeight();
			// Centers the title: left + (w - textWidth)/2, e.g. w=400 and text 80 wide gives
			// left+160.
			PicRobotMethod.create_Textbox(panel, box.getLeftTopX()+(box.getW()-txtlong)/2, yss + 10, name,
					getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
					getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
			yss += (height+10);
			PicRobot
			.create_Line(panel, box.getLeftTopX() + 2,
					yss, box.getRightLowX(), yss,left_svgAttr);
			Vector vector = SQLAction_jk.queryNameRule_new(secondRecord, manager);
			// The value box sits a fixed 200 units right of its label, regardless of label width.
			int cs = 200;				
			int index = 0;
			int hang =0;
			for (int j = 0; j < vector.size(); j++) {
				if(index==2){
					index=0;
					hang++;
				}				
				// Rows are placed from ps, the top of the current bay section, not from yss. A bay
				// with no rules leaves yss on its title line.
				yss = ps + height + 20 + hang * (height+10);
				PicRobotMethod.create_Textbox(panel, plx+thirdX*index+30, yss, ((Vector) vector.get(j)).get(
						1).toString(), getEquipFontName(), getEquipFontSize(),
						getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
							
				FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, plx+thirdX*index+cs+30, yss, "*",
						getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
						getEquipIsITALIC(), getEquipIsVertical());
				dbox.setRecordname(new KeyID(secondRecord).deriveID(
						((Vector) vector.get(j)).get(0).toString()).getKeyID());
				dbox.setDotLength(2);
				index++;
			}
			// Separators go only between bays, not after the last one.
			if(i!=(size-1)){
				yss += height + 20;
				PicRobot.create_Line(panel, box.getLeftTopX(),yss, box.getRightLowX(), yss,left_svgAttr);
				
			}
			// The next bay's title is drawn from here.
			ps=yss;

			// The box is resized after every bay, so its final height comes from the last bay.
			if (yss == 0) {
				// 高度修改
				box.setRightLowY(box
					.getLeftTopY() + (4 * 10 * 5));
				// 右下修改
				box.adjust();
			} else {
				// 高度修改
				box.setRightLowY(yss + (4 * 10));
				// 右下修改
				box.adjust();
			}
		}
	}
	
	public static void drawAlternatingCurrentEquip4FJ() {
		
	}

	/**
	 * 将报警信息、投退信息等信息分类绘制
	 */
	public static void drawPropnt4QH(FigRectangle fig, DrawPanel panel,
			String configFile, int columnNum, Vector propnt) {

		// Each element of propnt must be a Vector of at least six entries. Entry 0 is the group
		// label, drawn via toString, and entries 1 to 5 are Vectors holding only Relaysig. Columns
		// are placed only for columnNum 2, 3 or 4; for any other value the icon and text x
		// positions keep their last values, starting from 0.
		String[] propntName = { "Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ", "无类型" };

		float startX = fig.getX();
		float startY = fig.getY();
		int sitemp = 0;
		float propntHeight = AutoGenIntervalDefines_jk.getPropntHeight();

		float leftTopX = fig.getLeftTopX();
		float leftTopY = fig.getLeftTopY();
		float rightLowY = fig.getRightLowY();
		float propntWidth=fig.getW();
		float propntH=fig.getH();

		float leftLowX = leftTopY;
		float iconX = 0;
		float textX = 0;
		float nextY = startY;
		float nextY1 = nextY;
		// 纵向排列时各列中最低的位置
		float maxY = nextY;

		String propNameValue="";
		// Separator lines take the figure's own stroke colour, line width and line style.
		SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
		svgAttr.setStokeColor(fig.getOriginalColor());
		svgAttr.setLineWidth(fig.getLineWidth());
		svgAttr.setLineStyle(fig.getLineStyle());
		

		for (int k = 0; k < propnt.size(); k++) {

			// A group whose five signal lists are all empty is skipped entirely: it gets no
			// separator, no label and no vertical space.
			if (((Vector) ((Vector) propnt.get(k)).get(1)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(2)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(3)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(4)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(5)).size() > 0
			) {
				// Outside "EB", a separator line goes above every group except index 0. k counts
				// positions in propnt, not drawn groups, so when group 0 is empty the first group
				// actually drawn still gets a line. The line is inset 2 units from both figure
				// edges.
				if(!SystemConfig.getLocalRegion().equals("EB") &&  k != 0){
					nextY += 10F;
					PicRobot.create_Line(panel, fig.getLeftTopX() + 2, nextY,
							fig.getRightLowX() - 2, nextY, svgAttr);
				}
				// In column-first layout the previous group's columns can end at different
				// heights. Starting below maxY keeps the new label clear of the tallest column.
				if(isPropntVertical && maxY > nextY){
					nextY = maxY;
				}
				Object propntTypeLabel = ((Vector) propnt.get(k)).get(0);
				// The group label's font settings are looked up by the group index k.
				PicRobotMethod.create_Textbox(panel, startX + 10, nextY + 10,
						propntTypeLabel.toString(),AutoGenIntervalDefines_jk.getPropntCgFontName(k),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(k),
						AutoGenIntervalDefines_jk.getPropntCgIsBOLD(k),
						AutoGenIntervalDefines_jk.getPropntCgIsITALIC(k),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(k),
						7);

				// The "EB" branch draws lists 1 to 4 as one merged sequence, all with the list-1
				// icon. List 5 is not drawn in this branch, and column placement here does not
				// consult isPropntVertical.
				if(SystemConfig.getLocalRegion().equals("EB")){
					nextY+=15;
					
					Vector   I_Type_Equipments_temp= new Vector();
					if (((Vector) ((Vector) propnt.get(k)).get(1)).size() > 0)// Ⅰ
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(1)));
					
					if (((Vector) ((Vector) propnt.get(k)).get(2)).size() > 0)// II
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(2)));	
					
					if (((Vector) ((Vector) propnt.get(k)).get(3)).size() > 0)//Ⅲ
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(3)));
					
					if (((Vector) ((Vector) propnt.get(k)).get(4)).size() > 0)// IV
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(4)));	
					// The extra gap below the label applies only when propnt holds more than one
					// group.
					if(propnt.size()!=1)
						nextY+=20F;
					
					// m is the number of rows per column, and the columns are filled top to
					// bottom. Example: 7 signals in 3 columns gives m = 3, so items 0-2 go to
					// column 0, items 3-5 to column 1 and item 6 to column 2. m is at least 1
					// whenever the loop body runs.
					int m = (int) Math.ceil((I_Type_Equipments_temp.size()*1.0) / columnNum);
					
					Relaysig propncls = null;
					FigIcon propntPic = null;
					FileInfo info = null;
					float tempY=nextY;
					for (int i = 0; i < I_Type_Equipments_temp.size(); i++) {
							if(columnNum==2){
								if(i/m<1){
									 // Every column places its text propntHeight + 5 to the right
									 // of its icon. Here that is 35 against propntHeight+40; the
									 // other columns use 15 against propntHeight+20. The icon is
									 // thus taken to be propntHeight wide.
									 iconX = leftTopX+35;
									 textX = leftTopX+propntHeight+40;
								}else if(i/m>=1){
									 iconX = leftTopX+(propntWidth/2)*1+15;
									 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
								}
							}else if(columnNum==3){
								if(i/m<1){
									 iconX = leftTopX+35;
									 textX = leftTopX+propntHeight+40;
								}else if(i/m>=1 && i/m<2){
									 iconX = leftTopX+(propntWidth/3)*1+15;
									 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
								}else if(i/m>=2 && i/m<3){
									 iconX = leftTopX+(propntWidth/3)*2+15;
									 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
								}
							}else if(columnNum==4){
								if(i/m<1){
									 iconX = leftTopX+35;
									 textX = leftTopX+propntHeight+40;
								}else if(i/m>=1 && i/m<2){
									 iconX = leftTopX+(propntWidth/4)*1+15;
									 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
								}else if(i/m>=2 && i/m<3){
									 iconX = leftTopX+(propntWidth/2)*1+15;
									 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
								}else if(i/m>=3){
									 iconX = leftTopX+(propntWidth/4)*3+15;
									 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
								}
							}
							
							// When i reaches a multiple of m a new column starts, and y goes back
							// to the top of this block.
							if(i!=0&&i%m==0){
								nextY=tempY;
							}
							
 							String text1 = "";
	 						String path = AutoGenIntervalDefines_jk.getPropntIconPathI();
	
							info = new FileInfo(path);
							propntPic = PicRobotMethod.create_FigIcon(panel, info,iconX, nextY);
							propncls = (Relaysig) I_Type_Equipments_temp.get(i);							
							// Each icon is bound to two keys derived from the signal id.
							// "confirm_flags" becomes its record name, and "qual" is stored under
							// the "v$status" condition key.
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							// 按显示宽度将名称拆成多行
							String pre_str = "";
							// Widths are always measured in the bold style of the configured font.
							// Wrapping uses the configured name width from
							// AutoGenIntervalDefines_jk, not the figure width that places the
							// columns.
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							// Number of line slots, taken from the name's pixel width. Example: a
							// name 250 units wide with a wrap width of 100 gives ceil(2.5) = 3
							// slots. An empty name gives 0 slots, so finalString ends up empty and
							// no text is drawn.
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								// The text ran out before every slot was used, so only the filled
								// slots are kept. If the text ends exactly on the last slot, this
								// branch is never reached and center is used whole.
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									// Characters are added until the line reaches the wrap width.
									// A line therefore breaks after it crosses the width, and can
									// be wider than it by the last character added.
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							// Only names that wrap to one or two lines get text boxes; a name
							// needing three or more lines leaves its icon without a label. One
							// line is placed at nextY+10. Two lines go at nextY+4 and at nextY+2
							// plus the font height, e.g. nextY+16 for a 14-unit font.
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
									
							// Every merged signal takes one full row height, and maxY keeps the
							// bottom of the tallest column.
							nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
							if(nextY>maxY){
								maxY=nextY;
							}
							// nextY1 ends as the bottom of the tallest column, replacing the
							// text-based value set just above.
							nextY1=maxY;
						}
					
				}else{
					// Leaves one row height below the group label before the first list.
					nextY += AutoGenIntervalDefines_jk.getPropntHeight();
					if (((Vector) ((Vector) propnt.get(k)).get(1)).size() > 0) {
						Vector proenttype;
						int fg;
						 propNameValue = propntName[0];
						proenttype = (Vector) ((Vector) propnt.get(k)).get(1);
						if(SystemConfig.getLocalRegion().equals("SC")){
							// 不含故障、异常关键字的信号移到末尾
							Vector tmpType = new Vector();
							// In region "SC", signals whose name contains none of the four keyword
							// strings are moved to the end of the list. Walking backwards keeps
							// remove(q) from shifting entries not yet visited. The moved signals
							// are appended in reverse of their original order. Example: [A, B*, C,
							// D*], where * marks names with a keyword, becomes [B*, D*, C, A].
							// This reorders the caller's Vector inside propnt, not a copy.
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str1 = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str1.indexOf("一次设备故障");
								int pos2 = str1.indexOf("一次设备异常");
								int pos3 = str1.indexOf("二次设备或回路故障");
								int pos4 = str1.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									tmpType.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(tmpType);
						}
						 // Rows per column for the column-first layout, by the same rule as m in
						 // the "EB" branch. The size is read back through propnt, which holds the
						 // same Vector as proenttype, so the reorder above does not change it.
						 fg =(int) Math.ceil(((Vector) ((Vector) propnt
								.get(k)).get(1)).size() / (columnNum * 1.0));
						float presentY=nextY;
						for (int j = 0; j < proenttype
								.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								// A new column begins here, so y returns to presentY, the top of
								// this list.
								if(j!=0&&j%fg==0){
									nextY=presentY;
								}			
							}else{
								// In row-first layout, item j goes to column j % columnNum, and
								// the first column is indented 75 instead of 35.
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
							}
							// y is replaced by the result of page before each icon is placed, and
							// every later position for this item uses the returned value.
							nextY = page(panel, startX, nextY, fig);
							String text1 = "";
							String propntIconPath="";
							propntIconPath=AutoGenIntervalDefines_jk.getPropntIconPathI();
						
							FileInfo info = new FileInfo(propntIconPath);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info,iconX, nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							// In column-first layout every item moves down one row, and maxY
							// tracks the tallest column reached so far.
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								// In row-first layout, y moves down after the last column of a
								// row. It also moves down after the final item, so a partial last
								// row still takes its height. Example: 5 items in 3 columns
								// advance after items 2 and 4, giving two rows in total.
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}
							}
							
						}
	
					}
					if (((Vector) ((Vector) propnt.get(k)).get(2)).size() > 0) {
						Vector proenttype;
						int fg;
						
						// Each of lists 2 to 5 is preceded by a gap of propnTypeDistance. In
						// column-first layout it is then pushed below the tallest column of the
						// previous list.
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						 propNameValue = propntName[1];
						// For list 2, page is also applied once before the list starts; lists 1,
						// 3, 4 and 5 only call it per item.
						nextY = page(panel, startX, nextY, fig);
						proenttype = (Vector) ((Vector) propnt.get(k)).get(2);	
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg = (int)Math.ceil(((Vector) ((Vector) propnt.get(k))
										.get(2)).size() / (columnNum * 1.0));
						float tempY=nextY;
						for (int j = 0; j < proenttype.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}		
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}				
							}
							nextY = page(panel, startX, nextY, fig);
							String text1 = "";
							String propntIconPathII="";
							
							propntIconPathII=AutoGenIntervalDefines_jk.getPropntIconPathII();
							
								FileInfo info = new FileInfo(propntIconPathII);
								FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX, nextY);
								Relaysig propncls = (Relaysig) proenttype.get(j);
								propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
								KeyID key = new KeyID(propncls.getId()).deriveID("qual");
								propntPic.getCondition_key().put("v$status", key.getKeyID());
								String iconName = null;
								if(info!=null){
									iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
								}
								propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							
								String str = propncls.getName();												
								
								String pre_str = "";
								java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
										Font.BOLD,
										AutoGenIntervalDefines_jk.getPropntFontSize()));
								int length = metrics.stringWidth(str);	
								int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
								String[] center = new String[singleWidth];
								String[] finalString = null; 
								for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
									if (str.length() == 0) {
										finalString = new String[tempIndex];
									 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
											finalString[tempIndex2] = center[tempIndex2];
								 		}
									 	break;
									}else{
										pre_str = str.substring(0,1);
										str = str.substring(1,str.length());
										int pre_length = metrics.stringWidth(pre_str);
										while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
											if (str.length() == 0)
												break;
											pre_str = pre_str + str.substring(0, 1);
											str = str.substring(1, str.length());
											pre_length = metrics.stringWidth(pre_str);										
										}
										center[tempIndex] = pre_str;
									} 
							   }
								if(finalString == null){
									finalString = center;
								}
								if(finalString.length==1){
									PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
											AutoGenIntervalDefines_jk.getPropntFontName(),
											AutoGenIntervalDefines_jk.getPropntFontSize(),
											AutoGenIntervalDefines_jk.getPropntIsBOLD(),
											AutoGenIntervalDefines_jk.getPropntIsITALIC(),
											AutoGenIntervalDefines_jk.getPropntIsVertical(),
											AutoGenIntervalDefines_jk.getPropntFontColor());
									nextY1=nextY+18+metrics.getHeight();
								}else if(finalString.length==2){
									PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
											AutoGenIntervalDefines_jk.getPropntFontName(),
											AutoGenIntervalDefines_jk.getPropntFontSize(),
											AutoGenIntervalDefines_jk.getPropntIsBOLD(),
											AutoGenIntervalDefines_jk.getPropntIsITALIC(),
											AutoGenIntervalDefines_jk.getPropntIsVertical(),
											AutoGenIntervalDefines_jk.getPropntFontColor());
									PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
											AutoGenIntervalDefines_jk.getPropntFontName(),
											AutoGenIntervalDefines_jk.getPropntFontSize(),
											AutoGenIntervalDefines_jk.getPropntIsBOLD(),
											AutoGenIntervalDefines_jk.getPropntIsITALIC(),
											AutoGenIntervalDefines_jk.getPropntIsVertical(),
											AutoGenIntervalDefines_jk.getPropntFontColor());
									nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
								}
												
								if(isPropntVertical){
									nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									if(nextY>maxY){
										maxY=nextY;
									}
								}else{
									if(columnNum==2){
										if(j==proenttype.size()-1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}else if(j%2==1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}
									}else if(columnNum==3){
										if(j==proenttype.size()-1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}else if(j%3==2){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}
									}else if(columnNum==4){
										if(j==proenttype.size()-1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}else if(j%4==3){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}
									}				
								}
								
						}
					}
					if (((Vector) ((Vector) propnt.get(k)).get(3)).size() > 0) {
						Vector proenttype;
						int fg;
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						propNameValue = propntName[2];
						
						proenttype = (Vector) ((Vector) propnt.get(k)).get(3);
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg =(int) Math.ceil(((Vector) ((Vector) propnt.get(k)).get(3)).size() / (columnNum * 1.0));
						
						float tempY=nextY;
						for (int j = 0; j < proenttype
								.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}							
							}
							nextY = page(panel, startX, nextY, fig);
							String text1 = "";
							String propntIconPathIII="";
							
							propntIconPathIII=AutoGenIntervalDefines_jk.getPropntIconPathIII();
							
							FileInfo info = new FileInfo(propntIconPathIII);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX,nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}								
							}
						}
					}
					if (((Vector) ((Vector) propnt.get(k)).get(4)).size() > 0) {
						Vector proenttype;
						int fg;
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						 propNameValue = propntName[3];
						proenttype = (Vector) ((Vector) propnt.get(k)).get(4);
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg = (int)Math.ceil(((Vector) ((Vector) propnt.get(k)).get(4)).size() / (columnNum*1.0));
						float tempY=nextY;
						for (int j = 0; j < proenttype.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}			
							}
							
							nextY = page(panel, startX, nextY, fig);
							
							String text1 = "";
							String propntIconPath4="";
							
							propntIconPath4=AutoGenIntervalDefines_jk.getPropntIconPath4();
							
							FileInfo info = new FileInfo(propntIconPath4);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX,nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
	
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}								
							}
						}
					}
					if (((Vector) ((Vector) propnt.get(k)).get(5)).size() > 0) {
						Vector proenttype;
						int fg;
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						 propNameValue = "Ⅴ类";
						proenttype = (Vector) ((Vector) propnt.get(k)).get(5);
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg =(int) Math.ceil(((Vector) ((Vector) propnt.get(k)).get(5)).size() / (columnNum*1.0));
						float tempY=nextY;
						for (int j = 0; j < proenttype.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}		
							}
							
							nextY = page(panel, startX, nextY, fig);
							
							String text1 = "";
							String propntIconPathII="";
							
							// List 5 reuses the list-2 icon path; lists 1, 3 and 4 each use their
							// own path.
							propntIconPathII=AutoGenIntervalDefines_jk.getPropntIconPathII();
							
							FileInfo info = new FileInfo(propntIconPathII);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX,
									nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
	
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}								
							}
						}
					}
					// In column-first layout the figure height follows the tallest column rather
					// than the last text drawn.
					if(isPropntVertical){
						nextY1=maxY;
					}
				}
			}
			// Before the next group starts, y drops below the tallest column of this one.
			if(isPropntVertical && maxY > nextY){
				nextY = maxY;
			}
		}

		// nextY1 is the bottom of the drawn content: the tallest column in column-first layout,
		// otherwise the last label drawn. If nothing was drawn it is still startY. With isPage and
		// content ending above 800, the bottom is set to 800. Otherwise it sits 10 below the
		// content. Example: content ending at 620 gives a bottom of 800 with isPage and 630
		// without.
		if(isPage&&nextY1<800){
			float sY = 800f;
			fig.setRightLowY(sY);
		}else{
			fig.setRightLowY(nextY1+10);
			
		}
		recoverInit();
		
		fig.adjust();
		//finally, domain's region redraw 
		fig.redraw();
		
	}

	
	/**
	 * 获取间隔图对应的网门
	 * @param bayDoorList 找到的网门加入此列表
	 * @param device_id 设备id
	 * @param frame 主框架
	 */
	public static void getFJBayDoor(ArrayList<Fig> bayDoorList,String device_id,BaseFrame frame) {
		FigIcon figIcon = null;
		ArrayList<Fig> figs = frame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		Fig fig = null;
		for(int i =0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigIcon) {
				figIcon = (FigIcon)fig;
				if(figIcon.getFileInfo().contains("网门")) {
					//根据设备id查询对应的网门
					String deviceID = new KeyID(figIcon.getRecordname()).deriveID(null).getKeyIDLong()+"";
					String bay =	SQLAction_jk.getBayDoorByID(deviceID);
					System.out.println("检索没有连接关系的网门-->"+device_id+"<>"+bay+"<>"+figIcon.getRecordname());
					if(bay.equals(device_id)) {
						System.out.println("加入列表中的网门-->"+device_id+"<>"+bay+"<>"+figIcon.getRecordname());
						// Stops at the first matching door, so at most one fig is added per call.
						bayDoorList.add(fig);
						return;
					}
				}
			}
		}
	}

	/** 保护信号个数是否达到配置的间隔保护信号数
	 * @param device_id 设备id
	 * @return 达到时为true
	 */
	public static boolean isNeedDraw4RowPropnt(String device_id) {
		// Counts every signal in slots 1 to 5 of each record; slot 0 of a record is not counted.
		Vector vec = new Vector();
		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		int num = 0; 
 		 for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			int n = 1;
			for(int j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				for(int k = 0;k <vecInner.size(); k++) {
					num++;
				}
			}	
		}
		// Reaching the threshold exactly counts as enough.
		if(num >= AutoGenIntervalDefines_jk.getScbusIntervalPropntNum()) return true;
		else return false;
	}
	
	/**
	 * @param device_id 设备id
	 * @param propntLen 分页长度
	 * @return 保护信号个数达到分页长度时为true
	 */
	public static boolean isNeedDrawPropnt2Page(String device_id, int propntLen) {
		Vector vec = new Vector();
		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		int num = 0; 
 		 for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			int n = 1;
			for(int j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				for(int k = 0;k <vecInner.size(); k++) {
					num++;
				}
			}	
		}
		if(num >= propntLen) return true;
		else return false;
	}
	//--------------------------------------------------------------
	/**
	 * 
	 * 间隔图保护信号文本框（一页）
	 * @param figRect 保护信号文本框
	 * @param panel 画板
	 * @param device_id 设备id号
	 * @param column 保护信号文本框的列数
	 * @param propntLen 第一页显示的保护信号的个数
	 */
	public static void drawPropntFor1Page(FigRectangle figRect,DrawPanel panel,String device_id,int column,int propntLen) {
		//没有文本框时不绘制
		if (figRect == null) {
			return;
		}
		Vector vec = new Vector();
		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		System.out.println("保护信号所有:"+vec);
		System.out.println("第一页保护信号个数："+propntLen);
		int num = 0; 
		Vector vecPage = new Vector();
		Vector vecPageDetail = new Vector();
		Vector vecPageInner = new Vector();
		
		//首先分组成标准数据结构
		for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			vecPageDetail = new Vector();
			vecPageDetail.add(vecDetail.get(0));
			int n = 1;
			int j;
			// Slots 1 to 5 are copied whole while the running total stays within propntLen; the
			// first slot that would pass it is cut so the page holds exactly propntLen signals.
			// For example, with propntLen 10 and slot sizes 4, 4, 5, the third slot keeps only its
			// first 2 signals.
			for(j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				if(num+vecInner.size() <= propntLen) {
					vecPageDetail.add(vecInner);
					num += vecInner.size();
					continue;
				}
				vecPageInner = new Vector();
				for(int k = 0;k <vecInner.size() && (num<propntLen) ;k++, num++) {
					vecPageInner.add(vecInner.get(k));
				}
				vecPageDetail.add(vecPageInner);
				break;
			}
			// Slots after the cut are padded with empty lists, so every record keeps slot 0 plus
			// five slots.
			for(; j <=5; j++) {	
				  vecPageInner = new Vector();
				  vecPageDetail.add(vecPageInner);
			}
			// The record that reached the limit is not added inside the loop; it is added once
			// after the loop instead.
			if(num >= propntLen) break;
			vecPage.add(vecPageDetail);
		}
		// The last record is still pending only when the limit was hit; otherwise every record was
		// already added inside the loop.
		if(num >= propntLen) vecPage.add(vecPageDetail);
		System.out.println("第一页保护信号："+vecPage);
		// A configured column count overrides the column argument.
		if(AutoGenIntervalDefines_jk.getPropntCol() != null) {
			column=AutoGenIntervalDefines_jk.getPropntCol();
		}
		drawPropnt(figRect, panel, device_id, column, vecPage);
	}
	//------------------------------------------------------------
	/**
	 * 间隔图保护信号文本框（第二页）
	 * @param figRect 保护信号文本框
	 * @param panel 画板
	 * @param device_id 设备id号
	 * @param column 保护信号文本框的列数
	 * @param propntLen 第一页显示的保护信号的个数
	 */
	public static void drawPropntFor2Page(FigRectangle figRect,DrawPanel panel,String device_id,int column,int propntLen) {
		//没有文本框时不绘制
		if (figRect == null) {
			return;
		}
		Vector vec = new Vector();

		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		int num = 0;
		Vector vecAllPage = new Vector();
		Vector vecList = new Vector();
		boolean isAdd = false; 
		//首先分组成标准数据结构
		for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			vecList = new Vector();
			int n = 1;
			isAdd = false;
			for(int j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				// Slots lying wholly before the first propntLen signals become empty lists, so
				// slot positions match the first page. The test is < rather than <=, so a slot
				// ending exactly at the limit goes through the loop below and contributes nothing.
				if((num+vecInner.size()) < propntLen) {
					vecList.add(new Vector());
					num += vecInner.size();
					continue;
				}
				Vector vecPageInner = new Vector();
				for(int k = 0;k <vecInner.size(); k++) {
					// num counts signals across all records, so only those at position propntLen
					// or later go to the second page.
					if(num >= propntLen)  {
						vecPageInner.add(vecInner.get(k));
					}
					num++;
				}
				if(vecPageInner.size() > 0) isAdd = true;
				vecList.add(vecPageInner);
			}
			Vector vecTemp = new Vector();
			// Records with nothing left for the second page are dropped entirely.
			if(!isAdd) continue;
			vecTemp.add(vecDetail.get(0));
			for(int z = 0; z < vecList.size(); z++) {
				vecTemp.add((Vector)vecList.get(z));
			}
			vecAllPage.add(vecTemp);
		}
		System.out.println("第二页保护信号："+vecAllPage);
		// A configured column count overrides the column argument.
		if(AutoGenIntervalDefines_jk.getPropntCol() != null) {
			column=AutoGenIntervalDefines_jk.getPropntCol();
		}
		drawPropnt(figRect, panel, device_id, column, vecAllPage);
	}
	
	//---------------------------------------------------------------
	/**
	 * 将图元重新排序，连线类图元排在最后
	 * @param figs 图元列表
	 * @param figRectangle 边界框
	 * @return 排序后的图元
	 */
	public static ArrayList<Fig> adjustSortByLeftXY(ArrayList<Fig> figs,FigRectangle figRectangle) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		ArrayList<Fig> allLine = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			// Lines, ovals and connect points are kept out of the sort and appended afterwards in
			// their original order.
			if(fig instanceof FigZigLine || fig instanceof FigOval ||fig instanceof FigConnectPoint) {
				allLine.add(fig);
				continue;
			}
			resultVector.add(fig);
		}
		sortFig(resultVector);
		resultVector.addAll(allLine);
		return resultVector;
	}
	/*
	 * 取出厂站图中的设备
	 */
	public static ArrayList<Fig> getDeviceFromFac(ArrayList<Fig> figs) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigZigLine || fig instanceof FigOval ||fig instanceof FigConnectPoint) {
				continue;
			}
			resultVector.add(fig);
		}
		sortFig(resultVector);
		return resultVector;
	}
	private static void sortFig(ArrayList<Fig> tempVector) {
		// 先按从上到下、再按从左到右排序
		Collections.sort(tempVector, new Comparator() {
			public int compare(Object o1, Object o2) {
				float this_init_left = ((Fig) o1).getLeftTopX();
				float this_init_top = ((Fig) o1).getLeftTopY();
				float next_init_left = ((Fig) o2).getLeftTopX();
				float next_init_top = ((Fig) o2).getLeftTopY();
				
				if(this_init_top<next_init_top){
					return -1;
				}else if(this_init_top>next_init_top){
					return +1;
				}else{
				    if(this_init_left<next_init_left){
				    	return -1;
				    }else{
				    	return +1;
				    }
				}
				}
			
		});
		// 再按图元类型（图标按类型id）从大到小排序
		Collections.sort(tempVector, new Comparator() {
			public int compare(Object o1, Object o2) {
				Fig fig1 = (Fig)o1;
				Fig fig2 = (Fig)o2;
				// When both figs have shape id 112, the order comes from the numeric icon type id,
				// larger first. If either id is not an integer, the trace is printed and fig1 is
				// placed after fig2.
				if( fig2.getShapeID()==112 &&  fig1.getShapeID()==112){
					FigIcon fig11 = (FigIcon)fig1;
					FigIcon fig22 = (FigIcon)fig2;
					String str1=fig11.getIconType().getType_id();
					String str2=fig22.getIconType().getType_id();
					try{
						int a1=Integer.valueOf(str1);
						int a2=Integer.valueOf(str2);
						return a2-a1;
						
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					return +1;
				}else{
					return fig2.getShapeID()-fig1.getShapeID();
				}
			}
			
		});
	}
	
	
	public static ArrayList<Fig> getDeviceFromIntervalModel(ArrayList<Fig> figs) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigZigLine || fig instanceof FigOval ||fig instanceof FigConnectPoint
					|| fig instanceof FigRectangle) {
				continue;
			}
			resultVector.add(fig);
		}
		
		// 按图元id从大到小排序
		Collections.sort(resultVector, new Comparator() {
			public int compare(Object o1, Object o2) {
				long this_name = ((Fig) o1).getId();
				long next_name = ((Fig) o2).getId();
				return this_name > next_name ? -1 : 1;

			}
			
		});
		return resultVector;
	}
	/**
	 * 获取模型卷中的所有设备图元
	 * @param dp 画板
	 * @return 间隔图边界内的设备图元
	 */
	public static ArrayList<Fig> getAllFigsFromModel(DrawPanel dp) {
		ArrayList<Fig> allFigs = dp.getManager().getAllFigs();
		// 取得间隔图边界
		FigRectangle figRect = null;
		Fig fig;
		for (int i = 0; i < allFigs.size(); i++) {
			fig = allFigs.get(i);
			// If several figs carry the boundary tag, the last one found is used.
			if (fig.getFigsRelationship() != null ) {
				Object obj = fig.getFigsRelationship().getRelationHash()
				.get("间隔图模板属性");
				if(obj!=null&&obj.toString().equals("间隔图边界")){
					figRect = (FigRectangle)fig;
				}
			
			}
		}
		ArrayList<Fig> resultFig = new ArrayList<Fig>();
		// Requires a boundary fig on the panel. A fig is kept only when its center lies strictly
		// inside the boundary, so a center on the edge is excluded.
		for (int i = 0; i < allFigs.size(); i++) {
			fig = allFigs.get(i);
			if ((fig instanceof FigIcon||fig instanceof FigBusLine || fig instanceof FigCircuitryEnd || fig instanceof FigEnergyComsumer ) 
					&& fig.getCenterX() < figRect.getRightLowX()
					&& fig.getCenterX() > figRect.getLeftTopX()
					&& fig.getCenterY() < figRect.getRightLowY()
					&& fig.getCenterY() > figRect.getLeftTopY()) {
				resultFig.add(fig);
			}

		}
		return resultFig;
	}
	/**
	 * 判断两个图元是否为同一个设备
	 * @param fig1 图元一
	 * @param fig2 图元二
	 * @return 同一类设备时为true
	 */
	public static boolean isSameDevice(Fig fig1,Fig fig2) {
		if( fig2.getShapeID()==112 &&  fig1.getShapeID()==112){
			FigIcon fig11 = (FigIcon)fig1;
			FigIcon fig22 = (FigIcon)fig2;
			String str1=fig11.getIconType().getType_id();
			String str2=fig22.getIconType().getType_id();
			try{
				int a1=Integer.valueOf(str1);
				int a2=Integer.valueOf(str2);
				// Icons count as the same device when their numeric type ids match. A non-integer
				// type id gives false.
				return a1 == a2;
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Figs other than a pair with shape id 112 compare by shape id only.
			return (fig2.getShapeID() == fig1.getShapeID());
		}
		return false;
	}
	public static ArrayList<Fig> getDeviceFromFacForFJWF(
			ArrayList<Fig> figs) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigIcon) {
				FigIcon icon = (FigIcon)fig;
				if(icon.getFileInfo().contains("网门") || icon.getFileInfo().contains("地线")) {
					resultVector.add(fig);
				}
			}
		}
		return resultVector;
	}
	public static ArrayList<Fig> getAllFigsFromInterval(DrawPanel dp) {
		ArrayList<Fig> allFigs = dp.getManager().getAllFigs();
		// 取得间隔图边界
		FigRectangle figRect = null;
		Fig fig;
		for (int i = 0; i < allFigs.size(); i++) {
			fig = allFigs.get(i);
			if (fig.getFigsRelationship() != null ) {
				Object obj = fig.getFigsRelationship().getRelationHash()
				.get("间隔图模板属性");
				if(obj != null) {
					System.out.println("间隔图模板属性 : "+obj.toString());
				}
				if(obj!=null&&obj.toString().equals("间隔图边界")){
					figRect = (FigRectangle)fig;
				}
			
			}
		}
		ArrayList<Fig> resultFig = new ArrayList<Fig>();
		for (int i = 0; i < allFigs.size(); i++) {
			fig = allFigs.get(i);
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon)fig;
				if(icon.getFileInfo().contains("网门") || icon.getFileInfo().contains("地线")) {
					System.out.println(fig+"<<>>"+figRect);
					// When no boundary fig was found nothing qualifies, and the list comes back
					// empty.
					if(fig != null && figRect != null && fig.getCenterX() < figRect.getRightLowX()
							&& fig.getCenterX() > figRect.getLeftTopX()
							&& fig.getCenterY() < figRect.getRightLowY()
							&& fig.getCenterY() > figRect.getLeftTopY()) {
						resultFig.add(fig);
					}
				}
			}
		}
		return resultFig;
	}
	public static ArrayList<Fig> getNewDeviceListForFJWF(
			ArrayList<Fig> factroyFigs,
			DrawPanel pnl) {
		ArrayList<Fig> needList = new ArrayList<Fig>();
		ArrayList<Fig> interval_list = new ArrayList<Fig>();
		ArrayList<Fig> factory_list = new ArrayList<Fig>();
		factory_list = getDeviceFromFacForFJWF(factroyFigs);;
		interval_list = getAllFigsFromInterval(pnl);
		Fig factory_fig = null;
		Fig interval_fig = null;
		for(int i=0; i<factory_list.size(); i++) {
			factory_fig = factory_list.get(i);
			System.out.println("厂站图中fig-"+i+"->"+factory_fig);
			boolean isSameFig = false;
			for(int j=0; j<interval_list.size(); j++) {
				interval_fig = interval_list.get(j);
				System.out.println("间隔图中fig-"+j+"->"+factory_fig);
				if(factory_fig instanceof FigIcon && interval_fig instanceof FigIcon) {
					FigIcon factoryFigIcon = (FigIcon)factory_fig;
					FigIcon intervalFigIcon = (FigIcon)interval_fig;
					System.out.println("厂站图中figIcon-"+i+"->"+factoryFigIcon+"<>"+factoryFigIcon.getRecordname()+"<>"+"间隔图中figIcon-"+j+"->"+intervalFigIcon+"<>"+intervalFigIcon.getRecordname());
					// Factory figs are matched to interval figs by record name. Those with no
					// match are the new devices returned.
					if(factoryFigIcon.getRecordname().equals(intervalFigIcon.getRecordname())) {
						isSameFig = true;
						break;
					}
				}
			}
			if(!isSameFig) {
				System.out.println("追加到间隔列表中的厂站图中fig-"+i+"->"+factory_fig);
				needList.add(factory_fig);
			}
		}
		if(needList.size() > 0) {
			ArrayList<Fig> allFigs = pnl.getManager().getAllFigs();
			FigRectangle figRect =null;
			for(int i = 0; i < allFigs.size(); i++) {
				Fig fig = allFigs.get(i);
				if (fig.getFigsRelationship() != null ) {
					Object obj = fig.getFigsRelationship().getRelationHash()
					.get("间隔图模板属性");
					if(obj!=null&&obj.toString().equals("间隔图边界")){
				    	figRect = (FigRectangle)fig;
				    }
				}
			}
			// 新增图元在边界左上角按每行4个排列
			float left_top_x = figRect.getLeftTopX()+80;
			float left_top_y = figRect.getLeftTopY()+30;
			float d_x = 80;
			float d_y = 40;
			for(int i = 0; i < needList.size(); i++) {
				Fig needFig = needList.get(i);
				// Moving by the difference from the current center puts the fig's center on the
				// grid slot.
				needFig.move(left_top_x-needFig.getCenterX(),left_top_y-needFig.getCenterY() );
				needFig.adjust();
				if((i+1)%4==0)
				{
				left_top_x=figRect.getLeftTopX()+80;
				left_top_y+=d_y;
				}
				else left_top_x+=d_x;
			}
			for(int i = 0; i < needList.size(); i++) {
				Fig needFig = needList.get(i);
				needFig.adjust();
				System.out.println("新增的fig-->"+needFig+"<>"+needFig.getCenterX()+"<>"+needFig.getCenterY());
			}
		}
		return needList;
	}

}
