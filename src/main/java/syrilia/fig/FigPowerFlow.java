/*
 * Icon figure that switches between two layers according to the sign of a value read through a
 * database link. change finds the visible element with this figure's id and, for each of its parts
 * with type code 4, shows layer "0" when the fetched value is positive and "1" otherwise.
 */
package syrilia.fig;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicFlatAttribute;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.primitive.SavedFile;

public class FigPowerFlow extends FigIcon {
	public FigPowerFlow(long id, float centerX, float centerY, float width,
			float height, String picFile, SavedFile pictureFile, OuterLink link) {
		super(id, centerX, centerY, width, height, picFile, pictureFile, link);
		this.shapeID = 110;
	}

	public void change(DBlinkage dBlinkage, DrawPanel drawPanel) {
		super.change(dBlinkage, drawPanel);
		byte isgood = dBlinkage.checkDataIsRight();
		// Data quality is set before any value is read.
		setDataQuality(isgood);
		List list = drawPanel.getManager().getAllVisibledFigElements();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			FigElement fe = (FigElement) iter.next();
			if (fe.getId() == this.getId()) {
				// check each element part of the figElement
				List nextlevelList = fe.getElementPart();
				Iterator nextleveliter = nextlevelList.iterator();
				while (nextleveliter.hasNext()) {
					ElementPartBase epb = (ElementPartBase) nextleveliter
							.next();
					// Each matching part reapplies the layer, so the last one with a non-null
					// value decides.
					if (epb.getTypeCode() == 4) {
						DynamicFlatAttribute generalAttribute = (DynamicFlatAttribute) epb;

						String fieldValue = "";
						if ((fieldValue = dBlinkage.fetchDBFieldValue(
								generalAttribute.getTableID(), generalAttribute.getFieldID(),
								generalAttribute.getRecordID(), this)) == null) {
							// A null value skips this part and leaves the shown layer as it was.
							continue;
						}
						// A non-numeric value makes parseDouble throw NumberFormatException out of
						// this method; NaN matches neither branch.
						if (Double.parseDouble(fieldValue) > 0) {
							showFigLay("0", drawPanel);
						} else if (Double.parseDouble(fieldValue) <= 0) {
							showFigLay("1", drawPanel);
						}
					}
				}

			}
		}
	}

	public Element toElement(syrilia.picture.interaction.DrawPanel drawPanel) {
		Element root = super.toElement(drawPanel);
		// Renames the element FigIcon produced to "PowerFlow".
		root.setName("PowerFlow");
		return root;
	}
}
