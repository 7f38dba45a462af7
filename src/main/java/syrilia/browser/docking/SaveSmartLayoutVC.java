/*
 * Menu action that lets the user choose a file and saves the current docking layout there as a
 * serialised RootWindow stream. It shows a Swing save dialog filtered to .cclt files and proposes
 * a name in the layoutfiles folder under the working folder, taken from the open drawing's file
 * name. It adds the extension when needed, then writes the layout the same way as
 * SaveDefaultLayoutVC. Nothing happens when the browser has no root container or the dialog is
 * cancelled.
 */
package syrilia.browser.docking;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import support.CustomFileFilter;
import support.SystemConfig;

public class SaveSmartLayoutVC
    extends ViewControllerBase {
    public SaveSmartLayoutVC(IBrowser browser,
                             EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    public void actionPerformed(ActionEvent e) {
        if (browser.getRootContainer() != null) {
            try {
                JFileChooser chooser = new JFileChooser();
                CustomFileFilter filter = new CustomFileFilter();
                filter.addExtension("cclt");
                filter.setDescription("CC2000智能布局");
                chooser.addChoosableFileFilter(filter);
                chooser.setFileFilter(filter);

                String systemDir = SystemConfig.getSystemWorkingDir();
                String picName = browser.getFileInfo().getFileName();
                // This path is only the dialog's suggestion and no folder is created here. The
                // drawing's file name is used as it stands, so a drawing named station is proposed
                // as layoutfiles/station.
                String freindlyDir = systemDir + "layoutfiles/" + picName;
                chooser.setSelectedFile(new File(freindlyDir));
                // Only APPROVE_OPTION leads to a write; cancelling or closing the dialog skips
                // everything below.
                int result = chooser.showSaveDialog(browser.getAncestorFrame());

                if (JFileChooser.APPROVE_OPTION == result) {
                    String selectedFilePath = chooser.getSelectedFile().
                        getPath();
                    FileFilter selectedFilter = chooser.getFileFilter();
                    // A CustomFileFilter appends its first extension unless the path already
                    // ends with it, e.g. "station" becomes "station.cclt"; with any other
                    // filter, such as Swing's accept-all filter, the path is kept as typed.
                    if (selectedFilter instanceof CustomFileFilter) {
                        CustomFileFilter currentUserFilter = (CustomFileFilter)
                            selectedFilter;
                        String[] extensions = currentUserFilter.getExtensions();
                        if (extensions != null && extensions.length > 0 &&
                            !selectedFilePath.toLowerCase().endsWith(
                                ("." + extensions[0]).toLowerCase())) {
                            selectedFilePath += "." +
                                extensions[0];
                        }
                    }
                    // Serialising into memory first means a failing write leaves any existing file
                    // untouched. An existing file with the chosen name is overwritten without a
                    // confirmation prompt.
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    ObjectOutputStream oo = new ObjectOutputStream(bo);
                    browser.getRootContainer().write(oo);
                    oo.close();

                    File dsraFile = new File(selectedFilePath);
                    FileOutputStream fo = new FileOutputStream(dsraFile);
                    fo.write(bo.toByteArray());
                    fo.close();
                    bo.close();
                }
            }
            catch (IOException io) {
                io.printStackTrace();
            }
        }
    }

}
