/*
 * Holds a single static flag for the whole process, false until setHasGivenRegion changes it.
 */
package syrilia.browser.control;

public class GlobalCache {

	private static boolean isHasGivenRegion = false;

	public static boolean isHasGivenRegion() {
		return isHasGivenRegion;
	}

	public static void setHasGivenRegion(boolean hasGivenRegion) {
		GlobalCache.isHasGivenRegion = hasGivenRegion;
	}
}
