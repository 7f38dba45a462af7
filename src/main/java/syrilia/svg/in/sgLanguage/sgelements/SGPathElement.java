/*
 * Abstract base for shapes given as a vertex list. Common attributes are parsed by SGBasicShape,
 * and the constructor turns "d" into FloatPoints through addPath. Subclasses read the points with
 * getPoints or getPoint, and addPath is public, so more points can be appended after construction.
 * transformVector is held only through its getter and setter.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Element;

import syrilia.util.FloatPoint;

//由一组顶点组成的直线图元的抽象类
public abstract class SGPathElement extends SGBasicShape {    //抽象类

    private Vector transformVector = null;

    //图元顶点记录，每一项是一个FloatPoint
    private ArrayList points = new ArrayList();

    public SGPathElement() {
        super();
    }

    //通用属性由SGBasicShape解析，这里只解析路径属性d
    public SGPathElement(Element e) {
        super(e);

        String pathString = e.getAttributeValue("d");
        if (pathString != null)
            addPath(pathString);
    }

    //返回所有图元点
    public ArrayList getPoints() {
        return points;
    }

    //返回指定图元点//根据point的索引
    public FloatPoint getPoint(int index) {
        return (FloatPoint) points.get(index);
    }

    //解析以空格分隔的"x,y"点序列并存储下来
    public void addPath(String pathString) {
        // Each space-separated token must hold one "x,y" pair, so "0,0 10,5" gives (0,0) and
        // (10,5). A token such as "10,5,7" keeps only 10 and 5. A lone number with no comma throws
        // NoSuchElementException.
        StringTokenizer st = new StringTokenizer(pathString, " ");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(token, " ,");
            float x = Float.parseFloat(st2.nextToken());
            float y = Float.parseFloat(st2.nextToken());
            points.add(new FloatPoint(x, y));
        }
    }

    public Vector getTransformVector() {
        return transformVector;
    }

    public void setTransformVector(Vector transformVector) {
        this.transformVector = transformVector;
    }
}
