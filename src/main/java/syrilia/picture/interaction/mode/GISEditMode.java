/*
 * Keeps mouse handling away from the other modes while a GIS figure is edited; its only action is
 * to end that editing on a right click.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.fig.FigGis;
import syrilia.picture.interaction.DrawPanel;

/**
 * GIS图元的编辑模式：平移、缩放由GIS图元自己注册在画板上的监听器完成，
 * 本模式只让其它模式不再处理鼠标；单击右键结束GIS编辑。
 */
public class GISEditMode extends Mode {
    private FigGis figGis;

    public GISEditMode(DrawPanel drawPanel) {
        super(drawPanel);
    }

    public void setFigGis(FigGis figGis) {
        this.figGis = figGis;
    }

    public void mouseClicked(MouseEvent e) {
        // Until setFigGis is called the field is null, and right clicks then do nothing.
        if (SwingUtilities.isRightMouseButton(e) && figGis != null) {
            figGis.setModeEdit(false);
        }
    }

    public void quit() {
    }

    public void paint(Graphics g) {
    }
}
