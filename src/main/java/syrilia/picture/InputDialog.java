/*
 * Modal Swing dialog that edits the text, font, line gap, character spacing and orientation of
 * text-box figures on the base frame's drawing panel. A caller usually loads a box with setFig,
 * opens the dialog with centerShow, and reads ok after it closes. The font combos and the bold and
 * italic buttons drive preView, which rebuilds the shared font field and shows it in the text
 * area. On confirm, okButton_actionPerformed splits the typed text into lines, writes lines, font,
 * spacing and bounds into every selected FigTextbox, and refills the editor from the last one. The
 * toggle button's label ("H" or "V") also serves as the orientation flag read on confirm.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.fig.FigTextbox;

/**
 * <p>描述: 输入对话框</p>
 */


public class InputDialog extends SwingDialog {

    /**
     * Gives access to the selected figures through getDrawPanel().getManager(), and is repainted
     * after confirm or cancel.
     */
    BaseFrame _baseFrame;
    /**
     * Holds the box loaded by setFig and, after confirm, the last text box processed; its lines
     * refill the editor at the end of confirm.
     */
    FigTextbox _figText;
    /**
     * Seeds the editable size combo; every size is later read with Integer.parseInt, so a typed
     * size must be a whole number.
     */
    String[] fontSizes = {"8", "9", "10", "11", "12", "14", "16",
                          "18", "24", "36", "48", "72"};
    JPanel basePanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel conditionPanel = new JPanel();
    JPanel commondPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton resetButton = new JButton();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JPanel selectPanel = new JPanel();
    JScrollPane textScrollPane1 = new JScrollPane();
    Border border1;
    JLabel nameLabel = new JLabel();
    JComboBox nameComboBox = new JComboBox();
    JLabel sizeLabel = new JLabel();
    JComboBox sizeComboBox = new JComboBox();
    JComboBox rowHightComboBox = new JComboBox();
    JComboBox colWidthComboBox = new JComboBox();


    JToggleButton boldToggleButton = new JToggleButton();
    JToggleButton italicToggleButton = new JToggleButton();
    /**
     * Sizes for the bold and italic buttons, but under the null layout their setBounds of 20x20
     * decides what is drawn.
     */
    Dimension _maxSize = new Dimension(25, 25);
    Dimension _minSize = new Dimension(20, 20);
    Dimension comSize = new Dimension(80, 20);
    GridLayout gridLayout1 = new GridLayout();

    JTextArea textEditorPane = new JTextArea();

    /**
     * Shared by preView and the confirm handler: rebuilt on every style change, then handed to
     * each confirmed text box.
     */
    Font font;
    String tempTexts;
    /**
     * True when the text is empty or made only of ' ' characters.
     */
    boolean nullFlag = true;
    /**
     * Set true on confirm and false on cancel, for the caller to read after the modal dialog
     * returns.
     */
    public boolean ok = false;
    public int rowHight = 1;
    /**
     * Applied in jbInit and centerShow; centerShow may shrink this very object to fit the screen.
     */
    private Dimension dialogDimension = new Dimension(585, 160);  //对话框尺寸

    JToggleButton horizontalToggleButton = new JToggleButton();
    JLabel rowHightLabel = new JLabel();
    JLabel colHightLabel = new JLabel();

    /**
     * The one shared dialog returned by both getInstance methods.
     */
    private static InputDialog instance = null;

    /**
     * Only the first call builds the dialog; later calls return it unchanged and ignore their
     * arguments, so owner, modality and frame stay those of the first call.
     */
    public static InputDialog getInstance(Frame frame, String title,
            boolean modal, BaseFrame baseFrame) {
        if (instance == null) {
            instance = new InputDialog(frame, title, modal, baseFrame);
        }
        return instance;
    }

    public static InputDialog getInstance(BaseFrame frame) {
        if (instance == null) {
            instance = new InputDialog(frame);
        }
        return instance;
    }

    /**
     * Exceptions from jbInit are printed and swallowed, so construction never fails even if the
     * dialog is only partly built.
     */
    public InputDialog(Frame owner, String title, boolean modal,
                       BaseFrame baseFrame) {
        super(owner, title, modal);
        try {
            jbInit(baseFrame);
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the base frame as owner, makes the dialog modal and passes an empty title, which jbInit
     * then replaces.
     */
    public InputDialog(BaseFrame baseFrame) {
        this(baseFrame, "", true, baseFrame);
    }

    //组件初始化
    void jbInit(BaseFrame baseFrame) throws Exception {
        _baseFrame = baseFrame;
        setSize(dialogDimension);
        basePanel.setPreferredSize(dialogDimension);
        basePanel.setSize(dialogDimension);
        // This fixed title replaces whatever title the constructor received.
        setTitle("文本输入对话框");
        setResizable(false);
        border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        basePanel.setLayout(borderLayout1);
        commondPanel.setLayout(gridLayout1);
        conditionPanel.setLayout(borderLayout2);
        conditionPanel.setSize(new Dimension(535, 160));
        resetButton.setText("重置");
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resetButton_actionPerformed(e);
            }
        });
        cancelButton.setText("取消");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        textScrollPane1.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        textScrollPane1.setVerticalScrollBarPolicy(JScrollPane.
                VERTICAL_SCROLLBAR_AS_NEEDED);
        textScrollPane1.setBorder(border1);
        commondPanel.setBorder(border1);
        nameLabel.setText("字体名称");
        nameLabel.setBounds(new Rectangle(5, 10, 60, 20));
        sizeLabel.setText("字体大小");
        sizeLabel.setBounds(new Rectangle(170, 10, 60, 20));
        // With a null layout each child is placed only by its setBounds, which overrides earlier
        // setSize calls; for example, sizeComboBox ends up 40 px wide, not 80.
        selectPanel.setLayout(null);
        sizeComboBox.setMaximumSize(new Dimension(80, 20));
        sizeComboBox.setMinimumSize(new Dimension(80, 20));
        sizeComboBox.setSize(new Dimension(80, 20));
        sizeComboBox.setBounds(new Rectangle(230, 10, 40, 20));
        // Editable, so the user can type a size that is not in the list.
        sizeComboBox.setEditable(true);
        for (int i = 0; i < fontSizes.length; i++) {
            sizeComboBox.addItem(fontSizes[i]);
        }
        sizeComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                sizeComboBox_itemStateChanged(event);
            }
        });
        nameComboBox.setMaximumSize(new Dimension(120, 24));
        nameComboBox.setSize(new Dimension(120, 24));
        nameComboBox.setBounds(new Rectangle(65, 10, 100, 20));
        // Index 0 of BaseFrame.fontNames is what reset selects.
        for (int i = 0; i < BaseFrame.fontNames.length; i++) {
            nameComboBox.addItem(BaseFrame.fontNames[i]);
        }
        nameComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                nameComboBox_itemStateChanged(event);
            }
        });
        rowHightLabel.setText("行距");
        rowHightLabel.setBounds(new Rectangle(275, 10, 50, 20));
        rowHightComboBox.setMaximumSize(new Dimension(80, 20));
        rowHightComboBox.setMinimumSize(new Dimension(80, 20));
        rowHightComboBox.setSize(new Dimension(80, 20));
        rowHightComboBox.setBounds(new Rectangle(310, 10, 40, 20));
        rowHightComboBox.setEditable(true);
        // Items run "1" to "99", so an item's index is its value minus one; setFig relies on this
        // mapping.
        for (int i = 1; i <= 99; i++) {
            rowHightComboBox.addItem("" + i); //初始化
        }
        // Index 1 makes "2" the default line gap.
        rowHightComboBox.setSelectedIndex(1);
        colHightLabel.setText("字距");
        colHightLabel.setBounds(new Rectangle(358, 10, 50, 20));
        colWidthComboBox.setMaximumSize(new Dimension(80, 20));
        colWidthComboBox.setMinimumSize(new Dimension(80, 20));
        colWidthComboBox.setSize(new Dimension(80, 20));
        colWidthComboBox.setBounds(new Rectangle(393, 10, 40, 20));
        colWidthComboBox.setEditable(true);
        for (int i = 1; i <= 99; i++) {
            colWidthComboBox.addItem("" + i); //初始化
        }
        // Index 1 makes "2" the default character spacing as well.
        colWidthComboBox.setSelectedIndex(1);

        selectPanel.setBorder(border1);
        selectPanel.setPreferredSize(new Dimension(535, 34));
        selectPanel.setSize(new Dimension(535, 34));
        boldToggleButton.setPreferredSize(_minSize);
        boldToggleButton.setMaximumSize(_maxSize);
        boldToggleButton.setMinimumSize(_minSize);
        boldToggleButton.setSize(_minSize);
        boldToggleButton.setSize(_minSize);
        boldToggleButton.setBounds(new Rectangle(441, 10, 20, 20));

        boldToggleButton.setIcon(UtilIcon.createIcon("BLD.gif"));
        boldToggleButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                boldToggleButton_itemStateChanged(event);
            }
        });
        italicToggleButton.setPreferredSize(_minSize);
        italicToggleButton.setMaximumSize(_maxSize);
        italicToggleButton.setMinimumSize(_minSize);
        italicToggleButton.setSize(_minSize);
        italicToggleButton.setBounds(new Rectangle(462, 10, 20, 20));
        italicToggleButton.setIcon(UtilIcon.createIcon("ITL.gif"));
        italicToggleButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                italicToggleButton_itemStateChanged(event);
            }
        });
        // Four rows in one column for three buttons, so one cell stays empty below reset.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(4);
        gridLayout1.setVgap(5);
        horizontalToggleButton.setFont(new Font("Dialog", Font.BOLD, 11));
        horizontalToggleButton.setPreferredSize(new Dimension(25, 25));
        horizontalToggleButton.setMargin(new Insets(2, 2, 2, 2));
        horizontalToggleButton.setText("H");
        horizontalToggleButton.setBounds(new Rectangle(483, 10, 20, 20));
        // An action listener, not an item listener, so the text is reformatted only on a user
        // click; setSelected in setFig fires no action event.
        horizontalToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                horizontalToggleButton_actionPerformed(e);
            }
        });
        // basePanel holds conditionPanel (toolbar on top, editor in the middle) in the centre and
        // the button column on the east.
        this.getContentPane().add(basePanel);
        basePanel.add(conditionPanel, BorderLayout.CENTER);
        conditionPanel.add(selectPanel, BorderLayout.NORTH);
        selectPanel.add(italicToggleButton, null);
        selectPanel.add(sizeComboBox, null);
        selectPanel.add(sizeLabel, null);
        selectPanel.add(nameComboBox, null);
        selectPanel.add(nameLabel, null);
        selectPanel.add(rowHightLabel, null);
        selectPanel.add(rowHightComboBox, null);
        selectPanel.add(colHightLabel, null);
        selectPanel.add(colWidthComboBox, null);
        selectPanel.add(boldToggleButton, null);
        selectPanel.add(horizontalToggleButton, null);
        conditionPanel.add(textScrollPane1, BorderLayout.CENTER);
        textScrollPane1.getViewport().add(textEditorPane, null);
        basePanel.add(commondPanel, BorderLayout.EAST);
        commondPanel.add(okButton, null);
        commondPanel.add(cancelButton, null);
        commondPanel.add(resetButton, null);
        // doClick runs okButton's own listener, so the shortcut follows exactly the confirm path.
        textEditorPane.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent event) {
                // Ctrl+Enter 等同于点击确定
                if ((event.isControlDown()) && (event.getKeyCode() == 10)) {
                    okButton.doClick();
                }
            }
        });
    }


    //确定
    void okButton_actionPerformed(ActionEvent e) {
//        采用List存数数据结构:
        ArrayList figureLists = _baseFrame.getDrawPanel().getManager().
                                getSelectedFigs(); //选中的图形
        // Every selected FigTextbox gets the same text and settings; other figure kinds are
        // skipped.
        for (int j = 0; j < figureLists.size(); j++) {
//      判断选择的样式
            if (figureLists.get(j) instanceof FigTextbox) {
                _figText = (FigTextbox) figureLists.get(j);
                nullFlag = true;
                // A typed size that is not an integer throws NumberFormatException out of the
                // handler.
                String name = nameComboBox.getSelectedItem().toString();
                int size = Integer.parseInt(sizeComboBox.getSelectedItem().
                                            toString());
                // Plain font as a fallback for empty text; for non-empty text it is rebuilt below
                // with bold and italic.
                font = new Font(name, Font.PLAIN, size);

                int _rowHight = Integer.parseInt(rowHightComboBox.
                        getSelectedItem().toString());
                _figText.rowHight = _rowHight;

                int _columnWidth = Integer.parseInt(colWidthComboBox.
                        getSelectedItem().toString());
                _figText.fontInterval = _columnWidth;

                String string = "";
                tempTexts = textEditorPane.getText();

                if (horizontalToggleButton.getText().equalsIgnoreCase("v")) {
                    _figText.setTextString(tempTexts);
                } else {
                    _figText.setTextString(tempTexts);
                }

                // Cleared so lines from a previous edit do not remain in the box.
                _figText.getTexts().clear(); //每次计算前,清除
                StringBuffer rowTexts = new StringBuffer();
                // Each '\n' closes the current line; the text after the last newline stays in
                // rowTexts for the step further down. For example, "ab\ncd" adds "ab" here and
                // leaves "cd".
                for (int i = 0; i < tempTexts.length(); i++) {
                    if (tempTexts.charAt(i) != '\n') {
                        rowTexts = rowTexts.append(tempTexts.charAt(i));
                    } else {
                        string = rowTexts.toString(); //每行之间
                        _figText.getTexts().add(string);
                        // The end index i is never smaller than the buffer length, and
                        // StringBuffer.delete clamps the end to the length, so the whole buffer is
                        // emptied.
                        rowTexts.delete(0, i); //清空当前行
                    }
                }

                //判断所有的字符是否为空格
                if (tempTexts.length() == 0) {
                    nullFlag = true;
                } else {
                    int flag = 0;
                    for (int i = 0; i < tempTexts.length(); i++) {
                        if (tempTexts.charAt(i) != ' ') {
                            flag = 1;
                        }
                    }
//          全部为空格
                    if (flag == 1) {
                        nullFlag = false;
                    } else {
                        nullFlag = true;
                    }
                }

                //取得录入的全部数据
                if (tempTexts.length() != 0) {
                    string = rowTexts.toString();
                    _figText.getTexts().add(string);
                    boolean boldFlag = boldToggleButton.isSelected();
                    boolean italicFlag = italicToggleButton.isSelected();
                    // BOLD + ITALIC equals their bitwise OR because the two style flags are
                    // distinct bits.
                    if (boldFlag) {
                        if (italicFlag) {
                            font = new Font(name, Font.BOLD + Font.ITALIC, size);
                        } else {
                            font = new Font(name, Font.BOLD, size);
                        }
                    } else if (italicFlag) {
                        font = new Font(name, Font.ITALIC, size);
                    } else {
                        font = new Font(name, Font.PLAIN, size);
                    }
                    // Shows the same style in the editor; the metrics below come from the font
                    // built just above.
                    preView();
                    FontMetrics fontMetrics = textEditorPane.getFontMetrics(font);
                    int maxLen = 0;
                    int totalHight;
                    int width;
                    // The box width becomes the pixel width of the widest line under the chosen
                    // font.
                    for (int i = 0; i < _figText.getTexts().size(); i++) {
                        string = (String) _figText.getTexts().get(i);
                        if (maxLen < fontMetrics.stringWidth(string)) {
                            maxLen = fontMetrics.stringWidth(string);
                        }
                    }
//          文本框的范围调整一定要加上
                    width = maxLen;
                    _figText.setRightLowX(_figText.getLeftTopX() + width);

                    // Height is one ascent per line plus the line gap between lines: ascent 12,
                    // three lines, gap 2 gives 36 + 4 = 40; descent is not counted.
                    totalHight = fontMetrics.getAscent() * _figText.getTexts().
                                 size() +
                            (_figText.rowHight * (_figText.getTexts().size() -
                                                  1));
                    _figText.setRightLowY(_figText.getLeftTopY() + totalHight);
                    // Called only after both lower-right coordinates have been moved.
                    _figText.adjust();
                } //不为空
                if (_figText != null) {
                    _figText.setFont(font);
                    _figText.resetAutoFlag(); //重新设置自动换行
                    // Auto wrapping forces the label to "v", which selects horizontal layout just
                    // below.
                    if (_figText.getAuto()) {
                        horizontalToggleButton.setText("v");
                    }
                    // Label "v" in any case means horizontal; any other label ("H") means
                    // vertical, the same pairing setFig and the toggle handler use.
                    if (horizontalToggleButton.getText().equalsIgnoreCase("v")) {
                        _figText.setVertical(false); //水平显示
                    } else {
                        _figText.setVertical(true);
                    }
                    _figText.updateTextFont();
                }
            }
        }
        // Closing first and then repainting the base frame redraws the updated boxes without the
        // dialog on top.
        this.dispose();
        _baseFrame.repaint();

        if (!nullFlag) {
            ok = true;
        } else {
            ok = true;
        }
        // Refills the editor with the last box's lines joined by "\n" and no trailing newline;
        // this needs _figText set, either by setFig or by the loop.
        String s = new String();
        int len = _figText.getTexts().size();
        for (int i = 0; i < len; i++) {
            if (i < len - 1) {
                s = new String(s + (String) _figText.getTexts().get(i) + "\n");
            } else {
                s = new String(s + (String) _figText.getTexts().get(i));
            }
        }
        textEditorPane.setText(s);
    }

    //取消
    void cancelButton_actionPerformed(ActionEvent e) {
        // Nothing was written to any figure, so cancelling only clears ok and redraws.
        ok = false;
        dispose();
        _baseFrame.getDrawPanel().repaint();
    }

    /**
     * Selects the first font name and size "8" and clears bold and italic; line gap, spacing,
     * orientation and text stay as they are. The combo selections also fire preView before the
     * explicit font is set.
     */
    void resetButton_actionPerformed(ActionEvent e) {
        nameComboBox.setSelectedIndex(0);
        sizeComboBox.setSelectedIndex(0);
        boldToggleButton.setSelected(false);
        italicToggleButton.setSelected(false);
        textEditorPane.setFont(
                new Font(nameComboBox.getSelectedItem().toString(),
                         Font.PLAIN,
                         Integer.parseInt(sizeComboBox.getSelectedItem().
                                          toString())));
        textEditorPane.repaint();
    }

    //显示位置在屏幕中心
    public void centerShow() {
        // Centres the dialog: on a 1024x768 screen the 585x160 dialog goes to (219, 304) after
        // integer division. dlgSize is the dialogDimension object itself, so any clamping lasts
        // for later calls.
        Dimension d = StartApplication.getCurrentScreenSize();
        Dimension dlgSize = dialogDimension;
        if (dlgSize.height > d.height) {
            dlgSize.height = d.height;
        }
        if (dlgSize.width > d.width) {
            dlgSize.width = d.width;
        }
        setLocation((d.width - dlgSize.width) / 2, (d.height - dlgSize.height) / 2);
        setSize(dlgSize);
        this.setResizable(false);
        setVisible(true);
    }

    //设置属性
    public void setFig(FigTextbox figText) {
        // Call before centerShow so the dialog opens showing this box's current state.
        _figText = figText;
        // For a box with no lines only the editor is cleared; the font controls keep their earlier
        // state.
        if (figText.getTexts().size() > 0) {
            String s = new String();
            int len = figText.getTexts().size();
            for (int i = 0; i < len; i++) {
                if (i < len - 1) {
                    s = new String(s + (String) figText.getTexts().get(i) + "\n");
                } else {
                    s = new String(s + (String) figText.getTexts().get(i));
                }
            }
            textEditorPane.setText(s);
            try {
                // Falls back to the first font name if the selection throws.
                nameComboBox.setSelectedItem(figText.getFont().getName());
            } catch (
                    Exception fontName) {
                nameComboBox.setSelectedIndex(0);
            }

            // Bold and italic follow the font of the box.
            boldToggleButton.setSelected(figText.getFont().isBold());
            italicToggleButton.setSelected(figText.getFont().isItalic());
            String fontSize = String.valueOf(figText.getFont().getSize());
            // The combo is editable, so a size missing from fontSizes can still be shown as the
            // selected value.
            sizeComboBox.setSelectedItem(fontSize);

            // Vertical boxes show the button pressed with "H"; horizontal ones show it released
            // with "V".
            if (figText.isVertical()) {
                horizontalToggleButton.setSelected(true);
                horizontalToggleButton.setText("H");
            } else {
                horizontalToggleButton.setSelected(false);
                horizontalToggleButton.setText("V");
            }
//      行距
            if (figText.getRowHight() >= 1) {
                // Value minus one picks the matching item, e.g. 5 selects index 4 ("5"); this
                // holds only up to 99, the last item, and values below 1 fall back to "1".
                rowHightComboBox.setSelectedIndex(figText.getRowHight() - 1);
            } else {
                rowHightComboBox.setSelectedIndex(0); //初值设定
            }

//      字距
            if (figText.getFontInterval() >= 1) {
                colWidthComboBox.setSelectedIndex(figText.getFontInterval() -
                        1);
            } else {
                colWidthComboBox.setSelectedIndex(0);
            }

        } else {
            textEditorPane.setText("");
        }
    }

    /**
     * The four style handlers only refresh the preview; a combo fires one item event for deselect
     * and one for select, so preView can run twice per change, yielding the same font.
     */
    void boldToggleButton_itemStateChanged(ItemEvent e) {
        preView();
    }

    void italicToggleButton_itemStateChanged(ItemEvent e) {
        preView();
    }

    void sizeComboBox_itemStateChanged(ItemEvent e) {
        preView();
    }

    void nameComboBox_itemStateChanged(ItemEvent e) {
        preView();
    }

    //预览
    public void preView() {
        if (boldToggleButton.isSelected()) {
            if (italicToggleButton.isSelected()) {
                font = new Font(nameComboBox.getSelectedItem().toString(),
                                Font.BOLD + Font.ITALIC,
                                Integer.parseInt(sizeComboBox.getSelectedItem().
                                                 toString()));
            } else {
                font = new Font(nameComboBox.getSelectedItem().toString(),
                                Font.BOLD,
                                Integer.parseInt(sizeComboBox.getSelectedItem().
                                                 toString()));
            }
        } else if (italicToggleButton.isSelected()) {
            font = new Font(nameComboBox.getSelectedItem().toString(),
                            Font.ITALIC,
                            Integer.parseInt(sizeComboBox.getSelectedItem().
                                             toString()));
        } else {
            font = new Font(nameComboBox.getSelectedItem().toString(),
                            Font.PLAIN,
                            Integer.parseInt(sizeComboBox.getSelectedItem().
                                             toString()));
        }
        textEditorPane.setFont(font);
        textEditorPane.repaint();
    }

    /**
     * Pressed: every character gets its own line, "abc" becomes "a\nb\nc". Released: every newline
     * is removed, so "a\nb\nc" becomes "abc". The label set here is what confirm reads as
     * orientation.
     */
    void horizontalToggleButton_actionPerformed(ActionEvent e) {
        preView();
        if (horizontalToggleButton.isSelected()) { //每个字符单独一行
            horizontalToggleButton.setText("H");
            String texts = textEditorPane.getText();
            StringBuffer sb = new StringBuffer(); //临时缓存
            textEditorPane.setText("");
            for (int i = 0; i < texts.length(); i++) {
                char a = texts.charAt(i);
                if (i != texts.length() - 1) {
                    sb.append(a + "\n");
                } else {
                    sb.append(a);
                }
            }
            textEditorPane.setText(sb.toString());
        } else { //去掉所有换行
            horizontalToggleButton.setText("V");
            String texts = textEditorPane.getText();
            textEditorPane.setText("");
            // replaceAll reads "\n" as a regular expression matching the newline character, so
            // every line break goes.
            texts = texts.replaceAll("\n", "");
            textEditorPane.setText(texts);
        }
    }
}
