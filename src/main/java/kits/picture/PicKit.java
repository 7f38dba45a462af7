/*
 * Static facade over PicMethod that adds no state, checks or caching. Apart from the FigPrimitive
 * overload of getPrimitiveSavedFile, which reads the primitive's file info first, every method
 * hands its arguments unchanged to the like-named PicMethod method and returns that result as is.
 * Entry points are grouped by what the caller holds: a frame or dialog, a BaseFrame, a DrawPanel,
 * or a single figure. The DrawPanel here is the picture interaction panel, a different type from
 * the browser view panel that the object pool checks.
 */
package kits.picture;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;
import syrilia.util.FloatPoint;

public class PicKit {

    /**
     * Byte codes for the connectLineType argument of autoFormConnectLine and autoConnect. They are
     * passed through as given, so any other byte reaches PicMethod unchecked.
     */
    public static final byte CONNECTLINETYPE_CONNECTLINE = 1;
    public static final byte CONNECTLINETYPE_CONNECTZIGLINE = 2;

    public static void synchronizeMethod(JFrame frame) {
        PicMethod.synchronizeMethod(frame);
    }

    /**
     * The capitalised name exists only in this facade; it calls recorpicMethod.
     */
    public static void RecorpicMethod(JFrame frame) {
        PicMethod.recorpicMethod(frame);
    }

    /**
     * Returns the delegate's boolean unchanged, with no exception handling added here.
     */
    public static boolean refreshAllFileFromServer(JDialog frame) {
        return PicMethod.refreshAllFileFromServer(frame);
    }

    /*********************************************************************************************************************************************************
     *** BaseFrame相关操作
     ********************************************************************************************************************************************************/
    public static void clearSelectFigs(BaseFrame baseFrame) {
        PicMethod.clearSelectFigs(baseFrame);
    }

    /**
     * The raw Vector comes straight from the delegate. PicKit neither copies nor filters it, so
     * its element types are whatever PicMethod puts in.
     */
    public static Vector getAllPrimitiveInforation(BaseFrame baseFrame) {
        return PicMethod.getAllPrimitiveInforation(baseFrame);
    }

    /**
     * 根据指定的名称查找设备
     */
    public static Vector findEquipmentByName(String equipmentName, BaseFrame baseFrame) {
        // How names are matched is decided entirely by the delegate; nothing is normalised here.
        return PicMethod.findEquipmentByName(equipmentName, baseFrame);
    }

    public static Vector findBayByName(String bayName, BaseFrame baseFrame) {
        return PicMethod.findBayByName(bayName, baseFrame);
    }

    /**
     * specFigs is handed over as the same Vector instance the caller holds.
     */
    public static void setSpecifyFigsSelected(BaseFrame baseFrame, Vector specFigs) {
        PicMethod.setSpecifyFigsSelected(baseFrame, specFigs);
    }

    public static Vector getAllHasDBLinkPrimitiveRecord(BaseFrame baseFrame) {
        return PicMethod.getAllHasDBLinkPrimitiveRecord(baseFrame);
    }

    /*********************************************************************************************************************************************************
     *** 文件操作
     ********************************************************************************************************************************************************/
    public static Fig getFigById(BaseFrame baseFrame, long id) {
        // Adds no null check of its own, so a miss is reported however PicMethod reports it.
        return PicMethod.getFigById(baseFrame, id);
    }

    /**
     *
     * @param fileInfo
     *            String
     * @return SavedFile
     */
    public static SavedFile getPrimitiveSavedFile(String fileInfo) {
        // This overload and the FigPrimitive one reach the same PicMethod call, so a primitive and
        // its file info string give the same result.
        return PicMethod.getPrimitiveSavedFile(fileInfo);
    }

    /**
     *
     * @param figPrimitive
     *            FigPrimitive
     * @return SavedFile
     */
    public static SavedFile getPrimitiveSavedFile(FigPrimitive figPrimitive) {
        // getFileInfo() is read before delegating, so a null figPrimitive throws
        // NullPointerException here rather than inside PicMethod.
        return PicMethod.getPrimitiveSavedFile(figPrimitive.getFileInfo());
    }

    /*********************************************************************************************************************************************************
     *** 图形结构操作
     ********************************************************************************************************************************************************/

    /**
     * 将Zig线类型显示为折线或普通的曲线。true表示折线显示，这种显示下可以对Zig线进行Reshape。
     * 
     * @param baseFrame
     *            BaseFrame
     * @param isRemakeZigLine
     *            boolean true表示折线显示，这种显示下可以对Zig线进行Reshape。
     */
    public static void setFigZigLineReshape(BaseFrame baseFrame, boolean isRemakeZigLine) {
        PicMethod.setFigZigLineReshape(baseFrame, isRemakeZigLine);

    }

    /**
     * 产生连接线,本方法主要用于线和间隔的连接,
     * 
     * @param basePanel
     *            DrawPanel 主要用于得到当前编辑的图的信息
     * @param lineConnectPoint
     *            FigConnectPoint 进行连接的线当前的连接点
     * @param bayConnectPoint
     *            FigConnectPoint 进行连接的间隔当前的连接点
     * @param connectLineType
     *            byte 连接线类型
     */
    public static void autoFormConnectLine(DrawPanel basePanel, FigConnectPoint lineConnectPoint, FigConnectPoint bayConnectPoint,
            byte connectLineType) {
        // connectLineType is expected to be one of the CONNECTLINETYPE_ constants above.
        PicMethod.autoFormConnectLine(basePanel, lineConnectPoint, bayConnectPoint, connectLineType);
    }

    /**
     * 根据mousePosition点寻找对应的图元，若没有找到，返回的是setFigs中的图元.若mousePosition不在所有的图元中，则返回null。 因为存在包含关系，因此，使用的是以兵外向里的窗口搜集算法进行的搜索。
     * 
     * @param mousePosition
     *            FloatPoint
     * @param iterator
     *            ListIterator
     * @return Fig
     */

    public static Fig searchFig(FloatPoint mousePosition, ListIterator iterator, DrawPanel basePanel) {
        // The caller's ListIterator is passed as is, so whatever position the search leaves it at
        // is visible to the caller afterwards.
        return PicMethod.searchFig(mousePosition, iterator, basePanel);
    }

    /**
     * 寻找指定矩形框位置处可以进行连线的连接点。如果滑过某个可以进行连接的连接点，则返回这个连接点，否则返回null。。。
     * 
     * @param mousePosition
     *            FloatPoint
     * @return FigConnectPoint
     */
    // 搜索指定图元对应的连接点，而不是搜索当前图中的所有连接点
    public static FigConnectPoint searchConnectPoint(FloatPoint mousePosition, Fig homeFig, DrawPanel basePanel) {
        // Takes a single owning figure, whereas getValidConnectPoint takes a list of target
        // figures.
        return PicMethod.searchConnectPoint(mousePosition, homeFig, basePanel);
    }

    /**
     * 根据连线的边查找对应的owner（一般为连线的owner），若找不到，则返回null。
     * 
     * 这里主要有两种情况，一种为连接线的端点在图元的内部，这种情况，按照字符串的包含性进行搜索，另一种为CPid的情况，按照CPid进行搜索
     * 
     * @param connectPointPosition
     *            FloatPoint
     * @param allFigs
     *            ArrayList
     */
    public static Fig searchOwnerByEdge(FloatPoint connectPointPosition, ArrayList allFigs, DrawPanel basePanel) {
        // Shares its argument list with searchOwnerByEdgeExceptPrim, so a caller can switch
        // between the two without other changes.
        return PicMethod.searchOwnerByEdge(connectPointPosition, allFigs, basePanel);
    }

    /**
     * 寻找定制图元中某个点是否属于某个定制图元的字符串显示内部
     * @param found
     * @param connectPointPosition
     * @param basePanel
     * @return
     */
    public static Fig seachOwnerInPrimitive(FigPrimitive found, FloatPoint connectPointPosition, DrawPanel basePanel) {
        return PicMethod.seachOwnerInPrimitive(found, connectPointPosition, basePanel);
    }

    public static FigConnectPoint createConnectPoint(Fig connectOwner, FloatPoint cp, DrawPanel basePanel) {
        // Returns whatever FigConnectPoint the delegate builds for this owner and point.
        return PicMethod.createConnectPoint(connectOwner, cp, basePanel);
    }

    /**
     * 简单规则：都为最近的那个点，优先级依次为：BAY,EQI ,LINE。相同类别的优先级相同
     * 
     * @param connectPointPosition
     *            FloatPoint
     * @param allFigs
     *            ArrayList
     * @return Fig
     */
    public static Fig searchOwnerByEdgeExceptPrim(FloatPoint connectPointPosition, ArrayList allFigs, DrawPanel basePanel) {
        return PicMethod.searchOwnerByEdgeExceptPrim(connectPointPosition, allFigs, basePanel);
    }

    /**
     * 对图元连接点进行自动连接的操作
     *
     * @param basePanel
     *            DrawPanel
     * @param mposFigConnectPoint
     *            FigConnectPoint
     */
    public static void autoConnect(DrawPanel basePanel, FigConnectPoint mposFigConnectPoint, ArrayList effectFigs, byte connectLineType) {
        // The panel and effectFigs are forwarded as the same instances, so any changes the
        // delegate makes to them are seen by the caller.
        PicMethod.autoConnect(basePanel, mposFigConnectPoint, effectFigs, connectLineType);
    }

    public static FigConnectPoint getValidConnectPoint(DrawPanel basePanel, FloatPoint mpos, ArrayList toFigs) {
        return PicMethod.getValidConnectPoint(basePanel, mpos, toFigs);
    }

    public static void drawSign(Fig fig, Graphics g) {
        // Draws onto the Graphics the caller supplies; drawInfo below does the same and also
        // passes a text string.
        PicMethod.drawSign(fig, g);
    }
    
    public static void drawInfo(Fig fig,Graphics g,String info){
    	PicMethod.drawInfo(fig, g, info);
    }

}
