/*
 * Scales the editor canvas by 1.1 for ZOOMOUT or by 0.9 for ZOOMIN. It then shows the new size in
 * the toolbar, resizes the editor, and refreshes the scroller and split pane; nothing happens when
 * there is no editor.
 */
package syrilia.meta.mef;

public class CmdZoom extends Cmd {
    public static final int ZOOMOUT = 1;
    public static final int ZOOMIN = 2;

    private int _type = ZOOMOUT;
    private double _coef = 1.0;
    private int _width, _height;

    public CmdZoom(int type) {
        super("");
        _type = type;
    }


    public void doIt() {

        if (Globals.getEditor() == null)
            return;
        Editor edit = Globals.getEditor();
        switch (_type) {
            case ZOOMOUT:
                _coef = 1.1;
                break;
            case ZOOMIN:
                _coef = 0.9;
                break;
        }

        // Adding 0.5 before the int cast rounds to the nearest pixel, so a width of 1000 becomes
        // 1100 or 900. The two factors do not cancel: zooming out then in turns 1000 into 1100 and
        // then 990.
        _width = (int) (edit.getWidth() * _coef + 0.5);
        _height = (int) (edit.getHeight() * _coef + 0.5);
        Globals.getMetaEditorFrame().getToolBarBase().displaySize(_width,
                _height);
        edit.setSize(_width, _height);

        Globals.getMetaEditorFrame().updateScroller();
        Globals.getMetaEditorFrame().getsplitpane().validate();


    }

    public void undoIt() {}
}
