package syrilia.tools.autogeninterval.TJ.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfig {

    public static boolean isPropntVertical = false;

    /**
     * Draws each non-empty signal group inside f as a title, then icon and text pairs in two
     * columns, then sets f's bottom to fit. Only region "LJ" lays out here; every other region is
     * handed off and the method returns.
     */
    public static void drawPropnt1type(FigRectangle f, DrawPanel draw, String guid) {
        //通过deviceID查询字牌信息
        String[] titleDesc = new String[]{"Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "无类型"};
        // Each element is a Vector: index 0 holds the group title and index 1 holds a Vector of
        // Relaysig.
        Vector v_classRelaysig = new Vector();
        v_classRelaysig = SQLAction_jk.queryOneClassRelaysigByDevId(guid);

        // Defaults to 2 when no column count is configured. The count is only passed to the
        // other-region drawers.
        int propntCol = 2;
        if (AutoGenIntervalDefines_jk.getPropntCol() != null) {
            propntCol = AutoGenIntervalDefines_jk.getPropntCol();
        }

        if (!SystemConfig.getLocalRegion().equals("LJ")) {
            if (SystemConfig.getLocalRegion().equals("FJ")) {
                drawPropnt4FJ(f, draw, guid, propntCol, v_classRelaysig);
            } else {
                drawPropnt(f, draw, guid, propntCol, v_classRelaysig);
            }
            return;
        }

        float x = f.getX();

        float y = f.getY();

        float leftTopX = f.getLeftTopX();
        float leftTopY = f.getLeftTopY();
        float rightLowY = f.getRightLowY();
        float w = f.getW();
        float h = f.getH();
        // Column geometry. For example, leftTopX 100 and w 400 give left icon 110, left text 155,
        // right icon 305 and right text 350.
        float fliconx = leftTopX + 10;
        float firstTxtx = leftTopX + 40 + 15;
        float secondIconx = leftTopX + w / 2 * 1 + 5;
        float secondTxtx = secondIconx + 40 + 5;  // 根据图标自适应
        float newY = y;
        float txtX = 0;
        float iconX = 0;
        float lastY = y;
        float maxY = y;

        SVGExchangeAttribute _fontAttribute = new SVGExchangeAttribute();
        _fontAttribute.setStokeColor(f.getOriginalColor());    //线条颜色
        _fontAttribute.setLineWidth(f.getLineWidth());//线条宽度
        _fontAttribute.setLineStyle(f.getLineStyle());//线条类型
        for (int i = 0; i < v_classRelaysig.size(); i++) {
            // Groups with no signals are skipped entirely: no divider, no title.
            if (((Vector) ((Vector) v_classRelaysig.get(i)).get(1)).size() > 0) {
                //画分割线   y-----label---分类标题----分类标题---分割线
                if (i != 0) {
                    y = y + 10;
                    PicRobot.create_Line(draw, f.getLeftTopX() + 2, y, f.getRightLowX() - 2, y, _fontAttribute);
                }
                // In vertical mode the next group starts below the taller of the two columns drawn
                // so far.
                if (isPropntVertical) {
                    if (maxY > y) {
                        y = maxY;
                    }
                }
                PicRobotMethod.create_Textbox(draw, x + 10, y + 10, ((Vector) v_classRelaysig.get(i)).get(0).toString(), AutoGenIntervalDefines_jk.getPropntCgFontName(i),
                        AutoGenIntervalDefines_jk.getPropntCgFontSize(i), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i),
                        AutoGenIntervalDefines_jk.getPropntCgIsVertical(i), 7);
                y = y + 40;

                if (SystemConfig.getLocalRegion().equals("EB"))//EB绘制字牌策略采取两列
                {
                    Vector classRelaysig = new Vector();
                    if (((Vector) ((Vector) v_classRelaysig.get(i)).get(1)).size() > 0) {
                        classRelaysig.addAll((Vector) ((Vector) v_classRelaysig.get(i)).get(1));
                    }
                    // Extra gap whenever the list holds more than one group, empty ones included.
                    if (v_classRelaysig.size() != 1) {
                        y = y + 20;
                    }
                    // a is at least 1 because the group is non-empty, so j / a cannot divide by
                    // zero. The first a items fill the left column top-down. At j == a, y returns
                    // to lastY and the rest fill the right column. For example, 5 signals give
                    // a=3: items 0 to 2 go left and items 3 to 4 go right.
                    int a = (int) Math.ceil((double) (classRelaysig.size() / 2.0));
                    lastY = y;
                    for (int j = 0; j < classRelaysig.size(); j++) {
                        if (j / a < 1) {
                            txtX = firstTxtx + 25;
                            iconX = fliconx + 25;
                        } else if (j / a >= 1) {
                            txtX = secondTxtx + 11;
                            iconX = secondIconx + 11;
                        }
                        if (j == a) {
                            y = lastY;
                        }
                        FigIcon _picFlag = null;
                        String strPicID = "";
                        String fullPathName = AutoGenIntervalDefines_jk.getPropntIconPathI();

                        FileInfo fi = new FileInfo(fullPathName);
                        _picFlag = PicRobotMethod.create_FigIcon(draw, fi, iconX, y);
                        // Binds the icon to records derived from the signal id: "confirm_flags" as
                        // its record name and "qual" as its status condition.
                        _picFlag.setRecordname(new KeyID(((Relaysig) (classRelaysig.get(j))).getId()).deriveID("confirm_flags").getKeyID());
                        KeyID _KeyID = new KeyID(((Relaysig) (classRelaysig.get(j))).getId()).deriveID("qual");
                        _picFlag.getCondition_key().put("v$status", _KeyID.getKeyID());


                        String fileFormat = null;
                        if (fi != null)
                            fileFormat = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                        _picFlag.setIconType(IconTypeParser.getIconType("." + fileFormat));

                        String newsrcStr = ((Relaysig) (classRelaysig.get(j))).getName();
                        //判断文件名长度是否超过指定得文本框宽度
                        FontMetrics fontMetrics = draw.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                        int stringWidth = fontMetrics.stringWidth(newsrcStr); //文件名称真实需要的长度
                        // Number of line slots is the text width over the box width, rounded up.
                        // For example, 230 over 100 gives 3.
                        int subStrNum = (int) Math.ceil((double) stringWidth / (double) AutoGenIntervalDefines_jk.getPropntWidth()); //切割行数
                        String[] fileName = new String[subStrNum];

                        //按文本框宽度切分名称
                        String strN = newsrcStr;
                        String tmpStr = null;
                        // Greedy split: each line takes characters until its measured width
                        // reaches getPropntWidth(), so a line can overrun by its last character.
                        // When the characters run out before every slot is filled, the array
                        // shrinks to the lines used, which also ends this loop. An empty name
                        // gives zero slots and draws no text.
                        for (int l = 0; l < fileName.length; l++) {
                            if (strN.length() == 0) {
                                //新建一个字符串数组把有值得数组元素复制到其中
                                String[] tempArray = new String[l];
                                for (int k = 0; k < tempArray.length; k++) {
                                    tempArray[k] = fileName[k];
                                }
                                //使用有值的数组代替不用到的数组
                                fileName = tempArray;
                            } else {
                                tmpStr = strN.substring(0, 1);
                                strN = strN.substring(1, strN.length());
                                int len = fontMetrics.stringWidth(tmpStr);
                                while (len < (AutoGenIntervalDefines_jk.getPropntWidth())) {
                                    if (strN.length() != 0) {
                                        tmpStr = tmpStr + strN.substring(0, 1);
                                        strN = strN.substring(1, strN.length());
                                        len = fontMetrics.stringWidth(tmpStr);
                                    } else {
                                        len = AutoGenIntervalDefines_jk.getPropntWidth();
                                    }
                                }
                                fileName[l] = tmpStr;
                            }
                        }
                        // Only one-line and two-line names get text here. newY records the bottom
                        // of that text.
                        if (fileName.length == 1) {
                            PicRobotMethod.create_Textbox(draw, txtX, y + 10, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                    AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                    AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                    AutoGenIntervalDefines_jk.getPropntFontColor());
                            newY = y + 18 + fontMetrics.getHeight();
                        } else if (fileName.length == 2) {
                            PicRobotMethod.create_Textbox(draw, txtX, y + 4, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                    AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                    AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                    AutoGenIntervalDefines_jk.getPropntFontColor());
                            PicRobotMethod.create_Textbox(draw, txtX, y + 2 + fontMetrics.getHeight(), fileName[1], AutoGenIntervalDefines_jk.getPropntFontName(),
                                    AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                    AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                    AutoGenIntervalDefines_jk.getPropntFontColor());
                            newY = y + 11 + fontMetrics.getHeight() + fontMetrics.getHeight();
                        }
                        // Each signal row is 40 tall. newY is then taken from the tallest column,
                        // not from the text.
                        y = y + 40;
                        if (y > maxY) {
                            maxY = y;
                        }
                        newY = maxY;
                    }
                } else  //默认绘制字牌策略
                {
                    Vector tempvector = new Vector();
                    if (((Vector) ((Vector) v_classRelaysig.get(i)).get(1)).size() > 0) {
                        // This label is always the first class title, styled as index 0, whichever
                        // group is being drawn.
                        PicRobotMethod.create_Textbox(draw, x + 30, y + 10, "Ⅰ类", AutoGenIntervalDefines_jk.getPropntCgFontName(0),
                                AutoGenIntervalDefines_jk.getPropntCgFontSize(0), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),
                                AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0), AutoGenIntervalDefines_jk.getPropntCgIsVertical(0),
                                AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
                        tempvector = (Vector) ((Vector) v_classRelaysig.get(i)).get(1);
                        // For "SC", signals whose names contain none of the four fault or abnormal
                        // phrases are moved to the end of the list. The list is walked backwards,
                        // so the moved ones end up in reverse order. The matching ones keep their
                        // order at the front. This reorders the group's own list inside
                        // v_classRelaysig, not a copy.
                        if (SystemConfig.getLocalRegion().equals("SC")) {
                            Vector vfault = new Vector();
                            for (int z = tempvector.size() - 1; z >= 0; z--) {
                                if (((Relaysig) tempvector.get(z)).getName().indexOf("一次设备故障") == -1 && ((Relaysig) tempvector.get(z)).getName().indexOf("一次设备异常") == -1 && ((Relaysig) tempvector.get(z)).getName().indexOf("二次设备或回路故障") == -1 && ((Relaysig) tempvector.get(z)).getName().indexOf("二次设备或回路异常") == -1) {
                                    vfault.add(tempvector.get(z));
                                    tempvector.remove(z);
                                }
                            }
                            tempvector.addAll(vfault);
                        }
                        // Same rule as above: a is at least 1 because the list was checked
                        // non-empty and the "SC" reordering keeps its size.
                        int a = (int) Math.ceil((double) (tempvector.size() / 2.0));
                        lastY = y;
                        for (int j = 0; j < tempvector.size(); j++) {
                            // Vertical mode splits top-down like the "EB" layout, with the left
                            // column shifted a further 50 right.
                            if (isPropntVertical) {
                                if (j / a < 1) {
                                    txtX = firstTxtx + 25 + 50;
                                    iconX = fliconx + 25 + 50;
                                } else if (j / a >= 1) {
                                    txtX = secondTxtx + 11;
                                    iconX = secondIconx + 11;
                                }
                                if (j == a) {
                                    y = lastY;
                                }
                            } else {
                                // Horizontal mode alternates columns: even j goes left and odd j
                                // goes right, so rows fill left to right.
                                if (j % 2 == 0) {
                                    txtX = firstTxtx + 25 + 50;
                                    iconX = fliconx + 25 + 50;
                                } else if (j % 2 == 1) {
                                    txtX = secondTxtx + 11;
                                    iconX = secondIconx + 11;
                                }
                            }
                            FigIcon _picFlag = null;
                            String strPicID = "";
                            String fullPathName = AutoGenIntervalDefines_jk.getPropntIconPathI();

                            FileInfo fi = new FileInfo(fullPathName);
                            _picFlag = PicRobotMethod.create_FigIcon(draw, fi, iconX, y);
                            _picFlag.setRecordname(new KeyID(((Relaysig) (tempvector.get(j))).getId()).deriveID("confirm_flags").getKeyID());
                            KeyID _KeyID = new KeyID(((Relaysig) (tempvector.get(j))).getId()).deriveID("qual");
                            _picFlag.getCondition_key().put("v$status", _KeyID.getKeyID());

                            String fileFormat = null;
                            if (fi != null)
                                fileFormat = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                            _picFlag.setIconType(IconTypeParser.getIconType("." + fileFormat));

                            String newsrcStr = ((Relaysig) (tempvector.get(j))).getName();
                            //判断文件名长度是否超过指定得文本框宽度
                            FontMetrics fontMetrics = draw.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                            int stringWidth = fontMetrics.stringWidth(newsrcStr); //文件名称真实需要的长度
                            int subStrNum = (int) Math.ceil((double) stringWidth / (double) AutoGenIntervalDefines_jk.getPropntWidth()); //切割行数
                            String[] fileName = new String[subStrNum];

                            //按文本框宽度切分名称
                            String strN = newsrcStr;
                            String tmpStr = null;
                            for (int l = 0; l < fileName.length; l++) {
                                if (strN.length() == 0) {
                                    //新建一个字符串数组把有值得数组元素复制到其中
                                    String[] tempArray = new String[l];
                                    for (int k = 0; k < tempArray.length; k++) {
                                        tempArray[k] = fileName[k];
                                    }
                                    //使用有值的数组代替不用到的数组
                                    fileName = tempArray;
                                } else {
                                    tmpStr = strN.substring(0, 1);
                                    strN = strN.substring(1, strN.length());
                                    int len = fontMetrics.stringWidth(tmpStr);
                                    while (len < (AutoGenIntervalDefines_jk.getPropntWidth())) {
                                        if (strN.length() != 0) {
                                            tmpStr = tmpStr + strN.substring(0, 1);
                                            strN = strN.substring(1, strN.length());
                                            len = fontMetrics.stringWidth(tmpStr);
                                        } else {
                                            len = AutoGenIntervalDefines_jk.getPropntWidth();
                                        }
                                    }
                                    fileName[l] = tmpStr;
                                }
                            }
                            if (fileName.length == 1) {
                                PicRobotMethod.create_Textbox(draw, txtX, y + 10, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                        AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                        AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                        AutoGenIntervalDefines_jk.getPropntFontColor());
                                newY = y + 18 + fontMetrics.getHeight();
                            } else if (fileName.length == 2) {
                                PicRobotMethod.create_Textbox(draw, txtX, y + 4, fileName[0], AutoGenIntervalDefines_jk.getPropntFontName(),
                                        AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                        AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                        AutoGenIntervalDefines_jk.getPropntFontColor());
                                PicRobotMethod.create_Textbox(draw, txtX, y + 2 + fontMetrics.getHeight(), fileName[1], AutoGenIntervalDefines_jk.getPropntFontName(),
                                        AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(),
                                        AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(),
                                        AutoGenIntervalDefines_jk.getPropntFontColor());
                                newY = y + 11 + fontMetrics.getHeight() + fontMetrics.getHeight();
                            }
                            if (isPropntVertical) {
                                y = y + 40;
                                if (y > maxY) {
                                    maxY = y;
                                }
                            } else {
                                // Horizontal mode moves down 40 after each right-column item,
                                // which completes a row. The last item moves down 30 instead. For
                                // example, with 3 items: j=0 stays, j=1 adds 40, j=2 adds 30.
                                if (j == tempvector.size() - 1) {
                                    y = y + 30;
                                } else {
                                    if (j % 2 == 1) {
                                        y = y + 40;
                                    }
                                }
                            }
                        }
                    }
                    // In vertical mode the bottom is the tallest column. Otherwise newY stays at
                    // the bottom of the last drawn text.
                    if (isPropntVertical) {
                        newY = maxY;
                    }
                }
            }
            if (isPropntVertical) {
                if (maxY > y) {
                    y = maxY;
                }
            }
        }
        // With no drawn group, newY is still the starting y, so the box ends 10 below its top.
        f.setRightLowY(newY + 10);
        f.adjust();
        f.redraw();
    }

    /**
     * One row per tap record: a phase label and a live "*" value bound to the record's "tap" key.
     * A null f draws nothing.
     */
    public static void drawTap(FigRectangle f, DrawPanel draw, String guid, String volLevel) {
        if (f == null)
            return;
        float x = f.getX();
        float y = f.getY();

        // Value column starts 15 past the horizontal middle of the box.
        float textX = x + (f.getRightLowX() - x) / 2 + 15;

        Vector tapVec = SQLAction_jk.getTapInfo(guid);
        //对档位信息进行排序处理
        Collections.sort(tapVec, new Comparator<Vector>() {
            public int compare(Vector v1, Vector v2) {
                return (v1.get(0).toString()).compareTo(v2.get(0).toString());
            }

        });
        float startY = y + 10;
        for (int i = 0; i < tapVec.size(); i++) {
            // Rows are 40 apart, starting 10 below the top.
            y = startY + i * 40;
            //绘制面板
            String tapType = "";
            Vector tapvc = (Vector) tapVec.get(i);
            // Each comparison calls getWindTypeValue, which does a database read, so one row can
            // take up to three reads. A type matching none of the three gets an empty label but
            // still gets its value box.
            if (tapvc.get(1).toString().equals(getWindTypeValue("HIGH_WINDING"))) {
                tapType = "A相档位";
            } else if (tapvc.get(1).toString().equals(getWindTypeValue("MID_WINDING"))) {
                tapType = "B相档位";
            } else if (tapvc.get(1).toString().equals(getWindTypeValue("LOW_WINDING"))) {
                tapType = "C相档位";
            }

            PicRobotMethod.create_Textbox(draw, x + 10, y, tapType, AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                    AutoGenIntervalDefines_jk.getEquipFontColor());

            PicRobotMethod.create_DTextbox(draw, textX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical())
                    .setRecordname(new KeyID(tapvc.get(0).toString()).deriveID("tap").getKeyID());

        }

        // The bottom sits 40 below the last row. With no taps, y is still the top, so the box
        // becomes 40 tall.
        f.setRightLowY(y + 40);
        f.adjust();
        f.redraw();
    }

    /**
     * Draws only taps whose winding type matches the HIGH_WINDING value, each labelled "档位". Rows
     * are sorted by id as text.
     */
    public static void drawTap4QH(FigRectangle f, DrawPanel draw, String guid, String volLevel) {
        if (f == null)
            return;
        float x = f.getX();
        float y = f.getY();

        float textX = x + (f.getRightLowX() - x) / 2 + 15;

        Vector tapVec = SQLAction_jk.getTapInfo(guid);
        //对档位信息进行排序处理
        Collections.sort(tapVec, new Comparator<Vector>() {
            public int compare(Vector v1, Vector v2) {
                return (v1.get(0).toString()).compareTo(v2.get(0).toString());
            }

        });
        float startY = y + 10;
        for (int i = 0; i < tapVec.size(); i++) {
            y = startY + 40;
            //绘制面板
            String tapType = "";
            Vector tapvc = (Vector) tapVec.get(i);
            if (tapvc.get(1).toString().equals(getWindTypeValue("HIGH_WINDING"))) {
                PicRobotMethod.create_Textbox(draw, x + 10, y, "档位", AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobotMethod.create_DTextbox(draw, textX, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical())
                        .setRecordname(new KeyID(tapvc.get(0).toString()).deriveID("tap").getKeyID());
            }
        }

        // With no matching taps, y is still the top and the box becomes 40 tall.
        f.setRightLowY(y + 40);
        f.adjust();
        f.redraw();
    }

    /**
     * Reads actual_value from sys_menu_info where menu_micro_name equals name. Returns "" when no
     * row comes back or the read throws; the exception is only printed.
     */
    private static String getWindTypeValue(String name) {
        String rtn = "";
        String sites = "local,realtime,scada,null";
        Vector columns = new Vector();
        columns.add("actual_value");
        String tablename = "sys_menu_info";
        String border = "menu_micro_name";
        String condition = name;
        Vector value = new Vector();
        try {
            value = DataClient.RTDBRead(sites, tablename, columns, border, condition);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        if (value.size() > 0) {
            // Takes the first column of the first row.
            DataUnit du = (DataUnit) ((Vector) value.get(0)).get(0);
            rtn = du.toString();
        }
        return rtn;
    }

}
