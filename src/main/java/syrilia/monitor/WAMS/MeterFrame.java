/*
 * A non-modal dialog that shows a Meter. A background thread feeds it a random value every two
 * seconds and fills text fields with the meter's history statistics and the current time. start
 * launches that thread once, guarded by isRunning. stop only clears the flag, so the loop ends
 * after its current sleep. Closing the window stops the loop and exits the JVM. Reset clears the
 * meter, and Config opens a dialog that edits the same meter.
 */
package syrilia.monitor.WAMS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.monitor.shape.config.MeterConfigDialog;
import syrilia.monitor.shape.meta.Meter;
import syrilia.monitor.shape.utilities.Arithmetic;

public class MeterFrame extends JDialog {
    private Border border1;
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JTextField jTextField1 = new JTextField();
    private JTextField jTextField2 = new JTextField();
    private JPanel jPanel2 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextField3 = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField4 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField jTextField5 = new JTextField();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel centerPanel = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private Border border2;
    private JTextField jTextField6 = new JTextField();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JButton resetButton = new JButton();
    private JTextField jTextField7 = new JTextField();
    private Border border3;
    private Dimension size = new Dimension(400,400);
    private Meter meter = null;
    /**
     * Number of decimal places passed to the meter's history getters.
     */
    private int precision = 3;
    private Thread recieveDataThread = null;
    /**
     * Loop condition of the receiving thread: start sets it to true and stop sets it to false.
     */
    private boolean isRunning = false;
    Random random = new Random();
    private JButton configButton = new JButton();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    
    
    public MeterFrame(JFrame owner,String title) {
        // false makes the dialog non-modal; owner may be null, as StartApplication passes.
        super(owner, title, false);
        try {
            jbInit();
            // Runs after jbInit, so the final size is 400x400, not the 500x500 set there.
            this.setSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   private void jbInit() throws Exception {
	meter = new Meter();
       border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
       border2 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
       border3 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
       meter.setBorder(border1);
       centerPanel.setLayout(new BorderLayout());
       jPanel1.setLayout(gridLayout1);
       jTextField1.setToolTipText("");
       jTextField1.setEditable(false);
       jTextField1.setText("厂站1");
       
       jTextField2.setEditable(false);
       jTextField2.setText("12:00");
       jPanel2.setLayout(gridLayout2);
       jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
       jLabel1.setText("历史和值");
       jTextField3.setEditable(false);
       jTextField3.setText("jTextField3");
       jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
       jLabel2.setText("平均值");
       jTextField4.setEditable(false);
       jTextField4.setText("jTextField4");
       jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
       jLabel3.setText("统计数");
       jTextField5.setEditable(false);
       jTextField5.setText("jTextField5");
       this.getContentPane().setLayout(borderLayout1);
       centerPanel.setBorder(border2);
       jTextField6.setEditable(false);
       jTextField6.setText("jTextField6");
       jPanel4.setLayout(flowLayout1);
       resetButton.setText("重置");
       resetButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               resetButton_actionPerformed(e);
           }
       });
       jTextField7.setEditable(false);
       jTextField7.setText("jTextField7");
       jPanel2.setBorder(border3);
       borderLayout1.setVgap(5);
       gridLayout2.setHgap(2);
       gridLayout2.setVgap(2);
       configButton.setText("配置");
       configButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               configButton_actionPerformed(e);
           }
       });
       jLabel4.setText("最大值");
       jLabel5.setText("最小值");
       this.getContentPane().add(centerPanel, BorderLayout.CENTER);
       centerPanel.add(meter, BorderLayout.CENTER);
       centerPanel.add(jPanel4,  BorderLayout.SOUTH);
       jPanel4.add(jLabel5, null);
       jPanel4.add(jTextField7, null);
       jPanel4.add(resetButton, null);
       jPanel4.add(configButton, null);
       jPanel4.add(jLabel4, null);
       jPanel4.add(jTextField6, null);
       this.getContentPane().add(jPanel1, BorderLayout.NORTH);
       jPanel1.add(jTextField1, null);
       jPanel1.add(jTextField2, null);
       this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
       jPanel2.add(jLabel1, null);
       jPanel2.add(jTextField3, null);
       jPanel2.add(jLabel2, null);
       jPanel2.add(jTextField4, null);
       jPanel2.add(jLabel3, null);
       jPanel2.add(jTextField5, null);
       this.setSize(500,500);
       // The thread is only created here; nothing runs until start() is called.
       initReceiveDataThread();
    }
    private void initReceiveDataThread(){
        recieveDataThread = new Thread(){
            public void run(){
                // The flag is checked once per pass, so stop takes effect after at most one
                // 2-second sleep.
                while(getIsRunning()){
                    try{
                        setAllData();
                        Thread.sleep(2000);
                    }catch(Exception ex){
                        
                    }
                }
                System.out.println("Receive Data Thread Exit!!!!");
            }
        };
    }
    private void setButtonSize(Dimension buttonSize,JButton button){
        button.setPreferredSize(buttonSize);
        button.setMinimumSize(buttonSize);
        button.setMaximumSize(buttonSize);
    }
    private void setIsRunning(boolean isRunning){
        this.isRunning = isRunning;
    }
    private boolean getIsRunning(){
        return this.isRunning;
    }
    /**
     * On closing, the loop is stopped and the JVM exits; System.exit does not return, so the
     * parent handler never sees the closing event.
     */
    protected void processWindowEvent(WindowEvent e){
        if(e.getID() == WindowEvent.WINDOW_CLOSING){
            stop();
            System.exit(0);
        }
        super.processWindowEvent(e);
    }
    public void start(){
        if(!getIsRunning()){
            setIsRunning(true);
            recieveDataThread.start();
        }
    }
    public void stop(){
        if(getIsRunning()){
            // Only the flag is cleared; the thread is neither interrupted nor joined.
            setIsRunning(false);
        }
    }

    void resetButton_actionPerformed(ActionEvent e) {
        this.meter.reset();
    }

    private void setAllData(){
        // nextFloat is in [0,1), so data is in [0,200) and the meter gets [-100,100); for example,
        // 0.25 gives 50, then -50.
        float data = random.nextFloat() * 200;
        meter.setData(data-100);
        // The repaint is requested before the fields change, so the meter redraws with the new
        // value while the text fields follow.
        this.repaint();
        jTextField6.setText(this.meter.getHistoryMaxValue(precision));
        jTextField7.setText(meter.getHistoryMinValue(precision));
        this.jTextField3.setText(meter.getHistoryValueSum(precision));
        this.jTextField4.setText(this.meter.getHistoryAverageValue(precision));
        this.jTextField5.setText(this.meter.getHistoryDataCount());
        this.jTextField2.setText(Arithmetic.getFormatTime(System.currentTimeMillis(),(byte)1));
    }

    void configButton_actionPerformed(ActionEvent e) {
        // The dialog is owned by this frame and works on the same meter instance, so changes show
        // up on the live meter.
        new MeterConfigDialog(this,this.meter).show();
    }
}
