/*
 * Evaluates scripted conditions attached to a FigIcon and its sub-figures, and the first condition
 * that holds decides the colors and blink settings those figures take. change walks the icon's own
 * condition beans and turns the first true one into a StatusInfo through getStatusInfo. It pushes
 * that StatusInfo to the icon, to the figures of the flat named by planeName, and then to every
 * sub-figure. setSubFigsChange instead evaluates each sub-figure's own beans, after
 * setSubFigsVisibleChange has set their opacity. Each condition is text with the icon's values put
 * in by replaceByValue, run through BeanShellScript.
 */
package syrilia.dynamic;

import java.awt.Color;
import java.io.Serializable;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.primitive.DynamicShowBean;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;
import syrilia.tools.beanshellscript.BeanShellScript;

import support.custominfo.StatusInfo;

/**
 * DynamicCustomColorAttibute class
 * extends ElementPartBase
 * 实现界面自定义颜色属性
 */
public class DynamicCustomColorAttibute extends ElementPartBase implements
		Serializable, Cloneable {

	private static final long serialVersionUID = -1738442705859677915L;

	/**
	 * Name of the flat whose figures also take the colors in setFigStrokeColor and
	 * setFigFillColor; figures on flats with other names keep theirs.
	 */
	private String planeName;

	/**
	 * Variable name of the marker bean that splits an icon's bean list in change; being static and
	 * not final, a change here affects every instance.
	 */
	public static String ColorSetConditionText = "ColorSet";

	/**
	 * 颜色设置优先>动态效果直接变色优先
	 */
	private boolean isPriorityGTColorSet = true;

	public DynamicCustomColorAttibute() {
		super();
	}

	/**
	 * @param kindOfAttribute
	 *            byte
	 */
	public DynamicCustomColorAttibute(byte kindOfAttribute) {
		super(kindOfAttribute);
	}

	/**
	 * Beans are tried in list order. With isPriorityGTColorSet true, only beans before the first
	 * "ColorSet" bean are tried, and reaching that bean ends the method; with it false, only beans
	 * after the marker are tried, so a list without one changes nothing. The first true bean
	 * applies its settings, clears isColorNull and returns. Each false bean sets isColorNull, so
	 * it ends true when all fail, while a figure with no beans leaves it as it was.
	 */
	@Override
	public void change(DBlinkage dbCassette, Fig fig, DrawPanel drawPanel) {
		if (fig instanceof FigIcon && ((FigIcon) fig).getDynamicShowBeans() != null
				&& ((FigIcon) fig).getDynamicShowBeans().size() > 0) {
			FigIcon figIcon = (FigIcon) fig;
			boolean isFindColorSetCondition = false;
			for (DynamicShowBean dynamicShowBean : figIcon.getDynamicShowBeans()) {
				if (isPriorityGTColorSet) {// 颜色设置优先。找到（ColorSet）就不继续向下走了
					if (ColorSetConditionText.equals(dynamicShowBean.getVarName())) {
						return;
					}
				} else {// 动态效果直接变色优先，找到（ColorSet）以后的数据项，继续向下走
					if (ColorSetConditionText.equals(dynamicShowBean.getVarName())) {
						isFindColorSetCondition = true;
						continue;
					} else if (!isFindColorSetCondition) {
						continue;
					}
				}
						
				String condition = figIcon
						.replaceByValue(dynamicShowBean.getConditionText());

				boolean result = false;
				// A condition that fails to parse or run prints the error and counts as false, so
				// the loop goes on to the next bean.
				try {
					result = BeanShellScript.getBoolean(condition);
				} catch (Exception e) {
					System.err.println("自定义状态动态条件有误!");
				}
				if (result) {
					StatusInfo statusInfo = getStatusInfo(dynamicShowBean);

					figIcon.setBlink(statusInfo.isBlink());
					figIcon.setBlinkUpWhichColor(statusInfo
							.getBlinkUpWhichColor());
					figIcon.setBlinkDownWhichColor(statusInfo
							.getBlinkDownWhichColor());
					figIcon.setBlinkUpColor(statusInfo.getBlinkUpColor());
					figIcon.setBlinkDownColor(statusInfo.getBlinkDownColor());

					setFigStrokeColor(figIcon, statusInfo);
					setFigFillColor(figIcon, statusInfo);

					setSubFigsChangeByFigIcon(figIcon, drawPanel, statusInfo);

					isColorNull = false;
					return;
				} else {
					isColorNull = true;
				}
			}
		}
	}

	/**
	 * Opacity is set first from the beans whose isIsfigVisible is false; this loop reads only
	 * those where it is true. Every tried bean records its result through setBeanShellScriptTrue,
	 * and for each sub-figure the first true bean sets its blink and colors and ends that figure's
	 * loop, so later beans keep whatever result they held before.
	 */
	public void setSubFigsChange(FigIcon figIcon, DrawPanel drawPanel) {
		setSubFigsVisibleChange(figIcon, drawPanel);//设置可见性
		// 动画
		for (FigLay figLay : figIcon.getFigLays()) {
			for (Flat flat : figLay.getFlats()) {
				for (Fig aFig : flat.getFigs()) {
					boolean isedBlinkorColor = false;// 设置闪烁属性和颜色属性是否需要跳出
					for (DynamicShowBean dynamicShowBean : aFig
							.getDynamicShowBeans()) {
						if (!dynamicShowBean.isIsfigVisible()) {
							continue;
						}

						String condition = figIcon
								.replaceByValue(dynamicShowBean
										.getConditionText());
						boolean result = false;
						try {
							result = BeanShellScript.getBoolean(condition);
						} catch (Exception e) {
							System.err.println("自定义状态动态条件有误!");
						}
						dynamicShowBean.setBeanShellScriptTrue(result);
						if (result) {
							StatusInfo statusInfo = getStatusInfo(dynamicShowBean);
							if (statusInfo.isBlink()) {// 如果子图形有闪烁，此图符一定有闪烁
								figIcon.setBlink(true);
								figIcon.setSubBlink(true);
							}
							aFig.setBlink(statusInfo.isBlink());
							aFig
									.setBlinkUpWhichColor(statusInfo
											.getBlinkUpWhichColor());
							aFig
									.setBlinkDownWhichColor(statusInfo
											.getBlinkDownWhichColor());
							aFig.setBlinkUpColor(statusInfo
									.getBlinkUpColor());
							aFig.setBlinkDownColor(statusInfo
									.getBlinkDownColor());

							setFigStrokeColor(aFig, statusInfo);
							setFigFillColor(aFig, statusInfo);

							isedBlinkorColor = true;
						}

						if (isedBlinkorColor) {
							break;
						}
					}// !dynamic
				}// !figs
			}
		}
	}

	/**
	 * An icon gets its own stroke color and which-color code, and the figures on the planeName
	 * flat get those plus the blink up and down colors. A plain figure gets stroke and blink
	 * colors directly, and a nested FigIcon goes through the first branch again.
	 */
	private void setFigStrokeColor(Fig fig, StatusInfo statusInfo) {
		if (fig instanceof FigIcon) {
			FigIcon figIcon = (FigIcon) fig;

			figIcon.setStatusColor(statusInfo.getStrokeColor());
			figIcon.setStrokeWhichColor(statusInfo.getShowWhichStrokeColor());

			for (FigLay figLay : figIcon.getFigLays()) {
				for (Flat flat : figLay.getFlats()) {
					if (flat.getName().equals(planeName)) {
						for (Fig aFig : flat.getFigs()) {
							aFig.setStatusColor(statusInfo.getStrokeColor());
							aFig.setStrokeWhichColor(statusInfo
									.getShowWhichStrokeColor());
							aFig.setBlinkUpColor(statusInfo.getBlinkUpColor());
							aFig.setBlinkDownColor(statusInfo
									.getBlinkDownColor());
						}
					}
				}
			}
		} else {
			fig.setStatusColor(statusInfo.getStrokeColor());
			fig.setStrokeWhichColor(statusInfo.getShowWhichStrokeColor());
			fig.setBlinkUpColor(statusInfo.getBlinkUpColor());
			fig.setBlinkDownColor(statusInfo.getBlinkDownColor());
		}
	}

	/**
	 * Same layout as setFigStrokeColor, for the fill color and its which-color code, with no blink
	 * colors.
	 */
	private void setFigFillColor(Fig fig, StatusInfo statusInfo) {
		if (fig instanceof FigIcon) {
			FigIcon figIcon = (FigIcon) fig;

			figIcon.setStatusFillColor(statusInfo.getFillColor());
			figIcon.setFillWhichColor(statusInfo.getShowWhichFillColor());

			for (FigLay figLay : figIcon.getFigLays()) {
				for (Flat flat : figLay.getFlats()) {
					if (flat.getName().equals(planeName)) {
						for (Fig aFig : flat.getFigs()) {
							aFig.setStatusFillColor(statusInfo.getFillColor());
							aFig.setFillWhichColor(statusInfo
									.getShowWhichFillColor());
						}
					}
				}
			}
		} else {
			fig.setStatusFillColor(statusInfo.getFillColor());
			fig.setFillWhichColor(statusInfo.getShowWhichFillColor());
		}
	}

	/**
	 * Line, fill, blink-up and blink-down values are handled alike. A value equal to
	 * DEFAULT_COLOR, VOLTAGE_COLOR or NO_PAINT becomes the which-color code, with no Color set.
	 * Any other value becomes a Color, with code 3 for stroke and fill, 4 for blink up and 5 for
	 * blink down. For example, a line value 0x00FF00 that matches none of the three gives stroke
	 * Color(0,255,0) with code 3; new Color(int) ignores bits above 24, so alpha is 255.
	 */
	private StatusInfo getStatusInfo(DynamicShowBean dynamicShowBean) {
		StatusInfo statusInfo = new StatusInfo();

		// 无颜色
		int lineColor = dynamicShowBean.getLineColor();
		if (lineColor == StaticFinals.DEFAULT_COLOR
				|| lineColor == StaticFinals.VOLTAGE_COLOR
				|| lineColor == StaticFinals.NO_PAINT) {
			statusInfo.setShowWhichStrokeColor(lineColor);
		} else {
			statusInfo.setStrokeColor(new Color(lineColor));
			statusInfo
					.setShowWhichStrokeColor(3);
		}

		int fillColor = dynamicShowBean.getFillColor();
		if (fillColor == StaticFinals.DEFAULT_COLOR
				|| fillColor == StaticFinals.VOLTAGE_COLOR
				|| fillColor == StaticFinals.NO_PAINT) {
			statusInfo.setShowWhichFillColor(fillColor);
		} else {
			statusInfo.setFillColor(new Color(fillColor));
			statusInfo.setShowWhichFillColor(3);
		}
		statusInfo.setBlink(dynamicShowBean.isTwinkling());
		statusInfo.setBlinkFrequency(dynamicShowBean.getTklFrequency());

		int upColor = dynamicShowBean.getUpColor();
		if (upColor == StaticFinals.DEFAULT_COLOR
				|| upColor == StaticFinals.VOLTAGE_COLOR
				|| upColor == StaticFinals.NO_PAINT) {
			statusInfo.setBlinkUpWhichColor(upColor);
		} else {
			Color blinkUpColor = new Color(upColor);
			statusInfo
					.setBlinkUpWhichColor(4);
			statusInfo.setBlinkUpColor(blinkUpColor);
		}
		int downColor = dynamicShowBean.getDownColor();
		if (downColor == StaticFinals.DEFAULT_COLOR
				|| downColor == StaticFinals.VOLTAGE_COLOR
				|| downColor == StaticFinals.NO_PAINT) {
			statusInfo.setBlinkDownWhichColor(downColor);
		} else {
			Color blinkDownColor = new Color(downColor);
			statusInfo
					.setBlinkDownWhichColor(5);
			statusInfo.setBlinkDownColor(blinkDownColor);
		}

		return statusInfo;
	}

	@Override
	public String getPlaneName() {
		return planeName;
	}

	@Override
	public void setPlaneName(String planeName) {
		this.planeName = planeName;
	}

	/**
	 * 设置子图形可见性动态效果
	 * @param figIcon
	 * @param drawPanel
	 */
	public void setSubFigsVisibleChange(FigIcon figIcon, DrawPanel drawPanel){
		
		// 动画
		for (FigLay figLay : figIcon.getFigLays()) {
			// Only beans with isIsfigVisible false act here, and each result is logged to standard
			// output. A figure ends opaque when one of them is true and transparent when all are
			// false; a figure with none keeps its alpha.
			for (Flat flat : figLay.getFlats()) {
				for (Fig aFig : flat.getFigs()) {
					for (DynamicShowBean dynamicShowBean : aFig.getDynamicShowBeans()) {
						if (dynamicShowBean.isIsfigVisible()) {
							continue;
						}
						String condition = figIcon.replaceByValue(dynamicShowBean.getConditionText());
						boolean result = false;
						try {
							result = BeanShellScript.getBoolean(condition);
							System.out.println("自定义可见属性条件" + condition+" == "+result);
						} catch (Exception e) {
							System.err.println("自定义可见属性条件有误!");
						}
						
						// Reset before each test, so that when no bean is true the figure ends
						// fully transparent.
						aFig.setFigColorAlpha(0.0f);
						if (result && !dynamicShowBean.isIsfigVisible()) {
							aFig.setFigColorAlpha(1.0f);//alpha透明度设置图形不透明
							break;
						}
					}// !dynamic
				}// !figs
			}
		}
	}

	/**
	 * Unlike the planeName check, every figure on every flat takes the StatusInfo, and any blink
	 * also sets blink and sub-blink on the icon itself.
	 */
	public void setSubFigsChangeByFigIcon(FigIcon figIcon, DrawPanel drawPanel,
			StatusInfo statusInfo){

		// 动画
		for (FigLay figLay : figIcon.getFigLays()) {
			for (Flat flat : figLay.getFlats()) {
						for (Fig aFig : flat.getFigs()) {
							
							if (statusInfo.isBlink()) {// 如果子图形有闪烁，此图符一定有闪烁
								figIcon.setBlink(true);
								figIcon.setSubBlink(true);
							}
							
							aFig.setBlink(statusInfo.isBlink());
							aFig.setBlinkUpWhichColor(statusInfo
									.getBlinkUpWhichColor());
							aFig.setBlinkDownWhichColor(statusInfo
									.getBlinkDownWhichColor());
							aFig.setBlinkUpColor(statusInfo
									.getBlinkUpColor());
							aFig.setBlinkDownColor(statusInfo
									.getBlinkDownColor());

							setFigStrokeColor(aFig, statusInfo);
							setFigFillColor(aFig, statusInfo);							
						}// !figs	
			}
		}
	}

	public boolean isPriorityGTColorSet() {
		return isPriorityGTColorSet;
	}

	public void setPriorityGTColorSet(boolean isPriorityGTColorSet) {
		this.isPriorityGTColorSet = isPriorityGTColorSet;
	}
}
