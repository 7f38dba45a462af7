package syrilia.filemanager;

/**
 * <p>
 * Title: DialogOkAction
 * </p>
 * 
 * <p>
 * Description:接口
 * </p>
 * 
 * 
 */

public interface DialogOkAction {
	/** 用户单击“OK”按钮后的处理动作 */
	public void okAction();
}
