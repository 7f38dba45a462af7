/*
 * Panel with a single check box that turns on line-width highlighting for selected figs. The box
 * starts ticked when bit 1 is set in the first selected fig's select-handler type, and apply
 * writes a handler type to every fig in the list.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import syrilia.fig.Fig;

/**
 *this class is used for setting some paint behavior on the selected figs
 */

public class SelectPaintConfigPanel extends JPanel {

    private JPanel jNorthPanel = null;
    private JCheckBox jChangeLineWidthCheckBox = null;
    private ArrayList selectFigs = null;
    /**
     * Kept between calls to apply; it starts at 0 and only ever gains bit 1 here, never loses it.
     */
    private int comboType = 0;


    public SelectPaintConfigPanel(ArrayList figs) {
        super();
        this.selectFigs = figs;
        initialize();
    }

    private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(306, 160));
        this.add(getJNorthPanel(), BorderLayout.NORTH);
    }

    private JPanel getJNorthPanel() {
        if (jNorthPanel == null) {
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEFT);
            jNorthPanel = new JPanel();
            jNorthPanel.setLayout(flowLayout);
            jNorthPanel.add(getJChangeLineWidthCheckBox(), null);
        }
        return jNorthPanel;
    }

    private JCheckBox getJChangeLineWidthCheckBox() {
        if (jChangeLineWidthCheckBox == null) {
            jChangeLineWidthCheckBox = new JCheckBox();
            jChangeLineWidthCheckBox.setText("图形选中线宽高亮显示");
            // Only the first fig is consulted; with a null or empty list the box starts unticked.
            if (selectFigs != null && (!selectFigs.isEmpty())) {
                Fig fig = (Fig) selectFigs.get(0);
                if ( (fig.getFigSelectHandlerType() & 1) ==
                    1) {
                    jChangeLineWidthCheckBox.setSelected(true);
                }
            }

        }
        return jChangeLineWidthCheckBox;
    }


    public void apply() {
        for (int i = 0; i < selectFigs.size(); i++) {
            Fig fig = (Fig) selectFigs.get(i);
            if (jChangeLineWidthCheckBox.isSelected()) {
                //设置高亮显示模式
                comboType = comboType | 1;
            }
            // The whole handler type is replaced, not just bit 1: a fig holding 3 is set to 1 when
            // the box is ticked, and to 0 on an unticked first apply.
            fig.setFigSelectHandlerType(comboType);
        }

    }
}
