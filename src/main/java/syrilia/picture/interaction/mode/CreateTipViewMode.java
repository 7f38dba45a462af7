/*
 * Hover mode that shows figure details as the panel's tooltip. Each mouse move finds the best
 * figure under the pointer and sets an HTML tip built from its name, its record name and, for
 * icons, the record description. A right press returns to the default mode, and quit clears the
 * tip.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.picture.AppTool;
import syrilia.picture.interaction.DrawPanel;

/**
 * 设备浏览：鼠标停在图元上时，以提示框显示图元名称、关联记录及其描述；右键回到默认模式。
 */
public class CreateTipViewMode extends Mode {

    public CreateTipViewMode(DrawPanel drawPanel) {
        super(drawPanel);
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "设备浏览：把鼠标停在设备上查看设备信息。（单击右键退出）", 1);
    }

    public void mouseMoved(MouseEvent e) {
        Fig fig = AppTool.getBestFigOnPoint(e.getPoint(), drawPanel);
        // Setting null when nothing is under the pointer clears the tooltip instead of leaving the
        // previous figure's text.
        drawPanel.setToolTipText(fig == null ? null : tipOf(fig));
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            drawPanel.getManager().backToDefaultMode();
        }
    }

    private static String tipOf(Fig fig) {
        // Lines are joined with <br>, and an empty record name is skipped. A figure named T1 with
        // record R and no description gives "<html>T1<br>R</html>".
        StringBuilder sb = new StringBuilder("<html>").append(fig.getFigName());
        if (fig.getRecordname() != null && fig.getRecordname().length() > 0) {
            sb.append("<br>").append(fig.getRecordname());
        }
        if (fig instanceof FigIcon && ((FigIcon) fig).getRecordDescr() != null) {
            sb.append("<br>").append(((FigIcon) fig).getRecordDescr());
        }
        return sb.append("</html>").toString();
    }

    public void quit() {
        drawPanel.setToolTipText(null);
    }

    public void paint(Graphics g) {
    }
}
