/*
 * Maps a position index to a DataIndex pair made of a set number and an offset within that set.
 * Separately it records the size of each set, together with the largest size recorded so far.
 */
package syrilia.browser.docking.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


public class DockingMMIRefreshDataIndex {

    protected HashMap indexMap = new HashMap();
    protected HashMap sizeMap = new HashMap();
    protected int maxSetSize = 0;

    public DockingMMIRefreshDataIndex() {
    }

    public DataIndex getDataIndex(int pIndex) {
        Integer inPIndex = new Integer(pIndex);
        // Returns null for a position that was never put; a later put for the same position
        // replaces the pair.
        return (DataIndex) indexMap.get(inPIndex);
    }

    public void putIndexMap(int pIndex,int setIndex,int index) {
        DataIndex value = new DataIndex(setIndex,index);
        putIndexMap(pIndex,value);
    }

    public void putIndexMap(int pIndex,DataIndex value) {
        Integer inPIndex = new Integer(pIndex);
        indexMap.put(inPIndex,value);
    }

    public List getSizeMapKeySet(){
        // The keys are copied into a new list, in the HashMap's unspecified iteration order.
        List rtnVal = new ArrayList();
        for(Iterator it = sizeMap.keySet().iterator();it.hasNext();) {
            Integer set = (Integer)it.next();
            rtnVal.add(set);
        }
        return rtnVal;
    }

    public void putSizeMap(int setIndex,int setSize) {
        // maxSetSize only grows: neither a smaller size for the same set nor clearSizeMap lowers
        // it, so after sizes 5 and then 3 for set 0 it stays 5.
        if(maxSetSize < setSize)
            maxSetSize = setSize;
        sizeMap.put(new Integer(setIndex),new Integer(setSize));
    }

    public int getSetSize(int setIndex) {
        Integer indexInt = new Integer(setIndex);
        // An unknown set counts as size 0.
        if(sizeMap.get(indexInt) == null)
           return 0;
        return ((Integer)sizeMap.get(indexInt)).intValue();
    }

    public int getSetNums() {
        if(sizeMap == null)
            return 0;
        return sizeMap.keySet().size();
    }

    public int getMaxSetSize() {
        return this.maxSetSize;
    }

    public void clearSizeMap() {
        sizeMap.clear();
    }

    public static class DataIndex {

        protected int setIndex;
        protected int index;

        public DataIndex(int setIndex,int index) {
            this.setIndex = setIndex;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getSetIndex() {
            return setIndex;
        }

        public Integer getSetIndexInteger() {
            return new Integer(setIndex);
        }
        public void setSetIndex(int setIndex) {
            this.setIndex = setIndex;
        }
    }

}
