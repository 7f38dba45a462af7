/*
 * Keeps the x positions (in real units) of the axis ticks, which scroll left by a fixed step on
 * every read. The constructor spaces tickCount positions evenly from minXReal to maxXReal. The
 * first getTickPosition returns them unshifted. Each later call shifts every position by
 * everyStepLength, drops the first if it passes the minimum and appends one when the last has
 * fallen a full spacing short of the maximum. It also sets two flags that TimeCalculator reads to
 * keep its labels in step, so they must be read after each getTickPosition and before the next
 * call.
 */
package syrilia.fig.configFor3D_curve;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import syrilia.fig.utility3D.DataFormatTransform;

public class TickCalculator {
	// 曲线信息
	CurveInfoFor3D curveInfo = null;
	// 刻度点
	ArrayList tickPositionList = new ArrayList(); // 动态数据的刻度点
	// 其它
	double everyStepLength; // 每次移动的位移
	/**
	 * Set once when the initial positions are built and reused to place every appended tick.
	 */
	double distanceOfTwoTick; // 两个刻度点的距离
	boolean isFristGetData = true; // 第一次
	boolean hasAddNewTick = false; // 是否添加了新的刻度
	/**
	 * Set as soon as the list holds fewer than tickCount positions. It is never cleared in this
	 * class.
	 */
	boolean onePointLossState = false;

	public TickCalculator(CurveInfoFor3D curveInfo) {
		this.curveInfo = curveInfo;
		init();
	}

	private void init() {
		calculateInitPosition(curveInfo.getMinXReal(), curveInfo.getMaxXReal(),
				curveInfo.getTickCount());
		everyStepLength = curveInfo.getEveryStepLength();
	}

	private void initByHour() {
		Date time_24 = null;
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH");
		String s = sf.format(d);
		String s1 = s + ":00:00";
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			time_24 = sf1.parse(s1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Seconds elapsed since the top of the current hour. At 10:15:20 this gives 920, so the
		// first tick is placed at 3600 - 920 = 2680.
		int now = Integer.parseInt((String.valueOf((d.getTime() - time_24
				.getTime()) / 1000)));
		double tt = curveInfo.getMaxXReal() - now;
		calculateInitPositionByHour(curveInfo.getMinXReal(), curveInfo
				.getMaxXReal(), curveInfo.getTickCount(), 60 * 60 - now);
		everyStepLength = curveInfo.getEveryStepLength();
	}

	/**
	 * 
	 * @param start
	 * @param end
	 * @param tickCount
	 */
	private void calculateInitPosition(double start, double end, int tickCount) {
		// 曲线
		double tempStart = start;
		// Example: start 0, end 200 and 5 ticks give a spacing of 50 and positions 0, 50, 100,
		// 150, 200. The absolute value keeps the spacing positive even if end is below start.
		distanceOfTwoTick = Math.abs(end - start) / (tickCount - 1);
		for (int i = 0; i < tickCount; i++) {
			tickPositionList.add(new Double(tempStart));
			tempStart += distanceOfTwoTick;
		}
	}

	private void calculateInitPositionByHour(double start, double end,
			int tickCount, double first) {
		// 曲线
		distanceOfTwoTick = Math.abs(end - start) / (tickCount - 1);
		double position = first;
		// Produces tickCount - 1 positions, starting at first rather than at start.
		for (int i = 0; i < tickCount - 1; i++) {
			tickPositionList.add(new Double(position));
			position += distanceOfTwoTick;
		}
	}

	public float[] getTickPosition() {
		// Cleared on every call, so the flag describes only the latest shift.
		hasAddNewTick = false; // 重新设置
		if (isFristGetData) {
			isFristGetData = false;
			return DataFormatTransform.fromListToArray(tickPositionList);
		} else {
			moveByStep();
			return DataFormatTransform.fromListToArray(tickPositionList);
		}

	}

	private void moveByStep() {
		ArrayList newArray = new ArrayList();
		for (int i = 0; i < tickPositionList.size(); i++) {
			newArray.add(new Double(Double.parseDouble(tickPositionList.get(i)
					.toString())
					- everyStepLength));
		}
		// The shifted values go into a new list that replaces the old one, rather than being
		// changed in place.
		tickPositionList = newArray;
		// 检查数据没有超过边界
		keepDataInArea();
	}

	private void keepDataInArea() {
		// At most one position is dropped per call, even if several have passed the minimum.
		if (Double.parseDouble(tickPositionList.get(0).toString()) < curveInfo
				.getMinXReal())
			tickPositionList.remove(0);
		double last = Double.parseDouble(tickPositionList.get(
				tickPositionList.size() - 1).toString());
		// Appends when the last tick lies a full spacing or more away from the maximum. Example:
		// min 0, max 200, spacing 50, step 10. After the first shift, -10 is dropped and 40..190
		// remain. After the fifth shift the list is 0, 50, 100, 150, and since 150 is 50 short of
		// 200, a new tick at 200 is appended.
		if (Math.abs(last - curveInfo.getMaxXReal()) >= distanceOfTwoTick) {
			tickPositionList.add(new Double(last + distanceOfTwoTick));
			hasAddNewTick = true;
		}

		// one point loss state
		if (tickPositionList.size() < curveInfo.getTickCount()) {
			onePointLossState = true;
		}
	}// end of the method keepDataInArea

	public static void main(String[] args) {
		CurveInfoFor3D curveInfoFor3D = new CurveInfoFor3D();
		curveInfoFor3D.setMaxXReal(200);
		TickCalculator tickCalculator = new TickCalculator(curveInfoFor3D);
		for (int i = 0; i < 300; i++) {
			float[] c = tickCalculator.getTickPosition();
			for (int j = 0; j < c.length; j++) {
				System.out.println(c[j]);
			}
			System.out.println("***********************************" + c.length);
		}
	}

	public boolean isHasAddNewTick() {
		return hasAddNewTick;
	}

	public boolean isOnePointLossState() {
		return onePointLossState;
	}

}// end of the class TickCalculator
