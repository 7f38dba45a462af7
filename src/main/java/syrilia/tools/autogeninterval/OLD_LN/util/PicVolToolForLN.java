/*
 * Finds a voltage level for a connect point by walking the drawing's connection graph. From the
 * point it tries the connect points of its own line, then looks at the figure at the line's far
 * end. Lines and link ovals there are searched further; device figures are asked for their own
 * voltage through getFigVolType. Zero means nothing was found, and the first non-zero value is
 * returned straight up through every level. Two thread-local visited sets stop cycles. The
 * outermost serachVolLevel call creates them and removes them on return, and serachVolLevelforSelf
 * keeps a set of its own.
 */
package syrilia.tools.autogeninterval.OLD_LN.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLinkOval;

import support.SystemConfig;

public class PicVolToolForLN
{
    /**
     * Zero is the not-found value. Every step returns the first non-zero result at once and
     * otherwise moves on to the next candidate.
     */
    private static double EXCEP_RESULT = 0;
    
    /**
     * Connect points already entered during the current search on this thread.
     */
    private static final ThreadLocal<Set<FigConnectPoint>> VISITED = new ThreadLocal<Set<FigConnectPoint>>();
    
    /**
     * Connect points already entered by serachVolLevelforSelf during the current search.
     */
    private static final ThreadLocal<Set<FigConnectPoint>> SELF_VISITED = new ThreadLocal<Set<FigConnectPoint>>();
    
    /**
     * 搜索给定的连接点的电压等级信息
     * @param currPoint 需要搜索电压等级的连接点对象
     * @return double 对应的电压等级信息，如果为0，则为查询出错
     */
    public static double serachVolLevel(FigConnectPoint currPoint)
    {
        // Only the outermost call finds no set and creates both; nested calls reuse them. The
        // finally block removes them even when the search throws, so the next top-level search on
        // this thread starts empty.
        boolean outer = VISITED.get() == null;
        if (outer)
        {
            VISITED.set(new HashSet<FigConnectPoint>());
            SELF_VISITED.set(new HashSet<FigConnectPoint>());
        }
        try
        {
            return serachVolLevelOnce(currPoint);
        }
        finally
        {
            if (outer)
            {
                VISITED.remove();
                SELF_VISITED.remove();
            }
        }
    }
    
    private static double serachVolLevelOnce(FigConnectPoint currPoint)
    {
        // Set.add returns false for a point already entered, which ends loops such as a ring of
        // lines leading back to the start.
        if (!VISITED.get().add(currPoint)) // 已搜索过的连接点, 跳过
        {
            return EXCEP_RESULT;
        }
        double resLevel = EXCEP_RESULT;
        Connector curConnectLine = getCurConnectLine(currPoint); // 获取当前连接点连接的线
        if (curConnectLine == null) // 没有线, 跳过
        {
            return resLevel;
        }
        // The current line's own connect points are searched first, each through serachVolLevel,
        // before the far-end figure is examined. Points already entered return 0 at once.
        if (curConnectLine instanceof Fig)
        {
            List<FigConnectPoint> preCPs = ((Fig)curConnectLine).getConnectPointsArrayList();
            //线的前连接点
            Iterator<FigConnectPoint> iterAllPreCPoints = preCPs.iterator();
            while (iterAllPreCPoints.hasNext())
            {
                FigConnectPoint nowPreCP = iterAllPreCPoints.next();
                resLevel = serachVolLevel(nowPreCP);
                if (resLevel != EXCEP_RESULT)
                {
                    return resLevel;
                }
            }
        }
        
        // getOFig gives the owner at the other end of the line, or null when the point has no
        // Connector line.
        Fig oFig = getOFig(currPoint); // 获取另一端所在的figNode
        if (oFig == null) // 如果另一端为悬空, 则不往下走, 并跳过
        {
            resLevel = EXCEP_RESULT;
        }
        // 若 另一端为线, 提取另一端的另一端数据 连接点 (除去相对端的连接点)
        else if (oFig instanceof Connector)
        {
            Connector oConnector = (Connector)oFig;
            resLevel = serachVolLevelforSelf(oConnector.getSrcPort());
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
            resLevel = serachVolLevelforSelf(oConnector.getDstPort());
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
            List<FigConnectPoint> preConnectPoints = oFig.getConnectPointsArrayList();
            FigConnectPoint oCP = getOCP(currPoint);
            
            for (FigConnectPoint preConnectPoint : preConnectPoints)
            {
                if (preConnectPoint != oCP)
                {
                    resLevel = serachVolLevel(preConnectPoint);
                    if (resLevel != EXCEP_RESULT)
                    {
                        return resLevel;
                    }
                }
                
            }
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
            
        }
        else if (oFig instanceof FigLinkOval)
        {
            List<FigConnectPoint> preConnectPoints = oFig.getConnectPointsArrayList();
            FigConnectPoint oCP = getOCP(currPoint);
            
            for (FigConnectPoint preConnectPoint : preConnectPoints)
            {
                if (preConnectPoint != oCP)
                {
                    resLevel = serachVolLevel(preConnectPoint);
                    if (resLevel != EXCEP_RESULT)
                    {
                        return resLevel;
                    }
                }
                
            }
        }
        // 查找结束 else 的时候有问题, 那样的话, 是电气设备间没有通过 电气连线点进行连接
        else if (oFig instanceof FigIcon)
        {
            // Icons of type 2 or 3 end this branch with 0 without reading a voltage. Any other
            // icon, like any other figure kind below, is asked for its own voltage and not
            // traversed further.
            FigIcon oIcon = (FigIcon)oFig;
            String figIconTP = oIcon.getIconType().getType_id();
            // 类型为 2 或 3 的图元不取电压等级
            if ("2".equals(figIconTP) || "3".equals(figIconTP))
            {
                resLevel = EXCEP_RESULT;
            }
            else
            {
                // //调试用代码
                System.out.println("----------搜索到到设备     " + oFig.getFigName());
                resLevel = getFigVolType(oFig);
            }
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
        }
        // else 对于设备, 并不往深层挖, 防止到达变压器或闸刀
        else
        {
            // //调试用代码
            System.out.println("----------搜索到到设备     " + oFig.getFigName());
            resLevel = getFigVolType(oFig);
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
        }
        return resLevel;
    }
    
    /**
     * 搜索给定的连接点的电压等级信息2
     * @param currPoint 需要搜索电压等级的连接点对象
     * @return double 对应的电压等级信息，如果为0，则为查询出错
     */
    private static double serachVolLevelforSelf(FigConnectPoint currPoint)
    {
        // This uses its own visited set, so a point entered by serachVolLevel can still be
        // explored once from here and the reverse.
        if (!SELF_VISITED.get().add(currPoint)) // 已搜索过的连接点, 跳过
        {
            return EXCEP_RESULT;
        }
        double resLevel = EXCEP_RESULT;
        // Unlike serachVolLevelOnce, this starts from the figure that owns the point rather than
        // from the line attached to it.
        Fig oFig = currPoint.getOwner(); // 获取连接点所属的图元
        if (oFig == null) // 没有所属图元, 则不往下走, 并跳过
        {
            resLevel = EXCEP_RESULT;
        }
        // 若所属图元为线, 提取线上其余的连接点 (除去当前连接点)
        else if (oFig instanceof Connector)
        {
            Connector oConnector = (Connector)oFig;
            resLevel = serachVolLevelforSelf(oConnector.getSrcPort());
            
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
            resLevel = serachVolLevelforSelf(oConnector.getDstPort());
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
            List<FigConnectPoint> preConnectPoints = oFig.getConnectPointsArrayList();
            Iterator<FigConnectPoint> iterAllPreCPoints = preConnectPoints.iterator();
            while (iterAllPreCPoints.hasNext())
            {
                FigConnectPoint nowPreCP = iterAllPreCPoints.next();
                // The starting point is skipped by identity so only the owner's other points are
                // searched.
                if (nowPreCP != currPoint)
                {
                    resLevel = serachVolLevel(nowPreCP);
                    if (resLevel != EXCEP_RESULT)
                    {
                        return resLevel;
                    }
                }
                
            }
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
            
        }
        else if (oFig instanceof FigLinkOval)
        {
            List<FigConnectPoint> preConnectPoints = oFig.getConnectPointsArrayList();
            Iterator<FigConnectPoint> iterAllPreCPoints = preConnectPoints.iterator();
            while (iterAllPreCPoints.hasNext())
            {
                FigConnectPoint nowPreCP = iterAllPreCPoints.next();
                if (nowPreCP != currPoint)
                {
                    resLevel = serachVolLevel(nowPreCP);
                    if (resLevel != EXCEP_RESULT)
                    {
                        return resLevel;
                    }
                }
            }
        }
        // 查找结束 else 的时候有问题, 那样的话, 是电气设备间没有通过 电气连线点进行连接
        else if (oFig instanceof FigIcon)
        {
            FigIcon oIcon = (FigIcon)oFig;
            String figIconTP = oIcon.getIconType().getType_id();
            // Icons of type 2 or 3 give 0, matching the rule in serachVolLevelOnce.
            if ("2".equals(figIconTP) || "3".equals(figIconTP))
            {
                resLevel = EXCEP_RESULT;
            }
            else
            {
                // //调试用代码
                System.out.println("----------搜索到到设备     " + oFig.getFigName());
                resLevel = getFigVolType(oFig);
            }
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
        }
        // else 对于设备, 并不往深层挖, 防止到达变压器或闸刀
        else
        {
            // //调试用代码
            System.out.println("----------搜索到到设备     " + oFig.getFigName());
            resLevel = getFigVolType(oFig);
            if (resLevel != EXCEP_RESULT)
            {
                return resLevel;
            }
            
        }
        return resLevel;
    }
    
    /**
     * 获取连接点, 所关联的另一个FigNode对象
     * @param cp FigConnectPoint连接点对象
     * @return Fig 另一个结点
     */
    private static Fig getOFig(FigConnectPoint cp)
    {
        Fig oFig = null;
        Fig currentFig = cp.getOwner();
        Fig connectFig = cp.getConnectLine(); // 获得连接
        // The far end is the line's source owner unless that is the point's own figure, in which
        // case the destination owner is used. For a line from A to B, a point owned by B yields A
        // and a point owned by A yields B.
        if (connectFig != null && connectFig instanceof Connector)
        {
            oFig = ((Connector)connectFig).getSrcOwner();
            if (oFig == currentFig) // 需要判断两头
            {
                oFig = ((Connector)connectFig).getDstOwner();
            }
            return oFig;
        }
        return null;
    }
    
    /**
     * 获取连接点, 所关联的线对象
     * @param cp FigConnectPoint连接点对象
     * @return Connector 线
     */
    private static Connector getCurConnectLine(FigConnectPoint cp)
    {
        // Null is returned both when the point has no line and when its line is not a Connector.
        Connector curConnectLine = null;
        Fig connectLine = cp.getConnectLine(); // 获得连接
        if (connectLine == null)
        {
            return null;
        }
        else if (connectLine instanceof Connector)
        {
            curConnectLine = (Connector)connectLine;
            return curConnectLine;
        }
        return curConnectLine;
    }
    
    /**
     * 获取连接点, 到达的另一个连接点
     * @param cp FigConnectPoint连接点对象
     * @return FigConnectPoint 另一个连接点
     */
    private static FigConnectPoint getOCP(FigConnectPoint cp)
    {
        FigConnectPoint oCP = null;
        Connector connector = getCurConnectLine(cp);
        if (connector == null)
        {
            return null;
        }
        else
        {
            // Starts from the destination port and switches to the source when cp is itself the
            // destination, giving the opposite end of the line.
            oCP = connector.getDstPort();
            // 把Cp换成另一个端点
            if (cp == oCP)
            {
                oCP = connector.getSrcPort();
            }
            return oCP;
        }
    }
    
    /**
     * 获取图元的电压等级信息
     * @param oFig Fig图元对象
     * @return double 对应的电压等级信息
     */
    private static double getFigVolType(Fig oFig)
    {
        // In the LN region, three fixed volType values map straight to 66, 220 and 500. Any other
        // value falls through to the record-name rule.
        String figId = oFig.getRecordname();
        //调整部分绘图局的参数信息
        if("LN".equals(SystemConfig.getLocalRegion())){
            String tempF = oFig.getVolType();
            if("112871465677750282".equals(tempF)){
                return 66;
            }else if("112871465677750279".equals(tempF)){
                return 220;
            }else if("112871465677750274".equals(tempF)){
                return 500;
            }
        }
        
        //    recordname为18位数字时取图元自身的电压
        if (figId != null && figId.matches("\\d{18}"))
        {
            return oFig.get__voltage();
        }
        else
        {
            return EXCEP_RESULT;
        }
    }
}
