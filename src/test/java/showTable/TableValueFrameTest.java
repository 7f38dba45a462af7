/*
 * Writes one substation row into the realtime scada table and signs in. It then builds the reserve
 * window with a proxy browser that answers only the domain name and the context manager. The table
 * in the window's first tab must list that station in seven columns.
 */
package showTable;

import static org.junit.Assert.assertEquals;
import static testsupport.Swing.onEdt;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

import agency.message.base.DomainManager;
import context.Context;
import syrilia.IBrowser;
import syrilia.browser.PictureBrowserConsoleSupport;
import syrilia.browser.manager.ContextManager;
import support.DataClient;

/** The reserve monitoring window, as the browser's ContentShow item opens it, lists the stations' reserves. */
public class TableValueFrameTest {

	@Test
	public void stationReserves() throws Exception {
		testsupport.WorkDir.use();
		// The station name is the tenth value of the row and is expected back in column 1 of the
		// table.
		String db = DataClient.RTDBOpen("realtime", "scada", null);
		DataClient.RTDBInsert(db, "substation", new Vector(Arrays.asList("5", null, null, null, null, null, null,
				null, "120.5", "北郊站", "3", "40", "2", "60")));
		// signed in as the browser starts; the browser as ContentShow hands it on: its domain and its contexts
		PictureBrowserConsoleSupport.doLogin();
		// Pins the current context to the realtime one, matching the realtime database the row
		// went into.
		ContextManager contexts = new ContextManager(null) {
			public Context getCurrentContext() {
				return Context.getContext(Context.REALTIME);
			}
		};
		// Every other IBrowser method answers null.
		IBrowser browser = (IBrowser) Proxy.newProxyInstance(IBrowser.class.getClassLoader(),
				new Class[] { IBrowser.class }, (p, m, a) -> m.getName().equals("getDomainName")
						? DomainManager.getLocalDomain() : m.getName().equals("getContextManager") ? contexts : null);
		TableValueFrame frame = onEdt(() -> new TableValueFrame(browser));
		JTable table = onEdt(() -> testsupport.Swing.find(
				(JTabbedPane) testsupport.Swing.find(frame, JTabbedPane.class, null), JTable.class, null));
		assertEquals("备用监视", frame.getTitle());
		assertEquals(1, table.getRowCount());
		assertEquals("北郊站", table.getValueAt(0, 1).toString());
		assertEquals(7, table.getColumnCount());
		frame.dispose();
	}
}
