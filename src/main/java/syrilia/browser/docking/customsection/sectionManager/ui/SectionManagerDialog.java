package syrilia.browser.docking.customsection.sectionManager.ui;

public class SectionManagerDialog {
}
