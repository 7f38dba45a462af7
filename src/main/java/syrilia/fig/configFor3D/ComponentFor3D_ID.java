/*
 * Builds a panel that lists figure values by id for the user to arrange, then reports the ids they
 * kept. Callers pass the current and candidate values with setData and setCandidata, call init to
 * build the panel, and later read getResult.
 */
package syrilia.fig.configFor3D;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.browser.docking.common.CurveSettingPane;
import syrilia.browser.docking.common.ShowData;
import syrilia.fig.fig3d.data.Fig3DValueE;

public class ComponentFor3D_ID extends ComponentFor3D {
	JPanel panel = new JPanel();

	public IdModelFor3D dataModel = null;

	Vector Vdata;

	Vector candidateV = new Vector();

	CurveSettingPane curveSettingPanel = null;

	public ComponentFor3D_ID() {

	}

	public JPanel getComponent() {
		return panel;
	}

	public void setCandidata(Vector vec) {
		candidateV = vec;
	}

	public void setData(Vector v) {
		Vdata = v;
	}

	/**
	 * Vdata must be set before this runs, or Vdata.size() fails. Both vectors must hold
	 * Fig3DValueE elements, and each one becomes a ShowData pairing its string id with its string
	 * value.
	 */
	public void init() {
		JPanel optBtnPan = new JPanel();
		optBtnPan.setLayout(new FlowLayout());

		Vector v1 = new Vector();
		for (int i = 0; i < Vdata.size(); i++) {
			v1.add(new ShowData(((Fig3DValueE) Vdata.get(i)).getStringId(), ((Fig3DValueE) Vdata.get(i))
					.getStringValue()));
		}

		Vector v2 = new Vector();
		for (int i = 0; i < candidateV.size(); i++) {
			v2.add(new ShowData(((Fig3DValueE) candidateV.get(i)).getStringId(), ((Fig3DValueE) candidateV.get(i))
					.getStringValue()));
		}

		// v1 holds the values already in use and v2 the candidates to choose from.
		curveSettingPanel = new CurveSettingPane(v1, v2);
		JScrollPane scrollPane = new JScrollPane(curveSettingPanel);

		panel.setLayout(new BorderLayout());
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(optBtnPan, BorderLayout.SOUTH);
	}

	/**
	 * Valid only after init, because curveSettingPanel is null before then. The result keeps the
	 * ids in the order the pane lists them.
	 */
	public Vector getResult() {
		Object result = null;

		Vector curvePointVec = curveSettingPanel.getShowedDataList();
		Vector v = new Vector();
		for (int i = 0; i < curvePointVec.size(); i++) {
			v.add(((ShowData) curvePointVec.get(i)).getId());
		}
		return v;
	}

	public static void main(String[] args) {

		ComponentFor3D_ID c1 = new ComponentFor3D_ID();

	}
}
