package syrilia.browser.docking.customsection;

public class AbstractShapeViewer {
}
