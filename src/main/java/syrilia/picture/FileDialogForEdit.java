/*
 * Extends the shared file dialog so that confirming a choice saves, opens, saves-as, assigns to a
 * key or copies the picture shown in the BaseFrame. okAction checks the name, hides the dialog,
 * then branches on useMode; save-as sends some suffixes through a station registration dialog
 * first. The sourceString constructors serve copy mode (5), where okAction builds airString from
 * the chosen set, directory and file.
 */
package syrilia.picture;

import agency.FileAccess;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.filemanager.FileDialogDataModelForEdit;
import syrilia.filemanager.FileDialogViewForEdit;
import syrilia.filemanager.FileType;
import syrilia.util.FileInfo;

import support.DataClient;

public class FileDialogForEdit extends FileDialogViewForEdit{
	
	BaseFrame baseFrame;
	FileDialogDataModelForEdit dataModel; // dataModel
	/**
	 * Picture file types offered by the shorter constructors that take no explicit type list.
	 */
	public static FileType[] default_fileTypes = new FileType[] {FileType.LN_PIC_TYPE,FileType.SYS_PIC_TYPE,FileType.FAC_PIC_TYPE, FileType.CCUI_TYPE};
	
	String sourceString = ""; //  操作来源
	String airString = ""; // 相对于sourceString 另一端口
	
	public FileDialogForEdit(String fPara, 
							 String dirName, 
							FileType[] fileTypes, 
							int useMode, 
							String fileParameter, 
							BaseFrame baseFrame){
		super(fPara,dirName,fileTypes,useMode,fileParameter,baseFrame);
		// Read after super() returns, since the data model is created by the superclass
		// constructor.
		dataModel = this.getFileDialogDataModelForEdit(); // 数据模型
		this.baseFrame = baseFrame;
		this.setModal(true);
		this.centerShow();
	}
	
	/**
	 * 复制粘贴图形文件时的构造函数
	 * @param fPara
	 * @param dirName
	 * @param fileTypes
	 * @param useMode
	 * @param fileParameter
	 * @param baseFrame
	 */
	public FileDialogForEdit(String fPara, 
			 String dirName, 
			FileType[] fileTypes, 
			int useMode, 
			String fileParameter, 
			BaseFrame baseFrame,String sourceString){
		// sourceString is assigned only after super() returns, so the superclass constructor still
		// sees it as "".
		super(fPara,dirName,fileTypes,useMode,fileParameter,baseFrame);
		this.sourceString = sourceString;
		dataModel = this.getFileDialogDataModelForEdit(); // 数据模型
		this.baseFrame = baseFrame;
		this.setModal(true);
		this.centerShow();
	}
	
	/**
	 * Delegates with fixed directory "display" and parameter "dis".
	 */
	public FileDialogForEdit(String fPara, FileType[] fileTypes, int useMode, BaseFrame baseFrame) {
		this(fPara,"display",fileTypes,useMode,"dis",baseFrame);
	}

	public FileDialogForEdit(String fPara, int useMode, BaseFrame baseFrame) {
		this(fPara,"display",default_fileTypes,useMode,"dis",baseFrame);
	}
	
	/**
	 * 复制粘贴时用构造函数
	 * @param fPara
	 * @param useMode
	 * @param baseFrame
	 * @param sourceString
	 */
	public FileDialogForEdit(String fPara, int useMode, BaseFrame baseFrame,String sourceString){
		this(fPara,"display",default_fileTypes,useMode,"dis",baseFrame,sourceString);
	}

	@Override
	public void okAction() {
		// An empty name shows a warning and leaves the dialog open.
		if(!FileNameManager.checkFileName(this.getFileName(),this))
			return;
			
		this.setVisible(false);
		// Mode 0 saves, 1 opens, 2 saves as, 4 sets a key's picture, 5 copies; any other value,
		// including 3, does nothing.
		switch (this.useMode) {
		case 0: // 保存
			SaveOpenMethod.save(baseFrame.getDrawPanel(),new FileInfo(this.getFileName()),DataClient.getLocalHostName());
			break;
		case 1: // 打开
			baseFrame.openPerform(new FileInfo(getFileName()),selectedFileType.getType(),this.getGraphicsConfiguration(),this.fileParameter);
			// After a picture is opened, every FigPrimitive in it is marked connected.
			this.setAllFigPrimitiveConnected(true);
			break;
		case 2: // 另存为
			String thisFileSuffix = FileType.getFiletype(getFileName()).getType();
			
			int stationFlag = FileAccess.getPushTable_Option_SwithArea();
			
			// With flag 0 only "epp" goes through registration; with flag 1, "lwc" does too.
			if(( stationFlag==0 &&thisFileSuffix.equals("epp")) || (stationFlag ==1 && (thisFileSuffix.equals("epp") || thisFileSuffix.equals("lwc")))){
				saveEppRecord(getFileName());
			}else if(".pic".equals(thisFileSuffix)){
				// 画面按其名称存到其目录，与打开、保存的位置和格式一致；以后按此名称保存
				baseFrame.setPictureName(getFileName());
				SaveOpenMethod.save(baseFrame.getDrawPanel(),new FileInfo(getFileName()),DataClient.getLocalHostName());
			}else{
				boolean isTopologyMode = this.baseFrame.getDrawPanel().getManager().getLayManager().isTopologyMode;
				if(isTopologyMode){
					SaveAsTask(this.baseFrame.getPictureName(),getFileName());
				}
				SaveOpenMethod.saveAs(this.baseFrame.getDrawPanel(),this.selectedSetName,this.selectedDirName,this.getFileName(),this.fileParameter,DataClient.getLocalHostName(),"notstation",false);
			}			
			
			break;
		case 4: // 保存到按键
			baseFrame.keySetDialog.setPicName(selectedSetName+" "+selectedDirName,getFileName());
			break;
		case 5: // 复制到
			// Example: set "S", directory "D", file "f" gives " S dis D f", each field preceded by
			// a space.
			airString = " "+this.selectedSetName+" "+"dis"+" "+this.selectedDirName+" "+this.getFileName();
			SaveOpenMethod.copy(this.baseFrame.getDrawPanel(),this.sourceString,this.airString);
			break;
		default:
			break;
		}
		
	}
	
	private void saveEppRecord(String fileName){
		EppRegeditDialog regDialog = new EppRegeditDialog(baseFrame,101);
		// Saving happens only after registration succeeds, passing the station name and put flag
		// from the dialog; otherwise a warning is shown and nothing is written.
		if(regDialog.savedSuccess()){
			System.out.println("save");
			SaveAsTask(this.baseFrame.getPictureName(),getFileName());
			SaveOpenMethod.saveAs(this.baseFrame.getDrawPanel(),this.selectedSetName,this.selectedDirName,this.getFileName(),this.fileParameter,DataClient.getLocalHostName(),regDialog.getStName(),regDialog.getNeedPutFlag());
		}else{
			JOptionPane.showMessageDialog(baseFrame,"注册厂站号失败!,此图未保存.","警告",JOptionPane.INFORMATION_MESSAGE);
		}
	}
	/**
	 * 处理所有图元对象的状态
	 * @param flag boolean 是否连接
	 */
	public void setAllFigPrimitiveConnected(boolean flag){
		// Touches only FigPrimitive instances; other Fig kinds are left unchanged.
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs();
		if(!figs.isEmpty()){
			for(int i=0;i<figs.size();i++){
				Fig fig = (Fig)figs.get(i);
				if(fig instanceof FigPrimitive){
					FigPrimitive fp = (FigPrimitive)fig;
					fp.set_isconnected(flag);
				}
			}
		}
	}
	
	

	
	/**
	 * 拓扑生成的 SaveAsTask()
	 * @param sourceFile
	 * @param targetFile
	 */
	 public void SaveAsTask(String sourceFile,String targetFile){		   
		    // Acts only in topology mode and only for source names NewPicture1 through
		    // NewPicture4, for which it joins the name with the local host name.
		    boolean isTopologyMode = this.baseFrame.getDrawPanel().getManager().getLayManager().isTopologyMode;
		   if(isTopologyMode){
				String newPicture = "NewPicture";
				if(sourceFile.equals(newPicture+"1")||sourceFile.equals(newPicture+"2")
						||sourceFile.equals(newPicture+"3")||sourceFile.equals(newPicture+"4")){
					try {
						String gongsi = DataClient.getLocalHostName();						
						String dengjiedianxulie = sourceFile + gongsi;
					} catch (Exception e) {						
						e.printStackTrace();
					}
				}
				}
	        }
}
