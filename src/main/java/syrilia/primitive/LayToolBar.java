/*
 * Rebuilds a toolbar of toggle buttons, one per FigLay in the observed LayManager, each time the
 * manager notifies it. The button whose name equals the manager's current FigLay name starts
 * selected. Pressing a button makes that FigLay current, clears the draw panel's selection and
 * repaints. Nothing appears until setObservable has been called and a notification arrives.
 */
package syrilia.primitive;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.LayManager;

public class LayToolBar extends JToolBar implements Observer {
	BaseFrame baseFrame = null;
	public LayToolBar(BaseFrame baseFrame) {
		super();
		this.baseFrame = baseFrame;
	}

	public void setObservable(LayManager o) {
		o.addObserver(this);
	}

	public void update(Observable o, Object arg) {
		removeAll();
		add(new JLabel("平面: "));
		final LayManager layManager = (LayManager) o;
		// A new group on each rebuild keeps at most one FigLay button selected.
		ButtonGroup buttonGroup = new ButtonGroup();
		Iterator<FigLay> it = layManager.getFigLays().iterator();
		while (it.hasNext()) {
			FigLay figLay = it.next();
			final JToggleButton button = new JToggleButton(figLay.getName());
			button.setSize(new Dimension(100, 30));
			button.setMinimumSize(new Dimension(100, 30));
			button.setMinimumSize(new Dimension(100, 30));
			if (layManager.getCurrentFigLayName().equals(figLay.getName())) {
				button.setSelected(true);
			}
			buttonGroup.add(button);
			button.setActionCommand(figLay.getName());
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// The action command holds the FigLay name, and both the button and the
					// manager are final so the listener can capture them.
					layManager.setCurrentFigLayName(button.getActionCommand());
					baseFrame.getDrawPanel().getManager().getSelectedFigs().clear();
					baseFrame.getDrawPanel().repaint();
				}
			});
			add(button);
		}
	}
}
