/*
 * A test window that switches a running mode on and off. Start sets the static flags Item.istest
 * and ISrun and tells a ReadData to run; stop and window closing clear them again, and also clear
 * ItemMeterView.startrun. Draw panels supplied by callers go into a gray panel inside a scroll
 * pane. The two-argument constructor disables a caller's button, and window closing enables it
 * again.
 */
package syrilia.meta.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import syrilia.PicGlobals;
import syrilia.UtilIcon;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemMeterView;
import syrilia.meta.ui.ReadData;

public class MetaTestFrame extends JFrame implements ActionListener {

    private JLabel _statusBar = new JLabel("测试使用");
    private JToolBar _toolBar = new JToolBar();
    private JScrollPane _scroller = new JScrollPane();
    private JPanel _metaPanel = new JPanel();
    private JButton _startButton = new JButton();
    private JButton _stopButton = new JButton();
 
    private JPanel _drawPanel;    
    private ReadData _readData;	
    private JButton test_button;
    
    /**
     * Static, so it is shared by all frames: set by start, cleared by stop and by window closing.
     */
    public static boolean ISrun=false;
    /**
     * 构造方法
     */
    public MetaTestFrame() {
    	// Cleared before the UI is built, so a new frame always starts outside test mode.
    	Item.istest = false;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public MetaTestFrame(String title) {
        this();
        setTitle(title);
        
    }
    /**
     * 构造方法
     * @param title
     * @param test_button
     */
    public MetaTestFrame(String title,JButton test_button) {
        this();
        setTitle(title);
        this.test_button=test_button;
        // Stays disabled until this_windowClosing enables it again.
        this.test_button.setEnabled(false);
    }

    /**
     * 初始化
     * @throws Exception
     */
    private void jbInit() throws Exception {
    	ImageIcon startIcon = UtilIcon.createIcon("start.gif");
    	ImageIcon stopIcon = UtilIcon.createIcon("stop.gif");
    	_startButton.setIcon(startIcon);
    	_startButton.setToolTipText("开始");
    	_startButton.addActionListener(this);
    	_stopButton.setIcon(stopIcon);
    	_stopButton.setToolTipText("停止");
    	_stopButton.addActionListener(this);
    	
    	
        addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        
        _toolBar.add(_startButton);
        _toolBar.add(_stopButton);
        
        _metaPanel.setBackground(Color.gray);
        
        // Add components to the frame
        Container container = getContentPane();
        // _metaPanel is the scrolled view, so panels added by addDrawPanel can be scrolled.
        _scroller.getViewport().add(_metaPanel);
        container.setLayout(new BorderLayout());
        
        container.add(_toolBar, BorderLayout.NORTH);
        container.add(_statusBar, BorderLayout.SOUTH);
        container.add(_scroller, BorderLayout.CENTER);

        _statusBar.setBorder(BorderFactory.createLoweredBevelBorder());
        
        // Bound to whatever editor Globals holds when the frame is built; start and stop only
        // toggle it.
        _readData = new ReadData(Globals.getEditor());
    }
    /**
     * 增加DrawPanel
     * @param _drawPanel
     */
    public void addDrawPanel(JPanel _drawPanel) {
    	this._drawPanel=_drawPanel;
    	this._metaPanel.add(this._drawPanel);
    	// Revalidates so the newly added panel is laid out without resizing the window.
    	this.validate();
    	
    }
    /**
     * 事件处理
     */
    public void actionPerformed(ActionEvent e) {
    	// The source is compared by identity with each button; both checks run independently.
    	if (e.getSource() == _startButton) {
    		startButton_Clicked(e);
    	}
    	if (e.getSource() == _stopButton) {
    		stopButton_Clicked(e);
    	}
    }
    /**
     * "开始"按钮被点击
     * @param e
     */
    void startButton_Clicked(ActionEvent e) {
		Item.istest = true;
		ISrun=true;
	   	_readData.setRunning(true);
    }
    /**
     * "停止"按钮被点击
     * @param e
     */
    void stopButton_Clicked(ActionEvent e) {
		Item.istest = false;
		ISrun=false;
		// Stop also clears ItemMeterView.startrun, which start never sets.
		ItemMeterView.startrun= false;
    	_readData.setRunning(false);
    }
    /**
     * 主函数
     * @param args
     */
    public static void main(String[] args) {
        // user.dir is set to the working directory before the frame is built.
        System.setProperty("user.dir", PicGlobals.getWorkingDir());
        MetaTestFrame frame = new MetaTestFrame("图元测试");
        int width = 640, height = 480;
        frame.setLocation(0,0);
        frame.setSize(width, height);
        frame.show();
    }
    /**
     * 关闭窗口
     * @param e
     */
    void this_windowClosing(WindowEvent e) {
    	try{
			Item.istest = false;
			ISrun=false;
			_readData.setRunning(false);
			ItemMeterView.startrun=false;
	    	this.dispose();
	    	test_button.setEnabled(true);
	    	Globals.getMetaEditorFrame().setEnabled(true);
    	}catch(Exception ex){
    		this.dispose();
    	}
    }

}
