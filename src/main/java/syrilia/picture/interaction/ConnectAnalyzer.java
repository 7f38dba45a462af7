/*
 * Keeps every connector and, for each fig id, the connectors whose source or destination port that
 * fig owns. It walks this graph to collect the connectors and figs affected when a fig changes.
 * Connectors can themselves own ports, so they appear as keys too. getAllChangedFigs fills one
 * caller-supplied list, first with connectors reached transitively, then with figs reached through
 * them, and can report -1 when the walk meets an entry already in the list.
 */
package syrilia.picture.interaction;

import java.util.ArrayList;
import java.util.Hashtable;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;

public class ConnectAnalyzer
{
  DrawPanel drawPanel;

  ArrayList connectors = new ArrayList();

  // fig id (Long) -> list of connectors attached to that fig
  Hashtable nodeToConnectors = new Hashtable();

  FigConnectPoint srcFcp = null;
  FigConnectPoint dstFcp = null;

  public ConnectAnalyzer(DrawPanel dp)
  {
    drawPanel = dp;
  }


  public void addConnector(Connector connector)
  {
    connectors.add(connector);

    // A connector is filed under both end owners; if both ports share one owner, that fig's list
    // holds it twice, and removeConnector's two calls take out both copies.
    addConnectByNode(connector.getSrcPort().getOwner(), connector);
    addConnectByNode(connector.getDstPort().getOwner(), connector);
  }

  public void removeConnector(Connector connector)
  {
    connectors.remove(connector);
    removeConnectorsByNode(connector.getSrcPort().getOwner(), connector);
    removeConnectorsByNode(connector.getDstPort().getOwner(), connector);
  }

  /**
   * Returns the stored list itself or null, never an empty list, because removeConnectorsByNode
   * drops lists once they empty.
   */
  public ArrayList getConnectorsByNode(Fig node)
  {
    return (ArrayList)nodeToConnectors.get(new Long(node.getId()));
  }

  private void addConnectByNode(Fig node, Connector conn)
  {
    // Long keys compare by value, so a fresh Long for the same id finds the existing entry.
    ArrayList conns = (ArrayList)nodeToConnectors.get(new Long(node.getId()));
    if (conns == null)
    {
      conns = new ArrayList();
      nodeToConnectors.put(new Long(node.getId()), conns);
    }
    conns.add(conn);
  }

  private void removeConnectorsByNode(Fig node, Connector conn)
  {
    ArrayList conns = (ArrayList)nodeToConnectors.get(new Long(node.getId()));
    if (conns != null)
    {
      conns.remove(conn);
      if (conns.isEmpty())
        nodeToConnectors.remove(new Long(node.getId()));
    }
  }


  // Collects the figs reachable through the given connector (following
  // connectors attached to connectors) into inoutSet.
  public boolean analyzeRelationByConnect(Connector conn, ArrayList inoutSet,
                                     Connector refConn, Fig refNode)
  {
    Fig node;

    // refNode, where the walk started, is never added: starting from fig A with connector C1 to
    // fig B, A is skipped, B is added and the list becomes [B].
    node = conn.getSrcPort().getOwner();
    if (!node.equals(refNode))
    {
      // Only this call's own membership checks yield false; the results of the nested calls below
      // are not looked at.
      if (inoutSet.contains(node)) return false;
      if (!(node instanceof Connector))
        inoutSet.add(node);
      else
      {
        analyzeRelationByConnect((Connector)node, inoutSet, conn, refNode);
      }
    }

    node = conn.getDstPort().getOwner();
    if (!node.equals(refNode))
    {
      if (inoutSet.contains(node)) return false;
      // On this end the recursion is chosen by shape ID 121 rather than by type, and the owner is
      // then cast to Connector.
      if (node.getShapeID() != 121)
      {
        inoutSet.add(node);
      }
      else
      {
        analyzeRelationByConnect((Connector)node,inoutSet, conn, refNode);
      }
    }

    // Connectors whose ports this connector owns are filed under its id, so they are followed too,
    // passing the original refConn so only that one is skipped.
    ArrayList conns = (ArrayList)nodeToConnectors.get(new Long(conn.getId()));
    if (conns != null)
      for (int i=0; i<conns.size(); i++)
      {
        Connector aconn = (Connector)conns.get(i);
        if (aconn != refConn)
        {
          analyzeRelationByConnect(aconn, inoutSet, refConn, refNode);
        }
      }
    return true;
  }

  // Returns -1 on failure, 1 if the node has connectors, 0 otherwise.
  public int analyzeRelationByNode(Fig refNode, ArrayList inoutSet)
  {
    Fig node;
    node = refNode;

    ArrayList conns = (ArrayList)nodeToConnectors.get(new Long(node.getId()));
    if (conns != null)
    {
      for (int i=0; i<conns.size(); i++)
      {
        Connector conn = (Connector)conns.get(i);
        // Each connector is passed as its own refConn, so attached connectors walked from it do
        // not re-enter it.
        if (analyzeRelationByConnect(conn, inoutSet, conn, refNode)==false)
          return -1;
      }
      return 1;
    }
    return 0;
  }

  // Returns -1 when a connector is reached twice, 0 otherwise.
  public int getAllChangedConnects(Fig refNode, ArrayList inoutSet)
  {
    Fig node;
    node = refNode;

    ArrayList conns = (ArrayList)nodeToConnectors.get(new Long(node.getId()));
    if (conns != null)
    {
      for (int i=0; i<conns.size(); i++)
      {
        Connector conn = (Connector)conns.get(i);
        if (inoutSet.contains(conn))
          return -1;
        inoutSet.add(conn);
        // conn is declared Connector, so this resolves to the Connector overload; a connector
        // reached twice, or already in the caller's list, gives -1.
        if (getAllChangedConnects(conn, inoutSet)==-1)
          return -1;
      }
    }
    return 0;
  }


  public int getAllChangedConnects(Connector refNode, ArrayList inoutSet)
  {
    ArrayList conns = (ArrayList)nodeToConnectors.get(new Long(refNode.getId()));
    if (conns != null)
    {
      for (int i=0; i<conns.size(); i++)
      {
        Connector conn = (Connector)conns.get(i);
        if (inoutSet.contains(conn))
          return -1;
        inoutSet.add(conn);
        if (getAllChangedConnects(conn, inoutSet)==-1)
          return -1;
      }
    }
    return 0;
  }

  public int getAllChangedFigs(Fig node, ArrayList inoutSet)
  {
    // Connectors go in first, so the fig walk's membership checks already see them.
    if (getAllChangedConnects(node, inoutSet)==-1)
      return -1;
    if (analyzeRelationByNode(node,inoutSet)==-1)
      return -1;
    return 0;
  }

}
