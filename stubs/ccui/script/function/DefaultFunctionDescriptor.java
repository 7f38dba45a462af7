/*
 * Stand-in for the outside ccui library (not available): a general script function of a picture.
 */
package ccui.script.function;

import java.util.Vector;

public class DefaultFunctionDescriptor extends AbstractFuctionDescriptor {

    private static final long serialVersionUID = 1L;

    public DefaultFunctionDescriptor(String name, Vector paramets, String scripts, Class rt, String languageType) {
        super(name, paramets, scripts, rt, languageType);
    }

    protected String getElementName() {
        return "ui_default_fuction_descriptor";
    }
}
