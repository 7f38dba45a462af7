package statistics.panels.treemodel;

/**
 * Plain stand-in for the statistics application, another program that is not rebuilt here: a node
 * of its statistics tree, which the browser only passes on.
 */
public interface AbstractTreeNodeInterface {
}
