/*
 * Holds, as strings, the defaults remembered for one contour picture, filled from one default
 * element by ContourKindTool.readDefaultKindId.
 */
package syrilia.browser.visual;

public class ContourPictureBean {
	private String pictureName;    
	/**
	 * These initial values last only when a bean is built by the constructor alone.
	 * readDefaultKindId overwrites every field with the attribute value, which is null when the
	 * attribute is absent and empty in the generated template.
	 */
	private String kind = "";    // 记住上户打开的等高线分类
	private String isShowDialog = "1"; // 默认，记住等高线设置面板是否弹出
	private String isAutoShow = "0";  //默认加载上次的等高线状态
	private String isShowContourDialog = "1";  //默认打开等高线状态后弹出等高线色阶窗口，

	public ContourPictureBean() {

	}
	
	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getIsShowDialog() {
		return isShowDialog;
	}
	public void setIsShowDialog(String isShowDialog) {
		this.isShowDialog = isShowDialog;
	}
	public String getIsAutoShow() {
		return isAutoShow;
	}
	public void setIsAutoShow(String isAutoShow) {
		this.isAutoShow = isAutoShow;
	}

	public String getIsShowContourDialog() {
		return isShowContourDialog;
	}

	public void setIsShowContourDialog(String isShowContourDialog) {
		this.isShowContourDialog = isShowContourDialog;
	}
}
