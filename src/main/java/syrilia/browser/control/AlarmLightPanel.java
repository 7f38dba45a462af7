package syrilia.browser.control;

public class AlarmLightPanel {
}
