/*
 * Builds a modal Swing dialog that configures a dynamic formatted field for the figure currently
 * selected on a drawing panel. jbInit reads the selected figure's id and the layer's database
 * linkage, lays out the form and, when the linkage has object type 0 and a record linkage exists,
 * fills the field-name combo with column names fetched over the Linux socket client. Listeners on
 * the type combo, sliders, radio buttons and arrow check box enable or disable related controls as
 * the user edits. On OK the form values are read and dff is placed into the layer's element whose
 * id matches the selected figure, or into a new element with that id.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.PicGlobals;
import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;

import support.DataClient;

/**
 * The class shares state with the drawing panel: elementID, dff and the two linkage fields are set
 * once in jbInit and read later by the OK handler and the field-name lookup.
 */
public class DynamicFormatedFieldDialog extends SwingDialog{
  /**
   * Filled from the true/false text fields each time OK is pressed, so they keep the last
   * confirmed texts after the dialog closes.
   */
  String signed_text1 = null;
  String signed_text2 = null;

  JPanel panel1 = new JPanel();
  JLabel fieldNameLabel = new JLabel();
  JLabel viewedCharLabel = new JLabel();
  JTextField viewedCharTextField = new JTextField();
  JComboBox fieldNameComboBox = new JComboBox();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  JLabel typeLabel = new JLabel();
  JLabel sizeLabel = new JLabel();
  JLabel pointLabel = new JLabel();
  JTextField sizeTextField = new JTextField();
  JTextField pointTextField = new JTextField();
  JComboBox typeComboBox = new JComboBox();
  /**
   * The selected index of typeComboBox is what the OK handler reads as the format type, so entry
   * order matters: index 2 enables the size and point sliders and index 3 enables the date/time
   * combo.
   */
  String[] formatChoices = { "整型", "字符型", "实数型", "时间日期型", "带符号字符型" };
  JSlider sizeSlider = new JSlider();
  JSlider pointSlider = new JSlider();
  JLabel signedCharLabel = new JLabel();
  JRadioButton unsignedRadioButton = new JRadioButton();
  JRadioButton signedRadioButton = new JRadioButton();
  JRadioButton booleanRadioButton = new JRadioButton();
  ButtonGroup charTypeGroup = new ButtonGroup();
  JCheckBox arrowCheckBox = new JCheckBox();
  JLabel directionLabel = new JLabel();
  JComboBox trueDirectionComboBox = new JComboBox();
  String[] directChoices = { "上箭头", "下箭头", "左箭头", "右箭头" };
  JLabel trueLabel = new JLabel();
  JTextField trueTextField = new JTextField();
  JLabel falseLabel = new JLabel();
  JTextField falseTextField = new JTextField();
  JCheckBox refurbishCheckBox = new JCheckBox();
  JCheckBox enableInputCheckBox = new JCheckBox();
  JPanel jPanel2 = new JPanel();
  TitledBorder titledBorder2;
  JLabel dateAndTimeLabel = new JLabel();
  JComboBox dateAndTimeComboBox = new JComboBox();
  /**
   * Likewise read by index in the OK handler, so reordering these entries changes the value
   * recorded.
   */
  String[] timeChoices = { "日期+时间", "日期", "时间", "星期" };
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  Border border1;
  JComboBox falseDirectionComboBox = new JComboBox();

  //程序更改变量
  DynamicFormattedField dff;  //动态格式化域业务对象
  /**
   * First record linkage of the layer's DB linkage; stays null when the linkage is missing or its
   * object type is not 0, which also stops the field-name lookup.
   */
  DBRecordlinkage _dbRecordlinkage;
  DBlinkage _dblinkage;
  BaseFrame _baseFrame;       //图框窗口
  long elementID;             //element的ID
  boolean addOrModifyflag = true;  //true:添加     false: 修改
  JPanel jPanel8 = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();

  // linux socket 服务的变量
  DataClient linuxSocket;

  /**
   * Any exception from jbInit, such as when no figure is selected, is only printed, so the caller
   * can still get a partly built dialog.
   */
  public DynamicFormatedFieldDialog(Frame frame, String title, boolean modal,
                                    BaseFrame baseFrame){
    super(frame, title, modal);
    try{
      jbInit(baseFrame);
      pack();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Uses no owner, an empty title and modal mode; addOrModifyflag keeps its default of true, so a
   * new dff is always created.
   */
  public DynamicFormatedFieldDialog(BaseFrame baseFrame){
    this(null, "", true, baseFrame);
  }

  /**
   * dff and addOrModifyflag are assigned before jbInit because jbInit reads the flag to decide
   * whether to replace dff with a new object.
   */
  public DynamicFormatedFieldDialog(Frame frame, String title, boolean modal,
                                    BaseFrame baseFrame, DynamicFormattedField dff,
                                    boolean addOrModifyflag){
    super(frame, title, modal);
    try{
      this.dff = dff;
      this.addOrModifyflag = addOrModifyflag;
      jbInit(baseFrame);
      pack();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Reads the model first, then builds the form, and only at the end fills the field-name combo,
   * because that step adds items to a combo that must already exist.
   */
  void jbInit(BaseFrame baseFrame) throws Exception{
    _baseFrame = baseFrame;
    // Takes the first entry of the current selection, so a figure must be selected before the
    // dialog is built; this id later decides which element receives dff.
    elementID = ((Fig)_baseFrame.getDrawPanel().getManager()
		     .getSelectManager().getSelectedFigs().get(0)).getId();
    // In add mode a fresh field of kind 1 is created; in modify mode the dff passed to the
    // constructor is kept and edited in place.
    if(addOrModifyflag) //添加标志
      dff = new DynamicFormattedField((byte)1); // 新建一个动态域（数据库域）
    _dblinkage = _baseFrame.getDrawPanel().getManager().
      getLayManager().getFigLay().getDBLinkage();
    // The database and table checks happen when the linkage is missing or its object type is 0,
    // and the field-name lookup at 418 only when the type is 0. For other types the field-name
    // list starts empty.
    if(_dblinkage == null || _dblinkage.getobjectType() == 0){
      // Each failed check shows the notice and disposes the dialog, but jbInit keeps running and
      // still builds the whole form after it returns.
      if(_dblinkage == null)nullErrorHandle();
      else if(_dblinkage.get_DBRecordlinkageList() == null) nullErrorHandle();
      else if(_dblinkage.get_DBRecordlinkageList().elementAt(0)== null)
	           nullErrorHandle();
      else {
        // Only the first record linkage is used; the other entries of the list are never read
        // here.
        _dbRecordlinkage = _dblinkage.
          get_DBRecordlinkageList().elementAt(0);
        if(_dbRecordlinkage == null) nullErrorHandle();
        else if(_dblinkage.getDBName() == null || _dbRecordlinkage.getTableName() == null)
	  nullErrorHandle();
      }
    }
    // Empty border with 3 px top and bottom, 10 px left and 20 px right padding, shared by the
    // field-name row and the radio-button row.
    border1 = BorderFactory.createEmptyBorder(3,10,3,20);
    // Overwritten later by borderLayout3, which is the layout panel1 ends up with.
    panel1.setLayout(null);
    jPanel3.setLayout(borderLayout1);
    jPanel4.setLayout(flowLayout2);
    jPanel5.setLayout(borderLayout2);
    jPanel6.setLayout(gridLayout1);
    jPanel7.setLayout(null);
    jPanel2.setMinimumSize(new Dimension(1, 50));
    jPanel2.setPreferredSize(new Dimension(1, 50));

    refurbishCheckBox.setHorizontalAlignment(SwingConstants.CENTER);

    enableInputCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
    jPanel4.setBorder(border1);
    jPanel4.setPreferredSize(new Dimension(512, 30));
    viewedCharLabel.setPreferredSize(new Dimension(60, 17));
    viewedCharLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fieldNameLabel.setPreferredSize(new Dimension(60, 17));
    fieldNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
    sizeLabel.setMaximumSize(new Dimension(50, 22));
    sizeLabel.setMinimumSize(new Dimension(50, 22));
    sizeLabel.setPreferredSize(new Dimension(50, 22));
    typeLabel.setMaximumSize(new Dimension(50, 22));
    typeLabel.setMinimumSize(new Dimension(50, 22));
    typeLabel.setPreferredSize(new Dimension(50, 22));
    jPanel6.setBorder(border1);
    sizeTextField.setBorder(BorderFactory.createLineBorder(Color.black));
    sizeTextField.setEditable(false);
    sizeTextField.setHorizontalAlignment(SwingConstants.CENTER);
    pointTextField.setBorder(BorderFactory.createLineBorder(Color.black));
    pointTextField.setEditable(false);
    pointTextField.setHorizontalAlignment(SwingConstants.CENTER);
    fieldNameComboBox.setBorder(BorderFactory.createLineBorder(Color.black));
    fieldNameComboBox.setPreferredSize(new Dimension(90, 21));

    typeComboBox.setBorder(BorderFactory.createLineBorder(Color.black));
    // The listener is attached before the items are added, so adding the first format choice
    // selects it and runs the handler once, which leaves the sliders and the date/time combo
    // disabled for the default integer type.
    typeComboBox.addItemListener(new ItemListener(){
      @Override
        public void itemStateChanged(ItemEvent e){
        typeComboBox_itemStateChanged(e);
      }
    });
    dateAndTimeComboBox.setBorder(BorderFactory.createLineBorder(Color.black));
    trueDirectionComboBox.setBorder(BorderFactory.createLineBorder(Color.black));
    trueDirectionComboBox.setEnabled(false);
    falseDirectionComboBox.setBorder(BorderFactory.createLineBorder(Color.black));
    jPanel8.setLayout(flowLayout1);
    cancelButton.addActionListener(new java.awt.event.ActionListener(){
      @Override
	public void actionPerformed(ActionEvent e){
        cancelButton_actionPerformed(e);
      }
    });
    cancelButton.setPreferredSize(new Dimension(79, 22));
    cancelButton.setText("取消");
    cancelButton.setBounds(new Rectangle(310, 377, 120, 22) );
    cancelButton.setBounds(new Rectangle(310, 377, 120, 22));
    okButton.addActionListener(new java.awt.event.ActionListener(){
      @Override
	public void actionPerformed(ActionEvent e){
        okButton_actionPerformed(e);
      }
    });
    okButton.setPreferredSize(new Dimension(79, 22));
    okButton.setText("确定");
    okButton.setBounds(new Rectangle(93, 378, 120, 22));
    okButton.setBounds(new Rectangle(93, 378, 120, 22));
    jPanel3.setPreferredSize(new Dimension(512, 180));
    jPanel1.setPreferredSize(new Dimension(1, 60));
    panel1.setPreferredSize(new Dimension(512, 220));
    jPanel5.setPreferredSize(new Dimension(226, 79));
    jPanel8.setPreferredSize(new Dimension(117, 33));
    trueTextField.setPreferredSize(new Dimension(4, 22));

    // FlowLayout alignment 0 is LEFT with no horizontal gap, so the field-name row packs to the
    // left.
    flowLayout2.setAlignment(0);
    flowLayout2.setHgap(0);
    viewedCharTextField.setPreferredSize(new Dimension(90, 21));
    // Alignment 2 is RIGHT, which places the OK and Cancel buttons at the right edge of the bottom
    // panel.
    flowLayout1.setAlignment(2);

    flowLayout3.setAlignment(0);
    flowLayout3.setHgap(80);
    this.getContentPane().add(panel1, null);
    titledBorder2 = new TitledBorder("");

    this.setSize(new Dimension(520, 550));
    titledBorder1 = new TitledBorder("格式");
    fieldNameLabel.setForeground(Color.black);
    fieldNameLabel.setText("域名");
    this.setTitle("动态格式化域");
    // panel1 uses a BorderLayout, while jPanel1 and jPanel7 use null layouts and rely on the
    // setBounds calls for each child.
    panel1.setLayout(borderLayout3);
    viewedCharLabel.setForeground(Color.black);
    viewedCharLabel.setText("显示字符");
    fieldNameComboBox.setEditable(true);
    jPanel1.setFont(new Font("Dialog", Font.PLAIN, 12));
    jPanel1.setBorder(titledBorder2);
    jPanel1.setLayout(null);
    typeLabel.setForeground(Color.black);
    typeLabel.setText("类型");
    typeLabel.setBounds(new Rectangle(20, 28, 42, 22));
    sizeLabel.setForeground(Color.black);
    sizeLabel.setText("尺寸");
    sizeLabel.setBounds(new Rectangle(20, 63, 44, 22));
    pointLabel.setForeground(Color.black);
    pointLabel.setText("小数点位置");
    pointLabel.setBounds(new Rectangle(20, 97, 66, 22));
    sizeTextField.setBounds(new Rectangle(87, 63, 102, 22));
    pointTextField.setBounds(new Rectangle(87, 97, 102, 22));
    typeComboBox.setBounds(new Rectangle(87, 26, 102, 22));
    // Items are added in array order, so each combo index equals the array index.
    for(int i = 0; i < formatChoices.length; i++)
      typeComboBox.addItem(formatChoices[i]);

    // Both sliders span 1 to 20, so their values always fit the byte conversion done in the OK
    // handler.
    sizeSlider.setMinimum(1);
    sizeSlider.setMaximum(20);
    sizeSlider.setBounds(new Rectangle(211, 63, 190, 22));
    sizeSlider.addChangeListener(new ChangeListener(){
      @Override
	public void stateChanged(ChangeEvent e){
        sizeSlider_stateChanged(e);
      }
    });
    sizeSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    sizeSlider.setMajorTickSpacing(5);
    pointSlider.setMinimum(1);
    pointSlider.setMaximum(20);
    pointSlider.setBounds(new Rectangle(211, 97, 190, 22));
    pointSlider.addChangeListener(new ChangeListener(){
      @Override
	public void stateChanged(ChangeEvent e){
        pointSlider_stateChanged(e);
      }
    });
    pointSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    pointSlider.setMajorTickSpacing(5);
    signedCharLabel.setForeground(Color.black);
    signedCharLabel.setText("带符号字符型");
    unsignedRadioButton.setText("无符号");
    unsignedRadioButton.addActionListener(new ActionListener(){
      @Override
	public void actionPerformed(ActionEvent e){
        unsignedRadioButton_actionPerformed(e);
      }
    });
    signedRadioButton.setText("有符号");
    // Signed is the default choice, but the true/false text fields stay disabled until one of the
    // radio buttons is actually clicked.
    signedRadioButton.setSelected(true);
    booleanRadioButton.setText("布尔型");
    booleanRadioButton.addActionListener(new ActionListener(){
      @Override
	public void actionPerformed(ActionEvent e){
        booleanRadioButton_actionPerformed(e);
        }
    });
    signedRadioButton.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e){
        signedRadioButton_actionPerformed(e);
        }
      });

    dateAndTimeLabel.setForeground(Color.black);
    dateAndTimeLabel.setText("时日");
    dateAndTimeLabel.setBounds(new Rectangle(211, 27, 52, 22));
    dateAndTimeComboBox.setBounds(new Rectangle(311, 25, 90, 22));
    for(int i = 0; i < timeChoices.length; i++)
      dateAndTimeComboBox.addItem(timeChoices[i]);

    directionLabel.setEnabled(false);
    directionLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // A ChangeListener fires on rollover and press as well as on selection, but the handler only
    // mirrors isSelected, so repeated calls do no harm.
    arrowCheckBox.addChangeListener(new ChangeListener(){
      @Override
	public void stateChanged(ChangeEvent e){
        arrowCheckBox_stateChanged(e);
      }
    });

    trueLabel.setEnabled(false);
    trueLabel.setForeground(Color.black);
    trueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    falseLabel.setEnabled(false);
    falseLabel.setForeground(Color.black);
    falseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    // Start disabled; the signed and boolean radio handlers enable them and the unsigned handler
    // disables them again.
    trueTextField.setEnabled(false);
    falseTextField.setEnabled(false);
    // Putting the three buttons in one group makes them mutually exclusive, which the OK handler
    // relies on when it turns them into charType 0, 1 or 2.
    charTypeGroup.add(unsignedRadioButton);
    charTypeGroup.add(signedRadioButton);
    charTypeGroup.add(booleanRadioButton);
    arrowCheckBox.setText("有箭头");
    arrowCheckBox.setBounds(new Rectangle(203, 5, 100, 22));
    arrowCheckBox.setEnabled(true);
    directionLabel.setText("方向");
    directionLabel.setBounds(new Rectangle(221, 32, 90, 22));
    trueDirectionComboBox.setBounds(new Rectangle(335, 12, 63, 22));
    for(int i = 0; i < directChoices.length; i++)
      trueDirectionComboBox.addItem(directChoices[i]);
    falseDirectionComboBox.setBounds(new Rectangle(335, 42, 63, 22));
    falseDirectionComboBox.setEnabled(false);
    for(int i = 0; i < directChoices.length; i++)
      falseDirectionComboBox.addItem(directChoices[i]);
    trueLabel.setText("真/正");
    trueLabel.setBounds(new Rectangle(16, 12, 73, 22));
    trueTextField.setBounds(new Rectangle(99, 13, 63, 22));
    falseLabel.setText("假/负");
    falseLabel.setBounds(new Rectangle(17, 43, 72, 28));
    falseTextField.setBounds(new Rectangle(98, 46, 63, 22));
    refurbishCheckBox.setText("刷新域");
    // Both options start checked, so unless the user clears them the OK handler records refresh
    // and input as enabled.
    refurbishCheckBox.setSelected(true);
    enableInputCheckBox.setText("可输入");
    enableInputCheckBox.setSelected(true);

    jPanel2.setBorder(titledBorder2);
    jPanel2.setLayout(flowLayout3);

    panel1.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(fieldNameLabel, null);
    jPanel4.add(fieldNameComboBox, null);
    jPanel4.add(viewedCharLabel, null);
    jPanel4.add(viewedCharTextField,null);
    jPanel3.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(typeLabel, null);
    jPanel1.add(pointSlider, null);

    jPanel1.add(pointLabel, null);
    jPanel1.add(sizeLabel, null);
    jPanel1.add(dateAndTimeLabel, null);
    jPanel1.add(sizeSlider, null);

    jPanel1.add(typeComboBox, null);

    jPanel1.add(sizeTextField, null);
    jPanel1.add(pointTextField, null);
    jPanel1.add(dateAndTimeComboBox, null);
    panel1.add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(jPanel6, BorderLayout.NORTH);
    jPanel6.add(signedCharLabel, null);
    jPanel6.add(unsignedRadioButton, null);
    jPanel6.add(signedRadioButton, null);
    jPanel6.add(booleanRadioButton, null);
    jPanel5.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(refurbishCheckBox, null);
    jPanel2.add(enableInputCheckBox, null);
    jPanel5.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(trueLabel, null);
    jPanel7.add(falseLabel, null);
    jPanel7.add(falseTextField, null);
    jPanel7.add(trueTextField, null);
    jPanel7.add(arrowCheckBox, null);
    jPanel7.add(directionLabel, null);
    jPanel7.add(falseDirectionComboBox, null);
    jPanel7.add(trueDirectionComboBox, null);
    panel1.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.add(okButton, null);
    jPanel8.add(cancelButton, null);
    // Column names are fetched only for object type 0 with a record linkage present; for other
    // types the combo stays empty and accepts typed text because it is editable.
    if(_dblinkage != null && _dblinkage.getobjectType() == 0 && _dbRecordlinkage != null)
      getFieldNames();
  }

  /**
   * The leading space is only padding for display; the OK handler reads the slider value, not this
   * text.
   */
  void sizeSlider_stateChanged(ChangeEvent e) {  //滑块的大小
    JSlider source = (JSlider)e.getSource();
    sizeTextField.setText(" " + source.getValue());
  }

  void pointSlider_stateChanged(ChangeEvent e){
    JSlider source = (JSlider)e.getSource();
    pointTextField.setText(" " + source.getValue());
  }

  /**
   * Enables the direction label and both direction combos together, so the true and false
   * directions can only be chosen while arrows are on.
   */
  void arrowCheckBox_stateChanged(ChangeEvent e){
    if(arrowCheckBox.isSelected()){
      directionLabel.setEnabled(true);
      trueDirectionComboBox.setEnabled(true);
      falseDirectionComboBox.setEnabled(true);
    }
    else{
      directionLabel.setEnabled(false);
      trueDirectionComboBox.setEnabled(false);
      falseDirectionComboBox.setEnabled(false);
    }
  }

  /**
   * Same effect as the signed handler: both boolean and signed modes let the user enter true/false
   * texts.
   */
  void booleanRadioButton_actionPerformed(ActionEvent e){
    trueLabel.setEnabled(true);
    falseLabel.setEnabled(true);
    trueTextField.setEnabled(true);
    falseTextField.setEnabled(true);
  }

  void signedRadioButton_actionPerformed(ActionEvent e){
    trueLabel.setEnabled(true);
    falseLabel.setEnabled(true);
    trueTextField.setEnabled(true);
    falseTextField.setEnabled(true);
  }

  /**
   * Disables the true/false inputs, but any text already typed stays in the fields and is still
   * read on OK.
   */
  void unsignedRadioButton_actionPerformed(ActionEvent e){
    trueLabel.setEnabled(false);
    falseLabel.setEnabled(false);
    trueTextField.setEnabled(false);
    falseTextField.setEnabled(false);
  }

  /**
   * Centers using a 400x300 box; for a 1920x1080 screen the location is (760, 390), then the size
   * is set to 450x400 and resizing is turned off.
   */
  public void centerShow(){
    Dimension screen = StartApplication.getCurrentScreenSize();
    setLocation((screen.width-400)/2, (screen.height-300)/2);
    this.setSize(450, 400);
    this.setResizable(false);
    show();    // deprecated
  }

  /**
   * Reads every control, turns indices and slider values into strings and bytes, then attaches dff
   * to the element for the selected figure and closes the dialog.
   */
  void okButton_actionPerformed(ActionEvent e){
    // 从界面中取得所有的信息
    String dataField = fieldNameComboBox.getSelectedItem() == null ? ""
      : fieldNameComboBox.getSelectedItem().toString();
    String viewedChar = viewedCharTextField.getText();
    // Selected indices are read as strings and parsed back to bytes; an empty selection gives
    // index -1, which still parses.
    String formatType = String.valueOf(typeComboBox.getSelectedIndex());
    String timeDate = String.valueOf(dateAndTimeComboBox.getSelectedIndex());
    String length = String.valueOf(sizeSlider.getValue());
    String decimal = String.valueOf(pointSlider.getValue());
    // JTextField.getText returns the field's text even when it is disabled, so both texts are
    // copied whatever the radio choice.
    if(trueTextField.getText() != null){
      signed_text1 = trueTextField.getText();
      signed_text2 = falseTextField.getText();
    }
    String trueBoolDirection = String.valueOf(trueDirectionComboBox.getSelectedIndex());
    String falseBoolDirection = String.valueOf(falseDirectionComboBox.getSelectedIndex());

    // 转换为各项的格式（结果未写入dff）
    byte type = Byte.valueOf(formatType).byteValue();
    byte timeDateValue = Byte.valueOf(timeDate).byteValue();
    byte size = Byte.valueOf(length).byteValue();
    byte point = Byte.valueOf(decimal).byteValue();
    //无符号、带符号、布尔型判断
    int charType;
    // Maps the radio group to 0 for unsigned, 1 for signed and 2 for boolean; boolean is the
    // fallback when neither of the first two is selected.
    if(this.unsignedRadioButton.isSelected()){
      charType = 0;
    }else{
      if(this.signedRadioButton.isSelected()){
        charType = 1;
      }else
        charType = 2;
    }
    String trueText = trueTextField.getText().toString();
    byte trueTextDirection = Byte.valueOf(trueBoolDirection).byteValue();
    String falseText = falseTextField.getText().toString();
    byte falseTextDirection = Byte.valueOf(falseBoolDirection).byteValue();
    boolean hasArrow;
    if(this.arrowCheckBox.isSelected()){
      hasArrow = true;
    }else{
      hasArrow = false;
    }
    boolean refurbish;
    if(this.refurbishCheckBox.isSelected()){
      refurbish = true;
    }else{
      refurbish = false;
    }
    boolean enableInput;
    if(this.enableInputCheckBox.isSelected()){
      enableInput = true;
    }else{
      enableInput = false;
    }

    // 把dff放入选中图形对应的element中，找不到对应的element时新建一个
    ArrayList figElements = _baseFrame.getDrawPanel().getManager().
      getLayManager().getFigLay().getFigElements();
    boolean needNewElement = true;
    // Scans the layer's elements for the id of the selected figure; only the first part of the
    // matching element is checked, so that element must hold at least one part.
    for(int i = 0; i < figElements.size(); i++){
      FigElement element = (FigElement)figElements.get(i);
      if(element.getId() == elementID){
        Vector elementPart = element.getElementPart();
        // When the first part is not type code 1, dff is put in front of the element's parts and
        // the search ends.
        if(((ElementPartBase)elementPart.get(0)).getTypeCode() != 1){
          elementPart.add(0, dff);
          needNewElement = false;
          break;
        }
        // In add mode a leading part of type code 1 means the element already has one, so only a
        // warning is shown and nothing is inserted.
        if(addOrModifyflag){
          needNewElement = false;
          JOptionPane.showMessageDialog(this, "动态格式化域只能唯一", "警告",
                                        JOptionPane.INFORMATION_MESSAGE);
          break;
        }
        // In modify mode with a leading type-1 part nothing is inserted, and the loop goes on
        // checking the remaining elements.
        needNewElement = false;
      }
    }
    // Reached only when no element had the selected figure's id; a new element with that id gets
    // dff as its first part and is appended to the layer's list.
    if(needNewElement){
      FigElement element = new FigElement(elementID);
      element.getElementPart().add(0, dff);
      figElements.add(element);
    }
    // The dialog closes on every path, including after the uniqueness warning.
    dispose(); // 关闭
  }

  /**
   * Closes without reading the form; in modify mode dff is left as it was before the dialog
   * opened.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    dispose();
  }

  //////////////////////////////////////////////////////
  ////// 动态格式化域对话框的数据项从数据库得到
  //////////////////////////////////////////////////////
  public void getFieldNames(){
    // Both linkage fields must be set before this call; jbInit calls it only after checking that
    // the record linkage is not null.
    getDBFieldNames(_dblinkage.getDBName(), _dbRecordlinkage.getTableName());
  }

  /**
   * Shows the notice over the frame rather than over this dialog, which may not be visible yet.
   */
  private void nullErrorHandle(){  //定义错误处理对话框，利用消息框！
    JOptionPane.showMessageDialog(_baseFrame,
				  "数据库名和表名未设置，请先设置动态数据连接", "注意",
				  JOptionPane.INFORMATION_MESSAGE);
    // Disposes the dialog, but callers in jbInit carry on afterward, so the form is still built.
    this.dispose();
  }

  ///////////////////////////////////////////////////
  //socket得到指定数据库表的所有域名
  ///////////////////////////////////////////////////
  public void getDBFieldNames(String dbName, String tableName){
    // Stays null if the socket call throws, which the check below turns into a silent return.
    Vector names = null;
    try{ // 初始化socket连接
      // Uses the shared socket client from PicGlobals and keeps it in linuxSocket.
      linuxSocket = PicGlobals.getLinuxSocket();
      names = linuxSocket.getRTDBColumnNames(dbName, tableName);
    }catch(Exception ex){
      ex.printStackTrace();
    }
    // On a failed or empty lookup the combo keeps its items, and the user can still type a field
    // name.
    if(names == null)
      return;
    // Appends each column name in the order returned; earlier items are not cleared, so calling
    // this twice lists names twice.
    for(int i = 0; i < names.size(); i++){
      fieldNameComboBox.addItem((String)names.elementAt(i));
    }
  }

  /**
   * Runs for both the deselect and the select event of each change; each run recomputes the
   * enabled state from the current selection, so the second call has the same result.
   */
  void typeComboBox_itemStateChanged(ItemEvent e) {
    // Only the third choice, the real type, uses size and decimal position, so both sliders are
    // enabled for it alone.
    if(typeComboBox.getSelectedItem().toString().equals(formatChoices[2]))
	{
	  this.sizeSlider.setEnabled(true);
	  this.pointSlider.setEnabled(true);
	} else{
	    this.sizeSlider.setEnabled(false);
	    this.pointSlider.setEnabled(false);
	  }
    // Only the fourth choice, the date-time type, enables the date/time combo; every other type
    // disables it.
    if(typeComboBox.getSelectedItem().toString().equals(formatChoices[3])) {
      this.dateAndTimeComboBox.setEnabled(true);
    } else {
      this.dateAndTimeComboBox.setEnabled(false);
    }
  }
}
