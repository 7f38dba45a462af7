package syrilia.browser.visual;

/**
 * 密度窗配置
 */
public class DensityPainterConfig extends VisualisationAccessConfig {
}
