/*
 * Adapts the shared MainForm for the picture module. Both constructors store the BaseFrame and run
 * an empty jbInit. The accessors expose MainForm's inherited menu items, tool pane, menu bar and
 * XML socket so other classes can reuse them. The exit handlers only hide the form, while jButton2
 * disconnects the job and the socket before disposing it.
 */
package syrilia.picture.picturedataunite;

import java.awt.event.ActionEvent;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import modelmaintain.MainForm;
import modelmaintain.xmlsocket.XmlSocket;

import syrilia.picture.BaseFrame;

public class DataBaseMainForm extends MainForm {
    BaseFrame baseFrame;
    boolean InEditor;

    public DataBaseMainForm(BaseFrame baseFrame) {
        try {
            this.baseFrame = baseFrame;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isEdit is passed to MainForm's constructor; the other constructor relies on MainForm's
     * no-argument constructor.
     */
    public DataBaseMainForm(BaseFrame baseFrame ,boolean isEdit) {
      super(isEdit);
        try {
            this.baseFrame = baseFrame;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
    }

  public JMenuItem getItemContextConnect() {
      return jMenuItemCONTEXTconnect;
  }

  public JMenuItem getItemCONTEXTdisconnect() {
      return jMenuItemCONTEXTdisconnect;
  }

  public JPanel getToolPane() {
      return toolPane;
  }

    public JMenuBar getJMenuBar1() {
     return jMenuBar1;
    }

    public JMenuItem getItemJOBconnect() {
     return jMenuItemJOBconnect;
    }

      public JMenuItem getItemJOBdisConnect(){
          return jMenuItemJOBdisconnect;
      }
      public JMenuItem getItemJOBdelete(){
          return jMenuItemJOBdelete;
      }
      public JMenuItem getItemJOBnew() {
          return jMenuItemJOBnew;
      }

  public XmlSocket getXmlSocket(){
    return xmlSocket;
  }
  /**
   * Call this only once xmlSocket exists; the path is relative to the working directory.
   */
  public void setsetXMlPath(){
      xmlSocket.setXMlPath("./pictureXML/");
  }

  public void setInEditor(boolean InEditor){
      this.InEditor = InEditor;
  }

  public void jButton2_actionPerformed(ActionEvent e) {
   try {
     // The job is disconnected first, then the socket, only when getStatus returns true. Any
     // exception is swallowed, so dispose still runs.
     jobDisconnect();
     if(xmlSocket!=null)
       if(xmlSocket.getStatus())xmlSocket.disConnect();
     tPrintln("System closed.");
   }catch (Exception ep){}
   this.dispose();
 }

 public void jMenuFileExit_actionPerformed(ActionEvent e) {
     // Exiting only hides the form, so it can be shown again with its state kept.
     this.setVisible(false);
 }

  public void jButtonExit_actionPerformed(ActionEvent e) {
    // The button reuses the menu handler, which never reads its event argument.
    jMenuFileExit_actionPerformed(null);
  }
}
