/*
 * Holds three strings, ln, st and zst, set together as a plain record.
 */
package syrilia.picture;

class LnStZst {
    public String ln;
    public String st;
    public String zst;
    public LnStZst(String ln,String st,String zst)
    {
        this.ln=ln;
        this.st=st;
        this.zst=zst;
    }
}
