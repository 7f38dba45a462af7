/*
 * Base for numeric spinner editors. Subclasses supply the bounds and the step, and the constructor
 * builds a SpinnerNumberModel from them with a start value of 1 in the step's numeric type.
 * getValue and setValue go straight to the model, while the spinner's own setValue records the
 * previous value before delegating.
 */
package syrilia.picture.properitysheet.editors;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class SpinnerEditor extends AbstractPropertyEditor
{

  protected Object newValue;
  protected Object oldValue;

  public SpinnerEditor()
  {
    super();
    Number step=null;
    // The start value must match the bound types because the model compares it against them. A
    // step of any other type leaves it null, and the model constructor then throws.
    if(getStep() instanceof Float)
      step= new Float(1);
    else if(getStep() instanceof Double)
      step=new Double(1);
    else if(getStep() instanceof Long)
      step=new Long(1);
    else if(getStep() instanceof Integer)
      step=new Integer(1);
    else if(getStep() instanceof Short)
      step=new Short((short)1);
    
    oldValue=step;
    
    SpinnerNumberModel model = new SpinnerNumberModel(step, getMinValue(), getMaxValue(), getStep());
    editor = new JSpinner(model){    	
    	public void setValue(Object value)
    	{    		
    		oldValue=getValue();
    		super.setValue(value);
    		SpinnerEditor.this.firePropertyChange(oldValue, newValue);
    	}
    };
    ((JSpinner)editor).addChangeListener(new ChangeListener()
    {

	  public void stateChanged(ChangeEvent arg0)
	  {
	  }
    	
    });

  }
  
  public Object getValue()
  {
    return ((JSpinner)editor).getModel().getValue();
  }
  public void setValue(Object value)
  {
	((JSpinner)editor).getModel().setValue(value);
	firePropertyChange(oldValue, newValue);
  }

  /**
   * These are called from the constructor before any subclass fields are set, so implementations
   * must return constants.
   */
  abstract Comparable getMaxValue();
  abstract Comparable getMinValue();
  abstract Number getStep();
  
}
