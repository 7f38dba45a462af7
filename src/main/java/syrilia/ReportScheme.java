/*
 * Installs keyboard shortcuts on the browser's root pane for switching between and opening named
 * big-screen windows ("schemes"). Calling registerReportAcceleratorKey once adds ten bindings:
 * five Ctrl+digit switch keys and five Alt+digit open keys. Each binding uses
 * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it fires only while focus is inside this browser's
 * window. Ctrl+2 to Ctrl+5 form a chain: each raises one frame, then on a later event-dispatch
 * turn closes the topics of the frame before it and disposes that frame. Alt+1 opens the
 * alarm-location scheme, queries the alarm tables and loads the first matching alarm's view into
 * it.
 */
package syrilia;

import agency.MidLayerAccessException;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.topics.TopicUtil;

import support.DataClient;

/**
 * <p><b>报警处理指定方案处理</b></p>
 */
public class ReportScheme {
    /**
     * Set once by the constructor; every shortcut reaches its root pane and looks up frames and
     * sub-browsers by window name through it.
     */
    private Browser browser;
    
    /**
     * 设置Browser对象
     * 
     * @param browser Browser
     */
    public ReportScheme(Browser browser)
    {
        this.browser=browser;
    }
    
    /**
     * 指定方案快捷键注册
     *
     */
    public void registerReportAcceleratorKey()
    {
        // The switch keys use CTRL_MASK and the open keys use ALT_MASK, so the two sets never
        // share a keystroke. Registering an already bound keystroke on the root pane would replace
        // the earlier action.
        registerReportSwitchAcceleratorKey();
        
        registerReportOpenAcceleratorKey();
    }
    
    /**
     * 方案切换快捷键
     *
     */
    private void registerReportSwitchAcceleratorKey()
    {
        //切换到“一体化平台”快捷键 ctrl+1
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            // Ctrl+1 only raises the "一体化平台" frame and disposes nothing. It is the start of the
            // chain that Ctrl+2 to Ctrl+5 walk through.
            public void actionPerformed(ActionEvent e)
            {
                //提前
                browser.getFrameByName("一体化平台").toFront();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //切换到“截图画面”快捷键 ctrl+2
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                //提前
                browser.getFrameByName("截图画面").toFront();
                // Queued with invokeLater, so the old frame is closed only after this key event
                // has finished and the new frame's toFront request has been issued. Pressing
                // Ctrl+2 closes "一体化平台", Ctrl+3 closes "截图画面", Ctrl+4 closes "在线预警" and Ctrl+5
                // closes "告警定位".
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        // Topics are closed with TopicUtil.CLOSE before dispose releases the
                        // frame. Each later step of the chain repeats this order.
                        browser.getBrowserByName("一体化平台")
                        .closeAllTopics(TopicUtil.CLOSE);
                        //关闭一体化画面
                        browser.getFrameByName("一体化平台").dispose();
                    }
                });
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //切换到“在线预警”快捷键 ctrl+3
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                //提前
                browser.getFrameByName("在线预警").toFront();
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        browser.getBrowserByName("截图画面")
                        .closeAllTopics(TopicUtil.CLOSE);
                        //关闭截图画面
                        browser.getFrameByName("截图画面").dispose();
                    }
                }); 
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //切换到“告警定位”快捷键 ctrl+4
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                //提前
                browser.getFrameByName("告警定位").toFront();
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        browser.getBrowserByName("在线预警")
                        .closeAllTopics(TopicUtil.CLOSE);
                        //关闭在线预警画面
                        browser.getFrameByName("在线预警").dispose();
                    }
                }); 
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //切换到“dis_ems”快捷键 ctrl+5
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                //提前
                browser.getFrameByName("dis_ems").toFront();
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        browser.getBrowserByName("告警定位")
                        .closeAllTopics(TopicUtil.CLOSE);
                        //关闭告警定位画面
                        browser.getFrameByName("告警定位").dispose();
                    }
                }); 
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.CTRL_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    
    /**
     * 方案打开快捷键
     */
    private void registerReportOpenAcceleratorKey()
    {
        //打开“告警定位”快捷键 alt+1
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            // The Alt digits follow a different order from the Ctrl digits. Alt+1 opens "告警定位",
            // while Ctrl+1 raises "一体化平台".
            public void actionPerformed(ActionEvent e)
            {
                openScheme1();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //打开“一体化平台”快捷键 alt+2
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                openScheme2();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //打开“在线预警”快捷键 alt+3
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                openScheme3();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.ALT_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //打开“dis_ems”快捷键 alt+4
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                openScheme4();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //打开“截图画面”快捷键 alt+5
        browser.getRootPane().registerKeyboardAction(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                openScheme5();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.ALT_MASK), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    
    /**
     * 打开“告警定位”并定位告警设备
     */
    private void openScheme1()
    {
    	// Opens the scheme saved as "方案告警定位" in a window named "告警定位". The lookup below finds the
    	// sub-browser by that window name.
    	browser.openBigScreenByName("方案告警定位", "告警定位");
    	// Deferred with invokeLater, so the lookup by window name runs only after
    	// openBigScreenByName has returned and the current key event is done.
    	SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                Browser alarmLocationBrowser = browser.getBrowserByName("告警定位");

                // The query filters on fixed literal DEV_ID, INDEX_TIME and OCCUR_TIME values.
                // Each returned row is a Vector whose columns follow the SELECT list order.
                String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, "+
                        "ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP, "+
                        "DEV_DESCR, ACK_STATUS, APP_DESCR FROM HISDB.IALARM.ALARM_BRIEF_ALL WHERE DEV_ID='" + "117093590311632911" + "'"+
                        " AND INDEX_TIME='" + "1340623328" + "'" + " and OCCUR_TIME = '" + "1340623328" + "'";
                Vector alarmVec = null;
                try {
                	// Any locate run already in the draw panel is stopped before a new alarm view
                	// is loaded into it.
                	alarmLocationBrowser.getDrawPanel().stopLocateThread();//停止定位线程
                    alarmVec = DataClient.RDBCommand(sql);
                    // An empty or null result from ALARM_BRIEF_ALL triggers a second query.
                    // replaceAll treats its first argument as a regex, and its dots still match
                    // the literal dots, so "FROM HISDB.IALARM.ALARM_BRIEF_ALL WHERE" becomes "FROM
                    // HISDB.IALARM.ALARM_BRIEF WHERE".
                    if(alarmVec == null || alarmVec.size() == 0){
                        //获取当前告警设备的历史告警库的记录
                        alarmVec = DataClient.RDBCommand(sql.replaceAll("HISDB.IALARM.ALARM_BRIEF_ALL", "HISDB.IALARM.ALARM_BRIEF"));
                        if(alarmVec == null || alarmVec.size() == 0){
                            JOptionPane.showMessageDialog(null, "历史库中没有改数据记录", "警告", JOptionPane.WARNING_MESSAGE);
                            // This return also skips the final toFront, so when neither table has
                            // the row the window is not raised.
                            return;
                        }
                    }
                    
                    //定位告警设备
                    Vector data = (Vector)alarmVec.get(0);
                    LayoutViewLoadHandler loadHandler = new LayoutViewLoadHandler(alarmLocationBrowser.getIBrowser());    
                    loadHandler.loadView(data);
                    alarmLocationBrowser.getBrowserBaseFrame().getAncestorFrame().toFront();
                } catch (MidLayerAccessException e) {
                    // A MidLayerAccessException from any step in the try block is only printed.
                    // Control then continues to the toFront below.
                    e.printStackTrace();
                }
                // The frame is raised here as well, so it comes to the front after a successful
                // load (a second time) and after a caught exception.
                alarmLocationBrowser.getBrowserBaseFrame().getAncestorFrame().toFront();
            }
        });
    	
    }
    
    /**
     * 打开“一体化平台”
     */
    private void openScheme2()
    {
        // 方案按保存时的名称“方案”+窗口名查找，打开的窗口以窗口名命名
        browser.openBigScreenByName("方案一体化平台", "一体化平台");
    }
    
    /**
     * 打开“在线预警”
     */
    private void openScheme3()
    {
        browser.openBigScreenByName("方案在线预警", "在线预警");
    }
    
    /**
     * 打开“dis_ems”
     */
    private void openScheme4()
    {
        browser.openBigScreenByName("方案dis_ems", "dis_ems");
    }
    
    /**
     * 打开“截图画面”
     */
    private void openScheme5()
    {
        browser.openBigScreenByName("方案截图画面", "截图画面");
    }
    
}
