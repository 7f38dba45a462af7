/*
 * Runs the import and shows its log. When the page is displayed, it reads the field and conversion
 * pairs from MyFunc.threeTable, which Step1 sets, and checks them with showErrMsg(); if the check
 * passes, it starts a Check thread. Check calls check_database(), which starts a low-priority
 * worker. The worker shows the progress bar, starts an UpdataThread to animate it, calls save()
 * with the same pairs, then stops the animation. If save() reports success, the worker copies the
 * job's "_Fast.log" file from the server into the working directory and shows its text in the log
 * area.
 */
package syrilia.picture.picturedataunite.importpropnt;

import agency.FileAccess;

import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import modelmaintain.MyFunc;

import syrilia.picture.picturedataunite.DataBaseFrame;

import support.SystemConfig;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

@SuppressWarnings("serial")
public class Step2
    extends UIWizardDialogPanel {
	/**
	 * Hidden until the worker starts saving, and hidden again once save() returns or the worker
	 * catches an exception.
	 */
	public JProgressBar jProgressBar1 = new JProgressBar();
    XYLayout xYLayout2 = new XYLayout();
    Border border3;
    boolean bSucced = false;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    XYLayout xYLayout3 = new XYLayout();
    private JSplitPane jSplitPaneMain = null;
    private JTabbedPane jTabbedPaneMsg = null;
    private JTabbedPane jTabbedPaneLog = null;
    private JScrollPane jScrollPaneLog = null;
    private JTextArea jTextAreaLog = null;
    private JLabel jLabelMsg = null;
    private DataBaseFrame picData;
	UIWizardDialog wizardDialog = null;
    public Step2(UIWizardDialog w, DataBaseFrame pic) {
		super(w);
			this.picData = pic;
			this.wizardDialog = w;
			initialize();
    }
    
    private void initialize() {
    	jLabelMsg = new JLabel();
    	jLabelMsg.setBounds(new java.awt.Rectangle(8,6,91,25));
    	jLabelMsg.setText("数据导入中");
        this.setSize(new Dimension(723, 590));
        this.setBackground(Color.white);
        border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
            Color.white,
            SystemColor.activeCaptionBorder, Color.gray,
            SystemColor.inactiveCaptionBorder);
        this.setLayout(borderLayout1);
        ButtonGroup buttonGroup1 = new ButtonGroup();
        jPanel1.setPreferredSize(new Dimension(10,40));
        jPanel1.setLayout(null);
        // This call overrides the previous setPreferredSize, so the top strip holding the bar and
        // label is 50 pixels tall.
        jPanel1.setPreferredSize(new Dimension(1, 50));
        jPanel1.add(jProgressBar1, null);
        jPanel1.add(jLabelMsg,null);
        this.add(jPanel1, BorderLayout.NORTH);
		this.add(getJScrollPaneLog(), BorderLayout.CENTER);
		jProgressBar1.setStringPainted(true);
        jProgressBar1.setBounds(new Rectangle(104, 7, 399, 26));
        jProgressBar1.setBorderPainted(true);
        jProgressBar1.setBorder(BorderFactory.createEtchedBorder());
    	jProgressBar1.setVisible(false);
    	jLabelMsg.setVisible(false);
    }
    public String getBackPanelDescriptor() {
		return "step1";
    }

    public String getPanelIdentifier() {
		return "step2";

    }

    public String getNextPanelDescriptor() {
		return "FINISH_PAGE";

    }
    
    public String getTitlePanelContent() {
        return "导入当前数据到商用数据库中";
    }

    public String getTitlePanelTitle() {
        return "快速入库:";
    }

    public String getTitle() {
		return "快速入库";
    }
    public void aboutToDisplayPanel() {
        // Turns off Next and Back before the page is shown, for the time the import runs.
        this.setCanNext(false); 
        this.setCanBack(false);		
    }
    public void displayingPanel() {
		// Also hides Next, so the page offers no Next button while the import runs; pages that
		// need it turn it back on.
		wizardDialog.getNextButton().setVisible(false);
		
		Vector key = new Vector();
		Vector value = new Vector();
		// Column 0 supplies the field keys and column 1 the chosen conversion values, paired in
		// row order. An empty table gives two empty vectors.
		if(MyFunc.threeTable.getRowCount() > 0){
			for(int i=0;i<MyFunc.threeTable.getRowCount(); i++){
				key.add(MyFunc.threeTable.getValueAt(i, 0));
				value.add(MyFunc.threeTable.getValueAt(i, 1));
			}
		}
		// The import thread starts only when showErrMsg() returns true for these pairs; otherwise
		// the page stays idle with the bar hidden.
		if(this.picData.getDataPanelExport().showErrMsg(key,value)){

	        (new Check()).start();

		}

    }
	
    public void aboutToHidePanel() {
    }
     public void check_database() {
     	// Worker that performs the save off the calling thread; it is started at minimum priority
     	// below.
     	class ThreadGetData extends Thread {
    	   Step2 syncStep2 = null;
    	   public ThreadGetData(Step2 s) {
    		   syncStep2 = s;
    	   }
     	   public void run() {
     		   jProgressBar1.setVisible(true);
     		   jLabelMsg.setVisible(true);
     		   // The animation pace depends on the row count of the source table: each step sleeps
     		   // count * 10 ms.
     		   UpdataThread up = new UpdataThread(picData.getDataPanelExport().getTableSource().getRowCount());
     		   up.start();
     		   try {
         		  Vector key = new Vector();
         		  Vector value = new Vector();
         		  // The pairs are rebuilt from MyFunc.threeTable rather than reused from
         		  // displayingPanel(), so they reflect the table at the moment the save begins.
         		  if(MyFunc.threeTable.getRowCount() > 0){
         			for(int i=0;i<MyFunc.threeTable.getRowCount(); i++){
         				key.add(MyFunc.threeTable.getValueAt(i, 0));
         				value.add(MyFunc.threeTable.getValueAt(i, 1));
         			}
         		  }
      		      boolean bFlag = picData.getDataPanelExport().save(key,value);
      			  jProgressBar1.setVisible(false);
         		  jLabelMsg.setVisible(false);
    	          // Interrupting ends the animation loop. The bar is already hidden by this point,
    	          // so its last value is not seen.
    	          up.interrupt();
    	          up = null;
          		 // The log is fetched and shown only when save() returns true; when it returns
          		 // false, the log area is left unchanged.
          		 if(bFlag) {
   	     	        StringBuffer buffer = new StringBuffer();
    	  			String sDirect = SystemConfig.getSystemWorkingDir();
    	  			// Copies the job's "_Fast.log" from the server's "adm/gdi/FastImport" area
    	  			// into the working directory, using an address string built from
    	  			// MyFunc.sys_serveraddr. The local copy is then read below.
    	  			FileAccess.SOCKET_readFile(null, "adm/gdi/FastImport",MyFunc.xml_JobName+"_Fast.log",
    	  								  sDirect,MyFunc.xml_JobName+"_Fast.log",
    	  								  MyFunc.sys_serveraddr+"_9004");
     				File f = new File(sDirect + "/"+MyFunc.xml_JobName+"_Fast.log");
    	  			FileReader fr;
    				try {
    					fr = new FileReader(f);
    	  				BufferedReader br = new BufferedReader(fr);
    	  				String line = "";
    	  				// Each line read gets a "\n" added back, so a file with lines "a" and "b"
    	  				// shows as "a\nb\n".
    	  				while ( (line = br.readLine()) != null) {
    	  					buffer.append(line);
    	  					buffer.append("\n");
    	  				}
    	  				jTextAreaLog.setText(new String(buffer));

   		     			}catch (FileNotFoundException e) {
    	     				e.printStackTrace();
    		     			} catch (IOException e) {
    		     				e.printStackTrace();
    		     			}
        		  }
    		   }catch(Exception e) {
    			  // Any failure during the save stops the animation and hides the bar and label,
    			  // so no running bar is left after an error.
    			  e.printStackTrace();
    			  if(up != null) up.interrupt();
      			  up = null;
    			  jProgressBar1.setVisible(false);
        		  jLabelMsg.setVisible(false);

    		   }
    		    
    	   }
     	  }
    	   ThreadGetData tgd = new ThreadGetData(Step2.this);
    	   tgd.setPriority(Thread.MIN_PRIORITY);
    	   tgd.start();
      }
    /**
     * This method initializes jTabbedPaneMsg
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getJTabbedPaneMsg() {
        if (jTabbedPaneMsg == null) {
            jTabbedPaneMsg = new JTabbedPane();
        }
        return jTabbedPaneMsg;
    }

    /**
     * This method initializes jTabbedPaneLog
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getJTabbedPaneLog() {
        if (jTabbedPaneLog == null) {
            jTabbedPaneLog = new JTabbedPane();
            jTabbedPaneLog.addTab("日志", null, getJScrollPaneLog(), null);
        }
        return jTabbedPaneLog;
    }

    /**
     * This method initializes jScrollPaneLog
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPaneLog() {
        if (jScrollPaneLog == null) {
            jScrollPaneLog = new JScrollPane();
            jScrollPaneLog.setViewportView(getJTextAreaLog());
        }
        return jScrollPaneLog;
    }

    /**
     * This method initializes jTextAreaLog
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getJTextAreaLog() {
        if (jTextAreaLog == null) {
            jTextAreaLog = new JTextArea();
        }
        return jTextAreaLog;
    }
   public String getCancelButtonText() {
        return "关闭";
    }
    /**
     * Animates the progress bar while the data is being saved.
     */
    class UpdataThread
        extends Thread {
        /**
         * updata adds increment to the bar's current value on the Swing event thread; finish
         * resets the bar to its minimum.
         */
        Runnable updata;
        Runnable finish;
        int value;
        int min;
        int max;
        int increment;
        int count = 0;
        public UpdataThread(int count) {
            this.count = count;
            min = jProgressBar1.getMinimum();
            max = jProgressBar1.getMaximum();
            updata = new Runnable() {
                public void run() {
                    value = jProgressBar1.getValue();
                    value += increment;
                    updataprogressBar(value);
                }
            };
            finish = new Runnable() {
                public void run() {
                    updataprogressBar(min);
                }
            };
        }
        public void run() {
            // Passes repeat until the thread is interrupted; each pass ends by resetting the bar
            // to its minimum.
            while (!isInterrupted()) {
                increment =
                    0;
                // value is reset to 0 at the start of each pass and then overwritten by updata
                // from the bar's current value. The pass ends once that value plus increment
                // exceeds max, which for a 0-100 bar is about 100 steps of 1.
                for (value = 0; (value + increment) <= max && !isInterrupted(); ) {
                    simulateTimeConsumingActivity();
                    SwingUtilities.invokeLater(updata);
                }
                SwingUtilities.invokeLater(finish);
            }
        }

        private void updataprogressBar(int value) {
            jProgressBar1.setValue(value);
        }
        private void simulateTimeConsumingActivity() {
            // With 50 source rows, sleepTime is 50 * 1000 / 100 = 500 ms per step. increment is
            // one hundredth of the bar's range, which is 1 for a 0-100 bar.
            int sleepTime = count * 1000 / 100;
            increment = (max - min) / 100;
            try {
                Thread.sleep(sleepTime);
            }
            catch (InterruptedException ie) {
                // Sleep clears the interrupt flag when it throws, so calling interrupt() restores
                // it and lets both loops in run() see it and exit.
                interrupt();
            }

        }
    }
	/**
	 * Runs check_database() on its own thread, which in turn starts the saving worker.
	 */
	private class Check extends Thread{
		public Check(){
		}
		public void run(){
			check_database();
		}
	}

}
