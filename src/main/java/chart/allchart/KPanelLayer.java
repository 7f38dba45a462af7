/*
 * Builds a transparent 100-pixel strip of labels along the bottom of an AbstractXYPanel's chart
 * panel and fills it with figures read through DataClient. initChartPanel must run after setAp,
 * because it reads the chart panel's size. It creates the strip once, restyles the panel's low
 * title and calls drawValue. drawValue fetches the current year's three highest zdz rows, with
 * their dates and pjz, plus the yearly maximum for each of the three previous years, and writes
 * them into four label columns. autoPanelBounds re-anchors the strip to the chart panel's current
 * size.
 */
package chart.allchart;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import support.DataClient;

/**
 * k线图需要的最大值标签
 */
public class KPanelLayer implements Serializable {

	private static final long serialVersionUID = 1L;
	//需要显示最大值的面板
	private AbstractXYPanel ap;
	
	/**
	 * Labels for the current year's first, second and third highest values, stacked at x 132 on
	 * rows y 13, 30 and 47.
	 */
	private JLabel jlmax;
	private JLabel jlmin;
	private JLabel jcimin;
	
	/**
	 * Red labels at x 15, each showing the maximum of one of the three previous years.
	 */
	private JLabel year1Label;
	private JLabel year2Label;
	private JLabel year3Label;
	
	//label的字体
	private Font f = new Font("宋体",Font.PLAIN,16);
	/**
	 * 48-point font that initChartPanel applies to the panel's low title.
	 */
	private Font lowF =  new Font("宋体",Font.PLAIN,48);
	/**
	 * Strip holding every label; it stays null until initChartPanel runs, and that null check is
	 * what makes initialisation happen only once.
	 */
	private JPanel jp;
	
	//标签的字体显示颜色
	private Color minColor = new Color(0x51,0x7c,0xe3);
	
	/**
	 * Date column at x 295, on the same three rows as the value labels.
	 */
	private JLabel date1Label;
	private JLabel date2Label;
	private JLabel date3Label;
	
	/**
	 * Average column at x 430, on the same three rows.
	 */
	private JLabel avg1Label;
	private JLabel avg2Label;
	private JLabel avg3Label;

	private JPanel timePanel;
	
	/**
	 * Each label getter creates its label lazily on first call, so initChartPanel and drawValue
	 * work on the same instance; rows sit 17 pixels apart at y 13, 30 and 47.
	 */
	public JLabel getAvg1Label(){
		if (this.avg1Label == null) {
			this.avg1Label = new JLabel();
			this.avg1Label.setBounds(new Rectangle(430, 13, 150, 20));
			avg1Label.setForeground(minColor);
			this.avg1Label.setFont(f);
		}
		return this.avg1Label;
	}
	
	public JLabel getAvg2Label(){
		if (this.avg2Label==null) {
			this.avg2Label = new JLabel();
			this.avg2Label.setBounds(new Rectangle(430, 30, 150, 20));
			avg2Label.setForeground(minColor);
			this.avg2Label.setFont(f);
		}
		return this.avg2Label;
	}
	
	public JLabel getAvg3Label(){
		if (this.avg3Label == null) {
			this.avg3Label = new JLabel();
			this.avg3Label.setBounds(new Rectangle(430, 47, 150, 20));
			avg3Label.setForeground(minColor);
			this.avg3Label.setFont(f);
		}
		return this.avg3Label;
	}
	
	public JLabel getDate1Label(){
		if (this.date1Label == null) {
			this.date1Label = new JLabel();
			this.date1Label.setBounds(new Rectangle(295, 13, 150, 20));
			this.date1Label.setForeground(minColor);
			this.date1Label.setFont(f);
		}
		return this.date1Label;
	}
	
	public JLabel getDate2Label(){
		if (this.date2Label == null) {
			this.date2Label = new JLabel();
			this.date2Label.setBounds(new Rectangle(295, 30, 120, 20));
			this.date2Label.setForeground(minColor);
			this.date2Label.setFont(f);
		}
		return this.date2Label;
	}
	
	public JLabel getDate3Label(){
		if (this.date3Label == null) {
			this.date3Label = new JLabel();
			this.date3Label.setBounds(new Rectangle(295, 47, 120, 20));
			this.date3Label.setForeground(minColor);
			this.date3Label.setFont(f);
		}
		return this.date3Label;
	}
	
	public AbstractXYPanel getAp() {
		return ap;
	}

	public void setAp(AbstractXYPanel ap) {
		this.ap = ap;
	}

	/**
	 * 获取KPanelLayer的新的实例
	 * 
	 * @return
	 */
	public static KPanelLayer getChartPanelLayer() {
		return new KPanelLayer();
	}

	/**
	 * 自动调整标签面板的位置和大小
	 */
	public void autoPanelBounds(){
		// Before initChartPanel this does nothing; afterwards the strip is kept 100 pixels tall at
		// the bottom, so a 600×400 chart panel gives bounds (0, 300, 600, 100).
		if(jp!=null)
		jp.setBounds(0, this.getAp().getChartPanel().getHeight()-100, this.getAp().getChartPanel().getWidth(), 100);

	}
	
	/**
	 * 初始化chartPanel标签
	 */
	public void initChartPanel(){
		if(jp==null){
		jp = new JPanel();
		jp.setBounds(0, this.getAp().getChartPanel().getHeight()-100, this.getAp().getChartPanel().getWidth(), 100);
		// A null layout lets each label keep the absolute bounds set by its getter.
		jp.setLayout(null);
		jp.add(getJlmax());
		jp.add(getJlmin());
		jp.add(getJCImin());
		
		jp.add(getJYear1());
		jp.add(getJYear2());
		jp.add(getJYear3());
		jp.add(getDate1Label());
		jp.add(getDate2Label());
		jp.add(getDate3Label());
		jp.add(getAvg1Label());
		jp.add(getAvg2Label());
		jp.add(getAvg3Label());
		
		// A blank low title is set to three spaces before the 48-point font is applied.
		if(getAp().getLowTitle().getText().trim().equals("")){
			this.getAp().getLowTitle().setText("   ");
		}
		
		this.getAp().getLowTitle().setFont(lowF);
		// The chart panel also gets a null layout so that the strip's setBounds values are used as
		// given.
		this.getAp().getChartPanel().setLayout(null);
		
		jp.repaint();
		jp.setOpaque(false);
		
		// Labels are filled before the strip is added, so the first display already shows data.
		drawValue();
		
		this.getAp().getChartPanel().add(jp);
		}
		
	}
	
	
	/**
	 * 绘制最大3个值
	 */
	public void drawValue(){
			//年份随电脑时间变化
			int year=getYear();		
			
			//最高值
			List nonceYearMaxValue = getNonceYearMaxValue();
			// Indexes 0 to 2 always exist because getNonceYearMaxValue pads its result to three
			// entries.
			String temp1 = ((Bean)nonceYearMaxValue.get(0)).getZdz();
			String temp2 = ((Bean)nonceYearMaxValue.get(1)).getZdz();
			String temp3 = ((Bean)nonceYearMaxValue.get(2)).getZdz();
			
			// A null or the text "null" in any case becomes blank, so the label then shows only
			// its prefix.
			temp1 = (temp1 == null || temp1.equalsIgnoreCase("null") ) ? "" : temp1;
			temp2 = (temp2 == null || temp2.equalsIgnoreCase("null") ) ? "" : temp2;
			temp3 = (temp3 == null || temp3.equalsIgnoreCase("null") ) ? "" : temp3;
			this.getJlmax().setText("1、最高点:" + temp1);
			this.getJlmin().setText("2、次高点:" + temp2);
			this.getJCImin().setText("3、次次高点:" + temp3);
			
			
			String date1 = ((Bean)nonceYearMaxValue.get(0)).getDate();
			String date2 = ((Bean)nonceYearMaxValue.get(1)).getDate();
			String date3 = ((Bean)nonceYearMaxValue.get(2)).getDate();
			
			date1 = (date1 == null || date1.equalsIgnoreCase("null") ) ? "" : date1;
			date2 = (date2 == null || date2.equalsIgnoreCase("null") ) ? "" : date2;
			date3 = (date3 == null || date3.equalsIgnoreCase("null") ) ? "" : date3;
			this.getDate1Label().setText("日期:" + date1);
			this.getDate2Label().setText("日期:" + date2);
			this.getDate3Label().setText("日期:" + date3);
			
			String avg1 = ((Bean)nonceYearMaxValue.get(0)).getAvg();
			String avg2 = ((Bean)nonceYearMaxValue.get(1)).getAvg();
			String avg3 = ((Bean)nonceYearMaxValue.get(2)).getAvg();
		
			avg1 = (avg1 == null || avg1.equalsIgnoreCase("null") ) ? "" : avg1;
			avg2 = (avg2 == null || avg2.equalsIgnoreCase("null") ) ? "" : avg2;
			avg3 = (avg3 == null || avg3.equalsIgnoreCase("null") ) ? "" : avg3;
			this.getAvg1Label().setText("平均值:" + avg1);
			this.getAvg2Label().setText("平均值:" + avg2);
			this.getAvg3Label().setText("平均值:" + avg3);
			
			//年份数据
			List yearMaxValue = getYearMaxValue();
			
			// year-1 is evaluated before the string concatenation, so the label starts with the
			// previous year's number; entries 0, 1 and 2 belong to years Y-1, Y-2 and Y-3.
			this.getJYear1().setText(year-1	+":" + yearMaxValue.get(0).toString());
			this.getJYear2().setText(year-2	+":" + yearMaxValue.get(1).toString());
			this.getJYear3().setText(year-3	+":" + yearMaxValue.get(2).toString());
	
	}
	
		
		/**
		 * 获取当前年份
		 * 
		 * @return
		 */
		public int getYear(){
			// Year from the system clock in the default time zone; both query methods recompute it
			// on every call.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			return cal.get(Calendar.YEAR);
		}
		
		 /**
    	 * 获取前三年的最大值
    	 * 
    	 * @return
    	 */
    	public List getYearMaxValue(){
    		
    		List rList = new ArrayList();
    		
    		int year = getYear();
    		// For current year Y the loop runs i = Y-1, Y-2, Y-3, issuing one query per year.
    		int lastyear = year - 3;
    		
    		//单引号转义后拼入SQL
    		String key = ap.kIDdescList.isEmpty()? "": ap.kIDdescList.get(0).toString().replace("'", "''");
            // The key is the first entry of ap.kIDdescList with each single quote doubled, so a'b
            // becomes a''b; an empty list gives an empty key.
            for(int i = year-1 ; i >= lastyear ; i--){
            	String sql = "";
            	
            	String phisdb="hisdb2";
            	
				// Even years read from hisdb2 and odd years from hisdb1.
				if(i%2==0)
					phisdb="hisdb2";
				else
					phisdb="hisdb1";
				
            	// Selects the largest zdz among peak_flag '1' rows dated within year i, with the
            	// fraction dropped by trunc.
            	sql = "select trunc(max(zdz),0)  from "+phisdb+".pdstatic@orahis where id='"+ key +"'" +
			              "  and ddate >=to_date('" + i + "-1-1', 'yyyy-MM-dd') and ddate <= to_date('" +i+ "-12-31', 'yyyy-MM-dd')  and peak_flag='1'";
            	Vector v = null;
            	try {
					v = DataClient.RDBCommand(sql);
					// A value is appended only when a row with a column comes back; an empty or
					// failed query adds nothing, and the padding after the loop makes up the
					// count.
					if(!v.isEmpty() && !((List)v.get(0)).isEmpty()){
						rList.add(((List)v.get(0)).get(0).toString());
					}
				} catch (MidLayerAccessException e) {
					System.out.println("MidLayerAccessException.................中间层出错");
				}
            }
            
            //不足3个数据的，添加空字符串
            for(int i = rList.size(); i < 3 ; i++){
            	// Pads with blanks to exactly three entries so that drawValue's get(0) to get(2)
            	// stay in range.
            	rList.add("");
            }
    		
    		return rList;
    	}
    	
    
    	
    	/**
    	 * 当年最大的3个值
    	 * 
    	 * @return
    	 */
    	public List getNonceYearMaxValue(){

    		List rList = new ArrayList();
    		
    		int year = getYear();
    		
    		//单引号转义后拼入SQL
    		String key = ap.kIDdescList.isEmpty()? "": ap.kIDdescList.get(0).toString().replace("'", "''");
            
    		String sql = "";
        	String phisdb="hisdb2";
            	
        	// Same parity rule as getYearMaxValue, applied to the current year.
        	if(year%2==0)
				phisdb="hisdb2";
			else
				phisdb="hisdb1";
        	// row_number ordered by zdz descending ranks the current year's peak rows and keeps
        	// ranks 1 to 3; zdz and pjz are truncated to whole numbers.
        	sql = "select trunc(zdz,0),ddate,trunc(pjz,0) from  (select  zdz,ddate,pjz,row_number() over ( order by zdz desc ) rn " +
            "from "+phisdb+".pdstatic@orahis where id = '" + key + "' " + " and  peak_flag = '1' " +
            "and ddate >= to_date('"+year+"-01-01','yyyy-MM-dd') " +
            "and ddate <= to_date('"+year+"-12-31','yyyy-MM-dd')) " +
            "where rn between 1 and 3";
        	
        	Vector v = null;
        	
        	try {
				v = DataClient.RDBCommand(sql);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				
				 if(!v.isEmpty()){
					 for(int i = 0; i < v.size(); i++){
						 List v1 = (List)v.get(i);
						 String max = v1.get(0).toString();
						 String date = v1.get(1).toString();
						 String avg = v1.get(2).toString();
						 
						 // The ddate text is parsed with the Date(String) constructor and then
						 // reformatted as yyyy-MM-dd.
						 Date date1 = new Date(date);
	     				
			      		 Bean bean = new Bean();
			      		 bean.setZdz(max);
			      		 bean.setDate(formatter.format(date1));
			      		 bean.setAvg(avg);
			      		 
			      		 rList.add(bean);
					 }
				 }
		          
			} catch (MidLayerAccessException e) {
				System.out.println("MidLayerAccessException.................中间层出错");
			}
			
			// Empty Beans bring the list up to three entries, which drawValue relies on.
			for(int i = rList.size() ; i < 3 ; i++){
				rList.add(new Bean());
			}
			
    		return rList;
    	}
    
	public JLabel getJlmax() {
		if(jlmax==null){
			jlmax = new JLabel();
			jlmax.setBounds(new Rectangle(132, 13, 150, 20));
			jlmax.setFont(f);
			jlmax.setForeground(minColor);
		}
		return jlmax;
	}
	public JLabel getJlmin() {
		if(jlmin==null){
			jlmin = new JLabel();
			jlmin.setBounds(new Rectangle(132, 30, 150, 20));
			jlmin.setForeground(this.minColor);
			jlmin.setFont(f);
		}
		return jlmin;
	}
	public JLabel getJCImin() {
		if(jcimin==null){
			jcimin = new JLabel();
			jcimin.setBounds(new Rectangle(132, 47, 150, 20));
		    jcimin.setForeground(this.minColor);
		    jcimin.setFont(f);
		}
		return jcimin;
	}
	
	public JLabel getJYear1(){
		if(year1Label == null){
			year1Label = new JLabel();
			year1Label.setBounds(new Rectangle(15, 13, 99, 20));
			year1Label.setFont(f);
			year1Label.setForeground(Color.red);
		}
		return year1Label;
	}
	public JLabel getJYear2(){
		if(year2Label == null){
			year2Label = new JLabel();
			year2Label.setBounds(new Rectangle(15, 30, 99, 20));
			year2Label.setFont(f);
			year2Label.setForeground(Color.red);
		}
		return year2Label;
	}
	public JLabel getJYear3(){
		if(year3Label == null){
			year3Label = new JLabel();
			year3Label.setBounds(new Rectangle(15, 47, 99, 20));
			year3Label.setFont(f);
			year3Label.setForeground(Color.red);
		}
		return year3Label;
	}
	
}
