package syrilia.browser.control;

public class LayoutViewLoadHandler {
}
