/*
 * Maps application group names to bits of an int mask that each Fig carries as its WDB type. Name
 * i in DBTYPES owns bit i; the list is read once, when the class loads, from a semicolon-separated
 * string. judgeNeedWriteDB tests whether a figure's mask overlaps a requested mask.
 * WDBTypeMaskPanel converts between one checkbox per name and that mask. getCurrentNeedWDBOB
 * narrows the names to those in a second, lowercase list. A mask of 0 counts as "all" where the
 * code widens it.
 */
package syrilia.picture;

import context.AppFamily;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import syrilia.fig.Fig;

import support.SocketConnectAddress;

public class WDTypeManager {
    /**
     * 默认类型
     */
    public static final int DEFAULTTYPE = 0;

    /**
     * 所有类型都写入
     */
    public static final int WRITEDATABASETYPE_ALL = Integer.MAX_VALUE;

    /**
     * 应用名称数组
     */
    private static final Vector DBTYPES = getAllAppGroupNames();


    /**
     * 从SocketConnectAddress读取以分号分隔的应用组名
     */
    private static Vector getAllAppGroupNames() {
        Vector vec = new Vector();
        String groups = SocketConnectAddress.getAppGroupNames();
        // StringTokenizer drops empty tokens, so "A;;B" gives two names. The order of the names
        // fixes the bits: A is bit 0 (value 1) and B is bit 1 (value 2).
        StringTokenizer st = new StringTokenizer(groups, ";");
        while (st.hasMoreTokens()) {
            vec.add(st.nextToken());
        }
        return vec;
    }




    /**
     * A null name means every bit. Otherwise AppFamily.getType gives a 1-based number n for the
     * current domain, mapped to bit n-1; for example, n=3 gives 1<<2 = 4.
     */
    private static int getType(String type) {
        int x = Integer.MAX_VALUE;
        if (type != null) {
            x = 1 << (AppFamily.getType(
                agency.message.base.DomainManager.getDomainName(),
                type) - 1);
        }
        return x;
    }

    /**
     * 返回应用名称数组
     * @return
     */
    public static Vector getDBTYPES() {
        return DBTYPES;
    }


    /**
     * A requested mask of 0 is widened to all bits before the test. Example: a figure mask of 5
     * (bits 0 and 2) with x=4 gives 4 & 5 = 4, so true; with x=2 it gives 0, so false.
     */
    public static boolean judgeNeedWriteDB(int x, Fig fig) {
        if (x == DEFAULTTYPE) {
            x = WRITEDATABASETYPE_ALL;
        }
        return (fig.getWDBType() & x) > 0;
    }

    /**
     * 防止错误
     * @param fig Fig
     */
    private static void checkFigWDB(Fig fig) {
        // Turns a figure's default mask of 0 into the all-bits mask, so every bit test on that
        // figure passes.
        if (fig.getWDBType() == DEFAULTTYPE) {
            fig.setWDBType(WRITEDATABASETYPE_ALL);
        }
    }

    public static boolean judgeNeedWriteDB(String s, Fig fig) {
        return judgeNeedWriteDB(getType(s), fig);
    }

    /**
     * preType holds the type of the index that was selected before each change, because both
     * selection setters record it before calling super.
     */
    public static class WDComboBox extends JComboBox {
        private byte preType;

        public WDComboBox() {
            super(createData());
            this.init();
        }


        /**
         * Copies DBTYPES into a new Vector, so the combo box's model does not share the static
         * list.
         */
        private static Vector createData() {
            Vector vec = new Vector();
            for (int i = 0; i < DBTYPES.size(); i++) {
                vec.add(DBTYPES.get(i));
            }
            return vec;
        }

        private void init() {
            this.setFocusable(false);
            if (!DBTYPES.isEmpty()) {

                // This goes through the overridden setSelectedItem, so preType is recorded during
                // construction as well.
                this.setSelectedItem(ALL);
            }
        }

        /**
         * 返回填库类型
         * @return byte
         */
        public byte getType() {
            return getType(this.getSelectedIndex());
        }

        private byte getType(int index) {
            return  0;
        }

        private void setPreType(int index) {
            this.preType = getType(index);
        }

        public byte getPretype() {
            return this.preType;
        }

        public void setSelectedItem(Object obj) {
            setPreType(this.getSelectedIndex());

            super.setSelectedItem(obj);

        }

        public void setSelectedIndex(int index) {
            setPreType(this.getSelectedIndex());
            super.setSelectedIndex(index);
        }
    }

    /**
     * 全部应用的选项名
     */
    private final static String ALL = "ALL";

    public static class WDBTypeMaskPanel extends JPanel
    {
        public WDBTypeMaskPanel() {
            init(DEFAULTTYPE);
        }

        /**
         * Checkbox i is added for name i and checked when bit i is set in value. Example: value 5
         * checks boxes 0 and 2; the default of 0 leaves all boxes unchecked.
         */
        private void init(int value) {
            this.setBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white,
                new Color(165, 163, 151)));
            this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
            for (int i = 0; i < DBTYPES.size(); i++) {
                JCheckBox cb = new JCheckBox(DBTYPES.get(i).toString());
                cb.setSelected((value & (1 << i)) == (1 << i));
                this.add(cb);
            }
        }

        public void setCurrentValue(int value)
        {
            // Relies on the panel holding only the checkboxes, in DBTYPES order, so that component
            // index equals bit index.
            for (int i = 0; i < this.getComponentCount(); i++) {
                ( (JCheckBox) this.getComponent(i)).setSelected( (value & (1 << i)) ==
                    (1 << i));
            }
        }

        public void setCurrentValue(Fig fig)
        {
            int value = fig.getWDBType();
            for (int i = 0; i < this.getComponentCount(); i++) {
                ( (JCheckBox) this.getComponent(i)).setSelected( (value & (1 << i)) ==
                    (1 << i));
            }
        }

        /**
         * Adds 1<<i for each checked box. Example: boxes 0 and 2 give 1+4 = 5; no boxes give 0.
         */
        public int getCurrentValue()
        {
            int value = DEFAULTTYPE;
            for (int i = 0; i < this.getComponentCount(); i++) {
                value += ( ( (JCheckBox) this.getComponent(i)).isSelected()) ? (1 << i) : 0;
            }

            return value;
        }

        public void setCheckBoxEnable(boolean enable)
        {
            for(int i = 0; i < this.getComponentCount(); i++)
            {
                ( (JCheckBox) this.getComponent(i)).setEnabled(enable);
            }
        }
    }

    /**
     * An empty writeDB list keeps every name. Otherwise a name is kept only if its lowercase form
     * is in writeDB, so writeDB entries must be lowercase to match.
     */
    public static Vector getCurrentNeedWDBOB()
    {
        Vector result = new Vector();
        Vector writeDB = SocketConnectAddress.getWriteDBBOBvec();
        if(writeDB.isEmpty())
        {
            result = getDBTYPES();
        }else
        {
            for(int i = 0; i < getDBTYPES().size(); i++)
            {
                String appName = (String)getDBTYPES().get(i);
                if(writeDB.contains(appName.toLowerCase()))
                {
                    result.add(appName);
                }
            }
        }
        
        // If the filter matched nothing, it falls back to all names. The fallback returns the
        // shared DBTYPES Vector itself, not a copy.
        if(result.isEmpty() && !getDBTYPES().isEmpty())
        {
            result = getDBTYPES();
        }
        
        return result;
    }

}
