package syrilia.tools.autogeninterval.shunyi.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfig {

	/**
	 * Switches between row-major placement (false) and column-major placement (true) in the
	 * non-"EB" branch. It is shared by all calls, so it must be set before drawPropnt4QH runs.
	 */
	public static boolean isPropntVertical = false; // 监控点类型是否竖向排列

	/**
	 * Added to y between consecutive type blocks of one group, but not before the first block.
	 */
	public static int propnTypeDistance; //监控点类型图标之间距离

	/**
	 * When true and the content ends above 800, the rectangle's bottom is set to 800 rather than
	 * shrunk to fit.
	 */
	public static boolean isPage = false; //是否分页

	/**
	 * 绘制4QH类型监控点
	 */
	public static void drawPropnt4QH(FigRectangle rec, DrawPanel dp,
			String name, int splitColNum, Vector listGroup) {
		// Draws every group in listGroup as a header followed by icon-and-label entries. Each
		// group is a Vector where element 0 is the header text and elements 1 to 5 are Vectors of
		// Relaysig, so every group must hold at least six elements. The column count splitColNum
		// only lays out icons when it is 2, 3 or 4. Any other value leaves leftHeadX and
		// rightHeadX at their last values, which start at 0. The rectangle's bottom edge is then
		// moved to fit what was drawn.
		String[] typeName = new String[] { "Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ",
				"无类型" };

		float x = rec.getX();
		float y = rec.getY();
		// Stays at the starting y if no entry gets a label. The rectangle bottom then ends at y +
		// 10, or at 800 when paging.
		float bottomY = y;
		float propHeight = AutoGenIntervalDefines_jk.getPropntHeight();//监控点高度

		// topY holds the rectangle's left-top x, and every column x below is measured from it.
		float topY = rec.getLeftTopX();
		rec.getLeftTopY();
		rec.getRightLowY();
		float w = rec.getW();
		rec.getH();

		// 图标与文字的横坐标
		float leftHeadX = 0;
		float rightHeadX = 0;
		// Tracks the lowest y reached by any column in column-major layouts. New blocks and groups
		// start below it so columns of unequal length never overlap.
		float maxBottomY = y;
		// Separator lines between groups use the rectangle's own stroke colour, width and style.
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(rec.getOriginalColor());
		attr.setLineWidth(rec.getLineWidth());
		attr.setLineStyle(rec.getLineStyle());
		for (int num = 0; num < listGroup.size(); num++) {
			// A group with no entries in any of types 1 to 5 is skipped entirely, with no header
			// and no separator. The separator test uses the group index, not a count of drawn
			// groups. If group 0 is empty and group 1 is not, a line is still drawn above group 1.
			if (((Vector) ((Vector) listGroup.get(num)).get(1)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(2)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(3)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(4)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(5)).size() > 0) {
				// The "EB" region never draws separator lines.
				if (!SystemConfig.getLocalRegion().equals("EB")) {
					if (num != 0) {
						// Leaves 10 units above the separator. The line is inset 2 units from each
						// side of the rectangle.
						y = y + 10;
						PicRobot.create_Line(dp, rec.getLeftTopX() + 2, y,
								rec.getRightLowX() - 2, y, attr);
					}

				}
				// In column-major mode the previous group may have ended in a longer column than
				// the current y shows, so the header starts below the tallest one.
				if (isPropntVertical) {
					if (maxBottomY > y) {
						y = maxBottomY;
					}

				}
				Vector allPropntVector = (Vector) listGroup.get(num);
				String group = allPropntVector.get(0).toString();
				// Header font settings are looked up by group index, so each group can have its
				// own style.
				PicRobotMethod.create_Textbox(dp, x + 10, y + 10, group,
						AutoGenIntervalDefines_jk.getPropntCgFontName(num),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(num),
						AutoGenIntervalDefines_jk.getPropntCgIsBOLD(num),
						AutoGenIntervalDefines_jk.getPropntCgIsITALIC(num),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(num),
						7);
				// The "EB" region merges types 1 to 4 into one list laid out column-major. Type 5
				// entries are not drawn here, even though they alone are enough to trigger the
				// header at the top of the loop.
				if (SystemConfig.getLocalRegion().equals("EB")) {
					y = y + 15;
					Vector arraryPropnt = new Vector();
					if (((Vector) ((Vector) listGroup.get(num)).get(1)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(1));
					if (((Vector) ((Vector) listGroup.get(num)).get(2)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(2));
					if (((Vector) ((Vector) listGroup.get(num)).get(3)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(3));
					if (((Vector) ((Vector) listGroup.get(num)).get(4)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(4));
					// This counts every group in listGroup, including skipped empty ones.
					if (listGroup.size() != 1) {
						y = y + 20;
					}
					// Entries per column, rounded up. For example, 7 entries in 3 columns gives 3,
					// and index / 3 puts indexes 0-2, 3-5 and 6 in columns 0, 1 and 2. With 5
					// entries in 4 columns it gives 2, so only columns 0 to 2 get used.
					int onceNum = (int) Math.ceil((double) (arraryPropnt.size())
							/ splitColNum);
					// Top of the first column. Each later column restarts here.
					float yy = y;
					for (int index = 0; index < arraryPropnt.size(); index++) {
						if (splitColNum == 2) {
							if (index / onceNum >= 0 && index / onceNum < 1) {
								leftHeadX = topY + 20 + 15;
								rightHeadX = topY + propHeight + 20 + 20;
							} else if (index / onceNum >= 1) {
								// Column c starts at c halves of the width. With onceNum rounded
								// up, c never goes above 1 for two columns.
								leftHeadX = topY
										+ (float) w / 2 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ (float) w / 2 * (index / onceNum)
										+ propHeight + 20;
							}

						} else if (splitColNum == 3) {

							if (index / onceNum >= 0 && index / onceNum < 1) {
								leftHeadX = topY + 20 + 15;
								rightHeadX = topY + propHeight + 20 + 20;
							} else if (index / onceNum >= 1
									&& index / onceNum < 2) {

								leftHeadX = topY
										+ (float) w / 3 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ (float) w / 3 * (index / onceNum)
										+ propHeight + 20;
							} else if (index / onceNum >= 2
									&& index / onceNum < 3) {

								leftHeadX = topY
										+ (float) w / 3 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ (float) w / 3 * (index / onceNum)
										+ propHeight + 20;
							}
						} else if (splitColNum == 4) {
							if (index / onceNum >= 0 && index / onceNum < 1) {
								leftHeadX = topY + 20 + 15;
								rightHeadX = topY + propHeight + 20 + 20;
							} else if (index / onceNum >= 1
									&& index / onceNum < 2) {

								leftHeadX = topY
										+ (float) w / 4 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ (float) w / 4 * (index / onceNum)
										+ propHeight + 20;
							} else if (index / onceNum >= 2
									&& index / onceNum < 3) {

								// w / 2 equals w / 4 * 2, so column 2 lines up with the quarter
								// grid. For example, w = 400 gives 200 either way.
								leftHeadX = topY
										+ (float) w / 2 * 1
										+ 15;
								rightHeadX = topY
										+ (float) w / 2 * 1
										+ propHeight + 20;
							} else if (index / onceNum >= 3) {
								leftHeadX = topY
										+ (float) w / 4 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ (float) w / 4 * (index / onceNum)
										+ propHeight + 20;
							}
						}
						// The first entry of each new column goes back to the top saved in yy.
						// Index 0 is excluded because it already starts there.
						if (index > 0 && index % onceNum == 0) {
							y = yy;
						}
						String prop = "";
						String filename = AutoGenIntervalDefines_jk
								.getPropntIconPathI();
						FileInfo fileInfo = new FileInfo(filename);
						FigIcon icon = PicRobotMethod.create_FigIcon(dp,
								fileInfo, leftHeadX, y);
						// The icon's record name and its "v$status" condition are both derived
						// from the same Relaysig id, with the suffixes "confirm_flags" and "qual".
						icon.setRecordname(new KeyID(
								((Relaysig) arraryPropnt.get(index)).getId())
								.deriveID("confirm_flags").getKeyID());
						KeyID qual_key = new KeyID(
								((Relaysig) arraryPropnt.get(index)).getId())
								.deriveID("qual");
						icon.getCondition_key().put("v$status",
								qual_key.getKeyID());
						prop = ((Relaysig) arraryPropnt.get(index)).getName();

						String iconTypeName = null;

						if (fileInfo != null) {
							iconTypeName = GConvertFromStr
									.convertIconTypeFileName(fileInfo
											.getFileName());
						}

						icon.setIconType(IconTypeParser.getIconType("."
								+ iconTypeName));

						String latestIter = prop;
						// Label widths are always measured in the bold face, whatever
						// getPropntIsBOLD returns, so wrapping does not depend on the drawn style.
						FontMetrics metrics = dp.getFontMetrics(new Font(
								AutoGenIntervalDefines_jk.getPropntFontName(),
								Font.BOLD, AutoGenIntervalDefines_jk
										.getPropntFontSize()));
						// Expected line count. A label 130 wide with a limit of 60 gives
						// ceil(2.17) = 3 lines. An empty name gives 0 lines, so it gets no text
						// box.
						int items = (int) Math.ceil((double) metrics
								.stringWidth(prop)
								/ AutoGenIntervalDefines_jk.getPropntWidth());
						String[] array = new String[items];
						for (int i = 0; i < array.length; i++) {
							// The text ran out before the estimated number of lines was filled, so
							// the array is cut to the lines actually built.
							if (latestIter.length() == 0) {
								String[] substrings = new String[i];
								for (int j = 0; j < substrings.length; j++) {
									substrings[j] = array[j];
								}
								array = substrings;
							} else {
								String substring = latestIter.substring(0, 1);
								latestIter = latestIter.substring(1,
										latestIter.length());
								int stringWidth = metrics
										.stringWidth(substring);
								// Characters are added one at a time until the width reaches the
								// limit. The character that crosses the limit stays in the chunk,
								// so a line can be slightly wider than getPropntWidth.
								while (stringWidth < AutoGenIntervalDefines_jk
										.getPropntWidth()
										&& latestIter.length() != 0) {
									substring += latestIter.substring(0, 1);
									stringWidth = metrics
											.stringWidth(substring);
									latestIter = latestIter.substring(1,
											latestIter.length());
								}
								array[i] = substring;
							}
						}

						// Only one-line and two-line labels get text boxes. A label split into
						// three or more lines is not drawn.
						if (array.length == 1) {
							PicRobotMethod.create_Textbox(dp, rightHeadX,
									y + 10, array[0],
									AutoGenIntervalDefines_jk
											.getPropntFontName(),
									AutoGenIntervalDefines_jk
											.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk
											.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk
											.getPropntIsVertical(),
									AutoGenIntervalDefines_jk
											.getPropntFontColor());
							float iconNameY = y + 10 + 8 + metrics.getHeight();
						} else if (array.length == 2) {
							// Two-line labels start higher, at y + 4, so both lines sit within one
							// row height.
							PicRobotMethod.create_Textbox(dp, rightHeadX,
									y + 4, array[0],
									AutoGenIntervalDefines_jk
											.getPropntFontName(),
									AutoGenIntervalDefines_jk
											.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk
											.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk
											.getPropntIsVertical(),
									AutoGenIntervalDefines_jk
											.getPropntFontColor());
							PicRobotMethod.create_Textbox(dp, rightHeadX,
									y + 2 + metrics.getHeight(), array[1],
									AutoGenIntervalDefines_jk
											.getPropntFontName(),
									AutoGenIntervalDefines_jk
											.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk
											.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk
											.getPropntIsVertical(),
									AutoGenIntervalDefines_jk
											.getPropntFontColor());
							float iconNameY = y + 5 + 6 + metrics.getHeight()
									+ metrics.getHeight();
						}
						// In this branch every entry moves y down one row, because entries run
						// down a column before moving to the next.
						y = y + propHeight;

						if (y > maxBottomY) {
							maxBottomY = y;
						}
						// Here bottomY follows the tallest column after every entry, not the last
						// label drawn.
						bottomY = maxBottomY;
					}

				} else {
					// Leaves one row of height below the header before the first type block. This
					// happens even when type 1 is empty.
					y = y + (float) propHeight;
					if (((Vector) ((Vector) listGroup.get(num)).get(1)).size() > 0) {
						String type = typeName[0];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(1);
						// In the "SC" region, names containing any of the four listed phrases move
						// to the front. The scan runs backwards so that remove(i) never shifts an
						// entry not yet visited. The other entries are appended in reverse order,
						// for example [a, F, b] becomes [F, b, a]. The caller's Vector is changed
						// in place.
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						// onceNum is only used by the column-major branch. The row-major branch
						// works from index % splitColNum.
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);
						// Top of this type block. In column-major mode each new column restarts
						// here.
						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							// Row-major layout: index % N is the column and entries fill a row
							// left to right. Column 0 is indented to topY + 75 for the icon and
							// topY + propHeight + 80 for the text. Column c after that starts at
							// topY + w / N * c + 15. For example, with topY = 100, w = 600 and N =
							// 3, the icons sit at 175, 315 and 515.
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {
									if (index % 4 == 0) {
										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										// As with the quarter grid, w / 2 here equals w / 4 * 2.
										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {
										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								// Column-major layout, using the same column split as the "EB"
								// branch. Column 0 is indented only to topY + 35 for the icon and
								// topY + propHeight + 40 for the text.
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}
							// y is replaced by the value page returns, before the icon is placed.
							// Every icon and label below uses that returned y.
							y = page(dp, x, y, rec);
							String prop = "";
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathI();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								// bottomY is the estimated bottom of this label: 18 units plus one
								// font height below y. In row-major mode it is only accurate for
								// the last label drawn. Labels that get no text box leave it
								// unchanged.
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								// The two-line estimate is 11 units plus two font heights below y.
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							// In row-major mode y moves down only after the last column of a row
							// or after the final entry. For example, 5 entries in 2 columns move y
							// after indexes 1, 3 and 4, giving 3 rows.
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + (float) propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + (float) propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + (float) propHeight;
										}
									}
								}
							} else {
								// In column-major mode every entry moves y down one row, and
								// maxBottomY keeps the tallest column.
								y = y + (float) propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					if (((Vector) ((Vector) listGroup.get(num)).get(2)).size() > 0) {
						// Type blocks after the first are separated by propnTypeDistance, which
						// stays 0 unless a caller sets it.
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[1];
						// Only the type-II block calls page once more before its list is built.
						// The type-III, IV and V blocks go straight to the loop.
						y = page(dp, x, y, rec);
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(2);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;

						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}

							y = page(dp, x, y, rec);
							String prop = "";
							// Type-II entries use the type-II icon. Placement, wrapping and row
							// advance follow the type-I block exactly.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathII();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + (float) propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + (float) propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + (float) propHeight;
										}
									}
								}
							} else {
								y = y + (float) propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// The type-III block repeats the type-II layout with the type-III icon and the
					// same "SC" reordering.
					if (((Vector) ((Vector) listGroup.get(num)).get(3)).size() > 0) {
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[2];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(3);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {
										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}

							y = page(dp, x, y, rec);
							String prop = "";
							// Type-III icon. Everything else in this iteration follows the type-I
							// block.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathIII();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}

							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + (float) propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + (float) propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + (float) propHeight;
										}
									}
								}
							} else {
								y = y + (float) propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// The type-IV block repeats the same layout with its own icon path.
					if (((Vector) ((Vector) listGroup.get(num)).get(4)).size() > 0) {
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[3];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(4);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}
							y = page(dp, x, y, rec);
							String prop = "";
							// Type-IV icon. Everything else in this iteration follows the type-I
							// block.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPath4();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + (float) propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + (float) propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + (float) propHeight;
										}
									}
								}
							} else {
								y = y + (float) propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// The type-V block repeats the same layout. It is only reached outside the
					// "EB" region.
					if (((Vector) ((Vector) listGroup.get(num)).get(5)).size() > 0) {
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[4];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(5);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ (float) w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}
							y = page(dp, x, y, rec);
							String prop = "";
							// Type-V entries reuse the type-II icon path.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathII();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + (float) propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + (float) propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + (float) propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + (float) propHeight;
										}
									}
								}
							} else {
								y = y + (float) propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// In column-major mode the group's bottom is its tallest column. The last
					// label alone would understate it.
					if (isPropntVertical) {
						bottomY = maxBottomY;
					}
				}
			}
			// Before the next group, y moves below the tallest column of this one, so the
			// separator and header clear it.
			if (isPropntVertical) {
				if (maxBottomY > y) {
					y = maxBottomY;
				}
			}
		}
		// When paging, the rectangle is at least 800 tall at the bottom edge. Otherwise it ends 10
		// units below the last measured content.
		if (isPage && bottomY < 800F) {
			rec.setRightLowY(800F);
		} else {
			rec.setRightLowY(bottomY + 10);
		}
		// Every read of isPropntVertical, propnTypeDistance and isPage in this method happens
		// before this call. Drawing code added after it would not see the values used for the
		// layout above.
		IntervalConfig.recoverInit();
		rec.adjust();// 这一步一定要做 否则如果分页的话 矩形的那边框就是原来的值
		rec.redraw();
	}

}
