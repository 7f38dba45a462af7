/*
 * Builds drawing figures for a picture DrawPanel through static factories that hold no state of
 * their own. Each factory hands the panel and the shape data to a matching PicRobotMethod builder.
 * It then passes the returned figure, the same panel and an SVGExchangeAttribute to
 * PicRobotMethod.setFigAttribute, and returns that same figure. The builder must run first because
 * the attribute step needs a figure to act on. Any state that calls share is kept in the panel and
 * in PicRobotMethod, not here. create_connectLines and setPicSize build no figure and apply no
 * attributes.
 */
package syrilia.robot;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigBar;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigClock;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigCurve;
import syrilia.fig.FigCylinder;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigDial;
import syrilia.fig.FigDiamond;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigGis;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigMeta;
import syrilia.fig.FigOval;
import syrilia.fig.FigPanel;
import syrilia.fig.FigPercentBar;
import syrilia.fig.FigPie;
import syrilia.fig.FigPoke;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolygonQuasi;
import syrilia.fig.FigPowerFlow;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigQuasi;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigSensitive;
import syrilia.fig.FigStatus;
import syrilia.fig.FigSwing;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigTriangle;
import syrilia.fig.Fig3DObj;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

/**
 *
 * 三维图元机器人，可以通过此类提供的静态函数向DrawPanel提供三维图形元素。
 * 此类提供的方法要求参数尽量是屏幕绘制的逻辑坐标。
 */
public class PicRobot {

    /**
     * 连接线类型-直线。
     */
    public static final byte CLTYPE_LINE = 1;
    /**
     * 连接线类型-折线。
     */
    public static final byte CLTYPE_ZIG = 2;

 /**
     * 用于连接connectPoint图元中的两个连接点所构成的连接线。
     * @param drawPanel DrawPanel
     *
     * @param connectLine1 FigConnectPoint
     * @param connectLine2 FigConnectPoint
     * @param type byte 连接线类型
     * @param svgAttr SVGExchangeAttribute
     * @return Fig
     */
    public static Fig create_ConnectLine(DrawPanel drawPanel, FigConnectPoint connectLine1,
                                         FigConnectPoint connectLine2, byte type,SVGExchangeAttribute svgAttr) {
        // type goes to PicRobotMethod unchanged; CLTYPE_LINE (1) and CLTYPE_ZIG (2) are the values
        // this class defines for it, and the two FigConnectPoint ends are passed in the order
        // received.
        Fig fig = PicRobotMethod.create_ConnectLine(drawPanel, connectLine1, connectLine2, type);
        // Styling follows construction because setFigAttribute needs the built figure as its
        // target; the same panel is passed to both calls.
        PicRobotMethod.setFigAttribute(drawPanel, fig, svgAttr);
        return fig;
    }
    /**
     * 用于连接connectPoint图元中的两个连接点所构成的连接线。控制点由jPoints传入。
     * @param drawPanel DrawPanel
     *
     * @param connectLine1 FigConnectPoint
     * @param connectLine2 FigConnectPoint
     * @param jPoints ArrayList
     * @param svgAttr SVGExchangeAttribute
     * @return Fig
     */
    public static Fig create_ConnectLine(DrawPanel drawPanel, FigConnectPoint connectLine1,
                                         FigConnectPoint connectLine2, ArrayList jPoints,SVGExchangeAttribute svgAttr) {
        // Unlike the byte-typed overload, the caller supplies the control points in jPoints, and
        // svgAttr is handed to the builder as well, so the attributes reach PicRobotMethod twice:
        // once during construction and again in setFigAttribute below.
        Fig fig = PicRobotMethod.create_ConnectLine(drawPanel, connectLine1, connectLine2, jPoints, svgAttr);
        PicRobotMethod.setFigAttribute(drawPanel, fig, svgAttr);
        return fig;
    }
    /**
     * 用于创建FigConnectPoint。
     * @param parentFig Fig
     * @param svgAttr SVGExchangeAttribute
     * @return FigConnectPoint
     */
    public static FigConnectPoint create_ConnectPoint(Fig parentFig, FloatPoint fp, DrawPanel dp,SVGExchangeAttribute svgAttr){
      // The result is typed FigConnectPoint rather than Fig, so it can be passed straight to
      // either create_ConnectLine overload as one of the two ends; dp doubles as the panel for the
      // attribute step.
      FigConnectPoint fcp= PicRobotMethod.create_ConnectPoint(parentFig,fp,dp);
        PicRobotMethod.setFigAttribute(dp, fcp, svgAttr);
        return fcp;
    }

    /**
     * 创建基本图元
     *
     * @param drawPanel DrawPanel
     * @param url FileInfo
     * @param iconName String
     * @param Type int
     * @param x float
     * @param y float
     * @param svgAttr SVGExchangeAttribute
     * @param type boolean
     * @return FigPrimitive
     */
    public static FigPrimitive create_primitive(DrawPanel drawPanel,
                                                FileInfo url,
                                                String iconName, int Type, float x,
                                                float y,
                                                SVGExchangeAttribute svgAttr,
                                                boolean type) {
        // svgAttr is dereferenced here for its stroke colour before anything is built, so a null
        // svgAttr throws NullPointerException at once; the other factories in this class only pass
        // the attributes along to setFigAttribute.
        FigPrimitive figIcon = PicRobotMethod.create_Primitive(drawPanel, url, iconName, Type, x, y,svgAttr.getStokeColor());
        PicRobotMethod.setFigAttribute(drawPanel, figIcon, svgAttr);
        return figIcon;
    }

    /**
     * 获取非动态图元，即组合图元。
     * @param drawPanel DrawPanel
     *
     * @param url FileInfo
     * @param x float
     * @param y float
     * @param svgAttr SVGExchangeAttribute
     * @return FigIcon
     */
    public static FigIcon create_figIcon(DrawPanel drawPanel,
                                         FileInfo url,
                                         float x, float y,
                                         SVGExchangeAttribute svgAttr) {
        // Only the panel, the file and the position reach the builder; the composite figure gets
        // its styling solely from the setFigAttribute call that follows.
        FigIcon figIcon = PicRobotMethod.create_FigIcon(drawPanel,url, x, y);
        PicRobotMethod.setFigAttribute(drawPanel, figIcon, svgAttr);
        return figIcon;
    }

    /**
     * 获取状态图元
     *
     * @param drawPanel DrawPanel
     *
     * @param url FileInfo
     * @param x float
     * @param y float
     * @param svgAttr SVGExchangeAttribute
     * @return FigStatus
     */
    public static FigStatus create_figStatus(DrawPanel drawPanel, FileInfo url,
                                             float x,
                                             float y,
                                             SVGExchangeAttribute svgAttr) {
        // The builder takes the position before the file, so x and y are passed ahead of url, the
        // reverse of this method's parameter order; keep both orders in mind when changing either
        // signature.
        FigStatus figStatus = PicRobotMethod.create_FigStatus(drawPanel, x, y, url);
        PicRobotMethod.setFigAttribute(drawPanel, figStatus, svgAttr);
        return figStatus;
    }

    /**
     * 获取敏感图元
     *
     * @param drawPanel DrawPanel
     *
     * @param url FileInfo
     * @param x float
     * @param y float
     * @param svgAttr SVGExchangeAttribute
     * @return FigSensitive
     */
    public static FigSensitive create_figSensitive(DrawPanel drawPanel,
                                                   FileInfo url,
                                                   float x,
                                                   float y,
                                                   SVGExchangeAttribute svgAttr) {
        // Same reordering as create_figStatus: x and y go to the builder first, then url.
        FigSensitive figSensitive = PicRobotMethod.create_FigSensitive(drawPanel, x, y, url);
        PicRobotMethod.setFigAttribute(drawPanel, figSensitive, svgAttr);
        return figSensitive;
    }

    /**
     * Builds a FigPowerFlow from a file and a position; like the status and sensitive factories it
     * passes x and y to PicRobotMethod ahead of url, then styles the result.
     */
    public static FigPowerFlow create_powerFlow(DrawPanel panel,
                                                FileInfo url,
                                                float x,
                                                float y,
                                                SVGExchangeAttribute attr) {
        FigPowerFlow figPowerFlow = PicRobotMethod.create_FigPowerFlow(panel, x, y, url);
        PicRobotMethod.setFigAttribute(panel, figPowerFlow, attr);
        return figPowerFlow;

    }

    /**
     * 创建母线
     *
     * @param drawPanel DrawPanel
     *
     * @param x1 float
     * @param y1 float
     * @param x2 float
     * @param y2 float
     * @param dbText String
     * @param attr SVGExchangeAttribute
     * @return FigBusLine
     */
    public static FigBusLine create_BusLine(DrawPanel drawPanel, float x1,
                                            float y1,
                                            float x2, float y2,
                                            String dbText,
                                            SVGExchangeAttribute attr) {
        // The two end points are forwarded as x1, y1, x2, y2 in that order, followed by dbText;
        // attr is used only in the attribute step.
        FigBusLine figBusLine = PicRobotMethod.create_BusLine(drawPanel, x1, y1, x2, y2, dbText);
        PicRobotMethod.setFigAttribute(drawPanel, figBusLine, attr);
        return figBusLine;
    }

    /**
     * 创建电路分系统分支线
     *
     * @param drawPanel DrawPanel
     *
     * @param e ArrayList
     * @param dbText String
     * @param attr SVGExchangeAttribute
     * @return Fig
     */
    public static Fig create_Circuitry(DrawPanel drawPanel,
                                       ArrayList e, String dbText,
                                       SVGExchangeAttribute attr,boolean is) {
        // The raw list e and the flag is are forwarded unchanged; nothing here checks the list's
        // element type, so whatever it holds reaches PicRobotMethod.create_Circuitry as given.
        Fig figCircuit = PicRobotMethod.create_Circuitry(drawPanel, e, dbText,is);
        PicRobotMethod.setFigAttribute(drawPanel, figCircuit, attr);
        return figCircuit;
    }

    /**
     * 创建直流线
     *
     * @param drawPanel DrawPanel
     *
     * @param e ArrayList
     * @param dbText String
     * @param attr SVGExchangeAttribute
     * @return Fig
     */
    public static Fig create_DCLine(DrawPanel drawPanel, ArrayList e,
                                    String dbText,
                                    SVGExchangeAttribute attr,boolean is) {
        // The list e and dbText go to PicRobotMethod.create_DCLine; the result is typed only as
        // Fig, so callers needing a more specific type must cast.
        Fig figDCLine = PicRobotMethod.create_DCLine(drawPanel, e, dbText);
        PicRobotMethod.setFigAttribute(drawPanel, figDCLine, attr);
        return figDCLine;
    }

    /**
     * 创建交直流节点
     *
     * @param drawPanel DrawPanel
     *
     * @param dt ArrayList
     * @param dbText String
     * @param attr SVGExchangeAttribute
     * @return FigCircuitryEnd
     */
    public static FigCircuitryEnd create_CircuitryEnd(DrawPanel drawPanel,
                                                      ArrayList dt,
                                                      String dbText,
                                                      SVGExchangeAttribute attr) {
        // dt is a raw list handed to the builder as it is, and the result comes back typed as
        // FigCircuitryEnd.
        FigCircuitryEnd figCircuitryEnd = PicRobotMethod.create_CircuitryEnd(drawPanel, dt, dbText);
        PicRobotMethod.setFigAttribute(drawPanel, figCircuitryEnd, attr);
        return figCircuitryEnd;
    }

    /**
     * 创建负载节点
     *
     * @param drawPanel DrawPanel
     *
     * @param dt ArrayList
     * @param dbText String
     * @param attr SVGExchangeAttribute
     * @return FigEnergyComsumer
     */
    public static FigEnergyComsumer create_EnegryConsumer(DrawPanel drawPanel,
        ArrayList dt,
        String dbText,
        SVGExchangeAttribute attr, boolean is) {
        // The builder's name keeps the spelling Enegry, matching this method, so a rename must
        // touch both; is is forwarded after dbText.
        FigEnergyComsumer figEnergyComsumer = PicRobotMethod.
                                              create_EnegryConsumer(drawPanel,
            dt, dbText,is);
        PicRobotMethod.setFigAttribute(drawPanel, figEnergyComsumer, attr);
        return figEnergyComsumer;
    }

    /**
     * 创建一段圆弧
     * @param drawPanel DrawPanel
     * @param startAngle float
     * @param arcAngle float
     * @param svgAttr SVGExchangeAttribute
     * @return Fig
     */
    public static Fig create_Arc(DrawPanel drawPanel,
                                 float u_x,
                                 float u_y,
                                 float u_width,
                                 float u_height,
                                 float startAngle,
                                 float arcAngle,
                                 SVGExchangeAttribute svgAttr) {
        // The arc is given by u_x, u_y, u_width and u_height plus startAngle and arcAngle; all six
        // numbers pass to the builder without conversion.
        Fig arc = PicRobotMethod.create_Arc(drawPanel, u_x, u_y, u_width, u_height, startAngle, arcAngle);
        PicRobotMethod.setFigAttribute(drawPanel, arc, svgAttr);
        return arc;
    }
    /**
     * 创建一段圆弧
     * @param drawPanel DrawPanel
     * @param startAngle float
     * @param arcAngle float
     * @param svgAttr SVGExchangeAttribute
     * @return Fig
     */
    public static Fig create_ArcSection(DrawPanel drawPanel,
                                 float u_x,
                                 float u_y,
                                 float u_width,
                                 float u_height,
                                 float startAngle,
                                 float arcAngle,
                                 SVGExchangeAttribute svgAttr) {
        // Takes exactly the same arguments as create_Arc; the two methods differ only in calling
        // PicRobotMethod.create_ArcSection instead of create_Arc.
        Fig arc = PicRobotMethod.create_ArcSection(drawPanel, u_x, u_y, u_width, u_height, startAngle, arcAngle);
        PicRobotMethod.setFigAttribute(drawPanel, arc, svgAttr);
        return arc;
    }

    /**
     * Builds an oval from a position and size; unlike create_Arc the return type is the concrete
     * FigOval.
     */
    public static FigOval create_Oval(DrawPanel drawPanel,
                                      float u_x,
                                      float u_y,
                                      float u_width,
                                      float u_height,
                                      SVGExchangeAttribute svgAttr) {
        FigOval ellipse = PicRobotMethod.create_Oval(drawPanel, u_x, u_y, u_width, u_height);
        PicRobotMethod.setFigAttribute(drawPanel, ellipse, svgAttr);
        return ellipse;
    }

    /**
     * Endpoints are passed begin first, then end; the result is typed only as Fig.
     */
    public static Fig create_Line(DrawPanel drawPanel,
                                  float u_begin_x,
                                  float u_begin_y,
                                  float u_end_x,
                                  float u_end_y,
                                  SVGExchangeAttribute svgAttr) {
        Fig line = PicRobotMethod.create_Line(drawPanel, u_begin_x, u_begin_y, u_end_x, u_end_y);
        PicRobotMethod.setFigAttribute(drawPanel, line, svgAttr);
        return line;
    }

    /**
     * Position and size are forwarded unchanged, and the result is the concrete FigRectangle.
     */
    public static FigRectangle create_Rectangle(DrawPanel drawPanel,
                                                float u_x,
                                                float u_y,
                                                float u_width,
                                                float u_height,
                                                SVGExchangeAttribute svgAttr) {
        FigRectangle rect = PicRobotMethod.create_Rectangle(drawPanel, u_x, u_y, u_width, u_height);
        PicRobotMethod.setFigAttribute(drawPanel, rect, svgAttr);
        return rect;
    }

    /**
     * Same four numbers as create_Rectangle, built by create_Triangle and returned as FigTriangle.
     */
    public static FigTriangle create_Triangle(DrawPanel drawPanel,
                                              float u_x,
                                              float u_y,
                                              float u_width,
                                              float u_height,
                                              SVGExchangeAttribute svgAttr) {
        FigTriangle triangle = PicRobotMethod.create_Triangle(drawPanel, u_x,
            u_y, u_width, u_height);
        PicRobotMethod.setFigAttribute(drawPanel, triangle, svgAttr);
        return triangle;
    }

    /**
     * Same four numbers again, built by create_Diamond and returned as FigDiamond.
     */
    public static FigDiamond create_Diamond(DrawPanel drawPanel, float u_x,
                                            float u_y,
                                            float u_width,
                                            float u_height,
                                            SVGExchangeAttribute svgAttr) {
        FigDiamond diamond = PicRobotMethod.create_Diamond(drawPanel, u_x, u_y,
            u_width, u_height);
        PicRobotMethod.setFigAttribute(drawPanel, diamond, svgAttr);
        return diamond;
    }

    /**
     * Same four numbers as create_Rectangle, but the result is typed only as Fig.
     */
    public static Fig create_RoundRectangle(DrawPanel drawPanel,
                                            float u_x,
                                            float u_y,
                                            float u_width,
                                            float u_height,
                                            SVGExchangeAttribute svgAttr) {
        Fig roundRect = PicRobotMethod.create_RoundRectangle(drawPanel, u_x, u_y, u_width, u_height);
        PicRobotMethod.setFigAttribute(drawPanel, roundRect, svgAttr);
        return roundRect;
    }

    public static FigTextbox create_Textbox(DrawPanel drawpanel, float left,
                                         float top, String text,
                                         String fontfamily, int fontsize,
                                         boolean isBeformat, boolean autowrap,
                                         SVGExchangeAttribute stringAttr,boolean is) {
        // isBeformat, autowrap and is are passed after the font data in that order; three booleans
        // side by side still compile when swapped, so check the order when editing.
        FigTextbox textboxFigure = PicRobotMethod.create_Textbox(drawpanel, left, top, text, fontfamily, fontsize, isBeformat, autowrap,is);
        PicRobotMethod.setFigAttribute(drawpanel, textboxFigure, stringAttr);

        return textboxFigure;
    }
    public static FigDTextbox create_DTextbox(DrawPanel drawpanel, float left,
                                         float top, String text,
                                         String fontfamily, int fontsize,
                                         boolean isBeformat, boolean autowrap,
                                         SVGExchangeAttribute stringAttr,boolean is) {
        // Same parameter list as create_Textbox, but built by create_DTextbox and returned as
        // FigDTextbox.
        FigDTextbox textboxFigure = PicRobotMethod.create_DTextbox(drawpanel, left, top, text, fontfamily, fontsize, isBeformat, autowrap,is);
        PicRobotMethod.setFigAttribute(drawpanel, textboxFigure, stringAttr);

        return textboxFigure;
    }
    public static Fig3DObj create_Figwindmill(DrawPanel drawPanel, float x,
                                                 float y, float width,
                                                 float height, FileInfo url,
                                                 SVGExchangeAttribute stringAttr) {
        // Builds a Fig3DObj from a position, a size and a file; the builder receives url last,
        // after the size.
        Fig3DObj figWindmill = PicRobotMethod.create_Figwindmill(drawPanel, x, y, width, height, url);
        PicRobotMethod.setFigAttribute(drawPanel, figWindmill, stringAttr);
        return figWindmill;

    }



    public static FigPolygon create_Polygon(DrawPanel drawpanel, ArrayList path,
                                       SVGExchangeAttribute stringAttr) {
      // path is handed over as the raw list it is; the result is the concrete FigPolygon.
      FigPolygon list = PicRobotMethod.create_Polygon(drawpanel, path);
        PicRobotMethod.setFigAttribute(drawpanel, list, stringAttr);

        return list;
    }

    public static Fig create_Polyline(DrawPanel drawpanel, ArrayList path,
                                       SVGExchangeAttribute stringAttr) {
      // Same input as create_Polygon, built by create_Polyline and typed only as Fig.
      Fig list = PicRobotMethod.create_Polyline(drawpanel, path);
        PicRobotMethod.setFigAttribute(drawpanel, list, stringAttr);

        return list;
    }

    public static FigImage create_FigImage(DrawPanel drawPanel, float left,
                                           float right, float width,
                                           float height, String rotation,
                                           SVGExchangeAttribute stringAttr) {
        // left and right are forwarded as the first two numbers and rotation as a String, exactly
        // as received; nothing here parses rotation.
        FigImage figImage = PicRobotMethod.create_FigImage(drawPanel, left, right, width, height, rotation);
        PicRobotMethod.setFigAttribute(drawPanel, figImage, stringAttr);

        return figImage;
    }

    public static FigQuasi create_FigQuasi(DrawPanel drawpanel,
                                           ArrayList path,
                                           SVGExchangeAttribute stringAttr) {
        // path goes to create_FigQuasi unchanged and the result is returned as FigQuasi.
        FigQuasi figImage = PicRobotMethod.create_FigQuasi(drawpanel, path);
        PicRobotMethod.setFigAttribute(drawpanel, figImage, stringAttr);

        return figImage;
    }

    public static FigPolygonQuasi create_FigPolygonQuasi(DrawPanel drawpanel,
        ArrayList path,
        SVGExchangeAttribute stringAttr) {
        // Same input as create_FigQuasi, built by create_FigPolygonQuasi.
        FigPolygonQuasi figImage = PicRobotMethod.create_FigPolygonQuasi(
            drawpanel, path);
        PicRobotMethod.setFigAttribute(drawpanel, figImage, stringAttr);

        return figImage;
    }

    /**
     * 暂未实现，始终返回null。
     * @param drawPanel DrawPanel
     * @param barLines ArrayList
     * @return ArrayList
     */
    public static ArrayList create_connectLines(DrawPanel drawPanel,
                                                ArrayList barLines) {
        // Callers get null rather than an empty list, so the result must be checked before
        // iterating.
        return null;
    }

    public static void setPicSize(DrawPanel panel,double width,double height){
    	// Only sizes the picture through PicRobotMethod; no figure is created and no attributes
    	// are applied.
    	PicRobotMethod.setPicSize(panel,width,height);
    }

    public static FigBay create_FigBay(DrawPanel drawPanel, FileInfo url,
                                       String name,String bayid, int id, float left,
                                       float top, String fathename,
                                       ArrayList conpoints,
                                       SVGExchangeAttribute svgstring) {
        // The builder receives nine arguments in signature order, including both the String bayid
        // and the int id and the conpoints list; svgstring is used only in the attribute step.
        FigBay figBay = PicRobotMethod.create_FigBay(drawPanel, url, name, bayid, id, left, top, fathename, conpoints);
        PicRobotMethod.setFigAttribute(drawPanel, figBay, svgstring);
        return figBay;
    }
    public static Fig create_LinkOval(DrawPanel drawPanel,float x,float y,SVGExchangeAttribute svgstring){
        // Takes only a position, no size.
        Fig fig = PicRobotMethod.create_LinkOval(drawPanel,x,y);
        PicRobotMethod.setFigAttribute(drawPanel, fig, svgstring);
        return fig;
    }

    public static FigCurve create_figCurve(DrawPanel drawPanel,float startX,
    	float startY,float endX
    	,float endY,FileInfo iconUrl,SVGExchangeAttribute svga){
        // svga is given to the builder together with iconUrl, then applied again by
        // setFigAttribute below.
        FigCurve fig = PicRobotMethod.create_figCurve(drawPanel,startX,startY,
        	endX,endY, iconUrl, svga);
        PicRobotMethod.setFigAttribute(drawPanel, fig, svga);
        return fig;
    }



    public static FigPanel create_figPanel(DrawPanel drawpanel, float left,
                                           float top, float width,
                                           float height,
                                           SVGExchangeAttribute stringAttr) {
        // Position and size are forwarded unchanged and the result is returned as FigPanel.
        FigPanel figPanel = PicRobotMethod.create_FigPanel(drawpanel, left, top, width, height);
        PicRobotMethod.setFigAttribute(drawpanel, figPanel, stringAttr);
        return figPanel;
    }
    public static FigBar create_FigBar(DrawPanel drawpanel, float left,
                                           float top, float width,
                                           float height,
                                           ArrayList<ArrayList<String>> al,
                                           SVGExchangeAttribute stringAttr){
        // al is a nested list of strings, passed as it is to the builder after the position and
        // size.
        FigBar fig = PicRobotMethod.create_FigBar(drawpanel, left, top, width, height,al);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
        return fig;


    }
    public static FigPercentBar create_FigPercentBar(DrawPanel drawpanel, float left,
                                       float top, float width,
                                       float height,
                                       ArrayList<ArrayList<String>> al,
                                       SVGExchangeAttribute stringAttr){
    // Takes the same nested string list as create_FigBar, built by create_FigPercentBar.
    FigPercentBar fig = PicRobotMethod.create_FigPercentBar(drawpanel, left, top, width, height,al);
    PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
    return fig;


}
    public static FigCylinder create_FigCylinder(DrawPanel drawpanel, float left,
                                           float top, float width,
                                           float height,
                                           ArrayList<ArrayList<String>> xal,
                                           SVGExchangeAttribute stringAttr){
                                               // xal has the same nested list shape as the bar
                                               // factories and is forwarded unchanged.
                                               FigCylinder fig = PicRobotMethod.create_FigCylinder(drawpanel, left, top, width, height,xal);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
        return fig;


    }

    public static FigPie create_FigPie(DrawPanel drawpanel, float left,
                                           float top, float width,
                                           float height,
                                           ArrayList<String> al,
                                           SVGExchangeAttribute stringAttr){
        // Unlike the bar and cylinder factories, al here is a flat list of strings.
        FigPie fig = PicRobotMethod.create_FigPie(drawpanel, left, top, width, height,al);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
        return fig;


    }

     public static FigClock create_FigClock(DrawPanel drawpanel, float left,
                                           float top, float width,
                                           float height,
                                            ArrayList<String> al,
                                           SVGExchangeAttribute stringAttr){
        // Takes a flat string list like create_FigPie, built by create_FigClock.
        FigClock fig = PicRobotMethod.create_FigClock(drawpanel, left, top, width, height,al);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
        return fig;


    }

    public static FigDial create_FigDial(DrawPanel drawpanel, float left,
                                           float top, float width,
                                           float height,
                                           ArrayList<String> alForResource,
                                           SVGExchangeAttribute stringAttr){
        // alForResource is a flat string list forwarded after the position and size.
        FigDial fig = PicRobotMethod.create_FigDial(drawpanel, left, top, width, height,alForResource);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
        return fig;


    }
    public static FigSwing create_FigSwing(DrawPanel drawpanel, float left,
                                           float top, int type,
                                           SVGExchangeAttribute stringAttr){

        // Takes only a position and an int type, no size; type is forwarded unchanged.
        FigSwing fig = PicRobotMethod.create_FigSwing(drawpanel, left, top,
            type);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
                return fig;


    }
    public static FigPoke create_FigPoke(DrawPanel drawpanel, float left,
                                           float top,  float width,
                                           float height,
                                           SVGExchangeAttribute stringAttr){
        // The builder is PicRobotMethod.create_Poke, not create_FigPoke, so search by that name
        // when tracing it.
        FigPoke fig = PicRobotMethod.create_Poke(drawpanel, left, top, width, height);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
        return fig;
    }
     //用在GIS上
    public static FigGis create_figGis(DrawPanel panel,float left,
                                        float top, float imageWidth,
                                        float imageHeight,
                                        SVGExchangeAttribute att){
          // imageWidth and imageHeight are forwarded as the figure size after the position.
          FigGis fig=PicRobotMethod.create_figGis(panel,left,top,imageWidth,imageHeight);
          PicRobotMethod.setFigAttribute(panel, fig, att);
          return fig;

    }


     public static FigMeta createFigMeta(String name,DrawPanel drawPanel,float left,
            float top, SVGExchangeAttribute att) {
// Unlike the other factories, name comes before the panel, and the builder takes the same order.
FigMeta fig=PicRobotMethod.createFigMeta(name, drawPanel, left, top);

             PicRobotMethod.setFigAttribute(drawPanel, fig, att);
             return fig;


    }


    public static FigAccidentSignalObj create_FigAccidentSignalObj(DrawPanel drawpanel, float left, float top, float width, float height, ArrayList<String> alForResource, SVGExchangeAttribute stringAttr) {
          // The builder is create_FigAccidentSignal and returns FigAccidentSignalObj;
          // alForResource is forwarded after the size.
          FigAccidentSignalObj fig = PicRobotMethod.create_FigAccidentSignal(drawpanel, left, top, width, height, alForResource);
        PicRobotMethod.setFigAttribute(drawpanel, fig, stringAttr);
        return fig;
    }

    public static Fig create_Arc2(DrawPanel drawPanel,
                                 float u_x,
                                 float u_y,
                                 float u_width,
                                 float u_height,
                                 float startAngle,
                                 float arcAngle,int shapetype,
                                 SVGExchangeAttribute svgAttr) {
        // Like create_Arc with an extra int shapetype, which goes to create_Arc2 right after
        // arcAngle.
        Fig arc = PicRobotMethod.create_Arc2(drawPanel, u_x, u_y, u_width, u_height, startAngle, arcAngle,shapetype);
        PicRobotMethod.setFigAttribute(drawPanel, arc, svgAttr);
        return arc;
    }

}
