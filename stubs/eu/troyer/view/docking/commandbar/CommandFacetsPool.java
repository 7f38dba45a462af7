package eu.troyer.view.docking.commandbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the commands and groups of a container.
 */
public class CommandFacetsPool implements ICommandFacetsPool {

    private final List<CommandFacets> facets = new ArrayList<CommandFacets>();
    private final List<ICommandFacetsGroup> groups = new ArrayList<ICommandFacetsGroup>();

    public void addCommandFacets(CommandFacets f) {
        facets.add(f);
    }

    public void addCommandFacetsGroup(ICommandFacetsGroup group) {
        groups.add(group);
    }

    public List<ICommandFacetsGroup> getCommandFacetsGroupList() {
        return groups;
    }

    public void removeCommandFacetsGroup(int index) {
        groups.remove(index);
    }
}
