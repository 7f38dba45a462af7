/*
 * Common contract for border readers: each one produces a BorderDescriptor through genPic.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.borderdescriptor.BorderDescriptor;

public interface GBorderDescriptor {
   public BorderDescriptor genPic();
}
