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

/**
 * Static settings and drawing routine for the signal legend inside a frame rectangle. The public
 * static fields are shared by every call and every caller.
 */
public class IntervalConfig {

	/**
	 * True for column-by-column layout, where y goes back to the group top for each column. False
	 * for row-by-row layout.
	 */
	public static boolean isPropntVertical;

	/**
	 * Vertical gap added before each group after the first within a class, outside the "EB"
	 * region.
	 */
	public static int propnTypeDistance;

	/**
	 * When set, a frame whose content ends above 800 is still extended down to 800.
	 */
	public static boolean isPage;

	/**
	 * Draws every signal in type inside rect, grouped by class and then by group (indexes 1 to 5),
	 * then resets rect's bottom edge to fit the result. PropntStyle is the number of columns, 2 to
	 * 4. The layout is chosen by the static flags and by SystemConfig.getLocalRegion(), and all of
	 * these must be set before the call. In the "SC" region the lists inside type are reordered in
	 * place.
	 */
	public static void drawPropnt( FigRectangle rect, DrawPanel panel,
			String iconType, int PropntStyle, Vector type ) {
		String[] fontName = {
				"\u2160\u7c7b",
				"\u2161\u7c7b",
				"\u2162\u7c7b",
				"\u2163\u7c7b",
				"\u2164",
				"\u65e0\u7c7b\u578b" };
		float typeX = rect.getX();
		float y = rect.getY();
		float leftTopX = rect.getLeftTopX();
		rect.getLeftTopY();
		rect.getRightLowY();
		float w = rect.getW();
		rect.getH();
		// x of the current icon and of its label
		float iconX = 0;
		float textX = 0;
		// Starts at the frame's top, so if nothing is drawn the frame ends at its top + 10, or at
		// 800 when isPage is set.
		float bottomY = y;
		// Lowest y reached by any column. Used to start the next group or class below the tallest
		// column.
		float maxYRight = y;
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor( rect.getOriginalColor() );
		attr.setLineWidth( rect.getLineWidth() );
		attr.setLineStyle( rect.getLineStyle() );
		for ( int k = 0; k < type.size(); k++ ) {
			// Each entry of type must be a Vector with at least six elements, with Relaysig lists
			// at indexes 1 to 5; index 0 is not read here. A class whose five lists are all empty
			// is skipped entirely: no separator and no change to y.
			if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 5 ) ).size() > 0 ) {
				// A separator line is drawn only between classes (k != 0) and only outside the
				// "EB" region. It sits 10 below the current y and is inset 2 from each side of
				// rect.
				if ( !SystemConfig.getLocalRegion().equals( "EB" ) && k != 0 ) {
					y += 10;
					PicRobot.create_Line( panel,
							rect.getLeftTopX() + 2, y,
							rect.getRightLowX() - 2, y, attr );
				}
				// In column layout y can be above the bottom of an earlier, taller column, so the
				// class starts below maxYRight.
				if ( isPropntVertical ) {
					if ( maxYRight > y ) {
						y = maxYRight;
					}
				}
				// The "EB" region draws no group headers. Groups 1 to 4 are merged into one list,
				// in that order, and always laid out column by column.
				if ( SystemConfig.getLocalRegion().equals( "EB" ) ) {
					y += 15;
					Vector vector2 = new Vector();
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) );
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) );
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) );
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) );
					}
					// type.size() counts empty classes too, so the extra 20 is added whenever more
					// than one class is passed in.
					if ( type.size() != 1 ) {
						y += 20;
					}
					// Items per column when the group is laid out column by column. Example: 7
					// items with PropntStyle 3 gives v = 3, so indices 0-2 go to column 0, 3-5 to
					// column 1 and 6 to column 2. An empty list gives v = 0, but the loop below
					// then never runs, so i / v is never evaluated.
					int v = ( int ) Math.ceil( ( double ) vector2.size()
							/ ( double ) PropntStyle );
					// Top edge of this group's columns. Line 129 returns y here at each new
					// column.
					float ay = y;
					for ( int i = 0; i < vector2.size(); i++ ) {
						if ( PropntStyle == 2 ) {
							if ( i / v < 1 ) {
								iconX = leftTopX + 35;
								textX = leftTopX + 40 + 40;
							} else if ( i / v >= 1 ) {
								iconX = ( leftTopX + w / 2 * 1 ) + 15;
								textX = leftTopX + w / 2 * 1 + 40 + 20;
							}
						} else if ( PropntStyle == 3 ) {
							if ( i / v < 1 ) {
								iconX = leftTopX + 35;
								textX = leftTopX + 40 + 40;
							} else if ( i / v >= 1 && i / v < 2 ) {
								iconX = ( leftTopX + w / 3 * 1 ) + 15;
								textX = leftTopX + w / 3 * 1 + 40 + 20;
							} else if ( i / v >= 2 && i / v < 3 ) {
								iconX = ( leftTopX + w / 3 * 2 ) + 15;
								textX = leftTopX + w / 3 * 2 + 40 + 20;
							}
						} else if ( PropntStyle == 4 ) {
							if ( i / v < 1 ) {
								iconX = leftTopX + 35;
								textX = leftTopX + 40 + 40;
							} else if ( i / v >= 1 && i / v < 2 ) {
								iconX = ( leftTopX + w / 4 * 1 ) + 15;
								textX = leftTopX + w / 4 * 1 + 40 + 20;
							} else if ( i / v >= 2 && i / v < 3 ) {
								iconX = ( leftTopX + w / 2 * 1 ) + 15;
								textX = leftTopX + w / 2 * 1 + 40 + 20;
							} else if ( i / v >= 3 ) {
								iconX = ( leftTopX + w / 4 * 3 ) + 15;
								textX = leftTopX + w / 4 * 3 + 40 + 20;
							}
						}
						// Each new column starts back at the group's top edge. This check runs
						// after x is chosen, so the first item of a column lands at ay.
						if ( i > 0 && i % v == 0 ) {
							y = ay;
						}
						String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathI();
						FileInfo drawFile = new FileInfo( iconFileName );
						FigIcon icon = PicRobotMethod.create_FigIcon(panel,
								drawFile, iconX, y );
						// The icon's record name and its "v$status" condition are both derived
						// from the signal's id, with the "confirm_flags" and "qual" suffixes.
						icon.setRecordname( new KeyID(
								( ( Relaysig ) vector2.get( i ) ).getId() )
								.deriveID( "confirm_flags" ).getKeyID() );
						KeyID key = new KeyID( ( ( Relaysig ) vector2.get( i ) )
								.getId() ).deriveID( "qual" );
						icon.getCondition_key()
								.put( "v$status", key.getKeyID() );
						String iconTypeName = null;
						if ( drawFile != null ) {
							iconTypeName = GConvertFromStr
									.convertIconTypeFileName( drawFile
											.getFileName() );
						}
						icon.setIconType( IconTypeParser.getIconType( "."
								+ iconTypeName ) );
						String propntName = ( ( Relaysig ) vector2.get( i ) )
								.getName();
						// Widths are measured with a bold font of the configured name and size,
						// whatever getPropntIsBOLD() returns.
						FontMetrics fm = panel.getFontMetrics( new Font(
								AutoGenIntervalDefines_jk.getPropntFontName(),
								Font.BOLD, AutoGenIntervalDefines_jk
										.getPropntFontSize() ) );
						// Estimated row count for the label. Example: a name 250 wide with
						// getPropntWidth() 100 gives 3. An empty name gives 0 rows, so no text is
						// drawn and bottomY is left as it was.
						int lineNumberPropnt = ( int ) Math
								.ceil( ( double ) fm.stringWidth( propntName )
										/ ( double ) AutoGenIntervalDefines_jk
												.getPropntWidth() );
						// split the name into rows no wider than the configured width
						String[] PropntNameRows_1 = new String[lineNumberPropnt];
						for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
							// Every row but the last reaches the limit, so the split normally
							// finishes within the estimated count. When the name runs out early,
							// the array is cut to the l rows already filled and the loop ends, so
							// no null row is drawn.
							if ( propntName.length() == 0 ) {
								String[] arrayLabel1 = new String[l];
								for ( int a = 0; a < arrayLabel1.length; a++ ) {
									arrayLabel1[a] = PropntNameRows_1[a];
								}
								PropntNameRows_1 = arrayLabel1;
							} else {
								// Greedy split: characters are added until the measured width
								// reaches the limit. The character that crosses the limit stays on
								// the row, so a row may be one character wider than
								// getPropntWidth().
								String str = propntName.substring( 0, 1 );
								propntName = propntName.substring( 1,
										propntName.length() );
								int width = fm.stringWidth( str );
								while (
								width < AutoGenIntervalDefines_jk
										.getPropntWidth()
										&& propntName.length() != 0 ) {
									str = str + propntName.substring( 0, 1 );
									width = fm.stringWidth( str );
									propntName = propntName.substring( 1,
											propntName.length() );
								}
								PropntNameRows_1[l] = str;
							}
						}
						// Only labels that end up with one or two rows are drawn. A single row is
						// offset 10 down from the icon's y. Two rows start at y + 4 and y + 2 +
						// font height.
						if ( PropntNameRows_1.length == 1 ) {
							PicRobotMethod.create_Textbox(panel,
									textX, y + 10,
									PropntNameRows_1[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor() );
						} else if ( PropntNameRows_1.length == 2 ) {
							PicRobotMethod.create_Textbox(panel,
									textX, y + 4,
									PropntNameRows_1[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor() );
							PicRobotMethod.create_Textbox(panel,
									textX, y + 2 + fm.getHeight(),
									PropntNameRows_1[1],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor() );
						}
						// In this path every item advances 40 whatever the layout flag, and
						// bottomY follows the lowest point reached so far.
						y = y + 40;
						if ( y > maxYRight ) {
							maxYRight = y;
						}
						bottomY = maxYRight;
					}
				} else {
					// The 40 is added before group 1 even when group 1 is empty, so groups 2 to 5
					// then start 40 plus propnTypeDistance below.
					y += 40;
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) ).size() > 0 ) {
						// Group headers sit at typeX + 30. Group n uses header style index n - 1
						// (0 to 4).
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, "\u2160\u7c7b",
								AutoGenIntervalDefines_jk.getPropntCgFontName( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 0 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 1 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							// move the signals that are not device faults or anomalies to the end
							Vector vectorTemp = new Vector();
							// Walks from the end so that removing index d never shifts an entry
							// not yet visited. Entries whose names contain none of the four
							// fragments are collected in reverse order and appended, and the
							// caller's own Vector is changed in place. Example: n0..n3 with only
							// n1 and n3 matching none gives n0, n2, n3, n1.
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								// Column layout: i / v picks the column, and columns start at
								// fractions of w. Example: leftTopX 100, w 400 and PropntStyle 4
								// give icon x 135, 215, 315, 415 and text x 180, 260, 360, 460. A
								// PropntStyle other than 2, 3 or 4 leaves iconX and textX at their
								// previous values, initially 0.
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								// Row-by-row layout: i % PropntStyle picks the column. The first
								// column is inset further here (+75 and +120) than in the column
								// layout (+35 and +80).
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							// y is replaced by the value page(...) returns before each icon is
							// placed, so the icon, its label and bottomY are all placed relative
							// to the returned y.
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathI();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								// Bottom of this item's label. With font height 16 it is y + 34
								// for one row, and y + 43 for two rows (line 421). In column
								// layout this only reflects the last item drawn, which is why line
								// 1390 replaces it with maxYRight.
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							// Column layout: every item moves down 40, and maxYRight keeps the
							// tallest column for lines 455 and 1390.
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								// Row-by-row layout moves down 40 only after the last column of a
								// row or after the last item, so a partly filled row still gets
								// its height. Example: 5 items with PropntStyle 2 advance after i
								// = 1, 3 and 4, which is three rows or 120 in total.
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) ).size() > 0 ) {
						// Groups 2 to 5 are separated from the previous group by
						// propnTypeDistance. In column layout they also start no higher than the
						// tallest earlier column.
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2161\u7c7b";
						y = page( panel, typeX, y, rect );
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 1 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 2 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							// Icon files by group: 1 uses getPropntIconPathI(), 2 uses
							// getPropntIconPathII(), 3 uses getPropntIconPathIII(), 4 uses
							// getPropntIconPath4(), and 5 uses getPropntIconPathII() again.
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) ).size() > 0 ) {
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2162\u7c7b";
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 2 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 3 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathIII();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) ).size() > 0 ) {
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2163\u7c7b";
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 3 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 4 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPath4();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 5 ) ).size() > 0 ) {
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2164\u7c7b";
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 4 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 5 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					// In column layout the columns end at different heights, so the group's bottom
					// is the tallest column, not the last item drawn.
					if ( isPropntVertical ) {
						bottomY = maxYRight;
					}
				}
			}
			// Before the next class's separator, y is aligned to the tallest column of this class
			// so the separator does not cut through a column.
			if ( isPropntVertical ) {
				if ( maxYRight > y ) {
					y = maxYRight;
				}
			}
		}
		// With isPage set, a frame whose content ends above 800 is stretched to 800. Otherwise the
		// frame ends 10 below the content. Example: bottomY 620 gives 800 when isPage is set, and
		// bottomY 900 gives 910.
		if ( isPage && bottomY < 800 ) {
			rect.setRightLowY( 800 );
		} else {
			rect.setRightLowY( bottomY + 10 );
		}
		// Runs only after the last textbox is placed and the bottom edge is set, just before rect
		// is adjusted and redrawn.
		recoverInit();
		rect.adjust();
		rect.redraw();
	}
}
