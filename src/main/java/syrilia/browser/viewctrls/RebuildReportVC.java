/*
 * Lets the user rebuild a report on the mid server from a modal form. The form has a mode combo
 * (index 0 takes one start date, index 1 takes a start and an end date) and two date fields. The
 * fields are filled by typing or through two modal calendar dialogs, whose OK buttons write a
 * "year-month-day" mark into them. Pressing OK builds a parameter string from the mode and the
 * fields, checks that both fields hold only digits and hyphens, and sends a fixed script command
 * with that string through DataClient.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.DataClient;
import support.PanelCalender;
import support.SocketConnectAddress;

public class RebuildReportVC extends ViewControllerBase {

	public RebuildReportVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}

	public void actionPerformed(ActionEvent e) {
		new InputDialog(browser.getAncestorFrame(), "重新计算报表", true).show();
	}
	
	/**
	 * Wraps a PanelCalender with public OK and Cancel buttons. The dialog wires no listeners to
	 * them itself; the owner attaches listeners that read the selection and dispose it.
	 */
	public class MyCalenderDialog extends JDialog {
		JPanel panel1 = new JPanel();
		PanelCalender panel2 = new PanelCalender();
		JPanel panel3 = new JPanel();
		public JButton buttonOK = new JButton("确定");
		public JButton buttonCancle = new JButton("取消");
		BorderLayout borderLayout1 = new BorderLayout();
		
		/**
		 * jbInit runs before pack so pack sizes the dialog to the added panels. A setup exception
		 * is only printed, and the dialog is still created.
		 */
		public MyCalenderDialog(Frame parent, String title, boolean modal) {
			super(parent, title, modal);
			 try {
	            jbInit();
	            pack();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
		}
		
		/**
		 * With no owner frame, the dialog is non-modal.
		 */
		public MyCalenderDialog() {
		        this(null, "选择", false);
		    }
		
		private void jbInit() throws Exception {
			// Preselect yesterday's date
			Calendar calendar = GregorianCalendar.getInstance();
			// Subtracting 86,400,000 ms steps back one day. The long literal keeps the arithmetic
			// in long.
			calendar.setTimeInMillis(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000l);
	        int year = calendar.get(Calendar.YEAR);
	        int month = calendar.get(Calendar.MONTH) + 1; // The first month is 1, not 0.
	        int date = calendar.get(Calendar.DATE);
	        panel2.setYear(year);
	        panel2.setMonth(month);
	        panel2.setDate(date);
	        this.panel1.setLayout(borderLayout1);
	        panel1.add(panel2, BorderLayout.CENTER);
	        panel1.add(panel3, BorderLayout.SOUTH);
	        panel3.add(buttonOK);
	        panel3.add(buttonCancle);
			this.getContentPane().add(panel1);
			// The size is clamped to the screen, then the dialog is centered using its current
			// size.
			Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
	        Dimension dialogSize = this.getSize();
	        panel2.setHourMinuteSecondVisible(false);
	        if (dialogSize.height > scrnSize.height)
	            dialogSize.height = scrnSize.height;
	        if (dialogSize.width > scrnSize.width)
	            dialogSize.width = scrnSize.width;
	        this.setLocation((scrnSize.width - dialogSize.width) / 2,
	                         (scrnSize.height - dialogSize.height) / 2);
		}
		
		/**
		 * PanelCalender months are 1-based, so one is subtracted before building the
		 * GregorianCalendar. The result is Date.toString text, hours included.
		 */
		public String getDate(){
			return new GregorianCalendar(panel2.getYear(),
					panel2.getMonth() - 1, panel2.getDate(),
					panel2.getHour(), panel2.getMin(),
					panel2.getSec()).getTime().toString();
		}
		
		/**
		 * Month and day are not zero-padded, so month 5 gives "-5-" rather than "-05-". This is
		 * the text placed in the form's date fields.
		 */
		public String getMark(){
			return panel2.getYear()+  "-" + panel2.getMonth() + "-" + panel2.getDate();
		}
		
	}

	/**
	 * A non-static inner class, so its field initializers can reach browser to set the calendar
	 * dialogs' owner.
	 */
	public class InputDialog extends JDialog {
		JPanel panel1 = new JPanel();
		JPanel panel2 = new JPanel();
		JPanel panel3 = new JPanel();
		JPanel panel = new JPanel();
		
		public JButton ok = new JButton("确定");
		public JButton cancel = new JButton("取消");
		public JButton date1_btn = new JButton("date1");
		public JButton date2_btn = new JButton("date2");
		
		JTextField date1 = new JTextField();
		JTextField date2 = new JTextField();
	    JComboBox type = new JComboBox();
	    JLabel label1 = new JLabel("统计方式：");
	    TitledBorder border = new TitledBorder("选择始末时间");
	    TitledBorder border1 = new TitledBorder("");
	    /**
	     * Both calendars are built once with the form and reshown on each button press, so each
	     * keeps its last selection between uses.
	     */
	    MyCalenderDialog dia1 = new MyCalenderDialog(browser.getAncestorFrame(), "选择起始日期", true);
	    MyCalenderDialog dia2 = new MyCalenderDialog(browser.getAncestorFrame(), "选择结束日期", true);
	    
	    /**
	     * Both are overwritten by rebuildReport on each OK press.
	     */
	    String parm = "";
	    String reportType = "";

		public InputDialog(Frame parent, String title, boolean modal) {
			super(parent, title, modal);
			try {
				jInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void jInit() throws Exception {
			type.addItem("月报统计");
	        type.addItem("分段统计");
	        date1.setText("");
	        date2.setText("");
	        // The form opens in mode 0, so the end date stays locked until mode 1 is chosen.
	        date2.setEditable(false);
	        date2_btn.setEnabled(false);
			
	        panel.setBounds(new Rectangle(300, 170));
		    panel1.setBounds(new Rectangle(5, 5, 300, 50));
		    panel2.setBounds(new Rectangle(5, 55, 300, 80));
		    panel3.setBounds(new Rectangle(5, 140, 300, 50));
		    // With null layouts, every position and size comes from the setBounds calls.
		    panel.setLayout(null);
		    panel1.setLayout(null);
		    panel2.setLayout(null);
		    panel3.setLayout(null);
		    
		    label1.setBounds(new Rectangle(35, 10, 80, 30));
		    type.setBounds(new Rectangle(135, 10, 100, 30));
		    type.setBorder(BorderFactory.createLineBorder(Color.black));
		    panel1.setBorder(border1);
		    panel1.add(label1, null);
		    panel1.add(type, null);
		    
		    panel2.setBorder(border);
		    panel2.add(date1, null);
		    panel2.add(date2, null);
		    panel2.add(date1_btn, null);
		    panel2.add(date2_btn, null);
		    
		    date1.setBounds(new Rectangle(5, 30, 100, 30));
		    date2.setBounds(new Rectangle(155, 30, 100, 30));
		    date1_btn.setBounds(new Rectangle(110, 30, 35, 25));
		    date2_btn.setBounds(new Rectangle(260, 30, 35, 25));
		    
		    panel3.add(ok, null);
		    panel3.add(cancel, null);
		    ok.setBounds(new Rectangle(55, 10, 80, 30));
		    cancel.setBounds(new Rectangle(165, 10, 80, 30));
		    
		    panel.add(panel1, null);
		    panel.add(panel2, null);
		    panel.add(panel3, null);
		    this.getContentPane().add(panel);
		    
		    Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
	        // Uses a fixed 320x210 size clamped to the screen. It is centered first and sized
	        // after.
	        Dimension dialogSize = new Dimension(320, 210);
	        if (dialogSize.height > scrnSize.height)
	            dialogSize.height = scrnSize.height;
	        if (dialogSize.width > scrnSize.width)
	            dialogSize.width = scrnSize.width;
	        this.setLocation((scrnSize.width - dialogSize.width) / 2,
	                         (scrnSize.height - dialogSize.height) / 2);
	        this.setSize(dialogSize);
	        this.setResizable(false);
	        
	        // The items were added before this listener, so no event fires for them. Each change
	        // of mode clears both fields. Index 0 locks the end date and index 1 unlocks it.
	        type.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					if(type.getItemCount() == 0)
				        return; 
					date1.setText("");
					date2.setText("");
					if(type.getSelectedIndex() == 0){
						date2.setEditable(false);
						date2_btn.setEnabled(false);
					}
					else if(type.getSelectedIndex() == 1){
						date2.setEditable(true);
						date2_btn.setEnabled(true);
					}
				}
	        });
	        // The form is disposed after rebuildReport even when validation makes it return early.
	        ok.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	            	rebuildReport();
	                dispose();
	            }
	        });
	        cancel.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	            	dispose();
	            }
	        });
	        
	        date1_btn.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	            	dia1.show();
	            }
	        });
	        // The chosen mark replaces whatever was typed in the start field.
	        dia1.buttonOK.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	                date1.setText(dia1.getMark());
	                dia1.dispose();
	            }
	        });
	        dia1.buttonCancle.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	            	dia1.dispose();
	            }
	        });
	        
	        date2_btn.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	            	dia2.show();
	            }
	        });
	        dia2.buttonOK.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	            	date2.setText(dia2.getMark());
	            	dia2.dispose();
	            }
	        });
	        dia2.buttonCancle.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e) {
	            	dia2.dispose();
	            }
	        });
		}
		
		/**
		 * Mode 0 repeats the start date as both arguments. Mode 1 uses start S and end E, giving
		 * "get_tjjd S E".
		 */
		public void rebuildReport(){
			DataClient client = DataClient.getDataClient();
			if(type.getSelectedIndex() == 0) {
				reportType = "get_tjyb";
				parm = reportType + " " + date1.getText() + " " + date1.getText();
			} else if(type.getSelectedIndex() == 1) {
				reportType = "get_tjjd";
				parm = reportType + " " + date1.getText() + " " + date2.getText();
			}
			// Both fields are checked in either mode. The regex accepts zero characters, so an
			// empty field passes; an empty end date in mode 0 therefore does not block the call.
			if (!isDateText(date1.getText()) || !isDateText(date2.getText())) {
				return;
			}
			
			try {
				// The parameter string follows a fixed script prefix. A MidLayerAccessException is
				// caught and dropped, so the user sees no result either way.
				client.remoteCommand("osa", SocketConnectAddress.getEditMidServerHostname(), "bin/dopro.sh hispdr hispdr orahis " + parm);
			} catch (MidLayerAccessException e1) {
			}
		}

		/**
		 * Only the character set is checked: null fails, but text such as "--" passes because its
		 * structure is not validated.
		 */
		private boolean isDateText(String text) {
			return text != null && text.matches("[0-9-]*");
		}
		
	}
}
