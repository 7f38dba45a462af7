/*
 * Turns the figures on a drawing panel into their dynamic form. Database linkages are looked up by
 * id in the manager's figure index and passed to each figure that is a DynamicObject.
 * Historical-data linkages drive the element parts of visible figure elements, and substation
 * text, formula, voltage and colour values are applied through a new attribute object for each
 * figure. The static helpers evaluate conditions: castTo turns text into a String or Double by
 * type code, compare applies a LogicSymbol code, and translateDynamicConditionalAttribute applies
 * an attribute only when its test passes.
 */
package syrilia.browser.control;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicColorAttribute;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.DynamicFlatAttribute;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.DynamicScalingAction;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDataLinkage;
import syrilia.dynamic.LogicSymbol;
import syrilia.dynamic.VoltageAttribute;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.primitive.SavedFile;

import support.custominfo.StatusInfo;

/***
 * 图元部件转换器
 *
 */
public class FigElementDynamicRenderer {
	/**
	 * 错误标示
	 */
	private static final String ERROR =  "error";
	/**
	 * Supplies the manager behind every lookup and is handed to each change call.
	 */
	private DrawPanel drawPanel;
	
	public FigElementDynamicRenderer(DrawPanel drawPanel){
		this.drawPanel =drawPanel;
	}
	
	/***
	 *  进行静态关联属性动态化转换处理方法声明
	 */
	
	/**
	 * 转换所有图元部件
	 */
	public void translateElementParts(){
		// Linkages are keyed by id before translation, so if two linkages share an id the later
		// one replaces the earlier.
		ArrayList alls =drawPanel.getManager().getLayManager().get_All_DBLinkages();
		Hashtable<Long,DBlinkage> hash =new Hashtable<Long, DBlinkage>();
		for(DBlinkage db: (ArrayList<DBlinkage>)alls){
			hash.put(db.getId(), db);
		}
		translateElementParts(hash);
	}
	
	
	/**
	 * 通过图元关联来转换图元部件
	 * @param hash
	 */
	public void translateElementParts(Hashtable<Long,DBlinkage> hash){
		// Maps a figure id to its Fig. A linkage with no indexed figure gives null, which fails
		// the instanceof test and is skipped.
		Hashtable indexFigs= this.drawPanel.getManager().getIndexFigs();
		for(DBlinkage db:hash.values()){
			Fig fig = (Fig)indexFigs.get(db.getId());
			if(fig instanceof DynamicObject){
				((DynamicObject) fig).change(db, drawPanel);
			}
		}	
	}
	
	
	
	/**
	 * 通过历史数据关联来转换图元部件
	 */
	public void translateHisDataElementParts() {
		
		Hashtable indexFigs = this.drawPanel.getManager().getIndexFigs();
		// Every visible element is checked against every visible history linkage, so the cost
		// grows as elements times linkages.
		ListIterator<FigElement> it = drawPanel.getManager().getAllVisibledFigElements().listIterator();
		
		ArrayList alls = drawPanel.getManager().getAllVisibledHisDataLinkages(); 
		
		while(it.hasNext()) {
			
			FigElement ele = it.next();
			
			for(HisDataLinkage hd:(ArrayList<HisDataLinkage>)alls) {
				
				if(ele.getId()==hd.getId()) {
					
					// This may be null if the index lacks the id; it is passed to the parts
					// unchanged.
					Fig fig = (Fig)indexFigs.get(hd.getId());//根据图元id取图元图元对象
					
					for(ElementPartBase elp:ele.getElementPart()) {
						
						elp.change(hd,fig,this.drawPanel);
					}
				}
			}
		}
	}
	
	
	/***
	 * 刷新变电站主接线枝节信息
	 * 更新变电站主接线图中图元的电压等级和普通属性
	 * 
	 * 动态属性：颜色（全）；静态属性：更新
	 */
	public void updataFigSubStation(Vector<Hashtable> flatTextHashtable){
		
		Fig lastfig=null;
		
		// The method expects at least four tables in fixed order: plain text, formula text, spare
		// text, then StatusInfo by figure. Vector.get throws if any index is missing.
		DynamicFlatAttribute da =null;
		
		
		//遍历刷新普通属性内容
		Hashtable<Fig,String> ht1 =flatTextHashtable.get(0);
		
		for(Fig fig:ht1.keySet()){
			
			String result =ht1.get(fig);
			
			// Null, empty or whitespace-only results leave the figure unchanged. Each figure gets
			// a fresh attribute object, so no state carries between figures.
			if(result!=null&&result.trim().length()>0){
				
				da =new DynamicFlatAttribute((byte)4);//普通属性动态化实例				
				da.change(fig, result, this.drawPanel);				
			}
		}
		
		
		//遍历刷新数字化公式属性内容
		Hashtable<Fig,String> ht2 =flatTextHashtable.get(1);
		
		DynamicFormattedField dynFormatFlatAttr =null;
		
		for(Fig fig:ht2.keySet()){
			
			String result = ht2.get(fig);
			
			if(result!=null&&result.trim().length()>0){
				
				dynFormatFlatAttr = new DynamicFormattedField((byte)1);//数字化公式属性动态化实例				
				dynFormatFlatAttr.change(fig, result, this.drawPanel);				
			}
		}
		
		
		//遍历刷新备用属性内容
		Hashtable<Fig,String> ht3 =flatTextHashtable.get(2);
		
		// The third table gets the same plain-attribute handling as the first.
		for(Fig fig:ht3.keySet()){
			
			String result =ht3.get(fig);
			
			if(result!=null&&result.trim().length()>0){
				
				da =new DynamicFlatAttribute((byte)4);//普通属性动态化实例				
				da.change(fig, result, drawPanel);				
			}
		}
		
		//遍历刷新所有动态颜色属性及颜色内容
		Hashtable<Fig,StatusInfo> ht4 =flatTextHashtable.get(3);
		
		DynamicColorAttribute dynamicattribute = null;
		
		VoltageAttribute dynVoltattribute = null;
		
		for(Fig fig:ht4.keySet()){
		
			StatusInfo statusinfo=ht4.get(fig);
			
			// A null status skips both the voltage and the colour update for that figure.
			if(statusinfo!=null){
				
				//动态电压等级属性实例
				if(fig.getVolType()!=null){
					
					dynVoltattribute = new VoltageAttribute((byte)6);
					dynVoltattribute.setPlaneName("0");
					dynVoltattribute.change(fig, fig.getVolType(), drawPanel);
				}else if(fig.volTypeLists!=null){
					
					for (int i = 0; i < fig.volTypeLists.size(); i++) {
						
						dynVoltattribute = new VoltageAttribute((byte)6);
						dynVoltattribute.setPlaneName(i +"");
						dynVoltattribute.change(fig, fig.getVolTypeLists().get(i), drawPanel);
					}
				}
				
				//动态颜色属性实例
				dynamicattribute = new DynamicColorAttribute((byte)3);					
				// The plane name follows the status index, so status index 2 draws on plane "2".
				dynamicattribute.setPlaneName(statusinfo.getStatusIndex()+"");			
				dynamicattribute.change(fig, statusinfo, drawPanel);	
			}			
		}		
	}
	
	
	
	/**
	 * 条件属性动态化转换处理
	 * 1.根据Linkage传过来的参数进行条件测试
	 * 2.若不符合条件Return "false"
	 * 3.若符合条件执行changeDynamicAttribute，并Return"true"
	 * 
	 *@ 功能具体实现：DynamicConditionalAttribute 具体的转换
	 *
	 */
	public static boolean translateDynamicConditionalAttribute(DynamicConditionalAttribute dca,DBlinkage dbl,SavedFile sf,FigPrimitive figPrimitive){
		// The attribute is also passed as the first argument of its own changeDynamicAttribute.
		if(dca.test(dbl)){
			dca.changeDynamicAttribute(dca, sf, figPrimitive);
			return true;
		}
		return false;
	}
	
	
	/***
	 * 图元动态缩放
	 */
	public void translateDynamicScaleAction(DynamicScalingAction dsa,DBlinkage dbl,Fig fig){
		//TODO 缩放功能
	}
	
	/***
	 * 大小比较处理过程
	 * @param d1
	 * @param d2
	 * @param type  运算符
	 * @return
	 */
	public static boolean compare(Object d1,Object d2,LogicSymbol type) {
		int i = 0;
		boolean compared = false;
		boolean b = false;
		if(d1 == null || d2 == null) return false;
		// Numeric path for codes other than 7 and 8. d2 is cast to Double, so a non-Double d2 here
		// throws ClassCastException.
		if(d1 instanceof Double
				&& type.getCode() != 7	
				&& type.getCode() != 8) {
			i = (((Double)d1).compareTo((Double)d2));
			compared = true;
		}
		if(d1 instanceof String) {
			if(d2 instanceof String) {
				i = ((String)d1).compareTo((String)d2);
				compared = true;
			}
			// For codes 7 and 8, the result is true when d1 sorts at or after "0" as text. For
			// example, "5" passes and "-1" fails because '-' sorts before '0'.
			if(((String)d1).compareTo("0")>=0 && (type.getCode() == 7
					|| type.getCode() == 8)) {
				b = true;
				compared = true;
			}
		}
		//未进行任何比较或运算符为空时不成立
		if(!compared || type.getCode() == -1) return false;
		// Codes 1 to 6 mean equal, not equal, less, less-or-equal, greater and greater-or-equal,
		// with d1 on the left. For example, d1=3.0, d2=5.0 and code 3 give i=-1, which is true.
		switch(type.getCode()) {
			case 1:	return i==0;
			case 2: return i!=0;
			case 3: return i<0;
			case 4: return i<=0;
			case 5: return i>0;
			case 6: return i>=0;
			case 7: return b;
			case 8: return b;
			default : return false;
		}
		
	}

	/**
	 * @param type -> 基本数据类型
	 * @param d    -> 值
	 * @return
	 */
	public static Object castTo(String d,int type) {
		// Codes 2 to 9 parse the text as a Double, which throws NumberFormatException on
		// non-numeric text. Code 1 keeps the text as it is.
		if(type == -1 || d == null) return null;
		switch(type) {
		case 2: 
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9: return  new Double(d);
		case 1: return  d;
		default : return null;
		}
	}
	
	/**
	 * 判断一个double型数字是否为正数(数或0)
	 * @param d
	 * @return
	 */
	private static boolean judgePositiveOrNegative(double d){
		// Zero counts as non-negative.
		return d >= 0L ? true : false;
	}
	
	/**
	 * 去除字符串首位的符号（不仅限于+）
	 * @param s
	 * @return
	 */
	private static String cutSymbol(String s){
		// The text is trimmed first, and only one leading sign is removed; for example, " -12 "
		// becomes "12".
		String result = s.trim();
		if(result.length() > 0){
			char c = result.charAt(0);
			if(c == '+' || c=='-'){
				result = result.substring(1);
			}
		}
		return result;
	}
	/**
	 * 根据小数位数来格式化字符串
	 * 注意该方法会自动剔除数字自己的符号
	 * @param d
	 * @param posistion
	 * @return
	 */
	private static String formatStringByPosistion(double d,int posistion){
		// Uses the default-locale format with exactly the given number of decimals, on the
		// absolute value. For example, -1234.5 with 2 gives "1234.50" where grouping uses commas.
		NumberFormat formatter = NumberFormat.getInstance();
		d = Math.abs(d);
		formatter.setMaximumFractionDigits(posistion);
		formatter.setMinimumFractionDigits(posistion);
		return formatter.format(d).replaceAll(",", "");
	}


}
