/*
 * A context menu for a curved-surface figure with three items, each opening its own configuration
 * dialog for that figure on the given draw panel. The menu listens to its own items and dispatches
 * on the item text.
 */
package syrilia.fig.configFor3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCurveSurface;

public class PopupMenuFor3D extends JPopupMenu implements ActionListener {
	PopupMenuFor3D pop = null;

	DrawPanel drawPanel = null;

	FigCurveSurface figCurveSurface = null;

	String buttonName1 = "调整配色方案";

	String buttonName2 = "调整刻度区间";

	String buttonName3 = "调整曲面";

	public PopupMenuFor3D(FigCurveSurface figCurveSurface, DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
		this.figCurveSurface = figCurveSurface;
		pop = this;

		JMenuItem buttonItem1;
		// A JMenuItem's action command defaults to its text, so these label strings are also the
		// keys actionPerformed matches on.
		this.add(buttonItem1 = new JMenuItem(buttonName1));

		buttonItem1.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonItem1.addActionListener(this);

		JMenuItem buttonItem2;
		this.add(buttonItem2 = new JMenuItem(buttonName2));

		buttonItem2.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonItem2.addActionListener(this);

		JMenuItem buttonItem3;
		this.add(buttonItem3 = new JMenuItem(buttonName3));

		buttonItem3.setHorizontalTextPosition(SwingConstants.RIGHT);
		buttonItem3.addActionListener(this);

		this.setBorder(new BevelBorder(BevelBorder.RAISED));
	}

	/**
	 * Each press builds a fresh dialog. The labels are distinct, so at most one branch runs, and
	 * the press is printed to standard output either way.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(buttonName1)) {

			ColorStrategyFor3D coloePan = new ColorStrategyFor3D(figCurveSurface, drawPanel);
			coloePan.show();

		}

		if (e.getActionCommand().equals(buttonName2)) {

			ScaleStrategyFor3D coloePan = new ScaleStrategyFor3D(figCurveSurface, drawPanel);
			coloePan.show();
		}

		if (e.getActionCommand().equals(buttonName3)) {

			AxisConfigFor3D coloePan = new AxisConfigFor3D(figCurveSurface, drawPanel);
			coloePan.show();
		}

		System.out.println("Popup menu item [" + e.getActionCommand() + "] was pressed.");
	}
}
