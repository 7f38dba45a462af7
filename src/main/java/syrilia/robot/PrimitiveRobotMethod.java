/*
 * Creates drawing figures on a DrawPanel from coordinates: arcs, ovals, lines, rectangles,
 * triangles, diamonds, rounded rectangles, text boxes, polygons, polylines, smooth curves and
 * images. Each is styled from the shared application properties and registered with the panel's
 * Manager. The shape creators share one path: build the figure with an id from the file property,
 * adjust it, add it to a layer and group, insert it into the unselected lists and id indexes, then
 * record an ActionCreate. Further static helpers apply SVG-imported attributes and transforms to a
 * figure, resize the drawing area, attach connection ports to an owning figure, and block until an
 * image has loaded.
 */
package syrilia.robot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ListIterator;

import syrilia.ApplicationProperty;
import syrilia.FontGroup;
import syrilia.fig.Fig;
import syrilia.fig.FigArc;
import syrilia.fig.FigArc2;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDiamond;
import syrilia.fig.FigImage;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolygonQuasi;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigQuasi;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigRoundRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigTriangle;
import syrilia.picture.PictureApplicationProperty;
import syrilia.primitive.FCPTool;
import syrilia.primitive.FileProperty;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.action.ActionCreate;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.Manager;
import syrilia.robot.transform.RotateTransform;
import syrilia.robot.transform.ScaleTransform;
import syrilia.robot.transform.TranslateTransform;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;
import syrilia.util.PortAlgorithm;

/**
 * Has only static members and constants and keeps no state of its own. All figure state lives in
 * the DrawPanel's Manager and FileProperty, which every call reaches through the panel it is
 * given.
 */
public class PrimitiveRobotMethod {
	/**
	 * Byte codes for the reference point of a transform, center or left-top. transformType is
	 * fixed at compile time to the center code.
	 */
	private static final byte TRANSFORMTYPE_CENTERPOINT    = 0;
	private static final byte TRANSFORMTYPE_LEFTTOPPOINT   = 1;
    private static final byte transformType                = TRANSFORMTYPE_CENTERPOINT;
    
	/**
	 * Pushes an ActionCreate onto the panel's action manager. The action is built from the new
	 * figure's id alone, so callers must already have registered the figure under that id before
	 * calling here.
	 */
	private static void rememberCreateAct(DrawPanel drawPanel,
                                          Fig fig,
                                          ArrayList selectedFigs,
                                          ArrayList unselectedFigs) {
        //记录创建操作
        ActionCreate actCreate = new ActionCreate(fig.getId());
        drawPanel.getManager().getActionManager().addAction(actCreate);
    }

    /**
     *画面添加弧线
     *@param drawPanel   DrawPanel
     *@param centerX     弧线外接矩形中心点x坐标
     *@param centerY     弧线外接矩形中心点y坐标
     *@param widthX      外接矩形x方向宽度
     *@param widthY      外接矩形y方向宽度
     *@param arcStart    起始角度
     *@param arcExtend   弧度角度
     */
     protected static Fig create_Arc(DrawPanel drawPanel,float centerX,float centerY,
                                                                   float widthX,float widthY,float arcStart,float arcExtend, String laysName, String groupName){
            // The selected and unselected lists are fetched once up front. Both are later handed
            // to rememberCreateAct, and the unselected one also receives the new arc at its head.
            Manager manager = drawPanel.getManager();
            ArrayList selectedFigs                = manager.getSelectedFigs();
            ArrayList unselectedFigs              = manager.getUnselectedFigs();
            ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
            
            // The arc takes its id from the file property and its color, line width and line style
            // from the shared application property, so it matches whatever the current drawing
            // settings are at call time.
            FigArc fig_Arc=new FigArc(drawPanel.getFileProperty().getIdCount(),
                                      centerX,centerY,widthX,widthY,arcStart,arcExtend,
                                      appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),appProperty.getCurrentLineStyle(),drawPanel);
            // The node name is set to the figure's own default before adjust and registration, so
            // the figure is named by the time it becomes reachable through the indexes.
            fig_Arc.set_nodeName(fig_Arc.get_defaultNodeName());
            fig_Arc.adjust();
           
            // Registration order is layer and group, then the select manager's unselected list,
            // then the figure-layer id index, then the head of the manager's unselected list, then
            // the manager's id index. The create action comes last so it names a figure that is
            // already reachable by id.
            drawPanel.getManager().addFig(fig_Arc,laysName,groupName);

            drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Arc);
            // Ids are boxed into Long keys, so lookups in this index must also use Long rather
            // than int or long primitives.
            drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Arc.getId()),fig_Arc);
            // Inserting at index 0 puts the newest figure first in the manager's unselected list,
            // ahead of figures created earlier.
            unselectedFigs.add(0, fig_Arc);
            
            manager.getIndexFigs().put(new Long(fig_Arc.getId()),fig_Arc);
            
            rememberCreateAct(drawPanel,fig_Arc,selectedFigs,unselectedFigs);  
            return fig_Arc;
    }

   /**
    *画面添加弧形
    *@param drawPanel   DrawPanel
    *@param centerX     外接矩形起点x坐标
    *@param centerY     外接矩形起点y坐标
    *@param widthX      外接矩形x方向宽度
    *@param widthY      外接矩形y方向宽度
    *@param arcStart    起始角度
    *@param arcExtend   终止角度
      */

   protected static Fig create_Arc2(DrawPanel drawPanel,float centerX,float centerY,
                                                                 float widthX,float widthY,float arcStart,float arcExtend,int type, String laysName, String groupName){
         // Unlike create_Arc, the centerX and centerY arguments act as the top-left corner here:
         // the opposite corner passed to FigArc2 is formed by adding the widths to them.
         Manager manager = drawPanel.getManager();
         manager.getLayManager();
         ArrayList selectedFigs                = manager.getSelectedFigs();
         ArrayList unselectedFigs              = manager.getUnselectedFigs();
         ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
         // The end angle is lifted by one full turn when it is below the start, so the extent
         // handed on is positive. For example, start 300 and end 60 become end 420, giving an
         // extent of 120 degrees. An end equal to the start gives extent 0.
         if(arcExtend<arcStart)
             arcExtend+=360;
         
         // FigArc2 receives the two corners and then the start angle and the extent (end minus
         // start), not the start and the end angle.
         FigArc2 fig_Arc2=new FigArc2(drawPanel.getFileProperty().getIdCount(),
                                      centerX,centerY,centerX+widthX,centerY+widthY,
                                      appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),appProperty.getCurrentLineStyle(),arcStart,arcExtend-arcStart,drawPanel);
         // The type argument is passed through unchanged; its values are interpreted by FigArc2
         // itself.
         fig_Arc2.setType(type);
         fig_Arc2.set_nodeName(fig_Arc2.get_defaultNodeName());
         fig_Arc2.adjust();
         drawPanel.getManager().addFig(fig_Arc2,laysName,groupName);

         drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Arc2);
         drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Arc2.getId()),fig_Arc2);
         unselectedFigs.add(0, fig_Arc2);

         manager.getIndexFigs().put(new Long(fig_Arc2.getId()),fig_Arc2);
         rememberCreateAct(drawPanel,fig_Arc2,selectedFigs,unselectedFigs);

         return fig_Arc2;

    }

    /**
     * Takes two corners of the oval's bounding box and follows the same build-and-register path as
     * create_Arc, returning the new FigOval.
     */
    protected static Fig create_Oval(DrawPanel drawPanel,float firstX,float firstY,float secondX,float secondY, String laysName, String groupName){
        Manager manager = drawPanel.getManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        // Color, line width and line style come from the current application property, as for
        // every styled shape created here.
        FigOval fig_Oval=new FigOval(drawPanel.getFileProperty().getIdCount(),
                                     firstX,firstY,secondX,secondY,appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),appProperty.getCurrentLineStyle(),drawPanel);
        fig_Oval.set_nodeName(fig_Oval.get_defaultNodeName());
        fig_Oval.adjust();
        drawPanel.getManager().addFig(fig_Oval,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Oval);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Oval.getId()),fig_Oval);
        unselectedFigs.add(0, fig_Oval);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Oval.getId()),fig_Oval);
        
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Oval,selectedFigs,unselectedFigs);
        return fig_Oval;
    }

    /**
     * The two points are handed to FigLine in the given order as the line's first and second end
     * points.
     */
    protected static Fig create_Line(DrawPanel drawPanel,float firstX,float firstY,float secondX,float secondY, String laysName, String groupName){
        Manager manager = drawPanel.getManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        FigLine fig_Line=new FigLine(drawPanel.getFileProperty().getIdCount(),
                                     firstX,firstY,secondX,secondY,appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),
                                     appProperty.getCurrentLineStyle(),drawPanel);
        fig_Line.set_nodeName(fig_Line.get_defaultNodeName());
        // adjust runs once all geometry and the name are set, before any registration step.
        fig_Line.adjust();
        drawPanel.getManager().addFig(fig_Line,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Line);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Line.getId()),fig_Line);
        unselectedFigs.add(0, fig_Line);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Line.getId()),fig_Line);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Line,selectedFigs,unselectedFigs);
        return fig_Line;
    }

    /**
     * Builds a rectangle from two corner points with the shared build-and-register sequence.
     */
    protected static Fig create_Rectangle(DrawPanel drawPanel,float firstX,float firstY,float secondX,float secondY, String laysName, String groupName){
        Manager manager = drawPanel.getManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        FigRectangle fig_Rectangle=new FigRectangle(drawPanel.getFileProperty().getIdCount(),
                                                    firstX,firstY,secondX,secondY,appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),appProperty.getCurrentLineStyle(),drawPanel);
        fig_Rectangle.set_nodeName(fig_Rectangle.get_defaultNodeName());
        fig_Rectangle.adjust();
        drawPanel.getManager().addFig(fig_Rectangle,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Rectangle);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Rectangle.getId()),fig_Rectangle);
        unselectedFigs.add(0, fig_Rectangle);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Rectangle.getId()),fig_Rectangle);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Rectangle,selectedFigs,unselectedFigs);
        return fig_Rectangle;
    }

    
    /**
     * Builds a triangle fitted to the box given by the two points. The vertices are placed by
     * FigTriangle, not here.
     */
    protected static Fig create_Triangle(DrawPanel drawPanel,float firstX,float firstY,float secondX,float secondY, String laysName, String groupName){
        Manager manager = drawPanel.getManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        FigTriangle fig_Triangle=new FigTriangle(drawPanel.getFileProperty().getIdCount(),
                                                    firstX,firstY,secondX,secondY,appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),appProperty.getCurrentLineStyle(),drawPanel);
        fig_Triangle.set_nodeName(fig_Triangle.get_defaultNodeName());
        fig_Triangle.adjust();
        drawPanel.getManager().addFig(fig_Triangle,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Triangle);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Triangle.getId()),fig_Triangle);
        unselectedFigs.add(0, fig_Triangle);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Triangle.getId()),fig_Triangle);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Triangle,selectedFigs,unselectedFigs);
        return fig_Triangle;
    }

    /**
     * Builds a diamond fitted to the box given by the two points, registered like the other
     * shapes.
     */
    protected static Fig create_Diamond(DrawPanel drawPanel,float firstX,float firstY,float secondX,float secondY, String laysName, String groupName){
        Manager manager = drawPanel.getManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        FigDiamond fig_Diamond=new FigDiamond(drawPanel.getFileProperty().getIdCount(),
                                              firstX,firstY,secondX,secondY,appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),appProperty.getCurrentLineStyle(),drawPanel);
        fig_Diamond.set_nodeName(fig_Diamond.get_defaultNodeName());
        fig_Diamond.adjust();
        drawPanel.getManager().addFig(fig_Diamond,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Diamond);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Diamond.getId()),fig_Diamond);
        unselectedFigs.add(0, fig_Diamond);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Diamond.getId()),fig_Diamond);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Diamond,selectedFigs,unselectedFigs);
        return fig_Diamond;
    }

    protected static Fig create_RoundRectangle(DrawPanel drawPanel,float firstX,float firstY,float secondX,float secondY, String laysName, String groupName){
        Manager manager = drawPanel.getManager();
        manager.getLayManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        // The corner arc width and height are read from the application property, so every rounded
        // rectangle made here uses the current global arc size rather than a per-call value.
        FigRoundRectangle fig_RoundRectangle=new FigRoundRectangle(drawPanel.getFileProperty().getIdCount(),
                                                                   firstX,firstY,secondX,secondY,appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),
                                                                   appProperty.getCurrentLineStyle(),appProperty.getRoundRectangleArcWidth(),appProperty.getRoundRectangleArcHeight(),drawPanel);
        fig_RoundRectangle.set_nodeName(fig_RoundRectangle.get_defaultNodeName());
        fig_RoundRectangle.adjust();
        drawPanel.getManager().addFig(fig_RoundRectangle,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_RoundRectangle);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_RoundRectangle.getId()),fig_RoundRectangle);
        unselectedFigs.add(0, fig_RoundRectangle);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_RoundRectangle.getId()),fig_RoundRectangle);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_RoundRectangle,selectedFigs,unselectedFigs);
        return fig_RoundRectangle;
    }

    /**
     * Works out the text box's second corner from font metrics before construction. It then sets
     * font, orientation and text, and registers the box like the shape creators, but without
     * assigning a default node name.
     */
    private static Fig create_Textbox(DrawPanel drawPanel,float startX,float startY,String text,java.awt.Font font,boolean vertical, String laysName, String groupName){
        int textLenght=0;
        float textHeight=0;
        float firstXText=0;
        float firstYText=0;

        // For vertical text the ascent serves as both the column width and the height of each
        // character. Start x moves left by one ascent, the bottom is startY plus ascent times the
        // character count, and the right edge is half an ascent past the shifted start. With
        // ascent 12, start (100,20) and three characters, the box runs from (88,20) to (94,56).
        // Integer division makes an ascent of 13 also give 6.
        if(vertical){
            textLenght=drawPanel.getFontMetrics(font).getAscent();
            startX-=textLenght;
            textHeight=startY+textLenght*text.length();
            firstXText=startX+textLenght/2;
        }else{
            // For horizontal text the width is the rendered string width and the height is one
            // ascent. With width 40, ascent 12 and start (10,20), the box spans (10,20) to
            // (50,32). The descent is not included in the height.
            textLenght=drawPanel.getFontMetrics(font).stringWidth(String.valueOf(text));
            textHeight=startY+drawPanel.getFontMetrics(font).getAscent();
            firstXText=startX+textLenght;
        }

        Manager manager = drawPanel.getManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        FigTextbox fig_Textbox=new FigTextbox(drawPanel.getFileProperty().getIdCount(),
                                              startX,startY,firstXText,textHeight,appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),
                                              appProperty.getCurrentLineStyle(),drawPanel);

        // Font, orientation and text are all set before adjust and updateTextFont run, so both
        // calls see the final text settings.
        fig_Textbox.setFont(font);

        if(vertical){
            fig_Textbox.setVertical(true);
        }else{
            fig_Textbox.setVertical(false);
        }

        fig_Textbox.setTextString(text);
        fig_Textbox.adjust();
        fig_Textbox.updateTextFont();
        drawPanel.getManager().addFig(fig_Textbox,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Textbox);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Textbox.getId()),fig_Textbox);
        unselectedFigs.add(0, fig_Textbox);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Textbox.getId()),fig_Textbox);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Textbox,selectedFigs,unselectedFigs);
        return fig_Textbox;
    }

    /**
     * Resolves a java.awt.Font through FontGroup from a family name, style code and size, then
     * delegates to the private overload with the same position, text, orientation, layer and
     * group.
     */
    public static Fig create_Textbox(DrawPanel drawPanel,float startX,
                                     float startY,String text,
                                     String font,
                                     int fontSize,boolean italic,boolean bold,
                                     boolean vertical, String laysName, String groupName){

        java.awt.Font f    = null;
        // Style codes passed to FontGroup are 3 for italic and bold, 1 for italic alone, 2 for
        // bold alone and 0 for neither. What each code means is decided by FontGroup.
        if (italic) {
            if (bold) {
                f = FontGroup.getFont(font,3,fontSize);
            } else {
                f = FontGroup.getFont(font,1,fontSize);
            }
        } else {
            if (bold) {
                f = FontGroup.getFont(font,2,fontSize);
            }else {
                f = FontGroup.getFont(font,0,fontSize);
            }
        }

        return create_Textbox(drawPanel,startX,
                              startY,
                              text,f,
                              vertical, laysName, groupName);
    }
    
    /**
     *画面上加多边形
     *@param drawPanel    DrawPanel
     *@param points       多边形顶点数组
     */

    protected static FigPolygon create_Polygon(DrawPanel drawPanel,ArrayList points, String laysName, String groupName){
        // The list must hold at least one point: element 0 is read before any size check, so an
        // empty list throws IndexOutOfBoundsException before any figure is built.
        FigPolygon    fig_Polygon;
        FloatPoint   firstPoint  =  (FloatPoint) points.get(0);
        FloatPoint   nextPoint   =  null;

        // With a single point, that point serves as both of the constructor's first two vertices,
        // giving a polygon made of one repeated point.
        if(points.size()==1)
            nextPoint  = (FloatPoint)points.get(0);
        else
            nextPoint  = (FloatPoint)points.get(1);
        Manager manager = drawPanel.getManager();
        manager.getLayManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        fig_Polygon = new FigPolygon(drawPanel.getFileProperty().getIdCount(),
                                     firstPoint.getX(),firstPoint.getY(),nextPoint.getX(),nextPoint.getY(),
                                     appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),appProperty.getCurrentLineStyle(),drawPanel);
        fig_Polygon.set_nodeName(fig_Polygon.get_defaultNodeName());
        // The constructor consumes points 0 and 1, and the loop appends the rest in list order,
        // each wrapped in a new FloatPoint. For a five-point list the loop adds indices 2, 3 and
        // 4.
        for(int i=2;i<points.size();i++){
            nextPoint = (FloatPoint)points.get(i);
            fig_Polygon.addNextNode(new FloatPoint(nextPoint));
            
        }
        fig_Polygon.adjust();
        drawPanel.getManager().addFig(fig_Polygon,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Polygon);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Polygon.getId()),fig_Polygon);
        unselectedFigs.add(0, fig_Polygon);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Polygon.getId()),fig_Polygon);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Polygon,selectedFigs,unselectedFigs);
        return fig_Polygon;
    }

    /**
     *画面加折线
     *@param drawPanel    DrawPanel
     *@param points       折线顶点数组
     */

    protected static Fig create_Polyline(DrawPanel drawPanel,ArrayList points, String laysName, String groupName){
        FigPolyline    fig_Polyline;
        FloatPoint   firstPoint  =  null;
        FloatPoint   nextPoint   =  null;
        Manager manager = drawPanel.getManager();
        manager.getLayManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();

        // An empty list returns null before anything is built or registered, so callers must check
        // the result.
        if(points.size()==0)
            return null;

        firstPoint=(FloatPoint) points.get(0);

        // A single point is repeated as both end points given to the constructor, giving a
        // zero-length polyline.
        if(points.size()==1)
            nextPoint  = firstPoint;
        else
            nextPoint  = (FloatPoint)points.get(1);
        fig_Polyline = new FigPolyline(drawPanel.getFileProperty().getIdCount(),
                                       firstPoint.getX(),firstPoint.getY(),nextPoint.getX(),nextPoint.getY(),appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),
                                       appProperty.getCurrentLineStyle(),drawPanel);
        fig_Polyline.set_nodeName(fig_Polyline.get_defaultNodeName());
        // Points from index 2 onward are appended as extra nodes in list order after the two used
        // by the constructor.
        for(int i=2;i<points.size();i++){
            nextPoint = (FloatPoint)points.get(i);
            fig_Polyline.addNextNode(new FloatPoint(nextPoint));
        }
        fig_Polyline.adjust();
        drawPanel.getManager().addFig(fig_Polyline,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Polyline);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Polyline.getId()),fig_Polyline);
        unselectedFigs.add(0, fig_Polyline);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Polyline.getId()),fig_Polyline);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Polyline,selectedFigs,unselectedFigs);
        return fig_Polyline;
    }

    /**
     * Loads the image by the panel's domain name and the given path, and waits for it to finish
     * loading. It then builds a FigImage spanning the two corners and registers it like the other
     * shapes.
     */
    protected static FigImage create_FigImage(DrawPanel drawPanel,
                                              float leftX,float leftY,
                                              float rightX,float rightY,
                                              String imagePath, String laysName, String groupName){
        FigImage      fig_FigImage=null;
        Manager manager = drawPanel.getManager();
        manager.getLayManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        // The image figure takes no color or line settings; it is built from the path and the
        // loaded image only.
        PictureApplicationProperty appProperty         = PictureApplicationProperty.getApplicationProperty();
        // Any exception from loading, construction or registration is caught below and reported on
        // standard output. fig_FigImage stays null when construction was not reached, and that
        // null is returned.
        try {
            Image tempImage  = new GetImage(drawPanel.getBaseFrame().getDomainManager().getDomainName(),imagePath).getImage();
            // Waiting here means the FigImage constructor always receives an image whose loading
            // has finished or failed.
            prepareImageFile(drawPanel,tempImage,imagePath);
            fig_FigImage=new FigImage(drawPanel.getFileProperty().getIdCount(),
                                 leftX,leftY,rightX,rightY,imagePath,tempImage,drawPanel);
        
        fig_FigImage.set_nodeName(fig_FigImage.get_defaultNodeName());
        fig_FigImage.adjust();
        drawPanel.getManager().addFig(fig_FigImage,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_FigImage);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_FigImage.getId()),fig_FigImage);
        unselectedFigs.add(0, fig_FigImage);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_FigImage.getId()),fig_FigImage);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_FigImage,selectedFigs,unselectedFigs);
        } catch (Exception e) {
            System.out.println("image "+imagePath+" not found !");
        }
        return fig_FigImage;

    }
    /**
     * Builds a smooth curve through the points using the current smoothness setting. It follows
     * the polyline rules: null for an empty list, a single point repeated as both first vertices,
     * and points from index 2 appended in order.
     */
    protected static FigQuasi create_FigQuasi(DrawPanel drawPanel,ArrayList points, String laysName, String groupName){
        FigQuasi    fig_Quasi;
        FloatPoint   firstPoint  =  null;
        FloatPoint   nextPoint   =  null;
        Manager manager = drawPanel.getManager();
        manager.getLayManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();

        if(points.size()==0)
            return null;

        firstPoint=(FloatPoint) points.get(0);

        if(points.size()==1)
            nextPoint  = firstPoint;
        else
            nextPoint  = (FloatPoint)points.get(1);
        // The smoothness is narrowed to short, so a value outside -32768 to 32767 would wrap
        // around.
        fig_Quasi = new FigQuasi(drawPanel.getFileProperty().getIdCount(),
                                     firstPoint.getX(),firstPoint.getY(),nextPoint.getX(),nextPoint.getY(),
                                     appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),
                                     appProperty.getCurrentLineStyle(),(short)appProperty.getQuasiSmoothness(),drawPanel);
        fig_Quasi.set_nodeName(fig_Quasi.get_defaultNodeName());
        for(int i = 2; i < points.size(); i++) {
            nextPoint = (FloatPoint)points.get(i);
            fig_Quasi.addNextNode(new FloatPoint(nextPoint));
        }
        fig_Quasi.adjust();
        drawPanel.getManager().addFig(fig_Quasi,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Quasi);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Quasi.getId()),fig_Quasi);
        unselectedFigs.add(0, fig_Quasi);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Quasi.getId()),fig_Quasi);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Quasi,selectedFigs,unselectedFigs);
        return fig_Quasi;
    }

    /**
     *画面上加多边形
     *@param drawPanel    DrawPanel
     *@param points       多边形顶点数组
     */

    protected static FigPolygonQuasi create_FigPolygonQuasi(DrawPanel drawPanel,ArrayList points, String laysName, String groupName){
        // Points 0 and 1 are read unconditionally, so the list needs at least two points; with
        // fewer, it throws IndexOutOfBoundsException before any figure is built. Unlike
        // create_Polygon, there is no single-point fallback.
        FigPolygonQuasi    fig_Quasi;
        FloatPoint   firstPoint  =  (FloatPoint) points.get(0);
        FloatPoint   nextPoint   =  (FloatPoint) points.get(1);
        Manager manager = drawPanel.getManager();
        manager.getLayManager();
        ArrayList selectedFigs                = manager.getSelectedFigs();
        ArrayList unselectedFigs              = manager.getUnselectedFigs();
        ApplicationProperty appProperty         = PrimitiveApplicationProperty.getApplicationProperty();
        
        fig_Quasi = new FigPolygonQuasi(drawPanel.getFileProperty().getIdCount(),
                                     firstPoint.getX(),firstPoint.getY(),nextPoint.getX(),nextPoint.getY(),
                                     appProperty.getCurrentColor(),appProperty.getCurrentLineWidth(),
                                     appProperty.getCurrentLineStyle(),(short)appProperty.getQuasiSmoothness(),drawPanel);
        fig_Quasi.set_nodeName(fig_Quasi.get_defaultNodeName());
        // Remaining points from index 2 are appended in order as extra nodes of the smooth closed
        // shape.
        for(int i=2;i<points.size();i++){
            nextPoint = (FloatPoint)points.get(i);
            fig_Quasi.addNextNode(new FloatPoint(nextPoint));
            
        }
        fig_Quasi.adjust();
        drawPanel.getManager().addFig(fig_Quasi,laysName,groupName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig_Quasi);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig_Quasi.getId()),fig_Quasi);
        unselectedFigs.add(0, fig_Quasi);
        drawPanel.getManager().getIndexFigs().put(new Long(fig_Quasi.getId()),fig_Quasi);
        //记录创建操作
        rememberCreateAct(drawPanel,fig_Quasi,selectedFigs,unselectedFigs);
        return fig_Quasi;
    }

    /**
     *对图元的组合级属性进行赋值（特殊用于SVG）
     */
    protected static Fig setFigAttribute(DrawPanel drawPanel,
                                         Fig fig,SVGExchangeAttribute attribute) {

            // A null figure or null attribute changes nothing, and the figure, possibly null, is
            // returned as given.
            if (fig!=null&&attribute!=null) {
                //图元图层
                fig.setZ(attribute.getZ());
                //图元颜色
                Color c=attribute.getStokeColor();
                //FigPrimitive不设置原始颜色
                if (!(fig instanceof FigPrimitive)) {
                    // FigPrimitive figures keep their own original color; only other figure kinds
                    // take the stroke color from the attribute.
                    fig.setOriginalColor(c);
                }
                //填充颜色
                fig.setOriginalFillColor(attribute.getFillColor());
                //是否描边
                fig.setPaintBounds(attribute.isStroke());
                //图元采用的纹理风格
                fig.setBrushStyle(attribute.getBrushStyle());
                
                // Visibility is set from the attribute here but can be forced off further down by
                // the opacity rule, so the final value depends on both.
                fig.setVisible(attribute.isVisible());
                
                //图元的线宽
                fig.setLineWidth(attribute.getLineWidth());
                //图元的线型
                fig.setLineStyle((byte)attribute.getLineStyle());
                
                // Map properties and figure relationships are handed over from the attribute
                // without change.
                fig.setPropertiesOnMap(attribute.getpropertiesOnMap());
                fig.setFigsRelationship(attribute.getFigsRelationship());
                //设置缩放类型
                fig.setZoomScaleType(attribute.getZoomScaleType());
                //设置常大小比例值
                if (attribute.getConstant_Size_Scale()!=null) {
                    // An existing property table is extended in place, and a missing one is
                    // created. The scale is stored in its string form under
                    // CONSTANT_SIZE_SCALE_KEY, so a value of 1.5 is stored as "1.5".
                    Hashtable figProperty=fig.getFigProperty();
                    if (figProperty==null) {
                        figProperty=new Hashtable();
                    }
                    figProperty.put("CONSTANT_SIZE_SCALE_KEY",
                                    String.valueOf(attribute.getConstant_Size_Scale()));
                    // setFigProperty is called in both cases, so a newly created table gets
                    // attached to the figure.
                    fig.setFigProperty(figProperty);
                }
                //设置图元旋转类型
                if (fig instanceof FigPrimitive) {
                    ((FigPrimitive)fig).setEnantiType(attribute.getEnantiType());
                }
                
                // Only image figures take the display type, narrowed to byte.
                if (fig instanceof FigImage) {
                    ((FigImage)fig).setDisplayType((byte)attribute.getImageDisplayType());
                }
                
                //设置变换
                svgTransform(fig,attribute.getTransformList());
                //虚线的处理
                if (attribute.isDash()) {
                    // This runs after the line style from the attribute was applied, so a dashed
                    // attribute always ends with line style code 2, whatever getLineStyle
                    // returned.
                    fig.setLineStyle((byte)2);
                }
                
                
                //fill-opacity属性和stroke-opacity属性都小于1时隐藏
                if(attribute.getFillOpacity()!=-1.0&&attribute.getStrokeOpacity()!=-1.0){
                    if(attribute.getFillOpacity()<1&&attribute.getStrokeOpacity()<1){
                        fig.setVisible(false);
                    }
                }
                // Color alpha is applied in every case, regardless of whether the figure was just
                // hidden.
                fig.setFigColorAlpha(attribute.getFigColorAlpha());
            }
            
            return fig;
    }
    /**
     * Walks the transform list in order and applies each entry straight to the figure:
     * translations move it, scales set its zoom scales, and rotations set its rotation. Entries of
     * other types are passed over. Observers are notified once at the end, not once per entry.
     */
    private static void svgTransform(Fig fig,ArrayList transformList) {
        AffineTransform affineFig = new AffineTransform();
        for (int i=0;i<transformList.size();i++) {
            //平移
            if (transformList.get(i) instanceof TranslateTransform) {
                // Each translation calls move with that entry's own x and y offsets at the point
                // it appears in the list.
                fig.move(((TranslateTransform)transformList.get(i)).getmX(),
                         ((TranslateTransform)transformList.get(i)).getmY());
            }
            //缩放
            else if (transformList.get(i) instanceof ScaleTransform) {
                //当前缩放进一步转换的X方向
                float fNewCurrentX = ((ScaleTransform)transformList.get(i)).getScaleX();
                //当前缩放进一步转换的Y方向
                float fNewCurrentY = ((ScaleTransform)transformList.get(i)).getScaleY();
                // Scale entries set the zoom scales rather than multiplying them here, so when
                // several appear, the last entry's values are the last ones passed.
                fig.setZoomScaleX(fNewCurrentX);
                fig.setZoomScaleY(fNewCurrentY);
            }
            //旋转
            else if (transformList.get(i) instanceof RotateTransform) {
                //当前旋转进一步旋转的角度
                fig.setRotateScale((float)Math.toRadians(-((RotateTransform)transformList.get(i)).getAngle()));
                // The SVG angle is negated before it is converted to radians, and the rotate angle
                // is then derived back in degrees from that stored value. An SVG rotate of 30
                // gives a rotate scale of about -0.5236 and a rotate angle of about -30.
                fig.setRotateAngle((float)(Math.toDegrees(fig.getRotateScale())));
            }
        }
        // Figures without an informer are left unnotified. When one exists, "move" is sent even if
        // the list held only scales or rotations.
        if (fig.getInformer()!=null) {
            fig.getInformer().notifyObservers("move");
        }
    }

    /**
     * Stores the drawing size in the file property, then sizes the panel twice: first to the raw
     * size cast to int, then to that size multiplied by the screen scale.
     */
    protected static void setPicSize(DrawPanel drawPanel,double picWidth,double picHeight){
        FileProperty fileProperty=drawPanel.getFileProperty();
        fileProperty.setDrawPanelWidth(picWidth);
        fileProperty.setDrawPanelHeight(picHeight);
        
        drawPanel.setPreferredSize( new Dimension((int)picWidth,(int)picHeight));
        drawPanel.setSize( new Dimension((int)picWidth,(int)picHeight));
        // The scaled pair of calls comes last and so decides the final panel size. With 800 by 600
        // and a screen scale of 1.5, the panel ends at 1200 by 900. The int cast truncates, so a
        // width of 800.7 at scale 1 becomes 800.
        drawPanel.setPreferredSize(
            new Dimension((int)(drawPanel.getFileProperty().getDrawPanelWidth()*
            PrimitiveApplicationProperty.getApplicationProperty().getScreenScale()),
                          (int)(drawPanel.getFileProperty().getDrawPanelHeight()*
                                PrimitiveApplicationProperty.getApplicationProperty().getScreenScale())));
        drawPanel.setSize(
            new Dimension((int)(drawPanel.getFileProperty().getDrawPanelWidth()*
            PrimitiveApplicationProperty.getApplicationProperty().getScreenScale()),
                          (int)(drawPanel.getFileProperty().getDrawPanelHeight()*
                                PrimitiveApplicationProperty.getApplicationProperty().getScreenScale())));

    }
    
    /**
     * Maps a figure's geometry through an AffineTransform in place. The first matching branch
     * decides the handling: lines, then polylines, then other FigPrimitive figures, then
     * everything else. A null transform leaves the figure untouched.
     */
    private static void svgTransform2(Fig fig,AffineTransform transform) {
        if (transform==null) {
            return ;
        }
        if (fig instanceof FigLine) {
            FigLine fl = (FigLine)fig;
            Point2D p1,p2;
            Point2D f1,f2;
            p1 = new Point2D.Double(fl.getLineBeginX(),
                                    fl.getLineBeginY());
            p2 = new Point2D.Double(fl.getLineEndX(),
                                    fl.getLineEndY());
            // f1 and f2 are the same objects as p1 and p2, so AffineTransform writes each mapped
            // point back into its source; the library allows source and destination to be one
            // object.
            f1 = p1;f2= p2;
            transform.transform(p1,f1);
            transform.transform(p2,f2);

            fl.setLineBeginX((float)f1.getX());
            fl.setLineBeginY((float)f1.getY());
            fl.setLineEndX((float)f2.getX());
            fl.setLineEndY((float)f2.getY());
            // The line width is multiplied by the transform's x scale only, so scaling x by 2 and
            // y by 3 doubles the width.
            fig.setLineWidth((float)(fig.getLineWidth()
                                     *transform.getScaleX()));
        }
        else if (fig instanceof FigPolyline) {
            FigPolyline fpl = (FigPolyline)fig;
            // Each node point is rewritten through its own setters on the FloatPoint objects from
            // getNodePoints, so the vertices change without a separate setter call on the
            // polyline.
            ArrayList points = fpl.getNodePoints();
            Point2D p,f;
            FloatPoint temp;
            for (int j=0;j<points.size();j++) {
                temp = (FloatPoint)points.get(j);
                p = new  Point2D.Double(
                                        temp.getX(),
                                        temp.getY());
                f = p;
                transform.transform(p,f);
                temp.setX((float)f.getX());
                temp.setY((float)f.getY());
            }
            fig.setLineWidth((float)(fig.getLineWidth()
                                     *transform.getScaleX()));
        }        
        else if (fig instanceof FigPrimitive) {
            FigPrimitive fp = (FigPrimitive)fig;
            float curX1,curY1,curX2,curY2;
            curX1 = fp.getLeftTopX();
            curY1 = fp.getLeftTopY();
            curX2 = fp.getRightLowX();
            curY2 = fp.getRightLowY();

            float curCenterX = fp.getCenterX();
            float curCenterY = fp.getCenterY();

            Point2D p1,p2;
            Point2D f1,f2;
            p1 = new Point2D.Double(curX1,curY1);
            f1 = p1;
            p2 = new Point2D.Double(curX2,curY2);
            f2 = p2;

            // The center, top-left and bottom-right are each mapped on their own and stored
            // without reordering. After a 180 degree rotation, the mapped top-left lies below and
            // to the right of the mapped bottom-right.
            Point2D centerP = new Point2D.Double(curCenterX,curCenterY);
            Point2D centerPTo = centerP;
            transform.transform(centerP,centerPTo);
            fp.setCenterX((float)centerPTo.getX());
            fp.setCenterY((float)centerPTo.getY());

            transform.transform(p1,f1);
            fp.setLeftTopX((float)f1.getX());
            fp.setLeftTopY((float)f1.getY());
            transform.transform(p2,f2);
            fp.setRightLowX((float)f2.getX());
            fp.setRightLowY((float)f2.getY());
            // The zoom scale is taken from the matrix's x scale element alone.
            fp.setZoomScale((float)(transform.getScaleX()));
            //图元旋转角度的矩阵求法
            double[] matrixs = new double[6];
            // getMatrix fills the array as m00, m10, m01, m11, m02, m12, so index 0 is m00 and
            // index 2 is m01. The angle is asin of m01 over the length of (m00, m01), shifted into
            // 0 to 2π when negative. A pure 30 degree rotation gives m00 about 0.866 and m01 -0.5,
            // so asin(-0.5) = -π/6, shifted to 11π/6 and stored as 330 degrees.
            transform.getMatrix(matrixs);
            double r = Math.asin(matrixs[2]/Math.sqrt(matrixs[0]*matrixs[0]+matrixs[2]*matrixs[2]));
            if (r<0) {
                r = 2*Math.PI + r;
            }
            fp.setRotateScale((float)Math.toDegrees(r));
        }
        else {
            // Separate source and destination points are used in this branch, so the values read
            // before the transform stay intact while the results are written back through the
            // figure's setters.
            float lastX1,lastY1,lastX2,lastY2;
            //取得变换前的值
            lastX1 = fig.getLeftTopX();
            lastY1 = fig.getLeftTopY();
            lastX2 = fig.getRightLowX();
            lastY2 = fig.getRightLowY();

            float lastCenterX = fig.getCenterX();
            float lastCenterY = fig.getCenterY();

            Point2D p1 = new Point2D.Float(lastX1,lastY1);
            Point2D f1 = new Point2D.Float(lastX1,lastY1);
            Point2D p2 = new Point2D.Float(lastX2,lastY2);
            Point2D f2 = new Point2D.Float(lastX2,lastY2);

            Point2D centerP = new Point2D.Float(lastCenterX,lastCenterY);
            Point2D centerPTo = new Point2D.Float(lastCenterX,lastCenterY);
            transform.transform(centerP,centerPTo);
            fig.setCenterX((float)centerPTo.getX());
            fig.setCenterY((float)centerPTo.getY());

            transform.transform(p1,f1);
            fig.setLeftTopX((float)f1.getX());
            fig.setLeftTopY((float)f1.getY());
            transform.transform(p2,f2);
            fig.setRightLowX((float)f2.getX());
            fig.setRightLowY((float)f2.getY());
            fig.setZoomScale((float)(transform.getScaleX()));
        }
        // adjust runs once, after whichever branch applied, so the figure is recomputed from the
        // transformed values.
        fig.adjust();
    }

    /**
     *
     * 在图上添加PORT
     * @param drawPanel    DrawPanel指针
     * @param owner     PORT的拥有者
     * @param port      PORT相对owner图元的相对坐标
     * @param indexCode
     * @param xfmrVoltage
     * @param primName
     * @param dbName
     * @param tableName
     * @param fieldName
     * @param isGround
     * @param isCanMoveOnPrim
     *
     */
    private static FigConnectPoint createPrimConnectPoint(DrawPanel drawPanel,
                                                          Fig owner,
                                                          FloatPoint port,
                                                          int indexCode,
                                                          int xfmrVoltage,
                                                          String primName,
                                                          String dbName,
                                                          String tableName,
                                                          String fieldName,
                                                          boolean isGround,
                                                          //标志位
                                                          boolean isCanMoveOnPrim
                                                          ){
        // Builds a port bound to owner. PortAlgorithm maps the given point onto the owner, and the
        // port is constructed from the raw point and the configured port size, then tagged with
        // index, voltage, ground and move flags and naming strings. It is registered through
        // FCPTool.addPort and the figure-layer index, not addFig, and no create action is
        // recorded.
        FigConnectPoint        fig;
        //在图元上找到生成PORT的点的坐标
        FloatPoint absolutePort = PortAlgorithm.adjustPort(port,owner);
        PrimitiveApplicationProperty applicationProperty = PrimitiveApplicationProperty.getApplicationProperty();
        fig = new FigConnectPoint(
            drawPanel.getFileProperty().getIdCount(),
                        port,applicationProperty.getPortSize(),owner,drawPanel);
        fig.setIndexCodeInPrim(indexCode);
        //保存标志位
        fig.setIsCanMoveOnPrim(isCanMoveOnPrim);
        //接地标志
        fig.setIsGround(isGround);
        //线电压属性
        fig.setXfmrVoltage(xfmrVoltage);
        fig.setbobName(primName);
        fig.setdatabaseName(dbName);
        fig.settableName(tableName);
        fig.setfieldName(fieldName);

        // When adjustPort returns null, the relative point is left as the constructor set it and
        // only a message is printed; the port is still registered and returned.
        if (absolutePort!=null) {
            fig.setRelativePoint(absolutePort);
        }
        else {
            System.out.println("the port is null!");
        }

        // The exist flag is set before FCPTool.addPort receives the port.
        fig.setExistFlag(true);
        FCPTool.addPort( fig);

        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig.getId()),fig);
        // Observers of the owner are notified with "move" once the port is attached. Owners
        // without an informer are skipped.
        if(owner.getInformer()!=null){
            owner.getInformer().notifyObservers("move");
        }
        return fig;
    }

    /**
     * 查找最小能捕捉到port的图元
     *
     * @param mouseP  鼠标的单位坐标
     * @return        捕捉到的图元
     */
    private static Fig searchOwner(FloatPoint mouseP,DrawPanel drawPanel) {
        // Finds the figure that should own a port at the given point using two passes over
        // getAllFigs. The first looks for a direct hit, and the second, only if that fails, looks
        // for the nearest figure.
        Fig        owner      = null;
        ListIterator   li         = drawPanel.getManager().getAllFigs().listIterator();
        Fig        temp       = null;
        double     dis        = 0.0;
        int        radius     = 0;

        PrimitiveApplicationProperty applicationProperty
            = PrimitiveApplicationProperty.getApplicationProperty();
        
        // First pass: any existing figure whose select test hits the point within the configured
        // select rectangle size. The loop never stops early, so the last hit in getAllFigs order
        // wins.
        while (li.hasNext()) {
          temp = (Fig)li.next();
          if ((temp.getExistFlag())
                  && (temp.isSelectOn(mouseP.getX(),mouseP.getY(),applicationProperty.getSelectRectangleSize()))){
                  owner = temp;
          }
        }
        
        // Second pass: each existing figure's port projection is snapped onto it with
        // clingOnOwner, and the figure whose snapped point is closest wins. Figures where
        // adjustPort gives null are skipped. Ties keep the earlier figure because the comparison
        // is strict, and with no existing figures the result stays null.
        if (owner==null) {
            dis = Double.MAX_VALUE;
            //由鼠标的逻辑坐标生成一个FloatPoint
            FloatPoint  mouseIP = new FloatPoint(mouseP.getX(),mouseP.getY());
            li = drawPanel.getManager().getAllFigs().listIterator();
            //寻找离鼠标最近的图元
            while (li.hasNext()) {
                temp = (Fig)li.next();
                if (temp.getExistFlag()) {
                    FloatPoint resultP = PortAlgorithm.adjustPort(mouseIP,temp);
                    if (resultP==null) {
                        continue;
                    }
                    FloatPoint clingResultP = PortAlgorithm.clingOnOwner(resultP,temp);
    
                    double tempDis = Point2D.distance(clingResultP.getX(),
                                                      clingResultP.getY(),
                                                      mouseP.getX(),
                                                      mouseP.getY());
                    if (tempDis<dis) {
                        owner    = temp;
                        dis      = tempDis;
                    }
                }
            }
        }
        return owner;
    }
    
    public static FigConnectPoint createPrimConnectPoint(DrawPanel drawPanel,FloatPoint port,
                                               int indexCode,
                                               String primName,
                                               String dbName
                                               ){
        Fig owner = null;
        FigConnectPoint    result = null;

        // Attaches the port with voltage 0, two fixed source strings, primName as table name and
        // dbName as field name, and both the ground and move-on-owner flags false. When no owner
        // is found, it prints to standard error and returns null.
        owner = searchOwner(port,drawPanel);
        if (owner!=null) {
            result = PrimitiveRobotMethod.createPrimConnectPoint(drawPanel,owner,
                                                                 port,
                                                                 indexCode,0,
                                                                 "scada",
                                                                 "psbob",
                                                                 primName, //tableName
                                                                 dbName, //fieldName
                                                                 false,
                                                                 false
                                                                 );
        }
        else {
            System.err.println("owner==null   "+port);
        }
        
        return result;
    }

    /**
     * 根据dbTableName确定所分析的fieldName的String[]
     * @param dbTableName String
     */
    private static String[] getFieldNameList(String dbTableName) {
        //确定要分析的fieldNameArray的大小（根据TABLE_NAME）
        String[] fieldNameArray = null;
        //确定FIELD_NAME_ARRAY
        if (dbTableName!=null) {
            // The table name is trimmed and compared case-sensitively. " xfmr " yields the
            // three-name list, while "XFMR" or any other name yields the two-name list.
            if (dbTableName.trim().equals("xfmr")){
                fieldNameArray = new String[3];
                fieldNameArray[0] = "hnd";
                fieldNameArray[1] = "mnd";
                fieldNameArray[2] = "lnd";
             }
            else {
                fieldNameArray = new String[2];
                fieldNameArray[0] = "nd";
                fieldNameArray[1] = "znd";
             }
        }
        // A null dbTableName skips both branches and returns null.
        return fieldNameArray;
    }
    
    public static FigConnectPoint createPrimConnectPoint(
        DrawPanel drawPanel,FloatPoint port,String layerName){

        // Creates a red port with no owner, taking its id from the file property. It is registered
        // in the figure-layer index, added to the named layer as a connect point and put into the
        // select manager's unselected list. Unlike the owner-bound variant it bypasses FCPTool,
        // and unlike the shape creators it records no create action.
        PrimitiveApplicationProperty applicationProperty = PrimitiveApplicationProperty.getApplicationProperty();
        FigConnectPoint fig = new FigConnectPoint
            (drawPanel.getFileProperty().getIdCount(),
             port,applicationProperty.getPortSize(),drawPanel);

        fig.setOriginalColor(Color.RED);
        drawPanel.getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(fig.getId()),fig);
        drawPanel.getManager().addConnectPoint(fig,layerName);
        drawPanel.getManager().getSelectManager().getUnselectedFigs().add(fig);

        return fig;
    }    

    //等待图像加载完成
    public static void prepareImageFile(DrawPanel drawPanel,Image image,String filePath){
        // Blocks the calling thread until the image under tracker id 0 has finished loading or
        // failed. Load errors are printed rather than thrown, and an interruption is caught with
        // its stack trace printed, so a failed load raises no exception to the caller.
        MediaTracker  mTracker=new MediaTracker(drawPanel);
        mTracker.addImage(image,0);
        try{
            mTracker.waitForID(0);
            if(mTracker.isErrorAny()){
                System.out.println("Error loading image "+filePath);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
