/*
 * Combines a ColorTilePanel grid with a read-only text field below it, which shows the title and
 * takes the selected colour as its background. The panel listens to the tiles, so each action they
 * fire, and each setColor call, refreshes that background.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/****************************************************************************************************************************************************************************
 * 颜色选择器组合面板
 **************************************************************************************************************************************************************************/
public class ColorPickerGrid extends JPanel implements ActionListener {
	protected ColorTilePanel _tiles;
	protected JTextField _colorTextField = new JTextField();

	public ColorPickerGrid() {
		// Defaults to black, 36 colours and 6 columns.
		this(Color.black, 36, "");
	}

	public ColorPickerGrid(String title) {
		this(Color.black, 36, title);
	}

	public ColorPickerGrid(Color c, int nColors, int nCols, String title) {
		_colorTextField.setText(title);
		_colorTextField.setEditable(false);

		_tiles = new ColorTilePanel(nColors, nCols);
		setLayout(new BorderLayout());
		_colorTextField.setBorder(BorderFactory.createEtchedBorder());
		add(_tiles, BorderLayout.CENTER);
		add(_colorTextField, BorderLayout.SOUTH);

		// The tiles' colour is set before this panel registers as listener, and updateColorLabel
		// is not called, so the field keeps its default background until the first change.
		_tiles.setColor(c);
		_tiles.addActionListener(this);
	}

	public ColorPickerGrid(Color c, int nColors, String title) {
		this(c, nColors, 6, title);
	}

	public void setColor(Color c) {
		_tiles.setColor(c);
		updateColorLabel();
	}

	public Color getColor() {
		Color c = _tiles.getColor();
		// Falls back to black when the tiles report no colour.
		if (c != null)
			return c;
		return Color.black;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		updateColorLabel();
	}

	public void updateColorLabel() {
		Color c = _tiles.getColor();
		_colorTextField.setBackground(c);
		_colorTextField.validate();
	}
}
