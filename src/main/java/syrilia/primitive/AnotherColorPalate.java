/*
 * Accepts this package's BaseFrame type but never forwards it; only jComponent reaches the picture
 * editor's palette constructor.
 */
package syrilia.primitive;

import javax.swing.JComponent;

/**
 * 画素编辑器的弹出颜色板：与画面编辑器的颜色板相同（它不用所属窗口），
 * 选中的颜色和提示写到 jComponent 上。
 */
public class AnotherColorPalate extends syrilia.picture.AnotherColorPalate {

    public AnotherColorPalate(BaseFrame baseFrame, JComponent jComponent) {
        super(null, jComponent);
    }
}
