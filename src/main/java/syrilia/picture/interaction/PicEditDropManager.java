/*
 * Routes objects dropped on a drawing panel. Strings in bay-edit mode set the model id of the
 * equipment under the cursor. Other strings that DropData recognizes are checked by checkEquip and
 * then bound to a figure by proccessDropData, or create a figure from a template on blank area.
 * Any other string becomes a text box. Dropped files are handled by suffix: .xml and .g files
 * first wipe all layer, undo and selection state through clearPictrueLay, while .svg only hides
 * figures. The drop-data and text paths end in piceditValid, which selects the figure and redraws.
 */
package syrilia.picture.interaction;

import agency.RDBDataAccess;
import agency.util.PrimitiveFile;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import kits.picture.PicKit;

import syrilia.SyriLia;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.networktopology.Equipment;
import syrilia.picture.AppTool;
import syrilia.picture.BaseFrame;
import syrilia.picture.DBModifyTool;
import syrilia.picture.SaveOpenMethod;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.sgLanguage.StartSGParser;
import syrilia.tools.DropData;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.SystemConfig_back;

//拖放管理器
public class PicEditDropManager {

	//判断文件类型
	public static void processDropEvent(Object obj, Point DropPoint, DrawPanel drawPanel ) {
		// Any exception below is only printed, and steps already applied before the failure are
		// not undone.
		try {
			if (obj == null) {
				return;
			}

			if (obj instanceof String) {
				// 本地搜索拖放
				Fig fig = AppTool.getMoveOnFig(DropPoint.x, DropPoint.y, drawPanel);
				if (drawPanel.isBayEditMode()) {
					System.err.println("isbayeditmode");
					//间隔编辑模式 拖放设属性
					if (fig != null && fig instanceof Equipment) {
						Equipment equip = (Equipment) fig;
						String objStr=(String)obj;
						// A '!' after the first character splits the text, and only the part
						// before it becomes the model id, with center flag 1. For example "A1!x"
						// gives id "A1" and flag 1, while "A1" gives flag 0. A leading '!' is not
						// taken as a separator, so the whole string is stored.
						if(objStr.indexOf("!")>0){
							// 元件中心点
							String[] strArray=objStr.split("!");
							System.err.println("strArray[0]"+strArray[0]+"  "+strArray[1]);
							equip.setIdInModel(strArray[0]);
							equip.setCenterEquipmentFlag(1);
						}else{
							equip.setIdInModel((String)obj);		
							equip.setCenterEquipmentFlag(0);
						}
					}
				} else {
					// 匹配模式
					DropData dropData = new DropData((String) obj);
					System.err.println("objobjojb =======" +obj);
					// Strings DropData does not accept are treated as outside data and inserted as
					// text.
					if (dropData.isValid()) {
						if (fig == null) {
							// 拖放到空白区
							if (!dropData.isBay()) {
								// 单个设备 自动套用模板创建
								autoCreate(DropPoint, dropData, drawPanel);
							}
							// 间隔 空白区域不做处理
						} else {
							// 拖放到图元上
							if (checkEquip(dropData, fig)) {
								// 检测模板合法性
								proccessDropData(dropData, fig, drawPanel
										.getBaseFrame());
							}
						}
					} else {
						// 外来数据，默认创建文本框
						proccessOutSideData((String) obj, drawPanel, DropPoint);
					}
				}

			} else if (obj instanceof File) {
				// 文件拖放
				processFile(drawPanel, (File) obj);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//设备处理本地拖放
	private static void proccessDropData(DropData dropData, Fig fig,
			BaseFrame baseFrame) {
		if (fig instanceof Equipment) {
			// Equipment gets a dispatch number and a DB update, and every other figure takes the
			// bay path.
			EquipDropAction(dropData, fig, baseFrame);
		} else {
			FigBayDropAction(dropData, (FigBay) fig, baseFrame);
		}
		// This runs even when the user cancels the dialog, so the figure is still selected and
		// redrawn.
		piceditValid(baseFrame, fig);
	}

	/**
	 * Gathers the non-null model ids of the bay's primitive figures, sorted ascending. checkEquip
	 * compares this list element by element with the drop data's list through Vector.equals.
	 */
	private static Vector getBayIdInModelList(FigBay bay) {
		Vector list = new Vector();
		ArrayList bayFigs = bay.getBayFigs();
		for (int i = 0; i < bayFigs.size(); i++) {
			Fig fig = (Fig) bayFigs.get(i);
			if (fig instanceof FigPrimitive) {
				FigPrimitive prim = (FigPrimitive) fig;
				if (prim.getIdInModel() != null) {
					list.add(prim.getIdInModel());
				}
			}
		}
		Collections.sort(list);
		return list;
	}

	//检测拖放合法性
	private static boolean checkEquip(DropData dropData, Fig fig) {
		// It stays false for figure types not matched below and for primitives whose template has
		// no DB linkage, so those drops are rejected.
		boolean ret = false;

		// The lists must match exactly. For example, bay ids [a,b] against dropped [a,b,c] fail,
		// and both lists are printed.
		if (fig instanceof FigBay && dropData.isBay()) {
			if (dropData.isBay()) {
				if (getBayIdInModelList((FigBay) fig).equals(
						dropData.getBayIdInModelList())) {
					ret = true;
				} else {
					System.err.println("模板类型不匹配"
							+ getBayIdInModelList((FigBay) fig) + "==="
							+ dropData.getBayIdInModelList());
				}
			}
		} else if (fig instanceof FigBusLine && !dropData.isBay()) {
			// Bus lines accept only "bus" table data, and circuitry only accepts "ln".
			if (dropData.getTbName().equals("bus")) {
				ret = true;
			}
		} else if (fig instanceof FigCircuitry && !dropData.isBay()) {
			if (dropData.getTbName().equals("ln")) {
				ret = true;
			}
		} else if (fig instanceof FigPrimitive && !dropData.isBay()) {
			FigPrimitive prim = (FigPrimitive) fig;
			// Looks up the primitive's template file by its FileInfo to find which table it is
			// linked to.
			PrimitiveFile ppf = (PrimitiveFile) SyriLia.store.getSetStruct()
					.getSetnamesandprimitives().get(prim.getFileInfo());
			SavedFile primFile = (SavedFile) ppf.getFile();
			if (primFile.getDblinkage() != null) {
				DBlinkage link = primFile.getDblinkage();
				String dbName = link.getDBName();
				// Only the first record linkage is checked. A template linked to "point" also
				// accepts data whose table equals the primitive's connect point table.
				DBRecordlinkage recordLink = link
						.getDBRecordlinkageList().get(0);
				String tbName = recordLink.getTableName();
				if (tbName.equals(dropData.getTbName())) {
					ret = true;
				} else if (tbName.equals("point")
						&& dropData.getTbName().equals(
								prim.getConnectPointTable())) {
					ret = true;
				}
			}
		}
		return ret;
	}

	//图形图框选中状态
	private static void piceditValid(BaseFrame baseFrame, Fig fig) {
		// A null figure, for example when auto-create found no template, skips selection but still
		// resets connector names and redraws.
		if (fig != null) {
			baseFrame.getDrawPanel().getManager().getUnselectedFigs()
					.remove(fig);
			// The figure is removed from the unselected list before it is made the only selection.
			PicKit.setSpecifyFigsSelected(baseFrame, new Vector(Arrays
					.asList(new Fig[] { fig })));
		}		

		baseFrame.getDrawPanel().getManager().getLayManager()
				.ResetConnectorName();
		
		
		baseFrame.getDrawPanel().getManager().redraw();
		baseFrame.getDrawPanel().repaint();
	}

	//间隔处理拖放事件
	private static void FigBayDropAction(DropData dropData, FigBay bay,
			BaseFrame baseFrame) {
		// If the dialog returns false, nothing changes. On confirm, the dispatch number, record
		// keyword, DB data and identifier text are applied in that order, and the identifier text
		// takes its font, size, color, placement and spacing from config.
		if (DropData.showDropDataDialog(baseFrame, dropData)) {
			System.err.println("=====proccess=====");
			bay.setDispatchNumber(dropData.getDispatchNumber());
			bay.getRecordStoreForBay().setKeywordValue(dropData.getID());
			DBModifyTool.modifyEquipBayDB(baseFrame, bay, dropData.getBayHt(),
					dropData.getKV(),dropData.getStId());
			// 追加调度编号
			IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(), bay,
					bay.getCenterEquipmentIdInModel(), dropData
							.getDispatchNumber(),
					SystemConfig_back.getPartCodingFont(),SystemConfig_back.getPartCodingSize(),
					1, SystemConfig_back
							.getPartCodingColor(), SystemConfig_back
							.getPartCodingPlace(),SystemConfig_back
								.getPartCodingSpace());
		}
	}

	//设备处理拖放事件
	private static void EquipDropAction(DropData dropData, Fig fig,
			BaseFrame baseFrame) {
		if (DropData.showDropDataDialog(baseFrame, dropData)) {
			System.err.println("=====proccess=====");
			((Equipment) fig).setDispatchNumber(dropData.getDispatchNumber());
			// The dispatch number is set on the equipment before its DB record is modified.
			DBModifyTool.modifyEquipDB(baseFrame, fig, dropData.getID(),
					dropData.getKV(), dropData.getStId());
		}

	}

	
	// 拖放时 自动匹配模板中匹配与拖放数据设备类型的图元文件
	// 用于自动套用模板创建
	private static String getPrimFileInfo(String tbName, String equipType) {
		String fileInfo = null;
		String sql = null;
		Vector finalVec = null;
		String tempTBName = null;

		// cb 按设备类型区分断路器和隔离开关
		if (tbName.equals("cb")) {
			// Table "cb" covers both kinds of switch, so the equipment type chooses the object
			// name to look up: "breaker" or "disconn".
			if (DropData.judgeIsBreaker(equipType)) {
				tempTBName = "breaker";
			} else {
				tempTBName = "disconn";
			}
		} else {
			tempTBName = tbName;
		}

		// Single quotes are doubled so the value stays inside the SQL literal. The first column of
		// the first row is taken as the element file name.
		sql = "select elename from GDIDICT.GDI_OBJDEF where OBJECTNAME ='"
				+ tempTBName.replace("'", "''") + "'";
		finalVec = new Vector();
		// A failed query or an empty result is logged and yields null, which autoCreate treats as
		// having no template.
		try {
			finalVec = RDBDataAccess.RDBCommand("weihu", "", sql,
					null);
			fileInfo = (String) ((Vector) finalVec.firstElement())
					.firstElement();
		} catch (Exception e) {
			System.err.println("FAIL:<" + tbName + "," + equipType + ">");
		}
		return fileInfo;
	}

	// 自动套用模板创建
	private static void autoCreate(Point DropPoint, DropData dropData,
			DrawPanel drawPanel) {
		Fig newFig = null;
		// The drop point is the start of the new figure. Buses and lines run 300 units in the
		// direction set on the toolbar, so a horizontal drop at (100,50) spans to (400,50).
		float x = (float) DropPoint.getX();
		float y = (float) DropPoint.getY();
		String tbName = dropData.getTbName();
		String equipType = dropData.getEqpType();
		String id = dropData.getID();
		int kv = dropData.getKV();
		Color color = Color.white;

		if (tbName.equals("bus")) {
			// 根据当前主工具栏设置决定水平或者垂直

			if (drawPanel.getBaseFrame().getMainToolBar().getCurrentBusHorV()) {
				newFig = PicRobotMethod.create_BusLine(drawPanel, x, y, x + 300, y, id);
			} else {
				newFig = PicRobotMethod.create_BusLine(drawPanel, x, y, x, y + 300, id);
			}
		} else if (tbName.equals("ln")) {
			// 根据当前主工具栏设置决定水平或者垂直
			if (drawPanel.getBaseFrame().getMainToolBar().getCurrentCirHorV()) {
				newFig = PicRobotMethod.create_Circuitry(drawPanel, new ArrayList(Arrays
						.asList(new FloatPoint[] { new FloatPoint(x, y),
								new FloatPoint(x + 300, y) })), id, true);
			} else {
				newFig = PicRobotMethod.create_Circuitry(drawPanel, new ArrayList(Arrays
						.asList(new FloatPoint[] { new FloatPoint(x, y),
								new FloatPoint(x, y + 300) })), id, true);
			}
		} else {
			String primfileInfo = getPrimFileInfo(tbName, equipType);
			// The text "null" from the dictionary also counts as no template. In that case newFig
			// stays null and nothing is created.
			if (primfileInfo != null && !primfileInfo.trim().equals("null")) {
				newFig = PicRobotMethod.create_Primitive(drawPanel,
						new FileInfo(primfileInfo), id, kv, x, y, color);
			}
		}
		piceditValid(drawPanel.getBaseFrame(), newFig);
	}

	// 创建文本框
	private static Fig createFigTextbox(DrawPanel drawPanel, Point DropPoint,
			String contents) {
		// Every text box made from a drop uses this fixed 12-point font.
		Font font = new Font("宋体", Font.PLAIN, 12);
		
		FigTextbox textbox =PicRobotMethod.create_Textbox(drawPanel, (float) DropPoint.getX(),
				(float) DropPoint.getY(), "", font.getName(), font.getSize(),
				false, false, false);
		
		// Each newline-separated line becomes one text row. Empty lines vanish because
		// StringTokenizer skips repeated delimiters.
		StringTokenizer st = new StringTokenizer(contents, "\n");
		textbox.getTexts().clear();
		while (st.hasMoreTokens()) {
			textbox.getTexts().add(st.nextToken());
		}
		// Width is the pixel width of the widest line, and height is font size × 1.2 × row count.
		// For example, 12 points and 3 rows give 43.2.
		if (contents.length() != 0) {
			int maxLength = 0;
			for (int i = 0; i < textbox.getTexts().size(); i++) {
				String str = (String) textbox.getTexts().get(i);
				if (maxLength < drawPanel.getFontMetrics(font).stringWidth(str)) {
					maxLength = drawPanel.getFontMetrics(font).stringWidth(str);
				}
			}
			textbox.setRightLowX(textbox.getLeftTopX() + maxLength);
			textbox.setRightLowY(textbox.getLeftTopY()
					+ (float) (((textbox.getFont().getSize()) * 1.2 * textbox
							.getTexts().size())));
			textbox.adjust();
		}
		textbox.updateTextFont();
		return textbox;
	}

	// 外来拖放 默认处理是插入文本框
	private static void proccessOutSideData(String contents,
			DrawPanel drawPanel, Point DropPoint) {
		Fig newFig = null;
		newFig = createFigTextbox(drawPanel, DropPoint, contents);
		piceditValid(drawPanel.getBaseFrame(), newFig);
	}

	// 文件拖放 分别对svg xml g 文件处理
	private static void processFile(DrawPanel drawPanel, File file) {
		// Null and directories are ignored. Suffix tests are case-sensitive, so ".SVG" falls
		// through every branch.
		if (file == null || !file.isFile()) {
			return;
		}
		if (file.getName().endsWith(".svg")) {
			// 不解析svg
			createSVGpic(drawPanel, file);
		} else if (file.getName().endsWith(".xml")) {
			// 动模后缀 去掉当前画面再去解析
			clearPictrueLay(drawPanel);
			// On a parse failure the layers are cleared again so no partial picture remains. The
			// redraw below runs either way.
			try {
				System.err.println("load xml " + file.getAbsolutePath());
				drawPanel.getBaseFrame().setTitle(
						"画面编辑器 Parser <" + file.getAbsolutePath() + ">");
				StartSGParser.loadSGFile(drawPanel, file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				clearPictrueLay(drawPanel);
			}
			drawPanel.getManager().redraw();
			drawPanel.repaint();
		} else if (file.getName().endsWith(".g")) {
			// 静模后缀 去掉当前画面再去解析

			clearPictrueLay(drawPanel);
			// Same sequence as for .xml, loading the file with the .g reader instead.
			try {
				System.err.println("load G " + file.getAbsolutePath());
				drawPanel.getBaseFrame().setTitle(
						"画面编辑器 Parser <" + file.getAbsolutePath() + ">");
				SaveOpenMethod.openGPicFile(drawPanel, file);
			} catch (Exception e) {
				e.printStackTrace();
				clearPictrueLay(drawPanel);
			}
			drawPanel.getManager().redraw();
			drawPanel.repaint();
		}

	}

	//SVG 文件拖放 只清空当前图形
	private static void createSVGpic(DrawPanel drawPanel, File file) {
		// The SVG content is never read, so the drop only empties the current picture.
		System.err.println("load svg " + file.getPath());

		// 隐藏现有图元、清空图层flat 图形
		clearFigs(drawPanel);

		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	// 清空图形
	private static void clearFigs(DrawPanel drawPanel) {
		// Figures are flagged as nonexistent rather than removed from the manager's list, while
		// each flat's figure list is emptied.
		ArrayList alFigs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < alFigs.size(); i++) {
			((Fig) alFigs.get(i)).setExistFlag(false);
		}

		ArrayList figLays = drawPanel.getManager().getLayManager().figLays;
		for (int i = 0; i < figLays.size(); i++) {
			FigLay figLay = (FigLay) figLays.get(i);
			ArrayList alFlats = figLay.getFlats();
			for (int j = 0; j < alFlats.size(); j++) {
				Flat flat = (Flat) alFlats.get(j);
				flat.getFigs().clear();
			}
		}
	}

	private static void clearPictrueLay(DrawPanel drawPanel) {

		// Empties each flat's elements, DB linkages, figures, history links, rule lists and record
		// stores, then clears undo/redo and selection. This way the next loaded picture carries no
		// state over.
		ArrayList figLays = drawPanel.getManager().getLayManager().getFigLays();
		for (int i = 0; i < figLays.size(); i++) {
			FigLay figLay = (FigLay) figLays.get(i);
			ArrayList alFlats = figLay.getFlats();
			for (int j = 0; j < alFlats.size(); j++) {
				Flat flat = (Flat) alFlats.get(j);
				flat.getFigElements().clear();
				flat.getDBLinkages().clear();
				flat.getFigs().clear();
				flat.getHisDBLink().clear();
				flat.getPrimitiveRuleLists().clear();
				flat.getRecordStores().clear();
			}
		}
		drawPanel.getManager().getActionManager().redoActions.clear();
		drawPanel.getManager().getActionManager().undoActions.clear();
		drawPanel.getManager().getSelectManager().getChangedConnects().clear();
		drawPanel.getManager().getSelectManager().getSelectedFigs().clear();
		drawPanel.getManager().getSelectManager().getSelectedPorts().clear();
		drawPanel.getManager().getSelectManager().getUnselectedFigs().clear();
	}
}
