/*
 * Edits the drawing settings of one ItemStickView through a tabbed Swing dialog. The constructor
 * keeps a clone of the view, then jbInit builds every tab, where each lazy getter reads its
 * starting value from the view, and initDialog fills the remaining controls. initDialog must run
 * after the bounds tab is built, because it writes into those text fields. Preview copies most
 * controls into the live view and redraws; OK first writes the value, percent, transparency,
 * bounds and area-colour settings, then runs Preview and disposes. Cancel writes the snapshot and
 * the five cloned font properties back, while closing the window disposes without restoring
 * anything.
 */
package syrilia.meta.ui;

import chart.ui.panel.basicSwingControl.FloatTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.gui.component.ColorPanel;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemStickView;
import syrilia.meta.mef.MetaButton;
import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.IntegerTextField;

/**
 * Listens to its own buttons and to the top-level tab pane, so the same instance is registered as
 * action listener and change listener in jbInit.
 */
public class DialogStickView extends SwingDialog implements ActionListener, ChangeListener {

    private static final long serialVersionUID = 7919331635875645676L;

    /**
     * Read only by cancelButton_Clicked, which copies its settings back into _itemStickView.
     */
    private ItemStickView sunpai_stickView;
    /**
     * OK, Cancel and the preview button all route through actionPerformed, which tells them apart
     * by comparing the event source with these fields.
     */
    private JButton okButton = new JButton("确定");
    private JButton cancelButton = new JButton("取消");
    private JButton applyButton = new JButton("预览");
    private JPanel buttonPanel = new JPanel();
    private JPanel mainPanel = new JPanel();
    private JTabbedPane tabbedPane = new JTabbedPane();
    private JCheckBox showTitleCheckBox = new JCheckBox("在棒的下方显示棒的标题");
    private JPanel panel1 = new JPanel();
    /**
     * Background fill colour; applyButton_Clicked reads it only while bgCheckBox is selected, so
     * an unticked box leaves the view's fill colour as it was.
     */
    private ColorPalette _bgPalette = new ColorPalette();//背景填充颜色
    /**
     * Border colour picker shown inside borderPop; its selections are handled by the inner class
     * BL, which updates the sample border but not the view.
     */
    private ColorPalette _borderPalette = new ColorPalette();//边框画笔
    private JPopupMenu borderPop = new JPopupMenu();//存放边框颜色
    /**
     * Overwritten with the selected tab index on every tab change.
     */
    private int index;//选项卡控件记录器
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();//存放左边设置
    JPanel jPanel2 = new JPanel();//存放右边设置
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();//存放边框设置
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;

    JPanel alignPanel = new JPanel();
    TitledBorder alignBorder;
    JRadioButton horizontalAlignRB = new JRadioButton();
    JRadioButton verticalAlignRB = new JRadioButton();

    JPanel textAlignPanel=new JPanel();
    TitledBorder textAlignBorder;
    JRadioButton textHorizontalAlignRB = new JRadioButton();
    JRadioButton textVerticalAlignRB = new JRadioButton();
    GridLayout gridLayout1 = new GridLayout();
    JRadioButton noBorderRB = new JRadioButton();
    JRadioButton yesBorderRB = new JRadioButton();
    /**
     * Keeps the "none" and "custom" border radio buttons mutually exclusive.
     */
    ButtonGroup _buttonGroup = new ButtonGroup();//按钮集合
    JLabel bgExample = new JLabel();
    JLabel jLabel2 = new JLabel();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    MetaButton borderColorButton = new MetaButton();
    /**
     * Border of the sample label; starts as a one-pixel blue line and is rebuilt by BL in the
     * colour chosen from _borderPalette.
     */
    Border border1;

    /**
     * The live view being edited; Preview and OK write into it directly, so changes are visible
     * before the dialog closes.
     */
    private ItemStickView _itemStickView;
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel7 = new JPanel();
    JCheckBox bgCheckBox = new JCheckBox();
    GridLayout gridLayout3 = new GridLayout();
    JPanel jPanel6 = new JPanel();
    TitledBorder titledBorder4;
    JRadioButton _solidRB = new JRadioButton();
    JRadioButton _plainRB = new JRadioButton();
    GridLayout gridLayout4 = new GridLayout();
    ButtonGroup _typeGroup = new ButtonGroup();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    /**
     * The combo index is the stored showValue code: 0 hides the value, 1 to 3 place it below, in
     * the middle or above the stick. OK writes the index back unchanged.
     */
    JComboBox showValueCombox = new JComboBox();//控制棒图上数值显示
    /**
     * Same four-position coding as showValueCombox, stored in showPercentValue.
     */
    JComboBox showPercentCombox = new JComboBox();//控制棒图上的百分比显示

    private JPanel fontPanel = new JPanel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private BorderLayout boxLayout21 = new BorderLayout();
    private JPanel titleFont = new JPanel();
    private JPanel staffFont = new JPanel();
    private BorderLayout borderLayout5 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    /**
     * Clones of the five font properties taken in jbInit; Cancel copies colour, font, show flag,
     * size, x and y from each clone into the view's own font objects, which are the objects handed
     * to the FontSetPanels.
     */
    public FontProperty pre_TitleProperty;
    public FontProperty pre_staffProperty;
    private FontProperty pre_stickTitleProperty;
    private FontProperty pre_stickValueProperty;
    private FontProperty pre_stickPercentProperty;
    /**
     * The FlowLayout given here is replaced by a null layout in jbInit, so every child is placed
     * by its setBounds rectangle.
     */
    private  JPanel otherOptionPane = new JPanel(new FlowLayout(FlowLayout.LEFT));//棒图其它设置面板
    private ColorPalette showValueColorPalette = new ColorPalette();//子控件 颜色面板
    private JCheckBox hideCheckBox = new JCheckBox();
    private JCheckBox isAbsoluteCheckBox = new JCheckBox();
    private JCheckBox isShowLimitBox = new JCheckBox();
    private JCheckBox isShowStaffBox = new JCheckBox();
    /**
     * The bounds-tab controls stay null until getJPanel builds them; initDialog dereferences the
     * four text fields, so it must not run earlier.
     */
    private JPanel jPanel = null;
    private JLabel jLabel = null;
    private JLabel jLabel3 = null;
    private JLabel jLabel4 = null;
    private JLabel jLabel5 = null;
    private JTextField jTextField_X = null;
    private JTextField jTextField_Y = null;
    private JTextField jTextField_W = null;
    private JTextField jTextField_H = null;

    private JPanel jPanel9 = null;
    private JCheckBox fillLimitCheckBox = null;
    private JCheckBox fillLimitWarningCb;
    private ColorPanel fillcolorWarningPanel;
    private ColorPanel fillcolorPanel = null;
    private JCheckBox alarmColorCb;
    private ColorPanel alarmColorPanel;
    
    private JPanel jPanel10 = null;
    private JCheckBox isShowFilterCheckBox = null;
    private JLabel jLabel6 = null;
    private FloatTextField filterTextField = null;
    private JLabel jLabel7 = null;
    private JLabel jLabelModel = null;
    private JComboBox jComboBoxMode = null;
    private ArrayList arrayList = null;
    
    private JPanel jTransPanel = null;
    private JLabel jTransDecrLable = null;
    private JLabel jTransInputLable = null;
    private IntegerTextField jTransTextFiled = null;
    private JCheckBox isTransCheckBox = null;
    private JLabel jLabel8 = null;
    
    private JPanel jAreaColorPanel = null;		//区间色面板
    private JCheckBox isAreaColorCheckBox=null;	//启用区间色设置复选框
    /**
     * Two fields per colour band: index 2*i is the lower bound and 2*i+1 the upper bound of band
     * i, for i from 0 to 3; filled by getJAreaColorPanel.
     */
    private DoubleTextField[] areaValueFields = new DoubleTextField[8];		//区间上下限文本框
    /**
     * Indexed like areaValueFields: 2*i holds the start colour and 2*i+1 the end colour of band i.
     */
    private ColorButton[] areaColorButtons = new ColorButton[8];		//区间颜色
    
    /**
     * The dialog is owned by the editor frame returned by Globals.getMetaEditorFrame().
     */
    public DialogStickView(ItemStickView stickView) {
        super(Globals.getMetaEditorFrame());
        setTitle("棒图绘图区定义");
        _itemStickView = stickView;
        // This is a snapshot of the view taken before anything is edited. Preview writes straight
        // into _itemStickView, so Cancel copies the previewed settings back from this clone.
        // Font settings are restored from the pre_* clones instead.
        sunpai_stickView= (ItemStickView) _itemStickView.clone(Globals.getEditor());
        // If jbInit throws, the stack trace is printed and the dialog is still packed with
        // whatever had been built by then.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        pack();
    }

    /**
     * Builds all tabs and loads the view's values into them. The combo items are added first
     * because setSelectedIndex needs them, and the addTab calls near the end create the lazy
     * panels that initDialog then fills.
     */
    void jbInit() throws Exception {
        showValueCombox.addItem("不显示数值");
        showValueCombox.addItem("数值显示在棒图下方");
        showValueCombox.addItem("数值显示在棒图中间");
        showValueCombox.addItem("数值显示在棒图上方");
        showPercentCombox.addItem("不显示百分比");
        showPercentCombox.addItem("百分比显示在棒图下方");
        showPercentCombox.addItem("百分比显示在棒图中间");
        showPercentCombox.addItem("百分比显示在棒图上方");
        // A showValue outside 0 to 3 leaves the checkbox without bounds; under the null layout of
        // otherOptionPane it then has zero size and cannot be seen.
        if(((_itemStickView.showValue >= 0) && (_itemStickView.showValue <= 3))){
        	showTitleCheckBox.setBounds(new Rectangle(6,135,191,26));
        }
        otherOptionPane.setLayout(null);
        jLabelModel=new JLabel();
        jLabelModel.setText("模式：");
        jLabelModel.setBounds(new Rectangle(8, 80, 51, 25));
        // This index is not range-checked: JComboBox rejects values below -1 or above 3 with
        // IllegalArgumentException, which the constructor catches and prints.
        showValueCombox.setSelectedIndex(_itemStickView.showValue);
        showValueCombox.setBounds(new Rectangle(73, 6, 122, 22));
        // When showPercentValue is out of range the combo keeps the first item, which addItem
        // selected automatically, so OK would store 0 (no percent shown).
        if(((_itemStickView.showPercentValue >= 0) && (_itemStickView.showPercentValue <= 3))){
            showPercentCombox.setSelectedIndex(_itemStickView.showPercentValue);    
        }
        showPercentCombox.setBounds(new Rectangle(224, 6, 135, 22));
        showValueColorPalette.setColor(_itemStickView.getShowValueColor());
        showValueColorPalette.setBounds(new Rectangle(227, 33, 132, 132));
        setResizable(true);
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder3 = new TitledBorder("");
        border1 = BorderFactory.createLineBorder(Color.blue, 1);
        titledBorder4 = new TitledBorder("");
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setSize(new Dimension(741, 293));
        panel1.setLayout(borderLayout1);
        jPanel1.setPreferredSize(new Dimension(130, 10));
        jPanel1.setLayout(borderLayout2);
        jPanel3.setBorder(titledBorder2);
        jPanel3.setPreferredSize(new Dimension(10, 50));
        jPanel3.setLayout(null);
        jPanel4.setLayout(gridLayout1);
        jPanel4.setBorder(titledBorder1);
        titledBorder1.setTitle("边框");
        jPanel2.setBorder(titledBorder3);
        jPanel2.setLayout(borderLayout3);
        titledBorder2.setTitle("示例");
        titledBorder3.setTitle("区域");
        // Four rows for three children (the two radio buttons and the colour row), leaving one row
        // empty.
        gridLayout1.setRows(4);
        noBorderRB.setSelected(true);
        noBorderRB.setText("  无");
        yesBorderRB.setText("  自定义");
        bgExample.setBorder(border1);
        jLabel2.setText("颜色：");
        jPanel5.setLayout(gridLayout2);
        gridLayout2.setColumns(2);
        // Zero rows with two columns lets GridLayout add as many rows as needed, so the label and
        // the button sit side by side.
        gridLayout2.setRows(0);
        borderColorButton.setText("边框");
        bgCheckBox.setText("填充背景色");
        jPanel7.setLayout(gridLayout3);
        jPanel6.setBorder(titledBorder4);
        jPanel6.setPreferredSize(new Dimension(10, 50));
        jPanel6.setLayout(gridLayout4);
        titledBorder4.setTitle("类型");
        _solidRB.setText("立体");
        _plainRB.setText("平面");
        jPanel8.setBounds(new Rectangle(22, 19, 89, 19));
        jPanel8.setLayout(borderLayout4);
        jLabel1.setText("显示数值");
        fontPanel.setLayout(boxLayout21);
        titleFont.setLayout(borderLayout5);
        staffFont.setLayout(borderLayout6);
        hideCheckBox.setText("显示背景");
        hideCheckBox.setBounds(new Rectangle(4, 182, 84, 26));
        isAbsoluteCheckBox.setText("显示绝对值");
        isAbsoluteCheckBox.setBounds(new Rectangle(92, 182, 96, 26));
        isShowLimitBox.setText("显示限值");
        isShowLimitBox.setBounds(new Rectangle(188, 182, 84, 26));
        isShowStaffBox.setText("显示标尺");
        isShowStaffBox.setBounds(new Rectangle(272, 182, 84, 26));
        this.getContentPane().add(mainPanel);

        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(applyButton, null);
        // The dialog itself handles all three buttons; see actionPerformed.
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        applyButton.addActionListener(this);
        mainPanel.add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.addChangeListener(this);
        tabbedPane.add(panel1, "图案");
        panel1.add(jPanel1, BorderLayout.WEST);
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jPanel8, null);
        jPanel8.add(bgExample, BorderLayout.CENTER);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(noBorderRB, null);
        jPanel4.add(yesBorderRB, null);
        _buttonGroup.add(noBorderRB);
        _buttonGroup.add(yesBorderRB);

        jPanel4.add(jPanel5, null);
        jPanel5.add(jLabel2, null);
        jPanel5.add(borderColorButton, null);
        
        //增加朝向面板，方便实现水平显示棒图功能。
        alignPanel.setLayout(new BorderLayout());
        alignBorder = new TitledBorder("");
        alignBorder.setTitle("朝向");
        alignPanel.setBorder(alignBorder);
        verticalAlignRB.setText("垂直");
        // The two orientation buttons are put in one group below, so exactly one reflects
        // isVerticalAlign; Preview reads only verticalAlignRB.
        verticalAlignRB.setSelected(_itemStickView.isVerticalAlign());
        horizontalAlignRB.setText("水平");
        horizontalAlignRB.setSelected(!_itemStickView.isVerticalAlign());
        ButtonGroup alignButton = new ButtonGroup();
        alignButton.add(verticalAlignRB);
        alignButton.add(horizontalAlignRB);
        alignPanel.add(verticalAlignRB, BorderLayout.WEST);
        alignPanel.add(horizontalAlignRB, BorderLayout.EAST);
        jPanel1.add(alignPanel,BorderLayout.NORTH);


        textHorizontalAlignRB.setText("水平");
        textVerticalAlignRB.setText("垂直");
        // Text direction follows isVerticalTextAlign; Preview stores textVerticalAlignRB's state.
        textVerticalAlignRB.setSelected(_itemStickView.isVerticalTextAlign());
        textHorizontalAlignRB.setSelected(!_itemStickView.isVerticalTextAlign());
        ButtonGroup textAlignButton = new ButtonGroup();
        textAlignButton.add(textHorizontalAlignRB);
        textAlignButton.add(textVerticalAlignRB);
        
        JLabel label=new JLabel("文字方向：");
        // Needs explicit bounds because otherOptionPane uses a null layout.
        textAlignPanel.setBounds(new Rectangle(8, 40, 200, 25));
        textAlignPanel.setLayout(new BorderLayout());
        textAlignPanel.add(label,BorderLayout.WEST);
        textAlignPanel.add(textHorizontalAlignRB,BorderLayout.CENTER);
        textAlignPanel.add(textVerticalAlignRB,BorderLayout.EAST);
        
        
        otherOptionPane.add(showValueCombox, null);
        otherOptionPane.add(showPercentCombox, null);
        otherOptionPane.add(showTitleCheckBox, null);
        otherOptionPane.add(showValueColorPalette,null);
        otherOptionPane.add(jLabelModel, null);
        otherOptionPane.add(hideCheckBox, null);
        otherOptionPane.add(isAbsoluteCheckBox, null);
        otherOptionPane.add(isShowLimitBox, null);
        otherOptionPane.add(isShowStaffBox, null);
        // Creating the mode combo here also selects the view's current mode.
        otherOptionPane.add(getJComboBoxMode(), null);
        otherOptionPane.add(textAlignPanel, null);
          

        // Opens the border colour popup; the colour itself is applied by BL.
        borderColorButton.addActionListener(this);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(_bgPalette, BorderLayout.CENTER);
        jPanel2.add(jPanel7, BorderLayout.NORTH);



        // Only this font property is defaulted; the other four must already be non-null, or the
        // FontSetPanel and clone calls below fail.
        if(_itemStickView.stickTitleFontProperty == null) {
            _itemStickView.stickTitleFontProperty = new FontProperty();
        }
        FontSetPanel fontSetPanel = new FontSetPanel(_itemStickView.titleFontPropetry);
        FontSetPanel fontSetPanel1 = new FontSetPanel(_itemStickView.staffFontPropetry);
        FontSetPanel fontSetPanel2 = new FontSetPanel(_itemStickView.stickTitleFontProperty);
        FontSetPanel fontSetPanel3 =  new FontSetPanel(_itemStickView.stickValueFontProperty);
        FontSetPanel fontSetPanel4 =  new FontSetPanel(_itemStickView.stickPercentFontProperty);

        // The clones are taken before the user can change anything, so Cancel can restore the
        // fonts even though the panels hold the view's own font objects.
        pre_staffProperty =(FontProperty) (_itemStickView.staffFontPropetry).clone();
        pre_TitleProperty = (FontProperty) (_itemStickView.titleFontPropetry).clone();
        pre_stickTitleProperty = (FontProperty) (_itemStickView.stickTitleFontProperty).clone();
        pre_stickValueProperty = (FontProperty) (_itemStickView.stickValueFontProperty).clone();
        pre_stickPercentProperty = (FontProperty) (_itemStickView.stickPercentFontProperty).clone();

         jPanel7.add(bgCheckBox, null);
         tabbedPane.add(fontPanel, "字体修改");
         fontPanel.add(jTabbedPane1,null);
         jTabbedPane1.add(fontSetPanel,"标题字体");
         // Set to true here, then overwritten by initDialog from getFilled.
         bgCheckBox.setSelected(true);
         // The palette lives inside a popup shown under borderColorButton.
         borderPop.add(_borderPalette);
         jTabbedPane1.add(fontSetPanel1,"标尺字体");
         jTabbedPane1.add(fontSetPanel2,"棒图标题字体");
         jTabbedPane1.add(fontSetPanel3,"棒图数值字体");
         jTabbedPane1.add(fontSetPanel4,"棒图百分比字体");
         _borderPalette.addActionListener(new BL());
         tabbedPane.addTab("其他", null, otherOptionPane , null);
         // Each getter builds its tab on first call and reads the starting values from
         // _itemStickView.
         tabbedPane.addTab("边界", null, getJPanel(), null);
         
         tabbedPane.addTab("限值填充", null, getJPanel9(), null);
         tabbedPane.addTab("显示过滤", null, getJPanel10(), null);
         tabbedPane.addTab("透明度", null, getJTransPanel(), null);
         
         tabbedPane.addTab("区间色", null, getJAreaColorPanel(), null);
         // Runs after getJPanel has created the bounds text fields, which it fills.
         initDialog();
         // Shows the fill colour loaded by initDialog in the sample area.
         jPanel8.setBackground(_bgPalette.getColor());
         pack();
    }

    /**
     * Loads the border, fill, visibility and bounds settings that the lazy getters do not read
     * themselves.
     */
    private void initDialog() {
        // Any non-zero width counts as a custom border; Preview later writes back 0 or 1, so a
        // stored width of 3 becomes 1 once Preview runs with "custom" selected.
        if (_itemStickView.getLineWidth() == 0) {
            noBorderRB.setSelected(true);
        } else {
            yesBorderRB.setSelected(true);
        }
        _borderPalette.setColor(_itemStickView.getLineColor());

        if (_itemStickView.getFilled()) {
            bgCheckBox.setSelected(true);
        } else {
            bgCheckBox.setSelected(false);
        }
        _bgPalette.setColor(_itemStickView.getFillColor());
        showTitleCheckBox.setSelected(_itemStickView.isShowStickTitle());
        // The checkbox means "show background", so it is the inverse of getIsHide; Preview inverts
        // it again when writing back.
        hideCheckBox.setSelected(!_itemStickView.getIsHide());
        isAbsoluteCheckBox.setSelected(_itemStickView.getIsAbsolute());
        isShowLimitBox.setSelected(_itemStickView.getIsShowLimit());
        /** 获取棒图绑定的数据 */
        Rectangle bounds = _itemStickView.getBounds();
        this.jTextField_X.setText(String.valueOf(bounds.x));
        jTextField_Y.setText(String.valueOf(bounds.y));
        jTextField_W.setText(String.valueOf(bounds.width));
        jTextField_H.setText(String.valueOf(bounds.height));
        this.isShowStaffBox.setSelected(_itemStickView.isShowStaff());
    }

    /**
     * Closing from the window frame disposes and redraws but, unlike Cancel, restores no values,
     * so previewed changes stay in the view.
     */
    protected void processWindowEvent(WindowEvent e) {            //对关闭窗口的事件进行处理
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
            Globals.redraw();
        }
        super.processWindowEvent(e);
    }

    /**
     * Prints the selected tab index to standard output on every tab change.
     */
    public void stateChanged(ChangeEvent e) {
        index = tabbedPane.getSelectedIndex();
        System.out.println(index);
    }

    /**
     * Separate if tests are enough because an event has one source; a source not listed here is
     * ignored.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == cancelButton) {
            cancelButton_Clicked(e);
        }
        if (src == applyButton) {
            applyButton_Clicked(e);
        }
        if (src == okButton) {
            okButton_Clicked(e);
        }
        if (src == borderColorButton) {
            borderColorButton_Clicked(e);
        }
    }

    /**
     * Fields that only okButton_Clicked writes (value, percent, value colour, transparency,
     * bounds, area colours) are not restored here, because Preview never changes them.
     */
    void cancelButton_Clicked(ActionEvent e) {
        //将sunpai_stickView中属性还原给_itemStickView
        _itemStickView.setFilled(sunpai_stickView.getFilled());
        // The fill colour is copied back only when the restored state is filled; otherwise the
        // view keeps whatever colour it last held.
        if(_itemStickView.getFilled()){
            _itemStickView.setFillColor(sunpai_stickView.getFillColor());
        }

        _itemStickView.setLineWidth(sunpai_stickView.getLineWidth());	
        _itemStickView.setLineColor(sunpai_stickView.getLineColor());
        _itemStickView.setShowStickTitle(sunpai_stickView.isShowStickTitle());
        _itemStickView.setIsHide(sunpai_stickView.getIsHide());
        _itemStickView.setIsAbsolute(sunpai_stickView.getIsAbsolute());
        _itemStickView.setIsShowLimit(sunpai_stickView.getIsShowLimit());
        _itemStickView.setFillLimit(sunpai_stickView.isFillLimit());
        _itemStickView.setFillLimitColor(sunpai_stickView.getFillLimitColor());
        _itemStickView.setFillLimitWarning(sunpai_stickView.isFillLimitWarning());
        _itemStickView.setFillLimitWarningColor(sunpai_stickView.getFillLimitWarningColor());
        _itemStickView.setFillAlarm(sunpai_stickView.isFillAlarm());
        _itemStickView.setAlarmColor(sunpai_stickView.getAlarmColor());
        _itemStickView.setNeedShowFilter(sunpai_stickView.isNeedShowFilter());
        _itemStickView.setFilterValue(sunpai_stickView.getFilterValue());
        _itemStickView.setCur_mode(sunpai_stickView.getCur_mode());
        _itemStickView.setVerticalAlign(sunpai_stickView.isVerticalAlign());
        _itemStickView.setVerticalTextAlign(sunpai_stickView.isVerticalTextAlign());
        _itemStickView.setShowStaff(sunpai_stickView.isShowStaff());
        // Fonts are restored attribute by attribute from the pre_* clones rather than from
        // sunpai_stickView.
        _itemStickView.titleFontPropetry.setColor(pre_TitleProperty.getColor());
        _itemStickView.titleFontPropetry.setFont(pre_TitleProperty.getFont());
        _itemStickView.titleFontPropetry.setShow(pre_TitleProperty.getIsShow());
        _itemStickView.titleFontPropetry.setSize(pre_TitleProperty.getSize());
        _itemStickView.titleFontPropetry.setX(pre_TitleProperty.getX());
        _itemStickView.titleFontPropetry.setY(pre_TitleProperty.getY());
        _itemStickView.staffFontPropetry.setColor(pre_staffProperty.getColor());
        _itemStickView.staffFontPropetry.setFont(pre_staffProperty.getFont());
        _itemStickView.staffFontPropetry.setShow(pre_staffProperty.getIsShow());
        _itemStickView.staffFontPropetry.setSize(pre_staffProperty.getSize());
        _itemStickView.staffFontPropetry.setX(pre_staffProperty.getX());
        _itemStickView.staffFontPropetry.setY(pre_staffProperty.getY());
        _itemStickView.stickTitleFontProperty.setColor(pre_stickTitleProperty.getColor());
        _itemStickView.stickTitleFontProperty.setFont(pre_stickTitleProperty.getFont());
        _itemStickView.stickTitleFontProperty.setShow(pre_stickTitleProperty.getIsShow());
        _itemStickView.stickTitleFontProperty.setSize(pre_stickTitleProperty.getSize());
        _itemStickView.stickTitleFontProperty.setX(pre_stickTitleProperty.getX());
        _itemStickView.stickTitleFontProperty.setY(pre_stickTitleProperty.getY());
        _itemStickView.stickValueFontProperty.setColor(pre_stickValueProperty.getColor());
        _itemStickView.stickValueFontProperty.setFont(pre_stickValueProperty.getFont());
        _itemStickView.stickValueFontProperty.setShow(pre_stickValueProperty.getIsShow());
        _itemStickView.stickValueFontProperty.setSize(pre_stickValueProperty.getSize());
        _itemStickView.stickValueFontProperty.setX(pre_stickValueProperty.getX());
        _itemStickView.stickValueFontProperty.setY(pre_stickValueProperty.getY());
        _itemStickView.stickPercentFontProperty.setColor(pre_stickPercentProperty.getColor());
        _itemStickView.stickPercentFontProperty.setFont(pre_stickPercentProperty.getFont());
        _itemStickView.stickPercentFontProperty.setShow(pre_stickPercentProperty.getIsShow());
        _itemStickView.stickPercentFontProperty.setSize(pre_stickPercentProperty.getSize());
        _itemStickView.stickPercentFontProperty.setX(pre_stickPercentProperty.getX());
        _itemStickView.stickPercentFontProperty.setY(pre_stickPercentProperty.getY());
        
        // Redraw after dispose so the chart is painted with the restored settings.
        dispose();
        Globals.redraw();
    }

    /**
     * Writes the state of most controls into the live view and redraws, without closing the
     * dialog; OK also calls it.
     */
    void applyButton_Clicked(ActionEvent e) {
        if (bgCheckBox.isSelected()) {
            _itemStickView.setFilled(true);
            _itemStickView.setFillColor(_bgPalette.getColor());
            // Keeps the sample area in step with the fill colour just applied.
            jPanel8.setBackground(_bgPalette.getColor());
        } else {
            _itemStickView.setFilled(false);
        }
        // Border width is reduced to on or off: 0 for none, 1 for custom.
        if (noBorderRB.isSelected()) {
            _itemStickView.setLineWidth(0);
        } else {
            _itemStickView.setLineWidth(1);
            // The line colour is written only for a custom border, so choosing "none" keeps the
            // previous colour in the view.
            _itemStickView.setLineColor(_borderPalette.getColor());
        }
        
        _itemStickView.setShowStickTitle(showTitleCheckBox.isSelected());
        // Inverted because the checkbox reads as "show background".
        _itemStickView.setIsHide(!hideCheckBox.isSelected());
        _itemStickView.setIsAbsolute(isAbsoluteCheckBox.isSelected());
        _itemStickView.setIsShowLimit(isShowLimitBox.isSelected());
        
        //根据 限值设置 对 绘图控件 进行设值
        _itemStickView.setFillLimit(fillLimitCheckBox.isSelected());
        _itemStickView.setFillLimitColor(fillcolorPanel.getColor());
        _itemStickView.setFillLimitWarning(fillLimitWarningCb.isSelected());
        _itemStickView.setFillLimitWarningColor(fillcolorWarningPanel.getColor());
        _itemStickView.setFillAlarm(alarmColorCb.isSelected());
        _itemStickView.setAlarmColor(alarmColorPanel.getColor());
        
        
        
        //将显示过滤 page 的值 赋值
        _itemStickView.setNeedShowFilter(isShowFilterCheckBox.isSelected());
        // Float.parseFloat throws NumberFormatException on blank or malformed text such as "abc";
        // nothing catches it here, so the settings above are already applied while mode,
        // orientation, staff and the redraw are skipped.
        float filterValue = Float.parseFloat(filterTextField.getText());
        _itemStickView.setFilterValue(filterValue);
        
        // The combo has four items, so the index 0 to 3 fits a byte without loss.
        _itemStickView.setCur_mode( (byte) jComboBoxMode.getSelectedIndex());
        
        _itemStickView.setVerticalAlign(verticalAlignRB.isSelected());

        _itemStickView.setVerticalTextAlign(textVerticalAlignRB.isSelected());
        
        _itemStickView.setShowStaff(isShowStaffBox.isSelected());

        // Repaints the editor so the preview shows the values just written.
        Globals.redraw();
    }

    /**
     * Stores the settings Preview does not handle, then calls Preview for the rest.
     */
    void okButton_Clicked(ActionEvent e) {
        this._itemStickView.showValue = showValueCombox.getSelectedIndex();
        this._itemStickView.showPercentValue = showPercentCombox.getSelectedIndex();
        this._itemStickView.setShowValueColor(showValueColorPalette.getColor());
        
        // With transparency on, the typed text becomes the alpha; with it off, alpha is reset to
        // 255, which the tab's label describes as opaque.
        if(isTransCheckBox.isSelected()){
        	_itemStickView.setTrans(isTransCheckBox.isSelected());
        	String s = jTransTextFiled.getText().toString();
        	// Integer.parseInt throws NumberFormatException for text like "abc", which leaves this
        	// method; the 0 to 255 range in the label is not enforced, so "300" is stored as
        	// typed.
        	int iTrans = Integer.parseInt(s);
        	_itemStickView.setTransAlpha(iTrans);
        }else{
        	_itemStickView.setTrans(isTransCheckBox.isSelected());
        	_itemStickView.setTransAlpha(255);
        }
        
        /** 保存棒图数据 */
        try{
	        // Any unparsable entry, for example "12.5" in the width field, skips setBounds, keeps
	        // the old bounds and prints a message to standard error, after which the rest of OK
	        // still runs.
	        String string = this.jTextField_X.getText();
	        int x = Integer.parseInt(string);
	        string = this.jTextField_Y.getText();
	        int y = Integer.parseInt(string);
	        string = this.jTextField_W.getText();
	        int width = Integer.parseInt(string);
	        string = this.jTextField_H.getText();
	        int height  = Integer.parseInt(string);
	        _itemStickView.setBounds( x ,  y,  width,  height);
        }catch (Exception e2) {
        	/** 可能是用户输入了不对的值  */
        	System.err.println("边界数据错误");
		}
        
        //区间色
        _itemStickView.setAreaColorFill(this.isAreaColorCheckBox.isSelected());
        if(isAreaColorCheckBox.isSelected()){
        	List colorList=_itemStickView.getAreaColors();
        	// The view's list is cleared and refilled in place with exactly four entries, one per
        	// band, each an Object[4] of lower text, upper text, start colour and end colour.
        	colorList.clear();
        	for(int i=0;i<4;i++){
        		Object[] colors=new Object[4];
        		// Bounds are stored as the raw field text, not parsed, so an empty field is stored
        		// as an empty string.
        		colors[0]=this.areaValueFields[i*2].getText();
        		colors[1]=this.areaValueFields[i*2+1].getText();
        		colors[2]=this.areaColorButtons[i*2].getColor();
        		colors[3]=this.areaColorButtons[i*2+1].getColor();
        		colorList.add(colors);
        	}
        }
        
        // OK writes the value, percent, transparency, bounds and area-colour settings itself, then
        // calls Preview to write everything else and redraw. The dialog is disposed only after
        // Preview has finished, so an invalid entry keeps it open.
        applyButton_Clicked(e);
        this.dispose();
    }

    /**
     * Shows the palette popup just below the button, at a y offset equal to the button's height,
     * and selects the custom-border option so a chosen colour takes effect on Preview.
     */
    void borderColorButton_Clicked(ActionEvent e) {
        borderPop.show(borderColorButton, 0, borderColorButton.getHeight());
        yesBorderRB.setSelected(true);
    }

    /**
     * Fixed size; pack in the constructor and jbInit sizes the dialog to 390 by 330 from this
     * value.
     */
    public Dimension getPreferredSize() {
        return new Dimension(390, 330);
    }

    /**
     * Builds the bounds tab on first call: labels X, Y, W and H at x 65, their text fields at x
     * 109, positioned absolutely under a null layout.
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            jLabel5 = new JLabel();
            jLabel5.setBounds(new Rectangle(65, 141, 30, 26));
            jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel5.setText("H");
            jLabel4 = new JLabel();
            jLabel4.setBounds(new Rectangle(65, 101, 30, 26));
            jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel4.setText("W");
            jLabel3 = new JLabel();
            jLabel3.setBounds(new Rectangle(65, 59, 30, 26));
            jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel3.setText("Y");
            jLabel= new JLabel();
            jLabel.setBounds(new Rectangle(65, 17, 30, 26));
            jLabel.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel.setText("X");
            jPanel = new JPanel();
            jPanel.setLayout(null);
            
            jPanel.add(jLabel, null);
            jPanel.add(jLabel3, null);
            jPanel.add(jLabel4, null);
            jPanel.add(jLabel5, null);
            jPanel.add(getJTextField_X(), null);
            jPanel.add(getJTextField_Y(), null);
            jPanel.add(getJTextField_W(), null);
            jPanel.add(getJTextField_H(), null);
        }
        return jPanel;
    }

    /**
     * Lazily creates the X field; initDialog fills it with the view's x and OK parses it.
     */
    private JTextField getJTextField_X() {
        if (jTextField_X == null) {
            jTextField_X = new JTextField();
            jTextField_X.setBounds(new Rectangle(109, 19, 101, 23));
        }
        return jTextField_X;
    }
    private JTextField getJTextField_Y() {
        if (jTextField_Y == null) {
            jTextField_Y = new JTextField();
            jTextField_Y.setBounds(new Rectangle(109, 61, 102, 22));
        }
        return jTextField_Y;
    }
    private JTextField getJTextField_W() {
        if (jTextField_W == null) {
            jTextField_W = new JTextField();
            jTextField_W.setBounds(new Rectangle(109, 102, 100, 22));
        }
        return jTextField_W;
    }
    private JTextField getJTextField_H() {
        if (jTextField_H == null) {
            jTextField_H = new JTextField();
            jTextField_H.setBounds(new Rectangle(109, 143, 100, 22));
        }
        return jTextField_H;
    }
    
    /**
     * Builds the limit-fill tab: three checkbox and colour rows, the checkboxes at y 18, 48 and 78
     * and the colour panels at y 25, 60 and 95.
     */
    private JPanel getJPanel9() {
        if (jPanel9 == null) {
            jPanel9 = new JPanel();
            jPanel9.setLayout(null);
            jPanel9.add(getFillLimitCheckBox(), null);
            jPanel9.add(getFillcolorPanel(), null);
            jPanel9.add(getFillLimitWarningCheckBox(), null);
            jPanel9.add(getFillWarningColorPanel(), null);
            jPanel9.add(getShowAlarmColorCheckBox(),null);
            jPanel9.add(getAlarmColorPanel(),null);
            
        }
        return jPanel9;
    }

    private JCheckBox getFillLimitCheckBox() {
        if (fillLimitCheckBox == null) {
            fillLimitCheckBox = new JCheckBox();
            fillLimitCheckBox.setBounds(new Rectangle(22, 18, 136, 36));
            fillLimitCheckBox.setText("是否填充限值");
            // Starts from the view's flag; Preview copies the state back.
            fillLimitCheckBox.setSelected(_itemStickView.isFillLimit());
                   }
        return fillLimitCheckBox;
    }
    private JCheckBox getFillLimitWarningCheckBox() {
        if (fillLimitWarningCb == null) {
            fillLimitWarningCb = new JCheckBox();
            fillLimitWarningCb.setBounds(new Rectangle(22, 48, 156, 36));
            fillLimitWarningCb.setText("是否填充警戒限值");
            fillLimitWarningCb.setSelected(_itemStickView.isFillLimitWarning());
        }
        return fillLimitWarningCb;
    }
    
    private JCheckBox getShowAlarmColorCheckBox() {
        if (alarmColorCb == null) {
        	alarmColorCb = new JCheckBox();
        	alarmColorCb.setBounds(new Rectangle(22, 78, 156, 36));
        	alarmColorCb.setText("故障时整体颜色");
        	alarmColorCb.setSelected(_itemStickView.isFillAlarm());
        }
        return alarmColorCb;
    }
    /**
     * This method initializes fillcolorPanel
     * 
     * @return ColorPanel
     */
    private ColorPanel getFillcolorPanel() {
        if (fillcolorPanel == null) {
        	fillcolorPanel = new ColorPanel();
        	fillcolorPanel.setBounds(new Rectangle(180, 25, 150, 30));
        	// A null stored colour leaves the ColorPanel at its own default colour.
        	Color fillLimitColor = _itemStickView.getFillLimitColor();
            if (fillLimitColor != null) {
            	fillcolorPanel.setColor(fillLimitColor);
            }
        }
        return fillcolorPanel;
    }
    private ColorPanel getFillWarningColorPanel() {
        if (fillcolorWarningPanel == null) {
        	fillcolorWarningPanel = new ColorPanel();
        	fillcolorWarningPanel.setBounds(new Rectangle(180, 60, 150, 30));
        	Color fillLimitColor = _itemStickView.getFillLimitWarningColor();
            if (fillLimitColor != null) {
            	fillcolorWarningPanel.setColor(fillLimitColor);
            }
        }
        return fillcolorWarningPanel;
    }
    /**
     * This method initializes alarmColorPanel
     * 
     * @return ColorPanel
     */
    private ColorPanel getAlarmColorPanel() {
        if (alarmColorPanel == null) {
        	alarmColorPanel = new ColorPanel();
        	// Red is the starting colour, replaced below only when the view has a non-null alarm
        	// colour.
        	alarmColorPanel.setColor(Color.red);
        	alarmColorPanel.setBounds(new Rectangle(180, 95, 150, 30));
        	Color alarmColor = _itemStickView.getAlarmColor();
            if (alarmColor != null) {
            	alarmColorPanel.setColor(alarmColor);
            }
        }
        return alarmColorPanel;
    }
    
    /**
     * Builds the display-filter tab; its description label states that sticks whose value is below
     * the filter value are not drawn.
     */
    private JPanel getJPanel10() {
        if (jPanel10 == null) {
            jLabel7 = new JLabel();
            jLabel7.setBounds(new Rectangle(32, 9, 591, 40));
            jLabel7.setText("功能描述：当棒图数值小于指定值时将不会被绘制。");
            jLabel6 = new JLabel();
            jLabel6.setBounds(new Rectangle(28, 113, 65, 32));
            jLabel6.setText("过滤值");
            jPanel10 = new JPanel();
            jPanel10.setLayout(null);
            jPanel10.add(getIsShowFilterCheckBox(), null);
            jPanel10.add(jLabel6, null);
            jPanel10.add(getFilterTextField(), null);

            jPanel10.add(jLabel7, null);
        }
        return jPanel10;
    }

    private JCheckBox getIsShowFilterCheckBox() {
        if (isShowFilterCheckBox == null) {
            isShowFilterCheckBox = new JCheckBox();
            isShowFilterCheckBox.setBounds(new Rectangle(29, 66, 212, 26));
            isShowFilterCheckBox.setText("是否启动显示过滤功能");
            isShowFilterCheckBox.setSelected(this._itemStickView.isNeedShowFilter());
        }
        return isShowFilterCheckBox;
    }

    private JTextField getFilterTextField() {
        if (filterTextField == null) {
            // The field starts with String.valueOf of the stored float, for example 0.0 shows as
            // "0.0", and Preview parses it back with Float.parseFloat.
            filterTextField = new FloatTextField((String.valueOf(_itemStickView.getFilterValue())),15);
            filterTextField.setBounds(new Rectangle(111, 115, 99, 27));
        }
        return filterTextField;
    }
    
    /**
     * The item order defines the stored mode byte: normal 0, accumulate 1, proportion 2, stacked
     * 3.
     */
    private JComboBox getJComboBoxMode() {
        if (jComboBoxMode == null) {
        	jComboBoxMode = new JComboBox();
        	jComboBoxMode.setBounds(new Rectangle(73, 80, 124, 22));
        	jComboBoxMode.addItem("普通模式");
        	jComboBoxMode.addItem("累加模式");
        	jComboBoxMode.addItem("比例模式");
        	jComboBoxMode.addItem("叠加模式");
        	// A stored mode outside 0 to 3, other than -1, makes setSelectedIndex throw
        	// IllegalArgumentException.
        	jComboBoxMode.setSelectedIndex(this._itemStickView.getCur_mode());
        }
        return jComboBoxMode;
    }
    
    
    /**
     * Builds the transparency tab; the explanatory sentence is split across jTransDecrLable and
     * jLabel8 placed below it.
     */
    private JPanel getJTransPanel() {
        if (jTransPanel == null) {
            jLabel8 = new JLabel();
            jLabel8.setBounds(new Rectangle(15, 45, 481, 44));
            jLabel8.setText("棒图完全透明;当数值为255时,棒图不透明");
            jTransDecrLable = new JLabel();
            jTransDecrLable.setBounds(new Rectangle(15, 15, 481, 40));
            jTransDecrLable.setText("功能描述：棒图的透明度范围为0-255的整数.当数值为0时,");
            jTransInputLable = new JLabel();
            jTransInputLable.setBounds(new Rectangle(15, 150, 110, 32));
            jTransInputLable.setText("透明度(正整数):");
            jTransPanel = new JPanel();
            jTransPanel.setLayout(null);
            jTransPanel.add(jTransDecrLable, null);
            jTransPanel.add(getIsTransCheckBox(), null);
            jTransPanel.add(jTransInputLable, null);
            jTransPanel.add(geTransTextField(), null);
            jTransPanel.add(jLabel8, null);
        }
        return jTransPanel;
    }
    
    private JTextField geTransTextField() {
        if (jTransTextFiled == null) {
            jTransTextFiled = new IntegerTextField((String.valueOf(_itemStickView.getTransAlpha())),15);
            jTransTextFiled.setBounds(new Rectangle(120, 150, 99, 27));
            // The field is editable only while transparency is enabled, matching the checkbox
            // listener.
            if(_itemStickView.isTrans()){
            	jTransTextFiled.setEnabled(true);
            }else{
            	jTransTextFiled.setEnabled(false);
            }
        }
        return jTransTextFiled;
    }
    
    private JCheckBox getIsTransCheckBox() {
        if (isTransCheckBox == null) {
            isTransCheckBox = new JCheckBox();
            isTransCheckBox.setBounds(new Rectangle(15, 105, 212, 26));
            isTransCheckBox.setText("是否启动棒图透明设置");
            isTransCheckBox.setSelected(this._itemStickView.isTrans());
            
            // The listener uses jTransTextFiled, which is created after this checkbox in
            // getJTransPanel; that works because the listener runs only on a later click.
            isTransCheckBox.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					if(isTransCheckBox.isSelected()){
						jTransTextFiled.setEnabled(true);
						// Ticking reloads the stored alpha, not any earlier typed text: with 128
						// stored and 50 typed, unticking shows 255 and ticking again shows 128.
						jTransTextFiled.setText(String.valueOf(_itemStickView.getTransAlpha()));
					}else{
						jTransTextFiled.setText("255");
						jTransTextFiled.setEnabled(false);
					}
				}
			});
        }
        return isTransCheckBox;
    }

 
    /**
     * 区间色面板。
     */
    private JPanel getJAreaColorPanel() {
        if (jAreaColorPanel == null) {
        	jAreaColorPanel = new JPanel();
        	jAreaColorPanel.setLayout(new BorderLayout());
        	
        	isAreaColorCheckBox = new JCheckBox();
        	isAreaColorCheckBox.setBounds(new Rectangle(12, 12, 212, 26));
        	isAreaColorCheckBox.setText("启用区间色填充");
        	isAreaColorCheckBox.setSelected(this._itemStickView.isAreaColorFill());
        	jAreaColorPanel.add(isAreaColorCheckBox);

        	JPanel panel = new JPanel();
        	panel.setLayout(new GridLayout(4,1));
        	jAreaColorPanel.add(panel,BorderLayout.SOUTH);
        	//颜色集合
        	List colorList=_itemStickView.getAreaColors();
        	// Only the first entries up to four are loaded; with two stored entries, bands 3 and 4
        	// keep empty fields and default button colours.
        	int colorNumber=colorList.size();
        	for(int i=0;i<4;i++){
        		JPanel colorPanel=new JPanel();
        		colorPanel.setLayout(new FlowLayout(FlowLayout.LEFT,2,5));
            	panel.add(colorPanel);
            	JLabel label0=new JLabel("区间"+(i+1)+": ");
            	JLabel label1=new JLabel("下限");
            	// The chained assignment stores the new field in areaValueFields, which OK reads,
            	// and in a local used for layout.
            	DoubleTextField field0=areaValueFields[i*2]=new DoubleTextField("",6);
            	JLabel label2=new JLabel("上线");
            	DoubleTextField field1=areaValueFields[i*2+1]=new DoubleTextField("",6);
            	ColorButton button0=areaColorButtons[i*2]=new ColorButton("起始色");
            	ColorButton button1=areaColorButtons[i*2+1]=new ColorButton("终止色");
            	//初始化数据
            	if(colorNumber>i){
            		// Each stored entry is the Object[4] layout OK writes: lower, upper, start
            		// colour, end colour.
            		Object[] color=(Object[]) colorList.get(i);
            		field0.setText(getStringValue(color[0]));
            		field1.setText(getStringValue(color[1]));
            		button0.setColor(getColorValue(color[2]));
            		button1.setColor(getColorValue(color[3]));
            	}
            	//将控件加入
            	colorPanel.add(label0);
            	colorPanel.add(label1);
            	colorPanel.add(field0);
            	colorPanel.add(label2);
            	colorPanel.add(field1);
            	colorPanel.add(button0);
            	colorPanel.add(button1);
            	
        	}
        }
        return jAreaColorPanel;
    }
    /**
     * 忽略空指针
     */
    private String getStringValue(Object obj){
		// Null becomes an empty string, so a missing bound shows as a blank field.
		return obj==null?"":obj.toString();
    }
    
    private Color getColorValue(Object obj){
		// Null becomes black; any non-null value must be a Color or the cast throws
		// ClassCastException.
		return obj==null?Color.black:(Color)obj;
    }
    /**
     * Reacts to a choice in the border palette by updating only the dialog's preview widgets; the
     * view gets the colour when Preview or OK runs.
     */
    class BL  implements ActionListener
    {
        public void actionPerformed(ActionEvent e) {
            borderColorButton.setForeground(_borderPalette.getColor());
            // A new border object is built for the sample label so it shows the chosen colour at
            // one pixel wide.
            border1 = BorderFactory.createLineBorder(_borderPalette.getColor(), 1);
            bgExample.setBorder(border1);
            borderColorButton.repaint();

            // Hides the popup once a colour has been chosen.
            borderPop.setVisible(false);
        }
    }
}
