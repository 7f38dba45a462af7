/*
 * Implements the Manager contract by passing work to the collaborator objects held in inherited
 * fields. Figure and layer queries go to layManager, input events go to modeManager (mouse moves
 * also go to checkManager), buffer redraws go to redrawManager, and property refreshes go to
 * figElementDynamicRenderer. Many view and thread hooks are empty or return false or null. The two
 * large methods work as a pair: buildHistoryDataSql rewrites each visible HisDBLink's user select
 * into a date-filtered query and stores it with setSql, then saveHistoryData runs that stored SQL
 * through DataClient.RDBCommand and lays the rows into the link's arrays. Both are synchronized on
 * this, so they never interleave.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;

import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigCurve;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPrimitive;

import support.DataClient;

public class ManagerAdapter extends Manager {
	/**
	 * Walks every fig from layManager and calls distroyretriver on the curve view panel of each
	 * FigCurve that has one. A null list means there is nothing to do, and figs of other types are
	 * skipped.
	 */
	public void Distory_curve_thread() {
		ArrayList figs = getAllFigs();
		if (figs==null) {
			return ;
		}
		FigCurve fig = null;
		for (int i = 0; i < figs.size(); i++) {
			Object temp = figs.get(i);
			if (temp instanceof FigCurve){
				fig = (FigCurve) temp;
				if(fig.getCurveViewPanel()!=null)fig.getCurveViewPanel().distroyretriver();
			}
		}
	}

	/**
	 * Always returns null, so callers must be ready for a null Vector.
	 */
	public Vector FigMetaThreadManage(){
		return null;
	}
	public void UpdateHisFigDBProperty() {
	}

	public void addHisDBLink(HisDBLink his) {
		layManager.addHisDBLink(his);
	}

	/**
	 * Resets the mode through the manager the draw panel holds rather than through
	 * this.modeManager, then restores the draw-panel cursor from ResourceStorage.
	 */
	public void backToDefaultMode() {
		drawPanel.getManager().getModeManager().setDefaultModeToCurrentMode();
		drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
	}

	public void deletefiginviewbuffer(Hashtable viewbufferName) {
		redrawManager.DeleteFigInViewBuffer(viewbufferName);
	}

	public ArrayList getAllFigs() {
		return layManager.getAllFigs();
	}

	public ArrayList getAllVisibledDBLinkages() {
		return layManager.getAllVisibledDBLinkages();
	}

	public ArrayList getAllVisibledHisDataLinkages() {
		return layManager.getAllVisibledHisDataLinkages();
	}
	
	/**
	 * @返回所有可视化的图元
	 */
	public ArrayList getAllVisibledFigElements() {
		return layManager.getAllVisibledFigElements();
	}
	
	/**
	 * @返回所有图元
	 */
	public ArrayList getAllFigElements() {
		return layManager.getAllFigElements();
	}

	public ArrayList getAllVisibledFigs() {
		return layManager.getAllVisibledFigs();
	}

	public ArrayList getAllVisibledHisDBLink() {
		return layManager.getAllVisibledHisDBLink();
	}

	public BlinkThread getBlinkThread() {
		return blinkThread;
	}

	public CheckManager getCheckManager() {
		return checkManager;
	}

	public Hashtable getCurrentIndexFigs() {
		return layManager.getCurrentIndexFigs();
	}
	//Receives the draw panel		
	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	// 返回图元动态更新对象
	public FigElementDynamicRenderer getFigElementDynamicRenderer() {
	    return this.figElementDynamicRenderer;
	}
	
	public ArrayList getFigPanels() {
		return layManager.getCurrentFigPanels();
	}

	public Hashtable getIndexFigs() {
		return layManager.getIndexFigs();
	}

	public KeySetManager getKeySetManager() {
		return keySetManager;
	}

	public LayManager getLayManager() {
		return layManager;
	}

	public ModeManager getModeManager() {
		return modeManager;
	}

	public PointDragManager getPointDragManager() {
		return pointDragManager;
	}

	public RedrawManager getRedrawManager() {
		return redrawManager;
	}
	
	public UpdateThread getUpdateThread() {
		return updateThread;
	}

	public GetData get_GetData() {
		return getData;
	}

	public HisGetData get_HisGetData() {
		return hisGetData;
	}
	public GetHisData get_GetHisData() {
		return getHisData;
	}

	
	/**
	 * Every jump method calls updateScreenScale after moving the layer. That method is empty here,
	 * so the scale only changes where a subclass overrides it.
	 */
	public void jumpToLay(int layIndex) {
		layManager.jumpToLay(layIndex);
		updateScreenScale();
	}

	public void jumpToNextLay() {
		layManager.jumpToNextLay();
		updateScreenScale();
	}

	public void jumpToPreviousLay() {
		layManager.jumpToPreviousLay();
		updateScreenScale();
	}

	public void jumpToTheFirstLay() {
		layManager.jumpToTheFirstLay();
		updateScreenScale();
	}

	public void jumpToTheLastLay() {
		layManager.jumpToTheLastLay();
		updateScreenScale();
	}

	public void keyPressed(KeyEvent e) {
		modeManager.keyPressed(e);
	}

	public void keyReleased(KeyEvent e) {
		modeManager.keyReleased(e);
	}

	
	public void keyTyped(KeyEvent e) {
		modeManager.keyTyped(e);
	}

	public void mouseClicked(MouseEvent e) {
		modeManager.mouseClicked(e);
	}

	public void mouseDragged(MouseEvent e) {
		modeManager.mouseDragged(e);
	}

	// this method do nothing
	public void mouseEntered(MouseEvent e) {
	}

	// this method do nothing
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * checkManager sees each move before modeManager does.
	 */
	public void mouseMoved(MouseEvent e) {
		checkManager.mouseMoved(e);
		modeManager.mouseMoved(e);
	}

	public void mousePressed(MouseEvent e) {
		modeManager.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e) {
		modeManager.mouseReleased(e);
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		modeManager.mouseWheelMoved(e);
	}

	// this method do nothing
	public void moveViewTo(float x, float y) {
	}

	// this method do nothing
	public void paint(Graphics g) {
	}

	public void redawfiginviewbuffer(Hashtable viewfigbufferName) {
		redrawManager.RedrawFigInViewBuffer(viewfigbufferName);
	}

	// this method do nothing
	public void redraw() {
	}

	/**
	 * Uses the same walk as Distory_curve_thread, but asks each FigCurve's view panel to restore
	 * its screen scale.
	 */
	public void restoreCurveScreenScale() {
		ArrayList figs = getAllFigs();
		if (figs==null) {
			return ;
		}
		FigCurve fig = null;
		for (int i = 0; i < figs.size(); i++) {
			Object temp = figs.get(i);
			if (temp instanceof FigCurve){
				fig = (FigCurve) temp;
				if (fig.getCurveViewPanel() != null)
					fig.getCurveViewPanel().restoreScreenScale();
			}
		}
	}

	/**
	 * Has the same effect as setRedrawManager.
	 */
	public void serRedrawManager(RedrawManager redrawManager) {
		this.redrawManager = redrawManager;
	}

	public void setBlinkThread(BlinkThread blinkThread) {
		this.blinkThread = blinkThread;
	}
	
	public LightLinkThread getLightThread(){
		return lightThread;
	}

	public void setLightThread(LightLinkThread lightThread) {
		this.lightThread = lightThread;
	}

	public void setDrawPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	public void setKeySetManager(KeySetManager keySetManager) {
		this.keySetManager = keySetManager;
	}

	public void setLayManager(LayManager layManager) {
		this.layManager = layManager;
	}

	public void setModeManager(ModeManager modeManager) {
		this.modeManager = modeManager;
	}

	public void setPointDragManager(PointDragManager pointDragManager) {
		this.pointDragManager = pointDragManager;
	}

	public void setRedrawManager(RedrawManager redrawManager) {
		this.redrawManager = redrawManager;
	}

	public void setUpdateThread(UpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	// this method do nothing
	public void startEmbedPanelRefresher() {
	}

	// this method do nothing
	public boolean startGetHisData(){
		return false;
	}
	// this method do nothing
	public void stopEmbedPanelRefresher() {
	}

	// this method do nothing
	public void threadStart() {
	}

	// this method do nothing
	public void threadStop() {
	}

	/**
	 * The overloads choose which renderer pass runs: all element parts, only those in setVis,
	 * history-data parts, or sub-station updates for the given area vector.
	 */
	public void updateFigDBProperty() {
		figElementDynamicRenderer.translateElementParts();
	}
	
	public void updateFigDBProperty(Hashtable setVis) {
		figElementDynamicRenderer.translateElementParts(setVis);
	}
	
	public void updateFigHisDataProperty(){
		figElementDynamicRenderer.translateHisDataElementParts();
	}

	public void updataFigSubStationDBProperty(Vector power_supply_area_vec) {
		figElementDynamicRenderer.updataFigSubStation(power_supply_area_vec);
	}

	// this method do nothing
	public void updateScreenScale() {
	}

	// this method do nothing
	public void zoomScreenTo(float newScreenScale) {
	}

	// this method do nothing
	public void zoomSurroundCenterTo(float newScreenScaleX) {
	}

	/**
	 * For each visible history link, a select that is "day", "month" or "year" is stored as its
	 * SQL unchanged. Any other select is rebuilt from the link's stored user select on every call,
	 * so columns added on earlier calls never pile up. getAllVisibledHisDBLink is fetched again
	 * from layManager on every pass of the loop.
	 */
	public synchronized void buildHistoryDataSql() {
		HisDBLink hisDBLink = null;
		String tempUserSelect = "";
		String basesql = "";
		Vector dateCol;
		for (int i=0; i < getAllVisibledHisDBLink().size() ;i++){
			hisDBLink = (HisDBLink)getAllVisibledHisDBLink().get(i);
			Vector keyVector = hisDBLink.pickUnitKeyword();
			String keyword = hisDBLink.getKeyword();
			dateCol = hisDBLink.getDDateCol();
			String userSelect = hisDBLink.getUserSelect();
			try{
				// Keeps only the last path segment of the file info, so "a/b/name" becomes "name".
				// This segment is then used for the prefix checks below.
				String address = getDrawPanel().getFileInfo().toString();
				 String[] addr =address.split("/");
				 address = addr[addr.length-1];
				 Calendar cal = GregorianCalendar.getInstance();
				 int type = hisDBLink.getReportType();
				 String dDate = hisDBLink.getTimeCol();
				 String filter = "";
				 String databaseName = hisDBLink.getDBName().toString();
				 String tableName = hisDBLink.getTableName().toString();
				 if(hisDBLink.getUserSelect().equals("day")||hisDBLink.getUserSelect().equals("month")||hisDBLink.getUserSelect().equals("year")){//月报年报
					 userSelect = hisDBLink.getUserSelect();
				 }else{
					 // Reads the report date from the ReportDateButton tooltip, expecting a
					 // four-digit year first. Characters 5 to 7 give the month: "3-" means a
					 // one-digit month, so 3 is parsed, while "12" parses as 12.
					 String longTime = ((JButton)getDrawPanel().getBrowser().getClientProperty("ReportDateButton")).getToolTipText();
					 String year = longTime.substring(0,4);
					 String month = longTime.substring(5,7);
					 int thisYear =  Integer.parseInt(year);//系统时间:当前年
					 int tmp = 0;
					 if (month.substring(1,2).equals("-")){//当月份为一位数字
						 tmp = Integer.parseInt(month.substring(0,1));
					 }else{
						 tmp = Integer.parseInt(month);
					 }
					 int sysmonth = tmp;//系统时间:当前月份
					 
					 // For the two file-name prefixes, year, month and longTime come from the
					 // local calendar instead, for the current day or the day before. Because
					 // cal.add is used, the day before rolls back across month and year ends.
					 // longTime is built without zero padding.
					 if(address.startsWith("今日")){//若打开的文件名以“今日”开头，则取服务器时间
						   thisYear = cal.get(Calendar.YEAR);
						   sysmonth = cal.get(Calendar.MONTH)+1;
						   tmp = cal.get(Calendar.DATE);
						   longTime = String.valueOf(thisYear)+"-"+String.valueOf(sysmonth)+"-"+String.valueOf(tmp);
					 }else if(address.startsWith("昨日")){//若打开的文件名以“昨日”开头，则取服务器时间-1
						   cal.add(Calendar.DATE, -1);
						   thisYear = cal.get(Calendar.YEAR);
						   sysmonth = cal.get(Calendar.MONTH)+1;
						   tmp = cal.get(Calendar.DATE);
						   longTime = String.valueOf(thisYear)+"-"+String.valueOf(sysmonth)+"-"+String.valueOf(tmp);
					 }
					// Each key column from pickUnitKeyword is inserted right after the first 7
					// characters of the select. Each insert lands at the front, so keys [A,K,B] on
					// "select x from t" end up as "select B,K,A,x from t". Columns listed in
					// getDDateCol are wrapped in to_char(...,'yyyy-mm-dd').
					if (hisDBLink.getUpdateFlag()){
						String tempKey = "";
						String temp;
						tempUserSelect = userSelect;
						basesql = tempUserSelect.substring(0,tempUserSelect.lastIndexOf("from"));
						tempKey = tempUserSelect.substring(0,7);
						temp = tempUserSelect.substring(7,tempUserSelect.length());
						int numKeyTwo = 0;
							
						for (int a = 0; a < keyVector.size();a++){//查看字段名是否需要转换
							numKeyTwo = 0;
							for (int b = 0; b < dateCol.size();b++){
								if(keyVector.get(a).toString().equals(dateCol.get(b).toString())){
									numKeyTwo = 1;
									break;
								}
							}
							
							if (numKeyTwo != 0){//转换
								tempUserSelect = tempKey + "to_char("+keyVector.get(a)+",'yyyy-mm-dd')," + temp;
								tempKey = tempUserSelect.substring(0,7);
								temp = tempUserSelect.substring(7,tempUserSelect.length());
							}else{//不转换
								tempUserSelect = tempKey + keyVector.get(a)+","+ temp;
								tempKey = tempUserSelect.substring(0,7);
								temp = tempUserSelect.substring(7,tempUserSelect.length());
							}
						}
							
						userSelect = tempUserSelect;
					}
					else{
							String tempKey = "";
							String temp;
							// An empty keyword leaves the select unchanged. Otherwise the single
							// keyword is inserted after the first 7 characters, and it is wrapped
							// in to_char when it is a date column.
							if (keyword.equals("")){
								
							}else{
								tempUserSelect = userSelect;
								basesql = tempUserSelect.substring(0,tempUserSelect.lastIndexOf("from"));
								tempKey = tempUserSelect.substring(0,7);
								temp = tempUserSelect.substring(7,tempUserSelect.length());
								int numKey = 0;
								for (int j = 0; j < dateCol.size();j++){
									if(keyword.equals(dateCol.get(j).toString())){
										numKey = 1;
										break;
									}
								}
								
								if (numKey != 0){//转换
									userSelect = tempKey + "to_char("+keyword+",'yyyy-mm-dd')," + temp;
								}else{//不转换
									userSelect = tempKey + keyword+","+ temp;
								}
							}
					}//update装置关键字的大括号
					// Type 2 splits the time column at "+". "M+Y" gives the filter "Y=<year> and
					// M=<month> ". Without a "+", substring(0,-1) throws, the catch block logs the
					// error, and setSql is skipped for this link.
					if (type==2){
						int index = dDate.indexOf("+");
						String col = dDate.substring(0,index);
						String value = dDate.substring(index+1,dDate.length());
						filter = value+"="+thisYear+" and "+col+"="+sysmonth+" ";
					}else if (type==1 || type==3){//日报或年报
						int columnnum = 0;
						for(int ii=0;ii<hisDBLink.getDDateCol().size();ii++){
							if(dDate.equals(hisDBLink.getDDateCol().get(ii).toString())){
								columnnum = 1;
								break;
							}
						}
						if(columnnum!=0)
							filter = dDate+"="+"to_date('"+longTime+"','yyyy-mm-dd') ";
						else if (type==1)
							filter = dDate+"="+longTime+" ";
						else if (type==3)
							filter = dDate+"="+thisYear+" ";
					}
					// The filter is added only when its text does not already appear after the
					// last "from". An empty filter is never added, because lastIndexOf("") returns
					// the length and not -1. A select ending in "@orahis" simply gets " where
					// filter" appended.
					String tempstr = userSelect.substring(userSelect.length()-7,userSelect.length());
					if (userSelect.substring(userSelect.lastIndexOf("from"),userSelect.length()).lastIndexOf(filter)==-1){
						if(tempstr.equals("@orahis"))
							userSelect = userSelect+" where "+filter;
						else if (userSelect.lastIndexOf("where")!=-1){//已存在子句where
							int index = userSelect.lastIndexOf("where");
							String head = userSelect.substring(0,index+5);
							String tail = userSelect.substring(index+6,userSelect.length());
							if(tail.lastIndexOf("order")==-1){
								userSelect = head+" ("+tail+") and "+filter;
							}else{
								int orderindex = userSelect.lastIndexOf("order");
								tail = userSelect.substring(index+6,orderindex-1);
								String orderbystr = userSelect.substring(orderindex,userSelect.length());
								userSelect = head+" ("+tail+") and "+filter+orderbystr;
							}
						}else{//仅存在表名
							int index = userSelect.lastIndexOf("orahis");
							String head = userSelect.substring(0,index+7);
							String tail = userSelect.substring(index+7,userSelect.length());
							userSelect = head+"where "+filter+tail;
						}
					}

					// An even year maps the hisdb1. prefix to hisdb2., and an odd year does the
					// reverse. Upper-case forms are rewritten in lower case.
					if(thisYear%2==0){	
						if (userSelect.indexOf("hisdb1.")!=-1)
							userSelect = userSelect.replaceAll("hisdb1.","hisdb2.");
						if (userSelect.indexOf("HISDB1.")!=-1)
							userSelect = userSelect.replaceAll("HISDB1.","hisdb2.");
					}
					else if(thisYear%2==1){
						if (userSelect.indexOf("hisdb2.")!=-1)
							userSelect = userSelect.replaceAll("hisdb2.","hisdb1.");
						if (userSelect.indexOf("HISDB2.")!=-1)
							userSelect = userSelect.replaceAll("HISDB2.","hisdb1.");
					}
					// When the table name minus its last character is PDBASE, it is replaced by
					// quarter. Months 1 to 3 give PDBASE1, 4 to 6 give PDBASE2, 7 to 9 give
					// PDBASE3, and 10 to 12 give PDBASE4; for example, month 5 gives PDBASE2.
					String tmpDatabaseName = tableName.substring(0,tableName.length()-1);
					if (sysmonth<4){
						if (tmpDatabaseName.equals("PDBASE"))
							userSelect = userSelect.replaceAll(tableName,"PDBASE1");
					}
					else if (sysmonth<7){
						if (tmpDatabaseName.equals("PDBASE"))
							userSelect = userSelect.replaceAll(tableName,"PDBASE2");
					}
					else if (sysmonth<10){
						if (tmpDatabaseName.equals("PDBASE"))
							userSelect = userSelect.replaceAll(tableName,"PDBASE3");
					}
					else if (sysmonth<13){
						if (tmpDatabaseName.equals("PDBASE"))
							userSelect = userSelect.replaceAll(tableName,"PDBASE4");
					}
				}
				// Stores the result for saveHistoryData to run. When an exception is thrown, the
				// link keeps its earlier SQL and the partly built select is printed.
				hisDBLink.setSql(userSelect);
				}catch(Exception ex){
					System.err.println("SQL="+userSelect);
					ex.printStackTrace();
				}
				}
	}

	/**
	 * For each visible link, obj is sized rows by cols and updateobj is sized rows by key count.
	 * Keyword selects are skipped entirely. The fig at cell (0,0) decides the path: a FigMeta gets
	 * the raw rows through setTempData, a FigPrimitive gets its arrays filled, and any other type
	 * receives nothing. Each result row is cast to a Vector of column values.
	 */
	public synchronized void saveHistoryData() throws Exception {
		ArrayList temp = getAllVisibledHisDBLink();
		HisDBLink hisDBLink = null;
		for (int i=0; i < temp.size() ;i++){
			hisDBLink = (HisDBLink)temp.get(i);
			Vector hisDataVector = new Vector();
			Vector testVector = new Vector();
			Vector updataTempData = new Vector();
			Vector updateKeyVector = new Vector();
			String userSelect = hisDBLink.getUserSelect();
			String sql = hisDBLink.getSql();
			String keyword = hisDBLink.getKeyword();
			Vector keyVector = hisDBLink.pickUnitKeyword();
			Object [][] updateobj  = new Object[hisDBLink.getRow()][keyVector.size()];
			Object [][] obj = new Object[hisDBLink.getRow()][hisDBLink.getCol()];
			
			if(userSelect.equals("day")||userSelect.equals("month")||userSelect.equals("year")){
				
			}else{		
					Fig fig = (Fig)hisDBLink.getFig(0, 0);
					testVector = DataClient.RDBCommand(sql);
					if (fig instanceof FigMeta){//元件采用暂存器来获取数据
						hisDBLink.setTempData(testVector);
					}else if(fig instanceof FigPrimitive){
						if (testVector.size()!=0){
						// When the SQL filters the keyword with "or keyword='", the quoted values
						// after the last "orahis" are read back, cutting the text before the last
						// "ddate". The loop walks from the end, so "K='a' or K='b'" yields [b,a],
						// and the k loop then handles a before b.
						if(!keyword.equals("")&&(sql.lastIndexOf("or "+keyword +"='")!=-1)){//装置：若为关键字，且where子句带有关键字值，开始重组
								String temsql = sql.substring(sql.lastIndexOf("orahis"),sql.length());
								int in = 0;
								if (temsql.lastIndexOf("ddate")!=-1){
									temsql = temsql.substring(0, temsql.lastIndexOf("ddate"));
								}
								in = temsql.lastIndexOf(keyword+"='");
								int con = temsql.lastIndexOf("'");//第几个子串
								String indexnum = "";
								while (in!=-1){
									String tempstr = temsql.substring(0,con);
									indexnum="";
									indexnum = tempstr.substring(in+keyword.length()+2,con);
									updateKeyVector.addElement(indexnum);
									con = tempstr.lastIndexOf(keyword+"='");
									temsql = tempstr.substring(0,tempstr.lastIndexOf("'"));
									in = temsql.lastIndexOf(keyword+"='");
									con = temsql.lastIndexOf("'");
								}
									for (int k=updateKeyVector.size();k>0;k--){
											int keyNum = 0;
											String tempKey = updateKeyVector.get(k-1).toString();
											Vector indexDesc = new Vector();
											int indexColunm = 0;
											// Without the update flag, the first column of each
											// row goes to the key list and the rest becomes one
											// data row. This is repeated for each key value. With
											// the update flag, the loop looks for the row whose
											// keyword column equals the current key value.
											for (int a = 0;a < testVector.size();a++){//testVector：关键字已赋值(注意顺序)
													indexDesc = (Vector)testVector.get(a);
													if (hisDBLink.getUpdateFlag()==false){//不更新历史数据
														updataTempData.addElement(indexDesc.get(0));
														Vector temv = new Vector();
														if (indexDesc.size()==1) //只有关键字的数据
															hisDataVector.add(temv);
														else{//去掉关键字
															for (int b = 1;b<indexDesc.size();b++){
																temv.addElement(indexDesc.get(b));
															}
															hisDataVector.add(temv);
														}
													}else if(hisDBLink.getUpdateFlag()){
														// The keyword's column is counted from the end of
														// keyVector because buildHistoryDataSql inserts keys
														// in reverse. For keys [A,K,B], K sits at i1=2, so
														// the column is 3-2=1, matching "B,K,A".
														for (int i1=keyVector.size();i1>0;i1--){//看keyVector是否包含keyword
															if (keyVector.get(i1-1).toString().equals(keyword)){
																indexColunm=keyVector.size()-i1;
																break;
															}
														}
														if (indexDesc.get(indexColunm).toString().equals(tempKey)){
															keyNum = 1;
															break;
														}
													}
											}//FOR
											
											// For a matched row, the key columns are appended
											// backwards, so "B,K,A" is stored as A,K,B in
											// keyVector order, and the remaining columns form one
											// data row. When no row matched, "null" fills both
											// lists, using the width of the last row examined.
											if(hisDBLink.getUpdateFlag()==true){
												if (keyNum!=0){
													for(int c = keyVector.size();c>0;c--){
														updataTempData.add(indexDesc.get(c-1));
													}
													
													Vector mt = new Vector();
													for(int s = keyVector.size();s<indexDesc.size();s++){
														mt.addElement(indexDesc.get(s));
													}
													hisDataVector.add(mt);
												}else{//keyNum==0没取到数
													
													for (int m = keyVector.size();m>0;m--){
														updataTempData.add("null");
													}
													Vector mt = new Vector();
													for(int s = keyVector.size();s<indexDesc.size();s++){
														mt.addElement("null");
													}
													hisDataVector.add(mt);
												}
											}
									}
									
						}else if (hisDBLink.getUpdateFlag()==true){//装置关键字初次查询,更新
							// With the update flag but no key values in the SQL, every row adds
							// its reversed keys, and all data columns go into a single vector.
							// This gives the same result once everything is flattened below.
							Vector tempV = new Vector();
							for (int i2 = 0;i2<testVector.size();i2++){
								 Vector temp1 =(Vector)testVector.get(i2);
								 for(int in1 = keyVector.size();in1>0;in1--)
									updataTempData.add(temp1.get(in1-1));
								 for (int m = keyVector.size();m<temp1.size();m++)
									 tempV.addElement(temp1.get(m));
							}
							hisDataVector.add(tempV);
						}else if(!keyword.equals("")&&hisDBLink.getUpdateFlag()==false){//装置关键字初次查询,没更新
							// With only a keyword, the first column of each row is the key and the
							// remaining columns form the data row.
							for (int i4 = 0;i4<testVector.size();i4++){
								 Vector temp1 =(Vector)testVector.get(i4);
								 updataTempData.addElement(temp1.get(0));
								 Vector tmep2 = new Vector();
								 if (temp1.size()==1)//sql中select后面只有关键字
									hisDataVector.add(tmep2);
								 else{//按顺序去掉关键字
									for(int j1 = 1;j1<temp1.size();j1++){
										tmep2.addElement(temp1.get(j1));
										}
									hisDataVector.add(tmep2);
								 }
							}
						}
						else
							hisDataVector = testVector;				
						}
						// Flattens the data rows and fills obj in row-major order: with 3 columns,
						// cell [1][2] reads index 5. Cells past the end get "null". When no rows
						// came back, obj keeps Java nulls but is still stored by setData.
						if (hisDataVector.size()!=0){//填充数组
							Vector hisdata = new Vector();
							for(int i2 = 0;i2<hisDataVector.size();i2++){
								Vector tempV = (Vector)hisDataVector.get(i2);
								for (int m1=0;m1<tempV.size();m1++){
									hisdata.addElement(tempV.get(m1));
								}	
							}
							for (int j = 0;j< hisDBLink.getRow();j++){
								for (int k = 0;k < hisDBLink.getCol();k++){
									if (hisdata.size()>(j*hisDBLink.getCol()+k))
										obj[j][k] = hisdata.get(j*hisDBLink.getCol()+k);//hisData从第一行开始取起到最后一行
									else
										obj[j][k]="null";
								}	
							}
						
						}
						// Fills updateobj in the same row-major way with the key count as the
						// width, for example index j*keys+k, and sends it to the link only when
						// the update flag is set.
						if (hisDBLink.getUpdateFlag()==true){
								for (int j = 0;j< hisDBLink.getRow();j++){
									for (int k = 0;k < keyVector.size();k++){
										if (updataTempData==null)
											updateobj[j][k] = "null";
										else if(updataTempData.size()>(j*keyVector.size()+k))
											updateobj[j][k] = updataTempData.get(j*keyVector.size()+k);//hisData从第一行开始取起到最后一行
										else
											updateobj[j][k] = "null";
									}	
								}
								hisDBLink.setUpdateData(updateobj);
						}
						hisDBLink.setData(obj);
					}
		  }
		}
		
	}

	/**
	 * Always returns false. startHisGetData below does the same.
	 */
	public boolean startGetData() {
		return false;
	}

	public boolean startHisGetData() {
		return false;
	}

	/**
	 * These overloads are empty, so calling them moves and zooms nothing.
	 */
	public void moveViewToSamePosition(int a, int b, float c, float d) {
	}
	public void zoomSurroundCenterTo(float a, float b) {
		
	}

/**
 * Passes the previous figure table to redrawManager and returns its list unchanged.
 */
@SuppressWarnings("unchecked")
public ArrayList getDblHtFigs(Hashtable lastFigs) {
	return redrawManager.getDblHtFigs(lastFigs);
}


/**
 * Empty overload, so the view never moves through this call.
 */
public void moveViewToSamePosition(int startX, int startY, int h1, int h2, int w1, float scale) {
	
}

}
