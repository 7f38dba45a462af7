/*
 * Modal preview of the report for one date. The constructor fetches history data for the report's
 * data sources through PowerEngineer. It then builds a second PreviewPanel that shares the main
 * panel's report data object, converts the fetched data into display data there, and shows it in a
 * scroll pane sized like the main preview.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.history.dataproduce.PowerEngineer;

public class PreviewDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    PreviewPanel  clonePreviewPanel;
    ReportMakerFrame rmf;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private String date = null;
    private Vector historyDatas = new Vector();
    private PowerEngineer powerEngineer = null;
    private Vector records;
    private JPanel jPanel1 = new JPanel();
    private JButton printButton = new JButton();
    PrinterJob jobControl ; 
    PageFormat pageFormat; 
    

    public PreviewDialog(ReportMakerFrame rmf,String date) {
        super(rmf,"预览",true);
        this.rmf=rmf;
        this.date =date;
        // Data sources come from the owning frame's report data, and PowerEngineer is built with
        // the date and those same records.
        records = this.rmf.reportData.getDataSourceVector();
        powerEngineer = new PowerEngineer(this.date,records);
        this.setTitle("预览 日期: " + date);
        try {
            // Any exception here shows a message and returns before the printer setup and jbInit,
            // so the dialog then has no content.
            historyDatas = powerEngineer.historyDatas(records,rmf.reportData.getDataMode,rmf.reportData.colSqlContents);
        } catch (Exception e) {
        	JOptionPane.showMessageDialog(this,"历史报表数据源定义不正确!");
            return;
        }
        
        jobControl =PrinterJob.getPrinterJob(); 
        pageFormat = jobControl.defaultPage(); 
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        this.setSize(new Dimension(600, 400));
        panel1.setBorder(BorderFactory.createLoweredBevelBorder());
        printButton.setText("打印");
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printButton_actionPerformed(e);
            }
        });
        this.getContentPane().add(panel1);
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(printButton, null);
        clonePreviewPanel = new PreviewPanel(rmf,true);
        // This assigns the same rd object, not a copy, so setAllRealData below also replaces the
        // real data that the main preview panel sees.
        clonePreviewPanel.rd=rmf.previewPanel.rd;
        Vector tempSpecificConditionVector=clonePreviewPanel.rd.tabledata.specificConditionVector;
        // The specific conditions from the shared table data decide how the fetched columns become
        // shown values.
        Vector allrealdata=clonePreviewPanel.rd.makeRealDataVector(historyDatas,tempSpecificConditionVector);//将所取得的数据转化成显示数据
        this.clonePreviewPanel.rd.setAllRealData(allrealdata);
        // Matching the main panel's size gives the scroll pane the same drawing area to scroll
        // over.
        clonePreviewPanel.setSize(this.rmf.previewPanel.getSize());
        clonePreviewPanel.setPreferredSize(rmf.previewPanel.getSize());
        jScrollPane1.getViewport().add(clonePreviewPanel, null);
        clonePreviewPanel.repaint();
    }

    void printButton_actionPerformed(ActionEvent e) {
    }
    
    private Hashtable makeHistoryDataHashtable(Vector allData) {
          Hashtable tempHashMap = new Hashtable();
          Vector colData;
          for (int i = 0; i < allData.size(); i++) {
                    colData = (Vector) allData.get(i);
                    tempHashMap.put(rmf.columnNames[i], colData);
          }
          return tempHashMap;
    }
    
}
