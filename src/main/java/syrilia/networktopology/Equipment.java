/*
 * Contract for figures linked to a model device: model id, station name, dispatch number,
 * centre-equipment flag, bay edit info and database record name. The topology code skips figures
 * that implement it when it sets static switch looks. getRecordDescr returns null by default.
 */
package syrilia.networktopology;

import syrilia.picture.picturedataunite.bayedit.BayEditInfo;

public interface Equipment {
    public String getIdInModel();//获取MRID

    public void setIdInModel(String id_in_model);

    public String getEquipStName();//获取厂站ID

    public void setEquipStName(String st_name);
    
    public abstract void setDispatchNumber(String dispatchNumber); //增加场站id

	public abstract String getDispatchNumber();

	public abstract void setCenterEquipmentFlag(int centerEquipmentFlag);//双母线设备
	public abstract int getCenterEquipmentFlag();

	public abstract BayEditInfo getBayEditInfo();
	public abstract void setBayEditInfo(BayEditInfo info);

	public String getRecordname();//关联的数据库记录
	public void setRecordname(String recordname);

	/**
	 * 关联记录的描述；设备自身不提供描述时为 null
	 */
	public default String getRecordDescr() {
		return null;
	}
}
