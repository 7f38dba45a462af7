/*
 * Holds one integer index, set at construction and publicly writable.
 */
package syrilia.meta.mef;

public class Handle
{
    public int index;
    
    public Handle( int index )
    {
        this.index = index;
    }
}
