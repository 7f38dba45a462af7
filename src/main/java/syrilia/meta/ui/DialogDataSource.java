/*
 * Runs a modal dialog that edits the ordered list of ItemLine data sources held by an
 * ItemIdentityLine, then pushes those lines into the editor's item layer. initDialog takes the
 * identity's vector as _lineVector and finds the ItemCurve in the layer. The add, delete and move
 * handlers change _lineVector and then rebuild both the JList and the combo from it, so a row
 * index in either widget is also an index into the vector. Window events call add_to_editor while
 * lines exist, which replaces the layer's ItemLine items and builds a fresh DBlinkage. Cancelling
 * or closing with no lines deletes the identity item itself.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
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
import syrilia.dynamic.DBTool;
import syrilia.meta.mef.DBLTableNameField;
import syrilia.meta.mef.DBLTextField;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemCurve;
import syrilia.meta.mef.ItemIdentityLine;
import syrilia.meta.mef.ItemLine;
import syrilia.meta.mef.MetaDataPanel;

/**
 * Acts as the action listener for every button and the selection listener for jList1; stateChanged
 * is an empty ChangeListener method.
 */
public class DialogDataSource
    extends SwingDialog implements ActionListener, ChangeListener,
    ListSelectionListener {

  /**
   * Ordered data-source lines; index i matches row i of jList1 and item i of _lineCombo, because
   * both are rebuilt from this vector after every change.
   */
  protected Vector _lineVector;
  protected ItemIdentityLine _itemIdentity;
  /**
   * Last ItemCurve found in the layer by initDialog; while it is null, colour changes from the
   * palette or Apply are ignored.
   */
  private ItemCurve _itemCurve = null;
  private JButton okButton = new JButton("确定");
  private JButton cancelButton = new JButton("取消");
  private JButton applyButton = new JButton("应用");
  private JPanel mainPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  MetaDataPanel dataPanel;
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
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
  JLabel jLabel5 = new JLabel();
  DBLTextField _dbTF = new DBLTextField();
  JLabel jLabel4 = new JLabel();
  /**
   * Built around _dbTF so the table-name field can depend on the chosen database.
   */
  DBLTableNameField _tableTF = new DBLTableNameField(_dbTF);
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
  JComboBox _lineCombo = new JComboBox();
  JRadioButton _zhexianRB = new JRadioButton();
  GridLayout gridLayout6 = new GridLayout();
  JRadioButton _tixingRB = new JRadioButton();
  TitledBorder titledBorder3;
  BorderLayout borderLayout8 = new BorderLayout();
  ColorPalette _lineColorPalette = new ColorPalette();
  ButtonGroup _buttonGroup = new ButtonGroup();
  /**
   * Fixed size returned by getPreferredSize, which pack() in the constructor then uses.
   */
  private Dimension size = new Dimension(350, 400);

  /**
   * Stores the identity line before jbInit, because jbInit calls initDialog, which reads
   * _itemIdentity's vector.
   */
  public DialogDataSource(ItemIdentityLine lines) {
    super(Globals.getMetaEditorFrame());
    setTitle("实时库数据源");
    setModal(true);
    _itemIdentity = lines;
    try {
      jbInit();
    }
    catch (Exception e) {
    }
    pack();
  }

  /**
   * Builds a "数据" tab with the line list, its buttons, the title field and the MetaDataPanel, and
   * a "图案" tab with the line combo, shape radio buttons and colour palette, then wires listeners
   * and loads the lines.
   */
  void jbInit() throws Exception {
    setResizable(false);

    _lineCombo.setPreferredSize(new Dimension(70, 22));
    _dbTF.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        DBTF_itemStateChanged(e);
      }
    });
    dataPanel = new MetaDataPanel();
    // Links the database field to the table field so DBTF_itemStateChanged can refresh table names
    // through _dbTF.tableName.
    _dbTF.tableName = _tableTF;
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    mainPanel.setLayout(new BorderLayout());
    jPanel1.setLayout(borderLayout1);
    jPanel5.setPreferredSize(new Dimension(130, 10));
    jPanel5.setLayout(borderLayout2);
    jPanel4.setPreferredSize(new Dimension(20, 10));
    jPanel7.setPreferredSize(new Dimension(20, 10));
    jPanel8.setPreferredSize(new Dimension(40, 20));
    jPanel8.setLayout(gridLayout1);
    jLabel1.setPreferredSize(new Dimension(72, 40));
    jLabel1.setText("曲线名列表：");
    jPanel9.setLayout(borderLayout3);
    jPanel9.setPreferredSize(new Dimension(260, 120));
    jPanel3.setLayout(borderLayout4);
    jPanel10.setBorder(titledBorder1);
    jPanel10.setLayout(gridLayout2);
    titledBorder1.setTitle("数据来源");
    jPanel11.setPreferredSize(new Dimension(5, 10));
    jPanel6.setPreferredSize(new Dimension(5, 10));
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
    jLabel2.setText("曲线名称：");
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
    titledBorder2.setTitle("曲线颜色");
    jPanel20.setLayout(borderLayout7);
    jList1.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        jList1_focusGained(e);
      }

      public void focusLost(FocusEvent e) {
        jList1_focusLost(e);
      }
    });
    _titleTF.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        _titleTF_focusGained(e);
      }

      public void focusLost(FocusEvent e) {
        _titleTF_focusLost(e);
      }
    });
    _titleTF.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        _titleTF_keyTyped(e);
      }
    });
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    jPanel16.add(_lineColorPalette, BorderLayout.CENTER);
    jPanel17.setPreferredSize(new Dimension(10, 40));
    _zhexianRB.setText("折线型");
    jPanel18.setLayout(gridLayout6);
    gridLayout6.setColumns(1);
    gridLayout6.setRows(7);
    _tixingRB.setText("梯形");
    jPanel18.setBorder(titledBorder3);
    titledBorder3.setTitle("曲线形状");
    getContentPane().add(mainPanel);
    // Both shape radio buttons stay disabled, so the shape choice cannot be changed here.
    _zhexianRB.setEnabled(false);
    _tixingRB.setEnabled(false);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(applyButton, null);
    mainPanel.add(jTabbedPane1, BorderLayout.CENTER);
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
    jPanel15.add(moveUpButton, null);
    jPanel15.add(moveDownButton, null);
    jScrollPane1.getViewport().add(jList1, null);
    jPanel1.add(jPanel6, BorderLayout.EAST);
    jPanel1.add(jPanel7, BorderLayout.NORTH);
    jTabbedPane1.add(jPanel2, "图案");
    jPanel2.add(jPanel20, null);
    jPanel20.add(jPanel17, BorderLayout.NORTH);
    jPanel17.add(_lineCombo, null);
    jPanel20.add(jPanel18, BorderLayout.CENTER);
    jPanel18.add(_zhexianRB, null);
    jPanel18.add(_tixingRB, null);
    jPanel2.add(jPanel19, null);
    jPanel19.add(jPanel16, BorderLayout.CENTER);
    _buttonGroup.add(_zhexianRB);
    _buttonGroup.add(_tixingRB);

    // These buttons are all routed through this.actionPerformed; okButton also carries the
    // anonymous listener above, whose handler does nothing.
    _addButton.addActionListener(this);
    _delButton.addActionListener(this);
    moveUpButton.addActionListener(this);
    moveDownButton.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    applyButton.addActionListener(this);
    jList1.addListSelectionListener(this);

    // Runs after the list selection listener is registered; the list and combo are filled from the
    // identity's lines here.
    initDialog();

    // Delete starts disabled and is enabled by valueChanged once a row is selected.
    _delButton.setEnabled(false);
    _titleTF.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        titleTF_keyReleased(e);
      }
    });

    // Add starts disabled; titleTF_keyReleased enables it once the title field has text.
    _addButton.setEnabled(false);
    _lineColorPalette.addActionListener(new BL());
  }

  /**
   * On closing, the dialog is disposed and an identity with no lines is deleted and deselected.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
      if (_lineVector.isEmpty()) {
        _itemIdentity.delete();
        Globals.getEditor().getSelectionManager().setCurrentSelection(null);
      }
      Globals.redraw();
    }
    // This check applies to every window event, not only closing, so whenever lines exist each
    // event re-adds them to the editor through add_to_editor.
    if (!_lineVector.isEmpty()) {
      add_to_editor();
    }
    super.processWindowEvent(e);
  }

  /**
   * Walks the whole layer content, so with several ItemCurve items the last one wins; with none,
   * _itemCurve stays null.
   */
  private void initDialog() {
    ListIterator li = Globals.getEditor().getLayerManager().getLayerItem().
        getContent().listIterator();
    while (li.hasNext()) {
      Item o1 = (Item) li.next();
      if ( (o1 instanceof ItemCurve)) {
        _itemCurve = ( (ItemCurve) o1);
      }
    }

    _lineVector = _itemIdentity.getVector();
    populateList(_lineVector);
    populateCombo(_lineVector);

    // An identity that already has lines opens with the database, system and Bob combos locked.
    setSomeComboxEnable();
  }

  /**
   * Replaces the list model on each call, which drops any selection; the move handlers reselect
   * the row afterwards for this reason.
   */
  private void populateList(Vector lineVector) {
    DefaultListModel lm = new DefaultListModel();
    for (int i = 0; i < lineVector.size(); i++) {
      lm.addElement( ( (ItemLine) lineVector.elementAt(i)).getTitle());
    }
    jList1.setModel(lm);
  }

  /**
   * Clears the combo before refilling it so entries are not duplicated; its order follows the
   * vector, like the list.
   */
  private void populateCombo(Vector lineVector) {
    if (_lineCombo.getItemCount() != 0) {
      _lineCombo.removeAllItems();
    }

    for (int i = 0; i < lineVector.size(); i++) {
      ItemLine il = (ItemLine) lineVector.elementAt(i);
      _lineCombo.addItem(il.getTitle());
    }
  }

  /**
   * Copies a line's colour, title and data-source fields into the form, the reverse of
   * setLineAttri.
   */
  private void displayLineAttri(ItemLine line) {
    this._lineColorPalette.setColor(line.getLineColor());
    this._titleTF.setText(line.getTitle());
    dataPanel.init(line.getHostName(), line.getSysName(), line.getAppName(),
                   line.getDatabaseName(), line.getTableName());
    dataPanel.set_KeyWord(line.getKeywordName());
    dataPanel.set_field(line.getFieldName());
  }

  /**
   * Copies the form into a line. The Bob name takes the panel's app name, and the app name is
   * looked up through DBTool from the system, Bob and database names.
   */
  private void setLineAttri(ItemLine line) {

    line.setTitle(_titleTF.getText());
    line.setLineColor(_lineColorPalette.getColor());
    line.setDatabaseName(dataPanel.get_databaseName());
    line.setTableName(dataPanel.get_tableName());
    line.setKeywordName(dataPanel.get_KeyWord());
    line.setFieldName(dataPanel.get_field());
    line.setHostName(dataPanel.getHostName());
    line.setBobName(dataPanel.getAppName());
    line.setSysName(dataPanel.getSysName());
    line.setAppName(DBTool.getAppNameBySysBobDbName(dataPanel.getSysName(),
        dataPanel.getAppName(),
        dataPanel.get_databaseName()));

  }

  /**
   * Uses the selected row as a direct index into _lineVector, relying on list order matching
   * vector order.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (!jList1.isSelectionEmpty()) {
      int index = jList1.getSelectedIndex();
      displayLineAttri( (ItemLine) _lineVector.elementAt(index));
      _delButton.setEnabled(true);
    }
    else {
      _delButton.setEnabled(false);
    }
  }

  public void stateChanged(ChangeEvent e) {
  }

  /**
   * Each check is separate, but a source matches at most one button, so only one handler runs per
   * event.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == cancelButton) {
      cancelButton_Clicked(e);
    }
    if (source == applyButton) {
      applyButton_Clicked(e);
    }
    if (source == okButton) {
      okButton_Clicked(e);
    }
    if (source == _addButton) {
      addButton_Clicked(e);
    }
    if (source == _delButton) {
      delButton_Clicked(e);
    }
    if (source == moveUpButton) {
      moveUpButton_Clicked(e);
    }
    if (source == moveDownButton) {
      moveDownButton_Clicked(e);
    }
  }

  /**
   * 添加数据源
   * @param e ActionEvent
   */
  void addButton_Clicked(ActionEvent e) {
    // Checks run in order: empty title, a space in title, keyword or domain, then a duplicate
    // title. For example, "A B" fails the space check, and "A" fails when a line titled "A"
    // already exists. Every failure shows the same warning and returns focus to the title.
    if (this._titleTF.getText().equals("")) {
      show_waring();
      _titleTF.requestFocus();
      return;
    }
    if (!check_space()) {
      show_waring();
      _titleTF.requestFocus();
      return;
    }

    if (!_lineVector.isEmpty()) {
      String tmpTitle = _titleTF.getText();
      for (int i = 0; i < _lineVector.size(); i++) {
        if (tmpTitle.equals( ( (ItemLine) _lineVector.get(i)).getTitle())) {
          show_waring();
          _titleTF.requestFocus();
          return;
        }
      }
    }

    // A new line is built with all-zero constructor arguments, then filled from the form before
    // being appended.
    ItemLine line = new ItemLine(0, 0, 0, 0);
    setLineAttri(line);
    _lineVector.add(line);
    populateList(_lineVector);
    populateCombo(_lineVector);
    set_TF_null();

    // set_TF_null clears the title without a key release, so Add must be disabled here. The source
    // combos are locked so later lines keep the same database, system and Bob selection.
    _addButton.setEnabled(false);
    dataPanel._database.setEnabled(false);
    dataPanel.getSysComboBox().setEnabled(false);
    dataPanel.getBobComboBox().setEnabled(false);
  }

  /**
   * 删除数据源
   * @param e ActionEvent
   */
  void delButton_Clicked(ActionEvent e) {
    // The second isSelectionEmpty test always passes after this early return.
    if (jList1.isSelectionEmpty()) {
      show_waring_del();
      return;
    }
    if (!jList1.isSelectionEmpty()) {
      int idx = jList1.getSelectedIndex();
      ( (ItemLine) _lineVector.elementAt(idx)).delete();
      _lineVector.removeElementAt(idx);
      populateList(_lineVector);
      populateCombo(_lineVector);
    }

    // Removing the last line unlocks the source combos that addButton_Clicked locked.
    if (_lineVector.isEmpty()) {
      _delButton.setEnabled(false);
      dataPanel._database.setEnabled(true);
      dataPanel.getSysComboBox().setEnabled(true);
      dataPanel.getBobComboBox().setEnabled(true);
    }
    set_TF_null();
  }

  /**
   * 上移数据源
   * @param e ActionEvent
   */
  void moveUpButton_Clicked(ActionEvent e) {
    // Swaps the selected line with the one above. For example, with row 2 selected, the line is
    // removed and reinserted at 1, the widgets are rebuilt, and row 1 is reselected. Row 0 or no
    // selection (-1) does nothing.
    int tmpSel = jList1.getSelectedIndex();
    // 如果为空或者已经在最上面，返回
    if (tmpSel == -1 || tmpSel == 0) {
      return;
    }
    else {
      Object x = _lineVector.remove(tmpSel);
      _lineVector.add(tmpSel - 1, x);
      populateList(_lineVector);
      populateCombo(_lineVector);
      jList1.setSelectedIndex(tmpSel - 1);
    }
  }

  /**
   * 下移数据源
   * @param e ActionEvent
   */
  void moveDownButton_Clicked(ActionEvent e) {
    // Mirror of moving up; the last row, index size-1, cannot move further down.
    int tmpSel = jList1.getSelectedIndex();
    // 如果为空或者已经在最下面，返回
    if (tmpSel == -1 || tmpSel == _lineVector.size() - 1) {
      return;
    }
    else {
      Object x = _lineVector.remove(tmpSel);
      _lineVector.add(tmpSel + 1, x);
      populateList(_lineVector);
      populateCombo(_lineVector);
      jList1.setSelectedIndex(tmpSel + 1);
    }
  }

  /**
   * Same cleanup as closing the window: an identity left with no lines is deleted and the
   * selection cleared before redrawing.
   */
  void cancelButton_Clicked(ActionEvent e) {
    dispose();
    if (_lineVector.isEmpty()) {
      _itemIdentity.delete();
      Globals.getEditor().getSelectionManager().setCurrentSelection(null);
    }
    Globals.redraw();
  }

  void add_to_editor() {
    if (_lineVector == null) {
      return;
    }
    // Every ItemLine already in the layer is removed, not only those of this identity.
    ArrayList al = Globals.getEditor().getLayerManager().
        getLayerItem().getContent();
    for (int i = 0; i < al.size(); i++) {
      Item it = (Item) al.get(i);
      if (it instanceof ItemLine) {
        it.delete();
        al.remove(it);
        // Steps back after removing so the element shifted into slot i is still checked. For
        // example, with [L1, L2], removing L1 at 0 makes i -1, and the next pass checks L2 at 0.
        i--;
      }
    }

    // Writes the edited vector back to the identity, then builds a new DBlinkage.
    _itemIdentity.setVector(_lineVector);
    syrilia.dynamic.
        DBlinkage DBlk = new syrilia.dynamic.DBlinkage();

    if ( (DBlk.getDBRecordlinkageList() == null)) {
      DBlk.set_DBRecordlinkageList(new java.util.Vector());
    }
    ListIterator li = _lineVector.listIterator();
    while (li.hasNext()) {
      ItemLine l = (ItemLine) li.next();
      l.setItemCurve(_itemCurve);
      Globals.getEditor().add(l);
      // Each line gets the shared curve, is added to the editor and gets its own record linkage.
      // Since setDBName runs once per line, the linkage ends up with the last line's database
      // name.
      addDBRecordlinkage( DBlk, l);

    }

    Globals.getEditor().setDBlinkage(DBlk);
    Globals.getEditor().setItemVector(_lineVector);

  }

  /**
   * Palette listener that recolours the line at the combo's selected index, then redraws; it does
   * nothing while no curve was found.
   */
  class BL
      implements ActionListener {

    public void actionPerformed(ActionEvent ae) {
      if (_itemCurve == null) {
        return;
      }
      int pos = 0;
      pos = _lineCombo.getSelectedIndex();
      if (!_lineVector.isEmpty()) {
        ( (ItemLine) _lineVector.get(pos)).setLineColor(_lineColorPalette.
            getColor());
      }
      Globals.redraw();
    }
  }

  /**
   * Same recolouring as BL, triggered by the Apply button.
   */
  void applyButton_Clicked(ActionEvent e) {
    if (_itemCurve == null) {
      return;
    }
    int pos = 0;
    pos = _lineCombo.getSelectedIndex();
    if (!_lineVector.isEmpty()) {
      ( (ItemLine) _lineVector.get(pos)).setLineColor(_lineColorPalette.
          getColor());
    }

    Globals.redraw();
  }

  void okButton_Clicked(ActionEvent e) {
    // OK with no lines only shows a warning and keeps the dialog open.
    if (_lineVector.isEmpty()) {
      JOptionPane optionPane = new JOptionPane("警告：您没有定义数据源！");
      Toolkit.getDefaultToolkit().beep();
      JDialog dialog = optionPane.createDialog(this, "警告");
      dialog.show();
      return;
    }

    // After closing, the combo-selected line is recoloured and the curve is told how many lines it
    // now has.
    dispose();
    applyButton_Clicked(e);
    if (this._itemCurve != null) {
      this._itemCurve.set_item_size(this._lineVector.size());
    }

  }

  /**
   * Always returns the fixed 350x400 size.
   */
  public Dimension getPreferredSize() {
    return size;
  }

  /**
   * Builds one record linkage holding one field linkage from a line's data source. Both the Bob
   * name and the app name are taken from the line's app name.
   */
  private void addDBRecordlinkage(syrilia.dynamic.DBlinkage dbl, ItemLine
                                  l) {
    dbl.setDBName(l.getDatabaseName());
    syrilia.dynamic.DBRecordlinkage rl = new
        syrilia.dynamic.
        DBRecordlinkage();
    syrilia.dynamic.DBfieldlinkage fbl = new
        syrilia.dynamic.DBfieldlinkage();
    rl.setHostName(l.getHostName());
    rl.setSysName(l.getSysName());
    rl.setBobName(l.getAppName());
    rl.setAppName(l.getAppName());
    rl.setTableName(l.getTableName());
    rl.setKeywordFieldName(l.getKeywordName());
    fbl.setFieldName(l.getFieldName());

    rl.getDbFieldLinkage().addElement(fbl);
    dbl.getDBRecordlinkageList().addElement(rl);
  }

  void jList1_focusGained(FocusEvent e) {
  }

  void jList1_focusLost(FocusEvent e) {
  }

  void _titleTF_focusGained(FocusEvent e) {
  }

  void _titleTF_focusLost(FocusEvent e) {
  }

  void _titleTF_keyTyped(KeyEvent e) {
  }

  /**
   * Clears only the title, keyword and domain fields, leaving the database and table choices, then
   * returns focus to the title for the next entry.
   */
  public void set_TF_null() {
    this._titleTF.setText("");
    this._keyWordTF.setText("");
    this._domainTF.setText("");
    this._titleTF.requestFocus();
  }

  /**
   * Shared warning for all three validation failures in addButton_Clicked; it beeps and blocks
   * until dismissed.
   */
  public void show_waring() {
    JOptionPane optionPane = new JOptionPane("警告：数据源定义有错误，请重新定义！");
    Toolkit.getDefaultToolkit().beep();
    JDialog dialog = optionPane.createDialog(this, "警告");
    dialog.show();
  }

  /**
   *  检查是否有空格
   * @return boolean
   */
  public boolean check_space() {
    String s = null;
    int idx = -1;
    s = this._titleTF.getText();
    idx = s.indexOf(" ");
    if (idx >= 0) {
      return false;
    }
    s = null;
    idx = -1;
    s = this._keyWordTF.getText();
    idx = s.indexOf(" ");
    if (idx >= 0) {
      return false;
    }
    s = null;
    idx = -1;
    s = this._domainTF.getText();
    idx = s.indexOf(" ");
    if (idx >= 0) {
      return false;
    }
    return true;
  }

  /**
   * Warning for pressing Delete with no row selected.
   */
  public void show_waring_del() {
    JOptionPane optionPane = new JOptionPane("警告：您没有选定删除目标！");
    Toolkit.getDefaultToolkit().beep();
    JDialog dialog = optionPane.createDialog(this, "警告");
    dialog.show();
  }

  void okButton_actionPerformed(ActionEvent e) {
  }

  /**
   * Refreshes the table-name field through the link set in jbInit whenever the database choice
   * changes.
   */
  void DBTF_itemStateChanged(ItemEvent e) {
    this._dbTF.tableName.setTableName();
  }

  /**
   * Runs on every key release, so Add tracks the title field. For example, typing "A" enables it
   * and deleting back to empty disables it.
   */
  void titleTF_keyReleased(KeyEvent e) {
    if (! this._titleTF.getText().equals("")) {
      this._addButton.setEnabled(true);
    }
    else {
      this._addButton.setEnabled(false);
    }
  }

  /**
   * Locks the database, system and Bob combos when the identity opens with existing lines, as
   * addButton_Clicked does after the first add.
   */
  private void setSomeComboxEnable() {
    if (! this._lineVector.isEmpty()) {
      dataPanel._database.setEnabled(false);
      dataPanel.getSysComboBox().setEnabled(false);
      dataPanel.getBobComboBox().setEnabled(false);
    }
  }
}
