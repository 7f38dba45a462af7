/*
 * Helpers that resolve the alias names a SingleLayout stores for its view parameters, and apply a
 * caller's map of customised values, keyed by alias, to a layout's main-picture info. getAliaName
 * is the shared lookup. checkMainFileInfo and checkSetProperty both turn a view name and parameter
 * name into an alias and then read the caller's map with it, while setMainArgs walks every alias
 * and pushes matching values into a TopicMainPictureInfo. getFileInputStream stands apart: it
 * opens the layout file picked in a chooser dialog, locally or after a download, and returns it
 * with an identifier key.
 */
package syrilia.browser.ui.windowlayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import syrilia.browser.docking.AliaObject;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.fileoperate.DefinedCustomizeLayouts;
import syrilia.browser.docking.fileoperate.FileChooserDialog;
import syrilia.util.FileInfo;

import support.DataClient;
import support.TempDir;

public class LayoutManagerUtilities {
	// 获得自定义配置在文件中的别名
	public static String getAliaName(SingleLayout sly, String viewNameInLayout, String viewParaNameInLayout) {
		// The alias map holds alias name to a Vector of AliaObject. The result is the first alias,
		// in the key set's iteration order, whose vector has an entry with both the given view
		// name and parameter name; null means no alias matched.
		String result = null;
		Map aliaMap = sly.getAliasMap();
		if (aliaMap != null && aliaMap.size() != 0) {
			Set keySet = aliaMap.keySet();
			if (keySet.size() != 0) {
				Iterator iterator = keySet.iterator();
				boolean bFind = false;
				// The break below only leaves the inner loop, so bFind is what stops the outer
				// loop; without it later aliases would still be searched and could overwrite
				// result.
				while (iterator.hasNext() && bFind == false) {
					String aliaName = (String) iterator.next();
					Vector definedArgs = (Vector) aliaMap.get(aliaName);
					for (int index = 0; index < definedArgs.size(); index++) {
						AliaObject aobj = (AliaObject)definedArgs.get(index);
						String viewName = aobj.getViewName();
						String viewPara = aobj.getParaName();
						// equals is called on the layout-side arguments, so a null
						// viewNameInLayout or viewParaNameInLayout throws, while null names stored
						// in an AliaObject just fail to match.
						if(viewNameInLayout.equals(viewName)&&viewParaNameInLayout.equals(viewPara)){
							result = aliaName;
							bFind = true;
							break;
							
						}
					}
				}
			}
		}
		return result;
	}

	public static boolean checkMainFileInfo(SingleLayout sly, Map cusMap) {
		// True only when three things hold: the main view's file-info parameter has an alias,
		// cusMap holds a value under it, and that value as a FileInfo differs from the stored main
		// picture's FileInfo. Anything missing yields false.
		boolean result = false;

		String aliaName = getAliaName(sly, "main", ViewParaManager.MAIN_FILEINFO);
		FileInfo newMainFI = new FileInfo(sly.getMainInfo().getFileInfo());
		if (aliaName != null) {
			Object m = cusMap.get(aliaName);
			if (m != null) {
				// The customised value must be a String, otherwise the cast throws
				// ClassCastException.
				String fileInfo = (String) m;
				FileInfo cusFI = new FileInfo(fileInfo);
				if (cusFI.equals(newMainFI) == false) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * For every alias that has a value in cusMap, each AliaObject bound to the view named main
	 * passes that value to tmi.setArgs under its parameter name. One alias can therefore set
	 * several main parameters at once, and entries for other views are skipped.
	 */
	public static void setMainArgs(TopicMainPictureInfo tmi, SingleLayout sly, Map cusMap) {
		Map aliaMap = sly.getAliasMap();
		if (aliaMap != null && aliaMap.size() != 0) {
			Set keySet = aliaMap.keySet();
			if (keySet.size() != 0) {
				Iterator iterator = keySet.iterator();
				while (iterator.hasNext()) {
					String aliaName = (String) iterator.next();
					Object object = cusMap.get(aliaName);
					if (object != null) {
						Vector definedArgs = (Vector) aliaMap.get(aliaName);
						for (int index = 0; index < definedArgs.size(); index++) {
							AliaObject aobj = (AliaObject)definedArgs.get(index);
							String viewName = aobj.getViewName();
							String viewPara = aobj.getParaName();
							if(viewName.equals("main")){
								tmi.setArgs(viewPara, cusMap.get(aliaName));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * True means the caller supplied a value for this view parameter through its alias, so the
	 * stored default must not be copied over it.
	 */
	public static boolean checkSetProperty(String viewNameInLayout, String viewPara, Map cusMap, SingleLayout sly) {
		boolean result = false;
		Object object = null;
		// 判断所有的别名中,如果有别名给同一个参数和key相同时，表示为定制了该参数
		object = cusMap.get(getAliaName(sly, viewNameInLayout, viewPara));
		if (object != null) {
			result = true;
		}
		return result;
	}

	/**
	 * @param chooser
	 * @return 0.key 1.FileInputStream
	 */
	public static Vector getFileInputStream(FileChooserDialog chooser) {
		// Always returns a two-element Vector: index 0 holds the key and index 1 the stream. The
		// stream is null when opening or downloading failed, and the key is only computed for
		// local files; remote selections keep the initial empty key.
		Vector v = new Vector();
		FileInputStream inputStream = null;
		String key = "";
		if (chooser.isLocal()) {
			File f = chooser.getSelectedLocalFile();
			key = DefinedCustomizeLayouts.getIdentiferId("local", f.getPath());

			try {
				inputStream = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			File f = chooser.getSelectedRemotePath();

			FileInfo remoteFI = new FileInfo(f.getName());
			try {
				// The remote file is first downloaded into TempDir.WORKINGDRI and then opened from
				// that copy, so the returned stream reads the local download.
				DataClient.downloadFile(remoteFI.getAbsolutePath(), TempDir.WORKINGDRI, 0);
				File temp = new File(TempDir.WORKINGDRI, remoteFI.getAbsolutePath());
				inputStream = new FileInputStream(temp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		v.add(key);
		v.add(inputStream);
		return v;
	}
}
