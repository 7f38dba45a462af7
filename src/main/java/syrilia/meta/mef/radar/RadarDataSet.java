/*
 * Stores named numeric values in order: list keeps each key in the order it was first added, and
 * dataMap holds its BigDecimal value, so index lookups go through list and then dataMap. radarMap
 * separately maps keys to ItemNewRadar objects, and the change methods find a stored radar by the
 * given radar's title and copy settings onto it.
 */
package syrilia.meta.mef.radar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import syrilia.meta.mef.ItemNewRadar;

public class RadarDataSet implements Cloneable,Serializable{

	private static final long serialVersionUID = 3993491851143876942L;
	private HashMap<String, BigDecimal> dataMap;
	private ArrayList<String> list;
	
	
	private HashMap<String,ItemNewRadar> radarMap;
	
	
	
	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public RadarDataSet(){
		dataMap = new HashMap<String, BigDecimal>();
		radarMap = new HashMap<String, ItemNewRadar>();
		list = new ArrayList<String>();
		
	}
	
	public void addRadar(String key,ItemNewRadar r){
		radarMap.put(key, r);
	}
	
	/**
	 * Adding an existing key replaces its value without adding the key to list twice; a null value
	 * fails when it is unboxed.
	 */
	public void addValue(String key, Double value){
		if(!dataMap.containsKey(key)){
			list.add(key);
		}
		dataMap.put(key, BigDecimal.valueOf(value));
	}
	
	public void removeValue(String key){
		if(dataMap.containsKey(key)){
			list.remove(key);
			dataMap.remove(key);
		}
	}
	
	/**
	 * Keys that are not already present are ignored.
	 */
	public void setValue(String key, Double value){
		if(dataMap.containsKey(key)){
			dataMap.put(key, BigDecimal.valueOf(value));
		}
	}
	
	/**
	 * Throws NullPointerException when no radar is stored under the radar's title.
	 */
	public void changeLimit(ItemNewRadar radar){
		radarMap.get(radar.getTitle()).setLimit(radar.isLimit());
		radarMap.get(radar.getTitle()).setLimitColor(radar.getLimitColor());
	}
	
	public void changeValueRange(ItemNewRadar radar){
		radarMap.get(radar.getTitle()).setValueLowwerRange(radar.getValueLowwerRange());
		radarMap.get(radar.getTitle()).setValueUpperRange(radar.getValueUpperRange());
	}
	
	public String getKey(int index){
		if(index >= 0 && index < list.size()){
			return list.get(index);
		}
		return null;
	}
	
	public int size(){
		return list.size();
	}
	
	/**
	 * An out-of-range index yields 0.0, as a missing key does below, so a stored zero cannot be
	 * told apart from absence.
	 */
	public double getValue(int index){
		if(index >= 0 && index < list.size()){
			return dataMap.get(list.get(index)).doubleValue();
		}
		return 0.0d;
	}
	
	public double getValue(String key){
		BigDecimal decimal = dataMap.get(key);
		if(decimal != null) return decimal.doubleValue();
		return 0.0d;
	}

	
	
	/**
	 * Unlike getValue(int), there is no range check, so a bad index throws
	 * IndexOutOfBoundsException; a key with no radar returns null.
	 */
	public ItemNewRadar getRadar(int index){
		if(radarMap == null){
			return null;
		}else{
			return radarMap.get(list.get(index));
		}
		
	}
	
	
	public HashMap<String,ItemNewRadar> getRadarMap(){
		return this.radarMap;
	}
	
	
	public void setRadarMap(HashMap<String, ItemNewRadar> newRadarMap){
		this.radarMap = newRadarMap;
	}
	
	
	
}
