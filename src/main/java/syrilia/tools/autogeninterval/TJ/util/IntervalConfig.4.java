package syrilia.tools.autogeninterval.TJ.util;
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
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Static layout settings and the routine that places signal icons and wrapped names inside a frame
 * rectangle, grouped by title and type.
 */
public class IntervalConfig
{
	/**
	 * When true, each type's signals fill columns top to bottom. When false, they run left to
	 * right in rows, except in region "EB", which always fills top to bottom.
	 */
	public static boolean isPropntVertical;
	/**
	 * Extra vertical gap added before the type 2 to type 5 sections outside region "EB".
	 */
	public static int propnTypeDistance;
	/**
	 * When true, the frame's lower edge is never placed above 800.
	 */
	public static boolean isPage;

	// 在图框内按分类绘制压板信号(图标及名称)
	public static void drawPropnt(FigRectangle rectangle, DrawPanel panel, String title, int columns, Vector groups)
	{
		// groups holds Vectors: index 0 a title object, indexes 1 to 5 Vectors of Relaysig for the
		// five types. Positions are assigned only for 2, 3 or 4 columns. The method adds figures
		// to panel and resizes rectangle.
		String[] typeNames = {"\u2160\u7c7b", "\u2161\u7c7b", "\u2162\u7c7b", "\u2163\u7c7b", "\u2164", "\u65e0\u7c7b\u578b"};
		float x = rectangle.getX();
		float y = rectangle.getY();
		int count = 0;
		float leftTopX = rectangle.getLeftTopX();
		float leftTopY = rectangle.getLeftTopY();
		rectangle.getRightLowY();
		float w = rectangle.getW();
		rectangle.getH();
		float top = leftTopY;
		float iconX = 0.0F;
		float textX = 0.0F;
		// If nothing is drawn, bottomY stays at the rectangle's y and the frame's lower edge ends
		// 10 below it.
		float bottomY = y;
		// maxY only grows. It is raised after each top-to-bottom signal and read whenever a new
		// section or group begins.
		float maxY = y;
		SVGExchangeAttribute attribute = new SVGExchangeAttribute();
		attribute.setStokeColor(rectangle.getOriginalColor());
		attribute.setLineWidth(rectangle.getLineWidth());
		attribute.setLineStyle(rectangle.getLineStyle());
		for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
		{
			// A group is drawn only if at least one of its five signal lists (indexes 1 to 5) is
			// non-empty. Otherwise it adds no title, separator or space.
			if (((Vector) ((Vector) groups.get(groupIndex)).get(1)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(2)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(3)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(4)).size() > 0
					|| ((Vector) ((Vector) groups.get(groupIndex)).get(5)).size() > 0)
			{
				// Outside region "EB", a separator 10 below the current y comes before every group
				// except the first, inset 2 from each side of the frame.
				if (!SystemConfig.getLocalRegion().equals("EB") && groupIndex != 0)
				{
					y += 10.0F;
					PicRobot.create_Line(panel, rectangle.getLeftTopX() + 2.0F, y, rectangle.getRightLowX() - 2.0F, y,
							attribute);
				}
				// In top-to-bottom mode the group title must start below the lowest column already
				// drawn.
				if (isPropntVertical && maxY > y)
				{
					y = maxY;
				}
				// Index 0 of a group holds its title, drawn at x + 10 in the style chosen by the
				// group's position in groups.
				PicRobotMethod.create_Textbox(panel, x + 10.0F, y + 10.0F, ((Vector) groups.get(groupIndex)).get(0).toString(),
						AutoGenIntervalDefines_jk.getPropntCgFontName(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgIsBOLD(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgIsITALIC(groupIndex),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(groupIndex), 7);
				if (SystemConfig.getLocalRegion().equals("EB"))
				{
					y += 15.0F;
					// Region "EB" merges types 1 to 4 of the group into one list, drawn with the
					// type-I icon and no type labels. Type 5 at index 5 is left out. A group whose
					// only signals are type 5 passes the check above but draws just its title.
					Vector signals = new Vector<>();
					if (((Vector) ((Vector) groups.get(groupIndex)).get(1)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(1));
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(2)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(2));
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(3)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(3));
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(4)).size() > 0)
					{
						signals.addAll((Vector) ((Vector) groups.get(groupIndex)).get(4));
					}
					// The extra 20 gap under the title applies only when there is more than one
					// group.
					if (groups.size() != 1)
					{
						y += 20.0F;
					}
					// Rows per column for top-to-bottom filling: 7 signals in 3 columns gives
					// ceil(7 / 3) = 3. Indexes 0-2 go to column 0, 3-5 to column 1 and 6 to column
					// 2. The value is at least 1 whenever the loop below runs, so dividing by it
					// is safe.
					int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
					float columnStartY = y;
					for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
					{
						// Column number is signalIndex / rowsPerColumn (integer division). Only 2,
						// 3 and 4 columns assign positions. With any other count, iconX and textX
						// keep their values from the previous signal, or 0.0 for the first.
						if (columns == 2)
						{
							if (signalIndex / rowsPerColumn < 1)
							{
								iconX = leftTopX + 35.0F;
								textX = leftTopX + 40.0F + 40.0F;
							}
							else if (signalIndex / rowsPerColumn >= 1)
							{
								iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
							}
						}
						else if (columns == 3)
						{
							if (signalIndex / rowsPerColumn < 1)
							{
								iconX = leftTopX + 35.0F;
								textX = leftTopX + 40.0F + 40.0F;
							}
							else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
							{
								iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
							}
							else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
							{
								iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
								textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
							}
						}
						else if (columns == 4)
						{
							if (signalIndex / rowsPerColumn < 1)
							{
								iconX = leftTopX + 35.0F;
								textX = leftTopX + 40.0F + 40.0F;
							}
							else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
							{
								iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
							}
							else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
							{
								// For four columns w / 2 is the same x as 2 * w / 4, so this is
								// the third quarter. With w = 800 the icon lands at leftTopX +
								// 415.
								iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
								textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
							}
							else if (signalIndex / rowsPerColumn >= 3)
							{
								iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
								textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
							}
						}
						// At the first signal of each new column (indexes 3 and 6 in the 7-in-3
						// example) y returns to the top of the column block. Only maxY still
						// remembers how far the tallest column went.
						if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
						{
							y = columnStartY;
						}
						String label = "";
						String propntIconPathI = AutoGenIntervalDefines_jk.getPropntIconPathI();
						FileInfo info = new FileInfo(propntIconPathI);
						FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
						// Each icon is bound to two keys derived from the signal id: the record
						// name from "confirm_flags", and the "v$status" condition from "qual".
						icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
								.getKeyID());
						KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
						icon.getCondition_key().put("v$status", id.getKeyID());
						String iconType = null;
						if (info != null)
						{
							iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
						}
						// The icon type is looked up from "." plus the name converted from the
						// icon file's name.
						icon.setIconType(IconTypeParser.getIconType("." + iconType));
						String name = ((Relaysig) signals.get(signalIndex)).getName();
						// Names are always measured with style 1 (Font.BOLD), whatever
						// getPropntIsBOLD() returns. The slot count is ceil(name width /
						// getPropntWidth()): a width of 130 against a limit of 60 gives 3 slots,
						// and an empty name gives 0.
						FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
								1, AutoGenIntervalDefines_jk.getPropntFontSize()));
						// 按压板宽度将名称拆分成多行
						String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
								/ AutoGenIntervalDefines_jk.getPropntWidth())];
						// If the name runs out before every slot is filled, lines is cut to the
						// lineIndex entries already written. The new length equals lineIndex, so
						// the loop ends on the next test and no null slot is left behind.
						for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
						{
							if (name.length() == 0)
							{
								String[] trimmed = new String[lineIndex];
								for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
								{
									trimmed[copyIndex] = lines[copyIndex];
								}
								lines = trimmed;
							}
							else
							{
								String line = name.substring(0, 1);
								name = name.substring(1, name.length());
								// Greedy split: characters are added while the measured width is
								// still below getPropntWidth(). The width is checked before each
								// append, so a finished line can exceed the limit by the width of
								// its last character. name loses one character per append, so the
								// loop stops when it is empty.
								for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
										< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
										name.length()))
								{
									line = line + name.substring(0, 1);
								}
								lines[lineIndex] = line;
							}
						}
						// Text is drawn only when the split yields one or two lines. A name that
						// needs three or more lines, or an empty name, gets its icon but no text.
						if (lines.length == 1)
						{
							// One line sits 10 below the icon's y. Two lines (next branch) start
							// at y + 4, and the second sits at y + 2 + font height.
							PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor());
							float textBottom = y + 18.0F + fontMetrics.getHeight();
						}
						else if (lines.length == 2)
						{
							PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor());
							float textBottom = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
						}
						// Region "EB" always fills top to bottom and advances y after every
						// signal, whatever isPropntVertical says. It never calls page.
						y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
						if (y > maxY)
						{
							maxY = y;
						}
						// bottomY follows the tallest column, not the last signal drawn, because y
						// may have been reset to columnStartY.
						bottomY = maxY;
					}
				}
				else
				{
					// Outside region "EB", one propnt height is added between the group title and
					// the first type section.
					y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
					if (((Vector) ((Vector) groups.get(groupIndex)).get(1)).size() > 0)
					{
						String label = "\u2160\u7c7b";
						// Region "QH" drops the type headings but keeps their vertical spacing.
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(0),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(0),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(0),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
						}
						// signals is the very Vector held in the group, not a copy. The region
						// "SC" reordering below therefore changes the caller's list in place, and
						// a second call sees the reordered list.
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(1);
						// 设备故障/异常类信号排在前面,其余移到末尾
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							// The scan runs from the last index down to 0 so that
							// signals.remove(index) only shifts entries that were already visited.
							// A name containing any of the four fragments stays at the front in
							// its original order. Every other name is collected into others in
							// reverse order and appended, so it ends up at the back reversed: [A,
							// B, C] with no match becomes [C, B, A].
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							// isPropntVertical fills each column top to bottom, resetting to
							// columnStartY. Otherwise signals run left to right and wrap every
							// `columns` entries.
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								// Left-to-right filling starts its first column further right
								// (icon at leftTopX + 75, text at + 120) than top-to-bottom
								// filling does (+ 35 and + 80). The other columns share the same w
								// fractions in both modes.
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							// y is replaced by what page returns for the current position before
							// the icon is placed. Icon and text for this signal both use the
							// returned value.
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPathI = AutoGenIntervalDefines_jk.getPropntIconPathI();
							FileInfo info = new FileInfo(propntIconPathI);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									1, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								// bottomY tracks the text bottom of the signal just drawn, so left
								// to right it reflects the last signal placed, not the lowest row.
								// Two lines reach y + 11 + twice the font height, one line y + 18
								// + the font height.
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							// Top to bottom, y moves after every signal and maxY keeps the lowest
							// point reached in any column. The next type section starts there, not
							// at the y of the last column.
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								// Left to right, y moves down one row after the last column of
								// each row and after the very last signal. A partial last row
								// still ends one row lower: 5 signals in 2 columns advance after
								// indexes 1, 3 and 4.
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(2)).size() > 0)
					{
						// Type 2 starts propnTypeDistance below the previous section, or at maxY
						// if that is lower. Unlike types 3 to 5, its heading position also passes
						// through page.
						float startY = y + propnTypeDistance;
						if (isPropntVertical && maxY > startY)
						{
							startY = maxY;
						}
						String label = "\u2161\u7c7b";
						y = page(panel, x, startY, rectangle);
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							// Type headings take style index type - 1 from the same getPropntCg*
							// getters that style the group titles by group index.
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(1),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(1),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(1));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(2);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPathII = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo info = new FileInfo(propntIconPathII);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									1, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(3)).size() > 0)
					{
						// The gap before types 3, 4 and 5 is added to y directly. In top-to-bottom
						// mode y is then raised to maxY so the heading clears the tallest column
						// above.
						y += (float) propnTypeDistance;
						if (isPropntVertical && maxY > y)
						{
							y = maxY;
						}
						String label = "\u2162\u7c7b";
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(2),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(2),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(2),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(2),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(2),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(2));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(3);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPathIII = AutoGenIntervalDefines_jk.getPropntIconPathIII();
							FileInfo info = new FileInfo(propntIconPathIII);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									1, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(4)).size() > 0)
					{
						y += (float) propnTypeDistance;
						if (isPropntVertical && maxY > y)
						{
							y = maxY;
						}
						String label = "\u2163\u7c7b";
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(3),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(3),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(3),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(3),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(3),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(3));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(4);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							String propntIconPath4 = AutoGenIntervalDefines_jk.getPropntIconPath4();
							FileInfo info = new FileInfo(propntIconPath4);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									1, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (((Vector) ((Vector) groups.get(groupIndex)).get(5)).size() > 0)
					{
						y += (float) propnTypeDistance;
						if (isPropntVertical && maxY > y)
						{
							y = maxY;
						}
						String label = "\u2164\u7c7b";
						if (!SystemConfig.getLocalRegion().equals("QH"))
						{
							PicRobotMethod.create_Textbox(panel, x + 30.0F, y + 10.0F, label,
									AutoGenIntervalDefines_jk.getPropntCgFontName(4),
									AutoGenIntervalDefines_jk.getPropntCgFontSize(4),
									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(4),
									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(4),
									AutoGenIntervalDefines_jk.getPropntCgIsVertical(4),
									AutoGenIntervalDefines_jk.getPropntCgFontColor(4));
						}
						Vector signals = (Vector) ((Vector) groups.get(groupIndex)).get(5);
						if (SystemConfig.getLocalRegion().equals("SC"))
						{
							Vector others = new Vector<>();
							for (int index = signals.size() - 1; index >= 0; index--)
							{
								if (((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c") == -1
										&& ((Relaysig) signals.get(index)).getName()
										.indexOf("\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38") == -1)
								{
									others.add(signals.get(index));
									signals.remove(index);
								}
							}
							signals.addAll(others);
						}
						int rowsPerColumn = (int) Math.ceil((double) signals.size() / columns);
						float columnStartY = y;
						for (int signalIndex = 0; signalIndex < signals.size(); signalIndex++)
						{
							if (isPropntVertical)
							{
								if (columns == 2)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 3)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
										textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
									}
								}
								else if (columns == 4)
								{
									if (signalIndex / rowsPerColumn < 1)
									{
										iconX = leftTopX + 35.0F;
										textX = leftTopX + 40.0F + 40.0F;
									}
									else if (signalIndex / rowsPerColumn >= 1 && signalIndex / rowsPerColumn < 2)
									{
										iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 2 && signalIndex / rowsPerColumn < 3)
									{
										iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
										textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
									}
									else if (signalIndex / rowsPerColumn >= 3)
									{
										iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
										textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
									}
								}
								if (signalIndex > 0 && signalIndex % rowsPerColumn == 0)
								{
									y = columnStartY;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex % 2 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 2 == 1)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 3)
							{
								if (signalIndex % 3 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 3 == 1)
								{
									iconX = leftTopX + w / 3.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 3 == 2)
								{
									iconX = leftTopX + w / 3.0F * 2.0F + 15.0F;
									textX = leftTopX + w / 3.0F * 2.0F + 40.0F + 20.0F;
								}
							}
							else if (columns == 4)
							{
								if (signalIndex % 4 == 0)
								{
									iconX = leftTopX + 75.0F;
									textX = leftTopX + 40.0F + 80.0F;
								}
								else if (signalIndex % 4 == 1)
								{
									iconX = leftTopX + w / 4.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 2)
								{
									iconX = leftTopX + w / 2.0F * 1.0F + 15.0F;
									textX = leftTopX + w / 2.0F * 1.0F + 40.0F + 20.0F;
								}
								else if (signalIndex % 4 == 3)
								{
									iconX = leftTopX + w / 4.0F * 3.0F + 15.0F;
									textX = leftTopX + w / 4.0F * 3.0F + 40.0F + 20.0F;
								}
							}
							y = page(panel, x, y, rectangle);
							String emptyText = "";
							// Type 5 reuses the type-II icon path; types 1, 2, 3 and 4 each have
							// their own path getter.
							String propntIconPathII = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo info = new FileInfo(propntIconPathII);
							FigIcon icon = PicRobotMethod.create_FigIcon(panel, info, iconX, y);
							icon.setRecordname(new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("confirm_flags")
									.getKeyID());
							KeyID id = new KeyID(((Relaysig) signals.get(signalIndex)).getId()).deriveID("qual");
							icon.getCondition_key().put("v$status", id.getKeyID());
							String iconType = null;
							if (info != null)
							{
								iconType = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							icon.setIconType(IconTypeParser.getIconType("." + iconType));
							String name = ((Relaysig) signals.get(signalIndex)).getName();
							FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									1, AutoGenIntervalDefines_jk.getPropntFontSize()));
							String[] lines = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name)
									/ AutoGenIntervalDefines_jk.getPropntWidth())];
							for (int lineIndex = 0; lineIndex < lines.length; lineIndex++)
							{
								if (name.length() == 0)
								{
									String[] trimmed = new String[lineIndex];
									for (int copyIndex = 0; copyIndex < trimmed.length; copyIndex++)
									{
										trimmed[copyIndex] = lines[copyIndex];
									}
									lines = trimmed;
								}
								else
								{
									String line = name.substring(0, 1);
									name = name.substring(1, name.length());
									for (int stringWidth = fontMetrics.stringWidth(line); stringWidth
											< AutoGenIntervalDefines_jk.getPropntWidth() && name.length() != 0; stringWidth = fontMetrics.stringWidth(line), name = name.substring(1,
											name.length()))
									{
										line = line + name.substring(0, 1);
									}
									lines[lineIndex] = line;
								}
							}
							if (lines.length == 1)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 10.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 18.0F + fontMetrics.getHeight();
							}
							else if (lines.length == 2)
							{
								PicRobotMethod.create_Textbox(panel, textX, y + 4.0F, lines[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, y + 2.0F + fontMetrics.getHeight(), lines[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								bottomY = y + 11.0F + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							if (isPropntVertical)
							{
								y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								if (y > maxY)
								{
									maxY = y;
								}
							}
							else if (columns == 2)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 2 == 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 3)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 3 == 2)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
							else if (columns == 4)
							{
								if (signalIndex == signals.size() - 1)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
								else if (signalIndex % 4 == 3)
								{
									y += (float) AutoGenIntervalDefines_jk.getPropntHeight();
								}
							}
						}
					}
					if (isPropntVertical)
					{
						// In top-to-bottom mode the group's bottom is the tallest column,
						// replacing the last text bottom set above.
						bottomY = maxY;
					}
				}
			}
			// Carries the tallest column into the next group, so its separator and title start
			// below every column of this one.
			if (isPropntVertical && maxY > y)
			{
				y = maxY;
			}
		}
		// With isPage the lower edge is at least 800: a content bottom of 620 gives 800.
		// Otherwise, or above 800, the edge sits 10 below the content, so 905 gives 915.
		if (isPage && bottomY < 800.0F)
		{
			rectangle.setRightLowY(800.0F);
		}
		else
		{
			rectangle.setRightLowY(bottomY + 10.0F);
		}
		recoverInit();
		// The new lower edge is set before adjust and redraw, so the frame is redrawn around the
		// laid-out content.
		rectangle.adjust();
		rectangle.redraw();
	}
}
