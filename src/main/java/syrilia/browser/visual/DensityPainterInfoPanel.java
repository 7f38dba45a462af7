package syrilia.browser.visual;

/**
 * 密度窗
 */
public class DensityPainterInfoPanel {

}
