package syrilia.browser.docking.topics.ialarm.auto;

public class AutoAlarmPushStru {
}
