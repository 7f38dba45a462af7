/*
 * Declares a Thread subclass with no members of its own.
 */
package syrilia.browser.view;

public class ShowPDRIconThread extends Thread {
}
