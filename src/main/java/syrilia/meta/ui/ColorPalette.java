/*
 * Swatch grid that lays colours out row by row in a fixed number of columns, frames the selected
 * swatch and reports a click on a new swatch to its single listener. One step, tile size plus
 * spacing, drives painting, hit-testing and the preferred size, so changing either value changes
 * all three.
 */
package syrilia.meta.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * 颜色选择板：按列排出颜色块，单击选中一个颜色并通知监听者。
 * 颜色集取自 colorconfig.properties 的常用色（与 ColorPaletteFontSet 相同）。
 */
public class ColorPalette extends JPanel {

    public static final int TILESIZE = 12;
    public static final int TILESPACE = 4;

    /** 常用色，类加载时读入，供各对话框直接引用。 */
    public static Vector _commonColors = ColorPaletteFontSet.commonColors();

    protected Vector _colors;
    protected int _tileSize;
    protected int _tileSpace = TILESPACE;
    protected int _nCols;
    protected int _selected = 0;
    protected ActionListener _onlyListener = null;

    public ColorPalette() {
        this(_commonColors);
    }

    public ColorPalette(Vector colors) {
        this(colors, TILESIZE);
    }

    public ColorPalette(Vector colors, int tileSize) {
        // By default the column count is the square root rounded down: 20 colours give 4 columns
        // and 5 rows.
        this(colors, tileSize, (int) Math.sqrt(colors.size()));
    }

    public ColorPalette(Vector colors, int tileSize, int nCols) {
        _colors = colors;
        _tileSize = tileSize;
        // There is always at least one column, so rows() never divides by zero, for example with
        // an empty list where the square root is 0.
        _nCols = Math.max(1, nCols);
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent me) {
                select(me.getX(), me.getY());
            }
        });
    }

    public Color getColor() {
        return (Color) _colors.elementAt(_selected);
    }

    /** 颜色不在颜色集中时不改变选择。 */
    public void setColor(Color c) {
        if (c != null && _colors.contains(c)) {
            setSelectionIndex(_colors.indexOf(c));
        }
    }

    public boolean setSelectionIndex(int newSelect) {
        // An index that is out of range or already selected returns false, so select fires no
        // event when the current swatch is clicked.
        if (newSelect < 0 || newSelect >= _colors.size() || newSelect == _selected) {
            return false;
        }
        _selected = newSelect;
        repaint();
        return true;
    }

    /** 选中下一个颜色（末尾后回到第一个）并返回它。 */
    public Color donextColor() {
        _selected = (_selected + 1) % _colors.size();
        repaint();
        return getColor();
    }

    private int rows() {
        // Rows are rounded up: 21 colours in 4 columns need 6 rows.
        return (_colors.size() + _nCols - 1) / _nCols;
    }

    private void select(int x, int y) {
        int step = _tileSize + _tileSpace;
        if (x >= _tileSpace + step * _nCols || y >= _tileSpace + step * rows()) {
            return;
        }
        // With tile 12 and space 4 the step is 16, so a release at (40, 20) with 4 columns picks
        // column 2, row 1, which is index 6.
        int index = x / step + y / step * _nCols;
        if (index < _colors.size() && setSelectionIndex(index)) {
            fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color"));
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        int step = _tileSize + _tileSpace;
        for (int i = 0; i < _colors.size(); i++) {
            g.setColor((Color) _colors.elementAt(i));
            g.fillRect(_tileSpace + (i % _nCols) * step, _tileSpace + (i / _nCols) * step,
                       _tileSize, _tileSize);
        }
        Color c = getColor();
        // 浅色块用黑框，深色块用白框
        g.setColor(c.getRed() + c.getGreen() + c.getBlue() > 3 * 255 / 2 ? Color.black : Color.white);
        int x = _tileSpace + (_selected % _nCols) * step;
        int y = _tileSpace + (_selected / _nCols) * step;
        g.drawRect(x, y, _tileSize - 1, _tileSize - 1);
        // The second rectangle sits one pixel inside the first, giving a frame two pixels wide
        // inside the tile.
        g.drawRect(x + 1, y + 1, _tileSize - 3, _tileSize - 3);
    }

    public Dimension getMinimumSize() {
        int step = _tileSize + _tileSpace;
        // Example: 4 columns of 12-pixel tiles are 4 + 16*4 = 68 wide, with both the leading and
        // the trailing space included.
        return new Dimension(_tileSpace + step * _nCols, _tileSpace + step * rows());
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    /** 只保留一个监听者，后加的替换先加的。 */
    public void addActionListener(ActionListener l) {
        _onlyListener = l;
    }

    public void removeActionListener(ActionListener l) {
        if (_onlyListener == l) {
            _onlyListener = null;
        }
    }

    public void fireActionEvent(ActionEvent ae) {
        if (_onlyListener != null) {
            _onlyListener.actionPerformed(ae);
        }
    }
}
