package syrilia.tools.autogeninterval.LN.util;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigsRelationship;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.BhxhBean;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import syrilia.util.FileInfo;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfigLN {

	public static String fileName=null;//保存导出的路图文件名
	private static Map<String, String> map=new HashMap<String, String>();
	
	private static boolean yfjdIsRemove=false;//预分节点是否是删除元件状态
	public static boolean isShowFlatA=true;//是否当页开关打开或者关闭，是否显示扁A
	
	/** 是否生成的间隔配置第二个或之后的模板 */
	public static boolean  isSecondTemplat=false;
	/** 配置表中是否生成的是新页面 */
	public static boolean isPage=false;
	
	/** 是否需要创建当页预分节点*/
	public static boolean isCreateFlat=false;
	
	/**
	 * Both x values are moved 200 px left first. Page 1 also gets its own link, label "1页" and
	 * spark poke. Each page n gets a link at x + n*100 labelled n+1 页, keyed in map as attr-n. For
	 * example, pokeX 1000 and pageCount 2 give a link at 1000 labelled "3页".
	 */
	private static void createPoke(DrawPanel drawPanel_jk,float pokeX,float pokeY,float pokeX2,float pokeY2,String attr,String str,int pageCount){
		FontMetrics fontM=drawPanel_jk.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),Font.BOLD,
				AutoGenIntervalDefines_jk.getPropntFontSize()));
		pokeX=pokeX-200;
		pokeX2=pokeX2-200;
		float newX;
		float newX2;
		if(pageCount==1){
			//建立的引接线
			FigPoke figpoke=PicRobot.create_FigPoke(drawPanel_jk, pokeX, pokeY2-fontM.getHeight(), pokeX2, pokeY2, null);
			// Maps the poke's figure name to the attribute; map is static, so entries build up
			// across calls and recoverInit does not clear it.
			map.put(figpoke.getFigName(), attr);
			createFigPokeOpenPicture(drawPanel_jk,fileName,attr);		
			PicRobotMethod.create_Textbox(drawPanel_jk, pokeX, pokeY2-fontM.getHeight(),str+"1"+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
					AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
			// Small poke 35 to 15 px left of the label, marked with the GZPSpark relation.
			figpoke=PicRobot.create_FigPoke(drawPanel_jk, pokeX-35, pokeY2-fontM.getHeight(), pokeX-15, pokeY2,null);
			figpoke.setFigsRelationship(new FigsRelationship());
			figpoke.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
			
		}
		newX=pokeX+pageCount*100;
		newX2=pokeX2+pageCount*100;
		FigPoke figpoke=PicRobot.create_FigPoke(drawPanel_jk, newX, pokeY2-fontM.getHeight(), newX2, pokeY2, null);	
		map.put(figpoke.getFigName(), attr+"-"+pageCount);
		createFigPokeOpenPicture(drawPanel_jk,fileName,attr+"-"+pageCount);
		PicRobotMethod.create_Textbox(drawPanel_jk, newX, pokeY2-fontM.getHeight(),str+(pageCount+1)+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
		figpoke=PicRobot.create_FigPoke(drawPanel_jk, newX-35, pokeY2-fontM.getHeight(), newX-15, pokeY2,null);
		figpoke.setFigsRelationship(new FigsRelationship());
		figpoke.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
	
	
	}
	
	/**
	 *  返回原样的y值
	 */
	private static float resetY(float pre_y) {
		return pre_y;
	}
	
	
	/**
	 * 为画面中所有的FigPoke设置Java语言脚本
	 * @param drawPanel_jk
	 * @param jwechzgz 脚本内容
	 * @param str
	 */
	private static void createFigPokeForJava(DrawPanel drawPanel_jk, String jwechzgz, String str) {
		ArrayList<Fig> allFigs=drawPanel_jk.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig=allFigs.get(i);
			if(fig instanceof FigPoke){
				FigPoke figPoke=(FigPoke)fig;
				KeySetProperty keySetProperty=new KeySetProperty();
				BeanShellScriptProperty beanShellScriptProperty=new BeanShellScriptProperty();
				beanShellScriptProperty.setValue(jwechzgz);
				Object[] val=new Object[]{new Object(),new Object()};
				val[0]="Java语言脚本";
				val[1]=beanShellScriptProperty;
				System.out.println("Java语言脚本 is:"+val[0]);
				keySetProperty.setValue(val);
				figPoke.setKeySetProperty(keySetProperty);
			}
		}
		
	}
	
	
	/**
	 * 监测是否需要分页 
	 */
	private static float page(DrawPanel drawPanel_jk, float pre_x,float preY,FigRectangle rc) {
		if(isPage){
			int pageCount=0;
			if(createFlat(drawPanel_jk, pre_x+700, preY, 800, "b", pre_x+750, rc.getY()+30)){
				preY=resetY(rc.getY()+40);
				reCreateYFJD(drawPanel_jk);
			}
		}
		return preY;
	}
	
	/**
	 * 监测是否需要分页 
	 */
	public static float page(DrawPanel drawPanel_jk, float pre_x, float pre_y, float x2, FigRectangle rc) {
		if(isPage){
			int pageCount=0;
			if(createFlat(drawPanel_jk, pre_x+700, pre_y, x2, "b", pre_x+750, rc.getY()+30)){
				isCreateFlat=true;
				pre_y=resetY(rc.getY()+40);
				reCreateYFJD(drawPanel_jk);
			}
		}
		return pre_y;
	}
	
	
	/**
	 * 恢复到初始值
	 */
	private static void recoverInit() {
		isPage=false;
		isSecondTemplat=false;
		isShowFlatA=true;
		yfjdIsRemove=false;
	}
	/**
	 * 创建页面标签
	 */
	private static void createPage(float startX,float preY,int index,DrawPanel drawPanel_jk) {
		// The label is drawn 20 px above preY.
		PicRobotMethod.create_Textbox(drawPanel_jk, startX, preY-20, "第"+index+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1)
				, AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
				AutoGenIntervalDefines_jk.getPropntFontColor());
	}
	
	/**
	 * 去掉光字牌名称前的区域名
	 * @param bhxh 光字牌列表
	 */
	private static void getShortPropntString(Vector<BhxhBean> bhxh) {
		for (int i = 0; i < bhxh.size(); i++) {
			String  rawData = bhxh.get(i).getName();
			String  shortPropnt = RegionDivisionFunction.getPropntNameByRegion(rawData);
			bhxh.get(i).setName(shortPropnt);
		}
	}
	
	/**
	 * 画间隔标准 变通信状态
	 * @param jgbzRc 变区域 RC（即"#n间隔标准变小区域名"的RC）
	 */
	public static void drawTXZT(FigRectangle jgbzRc,DrawPanel drawPanel_jk,String devid){
		
		if(jgbzRc == null){
			return;
		}
		//查找通信状态信息 
		HashMap<String,Vector<TxztBean>> table = new HashMap<String,Vector<TxztBean>>();
		// Nothing is drawn for a null rectangle or an empty query result.
		table= queryTXZTRelaysigByDevId(devid);
		if(table.isEmpty()){
			return;
		}
		
		//合并成一个列表 作为画图参数
		Vector<TxztBean> drawParams = new Vector<TxztBean>();  
		// Lists are concatenated in HashMap key order; null or empty lists are skipped.
		for(String str:table.keySet()){
			Vector<TxztBean> temp = table.get(str);
			if(temp==null ||temp.isEmpty())
				continue;
			drawParams.addAll(temp);
		}
		
		float drawY = jgbzRc.getY();
        //查找画面中文本为“通讯状态”的textbox
		ArrayList<Fig> allFigs=drawPanel_jk.getManager().getAllFigs();
       	// Uses the first "通讯状态" textbox as the start height, or the rectangle's top if there is
       	// none.
       	for (int i = 0; i < allFigs.size(); i++) {
       		if(allFigs.get(i) instanceof FigTextbox){
       			FigTextbox figbox = (FigTextbox)allFigs.get(i);
       			if("通讯状态".equals(figbox.getTextString())){
       				drawY = figbox.getRightLowY(); 
       				break;
       			}
       		}
       	}
		
    	//画通信状态 
		drawTxztLine(drawPanel_jk,drawParams, jgbzRc.getLeftTopX()+10, drawY+15, jgbzRc.getRightLowX(), jgbzRc.getRightLowY(),jgbzRc);
		
		// Adjusts and redraws the rectangle after the lines are added.
		jgbzRc.adjust();
		jgbzRc.redraw();
    	
    }
	
	/**
	 * 画间隔标准 变光字牌
	 * @param jgbzRc 变区域 RC（即"#n间隔标准变小区域名"的RC）
	 * @param bhLineNum 每行放置的光字牌个数
	 */
	public static void drawBusPropnt(FigRectangle jgbzRc,DrawPanel drawPanel_jk,int bhLineNum,Vector<BhxhBean> bhxh){
		if(bhxh.size()==0){
			return;
		}
		
		// Falls back to the rectangle's top when no "光字牌" textbox exists; only the first match is
		// used.
		float drawY = jgbzRc.getLeftTopY();//画线y
		ArrayList<Fig> allFigs=drawPanel_jk.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			if(allFigs.get(i) instanceof FigTextbox){
				FigTextbox figbox = (FigTextbox)allFigs.get(i);
				if("光字牌".equals(figbox.getTextString())){
					drawY = figbox.getRightLowY();
					break;
				}
			}
		}
		float topY = drawY+20;
		SVGExchangeAttribute svgLineAttr = new SVGExchangeAttribute();
		svgLineAttr.setStokeColor(jgbzRc.getOriginalColor());
		svgLineAttr.setLineWidth(jgbzRc.getLineWidth());
		svgLineAttr.setLineStyle(jgbzRc.getLineStyle());
		//画光字牌区域的上部线
		PicRobot.create_Line(drawPanel_jk, jgbzRc.getX(), topY, jgbzRc.getX() + jgbzRc.getW(),topY, svgLineAttr);
		
		//1.先把每类光字牌放到map的相应位置
		HashMap<String,Vector<BhxhBean>> gzp=new HashMap<String,Vector<BhxhBean>>();
		String propntCat=AutoGenIntervalDefines_jk.getPropntCat();
		if(propntCat.contains("Ⅰ类")){
			gzp.put("Ⅰ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅱ类")){
			gzp.put("Ⅱ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅲ类")){
			gzp.put("Ⅲ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅳ类")){
			gzp.put("Ⅳ类", new Vector<BhxhBean>());
		}
		if(propntCat.contains("Ⅴ类")){
			gzp.put("Ⅴ类", new Vector<BhxhBean>());
		}
		
		BhxhBean bean=null;
		//1. 把gzp放到map的相应位置
		for (int i = 0; i < bhxh.size(); i++) {
			bean=bhxh.get(i);
			if(("1").equals(bean.getPri_flags())){
				if(gzp.get("Ⅰ类")!=null){
					gzp.get("Ⅰ类").add(bean);
				}
				
			}else{
				if(("2").equals(bean.getPri_flags())){
					if(gzp.get("Ⅱ类")!=null){
						gzp.get("Ⅱ类").add(bean);
					}
					
				}else{
					if(("3").equals(bean.getPri_flags())){
						if(gzp.get("Ⅲ类")!=null){
							gzp.get("Ⅲ类").add(bean);
						}
						
					}else{
						if(("4").equals(bean.getPri_flags())){
							if(gzp.get("Ⅳ类")!=null){
								gzp.get("Ⅳ类").add(bean);
							}
							
						}else{
							if(gzp.get("Ⅴ类")!=null){
								gzp.get("Ⅴ类").add(bean);
							}
							
						}
					}
				}
			}
		}
		//1.先把每类光字牌放到map的相应位置---->完
		
		float iconH=PicRobotMethod.getSavedFile(drawPanel_jk.getBaseFrame().getDomainManager().getDomainName(), new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage())).getHight();
		//2.判断光字牌放完后他的上下距离是否<预定的 如果<则缩减 否则不变
		int row=0;
		float homeSize=0;
		if(gzp.get("Ⅰ类")!=null&&gzp.get("Ⅰ类").size()>0){
			// Number of rows is the ceiling of size over bhLineNum, so bhLineNum must be positive.
			// For 7 icons and 3 per row, x = 3, adding 2 row gaps and 3 icon heights.
			int x=gzp.get("Ⅰ类").size()/bhLineNum+(gzp.get("Ⅰ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		if(gzp.get("Ⅱ类")!=null&&gzp.get("Ⅱ类").size()>0){
			int x=gzp.get("Ⅱ类").size()/bhLineNum+(gzp.get("Ⅱ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		if(gzp.get("Ⅲ类")!=null&&gzp.get("Ⅲ类").size()>0){
			int x=gzp.get("Ⅲ类").size()/bhLineNum+(gzp.get("Ⅲ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		if(gzp.get("Ⅳ类")!=null&&gzp.get("Ⅳ类").size()>0){
			int x=gzp.get("Ⅳ类").size()/bhLineNum+(gzp.get("Ⅳ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		 
		if(gzp.get("Ⅴ类")!=null&&gzp.get("Ⅴ类").size()>0){
			int x=gzp.get("Ⅴ类").size()/bhLineNum+(gzp.get("Ⅴ类").size()%bhLineNum==0?0:1);
			homeSize=homeSize+(x-1)*(AutoGenIntervalDefines_jk.getPropntHeight())+x*(iconH);
		}
		
		float calculate=(jgbzRc.getRightLowY()-(topY))-homeSize;
		int typeNum=0;
		typeNum=typeNum+((gzp.get("Ⅰ类").size()==0)?0:1)
				+((gzp.get("Ⅱ类").size()==0)?0:1)+((gzp.get("Ⅲ类").size()==0)?0:1)+((gzp.get("Ⅴ类").size()==0)?0:1);
		float spaceSize=20;
		// When the icons fit, the leftover height is split into two gaps per counted category; for
		// example, 240 px over 3 categories gives 40. When they do not fit, the gap stays at 20.
		if(calculate>=0){
			spaceSize=calculate/(typeNum*2);//取两个中间的 当然也可以取其他的 为了美观均分
		}//else spaceSize  ,不需要从新计算了
		//2.判断光字牌放完后他的上下距离是否<预定的 如果<则缩减 否则不变---->完
		
		//3.从start的y开始放
		float start_y=topY+20;  
		float zp_x=jgbzRc.getLeftTopX()+10;
		float start_x=jgbzRc.getLeftTopX()+50+30;
		float y_add=20;
		float x_add=0;
		// Each icon column is (width - 30) / bhLineNum wide; a 630 px rectangle with 4 per row
		// gives 150.
		float w=(jgbzRc.getW()-30)/bhLineNum;//每个光字牌所占的宽度
		Set<String> typeGroup=gzp.keySet();
		
		//页数大于9时分隔线不再上移
		int pageCount=haveCreatePage(gzp);
		
		//遍历分类
		for (int i = 0; i <5; i++) {
			String key=PrnptLevel.getLevelName(i);
			Vector<BhxhBean> value=gzp.get(key);
			String type=key;//当前类型
			if((value==null||value.isEmpty())){
				continue;
			}
			//按首字排序
			Collections.sort(value, new FistWordComparator());
			
			//放当前类型的光字牌
			for (int j = 0; j < value.size(); j++) { 
				//放入框
				x_add=(j%bhLineNum)*w ;
				if(j==0){
					//打印几类
					PicRobotMethod.create_Textbox(drawPanel_jk, zp_x, start_y, type, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				//在这里来分页  因为不知道本页有多少行 
				isCreateFlat=false;
				start_y=page(drawPanel_jk, start_x+x_add, start_y, jgbzRc.getRightLowY()-50, jgbzRc);
				if(isCreateFlat){
					start_y=topY+y_add;
					//重画上部线
					PicRobot.create_Line(drawPanel_jk, jgbzRc.getX(), topY, jgbzRc.getX() + jgbzRc.getW(),topY, svgLineAttr);
					PicRobotMethod.create_Textbox(drawPanel_jk, zp_x, start_y, type, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				//在创建元件时是以RC的左上角为基准点 所以 RC的左上角对应 光字牌外框的左上角
				String desFile = AutoGenIntervalDefines_jk.getPropntIconSndPage();
				FileInfo icon = new FileInfo(desFile);
				FigIcon figIcon = PicRobotMethod.create_FigIcon(drawPanel_jk,icon,start_x+x_add, start_y);
				/* ---------------------设置动画--------------------*/
				figIcon.setRecordname(new KeyID(((BhxhBean)value.get(j)).getId()).deriveID("confirm_flags").getKeyID());
				KeyID keyID = new KeyID(((BhxhBean)value.get(j)).getId()).deriveID("qual");
				figIcon.getCondition_key().put("v$status", keyID.getKeyID());
				String iconType = null;
				if (icon != null) {
					iconType = GConvertFromStr.convertIconTypeFileName(icon.getFileName());
				}
				// The icon type is looked up by the file's extension with a leading dot.
				IconType type1 = IconTypeParser.getIconType("."+iconType);
				figIcon.setIconType(type1);
				
				if(type1 == null){
					System.out.println();
				}
				
				/*------------------设置动画 --------------------------*/
				String data= ((BhxhBean)value.get(j)).getName();//图标对应的文本
				//把refworddata段名去掉
				if(data.indexOf(".")!=-1){
					data=data.substring(data.indexOf(".")+1);
				}
				if(data.indexOf(".")!=-1){
					data=data.substring(data.indexOf(".")+1);
				}
				//把最后一个"."及其后的部分去掉
				if(data.lastIndexOf(".")!=-1){
					data=data.substring(0,data.lastIndexOf("."));
				}
				FontMetrics fontX=drawPanel_jk.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),Font.PLAIN,AutoGenIntervalDefines_jk.getPropntFontSize()));
				int length=SwingUtilities.computeStringWidth(fontX, data);
				int gap=10;
				// Text wider than the icon minus 40 px is squeezed horizontally, then shifted left
				// by half its box width times (1 - scale) to recenter it. With 80 px available and
				// a 100 px string, the scale is 0.8.
				if(length>figIcon.getW()-gap-30){
					//放缩 并且居中
					//看看 放缩倍数
					float zoomScleX=(float)(figIcon.getW()-gap-30)/length;
					FigTextbox figText=PicRobotMethod.create_Textbox(drawPanel_jk,start_x+x_add+gap, start_y + 5, data, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
					figText.setZoomScaleX(zoomScleX);
					figText.move((-1)*((figText.getRightLowX()-figText.getLeftTopX())/2)*(1-zoomScleX), 0);
				}else{
					PicRobotMethod.create_Textbox(drawPanel_jk,start_x+x_add+gap, start_y + 5, data, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD()
							, AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				//换行
				if(j> 0 && j!=value.size()-1 &&j%bhLineNum == (bhLineNum-1)){
					start_y+=(AutoGenIntervalDefines_jk.getPropntHeight()+figIcon.getH());
				}
			}
			//一个种类放完后画分隔线
			float line_y = 0;
			// Above nine pages the separator sits at full spacing; otherwise it is raised by 25
			// px.
			if(pageCount>9){
				line_y=start_y+iconH+(spaceSize/2);
			}else{
				line_y=start_y+iconH+(spaceSize/2)-25;
			}
			//画一个线
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$"+start_y);
			PicRobot.create_Line(drawPanel_jk, jgbzRc.getX(), line_y , jgbzRc.getX() + jgbzRc.getW(),line_y, svgLineAttr);
			//预换行
			start_y=line_y+y_add;
		}
		recoverInit();
		//3.从start的y开始放----->完
	}
	
	
	
	/**
	 * 光字牌类别枚举
	 */
	private static enum PrnptLevel{
		FIRST("Ⅰ类",0),
		SECOND("Ⅱ类",1),
		THREE("Ⅲ类",2),
		FOUR("Ⅳ类",3),
		FIVE("Ⅴ类",4);
		private String levelName;
		private int index;
		private PrnptLevel(String name,int index){
			this.levelName=name;
			this.index = index;
		}
		
		//通过索引得到光字牌类型
		public static String  getLevelName(int name){
			for(PrnptLevel str : PrnptLevel.values()){
				if(str.getIndex()==name){
					return str.levelName;
				}
			}
			return null; 
		}
		
		private int getIndex(){
			return index;
		}
		
		public String getLevelName() {
			return levelName;
		}
		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		
	}
	
	/**
	 * 测量表格插入字符串
	 */
	static class MeasureTableBean{
		private String keyid="";
		private LNIntervalCfgBean measureBean=new LNIntervalCfgBean();
		
		public MeasureTableBean(){
			measureBean.setAttrName("  ");
		}

		public String getKeyid() {
			return keyid;
		}

		public void setKeyid(String keyid) {
			this.keyid = keyid;
		}

		public LNIntervalCfgBean getMeasureBean() {
			return measureBean;
		}

		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			this.measureBean = measureBean;
		}
		
	}
	
	/**
	 * 测量表格插入字符串
	 */
	static class TranBodyMeasureTableBean extends MeasureTableBean{
		public TranBodyMeasureTableBean() {
			super();
		}
		private String text;
		public String getKeyid() {
			return super.getKeyid();
		}

		public void setKeyid(String keyid) {
			super.setKeyid(keyid);
		}

		public LNIntervalCfgBean getMeasureBean() {
			return super.getMeasureBean();
		}

		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			super.setMeasureBean(measureBean);
		}
		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
		
	}
}
