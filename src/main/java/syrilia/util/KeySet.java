/*
 * Holds an ordered list of Key objects and runs them in list order against a Browser, optionally
 * with a GraphicsConfiguration. The constructors and setKeys never leave the list null. getKeys
 * exposes the live list, while getCommandKeys returns a new list of the same Key objects. clone
 * gives the copy its own cloned keys.
 */
package syrilia.util;

import java.awt.GraphicsConfiguration;
import java.util.ArrayList;

import syrilia.Browser;
import syrilia.dynamic.ElementPartBase;

/*
 * Key集合
 */
public class KeySet extends ElementPartBase {

	//序列化标识
	private static final long serialVersionUID = 991010029339333L;
	
	//所包含的Key
	private ArrayList<Key> keys;

	/*
	 * 构造子
	 */
	public KeySet() {
		this(null);
	}

	/*
	 * 构造子
	 */
	public KeySet(ArrayList<Key> keys) {
		if(keys == null) {
			this.keys = new ArrayList<Key>();
		}else {
			// A non-null list is kept as given, so the caller shares it.
			this.keys = keys;
		}
	}

	/*
	 * 执行所有Key
	 */
	public void execute(Browser browser) {
		for (int i = 0; i < keys.size(); i++) {
			keys.get(i).execute(browser);
		}
	}

	/*
	 * 执行所有Key
	 */
	public void execute(Browser browser, GraphicsConfiguration gc) {
		for (int i = 0; i < keys.size(); i++) {
			keys.get(i).execute(browser, gc);
		}
	}

	/*
	 * 获得Key列表
	 */
	public ArrayList<Key> getCommandKeys() {

		ArrayList<Key> keys = new ArrayList<Key>();

		if (this.keys == null) {
			return keys;
		}
		if (this.keys.size() < 1) {
			return keys;
		}
		for (int i = 0; i < this.keys.size(); i++) {

			keys.add(this.keys.get(i));
		}
		return keys;

	}

	/*
	 * 设置Key列表
	 */
	public void setCommandKeys(ArrayList<Key> keys) {
		if (keys == null) {
			return;
		}
		int count = 0;
		if (this.keys == null) {
			this.keys = new ArrayList<Key>();
		}
		if (this.keys.size() < 1) {
			this.keys.addAll(keys);
		} else {
			// Overwrites entries by position and drops the surplus. With 3 current keys and 2 new
			// ones, slots 0 and 1 are replaced and the third is removed, and i-- keeps the loop on
			// the shifted index. The list never grows here unless it was empty.
			for (int i = 0; i < this.keys.size(); i++) {
				if (count < keys.size()) {
					this.keys.set(i, keys.get(count));
				} else {
					this.keys.remove(i);
					i--;
				}
				count++;
			}
		}
	}

	/*
	 * 增加Key
	 */
	public void addCommandKey(CommandKey key) {

		if (key == null) {
			return;
		}
		if (this.keys == null) {
			this.keys = new ArrayList<Key>();
		}

		this.keys.add(key);

	}

	/*
	 * 获得Key列表
	 */
	public ArrayList<Key> getKeys() {
		return keys;
	}

	/*
	 * 设置Key列表
	 */
	public void setKeys(ArrayList<Key> keys) {
		if (keys == null) {

			this.keys = new ArrayList<Key>();
			return;
		}
		this.keys = keys;
	}
	
	/*
	 * 复制KeySet
	 */
	@Override
	public Object clone() {
		KeySet kset = (KeySet) super.clone();
		kset.keys = (ArrayList<Key>)this.keys.clone();
		for (int i = 0; i < keys.size(); i++) {
			
			Key k = keys.get(i);
			// Each entry becomes its own clone, so editing a key in the copy leaves the original's
			// keys untouched.
			kset.keys.set(i,(Key)k.clone());
		}
		return kset;
	}

}
