/*
 * Getters and setters for the database, table, field and record names an equipment item is bound
 * to, plus its application name.
 */
package syrilia.picture.interaction;

public interface SpecialEquipment {
	public void setdbname(String dbname);
	public void settabelname(String tablename);
	public void setfieldname(String fieldname);
	public void setRecordname(String recordname);
	public String getAppName();
	public String getdbname();
	public String gettablename();
	public String getfieldname();
	public String getRecordname();
}
