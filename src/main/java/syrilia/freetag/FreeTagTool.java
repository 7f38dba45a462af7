/*
 * Keeps manual tags on a drawing panel in step with SCADA and shows them as FigTag figures.
 * createPicAllTagPrim reads the realtime token_info table and places each displayed token either
 * beside its device figure (found by findDevice) or at a free position on the picture. The optTag*
 * methods send ScadaTokenOperEvent messages to set, delete, change or move a token, then briefly
 * poll token_info for the result. Other methods edit rows of the relational table
 * sysconfig.tagsetting and log operations to sysconfig.operrecord. All state is static:
 * configuration loaded once in the static block (isControl, appNameList) and a cache of winding
 * ids per device key, shared by every panel.
 */
package syrilia.freetag;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import login.LoginCtrl;
import login.MMIUser;

import mainwin.Globals;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.tagInfo.TagInfoPanel;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTag;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import scada.opers.browser.BrowserSCADAHitInfo;

import support.CustomUtilities;
import support.DataClient;
import support.SystemConfig;
import support.custominfo.InfoManager;
import support.custominfo.InfoSet;
import support.custominfo.TagInfo;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.ScadaTokenOperEvent;

import uiframework.uiPopupMenu.device.IconTypeParser;
import uiframework.uiPopupMenu.operation.NoDBHitInfo;
import uiframework.uiPopupMenu.operation.PopupSource;

public class FreeTagTool {

	/**
	 * Relational table that every SQL statement in this class targets; the statements identify a
	 * row by picname, px, py and tagtype, and the insert also supplies a note.
	 */
	private static final String TAGTABLENAME = "sysconfig.tagsetting";

	/**
	 * Stored form of a multi-line note, which takes the place of newlines. StringTokenizer treats
	 * each character of this string as its own delimiter, so any '^', '*' or '$' inside note text
	 * also splits the text into separate rows when it is read back.
	 */
	private static final String MULROWSEP = "^*$*^";

	private static final String ROWSEP = "\n";

	/**
	 * Operator id written as the operId column of each operation record; it is not final, so it
	 * can be reassigned inside the class.
	 */
	private static String OPER_ID = "调度员操作";

	/**
	 * Direction flag for formatMulRowString: turns newline-separated editor text into the stored
	 * MULROWSEP form.
	 */
	private static final byte FORMATTYPE_MTOS = 1;

	/**
	 * Direction flag for formatMulRowString: turns the stored MULROWSEP form back into
	 * newline-separated text.
	 */
	private static final byte FORMATTYPE_STOM = 2;

	/**
	 * Maps a tag type (as a decimal string) to a description for operation records; Properties.get
	 * returns null for a missing key, and storeRecord then appends the text "null".
	 */
	private static Properties tagTypeDescrHashtable = new Properties();

	/**
	 * A note that is literally the text "null" is shown as an empty note by the note and tooltip
	 * readers.
	 */
	private static final String NULL = "null";

	/**
	 * True unless APP_Is_Control is "0"; together with useBay it makes optTagSet and optTagDel
	 * address the bay record instead of the device itself.
	 */
	private static boolean isControl = false;

	/**
	 * Raw comma-separated list of application names read from configuration; only used to build
	 * appNameList.
	 */
	private static String allowSetTagAppNames = "scada";

	/**
	 * Application names whose context may show tags (createPicAllTagPrim) and whose realtime
	 * database getdbid opens; "scada" is used when the setting is empty.
	 */
	private static List<String> appNameList = new ArrayList<String>();

	/**
	 * Cache from a device key to the winding ids read by getTransWindingsId; filled on demand by
	 * getCacheTransWindingsId and never emptied by this class.
	 */
	private static Map<Long, ArrayList<Long>> cacheTransWindingMap = null;

	static {
		// A missing file, or a missing APP_Is_Control key (toString on null), lands in the catch,
		// which restores the defaults. Example: AllowSetTagAppNames "scada,ems" gives appNameList
		// [scada, ems]; an empty or missing value gives [scada]. If the exception happens after
		// some names were added, "scada" is appended after them.
		try {
			Properties prop = SystemConfig
					.getConfigFileProperties("sys_VersionConfig.properties");
			isControl = !prop.get("APP_Is_Control").toString().equals("0");
			allowSetTagAppNames = prop.getProperty("AllowSetTagAppNames");
			if (allowSetTagAppNames != null && !allowSetTagAppNames.equals("")) {
				for (String appName : allowSetTagAppNames.split(",")) {
					appNameList.add(appName);
				}
			} else {
				appNameList.add("scada");
			}
		} catch (Exception e) {
			isControl = false;
			allowSetTagAppNames = "scada";
			appNameList.add("scada");
			System.out
					.println("sys_VersionConfig.properties中isControl、allowSetTagAppNames是否配置？"
							+ e.getMessage());
		}
		// Created outside the try so the cache exists even when configuration loading failed.
		cacheTransWindingMap = new HashMap<Long, ArrayList<Long>>();
	}

	/**
	 * Removes the tag under the click from the relational table using the tag's own stored
	 * position and type, not the click point. It then rebuilds the panel's tags and logs the
	 * deletion. Returns false, with no side effects, when no tag is hit.
	 */
	public static boolean delSelectTagPrim(DrawPanel dp, int x, int y) {
		FigPrimitive fp = getSelectFreeTagPrim(dp, x, y);
		if (fp != null) {
			FreeTagTool.delFreeTagDB(dp, fp.getFreeTagX(), fp.getFreeTagY(),
					fp.getFreeTagType());
			FreeTagTool.refreshPicAllTagPrim(dp);
			FreeTagTool.storeRecord("删除挂牌", fp.getFreeTagType());
		}
		return fp != null;
	}

	/**
	 * A null note is stored as an empty string so that the insert writes '' and not the text null.
	 * The panel is rebuilt after the insert.
	 */
	public static void addFreeTagDB(DrawPanel dp, int x, int y, long type,
			String note) {
		if (note == null)
			note = "";
		addFreeTagDB(FreeTagTool.getPicFullName(dp), x, y, type, note);
		FreeTagTool.refreshPicAllTagPrim(dp);
		FreeTagTool.storeRecord("增加挂牌", type);
	}

	/**
	 * Builds FigTags from every token_info row of the panel's current domain, context and
	 * application. Rows with if_display 1 are used: a row with device_id -1 is drawn at its own
	 * position, but only when graph_name equals this panel's file name. Any other row is bound to
	 * its device figure whatever its graph_name, and createFreeTagPrim silently drops it when the
	 * device is not on this picture.
	 */
	private static void createPicAllTagPrim(DrawPanel dp) {
		Vector<Vector<Object>> allPicPrim = new Vector<Vector<Object>>();
		String picFullName = getPicFullName(dp);
		Vector<Vector<Object>> v = null;
		try {
			Browser browser = dp.getBrowser();
			// 挂牌放入模型运行的后台中时，只有相关上下文环境运行的时候，才在图形上进行创建
			if (browser.getContextManager().getCurrentContext() == null
					|| browser.getContextManager().getCurrentApp() == null
					|| !appNameList.contains(browser.getContextManager()
							.getCurrentApp().getAppName()))
				return;
			// The realtime database is opened for this panel's own context and application, not
			// through getdbid, which follows the top browser frame.
			String dbID = DataClient.RTDBOpen(browser.getBrowserBaseFrame()
					.getDomainManager().getDomainName(), browser
					.getContextManager().getCurrentContext().getContextName(),
					browser.getContextManager().getCurrentApp().getAppName(),
					null);
			// The order of these names fixes the column indexes read below: 0 device_id through 8
			// graph_name.
			Vector<String> fieldNames = new Vector<String>();
			fieldNames.add("device_id");
			fieldNames.add("device_pos_x");
			fieldNames.add("device_pos_y");
			fieldNames.add("token_id");
			fieldNames.add("token_no");
			fieldNames.add("father_token_id");
			fieldNames.add("note");

			fieldNames.add("if_display");
			fieldNames.add("graph_name");
			// Each returned row is a Vector of DataUnit values in fieldNames order.
			v = (Vector<Vector<Object>>) DataClient.RTDBRead(dbID,
					"token_info", fieldNames);
			for (Vector<Object> oneRowObjects : v) {
				long deviceId = ((DataUnit) oneRowObjects.get(0)).getLongData();
				int posx = (int) ((DataUnit) oneRowObjects.get(1)).getLongData();
				int posy = (int) ((DataUnit) oneRowObjects.get(2)).getLongData();
				long tokenId = ((DataUnit) oneRowObjects.get(3)).getLongData();
				long tokenTypeId = ((DataUnit) oneRowObjects.get(4))
						.getLongData();
				long fatherTokenId = ((DataUnit) oneRowObjects.get(5))
						.getLongData();
				String note = ((DataUnit) oneRowObjects.get(6)).getStringData();
				long ifDisplay = ((DataUnit) oneRowObjects.get(7))
						.getLongData();
				String grahpName = ((DataUnit) oneRowObjects.get(8))
						.getStringData();
				// Only if_display equal to 1 is drawn; any other value hides the token without
				// removing it.
				if (1L == ifDisplay) {
					// A free tag (device_id -1) belongs to a single picture, so it needs a
					// graph_name match; a device-bound tag follows its device onto any picture
					// that contains it.
					if (grahpName.equals(dp.getFileInfo().getFileName())
							&& deviceId == -1) {
						createFreeTagPrim(dp, posx, posy, tokenId, tokenTypeId,
								fatherTokenId, note);
					} else {
						if (deviceId != -1) {
							createFreeTagPrim(dp, deviceId, posx, posy,
									tokenId, tokenTypeId, fatherTokenId, note);
						}
					}
				}
			}

		} catch (Exception ex) {
			// Any exception, including a tag type missing from the InfoSet, stops the loop, so
			// later rows are not drawn and the figures added so far remain.
			ex.printStackTrace();
		}

	}

	/**
	 * Deletes this picture's relational rows, sends delete events for the tags currently drawn,
	 * then rebuilds the panel. The LIKE pattern '%' + name matches every picname that ends with
	 * the file name; for example "main.g" also matches "submain.g".
	 */
	public static void delPicAllFreeTag(DrawPanel dp) {
		try {
			String selectSql = "delete from " + TAGTABLENAME
					+ " where picname like '%"
					+ escapeSql(FreeTagTool.getPicFullName(dp)) + "'";
			// Called before each relational command in this class; its return value is not used.
			PicGlobals.getLinuxSocket();
			DataClient.RDBCommand(selectSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		sendAllTagDelete(dp, false);
		FreeTagTool.refreshPicAllTagPrim(dp);
	}

	/**
	 * Deletes every relational row except the one whose picname equals the literal below, asks
	 * SCADA to delete every token in token_info, then rebuilds the panel.
	 */
	public static void delSystemAllFreeTag(DrawPanel dp) {
		try {
			String selectSql = "delete from " + TAGTABLENAME
					+ " where picname!='未知.unkown'";
			PicGlobals.getLinuxSocket();
			DataClient.RDBCommand(selectSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		sendAllTagDelete(dp, true);
		FreeTagTool.refreshPicAllTagPrim(dp);
	}

	/**
	 * 通知SCADA删除挂牌：wholeSystem为true时删除实时库token_info中的全部挂牌，否则删除画面上画出的挂牌
	 */
	private static void sendAllTagDelete(DrawPanel dp, boolean wholeSystem) {
		// Without a current context no event can be addressed, so nothing is sent.
		if (dp.getBrowser().getContextManager().getCurrentContext() == null)
			return;
		String contextName = dp.getBrowser().getContextManager()
				.getCurrentContext().getContextName();
		String nodeName = DataClient.getLocalHostName();
		String userName = Globals.getMMIUser().getUserName();
		// 画面上画出的挂牌
		List<Long> drawn = new ArrayList<Long>();
		// Token ids of the FigTags on this panel; they are boxed Longs, so contains compares by
		// value.
		for (Object fig : dp.getManager().getAllFigs()) {
			if (fig instanceof FigTag)
				drawn.add(((FigTag) fig).getTokeID());
		}
		Vector<String> fieldNames = new Vector<String>();
		fieldNames.add("token_id");
		fieldNames.add("device_id");
		fieldNames.add("token_no");
		fieldNames.add("father_token_id");
		fieldNames.add("graph_name");
		fieldNames.add("note");
		try {
			// Reads through getdbid, that is, the realtime database of the top browser frame's
			// application, which may differ from this panel's.
			Vector rows = DataClient.RTDBRead(getdbid(), "token_info", fieldNames);
			for (Object o : rows) {
				Vector row = (Vector) o;
				long tokenId = ((DataUnit) row.get(0)).getLongData();
				// wholeSystem sends a delete for every token row; otherwise only for tokens drawn
				// on this panel.
				if (wholeSystem || drawn.contains(tokenId)) {
					// Positions are sent as -1 because a delete identifies the token by its id and
					// device, not by where it is drawn.
					sendTagDelete(contextName, userName, nodeName,
							((DataUnit) row.get(1)).getLongData(), tokenId,
							((DataUnit) row.get(2)).getLongData(),
							((DataUnit) row.get(3)).getLongData(), -1, -1,
							((DataUnit) row.get(4)).getStringData(),
							((DataUnit) row.get(5)).getStringData());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns every relational tag row, or an empty Vector when the command throws.
	 */
	public static Vector displayAllPicTag() {
		Vector vResult = new Vector();
		try {
			String selectSql = "select * from " + TAGTABLENAME;
			PicGlobals.getLinuxSocket();
			vResult = DataClient.RDBCommand(selectSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return vResult;
	}

	/**
	 * Each element is a two-item Vector [tag type key, SavedFile of its icon
	 * "<iconName>.bzp.icn.g"]. Keys are sorted as strings by the TreeSet, so "10" comes before
	 * "2". The SavedFile can be null when the icon file is not found.
	 */
	public static Vector getAllTagPrimSavedFile(DrawPanel dp) {
		Vector vReturn = new Vector();
		InfoSet infoSet = InfoManager.getInfoSet(dp.getDomainName(), dp
				.getContextName(), TagInfo.getInfoName());
		// 自定义信息中的全部挂牌种类
		Vector allTag = new Vector(new TreeSet(infoSet.keySet()));
		for (int i = 0; i < allTag.size(); i++) {
			String iconName = allTag.get(i).toString();
			TagInfo tagInfo = (TagInfo) infoSet.get(iconName);
			FileInfo fi = new FileInfo(tagInfo.getIconName() + ".bzp.icn.g");
			SavedFile tagSavedFile = PicRobotMethod.getSavedFile(dp
					.getDomainName(), fi);
			Vector v = new Vector();
			v.add(iconName);
			v.add(tagSavedFile);
			vReturn.add(v);
		}
		return vReturn;
	}

	/**
	 * Screen coordinates and the selection size are divided by the screen scale before hit
	 * testing; for example, at scale 2 a click at (200,100) is tested at (100,50). Returns the
	 * first visible, existing free-tag primitive hit in list order, or null.
	 */
	public static FigPrimitive getSelectFreeTagPrim(DrawPanel dp, int x, int y) {
		FigPrimitive fp = null;
		ArrayList tempPrims = dp.getManager().getLayManager().getAllFigs();
		BrowserProperty bp = dp.getBrowser().getApplicationProperty();
		float scale = bp.getScreenScale();
		for (int i = 0; i < tempPrims.size(); i++) {
			Fig obj = (Fig) tempPrims.get(i);
			if (obj instanceof FigPrimitive) {
				fp = (FigPrimitive) obj;
				if (fp.getIsFreeTag() && fp.isVisible() && fp.getExistFlag()
						&& (fp.isSelectOn(x / scale, y / scale, bp
								.getSelectRectangleSize() / scale))) {
					return fp;
				}
			}
		}

		// Reached only when nothing matched; fp may still refer to the last primitive examined, so
		// it is reset.
		fp = null;
		return fp;
	}

	/**
	 * Turns the stored note into newline text for editing; the text "null" becomes empty. Each row
	 * keeps a trailing newline.
	 */
	protected static String getSelectTagPrimNote(DrawPanel dp, FigPrimitive fp) {
		String note = "";
		String rs = fp.getFreeTagNote();
		if (rs.equals(FreeTagTool.NULL)) {
			rs = "";
		}
		rs = formatMulRowString(rs, FreeTagTool.FORMATTYPE_STOM);
		note = rs;
		return note;
	}

	/**
	 * Converts the edited text to the stored form, updates the relational row found by the
	 * primitive's stored position and type, and updates the figure's note to match.
	 */
	protected static void saveSelectedTagPrimNode(DrawPanel dp,
			FigPrimitive fp, String rs) {
		String newRs = formatMulRowString(rs, FreeTagTool.FORMATTYPE_MTOS);
		FreeTagTool.saveSelectedTagPrimNode(dp, fp.getFreeTagX(), fp
				.getFreeTagY(), fp.getFreeTagType(), newRs);
		fp.setFreeTagNote(newRs);
	}

	/**
	 * StringTokenizer skips empty tokens, so blank rows are dropped, and every kept row gets a
	 * trailing separator. Example MTOS: "a\n\nb" gives "a^*$*^b^*$*^". Example STOM:
	 * "a^*$*^b^*$*^" gives "a\nb\n". Any other type value returns "".
	 */
	private static String formatMulRowString(String rs, byte type) {
		String newRs = "";
		if (type == FreeTagTool.FORMATTYPE_MTOS) {
			StringTokenizer st = new StringTokenizer(rs, FreeTagTool.ROWSEP);
			while (st.hasMoreTokens()) {
				newRs += st.nextToken() + FreeTagTool.MULROWSEP;
			}
		} else if (type == FreeTagTool.FORMATTYPE_STOM) {
			StringTokenizer st = new StringTokenizer(rs, FreeTagTool.MULROWSEP);
			while (st.hasMoreTokens()) {
				newRs += st.nextToken() + FreeTagTool.ROWSEP;
			}
		}
		return newRs;
	}

	/**
	 * Clearing must come first: createPicAllTagPrim only adds figures, so a rebuild without it
	 * would draw every tag twice.
	 */
	public static void refreshPicAllTagPrim(DrawPanel dp) {
		Vector allTagInfo = new Vector();
		FreeTagTool.clearPicAllTagPrim(dp);
		FreeTagTool.createPicAllTagPrim(dp);
	}

	/**
	 * Returns a shallow clone of the relational rows whose picname ends with this file name; the
	 * clone is empty when the command fails.
	 */
	public static Vector getCurrentPicAllTagInfo(DrawPanel dp) {
		Vector allTagInfo = new Vector();
		String fileName = FreeTagTool.getPicFullName(dp);
		try {
			String selectSql = "select * from " + TAGTABLENAME
					+ " where picname like '%" + escapeSql(fileName) + "'";
			PicGlobals.getLinuxSocket();
			Vector vResult = DataClient.RDBCommand(selectSql);
			allTagInfo = vResult;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (Vector) allTagInfo.clone();
	}

	/**
	 * Removes FigTags only from flats that are both visible and existing; tags in hidden flats
	 * stay. The loop walks a clone of each flat's list, because removing from the list being
	 * iterated would break the iterator.
	 */
	private static void clearPicAllTagPrim(DrawPanel pj) {
		Iterator it = pj.getManager().getLayManager().getFigLays().iterator();
		while (it.hasNext()) {
			FigLay fl = (FigLay) it.next();
			Iterator iColFigs = fl.getFlats().iterator();
			while (iColFigs.hasNext()) {
				Flat f = (Flat) iColFigs.next();
				if (f.isVisible() && f.isExist()) {

					ArrayList tempFigs = (ArrayList) f.getFigs().clone();
					for (Iterator colFigsIt = tempFigs.iterator(); colFigsIt
							.hasNext();) {
						Fig tempFig = (Fig) colFigsIt.next();
						if (tempFig instanceof FigTag) {
							f.getFigs().remove(tempFig);
						}
					}

				}
			}
		}

		// Configuration is reread on every call; isMarkPanel must be present, since get returns
		// null for a missing key and toString would then throw.
		Properties prop = SystemConfig
				.getConfigFileProperties("sys_VersionConfig.properties");
		if ("1".equals(prop.get("isMarkPanel").toString())) {
			TagInfoPanel tagPane = new TagInfoPanel(pj);
			// 清空以前放置的TagInfoPanel
			tagPane.clearPanel(pj);
		}

	}

	/**
	 * Deletes by the picture's file name plus the given position and type.
	 */
	private static void delFreeTagDB(DrawPanel dp, int x, int y, int tagType) {
		delFreeTagDB(FreeTagTool.getPicFullName(dp), x, y, tagType);
	}

	/**
	 * Resolves the panel to its file name and delegates the note update.
	 */
	private static void saveSelectedTagPrimNode(DrawPanel dp, int x, int y,
			int tagType, String nodeNote) {
		FreeTagTool.saveSelectedTagPrimNode(FreeTagTool.getPicFullName(dp), x,
				y, tagType, nodeNote);
	}

	/**
	 * Every row whose picname ends with the name and whose px, py and tagtype match gets the new
	 * note; the note and name have their quotes doubled by escapeSql.
	 */
	private static void saveSelectedTagPrimNode(String picFullName, int x,
			int y, int tagType, String nodeNote) {
		try {
			String selectSql = "update " + FreeTagTool.TAGTABLENAME
					+ " set note = '" + escapeSql(nodeNote) + "' where picname"
					+ " like '%" + escapeSql(picFullName) + "'" + " and px=" + x
					+ " and py=" + y + " and tagtype = " + tagType;
			PicGlobals.getLinuxSocket();
			DataClient.RDBCommand(selectSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * KeyID对应的图元生成，并绑定到object上。
	 * 
	 * @param toDP
	 * @param deviceId
	 * @param posX
	 * @param posY
	 * @param tokenId
	 * @param tokenTypeId
	 * @param fatherTokenId
	 * @param nodeNote
	 */
	private static void createFreeTagPrim(DrawPanel toDP, long deviceId,
			int posX, int posY, long tokenId, long tokenTypeId,
			long fatherTokenId, String nodeNote) {
		// Finds the device figure for deviceId and adds a tag beside it in the same flat index of
		// the current FigLay. Nothing is drawn when the device is missing, is a FigMeta, is not in
		// any flat, or when the file name contains "geo".
		Fig keyFig = findDevice(toDP, deviceId);

		if (keyFig instanceof FigMeta
				|| toDP.getFileInfo().getFileName().contains("geo")) {
			return;
		} else if (keyFig != null) {
			// Flat index within the FigLay that holds the device; the tag is later added at this
			// index of the current FigLay.
			int deviceLay = getFigFlat(toDP, keyFig);
			if (deviceLay == -1)
				return;
			InfoSet infoSet = InfoManager.getInfoSet(toDP.getDomainName(), toDP
					.getContextName(), TagInfo.getInfoName());
			// The InfoSet is keyed by the tag type as a decimal string; an unknown type yields
			// null and the next line throws.
			TagInfo tagInfo = (TagInfo) infoSet.get(String.valueOf(tokenTypeId));
			FileInfo fi = new FileInfo(tagInfo.getIconName() + ".bzp.icn.g");
			if (fi == null)
				return;
			FigIcon fig_tag = null;
			// Line devices place the tag at the midpoint of the two middle nodes. Example: four
			// nodes (0,0),(10,0),(30,20),(40,20) give centerIndex 2, so nodes 1 and 2 are used and
			// the centre is (10+20/2, 0+20/2) = (20,10). With two nodes, nodes 0 and 1 are used.
			if (keyFig instanceof FigCircuitry) {

				ArrayList pointList = ((FigPolyline) keyFig).getNodePoints();
				if (pointList == null || pointList.size() == 0)
					return;
				// 获取线的中点位置
				int centerIndex = pointList.size() / 2;
				FloatPoint centerPoint1 = (FloatPoint) pointList
						.get(centerIndex - 1);
				FloatPoint centerPoint2 = (FloatPoint) pointList
						.get(centerIndex);

				float centerX = 0.0f;
				float centerY = 0.0f;
				float offsetX = 0.0f;
				float offsetY = 0.0f;
				// Adds half the distance to the smaller coordinate, which equals the plain average
				// of the two coordinates.
				if ((centerPoint1.getX() - centerPoint2.getX()) > 0) {
					centerX = centerPoint2.getX()
							+ Math.abs(centerPoint1.getX()
									- centerPoint2.getX())
							/ 2;
				} else {
					centerX = centerPoint1.getX()
							+ Math.abs(centerPoint1.getX()
									- centerPoint2.getX())
							/ 2;
				}
				if ((centerPoint1.getY() - centerPoint2.getY()) > 0) {
					centerY = centerPoint2.getY()
							+ Math.abs(centerPoint1.getY()
									- centerPoint2.getY())
							/ 2;
				} else {
					centerY = centerPoint1.getY()
							+ Math.abs(centerPoint1.getY()
									- centerPoint2.getY())
							/ 2;
				}
				// For lines the icon is centred on the midpoint, and the stored offsets are
				// replaced by 0.
				fig_tag = getFigTagForSysPic(toDP, fi, tokenId, tokenTypeId,
						fatherTokenId, nodeNote, centerX, centerY, 0, 0);
				// recordname carries the device key so that optTagModify and optTagMove can
				// recover the device id from the figure.
				if (fig_tag != null)
					fig_tag.setRecordname(deviceId + "");
			} else {
				// Other devices put the icon's top-left corner at the device centre plus the
				// stored offset divided by 100.
				fig_tag = getFigTag(toDP, fi, tokenId, tokenTypeId,
						fatherTokenId, nodeNote, keyFig.getCenterX(),
						keyFig.getCenterY(), posX, posY);
				if (fig_tag != null)
					fig_tag.setRecordname(deviceId + "");
			}

			if (fig_tag != null) {
				// Uses the current FigLay with the flat index found in whichever FigLay contained
				// the device.
				toDP.getManager().getLayManager().getCurrentFigLay().addFig(
						fig_tag, deviceLay);
			}

		}
	}

	/**
	 * 无关联设备的挂牌图元生成
	 * 
	 * @param toDP
	 * @param posX
	 * @param posY
	 * @param tokenId
	 * @param tokenTypeId
	 * @param fatherTokenId
	 * @param nodeNote
	 */
	private static void createFreeTagPrim(DrawPanel toDP, int posX, int posY,
			long tokenId, long tokenTypeId, long fatherTokenId, String nodeNote) {
		// Builds a tag not bound to any device at the stored position (offset from 0,0). Its
		// recordname is "-1", and the same figure object is added to the first existing, visible
		// flat of every FigLay.
		Fig figTag = null;
		InfoSet infoSet = InfoManager.getInfoSet(toDP.getDomainName(), toDP
				.getContextName(), TagInfo.getInfoName());
		TagInfo tagInfo = (TagInfo) infoSet.get(String.valueOf(tokenTypeId));
		FileInfo fi = new FileInfo(tagInfo.getIconName() + ".bzp.icn.g");
		// getFigTag returns null when the icon file is missing; then nothing is added.
		figTag = getFigTag(toDP, fi, tokenId, tokenTypeId, fatherTokenId,
				nodeNote, 0, 0, posX, posY);
		if (figTag != null) {
			figTag.setRecordname("-1");
			// 将挂牌加入每个图层中第一个存在且可见的平面
			Iterator it = toDP.getManager().getLayManager().getFigLays()
					.iterator();
			while (it.hasNext()) {
				FigLay fl = (FigLay) it.next();
				Iterator iColFigs = fl.getFlats().iterator();
				while (iColFigs.hasNext()) {
					Flat f = (Flat) iColFigs.next();
					if (f.isExist() && f.isVisible()) {
						f.addFig(figTag);
						// Leaves only the inner loop, so each FigLay still gets the tag once.
						break;
					}
				}
			}

			// Read again for every free tag; each call adds a new TagInfoPanel to the panel, and
			// clearPicAllTagPrim clears them.
			Properties prop = SystemConfig
					.getConfigFileProperties("sys_VersionConfig.properties");
			if ("1".equals(prop.get("isMarkPanel").toString())) {
				TagInfoPanel tagPane = new TagInfoPanel(toDP);
				toDP.add(tagPane);
			}
		}
	}

	/**
	 * 设备所在平面的序号
	 * 
	 * @param toDP
	 * @param findDeviceFig
	 * @return
	 */
	private static int getFigFlat(DrawPanel toDP, Fig findDeviceFig) {
		// Returns the flat index j inside the FigLay that holds a figure with the same id, not the
		// FigLay index; the first match wins, and -1 means no flat holds it.
		int col = -1;
		FigLay tempToFigLay = null;
		for (int i = 0; i < toDP.getManager().getLayManager().getFigLays()
				.size(); i++) {
			tempToFigLay = toDP.getManager().getLayManager()
					.getFigLays().get(i);
			for (int j = 0; j < tempToFigLay.getFlats().size(); j++) {
				Flat tempFlat = tempToFigLay.getFlats().get(j);
				for (int k = 0; k < tempFlat.getFigs().size(); k++) {
					Fig tempToFig = tempFlat.getFigs().get(k);
					if (findDeviceFig.getId() == tempToFig.getId()) {
						col = j;
						return col;
					}
				}
			}
		}
		return col;

	}

	/**
	 * Scans every database linkage and its record links for the device's table and record ids,
	 * then maps the linkage id to a figure through indexFigs. The first match that is a line end,
	 * bus or line figure is returned; any other match, or no match, yields null.
	 */
	private static Fig findDevice_CircuitryEnd_Bus(DrawPanel toDP, long deviceId) {
		Fig keyFig = null;
		KeyID keyID = new KeyID(deviceId);
		ArrayList allDbIDLinkList = toDP.getManager().getLayManager()
				.get_All_DBLinkages();
		Hashtable indexFigs = toDP.getManager().getIndexFigs();
		Iterator it = allDbIDLinkList.iterator();
		while (it.hasNext()) {
			DBlinkage dbLink = (DBlinkage) it.next();
			Iterator i = dbLink.getDBRecordlinkageList().iterator();
			while (i.hasNext()) {
				DBRecordlinkage dbRecLink = (DBRecordlinkage) i.next();
				if (dbRecLink.getTableID() == keyID.getTableID()
						&& dbRecLink.getRecordID() == keyID.getRecordID()) {
					if (indexFigs.get(dbLink.getId()) != null) {
						keyFig = (Fig) indexFigs.get(dbLink.getId());
					}
					if (keyFig instanceof FigCircuitryEnd
							|| keyFig instanceof FigBusLine
							|| keyFig instanceof FigCircuitry) {
						return keyFig;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Fig的recordname与deviceId相同或Fig的KeyList存在此deviceId
	 * 
	 * @param toDP
	 * @param deviceId
	 * @return
	 */
	private static Fig findDevice(DrawPanel toDP, long deviceId) {
		// Scans visible figures in order; some kinds of match return at once, while weaker matches
		// are only remembered, so a later weak match replaces an earlier one. The returned figure
		// is the first immediate match, else the last remembered one, else null.
		Fig keyFig = null;
		KeyID keyID = new KeyID(deviceId);
		ArrayList tempAllVisibledFigs = toDP.getManager().getAllVisibledFigs();
		// 交流线端和母线段通过数据库关联查找图元
		if (keyID.getTableName().equals("aclineend")
				|| keyID.getTableName().equals("busbarsection")) {
			return findDevice_CircuitryEnd_Bus(toDP, deviceId);
		}

		for (Iterator it = tempAllVisibledFigs.iterator(); it.hasNext();) {
			Fig tempFig = (Fig) it.next();
			// Icons whose file ends with this name are never used as tag anchors.
			if (tempFig instanceof FigIcon
					&& ((FigIcon) tempFig).getFileInfo().endsWith(
							"FJ_KG.zt.icn.g")) {
				continue;
			}
			String tempRecordName = null;
			// A match on recordname returns at once for icons and energy consumers; for other
			// figure types it is only remembered. Text boxes are excluded here and handled at the
			// end.
			if (tempFig.getRecordname() != null
					&& tempFig.getRecordname().trim().length() > 0) {
				tempRecordName = tempFig.getRecordname().trim();
				KeyID tempID = new KeyID(tempRecordName);
				if (!(tempFig instanceof FigDTextbox))
					if (tempID.getTableID() == keyID.getTableID()
							&& tempID.getRecordID() == keyID.getRecordID()) {
						keyFig = tempFig;
						if (tempFig instanceof FigIcon
								|| tempFig instanceof FigEnergyComsumer) {
							return keyFig;
						}
					}
			}
			// A line figure whose first or second recordname matches is returned at once.
			if (tempFig instanceof FigCircuitry) {
				FigCircuitry tempCircuitryFig = (FigCircuitry) tempFig;
				if (tempCircuitryFig.getRecordname1() != null
						&& tempCircuitryFig.getRecordname1().trim().length() > 0) {
					tempRecordName = tempCircuitryFig.getRecordname1().trim();

					KeyID tempID = new KeyID(tempRecordName);

					if (tempID.getTableID() == keyID.getTableID()
							&& tempID.getRecordID() == keyID.getRecordID()) {
						keyFig = tempFig;
						return keyFig;
					}

				}
				if (tempCircuitryFig.getRecordname2() != null
						&& tempCircuitryFig.getRecordname2().trim().length() > 0) {
					tempRecordName = tempCircuitryFig.getRecordname2().trim();

					KeyID tempID = new KeyID(tempRecordName);

					if (tempID.getTableID() == keyID.getTableID()
							&& tempID.getRecordID() == keyID.getRecordID()) {
						keyFig = tempFig;
						return keyFig;
					}

				}
			}
			// A key in the figure's key list counts as a match; only icons return at once.
			if (!(tempFig instanceof FigDTextbox)
					&& tempFig.getKeysList() != null
					&& tempFig.getKeysList().size() > 0) {
				for (Iterator findIt = tempFig.getKeysList().iterator(); findIt
						.hasNext();) {
					KeyID tempID = new KeyID(((Long) findIt.next())
							.longValue());
					if (tempID.getTableID() == keyID.getTableID()
							&& tempID.getRecordID() == keyID.getRecordID()) {
						keyFig = tempFig;
						if (tempFig instanceof FigIcon)
							return keyFig;
					}
				}
			}

			// 变压器通过其绕组查找图元
			if (!(tempFig instanceof FigDTextbox)
					&& tempFig.getKeysList() != null
					&& tempFig.getKeysList().size() > 0
					&& keyID.getTableID() == 416) {
				// For table 416 the figure matches through any of the device's winding ids, which
				// are read once and then served from the cache.
				long tranid=keyID.getKeyIDLong();
				ArrayList tranWindingIDs = getCacheTransWindingsId(tranid);
				if(tranWindingIDs!=null&&tranWindingIDs.size()>0){
						Object[] winds=tranWindingIDs.toArray();
						for (int i=0;i<winds.length;i++) {
							long tempwindid=((Long)winds[i]).longValue();
							KeyID windid=new KeyID(tempwindid);
							for (Iterator findIt = tempFig.getKeysList().iterator(); findIt
									.hasNext();) {
								KeyID tempID = new KeyID(((Long) findIt.next())
										.longValue());
								if (tempID.getTableID() == windid.getTableID()
										&& tempID.getRecordID() == windid.getRecordID()) {
									keyFig = tempFig;
									if (tempFig instanceof FigIcon)
										return keyFig;
								}
							}
						}
				}
			}

			// A dynamic text box whose recordname matches returns at once, unless the region rule
			// below skips its "p" field. getFieldName failing leaves the field name empty, which
			// is not skipped.
			if (tempFig instanceof FigDTextbox) {
				KeyID tempID = new KeyID(tempFig.getRecordname());
				if (tempID.getTableID() == keyID.getTableID()
						&& tempID.getRecordID() == keyID.getRecordID()) {
					String tempFieldName = "";
					try {
						tempFieldName = tempID.getFieldName();

					} catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
					// 部分地区的p字段文本不作为挂牌位置
					if (("HN".equals(SystemConfig.getLocalRegion())
							&& keyID.getTableID() == 416 && tempFieldName
							.equals("p"))
							|| ("QH".equals(SystemConfig.getLocalRegion())
									&& keyID.getTableID() == 412 && tempFieldName
									.equals("p")))
						continue;
					else {
						return tempFig;
					}
				}
			}

		}
		// Null when nothing matched.
		return keyFig;
	}

	
	/**
	 * Reads through the cache; an empty list is cached as well, so a device without windings is
	 * not queried again.
	 */
	private static ArrayList<Long> getCacheTransWindingsId(long tranid) {
		ArrayList<Long> windingIDs = cacheTransWindingMap.get(tranid);
		if (windingIDs == null) {
			windingIDs = getTransWindingsId(tranid);
			if (windingIDs == null) {
				System.err.println("transId = " + tranid
						+ " not exist in transformerwinding");
			}
			cacheTransWindingMap.put(tranid, windingIDs);
		}
		return windingIDs;
	}

	/**
	 * The file name alone is the picture key used in the relational table.
	 */
	private static String getPicFullName(DrawPanel dp) {
		return dp.getFileInfo().getFileName();
	}

	/**
	 * Inserts values positionally as (picname, px, py, tagtype, note), so the column order of the
	 * table must match.
	 */
	private static void addFreeTagDB(String fileName, int x, int y, long type,
			String note) {
		try {
			String selectSql = "insert into " + TAGTABLENAME + " values "
					+ "('" + escapeSql(fileName) + "'," + x + "," + y + ","
					+ type + ",'" + escapeSql(note) + "')";
			PicGlobals.getLinuxSocket();
			DataClient.RDBCommand(selectSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes every row whose picname ends with the name and whose px, py and tagtype match.
	 */
	private static void delFreeTagDB(String fileName, int x, int y, int tagType) {
		try {
			String selectSql = "delete from " + TAGTABLENAME
					+ " where picname like '%" + escapeSql(fileName) + "'"
					+ " and px=" + x + " and py=" + y + " and tagtype = "
					+ tagType;
			PicGlobals.getLinuxSocket();
			DataClient.RDBCommand(selectSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * SQL字符串中的单引号转义
	 */
	private static String escapeSql(String value) {
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * Null when the type has no description.
	 */
	private static String getTagPrimDescrByType(long type) {
		return (String) tagTypeDescrHashtable.get(String.valueOf(type));
	}

	/**
	 * The stored offset is divided by 100 with integer division and added to the centre, and the
	 * sum is truncated. Example: centre (100.6, 20), posX 2900, posY -350 gives 100.6+29 = 129.6,
	 * which becomes 129, and 20-3 = 17. That point becomes the icon's top-left corner, not its
	 * centre. Returns null when the icon file is missing.
	 */
	public static FigTag getFigTag(DrawPanel dp, FileInfo fi, long tokenId,
			long tokenTypeId, long fatherTokenId, String nodeNote,
			float centerX, float centerY, int posX, int posY) {
		SavedFile tag_savedFile = PicRobotMethod.getSavedFile(dp.getBrowser()
				.getBrowserBaseFrame().getDomainManager().getDomainName(), fi);
		if (tag_savedFile == null) {
			System.out.println("在图元文件中找不到" + fi);
			return null;
		}

		int realCenterX = (int) (centerX + posX / 100);
		int realCenterY = (int) (centerY + posY / 100);

		// Created with zero bounds; the bounds are set below from the icon size.
		FigTag fig_tag = new FigTag(dp.getFileProperty().getIdCount(), 0, 0, 0,
				0, fi.getFileName(), tag_savedFile, dp);
		// the tag's symbol type, from its file name (name.bzp.icn.g)
		fig_tag.setIconType(IconTypeParser.getIconType(fi.getFileType().getSubType()));
		float width = tag_savedFile.getWidth();
		float hight = tag_savedFile.getHight();
		/**
		 * 必须先设置为相应图元文件的中心点
		 */
		fig_tag.setCenterX((realCenterX) + width / 2);
		fig_tag.setCenterY((realCenterY) + hight / 2);
		fig_tag.setLeftTopX((realCenterX));
		fig_tag.setLeftTopY((realCenterY));
		fig_tag.setRightLowX((realCenterX) + width);
		fig_tag.setRightLowY((realCenterY) + hight);
		/**
		 * 然后设置节点编号，必须是图元名称+注释
		 */
		fig_tag.set_nodeName(fig_tag.get_defaultNodeName());
		fig_tag.setNode(nodeNote);
		/**
		 * 设置tokenId
		 */
		fig_tag.setTokeID(tokenId);
		fig_tag.setTokenTypeID(tokenTypeId);
		fig_tag.setFatherTokenID(fatherTokenId);
		fig_tag.setPosX(posX);
		fig_tag.setPosY(posY);
		return fig_tag;
	}

	/**
	 * Like getFigTag, but the given point becomes the icon's centre and the bounds extend half the
	 * icon size on each side; posX and posY are only stored on the figure.
	 */
	public static FigTag getFigTagForSysPic(DrawPanel dp, FileInfo fi,
			long tokenId, long tokenTypeId, long fatherTokenId, String nodeNote,
			float centerX, float centerY, int posX, int posY) {

		SavedFile tag_savedFile = PicRobotMethod.getSavedFile(dp.getBrowser()
				.getBrowserBaseFrame().getDomainManager().getDomainName(), fi);
		if (tag_savedFile == null) {
			System.out.println("在图元文件中找不到" + fi);
			return null;
		}
		// Truncates the centre to whole units before the bounds are computed.
		int realCenterX = (int) (centerX);
		int realCenterY = (int) (centerY);

		FigTag fig_tag = new FigTag(dp.getFileProperty().getIdCount(), 0, 0, 0,
				0, fi.getFileName(), tag_savedFile, dp);
		// the tag's symbol type, from its file name (name.bzp.icn.g)
		fig_tag.setIconType(IconTypeParser.getIconType(fi.getFileType().getSubType()));
		float width = tag_savedFile.getWidth();
		float hight = tag_savedFile.getHight();
		/**
		 * 必须先设置为相应图元文件的中心点
		 */
		fig_tag.setCenterX((realCenterX));
		fig_tag.setCenterY((realCenterY));
		fig_tag.setLeftTopX((realCenterX) - width / 2);
		fig_tag.setLeftTopY((realCenterY) - hight / 2);
		fig_tag.setRightLowX((realCenterX) + width / 2);
		fig_tag.setRightLowY((realCenterY) + hight / 2);
		/**
		 * 然后设置节点编号，必须是图元名称+注释
		 */
		fig_tag.set_nodeName(fig_tag.get_defaultNodeName());
		fig_tag.setNode(nodeNote);
		/**
		 * 设置tokenId
		 */
		fig_tag.setTokeID(tokenId);
		fig_tag.setTokenTypeID(tokenTypeId);
		fig_tag.setFatherTokenID(fatherTokenId);
		fig_tag.setPosX(posX);
		fig_tag.setPosY(posY);
		return fig_tag;
	}

	/**
	 * Logs a manual tag operation as op followed by the type's description, with the current host
	 * and user.
	 */
	private static void storeRecord(String op, long type) {
		FreeTagTool.storeRecord(FreeTagTool.OPER_ID, DataClient
				.getLocalHostName(), FreeTagTool.getUserName(), "人工挂牌", op
				+ " " + getTagPrimDescrByType(type));
	}

	/**
	 * 获取当前用户
	 * 
	 * @return
	 */
	private static MMIUser getMMIUser() {
		// The login user from LoginCtrl; the optTag* methods take their user name from Globals
		// instead.
		return LoginCtrl.getInstance().getLoginMMIUser();
	}

	/**
	 * Null when nobody is logged in.
	 */
	private static String getUserName() {
		MMIUser mmiUser = getMMIUser();
		if (mmiUser == null)
			return null;
		return mmiUser.getUserName();
	}

	/**
	 * operUser, operType and operDes must not be null, because length() is called on each. Empty
	 * values are replaced by defaults. The nine values are written positionally: time, user, id,
	 * description, host, type and three notes.
	 */
	private static void storeRecord(String operId, String operHost,
			String operUser, String operType, String operDes, String note1,
			String note2, String note3) {
		if (operUser.length() == 0)
			operUser = "不知名用户";
		if (operType.length() == 0)
			operType = "不确定";
		if (operDes.length() == 0)
			operDes = "操作" + operId;

		CustomUtilities.RDBCommand("insert into sysconfig.operrecord values("
				+ "'" + FreeTagTool.getDate() + "'" + ",'" + escapeSql(operUser) + "'"
				+ ",'" + escapeSql(operId) + "'" + ",'" + escapeSql(operDes) + "'"
				+ ",'" + escapeSql(operHost) + "'" + ",'" + escapeSql(operType)
				+ "'" + ",'" + escapeSql(note1) + "'" + ",'" + escapeSql(note2)
				+ "'" + ",'" + escapeSql(note3) + "'" + ")");
	}

	/**
	 * 存储操作记录到数据库,三个备注参数为空时，使用此方法。
	 */
	private static void storeRecord(String operId, String operHost,
			String operUser, String operType, String operDes) {
		// The three notes are single spaces rather than empty strings.
		FreeTagTool.storeRecord(operId, operHost, operUser, operType, operDes,
				" ", " ", " ");
	}

	/**
	 * 取当前日期
	 */
	private static String getDate() {
		// Local time, second precision; a new formatter is made on each call.
		Date tDate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(tDate);
	}

	/**
	 * Returns HTML for the tag under the point, or null when no tag is hit or the note is blank.
	 */
	public static String getTagPrimNoteForToolTip(DrawPanel dp, int x, int y) {
		String toolTipText = null;
		FigPrimitive fp = getSelectFreeTagPrim(dp, x, y);
		if (fp != null) {
			String note = "";
			String rs = fp.getFreeTagNote();

			if (rs.equals(FreeTagTool.NULL)) {
				rs = "";
			}
			note = FreeTagTool.formatMulRowStringForToolTip(rs);
			toolTipText = note;
		}
		return toolTipText;
	}

	/**
	 * Wraps each stored row in a paragraph. Example: "a^*$*^b^*$*^" gives "<html><font
	 * size=+1><p>a</p><p>b</p></font></html>". A blank input returns null, so no tooltip is shown.
	 */
	private static String formatMulRowStringForToolTip(String rs) {
		String newRs = "";
		String preCode = "<html><font  size=+1>";
		String tailCode = "</font></html>";
		newRs += preCode;
		StringTokenizer st = new StringTokenizer(rs, FreeTagTool.MULROWSEP);
		while (st.hasMoreTokens()) {
			newRs += "<p>" + st.nextToken() + "</p>";
		}
		newRs += tailCode;
		if (rs.trim().equals(""))
			newRs = null;
		return newRs;
	}

	/**
	 * 挂牌
	 * 
	 * @param dbInfo
	 * @param x
	 * @param y
	 * @param useBay
	 * @param code
	 *            为1时表示双端线，对端同时挂牌
	 * @param tag_type
	 * @param desc
	 * @param sysPic
	 */
	public static void optTagSet(BrowserSCADAHitInfo dbInfo, int x, int y,
			boolean useBay, int code, long tag_type, String desc, boolean sysPic) {
		// Sends a set event for the hit figure and, for a two-ended line, for its opposite end,
		// then waits briefly for the token to appear. The device id sent depends on sysPic, on
		// isControl with useBay, and on the record's table.
		String contextName = dbInfo.getCurrentContext().getContextName();
		String nodeName = DataClient.getLocalHostName();
		String userName = Globals.getMMIUser().getUserName();

		long tokenTypeId = tag_type;
		String note = desc;

		long keyValue = 0;
		PopupSource ps = dbInfo.getHitTarget();
		// 挂牌位置相对于图元中心点的偏移（放大100倍）
		int posX = (int) (x - ((Fig) ps).getCenterX()) * 100;
		int posY = (int) (y - ((Fig) ps).getCenterY()) * 100;

		// Only these figure types get a tag; any other hit target sends nothing and does not wait.
		if (ps instanceof FigBusLine

		|| ps instanceof FigIcon

		|| ps instanceof FigEnergyComsumer

		|| ps instanceof FigCircuitry

		|| ps instanceof FigCircuitryEnd

		|| ps instanceof FigTextbox) {
			// Seconds since the epoch; the opposite line end uses tokenId + 1.
			long tokenId = System.currentTimeMillis() / 1000L;

			String filename = dbInfo.getBrowser().getFileInfo().getFileName();
			// System pictures send device -1 with absolute positions times 100, which the free-tag
			// path in createPicAllTagPrim reads back as offsets from (0,0).
			if (sysPic) {
				sendTagSet(contextName, userName, nodeName, -1, tokenId,
						tokenTypeId, x * 100, y * 100, filename, note);
			} else {
				// The hit key is passed through deriveID(null); its long form is the default
				// device id sent.
				KeyID boundKeyId = new KeyID(dbInfo.getKeyValue());
				boundKeyId = boundKeyId.deriveID(null);
				keyValue = boundKeyId.getKeyIDLong();
				if (isControl && useBay) {
					// For table 417 the tr_id is read. The SC region looks up the bay of the
					// record itself, other regions the bay of the tr_id record; an empty or "0"
					// bay falls back to the tr_id.
					if (boundKeyId.getTableID() == 417) {
						long tranFormerId = getTransformerId(boundKeyId
								.getKeyID());
						String bayId = null;
						if (SystemConfig.getLocalRegion().equals("SC")) {
							bayId = getBayId(boundKeyId.getKeyID());
						} else {
							bayId = getBayId(String.valueOf(tranFormerId));
						}
						if (!"".equals(bayId) && !"0".equals(bayId)) {
							sendTagSet(contextName, userName, nodeName, Long
									.parseLong(bayId), tokenId, tokenTypeId,
									posX, posY, filename, note);
						} else {
							sendTagSet(contextName, userName, nodeName,
									tranFormerId, tokenId, tokenTypeId, posX,
									posY, filename, note);
						}
					} else {
						// Tables other than 434 are replaced by their bay id when one exists; 434
						// always keeps its own key.
						if (boundKeyId.getTableID() != 434) {
							String bayId = getBayId(boundKeyId.getKeyID());
							if (!"".equals(bayId) && !"0".equals(bayId)) {
								keyValue = Long.parseLong(bayId);
							}
						}
						sendTagSet(contextName, userName, nodeName, keyValue,
								tokenId, tokenTypeId, posX, posY, filename,
								note);
						// code为1表示双端线
						if (dbInfo.getTableName().equals("aclineend")
								&& code == 1) {
							// Zero means no opposite end was found. The opposite end's event uses
							// tokenId + 1, an empty graph name and the same offsets.
							long sameCircuitryKeyValue = getOppositeAclineId(boundKeyId);
							if (sameCircuitryKeyValue != 0) {
								String bayId2 = getBayId(String
										.valueOf(sameCircuitryKeyValue));
								if (!"".equals(bayId2) && !"0".equals(bayId2)) {
									sameCircuitryKeyValue = Long
											.parseLong(bayId2);
								}
								sendTagSet(contextName, userName, nodeName,
										sameCircuitryKeyValue, tokenId + 1,
										tokenTypeId, posX, posY, "", note);
							}
						}

					}
				} else {

					// Without control or bay use, table 417 still sends the tr_id instead of the
					// record.
					if (boundKeyId.getTableID() == 417) {
						sendTagSet(contextName, userName, nodeName,
								getTransformerId(boundKeyId.getKeyID()),
								tokenId, tokenTypeId, posX, posY, filename,
								note);
					} else {
						sendTagSet(contextName, userName, nodeName, keyValue,
								tokenId, tokenTypeId, posX, posY, filename,
								note);
						// code为1表示双端线
						if (dbInfo.getTableName().equals("aclineend")
								&& code == 1) {
							long sameCircuitryKeyValue = getOppositeAclineId(boundKeyId);
							if (sameCircuitryKeyValue != 0) {
								sendTagSet(contextName, userName, nodeName,
										sameCircuitryKeyValue, tokenId + 1,
										tokenTypeId, posX, posY, "", note);
							}
						}
					}
				}

			} // end sysPic
			// Polls up to five times at 100 ms, about half a second, and stops once the read
			// returns a non-null Vector; a timeout is not reported.
			try { // 等待挂牌写入实时库
				for (int i = 0; i < 5; i++) {
					try {
						new Thread();
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Vector dbinfo = DataClient.RTDBRead(dbInfo.getDBID(),
							"token_info","token_id",tokenId);
					if (dbinfo != null) {
						break;
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 无数据库关联的图元上挂牌，使用此方法
	 * 
	 * @param dbInfo
	 */
	public static void optNoteTagSet(NoDBHitInfo dbInfo, int x, int y,
			String note, long tag_type) {
		// Sets a tag on a figure without a database link: device -1, the absolute position times
		// 100, and the picture name from the hit browser.
		String contextName = dbInfo.getCurrentContext().getContextName();
		String nodeName = DataClient.getLocalHostName();
		String userName = Globals.getMMIUser().getUserName();
		long tokenId = System.currentTimeMillis() / 1000L;
		sendTagSet(contextName, userName, nodeName, -1, tokenId, tag_type,
				x * 100, y * 100, dbInfo.getBrowser().getIBrowser()
						.getFileInfo().getFileName(), note);
	}

	/**
	 * 遥控,根据设备的keyId获取所在间隔的keyId
	 */
	private static String getBayId(String keyId) {
		// Returns bay_id as text, or "" when the table cannot be resolved, the read is empty or it
		// fails; callers treat "" and "0" as "no bay".
		String dbID = getdbid();
		KeyID key = new KeyID(keyId);

		key = key.deriveID(null);
		if (key.getTableName() == null) {
			return "";
		}
		Vector fields = new Vector();
		fields.add("bay_id");
		try {
			Vector temp = DataClient.RTDBRead(dbID, key.getTableName(), key
					.getKeyID(), fields);
			if (temp.size() > 0) {
				return ((DataUnit) temp.get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Sends one SCADA_OPT_TAG_SET event on message channel 20 with father token -1 and the current
	 * time in seconds; a send failure is only printed.
	 */
	private static void sendTagSet(String contextName, String userName,
			String nodeName, long deviceId, long tokenId, long tokenTypeId,
			int posX, int posY, String graphName, String note) {

		long currTime = System.currentTimeMillis() / 1000L;

		ScadaTokenOperEvent opOperEvent = new ScadaTokenOperEvent();
		opOperEvent.setOpTime(currTime); // 操作时间
		opOperEvent.setOpUserName(userName); // 当前用户名
		opOperEvent.setOpNodeName(nodeName); // 当前节点名
		opOperEvent.setDevID(deviceId); // 设备ID
		opOperEvent.setTokenID(tokenId); // tokenID
		opOperEvent.setTokenTypeID(tokenTypeId); // 操作类
		opOperEvent.setFatherTokenID(-1); // 父tokenID （-1 表示无）
		opOperEvent.setPosX(posX); // 位置x
		opOperEvent.setPosY(posY); // 位置y
		opOperEvent.setGraphName(graphName); // 图形名称
		opOperEvent.setNote(note); // 注释

		MidEventInfo opMidEventInfo = new MidEventInfo(contextName, nodeName,
				null, "SCADA_OPT_TAG_SET", -1);
		opMidEventInfo.setMessageChanel(20);
		opOperEvent.setEventInfo(opMidEventInfo);

		// 通知SCADA
		try {

			DataClient.sendEvent(opOperEvent);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取交流线段另一端的交流线端KeyID
	 * 
	 * @param keyID
	 * @return
	 */
	private static long getOppositeAclineId(KeyID keyID) {
		// Reads this end's aclnseg_id, lists every aclineend row of that segment and returns the
		// id of a row whose id differs from this key; if there are several, the last one wins.
		// Returns 0 when none is found. It opens the realtime "scada" database directly instead of
		// using getdbid.
		long sameCircuitryKeyValue = 0;
		String dbID = DataClient.RTDBOpen(Context.REALTIME, "scada", null);
		DataUnit dataUnit = null;
		try {
			dataUnit = DataClient.RTDBRead(dbID, keyID.deriveID("aclnseg_id"));
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		if (dataUnit != null) {
			String aclnsegKeyId = dataUnit.toString();
			Vector dataUnits = null;
			Vector fieldNames = new Vector();
			fieldNames.addElement("id");
			try {
				Vector rst = DataClient.RTDBRead(dbID, "aclineend",
						fieldNames, "aclnseg_id", aclnsegKeyId);
				Iterator iterator = rst.iterator();
				for (; iterator.hasNext();) {
					dataUnits = (Vector) iterator.next();
					DataUnit data = (DataUnit) dataUnits.get(0);
					if (!data.toString().equals(keyID.getKeyID())) {
						sameCircuitryKeyValue = ((DataUnit) dataUnits.get(0))
								.getLongData();
					}
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

		}
		return sameCircuitryKeyValue;
	}

	/**
	 * 获取绕组所属变压器的ID
	 */
	private static long getTransformerId(String keyId) {
		// Reads the tr_id field of the given record; 0 when the value is absent or the read fails.
		long tranformerId = 0;
		String dbId = getdbid();
		KeyID obj = new KeyID(keyId);
		// 得到变压器ID
		obj = obj.deriveID("tr_id");
		DataUnit du;
		try {
			du = DataClient.RTDBRead(dbId, obj);
			if (du != null) {
				tranformerId = Long.parseLong(du.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return tranformerId;
	}

	/**
	 * 根据变压器的ID检索出所有的绕组
	 * 
	 * @param tranId
	 * @return
	 */
	private static ArrayList<Long> getTransWindingsId(long tranId) {
		// Ids of transformerwinding rows whose tr_id equals tranId; an empty list, never null, on
		// no rows or on error.
		ArrayList<Long> windingids = new ArrayList<Long>();
		String dbID = getdbid();
		Vector fieldNames = new Vector();
		fieldNames.add("id");
		Vector rst = new Vector();
		try {
			rst = DataClient.RTDBRead(dbID, "transformerwinding", fieldNames,
					"tr_id", tranId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (rst.size() > 0) {
			for (Iterator it = rst.iterator(); it.hasNext();) {
				Vector du = (Vector) it.next();
				windingids.add(Long.parseLong(du.get(0).toString()));
			}
		}
		return windingids;
	}

	/**
	 * First token_id for the device and token number, or 0 when none exists or the read fails.
	 */
	private static long getWindTokenId(long deviceId, long tokenNo) {
		long tokenId = 0;
		Vector fieldNames = new Vector();
		fieldNames.add("token_id");
		Vector keyNames = new Vector();
		keyNames.add("device_id");
		keyNames.add("token_no");
		Vector keyValues = new Vector();
		keyValues.add(new Long(deviceId));
		keyValues.add(new Long(tokenNo));
		Vector rst = null;
		String dbID = getdbid();
		try {
			rst = DataClient.RTDBRead(dbID, "token_info", fieldNames,
					keyNames, keyValues);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (rst != null) {
			if (rst.size() != 0) {
				tokenId = Long.parseLong(((Vector) rst.get(0)).get(0)
						.toString());
			}
		}
		return tokenId;
	}

	/**
	 * 删除人工挂牌
	 */
	private static void sendTagDelete(String contextName, String userName,
			String nodeName, long deviceId, long tokenId, long tokenTypeId,
			long fatherTokenId, int posX, int posY, String graphName, String note) {

		// Same event layout as sendTagSet, but with event name SCADA_OPT_TAG_DELETE and the
		// caller's father token.
		long currTime = System.currentTimeMillis() / 1000L;

		ScadaTokenOperEvent opOperEvent = new ScadaTokenOperEvent();

		opOperEvent.setOpTime(currTime); // 操作时间
		opOperEvent.setOpUserName(userName); // 当前用户名
		opOperEvent.setOpNodeName(nodeName); // 当前节点名

		opOperEvent.setDevID(deviceId); // 设备ID
		opOperEvent.setTokenID(tokenId); // tokenID
		opOperEvent.setTokenTypeID(tokenTypeId); // 操作类

		opOperEvent.setFatherTokenID(fatherTokenId); // 父tokenID （-1
														// 表示无）
		opOperEvent.setPosX(posX); // 位置x
		opOperEvent.setPosY(posY); // 位置y
		opOperEvent.setGraphName(graphName); // 图形名称
		opOperEvent.setNote(note); // 注释

		MidEventInfo opMidEventInfo = new MidEventInfo(contextName, nodeName,
				null, "SCADA_OPT_TAG_DELETE", -1);
		opMidEventInfo.setMessageChanel(20);
		opOperEvent.setEventInfo(opMidEventInfo);

		// 通知SCADA
		try {

			DataClient.sendEvent(opOperEvent);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the opposite end's token of the same type by device id; if none is found, it
	 * retries with a key made from the same table and record but the bv_id field in the local
	 * domain. Returns the first token_id found, or 0.
	 */
	private static long getOpppsiteTokenId(long deviceId, long tokenTypeId) {
		long opppsiteTokenId = 0;
		String dbID = getdbid();
		Vector fieldNames = new Vector();
		fieldNames.add("token_id");
		Vector keyNames = new Vector();
		keyNames.add("device_id");
		keyNames.add("token_no");
		Vector keyValues = new Vector();
		keyValues.add(deviceId);
		keyValues.add(tokenTypeId);
		Vector rst = null;
		try {
			rst = DataClient.RTDBRead(dbID, "token_info", fieldNames,
					keyNames, keyValues);
			if (rst != null && rst.size() > 0) {
				opppsiteTokenId = Long.parseLong(((Vector) rst.get(0)).get(0)
						.toString());
			} else {
				KeyID kid = new KeyID(deviceId);
				short tableID = kid.getTableID();
				int recordID = kid.getRecordID();
				short fieldID = kid.deriveID("bv_id").getFieldID();
				String boundid = new KeyID(DomainManager.getLocalDomain(),
						tableID, fieldID, recordID).getKeyID();
				keyValues = new Vector();
				keyValues.add(boundid);
				keyValues.add(tokenTypeId);
				rst = DataClient.RTDBRead(dbID, "token_info", fieldNames,
						keyNames, keyValues);
				if (rst != null && rst.size() > 0) {
					opppsiteTokenId = Long.parseLong(((Vector) rst.get(0))
							.get(0).toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return opppsiteTokenId;
	}

	/**
	 * 删除人工挂牌
	 * 
	 * @param dbInfo
	 * @param useBay
	 * @param sysPic
	 */
	public static void optTagDel(BrowserSCADAHitInfo dbInfo, boolean useBay,
			boolean sysPic) {
		// The hit target must be a FigTag, otherwise the cast throws. Unlike optTagSet, the
		// positions sent are the figure's centre, not offsets.
		String contextName = dbInfo.getCurrentContext().getContextName();
		String nodeName = DataClient.getLocalHostName();
		String userName = Globals.getMMIUser().getUserName();

		FigTag fp = (FigTag) dbInfo.getHitTarget();
		fp.getRecordname();

		long tokenId = fp.getTokeID(); // tokenID
		long tokenTypeId = fp.getTokenTypeID(); // 操作类
		long fatherTokenId = fp.getFatherTokenID(); // 父tokenID （-1 表示无）
		int posX = (int) (fp.getCenterX()); // 位置x
		int posY = (int) (fp.getCenterY()); // 位置y
		String graphName = dbInfo.getBrowser().getFileInfo().getFileName();
		String note = fp.getNote();

		if (sysPic) {
			sendTagDelete(contextName, userName, nodeName, -1, tokenId,
					tokenTypeId, fatherTokenId, posX, posY, graphName, note);
		} else {
			// Device id from the hit info, passed through deriveID(null) the same way as in
			// optTagSet.
			long keyValue = new Long(dbInfo.getKeyValue()).longValue();

			KeyID boundKeyId = new KeyID(keyValue);
			boundKeyId = boundKeyId.deriveID(null);

			if (isControl && useBay) {

				// Same device choice as in optTagSet for table 417: bay id when available,
				// otherwise tr_id.
				if (boundKeyId.getTableID() == 417) {
					long tranFormerId = getTransformerId(boundKeyId.getKeyID());
					String bayId = null;
					if (SystemConfig.getLocalRegion().equals("SC")) {
						bayId = getBayId(boundKeyId.getKeyID());
					} else {
						bayId = getBayId(String.valueOf(tranFormerId));
					}
					if (!"".equals(bayId) && !"0".equals(bayId)) {
						sendTagDelete(contextName, userName, nodeName, Long
								.parseLong(bayId), tokenId, tokenTypeId,
								fatherTokenId, posX, posY, graphName, note);
					} else {
						sendTagDelete(contextName, userName, nodeName,
								tranFormerId, tokenId, tokenTypeId,
								fatherTokenId, posX, posY, graphName, note);
					}

				} else {
					// Uses the raw key value, and, unlike optTagSet, does so for every table
					// including 434.
					String bayId = getBayId(String.valueOf(keyValue));
					if (!"".equals(bayId) && !"0".equals(bayId)) {
						sendTagDelete(contextName, userName, nodeName, Long
								.parseLong(bayId), tokenId, tokenTypeId,
								fatherTokenId, posX, posY, graphName, note);
						if (dbInfo.getTableName().equals("aclineend")) {
							long sameCircuitryKeyValue = getOppositeAclineId(boundKeyId);
							String tempBayId = getBayId(String
									.valueOf(sameCircuitryKeyValue));
							long oppositetokenid = getOpppsiteTokenId(
									sameCircuitryKeyValue, tokenTypeId);
							// The opposite end is deleted only when a matching token exists there
							// and the user confirms in the dialog.
							if (oppositetokenid != 0) {
								int j = JOptionPane.showConfirmDialog(null,
										"检测到对端有此挂牌，删除此挂牌同时删除对端挂牌吗？",
										"单端/双端删除挂牌", JOptionPane.YES_NO_OPTION);
								if (j == JOptionPane.YES_OPTION) {
									// The opposite end is addressed by its bay when it has one,
									// otherwise by its own id.
									sendTagDelete(contextName, userName,
											nodeName, "".equals(tempBayId)
													|| "0".equals(tempBayId) ? sameCircuitryKeyValue
													: Long.parseLong(tempBayId),
											oppositetokenid, tokenTypeId,
											fatherTokenId, posX, posY,
											graphName, note);
								}
							}
						}
					} else {
						sendTagDelete(contextName, userName, nodeName,
								keyValue, tokenId, tokenTypeId, fatherTokenId,
								posX, posY, graphName, note);
						if (dbInfo.getTableName().equals("aclineend")) {
							long sameCircuitryKeyValue = getOppositeAclineId(boundKeyId);
							long oppositetokenid = getOpppsiteTokenId(
									sameCircuitryKeyValue, tokenTypeId);
							if (oppositetokenid != 0) {
								int j = JOptionPane.showConfirmDialog(null,
										"检测到对端有此挂牌，删除此挂牌同时删除对端挂牌吗？",
										"单端/双端删除挂牌", JOptionPane.YES_NO_OPTION);
								if (j == JOptionPane.YES_OPTION) {
									sendTagDelete(contextName, userName,
											nodeName, sameCircuitryKeyValue,
											oppositetokenid, tokenTypeId,
											fatherTokenId, posX, posY,
											graphName, note);
								}
							}
						}
					}
				}
			} else {

				if (boundKeyId.getTableID() == 417) {
					sendTagDelete(contextName, userName, nodeName,
							getTransformerId(boundKeyId.getKeyID()),
							tokenId, tokenTypeId, fatherTokenId, posX,
							posY, graphName, note);
				} else {
					sendTagDelete(contextName, userName, nodeName, keyValue,
							tokenId, tokenTypeId, fatherTokenId, posX, posY,
							graphName, note);
					if (dbInfo.getTableName().equals("aclineend")) {
						long sameCircuitryKeyValue = getOppositeAclineId(boundKeyId);
						long oppositetokenid = getOpppsiteTokenId(
								sameCircuitryKeyValue, tokenTypeId);
						if (oppositetokenid != 0) {
							int j = JOptionPane.showConfirmDialog(null,
									"检测到对端有此挂牌，删除此挂牌同时删除对端挂牌吗？", "单端/双端删除挂牌",
									JOptionPane.YES_NO_OPTION);
							if (j == JOptionPane.YES_OPTION) {
								sendTagDelete(contextName, userName, nodeName,
										sameCircuitryKeyValue, oppositetokenid,
										tokenTypeId, fatherTokenId, posX, posY,
										graphName, note);
							}
						}
					}
				}
			}
		}
		// Polls up to five times at 100 ms until the token row disappears; a timeout is not
		// reported.
		try {
			// 等待挂牌从实时库中删除
			for (int i = 0; i < 5; i++) {
				try {
					new Thread();
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Vector v = DataClient.RTDBRead(dbInfo.getDBID(), "token_info",
						"token_id",tokenId);
				if (v == null || v.equals("") || v.isEmpty()) {
					break;
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 挂牌备注修改
	 * 
	 * @param dbInfo
	 * @param newNote
	 */
	public static void optTagModify(BrowserSCADAHitInfo dbInfo, String newNote) {
		// The device id comes from the tag's recordname, not from the hit info. When the tag has a
		// father token, a second event updates token tokenId + 1 with father tokenId, positions -1
		// and an empty note.
		String contextName = dbInfo.getCurrentContext().getContextName();
		String nodeName = DataClient.getLocalHostName();
		String userName = Globals.getMMIUser().getUserName();

		FigTag fp = (FigTag) dbInfo.getHitTarget();
		String recordName = fp.getRecordname();
		KeyID key = new KeyID(recordName);
		long keyValue = new Long(key.getKeyID()).longValue();

		long tokenId = fp.getTokeID(); // tokenID
		long tokenTypeId = fp.getTokenTypeID(); // 操作类
		long fatherTokenId = fp.getFatherTokenID(); // 父tokenID （-1 表示无）
		int posX = (int) (fp.getCenterX()); // 位置x
		int posY = (int) (fp.getCenterY()); // 位置y
		String graphName = dbInfo.getBrowser().getFileInfo().getFileName();
		// One timestamp is shared by both events.
		long currTime = System.currentTimeMillis() / 1000L;

		ScadaTokenOperEvent opOperEvent = new ScadaTokenOperEvent();

		opOperEvent.setOpTime(currTime); // 操作时间
		opOperEvent.setOpUserName(userName); // 当前用户名
		opOperEvent.setOpNodeName(nodeName); // 当前节点名

		opOperEvent.setDevID(keyValue); // 设备ID
		opOperEvent.setTokenID(tokenId); // tokenID
		opOperEvent.setTokenTypeID(tokenTypeId); // 操作类

		opOperEvent.setFatherTokenID(fatherTokenId); // 父tokenID （-1 表示无）
		opOperEvent.setPosX(posX); // 位置x
		opOperEvent.setPosY(posY); // 位置y
		opOperEvent.setGraphName(graphName); // 图形名称
		opOperEvent.setNote(newNote); // 注释

		MidEventInfo opMidEventInfo = new MidEventInfo(contextName, nodeName,
				null, "SCADA_OPT_TAG_MODIFY", -1);
		opMidEventInfo.setMessageChanel(20);
		opOperEvent.setEventInfo(opMidEventInfo);

		// 通知SCADA
		try {

			DataClient.sendEvent(opOperEvent);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		// -1 marks a tag without a father token, so only one event is sent.
		if (fatherTokenId != -1) {
			ScadaTokenOperEvent opOperEvent2 = new ScadaTokenOperEvent();

			opOperEvent2.setOpTime(currTime); // 操作时间
			opOperEvent2.setOpUserName(userName); // 当前用户名
			opOperEvent2.setOpNodeName(nodeName); // 当前节点名

			opOperEvent2.setDevID(keyValue); // 设备ID

			opOperEvent2.setTokenID(tokenId + 1); // tokenID
			opOperEvent2.setTokenTypeID(tokenTypeId); // 操作类

			opOperEvent2.setFatherTokenID(tokenId); // 父tokenID （-1 表示无）
			opOperEvent2.setPosX(-1); // 位置x
			opOperEvent2.setPosY(-1); // 位置y
			opOperEvent2.setGraphName(graphName); // 图形名称
			opOperEvent2.setNote(""); // 注释

			MidEventInfo opMidEventInfo2 = new MidEventInfo(contextName,
					nodeName, null, "SCADA_OPT_TAG_MODIFY", -1);
			opMidEventInfo2.setMessageChanel(20);
			opOperEvent2.setEventInfo(opMidEventInfo2);

			// 通知SCADA
			try {

				DataClient.sendEvent(opOperEvent2);

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		// Polls up to five times at 100 ms until column 6 of the first returned row contains the
		// new note; the first row must exist.
		try {
			// 用于判断修改我的新备注信息跟数据库查询的备注信息是否一样（如果一样说明已经修改）
			for (int i = 0; i < 5; i++) {
				try {
					new Thread();
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Vector v = DataClient.RTDBRead(dbInfo.getDBID(), "token_info",
						"token_id",tokenId);
				String note = ((DataUnit) ((Vector) v.get(0)).get(6)).toString();
				if (note.contains(newNote)) {
					break;
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 挂牌移动
	 * 
	 * @param dbInfo
	 * @param x
	 * @param y
	 */
	public static void optTagMove(BrowserSCADAHitInfo dbInfo, int x, int y) {
		// Sends x and y exactly as given, without the times-100 scaling used by optTagSet. A tag
		// with a father token also gets a second move event for tokenId + 1 with positions -1.
		String contextName = dbInfo.getCurrentContext().getContextName();
		String nodeName = DataClient.getLocalHostName();
		String userName = Globals.getMMIUser().getUserName();

		FigTag fp = (FigTag) dbInfo.getHitTarget();
		String recordName = fp.getRecordname();
		KeyID key = new KeyID(recordName);
		long keyValue = new Long(key.getKeyID()).longValue();

		long tokenId = fp.getTokeID(); // tokenID
		long tokenTypeId = fp.getTokenTypeID(); // 操作类
		long fatherTokenId = fp.getFatherTokenID(); // 父tokenID （-1 表示无）

		long currTime = System.currentTimeMillis() / 1000L;
		String graphName = dbInfo.getBrowser().getFileInfo().getFileName();
		String note = fp.getNote();

		ScadaTokenOperEvent opOperEvent = new ScadaTokenOperEvent();

		opOperEvent.setOpTime(currTime); // 操作时间
		opOperEvent.setOpUserName(userName); // 当前用户名
		opOperEvent.setOpNodeName(nodeName); // 当前节点名

		opOperEvent.setDevID(keyValue); // 设备ID
		opOperEvent.setTokenID(tokenId); // tokenID
		opOperEvent.setTokenTypeID(tokenTypeId); // 操作类

		opOperEvent.setFatherTokenID(fatherTokenId); // 父tokenID （-1 表示无）
		opOperEvent.setPosX(x); // 位置x
		opOperEvent.setPosY(y); // 位置y
		opOperEvent.setGraphName(graphName); // 图形名称
		opOperEvent.setNote(note); // 注释

		MidEventInfo opMidEventInfo = new MidEventInfo(contextName, nodeName,
				null, "SCADA_OPT_TAG_MOVE", -1);
		opMidEventInfo.setMessageChanel(20);
		opOperEvent.setEventInfo(opMidEventInfo);

		// 通知SCADA
		try {

			DataClient.sendEvent(opOperEvent);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		// Mirrors optTagModify: the second event carries the same tokenId + 1 and father tokenId
		// pairing.
		if (fatherTokenId != -1) {
			ScadaTokenOperEvent opOperEvent2 = new ScadaTokenOperEvent();

			opOperEvent2.setOpTime(currTime); // 操作时间
			opOperEvent2.setOpUserName(userName); // 当前用户名
			opOperEvent2.setOpNodeName(nodeName); // 当前节点名

			opOperEvent2.setDevID(keyValue); // 设备ID

			opOperEvent2.setTokenID(tokenId + 1); // tokenID
			opOperEvent2.setTokenTypeID(tokenTypeId); // 操作类

			opOperEvent2.setFatherTokenID(tokenId); // 父tokenID （-1 表示无）
			opOperEvent2.setPosX(-1); // 位置x
			opOperEvent2.setPosY(-1); // 位置y
			opOperEvent2.setGraphName(graphName); // 图形名称
			opOperEvent2.setNote(""); // 注释

			MidEventInfo opMidEventInfo2 = new MidEventInfo(contextName,
					nodeName, null, "SCADA_OPT_TAG_MOVE", -1);
			opMidEventInfo2.setMessageChanel(20);
			opOperEvent2.setEventInfo(opMidEventInfo2);

			// 通知SCADA
			try {

				DataClient.sendEvent(opOperEvent2);

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		// Polls up to five times at 100 ms until columns 3 and 4 of the first returned row equal x
		// and y.
		try {
			// 用于判断数据库中的挂牌位置是否已经更新
			for (int i = 0; i < 5; i++) {
				try {
					new Thread();
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Vector v = DataClient.RTDBRead(dbInfo.getDBID(), "token_info",
						"token_id",tokenId);
				int row=Integer.valueOf(((DataUnit) ((Vector) v.get(0)).get(3)).toString());
				if ((row == x && Integer.valueOf(((DataUnit) ((Vector) v
						.get(0)).get(4)).toString()) == y)) {
					break;
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 所有涉及到挂牌数据库查询的操作都要进行此操作，才能获取正确的挂牌数据库名称
	 * 
	 * @return
	 */
	private static String getdbid() {
		// Uses the current application of the top browser frame, not of any particular panel;
		// applications outside appNameList fall back to "scada". The opened id is printed on every
		// call.
		String dbName = BrowserBaseFrameManager.getInstance()
				.getTopBrowserBaseFrame().getBrowser().getContextManager()
				.getCurrentApp().getAppName();
		String dbId = null;
		if (appNameList.contains(dbName)) {
			dbId = DataClient.RTDBOpen(Context.REALTIME, dbName, null);
		} else {
			dbId = DataClient.RTDBOpen(Context.REALTIME, "scada", null);
		}
		System.out.println("FreeTagTool-->" + dbId);
		return dbId;
	}
}
