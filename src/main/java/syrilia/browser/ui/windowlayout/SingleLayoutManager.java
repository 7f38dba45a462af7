/*
 * Loads one saved SingleLayout into a browser and can override parts of it with customised
 * arguments keyed by alias. loadSingleLayoutByEvocableId gets a stream and key for a registered id
 * and hands them to loadSingleLayout. loadSingleLayout falls back to a file chooser when it gets
 * no stream, then deserialises the layout. It rebuilds the main picture info from the arguments
 * through LayoutManagerUtilities, and finally applies the layout, the main info and the key to the
 * browser.
 */
package syrilia.browser.ui.windowlayout;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.fileoperate.DefinedCustomizeLayouts;
import syrilia.browser.docking.fileoperate.FileChooserDialog;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.util.FileInfo;

/**
 * 针对单一布局的管理
 * 
 * 
 */
public class SingleLayoutManager {

	public SingleLayoutManager() {
	}

	/**
	 * 根据注册的布局打开布局,参数为布局存储的evocableId
	 * 
	 * @param browser
	 * @param definedArgs
	 * @param evocableIdinLayout
	 */
	public static void loadSingleLayoutByEvocableId(IBrowser browser, Map definedArgs, String evocableIdinLayout) {
		FileInputStream inputStream = null;
		String key = null;
		// A null or blank id leaves the stream null, which makes loadSingleLayout ask the user to
		// pick a file instead.
		if (evocableIdinLayout != null && evocableIdinLayout.trim().length() != 0) {
			inputStream = DefinedCustomizeLayouts.getFileInputStreamByEvocableId(evocableIdinLayout);
			key = DefinedCustomizeLayouts.getIdentiferId(evocableIdinLayout);
		} else {
			inputStream = null;
			key = null;
		}
		loadSingleLayout(browser, definedArgs, inputStream, key);
	}

	/**
	 * 根据布局文件输入流打开布局
	 * 
	 * @param browser
	 * @param definedArgs
	 * @param inputStream
	 * @param existKey
	 */
	public static void loadSingleLayout(IBrowser browser, Map definedArgs, FileInputStream inputStream, String existKey) {
		FileInputStream in = null;
		String key = existKey;
		// With no stream given, the chooser's key replaces existKey; if the dialog is not
		// confirmed, in stays null and nothing is loaded.
		if (inputStream == null) {
			// 如果入口函数没有传入文件输入流，则根据对话框选取
			FileChooserDialog fcd = new FileChooserDialog(null, false, false);
			fcd.setLocationRelativeTo(BrowserBaseFrameManager.getInstance().getTopAncestorFrame());
			fcd.show();
			if (fcd.isOK()) {
				Vector v = LayoutManagerUtilities.getFileInputStream(fcd);
				if (v.size() != 0) {
					key = (String) v.get(0);
					in = (FileInputStream) v.get(1);
				}
			}
		} else {
			in = inputStream;
		}
		if (in != null) {
			SingleLayout sl = null;
			ObjectInputStream ois;
			try {
				// The first object in the stream must be a serialised SingleLayout; an object of
				// any other type is ignored without a message.
				ois = new ObjectInputStream(new BufferedInputStream(in));
				Object obj = ois.readObject();
				if (obj instanceof SingleLayout) {
					sl = (SingleLayout) obj;
					System.err.println("布局存储的参数别名对应关系为==================    " + sl.getAliasMap());
					FileInfo oldMainfileInfo = new FileInfo(sl.getMainInfo().getFileInfo());
					TopicMainPictureInfo tmi = sl.getMainInfo();
					// With no customised arguments, tmi stays the stored main info and the layout
					// is applied unchanged.
					if (definedArgs != null && definedArgs.size() != 0) {
						sl.setChangeArgsMap(definedArgs);
						// 如果获得主画面的路径有了变化,创建一个新的主画面信息
						boolean bNewMainFileInfo = LayoutManagerUtilities.checkMainFileInfo(sl, definedArgs);
						if (bNewMainFileInfo == true) {
							tmi = new TopicMainPictureInfo();
						}
						// setMainArgs runs before the copying below, so values the caller
						// customised are kept, and stored values only fill the fields left
						// uncustomised.
						LayoutManagerUtilities.setMainArgs(tmi, sl, definedArgs);
						if (bNewMainFileInfo == true) {
							// Only topic mode, graphic device id, frame location and dimension are
							// carried over. Example: arguments with a new main file and a
							// dimension give a new tmi holding that file and dimension, plus the
							// stored topic mode, device id and frame location; all other fields
							// keep their defaults.
							if (LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_TOPICMODE, definedArgs, sl) == false) {
								tmi.setTopicMode(sl.getMainInfo().getTopicMode());
							}
							if (LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_GRAPHICDEVICEID, definedArgs, sl) == false) {
								tmi.setGraphicDeviceId(sl.getMainInfo().getGraphicDeviceId());
							}
							if (LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_FRAMELOCATIONPOINT, definedArgs, sl) == false) {
								tmi.setFrameLocationPoint(sl.getMainInfo().getFrameLocationPoint());
							}
							if (LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_DIMENSION, definedArgs, sl) == false) {
								tmi.setDimension(sl.getMainInfo().getDimension());
							}
						}
					}
					// The tmi passed here may differ from sl.getMainInfo(), which still holds the
					// stored values; sl carries the arguments map set above.
					browser.adjustWindowLayout(sl, tmi, key);
					browser.setSingleLayout(sl);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

}
