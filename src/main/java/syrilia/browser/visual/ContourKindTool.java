/*
 * Loads contour classification settings and per-picture contour defaults from XML files in the
 * conf/mmifiles folder under the system working directory, parsing them with JDOM. readDbData and
 * readText parse the same contour_kind_config.xml. readDbData takes the kind elements under dbdata
 * and readText those under text, and each kind becomes a ContourKindBean. Only readDbData writes a
 * default copy of that file when it is absent, so on a fresh working directory it must run before
 * readText can find anything. readDefaultKindId reads contour_default_kind_config.xml into a
 * static map keyed by picture name, and later calls are answered from that map. Parse errors are
 * caught and printed inside each method, which then returns what it has built so far.
 */
package syrilia.browser.visual;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import support.SystemConfig;

public class ContourKindTool{

	/**
	 * Cache of ContourPictureBean by picture name, shared by all callers for the life of the JVM.
	 * It is filled only by readDefaultKindId after a parse and is never cleared, so edits to the
	 * defaults file are not seen for names already cached.
	 */
	private static HashMap<String,ContourPictureBean> picName_ContourPicBean= new HashMap<String,ContourPictureBean>();//咋缓存分类的

	public ContourKindTool() {
	}

	public static void main(String[] args)
	{
		// Prints the name and the base, max and min strings of each text kind to standard error,
		// as a quick check of readText.
		ArrayList list = readText();
		for(int i=0;i<list.size();i++){
			System.err.println(((ContourKindBean)list.get(i)).getName());
			System.err.println(((ContourKindBean)list.get(i)).getBaseValue());
			System.err.println(((ContourKindBean)list.get(i)).getMaxValue());
			System.err.println(((ContourKindBean)list.get(i)).getMinValue());
		}
	}

	/**
	 * 从xml文件中读取“ 数据库教据” 的等高线分类
	 * @return
	 */
	public static ArrayList<ContourKindBean> readDbData(){
		// Returns the kinds under dbdata in document order. Parsing stops at the first kind that
		// fails, and beans already added stay in the returned list. An empty list means the file
		// could not be read or had no usable kind.
		InputStream input = null;
		ArrayList<ContourKindBean> list =new ArrayList();
		File file;
		try{
			// The existence check uses this path built from the working directory, while the parse
			// below opens the file through SystemConfig by name only.
			file = new File(SystemConfig.getSystemWorkingDir() + "conf" + File.separator + "mmifiles" + File.separator + "contour_kind_config.xml");
			if (!file.exists()) {
				// The default file is written in gb2312 to match the declaration on its first
				// line, so its non-ASCII names decode correctly when parsed.
				Writer out = new OutputStreamWriter(new FileOutputStream(file), "gb2312");
				out.write("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
				out.write("\n");
				
				out.write("<configuration>");
				out.write("\n");
				
				out.write("\t<dbdata>");
				out.write("\n");
				
				// Default dbdata kinds: two entries whose base, max and min attributes each hold
				// four dash-separated integers, the shape the parser below requires.
				out.write("\t\t<kind id=\"1\" name=\"母线电压等高线\" tn_value=\"410\" fn_value=\"30\" max_value=\"650\" min_value=\"0\" max_limit=\"1.2\" min_limit=\"0.9\" base=\"7-401-1-4\" max=\"7-401-0-8\" min=\"7-401-0-9\">母线电压等高线</kind>");
				out.write("\n");
				
				out.write("\t\t<kind id=\"2\" name=\"发电机有功等高线\" tn_value=\"411\" fn_value=\"70\" max_value=\"10000\" min_value=\"0\" max_limit=\"10000\" min_limit=\"0\" base=\"1-411-1-26\" max=\"1-411-1-26\" min=\"1-411-1-27\">发电机有功等高线</kind>");
				out.write("\n");
				
				out.write("\t</dbdata>");
				out.write("\n");
				
				out.write("<text>");
				out.write("\n");
				
				// The text section gets a single placeholder kind whose numbers are all zero,
				// which readText returns as its only entry until the file is edited.
				out.write("\t\t<kind id=\"1\" name=\"指定数据等高线\" tn_value=\"0\" fn_value=\"0\" max_value=\"0\" min_value=\"0\" max_limit=\"0\" min_limit=\"0\" base=\"0-0-0-0\" max=\"0-0-0-0\" min=\"0-0-0-0\">指定数据等高线</kind>");
				out.write("\n");
				
				out.write("\t</text>");
				out.write("\n");
				
				out.write("</configuration>");
				out.write("\n");
				
				out.flush();
				out.close();
			}
			input = SystemConfig.getMMiFileInputStream("contour_kind_config.xml");
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(input);
			Element root = doc.getRootElement();
			// If the root has no dbdata child, element is null and the next call throws; the catch
			// then returns an empty list.
			Element element = root.getChild("dbdata");
			List children = element.getChildren("kind");
			Iterator iterator = children.iterator();
			while (iterator.hasNext()) {
				ContourKindBean bean = new ContourKindBean();
				Element kind = (Element) iterator.next();
				String id = kind.getAttributeValue("id");
				String name = kind.getAttributeValue("name");
				String describe = kind.getText();
			
				// Every numeric attribute must be present and parseable. A missing one gives null
				// and a NullPointerException on toString, and a malformed one gives a
				// NumberFormatException; either ends the loop.
				int tableId = Integer.parseInt(kind.getAttributeValue(
						"tn_value").toString());
				
				int fieldId = Integer.parseInt(kind.getAttributeValue(
						"fn_value").toString());
			
				double max_value = Double.parseDouble(kind.getAttributeValue(
						"max_value").toString());
			
				double max_limit = Double.parseDouble(kind.getAttributeValue(
						"max_limit").toString());
				
				double min_value = Double.parseDouble(kind.getAttributeValue(
						"min_value").toString());
				
				double min_limit = Double.parseDouble(kind.getAttributeValue(
						"min_limit").toString());
				
				String baseValue = kind.getAttributeValue("base");
				
				// Splits on a dash. For example, base="7-401-1-4" gives parts 7, 401, 1 and 4,
				// which the setters below store in that order as vBaseForeignFieldId,
				// vBaseForeignTableId, bValueForeignFieldId and BaseValueFieldId. Fewer than four
				// parts throws ArrayIndexOutOfBoundsException and extra parts are ignored. A
				// negative number cannot be written, because its sign would be taken as a
				// separator.
				String[] baseValueArr=baseValue.split("-");
				
				int vfId = Integer.parseInt(baseValueArr[0]);
				int vtId = Integer.parseInt(baseValueArr[1]);
				int bfId = Integer.parseInt(baseValueArr[2]);
				int tfId = Integer.parseInt(baseValueArr[3]);
				
				String maxValue = kind.getAttributeValue("max");
				
				String[] maxValueArr=maxValue.split("-");
				
				// These four ids are read from the max attribute, and the min ids below from the
				// min attribute.
				int maxVfId = Integer.parseInt(maxValueArr[0]);
				int maxVtId = Integer.parseInt(maxValueArr[1]);
				int maxbfId = Integer.parseInt(maxValueArr[2]);
				int maxtfId = Integer.parseInt(maxValueArr[3]);
				
				String minValue = kind.getAttributeValue("min");
				String[] minValueArr=minValue.split("-");
				
				int minVfId = Integer.parseInt(minValueArr[0]);
				int minVtId = Integer.parseInt(minValueArr[1]);
				int minbfId = Integer.parseInt(minValueArr[2]);
				int mintfId = Integer.parseInt(minValueArr[3]);
				
				bean.setID(id);
				bean.setName(name);
				bean.setDescribe(describe);
				bean.setValueTableId(tableId);
				bean.setValueFieldId(fieldId);
				bean.setMax_value(max_value);
				bean.setMax_limit(max_limit);
				bean.setMin_value(min_value);
				bean.setMin_limit(min_limit);
			
				// The raw dash strings are stored next to the split ids, so each bean carries both
				// forms.
				bean.setBaseValue(baseValue);
				bean.setvBaseForeignFieldId(vfId);
				bean.setvBaseForeignTableId(vtId);
				bean.setbValueForeignFieldId(bfId);
				bean.setBaseValueFieldId(tfId);
			
				bean.setMaxValue(maxValue);
				bean.setvMaxForeignFieldId(maxVfId);
				bean.setvMaxForeignTableId(maxVtId);
				bean.setMaxValueForeignFieldId(maxbfId);
				bean.setMaxValueFeildId(maxtfId);

				bean.setMinValue(minValue);
				bean.setvMinForeignFieldId(minVfId);
				bean.setvMinForeignTableId(minVtId);
				bean.setMinValueForeignFieldId(minbfId);
				bean.setMinValueFeildId(mintfId);
				list.add(bean);
			}
		}catch(Exception e){
			// Any failure is only printed, including a missing file that could not be created, and
			// control falls through to return the partial list.
			e.printStackTrace();
		}finally {
			try {
				if (input != null) {
					input.close();
					input = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 读取等高线分类的文本设置
	 * @return ArrayList
	 */
	public static ArrayList<ContourKindBean>readText(){
		// Same parsing as readDbData, but over the kinds under text and without creating the file
		// when it is absent. The rules on required numeric attributes and four dash-separated
		// parts apply here too.
		ArrayList<ContourKindBean> list =new ArrayList();
		// The stream is opened before the try, so anything thrown by this call is not caught by
		// this method.
		InputStream input = SystemConfig.getMMiFileInputStream("contour_kind_config.xml");
		try {
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(input);
			Element root = doc.getRootElement();
			// A file without a text element leaves element null; the resulting exception is caught
			// and an empty list returned.
			Element element = root.getChild("text");
			List children = element.getChildren("kind");
			Iterator iterator = children.iterator();
			while (iterator.hasNext()) {
				ContourKindBean bean = new ContourKindBean();
				Element kind = (Element) iterator.next();
				String id = kind.getAttributeValue("id");
				String name = kind.getAttributeValue("name");
				String describe = kind.getText();
			
				int tableId = Integer.parseInt(kind.getAttributeValue(
						"tn_value").toString());
				
				int fieldId = Integer.parseInt(kind.getAttributeValue(
						"fn_value").toString());
			
				double max_value = Double.parseDouble(kind.getAttributeValue(
						"max_value").toString());
			
				double max_limit = Double.parseDouble(kind.getAttributeValue(
						"max_limit").toString());
				
				double min_value = Double.parseDouble(kind.getAttributeValue(
						"min_value").toString());
				
				double min_limit = Double.parseDouble(kind.getAttributeValue(
						"min_limit").toString());
				
				String baseValue = kind.getAttributeValue("base");
				
				String[] baseValueArr=baseValue.split("-");
				
				int vfId = Integer.parseInt(baseValueArr[0]);
				int vtId = Integer.parseInt(baseValueArr[1]);
				int bfId = Integer.parseInt(baseValueArr[2]);
				int tfId = Integer.parseInt(baseValueArr[3]);
				
				String maxValue = kind.getAttributeValue("max");
				
				String[] maxValueArr=maxValue.split("-");
				
				int maxVfId = Integer.parseInt(maxValueArr[0]);
				int maxVtId = Integer.parseInt(maxValueArr[1]);
				int maxbfId = Integer.parseInt(maxValueArr[2]);
				int maxtfId = Integer.parseInt(maxValueArr[3]);
				
				String minValue = kind.getAttributeValue("min");
				String[] minValueArr=minValue.split("-");
				
				int minVfId = Integer.parseInt(minValueArr[0]);
				int minVtId = Integer.parseInt(minValueArr[1]);
				int minbfId = Integer.parseInt(minValueArr[2]);
				int mintfId = Integer.parseInt(minValueArr[3]);
				
				bean.setID(id);
				bean.setName(name);
				bean.setDescribe(describe);
				bean.setValueTableId(tableId);
				bean.setValueFieldId(fieldId);
				bean.setMax_value(max_value);
				bean.setMax_limit(max_limit);
				bean.setMin_value(min_value);
				bean.setMin_limit(min_limit);
			
				bean.setBaseValue(baseValue);
				bean.setvBaseForeignFieldId(vfId);
				bean.setvBaseForeignTableId(vtId);
				bean.setbValueForeignFieldId(bfId);
				bean.setBaseValueFieldId(tfId);
			
				bean.setMaxValue(maxValue);
				bean.setvMaxForeignFieldId(maxVfId);
				bean.setvMaxForeignTableId(maxVtId);
				bean.setMaxValueForeignFieldId(maxbfId);
				bean.setMaxValueFeildId(maxtfId);

				bean.setMinValue(minValue);
				bean.setvMinForeignFieldId(minVfId);
				bean.setvMinForeignTableId(minVtId);
				bean.setMinValueForeignFieldId(minbfId);
				bean.setMinValueFeildId(mintfId);
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
					input = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Returns the defaults entry whose picturename equals the argument. It returns null when no
	 * entry matches, when the file was just created, or when parsing fails.
	 */
	public static ContourPictureBean readDefaultKindId(String contourPictureName_){

		// A hit is answered from the cache without touching the file. A miss rereads the whole
		// file on every call, because names absent from the file are never cached.
		if(picName_ContourPicBean.containsKey(contourPictureName_)){
			return picName_ContourPicBean.get(contourPictureName_);
		}

		InputStream input = null;
		File file = null;
		ContourPictureBean cBean = null;
		try {

			file = new File(SystemConfig.getSystemWorkingDir() + "conf" + File.separator + "mmifiles" + File.separator + "contour_default_kind_config.xml");

			// When the file is absent, a template with one entry of empty attributes is written
			// and null is returned at once, without caching. The next call parses that template
			// and caches a bean under the empty picture name.
			if (!file.exists()) {
					FileWriter out = new FileWriter(file);
					out.write("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
					out.write("\n");

					out.write("<configuration>");
					out.write("\n");

					out.write("    <default picturename=\"\" kind=\"\" showdialog=\"\" isAutoShow=\"\" isShowContourDialog=\"\" />");
					out.write("\n");
					out.write("</configuration>");
					out.write("\n");

					out.flush();
					out.close();
					return null;
			}

			input = SystemConfig.getMMiFileInputStream("contour_default_kind_config.xml");
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(input);
			Element root = doc.getRootElement();
			// Every default element becomes a bean and is cached, not just the requested one, so
			// one read serves later lookups for every listed picture.
			List children = root.getChildren("default");
			Iterator iterator = children.iterator();
			while (iterator.hasNext()) {
				Element child = (Element) iterator.next();
				String p_name = child.getAttributeValue("picturename");
				String kind = child.getAttributeValue("kind");
				String showdialog = child.getAttributeValue("showdialog");
				String isAutoShow = child.getAttributeValue("isAutoShow");
				String isShowContourDialog = child.getAttributeValue("isShowContourDialog");

				ContourPictureBean bean = new ContourPictureBean();
				bean.setPictureName(p_name);
				bean.setKind(kind);
				bean.setIsShowDialog(showdialog);
				bean.setIsAutoShow(isAutoShow);
				bean.setIsShowContourDialog(isShowContourDialog);

				// With duplicate picturename values, the later element replaces the earlier in the
				// cache. It is also the one returned, since cBean is reassigned on each match. A
				// missing picturename attribute yields a null key.
				picName_ContourPicBean.put(p_name,bean);

				// A null argument that is not already a cache key throws here on the first
				// element, and the catch leads to returning null.
				if(contourPictureName_.equals(p_name)){
					cBean = bean;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
					input = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cBean;
	}


}
