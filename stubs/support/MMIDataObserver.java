package support;

import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.KeyID;
import syrilia.browser.control.MMIInformation;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;

/**
 * Stand-in for the support library's MMIDataObserver: delivers the current values of what a
 * picture subscribes to. Every flush cycle (seconds, at least 1) it reads each subscribed field
 * from the real-time tables and hands update() the state "data_back" with the batch: one row
 * [index, value, key] per field, the index counting the fields from "0" in the order of the tables,
 * their records and the records' fields; a field whose record is missing is left out.
 */
public abstract class MMIDataObserver implements Observer {

	private final MMIInformation info;

	private final LinkedHashMap<Short, ? extends Vector<DBRecordlinkage>> linkages;

	private Timer timer;

	public MMIDataObserver(MMIInformation info, LinkedHashMap<Short, ? extends Vector<DBRecordlinkage>> linkages) {
		this.info = info;
		this.linkages = linkages;
	}

	public abstract void refreshData(Vector data);

	/** Whether the picture is ready for values; a batch is read only then. */
	public boolean observerReady() {
		return true;
	}

	/** Hands the batch of a "data_back" state to refreshData. */
	public void update(Observable o, Object data) {
		Vector v = (Vector) data;
		if ("data_back".equals(v.get(0))) {
			refreshData((Vector) v.get(1));
		}
	}

	public synchronized void start() throws LocatorException {
		stop();
		long period = Math.max(info == null ? 1 : info.getFlushCycle(), 1) * 1000L;
		timer = new Timer("MMIDataObserver", true);
		timer.schedule(new TimerTask() {
			public void run() {
				if (observerReady()) {
					deliver();
				}
			}
		}, 0, period);
	}

	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public boolean restart() {
		try {
			start();
			return true;
		} catch (LocatorException e) {
			return false;
		}
	}

	/** The server node that gives the values. */
	public String getIP() {
		return DataClient.getLocalHostName();
	}

	private void deliver() {
		Vector batch = new Vector();
		int index = 0;
		if (linkages != null) {
			for (Vector<DBRecordlinkage> records : linkages.values()) {
				for (DBRecordlinkage record : records) {
					for (DBfieldlinkage field : record.getDbFieldLinkage()) {
						KeyID key = new KeyID(record.getTableID(), field.getFieldID(), record.getRecordID());
						String id = String.valueOf(index++);
						try {
							Vector row = new Vector();
							row.add(id);
							row.add(DataClient.RTDBRead(null, key).toString());
							row.add(key.getKeyID());
							batch.add(row);
						} catch (MidLayerAccessException e) {
							// a field with no record has no value to give
						}
					}
				}
			}
		}
		Vector state = new Vector();
		state.add("data_back");
		state.add(batch);
		update(null, state);
	}
}
