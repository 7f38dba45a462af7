/*
 * Serializable holder for the saved state of one picture: its layers, connection points, file-info
 * lists, file properties, bookmarks, report data, script functions, bay and station maps, refresh
 * and zoom settings. The accessors only store and return references; clone copies the object field
 * for field and then replaces the layer list with clones of each layer.
 */
package syrilia.picture;

import ccui.design.CCUIEditingContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import syrilia.history.report.ReportData;
import syrilia.picture.interaction.FigLay;

public class SavedFile implements Serializable,Cloneable{

	/**
	 * Java serialization compares this value with the one stored in a serialized stream; changing
	 * it makes previously written objects fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 991010029339333L;
	/**
	 * Starts true; read and written through isTogologyMode and setTogologyMode.
	 */
	private boolean IsTogologyMode =true;//拓扑方式
    private String topologyText = null;
    private ArrayList primitiveFileInfos = null;
    private ArrayList metaFileInfos = null;
    private ArrayList imageFileInfos = null;
    private FileProperty fileProperty = null;
    private ArrayList<FigLay> figLays = null;
    private ArrayList connectPoints = null;
    private short currentFigLayNumber = 0;
    private short createFigLayNumber = 0;
    private ArrayList bookmarks = null;
    private ReportData reportData = null;
    /**
     * Starts at 5; setFlushCycle stores any value without a range check.
     */
    private int flushCycle = 5;
    
    /**控制图谱所有点的刷新与只刷图谱上有变化的点***/
	private boolean allRefresh =false;

    private byte editMode;
    /**
     * Public, so it can be changed directly as well as through setDbBayName; both paths write the
     * same field.
     */
    public String dbBayName;
    private Vector bayPathInfo;
    private int pwdbmode = 0;
    private boolean wdbflag = false;
    private ArrayList scriptFunctions = null;
    public CCUIEditingContext editContext;
    public HashMap bay_infos = null;
    /**
     * Unlike bay_infos, which starts null, this map starts empty, so it can be read without a null
     * check until setStation_infos stores null.
     */
    public HashMap station_infos = new HashMap();
    //整图的zoom因子
    private float  dispZoomFactor=0f;
    //利用该变量标记文件修改情况
    public long lastModified=0;


    public void setTogologyMode(boolean togologyMode){
         this.IsTogologyMode=togologyMode;
    }

    public boolean isTogologyMode(){
        return this.IsTogologyMode;
    }


    /**
     * All fields keep their declared defaults; figLays stays null until setFigLays is called, and
     * clone depends on it being set.
     */
    public SavedFile(){

    }


    public void setTopologyText(String topologyText){
         this.topologyText =topologyText;
    }
    public String getTopologyText(){
        return this.topologyText;
    }

    public void setPrimitiveFileInfos(ArrayList primitiveFileInfos){
         this.primitiveFileInfos =primitiveFileInfos;
    }
    public ArrayList getPrimitiveFileInfos(){
        return this.primitiveFileInfos;
    }

    public void setMetaFileInfos(ArrayList metaFileInfos){
         this.metaFileInfos =metaFileInfos;
    }
    public ArrayList getMetaFileInfos(){
        return this.metaFileInfos;
    }

    public void setImageFileInfos(ArrayList imageFileInfos){
         this.imageFileInfos =imageFileInfos;
    }
    public ArrayList getImageFileInfos(){
        return this.imageFileInfos;
    }


    public void setFileProperty(FileProperty fileProperty){
         this.fileProperty =fileProperty;
    }
    public FileProperty getFileProperty(){
        return this.fileProperty;
    }



    public void setFigLays(ArrayList<FigLay> figLays){
         this.figLays =figLays;
    }
    public ArrayList<FigLay> getFigLays(){
        return this.figLays;
    }

    public void setConnectPoints(ArrayList connectPoints){
         this.connectPoints =connectPoints;
    }
    public ArrayList getConnectPoints(){
        return this.connectPoints;
    }


    public void setCurrentFigLayNumber(short currentFigLayNumber){
         this.currentFigLayNumber =currentFigLayNumber;
    }
    public short getCurrentFigLayNumber(){
        return this.currentFigLayNumber;
    }

    public void setCreateFigLayNumber(short createFigLayNumber){
         this.createFigLayNumber =createFigLayNumber;
    }

    public short getCreateFigLayNumber(){
        return this.createFigLayNumber;
    }


    public void setBookmarks(ArrayList bookmarks){
         this.bookmarks =bookmarks;
    }
    public ArrayList  getBookmarks(){
        return this.bookmarks;
    }


    public void setReportData(ReportData reportData){
         this.reportData =reportData;
    }
    public ReportData getReportData(){
        return this.reportData;
    }


    public void setFlushCycle(int flushCycle){
         this.flushCycle =flushCycle;
    }

    public int getFlushCycle(){
        return this.flushCycle;
    }


    public void setEditMode(byte editMode){
         this.editMode =editMode;
    }

    public byte getEditMode(){
        return this.editMode;
    }


    public void setDbBayName(String dbBayName){
         this.dbBayName =dbBayName;
    }
    public String getDbBayName(){
        return this.dbBayName;
    }


    public void setBayPathInfo(Vector bayPathInfo){
         this.bayPathInfo =bayPathInfo;
    }
    public Vector getBayPathInfo(){
        return this.bayPathInfo;
    }


    public void setPwdbmode(int pwdbmode){
         this.pwdbmode =pwdbmode;
    }
    public int getPwdbmode(){
        return this.pwdbmode;
    }



    public void setWdbflag(boolean wdbflag){
         this.wdbflag =wdbflag;
    }

    public boolean isWdbflag(){
        return this.wdbflag;
    }


    public void setScriptFunctions(ArrayList scriptFunctions){
         this.scriptFunctions =scriptFunctions;
    }

    public ArrayList getScriptFunctions(){
        return this.scriptFunctions;
    }


    public void setEditContext(CCUIEditingContext editContext){
         this.editContext =editContext;
    }
    public CCUIEditingContext getEditContext(){
        return this.editContext;
    }


    public HashMap getBay_infos() {
        return bay_infos;
    }
    public void setBay_infos(HashMap bay_infos) {
        this.bay_infos = bay_infos;
    }

    public HashMap getStation_infos() {
        return station_infos;
    }
    public void setStation_infos(HashMap station_infos) {
        this.station_infos = station_infos;
    }

    public float getDispZoomFactor() {
		return dispZoomFactor;
	}
	public void setDispZoomFactor(float  dispZoomFactor) {
		this.dispZoomFactor = dispZoomFactor;
	}

    /**
     * super.clone copies every field by reference, so connection points, bookmarks, maps, the edit
     * context and the other lists stay shared with the original; only the layer list is rebuilt
     * with each FigLay replaced by its own clone, so adding or removing layers in the copy leaves
     * the original's list untouched.
     */
    public Object clone(){
		SavedFile  clonefile =null;
		try {
			clonefile=(SavedFile) super.clone(); // 拷贝本对象,并不是深度复制，这些对象被共享 

			ArrayList figLays=new ArrayList();
			
			// When figLays is null, size() throws NullPointerException; the catch prints it and
			// the copy is returned with the null layer list it inherited. If a FigLay.clone throws
			// partway, the copy keeps sharing the original layer list because the assignment below
			// is never reached.
			for(int i=0; i< getFigLays().size();i++){
				FigLay clonFiglay=getFigLays().get(i);
				FigLay tmpClonFiglay= (FigLay)clonFiglay.clone();
				figLays.add(tmpClonFiglay);
				
			}   
			// Assigned only after every layer has cloned, so the copy never holds a partly filled
			// list.
			clonefile.figLays= figLays;
		
		} catch (Exception e) {  
			e.printStackTrace();
			
		}
		 // Null only if super.clone itself throws; any later failure still returns the shallow
		 // copy.
		 return  clonefile; 
	}

	public long getLastModified() {
		return lastModified;
	}
    
    public void setLastModified(long lastModified) {
		this.lastModified=lastModified;
	}

    public boolean isAllRefresh() {
    	return allRefresh;
    }
    public void setAllRefresh(boolean allRefresh) {
    	this.allRefresh = allRefresh;
    }
}
