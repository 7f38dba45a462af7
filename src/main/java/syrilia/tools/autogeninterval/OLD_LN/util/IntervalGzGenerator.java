/*
 * Builds a column of signal-board entries under a bay diagram. draw and drawGZ walk the
 * measurement figures and turn bay icons, transformer icons and line ends into GzBean entries.
 * Each entry carries a key id, a linked interval picture file name and a display name. drawGzList
 * then lays the entries out top to bottom, drawing for each an icon (createGzFigIcon), a red
 * clickable area that opens the linked picture (createFigPoke) and a centred caption. Both entry
 * points take their layout and font settings from the first bean of the "gz" configuration
 * category, and each entry gets its own clone of that bean.
 */
package syrilia.tools.autogeninterval.OLD_LN.util;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLine;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.LN.bean.GzBean;
import syrilia.tools.autogeninterval.LN.bean.GzConfigBean;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 在间隔图中光字牌文字下方绘制光字列表
 */
public class IntervalGzGenerator
{

    //获得光字图元的名字
    //光字牌
    private final static String GZ = "光字牌";

    /**
     * 在间隔中绘制光字牌
     * @param drawPanel
     * @param gzList
     * @param rectangle
     */
    private void drawGzList(DrawPanel drawPanel,List<GzBean> gzList,Rectangle2D rectangle)
    {

        //中心线位置
        float x = (float)(rectangle.getCenterX());
        // The column starts at the rectangle's top edge unless a matching text box is found below,
        // while x stays at the rectangle's horizontal centre for every entry.
        float y = (float)(rectangle.getMinY());

        
        //光字间距，取光字牌底部的距离
        

        ArrayList<Fig> figs = drawPanel.getManager().getAllFigs();
        // Only the first text box whose text is exactly the GZ label moves the start to its lower
        // Y; with no such box, y keeps the rectangle's minimum Y.
        for (int i = 0; i < figs.size(); i++)
        {
            if (figs.get(i) instanceof FigTextbox)
            {
                FigTextbox figTextbox = (FigTextbox)figs.get(i);
                if (GZ.equals(figTextbox.getTextString()))
                {
                    //取整个间隔列表的Y位置,第一个字牌的顶面中心的当前位置记录
                    y = figTextbox.getRightLowY();
                    break;
                }
            }
        }
        for (int i = 0; i < gzList.size(); i++)
        {
            GzBean gzbean = gzList.get(i);
            //得到配置文件参数
            GzConfigBean cfgBean = gzbean.getCfgBean();
            //得到显示的内容标识
            String text = gzbean.getDisplayName();
            //得到文件指向的链接
            String fileName = gzbean.getPicName();
            // The configured offset is added before each entry, so it is the gap above every icon,
            // the first one included.
            y += cfgBean.getOffset();

            String keyId = gzbean.getKeyId();
            if (keyId == null)
                System.out.println(keyId + "对应的间隔ID在设备表中没有找到，因此该图元有问题");
            //绘制图标光字,后续不需要变化y坐标
            Rectangle2D rec = createGzFigIcon(drawPanel, x, y, keyId, cfgBean);
            // 在创建poke点的时候，选择的区域比实际的区域略大，否则双击有问题
            float bloat = 2.0f;
            //绘制poke点
            createFigPoke(drawPanel, fileName, (float)rec.getMinX() - bloat,
                    (float)rec.getMinY() - bloat, (float)rec.getMaxX() + bloat, (float)rec.getMaxY() + bloat);

            //文字居中
            Font font =
                    new Font(cfgBean.getFontName(), cfgBean.isFontBold() ? Font.BOLD : Font.PLAIN, Integer
                            .parseInt(cfgBean.getFontSize()));
            // The caption top sits half a font size above the icon's vertical centre. An icon
            // spanning y 100 to 120 with font size 12 gives texty = 110 - 6 = 104. parseInt throws
            // NumberFormatException if the configured size is not a whole number, which ends the
            // whole drawing pass.
            float texty = (float)rec.getCenterY() - Integer.parseInt(cfgBean.getFontSize()) / 2.0f;
            // Horizontal centring uses the panel's metrics for the font just built: a caption 40
            // units wide with x = 200 starts at 180.
            float textx = x - drawPanel.getFontMetrics(font).stringWidth(text) / 2.0f;

            // 创建文字
            PicRobotMethod.create_Textbox(drawPanel, textx, texty, text, cfgBean.getFontName(),
                    Integer.parseInt(cfgBean.getFontSize()), cfgBean.isFontBold(), cfgBean.isFontItalic(),
                    cfgBean.isFontVertical(), 7).setOriginalColor(cfgBean.getFontColor());

            //下一个字牌从当前字牌底部开始
            y += Math.abs((float)rec.getMaxY() - (float)rec.getMinY());

        }
    }

    /**
     * 绘制对应的poke点
     * @param drawPanel
     * @param fileName
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    private void createFigPoke(DrawPanel drawPanel, String fileName, float x1, float y1, float x2, float y2)
    {
        // The poke area gets an open-picture action. The key-set value is a two-slot array holding
        // the action label first and the OpenPictureProperty for fileName second.
        FigPoke figPoke = PicRobot.create_FigPoke(drawPanel, x1, y1, x2, y2, null);
        KeySetProperty keySetProperty = new KeySetProperty();
        OpenPictureProperty openPicProp = new OpenPictureProperty();
        //获得连接图形文件名
        openPicProp.setFileInfo(new FileInfo(fileName));
        //关联事件属性
        Object[] obj = { new Object(), new Object() };
        obj[0] = "打开画面";
        obj[1] = openPicProp;
        //打开链接属性
        keySetProperty.setValue(obj);
        figPoke.setKeySetProperty(keySetProperty);
        figPoke.setRenderStyle(1);
        figPoke.setLineWidth(2f);
        figPoke.setColor(Color.RED);
    }

    /**
     * 创建字牌，并得到字牌边缘
     * @param drawPanel
     * @param x
     * @param y
     * @param keyId
     * @param cfgBean
     * @return
     */
    private Rectangle2D createGzFigIcon(DrawPanel drawPanel, float x, float y, String keyId, GzConfigBean cfgBean)
    {
        // The icon is placed at (x, y) by create_FigIconAlignCenter, so its bounds are read back
        // from the figure afterwards rather than assumed from y.
        String iconFileName = cfgBean.getBindPicName();
        FileInfo fileinfo = new FileInfo(iconFileName);
        FigIcon dst = PicRobotMethod.create_FigIconAlignCenter(drawPanel, fileinfo, x, y);
        // The record name is the entry's key id derived with the configured attribute name, so
        // every icon in the column is keyed by the same attribute of a different record.
        dst.setRecordname(new KeyID(keyId).deriveID(cfgBean.getAttrName()).getKeyID());
        FigIcon icon = null;
        float linewidth = 0;
        if (fileinfo != null)
        {
            // The icon type is looked up by the converted file name with a leading dot added.
            String iconTypeFileName = GConvertFromStr.convertIconTypeFileName(fileinfo.getFileName());
            dst.setIconType(IconTypeParser.getIconType("." + iconTypeFileName));
        }
        ArrayList al = dst.getFigs();
        for (int j = 0; j < al.size(); j++)
        {
            if (al.get(j) instanceof FigLine)
            {
                linewidth = ((FigLine)al.get(j)).getLineWidth();
            }
        }
        // The returned rectangle is built from the created icon's top-left corner, width and
        // height. drawGzList uses it for the poke bounds, the caption position and the next
        // entry's y.
        Rectangle2D icRec =
                new Rectangle2D.Double(dst.getLeftTopX(), dst.getLeftTopY(), dst.getW(),
                        dst.getH());

        return icRec;
    }

    /**
     * 通过间隔图绘制光字区
     * @param rec 间隔开始的地方
     * @param drawPanel 文件操作空间
     * @param meaFigs 所有的量测图元
     */
    public static void draw(FigRectangle rec, DrawPanel drawPanel, ArrayList<Fig> meaFigs,String region)
    {
        // A null rectangle or a null figure list draws nothing. An empty list still reaches
        // drawGzList, which then draws no entries.
        if (rec == null)
            return;
        if (meaFigs == null)
            return;
        Rectangle2D rectangle = new Rectangle2D.Double();
        rectangle.setFrame(rec.getLeftTopX(), rec.getLeftTopY(), rec.getW(), rec.getH());
        //创建光字配置文件读取对象
        IntervalConfigParserLNGZ configParser = IntervalConfigParserLNGZ.getInstance();
        // The parser comes from getInstance, and the category is set on it before each parse so
        // the "gz" entries are read.
        configParser.setMeasureCategory("gz");
        ArrayList<GzConfigBean> cfgBeans = (ArrayList) configParser.parser();
        // 创建默认配置信息，没有配置时使用默认值
        GzConfigBean cfgBean = new GzConfigBean();

        // Only the first configured bean is used. When the file has none, a new GzConfigBean
        // supplies the defaults for every entry.
        if (!cfgBeans.isEmpty())
        {
            cfgBean = cfgBeans.get(0);
        }
        else
            System.err.println("没有对光字进行配置，使用默认设置");

        List<GzBean> gzList = new ArrayList<GzBean>();
        //创建所有的间隔中的keyId，
        for (int i = 0; i < meaFigs.size(); i++)
        {
            KeyID keyId = null;
            if (meaFigs.get(i) instanceof FigIcon)
            {
                FigIcon icon = (FigIcon)meaFigs.get(i);
                // 当前的图元是否为间隔
                if ("0".equals(icon.getIconType().getType_id()))
                {
                    keyId = new KeyID(icon.getRecordname());
                }
                // 如果是变压器不包含间隔
                else if (icon.getIconType().getType_name().indexOf("变压器") != -1)
                {
                    //通过变压器获得的GZ量测和间隔的GZ量测一致
                    ArrayList transformerName = IntervalConfigLN.getTransformerInfo(icon,region);
                    // Index 1 of the transformer info list is taken as the bay key id, so a list
                    // shorter than two elements throws IndexOutOfBoundsException.
                    String intervalkeyID = transformerName.get(1).toString();
                    keyId = new KeyID(intervalkeyID);
                }
            }
            // 线路端也视为间隔
            else if (meaFigs.get(i) instanceof FigCircuitryEnd)
            {
                FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)meaFigs.get(i);
                keyId = new KeyID(figCircuitryEnd.getRecordname());
            }
            // Figures that match none of the three kinds leave keyId null and are only logged,
            // adding no entry.
            if (keyId != null)
            {
                // 1. 第一个属性，为间隔名称
                String intervalName = IntervalConfigLN.getEquipName(meaFigs.get(i),region);
                // 2. 第二个属性，直接取自间隔笔画的KEYID
                String keyIdLong = keyId.getKeyIDLong() + "";
                // 生成光字链接到的间隔文件名称，形式为：LocalRegion.设备名称 + 间隔图后缀
                String intervalFileName = "";

                // 从SCADA中获取name，拼装成包含取值的KeyID
                KeyID keyIDName = keyId.deriveID("name");
                // If anything throws before the assignment, intervalFileName stays empty and the
                // file name becomes only the optional region prefix plus the interval suffix.
                try
                {
                    // 取值用的区域名称是 realtime
                    intervalFileName = DataClient.RTDBRead("local,realtime,scada,null", keyIDName).toString();
                    int ind = intervalFileName.lastIndexOf("/");
                    // For 500kV names whose last "/" segment contains "位置.", text from that
                    // slash on is cut. "x/y/位置.z" becomes "x/y". When there is no
                    // "/", substring(-1) throws; the catch keeps the full name already read.
                    if (intervalFileName.contains("500kV") && intervalFileName.substring(ind).contains("位置."))
                    {
                        intervalFileName = intervalFileName.substring(0, ind);
                    }
                }
                catch (Exception e)
                { 
                    System.out.println("获取设备名称出错！");
                    e.printStackTrace();
                }
                // 将名称中的"."和"/"替换为"_"
                intervalFileName = intervalFileName.replaceAll("\\.", "_").replaceAll("\\/", "_");
                // 将获取到的类别名称组织为文件名
                if (SystemConfig.getLocalRegion().equals("null"))
                {
                    // A local region equal to the literal string "null" means no prefix: a name
                    // "x/y.z" is first turned into "x_y_z" and then only gets the interval suffix.
                    intervalFileName += FileType.INTERVAL_PIC_TYPE.toString();
                }
                else
                {
                    // With a configured region such as LN, the same name becomes "LN.x_y_z"
                    // followed by the interval suffix.
                    intervalFileName =
                            SystemConfig.getLocalRegion() + "." + intervalFileName + FileType.INTERVAL_PIC_TYPE.toString();
                }
                GzBean gzBean = new GzBean(keyIdLong, intervalFileName, intervalName);
                gzBean.setCfgBean(cfgBean.clone());

                gzList.add(gzBean);
            }
            else
            {
                System.err.println("无法获取keyid！");
            }
        }
        // 绘制gz区域
        new IntervalGzGenerator().drawGzList(drawPanel, gzList, rectangle);

    }
    
    
    /**
     * 通过间隔图绘制变压器各侧的光字区
     * @param rec 间隔开始的地方
     * @param drawPanel 文件操作空间
     * @param meaFigs 所有的量测图元
     */
    public static void drawGZ(FigRectangle rec, DrawPanel drawPanel, ArrayList<Fig> meaFigs,String region)
    {
        if (rec == null)
            return;
        if (meaFigs == null)
            return;
        Rectangle2D rectangle = new Rectangle2D.Double();
        rectangle.setFrame(rec.getLeftTopX(), rec.getLeftTopY(), rec.getW(), rec.getH());
        //创建光字配置文件读取对象
        IntervalConfigParserLNGZ configParser = IntervalConfigParserLNGZ.getInstance();
        configParser.setMeasureCategory("gz");
        ArrayList<GzConfigBean> cfgBeans = (ArrayList) configParser.parser();
        // 创建默认配置信息，没有配置时使用默认值
        GzConfigBean cfgBean = new GzConfigBean();

        if (!cfgBeans.isEmpty())
        {
            cfgBean = cfgBeans.get(0);
        }
        else
            System.err.println("没有对光字进行配置，使用默认设置");

        List<GzBean> gzList = new ArrayList<GzBean>();
        //创建所有的间隔中的keyId，
        for (int i = 0; i < meaFigs.size(); i++)
        {
            KeyID keyId = null;
            // The vector is filled only in the transformer branch, so in this method only
            // transformer icons produce entries. For bay icons and line ends keyId is set, but the
            // per-key loop below never runs.
            Vector vector = new Vector();
            if (meaFigs.get(i) instanceof FigIcon)
            {
                FigIcon icon = (FigIcon)meaFigs.get(i);
                // 当前的图元是否为间隔
                if ("0".equals(icon.getIconType().getType_id()))
                {
                    keyId = new KeyID(icon.getRecordname());
                }
                // 如果是变压器不包含间隔
                else if (icon.getIconType().getType_name().indexOf("变压器") != -1)
                {
                    //通过变压器获得的GZ量测和间隔的GZ量测一致
                    ArrayList transformerName = IntervalConfigLN.getTransformerInfoGZ(icon,region);        //添加变压器侧内容
                    ArrayList terminalName = IntervalConfigLN.getPowerTransformer(icon, region);        //获得本期端光字牌内容
                    // The list from getTransformerInfoGZ is extended with the first two elements
                    // of getPowerTransformer. Even indexes then hold names and odd indexes hold
                    // key ids, as the loops below read them.
                    transformerName.add(terminalName.get(0));
                    transformerName.add(terminalName.get(1));
                    String intervalkeyID = transformerName.get(1).toString();
                    keyId = new KeyID(intervalkeyID);
                    // One key is taken per name/key pair. A list of size 8 yields keys from
                    // indexes 1, 3, 5 and 7; with an odd size the last element is left out.
                    for (int j = 0; j < transformerName.size()/2; j++) {        //通过获得的间隔名加keyID添加迭代器
                        keyId = new KeyID(transformerName.get(j*2+1).toString());
                        vector.add(keyId);
                    }
                }
            }
            // 线路端也视为间隔
            else if (meaFigs.get(i) instanceof FigCircuitryEnd)
            {
                FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)meaFigs.get(i);
                keyId = new KeyID(figCircuitryEnd.getRecordname());
            }
            // For each key the same two lists are fetched again for this figure, so index 2 * j
            // gives the name paired with the key taken from index 2 * j + 1.
            for (int j = 0; j < vector.size(); j++) {
                keyId = (KeyID) vector.get(j);
                if (keyId != null)
                {
                    // 1. 第一个属性，为间隔名称
                    ArrayList transformerName = IntervalConfigLN.getTransformerInfoGZ(meaFigs.get(i),region);
                    ArrayList transformerName2 = IntervalConfigLN.getPowerTransformer(meaFigs.get(i), region);
                    //如果为本期端间隔，添加本期端名称
                    transformerName.add(transformerName2.get(0));
                    transformerName.add(transformerName2.get(1));
                    String intervalName = transformerName.get(2 * j).toString();            //变压器层间隔名称
                    // For example, "A/B/C" becomes "B/C", and a name with no slash is kept whole
                    // because indexOf returns -1.
                    intervalName = intervalName.substring(intervalName.indexOf("/") + 1);        //去掉intervalName中第一个"/"及之前的部分
                    // 2. 第二个属性，直接取自间隔笔画的KEYID
                    String keyIdLong = keyId.getKeyIDLong() + "";
                    // 生成光字链接到的间隔文件名称，形式为：LocalRegion.设备名称 + 间隔图后缀
                    String intervalFileName = "";

                    // 从SCADA中获取name，拼装成包含取值的KeyID
                    KeyID keyIDName = keyId.deriveID("name");
                    // Unlike draw, the name read here is used as is, without the 500kV position
                    // trimming.
                    try
                    {
                        // 取值用的区域名称是 realtime
                        intervalFileName =
                                DataClient.RTDBRead("local,realtime,scada,null", keyIDName).toString();

                    }
                    catch (Exception e)
                    {
                        System.out.println("获取设备名称出错！");
                        e.printStackTrace();
                    }
                    // 将名称中的"."和"/"替换为"_"
                    intervalFileName = intervalFileName.replaceAll("\\.", "_").replaceAll("\\/", "_");
                    // 将获取到的类别名称组织为文件名
                    if (SystemConfig.getLocalRegion().equals("null"))
                    {
                        intervalFileName += FileType.INTERVAL_PIC_TYPE.toString();
                    }
                    else
                    {
                        intervalFileName =
                                SystemConfig.getLocalRegion() + "." + intervalFileName + FileType.INTERVAL_PIC_TYPE.toString();
                    }
                    GzBean gzBean = new GzBean(keyIdLong, intervalFileName, intervalName);
                    gzBean.setCfgBean(cfgBean.clone());

                    gzList.add(gzBean);
                }
                else
                {
                    System.err.println("无法获取keyid！");
                }
            }
        }
        // 绘制gz区域
        new IntervalGzGenerator().drawGzList(drawPanel, gzList, rectangle);

    }
}
