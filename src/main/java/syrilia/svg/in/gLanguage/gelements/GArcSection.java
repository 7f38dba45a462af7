/*
 * Extends the three-point arc with pie-section state read from the element: a record key, a high
 * limit, the current value, blink and warning thresholds and colours, and a rolling flag. genPic
 * builds the figure through PicRobot.create_ArcSection. When the result is a FigArcSection, genPic
 * copies these values onto it, and when the record key is non-blank it calls addDBAttribute to add
 * a database link and three data bindings. genPicToPrimitive is inherited from GArc, so the
 * primitive path creates a plain arc through PrimitiveRobot.create_Arc, without these pie
 * settings.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.awt.Color;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigArcSection;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;

/**
 * 饼图
 */
public class GArcSection extends GArc {

    /**
     * Record key from "keyid". It is null when the attribute is absent, and then no database
     * binding is added.
     */
    private String keyIDString;
    private float highlimit = 0;

    private float currentValue = 0;

    /**
     * The constructor assigns every value field, so these initial values are replaced whenever
     * construction succeeds.
     */
    private float pieBlinkLimitValue = 0.8f;

    private float pieWarningLimitValue = 0.8f;

    /**
     * These default colours are replaced by whatever GConvertFromStr.convertColor returns for the
     * matching attribute.
     */
    private Color pieWarningColor = Color.GREEN.darker();

    private Color blinkColorOne = Color.GREEN.darker();

    private Color blinkColorTwo = Color.RED;

    /**
     * Each element has its own AppSwitch, which is handed to the database-link helper in
     * addDBAttribute.
     */
    protected AppSwitch appSwitch = new AppSwitch();

    /**
     * Raw attribute text; only the exact string "1" turns rolling on.
     */
    String rollingWhenValueChange;

    public GArcSection(Element ele) {
        super(ele);

        keyIDString = ele.getAttributeValue("keyid");
        // Float.parseFloat(null) throws NullPointerException, so "highlimit", "currentvalue",
        // "pieblinklimitvalue" and "piewarninglimitvalue" must all be present and numeric, or
        // construction fails.
        highlimit = Float.parseFloat(ele.getAttributeValue("highlimit"));
        currentValue = Float.parseFloat(ele.getAttributeValue("currentvalue"));

        pieBlinkLimitValue = Float.parseFloat(ele
                .getAttributeValue("pieblinklimitvalue"));
        pieWarningLimitValue = Float.parseFloat(ele
                .getAttributeValue("piewarninglimitvalue"));
        pieWarningColor = GConvertFromStr.convertColor(ele
                .getAttributeValue("piewarningcolor"));
        blinkColorOne = GConvertFromStr.convertColor(ele
                .getAttributeValue("blinkcolorone"));
        blinkColorTwo = GConvertFromStr.convertColor(ele
                .getAttributeValue("blinkcolortwo"));
        final String s =
                ele.getAttributeValue("rollingWhenValueChange");
        if (s != null) {
            // For a non-null string, String.valueOf returns the same text.
            rollingWhenValueChange = String.valueOf(s);
        }
    }

    /**
     * 生成饼状图，设置其饼图属性，有记录名时加上实时数据属性
     */
	@Override
	public Fig genPic(DrawPanel dp) {
		Fig arc = null;
		Color fill = getFill();
		Color color = getStroke();
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setFillColor( fill );
		svgExchangeAttribute.setStokeColor( color );
		svgExchangeAttribute.setBrushStyle(getBrushStyle());
		svgExchangeAttribute.setTransformList( getTransformList() );
		svgExchangeAttribute.setLineWidth( getStrokeWidth() );
		svgExchangeAttribute.setLineStyle( getLineStyle() );
		svgExchangeAttribute.setpropertiesOnMap( getpropertiesOnMap() );
        svgExchangeAttribute.setFigsRelationship( getFigsRelationship() );
        svgExchangeAttribute.setZoomScaleType( getZoomScaleType() );
        svgExchangeAttribute.setConstant_Size_Scale( getConstant_Size_Scale() );

        svgExchangeAttribute.setWriteDbType( getWriteDBType() );
        svgExchangeAttribute.setVisaulRole(getVisaulRole());
        svgExchangeAttribute.setZ(getZ());
        // The three points are passed as in GArc, but to the arc-section factory, which may return
        // a FigArcSection.
        arc = PicRobot.create_ArcSection(dp, getBeginX(), getBeginY(),getMidX(),getMidY(),getEndX(),getEndY(), svgExchangeAttribute);
        arc.setFigName( getId() );
        setPicbrowserID(arc.getId());
        arc.setProperties(properties);
        //Fig类型不是饼状图直接返回arc
        if( arc instanceof FigArcSection ) {
            final FigArcSection arcSection = (FigArcSection) arc;
            arcSection.setRecordname( keyIDString );
            arcSection.setHighlimit(highlimit);
            arcSection.setCurrentValue( currentValue);
            arcSection.setPieBlinkLimitValue( pieBlinkLimitValue);
            arcSection.setPieWarningLimitValue( pieWarningLimitValue );
            arcSection.setPieWarningColor( pieWarningColor );
            arcSection.setBlinkColorOne( blinkColorOne );
            arcSection.setBlinkColorTwo( blinkColorTwo );
            // Trimming makes a whitespace-only name such as "  " count as empty, so no binding is
            // made for it.
            if (arcSection.getRecordname() != null
                    && arcSection.getRecordname().trim().length() > 0)
            {
                addDBAttribute(arcSection, dp);
            }
            // Values such as "true" or " 1" leave rolling off, because equals needs exactly "1".
            if (rollingWhenValueChange!=null && rollingWhenValueChange.equals("1")) {
            	arcSection.setRollingWhenValueChange(true);
            }
        }
        return arc;
	}

	/**
	 * Requires a non-blank record name on arcSection. The database link is added first, then three
	 * bindings are made. Each binding shares the domain, the table id and the record id taken from
	 * the record key, and differs only in the attribute id, which is looked up by name in the
	 * key's table. Each binding is passed -1 as its third argument.
	 */
	private void addDBAttribute(final FigArcSection arcSection,
            final DrawPanel dp) {
        // 添加数据库链接，供实时数据使用
        PicRobotMethod.addDBlinkToFig(arcSection, dp, appSwitch);
        // The key parsed from the record name supplies the table id, the table name and the record
        // id used by all three bindings.
        final KeyID key = new KeyID(arcSection.getRecordname());
        KeyID key2 = new KeyID(DomainManager.getDomainName(),
                                   key.getTableID(), IDTool.getAttrID(
                                           "sec_value", key.getTableName()),
                                   key.getRecordID());
        // 添加sec_value
        ElementPartMethod.createDFAToFigPrimitive(key2,
                                                  arcSection, -1, dp);

        // The variable is reused for the second binding; the first one was already passed to the
        // helper.
        key2 = new KeyID(DomainManager.getDomainName(),
                key.getTableID(), IDTool.getAttrID(
                "warn_limit1", key.getTableName()),
                key.getRecordID());
        // 添加warn_limit1
        ElementPartMethod.createDFAToFigPrimitive(key2,
                                                  arcSection, -1, dp);

        key2 = new KeyID(DomainManager.getDomainName(),
                key.getTableID(), IDTool.getAttrID(
                "limit_value", key.getTableName()),
                key.getRecordID());
        // 添加limit_value
        ElementPartMethod.createDFAToFigPrimitive(key2,
                                                  arcSection, -1, dp);

    }

}
