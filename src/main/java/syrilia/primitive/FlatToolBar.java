/*
 * Rebuilds a toolbar of mutually exclusive toggle buttons, one per Flat of the current FigLay,
 * each time the observed LayManager notifies it. Non-custom flats come first, then a red button
 * that opens DynamicConditionDialog, then the custom flats, and last a red button that opens
 * DynamicShowDialog. Pressing a flat button makes that name the current flat of every FigLay,
 * clears the draw panel's selection and repaints. The bar stays empty until setObservable has been
 * called and the manager has notified once, because update is what fills it.
 */
package syrilia.primitive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;
import syrilia.primitive.interaction.LayManager;

public class FlatToolBar extends JToolBar implements Observer, ActionListener {
	private BaseFrame baseFrame = null;

	/**
	 * Stored on each update; actionPerformed reads it, and the buttons that call actionPerformed
	 * are created only inside update, so it is set by the time they can fire.
	 */
	private LayManager layManager = null;
	private ButtonGroup buttonGroup = null;

	public FlatToolBar(BaseFrame baseFrame) {
		super();
		this.baseFrame = baseFrame;
	}

	public void setObservable(LayManager o) {
		o.addObserver(this);
	}

	public void update(Observable o, Object arg) {
		// Drops the previous buttons, so repeated notifications replace the bar's contents rather
		// than appending to them.
		removeAll();
		add(new JLabel("状态: "));
		layManager = (LayManager) o;
		// A fresh group on every rebuild keeps at most one flat button selected across both
		// passes.
		buttonGroup = new ButtonGroup();
		FigLay figLay = layManager.getFigLay();
		for (Flat flat : figLay.getFlats()) {
			if (!flat.isCustomFlat()) {
				JToggleButton b = createToggleButton(flat.getName());
				// The button is preselected by matching names; if no flat's name equals the
				// current name, every button starts unselected.
				if (figLay.getCurrentFlatName().equals(flat.getName()))
					b.setSelected(true);
				buttonGroup.add(b);
				add(b);
			}
		}
		JButton customFlatButton = new JButton("自定义状态");
		customFlatButton.setSize(new Dimension(60, 30));
		customFlatButton.setMinimumSize(new Dimension(60, 30));
		customFlatButton.setForeground(Color.RED);
		customFlatButton.setToolTipText("添加、删除和编辑自定义状态");
		customFlatButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				new DynamicConditionDialog(baseFrame, "自定义状态", false, baseFrame);
			}

		});
		add(customFlatButton);

		// This second pass places the custom flats after the custom-state button; its tooltip adds
		// the flat's dynamic condition.
		for (Flat flat : figLay.getFlats()) {
			if (flat.isCustomFlat()) {
				JToggleButton b = createToggleButton(flat.getName());
				b.setToolTipText(flat.getName() + " 动态条件 : " + flat.getDynamicCondition());
				if (figLay.getCurrentFlatName().equals(flat.getName()))
					b.setSelected(true);
				buttonGroup.add(b);
				add(b);
			}
		}
		JButton customDyShowButton = new JButton("自定义动态显示");
		customDyShowButton.setSize(new Dimension(60, 30));
		customDyShowButton.setMinimumSize(new Dimension(60, 30));
		customDyShowButton.setForeground(Color.RED);
		customDyShowButton.setToolTipText("添加、删除和编辑自定义动态显示");
		customDyShowButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				new DynamicShowDialog(baseFrame, "自定义动态显示", false, baseFrame);
			}

		});
		add(customDyShowButton);
		// Refreshes the toolbar so the replaced children are laid out and painted.
		updateUI();
	}

	public void actionPerformed(ActionEvent actionEvent) {
		// Writes the same flat name into every FigLay, not just the current one.
		Iterator<FigLay> it = layManager.getFigLays().iterator();
		while (it.hasNext()) {
			FigLay figLay = it.next();
			figLay.setCurrentFlatName(actionEvent.getActionCommand());
		}
		baseFrame.getDrawPanel().getManager().getSelectedFigs().clear();
		baseFrame.getDrawPanel().repaint();
	}

	private JToggleButton createToggleButton(String label) {
		JToggleButton b = new JToggleButton(label);
		b.setSize(new Dimension(60, 30));
		b.setMinimumSize(new Dimension(60, 30));
		// The action command is the label, which actionPerformed uses as the flat name.
		b.setActionCommand(label);
		b.addActionListener(this);
		return b;
	}
}
