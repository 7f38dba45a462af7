/*
 * Turns a chart element into a drawable figure by fetching a serialized FigChart through
 * DataClient, deserializing it and placing it at the element's x and y. The constructor only
 * captures the raw x, y and file path strings. All parsing and fetching happen in genPic. genPic
 * adds the figure to the panel's layer manager, then gives it a panel-issued id, this element's id
 * as its name and the element's extended properties.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigChart;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;

import support.DataClient;

/**
 * 表格图元，因为表格图元是通过序列化读入，此画图的步骤是
 * 第一步从服务器端读入序列化的对象。
 * 第二步将读入的对象强制转换为FigChart。
 * 第三步处理FigChart的位置。
 */
public class GChart extends GBasicShape {

    /**
     * 表格的起始x坐标
     */
    private String xStr = null;

    /**
     * 表格的起始y坐标
     */
    private String yStr = null;

    /**
     * 表格的url
     */
    private String fileName = null;

    /**
     * 对象的输入流
     */
    private ObjectInputStream objectInputStream = null;

    /**
     * 读入的Object对象
     */
    private Object obFig = null;

    @Override
    public Fig genPic(DrawPanel panel) {
        // Stays null unless the fetched object is a Fig. Any exception while fetching, converting
        // or positioning is printed and swallowed, so the caller can receive null.
        FigChart fchart = null;
        try {
            //从数据服务器端读取指定表格序列化文件
            FileInfo ff = new FileInfo(fileName);
            try {
                byte[] byteFile = DataClient.getByteFile(panel.getBaseFrame().getDomainManager().getDomainName(), ff.getAbsolutePath());
                objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteFile));
                // obFig is a field, so when a later read fails, the object from an earlier call is
                // still the one checked and used below.
                obFig = objectInputStream.readObject();
            } catch (DataFaultException | ServiceConnectionException | LocatorException | ProxyFaultException | IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            //获得序列化文件读取出来的对象
            if (obFig instanceof Fig) {
                fchart = (FigChart) obFig;
            }
            //设置表格的起始坐标
            fchart.setLeftTopX(Float.valueOf(xStr));
            fchart.setLeftTopY(Float.valueOf(yStr));
            panel.getManager().getLayManager().addFig(fchart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fchart != null) {
            //设置图元的ID
            fchart.setId(panel.getFileProperty().getIdCount());
            //设置图片节点的id号
            fchart.setFigName(this.getId());
            //设置扩展属性
            fchart.setProperties(this.properties);
            this.setPicbrowserID(fchart.getId());
        }
        return fchart;
    }

    public GChart() {

    }

    public GChart(Element node) {
        super(node);
        this.xStr = node.getAttributeValue("x");
        this.yStr = node.getAttributeValue("y");
        String devRef =
                node.getAttributeValue("devref");
        // Keeps everything after the first colon: devref "abc:charts/a.ser" gives "charts/a.ser".
        // Without a colon, indexOf returns -1, so the whole value is kept. A missing devref
        // attribute throws NullPointerException here.
        this.fileName =
                devRef.substring(devRef.indexOf(":") + 1);

    }
}
