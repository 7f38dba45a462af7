/*
 * Displays the current date and weekday on one label and the time on a larger label above it,
 * updated every second. A Timer started in the constructor hands each tick to the Swing event
 * thread, which reads a fresh Calendar into the fields and sets both labels. The panel registers
 * as a browser event listener for type 2, and on that event it cancels the timer and unregisters,
 * after which the labels stop changing.
 */
package syrilia.browser.infopanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;

public class NumberClock extends JPanel implements BrowserEventListener
{
	
	private Timer timer = null;
	
	private JLabel ymdLabel = null;
	
	private JLabel timeLabel = null;
	
	/**
	 * These fields are written only on the event thread inside RefreshTask.
	 */
	private Calendar c = null;	
	
	private int year;

	private int month ;

	private int day ;
	
	private int hour ;
	
	private int minutes ;
	
	private int second ;
	
	private int week ;
	
	private Font ymdFont = new Font("黑体",Font.BOLD,38);
	
	private Font timeFont = new Font("Arial",Font.BOLD,68);
	
	private Color fontCr = new Color(255,255,255);
	
	/**
	 * Creates a new instance of NumberClock
	 */
	public NumberClock(Browser browser)
	{
		this.setLayout(new BorderLayout());
		
		ymdLabel = new JLabel();
		timeLabel = new JLabel();
		
		ymdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		ymdLabel.setFont(ymdFont);
		timeLabel.setFont(timeFont);
		
		ymdLabel.setForeground(fontCr);
		timeLabel.setForeground(fontCr);
		// Not opaque, so the parent's background shows behind the text.
		this.setOpaque(false);
		
		this.add(ymdLabel, BorderLayout.CENTER);		
		this.add(timeLabel, BorderLayout.NORTH);
		
		BrowserEventManager.getInstance().addBrowserEventListener(this, browser, 2);
		
		timer = new Timer();
		// The first tick runs immediately, so the labels are filled as soon as the panel is shown,
		// and then every 1000 ms.
		timer.schedule(new RefreshTask(), new Date(), 1000);
		
	}
	
	
	/**
	 * Pads single digits to two characters, so 7 becomes "07" and 12 stays "12".
	 */
	public String zero(int date)
	{
		return date < 10 ? ("0" + date) : ("" + date);
	}
	
	/**
	 * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) through 7 (Saturday) to weekday names, and any
	 * other value to "".
	 */
	private String getWeek(int week)
	{
		String allweek = "";
		
		switch (week)
		{
		case 1:
			allweek = "星期日";
			break;
		case 2:
			allweek = "星期一";
			break;
		case 3:
			allweek = "星期二";
			break;
		case 4:
			allweek = "星期三";
			break;
		case 5:
			allweek = "星期四";
			break;
		case 6:
			allweek = "星期五";
			break;
		case 7:
			allweek = "星期六";
			break;
		default:
			break;
		}
		
		return allweek;
	}

	
	class RefreshTask extends TimerTask
	{
		
		@Override
		public void run()
		{
			SwingUtilities.invokeLater(new Runnable(){

				public void run()
				{
					c = Calendar.getInstance();
					
					year = c.get(Calendar.YEAR);
					
					// Calendar.MONTH counts from 0, so January, which is 0, is shown as 1.
					month = c.get(Calendar.MONTH) + 1;
					
					day = c.get(Calendar.DAY_OF_MONTH);
					
					hour = c.get(Calendar.HOUR_OF_DAY);
					
					minutes = c.get(Calendar.MINUTE);
					
					second = c.get(Calendar.SECOND);
					
					week = c.get(Calendar.DAY_OF_WEEK);
					
					ymdLabel.setText(year + "年" + month + "月" + day + "日"+ " " + getWeek(week));
					
					timeLabel.setText(zero(hour) + ":" + zero(minutes) + ":" + zero(second));
				}
				
			});
			
		}
		
	}
	
	public void browserEventPerformed(BrowserEvent e)
	{		
		// Only event type 2 stops the clock; all other types are ignored.
		if(e.getEventType() == 2)
		{
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			
			BrowserEventManager.getInstance().removeBrowserEventListener(this);
		}
	}

	
	public static void main(String [] args)
	{
		JFrame frame = new JFrame();
		
		frame.setSize(new Dimension(440, 220));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame.setLayout(new BorderLayout());
		
		frame.setContentPane(new NumberClock(null));
		frame.setVisible(true);
	}

}
