package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;

/**
 * Stand-in for DJ Native Swing's web browser: shows pages with Swing's own HTML view (HTML 3.2,
 * no scripts), under an address bar.
 */
public class JWebBrowser extends JPanel {

	/**
	 * Pages render in a Swing JEditorPane in this stub, unlike DJ Native Swing, which embeds a
	 * native SWT browser.
	 */
	private final JEditorPane page = new JEditorPane();

	private final JTextField address = new JTextField();

	private String url;

	public JWebBrowser(Object... options) {
		super(new BorderLayout());
		page.setEditable(false);
		page.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
				navigate(e.getURL().toString());
			}
		});
		address.addActionListener(e -> navigate(address.getText()));
		add(address, BorderLayout.NORTH);
		add(new JScrollPane(page), BorderLayout.CENTER);
	}

	/** the option to dispose of the browser once it is garbage; nothing to dispose here */
	public static Object destroyOnFinalization() {
		// A plain String in this stub, not the library's option object.
		return "destroyOnFinalization";
	}

	public void navigate(String url) {
		this.url = url;
		address.setText(url);
		try {
			page.setPage(url);
		} catch (IOException e) {
			page.setContentType("text/plain");
			page.setText(url + "\n" + e);
		}
	}

	public void reloadPage() {
		if (url != null) {
			page.getDocument().putProperty("stream", null);
			navigate(url);
		}
	}

	public void setBarsVisible(boolean visible) {
		address.setVisible(visible);
	}

	public void disposeNativePeer() {
		page.setText("");
	}
}
