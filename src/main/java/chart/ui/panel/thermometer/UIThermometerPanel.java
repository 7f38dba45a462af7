/*
 * Provides a configuration panel for a thermometer chart: on construction each control is filled
 * from the chart's current settings, and apply writes the edited values back. The controls are
 * created lazily by getters that read from the ThermometerPanel passed in, so that panel must be
 * stored before initialize runs. apply parses five numbers and reads three range colors plus
 * background, tick-label and outline colors. From them it sets three consecutive subranges on the
 * plot: minimum to limit 1, limit 1 to limit 2, and limit 2 to limit 3. The controls sit at fixed
 * pixel positions in an absolute layout.
 */
package chart.ui.panel.thermometer;

import chart.allchart.AbstractPanel;
import chart.allchart.ThermometerPanel;
import chart.ui.node.thermometer.ThermometerNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UIThermometerPanel extends ConfigPanel {

    private static final long serialVersionUID = -8819829072902388477L;
    private JPanel centerPanel = null;
    private JLabel colorLabel = null;
    private ColorComboBox colorComboBox = null;
    private JLabel tickLabel = null;
    private ColorComboBox tickComboBox = null;

    /**
     * The chart being edited, read by every control getter when it is first built and written by
     * apply.
     */
    private ThermometerPanel tp = null;
    /**
     * Kept only so callers can fetch it through getNode; nothing else in this panel reads it.
     */
    private ThermometerNode node = null;
    private JLabel minLabel = null;
    private JLabel maxLabel = null;
    private JTextField minField = null;
    private JTextField maxField = null;
    private JTextField lowField = null;
    private JTextField midField = null;
    private JTextField highField = null;
    private ColorComboBox lowBox = null;
    private ColorComboBox midBox = null;
    private ColorComboBox highBox = null;
    private JLabel lowLabel = null;
    private JLabel midLabel = null;
    private JLabel highLabel = null;
    private JLabel outLineLabel = null;
    private ColorComboBox outLineBox = null;

    public UIThermometerPanel(AbstractPanel panel, ThermometerNode node) {
        super();
        // The cast throws ClassCastException if the panel passed in is not a ThermometerPanel.
        this.tp = (ThermometerPanel) panel;
        this.node = node;
        // initialize must come after tp is assigned, because building the controls reads the
        // chart's current values through getPanel.
        initialize();
    }

    private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(370, 249));
        this.add(getCenterPanel(), BorderLayout.CENTER);

    }

    @Override
    public void apply() {
        // All five fields are parsed before any setter is called, so a non-numeric entry throws
        // NumberFormatException and leaves the chart unchanged.
        double lowLimit = Double.parseDouble(this.getLowField().getText());
        double midLimit = Double.parseDouble(this.getMidField().getText());
        double highLimit = Double.parseDouble(this.getHighField().getText());
        double minValue = Double.parseDouble(this.getMinField().getText());
        double maxValue = Double.parseDouble(this.getMaxField().getText());
        Color lowColor = this.getLowBox().getSelectedColor();
        Color midColor = this.getMidBox().getSelectedColor();
        Color highColor = this.getHighBox().getSelectedColor();

        // The three limits are stored on the panel itself as well as on the plot, so the fields
        // show them again when the dialog is reopened.
        getPanel().setMinLimitValue(lowLimit);
        getPanel().setMidLimitValue(midLimit);
        getPanel().setMaxLimitValue(highLimit);
        getPanel().getThermometerPlot().setBackgroundPaint(this.getColorComboBox().getSelectedColor());
        getPanel().getThermometerPlot().getRangeAxis().setTickLabelPaint(this.getTickComboBox().getSelectedColor());
        // The axis bounds come from the min and max fields; apply does not check that the limits
        // fall inside them or that they increase in order.
        getPanel().getThermometerPlot().setLowerBound(minValue);
        getPanel().getThermometerPlot().setUpperBound(maxValue);
        // Subrange indices 0, 1 and 2 match the first, second and third limit rows, each painted
        // with the color chosen beside its field.
        getPanel().getThermometerPlot().setSubrangePaint(0, lowColor);
        getPanel().getThermometerPlot().setSubrangePaint(1, midColor);
        getPanel().getThermometerPlot().setSubrangePaint(2, highColor);
        // Display range and subrange receive the same bounds; for example min 0, limits 30, 60 and
        // 100 give 0 to 30, 30 to 60, and 60 to 100.
        getPanel().getThermometerPlot().setDisplayRange(0, minValue, lowLimit);
        getPanel().getThermometerPlot().setDisplayRange(1, lowLimit, midLimit);
        getPanel().getThermometerPlot().setDisplayRange(2, midLimit, highLimit);
        getPanel().getThermometerPlot().setSubrange(0, minValue, lowLimit);
        getPanel().getThermometerPlot().setSubrange(1, lowLimit, midLimit);
        getPanel().getThermometerPlot().setSubrange(2, midLimit, highLimit);

        // The outline color from the box labelled next to the tick color becomes the thermometer's
        // own paint.
        getPanel().getThermometerPlot().setThermometerPaint(this.getOutLineBox().getSelectedColor());

    }

    /**
     * Lays out two columns of labels at x 5 and 153, with their inputs at x 68 and 218, in rows at
     * y 8, 35, 64, 89, 113 and 138.
     */
    private JPanel getCenterPanel() {
        if (centerPanel == null) {
            outLineLabel = new JLabel();
            outLineLabel.setBounds(new Rectangle(153, 35, 64, 22));
            outLineLabel.setText("\u8fb9\u6846\u989c\u8272");
            highLabel = new JLabel();
            highLabel.setBounds(new Rectangle(5, 138, 64, 22));
            highLabel.setText("\u9650\u503c3");
            midLabel = new JLabel();
            midLabel.setBounds(new Rectangle(5, 113, 64, 22));
            midLabel.setText("\u9650\u503c2");
            lowLabel = new JLabel();
            lowLabel.setBounds(new Rectangle(5, 89, 64, 22));
            lowLabel.setText("\u9650\u503c1");
            maxLabel = new JLabel();
            maxLabel.setBounds(new Rectangle(153, 64, 64, 22));
            maxLabel.setText("\u6700\u5927\u503c");
            minLabel = new JLabel();
            minLabel.setBounds(new Rectangle(5, 64, 64, 22));
            minLabel.setText("\u6700\u5c0f\u503c");
            tickLabel = new JLabel();
            tickLabel.setBounds(new Rectangle(5, 35, 64, 22));
            tickLabel.setText("\u6807\u5c3a\u989c\u8272");
            colorLabel = new JLabel();
            colorLabel.setBounds(new Rectangle(5, 8, 64, 22));
            colorLabel.setText("\u80cc\u666f\u989c\u8272");
            centerPanel = new JPanel();
            // A null layout means every component's setBounds decides its position, so moving a
            // control means editing its rectangle.
            centerPanel.setLayout(null);
            centerPanel.add(colorLabel, null);
            centerPanel.add(getColorComboBox(), null);
            centerPanel.add(tickLabel, null);
            centerPanel.add(getTickComboBox(), null);
            centerPanel.add(minLabel, null);
            centerPanel.add(maxLabel, null);
            centerPanel.add(getMinField(), null);
            centerPanel.add(getMaxField(), null);
            centerPanel.add(getLowField(), null);
            centerPanel.add(getMidField(), null);
            centerPanel.add(getHighField(), null);
            centerPanel.add(getLowBox(), null);
            centerPanel.add(getMidBox(), null);
            centerPanel.add(getHighBox(), null);
            centerPanel.add(lowLabel, null);
            centerPanel.add(midLabel, null);
            centerPanel.add(highLabel, null);
            centerPanel.add(outLineLabel, null);
            centerPanel.add(getOutLineBox(), null);
        }
        return centerPanel;
    }

    private ColorComboBox getColorComboBox() {
        if (colorComboBox == null) {
            colorComboBox = new ColorComboBox();
            colorComboBox.setBounds(new Rectangle(68, 8, 83, 22));
            // The background paint is cast to Color to preselect it; any other paint type makes
            // this cast throw.
            Color color = (Color) getPanel().getThermometerPlot().getBackgroundPaint();
            colorComboBox.setSelectedColor(color);
        }
        return colorComboBox;
    }

    /**
     * Returns the node given to the constructor, unchanged by this panel.
     */
    public ThermometerNode getNode() {
        return node;
    }

    public ThermometerPanel getPanel() {
        return tp;
    }

    private ColorComboBox getTickComboBox() {
        if (tickComboBox == null) {
            tickComboBox = new ColorComboBox();
            tickComboBox.setBounds(new Rectangle(68, 35, 83, 22));
            Color color = (Color) getPanel().getThermometerPlot().getRangeAxis().getTickLabelPaint();
            tickComboBox.setSelectedColor(color);
        }
        return tickComboBox;
    }

    private JTextField getMinField() {
        if (minField == null) {
            minField = new JTextField();
            minField.setBounds(new Rectangle(68, 64, 83, 22));
            // The min and max fields show the plot's current lower and upper axis bounds as text.
            minField.setText(String.valueOf(getPanel().getThermometerPlot().getLowerBound()));
        }
        return minField;
    }

    private JTextField getMaxField() {
        if (maxField == null) {
            maxField = new JTextField();
            maxField.setBounds(new Rectangle(218, 64, 83, 22));
            maxField.setText(String.valueOf(getPanel().getThermometerPlot().getUpperBound()));
        }
        return maxField;
    }

    private JTextField getLowField() {
        if (lowField == null) {
            lowField = new JTextField();
            lowField.setBounds(new Rectangle(68, 89, 83, 22));
            // The three limit fields load the panel's min, mid and max limit values, the same
            // values apply stores back.
            lowField.setText(String.valueOf(getPanel().getMinLimitValue()));
        }
        return lowField;
    }

    private JTextField getMidField() {
        if (midField == null) {
            midField = new JTextField();
            midField.setBounds(new Rectangle(68, 113, 83, 22));
            midField.setText(String.valueOf(getPanel().getMidLimitValue()));
        }
        return midField;
    }

    private JTextField getHighField() {
        if (highField == null) {
            highField = new JTextField();
            highField.setBounds(new Rectangle(68, 138, 83, 22));
            highField.setText(String.valueOf(getPanel().getMaxLimitValue()));
        }
        return highField;
    }

    private ColorComboBox getLowBox() {
        if (lowBox == null) {
            lowBox = new ColorComboBox();
            lowBox.setBounds(new Rectangle(153, 89, 83, 22));

            // Preselects the color of subrange 0, the range from the minimum up to the first
            // limit.
            lowBox.setSelectedColor((Color) getPanel().getThermometerPlot().getSubrangePaint(0));
        }
        return lowBox;
    }

    private ColorComboBox getMidBox() {
        if (midBox == null) {
            midBox = new ColorComboBox();
            midBox.setBounds(new Rectangle(153, 113, 83, 22));
            midBox.setSelectedColor((Color) getPanel().getThermometerPlot().getSubrangePaint(1));
        }
        return midBox;
    }

    private ColorComboBox getHighBox() {
        if (highBox == null) {
            highBox = new ColorComboBox();
            highBox.setBounds(new Rectangle(153, 138, 83, 22));
            highBox.setSelectedColor((Color) getPanel().getThermometerPlot().getSubrangePaint(2));
        }
        return highBox;
    }

    private ColorComboBox getOutLineBox() {
        if (outLineBox == null) {
            outLineBox = new ColorComboBox();
            outLineBox.setBounds(new Rectangle(218, 35, 83, 22));
            // Preselects the thermometer's current outline paint, which apply sets back through
            // setThermometerPaint.
            outLineBox.setSelectedColor((Color) getPanel().getThermometerPlot().getThermometerPaint());
        }
        return outLineBox;
    }

}
