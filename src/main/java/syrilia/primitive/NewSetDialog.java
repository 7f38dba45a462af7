/*
 * Builds a fixed-size dialog that lists choices taken from the owning BaseFrame in a
 * single-selection list, with two radio buttons for the equipment kind and OK/Cancel buttons. The
 * constructor calls jbInit, which lays out the components and ends in centerShow, so the dialog is
 * already shown when construction finishes. When the dialog is modal, show blocks until it is
 * disposed, so the pack after jbInit runs only after that. OK closes the dialog only when a list
 * entry is selected, and isTransformer reports which radio button is on.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;

public class NewSetDialog extends SwingDialog {

    /**
     * Owning frame, set at the start of jbInit; it supplies the list data and is the anchor for
     * positioning.
     */
    BaseFrame _baseFrame;
    JPanel panel1  = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton cancalButton = new JButton();
    JButton okButton = new JButton();
    JList jList1  = new JList();
    JRadioButton jRadioButton1  = new JRadioButton();
    JRadioButton jRadioButton2  = new JRadioButton();
    /**
     * Keeps the two radio buttons mutually exclusive; jRadioButton1 starts selected, so exactly
     * one is always on.
     */
    ButtonGroup _group =new  ButtonGroup();
    JPanel jPanel2  = new JPanel();
    GridLayout gridLayout1 = new GridLayout();

    /**
     * Any exception while building is printed and swallowed, which leaves a possibly half-built
     * dialog rather than failing the caller.
     */
    public NewSetDialog( BaseFrame  frame , String title, boolean modal, GraphicsConfiguration _gc) {
    super(frame, title, modal);
    gc = _gc;

    try {
      jbInit(frame);
      this.pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Convenience form that always makes the dialog modal and uses the fixed title.
     */
    public NewSetDialog(BaseFrame frame,  GraphicsConfiguration _gc) {
    this(frame, "新建", true,_gc);
  }

  Border border1;
  TitledBorder titledBorder1;
  private GraphicsConfiguration gc = null;

  /**
   * _baseFrame is assigned first because both the list data and the later centerShow call read it.
   */
  void jbInit(BaseFrame frame) throws Exception {
        _baseFrame=frame;
    border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1,"类型");

    panel1.setPreferredSize(new Dimension(250,200));
    panel1.setSize(new Dimension(250,200));
    panel1.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(90, 10));

    jPanel1.setLayout(flowLayout1);
    jLabel3.setText("      新建所属集列表");
    // jLabel2 and jLabel1 are empty spacers: 20 px wide on the WEST edge and 20 px tall on the
    // SOUTH edge of panel1.
    jLabel2.setPreferredSize(new Dimension(20, 0));
    jLabel1.setPreferredSize(new Dimension(0, 20));
    cancalButton.setText("取消");
    cancalButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancalButton_actionPerformed(e);
      }
    });
    okButton.setText("确定");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });

    jList1.setPreferredSize(new Dimension(100,100));
    jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList1.setListData(_baseFrame.getChoices());
    jList1.setBorder(BorderFactory.createLoweredBevelBorder());
    // Preselects the first entry so OK works without a click; with an empty list nothing is
    // selected and OK does nothing.
    if(jList1.getModel().getSize()!=0)
      jList1.setSelectedIndex(0);
        jRadioButton1.setText("等压设备");
    jRadioButton2.setText("变压设备");
    jPanel2.setLayout(gridLayout1);
    gridLayout1.setHgap(2);
    gridLayout1.setRows(2);
    jPanel2.setBorder(titledBorder1);
    _group.add(jRadioButton1);
    _group.add(jRadioButton2);
    jRadioButton1.setSelected(true);
    getContentPane().add(panel1);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList1, null);
    panel1.add(jPanel1, BorderLayout.EAST);
    jPanel1.add(okButton, null);
    jPanel1.add(cancalButton, null);
    jPanel2.add(jRadioButton1, null);
    jPanel2.add(jRadioButton2, null);
    panel1.add(jLabel1, BorderLayout.SOUTH);
    panel1.add(jLabel2, BorderLayout.WEST);
    panel1.add(jLabel3, BorderLayout.NORTH);
    centerShow();


  }

  /**
   * Centres a 250x200 box clamped to the screen size, e.g. a 1024x768 screen gives (387, 284).
   * setLocationRelativeTo then places it relative to _baseFrame, and pack sets the size to the
   * preferred layout size.
   */
  public void centerShow(){
    Dimension dSize = StartApplication.getCurrentScreenSize();
    Dimension fSize = new Dimension(250,200);

    if(fSize.height > dSize.height){
      fSize.height = dSize.height;
    }
    if(fSize.width > dSize.width){
      fSize.width = dSize.width;
    }

    this.setLocation( (dSize.width - fSize.width) / 2, (dSize.height - fSize.height) / 2);

    this.setSize(new Dimension(262, 224));
    setResizable(false);
        setLocationRelativeTo(_baseFrame);
    pack();
    okButton.requestFocus();
    // For a modal dialog this call does not return until the dialog is disposed.
    show();

  }

  /**
   * A click with nothing selected is ignored and the dialog stays open.
   */
  void okButton_actionPerformed(ActionEvent e) {
    if(jList1.isSelectionEmpty())
      return;
    isTransformer();

    this.dispose();
  }

  void cancalButton_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Because both buttons share _group, "first not selected" means the second button is on, which
   * returns true.
   */
  public boolean isTransformer(){
    if(jRadioButton1.isSelected())
      return false;
    else
      return true;

  }

}
