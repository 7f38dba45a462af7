/*
 * Condition attribute that asks a FigPrimitive to show the flat named flatName.
 */
package syrilia.dynamic;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.primitive.SavedFile;

public class ConditionFlatAttribute extends ConditionAttribute
{
    private String flatName = null;
    public ConditionFlatAttribute()
    {
    	
    }
    

	public String getFlatName() {
		return flatName;
	}


	public void setFlatName(String flatName) {
		this.flatName = flatName;
	}
	
	public void changeDynamicAttribute(SavedFile savedFile,FigPrimitive figPrimitive)
	{
		figPrimitive.showFlat(this.getFlatName());
	}

	/**
	 * The extra parameter means this does not override the base changeDynamicAttribute(Fig), which
	 * stays an empty no-op.
	 */
	public void changeDynamicAttribute(Fig fig,DynamicConditionalAttribute mainDCA) {

	}
}
