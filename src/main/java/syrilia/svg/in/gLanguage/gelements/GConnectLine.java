/*
 * Records which objects a connection line touches at each end, parsed from the node's link
 * attribute, and whether it is a zig line or a straight line. genPic always returns null, so
 * nothing is drawn. Each link is kept as a two-element list, and the lookups treat its second
 * element as the connected object's name. getNameStart, getNameEnd and their list variants build
 * sorted, concatenated names from this element's id and those connected names, computing them on
 * first call and caching the result.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.util.ArrayList;
import java.util.Collections;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigLine;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;

/**
 * 连接线图元，仅识别不画图。因此genPic函数返回null。
 */
public class GConnectLine extends GPathElement {

    /**
     * Holds the links whose type code is "0". Each entry is a two-element list holding the second
     * and third comma-separated fields of one link.
     */
    private ArrayList linkStart = new ArrayList();
    /**
     * 如果此连接线存在到终点的连接。
     */
    private ArrayList linkEnd = new ArrayList();

    /**
     * Built on the first call of the list getters and cached. Replacing linkStart or linkEnd
     * afterwards does not rebuild these lists or the combined names.
     */
    private ArrayList<String> nameStartLists;
    private ArrayList<String> nameEndLists;

    /**
     * 作为连接线的名字。一根连接线可以有多个连接点，因此此字段要append每条边的名字
     */
    private String nameStart = "";

    private String nameEnd = "";

    /**
     * 连接线的类型：
     * true说明是zigline
     * false，是直线，即line
     */
    private boolean lineTypeIszig = true;

    public boolean isLineTypeIszig() {
        return lineTypeIszig;
    }

    public void setLineTypeIszig(boolean lineTypeIszig) {
        this.lineTypeIszig = lineTypeIszig;
    }

    public GConnectLine(Element node) {
        super(node);
        String str = node.getAttributeValue("link");
        if (str == null) {
        } else {
            // Links are separated by ';', and empty pieces, such as the one after a trailing ';',
            // are skipped. Each remaining piece needs at least three comma-separated fields, or
            // reading ll[2] throws ArrayIndexOutOfBoundsException.
            String[] links = str.split(";");
            for (int i = 0; i < links.length; i++) {
                String link = links[i];
                if (link.length() < 1) {
                    continue;
                }
                //有link节点,link节点分类为起始或终点节点
                String[] ll = link.split(",");
                ArrayList link1 = new ArrayList();
                link1.add(ll[1]);
                link1.add(ll[2]);
                // Type "0" goes to the start list and "1" to the end list; any other code drops
                // the link.
                if (ll[0].equals("0")) {
                    linkStart.add(link1);
                } else if (ll[0].equals("1")) {
                    linkEnd.add(link1);
                }
            }
        }
        String shape = node.getAttributeValue("line_type_shape");
        // Only the exact value "5" gives a straight line; a missing attribute or any other value
        // gives a zig line.
        if ("5".equals(shape)) {
            lineTypeIszig = false;
        } else {
            lineTypeIszig = true;
        }
    }

    @Override
    public Fig genPic(DrawPanel panel) {
        return null;
    }

    public ArrayList getLinkStart() {
        return linkStart;
    }

    public void setLinkStart(ArrayList linkStart) {
        this.linkStart = linkStart;
    }

    public ArrayList getLinkEnd() {
        return linkEnd;
    }

    public void setLinkEnd(ArrayList linkEnd) {
        this.linkEnd = linkEnd;
    }

    /**
     * 判断连接的边中，是否有连接对象的名字以"34"开头
     *
     * @param startOrEnd 0-开始，其他-终点
     * @return 存在这样的连接时为true
     */
    public boolean connectToLine(int startOrEnd) {
        boolean connectToLine = false;

        if (startOrEnd == 0) {
            for (int i = 0; i < linkStart.size(); i++) {
                ArrayList ll = (ArrayList) linkStart.get(i);
                // Element 1 holds the third field of the original link text. The start branch
                // returns at the first match and the end branch breaks, and both give the same
                // result.
                if (((String) ll.get(1)).startsWith("34")) {
                    connectToLine = true;
                    return connectToLine;
                }
            }
        } else {
            for (int i = 0; i < linkEnd.size(); i++) {
                ArrayList ll = (ArrayList) linkEnd.get(i);
                if (((String) ll.get(1)).startsWith("34")) {
                    connectToLine = true;
                    break;
                }
            }
        }
        return connectToLine;
    }

    public boolean connectToLine(Fig fx) {
        int indexofCP = 0;
        boolean ispoint = false;

        // Decides only by the figure's class; this line's own links are not consulted.
        if ((fx instanceof FigZigLine) || (fx instanceof FigLine)) {
            ispoint = true;
        }
        return ispoint;
    }

    /**
     * 获取终点节点名称的组合名，多个节点连接到终点，则所有终点节点的名字应该按照顺序依次排列
     *
     * @return 排序后拼接的名称
     */
    public String getNameEnd() {
        // Once built, the name is reused on later calls. Example: id "B" with end links naming "C"
        // and "A" sorts to A, B, C and gives "ABC". Sorting is by string order, so "10" comes
        // before "9".
        if (nameEnd == "") {
            ArrayList<String> result = new ArrayList<String>();
            result.add(this.getId());
            for (int i = 0; i < linkEnd.size(); i++) {
                ArrayList l = (ArrayList) linkEnd.get(i);
                result.add((String) l.get(1));
            }
            Collections.sort(result);
            for (int i = 0; i < result.size(); i++) {
                nameEnd += result.get(i);
            }
        }
        return nameEnd;
    }

    public ArrayList<String> getNameEndLists() {
        if (nameEndLists == null) {
            nameEndLists = new ArrayList<String>();
            for (int i = 0; i < linkEnd.size(); i++) {
                ArrayList ap = new ArrayList();
                ap.add(this.getId());
                ArrayList l = (ArrayList) linkEnd.get(i);
                ap.add((String) l.get(1));
                // Each link yields one name built from just this id and its partner, sorted. Id
                // "B" with partners "C" then "A" gives ["BC", "AB"] in link order.
                Collections.sort(ap);
                String temp = "";
                for (int j = 0; j < ap.size(); j++) {
                    temp += ap.get(j);
                }
                nameEndLists.add(temp);
            }
        }
        return nameEndLists;
    }

    public String getNameStart() {
        if (nameStart == "") {
            ArrayList<String> result = new ArrayList<String>();
            result.add(this.getId());
            for (int i = 0; i < linkStart.size(); i++) {

                ArrayList l = (ArrayList) linkStart.get(i);
                result.add((String) l.get(1));
            }
            Collections.sort(result);
            for (int i = 0; i < result.size(); i++) {
                nameStart += result.get(i);
            }
        }
        return nameStart;
    }

    public ArrayList<String> getNameStartLists() {
        if (nameStartLists == null) {
            nameStartLists = new ArrayList<String>();
            for (int i = 0; i < linkStart.size(); i++) {
                ArrayList ap = new ArrayList();
                ap.add(this.getId());
                ArrayList l = (ArrayList) linkStart.get(i);
                ap.add((String) l.get(1));
                Collections.sort(ap);
                String temp = "";
                for (int j = 0; j < ap.size(); j++) {
                    temp += ap.get(j);
                }
                nameStartLists.add(temp);
            }
        }
        return nameStartLists;
    }
}
