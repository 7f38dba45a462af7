/*
 * Offers a history-time button that lets the user pick a day and stores it on the browser for
 * historical data queries. createComponent builds the button, defaults its tooltip and the
 * HisTimeyes property to yesterday, and registers this controller as its listener. A click opens a
 * modal calendar dialog; OK writes the chosen day to the tooltip and the HisTime property and,
 * when any historical data link is visible, starts fetching history data.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.PanelCalender;

public class HistoryTimeVC extends ViewControllerBase
{
    /**
     * Shared between createComponent and the OK handler, which updates its tooltip with the chosen
     * day.
     */
    JButton dateButton = new JButton();

    public HistoryTimeVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
    }

    protected JComponent createComponent(EditMenuItem emi,int componentType)
    {
        if(componentType==1)
        {
            JPanel result = new JPanel(new GridLayout(1,2));
            PanelCalender pc = new PanelCalender();
            Calendar c = GregorianCalendar.getInstance();
            // 86400000 ms is one day, so the default date is yesterday; the calendar handles month
            // and year rollover.
            c.setTimeInMillis(c.getTimeInMillis() - 86400000);
            int tempyear = c.get(Calendar.YEAR);
            // Calendar.MONTH counts January as 0, so 1 is added to get the month the panel and the
            // mark strings use.
            int tempmonth = c.get(Calendar.MONTH) + 1;
            int tempday = c.get(Calendar.DAY_OF_MONTH);
            pc.setYear(tempyear);
            pc.setMonth(tempmonth);
            pc.setDate(tempday);
            dateButton.setText("历史时间");
            dateButton.setToolTipText(pc.getYear() + "-" + pc.getMonth() + "-" + pc.getDate());
            dateButton.addActionListener(this);
            result.add(dateButton);
            // Published on the browser so other code can find the button and the default day, held
            // as year-month-day with no zero padding.
            browser.putClientProperty("ReportDateButton",dateButton);
            browser.putClientProperty("HisTimeyes",pc.getYear() + "-" + pc.getMonth() + "-" +
                                      pc.getDate());
            return result;
        }
        else
        {
            return null;
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        int validRet = isUserValid();
        if(validRet==-1)
        {
            JOptionPane.showMessageDialog(null,"用户已注销,请登录后操作!","警告",JOptionPane.
                                          WARNING_MESSAGE, null);
            return;
        }
        else if(validRet==2)
        {
            JOptionPane.showMessageDialog(null,"该用户没有操作该应用的权限!","警告",JOptionPane.
                                          WARNING_MESSAGE, null);
            return;
        }
        // Modal, so show blocks until OK or Cancel disposes the dialog; a new dialog is built on
        // every click.
        final MyCalenderDialog dia = new MyCalenderDialog(browser.getAncestorFrame(),"选择日期",true);
        dia.buttonCancle.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
                {
                    dia.dispose();
                }
            });
        dia.buttonOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ev)
                {
                    String t = "";
                    String m = "";
                    t = dia.getMark();
                    m = dia.getDate().substring(11,19);
                    dateButton.setToolTipText(dia.getMark());
                    browser.putClientProperty("HisTime",dia.getMark());
                    // Historical data is only re-read when at least one historical data link is
                    // visible; otherwise the new day just waits in HisTime.
                    if(!browser.getAllVisibledHisDBLink().isEmpty())
                    {
                        browser.startGetHisData();
                    }
                    dia.dispose();
                }
            });
        dia.show();
    }

    /**
     * Calendar dialog with OK and Cancel buttons; the buttons are public so the caller attaches
     * its own handlers.
     */
    public class MyCalenderDialog extends JDialog
    {
        JPanel panel1 = new JPanel();
        PanelCalender panel2 = new PanelCalender();
        JPanel panel3 = new JPanel();
        public JButton buttonOK = new JButton("确定");
        public JButton buttonCancle = new JButton("取消");
        BorderLayout borderLayout1 = new BorderLayout();

        public MyCalenderDialog(Frame frame,String title,boolean modal)
        {
            super(frame,title,modal);
            try
            {
                jbInit();
                pack();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }

        /**
         * Leaves the panels unassembled; only the three-argument constructor runs jbInit and pack.
         */
        public MyCalenderDialog()
        {
        }

        private void jbInit() throws Exception
        {
            // Same yesterday default as the toolbar button, so the dialog opens on the day the
            // tooltip first shows.
            Calendar c = GregorianCalendar.getInstance();
            c.setTimeInMillis(c.getTimeInMillis() - 86400000);
            int tempyear = c.get(Calendar.YEAR);
            int tempmonth = c.get(Calendar.MONTH) + 1;
            int tempday = c.get(Calendar.DAY_OF_MONTH);
            panel2.setYear(tempyear);
            panel2.setMonth(tempmonth);
            panel2.setDate(tempday);
            panel1.setLayout(borderLayout1);
            panel1.add(panel2,BorderLayout.CENTER);
            panel1.add(panel3,BorderLayout.SOUTH);
            panel3.add(buttonOK);
            panel3.add(buttonCancle);
            getContentPane().add(panel1);
            Dimension wSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension size = this.getSize();
            panel2.setHourMinuteSecondVisible(false);
            // Clamping keeps the centring offsets below from going negative when the dialog is
            // larger than the screen.
            if(size.height>wSize.height)
            {
                size.height = wSize.height;
            }
            if(size.width>wSize.width)
            {
                size.width = wSize.width;
            }
            this.setLocation((wSize.width-size.width)/2,
                             (wSize.height-size.height)/2);
        }

        public String getDate()
        {
            // The panel month is 1-based, so 1 is subtracted for GregorianCalendar; the result is
            // Date.toString text.
            return new GregorianCalendar(panel2.getYear(),
                                         panel2.getMonth()-1,
                                         panel2.getDate(),
                                         panel2.getHour(),
                                         panel2.getMin(),
                                         panel2.getSec()).getTime().toString();
        }

        public String getMark()
        {
            // Gives year-month-day without padding, the same form the button tooltip and HisTime
            // property hold.
            return panel2.getYear() + "-" + panel2.getMonth() + "-" + panel2.getDate();
        }
    }
}
