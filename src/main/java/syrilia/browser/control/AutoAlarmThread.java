package syrilia.browser.control;

public class AutoAlarmThread {
}
