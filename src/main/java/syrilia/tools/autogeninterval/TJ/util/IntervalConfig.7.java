package syrilia.tools.autogeninterval.TJ.util;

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
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.util.FileInfo;
import support.SystemConfig;

public class IntervalConfig
{
	public static String fileName;
	/**
	 * Maps a fig name to a flat key ("b") or numbered flat ("b-2") for every poke made by
	 * createPoke. createFigPokeOpenPicture and removeFigPoke look pokes up here, and recoverInit
	 * does not clear it.
	 */
	private static Map<String, String> map;

	/**
	 * im and yfjd are dereferenced by the paging methods and must be set before those run.
	 */
	private static IntervalManager im;
	public static boolean isSecondTemplat;
	public static boolean isPage;
	public static boolean isShowFlatA;
	private static FigRectangle yfjd;
	private static boolean yfjdIsRemove;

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
					num = i + num - 1;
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
}
