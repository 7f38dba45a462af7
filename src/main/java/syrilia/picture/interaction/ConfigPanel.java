/*
 * Wraps each configuration panel of the given AccidentSignalRing list in a three-column grid
 * inside a scroll pane, and keeps the list.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.fig.accidentsignal.AccidentRingConfigContainer;
import syrilia.fig.accidentsignal.AccidentSignalRing;

class ConfigPanel extends JPanel {
  private List list;
  public ConfigPanel(List list){
    this.list=list;
    JScrollPane sp=new JScrollPane();
    JPanel pp=new JPanel();
    pp.setLayout(new GridLayout(0,3));
    for(Iterator it=list.iterator();it.hasNext();){
        // Every element must be an AccidentSignalRing, or the cast throws ClassCastException.
        AccidentSignalRing ringOwner = (AccidentSignalRing) it.next();
        AccidentRingConfigContainer panel=ringOwner.getConfigPanel();
      if(panel!=null)
        pp.add(panel);
        // Runs for every ring, including those with no panel.
        ringOwner.updateUI();
    }
    sp.setViewportView(pp);
    this.setLayout(new BorderLayout());
    this.add(sp,BorderLayout.CENTER);

  }

  public List getList(){
    return list;
  }
  /**
   * Only replaces the stored list. The grid built in the constructor is not rebuilt.
   */
  public void setList(List list){
    this.list=list;

  }
}
