/*
 * Creates a blank drawing when none is open: it builds a draw panel around a new Editor, sets its
 * type, and switches the frame's toolbars and buttons into editing mode. The no-argument form
 * takes the type from the frame's current selection. The typed form first pushes its type to the
 * frame.
 */
package syrilia.meta.mef;

public class CmdNew extends Cmd {
    private int _type;
    /**
     * 0 means read the type from the frame; 1 means use _type as given.
     */
    private int _operation;

    public CmdNew() {
        super("新建");
        this._type = 0;
        this._operation = 0;
        this._operation = 0;
    }

    public CmdNew(int type) {
        super(wordFor(type) + "图元");
        this._type = 0;
        this._operation = 0;
        this._type = type;
        this._operation = 1;
    }

    /**
     * Label word for a type code; 6 and 11 have words, while 5 and 7 to 10 return null like
     * unknown codes.
     */
    protected static String wordFor(int type) {
        switch (type) {
            case 0:
                return "曲线";
            case 1:
                return "棒图";
            case 2:
                return "饼图";
            case 3:
                return "表计";
            case 4:
                return "历史曲线";
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                return null;
            case 6:
                return "雷达";
            case 11:
                return "时钟";
        }
    }

    @Override
    public void doIt() {
        // Does nothing while a drawing is open, so a second new drawing needs a close first.
        if (Globals.getMetaEditorFrame().getDrawPanel() == null) {
            if (this._operation == 1) {
                Globals.getMetaEditorFrame().displayMetaType(this._type);
            } else if (this._operation == 0) {
                this._type = Globals.getMetaEditorFrame().getMetaType();
            }
            int width = Globals.getMetaEditorFrame().getToolBarBase().getDrawPanelWidth();
            int height = Globals.getMetaEditorFrame().getToolBarBase().getDrawPanelHeight();
            // If either size is 0, both fall back to 500 by 375, so a 640 by 0 entry gives 500 by
            // 375.
            if (width == 0 || height == 0) {
                width = 500;
                height = 375;
            }
            DrawPanel drawPanel = new DrawPanel(new Editor(), width, height);
            Globals.getMetaEditorFrame().getToolBarBase().displaySize(width, height);
            // The type is set on whatever Globals.getEditor() returns after the DrawPanel is
            // built, not on the local new Editor() directly.
            Globals.getEditor().setType(this._type);
            Globals.getMetaEditorFrame().setRadioEnable(false);
            Globals.getMetaEditorFrame().setToolBarEnabled(true);
            Globals.getMetaEditorFrame().set_tool_bar_new(false);
            Globals.getMetaEditorFrame().set_new_meta(false);
            Globals.getMetaEditorFrame().pre_toolbar_enable();
            Globals.getMetaEditorFrame().addDrawPanel(drawPanel);
            Globals.getMetaEditorFrame().setAllSaveButtonEnable(true);
            Globals.getMetaEditorFrame().setTitle("图元编辑器     未命名");
        }
    }

    @Override
    public void undoIt() {
    }
}
