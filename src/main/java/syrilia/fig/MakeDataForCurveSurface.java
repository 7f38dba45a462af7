/*
 * Runs as a background thread that keeps refreshing a FigCurveSurface with grid data and per-point
 * colours. Each pass sets the colour strategy, then fetches and parses rows from one of three
 * sources: the figure's data set, an SQL query, or a file fetched over a socket and read back
 * through DSADataFilter. Parsing writes the shared fields m (rows), n (columns), the axis labels
 * and colors. Every other pass then refines the grid by interpolation and recolours it. The
 * points, colours and labels then go to the figure, so fetching must come before refining and
 * refining before the update. A pass is a flat row-major Point3f array where grid cell (row i,
 * column j) is at index i*n + j, with x the column, y the value and z the row.
 */
package syrilia.fig;

import agency.FileAccess;
import agency.MidLayerAccessException;
import agency.SocketConnectBase;

import java.awt.Color;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

import syrilia.browser.docking.data.DSADataFilter;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.fig3d.data.Fig3DDataAdapter;
import syrilia.fig.fig3d.data.Fig3DDataSet;
import syrilia.fig.fig3d.data.Fig3DValueE;
import syrilia.fig.utility3D.CompareTool;
import syrilia.fig.utility3D.DataFormatTransform;

import support.DataClient;
import support.SystemConfig;

import mirorio.base.FigShapeManager;
import mirorio.base.UniverseRedrawManager;

/**
 * Thread whose run method loops until stopThread or an empty grid; refreshShapeByNewData instead
 * does one pass on the caller's thread, using the figure's current data set without reloading it.
 */
public class MakeDataForCurveSurface extends Thread {

	FigCurveSurface figCurveSurface = null;
	/**
	 * Milliseconds slept after every pass; with the default 0 the loop runs back to back.
	 */
	long sleepTime = 0;
	/**
	 * Loop condition of run, cleared by stopThread or when a pass leaves m or n at zero.
	 */
	boolean flag = true;

	DrawPanel drawPanel;

	/**
	 * Set to true by parseDataForRateCurveSurface and to false by parseDataForSqlWithRender.
	 */
	public boolean isRateSurface = false;

	/**
	 * Colour of the default entry 0 of every colour strategy, and the fallback for colour strings
	 * that cannot be parsed.
	 */
	Color defaultColor = new Color(12, 33, 43);
	/**
	 * Colour strategy read by getSurfaceColor: a list of [from, to, Color] lists with from and to
	 * kept as strings, where entry 0 is the default entry; setColorStrategy replaces the whole
	 * list.
	 */
	ArrayList colorList = new ArrayList();

	private String sql;
	private String script;

	/**
	 * Colours parallel to the last point array, overwritten by render and by the parse methods
	 * that colour as they go.
	 */
	Color3f[] colors = null;
	/**
	 * Grid size in rows and columns; the 40 x 40 start only matters for the empty-grid check of
	 * the first pass, after which every fetch or refinement overwrites both.
	 */
	int m = 40, n = 40;
	/**
	 * Axis labels; the update methods set each tick count to the label count minus one, so 25 hour
	 * labels give 24 intervals.
	 */
	String[] valueAxis_z;
	String[] valueAxis_x;

	public MakeDataForCurveSurface(FigCurveSurface figCurveSurface, DrawPanel drawPanel) {
		this.figCurveSurface = figCurveSurface;
		this.drawPanel = drawPanel;
	}

	/**
	 * Picks the source in priority order (script set, else sql set, else file). Each branch leaves
	 * m, n, both label arrays and colors describing the returned points.
	 */
	private Point3f[] getData() {
		Point3f[] result = null;
		if (script != null) {
			// Reloads the figure's data set from its source first; getDataWithoutSource skips only
			// this step.
			figCurveSurface.fig3DData.getDataSetViaDataSrc();
			Fig3DDataSet fig3DDataSet = figCurveSurface.fig3DData.getDataSet();
			Point3f[] resultData = DataFormatTransform.from2DVectorToArray(Fig3DDataAdapter
					.formateDataToPoint3f(fig3DDataSet.getYDataSet().getDataVector()));
			// Colours are filled before returning because the update methods read the colors
			// field, not a return value.
			render(resultData);
			n = fig3DDataSet.getXNums();
			m = fig3DDataSet.getZNums();
			valueAxis_x = DataFormatTransform.fromVectorToArray(fig3DDataSet.getXMarkDataSet());
			valueAxis_z = DataFormatTransform.fromVectorToArray(fig3DDataSet.getZDataSet());
			return resultData;
		}


		if (sql != null) {
			result = getDataBySql(sql);
		} else {
			// getFileFromFTP catches and prints its own failures, so DSADataFilter is queried even
			// when the transfer failed.
			getFileFromFTP();
			Vector vector = DSADataFilter.getData();
			valueAxis_x = new String[25];
			for (int i = 0; i < valueAxis_x.length; i++) {
				valueAxis_x[i] = (i < 10 ? "0" : "") + i + ":00";
			}
			result = parseDataForSqlWithRender(vector);
		}

		return result;
	}

	/**
	 * Replaces colors with a new array of the same length, colouring each point by its y value
	 * through the current colorList, and returns that same array; an empty input gives an empty
	 * array.
	 */
	public Color3f[] render(Point3f[] points) {
		colors = null;
		colors = new Color3f[points.length];

		for (int i = 0; i < points.length; i++) {
			float weight = points[i].x;

			Color color = getSurfaceColor(points[i].y);
			colors[i] = new Color3f(color);

		}
		return colors;
	}

	/**
	 * Takes m from the number of rows and n from the length of row 0; null input or a null first
	 * row leaves both unchanged, and every row is assumed to be as long as row 0.
	 */
	private void assginColumnAndRow(Point3f[][] points) {
		if (points == null || points[0] == null) {
			return;
		}

		m = points.length;
		n = points[0].length;
	}

	/**
	 * Runs the query, labels the x axis with whole hours and parses the rows with colouring, which
	 * also sets m, n and the z labels.
	 */
	public Point3f[] getDataBySql(String sql) {

		Vector vector = makeDataFromSql(sql);

		// 横轴为一天的整点，00:00 到 24:00 共 25 个刻度
		valueAxis_x = new String[25];
		for (int i = 0; i < valueAxis_x.length; i++) {
			valueAxis_x[i] = (i < 10 ? "0" : "") + i + ":00";
		}
		return parseDataForSqlWithRender(vector);

	}

	/**
	 * Expects "R,G,B" with integer parts, trimmed, so " 255, 0,128" gives Color(255, 0, 128) and
	 * any fourth token is ignored. A missing part, a non-number or a component outside 0 to 255
	 * prints the exception and yields defaultColor.
	 */
	private Color parseColorFormProperties(String inColor) {
		StringTokenizer st = new StringTokenizer(inColor, ",");
		Color result = null;
		try {
			int R = Integer.parseInt(st.nextToken().trim());
			int G = Integer.parseInt(st.nextToken().trim());
			int B = Integer.parseInt(st.nextToken().trim());

			result = new Color(R, G, B);
		} catch (Exception e1) {
			e1.printStackTrace();

			result = defaultColor;
		}
		return result;
	}

	private void updataCurveSurface(Point3f[] points, Color3f[] colors, int m, int n) {
		// An empty grid is skipped entirely, so nothing is drawn or registered for it.
		if (m == 0 || n == 0) {
			return;
		}


		// valueAxis_z and valueAxis_x must have been set by an earlier fetch, or this throws.
		int count_z = valueAxis_z.length - 1;
		figCurveSurface.setCount_z(count_z);
		figCurveSurface.setScaleValue_z(valueAxis_z);
		int count_x = valueAxis_x.length - 1;
		figCurveSurface.setCount_x(count_x);
		figCurveSurface.setScaleValue_x(valueAxis_x);

		figCurveSurface.updataGroup(points, colors, m, n);
		// Registration comes after the figure rebuilds its group, which matters because the scene
		// graph object is looked up from the figure at this point.
		registerNewShape();
	}

	/**
	 * Does nothing without a panel; otherwise it registers the figure's scene graph object once,
	 * checking the shape manager first so repeated passes do not register it again.
	 */
	private void registerNewShape() {
		if (drawPanel != null) {
			FigShapeManager figShapeManager = ((UniverseRedrawManager) drawPanel.getManager().getRedrawManager())
					.getFigShapeManager();
			if (figShapeManager.getFig(figCurveSurface.getSceneGraphObject()) == null) {
				figShapeManager.regist(figCurveSurface.getSceneGraphObject(), figCurveSurface);
			}
		}
	}

	/**
	 * Same axis setup as updataCurveSurface but with no empty-grid check and no registration; the
	 * panel is handed to the figure instead.
	 */
	private void updataCurveSurfaceImage(Point3f[] points, Color3f[] colors, int m, int n) {
		int count_z = valueAxis_z.length - 1;
		figCurveSurface.setCount_z(count_z);
		figCurveSurface.setScaleValue_z(valueAxis_z);
		int count_x = valueAxis_x.length - 1;
		figCurveSurface.setCount_x(count_x);
		figCurveSurface.setScaleValue_x(valueAxis_x);

		figCurveSurface.updateGroupForImage(points, colors, m, n, this.drawPanel);
	}

	/**
	 * One pass on the calling thread. sleep is the static Thread.sleep, so it pauses the caller,
	 * not this thread.
	 */
	public void refreshShapeByNewData() {
		Point3f[] points;

		ArrayList custom = getColorFromUser();

		// The strategy must be in place before getDataWithoutSource, whose render call reads
		// colorList.
		setColorStrategy(custom);

		points = getDataWithoutSource();
		if (figCurveSurface.isImage)
			updataCurveSurfaceImage(points, colors, m, n);
		else
			updataCurveSurface(points, colors, m, n);

		try {
			sleep(sleepTime);
		} catch (InterruptedException e1) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the figure's data set as it stands, flattens its y data into points, colours them, and
	 * takes n from the X count and m from the Z count.
	 */
	private Point3f[] getDataWithoutSource() {
		Fig3DDataSet fig3DDataSet = figCurveSurface.fig3DData.getDataSet();

		Point3f[] resultData = DataFormatTransform.from2DVectorToArray(Fig3DDataAdapter
				.formateDataToPoint3f(fig3DDataSet.getYDataSet().getDataVector()));
		render(resultData);
		n = fig3DDataSet.getXNums();
		m = fig3DDataSet.getZNums();
		valueAxis_x = DataFormatTransform.fromVectorToArray(fig3DDataSet.getXMarkDataSet());
		valueAxis_z = DataFormatTransform.fromVectorToArray(fig3DDataSet.getZDataSet());
		return resultData;
	}

	@Override
	public void run() {
		// Counts passes so that even-numbered passes (2, 4, ...) refine the grid.
		int index = 0;
		Point3f[] resultData = null;
		while (flag) {
			// Checked before fetching, so it sees the grid size left by the previous pass, or 40 x
			// 40 on the first one.
			if (m == 0 || n == 0) {
				flag = false;
				figCurveSurface.updateEmptyGroup();
				break;
			}
			index++;
			// Cleared so that a failed fetch hands null onward rather than the previous pass's
			// points.
			resultData = null;

			// 偶数次取数后加密网格，奇数次只取数
			if (index % 2 == 0) {

				// The strategy is rebuilt every pass, so edits to the figure's colour
				// configuration show on the next pass.
				ArrayList custom2 = getColorFromUser();

				setColorStrategy(custom2);

				// Rows are refined before columns and each pass overwrites m and n, so a 40 x 40
				// grid becomes 79 x 40, then 79 x 79. The points of the previous pass are already
				// mapped to the screen, so the data are fetched again, and a failed fetch is
				// printed as in the other passes.
				try {
					resultData = getData();
					resultData = optimizeData_row(resultData);
					resultData = optimizeData_column(resultData);

					// The colours from getData cover only the unrefined grid: 40 x 40 gives 1600
					// colours but 79 x 79 = 6241 points, so the refined points are coloured again.
					render(resultData);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				ArrayList custom1 = getColorFromUser();

				setColorStrategy(custom1);
				try {
					resultData = getData();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			// Only the non-image update is guarded; an exception from the image update leaves run
			// and ends the thread.
			if (!figCurveSurface.isImage) {
				try {
					updataCurveSurface(resultData, colors, m, n);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				updataCurveSurfaceImage(resultData, colors, m, n);
			}

			try {
				// stopThread interrupts this sleep; the exception is ignored and the loop ends on
				// the cleared flag.
				sleep(sleepTime);
			} catch (InterruptedException e1) {
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Element 0 of the list holds the rows of points and element 1 holds the z labels. Sizes come
	 * from the rows, which are then flattened row-major and coloured.
	 */
	private Point3f[] parseDataFromScript(ArrayList obj) {
		Point3f[] result2 = null;

		Point3f[][] result1 = from2DListTo2DArray((ArrayList) obj.get(0));
		ArrayList temp2 = (ArrayList) obj.get(1);
		valueAxis_z = new String[temp2.size()];
		for (int i = 0; i < valueAxis_z.length; i++) {
			valueAxis_z[i] = temp2.get(i).toString();
		}

		assginColumnAndRow(result1);

		result2 = from2DArrayToArray(result1);
		render(result2);

		return result2;

	}

	/**
	 * Row-major flattening sized from row 0. In a 2 x 3 grid, point[1][2] lands at index 1 * 3 + 2
	 * = 5.
	 */
	private Point3f[] from2DArrayToArray(Point3f[][] point) {
		Point3f[] result = new Point3f[point.length * point[0].length];

		for (int i = 0; i < point.length; i++) {
			for (int j = 0; j < point[0].length; j++) {
				result[i * point[0].length + j] = point[i][j];
			}
		}
		return result;
	}

	/**
	 * Same row-major layout as from2DArrayToArray, read from nested lists; every row must hold at
	 * least as many points as row 0.
	 */
	private Point3f[] from2DListToArray(ArrayList list2D) {
		Point3f[] result;
		ArrayList temp = (ArrayList) list2D.get(0);
		result = new Point3f[list2D.size() * temp.size()];

		for (int i = 0; i < list2D.size(); i++) {
			for (int j = 0; j < temp.size(); j++) {
				result[i * temp.size() + j] = (Point3f) ((ArrayList) list2D.get(i)).get(j);
			}
		}
		return result;
	}

	/**
	 * Builds a rectangular array sized by row 0, so longer rows are cut off and shorter rows
	 * throw.
	 */
	private Point3f[][] from2DListTo2DArray(ArrayList list2D) {
		Point3f[][] result;
		ArrayList temp = (ArrayList) list2D.get(0);
		result = new Point3f[list2D.size()][temp.size()];

		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[0].length; j++) {
				result[i][j] = (Point3f) ((ArrayList) list2D.get(i)).get(j);
			}
		}
		return result;
	}

	// inserts an interpolated point between each pair of neighbouring columns
	private Point3f[] optimizeData_column(Point3f[] inPoint) {
		// Unflattens with the current m and n, so inPoint must hold at least m * n points in
		// row-major order.
		Point3f[][] temp0 = new Point3f[m][n];
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				temp0[i][j] = inPoint[i * n + j];
			}
		}

		ArrayList result = new ArrayList();
		for (int i = 0; i < temp0.length; i++) {
			ArrayList temp1 = new ArrayList();
			for (int j = 0; j < temp0[0].length; j++) {
				if (j == (temp0[0].length - 1)) {
					temp1.add(temp0[i][j]);
				} else {
					Point3f point = new Point3f();
					// The new point takes the midpoints of x and y and keeps the left neighbour's
					// z. Neighbours at x 0 and 1 with y 10 and 20 give x 0.5 and y 15, so each row
					// grows from n to 2n - 1 points.
					point.x = (temp0[i][j + 1].x - temp0[i][j].x) / 2 + temp0[i][j].x;
					point.y = (temp0[i][j + 1].y - temp0[i][j].y) / 2 + temp0[i][j].y;
					point.z = temp0[i][j].z;

					temp1.add(temp0[i][j]);
					temp1.add(point);
				}
			}
			result.add(temp1);
		}

		Point3f[][] temp2 = new Point3f[m][n + (n - 1)];
		for (int i = 0; i < result.size(); i++) {
			for (int j = 0; j < ((ArrayList) result.get(0)).size(); j++) {
				temp2[i][j] = (Point3f) ((ArrayList) result.get(i)).get(j);
			}
		}

		Point3f[] resultPoint = new Point3f[result.size() * ((ArrayList) result.get(0)).size()];
		for (int i = 0; i < result.size(); i++) {
			for (int j = 0; j < ((ArrayList) result.get(0)).size(); j++) {
				resultPoint[i * ((ArrayList) result.get(0)).size() + j] = (Point3f) ((ArrayList) result.get(i)).get(j);
			}
		}

		// m keeps its value while n becomes 2n - 1, so later calls and the update use the new
		// width.
		m = result.size();
		n = ((ArrayList) result.get(0)).size();

		return resultPoint;
	}

	// inserts an interpolated row between each pair of neighbouring rows
	private Point3f[] optimizeData_row(Point3f[] inPoint) {
		Point3f[][] temp0;
		// Unflattens with the current m and n, exactly as optimizeData_column does.
		temp0 = new Point3f[m][n];
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				temp0[i][j] = inPoint[i * n + j];
			}
		}

		ArrayList result1 = new ArrayList();
		for (int i = 0; i < temp0.length - 1; i++) {
			Point3f[] temp2 = new Point3f[temp0[0].length];
			for (int j = 0; j < temp2.length; j++) {
				Point3f point = new Point3f();

				// Rows at z 0 and z 1 with y 10 and 20 give a new row point at z 0.5 and y 15; x
				// is copied from the next row in the same column.
				point.z = (temp0[i + 1][j].z - temp0[i][j].z) / 2 + temp0[i][j].z;
				point.y = (temp0[i + 1][j].y - temp0[i][j].y) / 2 + temp0[i][j].y;
				point.x = temp0[i + 1][j].x;

				temp2[j] = point;
			}

			result1.add(temp2);
		}

		// Interleaves original rows with midpoint rows and appends the last original row, so m
		// rows become 2m - 1; with one row, no midpoint rows exist and the grid is unchanged.
		ArrayList result3 = new ArrayList();
		for (int i = 0; i < result1.size(); i++) {
			result3.add(temp0[i]);
			result3.add(result1.get(i));
		}
		result3.add(temp0[temp0.length - 1]);

		Point3f[] resultPoint = new Point3f[result3.size() * ((Point3f[]) result3.get(0)).length];
		for (int i = 0; i < result3.size(); i++) {
			for (int j = 0; j < ((Point3f[]) result3.get(0)).length; j++) {
				resultPoint[i * ((Point3f[]) result3.get(0)).length + j] = ((Point3f[]) result3.get(i))[j];
			}
		}

		m = result3.size();
		n = ((Point3f[]) result3.get(0)).length;

		return resultPoint;
	}

	/**
	 * Refines both directions in one call. Columns are widened first, with z and y interpolated
	 * and x taken from the next column. The widened rows are then interpolated in x and y, with z
	 * taken from the next row. The result is (2m - 1) x (2n - 1).
	 */
	private Point3f[] optimizeData_both(Point3f[] inPoint) {
		Point3f[][] temp0;
		temp0 = new Point3f[m][n];
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				temp0[i][j] = inPoint[i * n + j];
			}
		}

		ArrayList result = new ArrayList();
		for (int i = 0; i < temp0.length; i++) {
			ArrayList temp1 = new ArrayList();
			for (int j = 0; j < temp0[0].length; j++) {
				if (j == (temp0[0].length - 1)) {
					temp1.add(temp0[i][j]);
				} else {
					Point3f point = new Point3f();
					point.z = (temp0[i][j + 1].z - temp0[i][j].z) / 2 + temp0[i][j].z;
					point.y = (temp0[i][j + 1].y - temp0[i][j].y) / 2 + temp0[i][j].y;
					point.x = temp0[i][j + 1].x;

					temp1.add(temp0[i][j]);
					temp1.add(point);
				}
			}
			result.add(temp1);
		}

		Point3f[][] temp2 = new Point3f[m][n + (n - 1)];
		for (int i = 0; i < result.size(); i++) {
			for (int j = 0; j < ((ArrayList) result.get(0)).size(); j++) {
				temp2[i][j] = (Point3f) ((ArrayList) result.get(i)).get(j);
			}
		}

		ArrayList result1 = new ArrayList();
		for (int i = 0; i < temp2.length - 1; i++) {
			Point3f[] temp3 = new Point3f[temp2[0].length];
			for (int j = 0; j < temp3.length; j++) {
				Point3f point = new Point3f();
				point.x = (temp2[i + 1][j].x - temp2[i][j].x) / 2 + temp2[i][j].x;
				point.y = (temp2[i + 1][j].y - temp2[i][j].y) / 2 + temp2[i][j].y;
				point.z = temp2[i + 1][j].z;

				temp3[j] = point;
			}
			result1.add(temp3);
		}

		ArrayList result3 = new ArrayList();
		// The last original row is added only on the final iteration, so the output has 2m - 1
		// rows when m is at least 2.
		for (int i = 0; i < result1.size();) {
			if (i == result1.size() - 1) {
				result3.add(temp2[i]);
				result3.add(result1.get(i));
				result3.add(temp2[i + 1]);
			} else {
				result3.add(temp2[i]);
				result3.add(result1.get(i));
			}
			i++;
		}

		Point3f[] resultPoint = new Point3f[result3.size() * ((Point3f[]) result3.get(0)).length];
		for (int i = 0; i < result3.size(); i++) {
			for (int j = 0; j < ((Point3f[]) result3.get(0)).length; j++) {
				resultPoint[i * ((Point3f[]) result3.get(0)).length + j] = ((Point3f[]) result3.get(i))[j];
			}
		}

		// m and n are overwritten with the refined size before returning, as in the
		// single-direction methods.
		m = result3.size();
		n = ((Point3f[]) result3.get(0)).length;

		return resultPoint;
	}

	/**
	 * Scans entries from 1 onward in list order and returns the colour of the first one that
	 * contains the value. An entry whose "to" is "Infinity" matches any value strictly above its
	 * "from"; other entries use inclusive bounds. With [0, 50, green] and [50, Infinity, red], a
	 * value of 50 gives green and 70 gives red.
	 */
	public Color getSurfaceColor(float value) {
		Color result = null;
		float max = 0;
		float min = 0;
		boolean getResult = false;
		// Entry 0 is never range-tested; it only serves as the fallback. Non-numeric bounds throw
		// NumberFormatException.
		for (int i = 1; i < colorList.size(); i++) {
			if (i == 1) {
				min = Float.parseFloat(((ArrayList) colorList.get(i)).get(1).toString());
				max = Float.parseFloat(((ArrayList) colorList.get(i)).get(1).toString());
			}

			if (Float.parseFloat(((ArrayList) colorList.get(i)).get(1).toString()) < min) {
				min = Float.parseFloat(((ArrayList) colorList.get(i)).get(1).toString());
			}

			// Float.parseFloat("Infinity") is positive infinity, so with an open-ended entry max
			// is infinite and the value > max fallback cannot fire.
			if (Float.parseFloat(((ArrayList) colorList.get(i)).get(1).toString()) > max) {
				max = Float.parseFloat(((ArrayList) colorList.get(i)).get(1).toString());
			}

			if (((ArrayList) colorList.get(i)).get(1).toString().equals("Infinity")) {
				if (Float.parseFloat(((ArrayList) colorList.get(i)).get(0).toString()) < value) {
					getResult = true;
					result = (Color) ((ArrayList) colorList.get(i)).get(2);

					break;
				}
			}

			if (!((ArrayList) colorList.get(i)).get(1).toString().equals("Infinity")) {
				if ((Float.parseFloat(((ArrayList) colorList.get(i)).get(0).toString()) <= value)
						&& (value <= Float.parseFloat(((ArrayList) colorList.get(i)).get(1).toString()))) {
					getResult = true;
					result = (Color) ((ArrayList) colorList.get(i)).get(2);

					break;
				}
			}

		}

		// With no match, values above the largest "to" take the last entry's colour, values below
		// the smallest "to" take entry 1's, and values in a gap take the default. With only the
		// default entry, a negative value takes the default.
		if (getResult == false) {
			if (value > max) {
				result = (Color) ((ArrayList) colorList.get(colorList.size() - 1)).get(2);
			} else if (value < min && colorList.size() > 1) {
				result = (Color) ((ArrayList) colorList.get(1)).get(2);
			} else {
				result = (Color) ((ArrayList) colorList.get(0)).get(2);
			}
		}

		return result;
	}

	/**
	 * Reads From0/To0/Color0 up to From19/To19/Color19 and stops at the first index missing any of
	 * the three, so a numbering gap drops every later entry; at most 20 entries follow the
	 * default.
	 */
	public ArrayList getColorFromConfigFile() {
		ArrayList result = new ArrayList();

		ArrayList temp = new ArrayList();
		temp.add("0");
		temp.add("1");
		temp.add(defaultColor);
		result.add(temp);

		Properties props = SystemConfig.getConfigFileProperties("curveSurfaceColor.properties");

		for (int i = 0; i < 20; i++) {
			String from = props.getProperty("From" + i);
			String to = props.getProperty("To" + i);
			String outColor = props.getProperty("Color" + i);

			if (from == null || to == null || outColor == null) {
				break;
			}


			ArrayList temp1 = new ArrayList();
			temp1.add(from.trim());
			temp1.add(to.trim());
			temp1.add(parseColorFormProperties(outColor));

			result.add(temp1);

		}

		return result;
	}

	/**
	 * Builds the same default-first list from the figure's colour configuration. Position 2 of
	 * each configuration vector is parsed as a colour and the others are kept as trimmed strings.
	 * getSurfaceColor reads positions 0, 1 and 2 as from, to and colour, so each vector needs at
	 * least three elements in that order.
	 */
	public ArrayList getColorFromUser() {
		Vector vecTemp = null;

		ArrayList result = new ArrayList();

		ArrayList temp = new ArrayList();
		temp.add("0");
		temp.add("1");
		temp.add(defaultColor);
		result.add(temp);

		Vector allConfig = figCurveSurface.VcolorConfig;
		for (int i = 0; i < allConfig.size(); i++) {
			ArrayList temp2 = new ArrayList();

			vecTemp = (Vector) allConfig.get(i);
			for (int j = 0; j < vecTemp.size(); j++) {
				String something = vecTemp.elementAt(j).toString().trim();

				if (j == 2) {
					temp2.add(parseColorFormProperties(something));
				} else {
					temp2.add(something);
				}
			}

			result.add(temp2);
		}

		return result;
	}


	/**
	 * Returns null after printing when the query throws MidLayerAccessException; other runtime
	 * exceptions propagate.
	 */
	private Vector makeDataFromSql(String sql) {
		Vector vector = null;
		try {
			vector = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return vector;
	}

	/**
	 * Each row drops its first cell, takes the next as its z label, reads the last cell as the
	 * weight and drops the last two. Each value is divided by the weight, so ["k", "L1", "3", "",
	 * "5", "x", "2"] gives 1.5, 0 and 2.5. The row vectors are changed in place.
	 */
	private Point3f[] parseDataForRateCurveSurface(Vector vector) {
		isRateSurface = true;

		Point3f[] result;
		ArrayList colorTemp = new ArrayList();

		vector = CompareTool.similarSort(vector);

		ArrayList temp1 = new ArrayList();
		float weight = 0;
		valueAxis_z = new String[vector.size()];
		m = vector.size();
		Vector temp = null;
		for (int i = 0; i < vector.size(); i++) {
			weight = 0;

			temp = (Vector) vector.get(i);
			temp.removeElementAt(0);
			valueAxis_z[i] = (String) temp.get(0);
			temp.removeElementAt(0);


			weight = Float.parseFloat(temp.get(temp.size() - 1).toString());

			temp.removeElementAt(temp.size() - 1);
			temp.removeElementAt(temp.size() - 1);

			if (i == 0) {
				// n comes from the first row only, so the flat index i * n + j holds only when
				// every row has the same number of value cells.
				n = temp.size();
			}

			for (int j = 0; j < temp.size(); j++) {
				float value = 0;
				if (temp.get(j) == null || temp.get(j).toString().equals("")) {
				} else {
					// Float division by a zero weight gives an infinite or NaN value rather than
					// an exception; empty or null cells stay 0 and are never divided.
					value = Float.parseFloat(temp.get(j).toString()) / weight;
				}

				temp1.add(new Point3f(j, value, i));

				Color getColor = getSurfaceColor(value);
				colorTemp.add(getColor);
			}

		}

		colors = new Color3f[colorTemp.size()];

		for (int i = 0; i < colorTemp.size(); i++) {
			colors[i] = new Color3f((Color) colorTemp.get(i));
		}

		result = new Point3f[temp1.size()];
		for (int i = 0; i < temp1.size(); i++) {
			result[i] = (Point3f) temp1.get(i);
		}

		return result;

	}

	/**
	 * Same row layout as the rate parser without the division. The last cell is still parsed as a
	 * float, so it must be numeric.
	 */
	private Point3f[] parseDataForSqlWithRender(Vector vector) {
		isRateSurface = false;

		Point3f[] result;
		ArrayList colorTemp = new ArrayList();

		vector = CompareTool.similarSort(vector);

		ArrayList temp1 = new ArrayList();
		float weight = 0;
		valueAxis_z = new String[vector.size()];
		m = vector.size();
		Vector temp = null;
		for (int i = 0; i < vector.size(); i++) {
			weight = 0;

			temp = (Vector) vector.get(i);
			temp.removeElementAt(0);
			valueAxis_z[i] = temp.get(0).toString();
			temp.removeElementAt(0);

			weight = Float.parseFloat(temp.get(temp.size() - 1).toString());

			temp.removeElementAt(temp.size() - 1);
			temp.removeElementAt(temp.size() - 1);


			if (i == 0) {
				n = temp.size();
			}


			for (int j = 0; j < temp.size(); j++) {


				float value = 0;
				if (temp.get(j) == null || temp.get(j).toString().equals("")) {
				} else {
					value = Float.parseFloat(temp.get(j).toString());
				}

				temp1.add(new Point3f(j, value, i));

				// Colours are chosen as points are made, so colorList must already be set; run and
				// refreshShapeByNewData set it before fetching.
				Color getColor = getSurfaceColor(value);
				colorTemp.add(getColor);
			}

		}

		colors = new Color3f[colorTemp.size()];

		for (int i = 0; i < colorTemp.size(); i++) {
			colors[i] = new Color3f((Color) colorTemp.get(i));
		}

		result = new Point3f[temp1.size()];
		for (int i = 0; i < temp1.size(); i++) {
			result[i] = (Point3f) temp1.get(i);
		}

		return result;

	}

	/**
	 * Same row layout and m, n and z-label updates as the other row parsers, but it leaves colors
	 * untouched, and each z label must be a String because of the cast.
	 */
	private Point3f[] parseDataForSql(Vector vector) {

		vector = CompareTool.similarSort(vector);

		Point3f[] result;

		ArrayList temp1 = new ArrayList();

		valueAxis_z = new String[vector.size()];
		m = vector.size();
		Vector temp = null;
		for (int i = 0; i < vector.size(); i++) {
			temp = (Vector) vector.get(i);
			temp.removeElementAt(0);
			valueAxis_z[i] = (String) temp.get(0);
			temp.removeElementAt(0);


			temp.removeElementAt(temp.size() - 1);
			temp.removeElementAt(temp.size() - 1);


			if (i == 0) {
				n = temp.size();
			}


			for (int j = 0; j < temp.size(); j++) {

				float value = 0;
				if (temp.get(j) == null || temp.get(j).toString().equals("")) {
				} else {
					value = Float.parseFloat(temp.get(j).toString());
				}

				temp1.add(new Point3f(j, value, i));
			}

		}

		result = new Point3f[temp1.size()];
		for (int i = 0; i < temp1.size(); i++) {
			result[i] = (Point3f) temp1.get(i);
		}

		return result;

	}

	/**
	 * getData checks the script only for null; a non-null value routes fetching to the figure's
	 * data source.
	 */
	public void setScript(String inScript) {
		this.script = inScript;
	}

	/**
	 * Used by getData only while no script is set.
	 */
	public void setSql(String inSql) {
		this.sql = inSql;
	}

	/**
	 * Keeps the given list itself, so later changes to it affect colouring.
	 */
	public void setColorStrategy(ArrayList inColorP) {
		this.colorList = inColorP;
	}

	public void setSleepTime(long inSleepTime) {
		sleepTime = inSleepTime;
	}

	/**
	 * The flag is cleared before the interrupt, so when the interrupt wakes the loop from its
	 * sleep the loop sees false and exits; an interrupt mid-pass lets that pass finish first.
	 */
	public void stopThread() {
		flag = false;
		this.interrupt();
	}

	/**
	 * Splits the configured path at its last '/', so "a/b/c.dat" gives directory "a/b" and file
	 * "c.dat". It reads the file into the working directory's "temp" under "SCSend.RES", keyed by
	 * an order id built from a resource's port. Any failure is printed and swallowed, including a
	 * path with no '/' or a null path.
	 */
	public static void getFileFromFTP() {
		try {
			String orderID = "ems1_" + SocketConnectBase.getPort(SocketConnectBase.getAppResourceName("filetranName"));

			String path = getFtpPath();
			String remotePath = path.substring(0, path.lastIndexOf('/'));
			String remoteFile = path.substring(path.lastIndexOf('/') + 1);

			FileAccess.SOCKET_readFile(null, remotePath, remoteFile, SystemConfig.getSystemWorkingDir() + "temp",
					"SCSend.RES", orderID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when the configuration cannot be loaded, and null when the key is absent.
	 */
	public static String getFtpPath() {
		String path = "";
		String pathKey = "filePathFor3DcurveSurface";
		try {
			InputStream paramIn = SystemConfig.getConfigFileInputStream("pro_PublicParamConfig.properties");
			Properties props = new Properties();
			props.load(paramIn);
			path = props.getProperty(pathKey);
			paramIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return path;
	}

	/**
	 * Builds a z/x/y vector triple from a query. The y entries come from each row's first two
	 * cells; then those two and the last two cells are stripped, leaving the values.
	 */
	public static void main(String[] args) {
		Vector vec = new Vector();
		Vector vecOfX = new Vector();
		Vector vecOfY = new Vector();

		String sql = "select * from sv_can.ca_lnpwr@ora9iems where lnname like '500%'and mdate = '2010-01-13' order by W44 desc";
		Vector vecOfZ = null;
		try {
			vecOfZ = DataClient.RDBCommand(sql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		for (int i = 0; i < vecOfZ.size(); i++) {
			Vector temp = (Vector) vecOfZ.get(i);
			vecOfY.add(new Fig3DValueE((String) temp.get(0), (String) temp.get(1)));
			temp.removeElementAt(0);
			temp.removeElementAt(0);
			temp.removeElementAt(temp.size() - 1);
			temp.removeElementAt(temp.size() - 1);
		}

		int xNum = 25;
		// 86400000 / 24 = 3600000 ms, one hour per step, formatted in GMT so the first label is
		// "00:00".
		long gap = 86400000 / (xNum - 1);
		long temp = 0;
		for (int i = 0; i < xNum; i++) {
			Date date = new Date(temp);
			DateFormat formatDate = new SimpleDateFormat("HH:mm");
			formatDate.setTimeZone(TimeZone.getTimeZone("GMT-0"));
			vecOfX.add(new Fig3DValueE(formatDate.format(date), ""));

			temp += gap;
		}
		// The 25th step lands at 86400000 ms, which formats as "00:00" of the next day, so it is
		// replaced with "24:00".
		vecOfX.remove(vecOfX.size() - 1);
		vecOfX.add(new Fig3DValueE("24:00", ""));

		vec.add(vecOfZ);
		vec.add(vecOfX);
		vec.add(vecOfY);

	}
}
