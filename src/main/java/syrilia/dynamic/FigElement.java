/*
 * Groups the dynamic parts attached to one figure, along with a long id and an existence flag.
 * clone copies the part list and clones each part in it, so the copy's parts can be changed
 * without touching the original's. Order rebuilds the list into a fixed sequence of part kinds.
 */
package syrilia.dynamic;

import java.io.Serializable;
import java.util.Vector;

import syrilia.util.KeySet;

public class FigElement implements Serializable,Cloneable {
	private static final long serialVersionUID = 991010029339333L;
	long _id;
	boolean _existFlag = true; 
	Vector _elementPart = new Vector();

	public FigElement( long id ) {
		_id = id;
	}

	public long getId() {
		return _id;
	}

	public void setId( long id ) {
		this._id=id;
	}

	public Vector<ElementPartBase> getElementPart() {

		return _elementPart;
	}

	public boolean getExistFlag() {
		return  _existFlag;
	}

	public void setExistFlag( boolean exist ) {
		this._existFlag = exist;
	}

	public void setElementPart( Vector eleleentpart ) {
		this._elementPart = eleleentpart;
	}

	@Override
	public Object clone() {
    		
        FigElement b = null;
    		try{
    			b = (FigElement)super.clone();
    			// Clones the vector first, then replaces each entry with its own clone. Every
    			// entry must be an ElementPartBase, or the cast fails.
    			b.setElementPart((Vector) (_elementPart).clone());
    			for(int i = 0;i< b.getElementPart().size();i++){
    				b.getElementPart().set(i,(ElementPartBase)((ElementPartBase)_elementPart.get(i)).clone());	    			
    			}
    		}
    		catch(CloneNotSupportedException e){
    			System.out.println("figelement can not clone");
    		}
    		
    		return b;
    }
	
    /**排序方法
     * 
     */
    public void Order()
    {
    	// KeySet entries come first, in their existing order, then parts with type code 1, 2 and 3
    	// in turn, and parts with any other code are dropped. For example, codes [3, 1, 5] become
    	// [1, 3].
    	Vector result = new Vector();
    	for(int i=0;i<_elementPart.size();i++)
    	{
    		if(_elementPart.get(i) instanceof KeySet)
    		{
    			result.add(_elementPart.get(i));
    		}
    	}
    	for(int i=0;i<3;i++)
    	{
    		for(int j=0;j<_elementPart.size();j++)
    		{
    			if(((ElementPartBase) _elementPart.get(j)).getTypeCode() == i+1)
    			{
    				result.add((ElementPartBase)_elementPart.get(j));
    			}
    		}
    	}
    	// Replaces the list object, so a Vector obtained earlier from getElementPart no longer
    	// reflects this element.
    	_elementPart = result;
    }
}
