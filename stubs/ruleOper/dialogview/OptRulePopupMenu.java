package ruleOper.dialogview;

import java.util.ArrayList;

import javax.swing.JPopupMenu;

import ruleOper.bean.OptRuleObj;

/**
 * Plain stand-in for the operation rule application, another program that is not rebuilt here: its
 * rule menu for the picked objects, with none of that program's rules in it.
 */
public class OptRulePopupMenu {

    private JPopupMenu menu = new JPopupMenu();

    public OptRulePopupMenu(ArrayList<OptRuleObj> objs) {
    }

    public JPopupMenu getMenu() {
        return menu;
    }
}
