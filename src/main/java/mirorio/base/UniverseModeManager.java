/*
 * A ModeManager whose default, browse and zoom-by-rectangle modes are all one Mode that overrides
 * nothing, so that mode ignores every mouse and key event.
 */
package mirorio.base;

import syrilia.browser.control.Mode;
import syrilia.browser.control.ModeManager;
import syrilia.browser.view.DrawPanel;

/**
 * 3D面板的模式管理器。3D画布自己处理鼠标（旋转、平移、缩放），
 * 所以只有一个什么也不做的模式，浏览、拉框和缺省都是它。
 */
public class UniverseModeManager extends ModeManager {

    public UniverseModeManager(DrawPanel drawPanel) {
        super(drawPanel);
        this.drawPanel = drawPanel;
        this.applicationProperty = drawPanel.getBrowser().getApplicationProperty();
        // The fields are assigned after super(drawPanel), so getDefaultMode already has drawPanel
        // when it builds the Mode.
        this.currentMode = getDefaultMode();
    }

    public Mode getDefaultMode() {
        // The Mode is created lazily on the first call and then shared by all three mode fields,
        // so later calls return the same instance.
        if (defaultMode == null) {
            defaultMode = new Mode(drawPanel) {
            };
            browseMode = defaultMode;
            zoomByRectangleMode = defaultMode;
        }
        return defaultMode;
    }
}
