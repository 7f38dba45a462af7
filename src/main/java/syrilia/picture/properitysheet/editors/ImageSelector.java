/*
 * Lets the user pick an image file and keeps only its file name, not its directory, as the value;
 * the label shows that name.
 */
package syrilia.picture.properitysheet.editors;

import java.io.File;

import javax.swing.JFileChooser;

import uiframework.widgets.imagefilechooser.ImageChooserDialog;

/**
 * 
 * 图片选择的属性编辑项
 * 
 */
public class ImageSelector extends LabelButtonEditor
{
  @Override
  public void action()
  {
    ImageChooserDialog dialog = new ImageChooserDialog();
    // Cancelling leaves the value unchanged, so the base class then fires a change whose old and
    // new values are the same.
    if(dialog.showOpenDialog(editor)==JFileChooser.APPROVE_OPTION)
    {
      File file=dialog.getSelectedFiles()[0];
      if(file==null)
      {
        return;
      }
      
      this.setValue(file.getName());
      
      
    }
    
  }

  @Override
  public String getLabelText()
  {
	   return (String) this.getValue();
  }
}
