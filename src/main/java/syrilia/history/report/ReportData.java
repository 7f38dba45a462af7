/*
 * Holds one report table's model (title, note, and columns made of cell columns with their data
 * figures) and moves values between that model and data queries. getDataSource or
 * getDataSourceVector walks the cell columns of every data column in order. Each collects one list
 * per cell column into the shared tempData field, then transposes it into rows. makeRealDataVector
 * post-processes a row set with the editor's per-cell rules: first the hasRecord arithmetic, then
 * the noRecord aggregates. setAllRealData writes values back into the cells in the same traversal
 * order. The remaining methods edit the layout, shifting later columns by each width change, and
 * gather figure ids.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import syrilia.fig.FigLine;

/**
 * Serializable, so a whole report layout can be stored; every non-transient field, tempData
 * included, is written with it.
 */
public class ReportData implements Serializable{
	private static final long serialVersionUID = 991010029339333L;
	/**
	 * Drawn by paint only when non-null and visible; its id comes first in the lists from
	 * getAllFigIds and getWordFigIds.
	 */
	public FigTableTitle tableTitle;
	public FigNote tableNote;
    public ReportTableData tabledata;
    public ReportProperty reportProperty = new ReportProperty();
    /**
     * Per-cell-column lists built by the last getDataSource or getDataSourceVector call.
     * getColSize reads its size, so one of those calls must run first or the field is still null.
     */
    private Vector tempData;
    /**
     * Starts as the default column height truncated to int; in this class only the accessor pair
     * below reads or writes it.
     */
    private int rowInterval = (int)Param.defaultTableColHeight;
    //数据获取方式及自动刷新属性
    public String getDataMode = Param.defaultGetDataMode;
    public long defaultRefreshTime = Param.defaultRefreshTime;
    public boolean refresh = true; //自动更新
    public String colSqlContents = null;
    //表格的翻译参数
    public float indexWidth;
    public float indexCellWidth;
    public float colTilteWidth;
    public float rowHeight;
    //纵向排列时的默认参数
    public static float verticalIndexColWidth = 80;
	public static float verticalColTitleWidth = 100;
	public static float verticalDataColHeight = 60;
	public static float verticalDataColTitleWidth = 30;
	public static float verticalDataColCellTitleWidth = 50;
	public static float cellDataWidth = 60;
	public static float cellDataHeight = 20;
	public boolean vertical = false; //横向排列

    /**
     * Starts with an empty table model; title and note stay null until set, which paint and the id
     * collectors allow for.
     */
    public ReportData(){
    	 tabledata = new ReportTableData();
    }

    /**
     * 绘制报表数据实现
     * @param g Graphics
     */
    public void paint(Graphics g){
    	// Title and note are drawn before the columns, so columns paint over them where they
    	// overlap.
    	if(this.tableTitle != null && this.tableTitle.isVisible() == true)
    		this.tableTitle.paint(g);
    	if(this.tableNote != null && this.tableNote.isVisible() == true)
    		this.tableNote.paint(g);
    	// Columns paint in list order; insertTableCol and removeTableCol keep that order matching
    	// left-to-right position by shifting neighbours.
    	int size = this.tabledata.reportTableCols.size();
        for(int i = 0; i < size; i ++){
            TableCol tableCol = (TableCol)this.tabledata.reportTableCols.get(i);
            tableCol.paint(g);
        }
    }

    /**
     * 复制另一个报表数据的内容
     * @param data ReportData
     */
    public void setAllData(ReportData data){
    	// Takes references, not copies: afterwards both objects share the same title, note, table
    	// model and properties, so an edit through one shows in the other. Fields such as
    	// vertical, rowInterval and the refresh settings keep their old values.
    	this.tableTitle = data.tableTitle;
    	this.tableNote = data.tableNote;
    	this.tabledata = data.tabledata;
    	this.reportProperty = data.reportProperty;
    }

    /**
     * 设计实时数据源，来自不同的列
     * 原来一行数据中可能来自不同的列，现在把其变成来自不同的行
     * @return Vector
     */
    public Vector getDataSource(){
    	// Phase one gathers the database ids of each cell column, in table-data order, into
    	// tempData, one list per cell column, scanning only DATA_COL columns. Phase two
    	// transposes, so row i holds the i-th id of every cell column. Example: cell columns [a,
    	// b] and [c, null] give rows [a, c] and [b, "null"].
    	Vector realData = new Vector();
    	Vector reportTableCols = tabledata.reportTableCols;
    	TableCol col = null;
    	Vector cellCols = new Vector();
    	// Reset on every call so getColSize reports this call's cell-column count.
    	tempData = new Vector();
    	for(int i = 0; i < reportTableCols.size(); i ++){
    		col = (TableCol)reportTableCols.get(i);
    		if(col.ColType == TableCol.DATA_COL){
    			cellCols = col.cellCols;
    			for(int j = 0; j < cellCols.size(); j ++){
    				CellCol cellCol = (CellCol)cellCols.get(j);
    				//得到每个单元格的内容，并把返回的数据整理成
    				//一列（一列数据从一行中获取）两行（两行数据从一个列中获取）的数据
    				CellData cellData = cellCol.cellData;
    				Vector rowData = new Vector();
    				for(int k = 0; k < cellData.tableDatas.size(); k ++){
    					FigTableData figTableData = (FigTableData)cellData.tableDatas.get(k);
    					rowData.add(figTableData.getDBId());
    				}
    				tempData.add(rowData);
    			}
    		}
    	}

    	// No data columns or no cell columns: return an empty list rather than index into
    	// tempData.
    	if(tempData.size() == 0)
    		return realData;

    	// The row count comes from the first cell column; every other cell column must hold at
    	// least that many entries, or get(i) throws.
    	int rowCnt = ((Vector)tempData.get(0)).size();
    	for(int i = 0; i < rowCnt; i ++){
    		Vector vector = new Vector();
    		for(int j = 0; j < tempData.size(); j ++){
    			Vector colVector = (Vector)tempData.get(j);
    			// Null ids become the literal string "null", the marker that makeDataHasRecord and
    			// setAllRealData test for.
    			if(colVector.get(i) == null)
    				vector.add("null");
    			else
    				vector.add(colVector.get(i).toString());
    		}
    		realData.add(vector);
    	}
    	return realData;
    }

    /**
     * 与getDataSource相同，但只取出数据源定义中的测点部分或SQL语句
     * @return Vector
     */
    public Vector getDataSourceVector(){
    	// Same traversal and transposition as getDataSource, but each id is cut down to its point
    	// name or SQL text before transposing.
    	Vector realData = new Vector();
    	Vector reportTableCols = tabledata.reportTableCols;
    	TableCol col = null;
    	Vector cellCols = new Vector();
    	tempData = new Vector();
    	for(int i = 0; i < reportTableCols.size(); i ++){
    		col = (TableCol)reportTableCols.get(i);
    		if(col.ColType == TableCol.DATA_COL){
    			cellCols = col.cellCols;
    			for(int j = 0; j < cellCols.size(); j ++){
    				CellCol cellCol = (CellCol)cellCols.get(j);
    				//得到每个单元格的内容，并把返回的数据整理成
    				//一列（一列数据从一行中获取）两行（两行数据从一个列中获取）的数据
    				CellData cellData = cellCol.cellData;
    				Vector rowData = new Vector();
    				for(int k = 0; k < cellData.tableDatas.size(); k ++){
    					FigTableData figTableData = (FigTableData)cellData.tableDatas.get(k);
    					//以"="开头的内容留空位，其余取第一个记号
    					String str = figTableData.getDBId();
    					// Entries starting with "=" keep their place as null, so every cell column
    					// stays as long as its cell list and the rows of the transpose line up.
    					if(str == null)
    						rowData.add(null);
    					else if(!str.startsWith("=")) {
    						//<SQL>开头的取出<SQL>与</SQL>之间的内容
    						if(!str.startsWith("<SQL>")) {
    							// A plain point id keeps only its first whitespace-separated
    							// token, so "P101 avg 5" gives "P101"; a blank string here makes
    							// nextToken throw.
    							StringTokenizer st = new StringTokenizer(str);
    							str = st.nextToken();
    							rowData.add(str);
    						}else {
    							String strBegin = "<SQL>";
    							String strEnd = "</SQL>";
    							// Takes the text between the first <SQL> and the first </SQL>, so
    							// "<SQL>select v from t</SQL>" gives "select v from t"; a missing
    							// closing tag makes substring throw.
    							str = str.substring(str.indexOf(strBegin) + strBegin.length(), str.indexOf(strEnd));
    							rowData.add(str);
    						}
    					}else
    						rowData.add(null);
    				}
    				tempData.add(rowData);
    			}
    		}
    	}

    	if(tempData.size() == 0)
    		return realData;

    	// As in getDataSource, rows follow the first cell column's length, and null entries,
    	// including the "=" placeholders, turn into "null".
    	int rowCnt = ((Vector)tempData.get(0)).size();
    	for(int i = 0; i < rowCnt; i ++){
    		Vector vector = new Vector();
    		for(int j = 0; j < tempData.size(); j ++){
    			Vector colVector = (Vector)tempData.get(j);
    			if(colVector.get(i) == null)
    				vector.add("null");
    			else
    				vector.add(colVector.get(i).toString());
    		}
    		realData.add(vector);
    	}
    	return realData;
    }



    /**
     * Cell-column count from the most recent getDataSource or getDataSourceVector call.
     */
    public int getColSize(){
    	return this.tempData.size();
    }
    /**
     * 递交所有的'hasRecord'条件
     * @param tempData Vector
     * @param dataDefine Vector
     * @return Vector
     */
    private Vector makeHasRecordCondition(Vector tempData, Vector dataDefine){
    	// The output mirrors the shape of dataDefine, not of the data: list i has one entry per
    	// rule in dataDefine[i], and positions past the end of tempData[i] become "null". Rules of
    	// type hasRecord rewrite the value through makeDataHasRecord, which returns null for a
    	// "null" input; other entries pass through as strings.
    	Vector vector = new Vector();
    	// Any exception, such as a null data entry or a malformed rule, stops the pass; only the
    	// lists finished before it are returned.
    	try{
    		for(int i = 0; i < dataDefine.size(); i ++){
    			Vector defineList = (Vector)dataDefine.get(i);
    			// tempData needs at least as many lists as dataDefine.
    			Vector dataList = (Vector)tempData.get(i);
    			Vector realData = new Vector();
    			SpecificValue specificValue;
    			for(int j = 0; j < defineList.size(); j ++){
    				specificValue = (SpecificValue)defineList.get(j);
    				String realValue = "null";
    				if(j < dataList.size()){
    					if(specificValue != null && specificValue.getType() == SpecificValue.type_hasRecord){
    						realValue = makeDataHasRecord(dataList.get(j).toString(), specificValue.getValue());
    					}else
    						realValue = dataList.get(j).toString();
    				}
    				realData.add(realValue);
    			}
    			vector.add(realData);
    		}
    	}catch(Exception ex){
    		System.out.println("data source define error!");
    		ex.printStackTrace();
    	}
    	return vector;
    }
    /**
     * 递交所有的'noRecord'条件
     * @param tempData Vector
     * @param dataDefine Vector
     * @return Vector
     */
    private Vector makeNoRecordCondition(Vector tempData, Vector dataDefine){
    	// Runs on the hasRecord output, whose lists already match the define lists in length, so
    	// get(j) stays in range. Aggregates are read from the input vector, not from the one being
    	// built, so one noRecord cell never feeds another.
    	Vector vector = new Vector();
    	try{
    		for(int i = 0; i < dataDefine.size(); i ++){
    			Vector defineList = (Vector)dataDefine.get(i);
    			Vector dataList = (Vector)tempData.get(i);
    			Vector realData = new Vector();
    			SpecificValue specificValue;
    			for(int j = 0; j < defineList.size(); j ++){
    				specificValue = (SpecificValue)defineList.get(j);
    				String realValue = null;
    				// noRecord rules replace the value with an aggregate. Everything else,
    				// including null from a hasRecord rule, is turned back into a string, with
    				// null written as "null".
    				if(specificValue != null && specificValue.getType() == SpecificValue.type_noRecord){
    					realValue = makeDataNoRecord(tempData, j, i, specificValue.getValue());
    				}else{
    					if(dataList.get(j) == null)
    						realValue = "null";
    					else
    						realValue = dataList.get(j).toString();
    				}
    				realData.add(realValue);
    			}
    			vector.add(realData);
    		}
    	}catch(Exception ex){
    		System.out.println("data source define error!");
    		ex.printStackTrace();
    	}
    	return vector;
    }
    /**
     * 按报表编辑时提供的数据源定义处理数据
     * @param realVector Vector
     * @param dataDefine Vector
     * @return Vector
     */
    public Vector makeRealDataVector(Vector realVector, Vector dataDefine){
    	// Order matters: the hasRecord arithmetic runs first, so the noRecord sums, maxima and
    	// minima work on values already scaled and truncated. Both passes take the same
    	// dataDefine, indexed by list and then by position like the data.
    	Vector vector = new Vector();
    	/*
    	 * 先处理所有的'hasRecord'condition，
    	 * 再在其结果上按列统计'noRecord'condition
    	 */
    	vector = this.makeHasRecordCondition(realVector, dataDefine);
    	vector = this.makeNoRecordCondition(vector, dataDefine);

    	return vector;
    }
    /**
     * 对'hasRecord'进行具体定义的递交
     * @param record String
     * @param condition String
     * @return String
     */
    private String makeDataHasRecord(String record, String condition){
    	String value = null;
    	// A missing value stays missing: null or "null" in any case returns null without reading
    	// the rule.
    	if(record == null || record.equalsIgnoreCase("null"))
    		return value;
    	/*
    	 * 查找符号'=','(',')'的位置，知道其相互之间具体约定义
    	 */
    	int equalIndex = condition.indexOf("=");
    	int leftKuohao = condition.indexOf("(");
    	int rightKuohao = condition.indexOf(")");

    	String str = condition.substring(equalIndex + 1, leftKuohao);
    	//'self'调用时依次按各个符号及其参数处理数据
    	if(str.equalsIgnoreCase("self")){
    		String temp = condition.substring(leftKuohao + 1, rightKuohao);
    		String symbol = null; //保存符号
    		float fuhuaLength = 0; //保存符号后面的参数
    		/*
    		 * 分解字符串，并分别存储
    		 */
    		StringTokenizer stringTokenizer = new StringTokenizer(temp);
    		Vector vector = new Vector();
    		while(stringTokenizer.hasMoreTokens()){
    			String next = stringTokenizer.nextToken();
    			vector.add(next);
    		}
    		for(int i = 0; i < vector.size(); i ++){
    			String tempString = vector.get(i).toString();
    			// A leading non-digit sets the operator, and a token starting with a digit keeps
    			// the previous operator. The operand is the rest of the token after its first
    			// character.
    			char cha = tempString.charAt(0);
    			if(Character.isDigit(cha) == false)
    				symbol = String.valueOf(cha);
    			// This parse sits outside the inner try, so a token without a numeric operand,
    			// such as a bare "r", throws out of this method and ends the caller's pass.
    			fuhuaLength = Float.parseFloat(tempString.substring(1));
    			// An arithmetic or parse error in one step is printed and that step is skipped;
    			// the running value keeps its previous text and the next step still runs.
    			try{
    			if(symbol.equals("*"))
    				record = String.valueOf(Float.parseFloat(record) * fuhuaLength);
    			else if(symbol.equals("/"))
    				record = String.valueOf(Float.parseFloat(record) / fuhuaLength);
    			else if(symbol.equals("+"))
    				record = String.valueOf(Float.parseFloat(record) + fuhuaLength);
    			else if(symbol.equals("-"))
    				record = String.valueOf(Float.parseFloat(record) - fuhuaLength);
    			else if(symbol.equals("r")){
    				//获取小数点位置
    				int xiaoshudianIndex = record.indexOf(".");
    				// r truncates, rather than rounds, to the operand's number of decimals and
    				// keeps any exponent: "12.3456" with r2 gives "12.34", and "1.23456E-5" gives
    				// "1.23E-5". A value with no decimal point is left as it is.
    				int xiaoshuLength = xiaoshudianIndex + (int)fuhuaLength;
    				//获取'eE'的位置
    				int aeIndex = record.indexOf("e");
    				int aEIndex = record.indexOf("E");
    				String ae = null;
    				String aE = null;
    				// The exponent suffix is cut off before truncating and added back afterwards,
    				// so the cut counts only mantissa digits.
    				if(aeIndex != -1)
    					ae = record.substring(aeIndex);
    				if(aEIndex != -1)
    					aE = record.substring(aEIndex);
    				//取结果进行切割，不存在小数点时保持原值
    				if(xiaoshudianIndex != -1){
    					//加上1为可以切割到最少1位小数
    					if(ae != null)
    						record = record.substring(0, aeIndex);
    					if(aE != null)
    						record = record.substring(0, aEIndex);
    					// Values already short enough are not padded.
    					if(record.length() > xiaoshuLength + 1)
    						record = record.substring(0,xiaoshuLength + 1);
    					if(ae != null)
    						record = record + ae;
    					if(aE != null)
    						record = record + aE;
    				}
    			}
    			else if(symbol.equals("e")){}
    			}catch(Exception ex){
    				ex.printStackTrace();
    			}
    		}

    	}

    	value = record;

    	return value;
    }

    /**
     * 对'NoRecord'进行具体定义的递交
     * @param tempData Vector
     * @param col int
     * @param row int
     * @param condition String
     * @return String
     */
    private String makeDataNoRecord(Vector tempData, int col, int row, String condition){
    	// Modes sum, max or min with the argument col aggregate every entry of list row of
    	// tempData. The argument row, or any other mode, leaves the result null, and the caller
    	// stores that null as it is.
    	Vector vector;
    	String realValue = null;
    	/*
    	 * 查找符号'=','(',')'的位置，知道其相互之间具体约定义
    	 */
    	int equalIndex = condition.indexOf("=");
    	int leftKuohao = condition.indexOf("(");
    	int rightKuohao = condition.indexOf(")");
    	/*
    	 * 取得统计方式
    	 */
    	String statisticsMode = condition.substring(equalIndex + 1, leftKuohao);

    	//求和
    	if(statisticsMode.equalsIgnoreCase("sum")){
    		// The argument is the text inside the parentheses, compared without regard to case.
    		String statistics = condition.substring(leftKuohao + 1, rightKuohao);
    		//列统计
    		if(statistics.equalsIgnoreCase("col")){
    			vector = (Vector)tempData.get(row); //获得一列数据
    			realValue = this.sumValue(vector);
    		}
    		//行统计
    		else if(statistics.equalsIgnoreCase("row")){}
    	}
    	//最大值
    	if(statisticsMode.equalsIgnoreCase("max")){
    		// The modes are tested one after another, but their names differ, so at most one
    		// branch runs.
    		String statistics = condition.substring(leftKuohao + 1, rightKuohao);
    		//列统计
    		if(statistics.equalsIgnoreCase("col")){
    			vector = (Vector)tempData.get(row); //获得一列数据
    			realValue = this.maxValue(vector);
    		}
    		//行统计
    		else if(statistics.equalsIgnoreCase("row")){}
    	}
    	//最小值
    	if(statisticsMode.equalsIgnoreCase("min")){
    		String statistics = condition.substring(leftKuohao + 1, rightKuohao);
    		//列统计
    		if(statistics.equalsIgnoreCase("col")){
    			vector = (Vector)tempData.get(row); //获得一列数据
    			realValue = this.minValue(vector);
    		}
    		//行统计
    		else if(statistics.equalsIgnoreCase("row")){}
    	}
    	return realValue;
    }

    /**
     * Example: ["1.5", "null", "2"] gives "3.5", because "null" fails to parse and is skipped. An
     * empty list, or one with nothing parseable, gives "0.0".
     */
    public String sumValue(Vector vector){
    	/*
    	 * 求和，不能解析为浮点数的数据被忽略
    	 */
    	String temp;
    	String result = null;
    	float sum = 0;
    	float fuhaoSum = 0;
    	for(int i = 0; i < vector.size(); i ++){
    		if(vector.get(i) == null)
    			continue;
    		temp = vector.get(i).toString();
    		if(vector.get(i) != null){
    			try{
    				// The running total is a float, so long sums can lose low-order digits.
    				sum = sum + Float.parseFloat(temp);
    			}catch(Exception ex){
    				result = "data is not a float parsable value.";
    			}
    		}
    	}
    	return String.valueOf(sum);
    }

    /**
     * The first parseable value seeds the maximum, so an all-negative list such as ["-3", "x",
     * "-1"] gives "-1.0" rather than 0; with nothing parseable the result is "0.0".
     */
    public String maxValue(Vector vector){
    	/*
    	 * 求最大值，不能解析为浮点数的数据被忽略
    	 */
    	String temp;
    	String result = null;
    	boolean first = true;
    	float max = 0f;
    	float freValue = 0f;
    	for(int i = 0; i < vector.size(); i ++){
    		if(vector.get(i) == null)
    			continue;
    		temp = vector.get(i).toString();
    		try{
    			freValue = Float.parseFloat(temp);
    			if(first == true) {
    				max = freValue;
    				first = false;
    			}
    			else
    				if(freValue > max)
    					max = freValue;
    		}catch(Exception ex){
    			result = "data is not a float parsable value.";
    		}
    	}
    	return String.valueOf(max);
    }

    /**
     * The first parseable value seeds the minimum, so ["4", "null", "2.5"] gives "2.5" even though
     * 0 was never seen; with nothing parseable the result is "0.0".
     */
    public String minValue(Vector vector){
    	/*
    	 * 求最小值，不能解析为浮点数的数据被忽略
    	 */
    	String temp;
    	String result = null;
    	float min = 0f;
    	boolean first = true;
    	float freValue = 0f;
    	for(int i = 0; i < vector.size(); i ++){
    		if(vector.get(i) == null)
    			continue;
    		temp = vector.get(i).toString();
    		try{
    			freValue = Float.parseFloat(temp);
    			if(first == true) {
    				min = freValue;
    				first = false;
    			}
    			else
    				if(freValue < min)
    					min = freValue;
    		}catch(Exception ex){
    			result = "data is not a float parsable value.";
    		}
    	}
    	return String.valueOf(min);
    }

    /**
     * 设计实时数据源，来自不同的列
     * 实现把实时的数据设置到单元格中
     * @param realData Vector
     */
    public void setAllRealData(Vector realData){
    	// Expects one list per cell column, in the same column and cell order that getDataSource
    	// scans. Each list must be at least as long as its cell's data list, and its k-th entry
    	// goes to the k-th data figure. Null, "null" and "Null" clear the figure to an empty
    	// string.
    	Vector reportTableCols = tabledata.reportTableCols;
    	TableCol col = null;
    	Vector cellCols = new Vector();
    	Vector vector = null;
    	int dataIndex = 0;
    	for(int i = 0; i < reportTableCols.size(); i ++){
    		col = (TableCol)reportTableCols.get(i);
    		if(col.ColType == TableCol.DATA_COL){
    			cellCols = col.cellCols;
    			for(int j = 0; j < cellCols.size(); j ++){
    				// dataIndex runs on across columns, so realData is consumed as one flat
    				// sequence of cell-column lists.
    				vector = (Vector)realData.get(dataIndex);
    				dataIndex ++;
    				CellCol cellCol = (CellCol)cellCols.get(j);
    				//设置每个cell的数据
    				CellData cellData = cellCol.cellData;
    				Vector tableDatas = cellData.tableDatas;
    				int size = tableDatas.size();
    				FigTableData figTableData = null;
    				for(int k = 0; k < size; k ++){
    			    	figTableData = (FigTableData)tableDatas.get(k);
    			    	if(vector.get(k) == null || vector.get(k).equals("null") || vector.get(k).equals("Null"))
    			    		figTableData.setData("");
    			    	else
    			    		figTableData.setData(vector.get(k).toString());
    				}
    			}
    		}
    	}
    }

    /**
     * 重新设置报表指定TableCol的宽度，并移动其之后的TableCol
     * 如果wholeColResize为true则设置所有的DataTableCol的宽度
     * @param index int
     * @param delt float
     * @param wholeColResize boolean
     * @return float
     */
    public float resizeColWidth(int index, float delt, boolean wholeColResize){
		// Each column's resizeColWidth returns the width change it actually applied, and that
		// value, not the requested delt, shifts the columns to the right.
		Vector reportTableCols = this.tabledata.reportTableCols;
		TableCol col = (TableCol)reportTableCols.get(index);
		float tempDelt = 0;
		if(col instanceof IndexTableCol){
			tempDelt = col.resizeColWidth(delt);
			for(int i = index + 1; i < reportTableCols.size(); i ++){
				col = (TableCol)reportTableCols.get(i);
				col.move(tempDelt, 0);
			}
		}else if(col instanceof DataTableCol){
			if(wholeColResize == false){
				tempDelt = col.resizeColWidth(delt);
				for(int i = index + 1; i < reportTableCols.size(); i ++){
					col = (TableCol)reportTableCols.get(i);
					col.move(tempDelt, 0);
				}
			}else{
				// Whole mode resizes every DataTableCol by delt, skipping index columns, and each
				// resize shifts all later columns, so the shifts add up. If data columns A, B and
				// C each accept +10, B moves 10 and C moves 20, and 30 is returned.
				tempDelt = 0;
				for(int i = 0; i < reportTableCols.size(); i ++){
					col = (TableCol)reportTableCols.get(i);
					if(col instanceof DataTableCol){
						float delt2 = col.resizeColWidth(delt);
						tempDelt += delt2;
						for(int k = i + 1; k < reportTableCols.size(); k ++){
							col = (TableCol)reportTableCols.get(k);
							col.move(delt2, 0);
						}
					}
				}
			}
		}
    	// A column that is neither an index column nor a data column changes nothing and returns
    	// 0.
    	return tempDelt;
    }

	public int getRowInterval() {
		return rowInterval;
	}

	public void setRowInterval(int rowInterval) {
		this.rowInterval = rowInterval;
	}

	public Vector removeTableCol(int insertIndexValue) {
		Vector resultList = new Vector();
		// The width is the span of the top line, and every later column slides left by it. Figure
		// ids are collected before the column leaves the list and are returned to the caller.
		TableCol tableCol = (TableCol)this.tabledata.reportTableCols.get(insertIndexValue);
		float delt = tableCol.topLine.getLineEndX() - tableCol.topLine.getLineBeginX();
		for(int i = insertIndexValue + 1; i < this.tabledata.reportTableCols.size(); i ++){
			TableCol nextCol = (TableCol)this.tabledata.reportTableCols.get(i);
			nextCol.move(-delt, 0);
		}
		resultList = tableCol.getFigIds();
		this.tabledata.reportTableCols.remove(insertIndexValue);
		return resultList;
	}


	public float insertTableCol(ReportMakerFrame makerFrame, int insertIndexValue) {
		float resultDelt = 0f;
		Vector reportTableCols = this.tabledata.reportTableCols;
		// Builds a DataTableCol over the slot of the column now at insertIndexValue, with the same
		// width and the same top and bottom edges. Each line gets a fresh id from
		// makerFrame.figId().
		TableCol tableCol = (TableCol)reportTableCols.get(insertIndexValue);
		float delt = tableCol.topLine.getLineEndX() - tableCol.topLine.getLineBeginX();
		DataTableCol newInsertTableCol = new DataTableCol();
		float x1 = tableCol.topLine.getLineBeginX();
	    float y1 = tableCol.topLine.getLineBeginY();
	    float x2 = x1 + delt;
	    float y2 = y1;
	    Color lineColor = tableCol.topLine.getOriginalColor();
	    float lineWidth = Param.defaultLineWidth;
	    int lineStyle = Param.defaultLineStyle;
	    newInsertTableCol.topLine = new FigLine(makerFrame.figId(), x1, y1, x2, y2, lineColor, lineWidth, lineStyle, null);
	    float y3 = tableCol.downLine.getLineBeginY();
	    float y4 = y3;
	    newInsertTableCol.downLine  = new FigLine(makerFrame.figId(), x1, y3, x2, y4, lineColor, lineWidth, lineStyle, null);
	    float x5 = tableCol.topLine.getLineEndX();
	    float x6 = x5;
	    float y5 = tableCol.topLine.getLineEndY();
	    newInsertTableCol.rightLine = new FigLine(makerFrame.figId(), x5, y5, x6, y4, lineColor, lineWidth, lineStyle, null);

	    float rowResultX1 = tableCol.topLine.getLineBeginX();
	    float rowResultX2 = tableCol.topLine.getLineEndX();
	    // The first row line sits one default column height below the top, under the title row.
	    // Then one line is added per data entry of the neighbour's first cell column, so the rows
	    // line up. Example: top at 50, height 20 and three entries give lines at 70, 90, 110 and
	    // 130.
	    float rowResultY1 = tableCol.topLine.getLineBeginY() + Param.defaultTableColHeight;
	    float rowResultY2 = rowResultY1;
	    FigLine figLine = new FigLine(makerFrame.figId(), rowResultX1, rowResultY1, rowResultX2, rowResultY2, lineColor, lineWidth, lineStyle, null);
	    newInsertTableCol.figLines.add(figLine);
	    if(tableCol.cellCols.size() > 0){
	        int row = ((CellCol)(tableCol.cellCols.get(0))).cellData.tableDatas.size();
	        for(int i = 0; i < row; i ++ ){
	    		rowResultY1 = rowResultY1 + Param.defaultTableColHeight;
	    		rowResultY2 = rowResultY1;
	    		figLine = new FigLine(makerFrame.figId(), rowResultX1, rowResultY1, rowResultX2, rowResultY2, lineColor, lineWidth, lineStyle, null);
	            newInsertTableCol.figLines.add(figLine);
	        }
	    }
	    makerFrame.addColTitle(newInsertTableCol, insertIndexValue, Param.defaultFont, "新建列", TableCol.DATA_COL);
		// Columns from insertIndexValue on, including the one whose slot is taken, move right by
		// the width before the new column is added, so the new column itself is never shifted.
		// That same width is returned.
		for(int i = insertIndexValue; i < reportTableCols.size(); i ++){
			tableCol = (TableCol)reportTableCols.get(i);
			tableCol.move(delt, 0);
		}
		reportTableCols.add(insertIndexValue, newInsertTableCol);
		resultDelt = delt;
		return resultDelt;
	}

	/**
	 * 为返回所有的报表FigID使用的
	 * @return Vector
	 */
	public Vector getAllFigIds() {
		// Ids are wrapped as Long, in this order: title and note, then for each column its row
		// lines (data columns only), its border lines and its title, then for each cell column its
		// title, its right line, and each data figure with that figure's right and top lines.
		Vector vector = new Vector();
		if(this.tableTitle != null)
			vector.add(new Long(this.tableTitle.getId()));
		if(this.tableNote != null)
			vector.add(new Long(this.tableNote.getId()));

		ReportTableData tabledata = this.tabledata;
		for(int i = 0; i < tabledata.reportTableCols.size(); i ++){
			TableCol col = (TableCol)tabledata.reportTableCols.get(i);
			if(col instanceof DataTableCol){
				Vector figLines = ((DataTableCol)col).figLines;
				for(int k = 0; k < figLines.size(); k ++){
					FigLine figLine = (FigLine)figLines.get(k);
					vector.add(new Long(figLine.getId()));
				}
			}
			if (col.leftLine != null)
	            vector.add(new Long(col.leftLine.getId()));
	        if (col.rightLine != null)
	            vector.add(new Long(col.rightLine.getId()));
	        if (col.topLine != null)
	            vector.add(new Long(col.topLine.getId()));
	        if (col.downLine != null)
	            vector.add(new Long(col.downLine.getId()));
	        if(col.colTitle != null)
	        	vector.add(new Long(col.colTitle.getId()));


			Vector cellCols = col.cellCols;
			for(int j = 0; j < cellCols.size(); j ++){
				CellCol cellCol = (CellCol)cellCols.get(j);
				if(cellCol.cellTitle != null){
					vector.add(new Long(cellCol.cellTitle.getId()));
				}
				if(cellCol.rightLine != null)
					vector.add(new Long(cellCol.rightLine.getId()));
				CellData cellData = cellCol.cellData;
				for(int k = 0; k < cellData.tableDatas.size(); k ++){
					FigTableData figTableData = (FigTableData)cellData.tableDatas.get(k);
					if(figTableData != null){
						vector.add(new Long(figTableData.getId()));
					}
					if (figTableData.figTabledataRightLine != null)
						vector.add(new Long(figTableData.figTabledataRightLine.getId()));
					if (figTableData.figTabledataTopLine != null)
						vector.add(new Long(figTableData.figTabledataTopLine.getId()));
				}
			}

		}
		return vector;
	}

	/**
	 * Only line figures: the same walk as getAllFigIds but without the title, note, column titles
	 * or data texts, and including the titleLine of each cell title.
	 */
	public Vector getBorderFigIds() {
		Vector vector = new Vector();
		ReportTableData tabledata = this.tabledata;
		for(int i = 0; i < tabledata.reportTableCols.size(); i ++){
			TableCol col = (TableCol)tabledata.reportTableCols.get(i);
			if(col instanceof DataTableCol){
				Vector figLines = ((DataTableCol)col).figLines;
				for(int k = 0; k < figLines.size(); k ++){
					FigLine figLine = (FigLine)figLines.get(k);
					vector.add(new Long(figLine.getId()));
				}
			}
			if (col.leftLine != null)
	            vector.add(new Long(col.leftLine.getId()));
	        if (col.rightLine != null)
	            vector.add(new Long(col.rightLine.getId()));
	        if (col.topLine != null)
	            vector.add(new Long(col.topLine.getId()));
	        if (col.downLine != null)
	            vector.add(new Long(col.downLine.getId()));
			Vector cellCols = col.cellCols;
			for(int j = 0; j < cellCols.size(); j ++){
				CellCol cellCol = (CellCol)cellCols.get(j);
				if(cellCol.cellTitle != null) {
					if(cellCol.cellTitle.titleLine != null)
						vector.add(new Long(cellCol.cellTitle.titleLine.getId()));
				}
				if(cellCol.rightLine != null)
					vector.add(new Long(cellCol.rightLine.getId()));
				CellData cellData = cellCol.cellData;
				for(int k = 0; k < cellData.tableDatas.size(); k ++){
					FigTableData figTableData = (FigTableData)cellData.tableDatas.get(k);
					if (figTableData.figTabledataRightLine != null)
						vector.add(new Long(figTableData.figTabledataRightLine.getId()));
					if (figTableData.figTabledataTopLine != null)
						vector.add(new Long(figTableData.figTabledataTopLine.getId()));
				}
			}
		}
		return vector;
	}

	/**
	 * Only text figures: title, note, column titles, cell titles and data figures, with no lines.
	 */
	public Vector getWordFigIds() {
		Vector vector = new Vector();
		if(this.tableTitle != null)
			vector.add(new Long(this.tableTitle.getId()));
		if(this.tableNote != null)
			vector.add(new Long(this.tableNote.getId()));

		ReportTableData tabledata = this.tabledata;
		for(int i = 0; i < tabledata.reportTableCols.size(); i ++){
			TableCol col = (TableCol)tabledata.reportTableCols.get(i);
			if(col.colTitle != null)
	        	vector.add(new Long(col.colTitle.getId()));
			Vector cellCols = col.cellCols;
			for(int j = 0; j < cellCols.size(); j ++){
				CellCol cellCol = (CellCol)cellCols.get(j);
				if(cellCol.cellTitle != null){
					vector.add(new Long(cellCol.cellTitle.getId()));
				}
				CellData cellData = cellCol.cellData;
				for(int k = 0; k < cellData.tableDatas.size(); k ++){
					FigTableData figTableData = (FigTableData)cellData.tableDatas.get(k);
					if(figTableData != null){
						vector.add(new Long(figTableData.getId()));
					}
				}
			}
		}
		return vector;
	}

	/**
	 * 获得表格中最后一个TableCol的x2坐标
	 * @return float
	 */
	public float getLastTableColX() {
		// An empty table gives 0; otherwise the result is the right end of the last column's top
		// line.
		float result = 0;
		int size = this.tabledata.reportTableCols.size();
		if(size != 0)
			result = ((TableCol)this.tabledata.reportTableCols.get(size - 1)).topLine.getLineEndX();
		return result;
	}

	/**
	 * 把表格中最后一个TableCol的x2坐标设置到表格数据中
	 */
	public void setReportTableDataLastX() {
		// The stored value is a snapshot; it does not follow later column changes until this
		// method is called again.
		this.tabledata.setLastTableColX(getLastTableColX());
	}

	/**
	 * 得到TableCol的前一个IndexTableCol的数据条数
	 * @param dataTableCol TableCol
	 * @return int
	 */
	public int getPreIndexColDataCount(TableCol dataTableCol) {
		// Scans left from the given column to the nearest IndexTableCol and returns the entry
		// count of its first cell column. A column not in the list gives index -1, so no scan
		// runs; with no index column to the left the result is 0.
		int result = 0;
		int index = this.tabledata.reportTableCols.indexOf(dataTableCol);
		for(int i = index - 1; i >= 0; i --){
			TableCol indexTableCol = (TableCol)this.tabledata.reportTableCols.get(i);
			if(indexTableCol instanceof IndexTableCol){
				result = ((CellCol)indexTableCol.cellCols.get(0)).cellData.tableDatas.size();
				break;
			}
		}
		return result;
	}



	/**
	 * 设置表格的翻译参数
	 * @param indexWidth float
	 * @param indexCellWidth float
	 * @param colTilteWidth float
	 * @param rowHeight float
	 */
	public void setTranslateParam(float indexWidth, float indexCellWidth, float colTilteWidth, float rowHeight) {
		// Only stores the four values; nothing in this class recomputes the layout from them.
		this.indexWidth = indexWidth;
		this.indexCellWidth = indexCellWidth;
		this.colTilteWidth = colTilteWidth;
		this.rowHeight = rowHeight;
	}
}
