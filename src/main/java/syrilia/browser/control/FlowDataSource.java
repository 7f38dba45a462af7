/*
 * Produces per-line flow animation data for the circuit figures of a drawn picture. calFlowData is
 * the entry point: it checks the picture name with judgeName, builds the cached figCirDataHt once
 * from the ln rows read through DataClient, then asks getValue about each figure and keeps only
 * the figures whose start-point direction is known. The cache maps a figure's record name to a
 * CirData holding the start station name and the direction flag from calFlowingDirection. Static
 * settings (pwrflowingflag, lineQ, lineP) are loaded once from visualization.properties when the
 * class initializes.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;

import context.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.AppTool;

import support.DataClient;
import support.SystemConfig;

public class FlowDataSource {
	/**
	 * Looked up first through SystemConfig.getMMiProperties and, if that gives null, under the
	 * local/ prefix.
	 */
	private static String fileName="visualization.properties";
	private GetData getData;
	//新生成的图形名称
	private String newPicName;
	private Vector disVisualNames=null;
	private String version="0";
    /**
     * These defaults are kept unless the properties file supplies a non-blank value other than
     * "null".
     */
    private static String lineQ="algiq";
    private static String lineP="algip";
	//连接以及查询条件
	private static String DBid=null;
	/**
	 * Part of the fixed connection string built by getDBid.
	 */
	private static final String currentDB="psbob";

	//flag for the power flowing value
	private final static byte FLAG_P = 0x01;
	private final static byte FLAG_Q = 0x02;
	//规定了基本流动量

	private static int pwrflowingflag=1 ;
	/**
	 * Flow flags returned by getValue; 0 means no direction is known.
	 */
	public final static byte POSITIVE = 0x01;
	public final static byte NEGTIVE = 0x02;

	//方向符号 1：当前显示方向为线路起始点-》线路中点（这样连接）；2：与1相反（这样连接）

	//存储把线路实体省略后的数据，若一开始没有创建，则表明图形变化了，需要重新计算线路的端点方向等信息
	private Hashtable figCirDataHt = null;

	static {
		readfromProperties();
	}
		
	/**
	 * If pwrflowingflag is missing or not a number, parseInt throws and the message is printed;
	 * lineQ and lineP then keep their defaults because the lines that read them are skipped.
	 */
	public static void readfromProperties() {
		Properties prop = new Properties();
		try {
			prop = SystemConfig.getMMiProperties(fileName);
			if(prop==null)
				prop = SystemConfig.getConfigFileProperties("local/"+fileName);
			pwrflowingflag = Integer.parseInt(prop.getProperty("pwrflowingflag"));
			String lquery = prop.getProperty("lineQ");
			if(lquery!=null && !lquery.trim().equals("") && !lquery.trim().toLowerCase().equals("null"))
				lineQ = lquery;
			String pquery = prop.getProperty("lineP");
			if(pquery!=null && !pquery.trim().equals("") && !pquery.trim().toLowerCase().equals("null"))
				lineP = pquery;
		} catch (Exception ex) {
			System.err.println("mmiexec目录下缺少visualization.properties文件,请添加此文件");
			ex.printStackTrace();
		}
	}
	
	
	private boolean judgeName(String picName) {
		//设定是否进行电力数据刷新的文件+列表；
		//0的情况下无条件刷新电力数据
		//1的情况下根据给定的表格名称判断是否刷新电力数据
		//picName是用于判断的父名

		boolean flag=false;
		// With version "1" only names listed in disVisualNames pass, compared ignoring case, and a
		// null list rejects every name; any other version lets every picture pass.
		if(version.equalsIgnoreCase("1"))
		{
			if(disVisualNames!=null)
			{
				for(int i=0;i<disVisualNames.size();i++)
				{
					if(disVisualNames.get(i).toString().equalsIgnoreCase(picName))
					{
						flag=true;
					}
				}
			}

		}

		else
		{
			flag=true;
		}
		return flag;
	}

	private void setpicName(String picName) {
		// Keeps everything up to and including the first dot, so "main.pic" becomes "main.pfl";
		// with no dot, indexOf gives -1, the prefix is empty and the name is just "pfl".
		String s = picName.substring(0,picName.indexOf(".")+1);
		newPicName = new StringBuffer(s).append("pfl").toString();
	}

	private String getpicName() {
		return newPicName;
	}



	/**
	* 在st表格中查询场站编号（现根据场站缩写）
	* @return Vector
	*/
	private Vector readSTtable() {
		Vector rows = new Vector();

		Vector cols = new Vector();
		cols.add(new String("id"));
		cols.add(new String("abb"));

		// On failure the empty Vector created above is returned, so callers see no rows instead of
		// an exception.
		try {
			rows = DataClient.RTDBRead(DBid, "st", cols);
		}
		catch(Exception e) {
			System.err.println("网络异常，无法查询st表的首端场站缩写");
		}
		return rows;
	}

	/**
	* 直接查询ln表所有数据，并获得其中的id，并且他与场站的缩写，他的类型，他首端的场站缩写
	* @return Vector
	*/
	private static Vector readAllLnData() {
		Vector rows = new Vector();
		try{
			Vector theCols = new Vector();
			theCols.add(new String("1"));
			theCols.add("12");
			theCols.add("14");
			theCols.add("5");
			// Callers read index 0 of each row as the record id, 1 and 2 as station and line type,
			// and 3 as the start station name. On MidLayerAccessException the empty Vector is
			// returned.
			rows = DataClient.RTDBRead(getDBid(),"415",theCols);
		}
		catch(MidLayerAccessException abace)
		{
			System.err.println("读取ln表失败");
		}
		return rows;
	}


	/**
	 * 返回固定的实时库连接标识
	 * @return
	 */
	private static String  getDBid()
	{
		return "1,1000,"+currentDB+",null";
	}
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		readAllLnData();
	}

	/**
	* 场站标识（有的时候为缩写，有的时候为代码）与转换为以场站缩写的格式
	* @param stCode
	* @param rows
	* @return String
	*/
	private String getAbbName(String stCode,Vector rows) {
		String re = null;
		// Linear scan that returns the abbreviation of the first row whose code matches, or null
		// when none match.
		for(int i=0;i<rows.size();i++)
		{
			List tempVector=(List)rows.get(i);
			String figStCode=(String)tempVector.get(0);
			String stAbb=(String)tempVector.get(1);
			if(stCode.equals(figStCode))
			{
				re=stAbb;
				break;
			}
		}
		return re;
	}




	/**
	 * 根据线路的记录名称判断是否需要查询变量信息，得到以线路记录名为键的空的cirdata块的哈希表
	 * @param circuitrys
	 * @return
	 */
	private Hashtable createFigCirsHt(ArrayList circuitrys)
	{
		Hashtable ht = new Hashtable();
		for(int i=0;i<circuitrys.size();i++)
		{
			FigCircuitry iterFigCircuitry=(FigCircuitry)circuitrys.get(i);
			String iterFigCircuitryRecordName=iterFigCircuitry.getRecordname();
			// Figures without a record name get no entry, so getValue yields a null direction for
			// them and calFlowData drops them. A repeated record name replaces the earlier entry
			// with a fresh empty CirData.
			if(iterFigCircuitryRecordName!=null)
			{
				//如果为null，表示不需要实时数据，不存入table
				CirData iterCirData=new CirData();
				ht.put(iterFigCircuitryRecordName,iterCirData);
			}
		}
		return ht;
	}


	/**
	 * 根据查询得到的id以及st缩写来设置figCirDataHt中的stAbbName
	 * @param cirmethParams
	 */
	private void setCirDataStAbb(Vector cirmethParams)
	{
		for (int i=0;i<cirmethParams.size();i++) {
			List stlnidLine=(List)cirmethParams.get(i);
			String id=(String)stlnidLine.get(0);
			// Rows whose id is not a record name in the table are ignored.
			String stCode=(String)stlnidLine.get(3);
			CirData iterCirData=(CirData)figCirDataHt.get(id);
			if (iterCirData != null) {
				String stAbb = null;
				iterCirData.setStAbbName(stCode);
			}
		}
	}
	/**
	 *依据 线路图形记录与线路记录中的首端缩写是否相同来判断要不要进行方向的转换
	 * @param stAbb
	 * @param figCir
	 * @return
	 */
	private int calFlowingDirection(String stAbb,FigCircuitry figCir)
	{
		int re=0;
		// Returns 0 when the figure is null, has no connect points, or the station at its first
		// point cannot be found; 1 when that station equals stAbb; 2 otherwise, including when
		// stAbb is null.
		if(figCir!=null && !figCir.getConnectPointsArrayList().isEmpty())
		{
			FigConnectPoint stFigConnectPoint=figCir.getConnectPointsArrayList().get(0);
			String connectStName=AppTool.searchFigCirPortConnectStName(figCir,stFigConnectPoint);
			if(connectStName!=null)
			{
				if(connectStName.equals(stAbb)==true)
				{
//					正方向
					re=1;
				}
				else
				{	re=2;
//					反方向
				}

			}
		}
		return re;
	}
	private FigCircuitry searchFigcir(String id,ArrayList circuitrys)
	{
		FigCircuitry re=null;
		for(int i=0;i<circuitrys.size();i++)
		{
			FigCircuitry iterFig=(FigCircuitry)circuitrys.get(i);
			if(iterFig.getRecordname()!=null && iterFig.getRecordname().equals(id)==true)
			{
				re=iterFig;
				break;
			}
		}
		return re;
	}
	/**
	 * 根据查询得到的id以及线路图形来设置figCirDataHt中的startPointStFlag
	 * @param cirmethParams
	 * @param circuitrys
	 */
	private void setCirDataStartPointStFlag(Vector cirmethParams,ArrayList circuitrys)
	{
		for (int i=0;i<cirmethParams.size();i++) {
			List stlnidLine=(List)cirmethParams.get(i);
			String id=(String)stlnidLine.get(0);
			CirData iterCirData=(CirData)figCirDataHt.get(id);
			if (iterCirData != null) {
				FigCircuitry iterFigcir=searchFigcir(id,circuitrys);
				// Must run after setCirDataStAbb, because the direction is judged against the
				// station name stored there.
				int startPointStFlag = calFlowingDirection(iterCirData.getStAbbName(),iterFigcir);

				iterCirData.setStartPointStFlag(startPointStFlag);
			}
		}
	}
	/***
	 * 开始构造figCirDataHt,并且分别执行其他构造函数
	 * @param circuitrys
	 * @param drawPanel
	 */
	private void startGetData(ArrayList circuitrys,DrawPanel drawPanel)
	{
		// Later calls skip all of this work, including the ln read, so the table lookup happens
		// once per instance.
		if (figCirDataHt == null) {
			Vector cirParams=readAllLnData();

			figCirDataHt=createFigCirsHt(circuitrys);
			setCirDataStAbb(cirParams);
			setCirDataStartPointStFlag(cirParams,circuitrys);
			Vector contextInfo=DataClient.getCurrentContextInfomation();
			String new_param_day =Context.REALTIME ;
			String new_param_min ="scada" ;
			// Without context information the realtime and "scada" defaults remain; otherwise
			// elements 0 and 2 of the returned Vector replace them.
			if (contextInfo != null) {
				new_param_day = contextInfo.get(0).toString();
				new_param_min = contextInfo.get(2).toString();

			}

			for (int i = 0; i < cirParams.size(); i++) {
				List stlnidLine=(List)cirParams.get(i);
				String id=(String)stlnidLine.get(0);
				String st = (String)stlnidLine.get(1);
				String lnType = (String)stlnidLine.get(2);

				String index = null;//null 为默认显示
				CirData iterCirData=(CirData)figCirDataHt.get(id);
				if (iterCirData != null) {
					if (pwrflowingflag == FLAG_P)
						index = "p";
					else
						index = "q";
					if (iterCirData != null && index != null && !index.equals("null")) {
						//此处不读取过程量的值
					}
				}
			}

		}
	}
	/**
	 * Returns a list of three strings: the value, the flow flag and the start flag. A missing or
	 * "error" value becomes "0".
	 */
	private ArrayList getValue(FigCircuitry figRef) {
		ArrayList re = new ArrayList();
		String value = null, startPointStFlag=null;
		String rtdbReference = figRef.getRecordname();
		//determine if it should interact with the rtdb for the parameter's value
		if (rtdbReference != null) {
			CirData iterCirData = (CirData) figCirDataHt.get(rtdbReference);
			if (iterCirData != null) {
				String strValue = null;
				if (iterCirData.getIndex() != null) {
					strValue = null;
				}
				//if the flowing direction is same as the connect direction ,just throw the raw value,
				//otherwise we should reverse the value.
				//The idea is that we define the value which from connected start point to connected end point to be POSITIVE.
				startPointStFlag=String.valueOf(iterCirData.getStartPointStFlag());

			}
		}

		if (value == null || value.equals("error"))
			value = "0";

		double result = Double.parseDouble(value);
		byte flow_flag=0x00;

		// A negative value flips the direction: with start flag "1" and value -5 the flow flag
		// becomes NEGTIVE (2). A non-negative value keeps the start flag as is, and with no start
		// flag the flow flag stays 0.
		if(result<0 && startPointStFlag!=null)
			if(Byte.parseByte(startPointStFlag)==POSITIVE)
				flow_flag = NEGTIVE;
			else
				flow_flag = POSITIVE;
		else if(startPointStFlag!=null)
			flow_flag = Byte.parseByte(startPointStFlag);

		re.add(value);
		re.add(String.valueOf(flow_flag));
		re.add(startPointStFlag);
		return re;
	}


	/**
	 * 外部调用函数,flow来源,获得所有线路实体的流动信息动画数据<br>
	 * 	该数据是该类负责产生的
	 * @param circuitrys
	 * @param drawPanel
	 * @return
	 */
	public ArrayList calFlowData(ArrayList circuitrys,DrawPanel drawPanel,String pictureName)
	{
		ArrayList re=new ArrayList();
		try
		{
			if(!judgeName(pictureName))
			{
				return re;
			}
			else
			{
				setpicName(pictureName);
				startGetData(circuitrys,drawPanel);
				for (int i=0;i<circuitrys.size();i++) {
					FigCircuitry figRef=(FigCircuitry)circuitrys.get(i);
					ArrayList dynData=getValue(figRef);
					// Figures with a null or "0" start flag are removed from the caller's list in
					// place; i is decremented so the element that shifts into slot i is not
					// skipped.
					if(dynData!= null && ((String)dynData.get(2))!=null && !((String)dynData.get(2)).equals("0"))
					{
						re.add(dynData);
					}
					else
					{
						circuitrys.remove(i);
						i--;
						System.err.println("线路 "+figRef.getRecordname()+"有问题无法确认方向！");
					}
				}
			}




		}catch(RuntimeException re1)
		{
			re1.printStackTrace();
		}

		return re;
	}
	//里面存可以唯一性定位该线路记录的参数
	static class CirData
	{
		//查询整个线路记录后存放的线路记录的过程量值的位置
		String value=null;
		int startPointStFlag=0; //对应的图形起始点连接的缩写是否与记录起始点缩写相同
		//相同则为正方向连接（开始点到结束点）
		//不同则为负方向连接（开始点到结束点）
		//最初默认为0
		//起始点连接的场站缩写，判断其是否与记录的起始点相同，是否要颠倒动画方向
		String index=null; //查询过程量所需要的index
		String stAbbName=null; //表示线路起始点的场站连接名称，二期中以缩写为连接名，有时表现时不变
		private String getValue() {
			return value;
		}
		private void setValue(String value) {
			this.value = value;
		}

		private String getIndex() {
			return index;
		}
		private void setIndex(String index) {
			this.index = index;
		}

		private String getStAbbName() {
			return stAbbName;
		}
		private void setStAbbName(String stAbbName) {
			this.stAbbName = stAbbName;
		}
		private int getStartPointStFlag() {
			return startPointStFlag;
		}
		private void setStartPointStFlag(int startPointStFlag) {
			this.startPointStFlag = startPointStFlag;
		}

	}
}
