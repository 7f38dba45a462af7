/*
 * Reads one serialized single-layer layout from a binary stream and installs it into the browser,
 * as a Callable so the load can run as a task. call goes to loadLayotu, which picks the source:
 * the stream stored under evocableId, or a file the user chooses when no id is given and choosing
 * is allowed. loadSingleLayout then deserializes the object, merges any change arguments into its
 * main picture settings and hands it to browser.setSingleLayout. layoutId is set as a side effect
 * of loading, so getLayoutId only gives a useful value after call has run.
 */
package syrilia.browser.control;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import syrilia.IBrowser;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.fileoperate.DefinedCustomizeLayouts;
import syrilia.browser.docking.fileoperate.FileChooserDialog;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.ui.windowlayout.LayoutManagerUtilities;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.ui.windowlayout.TopicMainPictureInfo;
import syrilia.util.FileInfo;

/**
 * @describe:用于从二进制文件中读入单图层布局
 */
public class LoadingLayout4Byte<V extends SingleLayout>
				implements									Callable<V>
{
	/**
	 * Starts empty and is filled either from DefinedCustomizeLayouts for an evocableId or from the
	 * first element the file chooser returns; it keeps its old value when nothing is loaded.
	 */
	private	String						layoutId	= "";
	private IBrowser				browser;
	/**
	 * Overrides for the loaded layout's main settings; null or an empty map leaves the
	 * deserialized layout as it is.
	 */
	private Map<String, Object>	changArgs;
	private String					evocableId;
	/**
	 * whether opens the file chooser dialog if no evocableId is given
	 */
	private boolean					allowFileChoose   = true;
	
	
	
	/**
	 * create an instance of LoadingLayout
	 *
	 * @param browser
	 * @param changArgs
	 * @param evocableId
	 *             file's ID in storage system
	 */
	public LoadingLayout4Byte(IBrowser browser, Map<String, Object> changArgs, String evocableId)
	{
		this.browser = browser;
		this.changArgs = changArgs;
		this.evocableId = evocableId;
	}
	
	
	public String getLayoutId()
	{
		return layoutId;
	}


	/* *
	 * @see java.util.concurrent.Callable#call()
	 * @return the loaded SingleLayout 
	 */
	public V call() throws Exception
	{
		// Returns null when no source is available, the user cancels, the object is not a
		// SingleLayout, or reading fails.
		return loadLayotu();
	}


	public void setAllowFileChoose(boolean allowFileChoose)
	{
		this.allowFileChoose = allowFileChoose;
	}
	
	
	@SuppressWarnings("unchecked")
	private V loadLayotu()
	{
		V layout = null;
		// A null or whitespace-only id means there is no stored file, so the only source left is
		// the file chooser; with allowFileChoose false the result stays null.
		if (evocableId == null || evocableId.trim().length() == 0)
		{
			if (allowFileChoose)
			{
				// The null stream is what makes loadSingleLayout open the chooser dialog.
				layout = loadSingleLayout(browser, changArgs, null, null);
			}
		}
		else
		{
			FileInputStream fileInputStream = DefinedCustomizeLayouts
					.getFileInputStreamByEvocableId(evocableId);
			System.out.println("evocableId" + evocableId);
			System.err.println("fileInputStream =" + fileInputStream);
			layoutId = DefinedCustomizeLayouts.getIdentiferId(evocableId);
			// The identifier id is passed as absoluteName, but loadSingleLayout reads only the
			// stream from it.
			layout = loadSingleLayout(browser, changArgs, fileInputStream, layoutId);
		}
		return layout;
	}


	private V loadSingleLayout(IBrowser browser, Map<String, Object> changArgs,
			FileInputStream layoutFile, String absoluteName)
	{
		// Entered for the chooser path; the choice is read as soon as show returns.
		if (layoutFile == null)
		{
			FileChooserDialog fileChooser = new FileChooserDialog(null, false, false);
			fileChooser.setLocationRelativeTo(BrowserBaseFrameManager.getInstance()
					.getTopAncestorFrame());
			fileChooser.show();
			if (fileChooser.isOK())
			{
				// The vector holds the layout id at index 0 and the FileInputStream at index 1; an
				// empty vector leaves layoutFile null.
				Vector vector = LayoutManagerUtilities.getFileInputStream(fileChooser);
				if (vector.size() != 0)
				{
					layoutId = (String) vector.get(0);
					layoutFile = (FileInputStream) vector.get(1);
				}
			}
		}
		// Covers both a cancelled chooser and an empty result, so nothing is read and the browser
		// is left unchanged.
		if (layoutFile == null)
		{
			return null;
		}
		try
		{
			ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(
					layoutFile));
			Object layoutObject = objectInputStream.readObject();
			// A stream holding some other type returns null before the browser is touched.
			if (!(layoutObject instanceof SingleLayout))
				return null;
			SingleLayout singleLayout = (SingleLayout) layoutObject;
			FileInfo originalMainFileInfo = new FileInfo(singleLayout.getMainInfo().getFileInfo());
			TopicMainPictureInfo mainInfo = singleLayout.getMainInfo();
			if (changArgs != null && changArgs.size() != 0)
			{
				singleLayout.setChangeArgsMap(changArgs);
				// Computed before setMainArgs changes the main info, so the check sees the layout
				// as it was deserialized.
				boolean isSameFile = LayoutManagerUtilities.checkMainFileInfo(singleLayout,
						changArgs);
				LayoutManagerUtilities.setMainArgs(mainInfo, singleLayout, changArgs);
				// Each of the four main properties (topic mode, graphic device id, frame location,
				// dimension) is written back from the layout's main info whenever checkSetProperty
				// returns false for it.
				if (isSameFile)
				{
					if (!LayoutManagerUtilities.checkSetProperty("main",
							ViewParaManager.MAIN_TOPICMODE, changArgs, singleLayout))
					{
						mainInfo.setTopicMode(singleLayout.getMainInfo().getTopicMode());
					}
					if (!LayoutManagerUtilities.checkSetProperty("main",
							ViewParaManager.MAIN_GRAPHICDEVICEID, changArgs, singleLayout))
					{
						mainInfo.setGraphicDeviceId(singleLayout.getMainInfo()
								.getGraphicDeviceId());
					}
					if (!LayoutManagerUtilities.checkSetProperty("main",
							ViewParaManager.MAIN_FRAMELOCATIONPOINT, changArgs, singleLayout))
					{
						mainInfo.setFrameLocationPoint(singleLayout.getMainInfo()
								.getFrameLocationPoint());
					}
					if (!LayoutManagerUtilities.checkSetProperty("main",
							ViewParaManager.MAIN_DIMENSION, changArgs, singleLayout))
					{
						mainInfo.setDimension(singleLayout.getMainInfo().getDimension());
					}
				}
			}
			// The browser receives the layout before it is returned. Any exception while reading
			// or merging prints a stack trace and leads to null instead.
			browser.setSingleLayout(singleLayout);
			return (V) singleLayout;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
