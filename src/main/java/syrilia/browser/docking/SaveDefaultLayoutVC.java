/*
 * Menu action that serialises the current docking layout into the default layout file, replacing
 * whatever that file held.
 */
package syrilia.browser.docking;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Properties;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import support.SystemConfig;

public class SaveDefaultLayoutVC
    extends ViewControllerBase {
    public SaveDefaultLayoutVC(IBrowser browser,
                               EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    /**
     * Writes the current docking layout to a fixed file: App_TopicLayoutPath under the working
     * folder, where BrowserDockingUtilities.getDefaultLayoutFile finds it. Nothing happens
     * without a root container.
     */
    public void actionPerformed(ActionEvent e) {
        if (browser.getRootContainer() != null) {
            try {
              // The properties file is read again on each click, and the configured path is
              // appended to the working folder by plain string concatenation.
              Properties pp = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
              String filePath = SystemConfig.getSystemWorkingDir() +
                  pp.getProperty("App_TopicLayoutPath");

                // The layout is serialised into memory first, and the file is opened only after
                // that succeeds, so an IOException from write leaves the existing file as it was.
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ObjectOutputStream oo = new ObjectOutputStream(bo);
                browser.getRootContainer().write(oo);
                oo.close();

                File dsraFile = new File(filePath);
                // FileOutputStream truncates an existing file. Any IOException is only printed, so
                // the user sees no message.
                FileOutputStream fo = new FileOutputStream(dsraFile);
                fo.write(bo.toByteArray());
                fo.close();
                bo.close();
            }
            catch (IOException io) {
                io.printStackTrace();
            }
        }
    }
}
