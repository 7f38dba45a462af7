/*
 * Holds a horizontal dial's data-source names (database, table, keyword, field) and its title, and
 * passes every value update and paint to a linked ItemHDialView. setItemHDialView must be called
 * before setData or paint, because both call the view directly. Cloning gives the copy its own
 * view instead of sharing this one.
 */
package syrilia.meta.mef;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 水平位置上的仪表
 */
public class ItemHDial extends ItemInfo implements Cloneable, Serializable {
	
	private static final long serialVersionUID = 991010029339333L;

  public static final int METERWIDTH = 30;

  // to store separately
  private String _databaseName;
  private String _tableName;
  private String _keywordName;
  private String _fieldName;
  /**
   * The title is empty by default rather than null.
   */
  protected String _meterTitle = "";

  public void setDatabaseName(String name) {
    _databaseName = name;
  }

  public String getDatabaseName() {
    return _databaseName;
  }

  public void setTableName(String name) {
    _tableName = name;
  }

  public String getTableName() {
    return _tableName;
  }

  public void setKeywordName(String name) {
    _keywordName = name;
  }

  public String getKeywordName() {
    return _keywordName;
  }

  public void setFieldName(String name) {
    _fieldName = name;
  }

  public String getFieldName() {
    return _fieldName;
  }
  private ItemHDialView _itemHDialView;

  public void setItemHDialView(ItemHDialView itemHDialView) {
    _itemHDialView = itemHDialView;
  }

  public ItemHDial(int x, int y, int w, int h) {
    super(x, y, w, h);
  }

  // set current value into object;
  public void setData(int value) {
    _itemHDialView.setCurrentShowValue(value);
  }
  
  public void setData(double value) {
	    _itemHDialView.setCurrentShowValue(value);
	  }
  
  public void paint(Graphics g) {
    _itemHDialView.paint(g);
  }
  
  public Object clone(Editor editor) {
    ItemHDial obj = null;
    Object itm = null;
    obj = (ItemHDial) super.clone(editor);

    // The clone gets a clone of this dial's own ItemHDialView, looked up in the bottom layer.
    // If it is not found there, the view is cloned directly.
    ArrayList items = editor.getLayerManager().getLayerItem().getContent();//克隆只处理了底面层
    for (int i = 0; i < items.size(); i++) {
      itm = items.get(i);
      if (itm instanceof ItemHDialView && itm == _itemHDialView) {
        obj._itemHDialView = (ItemHDialView) ((ItemHDialView) itm).clone(editor);
        break;
      }
    }
    // This test is true only while the clone still points at this dial's view, so a view already
    // replaced by the loop is not cloned a second time.
    if (_itemHDialView != null && obj._itemHDialView == _itemHDialView) {
      obj._itemHDialView = (ItemHDialView) _itemHDialView.clone(editor);
    }
    return obj;
  }
  
  /**
   * Never reports an intersection, whatever rectangle is given.
   */
  public boolean hit(Rectangle r) {
    return false;
  }
}
