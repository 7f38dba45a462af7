/*
 * Base for classes that gather the devices and record data a contour view draws from, holding the
 * panel, its database linkages and two caches. Subclasses supply the getDevices and
 * createRecordStoreForFigVirtual variants.
 */
package syrilia.browser.visual;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.fig.FigVirtual;

public abstract class DataEngine {

	/**
	 *目标对象DBLinkage组成的列表
	 */
	private ArrayList dbLinkageArray;

	/**
	 *目标对象操作记录缓存Map
	 */
	private Hashtable value = new Hashtable();

	/**
	 *目标对象基准值记录缓存Map
	 */
	private Hashtable benchMark = new Hashtable();
	
	ArrayList<syrilia.fig.Fig> devices = null;

	private DrawPanel drawPanel = null;

	protected ArrayList figs;
	
	public DataEngine(DrawPanel drawPanel_) {
		super();
		drawPanel  = drawPanel_;
		dbLinkageArray = drawPanel_.getManager().getLayManager().get_All_DBLinkages();
		// This abstract call runs before any subclass field initializer or constructor body, so an
		// override must not rely on subclass fields. Its result is discarded.
		getDevices(drawPanel_.getBrowser().getContourKindBean());
	}
	
	public final ArrayList getDbLinkageArray(){
		return dbLinkageArray;
	}
	
	/**
	 * Both caches are returned as the live objects, so callers share and modify them.
	 */
	public final Hashtable<syrilia.fig.Fig, Integer> getValue(){
		return value;
	}

	public final Hashtable<syrilia.fig.Fig, Integer> getBenchMark(){
		return benchMark;
	}

	public final DrawPanel getDrawPanel(){
		return drawPanel;
	}

	/**
	 * 根据tableID-recordID-fNumber来创建DBRecordlinkage,根据dbfNumbers构造相应的DBfieldlinkage
	 * @param keyID String
	 */
	public final DBRecordlinkage createDBRecordlinkage(String keyID){
		// Builds one record linkage carrying exactly one field linkage, with the table, record and
		// field ids all taken from the parsed keyID.
		DBRecordlinkage rlk = new DBRecordlinkage();
		DBfieldlinkage flk = new DBfieldlinkage();
		KeyID kid = new KeyID(keyID);
		rlk.setRecordID(kid.getRecordID());
		rlk.setTableID(kid.getTableID());
		short dbField = kid.getFieldID();
		flk.setFieldID(dbField);
		rlk.getDbFieldLinkage().add(flk);
		return rlk;
	}

	public abstract ArrayList getDevices(ContourKindBean contourKindBean);

	public abstract ArrayList getDevices();

	public abstract <Fig> Vector createRecordStoreForFigVirtual(FigVirtual fig);

	public abstract <Fig> Vector createRecordStoreForFigVirtual(FigVirtual fig, ContourKindBean contourKindBean_);

}
