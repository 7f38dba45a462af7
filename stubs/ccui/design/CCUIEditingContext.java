/*
 * Stand-in for the outside ccui library (not available): the design-time model of a picture's
 * UI: its data descriptors, UI components and script functions. It is saved with the picture.
 * The G-file export takes the picture's draw panel, so this class names the project's DrawPanel.
 */
package ccui.design;

import java.io.Serializable;
import java.util.Vector;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;

public abstract class CCUIEditingContext implements NameChecker, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private Vector dataDescriptors = new Vector();

    private Vector uiComponents = new Vector();

    private Vector scriptFunctions = new Vector();

    public Vector getDataDescriptors() {
        return dataDescriptors;
    }

    public void setDataDescriptors(Vector dataDescriptors) {
        this.dataDescriptors = dataDescriptors == null ? new Vector() : dataDescriptors;
    }

    public Vector getUIComponents() {
        return uiComponents;
    }

    public void setUIComponents(Vector uiComponents) {
        this.uiComponents = uiComponents == null ? new Vector() : uiComponents;
    }

    public Vector getScriptFunctions() {
        return scriptFunctions;
    }

    public void setScriptFunctions(Vector scriptFunctions) {
        this.scriptFunctions = scriptFunctions == null ? new Vector() : scriptFunctions;
    }

    public void addDataDescriptor(Object descriptor) {
        dataDescriptors.add(descriptor);
    }

    public void deleteDataDescriptor(Object descriptor) {
        dataDescriptors.remove(descriptor);
    }

    public void addUIComponent(Object component) {
        uiComponents.add(component);
    }

    public void deleteUIComponent(Object component) {
        uiComponents.remove(component);
    }

    public void addScriptFunction(Object function) {
        scriptFunctions.add(function);
    }

    public void deleteScriptFunction(Object function) {
        scriptFunctions.remove(function);
    }

    /** The context as a G-file element. */
    public abstract Element toElement(DrawPanel drawPanel);

    /** A copy with its own lists holding the same members. */
    public Object clone() throws CloneNotSupportedException {
        CCUIEditingContext copy = (CCUIEditingContext) super.clone();
        copy.dataDescriptors = new Vector(dataDescriptors);
        copy.uiComponents = new Vector(uiComponents);
        copy.scriptFunctions = new Vector(scriptFunctions);
        return copy;
    }
}
