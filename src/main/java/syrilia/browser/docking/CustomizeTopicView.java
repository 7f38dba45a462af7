/*
 * Topic view that embeds a browser showing the picture file named by the CTV_FILE_NAME parameter.
 * initCustomizeArgs registers that parameter. Each refreshView compares the parameter's value with
 * the last loaded file name, and only when the name changes does it remove the old embedded
 * browser and call initBrowser with the current context and app names.
 */
package syrilia.browser.docking;

import syrilia.IBrowser;
import syrilia.browser.manager.ContextManager;
import syrilia.util.FileInfo;

/**
 * 定制主题：在主题中嵌入一个浏览器，显示参数 CTV_FILE_NAME 指定的画面。
 */
public class CustomizeTopicView extends DockingDrawPanelTopicView {

	/** 已装入的画面文件名 */
	private String loadedFileName = null;

	public CustomizeTopicView(IBrowser browser) {
		super("定制主题", null, null, browser);
	}

	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara(ViewParaManager.CTV_FILE_NAME, "定制画面文件", String.class);
	}

	/**
	 * 参数中的画面文件变化时，用嵌入的浏览器重新装入该画面。
	 */
	public void refreshView() {
		super.refreshView();
		Object fileName = getParaValue(ViewParaManager.CTV_FILE_NAME);
		// A blank value, or the file that is already shown, ends the refresh, so repeated
		// refreshes do not reload the picture.
		if (fileName == null || fileName.toString().trim().length() == 0
				|| fileName.toString().equals(loadedFileName)) {
			return;
		}
		loadedFileName = fileName.toString();
		if (browserEmbeded != null) {
			getPnlContents().remove(browserEmbeded);
		}
		ContextManager manager = browser.getContextManager();
		initBrowser(new FileInfo(loadedFileName), manager.getCurrentContext().getContextName(),
				manager.getCurrentApp().getAppName());
		getPnlContents().revalidate();
	}
}
