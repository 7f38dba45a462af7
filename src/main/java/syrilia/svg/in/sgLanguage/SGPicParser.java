/*
 * Builds a one-line station drawing from a JDOM document. `parse` walks each `Voltage` element of
 * the root and turns its `Bus`, `Bay`, `ACLine`, `Generator`, `Winding`, `TransFormer`,
 * compensator, `GkDisc` and `Energyconsumer` children into SG shape objects, collected in document
 * order. `genPic` then creates a `Fig` for each existing shape on a `DrawPanel`, records
 * shape↔figure maps, and stores `Cors` entries listing each shape's node names. `genConnectLine`
 * and `calLocate` use those node names, through `getFig`, to draw connect lines and move figures
 * into place; `format` and `addtional` finish the picture. The parser is a singleton whose lists,
 * maps and static counters persist between calls, so `clear`, `setDocument` and `parse` must run
 * before `genPic`, and `genPic` before the methods that read its maps.
 */
package syrilia.svg.in.sgLanguage;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import kits.picture.PicKit;

import org.jdom.Document;
import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.in.sgLanguage.sgelements.SGACLineEnd;
import syrilia.svg.in.sgLanguage.sgelements.SGBasicShape;
import syrilia.svg.in.sgLanguage.sgelements.SGBay;
import syrilia.svg.in.sgLanguage.sgelements.SGDevice;
import syrilia.svg.in.sgLanguage.sgelements.SGEnergyConsumer;
import syrilia.svg.in.sgLanguage.sgelements.SGGenerator;
import syrilia.svg.in.sgLanguage.sgelements.SGTransformer;
import syrilia.svg.in.sgLanguage.sgelements.SGWinding;
import syrilia.svg.in.sgLanguage.sgelements.SGbus;
import syrilia.svg.tools.ParserTool;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**图形区域自动生成模块主类。
 */
public class SGPicParser 
{
    /**
     * Created on the first `getInstance` call; every caller shares it and all of the state below.
     */
    private static SGPicParser instance = null;
    /**
     * Filled by `parse` in document order. `genPic`, `genConnectLine` and `getSGBasicShape` each
     * walk it in that same order.
     */
    private ArrayList sgshapes = new ArrayList();//sg图元
    /**
     * Filled by `genPic` only for shapes whose `isExist` is true, so looking up a non-existing
     * shape gives null.
     */
    private Hashtable sgshape_fig = new Hashtable();//sg图元 ---> fig图元
    /**
     * Reverse of the previous map, keyed by figure. `calLocate` and `calLocateACLine` use it to
     * get from a placed figure back to its SG shape.
     */
    private Hashtable fig_sgshape = new Hashtable();//fig图元 ---> sg图元
    /**
     * Holds one `Cors` entry per shape, or per bay device, added in `genPic`. `getFig` scans it
     * linearly to find figures that share a node name.
     */
    private ArrayList ddd = new ArrayList();//sg图元拓扑信息
    private Document documentToParse = null;
    /**
     * The counters are static, so their values are shared by every use of the class, not held per
     * object.
     */
    private static int busTotal = 0;//母线总数
    /**
     * Counts only bays that parse without a bay error. `genPic` uses it to size the picture width.
     */
    private static int bayTotal = 0;
    private static int aclineTotal = 0;
    private static int energyConsumerTotal = 0;
    private static int transformerTotal = 0;
    /**
     * Incremented for both `CompensatorP` and `CompensatorS` elements.
     */
    private static int CompensatorPTotal = 0;
    private static int gkDiscTotal = 0;
    /**
     * This and the next two fields are loaded from `g_creator.properties` by `initPokePic`. Of the
     * three, only `picName` is read in this class.
     */
    private  String picsetName = null;
    private  String picsubSetName = null;
    private  String picName = null;
    /**
     * Keyed by an SG line shape, with an `SGDevice` as value. `calLocateACLine` looks a line up
     * here and moves the matching device's figure next to the line end.
     */
    private Hashtable sgACLine_sgGK = new Hashtable();    //线路的outconnect中存在disc。处理这个disc时需注意
    /**
     * Set by `parse` from the root `name` attribute, with its first dot turned into an underscore.
     * Used for the station-name textbox and for the 220kV jump target.
     */
    private static String stationName = null;
    /**
     * Raw `MinVoltage` attribute of the root. It stays null when the attribute is absent, which
     * `addtional` treats like a 220 value.
     */
    private String minVoltage = null;

    /**
     * Private so that `getInstance` is the only way to get a parser.
     */
    private SGPicParser()
    {
    }

    /**
     * Returns the shared parser, creating it if needed. Lists and counters accumulate across
     * parses, so callers reusing it for another document call `clear` first.
     */
    public static SGPicParser getInstance()
    {
        if(instance == null)
        {
            instance = new SGPicParser();
        }
        return instance;
    }
   
    /**
     * Resets the shape list, the topology list, the line-to-device map, the station name and most
     * counters so `parse` can run again. `sgshape_fig`, `fig_sgshape`, `transformerTotal` and
     * `CompensatorPTotal` are not reset here.
     */
    public void clear()
    {
        sgshapes.clear();
        bayTotal = 0;
        aclineTotal = 0;
        energyConsumerTotal = 0;
        busTotal = 0;
        gkDiscTotal = 0;
        stationName = null;
        sgACLine_sgGK.clear();
        ddd.clear();
    }

    /**设置sg的document
     * 
     * @param documentToParse
     */
    public void setDocument(Document documentToParse)
    {
        // Must be called before `parse`, which reads the root element straight from this field.
        this.documentToParse = documentToParse;
    }

    /**parse sg document */
    public void parse()
    {
        // Precondition: the root element must carry a `name` attribute, since its value is used
        // without a null check.
        Element elt = documentToParse.getRootElement();
        stationName = elt.getAttributeValue("name");
        // `replaceFirst` takes a regular expression, so the dot is escaped. Only the first dot
        // changes, e.g. `"ab.cd.ef"` becomes `"ab_cd.ef"`.
        stationName = stationName.replaceFirst("\\.", "_");
        minVoltage = elt.getAttributeValue("MinVoltage");
        // Only direct children named `Voltage` are read; any other child of the root is skipped.
        int count = ParserTool.getSubElementCount(elt);
        for (int i = 0; i < count; i++)
        {
            Element subElement = ParserTool.getElement(elt, i);
            if (subElement.getName().equals("Voltage"))
            {
                subElement.getAttributeValue("name");
                // The static winding list is cleared at the start of each `Voltage` element,
                // before that element's `Winding` children are handed to `SGWinding.addWinding`.
                SGWinding.clearWindList();
                int count2 = ParserTool.getSubElementCount(subElement);
                // Child names are compared case-sensitively, and a name matching no branch is
                // skipped. Shapes enter `sgshapes` in element order.
                for (int j = 0; j < count2; j++)
                {
                    Element subsubElement = ParserTool.getElement(subElement, j);
                    if (subsubElement.getName().equals("Bus"))
                    {
                        busTotal++;
                        SGbus shape = new SGbus(subsubElement);
                        sgshapes.add(shape);
                    }
                    else if (subsubElement.getName().equals("Bay"))
                    {
                        SGBay shape = new SGBay(subsubElement);
                        // Every bay gets the same subset name and local name, whatever its
                        // content.
                        shape.setSubSetName("two-part");
                        shape.setLocalName("sgd_two-part1.two-part.bay.g");
                        // A bay reporting an error is still added, but marked as not existing.
                        // `genPic` then draws no figure for it and it is left out of `bayTotal`.
                        // Its devices still get `Cors` entries in `genPic`.
                        if(shape.getBayError() != null)
                        {
                            shape.setExist(false);
                        }
                        else
                        {
                        bayTotal++;
                        }
                        sgshapes.add(shape);
                    }
                    else if (subsubElement.getName().equals("ACLine"))
                    {
                        // Each line end is counted and added as its own shape.
                        aclineTotal++;
                        SGACLineEnd shape = new SGACLineEnd(subsubElement);
                        sgshapes.add(shape);
                    }
                    else if (subsubElement.getName().equals("Generator"))
                    {
                        SGGenerator shape = new SGGenerator(subsubElement);
                        shape.setLocalName("sgd_fdj1.fdj.icn.g");
                        sgshapes.add(shape);
                    }
                    else if (subsubElement.getName().equals("Winding"))
                    {
                        // Windings are not added to `sgshapes`. They are kept through
                        // `SGWinding`'s static list, and `calLocate` later reads them from each
                        // transformer's `getWindList`.
                        SGWinding.addWinding( new SGWinding(subsubElement));
                    }
                    else if (subsubElement.getName().equals("TransFormer"))
                    {
                        transformerTotal ++ ;
                        SGTransformer shape = new SGTransformer(subsubElement);
                        sgshapes.add(shape);
                    }
                    else if (subsubElement.getName().equals("CompensatorP"))
                    {
                    	CompensatorPTotal ++ ;
                        SGDevice shape = new SGDevice(subsubElement);
                        shape.setLocalName("sgd_dk1.dk.icn.g");
                        sgshapes.add(shape);
                    }
                    else if (subsubElement.getName().equals("CompensatorS"))
                    {
                        // Same device class and counter as `CompensatorP`; only the local name set
                        // on the shape differs.
                        CompensatorPTotal ++ ;
                        SGDevice shape = new SGDevice(subsubElement);
                        shape.setLocalName("sgd_sdk1.sdk.icn.g");
                        sgshapes.add(shape);
                    }
                    else if(subsubElement.getName().equals("GkDisc"))
                    {
                        // `GkDisc` elements become plain `SGDevice` shapes. `genConnectLine` later
                        // recognises them by icon type, not by class.
                        gkDiscTotal++;
                        SGDevice shape = new SGDevice(subsubElement);
                        shape.setLocalName("sgd_dz1.gld.icn.g");
                        sgshapes.add(shape);
                    }
                    else if(subsubElement.getName().equals("Energyconsumer"))
                    {
                        energyConsumerTotal++;
                        SGEnergyConsumer shape = new SGEnergyConsumer(subsubElement);
                        sgshapes.add(shape);
                    }
                }
            }
        }
    }
    
    public void genPic(DrawPanel drawPanel)
    {
    	// `Config` here is read as shared layout settings: `genPic` writes `width` and
    	// `stNameLeftTopX` into it, and `calLocate` and the text helpers read them back.
    	drawPanel.getFileProperty().setBackgroundColor(Config.backGroundColor);
        // Width is the margins plus one `bayWidth` per bay plus one `bayOffset` between
        // neighbours. With 3 bays it is `leftMargin + 3*bayWidth + 2*bayOffset + rightMargin`.
        // With 0 bays one `bayOffset` is subtracted, and the floor below then applies.
        Config.width = Config.leftMargin + bayTotal*Config.bayWidth
        + (bayTotal - 1)*Config.bayOffset + Config.rightMargin;
        // Narrow stations are widened to 700, so the bus lines and the centred station name keep
        // room.
        if(Config.width<700)
        	Config.width=700;
        // The station-name textbox is anchored at the horizontal middle of the final width.
        Config.stNameLeftTopX = Config.width/2;
        // Height is fixed at 300 below the lower bus line, whatever the number of shapes.
        PicRobot.setPicSize(drawPanel,Config.width,Config.lowerBusY+300);
        for(int i = 0; i<sgshapes.size();i++)
        {
            SGBasicShape shape = (SGBasicShape)sgshapes.get(i);
            //是SG图元和Fig图元的拓扑信息
            if(shape.isExist()) {
            Fig fig = shape.genPic(drawPanel);
            sgshape_fig.put(shape, fig);                
            fig_sgshape.put(fig, shape);
            }
            //sg图元间的拓扑信息
            if(shape instanceof SGBay)
            {
                SGBay bay = (SGBay)shape;
                // A bay adds one entry per inner device rather than one for itself. `getFig` can
                // then return the device icon inside the bay, found by its picbrowser ID.
                for(int k = 0;k<bay.getDeviceList().size();k++)
                {
                    SGDevice device = (SGDevice)bay.getDeviceList().get(k);
                    Cors cors = new Cors(device.getPicbrowserID(),device.getNdList(),device);
                    ddd.add(cors);
                }
            }
            else if(shape instanceof SGACLineEnd)
            {
                SGACLineEnd line = (SGACLineEnd)shape;
                Cors cors = new Cors(line.getPicbrowserID(),line.getNdList(),line);
                ddd.add(cors);                
            }
            else if(shape instanceof SGbus)
            {
                SGbus bus = (SGbus)shape;
                Cors cors = new Cors(bus.getPicbrowserID(),((SGbus)shape).getNdList(),bus);
                ddd.add(cors);
            }
            else if(shape instanceof SGTransformer)
            {
                SGTransformer transformer = (SGTransformer)shape;
                Cors cors = new Cors(transformer.getPicbrowserID(),transformer.getNdList(),transformer);
                ddd.add(cors);
            }
            else if(shape instanceof SGDevice)
            {
                SGDevice device = (SGDevice)shape;
                Cors cors = new Cors(device.getPicbrowserID(),((SGDevice)shape).getNdList(),device);
                ddd.add(cors);
            }
            else if(shape instanceof SGEnergyConsumer)
            {
                SGEnergyConsumer energyconsumer = (SGEnergyConsumer)shape;
                Cors cors = new Cors(energyconsumer.getPicbrowserID(),energyconsumer.getNdList(),energyconsumer);
                ddd.add(cors);
            }
            else if(shape instanceof SGGenerator)
            {
                SGGenerator gen = (SGGenerator)shape;
            }
        }
    }
    
    public void genConnectLine(DrawPanel drawPanel)
    {
        //bay ---> disconnector1,disconnector2
        //line ---> bus,disconnector1,compensator
        //winding ---> generator
        for(int i = 0;i<sgshapes.size();i++)
        {
            // Processes every shape in parse order and draws lines from bays, generators, and two
            // kinds of `SGDevice` chosen by icon type. Other shapes get no lines here.
            SGBasicShape shape = (SGBasicShape)sgshapes.get(i);
            if(shape instanceof SGBay)
            {
                SGBay bay = (SGBay)shape;
                // Bays that failed parsing have no figure, so there is nothing to connect.
                if(!bay.isExist())
                    continue;
                ArrayList list = bay.getOutConnectDevices();
                Hashtable odd = new Hashtable();//device --- figprimitive
                Hashtable h = new Hashtable();//String --- FigPrimitive ArrayList
                for(int j = 0;j<list.size();j++)
                {
                    SGDevice deviceOutConnect = (SGDevice)list.get(j);
                    // Finds the bay's inner icon whose model index equals the device index. The
                    // result is null when no icon in the bay matches.
                    FigIcon primitiveOutconnect = getFigIcon((FigBay)findFigByPictbrowserID(bay.getPicbrowserID()),deviceOutConnect.getIndex());
                    // Groups the bay's outgoing icons by outgoing node name, so icons leaving the
                    // bay on the same node share one `smartConnect` call. Example: devices with
                    // index 2 and 3 both reaching node `N1` give `h` = {`N1` → [icon2, icon3]}.
                    if(h.get(deviceOutConnect.getOutConnectND(bay.getDeviceList())) == null)
                    {
                        // A local list, separate from the field of the same name.
                        ArrayList ddd = new ArrayList();
                        h.put(deviceOutConnect.getOutConnectND(bay.getDeviceList()), ddd); 
                    }
                    ((ArrayList)h.get(deviceOutConnect.getOutConnectND(bay.getDeviceList()))).add(primitiveOutconnect);
                    // Maps each icon back to its device, so each node group can pass its own
                    // devices to `getFig` as exclusions.
                    odd.put(primitiveOutconnect, deviceOutConnect);
                }    
                Enumeration enu = h.keys();
                while(enu.hasMoreElements())
                {
                    String nd = (String)enu.nextElement();//nd
                    ArrayList listFigPrimitive = (ArrayList)h.get(nd);
                    ArrayList listSGDevice = new ArrayList();
                    for(int i2 = 0;i2<listFigPrimitive.size();i2++)
                    {
                        listSGDevice.add(odd.get(listFigPrimitive.get(i2)));
                    }
                    // The first figure on the node that is not one of the group's devices becomes
                    // the target. Every outgoing node must reach at least one other figure,
                    // because `get(0)` is called on the result.
                    PicRobotMethod.smartConnect((Fig)getFig(nd,listSGDevice).get(0),listFigPrimitive,drawPanel);
                }//while
            }//if sgbay
            else if(shape instanceof SGGenerator)
            {
                SGGenerator generator = (SGGenerator)shape;
                // Passing an empty exclusion list to `getOutConnectND` asks for the generator's
                // outgoing node name.
                String nd = generator.getOutConnectND(new ArrayList());
                //dan gen and one connectpoint
                ArrayList figsGen = new ArrayList();
                figsGen.add(sgshape_fig.get(generator));
                ArrayList generators = new ArrayList();
                generators.add(generator);
                // A generator without an outgoing node is left unconnected.
                if(nd != null)
                    PicRobotMethod.smartConnect((Fig)getFig(nd,generators).get(0),figsGen,drawPanel);
                    
            }//if sggenerator
            else if(shape instanceof SGDevice)
            {
                SGDevice device = (SGDevice)shape;
                // Devices whose icon type matches the `".gld"` type from `IconTypeParser` are
                // joined, node by node, to every line end or energy consumer on that node.
                if(device.getIconType()!= null&&device.getIconType().equals(IconTypeParser.getIconType(".gld")))
                {//SGGk to bus and disc
                        SGDevice deviceoutconnect = (SGDevice)shape;
                        ArrayList list = deviceoutconnect.getNdList();
                        for(int j = 0;j<list.size();j++)
                        {
                            String nd = list.get(j).toString();                            
                            ArrayList figsGK = new ArrayList();
                            figsGK.add(sgshape_fig.get(deviceoutconnect));
                            ArrayList devices = new ArrayList();
                            devices.add(deviceoutconnect);
                            // `getFig` is recomputed on each access here. Each call rebuilds the
                            // list from `ddd` in the same order, so index `i2` keeps pointing at
                            // the same figure.
                            for(int i2 = 0;i2<getFig(nd,devices).size();i2++)
                            {
                                if((Fig)getFig(nd,devices).get(i2) instanceof FigCircuitryEnd)
                                {
                                    FigConnectPoint cpfrom = null;
                                    FloatPoint fpFrom = null;
                                    FigConnectPoint cpTo = null;
                                    FloatPoint fpTo = null;
                                    ArrayList points = new ArrayList();
                                    // A line end with fewer than two connect points gets a new
                                    // connect point at its first node point, which becomes the
                                    // start. Any free existing points are added to the path ahead
                                    // of it.
                                    if(((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().size()<2)
                                    {
                                        for(int k = 0;k<((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().size();k++)
                                        {
                                            if((((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k)).getConnectLine() == null)
                                            {
                                                FigConnectPoint cp = ((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k);
                                                points.add(new FloatPoint(cp.getCenterX(), cp.getCenterY()));
                                            }
                                        }
                                        FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)getFig(nd,devices).get(i2);
                                        cpfrom = PicKit.createConnectPoint(figCircuitryEnd,figCircuitryEnd.getNodePoints().get(0),drawPanel);
                                        fpFrom = new FloatPoint(cpfrom.getCenterX(), cpfrom.getCenterY());
                                        points.add(fpFrom);
                                    }
                                    else
                                    {
                                        // A line end with two or more connect points starts from
                                        // its last free one, since later matches overwrite
                                        // `cpfrom`. Every free point still joins the path.
                                        for(int k = 0;k<((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().size();k++)
                                        {
                                            if((((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k)).getConnectLine() == null)
                                            {
                                                cpfrom = ((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k);
                                                fpFrom = new FloatPoint(cpfrom.getCenterX(), cpfrom.getCenterY());
                                                points.add(fpFrom);
                                            }
                                        }
                                    }
                                    // No free or new point means this figure cannot take a line,
                                    // so it is skipped.
                                    if(fpFrom == null)
                                        continue;
                                    // The target is whichever of the device figure's first two
                                    // connect points lies nearer the start. Example: start
                                    // (100,50), point 0 at (100,80) is 30 away and point 1 at
                                    // (100,120) is 70 away, so point 0 is chosen. The device
                                    // figure must have at least two connect points.
                                    FloatPoint fpTocopy0 = new FloatPoint((((Fig)figsGK.get(0)).getConnectPointsArrayList().get(0)).getX(),
                                    (((Fig)figsGK.get(0)).getConnectPointsArrayList().get(0)).getY());
                                        FloatPoint fpTocopy1 = new FloatPoint((((Fig)figsGK.get(0)).getConnectPointsArrayList().get(1)).getX(),
                                        (((Fig)figsGK.get(0)).getConnectPointsArrayList().get(1)).getY());
                                        if(fpFrom.distance(fpTocopy0) < fpFrom.distance(fpTocopy1))
                                        {                                            
                                            fpTo = fpTocopy0;
                                            cpTo = ((Fig)figsGK.get(0)).getConnectPointsArrayList().get(0);
                                            points.add(fpTocopy0);
                                        }
                                        else
                                        {                                            
                                            fpTo = fpTocopy1;
                                            cpTo = ((Fig)figsGK.get(0)).getConnectPointsArrayList().get(1);
                                            points.add(fpTocopy1);
                                        }
                                    // The path runs through the collected source points and ends
                                    // at the chosen device point.
                                    PicRobotMethod.create_ConnectLine(drawPanel,cpfrom,cpTo,points,new SVGExchangeAttribute());
                                }//figcircuitryend
                                else if((Fig)getFig(nd,devices).get(i2) instanceof FigEnergyComsumer)
                                {
                                    FigConnectPoint cpfrom = null;
                                    FloatPoint fpFrom = null;
                                    FigConnectPoint cpTo = null;
                                    FloatPoint fpTo = null;
                                    ArrayList points = new ArrayList();
                                    // Same handling as the line-end branch, except that a new
                                    // connect point is made at node point 1, not 0.
                                    // `calLocateEnergyConsumer` stores the lower point there.
                                    if(((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().size()<2)
                                    {
                                        for(int k = 0;k<((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().size();k++)
                                        {
                                            if((((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k)).getConnectLine() == null)
                                            {
                                                FigConnectPoint cp = ((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k);
                                                points.add(new FloatPoint(cp.getCenterX(), cp.getCenterY()));
                                            }
                                        }
                                        FigEnergyComsumer power = (FigEnergyComsumer)getFig(nd,devices).get(i2);
                                        cpfrom = PicKit.createConnectPoint(power,power.getNodePoints().get(1),drawPanel);
                                        fpFrom = new FloatPoint(cpfrom.getCenterX(), cpfrom.getCenterY());
                                        points.add(fpFrom);
                                    }
                                    else
                                    {
                                        for(int k = 0;k<((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().size();k++)
                                        {
                                            if((((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k)).getConnectLine() == null)
                                            {
                                                cpfrom = ((Fig)getFig(nd,devices).get(i2)).getConnectPointsArrayList().get(k);
                                                fpFrom = new FloatPoint(cpfrom.getCenterX(), cpfrom.getCenterY());
                                                points.add(fpFrom);
                                            }
                                        }
                                    }
                                    if(fpFrom == null)
                                        continue;
                                    FloatPoint fpTocopy0 = new FloatPoint((((Fig)figsGK.get(0)).getConnectPointsArrayList().get(0)).getX(),
                                    (((Fig)figsGK.get(0)).getConnectPointsArrayList().get(0)).getY());
                                        FloatPoint fpTocopy1 = new FloatPoint((((Fig)figsGK.get(0)).getConnectPointsArrayList().get(1)).getX(),
                                        (((Fig)figsGK.get(0)).getConnectPointsArrayList().get(1)).getY());
                                        if(fpFrom.distance(fpTocopy0) < fpFrom.distance(fpTocopy1))
                                        {                                            
                                            fpTo = fpTocopy0;
                                            cpTo = ((Fig)figsGK.get(0)).getConnectPointsArrayList().get(0);
                                            points.add(fpTocopy0);
                                        }
                                        else
                                        {                                            
                                            fpTo = fpTocopy1;
                                            cpTo = ((Fig)figsGK.get(0)).getConnectPointsArrayList().get(1);
                                            points.add(fpTocopy1);
                                        }
                                    PicRobotMethod.create_ConnectLine(drawPanel,cpfrom,cpTo,points,new SVGExchangeAttribute());                                
                                }//FigEnergyComsumer
                            }
                        }
                    }
                
                else if(device.getIconType() != null&&device.getIconType().equals(IconTypeParser.getIconType(".dk"))) //compensator to disc
                {
                    
                        // Devices whose icon type matches the `".dk"` type get one elbow line from
                        // a figure on their outgoing node to their own free connect point.
                        SGDevice deviceoutconnect = (SGDevice)shape;
                        //devices of outconnect
                        String nd = deviceoutconnect.getOutConnectND(new ArrayList());
                        ArrayList figsGK = new ArrayList();
                        figsGK.add(sgshape_fig.get(deviceoutconnect));
                        ArrayList devices = new ArrayList();
                        devices.add(deviceoutconnect);
                        FigConnectPoint cpfrom = null;
                        FigConnectPoint cpto = null;
                        FloatPoint fpFrom = null;
                        FloatPoint fpTo = null;
                        ArrayList points = new ArrayList();
                        if(nd != null)
                        {
                            // Only the first other figure on the node is used. All its free
                            // connect points join the path, and the last one becomes the start.
                            for(int j = 0;j<((Fig)getFig(nd,devices).get(0)).getConnectPointsArrayList().size();j++)
                            {
                                if((((Fig)getFig(nd,devices).get(0)).getConnectPointsArrayList().get(j)).getConnectLine() == null)
                                {
                                    cpfrom = ((Fig)getFig(nd,devices).get(0)).getConnectPointsArrayList().get(j);
                                    fpFrom = new FloatPoint(cpfrom.getCenterX(), cpfrom.getCenterY());
                                    points.add(fpFrom);
                                }
                            }
                            points.add(new FloatPoint());//为连接线多通过一个点作预留
                            // Every free point of the device figure is appended, and the last one
                            // becomes the end.
                            for(int j = 0;j<((Fig)figsGK.get(0)).getConnectPointsArrayList().size();j++)
                            {
                                if((((Fig)figsGK.get(0)).getConnectPointsArrayList().get(j)).getConnectLine() == null)
                                {
                                    cpto = ((Fig)figsGK.get(0)).getConnectPointsArrayList().get(j);
                                    fpTo = new FloatPoint(cpto.getCenterX(), cpto.getCenterY());
                                    points.add(fpTo);
                                }
                            }
                            // The line is drawn only when a free point was found on the far figure
                            // and free points were found besides the placeholder.
                            if(points.size()>2 && fpFrom != null){
                                // The corner `(fpTo.x, fpFrom.y)` makes a horizontal run from the
                                // start, then a vertical drop to the end. Example: start (40,100),
                                // end (90,160) gives a corner at (90,100). Index 1 holds the
                                // placeholder when exactly one free start point was found.
                                FloatPoint fpIndex1 = new FloatPoint(fpTo.getX(),fpFrom.getY());
                                points.set(1, fpIndex1);
                                PicRobotMethod.create_ConnectLine(drawPanel, cpfrom, cpto, points,new SVGExchangeAttribute());
                            }
                            }
                        }
            }
            }
    }
        
        
    /**连接线 直角转弯处理。一段直角多余线去掉
     * 
     * @param drawPanel
     */
    public void format(DrawPanel drawPanel)
    {
        // Only line-end figures are reformatted; every other figure on the panel is left as it is.
        ArrayList<Fig> allFigs=drawPanel.getManager().getAllFigs();
        Object figObject;
        for (int i = 0; i < allFigs.size(); i++) {
            figObject=allFigs.get(i);
            if(figObject instanceof FigCircuitryEnd)
            {
                PicRobotMethod.cirConnectlineFormat((FigCircuitryEnd)figObject);
            }
            
        }
    }
    
    /**根据设备索引在bay图元中查找icon
     * 
     * @param bayfig
     * @param deviceIndex
     * @return
     */
    private static FigIcon getFigIcon(FigBay bayfig,String deviceIndex)
    {
        // Returns the first icon inside the bay figure whose model index string equals
        // `deviceIndex`, or null. Each icon's model index must be non-null, since `equals` is
        // called on it.
        FigIcon fig = null;
        for(int j = 0;j<bayfig.getBayFigs().size();j++)
        {
            if(bayfig.getBayFigs().get(j) instanceof FigIcon&&((FigIcon)bayfig.getBayFigs().get(j)).getIndexInModel().equals(deviceIndex))
            {                
                fig = (FigIcon)bayfig.getBayFigs().get(j);
                break;
            }
        }
        return fig;
    }
    

    public void calLocate(DrawPanel drawPanel)
    {
        // Bays are numbered in the order the lay manager returns them, and each gets a fixed slot
        // from that number.
        int iBay = 0;       //bay图元个数
        int iBus = 0;
        // Bays, bus lines and transformer or disconnector icons are placed in one pass over all
        // figures. Line ends, consumers and transformers tied to a bay are placed as part of that
        // bay's step.
        ArrayList allFigs = drawPanel.getManager().getLayManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig instanceof FigBay)      //先遍历所有的Bay,设置Bay的位置,Bay间是等间距排列
            {
                FigBay bay = (FigBay) fig;
                iBay++;
                // Both branches give the same x for the first bay. Say `leftMargin` is 50,
                // `bayWidth` 100 and `bayOffset` 20: the third bay goes to 50 + 120*2 = 290.
                if (iBay == 1) {
                    bay.move(Config.leftMargin+Config.bayWidth * (iBay-1), Config.bayY);
                } else {
                    bay.move(Config.leftMargin + (Config.bayOffset + Config.bayWidth)*(iBay-1), Config.bayY);
                }
                // Bay figures come only from existing bays, so the reverse map yields the bay's
                // `SGBay`.
                SGBay sgbay = (SGBay) fig_sgshape.get(bay);
                Hashtable hashCircuitryend = new Hashtable();//该hashtable存放需要布置位置的figend，key：figend，value：与该figend相连的device以及该device的图元
                Hashtable hashEnergyConsumer = new Hashtable();//该hashtable存放需要布置位置的figEnergyConsumer，key：figEnergyCOnsumer，value：与该figEnergyConsumer相连的device以及该device的图元
                Hashtable hashTransformer = new Hashtable();//该hashtable存放需要布置位置的变压器的信息，key：变压器图元，value：与该变压器相连的device以及该device的图元
                Hashtable hashGK = new Hashtable();//该hashtable存放需要布置位置的gk的信息，key：gk图元，value：与该gk相连的device以及该device的图元
                // The three tables passed on below are built fresh for each bay, so the line
                // counters in the helpers restart at every bay.
                ArrayList devices = sgbay.getOutConnectDevices();//get all devices connected with other bays
                for (int j = 0; j < devices.size(); j++) {
                    // A new `[device, icon]` list is made per outgoing device. If the device's
                    // node reaches several figures the pair is appended again, and readers only
                    // use entries 0 and 1.
                    ArrayList figsOfACLine = new ArrayList();
                    SGDevice device = (SGDevice) devices.get(j);
                     FigIcon figDevice = getPrimitive(sgbay, device);
                     ArrayList ar = new ArrayList();
                     ar.add(device);
                     // Collects the figures on the device's outgoing node, leaving out the device
                     // itself.
                     ArrayList dl = getFig(device.getOutConnectND(sgbay.getDeviceList()), ar);
                     for(int k = 0;k<dl.size();k++)
                     {
                         Fig linefig = (Fig)dl.get(k);
                         if(linefig != null&&linefig instanceof FigCircuitryEnd)
                         {      
                                //计算线路位置
                             
                                figsOfACLine.add(device);
                                figsOfACLine.add(figDevice);
                                hashCircuitryend.put(linefig, figsOfACLine);
                         }
                         else if(linefig !=null&&linefig instanceof FigIcon)
                         {
                        	 FigIcon fi = (FigIcon)linefig;
                        	 // Icons of the `".ljb"` or `".sjb"` type from `IconTypeParser` count
                        	 // as transformers. Other icon types, apart from `".gld"`, are not
                        	 // recorded.
                        	 if(fi.getIconType()!=null&&(fi.getIconType().equals(IconTypeParser.getIconType(".ljb"))
                        		 ||fi.getIconType().equals(IconTypeParser.getIconType(".sjb"))))
                         		{
                        	 		figsOfACLine.add(device);
                        	 		figsOfACLine.add(figDevice);
                        	 		hashTransformer.put(linefig, figsOfACLine);
                         		}
                        	 else if(fi.getIconType()!=null&&fi.getIconType().equals(IconTypeParser.getIconType(".gld")))
                        	 {
                        		 figsOfACLine.add(device);
                        		 figsOfACLine.add(figDevice);
                        		 hashGK.put(linefig, figsOfACLine);                        		 
                             }
                         }
                         else if(linefig != null &&linefig instanceof FigEnergyComsumer)
                         {
                                figsOfACLine.add(device);
                                figsOfACLine.add(figDevice);
                                hashEnergyConsumer.put(linefig, figsOfACLine);
                         }
                     }
                    
                }
                
                // Lines are placed before consumers and transformers, each relative to the
                // already-moved bay icons.
                calLocateACLine(hashCircuitryend);
                calLocateEnergyConsumer(hashEnergyConsumer);
                calLocateTransformer(hashTransformer);
            } else if (fig instanceof FigBusLine) {//BusLine
                //平均分bay间距
                FigBusLine busline = (FigBusLine) fig;
                // The first bus goes to `upperBusY` and the second to `lowerBusY`. Both run from
                // 40 left of the left margin to `width` minus the right margin, so `genPic` must
                // already have set `width`. A third or later bus is only adjusted, not moved.
                iBus++;
                if (iBus == 1) {
                    busline.setLineBeginX(Config.leftMargin - 40);
                    busline.setLineBeginY(Config.upperBusY);
                    
                    busline.setLineEndX(Config.width- Config.rightMargin);
                    busline.setLineEndY(Config.upperBusY);
                } else if (iBus == 2) {
                    busline.setLineBeginX(Config.leftMargin - 40);
                    busline.setLineBeginY(Config.lowerBusY);
                    
                    busline.setLineEndX(Config.width-Config.rightMargin);
                    busline.setLineEndY(Config.lowerBusY);
                }
                busline.adjust();
                SGbus.adjustTexts(busline);
            }//else if busline
            else if(fig instanceof FigIcon)
            {
                FigIcon icon = (FigIcon)fig;
                FileInfo info = new FileInfo(icon.getFileInfo());
                // Subset names are compared case-insensitively here, unlike the exact
                // `"transformer2"`/`"transformer3"` checks in `calLocateTransformer`.
                if(info.getSubSetName().toLowerCase().equals("Transformer2".toLowerCase())
                		||info.getSubSetName().toLowerCase().equals("Transformer3".toLowerCase()))
                {
                    FigIcon icont = icon;
                    SGTransformer transformer = (SGTransformer)fig_sgshape.get(icont); 
                    SGTransformer.adjustTexts(icont);
                    for(int j = 0;j<transformer.getWindList().size();j++)
                    {
                        SGWinding winding = (SGWinding)transformer.getWindList().get(j);
                        ArrayList AL = new ArrayList();
                        // Each winding's outgoing node is resolved against shape names, not `Cors`
                        // node lists. Only a generator found that way is moved.
                        String nd = winding.getOutConnectND(AL);
                        SGBasicShape shapes = getSGBasicShape(nd);
                        if(shapes instanceof SGGenerator)
                        {
                            SGGenerator generator = (SGGenerator)shapes;
                            FigIcon genIcon = (FigIcon)sgshape_fig.get(generator);
                            // Centres the generator under the transformer, one unit right.
                            // Example: transformer at x 200 and width 60, generator width 30,
                            // gives x = 200 + 15 + 1 = 216. Its y is the transformer's y plus
                            // `generatorBelowTransformer`.
                            genIcon.move(icont.getX()+(icont.getW() - genIcon.getW())/2.0f + 1,icont.getY() + Config.generatorBelowTransformer);
                            // The move is announced to the icon's observers with `"move"` after
                            // the position changes.
                            genIcon.getInformer().notifyObservers("move");
                            SGGenerator.adjustTexts(genIcon);
                        }
                    }
                }
                else if(info.getSubSetName().toLowerCase().equals("Disconnector".toLowerCase()))
                {
                    FigIcon dis = icon;
                    // The icon is assumed to map back to an `SGDevice`; a disconnector icon
                    // without an SG shape would fail the cast or give null.
                    calLocateGKDis((SGDevice)fig_sgshape.get(dis), dis, drawPanel);
                }
            }//figicon
        }
    }
    
    /**计算接地刀闸位置：移动接地刀闸并旋转90度，再放置与其相连的外部图元
     */
    private void calLocateGKDis(SGDevice dis,FigIcon figIconDis,DrawPanel drawPanel)
    {
        // These stay 0 when no line end or consumer is found on the device's nodes. The second
        // loop then places external icons relative to the origin.
        float rightTopX = 0;//initialize
        float rightTopY = 0;//initialize
        //先获得相连接的device有哪些，包括gk，line，
        ArrayList colGKNd = dis.getNdList();
        // Two slots: slot 0 receives a node that reaches a line end or consumer, slot 1 a node
        // that reaches only an icon. They start as new empty strings and are overwritten as nodes
        // are classified.
        ArrayList columnNd = new ArrayList();
        columnNd.add(new String());
        columnNd.add(new String());
        for(int k = 0;k<colGKNd.size();k++)
        {
            String nd = (String)colGKNd.get(k);            
            ArrayList connectFigs = new ArrayList();
            connectFigs.add(dis);
            ArrayList figs = getFig(nd,connectFigs);
            // With several figures on a node, only a line end or consumer marks it, as slot 0.
            // With a single figure, an icon marks it as slot 1. A later node of the same kind
            // overwrites an earlier one.
            if(figs.size()>1)
            {
                 for(int i = 0;i<figs.size();i++)
                 {
                     if(figs.get(i) instanceof FigCircuitryEnd ||figs.get(i) instanceof FigEnergyComsumer)
                     {
                         columnNd.set(0, nd);
                         break;//如果line--busbar是nd为零
                     }
                 }
             }
             else
             {
                 for(int i = 0;i<figs.size();i++)
                 {
                     if(figs.get(i) instanceof FigCircuitryEnd|| figs.get(i) instanceof FigEnergyComsumer)
                     {
                         columnNd.set(0, nd);
                         break;//如果line--busbar是nd为零
                     }
                     else if(figs.get(i) instanceof FigIcon)
                     {
                         columnNd.set(1, nd);
                         break;                    
                     }
                 }
             }
   
        }
        ArrayList<String> nds = columnNd;
        // The first pass moves the disconnector beside the line end or consumer on slot 0. It uses
        // the first node point's x and the smaller of the two node-point y values.
        for(int k = 0;k<nds.size();k++)//先处理线路 ---> 0
        {
            String nd = nds.get(k);
            ArrayList devices = new ArrayList();
            devices.add(dis);
            ArrayList fs = getFig(nd,devices);
            for(int i = 0;i<fs.size();i++)
            {
                if(fs.get(i) instanceof FigIcon)
                {
                    //外部图元在下一循环中处理
                }
                else if(fs.get(i) instanceof FigCircuitryEnd)
                {
                    FigCircuitryEnd line = (FigCircuitryEnd)fs.get(i);
                    ArrayList points = line.getNodePoints();
                    float x = 0.0f,y = 0.0f;
                    x = ((FloatPoint)points.get(0)).getX();
                    if(((FloatPoint)points.get(0)).getY()<((FloatPoint)points.get(1)).getY())
                    {
                        y = ((FloatPoint)points.get(0)).getY();
                    }
                    else
                    {
                        y = ((FloatPoint)points.get(1)).getY();
                    }
                    // Above half height the disconnector sits 3 below that y, otherwise 24 above
                    // it. Example: y = 100 with `height` 600 moves it to (x+14, 103) and records
                    // (x+23, 100).
                    if(y<Config.height/2)//外部线下线
                    {
                        figIconDis.move(x + 14, y + 3);
                        rightTopX = x + 23;
                        rightTopY = y;
                    }
                    else//上线
                    {
                        figIconDis.move(x + 14, y - 30 + 6);
                        rightTopX = x + 23;
                        rightTopY = y;
                    }
                    // Rotated 90 degrees after the move.
                    figIconDis.setRotateScale((float)Math.toRadians(90));
                    figIconDis.getInformer().notifyObservers("move");   
                }
                else if(fs.get(i) instanceof FigEnergyComsumer)
                {
                    FigEnergyComsumer power = (FigEnergyComsumer)fs.get(i);
                    ArrayList points = power.getNodePoints();
                    float x = 0.0f,y = 0.0f;
                    x = ((FloatPoint)points.get(0)).getX();
                    if(((FloatPoint)points.get(0)).getY()<((FloatPoint)points.get(1)).getY())
                    {
                        y = ((FloatPoint)points.get(0)).getY();
                    }
                    else
                    {
                        y = ((FloatPoint)points.get(1)).getY();
                    }
                    if(y<Config.height/2)//外部线下线
                    {
                        figIconDis.move(x + 14, y + 3);
                        rightTopX = x + 23;
                        rightTopY = y;
                    }
                    else
                    {
                        figIconDis.move(x + 14, y - 30 + 6);
                        rightTopX = x + 23;
                        rightTopY = y;
                    }
                    figIconDis.setRotateScale((float)Math.toRadians(90));
                    figIconDis.getInformer().notifyObservers("move");   
                }
            }
        }//first loop
        // The second pass places icons outside any bay beside the recorded point. Icons whose bay
        // owner id is not -1 belong to a bay and keep their position.
        for(int k = 0;k<nds.size();k++)
        {
            String nd = nds.get(k);
            ArrayList devices = new ArrayList();
            devices.add(dis);
            ArrayList fs = getFig(nd,devices);
            for(int i = 0;i<fs.size();i++)
            {
                if(fs.get(i) instanceof FigIcon)
                {
                    if(((FigIcon)fs.get(i)).getBayOwnerId() != -1)//bay内部
                            continue;
                    // In the upper half the icon goes to (rightTopX+10, rightTopY-23) and is
                    // turned 180 degrees. Otherwise it goes 13 below the point without rotation.
                    if(rightTopY<Config.height/2)//外部线下线
                    {
                        ((FigIcon)fs.get(i)).move(rightTopX + 10, rightTopY - 23);
                        ((FigIcon)fs.get(i)).setRotateScale((float)Math.toRadians(180));
                    }
                    else
                    {
                        ((FigIcon)fs.get(i)).move(rightTopX + 10, rightTopY + 13);
                    }
                    ((FigIcon)fs.get(i)).getInformer().notifyObservers("move");
                    SGDevice.adjustTexts((FigIcon)fs.get(i));
                    
                }
            }
        }
    }
    
    /**获得sg图元  
     * 根据nd
     * @param nd
     * @return
     */
    private SGBasicShape getSGBasicShape(String nd)
    {
        // Returns the first shape in parse order whose name equals `nd`, or null if none matches.
        SGBasicShape shape = null;
        for(int i = 0;i<sgshapes.size();i++)
        {
            shape = (SGBasicShape)sgshapes.get(i);
            if(shape.getName().equals(nd))
                return shape;
        }
        return null;
    }
    
    /**计算变压器位置
     */
    private void calLocateTransformer(Hashtable hTransformer)
    {
        // `Hashtable` key order is not insertion order, so the order in which transformers are
        // handled does not follow the parse.
        Iterator iTransformer = hTransformer.keySet().iterator();
        int lineCount = 0;
        while(iTransformer.hasNext())
        {
            lineCount ++;
            FigIcon figTransformer = (FigIcon) iTransformer.next();
            ArrayList svfArrayList = (ArrayList) hTransformer.get(figTransformer);  //transformer connects the device and figDevice
            SGDevice deviceConnectedWithTransformer = (SGDevice) svfArrayList.get(0);//与变压器相连的SGDevice
            FigIcon figTransformerConnectedWithDevice = (FigIcon) svfArrayList.get(1);//与变压器相连的Bay中的figDevice
            float newX = 0, newY = 0;
            // Every transformer sits at the same depth below the lower bus; only x varies.
            newY = Config.lowerBusY + Config.transformerBelowBus;
            // No unused connect point on the device icon: index "2" or "3" puts the transformer to
            // the left, and "5" or "6" to the right. Offsets depend on the exact subset name.
            // Example: icon x 300 with `"transformer2"` gives 220. Any other index or subset
            // leaves x at 0.
            if(PicRobotMethod.getUnusedConnectPoint(figTransformerConnectedWithDevice) == null)				//与他相连的device未画连接线
            {
                	if(deviceConnectedWithTransformer.getIndex().equals("3")||
                	deviceConnectedWithTransformer.getIndex().equals("2"))												//索引号为3，变压器在其左边
                    	{if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer2"))
                			newX = figTransformerConnectedWithDevice.getX() - 80;
                		else if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer3"))
                			newX = figTransformerConnectedWithDevice.getX() - 110;
                	}
                	else if(deviceConnectedWithTransformer.getIndex().equals("5")||
                			deviceConnectedWithTransformer.getIndex().equals("6"))										//索引号为5，变压器在右边
                	{if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer2"))
                			newX = figTransformerConnectedWithDevice.getX() + figTransformer.getW()/2 + 20;
                		else if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer3"))
                			newX = figTransformerConnectedWithDevice.getX() + figTransformer.getW()/2 - 20;
                		}
            }
            else																												//与他相连的device已画连接线
            {
            		// With an unused point and also a used one, the transformer goes to the side
            		// of the unused point. Example: unused x 300 and transformer width 60, left
            		// side, `"transformer2"`: 300 - 10 - 30 = 260. With no used point it sits at
            		// the unused point's x.
            		FigConnectPoint figConnectPointToLine = PicRobotMethod.getUnusedConnectPoint(figTransformerConnectedWithDevice);
            		FigConnectPoint figConnectPointToLine2 = PicRobotMethod.getUsedConnectPoint(figTransformerConnectedWithDevice);		//考虑到其它连接点也连有Bus的情况
            		if( figConnectPointToLine2!=null ){																			//已连的点是Bus
            			if( figConnectPointToLine.getCenterX() < figConnectPointToLine2.getCenterX() )	{						//未连点在左边
            				if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer2"))
            					newX = PicRobotMethod.getUnusedConnectPoint(figTransformerConnectedWithDevice).getX() - 10 - figTransformer.getW()/2 ;
            				else if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer3"))
            					newX = PicRobotMethod.getUnusedConnectPoint(figTransformerConnectedWithDevice).getX() - 40 - figTransformer.getW()/2 ;
            			}
            			else {																								//未连点在右边
            				if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer2"))
            					newX = PicRobotMethod.getUnusedConnectPoint(figTransformerConnectedWithDevice).getX() + figTransformer.getW()/2 - 20 ;
            				else if(new FileInfo(figTransformer.getFileInfo()).getSubSetName().equals("transformer3"))
            					newX = PicRobotMethod.getUnusedConnectPoint(figTransformerConnectedWithDevice).getX() + figTransformer.getW()/2 - 80 ;
            			}            		
            		}else                                                                                                           //已连的点不是Bus
            			newX = PicRobotMethod.getUnusedConnectPoint(figTransformerConnectedWithDevice).getX() ;
            }
            // The move is announced to the transformer's observers with `"move"`.
            figTransformer.move(newX, newY);
            figTransformer.getInformer().notifyObservers("move");
        }
    }
    
    /**计算线路位置
     * 遍历所有线路，对每条线路和线路上的device和device相连的线路(线路上split出的
     * device connect bus)的位置进行计算
     */
    private void calLocateACLine(Hashtable hashlines)
    {
        //计算线路位置
        Iterator itLineCirencuitryend = hashlines.keySet().iterator();
        // Only counts 1 and 2 set y values; a third line in one bay keeps y 0 at both ends.
        int lineCount = 0;//线路位于第几个bay
        while(itLineCirencuitryend.hasNext())
        {
            lineCount ++;
            FigCircuitryEnd figEnd = (FigCircuitryEnd) itLineCirencuitryend.next();
            ArrayList svfArrayList = (ArrayList) hashlines.get(figEnd); 
                                                    //figend --- sgbay and figprimitive               
            SGDevice deviceCircuitryEnd = (SGDevice) svfArrayList.get(0);//与线路相连的bay中,与线路相连的device
            FigIcon figIconDeviceCircuitryEnd = (FigIcon) svfArrayList.get(1);
            // The old node points are dropped. The line end is rebuilt from exactly two points:
            // index 0 is the lower end, index 1 the upper.
            figEnd.getNodePoints().clear();
            float startX = 0, startY = 0;
            float endX = 0, endY = 0;
            // No unused connect point: index "2"/"3" puts the line `aclineLeftBay`+5 left of the
            // icon, and "5"/"6" puts it `aclineLeftBay`+10 right. Example: icon x 200 and
            // `aclineLeftBay` 30 give 165 or 240. Any other index leaves x at 0.
            if(PicRobotMethod.getUnusedConnectPoint(figIconDeviceCircuitryEnd) == null)
            {
                	if(deviceCircuitryEnd.getIndex().equals("3")||
                	deviceCircuitryEnd.getIndex().equals("2"))
                		startX = figIconDeviceCircuitryEnd.getX() - Config.aclineLeftBay -5;
                	else if(deviceCircuitryEnd.getIndex().equals("5")||
                			deviceCircuitryEnd.getIndex().equals("6"))
                		startX = figIconDeviceCircuitryEnd.getX() + Config.aclineLeftBay + 10;
            }
            else
            {
            		// With an unused point, the line sits 10 beyond it on the side away from a
            		// used point, or exactly at its x when no point is used.
            		FigConnectPoint figConnectPointToLine = PicRobotMethod.getUnusedConnectPoint(figIconDeviceCircuitryEnd);
            		FigConnectPoint figConnectPointToLine2 = PicRobotMethod.getUsedConnectPoint(figIconDeviceCircuitryEnd);			//考虑到其它连接点也连有Bus的情况
            		if( figConnectPointToLine2!=null ){																			//已连的点是Bus
            			if( figConnectPointToLine.getCenterX() < figConnectPointToLine2.getCenterX() )
            				startX = PicRobotMethod.getUnusedConnectPoint(figIconDeviceCircuitryEnd).getX() - 10 ;				//未连的点在左边
            			else
            				startX = PicRobotMethod.getUnusedConnectPoint(figIconDeviceCircuitryEnd).getX() + 10 ;				//未连的点在右边
            		}else																										//已连的点不是Bus
            			startX = PicRobotMethod.getUnusedConnectPoint(figIconDeviceCircuitryEnd).getX() ;
            }
            // The line is vertical, so both ends share the x found above.
            endX = startX;
            if(lineCount == 1)
            {
                startY = Config.startPointYOfACLine1;
                endY = Config.endPointYOfACLine1;
            }
            else if(lineCount == 2)
            {
                startY = Config.startPointYOfACLine2;
                endY = Config.endPointYOfACLine2;
            }
            figEnd.getNodePoints().add(new FloatPoint(endX, endY));//下
            figEnd.getNodePoints().add(new FloatPoint(startX, startY));//上
            //图元重新布局。记得初始化以前点
            figEnd.adjust();
            SGACLineEnd.adjustTexts(figEnd);
            // The device stored for this line's SG shape is moved to 40 left and 20 above the line
            // end's centre.
            SGDevice isGK = (SGDevice)sgACLine_sgGK.get(fig_sgshape.get(figEnd));

            if(isGK != null)
            {
                FigIcon figGK = (FigIcon)sgshape_fig.get(isGK);
                figGK.move(figEnd.getCenterX() - 40, figEnd.getCenterY() - 20);
            }
            
        }
    }
    
    /**计算特殊负荷位置
     * 遍历所有特殊负荷，对每条特殊负荷线路和线路上的device和device相连的线路(e特殊负荷线路上split出的
     * device connect bus)的位置进行计算
     */
    private void calLocateEnergyConsumer(Hashtable hashEnergyConsumers)
    {
        //计算线路位置
    	Iterator itEnergyConsumer = hashEnergyConsumers.keySet().iterator();
        // Keys come in `Hashtable` order, and only counts 1 and 2 set y values, as in
        // `calLocateACLine`.
        int lineCount = 0;//线路位于第几个bay
        while(itEnergyConsumer.hasNext())
        {
            lineCount ++;
            FigEnergyComsumer figEnergyConsumer = (FigEnergyComsumer) itEnergyConsumer.next();
            ArrayList svfArrayList = (ArrayList) hashEnergyConsumers.get(figEnergyConsumer); 
                                                    //figend --- sgbay and figprimitive               
            SGDevice deviceEnergyConsumer = (SGDevice) svfArrayList.get(0);//与线路相连的bay中,与线路相连的device
            FigIcon figIconDeviceEnergyConsumer = (FigIcon) svfArrayList.get(1);
            figEnergyConsumer.getNodePoints().clear();
            float startX = 0, startY = 0;
            float endX = 0, endY = 0;
            // Uses the same index sides as line ends, but with a plain `aclineLeftBay` offset and
            // no extra 5 or 10.
            if(PicRobotMethod.getUnusedConnectPoint(figIconDeviceEnergyConsumer) == null)
            {
                	if(deviceEnergyConsumer.getIndex().equals("3")||
                	deviceEnergyConsumer.getIndex().equals("2"))
                		startX = figIconDeviceEnergyConsumer.getX() - Config.aclineLeftBay;
                	else if(deviceEnergyConsumer.getIndex().equals("5")||
                			deviceEnergyConsumer.getIndex().equals("6"))
                		startX = figIconDeviceEnergyConsumer.getX() + Config.aclineLeftBay;
            }
            else
            {
            		FigConnectPoint figConnectPointToLine = PicRobotMethod.getUnusedConnectPoint(figIconDeviceEnergyConsumer);
            		FigConnectPoint figConnectPointToLine2 = PicRobotMethod.getUsedConnectPoint(figIconDeviceEnergyConsumer);		//考虑到其它连接点也连有Bus的情况
            		if( figConnectPointToLine2!=null ){																			//已连的如果是Bus
            			if( figConnectPointToLine.getCenterX() < figConnectPointToLine2.getCenterX() )
            				startX = PicRobotMethod.getUnusedConnectPoint(figIconDeviceEnergyConsumer).getX() - 10;				//未连点在左边
            			else
            				startX = PicRobotMethod.getUnusedConnectPoint(figIconDeviceEnergyConsumer).getX() + 10;				//未连点在右边
            		}else																										//如果已连的不是Bus
            			startX = PicRobotMethod.getUnusedConnectPoint(figIconDeviceEnergyConsumer).getX();
            }
            endX = startX;
            if(lineCount == 1)
            {
                startY = Config.startPointYOfACLine1;
                endY = Config.endPointYOfACLine1;
            }
            else if(lineCount == 2)
            {
                startY = Config.startPointYOfACLine2;
                endY = Config.endPointYOfACLine2;
            }
            // The order is reversed compared with line ends: index 0 is the upper start and index
            // 1 the lower end. `genConnectLine` relies on this when it attaches to node point 1.
            figEnergyConsumer.getNodePoints().add(new FloatPoint(startX, startY));//上
            figEnergyConsumer.getNodePoints().add(new FloatPoint(endX, endY));//下
            //图元重新布局。记得初始化以前点
            figEnergyConsumer.adjust();
            SGEnergyConsumer.adjustTexts(figEnergyConsumer);
        }
    }
    
    /**
     * 根据bay和device的索引获得FigIcon
     * @param bay
     * @param sgdevice
     * @return
     */
    private FigIcon getPrimitive(SGBay bay,SGDevice sgdevice)
    {
        // Same match as `getFigIcon`, but the bay figure is taken from `sgshape_fig`, so the bay
        // must exist. Returns null when no inner icon has the device's index.
        FigBay figbay = (FigBay)sgshape_fig.get(bay);
        for(int i = 0;i<figbay.getBayFigs().size();i++)
        {
            if(figbay.getBayFigs().get(i) instanceof FigIcon)
            {
                FigIcon figdevice = (FigIcon)figbay.getBayFigs().get(i);
                if(figdevice.getIndexInModel().equals(sgdevice.getIndex()))
                    return figdevice;
            }
        }
        return null;
    }
    
    /**添加厂站名称，电压等级为空或含220时添加220kV图形的跳转
     * @param drawPanel
     */
    public void addtional(DrawPanel drawPanel)
    {
        // The station name is always attempted. The 220kV jump is added when `MinVoltage` is
        // absent or contains `"220"`.
        createStationName(drawPanel);
        if( ( minVoltage==null ) || ( minVoltage.indexOf("220")!=-1 ) )
        	createPokeTo220(drawPanel);
    }
    
    private void createPokeTo220(DrawPanel drawPanel) {
    	SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
        // Creates a `"220kV"` textbox at fixed `Config` coordinates; a poke then covers the same
        // rectangle.
        FigTextbox textbox = PicRobot.create_Textbox(drawPanel,Config.to220IconTextLeftTopX,Config.to220IconTextLeftTopY,"220kV",
       		Config.FONT_NAME_CHARATOR,Config.FONT_SIZE_STATION,
       		false,false,svgExchangeAttribute,false);
        // Addition runs before concatenation, so a textbox id of 15 gives the name `"8000015"`.
        textbox.setFigName(textbox.getId()+8000000+"");
        svgExchangeAttribute = new SVGExchangeAttribute();
        FigPoke poke = PicRobot.create_FigPoke(drawPanel,textbox.getLeftTopX(),textbox.getLeftTopY(),textbox.getRightLowX(),textbox.getRightLowY(),svgExchangeAttribute);
        // The target is the station name with `"_220kV.fac.pic.g"` appended, e.g. `"ab_cd"` gives
        // `"ab_cd_220kV.fac.pic.g"`.
        poke.setKeySetProperty(GConvertFromStr.convertAHref(stationName+"_220kV.fac.pic.g",(byte)0));
    }
    
    /**读取properties文件，填充文字poke的目标area area就是图元名
     * 
     */
    private void initPokePic()
    {
        // Re-read on every `createStationName` call; a missing key leaves the matching field null.
        Properties properties = SystemConfig.getMMiProperties("g_creator.properties");
        picsetName = properties.getProperty("setname");
        picsubSetName = properties.getProperty("subsetname");
        picName = properties.getProperty("picname");
    }
    
    private void createStationName(DrawPanel drawPanel)
    {
        initPokePic();
        // A null or blank station name creates neither the textbox nor its poke.
        if(stationName != null && !stationName.trim().equals(""))
        {
            Fig textbox = PicRobot.create_Textbox(drawPanel,Config.stNameLeftTopX,Config.stNameLeftLowY,stationName,
       		Config.FONT_NAME_CHARATOR,Config.FONT_SIZE_STATION,
       		true,false,new SVGExchangeAttribute(),false);
            textbox.setFigName(textbox.getId()+8000000+"");
            // The jump poke is added only when `picName` is set and not blank, and its rectangle
            // matches the textbox bounds.
            if(picName != null &&!picName.trim().equals(""))
            {
                SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
                FigPoke poke = PicRobot.create_FigPoke(drawPanel,textbox.getLeftTopX(),textbox.getLeftTopY(),textbox.getRightLowX(),textbox.getRightLowY(),svgExchangeAttribute);
                poke.setKeySetProperty(GConvertFromStr.convertAHref(picName,(byte)0));
            }
        }
    }
    
    /**根据nd查找相连的图元，sgdevices中的图元除外
     * 
     * @param nd
     * @param sgdevices
     * @return
     */
    public ArrayList getFig(String nd,ArrayList sgdevices)
    {
        // Scans every `Cors` entry. Each one whose node list contains `nd` and whose shape is not
        // in `sgdevices` contributes its figure, looked up by ID, in `ddd` order. Example: `ddd` =
        // [bus on N1, breaker on N1 and N2]; with the breaker excluded, `getFig("N1", ...)`
        // returns only the bus figure. An ID not found on the panel adds null.
        ArrayList figs = new ArrayList();
        for(int i = 0;i<ddd.size();i++)
        {
            Cors cors = (Cors)ddd.get(i);
            if(cors.getNdList().contains(nd))
            {
                if(!sgdevices.contains(cors.getShape()))
                {
                    figs.add(findFigByPictbrowserID(cors.getFigID()));
                }
            }
        }
        return figs;
    }
    
    /**
     * Single-device form; it wraps the device in a list and excludes it.
     */
    public ArrayList getFig(String nd,SGDevice sgdevice)
    {
        ArrayList list = new ArrayList();
        list.add(sgdevice);
        return getFig(nd,list);
    }
    
    /**
     * Searches the panel from `FakeDrawPanelPool`, not a caller's panel, so figures must live
     * there to be found. Each bay's inner figures are listed before the bay itself, and the first
     * ID match is returned, or null. The flat list is rebuilt on every call.
     */
    private static Fig findFigByPictbrowserID(long id)
    {
        Fig fig = null;
        LayManager layManager = FakeDrawPanelPool.getFakeDrawPanelForPic().getManager().getLayManager();
        ArrayList ArrayBayFig = new ArrayList();
        ArrayList astemp = layManager.getAllFigs(true);
        for(int i = 0;i<astemp.size();i++)
        {
            Fig figend = (Fig)astemp.get(i);
            if(figend instanceof FigBay)
            {
                ArrayBayFig.addAll(((FigBay)figend).getBayFigs());
            }
            ArrayBayFig.add(figend);
        }
        for(int i = 0;i < ArrayBayFig.size();i++)
        {
            Fig figend = (Fig)ArrayBayFig.get(i);
            if(id == figend.getId())
            {
                fig = figend;
                break;
            }
        }
        return fig;
    }
    
    /**
     * Prints `"ddd_dttt"`, showing that `replaceFirst` with an escaped dot changes only the first
     * dot.
     */
    public static void main(String[] args)
    {
        String a = "ddd.dttt";
        a = a.replaceFirst("\\.", "_");
        System.out.println(a);
    }
}
