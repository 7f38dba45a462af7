/*
 * Static helpers that move a primitive drawing between storage and a DrawPanel. The open paths
 * fetch bytes through DataClient and either parse them as XML, merging a matching .s companion
 * when one exists, or read a serialized object. They then reset the panel's selection, set the
 * icon type and picture name, hand the Document to StartGParser, notify the select and layer
 * managers, and repaint. The save paths convert the panel with GPrimConverter, split special-tag
 * content into a .s file, write GBK XML into a temp folder and store both through DataClient.
 */
package syrilia.primitive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import agency.message.base.DomainManager;

import syrilia.PrimSpecialTagTool;
import syrilia.SpecialTag;
import syrilia.fig.Fig;
import syrilia.filemanager.converter.GPrimConverter;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.StartGParser;
import syrilia.util.FileInfo;

import support.DataClient;
import support.TempDir;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 图元编辑器的保存、打开方法集
 * TODO:所有保存方法功能汇总，再按分线性进行重新整理。
 */
public class SaveOpenMethod {

	/**
	 * 导入预览小图标
	 * @param panel
	 * @param file
	 */
	public static boolean importGIcon(DrawPanel panel, File file){
        Object o = null;
        
        SAXBuilder builder = new SAXBuilder();
        // 不解析外部实体
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = null;
        
        // A parse failure is printed and the import reports failure.
        try {
			doc = builder.build(new FileInputStream(file));
		} catch (Exception e2) {
			e2.printStackTrace();
			return false;
		}	

			
		// The panel is reset only after the parse has succeeded, so an unreadable file leaves the
		// current drawing untouched. The file name becomes the picture name, and its type's sub
		// type selects the icon type.
		FileInfo file_info= new FileInfo(file.getName());
        
		// 打开后将已选择和未选择的图弄先清空
		panel.getManager().getSelectedFigs().clear();

		panel.getManager().getUnselectedFigs().clear();
				
		panel.getManager().backToDefaultMode();
		
		panel.getBaseFrame().setPictureName(file_info.getFileName());
		
		IconType iconType=IconTypeParser.getIconType(file_info.getFileType().getSubType());
		
		panel.getFileProperty().setIconType(iconType.getType_name());
		
		panel.getFileProperty().setIconTypeChange(true);
		
		// 更新图标类型
		panel.getManager().getLayManager().updataIconType();
		
		// 将图元加入到图弄显示
		StartGParser.convertToPrimFile(panel, doc);
		
		// 通知选择管理器的观察者
		panel.getManager().getSelectManager().setChanged();
		// Each notifyObservers follows setChanged on the same manager; under the Observable
		// pattern these names follow, a notification goes out only after setChanged.
		panel
				.getManager().getSelectManager().notifyObservers();

		//通知图图元列表有变化
		panel.getManager().getLayManager()
				.initCurrentStartLayInfo();

		// initCurrentStartLayInfo runs before the layer notification so observers see layer info
		// built from the new figures.
		panel.getManager().getLayManager()
				.setChanged();
		panel.getManager().getLayManager()
				.notifyObservers();
		
		panel.repaint();
		
		return true;
	}
	
	/**
	 * 打开图元文件方法
	 * @param panel
	 * @param file_info
	 * @return
	 */
	public static boolean open(DrawPanel panel, FileInfo file_info) {
		// The store type picks the reader: ".g" and ".xml" are parsed as XML, and every other type
		// is read as a serialized object.
		String type = file_info.getFileType().getStoreType();                                                   
		// The local domain is the fallback; a panel with a base frame uses that frame's domain
		// instead.
		String domainName = DomainManager.getLocalDomain();
		
		byte[] b = null;
		if(panel.getBaseFrame() != null)
			domainName = panel.getBaseFrame().getDomainManager().getDomainName();

		try {
			// If the fetch fails, b stays null, and both branches then throw when wrapping it in
			// ByteArrayInputStream. The exception is caught, openList stays empty and open returns
			// false.
			b = DataClient.getByteFile(domainName, file_info.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Object o = null;
		// 是g文件，或者是s文件
		Vector openList = new Vector();
		if (type.equals(".g") || type.equals(".xml")) {
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				String f_name = file_info.getFileName();
				// Builds the companion name by replacing the text after the last dot, e.g.
				// "pump.g" becomes "pump.s". A name without a dot makes substring throw, and the
				// open fails.
				String f_name_special = f_name.substring(0, f_name
						.lastIndexOf("."))
						+ ".s";
				FileInfo s_fi = new FileInfo(f_name_special);
				Object o2 = null;
				// 存在对应的s文件时合并
				if (DataClient.IsRemoteFileExist(s_fi)) {
					Document doc = builder.build(new ByteArrayInputStream(b));
					byte[] s_b = null;					
					try {
						s_b = DataClient.getByteFile(domainName, s_fi
								.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The main document is parsed first and the .s content is merged into it, so
					// both must parse. If the .s fetch failed, s_b is null and the whole open
					// fails.
					doc = PrimSpecialTagTool.mergeDocument(doc, builder
							.build(new ByteArrayInputStream(s_b)));
					System.out.println("================== merge finish ===================");
					o = doc;
				} else {
					o = builder.build(new ByteArrayInputStream(b));
				}
				openList.add(o);
			} catch (Exception e) {
				System.err.println(file_info + "打开失败");
				e.printStackTrace();
			}
		} else {
			
			ObjectInputStream ois;
			try {
				ois = createDocumentInputStream(b);
				o = ois.readObject();
				openList.add(o);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// This return happens before any panel state is touched, so a failed open keeps the
		// current drawing.
		if (openList.isEmpty())
			return false;
		// TODO:打开一个g文件时还需要初始化一些界面的特性，例如下拉框，按钮，文件名等。

		// 打开后将已选择和未选择的图弄先清空
		panel.getManager().getSelectedFigs().clear();

		panel.getManager().getUnselectedFigs().clear();
				
		panel.getManager().backToDefaultMode();
		
		// Without a base frame the picture name is left unchanged, matching the domain fallback
		// above.
		if (panel.getBaseFrame() != null)
			panel.getBaseFrame().setPictureName(file_info.getFileName());
		
		IconType iconType=IconTypeParser.getIconType(file_info.getFileType().getSubType());
		
		panel.getFileProperty().setIconType(iconType.getType_name());
		
		// If loading failed, the method has already returned false. A non-Document object read in
		// the else branch fails the cast below.
		panel.getFileProperty().setIconTypeChange(true);
		
		// 更新图标类型
		panel.getManager().getLayManager().updataIconType();
		
		// 将图元加入到图弄显示
		StartGParser.convertToPrimFile(panel, (Document) openList.get(0));
		
		// 通知选择管理器的观察者
		panel.getManager().getSelectManager().setChanged();
		panel
				.getManager().getSelectManager().notifyObservers();

		//通知图图元列表有变化
		panel.getManager().getLayManager()
				.initCurrentStartLayInfo();

		panel.getManager().getLayManager()
				.setChanged();
		panel.getManager().getLayManager()
				.notifyObservers();

		panel.repaint();

		return true;
	}

	/**
	 * 保存方法
	 * @param panel
	 * @param file_info
	 * @return
	 */
	public static boolean save(DrawPanel panel, FileInfo file_info) {
		
		// Any exception from conversion, splitting, writing or upload is printed, and save returns
		// false.
		try {
			// 确保所有临时图文件存放目录存在
			File savepath = new File(TempDir.PICTURE_EDITOR_ROOT);
			if (!savepath.exists())
				savepath.mkdir();

			// The local copy is written under PRIM_EDITOR_ROOT using only the file name, then
			// stored to file_info's absolute path.
			File file = new File(TempDir.PRIM_EDITOR_ROOT, file_info
					.getFileName());

			String type = file_info.getFileType().getStoreType();
			Object o = null;

			//1. 获得整体的文档
			if (type.equals(".g")) {
				GPrimConverter converter = new GPrimConverter();
				o = converter.save(panel, file_info.getTitleName());
				if (o == null)
					return false;
			} else
				return false;

			Document doc = (Document) o;

			//2.根据特殊标签分类
			ArrayList tags = PrimSpecialTagTool.readSpecialTags();
			ArrayList list = new ArrayList();
			
			// indexOf keeps each tag name once, so several SpecialTag entries sharing one name add
			// that name to the list a single time.
			for (Iterator iter = tags.iterator(); iter.hasNext();) {
				SpecialTag element = (SpecialTag) iter.next();
				if (list.indexOf(element.getTagName()) == -1)
					list.add(element.getTagName());
			}
			LinkedHashMap hm = PrimSpecialTagTool.splitDocument(doc, list,
					panel.getManager().getLayManager().getCurrentIconType().getIconName());

			//3.根据分类结果和可选生成.s文件并保存
			if (hm.get("special") == null) {
				outputFile(file, doc);//normal
			} else {
				
				outputFile(file, (Document) hm.get("normal"));
				
				String f_name = file_info.getFileName();
				
				//获得.s文件资源对象
				String f_name_special = f_name.substring(0, f_name
						.lastIndexOf("."))
						+ ".s";
				FileInfo s_fi = new FileInfo(f_name_special);
				File sfile = new File(TempDir.PRIM_EDITOR_ROOT, s_fi
						.getFileName());
				outputFile(sfile, (Document) hm.get("special"));
				
				// The .s file is stored before the main file, and its return value is not checked,
				// so only the main store decides the result.
				DataClient.saveFile(s_fi.getAbsolutePath(), sfile, -1, 0);
			}
			
			// save reports success only when saveFile returns 1, but the undo/redo buffers are
			// cleared as soon as saveFile returns, whatever its value.
			int ret = DataClient.saveFile(file_info.getAbsolutePath(), file, -1, 0);
			// 保存成功后清除undo、redo缓冲
			panel.getManager().getActionManager().clearUndoRedo();
			return (ret == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 将文档以GBK编码输出到文件
	 * @param saveFile
	 * @param doc
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static void outputFile(File saveFile, Document doc)
			throws FileNotFoundException, IOException {
		
		FileOutputStream fout = new FileOutputStream(saveFile);
		// GBK is used both for the bytes written and for the encoding named in the XML
		// declaration, so the two always agree.
		XMLOutputter xmloutputter = new XMLOutputter();
		xmloutputter
				.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
		xmloutputter.output(doc, fout);
	}

	/**
	 * 创建只读取JDOM文档所需类的对象输入流
	 * @param b
	 * @return
	 * @throws IOException
	 */
	private static ObjectInputStream createDocumentInputStream(byte[] b)
			throws IOException {
		return new ObjectInputStream(new ByteArrayInputStream(b)) {
			protected Class resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				// Array class names carry one '[' per dimension; these are stripped so that the
				// element type is what gets checked.
				String name = desc.getName();
				int i = 0;
				while (i < name.length() && name.charAt(i) == '[')
					i++;
				String element = name.substring(i);
				// A one-character element is a primitive type code and resolves without a package
				// check; for example, "[[I" gives i = 2 and element "I".
				if (i > 0 && element.length() == 1)
					return super.resolveClass(desc);
				// Object arrays are named "[Lname;", so "[Lorg.jdom.Element;" is checked as
				// "org.jdom.Element".
				if (i > 0 && element.startsWith("L") && element.endsWith(";"))
					element = element.substring(1, element.length() - 1);
				// Only names under org.jdom., java.util. and java.lang. (excluding
				// java.lang.reflect.) resolve. Anything else, including this program's own
				// classes, throws InvalidClassException, which the open paths catch, so they
				// return false.
				if (!(element.startsWith("org.jdom.")
						|| element.startsWith("java.util.")
						|| (element.startsWith("java.lang.") && !element.startsWith("java.lang.reflect.")))) {
					throw new InvalidClassException(name, "unexpected class in picture file");
				}
				return super.resolveClass(desc);
			}

			protected Class resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException {
				// Dynamic proxy descriptors are refused whatever interfaces they list.
				throw new InvalidClassException("proxy", "unexpected class in picture file");
			}
		};
	}

	/**
	 * 另存为方法
	 * @param panel
	 * @param file
	 * @param mmi_source
	 * @param setName
	 * @param userName
	 * @return
	 */
	public static boolean saveAs(DrawPanel panel, String file, String mmi_source, String setName, String userName) {
		// TODO:写另存为

		return true;
	}
	
	/**
	 * 制作保存列表
	 * @param panel
	 * @return
	 */
	public static SavedFile makeSavedFile(DrawPanel panel) {
		SavedFile savedfile = new SavedFile();
		
		savedfile.setFileProperty(panel.getFileProperty());
		
		savedfile.setIndexfigs(new Hashtable());
		
		Fig fig;

		Fig indexFig = null;

		Iterator it;

		Hashtable table = new Hashtable();
		ArrayList connectPoints = new ArrayList();
		
		// 当前图面路径中的所有的图元
		savedfile.setFigs(panel.getManager().getLayManager().getAllFigs());
		
		it = panel.getManager().getLayManager().getAllFigs().iterator();		
		while (it.hasNext()) {
			fig = (Fig) it.next();
			
			// A figure whose exist flag is false stays in figs but gets no indexed clone and adds
			// no connect points.
			if (fig.getExistFlag()) {
				// 保存所有index的图元	
				indexFig = (Fig) fig.clone();
				// The clones are keyed by id, so a later figure with the same id replaces the
				// earlier clone.
				savedfile.getIndexfigs().put(indexFig.getId(), indexFig);
				table.put(fig, indexFig);
				// Connect points are taken from the clones, so they belong to the indexed copies.
				connectPoints.addAll(indexFig.getConnectPointsArrayList());
			}
		}
		
		savedfile.setConnectPoints(connectPoints);

		// 保存所有的lay
		savedfile.setSavedLays(panel.getManager().getLayManager().createSavedLay());

		// 保存当前lay的名字
		savedfile.setCurrentLayName(panel.getManager().getLayManager().getCurrentFigLayName());
		
		// 将当前draw的高度和宽度保存
		savedfile.setWidth(panel.getFileProperty().getDrawPanelWidth());

		savedfile.setHight(panel.getFileProperty().getDrawPanelHeight());

		// 保存draw中的所有带有动画效果的图元				
		savedfile.setDynamicShowBeans(panel.getManager().getDynamicShowManager().getDynamicShowBeans());

		return savedfile;					
	}

	/**
	 * 打开本地文件
	 * 
	 * @param panel
	 * @param file_info
	 * @return
	 */
	public static boolean openLocal(DrawPanel panel, FileInfo file_info) {

		// Mirrors open but reads through getByteFileLocal and checks for the .s companion with
		// isLocalFileExist. Failures behave the same way: the method returns false before the
		// panel is touched.
		String type = file_info.getFileType().getStoreType();               
		String domainName = DomainManager.getLocalDomain();
		
		byte[] b = null;

		if(panel.getBaseFrame() != null)
			domainName = panel.getBaseFrame().getDomainManager().getDomainName();
		try {
			b = DataClient.getByteFileLocal(domainName, file_info.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Object o = null;

		// 是g文件，或者是s文件
		Vector openList = new Vector();
		
		if (type.equals(".g") || type.equals(".xml")) {
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				String f_name = file_info.getFileName();
				String f_name_special = f_name.substring(0, f_name
						.lastIndexOf("."))
						+ ".s";
				FileInfo s_fi = new FileInfo(f_name_special);
				Object o2 = null;
				// 存在对应的s文件时合并
				if (DataClient.isLocalFileExist(s_fi)) {
					Document doc = builder.build(new ByteArrayInputStream(b));
					byte[] s_b = null;					
					try {
						s_b = DataClient.getByteFileLocal(domainName, s_fi
								.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
					doc = PrimSpecialTagTool.mergeDocument(doc, builder
							.build(new ByteArrayInputStream(s_b)));
					System.out.println("================== merge finish ===================");
					o = doc;
				} else {
					o = builder.build(new ByteArrayInputStream(b));
				}
				openList.add(o);
			} catch (Exception e) {
				System.err.println(file_info + "打开失败");
				e.printStackTrace();
			}
		} else {

			ObjectInputStream ois;
			try {
				ois = createDocumentInputStream(b);
				o = ois.readObject();
				openList.add(o);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (openList.isEmpty())
			return false;
		// TODO:打开一个g文件时还需要初始化一些界面的特性，例如下拉框，按钮，文件名等。

		// 打开后将已选择和未选择的图弄先清空
		panel.getManager().getSelectedFigs().clear();

		panel.getManager().getUnselectedFigs().clear();
				
		panel.getManager().backToDefaultMode();
		
		if (panel.getBaseFrame() != null)
			panel.getBaseFrame().setPictureName(file_info.getFileName());
		
		IconType iconType = IconTypeParser.getIconType(file_info.getFileType().getSubType());
		
		panel.getFileProperty().setIconType(iconType.getType_name());
		
		panel.getFileProperty().setIconTypeChange(true);
		
		// 更新图标类型
		panel.getManager().getLayManager().updataIconType();
		
		// 将图元加入到图弄显示
		StartGParser.convertToPrimFile(panel, (Document) openList.get(0));
		
		// 通知选择管理器的观察者
		panel.getManager().getSelectManager().setChanged();
		panel
				.getManager().getSelectManager().notifyObservers();

		//通知图图元列表有变化
		panel.getManager().getLayManager()
				.initCurrentStartLayInfo();

		panel.getManager().getLayManager()
				.setChanged();
		panel.getManager().getLayManager()
				.notifyObservers();

		panel.repaint();

		return true;
	}

	/**
	 * 保存临时文件
	 * 
	 * @param panel
	 * @param file_info
	 * @return
	 */
	public static boolean saveLocal(DrawPanel panel, FileInfo file_info) {
		// Mirrors save but writes through saveFileLocal instead of saveFile. The same temp files
		// are produced, and the result is true only when the main write returns 1.
		try {
			// 确保所有临时图文件存放目录存在
			File savepath = new File(TempDir.PICTURE_EDITOR_ROOT);
			if (!savepath.exists())
				savepath.mkdir();

			File file = new File(TempDir.PRIM_EDITOR_ROOT, file_info
					.getFileName());

			String type = file_info.getFileType().getStoreType();
			Object o = null;

			//1. 获得整体的文档
			if (type.equals(".g")) {
				GPrimConverter converter = new GPrimConverter();
				o = converter.save(panel, file_info.getTitleName());
				if (o == null)
					return false;
			} else
				return false;

			Document doc = (Document) o;

			//2.根据特殊标签分类
			ArrayList tags = PrimSpecialTagTool.readSpecialTags();
			ArrayList list = new ArrayList();
			
			for (Iterator iter = tags.iterator(); iter.hasNext();) {
				SpecialTag element = (SpecialTag) iter.next();
				if (list.indexOf(element.getTagName()) == -1)
					list.add(element.getTagName());
			}
			LinkedHashMap hm = PrimSpecialTagTool.splitDocument(doc, list,
					panel.getManager().getLayManager().getCurrentIconType().getIconName());

			//3.根据分类结果和可选生成.s文件并保存
			if (hm.get("special") == null) {
				outputFile(file, doc);//normal
			} else {
				
				outputFile(file, (Document) hm.get("normal"));
				
				String f_name = file_info.getFileName();
				
				//获得.s文件资源对象
				String f_name_special = f_name.substring(0, f_name
						.lastIndexOf("."))
						+ ".s";
				FileInfo s_fi = new FileInfo(f_name_special);
				File sfile = new File(TempDir.PRIM_EDITOR_ROOT, s_fi
						.getFileName());
				outputFile(sfile, (Document) hm.get("special"));
				
				// The .s write result is ignored here too.
				DataClient.saveFileLocal(s_fi.getAbsolutePath(), sfile);
			}
			
			int ret = DataClient.saveFileLocal(file_info.getAbsolutePath(), file);
			// 保存成功后清除undo、redo缓冲
			panel.getManager().getActionManager().clearUndoRedo();
			
			return (ret == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
