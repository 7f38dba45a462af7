/*
 * Modal chooser that lists data sources as toggle buttons, followed by a cancel button.
 * selectMultiDataSrc wraps this panel in a dialog, blocks until a button is pressed or the dialog
 * is closed, and returns the chosen key. actionPerformed records the key stored on the pressed
 * button and disposes the dialog, which ends the blocking show call.
 */
package syrilia.browser.control;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public class MultiSelect
    extends JPanel
    implements ActionListener
{
  /**
   * Key of the last button pressed. Cancel sets it to null because that button has no MultiSel.ID
   * property; closing the dialog through its window control leaves the previous value in place.
   */
  private String selectedSrcID = null;

  public MultiSelect(LinkedHashMap multiSrcLHM)
  {
    // One column of rows with 3 pixels between them, so the label, the buttons and the control row
    // stack vertically.
    super(new GridLayout(0, 1, 0, 3));
    add(new JLabel("\u9009\u62e9\u6d4b\u70b9     ID          \u4e2d\u6587\u63cf\u8ff0 "));

    //Create buttons, one for each data source
    Object[] srcArray = multiSrcLHM.keySet().toArray();
    // Keys come in the map's insertion order. Index 0 gets its own label prefix, and the remaining
    // keys are numbered by i.
    for (int i = 0; i < srcArray.length; i++)
    {
      String src = (String) srcArray[i];
      String description = (String)multiSrcLHM.get(src);

      JToggleButton button = null;
      if (i == 0)
      { //Result
        button = new JToggleButton( "\u7ed3\u679c\u503c: " + src + 
            "   " + description);
      }
      else
      {
        button = new JToggleButton( "\u6570\u636e\u6e90" + i + ": " +
            src + "   " + description);
      }

      // The key is stored on the button itself, so the single shared listener can recover it from
      // the event source.
      button.putClientProperty("MultiSel.ID", src);
      //Listen for button clicks.
      button.addActionListener(this);
      add(button);
    }

    JPanel controlPanel = new JPanel(); // for Cancle Button
    JButton cancleButton = new JButton( "\u53d6\u6d88");
    cancleButton.addActionListener(this);
    controlPanel.add(cancleButton);
    add(controlPanel);

    setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
  }

  /**
   * Handle clicks on any of the buttons -- which are all JToggleButtons.
   */
  public void actionPerformed(ActionEvent e)
  {
    selectedSrcID = (String)
      ( (JComponent) e.getSource()).getClientProperty("MultiSel.ID");

    //Hide the chooser.
      JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(Dialog.class,
                                                                 this);
      dialog.dispose();
  }

  public String selectMultiDataSrc(Component component,int xPos,int yPos)
  {
    // The Frame ancestor is looked up before the panel is placed in the dialog; when there is
    // none, the dialog gets a null owner.
    Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
    JDialog dialog = new JDialog(frame,
    		                      "\u9009\u62e9\u6570\u636e\u6e90",
                                  true);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    //Add content to the window.
    dialog.getContentPane().add(this, BorderLayout.CENTER);
    dialog.pack();
    Point compPoint = component.getLocationOnScreen();

    // Centres the packed panel on the point (xPos, yPos), measured from the component's screen
    // origin; for example, a component at (100, 50) with xPos 200 and width 300 gives x = 200 -
    // 150 + 100 = 150.
    dialog.setLocation(xPos - getWidth() / 2 + compPoint.x,
                       yPos - getHeight() / 2 + compPoint.y);
    // Because the dialog is modal, show blocks here and returns only after dispose or close.
    dialog.show();
    return selectedSrcID;
  }
}
