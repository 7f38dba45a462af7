/*
 * Opens the modal style dialog for the chart part kind chosen at construction. The constructor
 * builds the command label from wordFor. doIt later casts the editor's current item from Globals
 * to the item class for that kind, keeps it in a field, and passes it to one of the showDialog
 * helpers. Each helper builds its dialog around the item, places it at (300,200) and makes it
 * modal, so doIt does not return until the user closes it. The radar kind instead shows a
 * UIPlainDialog holding a config panel, and undoIt does nothing.
 */
package syrilia.meta.mef;

import syrilia.meta.mef.item.ItemRadarView;
import syrilia.meta.ui.DialogCakeView;
import syrilia.meta.ui.DialogClockMeterView;
import syrilia.meta.ui.DialogCurveView;
import syrilia.meta.ui.DialogHDialView;
import syrilia.meta.ui.DialogHisCurveView;
import syrilia.meta.ui.DialogHisCurveViewGrid;
import syrilia.meta.ui.DialogIdentity;
import syrilia.meta.ui.DialogMeterView;
import syrilia.meta.ui.DialogNewRadarView;
import syrilia.meta.ui.DialogStickView;
import syrilia.meta.ui.DialogText;
import syrilia.meta.ui.DialogViewGrid;
import syrilia.meta.ui.DialogViewGridStick;
import syrilia.meta.ui.radar.ItemRadarViewConfigPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class CmdStyle extends Cmd {
    /**
     * Kind codes given to the constructor; doIt and wordFor both switch on them, and each code
     * maps to exactly one item class and one dialog.
     */
    public static final int TEXT = 1;
    public static final int IDENTITY = 2;
    public static final int VIEW = 3;

    public static final int GRID = 4;
    public static final int STICKVIEW = 5;
    public static final int GRIDSTICK = 6;

    public static final int IDENTITYSTICK = 7;
    public static final int CAKEVIEW = 8;
    public static final int IDENTITYCAKE = 9;

    public static final int METERVIEW = 10;
    public static final int IDENTITYMETER = 11;
    public static final int HISCURVEVIEW = 12;
    public static final int GRIDHISCURVE = 13;

    /**
     * The clock meter and dial kinds use codes 24 and 25 and keep their items in the fields
     * declared beside them.
     */
    public static final int CLOCKMETERVIEW = 24;
    private ItemClockMeterView _itemClockMeterView;
    public static final int HDIALVIEW = 25;
    private ItemHDialView _itemHDialView;

    public static final int RADARVIEW = 14;
    public static final int IDENTITYRADAR = 15;
    public static final int NEW_RADARVIEW = 16;

    /**
     * Kind code fixed by the constructor; it picks both the word in the label and the dialog that
     * doIt opens.
     */
    private int _type;


    /**
     * Each field holds the item that doIt last fetched for its kind; since one instance has a
     * single kind, only the field for that kind is assigned.
     */
    private ItemText _itemText;
    private ItemCurve _itemCurve;
    private ItemIdentity _itemIdentity;
    private ItemStickView _itemStickView;
    private ItemCakeView _itemCakeView;
    private ItemMeterView _itemMeterView;
    private ItemHisCurve  _itemHisCurveView;
    private ItemRadarView _itemRadarView;
    //新雷达图
    private ItemNewRadarView _itemNewRadarView;

    /**
     * The label is the word for the kind followed by the format suffix, so TEXT gives "文本格式. . .";
     * a kind that wordFor does not list gets the suffix alone.
     */
    public CmdStyle(int type) {
        super(wordFor(type) + "格式. . .");
        _type = type;
    }

    /**
     * Returns the part name used in the label: text, legend, plot area or grid lines. Plot area
     * covers the listed view kinds and both history curve kinds, while codes such as RADARVIEW or
     * IDENTITYMETER fall to the empty default.
     */
    protected static String wordFor(int type) {
        switch (type) {
            case TEXT:
                return "文本";
            case IDENTITY:
            case IDENTITYCAKE:
            case IDENTITYSTICK:
                return "图例";
            case VIEW:
            case STICKVIEW:
            case NEW_RADARVIEW:
            case CAKEVIEW:
            case METERVIEW:
            case CLOCKMETERVIEW:
            case HDIALVIEW:
                return "绘图区";
            case GRID:
            case GRIDSTICK:
                return "网格线";
            case GRIDHISCURVE:
            	return "绘图区";
            case HISCURVEVIEW:
            	return "绘图区";
            default:
                return "";
        }
    }

    /**
     * Requires Globals.getItem() to return an instance of the class that matches _type, or the
     * cast throws ClassCastException; a code with no case does nothing.
     */
    public void doIt() {
        switch (_type) {
            case TEXT:
                _itemText = (ItemText) Globals.getItem();
                // Text kinds are edited in a MetaWordFrame rather than through showDialogText, and
                // pre_first_paint is called on its panel before the frame is shown.
                MetaWordFrame textDialog = new MetaWordFrame(_itemText);
                (textDialog.jPanel2).pre_first_paint();
                textDialog.show();
                break;
            case VIEW:

                _itemCurve = (ItemCurve) Globals.getItem();
                showDialogView(_itemCurve);
                break;
            // All five legend kinds share one dialog, because each of their items is handled as an
            // ItemIdentity.
            case IDENTITY:
                case IDENTITYCAKE:
                case IDENTITYSTICK:
                case IDENTITYMETER:
                case IDENTITYRADAR:
                _itemIdentity = (ItemIdentity) Globals.getItem();
                showDialogIdentity(_itemIdentity);
                break;
            case STICKVIEW:
                _itemStickView = (ItemStickView) Globals.getItem();
                showDialogStickView(_itemStickView);
                break;
            // Grid kinds reuse the item field of their view kind (curve, stick or history curve)
            // and differ only in which dialog opens.
            case GRID:
                _itemCurve = (ItemCurve) Globals.getItem();
                showDialogViewGrid(_itemCurve);
                break;
            case GRIDSTICK:
                _itemStickView = (ItemStickView) Globals.getItem();
                showDialogViewGridStick(_itemStickView);
                break;
            case CAKEVIEW:
                _itemCakeView = (ItemCakeView) Globals.getItem();
                showDialogCakeView(_itemCakeView);
                break;
            case METERVIEW:
                _itemMeterView = (ItemMeterView) Globals.getItem();
                showDialogMeterView(_itemMeterView);
                break;
            case HISCURVEVIEW:
            	_itemHisCurveView = (ItemHisCurve) Globals.getItem();
            	showDialogHisCurveView(_itemHisCurveView);
            	break;
            case GRIDHISCURVE:
            	_itemHisCurveView = (ItemHisCurve) Globals.getItem();
            	showDialogHisCurveViewGrid(_itemHisCurveView);
            	break;
            case RADARVIEW:
            	_itemRadarView = (ItemRadarView) Globals.getItem();
            	showDialogRadarView(_itemRadarView);
            	break;
             case NEW_RADARVIEW:
            	_itemNewRadarView = (ItemNewRadarView) Globals.getItem();
            	showDialogNewRadarView(_itemNewRadarView);
            	break;
             case CLOCKMETERVIEW:
            	 _itemClockMeterView = (ItemClockMeterView) Globals.getItem();
            	 showDialogClockMeterView(_itemClockMeterView);
            	 break;
             case HDIALVIEW:
              	_itemHDialView = (ItemHDialView) Globals.getItem();
            	showDialogHDialView(_itemHDialView);
            	 break;
        }
    }
    /**
     * Because the dialog is modal, show blocks until the user closes it.
     */
    void showDialogClockMeterView(ItemClockMeterView itemClockMeterView) {
        DialogClockMeterView dialog	= new DialogClockMeterView(itemClockMeterView);
        dialog.setLocation(300, 200);
        dialog.setModal(true);
        dialog.show();
	}
    private void showDialogHDialView(ItemHDialView itemHDialView) {
	        DialogHDialView dialog =  new DialogHDialView(itemHDialView);
	        dialog.setLocation(300, 200);
            dialog.setModal(true);
	        dialog.show();
	}
    void showDialogHisCurveViewGrid(ItemHisCurve  itemHisCurveView) {
        DialogHisCurveViewGrid dialog	= new DialogHisCurveViewGrid(itemHisCurveView);
        dialog.setLocation(300, 200);
        dialog.setModal(true);
        dialog.show();
	}
 private void showDialogNewRadarView(ItemNewRadarView itemNewRadarView) {
        DialogNewRadarView dialog = new DialogNewRadarView(itemNewRadarView);
	dialog.setLocation(300, 200);
        dialog.setModal(true);
	       dialog.show();
	}
    /**
     * This helper and showDialogView are the only ones that fix the size at 300 by 300 and forbid
     * resizing; the stick view dialog forbids resizing but keeps its own size.
     */
    void showDialogHisCurveView(ItemHisCurve itemHisCurveView) {
        DialogHisCurveView dialog	= new DialogHisCurveView(itemHisCurveView);
        dialog.setLocation(300, 200);
        dialog.setModal(true);
        dialog.setSize(300, 300);
        dialog.setResizable(false);
        dialog.show();
	}
	/**
	 * Has an empty body, so undoing a style command leaves the item as the dialog left it.
	 */
	public void undoIt() {
    }
    void showDialogText(ItemText item) {
	    DialogText dialog = new DialogText(item);

        dialog.setLocation(300, 200);
        dialog.setModal(true);
        dialog.show();
    }
	void showDialogViewGrid(ItemCurve item) {
		DialogViewGrid dialog = new DialogViewGrid(item);
	    dialog.setLocation(300, 200);
        dialog.setModal(true);
	    dialog.show();
    }
    void showDialogView(ItemCurve item) {
	    DialogCurveView dialog = new DialogCurveView(item);
	    dialog.setLocation(300, 200);
        dialog.setModal(true);
        dialog.setSize(300, 300);
        dialog.setResizable(false);
	    dialog.show();
    }
    void showDialogIdentity(ItemIdentity item) {
        DialogIdentity dialog = new DialogIdentity(item);
        dialog.setLocation(300, 200);
        dialog.setModal(true);
        dialog.show();
	}
	void showDialogStickView(ItemStickView itemStickView) {
        DialogStickView dialog = new DialogStickView(itemStickView);
        dialog.setLocation(300, 200);
        dialog.setModal(true);
        dialog.setResizable(false);
        dialog.show();
	}

	void showDialogViewGridStick(ItemStickView itemStickView) {
	    DialogViewGridStick dialog = new DialogViewGridStick(itemStickView);
	    dialog.setLocation(300, 200);
        dialog.setModal(true);
	    dialog.show();
    }

	void showDialogCakeView(ItemCakeView itemCakeView) {
	    DialogCakeView dialog = new DialogCakeView(itemCakeView);
	    dialog.setLocation(300, 200);
        dialog.setModal(true);
	    dialog.show();
    }

	void showDialogMeterView(ItemMeterView itemMeterView) {
	    DialogMeterView dialog = new DialogMeterView(itemMeterView);
	    dialog.setLocation(300, 200);
        dialog.setModal(true);
	    dialog.show();
    }
    //雷达图的设定对话框
   void showDialogRadarView(ItemRadarView itemRadarView) {
       UIPlainDialog aUIPlainDialog = new UIPlainDialog();
       ItemRadarViewConfigPanel itemRadarViewConfigPanel = new ItemRadarViewConfigPanel(itemRadarView);
       aUIPlainDialog.addUIPlainDialogContent(itemRadarViewConfigPanel);
       aUIPlainDialog.setVisible(true);
	}
}
