/*
 * Keeps the state of the browser's section feature in static fields and coordinates it. A section
 * is a drawn pencil-line figure that encloses part of the diagram; topic panels show data for it,
 * and filters, names and draw panels are tied to its Shape. Call initBrowser first, because almost
 * every method uses BROWSER. add, addUp, replace and the remove overloads keep FIGS, the
 * shape-keyed maps and every registered SectionManagerInterface in step. loadLayout only runs
 * while no topic flag is set: it resets, loads a layout, gathers the topic panels and starts a
 * Task that reloads them every five seconds. Clearing the last flag through setFlag tears
 * everything down again.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.customsection.sectionManager.ui.SectionManagerDialog;
import syrilia.browser.docking.dockingviewctrls.DockingCtrlTool;
import syrilia.browser.ui.windowlayout.SingleLayoutManager;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.capacityflat.CapacityGraphFlatManager;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPencilLine;
import syrilia.fig.FigPolygon;

/**
 * 该实体类主要负责整个区域应用的运行管理与逻辑处理，不处理界面控制。
 */
public final class SectionLayoutViewManager
{
    /** 区域面板数目 */
    public static byte sectionCount = 6;

    /** 区域视图面板标志 */
    final static int SECTION_VIEW = 0;

    /** 区域输入输出面板标志 */
    final static int SECTION_IO = 1;

    /** 区域统计面板标记 */
    final static int SECTION_STATIS = 2;

    /** 阅读器的类型 */
    private static ViewerType VIEWER_TYPE = ViewerType.NORMAL;

    /** 主题关闭情况 */
    private static BitSet CLOSED_FLAG = new BitSet(3);

    /** 区域主题面板集合 */
    public static Collection<SectionManagerInterface> SECTIOINS =
            new ArrayList<SectionManagerInterface>();

    /** 区域与过滤器之间的关联关系。 */
    public static Map<Shape, CircuitryFilter> FILTERS
            = new HashMap<Shape, CircuitryFilter>();

    /**区域的名称描述。*/
    public static Map<Shape, String> sectionNameMap
            = new HashMap<Shape, String>();

    /**所有区域包含的图形*/
    public static Collection<FigPencilLine> FIGS
            = new ArrayList<FigPencilLine>();

    /*===============实例数据===============*/
    public static IBrowser BROWSER = null;

    /*===========区域重新计算==============*/
    private static boolean IS_SCHEDULED = true;
    /**
     * The single reload task. scheduled() creates one only while this is null, and reset sets it
     * back to null so the next loadLayout schedules a fresh one.
     */
    private static Task task = null;

    /**
     * Gap between the end of one Task run and the start of the next. It is in seconds because
     * scheduled() passes TimeUnit.SECONDS to a fixed-delay schedule.
     */
    private final static long DELAY = 5;
    /**
     * Zero, so the first reload runs as soon as the task is scheduled.
     */
    private final static long INITIAL_DELAY = 0;

    /**
     * Shapes picked for comparison. getShapes returns this live list, so callers can see and
     * change it; replace and remove prune it.
     */
    private static List<Shape> COMPARE_SHAPES = new LinkedList<Shape>();
    /** 系统否加载区域线程标识 */
    private static boolean LOAD_SECTION_IN_THREAD = true;

    /** 区域面板与其负荷值集合 */
    private static Map<SectionDataMMIRefresh, List<List<Double>>> BURTHEN_VALUES = new HashMap<SectionDataMMIRefresh, List<List<Double>>>();

    /**
     * Handle of the scheduled Task. reset cancels it and sets it back to null.
     */
    private static ScheduledFuture<?> FUTURE = null;

    /** 全屏主题阅读器 */
    private static SectionFullScreenViewer VIEWER;

    /**
     * Maps the key shape of a figure group to the pencil-line figures in that group.
     * addFigIndexMap moves the group to the newest figure's shape each time a figure joins.
     */
    public static Map<Shape, List<FigPencilLine>> pencilMap = new HashMap<Shape, List<FigPencilLine>>();
    /**
     * Maps a group's key shape to the appearance shapes collected for it. remove uses it to stop
     * the draw-panel threads of every shape in a group.
     */
    public static Map<Shape, List<Shape>> allPencilMap = new HashMap<Shape, List<Shape>>();
    /**
     * Groups figures by the decimal string of the index given to addFigIndexMap. getDescriptionOf
     * turns this key into the "断面" label, and remove frees the colour tied to it.
     */
    public static Map<String, List<Fig>> keyValue = new HashMap<String, List<Fig>>();
    /**
     * Draw panel for each section shape. Its manager thread is stopped before the entry is
     * dropped, both in remove and in initparam.
     */
    public static HashMap<Shape, SectionDrawPanel> shapeDrawPanelMap = new HashMap<Shape, SectionDrawPanel>();
    /**
     * Figure positions for each shape. It is cleared in initparam and pruned entry by entry in
     * remove.
     */
    public static HashMap<Shape, Map<Fig, Point>> pointMap = new HashMap<Shape, Map<Fig, Point>>();
    /**
     * A single slot set by addTempShape and read back by getTempShape. Nothing else in this class
     * reads or clears it.
     */
    private static Shape tempShape;

    /**
     * 构造函数，防止本类被实例化。
     *
     */
    private SectionLayoutViewManager()
    {

    }

    /**
     * 初始化设置浏览器。请在使用该类方法之前进行。
     *
     * @param browser <code>IBrowser</code>实例以及浏览器的子类实例。
     */
    public final static void initBrowser(final IBrowser browser)
    {
        // The reference check skips the assignment when the same browser is passed again. Passing
        // null clears the field, after which closeFullScreen and fullScreenOf return at once.
        if (browser != BROWSER)
        {
            BROWSER = browser;
        }
    }

    /**
     * 懒加载，用到该类的时候才执行
     *
     */
    public final static void loadLayout()
    {
        // An empty flag set means no topic panel is loaded. So the setup runs only on the first
        // call, or on the first call after the last topic closed; every other call does nothing.
        if (CLOSED_FLAG.isEmpty())
        {
            // reset comes first so that panels, figures and the scheduled task left from an
            // earlier session do not carry over.
            reset();
            // 布局的主画面取当前画面
            SingleLayoutManager.loadSingleLayoutByEvocableId(BROWSER, Collections.singletonMap(
                    "frame0_main_" + ViewParaManager.MAIN_FILEINFO, BROWSER.getFileInfo().getFileName()), "section1");
            // load follows the layout load, so its lookups by topic name search the root container
            // as the layout left it.
            load();
            // Scheduling comes after load, because the Task keeps a reference to SECTIOINS and
            // iterates whatever that collection holds.
            scheduled();
        }
    }

    /**
     *  重置管理区域
     *
     */
    private static final void reset()
    {
        SECTIOINS.clear();
        COMPARE_SHAPES.clear();
        BURTHEN_VALUES.clear();
        // Figures are taken off the browser before FIGS is cleared, because removeGraphs needs the
        // figures that FIGS still holds.
        removeGraphs(FIGS);
        FIGS.clear();

        if (FUTURE != null)
        {
            // Passing true lets a reload that is running at that moment be interrupted.
            FUTURE.cancel(true);
            FUTURE = null;
        }

        if (task != null)
        {
            // Nulling the task lets scheduled() create and schedule a new one on the next
            // loadLayout.
            task = null;
        }
    }

    /**
     * Hands each figure to removeGraph(Fig), which also takes off its attached chart and repaints,
     * once for each figure.
     */
    private static final void removeGraphs(Collection<FigPencilLine> collection)
    {
        for (FigPencilLine figPencilLine : collection)
        {
            removeGraph(figPencilLine);
        }
    }

    /**
     * 加载所有的主题。
     *
     */
    private final static void load()
    {
        // The three topic names are fixed. index only moves on for panels that are found, so flag
        // numbers follow the order of found panels, not the names. Example: if "区域输入输出1" is
        // missing, the "区域统计1" panel gets flag 1.
        String[] topicName =
        { "区域断面图", "区域输入输出1", "区域统计1" };
        byte index = 0;

        for (String topic : topicName)
        {
            // The topic is cast to SectionManagerInterface. A non-null topic of another type would
            // throw ClassCastException.
            SectionManagerInterface manager = (SectionManagerInterface) DockingCtrlTool
                    .getTopicOf(topic, BROWSER.getRootContainer());
            if (manager != null)
            {
                // Here setFlag only turns bits on, so the teardown inside setFlag, which needs an
                // empty set, cannot fire while loading.
                setFlag(index++, true);
                SECTIOINS.add(manager);
            }
        }
    }

    /**
     * 标识是否要系统加载区域线程，默认要加载。
     *
     * @return  <code>true</code>表示加载
     */
    public final static boolean isLoadSectionInThread()
    {
        // Always returns true, because no code in this class assigns this private flag after it is
        // declared.
        return LOAD_SECTION_IN_THREAD;
    }

    /**
     * 返回某个面板的电缆关联的负荷值
     *
     * @param  key  区域面板的数据结构
     *
     * @return 某个面板的电缆关联的负荷值
     */
    public final static List<List<Double>> getBurthenValues(SectionDataMMIRefresh key)
    {
        // No key yields an immutable empty list rather than null, so callers can iterate without
        // checking but must not add to the result.
        List<List<Double>> values = BURTHEN_VALUES.get(key);

        if (values == null)
        {
            values = Collections.emptyList();
        }

        return values;
    }

    /**
     * 添加一个区域形状
     *
     * @param  shape  添加一个区域对比时所画的区域形状
     */
    public final static void addShape(Shape shape)
    {
        // COMPARE_SHAPES is a list, so the same shape can be added more than once; hasShape and
        // removeShape compare with equals.
        COMPARE_SHAPES.add(shape);
    }

    /**
     * 添加一个区域形状集合
     *
     * @param  shapes  一个区域形状的集合，用于做区域对比时保存区域形状
     */
    public final static void addShapes(Collection<Shape> shapes)
    {
        COMPARE_SHAPES.addAll(shapes);
    }

    /**
     * 若该区域形状存在则返回真，否则返回假
     *
     * @param  shape  判断指定区域形状是否存在于当前区域形状集合之中
     *
     * @return 若该区域形状存在则返回真，否则返回假
     */
    public final static boolean hasShape(Shape shape)
    {
        return COMPARE_SHAPES.contains(shape);
    }

    /**
     * 根据指定的区域形状将其在当前的区域形状集合中删除
     *
     * @param  shape  欲删除的区域形状
     */
    public final static void removeShape(Shape shape)
    {
        // List.remove(Object) drops only the first equal entry, so a shape added twice is still
        // present after one call.
        COMPARE_SHAPES.remove(shape);
    }

    /**
     * 清空当前的区域形状集合
     *
     */
    public final static void clearShapes()
    {
        COMPARE_SHAPES.clear();
    }

    /**
     * 返回当前的区域形状集合
     *
     * @return 返回当前的区域形状集合
     */
    public final static List<Shape> getShapes()
    {
        // Returns the live list, not a copy; changes made by the caller affect later calls to
        // hasShape and removeShape.
        return COMPARE_SHAPES;
    }

    /**
     * 根据指定的过滤器、形状和集合，区域面板进行弹出区域编辑器
     *
     * @param  panel     区域参照画布
     * @param  shape     指定的形状
     * @param  records   区域面板的过滤器中关联的数据集合
     * @param  selected  过滤成功的数据集合
     * @param  user      左列表集合
     * @param  fixed     右列表集合
     */
    public final static void editFilter(DrawPanel panel, Shape shape,
            Collection<SectionBean> records, Collection<SectionBean> selected,
            Collection<SectionBean> user, Collection<SectionBean> fixed)
    {
        // datas needs at least two lists. Index 0 is merged with the user (left) list and index 1
        // with the fixed (right) list before the dialog opens.
        List<List<SectionBean>> datas = SectionCalculateUtil.getSectionDialogDada(records, shape, false);

        // 合并user列表后按id去重
        datas.get(0).addAll(user);
        // Deduplication keeps the first bean for each id, so computed beans win over user beans
        // with the same id. Example: computed [A1, B1] plus user [A2], where A1 and A2 share an
        // id, gives [A1, B1].
        List<SectionBean> dataList=datas.get(0);
        List<String>assistIds=new ArrayList<String>();
        List<SectionBean>temp=new ArrayList<SectionBean>();
        for (int i = 0; i < dataList.size(); i++) {
			SectionBean sb=dataList.get(i);
			if(!assistIds.contains(sb.getId())){
				assistIds.add(sb.getId());
				temp.add(sb);
			}
		}
        // The same list object is cleared and refilled, so the deduplicated content is what datas
        // hands to the dialog.
        dataList.clear();
        dataList.addAll(temp);

        // The fixed list is appended as it is, with no deduplication by id.
        datas.get(1).addAll(fixed);

        SectionDialog dialog = new SectionDialog(BROWSER.getAncestorFrame(),
                datas, selected, user, fixed, shape);
        SectionDialog.SectionDialogResult ret = dialog.showDialog();
        // Any result other than OK leaves the section names, FILTERS and every panel unchanged.
        if (ret != SectionDialog.SectionDialogResult.OK)
        {
            return;
        }

        CircuitryFilter.RecordNameFilter filter = dialog.getFilter();

        Collection<SectionBean> sCirBeanCollection = filter.getSectionCirBeans();
        Collection<SectionBean> sTaBeanCollection = filter.getSectionXfmrBeans();

        String sCirListContent = "";
        // equals is called on oldText below, so the shape must already have an entry in
        // sectionNameMap before its filter is edited.
        String oldText = sectionNameMap.get(shape);
        // 获取区域名称文本框的内容
        String nowText = dialog.getUpdateInfoPanel().getSectionField().getText();
        // 判断是否修改了 区域名称， 若未修改则 生成默认区域名称 否则就用用户输入的文本
        if (oldText.equals(nowText.trim()))
        {
            // Builds the default name from each circuit's description tagged "ln", then each
            // transformer's tagged "xfmr", with "+" between them. Example: circuits L1 and L2 and
            // transformer T give "d(L1)+d(L2)+d(T)".
            for (SectionBean cirBean : sCirBeanCollection)
            {
                FigCircuitry figC = (FigCircuitry) cirBean.getFig();

                sCirListContent += SectionCalculateUtil.getCirCommonDescr(figC.getRecordname(), "ln") + "+";

            }
            for (SectionBean taBean : sTaBeanCollection)
            {
                sCirListContent += SectionCalculateUtil.getCirCommonDescr(taBean.getId(), "xfmr") + "+";
            }
            // Drops the trailing "+". With no beans the string stays empty, and the empty string
            // becomes the section's name.
            if (sCirListContent.lastIndexOf("+") != -1)
            {
                sCirListContent = sCirListContent.substring(0, sCirListContent.lastIndexOf("+")).trim();
            }
            sectionNameMap.put(shape, sCirListContent);
        }
        else
        {
            // The typed text is stored untrimmed, although the comparison above trimmed it.
            sectionNameMap.put(shape, nowText);
        }

        // The new filter replaces any earlier one for this shape; fullScreenOf later reads these
        // filters from a map passed in by the caller.
        FILTERS.put(shape, filter);

        // Every topic panel gets the same filter instance together with the shape.
        for (SectionManagerInterface manager : SECTIOINS)
        {
            manager.addFilter(filter, shape);
        }
    }

    /**
     * 退出全屏阅读器
     *
     */
    public final static void closeFullScreen()
    {
        if (BROWSER == null)
        {
            return;
        }

        // VIEWER must have been set by fullScreenOf, because distroy is called on it without a
        // null check.
        setViewerType(ViewerType.NORMAL);
        BROWSER.hideGlassPanel();
        VIEWER.distroy();
        VIEWER = null;
    }

    /**
     * 指定的断面在全屏幕中查看
     *
     * @param   source   所有的区域与过滤器集合。
     * @param   shapes   若干个区域集合
     */
    public final static void fullScreenOf(
            final Map<Shape, ? extends CircuitryFilter> source, final Shape... shapes)
    {
        if (BROWSER == null)
        {
            return;
        }

        // Each call builds a new viewer and installs its component as the browser's glass pane, so
        // the viewer covers the window once it is made visible.
        VIEWER = new SectionFullScreenViewer(BROWSER);

        BROWSER.setGlassPane(VIEWER.getViewer());

        VIEWER.getViewer().setVisible(true);
        setViewerType(ViewerType.FULL_SCREEN);

        // All areas are added in one call before the filters. source.get returns null for a shape
        // with no filter, and that null is passed on as it is.
        VIEWER.addSectionArea(shapes);

        for (Shape shape : shapes)
        {
            CircuitryFilter filter = source.get(shape);
            VIEWER.addFilter(filter, shape);
        }
    }

    /**
     * 返回阅读器的类型
     *
     * @return 阅读器的类型
     */
    public final static ViewerType getViewerType()
    {
        return VIEWER_TYPE;
    }

    /**
     * 设置阅读器的类型
     *
     * @param type 阅读器的类型
     */
    public final static void setViewerType(final ViewerType type)
    {
        VIEWER_TYPE = type;
    }

    /**
     * 设置指定的标识具体的值。
     *
     * @param   index    位置
     * @param   closed   真表示已打开，假表示关闭，即管理主题的不勾选。
     */
    public final static void setFlag(int index, boolean closed)
    {
        // A set bit marks an open topic. Setting a bit never triggers teardown; clearing the last
        // set bit runs reset and initparam, which drops panels, the task, draw threads and every
        // shape map.
        CLOSED_FLAG.set(index, closed);
        if (CLOSED_FLAG.isEmpty())
        {
            reset();
            initparam();
        }
    }

    /**
     * Full teardown of the drawing state. It stops the manager of every tile and of every
     * registered draw panel, empties the shape-keyed maps here and in related classes, and finally
     * shuts down ThreadManager.
     */
    public static void initparam()
    {

        List<SectionTile> sectionTiles = ShapeBoxViewer.sectionTiles;
        for (SectionTile sectionTile : sectionTiles)
        {
            ((SectionBrowser) sectionTile.getViewerPiece()).getDrawPanel()
                    .getManager().threadStop();
        }
        // The tile list is cleared after its managers are stopped, so later removals do not find
        // these tiles again.
        sectionTiles.clear();
        for (Map.Entry<Shape, SectionDrawPanel> entry : shapeDrawPanelMap
                .entrySet())
        {
            DrawPanel panel = entry.getValue();
            if (panel != null)
            {
                if (panel.getManager() != null)
                {
                    panel.getManager().threadStop();
                }
            }
        }
        allPencilMap.clear();
        keyValue.clear();
        pencilMap.clear();

        FILTERS.clear();

        SectionDrawPanel.tempMap.clear();
        // Resets the freehand pencil mode state, which also holds the colour assignments that
        // remove releases.
        CreateLibertyPencilLineMode.init();
        sectionNameMap.clear();
        shapeDrawPanelMap.clear();
        pointMap.clear();
        SectionManagerDialog.figIndexAndShapeMap.clear();

        SectionDrawPanel.limitMap.clear();

        // ThreadManager is shut down last, after reset has already cancelled the scheduled reload.
        ThreadManager.shutdown();

    }

    /**
     * 添加一个图形
     *
     * @param  highLightcolorAll  图形所属的索引
     * @param  insertFig          图形
     */
    public static final void addFigIndexMap(int highLightcolorAll, Fig insertFig)
    {

        // The group key is the index in decimal, so 3 becomes "3". Joining a group re-keys it to
        // the newest figure. Example: group "3" holds F1 with shape S1, and pencilMap is
        // {S1:[F1]}. Adding F2 with shape S2 gives keyValue "3"→[F1,F2], pencilMap {S2:[F1,F2]}
        // and allPencilMap {S2:[S1]}. The last figure's shape must already be a pencilMap key.
        if (keyValue.containsKey(highLightcolorAll + "") == true)
        {

            Fig lastFig = keyValue.get(highLightcolorAll + "").get(
                    keyValue.get(highLightcolorAll + "").size() - 1);
            keyValue.get(highLightcolorAll + "").add(insertFig);

            // 修改pencilMap
            List<FigPencilLine> sdrawFigList = pencilMap.get(lastFig
                    .getAppearance());
            sdrawFigList.add((FigPencilLine) insertFig);
            // The same list object moves to the new key, so F1 and F2 share one list. insertFig
            // must be a FigPencilLine, or the cast above throws.
            pencilMap.put(insertFig.getAppearance(), sdrawFigList);

            pencilMap.remove(lastFig.getAppearance());

            List<Shape> allshapeListOld = allPencilMap.get(lastFig
                    .getAppearance());
            // allPencilMap is only re-keyed; the new figure's own shape is not appended to the
            // list.
            allPencilMap.put(insertFig.getAppearance(), allshapeListOld);
            allPencilMap.remove(lastFig.getAppearance());

        }
        else
        {
            // A new group starts with the one figure in every map, keyed by the figure's own
            // shape.
            List<Fig> figList = new ArrayList<Fig>();
            figList.add(insertFig);
            keyValue.put(highLightcolorAll + "", figList);

            List<FigPencilLine> sdrawFigList = new ArrayList<FigPencilLine>();
            sdrawFigList.add((FigPencilLine) insertFig);
            pencilMap.put(insertFig.getAppearance(), sdrawFigList);

            List<Shape> allshapeList = new ArrayList<Shape>();
            allshapeList.add(insertFig.getAppearance());
            allPencilMap.put(insertFig.getAppearance(), allshapeList);

        }
    }

    /**
     * 添加一个区域，一般由前台编辑后调用。
     *
     * @param   fig    围绕一个断面区域的双线图形。
     *
     * @return  若成功则返回真，否则返回假。
     */
    public final static boolean add(final Fig fig)
    {
        //首先要做的工作就是看该断面是否是有效的。
        ValidType isValid = isValidSection(fig);
        // REPEAT means the figure is already in FIGS; it stays drawn and a warning names it.
        // INVALID means no circuitry lies inside; the figure is erased from the drawing.
        if (isValid == ValidType.REPEAT)
        {
            //重复的断面提示后直接退出。
            showExitMessage(fig);
            return false;
        }
        else if (isValid == ValidType.INVALID)
        {
            removeGraph(fig); //将该区域从绘图区域删除。
            showInvalidMsg();
            return false;
        }

        // loadLayout runs before storing, so the first section, or the first after a teardown,
        // brings up the panels and the reload task.
        loadLayout();

        // The figure must be a FigPencilLine or the cast throws. It is stored and drawn even when
        // no topic panel exists.
        FIGS.add((FigPencilLine) fig);
        addGraph(fig); //添加该图形到图形显示的面板。

        if ((SECTIOINS != null) && (!SECTIOINS.isEmpty()))
        {
            Shape appearance = fig.getAppearance();
            for (SectionManagerInterface manager : SECTIOINS)
            {
            	System.err.println("=======调用了sectionlayoutviewmanager.add======");
                manager.addSectionArea(appearance);
            }
            // Returns true only when at least one topic panel received the area.
            return true;
        }
        return false;
    }

    /**
     * @param fig
     *            额外复制的图形
     * @param highLightcolorAll
     *            为-10000时表示需要选中
     * @param lineFig
     *            当前场景中的区域形状
     */
    public final static void addUp(final Fig fig, int highLightcolorAll,
            Shape lineFig)
    {
        // There is no validity check here. The copy joins FIGS and borrows the chart of the
        // group's first figure through addUpGraph.
        loadLayout();

        FIGS.add((FigPencilLine) fig);

        addUpGraph(fig, lineFig); // 添加该图形到图形显示的面板。
        if ((SECTIOINS != null) && (!SECTIOINS.isEmpty()))
        {
            for (SectionManagerInterface manager : SECTIOINS)
            {

                // Each panel is told about lineFig, the group's shape, not about the copy's own
                // shape. The -10000 sentinel asks for it to be selected.
                if (highLightcolorAll == -10000)
                {
                    // 需要选中
                    manager.setSectionArea(lineFig, true);
                }
                else
                {
                    manager.setSectionArea(lineFig, false);
                }
            }
            return;
        }
    }

    public final static void addTempShape(Shape shape)
    {
        tempShape = shape;
    }

    public final static Shape getTempShape()
    {
        return tempShape;
    }

    public final static void add(final List<Fig> figs)
    {
        ValidType isValid = ValidType.VALID;
        // valid starts as a copy of figs, and rejected figures are removed from it with
        // List.remove, which drops the first equal entry.
        List<Fig> valid = new ArrayList<Fig>(figs);
        //首先要做的工作就是看该断面是否是有效的。
        for (Fig eachFig : figs)
        {
            ValidType isValidS = isValidSection(eachFig);
            if (isValidS == ValidType.REPEAT)
            {
                valid.remove(eachFig); //重复的断面不再添加。
            }
            else if (isValidS == ValidType.INVALID)
            {
                valid.remove(eachFig); //无效的断面不添加。
            }
        }

        // loadLayout runs even when every figure was rejected.
        loadLayout();

        List<Shape> appears = new ArrayList<Shape>();
        for (Fig fig : valid)
        {
            FIGS.add((FigPencilLine) fig);
            addGraph(fig); //添加该图形到图形显示的面板。
            appears.add(fig.getAppearance());
        }

        if ((SECTIOINS != null) && (!SECTIOINS.isEmpty()))
        {
            for (SectionManagerInterface manager : SECTIOINS)
            {
                // Each panel gets all accepted shapes in one call. If none were accepted, it gets
                // an empty array.
                manager.addSectionArea(appears.toArray(new Shape[0]));
            }
        }
    }

    /**
     * 当某些旧的断面被修改后，而这个断面在面板中和数据结构中已经存在，只需要将其替换即可。
     *
     * @param   fig   替换后的断面。
     */
    public final static void replace(final Fig fig)
    {
        //首先要做的工作就是看该断面是否是有效的。
        ValidType isValid = isValidSection(fig);
        // Checks the figure in the same way as add(Fig): a repeat is reported, and an invalid
        // figure is erased.
        if (isValid == ValidType.REPEAT)
        {
            //重复的断面提示后直接退出。
            showExitMessage(fig);
            return;
        }
        else if (isValid == ValidType.INVALID)
        {
            removeGraph(fig); //将该区域从绘图区域删除。
            showInvalidMsg();
            return;
        }

        loadLayout();
        // Every existing section figure is taken off the display, comparison shapes are cleared
        // and FIGS is cut down to the new figure. So after replace exactly one section is stored.
        removeGraphs(FIGS);
        COMPARE_SHAPES.clear();
        FIGS.clear();
        FIGS.add((FigPencilLine) fig);
        addGraph(fig); //添加该图形到图形显示的面板。

        if ((SECTIOINS != null) && (!SECTIOINS.isEmpty()))
        {
            Shape appear = fig.getAppearance();
            for (SectionManagerInterface manager : SECTIOINS)
            {
                // Panels are told with setSectionArea and no selection, instead of addSectionArea
                // as in add.
                manager.setSectionArea(appear, false);
            }
        }
    }

    private static final void showExitMessage(final Fig fig)
    {
        // Only a FigPolygon supplies a profile; for any other figure the brackets in the message
        // stay empty.
        String profile = "";
        if (fig instanceof FigPolygon)
        {
            profile = ((FigPolygon) fig).getPolygonProfile();
        }
        JOptionPane.showMessageDialog(BROWSER.getAncestorFrame(), "您添加的［"
                + profile + "］断面已经存在，请检查！", "警告", JOptionPane.WARNING_MESSAGE);
    }

    private static final void showInvalidMsg()
    {
    }

    /**
     * 删除一个区域
     *
     * @param  fig  需要删除的图形
     */
    public final static void remove(final Fig fig)
    {
        // Removes the section keyed by the figure's appearance, by the same path as removing its
        // shape directly.
        remove(fig.getAppearance());
    }

    /**
     * 删除一堆区域
     *
     * @param  figs  需要删除的一堆图形
     */
    public final static void remove(final List<Fig> figs)
    {
        // A null or empty list does nothing.
        if (figs == null || figs.isEmpty())
            return;
        List<Shape> shapes = new ArrayList<Shape>();
        for (Fig fig : figs)
        {
            shapes.add(fig.getAppearance());
        }
        remove(shapes.toArray(new Shape[0]));
    }

    /**
     * 根据指定的形状集合，删除指定的区域。
     *
     * @param   shape   若干个区域，即已添加断面构造的。
     */
    public final static void remove(final Shape... shape)
    {
        // Removes sections by shape. It first stops the draw threads, then works out which stored
        // shapes must go, and finally clears display, panels, colours and maps. temp collects
        // shapes tied to the given ones through pencilMap groups and FIGS.
        List<Shape> temp = new ArrayList<Shape>();
        for (Shape shape2 : shape)
        {
            // For a group key, the draw threads of every shape in the group are stopped before the
            // group entry is dropped.
            if (allPencilMap.containsKey(shape2))
            {
                List<Shape> shapeList = allPencilMap.get(shape2);
                for (Shape sp : shapeList)
                {
                    DrawPanel panel = shapeDrawPanelMap.get(sp);
                    if (panel != null)
                    {
                        if (panel.getManager() != null)
                        {
                            panel.getManager().threadStop();
                        }
                    }
                }
                allPencilMap.remove(shape2);
            }
            if (shapeDrawPanelMap.containsKey(shape2))
            {
                DrawPanel panel = shapeDrawPanelMap.get(shape2);
                if (panel != null)
                {
                    if (panel.getManager() != null)
                    {
                        panel.getManager().threadStop();
                    }
                }
            }

        }

        // Tiles for the given shapes are stopped, then the whole tile map is emptied, including
        // tiles of shapes that are not being removed.
        Map<Shape, SectionTile> sectionMap = ShapeBoxViewer.sectionMap;
        for (Shape shape2 : shape)
        {
            SectionTile sectionTile = sectionMap.get(shape2);
            if (sectionTile != null && sectionTile.getViewerPiece() != null)
            {
                ((SectionBrowser) sectionTile.getViewerPiece()).getDrawPanel()
                        .getManager().threadStop();
            }
        }
        sectionMap.clear();

        // 记录需要删除的图形形状

        for (int i = 0; i < shape.length; i++)
        {
            // For each shape that keys a pencilMap group, only the first member found in FIGS adds
            // its appearance to temp.
            if (pencilMap.containsKey(shape[i]))
            {
                List<FigPencilLine> sfigList = pencilMap.get(shape[i]);
                if (sfigList != null)
                {
                    for (int j = 0; j < sfigList.size(); j++)
                    {
                        if (FIGS.contains(sfigList.get(j)))
                        {
                            temp.add(sfigList.get(j).getAppearance());
                            break;
                        }
                    }
                }

            }
        }

        // 记录点集合中存在的形状。
        List<Shape> pointKeys = new ArrayList<Shape>();
        // Every pencilMap key that also has a pointMap entry is collected, across all groups, not
        // only the removed ones. These entries are dropped later.
        for (Map.Entry<Shape, List<FigPencilLine>> entry : pencilMap.entrySet())
        {
            Shape key = entry.getKey();
            if (pointMap.containsKey(key))
            {
                pointKeys.add(key);
            }
        }

        // 记录图形的包含data形状
        for (int i = 0; i < shape.length; i++)
        {
            for (FigPencilLine fig : FIGS)
            {
                // Matching is by identity, so an equal but distinct Shape object does not count.
                if (fig.getAppearance() == shape[i])
                {
                    temp.add(shape[i]);
                }
            }
        }

        // The HashSet removes duplicates, but the order of temp is lost.
        HashSet<Shape> unique = new HashSet<Shape>();
        unique.addAll(temp);
        temp.clear();
        temp.addAll(unique);

        Shape[] deleteShapes = temp.toArray(new Shape[temp.size()]);

        // removeAll drops every occurrence, first for the derived shapes and then for the given
        // ones.
        if (!COMPARE_SHAPES.isEmpty())
        {
            COMPARE_SHAPES.removeAll(Arrays.asList(deleteShapes));
        }
        if (!COMPARE_SHAPES.isEmpty())
        {
            COMPARE_SHAPES.removeAll(Arrays.asList(shape));
        }

        // Everything below runs only when topic panels exist. With none, the display, colours and
        // shape maps stay untouched.
        if ((SECTIOINS != null) && (!SECTIOINS.isEmpty()))
        {
            for (SectionManagerInterface manager : SECTIOINS)
            {
                manager.removeSectionArea(deleteShapes);
            }

            // removeGraph on the given shapes also drops their pencilMap groups; the derived
            // shapes are then handled the same way.
            removeGraph(shape);
            removeGraph(deleteShapes);

            List<String> key = new ArrayList<String>();
            // For each derived shape, every keyValue group holding a figure with that appearance
            // adds its key, so a key can appear more than once.
            for (int j = 0; j < deleteShapes.length; j++)
            {
                // 记录图形所在的索引
                for (Map.Entry<String, List<Fig>> entry : keyValue.entrySet())
                {
                    List<Fig> figList = entry.getValue();
                    for (Fig fig : figList)
                    {
                        if (fig.getAppearance() == deleteShapes[j])
                        {
                            key.add(entry.getKey());
                            break;
                        }
                    }
                }
            }

            List<ColorBuilder.ColorBean> colorStrList = CreateLibertyPencilLineMode.colorStrList;
            Map<String, ColorBuilder.ColorBean> clorOrpencilMap = CreateLibertyPencilLineMode.clorOrpencilMap;
            // Frees the colour of each group. The matching bean in colorStrList, compared by id,
            // is marked as not in use and the key's mapping is removed; keys without a colour are
            // skipped.
            for (String keyOne : key)
            {
                ColorBuilder.ColorBean colorBean = clorOrpencilMap.get(keyOne);
                if (colorBean == null)
                    continue;
                for (ColorBuilder.ColorBean colorbeanInList : colorStrList)
                {

                    if (colorBean.getId().equals(colorbeanInList.getId()))
                    {
                        colorbeanInList.setIsemploy(false);
                        clorOrpencilMap.remove(keyOne);
                        break;
                    }
                }
            }

            Map<Shape, Collection<SectionBean>> tempMap = SectionDrawPanel.tempMap;
            Map<Shape, Collection<CirInOutInfo>> figcirMap = SectionDrawPanel.figcirMap;

            // Entries for the given shapes are dropped from every map; only these get tempMap and
            // sectionNameMap cleaned.
            for (Shape shape2 : shape)
            {
                if (tempMap.containsKey(shape2))
                {
                    tempMap.remove(shape2);
                }

                if (sectionNameMap.containsKey(shape2))
                {
                    sectionNameMap.remove(shape2);
                }

                if (shapeDrawPanelMap.containsKey(shape2))
                {
                    shapeDrawPanelMap.remove(shape2);
                }

                if (pointMap.containsKey(shape2))
                {
                    pointMap.remove(shape2);
                }
                if (FILTERS.containsKey(shape2))
                {
                    FILTERS.remove(shape2);
                }
                if (figcirMap.containsKey(shape2))
                {
                    figcirMap.remove(shape2);
                }
            }

            // 删除所包含data的形状的存储信息
            for (Shape shape2 : deleteShapes)
            {
                if (shapeDrawPanelMap.containsKey(shape2))
                {
                    shapeDrawPanelMap.remove(shape2);
                }
                if (pointMap.containsKey(shape2))
                {
                    pointMap.remove(shape2);
                }

                if (FILTERS.containsKey(shape2))
                {
                    FILTERS.remove(shape2);
                }

                if (figcirMap.containsKey(shape2))
                {
                    figcirMap.remove(shape2);
                }
            }

            // 删除绘图点的存储信息
            for (Shape shape2 : pointKeys)
            {
                if (pointMap.containsKey(shape2))
                {
                    pointMap.remove(shape2);
                }
            }
            pointKeys.clear();

            Map<String, List<Fig>> figIndexAndShapeMap = SectionManagerDialog.figIndexAndShapeMap;
            // The groups themselves are dropped from keyValue and from the manager dialog's index
            // map.
            for (String keyOne : key)
            {
                keyValue.remove(keyOne);
                if (figIndexAndShapeMap.containsKey(keyOne))
                {
                    figIndexAndShapeMap.remove(keyOne);
                }
            }
        }
    }

    public final static boolean isLoadedTopic()
    {
        // True while at least one topic flag is set, which is exactly when loadLayout skips its
        // setup.
        return !CLOSED_FLAG.isEmpty();
    }

    /**
     * 根据指定的图形形状返回其断面的描述信息。
     *
     * @param   shape        一个封闭图形。
     * @param   byMultiFigs  为真时以"断面"+断面编号为描述信息，否则返回区域名称。
     *
     * @return  断面名称
     */
    public final static String getDescriptionOf(Shape shape,boolean byMultiFigs)
    {
    	// First looks for a group holding a figure whose appearance is the shape itself. Failing
    	// that, if the shape keys a pencilMap group, it searches by each member's appearance. A
    	// group "3" gives "断面3"; no match gives just "断面".
    	if(byMultiFigs){
    		String key="";
            entryLoop:
            for (Map.Entry<String, List<Fig>> entry : keyValue.entrySet())
            {
                List<Fig> figs = entry.getValue();
                for (Fig fig : figs)
                {
                    // Figures with no appearance are skipped, so a null shape never matches them.
                    if (fig.getAppearance() == null)
                    {
                        continue;
                    }
                    else
                    {
                        if (fig.getAppearance() == shape)
                        {
                            key = entry.getKey();
                            break entryLoop;
                        }
                    }
                }
            }
            if(key.equals("") && pencilMap.containsKey(shape)){
            	pencilLoop:
            	for (FigPencilLine figpencil : pencilMap.get(shape))
                {
                    for (Map.Entry<String, List<Fig>> entry : keyValue.entrySet())
                    {
                        List<Fig> figs = entry.getValue();
                        for (Fig fig : figs)
                        {
                            if (fig.getAppearance() == null)
                            {
                                continue;
                            }
                            else
                            {
                                if (fig.getAppearance() == figpencil.getAppearance())
                                {
                                    key = entry.getKey();
                                    break pencilLoop;
                                }
                            }
                        }
                    }
                }
            }
    		return "断面" + key;
    	}else{
    		// Returns the stored section name, or null if the shape has none.
    		return sectionNameMap.get(shape);
    	}

    }

    /**
     * REPEAT is decided by FIGS.contains, which uses equals. Otherwise it gathers the circuitry
     * figures inside the figure's shape among all visible figures. It then adds circuits already
     * linked to that shape in figcirMap, matched by record name, taking the first visible match
     * for each id. VALID needs at least one circuit.
     */
    public final static ValidType isValidSection(final Fig fig)
    {
        if (FIGS.contains(fig))
        {
            return ValidType.REPEAT;
        }

        ArrayList<Fig> figs = BROWSER.getAllVisibledFigs();

        Collection<FigCircuitry> figCirs = SectionCalculateUtil
                .searchFigCircuitries(fig.getAppearance(), figs);

        // 已经连接的拓扑端口的电缆也必须算进去。
        Map<Shape, Collection<CirInOutInfo>> figCiMap = SectionDrawPanel.figcirMap;
        if (figCiMap != null && figCiMap.containsKey(fig.getAppearance()))
        {
            Collection<CirInOutInfo> cirDatas = figCiMap.get(fig.getAppearance());
            if (cirDatas != null)
            {
                for (CirInOutInfo sectionCirInfo : cirDatas)
                {
                    String id = sectionCirInfo.getId();
                    for (Fig figModel : figs)
                    {
                        if (!(figModel instanceof FigCircuitry))
                        {
                            continue;
                        }
                        FigCircuitry fc = (FigCircuitry) figModel;
                        if (id.equals(fc.getRecordname()))
                        {
                            figCirs.add(fc);
                            break;
                        }
                    }
                }
            }
        }
        return figCirs.isEmpty() ? ValidType.INVALID : ValidType.VALID;
    }

    /**
     * Same rules as the Fig overload, but the circuitry search and the figcirMap lookup use the
     * given shape; fig only serves the repeat check.
     */
    static final ValidType isValidSection(Shape shape, Fig fig)
    {
      if (FIGS.contains(fig))
      {
          return ValidType.REPEAT;
      }

      ArrayList<Fig> figs = BROWSER.getAllVisibledFigs();
      Collection<FigCircuitry> figCirs = SectionCalculateUtil
              .searchFigCircuitries(shape, figs);
      // 已经连接的拓扑端口的电缆也必须算进去。
      Map<Shape, Collection<CirInOutInfo>> figCiMap = SectionDrawPanel.figcirMap;
      if (figCiMap != null && figCiMap.containsKey(shape))
      {
          Collection<CirInOutInfo> cirDatas = figCiMap.get(shape);
          if (cirDatas != null)
          {
              for (CirInOutInfo sectionCirInfo : cirDatas)
              {
                  String id = sectionCirInfo.getId();
                  for (Fig figModel : figs)
                  {
                      if (!(figModel instanceof FigCircuitry))
                      {
                          continue;
                      }
                      FigCircuitry fc = (FigCircuitry) figModel;
                      if (id.equals(fc.getRecordname()))
                      {
                          figCirs.add(fc);
                          break;
                      }
                  }
              }
          }
      }
      return figCirs.isEmpty() ? ValidType.INVALID : ValidType.VALID;

    }

    private static final void scheduled()
    {
        // IS_SCHEDULED is never reassigned after its declaration, so only the null check decides.
        // At most one task is scheduled until reset clears it.
        if (IS_SCHEDULED)
        {
            if (task == null)
            {
                task = new Task(SECTIOINS);
                FUTURE = ThreadManager.scheduleWithFixedDelay(task,
                        INITIAL_DELAY, DELAY, TimeUnit.SECONDS);
            }
        }
    }

    private static final void removeGraph(Shape... shape)
    {
        // 1.删除形状对应的图形
        for (int i = 0; i < shape.length; i++)
        {
            // Step one: every member figure of a group keyed by a given shape is taken off the
            // display, then the group is dropped.
            if (pencilMap.containsKey(shape[i]))
            {
                List<FigPencilLine> sfigList = pencilMap.get(shape[i]);
                if (sfigList != null)
                {
                    for (int j = 0; j < sfigList.size(); j++)
                    {
                        removeGraph(sfigList.get(j));
                    }
                }
                pencilMap.remove(shape[i]);
            }
        }

        // 2.只检查pencilMap的第一项，记录包含该形状的键
        List<Shape> keyTemp = new ArrayList<Shape>();
        for (Shape shape2 : shape)
        {
            for (Map.Entry<Shape, List<FigPencilLine>> entry : pencilMap
                    .entrySet())
            {
                List<FigPencilLine> temList = entry.getValue();
                for (FigPencilLine figTemp : temList)
                {
                    // This match uses equals, unlike the identity checks elsewhere in this class.
                    if (figTemp.getAppearance().equals(shape2))
                    {
                        keyTemp.add(entry.getKey());
                        break;
                    }
                }
                break;
            }
        }

        for (Shape key : keyTemp)
        {
            pencilMap.remove(key);
        }

        for (Shape shape2 : shape)
        {
            FigPencilLine sdft = null;
            // When several figures share the shape, the last one in FIGS wins. It leaves FIGS only
            // if it is a FigPolygon, but it is taken off the display in either case.
            for (Fig f : FIGS)
            {
                if (((FigPencilLine) f).getAppearance() == shape2)
                {
                    sdft = (FigPencilLine) f;
                }
            }
            if (((Object) sdft) instanceof FigPolygon)
            {
                FIGS.remove(sdft);
            }
            removeGraph(sdft);
        }
    }

    private static final void removeGraph(final Fig fig)
    {
        // The figure and its attached chart are both removed from the "DYNAMIC_PENCILE" layer
        // before a single redraw.
        BROWSER.removeGraph(fig, "DYNAMIC_PENCILE");
        if (fig instanceof FigPencilLine)
        {
            Fig gfig = ((FigPencilLine) fig).getFig();
            if (gfig != null)
            {
                BROWSER.removeGraph(gfig, "DYNAMIC_PENCILE");
            }
        }
        BROWSER.redrawAndRepaint();
    }

    public final static void addGraph(final Fig fig)
    {
        // The label comes from getDescriptionOf in group mode, so it reads "断面" followed by the
        // group key.
        String profile = getDescriptionOf(fig.getAppearance(), true);
        FigPie pie = null;
        if (fig instanceof FigPencilLine)
        {
            FigPencilLine polygon = ((FigPencilLine) fig);
            polygon.setDescription(profile);

            // 图表
            pie = BROWSER.getBrowserExtTool().createPie(fig);
            polygon.setFig(pie);
        }
        BROWSER.addGraph(fig, "DYNAMIC_PENCILE");
        if (pie != null)
        {
            pie.setNewShape(fig.getAppearance());
            BROWSER.addGraph(pie, "DYNAMIC_PENCILE");
        }
        BROWSER.repaint();
    }

    public final static void addUpGraph(final Fig fig, Shape lineFig)
    {
        String profile = getDescriptionOf(fig.getAppearance(), true);
        FigPie pie = null;
        // Nothing is drawn unless lineFig keys a pencilMap group. The copy reuses the first
        // member's chart, reshaped to the group's shape, so the figures share one chart.
        if (pencilMap.containsKey(lineFig))
        {
            FigPencilLine parentfig = pencilMap.get(lineFig).get(0);

            if (parentfig == null)
                return;

            if (fig instanceof FigPencilLine)
            {
                FigPencilLine polygon = ((FigPencilLine) fig);
                polygon.setDescription(profile);

                pie = (FigPie) parentfig.getFig();
                if (pie != null)
                {
                    pie.setNewShape(lineFig);

                    polygon.setFig(pie);
                }
            }
            BROWSER.addGraph(fig, "DYNAMIC_PENCILE");
            BROWSER.repaint();
        }
    }

    public final static void addUpGraph(final Fig fig, Fig parentFig)
    {
        // Like the shape-based overload, but the parent is given directly. It must be a
        // FigPencilLine, and the shared chart is reshaped to the parent's appearance.
        String profile = getDescriptionOf(fig.getAppearance(), true);
        FigPencilLine parentfig = null;

        if (parentFig == null)
            return;

        parentfig = (FigPencilLine) parentFig;
        if (fig instanceof FigPencilLine)
        {
            FigPencilLine polygon = ((FigPencilLine) fig);
            polygon.setDescription(profile);

            FigPie pie = (FigPie) parentfig.getFig();
            if (pie != null)
            {
                pie.setNewShape(parentFig.getAppearance());

                polygon.setFig(pie);
            }
        }
        BROWSER.addGraph(fig, "DYNAMIC_PENCILE");
        BROWSER.repaint();
    }

    static final void clear()
    {
        // Forwards the clear to every topic panel; no static state here is touched.
        if ((SECTIOINS != null) && (!SECTIOINS.isEmpty()))
        {
            for (SectionManagerInterface manager : SECTIOINS)
            {
                manager.clear();
            }
        }
    }

    /**
     * 设置某个区域纵向滚动条到指定的位置。
     *
     * @param  referenceLength  参考高度
     * @param  value            区域所在的列。
     */
    public final static void adjustVerticalBar(final int referenceLength,
            final int value)
    {
        for (SectionManagerInterface manager : SECTIOINS)
        {
            // Every topic panel must be a DockingBorderLayoutView with a JScrollPane inside its
            // contents, or the cast or the scroll bar access throws.
            DockingBorderLayoutView view = (DockingBorderLayoutView) manager;
            Container container = view.getPnlContents();
            JScrollPane scrollPane = searchDown(container, JScrollPane.class);
            JScrollBar bar = scrollPane.getVerticalScrollBar();
            // barLength is the largest value the bar can take, its maximum minus the visible
            // amount.
            int barLength = bar.getMaximum() - bar.getVisibleAmount();

            // A panel whose range equals the reference range is left where it is.
            if (referenceLength == barLength)
            {
                continue;
            }

            // Scales the position proportionally. Example: reference range 1000, value 250 and
            // panel range 500 give rate 0.5 and a new value of 125.
            float rate = barLength * 1.0f / referenceLength;
            int newValue = (int) (rate * value);
            bar.setValue(newValue);
        }
    }

    /**
     * 获得所有的断面图形。
     *
     * @return 所有的断面图形
     */
    public final static Collection<Fig> getSectionFigs()
    {
        // Returns a copy, so changes made by the caller do not reach FIGS.
        return new ArrayList<Fig>(FIGS);
    }

    /***
     * 获得所有的断面的区域图形。
     *
     * @return 断面的区域图形。
     */
    public final static Collection<Fig> getAreaFigs()
    {
        // Keeps only polygons with a non-empty profile from the section layer; charts and other
        // figures are skipped.
        ArrayList<Fig> all = BROWSER.getFitGraph("DYNAMIC_PENCILE");
        if (all.isEmpty())
        {
            return Collections.emptyList();
        }

        Collection<Fig> areas = new ArrayList<Fig>();
        for (Fig eachFig : all)
        {
            if (!(eachFig instanceof FigPolygon))
            {
                continue;
            }
            FigPolygon poly = (FigPolygon) eachFig;
            String des = poly.getPolygonProfile();
            if (des == null || "".equals(des))
            {
                continue;
            }
            areas.add(poly);
        }
        return areas;
    }

    /**
     * 获得某个画布的所有的断面的区域描述。
     *
     * @return 断面的区域描述。
     */
    public final static Collection<String> getAreaDest(DrawPanel panel)
    {
        // The same filter as getAreaFigs, applied to one panel's layer and returning the profile
        // texts. A null layer list is treated as empty.
        ArrayList<Fig> all = CapacityGraphFlatManager.getFitGraph(panel, "DYNAMIC_PENCILE");
        if (all == null || all.isEmpty())
        {
            return Collections.emptyList();
        }

        Collection<String> areas = new ArrayList<String>();
        for (Fig eachFig : all)
        {
            if (!(eachFig instanceof FigPolygon))
            {
                continue;
            }
            FigPolygon poly = (FigPolygon) eachFig;
            String des = poly.getPolygonProfile();
            if (des == null || "".equals(des))
            {
                continue;
            }
            areas.add(des);
        }
        return areas;
    }

    /**
     * Search GUI-tree upwards seeking for a Component to Class.
     *
     * @param  component  start Component.
     * @param  clazz      being sought Component Class.
     *
     * @return being sought Component if it is found, or <code>null</code> means
     *         <code>clazz</code> is <code>null</code> or not found.
     */
    public final static <T extends Component> T searchComponent(
            Component component, Class<T> clazz)
    {
        if ((component == null) || (clazz == null))
        {
            return null;
        }

        // The start component itself is returned if it matches, before any parent is checked.
        if (clazz.isAssignableFrom(component.getClass()))
        {
            return clazz.cast(component);
        }

        // Recursion stops at the top of the hierarchy, where getParent returns null.
        return searchComponent(component.getParent(), clazz);
    }

    /**
     * Search GUI-tree downwards seeking for a Component to Component Class.
     *
     * @param  component  start Component.
     * @param  clazz      being sought Component Class.
     *
     * @return being sought Component if it is found, or <code>null</code> means
     *         <code>clazz</code> is <code>null</code> or not found.
     */
    public final static <T extends Component> T searchDown(Component component,
            Class<T> clazz)
    {
        if ((component == null) || (clazz == null))
        {
            return null;
        }

        // Depth-first pre-order search: the component itself, then each child subtree in index
        // order. The first match wins.
        if (clazz.isAssignableFrom(component.getClass()))
        {
            return clazz.cast(component);
        }

        if (!(component instanceof Container))
        {
            return null;
        }

        Container container = (Container) component;
        int count = container.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            Component sub = searchDown(container.getComponent(i), clazz);

            if (sub != null)
            {
                return clazz.cast(sub);
            }
        }

        return null;
    }

    /**
     * Within this class only NORMAL and FULL_SCREEN are ever assigned.
     */
    enum ViewerType
    {
        /**普通状态显示的*/
        NORMAL,
        /**全屏幕显示的*/
        FULL_SCREEN,
        /**两个主题对比**/
        COMPARE
    }

    /**
     * Result of isValidSection. add and replace reject both REPEAT and INVALID, and only add(List)
     * drops such figures quietly.
     */
    enum ValidType
    {
        /**
         * 不是有效的
         */
        INVALID,
        /**
         * 有效的
         */
        VALID,
        /**
         * 重复的
         */
        REPEAT;
    }

    /**
     * 在后台定时重新加载需要调度的区域主题。
     *
     */
    private static class Task implements Runnable
    {

        /**
         * Holds the live SECTIOINS reference, so panels added or cleared later are seen by the
         * next run.
         */
        private Collection<SectionManagerInterface> collection;

        private Task(
                final Collection<SectionManagerInterface> secionCollection)
        {
            collection = secionCollection;
        }

        @Override
        public void run()
        {
            // Each run reloads only the panels that report themselves as scheduled; the others are
            // skipped.
            for (SectionManagerInterface manager : collection)
            {
                if (!manager.isScheduled())
                {
                    continue;
                }
                manager.reload();
            }
        }
    }
}
