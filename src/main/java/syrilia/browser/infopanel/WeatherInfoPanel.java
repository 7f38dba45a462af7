/*
 * Shows a 3-by-2 grid of six area cells, each with a name label above a weather icon, for
 * embedding as a panel. The constructor builds the labels, then getData queries one row per area
 * for the previous day, then resetData picks the value for the current hour and sets each cell's
 * icon. The shared weatherMap maps an area name to its 24 hourly values. It is rebuilt by getData
 * and read by resetData. Once startRefresher has been called, RefreshTask repeats that pair
 * hourly: the query runs on the timer thread and the icon update is handed to the Swing event
 * thread.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.geom.AffineTransform;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import syrilia.UtilIcon;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class WeatherInfoPanel extends EmbeddablePanel{

	private Font font = new Font("微软雅黑",Font.PLAIN,28);
	private Color textCr = new Color(255,255,255);
	private JPanel sjzPanel;
	private JPanel bdPanel;
	private JPanel czPanel;
	private JPanel hsPanel;
	private JPanel xtPanel;
	private JPanel hdPanel;
	private JLabel sjzTextLabel;
	private JLabel bdTextLabel;
	private JLabel czTextLabel;
	private JLabel hsTextLabel;
	private JLabel xtTextLabel;
	private JLabel hdTextLabel;
	private JLabel sjzIconLabel;
	private JLabel bdIconLabel;
	private JLabel czIconLabel;
	private JLabel hsIconLabel;
	private JLabel xtIconLabel;
	private JLabel hdIconLabel;
	/**
	 * Null until startRefresher runs and again after stopRefresher, so stopRefresher can tell
	 * whether a timer is live.
	 */
	private Timer timer = null;
	/**
	 * Keyed by the AREA column. Each value holds columns C1..C24 in order, so index h is the value
	 * for hour h of the day.
	 */
	private Map<String,Vector<DataUnit>> weatherMap;
	/**
	 * Constructor
	 */
	public WeatherInfoPanel() {
		// The order matters: resetData writes to the icon labels created here and reads the map
		// filled by getData.
		this.initUI();
		getData();
		resetData();
	}
	private void initUI(){
		this.setOpaque(false);
		sjzTextLabel = new JLabel("石家庄");
		sjzTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sjzTextLabel.setFont(font);//28
		sjzTextLabel.setForeground(textCr);
		bdTextLabel = new JLabel("保定");
		bdTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bdTextLabel.setFont(font);
		bdTextLabel.setForeground(textCr);
		czTextLabel = new JLabel("沧州");
		czTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		czTextLabel.setFont(font);
		czTextLabel.setForeground(textCr);
		hsTextLabel = new JLabel("衡水");
		hsTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		hsTextLabel.setFont(font);
		hsTextLabel.setForeground(textCr);
		xtTextLabel = new JLabel("邢台");
		xtTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		xtTextLabel.setFont(font);
		xtTextLabel.setForeground(textCr);
		hdTextLabel = new JLabel("邯郸");
		hdTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		hdTextLabel.setFont(font);
		hdTextLabel.setForeground(textCr);
		
		sjzIconLabel = new JLabel();
		sjzIconLabel.setPreferredSize(new Dimension(88,60));
		bdIconLabel = new JLabel();
		bdIconLabel.setPreferredSize(new Dimension(88,60));
		czIconLabel = new JLabel();
		czIconLabel.setPreferredSize(new Dimension(88,60));
		hsIconLabel = new JLabel();
		hsIconLabel.setPreferredSize(new Dimension(88,60));
		xtIconLabel = new JLabel();
		xtIconLabel.setPreferredSize(new Dimension(88,60));
		hdIconLabel = new JLabel();
		hdIconLabel.setPreferredSize(new Dimension(88,60));
		
		////////////////////////////////////////添加布局 GridLayout
		this.setLayout(new GridLayout(3,2));
		sjzPanel = new JPanel(new BorderLayout());
		sjzPanel.add(sjzTextLabel,BorderLayout.NORTH);
		sjzPanel.add(sjzIconLabel,BorderLayout.CENTER);
		this.add(sjzPanel);
		
		bdPanel = new JPanel(new BorderLayout());
		bdPanel.add(bdTextLabel,BorderLayout.NORTH);
		bdPanel.add(bdIconLabel,BorderLayout.CENTER);
		this.add(bdPanel);
		
		czPanel = new JPanel(new BorderLayout());
		czPanel.add(czTextLabel,BorderLayout.NORTH);
		czPanel.add(czIconLabel,BorderLayout.CENTER);
		this.add(czPanel);
		
		hsPanel = new JPanel(new BorderLayout());
		hsPanel.add(hsTextLabel,BorderLayout.NORTH);
		hsPanel.add(hsIconLabel,BorderLayout.CENTER);
		this.add(hsPanel);
		
		xtPanel = new JPanel(new BorderLayout());
		xtPanel.add(xtTextLabel,BorderLayout.NORTH);
		xtPanel.add(xtIconLabel,BorderLayout.CENTER);
		this.add(xtPanel);
		
		hdPanel = new JPanel(new BorderLayout());
		hdPanel.add(hdTextLabel,BorderLayout.NORTH);
		hdPanel.add(hdIconLabel,BorderLayout.CENTER);
		this.add(hdPanel);	
		
		sjzPanel.setOpaque(false);
		bdPanel.setOpaque(false);
		czPanel.setOpaque(false);
		hsPanel.setOpaque(false);
		xtPanel.setOpaque(false);
		hdPanel.setOpaque(false);
	}
	
	/**
	 * Left-pads one-digit numbers to two characters for the query date, e.g. 7 gives "07" and 12
	 * gives "12".
	 */
	public String zero(int day){
		return day < 10? "0" + day:"" + day;
	}
	
	private void getData(){
		// A new map is built on every call and replaces the old one, so an area missing from the
		// latest result loses its entry.
		weatherMap = new HashMap<String,Vector<DataUnit>>();
		Calendar calendar = Calendar.getInstance();		
		// Stepping back one day through Calendar also handles month and year boundaries. The query
		// therefore asks for the previous day's rows.
		calendar.add(Calendar.DATE, -1);	
		int year = calendar.get(Calendar.YEAR);		
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Builds a "yyyy-MM-dd 00:00:00" string; month and day pass through zero so that, for
		// example, month 3 becomes "03".
		String riqi = year + "-"+ zero(month) + "-" + zero(day)+" 00:00:00";
		String sqlstr = "SELECT C1,C2,C3,C4,C5,C6,C7,C8,C9,C10,C11,C12,C13,C14,C15,C16,"
				+ "C17,C18,C19,C20,C21,C22,C23,C24,AREA FROM HISDB.H1YBCHAR WHERE RIQI='" 
				+ riqi + "' AND AREA IN ('石家庄','保定','沧州','衡水','邢台','邯郸')";
		try {
			//domain 数据请求	
			Vector vec = DataClient.RDBCommand(DomainManager.getLocalDomain(),"realtime",sqlstr,null);
			Vector<Vector> vec1 = (Vector<Vector>)vec;
			for(Vector<DataUnit> v : vec1){
				// AREA is the last selected column, so it is the final element of each row vector.
				String area = v.get(v.size() - 1).toString();
				// Dropping the area column leaves exactly the 24 hourly columns at indexes 0..23,
				// matching getHour's range.
				v.remove(v.size() - 1);
				// If two rows share an area, the later row overwrites the earlier one.
				weatherMap.put(area, v);
			}			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	private void resetData(){
		// HOUR_OF_DAY runs from 0 to 23 and is used directly as the column index.
		int hour = getHour();
		for(Map.Entry<String, Vector<DataUnit>> entry : weatherMap.entrySet()){
			String area = entry.getKey().toString();
			Vector<DataUnit> value = entry.getValue();
			if("石家庄".equals(area)){
				// At 14:30, for example, hour is 14, so this reads element 14, which came from
				// column C15.
				sjzIconLabel.setIcon(getWeatherIcon(value.get(hour).toString()));
			}else if("保定".equals(area)){
				bdIconLabel.setIcon(getWeatherIcon(value.get(hour).toString()));
			}else if("沧州".equals(area)){
				czIconLabel.setIcon(getWeatherIcon(value.get(hour).toString()));
			}else if("衡水".equals(area)){
				hsIconLabel.setIcon(getWeatherIcon(value.get(hour).toString()));
			}else if("邢台".equals(area)){
				xtIconLabel.setIcon(getWeatherIcon(value.get(hour).toString()));
			}else if("邯郸".equals(area)){
				hdIconLabel.setIcon(getWeatherIcon(value.get(hour).toString()));
			}
			
		}
		
	}

	private int getHour(){
		Calendar calendar = Calendar.getInstance();				
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		
		return hour;
	}
	/**
	 * Maps four exact weather texts to GIF file names and builds the icon through UtilIcon.
	 */
	private Icon getWeatherIcon(String weatherText){
		String weatherIconFile = "";
		if("多云".equals(weatherText)){
			weatherIconFile = "cloudy.gif";
		}else if("少云".equals(weatherText)){
			weatherIconFile = "partlyCloudy.gif";
		}else if("阴".equals(weatherText)){
			weatherIconFile = "overcastSky.gif";
		}else if("晴".equals(weatherText)){
			weatherIconFile = "sunny.gif";
		}
		
		return UtilIcon.createIcon(weatherIconFile);
	}
	
	public static void main(String[] args) {
		JFrame jFrame = new JFrame();
		jFrame.setSize(new Dimension(640,480));
		jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jFrame.setLayout(new BorderLayout());
		jFrame.setContentPane(new WeatherInfoPanel());
		jFrame.setVisible(true);		
	}
	
	class RefreshTask extends TimerTask {
		/**
		 * Runs on the Timer's background thread. The query happens here, and the label update is
		 * queued onto the Swing event thread.
		 */
		public void run() {
			getData();	
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					resetData();
				}
			});
		}
	}

	
	public void startRefresher() {
		timer = new Timer();
		// The first run happens immediately, and later runs follow every 1*3600*1000 = 3,600,000
		// ms, that is, one hour.
		timer.schedule(new RefreshTask(), new Date(), 1*3600*1000);  
	}
	
	public void stopRefresher() {
		if (timer != null) {
			// Cancelling discards any scheduled runs, and clearing the field lets startRefresher
			// create a fresh Timer later.
			timer.cancel();
			timer = null;
		}
	}

	public void setProperty(String key, Object value) {
		
	}

	public void setProperties(ObjectProperties objectproperties) {
		
	}

	public void initPanelEveryTime() {
		
	}

	public void setImageSize(float f, float f1) {
		
	}

	public void restoreScreenScale() {
		
	}

	public void setAffineTransform(AffineTransform affinetransform) {
		
	}

	public void setScale(float f, float f1) {
		
	}

	public void setScaleX(float f) {
		
	}

	public void setScaleY(float f) {
		
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	

}
