package support;

import java.sql.SQLException;

import agency.message.base.KeyID;
import support.midEvent.MidEvent;
import support.midEvent.eventdefine.sendevent.ScadaTokenOperEvent;

/**
 * Stand-in for the SCADA server's tag service, which owns the real-time table token_info: each tag
 * event the browser sends (set, move, modify, delete) is applied to the token_info rows, as that
 * server would do, so the tags read back show the change.
 */
final class ScadaTokenHost {

	/** token_info's table id. */
	private static final short TOKEN_INFO = 1055;

	private ScadaTokenHost() {
	}

	/** Applies a SCADA tag event; other events are left alone. */
	static void apply(MidEvent event) {
		if (!(event instanceof ScadaTokenOperEvent) || event.getEventInfo() == null) {
			return;
		}
		ScadaTokenOperEvent e = (ScadaTokenOperEvent) event;
		String name = event.getEventInfo().getEventName();
		try {
			if ("SCADA_OPT_TAG_SET".equals(name)) {
				long base = new KeyID(TOKEN_INFO, (short) 0, 0).getKeyIDLong();
				long id = ServerDb.query("SELECT NVL(MAX(ID), ?) + 1 FROM RTDB.TOKEN_INFO WHERE ID BETWEEN ? AND ?",
						base, base, base + 0xFFFFFFFFL).get(0).get(0).getLongData();
				ServerDb.update("INSERT INTO RTDB.TOKEN_INFO (ID, DEVICE_ID, DEVICE_POS_X, DEVICE_POS_Y, FATHER_TOKEN_ID,"
						+ " GRAPH_NAME, IF_DISPLAY, NOTE, TOKEN_ID, TOKEN_NO) VALUES (?, ?, ?, ?, ?, ?, 1, ?, ?, ?)", id,
						e.getDevID(), String.valueOf(e.getPosX()), String.valueOf(e.getPosY()), e.getFatherTokenID(),
						e.getGraphName(), e.getNote(), e.getTokenID(), e.getTokenTypeID());
			} else if ("SCADA_OPT_TAG_MOVE".equals(name)) {
				ServerDb.update("UPDATE RTDB.TOKEN_INFO SET DEVICE_POS_X = ?, DEVICE_POS_Y = ? WHERE TOKEN_ID = ?",
						String.valueOf(e.getPosX()), String.valueOf(e.getPosY()), e.getTokenID());
			} else if ("SCADA_OPT_TAG_MODIFY".equals(name)) {
				ServerDb.update("UPDATE RTDB.TOKEN_INFO SET NOTE = ? WHERE TOKEN_ID = ?", e.getNote(), e.getTokenID());
			} else if ("SCADA_OPT_TAG_DELETE".equals(name)) {
				ServerDb.update("DELETE FROM RTDB.TOKEN_INFO WHERE TOKEN_ID = ?", e.getTokenID());
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
}
