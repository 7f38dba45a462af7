/*
 * Parameter bag passed to plugin start and stop, with separate maps for strings, booleans,
 * integers and objects. Each getter returns null for an absent key, and a put with an existing key
 * replaces the old value; the same key in different maps holds separate entries.
 */
package browser.extension;

import java.util.HashMap;
import java.util.Map;

public class Bundle {
	private Map<String, String> strExtraParas = new HashMap<String, String>();
	private Map<String, Boolean> booleanExtraParas = new HashMap<String, Boolean>();
	private Map<String, Integer> intExtraParas = new HashMap<String, Integer>();
	private Map<String, Object> objExtraParas = new HashMap<String, Object>();
	
	public String getStrExtraParas(String key) {
		return strExtraParas.get(key);
	}
	
	public void putStrExtraParas(String key, String object) {
		strExtraParas.put(key, object);
	}

	public Boolean getBooleanExtraParas(String key) {
		return booleanExtraParas.get(key);
	}
	
	public void putBooleanExtraParas(String key, Boolean object) {
		booleanExtraParas.put(key, object);
	}
	
	public Integer getIntExtraParas(String key) {
		return intExtraParas.get(key);
	}
	
	public void putIntExtraParas(String key, Integer object) {
		intExtraParas.put(key, object);
	}
	
	public Object getObjExtraParas(String key) {
		return objExtraParas.get(key);
	}
	
	public void putObjExtraParas(String key, Object object) {
		objExtraParas.put(key, object);
	}
	
	
}
