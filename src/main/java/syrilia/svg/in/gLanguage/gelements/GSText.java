/*
 * Parses a g-file text element into a text figure for the picture DrawPanel or the primitive
 * DrawPanel. A static initializer runs once when the class loads, loading or creating the browser
 * attribute file and filling in six default keys. That single shared Properties object then
 * supplies the default font family and the bold handling to every constructor call. The
 * constructor reads size, content, family, writing mode, row and character spacing, italics,
 * parent id and the contour flag from attributes. genPic and genPicToPrimitive hand these values,
 * with the shape's style, to the robot classes and attach the shared properties to the resulting
 * figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;

import support.SystemConfig;

import systemresource.SystemResource;

/**<p>Title: GSText</p>
 *<p>Description: 解析g文件字符 </p>
 */

public class GSText
        extends GBasicShape {

    /**
     * Name of the properties file looked up in the MMI configuration directory and, if missing
     * there, copied from the resource base path.
     */
    private static final String BROWSER_ATTRIBUTE_FILE =
            "browser_attribute.properties"; //监控工程属性

    private static final String S_Text_Bold = "0"; //静态文本粗体设置

    private static final String S_Text_Family = "宋体"; //静态文本字体属性

    private static final String D_Text_Bold = "0"; //动态文本属性

    private static final String D_Text_Family = "宋体"; //动态文本字体属性

    private static final String Analog_Right = "0"; //设置遥测动态数据是否居右

    private static final String IsSetRenderingHint = "0"; //设置监控工程文本显示是否抗锯齿

    /**
     * Static, so it is shared by all instances and hides the inherited properties field inside
     * this class; both generators hand every text figure this one object.
     */
    protected static Properties properties = new Properties(); //监控工程属性

    static {
        // Runs before any constructor can execute; whatever happens while loading or creating the
        // file, the block ends by adding each of the six keys that is still missing.
        FileWriter fw = null;
        File tmpFile = new File(SystemConfig.getMmiConfDir() +
                                BROWSER_ATTRIBUTE_FILE);
        try {
            // When the file exists its contents replace the empty Properties object; otherwise the
            // object stays empty and all six values come from the fill-in step below.
            if(tmpFile.exists()) {
                properties = SystemConfig.getMMiProperties(
                        BROWSER_ATTRIBUTE_FILE);
            } else {
                // The copy creates the file from the resource location before anything is written
                // locally; a failure here, such as an unreachable URL, skips the writes and lands
                // in the catch block.
                FileUtils.copyURLToFile(new URL(SystemResource.basePath + SystemResource.mmiexecConfigDir +
                                "/conf/mmifiles/" + BROWSER_ATTRIBUTE_FILE),
                                        tmpFile);
                // Writes each key with its default value, a comment line above it and blank lines
                // between entries, using the platform line separator.
                fw = new FileWriter(tmpFile);
                fw.write("#静态文本默认加粗属性（取值为0，表示不加粗；取值为1，表示加粗；取值为2，表示按照g文件的bold值处理）");
                fw.write(System.getProperty("line.separator"));
                fw.write("S_Text_Bold=" + S_Text_Bold);
                fw.write(System.getProperty("line.separator"));
                fw.write(System.getProperty("line.separator"));
                fw.write("#静态文本默认字体");
                fw.write(System.getProperty("line.separator"));
                fw.write("S_Text_Family=" + S_Text_Family);
                fw.write(System.getProperty("line.separator"));
                fw.write(System.getProperty("line.separator"));
                fw.write("#动态文本默认加粗属性（取值为0，表示不加粗；取值为1，表示加粗；取值为2，表示按照g文件的bold值处理）");
                fw.write(System.getProperty("line.separator"));
                fw.write("D_Text_Bold=" + D_Text_Bold);
                fw.write(System.getProperty("line.separator"));
                fw.write(System.getProperty("line.separator"));
                fw.write("#动态文本默认字体");
                fw.write(System.getProperty("line.separator"));
                fw.write("D_Text_Family=" + D_Text_Family);
                fw.write(System.getProperty("line.separator"));
                fw.write(System.getProperty("line.separator"));
                fw.write(
                        "#遥测动态数据是否右对齐（取值为0，表示按动态文本属性处理；取值为1，表示右对齐）");
                fw.write(System.getProperty("line.separator"));
                fw.write("Analog_Right=" + Analog_Right);
                fw.write(System.getProperty("line.separator"));
                fw.write(System.getProperty("line.separator"));
                fw.write("#文本显示是否抗锯齿显示(取值为0，表示不设置抗锯齿显示，如果为1，表示设置抗锯齿显示)");
                fw.write(System.getProperty("line.separator"));
                fw.write("IsSetRenderingHint=" + IsSetRenderingHint);
                fw.write(System.getProperty("line.separator"));
                fw.write(System.getProperty("line.separator"));
                // Setting fw to null after the normal close keeps the finally block from closing
                // it a second time.
                fw.close();
                fw = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // A non-null writer reaches here only when a write threw partway; errors while
                // closing it are ignored.
                if(fw != null) {
                    fw.close();
                    fw = null;
                }
            } catch(Exception e) {
            }
        }
        // Each check adds a default only for a missing key, so values read from an existing file
        // win, and the get(...).toString() calls in the constructor always find their keys.
        if(!properties.containsKey("S_Text_Bold")) {
            properties.setProperty("S_Text_Bold", S_Text_Bold);
        }
        if(!properties.containsKey("S_Text_Family")) {
            properties.setProperty("S_Text_Family", S_Text_Family);
        }
        if(!properties.containsKey("D_Text_Bold")) {
            properties.setProperty("D_Text_Bold", D_Text_Bold);
        }
        if(!properties.containsKey("D_Text_Family")) {
            properties.setProperty("D_Text_Family", D_Text_Family);
        }
        if(!properties.containsKey("Analog_Right")) {
            properties.setProperty("Analog_Right", Analog_Right);
        }
        if(!properties.containsKey("IsSetRenderingHint")) {
            properties.setProperty("IsSetRenderingHint", IsSetRenderingHint);
        }
    }

    /**
     * Stays 0 when the "fs" attribute is absent; genPic passes it to the robot truncated to int.
     */
    private float fontSize = 0.0f;

    /**
     * Placeholder text kept when the "ts" attribute is missing.
     */
    private String string = "XXX";

    private String fontFamily = "宋体";

    private boolean isBold = false;

    private boolean isItalic = false;

    private boolean isVertical = false;

    /**
     * Defaults of 5 and 1 are what remain when no "wm" attribute is given, since the spacing
     * attributes are applied only inside that branch.
     */
    private int rowHeight = 5; //两行间距

    private int fontInterval = 1; //  字符间距

    /**
     * Set to an empty string rather than null by the element constructor when "parent_id" is
     * absent; it stays null with the no-argument constructor.
     */
    private String parentId = null;

    /**
     * Derived from the writing mode: wm minus 2 for even values, wm minus 1 for odd ones, and 0
     * when "wm" is absent.
     */
    public int alignStyle = 0;

    public boolean isContourFig = false;

    /**
     * The parse calls on "fs", "wm", the spacing values and the S_Text_Bold property throw
     * NumberFormatException on non-numeric text, which aborts construction.
     */
    public GSText(Element ele) {
        super(ele);

        // 字号
        String fontSizeStr = ele.getAttributeValue("fs");
        if(fontSizeStr != null) {
            setFontSize(Float.parseFloat(fontSizeStr));
        }

        // 文本内容
        String stringStr = ele.getAttributeValue("ts");
        if(stringStr != null) {
            setString(stringStr);
        }

        // 字体名称
        String fontFamilyStr = ele.getAttributeValue("ff");
        // A missing, empty or whitespace-only "ff" falls back to S_Text_Family from the shared
        // properties.
        if(fontFamilyStr != null && fontFamilyStr.trim().length() != 0) {
            setFontFamily(fontFamilyStr);
        } else {
            setFontFamily(properties.get("S_Text_Family").toString());
        }

        // 文本排版方式
        String vertical = ele.getAttributeValue("wm");
        //行间距
        String RowIntervalStr = ele.getAttributeValue("p_RowInterval");
        // The p_-prefixed attribute takes precedence, and the plain name is read only when it is
        // absent; character spacing below follows the same rule.
        if(RowIntervalStr == null) {
            RowIntervalStr = ele.getAttributeValue("RowInterval");
        }
        //字间距
        String FontIntervalStr = ele.getAttributeValue("p_FontInterval");
        if(FontIntervalStr == null) {
            FontIntervalStr = ele.getAttributeValue("FontInterval");
        }
        //取整，如：将 1.4 取整为1， 2.5取整为3
        if(FontIntervalStr != null && FontIntervalStr.trim().contains(".")) {
            // Rounding looks only at the first digit after the point: "1.49" becomes 1 and "2.50"
            // becomes 3, with 5 the smallest digit that rounds up.
            int index = FontIntervalStr.trim().indexOf(".");
            String str1 = FontIntervalStr.trim().substring(0, index);
            String str2 = FontIntervalStr.trim().substring(index + 1, index + 2);
            if(Integer.parseInt(str2) > 4) {
                FontIntervalStr = String.valueOf(Integer.parseInt(str1) + 1);
            } else
                FontIntervalStr = str1;
        }

        // Row spacing is rounded in the same way as the character spacing above.
        if(RowIntervalStr != null && RowIntervalStr.trim().contains(".")) {
            int index = RowIntervalStr.trim().indexOf(".");
            String str1 = RowIntervalStr.trim().substring(0, index);
            String str2 = RowIntervalStr.trim().substring(index + 1, index + 2);

            if(Integer.parseInt(str2) > 4) {
                RowIntervalStr = String.valueOf(Integer.parseInt(str1) + 1);
            } else
                RowIntervalStr = str1;
        }

        // Spacing values are applied only when "wm" exists; both branches apply them in the same
        // way.
        if(vertical != null) {
            int wm = Integer.valueOf(vertical).intValue();
            // Even modes turn on vertical layout, e.g. wm=2 gives alignStyle 0 and wm=4 gives 2.
            // Odd modes keep horizontal layout, e.g. wm=3 also gives 2, so alignStyle alone does
            // not tell the orientation.
            if(wm % 2 == 0) {
                alignStyle = wm - 2;
                setVertical(true);
                if(RowIntervalStr != null && RowIntervalStr.trim().length() != 0) {
                    setRowHeight(Integer.parseInt(RowIntervalStr));
                }
                if(FontIntervalStr != null && FontIntervalStr.trim().length() != 0) {
                    setFontInterval(Integer.parseInt(FontIntervalStr));
                }
            }

            else {
                alignStyle = wm - 1;

                if(FontIntervalStr != null && FontIntervalStr.trim().length() != 0) {
                    setFontInterval(Integer.parseInt(FontIntervalStr));
                }

                if(RowIntervalStr != null && RowIntervalStr.trim().length() != 0) {
                    setRowHeight(Integer.parseInt(RowIntervalStr));
                }

            }

        }

        // 0 forces non-bold, 1 forces bold and 2 defers to the element; any other number leaves
        // isBold at its default of false.
        int bold_prop = Integer.parseInt(properties.get("S_Text_Bold").toString());

        if(bold_prop == 0) {
            setBold(false);
        }
        if(bold_prop == 1) {
            setBold(true);
        }
        // In mode 2 only the exact value "1" means bold; a missing or blank "bold" attribute
        // leaves the default.
        if(bold_prop == 2) {
            String isBold = ele.getAttributeValue("bold");
            if(isBold != null && isBold.trim().length() != 0) {
                if(isBold.equals("1")) {
                    setBold(true);
                } else {
                    setBold(false);
                }
            }

        }

        // 斜体
        String isItalic = ele.getAttributeValue("italic");
        // Italic follows a similar rule: "1" is true, any other present value is false, and
        // absence keeps false.
        if(isItalic != null) {
            if(isItalic.equals("1")) {
                setItalic(true);
            } else {
                setItalic(false);
            }
        }

        //父id
        String parent_id = ele.getAttributeValue("parent_id");
        if(parent_id != null) {
            this.parentId = parent_id;
        } else {
            this.parentId = "";
        }

        //轮廓属性
        isContourFig = "1".equals(ele.getAttributeValue("isContour"));
    }

    /**
     * Leaves every field at its declared default and parentId null, reading nothing from an
     * element.
     */
    public GSText() {

    }

    /**
     * 生成字符图元
     * @param p DrawPanel
     * @return FigTextbox
     */

    public Fig genPic(DrawPanel p) {
        // These locals shadow the fields of the same names and take their values through the
        // getters.
        String string = this.getString();
        float fontSize = this.getFontSize();
        String fontFamily = this.getFontFamily();
        boolean isBold = this.isBold();
        boolean isItalic = this.isItalic();
        boolean isVertical = this.isVertical();
        float x = this.getX();
        float y = this.getY();

        Color stroke = this.getStroke();
        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        // Without a stroke color the attribute object keeps its own default.
        if(stroke != null){
            attr.setStokeColor(stroke);
        }
        attr.setTransformList(this.getTransformList());
        attr.setpropertiesOnMap(this.getpropertiesOnMap());
        attr.setFigsRelationship(this.getFigsRelationship());
        attr.setZoomScaleType(this.getZoomScaleType());
        attr.setWriteDbType(this.getWriteDBType());
        attr.setConstant_Size_Scale(this.getConstant_Size_Scale());
        attr.setVisaulRole(getVisaulRole());
        attr.setZ(this.getZ());
        // The float font size is truncated, e.g. 10.8 becomes 10.
        FigTextbox figText = PicRobot.create_Textbox(p,
                x,
                y,
                string,
                fontFamily,
                (int) fontSize,
                isBold,
                isItalic,
                attr,
                isVertical);
        // Row and character spacing, parent id, alignment and the contour flag are not among
        // create_Textbox's arguments, so they are set on the returned box.
        figText.setRowHight(this.getRowHeight());
        figText.setFontInterval(this.getFontInterval());
        figText.setFigName(this.getId());
        figText.setProperties(properties);
        // Stores the new figure's id back on this element, linking the parsed shape to its figure.
        this.setPicbrowserID(figText.getId());
        figText.setParentId(this.getParentId());
        figText.setAlignStyle(alignStyle);
        figText.setContourFig(isContourFig);
        return figText;
    }

	 /**
	  * Builds a text box for the primitive DrawPanel without the write-DB type, visual role,
	  * spacing, alignment, parent id or contour flag, and passes baseDir and fileName through to
	  * PrimitiveRobot.
	  */
	 public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel m_p, String baseDir, String fileName) {
		 float x = this.getX();
	        float y = this.getY();
	        String string = this.getString();
	        if(string.equalsIgnoreCase("")){
	        }
	        float fontSize = this.getFontSize();
	        String fontFamily = this.getFontFamily();
	        boolean isBold = this.isBold();
	        boolean isItalic = false;
	        boolean isVertical = this.isVertical();
	        Color stroke = this.getStroke();
	        SVGExchangeAttribute attr = new SVGExchangeAttribute();
	        if(stroke != null){
	            attr.setStokeColor(stroke);
	        }
	        attr.setTransformList(this.getTransformList());
	        attr.setpropertiesOnMap(this.getpropertiesOnMap());
	        attr.setFigsRelationship(this.getFigsRelationship());
	        attr.setZoomScaleType(this.getZoomScaleType());
	        attr.setConstant_Size_Scale(this.getConstant_Size_Scale());
	        attr.setZ(this.getZ());
	        Fig fig = PrimitiveRobot.create_Textbox(m_p,
	        		x,
	        		y,
	        		string,
	        		fontFamily,
	        		(int) fontSize,
	        		isBold,
	        		isItalic,
	        		attr,
	        		isVertical, baseDir, fileName);
	        fig.setFigName(this.getId());
	        // Attaches the same shared static properties object that genPic uses.
	        fig.setProperties(properties);
	        return fig;
	    }
    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    /**
     * @return Returns the isItalic.
     */
    public boolean isItalic() {
        return isItalic;
    }

    /**
     * @param isItalic The isItalic to set.
     */
    public void setItalic(boolean isItalic) {
        this.isItalic = isItalic;
    }

    public int getFontInterval() {
        return fontInterval;
    }

    public void setFontInterval(int fontInterval) {
        this.fontInterval = fontInterval;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getAlignStyle() {
        return alignStyle;
    }

    public void setAlignStyle(int alignStyle) {
        this.alignStyle = alignStyle;
    }

    public boolean isContourFig() {
        return isContourFig;
    }

    public void setContourFig(boolean isContourFig) {
        this.isContourFig = isContourFig;
    }

}
