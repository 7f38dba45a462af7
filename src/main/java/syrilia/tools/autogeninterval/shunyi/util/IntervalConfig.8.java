package syrilia.tools.autogeninterval.shunyi.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.fig.FigsRelationship;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

/**
 * Helpers that create and configure poke figures, flats and pages on a draw panel
 * for the interval picture generator.
 */
public class IntervalConfig {
	public static String fileName;
	private static Map<String, String> map;//<图元名称，平面名称>
	private static IntervalManager im;
	private static FigRectangle yfjd;
	private static boolean yfjdIsRemove;
	public static boolean isShowFlatA;
	public static boolean isSecondTemplat;
	public static boolean isPage;
	private static final String GZPSPARK = "GZPSpark";

	/**
	 * 取间隔风格
	 * @param strIntervalMicroName 间隔的菜单微名称
	 * @return 风格值，未查到时为空串
	 */
	private static String getWindTypeValue(String strIntervalMicroName){
		// The result stays empty when no row is found or the read fails, because the exception is
		// only printed.
		String resultName = "";

		String strDbSources = "local,realtime,scada,null";

		Vector vecSelectFd = new Vector();
		vecSelectFd.add("actual_value");//风格实时值Tag

		Vector vecRealResults = new Vector();
		try {
			vecRealResults = DataClient.RTDBRead(strDbSources, "sys_menu_info", vecSelectFd,"menu_micro_name", strIntervalMicroName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if(vecRealResults.size() > 0){

			// Only the first column of the first row is used.
			resultName =  ((DataUnit)((Vector)vecRealResults.get(0)).get(0)).toString();
		}

		return resultName;
	}

	/**
	 * 创建响应打开画面双击事件
	 * @param panel
	 * @param pictureName：被打开的画面名称
	 * @param relationKey：figsRelationship中关联的键名称
	 */
	public static void createFigPoke(DrawPanel panel,String pictureName,String relationKey) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);

			if(fig.getFigsRelationship() != null ){
				Object isBtnKey = fig.getFigsRelationship().getRelationHash().get("图例属性");
				// Only FigPoke figures whose "图例属性" value equals relationKey get the action. Any
				// existing key setting is replaced.
				if(isBtnKey != null && isBtnKey.toString().equals(relationKey) && fig instanceof FigPoke) {
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					openPictureProperty.setFileInfo(new FileInfo(pictureName));
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					// The key set value is a pair: action name, then its property.
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
				// This applies only when relationKey is "返回主站": figures tagged "全站光字牌" open the
				// station-wide picture. pictureName must contain ".fac" after its first dot, or
				// substring throws. For example, "r.sub1.fac.pic.g" yields region +
				// ".sub1_全站间隔光字牌.sys.pic.g".
				if(isBtnKey != null && isBtnKey.toString().equals("全站光字牌") &&("返回主站".equals(relationKey) && fig instanceof FigPoke)) {
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					String subPictureName = pictureName.substring(pictureName.indexOf(".") + 1, pictureName.indexOf(".fac"));
					String localRegion = SystemConfig.getLocalRegion() + ".";//获取当前的地域名称
					String picture  = localRegion + subPictureName + "_" + "全站间隔光字牌.sys.pic.g";
					openPictureProperty.setFileInfo(new FileInfo(picture));
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
			}
		}
	}
	
	/**
	 * 创建响应打开画面双击事件
	 * @param panel
	 * @param pictureName：被打开的画面名称
	 * @param relationKey：figsRelationship中关联的键名称
	 */
	public static void createFigPokeOpenSpecialFlat(DrawPanel panel,String pictureName,String relationKey) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);

			if(fig.getFigsRelationship() != null ){
				Object isBtnKey = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(isBtnKey != null && isBtnKey.toString().equals(relationKey) && fig instanceof FigPoke) {
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					openPictureProperty.setFileInfo(new FileInfo(pictureName));
					Map openFlatMap = new HashMap();
					Map tempA = new HashMap();
					tempA.put("SHOW", "1");
					tempA.put("NAME", "a");
					tempA.put("ID", "0");
					// The opened picture shows flats "a" and "b", keyed by index strings "0" and
					// "1".
					openFlatMap.put("0", tempA);
					
					Map tempB = new HashMap();
					tempB.put("SHOW", "1");
					tempB.put("NAME", "b");
					tempB.put("ID", "1");
					openFlatMap.put("1", tempB);

					openPictureProperty.setFlatShowMap(openFlatMap);
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
			}
		}
	}
	
	/**
	 * 创建响应打开画面双击事件
	 * @param panel
	 * @param pictureName：被打开的画面名称
	 * @param ownerFlatName：响应图元所属的平面名称
	 */
	private static void createFigPokeOpenPicture(DrawPanel panel,String pictureName,String ownerFlatName){
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			// Figures are matched by the owning flat recorded in map when their poke was created.
			// Figures with no entry give null and never match.
			if(fig != null && ownerFlatName.equals(map.get(fig.getFigName())) ) {
				if(fig instanceof FigPoke){
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					openPictureProperty.setFileInfo(new FileInfo(pictureName));
					Map openFlatMap = new HashMap();
					
					ArrayList listA = panel.getManager().getAllExistFlats();
					
					if(null == listA){
						
					}else{
						for (int j = 0; j < listA.size(); j++) {
							Map temp = new HashMap();
							Flat flat = (Flat)listA.get(j);
							// The base flat (the first character of ownerFlatName, e.g. "b" for
							// "b-2") is hidden and other visible flats are shown. The owner-flat
							// check runs last and overrides both. Invisible flats that are not the
							// base get no SHOW entry. ownerFlatName must not be empty.
							if(flat.isVisible() &&  !( ownerFlatName.substring(0, 1).equals(flat.getName()) ) ){
								temp.put("SHOW", "1");
							}else if( ownerFlatName.substring(0, 1).equals(flat.getName()) ){
								temp.put("SHOW", "0");
							}if(ownerFlatName.equals(flat.getName())){
								temp.put("SHOW", "1");
							}
							temp.put("NAME", flat.getName());
							// The ID and the map key are both the flat's index in
							// getAllExistFlats().
							temp.put("ID", j + "");
							openFlatMap.put(j + "", temp);
							
						}
					}
					
					openPictureProperty.setFlatShowMap(openFlatMap);
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
				
			}
		}
	}	

	/**
	 *<p>方法名：createFlat</p>
	 * <p>描述：创建平面</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@param float rectWidth</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@return boolean</p>
	 */
	private static boolean createFlat(DrawPanel panel,float toXpin,float toYpin,float rectWidth,String ownerFlatName,float fromXpin,float fromYpin){
		int picNum = 0;//生成画面数
		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));

		// Number of extra pages needed. For example, with toYpin 1500, a font height of 14 and
		// rectWidth 800, (1500 + 18 + 14) / 770 gives 1.99, which truncates to 1. A result of 0
		// means everything fits, so nothing is created and false is returned.
		picNum = (int) ((toYpin + 18 + fm.getHeight())/(rectWidth - 30));

		if(picNum > 0){
			String flatName = panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getName();
			System.out.println("flat name is:"+flatName);
			// A one-character name means the current flat is a base flat such as "b". Its first
			// page label is drawn and the next flat becomes "b-1". Otherwise the current name
			// looks like "b-3": the number after index 2 is parsed and the result is "b-4".
			if(flatName.length() == 1){//当前平面需要创建

				createPage(toXpin + 200, rectWidth, 1,panel);

				flatName = flatName + "-" + 1;
			
			}else{
				flatName = ownerFlatName + "-" + (Integer.parseInt(flatName.substring(2)) + 1);
				
			}
			
			// If the flat already exists, nothing is drawn, but the method still returns true, so
			// the caller treats the page as paged.
			if(!im.checkFlatIsCreate(SyriLia.newBaseFrame,flatName)){
				int tempFlat = Integer.parseInt(flatName.substring(2));
				String flatStr = "第";
				for (int i = 1; i <= picNum; i++) {
					tempFlat = i + tempFlat -1;
					im.OpenFlat(SyriLia.newBaseFrame, ownerFlatName + "-" + tempFlat);
					createPage(toXpin + 200, rectWidth, tempFlat+1,panel);
				}
				
				// Page buttons always live on flat "a". The current flat is switched there before
				// drawing and then moved to the newest page flat, so later figures land on that
				// page.
				im.setCurrentFlat(SyriLia.newBaseFrame, "a");
				createPoke(panel, toXpin, toYpin, fromXpin, fromYpin, ownerFlatName, flatStr, tempFlat);
				
				im.setCurrentFlat(SyriLia.newBaseFrame, ownerFlatName + "-" + tempFlat);	
				
			}else{
				System.out.println("平面已经创建,名称：" + flatName);
			}
			return true;
		}
		return false;
	}

	/**
	 *<p>方法名：removeFigPoke</p>
	 * <p>描述：移除属于指定平面的打开响应图元</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param String removeFlatStr</p>
	 * <p>@return int 移除的图元数</p>
	 */
	private static int removeFigPoke(DrawPanel panel,String removeFlatStr){
		ArrayList allFigsTemp = panel.getManager().getAllFigs();

		int pageNum = 0;

		for (int i = 0; i < allFigsTemp.size(); i++) {
			Fig fig = (Fig) allFigsTemp.get(i);
			if(fig != null && fig instanceof FigPoke ){
				// Only pokes recorded in map whose owning flat name starts with removeFlatStr are
				// removed and counted.
				if(null == map.get(fig.getFigName())){
					continue;
				}else{
					if(!removeFlatStr.equals(map.get(fig.getFigName()).substring(0, 1))){
						continue;
					}
				}
				panel.getManager().getAllFigs().remove(fig);	
				pageNum ++;
			}
		}
		
		return pageNum;
	}

	/**
	 *<p>方法名：reCreateFigPoke</p>
	 * <p>描述：在平面a上重新创建翻页响应图元</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param int pageNum</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@return void</p>
	 */
	private static void reCreateFigPoke(DrawPanel panel,int pageNum,String ownerFlatName,float fromXpin,float fromYpin,float toXpin,float toYpin){
		String flatStr = "第";
		// The current flat is kept so it can be restored after the buttons are drawn on flat "a".
		Flat currentFlat = panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
		
		String strFlatName = ownerFlatName + "-" + pageNum;
		
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		
		createPoke(panel, fromXpin, fromYpin, toXpin, toYpin, ownerFlatName, flatStr, pageNum);
		
		im.setCurrentFlat(SyriLia.newBaseFrame, currentFlat.getName());	
	}

	/**
	 *<p>方法名：reCreateYFJD</p>
	 * <p>描述：移除平面c的翻页响应图元并重新创建，只执行一次</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@return void</p>
	 */
	private static void reCreateYFJD(DrawPanel panel){
		// This is one-shot: the flag is set only when more than one poke was removed, and only
		// recoverInit clears it. If one or none was removed, the next call tries again.
		if(yfjdIsRemove){
			return;				
		}
		
		int pageNum = removeFigPoke(panel, "c");
		
		if(pageNum > 1){
			yfjdIsRemove = true;
			// The page number is one less than the removed count. Button positions are offsets
			// from yfjd, which must already be set.
			reCreateFigPoke(panel, pageNum - 1, "c", yfjd.getX() + 700, yfjd.getY(), yfjd.getX() + 750, yfjd.getY() + 50);
		}
	}

	/**
	 *<p>方法名：createFlatByPicNum</p>
	 * <p>描述：按页号创建平面</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param int pictrueNum</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@return boolean</p>
	 */
	private static boolean createFlatByPicNum(DrawPanel panel,int pictrueNum,String ownerFlatName,float fromXpin,float fromYpin,float toXpin,float toYpin){
		String flatName = ownerFlatName + "-" + pictrueNum;
		String flatStr = "第";
		
		im.OpenFlat(SyriLia.newBaseFrame, flatName);	
		
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		
		createPoke(panel, fromXpin, fromYpin, toXpin, toYpin, ownerFlatName, flatStr, pictrueNum);
		
		im.setCurrentFlat(SyriLia.newBaseFrame, flatName);	
		
		return true;
	}

	/**
	 *<p>方法名：createPoke</p>
	 * <p>描述：创建翻页响应图元及页码文本</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param String flatStr</p>
	 * <p>@param int pictrueNum</p>
	 * <p>@return void</p>
	 */
	private static void createPoke(DrawPanel panel,float fromXpin,float fromYpin,float toXpin,float toYpin,String ownerFlatName,String flatStr,int pictrueNum){
		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
		
		float tempFromX = fromXpin - 200;
		float tempToX = toXpin - 200;
		// Page n's button sits at an offset of n * 100 and is labelled n + 1. For n = 2 that means
		// x = fromXpin - 200 + 200 and the label "第3页". Page 1 therefore also gets a button for
		// the base flat, labelled "第1页", at the unshifted x.
		if(pictrueNum == 1){//特殊处理第一页
			FigPoke fp = (FigPoke)PicRobot.create_FigPoke(panel, tempFromX , toYpin - fm.getHeight() ,tempToX, toYpin, null);
			map.put(fp.getFigName(), ownerFlatName);

			//创建响应事件
			createFigPokeOpenPicture(panel, fileName, ownerFlatName);

			PicRobotMethod.create_Textbox(panel, tempFromX, toYpin - fm.getHeight(), flatStr + 1 + "页", 
					AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
					AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), 
					AutoGenIntervalDefines_jk.getPropntFontColor());
			
			//第一页的标记图元
			FigPoke figPoke = (FigPoke)PicRobot.create_FigPoke(panel, tempFromX - 35, toYpin - fm.getHeight(),tempFromX - 15, toYpin, null);
			
			///关联 以便处理显示/隐藏
					figPoke.setFigsRelationship(new FigsRelationship());
					// The GZPSPARK entry tags marker pokes so they can be found later for showing
					// or hiding.
					figPoke.getFigsRelationship().getRelationHash().put(IntervalConfig.GZPSPARK, "GZPSparkValue");
		}
		
		float tempTemp = tempFromX + (pictrueNum * 100);
		
		FigPoke fp = (FigPoke)PicRobot.create_FigPoke(panel, tempTemp, toYpin - fm.getHeight(),tempToX + (pictrueNum * 100), toYpin, null);
		map.put(fp.getFigName(), ownerFlatName + "-" + pictrueNum );
		
		//创建响应事件
		createFigPokeOpenPicture(panel, fileName, ownerFlatName + "-" + pictrueNum);

		PicRobotMethod.create_Textbox(panel, tempTemp, toYpin - fm.getHeight(), flatStr + (pictrueNum+1) + "页", 
				AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), 
				AutoGenIntervalDefines_jk.getPropntFontColor());
		
		//当前页的标记图元
		FigPoke figPoke1 = (FigPoke)PicRobot.create_FigPoke(panel, tempTemp-35, toYpin - fm.getHeight(), tempTemp - 15, toYpin, null);
		
		///关联 以便处理显示/隐藏
			figPoke1.setFigsRelationship(new FigsRelationship());
			figPoke1.getFigsRelationship().getRelationHash().put(IntervalConfig.GZPSPARK, "GZPSparkValue");
	}

	/**
	 *<p>方法名：resetY</p>
	 * <p>描述：返回原坐标</p>
	 * <p>@param float y</p>
	 * <p>@return float</p>
	 */
	private static float resetY(float y){
		// y is returned unchanged.
		return y;
	}

	/**
	 *<p>方法名：createFigPokeForJava</p>
	 * <p>描述：创建响应执行java脚本事件</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param String script</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@return void</p>
	 */
	private static void createFigPokeForJava(DrawPanel panel,String script,String ownerFlatName){
		// Every FigPoke on the panel gets the script, whatever ownerFlatName is, and any earlier
		// key setting is overwritten.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if(fig instanceof FigPoke){
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					BeanShellScriptProperty beanShellScriptProperty = new BeanShellScriptProperty();
					beanShellScriptProperty.setValue(script);
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "Java语言脚本";
					obj[1] = beanShellScriptProperty;
					System.out.println("Java语言脚本 is:" + obj[0]);
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
			}
		}
	}

	/**
	 *<p>方法名：page</p>
	 * <p>描述：翻页</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float rectYPin</p>
	 * <p>@param FigRectangle fr</p>
	 * <p>@return float</p>
	 */
	private static float page(DrawPanel panel,float fromXpin,float rectYPin,FigRectangle fr){
		// Paging happens only when isPage is set and the local region is "TJ". Otherwise the y
		// position is returned unchanged.
		if(isPage && SystemConfig.getLocalRegion().equals("TJ")){
			int pageNum = 0;
			// This overload uses a fixed page height of 800, where the other uses rectBKPin.
			boolean isYFJD = createFlat(panel, fromXpin + 700, rectYPin, 800,"b",fromXpin + 750,fr.getY() + 30);
			
			if(isYFJD){
				// When paging happened, the next row restarts 40 below the top of fr.
				float y = resetY(fr.getY() + 40);
				
				reCreateYFJD(panel);
				
				return y;
			}
		}
		return rectYPin;
	}

	/**
	 *<p>方法名：page</p>
	 * <p>描述：翻页</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float rectYPin</p>
	 * <p>@param float rectBKPin</p>
	 * <p>@param FigRectangle fr</p>
	 * <p>@return float</p>
	 */
	private static float page(DrawPanel panel,float fromXpin,float rectYPin,float rectBKPin,FigRectangle fr){	
		if(isPage && SystemConfig.getLocalRegion().equals("TJ")){
			int pageNum = 0;
			boolean isYFJD = false;
			
			isYFJD = createFlat(panel, fromXpin + 700, rectYPin, rectBKPin,"b",fromXpin + 750,fr.getY() + 30);
			
			if(isYFJD){
				float y = resetY(fr.getY() + 40);
				
				reCreateYFJD(panel);
				
				return y;
			}
		}

		return rectYPin;
	}
	
	/**
	 *<p>方法名：recoverInit</p>
	 * <p>描述：恢复初始化</p>
	 * <p>@return void</p>
	 */
	private static void recoverInit(){
		// Resets the paging flags, so the next generation starts without paging and with flat "a"
		// shown.
		isPage = false;
		isSecondTemplat = false;
		isShowFlatA = true;
		yfjdIsRemove = false;
	}


	/**
	 *<p>方法名：createPage</p>
	 * <p>描述：创建页码文本</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@param int index</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@return void</p>
	 */
	private static void createPage(float toXpin,float toYpin,int index,DrawPanel panel){
		//创建换页文本
		PicRobotMethod.create_Textbox(panel,toXpin,toYpin - 20,"第" + index + "页", 
				AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), 
				AutoGenIntervalDefines_jk.getPropntFontColor());
	}

	/**
	 * 针对单一的编号类别和场合，将指定的图元从列表中删除
	 */
	public static void filterOnePinDevice(String microDevID, ArrayList<Fig> figs){
		
		String[] vlNames=null;
		String iconTypePostfixs=null;
		boolean isThisDev = false;
		
		// A null or empty setting counts as not configured.
		if(AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs() != null && !"".equals(AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs()))
		vlNames = AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs().split(",");
		
		if(AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes() != null && !"".equals(AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes()))
		iconTypePostfixs = AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes()+",";

		// With neither voltage levels nor icon types configured, figs is left untouched.
		if(vlNames==null && iconTypePostfixs == null)//没有配置类别 或 场合
			return;
		
		if(vlNames!=null){//电压等级配置了
			String conditionVL = SQLAction_jk.getkV(microDevID);
			System.out.println("电压等级："+conditionVL);
			
			for(String strVl : vlNames){
				if(strVl.equalsIgnoreCase(conditionVL)){
					isThisDev = true;
					break;
				}
			}
		}
		
		// If no voltage levels are configured, isThisDev stays false, so nothing is filtered even
		// when icon types are set.
		if(isThisDev==false)
			return;
		
		//电压等级符合条件
		ArrayList<Fig> newAddFigs = new ArrayList<Fig>();
		
		//将类型符合的图元加入待删除列表
		for(int i=0;i<figs.size();i++){
			Fig fig_i = figs.get(i);
			if(fig_i instanceof FigIcon && iconTypePostfixs.indexOf(((FigIcon)fig_i).getIconType().getType_postfix()+",")!=-1){
				newAddFigs.add(fig_i);
			}
		}

		ArrayList<Fig> listLines = new ArrayList<Fig>();
		for(int i=0;i<figs.size();i++){
			
			Fig fig_i = figs.get(i);
			Fig src = null;
			Fig dst = null;
			// *************** Fig类型分开处理
			if (fig_i instanceof FigZigLine) {
				FigZigLine fzl = (FigZigLine) fig_i;
				src = fzl.getSrcOwner();
				dst = fzl.getDstOwner();
			} else if (fig_i instanceof FigConnectLine) {
				FigConnectLine fcl = (FigConnectLine) fig_i;
				src = fcl.getSrcOwner();
				dst = fcl.getDstOwner();
			} 
			
			if( newAddFigs.contains(src) || newAddFigs.contains(dst) ){
				listLines.add(fig_i);
			}
			
		}
		
		//从列表中删除指定的图元
		figs.removeAll(newAddFigs);
	}
}
