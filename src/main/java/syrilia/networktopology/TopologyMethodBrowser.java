/*
 * Recolours a network drawing by topology. Connectors whose ends touch source figures take the
 * colour scheme stored for those sources, and that colour then spreads along connected figures.
 * topCalculate drives one run: it snapshots an on/off status for each figure to change, resets
 * node names, colours connectors and their reachable neighbours, colours the icons gathered by
 * TopologyTool.initTuFuFigs from their attached lines, and returns the figures whose status
 * flipped. The figure lists are built once per instance. topoFig_islandInfo holds the IslandInfo
 * assigned to each figure in the current run, and a lower priority number wins. A separate static
 * entry point sets each figure's switch look from judgeNeedWriteDB.
 */
package syrilia.networktopology;

import agency.message.base.IDTool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.StaticFinals;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;

import support.custominfo.InfoManager;
import support.custominfo.IslandInfo;

public class TopologyMethodBrowser
{
    private DrawPanel drawPanel = null;
    /**
     * Figures that supply colour, built once by TopologyTool.initSourceFigs on first use; the
     * propagation walk never recolours or passes through them.
     */
    private ArrayList sourceFigs = null;
    /**
     * Figures checked for status changes and scanned for connectors; built once and reused, so its
     * order stays the same between the snapshot and the comparison.
     */
    private ArrayList figsToChange = null;
    /**
     * Snapshot of getFigTopStatus values, where index i belongs to entry i of figsToChange.
     */
    private ArrayList figsToChangeStatus = new ArrayList();
    /**
     * Maps each figure to the IslandInfo chosen for it in the current run; it decides whether a
     * later assignment may replace an earlier one, and the icon pass reads it.
     */
    private Hashtable topoFig_islandInfo = new Hashtable();

    /**
     * Database field whose value is the key into the IslandInfo set, read in getIslandInfo.
     */
    public final static String TOPFLAGFIELDNAME = "tpcolor";
    public final static String VOLTAGE_FIELD_NAME = "bv_id";
    public final static String STATUS_FIELD_NAME = "status";

    /**
     * The two results of getFigTopStatus; only their equality is ever compared.
     */
    private final static String TOP_TRUE = "1";
    private final static String TOP_FALSE = "0";

    /**
     * Icons coloured from their attached lines; built on first use and then reused.
     */
    private ArrayList<FigIcon> tuFuFigs;

    public TopologyMethodBrowser(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
    }

    /**
     * Runs one colouring pass and returns the figures whose getFigTopStatus result differs from
     * the value it had before the pass. The steps depend on each other: the lists must exist
     * before use, and the icon pass reads the map that setAllFigTopColor fills.
     */
    public ArrayList<Fig> topCalculate()
    {
        String appName = drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();
        // Taken before any colour changes, so that getStatusChangedFigs compares against the old
        // state.
        saveFigsStatus();
        initSourceFigs();
        setDefaultNodeNameAndDefaultColor(sourceFigs);
        setAllFigTopColor(sourceFigs,appName);
        setAllTuFuFigIconTopColor(appName);
        return getStatusChangedFigs();
    }

    /**
     * 初始化节点名称为默认节点名称，并设置节点着色为默认
     * @param l
     */
    private void setDefaultNodeNameAndDefaultColor(ArrayList l)
    {
        for (int i = 0; i < l.size(); i++)
        {
            Fig f1 = (Fig)l.get(i);
            // Only figures with both a current and a default node name are reset; the others keep
            // their names.
            if (f1.get_nodeName() != null && f1.get_defaultNodeName() != null)
            {
                f1.set_nodeName(f1.get_defaultNodeName());
            }
        }
    }

    /**
     * Copies colour modes and colours from the island info onto f2, with f1 as the colour source.
     * When isMoreVol accepts f1, f2 must be a connector. The port touching f1 supplies a sub-owner
     * figure, which first takes the colours of the matching figure inside f1 and then passes its
     * voltage and status colours to f2. A non-connector f2 is left unchanged in that case.
     * Otherwise the colours come from f1 or from the island info directly.
     */
    private void setColor(IslandInfo islandInfo,Fig f2,Fig f1)
    {
        //设置元件本身颜色
        Fig switchFig =null;
        boolean isMore =isMoreVol(f1);
        if(isMore){
            if (f2 instanceof Connector)
            {
                Connector selfConnector = (Connector)f2;
                FigConnectPoint selfDstPort = selfConnector.getDstPort();
                FigConnectPoint selfSrcPort = selfConnector.getSrcPort();
                Fig selfSrcFig = null;
                Fig selfDstFig = null;
                if (selfDstPort != null && selfSrcPort != null)
                {
                    selfSrcFig = selfSrcPort.getOwner();
                    selfDstFig = selfDstPort.getOwner();
                }
                // If either end is unattached, the side touching f1 cannot be found, so nothing is
                // coloured.
                if (selfSrcFig == null || selfDstFig == null) return;
                boolean isSrc = false;

                // The end touching f1 is found by equal centre coordinates. If both ends match,
                // the second test leaves the destination side chosen, and if neither matches the
                // destination side is used as well.
                if (selfSrcFig.getCenterX() == f1.getCenterX() && selfSrcFig.getCenterY() == f1.getCenterY())
                    isSrc = true;
                if (selfDstFig.getCenterX() == f1.getCenterX() && selfDstFig.getCenterY() == f1.getCenterY())
                    isSrc = false;
                if (isSrc)
                {
                    switchFig=selfSrcPort.getSubOwner();
                }
                else
                {
                    switchFig=selfDstPort.getSubOwner();
                }

                // Any figure in f1's layers that is centred on the same point as switchFig lends
                // it all six colour values; with several matches, the last one wins.
                Iterator it = ((FigIcon)f1).getFigLays().iterator();
                while (it.hasNext())
                {
                    for (Fig f : ((FigLay)it.next()).getAllFigs())
                    {
                        if (f.getCenterX() == switchFig.getCenterX() && f.getCenterY() == switchFig.getCenterY())
                        {
                            switchFig.setStrokeWhichColor(f.getStrokeWhichColor());
                            switchFig.setFillWhichColor(f.getFillWhichColor());
                            switchFig.setVoltageColor(f.getVoltageColor());
                            switchFig.setVoltageFillColor(f.getVoltageFillColor());
                            switchFig.setStatusColor(f.getStatusColor());
                            switchFig.setStatusFillColor(f.getStatusFillColor());
                        }
                    }
                }

                // A mode equal to StaticFinals.VOLTAGE_COLOR takes voltage colours and mode 3
                // takes status colours; any other mode sets only the mode fields.
                f2.setStrokeWhichColor(islandInfo.getShowWhichStrokeColor());
                f2.setFillWhichColor(islandInfo.getShowWhichFillColor());
                //获取源图元的相应字段值，并作为linkage设置到目标图元中
                if (islandInfo.getShowWhichStrokeColor() == StaticFinals.VOLTAGE_COLOR)
                {
                    f2.setVoltageColor(switchFig.getVoltageColor());
                }
                else if (islandInfo.getShowWhichStrokeColor() == 3)
                {
                    f2.setStatusColor(switchFig.getStatusColor());
                }

                if (islandInfo.getShowWhichFillColor() == StaticFinals.VOLTAGE_COLOR)
                {
                    f2.setVoltageFillColor(switchFig.getVoltageFillColor());
                }
                else if (islandInfo.getShowWhichFillColor() == 3)
                {
                    f2.setStatusFillColor(switchFig.getStatusFillColor());
                }
            }

        }else
        {
            // Here voltage colours come from f1, the stroke status colour comes from the island
            // info, and the fill status colour comes from f1.
            f2.setStrokeWhichColor(islandInfo.getShowWhichStrokeColor());
            f2.setFillWhichColor(islandInfo.getShowWhichFillColor());
            //获取源图元的相应字段值，并作为linkage设置到目标图元中
            if (islandInfo.getShowWhichStrokeColor() == StaticFinals.VOLTAGE_COLOR)
            {
                f2.setVoltageColor(f1.getVoltageColor());
            }
            else if (islandInfo.getShowWhichStrokeColor() == 3)
            {
                f2.setStatusColor(islandInfo.getStrokeColor());
            }

            if (islandInfo.getShowWhichFillColor() == StaticFinals.VOLTAGE_COLOR)
            {
                f2.setVoltageFillColor(f1.getVoltageFillColor());
            }
            else if (islandInfo.getShowWhichFillColor() == 3)
            {
                f2.setStatusFillColor(f1.getStatusFillColor());
            }
        }

    }
    /**
     * True only for an icon whose type id converts to 2, 3 or 37; every other figure gives false.
     */
    public boolean isMoreVol(Fig fig){
        boolean isMore =false;
        if (fig instanceof FigIcon){
           int type =  Integer.valueOf(((FigIcon) fig).getIconType().getType_id());
           if(type ==2||type ==3||type==37){
            isMore = true;
           }else
           {
               isMore=false;
           }
        }
        return isMore;
    }
    /**
     * 设置整流器的颜色属性
     * @param 要着色的传输线的连接部分
     * @param 着色的依据图元的颜色属性*/
    public static void setRectiferColor(IslandInfo islandInfo,Fig f2,Fig f1,boolean isDst)
    {
        //设置元件本身颜色
        Fig switchFig =null;

        // Colours connector f2 only when the owners at both ends are icons whose type postfix is
        // hlj. isDst picks whether the destination or the source port's sub-owner supplies the
        // voltage colours, while status colours come from the island info. A non-connector, or a
        // connector with an unattached end, is left unchanged.
        if (f2 instanceof Connector)
        {
            Connector selfConnector = (Connector)f2;
            FigConnectPoint selfDstPort = selfConnector.getDstPort();
            FigConnectPoint selfSrcPort = selfConnector.getSrcPort();
            Fig selfSrcFig = null;
            Fig selfDstFig = null;
            if (selfDstPort != null && selfSrcPort != null)
            {
                selfSrcFig = selfSrcPort.getOwner();
                selfDstFig = selfDstPort.getOwner();
            }
            if(selfSrcFig==null||selfDstFig==null) return;

            if(isDst)
            {
                switchFig=selfDstPort.getSubOwner();
            }
            else
            {
                switchFig=selfSrcPort.getSubOwner();
            }
            if(selfSrcFig instanceof FigIcon&&selfDstFig instanceof FigIcon)
            {
                FigIcon selfSrItem=(FigIcon)selfSrcFig;
                FigIcon selfDstItem=(FigIcon)selfDstFig;
                if(selfSrItem.getIconType().getType_postfix().equals("hlj")&&selfDstItem.getIconType().getType_postfix().equals("hlj"))
                {


                    f2.setStrokeWhichColor(islandInfo.getShowWhichStrokeColor());
                    f2.setFillWhichColor(islandInfo.getShowWhichFillColor());
                    //获取源图元的相应字段值，并作为linkage设置到目标图元中
                    if (islandInfo.getShowWhichStrokeColor() == StaticFinals.VOLTAGE_COLOR)
                    {
                        f2.setVoltageColor(switchFig.getVoltageColor());
                    }
                    else if (islandInfo.getShowWhichStrokeColor() == 3)
                    {
                        f2.setStatusColor(islandInfo.getStrokeColor());
                    }

                    if (islandInfo.getShowWhichFillColor() == StaticFinals.VOLTAGE_COLOR)
                    {
                        f2.setVoltageFillColor(switchFig.getVoltageFillColor());
                    }
                    else if (islandInfo.getShowWhichFillColor() == 3)
                    {
                        f2.setStatusFillColor(islandInfo.getFillColor());
                    }
                }
            }
        }
    }


    /**
     * For each connector in figsToChange, looks up island info for each end whose owner is a
     * source figure other than the connector itself. It picks one, colours the connector with it,
     * then spreads that info outward. Entries that are not connectors are only printed.
     */
    private void setAllFigTopColor(ArrayList l, String appName)
    {
        // Cleared first so that priorities left from an earlier run cannot block this run's
        // assignments.
        topoFig_islandInfo.clear();
        Fig f2 = null;
        for (int k = 0; k < figsToChange.size(); k++)
        {
            f2 = (Fig)figsToChange.get(k);
            if (f2 instanceof Connector)
            {
                Connector c = (Connector)f2;
                FigConnectPoint dstPort = c.getDstPort();
                FigConnectPoint srcPort = c.getSrcPort();
                IslandInfo dstColorInfo = null;
                IslandInfo srcColorInfo = null;
                Fig dstFig = null;
                Fig srcFig = null;
                if (dstPort != null)
                {
                    dstFig = dstPort.getOwner();
                    if (dstFig != null && sourceFigs.contains(dstFig) && dstFig != f2)
                    {
                        dstColorInfo = getIslandInfo(dstFig);
                    }
                }

                if (srcPort != null)
                {
                    srcFig = srcPort.getOwner();
                    if (srcFig != null && sourceFigs.contains(srcFig) && srcFig != f2)
                    {
                        srcColorInfo = getIslandInfo(srcFig);
                    }
                }

                // Only one end has info. It is used unless the connector already holds info whose
                // priority number is equal or smaller.
                if (dstColorInfo == null && srcColorInfo != null)
                {
                    if (topoFig_islandInfo.get(f2) == null || ((IslandInfo)topoFig_islandInfo.get(f2)).getPriority() > srcColorInfo.getPriority())
                    {
                        topoFig_islandInfo.put(f2, srcColorInfo);
                        setColor(srcColorInfo,f2,srcFig);
                        // Each walk gets a fresh visited table, so a figure reached from one
                        // connector can still be reached from another connector's walk.
                        setColorSameToFig(f2, f2, srcColorInfo, new Hashtable());
                    }
                }
                else if (dstColorInfo != null && srcColorInfo == null)
                {
                    if (topoFig_islandInfo.get(f2) == null || ((IslandInfo)topoFig_islandInfo.get(f2)).getPriority() > dstColorInfo.getPriority())
                    {
                        topoFig_islandInfo.put(f2, dstColorInfo);
                        setColor(dstColorInfo,f2,dstFig);
                        setColorSameToFig(f2, f2, dstColorInfo, new Hashtable());
                    }
                }
                else if (dstColorInfo != null || srcColorInfo != null)
                {
                    if (dstColorInfo.getPriority() <= srcColorInfo.getPriority())
                    {
                        if (topoFig_islandInfo.get(f2) == null || ((IslandInfo)topoFig_islandInfo.get(f2)).getPriority() > dstColorInfo.getPriority())
                        {
                            topoFig_islandInfo.put(f2, dstColorInfo);
                            setColor(dstColorInfo,f2,dstFig);
                            setColorSameToFig(f2, f2, dstColorInfo, new Hashtable());
                        }
                    }
                    else if (dstColorInfo.getPriority() > srcColorInfo.getPriority())
                    {
                        if (topoFig_islandInfo.get(f2) == null || ((IslandInfo)topoFig_islandInfo.get(f2)).getPriority() > srcColorInfo.getPriority())
                        {
                            topoFig_islandInfo.put(f2, srcColorInfo);
                            setColor(srcColorInfo,f2,srcFig);
                            setColorSameToFig(f2, f2, srcColorInfo, new Hashtable());
                        }
                    }
                }
            }
            else if (f2 instanceof FigPrimitive || f2 instanceof FigIcon)
            {
                System.out.println("topomethodbrowser" + f2);
            }
            else
            {
                System.out.println("topomethodbrowser" + f2);
            }
        }
    }

    /**
     * Colours each collected icon from the attached line whose map entry has the smallest priority
     * number; on a tie the first such line wins, because the test is strict. Lines without an
     * entry are skipped, so this must run after setAllFigTopColor. An icon with no coloured line
     * keeps its colours. The chosen scheme is then copied to every figure in the icon's flats.
     */
    private void setAllTuFuFigIconTopColor(String appName){
        if(tuFuFigs==null){
            // Built once per instance from the layer manager's figures.
            tuFuFigs=TopologyTool.initTuFuFigs(drawPanel.getManager().getLayManager().getAllFigs());
        }
        for(FigIcon fig:tuFuFigs){
            if(fig.getConnectPointsArrayList()!=null&&fig.getConnectPointsArrayList().size()>0){
                IslandInfo info=null;
                Fig prisFig=null;
                for(FigConnectPoint point:fig.getConnectPointsArrayList()){
                    Fig line=point.getConnectLine();
                    IslandInfo tempinfo=(IslandInfo)topoFig_islandInfo.get(line);
                    if(tempinfo==null) continue;
                    if(info==null) {
                        info=tempinfo;
                        prisFig=line;
                    }
                    else{
                        if(tempinfo.getPriority()<info.getPriority()){
                            info=tempinfo;
                            prisFig=line;
                        }
                    }

                }
                if(info!=null){
                    IslandInfo strokeColorInfo=info;
                    IslandInfo fillColorInfo=info;
                    fig.setStrokeWhichColor(strokeColorInfo.getShowWhichStrokeColor());
                    if (strokeColorInfo.getShowWhichStrokeColor() == StaticFinals.VOLTAGE_COLOR)
                    {
                        fig.setVoltageColor(prisFig.getVoltageColor());
                    }
                    else if (strokeColorInfo.getShowWhichStrokeColor() == 3)
                    {
                        fig.setStatusColor(strokeColorInfo.getStrokeColor());
                    }
                    fig.setFillWhichColor(fillColorInfo.getShowWhichFillColor());

                    if (fillColorInfo.getShowWhichFillColor() == StaticFinals.VOLTAGE_COLOR)
                    {
                        fig.setVoltageFillColor(prisFig.getVoltageFillColor());
                    }
                    else if (fillColorInfo.getShowWhichFillColor() == 3)
                    {
                        fig.setStatusFillColor(prisFig.getStatusFillColor());
                    }
                    //修改其内部元件图层颜色
                    for(FigLay cellLay:(fig).getFigLays()){
                        for(Iterator itt=cellLay.getFlats().iterator();itt.hasNext();){
                            Flat flat=(Flat)itt.next();
                            for(Fig cft:flat.getFigs()){
                                cft.setStrokeWhichColor(strokeColorInfo.getShowWhichStrokeColor());
                                cft.setFillWhichColor(fillColorInfo.getShowWhichFillColor());
                                cft.setVoltageColor(prisFig.getVoltageColor());
                                cft.setVoltageFillColor(prisFig.getVoltageFillColor());
                                cft.setStatusColor(strokeColorInfo.getStrokeColor());
                                cft.setStatusFillColor(prisFig.getStatusFillColor());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the visible database linkage whose id matches the figure, reads the tpcolor field of
     * its record, and uses that value as the key into the IslandInfo set for this panel's domain
     * and context. It returns null when no linkage matches, when the table id is 0, when the field
     * value is null or when the key is not in the set.
     */
    private IslandInfo getIslandInfo(Fig srcDevice)
    {
        ArrayList dbLinkages = drawPanel.getManager().getAllVisibledDBLinkages();
        int k = dbLinkages.size();
        for (int i = 0; i < k; i++)
        {
            DBlinkage item = (DBlinkage)dbLinkages.get(i);
            if (item.getId() == srcDevice.getId())
            {
                Vector recordlist = item.get_DBRecordlinkageList();
                for (int m = 0; m < recordlist.size(); m++)
                {
                    DBRecordlinkage record = (DBRecordlinkage)recordlist.get(m);
                    // The first record that does not throw NumberFormatException decides the
                    // result; a record that throws is skipped and the next one is tried.
                    try
                    {
                        short tableid = record.getTableID();
                        if (tableid == 0) return null;
                        String tableName = IDTool.getTableName(tableid);
                        short attrid = IDTool.getAttrID(TOPFLAGFIELDNAME, tableName);
                        String attrValue = item.fetchDBFieldValue(tableid, attrid, record.getRecordID(), srcDevice);

                        if(attrValue==null)return null;
                        Hashtable infos = InfoManager.getInfoSet(drawPanel.getDomainName(), drawPanel.getContextName(), IslandInfo.getInfoName());
                        return (IslandInfo)infos.get(attrValue);
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns TOP_TRUE when the stroke shows the voltage colour and a voltage colour is set, and
     * TOP_FALSE otherwise; fill colours play no part.
     */
    private static String getFigTopStatus(Fig fig)
    {
        String stroke = TOP_FALSE;
        if (fig.getStrokeWhichColor() == StaticFinals.VOLTAGE_COLOR && fig.getVoltageColor() != null)
        {
            stroke = TOP_TRUE;
        }

        return stroke;
    }


    private void initFigsToChange()
    {
        // Built only while still null, so later calls keep the same list and ordering.
        if (figsToChange == null)
        {
            figsToChange = TopologyTool.initFigsToChange(drawPanel.getManager().getLayManager().getAllFigs());
        }
    }

    private void saveFigsStatus()
    {
        initFigsToChange();
        // Cleared and refilled so that index i again holds the status of figsToChange entry i.
        figsToChangeStatus.clear();
        for (int i = 0; i < figsToChange.size(); i++)
        {
            String status = getFigTopStatus((Fig)figsToChange.get(i));
            figsToChangeStatus.add(status);
        }
    }

    /**
     * Compares each figure's current status with the snapshot at the same index. An exception
     * stops the scan, and the figures found so far are returned.
     */
    private ArrayList<Fig> getStatusChangedFigs()
    {
        ArrayList<Fig> result = new ArrayList<Fig>();
        try
        {
            for (int i = 0; i < figsToChange.size(); i++)
            {
                Fig fig = (Fig)figsToChange.get(i);
                String topStatus = getFigTopStatus(fig);
                if (!topStatus.equals(figsToChangeStatus.get(i).toString()))
                {
                    result.add(fig);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    //==========================================================
    //      以下为给Switch添加隐藏属性的操作
    //==========================================================
    private static void setPrimSwitchLookByWDBOB(ArrayList l, String appName)
    {
        // Covers icons, primitives, circuitry and bus lines: a figure shows its switch look
        // exactly when judgeNeedWriteDB returns false for the app.
        for (int i = 0; i < l.size(); i++)
        {
            Fig f1 = (Fig)l.get(i);
            if (f1 instanceof FigIcon || f1 instanceof FigPrimitive || f1 instanceof FigCircuitry
                    || f1 instanceof FigBusLine)
            {
                boolean isWDB = f1.judgeNeedWriteDB(appName);
                f1.setIsShowSwitchLook(!isWDB);
            }
        }
    }

    private static void setAllStaticFigSwitchLookByWDBOB(String appName, DrawPanel drawPanel)
    {
        // Applies the same rule to every figure that is not one of those four kinds; the empty
        // branch skips the kinds that setPrimSwitchLookByWDBOB handles.
        ArrayList list = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < list.size(); i++)
        {
            Fig fig = (Fig)list.get(i);
            if (fig instanceof FigIcon || fig instanceof FigPrimitive || fig instanceof FigCircuitry
                    || fig instanceof FigBusLine)
            {}
            else
            {
                boolean isWDBOB = fig.judgeNeedWriteDB(appName);
                fig.setIsShowSwitchLook(!isWDBOB);
            }
        }

    }

    //以下方法为递归调用，用于递归取从某个图元出发的所有连接图元，并将它们的颜色与该图元的颜色设置为相同
    private void setColorSameToFig(Fig currentFig, Fig startIcon, IslandInfo fillInfo, Hashtable table)
    {
        // Figures that lack a default or current node name stop the walk.
        if (currentFig.get_defaultNodeName() == null || currentFig.get_nodeName() == null) return;
        // The table marks visited figures so that cycles in the drawing cannot recurse forever;
        // only whether a key is present matters.
        if (table.get(currentFig) != null) return;
        table.put(currentFig, "" + currentFig.getId());

        boolean needPaint = TopologyTool.judgeFigIsNeedBepaint(currentFig);
        if (!needPaint) return;

        // Source figures and icons are marked visited but are neither recoloured nor passed
        // through, so the walk ends at them.
        if (sourceFigs.contains(currentFig)) return;
        if (currentFig instanceof FigIcon) return;

        // Unlike the strict test in setAllFigTopColor, an equal priority also overwrites here.
        // startIcon is the connector that began the walk, and setColor uses it as the colour
        // source.
        if (topoFig_islandInfo.get(currentFig) == null || ((IslandInfo)topoFig_islandInfo.get(currentFig)).getPriority() >= fillInfo.getPriority())
        {
            setColor(fillInfo, currentFig, startIcon);
            topoFig_islandInfo.put(currentFig, fillInfo);
        }

        // A connector carries the walk to the owners of both its ports, and every figure also
        // carries it through the lines on its valid connect points.
        if (currentFig instanceof Connector)
        {
            Connector c = (Connector)currentFig;
            FigConnectPoint dstPort = c.getDstPort();
            FigConnectPoint srcPort = c.getSrcPort();
            if (dstPort != null)
            {
                Fig f = dstPort.getOwner();
                if (f != null && f != currentFig)
                {
                    setColorSameToFig(f, startIcon, fillInfo, table);
                }
            }
            if (srcPort != null)
            {
                Fig f = srcPort.getOwner();
                if (f != null && f != currentFig)
                {
                    setColorSameToFig(f, startIcon, fillInfo, table);
                }
            }
        }

        ArrayList l = currentFig.getValidConnectPoints();
        for (int i = 0; i < l.size(); i++)
        {
            FigConnectPoint p = (FigConnectPoint)l.get(i);
            Fig linkedFig = p.getConnectLine();
            if (linkedFig != null && linkedFig != currentFig)
            {
                setColorSameToFig(linkedFig, startIcon, fillInfo, table);
            }
        }
    }


    private void initSourceFigs()
    {
        // Like figsToChange, built once and then reused.
        if (sourceFigs == null)
        {
            sourceFigs = TopologyTool.initSourceFigs(drawPanel.getManager().getLayManager().getAllFigs());
        }
    }


    /**
     * Sets the switch look of every figure in the manager's list; the two helpers split those
     * figures by kind.
     */
    public static void setSwitchLook(DrawPanel  drawpanel)
    {
        String appName = drawpanel.getBrowser().getContextManager().getCurrentApp().getAppName();
        setPrimSwitchLookByWDBOB(drawpanel.getManager().getAllFigs(), appName);
        setAllStaticFigSwitchLookByWDBOB(appName, drawpanel);
    }
}
