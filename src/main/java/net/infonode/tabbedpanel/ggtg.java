/*
 * Declares the public class ggtg, which has no fields or methods.
 */
package net.infonode.tabbedpanel;

public class ggtg {

}
