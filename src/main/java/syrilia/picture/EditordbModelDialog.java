/*
 * A DbModelDialog subclass; the three-argument constructor ignores its arguments and implicitly
 * runs the superclass's no-argument constructor, and the open handler only assigns local strings.
 */
package syrilia.picture;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import modelmaintain.DbModelDialog;

public class EditordbModelDialog extends DbModelDialog {
    public EditordbModelDialog(Frame owner, String title,
                                 boolean modal) {

    }

    public EditordbModelDialog() {
        this(null, "", false);
    }

    public void jButtonOpen_actionPerformed(ActionEvent e) {
      String fileName = "";
      try {
    	  String DbModelFileType = "scada";
      }
      catch (Exception ex) {
      }
    }
 }
