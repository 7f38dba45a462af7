/*
 * Puts a NavigationPanel built on the browser's draw panel into a non-modal dialog. The dialog is
 * owned by the browser's ancestor frame, sized to the panel and centred on the browser.
 */
package syrilia.browser.view;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import syrilia.Browser;

/**
 * 浏览器的导航窗口：非模态对话框，显示当前画面的缩略图和视口框，点击可移动视口。
 */
public class NavigationFrame extends JDialog {

    public NavigationPanel navigationPanel = null;

    public NavigationFrame(Browser browser) {
        super(browser.getAncestorFrame(), false);
        navigationPanel = new NavigationPanel(browser.getDrawPanel());
        this.setTitle("导航窗口");
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(navigationPanel, BorderLayout.CENTER);
        // pack must come after the panel is added, so that the size follows the panel's preferred
        // size.
        this.pack();
        this.setLocationRelativeTo(browser);
    }
}
