/*
 * Shows a modal dialog with start and end time labels and a table pairing each series in the
 * chart's first subplot with a value from the supplied list. All content is built during
 * construction, so the panel's subplot 0 must already hold a TimeSeriesCollection. Both buttons
 * hide the dialog, switch off the panel's curve-area marker and repaint the layer panel.
 */
package chart.dialog;

import chart.allchart.AbstractXYPanel;
import chart.allchart.KChartPanelLay;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.data.general.Series;
import org.jfree.data.time.TimeSeriesCollection;

public class AreaLineDialog extends JDialog
{
  private JPanel jPanel = null;
  private JPanel jPanel1 = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private JPanel jPanel2 = null;
  private JLabel jLabel = null;
  private JLabel jLabel1 = null;

  private AbstractXYPanel abxp;
  private JLabel startTime;
  private JLabel endTime;
  /**
   * Holds the values shown in the table, read from index 2 onward with one per series; see
   * getJPanel2.
   */
  List areaList;
  String startStr;
  String endStr;

  public AreaLineDialog(JFrame owner, AbstractXYPanel abxp,List data,String stime,String etime) {
    super(owner);
    this.abxp = abxp;
    this.areaList=data;
    this.startStr=stime;
    this.endStr=etime;
    initialize();
  }

  private void initialize()
  {
    setModal(true);
    // The fixed size fits the absolute layout in getJPanel2: labels at y 5 and 30, and the table
    // from y 55 for 150 pixels.
    setSize(new Dimension(379, 270));
    setContentPane(getJPanel());
    setTitle("显示电量对话框");
    setResizable(false);
    setLocationRelativeTo(this.getOwner());
  }

  public JLabel getStartTimeLable() {
    if (this.startTime == null) {
      this.startTime = new JLabel();
      this.startTime.setBounds(5, 5, 300, 22);
    }
    return this.startTime;
  }

  public JLabel getEndTimeLable() {
    if (this.endTime == null) {
      this.endTime = new JLabel();
      this.endTime.setBounds(5, 30, 300, 22);
    }
    return this.endTime;
  }

  private JPanel getJPanel() {
    if (this.jPanel == null) {
      this.jPanel = new JPanel();
      this.jPanel.setLayout(new BorderLayout());
      this.jPanel.add(getJPanel1(), "South");
      this.jPanel.add(getJPanel2(), "Center");
    }

    return this.jPanel;
  }

  private JPanel getJPanel1()
  {
    if (this.jPanel1 == null) {
      this.jPanel1 = new JPanel();
      this.jPanel1.setLayout(new FlowLayout());
      this.jPanel1.add(getOkButton(), null);
      this.jPanel1.add(getCancelButton(), null);
    }
    return this.jPanel1;
  }

  private JButton getOkButton()
  {
    if (this.okButton == null) {
      this.okButton = new JButton();
      this.okButton.setText("确定");
      this.okButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          AreaLineDialog.this.okAction();
        }
      });
    }
    return this.okButton;
  }

  private JButton getCancelButton()
  {
    if (this.cancelButton == null) {
      this.cancelButton = new JButton();
      this.cancelButton.setText("取消");
      this.cancelButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          AreaLineDialog.this.cancelAction();
        }
      });
    }
    return this.cancelButton;
  }

  private JPanel getJPanel2()
  {
    if (this.jPanel2 == null) {
      this.jPanel2 = new JPanel();
      // Null layout, so every child needs explicit bounds.
      this.jPanel2.setLayout(null);
      // Series keys become the curve names, in dataset order.
      List series = ((TimeSeriesCollection)abxp.getSubPlot(0).getDataset()).getSeries();
      String []keys=new String[series.size()];
      for (int i = 0; i < series.size(); i++) {
        keys[i]=((Series)series.get(i)).getKey().toString();
      }
      this.jPanel2.add(getStartTimeLable());
      this.jPanel2.add(getEndTimeLable());
      getStartTimeLable().setText("开始时间："+startStr);
      getEndTimeLable().setText("结束时间："+endStr);
      Vector rows =new Vector();
      // ii is bumped before each read, so series i reads areaList index i + 2; with three series,
      // indices 2, 3 and 4 are used and entries 0 and 1 are skipped. The list therefore needs at
      // least the series count plus two elements, and each one read must parse as a double.
      int ii=1;
      for (int i=0;i<keys.length; i++) {
        ii++;
        String curveName=keys[i];
        String value=KChartPanelLay.formateByPrecision(Double.parseDouble(areaList.get(ii).toString()),2);
        ShowDataBean sbean=new ShowDataBean(curveName,value);
        rows.add(sbean);
      }

      Vector nameVector=new Vector();
      nameVector.add("曲线名称");
      nameVector.add("电量");
      TableDataModel tm=new TableDataModel(rows,nameVector);
      AreaLineTable table=new AreaLineTable(tm);
      JScrollPane js=new JScrollPane();
      js.setViewportView(table);
      js.setPreferredSize(new Dimension(379,150));
      js.setBounds(0, 55, 379,150);
      this.jPanel2.add(js, null);
      
    }
    return this.jPanel2;
  }

  private void okAction() {
    setVisible(false);
    removeCureLineLoca();
  }

  private void cancelAction() {
    setVisible(false);
    removeCureLineLoca();
  }

  /**
   * Clears the marker with setCurveAreaLocaBoolean(false, 0) and repaints so the chart drops it at
   * once; OK and cancel share this path, so neither button keeps any choice.
   */
  private void removeCureLineLoca() {
    abxp.kChartPanelLay.setCurveAreaLocaBoolean(false,0);
    abxp.kChartPanelLay.getJLayPanel().repaint();
  }

  }
