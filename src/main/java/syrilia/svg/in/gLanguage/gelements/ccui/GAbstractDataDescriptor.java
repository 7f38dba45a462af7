/*
 * Base for data descriptors read from an element. readAttributes parses four attributes into
 * private fields, and setAttribute copies them onto the AbstractDataDescriptor that a subclass's
 * genPic builds.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.AbstractDataDescriptor;

import org.jdom.Element;

public abstract class GAbstractDataDescriptor {
   private byte datasourceType;//数据源类型
   private int refreshCycle;//刷新周期
   private byte refreshType;//刷新方式
   private String name;//数据描述名称
   
   public GAbstractDataDescriptor(){}
   
   public GAbstractDataDescriptor(Element e){
	   
   }
   
   /**
    * The Element constructor reads nothing, so a subclass must call this before setAttribute. A
    * missing or non-numeric numeric attribute throws NumberFormatException.
    */
   protected void readAttributes(Element e){
	   datasourceType=Byte.parseByte(e.getAttributeValue("datasource_type"));
	   refreshCycle=Integer.parseInt(e.getAttributeValue("refresh_cycle"));
	   refreshType=Byte.parseByte(e.getAttributeValue("refresh_type"));
	   name=e.getAttributeValue("name");
   }
   public abstract AbstractDataDescriptor genPic();
   protected void setAttribute(AbstractDataDescriptor t){
	   t.setName(name);
	   t.setRefreshCycle(refreshCycle);
	   t.setRefreshType(refreshType);
	   t.setDatasourceType(datasourceType);
   }
}
