/*
 * Previews the picture selected in a remote file chooser by loading it into this draw panel
 * whenever the chooser reports a property change. FileInfo splits the file name into set, subset
 * and file names, and OpenMethod.open uses them to load the picture.
 */
package syrilia.picture;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import syrilia.primitive.OpenMethod;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FileInfo;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * 功能描述:画面图标预览面板<br>
 */
public class PreviewFigIconPanel extends DrawPanel implements PropertyChangeListener {

	private RemoteFileChooser remoteFileChooser;

	public PreviewFigIconPanel(RemoteFileChooser remoteFileChooser) {
		super(null, 50f, 50f);
		this.remoteFileChooser = remoteFileChooser;
	}

	public void propertyChange(PropertyChangeEvent event) {
		File pictureFile = remoteFileChooser.getSelectedFile();
		// Any property change triggers a reload, whatever its property name; with no selected file
		// the current preview stays.
		if (pictureFile != null) {
			FileInfo fileInfo = new FileInfo(pictureFile.getName());
			this.getManager().getLayManager().setFigLays(new ArrayList());
			// open picture.
			OpenMethod.open(this, fileInfo.getSetName(), fileInfo.getSubSetName(), fileInfo.getFileName(),
					null);
		}
	}

}
