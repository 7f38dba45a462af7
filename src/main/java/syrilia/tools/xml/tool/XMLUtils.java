/*
 * Parses one XML file with DOM, sets a given attribute on each element with a given tag and on all
 * of their descendant elements, then writes the tree as GB2312 into a sibling folder named after
 * the source's parent folder plus "New". readXmlByDom drives this: nodeChild sets the attributes
 * recursively and counts exceptions in numFlag, which readXmlByDom reads to pick its message
 * before doc2XmlFile writes the file.
 */
package syrilia.tools.xml.tool;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 解析xml文件
 */
public class XMLUtils {
	/**
	 * 记录解析子节点时发生异常的次数
	 */
	private int numFlag = 0;

	/**
	 * @param srcPath源文件路径
	 * @param strTag标签
	 * @param strProperty属性
	 * @param strValues属性值
	 * @return 处理成功或失败
	 */
	public boolean readXmlByDom(String srcPath, String strTag,
			String strProperty, String strValues) {
		try {
			Document document = null;
			DocumentBuilder db = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			File file = new File(srcPath);
			db = factory.newDocumentBuilder();
			document = db.parse(file);
			NodeList nlChildren = document.getElementsByTagName(strTag);
			boolean result = nodeChild(strProperty, strValues, nlChildren);
			// False with numFlag still zero means no element had the tag; otherwise setting an
			// attribute threw. Either way true is returned, so PathUtils moves on and this file is
			// not written.
			if (!result && numFlag == 0) {
				JOptionPane.showMessageDialog(null, "文件：" + srcPath
						+ "  没发现要修改的标签！\n请点击确定继续！");
				return true;
			} else if (!result) {
				JOptionPane.showMessageDialog(null, "文件：" + srcPath
						+ "  没发现要修改的属性！\n请点击确定继续！");
				return true;
			}
			return doc2XmlFile(document, srcPath);
		} catch (ParserConfigurationException pe) {
			JOptionPane.showMessageDialog(null, "文件：\t" + srcPath + "\t解析时发错误！\n"
					+ pe.getMessage());
			return false;
		} catch (SAXException se) {
			JOptionPane.showMessageDialog(null, "文件：\t" + srcPath + "\t解析时发错误！\n"
					+ se.getMessage());
			return false;
		} catch (IOException ioExc) {
			JOptionPane.showMessageDialog(null, "文件：\t" + srcPath + "\t解析时发错误！\n"
					+ ioExc.getMessage());
			return false;
		}
	}

	/**
	 * 将Document对象保存为一个xml文件到新建的目录（原目录名加New）下面，文件名不变
	 * @param document
	 *            需要保存的Document对象
	 * @param srcPath
	 *            源文件路径
	 * @return 保存成功或失败
	 */
	public boolean doc2XmlFile(Document document, String srcPath) {
		boolean flag = true;
		try {
			/** 将document中的内容写入文件中 */
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer t = tf.newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "GB2312");// 输出编码为GB2312
			DOMSource doms = new DOMSource(document);
			// 创建一个特定路径命名的文件夹
			int firstInt = srcPath
					.lastIndexOf(System.getProperty("file.separator"));
			int secondInt = srcPath.substring(0, firstInt).lastIndexOf(
					System.getProperty("file.separator"));
			String sou = srcPath.substring(0, secondInt);
			String soureFile = srcPath.substring(secondInt, firstInt);
			String pathName = sou + soureFile + "New";
			File pathFile = new File(pathName);
			if (!pathFile.exists()) {
				pathFile.mkdir();
			}
			// 写入到新建的文件夹
			String ke = srcPath.substring(firstInt + 1);
			StreamResult sr = new StreamResult(new File(pathName
					+ System.getProperty("file.separator") + ke));
			t.transform(doms, sr);
		} catch (Exception ex) {
			flag = false;
		}

		return flag;
	}

	/**
	 * 用递归下转的方式为xml的所有子元素设置属性
	 * @param strProp
	 * @param strValue
	 * @param nlChildren
	 * @return 处理成功或失败
	 */
	private boolean nodeChild(String strProp, String strValue,
			NodeList nlChildren) {
		boolean res = true;
		try {
			for (int i = 0; i < nlChildren.getLength(); i++) {
				if (nlChildren.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element ElementCur = (Element) nlChildren.item(i);
					/**
					 * setAttribute(java.lang.String name, java.lang.String
					 * value) - 为当前元素设置属性
					 */
					ElementCur.setAttribute(strProp, strValue);
					NodeList nlSonChild = ElementCur.getChildNodes();
					if (nlSonChild.getLength() > 0) {
						// res keeps only the outcome of the last recursive call, which is false
						// only after an exception there has already raised numFlag.
						res = nodeChild(strProp, strValue, nlSonChild);
					}
				}
			}
		} catch (Exception e) {
			numFlag += 1;
			return false;
		}
		// An empty list yields false; at the top level this is how readXmlByDom learns the tag was
		// not found.
		if(nlChildren.getLength() <= 0){
			res = false;
		}
		return res;
	}
}
