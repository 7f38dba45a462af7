/*
 * Stand-in for the outside ccui library (not available): planar data returned by a BeanShell
 * script run in the picture's script context.
 */
package ccui.data.descriptor.planar;

import org.jdom.Element;

public class ScriptPlanarDataDescriptor extends PlanarDataDescriptor {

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
        e.setAttribute("planar_type", "script");
        e.setAttribute("script_saveable", flag(saveable));
        setAttribute(e, "script_loadscript", loadScript);
        setAttribute(e, "script_savescript", saveScript);
    }
}
