/*
 * Writes a context file with two contexts and two applications, gives the second application a
 * menu file and the substation domain a main picture, then starts one browser shared by both
 * tests. The first test switches context, application, domain and backup data through the tool bar
 * and the 数据 menu and checks the browser's state after each step. The second writes one winding's
 * p into two divisions, shows it in a text figure and switches division from the tool bar's menu,
 * waiting for the shown value to follow. Every UI step runs on the event thread through run(),
 * which then waits for idle.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import agency.message.locater.Locator;
import support.ServerDb;
import support.SystemConfig;
import syrilia.Browser;
import syrilia.browser.view.BaseFrame;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;

/** The data source switched by context, application, domain and division, and to the backup figures. */
public class DataSourceSwitchTest {

	private static BaseFrame frame;

	private static Browser browser;

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		// a study context, a second application with its own menu file, and a substation picture
		Files.write(new File(dir, "context.properties").toPath(), String.join("\n", "contexts=realtime,study",
				"context.realtime.id=1", "context.realtime.descr=实时态", "context.realtime.apps=scada,pas",
				"context.study.id=2", "context.study.descr=研究态", "context.study.apps=scada",
				"families=scada,pas", "family.scada.id=1", "family.pas.id=2",
				"app.scada.id=100000", "app.scada.display=SCADA", "app.scada.family=scada",
				"app.pas.id=200000", "app.pas.display=PAS", "app.pas.family=pas").getBytes(StandardCharsets.UTF_8));
		File menus = new File(dir, "fileserver/data/graph/menu/pic");
		// The pas application gets a copy of the scada menu file.
		Files.copy(new File(menus, "scada.pic.menu.zip").toPath(), new File(menus, "pas.pic.menu.zip").toPath());
		File pictures = new File(dir, "fileserver/data/graph/display/sys");
		Files.copy(new File(pictures, "index.sys.pic.g").toPath(), new File(pictures, "station.sys.pic.g").toPath());
		File config = new File(SystemConfig.getCfgFilesDir(), "pro_PublicParamConfig.properties");
		// The exact text "SubStation_Main=\n" must be in the file; if the line differs, replace
		// leaves the file unchanged and the domain switch shows no station picture.
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.ISO_8859_1)
				.replace("SubStation_Main=\n", "SubStation_Main=station.sys.pic.g\n").getBytes(StandardCharsets.ISO_8859_1));
		// Started only after all settings are written, so it reads them.
		frame = BrowserDriver.start();
		browser = frame.getBrowser();
	}

	private static List<JMenu> toolbarMenus() {
		// Each menu bar in the tool bar adds only its first menu.
		List<JMenu> menus = new ArrayList<JMenu>();
		for (JMenuBar bar : BrowserDriver.find(browser.getToolBar(), JMenuBar.class))
			menus.add(bar.getMenu(0));
		return menus;
	}

	private static void run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		BrowserDriver.idle();
	}

	@Test
	public void switchesContextApplicationDomainAndBackup() throws Exception {
		// the context box of the tool bar
		JComboBox contexts = null;
		// The context box is the one whose first item is a context.Context; if none is found, box
		// stays null and the next step throws.
		for (JComboBox c : BrowserDriver.find(browser.getToolBar(), JComboBox.class))
			if (c.getItemCount() > 0 && c.getItemAt(0) instanceof context.Context)
				contexts = c;
		final JComboBox box = contexts;
		// Index 1 is study, the second entry of contexts.
		run(() -> box.setSelectedIndex(1));
		assertEquals("study", browser.getContextManager().getCurrentContext().getContextName());
		assertTrue(frame.getTitle().endsWith("研究态"));
		run(() -> box.setSelectedIndex(0));
		assertEquals("realtime", browser.getContextManager().getCurrentContext().getContextName());

		// the application menu: PAS, in its family's submenu
		JMenuItem pas = ((JMenu) toolbarMenus().get(0).getItem(1)).getItem(0);
		run(() -> pas.doClick(0));
		assertEquals("pas", browser.getContextManager().getCurrentApp().getAppName());

		// the domain menu: the substation's main picture in the substation domain, then back
		JMenu domains = null;
		for (JMenu m : toolbarMenus())
			if ("本地".equals(m.getText()))
				domains = m;
		JMenu domainMenu = domains;
		// In the 本地 menu, item 1 is the substation domain and item 0 the local one.
		run(() -> domainMenu.getItem(1).doClick(0));
		assertEquals("substation", browser.getIBrowser().getDomainName());
		assertEquals("station.sys.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
		run(() -> domainMenu.getItem(0).doClick(0));
		assertEquals("local", browser.getIBrowser().getDomainName());

		// the backup figures take the place of the shown ones
		List<Fig> before = new ArrayList<Fig>(browser.getDrawPanel().getManager().getAllFigs());
		BrowserDriver.menu(frame, "数据", "备用数据");
		List<Fig> after = browser.getDrawPanel().getManager().getAllFigs();
		assertEquals(before.size(), after.size());
		// Same count, but no position may hold the same object as before.
		for (int i = 0; i < after.size(); i++)
			assertTrue(after.get(i) != before.get(i));
	}

	private static String waitFor(FigDTextbox text, String value) throws InterruptedException {
		// Polls up to 100 times at 200 ms, about twenty seconds, and returns the trimmed text even
		// on time-out so the assertion shows what was there.
		for (int i = 0; i < 100 && !text.getTexts().get(0).toString().contains(value); i++)
			Thread.sleep(200);
		return text.getTexts().get(0).toString().trim();
	}

	@Test
	public void switchesTheDivision() throws Exception {
		// a winding's p: 123.4 in the local division, 567.8 in division 2 (the database of its own)
		KeyID p = new KeyID((short) 417, IDTool.getAttrID("p", "transformerwinding"), 1);
		Files.write(new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/sys/div.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\"><Layer id=\"0\" name=\"L\""
						+ " show=\"1\"><DText id=\"2\" x=\"100\" y=\"150\" w=\"120\" h=\"30\" fs=\"24\" keyid=\""
						+ p.getKeyID() + "\"/></Layer></G>").getBytes(StandardCharsets.UTF_8));
		String insert = "INSERT INTO RTDB.TRANSFORMERWINDING (ID, NAME, P) VALUES (?, ?, ?)";
		ServerDb.update(insert, p.getRecordKeyID().getKeyIDLong(), "1号主变高", 123.4);
		// The same record is written while division 2 is set; division 1 is restored before the
		// picture opens, so it first shows 123.4.
		Locator.setDivisionNum(2);
		ServerDb.update(insert, p.getRecordKeyID().getKeyIDLong(), "1号主变高", 567.8);
		Locator.setDivisionNum(1);
		run(() -> {
			try {
				browser.openPicture(new FileInfo("div.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		FigDTextbox text = null;
		// The last text figure found; the picture holds one DText.
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			if (f instanceof FigDTextbox)
				text = (FigDTextbox) f;
		assertEquals("123.4", waitFor(text, "123.4"));

		// the tool bar's division menu offers the two divisions of the setting; division2 shows its data
		JMenu divisions = null;
		for (JMenu m : toolbarMenus())
			if (m.getText() != null && m.getText().startsWith("division"))
				divisions = m;
		// Exactly two entries: division 1 and division 2.
		assertEquals(2, divisions.getItemCount());
		JMenuItem second = divisions.getItem(1);
		run(() -> second.doClick(0));
		assertEquals("567.8", waitFor(text, "567.8"));
	}
}
