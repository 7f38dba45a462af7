/*
 * Splits a picture XML document into a "normal" and a "special" document, and merges the two back
 * together. readSpecialTags supplies the special element names from specialtag.xml. splitDocument
 * prunes each Layer's children in two clones: names on the list or starting with
 * SpecialTag.SpecialFig go to the special side, and everything else stays on the normal side.
 * mergeDocument pairs layers by their name attribute. It appends special elements back onto the
 * normal layer, while prefixed elements copy their attributes onto the element with the matching
 * name and id. main runs this round trip on fixed files and writes GBK output.
 */
package syrilia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 带特殊标签的画面格式化工具类
 *
 */
public class SpecialTagTool {   
	public static void main(String[] args){
		try {
			File sourceFile = new File("C:\\a.fac.pic.g");
			Document sourceDoc = new SAXBuilder().build(sourceFile);
			
			// If reading fails the list may be empty, in which case only prefixed elements are
			// treated as special.
			ArrayList specialTags = readSpecialTags();
			
			ArrayList<String> specialTagNames = new ArrayList<String>();
			// Removes duplicate tag names while keeping their first-seen order.
			for(Iterator iter = specialTags.iterator();iter.hasNext();){
				SpecialTag st = (SpecialTag)iter.next();
				if(specialTagNames.indexOf(st.getTagName()) == -1){
					specialTagNames.add(st.getTagName());
				}
			}
			LinkedHashMap result = splitDocument(sourceDoc,specialTagNames);//画面文档分离
			
			Document normalDoc = (Document)result.get("normal");
			FileOutputStream fo1 = new FileOutputStream("C:\\normal.fac.pic.g");
			XMLOutputter xo1 = new XMLOutputter();
			xo1.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
			xo1.output(normalDoc, fo1);
			
			Document specialDoc = (Document)result.get("special");
			if(specialDoc != null){
				FileOutputStream fo2 = new FileOutputStream("C:\\special.fac.pic.g");
				XMLOutputter xo2 = new XMLOutputter();
				xo2.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
				xo2.output(specialDoc, fo2);
			}else{
				System.err.println("无特殊标签！！");
			}
			
			// With no special content the merge step is skipped and the result is a plain copy of
			// the normal document.
			Document mergeDoc = specialDoc == null ? (Document)normalDoc.clone() : mergeDocument((Document)result.get("normal"), (Document)result.get("special"));//画面文档合并
			FileOutputStream fo3 = new FileOutputStream("C:\\merge.fac.pic.g");
			XMLOutputter xo3 = new XMLOutputter();
			xo3.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
			xo3.output(mergeDoc, fo3);
			
			// A second output, in gb2312, is printed to the console alongside the GBK file.
			Format f = Format.getPrettyFormat();
	        f.setEncoding("gb2312");
	        XMLOutputter o = new XMLOutputter(f);
	        o.output(mergeDoc,System.out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
     * 读画面中的特殊标签
     * 
     * @return 特殊标签的列表
     */
    public static ArrayList<SpecialTag> readSpecialTags() {
        ArrayList<SpecialTag> specialTags=new ArrayList<SpecialTag>();
        // The stream comes from the program's configuration and is closed in the finally block,
        // whether parsing succeeds or fails.
        InputStream mMiFileInputStream=support.SystemConfig.getMMiFileInputStream("specialtag.xml");
        List tagList = null;
        Iterator tagIterator = null;
        try {
            SAXBuilder saxb = new SAXBuilder();
            Document doc = saxb.build(mMiFileInputStream);
            Element root=doc.getRootElement();
            // Expects root > tags > tag elements with name and describe attributes. Any exception
            // during parsing is printed, and the tags read up to that point are returned.
            Element tagsElement =root.getChild("tags"); 
            tagList = tagsElement.getChildren("tag");
            tagIterator =tagList.iterator();
            while(tagIterator.hasNext()){
                Element tagElement = (Element)tagIterator.next();
                SpecialTag sTag = new SpecialTag();
                sTag.setTagName(tagElement.getAttributeValue("name"));
                sTag.setTagDescribe(tagElement.getAttributeValue("describe"));
                specialTags.add(sTag);            
            }           
         } catch (Exception e) {
             e.printStackTrace();
         }finally{
         	try {
         		if(mMiFileInputStream!= null){
         			mMiFileInputStream.close();
         			mMiFileInputStream = null;
         		}
			} catch (Exception e) {
				e.printStackTrace();
			}
         }	
         return specialTags;
    }

    /**
     * 将画面文档按是否包含特殊标签分离
     * 
     * @param sourceDoc 画面文档
     * @param specialTagNames 特殊标签名列表
     * @return 过滤出普通标签的文档和过滤出特殊标签的文档
     */
    public static LinkedHashMap<String,Document> splitDocument(Document sourceDoc,ArrayList<String> specialTagNames){
    	// Two independent clones are made, so pruning one leaves the source and the other clone
    	// untouched.
    	Document normalDoc = (Document)sourceDoc.clone();
    	Document specialDoc = (Document)sourceDoc.clone();
    	LinkedHashMap result = new LinkedHashMap();
    	Element normalRoot = normalDoc.getRootElement();
    	Element specialRoot = specialDoc.getRootElement();
    	// Only direct Layer children of the root are pruned; all other root content is kept in
    	// both documents.
    	List normalList = normalRoot.getChildren("Layer");
    	List specialList = specialRoot.getChildren("Layer");
    	Iterator normalIter = normalList.iterator();
    	Iterator specialIter = specialList.iterator();
    	while(normalIter.hasNext()){
    		Element normalEle = (Element)normalIter.next();
    		for(Iterator sIter = specialTagNames.iterator();sIter.hasNext();){//去除普通文档中的所有特殊标签
    			String sTagName = (String)sIter.next();
    			// removeChildren removes every direct child with that name, not just the first.
    			normalEle.removeChildren(sTagName);
    		}
    		//去除普通文档中以特殊前缀开头的标签
    		ArrayList<String> eraseTagList = new ArrayList<String>();
    		for(Iterator iter = normalEle.getContent().iterator();iter.hasNext();){
    			Object obj = iter.next();
    			if(obj instanceof Element){
    				Element el = (Element)obj;
    				String tagName = el.getName();
    				if(tagName.startsWith(SpecialTag.SpecialFig) && !eraseTagList.contains(tagName)){
    					eraseTagList.add(tagName);
    				}
    			}
    		}
    		for(String tn : eraseTagList){
    			normalEle.removeChildren(tn);
    		}
    	}
    	while(specialIter.hasNext()){
    		ArrayList<String> eraseList = new ArrayList<String>();
    		Element specialEle = (Element)specialIter.next();
    		List childs = specialEle.getChildren();
    		for(Iterator childrenIter = childs.iterator();childrenIter.hasNext();){
    			Element ele = (Element)childrenIter.next();
    			String eleName = ele.getName();
    			// The special layer keeps only children whose names are on the special list or
    			// start with the prefix. For example, a layer holding Rect, Text and a listed tag
    			// keeps just the listed tag.
    			if( specialTagNames.indexOf(eleName) == -1){
    				if(eraseList.indexOf(eleName) == -1 
    						&& !eleName.startsWith(SpecialTag.SpecialFig)){//去除特殊文档中的所有普通标签
    					eraseList.add(eleName);
    				}
    			}
    		}
    		for(Iterator sIter = eraseList.iterator();sIter.hasNext();){
    			String eleName = (String)sIter.next();
    			specialEle.removeChildren(eleName);
    		}
    	}
    	// The special document becomes null when no special Layer has any child left, including
    	// when there are no Layers at all.
    	boolean specialDocIsNull = true;
    	for(Iterator sIter = specialList.iterator();sIter.hasNext();){
    		Element specialEle = (Element)sIter.next();
    		if(specialEle.getChildren().size() > 0){
    			specialDocIsNull = false;
    			break;
    		}
    	}
    	if(specialDocIsNull){
    		specialDoc = null;
    	}
    	// Callers read the keys "normal" and "special", and the value for "special" may be null.
    	result.put("normal", normalDoc);
    	result.put("special", specialDoc);
    	return result;
    }
    
    /**
     * 合并已分离的画面文档
     * 
     * @param normalDoc 普通画面文档
     * @param specialDoc 特殊画面文档
     * @return 合并结果文档
     */
    public static Document mergeDocument(Document normalDoc,Document specialDoc){
    	// Works on clones of both inputs, so neither argument is modified.
    	Document mergeDoc = (Document)normalDoc.clone();
    	Element mergeRoot = mergeDoc.getRootElement();
    	Iterator mergeLayersIter = mergeRoot.getChildren("Layer").iterator();
    	
    	Document cloneSpecialDoc = (Document)specialDoc.clone();
    	Element specialRoot = cloneSpecialDoc.getRootElement();
    	Iterator specialLayersIter = specialRoot.getChildren("Layer").iterator();
    	
    	ArrayList<Element> mergeLayersList = new ArrayList<Element>();
    	while(mergeLayersIter.hasNext()){//归集普通文档中图层的信息
    		Element mergeLayerEle = (Element)mergeLayersIter.next();
    		mergeLayersList.add(mergeLayerEle);
    	}
    	
    	LinkedHashMap<String,ArrayList<Element>> specialLayersMap = new LinkedHashMap<String,ArrayList<Element>>();
    	while(specialLayersIter.hasNext()){//归集特殊文档中图层的信息
    		Element specialLayerEle = (Element)specialLayersIter.next();
    		List specialEleList = specialLayerEle.getChildren();
    		ArrayList<Element> specialLayersEleList = new ArrayList<Element>();
    		for(Iterator eleIter = specialEleList.iterator();eleIter.hasNext();){
    			Element ele = (Element)eleIter.next();
    			specialLayersEleList.add(ele);
    		}
    		// Special layers are keyed by their name attribute; if two layers share a name, the
    		// later one replaces the earlier.
    		specialLayersMap.put(specialLayerEle.getAttributeValue("name"), specialLayersEleList);
    	}
    	
    	for(Iterator ite = mergeLayersList.iterator();ite.hasNext();){
    		Element mergeLayerEle = (Element)ite.next();
    		String mergeLayerName = mergeLayerEle.getAttributeValue("name");
    		// Each normal layer takes the special children collected from the special layer with
    		// the same name.
    		ArrayList<Element> specialLayerList = specialLayersMap.get(mergeLayerName);
    		for(Iterator iter = specialLayerList.iterator();iter.hasNext();){
    			Element spEle = (Element)iter.next();
            	// A JDOM element can have only one parent, so it must be detached from the cloned
            	// special layer before addContent accepts it.
            	spEle.detach();
            	// The whole Attribute object is turned into a string (or "null" when there is no
            	// id), and mergeAttribute builds eleId the same way. Two elements therefore match
            	// on equal id values, and two elements without an id also match.
            	String id = String.valueOf(spEle.getAttribute("id"));
            	if(spEle.getName().startsWith(SpecialTag.SpecialFig)){
            		mergeAttribute(mergeLayerEle,spEle,id);//合并相同图元中的特殊属性
            	}else{
            		mergeLayerEle.addContent(spEle);
            	}
            }  
    	}
    	
    	return mergeDoc;
    }
    
    /**
     * 合并特殊标签的属性
     * 
     * @param layerEle 普通图层节点
     * @param spEle 特殊图元标签节点
     * @param id 特殊图元的id
     */
    private static void mergeAttribute(Element layerEle,Element spEle,String id){
    	// Strips the prefix to get the target element name: the prefix followed by "Rect" targets
    	// elements named "Rect".
    	String specialTagName = spEle.getName().substring(SpecialTag.SpecialFig.length());
    	List elements = layerEle.getContent();
    	for(Iterator iter = elements.iterator();iter.hasNext();){
    		Object o = iter.next();
    		if(o instanceof Element){
    			Element ele = (Element)o;
    			String eleId = String.valueOf(ele.getAttribute("id"));
    			// Every element with the target name and matching id receives all of the special
    			// element's attributes. setAttribute overwrites attributes that already exist and
    			// adds new ones.
    			if(specialTagName.equals(ele.getName()) && id.equals(eleId)){
    				List specialAttrs = spEle.getAttributes();
    				for(Iterator attrIter = specialAttrs.iterator();attrIter.hasNext();){
    					Attribute sAttr = (Attribute)attrIter.next();
    					ele.setAttribute(sAttr.getName(),sAttr.getValue());
    				}
    			}
    		}
    	}
    }
}
