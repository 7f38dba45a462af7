/*
 * Toolbar action for saving: every click creates a fresh CommandPool and calls Save with the
 * BaseFrame inherited from ToolBarAction.
 */
package syrilia.picture.toolBar.file;

import java.awt.event.ActionEvent;

import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;
import syrilia.picture.toolBar.ToolBarAction;

/**
 * 文件工具条“保存”按钮：执行命令池中对应的操作。
 */
public class File_Save extends ToolBarAction {

    public File_Save(BaseFrame baseFrame) {
        super(baseFrame);
    }

    public void actionPerformed(ActionEvent e) {
        new CommandPool().Save(baseFrame);
    }
}
