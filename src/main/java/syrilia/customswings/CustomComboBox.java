package syrilia.customswings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;

public class CustomComboBox extends JComboBox{
    public CustomComboBox(){
        super();
        initComboBox();
    }
    public CustomComboBox(Vector vector){
        super(vector);
        initComboBox();
    }

    /**
     * Add a listener to make the tooltip always showing the string of the
     * currently selected item
     */
    private void initComboBox(){
        this.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                // The listener fires on both deselect and select, so after a change the tooltip
                // shows the newly selected item.
                Object selected = getSelectedItem();
                setToolTipText(selected == null ? null : selected.toString());
            }
        });

        /*make the component unfocusable*/
        this.setFocusable(false);
        // The box neither takes focus nor requests it when clicked.
        this.setRequestFocusEnabled(false);
    }

    /**
     * Selects the empty string instead of null
     * @param anObject
     */
    public void setSelectedItem(Object anObject){
        // Null is mapped to "" so the tooltip listener never calls toString on null through this
        // path. In a non-editable box, "" is selected only if the model contains it.
        if(anObject == null)
            super.setSelectedItem("");
        else
            super.setSelectedItem(anObject);
    }
}
