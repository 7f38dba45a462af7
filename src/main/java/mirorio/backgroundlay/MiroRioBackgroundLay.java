/*
 * Builds Java 3D background shapes, sized from the DrawPanel's file properties or from given
 * dimensions: a white closed outline, a textured flat quad, a textured Box, and a curved surface
 * coloured from an image. The surface path runs from creat3DSphereBackground into
 * creatSphereGeometry. That method samples the image every division pixels, lifts each sample onto
 * a sphere cap and stitches the samples into triangle strips. The outline lies at height -6 and
 * the quad at -4, and the surface rises to at most -6. Panel X and Y map onto the scene's X and Z
 * axes.
 */
package mirorio.backgroundlay;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.GeometryInfo;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;

import syrilia.browser.view.DrawPanel;

/**
 * 背景层
 */
public class MiroRioBackgroundLay {

    private DrawPanel drawPanel = null;
    /**
     * Sampling step in pixels for creatSphereGeometry; a new value takes effect on the next call,
     * and zero makes the point-count division throw ArithmeticException.
     */
    private int division = 2;

    public MiroRioBackgroundLay(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    /**
     * Closes the rectangle by repeating the first corner as a fifth vertex in one strip, one unit
     * outside half the panel size: a 400×300 panel gives corners at x ±201, z ±151, and integer
     * halving makes a width of 401 give ±201 too.
     */
    public Shape3D draw3DBackgroundBoundary() {
        Appearance app = new Appearance();
        Material mat = new Material();
        Color3f color = new Color3f(Color.WHITE);
        mat.setAmbientColor(color);
        app.setMaterial(mat);
        LineAttributes linesAtt = new LineAttributes();
        linesAtt.setLinePattern(LineAttributes.PATTERN_SOLID);
        linesAtt.setLineWidth(2.0f);
        linesAtt.setLineAntialiasingEnable(true);
        app.setLineAttributes(linesAtt);

        int width = (int) drawPanel.getFileProperty().getDrawPanelWidth();
        int height = (int) drawPanel.getFileProperty().getDrawPanelHeight();

        Point3f[] line = new Point3f[5];
        line[0] = new Point3f( -width / 2 - 1, -6.0f, -height / 2 - 1);
        line[1] = new Point3f(width / 2 + 1, -6.0f, -height / 2 - 1);
        line[2] = new Point3f(width / 2 + 1, -6.0f, height / 2 + 1);
        line[3] = new Point3f( -width / 2 - 1, -6.0f, height / 2 + 1);
        line[4] = new Point3f( -width / 2 - 1, -6.0f, -height / 2 - 1);

        int[] nlinspoints = {5};
        LineStripArray strip = new LineStripArray(5, LineStripArray.COORDINATES | LineStripArray.NORMALS, nlinspoints);
        strip.setCoordinates(0, line);
        Shape3D shape3D = new Shape3D();
        shape3D.setGeometry(strip);
        shape3D.setAppearance(app);
        return shape3D;
    }

    /**
     * 矩形的背景
     * @param width int
     * @param height int
     * @param app Appearance
     * @return Shape3D
     */
    public Shape3D creatBackgroundQuadArray(int width, int height, Appearance app) {
        Point3f[] po = new Point3f[4];
        float big = -4.0f;
        // Corners run (-w/2,-h/2), (-w/2,h/2), (w/2,h/2), (w/2,-h/2) at height -4 with integer
        // halves; the texture coordinates below follow this order, so v=1 falls on the -Z edge and
        // u=1 on the +X edge.
        po[0] = new Point3f( -width / 2, big, -height / 2);
        po[1] = new Point3f( -width / 2, big, height / 2);
        po[2] = new Point3f(width / 2, big, height / 2);
        po[3] = new Point3f(width / 2, big, -height / 2);

        QuadArray quadArray = new QuadArray(4, QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_2);
        quadArray.setCoordinates(0, po);

        TexCoord2f texCoord = new TexCoord2f();
        texCoord.set(0.0f, 1.0f);
        quadArray.setTextureCoordinate(0, 0, texCoord);
        texCoord.set(0.0f, 0.0f);
        quadArray.setTextureCoordinate(0, 1, texCoord);
        texCoord.set(1.0f, 0.0f);
        quadArray.setTextureCoordinate(0, 2, texCoord);
        texCoord.set(1.0f, 1.0f);
        quadArray.setTextureCoordinate(0, 3, texCoord);

        return new Shape3D(quadArray, app);
    }

    /**
     * @param width int
     * @param height int
     * @param app Appearance
     * @return Box
     */
    public Box creatBackgroundBox(int width, int height, Appearance app) {
        // Box takes half-lengths, so the result spans 2·width by 2 by 2·height, centred on the
        // origin.
        return new Box( (float) width, 1.0f, (float) height, Box.GENERATE_TEXTURE_COORDS, app);
    }

    /**
     * 圆柱型或者球体的背景 (过程)
     * @param width int
     * @param height int
     * @param radius float
     * @param app Appearance
     * @param image BufferedImage
     * @return Group
     */
     public Group creat3DSphereBackground(int width, int height, float radius, Appearance app, BufferedImage image) {
        // The identity transform leaves the surface where creatSphereGeometry placed it.
        Transform3D transform3D = new Transform3D();
        TransformGroup transformGroup = new TransformGroup(transform3D);
        Shape3D shape3D = new Shape3D();
        shape3D.setGeometry(creatSphereGeometry(width, height, radius, image));
        shape3D.setAppearance(app);
        transformGroup.addChild(shape3D);
        return transformGroup;
    }

    private Geometry creatSphereGeometry(int width, int height, float radius, BufferedImage image) {
        GeometryInfo geometryInfo = null;

        // One sample per division step plus the last pixel: width 6 with division 2 gives
        // (6-2)/2+2 = 4 columns, at pixels 0, 2, 4 and 5.
        int num1 = (width - 2) / division + 2;
        int num2 = (height - 2) / division + 2;
        int sum = num1 * num2;
        Point3f[] pointCoord = new Point3f[sum];
        Color3f[] pointColor = new Color3f[sum];
        int point_num = 0;
        float x = 0, y = 0, z = 0;

        // E acts as the sphere radius in pixels; a point at offset (x, y) from the image centre
        // gets height sqrt(E²-x²-y²)-E, which is 0 at the centre, falls toward the edges and is
        // NaN wherever x²+y² exceeds E².
        double E = (double) width / radius;
        for (int i = 0; i < width; i += division) {
            for (int j = 0; j < height; j += division) {
                // near the right/bottom edge the next step lands on the last pixel
                if (width - 1 - i < division && width - 1 - i > 0 && j == height - 1) {
                    x = i - width / 2;
                    // Clamping i only on the last row lets that column finish first; the outer
                    // step then lands i on the last pixel, as in 4 → 3 → 5 for width 6.
                    i = width - 1 - division;
                } else {
                    x = i - width / 2;
                }
                if (height - 1 - j < division && height - 1 - j > 0) {
                    y = j - height / 2;
                    // Pulls j back so the next step hits the last row: height 6 gives rows 0, 2,
                    // 4, then j becomes 3 and steps to 5.
                    j = height - 1 - division;
                } else {
                    y = j - height / 2;
                }

                z = (float) (Math.sqrt(E * E - x * x - y * y) - E);
                // Row offset becomes scene Z and the height becomes scene Y, lowered by 6; points
                // are stored column by column, num2 per column, so index = column·num2 + row.
                pointCoord[point_num] = new Point3f(x, z-6, y);
                // Reads the pixel at (i, j), so the image must be at least width by height.
                int rgb = image.getRGB( (int) (x + width / 2), (int) (y + height / 2));
                pointColor[point_num] = new Color3f(new Color(rgb));
                point_num++;
            }
        }

        // Each strip zips column i with column i-1, alternating their vertices row by row; 4×4
        // samples give 3 strips of 8 indices.
        int[] verti = new int[2 * num2 * (num1 - 1)];
        int v = 0;
        for (int i = 1; i < num1; i++) {
            for (int j = 0; j < num2; j++) {
                verti[v++] = i * num2 + j;
                verti[v++] = (i - 1) * num2 + j;
            }
        }
        int[] stripCount = new int[num1 - 1];
        for (int k = 0; k < num1 - 1; k++) {
            stripCount[k] = 2 * num2;
        }
        geometryInfo = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);
        geometryInfo.setCoordinates(pointCoord);
        geometryInfo.setCoordinateIndices(verti);
        geometryInfo.setColors(pointColor);
        // The same index list serves colours, so each vertex keeps its sampled pixel colour.
        geometryInfo.setColorIndices(verti);
        geometryInfo.setStripCounts(stripCount);

        return geometryInfo.getGeometryArray();
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
    }

}
