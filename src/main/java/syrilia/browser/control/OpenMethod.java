/*
 * Loads picture files into a browser DrawPanel and turns them into live figure layers,
 * backgrounds, curve panels and script bindings. Each open overload gets a SavedFile from
 * makeSavedFile, or takes one from the caller. It copies the file's refresh and zoom settings into
 * the panel and then calls updateBaseFrame, which does the ordered setup work. makeSavedFile
 * checks the LocalSavedFile cache before it fetches bytes through DataClient, and it prepares
 * image resources for the panel. Static fields carry state from one open to the next:
 * pictureModelID, the table and images used by the periodic RefreshThread, and the flag that keeps
 * that thread running.
 */
package syrilia.browser.control;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;
import ccui.script.ScriptContextFactoryImpl;
import ccui.script.function.AbstractFuctionDescriptor;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import kd.dbmmi.dbtable.TableDataViewPanel;
import kd.dbmmi.swing.DBTable;
import kd.mmi.curvechart.graphics.CurveViewPanel;

import login.LoginCtrl;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.SpecialTagTool;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.ui.CCUIPictureContentPanel;
import syrilia.browser.view.BackgroundGisMapLay;
import syrilia.browser.view.BackgroundGoogleMapLay;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.DrawPanel;
import syrilia.debug.Debug;
import syrilia.fig.AnimatorImagePanel;
import syrilia.fig.AreaTwoDaysCurvePanel;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigCurve;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigPanel;
import syrilia.fig.ImageFile;
import syrilia.fig.RunCurveEmbeddedPanel;
import syrilia.freetag.FreeTagTool;
import syrilia.picture.PicTool;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.svg.in.gLanguage.StartGParser;
import syrilia.uniquetag.OpfTagTool;
import syrilia.util.FileInfo;
import syrilia.util.GetImage;

import support.DataClient;
import support.SystemConfig;
import support.TempDir;

import uiframework.uiDialogs.errorDialog.UIErrorDialog;

public class OpenMethod {
	/**
	 * Recomputed on every updateBaseFrame by the isTuoLiuMsg method. RefreshThread keeps looping
	 * only while this is true, so a later picture without the matching table stops the running
	 * thread.
	 */
	private static volatile boolean isTuoLiuMsg = false;
	/**
	 * Only the thread stored here keeps refreshing. Storing a new thread makes any older one fail
	 * its loop test and end.
	 */
	private static volatile RefreshThread currentRefreshThread = null;
	/**
	 * Written by every open overload before updateBaseFrame reads it. The last open decides which
	 * updateDBLinkages variant is used.
	 */
	public static String	pictureModelID	= null;
    /**
     * These images are bound by initImage by matching substrings of their image names, and
     * refreshUI later shows, hides or swaps them. They keep their old values when a new picture
     * has no matching image.
     */
    static FigImage figImageLeft = null;
    static FigImage figImageMiddle = null;
    static FigImage figImageTop = null;
    static FigImage figImagePL1 = null;
    static FigImage figImagePL2 = null;
    static FigImage figImageR_L = null;
    static FigImage figImageG_L = null;
    static FigImage figImageR_R = null;
    static FigImage figImageG_R = null;

    /**
     * Set from an embedded TableDataViewPanel while isTuoLiuMsg scans the figures. refreshUI reads
     * its selected row.
     */
    static DBTable dbTable = null;
    
	/**
	 * Loads through makeSavedFile, applies the file's layer modes and zoom, then builds the panel
	 * in updateBaseFrame. Any exception is printed, shown in an error dialog and turned into a
	 * false result.
	 */
	public static boolean open(DrawPanel drawPanel, FileInfo fileInfo, boolean shouldInsertToFIleBaseTable,String DBpictureModelID) {
		
		// The id is stored before loading because updateBaseFrame reads it to pass to
		// updateDBLinkages.
		pictureModelID = DBpictureModelID;
		
		System.out.println("open  pictureModelID="+pictureModelID);
		
		try {
			SavedFile savedFile = makeSavedFile(drawPanel, fileInfo, false);
			// A null SavedFile returns false without showing a dialog.
			if (savedFile == null) {
				return false;
			}
			
			//设置图元的更新方式
			drawPanel.getManager().getLayManager().setIsTogologyMode(savedFile.isTogologyMode());
			drawPanel.getManager().getLayManager().setFlushCycle(savedFile.getFlushCycle());
			drawPanel.getManager().getLayManager().setPicWriteDBMode(savedFile.getPwdbmode());
			drawPanel.getManager().getLayManager().setAllRefresh(savedFile.isAllRefresh());
			//设置画面缩放倍数
			drawPanel.setDispZoomFactor(savedFile.getDispZoomFactor());
			//更新系统默认的缩放级别
			if(savedFile.getDispZoomFactor()>0)
			{
			// The application's screen scale is overwritten only when the file's zoom factor is
			// positive. A zero or negative factor keeps the current scale.
			drawPanel.getBrowser().getApplicationProperty().setScreenScale(savedFile.getDispZoomFactor());
			}

			// updateBaseFrame reads drawPanel.getFileInfo(), which makeSavedFile has just set
			// because closeDummyDoc is false here.
			updateBaseFrame(drawPanel, fileInfo, savedFile);
		} catch (Exception e) {
			e.printStackTrace();

			UIErrorDialog.showDialog(
					drawPanel.getBrowser().getAncestorFrame(),
					"Exception", "打开" + fileInfo+"失败", e);
			return false;
		}
		return true;
	}
	
	
	public static boolean open(DrawPanel drawPanel, FileInfo fileInfo, boolean shouldInsertToFIleBaseTable) {
		
		// Clearing the id makes updateBaseFrame call the no-argument updateDBLinkages.
		pictureModelID = null;
		
		try {
			SavedFile savedFile = makeSavedFile(drawPanel, fileInfo, false);
			if (savedFile == null) {
				return false;
			}
			
			//设置图元的更新方式
			drawPanel.getManager().getLayManager().setIsTogologyMode(savedFile.isTogologyMode());
			drawPanel.getManager().getLayManager().setFlushCycle(savedFile.getFlushCycle());
			drawPanel.getManager().getLayManager().setPicWriteDBMode(savedFile.getPwdbmode());
			drawPanel.getManager().getLayManager().setAllRefresh(savedFile.isAllRefresh());
			//设置画面缩放倍数
			drawPanel.setDispZoomFactor(savedFile.getDispZoomFactor());
			//更新系统默认的缩放级别
			if(savedFile.getDispZoomFactor()>0)
			{
			drawPanel.getBrowser().getApplicationProperty().setScreenScale(savedFile.getDispZoomFactor());
			}

			updateBaseFrame(drawPanel, fileInfo, savedFile);
		} catch (Exception e) {
			e.printStackTrace();
			
			// When the subset name contains "interval", the error dialog is not shown, but the
			// method still returns false.
			if(!fileInfo.getSubSetName().contains("interval"))
			{
				UIErrorDialog.showDialog(
						drawPanel.getBrowser().getAncestorFrame(),
						"Exception", "打开" + fileInfo+"失败", e);
			}
			return false;
		}
		return true;
	}

	/**
	 * 读取画面文件并生成SavedFile，同时准备画面中用到的图片。
	 * 
	 * @param drawPanel
	 * @param fileInfo
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws DataFaultException
	 */
	public synchronized static SavedFile makeSavedFile(DrawPanel drawPanel, FileInfo fileInfo, boolean closeDummyDoc ) 
	               throws IOException, ClassNotFoundException, DataFaultException
	{
		SavedFile savedFile = null;
		ObjectInputStream ois = null;
		
		// The domain name is the cache key and is also used to fetch the file and its images.
		String domainName =	drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName();

		//先从本地缓存中取画面
		Object obj = LocalSavedFile.prePictureOperation(domainName, fileInfo);
		// prePictureOperation returns a Boolean on a cache miss and the cached SavedFile on a hit.
		// A hit is cloned, so the caller works on a clone and not on the object held in the cache.
		if (!(obj instanceof Boolean)) {
			savedFile = (SavedFile) ((SavedFile) obj).clone(); 
		}
		else 
		{ 
			Vector xmls = new Vector();
			try {
				byte[] byteFile = DataClient.getByteFile(domainName, fileInfo.getAbsolutePath());
				
				String storeType = fileInfo.getFileType().getStoreType();
				
				// Store types other than ".g" and ".xml" are read as a single Java-serialized
				// object.
				if(!storeType.equals(".g")&&
			     	!storeType.equals(".xml")) {
				
				
					ois = new ObjectInputStream(new ByteArrayInputStream(byteFile));
					Object temp = ois.readObject();
					xmls.add(temp);
				}else{
					// The companion name keeps the file name up to its last dot and adds ".s". For
					// example, "main.g" becomes "main.s". Only the file name is used, not the full
					// path.
					FileInfo subFileInfo = new FileInfo(fileInfo.getFileName().substring(0,
							fileInfo.getFileName().lastIndexOf(".")) + ".s");
					SAXBuilder builder = new SAXBuilder();
					if (DataClient.IsRemoteFileExist(subFileInfo) ) {
						byte[] detailFilebuf = DataClient.getByteFile(domainName, subFileInfo.getAbsolutePath());
						Document gDoc = builder.build(new ByteArrayInputStream(byteFile));
						Document sDoc = builder.build(new ByteArrayInputStream(detailFilebuf));
						// When a ".s" file exists, it is parsed and merged into the main document,
						// and the merged result is what gets converted.
						xmls.add(SpecialTagTool.mergeDocument(gDoc, sDoc));
					} else {
						xmls.add(builder.build(new ByteArrayInputStream(byteFile)));
					}
				}
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
			} catch (LocatorException e) {
				e.printStackTrace();
			} catch (ProxyFaultException e) {
				e.printStackTrace();
			}
			
			
			// The conversion path is chosen by the file-name suffix, while the read path above was
			// chosen by store type. A ".g" document is converted on a pooled offscreen panel whose
			// domain is set to match the one being opened.
			if (fileInfo.getFileName().endsWith(".g")) {
				syrilia.picture.interaction.DrawPanel fakeDrawPanelForPic = FakeDrawPanelPool.getNewFakeDrawPanelForPic();
				fakeDrawPanelForPic.getBaseFrame().getDomainManager().setDomainName(domainName);
				savedFile = StartGParser.convertToPictureSavedFile(
						fakeDrawPanelForPic, (Document) xmls.get(0), GPicParser.BROWSER);
			} 
			else if (fileInfo.getFileName().endsWith(".obj")) {
				savedFile = (SavedFile) xmls.get(0);
			}			
			else {
				savedFile = (SavedFile) xmls.get(0);
			}
			
			// The object cached here is the same one returned from this call. Later opens receive
			// clones of it.
			LocalSavedFile.savePrePicture(fileInfo, savedFile);
		}
		
		//根据正在打开的文件信息设置drawPanel中对应的信息
		if (!closeDummyDoc) {
			// When closeDummyDoc is true, the panel keeps its current FileInfo.
			drawPanel.setFileInfo(fileInfo);
		}

		// Images are prepared on both cache hits and misses, so every open refreshes the lay
		// manager's image list.
		prepareImageFiles(savedFile, drawPanel);
		
		return savedFile; 
	}
	
	/**
	 * 从本地域读取画面文件并生成SavedFile。
	 * 
	 * @param fileInfo
	 * @return 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws DataFaultException
	 */
	public synchronized static SavedFile makeSavedFile(FileInfo fileInfo, boolean closeDummyDoc ) 
		throws IOException, ClassNotFoundException, DataFaultException
	{
		SavedFile savedFile = null;
		ObjectInputStream ois = null;
		
		// 本地未连接数据库
		String domainName =	"local";

			//先从本地缓存中取画面
			Object obj = LocalSavedFile.prePictureOperation(domainName, fileInfo);
			// The cache is used the same way as in the panel variant: a Boolean means a miss,
			// anything else is a cached SavedFile that gets cloned.
			if (!(obj instanceof Boolean)) {
				savedFile = (SavedFile) ((SavedFile) obj).clone(); 
			}
			else {
				Vector xmls = new Vector();
				try {
					byte[] byteFile = DataClient.getByteFile(domainName, fileInfo.getAbsolutePath());
					
					String storeType = fileInfo.getFileType().getStoreType();
					
					if(!storeType.equals(".g")&&
				     	!storeType.equals(".xml")) {
					
					
						ois = new ObjectInputStream(new ByteArrayInputStream(byteFile));
						Object temp = ois.readObject();
						xmls.add(temp);
					}else{
						// A ".g" or ".xml" file is parsed as a single document, with no companion
						// merge.
						SAXBuilder builder = new SAXBuilder();
						xmls.add(builder.build(new ByteArrayInputStream(byteFile)));
					}
				} catch (JDOMException e) {
					e.printStackTrace();
				} catch (ServiceConnectionException e) {
					e.printStackTrace();
				} catch (LocatorException e) {
					e.printStackTrace();
				} catch (ProxyFaultException e) {
					e.printStackTrace();
				}
				
				
				if (fileInfo.getFileName().endsWith(".g")) {
					syrilia.picture.interaction.DrawPanel fakeDrawPanelForPic = FakeDrawPanelPool.getNewFakeDrawPanelForPic();
					fakeDrawPanelForPic.getBaseFrame().getDomainManager().setDomainName(domainName);
					savedFile = StartGParser.convertToPictureSavedFile(
							fakeDrawPanelForPic, (Document) xmls.get(0), GPicParser.BROWSER);
				} 
				else if (fileInfo.getFileName().endsWith(".obj")) {
					savedFile = (SavedFile) xmls.get(0);
				}			
				else {
					savedFile = (SavedFile) xmls.get(0);
				}

				// The result is cached under the given FileInfo, just as in the panel variant.
				LocalSavedFile.savePrePicture(fileInfo, savedFile);
			}
		return savedFile; 
	}
	
	
	/**
	 * Three lists run in parallel with imageFileInfos, and each index i stands for the same image
	 * name in all of them. A failed entry is stored as null to keep that alignment. Images are
	 * waited on through a MediaTracker and then checked through the panel. When imageFileInfos is
	 * null, the lay manager's image list is left as it was.
	 */
	private static void prepareImageFiles(SavedFile savedFile, DrawPanel drawPanel) {
		//取出SavedFile中存放的所有的图片文件名
		ArrayList imageFileInfos = savedFile.getImageFileInfos();

        // Only images that survive loading go into this list, so its indices can differ from
        // imageFileInfos.
        ArrayList imageFileArrayList = new ArrayList();
        ArrayList imageByteArrayList = new ArrayList();
        ArrayList imageArrayList = new ArrayList();

		if (imageFileInfos != null) {
			//生成所需的数据结构
			GetImage getImage = null;
			
			//获取所有的图片并且放入各个list
			for (int i = 0; i < imageFileInfos.size(); i++) {
				try {
					getImage = null;
					
					getImage = new GetImage(
							drawPanel.getBrowser()
					.getBrowserBaseFrame().getDomainManager()
					.getDomainName(), (String)imageFileInfos.get(i));
				} catch (Exception e) {
					// Null placeholders keep later index lookups into imageFileInfos correct.
					imageByteArrayList.add(null);
					imageArrayList.add(null);
					continue;
				}
				
				imageByteArrayList.add(getImage.getImageBytes());
				imageArrayList.add(getImage.getImage());
			}
			
			//开始用MediaTracker做记录
			//主要利用它的waitForID
			MediaTracker tracker = new MediaTracker(drawPanel);
			
			try {
				// 启动跟踪
				for (int i = 0; i < imageArrayList.size(); i++) {
					if (imageArrayList.get(i) == null) {
						continue;
					}
					// The tracker id is the list index, so waitForID(i, ...) waits for this image
					// alone.
					tracker.addImage((Image) imageArrayList.get(i), i);
					
					int tryTimes = 0;
					
					// Each wait lasts up to 5000 ms. On a timeout, the image is rebuilt from its
					// stored bytes and tried again. Trace: the first wait times out, the image is
					// rebuilt and tryTimes becomes 1; the second wait times out, the image is
					// rebuilt again and tryTimes becomes 2, which ends the loop. That allows at
					// most two waits, about 10 seconds per image.
					while (tryTimes < 2) {
						if (tracker.waitForID(i, 5000)) {							
							break;
						} else {							
							tracker.removeImage((Image) imageArrayList.get(i));
							Image tempImage = Toolkit.getDefaultToolkit()
									.createImage((byte[]) imageByteArrayList.get(i));
							imageArrayList.set(i, tempImage);
							tracker.addImage(tempImage, i);		
							
							tryTimes ++;
						}
					}
					// The image is removed from the tracker whether or not it loaded, so the
					// tracker is empty afterwards.
					tracker.removeImage((Image) imageArrayList.get(i));
					
					// tryTimes reaches 2 only when both waits timed out. The image is then
					// dropped.
					if (tryTimes == 2) {
						imageArrayList.set(i, null);
					}
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//将记录结果和图片名连接起来.
			for (int i = 0; i < imageArrayList.size(); i++) {
				if (imageArrayList.get(i) == null) {
					continue;
				}
				Image image = (Image)imageArrayList.get(i);
				// The ImageFile pairs the name with the image and acts as the observer passed to
				// prepareImage and checkImage.
				ImageFile imageFile = new ImageFile((String)imageFileInfos.get(i), image);
				drawPanel.prepareImage(image, imageFile);
				int tryTimes = 0;
				// 这个方法用于取得图像的装载情况和属性，它的定义如下：
				// public int checkImage(Image image, int width, int height,
				//                      ImageObserver observer)
				// ImageObserver.ABORT    图像终止加载
				// ImageObserver.ALLBITS    图像已加载完毕，所需的所有像素均可得到
				// ImageObserver.ERROR    图像加载时出现错误
				// ImageObserver.FRAMEBITS    已经加载好一幅完整的帧，有些图片由几个帧组成
				// ImageObserver.HEIGHT    已经得到图片的全部高度
				// ImageObserver.PROPERTIES    已经得到一些属性
				// ImageObserver.SOMEBITS    已得到了部分图片数据
				// ImageObserver.WIDTH    已经得到图片的全部宽度
				// 根据目前已经加载的图片的像素数据，返回值为这些常量的“位或（|）”数。
				// 由返回值，我们还可以判断图片加载的状况
				// 等待2次后不再等待图片加载
				while ((drawPanel.checkImage(image, imageFile) & (ImageObserver.ALLBITS | ImageObserver.FRAMEBITS)) == 0) {
					// Because the limit is 2, the loop sleeps at most once, for 10 ms. The image
					// is added below whether or not all its bits have arrived.
					tryTimes ++;
					if (tryTimes >= 2) {
						
						break;
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				imageFileArrayList.add(imageFile);
			}
			// This replaces the lay manager's image list with the images that loaded in this call.
			drawPanel.getManager().getLayManager().setImageFiles(imageFileArrayList);

		}
	}

	/**
	 * 根据SavedFile中的内容设置绘图面板。
	 * 
	 * @param drawPanel
	 * @param fileInfo
	 * @param savedFile
	 */
	private static void updateBaseFrame(DrawPanel drawPanel, FileInfo fileInfo, SavedFile savedFile) {
		
		//将分组去掉
		removeFigBayGroup(savedFile);
		
		//处理FileProperty
		drawPanel.setFileProperty(savedFile.getFileProperty());

		//设置编辑模型
		try {
    		// The edit context is cloned, and each data descriptor is bound to this panel's script
    		// context and registered as a script variable under its name.
    		if (savedFile.getEditContext() != null) {
    			CCUIEditingContext dc = (CCUIEditingContext)savedFile.getEditContext().clone();
    			if(dc!=null){
	    			//放入脚本解释器中
	    			{
	    				Vector v = dc.getDataDescriptors();
	    				for(int i=0;i<v.size();i++){
	    					AbstractDataDescriptor d = (AbstractDataDescriptor)v.get(i);
	    					
	    					//放入当前脚本框架
	    					d.setScriptContext(drawPanel.getManager().getScriptContext());
	    					drawPanel.getManager().getScriptContext().setVariable(d.getName(), d);
	    				}
	    			}
	    		}
	    		
	    		//设置编辑模型
	    		drawPanel.getManager().setEditContext(dc);
    		}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		//背景色还得再处理
		drawPanel.setBackground(BackgroundLay.getBackgroundColor(drawPanel));

		// A "geo" subset gets a map background. BackgroundGisMapLay is used only when the file
		// property asks for a GIS background and not for the other map background. Every other
		// "geo" case, including a null file property, uses the first map layer class. Any other
		// subset gets a plain BackgroundLay.
		BackgroundLay backgroundLay = null;
		// The subset comes from the panel's FileInfo. The open overload that takes a SavedFile
		// does not set it, so the panel's earlier FileInfo is used there.
		String subSetName = drawPanel.getFileInfo().getSubSetName();
		if (subSetName!=null &&subSetName.equals("geo")) {
			if(drawPanel.getFileProperty()!=null&&(drawPanel.getFileProperty().isGoogleBackground()))
			{
				backgroundLay = new BackgroundGoogleMapLay(drawPanel);
			}
			else
			{
				if(drawPanel.getFileProperty()!=null&&(drawPanel.getFileProperty().isGisBackground()))
				{
					backgroundLay = new BackgroundGisMapLay(drawPanel);
				}
				else
				{
					backgroundLay = new BackgroundGoogleMapLay(drawPanel);
				}
			}
		} else {
			backgroundLay = new BackgroundLay(drawPanel);
		}
		//设置背景.
		drawPanel.getManager().getRedrawManager().setBackgroundLay(backgroundLay);
				
		LayManager layManager = drawPanel.getManager().getLayManager();

		// Bookmarks and layers are installed before the backup copies are made, and the current
		// layer is chosen after that.
		layManager.setBookMarks(savedFile.getBookmarks());

		//将所有的图层设置进去
		layManager.setFigLays(savedFile.getFigLays());

		// Each FigLay is cloned so the lay manager keeps a separate snapshot beside the live
		// layers.
		ArrayList backupFigLays = new ArrayList();
		for(int i = 0; i < savedFile.getFigLays().size(); i++) {
			backupFigLays.add(((FigLay)(savedFile.getFigLays().get(i)).clone()));
		}
		layManager.setBackupFigLays(backupFigLays);

		layManager.setCurrentFigLay(savedFile.getCurrentFigLayNumber());

		//更新与文件有直接关系的元素属性
		layManager.updateAllFigPrimitive();

		//刷新图元组的图元
		layManager.updateAllFigMeta();
		
		//打开画面文件后，隐藏所有动态文本框
		FigDTextbox txt = null;
		// All dynamic text boxes start hidden after an open.
		ArrayList figs = layManager.getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Object fig = figs.get(i);
			if (fig instanceof FigDTextbox) {
				txt = (FigDTextbox) fig;
				txt.setVisible(false);
			}
		}
		//更新画面中所有与数据库有链接关系的图元数据
		if(pictureModelID!=null)
		{
			// The model id set by the three-argument open selects the id-specific linkage update.
			// Otherwise the default update runs.
			layManager.updateDBLinkages(pictureModelID);
		}
		else
		{
			layManager.updateDBLinkages();
		}
		
		// Five seconds after the open, tag refresh and tag creation run on a separate thread, not
		// on the calling thread. Substation panels skip the tag refresh but still get their
		// forwarding tags created.
		new Thread() 
		{
			public void run() 
			{
				try {
					sleep(5 * 1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// 子站不刷新图面节点
				if (!drawPanel.isSubStation()) {
					//刷新图面所有节点.
					FreeTagTool.refreshPicAllTagPrim(drawPanel);
				}
				// 生成图面的所有自定义转发标签.
				OpfTagTool.createPicAllTag(drawPanel, null, drawPanel.getFileInfo().getFileType());

			}
		}.start();
		
		
		// The history-data SQL is built once the figures and their database links are in place.
		drawPanel.getManager().buildHistoryDataSql();

		Class figCurveClass= null;
		try
		{
			figCurveClass = Class.forName("syrilia.fig.FigCurve");
		}
		catch (ClassNotFoundException e) {
			System.out.println("syrilia.fig.FigCurve not found");
			e.printStackTrace();
		}
		

		// The figure list is read again after the updates above. Only the last FigPanel found is
		// kept, and it decides how curve arguments are obtained.
		figs = layManager.getAllFigs();
		FigPanel figPanel = null;
		for (int i = 0; i < figs.size(); i++) {
			Object fig = figs.get(i);
			if (fig instanceof FigPanel) {
				figPanel = (FigPanel) fig;
			}
		}

		for (int i = 0; i < figs.size(); i++) {
			Object fig = figs.get(i);
			// Each FigCurve gets a CurveViewPanel, created by reflection, sized and placed in
			// screen pixels and added to the draw panel as a child component.
			if (figCurveClass.isInstance(fig))
			{
				FigCurve curveFig = (FigCurve) fig;
				String curve = curveFig.getName();
				float scale = curveFig.getZoomScale();
				BrowserProperty applicationProperty = drawPanel.getBrowser().getApplicationProperty();
				float screenScale = applicationProperty.getScreenScale();	
				float widthScale = applicationProperty.getWidthScale();	
				float highScale = applicationProperty.getHighScale();	
				// The effective scale is the figure zoom times the axis scale times the screen
				// scale. For example, zoom 1.0, width scale 1.2 and screen scale 1.5 give 1.8. A
				// 100-wide figure centred at x=200 then becomes 180 pixels wide at
				// x=(200-50)*1.8=270.
				widthScale = scale * widthScale * screenScale;
				highScale = scale * highScale * screenScale;
				
				float w = curveFig.getW() * widthScale;
				float h = curveFig.getH() * highScale;
				float x = (curveFig.getCenterX() - curveFig.getW()/2) * widthScale;
				float y = (curveFig.getCenterY() - curveFig.getH()/2) * highScale;

				Vector args = drawPanel.getBrowser().getArgs();
				try {
					Class runCurveViewPanelClass = Class.forName("kd.mmi.curvechart.graphics.CurveViewPanel");
					CurveViewPanel runCurveViewPanel = (CurveViewPanel) runCurveViewPanelClass.newInstance();
					
					runCurveViewPanel.setSize(new Dimension((int) w, (int) h));
					runCurveViewPanel.setImageSize((int) w, (int) h);
					runCurveViewPanel.setLocation((int) x, (int) y);
					runCurveViewPanel.setZoomScale(scale);
					runCurveViewPanel.setBrowserViewport(drawPanel.getBrowser().getDrawScrollPane().getViewport());
					curveFig.setCurveViewPanel(runCurveViewPanel);
					drawPanel.add(runCurveViewPanel);
					
					String domainName = drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName();
					
					// A RunCurveEmbeddedPanel supplies date-based arguments and the browser's
					// auto-scale type. An AreaTwoDaysCurvePanel supplies date arguments with scale
					// type 1. If either returns null arguments, no curve is shown. With no such
					// panel, the browser arguments are used through showCurveView.
					if (figPanel != null && figPanel.getEmbeddablepanel() instanceof RunCurveEmbeddedPanel)
					{
						RunCurveEmbeddedPanel dtPanel = (RunCurveEmbeddedPanel) figPanel.getEmbeddablepanel();
						Vector args1 = dtPanel.getArgs(dtPanel.getDate());

						if (args1 != null)
							runCurveViewPanel.showRunCurveView(domainName, curve, args1,
									drawPanel.getBrowser().getAutoScaleType(), curveFig.isSwitchApp());
					}
					else if (figPanel != null && figPanel.getEmbeddablepanel() instanceof AreaTwoDaysCurvePanel)
					{
						AreaTwoDaysCurvePanel dtPanel = (AreaTwoDaysCurvePanel) figPanel.getEmbeddablepanel();
						Vector args1 = dtPanel.getArgs(dtPanel.getDate());

						if (args1 != null)
							runCurveViewPanel.showRunCurveView(domainName, curve, args1,
									1, curveFig.isSwitchApp());
					}else{
							runCurveViewPanel.showCurveView(domainName, curve, args, 1, curveFig.isSwitchApp());					
					}
					
					// A non-opaque panel lets the picture behind it show through.
					runCurveViewPanel.setOpaque(false);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		//更新所有GIF图片图元的值
		layManager.updateAllImage();

		//更新所有选择题属性
		drawPanel.getManager().getCheckManager().updateCheckFigs();

		//与报表相关使用.
		if (drawPanel.getBrowser() != null) {
			// The report timer is stopped on every open and restarted only for report files, so
			// the previous picture's report updates do not continue.
			drawPanel.getBrowser().stopReportUpdateTimer();
			
			if(fileInfo.isReportFile()){
				   drawPanel.getBrowser().getDrawPanel().getManager().getLayManager().setReportData(savedFile.getReportData());
				   drawPanel.getBrowser().startReportUpdateTimer();
			}
		}
		
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig subFig = (Fig) allFigs.get(i);
			//设置图元的外部链接
			subFig.setOuterLink(drawPanel);
			// Here the subset comes from the fileInfo parameter, not from the panel. Every figure
			// on a "geo" picture is flagged as lying on a map.
			String sub = fileInfo.getSubSetName();
			if (sub != null && sub.equals("geo")) {
				subFig.setIsFigOnMap((byte)1);
			}
		}
		//重新设置图元组的精度；
		PicTool.totalPrecisionFormat(drawPanel);
		
		//设置所有图元的面积
		layManager.updateFigArea(drawPanel.getBrowser().getArgs());

		//在此更新信息提示
		layManager.updateAllFigsInformer(drawPanel);
				
		//设置几何意义未设定的地理图图元为不随背景变换尺寸.
		layManager.updateAllGeoConstantSizeFigs();		
		
		// The flag is reset before detection. If the matching table is found, the images are bound
		// and a new RefreshThread replaces any earlier one.
		isTuoLiuMsg = false;
		if(isTuoLiuMsg(drawPanel)){
			initImage(drawPanel);
			OpenMethod.start(drawPanel);
		}
	}

	
	/**
	 * 刷新画面图片
	 *
	 */
	public static void updateImage(DrawPanel drawPanel){

		// Walks the sub-layers of every FigIcon and reloads each FigImage from the current domain.
		// An observer is created only for images that have none yet.
		Iterator layIt,primitiveIt ;
		syrilia.primitive.interaction.FigLay lay;

		//获取每个FigIcon的所有子図层.
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<allFigs.size();i++){
			Fig fig = (Fig)allFigs.get(i);
			if(fig instanceof FigIcon){
				layIt = ((FigIcon)fig).getFigLays().iterator();
				
				//获取某一個子図層.
				while(layIt.hasNext()){
					lay = (syrilia.primitive.interaction.FigLay)layIt.next();	
					
					//获取某一图层的所有图元.
					for (primitiveIt = lay.getAllFigs().iterator(); primitiveIt.hasNext();) {
						Fig primitive = (Fig) primitiveIt.next();
						
						//在图元中获取图片名字.
						if(primitive instanceof FigImage){
							FigImage figImage = (FigImage)primitive;
							GetImage getImage = new GetImage(drawPanel.getBrowser()
							.getBrowserBaseFrame().getDomainManager().getDomainName(), figImage.getImageName());
							Image image = getImage.getImage();
							figImage.setImage(image);
							//将缓存中的值放入到图片中
							if(figImage.getObserver()==null){
								ImageFile imageFile = new ImageFile(figImage.getImageName(), image);
								figImage.setObserver(imageFile);
							}
						}
					}
				}	
			}
		}
	
    } 
	/**
	 * The thread is stored before it starts, so its loop test already passes on its first check.
	 */
	public static void start(DrawPanel drawPanel){
        RefreshThread refreshThread = new RefreshThread(drawPanel);
        currentRefreshThread = refreshThread;
        refreshThread.start();
    }
	/**
	 * Every 1500 ms, the thread posts refreshUI to the Swing event thread. The runnable checks the
	 * flag and the current thread again, because either may have changed between posting and
	 * running. An interrupt ends the loop.
	 */
	static class RefreshThread extends Thread{
		 DrawPanel drawPanel =null;
			public RefreshThread(DrawPanel drawPanel){
				this.drawPanel=drawPanel;
			}
		public void run(){
			while (isTuoLiuMsg && currentRefreshThread == this) {
				try {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (isTuoLiuMsg && currentRefreshThread == RefreshThread.this) {
								refreshUI(drawPanel);
							}
						}
					});
					sleep(1500);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
	/**
	 * Scans for a FigPanel whose embedded table viewer shows the named table file and stops at the
	 * first match. dbTable is overwritten for every table panel it meets, so after a scan with no
	 * match it holds the last table seen. The first row is selected so that refreshUI has a row to
	 * read.
	 */
	private static boolean isTuoLiuMsg(DrawPanel drawPanel){
		isTuoLiuMsg = false;
		ArrayList allFigs = drawPanel.getManager().getLayManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig e = (Fig) allFigs.get(i);
			if(e instanceof FigPanel){
				FigPanel fp = (FigPanel)e;
				Object obj = fp.getEmbeddablepanel();	
				if(obj instanceof TableDataViewPanel){
					TableDataViewPanel dtPanel =(TableDataViewPanel) obj;
					dbTable = dtPanel.getDbTableViewer().getDBTable();
					dtPanel.getDbTableViewer().setApp(drawPanel.getBrowser().getCurrentApp());
					String dataFileName = dtPanel.getTableFileName();
					if(dataFileName!=null&&dataFileName.equals("环保信息监视_58000100")){
						isTuoLiuMsg = true;
						if (dbTable != null && dbTable.getRowCount() > 0)dbTable.setRowSelectionInterval(0, 0);
						break;
					}
				}
			}
		}
		return isTuoLiuMsg;
	}
	/**
	 * The substring tests run in order and the first match wins, so a name containing more than
	 * one pattern binds to the earliest one. For example, "P1_L_x.gif" matches "L_" and becomes
	 * the left image. P1, P2, R_L and R_R start hidden, while G_L and G_R start shown.
	 */
	public static void initImage(DrawPanel drawPanel){
		ArrayList allFigs = drawPanel.getManager().getLayManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig e = (Fig) allFigs.get(i);
			if (e instanceof FigImage) {
				FigImage figImage = (FigImage) e;
				if (figImage.getImageName().indexOf("L_") >= 0) {
					figImageLeft = figImage;
				} else if (figImage.getImageName().indexOf("M_") >= 0) {
					figImageMiddle = figImage;
				} else if (figImage.getImageName().indexOf("T_") >= 0) {
					figImageTop = figImage;
				} else if (figImage.getImageName().indexOf("P1_") >= 0) {
					figImagePL1 = figImage;
					figImagePL1.setVisible(false);
				} else if (figImage.getImageName().indexOf("P2_") >= 0) {
					figImagePL2 = figImage;
					figImagePL2.setVisible(false);
				} else if (figImage.getImageName().indexOf("R_L") >= 0) {
					figImageR_L = figImage;
					figImageR_L.setVisible(false);
				} else if (figImage.getImageName().indexOf("G_L") >= 0) {
					figImageG_L = figImage;
					figImageG_L.setVisible(true);
				} else if (figImage.getImageName().indexOf("R_R") >= 0) {
					figImageR_R = figImage;
					figImageR_R.setVisible(false);
				} else if (figImage.getImageName().indexOf("G_R") >= 0) {
					figImageG_R = figImage;
					figImageG_R.setVisible(true);
				}
			}
		}
	}
	public static void refreshUI(final DrawPanel drawPanel){
		
		// With no selected row, nothing is refreshed. Columns 2 to 6 of the selected row are
		// parsed as doubles.
		int currentRow = dbTable.getSelectedRow();
		if (currentRow < 0)return;

		double QI = Double.parseDouble(dbTable.getValueAt(currentRow, 2).toString());
		double QII = Double.parseDouble(dbTable.getValueAt(currentRow, 3).toString());
		double dongliang = Double.parseDouble(dbTable.getValueAt(currentRow, 4).toString());
		double zhuanliang = Double.parseDouble(dbTable.getValueAt(currentRow, 5).toString());
		double wendu = Double.parseDouble(dbTable.getValueAt(currentRow, 6).toString());

		// Each indicator pair follows one value: when QI is zero, R_L shows and G_L hides, and QII
		// drives R_R and G_R the same way.
		if (QI == 0)figImageR_L.setVisible(true);
		else figImageR_L.setVisible(false);
		
		if (QI == 0)figImageG_L.setVisible(false);
		else figImageG_L.setVisible(true);
		
		if (QII == 0)figImageG_R.setVisible(false);
		else figImageG_R.setVisible(true);
		
		if (QII == 0)figImageR_R.setVisible(true);
		else figImageR_R.setVisible(false);
		
		// There are three cases. QI zero hides all the animations. QII zero, with QI nonzero,
		// shows fixed P1, P2 and top animations. Otherwise the left, middle and top animations get
		// names graded from the other three columns.
		if (QI == 0) {
			changeGIFFile(figImageLeft, false, "", drawPanel);
			changeGIFFile(figImageMiddle, false, "", drawPanel);
			changeGIFFile(figImageTop, false, "", drawPanel);
			changeGIFFile(figImagePL1, false, "", drawPanel);
			changeGIFFile(figImagePL2, false, "", drawPanel);
		} else if (QII == 0) {
			changeGIFFile(figImageLeft, false, "", drawPanel);
			changeGIFFile(figImageMiddle, false, "", drawPanel);
			String gifName = "2V_3Q.gif";
			changeGIFFile(figImagePL1, true, "P1_"+gifName, drawPanel);
			changeGIFFile(figImagePL2, true, "P2_"+gifName, drawPanel);
			changeGIFFile(figImageTop, true, "T_2V_3Q_panglu.gif", drawPanel);
		} else {
			String GIFFileName = "";
			int voltage = 0;
			int amp = 0;
			String wet = null;
			// Each value is graded by strict less-than bounds. For example, dongliang 750 gives 2,
			// zhuanliang 1600 gives 4 and wendu 90 gives "middling", producing
			// "2V_4Q_middling.gif". A value of exactly 500 falls into grade 2.
			if(dongliang < 500){
				voltage =1;
			}else if(dongliang < 1000){
				voltage =2;
			}else if(dongliang < 1500){
				voltage =3;
			}else{
				voltage =4;
			}
			
			if(zhuanliang < 500){
				amp = 1;
			}else if(zhuanliang < 1000){
				amp = 2;
			}else if(zhuanliang < 1500){
				amp = 3;
			}else{
				amp = 4;
			}
			
			if(wendu < 50){
				wet = "out";
			}else if(wendu<80){
				wet = "low";
			}else if(wendu<120){
				wet = "middling";
			}else{
				wet = "baddly";
			}
			// The leading "" makes every + a string concatenation. Without it, voltage + 'V' would
			// add the character's code to the int.
			GIFFileName = "" + voltage + 'V' + '_' + amp + 'Q' + '_' + wet + ".gif";
			changeGIFFile(figImagePL1, false, "", drawPanel);
			changeGIFFile(figImagePL2, false, "", drawPanel);
			changeGIFFile(figImageLeft, true, "L_" + GIFFileName, drawPanel);
			changeGIFFile(figImageMiddle, true, "M_"+GIFFileName, drawPanel);
			changeGIFFile(figImageTop, true, "T_" + GIFFileName, drawPanel);

		}

		// The redraw is posted as a separate event, so it runs after the current one has finished
		// updating the images.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				drawPanel.getManager().updateScreenScale();
				drawPanel.getManager().getRedrawManager().redrawViewBuffer();
				drawPanel.repaint();
			}
		});

	}
	public static void changeGIFFile(FigImage figImage, boolean isVisible,
			String fileName, DrawPanel drawPanel) {
		// Hiding only touches figures that are visible. Showing swaps the animation only when the
		// name changes and an animator panel exists, and the old panel's bounds are copied onto
		// the new one.
		if (!isVisible) {
			if (figImage.isVisible()) {
				figImage.setVisible(false);
			}
		} else {
			if (fileName != null && !figImage.getImageName().equals(fileName) &&
				figImage.getAnimatorImgPanel() != null) {
				JPanel tip = figImage.getAnimatorImgPanel();
				figImage.getAnimatorImgPanel().destroy();
				figImage.setImageName(drawPanel.getDomainName(), fileName);
				drawPanel.remove(figImage.getAnimatorImgPanel());
				AnimatorImagePanel.addDynamicImagePanel(drawPanel,
						figImage, null);			
				if (figImage.getAnimatorImgPanel() != null) {				
					figImage.getAnimatorImgPanel().setBounds(tip.getBounds());
				}
			}
			if (!figImage.isVisible()) {
				figImage.setVisible(true);
			}
		}
	}
	/**
	 * 判断客户端是否有打开图面的权限
	 * @param fileInfo
	 * @return
	 */
	public static boolean hasOpenPicPerm( FileInfo fileInfo ) {
		// The debug permission flag skips the logged-in user's check.
		boolean canOpenFile = Debug.DEBUG_Browser_Permission;
		if(!canOpenFile){
			canOpenFile = LoginCtrl.getInstance().getLoginMMIUser().canOpenFile(fileInfo.getAbsolutePath());
		}
		return canOpenFile;
	}

	/**
	 * 将分组去掉
	 * @param savedFile
	 */
	private static void removeFigBayGroup(SavedFile savedFile) {
		//将分组去掉
		ArrayList figLays = savedFile.getFigLays();
		Hashtable indexFigs = null;
		// Each FigBay in a flat is replaced in place by its member figures. For example, [a,
		// Bay{b,c}, d] becomes [a, b, c, d]. Only one level is opened.
		for (int i=0; i<figLays.size(); i++){
			FigLay figLay = (FigLay)figLays.get(i);
			
			//去掉Flat中的分组
			ArrayList flats = figLay.getFlats();
			for (int j=0; j<flats.size(); j++){
				Flat flat = (Flat)flats.get(j);
				ArrayList totalFigs = new ArrayList();
				ArrayList figs = flat.getFigs();
				for (int k=0; k<figs.size(); k++){
					Fig fig = (Fig)figs.get(k);
					if (fig instanceof FigBay){
						totalFigs.addAll(((FigBay)fig).getBayFigs());
					} else {
						totalFigs.add(fig);
					}
				}
				flat.setFigs(totalFigs);
			}
			
			//去掉IndexFigs中的分组
			Hashtable tempFigs = new Hashtable();
			// The index is rebuilt with the bay's id dropped and each member keyed by its own id.
			// Each member records the bay's name through setBayOwnName.
			indexFigs = figLay.getIndexFigs();
			Enumeration enumFigs = indexFigs.keys(); 
			while(enumFigs.hasMoreElements()){ 
				Long figId = (Long)enumFigs.nextElement();
				Fig fig = (Fig)indexFigs.get(figId);
				if (fig instanceof FigBay){
					FigBay figBay = (FigBay)fig;
					ArrayList bayFigs = figBay.getBayFigs();
					for (int j=0; j<bayFigs.size(); j++){
						Fig f = (Fig)bayFigs.get(j);
						tempFigs.put(new Long(f.getId()), f);
						f.setBayOwnName(figBay.getFigName());
					}
				} else {
					tempFigs.put(figId, fig);
				}
			}
			figLay.setIndexFigs(tempFigs);

		}
		return;	
	}
	
	public static CCUIPictureContentPanel openInDialog(DrawPanel drawPanel,
			final String componentId, final String appType, 
			final String graphicFullPath, boolean showTitleDlg ) {
		// The default title joins the component id, app type and path with spaces.
		return openInDialog(drawPanel, componentId, appType, 
				graphicFullPath, showTitleDlg, 
				componentId+" " + appType +" " +  graphicFullPath);
	}
	
	public static CCUIPictureContentPanel openInDialog(DrawPanel drawPanel,
			final String componentId, final String appType, 
			final String graphicFullPath, boolean showTitleDlg,
			String title ) {
		SavedFile savedFile = null;
		ObjectInputStream ois = null;
		// The picture is read directly as a serialized SavedFile. There is no cache, no ".g"
		// conversion and no image preparation.
		FileInfo fileInfo = new FileInfo(graphicFullPath);
		try {
			if(!hasOpenPicPerm(fileInfo)){
				System.err.println("对不起，您没有打开此画面的权限。");
				return null;
			}
			
			byte[] imageObj = null;
			
			//直接从数据库取文件,文件是以byte数组的形式存储
			try {
				imageObj = DataClient.getByteFile(fileInfo.getAbsolutePath());
			
				ois = new ObjectInputStream(new ByteArrayInputStream(imageObj));

				savedFile = (SavedFile) ois.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(drawPanel, 
					"对不起，打不开画面。\r\n请找管理员解决。", "错误", JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		if(ois!=null)
		{
			try {
				ois.close();
			} catch (IOException e) {}
		}

		if(savedFile!=null)
		{
			CCUIPictureContentPanel contentPane = null;
			JDialog pictureDlg = null;
			try {
				if(savedFile.getEditContext()==null)
					return null;
				// A missing edit context returns null, so no dialog opens.
				CCUIEditingContext dc = (CCUIEditingContext)(savedFile.getEditContext()).clone();

				//放入脚本解释器中
				ScriptContext scriptContext = ScriptContextFactoryImpl.getInstance().createScriptContext();
				// The new script context is a child of the panel's context when there is one,
				// otherwise of the browser's context.
				if( drawPanel!=null && drawPanel.getManager().getScriptContext()!=null)
					scriptContext.setParent(drawPanel.getManager().getScriptContext());
				else if( drawPanel!=null && drawPanel.getBrowser().getScriptContext()!=null)
					scriptContext.setParent(drawPanel.getBrowser().getScriptContext());
				if(dc==null)
					return null;
				
				Vector v = dc.getDataDescriptors();
				for(int i=0;i<v.size();i++){
					AbstractDataDescriptor d = (AbstractDataDescriptor)v.get(i);
					
					//放入当前脚本框架
					d.setScriptContext(scriptContext);
					scriptContext.setVariable(d.getName(), d);
				}

				Vector functionVector = dc.getScriptFunctions();
				if(functionVector!=null){
					for (int i = 0; i < functionVector.size(); i++) {
						AbstractFuctionDescriptor descriptor = (AbstractFuctionDescriptor)functionVector.get(i);
						String functionStr = descriptor.generateScript();
						// Only non-empty functions whose language matches the context are
						// evaluated. Evaluation errors are ignored, so one failing function does
						// not stop the rest.
						if(functionStr!=null && functionStr.length()>0 &&
								descriptor.getLanguageType().equals(scriptContext.getScriptType())){
							try {
								scriptContext.eval(functionStr);
							} catch (Exception e) {}

						}
					}
				}
				
				

				//创建ComponentPanel
		        contentPane = new CCUIPictureContentPanel(scriptContext, dc, savedFile );
				// The content panel is registered as a script variable before initialize runs.
				scriptContext.setVariable("pictureContentPanel",contentPane);

				contentPane.initialize();
				
				//构造pictureDlg
				if(drawPanel!=null)
					pictureDlg = new JDialog(drawPanel.getBrowser().getAncestorFrame());
				else 
					pictureDlg=new JDialog();
				// When showTitleDlg is true the dialog is modal, so setVisible blocks until it
				// closes.
				pictureDlg.setModal(showTitleDlg);
				pictureDlg.setTitle(title );
				pictureDlg.setContentPane(contentPane);
	
				class CCUIPictureDialogAdapter extends WindowAdapter{
					
					CCUIPictureContentPanel pictureContentPanel;
					public CCUIPictureDialogAdapter(CCUIPictureContentPanel p){
						this.pictureContentPanel = p;
					}
					public void windowClosing(WindowEvent e){
						if(pictureContentPanel!=null){
							// Closing the window stops the panel's data fetching.
							pictureContentPanel.getGetFigSwingData().stopGetData();
						}
						super.windowClosing(e);
					}
				}
				pictureDlg.addWindowListener(new CCUIPictureDialogAdapter(contentPane));

				pictureDlg.pack();
				
				if(drawPanel!=null)
					pictureDlg.setLocationRelativeTo(drawPanel.getBrowser().getAncestorFrame());
				
				pictureDlg.setVisible(true);
				return contentPane;
			} catch (CloneNotSupportedException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Writes the bytes under TempDir.SUBG_ROOT only when Substation.properties sets savefile to
	 * "1". A missing file or property writes nothing. Write errors are printed, and the stream is
	 * always closed.
	 */
	public static void saveSubstationG(byte[] g, String filename){
		Properties pro = SystemConfig.getConfigFileProperties("Substation.properties");
		if(pro!=null){
			String config = pro.getProperty("savefile");
			if(config!=null){
				if(config.equals("1")){
					String file = TempDir.SUBG_ROOT +filename;
					File tempfile = new File(file);
					try (FileOutputStream fos = new FileOutputStream(tempfile)) {
						fos.write(g);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Uses a SavedFile the caller has already loaded, so neither the panel's FileInfo nor its
	 * image list is updated here. Otherwise it follows the same steps and failure handling as the
	 * other overloads.
	 */
	public static boolean open(DrawPanel drawPanel, FileInfo fileInfo,
			boolean shouldInsertToFIleBaseTable, SavedFile savedFile) {
		
		pictureModelID = null;
		
		try {
			if (savedFile == null) {  //如果没有savedFile数据，说明文件没有读取成功
				return false;
			}
			
			//设置图元的更新方式
			drawPanel.getManager().getLayManager().setIsTogologyMode(savedFile.isTogologyMode());
			drawPanel.getManager().getLayManager().setFlushCycle(savedFile.getFlushCycle());
			drawPanel.getManager().getLayManager().setPicWriteDBMode(savedFile.getPwdbmode());
			drawPanel.getManager().getLayManager().setAllRefresh(savedFile.isAllRefresh());
			//设置画面缩放倍数
			drawPanel.setDispZoomFactor(savedFile.getDispZoomFactor());
			//更新系统默认的缩放级别
			if(savedFile.getDispZoomFactor()>0)
			{
			drawPanel.getBrowser().getApplicationProperty().setScreenScale(savedFile.getDispZoomFactor());
			}

			updateBaseFrame(drawPanel, fileInfo, savedFile);
		} catch (Exception e) {
			e.printStackTrace();

			UIErrorDialog.showDialog(
					drawPanel.getBrowser().getAncestorFrame(),
					"Exception", "打开" + fileInfo+"失败", e);
			return false;
		}
		return true;
	}
}
