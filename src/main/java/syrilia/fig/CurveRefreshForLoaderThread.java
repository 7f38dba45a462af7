/*
 * Drives the live 3D curve display. Each round, run has the data thread fetch values, sleeps, then
 * rebuilds the curves from its map and registers the new scene object with the draw panel's shape
 * manager. packaging makes a fresh generator, scales each series to the wall, colours series in
 * key order and supplies x time labels, which advance only every counterInit rounds and persist in
 * NosList, and fixed y value labels.
 */
package syrilia.fig;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.util.FloatPoint;

import mirorio.base.FigShapeManager;
import mirorio.base.UniverseRedrawManager;

public class CurveRefreshForLoaderThread extends Thread {
	int refreshTime=2000;
	Curve3DGeneratorForLoader curve3DGenerator;
	boolean isClosed=false;
	CurveGetDataForLoaderThread getDataThread;
	int counterInit=0;
	int Counter=0;
	int scaleCount=0;
    ArrayList NosList=new ArrayList();
    int pointCountPerScale;
    float allPointCount;

    float distancePerTwoPoint;
    float wallWidth_x=800;
    /**
     * Curves use five sixths of the wall width: about 666.7 of 800.
     */
    float avalibleDistance=wallWidth_x-wallWidth_x/6;

    float wallWidth_y=360;
    float maxValue_X;
    float maxValue_y=200000;
    float max_x=0;
    float min_x=0;
    float max_y=0;
    float min_y=0;
    boolean isFristTimeGetMaxMin=true;
    boolean isIncorrectCurve=false;

    Color[] wallColor={
    		new Color(149,5,15),
    		new Color(1,108,152),
    		new Color(168,131,0),
    		new Color(109,135,10),
    		new Color(149,5,15),
    };
    String[] keyIds={"sys_hb_fhp","sys_hd_fhp","sys_hz_fhp ","sys_db_fhp","sys_xb_fhp"};

    long currentTime=0;

	public CurveRefreshForLoaderThread(Curve3DGeneratorForLoader curve3dGene,CurveGetDataForLoaderThread getdataThread) {
		curve3DGenerator=curve3dGene;
		getDataThread=getdataThread;

		// With a 31 point window: x range 37.2, points about 21.5 units apart, and (int)31/10 = 3
		// points per scale.
		maxValue_X=getDataThread.fitValue*1.2f;
		allPointCount=getDataThread.fitValue;
		pointCountPerScale=(int)allPointCount/getDataThread.scaleCount;
		distancePerTwoPoint=avalibleDistance/allPointCount;

        // Rounds per x label: 60/10 = 6 seconds per scale over 2 seconds per refresh gives 3.
        counterInit=(getDataThread.showSumTime/getDataThread.scaleCount)/(refreshTime/1000);
        scaleCount=getDataThread.scaleCount;
	}

	public CurveGetDataForLoaderThread getCurveGetDataForLoaderThread(){
		return getDataThread;
	}
	public void run(){
        while (!this.isClosed) {
        	// Exceptions, including an interrupted sleep, are swallowed; the loop stops only once
        	// stopThread sets isClosed.
        	try{
        		getDataThread.makeData();
        		this.sleep(refreshTime);
        	}catch(Exception e){

        	}
        	refresh();
        	registerNewShape(curve3DGenerator.getDrawPanel());
		}
	}

	private void registerNewShape(DrawPanel dp){
		if(dp!=null){
			FigShapeManager figManagerTemp=((UniverseRedrawManager)dp.getManager().getRedrawManager()).getFigShapeManager();
			// Registers only when the manager has no figure for this scene object, so repeat
			// rounds with the same object add nothing.
			if(figManagerTemp.getFig(curve3DGenerator.curve3d.getSceneGraphObject())==null){
				Iterator it2=figManagerTemp.getRegister().keySet().iterator();
				while(it2.hasNext()){
					Object obj2=it2.next();
					if(obj2 instanceof Box){
					}
				}
				figManagerTemp.regist(curve3DGenerator.curve3d.getSceneGraphObject(), curve3DGenerator.curve3d);
			}
		}
	}

	public void refresh(){
    	isIncorrectCurve=false;
    	LinkedHashMap dataMap=getData();
    	if(dataMap!=null){
			packaging(dataMap);
			// One empty series keeps the whole round from being drawn.
			if(!isIncorrectCurve)curve3DGenerator.updateGroup();
    	}
	}


    public void packaging(LinkedHashMap dataMap) {
        int wallColorNo=0;
    	// A new generator replaces the one in the field each round, and registerNewShape then uses
    	// it.
    	curve3DGenerator=new Curve3DGeneratorForLoader();
    	curve3DGenerator.setCurveRefreshForLoaderThread(this);
    	curve3DGenerator.clearCurves();

        curve3DGenerator.setOriginCoordinate(-400f, 6f, -3f);

        Set set=dataMap.keySet();
        int colorNo=set.size();
        for(Iterator it=set.iterator();it.hasNext();){
        	Color reColor=new Color(0,0,255);
        	Color waColor=new Color(72,118,255);
        	String keyId=(String)it.next();
        	ArrayList valueList=(ArrayList)dataMap.get(keyId);
        	if(valueList.size()==0){
        		isIncorrectCurve=true;
        		continue;
        	}
        	FloatPoint[] RECList=new FloatPoint[valueList.size()];
        	for(int i=0;i<RECList.length;i++){
        		RECList[i]=(FloatPoint)((FloatPoint)valueList.get(i)).clone();
        	}

            curve3DGenerator.setwallWidth_x(wallWidth_x);
            curve3DGenerator.setwallWidth_y(wallWidth_y);
            curve3DGenerator.setLineScale(distancePerTwoPoint*pointCountPerScale);
            curve3DGenerator.setBandCount(10);

            String[] NosX;
            // Counter counts rounds until the next x label. At zero a label is appended and
            // Counter reset to 3, otherwise stored labels are reused. Since this runs per key,
            // only the first key of a round can trigger it; after the loop's decrement, labels
            // advance every third round.
            if(Counter==0){
            	NosX=refreshTimeValues_byTime();
            	Counter=counterInit;
            }else{
            	NosX=new String[NosList.size()];
            	for(int i=0;i<NosX.length;i++){
            		NosX[i]=NosList.get(i).toString();
            	}
            }

            // One fewer grid line than labels: 11 labels give 10 intervals.
            int lineCount=NosList.size()-1;
            curve3DGenerator.setlineCount(lineCount);
            curve3DGenerator.setScaleNosForX(NosX);

        	RECList=sizeFilter(RECList);

			Color roofColor = wallColor[0];
			// Series past the fifth fall back to the first colour.
			if (wallColorNo < 5) {
				roofColor = wallColor[wallColorNo];
			}
        	curve3DGenerator.createOneCurve(RECList, roofColor, roofColor, keyId);
        	wallColorNo++;
        }
        if(Counter>0)Counter=Counter-1;
        String[] NosY=makeNoForY();
        curve3DGenerator.setScaleNosForY(NosY);
    }

    /**
     * Builds HH:mm labels a minute apart from beginTime up to but excluding endTime: 10:00 to
     * 10:03 gives 10:00, 10:01, 10:02.
     */
    public Vector makeHistroyTime(String beginTime,String endTime){
    	DateFormat format = new SimpleDateFormat("HH:mm");
    	Date beginDate = null;
    	Date endDate = null;

       try {
           beginDate = format.parse(beginTime);
           endDate = format.parse(endTime);
       } catch (Exception e) {
    	   e.printStackTrace();
       }

   	Vector v=new Vector();
   	long startTime=beginDate.getTime();
   	long endingTime=endDate.getTime();
		// one entry per minute
		for(long i=startTime;i<endingTime;i=i+60000){
   		v.add(new Long(i));
   	}

   	Vector outV=new Vector();

   	for(int i=0;i<v.size();i++){
   		outV.add(format.format(new Date(Long.parseLong(v.get(i).toString()))));
   	}

   	return outV;

    }

    public void showHistoryData(){
    	getData_History();
    }

    /**
     * Rescales in place: x is divided by 37.2/800, so the newest x of 31 lands near 666.7, the end
     * of the usable width; y is divided by 200000/360, so 100000 becomes 180.
     */
    public FloatPoint[] sizeFilter(FloatPoint[] list){
    	generageMaxMin_xy(list);
    	float sizeFactor_x=maxValue_X/wallWidth_x;
    	float sizeFactor_y=maxValue_y/wallWidth_y;
    	for(int i=0;i<list.length;i++){
    		list[i].setX(list[i].getX()/sizeFactor_x);
    		list[i].setY(list[i].getY()/sizeFactor_y);
    	}
    	return list;
    }

    private FloatPoint[] Filter_y_ToPositiveNo(FloatPoint[] list){
    	for(int i=0;i<list.length;i++){
    		list[i].setY(list[i].getY()+min_y);
    	}
    	return list;
    }

    private void generageMaxMin_xy(FloatPoint[] list){
        for(int i=0;i<list.length;i++){
        	if(isFristTimeGetMaxMin){
	           max_x=list[i].getX();
	           max_y=list[i].getY();
	           min_x=list[i].getX();
	           min_y=list[i].getY();
        	}else{
	            if(list[i].getX()>max_x)max_x=list[i].getX();
	            if(list[i].getX()<min_x)min_x=list[i].getX();
	            if(list[i].getY()>max_y)max_y=list[i].getY();
	            if(list[i].getY()<min_y)min_y=list[i].getY();
        	}
        }
    }

   /**
    * Eleven labels from 0 to maxValue_y in tenths: 0, 20000, up to 200000, matching the y scale in
    * sizeFilter.
    */
   private String[] makeNoForY(){
	   String[] NosForY=new String[11];
	   float avarge=maxValue_y/10;
	   float initial=0;
	   for(int i=0;i<NosForY.length;i++){
		   NosForY[i]=String.valueOf((int)initial);
		   initial=initial+avarge;
	   }
    	return NosForY;
    }

    public void setIds(String[] ids){
    	keyIds=ids;
    }

	private LinkedHashMap getData() {
        LinkedHashMap lhm = null;

		return getDataThread.getData(keyIds);
	}

	/**
	 * Resets labels and the data window; the new ids reach the data thread at the next getData
	 * call.
	 */
	public void refreshCurveByID(String[] ids){
		NosList.clear();
		getDataThread.clearData();
		this.keyIds=ids;
	}

    private LinkedHashMap getData_History(){
    	LinkedHashMap dataMap = null;
    	return getDataThread.getData_History();
	}

    /**
     * Minutes and seconds only, so labels repeat each hour.
     */
    private String getTime(long tempTime) {
		Date d = new Date(tempTime);
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		return sdf.format(d);
	}

    /**
     * Caps the labels at scaleCount+1, dropping the oldest before adding the current clock time.
     */
    private String[] refreshTimeValues(){
    	long currentTime = System.currentTimeMillis();

    	if(NosList.size()==scaleCount+1){
    		NosList.remove(0);
    	}
		NosList.add(getTime(currentTime));
        String[] NosX = new String[NosList.size()];
        for(int i=0;i<NosX.length;i++){
        	NosX[i]=NosList.get(i).toString();
        }
    	return NosX;
    }

    /**
     * First label reads the clock; each later one adds refreshTime*counterInit = 6000 ms, so
     * labels stay six seconds apart however long rounds take.
     */
    private String[] refreshTimeValues_byTime(){

    	if(currentTime==0){
        	currentTime = System.currentTimeMillis();
    	}else{
    		currentTime=currentTime+(refreshTime*counterInit);
    	}

    	if(NosList.size()==scaleCount+1){
    		NosList.remove(0);
    	}
		NosList.add(getTime(currentTime));
        String[] NosX = new String[NosList.size()];
        for(int i=0;i<NosX.length;i++){
        	NosX[i]=NosList.get(i).toString();
        }
    	return NosX;
    }
	/**
	 * The interrupt wakes run from its sleep; the current refresh still completes before isClosed
	 * is checked.
	 */
	public void stopThread(){
		isClosed=true;
		this.interrupt();
	}
}
