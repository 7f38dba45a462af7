/*
 * Keeps a rolling window of points for each key id. Each makeData call fetches rows for the
 * current key ids, shifts every stored point one step left on x, appends each new reading at the
 * fixed right-hand x, and trims the oldest point once a series passes the window size. getData
 * hands out the live map, and clearData resets the window.
 */
package syrilia.fig;

import chart.beanSell.ShellTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import syrilia.browser.docking.topics.TopicUtil;
import syrilia.util.FloatPoint;

public class CurveGetDataForLoaderThread extends Thread {
	int curveNo=4;
	boolean flag=true;
    int sleepTime=2000;
    int showSumTime=60;
    int scaleCount=10;
    String script = "";
    LinkedHashMap dataMap;
    String[] keyIds={"sys_hb_fhp","sys_hd_fhp","sys_hz_fhp ","sys_db_fhp","sys_xb_fhp"};
    Vector vector=null;
    boolean isFristGetData=true;
    /**
     * Window size in points: 60 seconds shown at a 2000 ms interval gives 60/2+1 = 31, so the
     * newest point sits at x=31.
     */
    int fitValue=(showSumTime/(sleepTime/1000))+1;
    float step=1;
    float startPositon_x=fitValue;


    public CurveGetDataForLoaderThread(String str) {
    	this.script = str;
    }


    public void makeData(){
    	Vector VOfRS=getResultFromDB();
        parseData(VOfRS);
    }

    public LinkedHashMap getData_History(){
    	return new LinkedHashMap();
    }

    /**
     * Returns the live map, not a copy; the ids passed take effect only on the next makeData
     * fetch.
     */
    public LinkedHashMap getData(String[] ids){
    	this.keyIds=ids;
    	return dataMap;
    }

    private Vector getResultFromScript(){
    	Vector VOfRS=null;
		if(script!=null){
		    try{
		    	VOfRS = (Vector) ShellTool.execute(script, null);
		    }catch(Exception e){
		    	System.out.println("\u811a\u672c\u9519\u8bef");
		    	e.printStackTrace();
		    }
	    }
		return VOfRS;
    }
    private Vector getResultFromDB(){
    	Vector rcdV = TopicUtil.getfhpRecordsViaKeySet(keyIds);
    	vector=rcdV;
    	return vector;
    }

    public String[] getKeyIds(){
    	return keyIds;
    }

	/**
	 * Each row is a Vector with the key id at index 1 and the value at index 2. A bad row ends the
	 * loop, so later rows and the trim are skipped for that round.
	 */
	private HashMap parseData(Vector d){

		try{
			if(dataMap==null){
				dataMap=new LinkedHashMap();
			}else{
				// Shifting before appending keeps x relative to the newest reading: a point added
				// at 31 sits at 30 after the next call.
				move_X(dataMap);
			}
			for(int i=0;i<d.size();i++){
				String keyId = ((Vector)d.get(i)).get(1).toString();
				if(dataMap.get(keyId)==null){
					ArrayList list=new ArrayList();
					dataMap.put(keyId, list);
				}
				((ArrayList)dataMap.get(keyId)).add(   new FloatPoint(startPositon_x, Float.parseFloat( ((Vector)d.get(i)).get(2).toString()) )   );
			}
			keepDataFit(dataMap);
		}catch(Exception e){
			System.out.println("\u811a\u672c\u5f97\u51fa\u7684\u6570\u636e\u683c\u5f0f\u9519\u8bef\uff01\uff01\uff01");
			e.printStackTrace();
		}
		return dataMap;
	}

	private void move_X(HashMap map){
	Collection c=map.values();
	for(Iterator it=c.iterator();it.hasNext();){
		ArrayList value=(ArrayList)it.next();
		for(int i=0;i<value.size();i++){
			FloatPoint tempPoint=(FloatPoint)value.get(i);
			tempPoint.setX(tempPoint.getX()-step);
		}
	}
}

	private void renewDataMap(HashMap m){
		if(m==null){
			m=new HashMap();
		}else{
			m.clear();
		}
	}

	private void keepDataFit(HashMap dataMap){
		Collection c=dataMap.values();
		for(Iterator it=c.iterator();it.hasNext();){
			ArrayList value=(ArrayList)it.next();
			if(value.size()>fitValue){
				value.remove(0);
			}
		}
	}

	public void stopThread(){
		this.flag=false;
		this.interrupt();
	}

	/**
	 * Needs dataMap to exist, so makeData must have run at least once.
	 */
	public void clearData(){
		step=1;
		dataMap.clear();
		startPositon_x=fitValue;
	}

	public Vector getRowData(){
		return vector;
	}

}
