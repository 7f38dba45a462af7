package syrilia.picture.interaction;

import javax.swing.JDialog;

/**
 * 显示元件图形的对话框；MultiDBLinkChangeDialog 只声明过这种类型的变量。
 */
public class DrawPrimitiveDialog extends JDialog {
}
