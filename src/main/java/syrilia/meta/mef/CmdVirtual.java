/*
 * Opens the data simulation dialog for the current item. Only the STICK kind is handled: the item
 * is cast to ItemStickIdentity and shown in a modal VirtualCalDialog at (300,200). Every other
 * kind does nothing.
 */
package syrilia.meta.mef;

import syrilia.meta.ui.VirtualCalDialog;

public class CmdVirtual extends Cmd {
    public static final int CURVE = 0;
    public static final int STICK = 1;
    public static final int CAKE = 2;
    public static final int METER = 3;
    public static final int HISCURVE = 4;


    private int _type = 0;


    protected ItemStickIdentity _itemStickIdentity;

    public CmdVirtual(int type) {
        super("数据虚拟设置 . . .");
        _type = type;
    }

    public void doIt() {
        switch (_type) {
            case STICK:
                _itemStickIdentity = (ItemStickIdentity) Globals.getItem();

                VirtualCalDialog dialog = new VirtualCalDialog(_itemStickIdentity);
                dialog.setLocation(300, 200);
                dialog.setModal(true);
                dialog.showDialog();
                break;
        }
    }

    public void undoIt() {}
}
