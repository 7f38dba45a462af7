/*
 * Base panel for tool bars: addTool and addToggleTool each put a MetaButton with a tooltip and
 * size limits on a JToolBar, and the panel asks for a size of 600x30.
 */
package syrilia.meta.mef;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import syrilia.UtilIcon;

public class ToolBar extends JPanel
{
    protected MetaButton addTool(JToolBar toolBar, String icon, String tootltip)
    {
        MetaButton button = null;
        // An argument with no '.' goes to MetaButton's String constructor; any other is loaded as
        // an image by UtilIcon.createIcon.
        if(icon.indexOf(".")==-1)
            button = (MetaButton)toolBar.add(new MetaButton(icon));
        else
            button = (MetaButton)toolBar.add(new MetaButton(UtilIcon.createIcon(icon)));
        button.setMaximumSize(new Dimension(40, 40));
        button.setMinimumSize(new Dimension(27, 40));
        button.setToolTipText(tootltip);
        return button;
    }
    
    /**
     * Builds exactly the same button as addTool.
     */
    protected MetaButton addToggleTool(JToolBar toolBar, String icon, String tootltip)
    {
        MetaButton button = null;
        
        if(icon.indexOf(".")==-1)
            button = (MetaButton)toolBar.add(new MetaButton(icon));
        else
            button = (MetaButton)toolBar.add(new MetaButton(UtilIcon.createIcon(icon)));
        
        button.setMaximumSize(new Dimension(40, 40));
        button.setMinimumSize(new Dimension(27, 40));
        button.setToolTipText(tootltip);
        return button;
    }
    
    
    public Dimension getPreferredSize()
    {
        return new Dimension(600, 30);
    }
}
