/*
 * A dialog for entering or editing device parameter records through a MainPanel. The constructors
 * only store settings, and the panel is built in jbInit, which show() calls. So setV, setdfV,
 * setSystem, setBob and setDataBase must run before show() to shape the panel. The getters,
 * findId, setStation and returnV delegate to mainp and need show() to have run first. After the
 * dialog closes, callers read the edited data back through returnV or the individual getters.
 */
package galnomex;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import syrilia.picture.BaseFrame;
import syrilia.picture.PicTool;

/**
 * <p>对试图进行设备参数数据库设置的对话框，可输入数据，也可修改数据。
 */

public class DBSetDialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    MainPanel mainp;
    String tableName;
    boolean isRoot;
    /**
     * show() displays the dialog only while this is true, and otherwise reports the first ID as a
     * missing record.
     */
    boolean canShow = true;
    Frame frame;
    String systemName;
    String bobName;
    String dataBaseName;
    String id;
    String st;
    /**
     * IDs that pick the record to edit, filled by setV from its third element or by setdfV; if it
     * is non-empty, jbInit opens the panel on its first ID.
     */
    Vector dfVector = new Vector();
    /**
     * The five elements last passed to setV, returned unchanged by getOldVector.
     */
    Vector oldV = new Vector();

    public DBSetDialog(Frame frame, String title, boolean modal,
                       String systemName, String bobName, String dataBaseName,
                       String tableName, String st, boolean isRoot) {
        //此构造方法主要进行初始化。
        super(frame, title, modal);
        this.systemName = systemName;
        this.frame = frame;
        this.bobName = bobName;
        this.dataBaseName = dataBaseName;
        this.tableName = tableName;
        this.isRoot = isRoot;
        this.st = st;
    }

    /**
     * The title and modal arguments are not passed on: this variant always gets an empty title and
     * is modal, with st set to "".
     */
    public DBSetDialog(Frame frame, String title, boolean modal,
                       String systemName, String bobName, String dataBaseName,
                       String tableName, boolean isRoot) {
        this(frame, "", true, systemName, bobName, dataBaseName, tableName, "",
             isRoot);
    }

    /**
     * Ownerless modal variant with st set to "".
     */
    public DBSetDialog(String systemName, String bobName, String dataBaseName,
                       String tableName, boolean isRoot) {
        this(null, "", true, systemName, bobName, dataBaseName, tableName,
             isRoot);
    }

    public DBSetDialog(String systemName, String bobName, String dataBaseName,
                       String tableName, String st, boolean isRoot) {
        this(null, "", true, systemName, bobName, dataBaseName, tableName, st,
             isRoot);
    }

    public DBSetDialog(Frame frame, String systemName, String bobName,
                       String dataBaseName, String tableName, boolean isRoot) {
        this(frame, "", true, systemName, bobName, dataBaseName, tableName,
             isRoot);
    }

    /**
     * With no IDs, a plain panel is built. With IDs, the panel is built around dfVector, and if
     * findId cannot locate the first ID, it is rebuilt plain. For example, dfVector ["A"] with no
     * record A ends with the plain panel.
     */
    void jbInit() throws Exception {

        if (dfVector.size() < 1) {
            mainp = new MainPanel(systemName, bobName, dataBaseName, tableName,
                                  isRoot, st);
        } else {
            mainp = new MainPanel(systemName, bobName, dataBaseName, tableName,
                                  isRoot, dfVector, st);
            if (!findId(dfVector.get(0).toString())) {
                mainp = new MainPanel(systemName, bobName, dataBaseName,
                                      tableName, isRoot, st);
            }
        }
        // The title comes from the panel's name, so it can only be set once mainp exists.
        this.setTitle(mainp.getName() + "表_设备参数设置");
        addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        panel1.setLayout(borderLayout1);
        getContentPane().add(panel1);
        panel1.add(mainp, BorderLayout.CENTER);
        // Pressing Enter in the dialog triggers the panel's default button.
        getRootPane().setDefaultButton(mainp.getDefaultButton());
    }

    /**
     * Builds the panel lazily on each show. If setup fails, a warning is shown, a BaseFrame owner
     * has its drawing redrawn and repainted, and the method returns without displaying anything.
     */
    public void show() {
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(frame, "初始化错误！请与系统管理员联系。",
                                          "错误", JOptionPane.WARNING_MESSAGE);
            if (frame instanceof BaseFrame) {
                BaseFrame f = (BaseFrame) frame;
                f.getDrawPanel().getManager().redraw();
                f.getDrawPanel().repaint();
            }

            return;
        }
        // Centres the dialog using PicTool before it becomes visible.
        setLocation(PicTool.getCenterShowLocation(this));
        if (canShow) {
            super.show();
        } else {
            JOptionPane.showMessageDialog(frame,
                                          "表名为" + tableName + ",ID为" +
                                          dfVector.get(0).toString() +
                                          "的记录不存在！", "Error",
                                          JOptionPane.WARNING_MESSAGE);
            this.dispose();
        }
    }

    /**
     * 得到主面板中编辑面板的ID。
     *
     * @return 返回编辑面板中的ID。
     */
    public String getID() {
        // Like the getters below, this reads straight from mainp, so it needs show() to have built
        // the panel.
        return mainp.getID();
    }

    public String getPointID() {
        return mainp.getPointID();
    }

    /**
     * 在数据库中存储数据
     */
    public java.util.Vector getDa() {
        return mainp.getSelfRec();
    }

    /**
     * 得到在规范化表中规范化初始的点存储数据
     */
    public java.util.Vector getDa1() {
        return mainp.getRelRec();
    }

    /**
     * 得到点ID信息
     */
    public java.util.Vector getDfVector() {
        return mainp.getDfineRec();
    }

    /**
     * 得到编辑面板中数据改变的情况。
     *
     * @return true-数据被改变;false-数据未被改变。
     */
    public boolean isChanged() {
        return mainp.ifChanged();
    }

    /**
     * 依照设备ID，找到当前正显示的数据库中对应的记录。
     *
     * @param id 设备的ID号。
     */
    public boolean findId(String id) {
        return mainp.findRecord(id);
    }

    /**
     * 设置当前场站的情况。
     *
     * @param station 厂站的名称。
     */
    public void setStation(String station) {
        mainp.setStation(station);
    }

    /**
     * 设置Vector变量，依照VECTOR中的ID对数据库进行设置。
     *
     * @param v Vector变量。
     */
    public void setV(Vector v) {

        if (v.size() != 5) { // 因为v为向量组。v.size的值表示向量组的成员的个数。
            return;
        }
        Vector ve = (Vector) v.get(2); // 取第三个vector，此作为索引项。 ve.size()表示索引存在的个数。
        for (int i = 0; i < ve.size(); i++) {
            // IDs are appended, not replaced, so repeated calls accumulate, while jbInit looks
            // only at element 0.
            dfVector.addElement(ve.get(i));
        }
        // Copies the five element references into oldV; the inner vectors themselves are shared,
        // not copied.
        for (int i = 0; i < v.size(); i++) {
            oldV.addElement(v.get(i));
        }
    }

    /**
     * 设置Vector变量，依照VECTOR中的ID对数据库进行设置。
     *
     * @param v Vector变量。
     */
    public void setdfV(Vector v) {
        // Appends every element, so IDs from an earlier setV call stay in front.
        for (int i = 0; i < v.size(); i++) {
            dfVector.addElement(v.get(i));
        }
    }

    /**
     * 设置当前系统的情况。
     *
     * @param sys 系统的名称。
     */
    public void setSystem(String sys) {
        this.systemName = sys;
    }

    /**
     * 设置当前厂站<站点名>的情况。<p>
     * bob代表了站点，干区域，母线等。
     *
     * @param bb 站点的名称。
     */
    public void setBob(String bb) {
        this.bobName = bb;
    }

    /**
     * 设置当前数据库的情况。
     *
     * @param db 数据库的名称。
     */
    public void setDataBase(String db) {
        this.dataBaseName = db;
    }

    public Vector getOldVector() {
        return this.oldV;
    }

    /**
     * Produces the same five-part shape that setV accepts. The first two parts come from
     * mainp.exchange of the self and relation records, the third is the define-point records, and
     * the fourth and fifth are the two property entries. Index 2 therefore again holds the ID
     * list. getProp is called once per entry.
     */
    public Vector returnV() {
        Vector temp = new Vector();
        Vector temp1 = mainp.exchange(getDa(), getDa1());
        temp.add(temp1.get(0)); // Vector:存储数据
        temp.add(temp1.get(1)); //Vector:规范化数据
        temp.add(getDfVector()); //Vector:定义点记录的数据
        temp.add(returnProp().get(0));
        temp.add(returnProp().get(1));
        return temp;
    }

    public Vector returnProp() {
        return mainp.getProp();
    }

    public String getPointTable() {
        return mainp.getPointTable();
    }

    public void Remove(Vector oldV) {
    }

    public void Insert(Vector v) {
    }

    /**
     * Acts only when oldV has elements, removing the old data before inserting the new; an empty
     * oldV leaves everything as it is.
     */
    public void Update(Vector oldV, Vector v) {
        if (oldV.size() > 0) {
            Remove(oldV);
            Insert(v);
        }
    }

    public void showVector(Vector v, int n) {
        if (!v.isEmpty()) {
            for (int i = 0; i < v.size(); i++) {
            }
        }
    }

    void this_windowClosing(WindowEvent e) {
    }

    protected void processWindowEvent(WindowEvent e) {
    }
}
