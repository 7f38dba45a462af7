/*
 * Turns a connect-point element into a FigConnectPoint by reusing the parent ellipse drawing and
 * then flagging whether it is a transformer centre point. The overloads build the point on a
 * primitive panel from the inherited centre, either with this element's index or with a kind
 * string.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PrimitiveRobotMethod;
import syrilia.util.FloatPoint;

/**
 * g_connect_point连接点图元。
 */
public class GConnectPoint extends GEllipse {

    /**
     * Starts at 0 and changes only through setIndex. The constructor stores the parsed index
     * attribute in orgIndex instead, while genPicToPrimitive passes this field.
     */
    private byte index = 0;

    /**
     * 从index属性读入的值
     */
    private byte orgIndex = 0;

    /**
     * 0表示连接点，1表示中心点
     */
    private int center_point_flag = 0;

    public GConnectPoint(Element node) {
        super(node);
        String str = node.getAttributeValue("index");
        if (str != null) {
            // Byte.parseByte accepts only -128 to 127, so "200" throws NumberFormatException.
            orgIndex = Byte.parseByte(str);
        }
        String cpFlag = node.getAttributeValue("center_point_flag");
        if (cpFlag != null) {
            center_point_flag = Integer.parseInt(cpFlag);
        }
    }

    @Override
    public Fig genPic(DrawPanel panel) {
        // The cast requires the parent's genPic to return a FigConnectPoint for this element. Any
        // flag value other than 1 leaves the centre-point setting false.
        FigConnectPoint fig = (FigConnectPoint) super.genPic(panel);
        //设置是否是变压器的中心点
        fig.setIsXfmrCenterPoint(center_point_flag == 1);
        return fig;
    }

    public Fig genPicToPrimitive(
            syrilia.primitive.interaction.DrawPanel panel) {
        FigConnectPoint fig = PrimitiveRobotMethod
                .createPrimConnectPoint(panel, new FloatPoint(this.getCx(),
                        this.getCy()), this.getIndex(), "aa", "");
        fig.setIsXfmrCenterPoint(center_point_flag == 1);
        return fig;
    }

    /**
     * The created figure is not returned, so callers get no handle to it.
     */
    public void genPicToPrimitive(
            syrilia.primitive.interaction.DrawPanel panel, String kindStr) {
        FigConnectPoint fig = PrimitiveRobotMethod
                .createPrimConnectPoint(panel,
                        new FloatPoint(this.getCx(), this.getCy()), kindStr);
        //设置是否是变压器的中心点
        fig.setIsXfmrCenterPoint(center_point_flag == 1);
    }

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public byte getOrgIndex() {
        return orgIndex;
    }

	public int getCenter_point_flag() {
		return center_point_flag;
	}

	public void setCenter_point_flag(int center_point_flag) {
		this.center_point_flag = center_point_flag;
	}

}
