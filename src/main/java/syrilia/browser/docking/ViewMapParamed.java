/*
 * Keeps docking views under keys in a map and, beside it, in an insertion-ordered list used for
 * access by position. Views are serialized by their key; reading maps the key back to the
 * registered view and, for a ContrastView, then reads that view's parameters from the same stream.
 */
package syrilia.browser.docking;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;

import net.infonode.docking.View;
import net.infonode.docking.util.ViewFactory;
import net.infonode.docking.util.ViewMap;

import syrilia.browser.docking.topics.ContrastView;

public class ViewMapParamed extends ViewMap {

  private HashMap viewMap = new HashMap();
  private ArrayList views = new ArrayList(20);

  public int getViewCount() {
    return viewMap.size();
  }

  public View getViewAtIndex(int i) {
    return (View)views.get(i);
  }

  /**
   * Only views with no root window get a factory, and each factory returns the registered instance
   * itself.
   */
  public ViewFactory[] getViewFactories() {
    ArrayList list = new ArrayList();

    for (int i = 0; i < views.size(); i++) {
      final View view = (View)views.get(i);

      if (view.getRootWindow() == null) {
        list.add(new ViewFactory() {
          public Icon getIcon() {
            return view.getIcon();
          }

          public String getTitle() {
            return view.getTitle();
          }

          public View createView() {
            return view;
          }
        });
      }
    }

    return (ViewFactory[])list.toArray(new ViewFactory[list.size()]);
  }

  public boolean contains(View view) {
    return views.contains(view);
  }

  public void writeView(View view, ObjectOutputStream out) throws IOException {
    for (Iterator it = viewMap.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();

      // Matched by identity; a view that is under no key reaches the IOException below.
      if (entry.getValue() == view) {
        writeViewId(entry.getKey(), out);
        return;
      }
    }

    throw new IOException("Serialization of unknown view!");
  }

  public View readView(ObjectInputStream in) throws IOException {
    // An unknown key gives null, which fails the instanceof test and is returned as is.
    View view = (View)viewMap.get(readViewId(in));
    try {
      if (view instanceof ContrastView)
        ((ContrastView)view).deSerializeViewParams(in);
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    }
    return view;
  }

  protected void addView(Object key, View view) {
    // put returns the view formerly under this key, and that view is dropped from the list too;
    // the new view goes to the end, which shifts the positions seen by getViewAtIndex.
    Object oldId = viewMap.put(key, view);
    if (oldId != null) { views.remove(oldId); }
    views.add(view);
  }

  protected void removeView(Object key) {
    Object oldId = viewMap.remove(key);
    if (oldId != null) { views.remove(oldId); }
  }

  protected View getView(Object key) {
    return (View)viewMap.get(key);
  }
}
