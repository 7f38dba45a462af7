/*
 * Stand-in for the outside ccui library (not available): builds the live Swing component of a UI
 * component model in three steps: the component, its event listeners, its data source.
 */
package ccui.builder;

import javax.swing.JComponent;

import ccui.component.UIComponent;
import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;

public abstract class AbstractUIComponentBuilder {

    public void buildUIComponent(JComponent root, UIComponent uiComp, ScriptContext context,
            CCUIEditingContext editingContext) {
        buildComponent(root, uiComp, context, editingContext);
        buildActionEvent(root, uiComp, context, editingContext);
        buildDataSource(root, uiComp, context, editingContext);
    }

    public abstract void buildComponent(JComponent root, UIComponent uiComp, ScriptContext context,
            CCUIEditingContext editingContext);

    public abstract void buildActionEvent(JComponent root, UIComponent uiComp, ScriptContext context,
            CCUIEditingContext editingContext);

    public abstract void buildDataSource(JComponent root, UIComponent uiComp, ScriptContext context,
            CCUIEditingContext editingContext);
}
