package uiframework.uiPopupMenu.facotry;

import java.util.ArrayList;

/**
 * Stand-in for the outside UI library's popup framework: chooses, among the factories given to
 * a PopupFactory, the one that builds the popup for the hits.
 */
public abstract class PopupComponentFactoryFilter {

    private PopupComponentFactory[] candidates = new PopupComponentFactory[0];

    public abstract PopupComponentFactory selectPopupComponentFactory(ArrayList hitInfos);

    void setCandidates(PopupComponentFactory[] candidates) {
        this.candidates = candidates;
    }

    /** The first candidate of the named class or of a subclass of it, or null. */
    public PopupComponentFactory getCandidate(String className) {
        for (int i = 0; i < candidates.length; i++) {
            for (Class c = candidates[i].getClass(); c != null; c = c.getSuperclass()) {
                if (c.getName().equals(className)) {
                    return candidates[i];
                }
            }
        }
        return null;
    }
}
