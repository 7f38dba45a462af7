/*
 * Builds a Swing editor for pie chart settings in three tabs (animation, appearance, data source)
 * and copies values between its controls and a PieDataProperty. The constructor builds every
 * control; initData fills them from a property, isDataValid checks that the required text fields
 * are non-empty, and saveData parses them back, so saveData expects isDataValid to have passed
 * first. initUIData and saveUIData move only appearance values: background, fonts, colors and the
 * total-label font. getSkinUIPanel rebuilds the appearance controls and repoints the shared fields
 * at the new ones, so later init and save calls act on whichever appearance panel was built last.
 */
package chart.embeddablepanel.pie.propertyPanel;

import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FloatTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;

/**
 * The tabbed pane fills the centre of this panel, and every control sits in a field so the data
 * methods can reach it after the tabs are built.
 */
public class PiePropertyPanel extends JPanel {

    private static final long serialVersionUID = 3654534663497018284L;

    //动态效果参数
    private IntegerTextField  stepField;           // 动画步骤

    private JCheckBox         isClockWiseBox;      //是否顺时针

    private DoubleTextField   startAngleField;     // 起始角度

    private DoubleTextField   defaultDepthFactorField;//默认高度

    private DoubleTextField   popupDepthFactorField;// 弹出高度

    /**
     * Replaced on each getUIPanel call; saveData and saveUIData cast its selected item to Color,
     * so it must only hold Color items or null.
     */
    private ColorComboBox     slineColorCbx      = null;   // 背景颜色

    /**
     * showtype1 and showtype2 share one ButtonGroup, so selecting one clears the other; saveData
     * maps showtype1 to VERTICAL_ANIMATION and anything else to HORIZ_ANIMATION.
     */
    private JRadioButton      showtype1;

    private JRadioButton      showtype2;

    /**
     * Recreated on each getUIPanel call but placed on screen only when skin is false, so after
     * getSkinUIPanel this field points at a panel that is not shown.
     */
    private WordCheckBoxPanel wordChBoxPnl;

    /**
     * Holds the legend, unit and marked font panels whose name, style, size and color are read and
     * written separately by the data methods.
     */
    private FontStylePanel    fontStylePnl;

    private DoubleTextField   defaultSectionFactorField;

    private DoubleTextField   sectionFactorField;

    /**
     * Created lazily by getZoomRateTF, so unlike the other factor fields the same instance
     * survives repeated panel building.
     */
    private DoubleTextField   zoomRateField;

    private Color             defaultBackgroundColor = new Color(11, 83, 114);

    /**
     * The data-source tab, created once by getSqlInputBoxPanel; isDataValid, initData and saveData
     * all call into it.
     */
    private DataPanel         panel;

    //总计标注
    private JCheckBox         displayTotalLabelCheckBox;

    /**
     * Reassigned by every getTotalLabelPnl call, in skin mode too, so it always points at the
     * total-label font panel built last.
     */
    private FontPanel         totalLabelFontPnl;

    private JTextField        totalLabelFormatTF;

    /**
     * This horizontal field shows the property's Y margin and saveData writes it back to the Y
     * margin; the vertical field pairs with the X margin the same way.
     */
    private FloatTextField    totalLabelPosXTF;

    private FloatTextField    totalLabelPosYTF;

    /**
     * Created once at field initialization, unlike the other appearance controls, so the normal
     * and skin panels both add this same check box; Swing keeps a component in one container only,
     * so the panel built last holds it.
     */
    private JCheckBox         useTransparentBackGround = new JCheckBox();

    public PiePropertyPanel() {

        initPanel();

    }

    /**
     * Tabs get indexes 0, 1, 2 in this order; building the UI tab here creates the appearance and
     * total-label fields that initData and saveData dereference.
     */
    public void initPanel() {
        JTabbedPane pane = new JTabbedPane();
        pane.add("动态效果", getAnimationPanel());
        pane.add("界面", getUIPanel());
        pane.add("数据源", getSqlInputBoxPanel());

        this.setLayout(new BorderLayout());

        this.add(pane, BorderLayout.CENTER);

    }

    private JPanel getUIPanel() {
        return getUIPanel(false);
    }

    /**
     * skin true keeps the word check-box panel off screen and leaves out the display, format and
     * offset row of the total-label section; both modes reassign slineColorCbx, wordChBoxPnl,
     * fontStylePnl and totalLabelFontPnl.
     */
    private JPanel getUIPanel(boolean skin) {
        JPanel propertyPanel = new JPanel();

        propertyPanel.setBorder(new TitledBorder("属性"));

        JPanel child1 = new JPanel();

        JPanel child2 = new JPanel();
        slineColorCbx = new ColorComboBox();

        JLabel backColorLabel = new JLabel("背景颜色：");

        child2.setLayout(new FlowLayout(FlowLayout.LEFT));
        child2.add(backColorLabel);
        child2.add(slineColorCbx);
        child2.add(useTransparentBackGround);
        child2.add(new JLabel("使用透明背景"));

        wordChBoxPnl = new WordCheckBoxPanel(true, true, true);
        fontStylePnl = new FontStylePanel(true, true, true);

        child1.setLayout(new BorderLayout());

        child1.add(child2, BorderLayout.NORTH);
        //不使用皮肤时才添加该选项
        if (!skin) {

            child1.add(wordChBoxPnl, BorderLayout.CENTER);

        }

        child1.add(fontStylePnl, BorderLayout.SOUTH);

        propertyPanel.setLayout(new BorderLayout());

        propertyPanel.add(child1, BorderLayout.NORTH);

        // The total-label section takes the CENTER, below the colour and font block held at its
        // preferred height in NORTH.
        propertyPanel.add(getTotalLabelPnl(skin), BorderLayout.CENTER);

        return propertyPanel;

    }

    /** 
     * 返回使用皮肤时的界面面板
     */
    public JPanel getSkinUIPanel() {
        // The non-skin total-label row fields are not rebuilt here, so initData and saveData still
        // find the instances made by the constructor.
        return getUIPanel(true);

    }

    /**
     * 设置总计标签属性
     */
    private JPanel getTotalLabelPnl(boolean skin) {
        // The local panel hides the DataPanel field. Zero rows with one column stacks one row per
        // added child: two rows when skin is false (settings, then font), one row when true.
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 0));
        panel.setBorder(new TitledBorder("合计标注"));
        // 字体
        JLabel labelFontLabel = new JLabel("字体:");
        totalLabelFontPnl = new FontPanel();
        // The total-label font starts from FontStyleUtils.markedFont, and initData or initUIData
        // replace it only when the property holds a total-label font.
        totalLabelFontPnl.setFontName(FontStyleUtils.markedFont.getFontName());
        totalLabelFontPnl.setFontStyle(FontStyleUtils.markedFont.getFontStyle());
        totalLabelFontPnl.setFontColor(FontStyleUtils.markedFont.getFontColor());
        totalLabelFontPnl.setFontSize(FontStyleUtils.markedFont.getFontSize());
        JPanel fontPanel = getFlowLayoutPnl(new Component[] { labelFontLabel, totalLabelFontPnl });
        // These controls are created only in non-skin mode; the constructor always builds the
        // non-skin panel first, so they are set before any data method runs.
        if (!skin) {
            //是否显示
            displayTotalLabelCheckBox = new JCheckBox("是否显示");
            // 显示格式
            JLabel formatLabel = new JLabel("格式:");
            totalLabelFormatTF = new JTextField(20);
            // 偏移量
            // 因为是反的，设置的时候要把X,Y对调
            JLabel marginXPosLabel = new JLabel("横坐标偏移:");
            // isDataValid does not check the two offset fields, yet saveData parses both with
            // Double.valueOf, so they need numeric text, which initData writes from the property's
            // margins.
            totalLabelPosXTF = new FloatTextField("", 5);
            JLabel marginYPosLabel = new JLabel("纵坐标偏移:");
            totalLabelPosYTF = new FloatTextField("", 5);

            panel.add(getFlowLayoutPnl(new Component[] { displayTotalLabelCheckBox, formatLabel, totalLabelFormatTF,
                    marginXPosLabel, totalLabelPosXTF, marginYPosLabel, totalLabelPosYTF }));
        }
        panel.add(fontPanel);
        return panel;
    }
    /**
    * 将组件依次放入左对齐的流式布局面板
     */
    private JPanel getFlowLayoutPnl(Component[] components) {
        // Components are added in array order, so the array fixes their left-to-right order in the
        // row.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (int i = 0; i < components.length; i++) {
            panel.add(components[i]);
        }
        return panel;
    }

    /** 
     *设置动画效果
     */
    private JPanel getAnimationPanel() {
        JPanel animationPanel = new JPanel();

        isClockWiseBox = new JCheckBox("顺时针绘图");

        showtype1 = new JRadioButton("上升动画");

        showtype2 = new JRadioButton("平移动画");

        setLayout(new BorderLayout());

        JPanel panel = new JPanel();

        // With 5 rows and 8 children GridLayout uses 2 columns and fills row by row: clockwise and
        // zoom, start angle and step, default and popup depth, default and moving section factors,
        // leaving the fifth row empty.
        panel.setLayout(new GridLayout(5, 2));

        panel.add(isClockWiseBox);

        panel.add(getZoomRatePnl());

        panel.add(getStartAnglePanel());

        panel.add(getStepPanel());

        panel.add(getDefaultDepthFactorPanel());

        panel.add(getPopupDepthFactorPanel());

        panel.add(getDefaultSectionFactorPanel());

        panel.add(getSectionFactorPanel());

        // The group makes the two radios exclusive; neither is selected until initData picks one.
        ButtonGroup buttonGroup = new ButtonGroup();

        buttonGroup.add(showtype1);

        buttonGroup.add(showtype2);

        JPanel jpanel2 = new JPanel();

        jpanel2.setLayout(new GridLayout(1, 2));

        jpanel2.add(showtype1);

        jpanel2.add(showtype2);

        // The factor grid keeps its preferred height in NORTH while the radio row takes the
        // remaining CENTER space.
        animationPanel.setLayout(new BorderLayout());

        animationPanel.add(panel, BorderLayout.NORTH);

        animationPanel.add(jpanel2, BorderLayout.CENTER);

        return animationPanel;

    }

    /**
     * 缩放系数面板
     * @return 
     */
    private Component getZoomRatePnl() {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel("缩放系数："));
        panel.add(getZoomRateTF());
        return panel;
    }

    /**
     * 用于输入缩放系数
     * @return 
     */
    private Component getZoomRateTF() {
        // Created only on the first call, so later calls return the same field instead of
        // replacing it.
        if (zoomRateField == null) {
            zoomRateField = new DoubleTextField("", 6);
        }

        return zoomRateField;
    }

    private JPanel getStepPanel() {
        JPanel stepPanel = new JPanel();

        JLabel stepLabel = new JLabel("动画步骤：");

        // saveData parses this with Integer.valueOf, so text such as "2.5" fails there even though
        // isDataValid accepts any non-empty text.
        stepField = new IntegerTextField("", 6);

        stepPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        stepPanel.add(stepLabel);

        stepPanel.add(stepField);

        return stepPanel;

    }

    private JPanel getStartAnglePanel() {
        // Each factor builder creates a fresh field and stores it, so calling a builder again
        // would point the field at a control not on screen.
        JPanel startAnglePanel = new JPanel();

        JLabel startAngleLabel = new JLabel("开始角度：");

        startAngleField = new DoubleTextField("", 6);

        startAnglePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        startAnglePanel.add(startAngleLabel);

        startAnglePanel.add(startAngleField);

        return startAnglePanel;

    }

    private JPanel getDefaultDepthFactorPanel() {
        JPanel depthFactroPanel = new JPanel();

        JLabel depthLabel = new JLabel("默认高度系数：");

        defaultDepthFactorField = new DoubleTextField("", 6);

        depthFactroPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        depthFactroPanel.add(depthLabel);

        depthFactroPanel.add(defaultDepthFactorField);

        return depthFactroPanel;

    }

    private JPanel getDefaultSectionFactorPanel() {

        JPanel sectionFactorPanel = new JPanel();

        JLabel sectionLabel = new JLabel("默认水平系数：");

        defaultSectionFactorField = new DoubleTextField("", 6);

        sectionFactorPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        sectionFactorPanel.add(sectionLabel);

        sectionFactorPanel.add(defaultSectionFactorField);

        return sectionFactorPanel;

    }

    private JPanel getPopupDepthFactorPanel() {
        JPanel popupPanel = new JPanel();

        JLabel popupLabel = new JLabel("弹出高度系数：");

        popupDepthFactorField = new DoubleTextField("", 6);

        popupPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        popupPanel.add(popupLabel);

        popupPanel.add(popupDepthFactorField);

        return popupPanel;

    }

    private JPanel getSectionFactorPanel() {
        JPanel sectionPanel = new JPanel();

        JLabel sectionLabel = new JLabel("水平移动系数：");

        sectionFactorField = new DoubleTextField("", 6);

        sectionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        sectionPanel.add(sectionLabel);

        sectionPanel.add(sectionFactorField);

        return sectionPanel;

    }

    private JPanel getSqlInputBoxPanel() {
        // Lazy creation keeps a single DataPanel for this editor.
        if (panel == null) {
            panel = new DataPanel();
        }
        return panel;
    }

    /** 
     *检验必填项是否已填写
     */
    public boolean isDataValid() {

        // Checks run in this fixed order and stop at the first empty field, so one message appears
        // per attempt; whitespace-only text counts as filled, and the format and offset fields are
        // not checked.
        if (!check(stepField.getText(), "请填写动画步骤")) {
            return false;
        }
        if (!check(startAngleField.getText(), "请填写开始角度")) {
            return false;
        }
        if (!check(defaultDepthFactorField.getText(), "请填写默认高度系数")) {
            return false;
        }
        if (!check(popupDepthFactorField.getText(), "请填写弹出高度系数")) {
            return false;
        }
        if (!check(defaultSectionFactorField.getText(), "请填写默认水平系数")) {
            return false;
        }
        if (!check(sectionFactorField.getText(), "请填写水平移动系数")) {
            return false;
        }
        if (!check(zoomRateField.getText(), "请填写缩放系数")) {
            return false;
        }
        // The SQL text comes from DataPanel's text area, so an empty statement blocks saving like
        // the empty numeric fields above.
        if (!check(panel.getSqlTA().getText(), "请填写SQL语句")) {
            return false;
        }
        return true;

    }

    private boolean check(String value, String msg) {
        if (isNull(value)) {
            // The dialog is parented on this panel's container; with no parent, getParent returns
            // null and JOptionPane falls back to its default frame.
            JOptionPane.showMessageDialog(this.getParent(), msg);
            return false;
        }
        return true;
    }

    private boolean isNull(String value) {
        // Only null and the exact empty string count as missing; " " returns false.
        if (null == value || "".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /** 
     *给各个控件赋值 
     */
    public void initData(PieDataProperty pieProperty) {

        stepField.setText(pieProperty.getAnimatorStep() + ""); // 动画步骤

        isClockWiseBox.setSelected(pieProperty.isClockWise()); // 是否顺时针绘图

        // Concatenation uses the value's default string form, e.g. a double 30.0 becomes "30.0",
        // which Double.valueOf in saveData reads back as 30.0.
        startAngleField.setText(pieProperty.getStartAngle() + ""); // 设置开始角度

        defaultDepthFactorField.setText(pieProperty.getDefaultDepthFactor() + ""); // 设置默认高度系数

        popupDepthFactorField.setText(pieProperty.getPopupDepthFactor() + ""); // 设置弹出高度

        defaultSectionFactorField.setText(pieProperty.getDefaultSectonFactor() + "");
        sectionFactorField.setText(pieProperty.getSectonFactor() + "");
        zoomRateField.setText(pieProperty.getZoomRate() + "");

        // A null or empty color list is replaced by the five defaults on the caller's property
        // itself before DataPanel receives it.
        if (pieProperty.getColorList() == null || pieProperty.getColorList().size() == 0) {
            pieProperty.setColorList(getDefaultList());
        }

        panel.initData(pieProperty);

        slineColorCbx.setSelectedItem(pieProperty.getBackColor()); // 背景颜色

        useTransparentBackGround.setSelected(pieProperty.isBackgroundTransparent()); // 是否使用透明背景

        // Only VERTICAL_ANIMATION selects showtype1; every other value, unknown ones included,
        // selects showtype2, which saveData stores as HORIZ_ANIMATION.
        if (pieProperty.getDefaultAutoType() == PieDataProperty.VERTICAL_ANIMATION) {
            showtype1.setSelected(true);

            showtype2.setSelected(false);

        } else {

            showtype1.setSelected(false);

            showtype2.setSelected(true);

        }

        //获得图例的状态
        Boolean legendSelect = pieProperty.getLegendSelect();
        // A null Boolean leaves the check box unchanged, so a property without these flags keeps
        // the panel's current state.
        if (null != legendSelect) {
            boolean temp = legendSelect.booleanValue();
            wordChBoxPnl.getLegendButton().setSelected(temp);
        }
        //获得单位的状态
        Boolean unitSelect = pieProperty.getUintSelect();
        if (null != unitSelect) {
            boolean boo = unitSelect.booleanValue();
            wordChBoxPnl.getUnitButton().setSelected(boo);
        }
        //获得标注的状态

        Boolean markedSelect = pieProperty.getMarkedSelect();
        if (null != markedSelect) {
            boolean temp = markedSelect.booleanValue();
            wordChBoxPnl.getMarkedButton().setSelected(temp);
        }
        //图例颜色
        Color legendColor = pieProperty.getLegendColor();
        // Missing colors fall back to RGB(12, 78, 110) for all three text kinds, while the missing
        // fonts below leave the font panels untouched.
        if (null != legendColor) {
            fontStylePnl.getLegendFontPanel().setFontColor(legendColor);
        } else {
            fontStylePnl.getLegendFontPanel().setFontColor(new Color(12, 78, 110));
        }
        //单位颜色
        Color unitColor = pieProperty.getUnitColor();
        if (null != unitColor) {
            fontStylePnl.getUnitFontPanel().setFontColor(unitColor);
        } else {
            fontStylePnl.getUnitFontPanel().setFontColor(new Color(12, 78, 110));
        }

        //标注颜色
        Color markedColor = pieProperty.getMarkedColor();
        if (null != markedColor) {
            fontStylePnl.getMarkedFontPanel().setFontColor(markedColor);
        } else {
            fontStylePnl.getMarkedFontPanel().setFontColor(new Color(12, 78, 110));
        }
        //图例字体 
        Font legendFontType = pieProperty.getLegendFontType();
        // Only name, style and size are copied here; color comes from the separate color values
        // above.
        if (null != legendFontType) {
            Font temp = legendFontType;
            fontStylePnl.getLegendFontPanel().setFontName(temp.getFontName());
            fontStylePnl.getLegendFontPanel().setFontStyle(temp.getStyle());
            fontStylePnl.getLegendFontPanel().setFontSize(temp.getSize());
        }
        //单位字体 
        Font uintFontType = pieProperty.getUintFontType();
        if (null != uintFontType) {
            Font temp = uintFontType;
            fontStylePnl.getUnitFontPanel().setFontName(temp.getFontName());
            fontStylePnl.getUnitFontPanel().setFontStyle(temp.getStyle());
            fontStylePnl.getUnitFontPanel().setFontSize(temp.getSize());

        }
        //标注字体

        Font markedFontType = pieProperty.getMarkedFontType();
        if (null != markedFontType) {
            Font temp = markedFontType;
            fontStylePnl.getMarkedFontPanel().setFontName(temp.getFontName());
            fontStylePnl.getMarkedFontPanel().setFontStyle(temp.getStyle());
            fontStylePnl.getMarkedFontPanel().setFontSize(temp.getSize());
        }
        //自定义单位名称
        String unitsName = pieProperty.getUnitsName();
        // A null unit name keeps the current text, while an empty string clears it.
        if (unitsName != null) {
            wordChBoxPnl.getUnitTextField().setText(unitsName);
        }

        displayTotalLabelCheckBox.setSelected(pieProperty.isDisplayTotalLabel());
        Font totalLabelFont = pieProperty.getTotalLabelFont();
        // The total-label color is applied only when a font is stored, so a property with a paint
        // but no font keeps the panel's current color.
        if (totalLabelFont != null) {
            totalLabelFontPnl.setFontName(totalLabelFont.getFontName());
            totalLabelFontPnl.setFontStyle(totalLabelFont.getStyle());
            totalLabelFontPnl.setFontSize(totalLabelFont.getSize());
            totalLabelFontPnl.setFontColor(pieProperty.getTotalLabelPaint());
        }
        totalLabelFormatTF.setText(pieProperty.getTotalLabelFormat());
        // 这里设置的时候要把X,Y对调，实现的时候是反的，获取的时候要把X,Y对调
        totalLabelPosXTF.setText(String.valueOf(pieProperty.getTotalLabelPosYMargin()));
        // Example: with X margin 5.0 and Y margin 8.0 the horizontal field shows "8.0" and the
        // vertical one "5.0"; saveData swaps them back, so saving unchanged restores 5.0 and 8.0.
        totalLabelPosYTF.setText(String.valueOf(pieProperty.getTotalLabelPosXMargin()));
    }

    /**
     * A new list is built on each call, so no two properties share a list instance; each entry is
     * a name and two colors passed to DataPanel.PieColor.
     */
    private List<DataPanel.PieColor> getDefaultList() {
        List<DataPanel.PieColor> list = new ArrayList<DataPanel.PieColor>();

        list.add(new DataPanel.PieColor("水电", new Color(143, 233, 236), new Color(45, 205, 210)));
        list.add(new DataPanel.PieColor("火电", new Color(255, 120, 85), new Color(213, 13, 11)));
        list.add(new DataPanel.PieColor("风电", new Color(107, 234, 94), new Color(45, 165, 31)));
        list.add(new DataPanel.PieColor("LNG", new Color(250, 192, 146), new Color(255, 157, 34)));
        list.add(new DataPanel.PieColor("核电", new Color(253, 49, 245), new Color(238, 69, 134)));

        return list;
    }

    /**
     * Precondition: isDataValid has passed, and the offset fields hold numeric text. Each
     * numeric field is parsed with valueOf, which throws NumberFormatException on empty or
     * non-numeric text. Fields parsed before a failing one are already written to the property.
     */
    public void saveData(PieDataProperty pieProperty) {       
        pieProperty.setAnimatorStep(Integer.valueOf(stepField.getText())); // 设置动画步骤       

        pieProperty.setClockWise(isClockWiseBox.isSelected()); // 是否顺时针绘图

        pieProperty.setStartAngle(Double.valueOf(startAngleField.getText())); // 设置起始角度

        pieProperty.setDefaultDepthFactor(Double.valueOf(defaultDepthFactorField.getText())); // 设置默认高度系数

        pieProperty.setPopupDepthFactor(Double.valueOf(popupDepthFactorField.getText())); // 设置弹出高度
        
        pieProperty.setZoomRate(Double.valueOf(zoomRateField.getText()));

        // applyData writes the data-source tab into the same property after the first numeric
        // parses, so a bad number above stops the save before any data-source values change.
        panel.applyData(pieProperty);
        
        // The cast requires the combo box selection to be a Color or null.
        pieProperty.setBackColor((Color) slineColorCbx.getSelectedItem());
        pieProperty.setBackgroundTransparent(useTransparentBackGround.isSelected());

        // When neither radio is selected the else branch still stores HORIZ_ANIMATION.
        if (showtype1.isSelected()) { // 动画类型

            pieProperty.setAutoUpType(PieDataProperty.VERTICAL_ANIMATION);

        } else {

            pieProperty.setAutoUpType(PieDataProperty.HORIZ_ANIMATION);

        }

        //保存字体，字体样式，字体颜色
        Font legendFont = new Font(fontStylePnl.getLegendFontPanel().getFontName(), fontStylePnl.getLegendFontPanel()
            .getFontStyle(), fontStylePnl.getLegendFontPanel().getFontSize());
        // Fonts are rebuilt from name, style and size only; colors go through setLegendColor and
        // the others below, matching how initData splits them.
        Font uintFont = new Font(fontStylePnl.getUnitFontPanel().getFontName(),
            fontStylePnl.getUnitFontPanel().getFontStyle(), fontStylePnl.getUnitFontPanel().getFontSize());

        Font markedFont = new Font(fontStylePnl.getMarkedFontPanel().getFontName(),
            fontStylePnl.getMarkedFontPanel().getFontStyle(), fontStylePnl.getMarkedFontPanel().getFontSize());

        //保存字体
        pieProperty.setLegendFontType(legendFont);
        pieProperty.setUintFontType(uintFont);
        pieProperty.setMarkedFontType(markedFont);
        //保存选中的状态
        pieProperty.setLegendSelect(wordChBoxPnl.getLegendButton().isSelected());
        pieProperty.setUnitSelect(wordChBoxPnl.getUnitButton().isSelected());
        pieProperty.setMarkedSelect(wordChBoxPnl.getMarkedButton().isSelected());
        //保存颜色
        pieProperty.setLegendColor(fontStylePnl.getLegendFontPanel().getFontColor());
        pieProperty.setUnitColor(fontStylePnl.getUnitFontPanel().getFontColor());
        pieProperty.setMarkedColor(fontStylePnl.getMarkedFontPanel().getFontColor());

        // These two parses come after fonts, flags and colors are written, so an invalid factor
        // leaves those appearance values already saved.
        pieProperty.setDefaultSectonFactor(Double.valueOf(defaultSectionFactorField.getText()));

        pieProperty.setSectonFactor(Double.valueOf(sectionFactorField.getText()));
        // The unit name is stored as typed, so an empty field saves an empty string rather than
        // keeping the old name.
        pieProperty.setUnitsName(wordChBoxPnl.getUnitTextField().getText());

        //合计标注//是否显示                 
        pieProperty.setDisplayTotalLabel(displayTotalLabelCheckBox.isSelected());
        //标注的字体信息
        pieProperty.setTotalLabelFont(new Font(totalLabelFontPnl.getFontName(), totalLabelFontPnl.getFontStyle(),
            totalLabelFontPnl.getFontSize()));
        pieProperty.setTotalLabelPaint(totalLabelFontPnl.getFontColor());
        //合计标注格式
        pieProperty.setTotalLabelFormat(totalLabelFormatTF.getText());
        //合计标注位置，与initData一样把X,Y对调
        pieProperty.setTotalLabelPosXMargin(Double.valueOf(totalLabelPosYTF.getText()));
        pieProperty.setTotalLabelPosYMargin(Double.valueOf(totalLabelPosXTF.getText()));

    }

    /**
     * Repeats initData's appearance steps without animation values, check-box flags, unit name or
     * the total-label display, format and offsets, touching only the controls getUIPanel builds in
     * both modes.
     */
    public void initUIData(PieDataProperty pieProperty) {

        // Like initData, this fills the caller's property with the five default colors when its
        // list is null or empty.
        if (pieProperty.getColorList() == null || pieProperty.getColorList().size() == 0) {
            pieProperty.setColorList(getDefaultList());
        }

        slineColorCbx.setSelectedItem(pieProperty.getBackColor()); // 背景颜色
        useTransparentBackGround.setSelected(pieProperty.isBackgroundTransparent());  //是否使用透明背景

        //图例颜色
        Color legendColor = pieProperty.getLegendColor();
        if (null != legendColor) {
            fontStylePnl.getLegendFontPanel().setFontColor(legendColor);
        } else {
            fontStylePnl.getLegendFontPanel().setFontColor(new Color(12, 78, 110));
        }
        //单位颜色
        Color unitColor = pieProperty.getUnitColor();
        if (null != unitColor) {
            fontStylePnl.getUnitFontPanel().setFontColor(unitColor);
        } else {
            fontStylePnl.getUnitFontPanel().setFontColor(new Color(12, 78, 110));
        }

        //标注颜色
        Color markedColor = pieProperty.getMarkedColor();
        if (null != markedColor) {
            fontStylePnl.getMarkedFontPanel().setFontColor(markedColor);
        } else {
            fontStylePnl.getMarkedFontPanel().setFontColor(new Color(12, 78, 110));
        }
        //图例字体 
        Font legendFontType = pieProperty.getLegendFontType();
        if (null != legendFontType) {
            Font temp = legendFontType;
            fontStylePnl.getLegendFontPanel().setFontName(temp.getFontName());
            fontStylePnl.getLegendFontPanel().setFontStyle(temp.getStyle());
            fontStylePnl.getLegendFontPanel().setFontSize(temp.getSize());

        }
        //单位字体 
        Font uintFontType = pieProperty.getUintFontType();
        if (null != uintFontType) {
            Font temp = uintFontType;
            fontStylePnl.getUnitFontPanel().setFontName(temp.getFontName());
            fontStylePnl.getUnitFontPanel().setFontStyle(temp.getStyle());
            fontStylePnl.getUnitFontPanel().setFontSize(temp.getSize());

        }
        //标注字体

        Font markedFontType = pieProperty.getMarkedFontType();
        if (null != markedFontType) {
            Font temp = markedFontType;
            fontStylePnl.getMarkedFontPanel().setFontName(temp.getFontName());
            fontStylePnl.getMarkedFontPanel().setFontStyle(temp.getStyle());
            fontStylePnl.getMarkedFontPanel().setFontSize(temp.getSize());
        }

        Font totalLabelFont = pieProperty.getTotalLabelFont();
        if (totalLabelFont != null) {
            totalLabelFontPnl.setFontName(totalLabelFont.getFontName());
            totalLabelFontPnl.setFontStyle(totalLabelFont.getStyle());
            totalLabelFontPnl.setFontSize(totalLabelFont.getSize());
            totalLabelFontPnl.setFontColor(pieProperty.getTotalLabelPaint());
        }
    }

    /**
     * Writes the background color, the three text fonts and colors and the total-label font and
     * paint; transparency, check-box flags and unit name on the property are left as they are.
     */
    public void saveUIData(PieDataProperty pieProperty) {
        // 背景颜色
        pieProperty.setBackColor((Color) slineColorCbx.getSelectedItem());
        //保存字体，字体样式，字体颜色
        Font legendFont = new Font(fontStylePnl.getLegendFontPanel().getFontName(), fontStylePnl.getLegendFontPanel()
            .getFontStyle(), fontStylePnl.getLegendFontPanel().getFontSize());

        Font uintFont = new Font(fontStylePnl.getUnitFontPanel().getFontName(),
            fontStylePnl.getUnitFontPanel().getFontStyle(), fontStylePnl.getUnitFontPanel().getFontSize());

        Font markedFont = new Font(fontStylePnl.getMarkedFontPanel().getFontName(),
            fontStylePnl.getMarkedFontPanel().getFontStyle(), fontStylePnl.getMarkedFontPanel().getFontSize());

        //保存字体
        pieProperty.setLegendFontType(legendFont);
        pieProperty.setUintFontType(uintFont);
        pieProperty.setMarkedFontType(markedFont);

        //保存颜色
        pieProperty.setLegendColor(fontStylePnl.getLegendFontPanel().getFontColor());
        pieProperty.setUnitColor(fontStylePnl.getUnitFontPanel().getFontColor());
        pieProperty.setMarkedColor(fontStylePnl.getMarkedFontPanel().getFontColor());

        pieProperty.setTotalLabelFont(new Font(totalLabelFontPnl.getFontName(), totalLabelFontPnl.getFontStyle(),
            totalLabelFontPnl.getFontSize()));
        // Paint is taken from the font panel's color, the same source initData fills from
        // getTotalLabelPaint.
        pieProperty.setTotalLabelPaint(totalLabelFontPnl.getFontColor());

    }
}
