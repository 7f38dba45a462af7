/*
 * Reads an XML config through SystemConfig into a JDOM document and turns each child of every
 * factory element into a table row. The edited address and screen values are later written back
 * into those same elements, and the whole document is saved. Row i of the model and entry i of
 * deviceElements always refer to the same device; this is what lets save map cells back to
 * elements. The dialog never adds or removes rows after loading.
 */
package syrilia.browser.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import support.SystemConfig;

import syrilia.Browser;

/**
 * 视频显示设置：列出 factoryScanner.xml 中各厂站的视频设备，可修改设备地址和显示屏号并保存。
 */
public class VideoConfigDialog extends JDialog {

	private static final String CONFIG_FILE_NAME = "factoryScanner.xml";

	/**
	 * Stays null when the file is missing or cannot be parsed, and then save does nothing.
	 */
	private Document document;

	/** 与表格各行对应的视频设备元素 */
	private List<Element> deviceElements = new ArrayList<Element>();

	private DefaultTableModel model;

	private JTable table;

	public static void showVideoConfigDialog(Browser browser) {
		new VideoConfigDialog(browser).setVisible(true);
	}

	private VideoConfigDialog(Browser browser) {
		// Modal, so setVisible in showVideoConfigDialog does not return until the dialog is
		// closed.
		super(browser.getAncestorFrame(), "视频显示设置", true);
		Vector columns = new Vector();
		columns.add("厂站");
		columns.add("画面");
		columns.add("设备地址");
		columns.add("显示屏号");
		// Only the address and screen columns can be edited. The station and graph names come from
		// the parent element, which all of its devices share.
		model = new DefaultTableModel(loadDevices(), columns) {
			public boolean isCellEditable(int row, int column) {
				return column >= 2;
			}
		};
		JButton saveButton = new JButton("保存");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JButton closeButton = new JButton("关闭");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(saveButton);
		buttons.add(closeButton);
		table = new JTable(model);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(560, 360);
		setLocationRelativeTo(browser);
	}

	private Vector loadDevices() {
		Vector rows = new Vector();
		try {
			InputStream is = SystemConfig.getConfigFileInputStream(CONFIG_FILE_NAME);
			// A missing file gives an empty table.
			if (is == null) {
				return rows;
			}
			document = new SAXBuilder().build(is);
			is.close();
			for (Object f : document.getRootElement().getChildren("factory")) {
				Element factory = (Element) f;
				// Every child of a factory counts as a device, whatever the child element is
				// named.
				for (Object d : factory.getChildren()) {
					Element device = (Element) d;
					Vector row = new Vector();
					row.add(factory.getAttributeValue("station"));
					row.add(factory.getAttributeValue("graphName"));
					row.add(device.getAttributeValue("ip"));
					row.add(device.getAttributeValue("screenID"));
					rows.add(row);
					// Added in the same step as the row so the two lists keep the same indices.
					deviceElements.add(device);
				}
			}
		} catch (Exception e) {
			// On failure the table shows the rows that were read before the error.
			e.printStackTrace();
		}
		return rows;
	}

	private void save() {
		if (document == null) {
			return;
		}
		// Commits a cell that is still being edited. Otherwise the typed value would not yet be in
		// the model and would not be saved.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		for (int i = 0; i < deviceElements.size(); i++) {
			Element device = deviceElements.get(i);
			// A null cell is written as the text null, because that is what String.valueOf returns
			// for it.
			device.setAttribute("ip", String.valueOf(model.getValueAt(i, 2)));
			device.setAttribute("screenID", String.valueOf(model.getValueAt(i, 3)));
		}
		try {
			// Writes out the whole document, including elements that the table never showed.
			OutputStream os = SystemConfig.getConfigFileOutputStream(CONFIG_FILE_NAME);
			new XMLOutputter(Format.getPrettyFormat()).output(document, os);
			os.close();
		} catch (Exception e) {
			// If writing fails, the elements keep the edited values, so a later save writes them
			// again.
			JOptionPane.showMessageDialog(this, "保存失败：" + e.getMessage());
		}
	}
}
