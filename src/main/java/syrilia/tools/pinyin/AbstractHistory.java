/*
 * Keeps two lists of picture names, each backed by a text file with one name per line, whose paths
 * a subclass supplies. The first list is a most-recent-first history capped at twenty entries; the
 * second is a full list of picture names. The constructor loads both files. register moves a name
 * to the front of the history, refreshTotal rebuilds the full list from DBCheckTool's picture
 * names, and save writes both lists back. Changes made by register or refreshTotal reach disk only
 * through save.
 */
package syrilia.tools.pinyin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import syrilia.filemanager.FileType;
import syrilia.tools.DBCheckTool;
import syrilia.util.FileInfo;

public abstract class AbstractHistory implements History
{
  /**
   * Recently registered picture names, newest at index 0; load replaces this vector with the one
   * read from file.
   */
  private Vector<String> history = new Vector<String>();
  private Vector<String> total = new Vector<String>();
  /**
   * Upper bound on history length, enforced by checkHistory only after a register, so a longer
   * file stays untrimmed until then.
   */
  private final int HISTORY_SUM = 20;
  private static boolean DEBUG = false;

  //<editor-fold defaultstate="collapsed" desc="constructor">
  public AbstractHistory()
  {
    // The subclass's file-name methods are called from this constructor, before any subclass
    // constructor body runs, so they must not depend on subclass fields.
    load();
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="util">
  private static Vector<String> loadFile(String fileName)
  {
    // A missing file gives an empty vector; a read error keeps the lines read before it. The
    // result is never null.
    Vector vector = new Vector();
    if (new File(fileName).exists())
    {
      try
      {
        FileReader fr = new FileReader(new File(fileName));
        BufferedReader bf = new BufferedReader(fr);
        String str = null;
        while ((str = bf.readLine()) != null)
        {
          vector.add(str);
        }
        bf.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        System.err.println("load " + fileName + "  failed!");
      }
    }
    if (DEBUG)
    {
      System.err.println("load! " + fileName + "   size=" + vector.size());
    }
    return vector;
  }

  /**
   * Creates or overwrites the file with one entry per line; errors are only printed, so callers
   * cannot tell whether the write succeeded.
   */
  static void writeFile(Vector<String> vector, String fileName)
  {
    if (DEBUG)
    {
      System.err.println("write!  " + fileName + "   size=" + vector.size());
    }
    try
    {
      FileWriter fw = new FileWriter(new File(fileName));
      BufferedWriter br = new BufferedWriter(fw);
      for (String line : vector)
      {
        br.write(line);
        br.newLine();
      }
      br.flush();
      br.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.err.println("write " + fileName + " failed!");
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="load and save">
  private void load()
  {
    loadHistory();
    loadTotal();
  }

  public void save()
  {
    writeHistory();
    writeTotal();
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="history read and write">
  private void loadHistory()
  {
    history = loadFile(getHistoryConfigFileName());
  }

  private void writeHistory()
  {
    writeFile(history, getHistoryConfigFileName());
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="total read and write">
  private void loadTotal()
  {
    total = loadFile(getTotalConfigFileName());
  }

  private void writeTotal()
  {
    writeFile(total, getTotalConfigFileName());
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="history check">
  private void checkHistory()
  {
    // Removes from the end, which holds the oldest names.
    while (history.size() > HISTORY_SUM)
    {
      history.remove(history.size() - 1);
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="interface">
  @Override
  public void register(FileInfo fi)
  {
    // Example: history [a, b, c] plus register(b) gives [b, a, c] with no duplicate; a new name
    // added to twenty entries makes 21, and checkHistory drops the last.
    String fileName = fi.getFileName();
    if (history.contains(fileName))
    {
      history.remove(fileName);
    }
    history.add(0, fileName);
    checkHistory();
  }

  @Override
  public Vector getHistory()
  {
    // Returns the field itself, so callers' edits change what save writes.
    return history;
  }

  @Override
  public Vector getTotal()
  {
    return total;
  }

  @Override
  public void refreshTotal()
  {
    // Filtered names are gathered separately and swapped in at the end, so total keeps its old
    // contents while the names are checked.
    Vector target = new Vector();
    FileType ft;
    Vector pics = DBCheckTool.getNEW_AllPicNames();
    //排除不是图的项目
    FileType allowedFt = new FileType(null, null, ".g");
    // Keeps each name whose parsed FileType accepts the pattern built with ".g" as its third
    // argument; any exception skips that name with a message.
    for (int i = 0; i < pics.size(); i++)
    {
      String pic = (String) pics.get(i);
      int count = 0;
      try
      {
        ft = FileType.getFiletype(pic);
        if (ft.accept(allowedFt))
        {
          target.add(pic);
        }
      }
      catch (Exception e)
      {
        System.out.println(pic + "不符合命名规范");
      }
    }
    total.clear();
    total.addAll(target);
  }
  //</editor-fold>

  protected abstract String getTotalConfigFileName();

  protected abstract String getHistoryConfigFileName();
}
