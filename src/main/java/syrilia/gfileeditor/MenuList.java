/*
 * Builds a Swing menu bar with four menus and exposes every menu and item as a public field. The
 * constructor first creates the items and sets their initial enabled and check states. It then
 * adds them to the menus in display order, with separators between groups, and finally assigns
 * keyboard shortcuts. It attaches no action listeners, so any response to these items comes from
 * code that reads these fields.
 */
package syrilia.gfileeditor;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MenuList {
	public JMenuBar Menu;
	/**
	 * File, Font and Color here are a JMenu and JMenuItems. They are not the java.io or AWT
	 * classes that share those names.
	 */
	public JMenu File, Edit, View, Help;
	public JMenuItem New, LocalOpen, RemoteOpen, LocalSave, RemoteSave, LocalSaveAs, RemoteSaveAs, Print, Exit;
	public JMenuItem ViewHelp, AboutNotepad, Font, Color, Undo, Redo, Cut, Copy, Paste, Delete, SelectAll, FindAndReplace;
	/**
	 * Check-box items keep their own selected state. WordWrap starts ticked and Truncation starts
	 * unticked.
	 */
	public JCheckBoxMenuItem WordWrap, Truncation;
	
	MenuList(){
		Menu = new JMenuBar();
		File = new JMenu(" 文件 ");
		Edit = new JMenu(" 编辑 ");
		View = new JMenu(" 格式 ");
		Help = new JMenu(" 帮助 ");
		
		New = new JMenuItem("新建");
		LocalOpen = new JMenuItem("打开本地...");
		RemoteOpen = new JMenuItem("打开远程...");
		LocalSave = new JMenuItem("本地保存");
		RemoteSave = new JMenuItem("远程保存");
		LocalSaveAs = new JMenuItem("本地另存...");
		RemoteSaveAs = new JMenuItem("远程另存...");
		Print = new JMenuItem("打印...");
		Exit = new JMenuItem("退出");
		
		
		ViewHelp = new JMenuItem("查看帮助...");
		AboutNotepad = new JMenuItem("关于...");
		
		WordWrap = new JCheckBoxMenuItem("自动换行", true);
		Truncation = new JCheckBoxMenuItem("单词截断", false);
		Font = new JMenuItem("字体...");
		Color = new JMenuItem("颜色...");
		
		Undo = new JMenuItem("撤销");
		Redo = new JMenuItem("重做");
		Cut = new JMenuItem("剪切");
		Copy = new JMenuItem("复制");
		Paste = new JMenuItem("粘贴");
		Delete = new JMenuItem("删除");
		SelectAll = new JMenuItem("全部选择");
		FindAndReplace = new JMenuItem("查找/替换...");
		
		// 设置菜单项状态
		Undo.setEnabled(false);
		// Undo and Redo start disabled, so their Ctrl+Z and Ctrl+Y accelerators set below do
		// nothing until the items are enabled.
		Redo.setEnabled(false);

		// 添加菜单项
		Edit.add(Undo);
		Edit.add(Redo);
		Edit.addSeparator();
		Edit.add(Cut);
		Edit.add(Copy);
		Edit.add(Paste);
		Edit.add(Delete);
		Edit.addSeparator();
		Edit.add(SelectAll);
		Edit.add(FindAndReplace);

		View.add(WordWrap);
		View.add(Truncation);
		View.addSeparator();
		View.add(Font);
		View.add(Color);

		Help.add(ViewHelp);
		Help.add(AboutNotepad);

		// The order of the add calls is the order on screen. The separators split the items into
		// these groups: new and local open, remote open, local save, remote save, print, and exit.
		File.add(New);
		File.add(LocalOpen);
		File.addSeparator();
		File.add(RemoteOpen);
		File.addSeparator();
		File.add(LocalSave);
		File.add(LocalSaveAs);
		File.addSeparator();
		File.add(RemoteSave);
		File.add(RemoteSaveAs);
		File.addSeparator();
		File.add(Print);
		File.addSeparator();
		File.add(Exit);

		// The menus appear on the bar left to right in the order they are added.
		Menu.add(File);
		Menu.add(Edit);
		Menu.add(View);
		Menu.add(Help);
		
		// This method-local class only groups the KeyStroke constants. One instance is built, and
		// its fields are read once below.
		class Accelerator{
			KeyStroke ACC_N = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_O = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
			/**
			 * The modifiers are combined with +. CTRL_DOWN_MASK and ALT_DOWN_MASK are distinct
			 * single bits, so their sum equals their bitwise OR and gives Ctrl+Alt+O. Remote open
			 * and remote save therefore differ from the local shortcuts only by the extra Alt.
			 */
			KeyStroke ACC_DO = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK+InputEvent.ALT_DOWN_MASK);
			KeyStroke ACC_S= KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_DS= KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK+InputEvent.ALT_DOWN_MASK);
			KeyStroke ACC_P= KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_W= KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_Z= KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_Y = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_X = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
			KeyStroke ACC_V = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
			/**
			 * A modifier of 0 binds the bare Delete key, with no Ctrl.
			 */
			KeyStroke ACC_D = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
			KeyStroke ACC_A = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
		}
		
		Accelerator Acc = new Accelerator();
		New.setAccelerator(Acc.ACC_N);
		LocalOpen.setAccelerator(Acc.ACC_O);
		RemoteOpen.setAccelerator(Acc.ACC_DO);
		LocalSave.setAccelerator(Acc.ACC_S);
		RemoteSave.setAccelerator(Acc.ACC_DS);
		Print.setAccelerator(Acc.ACC_P);
		// Exit is bound to Ctrl+W.
		Exit.setAccelerator(Acc.ACC_W);
		Undo.setAccelerator(Acc.ACC_Z);
		Redo.setAccelerator(Acc.ACC_Y);
		Cut.setAccelerator(Acc.ACC_X);
		Copy.setAccelerator(Acc.ACC_C);
		Paste.setAccelerator(Acc.ACC_V);
		Delete.setAccelerator(Acc.ACC_D);
		SelectAll.setAccelerator(Acc.ACC_A);
	}
}
