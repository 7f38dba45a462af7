/*
 * Declares an empty public class with no fields or methods.
 */
package syrilia.browser.visual;

public class VisualisationAccessConfig {
}
