/*
 * Maps a resolution key such as "1024_768" to the {width, height} of the drawing area. The fixed
 * keys are tested first, then the one custom key set through setWidthHigh, and anything else falls
 * back to the 1024*768 area. The custom key, width and high are static state shared by all
 * callers. All three must be set before getScreen can return a custom area.
 */
package syrilia.browser.model;

/**
 * 根据屏幕分辨率返回画图区域；与当前分辨率一致时宽度不变、高度减去140，
 * 未知的分辨率返回1024*768对应的区域
 * 1024*768:1010*657
 * 1280*1024：1266*913
 * 3072*768：3050*650
 * 11200*3150：11166*3038
 * 1680*1050：1666*938
 *
 */
public class ScreenAreaConfig {
	private static int[] screen1024_768 = {1010, 657};
	private static int[] screen1280_1024 = {1266, 913};
	private static int[] screen800_600 = {786, 489};
	private static int[] screen640_480 = {626, 369};
	private static int[] screen3072_768 = {3050, 650};
	private static int[] screen11200_3150 = {11166, 3038};
	private static int[] screen3734_3150 = {3720, 3038};
	private static int[] screen1680_1050 = {1666, 938};
	private static String width_high;
	private static int width;
	private static int high;
	
	/**
	 * s must not be null, since s.equals is called on it. Fixed entries are returned as the same
	 * static arrays each time, so writing into a result changes what later calls return.
	 */
	public static int[] getScreen(String s){
		if (s.equals("1024_768")){
			return screen1024_768;
		}
		else if (s.equals("1280_1024")){
			return screen1280_1024;
		}
		else if (s.equals("800_600")){
			return screen800_600;
		}
		else if (s.equals("640_480")){
			return screen640_480;
		}
		else if(s.equals("1680_1050")) {
			return screen1680_1050;
		}
		else if(s.equals("3072_768")){
			return screen3072_768;
		}
		else if(s.equals("11200_3150")){
			return screen11200_3150;
		}
		else if(s.equals("3734_3150")){
			return screen3734_3150;
		}
		else if(s.equals(width_high)){
			int width  = ScreenAreaConfig.getWidth();
			int high = ScreenAreaConfig.getHigh()-140;	
			return new int[]{width,high};
		}
		return screen1024_768;
	}

	public static void setWidthHigh(String width_high) {
		ScreenAreaConfig.width_high = width_high;
	}
	public static String getWidthHigh()
	{
		return ScreenAreaConfig.width_high;
	}

	public static void setWidth(int width) {
		ScreenAreaConfig.width = width;
	}

	public static int getWidth() {
		return width;
	}

	public static void setHigh(int high) {
		ScreenAreaConfig.high = high;
	}

	public static int getHigh() {
		return high;
	}
}
