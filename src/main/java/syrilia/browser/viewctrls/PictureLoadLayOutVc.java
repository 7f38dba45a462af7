/*
 * Toggles a saved docking layout for the current picture from a checkbox menu item. The first
 * action reads a serialized topic layout, named after the picture, from the work directory
 * configuration and hands it to the browser. The next action closes all topics and re-arms the
 * toggle. The exit field carries that state between calls.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;

import support.SystemConfig;

/**
 * <p>Title:画面加载附加布局窗体 </p>
 */
public class PictureLoadLayOutVc extends ViewControllerBase
{

    /**
     * 是否已载入布局
     */
    boolean exit = false;

    JCheckBoxMenuItem checkboxMenuItem;
      
    public PictureLoadLayOutVc(IBrowser browser, EditMenuItem menuPopup) {
        super(browser, menuPopup);
    }

    protected JComponent createComponent(EditMenuItem menuPopup, int index) {
		String textMsg = "画面动态信息";
		if (menuPopup.getText() != null) {
			textMsg = menuPopup.getText();
		}
		checkboxMenuItem = new JCheckBoxMenuItem(textMsg);
	    // The item starts unchecked, which matches exit starting as false.
	    checkboxMenuItem.setSelected(false);		
        return checkboxMenuItem;
    }

    public void actionPerformed(ActionEvent e) {
    	super.actionPerformed(e);
        try 
        {
            if (!exit) //未载入布局
            {
                long begin = System.currentTimeMillis();
                // For example, a picture named "main" maps to "layoutfiles/main.cclt".
                String fileName = "layoutfiles/"+browser.getFileInfo().getFileName() + ".cclt";
                InputStream is = null;
                is = SystemConfig.getWorkDirConfigFileInputStream(fileName);
                // When the stream reports no readable bytes, nothing is loaded, but exit still
                // becomes true, so the next click closes the topics.
                if(is.available() > 0)
                {
                	closeAllTopics(TopicUtil.LOAD);
                	// Mode 0 is switched to 1 before the topics are read; any other mode is left
                	// unchanged.
                	if(browser.getTopicMode() == 0)
                	{
                		browser.setTopicMode(1);
                	}
                	ObjectInputStream oin = new ObjectInputStream(is);
                    browser.readTopic(oin);
                    oin.close();
                    is.close();
                    oin.close();                	
                }
                exit = true;
                long end = System.currentTimeMillis();
                // The elapsed load time, in milliseconds, is written to standard error.
                System.err.println("载入布局时间： "+(end - begin));
            } 
            else
            {
          	    closeAllTopics(TopicUtil.CLOSE);
                exit = false;
            }
        }
        catch (IOException ex) 
        {
            ex.printStackTrace();
        }
    }

    
    private void closeAllTopics(byte mode)
    {
        Object tmp = browser.getRootContainer();
        // Topics are closed only when the root container is a RootContainer; for any other object
        // the call does nothing.
        if(tmp != null  && tmp instanceof RootContainer)
        {
           RootContainer rootcontainer = (RootContainer)(tmp);
           TopicUtil.CloseAllTopics(rootcontainer,mode);
        }	
        
    }
}
