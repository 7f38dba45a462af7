package eu.troyer.view.docking.commandbar;

import java.util.List;

/**
 * Stand-in: all commands and command groups of a container, in the order added.
 */
public interface ICommandFacetsPool {

    void addCommandFacets(CommandFacets facets);

    void addCommandFacetsGroup(ICommandFacetsGroup group);

    List<ICommandFacetsGroup> getCommandFacetsGroupList();

    void removeCommandFacetsGroup(int index);
}
