/*
 * Lets the user build a space-separated list of station ids for the current picture and, in update
 * mode, store it with a push flag in the picture's row of the edit database. The station table
 * comes from the realtime st table, minus rows marked delete, sorted by id. Double-click or Add
 * appends ids to the working string st, and Delete and Clear remove them, with each button setting
 * the text field to st trimmed. On OK, update mode makes sure a row exists and then writes stname
 * and pushflag. The dialog shows itself from its constructor, so callers read savedSuccess,
 * getStName and getNeedPutFlag after it closes.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelmaintain.MyFunc;

import syrilia.DBProperty;
import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.filemanager.FileType;
import syrilia.util.UnEditTableModel;

import support.DataClient;

/**
 * 注册自动写入厂站字符串
 */
public class EppRegeditDialog extends SwingDialog
{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BaseFrame baseFrame;
    JTextField eppRecordTextField = new JTextField();

    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel listPanel = new JPanel();
    JTable stTable;
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane ScrollPane = new JScrollPane();
    private int ii = 0;
    /**
     * Set true only by OK; Cancel, and getStName on an empty field, set it back to false.
     */
    private boolean saved = false;
    JPanel jPanel2 = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    DataClient dataClient;
    String sql;
    UnEditTableModel model;

    public static final int EPP_SEARCH = 101;
    public static final int EPP_UPDATE = 102;

    /**
     * Working id list in the form " a b c": each id is preceded by one space, so an empty list is
     * "" and the trimmed form is what the text field shows.
     */
    String st = "";
    /**
     * EPP_SEARCH only picks ids; EPP_UPDATE also loads the stored ids and push flag on open and
     * writes them back on OK.
     */
    int type = EPP_SEARCH;
    String setName;
    String pictureName;
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JButton delButton = new JButton();
    JButton addButton = new JButton();
    private JCheckBox pushCheckbox = new JCheckBox();
    private JPanel jPanel4 = new JPanel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private JButton clearButton = new JButton();
    private FlowLayout flowLayout2 = new FlowLayout();

    /**
     * Errors from jbInit are printed and not rethrown.
     */
    public EppRegeditDialog(Frame frame, String title, boolean modal,
            BaseFrame baseFrame, int type)
    {
        super(frame, title, modal);
        this.baseFrame = baseFrame;
        this.type = type;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses baseFrame as both owner and picture source and is always modal, so construction returns
     * only after OK or Cancel disposes the dialog.
     */
    public EppRegeditDialog(BaseFrame baseFrame, int type)
    {
        this(baseFrame, "", true, baseFrame, type);
    }

    void jbInit() throws Exception
    {
        dataClient = DataClient.getDataClient();
        model = new UnEditTableModel(stnameVector(), title());
        stTable = new JTable(model);
        pictureName = baseFrame.getPictureName();
        // In update mode the stored ids seed the field, and st is rebuilt with a leading space so
        // add and delete matching works; e.g. stored "3 8" gives st " 3 8", and nothing stored
        // gives "".
        if (type == EPP_UPDATE)
        {
            eppRecordTextField.setText(getStationName());
            st = eppRecordTextField.getText().trim();
            st = st.equals("") ? "" : " " + st;
            // No stored row or a read error counts as push enabled, see searchIsPush.
            pushCheckbox.setSelected(searchIsPush());
        }
        this.setTitle(baseFrame.getPictureName() + "   注册厂站号对话框");
        panel1.setLayout(borderLayout1);
        eppRecordTextField.setPreferredSize(new Dimension(80, 21));
        jLabel1.setText("厂站号:");
        listPanel.setLayout(borderLayout2);
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setPreferredSize(new Dimension(80, 21));
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        ScrollPane.setPreferredSize(new Dimension(454, 240));
        stTable.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                stTable_mouseClicked(e);
            }
        });
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setRows(8);
        jPanel7.setLayout(flowLayout2);
        clearButton.setPreferredSize(new Dimension(80, 20));
        delButton.setPreferredSize(new Dimension(80, 20));
        delButton.setText("删除");
        delButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                delButton_actionPerformed(e);
            }
        });
        addButton.setPreferredSize(new Dimension(80, 20));
        addButton.setText("增加");
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addButton_actionPerformed(e);
            }
        });
        pushCheckbox.setHorizontalAlignment(SwingConstants.CENTER);
        pushCheckbox.setText("是否需要推画面");
        jPanel4.setLayout(borderLayout4);
        clearButton.setText("清除");
        clearButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearButton_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.WEST);
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel7, null);
        jPanel7.add(clearButton, null);
        jPanel1.add(jPanel9, null);
        jPanel9.add(addButton, null);
        jPanel1.add(jPanel8, null);
        jPanel8.add(delButton, null);
        jPanel1.add(jPanel5, null);
        panel1.add(listPanel, BorderLayout.CENTER);
        listPanel.add(ScrollPane, BorderLayout.NORTH);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(okButton, null);
        jPanel2.add(cancelButton, null);
        panel1.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jLabel1, BorderLayout.WEST);
        jPanel4.add(eppRecordTextField, BorderLayout.CENTER);
        jPanel4.add(pushCheckbox, BorderLayout.EAST);
        ScrollPane.getViewport().add(stTable, null);
        stTable.getTableHeader().setReorderingAllowed(false);
        // The packed size is replaced by the fixed size set in centerShow.
        pack();
        eppRecordTextField.setRequestFocusEnabled(false);
        stTable.requestFocus();
        stTable.addKeyListener(new KeyAdapter()
        {
            // Selects the first row whose id, lowercased, starts with the typed character and
            // scrolls so that row sits at the viewport top; with a row height of 16 and a match at
            // row 5 the view moves to y 80. No match leaves the selection as it was.
            public void keyPressed(KeyEvent event)
            {
                String prefix = new String(new char[]
                { event.getKeyChar() });
                Vector rows = ((UnEditTableModel) stTable.getModel())
                        .getDataVector();
                int rowIndex = -1;
                for (int index = 0; index < rows.size(); index++)
                {
                    String cellValue = (String) ((Vector) rows.get(index))
                            .get(0);
                    if (cellValue.toLowerCase().startsWith(prefix))
                    {
                        rowIndex = index;
                        break;
                    }
                }
                if (rowIndex != (-1))
                {
                    stTable.setRowSelectionInterval(rowIndex, rowIndex);
                    ScrollPane.getViewport().setViewPosition(
                            new Point(0, stTable.getRowHeight() * rowIndex));
                }
            }
        });
        // Must stay last: for a modal dialog show blocks here until the dialog is closed.
        centerShow();
    }

    /**
     * Uses a fixed 400 by 350 size, shrunk to the screen when larger, and centres it; on a 1280 by
     * 1024 screen the dialog is placed at (440, 337).
     */
    public void centerShow()
    {
        Dimension screenSize = StartApplication.getCurrentScreenSize();
        Dimension dialogSize = new Dimension(400, 350);
        if (dialogSize.height > screenSize.height)
        {
            dialogSize.height = screenSize.height;
        }
        if (dialogSize.width > screenSize.width)
        {
            dialogSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2);
        this.setSize(dialogSize);
        this.setResizable(false);
        this.show();
    }

    public boolean savedSuccess()
    {
        return saved;
    }

    /**
     * An empty field needs confirmation, and declining keeps the dialog open; search mode writes
     * nothing and only records success.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        if (eppRecordTextField.getText().equalsIgnoreCase(""))
        {
            if (JOptionPane.showConfirmDialog(this,
                    "您没有选择厂站，确定吗？", "警告",
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                return;
        }

        if (type == EPP_UPDATE)
        {
            regeditEppRecord();
        }

        // Set after regeditEppRecord, whose call to getStName may have cleared saved when the
        // field was empty.
        saved = true;
        dispose();
    }

    private String updatePushFlag(String type, String dirFileName)
    {
        int dbPushFlag = pushCheckbox.isSelected() ? 1 : 0;
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("update ");
        sqlBuffer.append(DBProperty.getEditDBName() + "..dis");
        sqlBuffer.append(type + " set pushflag = ");
        sqlBuffer.append(dbPushFlag).append("  ");
        sqlBuffer.append("where dirfilename = '");
        sqlBuffer.append(quoteLiteral(dirFileName)).append("'");
        return sqlBuffer.toString();
    }

    /**
     * Doubles each single quote so the value stays inside a SQL string literal; String.valueOf
     * turns null into the text null, which is how an empty station list is stored and why
     * getStationName maps that text back to null.
     */
    private static String quoteLiteral(String value)
    {
        return String.valueOf(value).replaceAll("'", "''");
    }

    /**
     * 画面类型（画面名的类型部分，不带点）：厂站记录在编辑库的 dis 加此类型的表中
     */
    private String psType()
    {
        // substring(1) drops the first character of the type, so .abc becomes abc; an empty type
        // string would throw StringIndexOutOfBoundsException.
        return FileType.getFiletype(pictureName).getType().substring(1);
    }

    /**
     * 画面的厂站号和推送标志写入编辑库；画面还没有记录时先加一行
     */
    private void regeditEppRecord()
    {
        String psType = psType();
        try
        {
            // A null from readRegedit leads to inserting a row keyed by the picture name first, so
            // the two updates below have a row to change.
            if (readRegedit("stname") == null)
            {
                DataClient.RDBCommand("insert into " + DBProperty.getEditDBName() + "..dis" + psType
                        + " (dirfilename) values (?)", pictureName);
            }
            DataClient.RDBCommand(updateRegedit(psType, pictureName));
            DataClient.RDBCommand(updatePushFlag(psType, pictureName));
        }
        catch (Exception e)
        {
            // Errors are shown to the user and not rethrown, so okButton still goes on to set
            // saved and close the dialog.
            showError("注册厂站号失败：" + e.getMessage());
        }
    }

    /**
     * 读出画面记录的一个字段；没有记录时为 null
     */
    private Object readRegedit(String field) throws Exception
    {
        // field is concatenated into the SQL and is only ever one of the fixed column names stname
        // or pushflag; the picture name is passed separately as a parameter. Only the first column
        // of the first row is returned.
        Vector rows = DataClient.RDBCommand("select " + field + " from " + DBProperty.getEditDBName() + "..dis"
                + psType() + " where dirfilename = ?", pictureName);
        return rows.isEmpty() ? null : ((Vector) rows.get(0)).get(0);
    }

    /**
     * Push is on unless a stored flag exists and is not "1": no row, a null flag or a read error
     * all give true, while a stored 0 gives false.
     */
    private boolean searchIsPush()
    {
        try
        {
            Object pushFlag = readRegedit("pushflag");
            return pushFlag == null || "1".equals(pushFlag.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return true;
        }
    }

    void cancelButton_actionPerformed(ActionEvent e)
    {

        saved = false;
        dispose();

    }

    private static Vector dataTitle()
    {
        String strID = "id";
        String strDescr = "descr";
        Vector dataTitle = new Vector();
        dataTitle.addElement(strID);
        dataTitle.addElement(strDescr);
        return dataTitle;
    }

    /**
     * Header for the two visible columns: the id, which key search, add and delete all read from
     * column 0, and its description.
     */
    private static Vector title()
    {
        String strID = "id";
        String strDescr = "描述";
        Vector Title = new Vector();
        Title.addElement(strID);
        Title.addElement(strDescr);
        return Title;
    }

    /**
     * Reads id, descr and oper for every station from the st table of the psbob schema named by
     * the current context set id in the realtime database, skips rows whose oper is delete and
     * sorts the rest by id. No stations gives an empty vector; any exception is printed and gives
     * null.
     */
    private Vector stnameVector()
    {
        DataClient dataClient = DataClient.getDataClient();
        //为了使用setid读取psbob中的内容
        String strTableName = "scada";
        Vector dataTitle = dataTitle();
        try
        {
            PicTool.changeBobNameByRunType(strTableName);
            String curSetID = MyFunc.xml_ContextName;
            // 通过setid读取st表的st的名称信息
            String sql = "select id,descr,oper from psbob_" + curSetID
                    + ".st";
            Vector stVector = DataClient.RDBCommand("", "realtime", sql, null);
            Vector stnames = new Vector();
            int stSize = stVector.size();
            for (int i = 0; i < stSize; i++)
            {
                Vector stVecs = (Vector) stVector.get(i);
                String oper = stVecs.get(2).toString();
                System.err.println("oper== " + oper);
                if (oper.equals("delete"))
                {
                    continue;
                }
                stnames.add(stVecs);
            }
            if (stnames.size() != 0)
            {
                sort(stnames);
            }
            return stnames;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // 按第一列升序排列（选择排序）
    void sort(Vector stVector)
    {
        // Repeatedly moves the smallest remaining id, by String.compareTo, from stVector into temp
        // until one element is left, appends that last element, then copies temp back so the
        // caller's vector is reordered in place. Ties keep their original order because only a
        // strictly smaller id replaces the current minimum, and ids compare as text, so 10 sorts
        // before 9.
        Vector temp = new Vector();
        Vector curMinAsciiVecs;
        String stMinAscii = "";
        String curMinAscii;
        int minAsciiVecsIndex = 0;

        while (stVector.size() > 1)
        {
            minAsciiVecsIndex = 0;
            for (int i = 1; i < stVector.size(); i++)
            {
                curMinAscii = ((Vector) stVector.elementAt(i)).elementAt(0).toString();
                curMinAsciiVecs = (Vector) stVector.elementAt(minAsciiVecsIndex);
                stMinAscii = curMinAsciiVecs.elementAt(0).toString();
                if (stMinAscii.compareTo(curMinAscii) > 0)
                {
                    minAsciiVecsIndex = i;
                }

            }
            temp.addElement(stVector.elementAt(minAsciiVecsIndex));
            stVector.removeElementAt(minAsciiVecsIndex);
        }
        if (stVector.size() != 0)
        {
            for (int i = 0; i < stVector.size(); i++)
            {
                temp.addElement(stVector.elementAt(i));
            }
        }
        stVector.removeAllElements();
        for (int i = 0; i < temp.size(); i++)
        {
            stVector.addElement(temp.elementAt(i));
        }
    }

    void stTable_mouseClicked(MouseEvent e)
    {
        // A double-click does the same as the Add button for the current selection.
        if (e.getClickCount() == 2)
            addStName();
    }

    /**
     * Reads the field untrimmed; an empty field gives null and also sets st to null and clears
     * saved.
     */
    public String getStName()
    {
        st = eppRecordTextField.getText();
        if (st == null || st.equals(""))
        {
            st = null;
            saved = false;
        }
        return st;
    }

    public boolean getNeedPutFlag()
    {
        return pushCheckbox.isSelected();
    }

    /**
     * Built from getStName, so it carries that method's side effects; with an empty field the
     * stored value is the text null, see quoteLiteral. The statement is also kept in the sql
     * field.
     */
    public String updateRegedit(String psType, String picName)
    {
        sql = "update " + DBProperty.getEditDBName() + "..dis" + psType
                + " set stname = '" + quoteLiteral(getStName())
                + "' where dirfilename = '" + quoteLiteral(picName) + "'";

        return sql;
    }

    void addButton_actionPerformed(ActionEvent e)
    {
        addStName();
    }

    /**
     * Appends the id of every selected row not already in st, in selection order; e.g. st " 5 7"
     * with rows 12 and 5 selected becomes " 5 7 12", and the field shows 5 7 12.
     */
    private void addStName()
    {
        int selectedRowIndexs[] = stTable.getSelectedRows();
        if (selectedRowIndexs.length == 0)
        {
            showError("请在厂站列表中选中您想要添加的厂站！");
            return;
        }
        for (int i = 0; i < selectedRowIndexs.length; i++)
        {
            int selectedRowIndex = selectedRowIndexs[i];
            String stname = stTable.getValueAt(selectedRowIndex, 0).toString();
            String stName = stname;
            // st holds the space-separated ids, always with a leading space; only the field is
            // trimmed. Whole ids are compared, so 12 is still added when 112 is there.
            if ((st + " ").indexOf(" " + stName + " ") == -1)
            {
                st = st + " " + stName;
                eppRecordTextField.setText(st.trim());
            }
        }
    }

    /**
     * Removes each selected id from the field text and rebuilds st from it. Tracing field 5 12 7
     * with 12 selected: padded text " 5 12 7 " has the match at 2, the prefix " 5" plus the tail "
     * 7 " starting at the match's trailing space gives " 5 7 ", and dropping the last space leaves
     * st " 5 7", shown as 5 7.
     */
    private void deleteStName()
    {
        int selectedRowIndexs[] = stTable.getSelectedRows();

        if (selectedRowIndexs.length == 0)
        {
            showError("请在厂站列表中选中您想要删除的厂站！");
            return;
        }
        for (int i = 0; i < selectedRowIndexs.length; i++)
        {
            int selectedRowIndex = selectedRowIndexs[i];
            String stname = stTable.getValueAt(selectedRowIndex, 0).toString();
            // Searches for the whole id between spaces in the field text, padded on both sides,
            // and keeps st in the " id" form that addStName appends.
            String stName = " " + stname + " ";
            // Rebuilt from the field on every pass, so several selected ids are removed one after
            // another, and ids not present are skipped.
            String tempStName = " " + eppRecordTextField.getText().trim() + " ";
            int begin = tempStName.indexOf(stName);
            if (begin != -1)
            {
                st = tempStName.substring(0, begin);
                st = st + tempStName.substring(begin + stName.length() - 1);
                st = st.substring(0, st.length() - 1);
                eppRecordTextField.setText(st.trim());
            }
        }
    }

    void delButton_actionPerformed(ActionEvent e)
    {
        deleteStName();
    }

    private void showError(String error)
    {
        int messageType = JOptionPane.ERROR_MESSAGE;
        String title = "错误消息";
        JOptionPane.showMessageDialog(this, error, title, messageType);
    }

    void clearButton_actionPerformed(ActionEvent e)
    {
        // Empties both st and the field; the table selection is left as it is.
        st = "";
        eppRecordTextField.setText(st);
    }

    /**
     * Reads the stored id list for the picture; a missing row, a null value or a read error gives
     * null, which leaves the field empty.
     */
    private String getStationName()
    {
        try
        {
            Object stname = readRegedit("stname");
            // 空厂站注册时存为 null 字样
            return stname == null || "null".equals(stname.toString()) ? null : stname.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
