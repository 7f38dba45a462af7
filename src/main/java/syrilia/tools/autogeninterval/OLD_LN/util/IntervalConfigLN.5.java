package syrilia.tools.autogeninterval.OLD_LN.util;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import syrilia.tools.autogeninterval.LN.bean.TxztBean;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Static helpers that draw measurement tables and communication-status rows onto a DrawPanel.
 */
public class IntervalConfigLN {
    private static Map<String, String> map = new HashMap<>();

    /**
     * Only the type matters: drawTranMeasureTableData tests for it with instanceof to pick the
     * label-plus-value cell layout. The overrides just delegate.
     */
    static class TranBodyMeasureTableBean extends MeasureTableBean {
        private String text;

        public TranBodyMeasureTableBean() {
        }

        public String getKeyid() {
            return super.getKeyid();
        }

        public void setKeyid(String keyid) {
            super.setKeyid(keyid);
        }

        public LNIntervalCfgBean getMeasureBean() {
            return super.getMeasureBean();
        }

        public void setMeasureBean(LNIntervalCfgBean measureBean) {
            super.setMeasureBean(measureBean);
        }

        public String getText() {
            return this.text;
        }

        public void setText(String t) {
            this.text = t;
        }
    }

    /**
     * A new bean has a non-null keyid and an attribute name of two spaces, which is drawn as the
     * cell text.
     */
    static class MeasureTableBean {
        private String keyid = "";
        private LNIntervalCfgBean measureBean = new LNIntervalCfgBean();

        public MeasureTableBean() {
            this.measureBean.setAttrName("  ");
        }

        public String getKeyid() {
            return this.keyid;
        }

        public void setKeyid(String keyid) {
            this.keyid = keyid;
        }

        public LNIntervalCfgBean getMeasureBean() {
            return this.measureBean;
        }

        public void setMeasureBean(LNIntervalCfgBean measureBean) {
            this.measureBean = measureBean;
        }
    }

    private static void drawTranMeasureTableData(DrawPanel view, FigRectangle figRectangle, Vector<Vector<MeasureTableBean>> tableVector, int rows) {
        // Each element of tableVector is one row of cells. Element 0 is the header, and the first
        // cell of every row is its label.
        int colmn = tableVector.size();
        int rows0 = tableVector.get(0).size();
        float rowHeight0 = 50.0F;
        float colmnWidth0 = 100.0F;
        // Row 0 is 50 high and column 0 is 100 wide, and the rest of the rectangle is shared out.
        // For example, 500 x 250 with rows0 = 5 and rows = 4 gives columns of (500-100)/4 = 100
        // and rows of (250-50)/4 = 50. rows0 must be at least 2 and rows at least 1, or the float
        // division yields non-finite sizes.
        float colmnWidth = (figRectangle.getW() - colmnWidth0) / (float) (rows0 - 1);
        float rowHeight = (figRectangle.getH() - rowHeight0) / (float) rows;
        float width = figRectangle.getW();
        float height = figRectangle.getH();
        float x = figRectangle.getLeftTopX();
        float y = figRectangle.getLeftTopY();
        float xT = x;
        float yT = y;
        SVGExchangeAttribute lineNormal = new SVGExchangeAttribute();
        lineNormal.setStokeColor(new Color(0, 255, 255));
        lineNormal.setLineWidth(1.0F);
        lineNormal.setLineStyle(1);

        int i;
        for (i = 0; i <= colmn; ++i) {
            PicRobot.create_Line(view, x, yT, x + width, yT, lineNormal);
            if (i == 0) {
                yT += rowHeight0;
            } else {
                yT += rowHeight;
            }
        }

        // Moves the bottom edge to the last horizontal line drawn. For example, y = 0 with 5 row
        // vectors and rows of 50 draws lines at 0 to 250, yT ends at 300, and the bottom becomes
        // 250.
        figRectangle.setRightLowY(yT - rowHeight);
        figRectangle.adjust();
        figRectangle.redraw();
        yT = y;

        // height was read before the resize above, so the vertical lines span the rectangle's
        // earlier height.
        for (i = 0; i <= rows0; ++i) {
            PicRobot.create_Line(view, xT, y, xT, y + height, lineNormal);
            if (i == 0) {
                xT += colmnWidth0;
            } else {
                xT += colmnWidth;
            }
        }

        float rowX = x;
        float rowY = y;
        float columnH = rowHeight0;

        FontMetrics fontMetrics;
        String name;
        MeasureTableBean measureTableBean;
        LNIntervalCfgBean measureBean;
        float sx;
        for (i = 0; i < tableVector.get(0).size(); ++i) {
            sx = y;
            name = "  ";
            measureTableBean = tableVector.get(0).get(i);
            measureBean = new LNIntervalCfgBean();
            // A cell without a bean is drawn with the default bean's font and two-space text. A
            // non-numeric font size makes Integer.parseInt throw.
            if (measureTableBean.getMeasureBean() != null) {
                name = measureTableBean.getMeasureBean().getAttrName();
                measureBean = measureTableBean.getMeasureBean();
            }

            // Centers text vertically in the header row. A font size of 20 gives dy = 30, so the
            // text top sits 15 below the row top.
            float dy = rowHeight0 - (float) Integer.parseInt(measureBean.getFontSize());
            fontMetrics = view.getFontMetrics(new Font(measureBean.getFontName(), 0, Integer.parseInt(measureBean.getFontSize())));
            if (i == 0) {
                PicRobotMethod.create_Textbox(view, x + (colmnWidth0 - (float) SwingUtilities.computeStringWidth(fontMetrics, name)) / 2.0F, sx + dy / 2.0F, name, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
            } else {
                PicRobotMethod.create_Textbox(view, x + colmnWidth0 + (float) (i - 1) * colmnWidth + (colmnWidth - (float) SwingUtilities.computeStringWidth(fontMetrics, name)) / 2.0F, sx + dy / 2.0F, name, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
            }
        }

        sx = x;
        float sy = y + rowHeight0;
        float deltaY = rowHeight;

        for (i = 1; i < tableVector.size(); ++i) {
            rowX = x;
            Vector<MeasureTableBean> rowVector = tableVector.get(i);
            name = "  ";
            measureTableBean = rowVector.get(0);
            measureBean = new LNIntervalCfgBean();
            if (measureTableBean.getMeasureBean() != null) {
                name = measureTableBean.getMeasureBean().getAttrName();
                measureBean = measureTableBean.getMeasureBean();
            }

            float dy = rowHeight - (float) Integer.parseInt(measureBean.getFontSize());
            fontMetrics = view.getFontMetrics(new Font(measureBean.getFontName(), 0, Integer.parseInt(measureBean.getFontSize())));
            FigTextbox textBox = PicRobotMethod.create_Textbox(view, rowX + (colmnWidth0 - (float) SwingUtilities.computeStringWidth(fontMetrics, name)) / 2.0F, sy + rowHeight * (float) (i - 1) + dy / 2.0F, name, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
            textBox.setOriginalColor(measureBean.getFontColor());
            rowX += colmnWidth0;

            // The width of "**" is always measured with the row label's font, even when the cell's
            // font differs.
            for (int j = 1; j < rowVector.size(); ++j) {
                measureTableBean = rowVector.get(j);
                FigDTextbox fig;
                String keyid;
                LNIntervalCfgBean cellBean;
                // Cells of this subclass get a label 20 in from the column's left edge and a value
                // box about 30 in from its right edge. Other cells get a single centered value
                // box. That box takes its style and colors from the row label's bean and only its
                // font name and size from the cell.
                if (measureTableBean instanceof TranBodyMeasureTableBean) {
                    keyid = measureTableBean.getKeyid();
                    cellBean = measureTableBean.getMeasureBean();
                    // A null keyid leaves the cell empty. A default bean's keyid is non-null, so
                    // it still gets a value box.
                    if (keyid != null) {
                        FigTextbox label = PicRobotMethod.create_Textbox(view, rowX + (float) (j - 1) * colmnWidth + 20.0F, sy + rowHeight * (float) (i - 1) + dy / 2.0F, cellBean.getAttrName(), cellBean.getFontName(), Integer.parseInt(cellBean.getFontSize()), cellBean.isFontBold(), cellBean.isFontItalic(), cellBean.isFontVertical(), 7);
                        label.setOriginalColor(measureBean.getFontColor());
                        fig = PicRobotMethod.create_DTextbox(view, rowX + (float) (j - 1) * colmnWidth + colmnWidth - 30.0F - (float) (SwingUtilities.computeStringWidth(fontMetrics, "**") / 2), sy + rowHeight * (float) (i - 1) + dy / 2.0F, "**", cellBean.getFontName(), Integer.parseInt(cellBean.getFontSize()), cellBean.isFontBold(), cellBean.isFontItalic(), cellBean.isFontVertical());
                        fig.setOriginalColor(cellBean.getFontColor());
                        fig.setStatusColor(cellBean.getFontColor());
                        // Stroke and fill indices both come from the same font color.
                        fig.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(cellBean.getFontColor()));
                        fig.setBlinkUpColor(cellBean.getFontColor());
                        fig.setBlinkDownColor(cellBean.getFontColor());
                        fig.setStatusFillColor(cellBean.getFontColor());
                        fig.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(cellBean.getFontColor()));
                        fig.setAlignStyle(32);
                        // The record name ties the value box to keyid.
                        fig.setRecordname(keyid);
                        fig.setDotLength(2);
                    }
                } else {
                    keyid = measureTableBean.getKeyid();
                    cellBean = measureTableBean.getMeasureBean();
                    if (keyid != null) {
                        fig = PicRobotMethod.create_DTextbox(view, rowX + (float) (j - 1) * colmnWidth + (colmnWidth - (float) SwingUtilities.computeStringWidth(fontMetrics, "**")) / 2.0F, sy + rowHeight * (float) (i - 1) + dy / 2.0F, "**", cellBean.getFontName(), Integer.parseInt(cellBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical());
                        fig.setOriginalColor(measureBean.getFontColor());
                        fig.setStatusColor(measureBean.getFontColor());
                        fig.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
                        fig.setBlinkUpColor(measureBean.getFontColor());
                        fig.setBlinkDownColor(measureBean.getFontColor());
                        fig.setStatusFillColor(measureBean.getFontColor());
                        fig.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
                        fig.setAlignStyle(32);
                        fig.setRecordname(keyid);
                        fig.setDotLength(2);
                    }
                }
            }
        }

    }

    /**
     * Fills the list with two references to one bean, so a change to either entry shows in both.
     */
    private static void initTXZT(Vector<TxztBean> txztBeans) {
        txztBeans.clear();
        TxztBean txztBean = new TxztBean();
        txztBean.setId("122160141620478175");
        txztBean.setName("通讯状态测试");

        for (int i = 0; i < 2; ++i) {
            txztBeans.add(txztBean);
        }

    }

    /**
     * Does nothing when relayRect is null or the query returns no groups. Beans from all groups
     * are merged, and HashMap iteration leaves their relative order unspecified.
     */
    public static void drawTXZT(FigRectangle relayRect, DrawPanel view, HashMap<String, ArrayList<Fig>> breakerMap, String devId) {
        if (relayRect != null) {
            HashMap<String, Vector<TxztBean>> txztBeanMap = new HashMap();
            txztBeanMap = queryTXZTRelaysigByDevId(devId);
            if (!txztBeanMap.isEmpty()) {
                Vector<TxztBean> txztBeans = new Vector<>();
                Iterator keyIterator = txztBeanMap.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    Vector<TxztBean> tmpTxztBeans = txztBeanMap.get(key);
                    if (tmpTxztBeans != null && !tmpTxztBeans.isEmpty()) {
                        txztBeans.addAll(tmpTxztBeans);
                    }
                }

                float lefttopX = relayRect.getX();
                float lefttopY = relayRect.getY();
                ArrayList<Fig> allfigs = view.getManager().getAllFigs();

                // start below the "communication status" caption if there is one
                for (int j = 0; j < allfigs.size(); ++j) {
                    if (allfigs.get(j) instanceof FigTextbox) {
                        FigTextbox fig = (FigTextbox) allfigs.get(j);
                        if ("通讯状态".equals(fig.getTextString())) {
                            lefttopY = fig.getRightLowY();
                            break;
                        }
                    }
                }

                // The row starts 10 inside the rectangle's left edge and 15 below the caption, or
                // below the rectangle top when there is no caption.
                lefttopX = relayRect.getLeftTopX() + 10.0F;
                lefttopY = lefttopY + 15.0F;
                Vector<TxztBean> txztBeansread = new Vector<>();
                // breakerMap must hold both "CBreaker" and "Other". Every "CBreaker" entry must be
                // a FigIcon, since the cast sits outside the try.
                ArrayList<Fig> breakerList = (ArrayList) breakerMap.get("CBreaker");

                String s;
                for (int i = 0; i < breakerList.size(); ++i) {
                    FigIcon figicon = (FigIcon) breakerList.get(i);

                    try {
                        // A bean is kept for each figure whose derived key equals its getOo_dev,
                        // so one bean can be added more than once. Any exception skips only that
                        // figure.
                        s = new KeyID(figicon.getRecordname()).deriveID(null).getKeyID();

                        for (int j = 0; j < txztBeans.size(); ++j) {
                            if (txztBeans.get(j).getOo_dev().equals(s)) {
                                txztBeansread.add(txztBeans.get(j));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                breakerList = (ArrayList) breakerMap.get("Other");

                for (int i = 0; i < breakerList.size(); ++i) {
                    Fig otherfig = (Fig) breakerList.get(i);

                    try {
                        if (otherfig instanceof FigIcon) {
                            FigIcon figicon = (FigIcon) otherfig;
                            // Only a two-entry result is used, and its second entry is the device
                            // key. A null type name throws and is caught for this figure alone.
                            if (figicon.getIconType().getType_name().indexOf("变压器") != -1) {
                                ArrayList list = getTransformerInfo(otherfig, devId);
                                if (list.size() == 2) {
                                    String dev = (String) list.get(1);

                                    for (int j = 0; j < txztBeans.size(); ++j) {
                                        if (txztBeans.get(j).getOo_dev().equals(dev)) {
                                            txztBeansread.add(txztBeans.get(j));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (otherfig instanceof FigCircuitryEnd) {
                                FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) otherfig;
                                s = new KeyID(circuitryEnd.getRecordname()).deriveID(null).getKeyID();

                                for (int j = 0; j < txztBeans.size(); ++j) {
                                    if (txztBeans.get(j).getOo_dev().equals(s)) {
                                        txztBeansread.add(txztBeans.get(j));
                                    }
                                }
                            } else if (otherfig instanceof FigCircuitry) {
                                FigCircuitry circuitry = (FigCircuitry) otherfig;
                                // Circuitry is keyed through SQLAction_jk against devId, unlike
                                // circuitry ends, which derive their key from their own record
                                // name.
                                s = SQLAction_jk.getStSelfKey(circuitry, new KeyID(devId));

                                for (int j = 0; j < txztBeans.size(); ++j) {
                                    if (txztBeans.get(j).getOo_dev().equals(s)) {
                                        txztBeansread.add(txztBeans.get(j));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The rectangle's right x limits the row for centering.
                drawTxztLine(view, txztBeansread, lefttopX, lefttopY, relayRect.getRightLowX(), relayRect.getRightLowY(), relayRect);
                relayRect.adjust();
                relayRect.redraw();
            }
        }
    }

    /**
     * Lays the icons out left to right, one slot of txztWidth + 20 per bean, with the wrapped name
     * under each icon. The row is then shifted right to center it. maxHeight is not read here.
     */
    public static FloatPoint drawTxztLine(DrawPanel view, Vector<TxztBean> txztBeans, float lefttopX, float lefttopY, float maxWidth, float maxHeight, FigRectangle relayRect) {
        FloatPoint point = new FloatPoint();
        float startX = lefttopX;
        float createY = lefttopY;
        float maxY = 0.0F;
        float avgYTop = 0.0F;
        float moveavgXLeft = 0.0F;
        Iterator iterator = txztBeans.iterator();
        HashMap<FigIcon, ArrayList<FigTextbox>> iconTextMap = new HashMap();
        int txztWidth = AutoGenIntervalDefines_jk.getTXZTWidth();

        for (; iterator.hasNext(); startX = startX + txztWidth + 20.0F) {
            TxztBean txztBean = (TxztBean) iterator.next();
            String iconPath = AutoGenIntervalDefines_jk.getTXZTIconPath();
            FileInfo fileInfo = new FileInfo(iconPath.trim());
            FigIcon figIcon = PicRobotMethod.create_FigIcon(view, fileInfo, startX, lefttopY);
            // The icon's record name is the bean id derived with "value".
            figIcon.setRecordname((new KeyID(txztBean.getId())).deriveID("value").getKeyID());
            String typename = null;
            if (fileInfo != null) {
                typename = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
            }

            figIcon.setIconType(IconTypeParser.getIconType("." + typename));
            iconTextMap.put(figIcon, new ArrayList());
            createY = lefttopY + figIcon.getH() + 10.0F;
            String name = txztBean.getName();
            // shorten a qualified signal name to its middle segment
            if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", name)) {
                int start = name.indexOf("/");
                name = name.substring(start + 1);
                start = name.indexOf(".");
                name = name.substring(start + 1);
                start = name.indexOf(".");
                name = name.substring(start + 1);
                start = name.indexOf(".");
                name = name.substring(0, start);
            }

            // Style 1 is Font.BOLD, so wrapping is measured in bold whatever getTXZTIsBOLD
            // returns.
            FontMetrics fontMetrics = view.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTXZTFontName(), 1, AutoGenIntervalDefines_jk.getTXZTFontSize()));
            // wrap the name into lines of about the TXZT width
            String[] st = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name) / txztWidth)];

            int i;
            // Each line takes characters greedily until its width reaches txztWidth, so a line can
            // exceed txztWidth by up to one character. If the name runs out early, st is trimmed
            // to the lines filled so far, and the loop then ends because i equals the new length.
            for (i = 0; i < st.length; ++i) {
                if (name.length() == 0) {
                    String[] ex = new String[i];
                    int j = 0;

                    while (true) {
                        if (j >= ex.length) {
                            st = ex;
                            break;
                        }

                        ex[j] = st[j];
                        ++j;
                    }
                } else {
                    String onechar = name.substring(0, 1);
                    name = name.substring(1, name.length());

                    for (int stringWidth = fontMetrics.stringWidth(onechar); stringWidth < txztWidth && name.length() != 0; stringWidth = fontMetrics.stringWidth(onechar), name = name.substring(1, name.length())) {
                        onechar = onechar + name.substring(0, 1);
                    }

                    st[i] = onechar;
                }
            }

            if (st.length > 2) {
                System.out.println();
            }

            if (st.length == 1) {
                FigTextbox figTextbox = PicRobotMethod.create_Textbox(view, startX, createY, st[0], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                // avgYTop holds the x center of the first text line, not a y value. The icon is
                // later shifted so its own center matches it.
                avgYTop = figTextbox.getCenterX();
                // maxY keeps the tallest label block in the row: h for one line, 2h+12 for two,
                // 3h+24 for three. With h = 16 that is 16, 44 or 72.
                if (fontMetrics.getHeight() > maxY) {
                    maxY = fontMetrics.getHeight();
                }

                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox);
            }

            if (st.length == 2) {
                FigTextbox figTextbox = PicRobotMethod.create_Textbox(view, startX, createY, st[0], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox figTextbox2 = PicRobotMethod.create_Textbox(view, startX, createY + 2.0F + fontMetrics.getHeight(), st[1], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                avgYTop = figTextbox.getCenterX();
                if (fontMetrics.getHeight() * 2 + 12 > maxY) {
                    maxY = fontMetrics.getHeight() * 2 + 12;
                }

                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox);
                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox2);
            }

            if (st.length == 3) {
                FigTextbox figTextbox3 = PicRobotMethod.create_Textbox(view, startX, createY, st[0], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox figTextbox3_1 = PicRobotMethod.create_Textbox(view, startX, createY + 12.0F + fontMetrics.getHeight(), st[1], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox figTextbox3_2 = PicRobotMethod.create_Textbox(view, startX, createY + 12.0F + fontMetrics.getHeight() * 2, st[2], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                avgYTop = figTextbox3.getCenterX();
                if (fontMetrics.getHeight() * 3 + 24 > maxY) {
                    maxY = fontMetrics.getHeight() * 3 + 24;
                }

                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox3);
                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox3_1);
                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox3_2);
            }

            float textbox_x = figIcon.getCenterX();
            // A zero avgYTop means no text line has been placed yet, so the icon stays where it
            // was created.
            if (avgYTop != 0.0F) {
                figIcon.move(avgYTop - textbox_x, 0.0F);
            }
        }

        // center the whole row when there is room left
        if (maxWidth - (startX - 20.0F) > 10.0F) {
            // maxWidth is an absolute x, and startX - 20 is the right edge of the last slot. For
            // example, lefttopX 110 and txztWidth 60 with three icons leave startX at 350. The
            // free space is then maxWidth - 330, and half of it is the shift.
            moveavgXLeft = (maxWidth - (startX - 20.0F)) / 2.0F;
            Iterator keyIterator = iconTextMap.keySet().iterator();
            Fig fig;

            while (keyIterator.hasNext()) {
                fig = (Fig) keyIterator.next();
                fig.move(moveavgXLeft, 0.0F);
                ArrayList list = (ArrayList) iconTextMap.get(fig);

                for (int i = 0; i < list.size(); ++i) {
                    fig = (Fig) list.get(i);
                    fig.move(moveavgXLeft, 0.0F);
                }
            }
        }

        // The returned y is the last icon's text top plus the tallest block. With no beans it is
        // lefttopY itself.
        point.setPoint(lefttopX, createY + maxY);
        return point;
    }

}
