/*
 * Key-value holder that a worker fills with its results; it is backed by a Hashtable, so a null
 * key or value throws.
 */
package distributed;

import java.util.Hashtable;

public class DDPData {
	private Hashtable data = new Hashtable();
	public void put(Object obj1,Object obj2){
		data.put(obj1,obj2);
	}
	public Object get(Object obj){
		return data.get(obj);
	}
}
