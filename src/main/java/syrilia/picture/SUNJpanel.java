/*
 * JPanel that records components added through add(Component), so get__Max_Height can report their
 * largest top y.
 */
package syrilia.picture;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;

public class SUNJpanel extends JPanel {
    public Vector _vec=new Vector();
    public Component add(Component comp)
    {
        _vec.add(comp);
        return super.add(comp);
    }
    public int get__Max_Height()
    {
        // Starting from 0, an empty record or only negative y gives 0; y values 10 and 40 give 40.
        int i=0;
        if(!_vec.isEmpty())
        {
            for(int k=0;k< _vec.size();k++)
            {
                i=Math.max(i,((Component)_vec.get(k)).getLocation().y);
            }
        }
        return i;
    }
    ;
}
