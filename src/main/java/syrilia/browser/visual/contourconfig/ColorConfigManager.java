package syrilia.browser.visual.contourconfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 
 * 这个类用来实现颜色配置文件的读取与写入
 * 配置文件为contourcfg.xml
 * 两种取值方法:
 * 1 getGroup(picturename, kindId) 取一个组
 * 2 getDefaultGroup() 取默认的一组
 * 两种赋值方法:
 * 1 saveGroup(Group g) 保存一组
 * 2 setToDefault(Group g) 将某组内容设为默认
 *
 */
public class ColorConfigManager {
	//单例对象,只能通过getColorConfigManager()获取
	private static ColorConfigManager manager = null;
	//配置文件名
	private static final String configfilename = "contourcfg.xml";
	//只有ht保存了数据,键为picturename+kindId
	private Hashtable ht = new Hashtable();
	/**
	 * 如果配置文件不存在则创建并写入默认配置
	 * 然后将配置文件的内容读入ht中
	 *
	 */
	private ColorConfigManager() {
		// Must run before load(). Without a file, read() returns an empty list, no "default" key
		// exists, and getGroup() and getDefaultGroup() then fail on the null default.
		checkConfigFile();
		load();
	}
	/**
	 * 该方法作用是：如果配置文件不存在则创建并写入默认配置
	 */
	private void checkConfigFile(){
		if(!XMLTool.check(configfilename)){
			writeDefaultConfig(configfilename);
		}
	}
	/**
	 * 将configfile中的内容读到ht
	 */
	private void load(){
		ArrayList arraylist = XMLTool.read(configfilename);
		for(int i =0;i<arraylist.size();i++){
			Group group = (Group)arraylist.get(i);
			// Key is picturename and kindId joined as text. The default group written by
			// writeDefaultConfig has kind "", so its key is just "default". A later entry with the
			// same key replaces an earlier one.
			ht.put(group.getPicturename()+group.getKindId(), group);
		}
	}
	/**
	 * 将全部内容写入配置文件
	 *
	 */
	public void write(){
		ArrayList arraylist = new ArrayList();
		Enumeration e = ht.keys();
		while(e.hasMoreElements()){
			String key = (String)e.nextElement();
			arraylist.add((Group)ht.get(key));
		}
		// Hashtable key order is unspecified. Sorting by picturename, and each mode list by
		// ColorItem order, keeps the file layout predictable.
		sortGroupList(arraylist);
		XMLTool.write(configfilename,arraylist);
	}
	/**
	 * 创建获取配置文件的运行期对象
	 *
	 */
	private static void createColorConfigManager(){
		manager = new ColorConfigManager();
	}
	/**
	 * 想获取manager对象,必须通过此方法
	 */
	public static ColorConfigManager getColorConfigManager(){
		if(manager == null){
			createColorConfigManager();
		}
		return manager;
	}
//======================================
	private void sortGroupList(ArrayList list) {
		Collections.sort(list);
		for(int i =0;i<list.size();i++){
			Group g = (Group)list.get(i);
			Collections.sort(g.getConfigList(Group.MODE_ABSOLUTE_AREA));
			Collections.sort(g.getConfigList(Group.MODE_ABSOLUTE_GRADUAL));
			Collections.sort(g.getConfigList(Group.MODE_RATIO_AREA));
			Collections.sort(g.getConfigList(Group.MODE_RATIO_GRADUAL));
		}
	}
//======================================
	/**
	 * 想获取Group对象,必须通过此方法
	 * 每组包含4个表,分别为绝对值面积法,绝对值梯度法,相对值面积法,相对值梯度法
	 */
	public Group getGroup(String type,String kindId){
		// A missing entry falls back to a copy of the "default" group, relabelled with the
		// asked-for name and kindId. It is not stored until saveGroup() is called.
		Group g = (Group)ht.get(type+kindId);
		Group returnvalue = null;
		if(g == null){
			//复制default对应的内容
			returnvalue = (Group)((Group)ht.get("default")).clone();
			returnvalue.setPicturename(type);
			returnvalue.setType(Group.GROUPTYPE_CONFIG);
			returnvalue.setKindId(kindId);
		}else
		{
			//返回g的副本,不影响保存的值
			returnvalue = (Group)g.clone();
		}
		return returnvalue;
	}
	/**
	 * 获得默认的Group对象
	 */
	public Group getDefaultGroup(){
		Group returnvalue = (Group)((Group)ht.get("default")).clone();
		returnvalue.setType(Group.GROUPTYPE_CONFIG);
		return returnvalue;
	}
	/**将某个Group对象设置为默认*/
	public void setToDefault(Group g){
		Group gdefault = (Group)g.clone();
		// The kindId of g is kept, so the key becomes "default"+kindId. Only a group with an empty
		// kindId replaces the one getDefaultGroup() reads.
		gdefault.setPicturename("default");
		gdefault.setType(Group.GROUPTYPE_DEFAULT);
		saveGroup(gdefault);
	}
	/**
	 * 保存某个Group对象
	 * @param g
	 */
	public void saveGroup(Group g){
		// Stores a copy, so later changes to g's lists do not reach ht. Changes stay in memory
		// until write() is called.
		Group gg = (Group)g.clone();
		String key = g.getPicturename() + g.getKindId();
		ht.put(key, gg);
	}
//===============功能的分界线=========================
	/**
	 * 若configfile无文件则调用
	 *
	 */
	private void writeDefaultConfig(String filename){
		String type = "defaultconfig";
		String picturename = "default";
		String currentmode = DefaultConfig.getDefaultMode();
		String kind = "";
		ArrayList Absolute_Area_ConfigList = DefaultConfig.createDefault_Absolute_Area_ConfigList();
		ArrayList Absolute_Gradual_ConfigList = DefaultConfig.createDefault_Absolute_Gradual_ConfigList();
		ArrayList Ratio_Area_ConfigList = DefaultConfig.createDefault_Ratio_Area_ConfigList();
		ArrayList Ratio_Gradual_ConfigList = DefaultConfig.createDefault_Ratio_Gradual_ConfigList();

		// Only one group is written: type defaultconfig, picturename "default", kind "". That is
		// exactly what the "default" lookups need.
		Group t = new Group(type, Absolute_Area_ConfigList, Absolute_Gradual_ConfigList, Ratio_Area_ConfigList, Ratio_Gradual_ConfigList, picturename, currentmode, kind);
		ArrayList arraylist = new ArrayList();
		arraylist.add(t);
		XMLTool.write(configfilename,arraylist);
	}
	private void printHt(Hashtable h) {
		int i = 0;
		Enumeration e = h.keys();
		while (e.hasMoreElements()) {
			i++;
			Object key = e.nextElement();
			Object value = h.get(key);
			System.err.println(i+"  " + key + "  " + value);
		}
	}
}
