/*
 * Splits a .g graphic XML document into a normal part and a special part, and later merges the two
 * back into one. readSpecialTags loads the special tag names from a configuration file.
 * splitDocument clones the input twice, removes special attributes and tags from one clone, and
 * removes everything else from the other. mergeDocument clones the normal part and copies the
 * special part's attributes and Layer children back in, matching layers by their name attribute.
 * main runs read, split, write and merge in that order, writing each result as pretty-printed GBK
 * XML.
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

import syrilia.svg.in.gLanguage.GConvertFromStr;

/**
 * <p>
 * 基元特殊标签拆分
 * </p>
 */
public class PrimSpecialTagTool {

	public static void main(String[] args) {
		try {

			File icnfile = new File("C:\\d5000test\\qttest.jdd.icn.g");
			SAXBuilder sb = new SAXBuilder();
			Document icnpicdoc = sb.build(icnfile);
			// 解析文件前，解析文件内特殊标签
			ArrayList<SpecialTag> specialTags = readSpecialTags();
			// 将特殊标签存放在标签名称数组中
			ArrayList<String> specialTagName = new ArrayList<String>();
			// Names are deduplicated so each one appears once, in first-seen order; for example,
			// tags A, B, A give [A, B].
			for (SpecialTag specialTag : specialTags) {
				// 数组不存在该特殊标签
				if (specialTagName.indexOf(specialTag.getTagName()) == -1) {
					specialTagName.add(specialTag.getTagName());
				}
			}
			/**
			 * <p>
			 * 将.g文件拆分成正常和特殊两份,特殊部分可能为空
			 * </p>
			 * <p>
			 * 1.拆分Docuemnt
			 * </p>
			 * <p>
			 * 2.写入文件C:\\d5000test\\normal.jdd.icn.g
			 * </p>
			 * <p>
			 * 3.写入文件C:\\d5000test\\special.jdd.icn.g
			 * </p>
			 */
			// 拆分为普通和特殊两种文件
			LinkedHashMap<String, Document> map = splitDocument(
					icnpicdoc, specialTagName, "GroundDisconnector");
			// The normal document is always written; the special one is written only when
			// splitDocument stored a non-null value under the "special" key.
			FileOutputStream normalFile = new FileOutputStream(
					"C:\\d5000test\\normal.jdd.icn.g");
			XMLOutputter normalouter = new XMLOutputter();
			normalouter
					.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
			normalouter.output(map.get("normal"), normalFile);
			if (map.get("special") != null) {
				FileOutputStream specialFile = new FileOutputStream(
						"C:\\d5000test\\special.jdd.icn.g");
				XMLOutputter specialouter = new XMLOutputter();
				specialouter.setFormat(Format.getPrettyFormat().setEncoding(
						"GBK"));
				specialouter.output(map.get("special"), specialFile);
			} else {
				System.err.println("无特殊标签！！");
			}
			FileOutputStream megreFile = new FileOutputStream(
					"C:\\d5000test\\merge.fac.pic.g");
			XMLOutputter mergeouter = new XMLOutputter();
			mergeouter.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
			/**
			 * <p>
			 * 将特殊拆分文件和正常拆分文件重新合并为了一个
			 * </p>
			 */
			System.out.println("=== (Document)map.) ===" + map.get("normal"));
			// When the special part is null, mergeDocument returns the normal document itself, so
			// the merged file then holds the same content as the normal file.
			mergeouter.output(mergeDocument(map.get("normal"), map
					.get("special")), megreFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 依据区域将Document拆分为不同的文件进行管理,对于普通区域操作要清空特殊图元标签;特殊区域中的拓扑标签也需要清空
	 * </p>
	 * <p>
	 * 基于clone的原document，对于后续进行合并
	 * </p>
	 * 
	 * @param doc
	 *            需要拆分的Document
	 * @param specialTagName
	 *            特殊标签名称数组
	 * @param removeSpecialName
	 *            根节点下需要拆分的子节点名称
	 * @return 返回一个Map,第一个为普通区域文档，第二个为特殊区域文档
	 */
	public static LinkedHashMap<String, Document> splitDocument(Document doc,
			ArrayList<String> specialTagName, String removeSpecialName) {

		// Two separate deep clones are edited, so the input document stays unchanged and each part
		// can be stripped independently.
		Document normalDoc = (Document) doc.clone();
		Document spectalDoc = (Document) doc.clone();
		Element nRoot = normalDoc.getRootElement();
		Element sRoot = spectalDoc.getRootElement();
		boolean isEmpty = true;
		// Only direct root children with the given name are processed; other root children are
		// kept as they are in both clones.
		List<Element> nLinelist = nRoot.getChildren(removeSpecialName);
		List<Element> sLinelist = sRoot.getChildren(removeSpecialName);
		Iterator nLiter = nLinelist.iterator();
		Iterator sLiter = sLinelist.iterator();
		while (nLiter.hasNext()) {
			Element nLine = (Element) nLiter.next();
			Iterator attrIter = nLine.getAttributes().iterator();
			// Removal goes through the iterator so the live attribute list is not changed behind
			// the loop.
			while (attrIter.hasNext()) {
				Attribute attr = (Attribute) attrIter.next();
				// 清空普通部分的特殊属性标注
				if (GConvertFromStr.isSpecialAttribute(attr.getName())) {
					attrIter.remove();
				}
			}
			List<Element> nLayerlist = nLine.getChildren("Layer");
			for (Element nlayer : nLayerlist) {
				/**
				 * <p>
				 * 普通部分需要完全清空特殊标签
				 * </p>
				 */
				for (String specialTag : specialTagName) {
					nlayer.removeChildren(specialTag);
				}
				/**
				 * <p>
				 * 普通部分需要将特殊部分的连接点及其属性清空
				 * </p>
				 */
				List<String> specialLines = new ArrayList<String>();
				// Prefixed names are collected first and removed afterwards, because removing
				// children while iterating the live content list would break the iteration.
				for (Object obj : nlayer.getContent()) {
					if (obj instanceof Element) {
						Element element = (Element) obj;
						String eleName = element.getName();
						if (eleName.startsWith(SpecialTag.SpecialFig)) {
							if (!specialLines.contains(eleName)) // 去除重复名称
								specialLines.add(eleName);
						}
					}

				}
				// 逐个删除线数据
				for (String line : specialLines) {
					nlayer.removeChildren(line);
				}

			}

		}
		while (sLiter.hasNext()) {
			Element sLine = (Element) sLiter.next();
			Iterator attrIter = sLine.getAttributes().iterator();
			while (attrIter.hasNext()) {
				Attribute attr = (Attribute) attrIter.next();
				// 清空除特殊部分的所有属性标注
				if (!GConvertFromStr.isSpecialAttribute(attr.getName())) {
					attrIter.remove();
					isEmpty = false;
				}
			}
			List<Element> sLayerlist = sLine.getChildren("Layer");
			for (Element slayer : sLayerlist) {
				ArrayList<String> removeTags = new ArrayList<String>();
				// A child is kept when its name is a configured special tag or starts with
				// SpecialFig; every other name is recorded once, then all children with that name
				// are removed.
				List list = slayer.getChildren();
				for (Object obj : list) {
					Element e = (Element) obj;
					String flatName = e.getName();
					/**
					 * <p>
					 * 去掉重复位置标签-连接明细管理
					 * </p>
					 */
					if (specialTagName.indexOf(flatName) == -1
							&& removeTags.indexOf(flatName) == -1) {
						// 不是图元
						if (!flatName.startsWith(SpecialTag.SpecialFig))
							removeTags.add(flatName);
					}
				}
				System.out.println("=== removeTags ===" + removeTags);
				for (String rmTag : removeTags) {
					slayer.removeChildren(rmTag);
				}
			}
			// The special part counts as non-empty as soon as any Layer still has a child after
			// the cleanup.
			for (Element slayer : sLayerlist) {
				if (slayer.getChildren().size() > 0) {
					isEmpty = false;
					break;
				}
			}
		}
		// 特殊部分为空，则对于的清空
		if (isEmpty) {
			// A null special document tells main and mergeDocument that there is nothing to write
			// or merge.
			spectalDoc = null;
		}
		// Insertion order is normal, then special; the special value may be null.
		LinkedHashMap<String, Document> map = new LinkedHashMap<String, Document>();
		map.put("normal", normalDoc);
		map.put("special", spectalDoc);

		return map;
	}

	/**
	 * <p>
	 * 合并特殊拆分文件和正常拆分文件
	 * </p>
	 * <p>
	 * 1.特殊图元标签额外做区分，去除SpecialFig前缀
	 * </p>
	 * <p>
	 * 2.对于普通拆分部分，仅仅做整体拓扑标签的装载，不考虑多条线接一个连接点
	 * </p>
	 * 
	 * @param normalDoc
	 *            合并基础Document
	 * @param specialDoc
	 *            要合并的Document，附加内容
	 * @return 返回一个合并后的总Document
	 */
	public static Document mergeDocument(Document normalDoc,
			Document specialDoc) {
		// With no special part, the normal document is returned as is, not as a clone.
		if (specialDoc == null)
			return normalDoc;

		Document merge = (Document) normalDoc.clone();

		Element root = merge.getRootElement();
		List mainTagList = root.getChildren();
		// The first root child's name becomes the main tag; a root with no children makes get(0)
		// throw.
		String mainTag = ((Element) root.getChildren().get(0)).getName();
		Iterator miter = mainTagList.iterator();
		// The special document is cloned so that detaching its elements below leaves the caller's
		// document intact.
		Iterator meiter = ((Document) specialDoc.clone()).getRootElement()
				.getChildren(mainTag).iterator();
		ArrayList<Element> nelemnts = new ArrayList<Element>();
		// Every Layer of every root child in the merged copy is collected as a merge target.
		while (miter.hasNext()) {
			Element element = (Element) miter.next();
			List<Element> list = element.getChildren("Layer");
			for (Element e : list) {
				nelemnts.add(e);
			}
		}
		while (meiter.hasNext()) {
			Element element = (Element) meiter.next();
			// 拷贝属性值
			for (Attribute attr : (List<Attribute>) element.getAttributes()) {
				Attribute attrClone = (Attribute) attr.clone();
				Element rootElm = root.getChild(mainTag);
				System.out.println("=== attrClone ===" + attrClone);
				rootElm.setAttribute(attrClone);
			}
			Iterator iter = element.getChildren("Layer").iterator();
			LinkedHashMap<String, ArrayList<Element>> map = new LinkedHashMap<String, ArrayList<Element>>();
			while (iter.hasNext()) {
				Element e = (Element) iter.next();
				List list1 = e.getChildren();
				ArrayList<Element> clonelist = new ArrayList<Element>();
				for (Object obj1 : list1) {
					Element e1 = (Element) obj1;
					clonelist.add(e1);
				}

				// Layers are keyed by their name attribute; a later layer with the same name
				// replaces the earlier layer's list.
				map.put(e.getAttributeValue("name"), clonelist);
			}
			// Target layers that have no layer of the same name in the special part are skipped.
			for (Element e : nelemnts) {
				// 装入数据
				ArrayList<Element> list2 = map.get(e
						.getAttributeValue("name"));
				if (list2 == null)
					continue;
				for (Element ele : list2) {
					// detach removes the element from its special parent, which it must do before
					// it can be added to another parent.
					Element eleclone = (Element) ele.detach();
					// The key is String.valueOf of the Attribute object, not its value, and
					// mergeAttribute compares ids the same way; a missing id gives "null" on both
					// sides.
					String oldEleNewName = String.valueOf(eleclone
							.getAttribute("id"));
					// Prefixed figure elements only add attributes to an existing element; all
					// other elements are appended to the target layer.
					if (eleclone.getName().startsWith(SpecialTag.SpecialFig)) {
						mergeAttribute(e, eleclone, oldEleNewName);
					} else {
						e.addContent(eleclone);
					}
				}
			}
		}
		return merge;
	}

	/**
	 * 扫描目标父亲节点,将相匹配并且坐标id对应的图元数据进行合并
	 * 
	 * @param parentEle
	 *            当前基准
	 * @param eleclone
	 *            合入属性值
	 */
	private static void mergeAttribute(Element parentEle, Element eleclone,
			String oldEleNewName) {
		// Removes the SpecialFig prefix, so SpecialFig followed by X gives X, the name of the
		// plain element to update.
		String oldEleSimpleName = eleclone.getName().substring(
				SpecialTag.SpecialFig.length());
		for (Object obj : parentEle.getContent()) {
			if (obj instanceof Element) {
				Element e = (Element) obj;
				String id = String.valueOf(e.getAttribute("id"));
				// Every child with that name and the same id string receives all attributes of
				// eleclone, overwriting values that already exist.
				if (oldEleSimpleName.equals(e.getName())
						&& oldEleNewName.equals(id)) {
					@SuppressWarnings("unchecked")
					List<Attribute> attrs = (List<Attribute>) eleclone
							.getAttributes();
					for (Attribute attr : attrs) {
						e.setAttribute(attr.getName(), attr.getValue());
					}
				}
			}
		}
	}

	/**
	 * 解析xml文件内的specialtag
	 * 
	 * @return 解析后的特殊标签集合
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<SpecialTag> readSpecialTags() {
		ArrayList<SpecialTag> tags = new ArrayList<SpecialTag>();
		// If building or reading fails, the error is printed and the tags collected so far are
		// returned, possibly none.
		InputStream in = support.SystemConfig.getMMiFileInputStream("specialtag.xml");
		try {
			SAXBuilder sb = new SAXBuilder();
			Document doc = sb.build(in);
			Element rootElement = doc.getRootElement();
			Element tagsEle = rootElement.getChild("tags");
			// The file needs a root with a tags child holding tag elements; a missing tags element
			// raises a NullPointerException, which the catch reports.
			Iterator<Element> iter = tagsEle.getChildren("tag").iterator();
			while (iter.hasNext()) {
				Element ele = iter.next();
				SpecialTag tag = new SpecialTag();
				String fileName = ele.getAttributeValue("name");
				String describe = ele.getAttributeValue("describe");
				tag.setTagName(fileName);
				tag.setTagDescribe(describe);
				tags.add(tag);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// Closing happens in finally, so the stream is released whether parsing succeeds or
			// fails.
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tags;
	}
}
