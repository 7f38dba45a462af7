/*
 * Lists the rows of the "un" table that belong to the stations of given figures, reached through
 * each station's "kv" records and cached per station id. getTableData walks the figures, reads
 * each new station once and appends either cached or freshly read rows. drop adds dragged figures
 * to _figList and reloads the table.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.fig.Fig;
import syrilia.fig.StationInfo;

import support.DataClient;
import support.RTDBAttribute;

public class UnStatView extends DockingTableTopicView
{

    private final String tableName = "un";
    
    public UnStatView(IBrowser browser){
    	this( "选择区域机组统计", null, null, browser);
    }

    public UnStatView(String pTitle, Icon pIcon, Component pComponent, IBrowser browser)
    {
        super(pTitle, pIcon, pComponent, browser);
        if(browser!=null)
            browser.registorDropReceiver(this);
    }

    
    
   @Override
protected Vector getTableHeader() {
	   Vector vector = new Vector();
       vector.add(new RTDBAttribute("id", tableName, 1, "char", 30, 1, false, "机组标示符"));
       vector.add(new RTDBAttribute("descr", tableName,  1, "char", 200, 1, false,"机组描述"));
       vector.add(new RTDBAttribute("regnd", tableName,  1, "char", 200, 0, false,"调节节点号"));
       vector.add(new RTDBAttribute("regind", tableName,  1, "int", 4, 0, false,"调节节点号"));
       vector.add(new RTDBAttribute("range2", tableName,  1, "float", 4, 0, false,"调节范围"));
       return vector;
	}

	public Vector getTableData(ArrayList list) {
		Vector vector = new Vector();
		Vector temp = null;
		try
		{
			String dbID = "";
			ArrayList stationIds = new ArrayList();
			for(int i = 0;i < list.size(); i++){
				Fig fig = (Fig) list.get(i);
				StationInfo si = fig.getStationInfo();
				if(si != null){
					String stId = si.getStationId();
					// Stations are deduplicated per call, so several figures of one station, or
					// one figure dropped twice, add its rows only once.
					if(!stationIds.contains(stId)){
						stationIds.add(stId);
						// A cached station's rows are reused without a read; nothing here clears
						// the cache, so later database changes are not seen for that station.
						if(_cacheMap.containsKey(stId)){
							//从缓存中取数据
							System.out.println("从缓存中获取数据====="+stId);
							vector.addAll((Vector)_cacheMap.get(stId));
						}else{
							long start = Calendar.getInstance().getTimeInMillis();
							// The cache entry is stored only after all reads succeed, so a
							// MidLayerAccessException leaves nothing cached and later calls
							// reread the station.
							Vector rows = new Vector();
							// Two-step read: first the ids of the kv records linked to the
							// station, then the un rows linked to each kv id.
							Vector kvs = DataClient.RTDBReadRELATTR(dbID, getKvColumns(), "kv", "st", "id", stId);
							
							for(int j = 0; j < kvs.size();j++){
								temp = DataClient.RTDBReadRELATTR(dbID, getDataColumns(), "un", "kv", "id", ((Vector)kvs.get(j)).get(0));
								if(temp!=null&&temp.size()>0) {
									rows.addAll(temp);
									vector.addAll(temp);
								}
							}
							_cacheMap.put(stId, rows);
							System.out.println("从数据库中获取数据===="+stId+" costs :"+(Calendar.getInstance().getTimeInMillis()-start));
						}
					}
				}
			}
		}catch (MidLayerAccessException m)
		{
			// The rows gathered before the failure, including those of earlier stations, are still
			// returned.
			m.printStackTrace();
		}
		
		return vector;
	}
	
	private  Vector getDataColumns(){
		Vector vector = new Vector();
		vector.add(new String("id"));
		vector.add(new String("descr"));
		vector.add(new String("regnd"));
		vector.add(new String("regind"));
		vector.add(new String("range2"));
		return vector;
	}
	
	private  Vector getKvColumns(){
		Vector vector = new Vector();
		vector.add(new String("id"));
		return vector;
	}
	
	
	public void drop(DropTargetDropEvent e)
    {
        // The drop is accepted unconditionally and every dragged entry is appended with no
        // duplicate check; the station check in getTableData keeps repeated rows out.
        e.acceptDrop(DnDConstants.ACTION_COPY);
        ArrayList tFigs = getDragFigs(e);
        if(tFigs != null)
        	_figList.addAll(tFigs);

        reloadTable();
        e.dropComplete(true);
        browser.redrawAndRepaint();
    }

    private boolean contains(Fig f, ArrayList figList){
        for(int i = 0; i < figList.size(); i++){
            Fig fig = (Fig)figList.get(i);
            if(f.getId() == fig.getId())
                return true;
        }
        return false;
    }

    /**
     * Drag feedback is left empty; only drop changes the view.
     */
    public void dragEnter(DropTargetDragEvent e)
    {
    }
    
    public void dragExit(DropTargetEvent e)
    {
    }

    public void dragOver(DropTargetDragEvent e)
    {
    }
    
    public void dropActionChanged(DropTargetDragEvent e)
    {
    }
}
