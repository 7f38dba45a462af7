/*
 * Filter dialog for DataPanelData. On the search button it runs the string or integer search for
 * the active tab, then turns each row of vAllData into a map from field name to value. It hands
 * the list of maps back to the panel for display, or clears the panel's table when nothing was
 * found.
 */
package syrilia.picture.picturedataunite;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import modelmaintain.MainForm;
import modelmaintain.PanelData;
import modelmaintain.infodialog.PanelDataFiltrateDialog;

public class FiltrateDialog extends PanelDataFiltrateDialog {

	public FiltrateDialog(MainForm parent, String title, boolean modal,
			PanelData panelData) {
		super(parent, title, modal, panelData);
	}

	// 按条件筛选并显示结果
	public void jButton1_actionPerformed(ActionEvent e) {
		// Only DataPanelData is handled; for any other panel data the click does nothing and the
		// dialog stays open.
		if (this.panelData instanceof DataPanelData) {
			DataPanelData panelData = (DataPanelData) this.panelData;
			panelData.leafOnClick();
			if (jTabbedPane1.getSelectedIndex() == 0) {
				findString();
			} else if (jTabbedPane1.getSelectedIndex() == 1) {
				findInt();
			}

			if ((vAllData != null) && (vAllData.size() != 0)) {
				Hashtable hCurrentResult = panelData.getHCurrentResult();
				Vector result = new Vector();

				Vector vCurrentFieldname = panelData.vCurrentFieldname;
				// Rows are matched to vCurrentFieldname by position, with names and values
				// trimmed. Example: fields [ID, NAME] and row [3, " A "] give {ID=3, NAME=A}.
				for (int i = 0; i < vAllData.size(); i++) {
					Hashtable hash = new Hashtable();
					Vector allData = (Vector) vAllData.get(i);
					for (int j = 0; j < vCurrentFieldname.size(); j++) {
						hash.put(vCurrentFieldname.elementAt(j).toString().trim(),
								allData.get(j).toString().trim());
					}
					result.add(hash);
				}

				hCurrentResult.put("value", result);
				panelData.showRecordAllProperty(hCurrentResult);
			} else {
				panelData.jScrollPaneTable.getViewport().removeAll();
			}

			this.dispose();
		}

	}
}
