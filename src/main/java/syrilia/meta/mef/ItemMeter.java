package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import syrilia.meta.ui.Limit;
import syrilia.meta.ui.ReadData;

/**
 * 仪表
 */
public class ItemMeter extends ItemInfo implements Cloneable, Serializable {
    private static final long serialVersionUID = 991010029339333L;

    /**
     * Integer division evaluated once when the class loads: an interval of 1000 gives a step of
     * 10, and any interval under 100 gives 0.
     */
    public static int step = ReadData.interval / 100;// 锯齿状仪表的步长

    String Title; // 媒介信息标题, 刻度范围

    public int _type; // 仪表版式

    public int value = 0; // 默认数据项值

    public static final int METERWIDTH = 30; // 仪表媒介信息图元默认最小宽度

    private String _databaseName; // 所连接的数据库名称

    private String _tableName; // 所选择的数据库表名

    private String _keywordName; // 数据库表中的某一指标

    private String _fieldName; // 该指标下的具体字段

    protected String _meterTitle = ""; // 媒介信息标题

    private ItemMeterView _itemMeterView; // 仪表媒介信息视图

    /**
     * 仪表媒介信息默认的范围限制
     */
    private Vector<Limit> allLimits = new Vector<Limit>(4);

    public void setDatabaseName(String DN) {
        _databaseName = DN;
    }

    public String getDatabaseName() {
        return _databaseName;
    }

    public void setTableName(String TN) {
        _tableName = TN;
    }

    public String getTableName() {
        return _tableName;
    }

    public void setKeywordName(String KN) {
        _keywordName = KN;
    }

    public String getKeywordName() {
        return _keywordName;
    }

    public void setFieldName(String FN) {
        _fieldName = FN;
    }

    public String getFieldName() {
        return _fieldName;
    }

    public void setItemMeterView(ItemMeterView ima) {
        this._itemMeterView = ima;
    }

    /**
     * 构造方法
     *
     * @param x
     *             X坐标
     * @param y
     *             Y坐标
     * @param w
     *             宽度
     * @param h
     *             高度
     */
    public ItemMeter(int x, int y, int w, int h) {
        super(x, y, w, h);
        // The layout comes from the editor when the meter is built; later changes to that editor
        // option do not reach meters that already exist.
        _type = Globals.getEditor().getViewOption(); // 仪表版式设定
    }

    /**
     * 设置媒介信息图元的数据值
     *
     * @param value
     *             数据项值
     */
    public void setData(int value) {
        // Updates the shown value only; unlike the double overload it leaves the sector colors as
        // they are. The view must be set with setItemMeterView first.
        _itemMeterView.setCurrentShowValue(value);
    }

    public void setData(double value) {
        // 设置当前值
        _itemMeterView.setCurrentShowValue(value);
        // 设置当前弧形背景颜色
        setLimitColor(value);
    }

    /**
     * 通过值域范围，设置发生该值时限界范围内的扇形颜色
     *
     * @param value
     *             值
     */
    public void setLimitColor(double value) {
        // 如果有限界上限,取出限界值
        if (allLimits != null && allLimits.size() > 0) {
            // Past the size check all four slots are read; a slot that was never set reads as null.
            int limitNum = 0; // 超限级别, 0表示正常
            Color color = null; // 返回该颜色
            // 限界个数及设置如下：
            // 0,1超(严重),1,2超(轻度)
            // 2,3超(轻度),3,4超(严重)
            // 如果是在超限边界(包括)上,或者在其外
            // 与上限比较
            limitNum = getUpStatus(value);
            // Lower limits are checked only when no upper limit is breached, so the upper status
            // wins if the ranges overlap.
            if (limitNum == 0) {
                // 与下限比较
                limitNum = getLowStatus(value);
            }
            // 在超限边界上,或者在其外
            if (limitNum != 0) {
                if (limitNum == 1) {
                    color = getUpLimit1().getColor(); // 上超限1
                } else if (limitNum == 2) {
                    color = getUpLimit2().getColor(); // 上超限2
                } else if (limitNum == 3) {
                    color = getLowLimit1().getColor(); // 下超限1
                } else if (limitNum == 4) {
                    color = getLowLimit2().getColor(); // 下超限2
                }
                if (color != null) {
                    Vector sectorParts = _itemMeterView.getSectorAllPartsVector(); // 画面上当前显示的扇形1,2,3...的向量
                    for (int i = 0; i < sectorParts.size(); i++) {
                        Vector parts = (Vector)sectorParts.get(i); // 取出当前扇形
                        // Slot 2 of each sector part holds its color, so every part needs at least
                        // three elements. Only the current vector is changed; the backup keeps the
                        // original colors.
                        parts.remove(2); // 删除原颜色
                        parts.add(2, color); // 增加新颜色
                    }
                }
            } else {
                // 正常时恢复原扇形
                if (_itemMeterView.getSectorAllPartsVectorbak() != null) {
                    Vector newVector = new Vector();
                    for (int i = 0; i < _itemMeterView.getSectorAllPartsVectorbak().size(); i++) {
                        // Each inner Vector is cloned so that a later color swap at slot 2 changes
                        // the copy, not the backup; Vector.clone is shallow, so the other elements
                        // stay shared.
                        Vector vec = (Vector)((Vector)_itemMeterView.getSectorAllPartsVectorbak().get(i)).clone();
                        newVector.add(vec);
                    }
                    _itemMeterView.setSectorAllPartsVector(newVector);
                }
            }
        }
    }

    /**
     * 取得上超限状态
     *
     * @param value
     * @return 0 正常, 1 上超限1, 2 上超限2
     */
    public int getUpStatus(double value) {
        Limit up1 = null; // 上控制线1
        Limit up2 = null; // 上控制线2
        int num = 0;
        // 如果有上限1,取出上限1值
        if (getUpLimit1() != null) {
            // 如果没有上限2
            if (getUpLimit2() == null) {
                // 判断该值是否在超限边界上,或者在其外
                up1 = getUpLimit1();
                if (value >= up1.getValue()) { // 超限边界上或超限边界外
                    num = 1; // 上超限标志
                }
                // ... 有上限2
            } else {
                up1 = getUpLimit1();
                up2 = getUpLimit2();
                // Both bounds are inclusive. With upper 1 at 80 and upper 2 at 90: 79.9 gives 0,
                // 80 and 89 give 1, 90 and above give 2.
                if (value >= up1.getValue() && value < up2.getValue()) { // 超限1边界上或超限1边界外(不在超限2边界上或超限2边界外)
                    num = 1;
                }
                if (value >= up2.getValue()) { // 超限2边界上或超限2边界外
                    num = 2;
                }
            }
        }
        return num;
    }

    /**
     * 取得下超限状态
     *
     * @param value
     * @return 0 正常, 3 下超限1, 4 下超限2
     */
    public int getLowStatus(double value) {
        Limit low1 = null; // 下控制线1
        Limit low2 = null; // 下控制线2
        int num = 0;
        // 如果有下限1,取出下限1值,与之比较
        if (getLowLimit1() != null) {
            // 如果没有下限2
            if (getLowLimit2() == null) {
                // 判断是否在下超限边界上,或者在其外
                low1 = getLowLimit1();
                if (value <= low1.getValue()) { // 超限边界上或超限边界外
                    num = 3; // 下超限标志
                }
                // ... 有下限2
            } else {
                low1 = getLowLimit1();
                low2 = getLowLimit2();
                // With lower 1 at 20 and lower 2 at 10: 20.1 gives 0, 20 and 11 give 3, 10 and
                // below give 4.
                if (value <= low1.getValue() && value > low2.getValue()) { // 超限边界上或超限边界外
                    num = 3;
                }
                if (value <= low2.getValue()) { // 超限边界上
                    num = 4;
                }
            }
        }
        return num;
    }

    /**
     * @see syrilia.meta.mef.ItemInfo#paint(Graphics)
     */
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        // Sectors are filled first so the pointer is drawn on top of them.
        _itemMeterView.fillSectorArea(g2d);
        _itemMeterView.paintPointer(g2d);
    }

    public Object clone(Editor editor) {
        Object tmp = null;
        ItemMeter obj = (ItemMeter)super.clone(editor);
        // 克隆成员
        ArrayList canvList = editor.getLayerManager().getLayerItem().getContent();
        // Takes a copy of this meter's own ItemMeterView from the current layer's content; if it
        // is not found the field stays as super.clone left it.
        for (int i = 0; i < canvList.size(); i++) {
            if (canvList.get(i) instanceof ItemMeterView && canvList.get(i) == _itemMeterView) {
                tmp = canvList.get(i);
                tmp = ((ItemMeterView)tmp).clone(editor);
                obj._itemMeterView = (ItemMeterView)tmp;
                break;
            }
        }
        return obj;
    }

    public boolean hit(Rectangle r) {
        // Always false, so a selection rectangle never picks up a meter on its own.
        return false;
    }

    public Limit getUpLimit1() {
        if (allLimits != null) {
            // A null vector or a missing slot yields null. Slot 0 holds upper limit 1.
            return allLimits.size() > 0 ? allLimits.get(0) : null;
        }
        return null;
    }

    public Limit getUpLimit2() {
        if (allLimits != null) {
            return allLimits.size() > 1 ? allLimits.get(1) : null;
        }
        return null;
    }

    public Limit getLowLimit1() {
        if (allLimits != null) {
            return allLimits.size() > 2 ? allLimits.get(2) : null;
        }
        return null;
    }

    public Limit getLowLimit2() {
        if (allLimits != null) {
            return allLimits.size() > 3 ? allLimits.get(3) : null;
        }
        return null;
    }

    /**
     * Each setter fills its own slot, whatever the call order: slot 0 (upper 1), 1 (upper 2),
     * 2 (lower 1), 3 (lower 2).
     */
    public void setUpLimit1(Limit limit) {
        putLimit(0, limit);
    }

    public void setUpLimit2(Limit limit) {
        putLimit(1, limit);
    }

    public void setDownLimit1(Limit limit) {
        putLimit(2, limit);
    }

    public void setDownLimit2(Limit limit) {
        putLimit(3, limit);
    }

    private void putLimit(int slot, Limit limit) {
        if (this.allLimits.size() < 4) {
            this.allLimits.setSize(4);
        }
        this.allLimits.set(slot, limit);
    }

    public Vector<Limit> getAllLimits() {
        return allLimits;
    }
}
