/*
 * A modal dialog that links a Fig to a station by id. The text field is filled from the Fig's
 * current StationInfo while the panel is being built. OK stores a new StationInfo holding the
 * first space-separated token of the text, or clears the link when the text is blank; Cancel just
 * disposes the dialog. The components are created lazily by getter methods, and jbInit builds the
 * panel as soon as the dialog is constructed. getJComboBox lists the stations returned by a
 * database query, formatted as "id description" and sorted.
 */
package syrilia.tools;

import agency.MidLayerAccessException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.StationInfo;
import syrilia.picture.BaseFrame;

import support.DataClient;

/**
 * <p>Title: syrilia</p>
 * <p>Description: 站名关联</p>
 */
public class StationAssociateDialog extends JDialog
{
  private JPanel mainPanel = null;

  private JLabel jLabel = null;

  private JComboBox jComboBox = null;
  /**
   * Created eagerly, unlike the other components, because both getMainPanel and the OK handler
   * read it directly.
   */
  private JTextField textField = new JTextField();

  private JButton okButton = null;

  private JButton cancelButton = null;
  private BaseFrame baseFrame = null;
  private Fig fig=null;
  public StationAssociateDialog(Fig f)
  {
    this.setModal(true);
    this.setTitle("厂站目标关联");
    // The Fig must be stored before jbInit, because building the panel reads its StationInfo.
    this.fig=f;
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void jbInit()
  {
    getContentPane().add(getMainPanel(), java.awt.BorderLayout.CENTER);
  }
  private JPanel getMainPanel()
  {
    if (mainPanel == null)
    {
      // The grid has the label in row 0, column 0, and row 1 holds the text field, OK and Cancel
      // in columns 0, 1 and 2. Only the text field has weightx, so any extra width goes to its
      // column.
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.insets = new Insets(7, 21, 0, 69);
      gridBagConstraints8.gridy = 1;
      gridBagConstraints8.ipadx = 21;
      gridBagConstraints8.ipady = -1;
      gridBagConstraints8.gridx = 2;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.insets = new Insets(7, 14, 1, 21);
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.ipadx = 23;
      gridBagConstraints7.ipady = -2;
      gridBagConstraints7.gridx = 1;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 1;
      gridBagConstraints6.ipadx = 83;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.insets = new Insets(6, 56, 1, 14);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.insets = new Insets(5, 4, 5, 55);
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.ipadx = 28;
      gridBagConstraints5.gridx = 0;
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.setBounds(new Rectangle( -1, 0, 550, 76));
      mainPanel.add(getJLabel(), gridBagConstraints5);
      mainPanel.add(textField,gridBagConstraints6);
      // Prefills the current id so that OK without edits keeps the same link.
      if(fig.getStationInfo()!=null)
        textField.setText(fig.getStationInfo().getStationId());

      mainPanel.add(getOkButton(), gridBagConstraints7);
      mainPanel.add(getCancelButton(), gridBagConstraints8);
      mainPanel.setAutoscrolls(false);
    }
    return mainPanel;
  }

  private JLabel getJLabel()
  {
    if (jLabel == null)
    {
      jLabel = new JLabel();
      jLabel.setText("请选择要关联的厂站：");
    }
    return jLabel;
  }

  private JComboBox getJComboBox()
  {
    if (jComboBox == null)
    {
      jComboBox = new JComboBox();
      // Each result row is read as id in column 0 and description in column 1.
      String s = "select id,descr from psbob_realtime.st@oraweihu ";
      Vector data = new Vector();
      try
      {
        // If the query fails, the exception is printed and data stays the empty vector, so the
        // list shows only the blank entry.
        data = DataClient.RDBCommand(s);
      }
      catch (MidLayerAccessException ex)
      {
        ex.printStackTrace();
      }
      // A blank first entry stands for no station; the loop below skips it when matching.
      jComboBox.addItem("");
      Vector v = new Vector();
      for (int i = 0; i < data.size(); i++)
      {
        Vector row = (Vector) data.get(i);
        v.add(row.get(0).toString() + " " + row.get(1).toString());
      }
      // Sorting compares plain strings, so ids order character by character. For example, "10 …"
      // comes before "9 …".
      Collections.sort(v);
      for (int i = 0; i < v.size(); i++)
      {
        jComboBox.addItem(v.get(i));
      }


      if(fig.getStationInfo()!=null)
      {
       try
       {
        for(int i=0;i<jComboBox.getItemCount();i++)
        {
          if(!jComboBox.getItemAt(i).equals(""))
          {
            String si=jComboBox.getItemAt(i).toString();
            // Only the first token of each entry, the id, is compared with the stored station id.
            // The first match is selected.
            StringTokenizer stringTokenizer=new StringTokenizer(si," ");
            if(stringTokenizer.nextToken().equals(fig.getStationInfo().getStationId()))
            {
              jComboBox.setSelectedItem(jComboBox.getItemAt(i));
              break;
            }
          }
        }
       }
       catch(Exception e)
       {e.printStackTrace();}
      }
      else
        jComboBox.setSelectedItem("");
    }
    return jComboBox;
  }

  private JButton getOkButton()
  {
    if (okButton == null)
    {
      okButton = new JButton();
      okButton.setText("确定");
      okButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          okButton_actionPerformed(e);
        }
      });
    }
    return okButton;
  }

  private void okButton_actionPerformed(ActionEvent e)
  {
    // A blank or all-space entry removes the link. Otherwise StringTokenizer skips leading spaces
    // and keeps the first word, so "  1203 North" stores id "1203".
    if (!textField.getText().trim().equals(""))
    {
      String s = textField.getText();
      StringTokenizer stringTokenizer = new StringTokenizer(s, " ");
      String id = stringTokenizer.nextToken();
      // A new StationInfo replaces the old one instead of changing it, and only the id is set.
      StationInfo targetInfo=new StationInfo();
      targetInfo.setStationId(id);
      fig.setStationInfo(targetInfo);
    }
    else
      fig.setStationInfo(null);
    // Disposes the dialog in both branches, so OK always closes it.
    dispose();
  }

  private JButton getCancelButton()
  {
    if (cancelButton == null)
    {
      cancelButton = new JButton();
      cancelButton.setText("取消");
      cancelButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          cancelButton_actionPerformed(e);
        }
      });
    }
    return cancelButton;
  }

  private void cancelButton_actionPerformed(ActionEvent e)
  {
    dispose();
  }


  /**
   * The location is computed from 600×150 clamped to the screen. For a 1280×1024 screen, that
   * places the dialog at (340, 437). The later setSize brings back 600×150 whatever the clamp did.
   */
  public void centerShow()
  {
    Dimension dimension = StartApplication.getCurrentScreenSize();
    Dimension dimension2 = new Dimension(600, 150);
    if (dimension2.height > dimension.height)
    {
      dimension2.height = dimension.height;
    }
    if (dimension2.width > dimension.width)
    {
      dimension2.width = dimension.width;
    }
    setLocation((dimension.width - dimension2.width) / 2,
                (dimension.height - dimension2.height) / 2);
    setSize(dimension2);

    setResizable(true);
    this.setSize(new Dimension(600,150));

    // The dialog is modal, so this call blocks until OK or Cancel disposes it.
    show();
  }
    public static void main(String[] args)
  {
    StationAssociateDialog jcd = new StationAssociateDialog(null);

   jcd.centerShow();
  }

}
