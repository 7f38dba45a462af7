/*
 * Loads a serialized curve-surface figure from the file named by the element's devref attribute,
 * reads it with an ObjectInputStream, and keeps it for drawing. genPic then places that figure at
 * the element's x and y and adds it to the panel's layer manager. Any load failure is only
 * printed, which leaves tempFig null so genPic returns null.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigCurveSurface;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;

import support.DataClient;

public class GFigCurver extends GBasicShape{

	private String xStr = null;
	private String yStr = null;
	private ObjectInputStream objectInputStream = null;
	private Object obFig = null;
	private FigCurveSurface tempFig = null;
	public GFigCurver(){
		
	}
	
	public GFigCurver(Element trackElement){
		super(trackElement);
		xStr = trackElement.getAttributeValue("x");
		yStr = trackElement.getAttributeValue("y");
		String devRef = trackElement.getAttributeValue("devref");
		// Keeps the text after the first colon, for example "a:b" gives "b". With no colon,
		// indexOf returns -1 and the whole string is used.
		String fileNameAndEdit = devRef.substring(devRef.indexOf(":")+1);
		FileInfo fileInfo = new FileInfo(fileNameAndEdit);
		
		try {
			byte[] b = DataClient.getByteFile(fileInfo.getAbsolutePath());
			objectInputStream = new ObjectInputStream(new ByteArrayInputStream(b));
			obFig = objectInputStream.readObject();
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// A deserialized object that is not a Fig is ignored. A Fig of another class would fail
		// the cast with ClassCastException.
		if (this.obFig instanceof Fig) {
			tempFig = (FigCurveSurface)obFig;
		}
	}
	
	@Override
	public Fig genPic(DrawPanel drawPanel){
		FigCurveSurface abstractFig = null;
		try {
			// If tempFig is null, setCenterX throws and the exception is caught, so null is
			// returned. If only the coordinate parse fails, the figure is still named and returned
			// but not added to the layer manager.
			abstractFig = tempFig;
			abstractFig.setCenterX(Float.valueOf(xStr));
			abstractFig.setCenterY(Float.valueOf(yStr));
			drawPanel.getManager().getLayManager().addFig(abstractFig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(abstractFig!=null){
			abstractFig.setFigName(getId());
			abstractFig.setFigName(getId());
			abstractFig.setProperties(this.properties);
			this.setPicbrowserID(abstractFig.getId());
		}
		return abstractFig;
	}
}
