package syrilia.browser.viewctrls;

import agency.SocketConnectBase;
import agency.message.locater.Locator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class ChangeDivisionVC extends ViewControllerBase implements BrowserEventListener, ItemListener {
    /**
     * Its text holds the current division name and is where event 30 reads the number from.
     */
    private JMenu divisionMenu = null;
    private JMenuBar menuBar = new JMenuBar();
    private JPanel panel = new JPanel();

    /**
     * 功能说明：构造器，构造ChangeDivisionVC，把自己加入browser的事件监听（事件类型30）
     */
    public ChangeDivisionVC(IBrowser browser, EditMenuItem item) {
    	
        super(browser, item);
        browser.addBrowserEventListener(this, 30);
    }

    public void itemStateChanged(ItemEvent e) {
    }

    public void browserEventPerformed(BrowserEvent e) {
        if (e.getEventType() == 30) {
            System.err.println("change division vc is performing................................");
            // The trailing digits of the menu text are parsed: a name ending in "3" gives 3,
            // one ending in "12" gives 12. A non-digit last character throws NumberFormatException.
            // divisionMenu must already be built by createComponent.
            Locator.setDivisionNum(Integer.parseInt(divisionMenu.getText()
                .replaceAll("^.*?(\\d+)$", "$1")));
            // Data is fetched again only after the locator holds the new division number.
            browser.startGetData();
        }
    }

    protected JComponent createComponent(EditMenuItem emi, int family) {
        if (family == 1) {
            divisionMenu = new JMenu();
            // getDivision is called with the app and context ids before the names are read back
            // through getDivisionNames.
            SocketConnectBase.getDivision(browser.getAppID(), browser.getContextId());
            ArrayList divisionNames = SocketConnectBase.getDivisionNames();

            for (int i = 0; i < divisionNames.size(); i++) {
                String divisionName = (String) divisionNames.get(i);
                JMenuItem temp = new JMenuItem(divisionName);

                temp.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        divisionMenu.setText(((JMenuItem) e.getSource()).getText());
                        // The menu text is set before the event fires, so the handler parses the
                        // name just chosen.
                        browser.fireBrowserEvent(browser.createBrowserEvent(30));
                    }

                });
                divisionMenu.add(temp);
            }

            // The starting text comes from the browser rather than from the list of names.
            divisionMenu.setText(browser.getDivisionName());
            menuBar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            menuBar.add(divisionMenu);

            Dimension dim = divisionMenu.getPreferredSize();
            // The menu bar's height is fixed at 32 pixels and its width follows the menu's
            // preferred width.
            dim.height = 32;
            menuBar.setMinimumSize(dim);
            menuBar.setPreferredSize(dim);

            panel.setLayout(new BorderLayout());
            panel.add(menuBar, BorderLayout.CENTER);

            return panel;
        }

        return null;
    }
}
