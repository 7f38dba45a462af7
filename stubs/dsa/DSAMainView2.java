package dsa;

/**
 * Plain stand-in for the dynamic security assessment (DSA) application, another program that is
 * not rebuilt here: its main view, which the browser only keeps a reference to.
 */
public class DSAMainView2 {
}
