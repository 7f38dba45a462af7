/*
 * Modal Swing dialog that edits the list of pie slices (ItemCake) held by an ItemCakeIdentity. It
 * offers a slice list with add, delete and move buttons, a data-source panel, a pattern tab for
 * slice colour and flat or solid shape, and a tab for total value, remainder name and percentage.
 * initDialog finds the ItemCakeView in the current layer and loads the identity's vector, and the
 * list and combo are rebuilt from that vector after every change so one index means the same slice
 * in all three. Apply writes the combo-selected slice colour and the totals back to the identity,
 * and OK requires at least one slice before closing and applying. While the vector is non-empty,
 * each window event replaces the layer's ItemCake items with the vector's slices; closing or
 * cancelling with an empty vector deletes the identity.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.SwingDialog;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemCake;
import syrilia.meta.mef.ItemCakeIdentity;
import syrilia.meta.mef.ItemCakeView;
import syrilia.meta.mef.MetaDataPanel;

/**饼块数据源对话框
 *
 */
public class DialogCakeDataSource_bak extends SwingDialog
    implements ActionListener, ChangeListener, ListSelectionListener {
  /**
   * Slices being edited; list rows and combo entries are refilled from this vector in the same
   * order, so a list or combo index can be used directly as a vector index.
   */
  protected Vector _cakeVector;
  MetaDataPanel dataPanel;
  /**
   * Supplies the slice vector, total value, remainder name and percentage, and receives them back
   * on apply.
   */
  protected ItemCakeIdentity _itemCakeIdentity;
  /**
   * Set by initDialog from the current layer and stays null if the layer holds no ItemCakeView;
   * applyButton_Clicked and add_to_Editor then return without doing anything.
   */
  protected ItemCakeView _itemCakeView;
  private JButton okButton = new JButton("确定");
  private JButton cancelButton = new JButton("取消");
  private JButton applyButton = new JButton("应用");
  private JPanel mainPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  private JPanel totalValuePane = new JPanel();
  private JTextField lastItemNameField = new JTextField(10);
  private JTextField totalValueField = new JTextField(10);
  private JTextField percentField = new JTextField("100%", 10);
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout3 = new BorderLayout();
  JList jList1 = new JList();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();
  TitledBorder titledBorder1;
  GridLayout gridLayout2 = new GridLayout();
  JLabel jLabel3 = new JLabel();
  JTextField _keyWordTF = new JTextField();
  JLabel jLabel4 = new JLabel();
  JTextField _tableTF = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField _dbTF = new JTextField();
  JLabel jLabel6 = new JLabel();
  JTextField _domainTF = new JTextField();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel13 = new JPanel();
  JPanel jPanel14 = new JPanel();
  GridLayout gridLayout3 = new GridLayout();
  JLabel jLabel2 = new JLabel();
  JTextField _titleTF = new JTextField();
  JPanel jPanel15 = new JPanel();
  GridLayout gridLayout4 = new GridLayout();
  JButton _addButton = new JButton();
  JButton _delButton = new JButton();
  JButton moveUpButton = new JButton("上移");
  JButton moveDownButton = new JButton("下移");
  JPanel jPanel19 = new JPanel();
  JPanel jPanel20 = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel16 = new JPanel();
  TitledBorder titledBorder2;
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel17 = new JPanel();
  JPanel jPanel18 = new JPanel();
  JComboBox _cakeCombo = new JComboBox();
  JRadioButton _plainRB = new JRadioButton();
  GridLayout gridLayout6 = new GridLayout();
  JRadioButton _prismRB = new JRadioButton();
  TitledBorder titledBorder3;
  BorderLayout borderLayout8 = new BorderLayout();
  ColorPalette _cakeColorPalette = new ColorPalette();
  ButtonGroup _buttonGroup = new ButtonGroup();
  //设置对话框大小
  private Dimension size = new Dimension(350, 400);

  /**
   * The parent is the editor frame from Globals; an exception from jbInit is only printed, and the
   * dialog is still packed with whatever parts were built.
   */
  public DialogCakeDataSource_bak(ItemCakeIdentity itemCakeIdentity) {
    super(Globals.getMetaEditorFrame());
    setTitle("数据源");
    setModal(true);
    _itemCakeIdentity = itemCakeIdentity;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();

  }

  //initialize the stuff
  void jbInit() throws Exception {
    // Builds three tabs (data, pattern, other parameters), registers listeners and loads the
    // values, then disables the delete and add buttons until a list selection or a typed title
    // enables them.
    this.setResizable(false);

    _cakeCombo.setPreferredSize(new Dimension(70, 22));
    dataPanel = new MetaDataPanel();

    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    mainPanel.setLayout(new BorderLayout());
    jPanel1.setLayout(borderLayout1);
    jPanel5.setPreferredSize(new Dimension(110 + 20, 10));
    jPanel5.setLayout(borderLayout2);
    jPanel4.setPreferredSize(new Dimension(20, 10));
    jPanel7.setPreferredSize(new Dimension(20, 10));
    jPanel8.setPreferredSize(new Dimension(40, 20));
    jPanel8.setLayout(gridLayout1);
    jLabel1.setPreferredSize(new Dimension(72, 40));
    jLabel1.setText("饼块名列表：");
    jPanel9.setLayout(borderLayout3);
    jPanel9.setPreferredSize(new Dimension(100 + 160, 120));
    jPanel3.setLayout(borderLayout4);
    jPanel10.setBorder(titledBorder1);
    jPanel10.setLayout(gridLayout2);
    titledBorder1.setTitle("数据来源");
    jPanel11.setPreferredSize(new Dimension(5, 10));
    jPanel6.setPreferredSize(new Dimension(5, 10));
    // Zero rows with two columns makes GridLayout add rows as needed, so the label and field pairs
    // fill left to right in add order.
    gridLayout2.setColumns(2);
    gridLayout2.setRows(0);
    jLabel3.setText("域名：");
    jLabel4.setText("关键字名：");
    jLabel5.setText("表名：");
    jLabel6.setText("数据库名：");
    jPanel12.setPreferredSize(new Dimension(10, 40));
    jPanel12.setLayout(borderLayout5);
    jPanel14.setLayout(gridLayout3);
    gridLayout3.setColumns(2);
    gridLayout3.setRows(0);
    jLabel2.setText("饼块名称：");
    jPanel15.setPreferredSize(new Dimension(10, 60));
    jPanel15.setLayout(gridLayout4);
    gridLayout4.setColumns(2);
    gridLayout4.setRows(0);
    _addButton.setText("添加");
    _delButton.setText("删除");
    jPanel2.setLayout(gridLayout5);
    gridLayout5.setColumns(2);
    gridLayout5.setRows(0);
    jPanel19.setLayout(borderLayout6);
    jPanel16.setBorder(titledBorder2);
    jPanel16.setLayout(borderLayout8);
    titledBorder2.setTitle("饼块颜色");
    jPanel20.setLayout(borderLayout7);
    jPanel16.add(_cakeColorPalette, BorderLayout.CENTER);
    jPanel17.setPreferredSize(new Dimension(10, 40));
    _plainRB.setSelected(true);
    _plainRB.setText("平面饼图");
    jPanel18.setLayout(gridLayout6);
    gridLayout6.setColumns(1);
    gridLayout6.setRows(7);
    _prismRB.setText("立体饼图");
    jPanel18.setBorder(titledBorder3);
    titledBorder3.setTitle("饼图形状");
    // Assembly order matters for the GridLayout panels because each fills its cells in the order
    // children are added.
    getContentPane().add(mainPanel);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(applyButton, null);
    mainPanel.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "数据");
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(dataPanel, BorderLayout.CENTER);
    jPanel10.add(jLabel6, null);
    jPanel10.add(_dbTF, null);
    jPanel10.add(jLabel5, null);
    jPanel10.add(_tableTF, null);
    jPanel10.add(jLabel4, null);
    jPanel10.add(_keyWordTF, null);
    jPanel10.add(jLabel3, null);
    jPanel10.add(_domainTF, null);
    jPanel3.add(jPanel11, BorderLayout.WEST);
    jPanel3.add(jPanel12, BorderLayout.NORTH);
    jPanel12.add(jPanel13, BorderLayout.WEST);
    jPanel12.add(jPanel14, BorderLayout.CENTER);
    jPanel14.add(jLabel2, null);
    jPanel14.add(_titleTF, null);
    jPanel1.add(jPanel4, BorderLayout.SOUTH);
    jPanel1.add(jPanel5, BorderLayout.WEST);
    jPanel5.add(jPanel8, BorderLayout.NORTH);
    jPanel8.add(jLabel1, null);
    jPanel5.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(jScrollPane1, BorderLayout.CENTER);
    jPanel9.add(jPanel15, BorderLayout.SOUTH);
    jPanel15.add(_addButton, null);
    jPanel15.add(_delButton, null);
    jPanel15.add(this.moveUpButton, null);
    jPanel15.add(this.moveDownButton, null);
    jScrollPane1.getViewport().add(jList1, null);
    jPanel1.add(jPanel6, BorderLayout.EAST);
    jPanel1.add(jPanel7, BorderLayout.NORTH);
    jTabbedPane1.add(jPanel2, "图案");
    jPanel2.add(jPanel20, null);
    jPanel20.add(jPanel17, BorderLayout.NORTH);
    jPanel17.add(_cakeCombo, null);
    jPanel20.add(jPanel18, BorderLayout.CENTER);
    jPanel18.add(_plainRB, null);
    jPanel18.add(_prismRB, null);
    jPanel2.add(jPanel19, null);
    jPanel19.add(jPanel16, BorderLayout.CENTER);

    // The totals tab uses the default FlowLayout of totalValuePane, so the three label and field
    // rows sit side by side and wrap.
    jTabbedPane1.addTab("其他参数", totalValuePane);
    totalValuePane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JPanel panel = new JPanel();
    panel.add(new JLabel("总和值"));
    panel.add(totalValueField);
    totalValuePane.add(panel);
    JPanel panel1 = new JPanel();
    panel1.add(new JLabel("剩余项名称"));
    panel1.add(lastItemNameField);
    totalValuePane.add(panel1);
    JPanel panel2 = new JPanel();
    panel2.add(new JLabel("显示百分比"));
    panel2.add(percentField);
    totalValuePane.add(panel2);

    // The group makes the flat and solid buttons exclusive, which setCakeAttri relies on when
    // reading the shape.
    _buttonGroup.add(_plainRB);
    _buttonGroup.add(_prismRB);

    // Every button shares this dialog as listener, and actionPerformed tells them apart by event
    // source.
    _addButton.addActionListener(this);
    _delButton.addActionListener(this);
    this.moveUpButton.addActionListener(this);
    this.moveDownButton.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    applyButton.addActionListener(this);

    jList1.addListSelectionListener(this);

    //对话框的值初始化
    initDialog();
    _delButton.setEnabled(false);
    _titleTF.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent event) {
        titleTF_keyReleased(event);
      }
    });
    _addButton.setEnabled(false);
  }

  //init the comp value in the dialog
  private void initDialog() {
    //get the cake view item
    ListIterator iter = Globals.getEditor().getLayerManager().getLayerItem().
        getContent().listIterator();
    // Walks the whole layer, so if several ItemCakeView items exist the last one found is kept.
    while (iter.hasNext()) {
      Item item = (Item) iter.next();
      if (item instanceof ItemCakeView) {
        _itemCakeView = (ItemCakeView) item;
      }
    }

    //through the _itemCakeIdentity get a Vector of _cakeVector
    _cakeVector = _itemCakeIdentity.getVector();

    //init the jList show the cake array name
    populateList(_cakeVector);

    //fill in the cake name combo box
    populateCombo(_cakeVector);

    //get the cake type and set the radio button
    if (_itemCakeView != null && _itemCakeView.getType() == ItemCakeView.PLAIN) {
      _plainRB.setSelected(true);
      _prismRB.setEnabled(false);
    }
    if (_itemCakeView != null && _itemCakeView.getType() == ItemCakeView.SOLID) {
      _prismRB.setSelected(true);
      _plainRB.setEnabled(false);
    }

    // Once slices exist the database and system selectors are locked so that new slices use the
    // same source.
    setSomeComboxEnable();
    // Float.MIN_VALUE serves as the "no total" marker that applyButton_Clicked stores for an empty
    // or rejected total, so it is shown as an empty field.
    if (_itemCakeIdentity.getTotalValue() != Float.MIN_VALUE) {
      totalValueField.setText(String.valueOf(_itemCakeIdentity.getTotalValue()));
    }
    else {
      totalValueField.setText("");
    }
    lastItemNameField.setText(_itemCakeIdentity.getLastItemName());
    // The value is shown with a percent sign, which applyButton_Clicked strips before parsing.
    percentField.setText(_itemCakeIdentity.getPercentValue() + "%");
  }

  /**
   * add_to_Editor is called for any window event while slices exist, not only for closing; on
   * closing with no slices the identity is deleted and the selection cleared instead.
   */
  protected void processWindowEvent(WindowEvent event) {
    if (event.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
      if (_cakeVector.isEmpty()) {
        _itemCakeIdentity.delete();
        //release the others object
        Globals.getEditor().getSelectionManager().setCurrentSelection(null);
      }
      Globals.redraw();
    }
    if (!_cakeVector.isEmpty()) {
      //add the vector to the editor
      add_to_Editor();
    }
    super.processWindowEvent(event);
  }

  /**
   * A new model holding the titles in vector order replaces the old one on each call, so list row
   * i always matches _cakeVector element i.
   */
  private void populateList(Vector v) {
    DefaultListModel model = new DefaultListModel();
    for (int i = 0; i < v.size(); i++) {
      model.addElement( ( (ItemCake) v.elementAt(i)).getTitle());
    }
    jList1.setModel(model);
  }

  /**
   * Clears and refills the combo in vector order; JComboBox selects the first item added, so after
   * a refill the selected index is 0 when any slice exists.
   */
  private void populateCombo(Vector v) {
    if (_cakeCombo.getItemCount() != 0) {
      _cakeCombo.removeAllItems();
    }
    for (int i = 0; i < v.size(); i++) {
      ItemCake itemCake = (ItemCake) v.elementAt(i);
      _cakeCombo.addItem(itemCake.getTitle());
    }
  }

  /**
   * Loads one slice into the colour palette, shape radios, title field and data panel; the four
   * plain text fields for database, table, keyword and domain are not changed here.
   */
  private void displayCakeAttri(ItemCake itemCake) {
    //show the color value in the palette
    _cakeColorPalette.setColor(itemCake.getFillColor());
    //show the item type showed plain or solid
    if (itemCake.getType() == ItemCake.PLAIN) {
      _plainRB.setSelected(true);
    }
    else if (itemCake.getType() == ItemCake.SOLID) {
      _prismRB.setSelected(true);
    }
    //show the item title
    _titleTF.setText(itemCake.getTitle());
    //show the source string info!
    dataPanel.init(itemCake.getHostName(),
                   itemCake.getSysName(),
                   itemCake.getAppName(),
                   itemCake.getDatabaseName(),
                   itemCake.getTableName());
    dataPanel.set_KeyWord(itemCake.getKeywordName());
    dataPanel.set_field(itemCake.getFieldName());
  }

  /**
   * Copies the editors back into the slice; if neither shape radio is selected the slice keeps its
   * type, and both the app name and bob name are taken from dataPanel.getBobName().
   */
  private void setCakeAttri(ItemCake itemCake) {
    itemCake.setTitle(_titleTF.getText());
    itemCake.setFillColor(_cakeColorPalette.getColor());
    itemCake.setDatabaseName(dataPanel.get_databaseName());
    itemCake.setTableName(dataPanel.get_tableName());
    itemCake.setKeywordName(dataPanel.get_KeyWord());
    itemCake.setFieldName(dataPanel.get_field());
    if (_plainRB.isSelected()) {
      itemCake.setType(ItemCake.PLAIN);
    }
    else if (_prismRB.isSelected()) {
      itemCake.setType(ItemCake.SOLID);
    }
    itemCake.setHostName(dataPanel.getHostName());
    itemCake.setAppName(dataPanel.getBobName());
    itemCake.setBobName(dataPanel.getBobName());
    itemCake.setSysName(dataPanel.getSysName());

  }

  /**
   * The selected row index is used directly on the vector, which relies on populateList keeping
   * rows in vector order.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (!jList1.isSelectionEmpty()) {
      int i = jList1.getSelectedIndex();
      ItemCake itemCake = (ItemCake) _cakeVector.elementAt(i);
      displayCakeAttri(itemCake);
      _delButton.setEnabled(true);
    }
    else {
      _delButton.setEnabled(false);
    }
  }

  public void stateChanged(ChangeEvent e) {//empty
  }

  /**
   * Each check is independent, but a source equals at most one button, so exactly one handler runs
   * per click from these buttons.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == cancelButton) {
      cancelButton_Clicked(e);
    }
    if (obj == applyButton) {
      applyButton_Clicked(e);
    }
    if (obj == okButton) {
      okButton_Clicked(e);
    }
    if (obj == _addButton) {
      addButton_Clicked(e);
    }
    if (obj == _delButton) {
      delButton_Clicked(e);
    }
    if (obj == this.moveUpButton) {
      moveUpButton_Clicked(e);
    }
    if (obj == this.moveDownButton) {
      moveDownButton_Clicked(e);
    }
  }

  /**
   * Rejects an empty title, a space in the title or in any of the four source fields, and a title
   * equal (case-sensitive) to an existing slice, in that order; for example the title "A B" fails
   * check_space and the title of an existing slice fails the loop.
   */
  void addButton_Clicked(ActionEvent e) {
    if (_titleTF.getText().equals("")) {
      show_waring();
      _titleTF.requestFocus();
      return;
    }
    if (!check_space()) {
      show_waring();
      _titleTF.requestFocus();
      return;
    }
    if (!_cakeVector.isEmpty()) {
      String str = _titleTF.getText();
      for (int i = 0; i < _cakeVector.size(); i++) {
        if (str.equals( ( (ItemCake) _cakeVector.get(i)).getTitle())) {
          show_waring();
          _titleTF.requestFocus();
          return;
        }
      }
    }
    //add an ItemCake item
    ItemCake itemCake = new ItemCake(0, 0, 0, 0);
    itemCake.setItmeCakeView(_itemCakeView);
    //set the ItemCake attrib
    setCakeAttri(itemCake);
    //add the Vector
    _cakeVector.add(itemCake);

    //fill in the cakeList
    populateList(_cakeVector);
    //fill in combobox
    populateCombo(_cakeVector);
    //set the TextFields null
    set_TF_null();
    // After the first slice is added, the database and system selectors are locked as in
    // setSomeComboxEnable, and add stays disabled until the title is typed again.
    _addButton.setEnabled(false);
    dataPanel._database.setEnabled(false);
    dataPanel.getSysComboBox().setEnabled(false);
    dataPanel.getBobComboBox().setEnabled(false);
  }

  /**
   * The slice's own delete() is called before it is removed from the vector so it also leaves the
   * editor; when the last slice goes, the data-panel selectors are unlocked for a new source.
   */
  void delButton_Clicked(ActionEvent e) {
    if (jList1.isSelectionEmpty()) {
      show_waring_del();
      return;
    }
    int i = 0;
    // Always true here because the empty-selection case has already returned.
    if (!jList1.isSelectionEmpty()) {
      i = jList1.getSelectedIndex();
      //remove the cake from the editor
      ( (ItemCake) _cakeVector.elementAt(i)).delete();
      //remove the cake from the vector
      _cakeVector.removeElementAt(i);
      //fill in the cake name list
      populateList(_cakeVector);
      //fill in the cake name combobox
      populateCombo(_cakeVector);
    }
    //set db TextField enable true
    if (_cakeVector.isEmpty()) {
      _delButton.setEnabled(false);
      dataPanel._database.setEnabled(true);
      dataPanel.getSysComboBox().setEnabled(true);
      dataPanel.getBobComboBox().setEnabled(true);
    }
    set_TF_null(); //set fill in textfield null
  }

  /**
   * 上移按钮
   * @param e
   */
  void moveUpButton_Clicked(ActionEvent e) {
    // Moving is remove followed by insert one place earlier, for example index 2 becomes index 1;
    // reselecting the new row after refilling the list lets repeated clicks keep moving the same
    // slice.
    int selectedIndex = this.jList1.getSelectedIndex();
    if (selectedIndex == -1) {
      return;
    }
    if (selectedIndex == 0) {
      return;
    }
    Object obj = this._cakeVector.remove(selectedIndex);
    this._cakeVector.add(selectedIndex - 1, obj);
    populateList(_cakeVector);
    this.populateCombo(this._cakeVector);
    this.jList1.setSelectedIndex(selectedIndex - 1);
  }

  /**
   * 下移按钮
   * @param e
   */
  void moveDownButton_Clicked(ActionEvent e) {
    int selectedIndex = this.jList1.getSelectedIndex();
    if (selectedIndex == -1) {
      return;
    }
    //如果是最后一项
    if (selectedIndex == this._cakeVector.size() - 1) {
      return;
    }
    Object obj = this._cakeVector.remove(selectedIndex);
    this._cakeVector.add(selectedIndex + 1, obj);
    populateList(_cakeVector);
    this.populateCombo(this._cakeVector);
    this.jList1.setSelectedIndex(selectedIndex + 1);
  }

  /**
   * Closes without undoing edits made to the vector; only when no slice is left is the whole pie
   * identity deleted and the selection cleared.
   */
  void cancelButton_Clicked(ActionEvent e) {
    dispose();
    if (_cakeVector.isEmpty()) {
      _itemCakeIdentity.delete();
      //release the others object
      Globals.getEditor().getSelectionManager().setCurrentSelection(null);
    }
    Globals.redraw();
  }

  /**
   * Rebuilds the editor's pie from scratch: every ItemCake in the layer is removed, then each
   * vector slice is added back in order together with one record linkage.
   */
  void add_to_Editor() {
    if (_itemCakeView == null)
      return;
    ArrayList l = Globals.getEditor().getLayerManager().getLayerItem().getContent();
    for (int i = 0; i < l.size(); i++) {
      Item item = (Item) l.get(i);
      if (item instanceof ItemCake) {
        item.delete();
        // Decrementing i makes up for the shift after removal; for content [cake, view, cake],
        // index 0 is removed, i becomes 0 again and points at the view, then the cake now at index
        // 1 is removed.
        l.remove(item);
        i--;
      }
    }

    _itemCakeIdentity.setVector(_cakeVector);
    // A fresh DBlinkage is built on every call, with one record per slice; setDBName runs once per
    // slice, so the last slice's database name is the one kept.
    DBlinkage dBlinkage = new DBlinkage();
    if (dBlinkage.getDBRecordlinkageList() == null) {
      dBlinkage.set_DBRecordlinkageList(new Vector());
    }

    ListIterator iter = _cakeVector.listIterator();
    while (iter.hasNext()) {
      ItemCake itemCake = (ItemCake) iter.next();
      itemCake.setItmeCakeView(_itemCakeView);
      //add the cake to Editor
      Globals.getEditor().add(itemCake);
      addDBRecordlinkage(dBlinkage, itemCake);
    }
    Globals.getEditor().setDBlinkage(dBlinkage);
    Globals.getEditor().setItemVector(this._cakeVector);
  }

  /**
   * The colour goes to the slice selected in the combo, which is a valid index whenever the vector
   * is non-empty because a refill selects item 0.
   */
  void applyButton_Clicked(ActionEvent e) {
    if (_itemCakeView == null) {
      return;
    }
    int cakeIndex = _cakeCombo.getSelectedIndex();
    if (!_cakeVector.isEmpty()) {
      ( (ItemCake) _cakeVector.get(cakeIndex)).setFillColor(_cakeColorPalette.
          getColor());
    }
    try {
      String totalValueStr = totalValueField.getText().trim();
      // An empty total clears both the total and the remainder name; a total of zero or less is
      // raised as NumberFormatException so it is handled like text that does not parse, for
      // example "0" or "abc" both store Float.MIN_VALUE.
      if (!totalValueStr.equals("")) {
        float value = Float.parseFloat(totalValueStr);
        if (value <= 0) {
          throw new NumberFormatException();
        }
        _itemCakeIdentity.setTotalValue(value);
        _itemCakeIdentity.setLastItemName(lastItemNameField.getText().trim());
      }
      else {
        _itemCakeIdentity.setTotalValue(Float.MIN_VALUE);
        _itemCakeIdentity.setLastItemName("");
      }
    }
    catch (NumberFormatException exc) {
      JOptionPane.showMessageDialog(this, "输入的总和值不是一个有效的数字!", "错误",
                                    JOptionPane.ERROR_MESSAGE);
      _itemCakeIdentity.setTotalValue(Float.MIN_VALUE);
      _itemCakeIdentity.setLastItemName("");
    }
    try {
      // One trailing percent sign is removed before parsing, so "80%" and "80" both store 80.0; on
      // a parse failure only an error is shown and the earlier percentage stays.
      String percentStr = percentField.getText();
      if (percentStr.endsWith("%")) {
        percentStr = percentStr.substring(0, percentStr.length() - 1);
      }
      float percentValue = Float.parseFloat(percentStr);
      _itemCakeIdentity.setPercentValue(percentValue);
    }
    catch (NumberFormatException exc) {
      JOptionPane.showMessageDialog(this, "输入的百分比不是一个有效的数字!", "错误",
                                    JOptionPane.ERROR_MESSAGE);
    }
    Globals.redraw();
  }

  /**
   * With no slices the dialog stays open after a beep and a warning; otherwise it is disposed
   * first and the values are then applied to the identity.
   */
  void okButton_Clicked(ActionEvent e) {
    //if no cake is defined, show a warning window
    if (_cakeVector.isEmpty()) {
      JOptionPane jop = new JOptionPane("警告：您没有定义数据源！");
      Toolkit toolKit = Toolkit.getDefaultToolkit();
      toolKit.beep();
      jop.createDialog(this, "警告").show();
      return;
    }
    dispose();
    System.out.println("dispose");
    applyButton_Clicked(e);
  }

  /**
   * Fixed size used by pack() in the constructor, so the dialog opens at 350 by 400 whatever its
   * content asks for.
   */
  public Dimension getPreferredSize() {
    return size;
  }

  /**
   * Each slice adds one record linkage holding a single new field linkage, and the shared
   * linkage's database name is overwritten with this slice's database.
   */
  private void addDBRecordlinkage(DBlinkage dBlinkage,
                                  ItemCake itemPie) {
    dBlinkage.setDBName(itemPie.getDatabaseName());
    //get  DBfieldlinkage
    DBRecordlinkage dbRecordlinkage = new DBRecordlinkage();
    DBfieldlinkage dbFieldlinkage = new DBfieldlinkage();
    dbRecordlinkage.getDbFieldLinkage().addElement(dbFieldlinkage);
    dBlinkage.getDBRecordlinkageList().addElement(dbRecordlinkage);
  }

  /**
   * Also moves focus back to the title field; it does not change the add button, so callers that
   * need it disabled do so themselves.
   */
  public void set_TF_null() {
    _titleTF.setText("");
    _dbTF.setText("");
    _tableTF.setText("");
    _keyWordTF.setText("");
    _domainTF.setText("");
    _titleTF.requestFocus();
  }

  /**
   * Beeps and then blocks on a modal warning owned by this dialog before the caller continues.
   */
  public void show_waring() {
    JOptionPane jop = new JOptionPane("警告：数据源定义有错误，请重新定义！");
    Toolkit toolKit = Toolkit.getDefaultToolkit();
    toolKit.beep();
    jop.createDialog(this, "警告").show();
  }

  public void show_waring_del() {
    JOptionPane jop = new JOptionPane("警告：您没有选定删除目标！");
    Toolkit toolKit = Toolkit.getDefaultToolkit();
    toolKit.beep();
    jop.createDialog(this, "警告").show();
  }

  /**
   * Only the space character is tested, so a tab or other whitespace passes; for example a table
   * name "t 1" fails while "t1" passes.
   */
  public boolean check_space() {
    if (_titleTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_dbTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_tableTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_keyWordTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_domainTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    return true;
  }

  /**
   * Add is enabled only by key release events, so text set in code through setText leaves the
   * button state unchanged.
   */
  void titleTF_keyReleased(KeyEvent e) {
    if (!_titleTF.getText().equals("")) {
      _addButton.setEnabled(true);
    }
    else {
      _addButton.setEnabled(false);
    }
  }

  /**
   * Locks only, never unlocks; delButton_Clicked unlocks the selectors when the vector becomes
   * empty.
   */
  private void setSomeComboxEnable() {
    if (!_cakeVector.isEmpty()) {
      dataPanel._database.setEnabled(false);
      dataPanel.getSysComboBox().setEnabled(false);
      dataPanel.getBobComboBox().setEnabled(false);
    }
  }

}
