package syrilia.fig;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

public class FigsRelationship implements Serializable,Cloneable
{
	
	private static final long serialVersionUID = -1741292127382249481L;
	
    private Hashtable relationHash=null;
    
    /**
     * Created on first access, so this never returns null.
     */
    public Hashtable getRelationHash() {
		if(relationHash==null)
		{
			relationHash=new Hashtable();
		}
		return relationHash;
	}

	public void setRelationHash(Hashtable relationHash_in) {
		this.relationHash = relationHash_in;
	}
	
	/**
	 * The copy gets its own table holding the same key and value objects. A null table stays null
	 * in the copy.
	 */
	public Object clone()
	{
		FigsRelationship relationship=null;
		try{
			relationship=(FigsRelationship)super.clone();
			
			if(relationHash!=null)
			{
				relationship.relationHash=new Hashtable();
				
				Iterator it=relationHash.keySet().iterator();
				
				while(it.hasNext())
				{
					Object key=it.next();
					Object value=relationHash.get(key);
					
					//we only need to clone the key of the hashtable, as we can get 
					//the relationship object by getting value whose key is the same ;
					relationship.relationHash.put(key, value);
				}
			}
			
		}
		catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return relationship;
	}
}
