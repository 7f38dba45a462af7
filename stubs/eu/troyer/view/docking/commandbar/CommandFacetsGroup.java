package eu.troyer.view.docking.commandbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: a group of commands (see ICommandFacetsGroup).
 */
public class CommandFacetsGroup implements ICommandFacetsGroup {

    private final String id;
    private final String text;
    private final List<CommandFacets> facets = new ArrayList<CommandFacets>();
    private int style = STYLE_COMMANDBAR;
    private int initialPosition;
    private int visibility = VISIBLE;

    public CommandFacetsGroup(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void addCommandFacets(CommandFacets f) {
        facets.add(f);
    }

    public List<CommandFacets> getCommandFacetsList() {
        return facets;
    }

    public int getCommandFacetsCount() {
        return facets.size();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setInitialPosition(int position) {
        this.initialPosition = position;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }
}
