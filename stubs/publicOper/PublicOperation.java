package publicOper;

import uiframework.uiPopupMenu.operation.DefaultOperation;

/**
 * Plain stand-in for the public operations plug-in, another program that is not rebuilt here: the
 * base of its popup operations. It keeps no buffer, so there is nothing to reset.
 */
public abstract class PublicOperation extends DefaultOperation {

    public void resetBuffer() {
    }
}
