/*
 * Builds a measurement table below the existing drawing on a DrawPanel. getSplitVoltItems finds
 * breaker figs, resolves each one through the station drawing to the equipment it feeds, and turns
 * each into a SplitVoltItem. It may open a dialog first, and cancelling the dialog aborts the
 * whole run. The items are then sorted, cut into pages of SplitVoltConstant.getColumnsCount()
 * columns, and each page is drawn as a grid. In that grid the rows are the analog types and the
 * cells are dynamic text boxes bound to realtime record keys. Field values are read from the
 * realtime "scada" database through DataClient.
 */
package syrilia.tools.splitvoltage;

import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

import syrilia.browser.control.OpenMethod;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.splitvoltage.ui.SplitVoltCfgDialog;
import syrilia.util.FileInfo;

import support.DataClient;

public class SplitVoltGenerator {

	/**
	 * Ranks items for sortItems by position in this list; any equipment type not listed here sorts
	 * after every listed one.
	 */
	private static List<String> equipTypes = new ArrayList<String>();
	/**
	 * Row order of the table; each entry is both the row label and the key looked up in
	 * SplitVoltItem.getKeyIds().
	 */
	private static List<String> analogTypes = new ArrayList<String>();
	static {
		equipTypes.add(new TransformerWindingItem().getEquipType());
		equipTypes.add(new BusTieBreakerItem().getEquipType());
		equipTypes.add(new CircuitEndItem().getEquipType());
		equipTypes.add(new EnergyConsumerItem().getEquipType());
		
		equipTypes.add(new CapacitorItem().getEquipType());

		analogTypes.add("P");
		analogTypes.add("Q");
		analogTypes.add("Ia");
		analogTypes.add("Ib");
		analogTypes.add("Ic");
	}

	/**
	 * A null list means the user cancelled the dialog, so nothing is drawn. An empty list yields
	 * no groups, but the panel is still redrawn and repainted.
	 */
	public static void drawSplitVoltGraph(DrawPanel drawPanel) {
		// 生成图原素
		List<SplitVoltItem> all = getSplitVoltItems(drawPanel);
		if (all == null)
			return;
		// 排序
		sortItems(all);
		// 拆分
		List<List<SplitVoltItem>> groupList = getGroupList(all);
		System.out.println("all size:" + all.size());
		for (List<SplitVoltItem> singleList : groupList) {
			// 绘制图
			drawSingleSplitVoltGraph(drawPanel, singleList);
			System.out.println("single size:" + singleList.size());
		}
		//重画
		drawPanel.getManager().redraw();
		//重绘
	    drawPanel.repaint();
	}

	/**
	 * 每page_size 个一组，切割出来
	 * 
	 * @param all
	 * @return
	 */
	private static List<List<SplitVoltItem>> getGroupList(List<SplitVoltItem> all) {
		// Items are dealt out in order, and a new group starts whenever count is a multiple of
		// pageSize; for example, 25 items with 10 columns give groups of 10, 10 and 5. A pageSize
		// of zero throws ArithmeticException at the modulo below.
		int pageSize = SplitVoltConstant.getColumnsCount();
		List<List<SplitVoltItem>> newList = new ArrayList<List<SplitVoltItem>>();
		List<SplitVoltItem> single = null;
		int count = 0;
		Iterator<SplitVoltItem> it = all.iterator();
		while (it.hasNext()) {
			if (count % pageSize == 0)// 新的一组图呢
			{
				single = new ArrayList<SplitVoltItem>();
				newList.add(single);
			}
			// 找到属于自己的那一组
			SplitVoltItem node = it.next();
			single.add(node);
			count++;
		}
		return newList;
	}

	/**
	 * The grid has disItems.size()+1 columns and analogTypes.size()+1 rows; the extra first column
	 * holds the analog labels and the extra first row holds the equipment names. The draw point is
	 * recomputed from the panel's current figs on each call.
	 */
	private static void drawSingleSplitVoltGraph(DrawPanel drawPanel, List<SplitVoltItem> disItems) {
		Point drawPoint = locatorGraphDrawPoint(drawPanel);

		int disItemis_size = disItems.size() + 1; // 为了多出来一格，以竖矩形填充
		int analogTypes_size = analogTypes.size() + 1; // 为了多出来一格，以横矩形填充
		float w = SplitVoltConstant.getCellW();
		float h = SplitVoltConstant.getCellH();
		float allW = w * disItemis_size;
		float allH = h * analogTypes_size;
		float x = (float) drawPoint.getX() + w; // 多出来第一个格子
		// The table's top edge sits one cell height below the lowest bottom edge found by
		// locatorGraphDrawPoint.
		float y = (float) drawPoint.getY() + h; // 多出来第一个格子
		// Centres the table horizontally; for example, a panel 1000 wide with w = 80 and 6 columns
		// gives startX = (1000 - 480) / 2 = 260.
		float startX = (drawPanel.getFileProperty().getDrawPanelWidth() - w * disItemis_size) / 2;// 全部居中
		// 基本表格
		SVGExchangeAttribute lineAttr = new SVGExchangeAttribute();
		lineAttr.setStokeColor(Color.white);
		lineAttr.setLineWidth(1.0f);
		lineAttr.setLineStyle(1);
		// 画竖线
		float temp_x = startX;
		float temp_y = y;
		// Uses <= because n columns need n+1 vertical lines, so 5 items (6 columns) draw 7 lines.
		for (int i = 0; i <= disItemis_size; i++) {
			PicRobot.create_Line(drawPanel, temp_x, y, temp_x, y + allH, lineAttr);
			temp_x = temp_x + w;
		}
		// 画横线
		temp_y = y;
		for (int i = 0; i <= analogTypes_size; i++) {
			PicRobot.create_Line(drawPanel, startX, temp_y, startX + allW, temp_y, lineAttr);
			temp_y = temp_y + h;
		}

		// 竖向居中
		float space = h - SplitVoltConstant.getEquipFontSize();
		for (int i = 1; i <= analogTypes.size(); i++) {
			String disName = analogTypes.get(i - 1);
			// 水平居中处理一下
			Font font = new Font(SplitVoltConstant.getEquipFontName(), Font.PLAIN,
					SplitVoltConstant.getEquipFontSize());
			FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
			int boundsW = SwingUtilities.computeStringWidth(fontMetrics, disName);
			// The labels go in the first column, horizontally centred using the measured string
			// width.
			PicRobotMethod.create_Textbox(drawPanel, startX + (w - boundsW) / 2, y + h * i + space / 2, disName,
					SplitVoltConstant.getEquipFontName(), SplitVoltConstant.getEquipFontSize(),
					SplitVoltConstant.getEquipIsBOLD(), SplitVoltConstant.getEquipIsITALIC(),
					SplitVoltConstant.getEquipIsVertical(), SplitVoltConstant.getEquipFontColor());
		}
		// 其次，写设备文字，且居中
		for (int i = 1; i <= disItems.size(); i++) {
			float temp_startY = y;
			String disName = disItems.get(i - 1).getDisplayName();
			Font font = new Font(SplitVoltConstant.getEquipFontName(), Font.PLAIN,
					SplitVoltConstant.getEquipFontSize());
			FontMetrics fontMetrics = drawPanel.getFontMetrics(font);
			int boundsW = SwingUtilities.computeStringWidth(fontMetrics, disName);

			// Equipment names go in the header row, in column i, which is offset by i*w from the
			// label column.
			PicRobotMethod.create_Textbox(drawPanel, startX + (i * w) + (w - boundsW) / 2, temp_startY + space / 2,
					disName, SplitVoltConstant.getEquipFontName(), SplitVoltConstant.getEquipFontSize(),
					SplitVoltConstant.getEquipIsBOLD(), SplitVoltConstant.getEquipIsITALIC(),
					SplitVoltConstant.getEquipIsVertical(), SplitVoltConstant.getEquipFontColor());

			// 最后一个类型一个类型的写入res
			String sign = "**"; // 默认的模拟量的字符为**
			int sign_width = SwingUtilities.computeStringWidth(fontMetrics, sign);
			for (int j = 1; j <= analogTypes.size(); j++) {
				// Only analog types that have a key in the item's map get a text box; any other
				// cell is left empty.
				String record = disItems.get(i - 1).getKeyIds().get(analogTypes.get(j - 1));
				if (record != null) {
					FigDTextbox textbox = PicRobotMethod.create_DTextbox(drawPanel,
							startX + (i * w) + (w - sign_width) / 2, temp_startY + h * j + space / 2, sign,
							SplitVoltConstant.getEquipFontName(), SplitVoltConstant.getEquipFontSize(),
							SplitVoltConstant.getEquipIsBOLD(), SplitVoltConstant.getEquipIsITALIC(),
							SplitVoltConstant.getEquipIsVertical());
					textbox.setAlignStyle(32);//设置动态文本的对齐方式
					textbox.setDotLength(SplitVoltConstant.getDotLength());
					// The stored key string is passed through KeyID before being set as the text
					// box's record name.
					textbox.setRecordname(new KeyID(record).getKeyID());
				}
			}
		}

	}

	/**
	 * 获取边框类型的原素FIG
	 * 
	 * @param drawPanel
	 * @return
	 */
	private static Fig locateBorderFig(DrawPanel drawPanel) {
		// Scans every fig and keeps the last one whose relationship hash has the attribute value
		// "量测信息边框". It returns null when there is no match, and the cast requires that fig to be a
		// FigRectangle.
		ArrayList<Fig> list = drawPanel.getManager().getAllFigs();
		FigRectangle fig = null;
		for (int i = 0; i < list.size(); i++) {
			Fig curfig = list.get(i);
			if (curfig.getFigsRelationship() != null) {
				Object object = curfig.getFigsRelationship().getRelationHash().get("附加描述属性");
				if (object != null && ((String) object).equals("量测信息边框")) {
					fig = (FigRectangle) curfig;
				}
			}
		}
		return fig;
	}

	/**
	 * 计算出最大Y，坐标点为（0,Y）
	 * 
	 * @param drawPanel
	 * @return
	 */
	private static Point locatorGraphDrawPoint(DrawPanel drawPanel) {
		// Returns (0, max of y+h over all figs), truncated to int; with no figs the result is (0,
		// 0).
		ArrayList<Fig> list = drawPanel.getManager().getAllFigs();
		float drawY = 0f;
		for (int i = 0; i < list.size(); i++) {
			Fig curfig = list.get(i);
			float high = curfig.getY() + curfig.getH();
			if (drawY < high) {
				drawY = high;
			}
		}
		return new Point(0, (int) drawY);
	}

	// 先按设备类型顺序排序，再按显示名称排序
	private static void sortItems(List<SplitVoltItem> all) {
		Collections.sort(all, new Comparator<SplitVoltItem>() {
			@Override
			public int compare(SplitVoltItem o1, SplitVoltItem o2) {
				int typeResult = compareEquipType(o1, o2);
				if (typeResult != 0) {
					return typeResult;
				}
				return o1.getDisplayName().compareTo(o2.getDisplayName());
			}

			// Listed types compare by their index in equipTypes, and unlisted types come after
			// listed ones. Two unlisted types compare alphabetically by type string; ties then
			// fall back to display name in compare.
			private int compareEquipType(SplitVoltItem o1, SplitVoltItem o2) {
				int o1Index = equipTypes.indexOf(o1.getEquipType());
				int o2Index = equipTypes.indexOf(o2.getEquipType());
				if (o1Index == -1) {
					if (o2Index == -1) {
						return o1.getEquipType().compareTo(o2.getEquipType());
					} else {
						return 1;
					}
				} else {
					if (o2Index == -1) {
						return -1;
					} else {
						return o1Index - o2Index;
					}
				}
			}
		});
	}

	/**
	 * For each breaker fig on the panel, it finds the fig with the same record name in the station
	 * drawing and searches from there for the equipment. One hit resolves it, no hit makes the
	 * breaker itself the equipment, and several hits leave it undetermined with all of them as
	 * options.
	 */
	private static List<SplitVoltItem> getSplitVoltItems(DrawPanel drawPanel) {
		List<SplitVoltItem> items = new ArrayList<SplitVoltItem>();
		SplitVoltItem item = null;


		
		 List<Fig> figs = new SplitVoltFigFinder().find(drawPanel);
		// Returns an empty list rather than null, so the caller redraws without drawing any table.
		if (figs.isEmpty())
			return items;
		
		//取得厂站图中的所有图元。
		String stFileName = getStFileNameByStId(getStId(figs.get(0)));
		List<Fig> allFigs = getAllFigsByStFileName(stFileName);
		
		List<SplitVoltFigObj> objs = new ArrayList<SplitVoltFigObj>();
		for (Fig fig : figs) {
			System.out.println("```breaker" + getEquipName(getRecordNameWithDollyBreaker(fig)) + ",record" + getRecordNameWithDollyBreaker(fig));
			Fig xFig = null;
			for (Fig xf : allFigs) {
				if (getRecordNameWithDollyBreaker(xf) != null && getRecordNameWithDollyBreaker(fig) != null
						&& getRecordNameWithDollyBreaker(xf).equals(getRecordNameWithDollyBreaker(fig))) {
					xFig = xf;
					break;
				}
			}
			ArrayList<Fig> searchFigs = new ArrayList<Fig>();
			// 厂站图中没有该开关时不搜索，开关自身即为设备
			if (xFig != null)
				new SplitVoltFigFinder().searchFig(searchFigs, xFig);
			// 找出正确fig
			Fig searchFig = null;
			// With no hits, the breaker fig is both the only option and the found fig. With
			// several hits, the breaker is added as an extra option and the found fig stays null.
			if (searchFigs.size() == 1) {
				// 该开关
				searchFig = searchFigs.get(0);
			} else if (searchFigs.size() == 0) {
				// 该开关孤立
				searchFigs.add(fig);
				// 外接
				searchFig = fig;
			} else {
				searchFigs.add(fig);
			}
			SplitVoltFigDispObj breakerDisplayObj = new SplitVoltFigDispObj();
			breakerDisplayObj.setDescr(getEquipName(getRecordNameWithDollyBreaker(fig)));
			breakerDisplayObj.setFig(fig);
			List<SplitVoltFigDispObj> rets = new ArrayList<SplitVoltFigDispObj>();
			for (Fig f : searchFigs) {
				SplitVoltFigDispObj disObj = new SplitVoltFigDispObj();
				String recordNameWithDollyBreaker = getRecordNameWithDollyBreaker(f);
				if (recordNameWithDollyBreaker == null) {
					disObj.setDescr(f.toString());
				} else {
					disObj.setDescr(getEquipName(recordNameWithDollyBreaker));
				}
				disObj.setFig(f);
				rets.add(disObj);

			}
			SplitVoltFigObj obj = new SplitVoltFigObj(breakerDisplayObj, rets);
			if (searchFig != null) {
				SplitVoltFigDispObj keyObj = new SplitVoltFigDispObj();
				String recordNameWithDollyBreaker = getRecordNameWithDollyBreaker(searchFig);
				if (recordNameWithDollyBreaker == null) {
					keyObj.setDescr(searchFig.toString());
				} else {
					keyObj.setDescr(getEquipName(recordNameWithDollyBreaker));
				}
				keyObj.setFig(searchFig);
				obj.setFindFig(keyObj);
			}
			objs.add(obj);
		}
		List<SplitVoltFigObj> handleList = handleSameEquip(objs);
		// 根据解决方案排序
		Collections.sort(handleList, new Comparator<SplitVoltFigObj>() {
			@Override
			public int compare(SplitVoltFigObj o1, SplitVoltFigObj o2) {
				// 优先，确定比较多的放前
				return o2.getOptionFigs().size() - o1.getOptionFigs().size();
			}
		});
		// 判断是否需要弹出框选择关联的设备
		boolean needDialog = false;
		for (SplitVoltFigObj o : handleList) {
			if (o.getFindFig() == null) {
				// 谁是是待定的
				needDialog = true;
			}
		}
		// After OK, the loop below dereferences getFindFig() on every entry, so each entry must
		// have a found fig by then.
		if (needDialog) {
			SplitVoltCfgDialog dialog = new SplitVoltCfgDialog(drawPanel.getBaseFrame(), handleList);
			if (!dialog.isOk())
				return null;// 直接return
		}

		for (SplitVoltFigObj figObj : handleList) {
			item = null;

			Fig fig = figObj.getBreakerFig().getFig();
			Fig searchFig = figObj.getFindFig().getFig();

			// The item class is chosen from the found fig. An icon is classified by substrings of
			// its type name, and both "电容" and "电感" map to CapacitorItem. Otherwise an icon whose
			// record has table ID 412 becomes a consumer, and any remaining icon becomes a bus-tie
			// item. Figs of other classes give null and are skipped with a console message.
			if (searchFig instanceof FigCircuitryEnd) {
				item = new CircuitEndItem(); // 线端
			} else if (searchFig instanceof FigEnergyComsumer) {
				item = new EnergyConsumerItem(); // 负荷
			} else if (searchFig instanceof FigIcon) {
				String type_name = ((FigIcon) searchFig).getIconType().getType_name();
				if (type_name.indexOf("负荷") != -1) {
					item = new EnergyConsumerItem();
				} else if (type_name.indexOf("变压器") != -1) {
					item = new TransformerWindingItem(); // 变压器绕组
				} else if (type_name.indexOf("电容") != -1) {
					item = new CapacitorItem();
				} else if (type_name.indexOf("电感") != -1) {
					item = new CapacitorItem();
				} else if (new KeyID(getRecordNameWithDollyBreaker(searchFig)).getTableID() == 412) {
					item = new EnergyConsumerItem(); // 负荷
				} else {
					item = new BusTieBreakerItem(); // 母联开关
				}
			}

			if (item == null) {
				System.out.println(getEquipName(getRecordNameWithDollyBreaker(fig)) + ",fig recordname = "
						+ getRecordNameWithDollyBreaker(fig) + "not find");
				continue;
			}

			String recordNameWithDollyBreaker = getRecordNameWithDollyBreaker(searchFig);
			// setBreakerKeyId must come before create, because create builds the display name from
			// the breaker key.
			item.setBreakerKeyId(getRecordNameWithDollyBreaker(fig));
			item.create(recordNameWithDollyBreaker);
			items.add(item);
			System.err.println("fig=" + fig);
			System.err.println("searchFig=" + searchFig);
		}
		System.out.println(items);
		return items;
	}

	/**
	 * 
	 * 同名断路器合并单线图处理
	 * 
	 * @param objs
	 * @return
	 */
	private static List<SplitVoltFigObj> handleSameEquip(List<SplitVoltFigObj> objs) {
		// Groups resolved entries by found fig id plus the breaker's bv_id and removes them from
		// objs; entries with no found fig or no bv_id stay in place. Single-entry groups are put
		// back unchanged. Each entry in a larger group gets its found fig cleared and its breaker
		// added as an option, which forces the dialog. For example, two breakers with the same
		// bv_id that reach the same transformer both become undetermined.
		System.out.println("start:"+objs.size());
		Map<String, List<SplitVoltFigObj>> maps = new HashMap<String, List<SplitVoltFigObj>>();
		for (Iterator<SplitVoltFigObj> iterator = objs.iterator(); iterator.hasNext();) {
			SplitVoltFigObj figObj = iterator.next();
			// 两个断路器指向同一设备
			SplitVoltFigDispObj findFig = figObj.getFindFig();
			if (findFig == null)
				continue;
			String bv_id = "";
			try {
				String handle = DataClient.RTDBOpen("local", "realtime", "scada", null);
				KeyID bv_id_keyId = new KeyID(getRecordNameWithDollyBreaker(figObj.getBreakerFig().getFig())).deriveID("bv_id");
				DataUnit retObject = DataClient.RTDBRead(handle, bv_id_keyId);
				if (retObject != null) {
					bv_id = retObject.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bv_id == null || bv_id.trim().length() == 0)
				continue;
			// The key combines the found fig's id and the breaker's bv_id; only entries that share
			// both are merged.
			String key = findFig.getFig().getId() + "_" + bv_id;
			List<SplitVoltFigObj> list = maps.get(key);
			if (list == null) {
				list = new ArrayList<SplitVoltFigObj>();
				maps.put(key, list);
			}
			list.add(figObj);
			iterator.remove();
		}

		for (String key : maps.keySet()) {
			List<SplitVoltFigObj> list = maps.get(key);
			if (list.size() == 1) {
				objs.addAll(list);
			} else {
				for (SplitVoltFigObj o : list) {
					o.setFindFig(null);
					o.getOptionFigs().add(o.getBreakerFig());
					objs.add(o);
				}
			}

		}
		System.out.println("end:"+objs.size());
		
		return objs;
	}

	/**
	 * Reads the st_id field of the fig's record; the result is "" when the read returns null or
	 * throws.
	 */
	private static String getStId(Fig figsFig) {
		KeyID st_id_keyId = new KeyID(getRecordNameWithDollyBreaker(figsFig)).deriveID("st_id");
		String st_id = "";
		try {
			String handle = DataClient.RTDBOpen("local", "realtime", "scada", null);
			DataUnit st_id_unit = DataClient.RTDBRead(handle, st_id_keyId);
			if (st_id_unit != null) {
				st_id = st_id_unit.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return st_id;
	}

	public static void main(String[] args) {
		String stFileNameByStId = getStFileNameByStId("113997367312646208");
		List<Fig> allFigs = getAllFigsByStFileName(stFileNameByStId);
	}

	/**
	 * Queries the substation table for graph_name where id equals st_id and takes the first column
	 * of the first row, trimmed; the result is "" when there is no row or an exception occurs.
	 */
	private static String getStFileNameByStId(String st_id) {
		String graph_name = "";
		Vector<String> gCol = new Vector<String>();
		gCol.add("graph_name");
		Vector databVec = null;
		try {
			DataClient dcl = DataClient.getDataClient();
			String handle = dcl.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
			databVec = DataClient.getDataClient().RTDBRead(handle, "substation", gCol, "id", st_id);
			if (databVec == null || databVec.size() == 0) {
				graph_name = "";
			} else {
				graph_name = ((Vector<DataUnit>) databVec.get(0)).get(0).toString();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		System.out.println("取得厂站ID:" + st_id + "对应的厂站图G文件:" + graph_name.trim());

		return graph_name.trim();
	}

	/**
	 * Opens the named drawing file and collects the figs of all its layers. A blank name or any
	 * exception during loading gives an empty or partial list.
	 */
	private static List<Fig> getAllFigsByStFileName(String graph_name) {
		List<Fig> allFigs = new ArrayList<Fig>();
		if (graph_name == null || graph_name.trim().length() == 0) {
			System.err.println("场站图名称为空");
			return allFigs;
		}

		FileInfo fileInfo = new FileInfo(graph_name);
		try {
			for (FigLay lay : OpenMethod.makeSavedFile(fileInfo, false).getFigLays()) {
				allFigs.addAll(lay.getAllFigs());
			}
			System.out.println(allFigs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allFigs;
	}

	// 获取设备名称
	public static String getEquipName(String name_record) {
		String equip_name = "";
		KeyID equipKey = new KeyID(name_record).deriveID("name");
		try {
			String handle = DataClient.RTDBOpen("local", "realtime", "scada", null);
			DataUnit equipUnit = DataClient.RTDBRead(handle, equipKey);
			if (equipUnit != null) {
				equip_name = equipUnit.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return equip_name;
	}

	/**
	 * For an icon whose type is "小车开关", the first key in its key list that has the breaker table
	 * ID is returned instead of the icon's own record name. Every other fig returns
	 * getRecordname().
	 */
	private static String getRecordNameWithDollyBreaker(Fig f) {
		// 只要是小车就再找找看有没有断路器
		if (f instanceof FigIcon && ((FigIcon) f).getIconType().getType_name().equals("小车开关")) {
			List<Long> keysList = ((FigIcon) f).getKeysList();
			for (Long long1 : keysList) {
				if (isBreaker(long1)) {
					return long1.toString();
				}
			}
		}
		return f.getRecordname();
	}

	/**
	 * Only table ID 407 counts as a breaker; a null key is never treated as one.
	 */
	private static boolean isBreaker(Long long1) {
		if (long1 == null)
			return false;
		KeyID keyId = new KeyID(long1);
		if (keyId.getTableID() == 407) {//断路器的table_id
			return true;
		}
		return false;
	}


	
}
