/*
 * Palette of at most the first nColors common colours, copied into its own Vector and shown in
 * nCols columns.
 */
package syrilia.meta.ui;

import java.util.Vector;

/**
 * 颜色块面板：取常用色的前 nColors 个颜色，按 nCols 列排列。
 */
public class ColorTilePanel extends ColorPalette {

    public ColorTilePanel(int nColors, int nCols) {
        super(new Vector(_commonColors.subList(0, Math.min(nColors, _commonColors.size()))),
              TILESIZE, nCols);
    }
}
