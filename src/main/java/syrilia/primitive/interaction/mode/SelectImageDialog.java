/*
 * A java.awt FileDialog created without an owner frame.
 */
package syrilia.primitive.interaction.mode;

import java.awt.FileDialog;

import javax.swing.JFrame;

/**
 * 选择图像对话框
 */
class SelectImageDialog extends FileDialog {
    public SelectImageDialog() {
        super((JFrame) null);
    }
}
