package syrilia.tools.autogeninterval.OLD_LN.bean;

import syrilia.tools.autogeninterval.HN.bean.IntervalCfgBean;

/**
 * 间隔图文字样式配置（链接属性名、字体、字号、颜色、粗体、斜体、竖排），与 IntervalCfgBean 相同
 */
public class LNIntervalCfgBean extends IntervalCfgBean {
}
