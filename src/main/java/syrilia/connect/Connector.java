/*
 * Declares the contract for a link between two figures. Each end is described by a port, an owner
 * Fig and an index. As an Observer, an implementer can receive Observable updates. It also exposes
 * a geometry informer, its draw panel, its node points and the names it carries.
 */
package syrilia.connect;

import java.util.ArrayList;
import java.util.Observer;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigLinkOval;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

public interface Connector extends Observer {

	/* @return Returns the ports. */
	public FigConnectPoint getSrcPort();

	public FigConnectPoint getDstPort();

	public long getId();

	public void set__Name_begin(String value);

	public String get__Name_begin();

	public void set__Name(String value);

	public String get__Name();

	public void resetName(Vector names);

	public void setDrawPanel(DrawPanel panel);

	public void setSrcPort(FigConnectPoint fp);

	public void setDstPort(FigConnectPoint fp);

	public boolean getExistFlag();

	/**
	 * This is one of four existence-flag setters declared here, next to the WhenOpen, Only and
	 * Super variants. The interface does not say how they differ.
	 */
	public void setExistFlag(boolean existFlag);

	public void setExistFlagWhenOpen(boolean existFlag);

	public void setExistFlagOnly(boolean existFlag);

	public GeometryObservable getInformer();

	public void setIsAutoCreated(boolean value);

	public boolean getIsAutoCreated();

	public DrawPanel getDrawPanel();

	public void setSuperExistFlag(boolean existFlag);

	public Fig getSrcOwner();

	public Fig getDstOwner();

	public int getSrcIndex();

	public int getDstIndex();

	public void setSrcOwner(Fig fig);

	public void setDstOwner(Fig fig);

	public void setSrcIndex(int index);

	public void setDstIndex(int index);

	public ArrayList<FloatPoint> getNodePoints();

	public FigLinkOval isConnectTo(Connector c);

}
