package syrilia.browser.docking.topics.ialarm.search.alarminfo;

public class AlarmInfoDialogOther {
}
