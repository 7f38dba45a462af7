package syrilia.browser.control;

/**
 * 告警菜单项所属的告警模型。挂牌菜单只按告警（AlarmMode）定位，暂不需要模型中的内容。
 */
public class AlarmModel {
}
