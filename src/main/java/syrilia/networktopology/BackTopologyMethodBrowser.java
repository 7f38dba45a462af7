/*
 * Recomputes the topology colouring of the figures on a browser drawing panel after device states
 * change, and returns the figures whose coloured status flipped. topCalculate first records each
 * candidate figure's coloured/uncoloured status and resets colours to the dead colour. It then
 * sorts existing figures into lines, line ports and port owners, merges node names along linked
 * lines, and floods each electric source's voltage colour through the lines and devices it
 * reaches. Transformer-linked lines, switch-look flags and voltage-related sub-figures are updated
 * next, and the recorded status is compared again. allfigs and topfigs are built on the first call
 * and reused by every later call on the same instance.
 */
package syrilia.networktopology;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.PicTool;

/**
 * 通用的拓扑计算(浏览版，不涉及添加删除bay等，只涉及更改设备状态后拓朴计算)
 */
public class BackTopologyMethodBrowser {
    /**
     * Supplies both the figure lists and the current application name, which decides whether a
     * figure needs a database write.
     */
    private DrawPanel drawPanel;
    /**
     * 所有存在的图形
     */
    private ArrayList allExistFigs = new ArrayList();
    /**
     * 所有存在的连线点
     */
    private ArrayList allExistConnectPoint = new ArrayList();
    /**
     * Built once by iniCalFigs from TopologyTool.initSourceFigs and never rebuilt, so each
     * topology pass works on the same list.
     */
    private ArrayList allfigs = null; //保存所有拓朴计算的图形
    /**
     * Built once by initTopFigs and kept index-aligned with figsStatus; getStatusChangedFigs
     * depends on that alignment.
     */
    private ArrayList topfigs = null; //保存所有参与拓朴计算的图形
    /**
     * Holds "1"/"0" entries from getFigTopStatus, where entry i belongs to topfigs entry i.
     */
    private ArrayList figsStatus = new ArrayList(); //保存上次拓朴计算所有参与拓朴着色的计算图形的状态
    private Vector allExistConnectLine = new Vector(); //所有连线
    private Vector allExistElse = new Vector(); //所以对象
    //由于参与拓朴发生变化的图形通过与上次状态对比产生
    public static final String TOPFLAGFIELDNAME = "tpcolor";
    /*******************************************************************************************
     * 表是否是AMBIG的用于当参与拓朴的表里面不存在 tpcolor字段时添加.
     ******************************************************************************************/
    public static final String TOPFLAGAMBIG = "topflags$AMBIG";
    public static final String TOPFLAGTABLENAME = "point";
    public static final String TOPFLAGTABLENAME_BUS="bus";//母线的拓扑表名
    public static final String TOPFLAGTABLENAME_LN="ln";//线路的拓扑表名
    public static final byte TOPFLAGFIELDTYPE = 1;
    /**
     * Status value meaning the figure is coloured and has a voltage colour; TOP_FALSE covers every
     * other case.
     */
    private static final String TOP_TRUE = "1";
    private static final String TOP_FALSE = "0";


    public BackTopologyMethodBrowser(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    /**
     * 实现算法就是将所有的连线变量与连线点进行清理.
     * bug:由于新加的设备没有在设备表中所以不应该算.
     * 仔细划分成四组:
     * (1):连线
     * (2):连线点
     * (3):其他设备
     * 第一步:把所有变量清理
     * 第二步:把所有存在的连线装进去
     * 第三步:把所有的连线点装进去
     * 第四步:把除了连线的图形装到其他组
     * */
    private void clearAllArrayList() {
        // Emptying the groups first keeps a second computation from adding to the entries left by
        // the previous one.
        allExistConnectLine.clear();
        allExistConnectPoint.clear();
        allExistElse.clear();
        allExistFigs.clear();
    }

    /**
     * 将存在的图形、连线、连线点及其他参与拓朴的图形分组填充
     */
    private void initAllArrayList(ArrayList allFigs, String currentApp) {
        clearAllArrayList(); //清理
        //在根据figid组对所有的存在图形进行填充
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            //存在图形
            if (fig.getExistFlag() == true) {
                // Only figures whose exist flag is set take part; a line goes into both
                // allExistFigs and allExistConnectLine.
                allExistFigs.add(fig);
                //存在连线
                if (fig instanceof Connector) {
                    allExistConnectLine.add(fig);
                }
            }
        }
        //第三步
        //填充连线点
        for (int i = 0; i < allExistConnectLine.size(); i++) {
            // The attached ends of every existing line are collected. A port shared by two lines is listed
            // twice, and its owner then appears twice in allExistElse.
            Connector aLine = (Connector) allExistConnectLine.get(i);
            if (aLine.getDstPort() != null) {
                allExistConnectPoint.add(aLine.getDstPort());
            }
            if (aLine.getSrcPort() != null) {
                allExistConnectPoint.add(aLine.getSrcPort());
            }
        }
        //第四步
        //填充其他
        allExistElse = getEnlistTopFigs(currentApp);
    }

    /**
     * 该函数可以将所有参与拓朴铺色的图形生成
     */
    private Vector getEnlistTopFigs(String currentApp) {
        // Holds the non-line owners of the collected ports. An owner with several attached ports
        // is added once per port.
        Vector result = new Vector();
        //包括所有拓朴上有边的设备和战点
        ArrayList temp = allExistConnectPoint;
        for (int j = 0; j < temp.size(); j++) {
            Fig aFig = ((FigConnectPoint) temp.get(j)).getOwner();
            if (aFig != null) {
                //存在其他连接点
                if (aFig instanceof Connector == false) {
                    /**铺色只和连线有关*/
                    boolean addFig = true;
                    // Only FigPrimitive owners are filtered. Any other non-line owner is added
                    // without checks.
                    if (aFig instanceof FigPrimitive) {
                        FigPrimitive fp = (FigPrimitive) aFig;
                        if (!fp.get_isconnected()) {
                            // An unconnected primitive is kept when it does not need a database
                            // write for the current application.
                            addFig = !fp.judgeNeedWriteDB(currentApp);
                            //如果是在图上新画的所有的其他设备都不添加再铺色上
                        } else {
                            // Connected equipment is dropped if it is a transformer or its record
                            // name is null or blank. Connected primitives that are not equipment
                            // are kept.
                            if (fp.isEquipment()) {
                                //是变压器就不添加
                                if (fp.isTransformer()) {
                                	addFig=false;// 方案库中已经过滤过了
                                } else {
                                    
                                    String recordName = fp.getRecordname();
                                    if (recordName == null || recordName.trim().equals("")) {
                                        addFig = false;
                                        //如果记录号为空(未在数据库中)不加上去.
                                    }
                                }
                            }
                        }
                    }
                    if (addFig) {
                        result.add(aFig);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将图形的结点名恢复为默认结点名，非电源图形取消着色
     *
     * @param allExistFigs ArrayList
     */
    private void setDefaultNodeNameAndDefaultColor(ArrayList allExistFigs) {
        // Both resets prepare for nodeFuse and the colour flood, so no name or colour from the
        // previous pass survives.
        for (int j = 0; j < allExistFigs.size(); j++) {
            Fig fig;
            fig = (Fig) allExistFigs.get(j);
            //结点融合计算
            if(fig.get_nodeName()!=null && fig.get_defaultNodeName()!=null){
                // The default name is restored only when both names are set. A figure with a null
                // name is left as it is, and the flood later skips it.
                fig.set_nodeName(fig.get_defaultNodeName());
            }

            // Electric sources keep their coloured flag because setAllFigTopColor uses it to
            // choose the seeds.
            if(!TopologyTool.judgeFigIsEletricSource(fig)){
                fig.set_show_second_Color(false);
            }
        }

    }

    /**
     * 结点融合
     *
     * @param allExistFigs ArrayList
     */
    private void nodeFuse(ArrayList allExistFigs) {
        //设置成初始值 结点名 和颜色
        setDefaultNodeNameAndDefaultColor(allExistFigs);

        // Lines are handled in list order. Each line overwrites the node names of every line it
        // reaches, so the line processed last in a linked group decides the name. For example,
        // with linked lines A then B, both end up with B's begin name.
        for (int i = 0; i < allExistConnectLine.size(); i++) {
            Connector aLine = (Connector) allExistConnectLine.get(i);
            aLine.set__Name(aLine.get__Name_begin());
            // A new visited table for each line lets every line walk its whole group again, even
            // when earlier lines already visited it.
            resetConnectorName((Fig) aLine, aLine.get__Name(), new Hashtable());
        }

    }

    /**
     * 功能，将所有变颜色.
     * 通过递归逐步算所有设备与其名字的对应
     * bug:由于新加的图形【除连线】在设备表里没有所以不用算.
     * 注意:1.以后可能存在多源的问题，注意区别
     * 2.目前颜色定义方面的问题还决定不了，参看上次改变作出决定
     * 3.将与其相连的设备的颜色设成一致(点写成memory)
     * 4.注意找点只能靠连线上的两个点，所以要注意空白测试
     * 5.由于可能存在去功能，需要将颜色和结点名都设成默认值.
     * Connector 的拓扑名不为空，剩下的全为空，
     * putFig.get_defaultNodeName()=putName
     */

    private void setAllFigTopColor(ArrayList allFigs,String msBean) {
        // Seeds are figures that exist, are visible, need a database write for the current
        // application and are electric sources.
        Vector putedFigs = new Vector();
        for(int i =0;i<allFigs.size();i++){
            Fig aFig = (Fig) allFigs.get(i);
            if (aFig.getExistFlag() && aFig.isVisible() && aFig.judgeNeedWriteDB(msBean) && TopologyTool.judgeFigIsEletricSource(aFig)) {
                putedFigs.add(aFig);
            }
        }
        for (int i = 0; i < putedFigs.size(); i++) {
            Fig putFig = (Fig) putedFigs.get(i);
            //判断着色
            if (putFig.get_show_second_Color() && putFig.get_defaultNodeName() != null &&putFig.get_nodeName()!=null) {
                // The source is both start and origin, so it keeps its own colour and passes it
                // on. Each source gets a new visited table, so a figure reached from two sources
                // ends with the colour of the one visited later.
                setColorSameToFig(putFig, putFig, new Hashtable());
            }

        }
    }

    /**
     * 得到图形是否拓扑颜色的标识符："1" 或 "0"
     *
     * @param fig
     * @return String: "1" 拓扑关联成功
     *         "0" 拓扑关联失败
     */
    private static String getFigTopStatus(Fig fig) {
        // For example, a figure with its second-colour flag set but a null voltage colour still
        // reports "0".
        String topStatus = TOP_FALSE;
        if (fig.get_show_second_Color()) {
            if (fig.getVoltageColor() != null) {
                topStatus = TOP_TRUE;
            }
        }
        return topStatus;
    }

    private void initTopFigs() {
        if (topfigs==null) {        //初次点击保存,初始化所有参与本次更新的图形
            // Figures are taken from the layer manager once. Figures added to the panel afterwards
            // are not tracked by this instance.
            ArrayList alldrawfigs = drawPanel.getManager().getLayManager().getAllFigs();
            topfigs = new ArrayList();
            for (int i = 0; i < alldrawfigs.size(); i++) {
                Fig fig = (Fig) alldrawfigs.get(i);
                // Text boxes, bus lines and circuitry are excluded. Primitives count only when
                // they are non-equipment symbol types. Every other figure counts.
                boolean existType = false;
                if (!(fig instanceof FigTextbox) &&
                    !(fig instanceof FigBusLine) &&
                    !(fig instanceof FigCircuitry)) {

                    if (fig instanceof FigPrimitive) { //排除方案库图元
                        FigPrimitive prim = (FigPrimitive) fig;
                        if (!prim.isEquipment() && prim.getIsSymbolType()) { //排除static图元
                            existType = true;
                        }
                    }
                    else{
                        existType = true;
                    }
                }
                else{
                    existType = false;
                }
                if (existType) {
                    topfigs.add(fig);
                }
            }
        }
    }

    /**
     * 保存参与本次拓扑计算并有拓扑状态变化的图形状态
     */
    private void saveFigsStatus() {
        // Called before any colour is reset, so the recorded statuses are the result of the
        // previous computation. On the first call they reflect the panel's initial state.
        initTopFigs();
        // The list is cleared and refilled in topfigs order, one entry per figure.
        figsStatus.clear();
        for (int i = 0; i < topfigs.size(); i++) {
            String temp = getFigTopStatus((Fig) topfigs.get(i));
            figsStatus.add(temp);
        }
    }

    /**
     * 得到拓扑状态变化的图形
     *
     * @return ArrayList: 拓扑状态有变化的图形
     */
    private ArrayList getStatusChangedFigs() {
        ArrayList changedfigs = new ArrayList();
        for (int i = 0; i < topfigs.size(); i++) {
            Fig fig = (Fig) topfigs.get(i);
            String temp = getFigTopStatus(fig);
            // The index matches saveFigsStatus because topfigs is not rebuilt between the two
            // calls. A line recorded as "0" that is now coloured with a voltage colour gives "1"
            // and is returned.
            String temp0 = figsStatus.get(i).toString();
            if (!temp.equals(temp0)) {
                changedfigs.add(fig);
            }
        }
        return changedfigs;
    }

    /**
     * 解决强电和强电之间变压器颜色的传播
     * 由不存在的状态变为存在的状态的变压器连接的电源要进行颜色传播
     *
     * @param allFigs
     */
    private void setTransformerColor(ArrayList allFigs) {
        // Handles existing, visible FigIcon figures with a non-blank record name whose nodes
        // TopologyTool.judgePrimNodeIsElc reports as energised.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getExistFlag() && fig.isVisible()) {
                if (fig instanceof FigIcon) {
                    FigIcon prim = (FigIcon) fig;
                    String recordName = prim.getRecordname();
                    if (recordName != null && !recordName.trim().equals("")) {
                        ArrayList connectPoints = prim.getValidConnectPoints(); //取连接点
                        if (TopologyTool.judgePrimNodeIsElc(prim, connectPoints)) { //由变压器的插入转成本次存在
                            //遍历本次存在状态的变压器上的所有连接点的连线，将不为着色的变压器着色
                            for (int j = 0; j < connectPoints.size(); j++) {
                                FigConnectPoint connPoint = (FigConnectPoint) connectPoints.get(j);
                                Fig connLine = connPoint.getConnectLine();
                                // Lines that are already coloured, or that have a null node name,
                                // are skipped. The flood therefore starts only from lines that the
                                // source floods did not reach.
                                if (connLine != null && !connLine.get_show_second_Color()&& connLine.get_defaultNodeName() != null &&connLine.get_nodeName()!=null) {
                                    //本次保存无拓扑，但与一线路或母线相连，将着色
                                    connLine.set_show_second_Color(true);
                                    // The line is its own origin, so the colour it spreads is the
                                    // voltage colour the line already holds.
                                    setColorSameToFig(connLine, connLine, new Hashtable());
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Only primitives, circuitry and bus lines are touched. The switch look is shown exactly when
     * the figure does not need a database write for the application.
     */
    private static void setPrimSwitchLookByWDBOB(ArrayList arrayFigs,String msBean){
        for(int i = 0;i<arrayFigs.size();i++){
            Fig checkFig = (Fig)arrayFigs.get(i);
            if(checkFig instanceof FigPrimitive || checkFig instanceof FigCircuitry
                    || checkFig instanceof FigBusLine){
                checkFig.setIsShowSwitchLook(!checkFig.judgeNeedWriteDB(msBean));
            }
        }
    }
    /**
     * Uses the manager's figure list rather than the layer manager's, and skips any figure that
     * implements Equipment.
     */
    private static void setAllStaticFigSwitchLookByWDBOB(String msBean,DrawPanel figPanel){
        ArrayList figs = figPanel.getManager().getAllFigs();
        for(int i = 0;i<figs.size();i++){
            Fig checkFig = (Fig)figs.get(i);
            if(!(checkFig instanceof Equipment)){
                checkFig.setIsShowSwitchLook(!checkFig.judgeNeedWriteDB(msBean));
            }
        }
    }

    /**
     * Builds the source list and the figure groups without colouring anything.
     */
    public void preTopCalculateXFMR(){
        String msBean = this.drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();
        iniCalFigs();
        initAllArrayList(allfigs,msBean);
    }
    public void topCalculateXFMR(FigPrimitive prim,ArrayList connectPointNameInfo){
        if (prim.get_isconnected()) {
            ArrayList connectPoints = prim.getValidConnectPoints(); //取连接点
            for(int i = 0;i<connectPoints.size();i++){
                FigConnectPoint connPoint = (FigConnectPoint) connectPoints.get(i);

            }
        }
    }

    /**
     * 将变压器的pirm的颜色给图元长重要的内部元素因为它们是知道自己颜色的.
     * @param allFigs
     */
    private void setTransformerPrimInFigsColor(ArrayList allFigs) {
        for (int i = 0;i < allFigs.size();i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getExistFlag() && fig.isVisible()) {
                if (fig instanceof FigPrimitive) {
                    FigPrimitive prim = (FigPrimitive) fig;
                    if(prim.isTransformer() && !prim.getIsSymbolType()){//为静态变压器
                        String recordName = prim.getRecordname();
                        if (recordName != null && !recordName.trim().equals("")) {
                            ArrayList connectPoints = prim.getValidConnectPoints(); //取连接点
                            //遍历
                            for(int j = 0;j<connectPoints.size();j++){
                                FigConnectPoint connPoint = (FigConnectPoint) connectPoints.get(j);
                                if(!connPoint.getIsXfmrCenterPoint()){
                                    
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds the source list and groups, then passes every figure to
     * setTransformerPrimInFigsColor. No node fusion or colour flood runs here.
     */
    public void xmfrTopCalculate() {
        iniCalFigs();
        String msBean = this.drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();
        initAllArrayList(allfigs,msBean);
        setTransformerPrimInFigsColor(allfigs);//先将所有的变压器prim着色
    }

    /**
     * 修改使其在上面比较简单<br>
     *
     * @param putFig   需要拓扑着色的图形
     * @param oriFig   起始图形，肯定要着色
     * @param HashFigs 记录该次着色已经遍历过的图形
     * @return: void
     */
    private void setColorSameToFig(Fig putFig, Fig oriFig, Hashtable HashFigs) {
        //已经访问过
        //指defaultfeinfo有数据
        if (putFig.get_defaultNodeName() != null && putFig.get_nodeName() != null && HashFigs.get(putFig) == null) {
            //将该图形加入到hash表中
            HashFigs.put(putFig, String.valueOf(putFig.getId()));
            //支持功能是否需要着色(联络线,应该改为与导入表相比较)
            if (!TopologyTool.judgeFigIsNeedBepaint(putFig)) {
                // The figure is already marked as visited, so the flood stops here, and later
                // paths from the same source cannot reach figures beyond it through it.
                return;
            }
            // The origin and other electric sources keep their own colour, but the walk still
            // continues through them.
            if (putFig != oriFig && !TopologyTool.judgeFigIsEletricSource(putFig)) {
                //非电源图元(静态,和图元化设备不拷贝,拷：着色)
                if (putFig instanceof FigPrimitive) {
                    FigPrimitive prim = (FigPrimitive) putFig;
                    //数据库设备或方案库变压器
                    if (prim.get_isconnected()) {
                        // A connected transformer ends the flood at that point. Figures beyond it
                        // are reached only by another path or source.
                        if(prim.isTransformer()){
                            //方案库变压器不着色
                            return;
                        }
                        //数据库设备直接拷：着色
                        putFig.set_show_second_Color(true);
                        // Colour and voltage are both copied from the origin, so every figure in
                        // one flood shares the source's values.
                        putFig.setVoltageColor(oriFig.getVoltageColor());
                        putFig.set__voltage(oriFig.get__voltage());
                    } else {
                        //未连接的图元不着色，也不再传播
                        return;
                    }
                } else {
                    //非图元化图形:添加后状态变了la
                    putFig.set_show_second_Color(true);
                    putFig.setVoltageColor(oriFig.getVoltageColor());
                    putFig.set__voltage(oriFig.get__voltage());
                }
            }
            //取连线的两个点，找出另一个点的拥有者，将另一个点的拥有者着色
            if (putFig instanceof Connector) {
                // Walks from a line to the owners of both its ends. The visited table stops
                // cycles, and the recursion depth grows with the length of the connected chain.
                Connector aCon = (Connector) putFig;
                FigConnectPoint putdstPort = aCon.getDstPort();
                FigConnectPoint putsrcPort = aCon.getSrcPort();

                if (putdstPort != null) {
                    Fig temp = putdstPort.getOwner();
                    if (temp != null && temp != putFig) {
                        setColorSameToFig(temp, oriFig, HashFigs);
                    }
                }
                //右端口
                if (putsrcPort != null) {
                    Fig temp = putsrcPort.getOwner();
                    if (temp != null && temp != putFig) {
                        setColorSameToFig(temp, oriFig, HashFigs);
                    }
                }
            }

            // 取所有连接点，找出所有连线，将连线给空白点(该图形不是连线或静态设备)着色
            ArrayList allPutConPoints = putFig.getValidConnectPoints(); //取连接点
            // Every figure, line or not, also hands the flood to the lines attached at its valid
            // connect points.
            for (int i = 0; i < allPutConPoints.size(); i++) {
                Fig temp = ((FigConnectPoint) allPutConPoints.get(i)).getConnectLine();
                if (temp != null && temp != putFig) {
                    setColorSameToFig(temp, oriFig, HashFigs);
                }
            }
        }
    }

    /**
     * 将与其相连设备都设定相同的节点名
     * 修改使其在上面比较简单
     *
     * @param putFig   需要赋于节点名的图形
     * @param conName  用来赋值的节点名
     * @param HashFigs 用来记录该次着色已经遍历过的图形
     * @return: void
     */
    private void resetConnectorName(Fig putFig, String conName, Hashtable HashFigs) {
        // Figures that are not lines return at once. Names therefore spread only between lines
        // that are linked directly through port owners or through the lines on their own connect
        // points.
        if (putFig instanceof Connector) {
            // A line with a null default or current node name is neither renamed nor walked
            // through.
            if (putFig.get_defaultNodeName() != null &&putFig.get_nodeName()!=null&& HashFigs.get(putFig) == null) {
                //将该图形加入到hash表中
                HashFigs.put(putFig, String.valueOf(putFig.getId()));
                //节点名赋值
                putFig.set_nodeName(conName);
                Connector aCon = (Connector) putFig;
                //取连线的两个点，找出另一个点的拥有者，将另一个点的拥有者赋于相应节点名
                FigConnectPoint putdstPort = aCon.getDstPort();
                FigConnectPoint putsrcPort = aCon.getSrcPort();

                if (putdstPort != null) {
                    Fig temp = putdstPort.getOwner();
                    if (temp != null && temp != putFig) {
                        resetConnectorName(temp, conName, HashFigs);
                    }
                }
                //右端口
                if (putsrcPort != null) {
                    Fig temp = putsrcPort.getOwner();
                    if (temp != null && temp != putFig) {
                        resetConnectorName(temp, conName, HashFigs);
                    }
                }
                // 取所有连接点，找出所有连线，将连线赋于相应节点名
                ArrayList allPutConPoints = putFig.getValidConnectPoints(); //取连接点
                // This also follows the lines attached to the line's own connect points, which
                // links lines that meet without a device between them.
                for (int i = 0; i < allPutConPoints.size(); i++) {
                    Fig temp = ((FigConnectPoint) allPutConPoints.get(i)).getConnectLine();
                    if (temp != null && temp != putFig) {
                        resetConnectorName(temp, conName, HashFigs);
                    }
                }
            }
        }
    }

    /**
     * 拓扑进行计算前的初始化操作
     */
    private void iniCalFigs() {
        // After the first call, the cached list is reused unchanged.
        if(allfigs==null){
            ArrayList figs = drawPanel.getManager().getLayManager().getAllFigs();
            allfigs = TopologyTool.initSourceFigs(figs); //将所有电源图形初始化
        }
    }

    /**
     * 新增和去功能先对本次拓扑本身的非现存设备在上次保存基础上重新处理
     *
     * @param allDrawFigs 当下拓扑的所有图形，目前就是拓扑参与设备
     * @return: void  拓展到所有设备(电源设备除外)颜色初始值为无
     */

    private void setAllFigColorDefault(ArrayList allDrawFigs) {
        if (!allDrawFigs.isEmpty()) {
            for (int j = 0; j < allDrawFigs.size(); j++) {
                Fig fig;
                fig = (Fig) allDrawFigs.get(j);

                // Non-sources lose their coloured flag, and those that
                // TopologyTool.judgeFigIsNeedBepaint accepts are drawn in the dead colour.
                if(!TopologyTool.judgeFigIsEletricSource(fig)){
                    fig.set_show_second_Color(false);
                    if (TopologyTool.judgeFigIsNeedBepaint(fig)) {
                        fig.setOriginalColor(PicTool.getDEADColor());
                    }
                }else{
                    // Sources keep their flag. Only an uncoloured source has its stored colour set
                    // back to the dead colour.
                    if(!fig.get_show_second_Color()){
                        //_color 记录着色信息，不着色要恢复
                        fig.setOriginalColor(PicTool.getDEADColor());
                    }
                }
            }
        }
    }

    /**
     * 功能:显示交换界面look
     * @parm: 绘图板
     *
     */
    public static void setSwitchLook(DrawPanel drawPanel) {
        // Sets switch-look flags from the current application alone, without running a topology
        // pass.
        String msBean = drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();
        setPrimSwitchLookByWDBOB(drawPanel.getManager().getAllFigs(),msBean);
        setAllStaticFigSwitchLookByWDBOB(msBean,drawPanel);
    }

    /**
     * 相关图形实现电压着色颜色一致
     *
     * @param allfigs 绘图板上所有图形
     * @return: void
     */
    private void calVoltageRelated(ArrayList allfigs) {
        // Sub-figures marked as voltage-related copy the original colour of a sibling inside the
        // same primitive. For example, a sub-figure whose related id is 7 takes the colour of the
        // sibling with id 7.
        for (int i = 0; i < allfigs.size(); i++) {
            Fig fig = (Fig) allfigs.get(i);
            if (fig.getExistFlag() && fig.isVisible()) {
                if (fig instanceof FigPrimitive) {
                    FigPrimitive figP = (FigPrimitive) fig;
                    ArrayList subFigs = figP.getFigs();
                    // The index is built again for each primitive, so ids are looked up only among
                    // that primitive's own sub-figures.
                    Hashtable ht = createPrimHtIndex(figP);
                    for (int j = 0; j < subFigs.size(); j++) {
                        Fig subfig = (Fig) subFigs.get(j);
                        if (subfig.getIsVolRelated()) {
                            //根据图形id找出与之相关联的图形
                            Fig volRelFig = (Fig) ht.get(String.valueOf(subfig.getVolRelateInPrimID()));
                            // When no sibling has the related id, the sub-figure keeps its current
                            // colour.
                            if (volRelFig != null) {
                                subfig.setOriginalColor(volRelFig.getOriginalColor());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建一个以图形id 为Key的Hashtable，将Primitive内部的所有Fig对象放进去
     *
     * @param prim figPrimitive
     * @return: void Hashtable
     */
    private Hashtable createPrimHtIndex(FigPrimitive prim) {
        // Keys are ids turned into strings. If two sub-figures share an id, the later one replaces
        // the earlier.
        Hashtable ht = new Hashtable();
        ArrayList figs = prim.getFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            ht.put(String.valueOf(fig.getId()), fig);
        }
        return ht;
    }

    /*-----------------------------------------
     *拓扑主函数
     ------------------------------------------*/
    public ArrayList topCalculate() {
        String msBean = this.drawPanel.getBrowser().getContextManager().getCurrentApp().getAppName();
        // This has to run before any colour reset, or the comparison at the end would see the
        // reset colours instead of the previous result.
        saveFigsStatus(); //保存本次拓扑参与 图形拓扑状态
        iniCalFigs(); //取得所有参与拓扑计算图形
        // Colours are reset before grouping, so the flood starts from dead colours and sources
        // alone.
        setAllFigColorDefault(allfigs);
        initAllArrayList(allfigs,msBean); //初始化各图形的状态
        //结点融合计算
        nodeFuse(allfigs);
        setAllFigTopColor(allfigs, msBean); //本次拓扑 计算颜色
        /**
         * 这里处理强电和强电之间变压连接的设备的颜色
         */
        setTransformerColor(allfigs);  //处理变压器将0-1电源计入颜色传播只，允许由1-0
        // Switch looks are set after colouring. They depend only on the database-write check.
        setPrimSwitchLookByWDBOB(allfigs,msBean);
       /**
        * 因为拓扑上有些情况(比如拓扑线原是在图上画上，更新拓扑时点击着色再击原色，迭拓扑表更新)这样数据不更新
        * 可能变压器原拓扑着色上面颜色，更改拓扑会拉不到数据库中port_num所以会出现混乱.
        */
       setAllStaticFigSwitchLookByWDBOB(msBean,drawPanel);  //包括备用非图元化设备
       // Runs after every colour is final, so related sub-figures copy the colours this pass
       // produced.
       calVoltageRelated(allfigs);   //重新与无拓扑的关联图形进行关联
        return getStatusChangedFigs();//求出拓扑状态变化的图形   拓扑参与设备
    }

}
