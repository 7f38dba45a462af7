/*
 * Describes embeddable panel types, each with a type name, panel class, property class and resize,
 * self-paint and default flags, and finds them by type. The type list is read once from
 * embedPanel.xml into a static cache. A lookup checks that list and then a second static map of
 * generated entries, and the map wins when both hold the type. A type found in neither gets a new
 * entry that is cached: with no underscore its class comes from a realtime database table,
 * otherwise from the text after the first underscore.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import support.DataClient;
import support.SystemConfig;

public class EmbeddablePanelConfig {
	
	private String embeddablePanelType;
	private String panelClass;
	private String modiPropClass;
	private boolean isResizable = true;
	private boolean isDefault = false;
	private boolean isSelfPaint = false;//标识组件是否自身处理图元刷新而不需要由编辑器画刷刷新由组件自行决定
	/**
	 * Filled on first access and never reloaded; entries are shared, so setDefault changes are
	 * seen by every caller.
	 */
	private static Vector vectorAllEmbeddablePanel = null; 
	/**
	 * Created on demand; holds entries that getEmbeddablePanelConfig builds for types not in the
	 * file, keyed by the requested type string.
	 */
	public static HashMap<String,EmbeddablePanelConfig> customEmbeddable = null;
	
	/**
	 * isDefault is false for entries built through this constructor.
	 */
	public EmbeddablePanelConfig(String embeddablePanelType,String panelClass,String modiPropClass,boolean isResize, boolean isSelfPaint){
		this(embeddablePanelType,panelClass,modiPropClass,isResize,isSelfPaint,false);
	}
	
	public EmbeddablePanelConfig(String embeddablePanelType,String panelClass,String modiPropClass,boolean isResize, boolean isSelfPaint, boolean isDefault){
		this.embeddablePanelType = embeddablePanelType;
		this.panelClass = panelClass;
		this.modiPropClass = modiPropClass;
		this.isResizable = isResize;
		this.isSelfPaint = isSelfPaint;
		this.isDefault = isDefault;
	}


	public String getEmbeddablePanelType() {
		return embeddablePanelType;
	}
	
	public String getPanelClass() {
		return panelClass;
	}
	
	public String getModiPropClass() {
		return modiPropClass;
	}

	public boolean isResizable() {
		return isResizable;
	}
	
	
	public boolean isDefault() {
		return isDefault;
	}

	public  void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	
	public static  HashMap<String,EmbeddablePanelConfig> getCustomEmbeddablePanelConfigs() {
		if (customEmbeddable == null) { 
			customEmbeddable  = new HashMap<String,EmbeddablePanelConfig>();
		}
		return customEmbeddable ;
	}

	/**
	 * Only children named embedPanel become entries, in file order, and each must carry the name,
	 * panelclass, modipropclass, resizable, isselfpaint and default attributes. A parse or read
	 * failure returns null, and if it happens before the vector is created, the next call tries
	 * again.
	 */
	public static  Vector getAllEmbeddablePanelConfig() {
		if(vectorAllEmbeddablePanel == null) {
			try {
				InputStream in = SystemConfig.getConfigFileInputStream("embedPanel.xml");
		        SAXBuilder sb = new SAXBuilder();
		        Document doc = sb.build(in);
		        Element root = doc.getRootElement();
		        List children = root.getChildren();
		        Iterator child = children.iterator();
				vectorAllEmbeddablePanel = new Vector();
				while (child.hasNext()) {
					Element e = (Element) (child.next());
					if (e.getName().equals("embedPanel")) {
						String embeddablePanelType = e.getAttribute("name").getValue();
						String panelClass = e.getAttribute("panelclass").getValue();
						String modiPropClass = e.getAttribute("modipropclass").getValue();
						Attribute resizeAtt = e.getAttribute("resizable");
						boolean isResize = true;
						// resizable is true unless it is exactly "false", while isselfpaint and
						// default are true only when exactly "true".
						if (resizeAtt.getValue().equals("false"))
							isResize = false;
						Attribute isSelfPaintAtt = e.getAttribute("isselfpaint");
						boolean isSelfPaint = false;
						if (isSelfPaintAtt.getValue().equals("true")){
							isSelfPaint = true;
						}
						Attribute defaultAtt = e.getAttribute("default");
						boolean isDefaultPanel = false;
						if (defaultAtt.getValue().equals("true"))
							isDefaultPanel = true;
						vectorAllEmbeddablePanel.add(new EmbeddablePanelConfig(embeddablePanelType,panelClass,modiPropClass,isResize,isSelfPaint,isDefaultPanel));
					}
				}
				in.close();
			} catch (JDOMException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return vectorAllEmbeddablePanel;
	}

	/**
	 * Returns the first entry flagged default, else the first entry, else null when the list is
	 * empty or failed to load.
	 */
	public  static String getDefaultType() {
		String defaultType = null;
		Vector v = getAllEmbeddablePanelConfig();
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				EmbeddablePanelConfig c = (EmbeddablePanelConfig) v.get(i);
				if (c.isDefault) {
					defaultType = c.getEmbeddablePanelType();
					break;
				}
			}
			if (defaultType == null && v.size()>0) {
				defaultType = ((EmbeddablePanelConfig)v.get(0)).getEmbeddablePanelType();
			}
		}
		return defaultType;
	}

	/**
	 * Types come out in file order; the result is null when loading fails and an empty array when
	 * the file lists none.
	 */
	public static  String[] getAllEmbedPanelType() {
		String[] result = null;
		Vector v = getAllEmbeddablePanelConfig();
		if (v != null) {
			result = new String[v.size()];
			for (int i = 0; i < v.size(); i++) {
				EmbeddablePanelConfig c = (EmbeddablePanelConfig) v.get(i);
				result[i] = c.getEmbeddablePanelType();
			}
		}
		return result;
	}

	/**
	 * A type with no file or cache match is built and cached, so the same type string returns the
	 * same object on later calls.
	 */
	public  static EmbeddablePanelConfig getEmbeddablePanelConfig(String type) {
		EmbeddablePanelConfig result = null;
		Vector v = getAllEmbeddablePanelConfig();
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				EmbeddablePanelConfig c = (EmbeddablePanelConfig) v.get(i);
				if (c.getEmbeddablePanelType().equals(type)) {
					result = c;
					break;
				}
			}
		}
		//优先使用已缓存的自定义嵌入面板配置
		if (getCustomEmbeddablePanelConfigs().get(type) != null) {
			result = getCustomEmbeddablePanelConfigs().get(type);
		}else{
			if (result == null) {
				// For example, "Foo_my.pkg.View" gives "my.pkg.View" as both panel and property
				// class.
				if(type.indexOf("_")==-1){
					//默认目录下没有对应的类，则去数据库上面找
					Vector CustomVector = null;
					DataClient.getDataClient();
					String dbid=DataClient.RTDBOpen("realtime", "public", null);
					try {
						CustomVector = DataClient.RTDBRead(dbid, "java_startup_cfg", StaticFinals.strKeyID);
					} catch (MidLayerAccessException e1) {
						e1.printStackTrace();
					}
					
					// Takes the string of the fourth returned cell as the panel class and leaves
					// the property class null.
					result = new EmbeddablePanelConfig("应用面板", ((DataUnit)CustomVector.get(3)).getStringData(), null, true, true,false);
				}else{
					String panelClass = type.substring(type.indexOf("_")+1);
					result = new EmbeddablePanelConfig("应用面板", panelClass, panelClass, true, true,false);
				}
				getCustomEmbeddablePanelConfigs().put(type, result);
				return result;
			}					
		}
		return result;
	}

	/**
	 * Works on the static list even though it is an instance method. Every entry whose type equals
	 * the argument is flagged default and all others are cleared, so an unknown type leaves none
	 * flagged and getDefaultType falls back to the first entry.
	 */
	public  void setDefaultType(String type) {
		Vector v = getAllEmbeddablePanelConfig();
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				EmbeddablePanelConfig c = (EmbeddablePanelConfig) v.get(i);
				if (c.getEmbeddablePanelType().equals(type))
					c.setDefault(true);
				else if(c.isDefault())
					c.setDefault(false);
			}
		}
	}


	public boolean isSelfPaint() {
		return isSelfPaint;
	}
}
