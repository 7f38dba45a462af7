/*
 * Slides a one-line message strip down from above the top of a browser's glass layer, leaves it
 * shown for a set time, then slides it back up and removes it. One shared instance holds the
 * strip, its glass layer and two Swing timers. The first is a repeating 5 ms slide timer that
 * moves the strip one pixel per tick. The second is a one-shot display timer, started when the
 * downward slide ends, that begins the upward slide. Each showSlipPanel call first clears any
 * earlier strip and its timers.
 */
package syrilia.browser.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.glasspanel.TopGlassPanel;

/**
 * <p>Title: SlipPanel</p>
 * <p>Description:
 * 该类用于实现浏览框界面的信息滑出滑入功能。
 * </p>
 */

public class SlipPanel
{
    private static SlipPanel slipPanel = null;
    //所属图形界面部件
    private IBrowser browser = null;
    /**
     * Current strip position; the slide timer changes slipY by one pixel per tick and moves the
     * strip there.
     */
    private int slipX = 0;
    private int slipY = 0;
    private Timer slipTimer = null;
    private Timer showTimer = null;
    private TopGlassPanel glassPanel = null;
    private JPanel mainPanel = null;
    private JLabel closeLable = null;
    /**
     * Slide in progress, DOWN or UP; the running slide timer reads it on every tick, so a new
     * autoSilpePanel call redirects it.
     */
    private int direction = 0;
    private static final int DOWN = 0;
    private static final int UP = 1;
    /**
     * Milliseconds the strip stays down before sliding up; each showSlipPanel call replaces it.
     */
    private int displayTime = 10000;

    private SlipPanel()
    {
    }

    public static SlipPanel getInstance()
    {
        if (slipPanel == null)
            slipPanel = new SlipPanel();
        return slipPanel;
    }

    public void showSlipPanel(IBrowser browser, JLabel infoLabel, int displayTime)
    {
        this.browser = browser;
        this.displayTime = displayTime;

        JPanel panel = getMainPanel(infoLabel);
        browser.getBrowserExtTool().addGlassPanel(panel);
        // 记下面板所在的玻璃层，滑出后从中移除
        glassPanel = (TopGlassPanel) panel.getParent();

    }

    private JPanel getMainPanel(JLabel infoLabel)
    {
        // The old timers read mainPanel from the field, so they are stopped and the old strip
        // removed before the field is replaced.
        closeTimersAndSilpPanel();

        mainPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        // The strip is 25 px high and starts at y = -25, just above the visible area, spanning the
        // browser's width.
        mainPanel.setBounds(0, -25, browser.getWidth(), 25);
        infoLabel.setFont(infoLabel.getFont().deriveFont(Font.BOLD).deriveFont(16.0f));
        infoLabel.setOpaque(true);
        // Each call adds one more space to the given label's text, which keeps the text off the
        // close icon in this zero-gap layout.
        infoLabel.setText(infoLabel.getText() + " ");
        mainPanel.add(infoLabel);
        mainPanel.add(getCloseLabel());

        Color color = mainPanel.getBackground();
        mainPanel.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));

        autoSilpePanel(DOWN);

        return mainPanel;
    }

    private JLabel getCloseLabel()
    {
        closeLable = new JLabel();
        closeLable.setPreferredSize(new Dimension(20, 19));
        closeLable.setIcon(UtilIcon.createIcon("cross.gif"));
        closeLable.setOpaque(true);
        closeLable.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                autoSilpePanel(UP);
            }
        });

        return closeLable;
    }

    /**
     * Slides from the strip's current position, replacing any slide in progress. For the 25 px
     * strip, DOWN steps from -25 while y <= 0 and stops at y = 1 after 26 ticks, and UP steps
     * while |y| <= 25 and stops at y = -26.
     */
    private void autoSilpePanel(int dir)
    {
        direction = dir;

        slipX = (int)mainPanel.getLocation().getX();
        slipY = (int)mainPanel.getLocation().getY();

        if (slipTimer != null)
            slipTimer.stop();

        slipTimer = new Timer(5, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if ((direction == DOWN) && (slipY <= 0) && (mainPanel.isVisible()))
                {
                    slipY++;
                    mainPanel.setLocation(slipX, slipY);
                }
                else if ((direction == UP) && (Math.abs(slipY) <= mainPanel.getHeight()) && (mainPanel.isVisible()))
                {
                    slipY--;
                    mainPanel.setLocation(slipX, slipY);
                }
                else
                {
                    // The slide is finished: UP hides the strip and removes it, and DOWN starts
                    // the display countdown.
                    if (direction == UP)
                    {
                        mainPanel.setVisible(false);
                        glassPanel.remove(mainPanel);
                        glassPanel.updateUI();
                    }
                    else if (direction == DOWN)
                    {
                        showTimer = new Timer(displayTime, new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                // A strip already closed with its icon is hidden, so the countdown
                                // then does nothing.
                                if ((mainPanel != null) && (mainPanel.isVisible()))
                                {
                                    autoSilpePanel(UP);

                                    if (showTimer != null)
                                        showTimer = null;
                                }

                            }
                        });

                        showTimer.setRepeats(false);
                        showTimer.start();
                    }

                    if (slipTimer != null)
                    {
                        slipTimer.stop();
                        slipTimer = null;
                    }
                }
            }
        });

        slipTimer.setRepeats(true);
        slipTimer.start();
    }

    /**
     * Stops both timers and takes a still visible strip off the glass layer it was added to.
     */
    private void closeTimersAndSilpPanel()
    {
        if (slipTimer != null)
        {
            slipTimer.stop();
            slipTimer = null;
        }
        if (showTimer != null)
        {
            showTimer.stop();
            showTimer = null;
        }
        if ((mainPanel != null) && (mainPanel.isVisible()))
        {
            mainPanel.setVisible(false);
            glassPanel.remove(mainPanel);
            glassPanel.updateUI();
        }
    }
}
