/*
 * Restores a saved docking layout: it closes the open topics, reads a serialized topic layout from
 * a classpath resource named in the menu item's other properties, and hands it to the browser.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;

import support.SystemConfig_back;

public class LoadLayOut extends ViewControllerBase
{
    public LoadLayOut(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
    }

    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        try
        {
            closeAllTopics(TopicUtil.LOAD);

            InputStream in = null;
            MenuItemOtherProperty mop = (MenuItemOtherProperty)emi.getProperty("OtherProperties");
            // The resource path comes from the layoutfileinsource property and is resolved
            // relative to the SystemConfig_back class.
            String layoutFileInSource = mop.getProperty("layoutfileinsource",null);
            if(layoutFileInSource!=null)
            {
                in = SystemConfig_back.class.getResourceAsStream(layoutFileInSource);
            }

            // Mode 0 is switched to 1 before reading; other modes stay as they are.
            if(browser.getTopicMode()==0)
            {
                browser.setTopicMode(1);
            }

            ObjectInputStream oin = new ObjectInputStream(in);
            browser.readTopic(oin);
            oin.close();
            in.close();
            oin.close();
        }
        catch(IOException ex)
        {
            // Read failures are only printed; the topics closed above stay closed.
            ex.printStackTrace();
        }
    }

    /**关闭所有的停留*/
    private void closeAllTopics(byte topicMode)
    {
        RootContainer root = browser.getRootContainer();
        if(root!=null)
        {
            TopicUtil.CloseAllTopics(root,topicMode);
        }
    }
}
