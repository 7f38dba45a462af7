/*
 * Stand-in for the outside ccui library (not available): a script function of a picture, with
 * its parameters, body, return type and language.
 */
package ccui.script.function;

import java.io.Serializable;
import java.util.Vector;

import org.jdom.Element;

import ccui.script.ScriptContextBeanShell;

public abstract class AbstractFuctionDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private Vector paramets;

    private String scripts;

    private Class rt;

    private String languageType;

    protected AbstractFuctionDescriptor(String name, Vector paramets, String scripts, Class rt, String languageType) {
        this.name = name;
        this.paramets = paramets == null ? new Vector() : paramets;
        this.scripts = scripts;
        this.rt = rt;
        this.languageType = languageType == null ? ScriptContextBeanShell.SCRIPT_TYPE : languageType;
    }

    public String getName() {
        return name;
    }

    public String getScripts() {
        return scripts;
    }

    public String getLanguageType() {
        return languageType;
    }

    /** The BeanShell method definition, e.g. "onClick(evt) {...}". */
    public String generateScript() {
        if (name == null || name.length() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (rt != null) {
            sb.append(rt.getName()).append(' ');
        }
        sb.append(name).append('(');
        for (int i = 0; i < paramets.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(paramets.get(i));
        }
        sb.append(") {\n").append(scripts == null ? "" : scripts).append("\n}\n");
        return sb.toString();
    }

    protected abstract String getElementName();

    /** The function as a G-file element. */
    public Element toElement(Object drawPanel) {
        Element e = new Element(getElementName());
        if (name != null) {
            e.setAttribute("ui_fuction_name", name);
        }
        e.setAttribute("ui_fuction_params_count", String.valueOf(paramets.size()));
        for (int i = 0; i < paramets.size(); i++) {
            e.setAttribute("ui_fuction_params_" + i, String.valueOf(paramets.get(i)));
        }
        if (scripts != null) {
            e.setAttribute("ui_fuction_scripts", scripts);
        }
        if (rt != null) {
            e.setAttribute("ui_fuction_return_class_name", rt.getName());
        }
        e.setAttribute("ui_fuction_lang_type", languageType);
        return e;
    }
}
