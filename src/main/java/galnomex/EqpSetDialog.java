/*
 * Modal Swing dialog for the auto-cling entries of a drawing figure: which entries are shown,
 * where each sits relative to the figure, its arrow direction, whether bay markers are made for
 * it, and the row or column spacing. showDialog expands the incoming rows into twelve-field table
 * rows. The constructor then clones the figure's auto-cling vector twice, once as a working copy
 * and once for Cancel, builds the UI and lays any saved settings over the table rows. Apply and OK
 * turn the table back into the stored form with getConfigData; when that differs from the figure's
 * vector, they remove the bay markers, rebuild the auto-cling primitives, shift them by the slider
 * values and recreate the markers. The sliders move the attached figures live and write their
 * values back to the frame, and Cancel resets the sliders and restores the saved vector if it was
 * changed.
 */
package galnomex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import modelmaintain.MyFunc;

import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.BaseFrame;
import syrilia.picture.PicTool;
import syrilia.picture.WDTypeManager;
import syrilia.picture.interaction.SpecialEquipment;

import support.CustomUtilities;
import support.DataClient;
import support.SystemConfig_back;

/**
 * Holds per-dialog state: the figure being edited, its frame, the table built from data, and the
 * slider positions; only eleHt and arrowDirction are static and shared by all dialogs.
 */
public class EqpSetDialog extends JDialog {
  /**
   * Default position text for new rows; it is index 3 of address, so it is stored as byte 4.
   */
  private static final String DEFAULT_POSITION= "右";
  private static final Boolean DEFAULT_SELECT = new Boolean(false);
  private static final String DEFAULT_PRIMINFO = "NULL";
  /**
   * DEFAULT_OFFSET, DEFAULT_VorH and DEFAULT_ARROW fill row indices 9, 10 and 11 in switchVector;
   * initData reads index 9 as spacing and index 10 as order.
   */
  private static final String DEFAULT_OFFSET = "1";
  private static final String DEFAULT_ARROW = "1";
  private static final String DEFAULT_TBNAME = "";
  private static final String DEFAULT_FIELDNAME = "";
  /**
   * "2" is the code getOrderType returns for vertical order, so when there are no saved settings
   * initData ticks the vertical box.
   */
  private static final String DEFAULT_VorH = "2";
  private static final Boolean DEFAULT_DESCR = new Boolean(false);
  /**
   * Cache from element-type code to name, filled from the realtime database on first use and
   * shared by every dialog; switchPrimName reads it.
   */
  private static Hashtable eleHt = null;


  private MyTable table;
  private MyTableModel model;

  private JButton applyButton = new JButton();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JCheckBox jCheckBox1 = new JCheckBox();
  private JCheckBox jCheckBox2 = new JCheckBox();

  private JComboBox jComboBox1 = new JComboBox();
  /**
   * Model column names; the position in this list is the model column index, so 画素 is 6, 位置 4,
   * 保护信息 7, 箭头方向 8 and 入库 9, which are the indices used by isCellEditable, getConfigData and
   * checkPriInfo.
   */
  private Vector column = new Vector(Arrays.asList(new String[] {"选项",
      "类型", "关联", "记录", "位置", "关联表", "画素", "保护信息", "箭头方向", "入库"})
      );
  /**
   * Position texts; the stored byte for a text is its index plus one, so 上 is 1 and 右下 is 8.
   */
  private Vector address = new Vector(Arrays.asList(new String[] {"上", "下",
                                                             "左", "右",
                                                             "左上", "右上",
                                                             "左下", "右下"
      }));
      /**
       * Arrow texts, stored the same way (上 1, 左 2, 下 3, 右 4, 无 5); static because the static
       * switchVector uses it.
       */
      private static Vector arrowDirction = new Vector(Arrays.asList(new String[] {"上",
                                                                   "左","下", "右",  "无"
            }));
  /**
   * Bulk position selector; choosing a value rewrites the position of every ticked row.
   */
  private JComboBox jComboBox2 = new JComboBox(address);

  /**
   * Table rows; DefaultTableModel keeps this same vector as its data, so writes to these rows in
   * setDataByAutoClingFig change what the table shows.
   */
  private Vector data = null;
  /** 本工具对话框中显示的初始图元数据 */
  private Vector figData = null;
  /**工具第一次打开时的原始数据 */
  private Vector saveFigData = null;
  private AutoClingAble fig = null;
  private BaseFrame baseframe = null;
  private JSlider Hslider = null;
  private JSlider Vslider = null;
  /**
   * Slider values last applied to the figures; each slider event moves the figures by the
   * difference from these.
   */
  private int preValueH = 0;
  private int preValueV = 0;
  /** 对话框打开时滑块的值，取消时恢复 */
  private int savePreValueH = 0;
  private int savePreValueV = 0;
  /** 保护信息描述 */
  private Vector protectedDescr = null;
  /**
   * Separator that getBOBSString puts before each DB type name and that getBOBS(String) splits on.
   */
  private final String SEP = "$$";

  /**
   * Builds the dialog only when data has rows; otherwise it logs and stays empty. Both clones must
   * exist before jbInit, because initData reads figData. setDataByAutoClingFig runs after jbInit
   * because it edits rows that the table model already holds.
   */
  private EqpSetDialog(BaseFrame baseframe,Vector data,AutoClingAble fig) {
    super(baseframe, "设备自动上图对话框", true);
    if (checkData(data)) {
      System.err.println("data ==============" + data.get(0));
      try {
        this.baseframe = baseframe;
        this.fig = fig;
        //初始数据的备份，以作cancel时数据恢复用
        this.saveFigData = (Vector) fig.getAutoClingVector().clone();
        this.figData = (Vector) fig.getAutoClingVector().clone();
        this.data = data;
        jbInit();
        //将源fig中的数据以autocling data的形式保留
        setDataByAutoClingFig();
        this.pack();
        jCheckBox1.setFocusable(false);
        jCheckBox2.setFocusable(false);
        okButton.requestFocus();

      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      this.setLocation(PicTool.getCenterShowLocation(this));
    }
    else {
      System.err.println("数据格式错误");
      System.err.println(data);
    }
  }

  /**
   * Puts the sliders at the bottom, the order, spacing and position controls and the buttons at
   * the top, and the table in the centre. The sliders get the frame's stored offsets before their
   * listeners are added, so those first setValue calls move nothing.
   */
  private void jbInit() throws Exception {
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    FlowLayout flowLayout = new FlowLayout();
    panel1.setLayout(new BorderLayout());
    panel2.setLayout(flowLayout);
    flowLayout.setAlignment(FlowLayout.LEFT);
    panel2.setBorder(BorderFactory.createEtchedBorder());

    // Both sliders range from -100 to 100, with minor ticks every 5 and labelled major ticks every
    // 20.
    Hslider = new JSlider(-100, 100);
    Vslider = new JSlider(-100, 100);
    Hslider.setMinorTickSpacing(5);
    Hslider.setMajorTickSpacing(20);
    Vslider.setMinorTickSpacing(5);
    Vslider.setMajorTickSpacing(20);
    Hslider.setPaintTicks(true);
    Hslider.setPaintTrack(true);
    Hslider.setPaintLabels(true);

    Vslider.setPaintLabels(true);
    Vslider.setPaintTicks(true);
    Vslider.setPaintTrack(true);

    JPanel panel_1 = new JPanel();

    panel_1.setLayout(new GridLayout(1,2));
    JPanel jpanel1 = new JPanel();
    JPanel jpanel2 = new JPanel();
    JLabel jlabel1 = new JLabel("水平");
    JLabel jlabel2 = new JLabel("垂直");

    jpanel1.setLayout(new BorderLayout());
    jpanel2.setLayout(new BorderLayout());

    panel1.add(panel_1,BorderLayout.SOUTH);
    panel_1.add(jpanel1);
    panel_1.add(jpanel2);
    jpanel1.add(Hslider,BorderLayout.CENTER);
    jpanel1.add(jlabel1,BorderLayout.WEST);
    jpanel2.add(Vslider,BorderLayout.CENTER);
    jpanel2.add(jlabel2,BorderLayout.WEST);
    Hslider.setValue(baseframe.getPreValueH());
    Vslider.setValue(baseframe.getPreValueV());

    preValueH = Hslider.getValue();
    preValueV = Vslider.getValue();
    // Kept so that Cancel can put the sliders back where they were when the dialog opened.
    savePreValueH = preValueH;
    savePreValueV = preValueV;

    Hslider.addChangeListener(new javax.swing.event.ChangeListener() {

      // Moves the figures by the change since the last event, so going from 10 to 25 moves them 15
      // to the right, then records 25 here and in the frame.
      public void stateChanged(ChangeEvent e) {
        moveFigs(Hslider.getValue() - preValueH, 0);//水平移动
        preValueH = Hslider.getValue();
        baseframe.setPreValueH(preValueH);
      }
    });
    Vslider.addChangeListener(new javax.swing.event.ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        // The change is negated because the slider value grows upward while drawing y grows
        // downward: going from 0 to 20 moves the figures 20 up.
        moveFigs(0, -(Vslider.getValue() - preValueV)); //垂直移动
        preValueV = Vslider.getValue();
        baseframe.setPreValueV(preValueV);
      }
    });
    okButton.setBorder(BorderFactory.createEtchedBorder());
    okButton.setText("确定");
    okButton.setIcon(CustomUtilities.forwardIcon);
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });

    cancelButton.setBorder(BorderFactory.createEtchedBorder());
    cancelButton.setText("取消");
    cancelButton.setIcon(CustomUtilities.forwardIcon);
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });

    applyButton.setBorder(BorderFactory.createEtchedBorder());
    applyButton.setText("应用");
    applyButton.setIcon(CustomUtilities.forwardIcon);
    applyButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        apply();
      }
    });
    jCheckBox1.setText("横向排列");
    jCheckBox2.setText("纵向排列");

    JLabel jl = new JLabel();
    jl.setText("间隔：");

    Vector offestVec = new Vector(20);
    // Offers spacings 0 to 20; the box is editable, so getOffset can also see typed text.
    for (int i = 0; i < 21; i++) {
      offestVec.add(String.valueOf(i));
    }
    jComboBox1 = new JComboBox(offestVec);
    jComboBox1.setEditable(true);
    this.getContentPane().add(panel1);
    panel1.add(panel2, BorderLayout.NORTH);
    panel2.add(jCheckBox1, null);
    panel2.add(jCheckBox2, null);
    panel2.add(jl, null);
    panel2.add(jComboBox1, null);
    panel2.add(jComboBox2, null);
    jComboBox2.addItemListener(new ItemListener() {
      /**
       *在将下拉框值改变时，将表格中打勾的记录位置改变
       */

      public void itemStateChanged(ItemEvent e) {
        // Column indices here are view indices: after removeTableColumn the visible order starts
        // 选项, 类型, 位置, so view column 2 is the position column (model column 4).
        if (e.getStateChange() == e.SELECTED) {
          int rowCount = table.getRowCount();
          for (int i = 0; i < rowCount; i++) {
            if (table.getValueAt(i, 0).toString().equals("true")) {
              table.setValueAt(jComboBox2.getSelectedItem(), i, 2);
            }
          }
        }
      }
    });
    // The button group makes the two order boxes mutually exclusive.
    ButtonGroup bg = new ButtonGroup();
    bg.add(jCheckBox1);
    bg.add(jCheckBox2);
    panel2.add(applyButton, null);
    panel2.add(okButton, null);
    panel2.add(cancelButton, null);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    // DefaultTableModel sizes each row to the ten column names, so initData has to read index 10
    // of the data rows before the model is made from them.
    initData();
    System.err.println("data======" + data);
    model = new MyTableModel(data, column);
    table = new MyTable(model);
    jScrollPane1.getViewport().setView(table);
    // Hides columns in the view only; the model keeps all ten, so model indices used elsewhere
    // stay valid.
    removeTableColumn();
    new MaskCellListener(WDTypeManager.getDBTYPES(),table,"入库");

  }

  /**
   * 其实现不需要父类的任何实现
   * @param e WindowEvent
   */

  protected void processWindowEvent(WindowEvent e) {
  }

  /**
   * 是否纵向排列
   * @return boolean
   */

  private boolean isVertical() {
    return this.jCheckBox2.isSelected();
  }
  /**
   * 取得间隔
   *@return int
   */
  private int getOffset() {
    // Parses the editable box's text; non-integer text such as "3a" throws NumberFormatException.
    return Integer.parseInt(jComboBox1.getSelectedItem().toString());
  }

  /**
   * 模型中保存的是比如"左"、"右"字符串，存储时要将其转化为类型值
   * @param position String
   * @return byte
   */

  private byte getPositionTypeByString(String position) {
    // Returns -1 when the text is not in address; "右" is index 3 and gives 4.
    byte position_type = -1;
    for (int i = 0; i < address.size(); i++) {
      if (address.get(i).toString().equals(position)) {
        position_type = (byte) (i + 1);
        break;
      }
    }
    return position_type;
  }
  /**
   * 取得箭头方向的类型值
   * @param position String
   * @return byte
   */
  private byte getArrowPositionTypeByString(String position) {
    // "无" gives 5, and text not in the list gives -1.
    byte position_type = -1;
    for (int i = 0; i < arrowDirction.size(); i++) {
      if (arrowDirction.get(i).toString().equals(position)) {
        position_type = (byte) (i + 1);
        break;
      }
    }
    return position_type;
  }

  /**
   * 在编辑中的代码中保留的类型值要转换为显示的字符串
   * @param position_type byte
   * @return String
   */

  private String getPositionTypeStringByByte(byte position_type) {
    String position = null;
    // Inverse of getPositionTypeByString: 4 gives "右"; a byte outside 1..8 makes Vector.get throw.
    return (String) address.get(position_type - 1);

  }
  /**
   * 取得箭头方向对应的字符串
   * @param position_type byte
   * @return String
   */
  private static String getArrowPositionTypeStringByByte(byte position_type) {
    String position = null;
    // Values below 1, such as the -1 that an unknown arrow text maps to, fall back to 1, which is
    // "上".
    if (position_type < 1) {
      position_type = 1;
    }
    return (String) arrowDirction.get(position_type - 1);

  }

  /**
   * 选择的是水平还是垂直的类型
   * @return byte
   */
  private byte getOrderType() {
    // 1 for horizontal and 2 for vertical, the same codes that initData reads back.
    return (byte) (this.jCheckBox2.isSelected() ? 2 : 1);
  }

  /**
   * 从GUI取得相关数据
   * @return Vector
   */

  private Vector getConfigData() {
    // Converts each table row to the stored form. Position and arrow texts become byte strings,
    // and the last model column is replaced by order, spacing and a fixed "2". Example: a row with
    // 右 and 下, vertical order and spacing 3 gives "4" at index 4, "3" at index 8, then "2", "3",
    // "2" at indices 9 to 11.
    byte hv = getOrderType();
    int offset = getOffset();
    Vector vec = this.model.getDataVector();
    Vector result = new Vector();
    for (int i = 0; i < vec.size(); i++) {
      // The row is cloned, so the table row itself is not changed. The orientation goes at index 9
      // and the spacing at 10, where PicTool reads them, and the fixed "2" after them.
      Vector first = (Vector) ( (Vector) vec.get(i)).clone();
      first.remove(first.size() - 1); //去除最后一列,因为它保存的是排列的信息
      first.add(String.valueOf(hv));
      first.add(String.valueOf(offset));
      String position_type = String.
          valueOf(getPositionTypeByString( (String) first.get(4))); //位置类型

      // Removing and then inserting at the same index leaves every later index, including 8, where
      // it was.
      first.remove(4);
      first.add(4, position_type);
      String arrowvalue_type = String.valueOf(getArrowPositionTypeByString( (String) first.get(8))); //箭头类型

      first.remove(8);
      first.add(8, arrowvalue_type);
      first.add("2"); //是否存库

      result.add(first);
    }
    return result;
  }
/**
 *检查选中的记录是否都已经有画素
 * @return boolean
 */
  private boolean checkPriInfo() {
    // Fails on the first ticked row whose 画素 (model column 6) is the text "NULL"; unticked rows
    // and an empty table pass.
    boolean bool = true;
    Vector tabvec = this.model.getDataVector();
    for (int k = 0; k < tabvec.size(); k++) {
      Vector tempvec = ( (Vector) tabvec.get(k));
      String select = tempvec.get(0).toString();
      String Pro_primInfo = tempvec.get(6).toString(); //画素
      if ( (select.equals("true")) && (Pro_primInfo.equals("NULL"))) {
        bool = false;
        break;
      }
    }
    return bool;
  }

  /**
   * 在GUI中根据情况删除一些不需要显示的列，根据模型中的信息来定
   */

  private void removeTableColumn() {
    // Bays hide the arrow column and keep 保护信息, and other figures do the reverse, so five columns
    // stay visible in both cases.
    String[] list = null;
    if (fig instanceof FigBay) {
      list = new String[] {
          "画素","关联","关联表","记录","箭头方向"};
    }
    else {
      list = new String[] {
          "画素","关联","关联表","记录","保护信息"};
    }
    for (int i = 0; i < list.length; i++) {

      // getColumn looks columns up by header text, so each of these strings must match an entry of
      // column exactly, or JTable throws IllegalArgumentException.
      table.removeColumn(table.getColumn(list[i]));
    }

  }

  /**
   * 初始化数据
   */
  private void initData() {
    // Starts from data row 0, whose defaults put spacing "1" at index 9 and order "2" at index 10.
    // It then prefers the figure's saved row 0 when that row has more than ten fields.
    String offest = ((Vector) data.get(0)).get(9).toString();
    String hv = ((Vector) data.get(0)).get(10).toString();
    // A saved layout carries the orientation at 9 and the spacing at 10.
    if (figData != null && !figData.isEmpty() && ((Vector) figData.get(0)).size() > 10) {
      hv = ((Vector) figData.get(0)).get(9).toString();
      offest = ((Vector) figData.get(0)).get(10).toString();
    }
    // Any order code other than "1" ticks the vertical box.
    if (hv.equals("1")) {
      jCheckBox1.setSelected(true);
    }
    else {
      jCheckBox2.setSelected(true);
    }
    // Because the box is editable, a saved spacing outside the 0..20 list is still selected.
    jComboBox1.setSelectedItem(offest);
  }

  /**
   * Returns false for null or empty data; this keeps the constructor from building the UI, and
   * with it the table model whose getColumnClass needs row 0.
   */
  private boolean checkData(Vector data) {
    boolean bool = true;
    if (data == null) {
      bool = false;
    }
    else if (data.isEmpty()) {
      bool = false;
    }
    return bool;

  }

  /**
   * 将缓存中的数据转换成本对话框显示的数据
   * @param data Vector  类似["有功",000001""]
   * @return Vector   类似[true,"有功",000001,"右",""]
   */

  private static Vector switchVector(Vector data) {
    // Expands each input row [type, record, prim code, ...] into twelve fields: select false,
    // type, empty text, record, 右, empty text, prim name, protect flag, arrow text, then the
    // spacing "1", order "2" and arrow "1" defaults.
    Vector vec = new Vector();
    for (int i = 0; i < data.size(); i++) {
      Vector fvec = (Vector) data.get(i);
      Vector first = new Vector();
      first.add(DEFAULT_SELECT);
      first.add(fvec.get(0));
      first.add(DEFAULT_TBNAME); //关联表名称
      first.add(fvec.get(1)); //记录名称
      first.add(DEFAULT_POSITION);

      first.add(DEFAULT_FIELDNAME);
      first.add(switchPrimName( (String) fvec.get(2)));
      // The protect flag is read from input index 7 only when the row has at least eight fields;
      // otherwise it is false.
      if(fvec.size()<8){
        first.add(DEFAULT_DESCR); //保护信息
      }else{
        first.add(fvec.get(7)); //保护信息
      }
      String arrowtype="1";
     // The arrow code is read from index 8 only when the row has more than nine fields; otherwise
     // "1" is used and shows as 上.
     if(fvec.size()>9){
        arrowtype =(String) fvec.get(8);
      }
      first.add(getArrowPositionTypeStringByByte(Byte.parseByte(arrowtype))); //箭头类型
      first.add(DEFAULT_OFFSET);
      first.add(DEFAULT_VorH);
      first.add(DEFAULT_ARROW);
      vec.add(first);
    }
    System.err.println("vec ========" + vec);
    return vec;
  }

  /**
   *
   *根据类型获取名称
   */

  private static void loadEleName() {
    // Maps each trimmed ELETYPE to its trimmed ELENAME. A failure before the query returns leaves
    // eleHt as it was, and a failure during the loop leaves a partly filled map; either way the
    // stack trace is printed.
    try {
      Vector temp = DataClient.RDBCommand("",
                                          "realtime",
                                          "select ELETYPE,ELENAME from GDIDICT.GDI_ELENAME",
                                          null);

      eleHt = new Hashtable();
      for (int i = 0; i < temp.size(); i++) {
        Vector fv = (Vector) temp.get(i);
        String key = fv.get(0).toString().trim();
        String value = fv.get(1).toString().trim();
        eleHt.put(key, value);
      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private static Hashtable getEleNameHt() {
    // Reloads while the cache is null or empty, so an empty query result is queried again on every
    // lookup.
    if (eleHt == null || eleHt.isEmpty()) {
      loadEleName();
    }
    return eleHt;
  }

  /**
   *将画素的code转换为对应的画素名称
   *@param primName String
   *@return String
   */

  private static String switchPrimName(String primName) {
    // A code missing from the cache shows as "unknown" in the 画素 column.
    String _primName = (String) getEleNameHt().get(primName);
    if (_primName == null) {
      _primName = "unknown";
    }
    return _primName;
  }

  /**
   * 将原始fig的表名和记录信息提取出来
   */

  private void setDataByAutoClingFig() {
    // 从原始fig的数据中提取出表名和关联信息
    String tableName = null;
    String fieldName = null;
    // Only FigPrimitive and SpecialEquipment supply a table and record name; for other figures the
    // association step is skipped.
    if (fig instanceof FigPrimitive) {
      FigPrimitive fig1 = (FigPrimitive) fig;
      tableName = fig1.get_tablename();
      fieldName = fig1.getRecordname();
    }
    else if (fig instanceof SpecialEquipment) {
      SpecialEquipment fig1 = (SpecialEquipment) fig;
      tableName = fig1.gettablename();
      fieldName = fig1.getRecordname();
    }
    if (tableName != null && fieldName != null) {

      try {
        sendXMLMeansWhichApp(tableName, fieldName);
      }
      catch (Exception sqls) {
        sqls.printStackTrace();
      }
    }
    try {
      // Overlays saved row i onto table row i: selection, position text, protect flag, arrow text
      // and the values at indices 9 and 10. Rows longer than ten fields are in getConfigData's
      // layout (arrow byte at 8, order at 9, spacing at 10). Shorter rows give their index 8 and 9
      // values and arrow 1.
      for (int i = 0; i < figData.size(); i++) {
        Vector tempVec = (Vector) figData.get(i);
        Boolean selected = (Boolean) tempVec.get(0); //是否选择
        byte posby =  Byte.parseByte( (String) tempVec.get(4)); //记录位置
        String posString =getPositionTypeStringByByte(posby);
        String dbTypes = (String) tempVec.get( (tempVec.size() > 10) ? 9 : 8); //位组
        String offest = (String) tempVec.get( (tempVec.size() > 10) ? 10 : 9); //间隔
        // If data has fewer rows than figData, this get throws and the catch below ends the loop.
        Vector rowdata = (Vector) this.data.get(i); //table数据
        Boolean pro_mimInfo = (Boolean) tempVec.get(7); //保护信息
        String arrowValue ="1";
        if(tempVec.size() >10){
        arrowValue  =  (String) tempVec.get(8); //箭头类型
      }
        String posString2 =getArrowPositionTypeStringByByte(Byte.parseByte(arrowValue));
        // Each value is removed and reinserted at its index; because the model holds these same
        // row vectors, the table shows the saved values.
        rowdata.remove(0);
        rowdata.add(0, selected);
        rowdata.remove(4);
        rowdata.add(4, posString);
        rowdata.remove(7);
        rowdata.add(7, pro_mimInfo);
     rowdata.remove(8);
        rowdata.add(8, posString2);

        rowdata.remove(9);
        rowdata.add(9, dbTypes);
     // A row longer than ten gets index 10 replaced; a ten-field row gets index 10 appended only
     // when the saved row had ten or fewer fields.
     if(rowdata.size()>10){
        rowdata.remove(10);
      rowdata.add(10, offest);
    } else if(tempVec.size()<=10){
      rowdata.add(10, offest);
        }
      }

    }catch(Exception ex){
    // A bad saved row stops the overlay for that row and every later one, which keep their
    // defaults.
    System.err.println("load fig config failed!");

    }

  }

  /**
   * OK applies and closes only when every ticked row has a prim; otherwise a warning is shown and
   * the dialog stays open.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
    if (checkPriInfo()) {
       apply();
      this.dispose();
    }
    else {
          JOptionPane.showMessageDialog(this, "请选择上图画素", "警告",
                                        JOptionPane.WARNING_MESSAGE);
    }
  }

  private void cancel_actionPerformed(ActionEvent e) {
    //滑块恢复到打开时的值，画素随之移回
    Hslider.setValue(savePreValueH);
    Vslider.setValue(savePreValueV);
    //说明改过
    if (!saveFigData.equals(fig.getAutoClingVector())) {
      //恢复画素的排列
      removeAllIIO();
      reformfigs(saveFigData);
      createIIO(saveFigData);

    }
    this.dispose();

  }

  /**
   * 改变画素的排列
   * @param v Vector
   */
  private void reformfigs(Vector v) {
    // Deletes the figure's current auto-cling primitives, stores v as its vector, has PicTool
    // build primitives from it, then redraws the panel.
    PicTool.deleteSelectPrimAutoClingPrimitives(baseframe.getDrawPanel());
    fig.setAutoClingVector(v);
    PicTool.selectPrimAutoCling(baseframe.getDrawPanel());
    baseframe.getDrawPanel().getManager().redraw();
    baseframe.getDrawPanel().repaint();
  }

  /**
   * 创建母线标记按钮
   * @param v Vector
   */
  private void createIIO(Vector v) {
    // Does nothing for non-bay figures, or when no descriptions were given through the
    // four-argument showDialog.
    if (!(fig instanceof FigBay)) {
      return;
    }
        if (protectedDescr != null) {
          FigBay bay = (FigBay)fig;
          Vector figs = bay.getAutoClingFigs();
          // Works on a copy, so taking figures leaves the bay's own list intact. Each qualifying
          // row takes the first figure still left, so the n-th ticked, protected row pairs with
          // the n-th figure.
          Vector figs2 = new Vector(figs);
          for (int j = 0; j < v.size(); j++) {
            Vector _data0 = (Vector) v.get(j);
            Boolean selected = (Boolean) _data0.get(0); //是否选择
            String priminfo = (String) _data0.get(1);
            Boolean pro = (Boolean) _data0.get(7);
            // Unboxing needs non-null Boolean values at indices 0 and 7.
            if (selected && pro) {
              FigPrimitive fig0 = (FigPrimitive) figs2.get(0);
              figs2.remove(fig0);
              fig0.setIdInModel(priminfo);
              String descr = "NOTFOUND";
              Vector des = null;
              try {
                // The description is the second field of protectedDescr row j, matched by row
                // index; a missing or short row leaves "NOTFOUND".
                des = (Vector) protectedDescr.
                    get(j);
                descr = (String) des.get(1);
              }
              catch (Exception sqe) {
                System.err.println("protected describe not found!");
              }
              IdentifierInfoObject.createInstance(baseframe.getDrawPanel(),
                                                    bay,
                                                    priminfo,
                                                    descr,
                                                    SystemConfig_back.
                                                    getPartCodingFont(),
                                                    SystemConfig_back.
                                                    getPartCodingSize(),
                                                    1,
                                                    SystemConfig_back.
                                                    getPartCodingColor(),
                                                    SystemConfig_back.
                                                    getPartCodingPlace(),
                                                    SystemConfig_back.
                                                    getPartCodingSpace());

            }

          }
        }
  }

  /**
     * 移除与当前母线相关的所有母线标记按钮
     */
    private void removeAllIIO() {
      if (!(fig instanceof FigBay)) {
        return;
      }
      FigBay bay = (FigBay)fig;
      // The ids come from the figure's current auto-cling rows, so the markers found are those of
      // the layout now on screen.
      Vector config = fig.getAutoClingVector();
      // Only rows whose protect flag is true have markers, so only their markers are removed; the
      // selection flag is not checked here.
      for (int i = 0; i < config.size(); i++) {
        Vector data0 = (Vector) config.get(i);
        String id = (String) data0.get(1);
        Boolean protectInfo = (Boolean) data0.get(7);
       if (protectInfo) {
          IdentifierInfoObject.removeFigIdentifierInfoObject(baseframe.
              getDrawPanel(), bay, id);
        }

      }
    }

  /**
   * 应用排列设置
   */

  private void apply() {
    //先判断是否设置过
    if (!this.fig.getAutoClingVector().equals(this.getConfigData())) {
      // Order matters: old markers are removed first using the figure's current vector. The
      // figures are then rebuilt from the table, moved by the total slider values rather than a
      // difference, and given markers for the new rows.
      removeAllIIO();
      reformfigs(getConfigData());

   changePosition();
       createIIO(getConfigData());
      String tableName = null;
      String fieldName = null;
      if (fig instanceof FigPrimitive) {
        FigPrimitive fig1 = (FigPrimitive) fig;
        tableName = fig1.get_tablename();
        fieldName = fig1.getRecordname();
      }
      else if (fig instanceof SpecialEquipment) {
        SpecialEquipment fig1 = (SpecialEquipment) fig;
        tableName = fig1.gettablename();
        fieldName = fig1.getRecordname();
      }
      // Association data is prepared only for a FigPrimitive or SpecialEquipment whose table and
      // record names are both known.
      if (tableName != null && fieldName != null) {

        try {
          sendXMLMeansToApp(tableName, fieldName);
        }
        catch (Exception sqls) {
          sqls.printStackTrace();
        }

      }
      // Stores the current slider values in the frame, so the next dialog opens with them.
      baseframe.setPreValueH(preValueH);
      baseframe.setPreValueV(preValueV);
      baseframe.getDrawPanel().getManager().redraw();
      baseframe.getDrawPanel().repaint();
    }

  }

  /**
   * 移动画素图元和母线按钮图元
   * dx和dy可以为正值也可以为负值
   * @param x int
   * @param y int
   */
  private void moveFigs(int x, int y) {
    // Shifts every auto-cling figure and, for bays, each marker text box of a protected row by the
    // same x and y.
    Vector figs = fig.getAutoClingFigs();
    for (int i = 0; i < figs.size(); i++) {
      ( (Fig) figs.get(i)).move(x, y);
    }
    ArrayList bayfigs = getBayAllIIO(); //移动母线的按钮
    for (int i = 0; i < bayfigs.size(); i++) {

      ( (Fig) bayfigs.get(i)).move(x, y);
    }

    baseframe.getDrawPanel().getManager().redraw();
    baseframe.getDrawPanel().repaint();

  }

  /**
   * 取得母线中所有按钮图元
   */

  private ArrayList getBayAllIIO() {
    ArrayList v = new ArrayList();
    if (!(fig instanceof FigBay)) {
      return v;
    }
    FigBay bay = (FigBay)fig;
    // Ids and protect flags come from the table's current rows through getConfigData, not from the
    // figure's vector; a row without a marker text box is skipped.
    for (int i = 0; i < getConfigData().size(); i++) {
      Vector data0 = (Vector) getConfigData().get(i);
      String id = (String) data0.get(1);
      Boolean protectInfo = (Boolean) data0.get(7);
      if (protectInfo) {
        FigTextbox fig0 = IdentifierInfoObject.getBayIIOTextBox(bay,id);
        if (fig0 != null) {
          v.add(fig0);
        }
      }

    }
    return v;
  }

  /**
   * 位置改变，即图素的水平垂直位置改变
   */
  private void changePosition() {
    // Moves by the absolute slider values: H 15 and V 10 move the figures 15 right and 10 up.
    int x = this.Hslider.getValue();
    int y = -this.Vslider.getValue();
    this.moveFigs(x, y);
  }

  private void setProtectedDescr(Vector protectedDescr) {
    this.protectedDescr = protectedDescr;
  }

  /** 显示本对话框 */
  public static void showDialog(BaseFrame base,Vector data,AutoClingAble fig){
    // Callers pass raw rows, which switchVector converts; setVisible blocks until the modal dialog
    // is disposed.
    new EqpSetDialog(base,switchVector(data),fig).setVisible(true);
  }

  /** 显示本对话框 */
  public static void showDialog(BaseFrame base,Vector data,AutoClingAble fig,Vector descr){
    // The descriptions are set after construction but before showing, so createIIO has them on
    // Apply, OK or Cancel.
    EqpSetDialog dialog = new EqpSetDialog(base,switchVector(data),fig);
    dialog.setProtectedDescr(descr);
    System.err.println(descr);
    dialog.setVisible(true);
  }

  public static void main(String[] args) {
    // Builds one three-field row and opens the dialog with no frame or figure, then exits once the
    // modal dialog returns.
    Vector v = new Vector();
    v.add(new Vector(Arrays.asList("有功", "u00001", "画素.prim")));
    EqpSetDialog.showDialog(null,v,null);
    System.exit(0);

  }

/**
   * 遍历画素中的图元，目前不做任何修改
   * @param fig FigPrimitive
   * @param arrow_type byte
   */

  public static void setPrimArrow(FigPrimitive fig, byte arrow_type) {
    for (int i = 0; i < fig.getFigs().size(); i++) {
      Fig fig0 = (Fig) fig.getFigs().get(i);
    }

  }

  /**
   * 根据位组字节值获得其具体位组
   * @param value int
   * @return Vector
   */
  private Vector getBOBS(int value) {
    // Bit i of value selects DB type i; for example, 5 (binary 101) yields types 0 and 2.
    Vector alltypes = WDTypeManager.getDBTYPES();
    Vector result = new Vector();
    for (int i = 0; i < alltypes.size(); i++) {
      if ( (value & (1 << i)) == (1 << i)) {
        result.add(alltypes.get(i).toString());
      }
    }
    return result;
  }

  /**
   * 根据位组字节值获得其字符串表示
   * @param value int
   * @return String
   */
  public String getBOBSString(int value) {
    // Each name is prefixed by SEP, so types 0 and 2 give "$$" + name0 + "$$" + name2, and 0 gives
    // an empty string.
    String result = "";
    Vector ret = this.getBOBS(value);
    for (int i = 0; i < ret.size(); i++) {
      result += SEP + ret.get(i).toString();
    }
    return result;
  }

  /**
   * 根据位组字符串取得相应数组
   * @param type String
   * @return Vector
   */

  public Vector getBOBS(String type) {
    Vector result = new Vector();
    // StringTokenizer treats each '$' as a delimiter and skips empty tokens, so the leading SEP
    // from getBOBSString adds no empty entry.
    StringTokenizer token = new StringTokenizer(type, SEP);
    while (token.hasMoreTokens()) {
      result.add(token.nextToken());
    }
    return result;
  }

  /**
   * 取得位组在类型列表中的序号
   * @param bos String
   * @return int
   */
  private int getBOBindex(String bos) {
    int result = -1;
    Vector v = WDTypeManager.getDBTYPES();
    // Returns -1 when bos is not a DB type.
    return v.indexOf(bos);
  }

  /**
   * 取得位组的存储值
   * @param value Vector
   * @return int
   */
  public int getBOBSValue(Vector value) {
    // Inverse of getBOBS(int) for distinct names: types 0 and 2 sum to 1 + 4 = 5; a repeated name
    // is added twice.
    int result = 0;
    for (int i = 0; i < value.size(); i++) {
      result += (1 << getBOBindex(value.get(i).toString()));
    }
    return result;
  }
  /**
   * 准备建立与量测关联的数据
   * @param tableName String
   * @param recordName String
   */
  private void sendXMLMeansToApp(String tableName, String recordName) throws
      Exception {
    // Forms the station label from the picture name, two underscores, and the station name with
    // each space replaced by two underscores, so picture P and station "East Hub" give
    // P__East__Hub. It then builds the per-record rows and fetches the main form's XML socket.
    String contextName = MyFunc.xml_ContextName;
    String jobName = MyFunc.xml_JobName;
    String stationName = baseframe.getPictureName() + "__" +
        baseframe.getStationName().replaceAll(" ", "__");
    String appType = "scada";
    String moduleName = "common";
    // 组织关联数据
    getXmlycVec();
    baseframe.getBaseMenuBar().getMainForm().getXmlSocket();

  }

  /**
   * 准备与量测关联的数据
   */

  private void sendXMLMeansWhichApp(String tableName, String recordName) throws
      Exception {
    // Performs the same steps as sendXMLMeansToApp; the constructor calls this one while loading,
    // and apply calls the other.
    String contextName = MyFunc.xml_ContextName;
    String jobName = MyFunc.xml_JobName;
    String stationName = baseframe.getPictureName() + "__" +
        baseframe.getStationName().replaceAll(" ", "__");
    String appType = "scada";
    String moduleName = "common";
    // 组织关联数据
    getXmlycVec();
    baseframe.getBaseMenuBar().getMainForm().getXmlSocket();

  }

  /**
   * 取得即时通信中一个记录对应的所有bobs
   * @return Vector
   */
  private Vector getXmlycVec() {
    // Builds one [record name, "analog", DB type string] row per table row. Model column 9 must
    // hold integer text or parseInt throws; "5" becomes SEP plus type 0 and SEP plus type 2.
    Vector result = new Vector();
    Vector vec = model.getDataVector();
    for (int i = 0; i < vec.size(); i++) {
      Vector first = (Vector) vec.get(i);
      String fieldname = (String) first.get(3);
      String recordtype = "analog";
      int bobValue = Integer.parseInt(((String) first.get(9)));
      String bobString = getBOBSString(bobValue);
      Vector temp = new Vector();
      temp.add(fieldname);
      temp.add(recordtype);
      temp.add(bobString);
      result.add(temp);
    }
    return result;
  }

  private class MyTableModel
      extends DefaultTableModel {
    public MyTableModel(Vector dta, Vector col) {
      super(dta, col);
    }

    /**
     * Takes each column's class from row 0, so Boolean columns such as 选项 and 保护信息 render as check
     * boxes; this needs at least one row, which checkData ensures.
     */
    public Class getColumnClass(int col) {
      return getValueAt(0, col).getClass();
    }

    public boolean isCellEditable(int row, int col) {
      // JTable passes model indices here, so only select, position, protect flag and arrow cells
      // are editable.
      return (col == 0 || col == 4 || col == 7 || col == 8);
    }
  }

  private class MyTable
      extends JTable {
    public MyTable(TableModel tableModel) {
      super(tableModel);
      setSpecial();
    }

    /**
     * Runs in the constructor while every column is still in the view, before removeTableColumn
     * hides some. The combo editors limit position and arrow cells to the address and arrow lists,
     * whose texts getConfigData can convert.
     */
    public void setSpecial() {
      TableColumn column = this.getColumn("位置");
      TableColumn column_1 = this.getColumn("箭头方向");
      column.setCellEditor(new DefaultCellEditor(new JComboBox(address)));
      column_1.setCellEditor(new DefaultCellEditor(new JComboBox(
          arrowDirction)));
    }
  }
}
