/*
 * Builds the signal-board figures on an interval picture from a list of device figures. `draw` and
 * `drawGZ` turn each usable figure into a `GzBean` holding a key ID, a display name and an
 * interval picture file name. The picture name is read from the realtime database under the key's
 * "name" attribute. Each bean gets its own clone of the first parsed "gz" configuration.
 * `drawGzList` then stacks the entries from top to bottom at the horizontal centre of the target
 * rectangle. For each entry it adds an icon from `createGzFigIcon`, a red clickable frame from
 * `createFigPoke` that opens the linked picture, and a text label centred on the icon.
 */
package syrilia.tools.autogeninterval.LN.util;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLine;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.LN.bean.GzBean;
import syrilia.tools.autogeninterval.LN.bean.GzConfigBean;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * <p>Description: ln全站自动打开间隔逻辑（光字牌）</p>
 */
public class IntervalGzGenerator {
	/**
	 * Text of the title textbox that `drawGzList` searches for, so the stack can start under the
	 * title.
	 */
	private static final String GZ = "光字牌";
	/**
	 * The x position stays at the rectangle's centre. The y position starts at the rectangle's
	 * top, or below the title, and grows by offset plus icon height per entry. For example, start
	 * 100, offset 10 and icon height 30 place icons at 110, then 150, then 190.
	 */
	private void drawGzList(DrawPanel panel, List<GzBean> gzList, Rectangle2D gzRect){
		float x = (float)gzRect.getCenterX();
		float y = (float)gzRect.getMinY();
		// 寻找标题光字牌y坐标，一般使光字牌显示在标题下方
		ArrayList localArrayList = panel.getManager().getAllFigs();
		for(int i=0; i<localArrayList.size(); i++){
			if(localArrayList.get(i) instanceof FigTextbox){
				FigTextbox figTextbox = (FigTextbox)localArrayList.get(i);
				if(GZ.equals(figTextbox.getTextString())){
					// Uses the lower edge of the first matching title textbox, and the break keeps
					// later matches from moving it.
					y = figTextbox.getRightLowY();
					break;
				}
			}
		}
		// 创建光字牌图元
		for(int i=0; i<gzList.size(); i++){
			GzBean gzBean = gzList.get(i);
			GzConfigBean cfgBean = gzBean.getCfgBean();
			String text = gzBean.getDisplayName();
			String figPokeLink = gzBean.getPicName();
			// The offset is added before each icon, so every entry, the first included, gets a gap
			// above it.
			y += cfgBean.getOffset();
			// 创建图标图元
			String keyID = gzBean.getKeyId();
			if(keyID == null) {
				System.out.println(keyID + "对应的间隔ID在设备表中没有找到，因此该图元有问题");
			}
			Rectangle2D iconRect = createGzFigIcon(panel, x, y, keyID, cfgBean);
			// 创建Poke图元
			float offset = 2.0f;
			// The frame surrounds the icon with a 2-unit margin on each side, so an icon spanning
			// x 10..40 gives a frame spanning 8..42.
			createFigPoke(panel, figPokeLink, (float)iconRect.getMinX() - offset, 
					(float)iconRect.getMinY() - offset, (float)iconRect.getMaxX() + offset, (float)iconRect.getMaxY() +offset);
			// 创建文本框
			Font font = new Font(cfgBean.getFontName(), cfgBean.isFontBold()==true?1:0, Integer.parseInt(cfgBean.getFontSize()));
			// Centres the label horizontally on x: a text 60 wide at x=200 starts at 170.
			float textX = x - panel.getFontMetrics(font).stringWidth(text) / 2.0f;
			// The label's y is the icon's vertical centre minus half the font size, which roughly
			// centres the text beside the icon.
			FigTextbox figText = PicRobotMethod.create_Textbox(panel, textX, 
					(float)iconRect.getCenterY() - Integer.parseInt(cfgBean.getFontSize()) / 2.0f, text, cfgBean.getFontName(), 
					Integer.parseInt(cfgBean.getFontSize()), cfgBean.isFontBold(), cfgBean.isFontItalic(), 
					cfgBean.isFontVertical(), 7);
			figText.setOriginalColor(cfgBean.getFontColor());
			// 更新y坐标
			y += Math.abs((float)iconRect.getMaxY() - (float)iconRect.getMinY());
		}
	}
	
	/**
	 * The key set value is a two-element array of the action label and an `OpenPictureProperty`
	 * aimed at `figPokeLink`, so clicking the frame opens that picture. The frame uses render
	 * style 1, width 2 and red.
	 */
	private void createFigPoke(DrawPanel panel, String figPokeLink, float llx, float lly, float urx, float ury){
		FigPoke figPoke = PicRobot.create_FigPoke(panel, llx, lly, urx, ury, null);
		KeySetProperty keySet = new KeySetProperty();
		OpenPictureProperty openPic = new OpenPictureProperty();
        openPic.setFileInfo(new FileInfo(figPokeLink));
        // The two placeholder objects only size the array; both slots are overwritten next.
        Object[] objArr = new Object[]{new Object(), new Object()};
        objArr[0] = "打开画面";
        objArr[1] = openPic;
        keySet.setValue(objArr);
        figPoke.setKeySetProperty(keySet);
        figPoke.setRenderStyle(1);
        figPoke.setLineWidth(2.0f);
        figPoke.setColor(Color.RED);
	}
	
	/**
	 * Places the configured icon centred on (x, y) and names its record as `keyID` derived with
	 * the configured attribute name. It returns the icon's bounds, which the caller uses to
	 * position the frame and the label and to advance y.
	 */
	private Rectangle2D createGzFigIcon(DrawPanel panel, float x, float y, String keyID, GzConfigBean cfgBean){
        String iconLink = cfgBean.getBindPicName();
        FileInfo openPicFile = new FileInfo(iconLink);
        FigIcon figIcon = PicRobotMethod.create_FigIconAlignCenter(panel, openPicFile, x, y);
        figIcon.setRecordname(new KeyID(keyID).deriveID(cfgBean.getAttrName()).getKeyID());
        if(openPicFile != null) {
        	String curImage = openPicFile.getFileName();
        	// The icon type is looked up by the converted short file name with a leading ".".
        	String shortImage = GConvertFromStr.convertIconTypeFileName(curImage);
            figIcon.setIconType(IconTypeParser.getIconType("." + shortImage));
        }
        float goodLineWidth = 0.0f;
        ArrayList localArrayList = figIcon.getFigs(); 
        for(int i=0; i<localArrayList.size(); i++){
          if((localArrayList.get(i) instanceof FigLine)){
            goodLineWidth = ((FigLine)localArrayList.get(i)).getLineWidth(); 
          }
        }
        // Builds the bounds from the icon's left-top corner plus its width and height.
        return new Rectangle2D.Double(figIcon.getLeftTopX(), figIcon.getLeftTopY(), figIcon.getW(), figIcon.getH());                
	}
	/**
	 * 根据光字牌配置绘制光字牌图元
	 * @param gzRect
	 * @param panel
	 * @param figList
	 * @param picType
	 */
	public static void draw(FigRectangle gzRect, DrawPanel panel, ArrayList<Fig> figList, String picType) {
		// A missing rectangle or figure list draws nothing.
		if(gzRect == null) return;
		if(figList == null) return;
		// 光字牌范围
        Rectangle2D gzBorder = new Rectangle2D.Double();
        gzBorder.setFrame(gzRect.getLeftTopX(), gzRect.getLeftTopY(), gzRect.getW(), gzRect.getH());
        // 查询光字牌配置
        IntervalConfigParserLNGZ gzCfgParser = IntervalConfigParserLNGZ.getInstance();
        // The category must be set before `parser()` so that only the "gz" configuration is read;
        // only its first entry is used.
        gzCfgParser.setMeasureCategory("gz");
        ArrayList<GzConfigBean> gzConfig = (ArrayList) gzCfgParser.parser();
        // With no configuration, a default-constructed bean supplies every entry's settings.
        GzConfigBean gzCfg = new GzConfigBean();
        if(!gzConfig.isEmpty()){
        	gzCfg = gzConfig.get(0);
        }else{
        	System.err.println("没有对光字进行配置，使用默认设置");
        }
        // gz的bean列表，包含keyID，间隔名称，单个间隔光字牌跳转贴画面         
        List<GzBean> gzList = new ArrayList<GzBean>();        
        // Keys come from icons whose type id is "0" (their record name), and from icons whose type
        // name contains "变压器" (element 1 of the transformer info). Circuitry ends use their record
        // name; any other figure logs an error and adds no entry.
        for(int i=0; i<figList.size(); i++){
        		KeyID keyid =null;
        		if((figList.get(i) instanceof FigIcon)){
        			FigIcon fig = (FigIcon)figList.get(i);
        			if("0".equals(fig.getIconType().getType_id())){
        				keyid = new KeyID(fig.getRecordname());
        			}
        			else if(fig.getIconType().getType_name().indexOf("变压器") != -1){
        				ArrayList IPC = IntervalConfigLN.getTransformerInfo(fig,picType);
        				keyid = new KeyID(IPC.get(1).toString());				
        			}
        		}
        		else if((figList.get(i) instanceof FigCircuitryEnd)){
        			FigCircuitryEnd line = (FigCircuitryEnd)figList.get(i);
    				keyid = new KeyID(line.getRecordname());
        		}       		
        		
        		if(keyid != null){
        			
        			//find the display name of the fig
        			String displayName = IntervalConfigLN.getEquipName(figList.get(i),picType);
        			//find the keyid
        			String keyID = keyid.getKeyIDLong()+"";
        			
        			// find the picName
        			String devicePicName= "";
        			// Reads the record's "name" attribute from the realtime database. If the read
        			// throws, the name stays "" and the entry is still added.
        			KeyID recordNameKeyID = keyid.deriveID("name");
        			try {
  	  		  		    Object temp = DataClient.RTDBRead("local,realtime,scada,null",recordNameKeyID);
  	  		  			devicePicName =  temp.toString();
  	  		  			// 针对500kV边开关直接进行处理
  	  		  			int pos =  devicePicName.lastIndexOf("/");
  	  		  			// For names containing "500kV" whose last path segment contains "位置.", the
  	  		  			// name is cut at the last "/". For example "500kV/AB/开关位置.x" has its last
  	  		  			// "/" at 8, so it becomes "500kV/AB".
  	  		  			if(devicePicName.contains("500kV")&&devicePicName.substring(pos).contains("位置.")) {
  	  		  				// This line only runs after the "500kV" check, thanks to short-circuit
  	  		  				// &&. If such a name has no "/", pos is -1, so `substring(-1)` throws
  	  		  				// into the catch and the full name is kept.
  	  		  				devicePicName = devicePicName.substring(0, pos);
  	  		  			}
  	  		  			
  	  		  		} catch (Exception e) {
  	  		  			System.out.println("获取设备名称出错！");
  	  		  			e.printStackTrace();
  	  		  		}
        			// Replaces dots and slashes with underscores, so "a.b/c" becomes "a_b_c".
        			devicePicName = devicePicName.replaceAll("\\.", "_").replaceAll("\\/", "_");//替换特殊字符为下划线
        			// A region of the literal string "null" means no prefix. Otherwise region R
        			// gives "R.a_b_c" followed by the interval picture suffix.
        			if(SystemConfig.getLocalRegion().equals("null")){
      					devicePicName = devicePicName + FileType.INTERVAL_PIC_TYPE.toString();;
      				}else{
      					devicePicName = SystemConfig.getLocalRegion() + "." +  devicePicName + FileType.INTERVAL_PIC_TYPE.toString();
      				}	
        			
        			// when creating a gzbean, clone the cfgbean as a new one
        			// when modifying parameters of cfgbean, it would not affect others
        			GzBean gzBean = new GzBean(keyID, devicePicName, displayName);
        			gzBean.setCfgBean(gzCfg.clone());
        			gzList.add(gzBean);
        			
        		}else{
        			System.err.println("无法获取keyid！");
                }
        }
        // `drawGzList` is an instance method, so a fresh generator is created to run it.
        new IntervalGzGenerator().drawGzList(panel, gzList, gzBorder);
	}

	/**
	 * Follows the same steps as `draw`, but entries come only from transformer icons. There, each
	 * branch returned for the transformer becomes its own entry, because only that branch fills
	 * `keyidList`.
	 */
	public static void drawGZ(FigRectangle gzRect, DrawPanel panel, ArrayList<Fig> figList, String picType) {
		if(gzRect == null) return;
		if(figList == null) return;

		// 光字牌范围
        Rectangle2D gzBorder = new Rectangle2D.Double();
        gzBorder.setFrame(gzRect.getLeftTopX(), gzRect.getLeftTopY(), gzRect.getW(), gzRect.getH());
        // 查询光字牌配置
        IntervalConfigParserLNGZ gzCfgParser = IntervalConfigParserLNGZ.getInstance();
        gzCfgParser.setMeasureCategory("gz");
        ArrayList<GzConfigBean> gzConfig = (ArrayList) gzCfgParser.parser();
        GzConfigBean gzCfg = new GzConfigBean();
        if(!gzConfig.isEmpty()){
        	gzCfg = gzConfig.get(0);
        }else{
        	System.err.println("没有对光字进行配置，使用默认设置");
        }
        // gz的bean列表，包含keyID，间隔名称，单个间隔光字牌跳转贴画面         
        List<GzBean> gzList = new ArrayList<GzBean>();        
        for(int i=0; i<figList.size(); i++){
        		KeyID keyid =null;
        		Vector<KeyID> keyidList = new Vector<KeyID>();
        		if((figList.get(i) instanceof FigIcon)){
        			FigIcon fig = (FigIcon)figList.get(i);
        			if("0".equals(fig.getIconType().getType_id())){
        				keyid = new KeyID(fig.getRecordname());
        			}
        			else if(fig.getIconType().getType_name().indexOf("变压器") != -1){
        				ArrayList IPC = IntervalConfigLN.getTransformerInfoGZ(fig,picType);
        				//获取从变压器出发间隔的信息，包括名字和recordname
        				ArrayList GZIPC = IntervalConfigLN.getPowerTransformer(fig, picType);
     					// The lists hold (name, record name) pairs, so appending the
     					// power-transformer pair adds one more branch.
     					IPC.add(GZIPC.get(0));
     					IPC.add(GZIPC.get(1));
        				// 从变压器出发的的每个分支的recordname和名字
        				keyid = new KeyID(IPC.get(1).toString());				
    					// 将每个分支的recordname加入vector中
    					for(int index = 0; index < IPC.size()/2; index++){
    						keyidList.add(index, new KeyID(IPC.get(index*2 + 1).toString()));
    					}
        			}
        		}
        		else if((figList.get(i) instanceof FigCircuitryEnd)){
        			FigCircuitryEnd line = (FigCircuitryEnd)figList.get(i);
    				keyid = new KeyID(line.getRecordname());
        		}       		
        		for(int index = 0; index < keyidList.size(); index++){
	        		if(keyidList.get(index) != null){	
	        			// 获取光字牌对应变压器的间隔名字
	        			ArrayList IPC = IntervalConfigLN.getTransformerInfoGZ(figList.get(i),picType);
	        			ArrayList GZIPC = IntervalConfigLN.getPowerTransformer(figList.get(i), picType);
	        			IPC.add(GZIPC.get(0));
	        			IPC.add(GZIPC.get(1));
	        			// Keeps the text after the first "/", so "X/Y" becomes "Y". With no "/",
	        			// indexOf gives -1 and the whole string is kept.
	        			String displayName = IPC.get(2*index).toString().substring(IPC.get(2*index).toString().indexOf("/") + 1);
	        			//find the keyid
	        			String keyID = keyidList.get(index).getKeyIDLong()+"";
	        			
	        			// find the picName
	        			String devicePicName= "";
	        			KeyID recordNameKeyID = keyidList.get(index).deriveID("name");
	        			try {
	  	  		  		    // Unlike `draw`, the name read here gets no "500kV" trimming before
	  	  		  		    // underscore replacement.
	  	  		  		    Object temp = DataClient.RTDBRead("local,realtime,scada,null",recordNameKeyID);
	  	  		  			devicePicName =  temp.toString();
	  	  		  			
	  	  		  		} catch (Exception e) {
	  	  		  			System.out.println("获取设备名称出错！");
	  	  		  			e.printStackTrace();
	  	  		  		}
	        			devicePicName = devicePicName.replaceAll("\\.", "_").replaceAll("\\/", "_"); // 替换特殊字符为下划线
	        			if(SystemConfig.getLocalRegion().equals("null")){
	      					devicePicName = devicePicName + FileType.INTERVAL_PIC_TYPE.toString();;
	      				}else{
	      					devicePicName = SystemConfig.getLocalRegion() + "." +  devicePicName + FileType.INTERVAL_PIC_TYPE.toString();
	      				}	
	        			
	        			// when creating a gzbean, clone the cfgbean as a new one
	        			// when modifying parameters of cfgbean, it would not affect others
	        			GzBean gzBean = new GzBean(keyID, devicePicName, displayName);
	        			gzBean.setCfgBean(gzCfg.clone());
	        			gzList.add(gzBean);
	        		}else{
	        			System.err.println("无法获取keyid！");
	                }
        		}
        }
        new IntervalGzGenerator().drawGzList(panel, gzList, gzBorder);
	}
}
