/*
 * Defines the type codes, the refresh interval and the table column layouts used by
 * TableValuePanel, all as static members. The static block builds each layout once, when the class
 * is first loaded. Each _TJ vector is filled first and then copied into its _HZ twin with addAll.
 * Only the _HZ vectors are read by TableValuePanel.buildTable, as the column set passed to
 * setDataVector. The column counts are 6 for jizu, 7 for changzhan and 18 for quyu. These counts
 * match the field lists that TableValuePanel.readData asks for.
 */
package showTable;

import java.util.Vector;

import javax.swing.SwingConstants;

import support.RTDBAttribute;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class Monitor {
	/** 厂站*/
    public static final int changzhan=1;
    /** 区域*/
    public static final int quyu=2;
    /** 机组*/
    public static final int jizu=3;
    
    /** 刷新时间-60秒 */
    public static final int refreshTime=1000*60;
	

	/** 机组列表统计*/
	public static final Vector <RTDBAttribute>jizu_tableColumn_TJ=new Vector<RTDBAttribute>();;
	/** 机组列表汇总*/
	public static final Vector <RTDBAttribute>jizu_tableColumn_HZ=new Vector<RTDBAttribute>();;
	/** 厂站列表统计*/
	public static final Vector <RTDBAttribute>changzhan_tableColumn_TJ=new Vector<RTDBAttribute>();;
	/** 厂站列表汇总*/
	public static final Vector <RTDBAttribute>changzhan_tableColumn_HZ=new Vector<RTDBAttribute>();;
	/** 区域列表统计*/
	public static final Vector <RTDBAttribute>quyu_tableColumn_TJ=new Vector<RTDBAttribute>();;
	/** 区域列表汇总*/
	public static final Vector <RTDBAttribute>quyu_tableColumn_HZ=new Vector<RTDBAttribute>();;
	
	/**
	 * These year and month lists are mutable statics shared by all users, and the static block
	 * leaves them empty.
	 */
	public static final Vector<String> YEAR_VALUE = new Vector<String>();//年列表
	public static final Vector<String> MONTH_VALUE = new Vector<String>();//月列表
	/**
	 * Not final and starts null, so any code may assign the current year or month here.
	 */
	public static String CUR_YEAR = null;//所查询的年
	public static String CUR_MONTH = null;//所查询的月
	
	static{
		//机组汇总统计
		jizu_tableColumn_TJ.add(new RTDBAttribute("\u6807\u793a","PLANT",2,"",30,0,false,"\u6807\u793a"));
		// The first four jizu entries go in at indices 0 to 3. The entry added next is inserted
		// among them, so these indices shift.
		jizu_tableColumn_TJ.add(new RTDBAttribute("\u4e2d\u6587\u540d\u79f0","PLANT",2,"",30,0,false,"\u4e2d\u6587\u540d\u79f0"));
		jizu_tableColumn_TJ.add(new RTDBAttribute("\u6709\u529f\u6b63\u65cb\u5907\u7edf\u8ba1","PLANT",2,"",30,0,false,"\u6709\u529f\u6b63\u65cb\u5907\u7edf\u8ba1"));
		jizu_tableColumn_TJ.add(new RTDBAttribute("\u6709\u529f\u8d1f\u65cb\u5907\u7edf\u8ba1","PLANT",2,"",30,0,false,"\u6709\u529f\u8d1f\u65cb\u5907\u7edf\u8ba1"));
		//正快速备用统计，插入到第三列
		RTDBAttribute zkszyhHZTJ=new RTDBAttribute("\u6b63\u5feb\u901f\u5907\u7528\u7edf\u8ba1","PLANT",2,"",10,0,false,"\u6b63\u5feb\u901f\u5907\u7528\u7edf\u8ba1");
		zkszyhHZTJ.setDisplayType(10);
		zkszyhHZTJ.setAlignment(SwingConstants.CENTER);
		// Inserting at index 2 moves the two entries that were at 2 and 3 to 3 and 4. That leaves
		// five columns before the append below.
		jizu_tableColumn_TJ.add(2, zkszyhHZTJ);
		//负快速备用统计
		RTDBAttribute fkszyhHZTJ=new RTDBAttribute("\u8d1f\u5feb\u901f\u5907\u7528\u7edf\u8ba1","PLANT",1,"",0,0,false,"\u8d1f\u5feb\u901f\u5907\u7528\u7edf\u8ba1");
		fkszyhHZTJ.setDisplayType(10);
		fkszyhHZTJ.setAlignment(SwingConstants.CENTER);
		// This entry is appended at index 5, giving the jizu layout six columns in total.
		jizu_tableColumn_TJ.add(fkszyhHZTJ);
		
		// This runs only after the jizu _TJ list is complete, so the _HZ list receives all six
		// entries in the same order. addAll copies the references, not the attributes. A later
		// setter called on one of these attributes therefore shows in both lists.
		jizu_tableColumn_HZ.addAll(jizu_tableColumn_TJ);
		
		
		//厂站统计
		changzhan_tableColumn_TJ.add(new RTDBAttribute("\u6807\u793a","PLANT",2,"",30,0,false,"\u6807\u793a"));
		// The changzhan layout repeats the jizu steps: four base columns, an insert at index 2 and
		// an append at index 5.
		changzhan_tableColumn_TJ.add(new RTDBAttribute("\u4e2d\u6587\u540d\u79f0","PLANT",2,"",30,0,false,"\u4e2d\u6587\u540d\u79f0"));
		changzhan_tableColumn_TJ.add(new RTDBAttribute("\u6709\u529f\u6b63\u65cb\u5907\u7edf\u8ba1","PLANT",2,"",30,0,false,"\u6709\u529f\u6b63\u65cb\u5907\u7edf\u8ba1"));
		changzhan_tableColumn_TJ.add(new RTDBAttribute("\u6709\u529f\u8d1f\u65cb\u5907\u7edf\u8ba1","PLANT",2,"",30,0,false,"\u6709\u529f\u8d1f\u65cb\u5907\u7edf\u8ba1"));
		//正快速备用统计，插入到第三列
		RTDBAttribute zkszyhTJ=new RTDBAttribute("\u6b63\u5feb\u901f\u5907\u7528\u7edf\u8ba1","PLANT",2,"",10,0,false,"\u6b63\u5feb\u901f\u5907\u7528\u7edf\u8ba1");
		zkszyhTJ.setDisplayType(10);
		zkszyhTJ.setAlignment(SwingConstants.CENTER);
		changzhan_tableColumn_TJ.add(2, zkszyhTJ);
		//负快速备用统计
		RTDBAttribute fkszyhTJ=new RTDBAttribute("\u8d1f\u5feb\u901f\u5907\u7528\u7edf\u8ba1","PLANT",1,"",0,0,false,"\u8d1f\u5feb\u901f\u5907\u7528\u7edf\u8ba1");
		fkszyhTJ.setDisplayType(10);
		fkszyhTJ.setAlignment(SwingConstants.CENTER);
		// With this append there are six columns. The capacity column added below becomes the
		// seventh, at index 6.
		changzhan_tableColumn_TJ.add(fkszyhTJ);
		
		//厂站额定容量总加
		RTDBAttribute ssjzmcjTJ=new RTDBAttribute("\u5382\u7ad9\u989d\u5b9a\u5bb9\u91cf\u603b\u52a0","PLANT",2,"",10,0,false,"\u5382\u7ad9\u989d\u5b9a\u5bb9\u91cf\u603b\u52a0");
		ssjzmcjTJ.setDisplayType(10);
		ssjzmcjTJ.setAlignment(SwingConstants.CENTER);
		// Completes the changzhan layout at seven columns, matching the seven field names read
		// from "substation".
		changzhan_tableColumn_TJ.add(ssjzmcjTJ);
		
		
		// The copy must follow the last add above, or the _HZ list would miss any later column.
		changzhan_tableColumn_HZ.addAll(changzhan_tableColumn_TJ);
		
		 
		//区域统计
		quyu_tableColumn_TJ.add(new RTDBAttribute("\u6807\u793a","PLANT",2,"",30,0,false,"\u6807\u793a"));
		// The quyu layout starts like the other two, reaching six columns after the insert and the
		// append below.
		quyu_tableColumn_TJ.add(new RTDBAttribute("\u4e2d\u6587\u540d\u79f0","PLANT",2,"",30,0,false,"\u4e2d\u6587\u540d\u79f0"));
		quyu_tableColumn_TJ.add(new RTDBAttribute("\u6709\u529f\u6b63\u65cb\u5907\u7edf\u8ba1","PLANT",2,"",30,0,false,"\u6709\u529f\u6b63\u65cb\u5907\u7edf\u8ba1"));
		quyu_tableColumn_TJ.add(new RTDBAttribute("\u6709\u529f\u8d1f\u65cb\u5907\u7edf\u8ba1","PLANT",2,"",30,0,false,"\u6709\u529f\u8d1f\u65cb\u5907\u7edf\u8ba1"));
		//正快速备用统计，插入到第三列
		RTDBAttribute zkszyhQYTJ=new RTDBAttribute("\u6b63\u5feb\u901f\u5907\u7528\u7edf\u8ba1","PLANT",2,"",10,0,false,"\u6b63\u5feb\u901f\u5907\u7528\u7edf\u8ba1");
		zkszyhQYTJ.setDisplayType(10);
		zkszyhQYTJ.setAlignment(SwingConstants.CENTER);
		// The same index-2 insert as in the other layouts, shifting the two columns after it right
		// by one.
		quyu_tableColumn_TJ.add(2, zkszyhQYTJ);
		//负快速备用统计
		RTDBAttribute fkszyhQYTJ=new RTDBAttribute("\u8d1f\u5feb\u901f\u5907\u7528\u7edf\u8ba1","PLANT",1,"",0,0,false,"\u8d1f\u5feb\u901f\u5907\u7528\u7edf\u8ba1");
		fkszyhQYTJ.setDisplayType(10);
		fkszyhQYTJ.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(fkszyhQYTJ);
		
		//火电总容量
		RTDBAttribute hdzrl=new RTDBAttribute("\u706b\u7535\u603b\u5bb9\u91cf","PLANT",2,"",10,0,false,"\u706b\u7535\u603b\u5bb9\u91cf");
		hdzrl.setDisplayType(10);
		hdzrl.setAlignment(SwingConstants.CENTER);
		// The six capacity columns from here to the next group occupy indices 6 to 11.
		quyu_tableColumn_TJ.add(hdzrl);
		//水电总容量
		RTDBAttribute sdzrl=new RTDBAttribute("\u6c34\u7535\u603b\u5bb9\u91cf","PLANT",2,"",10,0,false,"\u6c34\u7535\u603b\u5bb9\u91cf");
		sdzrl.setDisplayType(10);
		sdzrl.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(sdzrl);
		//核电总容量
		RTDBAttribute hdzrlzj=new RTDBAttribute("\u6838\u7535\u603b\u5bb9\u91cf","PLANT",2,"",10,0,false,"\u6838\u7535\u603b\u5bb9\u91cf");
		hdzrlzj.setDisplayType(10);
		hdzrlzj.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(hdzrlzj);
		//风电总容量
		RTDBAttribute fdzrl=new RTDBAttribute("\u98ce\u7535\u603b\u5bb9\u91cf","PLANT",2,"",10,0,false,"\u98ce\u7535\u603b\u5bb9\u91cf");
		fdzrl.setDisplayType(10);
		fdzrl.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(fdzrl);
		//抽蓄总容量
		RTDBAttribute cczrl=new RTDBAttribute("\u62bd\u84c4\u603b\u5bb9\u91cf","PLANT",2,"",10,0,false,"\u62bd\u84c4\u603b\u5bb9\u91cf");
		cczrl.setDisplayType(10);
		cczrl.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(cczrl);
		//储能总容量
		RTDBAttribute cnzrl=new RTDBAttribute("\u50a8\u80fd\u603b\u5bb9\u91cf","PLANT",2,"",10,0,false,"\u50a8\u80fd\u603b\u5bb9\u91cf");
		cnzrl.setDisplayType(10);
		cnzrl.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(cnzrl);
		
		
		//火电出力
		RTDBAttribute hdcl=new RTDBAttribute("\u706b\u7535\u51fa\u529b","PLANT",2,"",10,0,false,"\u706b\u7535\u51fa\u529b");
		hdcl.setDisplayType(10);
		hdcl.setAlignment(SwingConstants.CENTER);
		// The six output columns from here on occupy indices 12 to 17.
		quyu_tableColumn_TJ.add(hdcl);
		//水电出力
		RTDBAttribute sdcl=new RTDBAttribute("\u6c34\u7535\u51fa\u529b","PLANT",2,"",10,0,false,"\u6c34\u7535\u51fa\u529b");
		sdcl.setDisplayType(10);
		sdcl.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(sdcl);
		//核电出力
		RTDBAttribute hdcl_zj=new RTDBAttribute("\u6838\u7535\u51fa\u529b","PLANT",2,"",10,0,false,"\u6838\u7535\u51fa\u529b");
		hdcl_zj.setDisplayType(10);
		hdcl_zj.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(hdcl_zj);
		//风电出力
		RTDBAttribute fdcl=new RTDBAttribute("\u98ce\u7535\u51fa\u529b","PLANT",2,"",10,0,false,"\u98ce\u7535\u51fa\u529b");
		fdcl.setDisplayType(10);
		fdcl.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(fdcl);
		//抽蓄出力
		RTDBAttribute ccrl=new RTDBAttribute("\u62bd\u84c4\u51fa\u529b","PLANT",2,"",10,0,false,"\u62bd\u84c4\u51fa\u529b");
		ccrl.setDisplayType(10);
		ccrl.setAlignment(SwingConstants.CENTER);
		quyu_tableColumn_TJ.add(ccrl);
		//储能出力
		RTDBAttribute cnccl=new RTDBAttribute("\u50a8\u80fd\u51fa\u529b","PLANT",2,"",20,0,false,"\u50a8\u80fd\u51fa\u529b");
		cnccl.setDisplayType(10);
		// This is the only column set to right alignment; every other configured column in these
		// layouts is centered. It also passes 20 where the columns around it pass 10.
		cnccl.setAlignment(SwingConstants.RIGHT);//右对齐
		quyu_tableColumn_TJ.add(cnccl);
		
		
		// Copies all 18 quyu columns, matching the 18 field names read from "subcontrolarea".
		quyu_tableColumn_HZ.addAll(quyu_tableColumn_TJ);
		
	}
}
