/*
 * Stand-in for the outside ccui library (not available): single data returned by a BeanShell
 * script run in the picture's script context.
 */
package ccui.data.descriptor.single;

import org.jdom.Element;

public class ScriptSingleDataDescriptor extends SingleDataDescriptor {

    private static final long serialVersionUID = 1L;

    private boolean saveable;

    private String loadScript;

    private String saveScript;

    public void setSaveable(boolean saveable) {
        this.saveable = saveable;
    }

    public void setLoadScript(String loadScript) {
        this.loadScript = loadScript;
    }

    public void setSaveScript(String saveScript) {
        this.saveScript = saveScript;
    }

    protected Object fetch() throws Exception {
        return evalScript(loadScript);
    }

    protected void writeAttributes(Element e) {
        e.setAttribute("single_type", "script");
        e.setAttribute("script_saveable", flag(saveable));
        setAttribute(e, "script_loadscript", loadScript);
        setAttribute(e, "script_savescript", saveScript);
    }
}
