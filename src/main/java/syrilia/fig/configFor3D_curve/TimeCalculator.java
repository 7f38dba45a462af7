/*
 * Produces the time labels shown under the scrolling ticks. The constructor builds tickCount
 * labels ending at the current time and spanning maxXReal seconds, timeStep seconds apart. Each
 * getTimes call checks the TickCalculator flags: when a tick was appended, it adds a label one
 * timeStep after the last one, and once the tick list has lost a point, it drops the oldest label
 * whenever the list is full. getTimes therefore belongs right after getTickPosition in the same
 * cycle. makeHistroyTime separately lists minute-by-minute labels between two formatted times.
 */
package syrilia.fig.configFor3D_curve;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import syrilia.fig.utility3D.DataFormatTransform;

/**
 * 时间计算器计算出动态刻度轴上的时间，这是关键信息。
 */
public class TimeCalculator {
	// 基本工具
	CurveInfoFor3D curveInfo;
	/**
	 * The axis length in whole seconds, truncated from maxXReal.
	 */
	int sumTimeOnAxis = 0; // 到达长度
	ArrayList timeList = new ArrayList();
	/**
	 * Seconds between neighbouring labels.
	 */
	long timeStep; // 每次运行的时间点增量
	TickCalculator tickCalculator;
	DateFormat dateFomat;

	public TimeCalculator(CurveInfoFor3D curveInfo, TickCalculator tickCalculator) {
		super();
		this.curveInfo = curveInfo;
		this.tickCalculator = tickCalculator;
		dateFomat = new SimpleDateFormat(curveInfo.getTimeFormate());
		sumTimeOnAxis = (int) curveInfo.getMaxXReal();
		calculateInitTime();
	}

	private long getCurrentTime() {
		return System.currentTimeMillis();
	}

	private void calculateInitTime() {
		long startLong = getCurrentTime() / 1000 - sumTimeOnAxis;
		// Integer division: with 200 seconds and 5 ticks the step is 50, and the labels run from
		// now-200 s to now. With 7 ticks the step is 33, so the last label falls at now-2 s.
		timeStep = sumTimeOnAxis / (curveInfo.getTickCount() - 1);
		for (int i = 0; i < curveInfo.getTickCount(); i++) {
			timeList.add(getTime(startLong * 1000));
			startLong += timeStep;
		}
	}

	private void calculateInitTimeByHour() {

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
		// Same spacing as calculateInitTime, but the last label ends at the top of the current
		// hour instead of the current moment.
		long startLong = time_24.getTime() / 1000 - sumTimeOnAxis;
		timeStep = sumTimeOnAxis / (curveInfo.getTickCount() - 1);
		for (int i = 0; i < curveInfo.getTickCount(); i++) {
			timeList.add(getTime(startLong * 1000));
			startLong += timeStep;
		}
	}

	/**
	 * 获得时间:必须是按照需求来的，不能随便获得；
	 * 
	 * @return
	 */
	public String[] getTimes() {
		// Reads flags that only the latest getTickPosition call set, so call order matters.
		keepTimeInArea();
		return DataFormatTransform.fromListToArrayS(timeList);
	}

	/**
	 * 使时间点与刻度点保持同步
	 */
	private void keepTimeInArea() {
		// 如果TickCalculator有新的增加，那就增加刻度
		if (tickCalculator.isHasAddNewTick()) {
			addANewDate();
		}
		// The oldest label is removed only when the list is at full size, so at most one label is
		// dropped per call.
		if (tickCalculator.isOnePointLossState()
				&& timeList.size() == curveInfo.getTickCount()) {
			timeList.remove(0);
		}
	}// end of the method keepTimeInArea

	/**
	 * 在timeList的最后一个时间点上加上timeStep，得到新的时间点并添加。
	 */
	private void addANewDate() {
		// 最后一个时间点
		String timeStr = timeList.get(timeList.size() - 1).toString();
		try {
			// The last label is parsed back through the same format, so only the fields the format
			// shows are kept. With "HH:mm", the seconds are lost before timeStep is added. If
			// parsing fails, no label is added.
			long millis = dateFomat.parse(timeStr).getTime() / 1000
					+ timeStep;
			timeList.add(getTime(millis * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据指定的时间获得格式化后的时间
	 * 
	 * @param millis
	 * @return
	 */
	private String getTime(long millis) {
		Date date = new Date(millis);
		return dateFomat.format(date);
	}

	/**
	 * 创建历史时间
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Vector makeHistroyTime(String startTime, String endTime) {
		Date startStamp = null, endStamp = null;
		try {
			startStamp = dateFomat.parse(startTime);
			endStamp = dateFomat.parse(endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Vector longUnFormatingList = new Vector();
		long inLong = startStamp.getTime();
		long endLong = endStamp.getTime();
		// The start is included and the end excluded. From 10:00 to 10:03 this yields 10:00, 10:01
		// and 10:02, and a start at or after the end yields an empty vector.
		while (inLong < endLong) {
			longUnFormatingList.add(new Long(inLong));
			inLong += 60 * 1000; // add by one minute
		}
		// formating
		Vector formatingArray = new Vector();
		for (int i = 0; i < longUnFormatingList.size(); i++) {
			formatingArray.add(dateFomat.format(new Date(Long
					.parseLong(longUnFormatingList.get(i).toString()))));
		}
		return formatingArray;
	}

	public static void main(String[] args) {
		Date d = new Date(System.currentTimeMillis());
		System.out.println(d);
		CurveInfoFor3D curveInfoFor3D = new CurveInfoFor3D();
		curveInfoFor3D.setEveryStepLength(60);
		curveInfoFor3D.setTimeFormate("HH:mm");
		curveInfoFor3D.setRefreshTime(1000);
		TimeCalculator tc = new TimeCalculator(curveInfoFor3D, null);
		tc.calculateInitTime();
		String[] ss = tc.getTimes();
		for (int j = 0; j < ss.length; j++) {
			System.out.println(ss[j]);
		}
		System.out.println("***********************************" + ss.length);
	}

}// end of the class TimeCalculator
