/*
 * Holds three strings, ln, nd and znd, set together as a plain record.
 */
package syrilia.picture;

class LnNdZnd {
    public String ln;
    public String nd;
    public String znd;
    public LnNdZnd(String ln,String nd,String znd)
    {
        this.ln=ln;
        this.nd=nd;
        this.znd=znd;
    }
}
