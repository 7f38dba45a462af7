/*
 * Lets the user add, modify and remove picture shortcuts against a cloned list from the manager,
 * and records each change for later. The table model reads its rows straight from that list. Each
 * button handler changes the list, appends an operation record to editList and fires the matching
 * table event. commit replays the records in the order they were made against a data client, then
 * has the manager reload.
 */
package syrilia.browser.ui;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import syrilia.PicGlobals;
import syrilia.browser.PictureKeymap;
import syrilia.browser.manager.BrowserKeymapManager;

import support.DataClient;

/**
 * 画面快捷键管理面板.此类用于管理画面快捷键.
 * @see syrilia.browser.ui.PictureKeymapEditDialog
 * @see syrilia.util.FileInfo
 */
class PictureKeymapMgrPanel
    extends JPanel
    implements ActionListener {

  private BrowserKeymapManager keymapManager = null;
  /**
   * Holds the rows the table shows. Add and remove change this list, not the manager's list.
   */
  private ArrayList clonedPicKeymapList = null;
  private PicKeymapTableModel picKeymapTablemodel = new PicKeymapTableModel();
  public JTable picKeymapTable = null;

  private JScrollPane scrollPane = null;
  private JButton addBtn = new JButton("添加");
  private JButton modifyBtn = new JButton("修改");
  private JButton removeBtn = new JButton("删除");

  /** 此List中的元素类型均为Object[]实例,Object[]实例的
   * Object[0]表示编辑类型（修改、删除、添加）,编辑类型是
   * String实例的对象。object[1]表示PictureKeymap实例*/
  private ArrayList editList = new ArrayList();

  //构造函数和初始化方法
  public PictureKeymapMgrPanel(BrowserKeymapManager keymapManager) {
    super(new BorderLayout(10, 0));
    this.keymapManager = keymapManager;
    this.clonedPicKeymapList = this.keymapManager.clonePictureKeymapList();

    this.picKeymapTable = new JTable(this.picKeymapTablemodel);
    this.picKeymapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.scrollPane = new JScrollPane(this.picKeymapTable);

    //设置界面
    this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    Box buttonBox = new Box(BoxLayout.Y_AXIS);
    buttonBox.add(this.addBtn);
    buttonBox.add(this.modifyBtn);
    buttonBox.add(this.removeBtn);
    this.add(this.scrollPane, BorderLayout.CENTER);
    this.add(buttonBox, BorderLayout.EAST);

    //添加监听
    this.addListeners();
  }

  /**
   * 添加各种监听方法
   */
  private void addListeners() {
    this.addBtn.addActionListener(this);
    this.modifyBtn.addActionListener(this);
    this.removeBtn.addActionListener(this);
  }

  /**
   * 实现自ActionListener接口的actionPerformed方法
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.addBtn) {
      this.add();
    }
    else if (e.getSource() == this.modifyBtn) {
      this.modify();
    }
    else if (e.getSource() == this.removeBtn) {
      this.remove();
    }
  }

  /**
   * 当添加按钮被点击时进行添加操作
   */
  private void add() {
    // The table is passed so that the edit dialog can reject a key stroke already shown in the
    // table's shortcut column.
    PictureKeymap keymap = PictureKeymapEditDialog.showKeymapEditDialog(this,
        new PictureKeymap(), picKeymapTable);
    if (keymap != null) {
      // The size before appending is the new row's index. For example, with 3 rows the keymap
      // lands at index 3, and rows 3 to 3 are reported as inserted.
      int lastRowIndex = this.clonedPicKeymapList.size();
      this.clonedPicKeymapList.add(keymap);
      //编辑类型和画面快捷键
      this.editList.add(new Object[] {
                        "add", keymap});
      this.picKeymapTablemodel.fireTableRowsInserted(lastRowIndex, lastRowIndex);
    }
  }

  /**
   * 当修改按钮被点击时进行修改操作
   */
  private void modify() {
    int selectedRow = this.picKeymapTable.getSelectedRow();
    if (selectedRow == -1) {
      return;
    }
    // The selected keymap itself goes to the dialog, which writes the inputs into it on OK. The
    // list entry is therefore already updated, and only an update event is needed.
    PictureKeymap keymap = PictureKeymapEditDialog.showKeymapEditDialog(this,
        (PictureKeymap) this.clonedPicKeymapList.get(selectedRow), picKeymapTable);
    if (keymap != null) {
      this.editList.add(new Object[] {
                        "modify", keymap});
      this.picKeymapTablemodel.fireTableRowsUpdated(selectedRow, selectedRow);
    }
  }

  /**
   * 当删除按钮被点击时进行删除操作
   */
  private void remove() {
    int selectedRow = this.picKeymapTable.getSelectedRow();
    if (selectedRow == -1) {
      return;
    }
    // The removed keymap object is kept in the record so that commit can call delete on it.
    PictureKeymap keymap= (PictureKeymap) this.clonedPicKeymapList.remove(
        selectedRow);
    this.editList.add(new Object[] {
                      "remove", keymap});
    this.picKeymapTablemodel.fireTableRowsDeleted(selectedRow, selectedRow);
  }

  /**
   * 提交快捷键编辑操作
   * @throws MidLayerAccessException
   */
  public void commit() throws MidLayerAccessException {
    // If any create, update or delete throws, the remaining records are not sent,
    // reloadPictureKeymap is not reached and the exception passes to the caller.
    DataClient client = PicGlobals.getLinuxSocket();
    for (int i = 0; i < this.editList.size(); i++) {
      Object[] editObjs = (Object[]) this.editList.get(i);
      if (editObjs[0].equals("add")) {
        PictureKeymap keymap = (PictureKeymap) editObjs[1];
        keymap.create(client);
      }
      else if (editObjs[0].equals("modify")) {
        PictureKeymap keymap = (PictureKeymap) editObjs[1];
        keymap.update(client);
      }
      else if (editObjs[0].equals("remove")) {
        PictureKeymap keymap = (PictureKeymap) editObjs[1];
        keymap.delete(client);
      }
    }
    this.keymapManager.reloadPictureKeymap();
  }

  /**
   * 画面快捷键表格模型
   */
  class PicKeymapTableModel
      extends AbstractTableModel {
    //列的数目
    public int getColumnCount() {
      return 3;
    }

    //行的数目
    public int getRowCount() {
      return PictureKeymapMgrPanel.this.clonedPicKeymapList.size();
    }

    //列是否可编辑
    public boolean isCellEditable(int row, int col) {
      return false;
    }

    //列名
    public String getColumnName(int column) {
      switch (column) {
        case 0:
          return "画面文件";
        case 1:
          return "画面别名";
        case 2:
          return "快捷键";
        default:
          return null;
      }
    }

    //取得数据值
    public Object getValueAt(int row, int col) {
      PictureKeymap keymap = (PictureKeymap) PictureKeymapMgrPanel.this.
          clonedPicKeymapList.get(row);
      // A null entry in the list yields an empty row rather than an exception.
      if (keymap == null) {
        return null;
      }
      else {
        switch (col) {
          case 0:
            // Column 0 returns the FileInfo object itself, so the table's default renderer shows
            // its toString text.
            return keymap.getFileInfo();
          case 1:
            return keymap.getPictureAlias();
          case 2:
            return PictureKeymap.getTextOfKeyStroke(keymap.getKeyStroke());
          default:
            return null;
        }
      }
    }
  }
}
