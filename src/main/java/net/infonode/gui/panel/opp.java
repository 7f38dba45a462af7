/*
 * Declares the public class opp, which has no fields or methods.
 */
package net.infonode.gui.panel;

public class opp {

}
