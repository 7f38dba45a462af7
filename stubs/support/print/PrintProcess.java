package support.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stand-in for the suite's support library: prints one component on one page through
 * java.awt.print, with a header and a footer line, and shows a preview first. Header and footer
 * texts take the codes &L, &C and &R for their left, centre and right parts.
 */
public class PrintProcess implements Printable {

	private static final int LINE = 14;

	private final String jobName;

	private final Component component;

	private final String header;

	private final String footer;

	private boolean fillPage;

	public PrintProcess(String jobName, Component component, String header, String footer) {
		this.jobName = jobName;
		this.component = component;
		this.header = header;
		this.footer = footer;
	}

	/** Scales the component up or down to fill the page; otherwise it is only shrunk to fit. */
	public void fillPage() {
		fillPage = true;
	}

	public void showPrintPreviewDialog(Frame owner, String title) {
		final PrinterJob job = PrinterJob.getPrinterJob();
		final PageFormat format = job.defaultPage();
		BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, page.getWidth(), page.getHeight());
		print(g, format, 0);
		g.dispose();

		final JDialog dialog = new JDialog(owner, title, true);
		JButton printButton = new JButton("打印");
		printButton.addActionListener(e -> {
			job.setJobName(jobName);
			job.setPrintable(this, format);
			if (job.printDialog()) {
				try {
					job.print();
					dialog.dispose();
				} catch (PrinterException ex) {
					JOptionPane.showMessageDialog(dialog, "打印失败: " + ex.getMessage());
				}
			}
		});
		JButton closeButton = new JButton("关闭");
		closeButton.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(printButton);
		buttons.add(closeButton);
		dialog.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(page))), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.setSize(Math.min(page.getWidth() + 40, 900), Math.min(page.getHeight() + 90, 800));
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex) {
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g = (Graphics2D) graphics.create();
		g.translate(format.getImageableX(), format.getImageableY());
		double w = format.getImageableWidth();
		double h = format.getImageableHeight();
		g.setColor(Color.black);
		g.setFont(new Font(Font.DIALOG, Font.PLAIN, 10));
		drawLine(g, header, w, LINE - 4);
		drawLine(g, footer, w, h - 4);

		double areaH = h - 2 * LINE;
		double cw = Math.max(1, component.getWidth());
		double ch = Math.max(1, component.getHeight());
		double scale = Math.min(w / cw, areaH / ch);
		if (!fillPage) {
			scale = Math.min(1, scale);
		}
		g.translate((w - cw * scale) / 2, LINE);
		g.scale(scale, scale);
		g.clipRect(0, 0, (int) cw, (int) ch);
		component.printAll(g);
		g.dispose();
		return PAGE_EXISTS;
	}

	/** Draws the &L, &C and &R parts of text on the line at baseline y. */
	private static void drawLine(Graphics2D g, String text, double width, double y) {
		if (text == null) {
			return;
		}
		String left = "", center = "", right = "";
		String part = "L";
		for (String piece : ("&L" + text).split("&")) {
			if (piece.length() == 0) {
				continue;
			}
			char code = piece.charAt(0);
			String body = piece.substring(1);
			if (code == 'L' || code == 'C' || code == 'R') {
				part = String.valueOf(code);
			} else {
				body = "&" + piece;
			}
			if (part.equals("L")) {
				left += body;
			} else if (part.equals("C")) {
				center += body;
			} else {
				right += body;
			}
		}
		int sw = g.getFontMetrics().stringWidth(center);
		int rw = g.getFontMetrics().stringWidth(right);
		g.drawString(left, 0, (float) y);
		g.drawString(center, (float) (width - sw) / 2, (float) y);
		g.drawString(right, (float) (width - rw), (float) y);
	}
}
