/*
 * A Swing dialog that builds or edits the dynamic conditional attribute of the figure currently
 * selected in the drawing area. The attribute is a chain of IF/ELSEIF/ELSE tests, each with
 * optional AND/OR phases, plus blink and fill settings. Construction runs jbInit, which reads the
 * layer's database linkage, fills the field and table choices and lays out the controls; when
 * editing, it also rebuilds the list from the existing attribute through reset. The add, modify
 * and delete handlers keep three structures in step: the ConditionalTest vector of dca, the
 * display rows in dlm, and the parallel indexs vector of [test, phase] pairs. A press on a list
 * row picks the pair that later handlers act on, and okButton stores dca in the layer's FigElement
 * whose id matches the figure, creating that element if none exists.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import kits.kit.Tool;

import syrilia.PicGlobals;
import syrilia.StartApplication;
import syrilia.UtilIcon;
import syrilia.colormanager.ColorManager;
import syrilia.customswings.CustomComboBox;
import syrilia.dynamic.ConditionColorAttribute;
import syrilia.dynamic.ConditionalTest;
import syrilia.dynamic.ConditionalTestPhase;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.LogicSymbol;
import syrilia.fig.Fig;
import syrilia.fig.FillProperty;
import syrilia.util.MyTextDocument;

import support.DataClient;

/**
 * processWindowEvent is overridden with an empty body and does not call the superclass, so the
 * title-bar close does nothing and window listeners receive no events. The dialog closes only
 * through the dispose calls in the OK and cancel handlers, in nullErrorHandle and in the first
 * constructor's failure path.
 */
public class DCAEDialog extends JDialog {
    BaseFrame baseFrame;

    JSeparator jSeparator = new JSeparator();

    JPanel panel1 = new JPanel();

    JPanel jPanel1 = new JPanel();

    JPanel jPanel3 = new JPanel();

    JButton okButton = new JButton();

    JButton cancelButton = new JButton();

    JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Shows one row per test or phase. Its model is dlm, assigned in jbInit, and the row positions
     * are the same indexes used in indexs.
     */
    JList viewList = new JList();

    JLabel testLabel = new JLabel();

    JComboBox testComboBox = new JComboBox();

    JLabel dbFieldLabel = new JLabel();

    /**
     * Left unassigned here. initdbFieldComboBox creates this and the other three field combos, and
     * initTableNameCombox creates both table combos, so jbInit has to call them before it
     * positions any of these controls.
     */
    JComboBox dbFieldComboBox;

    JComboBox tableComboBox;

    JComboBox logicComboBox = new JComboBox();

    JCheckBox tableCheckBox = new JCheckBox();

    JRadioButton dbFieldRadioButton = new JRadioButton();

    JRadioButton numRadioButton = new JRadioButton();

    JComboBox dbFieldComboBox2;

    JTextField numTextField = new JTextField();

    JComboBox typeComboBox = new JComboBox();

    JPanel jPanel2 = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    JPanel jPanel4 = new JPanel();

    JButton addButton = new JButton();

    JButton modifyButton = new JButton();

    JButton deleteButton = new JButton();

    JToggleButton jToggleButton = new JToggleButton();

    JLabel moreTestLabel = new JLabel();

    JComboBox moreTestComboBox = new JComboBox();

    JLabel moreDbFieldLabel = new JLabel();

    JComboBox moreDbFieldComboBox;

    JComboBox moreTableComboBox;

    JComboBox moreLogicComboBox = new JComboBox();

    JRadioButton moreDbFieldRadioButton = new JRadioButton();

    JRadioButton moreNumRadioButton = new JRadioButton();

    JComboBox moreDbFieldComboBox2;

    JTextField moreNumTextField = new JTextField();

    JComboBox moreTypeComboBox = new JComboBox();

    JCheckBox moreTableCheckBox = new JCheckBox();

    JButton moreAddButton = new JButton();

    JButton moreModifyButton = new JButton();

    JButton moreDeleteButton = new JButton();

    BorderLayout borderLayout2 = new BorderLayout();

    JPanel jPanel5 = new JPanel();

    JPanel jPanel6 = new JPanel();

    BorderLayout borderLayout3 = new BorderLayout();

    /**
     * When this box is selected while the field radio button is on, add and modify record compare
     * value type 4 instead of 0. put selects it again when it reloads a type-4 test.
     */
    JCheckBox tableCheckBox2 = new JCheckBox();

    JTextField tableComboBox2 = new JTextField();

    JCheckBox moreTableCheckBox2 = new JCheckBox();

    JTextField moreTableComboBox2 = new JTextField();

    TitledBorder titledBorder1;

    TitledBorder titledBorder2;

    TitledBorder titledBorder3;

    TitledBorder tieledBorder4;

    JLabel moreLogicLabel = new JLabel();

    ButtonGroup dbDroup = new ButtonGroup();

    ButtonGroup moreDbGroup = new ButtonGroup();

    /**
     * Comparison operators offered in both logic combo boxes. Each test or phase stores the
     * selected LogicSymbol object itself, not its text.
     */
    LogicSymbol[] LogicChoices = new LogicSymbol[] { LogicSymbol.get("EQUAL"), LogicSymbol.get("NOTEQUAL"),
            LogicSymbol.get("LESS"), LogicSymbol.get("LESSEQUAL"), LogicSymbol.get("MORE"),
            LogicSymbol.get("MOREEQUAL"), LogicSymbol.get("TRUE"), LogicSymbol.get("FALSE") };

    /**
     * Keywords for a main test row. Their text starts each main list row, and getSelectedType
     * relies on main rows not beginning with two spaces to tell them apart from phases.
     */
    LogicSymbol[] testChoices = new LogicSymbol[] { LogicSymbol.get("IF"),
            LogicSymbol.get("ELSEIF"), LogicSymbol.get("ELSE") };

    /**
     * Connectives for a phase row. The list indents these rows with eight spaces.
     */
    LogicSymbol[] moreChoices = new LogicSymbol[] { LogicSymbol.get("AND"),
            LogicSymbol.get("OR") };

    /**
     * The order of these entries matters. Index 0 maps to compare type 5, index 1 to 1 and index 2
     * to 3 in the add, modify, put and reset code.
     */
    LogicSymbol[] typeChoices = new LogicSymbol[] { LogicSymbol.get("int"),
            LogicSymbol.get("string"), LogicSymbol.get("float") };

    JCheckBox fillCheckBox = new JCheckBox();

    JCheckBox blinkCheckBox = new JCheckBox();

    JCheckBox viewCheckBox = new JCheckBox();

    /**
     * Palette bound to foreButton. It is placed inside forePopup, and okButton reads only its
     * getIsVolColor flag.
     */
    NewColorPalate foreColorPalate;

    JPopupMenu forePopup = new JPopupMenu();

    JLabel foreColorLabel = new JLabel();

    NewColorPalate fillColorPalate;

    JPopupMenu fillPopup = new JPopupMenu();

    JLabel fillColorLabel = new JLabel();

    ToolButton foreButton = new ToolButton();

    ToolButton fillButton = new ToolButton();

    Color[] colorPalate;

    DBRecordlinkage _dbRecordlinkage;
    DBlinkage _dblinkage;

    /**
     * The attribute being edited. In add mode jbInit replaces it with a fresh type-3 attribute. In
     * modify mode it is the caller's object, and every handler changes it in place.
     */
    DynamicConditionalAttribute dca;

    /**
     * Display rows of viewList. Row i describes the test or phase identified by
     * indexs.elementAt(i): every add, delete and reset changes both vectors together.
     */
    DefaultListModel dlm = new DefaultListModel();

    /**
     * Holds one int[2] per list row. Element [0] is the test's position in dca._conditionTest.
     * Element [1] is 0 for the test row itself, or k for its k-th phase, which is stored at k-1 in
     * that test's phase vector. Example: test A with two phases, then test B, gives
     * [0,0],[0,1],[0,2],[1,0].
     */
    Vector indexs = new Vector();

    /**
     * Number of tests so far. The next test row gets this value as its group number, and new
     * phases attach to group indexTest - 1.
     */
    int indexTest = 0;

    /**
     * Phase counter of the last group. Each new test resets it to 0, and it is incremented before
     * a phase row is recorded, so the first phase of a group gets 1.
     */
    int indexMoreTest = 0;

    /**
     * The row last pressed in viewList. The modify and delete handlers rewrite or remove the dlm
     * and indexs entries at this row.
     */
    int indexPoint = 0;

    int Index;

    /**
     * Id of the first selected figure, read in jbInit. okButton uses it to find or create the
     * FigElement that receives dca.
     */
    long elementID;

    /**
     * True creates a new attribute and appends it to the figure's element on OK. False edits the
     * dca handed to the second constructor and reloads its rows.
     */
    boolean addOrModifyflag = true;

    /**
     * Static, so all instances share it. list_mousePressed points it at the very int[2] stored in
     * indexs, so renumbering by reLocateX and reLocateY also changes what it holds.
     */
    static int[] indexTemp = new int[2];

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    JPanel jPanel7 = new JPanel();
    private JTextField descrTextField = new JTextField();

    /**
     * getSelectedType sets this to CONDITION_SELECTED or CONDITION_MORE_SELECTED. It stays -1
     * until a row has been pressed.
     */
    private int selected_type = -1;
    private static int CONDITION_SELECTED = 1;
    private static int CONDITION_MORE_SELECTED = 2;
    private boolean isCanncel = true;
    /**
     * Dialog sizes without and with the extra-condition panel jPanel4. The first constructor may
     * shrink smallSize itself to fit the screen.
     */
    private Dimension smallSize = new Dimension(620, 500);
    private Dimension bigSize = new Dimension(620, 640);
    
    private final String defaultListFont = "Times New Roman";
    
   
    /**
     * 动态条件属性框内变量可选值列表
     */
    private Vector dbFiledNames = null;

    /**
     * Opens the dialog to add a new attribute, leaving addOrModifyflag true. frameSize is the same
     * object as smallSize, so clamping it to the screen also changes the size used later by
     * setSize and by the toggle. The dialog is centred from that size, built by jbInit and packed
     * around panel1's preferred size. If setup throws, the stack trace is printed, a missing
     * linkage triggers the notice, and the dialog is disposed without ever being shown.
     */
    public DCAEDialog(Frame frame, String title, boolean modal, BaseFrame baseFrame) {
        super(frame, title, modal);
        this.baseFrame = baseFrame;

        Dimension dimension = StartApplication.getCurrentScreenSize();
        Dimension frameSize = smallSize;
        if (frameSize.height > dimension.height)
            frameSize.height = dimension.height;
        if (frameSize.width > dimension.width)
            frameSize.width = dimension.width;
        // Centres the dialog. Example: on a 1280x1024 screen with the 620x500 size, the top-left
        // corner lands at (330, 262).
        setLocation((dimension.width - frameSize.width) / 2,
                (dimension.height - frameSize.height) / 2);
        panel1.setPreferredSize(frameSize);
        setResizable(false);

        try {
            jbInit();
            // pack replaces the size set in jbInit with the layout's preferred size, which
            // panel1's preferred size drives.
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
            if (_dblinkage == null || _dbRecordlinkage == null)
                nullErrorHandle();
            dispose();
            return;
        }
        // For a modal dialog this call blocks until the dialog is disposed.
        this.setVisible(true);
    }

    /**
     * Opens the dialog for the given attribute. Unlike the first constructor, this one does not
     * centre, pack or show the dialog itself. With addOrModifyflag false, jbInit ends by calling
     * centerShow; with true, nothing in this constructor makes the dialog visible. Setup
     * exceptions are only printed.
     */
    public DCAEDialog(Frame frame, String title, boolean modal, BaseFrame baseFrame, DynamicConditionalAttribute dca,
            boolean addOrModifyflag) {
        super(frame, title, modal);
        this.baseFrame = baseFrame;
        try {
            this.dca = dca;
            this.addOrModifyflag = addOrModifyflag;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole dialog. The first three calls must stay first: they load the linkage and
     * the field names, and they create the field and table combo boxes that the layout code below
     * positions and adds. After that it creates dca in add mode, checks the linkage, and gives
     * every control explicit bounds in null-layout panels. It then nests the panels, fills the
     * description, reloads the rows in modify mode and attaches the remaining listeners.
     */
    void jbInit() throws Exception {
        initDBlinkage();
        initDBFiledNames();
        initdbFieldComboBox();

        // 得到作图区中当前选中图元的ID号
        elementID = ((Fig) baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs().get(0)).getId();
        // The modify and delete buttons of both rows start disabled. list_mousePressed enables the
        // pair that fits the kind of row pressed.
        modifyButton.setEnabled(false);
        deleteButton.setEnabled(false);
        moreDeleteButton.setEnabled(false);
        moreModifyButton.setEnabled(false);
        // In add mode a new attribute is created with type code 3, so the rows the user adds go
        // into an empty test vector.
        final int dcaType = 3;
        if (addOrModifyflag) {
            dca = new DynamicConditionalAttribute((byte) dcaType);
        }

        /**
         * 映射原则就是一个记录连接仅能用于一个表，不去寻求通过记录连接去联系多个表
         */
        if (addOrModifyflag) {
            // Walks the linkage again link by link: the linkage, its record list, its first
            // record, then the database and table names. Each missing link calls nullErrorHandle,
            // which shows the notice and disposes the dialog.
            _dblinkage = baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getDBLinkage();
            if (_dblinkage == null) {
                nullErrorHandle();
            } else {
                if (_dblinkage.get_DBRecordlinkageList() == null) {
                    nullErrorHandle();
                } else {
                    if (_dblinkage.get_DBRecordlinkageList().elementAt(0) == null) {
                        nullErrorHandle();
                    } else {
                        _dbRecordlinkage = _dblinkage.get_DBRecordlinkageList().elementAt(0);
                        if (_dbRecordlinkage == null) {
                            nullErrorHandle();
                        }
                    }
                }
            }
            if (_dblinkage.getDBName() == null || _dbRecordlinkage.getTableName() == null) {
                nullErrorHandle();
            }
        }

        // Each palette is given the button whose colour it drives. The buttons later take their
        // initial background from getFirstColor.
        foreColorPalate = new NewColorPalate(baseFrame, foreButton);
        fillColorPalate = new NewColorPalate(baseFrame, fillButton);

        foreButton.setFocusPainted(false);
        fillButton.setFocusPainted(false);

        titledBorder1 = new TitledBorder("\u9644\u52a0\u6761\u4ef6");
        titledBorder2 = new TitledBorder("\u52a8\u6001\u6761\u4ef6\u5c5e\u6027");
        titledBorder3 = new TitledBorder("\u52a8\u6001\u6761\u4ef6");
        tieledBorder4 = new TitledBorder("\u52a8\u6001\u6761\u4ef6\u5c5e\u6027\u4fe1\u606f");
        // Sizes the dialog to smallSize. In the first constructor, the later pack call replaces
        // this size.
        setSize(smallSize);

        // panel1 uses BorderLayout: the description strip goes north, the condition area centre,
        // and the attribute and button area south. The inner panels jPanel1, jPanel4 and jPanel6
        // use null layouts, so every control placed in them needs explicit bounds.
        panel1.setLayout(borderLayout3);
        jPanel1.setPreferredSize(new Dimension(1, 200));
        jPanel1.setLayout(null);

        jPanel3.setPreferredSize(new Dimension(177, 105));
        jPanel3.setLayout(borderLayout2);
        okButton.setMaximumSize(new Dimension(79, 22));
        okButton.setMinimumSize(new Dimension(79, 22));
        okButton.setPreferredSize(new Dimension(79, 22));
        okButton.setText("\u5b8c\u6210");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setMaximumSize(new Dimension(79, 22));
        cancelButton.setMinimumSize(new Dimension(79, 22));
        cancelButton.setPreferredSize(new Dimension(79, 22));
        cancelButton.setText("\u53d6\u6d88");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        // The list viewport spans 600x150 at the top of jPanel1. The main condition controls sit
        // below it, starting at y = 159.
        final Rectangle bounds = new Rectangle(0, 0, 600, 150);
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane1.setBounds(bounds);
        testLabel.setHorizontalAlignment(SwingConstants.CENTER);
        testLabel.setText("\u6d4b\u8bd5");
        testLabel.setBounds(new Rectangle(3, 159, 40, 20));

        testComboBox.setBounds(new Rectangle(42, 159, 63, 20));
        for (int i = 0; i < testChoices.length; i++)
            testComboBox.addItem(testChoices[i]);
        dbFieldLabel.setText("\u6570\u636e\u57df");
        dbFieldLabel.setBounds(new Rectangle(111, 159, 55, 20));
        dbFieldComboBox.setBounds(new Rectangle(182, 160, 135, 20));
        dbFieldComboBox2.setBounds(new Rectangle(462, 160, 135, 20));
        tableComboBox.setBounds(new Rectangle(181, 195, 135, 20));
        logicComboBox.setBounds(new Rectangle(326, 160, 56, 20));
        for (int i = 0; i < LogicChoices.length; i++)
            logicComboBox.addItem(LogicChoices[i]);
        tableCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        tableCheckBox.setBounds(new Rectangle(142, 195, 21, 20));
        // Toggling the table box enables the table combo and rebuilds the field choices, either
        // for the chosen table or back to the default list.
        tableCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                tableCheckBox_ItemEvent(e);
            }
        });
        dbFieldRadioButton.setText("\u6570\u636e\u57df");
        dbFieldRadioButton.setBounds(new Rectangle(389, 160, 73, 20));
        dbFieldRadioButton.setSelected(true);
        numRadioButton.setText("\u6570\u503c");
        numRadioButton.setBounds(new Rectangle(389, 195, 60, 20));
        // A ChangeListener fires on every model change of the button, including arm and rollover.
        // The handler only syncs enabled states, so repeated calls just set the same states again.
        numRadioButton.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                numRadioButton_stateChanged(e);
            }
        });
        numTextField.setBounds(new Rectangle(462, 195, 50, 20));
        numTextField.setEnabled(false);
        typeComboBox.setEnabled(false);
        typeComboBox.setBounds(new Rectangle(513, 195, 70, 20));
        // The listener is attached before the items are added. Selecting the first item while the
        // list fills therefore installs the int document in numTextField from the start.
        typeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                typeComboBox_actionPerformed(e);
            }
        });

        for (int i = 0; i < typeChoices.length; i++)
            typeComboBox.addItem(typeChoices[i]);
        jPanel2.setBorder(titledBorder3);
        jPanel2.setLayout(borderLayout1);
        jPanel4.setBorder(titledBorder1);
        jPanel7.setBorder(tieledBorder4);
        jPanel4.setMinimumSize(new Dimension(1, 1));
        jPanel4.setPreferredSize(new Dimension(1, 130));
        jPanel4.setLayout(null);
        addButton.setMaximumSize(new Dimension(79, 25));
        addButton.setMinimumSize(new Dimension(79, 25));
        addButton.setPreferredSize(new Dimension(79, 22));
        addButton.setText("\u6dfb\u52a0");
        addButton.setBounds(new Rectangle(164, 250, 79, 25));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });
        modifyButton.setMaximumSize(new Dimension(79, 25));
        modifyButton.setMinimumSize(new Dimension(79, 25));
        modifyButton.setPreferredSize(new Dimension(79, 22));
        modifyButton.setText("\u4fee\u6539");
        modifyButton.setBounds(new Rectangle(255, 250, 79, 25));
        modifyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modifyButton_actionPerformed(e);
            }
        });
        deleteButton.setMaximumSize(new Dimension(79, 25));
        deleteButton.setMinimumSize(new Dimension(79, 25));
        deleteButton.setPreferredSize(new Dimension(79, 22));
        deleteButton.setText("\u5220\u9664");
        deleteButton.setBounds(new Rectangle(346, 250, 79, 25));
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteButton_actionPerformed(e);
            }
        });
        // The toggle shows or hides the extra-condition panel jPanel4. It starts unselected, so
        // jPanel4 is not part of the layout until the toggle is pressed.
        jToggleButton.setBounds(new Rectangle(45, 250, 36, 25));
        jToggleButton.setIcon(UtilIcon.createIcon("more.gif"));
        jToggleButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jToggleButton_itemStateChanged(e);
            }
        });
        jSeparator.setPreferredSize(new Dimension(100, 1));
        jSeparator.setMinimumSize(new Dimension(100, 1));
        jSeparator.setBounds(new Rectangle(2, 237, 577, 3));
        moreTestLabel.setHorizontalAlignment(SwingConstants.CENTER);
        moreTestLabel.setText("\u77ed\u8bed ");
        moreTestLabel.setBounds(new Rectangle(5, 24, 41, 20));
        moreTestComboBox.setBounds(new Rectangle(42, 25, 55, 20));

        for (int i = 0; i < moreChoices.length; i++)
            moreTestComboBox.addItem(moreChoices[i]);

        moreDbFieldLabel.setText("\u6570\u636e\u57df");
        moreDbFieldLabel.setBounds(new Rectangle(109, 25, 53, 20));

        moreDbFieldComboBox.setBounds(new Rectangle(180, 26, 135, 20));

        moreTableComboBox.setBounds(new Rectangle(179, 58, 135, 20));
        moreLogicComboBox.setBounds(new Rectangle(324, 24, 57, 20));
        for (int i = 0; i < LogicChoices.length; i++)
            moreLogicComboBox.addItem(LogicChoices[i]);

        moreDbFieldRadioButton.setText("\u6570\u636e\u57df");
        moreDbFieldRadioButton.setBounds(new Rectangle(386, 24, 73, 20));
        moreDbFieldRadioButton.setSelected(true);
        moreNumRadioButton.setText("\u6570\u503c");
        moreNumRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
        moreNumRadioButton.setBounds(new Rectangle(385, 58, 60, 20));
        moreNumRadioButton.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                moreNumRadioButton_stateChanged(e);
            }
        });

        moreDbFieldComboBox2.setBounds(new Rectangle(460, 23, 135, 20));
        moreNumTextField.setBounds(new Rectangle(459, 58, 50, 20));
        moreNumTextField.setEnabled(false);
        moreTypeComboBox.setEnabled(false);
        moreTypeComboBox.setBounds(new Rectangle(510, 58, 70, 20));
        moreTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moreTypeComboBox_actionPerformed(e);
            }
        });

        for (int i = 0; i < typeChoices.length; i++)
            moreTypeComboBox.addItem(typeChoices[i]);

        moreTableCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        moreTableCheckBox.setBounds(new Rectangle(137, 58, 21, 20));
        moreTableCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                moreTableCheckBox_ItemEvent(e);
            }
        });

        moreAddButton.setText("\u6dfb\u52a0");
        moreAddButton.setBounds(new Rectangle(167, 96, 79, 25));
        moreAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moreAddButton_actionPerformed(e);
            }
        });

        moreModifyButton.setText("\u4fee\u6539");
        moreModifyButton.setBounds(new Rectangle(257, 96, 79, 25));
        moreModifyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moreModifyButton_actionPerformed(e);
            }
        });
        moreDeleteButton.setText("\u5220\u9664");
        moreDeleteButton.setBounds(new Rectangle(345, 96, 79, 25));
        moreDeleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moreDeleteButton_actionPerformed(e);
            }
        });

        tableCheckBox2.setText("\u8868\u540d");
        tableCheckBox2.setHorizontalAlignment(SwingConstants.CENTER);
        tableCheckBox2.setBounds(new Rectangle(390, 80, 61, 20));
        tableCheckBox2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                tableCheckBox2_stateChanged(e);
            }
        });

        tableComboBox2.setEnabled(false);
        tableComboBox2.setBounds(new Rectangle(459, 82, 91, 20));

        moreTableCheckBox2.setText("\u8868\u540d");
        moreTableCheckBox2.setHorizontalAlignment(SwingConstants.CENTER);
        moreTableCheckBox2.setBounds(new Rectangle(391, 50, 57, 20));
        moreTableCheckBox2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                moreTableCheckBox2_stateChanged(e);
            }
        });

        moreTableComboBox2.setEnabled(false);
        moreTableComboBox2.setBounds(new Rectangle(460, 49, 91, 20));
        jPanel6.setBorder(titledBorder2);
        jPanel6.setLayout(null);
        moreLogicLabel.setHorizontalAlignment(SwingConstants.CENTER);
        moreLogicLabel.setText("\u903b\u8f91");
        moreLogicLabel.setBounds(new Rectangle(182, 26, 36, 20));
        fillCheckBox.setText("\u586b\u5145");
        fillCheckBox.setBounds(new Rectangle(320, 24, 66, 25));
        // Ticking fill enables the fill colour button and its label. reset relies on this listener
        // when it restores a saved fill flag.
        fillCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                fillCheckBox_stateChanged(e);
            }
        });

        blinkCheckBox.setText("\u95ea\u70c1");
        blinkCheckBox.setBounds(new Rectangle(402, 23, 66, 25));
        viewCheckBox.setText("\u53ef\u89c1");
        viewCheckBox.setBounds(new Rectangle(484, 23, 67, 25));
        foreColorPalate.setBorder(BorderFactory.createEtchedBorder());
        foreColorPalate.setBounds(new Rectangle(20, 30, 22, 17));
        foreColorLabel.setText("\u524d\u666f\u989c\u8272");
        foreColorLabel.setBounds(new Rectangle(74, 30, 60, 17));
        foreColorLabel.setEnabled(false);
        fillColorPalate.setBorder(BorderFactory.createEtchedBorder());
        fillColorPalate.setBounds(new Rectangle(128, 30, 23, 17));
        fillColorLabel.setText("\u586b\u5145\u989c\u8272");
        fillColorLabel.setBounds(new Rectangle(186, 29, 67, 17));
        fillColorLabel.setEnabled(false);
        foreButton.setBounds(new Rectangle(49, 29, 18, 18));
        foreButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                foreButton_mousePressed(e);
            }
        });
        foreButton.setEnabled(false);
        // The initial swatch colour comes from the palette's first colour. reset may later repaint
        // the palette component itself.
        foreButton.setBackground(foreColorPalate.getFirstColor());
        foreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                foreButton_actionPerformed(e);
            }
        });
        fillButton.setBounds(new Rectangle(161, 29, 18, 18));
        fillButton.setEnabled(false);
        fillButton.setBackground(fillColorPalate.getFirstColor());
        fillButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fillButton_actionPerformed(e);
            }
        });
        jLabel1.setText("\u8868\u540d");
        jLabel1.setBounds(new Rectangle(112, 195, 29, 23));
        jLabel2.setText("\u8868\u540d");
        jLabel2.setBounds(new Rectangle(108, 58, 29, 23));
        // Panel nesting: jPanel2 (centre) holds jPanel1, and the toggle alone adds jPanel4 south
        // of it. jPanel3 (south) holds jPanel6 for the attributes and jPanel5 for the OK and
        // cancel buttons.
        getContentPane().add(panel1);

        panel1.add(jPanel2, java.awt.BorderLayout.CENTER);
        jPanel2.add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(viewList, null);
        jPanel1.add(numTextField, null);
        jPanel1.add(dbFieldComboBox2, null);
        jPanel1.add(tableCheckBox, null);
        jPanel1.add(dbFieldRadioButton, null);
        jPanel1.add(logicComboBox, null);
        jPanel1.add(dbFieldComboBox, null);
        jPanel1.add(typeComboBox, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(testComboBox, null);
        jPanel1.add(tableComboBox, null);
        jPanel1.add(testLabel, null);
        jPanel1.add(jSeparator, null);
        jPanel1.add(numRadioButton, null);
        jPanel1.add(dbFieldLabel, null);
        jPanel1.add(jToggleButton, null);
        jPanel1.add(addButton, null);
        jPanel1.add(modifyButton, null);
        jPanel1.add(deleteButton, null);
        panel1.add(jPanel3, java.awt.BorderLayout.SOUTH);
        jPanel3.add(jPanel5, java.awt.BorderLayout.SOUTH);
        jPanel5.add(okButton, null);
        jPanel5.add(cancelButton, null);
        jPanel3.add(jPanel6, java.awt.BorderLayout.CENTER);
        jPanel6.add(foreColorPalate, null);
        jPanel6.add(fillColorPalate, null);
        jPanel6.add(viewCheckBox, null);
        jPanel6.add(fillCheckBox, null);
        jPanel6.add(blinkCheckBox, null);

        jPanel6.add(foreButton, null);
        jPanel6.add(fillButton, null);
        jPanel6.add(foreColorLabel, null);
        jPanel6.add(fillColorLabel, null);
        jPanel4.add(moreTestLabel, null);
        jPanel4.add(moreTestComboBox, null);
        jPanel4.add(moreDbFieldLabel, null);
        jPanel4.add(moreDbFieldComboBox, null);
        jPanel4.add(moreLogicLabel, null);
        jPanel4.add(moreDbFieldComboBox2, null);
        jPanel4.add(moreNumTextField, null);
        jPanel4.add(moreDeleteButton, null);
        jPanel4.add(moreModifyButton, null);
        jPanel4.add(moreDbFieldRadioButton, null);
        jPanel4.add(moreNumRadioButton, null);
        jPanel4.add(moreAddButton, null);
        jPanel4.add(moreTypeComboBox, null);
        jPanel4.add(moreLogicComboBox, null);
        jPanel4.add(moreTableComboBox, null);
        jPanel4.add(moreTableCheckBox, null);
        jPanel4.add(jLabel2, null);

        // Grouping makes the field and literal radio buttons exclusive. Selecting one fires the
        // other's change listener, which flips the enabled controls.
        dbDroup.add(dbFieldRadioButton);
        dbDroup.add(numRadioButton);

        moreDbGroup.add(moreDbFieldRadioButton);
        moreDbGroup.add(moreNumRadioButton);

        // Each palette lives inside its popup, which the matching colour button opens.
        forePopup.add(foreColorPalate);

        fillPopup.add(fillColorPalate);

        panel1.add(jPanel7, BorderLayout.NORTH);

        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        jPanel7.setLayout(flowLayout);
        JLabel label = new JLabel("\u63cf\u8ff0");
        jPanel7.add(label);
        descrTextField.setColumns(20);
        // A null description is replaced by the placeholder text. okButton saves whatever the
        // field holds, so the placeholder is stored unless the user edits it.
        String descr = dca.getDescr();
        if(descr==null){
        	descr = "未填写描述";
        }//if
        descrTextField.setText(descr);
        jPanel7.add(descrTextField);

        if (addOrModifyflag == false) {
            // 将原来的值放入界面中
            reset();
        }

        viewList.setModel(dlm);
        // Installs the press handler that selects rows and loads them into the controls on a
        // double-click.
        listDoubleClicked();

        // 设置下拉列表框的初始可用性
        tableComboBox.setEnabled(tableCheckBox.isSelected());
        moreTableComboBox.setEnabled(moreTableCheckBox.isSelected());

        initAllComboxFocus();
        initViewList();
        // From here on, any change of a table selection rebuilds the matching field combo model
        // through resetTableFiledComboBox or resetMoreTableFiledComboBox.
        initTableComboBoxListener();
        initMoreTableComboBoxListener();

        // In modify mode the dialog is shown here. For a modal dialog, the constructor waits at
        // this point until OK or cancel disposes it.
        if (addOrModifyflag == false) {
            centerShow();
        } // if
    }

    /**
     * When the toggle is selected, adds jPanel4 south of jPanel2 and grows the dialog to bigSize.
     * When it is deselected, removes the panel and returns to smallSize. A double-click on a phase
     * row selects the toggle from code, which runs this same path.
     */
    void jToggleButton_itemStateChanged(ItemEvent e) {
        int state = e.getStateChange();
        if (jToggleButton.isSelected()) {
            jPanel2.add(jPanel4, BorderLayout.SOUTH);
            jPanel4.setVisible(true);
            setSize(bigSize);
        } else {
            jPanel2.remove(jPanel4);
            jPanel4.setVisible(false);
            setSize(smallSize);
        }

    }

    /**
     * Centres the dialog on the screen using smallSize and shows it via show. For a modal dialog,
     * show returns only after the dialog is disposed.
     */
    public void centerShow() {
        Dimension dimension = StartApplication.getCurrentScreenSize();
        setLocation((dimension.width - smallSize.width) / 2, (dimension.height - smallSize.height) / 2);
        setSize(smallSize);
        setResizable(false);
        show();
    }

    /**
     * Keeps the compare-side controls consistent with the choice. Literal mode enables the text
     * field and type combo and disables the second field combo and its table controls. Field mode
     * reverses that, and the table text box then follows tableCheckBox2.
     */
    void numRadioButton_stateChanged(ChangeEvent e) {
        if (numRadioButton.isSelected()) {
            dbFieldComboBox2.setEnabled(false);
            tableCheckBox2.setEnabled(false);
            numTextField.setEnabled(true);
            typeComboBox.setEnabled(true);
            tableComboBox2.setEnabled(false);
        } else {
            dbFieldComboBox2.setEnabled(true);
            tableCheckBox2.setEnabled(true);
            numTextField.setEnabled(false);
            typeComboBox.setEnabled(false);
            tableComboBox2.setEnabled(true);
            if (tableCheckBox2.isSelected()) {
                tableComboBox2.setEnabled(true);
            } else {
                tableComboBox2.setEnabled(false);
            }
        }
    }

    /**
     * Applies the same enabling rules to the extra-condition row.
     */
    void moreNumRadioButton_stateChanged(ChangeEvent e) {
        if (moreNumRadioButton.isSelected()) {
            moreDbFieldComboBox2.setEnabled(false);
            moreTableCheckBox2.setEnabled(false);
            moreNumTextField.setEnabled(true);
            moreTypeComboBox.setEnabled(true);
            moreTableComboBox2.setEnabled(false);
        } else {
            moreDbFieldComboBox2.setEnabled(true);
            moreTableCheckBox2.setEnabled(true);
            moreNumTextField.setEnabled(false);
            moreTypeComboBox.setEnabled(false);
            if (moreTableCheckBox2.isSelected()) {
                moreTableComboBox2.setEnabled(true);
            } else {
                moreTableComboBox2.setEnabled(false);
            }
        }
    }

    /**
     * Item events fire on both selection and deselection, so the field list is rebuilt either way:
     * to the chosen table's fields, or back to dbFiledNames.
     */
    void tableCheckBox_ItemEvent(ItemEvent e) {
        tableComboBox.setEnabled(tableCheckBox.isSelected());
        resetTableFiledComboBox();
    }

    void tableCheckBox2_stateChanged(ChangeEvent e) {
        tableComboBox2.setEnabled(tableCheckBox2.isSelected());
    }

    void moreTableCheckBox_ItemEvent(ItemEvent e) {
        moreTableComboBox.setEnabled(moreTableCheckBox.isSelected());
        resetMoreTableFiledComboBox();
    }

    void moreTableCheckBox2_stateChanged(ChangeEvent e) {
        moreTableComboBox2.setEnabled(moreTableCheckBox2.isSelected());
    }

    /**
     * Appends a main test row from the current controls. An empty field name, compare field or
     * literal shows the warning and adds nothing. On success it adds the text to dlm, a new
     * ConditionalTest to dca and the pair [indexTest, 0] to indexs, in that order, and then counts
     * the test.
     */
    void addButton_actionPerformed(ActionEvent e) {
        LogicSymbol test = (LogicSymbol) testComboBox.getSelectedItem();
        int check1 = 0, check2 = 0;
        // dysp is the row text. It takes the form <test> F:a( T:t) <logic> F:b for a field
        // comparison, or <test> F:a <logic> L:5(type=<type>) for a literal, where each placeholder
        // is the toString of the chosen symbol.
        String dysp = testComboBox.getSelectedItem().toString();
        String fieldName = dbFieldComboBox.getSelectedItem().toString();
        if (fieldName.equals("")) {
            JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
        } else {
            dysp = dysp + " F:" + fieldName;
            String tableName = null;

            // 4：指定了表名，0：未指定表名
            byte fieldType = 0;
            if (tableCheckBox.isSelected()) {
                fieldType = 4;
                tableName = tableComboBox.getSelectedItem().toString();
                dysp = dysp + "( T:" + tableName + ')';
            }
            LogicSymbol logic = (LogicSymbol) logicComboBox.getSelectedItem();

            dysp = dysp + " " + logicComboBox.getSelectedItem().toString();
            String compareFieldOrValue = "";

            byte compareValueType = 10;
            // A second field compares as type 0, or as type 4 when tableCheckBox2 is ticked. put
            // restores the radio button and the table box from these codes.
            if (dbFieldRadioButton.isSelected()) {
                compareValueType = 0;
                compareFieldOrValue = dbFieldComboBox2.getSelectedItem().toString();
                if (compareFieldOrValue.equals("")) {
                    check1 = 1;
                }
                dysp = dysp + " F:" + compareFieldOrValue;
                if (tableCheckBox2.isSelected()) {
                    compareValueType = 4;
                }

            } else { // if(dbFieldRadioButton.isSelected())

                // Literal type codes: 5 for the int entry, 1 for the entry at index 1, and 3 for
                // the float entry. put, putMore and reset map these codes back to combo indexes 0,
                // 1 and 2. The initial 10 remains only if none of these branches matches.
                if (typeComboBox.getSelectedItem().toString() == "int") {
                    compareValueType = 5;
                } else if (typeComboBox.getSelectedIndex() == 1) {
                    compareValueType = 1;
                } else if (typeComboBox.getSelectedItem().toString() == "float") {
                    compareValueType = 3;
                }
                compareFieldOrValue = numTextField.getText();
                if (compareFieldOrValue.equals("")) {
                    check2 = 1;
                }
                dysp = dysp + " L:" + compareFieldOrValue;
                dysp = dysp + "(type=" + typeComboBox.getSelectedItem().toString() + ")";

            }

            if ((check1 != 1) && (check2 != 1)) {
                dlm.addElement(dysp);

                ConditionalTest oTest = new ConditionalTest();// 创建一个新的ConditionalTest对象

                oTest.set(test, // LogicSymbol
                        fieldName, // String
                        tableName, // String
                        fieldType, // byte
                        logic, // LogicSymbol
                        compareValueType, // byte
                        compareFieldOrValue); // String

                dca._conditionTest.addElement(oTest);

                // A new test opens a new group, so the phase counter restarts at 0. Example: with
                // two tests already present, the pair [2,0] is stored and indexTest becomes 3.
                indexMoreTest = 0;
                int[] x = new int[2];
                x[0] = indexTest;
                x[1] = indexMoreTest;
                // 将组号和组内序列号配成一对放入到indexs中
                indexs.addElement(x);
                indexTest++;
            } else {
                JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Rewrites the test at indexTemp[0], and the list row at indexPoint, from the current
     * controls, using the same validation and type rules as addButton. The button is enabled only
     * after a main row is pressed. indexs needs no change, because the row keeps its position.
     */
    void modifyButton_actionPerformed(ActionEvent e) {
        ConditionalTest test = ((ConditionalTest) (dca._conditionTest.elementAt(indexTemp[0])));
        byte compareValueType = 10;
        int check1 = 0, check2 = 0;
        LogicSymbol test1 = (LogicSymbol) testComboBox.getSelectedItem();
        String a = testComboBox.getSelectedItem().toString();
        String b = dbFieldComboBox.getSelectedItem().toString();
        if (b.equals("")) {
            JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
        } else {
            a = a + " F:" + b;
            String tableName = null;
            byte fieldType = 0;
            if (tableCheckBox.isSelected()) {
                fieldType = 4;
                tableName = tableComboBox.getSelectedItem().toString();
                a = a + "( T:" + tableName + ')';
            }

            LogicSymbol logic = (LogicSymbol) logicComboBox.getSelectedItem();

            a = a + " " + logicComboBox.getSelectedItem().toString();
            String compareFieldOrValue = "";
            if (dbFieldRadioButton.isSelected()) {
                compareValueType = 0;
                compareFieldOrValue = dbFieldComboBox2.getSelectedItem().toString();
                if (compareFieldOrValue.equals("")) {
                    check1 = 1;
                }
                a = a + " F:" + compareFieldOrValue;
                if (tableCheckBox2.isSelected()) {
                    compareValueType = 4;
                }
            } else { // if(dbFieldRadioButton.isSelected())
                if (typeComboBox.getSelectedItem().toString() == "int") {
                    compareValueType = 5;
                } else if (typeComboBox.getSelectedIndex() == 1) {
                    compareValueType = 1;
                } else if (typeComboBox.getSelectedItem().toString() == "float") {
                    compareValueType = 3;
                }
                compareFieldOrValue = numTextField.getText();
                if (compareFieldOrValue.equals("")) {
                    check2 = 1;
                }
                a = a + " L:" + compareFieldOrValue;
                a = a + "(type=" + typeComboBox.getSelectedItem().toString() + ")";

            }

            if ((check1 != 1) && (check2 != 1)) {
                test.set(test1, b, tableName, fieldType, logic, compareValueType, compareFieldOrValue);
                dlm.setElementAt(a, indexPoint);
            } else {
                JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Returns the flag that cancelButton sets. The flag starts as true.
     */
    public boolean isCanncel() {
        return isCanncel;
    }

    /**
     * Removes the selected main test together with all its phases. num is the phase count, and
     * rows indexPoint to indexPoint+num are removed from the highest down so the lower indexes
     * stay valid. Example: a test at row 3 with two phases removes rows 5, 4 and 3. reLocateX then
     * renumbers the groups, and indexMoreTest is taken from the last remaining row, or 0 if none
     * remain.
     */
    void deleteButton_actionPerformed(ActionEvent e) {
        ConditionalTest test;
        int num = 0;
        // getSelectedIndex returns -1 when nothing is selected, and isSelectedIndex(-1) is false.
        // This line therefore only checks that some row is selected. A selected phase row
        // (indexTemp[1] != 0) is left alone.
        if (viewList.isSelectedIndex(viewList.getSelectedIndex())) {
            if (indexTemp[1] == 0) {
                test = ((ConditionalTest) (dca._conditionTest.elementAt(indexTemp[0])));
                num = test.getConditionTestPhase().size();
                test.getConditionTestPhase().removeAllElements();
                dca._conditionTest.removeElementAt(indexTemp[0]);
                for (int i = num; i >= 0; i--) {
                    dlm.removeElementAt(indexPoint + i);
                    indexs.removeElementAt(indexPoint + i);
                }
                indexTest--;
                reLocateX();
                indexMoreTest = indexs.isEmpty() ? 0 : ((int[]) indexs.lastElement())[1];
            }
        }
        modifyButton.setEnabled(false);
    }

    /**
     * Appends a phase row built from the extra-condition controls, using the same validation and
     * type rules as addButton. Its text is indented with eight spaces so that getSelectedType
     * recognises it. The new phase goes to the end of the last test's phase vector and the end of
     * the list, so each group's rows stay together.
     */
    void moreAddButton_actionPerformed(ActionEvent e) {
        LogicSymbol test = (LogicSymbol) moreTestComboBox.getSelectedItem();
        int check1 = 0, check2 = 0;

        String dysp = "        " + moreTestComboBox.getSelectedItem().toString();

        String fieldName = null;
        fieldName = moreDbFieldComboBox.getSelectedItem().toString();
        if (fieldName.equals("")) {
            JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
        } else {
            dysp = dysp + " F:" + fieldName;

            byte fieldType = 0;
            String tableName = null;
            if (moreTableCheckBox.isSelected()) {
                fieldType = 4;
                tableName = moreTableComboBox.getSelectedItem().toString();
                dysp = dysp + "(T:" + tableName + ')';
            }

            LogicSymbol logic = (LogicSymbol) moreLogicComboBox.getSelectedItem();

            dysp = dysp + " " + moreLogicComboBox.getSelectedItem().toString();
            String compareFieldOrValue = "";
            byte compareValueType = 10;
            if (moreDbFieldRadioButton.isSelected()) {
                compareValueType = 0;
                compareFieldOrValue = moreDbFieldComboBox2.getSelectedItem().toString();
                if (compareFieldOrValue.equals("")) {
                    check1 = 1;
                }
                dysp = dysp + " F:" + compareFieldOrValue;
                if (moreTableCheckBox2.isSelected()) {
                    compareValueType = 4;
                }

            } else { // if(moreDbFieldRadioButton.isSelected())

                if (moreTypeComboBox.getSelectedItem().toString() == "int") {
                    compareValueType = 5;
                } else if (moreTypeComboBox.getSelectedIndex() == 1) {
                    compareValueType = 1;
                } else if (moreTypeComboBox.getSelectedItem().toString() == "float") {
                    compareValueType = 3;
                }
                compareFieldOrValue = moreNumTextField.getText();
                if (compareFieldOrValue.equals("")) {
                    check2 = 1;
                }
                dysp = dysp + " L:" + compareFieldOrValue;
                dysp = dysp + "(type=" + typeComboBox.getSelectedItem().toString() + ")";

            }

            if ((check1 != 1) && (check2 != 1) && indexTest > 0) {
                dlm.addElement(dysp);

                ConditionalTestPhase oPhase = new ConditionalTestPhase();

                // The phase always goes to the most recently added test (index indexTest - 1),
                // never to the selected one. It is added only once a test exists, so indexTest is
                // at least 1 here.
                oPhase.set(test, // LogicSymbol
                        fieldName, // String
                        tableName, // String
                        fieldType, // byte
                        logic, // LogicSymbol
                        compareValueType, // byte
                        compareFieldOrValue); // String

                ((ConditionalTest) (dca._conditionTest.elementAt(indexTest - 1))).getConditionTestPhase().addElement(
                        oPhase);

                // The counter is incremented before the pair is built. Example: a second phase on
                // the third test stores [2, 2].
                indexMoreTest++;
                // 创建一个x数组 x[indexTest;indexMoreTest]
                int[] x = new int[2];
                x[0] = indexTest - 1;
                x[1] = indexMoreTest;
                // 将组号和组内序列号匹对放入到indexs中
                indexs.addElement(x);
            } else {
                JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Overwrites the phase chosen by the last row press: phase indexTemp[1] - 1 of test
     * indexTemp[0], and the list row at indexPoint. The button is enabled only for phase rows,
     * where indexTemp[1] is at least 1. Validation and type rules match moreAddButton.
     */
    void moreModifyButton_actionPerformed(ActionEvent e) {
        ConditionalTest menu = ((ConditionalTest) (dca._conditionTest.elementAt(indexTemp[0])));
        ConditionalTestPhase phase = ((ConditionalTestPhase) (menu.getConditionTestPhase().elementAt(indexTemp[1] - 1)));
        String tableName = null;

        int check1 = 0, check2 = 0;
        byte compareValueType = 10;
        LogicSymbol test1 = (LogicSymbol) moreTestComboBox.getSelectedItem();
        String a = "        " + moreTestComboBox.getSelectedItem().toString();
        String b = moreDbFieldComboBox.getSelectedItem().toString();
        byte fieldType = 0;
        if (b.equals("")) {
            JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
        } else {
            a = a + " F:" + b;
            if (moreTableCheckBox.isSelected()) {
                fieldType = 4;
                tableName = moreTableComboBox.getSelectedItem().toString();
                a = a + "(T:" + tableName + ')';
            }

            LogicSymbol logic = (LogicSymbol) moreLogicComboBox.getSelectedItem();

            a = a + " " + moreLogicComboBox.getSelectedItem().toString();
            String compareFieldOrValue = null;
            if (moreDbFieldRadioButton.isSelected()) {
                compareValueType = 0;
                compareFieldOrValue = moreDbFieldComboBox2.getSelectedItem().toString();
                if (compareFieldOrValue.equals("")) {
                    check1 = 1;
                }
                a = a + " F:" + compareFieldOrValue;
                if (moreTableCheckBox2.isSelected()) {
                    compareValueType = 4;
                }
            } else { // if(moreDbFieldRadioButton.isSelected())

                if (moreTypeComboBox.getSelectedItem().toString() == "int") {
                    compareValueType = 5;
                } else if (moreTypeComboBox.getSelectedIndex() == 1) {
                    compareValueType = 1;
                } else if (moreTypeComboBox.getSelectedItem().toString() == "float") {
                    compareValueType = 3;
                }
                compareFieldOrValue = moreNumTextField.getText();
                if (compareFieldOrValue.equals("")) {
                    check2 = 1;
                }
                a = a + " L:" + compareFieldOrValue;
                a = a + "(type=" + typeComboBox.getSelectedItem().toString() + ")";
            }

            if ((check1 != 1) && (check2 != 1)) {
                phase.set(test1, b, tableName, fieldType, logic, compareValueType, compareFieldOrValue);
                dlm.setElementAt(a, indexPoint);
            } else {
                JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
            }
        }

    }

    /**
     * Removes the selected phase from its test's phase vector, and its row from both dlm and
     * indexs. reLocateY then closes the gap in the phase numbers. indexMoreTest is reset to the
     * last row's phase number, which is where the next moreAddButton continues.
     */
    void moreDeleteButton_actionPerformed(ActionEvent e) {
        ConditionalTest menu;
        if (viewList.isSelectedIndex(viewList.getSelectedIndex())) {
            if (indexTemp[1] != 0) {
                menu = ((ConditionalTest) (dca._conditionTest.elementAt(indexTemp[0])));
                if (menu.getConditionTestPhase() != null) {
                    menu.getConditionTestPhase().removeElementAt(indexTemp[1] - 1);
                    dlm.removeElementAt(indexPoint);
                    indexs.removeElementAt(indexPoint);
                    indexMoreTest--;
                    reLocateY();
                    indexMoreTest = indexs.isEmpty() ? 0 : ((int[]) indexs.lastElement())[1];
                }
            }
        }

        moreModifyButton.setEnabled(false);
    }

    /**
     * Requires at least one test; otherwise it warns and the dialog stays open. It builds a
     * ConditionColorAttribute from the blink box, and from a new FillProperty and the fill-colour
     * flag when fill is ticked, plus the foreground palette's flag. It stores that attribute and
     * the description on dca, then looks up the layer's FigElement whose id matches elementID. In
     * add mode dca is appended to that element's parts; in modify mode dca has already been edited
     * in place. The matched element is reordered, or a new FigElement holding dca is added to the
     * layer when no element matches.
     */
    void okButton_actionPerformed(ActionEvent e) {
        if (!dca._conditionTest.isEmpty()) {
            ConditionColorAttribute cca = new ConditionColorAttribute();
            if (blinkCheckBox.isSelected()) {
                cca.setBlink(true);
            } else
                cca.setBlink(false);
            if (fillCheckBox.isSelected()) {
                cca.setFillProperty(new FillProperty());
                cca.setIsShowVolFillColor(fillColorPalate.getIsVolColor());
            }
            cca.setIsShowVolLineColor(foreColorPalate.getIsVolColor());
            dca.setIsTrueConditionAttribute(cca);
            dca.setDescr(descrTextField.getText());
            ArrayList list = baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getFigElements();
            // Stays true only when no element has the id; a new element is then created below.
            boolean isExistFigElement = true;
            for (int i = 0; i < list.size(); i++) {
                FigElement element = (FigElement) list.get(i);
                if (element.getId() == elementID) {
                    isExistFigElement = false;
                    Vector vector = element.getElementPart();
                    if (addOrModifyflag)
                        vector.add(dca);
                    element.Order();
                    break;
                }
            }
            if (isExistFigElement == true) {
                // The new element carries the figure's id, so later dialogs opened on the same
                // figure find it.
                FigElement element = new FigElement(elementID);
                element.getElementPart().add(dca);
                list.add(element);
            }
            dispose();
        } else
            JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Closes without touching the layer. In modify mode, changes the row handlers already made to
     * dca remain in that object.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        isCanncel = true;
        dispose();
    }

    void fillCheckBox_stateChanged(ChangeEvent e) {
        if (fillCheckBox.isSelected()) {
            fillButton.setEnabled(true);
            fillColorLabel.setEnabled(true);
        } else {
            fillButton.setEnabled(false);
            fillColorLabel.setEnabled(false);
        }
    }

    /**
     * Opens the palette popup 120 pixels above the button's top-left corner.
     */
    void fillButton_actionPerformed(ActionEvent e) {
        fillPopup.show(fillButton, 0, -120);
    }

    void foreButton_actionPerformed(ActionEvent e) {
        forePopup.show(foreButton, 0, -120);
    }

    private void jMenuItem_mousePressed(MouseEvent e) {
        String name = ((JMenuItem) e.getSource()).getText();
        dbFieldComboBox.setSelectedItem(name);
    }

    // 双击列表点击事件的监听方法
    void listDoubleClicked() {
        // Presses, not clicks, are handled here, and the click count on the press drives the
        // double-click load.
        viewList.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                list_mousePressed(e);
            }
        });

    }

    private void getSelectedType() {
        if (viewList.getSelectedValue().toString().startsWith("  ")) {// 附加条件的显示文字以空格开头
            selected_type = CONDITION_MORE_SELECTED;
        } else {
            selected_type = CONDITION_SELECTED;
        }
    }

    /**
     * Reacts to a press. If a row is selected, it enables the buttons that fit that row's kind,
     * then records the pressed row in indexPoint and its pair in indexTemp. A double-click copies
     * the stored test into the main controls. On a phase row it also fills the extra-condition
     * controls.
     */
    private void list_mousePressed(MouseEvent e) { // 监听事件方法
        if (viewList.getSelectedValue() != null) {
            getSelectedType();
            if (selected_type == CONDITION_SELECTED) {
                modifyButton.setEnabled(true);
                deleteButton.setEnabled(true);
                moreDeleteButton.setEnabled(false);
                moreModifyButton.setEnabled(false);
            } else if (selected_type == CONDITION_MORE_SELECTED) {
                modifyButton.setEnabled(false);
                deleteButton.setEnabled(false);
                moreDeleteButton.setEnabled(true);
                moreModifyButton.setEnabled(true);
            } else {
                return;
            }
           
            int clickNum = e.getClickCount();
           

            JList theList = (JList) e.getSource();
           

            // locationToIndex returns the nearest row, so a press below the last row maps to the
            // last row.
            indexPoint = theList.locationToIndex(e.getPoint());// 得到被点击目标在列表中的编号
            String o = (String) (theList.getModel().getElementAt(indexPoint));// 根据编号获取被点击的目标对象

            // Later handlers read the group and phase from this pair, not from the list selection.
            indexTemp = (int[]) (indexs.elementAt(indexPoint));// 根据节点编号得到对应的组号和组内第号数组
            if (clickNum == 2) { // 双击效果
                if (indexTemp[1] == 0) {
                    put();
                } else {
                    put();
                    putMore();
                    // Selecting the toggle fires its item listener, which adds jPanel4 and
                    // enlarges the dialog so the loaded phase is visible.
                    jToggleButton.setSelected(true);

                }// else

            }// if(clickNum==2)
        }
    }

    /**
     * Copies the test at indexTemp[0] into the main controls. The table box and table combo are
     * set before the field name, because their listeners replace dbFieldComboBox's model. The type
     * combo is set before the text, because its listener swaps numTextField's document. Compare
     * types other than 0, 1, 3, 4 and 5 leave the compare controls unchanged.
     */
    private void put() {
        ConditionalTest test = ((ConditionalTest) (dca._conditionTest.elementAt(indexTemp[0])));
        testComboBox.setSelectedItem(test.getTest());

        if (test.getFieldType() == 4) {
            tableCheckBox.setSelected(true);
            tableComboBox.setSelectedItem(test.getTableName());
           
        } else {
            tableCheckBox.setSelected(false); 
            tableComboBox.setSelectedItem(test.getTableName());
        }
        dbFieldComboBox.setSelectedItem(test.getFieldName());
        logicComboBox.setSelectedItem(test.getLogic());
        switch (test.getCompareValueType()) {
        case 0: // 数据域
            dbFieldRadioButton.setSelected(true);
            dbFieldComboBox2.setSelectedItem(test.getCompareFieldOrValue());
            tableCheckBox2.setSelected(false);
            break;
        case 4: // 带表名的数据域
            dbFieldRadioButton.setSelected(true);
            dbFieldComboBox2.setSelectedItem(test.getCompareFieldOrValue());
            tableCheckBox2.setSelected(true);
            break;
        case 1:
            numRadioButton.setSelected(true);
            // Type code 1 maps back to index 1 of typeChoices, the string entry.
            typeComboBox.setSelectedIndex(1);
            numTextField.setText(test.getCompareFieldOrValue());
            dbFieldComboBox2.setEnabled(false);
            break;
        case 5:
            numRadioButton.setSelected(true);
            typeComboBox.setSelectedIndex(0);
            numTextField.setText(test.getCompareFieldOrValue());
            dbFieldComboBox2.setEnabled(false);
            break;
        case 3:
            numRadioButton.setSelected(true);
            typeComboBox.setSelectedIndex(2);
            numTextField.setText(test.getCompareFieldOrValue());
            dbFieldComboBox2.setEnabled(false);
            break;
        }

    }

    /**
     * Does what put does for the phase at indexTemp[1] - 1 of test indexTemp[0], writing to the
     * extra-condition controls in the same order and for the same listener reasons.
     */
    private void putMore() {
        ConditionalTest menu;
        ConditionalTestPhase phase;
        menu = ((ConditionalTest) (dca._conditionTest.elementAt(indexTemp[0])));
        phase = ((ConditionalTestPhase) (menu.getConditionTestPhase().elementAt(indexTemp[1] - 1)));
        moreTestComboBox.setSelectedItem(phase.getTest());
        if (phase.getFieldType() == 4) {
            moreTableCheckBox.setSelected(true);
            moreTableComboBox.setSelectedItem(phase.getTableName());
        
        } else {
            moreTableCheckBox.setSelected(false);
            moreTableComboBox.setSelectedItem(phase.getTableName());
        }
        moreDbFieldComboBox.setSelectedItem(phase.getFieldName());
        moreLogicComboBox.setSelectedItem(phase.getLogic());
        switch (phase.getCompareValueType()) {
        case 0: // 数据域
            moreDbFieldRadioButton.setSelected(true);
            moreDbFieldComboBox2.setSelectedItem(phase.getCompareFieldOrValue());
            moreTableCheckBox2.setSelected(false);
            break;
        case 4: // 带表名的数据域
            moreDbFieldRadioButton.setSelected(true);
            moreDbFieldComboBox2.setSelectedItem(phase.getCompareFieldOrValue());
            moreTableCheckBox2.setSelected(true);
           
            break;
        case 1:
            moreNumRadioButton.setSelected(true);
            moreTypeComboBox.setSelectedIndex(1);
            moreNumTextField.setText(phase.getCompareFieldOrValue());
            moreDbFieldComboBox2.setEnabled(false);
            break;
        case 5:
            moreNumRadioButton.setSelected(true);
            moreTypeComboBox.setSelectedIndex(0);
            moreNumTextField.setText(phase.getCompareFieldOrValue());
            moreDbFieldComboBox2.setEnabled(false);
            break;
        case 3:
            moreNumRadioButton.setSelected(true);
            moreTypeComboBox.setSelectedIndex(2);
            moreNumTextField.setText(phase.getCompareFieldOrValue());
            moreDbFieldComboBox2.setEnabled(false);
            break;
        }

    }

    /**
     * Renumbers the group field after a test is removed. Each row with phase 0 starts a new group,
     * and every row gets the count of group starts seen so far, minus one. Example: after group 0
     * is deleted, rows [1,0],[1,1],[2,0] become [0,0],[0,1],[1,0]. This relies on every group
     * starting with its test row, which the add and delete handlers preserve.
     */
    private void reLocateX() {
        int[] x;
        int index = 0;
        for (int i = 0; i < indexs.size(); i++) {
            x = (int[]) (indexs.elementAt(i));
            if (x[1] == 0) {
                index++;
            }
            x[0] = index - 1;
            indexs.setElementAt(x, i);
        }

    }

    /**
     * Renumbers phase numbers after a phase is removed. Walking the rows in order, numbering
     * restarts at 0 whenever the group number changes. Example: [0,0],[0,2],[1,0],[1,1] becomes
     * [0,0],[0,1],[1,0],[1,1]. indexX advances by one per change, so group numbers must run 0, 1,
     * 2 without gaps, as reLocateX keeps them.
     */
    private void reLocateY() {
        int[] x;
        int indexX = 0, indexY = 0;
        for (int i = 0; i < indexs.size(); i++) {
            x = (int[]) (indexs.elementAt(i));
            if (x[0] == indexX) {
                x[1] = indexY;
                indexs.setElementAt(x, i);
                indexY++;
            } else {
                indexX++;
                indexY = 0;
                x[1] = indexY;
                indexs.setElementAt(x, i);
                indexY++;
            }
        }
    }

    /**
     * Shows the linkage notice over the main frame and disposes the dialog. The caller keeps
     * running after this returns.
     */
    private void nullErrorHandle() {
        JOptionPane.showMessageDialog(baseFrame, "数据库名和表名未设置，请先设置动态数据连接", "注意",
                JOptionPane.INFORMATION_MESSAGE);
        dispose();
    }

    /**
     * 根据所选类型设置数值输入框的文档
     * @param e
     */
    void typeComboBox_actionPerformed(ActionEvent e) {
        // Builds all three candidate documents and installs the one matching the selected index: 0
        // for int, 1 for char, 2 for float. Text typed before the switch stays in the old
        // document. A selected index of -1 keeps the current document.
        MyTextDocument numbers = new MyTextDocument(20, "int");
        MyTextDocument characters = new MyTextDocument(20, "char");
        MyTextDocument characterNumberic = new MyTextDocument(20, "float");
        int index = typeComboBox.getSelectedIndex();

        
        switch (index) {
        case 0: {
            numTextField.setDocument(numbers);
            break;
            
        }
        case 1: {
            numTextField.setDocument(characters);
            break;
        }
        case 2:
            numTextField.setDocument(characterNumberic);
            break;
        }

    }

    /**
     * 根据所选类型设置附加条件数值输入框的文档
     * @param e
     */
    void moreTypeComboBox_actionPerformed(ActionEvent e) {
        // Makes the same document switch for moreNumTextField, driven by moreTypeComboBox.
        MyTextDocument numbers = new MyTextDocument(20, "int");
        MyTextDocument characters = new MyTextDocument(20, "char");
        MyTextDocument characterNumberic = new MyTextDocument(20, "float");
        int index = moreTypeComboBox.getSelectedIndex();
        switch (index) {
        case 0:
            moreNumTextField.setDocument(numbers);
            break;
        case 1:
            moreNumTextField.setDocument(characters);
            break;
        case 2:
            moreNumTextField.setDocument(characterNumberic);
            break;
        }
    }

    /**
     * Rebuilds the list and indexs from an existing dca in modify mode. For each test it appends
     * the test row with pair [indexTest, 0], then one indented row per phase with [indexTest - 1,
     * k]. The counters therefore end in the same state that addButton and moreAddButton would
     * leave. Rows with compare type 4, or with an unknown literal type, carry no comparison text.
     * It then restores blink, fill and colours from the saved attribute.
     */
    void reset() {
        String text;

        for (int i = 0; i < dca._conditionTest.size(); i++) {
            ConditionalTest preTestElement = (ConditionalTest) dca._conditionTest.get(i);
            String fieldName = preTestElement.getFieldName();
            String tableName = preTestElement.getTableName();
            int fieldType = preTestElement.getFieldType();
            byte valueType = preTestElement.getCompareValueType();
            String compareData = preTestElement.getCompareFieldOrValue();

            text = preTestElement.getTest() + " F:" + fieldName;
            if (fieldType == 4) {
                text = text + "( T:" + tableName + ")";
            }
            text = text + preTestElement.getLogic();
            if (valueType == 0) {
                text = text + " F:" + compareData;
            } else if (valueType != 4) {
                int index = -1;
                if (valueType == 5)
                    index = 0;
                else if (valueType == 1)
                    index = 1;
                else if (valueType == 3)
                    index = 2;
                if (index != -1) {
                    text = text + " L:" + compareData;
                    // typeComboBox supplies the type label, using the same index order as
                    // typeChoices.
                    text = text + "(type=" + typeComboBox.getItemAt(index).toString() + ")";
                }

            }
            dlm.addElement(text);

            indexMoreTest = 0;
            int[] x = new int[2];
            x[0] = indexTest;
            x[1] = indexMoreTest;
            indexs.addElement(x);
            indexTest++;
            for (int j = 0; j < preTestElement.getConditionTestPhase().size(); j++) {

                ConditionalTestPhase preTestPhaseElement = (ConditionalTestPhase) preTestElement.getConditionTestPhase()
                        .get(j);
                fieldName = preTestPhaseElement.getFieldName();
                tableName = preTestPhaseElement.getTableName();
                fieldType = preTestPhaseElement.getFieldType();
                valueType = preTestPhaseElement.getCompareValueType();
                compareData = preTestPhaseElement.getCompareFieldOrValue();

                text = "        " + preTestPhaseElement.getTest() + " F:" + fieldName;
                if (fieldType == 4) {
                    text = text + "( T:" + preTestPhaseElement.getTableName() + ")";
                }
                text = text + preTestPhaseElement.getLogic();
                if (valueType == 0) {
                    text = text + " F:" + compareData;
                } else if (valueType != 4) {
                    int index = -1;
                    if (preTestPhaseElement.getCompareValueType() == 5)
                        index = 0;
                    else if (preTestPhaseElement.getCompareValueType() == 1)
                        index = 1;
                    else if (preTestPhaseElement.getCompareValueType() == 3)
                        index = 2;
                    if (index != -1) {
                        text = text + " L:" + compareData;
                        text = text + "(type=" + moreTypeComboBox.getItemAt(index).toString() + ")";
                    }
                }
                dlm.addElement(text);
                indexMoreTest++;
                int[] y = new int[2];
                y[0] = indexTest - 1; // 第i组
                y[1] = indexMoreTest; // 组内的第j个动态条件测试
                indexs.addElement(y);
            }

        }

        // The cast requires the saved true-condition attribute to be a ConditionColorAttribute.
        // Its line colour goes to the foreground palette component, and the fill colour is applied
        // only when fill was on.
        ConditionColorAttribute cca = (ConditionColorAttribute) (dca.getIsTrueConditionAttribute());
        colorPalate = ColorManager.getCM().getColorPalette();
        Color color = cca.getLineColor();
        boolean blink = cca.getBlink();
        boolean fill = cca.getFill();
        blinkCheckBox.setSelected(blink);
        // Setting the fill box fires its change listener, which enables the fill button and label
        // to match.
        fillCheckBox.setSelected(fill);
        foreColorPalate.getjComponent().setBackground(color);
        if (fill) {
            FillProperty fp = cca.getFillProperty();
            color = fp.getOriginalFillColor();
            fillColorPalate.getjComponent().setBackground(color);
        }
        // The vol-colour flags that okButton saved are handed back to the palettes through
        // volInit.
        if (cca.getIsShowVolLineColor()) {
            foreColorPalate.volInit(true);
        }
        if (fill && cca.getIsShowVolFillColor()) {
            fillColorPalate.volInit(true);

        }

    }

    void foreButton_mousePressed(MouseEvent e) {
        foreButton.setEnabled(true);
        foreColorLabel.setEnabled(true);
    }

    // 忽略所有窗口事件，包括关闭窗口
    protected void processWindowEvent(WindowEvent e) {
    }

    /**
     * 动态条件属性框内的控件"数据域"的初始化
     *  
     */
    private void initdbFieldComboBox() {
        // All four field combos are built from the same dbFiledNames vector and made editable, so
        // a name missing from the list can be typed in. Its blank first entry is what the add
        // handlers reject as missing input. The table combos are created last, from the linked
        // database's table names.
        dbFieldComboBox = new CustomComboBox(dbFiledNames);
        dbFieldComboBox.setEditable(true);
        moreDbFieldComboBox = new CustomComboBox(dbFiledNames);
        moreDbFieldComboBox.setEditable(true);
        dbFieldComboBox2 = new CustomComboBox(dbFiledNames);
        dbFieldComboBox2.setEditable(true);
        moreDbFieldComboBox2 = new CustomComboBox(dbFiledNames);
        moreDbFieldComboBox2.setEditable(true);
        initTableNameCombox(_dblinkage.getDBName());
    }//initdbFieldComboBox()
    
    /**
	 * 动态页面控件可选项设置为数据库的所有表名
	 * 
	 */
    private void initTableNameCombox(String dbName){
    	// Queries the table names of the named database. If the query throws, the trace is printed
    	// and the combos get only the blank entry. The blank entry at index 0 means no table is
    	// chosen, which resetTableFiledComboBox turns into a single empty field choice.
    	Vector vnames = new Vector();
    	try{
    		PicGlobals.getLinuxSocket();
    		vnames = DataClient.getRTDBTableName(dbName);
    	}catch(Exception exc){
    		exc.printStackTrace();
    	} 
    	vnames.add(0, "");
		tableComboBox = new CustomComboBox(vnames);
		moreTableComboBox = new CustomComboBox(vnames);
    }
    
    /**
	 * 设定所有组合框获得焦点
	 * 
	 */
    private void initAllComboxFocus() {
        Tool.setJComboBoxFocus(testComboBox);
        Tool.setJComboBoxFocus(logicComboBox);
        Tool.setJComboBoxFocus(typeComboBox);
        Tool.setJComboBoxFocus(moreTestComboBox);
        Tool.setJComboBoxFocus(moreLogicComboBox);
        Tool.setJComboBoxFocus(moreTypeComboBox);
    }
    
    /**
     * 初始化显示动态条件语句和其属性的JList（<code>viewList<code>）对象。
     */
    private void initViewList(){
    	// Uses the tooltip background colour and a bold list font two points larger than the
    	// list's current font.
    	Font oldFont = viewList.getFont();
		viewList.setBackground(SystemColor.info);
		viewList.setFont(new Font(defaultListFont, Font.BOLD, oldFont.getSize()+2));
	}//initViewList()
    
    /**
     * 初始化动态数据连接对象
     *  
     */
    private void initDBlinkage(){
    	// Takes the layer's database linkage and its first record linkage, which supplies the
    	// table name for the default field list. jbInit calls this first because the field-name
    	// and table-name loaders read both values.
    	_dblinkage = baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getDBLinkage();
    	 // 动态数据连接类
    	_dbRecordlinkage = _dblinkage.get_DBRecordlinkageList().elementAt(0);
    	// 记录连接类，在这里主要传递一个表名
    }//initDBlinkage
    
    /**
     * 初始化为了显示的表字段的字段名和掩码名
     *  
     */
    private void initDBFiledNames(){
        // Loads the field entries for the linked database and for the first record linkage's
        // table. It then inserts a blank entry first, so the field combos start with nothing
        // chosen.
        dbFiledNames = StoreOfDcae.getFieldNameAndMaskName(
                _dblinkage.getDBName(), _dbRecordlinkage.getTableName());
        // 关于字段名（所属数据库的表的字段名、字段的掩码名）
        dbFiledNames.add(0,"");
    }//initDBFiledNames()

    
    /**
     * 由表名下拉框的选择情况决定字段名下拉框的信息来源
     * 规则：表名不选，字段名默认为dbFiledNames
     * 表名有选，调用函数重新确定字段名下拉框的内容
     */
    private void resetTableFiledComboBox(){
    	
    	// Chooses the model for dbFieldComboBox. With the table box ticked and a table named, it
    	// uses that table's field entries. With the box ticked but the blank table shown, it uses
    	// a list holding one blank entry. With the box unticked, it uses the default dbFiledNames.
    	// A new DefaultComboBoxModel selects its first entry, so each call replaces the current
    	// field choice.
    	DefaultComboBoxModel dbcm = null;
    	if(tableCheckBox.isSelected()){
    		String selectTableName = tableComboBox.getSelectedItem().toString().trim();
    		if(selectTableName.equals("")){
    			Vector vectorTmp = new Vector();
    			vectorTmp.add("");
    			dbcm = new DefaultComboBoxModel(vectorTmp);
    		}else{
    			dbcm = new DefaultComboBoxModel(StoreOfDcae.getFieldNameAndMaskName(
                        _dblinkage.getDBName(), selectTableName));
    		}
    	}else{
    		dbcm = new DefaultComboBoxModel(dbFiledNames);
    	}
    	dbFieldComboBox.setModel(dbcm);
    }//resetTableFiledComboBox
    
    /**
     * 由表名下拉框的选择情况决定字段名下拉框的信息来源
     * 规则：表名不选，字段名默认为dbFiledNames
     * 表名有选，调用函数重新确定字段名下拉框的内容
     */
    private void resetMoreTableFiledComboBox(){
    	
    	// Applies the same rules to moreDbFieldComboBox, driven by the extra-condition table box
    	// and table combo.
    	DefaultComboBoxModel dbcm = null;
    	if(moreTableCheckBox.isSelected()){
    		String selectTableName = moreTableComboBox.getSelectedItem().toString().trim();
    		if(selectTableName.equals("")){
    			Vector vectorTmp = new Vector();
    			vectorTmp.add("");
    			dbcm = new DefaultComboBoxModel(vectorTmp);
    		}else{
    			dbcm = new DefaultComboBoxModel(StoreOfDcae.getFieldNameAndMaskName(
                        _dblinkage.getDBName(), selectTableName));
    		}
    	}else{
    		dbcm = new DefaultComboBoxModel(dbFiledNames);
    	}
    	moreDbFieldComboBox.setModel(dbcm);
    }//resetMoreTableFiledComboBox()
    
    /**
     * 表名下拉框选项改变监听
     *
     */
    private void initTableComboBoxListener(){
    	// A selection change fires item events for both the deselected and the newly selected
    	// item. Both calls read the already-changed selection, so the field model is rebuilt twice
    	// to the same result.
    	tableComboBox.addItemListener(new ItemListener(){
    		
			public void itemStateChanged(ItemEvent e) {
				resetTableFiledComboBox();
			}
    	});//addItemListener(
    }//initTableComboBoxListener()
    
    /**
     * 附加条件表名下拉框选项改变监听
     *
     */
    private void initMoreTableComboBoxListener(){
    	// Works the same way for the extra-condition table combo, rebuilding moreDbFieldComboBox's
    	// model.
    	moreTableComboBox.addItemListener(new ItemListener(){
    		
			public void itemStateChanged(ItemEvent e) {
				resetMoreTableFiledComboBox();
			}
    	});//addItemListener(
    }//initMoreTableComboBoxListener()
}
