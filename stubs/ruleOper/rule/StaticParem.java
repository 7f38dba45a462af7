package ruleOper.rule;

import java.util.Vector;

/**
 * Plain stand-in for the operation rule application, another program that is not rebuilt here: its
 * shared state. Only that program turns rule picking on, so it stays off.
 */
public class StaticParem {

    public static boolean flag = false;

    public static Vector va = new Vector();
}
