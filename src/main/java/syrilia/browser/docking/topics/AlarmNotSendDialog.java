package syrilia.browser.docking.topics;

public class AlarmNotSendDialog {
}
