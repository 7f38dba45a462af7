/*
 * Converts a drawing panel's picture into a serialized SavedFile, uploads it to the data server,
 * and loads a SavedFile back into a panel. save and saveAs first clear the figures' checking flags
 * and, outside bay-select mode, realign bays. They then write one object into the tempFile folder
 * of the system working directory, check the written file with SavedFileTool, upload it through
 * DataClient.saveFile, and reset undo state once the upload succeeds. makeSavedFile gathers the
 * panel's layers, edit context and script functions, pruning the panel's script map as it goes;
 * saveAs repeats that assembly inline. loadSavedFile runs the reverse path: it loads images,
 * installs layers, re-links figures, connectors and ports to the panel, and redraws.
 */
package syrilia.filemanager.converter;

import ccui.script.function.EventFuctionDescriptor;
import ccui.swing.event.TransferMouseListener;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import modelmaintain.DbModelDialog;

import syrilia.ApplicationProperty;
import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigSwing;
import syrilia.fig.ImageFile;
import syrilia.filemanager.FileType;
import syrilia.picture.AppTool;
import syrilia.picture.BaseFrame;
import syrilia.picture.EditToolBar;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.SaveDBlinkage;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.CCUISyriLiaContext;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.LayManager;
import syrilia.robot.ConvertUtility;
import syrilia.util.FileInfo;
import syrilia.util.GeometryObservable;
import syrilia.util.GetImage;
import syrilia.util.SavedFileTool;

import support.DataClient;
import support.SystemConfig;

/**
 * 文件名：ObjectPicConverter.java
 * 功能： 将TDM对象类存储为图形文件
 */
public class ObjectPicConverter implements PicFileConverter {
	/**
	 * Per-user Preferences node shared by saveLastPicName and openLastPictrue; the static block
	 * binds it once to SaveOpenMethod's package node.
	 */
	private static Preferences pre = null;
	/**
	 * Key whose value is the picture name and path joined by one space.
	 */
	private static final String PICNAME = "picname";
	private static final boolean SAVETEMPFILE = false;
	static{
		pre = Preferences.userNodeForPackage(SaveOpenMethod.class);
	}
	
	/**
	 * Returns null for every stream; this converter reads nothing here, and loadSavedFile is what
	 * applies a SavedFile to a panel.
	 */
	@Override
	public SavedFile open(InputStream in) {
		return null;
	}

	@Override
	public Object save(DrawPanel drawPanel, OutputStream out) {
		// Serializes the whole panel into the caller's stream. Exceptions are printed and
		// swallowed, and the result is null on success or failure alike.
		try{
			ConvertUtility.saveBinaryFile(drawPanel, out);
		}catch(Exception e){
			System.out.println("序列化DrawPanel失败："+e.getMessage());
		}
		return null;
	}
	
	/**
	 * 取消所有图元被赋予的钎点、连线、所属箱体被查询的标志
	 */
	private static void cancelAllFigCheckFlag(final DrawPanel sourceDrawPanel){
		try{
			// Only primitives, bus lines and circuitries carry the checking mark, so every other
			// figure type is skipped; the repaint afterwards removes the highlight before the
			// picture is serialized.
			ArrayList allFigs = sourceDrawPanel.getManager().getAllFigs();
			for (int i = 0; i < allFigs.size(); i++) {
				Fig fig = (Fig) allFigs.get(i);
				if (fig instanceof FigPrimitive){
					((FigPrimitive)fig).setChecking(false,"");
				}else if (fig instanceof FigBusLine){
					((FigBusLine)fig).setChecking(false,"");
				}else if (fig instanceof FigCircuitry){
					((FigCircuitry)fig).setChecking(false,"");
				}
			}
			sourceDrawPanel.repaint();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 保存文件
	 */
	public static boolean save(DrawPanel sourceDrawPanel, String fileName, String nop) {
		// Steps run in a fixed order: record the frame's WD type, clear checking marks, realign
		// bays, and only then serialize, so the stored figures reflect the cleaned state.
		AppTool.saveCurrentWDType(sourceDrawPanel.getBaseFrame());
		cancelAllFigCheckFlag(sourceDrawPanel);
		if (!PictureApplicationProperty.getApplicationProperty().isBaySelectMode()){//当前接线图非选择箱体设备模式
			PicTool.adjustBayLocation(sourceDrawPanel
					.getManager().getAllFigs(true));
		}
		try {
			// The folder path is plain concatenation, so the working directory must end with a
			// separator: "/app/" gives "/app/tempFile", but "/app" gives "/apptempFile". mkdir
			// creates only the last level; if the parent is missing, the stream below throws and
			// the method returns false.
			File save_dir = new File(SystemConfig.getSystemWorkingDir()
					+ "tempFile");
			if (!save_dir.exists())
				save_dir.mkdir(); // 保存接线图的目录
			File save_file = new File(save_dir, fileName); // 保存的文件
			FileOutputStream fos = new FileOutputStream(save_file);
			ObjectOutputStream oos = new ObjectOutputStream(
					new BufferedOutputStream(fos));

			// The file holds a single object built by makeSavedFile, which also removes unused
			// entries from the panel's script map.
			oos.writeObject(makeSavedFile(sourceDrawPanel));
			// Closing the object stream flushes the buffered bytes to disk, which must happen
			// before the file is checked and uploaded.
			oos.close();
			fos.close();
			int l = (int) save_file.length();

			// A file that fails the check is reported in a dialog and never uploaded, and the undo
			// history is left as it was.
			if (!SavedFileTool.checkFileIsValid(save_file)) {
				// 文件校验不通过时，调用一个对话框用于通知用户
				JOptionPane.showMessageDialog(sourceDrawPanel
						.getBaseFrame(), "保存文件失败！\n"
						+ save_file.getAbsolutePath(), "错误",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}

			int index = 0;

			// Here the remote name is the bare fileName. A zero result is logged and the method
			// returns false, leaving the undo state as it was.
			index = DataClient.saveFile(fileName.toString(), save_file, -1, 0);

			if (index == 0) {
				System.err
						.println("====================保存画面时失败===================");
				return false;
			}

			// Only a successful upload resets the change counter and clears undo/redo, which marks
			// the picture as saved.
			sourceDrawPanel.getManager().getActionManager().setCount(0);
			sourceDrawPanel.getManager().getActionManager().clearUndoRedo();
			return true;
		} catch (Exception e) {
			// Any I/O or serialization error ends here with false, and the undo state is
			// unchanged.
			e.printStackTrace();
			System.out.println(e);
			return false;
		}
	}
	/**
	 * 另存为文件。 已存文件用另存为, 或新建文件用另存为, 都必须输入文件名.
	 */
	public static boolean saveAs(DrawPanel sourceDrawPanel, String fileType, String fileFolder,
			String fileName, String fileOwner, String fileAssociation,
			String previewImg, boolean isModify) {
		// Same preparation as save: record the WD type, clear checking marks, and realign bays
		// unless in bay-select mode.
		AppTool.saveCurrentWDType(sourceDrawPanel.getBaseFrame());
		cancelAllFigCheckFlag(sourceDrawPanel);
		if (!PictureApplicationProperty.getApplicationProperty().isBaySelectMode()){//当前接线图非选择箱体设备模式
			PicTool.adjustBayLocation(sourceDrawPanel
					.getManager().getAllFigs(true));
		}
		try {
			File save_dir = new File(SystemConfig.getSystemWorkingDir()
					+ "tempFile");
			if (!save_dir.exists())
				save_dir.mkdir(); // 保存接线图的目录
			File save_file = new File(save_dir, fileName); // 保存的文件
			if (!save_file.exists())
				save_file.createNewFile();
			FileOutputStream fos = new FileOutputStream(save_file);
			ObjectOutputStream oos = new ObjectOutputStream(
					new BufferedOutputStream(fos));

			// Builds the SavedFile inline instead of calling makeSavedFile. Unlike makeSavedFile,
			// this does not record the all-refresh flag or display zoom factor, and it prints each
			// generated script.
			LayManager layManager = sourceDrawPanel.getManager()
					.getLayManager();
			SavedFile sf = new SavedFile();
			sf.setWdbflag(sourceDrawPanel.getManager().getLayManager()
					.exportTopology());
			sf.setTopologyText(sourceDrawPanel.getManager().getLayManager()
					.getTopologyText());
			sf.setTogologyMode(sourceDrawPanel.getManager().getLayManager().getIsTogologyMode());
			sf.setEditMode(sourceDrawPanel.getManager().getLayManager()
					.getEditMode());
			sf
					.setPrimitiveFileInfos(layManager
							.getSavePrimitiveFiles());
			sf.setMetaFileInfos(layManager.getSaveMetaFiles());
			sf.setImageFileInfos(layManager.getSaveImageFiles());
			sf.setFlushCycle(sourceDrawPanel.getManager().getLayManager()
					.getFlushCycle());
			sf.setPwdbmode(sourceDrawPanel.getManager().getLayManager()
					.getPicWriteDBMode());

			sf.setFileProperty(sourceDrawPanel.getFileProperty());
			sf.setFigLays(layManager.getSaveFigLays(sourceDrawPanel));
			// Runs on the layers already stored in sf, so setFigLays must come first.
			SaveDBlinkage.makeDBlinkage(sf.getFigLays());
			sf.setCurrentFigLayNumber(layManager.getCurrentFigLayNumber());
			sf.setCreateFigLayNumber(layManager.getCreateFigLayNumber());
			sf.setBookmarks(layManager.getAllExistBookmarks());

			sf.setEditContext(sourceDrawPanel.getEditContext());
			// 清空属性面跟中的命令状态信息,仅保存组件
			sf.getEditContext().getUIComponents().clear();
			Vector uiComponents = new Vector();
			for (int i = 0; i < sf.getFigLays().size(); i++) {
				FigLay fLay = sf.getFigLays().get(i);
				for (int j = 0; j < fLay.getAllFigs().size(); j++) {
					Fig fig = fLay.getAllFigs().get(j);
					if (fig instanceof FigSwing) {
						uiComponents.add(((FigSwing) fig).getUIComponent());
					}
				}
			}
			sf.getEditContext().setUIComponents(uiComponents);
			
			//保存自定义脚本
			List<String> eventDefinedMethods = new ArrayList<String>();
			List<Fig> tempFigs = sourceDrawPanel.getManager().getAllFigs();
			for (int i = 0; i < tempFigs.size(); i++) {
				Fig f = tempFigs.get(i);
				if (f instanceof FigSwing) {
					if (!f.getExistFlag()) continue;
					Vector eventNames = ((FigSwing)f).getUIComponent().getAllDefinedEventMethodNames();
					if (eventNames != null) {
						for (int j = 0; j < eventNames.size(); j++) {
							eventDefinedMethods.add((String) eventNames.get(j));
						}
					}
				}
			}
			// The keys are copied first so entries can be removed from the map during the loop.
			// Pruning changes the panel's own map: with keys {a, b} and only a named by a live
			// component, b is dropped from the panel.
			List<String> keyStr = new ArrayList<String>(sourceDrawPanel.getScriptFunctionsMap().keySet());
			for (int i = 0; i < keyStr.size(); i++) {
				String twStr = keyStr.get(i);
				if (!eventDefinedMethods.contains(twStr)) {
					sourceDrawPanel.getScriptFunctionsMap().remove(twStr);
				}
			}
			sf.setScriptFunctions(new ArrayList<EventFuctionDescriptor>(sourceDrawPanel.getScriptFunctionsMap().values()));
			// Each remaining descriptor's script is generated and printed to stdout only; the
			// output is not stored.
			System.out.println("*****生成的所有事件方法为*****");
			for (int i = 0; i < sf.getScriptFunctions().size(); i++) {
				EventFuctionDescriptor efd = (EventFuctionDescriptor) sf
						.getScriptFunctions().get(i);
				String script = efd.generateScript();
				System.out.println(script);
			}
			
			
			sf.setConnectPoints(FCPTool.getSavedAllExistPortFigs(sourceDrawPanel));
			
			// In bay edit mode, the path info and its string form come from the frame's model
			// dialog; if there is no dialog, both fields stay unset in sf.
			if(sourceDrawPanel.isBayEditMode()) { //是否是箱体拓扑图
			    DbModelDialog dd = sourceDrawPanel.getBaseFrame().getDbModelDialog();
			    if(dd != null) {
				    sf.setBayPathInfo(dd.getPathInfo());
				    sf.setDbBayName(dd.getPathInfoString());
				    System.err.println("sf.dbBayName = dd.getPathInfoString() ===" + dd.getPathInfoString());
			    }
			    // Each FigCircuitry gets the model id "Line" unless the list holds exactly one
			    // figure. For example, a list with one circuitry keeps its id, while three figures
			    // including two circuitries rename both.
			    ArrayList figAll = sourceDrawPanel.getManager().getLayManager().getAllFigs();
			    for (int i = 0; i < figAll.size(); i++) {
			        Fig eachFig = (Fig) figAll.get(i);
			        if(eachFig instanceof FigCircuitry){
			            if(figAll.size() != 1){
			                ((FigCircuitry) eachFig).setIdInModel("Line");
			            }
			        }
			    }
			}
			
	        // Report data is copied only when both rmf and its reportData are non-null.
	        if(sourceDrawPanel.getBaseFrame().rmf != null
                    && sourceDrawPanel.getBaseFrame().rmf.reportData != null)
            {
            	sf.setReportData(sourceDrawPanel.getBaseFrame().rmf.reportData);
            }  
			
			oos.writeObject(sf);
			oos.close();
			fos.close();
			int l = (int) save_file.length();

			if (!SavedFileTool.checkFileIsValid(save_file)) {
				// 文件校验不通过时，调用一个对话框用于通知用户
				JOptionPane.showMessageDialog(sourceDrawPanel
						.getBaseFrame(), "保存文件失败！\n"
						+ save_file.getAbsolutePath(), "错误",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}

			int index = 0;

			// The remote name is "type/folder/name", so type "A", folder "B" and file "c" give
			// "A/B/c"; the -1 and 0 arguments are the same as in save.
			index = DataClient.saveFile(fileType + "/" + fileFolder + "/"
					+ fileName, save_file, -1, 0);

			// Here a result of 1 counts as success. Only then are the picture name and window
			// title updated; any other value is logged, and false is returned.
			if (index == 1) {

				sourceDrawPanel.getBaseFrame().setPictureName(fileName);
				sourceDrawPanel.getBaseFrame().setTitle("画面编辑器" + "   "
						+ fileType + " / " + fileFolder + " / " + fileName);
			} else {
				System.err.println("=======保存画面时失败 =========="); //$NON-NLS-1$
				return false;
			}

			// After a successful upload the undo state is reset, as in save, and the tool bar's
			// database table is hidden as well.
			sourceDrawPanel.getManager().getActionManager().setCount(0);
			sourceDrawPanel.getManager().getActionManager().clearUndoRedo();
			sourceDrawPanel.getBaseFrame().getEditToolBar().hideDataBaseTable();
			return true;
		} catch (Exception e) {
			// Unlike save, only the exception text is printed, without a stack trace.
			System.out.println(e);
			return false;
		}
	}
	/**
	 * 将对象类转化为 SavedFile 存储类
	 */
	public static SavedFile makeSavedFile(DrawPanel sourceDrawPanel) {
		// The order matters: setFigLays must come before makeDBlinkage and before the component
		// loop, since both read sf.getFigLays().
		SavedFile sf = new SavedFile();
		LayManager layManager = sourceDrawPanel.getManager().getLayManager();

		sf.setWdbflag(sourceDrawPanel.getManager().getLayManager()
				.exportTopology());
		sf.setTopologyText(sourceDrawPanel.getManager().getLayManager()
				.getTopologyText());
		sf.setTogologyMode(sourceDrawPanel.getManager().getLayManager()
				.getIsTogologyMode());
		sf.setEditMode(sourceDrawPanel.getManager().getLayManager()
				.getEditMode());
		sf.setPrimitiveFileInfos(layManager.getSavePrimitiveFiles());
		sf.setMetaFileInfos(layManager.getSaveMetaFiles());
		sf.setImageFileInfos(layManager.getSaveImageFiles());
		sf.setFlushCycle(sourceDrawPanel.getManager().getLayManager()
				.getFlushCycle());
		// The all-refresh flag and display zoom factor are stored here, and loadSavedFile reads
		// both back into the LayManager.
		sf.setAllRefresh(sourceDrawPanel.getManager().getLayManager()
				.isAllRefresh());
		sf.setDispZoomFactor(sourceDrawPanel.getManager().getLayManager()
				.getDispZoomFactor());
		sf.setPwdbmode(sourceDrawPanel.getManager().getLayManager()
				.getPicWriteDBMode());

		sf.setFileProperty(sourceDrawPanel.getFileProperty());

		sf.setFigLays(layManager.getSaveFigLays(sourceDrawPanel));
		SaveDBlinkage.makeDBlinkage(sf.getFigLays());
		sf.setCurrentFigLayNumber(layManager.getCurrentFigLayNumber());
		sf.setCreateFigLayNumber(layManager.getCreateFigLayNumber());
		sf.setBookmarks(layManager.getAllExistBookmarks());
		
		
		// Connect points are gathered before the edit context is replaced, unlike saveAs, which
		// gathers them after the scripts.
		sf.setConnectPoints(FCPTool.getSavedAllExistPortFigs(sourceDrawPanel));
		sf.setEditContext(sourceDrawPanel.getEditContext());
		// 清空属性面跟中的命令状态信息,仅保存组件
		sf.getEditContext().getUIComponents().clear();
		Vector uiComponents = new Vector();
		for (int i = 0; i < sf.getFigLays().size(); i++) {
			FigLay fLay = sf.getFigLays().get(i);
			for (int j = 0; j < fLay.getAllFigs().size(); j++) {
				Fig fig = fLay.getAllFigs().get(j);
				if (fig instanceof FigSwing) {
					uiComponents.add(((FigSwing) fig).getUIComponent());
				}
			}
		}
		sf.getEditContext().setUIComponents(uiComponents);
		
		//保存自定义脚本
		List<String> eventDefinedMethods = new ArrayList<String>();
		List<Fig> tempFigs = sourceDrawPanel.getManager().getAllFigs();
		for (int i = 0; i < tempFigs.size(); i++) {
			Fig f = tempFigs.get(i);
			if (f instanceof FigSwing) {
				if (!f.getExistFlag()) continue;
				Vector eventNames = ((FigSwing)f).getUIComponent().getAllDefinedEventMethodNames();
				if (eventNames != null) {
					for (int j = 0; j < eventNames.size(); j++) {
						eventDefinedMethods.add((String) eventNames.get(j));
					}
				}
			}
		}
		// Same pruning as in saveAs: script functions whose names are not used by any existing
		// FigSwing are removed from the panel's map, and the rest become the saved list.
		List<String> keyStr = new ArrayList<String>(sourceDrawPanel.getScriptFunctionsMap().keySet());
		for (int i = 0; i < keyStr.size(); i++) {
			String twStr = keyStr.get(i);
			if (!eventDefinedMethods.contains(twStr)) {
				sourceDrawPanel.getScriptFunctionsMap().remove(twStr);
			}
		}

		sf.setScriptFunctions(new ArrayList<EventFuctionDescriptor>(sourceDrawPanel.getScriptFunctionsMap().values()));
		
		if(sourceDrawPanel.isBayEditMode()) { //是否是箱体拓扑图
		    DbModelDialog dd = sourceDrawPanel.getBaseFrame().getDbModelDialog();
		    if(dd != null) {
			    sf.setBayPathInfo(dd.getPathInfo());
			    sf.setDbBayName(dd.getPathInfoString());
			    System.err.println("sf.dbBayName = dd.getPathInfoString() ===" + dd.getPathInfoString());
		    }
		    ArrayList figAll = sourceDrawPanel.getManager().getLayManager().getAllFigs();
		    for (int i = 0; i < figAll.size(); i++) {
		        Fig eachFig = (Fig) figAll.get(i);
		        if(eachFig instanceof FigCircuitry){
		            if(figAll.size() != 1){
		                ((FigCircuitry) eachFig).setIdInModel("Line");
		            }
		        }
		    }
		}

	    //根据人机数据角色设置报表图元描述
        if(sourceDrawPanel.getBaseFrame().rmf != null
                && sourceDrawPanel.getBaseFrame().rmf.reportData != null)
        {
        	// Report data is stored only when the frame's rmf and its reportData both exist;
        	// otherwise sf keeps no report data.
        	sf.setReportData(sourceDrawPanel.getBaseFrame().rmf.reportData);
        }
        if(sourceDrawPanel.getBaseFrame().rmf != null
                && sourceDrawPanel.getBaseFrame().rmf.reportData != null)
        {
        	sf.setReportData(sourceDrawPanel.getBaseFrame().rmf.reportData);
        }
		
		// The caller serializes this object; the panel's script map has already been pruned by
		// this point.
		return sf;
	}
	/**
	 * 将图形文件中的信息加载进画面编辑器
	 */
	public static void loadSavedFile(DrawPanel sourceDrawPanel, SavedFile sf) {
		// One image is built per name through GetImage, so image index i stays aligned with
		// image_files index i for the log lines and ImageFile names below.
		ArrayList image_files = sf.getImageFileInfos();
		ArrayList gifImages = new ArrayList(); // 最终加载好的图片集合
		ArrayList bytes = new ArrayList();
		ArrayList image = new ArrayList();
		if (image_files != null) {
			for (int i = 0; i < image_files.size(); i++) {
				image.add(new GetImage((String) image_files.get(i))
						.getImage());
			}
			MediaTracker tracker;
			// The tracker uses the panel as its component, and each image is tracked under an id
			// equal to its list index.
			tracker = new MediaTracker(sourceDrawPanel);
			try {
				for (int i = 0; i < image.size(); ++i) {
					// 图片加载到等待队列中。
					tracker.addImage((Image) image.get(i), i); // 把图片加入到多媒体追踪器中
					int j = 0; // 加载图片的次数
					// waitForID blocks up to 2000 ms for id i. On timeout the image leaves the
					// tracker, and a replacement from bytes is attempted only when a byte array
					// exists at the same index.
					if (j < 2 && !tracker.waitForID(i, 2000)) { // 等待图片加载完毕，最多等待2秒
						tracker.removeImage((Image) image.get(i)); // 若加载失败，则将该图片移出等待队列。
						if (i < bytes.size()) {
						Image k = Toolkit.getDefaultToolkit().createImage(
								((byte[]) bytes.get(i))); // 通过 byte[] 获得被损坏文件内的图片
						image.set(i, k); // 用加载好的图片替换掉被损坏的图片
						tracker.addImage(k, i); // 将获得了图片重新加入追踪器内。准备再一次加载等待
						}
					}

					if (j < 2) { // 若该id的图片加载通过
						tracker.removeImage((Image) image.get(i)); // 将
						// 图片从等待队列中移除。
					} else
					// 若该id图片通过该次还是通不过检查（损坏），则从图片列表中选择删除
					{
						tracker.removeImage((Image) image.get(i));
						image.set(i, null);
						System.out.println("    Loading the image "
								+ image_files.get(i) + " fail!");
					}
				}
			}
			catch (Exception e) {
				// Any exception, such as an interrupted wait, stops tracking of the remaining
				// images, but they stay in the list and still go through the width check below.
				e.printStackTrace();
				System.out.println("Don't find the image.");
			}

			for (int i = 0; i < image.size(); i++) {
				if (image == null) {
					System.out.println("    Creating Image File "
							+ image_files.get(i) + " fail!");
				} else {
					// 得到通过检测的图片
					Image alpha = (Image) image.get(i);
					// Per the ImageObserver contract, getWidth returns -1 while the width is
					// unknown. Such images are logged and left out, and only images with a known
					// width are wrapped as ImageFile under their name.
					if (alpha.getWidth(sourceDrawPanel) == -1)
					{
						System.out.println("        Creating Image File "
								+ image_files.get(i) + " fail!");
					} else {
						gifImages.add(new ImageFile((String) image_files
								.get(i), alpha));
					}
				}
			}
		}

		// The frame's report data is replaced only when the file carries some.
		if(sf.getReportData() != null)
		{
			sourceDrawPanel.getBaseFrame().setReportData(sf.getReportData());
		}

		LayManager layManager = sourceDrawPanel.getManager()
				.getLayManager();
		// Restore order: refresh flag and images, then file property, zoom, background layer, edit
		// context and panel size, and only then the figure layers.
		layManager.setAllRefresh(sf.isAllRefresh());
		layManager.setImageFiles(gifImages);

		sourceDrawPanel.setFileProperty(sf.getFileProperty());
		layManager.setDispZoomFactor(sf.getDispZoomFactor());
		
		sourceDrawPanel.getManager().getLayManager().createBackGroundLay(sourceDrawPanel);
		// 生成编辑上下文
		if (sf.getEditContext() != null) {
			sourceDrawPanel.setEditContext(sf.getEditContext());
		} else {
			sourceDrawPanel.setEditContext(new CCUISyriLiaContext());
		}

		ApplicationProperty ap = PictureApplicationProperty
				.getApplicationProperty();
		// Panel size is the current layer size times the screen scale, truncated to int; for
		// example, 800×600 at scale 1.5 gives 1200×900. Both preferred and actual size are set, so
		// getWidth and getHeight below see the new values without a layout pass.
		sourceDrawPanel.setPreferredSize(new Dimension((int) (sourceDrawPanel
				.getManager().getLayManager().getCurrentLayWidth()
				* ap.getScreenScale()),
				(int) (sourceDrawPanel.getManager().getLayManager()
						.getCurrentLayHeight()
						* ap.getScreenScale())));
		sourceDrawPanel
				.setSize(new Dimension(
						(int) (sourceDrawPanel.getManager()
								.getLayManager().getCurrentLayWidth() * ap
								.getScreenScale()),
						(int) (sourceDrawPanel.getManager()
								.getLayManager().getCurrentLayHeight() * ap
								.getScreenScale())));

		layManager.setFigLays(sf.getFigLays());

		// 图像适合屏幕时，按屏幕尺寸计算缩放系数
		if (SyriLia.fitImage) {
			float ww = (float) StartApplication.getCurrentScreenSize()
					.getWidth();
			float hh = (float) StartApplication.getCurrentScreenSize()
					.getHeight();
			float factorX = (ww - 10) / sourceDrawPanel.getWidth();
			float factorY = (hh - 100) / sourceDrawPanel.getHeight();
			float factor = Math.min(factorX, factorY);
			PictureApplicationProperty.getApplicationProperty()
					.setScreenScale(factor);
			sourceDrawPanel.getManager().moveViewTo(0, 0);
		}
		// Layer numbers, flush cycle and write mode are applied after setFigLays has installed the
		// loaded layers.
		layManager.setCurrentFigLay(sf.getCurrentFigLayNumber());
		layManager.setCreateFigLayNumber(sf.getCreateFigLayNumber());
		layManager.setFlushCycle(sf.getFlushCycle());
		layManager.setPicWriteDBMode(sf.getPwdbmode());


		// Missing bookmarks become an empty list, so the LayManager always receives a list.
		if (sf.getBookmarks() == null) {
			layManager.setBookmarks(new ArrayList());
		} else {
			layManager.setBookmarks(sf.getBookmarks());
		}

		// 加载图片
		layManager.updateAllFigPrimitive();
		// 加载动态 动态文字 符号大小
		layManager.updateAllFigMeta();

		// Uses the ImageFile list given to setImageFiles above; names that failed to load are
		// absent from it.
		layManager.updateAllImage();

		// 最先以外链的方式注入 DrawPanel
		ArrayList allFigs = sourceDrawPanel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig eachFig = (Fig) allFigs.get(i);
			eachFig.setOuterLink(sourceDrawPanel);
		}
		// 然后用内链的方式注入 DrawPanel , 两种注入方式要分开作
		layManager.updateFigArea();
		sourceDrawPanel.getManager().getSelectManager()
				.updateUnselectedFigs();

		sourceDrawPanel.getManager().updateScreenScale();

		// Only connectors of the current layer are wired here. Each existing line gets the panel,
		// and each end whose port has no informer gets a new GeometryObservable with the line as
		// observer; ports that already have an informer are left untouched.
		ArrayList lines = layManager.getCurrentFigLay().getAllConnectFigs();
		if (!lines.isEmpty()) {
			for (int i = 0; i < lines.size(); i++) {
				Connector line = (Connector) lines.get(i);
				// 跳过不存在的连线
				if (!line.getExistFlag()) {
					continue;
				}
				line.setDrawPanel(layManager.getDrawPanel());

				// 恢复动态连线
				if (line.getSrcPort().getInformer() == null) {
					GeometryObservable observable = new GeometryObservable();
					line.getSrcPort().setInformer(observable);
					// 增加观察者模式
					observable.addObserver(line);
				}
				if (line.getDstPort().getInformer() == null) {
					GeometryObservable observable = new GeometryObservable();
					line.getDstPort().setInformer(observable);
					// 增加观察者模式
					observable.addObserver(line);
				}
			}
		}

		// This list is fetched once and reused both for port registration and for rebuilding
		// connectLine.
		ArrayList figAll = sourceDrawPanel.getManager().getLayManager().getAllFigs();

		for (int i = 0; i < figAll.size(); i++) {
			Fig currentFig = (Fig) figAll.get(i);
			Object obj = null;

			// Each FigSwing's editing component gets a TransferMouseListener, and its UI component
			// listens to its own property changes.
			if (currentFig instanceof FigSwing) {
				FigSwing fig = (FigSwing) currentFig;
				fig.getUIComponent().createEditingComponent()
						.addMouseListener(new TransferMouseListener());
				fig.getUIComponent().addPropertyChangeListener(
						fig.getUIComponent());// 监听UIComponent中editedComponent属性的变化
			}
			
			ArrayList allConnectPointsArrayList;
			// Bays supply their full port list, other figures their own. Null or non-existing
			// ports are skipped; bay ports, and all ports in bay edit mode, are re-added, and
			// otherwise judgeConnectPointNeedExist decides between adding and deleting.
			if(currentFig instanceof FigBay) {
			    allConnectPointsArrayList = ((FigBay)currentFig).getFigBayAllConnectPointsArrayList();
			}else
			    allConnectPointsArrayList = currentFig.getConnectPointsArrayList();
			for (int j = 0; j < allConnectPointsArrayList.size(); j++) {
				FigConnectPoint myPoint = (FigConnectPoint) allConnectPointsArrayList
						.get(j);
				if (null != myPoint && myPoint.getExistFlag()) {
				    if(currentFig instanceof FigBay) {
				        FCPTool.addPortOnly(myPoint);
				    }else
				        if (sourceDrawPanel.isBayEditMode()) //箱体拓扑图的钎点都有效
				        FCPTool.addPortOnly(myPoint);
				        else
					if(judgeConnectPointNeedExist(myPoint))
					FCPTool.addPortOnly(myPoint);
					else FCPTool.deletePort(myPoint);
				}
			}
		}

		// 将所有连线重新放置在connectLine中
		sourceDrawPanel.getManager().getLayManager().connectLine.clear();
		// connectLine is rebuilt from every Connector in figAll, which is wider than the wiring
		// loop above, since that loop covered only the current layer.
		if (!figAll.isEmpty()) {
			Vector allConnectFigs = sourceDrawPanel.getManager()
					.getLayManager().connectLine;
			for (int i = 0; i < figAll.size(); i++) {
				Fig aFig = (Fig) figAll.get(i);
				if (aFig instanceof Connector) {
					allConnectFigs.add(aFig);
				}
			}
		}
		
		// 节点名字重名时修正
		sourceDrawPanel.getManager().getLayManager().ResetMinFigsNodeName();

		// 给layManager设置dbBayName
		layManager.setDBBayName(sf.getDbBayName());
		// dbBayName is set even when null, but bay path info is restored only in bay edit mode and
		// only when present.
		if(sourceDrawPanel.isBayEditMode() && (sf.getBayPathInfo() != null) ) { //是否是箱体拓扑图
		    sourceDrawPanel.getManager().getLayManager().setBayPathInfo(sf.getBayPathInfo());
		    for (int i = 0; i < sf.getBayPathInfo().size(); i++) {
		    	 System.err.println("bayPathInfo= " + sf.getBayPathInfo().get(i));
		    }
		}
		// Selection state and swing figures are refreshed before the redraw so the first paint
		// shows them.
		EditToolBar.resetFigsSelectStat(sourceDrawPanel.getBaseFrame());
		layManager.updateAllFigSwing();

		sourceDrawPanel.getManager().redraw();
		sourceDrawPanel.repaint();

		// Topology text is applied only when stored, and this happens after the redraw.
		if (sf.getTopologyText() != null) {
			sourceDrawPanel.getManager().getLayManager().setTopologyText(
					sf.getTopologyText());
		}

		// Focus is requested first, and precision formatting is the final step of the load.
		sourceDrawPanel.requestFocus();
		// 精度格式化
		PicTool.totalPrecisionFormat(sourceDrawPanel);
	}

	/**
	 * 保存上次打开的画面信息
	 * 
	 * @param picName
	 *            画面名字
	 * @param path
	 *            画面路径
	 */
	private static final void saveLastPicName(String picName, String path) {
		// Neither the name nor the path may contain whitespace, because openLastPictrue reads them
		// back as the first two whitespace-separated tokens.
		pre.put(PICNAME, picName + " " + path);
	}

	/**
	 * 根据图形文件名判断是否为接线图或拓扑图
	 */
	private static boolean judgeIsTopModeByPicName(String picName) {
		// True when the file name's type accepts either FAC_PIC_TYPE or LN_PIC_TYPE, and false
		// otherwise.
		boolean isTopMode = false;
		FileType filetype = FileType.getFiletype(picName);
		if (filetype.accept(FileType.FAC_PIC_TYPE)
				|| filetype.accept(FileType.LN_PIC_TYPE)) {
			isTopMode = true;
		}
		return isTopMode;
	}
	/**
	 * 有效钎点
	 */
	public static final boolean judgeConnectPointNeedExist(FigConnectPoint portFig){
		// A port is needed when it exists and either its owner is one of the five listed figure
		// types or its connect line exists. A port whose owner is another type and that has no
		// line gives false, and loadSavedFile then deletes it.
		boolean need = false;
		if(portFig.getExistFlag() && 
				(
						(
								portFig.getOwner() instanceof FigCircuitryEnd ||
								portFig.getOwner() instanceof FigEnergyComsumer ||
								portFig.getOwner() instanceof FigIcon ||
								portFig.getOwner() instanceof FigPrimitive||
								portFig.getOwner() instanceof FigCircuitry 
						)
				|| 
						(portFig.getConnectLine() != null && portFig.getConnectLine().getExistFlag())
				) ){			
			need = true;
		}
		return need;
	}
	public static final void openLastPictrue(BaseFrame basefrm) {
		// With nothing stored, nothing happens. The first token becomes the FileInfo and the
		// second the path, with the folder fixed to "All_files"; a value with only one token
		// throws on the second nextToken, and the error is caught and logged.
		String lastPic = pre.get(PICNAME, null);
		if (lastPic != null) {
			StringTokenizer st = new StringTokenizer(lastPic);
			String folder = "All_files";
			try {
				basefrm.openPerform(new FileInfo(st.nextToken()), folder,basefrm.getGraphicsConfiguration(),st.nextToken());
			} catch (Exception e) {
				System.err.println("open failed " + lastPic);
			}
		}
	}

	/**
	 * Returns null for both streams and reads neither.
	 */
	@Override
	public SavedFile open(InputStream mainFile, InputStream subFile) throws Exception {
		return null;
	}
	
}
