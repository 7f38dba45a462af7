/*
 * Menu action that lets the user pick a saved layout file, closes every open topic, and rebuilds
 * the browser's docking layout from the file. The file is read fully into memory and then given to
 * the root container's read method as an object stream.
 */
package syrilia.browser.docking;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.JFileChooser;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.viewctrls.ViewControllerBase;

import support.CustomFileFilter;
import support.SystemConfig;

/**
 * 从文件中载入智能布局
 */
public class LoadSmartLayoutVC extends ViewControllerBase {    
    private Vector vTopics = new Vector();
    
    public LoadSmartLayoutVC(IBrowser parent, EditMenuItem editMenuItem) {
        super(parent, editMenuItem);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            JFileChooser chooser = null;

            chooser = new JFileChooser();

            CustomFileFilter filter = new CustomFileFilter();
            filter.addExtension("cclt");
            filter.setDescription("CC2000智能布局");
            chooser.addChoosableFileFilter(filter);

            // Preselects a file named after the current picture in the layoutfiles folder of the
            // working directory, so the dialog opens there.
            String path = SystemConfig.getSystemWorkingDir() + "layoutfiles/";

            String layoutname = browser.getFileInfo().getFileName();

            String intelliLayout = path + layoutname;
            chooser.setSelectedFile(new File(intelliLayout));

            int op = chooser.showOpenDialog(browser.getAncestorFrame());
            // Cancelling the dialog leaves the current topics untouched, because topics are closed
            // only after approval.
            if (JFileChooser.APPROVE_OPTION != op) {
                return;
            }

            long startTime = System.currentTimeMillis();
            // Old topics are closed before the new layout is read, so their views do not stay open
            // beside the rebuilt ones.
            closeAllTopics(TopicUtil.LOAD);

            browser.setTopicMode(1);

            File f = chooser.getSelectedFile();

            // Copying the whole file into a byte array first means the object stream reads from
            // memory rather than from the file.
            FileInputStream fis = new FileInputStream(f);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int bytes_read;
            while ((bytes_read = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, bytes_read);
            }

            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            browser.getRootContainer().read(in, true);
            in.close();
            baos.close();
            fis.close();

            long endTime = System.currentTimeMillis();


            // Prints the milliseconds from dialog approval to the end of reading to standard
            // error.
            System.err.println("载入布局时间： " + (endTime - startTime));
        } catch (IOException e1) {
            // A read failure is only printed, and the topics closed above stay closed.
            e1.printStackTrace();
        }
    }

    /**
     * 关闭当前所有主题
     */
    private void closeAllTopics(byte closeMode) {
        // Does nothing when the browser has no root container yet.
        RootContainer rootContainer = browser.getRootContainer();
        if(rootContainer != null){
            TopicUtil.CloseAllTopics(rootContainer, closeMode);            
        }
    }
    
}
