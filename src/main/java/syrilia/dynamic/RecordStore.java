/*
 * Abstract serializable, cloneable base for objects that tie a figure id and a template name to
 * database, table, host, system, bob and application names, and that subclasses turn into a
 * DBlinkage. The three shorter constructors all chain to the two-argument one. No arguments gives
 * id 0 and an empty name, an id alone gives the name "scada", and a name alone gives id 0.
 */
package syrilia.dynamic;

import java.io.Serializable;

import syrilia.browser.control.LayManager;

public abstract class RecordStore implements Serializable,java.lang.Cloneable {
	private static final long serialVersionUID = 991010029339333L;
	
	long figID;
    String bobTemplateName;
    public  String dbname = null;
	public  String tablename = null;
	/**
	 * These four start as empty strings, while dbname and tablename start as null and have no
	 * setter in this class.
	 */
	private String hostName="";
    private String sysName="";
    private String bobName="";
    private String appName="";

    /**
     * 根据dbName
     * 创建一个DBlinkage
     *
     * @param dbName String
     * @param lm LayManager
     */
    public abstract DBlinkage createDBLinkage(String dbName,LayManager lm);
    /**
     * Same operation for the LayManager type of the interaction package, which is a different
     * class from the one imported.
     */
    public abstract DBlinkage createDBLinkage(String dbName,syrilia.picture.interaction.LayManager lm);

       public  RecordStore() {
         this(0, "");
     }

     public  RecordStore(long figID) {
         this(figID, "scada");
     }

     public  RecordStore(String bobTemplateName) {
         this(0, bobTemplateName);
     }

     public  RecordStore(long figID, String bobTemplateName) {
         this.figID = figID;
         this.bobTemplateName = bobTemplateName;
     }

     public long getFigID() {
         return figID;
     }

     public void setFigID(long newValue) {
         figID = newValue;
     }

     public String getBobTemplateName() {
         return bobTemplateName;
     }

     public void setBobTemplateName(String newValue) {
         bobTemplateName = newValue;
     }

    public String getDBname() {
      return this.dbname;
    }

    public String getTableName() {
      return this.tablename;
    }

    public void setHostName(String hostName) {
    	this.hostName = hostName;
    }


    public String getHostName() {
    	return this.hostName;
    }


    public void setSysName(String sysName) {
    	this.sysName = sysName;
    }


    public String getSysName() {
    	return this.sysName;
    }


    public void setBobName(String bobName) {
    	this.bobName = bobName;
    }


    public void setAppName(String appName) {
      this.appName = appName;
    }

    public String getAppName() {
      return this.appName;
    }

 @Override
 public Object clone(){
     Object obj = null;
     try{
         obj = super.clone();
     }catch(CloneNotSupportedException ce){
         System.out.println("RecordStore can not clone");
     }
     return obj;
 }

}
