/*
 * Draws a round radar-style gauge: three rings, four filled sectors, three named bands with
 * separator bars, fourteen numbered ticks and a white sweep that turns about the centre. Each
 * paint recomputes the geometry from the current size in initParameter and then draws from back to
 * front. The first paint starts a daemon thread that advances rotateAngle and requests repaints,
 * and removeNotify stops it. Bars, ticks and labels measure angles clockwise from twelve o'clock,
 * while fillArc uses counterclockwise angles from three o'clock.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class DynamicRadarPanel extends JComponent {

    private static final long serialVersionUID = 9123199096716268314L;

    private Color outColor = new Color(0xff, 0x33, 0x34);
    private Color outOutColor = new Color(0x1c, 0x1c, 0x1c);
    private Color inColor = new Color(0x1c, 0x1c, 0x1c);
    /**
     * Band thicknesses in pixels, from the outer edge inwards: outOutWidth, then outWidth, then
     * inWidth.
     */
    private double outWidth = 24;
    private double outOutWidth = 6;
    private double inWidth = 6;

    /**
     * Margin kept around the dial, so radius is half of the shorter side minus this value.
     */
    double borderInset = 10;

    double canvasWidth;
    double canvasHeight;
    double radius;
    double innerRadius;

    private double outStartX;
    private double outStartY;

    private Point2D centerPt;

    /**
     * names, nameValues and nameValuePercentDegree are parallel arrays of three, and drawLabels
     * also reads indexes 0 to 2.
     */
    private String[] names = new String[]{"数据整合", "预警分析", "高级计算"};
    private double namePercent = 41.6777; //比例
    /**
     * Set once from the starting namePercent and updated afterwards by setNamePercent. Example:
     * 41.6777 gives 150.04 degrees for the named bands.
     */
    private double namePercentDegree = 360 * namePercent / 100;
    /**
     * Percentages of the named arc, parsed on every paint. A value that is not a number makes
     * parseDouble throw during paint.
     */
    private String[] nameValues = new String[]{"33.33", "33.33", "33.33"};//比例
    private double[] nameValuePercentDegree = new double[3];

    private int count = 14;

    private boolean isGray = false;

    private int fontSize = 20;
    String fontFamily = "微软雅黑";

    private int titleFontSize = 20;

    /**
     * drawSectors reads four entries, so a replacement array needs at least four.
     */
    private Color[] colors = new Color[]{new Color(0x99, 0x01, 0x00), new Color(0xcd, 0x33, 0x01),
            new Color(0xfe, 0x99, 0x00), new Color(0x80, 0xd5, 0xab)};


    Thread scanThread;
    double rotateAngle = 0;



    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Geometry is refreshed first because every draw method reads radius, centerPt and the
        // band degrees.
        initParameter();
        // Each call paints over the ones before it, so the rings lie under the sectors and the
        // sweep is on top.
        drawRings(g2d);
        drawSectors(g2d);
        drawNames(g2d);
        drawLabels(g2d);
        drawSeperatorLine(g2d);
        drawScanner(g2d, rotateAngle);

        // Only the first paint after construction or removeNotify starts a thread, because later
        // calls find the field already set.
        startScanThread();
    }

    private void startScanThread() {
        if (scanThread == null) {
            scanThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    while (!Thread.currentThread().isInterrupted()) {
                        // 10 degrees every 200 ms is 50 degrees a second, one full turn every 7.2
                        // s. The angle keeps growing, but rotate only uses it modulo 360.
                        rotateAngle += 10;
                        DynamicRadarPanel.this.repaint();

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // sleep clears the interrupt flag, so it is set again before the
                            // thread ends.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }

                }
            });
            // As a daemon, the thread does not keep the JVM running.
            scanThread.setDaemon(true);
            scanThread.start();
        }
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        if (scanThread != null) {
            // Clearing the field lets the next paint start a new thread.
            scanThread.interrupt();
            scanThread = null;
        }
    }

    private void drawScanner(Graphics2D g2d, double rotateAngle) {
        AffineTransform at = g2d.getTransform();
        // The orbiting circle has radius outOutWidth plus half of outWidth, 18 px by default, and
        // starts centred at twelve o'clock on the outer bands.
        double outOutR = outOutWidth + outWidth / 2;
        double outOutX = 0;
        double outOutY = 0;
        if (canvasWidth > canvasHeight) {
            outOutX = canvasWidth / 2 - outOutR;
            outOutY = borderInset / 2 - 1;
        } else {
            outOutX = canvasWidth / 2 - outOutR;
            outOutY = canvasHeight / 2 - radius;
        }
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) image.getGraphics();//获得BufferedImage的Graphics2D
        g.fillRect(0, 0, 1, 1);

        g2d.setStroke(new BasicStroke(2.0f));
        Ellipse2D outOutEllipse2D = new Ellipse2D.Float();
        // Turning about the centre moves the twelve o'clock circle to the sweep angle. drawLine
        // later resets to at before it draws the bar.
        g2d.rotate(Math.toRadians(rotateAngle), centerPt.getX(), centerPt.getY());
        // Nested 2 px outlines, each inset one pixel more, fill a white ring outOutWidth pixels
        // thick.
        for (int i = 0; i < outOutWidth; i++) {
            g2d.setColor(Color.white);
            outOutEllipse2D.setFrame(outOutX + i, outOutY + i, outOutR * 2 - 2 * i, outOutR * 2 - 2 * i);

            g2d.draw(outOutEllipse2D);
        }

        Rectangle2D.Double scanner = null;

        // The sweep bar runs from the inner ring edge towards the centre and is 2.5% of that
        // length wide. In portrait, width and height are swapped so the bar points to nine
        // o'clock, and drawLine turns it by 90.
        double tmpRadius = radius - outOutWidth - outWidth;
        if (canvasWidth > canvasHeight) {
            double width = tmpRadius * 0.025;
            double height = tmpRadius;
            double startX = centerPt.getX() - width / 2;
            double startY = outOutWidth + outWidth + inWidth + borderInset / 2;
            scanner = new Rectangle2D.Double(startX, startY, width, height);
        } else {
            double width = tmpRadius * 0.025;
            double height = tmpRadius;
            double startX = outOutWidth + outWidth + inWidth + borderInset / 2;
            double startY = centerPt.getY();
            scanner = new Rectangle2D.Double(startX, startY, height, width);
        }

        drawLine(g2d, scanner, rotateAngle, at);
    }

    private void drawNames(Graphics2D g2d) {
        AffineTransform orignial = g2d.getTransform();
        for (int i = 0; i < nameValuePercentDegree.length; i++) {
            drawName(g2d, nameValuePercentDegree[i], names[i], orignial);
        }
        g2d.setTransform(orignial);
    }

    private void drawName(Graphics2D g2d, double d, String name, AffineTransform orignial) {
        g2d.setTransform(orignial);
        double yOffset = 0;
        // The text is laid along the three o'clock ray, so rotating by d minus 90 moves that ray
        // to d degrees clockwise from twelve. Example: d = 50.01 rotates by -39.99.
        double degree = d - 90;
        if (canvasWidth > canvasHeight) {
            degree = d - 90;
        } else {
            degree = d - 90;
        }
        g2d.rotate(Math.toRadians(degree), centerPt.getX(), centerPt.getY());

        // No colour is set here, so names use the current colour, which is the white left by
        // drawSectors' centre disc.
        g2d.setFont(new Font("微软雅黑", Font.BOLD, fontSize));
        FontMetrics metrics = g2d.getFontMetrics();
        Dimension dimension = getTextDimensionViaFontMetrics(name, metrics);
        double distance = radius - outWidth - outOutWidth - inWidth;
        double indent = distance / 40;
        double improve = 0;
        double oneMarginHeight = 0;
        if (canvasWidth > canvasHeight) {
            oneMarginHeight = getHeight() / 80;
        } else {
            oneMarginHeight = getWidth() / 40;
        }
        int startX = 0;
        int startY = 0;
        if (canvasWidth > canvasHeight) {
            // The text ends indent pixels short of the inner ring edge, and its baseline sits
            // oneMarginHeight above the ray, so each name lies just before its separator bar.
            startX = (int) (canvasWidth / 2 + distance - dimension.width - indent);
            startY = (int) (radius - oneMarginHeight);
        } else {
            startX = (int) (canvasWidth / 2 + distance - dimension.width - indent);
            startY = (int) (getHeight() / 2 - oneMarginHeight);
        }
        g2d.drawString(name, startX, startY);
    }

    private void drawSeperatorLine(Graphics2D g2d) {
        Rectangle2D.Double big = null;
        Rectangle2D.Double small = null;
        double tmpRadius = radius - outOutWidth - outWidth;
        if (canvasWidth > canvasHeight) {
            // Separator bars are 1.818% of the ray length wide, and tick bars are half as wide.
            double width = tmpRadius * 0.01818;
            double height = tmpRadius;
            double startX = centerPt.getX() - width / 2;
            double startY = outOutWidth + outWidth + inWidth + borderInset / 2;
            big = new Rectangle2D.Double(startX, startY, width, height);
            small = new Rectangle2D.Double(centerPt.getX() - width / 4, startY, width / 2, height);
        } else {
            double width = tmpRadius * 0.01818;
            double height = tmpRadius;
            double startX = outOutWidth + outWidth + inWidth + borderInset / 2;
            double startY = centerPt.getY();
            big = new Rectangle2D.Double(startX, startY, height, width);
            small = new Rectangle2D.Double(startX, startY, height, width / 2);
        }

        AffineTransform at = g2d.getTransform();

        double degree = 0;
        for (int i = 0; i < nameValuePercentDegree.length; i++) {
            degree = nameValuePercentDegree[i];
            drawLine(g2d, big, degree, at);
        }
        degree = 0;
        // The arc left after the named bands is split into count equal gaps. With 150.04 named
        // degrees each gap is 209.96 / 14 = 15.00, so the last tick falls at 360.
        double gap = (360 - namePercentDegree) / count;
        for (int i = 1; i <= count; i++) {
            degree = namePercentDegree + gap * i;
            drawLine(g2d, small, degree, at);
        }

    }

    private void drawLine(Graphics2D g, Rectangle2D rect, double degree, AffineTransform at) {
        g.setTransform(at);
        // The base bar points to twelve o'clock in landscape but to nine o'clock in portrait, so
        // portrait adds 90 degrees to match.
        if (canvasWidth <= canvasHeight)
            degree = degree + 90;

        g.rotate(Math.toRadians(degree), centerPt.getX(), centerPt.getY());
        g.fill(rect);
    }

    private void drawLabels(Graphics2D g2d) {

        drawLabelImpl(g2d, nameValuePercentDegree[0], "20", "S");
        drawLabelImpl(g2d, nameValuePercentDegree[1], "40", "S");
        drawLabelImpl(g2d, nameValuePercentDegree[2], "1", "MIN");
        double degree = 0;
        double gap = (360 - namePercentDegree) / count;
        for (int i = 1; i <= count; i++) {
            degree = namePercentDegree + gap * i;
            // Ticks are numbered 2 to 15 at the same angles as the small bars.
            drawLabelImpl(g2d, degree, String.valueOf(i + 1));
        }
    }

    private void drawRings(Graphics2D g2d) {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) image.getGraphics();//获得BufferedImage的Graphics2D
        g.fillRect(0, 0, 1, 1);
        // Each band starts where the one outside it ends.
        drawRingsImpl(g2d, radius, (int) outOutWidth, image, outOutColor);
        drawRingsImpl(g2d, radius - outOutWidth, (int) outWidth, image, outColor);
        drawRingsImpl(g2d, radius - outOutWidth - outWidth, (int) inWidth, image, inColor);
    }

    private void drawSectors(Graphics2D g2d) {
        double tmpRadius = radius - outOutWidth - outWidth - inWidth;
        // In fillArc's counterclockwise terms, 40 to 90, -10 to 40 and -60 to -10 become 0 to 50,
        // 50 to 100 and 100 to 150 clockwise from twelve, which matches the default band ends.
        // -270 to -60 covers the remaining 210 degrees. These angles are fixed and do not follow
        // nameValues.
        drawSectorImpl(g2d, tmpRadius, colors[0], 40, 50);
        drawSectorImpl(g2d, tmpRadius, colors[1], -10, 50);
        drawSectorImpl(g2d, tmpRadius, colors[2], -60, 50);
        drawSectorImpl(g2d, tmpRadius, colors[3], -270, 210);
        // A white disc covers the centre where the bars meet.
        drawSectorImpl(g2d, innerRadius, Color.white, 0, 360);
    }

    private void initParameter() {
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        centerPt = new Point2D.Double(canvasWidth / 2, canvasHeight / 2);
        if (canvasWidth > canvasHeight) {
            // Example: 800 by 600 gives radius (600 - 10) / 2 = 295 and innerRadius 14.75.
            radius = (canvasHeight - borderInset) / 2;
        } else {
            radius = (canvasWidth - borderInset) / 2;
        }

        innerRadius = radius / 20;

        for (int i = 0; i < nameValues.length; i++) {
            // Band ends add up in turn: 150.04 named degrees with each value at 33.33 puts them at
            // about 50.01, 100.01 and 150.02.
            nameValuePercentDegree[i] = namePercentDegree * Double.parseDouble(nameValues[i]) / 100;
            if (i != 0)
                nameValuePercentDegree[i] += nameValuePercentDegree[i - 1];
        }
    }

    private void drawLabelImpl(Graphics2D g2d, double degree, String... values) {
        double x = 0;
        double y = 0;
        double dist = 0;

        if (canvasWidth > canvasHeight) {
            x = centerPt.getX();
            y = outOutWidth + outWidth / 2;
            // Labels circle the point (x, y + dist) at distance dist, near the middle of the
            // outWidth band.
            dist = radius - outOutWidth - outWidth / 2;
        } else {
            x = centerPt.getX();
            y = canvasHeight / 2 - radius + outWidth / 2;
            dist = radius - outOutWidth - outWidth / 2;
        }
        double px = 0;
        double py = 0;
        double abs_sin = Math.abs(Math.sin(degree * Math.PI / 180));// sin
        double abs_cos = Math.abs(Math.cos(degree * Math.PI / 180));// cos
        // Taken together, the quadrant branches give px = x + dist·sin(degree) and py = y + dist −
        // dist·cos(degree). Example: 90 gives (x + dist, y + dist). A degree outside 0 to 360
        // leaves the point at (0, 0).
        if (degree >= 0 && degree <= 90) {
            // 第一象限
            px = x + dist * abs_sin;
            py = y + dist - dist * abs_cos;
        } else if (degree > 90 && degree <= 180) {
            // 第二象限
            px = x + dist * abs_sin;
            py = y + dist + dist * abs_cos;
        } else if (degree > 180 && degree <= 270) {
            // 第三象限
            px = x - dist * abs_sin;
            py = y + dist + dist * abs_cos;
        } else if (degree > 270 && degree <= 360) {
            // 第四象限
            px = x - dist * abs_sin;
            py = y + dist - dist * abs_cos;
        }
        g2d.setFont(new Font("微软雅黑", Font.BOLD, 16));
        Dimension dimension = getTextDimensionViaFontMetrics(String.valueOf(values[0]), getFontMetrics(g2d.getFont()));
        g2d.setColor(Color.white);
        // The number is centred on the point using the component's metrics for the 16 pt font.
        g2d.drawString(String.valueOf(values[0]), (int) px - dimension.width / 2, (int) py + dimension.height / 2);

        // A second value, the unit, is drawn at 10 pt starting at the number's right edge.
        if (values.length == 2) {
            g2d.setFont(new Font("微软雅黑", Font.BOLD, 10));
            g2d.setColor(Color.white);
            g2d.drawString(String.valueOf(values[1]), (int) px + dimension.width / 2, (int) py + dimension.height / 2);
        }
    }

    private Dimension getTextDimensionViaFontMetrics(String text, FontMetrics fontMetrics) {
        int w = fontMetrics.stringWidth(text);
        int h = fontMetrics.getHeight();
        return new Dimension(w, h);
    }

    private void drawRingsImpl(Graphics2D g2d, double r, float width, BufferedImage image, Color color) {
        double upperLeftX = canvasWidth / 2 - r;
        double upperLeftY = canvasHeight / 2 - r;
        g2d.setStroke(new BasicStroke(2.0f));
        Ellipse2D outOutEllipse2D = new Ellipse2D.Float();
        for (int i = 0; i < width; i++) {
            g2d.setColor(color);
            outOutEllipse2D.setFrame(upperLeftX + i, upperLeftY + i, r * 2 - 2 * i, r * 2 - 2 * i);
            g2d.draw(outOutEllipse2D);
        }

    }

    private void drawSectorImpl(Graphics2D g, double radius, Color color, double startDegree,
                                double arcDegree) {
        g.setStroke(new BasicStroke(2.0f));
        g.setColor(color);
        double arcUpperLeftX = centerPt.getX() - radius;
        double arcUpperLeftY = centerPt.getY() - radius;
        double width = radius * 2;
        double height = radius * 2;
        // Positions and sizes are floored to whole pixels, and the angles are cut to int.
        g.fillArc((int) Math.floor(arcUpperLeftX), (int) Math.floor(arcUpperLeftY), (int) Math.floor(width),
                (int) Math.floor(height), (int) startDegree, (int) arcDegree);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();

        frame.setSize(800, 600);
        DynamicRadarPanel d = new DynamicRadarPanel();
        d.setNamePercent(41.67777);
        Color color1 = new Color(0x99, 0x01, 0x00);
        Color color2 = new Color(0xcd, 0x33, 0x01);
        Color color3 = new Color(0xfe, 0x99, 0x00);
        Color color4 = new Color(0x80, 0xd5, 0xab);
        d.setColors(new Color[]{color1, color2, color3, color4});
        frame.setContentPane(d);

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);

    }

    public double getNamePercent() {
        return namePercent;
    }

    public void setNamePercent(double namePercent) {
        // Keeps namePercentDegree in step with namePercent, and the change shows on the next
        // paint.
        this.namePercent = namePercent;
        namePercentDegree = 360 * namePercent / 100;
    }

    public Color[] getColors() {
        return colors;
    }

    public void setColors(Color[] colors) {
        // The array is stored without copying, so later changes to it appear on the next paint.
        this.colors = colors;
    }

    public Color getOutColor() {
        return outColor;
    }

    public void setOutColor(Color outColor) {
        this.outColor = outColor;
    }

    public Color getOutOutColor() {
        return outOutColor;
    }

    public void setOutOutColor(Color outOutColor) {
        this.outOutColor = outOutColor;
    }

    public Color getInColor() {
        return inColor;
    }

    public void setInColor(Color inColor) {
        this.inColor = inColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

}
