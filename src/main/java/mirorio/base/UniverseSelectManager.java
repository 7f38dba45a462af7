/*
 * A SelectManager subclass that only passes the DrawPanel to its parent and adds no behaviour.
 */
package mirorio.base;

import syrilia.browser.control.SelectManager;
import syrilia.browser.view.DrawPanel;

/**
 * 3D面板的选择管理器：选中的图元由3D画布的拾取决定，这里只保存选择集。
 */
public class UniverseSelectManager extends SelectManager {

    public UniverseSelectManager(DrawPanel drawPanel) {
        super(drawPanel);
    }
}
