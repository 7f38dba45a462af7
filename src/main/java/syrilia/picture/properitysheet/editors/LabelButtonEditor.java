/*
 * Base for property editors shown as a label followed by two mini buttons. The first button runs
 * the subclass's action and then refreshes the label and reports the change; the "X" button clears
 * the value. The value lives in object: setValue only updates the label, while button clicks and
 * inputNull fire property change events.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.swing.ComponentFactory;
import com.l2fprod.common.swing.PercentLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * 按钮类型的属性编辑项的基类
 * 
 */
public abstract class LabelButtonEditor extends AbstractPropertyEditor
{
  protected JLabel label;

  private JButton button;

  protected Object oldObject;
  protected Object object;

  public LabelButtonEditor()
  {
	editor = new JPanel(new PercentLayout(0,0));  
    label = new JLabel();
    ((JPanel)editor).add("*", label);
    
    button = ComponentFactory.Helper.getFactory().createMiniButton();
    ((JPanel)editor).add(button);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // The old value must be saved before action can replace object, so the event carries both
        // values, for example null and then a newly created KeySetProperty.
        saveOldValue();
        action();
        fireChanged();
      }
    });
    
    button = ComponentFactory.Helper.getFactory().createMiniButton();
    ((JPanel)editor).add(button);
    button.setText("X");
    
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        inputNull();
      }
    });
    
    ((JPanel)editor).setOpaque(false);
  }

  /**
   * This calls getLabelText without a null check, so after action either object is non-null or the
   * subclass's getLabelText accepts null, as ImageSelector's does.
   */
  protected void fireChanged()
  {
    label.setText(getLabelText());
    firePropertyChange(oldObject, object);
    
  }
  
  protected void saveOldValue()
  {
    oldObject = object;
  }

  public String getLabelText()
  {
    return getValue().toString();
  }

  public Object getValue()
  {
    return object;
  }

  public void setValue(Object object)
  {
    this.object = object;
    label.setText(object == null ? null : getLabelText());
  }

  public abstract void action();
  
  /**
   * Clearing skips saveOldValue, so oldObject still holds the value from the last button action.
   */
  public void inputNull()
  {
	  Object t=object;
	  label.setText(null);
	  object=null;
	  firePropertyChange(t, null);
  }
  
}
