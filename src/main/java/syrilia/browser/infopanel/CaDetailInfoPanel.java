/*
 * Shows a styled text list read from the real-time database, one line per row. getData replaces
 * the shared data vector on the Timer thread and repaintData rewrites the text pane from it on the
 * event thread, both driven by RefreshTask after startRefresher runs. The constructor only builds
 * the pane, so it stays empty until the timer starts. Each line's coloring depends on its first
 * field and on keywords in its text, and is applied by changing the shared attribute set sa before
 * each insertString.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * <p>Title: CaDetailInfoPanel</p>
 */
public class CaDetailInfoPanel extends EmbeddablePanel {

    private static final long serialVersionUID = 5214906548741765554L;

    // text setting
    SimpleAttributeSet sa = new SimpleAttributeSet();
    // textArea
    JTextPane ta = null;
    // 保存数据的向量
    private Vector data = null;
    // 定时器
    private Timer timer = null;
    // color 1
    private Color color1 = new Color(0, 255, 255);

    // color 2
    private Color color2 = Color.WHITE;
    // color 3
    private Color color3 = Color.YELLOW;

    public CaDetailInfoPanel() {
        super();
        initUI();
    }

    /**
     * @Title: initUI
     * @Description: 初始化界面
     * @return void
     */
    private void initUI() {
        // 设置字体大小
        StyleConstants.setFontSize(sa, 24);
        // The font size is set on sa once here; later code changes only its foreground, so every
        // insertion keeps size 24.
        ta = new JTextPane();
        ta.setAutoscrolls(true);
        ta.setBackground(new Color(0, 36, 49));

        // 创建滚动面板，在滚动面板中设置文本域
        JScrollPane scroll =new JScrollPane(ta);
        this.setLayout(new BorderLayout());
        this.add(scroll, BorderLayout.CENTER);
    }

    /**
     * @Title: repaintData
     * @Description: 重绘数据
     * @return void
     */
    private void repaintData() {
        // Clears the pane, then writes each row: a first field of "1" writes the second field
        // whole in cyan on a new line; otherwise the text gets four leading spaces and is split
        // around the first "越限" (cyan part) or else the first "重载" (yellow part), the rest in
        // white. A null data leaves the pane empty, and a row whose second field is null writes
        // nothing.
        ta.setText("");
        if (data != null) {
            int len = data.size();
            for (int i = 0; i < len; i++) {
                Vector bu = (Vector) data.get(i);

                String value1 = bu.get(0) != null ? bu.get(0).toString()
                        : null;
                String value2 = bu.get(1) != null ? bu.get(1).toString()
                        : null;

                if (value1 != null && "1".equals(value1)) {
                    StyleConstants.setForeground(sa, new Color(0, 255, 255));
                    insertString(value2, true);
                } else {
                    if (null != value2) {
                        value2 = "    " + value2;
                        // "越限" is tested first, so text holding both keywords is split only at
                        // "越限".
                        int tmpIndex1 = value2.indexOf("越限");
                        int tmpIndex2 = value2.indexOf("重载");
                        if (tmpIndex1 >= 0) {
                            // The highlighted part runs from the keyword to the next space after
                            // it: "    L1 越限120% now" gives white "    L1 ", cyan "越限120%" and
                            // white " now". With no later space the highlight runs to the end of
                            // the text.
                            int tmpIndex3 = value2.indexOf(" ", tmpIndex1);
                            if (tmpIndex3 >= 0) {
                                String temp1 = value2.substring(0, tmpIndex1);
                                String temp2 = value2.substring(tmpIndex1,
                                        tmpIndex3);
                                String temp3 = value2.substring(tmpIndex3);

                                // 插入部分1(白色显示)
                                StyleConstants.setForeground(sa, color2);
                                // Only the first part passes true and starts a new line; the later
                                // parts pass false and continue that same line.
                                insertString(temp1, true);

                                // 插入部分2(青色显示)
                                StyleConstants.setForeground(sa, color1);
                                insertString(temp2, false);

                                // 插入部分3(白色显示)
                                StyleConstants.setForeground(sa, color2);
                                insertString(temp3, false);

                            } else {
                                String temp1 = value2.substring(0, tmpIndex1);
                                String temp2 = value2.substring(tmpIndex1);

                                // 插入部分1(白色显示)
                                StyleConstants.setForeground(sa, color2);
                                insertString(temp1, true);

                                // 插入部分2(青色显示)
                                StyleConstants.setForeground(sa, new Color(0,
                                        255, 255));
                                insertString(temp2, false);
                            }
                        } else if (tmpIndex2 >= 0) {
                            // Same three-way split as for "越限", with the keyword part in yellow.
                            int tmpIndex3 = value2.indexOf(" ", tmpIndex2);
                            if (tmpIndex3 >= 0) {
                                String temp1 = value2.substring(0, tmpIndex2);
                                String temp2 = value2.substring(tmpIndex2,
                                        tmpIndex3);
                                String temp3 = value2.substring(tmpIndex3);

                                // 插入部分1(白色显示)
                                StyleConstants.setForeground(sa, color2);
                                insertString(temp1, true);

                                // 插入部分2(黄色显示)
                                StyleConstants.setForeground(sa, color3);
                                insertString(temp2, false);

                                // 插入部分3(白色显示)
                                StyleConstants.setForeground(sa, color2);
                                insertString(temp3, false);
                            } else {
                                String temp1 = value2.substring(0, tmpIndex2);
                                String temp2 = value2.substring(tmpIndex2);

                                // 插入部分1(白色显示)
                                StyleConstants.setForeground(sa, color2);
                                insertString(temp1, true);

                                // 插入部分2(黄色显示)
                                StyleConstants.setForeground(sa, color3);
                                insertString(temp2, false);

                            }
                        } else {
                            StyleConstants.setForeground(sa, color2);
                            insertString(value2, true);
                        }
                    }
                }

            }
        }
    }

    /**
     * @Title: insertString
     * @Description: 插入字符串
     * @param string
     * @param colorFlag 为true时另起一行插入
     * @return void
     */
    private void insertString(String string, boolean colorFlag) {
        // Appends text with sa's current attributes and ignores null. When the flag is set a
        // newline is put in front, except while the document is still empty, so the first line has
        // no blank line above it.
        if (null == string) {
            return;
        }
        if (colorFlag) {
            if (ta.getDocument().getLength() > 0) {
                string = "\n" + string;
            }
        }
        try {
            // The offset is the current length, so text is always added at the end; a
            // BadLocationException is only printed.
            ta.getDocument().insertString(ta.getDocument().getLength(), string,
                    sa);
        } catch (BadLocationException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * @Title: getData
     * @Description: 获取数据
     * @return void
     */
    private void getData() {
        // 只读字段
        Vector<String> readF = new Vector<String>();

        // The order fixes each row's indexes: value1 is index 0, tested against "1", and value3 is
        // index 1, the text shown.
        readF.add("value1");
        readF.add("value3");

        // The two trailing arguments pass a field name and a value to match. If the read throws,
        // data keeps the previous result, so the last text shown stays.
        try {
            data = DataClient.RTDBRead("local,realtime,pas_rtnet,null", "pas_displayvalue", readF,
                    "name", "开断-越限");
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }

    public JPanel getEmbeddablePanelConfigPanel() {
        return null;
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#getScaleX()
     */
    @Override
    public float getScaleX() {
        return 0;
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#getScaleY()
     */
    @Override
    public float getScaleY() {
        return 0;
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#initPanelEveryTime()
     */
    @Override
    public void initPanelEveryTime() {
    }

    public void restoreScreenScale() {
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#setAffineTransform(java.awt.geom.AffineTransform)
     */
    @Override
    public void setAffineTransform(AffineTransform scaleTransform) {
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#setImageSize(float, float)
     */
    @Override
    public void setImageSize(float iw, float ih) {
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#setProperties(support.ObjectProperties)
     */
    @Override
    public void setProperties(ObjectProperties objectProperties) {
    }

    public void setProperty(String name, Object value) {
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#setScale(float, float)
     */
    @Override
    public void setScale(float sx, float sy) {
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#setScaleX(float)
     */
    @Override
    public void setScaleX(float sx) {
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#setScaleY(float)
     */
    @Override
    public void setScaleY(float sy) {
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#startRefresher()
     */
    @Override
    public void startRefresher() {
        timer = new Timer();
        // The first read happens immediately, then every 5000 ms on the Timer thread; the text is
        // rewritten on the event thread.
        timer.schedule(new RefreshTask(), new Date(), 5000);
    }

    /* (non-Javadoc)
     * @see support.embedinterface.EmbeddablePanel#stopRefresher()
     */
    @Override
    public void stopRefresher() {
        // Cancelling and clearing the field lets a later startRefresher build a new Timer, since a
        // cancelled Timer cannot schedule tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // The database read runs on the Timer thread, so its wait does not hold up the event
            // thread.
            getData();
            // 文本在事件线程上重写
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    repaintData();
                }
            });
        }
    }
}
