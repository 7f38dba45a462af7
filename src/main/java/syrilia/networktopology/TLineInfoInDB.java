/*
 * Plain holder for one line record read from the database: its number, name, alias and matching
 * figure name, each with a getter and setter and no checks.
 */
package syrilia.networktopology;

/**
 * <p>Title: 潮流生成图元</p>
 * <p>从数据库查询出的线路图元相关信息</p>
 *
 */
public class TLineInfoInDB {
	/**
	 * Fields start at 0 and null; because they are package-private, code in the same package can
	 * also set them without the setters.
	 */
	public TLineInfoInDB() {
	}

      /**
       * 线路序号
       */
      int num;
      /**
       * 线路名称
       */
      String nodeName;
      /**
       * 线路别名
       */
      String nodeAliase;
      /**
       * 对应的图元名称
       */
      String picName;
      public void setNum(int num) {
       this.num = num;
      }
      public int getNum() {
       return num;
      }
      public void setNodeName(String nodeName) {
       this.nodeName = nodeName;
      }
      public String getNodeName() {
       return nodeName;
      }
      public void setNodeAliase(String nodeAliase) {
       this.nodeAliase = nodeAliase;
      }
      public String getNodeAliase() {
       return nodeAliase;
      }
      public void setPicName(String picName) {
       this.picName = picName;
      }
      public String getPicName() {
       return picName;
      }


}
