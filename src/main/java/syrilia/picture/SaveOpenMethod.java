/*
 * Saves, uploads and opens picture files for the drawing editor. save converts the panel with a
 * converter. For ".g" storage it splits the JDOM document into a normal part and a special-tag
 * part, writes both to a local temp directory and to timestamped backups, uploads them with
 * DataClient and reports the outcome in a dialog. saveAs instead writes a SavedFile object graph
 * with Java serialization, validates it, uploads it with FileServ and reacts to the returned
 * status string. open and the openG*File methods go the other way, building a SavedFile from
 * server bytes or from a local XML file. Both save paths clear the panel's modification counter
 * only after a successful upload.
 */
package syrilia.picture;

import agency.FileAccess;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.fileserv.FileServ;

import ccui.script.function.EventFuctionDescriptor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import modelmaintain.DbModelDialog;
import modelmaintain.NodeMsg;
import modelmaintain.xmlsocket.ResultFormGdi;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import syrilia.SpecialTag;
import syrilia.SpecialTagTool;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigSwing;
import syrilia.filemanager.converter.GBayConverter;
import syrilia.filemanager.converter.GPicConverter;
import syrilia.filemanager.converter.ObjectPicConverter;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.picture.interaction.LayManager;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.svg.in.gLanguage.StartGParser;
import syrilia.svg.out.SimpleGExporter;
import syrilia.util.FileInfo;
import syrilia.util.FileLockHelper;
import syrilia.util.SavedFileTool;

import support.DataClient;
import support.SocketConnectAddress;
import support.SystemConfig;
import support.TempDir;

/**
 * Holds only static helpers; the panel, file info and frame are passed into each call, so the
 * class keeps no state of its own between calls.
 */
public class SaveOpenMethod {
	
	/**
	 * Status strings that FileServ.saveFile may return in saveAs; either one makes saveAs show a
	 * warning and return false before any title or undo state changes.
	 */
	private final static String FAILSIGN_BADFILE="badfile";
	private final static String FAILSIGN_WRITEBAD="badbadfile";

    // 保存前是否需要保存一个临时文件
    private static final boolean SAVETEMPFILE = false;
    
    private static final boolean STOREFILE = true;
    
	/**
	 * Convenience form that saves without the publish-time key rewrite.
	 */
	public static boolean save(DrawPanel paint ,FileInfo paintFileInfo, String xmlEncoding){
		return save(paint,paintFileInfo,xmlEncoding,false);
	}
	/**
	 * 保存画面，发布时改变主键id
	 * @param isPublishOperation 是否是发布操作
	 */
	public static boolean save(DrawPanel paint ,FileInfo paintFileInfo, String xmlEncoding,boolean isPublishOperation){
		// Read by the finally block to choose the success or failure dialog; every path inside the
		// try that returns false sets it to false first.
		boolean isSaveSuccess = true;

		// Locking applies only when FileLockHelper says it is needed; a user who declines the
		// force-unlock prompt gets false back before the try, so neither result dialog appears.
		if(FileLockHelper.isNeedFileLock()){
			String lockedSign = "permission";
			String lockUserName = "";
			//检查是否被锁定
			lockUserName = FileLockHelper.queryIsFileLocked(paintFileInfo);
			// A lock name that "@nolock@" ends with counts as unlocked; any other returned name is
			// shown to the user as the lock holder.
			if("@nolock@".endsWith(lockUserName)) {
				lockedSign = "permission";
			}else{
				lockedSign = "nopermission";
			}
			if (lockedSign.equals("nopermission")){
				String infoString = "提示";
				String message = "画面已经被[" + lockUserName + "]锁定，需要强制解锁该图吗?";
				int id = JOptionPane.showConfirmDialog(paint.getBaseFrame(), message, infoString,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (id != JOptionPane.YES_OPTION) {
					return false;
				}

				// Release and then relock, so this user holds the lock before anything is written.
				FileLockHelper.forceReleaseLockedFile(paintFileInfo);

				//重新加锁
				FileLockHelper.lockFile(paintFileInfo);

			} else {
				  //未加锁,加锁
				  FileLockHelper.lockFile(paintFileInfo);
			 }
		}
		
		try {
			// 创建临时文件目录
			File filePath = new File(TempDir.PICTURE_EDITOR_ROOT);

			// Files are first written under the editor temp root and uploaded from there, so the
			// directory must exist; mkdir creates only the last level.
			if (!filePath.exists()) {
				filePath.mkdir();
			}

			File baseDataFile = null;
			File specialDataFile = null;
			// 特殊标签文件名
			String fileType = paintFileInfo.getFileName().substring(0,
					(paintFileInfo.getFileName().lastIndexOf(".")))
					+ ".s";
			// The special-tag companion replaces the last extension with ".s", e.g.
			// "st.line.a.pic.g" gives "st.line.a.pic.s"; it sits next to the base file both
			// locally and on the server.
			FileInfo tempFileInfo = new FileInfo(fileType);
			
			baseDataFile = new File(TempDir.PICTURE_EDITOR_ROOT,paintFileInfo.getFileName());
			specialDataFile = new File(TempDir.PICTURE_EDITOR_ROOT,tempFileInfo.getFileName());
			
			// 是否生成了特殊标签文件
			boolean hasSpecialData = false;
			// Only ".g" storage produces XML that can be split; ".obj" writes the converter output
			// straight to the temp file, and any other store type calls the converter with no
			// stream.
			if (paintFileInfo.getFileType().getStoreType().equals(".g")) {

				Object object = new GPicConverter().save(paint, null);

				if (object != null) {

					Document document = (Document) object;

					if(isPublishOperation){
						// When publishing, key ids are rewritten before the split, so both the
						// base and special parts carry the changed ids.
						SimpleGExporter.changeKeyIdToNomStateField(document);
					}
					ArrayList<SpecialTag> specialTags= SpecialTagTool.readSpecialTags();
					ArrayList<String> specialTagArray = new ArrayList<String>();
					// Tag names are deduplicated in first-seen order, so a name defined by several
					// SpecialTag entries is passed to splitDocument only once.
					for(SpecialTag sTag:specialTags){
						if(specialTagArray.indexOf(sTag.getTagName())==-1){
							specialTagArray.add(sTag.getTagName());
						}
					}
					LinkedHashMap<String, Document> documentMap = SpecialTagTool.splitDocument(document, specialTagArray);
					// A missing "special" entry means one file is written and uploaded; otherwise
					// both the "normal" and "special" parts are written.
					if(documentMap.get("special")==null){
						// The base file is written as pretty-printed, GBK-encoded XML.
						FileOutputStream outm=new FileOutputStream(baseDataFile);
						XMLOutputter outputter =new XMLOutputter();
						outputter.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
						outputter.output(documentMap.get("normal"),outm);
						FileOutputStream fosx = null;
						try {
							// A backup goes to user.home/bin/data/fac with the time inserted after
							// the second name part: "st.line.a.pic.g" at time 123 becomes
							// "st.line_123.a.pic.g". The name needs at least five dot-separated
							// parts. Fewer parts throw inside this try and only print a local-save
							// error, and parts after the fifth are dropped.
							String[] st = paintFileInfo.getFileName().split("\\.");
							File f = new File(System.getProperty("user.home") + File.separator + "bin" + File.separator + "data" + File.separator + "fac" + File.separator,
									st[0] + "." + st[1] +"_" + System.currentTimeMillis() + "." + st[2] + "." + st[3] + "." + st[4]);  
							// mkdirs builds the whole directory chain, unlike the single mkdir for
							// the temp root.
							if(!f.getParentFile().exists()){
								f.getParentFile().mkdirs();
							}
							fosx = new FileOutputStream(f);  
							XMLOutputter outputterx =new XMLOutputter();
							outputterx.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
							outputterx.output(documentMap.get("normal"),fosx);
						} catch (Exception e) {
							e.printStackTrace();
							System.err.println("本地保存失败");
						} finally{
							if(fosx!=null){
								try{
									fosx.close();
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						}
						
					}else{
						
						// Same base-file and backup steps as the branch above; this branch also
						// writes the special part.
						FileOutputStream outm=new FileOutputStream(baseDataFile);
						XMLOutputter outputter =new XMLOutputter();
						outputter.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
						outputter.output(documentMap.get("normal"),outm);
						FileOutputStream fosx = null;
						try {
							String[] st = paintFileInfo.getFileName().split("\\.");
							File f = new File(System.getProperty("user.home") + File.separator + "bin" + File.separator + "data" + File.separator + "fac" + File.separator,
									st[0] + "." + st[1] +"_" + System.currentTimeMillis() + "." + st[2] + "." + st[3] + "." + st[4]);  
							if(!f.getParentFile().exists()){
								f.getParentFile().mkdirs();
							}
							fosx = new FileOutputStream(f);  
							XMLOutputter outputterx =new XMLOutputter();
							outputterx.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
							outputterx.output(documentMap.get("normal"),fosx);
						} catch (Exception e) {
							e.printStackTrace();
							System.err.println("本地保存失败");
						} finally{
							if(fosx!=null){
								try{
									fosx.close();
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						}
						// The special part goes to the ".s" temp file and gets its own timestamped
						// backup, built the same way from the companion name.
						FileOutputStream outs=new FileOutputStream(specialDataFile);
						XMLOutputter outputter3 =new XMLOutputter();
						outputter3.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
						outputter3.output(documentMap.get("special"),outs);
						
						FileOutputStream fosxs = null;
						try {
							String[] st = tempFileInfo.getFileName().split("\\.");
							File f = new File(System.getProperty("user.home") + File.separator + "bin" + File.separator + "data" + File.separator + "fac" + File.separator,
									st[0] + "." + st[1] +"_" + System.currentTimeMillis() + "." + st[2] + "." + st[3] + "." + st[4]);  
							if(!f.getParentFile().exists()){
								f.getParentFile().mkdirs();
							}
							fosxs = new FileOutputStream(f);  
							XMLOutputter outputterx =new XMLOutputter();
							outputterx.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
							outputterx.output(documentMap.get("special"),fosxs);
						} catch (Exception e) {
							e.printStackTrace();
							System.err.println("本地保存失败");
						} finally{
							if(fosxs!=null){
								try{
									fosxs.close();
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						}	
						
						// Marks that two uploads are needed and that both must succeed.
						hasSpecialData = true;
						}
				}

			} else if (".obj".equals(paintFileInfo.getFileType().getStoreType())) {
				// ".obj" storage streams the converter output directly into the base temp file.
				new ObjectPicConverter().save(paint, new FileOutputStream(baseDataFile));
			} else {
				new ObjectPicConverter().save(paint, null);
			}
			
			int r = 0;
			int r2 = 0;
			// With special data both files are uploaded, and the save succeeds only when each
			// DataClient.saveFile call returns 1.
			if(hasSpecialData&&specialDataFile.exists()){
				r = DataClient.saveFile(paintFileInfo.getAbsolutePath(), 
						baseDataFile, -1, 0);
				r2 = DataClient.saveFile(tempFileInfo.getAbsolutePath(), 
						specialDataFile, -1, 0);
				
				// 删除临时本地文件
				if(baseDataFile.exists()){
					try {
						// deleteOnExit only schedules removal at JVM shutdown, so the temp files
						// stay on disk until the editor exits.
						baseDataFile.deleteOnExit();
					} catch (Exception e) {
					}					
				}
				if(specialDataFile.exists()){
					try {
						specialDataFile.deleteOnExit();
					} catch (Exception e) {
					}					
				}
				
				if((r == 1)&&( r2 ==1)){
					// 保存成功后清除画面修改动作记录
					paint.getManager().getActionManager().setCount(0);
					return true;
				}else{
					isSaveSuccess = false;
					return false;
				}
			}else{
				r = DataClient.saveFile(paintFileInfo.getAbsolutePath(), 
						baseDataFile, -1, 0);
				// 没有特殊标签数据时删除服务器上旧的特殊标签文件
				if(DataClient.IsRemoteFileExist(tempFileInfo)){
					// open merges any ".s" file it finds on the server, so an old companion is
					// removed when this save produced no special tags; the result of the delete is
					// not checked.
					DataClient.deleteFile(tempFileInfo.getAbsolutePath(), -1, 0);
				}

				// 删除临时本地文件
				if(baseDataFile.exists()){
					try {
						baseDataFile.deleteOnExit();
					} catch (Exception e) {
					}					
				}

				
				// A result of 1 is the only value treated as success.
				if(r == 1){
					// 保存成功后清除画面修改动作记录
					paint.getManager().getActionManager().setCount(0);
					return true;
				}else{
					isSaveSuccess = false;
					return false;
				}
			}		

		} catch (Exception e) {
			// Any exception from conversion, writing or upload ends here; isSaveSuccess set to
			// false makes the finally block show the failure dialog.
			isSaveSuccess = false;
			e.printStackTrace();
			return false;

		}finally {
			// The finally block runs after the returns above. On success the modification is
			// recorded, but files whose name contains ".interval" skip the success message.
			if(isSaveSuccess){
				SaveModifyUtil.saveGraphModify(paint.getBaseFrame());
				if(paintFileInfo.getFileName().indexOf(".interval")==-1){
					JOptionPane.showMessageDialog(paint.getBaseFrame(), "文件保存成功！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
				}
			}else{
				JOptionPane.showMessageDialog(paint.getBaseFrame(), "文件保存失败，请您检测控制台出错信息！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
	}
	/**
	 * Returns whatever SOCKET_CopyNode reports, or an empty string when it throws, in which case
	 * the user has already seen an error dialog.
	 */
	public static String copy(DrawPanel paint,String oldPath,String newPath) {
		String isSuccess ="";
		try {			
				isSuccess = FileAccess.SOCKET_CopyNode(paint.getBaseFrame(),oldPath,newPath,SocketConnectAddress.getEditFileAccessAddrPort());				
			}catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(paint.getBaseFrame(), "对不起，文件可能没有保存。\r\n请找管理员解决。", "错误", JOptionPane.INFORMATION_MESSAGE);
			} 
		return isSuccess;	
	}
	/**
	 * 另存为画面
	 */
	public static boolean saveAs( DrawPanel paint , String productSetCode, String productDescCode, String lineName, String columnName, String XMLpath,String oldPath,boolean isMultiThread){
		AppTool.saveCurrentWDType(paint.getBaseFrame());
		// 取消所有图元图符的检测标记
		cancelAllFigCheckFlag(paint);
		
		// Bay location adjustment is skipped while the frame is in bay-select mode.
		if(!paint.getBaseFrame().getApplicationProperty().isBaySelectMode()){
			// 计算母线组的最左端的位置，存放到主设备中
			PicTool.adjustBayLocation(paint.getManager().getAllFigs(true));
		}
		
		try {
			// 创建临时文件目录
			File tempPath = new File(SystemConfig.getSystemWorkingDir() + "tempFile");

			if (!tempPath.exists()) {
				tempPath.mkdir();
			}
		
		
			// 创建临时文件
			File tempFile= new File(tempPath, lineName);
			// The temp file is named after lineName under the working directory's tempFile folder
			// and is overwritten on each save.
			if (!tempFile.exists())
				tempFile.createNewFile();
			
			FileOutputStream fos = new FileOutputStream(tempFile);
			// The SavedFile graph is serialized through a buffer; closing oos below flushes it
			// before the file is validated.
			ObjectOutputStream oos = new ObjectOutputStream(
					new BufferedOutputStream(fos));
			// 获得分层画面
			LayManager manager = paint.getManager().getLayManager();
	
			// SavedFile collects topology, modes, referenced file lists, flush cycle, write-DB
			// mode, layers, bookmarks and properties from the layer manager and the panel.
			SavedFile file = new SavedFile();
			file.setWdbflag(paint.getManager().getLayManager().exportTopology());
			file.setTopologyText(paint.getManager().getLayManager()
					.getTopologyText());
			
			file.setTogologyMode(paint.getManager().getLayManager().getIsTogologyMode());
			file.setEditMode(paint.getManager().getLayManager().getEditMode());
			
			file.setPrimitiveFileInfos(manager.getSavePrimitiveFiles());
			file.setMetaFileInfos(manager.getSaveMetaFiles());
			file.setImageFileInfos(manager.getSaveImageFiles());
			file.setFlushCycle(paint.getManager().getLayManager().getFlushCycle());// 设置画面刷新周期
			file.setPwdbmode(paint.getManager().getLayManager()
					.getPicWriteDBMode());
	
			file.setFileProperty(paint.getFileProperty());
			
			file.setFigLays(manager.getSaveFigLays(paint));
			// Database linkage is computed after the layers are set, so it sees the same FigLay
			// list that is serialized.
			SaveDBlinkage.makeDBlinkage(file.getFigLays());
			file.setCurrentFigLayNumber(manager.getCurrentFigLayNumber());
			file.setBookmarks(manager.getAllExistBookmarks());
			
			// 设置编辑上下文
			file.editContext = paint.getEditContext();
			// The context's UI component list is rebuilt from the FigSwing figures of the saved
			// layers only.
			file.editContext.getUIComponents().clear();
			Vector uiComponents = new Vector();
			for(int i =0; i < file.getFigLays().size(); i++){
				FigLay figLay = file.getFigLays().get(i);		
				for(int j = 0; j < figLay.getAllFigs().size(); j++){
					Fig fig = figLay.getAllFigs().get(j);  
					if(fig instanceof FigSwing){	
						uiComponents.add(((FigSwing)fig).getUIComponent());
					}
				}
			}
			file.editContext.setUIComponents(uiComponents);
			
			// 处理脚本对象
			List<String> allExistEventMethods = new ArrayList<String>();
			List allFigs = paint.getManager().getAllFigs();
			// Collects event method names from each FigSwing whose exist flag is set; duplicates
			// do no harm because the list is only used for contains checks.
			for(int i=0; i<allFigs.size(); i++){
				Fig fig = (Fig)allFigs.get(i);
				if(fig instanceof FigSwing && fig.getExistFlag()){
					Vector methods = ((FigSwing)fig).getUIComponent().getAllDefinedEventMethodNames();
					if(methods != null){
						for(int m=0; m<methods.size(); m++){
							allExistEventMethods.add((String)methods.get(m));
						}
					}
				}
			}
			List<String> funKeys = new ArrayList<String>(paint.getScriptFunctionsMap().keySet());
			// Script functions whose key is not an event method of any existing FigSwing are
			// removed from the panel's own map, e.g. the handler of a deleted button. Iterating
			// over a copied key list avoids changing the key set while walking it.
			for(int k=0; k<funKeys.size(); k++){
				String key  = funKeys.get(k);
				if(!allExistEventMethods.contains(key)){
					paint.getScriptFunctionsMap().remove(key);
				}
				
			}
			// Only the surviving functions are saved; the script of each one is echoed to standard
			// output below.
			file.setScriptFunctions(new ArrayList(paint.getScriptFunctionsMap().values()));
			
			System.out.println("*****生成的所有事件方法为*****");
			for(int s=0; s<file.getScriptFunctions().size(); s++){
				EventFuctionDescriptor func = (EventFuctionDescriptor)file.getScriptFunctions().get(s);
				String script = func.generateScript();
				System.out.println(script);
			}
			
			file.setConnectPoints(FCPTool.getSavedAllExistPortFigs(paint));
			// 为File属性设置保存Bay的路径信息
			if(paint.isBayEditMode()){
				
				// 保存Bay信息到库模板
				saveWarehouse(paint,getBayPath(productSetCode,productDescCode,lineName));
				
				// For lineName "a.bay" with codes P and D the bay path is "P/bay/D/a.xml"; it is
				// stored along with its split form.
				file.setDbBayName(getBayPath(productSetCode,productDescCode, lineName));
				file.setBayPathInfo(getBayPathInfo(productSetCode,productDescCode, lineName));
				
				// 图中不止一个图元时，元件一律变为出线
				ArrayList tempLayFigs= paint.getManager().getLayManager().getAllFigs();
				for(int i=0;i<tempLayFigs.size();i++){
					Fig tempfig=(Fig) tempLayFigs.get(i);
					
					// A single-figure bay keeps its model id; with two or more figures, every
					// FigCircuitry becomes "Line".
					if(tempfig instanceof FigCircuitry&&tempLayFigs.size()!=1){
						((FigCircuitry) tempfig).setIdInModel("Line");
					}
				}
			}
			
			// 设置报表数据
			if (paint.getBaseFrame().rmf != null
					&& paint.getBaseFrame().rmf.reportData != null) {
				// Report data is attached only when the frame's report manager and its data are
				// both present.
				file.setReportData(paint.getBaseFrame().rmf.reportData);
			}
	
			oos.writeObject(file);
	
			oos.close();
			fos.close();
			
			int fileLen = (int) tempFile.length();
	
	
			// 对保存的文件进行一次验证，确认为正确才予以上传
			if (!SavedFileTool.checkFileIsValid(tempFile)) {
				JOptionPane.showMessageDialog(paint.getBaseFrame(), "保存文件失败！\n" + tempFile.getAbsolutePath(), "错误", JOptionPane.WARNING_MESSAGE);
				return false;
			}
	
			// The result is turned into a string so it can be compared with the status words
			// below.
			String r = FileServ.saveFile(lineName, tempFile, -1, 0) + "";
			
			if(r.equals(FAILSIGN_BADFILE) || r.equals(FAILSIGN_WRITEBAD)){
				JOptionPane.showMessageDialog(paint.getBaseFrame(), "对不起，保存失败!请与管理员联系.", "警告", JOptionPane.INFORMATION_MESSAGE);
				
				return false;
			}
			
			// "yesornotakein" means the server offers a check-in. For normal pictures the user is
			// asked and the title is updated.
			if(r.equals("yesornotakein")){
				if(!paint.getBaseFrame().isIntervalTemplet()){
					int i = JOptionPane.showConfirmDialog(paint.getBaseFrame(), "需要鉴入该图吗?","提示", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
					// Interval templates are checked in without asking.
					if (i == JOptionPane.YES_OPTION) {
						FileAccess.SOCKET_TakeIn(paint.getBaseFrame(), lineName, XMLpath, SocketConnectAddress.getEditFileAccessAddrPort());
					}
					paint.getBaseFrame().setPictureName(lineName);
					paint.getBaseFrame().setTitle("画面编辑器   " + productSetCode +" / "+productDescCode+" / " + lineName);
				}else{
					FileAccess.SOCKET_TakeIn(paint.getBaseFrame(), lineName, XMLpath,SocketConnectAddress.getEditFileAccessAddrPort());
				}
				
			}else{
				// "overwrite" leaves the frame's name and title unchanged; any other status
				// renames the frame to lineName.
				if(!r.equals("overwrite")){
					paint.getBaseFrame().setPictureName(lineName);
					paint.getBaseFrame().setTitle("画面编辑器   " + productSetCode +" / "+productDescCode+" / " + lineName);
				}

			}
			
			// 保存成功后清除画面修改动作记录
			paint.getManager().getActionManager().setCount(0);
			// A timestamped copy of the temp file is kept next to it, see storefile.
			storefile(tempFile);
			
			// 清空另存为之前所有的undo和redo
			paint.getManager().getActionManager().clearUndoRedo();
			
			// 隐藏图库
			paint.getBaseFrame().getEditToolBar().hideDataBaseTable();
			
			// 与配置中指定的图面相同时重新打开
			String hunanLWCPath = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("App_hunanLWC");
			String pictureNames =productSetCode+" "+productDescCode+" "+lineName;
			// The three codes joined by single spaces, e.g. "P D a.pic", are compared with the
			// App_hunanLWC property.
			if(pictureNames.equals(hunanLWCPath)){
				open(paint, lineName, XMLpath, file);
			}
		} catch (Exception e) {
			// Any exception returns false without a dialog, unlike save.
			e.printStackTrace();
			return false;
		
		}
		return true;
	}
	// 在原文件旁保留一份带时间戳的副本
	private final static void storefile(File file){
		// The time is appended to the full path, so "tempFile/a.pic" at time 123 becomes
		// "tempFile/a.pic123", beside the original.
		String newFileName = file.getAbsolutePath()+ System.currentTimeMillis()	;			
		File tempStoreFile = new File(newFileName);
	    copyfile(file,tempStoreFile);
	}
	private final  static void copyfile(File file,File toFile){
		// A missing source does nothing; the copy runs in 512-byte chunks and any IO error is only
		// printed.
		if (file.exists()) { // 文件存在时
			try {
				FileInputStream is =new FileInputStream(file);
				FileOutputStream os =new FileOutputStream(toFile);
				byte[] buffer = new byte[512];
				int bytesRead = 0;
				// read returns -1 at end of stream, which ends the loop.
				while ((bytesRead = is.read(buffer)) > 0) {
					os.write(buffer, 0, bytesRead);
				}
				os.flush();
				os.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
 
	/**
	 * 获取文件路径信息
	 * columnName: 文件名
	 * return  ： [productSetCode, bay, productDescCode, (文件名).xml]
	 */
	
	public static Vector getBayPathInfo(String productSetCode,String productDescCode,String columnName){
		
		
		String endStr = ".bay";
		// indexOf finds the first ".bay"; if it is absent the index is -1 and substring throws
		// StringIndexOutOfBoundsException. For "a.bay" with codes P and D the result is [P, bay,
		// D, a.xml].
		int endindex=columnName.indexOf(endStr);
		String nameStr=columnName.substring(0, endindex)+".xml";
		Vector pathInfoV= new Vector();
		String pathStr=productSetCode+"/"+"bay"+"/"+productDescCode+"/"+nameStr;
		pathInfoV.add(productSetCode);
		pathInfoV.add("bay");
		pathInfoV.add(productDescCode);
		pathInfoV.add(nameStr);
		return pathInfoV;
	}
	
	/**
	 * 是否是菜单图面
	 * paint : 当前工作空间
	 * return  ：
	 * 是菜单图面，则图面不含图元图符
	 */
	public static boolean isMenuPicture(DrawPanel paint){
		Fig fig  = null;
		ArrayList lays = paint.getManager().getLayManager().getFigLays();
		// Walks every flat of every layer; any existing primitive, bus line or circuitry means
		// this is not a menu picture, so an empty picture counts as one.
		for(int l=0; l<lays.size(); l++){
			FigLay lay = (FigLay)lays.get(l);
			for(int f=0; f< lay.getFlats().size(); f++){
				Flat flat = lay.getFlats().get(f);
				for(int j=0; j<flat.getFigs().size(); j++){
					fig = flat.getFigs().get(j);
					if(fig.getExistFlag()){
						if((fig instanceof FigPrimitive) || (fig instanceof FigBusLine) || (fig instanceof FigCircuitry)){
							return false;
						}
					}

				}

			}

		}
		return true;
	}
	
	public static void saveWarehouse(DrawPanel paint,String pathValue){
		DbModelDialog dbDialog =paint.getBaseFrame().getDbModelDialog();
		Hashtable resultHash = new Hashtable();
		// The dialog's tree must have a root and a node keyed "center" before anything is
		// committed; each missing case shows a warning and returns.
		DefaultMutableTreeNode tempNode =(DefaultMutableTreeNode) dbDialog.itemTree.getModel().getRoot();
		if(tempNode==null){
			JOptionPane.showMessageDialog(paint,"库模板信息为空", "系统提示", JOptionPane.WARNING_MESSAGE);
			return ;
		}
		
		// 判断是否存在中心元件
		DefaultMutableTreeNode node = searchNode(paint.getBaseFrame().getDbModelDialog().getRootNode());
		if(node == null){
			JOptionPane.showMessageDialog(paint,
					"请指定一个元件为中心元件！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// getTreeMsg runs before the commit reads vAllNodeMsg.
		dbDialog.getTreeMsg();
		
		try {
			// If the commit throws, resultHash keeps the empty table created above, so the user
			// sees the service-error warning.
			resultHash = ResultFormGdi.dbmodelCommit( "Dbt_Modify_Commit",pathValue , dbDialog.vAllNodeMsg);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if((resultHash == null)||resultHash.isEmpty()){
			JOptionPane.showMessageDialog(paint,"后台服务异常，没有保存成功！", "系统提示", JOptionPane.WARNING_MESSAGE);
		} else{
			// The header table's "结果" entry carries the status; only "失败" triggers the failure
			// warning, and any other value shows nothing.
			String statusString = ((Hashtable) resultHash.get("header")).get(
			"结果").toString().trim();
			if(statusString.equals("失败")){
				JOptionPane
				.showMessageDialog(paint,
				 "库模板保存失败！",
				 "系统提示", JOptionPane.WARNING_MESSAGE);
			}
		}

	}
	
	/**
	 * 获取文件路径
	 * columnName: 文件名
	 * return  ： (productSetCode)/bay/(productDescCode)/(文件名).xml
	 */
	
	public static String getBayPath(String productSetCode,String productDescCode,String columnName){
		
		
		String endStr = ".bay";
		// Cuts at the first ".bay", so "a.bay" with P and D gives "P/bay/D/a.xml"; a name without
		// ".bay" throws.
		int endindex=columnName.indexOf(endStr);
		String beginStr=columnName.substring(0, endindex);
		String retainStr=".xml";
		String nameStr=beginStr+retainStr;
		return productSetCode+"/"+"bay"+"/"+productDescCode+"/"+nameStr;
	}
	
	/**
	 * 取消所有元件和图元的检测标记
	 */
	private static void cancelAllFigCheckFlag(DrawPanel paint) {
		try {
			// Clears the checking marks on the three device types and repaints; other figure types
			// are left as they are, and any exception is only printed.
			ArrayList arrayList = paint.getManager().getAllFigs();
			for (int i = 0; i < arrayList.size(); i++) {
				Fig fig = (Fig) arrayList.get(i);

				if (fig instanceof FigPrimitive) {
					((FigPrimitive) fig).setChecking(false, "");
				} else if(fig instanceof FigBusLine){
					((FigBusLine) fig).setChecking(false, "");
				} else if (fig instanceof FigCircuitry) {
					((FigCircuitry) fig).setChecking(false, "");
				}
			}
			paint.repaint();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static SavedFile open(String path, FileInfo fileInfo){
		SavedFile spabean = null;
		try {
			// The base bytes come first. For ".g" storage the ".s" companion is fetched only when
			// it exists on the server, and the streams go to the converter chosen by the ".pic" or
			// ".bay" file type.
			byte[] b = DataClient.getByteFile(path, fileInfo.getAbsolutePath());
			
			if(fileInfo.getFileType().getStoreType().equals(".g")){
				String s_fiAddress = fileInfo.getFileName().substring(
						0,
						fileInfo.getFileName().lastIndexOf(
								"."))
						+ ".s";
				FileInfo fi = new FileInfo(s_fiAddress);
				
				if(DataClient.IsRemoteFileExist(fi)){                                      
						byte[] b_s = DataClient.getByteFile(path, fi.getAbsolutePath());
				
					if(fileInfo.getFileType().getType().equals(".pic")){
						spabean = new GPicConverter().open(new ByteArrayInputStream(b),new ByteArrayInputStream(b_s));
					}else if(fileInfo.getFileType().getType().equals(".bay")){
						spabean = new GBayConverter().open(new ByteArrayInputStream(b),new ByteArrayInputStream(b_s));
					}
			}else{
				if(fileInfo.getFileType().getType().equals(".pic")){
					spabean = new GPicConverter().open(new ByteArrayInputStream(b));
				}else if(fileInfo.getFileType().getType().equals(".bay")){
					spabean = new GBayConverter().open(new ByteArrayInputStream(b));
				}
			}
			}else if(fileInfo.getFileType().getStoreType().equals(".obj")){
				// ".obj" files are rebuilt from their serialized bytes.
				spabean = new ObjectPicConverter().open(new ByteArrayInputStream(b));
			}
			// The server's modification time is stored on the result. If no converter matched,
			// spabean is still null here, the call throws into the final catch and the method
			// returns null. Every other failure likewise yields null.
			spabean.setLastModified(DataClient.GetRemoteFileLastModifyTime(fileInfo.getAbsolutePath()));
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spabean;	
	}

	private static void open(DrawPanel dp,String settingName,String columnName,SavedFile file){
	}
	
	/**
	 * 判断连接点是否存在
	 * 
	 * @param cp
	 *            连接点
	 * @return boolean
	 */
	public static final boolean judgeConnectPointNeedExist(FigConnectPoint cp) {
		// The point's own exist flag is required first; a point on a line needs that line both
		// present and existing.
		boolean result = false;

		if (cp.getExistFlag()
				&& (cp.getOwner() instanceof FigIcon || cp.getOwner() instanceof FigPrimitive
						|| cp.getOwner() instanceof FigCircuitry || (cp
						.getConnectLine() != null && cp.getConnectLine()
						.getExistFlag()))) {
			// 该连接点需要存在的条件有下面几种情况
			// 1、所属图符存在
			// 2、所属图元存在
			// 3、所属元件存在
			// 4、该连接点有连线，并且连线存在
			result = true;
		}

		return result;
	}
	
	public static final void openLastPictrue(BaseFrame baseFrame) {
	}
	/**
	 * 打开图面
	 */
	public static final void openPictrue(BaseFrame baseFrame, String system,
			String station, String lineName, String XMLPath) {
		// The subset name comes from the FileInfo built from lineName; failures are only logged to
		// standard error and nothing reaches the caller.
		FileInfo fileInfo= new FileInfo(lineName);

		try {
		        	baseFrame.openPerform(fileInfo,fileInfo.getSubSetName(),baseFrame.getGraphicsConfiguration(), XMLPath);
		} catch (Exception exn) {
		        	System.err.println("open failed " + system + "/" + system + "/" + lineName);
		}
	}
	
	/**
	 * Runnable that, after a 300 ms pause, tells the user what access the returned status string
	 * grants and may check the picture out.
	 */
	public static class UtilThread implements Runnable {
		DrawPanel drawPanel;

		String returnString;

		String setName;

		String pictureName;

		String nodeName;

		String eleOrDis;
		
		public UtilThread(String returnString, DrawPanel drawPanel,
				String setName, String pictureName, String nodeName, String eleOrDis) {
			this.returnString = returnString;
			this.setName = setName;
			this.pictureName = pictureName;
			this.nodeName = nodeName;
			this.eleOrDis = eleOrDis;
			this.drawPanel = drawPanel;
		}

		@Override
		public void run() {
			try {
				// An interruption during the pause is ignored and the prompt still follows.
				Thread.sleep(300);
			} catch (Exception exn) {
			}
			// 图面板的可操作及可读取状态，读写(被读状态)(非本用户),读写(本用户),只读(主要是为防止修改保存)
			if (returnString.startsWith("readwritenobody")) {
				int i = JOptionPane.showConfirmDialog(drawPanel.getBaseFrame() , "需要鉴出该图吗?",
						"", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);

				// 0 is JOptionPane.YES_OPTION.
				if (i == 0) {
					FileAccess.SOCKET_TakeOut(drawPanel.getBaseFrame(), setName, pictureName, nodeName,eleOrDis,SocketConnectAddress.getEditFileAccessAddrPort());
				}
			} else if (returnString.startsWith("readonly")) {
				JOptionPane.showMessageDialog(drawPanel.getBaseFrame() , "您仅可以阅览该图",
						"警告",JOptionPane.INFORMATION_MESSAGE);
			} 
		}

	}
	
    
    public static SavedFile openGBayFile(final DrawPanel paint, File file){
    	String setName = "test";
		String nodeName = "test";
		String lineName = file.getName();
		// The select tool is activated and the frame renamed before parsing, so both happen even
		// if the parse fails.
		paint.getBaseFrame().editToolBar.selectButton.doClick();
		paint.getBaseFrame().setPictureName(lineName);
    	SavedFile sfb = null;
    	
    	try {
			// openLocalGFile returns an empty vector on failure, so get(0) throws and the catch
			// leaves sfb null.
			Vector out = openLocalGFile(file);

			// A fake bay panel is registered before StartGParser converts the document.
			FakeDrawPanelPool.setFakeDrawPanelForBay(paint);
			sfb = StartGParser.convertToBaySavedFile(paint, (Document)out.get(0));
			
    	open(paint,lineName,"null",sfb);
		}catch (Exception ex) {
			ex.printStackTrace();
		} 
    	return sfb;
    }
    
    
    public static SavedFile openGPicFile(final DrawPanel paint, File file){
    	String setName = "test";
		String nodeName = "test";
		String lineName = file.getName();
		paint.getBaseFrame().setPictureName(lineName);
    	SavedFile sfb = null;
    	
    	try {
			Vector out = openLocalGFile(file);

			FakeDrawPanelPool.setFakeDrawPanelForPic(paint);
			// Conversion uses the EDITOR mode of GPicParser.
			sfb = StartGParser.convertToPictureSavedFile(paint,(Document)out.get(0),GPicParser.EDITOR);
			
    	open(paint,lineName,"null",sfb);
    		// Topology mode is turned on only after a successful conversion.
    		paint.getManager().getLayManager().setIsTogologyMode(true);
		}catch (Exception ex) {
			ex.printStackTrace();
		} 
    	return sfb;
    }
    

	/**
	 * 深度优先递归搜索树
	 */
	public static TreeNode searchNode(TreeNode node, String key) {
		TreeNode faultsTreeNode = null;
		// Preorder depth-first search: the node itself is matched by toString, then its children
		// in order. The first hit wins, and a null node or key gives null.
		if (node != null && key != null) {
			if (node.toString().equals(key)) {
				faultsTreeNode = node;
			} else {
				if (!node.isLeaf()) {
					for (Enumeration e = node.children(); e.hasMoreElements();) {
						TreeNode tmpTreeNode = SaveOpenMethod.searchNode((TreeNode) e.nextElement(),key);
						if (tmpTreeNode != null) {
							faultsTreeNode = tmpTreeNode;
							break;
						}
					}
				}
				
			}
		}

		return faultsTreeNode;
	}

	/**
	 * 深度优先递归搜索模型树中的中心元件
	 */
	public static DefaultMutableTreeNode searchNode(DefaultMutableTreeNode node) {
		DefaultMutableTreeNode faultsTreeNode = null;
		if (node != null) {
			// Each node's user object must be a NodeMsg; the first node in preorder whose key
			// equals "center" is returned, or null if there is none.
			if (((NodeMsg)node.getUserObject()).getKey().equals("center")) {
				faultsTreeNode = node;
			} else {
				if (!node.isLeaf()) {
					for (Enumeration e = node.children(); e.hasMoreElements();) {
						DefaultMutableTreeNode tmpTreeNode = SaveOpenMethod.searchNode((DefaultMutableTreeNode)e.nextElement());
						if (tmpTreeNode != null) {
							faultsTreeNode = tmpTreeNode;
							break;
						}
					}
				}

			}
		}

		return faultsTreeNode;
	}

	public static Vector openLocalGFile(File file) {
		Vector result = new Vector();
		try {
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(new FileInputStream(file));
			result.add(doc);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("打开"+file+"失败");
		}
		// Holds one Document on success and is empty on failure.
		return result;
	}

}
