/*
 * Turns a set of contour points into grid line segments that fill the area between the curve and a
 * base line at originalY. The points are sorted by x and joined into edges, with a vertical edge
 * from the base line up to each end point. Each edge is cut against horizontal grid rows every
 * vGridH above originalY and vertical grid columns every hGridW right of minX. Row crossings go
 * into a positive or negative set by edge slope, and column crossings go into a third set.
 * Positive and negative crossings on each row are then paired into horizontal segments, and each
 * column crossing becomes a vertical segment down to the base line.
 */
package syrilia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * <p>
 * Description: calculate the grid points of a graphic via the given contour points.
 * </p>
 */
public class GridLinePointTool {


    /**
     * Direction selector for getCrossPointsWithGridLine: HORIZONTAL_CROSS picks the horizontal
     * grid rows, and any other value picks the vertical columns.
     */
    static int HORIZONTAL_CROSS = 0;
    static int VERTICAL_CROSS = 1;

    /**
     * When true, each step of calculateCrossLinePointSet prints its line or crossing sets to
     * standard output.
     */
    static boolean _DEBUG = false;

    /**
     * inner class
     */
    public static class DataPoint {

        /**
         * data position
         */
        protected double x = 0;

        /**
         * data position
         */
        protected double y = 0;

        /**
         * The int, float and double constructors all widen to the double fields, so every later
         * comparison works on doubles.
         */
        public DataPoint(int x, int y) {
            this.x = x;
            this.y = y;

        }

        public DataPoint(double x, double y) {
            this.x = x;
            this.y = y;

        }

        public DataPoint(float x, float y) {
            this.x = x;
            this.y = y;

        }


        public DataPoint() {
            this.x = 0;
            this.y = 0;
        }


        public double getX() {
            return x;
        }


        /**
         * The cast truncates toward zero, so 2.9 gives 2 and -1.5 gives -1.
         */
        public int getIntX() {
            return (int) x;
        }

        public int getIntY() {
            return (int) y;
        }

        public float getFloatX() {
            return (float) x;
        }

        public float getFloatY() {
            return (float) y;
        }


        public void setX(double x) {
            this.x = x;
        }

        public double getY() {

            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        /**
         * Compares both coordinates with exact double equality; DataSrcSet.addDataUnit relies on
         * this to skip repeated points. Because the cast is unchecked, a non-DataPoint argument
         * throws ClassCastException and null throws NullPointerException.
         */
        public boolean equals(Object o) {

            DataPoint p = (DataPoint) (o);

            if (this.getX() == p.getX() && this.getY() == p.getY()) {
                return true;
            }
            return false;
        }

        public String toString() {
            return "( " + x + ", " + y + " )";
        }


    }

    /**
     * A point where an edge meets a grid line, tagged with the grid direction (pType) and the
     * index of that row or column counted from originalY or minX; CrossPointSetIndex files it
     * under that index.
     */
    public static class CrossDataPoint {
        public static int CROSS_WITH_HORIZONTAL = 0;
        public static int CROSS_WITH_VERTICAL = 1;

        protected int pType;
        protected int index;

        protected DataPoint dataP;

        public CrossDataPoint(DataPoint dataP, int pType, int index) {
            this.dataP = dataP;
            this.pType = pType;
            this.index = index;
        }

        public DataPoint getDataP() {
            return dataP;
        }

        public void setDataP(DataPoint dataP) {
            this.dataP = dataP;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getPType() {
            return pType;
        }

        public void setPType(int pType) {
            this.pType = pType;
        }

        public String toString() {
            return " 方向 " + pType + " index: " + index + " " + dataP.toString();
        }

        /**
         * Only coordinates are compared, so two crossings at the same place are equal whatever
         * their type or index. A null argument also counts as equal, which is how getHGridLineSet
         * skips a positive crossing that has no negative partner.
         */
        public boolean equals(Object o) {
            if (o == null) {
                return true;
            } else {
                CrossDataPoint p = (CrossDataPoint) o;
                if (p.getDataP().getX() == this.getDataP().getX() && p.getDataP().getY() == this.getDataP().getY()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A directed edge between two points; lineType lets getCrossPSetIndex route a vertical edge,
     * which has no slope sign, and lets findCrossPWithGridLine keep flat edges out of the row
     * crossings.
     */
    public static class DataPLine {

        /**
         * a line is defined by two points:
         * y-y1/y2-y1=x-x1/x2-x1
         */
        protected DataPoint beginP;
        protected DataPoint endP;

        /**
         * COMMON_LINE is for sloped edges, the two vertical kinds are assigned in
         * buildUpCurveLineSet, and HOIZONTAL_LINE marks edges whose ends share a y.
         */
        public static final int COMMON_LINE = 0;
        public static final int ODD_VERTICAL_LINE = 1;
        public static final int EVEN_VERTICAL_LINE = 2;
        public static final int HOIZONTAL_LINE = 3;


        protected int lineType;

        public DataPLine(DataPoint beginP, DataPoint endP) {
            this.beginP = beginP;
            this.endP = endP;
            lineType = COMMON_LINE;
        }

        public DataPLine(DataPoint beginP, DataPoint endP, int lineType) {
            this.beginP = beginP;
            this.endP = endP;
            this.lineType = lineType;
        }

        public DataPoint getBeginP() {
            return beginP;
        }

        public void setBeginP(DataPoint beginP) {
            this.beginP = beginP;
        }

        public DataPoint getEndP() {
            return endP;
        }

        public void setEndP(DataPoint endP) {
            this.endP = endP;
        }

        /**
         * get the cross point between this line and the line which is vertical with x axis and has the same x value
         * with input point p.
         *
         * @param x 垂线 performs as x = x
         * @return the cross point between this line and 垂线
         */
        public DataPoint getDataPByX(double x) {

            return new DataPoint(x, getYValue(x));
        }

        /**
         * get the cross point between this line and the line which is vertical with y axis and has the same y value
         * with input point y.
         *
         * @param y 垂线 performs as y =y;
         * @return the cross point between this line and 垂线
         */
        public DataPoint getDataPByY(double y) {

            return new DataPoint(getXValue(y), y);
        }

        /**
         * Solves the two-point line equation for x: x = (y(x2-x1) + x1y2 - x2y1)/(y2-y1). For
         * (0,1)->(3,2) and y = 2 this gives (6 + 0 - 3)/1 = 3. A vertical or flat edge returns the
         * begin x instead of dividing by zero.
         */
        protected double getXValue(double y) {
            if (beginP.getX() == endP.getX()) {
                return beginP.getX();
            } else if (beginP.getY() == endP.getY()) {
                return beginP.getX();
            } else {
                return (y * (endP.getX() - beginP.getX()) + beginP.getX() * endP.getY() - endP.getX() * beginP.getY()) /
                        (endP.getY() - beginP.getY());

            }
        }

        /**
         * Solves for y: y = (x(y2-y1) + x2y1 - x1y2)/(x2-x1). For (0,1)->(3,2) and x = 2 this
         * gives (2 + 3 - 0)/3 ≈ 1.667. A vertical edge returns the end y and a flat edge returns
         * the begin y.
         */
        protected double getYValue(double x) {
            if (beginP.getX() == endP.getX()) {
                return endP.getY();
            } else if (beginP.getY() == endP.getY()) {
                return beginP.getY();
            } else {
                return (x * (endP.getY() - beginP.getY()) + endP.getX() * beginP.getY() - beginP.getX() * endP.getY()) /
                        (endP.getX() - beginP.getX());
            }
        }


        /**
         * A vertical edge reports Integer.MAX_VALUE, which callers test with == as the vertical
         * marker. The x test runs first, so a zero-length edge reports it too.
         */
        public double getLineSlope() {
            if (beginP.getX() == endP.getX()) {
                return Integer.MAX_VALUE;
            } else if (beginP.getY() == endP.getY()) {
                return 0.0;
            } else {
                return (endP.getY() -
                        beginP.getY()) / (endP.getX() - beginP.getX());
            }
        }

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        /**
         * Falling edges go to the negative set, and all others, flat ones included, go to the
         * positive set. Vertical edges go by type: ODD_VERTICAL_LINE to the positive set, anything
         * else to the negative set. With the boundary edges from buildUpCurveLineSet, this files
         * the left boundary as positive and the right boundary as negative.
         */
        public int getCrossPSetIndex() {
            int index = CrossPointSet.POSITIVE_SET_INDEX;
            if (getLineSlope() < 0) {
                index = CrossPointSet.NEGATIVE_SET_INDEX;
            } else if (getLineSlope() == Integer.MAX_VALUE) {
                if (lineType == ODD_VERTICAL_LINE) {
                    index = CrossPointSet.POSITIVE_SET_INDEX;
                } else {
                    index = CrossPointSet.NEGATIVE_SET_INDEX;
                }
            }
            return index;
        }

        public String toString() {
            return "线路 " + beginP.toString() + " -> " + endP.toString();
        }


    }

    /**
     * Holds the raw contour points and, once formatDataSrcSet has run, their lowest and highest
     * points in x and in y.
     */
    public static class DataSrcSet {
        ArrayList dataSrc = new ArrayList();


        protected DataPoint minXDataUnit;
        protected DataPoint maxXDataUnit;
        protected DataPoint minYDataUnit;
        protected DataPoint maxYDataUnit;

        /**
         * Skips a point whose coordinates match one already held, through DataPoint.equals inside
         * indexOf, so each add scans the whole list.
         */
        public void addDataUnit(DataPoint p) {
            if (dataSrc.indexOf(p) == -1) {
                dataSrc.add(p);
            }

        }

        public void addDataUnitInOrder(DataPoint p) {

        }


        /**
         * Appends every element without a duplicate check. A call whose argument is statically an
         * ArrayList binds instead to the overload that replaces the list.
         */
        public void setDataSrc(List l) {
            dataSrc.addAll(l);
        }

        /**
         * First sorts by y to read the y extremes, then by x to read the x extremes.
         * Collections.sort is stable, so the list ends ordered by x, with equal-x points in rising
         * y; buildUpCurveLineSet walks the points in this order. On an empty list the four
         * extremes stay null.
         */
        public void formatDataSrcSet() {
            if (dataSrc.isEmpty()) {
                return;
            }

            Collections.sort(dataSrc, new CompareDataPointByY());
            minYDataUnit = (DataPoint) dataSrc.get(0);
            maxYDataUnit = (DataPoint) dataSrc.get(dataSrc.size() - 1);

            Collections.sort(dataSrc, new CompareDataPointByX());
            minXDataUnit = (DataPoint) dataSrc.get(0);
            maxXDataUnit = (DataPoint) dataSrc.get(dataSrc.size() - 1);

        }

        /**
         * Leaves the points ordered by y, replacing the x order that formatDataSrcSet produces and
         * that buildUpCurveLineSet walks.
         */
        public void sort() {
            Collections.sort(dataSrc, new CompareDataPointByY());
        }


        public ArrayList getDataSrc() {
            return dataSrc;
        }

        public List getSrcData() {
            return dataSrc;
        }

        public int size() {
            return dataSrc.size();
        }

        /**
         * Like getLastP and get, this throws IndexOutOfBoundsException when the set is empty.
         */
        public DataPoint getFirstP() {
            return (DataPoint) dataSrc.get(0);
        }

        public DataPoint getLastP() {
            return (DataPoint) dataSrc.get(dataSrc.size() - 1);
        }

        public DataPoint get(int index) {
            return (DataPoint) dataSrc.get(index);
        }

        public DataPoint getMaxXDataUnit() {
            return maxXDataUnit;
        }

        public void setMaxXDataUnit(DataPoint maxXDataUnit) {
            this.maxXDataUnit = maxXDataUnit;
        }

        public DataPoint getMaxYDataUnit() {
            return maxYDataUnit;
        }

        public void setMaxYDataUnit(DataPoint maxYDataUnit) {
            this.maxYDataUnit = maxYDataUnit;
        }

        public DataPoint getMinXDataUnit() {
            return minXDataUnit;
        }

        public void setMinXDataUnit(DataPoint minXDataUnit) {
            this.minXDataUnit = minXDataUnit;
        }

        public DataPoint getMinYDataUnit() {
            return minYDataUnit;
        }

        public void setMinYDataUnit(DataPoint minYDataUnit) {
            this.minYDataUnit = minYDataUnit;
        }


        public void setDataSrc(ArrayList dataSrc) {
            this.dataSrc = dataSrc;
        }
    }

    /**
     * Edges in insertion order, which is the order later steps walk them.
     */
    public static class LineSet {
        List lines = new ArrayList();

        /**
         * indexOf falls back to DataPLine identity, since DataPLine does not override equals, so
         * only the very same object is refused. An edge whose two ends are equal by coordinates is
         * never added.
         */
        public void addLine(DataPLine line) {

            if (lines.indexOf(line) == -1 && !line.getBeginP().equals(line.getEndP())) {
                lines.add(line);
            }

        }

        public List getLines() {
            return lines;
        }

        public int getLineNums() {
            return lines.size();
        }

        public void removeLine(DataPLine line) {
            lines.remove(line);
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < lines.size(); i++) {
                sb.append(lines.get(i).toString() + "\n");
            }
            return sb.toString();
        }
    }


    /**
     * A Vector whose slot i holds the list of crossings on grid line i. Slots start null after
     * setSetSize, and a list is stored in a slot only when its first point arrives.
     */
    public static class CrossPointSetIndex {
        protected Vector pointSet = new Vector();

        /**
         * An empty slot yields a fresh list that is not stored, so adding to it directly is lost.
         * The index must be below the size given to setSetSize, or Vector.get throws
         * ArrayIndexOutOfBoundsException.
         */
        public ArrayList getCrossPoints(int index) {
            return pointSet.get(index) == null ? new ArrayList() : (ArrayList) pointSet.get(index);
        }

        /**
         * The first point stores its new list in the slot; later points are appended only if no
         * crossing with the same coordinates is present. A data point lying on a grid line is
         * reached by both of its edges but kept once; in the sample data, (3,2) comes from edge
         * (0,1)->(3,2) and from edge (3,2)->(4,4).
         */
        public void addCrossPoint(CrossDataPoint p) {
            ArrayList l = getCrossPoints(p.getIndex());
            if (l.isEmpty()) {
                l.add(p);
                pointSet.set(p.getIndex(), l);
            } else if (l.indexOf(p) == -1) {
                l.add(p);
            }

        }

        /**
         * A missing point or an empty slot leaves the set unchanged.
         */
        public void removeCrossPoint(int index, CrossDataPoint point) {
            ArrayList l = getCrossPoints(index);
            if (l.indexOf(point) != -1) {
                l.remove(point);
            }
        }

        public void setSetSize(int size) {
            pointSet.setSize(size);
        }

        public int size() {
            return pointSet.size();
        }

        public void printOutSetInfo() {
            for (int i = 0; i < pointSet.size(); i++) {
                ArrayList l = getCrossPoints(i);
                for (int j = 0; j < l.size(); j++) {
                    CrossDataPoint p = (CrossDataPoint) l.get(j);
                    System.out.println(p);
                }

            }

        }


    }

    /**
     * Three indexed crossing sets: row crossings of edges routed positive, row crossings of edges
     * routed negative, and column crossings.
     */
    public static class CrossPointSet {


        public static final int POSITIVE_SET_INDEX = 0;
        public static final int NEGATIVE_SET_INDEX = 1;
        public static final int VERTICAL_SET_INDEX = 2;

        CrossPointSetIndex positivePSet = new CrossPointSetIndex();
        CrossPointSetIndex negativePSet = new CrossPointSetIndex();
        CrossPointSetIndex vPSet = new CrossPointSetIndex();


        public CrossPointSetIndex getNegativePSet() {
            return negativePSet;
        }

        public void setNegativePSet(CrossPointSetIndex negativePSet) {
            this.negativePSet = negativePSet;
        }

        public CrossPointSetIndex getPositivePSet() {
            return positivePSet;
        }

        public void setPositivePSet(CrossPointSetIndex positivePSet) {
            this.positivePSet = positivePSet;
        }

        /**
         * An unknown set index is ignored. The vertical case falls through only into the empty
         * default.
         */
        public void addPoint(CrossDataPoint point, int setIndex) {
            switch (setIndex) {
                case POSITIVE_SET_INDEX:
                    positivePSet.addCrossPoint(point);
                    break;
                case NEGATIVE_SET_INDEX:
                    negativePSet.addCrossPoint(point);
                    break;
                case VERTICAL_SET_INDEX:
                    vPSet.addCrossPoint(point);
                default:
                    break;

            }
        }

        /**
         * A null array, which the crossing finders return when an edge meets no grid line, adds
         * nothing.
         */
        public void addPoints(CrossDataPoint[] points, int setIndex) {
            if (points == null) {
                return;
            }
            for (int i = 0; i < points.length; i++) {
                addPoint(points[i], setIndex);

            }

        }

        public CrossPointSetIndex getVPSet() {
            return vPSet;
        }

        public void setVPSet(CrossPointSetIndex vPSet) {
            this.vPSet = vPSet;
        }

        public void print_out() {
            System.out.println("Step 2: 寻找交叉点集合 ");
            System.out.println("线路斜率>0的线路与水平网格线相交的交叉点集合 ");
            positivePSet.printOutSetInfo();
            System.out.println("线路斜率<0的线路与水平网格线相交的交叉点集合 ");
            negativePSet.printOutSetInfo();
            System.out.println("与垂直网格线相交的交叉点集合 ");
            vPSet.printOutSetInfo();
        }
    }


    /**
     * Result of one run: horizontal segments between paired row crossings, and vertical segments
     * from the base line up to the curve.
     */
    public static class GridLineSet {
        LineSet hGridLineSet;
        LineSet vGridLineSet;

        public LineSet getHGridLineSet() {
            return hGridLineSet;
        }

        public void setHGridLineSet(LineSet hGridLineSet) {
            this.hGridLineSet = hGridLineSet;
        }

        public LineSet getVGridLineSet() {
            return vGridLineSet;
        }

        public void setVGridLineSet(LineSet vGridLineSet) {
            this.vGridLineSet = vGridLineSet;
        }

        public void print_out() {

            System.out.println("Step3 寻找到的网格线路集合 ");
            System.out.println("寻找到的水平网格线路集合 ");
            System.out.println(hGridLineSet);
            System.out.println("寻找到的垂直网格线路集合 ");
            System.out.println(vGridLineSet);
        }
    }

    /**
     * originalY is the base line and the y of row 0, vGridH is the spacing between rows, and
     * hGridW is the spacing between columns starting at minX. The extremes are copied from the
     * data by initializeGridLineParam.
     */
    public static class GridLineParam {
        protected double originalY;
        protected int hGridW;
        protected int vGridH;
        protected double minX;
        protected double maxX;
        protected double minY;
        protected double maxY;

        public double getMaxX() {
            return maxX;
        }

        public void setMaxX(double maxX) {
            this.maxX = maxX;
        }

        public double getMaxY() {
            return maxY;
        }

        public void setMaxY(double maxY) {
            this.maxY = maxY;
        }

        public double getMinX() {
            return minX;
        }

        public void setMinX(double minX) {
            this.minX = minX;
        }

        public double getMinY() {
            return minY;
        }

        /**
         * Lowers originalY to the smallest data y when the data dips below it, so no point lies
         * under the base line. It never raises originalY, and the lowered value stays in this
         * object for later runs.
         */
        public void setMinY(double minY) {
            this.minY = minY;
            if (originalY > minY) {
                originalY = minY;
            }
        }

        /**
         * Counts rows from originalY up to maxY, row 0 included. With originalY 0, maxY 12 and
         * vGridH 2: (12 - 0)/2 = 6, plus one gives 7 rows, indices 0 to 6.
         */
        public int getVGridNums() {
            int num = (int) ((maxY - originalY) / vGridH);
            num++;
            return num;
        }

        /**
         * Counts columns from minX, adding one extra when the span is not a whole number of
         * widths. minX 0, maxX 14, hGridW 2 gives 7 + 1 = 8; maxX 15 gives 7 + 2 = 9. The
         * remainder uses double %, so a fractional span counts as uneven.
         */
        public int getHGridNums() {
            int num = (int) ((maxX - minX) / hGridW);
            if ((maxX - minX) % hGridW == 0) {
                num++;
            } else {
                num += 2;
            }
            return num;
        }

        public GridLineParam(double originalY, int hGridW, int vGridH) {
            this.originalY = originalY;
            this.hGridW = hGridW;
            this.vGridH = vGridH;
        }

        public int getHGridW() {
            return hGridW;
        }

        public void setHGridW(int hGridW) {
            this.hGridW = hGridW;
        }

        public int getVGridH() {
            return vGridH;
        }

        public void setVGridH(int vGridH) {
            this.vGridH = vGridH;
        }

        public double getOriginalY() {
            return originalY;
        }

        public void setOriginalY(double originalY) {
            this.originalY = originalY;
        }
    }

    /**
     * An inclusive range of grid indices that an edge crosses; the pair (0,0) stands for no
     * crossing.
     */
    public static class GridIndexRange {
        int beginIndex;
        int endIndex;

        int crossType = 0;
        public static int HVLINE_CROSS_TYPE = 1;

        public int getBeginIndex() {
            return beginIndex;
        }

        public void setIndexRange(int beginIndex, int endIndex) {
            setIndexRange(beginIndex, endIndex, 0);
        }

        public void setIndexRange(int beginIndex, int endIndex, int crossType) {
            this.beginIndex = beginIndex;
            this.endIndex = endIndex;
            this.crossType = crossType;
            if (beginIndex > endIndex) {
                this.beginIndex = 0;
                this.endIndex = 0;
            }
        }

        public void setBeginIndex(int beginIndex) {
            this.beginIndex = beginIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        /**
         * Counts end - begin + 1, e.g. 3 for indices 2 to 4, and 0 for (0,0). A single index above
         * 0 on a range of HVLINE_CROSS_TYPE reports 2.
         */
        public int getCrossNums() {
            int crossNums = endIndex - beginIndex + 1;
            if (beginIndex == 0 && endIndex == 0) {
                crossNums = 0;
            }

            if (beginIndex == endIndex && beginIndex > 0 && crossType == HVLINE_CROSS_TYPE) {
                crossNums = 2;
            }
            return crossNums;
        }

        public boolean hasCrossP() {
            if (this.getCrossNums() > 0) {
                return true;
            } else {
                return false;
            }

        }

        public int getCrossType() {
            return crossType;
        }

        public void setCrossType(int crossType) {
            this.crossType = crossType;
        }
    }


    /**
     * Orders by x alone; Double.compare puts -0.0 before 0.0 and NaN after every number.
     */
    private static class CompareDataPointByX implements Comparator {
        public int compare(Object arg0, Object arg1) {
            DataPoint p1 = (DataPoint) arg0;
            DataPoint p2 = (DataPoint) arg1;

            return Double.compare(p1.getX(), p2.getX());
        }

    }


    private static class CompareDataPointByY implements Comparator {
        public int compare(Object arg0, Object arg1) {
            DataPoint p1 = (DataPoint) arg0;
            DataPoint p2 = (DataPoint) arg1;

            return Double.compare(p1.getY(), p2.getY());
        }

    }


    public static DataSrcSet initializeDataSrcSet() {

        //TODO 需要初始化原始的数据点集

        return null;
    }


    public static DataSrcSet[] initializeDataSrcSets() {

        //TODO 需要初始化原始的数据点集

        return null;
    }


    /**
     * Runs each set through the single-set pipeline with the same param, which each run overwrites
     * with that set's extremes. Because originalY only moves down, a low set lowers the base line
     * for every later set. A null array throws NullPointerException.
     */
    public static GridLineSet[] calculateCrossLinePointSet(DataSrcSet[] dataSrcs, GridLineParam param) {
        GridLineSet[] results = new GridLineSet[dataSrcs.length];

        for (int i = 0; i < dataSrcs.length; i++) {
            GridLineSet result = calculateCrossLinePointSet(dataSrcs[i], param);
            results[i] = result;

        }


        return results;

    }


    /**
     * Order matters: the param must hold this set's extremes before the grid counts size the
     * crossing sets, and every crossing must be filed before rows are paired.
     */
    public static GridLineSet calculateCrossLinePointSet(DataSrcSet DataSrc, GridLineParam param) {

        initializeGridLineParam(DataSrc, param);

        LineSet cLineSet = buildUpCurveLineSet(DataSrc, param);    //builder the LineSet from the DataSrc

        CrossPointSet crossPSet = findCrossPWithGridLine(cLineSet, param); //find the crossPSet with the grid lines

        GridLineSet gridLineSet = generateGridLinesViaCrossPSet(crossPSet, param);

        return gridLineSet;
    }

    /**
     * Requires a non-empty set; otherwise the extremes are null and getX throws
     * NullPointerException. The sort inside formatDataSrcSet also leaves the points in the x order
     * that buildUpCurveLineSet needs.
     */
    protected static void initializeGridLineParam(DataSrcSet DataSrc, GridLineParam param) {
        DataSrc.formatDataSrcSet();
        param.setMinX(DataSrc.getMinXDataUnit().getX());
        param.setMaxX(DataSrc.getMaxXDataUnit().getX());
        param.setMinY(DataSrc.getMinYDataUnit().getY());
        param.setMaxY(DataSrc.getMaxYDataUnit().getY());
    }

    /**
     * Step 2: 查找曲线与网格线的交叉点
     */
    protected static CrossPointSet findCrossPWithGridLine(LineSet cLineSet, GridLineParam param) {
        CrossPointSet crossP = new CrossPointSet();
        // The positive and negative sets get one slot per row and the vertical set one slot per
        // column, so every index the range helpers return must fall within these counts.
        initializeCrossPSet(crossP, param.getVGridNums(), param.getHGridNums());
        for (int i = 0; i < cLineSet.getLines().size(); i++) {
            DataPLine l = (DataPLine) cLineSet.getLines().get(i);
            //Step 2-1: fill the V-Point set first
            if (l.getLineType() != DataPLine.ODD_VERTICAL_LINE && l.getLineType() != DataPLine.EVEN_VERTICAL_LINE) {

                // Vertical edges, both boundary edges included, lie on a single x and are left out
                // of the column crossings; flat edges are left out of the row crossings below.
                crossP.addPoints(getCrossPointsWithGridLine(l, VERTICAL_CROSS, param), CrossPointSet.VERTICAL_SET_INDEX);
            }

            if (l.getLineType() != DataPLine.HOIZONTAL_LINE) {

                // The target set follows the edge's slope sign, or its odd or even type when
                // vertical, so each row collects crossings from the left-side edges in one set and
                // the right-side edges in the other.
                crossP.addPoints(getCrossPointWithGridLine(l, param), l.getCrossPSetIndex());
            }

        }
        if (_DEBUG) {
            crossP.print_out();
        }

        return crossP;

    }

    /**
     * Pairing in getHGridLineSet removes negative crossings, so crossPSet cannot be paired a
     * second time afterwards.
     */
    protected static GridLineSet generateGridLinesViaCrossPSet(CrossPointSet crossPSet, GridLineParam param) {
        GridLineSet resultSet = new GridLineSet();
        resultSet.setHGridLineSet(getHGridLineSet(crossPSet));
        resultSet.setVGridLineSet(getVGridLineSet(crossPSet, param));
        if (_DEBUG) {
            resultSet.print_out();
        }

        return resultSet;
    }


    /**
     * Step 1: the LineSet presents the original curve line, each line joining two neighbouring data points with a
     * straight line. Horizontal lines are kept in the LineSet too, and vertical axis lines are added at both ends.
     *
     * @param DataSrc   the original data set
     * @param gridParam
     * @return the streaming-like line set to present the curve line
     */
    protected static LineSet buildUpCurveLineSet(DataSrcSet DataSrc, GridLineParam gridParam) {
        LineSet cLSet = new LineSet();
        // Assumes the points are already in x order; each loop pass joins one point to the next.
        DataPoint pLeftIndex = DataSrc.getFirstP();
        DataPoint pWorkIndex = pLeftIndex;
        // Left boundary: a vertical edge from the base line up to the first point, typed
        // ODD_VERTICAL_LINE so its row crossings enter the positive set.
        cLSet.addLine(new DataPLine(new DataPoint(pWorkIndex.getX(), gridParam.getOriginalY()), pWorkIndex, DataPLine
                .ODD_VERTICAL_LINE)); //build a axis line to support the calculation
        for (int i = 0; i < DataSrc.size() - 1; i++) {
            pLeftIndex = pWorkIndex;
            pWorkIndex = DataSrc.get(i + 1);
            DataPLine l = new DataPLine(pLeftIndex, pWorkIndex);

            if (l.getLineSlope() == 0) {
                l.setLineType(DataPLine.HOIZONTAL_LINE);
            } else if (l.getLineSlope() == Integer.MAX_VALUE) {         //construct the vertical line
                // DataSrc.get(i) is the same point as pLeftIndex.
                DataPoint pMiddle = DataSrc.get(i);

                double maxY = pLeftIndex.getY() > pWorkIndex.getY() ? pLeftIndex.getY() : pWorkIndex.getY();

                // A vertical edge whose left end is the higher point becomes EVEN_VERTICAL_LINE
                // (negative set); otherwise it becomes ODD_VERTICAL_LINE (positive set). Because
                // the sort puts equal-x points in rising y, the left end is usually the lower one.
                if (maxY == pMiddle.getY()) {
                    l.setLineType(DataPLine.EVEN_VERTICAL_LINE);
                } else {
                    l.setLineType(DataPLine.ODD_VERTICAL_LINE);
                }

            }
            // Flat edges are kept although they meet no row, because they can still cross columns.
            cLSet.addLine(l);


        }

        // Right boundary: a vertical edge from the base line up to the last point, typed
        // EVEN_VERTICAL_LINE so its crossings enter the negative set and close each row opened on
        // the left.
        cLSet.addLine(new DataPLine(new DataPoint(pWorkIndex.getX(), gridParam.getOriginalY()), pWorkIndex,
                DataPLine
                        .EVEN_VERTICAL_LINE));//build a axis line to support the calculation

        if (_DEBUG) {
            System.out.println("Step1 : 构建的曲线线路集合 ");
            System.out.println(cLSet);
        }
        return cLSet;
    }


    /**
     * Every column crossing becomes a segment straight down to originalY. Slot 0 is visited but
     * stays empty, since getVGridIndex never gives a begin point index 0.
     */
    protected static LineSet getVGridLineSet(CrossPointSet crossPSet, GridLineParam gridParam) {
        LineSet vSet = new LineSet();
        CrossPointSetIndex vIndex = crossPSet.getVPSet();
        for (int i = 0; i < vIndex.size(); i++) {
            ArrayList l = vIndex.getCrossPoints(i);
            for (int j = 0; j < l.size(); j++) {
                CrossDataPoint p = (CrossDataPoint) l.get(j);
                DataPLine vline = new DataPLine(new DataPoint(p.getDataP().getX(), gridParam.getOriginalY()), p
                        .getDataP());
                vSet.addLine(vline);
            }

        }
        return vSet;
    }

    /**
     * Starts at row 1, skipping the base line. Each positive crossing takes the first remaining
     * negative crossing on its row. No partner (null) or a partner at the same coordinates gives
     * no segment. In the sample data, row 1 pairs (3,2) with the right boundary's (14,2), giving a
     * segment from x = 3 to x = 14.
     */
    protected static LineSet getHGridLineSet(CrossPointSet crossPSet) {

        LineSet hSet = new LineSet();
        CrossPointSetIndex pSet = crossPSet.getPositivePSet();
        for (int i = 1; i < pSet.size(); i++) {
            ArrayList l = pSet.getCrossPoints(i);
            for (int j = 0; j < l.size(); j++) {
                CrossDataPoint pP = (CrossDataPoint) l.get(j);
                CrossDataPoint pN = findMatchedNegPInNegtivePSet(crossPSet, pP.getIndex());
                if (!pP.equals(pN)) {
                    DataPLine hLine = new DataPLine(pP.getDataP(), pN.getDataP());
                    hSet.addLine(hLine);

                }

            }

        }
        return hSet;
    }

    /**
     * Sizes each set before any point is filed; addCrossPoint cannot grow a set past this size.
     */
    protected static void initializeCrossPSet(CrossPointSet crossPSet, int vPSetSize, int hPSetSize) {

        crossPSet.getPositivePSet().setSetSize(vPSetSize);
        crossPSet.getNegativePSet().setSetSize(vPSetSize);
        crossPSet.getVPSet().setSetSize(hPSetSize);
    }

    /**
     * find the point target-Point with the same index in negativePSet
     *
     * @param crossPSet
     * @param index
     */
    protected static CrossDataPoint findMatchedNegPInNegtivePSet(CrossPointSet crossPSet, int index) {
        // Removes the crossing it returns, so repeated calls walk a row's negative crossings in
        // insertion order and each one is used once; returns null when none remain.
        ArrayList l = crossPSet.getNegativePSet().getCrossPoints(index);
        if (!l.isEmpty()) {
            CrossDataPoint p = (CrossDataPoint) l.get(0);
            l.remove(0);
            return p;
        }

        return null;

    }


    /**
     * Crossing k lies at x = minX + k*hGridW. In the sample, edge (0,1)->(3,2) spans columns 1 to
     * 1, giving x = 2 and y ≈ 1.667.
     */
    protected static CrossDataPoint[] getCrossPointWithVGridLine(DataPLine line, GridLineParam gridParam) {

        GridIndexRange gindex = getVGridIndexRange(line, gridParam);
        if (!gindex.hasCrossP()) {
            return null;
        } else {
            CrossDataPoint[] result = new CrossDataPoint[gindex.getCrossNums()];

            for (int i = gindex.getBeginIndex(); i <= gindex.getEndIndex(); i++) {
                DataPoint dataP = line.getDataPByX(i * gridParam.getHGridW() + gridParam.getMinX());
                result[i - gindex
                        .getBeginIndex()] = new CrossDataPoint(dataP, CrossDataPoint.CROSS_WITH_VERTICAL, i);
            }

            return result;

        }


    }


    /**
     * Crossing k lies at y = originalY + k*vGridH. Edge (0,1)->(3,2) spans rows 1 to 1 and gives
     * (3,2).
     */
    protected static CrossDataPoint[] getCrossPointWithHGridLine(DataPLine line, GridLineParam gridParam) {

        if (line.getLineType() == DataPLine.HOIZONTAL_LINE) {
            return null;
        }


        GridIndexRange gIndex = getHGridIndexRange(line, gridParam);


        // Flat edges are turned away both by type above and by a range of HVLINE_CROSS_TYPE here.
        if (!gIndex.hasCrossP() || gIndex.getCrossType() == GridIndexRange.HVLINE_CROSS_TYPE) {
            return null;
        } else {

            CrossDataPoint[] result = new CrossDataPoint[gIndex.getCrossNums()];

            for (int i = gIndex.getBeginIndex(); i <= gIndex.getEndIndex(); i++) {
                DataPoint data = line.getDataPByY(i * gridParam.getVGridH() + gridParam.getOriginalY());
                result[i - gIndex
                        .getBeginIndex()] = new CrossDataPoint(data, CrossDataPoint.CROSS_WITH_HORIZONTAL, i);

            }
            return result;

        }


    }

    protected static CrossDataPoint[] getCrossPointWithGridLine(DataPLine line, GridLineParam gridParam) {


        return getCrossPointsWithGridLine(line, HORIZONTAL_CROSS, gridParam);

    }

    protected static CrossDataPoint[] getCrossPointsWithGridLine(DataPLine line, int gridType, GridLineParam gridParam) {

        if (gridType == HORIZONTAL_CROSS) {


            return getCrossPointWithHGridLine(line, gridParam);
        } else {
            return getCrossPointWithVGridLine(line, gridParam);

        }


    }

    protected static GridIndexRange getHGridIndexRange(DataPLine line, GridLineParam gridParam) {
        GridIndexRange result = new GridIndexRange();
        // Puts the lower end first: edges run in rising x, so a falling edge's end point is its
        // lower one. The begin index rounds up and the end index rounds down, keeping only rows
        // between the ends.
        DataPoint beginP = line.getLineSlope() < 0 ? line.getEndP() : line.getBeginP();
        DataPoint endP = line.getLineSlope() < 0 ? line.getBeginP() : line.getEndP();
        int beginIndex = getHGridIndex(beginP, true, gridParam);
        int endIndex = getHGridIndex(endP, false, gridParam);

        if (line.getLineSlope() == 0) {
            result.setIndexRange(beginIndex, endIndex, GridIndexRange.HVLINE_CROSS_TYPE);
        } else {
            result.setIndexRange(beginIndex, endIndex);
        }

        return result;

    }

    protected static GridIndexRange getVGridIndexRange(DataPLine line, GridLineParam gridParam) {
        GridIndexRange result = new GridIndexRange();
        // The begin point is the left end, since edges run in rising x.
        DataPoint beginP = line.getBeginP();
        DataPoint endP = line.getEndP();
        int beginIndex = getVGridIndex(beginP, true, gridParam);
        int endIndex = getVGridIndex(endP, false, gridParam);
        result.setIndexRange(beginIndex, endIndex);
        return result;

    }

    protected static int getHGridIndex(DataPoint p, boolean beginP, GridLineParam param) {
        // The offset is truncated to an int before dividing; the begin check then rounds up on any
        // leftover offset. For y = 1 with originalY 0 and vGridH 2, index 0 has leftover 1, so a
        // begin point gets 1 while an end point stays 0.
        int yDiff = (int) (p.getY() - param.getOriginalY());

        int index = yDiff / param.getVGridH();
        if (beginP && p.getY() - param.getOriginalY() - index * param.getVGridH() > 0) {
            index++;
        }

        // A point exactly on originalY gets index 1 whether it is a begin or an end point, so row
        // 0 is never inside a range that starts there.
        if (index == 0 && yDiff % param.getVGridH() == 0 && p.getY() == param.originalY) {
            index++;
        }

        return index;
    }

    protected static int getVGridIndex(DataPoint p, boolean beginP, GridLineParam param) {
        int xDiff = (int) (p.getX() - param.getMinX());

        int index = xDiff / param.getHGridW();
        // Rounds a begin point up to the next column. For x = 3 with minX 0 and hGridW 2, 3/2 = 1
        // with leftover 1, so a begin point gets 2 while an end point stays 1.
        if (beginP && p.getX() - param.getMinX() - index * param.getHGridW() > 0) {
            index++;
        }

        // A begin point's zero offset is lifted to column 1, keeping the grid line at x = minX out
        // of the range.
        if (beginP && xDiff % param.getHGridW() == 0 && index == 0) {
            index++;
        }
        return index;
    }


    public static void main(String[] args) {

        /**
         * 生成简单的水平方向以及垂直方向的线路：用于测试
         */
        List l = new ArrayList();
        l.add(new DataPoint(0.0, 1.0));
        l.add(new DataPoint(3.0, 2.0));
        l.add(new DataPoint(4.0, 4.0));
        l.add(new DataPoint(5.0, 6.0));
        l.add(new DataPoint(6.0, 8.0));
        l.add(new DataPoint(11.0, 9.0));
        l.add(new DataPoint(13.0, 11.0));
        l.add(new DataPoint(14.0, 12.0));

        DataSrcSet DataSrc = new DataSrcSet();

        DataSrc.setDataSrc(l);

        // originalY stays 0 because minY is 1; the run sizes 7 rows and 8 columns.
        calculateCrossLinePointSet(DataSrc, new GridLineParam(0, 2, 2));


    }


}
