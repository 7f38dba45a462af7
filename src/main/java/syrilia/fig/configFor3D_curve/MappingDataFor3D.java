package syrilia.fig.configFor3D_curve;

import javax.vecmath.Point3d;

/**
 * Maps real coordinates to screen coordinates with a separate linear scale on each axis.
 */
public class MappingDataFor3D {
	// basic data configuration
	private double maxXOnScreen, maxYOnScreen, maxZOnScreen;
	private double maxXReal, maxYReal, maxZReal;
	private double minXOnScreen, minYOnScreen, minZOnScreen;
	private double minXReal, minYReal, minZReal;

	public MappingDataFor3D(double maxXOnScreen, double maxYOnScreen,
			double maxZOnScreen, double maxXReal, double maxYReal,
			double maxZReal, double minXOnScreen, double minYOnScreen,
			double minZOnScreen, double minXReal, double minYReal,
			double minZReal) {
		super();
		this.maxXOnScreen = maxXOnScreen;
		this.maxYOnScreen = maxYOnScreen;
		this.maxZOnScreen = maxZOnScreen;
		this.maxXReal = maxXReal;
		this.maxYReal = maxYReal;
		this.maxZReal = maxZReal;
		this.minXOnScreen = minXOnScreen;
		this.minYOnScreen = minYOnScreen;
		this.minZOnScreen = minZOnScreen;
		this.minXReal = minXReal;
		this.minYReal = minYReal;
		this.minZReal = minZReal;
		caculateRate();
	}

	double rateX, rateY, rateZ;

	// 屏幕范围与实际范围之比
	private void caculateRate() {
		// Screen span divided by real span. The values from main give (1000 - (-1000)) / (10 - 0)
		// = 200. Equal real bounds divide a double by zero and give an infinite or NaN rate.
		rateX = (maxXOnScreen - minXOnScreen) / (maxXReal - minXReal);
		rateY = (maxYOnScreen - minYOnScreen) / (maxYReal - minYReal);
		rateZ = (maxZOnScreen - minZOnScreen) / (maxZReal - minZReal);
	}

	public Point3d[] mappinigData(Point3d[] point3ds) {
		return null;
	}
	/**
	 * mapping one point
	 * @param point3d
	 * @return
	 */
	public Point3d mappingOnePoint(Point3d point3d){
		Point3d returnPoint=new Point3d();
		// The distance from the real minimum is scaled and then offset by the screen minimum. With the values from
		// main, x = 9 gives 9 * 200 - 1000 = 800.
		double X=(point3d.x-minXReal)*rateX+minXOnScreen;
		double Y=(point3d.y-minYReal)*rateY+minYOnScreen;
		double Z=(point3d.z-minZReal)*rateZ+minZOnScreen;
		returnPoint.x=X;
		returnPoint.y=Y;
		returnPoint.z=Z;
		return returnPoint;
	}
	/**
	 * mapping one value of x to the screen
	 * @param x
	 * @return
	 */
	public float mappingX(float x){
		
		// The double result is narrowed to float through its text form.
		return Float.parseFloat(String.valueOf((x-minXReal)*rateX+minXOnScreen));
	}
	public static void main(String[] args) {
		MappingDataFor3D m = new MappingDataFor3D(1000,2000,3000,10,20,30,-1000,-2000,-3000,0,0,0);
		Point3d p3 = new Point3d(9,8,7);
		Point3d p4=m.mappingOnePoint(p3);
		System.out.println(p4.x+"..."+p4.y+"..."+p4.z+"...");
	}
}
