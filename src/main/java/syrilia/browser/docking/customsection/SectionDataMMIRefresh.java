package syrilia.browser.docking.customsection;

/**
 * 区域面板的数据刷新标识，区域管理按它保存各面板电路的负荷值。
 */
public class SectionDataMMIRefresh {
}
