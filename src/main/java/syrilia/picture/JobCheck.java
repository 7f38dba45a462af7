/*
 * Runs a topology check over pictures listed in a realtime task table. executeJobCheck queries the
 * task names and opens each picture through stTopoCreate, which rebuilds its drawing in memory and
 * exports topology text. getLnInTopoText then parses every text into a map from line id to its two
 * end nodes. For each line with an end that still contains "null", the method reads the line's two
 * stations from the realtime database; when both are present, it looks up zst in the map from
 * initStationPictureMap and regenerates topology for the first entry. Results are only printed,
 * and the nd/st helpers treat a string as empty when it contains "null".
 */
package syrilia.picture;

import agency.FileAccess;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import syrilia.ApplicationProperty;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.util.FileInfo;
import syrilia.util.GeometryObservable;

import support.DataClient;
import support.SocketConnectAddress;

/**
 * 拓扑详细校验
 *
 */
public class JobCheck
{

    public static void executeJobCheck(String strJobName)
    {

        String strSqlText = "";
        Vector vecResult = null;
        // strDirPath and strTypeName are combined in stTopoCreate to locate each task's picture.
        String strDirPath = "FUJIAN";
        String strTypeName = "拓扑详细校验";
        String strTopoJobName = "topu";

        //1)获取所有作业为当前处理作业并且已启动，并且是epp包的图形。
        try
        {
            Vector vec = null;
            // Selects task names where jname is strTopoJobName and status is 1, keeping names that
            // contain .epp; each result row is a Vector whose first element is the name.
            strSqlText = "select tname from gdidict.gdi_taskmgr where jname='" +
                         strTopoJobName + "' and status=1 and tname like '%.epp%'";
            vec = DataClient.RDBCommand("", "realtime", strSqlText, null);
            vecResult = vec;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        Vector vecFile = new Vector();
        //处理数据，得到图形的拓扑文本，及字符串类型的名
        for (int j = 0; j < vecResult.size(); j++)
        {
            String strTaskName = ( (Vector) vecResult.get(j)).get(0).toString();
            // StringTokenizer treats "__" as a set of delimiter characters, so the first token is
            // the text before the first underscore; e.g. "abc.epp__x" gives "abc.epp".
            StringTokenizer st = new StringTokenizer(strTaskName, "__");
            String f = st.nextToken();

            FileInfo fileInfo = new FileInfo(strDirPath, strTypeName,
                                              f);
            // Each picture is opened and exported to topology text, and FileAndTopo pairs that
            // text with its FileInfo.
            String topText = stTopoCreate(strDirPath, strTypeName,
                                          f);
            FileAndTopo fileAndTopo = new FileAndTopo(fileInfo,topText,0);
            vecFile.add(fileAndTopo);
        }

        /*
         * 生成线路-首末端对照表：
         * key   线路id
         * value LnNdZnd
         */
        HashMap mapLn = new HashMap();

        //逐个解析拓扑文本，将线路首末端存入mapLn
        for(int k = 0; k< vecFile.size();k++)
        {
            // Later texts fill in ends that earlier texts left as null, so the order of vecFile
            // affects which node ids are stored.
            getLnInTopoText(((FileAndTopo) vecFile.get(k)).getTopText(), mapLn);
        }

        Iterator iterLnNdZnd = mapLn.values().iterator();
        //之后对线路首末端进行校验
        while (iterLnNdZnd.hasNext())
        {
            LnNdZnd lnNdZnd = (LnNdZnd) iterLnNdZnd.next();
            System.err.println("lnNdZnd ===" + lnNdZnd.ln + "   " +
                               lnNdZnd.nd + "    " + lnNdZnd.znd);
            //如果线路首末端都不为null，则跳过
            if (getNullNd(lnNdZnd.nd, lnNdZnd.znd).equals(""))
            {
                // getNullNd returns "" only when neither end contains "null"; both ends are then
                // known and the line is skipped.
                System.out.println("线路首末端同时改动");
                continue;
            }
            //根据当前的线路名称来获取到当前的一段厂站id，根据厂站id寻找到地图，进行检验。
            vecResult = new Vector();
            // The part of the line id before the first '%' is used as the database id.
            String strln = new StringTokenizer(lnNdZnd.
                ln, "%").nextToken();
            System.err.println("lnId == " + strln);
            try
            {
                // getDataClient is called before the query, and its result is not kept.
                DataClient.getDataClient();
                // Single quotes in the id are doubled, so the id stays one SQL string literal.
                vecResult = DataClient.RDBCommand("", "realtime",
                    "select id,st,zst from psbob_realtime.ln where id='" +
                    strln.replace("'", "''") + "'",
                    null);
                System.err.println("stAndZst == " + vecResult);
            }
            catch (Exception ex1)
            {
                ex1.printStackTrace();
            }
            // A missing line moves on to the next one. An exception in the query also ends here,
            // because vecResult was reset to an empty Vector first.
            if (vecResult == null || vecResult.isEmpty())
            {
                System.err.println(strln + "的线路信息不存在，请检查！");
                continue;
            }
            Vector vecLnStZst = (Vector) vecResult.elementAt(0);
            // The row elements are id, st and zst, in the order selected.
            LnStZst lnStZst = new LnStZst(vecLnStZst.elementAt(0).
                                          toString(),
                                          vecLnStZst.elementAt(1).
                                          toString(),
                                          vecLnStZst.elementAt(2).
                                          toString());
            //如果线路两端厂站都不为null，那么
            if (getNullSt(lnStZst.st, lnStZst.zst).equals(""))
            {
                // Both stations are present, so the station-to-picture map is built again for this
                // line, listing every picture.
                HashMap map = initStationPictureMap();
                // Only the zst end is looked up. When it is found, the first String[] in its list
                // supplies the three arguments to stTopoCreate, and the returned text is not kept.
                ArrayList aliDif = (ArrayList)map.get(lnStZst.zst);
                if (aliDif != null)
                {
                    String[] aliAll = (String[])aliDif.get(0);
                    stTopoCreate(aliAll[0],aliAll[1],aliAll[2]);
                }
                //根据改变的首末端以及属于的厂站，找到地图，
                System.err.println("" + aliDif);

            }
            else
            {
                System.err.println(lnStZst.ln + "的一端厂站不存在，请检查！");
            }
            if (lnNdZnd.nd.equals("null"))
            {
            }
            if (lnNdZnd.znd.equals("null"))
            {
            }
        }
    }

    /**
     * 从拓扑文本中解析线路的id、首端nd、末端znd，存入hashmap中
     */
    private static void getLnInTopoText(String topoText, HashMap mapTd)
    {
        String strTok = "";
        String strTok2 = "";
        StringTokenizer st = null;
        StringTokenizer stRow = null;
        //将所有元素按换行符"\n"分割开
        for (st = new StringTokenizer(topoText, "\n"); st.hasMoreTokens(); )
        {
            strTok2 = st.nextToken();
            stRow = new StringTokenizer(strTok2, " ");
            // Rows with fewer than three space-separated tokens are skipped.
            if (stRow.countTokens() < 3)
                continue;

            //遍历每一行，寻找以ln开头的线路id，nd，znd
            while (stRow.hasMoreTokens())
            {
                strTok = stRow.nextToken();
                // After an "ln" token, the next three tokens are read as line id, first-end node
                // and last-end node. A row with fewer than three tokens after "ln" throws
                // NoSuchElementException.
                if (strTok.equals("ln"))
                {
                    String lnId = stRow.nextToken();
                    String nd = stRow.nextToken();
                    String znd = stRow.nextToken();
                    LnNdZnd lnNdZnd = (LnNdZnd) mapTd.get(lnId);
                    //如果mapTd中没有存储下些lNdZnd，那么直接存入。
                    if (lnNdZnd == null)
                    {
                        // The first occurrence of a line id is stored as it is.
                        mapTd.put(lnId, new LnNdZnd(lnId, nd, znd));
                    }
                    else
                    {
                        //取nd、znd中不含null的一个，补到已存线路中含null的一端
                        String allNd = getNoNullNd(nd, znd);
                        // For a repeated id, the first non-null end of the new row fills the
                        // stored nd if nd contains "null", and otherwise fills znd. E.g. stored
                        // (L, null, n2) plus row (L, n5, null) gives (L, n5, n2).
                        if (!allNd.equals("") && lnNdZnd.nd.indexOf("null") != -1)
                            lnNdZnd.nd = allNd;
                        else if (!allNd.equals("") && lnNdZnd.znd.indexOf("null") != -1)
                            lnNdZnd.znd = allNd;
                    }

                }
            }

        }
    }

    /**
     * nd1与nd2中哪个不为空，返回那个字符串
     * @param nd1 首端
     * @param nd2 末端
     * @return 首末端中不为空的字符串，如果都为空返回空字符串
     */
    private static String getNoNullNd(String nd1, String nd2)
    {
        // A value counts as empty when it contains "null" anywhere, not only when it equals
        // "null".
        if (nd1.indexOf("null") == -1)
        {
            return nd1;
        }
        else
        {
            if (nd2.indexOf("null") == -1)
                return nd2;
        }
        return "";
    }

    /**
     * nd1与nd2中哪个为空，返回哪个
     * @param nd1 首端
     * @param nd2 末端
     * @return 首末端中为空的字符串，如果都不为空返回空字符串
     */
    private static String getNullNd(String nd1, String nd2)
    {
        // Returns the first end that contains "null"; "" means both ends are set.
        if (nd1.indexOf("null") != -1)
        {
            return nd1;
        }
        else
        {
            if (nd2.indexOf("null") != -1)
                return nd2;
        }
        return "";
    }

    /**
     * st1和st2哪个为空返回哪个
     * @param st1 一端厂站
     * @param st2 另一端厂站
     * @return 为空的字符串，如果都不为空返回空字符串
     */
    private static String getNullSt(String st1, String st2)
    {
        // Uses the same contains-"null" test as getNullNd, applied to the two stations.
        if (st1.indexOf("null") != -1)
        {
            return st1;
        }
        else
        {
            if (st2.indexOf("null") != -1)
                return st2;
        }
        return "";
    }

    //此方法为实现根据传来的图形图片名称，返回该图形的拓扑文本。
    public static String stTopoCreate(String strDirPath, String strTypeName,
                                      String picName)
    {
        // Fetches the saved picture over a socket; element 1 of the returned Vector is the
        // SavedFile that the rest of the method loads.
        Vector vt = FileAccess.SOCKET_OpenPicture(null,
                                                  strDirPath + " " +
                                                  strTypeName,
                                                  picName, "dis",
                                                  "ccc", SocketConnectAddress.
                                                  getEditFileAccessAddrPort());
        System.err.println("pictName = " + picName);
        SavedFile sf = (SavedFile) vt.get(1);

        // A BaseFrame and a DrawPanel are created to rebuild the picture in memory for export.
        BaseFrame jf = new BaseFrame();
        jf.setPictureName(picName);

        //在画布上绘图
        final DrawPanel draw = new DrawPanel(jf, "job");
        final LayManager layManager = draw.getManager().getLayManager();

        //设置画布属性
        draw.setFileProperty(sf.getFileProperty());
        ApplicationProperty pro = PictureApplicationProperty.
                                  getApplicationProperty();
        // The panel size is the current layer size times the screen scale, truncated to int; e.g.
        // 1000 x 800 at scale 1.5 gives 1500 x 1200. It is read before setFigLays, so it reflects
        // whatever layer is current at this point.
        draw.setPreferredSize(new Dimension( (int) (draw.getManager().getLayManager().
                getCurrentLayWidth() * pro.getScreenScale()),
                                             (int) (draw.getManager().getLayManager().
                getCurrentLayHeight() * pro.getScreenScale())));
        draw.setSize(new Dimension( (int) (draw.getManager().getLayManager().
                                          getCurrentLayWidth() * pro.getScreenScale()),
                                    (int) (draw.getManager().getLayManager().
                                    getCurrentLayHeight() * pro.getScreenScale())));

        // Layers, the current layer number, the layer counter, the flush cycle and the write mode
        // are restored from the SavedFile before figure sizes are updated.
        layManager.setFigLays(sf.getFigLays());
        layManager.setCurrentFigLay(sf.getCurrentFigLayNumber());
        layManager.setCreateFigLayNumber(sf.getCreateFigLayNumber());
        layManager.setFlushCycle(sf.getFlushCycle());
        layManager.setPicWriteDBMode(sf.getPwdbmode());
        layManager.updateAllFigPrimitive(); //更新图元尺寸
        // Each connector on the current layer gets the draw panel. Each port without an informer
        // gets a new GeometryObservable with the connector as its observer.
        ArrayList connectList = layManager.getCurrentFigLay().
                                getAllConnectFigs(); //设置观察者
        if (!connectList.isEmpty())
        {
            Connector connector = null;
            for (int i = 0; i < connectList.size(); i++)
            {
                connector = (Connector) connectList.get(i);
                connector.setDrawPanel(layManager.getDrawPanel());
                if (connector.getSrcPort().getInformer() == null)
                {
                    GeometryObservable n = new GeometryObservable();
                    connector.getSrcPort().setInformer(n); //设置被观察者
                    n.addObserver(connector); //设置观察者
                }
                if (connector.getDstPort().getInformer() == null)
                {
                    GeometryObservable n = new GeometryObservable();
                    connector.getDstPort().setInformer(n); //设置被观察者
                    n.addObserver(connector); //设置观察者
                }
            }
        }

        // Connect points are then filtered across all figures. Points on a FigBay, and all points
        // while the panel is in bay edit mode, are kept as ports; otherwise
        // SaveOpenMethod.judgeConnectPointNeedExist decides between adding and deleting the port.
        ArrayList allFigs = draw.getManager().getLayManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++)
        {
            Fig fig = (Fig) allFigs.get(i);
            ArrayList figBayAllConnectPointsArrayList = null;
            //FigBay处理，获取bay的所有连接点
            if (fig instanceof FigBay)
            {
                figBayAllConnectPointsArrayList = ( (FigBay) fig).
                    getFigBayAllConnectPointsArrayList();
            }
            else
            {
                figBayAllConnectPointsArrayList = fig.
                    getConnectPointsArrayList();
            }
            for (int j = 0; j < figBayAllConnectPointsArrayList.size(); j++)
            {
                FigConnectPoint fcp = (FigConnectPoint)
                    figBayAllConnectPointsArrayList.get(j);
                // Null entries in a figure's point list are skipped.
                if(fcp==null) continue;
                if (fcp.getExistFlag()) //跳过已被删除的连接点
                {
                    if (fig instanceof FigBay)
                    {
                        FCPTool.addPortOnly(fcp);
                    }
                    else if (draw.isBayEditMode())
                    {
                        FCPTool.addPortOnly(fcp);
                    }
                    else if (SaveOpenMethod.judgeConnectPointNeedExist(fcp))
                    {
                        FCPTool.addPortOnly(fcp);
                    }
                    else
                    {
                        FCPTool.deletePort(fcp); //清除不需要的连接点
                    }
                }
            }
        }

        // connectLine is rebuilt from scratch to hold every Connector among all figures.
        draw.getManager().getLayManager().connectLine.clear(); //清除原有的连接线
        if (allFigs != null && (!allFigs.isEmpty()))
        {
            //设置连接线集合
            Vector Vv = draw.getManager().getLayManager().connectLine;
            for (int i = 0; i < allFigs.size(); i++)
            {
                Fig Ff = (Fig) allFigs.get(i);
                if (Ff instanceof Connector)
                {
                    Vv.add(Ff);
                }
            }
        }

        //设置拓扑态及生成拓扑
        draw.getManager().getLayManager().setIsTogologyMode(sf.isTogologyMode());

        // Topology mode is set from the file before export, and the resulting text is then read
        // from the layer manager's topologyText field.
        new TopologyMethod(draw, 1).exportTopology();
        return draw.getManager().getLayManager().topologyText;
    }

    /**
     * 初始化以厂站名称为key，值为此厂站存在的图形名称的列表的HashMap map
     * @return HashMap 返回的hashmap
     */
    private static HashMap initStationPictureMap()
    {
        HashMap map = new HashMap();
        //获取所有的图形
        Vector allPic = FileAccess.SOCKET_DisplayAllSet(null,"picture",null);
        for (int m = 0; m < allPic.size(); m++)
        {
            String picName = allPic.get(m).toString();
            Vector vecResult = null;
            try
            {
                vecResult = FileAccess.SOCKET_DisplayStName(null,
                    picName, "dis", null);
            }
            catch (Exception e)
            {
                // A failure while reading any one picture's stations abandons the whole map and
                // returns null.
                return null;
            }
            for (int j = 0; j < vecResult.size(); j++)
            {
                Vector allStName = (Vector) vecResult.get(j);
                //0 st.name 1 st.code 2 st.pictures
                //普通存法

                String name = (String) allStName.get(0);
                String code = (String)allStName.get(1);
                   String imgPic = (String)allStName.get(2);
                   // The third column is a space-separated list. Each token other than "null"
                   // becomes a key mapping to a list of {picName, code, name, "true"} arrays, one
                   // for each station row that lists the token, in picture order.
                   StringTokenizer tempToke = new StringTokenizer(imgPic," ");
                   while(tempToke.hasMoreTokens())
                   {
                       String tempStr = tempToke.nextToken();
                       if (!tempStr.equals("null"))
                       {
                           ArrayList ali = (ArrayList) map.get(tempStr);
                           if (ali == null)
                           {
                               ali = new ArrayList(2);
                               map.put(tempStr, ali);
                           }
                           String[] strAs =
                               new String[] {picName,code,name,"true"};
                           ali.add(strAs);
                       }

                   }

            }

        }

        return map;
    }
}
