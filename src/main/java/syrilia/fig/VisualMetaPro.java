package syrilia.fig;

import java.io.Serializable;

/**
 * 会议标图的类型 文件 路径.
 * 会议标图的一些基本信息.
 */

public class VisualMetaPro implements Serializable,Cloneable {
	private	 static final long serialVersionUID = -5537701552054288324L;
	private byte Type;//会议标签图的类型
	private String path;//会议标图 图片的路径
	
	/**
	 * 文件路径.
	 * @return path 路径.
	 */
	public String getPath() {
		return path;
	}
	
	/**
	 * 设置路径.
	 * @param path 路径.
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * 获得会议图的类型.
	 * @return type 会议标图的类型.
	 */
	
	public byte getType() {
		return Type;
	}
	/**
	 * 设置会议图例类型.
	 * @param type 会议标图的类型.
	 */
	public void setType(byte type) {
		this.Type = type;
	}
	
	/**
	 * 克隆方法.
	 * @return obj 返回克隆对象.
	 */

	public Object clone(){
		 VisualMetaPro obj=null;
		 try{
			 // super.clone copies Type and path field by field, so the copy shares the same path
			 // String as the original.
			 obj= (VisualMetaPro)super.clone();
		 }catch(CloneNotSupportedException e){
	            e.printStackTrace();
		 }
	      obj.setType(getType());
	      obj.setPath(getPath()); 
	      return obj;
	  }	
	
	public String toString() {
		// For example, type 3 with path a.png gives "Type:3     path:a.png"; a null path prints as
		// "null".
		return "Type:"+getType()+"     "+"path:"+getPath();
	}
}
