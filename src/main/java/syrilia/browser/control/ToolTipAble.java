package syrilia.browser.control;

/**
 * ToolTipAble作为设计支持ToolTip的Displayer
 */
public interface ToolTipAble {
}
