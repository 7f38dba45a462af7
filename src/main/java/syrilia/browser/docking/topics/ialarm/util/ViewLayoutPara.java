package syrilia.browser.docking.topics.ialarm.util;

public class ViewLayoutPara {
}
