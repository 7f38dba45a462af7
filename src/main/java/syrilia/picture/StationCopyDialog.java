/*
 * Saves the current drawing under a new name, like save-as, and then rewrites station references
 * for a new station. After the file name passes FileNameManager.checkFileName, the dialog hides
 * and a StationDialog collects the old and new station details. If the user confirms, the drawing
 * is saved through SaveOpenMethod.saveAs and StationCopyTool then replaces the old station
 * abbreviation with the new one in the draw panel.
 */
package syrilia.picture;

import syrilia.tools.StationCopyTool;
import syrilia.tools.StationDialog;

import support.DataClient;

public class StationCopyDialog
    extends FileDialogForEdit
{

	public StationCopyDialog(String s, BaseFrame parentFrame)
	{
		super(s, 2, parentFrame);
	}

	public void okAction()
	{
		String fileName = getFileName();
		// An invalid name leaves this dialog visible so the user can correct it.
		if (!FileNameManager.checkFileName(fileName, this))
		{
			return;
		}
		setVisible(false);
		//厂站信息对话框
		StationDialog stationDia = new StationDialog(baseFrame);
		// If the station dialog is cancelled, nothing is saved, and this dialog stays hidden.
		if (stationDia.getIsOk())
		{
			// The save runs before StationCopyTool processes the draw panel, so the abbreviation
			// replacement follows the saveAs call.
			SaveOpenMethod.saveAs(baseFrame.getDrawPanel(), selectedSetName,
								  selectedDirName, fileName, fileParameter,
								  DataClient.getLocalHostName(), stationDia.
								  getNewStName(), true);
			//和另存为不同之处，就是增加了下面这句。
			StationCopyTool.proccess(baseFrame.getDrawPanel(),
									 stationDia.getOldStAbb(),
									 stationDia.getNewStAbb());
		}
	}
}
