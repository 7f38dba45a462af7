/*
 * Declares the public class fefef, which has no fields or methods.
 */
package net.infonode.docking.properties;

public class fefef {

}
