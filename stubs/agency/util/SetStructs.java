package agency.util;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the file server's SetStructs: what the primitive and template (bay) sets hold, as
 * syrilia.util.StructGen describes them. For each kind: the set names; set name to its subset
 * names and set name + subset name to the file infos ("set subset file"); file info to the file
 * (PrimitiveFile, MetaFile or PictureFile), set name to its file names and "@sub set@" to the
 * subsets' details; "allSetNames" to all set names.
 */
public class SetStructs implements Serializable {

	private static final long serialVersionUID = 1L;

	private Vector primitiveSetNames = new Vector();

	private Hashtable allsetnameshash = new Hashtable();

	private Hashtable subsetnamesandprimitives = new Hashtable();

	private Hashtable setnamesandprimitives = new Hashtable();

	private Vector baySetNames = new Vector();

	private Hashtable allSetnamesHashBays = new Hashtable();

	private Hashtable subsetnamesAndBays = new Hashtable();

	private Hashtable setnamesAndBays = new Hashtable();

	/** Empties every table. */
	public void reset() {
		primitiveSetNames = new Vector();
		allsetnameshash = new Hashtable();
		subsetnamesandprimitives = new Hashtable();
		setnamesandprimitives = new Hashtable();
		baySetNames = new Vector();
		allSetnamesHashBays = new Hashtable();
		subsetnamesAndBays = new Hashtable();
		setnamesAndBays = new Hashtable();
	}

	/** Takes the template (bay) part of another struct. */
	void takeBays(SetStructs s) {
		baySetNames = s.baySetNames;
		allSetnamesHashBays = s.allSetnamesHashBays;
		subsetnamesAndBays = s.subsetnamesAndBays;
		setnamesAndBays = s.setnamesAndBays;
	}

	/** Takes the primitive part of another struct. */
	void takePrimitives(SetStructs s) {
		primitiveSetNames = s.primitiveSetNames;
		allsetnameshash = s.allsetnameshash;
		subsetnamesandprimitives = s.subsetnamesandprimitives;
		setnamesandprimitives = s.setnamesandprimitives;
	}

	public Vector getPrimitiveSetNames() {
		return primitiveSetNames;
	}

	public void setPrimitiveSetnames(Vector names) {
		primitiveSetNames = names;
	}

	public Hashtable getAllsetnameshash() {
		return allsetnameshash;
	}

	public void setAllsetnameshash(Hashtable h) {
		allsetnameshash = h;
	}

	public Hashtable getSubsetnamesandprimitives() {
		return subsetnamesandprimitives;
	}

	public void setSubsetnamesandprimitives(Hashtable h) {
		subsetnamesandprimitives = h;
	}

	public Hashtable getSetnamesandprimitives() {
		return setnamesandprimitives;
	}

	public void setSetnamesandprimitives(Hashtable h) {
		setnamesandprimitives = h;
	}

	public void setBaySetNames(Vector names) {
		baySetNames = names;
	}

	public void setAllSetnamesHashBays(Hashtable h) {
		allSetnamesHashBays = h;
	}

	public Hashtable getSubsetnamesAndBay() {
		return subsetnamesAndBays;
	}

	public void setSubsetnamesAndBays(Hashtable h) {
		subsetnamesAndBays = h;
	}

	public Hashtable getSetnamesAndBay() {
		return setnamesAndBays;
	}

	public void setSetnamesAndBays(Hashtable h) {
		setnamesAndBays = h;
	}
}
