/*
 * Creates primitive devices and group drawings at run time and places them in one named flat on
 * the panel's current layer. A primitive comes from the SavedFile held by PrimHolder. Its size is
 * derived from its children's bounds, and its children are cloned onto the new fig. When the file
 * has a DB linkage, the fig gets a record store bound to the given point name. A group drawing is
 * loaded from the server as a serialized Editor, sized from the editor, and given a DB linkage for
 * its point names. All results go to the same flat, which callers empty with removeAllFigs and
 * show or hide with setFlatVisible.
 */
package syrilia.browser;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.util.MetaFile;
import agency.util.PrimitiveFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import syrilia.browser.control.AppSwitch;
import syrilia.browser.view.DrawPanel;
import syrilia.debug.Debug;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForMeta;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigGroundPoint;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPrimitive;
import syrilia.meta.mef.Editor;
import syrilia.primitive.SavedFile;
import syrilia.util.FileInfo;
import syrilia.util.PrimHolder;

import support.DataClient;

/**
 * 与一次元件包装在一起的静态动态创建。
 */
public class DynamicPrimTool extends DynamicTool {

	/**
	 * Every fig, record store and linkage created here goes into the flat of this name on the
	 * current fig layer; getFlat creates that flat on first use.
	 */
	public static final String DYNAMICFLATNAME = "dynamicflat";

	/**
	 * 创建一次元件，并加到面板的动态flat中去。
	 * 
	 * @param x
	 *            生成图元的左上角XY位置.x
	 * @param y
	 *            生成图元的左上角XY位置.y
	 * @param primId
	 *            一次元件名称
	 * @param pointname
	 *            对应的实时信息或记录名称
	 * @return 生成的一次元件，找不到元件时为null。
	 */
	public static FigPrimitive createFigPrimitive(DrawPanel drawPanel, float x, float y, String primId, String pointname) {
		return createFigPrimitive(drawPanel, x, y, primId, pointname, true);
	}

	private static FigPrimitive createFigPrimitive(DrawPanel drawPanel, float x, float y, String primId, String pointname, boolean addToPanel) {
		FigPrimitive fig = null;
		// The primitive is looked up under the browser's current domain name; when none is found
		// nothing is created, an error is printed and null is returned.
		SavedFile file = getSavedFile(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(), primId);
		if (file != null) {
			fig = new FigPrimitive(drawPanel.getFileProperty().getIdCount(), 0F, 0F, 0F, 0F, primId, file, drawPanel);
			// 画面上本应的宽和高
			float W = 0F;
			float H = 0F;
			// An empty primitive gets a nominal 8 by 8 size, which becomes 16 by 16 after the
			// doubling below.
			if (file.getFigs().size() < 1) {
				W = 8F;
				H = 8F;
			} else {

				// Builds the union of all children's displayed bounds: index 0 and 1 keep the
				// minimum X and Y, and index 2 and 3 keep the maximum X and Y, as the comparisons
				// below maintain.
				float[] rect = file.getFigs().get(0).getBoundsDisplayedActually();

				float[] rect_temp = new float[4];

				for (int i = 1; i < file.getFigs().size(); i++) {
					rect_temp = file.getFigs().get(i).getBoundsDisplayedActually();
					if (rect_temp[0] < rect[0])
						rect[0] = rect_temp[0];
					if (rect_temp[1] < rect[1])
						rect[1] = rect_temp[1];
					if (rect_temp[2] > rect[2])
						rect[2] = rect_temp[2];
					if (rect_temp[3] > rect[3])
						rect[3] = rect_temp[3];
				}
				// Each half-size is the larger distance of either edge from the origin, so the
				// symbol is treated as centred on 0,0. Example: union bounds -3,-2,5,4 give W 5
				// and H 4, doubled to 10 by 8, so the fig spans x..x+10 and y..y+8 with its centre
				// at x+5, y+4.
				W = Math.abs(rect[0]) > Math.abs(rect[2]) ? Math.abs(rect[0]) : Math.abs(rect[2]);
				H = Math.abs(rect[1]) > Math.abs(rect[3]) ? Math.abs(rect[1]) : Math.abs(rect[3]);
			}

			// 画面上的宽和高设置为本应的2倍
			W *= 2;
			H *= 2;
			fig = null;
			// A checkable primitive becomes a FigGroundPoint and any other a plain FigPrimitive;
			// both take their id from the panel's file property.
			if (file.getFileProperty().getCheckable() == false)// 普通元件

				fig = new FigPrimitive(drawPanel.getFileProperty().getIdCount(), 0F, 0F, 0F, 0F, primId, file, drawPanel);

			else
				// 地
				// 点
				fig = new FigGroundPoint(drawPanel.getFileProperty().getIdCount(), 0F, 0F, 0F, 0F, primId, file, drawPanel);

			/* 计算画面上的图组宽和高 */
			fig.setCenterX(x + W / 2);
			fig.setCenterY(y + H / 2);
			fig.setLeftTopX(x);
			fig.setLeftTopY(y);
			fig.setRightLowX(x + W);
			fig.setRightLowY(y + H);
			fig.setisTransformer(file.isTransformer());

			fig.setIsDynamo(file.isDynamo());
			fig.setIsSymbolType(!file.isPicOrSymbol());// 非图元文件，为电气符号文件，此处“true”表示电气符号，“false”表示图元文件

			// The fig is marked as equipment only when the file has at least one connect point and
			// isPicOrSymbol is true; the two counters serve only as flags.
			int connectPointsCount = 0;
			int countOfPellFigs = 0;
			if (!file.getConnectPoints().isEmpty()) {
				connectPointsCount = 1;
			}
			if (file.isPicOrSymbol()) {
				countOfPellFigs = 1;
			}
			if ((connectPointsCount != 0) && (countOfPellFigs != 0)) {
				fig.setisEquipment(true);
			} else {

				fig.setisEquipment(false);

			}

			// Only primitives with a DB linkage get a record store, and only the first record
			// linkage in the list is used; pointname becomes the record name.
			if (file.getDblinkage() != null) {

				DBlinkage linkage = file.getDblinkage();// 与库生成的链接关系

				DBRecordlinkage record = linkage.getDBRecordlinkageList().get(0);

				String dbname = linkage.getDBName();// 与库定义的链接关系：数据库名

				String tablename = record.getTableName();// 与库定义的链接关系：表名

				String appswitch = record.getAppName();// 与库定义的链接关系：bob链接程序名

				RecordStore store = new RecordStoreForPrimitive(fig.getId(), appswitch, pointname);
				// The store is registered on the dynamic flat before dbname and tablename are
				// assigned; the flat holds the same object, so it sees the values set below.
				addRecordStore(drawPanel, store);

				store.dbname = dbname;
				store.tablename = tablename;
				fig.set_bobname(appswitch);
				fig.set_dbname(dbname);
				fig.set_tablename(tablename);
				fig.setRecordname(pointname);
			}

			/* 复制fig集合和坐标 */

			try {
				ArrayList c = new ArrayList();
				Hashtable d = new Hashtable();
				Fig figTemp;
				for (int i = 0; i < file.getFigs().size(); i++) {
					figTemp = null;
					Fig fig1 = file.getFigs().get(i);

					/* SVG图形的缺省颜色设置 */
					if (Debug.DEBUG_SVG_DEBUG && file.getDblinkage() == null) {
						try {
							fig1.setOriginalColor(((Fig) fig.getFigs().get(i)).getOriginalColor()); /*
																									 * 此处，如果出错，则设置原态颜色不成功， 避免一次元件调用出错。
																									 */
						} catch (Exception ex) {
						}
					}

					// Each child of the file is cloned, and the same clone object goes into both
					// the ordered list and the table keyed by its id.
					figTemp = (Fig) fig1.clone();
					c.add(figTemp); // 加入复制品
					d.put(new Long(figTemp.getId()), figTemp);// 登记仓库
				}
				fig.setFigs(c);
				fig.setIndexFigs(d);
				fig.initRealFigs();
				fig.reFormFigIndex();

				/* 实现非图元文件和电气符号文件的切换 */

				if (fig.getIsSymbolType()) {

					// Passes the current voltage colour and second-colour flag back through their
					// setters, so they are applied after the cloned children have been installed.
					fig.setVoltageColor(fig.getVoltageColor());

					fig.set_show_second_Color(fig.get_show_second_Color());

				}

			} catch (Exception ex) {
				// A failure while copying children is only logged; the fig is still returned and,
				// when requested, added to the panel.
				System.out.println("primitive " + fig.getFileInfo() + " not found!");
			}

			if (addToPanel) {
				addFig(drawPanel, fig);
			}
		} else {
			System.err.println("系统寻找设备（" + primId + "）失败，请核对该设备！");
		}

		return fig;
	}

	/**
	 * 创建组画，并加到面板的动态flat中去。
	 * 
	 * @param metaused
	 *            动态组画的文件信息字符串，以空格分隔的三段。
	 * @param x
	 *            生成图元的左上角XY位置.x
	 * @param y
	 *            生成图元的左上角XY位置.y
	 * @param pointnames
	 *            对应的记录名称。
	 * @return 生成的FigMeta
	 */
	public static FigMeta createFigMeta(String metaused, DrawPanel drawPanel, float x, float y, String[] pointnames) {
		return createFigMeta(metaused, drawPanel, x, y, pointnames, true);
	}

	/**
	 * A null or empty list returns null and creates nothing; otherwise every element must be a
	 * String, and the fig is always added to the panel.
	 */
	public static FigMeta createFigMeta(String metaused, DrawPanel drawPanel, float x, float y, ArrayList pointnames) {
		FigMeta fig = null;
		String[] pointnames2 = null;
		if (pointnames != null && !pointnames.isEmpty()) {
			pointnames2 = new String[pointnames.size()];
			for (int i = 0; i < pointnames.size(); i++) {
				pointnames2[i] = (String) pointnames.get(i);
			}
		}
		if (pointnames2 != null) {
			fig = createFigMeta(metaused, drawPanel, x, y, pointnames2, true);

		}
		return fig;
	}

	private static FigMeta createFigMeta(String metaused, DrawPanel drawPanel, float x, float y, String[] pointnames, boolean addToPanel) {
		FigMeta fig = null;

		// getMetaFile loads the file from the server on every call; when it returns null, this
		// method also returns null without printing anything.
		MetaFile file = getMetaFile(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(), metaused);
		if (file != null) {

			Editor editor = (Editor) file.getFile();

			if (editor != null) {

				/* 先复制一套动态组画的Fig和坐标，并且重新生成新的Fig组，再为其添加记录关系 */
				float d = 0F;
				float f = 0F;

				fig = new FigMeta(drawPanel.getFileProperty().getIdCount(), 0F, 0F, 0F, 0F, metaused, editor.getLayerManager().getLayerItem().getContent(), editor, drawPanel);

				/* 计算画面上的图组宽和高 */
				d = editor.get_All_figs_width();
				f = editor.get_All_figs_height();

				fig.setCenterX(x + d / 2);
				fig.setCenterY(y + f / 2);
				fig.setLeftTopX(x);
				fig.setLeftTopY(y);
				fig.setRightLowX(x + d);
				fig.setRightLowY(y + f);

				// This store is never added to the flat. It only builds the DB linkage for all
				// point names under the app name scada, and that linkage, given a new AppSwitch,
				// is what the dynamic flat receives.
				RecordStore store = new RecordStoreForMeta(fig.getId(), "scada", pointnames);

				if (addToPanel)
					addFig(drawPanel, fig);

				DBlinkage dbLinkage = store.createDBLinkage(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(), drawPanel.getManager().getLayManager());
				dbLinkage.setAppSwitch(new AppSwitch());
				getFlat(drawPanel, DYNAMICFLATNAME).addDBLinkage(dbLinkage);

				// 复制一份editor以便显示
				try {
					// Looks the meta file up again through PrimHolder, where getMetaFile
					// registered it, and gives the fig a clone of its editor; if this fails, the
					// fig keeps the content it got at construction.
					MetaFile metafile = PrimHolder.getMetaFile(drawPanel.getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(), metaused);
					Editor ed = (Editor) metafile.getFile();
					ed = (Editor) ed.clone();
					fig.setEditor(ed);
					fig.setFigs(ed.getLayerManager().getLayerItem().getContent());
					fig.setItemVector(ed.getItemVector());
				} catch (Exception ex) {
					System.out.println("meta " + fig.getFileInfo() + " not found !");
				}

			} else {
				System.err.println(metaused + " not found!");
			}
		}
		return fig;
	}

	private static SavedFile getSavedFile(String domainName, String prim_fileInfoText) {
		PrimitiveFile primitiveFile = PrimHolder.getPrimitiveFile(domainName, prim_fileInfoText);
		if (primitiveFile != null) {
			return (SavedFile) primitiveFile.getFile();
		} else {
			return null;
		}
	}

	public static MetaFile getMetaFile(String domainName, String meta_fileInfoText) {
		MetaFile metaFile = null;
		// The text must split on single spaces into exactly three parts: "a b c" becomes
		// FileInfo(a, b, c), while two adjacent spaces produce an empty fourth part and null is
		// returned.
		String[] infoText = meta_fileInfoText.split(" ");

		if ((infoText != null) && (infoText.length == 3)) {
			FileInfo info = new FileInfo(infoText[0].toString(), infoText[1].toString(), infoText[2].toString());
			try {
				byte[] buf = DataClient.getByteFile(info.getAbsolutePath());
				ByteArrayInputStream in = new ByteArrayInputStream(buf);
				ObjectInputStream oin = new ObjectInputStream(in);

				// The fetched bytes must deserialize to an Editor; a ClassCastException is not
				// among the caught exceptions and propagates to the caller.
				Object object = oin.readObject();

				Editor editor = (Editor) object;
				metaFile = new MetaFile(editor);
				metaFile.setFileInfo(meta_fileInfoText);
				// The file is registered only on success; any caught exception is printed and null
				// is returned, leaving PrimHolder unchanged.
				PrimHolder.setMetaFile(domainName, metaFile);
			} catch (IOException e) {
			 		e.printStackTrace();
			} catch (ClassNotFoundException e) {
			 		e.printStackTrace();
			} catch (DataFaultException e) {
			 		e.printStackTrace();
			} catch (ServiceConnectionException e) {
			 		e.printStackTrace();
			} catch (LocatorException e) {
			 		e.printStackTrace();
			} catch (ProxyFaultException e) {
			 		e.printStackTrace();
			}

		}
		return metaFile;
	}

	private static void addFig(DrawPanel drawPanel, Fig fig) {
		addFig(drawPanel, fig, DYNAMICFLATNAME);
	}

	private static void addRecordStore(DrawPanel drawPanel, RecordStore store) {
		addRecordStore(drawPanel, store, DYNAMICFLATNAME);
	}

	public static void removeAllFigs(DrawPanel drawPanel) {
		removeAllFigs(drawPanel, DYNAMICFLATNAME);
	}

	/**
	 * 设置本flat的visible
	 */
	public static void setFlatVisible(boolean visible, DrawPanel drawPanel) {
		// Creates the dynamic flat first if the current layer has none.
		getFlat(drawPanel, DYNAMICFLATNAME).setVisible(visible);
	}

} // end class
