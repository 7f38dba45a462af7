/*
 * Contract letting a figure receive an arrow direction byte from ArrowDirectAttribute.change.
 */
package syrilia.dynamic;

public abstract interface ArrowDirectInterface
{
    public abstract void setArrowDirect(byte arrowDirect);
}
