/*
 * Turns row lists from the shared DataFactory into station, line and dv item objects, each
 * returned in a Vector in row order. Every row is a list of strings that a create method reads by
 * position. getLN(String, Vector) also filters lines down to those touching a given station set.
 */
package syrilia.tools.autotide.util;

import java.util.List;
import java.util.Vector;

import syrilia.tools.autotide.data.DataFactory;
import syrilia.tools.autotide.item.DVItem;
import syrilia.tools.autotide.item.LNItem;
import syrilia.tools.autotide.item.STItem;

public class DataTool {

  public static Vector getST(String st_mark) {
    Vector vct = new Vector();
    DataFactory factory = DataFactory.getDataFactory();
    List stinfo = factory.getSTInfo(st_mark );


    for (int i = 0; i < stinfo.size(); i++) {
      List l = (List) stinfo.get(i);
      STItem st = createSTItem(l);
      vct.add(st);
    }

    return vct;
  }

  private static Vector getLN(String ln_mark) {
    Vector vct = new Vector();
    DataFactory factory = DataFactory.getDataFactory();
    List ln_info = factory.getLnInfo(ln_mark);


    for (int i = 0; i < ln_info.size(); i++) {
      List l = (List) ln_info.get(i);
      LNItem ln = createLNItem(l);
      vct.add(ln);
    }

    return vct;
  }

  public static Vector getLN(String ln_mark , Vector st_items) {
    Vector ln = getLN(ln_mark);
    Vector vct = new Vector();

    //抽取所有车站的id
    Vector st = new Vector();
    for(int i=0;i<st_items.size();i++){
      STItem item = (STItem)st_items.get(i);
      st.add(item.getId());
    }

    for(int i=0;i<ln.size();i++){
      LNItem thisln = (LNItem)ln.get(i);
      String st1 = thisln.getSt();
      String st2 = thisln.getZst();
      // A line is kept when either end's id is in the set, so lines leaving the set are included,
      // each once.
      if(st.contains(st1)||st.contains(st2)){
        vct.add(thisln);
      }
    }

    return vct;
  }

  public static Vector getLN(Vector exit_st_id_vct) {
    Vector vct = new Vector();
    DataFactory factory = DataFactory.getDataFactory();
    // The factory selects lines by the given station ids rather than by a mark.
    List ln_info = factory.getLnInfo(exit_st_id_vct);

    for (int i = 0; i < ln_info.size(); i++) {
      List l = (List) ln_info.get(i);
      LNItem ln = createLNItem(l);
      vct.add(ln);
    }

    return vct;

  }

  public static Vector getAllDV() {
    DataFactory factory = DataFactory.getDataFactory();
    List dv_info = factory.getDVInfo();

    Vector dv = new Vector();
    for (int i = 0; i < dv_info.size(); i++) {
      List l = (List) dv_info.get(i);
      DVItem item = createDVItem(l);
      dv.add(item);
    }
    return dv;

  }




  private static LNItem createLNItem(List l) {
    String st = (String) l.get(0);
    String zst = (String) l.get(1);
    String len_st = (String) l.get(2);
    String len_zst = (String) l.get(3);
    String dv_ = (String) l.get(4);
    String jpbz = (String) l.get(5);
    // Element 4 must be a decimal integer string, or parseInt throws NumberFormatException and the
    // whole fetch fails.
    int dv = Integer.parseInt(dv_);

    return new LNItem(st, zst, len_st, len_zst, dv, jpbz);
  }

    private static STItem createSTItem(List l)
    {
        // Positions 0 to 3 map straight onto the four STItem constructor arguments.
        String id =(String) l.get(0);
        String abb =(String) l.get(1);
        String descr =(String) l.get(2);
        String dv = (String)l.get(3);
        return new STItem(id , abb , descr , dv);
    }

  private static DVItem createDVItem(List l) {
    String dvid = (String) l.get(0);
    String dvdescr = (String) l.get(1);

    return new DVItem(dvid, dvdescr);
  }
}
