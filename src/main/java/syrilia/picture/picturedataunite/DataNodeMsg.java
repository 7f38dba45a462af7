package syrilia.picture.picturedataunite;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 树节点的数据类
 * 
 */

public class DataNodeMsg {
	String sKey = "";
	String sDtype = "";
	String sPtype = "";
	String sId = "";
	String sDescr = "";
	String sState = "";
	Hashtable hMemo = null;
	public Vector vMemo = null;

	/**
	 * 构造函数
	 * 
	 * @param v
	 *            Vector 包含节点基本信息的数据对象
	 */
	DataNodeMsg(Vector v) {
		// The vector must hold at least five non-null elements. Indices 0 to 4 are key, dtype,
		// ptype, id and description, each trimmed.
		sKey = v.elementAt(0).toString().trim();
		sDtype = v.elementAt(1).toString().trim();
		sPtype = v.elementAt(2).toString().trim();
		sId = v.elementAt(3).toString().trim();
		sDescr = v.elementAt(4).toString().trim();
		hMemo = null;
		vMemo = null;
		// The sixth element is optional. If it is missing, or toString fails on it, the state
		// defaults to "0".
		try {
			sState = v.elementAt(5).toString().trim();
		} catch (Exception ex) {
			sState = "0";
		}
	}

	public void setsState(String sState) {
		this.sState = sState;
	}

	public String getsState() {
		return sState;
	}

	public String toString() {
		return sDescr;
	}

	/**
	 * 取得描述属性
	 * 
	 * @return String
	 */
	public String getDescr() {
		return sDescr;
	}

	/**
	 * 取得Key值
	 * 
	 * @return String
	 */
	public String getKey() {
		return sKey;
	}

	/**
	 * 取得 类型
	 * 
	 * @return String
	 */
	public String getDtype() {
		return sDtype;
	}

	public String getPtype() {
		return sPtype;
	}

	/**
	 * 取得ID属性
	 * 
	 * @return String
	 */
	public String getId() {
		return sId;
	}

	/**
	 * 取得备注属性集合
	 * 
	 * @return Hashtable
	 */
	public Hashtable getMemo() {
		return hMemo;
	}

	/**
	 * 设置Key
	 * 
	 * @param s
	 *            String
	 */
	public void setKey(String s) {
		sKey = s;
	}

	/**
	 * 设置描述
	 * 
	 * @param s
	 *            String
	 */
	public void setDescr(String s) {
		sDescr = s;
	}

	/**
	 * 设置类型
	 * 
	 * @param s
	 *            String
	 */
	public void setDtype(String s) {
		sDtype = s;
	}

	public void setPtye(String s) {
		sPtype = s;
	}

	/**
	 * 设置ID
	 * 
	 * @param s
	 *            String
	 */
	public void setId(String s) {
		sId = s;
	}

	/**
	 * 设置备注信息
	 * 
	 * @param h
	 *            Hashtable
	 */
	public void setMemo(Hashtable h) {
		// Keeps its own Hashtable, so later puts or removes on the caller's table do not change
		// this node. The values themselves are shared.
		if (h == null)
			hMemo = null;
		else {
			hMemo = new Hashtable(h);
		}
	}

	/**
	 * Same copy rule as setMemo, but into vMemo. hMemo is left untouched.
	 */
	public void setMemo2(Vector v) {
		if (v == null)
			vMemo = null;
		else {
			vMemo = new Vector(v);
		}

	}

}
