/*
 * Plain holder for two values attached to an equipment figure: a template identifier string, null
 * until set, and a relation flag, false until set.
 */
package syrilia.picture.picturedataunite.bayedit;

public class BayEditInfo {
	private String figIdInModel = null;//间隔设计器数据模板元件的埋藏标识
	private boolean relationFlag = false;//是否与模板中的元件关联
	
	public String getFigIdInModel(){
		return this.figIdInModel;
	}
	
	public void setFigIdInModel(String figIdInModel){
		this.figIdInModel = figIdInModel;
	}
	
	public boolean getRelationFlag(){
		return relationFlag;
	}
	
	public void setRelationFlag(boolean relationFlag){
		this.relationFlag = relationFlag;
	}
}
