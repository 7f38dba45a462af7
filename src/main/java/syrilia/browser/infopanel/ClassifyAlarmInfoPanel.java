/*
 * Shows a fixed number of today's classified alarm messages from a history database as a
 * three-column table of sequence number, legend icon and description. Static setup reads the row
 * count, font, color and station filter from a properties file. getData builds and runs the query,
 * sorts the results newest first and fills the shared data vector, and resetData copies that
 * vector into the Swing table model and sizes rows and columns to the panel. The constructor calls
 * getData and then resetData once, each resize reruns resetData, and startRefresher repeats both
 * on a timer until stopRefresher is called.
 */
package syrilia.browser.infopanel;

import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import syrilia.UtilIcon;

import support.DataClient;
import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanel;

public class ClassifyAlarmInfoPanel extends EmbeddablePanel{

	private static final long serialVersionUID = -5054296150377098606L;
	
	/**
	 * Timer that drives RefreshTask; it is null while not refreshing, set by startRefresher and
	 * cleared by stopRefresher.
	 */
	private  Timer timer = null;

	//数据表格
	private  JTable table ;

	//数据模型
	private  DefaultTableModel model = new DefaultTableModel();

	//表头
	private  Object[] columnIdentifiers = new Object[] {"序号","图例","名称"};

	//表格字体颜色
	private  Color tableFgColor = Color.WHITE;

	//表格的字体
	private static Font tableFont = new Font("微软雅黑", Font.PLAIN, 22);

	//表头字体颜色
	private  Color headerFgColor = Color.WHITE;

	//表格头部的字体
	private static Font headerFont = new Font("微软雅黑", Font.PLAIN, 22);

	//表格分割线颜色
	private  Color gridColor = Color.BLACK;
	
	//属性配置
	private static Properties properties ;

	//表格数据
	private Vector<Vector<String>> data = new Vector<Vector<String>>();

	//字体颜色
	private static Color fontColor = new Color ( 128, 191, 255 );
	
	//图例和路径的键值对
	private static HashMap<String, String> legendKey = new HashMap<String, String>();

	//背景颜色
	private Color background = Color.BLACK;
	
	//数字颜色
	private static Color numberColor = new Color ( 128, 191, 255 );

	//显示条数
	private static int count = 9 ;
	
	//从配置文件读到的变电站id
	private static ArrayList<String> stations = new ArrayList<String> ( );
	
	//判断显示的行数
	private int tempCount = 9 ;
	
	static{
		properties = SystemConfig.getConfigFileProperties( "anyPanelSetting.properties" );
		// Appending "" turns a missing key into the text "null", which the next test treats as
		// absent, so the default of 9 is kept.
		String str = (String) properties.get( "tempSubstionAlarmCount" )+"" ; 
		if ( !str .equals( "null" ) ){
			count = Integer.parseInt( str );
		}else{
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少tempSubstionAlarmCount属性" );
		}

		String str2 = (String) properties.get( "tempSubstionAlarmFont" );
		if ( str2 != null){
			// The value is expected as a font name, an integer style and a size separated by
			// commas; fewer than three parts throws during class initialization.
			String array [] = str2.split( "," );
			tableFont = new Font( array[0],Integer.parseInt( array[1] ),Integer.parseInt( array[2] ) );
		}else{
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少tempSubstionAlarmFont属性" );
		}

		String str3 = (String) properties.get( "tempSubstionAlarmColor" );
		if ( str3 != null){
			String array [] = str3.split( "," );
			// The value is expected as three integers r,g,b; the same color is used for
			// descriptions and sequence numbers.
			fontColor = new Color ( Integer.parseInt( array[0] ),Integer.parseInt( array[1] ),Integer.parseInt( array[2] ) );
			numberColor = new Color ( Integer.parseInt( array[0] ),Integer.parseInt( array[1] ),Integer.parseInt( array[2] ) );
		}else{
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少tempSubstionAlarmColor属性" );
		}
		
		//获取配置文件stationFilter属性
		String str4 = (String) properties.get( "stationFilter" );
		if ( str4 != null){
			// The value is split on semicolons only when a semicolon appears after the first
			// character, so "A;B" gives two stations while ";A" is kept whole as one station.
			if( str4.indexOf( ";" ) > 0 ){
				String [] array = str4.split( ";" );
				for( String ss : array ){
					stations.add( ss );
				}
			}else{
				//单个变电站
				stations.add( str4 );
			}
		}else{
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少stationFilter属性" );
		}
		
		/*
		 * 通过告警分类<1><2>，给出图例
		 */
        legendKey.put( "1", "hong.png" );// <1> 的图例
        legendKey.put( "2", "huang.png" );// <2> 的图例
	}

	public ClassifyAlarmInfoPanel(){

		initUI();
	}

	private void initUI(){

		table = new JTable( model );
		model.setColumnIdentifiers(columnIdentifiers);
		// getColumn finds columns by the identifiers just set on the model, so renderers can only
		// be attached after setColumnIdentifiers.
		table.getColumn( "序号" ).setCellRenderer( new ClassifyAlarmInfoNumberCellRenderer() );
		table.getColumn( "图例" ).setCellRenderer( new ClassifyAlarmInfoLegendCellRenderer() );
		table.getColumn( "名称" ).setCellRenderer( new ClassifyAlarmInformationCellRenderer() );

		// 表格样式
		table.setEnabled( false );
		table.setForeground( tableFgColor );
		table.setFont( tableFont );
		
		// 表头样式
		table.getTableHeader().setBackground( Color.BLACK );
		table.getTableHeader().setForeground( headerFgColor );
		table.getTableHeader().setFont( headerFont );
		table.getTableHeader().setEnabled( false );
		table.getTableHeader().setBorder( new LineBorder( gridColor ) );
		// The header is hidden, and TableHeaderRenderer also gives it zero preferred height.
		table.getTableHeader().setVisible( false );
		
		TableHeaderRenderer rd = new TableHeaderRenderer();
		table.getTableHeader().setDefaultRenderer( rd );
		table.setGridColor( gridColor );
		table.setBorder( new LineBorder( gridColor ) );

		JScrollPane scrollPane = new JScrollPane( table );
		scrollPane.setBorder( new LineBorder( Color.BLACK ) );
		scrollPane.getViewport(). setBackground( background );
		scrollPane.setBackground( background );
		scrollPane.getVerticalScrollBar().setBackground( background );
		scrollPane.getVerticalScrollBar().setVisible( false );
		// Vertical scrolling is turned off because resetData sizes the rows so that count rows
		// fill the panel.
		scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
		scrollPane.setBorder( new LineBorder( gridColor, 1, true ) );

		this.setBackground( background );
		this.setLayout( new BorderLayout() );
		this.add( scrollPane, BorderLayout.CENTER );

		// The first fill runs on the constructing thread, before any refresher is started.
		getData();
		resetData();

		// Both row height and column widths depend on the panel size, so both are recomputed on
		// every resize.
		this.addComponentListener( new ComponentAdapter() {
			
			@Override
			public void componentResized(ComponentEvent e) {
								
				resetData();
            }
		});
		

	}

	/**
	 * Rebuilds the model from data, removing rows from the end so the indices of the remaining
	 * rows do not shift. With count 9 and four rows in data, tempCount is 4 and four rows are
	 * added; with empty data no rows are added.
	 */
	private synchronized void resetData(){

		for( int i = model.getRowCount() - 1 ; i >= 0  ;i-- ){
			model.removeRow( i );
		}
		if( count > data.size() ){
			tempCount = data.size();
		}else{
			tempCount = count;
		}
		for( int i = 0 ;i < tempCount  ;i++ ){
			if( data.size() > 0 ){
				model.addRow( data.get( i ) );
			}

		}

		setColumnWidth();

		// Before layout the height is 0 and the default row height stays. Afterwards each of count
		// rows gets an equal share of the height minus the 2-pixel border: height 452 with count 9
		// gives 50. count must be nonzero here.
		if( this.getHeight() > 1 ){
			table.setRowHeight( (this.getHeight()-2) / count );
		}
		
	}
	
	/**
	 * The sequence and description columns take 6% and 88% of the panel width, and the legend
	 * column a fixed 80 pixels; at width 1000 that is 60, 80 and 880.
	 */
	private void setColumnWidth(){
		TableColumn perColumn = table.getColumnModel().getColumn( 0 );;// 序号
		TableColumn midlleColumn = table.getColumnModel().getColumn( 1 );;// 图例
		TableColumn latterColumn = table.getColumnModel().getColumn( 2 );// 名称
		int w = this.getWidth();
		double m = w * 0.06 ;
		double n = w * 0.06 ;
		double p = w * 0.88 ;
		setColumenWidthImpl( perColumn , (int)m );
		setColumenWidthImpl( midlleColumn , 80 );
		setColumenWidthImpl( latterColumn , (int)p );
	};

	private void setColumenWidthImpl( TableColumn column , int width ){
		// Marks the column as the header's resizing column before its width is set.
		table.getTableHeader().setResizingColumn( column );
		column.setWidth( width );
	}
	
	/**
	 * 获取告警分类信息
	 */
	private void getData(){

		StringBuffer sql = new StringBuffer(); 
		Calendar cal = Calendar.getInstance();//使用日历类 
		cal.setTime( new Date() );//设置当前日期 
		int year = cal.get( Calendar.YEAR ); 
		int month = cal.get( Calendar.MONTH ) + 1;// 月份是从0开始的，所以要加1    
		int day = cal.get( Calendar.DATE );
		
		// Builds the quoted LIKE pattern 'yyyy-MM-dd%' for today, zero padding month and day so
		// that month 3 becomes 03, to match OCCUR_TIME values that start with the date text.
		StringBuffer dt = new StringBuffer();   

		dt.append("'");   
		dt.append(year);   
		dt.append("-");   
		if (month < 10) {   
		    dt.append("0");   
		}   
		dt.append(month);   
		dt.append("-");   
		if (day < 10) {   
		    dt.append("0");   
		}   
		dt.append(day);   
		dt.append("%'");
        
		// When the day has changed since the last call, the previous day's rows are dropped at
		// once; dateTemp starts empty, so the first call clears a vector that is already empty.
		if ( !dt.toString().equals( dateTemp ) ){
			synchronized ( this ) { data.clear(); }
			dateTemp = dt.toString();
		}
		
		// Selects today's rows whose CONTENT contains the marker <1> or <2>, limited to the
		// configured stations when any are set, newest first.
		sql.append("select CONTENT");
		sql.append(" from HISDB.ALARM.SUBSTATION_UPLOAD_INFO where OCCUR_TIME like ");
		sql.append(dt.toString());
		sql.append("and (CONTENT like ");
		sql.append("'%<1>%'");
		sql.append(" or CONTENT like ");
		sql.append("'%<2>%'");
		sql.append(")");
		
		StringBuffer sb = new StringBuffer();
		
		if ( stations != null && stations. size() > 0 ){
			
			sql.append(" and (");
			
			// Each station adds an OR term, with single quotes doubled for the SQL literal, and
			// the trailing "or" is then cut off; stations A and B give " CONTENT like '%A%' or
			// CONTENT like '%B%' ".
			for ( String ss : stations ){
				sb.append ( " CONTENT like '%"+ss.replace( "'", "''" )+"%' or" );
			}
			
			sql.append( sb.substring( 0, sb.lastIndexOf( "or" ) ) );
			
			sql.append( " )" );
			
		}

		sql.append(" order by OCCUR_TIME DESC");
		System.out.println(sql.toString());
		
		try {  
			Vector dataList = DataClient.RDBCommand( sql.toString() );
			System.out.println("=== dataList ==="+dataList.size());
			synchronized ( this ) {
			
			// Old rows are cleared before rebuilding, so if sorting or parsing throws after this
			// point, data stays empty until the next successful call.
			data.clear();
			
			// An empty result leaves data empty, so resetData shows no rows.
			if (dataList.size() > 0) {
				if (count > dataList.size()) {
					tempCount = dataList.size();
				} else {
					tempCount = count;
				}
				
				Vector objList = getOderList (dataList);
				// The loop runs to count, not tempCount: positions past the available results
				// become rows with empty number, legend and description, so with count 9 and three
				// results, rows 4 to 9 are blank.
				for (int i = 0; i < count; i++) {
					String descrStr = "";
					Vector<String> vec = new Vector<String>();
					String legendPath = "";
					if(i > objList.size() - 1){
						legendPath = getIconPath("");
						vec.add("");
					}else{
						Object obj = ((Vector) objList.get(i)).get(0);
						String msg = obj.toString();

						// 含空格时才解析图例和描述
						if (msg.indexOf(" ") != -1) {
							legendPath = getIconPath(msg);
							descrStr = getDescrStr(msg);
						}
						vec.add(String.valueOf(i + 1));
					}
					vec.add(legendPath);
					vec.add(descrStr);
					data.add(vec);
				}

			}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 返回排序后的对象
	 * @param dataList
	 * @return
	 */
	private Vector<Vector<DataUnit>> getOderList( Vector<Vector<DataUnit>> dataList ){
		
		Vector objList = new Vector ( );

		HashMap<Date,Vector<DataUnit>> hm = new HashMap<Date,Vector<DataUnit>>();
		Vector<Date> tempV2 = new Vector<Date>();
		Vector<Vector<DataUnit>> tempRows = new Vector<Vector<DataUnit>>();
		int year = 0;   
		int month = 0;   
		int day = 0;   
		int hour = 0 ;
		int minute = 0 ;
		int second = 0 ;
		Date tempDate ;
		// 将dataList按时间从新到旧排序
		for (int i = 0; i < dataList.size(); i++) {
			// After its first space, each CONTENT value must hold a timestamp laid out as
			// yyyy-MM-dd HH:mm:ss; shorter or non-numeric text throws, and getData catches it.
			String obj = dataList.get( i ).get( 0 ).toString();
			String temp = obj.substring(obj.indexOf( " " )+1);
			// 获取日期
			String yyyy = temp.substring( 0,  4);
			String MM = temp.substring( 5,  7);
			String dd = temp.substring( 8,  10);
			String HH = temp.substring( 11,  13);
			String mm = temp.substring( 14,  16);
			String ss = temp.substring( 17,  19);
			year = Integer.parseInt( yyyy );
			month = Integer.parseInt( MM );
			day = Integer.parseInt( dd );
			hour = Integer.parseInt( HH );
			minute = Integer.parseInt( mm );
			second = Integer.parseInt( ss );
			
			tempDate = new Date(year,month,day,hour,minute,second);
			
			// Insertion sort, newest first: a row goes before the first stored time it is not
			// older than, otherwise at the end, so rows with equal times end up later-read first.
			// Times 5, 9, 7 yield 9, 7, 5.
			if ( tempV2.size() != 0 ){
				for ( int j = 0 ; j < tempV2.size() ; j++ ){
					if ( tempDate.compareTo( tempV2.get(j) ) >= 0 ){
						tempV2.add( j, tempDate );
						tempRows.add( j, dataList.get(i) );
						break;
					}else{
						if ( j ==  tempV2.size() - 1){
							tempV2.add( tempDate );
							tempRows.add( dataList.get(i) );
							break;
						}
					}
				}
			}else{
				tempV2.add( tempDate );
				tempRows.add( dataList.get(i) );
			}

			hm.put( tempDate, dataList.get(i) );

		}

		for( int i = 0 ; i < tempRows.size(); i++ ){
			objList.add( tempRows.get(i) );
		}
		
		return objList;
	}
	
	/**
	 * 取得描述信息
	 * @param msg
	 * @return
	 */
	private String getDescrStr(String msg) {
		String descrStr = "";

		// Drops the text up to the first space, removes every "国调.", then drops the text up to the
		// next space; a message failing checkStr gives "".
		if (checkStr(msg)) {
			String olegeStr = msg.substring( msg.indexOf( " " ) + 1, msg.length() );
			if( olegeStr.indexOf( "国调." ) != -1 ){
				olegeStr = olegeStr.replace( "国调.", "" );
			}
			descrStr = olegeStr.substring( olegeStr.indexOf( " " ) + 1 );
		}

		return descrStr;
	}

	/**
	 * 取得图例路径
	 * @param msg
	 * @return
	 */
	private String getIconPath(String msg) {
		String legendPath = "";

		// For a message starting "<2> " this returns "2", the second character, so the marker has
		// to open the message.
		if ( checkStr(msg)) {
			legendPath = msg.substring( 1,  2);
		}

		return legendPath;
	}

	/**
	 * 检查字符串是否合法
	 * @param msg
	 * @return
	 */
	private boolean checkStr(String msg) {

		boolean flag = false;

		// Only checks that both angle brackets occur somewhere, not their order or position.
		if (msg.indexOf("<") != -1 && msg.indexOf(">") != -1) {
			flag = true;
		} 
		return flag;
	}

	/**
	 * Draws descriptions left-aligned in the configured font and color on the panel background.
	 */
	class ClassifyAlarmInformationCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 5006135027445769846L;
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus,row, column );
			setForeground( fontColor );
			setHorizontalAlignment( SwingConstants.LEFT );
			setFont( tableFont );
			setBackground( background );
			return this;
		}
	}

	class ClassifyAlarmInfoLegendCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = -2969640854204792309L;
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {
			// The icon is looked up in legendKey by the cell's key, and the label is wrapped in a
			// padded panel inset 30 pixels from the left and 10 at top and bottom; a new panel is
			// made on each call.
			JPanel panel = new JPanel( new BorderLayout() );
			panel.setBackground( background );
			setBackground( background );
			setIcon( UtilIcon.createIcon( legendKey.get( value.toString() ) ) ); 
			setText("");
			panel.setBorder( BorderFactory.createEmptyBorder( 10, 30, 10, 0 ) );
			panel.add( this );
			return panel;
		}
	}

	/**
	 * Draws sequence numbers right-aligned in numberColor.
	 */
	class ClassifyAlarmInfoNumberCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = -5084913919574128862L;
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {

			super.getTableCellRendererComponent( table, value, isSelected, hasFocus,row, column );
			this.setForeground( numberColor );
			setHorizontalAlignment( SwingConstants.RIGHT );
			setFont( tableFont );
			setBackground( background );
			return this;

		}
	}

	class TableHeaderRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = -1827322544370714009L;
		@Override
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {

			super.getTableCellRendererComponent( table, value, isSelected, hasFocus,row, column );
			this.setForeground( fontColor );
			setHorizontalAlignment( SwingConstants.CENTER );
			setVerticalAlignment( SwingConstants.CENTER );
			setFont( headerFont );
			setBackground( background );
			setBorder( new LineBorder( gridColor ) );
			// A preferred height of 0 collapses the header, which is also hidden.
			this.setPreferredSize( new Dimension( ClassifyAlarmInfoPanel.this.table.getWidth(),0 ) );

			return this;
		}
	}
	
	/**
	 * Standalone demo: the constructor loads data once, and no refresher is started.
	 */
	public static void main( String[] args ) {
		JFrame f = new JFrame();
		f.setSize( new Dimension( 640, 480 ) );
		f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
		f.setLayout( new BorderLayout() );
		ClassifyAlarmInfoPanel cai = new ClassifyAlarmInfoPanel();
		f.setContentPane( cai );
		f.setVisible( true );
	}

	/**
	 * The scaling methods required by EmbeddablePanel do nothing, and the scale getters report 0.
	 */
	@Override
	public void setImageSize( float ow, float oh ) {
		
	}

	@Override
	public void setAffineTransform( AffineTransform at ) {
		
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX( float scalex ) {
		
	}

	@Override
	public void setScaleY( float scaley ) {
		
	}

	@Override
	public void setScale( float scalex, float scaley ) {
		
	}

	@Override
	public void startRefresher() {
		// Runs first at once and then every 600 ms on the timer's own thread.
		this.timer = new Timer();
		this.timer.schedule( new RefreshTask(), new Date(),600 );
	}
	
	class RefreshTask extends TimerTask{
		@Override
		public void run() {
			// The query runs off the Swing thread; only the model rebuild is posted to the event
			// thread, where Swing components must be changed.
			getData();
			SwingUtilities.invokeLater( new Runnable() {
				@Override
				public void run() {
					resetData();
				}
			} );
		}
	}
	
	@Override
	public void stopRefresher() {
		// A cancelled Timer cannot schedule again, so it is dropped and startRefresher creates a
		// new one.
		if( this.timer!= null ){
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * Returns no configuration panel; the property setters and initPanelEveryTime do nothing.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {

		return null;
	}

	@Override
	public void setProperties( ObjectProperties pro ) {

	}

	public void setProperty(String key, Object value) {

	}

	public void restoreScreenScale() {
	}

	/**
	 * Date pattern used by the last getData call, kept to detect a change of day.
	 */
	private String dateTemp = "";

	@Override
	public void initPanelEveryTime() {
	}

}
