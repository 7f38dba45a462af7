/*
 * Places a curve-viewer figure on the drawing panel with a single left click. The constructor
 * takes a name of the form file@rest. It keeps the whole string for the figure and uses the part
 * before '@' to load the stored chart, whose width and height then size every figure placed.
 * mousePressed builds a FigCurve at the snapped click point, registers it with the manager, the
 * index map and the undo history, and then clears newFig. A right click returns to the default
 * mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import kd.mmi.curvechart.graphics.figure.compositechart.FigCompositeChart;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.fig.FigCurve;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;

/**
 * 建立曲线显示窗口
 */
public class CreateCurveViewerMode extends CreateMode {

    String fname;
    
    /**
     * The full name, including the part after '@', is what each FigCurve receives.
     */
    String filedir;
    
    FloatPoint anchorPoint = new FloatPoint();    
    
    /**
     * Figure size in model units, read from the loaded chart; both stay 0 when no chart is
     * returned.
     */
    int w;
    int h;
    
    public CreateCurveViewerMode(DrawPanel _drawPanel, String fname) {
        super(_drawPanel);
        
        this.filedir = fname;
        
        // The name is split only when '@' appears after the first character; otherwise fname keeps
        // its default value.
        if(filedir.indexOf('@') > 0){
            this.fname = filedir.substring(0, filedir.indexOf('@'));
        }
        FigCompositeChart fcc = (FigCompositeChart) getChart(this.fname);
        if (fcc != null) {
            this.w = fcc.getW();
            this.h = fcc.getH();
        }
    }
    
    /**
     * 把建立的对象显示出来
     */
    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g.create();
        // The shared transform is reset to pure screen scale on every paint, so model coordinates
        // map to pixels: at scale 2, a model point (50,20) is drawn at (100,40).
        applicationProperty.getAt().setToScale(
                applicationProperty.getScreenScale(),
                applicationProperty.getScreenScale());
        g2d.transform(applicationProperty.getAt());

        if (newFig != null) {
            newFig.paint(g2d);
        } 
    }
    
    /**
     * 读取文件，得到文件里面存放的对象
     * @param name strName+名称  
     * @return 文件里存放的对象，读取出错时为null
     */
    public static Object getChart(String name){
        Object obj = null;
        try{
            // The bytes come from DataClient using the absolute path resolved by FileInfo; the
            // store type then decides how they are decoded.
            FileInfo info= new FileInfo(name);
            String filetype = info.getFileType().getStoreType();
            byte[] data = null;
            data= DataClient.getByteFile(info.getAbsolutePath());
            Vector vec = new Vector();
            // Store types ".g" and ".xml" are parsed as JDOM documents, and anything else is read
            // as one serialized Java object.
            if (filetype.equals(".g") || filetype.equals(".xml")) {
                SAXBuilder builder = new SAXBuilder();
                Document doc;
                try {
                    doc = builder.build(new java.io.ByteArrayInputStream(data));
                    vec.add(doc);
                } catch (JDOMException ex) {
                    ex.printStackTrace();
                }
            } else {
                ObjectInputStream ois = new ObjectInputStream(new java.io.ByteArrayInputStream(data));
                try {
                    vec.add(ois.readObject());
                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
            // If XML parsing failed, the vector is empty and get(0) throws; that, like any read
            // error, lands in the outer catch, which prints a message and returns null.
            obj = vec.get(0);
        }catch(Exception e){
            System.err.println("读取文件出错");
        }
        return obj;
    }

    
    /**
     * 鼠标按下事件匹配,该类必须重载此方法
     */
    @Override
    public void mousePressed(MouseEvent event) {
 
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            /*
             * 如果按下左键，以按下的点为起点创建一个对象
             */
            anchorPoint.setX(event.getX()
                    / (applicationProperty.getScreenScale()));
            anchorPoint.setY(event.getY()
                    / (applicationProperty.getScreenScale()));
            drawPanel.getManager().getLayManager().getGridLay().snap(
                    anchorPoint);
            
            // The click was divided by the screen scale before snapping: at scale 2, a click at
            // (200,100) gives (100,50), and with w=300, h=200 the figure spans (100,50) to
            // (400,250).
            float x = anchorPoint.getX();
            float y = anchorPoint.getY();
            newFig = new FigCurve(drawPanel.getFileProperty().getIdCount(), x,
                    y, x + w, y + h, Color.WHITE,
                    1.0f, 1, filedir, drawPanel);
            newFig.setPaintBounds(false);
            newFig.set_defaultNodeName(drawPanel.getManager()
                    .getLayManager().get_node_name());
            newFig.set_nodeName(newFig.get_defaultNodeName());
            newFig.adjust();
            drawPanel.getManager().addFig(newFig);
            figs.add(newFig);
            // 把新建的对象加入未选中列表中，指明该对象末选中
            unselectedFigs.add(0, newFig);
            // 在索引列表中记录新建成的对象
            drawPanel.getManager().getIndexFigs().put(
                    new Long(newFig.getId()), newFig);
            // 把新建对象动作记录到“撤消”、“重作”链表中
            super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
            // Once the manager owns the figure, newFig is cleared so the next paint draws nothing
            // and the next click builds a fresh figure.
            newFig = null;
            drawPanel.getManager().redraw();
            // 更新画板
            drawPanel.repaint();
        }
        if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            // 如果按下右键，则取消新建行为，退回到缺省状态
            drawPanel.getManager().backToDefaultMode();
        }
    }
    


}
