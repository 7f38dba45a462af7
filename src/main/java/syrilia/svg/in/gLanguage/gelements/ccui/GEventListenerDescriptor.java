/*
 * Empty base class shared by the listener descriptor classes; it declares no members.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

public class GEventListenerDescriptor
{
}
