/*
 * Builds a Java3D branch holding a triangle-strip surface from a float matrix sampled every second
 * cell, taking heights and colours from a MatrixToHeight. When havaContourMap is set, a second
 * copy of the same surface, coloured from the map image's pixels, is added 6 units lower.
 * createGeometryList stores the matrix size in imageWidth and imageHeight before
 * cal3DContourSurface reads them, so that order is required. The first draw creates one Appearance
 * and every later draw reuses it, so setVisible can hide or show the main surface by changing its
 * transparency. Before the first draw, setVisible does nothing.
 */
package mirorio.contour;

import com.sun.j3d.utils.geometry.GeometryInfo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import syrilia.browser.view.DrawPanel;

/**
 * <p>
 * Title: MirorioContour
 * </p>
 * <p>
 * Description: Java3D宝气等值面类
 * </p>
 */

public class MirorioContour {

	// 定义一个Appearance(外观对象)用来控制Shape3D节点的渲染状态及其着色结果
	private Appearance contourApp = null;

	/**
	 * Holds the last value passed to setVisible. setIs3DContourVisible changes it without touching
	 * transparency.
	 */
	private boolean is3DContourVisible = true;

	private boolean havaContourMap = false;

	private int imageWidth = 0;

	private int imageHeight = 0;

	/**
	 * Transparency of the visible main surface. Hiding sets it to 1.0, which is fully transparent.
	 */
	private final float ALPHA = 0.6f;

	/**
	 * 画一个3D等值面，包含两种画法（单梯度和二梯度）
	 * 
	 * @param figContour
	 * @param w
	 * @param h
	 * @param cont
	 * @param vc
	 * @param matrixImage
	 * @param scrPntX
	 * @param scrPntY
	 * @return
	 */
	public Group draw3DSolidContour(DrawPanel figContour, int w, int h,
			float[][] cont, MatrixToHeight vc, BufferedImage matrixImage, int scrPntX, int scrPntY) {
		// ALLOW_DETACH lets the caller take this branch out of a live scene when redrawing.
		BranchGroup branchGroup = new BranchGroup();
		// 使其能够动态更改
		branchGroup.setCapability(BranchGroup.ALLOW_DETACH);

		Shape3D cSh = new Shape3D();

		// 可用于管理Shape3D节点的外观属性
		if (contourApp == null) {
			// Created once and shared by every surface this instance draws, so one transparency
			// change affects all of them.
			contourApp = new Appearance();
			// 设置外观允许该Appearance从运行时逻辑修改
			contourApp.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
			contourApp.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
			// ALLOW_VALUE_WRITE is what allows set3DContourUnvisible to change the value after the
			// branch is live.
			TransparencyAttributes ta = new TransparencyAttributes(TransparencyAttributes.NICEST, ALPHA);
			ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);

			contourApp.setTransparencyAttributes(ta);
		}

		// Holds one geometry, or two when havaContourMap is set. Index 1 is read only under that
		// same check.
		ArrayList a = createGeometryList(figContour, w, h, cont, vc, matrixImage, scrPntX, scrPntY);

		cSh.setGeometry((GeometryArray) a.get(0));
		cSh.setAppearance(contourApp);

		// 生成曲面的第一梯度等值面
		branchGroup.addChild(cSh);

		// 若有简单填色图，生成曲面的第二梯度等值面
		if (isHavaContourMap()) {
			Transform3D m = new Transform3D();
			// Moves the image-coloured copy 6 units down the y axis, which is the height axis
			// because toHeight supplies each point's y.
			m.setTranslation(new Vector3f(0, -6f, 0));
			TransformGroup contourTG = new TransformGroup(m);

			Shape3D cSh1 = new Shape3D();

			Appearance contour2App = new Appearance();
			contour2App.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
			Material contour2Mat = new Material();
			contour2App.setMaterial(contour2Mat);
			// BLENDED at 0.0 is opaque. This appearance is new for each draw, and setVisible never
			// changes it.
			TransparencyAttributes ta = new TransparencyAttributes(
					TransparencyAttributes.BLENDED, 0.0f);
			ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);

			contour2App.setTransparencyAttributes(ta);

			cSh1.setGeometry((GeometryArray) a.get(1));
			cSh1.setAppearance(contour2App);

			contourTG.addChild(cSh1);

			branchGroup.addChild(contourTG);
		}

		return branchGroup;
	}

	/**
	 * Both branches build the same points and strip indices. The map branch returns two geometries
	 * that share coordinates and indices but differ in colour: one uses matrix colours, the other
	 * image pixel colours.
	 */
	private ArrayList createGeometryList(DrawPanel figContour, int w, int h,
			float[][] cont, MatrixToHeight vc, BufferedImage matrixImage, int scrPntX, int scrPntY) {
		GeometryInfo gi = null;
		GeometryArray cTri = null;
		GeometryArray cTri1 = null;
		ArrayList a = null;

		Point3f[] pntsC = null;
		Color3f[] colorsC = null;
		int[] contourIndices = null;
		int[] stripCounts = null;

		imageWidth = w;
		imageHeight = h;

		// 单梯度
		if (!(isHavaContourMap())) {
			// Array sizes assume a sampling step of 2 with the last row and column always
			// included. For example, width 7 gives (7 - 2) / 2 + 2 = 4 columns, sampled at 0, 2, 4
			// and 6.
			pntsC = new Point3f[((imageWidth - 2) / 2 + 2)
					* ((imageHeight - 2) / 2 + 2)];
			colorsC = new Color3f[((imageWidth - 2) / 2 + 2)
					* ((imageHeight - 2) / 2 + 2)];

			// Two indices per point in each strip, and one strip for each pair of adjacent
			// columns.
			contourIndices = new int[2 * ((imageHeight - 2) / 2 + 2)
					* ((imageWidth - 2) / 2 + 1)];
			stripCounts = new int[(imageWidth - 2) / 2 + 1];
			// 计算3D等值面的点、线的集合
			cal3DContourSurface(pntsC, colorsC, contourIndices, stripCounts,
					null, figContour, 2, cont, vc, matrixImage, scrPntX, scrPntY);

			gi = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);

			gi.setCoordinates(pntsC);
			gi.setCoordinateIndices(contourIndices);

			// Every point has its own colour slot, so the coordinate index array also indexes the
			// colours.
			gi.setColors(colorsC);
			gi.setColorIndices(contourIndices);
			gi.setStripCounts(stripCounts);

			cTri = gi.getGeometryArray();
			a = new ArrayList();
			a.add(cTri);
		} else {
			pntsC = new Point3f[((imageWidth - 2) / 2 + 2)
					* ((imageHeight - 2) / 2 + 2)];
			colorsC = new Color3f[(((imageWidth - 2) / 2) + 2)
					* (((imageHeight - 2) / 2) + 2)];
			// Filled with pixel colours from the map image, used only by the lower surface.
			Color3f[] colors = new Color3f[((imageWidth - 2) / 2 + 2)
					* ((imageHeight - 2) / 2 + 2)];

			// 计算3D等值面的点、线的集合
			contourIndices = new int[2 * ((imageHeight - 2) / 2 + 2) * ((imageWidth - 2) / 2 + 1)];
			stripCounts = new int[(imageWidth - 2) / 2 + 1];
			cal3DContourSurface(pntsC, colorsC, contourIndices, stripCounts,
					colors, figContour, 2, cont, vc, matrixImage, scrPntX, scrPntY);

			gi = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);

			gi.setCoordinates(pntsC);
			gi.setCoordinateIndices(contourIndices);

			gi.setColors(colorsC);
			gi.setColorIndices(contourIndices);
			gi.setStripCounts(stripCounts);

			cTri = gi.getGeometryArray();

			// A new GeometryInfo is needed to pair the same points and indices with the image
			// colours.
			gi = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);

			gi.setCoordinates(pntsC);
			gi.setCoordinateIndices(contourIndices);

			gi.setColors(colors);
			gi.setColorIndices(contourIndices);
			gi.setStripCounts(stripCounts);

			cTri1 = gi.getGeometryArray();
			a = new ArrayList();
			a.add(cTri);
			a.add(cTri1);
		}

		return a;
	}

	/**
	 * 计算3D等值平面的数据
	 * 
	 * @param pntsC
	 * @param colorsC
	 * @param contourIndices
	 * @param stripCounts
	 * @param contourColor
	 * @param fig
	 * @param n
	 * @param cont
	 * @param vc
	 * @param mapImage
	 * @param scrPntX
	 * @param scrPntY
	 */
	private void cal3DContourSurface(Point3f[] pntsC, Color3f[] colorsC,
			int[] contourIndices, int[] stripCounts, Color3f[] contourColor,
			DrawPanel fig, int n, float[][] cont, MatrixToHeight vc,
			BufferedImage mapImage, int scrPntX, int scrPntY) {
		// Points are written column by column, with i along x outside and j along y inside, so
		// point k = column * rows + row. The index loop below relies on that layout.
		int i = 0;
		int j = 0;
		int k = 0;
		float py = 0.0f;
		float px = 0.0f;
		float dz = 0.0f;
		int color = 0;
		int color1 = 0;
		int v9 = 0;

		// Panel size and the screen offset centre the surface: x = px - width / 2 + scrPntX, and z
		// is formed the same way from py.
		int width = (int) (fig.getFileProperty().getDrawPanelWidth());
		int height = (int) (fig.getFileProperty().getDrawPanelHeight());

		if (contourColor == null) {
			for (i = 0; i < imageWidth; i = i + n) {
				for (j = 0; j < imageHeight; j = j + n) {
					// 为避免图像矩阵不规则边界的信息丢失，将矩阵内的点全部画出
					if (((imageWidth - 1) - i) < n && ((imageWidth - 1) - i) > 0) {
						px = i;
						i = (imageWidth - 1) - n;
					} else {
						px = i;
					}
					if (((imageHeight - 1) - j) < n && ((imageHeight - 1) - j) > 0) {
						py = j;
						j = (imageHeight - 1) - n;
					} else {
						py = j;
					}

					// 单梯度
					dz = vc.toHeight(cont[i][j]);
					color = vc.toColor(cont[i][j]);
					colorsC[k] = new Color3f(new Color(color)); // 根据data对应的颜色梯度设置颜色

					// Matrix rows run along z; y is the height.
					pntsC[k] = new Point3f(px - width / 2 + scrPntX, dz, py - height / 2 + scrPntY);

					k++;
				}
			}
		} else {
			for (i = 0; i < imageWidth; i = i + n) {
				for (j = 0; j < imageHeight; j = j + n) {
					// 为避免图像矩阵不规则边界的信息丢失，将矩阵内的点全部画出
					if (((imageWidth - 1) - i) < n && ((imageWidth - 1) - i) > 0) {
						px = i;
						i = (imageWidth - 1) - n;
					} else {
						px = i;
					}
					if (((imageHeight - 1) - j) < n && ((imageHeight - 1) - j) > 0) {
						py = j;
						j = (imageHeight - 1) - n;
					} else {
						py = j;
					}
					// 双梯度
					dz = vc.toHeight(cont[i][j]);
					color = vc.toColor(cont[i][j]);
					colorsC[k] = new Color3f(new Color(color));

					// Reads the map image at the same cell position, so the image must be at least
					// as large as the matrix.
					color1 = mapImage.getRGB((int) px, (int) py);
					contourColor[k] = new Color3f(new Color(color1));

					pntsC[k] = new Point3f(px - width / 2 + scrPntX, dz, py - height / 2 + scrPntY);

					k++;
				}
			}
		}

		// k is reused here to fill the strip indices.
		k = 0;

		// 每条三角带连接相邻两列的点，故i从1开始
		for (i = 1; i < (imageWidth - 2) / n + 2; i++) {
			for (j = 0; j < (imageHeight - 2) / n + 2; j++) {
				// Each strip alternates between row j of column i and row j of column i - 1. With
				// 4 rows, the first strip is 4, 0, 5, 1, 6, 2, 7, 3.
				v9 = i * ((imageHeight - 2) / n + 2) + j;
				contourIndices[k] = v9;
				v9 = (i - 1) * ((imageHeight - 2) / n + 2) + j;
				contourIndices[k + 1] = v9;
				k = k + 2;
			}
		}
		for (i = 0; i < (imageWidth - 2) / n + 1; i++) {
			// Each strip has two vertices for every row.
			stripCounts[i] = 2 * ((imageHeight - 2) / n + 2);
		}
	}

	/**
	 * 从3D视图中去除等值面
	 * 
	 * @param unvisible
	 */
	private void set3DContourUnvisible(boolean unvisible) {

		// Changes only the shared main appearance. Requires contourApp to exist, which setVisible
		// checks.
		TransparencyAttributes ta = contourApp.getTransparencyAttributes();
		if (unvisible) {
			ta.setTransparency(1.0f);
		} else {
			ta.setTransparency(ALPHA);
		}
	}

	public void setVisible(boolean isVisible) {
		if (contourApp == null) {
			return;
		}

		// Transparency changes only when the state actually flips.
		if (is3DContourVisible && !isVisible) {
			set3DContourUnvisible(true);
		}

		if (!is3DContourVisible && isVisible) {
			set3DContourUnvisible(false);
		}

		this.is3DContourVisible = isVisible;
	}

	public boolean isIs3DContourVisible() {
		return is3DContourVisible;
	}

	public void setIs3DContourVisible(boolean is3DContourVisible) {
		this.is3DContourVisible = is3DContourVisible;
	}

	public boolean isHavaContourMap() {
		return havaContourMap;
	}

	public void setHavaContourMap(boolean havaContourMap) {
		this.havaContourMap = havaContourMap;
	}
}
