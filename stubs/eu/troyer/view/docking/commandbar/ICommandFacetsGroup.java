package eu.troyer.view.docking.commandbar;

import java.util.List;

/**
 * Stand-in: a group of commands shown as the menu bar, a menu or a command bar (tool bar).
 */
public interface ICommandFacetsGroup {

    /** Style: a command bar (tool bar). */
    int STYLE_COMMANDBAR = 1;
    /** Style: the menu bar. */
    int STYLE_MENUBAR = 2;
    /** Style: a menu, shown through the facets that manages it. */
    int STYLE_MENU = 4;
    /** Visibility: shown from the start (other values: shown only through a managing facets). */
    int VISIBLE = 1;

    String getId();

    String getText();

    void addCommandFacets(CommandFacets facets);

    List<CommandFacets> getCommandFacetsList();

    int getCommandFacetsCount();

    void setStyle(int style);

    int getStyle();

    /** Where the bar starts; the stand-in puts every bar at the top. */
    void setInitialPosition(int position);

    int getInitialPosition();

    void setVisibility(int visibility);

    int getVisibility();
}
