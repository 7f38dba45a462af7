package syrilia.browser.visual;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 密度配置窗口
 *
 */
public class DensityPainterConfigPanel extends UIPlainDialogPanel {
}
