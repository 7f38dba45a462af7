/*
 * Builds an XML tree rooted at G, with a Bay element carrying the given id and type and one Layer
 * inside it. It fills that Layer first with one element per FigPrimitive on the drawing panel,
 * then with one ConnectLine element per connection group that BayRobot reports. It then writes the
 * tree as pretty-printed XML to fileName. Both helper methods are stateless and only build
 * elements. File errors are printed to the error stream and not passed back to the caller.
 */
package syrilia.svg.out;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.BayRobot;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

/**
 * 将draw面板内图元对象输出成.g文件
 *
 */
public class BayGExporter {
    private static ArrayList bayElements = null; //所有对象集合
    
    /**
     * 导出面板内所有对象信息，并保存成.g文件
     * @param drawPanel
     */
    public static void exportG(DrawPanel drawPanel,String fileName,String bayName,String EostType) {
        // The nesting G, then Bay, then Layer means every figure and every connection line ends up
        // as a child of one single Layer element.
        Element gEle = new Element("G");
        //创建bay元素
        Element bayEle = new Element("Bay");
        bayEle.setAttribute(new Attribute("id",bayName));
        bayEle.setAttribute(new Attribute("type",EostType));
        gEle.addContent(bayEle);
        
        //创建ayerEle分层
        Element ayerEle = new Element("Layer");
        bayEle.addContent(ayerEle);
        
        //返回所有对象
        ArrayList figs = drawPanel.getManager().getLayManager().getAllFigs();
    
        int size = figs.size();
        for(int i=0;i<size;i++){
            // The figure list is untyped. Entries that are not FigPrimitive are skipped here, and
            // connection lines are emitted separately in the loop below from BayRobot data.
            Object tmp = figs.get(i);
            //过滤非图元对象
            if(!(tmp instanceof FigPrimitive)) 
                continue;
            FigPrimitive tmpFig = (FigPrimitive)tmp; 
            //根据不同类型图元获取其信息
            Element aler = primitiveToElement(tmpFig);
            //添加图元对象信息
            ayerEle.addContent(aler);
        }
         
        // Each entry is itself an ArrayList of triples of line, start figure and end figure, and
        // each entry becomes exactly one ConnectLine element.
        ArrayList connectInfos = BayRobot.getConnectInfos(drawPanel);
        int conSize = connectInfos.size();
        for (int i = 0; i < conSize; i++) {
            ArrayList connectInfo = (ArrayList)connectInfos.get(i);
            Element connectLineEle = connectLineToElement(connectInfo);
            ayerEle.addContent(connectLineEle);
        }
        //根节点写入文件
        try {
            Document doc = new Document();
            doc.setRootElement(gEle);
            FileOutputStream out = new FileOutputStream(fileName);
            XMLOutputter outp = new XMLOutputter();
            outp.setFormat(Format.getPrettyFormat());
            try {
                // An IOException while writing is printed and swallowed, so the method returns
                // normally even if the file is incomplete.
                outp.output(doc, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            // A path that cannot be opened is also only printed, and no file is produced.
            e.printStackTrace();
        }      
        
        
    }
    
    /**
     * 依照 File--》ArrayList --》Element思路将连接线 转换成Element
     * @param connectInfo:
     * @return 
     */
    private static Element connectLineToElement(ArrayList connectInfo) {
        // 1.connectInfo 中每项为ArrayList  0:线对象 1：起点连接对象 2：终点连接对象
        
        // 2.将连接线ArrayList放入Element里
        //<ConnectLine id="wireA" P1="22,22 56,56 100,90" P1_ter="joint.1$io.1"/>
        ArrayList pinNames=new ArrayList();
        // Each triple at 0-based position i-1 writes the attributes P{i} and P{i}_ter, so the
        // names are 1-based: the first segment gives P1 and P1_ter, the second P2 and P2_ter.
        Element connectLine=new Element("ConnectLine");
        int size=connectInfo.size();
        for (int i = 1;i<size+1;i++) {
            ArrayList oneConnectInfo=(ArrayList)connectInfo.get(i-1);
            Connector con=(Connector)oneConnectInfo.get(0);
            Fig a=(Fig)oneConnectInfo.get(1);
            Fig b=(Fig)oneConnectInfo.get(2);
            // Endpoints that are themselves Connectors are left out of the id. Each other endpoint
            // name is kept once, in first-seen order. For example, triples (L1, pinA, L2) and (L2,
            // L1, pinB) collect only pinA and pinB.
            if((!(a instanceof Connector))&&!pinNames.contains(a.getFigName())){
                pinNames.add(a.getFigName());
            }
            if((!(b instanceof Connector))&&!pinNames.contains(b.getFigName())){
                pinNames.add(b.getFigName());
            }
            // 强制转换
            if (con instanceof FigZigLine) {
                FigZigLine figZigLine=(FigZigLine)con;
                // 获取连接线节点,并生成字符串
                String poins = "";
                // Every node point is appended as "x,y " with a trailing space, so two nodes give
                // "x1,y1 x2,y2 ".
                int poinSize = figZigLine.getNodePoints().size();
                for (int j = 0; j < poinSize; j++) {
                    poins = poins + figZigLine.getNodePoints().get(j).getX() 
                            + "," + figZigLine.getNodePoints().get(j).getY() + " ";
                }
                
                //Atribute PX,相应字符串
                 Attribute PX = new Attribute(
                         "P"+i,
                         poins);
                 connectLine.setAttribute(PX);
                // 获取连接点
                 Attribute P_X = new Attribute(
                         "P"+i+"_ter",a.getFigName()+"$"+b.getFigName());
                 connectLine.setAttribute(P_X);
            } else if(con instanceof FigConnectLine){
                FigConnectLine figConnectLine = (FigConnectLine)con;
                // A straight line writes exactly its begin and end point, with no trailing space,
                // unlike the zigzag case.
                FloatPoint po1= new FloatPoint(figConnectLine.getLineBeginX(),figConnectLine.getLineBeginY());
                FloatPoint po2= new FloatPoint(figConnectLine.getLineEndX(),figConnectLine.getLineEndY());
                String poins=po1.getX()+","+po1.getY() + " " + po2.getX()+","+po2.getY();
                Attribute P_X = new Attribute(
                        "P"+i+"_ter",a.getFigName()+"$"+b.getFigName());
                connectLine.setAttribute(P_X);
                Attribute PX = new Attribute(
                        "P"+i,
                        poins);
                connectLine.setAttribute(PX);
            }
            
        }
        // Each name is prefixed with a comma, and substring(1) removes the first one. Names pinA
        // and pinB give "pinA,pinB", and an empty list gives an empty id.
        String ids="";
        for (int i=0;i<pinNames.size();i++){
            String pinName=(String)pinNames.get(i);
            ids =ids+","+pinName;
        }
        Attribute id = new Attribute(
                "id",ids.length() == 0 ? "" : ids.substring(1));
        connectLine.setAttribute(id);
        
        return connectLine;
    }
    
    /***
     * 数据结构转换-》Element
     * @param fig
     * @return 
     */
    private static Element primitiveToElement(FigPrimitive fig) {
        // The element tag comes from the subset name of the figure's file info, so different
        // primitive kinds produce differently named elements.
        FileInfo fi = new FileInfo(fig.getFileInfo());
        Element aler = new Element(fi.getSubSetName());
        Attribute id = new Attribute(
                "id",
                fig.getFigName());
        aler.setAttribute(id);   
        Attribute x = new Attribute(
                "x",
                fig.getLeftTopX()+"");
        aler.setAttribute(x);
        
        Attribute y = new Attribute(
                "y",
                fig.getLeftTopY()+"");
        aler.setAttribute(y);
        
        // Strips everything from the last dot, so "breaker.svg" becomes "#breaker". A file name
        // with no dot makes lastIndexOf return -1, and subSequence then throws
        // StringIndexOutOfBoundsException.
        Attribute devref = new Attribute(
                "devref",
                "#"+fi.getFileName().subSequence(0, fi.getFileName().lastIndexOf("."))
                );
        aler.setAttribute(devref);
        
        //icon 特有index属性 （用于Pin）
        Attribute index = new Attribute(
                "index",
                fig.getIndexInModel()+"");
        aler.setAttribute(index);      
        return aler;
    }    
}
