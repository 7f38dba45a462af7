package syrilia.tools.autogeninterval.TJ.util;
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
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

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
		protectSig = SQLAction_jk.queryTSYBRelaysigByDevId(deviceId);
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
			if (((Vector<Object>)((Vector<Object>)protectSig.get(i)).get(1)).size()>0){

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
					PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, ((Vector<Object>)protectSig.get(i)).get(0).toString(), 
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
						PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, ((Vector<Object>)protectSig.get(i)).get(0).toString(), 
								AutoGenIntervalDefines_jk.getTSYBFontName(), AutoGenIntervalDefines_jk.getTSYBFontSize(),
								AutoGenIntervalDefines_jk.getTSYBIsBOLD(), 
								AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
								AutoGenIntervalDefines_jk.getTSYBIsVertical(),
								7);
						y+=30f;
					}				
				}					
				Vector<Object> signalNameDesc = (Vector<Object>)((Vector<Object>)protectSig.get(i)).get(1);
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
		protectSig = SQLAction_jk.queryYBRelaysigByDevId(deviceId);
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
			if (((Vector<Object>)((Vector<Object>)protectSig.get(i)).get(1)).size()>0){

				if(i!=0){
					y+=10f;
					PicRobot.create_Line(dp, r.getLeftTopX()+2f,y,
							r.getRightLowX()-2f, y,
							attr);
				}
				if("FJ".equals(SystemConfig.getLocalRegion()))
				{
					PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, ((Vector<Object>)protectSig.get(i)).get(0).toString(), 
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
						PicRobotMethod.create_Textbox(dp, x+10f ,y+10f, ((Vector<Object>)protectSig.get(i)).get(0).toString(), 
								AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(),
								AutoGenIntervalDefines_jk.getYBIsBOLD(), 
								AutoGenIntervalDefines_jk.getYBIsITALIC(),
								AutoGenIntervalDefines_jk.getYBIsVertical(),
								7);
						y+=30f;
					}				
				}					
				Vector<Object> signalNameDesc = (Vector<Object>)((Vector<Object>)protectSig.get(i)).get(1);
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

}
