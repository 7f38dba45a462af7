/*
 * Opens a maximized window holding one tab per type code: changzhan, quyu and jizu. Each tab is a
 * TableValuePanel built with refresh enabled. Only the panel in the selected tab has its run flag
 * on, so only its timer ticks reload data. Switching tabs turns the old panel's flag off, turns
 * the new one on and reloads it at once. Closing the window stops every panel's timer and then
 * disposes the frame.
 */
package showTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.IBrowser;

import support.appdisplayconfig.AppDisplayConfig;

import uiframework.ui.UIFrame;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class TableValueFrame extends UIFrame 
{

	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane mainTabbedPane = new JTabbedPane();
	
	/**
	 * Tracks the panel whose run flag is on, so a tab change knows which panel to switch off.
	 */
	private TableValuePanel curContentPanel = null;

	public TableValueFrame(final IBrowser browser)throws HeadlessException 
	{
		try 
		{
			// init is handed to UIProgressDialog.executeForeground as a Runnable, along with title
			// and message strings. The window sizing and display below come after this call.
			UIProgressDialog.executeForeground(new Runnable(){
				public void run() 
				{
					init(browser);
				}
			}, null, "\u7cfb\u7edf\u63d0\u793a", "\u6b63\u5728\u6253\u5f00\u5217\u8868\u5c55\u793a\uff0c\u8bf7\u7a0d\u7b49\uff1a", true, false);
			setMinimumSize(new Dimension(1300,800));
			// The default close does nothing, so every close goes through the listener below. That
			// listener stops the panel timers before dispose; without it the Swing Timers would
			// keep firing.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					exit_actionPerformed();
				}
			});
			this.setTitle("\u5907\u7528\u76d1\u89c6");
			this.setApplicationCenter();
			this.setExtendedState(MAXIMIZED_BOTH);
			this.setVisible(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void init(IBrowser browser)
	{
		this.getContentPane().removeAll();
		this.getContentPane().setLayout(borderLayout1);
		mainTabbedPane.setBorder(BorderFactory.createEmptyBorder(10,10, 15, 10));

		this.getContentPane().add(mainTabbedPane,BorderLayout.CENTER);
		mainTabbedPane.add("\u5382\u7ad9\u8868",new TableValuePanel(browser,Monitor.changzhan,true));
		mainTabbedPane.add("\u533a\u57df\u8868",new TableValuePanel(browser,Monitor.quyu,true));
		mainTabbedPane.add("\u673a\u7ec4\u8868",new TableValuePanel(browser,Monitor.jizu,true));
		
		// JTabbedPane selects the first tab added, so this is the changzhan panel. It gets an
		// immediate read instead of waiting for its first 60-second tick.
		TableValuePanel contentPanel=(TableValuePanel)mainTabbedPane.getSelectedComponent();
		contentPanel.readData();
		contentPanel.setRun(true);
		
		curContentPanel = (TableValuePanel)mainTabbedPane.getSelectedComponent();
		mainTabbedPane.addChangeListener(new ChangeListener() 
		{

			public void stateChanged(ChangeEvent e) 
			{
				// Only refreshing panels have a timer, so only they need their run flag switched
				// off.
				if(curContentPanel != null && curContentPanel.isRefresh())curContentPanel.setRun(false);
				TableValuePanel contentPanel=(TableValuePanel)mainTabbedPane.getSelectedComponent();
				// If the new panel does not refresh, curContentPanel is left pointing at the old
				// panel, whose flag is already off.
				if(contentPanel.isRefresh())
				{
					contentPanel.setRun(true);
					// Reading right away shows fresh data on a tab switch. Otherwise the table
					// would show its previous contents until the next timer tick.
					contentPanel.readData();

					curContentPanel = contentPanel;
				}
			}
		});
	}
	
	/** 
	 * 返回
	 */
	private void exit_actionPerformed()
	{
		int count = mainTabbedPane.getComponentCount();
		for(int i = 0; i < count; i ++)
		{
			TableValuePanel contentPanel = (TableValuePanel)mainTabbedPane.getComponent(i);
			// Called for every tab, not only the selected one, because each refreshing panel
			// started its own timer in its constructor.
			if(contentPanel.isRefresh())contentPanel.stopTime();
		}

		exit_view();
	}

	public void exit_view() 
	{
		this.dispose();
	}
	
	public void rebootApp(){}

	public static void main(String[] args)
	{
		// main only loads and applies a display configuration from preferences; it creates no
		// frame.
		AppDisplayConfig.loadFromPreference("\u753b\u9762\u6d4f\u89c8\u5668").apply();
	}

}
