package syrilia.browser.viewctrls;

import agency.message.base.IDTool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;

import menueditor.EditMenuItem;

import org.kdmmi.QuaquaManager;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;

import support.SystemConfig;

public class ChangePQIV extends ViewControllerBase implements BrowserEventListener {

    /**
     * Built once by getShowHideComboBox and shared by createComponent and the action listener.
     */
    private MyJComboBox showHideComboBox = null;
    // 用于过滤电流的别名属性
    private static String A_I = "i_a_value";
    private static String B_I = "i_b_value";
    private static String C_I = "i_c_value";

    /**
     * Unit label texts: a text box whose text, with newlines removed, equals one of these follows
     * the P, Q or V toggle.
     */
    private static String P_VAL = "MW";
    private static String Q_VAL = "MVav";
    private static String V_VAL = "kV";

    public ChangePQIV(IBrowser browser, EditMenuItem item) {
        super(browser, item);
        // Registers for event type 2, which the handler ignores.
        browser.addBrowserEventListener(this, 2);
    }

    protected JComponent createComponent(EditMenuItem emi, int family) {
        if (family == 1) {
            JPanel jplTopInfo = new JPanel(new BorderLayout(0, 0));

            JComboBox cbbox = getShowHideComboBox();
            cbbox.putClientProperty("Quaqua.ComboBox.style", "toolBar_cbRectangle");

            Dimension dim = cbbox.getPreferredSize();
            dim.height = 31;
            // The width gets 15 extra pixels unless the look-and-feel style is 3; the height is
            // fixed at 31, and preferred, minimum and maximum are all set to this size.
            if (QuaquaManager.getPlafStyle() != 3) {
                dim.width += 15;
            }
            cbbox.setPreferredSize(dim);
            cbbox.setMinimumSize(dim);
            cbbox.setMaximumSize(dim);
            jplTopInfo.add(cbbox, BorderLayout.CENTER);
            return jplTopInfo;
        }
        return null;
    }

    public void browserEventPerformed(BrowserEvent bev) {
    }

    public void displayP(boolean b) {
        display(b, "P", this.browser);
    }

    public void displayQ(boolean b) {
        display(b, "Q", this.browser);
    }

    public void displayI(boolean b) {
        display(b, "I", this.browser);
    }

    public void displayV(boolean b) {
        display(b, "V", this.browser);
    }

    public void displayT(boolean b) {
        display(b, "T", this.browser);
    }

    public void displayAll(boolean b) {
        // Every primitive figure whose table name is "analog" is shown or hidden, then update and
        // a repaint follow; text boxes are handled by display instead.
        ArrayList<Fig> figures = browser.getAllFigs();
        for (int j = 0; j < figures.size(); j++) {
            Fig fig = figures.get(j);
            if (fig instanceof FigPrimitive) {
                String tableName = ((FigPrimitive) fig).get_tablename();
                if (tableName != null && tableName.equals("analog")) {
                    if (!b) {
                        fig.setVisible(false);
                    } else {
                        fig.setVisible(true);
                    }
                }
            }
        }
        update(null);
        browser.redrawAndRepaint();
    }

    public static void display(boolean b, String s, IBrowser p) {

        boolean isMaxScreen = false;

        // When the value is "1", display returns before touching any figure; any other value lets
        // filtering go on.
        isMaxScreen = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty(
            "IsMaxSize_Screen").equals("1") ? true : false;

        if (isMaxScreen) {
            return;
        }

        ArrayList<Fig> figures = p.getAllFigs();
        Properties filterParamCF = SystemConfig.getConfigFileProperties(
            "pro_PublicParamConfig.properties");
        // Only FigTextbox figures are examined; the first record linkage and its first field give
        // the attribute name.
        for (Fig fig : figures) {
            if (fig instanceof FigTextbox) {
                DBlinkage dbL = p.getDBLinkage(fig.getId());
                if (dbL != null) {
                    Vector v = dbL.getDBRecordlinkageList();
                    try {
                        DBRecordlinkage rl = (DBRecordlinkage) v.get(0);
                        short tableID = rl.getTableID();
                        String attrName = IDTool.getAttrName(rl.getDbFieldLinkage().get(0)
                            .getFieldID(), tableID);
                        boolean isEqual = false;
                        if (attrName != null) {
                            // Case is ignored, so s "P" matches an attribute named "p".
                            isEqual = attrName.equalsIgnoreCase(s);
                            if (s.equalsIgnoreCase("I")) {
                                if (attrName.equalsIgnoreCase(A_I) || attrName.equalsIgnoreCase(B_I)
                                    || attrName.equalsIgnoreCase(C_I)) {
                                    isEqual = true;
                                }
                            }
                            // 屏蔽有功的其他属性项
                            if (s.equalsIgnoreCase("P")) {
                                // P_CONTAIN is searched as plain text, so an attribute matches if
                                // its name appears anywhere in it: with "p_a,p_b", both "p_a" and
                                // "p" match.
                                if (filterParamCF.getProperty("P_CONTAIN").indexOf(attrName) >= 0) {
                                    isEqual = true;
                                }
                            }

                        }

                        // A figure that does not match keeps its current visibility.
                        if (isEqual) {
                            if (!b) {
                                fig.setVisible(false);
                            } else {
                                fig.setVisible(true);
                            }
                        }
                    } catch (Exception e) {
                        // 关联信息不完整时忽略
                    }
                }

                String block_quTFig = ((FigTextbox) fig).getTextString().replaceAll("\n", "");
                if ("P".equals(s)) {
                    if (P_VAL.equals(block_quTFig)) {
                        fig.setVisible(b);
                    }

                }
                if ("Q".equals(s)) {
                    if (Q_VAL.equals(block_quTFig)) {
                        fig.setVisible(b);
                    }
                }
                if ("V".equals(s)) {
                    if (V_VAL.equals(block_quTFig)) {
                        fig.setVisible(b);
                    }

                }
            }
        }
    }

    private static void displayUnit(boolean b, String s, IBrowser p) {
        // Applies only the unit-label rule of display and then repaints, without the
        // maximised-screen check.
        ArrayList<Fig> figures = p.getAllFigs();

        for (Fig fig : figures) {
            if (fig instanceof FigTextbox) {
                String block_quTFig = ((FigTextbox) fig).getTextString().replaceAll("\n", "");
                if ("P".equals(s)) {
                    if (P_VAL.equals(block_quTFig)) {
                        fig.setVisible(b);
                    }
                }

                if ("Q".equals(s)) {
                    if (Q_VAL.equals(block_quTFig)) {
                        fig.setVisible(b);
                    }
                }

                if ("V".equals(s)) {
                    if (V_VAL.equals(block_quTFig)) {
                        fig.setVisible(b);
                    }
                }

            }
        }
        p.redrawAndRepaint();
    }

    //--------------------------------------------------------------
    public JComboBox getShowHideComboBox() {
        if (showHideComboBox == null) {
            // Every item starts with key "1", meaning shown.
            Vector cb = new Vector();
            ComboBoxMsg Item_P = new ComboBoxMsg("P", "1");
            ComboBoxMsg Item_Q = new ComboBoxMsg("Q", "1");
            ComboBoxMsg Item_I = new ComboBoxMsg("I", "1");
            ComboBoxMsg Item_V = new ComboBoxMsg("V", "1");

            cb.add(Item_P);
            cb.add(Item_Q);
            cb.add(Item_I);
            cb.add(Item_V);

            showHideComboBox = new MyJComboBox(cb) {
            };

            showHideComboBox.setFont(new Font(showHideComboBox.getFont().getName(), Font.BOLD, +1
                + showHideComboBox.getFont().getSize()));

            PictureListCellRenderer renderer = new PictureListCellRenderer();
            showHideComboBox.setRenderer(renderer);

            showHideComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ComboBoxMsg cb = (ComboBoxMsg) showHideComboBox.getSelectedItem();
                    // Key "0" becomes "1" and the figures are shown; key "1" becomes "0" and they
                    // are hidden; any other key only leads to a repaint.
                    if (cb.getSKey().equals("0")) {
                        cb.setSKey("1");
                        display(true, cb.getSDescr(), browser);
                    } else if (cb.getSKey().equals("1")) {
                        cb.setSKey("0");
                        display(false, cb.getSDescr(), browser);
                    }
                    browser.redrawAndRepaint();
                    // updateUI refreshes the renderer so the item's icon follows its new key.
                    showHideComboBox.updateUI();
                }
            });
        }
        return showHideComboBox;
    }

    public class MyJComboBox extends JComboBox {
        public MyJComboBox(Vector cb) {
            super(cb);
        }

        /**
         * Leaves out the ancestor listener that JComboBox installs by default, which hides the
         * popup when the combo is moved or removed.
         */
        protected void installAncestorListener() {
        }

        public void setPopupVisible(boolean v) {
            // The argument is ignored and the popup is always asked to show, so it stays open
            // after each click and several items can be toggled in a row.
            this.getUI().setPopupVisible(this, true);
        }

        public void updateUI() {
            // Besides reinstalling the UI, the custom renderer is updated too, since it is a
            // component that the combo's own update does not reach.
            setUI((ComboBoxUI) UIManager.getUI(this));
            ListCellRenderer renderer = getRenderer();
            if (renderer instanceof Component) {
                SwingUtilities.updateComponentTreeUI((Component) renderer);
            }
        }

    }

    /**
     * 功能说明：根据工具栏中PQIV的状态，隐藏图形中已设为隐藏的项。
     */
    public static void pqiv_Display_Hide(Browser p) {
        if (p.getToolBar() != null) {
            // Looks up the toolbar entry named "ChangePQIV" and assumes it is the panel from
            // createComponent, with the combo as its first child.
            Component component = p.getToolBar().getComponent("ChangePQIV");
            if (component != null) {
                JPanel jplTopInfo = (JPanel) component;
                JComboBox pqivComboBox = (JComboBox) jplTopInfo.getComponent(0);
                for (int i = 0; i < pqivComboBox.getModel().getSize(); i++) {
                    ComboBoxMsg msg = (ComboBoxMsg) pqivComboBox.getItemAt(i);
                    // Only hidden items are applied again, and no repaint is done here.
                    if (msg.getSKey().equals("0")) {
                        display(false, msg.getSDescr(), p.getIBrowser());
                    }
                }
            }
        }
    }

    public static void display(boolean b, String s, Browser p) {
        // Lets callers holding a Browser use the same logic through its IBrowser.
        display(b, s, p.getIBrowser());
    }

    public class PictureListCellRenderer extends JLabel implements ListCellRenderer {
        public PictureListCellRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            ComboBoxMsg comboBoxMsg = (ComboBoxMsg) value;
            // Key "1" shows true.gif and "0" shows false.gif; any other key shows no icon. If an
            // icon fails to load, the error is printed and the shared label keeps its previous
            // icon.
            if (comboBoxMsg.getSKey().equals("1")) {
                try {
                    setIcon(UtilIcon.createIcon("true.gif"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (comboBoxMsg.getSKey().equals("0")) {
                try {
                    setIcon(UtilIcon.createIcon("false.gif"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.setIcon(null);
            }
            setText((comboBoxMsg).getSDescr());
            return this;
        }
    }

    public class ComboBoxMsg {
        /**
         * sDescr is the letter passed to display; sKey is "1" while shown and "0" while hidden.
         */
        String sDescr;
        String sKey;

        public ComboBoxMsg(String s1, String s2) {
            this.sDescr = s1;
            this.sKey = s2;
        }

        public String getSDescr() {
            return sDescr;
        }

        public void setSDescr(String descr) {
            sDescr = descr;
        }

        public String getSKey() {
            return sKey;
        }

        public void setSKey(String key) {
            sKey = key;
        }

    }
}
