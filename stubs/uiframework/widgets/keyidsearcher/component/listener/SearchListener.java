package uiframework.widgets.keyidsearcher.component.listener;

import java.util.Vector;

import javax.swing.event.CaretEvent;

/**
 * Stand-in for the outside UI library's search fields: supplies the objects to search and is told
 * the matches each time the search text changes.
 */
public interface SearchListener {

    void actionSearch(CaretEvent e, Vector result);

    /** The objects searched; each is matched by its name (getName()) or else its text. */
    Vector getBeSearedObjs();
}
