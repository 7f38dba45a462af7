/*
 * Holds shared constant colors for the info panels: a default text color, two-stop gradient pairs
 * for substation headers and bus states, and single plan curve colors. Callers read the arrays by
 * index, first stop then second.
 */
package syrilia.browser.infopanel;

import java.awt.Color;

/**
 * JBGradientCr3, JBGradientCr4, JBGradientCr5 and JBBusGradientCr3 share the same stops,
 * JBGradientCr1 matches JBBusGradientCr1, and JBGradientCr2 matches JBBusGradientCr2.
 */
public class ColorTool {
	/**
	 * 默认的电压等级字体颜色
	 */
	public static final Color fontCr1 = new Color( 0xFC, 0xFF, 0x8F );

	/**
	 * 默认的变电站顶部渐变色
	 */
	public static final Color[] GradientCr1 = new Color[] { new Color( 0x0A, 0x46, 0x85 ), new Color( 0x1C, 0x92, 0xDC ) };

	/**
	 * Same stops as JBGradientCr2 and JBBusGradientCr2; its second stop equals fontCr1.
	 */
	public static final Color[] GradientCr2 = new Color[] { new Color( 0xEC, 0xC4, 0x4C ), new Color( 0xFC, 0xFF, 0x8F ) };

	public static final Color[] GradientCr3 = new Color[] { new Color( 0xAB, 0x05, 0x47 ), new Color( 0xD9, 0x5C, 0x88 ) };

	/**
	 * 默认的厂站计划曲线颜色
	 */
	public static final Color planCr1 = new Color( 0xAB, 0xD8, 0x46 );

	/**
	 * Plan colors are single colors rather than gradient pairs.
	 */
	public static final Color planCr2 = new Color( 0x1A, 0xBB, 0xCD );

	//变电站  [27,172,19],[44,230,34] 准备命令
	public static final Color[] JBGradientCr1 = new Color[] { new Color( 0x1B, 0xAC, 0x13 ), new Color( 0x2C, 0xE6, 0x22 ) };

	//变电站  [236,196，76][252,255,143]  调令单
	public static final Color[] JBGradientCr2 = new Color[] { new Color( 0xEC, 0xC4, 0x4C ), new Color( 0xFC, 0xFF, 0x8F ) };

	//变电站  [201,83,33],[240,187,164]  启动
	public static final Color[] JBGradientCr3 = new Color[] { new Color( 0xC9, 0x53, 0x21 ), new Color( 0xF0, 0xBB, 0xA4 ) };

	//变电站  [201,83,33][240,187,164]  同步
	public static final Color[] JBGradientCr4 = new Color[] { new Color( 0xC9, 0x53, 0x21 ), new Color( 0xF0, 0xBB, 0xA4 ) };

	//变电站  [201,83,33][240,187,164]  带电
	public static final Color[] JBGradientCr5 = new Color[] { new Color( 0xC9, 0x53, 0x21 ), new Color( 0xF0, 0xBB, 0xA4 ) };

	//具备送电母线  [27,172,19],[44,230,34]
	public static final Color[] JBBusGradientCr1 = new Color[] { new Color( 0x1B, 0xAC, 0x13 ), new Color( 0x2C, 0xE6, 0x22 ) };

	//准备送电母线  [236,196，76][252,255,143]
	public static final Color[] JBBusGradientCr2 = new Color[] { new Color( 0xEC, 0xC4, 0x4C ), new Color( 0xFC, 0xFF, 0x8F ) };

	//非准备送电母线  [201,83,33],[240,187,164]
	public static final Color[] JBBusGradientCr3 = new Color[] { new Color( 0xC9, 0x53, 0x21 ), new Color( 0xF0, 0xBB, 0xA4 ) };
}
