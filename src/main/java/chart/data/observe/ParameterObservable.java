package chart.data.observe;

import java.util.Vector;

/**
 * Works like java.util.Observable, but only notifies observers whose watched parameters changed,
 * and passes each one only its changed items.
 */
public class ParameterObservable {

	/**
	 * <p>参数监视对象是否已经变化</p>
	 */
	private boolean changed = false;
	
	/**
	 * <p>参数监视对象链表</p>
	 */
	private Vector obs = new Vector();
	
	/**
	 * <p>参数值链表</p>
	 */
	private Vector paramVec = new Vector();
	
    /**
     * Adds an observer to the set of observers for this object, provided
     * that it is not the same as some observer already in the set.
     * @param   observer   an observer to be added.
     * @throws NullPointerException   if the parameter observer is null.
     */
    public synchronized void addObserver(ParameterObserver observer) {
        if (observer == null)
            throw new NullPointerException();
        // obs and paramVec are parallel lists: paramVec index i holds the ParamArray for observer
        // i. Add and remove entries in both together, or the pairing breaks.
        if (!obs.contains(observer)) {
            obs.addElement(observer);
            // The watched names are read once here. Later changes to the observer's name list are
            // never seen.
            paramVec.addElement(new ParamArray(observer.getObserveParamNames()));
        }
    }

    /**
     * Deletes an observer from the set of observers of this object.
     * Passing <CODE>null</CODE> to this method will have no effect.
     * @param   observer   the observer to be deleted.
     */
    public synchronized void deleteObserver(ParameterObserver observer) {
    	// Null is never added, so passing null finds nothing and changes nothing.
    	int indexOf = obs.indexOf(observer);
    	if(indexOf > -1){
    		obs.remove(indexOf);
    		paramVec.remove(indexOf);
    	}
    }

    /**
     * If this object has changed, as indicated by the
     * <code>hasChanged</code> method, then notify the observers whose
     * observed parameters have changed and then clear the changed state.
     * Each notified observer has its <code>update</code> method called with two
     * arguments: this observable object and the vector of its changed
     * parameter items.
     */
    public void notifyParameterObservers(){
    	  Vector arrLocal = new Vector();
    	  Vector vStore = null;

        synchronized (this) {
            /* We don't want the Observer doing callbacks into
             * arbitrary code while holding its own Monitor.
             * The code where we extract each Observable from
             * the Vector and store the state of the Observer
             * needs synchronization, but notifying observers
             * does not (should not).  The worst result of any
             * potential race-condition here is that:
             * 1) a newly-added Observer will miss a
             *   notification in progress
             * 2) a recently unregistered Observer will be
             *   wrongly notified when it doesn't care
             */
            if (!changed)
                return;
            
            // Collecting and clearing happen under one lock, so a storeParamValue call cannot slip
            // in between and be lost.
            vStore = getParamChangedObserveAndChangedParams();
            
            clear();
        }
        
        // Callbacks run outside the lock, starting with the last collected observer.
        for (int i = vStore.size() - 1; i >= 0; i--){
        	Vector vector = (Vector)vStore.get(i);
        	ParameterObserver obj = (ParameterObserver)vector.get(0);
        	// Each pair is [observer, that observer's changed items].
        	obj.update(this, (Vector)vector.get(1));
        }
    }

    /**
     * Clears the observer list so that this object no longer has any observers.
     */
    public synchronized void deleteObservers() {
        obs.removeAllElements();
        paramVec.removeAllElements();
    }

    /**
     * Marks this <tt>Observable</tt> object as having been changed; the
     * <tt>hasChanged</tt> method will now return <tt>true</tt>.
     */
    private synchronized void setChanged() {
        changed = true;
    }

    /**
     * Indicates that this object has no longer changed, or that it has
     * already notified all of its observers of its most recent change,
     * so that the <tt>hasChanged</tt> method will now return <tt>false</tt>.
     * This method is called by <code>clear</code>.
     */
    private synchronized void clearChanged() {
        changed = false;
    }

    /**
     * Tests if this object has changed.
     *
     * @return  <code>true</code> if and only if the <code>setChanged</code>
     *          method has been called more recently than the
     *          <code>clearChanged</code> method on this object;
     *          <code>false</code> otherwise.
     */
    public synchronized boolean hasChanged() {
        return changed;
    }

    /**
     * Returns the number of observers of this <tt>Observable</tt> object.
     *
     * @return  the number of observers of this object.
     */
    public synchronized int countObservers() {
        return obs.size();
    }
    
    /**
     * <p>清除所有参数监听器的参数值群状态</p>
     */
    private synchronized void clearAllParamItemChanged(){
    	for(int i=0;i<paramVec.size();i++){
    		ParamArray pArray = (ParamArray)paramVec.get(i);
    		pArray.clear();
    	}
    }
    
    /**
     * <p>清除参数监听器自身和参数值群的状态</p>
     */
    private synchronized void clear(){
    	clearChanged();
    	clearAllParamItemChanged();
    }
    
    /**
     * <p>设置参数值</p>
     * @param paramName 参数名称
     * @param oldValue 旧参数值
     * @param newValue 新参数值
     */
    public synchronized void storeParamValue(String paramName, String oldValue, String newValue){
    	// Equal values change nothing and leave the changed flag as it was. Two nulls count as
    	// equal.
    	if(!isSame(oldValue, newValue)){
    		for (int i = 0; i < paramVec.size(); i++) {
    			ParamArray paramArray = (ParamArray)paramVec.get(i);
    			// Every observer's array is given the value, but only arrays watching paramName
    			// record it.
    			paramArray.store(paramName, oldValue, newValue);
    		}
    		// The flag is set even if no observer watches paramName. notify then finds no pairs
    		// and only clears.
    		setChanged();
    	}
    }
    
    /**
     * <p>判断两个字符串是否相同</p>
     * @param value1 字符串1
     * @param value2 字符串2
     * @return 相同则返回true，否则false
     */
    private synchronized boolean isSame(String value1, String value2){
    	boolean result = false;
    	
    	if(value1 == null && value2 == null){
    		result = true;
    	}else if(value1 == null && value2 != null){
    		result = false;
    	}else if(value1 != null && value2 == null){
    		result = false;
    	}else{
    		result = value1.equals(value2);
    	}
    	
    	return result;
    }
    
    /**
     * <p>返回变化了的参数监听器以及该监听器被监听的变化了的参数值链表</p>
     * 返回的参数监听器以及该监听器被监听的变化了的参数值链表组成的向量中，小脚标对应的元素是参数监听器，大脚标对应的元素是该监听器被监听的变化了的参数值链表
     * @return 变化了的参数监听器以及该监听器被监听的变化了的参数值链表
     */
    private synchronized Vector getParamChangedObserveAndChangedParams(){
    	Vector vector = new Vector();
    	for(int i = 0; i < paramVec.size(); i++){
    		ParamArray pArray = (ParamArray)paramVec.get(i);
    		Vector changedParamItem = pArray.getChangedParamItem();
    		// Observers with no changed watched parameter are skipped, so they are not called.
    		if(!changedParamItem.isEmpty()){
    			Vector mapping = new Vector();
    			// Index i of obs pairs with index i of paramVec.
    			mapping.add(obs.get(i));
    			mapping.add(changedParamItem);
    			vector.add(mapping);
    		}
    	}
    	return vector;
    }
}
