/*
 * Paints a grid of colour tiles and tracks one selected index. A mouse release inside the grid
 * selects the tile under the pointer and pushes its colour to the linked FontSetPanel, which
 * repaints its editor. Tiles run row by row, nCols per row, each tileSize square with tileSpace
 * gaps, and painting, hit-testing and sizing all use that same geometry. Palettes come from the
 * static caches built by commonColors (read from a config file) or netscapeColors (a 6x6x6 cube).
 * A single ActionListener is told only when the selection actually changes.
 */
package syrilia.meta.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JPanel;

import support.SystemConfig;

/************************************************************************************************************************************************************************************************************************************
 * 从color picker fontsetcombobox类中复制过来的,拿掉功能，实现颜色的选择
 * 
 ***********************************************************************************************************************************************************************************************************************************/
public class ColorPaletteFontSet extends JPanel implements MouseListener, MouseMotionListener {

	public static final int TILESIZE = 12;

	public static final int TILESPACE = 4;

	protected Vector _colors;

	public int _tileSize;

	public int _tileSpace;

	/**
	 * Only the FontSetPanel constructor sets this, and mouseReleased needs it.
	 */
	private FontSetPanel fontPanel = null;

	protected int _selected = 0;

	protected int _nCols;

	protected boolean _allowSelection = true;

	protected ActionListener _onlyListener = null;

	public static Vector _commonColors = null;

	public static Vector _NetscapeColors = null;

	public ColorPaletteFontSet(FontSetPanel fontSetPalette) {
		this(commonColors());
		this.fontPanel = fontSetPalette;
	}

	public ColorPaletteFontSet(Vector colors) {
		this(colors, TILESIZE);
	}

	public ColorPaletteFontSet(Vector colors, int tileSize) {
		// The column count defaults to the floor of the square root of the colour count, so 64
		// colours give 8 columns and 36 give 6.
		this(colors, tileSize, (int) Math.sqrt(colors.size()));
	}

	public ColorPaletteFontSet(Vector colors, int tileSize, int nCols) {
		this(colors, tileSize, TILESPACE, nCols);
	}

	public ColorPaletteFontSet(Vector colors, int tileSize, int tileSpace, int nCols) {
		_colors = colors;
		_tileSize = tileSize;
		_nCols = nCols;
		_tileSpace = tileSpace;

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	// ----- singular selection accessor functions -------

	public Color getColor() {
		return (Color) _colors.elementAt(_selected);
	}

	public void setColor(Color c) {
		// Colours not in the palette are ignored; otherwise the first equal entry is selected.
		if (_colors.contains(c) == false)
			return;
		setSelectionIndex(_colors.indexOf(c));
	}

	public boolean setSelectionIndex(int newSelect) {
		// Returns true only for an in-range index that differs from the current one, and repaints
		// only then; mouseReleased uses the result to decide whether to fire an event.
		if (newSelect < 0 || newSelect >= _colors.size())
			return false;
		if (newSelect == _selected)
			return false;

		_selected = newSelect;
		repaint();
		return true;
	}

	public void allowSelection(boolean allow) {
		_allowSelection = allow;
		repaint();
	}

	// ---------- paint methods ---------

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		for (int i = 0; i < _colors.size(); i++) {
			paintTile(g, i);
		}
		showSelection(g);
	}

	public void paintTile(Graphics g, int i) {
		g.setColor((Color) _colors.elementAt(i));
		// Tile i sits in column i % nCols and row i / nCols; with size 12, space 4 and 8 columns,
		// tile 9 starts at (20, 20).
		int w = i % _nCols;
		int h = i / _nCols;
		g.fillRect(_tileSpace + w * (_tileSpace + _tileSize), _tileSpace + h * (_tileSize + _tileSpace), _tileSize,
				_tileSize);
	}

	public void showSelection(Graphics g) {
		Color c = (Color) _colors.elementAt(_selected);
		Color t = Color.white;
		// The frame is white unless the colour is light: r+g+b above 382 (integer 3*255/2)
		// switches it to black, so pure yellow (510) gets a black frame.
		if (c.getRed() + c.getBlue() + c.getGreen() > 3 * 255 / 2)
			t = Color.black;
		g.setColor(t);
		g.drawRect(_tileSpace + (_selected % _nCols) * (_tileSize + _tileSpace),
				_tileSpace + (_selected / _nCols) * (_tileSize + _tileSpace), _tileSize - 1, _tileSize - 1);
		g.drawRect(_tileSpace + (_selected % _nCols) * (_tileSize + _tileSpace) + 1,
				_tileSpace + (_selected / _nCols) * (_tileSize + _tileSpace) + 1, _tileSize - 3, _tileSize - 3);
	}

	// ---------- sizing functions ------------

	@Override
	public Dimension getMinimumSize() {
		int width = _tileSpace + (_tileSize + _tileSpace) * _nCols;
		// Height counts only full rows (size / nCols); with 64 colours in 8 columns, both sides
		// are 4 + 16*8 = 132.
		int height = _tileSpace + (_tileSize + _tileSpace) * (_colors.size() / _nCols);
		return new Dimension(width, height);
	}

	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	// --------- Mouse Handling events ----------

	@Override
	public void mouseReleased(MouseEvent me) {
		int mX = me.getX();
		int mY = me.getY();
		// These limits match getMinimumSize, so releases to the right of or below the grid do
		// nothing.
		if (mX > _tileSpace + (_tileSize + _tileSpace) * _nCols - 1 || mY > _tileSpace + (_tileSize + _tileSpace)
				* (_colors.size() / _nCols) - 1) {
			// 点击位置在色块区域之外
			return;
		}
		// The hit index ignores the leading gap: x 37, y 20 gives 37/16 + (20/16)*8 = 2 + 8 = 10.
		// The event fires only on a change, but the font panel is updated on every release inside
		// the grid.
		if (setSelectionIndex(mX / (_tileSize + _tileSpace) + mY / (_tileSize + _tileSpace) * _nCols)) {
			fireActionEvent(null);
		}
		fontPanel.setViewColorLebelColor(getColor());
		fontPanel.fontProperty.setColor(getColor());
		fontPanel.RePaintEditor();
	}

	@Override
	public void mousePressed(MouseEvent me) {
	};// nothing

	@Override
	public void mouseMoved(MouseEvent me) {
	};// nothing

	@Override
	public void mouseDragged(MouseEvent me) {
	};// nothing

	@Override
	public void mouseClicked(MouseEvent me) {
	};// nothing

	@Override
	public void mouseEntered(MouseEvent me) {

	}// nothing

	@Override
	public void mouseExited(MouseEvent me) {

	}// nothing

	// ----------- Action Events ------------------

	public void addActionListener(ActionListener l) {
		// Holds one listener; adding a new one replaces the previous one.
		_onlyListener = l;
	}

	public void removeActionListener(ActionListener l) {
		if (_onlyListener == l)
			_onlyListener = null;
	}

	public void fireActionEvent(ActionEvent ae) {
		if (_onlyListener != null)
			_onlyListener.actionPerformed(ae);
	}

	// ---------------- Color Sets -----------------

	public static Vector netscapeColors() {
		// Built once and cached: 216 colours from the levels 0, 51, 102, 153, 204 and 255, with
		// red varying slowest and blue fastest.
		if (_NetscapeColors == null) {
			int[] matrix = new int[6];
			int count = 0;
			matrix[count++] = 0;
			matrix[count++] = 51;
			matrix[count++] = 102;
			matrix[count++] = 153;
			matrix[count++] = 204;
			matrix[count++] = 255;

			_NetscapeColors = new Vector(count * count * count);
			for (int r = 0; r < count; r++) {
				for (int g = 0; g < count; g++) {
					for (int b = 0; b < count; b++) {
						Color c = new Color(matrix[r], matrix[g], matrix[b]);
						_NetscapeColors.addElement(c);
					}
				}
			}
		}
		return _NetscapeColors;
	}

	public static Vector commonColors() {
		Vector arr = new Vector();

		// Loaded once from the config file, up to 64 lines, and shared. On a read error, the lines read
		// so far are still parsed.
		if (_commonColors == null) {
			_commonColors = new Vector();
			int[] matrix = new int[4];
			int count = 0;
			matrix[count++] = 0;
			matrix[count++] = 85;
			matrix[count++] = 170;
			matrix[count++] = 255;
			try {
				InputStream is = SystemConfig.getConfigFileInputStream("colorconfig.properties");
				InputStreamReader isread = new InputStreamReader(is);
				BufferedReader reader = new BufferedReader(isread);
				for (int i = 0; i < 4 * 4 * 4; i++) {
					String line = reader.readLine();
					if (line == null)
						break;
					arr.add(line);
				}
				reader.close();
				isread.close();
				is.close();
			} catch (Exception e) {
				System.out.println("error");
			}
			// Each line must be red,green,blue as decimal integers; this parsing sits outside the
			// try, so a malformed line throws from here. If the file cannot be opened, the cache
			// stays empty and later calls return that empty vector.
			for (int i = 0; i < arr.size(); i++) {
				String colorItem = (String) arr.get(i);
				int seperatorPos1 = colorItem.indexOf(",");
				int seperatorPos2 = colorItem.indexOf(",", seperatorPos1 + 1);
				String red = colorItem.substring(0, seperatorPos1);
				String green = colorItem.substring(seperatorPos1 + 1, seperatorPos2);
				String blue = colorItem.substring(seperatorPos2 + 1);
				int redInt = Integer.parseInt(red);
				int greenInt = Integer.parseInt(green);
				int blueInt = Integer.parseInt(blue);

				Color c = new Color(redInt, greenInt, blueInt);
				_commonColors.add(i, c);
			}
		}
		return _commonColors;
	}

	public Color donextColor() {
		// Steps the selection through indices 0 to 63 and wraps, without repainting or notifying
		// the listener.
		if (_selected == 63) {
			_selected = 0;
		} else {
			_selected++;
		}

		return getColor();
	}
}
