/*
 * Builds the file toolbar from three borderless 30x30 icon buttons for new, open and save. Each is
 * wired to its own listener, constructed with the frame, and the buttons are added to the panel in
 * that order.
 */
package syrilia.picture.toolBar;

import java.awt.Dimension;

import javax.swing.JPanel;

import syrilia.UtilIcon;
import syrilia.picture.BaseFrame;
import syrilia.picture.toolBar.file.File_New;
import syrilia.picture.toolBar.file.File_Open;
import syrilia.picture.toolBar.file.File_Save;
import syrilia.util.ZCButton;

public class ToolBar_File extends JPanel {
  
  ZCButton ButtonNew = new ZCButton();
  ZCButton ButtonOpen  = new ZCButton();
  ZCButton ButtonSave = new ZCButton();
  public  ToolBar_File(final BaseFrame baseFrame) {

    // Removing the border leaves only the icon, and equal minimum, maximum and preferred sizes
    // hold each button at 30x30 whatever the icon's size.
    ButtonNew.setBorder(null);
    ButtonNew.setToolTipText("新建");
    ButtonNew.setDoubleBuffered(true);
    ButtonNew.setMaximumSize(new Dimension(30, 30));
    ButtonNew.setMinimumSize(new Dimension(30, 30));
    ButtonNew.setPreferredSize(new Dimension(30, 30));
    ButtonNew.setIcon(UtilIcon.createIcon("new.gif"));
    // Each listener receives the same frame the toolbar was built with, so all three buttons act
    // on that frame.
    ButtonNew.addActionListener(new File_New(baseFrame));

    ButtonOpen.setBorder(null);
    ButtonOpen.setToolTipText("打开");
    ButtonOpen.setDoubleBuffered(true);
    ButtonOpen.setMaximumSize(new Dimension(30, 30));
    ButtonOpen.setMinimumSize(new Dimension(30, 30));
    ButtonOpen.setPreferredSize(new Dimension(30, 30));
    ButtonOpen.setIcon(UtilIcon.createIcon("open.gif"));

    ButtonOpen.addActionListener(new File_Open(baseFrame));
    ButtonSave.setBorder(null);
    ButtonSave.setToolTipText("保存");
    ButtonSave.setDoubleBuffered(true);
    ButtonSave.setMaximumSize(new Dimension(30, 30));
    ButtonSave.setMinimumSize(new Dimension(30, 30));
    ButtonSave.setPreferredSize(new Dimension(30, 30));
    ButtonSave.setIcon(UtilIcon.createIcon("save.gif"));

    ButtonSave.addActionListener(new File_Save(baseFrame));

    add(ButtonNew);
    add(ButtonOpen);
    add(ButtonSave);

    
  }
}
