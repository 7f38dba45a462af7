/*
 * Holds one radar data item: its data-source names, value range, reverse flag, margin and up to
 * six limits. Painting and the data set are handed to an ItemNewRadarView, which must be attached
 * through setItemRadarView before setData, paint, getDataSet or setDataSet are used.
 * setData(double) passes the value to the view and, if any limits exist, classifies it against the
 * upper and lower limits, records an over-limit flag and color, then hands this item back to the
 * view. All limits live in one vector, and the order in which the setters are called decides which
 * slot each limit takes.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import syrilia.meta.mef.radar.RadarDataSet;
import syrilia.meta.ui.Limit;

/**
 * 雷达
 *
 */
public class ItemNewRadar extends ItemInfo implements Cloneable, Serializable {
    private static final long serialVersionUID = -5906223161571746232L;

    public static final int METERWIDTH = 30; // 仪表媒介信息图元默认最小宽度

    private String _databaseName; // 所连接的数据库名称

    private String _tableName; // 所选择的数据库表名

    private String _keywordName; // 数据库表中的某一指标

    private String _fieldName; // 该指标下的具体字段

    protected String _meterTitle = ""; // 媒介信息标题

    private ItemNewRadarView _itemRadarView; // 雷达媒介信息视图

    private double margin=0.2;// 雷达图数据的边界最大值乘以这个值,得到雷达图数据半径的边界 默认是0.2
    /**
     * 媒介信息默认的范围限制
     */
    private Vector<Limit> allLimits = new Vector<Limit>(4);

    // 当前值是否处于超限状态
    private boolean isLimit = false;

    /**
     * Stays red until setLimitStatus records a limit's color. Returning to normal clears only
     * isLimit, so the last recorded color remains here.
     */
    private Color limitColor = Color.RED;
    
    //指针是否要反向转动
    private boolean reverseValue;

    //数据值域上限
    private double valueUpperRange;

    //数据值域下限
    private double valueLowwerRange;
    

    /**
     * 指针是否要反向转动
     * @return
     */
    public boolean isReverseValue() {
		return reverseValue;
	}

	public void setReverseValue(boolean reverseValue) {
		this.reverseValue = reverseValue;
	}

	public double getValueUpperRange() {
		return valueUpperRange;
	}

	public void setValueUpperRange(double valueUpperRange) {
		this.valueUpperRange = valueUpperRange;
	}

	public double getValueLowwerRange() {
		return valueLowwerRange;
	}

	public void setValueLowwerRange(double valueLowwerRange) {
		this.valueLowwerRange = valueLowwerRange;
	}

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

    public void setItemRadarView(ItemNewRadarView irv) {
        this._itemRadarView = irv;
    }

    /**
     * 构造方法
     * 
     * @param x
     *            X坐标
     * @param y
     *            Y坐标
     * @param w
     *            宽度
     * @param h
     *            高度
     */
    public ItemNewRadar(int x, int y, int w, int h) {
        super(x, y, w, h);
    }

    /**
     * 设置媒介信息图元的数据值
     * 
     * @param value
     *            数据项值
     */
    public void setData(int value) {
        // Only forwards the value to the view and leaves the over-limit state untouched, unlike
        // setData(double).
        _itemRadarView.modifyItemValue(ItemNewRadar.this, value);
    }

    /**
     * 设置数据值,有限界时同时更新超限状态
     * 
     * @param value
     */
    public void setData(double value) {
        // 设置当前值
        _itemRadarView.modifyItemValue(ItemNewRadar.this, value);
        // With no limits, the value is shown without limit handling and isLimit keeps whatever it
        // held before.
        if (getAllLimits() == null || getAllLimits().size() == 0) {
            return;
        }

        // 设置当前超限状态
        setLimitStatus(value);

        // Runs after setLimitStatus, so this item's isLimit and limitColor already reflect the new
        // value when it is handed to the view.
        _itemRadarView.modifyItemLimit(ItemNewRadar.this);

    }

    /**
     * 通过值域范围，设置发生该值时的超限状态及颜色
     * 
     * @param value
     *            值
     */
    public void setLimitStatus(double value) {
        // 如果有限界上限,取出限界值
        if (allLimits != null && allLimits.size() > 0) {
            // Past the size check slots 0 to 3 are read, and slots 1 to 3 count as absent when
            // missing; slots 4 and 5 are never consulted here.
            int limitNum = 0; // 超限级别, 0表示正常
            Color color = null; // 返回该颜色
            // 限界个数及设置如下：
            // 0,1超(严重),1,2超(轻度)
            // 2,3超(轻度),3,4超(严重)
            // 如果是在超限边界(包括)上,或者在其外
            // 与上限比较
            limitNum = getUpStatus(value);
            // Lower limits are consulted only when no upper limit is crossed, so if both would
            // match, the upper result is kept.
            if (limitNum == 0) {
                // 与下限比较
                limitNum = getLowStatus(value);
            }
            // 在超限边界上,或者在其外
            if (limitNum != 0) {
                // Codes 1 and 2 come from getUpStatus and codes 3 and 4 from getLowStatus, and
                // each code reads the color of the limit in the matching slot.
                if (limitNum == 1) {
                    color = getUpLimit1().getColor(); // 上超限1
                } else if (limitNum == 2) {
                    color = getUpLimit2().getColor(); // 上超限2
                } else if (limitNum == 3) {
                    color = getLowLimit1().getColor();// 下超限1
                } else if (limitNum == 4) {
                    color = getLowLimit2().getColor();// 下超限2
                }
                // 超限
                if (color != null) {
                    // A crossed limit whose color is null leaves both isLimit and limitColor as
                    // they were before.
                    setLimit(true);
                    setLimitColor(color);
                }
            } else { // 正常
                // 非超限时，恢复
                setLimit(false);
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
                // With only upper limit 1 set, e.g. at 80, every value from 80 up returns 1,
                // because the boundary itself counts as crossed.
                if (value >= up1.getValue()) { // 超限边界上或超限边界外
                    num = 1; // 上超限标志
                }
                // ... 有上限2
            } else {
                up1 = getUpLimit1();
                up2 = getUpLimit2();
                // With upper limits 80 and 90, a value of 85 gives 1, 90 and above give 2, and 79
                // gives 0.
                if (value >= up1.getValue() && value < up2.getValue()) {
                    // 超限1边界上或超限1边界外(不在超限2边界上或超限2边界外)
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
                // Lower limits mirror the upper ones using <=, so a single lower limit at 20
                // returns 3 for 20 and below.
                if (value <= low1.getValue()) { // 超限边界上或超限边界外
                    num = 3; // 下超限标志
                }
                // ... 有下限2
            } else {
                low1 = getLowLimit1();
                low2 = getLowLimit2();
                // With lower limits 20 and 10, a value of 15 gives 3, 10 and below give 4, and 21
                // gives 0.
                if (value <= low1.getValue() && value > low2.getValue()) {
                    // 超限1边界上或超限1边界外(不在超限2边界上或超限2边界外)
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
        _itemRadarView.paint(g);
    }

    public Object clone(Editor editor) {
        Object tmp = null;
        ItemNewRadar obj = (ItemNewRadar) super.clone(editor);
        // 克隆成员
        ArrayList canvList = editor.getLayerManager().getLayerItem().getContent();
        // Takes a copy of this radar's own view from the current layer's content; if it is not
        // found the field stays as super.clone left it.
        for (int i = 0; i < canvList.size(); i++) {
            // Matches by identity, so only this item's own view instance is cloned with the same
            // editor and given to the copy. If the view is not found in the current layer, the
            // copy keeps the view that super.clone left.
            if (canvList.get(i) instanceof ItemNewRadarView && canvList.get(i) == _itemRadarView) {
                tmp = canvList.get(i);
                tmp = ((ItemNewRadarView) tmp).clone(editor);
                obj._itemRadarView = (ItemNewRadarView) tmp;
                break;
            }
        }

        return obj;
    }

    public boolean hit(Rectangle r) {
        return false;
    }

    public Limit getUpLimit1() {
        if (allLimits != null) {
            // Reads slot 0 with no size check, so at least one limit must be stored, since
            // Vector.get throws ArrayIndexOutOfBoundsException on an empty vector. setLimitStatus
            // calls this only after its own size check.
            return allLimits.get(0);
        }
        return null;
    }

    public Limit getUpLimit2() {
        // Slots 1 to 3 read as absent when missing, so a single stored limit acts as upper limit 1
        // only.
        if (allLimits != null && allLimits.size() > 1) {
            return allLimits.get(1);
        }
        return null;
    }

    public Limit getLowLimit1() {
        if (allLimits != null && allLimits.size() > 2) {
            return allLimits.get(2);
        }
        return null;
    }

    public Limit getLowLimit2() {
        if (allLimits != null && allLimits.size() > 3) {
            return allLimits.get(3);
        }
        return null;
    }
    public Limit getUpLimit() {
        if (allLimits != null) {
            // Slot 4 requires at least five stored limits; with fewer, Vector.get throws.
            return allLimits.get(4);
        }
        return null;
    }
    public Limit getLowLimit() {
        if (allLimits != null) {
            // Slot 5 requires all six limits to be stored; with fewer, Vector.get throws.
            return allLimits.get(5);
        }
        return null;
    }
    public void setUpLimit1(Limit limit) {
        // Each limit setter appends, so a limit's slot equals the number of limits stored before
        // it. Calling setUpLimit1, setUpLimit2, setDownLimit1, setDownLimit2, setUpLimit and
        // setDownLimit in that order fills slots 0 to 5 to match the getters.
        this.allLimits.add(limit);
    }

    public void setUpLimit2(Limit limit) {
        this.allLimits.add(limit);
    }

    public void setDownLimit1(Limit limit) {
        this.allLimits.add(limit);
    }

    public void setDownLimit2(Limit limit) {
        this.allLimits.add(limit);
    }
    public void setUpLimit(Limit limit) {
        this.allLimits.add(limit);
    }

    public void setDownLimit(Limit limit) {
        this.allLimits.add(limit);
    }
    public Vector<Limit> getAllLimits() {
        return allLimits;
    }

    public boolean isLimit() {
        return isLimit;
    }

    public void setLimit(boolean isLimit) {
        this.isLimit = isLimit;
    }

    public Color getLimitColor() {
        return limitColor;
    }

    public void setLimitColor(Color limitColor) {
        this.limitColor = limitColor;
    }

	public double getMargin() {
		return margin;
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public RadarDataSet getDataSet() {
		// Both data-set methods go straight to the view, so the view must be attached before
		// either is called.
		return _itemRadarView.getDataSet();
	}

	public void setDataSet(RadarDataSet dataSet) {
		this._itemRadarView.setDataSet(dataSet);
	}
	
}
