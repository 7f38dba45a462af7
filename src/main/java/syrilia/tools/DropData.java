/*
 * Parses a drag payload string, split on "$", into six base fields followed by bay id and bay name
 * pairs, and exposes them through getters. The constructor runs init, which tokenizes the string,
 * sets isBay when there are more than six tokens, and fills the fields. An exception at any step
 * leaves isValid false. A nested modal dialog can show the parsed fields as a two-column table. A
 * static helper applies a bit test to a numeric bay name.
 */
package syrilia.tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * 托拽内容处理类
 * 托拽内容格式: ID$调度号$电压等级$厂站编号$表名称$设备类型[$间隔编号$间隔名称...]
 */
public class DropData
{
    /**
     * 托拽信息的分隔符
     */
    private final String SEP = "$";
    /**
     * 托拽信息的基本字段数(ID+调度号+电压等级+厂站编号+表名称+设备类型)
     */
    private final int MINLEN = 6;
    /**
     * 托拽采集来的数据
     */
    private String data = null;
    /**
     * 托拽采集数据拆分处理后的列表
     */
    private ArrayList dataList = new ArrayList();
    /**
     * ID
     */
    private String id = null;
    /**
     * 调度号
     */
    private String dispatchNumber = null;
    /**
     * 电压等级
     */
    private int kv = 0;
    /**
     * 厂站编号
     */
    private String stid = null;
    /**
     * 表名称
     */
    private String tbname = null;
    /**
     * 间隔编号和间隔名称组成的哈希表
     */
    private Hashtable bayht = new Hashtable();
    /**
     * 解析数据是否有效
     */
    private boolean isValid = false;
    /**
     * 托拽内容是否是间隔(或母线)
     */
    private boolean isBay = false;
    /**
     * Takes the sixth token. It stays null if parsing fails before that token is reached.
     */
    private String eqpType = null;// 托拽元件的设备类型

    /**
     * 构造方法
     * @param data
     */
    public DropData(String data)
    {
        // A null argument throws NullPointerException here, before init runs, so a null payload
        // ends in an exception rather than an invalid object.
        setData(new String(data)); // 复制传入的字符串
        init();
    }

    /**
     * 初始化变量
     */
    private void init()
    {
        // The order matters: the tokens must exist before judgeDataType and initData index them,
        // and setIsValid(true) is reached only if every step finished without throwing.
        try
        {
            initDataList();
            judgeDataType();
            initData();
            setIsValid(true);
        }
        catch (Exception ex)
        {
            System.err.println("DropData is invalid! <" + data + ">");
            // Only the token list is cleared. Fields and bay entries assigned before the failure
            // keep their values.
            dataList.clear();

            setIsValid(false);
        }
    }

    /**
     * 数据转换
     */
    private void initData()
    {
        // Index 6 is the first token after the six base fields (MINLEN), where the id/name pairs
        // begin.
        int i = 6;
        setID(dataList.get(0).toString());
        setDispatchNumber(dataList.get(1).toString());
        try
        {
            // A non-numeric level does not make the object invalid. For example "220" gives 220,
            // while "abc" leaves kv at 0.
            setKV(Integer.parseInt(dataList.get(2).toString()));
        }
        catch (Exception ex)
        {
            // 电压等级不是数字时保持原值
        }
        setStId(dataList.get(3).toString());
        setTbName(dataList.get(4).toString());
        setEqpType(dataList.get(5).toString());
        // Tokens are read in pairs. With 7 tokens, get(7) throws IndexOutOfBoundsException, and
        // init then marks the object invalid. A repeated bay id replaces the earlier name.
        for (; i < dataList.size(); i += 2)
        {
            String key = dataList.get(i).toString();
            String value = dataList.get(i + 1).toString();
            bayht.put(key, value);
        }
    }

    /**
     * 托拽内容的拆分
     */
    private void initDataList()
    {
        // StringTokenizer treats consecutive "$" as one delimiter and drops empty fields. So
        // "1$$a" yields two tokens, which shifts every later field. Fewer than six tokens makes
        // initData throw.
        StringTokenizer st = new StringTokenizer(data, SEP);
        while (st.hasMoreTokens())
        {
            dataList.add(st.nextToken());
        }
    }

    /**
     * 判断托拽内容是否是间隔
     * 字段数多于基本字段数时为间隔
     */
    private void judgeDataType()
    {
        // Exactly six tokens means not a bay, and eight tokens means a bay with one id/name pair.
        setIsBay(dataList.size() > MINLEN);
    }

    // ---------------------------------------- getter & setter --
    public String getID()
    {
        return id;
    }

    private void setID(String id)
    {
        this.id = id;
    }

    public String getDispatchNumber()
    {
        return dispatchNumber;
    }

    private void setDispatchNumber(String dispatchNumber)
    {
        this.dispatchNumber = dispatchNumber;
    }

    public int getKV()
    {
        return kv;
    }

    private void setKV(int kv)
    {
        this.kv = kv;
    }

    public String getStId()
    {
        return stid;
    }

    private void setStId(String id)
    {
        this.stid = id;
    }

    public String getTbName()
    {
        return tbname;
    }

    private void setTbName(String tbname)
    {
        this.tbname = tbname;
    }

    /**
     * 获取间隔编号和间隔名称的哈希表
     * @return
     */
    public Hashtable getBayHt()
    {
        // This returns the live table, so a caller's changes show up in getBayIdInModelList and in
        // the dialog table.
        return bayht;
    }

    /**
     * 托拽内容是否合法
     * @return boolean
     */
    public boolean isValid()
    {
        return isValid;
    }

    private void setIsValid(boolean isValid)
    {
        this.isValid = isValid;
    }

    /**
     * 设置托拽内容是否为间隔/母线
     * @param isBay boolean
     */
    private void setIsBay(boolean isBay)
    {
        this.isBay = isBay;
    }

    /**
     * 托拽内容是否为间隔/母线
     * @return boolean
     */
    public boolean isBay()
    {
        return this.isBay;
    }

    private void setData(String data)
    {
        this.data = data;
    }

    /**
     * 设置托拽元件的设备类型
     * @param eqpType String
     */
    private void setEqpType(String eqpType)
    {
        this.eqpType = eqpType;
    }

    /**
     * 返回托拽元件的设备类型
     * @return String
     */
    public String getEqpType()
    {
        return this.eqpType;
    }

    /**
     * 获取排序后的间隔编号列表
     * @return Vector
     */
    public Vector getBayIdInModelList()
    {
        Vector v = new Vector();
        Enumeration eHashTable = getBayHt().keys();
        while (eHashTable.hasMoreElements())
        {
            v.add(eHashTable.nextElement());
        }
        // Keys sort in natural String order, so "10" comes before "9".
        Collections.sort(v);
        return v;
    }

    /**
     * 创建显示托拽数据的表格
     * @return JTable
     */
    private JTable createShowDropDataTable()
    {
        Vector col = new Vector(Arrays.asList(new String[]
                                              {"键字", "键值"}));
        // Each row is a two-element Vector of key label and value, matching the two headers in
        // col.
        Vector data = new Vector();
        data.add(new Vector(Arrays.asList(new String[]
                                          {"关键字", getID()})));
        data.add(new Vector(Arrays.asList(new String[]
                                          {"电压等级", String.valueOf(getKV())})));
        data.add(new Vector(Arrays.asList(new String[]
                                          {"表名", getTbName()})));
        data.add(new Vector(Arrays.asList(new String[]
                                          {"厂站", getStId()})));
        data.add(new Vector(Arrays.asList(new String[]
                                          {"调度号", getDispatchNumber()})));
        data.add(new Vector(Arrays.asList(new String[]
                                          {"设备类型", getEqpType()})));
        // Hashtable key order is unspecified, so the bay rows appear unsorted, unlike
        // getBayIdInModelList.
        Enumeration eHashTable = getBayHt().keys();
        while (eHashTable.hasMoreElements())
        {
            Object key = eHashTable.nextElement();
            Object value = getBayHt().get(key);
            data.add(new Vector(Arrays.asList(new String[]
                                              {(String) key, (String) value})));
        }

        return new JTable(data, col);
    }

    public static boolean showDropDataDialog(JFrame owner,DropData drop){
        return true;
    }
    /**
     * Modal dialog whose isOk records whether the confirm button or the cancel button hid it.
     */
    private static class DropDataDialog extends JDialog
    {
        private boolean isOk = false;

        private DropDataDialog(JFrame owner, DropData drop)
        {
            // Because the dialog is modal, setVisible(true) blocks the caller until a button hides
            // it.
            super(owner, "托拽信息", true);
            setLocationRelativeTo(owner);
            init(drop);
        }

        private void init(DropData drop)
        {
            JPanel btnpnl = new JPanel();
            JButton ok = new JButton("确认");
            ok.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    isOk = true;
                    setVisible(false);
                }
            });
            JButton cancel = new JButton("取消");
            cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    isOk = false;
                    setVisible(false);
                }
            });
            btnpnl.add(ok);
            btnpnl.add(cancel);

            getContentPane().setLayout(new BorderLayout());
            // 显示托拽信息
            getContentPane().add(new JScrollPane(drop.
                createShowDropDataTable()), BorderLayout.CENTER);
            getContentPane().add(btnpnl, BorderLayout.SOUTH);

            pack();
            // The fixed 250x300 size replaces the size that pack computed.
            setSize(250, 300);
            ok.requestFocus();
        }

        // 忽略所有窗口事件
        protected void processWindowEvent(WindowEvent e)
        {
            // The event is dropped without calling super, so the window close button has no effect
            // and only the two buttons hide the dialog.
            return;
        }
    }

    /**
     * 判断间隔名称对应的数值与4按位或后是否仍为4
     * @param bayname String
     * @return boolean
     */
    public static boolean judgeIsBreaker(String bayname)
    {
        boolean flag = false;
        int temp = 4;
        int n = Integer.parseInt(bayname);
        // The result is true only when n has no bit outside bit 4. For example, 4|4=4 and 0|4=4
        // give true, while 5|4=5 and any negative number give false. A non-numeric name throws
        // NumberFormatException to the caller.
        flag = (n | temp) == temp;
        return flag;
    }

    // 调试
    private static final boolean DEBUG = false;
}
