/*
 * Maps key presses in the drawing panel to the same actions as toolbar buttons and menu items, by
 * calling doClick on them through the manager's draw panel and frame. Ctrl is tested before Shift,
 * so Ctrl+Shift+C runs the Ctrl+C copy button, not the Shift+C menu copy. Ctrl+B switches bay
 * select mode directly, and Ctrl+Q runs automatic bay snapping on the selected figs. Keys with no
 * case do nothing.
 */
package syrilia.picture.interaction;

import java.awt.event.KeyEvent;

import syrilia.picture.PicTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.tools.BaySnapTool;

public class ShortcutKeyManager {
	// 管理器
	private Manager manager = null;

	public ShortcutKeyManager(Manager manager) {
		this.manager = manager;
	}

	public void invokeShortCutKey(KeyEvent keyEvent) {
		if (keyEvent.isControlDown()) {
			switch (keyEvent.getKeyCode()) {
			case KeyEvent.VK_Q:// auto
				this.EVENT_CTRL_Q();
				break;
			case KeyEvent.VK_S:// save
				this.EVENT_CTRL_S();
				break;
			case KeyEvent.VK_E:// database property editor
				this.EVENT_CTRL_E();
				break;
			case KeyEvent.VK_C:// copy
				this.EVENT_CTRL_C();
				break;
			case KeyEvent.VK_V:// paste
				this.EVENT_CTRL_V();
				break;
			case KeyEvent.VK_A:// select all figs in visible flats
				this.EVENT_CTRL_A();
				break;
			case KeyEvent.VK_B:// bay select
				this.EVENT_CTRL_B();
				break;
			case KeyEvent.VK_G:// key set
				this.EVENT_CTRL_G();
				break;
			case KeyEvent.VK_L:// primitive library
				this.EVENT_CTRL_L();
				break;
			case KeyEvent.VK_D:// modify figild
				this.EVENT_CTRL_D();
				break;
			default:
				break;
			}
		} else if (keyEvent.isShiftDown()) {
			switch (keyEvent.getKeyCode()) {
			case KeyEvent.VK_C:// copy
				this.EVENT_SHIFT_C();
				break;
			default:
				break;
			}
		}
	}

	// control key pressed
	private void EVENT_CTRL_S() {
		// doClick runs the button's own action listeners, so the shortcut does what a mouse click
		// does.
		manager.getDrawPanel().getBaseFrame().getMainToolBar().getButtonSave().doClick();
	}

	private void EVENT_CTRL_C() {
		manager.getDrawPanel().getBaseFrame().getEditToolBar().getCopyButton().doClick();
	}

	private void EVENT_CTRL_V() {
		manager.getDrawPanel().getBaseFrame().getBaseMenuBar().getPasteMenuItem().doClick();
	}

	private void EVENT_CTRL_E() {
		manager.getDrawPanel().getBaseFrame().getMainToolBar().getDatabasePropertyEditorButton().doClick();
	}

	private void EVENT_CTRL_L() {
		manager.getDrawPanel().getBaseFrame().getMainToolBar().getPrimitiveLibararyButton().doClick();
	}

	private void EVENT_SHIFT_C() {
		manager.getDrawPanel().getBaseFrame().getBaseMenuBar().getCopyMenuItem().doClick();
	}

	private void EVENT_CTRL_G() {
		manager.getDrawPanel().getBaseFrame().getBaseMenuBar().getKeySetMenuItem().doClick();
	}

	private void EVENT_CTRL_D() {
		manager.getDrawPanel().getBaseFrame().getBaseMenuBar().getModDblMenuItem().doClick();
	}

	private void EVENT_CTRL_A() {
		manager.getDrawPanel().getBaseFrame().getBaseMenuBar().getSelectAllFigsInVisibleFlatsMenuItem().doClick();
	}

	private void EVENT_CTRL_B() {
		PictureApplicationProperty app = PictureApplicationProperty.getApplicationProperty();
		// Each press flips the mode, so pressing Ctrl+B twice returns to the starting mode.
		app.setBaySelectMode(!app.isBaySelectMode());
		if (app.isBaySelectMode())// 进入间隔选择方式时需进行一次刷新
		{
			// Bay positions are recomputed only when entering the mode, not when leaving it.
			PicTool.adjustBayLocation(this.manager.getAllFigs(true));
		}
		// The select tool button is clicked in both cases, so the select tool is active after the
		// switch.
		this.manager.getDrawPanel().getBaseFrame().getEditToolBar().selectButton.doClick();
	}

	private void EVENT_CTRL_Q() {
		BaySnapTool.auto(manager.getSelectedFigs(), manager.getDrawPanel().getBaseFrame());
	}

}
