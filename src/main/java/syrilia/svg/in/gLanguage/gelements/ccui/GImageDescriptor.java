/*
 * Interface for objects that produce an ImageDescriptor through genPic.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.imagedescriptor.ImageDescriptor;

public interface GImageDescriptor
{
    public ImageDescriptor genPic();
}
