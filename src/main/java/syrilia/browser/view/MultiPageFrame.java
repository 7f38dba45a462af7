package syrilia.browser.view;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

/**
 * 多页展示主框：一个窗口中以内部窗口（SLightBaseFrame）展示多幅画面。内容面板是桌面面板，
 * 所以 add、remove 直接放入或移走内部窗口。
 */
public class MultiPageFrame extends JFrame {

	private static MultiPageFrame instance = null;

	private MultiPageFrame() {
		super("多页展示");
		setContentPane(new JDesktopPane());
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setSize(1024, 768);
		setLocationRelativeTo(null);
	}

	public static synchronized MultiPageFrame getInstance() {
		if (instance == null) {
			instance = new MultiPageFrame();
		}
		return instance;
	}
}
