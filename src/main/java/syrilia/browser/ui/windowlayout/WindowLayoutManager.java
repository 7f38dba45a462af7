/*
 * Saves the open browser frames as one serialized WindowLayout and rebuilds frames from such a
 * layout. saveLayout records each frame's main picture state in a SingleLayout, gives each one the
 * aliases chosen in the file dialog, and writes the object to a local file or to a temp file that
 * is then uploaded. Loading takes its stream from an evocable id or a dialog and picks a path by
 * OS name. It asks for confirmation when the screen size, monitor count or window limit differs,
 * then rebuilds frames from the last saved entry back to the first and hides frames that are left
 * over. The other static helpers walk docking trees and alias maps, which map an alias name to a
 * Vector of AliaObject.
 */
package syrilia.browser.ui.windowlayout;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ServiceConnectionException;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import net.infonode.docking.DockingWindow;

import syrilia.Browser;
import syrilia.PictureBrowser;
import syrilia.browser.docking.AliaObject;
import syrilia.browser.docking.DockingViewParamed;
import syrilia.browser.docking.TopicViewPara;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.fileoperate.DefinedCustomizeLayouts;
import syrilia.browser.docking.fileoperate.FileChooserDialog;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.FileInfo;

import support.CustomFileFilter;
import support.DataClient;
import support.GraphicsDeviceUtility;
import support.TempDir;

import mirorio.base.UniversePanel;

/**
 * Has only static methods and keeps no state of its own, so every call works on the live frames in
 * BrowserBaseFrameManager.
 */
public class WindowLayoutManager {

	/**
	 * Takes the snapshot before the dialog opens, so cancelling throws it away. Every I/O, data or
	 * service error is only printed, and the caller is never told whether the save worked.
	 */
	public static void saveLayout() {
		WindowLayout wl = new WindowLayout();
		//保存屏幕分辨率及显示器个数
		wl.setScreenSize(Toolkit.getDefaultToolkit().getScreenSize());
 		// Screen size and device count are stored so that loading can warn when the display setup
 		// has changed.
 		wl.setGcCount(GraphicsDeviceUtility.getGCCount());
		// The loop index becomes the frame name "frame"+i. getThisAlias later compares it with the
		// frame names inside the AliaObjects from the dialog.
		for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
			BrowserBaseFrame basframe = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			Browser browser = basframe.getBrowser();
			SingleLayout s = new SingleLayout();
			// Stores the file as a full-name string rather than a FileInfo object. Loading builds
			// a new FileInfo from this string.
			s.getMainInfo().setFileInfo(browser.getDrawPanel().getFileInfo().getFullSetNameFileName());// 设置主图FileInfo
			s.getMainInfo().setArgs(browser.getArgs());// 设置主图命令参数
			s.getMainInfo().setBobId(browser.getContextManager().getCurrentApp().getAppName());// 设置主图服务器标识
			s.getMainInfo().setContextId(browser.getContextManager().getCurrentContext().getContextName());// 设置主图上下文标识
			s.getMainInfo().setDimension(basframe.getAncestorFrame().getSize());// 设置主图尺寸
			s.getMainInfo().setViewLocationPoint(browser.getDrawScrollPane().getViewport().getViewPosition());// 设置主图视口位置
			s.getMainInfo().setFrameLocationPoint(basframe.getAncestorFrame().getLocation());// 设置主图显示位置
			s.getMainInfo().setLayNumber(
					browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber());// 设置主图图层标识
			s.setFrameName("frame" + i);
			// 主图的平面可见性（名称）
			Vector flatsTemp = new Vector();// 主图的平面可见性
			FigLay currentFig = browser.getDrawPanel().getManager().getLayManager()
					.getCurrentFigLay();
			for (int j = 0; j < currentFig.getFlats().size(); j++) {
				Flat flat = currentFig.getFlats().get(j);
				if (flat.isVisible() && !flat.getName().equals("virtualflat")) {
					flatsTemp.add(flat.getName());
				}
			}
			s.getMainInfo().setFlats(flatsTemp);
			s.getMainInfo().setFullScreen(browser.isFullScreen());// 是否为全屏幕显示
			GraphicsDevice gd = GraphicsDeviceUtility.getGraphicsDevice(basframe.getAncestorFrame().getGraphicsConfiguration());
			// If no device matches the frame's configuration, the device id stays unset. Loading
			// then gets a null configuration for that frame.
			if (gd!=null){
				s.getMainInfo().setGraphicDeviceId(gd.getIDstring());// 设置图框所在显示器标识
			}
			s.getMainInfo().setIs3Dshow(
					browser.getDrawPanel() instanceof UniversePanel);// 设置是否为三维显示
			s.getMainInfo().setScale(browser.getDrawPanel().getApp().getScreenScale());// 设置主图显示缩放比例
			s.getMainInfo().setTopicMode(browser.getTopicLayoutManager().getTopicMode());
			// Only topic mode 1 saves the docking root container, written as bytes into the smart
			// layout. If writing fails, the window is still added, just without a smart layout.
			if (browser.getTopicLayoutManager().getTopicMode() == 1){
				try {
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					ObjectOutputStream oo = new ObjectOutputStream(bo);
					browser.getRootContainer().write(oo);
					oo.close();
					s.setSmartLayout(bo.toByteArray());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			wl.addWindow(s);
		}
		// The second constructor argument is true here and false in both load methods. Saving and
		// loading share this dialog class.
		FileChooserDialog dialog = new FileChooserDialog(null,true,true);
		dialog.setLocationRelativeTo(BrowserBaseFrameManager.getInstance().getTopAncestorFrame());
		dialog.show();
		try {
			if (dialog.isOK()) {
				// Aliases are filtered only when the dialog returned some and at least one window
				// was captured. Each SingleLayout keeps only the entries whose frame name matches
				// its own.
				if (dialog.getAliasMap().size() != 0 &&  wl.getAllWindows().size() != 0) {
					for (int i = 0; i<wl.getAllWindows().size();i++) {
						SingleLayout sl = (SingleLayout) wl.getAllWindows().get(i);
						sl.setAliasMap(getThisAlias(sl.getFrameName(),dialog.getAliasMap()));
					}
				}
				if (dialog.isLocal()){
					String baseFileName = dialog.getSelectedLocalFile().getPath();
					FileFilter fileFilter = dialog.getLocalFileChooser().getFileFilter();
					String filefix = CustomFileFilter.getExtension(dialog.getSelectedLocalFile());
					// Adds an extension only when the chosen file has none and the active filter
					// is a CustomFileFilter with at least one extension. For example, "mylayout"
					// with extensions {"lay","bak"} becomes "mylayout.lay", because only the first
					// extension is used.
					if ((filefix == null || filefix.length() == 0) && fileFilter instanceof CustomFileFilter) {
						String[] exts = ((CustomFileFilter) fileFilter).getExtensions();
						if (exts != null && exts.length > 0) {
							baseFileName += "." + exts[0];
						}
					}
					File file = new File(baseFileName);
					FileOutputStream fos = new FileOutputStream(file);
					// The object goes through a buffered stream, so closing out is what pushes the
					// bytes to disk before the success message appears.
					ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(fos));
					out.writeObject(wl);
					out.close();
					fos.close();
					JOptionPane.showMessageDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "保存布局" + baseFileName + "成功");
				} else {
					File remoteFile = dialog.getSelectedRemotePath();
					FileInfo fileInfo = new FileInfo(remoteFile.getName());
					// A remote save first writes the layout to a temp file under
					// TempDir.LAYOUT_ROOT, named by the remote file name. It then uploads that
					// file to the remote absolute path.
					File file = new File(TempDir.LAYOUT_ROOT + fileInfo.getFileName());//新建临时文件
					FileOutputStream fos = new FileOutputStream(file);
					ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(fos));
					out.writeObject(wl);
					out.close();
					fos.close();
					// result starts at 0, so if saveFile throws, no success message is shown. Only
					// a return value of 1 counts as success.
					int result = 0;
					try {
						result = DataClient.saveFile(fileInfo.getAbsolutePath(),file,-1,0);
					} catch (DataFaultException e) {
						e.printStackTrace();
					} catch (ServiceConnectionException e) {
						e.printStackTrace();
					} catch (LocatorException e) {
						e.printStackTrace();
					}					
					if (result == 1) {
						JOptionPane.showMessageDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "保存布局" + remoteFile.getName() + "成功");
					}
				
				}	
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null or blank evocableId leaves the stream null. loadLayout then asks the user for a file
	 * through the dialog.
	 */
	public static void loadLayoutByEvocableId(Map changeArgs,String evocableId){
		FileInputStream fileInputStream = null;
		if (evocableId != null && (evocableId.trim()).length() != 0){
			fileInputStream = DefinedCustomizeLayouts.getFileInputStreamByEvocableId(evocableId);
		}
		loadLayout(changeArgs,fileInputStream);
	}

	public static void loadLayout(Map changeArgs,FileInputStream customfileInputStream) {
		// Any os.name that contains "linux", in any case, takes the Linux path. That path replaces
		// existing frames with new ones instead of reusing them.
		if (System.getProperty("os.name").toLowerCase().indexOf("linux") != -1) {
			loadLayoutInLinux(changeArgs,customfileInputStream);
		} else {
			loadLayoutCommon(changeArgs,customfileInputStream);
		}

	}

	/**
	 * Works the same way as loadLayoutCommon up to frame pairing. Here each paired existing frame
	 * is closed and a new frame is created in its place.
	 */
	public static void loadLayoutInLinux(Map changeArgs,FileInputStream customfileInputStream) {
		SingleLayout sl = null;
		WindowLayout wl = null;
		FileInputStream fileInputStream = customfileInputStream;
		if (fileInputStream == null){
			FileChooserDialog dialog = new FileChooserDialog(null,false,true);
			dialog.setLocationRelativeTo(BrowserBaseFrameManager.getInstance().getTopAncestorFrame());
			dialog.show();
			if (dialog.isOK()) {
				// The helper returns a Vector whose element 1 is the stream. An empty Vector means
				// there is nothing to open, and the method ends without doing anything.
				Vector result = LayoutManagerUtilities.getFileInputStream(dialog);
				if (result.size() != 0) {
					fileInputStream = (FileInputStream) result.get(1);
				}
			}
		}
		
		if (fileInputStream != null) {
			try {
				ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(
						fileInputStream));
				Object obj = input.readObject();
				// Any object that is not a WindowLayout ends the load silently, before any frame
				// is touched.
				if (obj instanceof WindowLayout) {
					wl = (WindowLayout) obj;
				}else{
					return;
				}
				System.err.println("布局存储的参数别名对应关系为==================    "+wl.getWindowLayoutAlias());
				//判断屏幕分辨率设置是否一致
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				int gcCount=GraphicsDeviceUtility.getGCCount();
				// If the saved size is null, equals returns false, so the warning shows "0,0".
				// Saying no to any of these confirmations returns before any frame changes.
				if (!screenSize.equals(wl.getScreenSize())){
					String screenSizeString = "0,0";
					if (wl.getScreenSize()!= null){
						screenSizeString = wl.getScreenSize().width+","+wl.getScreenSize().height;
					}
					if (JOptionPane.showConfirmDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "屏幕分辨率设置与窗口布局保存时("+screenSizeString+")不一致，\r\n继续操作将导致窗口错误或显示不完整，确定继续吗", "警告", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION) {
						return;
					}
				}
				if (gcCount!=wl.getGcCount()){
					if (JOptionPane.showConfirmDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "屏幕个数与窗口布局保存时("+wl.getGcCount()+")不一致，\r\n继续操作可能导致窗口所在屏幕错误，确定继续吗", "警告", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION){
						return;
					}
				}
 				Vector keyValues = wl.getAllWindows();//keyValues是 组成保存布局的各个窗口的布局主图信息及高级配置信息
				// If the user goes on anyway, only the first maxWindowsCount entries are restored,
				// because keysSize is the smaller of the two counts.
				if (keyValues.size()>PictureBrowser.maxWindowsCount){
					if (JOptionPane.showConfirmDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "窗口布局保存时窗口数("+keyValues.size()+")超出最大窗口限制("+PictureBrowser.maxWindowsCount+")，\r\n继续操作窗口不能完全恢复，确定继续吗", "警告", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION) {
						return;
					}
				}
				int browserBaseFrameCount = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
				Vector keys = new Vector(keyValues.size());
				int keysSize = Math.min(keyValues.size(), PictureBrowser.maxWindowsCount);
				keys.setSize(keysSize);
				// Entries are handled from last to first. keysSize-1-i counts how many entries are
				// done so far. While that count is below the number of frames that existed at the
				// start, the entry is paired with an existing frame.
				for (int i = keysSize - 1; i >= 0; i--) {
					sl = (SingleLayout) keyValues.get(i);
					FileInfo fileInfo = new FileInfo(sl.getMainInfo().getFileInfo());//布局主图需要打开的FileInfo
					String xmlFileName = sl.getFrameName();
					TopicMainPictureInfo mainpictureInfo = sl.getMainInfo();
					//取用户配置文件内容
					if (changeArgs == null || changeArgs.size() == 0){
					}else{
						sl.setChangeArgsMap(changeArgs);
						boolean mainFileInfoChanged = false;
						// If the change args ask for a different main file, the saved info is
						// replaced by a new TopicMainPictureInfo. Only defaults and the args then
						// shape the main picture.
						mainFileInfoChanged = LayoutManagerUtilities.checkMainFileInfo(sl,changeArgs);
						if (mainFileInfoChanged){
							mainpictureInfo = new TopicMainPictureInfo();
							//主图的参数受配置文件影响，保持默认值
						}
						//处理主图内容  1.处理第一级别
						LayoutManagerUtilities.setMainArgs(mainpictureInfo, sl, changeArgs);
						//如果主图请求文件不同
						if (mainFileInfoChanged){
							// For a changed main file, topic mode, device, position and size are
							// still copied from the saved info. Any one the change args set
							// explicitly is not copied.
							if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_TOPICMODE, changeArgs, sl)){
								mainpictureInfo.setTopicMode(sl.getMainInfo().getTopicMode());
							}
							if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_GRAPHICDEVICEID, changeArgs, sl)){
								mainpictureInfo.setGraphicDeviceId(sl.getMainInfo().getGraphicDeviceId());
							}
							if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_FRAMELOCATIONPOINT, changeArgs, sl)){
								mainpictureInfo.setFrameLocationPoint(sl.getMainInfo().getFrameLocationPoint());
							}
							if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_DIMENSION, changeArgs, sl)){
								mainpictureInfo.setDimension(sl.getMainInfo().getDimension());
							}
						}
					}
					BaseFrame fra = null;
 					// The replacement frame is created first, and only then is the paired existing
 					// frame looked up and closed.
 					if ((keysSize - 1 - i) < browserBaseFrameCount) {
						//新建图框并关闭被替换的原图框
						fileInfo = new FileInfo(mainpictureInfo.getFileInfo());
						// If the device id matches no current device, gc stays null and
						// newBaseFrame gets a null configuration.
						GraphicsDevice gd = GraphicsDeviceUtility.getGraphicsDevice(mainpictureInfo.getGraphicDeviceId());
						GraphicsConfiguration gc = null;
						if (gd!=null){
							gc = gd.getDefaultConfiguration();
						}
						BaseFrame normalFrame = BaseFrameSharePool.newBaseFrame(gc, fileInfo, mainpictureInfo.getContextId(), mainpictureInfo.getBobId(), "local");
						BrowserBaseFrame baseframe = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(browserBaseFrameCount - keysSize + i+1);
						BrowserBaseFrameManager.getInstance().closeBrowserBaseframe(baseframe);
						fra = normalFrame;
					} else {
						//若超过，新建窗口
						fileInfo = new FileInfo(mainpictureInfo.getFileInfo());
						GraphicsDevice gd = GraphicsDeviceUtility.getGraphicsDevice(mainpictureInfo.getGraphicDeviceId());
						GraphicsConfiguration gc = null;
						if (gd!=null){
							gc = gd.getDefaultConfiguration();
						}
						System.err.println("fileInfo=====ssss====================== "+fileInfo);
						fra = BaseFrameSharePool.newBaseFrame(gc, fileInfo, mainpictureInfo.getContextId(), mainpictureInfo.getBobId(), "local");
					}
 					// Applies the chosen main info, which may have been rebuilt from the change
 					// args, to the frame.
 					sl.adjustWindowLayout(fra, mainpictureInfo, "");
 					keys.set(i, fra);
				}
				// When there are fewer entries than original frames, the lowest-index frames are
				// hidden but not closed. For example, with 5 frames and 2 entries, i runs from 2
				// down to 0, so frames 0, 1 and 2 are hidden.
				if (keysSize < browserBaseFrameCount) {
					for (int i = browserBaseFrameCount - keysSize - 1; i >= 0; i--) {
						BrowserBaseFrame baseframe = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
						//隐藏多余的图框
						baseframe.getAncestorFrame().setVisible(false);
					}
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

	/**
	 * Unlike the Linux path, this path keeps existing frames and applies the saved layout to them.
	 * New frames are created only for entries beyond the current frame count.
	 */
	public static void loadLayoutCommon(Map changeArgs,FileInputStream customfileInputStream) {
		SingleLayout sl = null;
		WindowLayout wl = null;
		FileInputStream fileInputStream = customfileInputStream;
		if (fileInputStream == null){
			FileChooserDialog dialog = new FileChooserDialog(null,false,true);
			dialog.setLocationRelativeTo(BrowserBaseFrameManager.getInstance().getTopAncestorFrame());
			dialog.show();
			if (dialog.isOK()) {
				Vector result = LayoutManagerUtilities.getFileInputStream(dialog);
				if (result.size() != 0) {
					fileInputStream = (FileInputStream) result.get(1);
				}
			}
		}
		
		if (fileInputStream != null) {
			try {
				ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(
						fileInputStream));
				Object obj = input.readObject();
				if (obj instanceof WindowLayout) {
					wl = (WindowLayout) obj;
				}else{
					return;
				}
				
				//判断屏幕分辨率设置是否一致
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				int gcCount=GraphicsDeviceUtility.getGCCount();
				if (!screenSize.equals(wl.getScreenSize())){
					String screenSizeString = "0,0";
					if (wl.getScreenSize()!= null){
						screenSizeString = wl.getScreenSize().width+","+wl.getScreenSize().height;
					}
					if (JOptionPane.showConfirmDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "屏幕分辨率设置与窗口布局保存时("+screenSizeString+")不一致，\r\n继续操作将导致窗口错误或显示不完整，确定继续吗", "警告", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION) {
						return;
					}
				}
				if (gcCount!=wl.getGcCount()){
					if (JOptionPane.showConfirmDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "屏幕个数与窗口布局保存时("+wl.getGcCount()+")不一致，\r\n继续操作可能导致窗口所在屏幕错误，确定继续吗", "警告", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION){
						return;
					}
				}
 				Vector keyValues = wl.getAllWindows();
				if (keyValues.size()>PictureBrowser.maxWindowsCount){
					if (JOptionPane.showConfirmDialog(BrowserBaseFrameManager.getInstance().getTopAncestorFrame(), "窗口布局保存时窗口数("+keyValues.size()+")超出最大窗口限制("+PictureBrowser.maxWindowsCount+")，\r\n继续操作窗口不能完全恢复，确定继续吗", "警告", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION) {
						return;
					}
				}
				int browserBaseFrameCount = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
				Vector keys = new Vector(keyValues.size());
				int keysSize = Math.min(keyValues.size(), PictureBrowser.maxWindowsCount);
				keys.setSize(keysSize);
				for (int i = keysSize - 1; i >= 0; i--) {
					sl = (SingleLayout) keyValues.get(i);
					FileInfo fileInfo = new FileInfo(sl.getMainInfo().getFileInfo());//布局主图需要打开的FileInfo
					String xmlFileName = sl.getFrameName();
					TopicMainPictureInfo mainpictureInfo = sl.getMainInfo();
					//取用户配置文件内容
					if (changeArgs == null || changeArgs.size() == 0){
					}else{
							sl.setChangeArgsMap(changeArgs);
							boolean mainFileInfoChanged = false;
							mainFileInfoChanged = LayoutManagerUtilities.checkMainFileInfo(sl,changeArgs);
							if (mainFileInfoChanged){
								mainpictureInfo = new TopicMainPictureInfo();
								//主图的参数受配置文件影响，保持默认值
							}
							//处理主图内容  1.处理第一级别
							LayoutManagerUtilities.setMainArgs(mainpictureInfo, sl, changeArgs);
							//如果主图请求文件不同
							if (mainFileInfoChanged){
								if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_TOPICMODE, changeArgs, sl)){
									mainpictureInfo.setTopicMode(sl.getMainInfo().getTopicMode());
								}
								if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_GRAPHICDEVICEID, changeArgs, sl)){
									mainpictureInfo.setGraphicDeviceId(sl.getMainInfo().getGraphicDeviceId());
								}
								if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_FRAMELOCATIONPOINT, changeArgs, sl)){
									mainpictureInfo.setFrameLocationPoint(sl.getMainInfo().getFrameLocationPoint());
								}
								if (!LayoutManagerUtilities.checkSetProperty("main", ViewParaManager.MAIN_DIMENSION, changeArgs, sl)){
									mainpictureInfo.setDimension(sl.getMainInfo().getDimension());
								}
							}
					}
					BrowserBaseFrame baseframe = null;
 					// Pairs entries with the highest-index frames. With 5 frames and 2 entries,
 					// i=1 gets frame 5-2+1=4 and i=0 gets frame 3. With 1 frame and 3 entries, i=2
 					// gets frame 0, and i=1 and i=0 get new frames.
 					if ((keysSize - 1 - i) < browserBaseFrameCount) {
						//以前的图框可以保留布局
						baseframe = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(browserBaseFrameCount - keysSize + i);
					} else {						
						//若超过，新建窗口
						fileInfo = new FileInfo(mainpictureInfo.getFileInfo());
						GraphicsDevice gd = GraphicsDeviceUtility.getGraphicsDevice(mainpictureInfo.getGraphicDeviceId());
						GraphicsConfiguration gc = null;
						if (gd!=null){
							gc = gd.getDefaultConfiguration();
						}
						baseframe = BaseFrameSharePool.newBaseFrame(gc, fileInfo, mainpictureInfo.getContextId(), mainpictureInfo.getBobId(), "local");
					}
 					// Reused frames get the saved layout applied over their current state. New
 					// frames are laid out right after they are created.
 					sl.adjustWindowLayout(baseframe, mainpictureInfo, "");
 					keys.set(i, baseframe);
				}
				if (keysSize < browserBaseFrameCount) {
					// Uses the same index range as the Linux path. Frames below
					// browserBaseFrameCount-keysSize were not paired with any entry, so they are
					// hidden.
					for (int i = browserBaseFrameCount - keysSize - 1; i >= 0; i--) {
						BrowserBaseFrame baseframe = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
						//隐藏多余的图框
						baseframe.getAncestorFrame().setVisible(false);
					}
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

	/**
	 * Walks the docking tree depth first. Only leaves that are DockingViewParamed add entries.
	 * Each parameter is keyed as fileInfo_themeId_paraName, and a key that appears again replaces
	 * the earlier one-element Vector.
	 */
	public static void generateWLMap(String fileInfo,WindowLayout wl,DockingWindow window) {
		if (window == null){
			return;
		}
		
		if (window.getChildWindowCount() == 0 ){
			if (window instanceof DockingViewParamed) {
				String themeId = ((DockingViewParamed)window).getName();
				Vector argsVector = ((DockingViewParamed) window).getCustomizeArgs();
				// A blank view name only stops this leaf, because the return exits just this
				// recursive call. Siblings further up the tree are still visited.
				if (themeId==null || themeId.trim().equals("")){
					System.err.println("主题唯一标识错误  ======= 空  ");
					return;
				}
				// Every custom argument must be a TopicViewPara, because the cast on the next
				// lines has no check.
				if (argsVector.size() != 0) {
					for (int m = 0; m < argsVector.size(); m++) {
						TopicViewPara topicViewPara = (TopicViewPara) argsVector.get(m);
						String paraName = topicViewPara.getParaName();
						String aliaName = fileInfo + "_" + themeId + "_"+ paraName;
						Vector<AliaObject> aliaVctors = new Vector<AliaObject>();
				    	AliaObject result = new AliaObject(fileInfo,themeId,paraName,topicViewPara.getClassType());
			    		aliaVctors.add(result);
						wl.getWindowLayoutAlias().put(aliaName,aliaVctors);
					}
				}
				
			}
		}else{
			for (int m = 0; m < window.getChildWindowCount(); m++) {
				generateWLMap(fileInfo,wl,window.getChildWindow(m));
			}
		}
	}

	/**
	 * Builds a new map and leaves the given one unchanged. An alias name is kept only if at least
	 * one of its AliaObjects has the same frame name after trimming both sides. An empty input
	 * gives an empty map.
	 */
	public static Map getThisAlias(String frameName,Map alias){
		Map aliasNew = new HashMap();
		if (alias.size() != 0){
			Set remoteSet = alias.keySet();
			if (remoteSet.size() != 0){
				Iterator it = remoteSet.iterator();
				while (it.hasNext()){
					String aliaName = (String) it.next();
					Vector thisAliaValues = (Vector) alias.get(aliaName);
					Vector alialiasNew = new Vector();
					if (thisAliaValues.size() != 0){
						for (int i = 0; i < thisAliaValues.size(); i++){
							AliaObject aliaObject = (AliaObject) thisAliaValues.get(i);
							// aliaObject.getFrameName() is trimmed before the compare, so a null
							// frame name on either side throws.
							if (aliaObject.getFrameName().trim().equals(frameName.trim())) {
								alialiasNew.add(aliaObject);
							}
						}
					}
					if (alialiasNew.size() != 0){
						aliasNew.put(aliaName,alialiasNew);
					}
				}
			}
		}
		return aliasNew;		
	}
	
	/**
	 * For each alias name whose value in args is not null, every AliaObject for view "main" sets
	 * its parameter on tmpif to that value. One arg value can therefore fill several parameters.
	 * Objects for other views are skipped.
	 */
	public static void setMainArgs(TopicMainPictureInfo tmpif,Map alia,Map args) {

		if (alia.size() != 0){
			Set remoteSet = alia.keySet();
			if (remoteSet.size() != 0){
				Iterator it = remoteSet.iterator();
				while (it.hasNext()){
					String aliaName = (String) it.next();
					if (args.get(aliaName) != null){
						Vector alialias = (Vector) alia.get(aliaName);
						for (int i = 0; i<alialias.size();i++) {
							AliaObject aliaObject = (AliaObject) alialias.get(i);
							String viewName = aliaObject.getViewName();
							String paraName = aliaObject.getParaName();
							if (viewName.equals("main")){
								tmpif.setArgs(paraName, args.get(aliaName));
							}
						}
					}
				}
			}
		}
	}	
	
	/**
	 * Returns true only when args holds a value under the alias for main and MAIN_FILEINFO, and
	 * the FileInfo built from that string is not equal to finfo. A missing value counts as no
	 * change.
	 */
	public static boolean checkFileInfo(FileInfo finfo,Map args,Map alias) {
		boolean change = false;
		String aliasName = getAliasbyParaName("main",ViewParaManager.MAIN_FILEINFO,alias);
		Object obj = args.get(aliasName);
		if (obj != null){
			FileInfo newFileInfo = new  FileInfo((String)obj);
			if (!newFileInfo.equals(finfo)){
				change = true;
			}
		}
		return change;
	}
	
	/**
	 * Returns the first alias name, in the map's own iteration order, whose Vector holds an object
	 * for both the given view and the given para. Returns null when nothing matches or the map is
	 * empty.
	 */
	public static String getAliasbyParaName(String view,String para,Map alia){
		String rt = null;
		if (alia.size() != 0){
			Set remoteSet = alia.keySet();
			if (remoteSet.size() != 0){
				Iterator it = remoteSet.iterator();
				boolean find = false;
				// The find flag together with break stops both loops at the first match, so later
				// alias names are never looked at.
				while (it.hasNext() && !find){
					String aliaName = (String) it.next();
					Vector alialias = (Vector) alia.get(aliaName);
					for (int i = 0; i<alialias.size();i++) {
						AliaObject aliaObject = (AliaObject) alialias.get(i);
						String viewName = aliaObject.getViewName();
						String paraName = aliaObject.getParaName();
						if (view.equals(viewName) && para.equals(paraName)){
							rt = aliaName;
							find = true;
							break;
						}
					}
				}
			}
		}
		return rt;
	}
	
	/**
	 * Only asks whether args holds a non-null value under the alias for this view and name. The
	 * value itself is never checked or applied here.
	 */
	public static boolean checkSetProperty(String view,String name,Map args,Map alia){
		boolean check = false;
		String aliaName = getAliasbyParaName(view,name,alia);
		Object obj = args.get(aliaName);
		if (obj != null){
			check = true;
		}
		return check;
	}
	
	 public static void main(String[] args) {

	}

}
