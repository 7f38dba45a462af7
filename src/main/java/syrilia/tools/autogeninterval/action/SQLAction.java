/*
 * Static lookups that read device, signal and metadata records from a realtime database through
 * DataClient and reduce them to strings, ints or small bean lists. Most methods use one of two
 * read shapes. One is a keyed read by column names and values, which yields a Vector of row
 * Vectors whose DataUnit cells follow the order of the requested columns. The other is a read by a
 * KeyID's table name and key, which yields one flat Vector of DataUnits. Most methods turn key
 * values into KeyIDs with deriveID(null) and filter result rows in Java by comparing those derived
 * keys. The class holds no fields. A MidLayerAccessException becomes an empty string, -1, the list
 * built so far, or null in queryNameRule and queryAllEquipId.
 */
package syrilia.tools.autogeninterval.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.util.Vector;

import syrilia.tools.autogeninterval.bean.Analog;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.pack.Relaysig;

import support.DataClient;

public class SQLAction {
	//查询信息点表的code
	public static String queryCodeByTableAndId(String tabName, String id){
		// Every reader except queryNameRule passes this same comma-separated domain string to
		// DataClient; queryNameRule uses DomainManager's local domain.
		String domain = "local,realtime,scada,null";
		Vector columns= new Vector();
		columns.add("code");
		Vector results = null;
		try {
			results = new Vector();
			// Keyed read of rows whose id column equals id; each row is a Vector with one DataUnit
			// per requested column, so get(0).get(0) is the code of the first match and any later
			// matches are ignored.
			results = DataClient.RTDBRead(domain, tabName, columns, "id", id);
			if(results.size() > 0){
				return ((DataUnit)((Vector)results.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		// A failed read and a missing row both give an empty string, so callers cannot tell the
		// two apart.
		return "";
	}
	
	//查询信息点表的描述describe
	public static String queryDescrByTableAndId(String tabName, String id){
		String domain = "local,realtime,scada,null";
		Vector columns= new Vector();
		columns.add("describe");
		Vector results = null;
		try {
			results = new Vector();
			// Prints an SQL-like trace of the lookup and then the raw result rows to standard
			// output; the read itself goes through RTDBRead, not through this text.
			System.out.println("select describe from " + tabName + " where id='" + id + "'");
			results = DataClient.RTDBRead(domain, tabName, columns, "id", id);
			System.out.println(results);
			if(results.size() > 0){
				return ((DataUnit)((Vector)results.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		return "";
	}
	
	//根据table_id查询表名称
	public static String queryTableNameByTableId(String table_id){
		String domain = "local,realtime,scada,null";
		Vector columns= new Vector();
		columns.add("table_name_eng");
		Vector results = null;
		try {
			results = new Vector();
			// Reads the sys_table_info metadata table to map a table_id to its table_name_eng
			// value.
			results = DataClient.RTDBRead(domain, "sys_table_info", columns, "table_id", table_id);
			if(results.size() > 0){
				return ((DataUnit)((Vector)results.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		return "";
	}
	
	//根据table_id和column_id查询列名
	public static String queryColumnNameByTableIdAndColumnId(String table_id, String column_id){
		String domain = "local,realtime,scada,null";
		Vector columns= new Vector();
		columns.add("column_name_eng");
		// Key names and values are parallel Vectors: the value at each index pairs with the name
		// at the same index, so a row must match both table_id and column_id.
		Vector key= new Vector();
		key.add("table_id");
		key.add("column_id");
		Vector id= new Vector();
		id.add(table_id);
		id.add(column_id);
		Vector results = null;
		try {
			results = new Vector();
			results = DataClient.RTDBRead(domain, "sys_column_info", columns, key, id);
			if(results.size() > 0){
				return ((DataUnit)((Vector)results.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		return "";
	}
	
	//根据keyValue查询信息点表的code
	public static String queryCodeByKeyValue(String device){
		String domain = "local,realtime,scada,null";
		// When the derived KeyID has no table name, the method returns an empty string without
		// reading anything.
		KeyID deviceKeyId = (new KeyID(device)).deriveID(null);
		if(deviceKeyId.getTableName() == null){
			return "";
		}
		Vector columns= new Vector();
		columns.add("code");
		Vector results = null;
		try {
			// This overload reads one record by table and key, so the result is a flat Vector of
			// DataUnits, one per column, not a Vector of rows.
			results = DataClient.RTDBRead(domain, deviceKeyId.getTableName(), deviceKeyId.getKeyID(), columns);
			if(results.size() > 0){
				return  ((DataUnit)results.get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		return "";	
	}
	
	//根据keyValue查询信息点表的describe(包括变压器绕组的特殊查询)
	public static String queryDescrByKeyValue(String device){
		String domain = "local,realtime,scada,null";
		// Unlike the other key lookups, this KeyID is built from the raw key value without
		// deriveID(null).
		KeyID deviceKeyId = (new KeyID(device));
		if(deviceKeyId.getTableName() == null){
			return "";
		}
		// For table id 417 the row's own describe is not used: its tr_id is read first, and the
		// describe comes from the powertransformer record that this tr_id points to.
		if(deviceKeyId.getTableID() == 417){
			Vector columns= new Vector();
			columns.add("tr_id");
			try {
				Vector results = DataClient.RTDBRead(domain, deviceKeyId.getTableName(), deviceKeyId.getKeyID(), columns);
				String ID = "";
				if(results.size() > 0){
					ID = ((DataUnit)results.get(0)).toString();
				}
				// The columns Vector is reused for the second read, so it is cleared before it
				// asks for describe alone.
				columns.clear();
				columns.add("describe");
				results = DataClient.RTDBRead(domain, "powertransformer", new KeyID(ID).deriveID(null).getKeyID(), columns);
				if(results.size() > 0){
					return  ((DataUnit)results.get(0)).toString();
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			Vector columns= new Vector();
			columns.add("describe");
			Vector results = null;
			try {
				results = DataClient.RTDBRead(domain, deviceKeyId.getTableName(), deviceKeyId.getKeyID(), columns);
				if(results.size() > 0){
					return  ((DataUnit)results.get(0)).toString();
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";	
	}
	
	//根据设备的KeyValue查询pnt_type不为11的保护信号
	public static Vector<Relaysig> queryRelaysigNamesByDevId(String keyvalue){
		String domain = "local,realtime,scada,null";
		KeyID oo_dev = (new KeyID(keyvalue)).deriveID(null);
		Vector<Relaysig> rela = new Vector<Relaysig>();
		Vector columns= new Vector();
		columns.add("id");
    	columns.add("code");
    	columns.add("name");
    	columns.add("pri_flags");
    	columns.add("devtype");
    	columns.add("oo_dev");
    	columns.add("pnt_type");
    	Vector key= new Vector();
    	key.add("oo_dev");
    	key.add("bay_pic_flag");
    	Vector id= new Vector();
    	// The read matches both oo_dev and a bay_pic_flag of "1". Each row's oo_dev is then
    	// derived to a key again, and a signal is kept only when that key equals the requested
    	// device key and its pnt_type is not "11".
    	id.add(oo_dev.getKeyID());
    	id.add("1");
    	Vector results = null;
		try {
			results = DataClient.RTDBRead(domain, "relaysig", columns, key, id);
			for (int i = 0; i < results.size(); i++){
				// Cell indexes follow the columns Vector above: 0 id, 1 code, 2 name, 3 pri_flags,
				// 4 devtype, 5 oo_dev, 6 pnt_type. oo_dev is used only for filtering and is not
				// copied into the bean.
				String ID = (new KeyID(((DataUnit)((Vector)results.get(i)).get(5)).toString()).deriveID(null)).getKeyID();
				String pnt_type = ((DataUnit)((Vector)results.get(i)).get(6)).toString();
				if (ID.equals(oo_dev.getKeyID()) && !pnt_type.equals("11")){
					Relaysig relaysig = new Relaysig();
					relaysig.setId(((DataUnit)((Vector)results.get(i)).get(0)).toString());
					relaysig.setCode(((DataUnit)((Vector)results.get(i)).get(1)).toString());
					relaysig.setName(((DataUnit)((Vector)results.get(i)).get(2)).toString());
					relaysig.setPri_flags(((DataUnit)((Vector)results.get(i)).get(3)).toString());
					relaysig.setDevtype(((DataUnit)((Vector)results.get(i)).get(4)).toString());
					relaysig.setPnt_type(((DataUnit)((Vector)results.get(i)).get(6)).toString());
					rela.add(relaysig);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return rela;
	}
	
	//根据devKeyValue查询对应的tr_id
	public static String queryBayId(String keyvalue){
		String domain = "local,realtime,scada,null";
		KeyID device = (new KeyID(keyvalue)).deriveID(null);
		if(device.getTableName() == null){
			return "";
		}
		Vector results = new Vector();
		Vector columns= new Vector();
		columns.add("tr_id");
    	try {
			// Single-record read of the tr_id column from whichever table the key value names; the
			// value returned is that tr_id.
			results = DataClient.RTDBRead(domain, device.getTableName(), device.getKeyID(), columns);
			if(results.size() > 0){
				return  ((DataUnit)results.get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		return "";	
	}
	
	//根据devKeyValue查询对应的st_id
	public static String queryStIdByDevId(String keyvalue){
		String domain = "local,realtime,scada,null";
		KeyID device = (new KeyID(keyvalue)).deriveID(null);
		if(device.getTableName() == null){
			return "";
		}
		Vector results = new Vector();
		Vector columns= new Vector();
		columns.add("st_id");
    	try {
			// Same pattern as queryBayId, but the value returned is the st_id column.
			results = DataClient.RTDBRead(domain, device.getTableName(), device.getKeyID(), columns);
			if(results.size() > 0){
				return  ((DataUnit)results.get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		return "";	
	}
		
	//根据设备的stID和keyvalue查询模拟量
	public static Vector<Analog> queryAnalog(String stID,String keyvalue){
		String domain = "local,realtime,scada,null";
		KeyID dev = (new KeyID(keyvalue)).deriveID(null);
		Vector<Analog> analog = new Vector<Analog>();
		Vector results = new Vector();
		Vector columns= new Vector();
		columns.add("id");
    	columns.add("code");
    	columns.add("name");
    	columns.add("st_id");
    	columns.add("alg_id");
    	columns.add("value");
    	Vector key= new Vector();
    	key.add("st_id");
    	Vector id= new Vector();
    	id.add(stID);
    	try {
			// Reads all measanalog rows whose st_id equals stID. A row is kept only when its
			// alg_id, derived to a key, equals the device key, so stID narrows the read and
			// keyvalue picks out the device's analogs. Cells run from 0 id to 5 value.
			results = DataClient.RTDBRead(domain, "measanalog", columns, key, id);
			for (int i = 0; i < results.size(); i++){
				Analog ana = new Analog();
				ana.setId(((DataUnit)((Vector)results.get(i)).get(0)).toString());
				ana.setCode(((DataUnit)((Vector)results.get(i)).get(1)).toString());
				ana.setName(((DataUnit)((Vector)results.get(i)).get(2)).toString());
				ana.setSt_id(((DataUnit)((Vector)results.get(i)).get(3)).toString());
				ana.setAlg_id(((DataUnit)((Vector)results.get(i)).get(4)).toString());
				ana.setValue(((DataUnit)((Vector)results.get(i)).get(5)).toString());
				KeyID alg_id = (new KeyID(ana.getAlg_id()).deriveID(null));
				if (alg_id.getKeyID().equals(dev.getKeyID())){
					analog.add(ana);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return analog;
	}
	
	//查询断路器的类型
	public static int getBrk_typeById(KeyID id) {
		String domain = "local,realtime,scada,null";
		Vector results = new Vector();
		Vector columns= new Vector();
		columns.add("brk_type");
		try {
			results = DataClient.RTDBRead(domain, "breaker", id.getKeyID(), columns);
			if(results.size() > 0){
				// The parsed brk_type is returned. A failed read or a missing record gives -1, and
				// a non-numeric value throws NumberFormatException, which is not caught here.
				return  Integer.parseInt(((DataUnit)results.get(0)).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return -1;
		}
		return -1;
	}
	
	//查询命名规则表
	public static Vector<NameRule> queryNameRule(String devKeyvalue, String monirrefreshrate) {
		Vector<NameRule> nameRule = new Vector<NameRule>();
		KeyID kid = new KeyID(devKeyvalue).deriveID(null);
		// By default the rules are selected by the device's own table id. Table 416 uses the rules
		// stored under 417. Table 407 uses the rules under 412 when monirrefreshrate is non-null
		// and its own rules otherwise.
		String sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='" + kid.getTableID() + "'";
		if (kid.getTableID() == 416) {
			sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='417'";
		} else if (kid.getTableID() == 407) {
			getBrk_typeById(new KeyID(devKeyvalue).deriveID(null));
			if (monirrefreshrate != null) {
				sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='412'";
			} else {
				sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='" + kid.getTableID() + "'";
			}
		}
		Vector results = new Vector();
		try {
			// Unlike the other methods, this sends SQL text through RDBCommand on the local
			// domain; each result row holds DEV_TAB_ID, ATTR_ID and DESCR in that order.
			results = DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sql, null);
			for (int i = 0; i < results.size(); i++){
				NameRule rule = new NameRule();
				rule.setTableId(((DataUnit)((Vector)results.get(i)).get(0)).toString());
				rule.setAttrId(((DataUnit)((Vector)results.get(i)).get(1)).toString());
				rule.setDescr(((DataUnit)((Vector)results.get(i)).get(2)).toString());
				nameRule.add(rule);
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: " + e.getMessage());
			// Failure returns null rather than an empty list, so callers must check for null.
			return null;
		}
		return nameRule;
	}
	
	//查询变压器绕组id
	public static Vector<String> queryXfmrsById(String keyvalue) {
		String domain = "local,realtime,scada,null";
		KeyID trfm = new KeyID(keyvalue).deriveID(null);
		Vector results = new Vector();
		Vector<String> transwindingID = new Vector<String>();
		Vector columns= new Vector();
		columns.add("id");
		try {
			// Keyed read of the transformerwinding rows whose tr_id equals the derived key; each
			// winding id is returned as a string, in result order.
			results = DataClient.RTDBRead(domain, "transformerwinding", columns, "tr_id", trfm.getKeyID());
			for (int i = 0; i < results.size(); i++) {
				transwindingID.add(((DataUnit)((Vector)results.get(i)).get(0)).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return transwindingID;
	}
	
	//查询所有设备
	public static Vector<Vector<String>> queryAllEquipId(String keyvalue, String monirrefreshrate) {
		String domain = "local,realtime,scada,null";
		Vector<Vector<String>> devTable = new Vector<Vector<String>>();
		KeyID dev = new KeyID(keyvalue).deriveID(null);
		try {
			// Each result row is a pair of id and name. Table 416 gives one row per winding whose
			// tr_id is the device, table 407 gives one row keyed by monirrefreshrate or none when
			// it is null, and any other table gives one row for the device itself.
			if (dev.getTableID() == 416) {
				Vector<String> transwindingID = queryXfmrsById(keyvalue);
				Vector columns= new Vector();
    	        columns.add("name");
				for (int i = 0; i < transwindingID.size(); i++) {
					// Reads each winding's name through a single-record read on its own derived
					// key; get(0) is the name cell of that record.
					String name = ((DataUnit)DataClient.RTDBRead(domain, "transformerwinding", (new KeyID(transwindingID.get(i))).deriveID(null).getKeyID(), columns).get(0)).toString();
					Vector<String> equipID = new Vector<String>();
					equipID.add(transwindingID.get(i));
					equipID.add(name);
					devTable.add(equipID);
				}
				
			} else if (dev.getTableID() == 407) {
				getBrk_typeById(new KeyID(keyvalue).deriveID(null));
				if (monirrefreshrate != null) {
					// This overload reads one field through a KeyID derived with the column name
					// "name", and the result's toString() is stored as the name.
					String namespace = DataClient.RTDBRead(domain, (new KeyID(monirrefreshrate.toString())).deriveID("name")).toString();
					Vector<String> equipID = new Vector<String>();
					equipID.add(monirrefreshrate.toString());
					equipID.add(namespace);
					devTable.add(equipID);
				} 
			} else {
				String namespace = DataClient.RTDBRead(domain, dev.deriveID("name")).toString();
				Vector<String> equipID = new Vector<String>();
				equipID.add(dev.getKeyID());
				equipID.add(namespace);
				devTable.add(equipID);
			}
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: " + e.getMessage());
			return null;
		}
		return devTable;
	}

		//查询pnt_type为11的保护信号
		public static Vector<Relaysig> queryYBRelaysigByDevId(String keyvalue){
			String domain = "local,realtime,scada,null";
			KeyID oo_dev = (new KeyID(keyvalue)).deriveID(null);
			Vector<Relaysig> rela = new Vector<Relaysig>();
			Vector results = new Vector();
			Vector columns= new Vector();
			columns.add("id");
			columns.add("code");
			columns.add("name");
			columns.add("pri_flags");
			columns.add("devtype");
			columns.add("oo_dev");
			columns.add("pnt_type");
 
	    	try {
				// Unlike queryRelaysigNamesByDevId, this reads every relaysig row with no key
				// filter. It keeps only rows whose derived oo_dev equals the device key and whose
				// pnt_type is exactly "11", and the cell indexes match the columns above.
				results = DataClient.RTDBRead(domain, "relaysig", columns);
				for (int i = 0; i < results.size(); i++){
					String ID = (new KeyID(((DataUnit)((Vector)results.get(i)).get(5)).toString()).deriveID(null)).getKeyID();
					String pnt_type = ((DataUnit)((Vector)results.get(i)).get(6)).toString();
					if (ID.equals(oo_dev.getKeyID()) && pnt_type.equals("11")){
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit)((Vector)results.get(i)).get(0)).toString());
						relaysig.setCode(((DataUnit)((Vector)results.get(i)).get(1)).toString());
						relaysig.setName(((DataUnit)((Vector)results.get(i)).get(2)).toString());
						relaysig.setPri_flags(((DataUnit)((Vector)results.get(i)).get(3)).toString());
						relaysig.setDevtype(((DataUnit)((Vector)results.get(i)).get(4)).toString());
						relaysig.setPnt_type(((DataUnit)((Vector)results.get(i)).get(6)).toString());
						rela.add(relaysig);
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			return rela;
		}
		
	
	
}
