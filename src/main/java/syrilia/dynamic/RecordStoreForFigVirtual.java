/*
 * Builds one database linkage for a single key string when the object is constructed, and hands
 * back that same linkage from both createDBLinkage overloads. The public constructor stores the
 * database, table, field and key settings and then calls initDBLinkage. initDBLinkage decodes the
 * key through KeyID into record, table and field IDs. It then nests one field linkage inside one
 * record linkage inside the linkage. Neither overload reads its context name or lay manager.
 */
package syrilia.dynamic;

import agency.message.base.KeyID;

import java.util.Vector;

import syrilia.browser.control.AppSwitch;

public class RecordStoreForFigVirtual extends RecordStore{
	private static final long serialVersionUID = 991010029339333L;
	private String keywordValue;          //关键字值
	private String fieldName;   //关键字字段名
	private byte fieldType;      //字段类型
	private DBlinkage dblinkage = null;  //绑定数据库关联
	private DBRecordlinkage dbr = null;  //记录关联
	private DBfieldlinkage dbf = null;   //字段关联
	
	/**
	 * 构造方法
	 * @param figID
	 * @param bobTemplateName
	 * @param keywordValue	 
	 */
	private RecordStoreForFigVirtual(long figID,String bobTemplateName,String keywordValue){
		super(figID,bobTemplateName);
		this.keywordValue = keywordValue;
	}

	/**
	 * 构造方法
	 * @param figID
	 * @param bobTemplateName
	 * @param dbname
	 * @param tablename
	 * @param fieldName
	 * @param keywordValue
	 * @param fieldType
	 */
	public RecordStoreForFigVirtual(long figID,String bobTemplateName,String dbname,String tablename,
								String fieldName,String keywordValue,byte fieldType){	
		this(figID,bobTemplateName,keywordValue);
		this.dbname = dbname;
		this.tablename = tablename;
		this.fieldName = fieldName;
		this.fieldType = fieldType;	
		// initDBLinkage reads bobTemplateName, dbname, figID and keywordValue, so it has to run
		// after all of them are assigned.
		initDBLinkage();  
	}
	
	/**
	 * 初始化数据库关联
	 *
	 */
	private void initDBLinkage() {
		dblinkage = new DBlinkage();  
		dblinkage.setAppName(bobTemplateName); 
		dblinkage.setDBName(dbname); 
		dblinkage.setId(figID);
		dblinkage.setobjectType((byte)0);
		dblinkage.set_DBRecordlinkageList(new Vector());
		dbr = new DBRecordlinkage();
		dbf = new DBfieldlinkage();
		// The one key string supplies the record ID and table ID of the record linkage and the
		// field ID of its only field linkage.
		KeyID key = new KeyID(keywordValue);
			//设置表记录关联
		
		dbr.setRecordID(key.getRecordID());
		dbr.setTableID(key.getTableID());			
		
		//设置字段关联
        dbf.setFieldID(key.getFieldID());
        dbr.getDbFieldLinkage().add(dbf);

        
		dblinkage.get_DBRecordlinkageList().add(dbr);
		dblinkage.setAppSwitch(new AppSwitch());
	}

	/**
	 * 创建数据库关联
	 */
	public DBlinkage createDBLinkage(String contextname,syrilia.browser.control.LayManager layManager){
		// Both overloads return the instance built in the constructor instead of a new one, so a
		// change one caller makes to it is seen by every later caller.
		return dblinkage;		
	}
	
	public DBfieldlinkage getDBfiledlinkage(){
		return dbf;
	}
    
    public DBlinkage createDBLinkage(String contextname,syrilia.picture.interaction.LayManager pictureLayManager){
        return dblinkage;
    }
}
