/*
 * Lets the user pick channels and analog types, then writes "-1" into the matching columns of the
 * selected rows of the frame's data table and triggers the data panel's update. At construction
 * every check box copies the text, selection and, for channels, visibility of the matching box in
 * the frame's AnalogConPanel. The dialog therefore opens as a snapshot of that panel, and later
 * changes there are not seen. On OK the chosen channel-type pairs become field names like
 * index_ua_1, which getTableCol maps to column indexes through the data panel's vCurrentFieldname
 * list. Cancel closes without touching the table.
 */
package syrilia.picture.picturedataunite;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * 模拟量的删除点数设置对话框
 * 对通道、类型进行设置
 */
public class AnalogDelConDialog extends JDialog
{

  private JPanel jPanelMain  = null;
  private JPanel jPanelRtu   = null;
  private JPanel jPanelType  = null;
  private JPanel jPanelTool  = null;
  /**
   * OK applies the change and then disposes the dialog; Cancel only disposes it.
   */
  private JButton jButtonOk     = null;
  private JButton jButtonCancel = null;
  /**
   * Copies of the AnalogConPanel channel boxes, taken once when each is first built.
   */
  private JCheckBox jCheckBoxRtu1 = null;
  private JCheckBox jCheckBoxRtu2 = null;
  private JCheckBox jCheckBoxRtu3 = null;
  private JCheckBox jCheckBoxRtu4 = null;
  /**
   * Type boxes, also seeded from AnalogConPanel, though their labels are set here rather than
   * copied.
   */
  private JCheckBox jCheckBoxUpai = null;
  private JCheckBox jCheckBoxSp = null;
  private JCheckBox jCheckBoxPd = null;

  private DataBaseFrame dataBaseFrame = null;
  /**
   * The frame's control panel; the constructor's cast fails if getConPanel() returns another type.
   */
  AnalogConPanel analogConPanel = null;

  /**
   * 构造函数
   */
  public AnalogDelConDialog(DataBaseFrame dataBaseFrame)
  {
    super(dataBaseFrame);
    this.dataBaseFrame = dataBaseFrame;
    // Must be assigned before initialize(), because the check box getters reached from there read
    // analogConPanel immediately.
    analogConPanel = (AnalogConPanel)dataBaseFrame.getConPanel();
    initialize();
  }

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize()
  {
    // The dialog is not packed, so BorderLayout divides this fixed 461x292 size.
    this.setSize(new Dimension(461, 292));
    this.setContentPane(getJPanelMain());
  }
  /**
   * This method initializes jPanelMain
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelMain()
  {
    if (jPanelMain == null)
    {
      jPanelMain = new JPanel();
      // BorderLayout gives the channel group its preferred 100-pixel height at the top and the
      // buttons 50 pixels at the bottom. The type group fills the remaining height, and the zero
      // preferred widths are ignored because north and south stretch to full width.
      jPanelMain.setLayout(new BorderLayout());
      jPanelMain.add(getJPanelRtu(), java.awt.BorderLayout.NORTH);
      jPanelMain.add(getJPanelType(), java.awt.BorderLayout.CENTER);
      jPanelMain.add(getJPanelTool(), java.awt.BorderLayout.SOUTH);
    }
    return jPanelMain;
  }
  /**
   * This method initializes jPanelRtu
   * 通道
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelRtu()
  {
    if (jPanelRtu == null)
    {
      jPanelRtu = new JPanel();
      // Null layouts here too, so each child relies on its setBounds rectangle.
      jPanelRtu.setLayout(null);
      jPanelRtu.setPreferredSize(new Dimension(0, 100));
      jPanelRtu.setBorder(BorderFactory.createTitledBorder(null, "通道", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), java.awt.Color.black));
      jPanelRtu.add(getJCheckBoxRtu1(), null);
      jPanelRtu.add(getJCheckBoxRtu2(), null);
      jPanelRtu.add(getJCheckBoxRtu3(), null);
      // Channel four's getter is named getJCheckBox4 but fills jCheckBoxRtu4.
      jPanelRtu.add(getJCheckBox4(), null);
    }
    return jPanelRtu;
  }
  /**
   * This method initializes jPanelType
   * 类型
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelType()
  {
    if (jPanelType == null)
    {
      jPanelType = new JPanel();
      jPanelType.setLayout(null);
      jPanelType.setBorder(BorderFactory.createTitledBorder(null, "类型", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), java.awt.Color.black));
      jPanelType.add(getJCheckBoxUpai(), null);
      jPanelType.add(getJCheckBoxSp(), null);
      jPanelType.add(getJCheckBoxPd(), null);
    }
    return jPanelType;
  }
  /**
   * This method initializes jPanelTool
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelTool()
  {
    if (jPanelTool == null)
    {
      jPanelTool = new JPanel();
      jPanelTool.setLayout(null);
      jPanelTool.setPreferredSize(new Dimension(0, 50));
      jPanelTool.add(getJButtonOk(), null);
      jPanelTool.add(getJButtonCancel(), null);
    }
    return jPanelTool;
  }
  /**
   * This method initializes jButtonOk
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonOk()
  {
    if (jButtonOk == null)
    {
      jButtonOk = new JButton();
      jButtonOk.setBounds(new Rectangle(93, 9, 69, 30));
      jButtonOk.setText("确定");
      jButtonOk.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          //向表格中置-1
          JTable dataTable=dataBaseFrame.getDataPanelData().getDataTable();
          // Field names in column order; position j is used as the table column index for field j.
          Vector vCurrentFieldname=dataBaseFrame.getDataPanelData().vCurrentFieldname;
          // Collects one field name per selected channel and selected type, channel by channel.
          // With channels 1 and 3 and the Upai and Pd types checked, it becomes index_ua_1,
          // index_pd_1, index_ua_3, index_pd_3; with no channel or no type checked it stays empty.
          Vector vSetColumnName=new Vector();
          // Column indexes for those names, stored as strings and parsed back to int in the write
          // loop.
          Vector vSetColumnIndex=new Vector();
          //将复选框选中的项放入向量中：通道
          if(jCheckBoxRtu1.isSelected()==true)
          {
            //类型
            if(jCheckBoxUpai.isSelected()==true)
              vSetColumnName.add("index_ua_1");
            if(jCheckBoxSp.isSelected()==true)
              vSetColumnName.add("index_sp_1");
            if(jCheckBoxPd.isSelected()==true)
              vSetColumnName.add("index_pd_1");
          }
          if(jCheckBoxRtu2.isSelected()==true)
          {
            //类型
            if(jCheckBoxUpai.isSelected()==true)
              vSetColumnName.add("index_ua_2");
            if(jCheckBoxSp.isSelected()==true)
              vSetColumnName.add("index_sp_2");
            if(jCheckBoxPd.isSelected()==true)
              vSetColumnName.add("index_pd_2");
          }
          if(jCheckBoxRtu3.isSelected()==true)
          {
            //类型
            if(jCheckBoxUpai.isSelected()==true)
              vSetColumnName.add("index_ua_3");
            if(jCheckBoxSp.isSelected()==true)
              vSetColumnName.add("index_sp_3");
            if(jCheckBoxPd.isSelected()==true)
              vSetColumnName.add("index_pd_3");
          }
          if(jCheckBoxRtu4.isSelected()==true)
          {
            //类型
            if(jCheckBoxUpai.isSelected()==true)
              vSetColumnName.add("index_ua_4");
            if(jCheckBoxSp.isSelected()==true)
              vSetColumnName.add("index_sp_4");
            if(jCheckBoxPd.isSelected()==true)
              vSetColumnName.add("index_pd_4");
          }
          //由vSetColumnName得到列
          for(int i=0;i<vSetColumnName.size();i++)
          {
            String temp=(String)vSetColumnName.get(i);
            // A name absent from vCurrentFieldname yields -1 and is dropped, so a field not
            // currently in the table is skipped without error.
            int tcol=getTableCol(temp,vCurrentFieldname);
            if(tcol>-1)
              vSetColumnIndex.add(tcol+"");
          }
          // Selected view rows; if none are selected, no cell changes, but the update and dispose
          // below still run.
          int rows[]=dataTable.getSelectedRows();
          // Every selected row gets "-1" in every chosen column, so rows {2,5} with columns {4,7}
          // set four cells. Afterwards the data panel's update handler is invoked with a null
          // event and the dialog disposes itself.
          for(int i=0;i<vSetColumnIndex.size();i++)
          {
            int col = Integer.parseInt(vSetColumnIndex.get(i).toString());
            //选中行的该列置为-1
            for(int j=0;j<rows.length;j++)
              dataTable.setValueAt("-1",rows[j],col);
          }
          //更新表格里的内容
          dataBaseFrame.getDataPanelData().jButtonUpdate_actionPerformed(null);
          //关闭窗口
          dispose();
        }
      });
    }
    return jButtonOk;
  }
  /**
   * 得到表格的列
   * @param fieldName
   * @param vCurrentFieldname
   * @return int
   */
  private  int getTableCol(String fieldName,Vector vCurrentFieldname)
  {
    // Linear scan with no early exit. It returns -1 when the name is absent or the list is empty,
    // and with duplicate names the last matching index wins; each element is cast to String.
    int col=-1;
    for (int j=0; j<vCurrentFieldname.size(); j++)
      if(((String)vCurrentFieldname.get(j)).equals(fieldName))
        col=j;
     return col;
  }
  /**
   * This method initializes jButtonCancel
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonCancel()
  {
    if (jButtonCancel == null)
    {
      jButtonCancel = new JButton();
      jButtonCancel.setBounds(new Rectangle(243, 10, 69, 30));
      jButtonCancel.setText("取消");
      jButtonCancel.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          //关闭窗口
          dispose();
        }
      });
    }
    return jButtonCancel;
  }

  /**
   * This method initializes jCheckBoxRtu1
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxRtu1()
  {
    if (jCheckBoxRtu1 == null)
    {
      jCheckBoxRtu1 = new JCheckBox();
      jCheckBoxRtu1.setBounds(new Rectangle(40, 24, 197, 24));
      // Text, selection and visibility are copied once, so a channel hidden on the panel stays
      // hidden here and the dialog starts with the panel's current choices.
      jCheckBoxRtu1.setText(analogConPanel.getJCheckBoxRtu1().getText());
      jCheckBoxRtu1.setSelected(analogConPanel.getJCheckBoxRtu1().isSelected());
      jCheckBoxRtu1.setVisible(analogConPanel.getJCheckBoxRtu1().isVisible());
    }
    return jCheckBoxRtu1;
  }

  /**
   * This method initializes jCheckBoxRtu2
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxRtu2()
  {
    if (jCheckBoxRtu2 == null)
    {
      jCheckBoxRtu2 = new JCheckBox();
      jCheckBoxRtu2.setBounds(new Rectangle(260, 29, 181, 24));
      jCheckBoxRtu2.setText(analogConPanel.getJCheckBoxRtu2().getText());
      jCheckBoxRtu2.setSelected(analogConPanel.getJCheckBoxRtu2().isSelected());
      jCheckBoxRtu2.setVisible(analogConPanel.getJCheckBoxRtu2().isVisible());
    }
    return jCheckBoxRtu2;
  }

  /**
   * This method initializes jCheckBoxRtu3
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxRtu3()
  {
    if (jCheckBoxRtu3 == null)
    {
      jCheckBoxRtu3 = new JCheckBox();
      jCheckBoxRtu3.setBounds(new Rectangle(41, 59, 211, 24));
      jCheckBoxRtu3.setText(analogConPanel.getJCheckBoxRtu3().getText());
      jCheckBoxRtu3.setSelected(analogConPanel.getJCheckBoxRtu3().isSelected());
      jCheckBoxRtu3.setVisible(analogConPanel.getJCheckBoxRtu3().isVisible());
    }
    return jCheckBoxRtu3;
  }

  /**
   * This method initializes jCheckBoxRtu4
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBox4()
  {
    if (jCheckBoxRtu4 == null)
    {
      jCheckBoxRtu4 = new JCheckBox();
      jCheckBoxRtu4.setBounds(new Rectangle(259, 63, 176, 24));
      jCheckBoxRtu4.setText(analogConPanel.getJCheckBoxRtu4().getText());
      jCheckBoxRtu4.setSelected(analogConPanel.getJCheckBoxRtu4().isSelected());
      jCheckBoxRtu4.setVisible(analogConPanel.getJCheckBoxRtu4().isVisible());
    }
    return jCheckBoxRtu4;
  }

  /**
   * This method initializes jCheckBoxUpai
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxUpai()
  {
    if (jCheckBoxUpai == null)
    {
      jCheckBoxUpai = new JCheckBox();
      jCheckBoxUpai.setBounds(new Rectangle(43, 27, 74, 21));
      jCheckBoxUpai.setText("收遥测");
      // Type boxes copy only the selection, since the panel never hides them.
      jCheckBoxUpai.setSelected(analogConPanel.getJCheckBoxUpai().isSelected());
    }
    return jCheckBoxUpai;
  }

  /**
   * This method initializes jCheckBoxSp
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxSp()
  {
    if (jCheckBoxSp == null)
    {
      jCheckBoxSp = new JCheckBox();
      jCheckBoxSp.setBounds(new Rectangle(259, 30, 74, 21));
      jCheckBoxSp.setText("设点");
      jCheckBoxSp.setSelected(analogConPanel.getJCheckBoxSp().isSelected());
    }
    return jCheckBoxSp;
  }

  /**
   * This method initializes jCheckBoxPd
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxPd()
  {
    if (jCheckBoxPd == null)
    {
      jCheckBoxPd = new JCheckBox();
      jCheckBoxPd.setBounds(new Rectangle(43, 69, 78, 21));
      jCheckBoxPd.setText("遥调");
      jCheckBoxPd.setSelected(analogConPanel.getJCheckBoxPd().isSelected());
    }
    return jCheckBoxPd;
  }

}
