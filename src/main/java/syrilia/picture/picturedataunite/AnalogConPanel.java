/*
 * Shows two groups of check boxes on a fixed-position panel: four for channels and three for
 * analog point types. Each box's selection is mirrored into a flag on the frame's ConMsg object.
 * Each box is built lazily by its getter, and its listener writes the flag and then asks the
 * frame's data panel to recompute its table header widths. Channel boxes take their labels from
 * the first four entries of the frame's getRtuPro() list and are hidden when an entry equals "
 * ()". The getters are public so AnalogDelConDialog can copy each box's text, selection and
 * visibility.
 */
package syrilia.picture.picturedataunite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

/**
 * 模拟量的显隐控制面板
 */
public class AnalogConPanel extends JPanel 
{

  /**
   * Sub-panels that group the channel boxes and the type boxes; each is created once by its getter
   * and then reused.
   */
  private JPanel jPanelRtu   = null;
  private JPanel jPanelType  = null;
  /**
   * Type boxes; each one's selection is mirrored into its own ConMsg flag by its listener.
   */
  private JCheckBox jCheckBoxUpai = null;
  private JCheckBox jCheckBoxSp = null;
  private JCheckBox jCheckBoxPd = null;
  /**
   * Channel boxes, one for each of the getRtuPro() entries at indexes 0 to 3.
   */
  private JCheckBox jCheckBoxRtu1 = null;
  private JCheckBox jCheckBoxRtu2 = null;
  private JCheckBox jCheckBoxRtu3 = null;
  private JCheckBox jCheckBoxRtu4 = null;
  
  /**
   * Owning frame, which supplies ConMsg, the getRtuPro() list and the data panel; every check box
   * getter dereferences it, so it must be set before any of them runs.
   */
  DataBaseFrame dataBaseFrame = null;  

  /**
   * 构造函数
   */
  public AnalogConPanel(DataBaseFrame dataBaseFrame) 
  {
    super();
    // Assigned before initialize() because the getters reached from there read dataBaseFrame
    // immediately.
    this.dataBaseFrame = dataBaseFrame;
    initialize();
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize() 
  {
    // Null layout, so every child is placed only by its own setBounds rectangle in absolute
    // pixels.
    this.setLayout(null);
    this.setSize(new Dimension(1050, 118));
    this.setBorder(new SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
    // A layout manager in the parent reads this preferred size rather than the 1050x118 size set
    // above, which holds only while nothing resizes the panel.
    this.setPreferredSize(new Dimension(1, 100));
    this.add(getJPanelRtu(), null);
    this.add(getJPanelType(), null);
  }

  /**
   * This method initializes jPanelRtu
   * 通道控制面板
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelRtu() 
  {
    // Built once; later calls return the same panel, so its four boxes are added a single time.
    if (jPanelRtu == null) 
    {
      jPanelRtu = new JPanel();
      jPanelRtu.setLayout(null);
      // The channel group spans x 53 to 606 and the type group spans x 684 to 1023, leaving a gap
      // between them inside the 1050-wide panel.
      jPanelRtu.setBounds(new Rectangle(53, 12, 553, 79));
      jPanelRtu.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), "通道", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), java.awt.Color.black));
      jPanelRtu.add(getJCheckBoxRtu1(), null);
      jPanelRtu.add(getJCheckBoxRtu2(), null);
      jPanelRtu.add(getJCheckBoxRtu3(), null);
      jPanelRtu.add(getJCheckBoxRtu4(), null);
    }
    return jPanelRtu;
  }

  /**
   * This method initializes jPanelType
   * 类型控制面板
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelType() 
  {
    if (jPanelType == null) 
    {
      jPanelType = new JPanel();
      jPanelType.setLayout(null);
      jPanelType.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), "类型", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), java.awt.Color.black));
      jPanelType.setBounds(new Rectangle(684, 12, 339, 79));
      jPanelType.add(getJCheckBoxUpai(), null);
      jPanelType.add(getJCheckBoxSp(), null);
      jPanelType.add(getJCheckBoxPd(), null);
    }
    return jPanelType;
  }

  /**
   * This method initializes jCheckBoxUpai
   *  遥测类型复选框
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBoxUpai() 
  {
    // The same lazy guard is used by every getter: a second call returns the existing box without
    // registering another listener.
    if (jCheckBoxUpai == null) 
    {
      jCheckBoxUpai = new JCheckBox();
      jCheckBoxUpai.setBounds(new Rectangle(41, 17, 75, 21));
      jCheckBoxUpai.setText("遥测");
      // Among the type boxes only this one starts selected. Its flag is written here so ConMsg
      // agrees with the box before any click, while Sp and Pd start unselected without touching
      // ConMsg.
      jCheckBoxUpai.setSelected(true);
      // Each box's background is a ConMsg colour constant chosen per type or per channel.
      jCheckBoxUpai.setBackground(ConMsg.UPAI);
      dataBaseFrame.getConMsg().setUpai(true);
      jCheckBoxUpai.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          System.out.println("actionPerformed()");
          // Flag first, then setTableHeaderWidth(), so the width recompute runs after ConMsg
          // already holds the new state.
          if(jCheckBoxUpai.isSelected()==true)
            dataBaseFrame.getConMsg().setUpai(true);
          else
            dataBaseFrame.getConMsg().setUpai(false);
          dataBaseFrame.getDataPanelData().setTableHeaderWidth();
        }
      });
    }
    return jCheckBoxUpai;
  }

  /**
   * This method initializes jCheckBoxSp
   *  设点类型复选框
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBoxSp() 
  {
    if (jCheckBoxSp == null) 
    {
      jCheckBoxSp = new JCheckBox();
      jCheckBoxSp.setBounds(new Rectangle(213, 17, 75, 21));
      jCheckBoxSp.setText("设点");
      jCheckBoxSp.setBackground(ConMsg.SP);
      jCheckBoxSp.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          System.out.println("actionPerformed()");
          if (jCheckBoxSp.isSelected()==true)
            dataBaseFrame.getConMsg().setSp(true);
          else
            dataBaseFrame.getConMsg().setSp(false);
          // Same flag-then-refresh order as the Upai box.
          dataBaseFrame.getDataPanelData().setTableHeaderWidth();  
        }
      });
    }
    return jCheckBoxSp;
  }

  /**
   * This method initializes jCheckBoxPd
   *  遥调类型复选框
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBoxPd() 
  {
    if (jCheckBoxPd == null) 
    {
      jCheckBoxPd = new JCheckBox();
      jCheckBoxPd.setBounds(new Rectangle(41, 50, 75, 21));
      jCheckBoxPd.setText("遥调");
      jCheckBoxPd.setBackground(ConMsg.PD);
      jCheckBoxPd.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          System.out.println("actionPerformed()");
          if (jCheckBoxPd.isSelected()==true)
            dataBaseFrame.getConMsg().setPd(true);
          else
            dataBaseFrame.getConMsg().setPd(false);
          dataBaseFrame.getDataPanelData().setTableHeaderWidth();
        }
      });
    }
    return jCheckBoxPd;
  }

  /**
   * This method initializes jCheckBoxRtu1
   *  通道1
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBoxRtu1() 
  {
    if (jCheckBoxRtu1 == null) 
    {
      jCheckBoxRtu1 = new JCheckBox();
      jCheckBoxRtu1.setBounds(new Rectangle(30, 18, 237, 21));
      jCheckBoxRtu1.setText("通道一");
      jCheckBoxRtu1.setBackground(ConMsg.RTU1);
      // The entry is cast to String, so each of indexes 0 to 3 must hold one; channel one reads
      // index 0.
      String rtuName=(String)dataBaseFrame.getRtuPro().get(0);
      // For example, " ()" hides the box, leaves it unselected and writes setRut1(false). A name
      // like "A (B)" replaces the default label, starts the box selected and writes setRut1(true).
      if(rtuName.equals(" ()"))
      {  
        jCheckBoxRtu1.setVisible(false);
        jCheckBoxRtu1.setSelected(false);
        dataBaseFrame.getConMsg().setRut1(false);
      }
      else
      {
        jCheckBoxRtu1.setVisible(true);
        jCheckBoxRtu1.setSelected(true);
        jCheckBoxRtu1.setText(rtuName);
        dataBaseFrame.getConMsg().setRut1(true);
      }
      jCheckBoxRtu1.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          System.out.println("actionPerformed()");
          if (jCheckBoxRtu1.isSelected()==true)
            dataBaseFrame.getConMsg().setRut1(true);
          else
            dataBaseFrame.getConMsg().setRut1(false);
          dataBaseFrame.getDataPanelData().setTableHeaderWidth();
        }
      });
    }
    return jCheckBoxRtu1;
  }

  /**
   * This method initializes jCheckBoxRtu2
   *  通道2
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBoxRtu2() 
  {
    if (jCheckBoxRtu2 == null) 
    {
      jCheckBoxRtu2 = new JCheckBox();
      jCheckBoxRtu2.setBounds(new Rectangle(295, 18, 237, 21));
      jCheckBoxRtu2.setText("通道二");
      jCheckBoxRtu2.setBackground(ConMsg.RTU2);
      // Unlike channel one, channels two to four never set their selection or their ConMsg flag
      // here. A visible box starts unselected, and its flag is first written on the user's click.
      String rtuName=(String)dataBaseFrame.getRtuPro().get(1);
      // A " ()" entry only hides the box; the default label set above stays in place.
      if(rtuName.equals(" ()"))
        jCheckBoxRtu2.setVisible(false);
      else
      {
        jCheckBoxRtu2.setVisible(true);
        jCheckBoxRtu2.setText(rtuName);
      }
      jCheckBoxRtu2.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          System.out.println("actionPerformed()");
          if (jCheckBoxRtu2.isSelected()==true)
            dataBaseFrame.getConMsg().setRut2(true);
          else
            dataBaseFrame.getConMsg().setRut2(false);
          dataBaseFrame.getDataPanelData().setTableHeaderWidth();
        }
      });
    }
    return jCheckBoxRtu2;
  }

  /**
   * This method initializes jCheckBoxRtu3
   *  通道3
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBoxRtu3() 
  {
    if (jCheckBoxRtu3 == null) 
    {
      jCheckBoxRtu3 = new JCheckBox();
      jCheckBoxRtu3.setBounds(new Rectangle(30, 46, 237, 21));
      jCheckBoxRtu3.setText("通道三");
      jCheckBoxRtu3.setBackground(ConMsg.RTU3);
      // Index 2; same hide-or-rename rule as channel two.
      String rtuName=(String)dataBaseFrame.getRtuPro().get(2);
      if(rtuName.equals(" ()"))
        jCheckBoxRtu3.setVisible(false);
      else
      {
        jCheckBoxRtu3.setVisible(true);
        jCheckBoxRtu3.setText(rtuName);
      }
      jCheckBoxRtu3.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          System.out.println("actionPerformed()");
          if(jCheckBoxRtu3.isSelected()==true)
            dataBaseFrame.getConMsg().setRut3(true);
          else
            dataBaseFrame.getConMsg().setRut3(false);  
          dataBaseFrame.getDataPanelData().setTableHeaderWidth();
        }
      });
    }
    return jCheckBoxRtu3;
  }

  /**
   * This method initializes jCheckBoxRtu4
   *  通道4
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getJCheckBoxRtu4() 
  {
    if (jCheckBoxRtu4 == null) 
    {
      jCheckBoxRtu4 = new JCheckBox();
      jCheckBoxRtu4.setBounds(new Rectangle(295, 46, 237, 21));
      jCheckBoxRtu4.setText("通道四");
      jCheckBoxRtu4.setBackground(ConMsg.RTU4);
      // Index 3; same hide-or-rename rule as channel two.
      String rtuName=(String)dataBaseFrame.getRtuPro().get(3);
      if(rtuName.equals(" ()"))
        jCheckBoxRtu4.setVisible(false);
      else
      {
        jCheckBoxRtu4.setVisible(true);
        jCheckBoxRtu4.setText(rtuName);
      }
      jCheckBoxRtu4.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          System.out.println("actionPerformed()");
          // Writes setRut4 and then refreshes header widths, in the same order as the other
          // listeners.
          if(jCheckBoxRtu4.isSelected()==true)
            dataBaseFrame.getConMsg().setRut4(true);
          else
            dataBaseFrame.getConMsg().setRut4(false);
          dataBaseFrame.getDataPanelData().setTableHeaderWidth();
        }
      });
    }
    return jCheckBoxRtu4;
  }

}
