/*
 * Abstract base for toolbar actions that keeps the frame they act on in a protected field for
 * subclasses. Its actionPerformed does nothing, so a subclass that does not override it reacts to
 * no event.
 */
package syrilia.picture.toolBar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import syrilia.picture.BaseFrame;

public abstract class ToolBarAction extends AbstractAction {
protected BaseFrame baseFrame;
    public  ToolBarAction(BaseFrame baseFrame) {
        super();
        this.baseFrame = baseFrame;
    }
    public void actionPerformed(ActionEvent e) {
        
    }
}
