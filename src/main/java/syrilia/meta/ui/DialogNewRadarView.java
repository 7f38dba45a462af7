/*
 * Edits the display settings of one radar chart item through four tabs (background, scale, value
 * area, other) and a row of confirm, apply and cancel buttons. Each tab is a ContentPanel: its
 * initData copies the item's current settings into its widgets, and its applyData writes the
 * widget values back through the item's setters. The constructor builds every tab and fills it
 * once. After that the buttons call apply, which runs each tab's applyData in a fixed order and
 * then calls Globals.redraw. All tabs are inner classes that share the one viewer reference held
 * by the enclosing dialog, and they read and write it directly.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import syrilia.SwingDialog;
import syrilia.gui.component.SwingUtil;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemNewRadarView;
import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;

/**
 * Dialog holding the edited item and its four tab panels. Widget state lives in the panels, and
 * the item changes only when applyData runs, except for the divide count that ScalePanel.initData
 * may write back.
 */
public class DialogNewRadarView extends SwingDialog {
    private static final long     serialVersionUID = -7939214416069253320L;

    /**
     * The radar chart item being edited. Every inner panel reads it in initData and writes it in
     * applyData, so it must be assigned before jbInit runs.
     */
    private ItemNewRadarView      viewer = null;
    /**
     * Initial dimension handed to setSize in the constructor, before pack and setResizable run.
     */
    private Dimension         size      = new Dimension(580, 480);
    /**
     * The four tabs are typed as ContentPanel so initData and apply can call initData and
     * applyData on each of them the same way.
     */
    private ContentPanel          backgroundPanel;                                 // 背景panel
    private ContentPanel          scalePanel;                                      // 刻度panel
    private ContentPanel          valueAreaPanel;                                  // 值域panel
    private ContentPanel          otherPanel;                                      // 其他属性panel

    /**
     * The parent frame comes from Globals. The viewer is stored before jbInit because jbInit ends
     * in initData, which dereferences viewer in every panel.
     */
    public DialogNewRadarView(ItemNewRadarView fViewer){
        super(Globals.getMetaEditorFrame(), "雷达图元配置",true);
        this.viewer =fViewer;
        // Any exception thrown while building or filling the tabs is printed and swallowed. The
        // dialog object is still created, possibly with some fields left empty or at their widget
        // defaults.
        try {
            this.jbInit();
            this.setSize(size);
            this.pack();
            this.setResizable(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化界面并加载数据
     */
    private void jbInit() {

        // Each panel constructor only builds its widgets and reads nothing from viewer. Filling
        // them is deferred to initData, after all four exist.
        backgroundPanel = new BackgroudPanel();
        scalePanel = new ScalePanel();
        valueAreaPanel = new ValueAreaPanel();
        otherPanel = new OtherPanel();

        // The order of addTab calls sets the left-to-right tab order.
        JTabbedPane tabPane = new JTabbedPane();
        tabPane.addTab("背景", backgroundPanel);
        tabPane.addTab("刻度", scalePanel);
        tabPane.addTab("值域", valueAreaPanel);
        tabPane.addTab("其他", otherPanel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabPane, BorderLayout.CENTER);
        getContentPane().add(getSouthPane(), BorderLayout.SOUTH);
        // Called last, once every widget referenced by the panels' initData methods has been
        // created.
        this.initData();
    }

    /**
     * 初始化各个面板
     */
    private void initData() {
         backgroundPanel.initData();
         // Unlike the other three, ScalePanel.initData can also write to the viewer, storing a
         // derived divide count when the item's count is zero.
         scalePanel.initData();
         valueAreaPanel.initData();
         otherPanel.initData();
    }

    /**
     * 创建下方“确定”“应用”“取消”按钮面板
     */
    private Component getSouthPane() {
        // Builds the button row. Confirm and apply both go through apply, while cancel only closes
        // the dialog.
        JPanel southPanel = new JPanel(new FlowLayout());

        JButton confirmBtn = new JButton("确定");
        // Confirm applies and then closes. If apply throws, for example on a non-numeric field,
        // the exception leaves actionPerformed before dispose, so the dialog stays open.
        confirmBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DialogNewRadarView.this.apply();
                DialogNewRadarView.this.dispose();
            }
        });

        // Apply writes and redraws but keeps the dialog open, so further edits can be made and
        // applied again.
        JButton applybtn = new JButton("应用");
        applybtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DialogNewRadarView.this.apply();
            }
        });

        // Cancel discards unapplied widget edits. Settings already written by an earlier apply, or
        // the divide count written during ScalePanel.initData, stay on the item.
        JButton cancelBtn = new JButton("取消");
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DialogNewRadarView.this.dispose();
            }
        });
        // Explicit indices fix the button order as confirm, apply, cancel.
        southPanel.add(confirmBtn, 0);
        southPanel.add(applybtn, 1);
        southPanel.add(cancelBtn, 2);

        return southPanel;
    }

    /**
     * 将界面中输入的值写回图元并重绘
     */
    private void apply() {

        // Panels apply in tab order. A parse exception in any panel stops the remaining panels and
        // the redraw, while setters already called in earlier panels, and earlier in the failing
        // panel, have taken effect.
        backgroundPanel.applyData();
        scalePanel.applyData();
        valueAreaPanel.applyData();
        otherPanel.applyData();
        // The redraw happens once, after all setters, so a single repaint shows every change.
        Globals.redraw();

    }

    // 面板抽象类
    abstract class ContentPanel extends JPanel {

        private static final long serialVersionUID = -2119172139907712746L;

        /**
         * Copies the viewer's current values into this panel's widgets. It runs once from the
         * dialog's initData.
         */
        public abstract void initData();

        /**
         * Writes this panel's widget values back to the viewer. It runs on each confirm or apply
         * click, and numeric fields must hold parseable text or a NumberFormatException is thrown.
         */
        public abstract void applyData();

    }

    /**
     * 内部类 背景panel
     *
     */
    class BackgroudPanel extends ContentPanel {

        private static final long   serialVersionUID = -9103162601494373602L;

        /**
         * Padding fields for left/right and top/bottom, stored as integers through setPaddingWidth
         * and setPaddingHeight.
         */
        private IntegerTextField    lrPaddingField;
        private IntegerTextField    udPaddingField;
        private JCheckBox           showBackground;
        /**
         * Switches between the single pie background button and the four gradient buttons. Only
         * one of the two groups is enabled at a time once the state has been set.
         */
        private JCheckBox           isShowGradientBackground;  //背景颜色是否渐变
        private ColorButton         viewBackground;
        private ColorButton         PieBackground;//饼图背景色（渐变时无效）
        private ColorButton         PieGradientBackground1;//饼图渐变背景色1
        private ColorButton         PieGradientBackground2;//饼图渐变背景色2
        private ColorButton         PieGradientBackground3;//饼图渐变背景色3
        private ColorButton         PieGradientBackground4;//饼图渐变背景色4

        /**
         * Builds widgets only. Values arrive later through initData.
         */
        public BackgroudPanel(){
            initPanel();
        }

        /**
         * Each setting is a label plus control in its own left-aligned FlowLayout row, and the
         * rows are stacked vertically at the end.
         */
        private void initPanel(){
            JLabel lrPaddingLabel = new JLabel("左右边距：");
            lrPaddingField = new IntegerTextField("", 3);
            lrPaddingField.setPreferredSize(new Dimension(50, 25));
            JPanel lrPanel = new JPanel();
            lrPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            lrPanel.add(lrPaddingLabel);
            lrPanel.add(lrPaddingField);

            JLabel udPaddingLabel = new JLabel("上下边距：");
            udPaddingField = new IntegerTextField("", 3);
            udPaddingField.setPreferredSize(new Dimension(50, 25));
            JPanel udPanel = new JPanel();
            udPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            udPanel.add(udPaddingLabel);
            udPanel.add(udPaddingField);

            showBackground = new JCheckBox("是否显示背景");
            JPanel iPanel = new JPanel();
            iPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            iPanel.add(showBackground);

            JLabel background = new JLabel("画面背景：");
            viewBackground = new ColorButton();
            viewBackground.setText("选择颜色...");
            JPanel bPanel = new JPanel();
            bPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            bPanel.add(background);
            bPanel.add(viewBackground);

            //饼图背景
            isShowGradientBackground = new JCheckBox("背景颜色是否渐变");
            // Keeps the enabled state of the colour buttons in step with the checkbox when the
            // user clicks it. Programmatic setSelected does not fire an ActionEvent, so initData
            // repeats this logic itself.
            isShowGradientBackground.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    if(e.getSource()==isShowGradientBackground){
                        JCheckBox ab = (JCheckBox) e.getSource(); // 点击事件的事件源
                        boolean selected = ab.isSelected();
                        // When selected, the solid pie colour is disabled and the four gradient
                        // colours are enabled. When cleared, the reverse applies.
                        if(selected == true){
                            PieBackground.setEnabled(false);
                            PieGradientBackground1.setEnabled(true);
                            PieGradientBackground2.setEnabled(true);
                            PieGradientBackground3.setEnabled(true);
                            PieGradientBackground4.setEnabled(true);
                        }else{
                            PieBackground.setEnabled(true);
                            PieGradientBackground1.setEnabled(false);
                            PieGradientBackground2.setEnabled(false);
                            PieGradientBackground3.setEnabled(false);
                            PieGradientBackground4.setEnabled(false);
                        }
                    }
                }
            });
            JPanel isOrNotGradientPanel = new JPanel();
            isOrNotGradientPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            isOrNotGradientPanel.add(isShowGradientBackground);


            JLabel PieBackgroundPaint = new JLabel("饼图背景：");
            PieBackground = new ColorButton();
            PieBackground.setText("选择颜色...");
            JPanel pPanel = new JPanel();
            pPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            pPanel.add(PieBackgroundPaint);
            pPanel.add(PieBackground);

            JLabel PieBackgroundPaint2 = new JLabel("饼图渐变背景：");
            PieGradientBackground1 = new ColorButton();
            PieGradientBackground1.setText("选择颜色1");
            PieGradientBackground2 = new ColorButton();
            PieGradientBackground2.setText("选择颜色2");
            PieGradientBackground3 = new ColorButton();
            PieGradientBackground3.setText("选择颜色3");
            PieGradientBackground4 = new ColorButton();
            PieGradientBackground4.setText("选择颜色4");
            JPanel gPanel = new JPanel();
            gPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            gPanel.add(PieBackgroundPaint2);
            gPanel.add(PieGradientBackground1);
            gPanel.add(PieGradientBackground2);
            gPanel.add(PieGradientBackground3);
            gPanel.add(PieGradientBackground4);


            // Vertical stacking order of the rows: padding, padding, show background, view
            // background, gradient toggle, pie colour, gradient colours.
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.add(lrPanel);
            this.add(udPanel);
            this.add(iPanel);
            this.add(bPanel);
            this.add(isOrNotGradientPanel);
            this.add(pPanel);
            this.add(gPanel);

        }

        @Override
        public void initData() {
            // Padding values are shown with String.valueOf, so whatever text the getter's value
            // produces becomes the field text.
            lrPaddingField.setText(String.valueOf(viewer.getPaddingWidth()));
            udPaddingField.setText(String.valueOf(viewer.getPaddingHeight()));
            showBackground.setSelected(viewer.isShowBackground());
            // The getter's value is cast to Color, so at runtime it must be a Color or null.
            viewBackground.setColor((Color)viewer.getChartBackground());
            PieBackground.setColor((Color) viewer.getPieBackground());
            // Setting the checkbox here does not trigger its ActionListener, which is why the
            // enabled states are set below by hand.
            isShowGradientBackground.setSelected(viewer.isShowGradientBackground());
            // Enabled states are adjusted only when gradient colours exist. If getGradientColor
            // returns null, all five colour buttons keep their default enabled state. A non-null
            // array must hold at least four entries, or indexing gc[3] throws
            // ArrayIndexOutOfBoundsException.
            if(viewer.getGradientColor() != null){
                Color[] gc = viewer.getGradientColor();
                PieGradientBackground1.setColor(gc[0]);
                PieGradientBackground2.setColor(gc[1]);
                PieGradientBackground3.setColor(gc[2]);
                PieGradientBackground4.setColor(gc[3]);
                if(isShowGradientBackground.isSelected()){
                    PieBackground.setEnabled(false);
                    PieGradientBackground1.setEnabled(true);
                    PieGradientBackground2.setEnabled(true);
                    PieGradientBackground3.setEnabled(true);
                    PieGradientBackground4.setEnabled(true);
                }else{
                    PieBackground.setEnabled(true);
                    PieGradientBackground1.setEnabled(false);
                    PieGradientBackground2.setEnabled(false);
                    PieGradientBackground3.setEnabled(false);
                    PieGradientBackground4.setEnabled(false);
                }
            }
        }

        @Override
        public void applyData() {
            // Integer.valueOf parses the field text. An empty or non-integer entry throws
            // NumberFormatException here, before any later setter in this panel runs.
            viewer.setPaddingWidth(Integer.valueOf(lrPaddingField.getText()));
            viewer.setPaddingHeight(Integer.valueOf(udPaddingField.getText()));
            viewer.setShowBackground(showBackground.isSelected());
            viewer.setChartBackground(viewBackground.getColor());
            viewer.setPieBackground(PieBackground.getColor());
            viewer.setShowGradientBackground(isShowGradientBackground.isSelected());
            // A new four-element array is built on every apply, so the four gradient button
            // colours are stored even when the gradient checkbox is cleared.
            Color[] gradientColor = new Color[4];
            gradientColor[0] = PieGradientBackground1.getColor();
            gradientColor[1] = PieGradientBackground2.getColor();
            gradientColor[2] = PieGradientBackground3.getColor();
            gradientColor[3] = PieGradientBackground4.getColor();
            viewer.setGradientColor(gradientColor);
        }
    }

    /**
     * 内部类 刻度Panel
     *
     */
    class ScalePanel extends ContentPanel {

        private static final long   serialVersionUID = 8941147216627599470L;

        /**
         * Scale limits. Maximum is the edge value, minimum the centre value, both parsed as
         * doubles on apply.
         */
        private DoubleTextField     maxValueField;
        private DoubleTextField     minValueField;
        private DoubleTextField     unitValueField; // 单位刻度值
        private JCheckBox           showGridLineBox; // 是否显示刻度
        private ColorButton         gridLineColorBtn; // 刻度线颜色选择
        private IntegerTextField    gridLineWidthField; // 刻度线宽度设置
        /**
         * Decides which of the two ways of spacing the scale is editable: unit value when
         * selected, divide count when cleared.
         */
        private JCheckBox           sameRangeCb;//最大值是否一致

        private JLabel              unitLabel;//定义“单位刻度值”对象，能使失效
        private JLabel              divideLabel;
        private IntegerTextField    divideCountField; //分割份数输入框，能使失效
        /**
         * Builds widgets only. Values arrive later through initData.
         */
        public ScalePanel(){
            initPanel();
        }

        private void initPanel(){
            JLabel maxValueLabel = new JLabel("最大值（边界值）：");
            maxValueField = new DoubleTextField("", 15);
            maxValueField.setPreferredSize(new Dimension(50, 25));
            JPanel maxValuePanel = new JPanel();
            maxValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            maxValuePanel.add(maxValueLabel);
            maxValuePanel.add(maxValueField);

            JLabel minValueLabel = new JLabel("最小值（圆心值）：");
            minValueField = new DoubleTextField("",15);
            minValueField.setPreferredSize(new Dimension(50, 25));
            JPanel minValuePanel = new JPanel();
            minValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            minValuePanel.add(minValueLabel);
            minValuePanel.add(minValueField);

            JPanel unitPanel = new JPanel();
            // The same-range checkbox, the unit value field and the divide count field share one
            // left-aligned row so the two alternatives sit side by side.
            sameRangeCb = new JCheckBox("最大值一致");
            unitPanel.add(sameRangeCb);
            unitLabel = new JLabel("单位刻度值：");
            unitValueField = new DoubleTextField("", 15);
            unitValueField.setPreferredSize(new Dimension(50, 25));
            unitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            unitPanel.add(unitLabel);
            unitPanel.add(unitValueField);


            divideCountField = new IntegerTextField("", 2);
            SwingUtil.setFixedSize(divideCountField, 50, 25);
            divideLabel = new JLabel(" 分割份数:");
            unitPanel.add(divideLabel);
            unitPanel.add(divideCountField);

            //以下是对“最大值一致”复选框的监听
            ActionListener listener = new ActionListener() {
                // Runs only on user clicks and re-derives the enabled state from the checkbox's
                // new value.
                public void actionPerformed(ActionEvent e) {
                    boolean selected = sameRangeCb.isSelected();  //设置界面各UI空间的启用与禁用
                    updateSelection(selected);

                }
            };
            sameRangeCb.addActionListener(listener);

            showGridLineBox =  new JCheckBox("是否显示刻度线");
            JPanel showGridLinePanel = new JPanel();
            showGridLinePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            showGridLinePanel.add(showGridLineBox);

            JLabel gridLineColorLabel = new JLabel("刻度线颜色：");
            gridLineColorBtn = new ColorButton();
            gridLineColorBtn.setText("选择颜色...");
            JPanel gridLineColorPanel = new JPanel();
            gridLineColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            gridLineColorPanel.add(gridLineColorLabel);
            gridLineColorPanel.add(gridLineColorBtn);

            JLabel gridLineWidthLabel = new JLabel("刻度线宽度：");
            gridLineWidthField = new IntegerTextField("",2);
            gridLineWidthField.setPreferredSize(new Dimension(50,25));
            JPanel gridLineWidthPanel = new JPanel();
            gridLineWidthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            gridLineWidthPanel.add(gridLineWidthLabel);
            gridLineWidthPanel.add(gridLineWidthField);

            // Vertical order: max, min, the spacing row, then the three grid line rows.
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.add(maxValuePanel);
            this.add(minValuePanel);
            this.add(unitPanel);
            this.add(showGridLinePanel);
            this.add(gridLineColorPanel);
            this.add(gridLineWidthPanel);

        }

        /**
         * Enables exactly one of the two spacing inputs. For example, samerange true enables the
         * unit label and field and disables the divide label and field, and false does the
         * opposite. Labels are toggled together with their fields so they grey out as well.
         */
        private void updateSelection(boolean samerange) {
            if (samerange) {
                unitLabel.setEnabled(true);
                unitValueField.setEnabled(true);
                divideLabel.setEnabled(false);
                divideCountField.setEnabled(false);
            } else {
                unitLabel.setEnabled(false);
                unitValueField.setEnabled(false);
                divideLabel.setEnabled(true);
                divideCountField.setEnabled(true);
            }
        }

        @Override
        public void initData() {
            // The max and unit values are read once here for the divide count derivation below.
            double maxValue = viewer.getMaxValue();
            double unitValue = viewer.getUnitValue();
            maxValueField.setText(String.valueOf(viewer.getMaxValue()));
            minValueField.setText(String.valueOf(viewer.getMinValue()));
            unitValueField.setText(String.valueOf(viewer.getUnitValue()));
            // A stored count of zero is treated as unset and is derived from the range. For
            // example, max 100 and unit 20 give 100/20 = 5.0, so 5. Max 100 and unit 30 give 3.33,
            // truncated by the int cast to 3. A unit of 0 gives Infinity, which the cast turns
            // into Integer.MAX_VALUE.
            if(viewer.getDivideCount() == 0){
                int divideCount = (int)(maxValue/unitValue);
                divideCountField.setText(String.valueOf(divideCount));
                // The derived count is written to the viewer immediately, during dialog setup, not
                // on apply, so it persists even if the dialog is cancelled.
                viewer.setDivideCount(divideCount);
            }else{
                divideCountField.setText(String.valueOf(viewer.getDivideCount()));
            }

            boolean samerange = false;
            // isSameRange returns a Boolean that may be null. Checking for null first avoids an
            // unboxing NullPointerException, and null is treated the same as false.
            if(viewer.isSameRange() != null){
                if(viewer.isSameRange()==true){
                    samerange = true;
                }
            }

            // updateSelection is called explicitly because setSelected on the checkbox fires no
            // ActionEvent and so would not reach the listener.
            updateSelection(samerange);
            sameRangeCb.setSelected(samerange);
            showGridLineBox.setSelected(viewer.isShowGridLine());
            // The grid line paint is cast to Color, so it must be a Color or null at runtime.
            gridLineColorBtn.setColor((Color)viewer.getGridLinePaint());
            gridLineWidthField.setText(String.valueOf(viewer.getGridLineWidth()));
        }

        @Override
        public void applyData() {
            // Both the unit value and the divide count are parsed and stored whatever their
            // enabled state. A disabled field must therefore still hold numeric text, or apply
            // throws there.
            viewer.setMaxValue(Double.valueOf(maxValueField.getText()));
            viewer.setMinValue(Double.valueOf(minValueField.getText()));
            viewer.setUnitValue(Double.valueOf(unitValueField.getText()));
            viewer.setShowGridLine(showGridLineBox.isSelected());
            viewer.setGridLinePaint(gridLineColorBtn.getColor());
            viewer.setGridLineWidth(Integer.valueOf(gridLineWidthField.getText()));
            viewer.setDivideCount(Integer.valueOf(divideCountField.getText()));
            // Stored last, after both spacing values, so a parse failure above leaves the previous
            // same-range flag on the item.
            viewer.setSameRange(sameRangeCb.isSelected());

        }

    }

    /**
     * 内部类 值域Panel
     *
     */
    class ValueAreaPanel extends ContentPanel {

        private static final long serialVersionUID = 4815812938294357751L;
        /**
         * Settings for the filled value polygon: border, division lines, fill colour and alpha,
         * value points, and the current-value text.
         */
        private JCheckBox           showBorder;
        private IntegerTextField    borderWidthField;
        private IntegerTextField    divisionLineWidthField;
        private ColorButton         divisionLineBtn;
        private ColorButton         valueAreaColorBtn;
        private IntegerTextField    valueAreaAlphaField;
        private JCheckBox           showValuePoint;
        private IntegerTextField    valuePointDField;
        private ColorButton         pointInnerColorBtn;
        private JCheckBox           showValue;
        private FontPanel           valueFontPanel;

        /**
         * Builds widgets only. Values arrive later through initData.
         */
        public ValueAreaPanel(){
            initPanel();
        }

        /**
         * Groups are titled boxes laid out in three bands: border and division line boxes side by
         * side at the top, fill colour and value point boxes in the middle, current-value font at
         * the bottom.
         */
        private void initPanel(){
            showBorder = new JCheckBox("是否显示边界");
            JPanel showBorderPanel = new JPanel();
            showBorderPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            showBorderPanel.add(showBorder);

            JLabel borderWidthLabel = new JLabel("边界宽度：");
            borderWidthField = new IntegerTextField("",3);
            JPanel borderWidthPanel = new JPanel();
            borderWidthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            borderWidthPanel.add(borderWidthLabel);
            borderWidthPanel.add(borderWidthField);

            TitledBorder b3 = new TitledBorder("边界属性");
            JPanel borderShowPanel  = new JPanel();
            borderShowPanel.setBorder(b3);
            borderShowPanel.setLayout(new BoxLayout(borderShowPanel,BoxLayout.Y_AXIS));
            borderShowPanel.add(showBorderPanel);
            borderShowPanel.add(borderWidthPanel);

            JLabel divisionLineLabel = new JLabel("分割线宽度：");
            divisionLineWidthField = new IntegerTextField("",3);
            JPanel divisionWidthPanel = new JPanel();
            divisionWidthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            divisionWidthPanel.add(divisionLineLabel);
            divisionWidthPanel.add(divisionLineWidthField);

            JLabel divisionLinecolorLabel = new JLabel("分割线颜色：");
            divisionLineBtn = new ColorButton();
            divisionLineBtn.setText("选择颜色...");
            JPanel dibvisionLineColorPanel = new JPanel();
            dibvisionLineColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            dibvisionLineColorPanel.add(divisionLinecolorLabel);
            dibvisionLineColorPanel.add(divisionLineBtn);
            TitledBorder b2 = new TitledBorder("分割线属性");
            JPanel divisionLinePanel = new JPanel();
            divisionLinePanel.setBorder(b2);
            divisionLinePanel.setLayout(new BoxLayout(divisionLinePanel,BoxLayout.Y_AXIS));
            divisionLinePanel.add(divisionWidthPanel);
            divisionLinePanel.add(dibvisionLineColorPanel);

            // WEST gets the border box at its preferred width, and CENTER lets the division line
            // box take the remaining width.
            JPanel borderDivisionViewPanel = new JPanel();
            borderDivisionViewPanel.setLayout(new BorderLayout());
            borderDivisionViewPanel.add(borderShowPanel,BorderLayout.WEST);
            borderDivisionViewPanel.add(divisionLinePanel, BorderLayout.CENTER);

            JLabel valueAreaColorLabel = new JLabel("值域颜色：");
            valueAreaColorBtn = new ColorButton();
            valueAreaColorBtn.setText("选择颜色...");
            JPanel valueAreaColorPanel = new JPanel();
            valueAreaColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            valueAreaColorPanel.add(valueAreaColorLabel);
            valueAreaColorPanel.add(valueAreaColorBtn);

            JLabel aAlphaLabel = new JLabel("透明度：");
            valueAreaAlphaField = new IntegerTextField("",3);
            JPanel aAlphaPanel = new JPanel();
            aAlphaPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            aAlphaPanel.add(aAlphaLabel);
            aAlphaPanel.add(valueAreaAlphaField);

            TitledBorder b4 = new TitledBorder("值域颜色属性");
            JPanel valuePanel  = new JPanel();
            valuePanel.setBorder(b4);
            valuePanel.setLayout(new BoxLayout(valuePanel,BoxLayout.Y_AXIS));
            valuePanel.add(valueAreaColorPanel);
            valuePanel.add(aAlphaPanel);

            showValuePoint = new JCheckBox("是否显示值点");
            JPanel valuePointPanel = new JPanel();
            valuePointPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            valuePointPanel.add(showValuePoint);

            JLabel valuePointDLabel = new JLabel("直径：");
            valuePointDField = new IntegerTextField("",2);
            JPanel pDPanel = new JPanel();
            pDPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            pDPanel.add(valuePointDLabel);
            pDPanel.add(valuePointDField);

            JLabel pointInnerColorLabel = new JLabel("值点内部填充色：");
            pointInnerColorBtn = new ColorButton();
            pointInnerColorBtn.setText("选择颜色...");
            JPanel pPanel = new JPanel();
            pPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            pPanel.add(pointInnerColorLabel);
            pPanel.add(pointInnerColorBtn);

            TitledBorder b5 = new TitledBorder("值点属性");
            JPanel pointPanel = new JPanel();
            pointPanel.setBorder(b5);
            pointPanel.setLayout(new BoxLayout(pointPanel, BoxLayout.Y_AXIS));
            pointPanel.add(valuePointPanel);
            pointPanel.add(pDPanel);
            pointPanel.add(pPanel);

            JPanel valuePointPanel_2 = new JPanel();
            // Same WEST/CENTER split as above, for the fill colour box and the value point box.
            valuePointPanel_2.setLayout(new BorderLayout());
            valuePointPanel_2.add(valuePanel, BorderLayout.WEST);
            valuePointPanel_2.add(pointPanel, BorderLayout.CENTER);

            showValue = new JCheckBox("是否显示当前值");
            JPanel showValuePanel = new JPanel();
            showValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            showValuePanel.add(showValue);


            JLabel valueFontLabel = new JLabel("当前值字体：");
            valueFontPanel = new FontPanel();
            JPanel vFontPanel = new JPanel();
            vFontPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            vFontPanel.add(valueFontLabel);
            vFontPanel.add(valueFontPanel);
            TitledBorder b6 = new TitledBorder("当前值属性");
            JPanel valueDisplayPanel = new JPanel();
            valueDisplayPanel.setBorder(b6);
            valueDisplayPanel.setLayout(new BoxLayout(valueDisplayPanel, BoxLayout.Y_AXIS));
            valueDisplayPanel.add(showValuePanel);
            valueDisplayPanel.add(vFontPanel);

            JPanel valueDisplayPanel_2 = new JPanel();
            valueDisplayPanel_2.setLayout(new BorderLayout());
            valueDisplayPanel_2.add(valueDisplayPanel,BorderLayout.CENTER);

            this.setLayout(new BorderLayout());
            this.add(borderDivisionViewPanel, BorderLayout.NORTH);
            this.add(valuePointPanel_2, BorderLayout.CENTER);
            this.add(valueDisplayPanel_2, BorderLayout.SOUTH);

        }
        @Override
        public void initData() {
            // Every Paint-typed getter is cast to Color, so each of those values must be a Color
            // or null at runtime.
            showBorder.setSelected(viewer.isShowContentBorder());
            borderWidthField.setText(String.valueOf(viewer.getContentBorderWidth()));
            divisionLineWidthField.setText(String.valueOf(viewer.getDivisionLineWidth()));
            divisionLineBtn.setColor((Color) viewer.getDivisionLinePaint());
            valueAreaColorBtn.setColor((Color) viewer.getContentPaint());
            valueAreaAlphaField.setText(String.valueOf(viewer.getContentAlpha()));
            showValuePoint.setSelected(viewer.isDrawValuePoint());
            // The diameter field shows the value point's inner diameter from
            // getValuePointInnerDiameter.
            valuePointDField.setText(String.valueOf(viewer.getValuePointInnerDiameter()));
            pointInnerColorBtn.setColor((Color)viewer.getValuePointInnerPaint());
            showValue.setSelected(viewer.isShowValue());
            // getValueFont is dereferenced three times, so the item must have a non-null value
            // font. The font's family, style and size are fed separately into the FontPanel.
            valueFontPanel.setFontName(viewer.getValueFont().getFamily());
            valueFontPanel.setFontStyle(viewer.getValueFont().getStyle());
            valueFontPanel.setFontSize(viewer.getValueFont().getSize());
            // Colour is passed separately because a Font carries no colour.
            valueFontPanel.setFontColor((Color)viewer.getValuePaint());

        }

        @Override
        public void applyData() {
            // Booleans are copied straight from the checkboxes. Each integer field must parse or a
            // NumberFormatException stops this panel and all later ones.
            viewer.setShowContentBorder(showBorder.isSelected());
            viewer.setContentBorderWidth(Integer.valueOf(borderWidthField.getText()));
            viewer.setDivisionLineWidth(Integer.valueOf(divisionLineWidthField.getText()));
            viewer.setDivisionLinePaint(divisionLineBtn.getColor());
            viewer.setContentPaint(valueAreaColorBtn.getColor());
            // The alpha is stored as the typed integer, and no range check is made here.
            viewer.setContentAlpha(Integer.valueOf(valueAreaAlphaField.getText()));
            viewer.setDrawValuePoint(showValuePoint.isSelected());
            viewer.setValuePointInnerDiameter(Integer.valueOf(valuePointDField.getText()));
            viewer.setValuePointInnerPaint(pointInnerColorBtn.getColor());
            viewer.setShowValue(showValue.isSelected());
            // A fresh Font is built from the FontPanel's family name, style and size. Its colour
            // goes to setValuePaint on the next line.
            Font rvFont = new Font(this.valueFontPanel.getFontName(), this.valueFontPanel.getFontStyle(), this.valueFontPanel.getFontSize());
            viewer.setValueFont(rvFont);
            viewer.setValuePaint(this.valueFontPanel.getFontColor());

        }

    }
    /**
     * 内部类，其他属性Panel
     *
     */
    class OtherPanel extends ContentPanel {

        private static final long serialVersionUID = -8818927432900991209L;
        /**
         * Outer ring settings (visibility, width, colour, gap to the pie and the gap's colour) and
         * axis label settings (visibility, font and colour).
         */
        private JCheckBox        showOutLine;
        private IntegerTextField outLineWidthField;
        private ColorButton      outLineColorBtn;
        private IntegerTextField outLineGap;
        private ColorButton      outLineGapColor;
        private JCheckBox        showLabel;
        private FontPanel        labelFontPanel;
        /**
         * Builds widgets only. Values arrive later through initData.
         */
        public OtherPanel(){
            initPanel();
        }

        /**
         * The outer ring rows are stacked in one titled box at the top, and the label box fills
         * the rest of the panel below it.
         */
        private void initPanel(){
            showOutLine = new JCheckBox("是否显示外环");
            JPanel showOutLinePanel = new JPanel();
            showOutLinePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            showOutLinePanel.add(showOutLine);

            JLabel OutLineWidthLabel = new JLabel("外环宽度：");
            outLineWidthField = new IntegerTextField("",3);
            JPanel outLineWidthPanel = new JPanel();
            outLineWidthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            outLineWidthPanel.add(OutLineWidthLabel);
            outLineWidthPanel.add(outLineWidthField);

            JLabel OutLineColorLabel = new JLabel("外环颜色：");
            outLineColorBtn = new ColorButton();
            outLineColorBtn.setText("选择颜色...");
            JPanel outLineColorPanel = new JPanel();
            outLineColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            outLineColorPanel.add(OutLineColorLabel);
            outLineColorPanel.add(outLineColorBtn);

            JLabel OutLineGapLabel = new JLabel("外环与饼间距：");
            outLineGap = new IntegerTextField("",3);
            JPanel outLineGapPanel = new JPanel();
            outLineGapPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            outLineGapPanel.add(OutLineGapLabel);
            outLineGapPanel.add(outLineGap);

            JLabel OutLineGapColor = new JLabel("外环与饼之间的颜色：");
            outLineGapColor = new ColorButton();
            outLineGapColor.setText("选择颜色...");
            JPanel outLineGapColorPanel = new JPanel();
            outLineGapColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            outLineGapColorPanel.add(OutLineGapColor);
            outLineGapColorPanel.add(outLineGapColor);

            TitledBorder b1 = new TitledBorder("外环属性");
            JPanel OutLinePanel = new JPanel();
            OutLinePanel.setBorder(b1);
            OutLinePanel.setLayout(new BoxLayout(OutLinePanel,BoxLayout.Y_AXIS));
            OutLinePanel.add(showOutLinePanel);
            OutLinePanel.add(outLineWidthPanel);
            OutLinePanel.add(outLineColorPanel);
            OutLinePanel.add(outLineGapPanel);
            OutLinePanel.add(outLineGapColorPanel);



            showLabel = new JCheckBox("是否显示标签");
            JPanel showLabelPanel = new JPanel();
            showLabelPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            showLabelPanel.add(showLabel);

            JLabel labelFontLabel = new JLabel("标签字体：");
            labelFontPanel = new FontPanel();
            JPanel labelFontPL = new JPanel();
            labelFontPL.setLayout(new FlowLayout(FlowLayout.LEADING));
            labelFontPL.add(labelFontLabel);
            labelFontPL.add(labelFontPanel);
            TitledBorder b7 = new TitledBorder("标签属性");
            JPanel labelDisplayPanel  = new JPanel();
            labelDisplayPanel.setBorder(b7);
            labelDisplayPanel.setLayout(new BoxLayout(labelDisplayPanel,BoxLayout.Y_AXIS));
            labelDisplayPanel.add(showLabelPanel);
            labelDisplayPanel.add(labelFontPL);

            this.setLayout(new BorderLayout());
            this.add(OutLinePanel,BorderLayout.NORTH);
            this.add(labelDisplayPanel, BorderLayout.CENTER);

        }

        @Override
        public void initData() {
            // The outer ring colour is passed without a cast, while the gap colour is cast to
            // Color and must be a Color or null.
            showOutLine.setSelected(viewer.isShowOutCircleLine());
            outLineWidthField.setText(String.valueOf(viewer.getOutCircleLineWidth()));
            outLineColorBtn.setColor(viewer.getOutCircleLinePaint());
            outLineGap.setText(String.valueOf(viewer.getOutCirclepadding()));
            outLineGapColor.setColor((Color)viewer.getOutCirclepaddingPaint());
            showLabel.setSelected(viewer.isShowLabel());
            // getLabelFont is dereferenced four times, so the item must have a non-null label
            // font. The whole Font is also passed to setFont on the FontPanel.
            labelFontPanel.setFontName(viewer.getLabelFont().getFamily());
            labelFontPanel.setFontStyle(viewer.getLabelFont().getStyle());
            labelFontPanel.setFontSize(viewer.getLabelFont().getSize());
            labelFontPanel.setFont(viewer.getLabelFont());
            labelFontPanel.setFontColor((Color)viewer.getLabelPaint());

        }

        @Override
        public void applyData() {
            // Same pattern as the other panels: checkboxes copied directly, integer fields parsed
            // with Integer.valueOf, which throws on non-numeric text.
            viewer.setShowOutCircleLine(showOutLine.isSelected());
            viewer.setOutCircleLineWidth(Integer.valueOf(outLineWidthField.getText()));
            viewer.setOutCircleLinePaint(outLineColorBtn.getColor());
            viewer.setOutCirclepadding(Integer.valueOf(outLineGap.getText()));
            viewer.setOutCirclepaddingPaint(outLineGapColor.getColor());
            viewer.setShowLabel(showLabel.isSelected());
            // The label font is rebuilt from the FontPanel's family, style and size, and the
            // colour is stored separately through setLabelPaint.
            Font rdFont = new Font(this.labelFontPanel.getFontName(), this.labelFontPanel.getFontStyle(), this.labelFontPanel.getFontSize());
            viewer.setLabelFont(rdFont);
            viewer.setLabelPaint(this.labelFontPanel.getFontColor());

        }

    }

}
