/*
 * Keeps a registry of GraphInterface objects in the layout manager's capacity-graph Hashtable,
 * mapping an id string to an ArrayList of graphs. Adding appends to the id's list and creates the
 * list on first use; removing drops a graph but leaves its list in place. The get, draw and del
 * helpers read one id's list or merge every list. When the table is null, additions and removals
 * do nothing.
 */
package syrilia.browser.visual.capacityflat;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.capacityflat.capacitygraph.GraphInterface;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;

public class CapacityGraphFlatManager {

	public final static String GROUPRENDER = "GROUPRENDER";

	public final static String FIGTAG = "FIGTAG";
	
	public final static String ALARMFIGTAG = "ALARMFIGTAG";
	
	public final static String STATICFIGTAG = "STATICFIGTAG";

    public final static String figItem = "figItem";

	public final static String DYNAMIC_PENCILE = "DYNAMIC_PENCILE";

	public static void addGraph(DrawPanel drawPanel, GraphInterface graph,
			String itemid) {
		addToLink(drawPanel, graph, itemid);
	}

    /**
     * Files the graph under codeid exactly as the three-argument overload does.
     */
    public static void addGraph(DrawPanel drawPanel, GraphInterface graph,
			String codeid, Fig fig) {
        addToLink(drawPanel, graph, codeid);
    }

	/**
	 * Returns the first graph added for the id, or null if the id has no list or its list is
	 * empty. A list emptied by removals stays in the table.
	 */
	public static GraphInterface getGraph(DrawPanel drawPanel, String itemid) {
		GraphInterface graph = null;
		ArrayList graphs = getFitGraph(drawPanel, itemid);
		if (graphs != null && !graphs.isEmpty()) {
			graph = (GraphInterface) graphs.get(0);
		}
		return graph;
	}

	/**
	 * Walks from the last index down because removeToLink shrinks this same list; with three
	 * graphs it removes index 2, then 1, then 0, and no index shifts under the loop.
	 */
	public static void removeItemGraphs(DrawPanel drawPanel, String itemid) {
		ArrayList graphs = getFitGraph(drawPanel, itemid);
		if (graphs != null) {
			for (int size = graphs.size() - 1; size >= 0; size--) {
				GraphInterface graph = (GraphInterface) graphs.get(size);
				removeToLink(drawPanel, graph, itemid);
			}
		}
	}

	public static void removeGraph(DrawPanel drawPanel, GraphInterface graph,
			String id) {
		removeToLink(drawPanel, graph, id);
	}

	public static void removeGraphs(DrawPanel drawPanel, String id) {
		ArrayList graphs = getFitGraph(drawPanel, id);
		if (graphs != null) {
			for (int size = graphs.size() - 1; size >= 0; size--) {
				GraphInterface graph = (GraphInterface) graphs.get(size);
				removeToLink(drawPanel, graph, id);
			}
		}
	}

	/**
	 * Empties the whole table at once, so every id loses its list, unlike removeGraphs, which
	 * leaves an empty list behind.
	 */
	public static void removeAllGraph(DrawPanel drawPanel) {
        java.util.Hashtable capacityGraphs = drawPanel.getManager().getLayManager()
                .getCapacityGraph();
		if (capacityGraphs != null) {
            capacityGraphs.clear();
		} else {
            new java.util.Hashtable();
		}
	}

    public static void drawGraph(Graphics2D g2, GraphInterface graph) {
        graph.drawGraph(g2);
    }

	public static void drawGraphs(DrawPanel drawPanel, Graphics2D g2, String id) {
		ArrayList graphs = getFitGraph(drawPanel, id);
		if (graphs != null) {
			for (int i = 0; i < graphs.size(); i++) {
				GraphInterface graph = (GraphInterface) graphs.get(i);
				graph.drawGraph(g2);
			}
		}
	}

	/**
	 * Group render shapes are reset before any graph is drawn, so each graph draws against freshly
	 * reset group positions.
	 */
	public static void drawAllGraph(DrawPanel drawPanel, Graphics2D g2) {
		float currentScale = drawPanel.getBrowser().getApplicationProperty()
				.getScreenScale();

		// 重置Group里面的图元 左上角的坐标
		FigTagTool.resetGroupRenderShape(drawPanel);

		ArrayList graphs = CapacityGraphFlatManager.getAllGraph(drawPanel);
		if (graphs != null) {
			for (int i = 0; i < graphs.size(); i++) {
				GraphInterface graph = (GraphInterface) graphs.get(i);
				// only figures whose view type at this scale is not 3 are drawn
				if (graph instanceof Fig
						&& ((Fig) graph).getViewTypeOnMap(currentScale) != 3) {
					graph.drawGraph(g2);
				}
			}
		}
	}

	public static void delGraph(Graphics2D g2, GraphInterface graph) {
		graph.delGraph(g2);
	}

	/**
	 * Graphs are erased in the order they were added under the id.
	 */
	public static void delGraphs(DrawPanel drawPanel, Graphics2D g2, String id) {
		ArrayList graphs = getFitGraph(drawPanel, id);
		if (graphs != null) {
			for (int i = 0; i < graphs.size(); i++) {
				GraphInterface graph = (GraphInterface) graphs.get(i);
				graph.delGraph(g2);
			}
		}
	}

	public static void delAllGraphs(DrawPanel drawPanel, Graphics2D g2) {
		ArrayList graphs = getAllGraph(drawPanel);
		if (graphs != null) {
			for (int i = 0; i < graphs.size(); i++) {
				GraphInterface graph = (GraphInterface) graphs.get(i);
				graph.delGraph(g2);
			}
		}
	}

	/**
	 * The contains check keeps each graph once per id, so adding the same graph twice under "a"
	 * leaves a list of size 1; the same graph filed under two ids sits in both lists.
	 */
	private static void addToLink(DrawPanel drawPanel, GraphInterface graph,
			String id) {
        Hashtable capacityGraphs = drawPanel.getManager().getLayManager()
                .getCapacityGraph();
		if (capacityGraphs != null) {
			ArrayList graphs = null;
			if (capacityGraphs.get(id) != null) {
				graphs = (ArrayList) capacityGraphs.get(id);
				if (!graphs.contains(graph)) {
					graphs.add(graph);
				}
			} else {
				graphs = new ArrayList();
				graphs.add(graph);
				capacityGraphs.put(id, graphs);
			}
		} else {
            new Hashtable();
		}
	}

	/**
	 * The graph is matched with equals, and the id's list stays in the table even when it becomes
	 * empty.
	 */
	private static void removeToLink(DrawPanel drawPanel, GraphInterface graph,
			String id) {
        Hashtable capacityGraphs = drawPanel.getManager().getLayManager()
                .getCapacityGraph();
		if (capacityGraphs != null) {
			if (capacityGraphs.get(id) != null) {
				ArrayList graphs = (ArrayList) capacityGraphs.get(id);
				if (graphs.contains(graph)) {
					System.err.println("remove: ++++++");
					graphs.remove(graph);
				}
			}
		}
	}

	/**
	 * Returns the live list held in the table, so changes a caller makes to it change the
	 * registry; null when the table or the id is missing.
	 */
	public static ArrayList getFitGraph(DrawPanel drawPanel, String id) {
		ArrayList graphs = null;
        Hashtable capacityGraphs = drawPanel.getManager().getLayManager()
                .getCapacityGraph();
		if (capacityGraphs != null) {
			if (capacityGraphs.get(id) != null) {
				graphs = (ArrayList) capacityGraphs.get(id);
			}
		}
		return graphs;
	}

	/**
	 * Builds a new list, so callers can change it freely; the order follows Hashtable key
	 * enumeration, and a graph filed under two ids appears twice and is drawn or erased twice.
	 */
	public static ArrayList getAllGraph(DrawPanel drawPanel) {
		ArrayList graphs = new ArrayList();
        Hashtable capacityGraphs = drawPanel.getManager().getLayManager()
                .getCapacityGraph();
		if (capacityGraphs != null) {
			for (Enumeration e = capacityGraphs.keys(); e.hasMoreElements();) {
				ArrayList list = (ArrayList) capacityGraphs.get(e.nextElement());
				if (list != null) {
					graphs.addAll(list);
				}
			}
		}
		return graphs;
	}
}
