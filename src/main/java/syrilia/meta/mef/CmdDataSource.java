/*
 * Opens the data-source editor for the chart type chosen at construction and hands it the
 * currently selected item. The type code picks both the cast applied to Globals.getItem() and the
 * dialog class, and the cast item is also kept in the matching field. The curve, cake, HISCURVE,
 * HDIAL and new-radar dialogs are modal. The stick and meter dialogs return at once, and the radar
 * type uses a panel inside a plain dialog.
 */
package syrilia.meta.mef;

import syrilia.meta.mef.item.ItemRadarIdentity;
import syrilia.meta.ui.DialogCakeDataSource;
import syrilia.meta.ui.DialogDataSource;
import syrilia.meta.ui.DialogHDialDataSource;
import syrilia.meta.ui.DialogHisCurveDataSource;
import syrilia.meta.ui.DialogMeterDataSource;
import syrilia.meta.ui.DialogNewRadarDataSource;
import syrilia.meta.ui.DialogStickDataSource;
import syrilia.meta.ui.radar.ItemRadarConfigPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class CmdDataSource extends Cmd {
    /**
     * Type codes accepted by the constructor and used by doIt's switch; HISCURVE is 4, between
     * METER and HDIAL.
     */
    public static final int CURVE = 0;
    public static final int STICK = 1;
    public static final int CAKE = 2;
    public static final int METER = 3;
    public static final int HDIAL = 5;
    public static final int RADAR = 6;
    public static final int NEW_RADAR = 7;
    private int _type;
    public static final int HISCURVE = 4;
    /**
     * Each instance has one type, so doIt only ever fills the field for that type; the others stay
     * null.
     */
    protected ItemIdentityHisLine _itemHisCurveIdentity;
    protected ItemIdentityLine _itemIdentity;
    protected ItemStickIdentity _itemStickIdentity;
    protected ItemCakeIdentity _itemCakeIdentity;
    protected ItemMeterIdentity _itemMeterIdentity;
    protected ItemHDialIdentity _itemHidalIdentity;
    protected ItemRadarIdentity _itemRadarIdentity;
    protected ItemNewRadarIdentity _itemNewRadarIdentity;

    public CmdDataSource(int type) {
        super("数据源 . . .");
        this._type = 0;
        this._type = type;
    }

    @Override
    public void doIt() {
        // The selected item must be of the class cast for this type, or the cast throws
        // ClassCastException.
        switch (this._type) {
            case 0:
                this._itemIdentity = (ItemIdentityLine) Globals.getItem();
                DialogDataSource d = new DialogDataSource(this._itemIdentity);
                d.setLocation(300, 200);
                // show() on a modal dialog blocks until it is closed, so doIt returns only after
                // the user finishes.
                d.setModal(true);
                d.show();
                return;
            case 1:
                this._itemStickIdentity = (ItemStickIdentity) Globals.getItem();
                DialogStickDataSource ds = new DialogStickDataSource(this._itemStickIdentity);
                ds.setLocation(300, 200);
                // Non-modal, so doIt returns while the stick dialog stays open.
                ds.setModal(false);
                ds.show();
                return;
            case 2:
                this._itemCakeIdentity = (ItemCakeIdentity) Globals.getItem();
                DialogCakeDataSource dc = new DialogCakeDataSource(this._itemCakeIdentity);
                dc.setLocation(300, 200);
                dc.setModal(true);
                dc.show();
                return;
            case 3:
                this._itemMeterIdentity = (ItemMeterIdentity) Globals.getItem();
                DialogMeterDataSource dm = new DialogMeterDataSource(this._itemMeterIdentity);
                dm.setLocation(300, 200);
                dm.setModal(false);
                dm.show();
                return;
            case 4:
                this._itemHisCurveIdentity = (ItemIdentityHisLine) Globals.getItem();
                DialogHisCurveDataSource dh = new DialogHisCurveDataSource(this._itemHisCurveIdentity);
                dh.setLocation(300, 200);
                dh.setModal(true);
                dh.show();
                return;
            case 5:
                this._itemHidalIdentity = (ItemHDialIdentity) Globals.getItem();
                DialogHDialDataSource dhd = new DialogHDialDataSource(this._itemHidalIdentity);
                dhd.setLocation(300, 200);
                dhd.setModal(true);
                dhd.show();
                return;
            case 6:
                this._itemRadarIdentity = (ItemRadarIdentity) Globals.getItem();
                ItemRadarConfigPanel d2 = new ItemRadarConfigPanel(this._itemRadarIdentity);
                // The radar configuration is a panel hosted in a UIPlainDialog rather than a
                // dedicated dialog class, and it gets no fixed position.
                UIPlainDialog dialog = new UIPlainDialog();
                dialog.addUIPlainDialogContent(d2);
                dialog.setVisible(true);
                return;
            case 7:
                this._itemNewRadarIdentity = (ItemNewRadarIdentity) Globals.getItem();
                DialogNewRadarDataSource dn = new DialogNewRadarDataSource(this._itemNewRadarIdentity);
                dn.setLocation(300, 200);
                dn.setModal(true);
                dn.show();
                return;
            // Any other code, including one not declared above, opens nothing.
            default:
                return;
        }
    }

    @Override
    public void undoIt() {
    }
}
