/*
 * Toolbar action for a new file: every click creates a fresh CommandPool and calls newFile with
 * the BaseFrame inherited from ToolBarAction.
 */
package syrilia.picture.toolBar.file;

import java.awt.event.ActionEvent;

import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;
import syrilia.picture.toolBar.ToolBarAction;

/**
 * 文件工具条“新建”按钮：执行命令池中对应的操作。
 */
public class File_New extends ToolBarAction {

    public File_New(BaseFrame baseFrame) {
        super(baseFrame);
    }

    public void actionPerformed(ActionEvent e) {
        new CommandPool().newFile(baseFrame);
    }
}
