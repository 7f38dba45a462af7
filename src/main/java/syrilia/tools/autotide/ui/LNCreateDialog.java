/*
 * An STSelectDialog variant whose OK takes every item in rightListModel. If there is at least one,
 * it hides itself and passes them to BuildLNDialog with true; an empty list only shows a warning.
 */
package syrilia.tools.autotide.ui;

import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.picture.interaction.DrawPanel;

public class LNCreateDialog
    extends STSelectDialog
{
    private LNCreateDialog(DrawPanel drawPanel)
    {
        super(drawPanel);
    }

    @Override
    void okAction()
    {
        Vector items = getListAllItems(rightListModel);

        if (!items.isEmpty())
        {
            setVisible(false);

            BuildLNDialog.showDialog(getDrawPanel(), items, true);
        }
        else
        {
            JOptionPane.showMessageDialog(this, "请选择厂站！", "提示",
                                          2);
        }
    }

    public static void showDialog(DrawPanel drawPanel)
    {
        (new LNCreateDialog(drawPanel)).setVisible(true);
    }
}
