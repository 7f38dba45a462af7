package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * _awt_component is transient, so a deserialized instance has no component until setAwtComponent
 * runs again; redraw, setCursor and getGraphics2D check for that null, while the event handlers
 * use _textPanel directly.
 */
public class TEditer implements Serializable, Cloneable, KeyListener, MouseListener,
        MouseMotionListener {

    /**
     * Set by a mouse press that lands on the current selection and cleared by the next release;
     * while it is set, pressing or releasing a key toggles copy mode, drags go through
     * do_drag_cut, and the release decides whether the words are moved or copied.
     */
    boolean click_selected_word = false;
    /**
     * Mouse x at the last plain press or drag step; do_mouse_drag compares the new x with it to
     * tell a leftward drag from a rightward one, then stores the new x.
     */
    int drag_x = 0;
    /**
     * color, size and fontName go into every ItemWord that keyTyped builds; the style passed there
     * comes from the frame's current style instead.
     */
    Color color;
    int size;
    int style;
    String fontName;
    /**
     * Owning window, set by set_frame; it supplies help, colour changes, row commands, both paste
     * buffers, the scroll pane and the pointer shapes, and the handlers use it without a null
     * check.
     */
    MetaWordFrame frame;

    // --------------------
    private transient Component _awt_component;
    /**
     * The attached component as a TextPanel: it owns both word vectors and all cursor and
     * selection state that this class edits.
     */
    TextPanel _textPanel;

    /** Returns the value of the AWT <code>Component</code> object. */
    public Component getAwtComponent() {
        return _awt_component;
    }

    /** Sets the value of the AWT <code>Component</code> object. */
    public void setAwtComponent(Component awt_component) {
        // A component that is not a TextPanel is still used for repaint and pointer changes, but
        // _textPanel keeps its previous value.
        _awt_component = awt_component;
        if (_awt_component instanceof TextPanel) {
            _textPanel = (TextPanel) _awt_component;

        }
    }
    // ------------------------------

    public void setCursor(Cursor c) {
        // The null check lets pointer changes be requested before any component is attached.
        if (getAwtComponent() != null) {
            getAwtComponent().setCursor(c);
        }
    }

    /* return a new instance of a Graphics2D Graphics*/
    public Graphics2D getGraphics2D() {
        // Returns null until a component is attached; the cast assumes the component's graphics
        // context is a Graphics2D.
        if (_awt_component == null) {
            return null;
        }

        return (Graphics2D) _awt_component.getGraphics();
    }

    // ---- -------------------
    public void paint(Graphics g) {

    }

    /* Redisplay the graphics data represented by this object */
    public void redraw() {
        // Component.repaint only schedules a paint, so the several redraw calls made within one
        // event may be served by a single paint.
        if (getAwtComponent() != null) {
            getAwtComponent().repaint();
        }
    }

    // ---- -------------------
    public void keyTyped(KeyEvent e) {
        // Every key handler, and the press, click and drag handlers, call this before doing
        // anything else.
        _textPanel.set_Thread_cursor_color();
        // Keys that do not insert a character
        if ((e.getKeyChar() == KeyEvent.VK_ESCAPE)) {
            return;
        }

        if ((e.getKeyChar() == KeyEvent.VK_TAB)) {
            return;
        }
        if ((e.getKeyChar() == KeyEvent.VK_ENTER)) {
            return;
        }

        if ((e.getKeyChar() == KeyEvent.VK_BACK_SPACE)) {
            return;
        }
        if ((e.getKeyChar() == KeyEvent.VK_DELETE)) {
            return;
        }
        // VK_ALT and VK_CONTROL are 18 and 17, so as key chars these tests match control
        // characters with those codes rather than the modifier keys.
        if ((e.getKeyChar() == KeyEvent.VK_ALT)) {
            return;
        }

        // Nothing is inserted while Control is held; the Ctrl+A, C, V and X shortcuts and Ctrl+Up
        // and Ctrl+Down are handled in keyPressed.
        if (e.isControlDown() == true) {
            return;
        }
        if ((e.getKeyChar() == KeyEvent.VK_CONTROL)) {
            return;
        }
        // Typing over a selection removes the selected words first
        if (_textPanel.is_shift == true) {
            // Records where selected words were removed: 1 when only _text had them, 2 when the
            // later _text_next scan removed any, which overwrites 1; the reflow below chooses its
            // cases from this value.
            int event_is = 0;
            // _text
            if (_textPanel._text.isEmpty() == false) {
                // Removing a word inside an index loop shifts the later words one place left, so
                // i-- makes the next pass read the same index again.
                for (int i = 0; i < _textPanel._text.size(); i++) {
                    ItemWord wd = (ItemWord) _textPanel._text.get(i);

                    if (wd.get_is_selected() == true) {
                        _textPanel._text.remove(wd);
                        i--;
                        event_is = 1;
                    }
                }
            }// End _text

            //  _text_next
            if (_textPanel._text_next.isEmpty() == false) {
                // Same removal over the words after the cursor; the i-- again keeps the loop from
                // skipping the word that moves into the freed index.
                for (int i = 0; i < _textPanel._text_next.size(); i++) {
                    ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                    if (wd.get_is_selected() == true) {
                        _textPanel._text_next.remove(wd);
                        i--;
                        event_is = 2;
                    }
                }
            }// End _text_next

            // Words before the cursor were deleted: eff is now the nearest word before the cursor
            // and noeff the nearest after it, and the cases below set current_x and close the gap
            // on the cursor row.
            if (event_is == 1) {
                if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == false)) {
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    // Both neighbours on the cursor row: w11 is the gap from eff's right edge to
                    // noeff's left edge; e.g. eff at 10 with weight 8 ends at 18 and noeff at 42
                    // gives w11 = 24, so the row's later words move 24 left and the cursor sits at
                    // 18.
                    if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                        int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11);
                            }
                        }
                    } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                        // Nothing is left before the cursor on its row, so the row's later words
                        // slide to the margin: noeff at 34 gives w11 = 24 and lands at 10, where
                        // the cursor also goes.
                        int w11 = noeff.get_position_x() - 10;
                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = 10;
                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11);
                            }
                        }
                    } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {

                        // Only eff is on the cursor row, so no word after the cursor on this row
                        // needs to move; the cursor goes to eff's right edge.
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                    } else {
                        // Neither neighbour is on the cursor row, so the row is now empty and the
                        // cursor returns to the margin.
                        _textPanel.current_x = 10;
                    }

                } else if ((_textPanel._text_next.isEmpty() == true) && (_textPanel._text.isEmpty() == false)) {
                    // No _text_next
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    // No words after the cursor remain, so only the cursor x needs fixing: eff's
                    // right edge if eff is on this row, else the margin.
                    if (eff.get_row_id() == _textPanel.count_row) {

                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                    } else {
                        _textPanel.current_x = 10;
                    }

                } else if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == true)) {
                    // No _text, only _text_next

                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    // Only words after the cursor remain; if the nearest is on the cursor row, it
                    // and the rest of that row slide left so the row starts at the margin.
                    if (noeff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = 10;
                        int rowid = _textPanel.count_row;
                        int sss = noeff.get_position_x();
                        int w11 = sss - 10;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11);
                            }
                        }

                    } else {
                        _textPanel.current_x = 10;
                    }

                    // _text null And  _text_next null
                } else {

                    // Both vectors are empty, so the whole text was selected and removed; the
                    // cursor returns to the margin.
                    _textPanel.current_x = 10;
                }
            }

            // Words after the cursor were deleted (possibly some before it too); here the gap
            // after the cursor is closed, and in the case where both neighbours are on the row
            // current_x is left unchanged.
            if (event_is == 2) {

                if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == false)) {

                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {
                        // Same gap as in the case above, e.g. eff ends at 25 and noeff starts at
                        // 49, so the row's words after the cursor move 24 left to start at 25.
                        int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();

                        int rowid = _textPanel.count_row;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }
                    } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                        // Nothing before the cursor on this row: the row's following words move so
                        // that noeff starts at 10; current_x is not reset in this case.
                        int rowid = _textPanel.count_row;
                        int sss = noeff.get_position_x();
                        int w11 = sss - 10;
                        for (int h = 0; h < _textPanel._text_next.size(); h++) {

                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);

                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11);
                            }
                        }
                    } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {

                        int rowid = _textPanel.count_row;
                        // The row has nothing after the cursor, so only the cursor moves, to eff's
                        // right edge.
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                    } else {
                        _textPanel.current_x = 10;
                    }

                } else if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == false)) {
                    // No _text, only _text_next
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);
                    // w11 is applied only when noeff is on the cursor row; otherwise neither the
                    // words nor current_x change here.
                    int sss = noeff.get_position_x();

                    int w11 = sss - 10;

                    if (noeff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = 10;
                        int rowid = _textPanel.count_row;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11);
                            }
                        }

                    }

                } else if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == true)) {
                    // No _text_next, only _text
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    // Nothing after the cursor remains: the cursor goes to eff's right edge when
                    // eff shares its row, else to the margin.
                    if (eff.get_row_id() == _textPanel.count_row) {

                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                    } else {

                        _textPanel.current_x = 10;
                    }
                } else {
                    _textPanel.current_x = 10;
                }
            }

            // The selection ends here only when Shift is up; with Shift held, is_shift is cleared
            // a little later, once the new word has been built.
            if (event_is != 0) {
                if (!e.isShiftDown()) {
                    _textPanel.is_shift = false;
                    _textPanel.shift_xx = 0;
                    set_all_text_is_not_selected();
                    redraw();
                }
            }

        }// End  is_shift

        // Before the new word is built, set_text_max_h recomputes the row height and current_y,
        // then every word before the cursor takes current_y as its y; this loop runs after that
        // method and so replaces the y it gave those words.
        if (_textPanel._text.isEmpty() == false) {

            set_text_max_h();
            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord ow = (ItemWord) _textPanel._text.get(i);
                ow.set_position_y(_textPanel.current_y);
            }
        }      
        
        // The new word holds the one typed character and starts at the cursor; its style is read
        // from the frame at typing time, while colour, size and font come from this listener's
        // fields.
        ItemWord word = new ItemWord(color, size, frame.get_current_sytle(), fontName, String.valueOf(e.getKeyChar()),
                _textPanel.current_x,
                _textPanel.current_y, _textPanel.getGraphics(), _textPanel);
        
        // Typing with Shift held ends selection mode, after any selected words were already
        // removed above.
        if (e.isShiftDown() == true) {
            _textPanel.is_shift = false;
        }
        
        // If the word is below the panel, resize TextPanel
        if ((word.get_position() + 10) > _textPanel.getHeight()) {
            // The panel height grows to the word's get_position() plus 10 when that value exceeds
            // the current height; set_TextPanel_w_h may then grow the panel further.
            int w = _textPanel.getWidth();
            int h = word.get_position() + 10;
            _textPanel.setSize(new Dimension(w, h));
            _textPanel.setPreferredSize(new Dimension(w, h));
            set_TextPanel_w_h();
            redraw();
        }
        
        //If the word is right of the panel, resize TextPanel
        if ((word.get_position_x() + word.get_weight()) > _textPanel.getWidth()) {
            // The width grows so that the word's right edge fits, e.g. a word at 600 with weight 9
            // on a 605-wide panel makes it 609 wide.
            int w = word.get_position_x() + word.get_weight();
            int h = _textPanel.getHeight();
            _textPanel.setSize(new Dimension(w, h));
            _textPanel.setPreferredSize(new Dimension(w, h));
            redraw();
        }

        // Appending makes the new word the nearest one before the cursor, and it takes the
        // cursor's row id.
        _textPanel._text.add(word);

        word.set_row_id(_textPanel.count_row);

        if (_textPanel._text.isEmpty() == false) {
            set_text_max_h();
        }
        // Words after the cursor on this row are shifted right below to make room for the new
        // word.
        int focus_row = word.get_row_id();

        word.set_position_x(_textPanel.current_x);
        word.set_position_y((_textPanel.count_row - 1) * (_textPanel.cursor_h));

        // Runs with the new word already in _text, so its height counts toward the row height.
        set_text_max_h();

        // Shift the words after the cursor on the same row
        if (_textPanel._text_next.isEmpty() == false) {

            // Each later word on the cursor row moves right by the new word's width, e.g. weight 8
            // moves a word at 18 to 26; words on other rows keep their x.
            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord my_word = (ItemWord) _textPanel._text_next.get(i);
                if (my_word.get_row_id() == focus_row) {

                    int x = my_word.get_position_x();

                    my_word.set_position_x(x + word.get_weight());
                }
            }
        }

        // current_x still holds the pre-insert value here, so sizing and scrolling use it; the
        // closing set_text_total_w then advances the cursor by summing the widths of the cursor
        // row's words in _text, e.g. 8 and 7 give 10 + 15 = 25.
        set_TextPanel_w_h();

        redraw();

        //--------------------------Fix width of _text
        set_text_total_w();
    }

    /**
     * Dispatches on the key code; most branches return once they are done, but Escape and the
     * Shift+Left and Shift+Right preparation blocks fall through, so the later Left and Right
     * handlers still run for the same event.
     */
    public void keyPressed(KeyEvent e) {

        _textPanel.set_Thread_cursor_color();

        // While a selection is being dragged, pressing Control switches the drop to copy mode; the
        // early return stops auto-repeated presses from redrawing again.
        if ((e.getKeyCode() == KeyEvent.VK_CONTROL) && (click_selected_word == true)) {

            if (_textPanel.paint_copy == true) {
                return;
            }

            _textPanel.paint_copy = true;
            redraw();
            return;
        }
        //F1
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
            // F1 opens the frame's help and nothing else happens for this key.
            frame.show_help();
            return;
        }
        //   Ctrl+A
        if ((e.getKeyCode() == KeyEvent.VK_A) && e.isControlDown() == true) {
            // Ctrl+A selects every word of the cursor row through do_ctrl_A.
            do_ctrl_A();
            return;
        }

        //Paste
        if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown() == true) {
            
            // Paste first drops any selection state without deleting the selected words, then
            // inserts the keyboard buffer at the cursor one word at a time.
            if (_textPanel.is_shift == true) {
                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
            }

            redraw();
            do_paste();
            redraw();
            return;
        }

        //Cut
        if ((e.getKeyCode() == KeyEvent.VK_X) && e.isControlDown() == true) {

            // compute moves the selected words into the paste buffer and closes the gap; is_shift
            // is cleared here even when Shift is held, which compute alone would leave set.
            compute(e); 
            _textPanel.is_shift = false;
            redraw();
            return;
        }

        //Copy
        if ((e.getKeyCode() == KeyEvent.VK_C) && e.isControlDown() == true) {
            // Copy clones the selected words into the paste buffer and leaves the text unchanged.
            do_copy(); 
            redraw();
            return;
        }

        // F4
        if (e.getKeyCode() == KeyEvent.VK_F4) {

            // F4 and F5 hand colour changes to the frame and redraw.
            frame.change_backgroud_color();
            redraw();
            return;
        }// End F4

        // F5
        if (e.getKeyCode() == KeyEvent.VK_F5) { 
            frame.change_border_color();
            redraw();
            return;
        }// End F5

        // ctrl + UP
        if ((e.getKeyCode() == KeyEvent.VK_UP)) {
            
            // Up drops any selection first; Ctrl+Up goes to the frame's add_row_H, plain Up moves
            // the cursor a row up through do_up.
            if (_textPanel.is_shift == true) {
                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
            }

            if (e.isControlDown() == true) {
                frame.add_row_H();
                return;
            }

            do_up();
            return;
        }

        // ctrl+ Down
        if ((e.getKeyCode() == KeyEvent.VK_DOWN)) {

            // Down mirrors Up: selection dropped, Ctrl+Down goes to the frame's minus_row_H, plain
            // Down goes to do_down.
            if (_textPanel.is_shift == true) {
                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
            }

            if (e.isControlDown() == true) {
                frame.minus_row_H();
                return;
            }

            do_down();
            return;
        }
        /*
         Page Down
         */
        if ((e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)) {
            
            // Any selection is dropped first, so Shift+Page Down starts a new selection instead of
            // extending an existing one.
            if (_textPanel.is_shift == true) {
                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
            }

            // Plain Page Down: do_page_down moves the rest of the cursor row before the cursor, so
            // the cursor lands at the row end.
            if (e.isShiftDown() == false) {
                
                do_page_down();
            }

            if (e.isShiftDown() == true) {
                
                // An empty text has nothing to select.
                if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == true)) {
                    return;
                }
                // The pre-move cursor x becomes the anchor; after the jump to the row end, each
                // word of the row starting at or after it is marked, e.g. from x 26 on a row with
                // words at 10, 18, 26 and 34 the words at 26 and 34 are selected.
                int save_shift_for_page_up = _textPanel.current_x;
                do_page_down();

                // 1 start the selection at the old cursor
                _textPanel.is_shift = true;
                _textPanel.shift_xx = save_shift_for_page_up;

                //2 select the moved words
                if (_textPanel._text.isEmpty() == false) {

                    for (int i = 0; i < _textPanel._text.size(); i++) {
                        ItemWord my_word = (ItemWord) _textPanel._text.get(i);
                        if ((my_word.get_row_id() == _textPanel.count_row) && (my_word.get_position_x() >= save_shift_for_page_up)) {
                            my_word.set_is_selected(true);
                        }
                    }
                }

            }// End shift Down
            return;
        }

        /* Page Up
         */
        if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
            
            // Page Up mirrors Page Down: selection dropped first, plain Page Up puts the cursor at
            // the row start through do_page_up.
            if (_textPanel.is_shift == true) {
                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
            }

            if (e.isShiftDown() == false) {
                
                do_page_up();
            }

            if (e.isShiftDown() == true) {
                
                // No words anywhere, so Shift+Page Up does nothing.
                if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == true)) {
                    return;
                }
                // The old x is the anchor; after the jump to the row start, the row's words left
                // of it, now in _text_next, are marked, e.g. from 26 the words at 10 and 18.
                int save_shift_for_page_down = _textPanel.current_x;

                do_page_up();

                // 1 start the selection at the old cursor
                _textPanel.is_shift = true;
                _textPanel.shift_xx = save_shift_for_page_down;

                //2 select the moved words
                if (_textPanel._text_next.isEmpty() == false) {

                    for (int i = 0; i < _textPanel._text_next.size(); i++) {
                        ItemWord my_word = (ItemWord) _textPanel._text_next.get(i);
                        if ((my_word.get_row_id() == _textPanel.count_row) && (my_word.get_position_x() < save_shift_for_page_down)) {
                            my_word.set_is_selected(true);
                        }
                    }
                }

            }// End shift Down
            return;
        }        

        /*
         Esc
         */
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            
            // Escape drops the selection (set_mode only when Shift is up, the block below in any
            // case) and does not return, but no later branch matches this key.
            set_mode(e);

            if (_textPanel.is_shift == true) {
                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
            }
            redraw();
        }
        // shift + left
        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            
            // First pass for Left: it only prepares selection state and does not return, so the
            // Left handler further down still moves the cursor.
            set_mode(e);
            // ------------------
            if (e.isShiftDown() == true) {

                // With Shift held and no selection yet, the current cursor x becomes the selection
                // anchor.
                if (_textPanel.is_shift == false) {

                    _textPanel.set_shift_is_down(true);
                    _textPanel.set_shift_xx(_textPanel.current_x);
                }

                //1 Return at the start of the row
                if (_textPanel.current_x == 10) {
                    // At the row margin Shift+Left ends here, so the Left handler below never runs
                    // and the selection cannot reach the previous row.
                    redraw();
                    return;
                }

            }
        }// End shift + left

        // shift + right
        if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            
            // First pass for Right, the mirror of the Left pass: it sets the anchor and only
            // returns at a row boundary.
            set_mode(e);

            // ------------------
            if (e.isShiftDown() == true) {

                if (_textPanel.is_shift == false) {

                    _textPanel.set_shift_is_down(true);
                    _textPanel.set_shift_xx(_textPanel.current_x);
                }

                //1 nothing after the cursor
                if (_textPanel._text_next.isEmpty() == true) {
                    // Nothing after the cursor, so Shift+Right has nowhere to go.
                    redraw();
                    return;
                }
                //2 end of the row
                ItemWord my_word = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                // The nearest following word is on a later row, so the cursor is at its row end
                // and the selection is kept from crossing onto the next row.
                if (_textPanel.count_row < my_word.get_row_id()) {
                    redraw();
                    return;
                }
            }
        }// End shift + right

        // END
        if (e.getKeyCode() == KeyEvent.VK_END) {
            // End moves the cursor after the last word of the whole text, not only to the end of
            // the row.
            set_mode(e);
            go_end(); 
            set_TextPanel_w_h();
            redraw();
            return;
        }// End END

        // Home moves the cursor before the first word of the whole text.
        if (e.getKeyCode() == KeyEvent.VK_HOME) {
            set_mode(e);
            go_home();
            set_TextPanel_w_h();
            redraw();
            return;
        }

        //  Enter Event
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter splits the row at the cursor through when_enter.
            set_mode(e);
            when_enter();
            set_TextPanel_w_h();
            redraw();
            return;
        } //End Enter

        // Left
        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            set_mode(e);
            // With nothing before the cursor Left does nothing, even when the cursor sits on a
            // later empty row.
            if (_textPanel._text.isEmpty() == true) {
                return;
            }

            // Last word before the cursor
            ItemWord my_word = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

            // shift +  LEFT
            if (e.isShiftDown() == true) {
                // Shift toggles the word being crossed, so moving back over a word just selected
                // unselects it and the selection shrinks.
                my_word.set_is_selected(!my_word.get_is_selected());
            }//End shift + LEFT

            // 2-1 the cursor is on another row than the word
            if (_textPanel.count_row != my_word.get_row_id()) {

                // The cursor is at the start of its row and the previous word is two or more rows
                // up: the cursor steps up just one empty row to the margin, e.g. from row 5 with
                // the last word on row 2 it goes to row 4.
                if (my_word.get_row_id() < (_textPanel.count_row - 1)) {

                    _textPanel.count_row--;
                    _textPanel.current_y = _textPanel.count_row * _textPanel.cursor_h;
                    _textPanel.current_x = 10;
                    set_TextPanel_w_h();
                    redraw();
                    return;
                    //--------------------------

                } else {

                    // The previous word is on the row just above: the cursor jumps to that word's
                    // right edge, and no word changes vector because crossing a row break passes
                    // no word.
                    ItemWord Last_Item_max_row = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    set_text_total_w();
                    _textPanel.count_row = Last_Item_max_row.get_row_id();

                    _textPanel.current_y = Last_Item_max_row.get_row_id() * _textPanel.cursor_h;

                    _textPanel.current_x = Last_Item_max_row.get_position_x() + Last_Item_max_row.get_weight();

                    set_TextPanel_w_h();
                    redraw();
                    return;
                }
            }

            //2-2 Case 1 : only one word
            if (_textPanel._text.size() == 1) {
                // Only one word before the cursor: after it moves, _text is empty and
                // set_text_total_w leaves current_x unchanged, hence the explicit reset to the
                // margin.
                ItemWord last_word = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                //2 Remove last word           
                _textPanel._text.remove(_textPanel._text.size() - 1);

                //3 Move to _text_next
                _textPanel._text_next.add(last_word);
                
                set_text_total_w();
                
                _textPanel.current_x = 10;
                set_TextPanel_w_h();
                redraw();
                return;
                //2-3 Case2     
                //---------------------------------------------
            }else {
                // The nearest word moves onto the top of _text_next and set_text_total_w
                // recomputes x from what is left, e.g. with widths 8, 7 and 9 before the cursor x
                // goes from 34 to 25.
                ItemWord last_word = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                _textPanel._text.remove(_textPanel._text.size() - 1);
                _textPanel._text_next.add(last_word);
                set_text_total_w();
                set_TextPanel_w_h();
                redraw();
                return;
            }
        }//End Left

        // Right
        if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            set_mode(e);
            // With nothing after the cursor Right does nothing.
            if (_textPanel._text_next.isEmpty() == true) {
                return;
            }

            // First word after the cursor
            ItemWord my_word = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

            // shift +  RIGHT
            if (e.isShiftDown() == true) {
                // Shift toggles the crossed word, mirroring Left, so reversing direction unselects
                // it.
                my_word.set_is_selected(!my_word.get_is_selected());
            }//End shift +   RIGHT      

            //3-1 the word is on another row than the cursor
            if (_textPanel.count_row != my_word.get_row_id()) {

                // The next word is on a later row: with empty rows in between the cursor steps
                // down one row, e.g. from row 2 with the next word on row 5 it goes to row 3;
                // otherwise it jumps to the start of the word's row. No word changes vector in
                // either case.
                if (_textPanel.count_row < (my_word.get_row_id() - 1)) {

                    _textPanel.count_row++;
                    _textPanel.current_y = _textPanel.count_row * _textPanel.cursor_h;
                    _textPanel.current_x = 10;
                    set_TextPanel_w_h();
                    redraw();
                    return;

                } else {

                    _textPanel.count_row = my_word.get_row_id();
                    _textPanel.current_y = my_word.get_row_id() * _textPanel.cursor_h;
                    _textPanel.current_x = 10;
                    set_TextPanel_w_h();
                    redraw();
                    return;

                }
            }

            //3-2 move the word before the cursor
            _textPanel._text.add(my_word);

            // Same row: the next word leaves the top of _text_next for the end of _text, and the
            // cursor advances by its width directly rather than through set_text_total_w.
            _textPanel._text_next.remove(_textPanel._text_next.size() - 1);

            _textPanel.current_x = _textPanel.current_x + my_word.get_weight();

            set_TextPanel_w_h();
            redraw();
            return;
        }// End Right

        if (e.getKeyCode() == KeyEvent.VK_UP) {
            set_mode(e);
            return;
        }//End up

        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            set_mode(e);
            return;
        }

        /*
         DELETE KEY
         */
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            // Delete the selection
            if (_textPanel.is_shift == true) {
                // Delete with a selection removes only the selected words and closes the gaps in
                // the same way as typing over a selection.
                int event_is = 0;

                // _text
                if (_textPanel._text.isEmpty() == false) {
                    // The i-- after each removal makes the loop re-read the index that the next
                    // word has moved into.
                    for (int i = 0; i < _textPanel._text.size(); i++) {
                        ItemWord wd = (ItemWord) _textPanel._text.get(i);

                        if (wd.get_is_selected() == true) {
                            _textPanel._text.remove(wd);
                            i--;
                            event_is = 1;
                        }
                    }
                }

                //  _text_next
                if (_textPanel._text_next.isEmpty() == false) {
                    // Words after the cursor are scanned the same way; a hit here sets event_is to
                    // 2 whichever side was hit before.
                    for (int i = 0; i < _textPanel._text_next.size(); i++) {
                        ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                        if (wd.get_is_selected() == true) {
                            _textPanel._text_next.remove(wd);
                            i--;
                            event_is = 2;
                        }
                    }
                }// End _text_next

                // Deletion happened before the cursor; eff and noeff are again the nearest
                // remaining words on each side.
                if (event_is == 1) {
                    if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == false)) {
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                        if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                            // Closes the gap between eff's right edge and noeff, e.g. eff at 18
                            // with weight 7 ends at 25 and noeff at 49 moves to 25; the cursor
                            // goes to 25.
                            int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                            int rowid = _textPanel.count_row;
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                            // Nothing remains before the cursor on its row, so the row's later
                            // words slide so that noeff begins at the margin.
                            int w11 = noeff.get_position_x() - 10;
                            int rowid = _textPanel.count_row;
                            _textPanel.current_x = 10;
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();
                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {
                            // Nothing after the cursor on this row: the cursor only moves to eff's
                            // right edge.
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                        } else {
                            _textPanel.current_x = 10;
                        }

                    } else if ((_textPanel._text_next.isEmpty() == true) && (_textPanel._text.isEmpty() == false)) {
                        // No _text_next
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                        // Only earlier words remain; the cursor follows eff on its row, or goes to
                        // the margin if eff is on an earlier row.
                        if (eff.get_row_id() == _textPanel.count_row) {

                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                        } else {
                            _textPanel.current_x = 10;
                        }
                    } else if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == true)) {
                        // No _text, only _text_next
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                        // Only later words remain; when the nearest is on this row, the row slides
                        // to the margin with the cursor.
                        if (noeff.get_row_id() == _textPanel.count_row) {
                            _textPanel.current_x = 10;
                            int rowid = _textPanel.count_row;
                            int sss = noeff.get_position_x();
                            int w11 = sss - 10;

                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }

                        } else {
                            _textPanel.current_x = 10;
                        }

                        // _text null And  _text_next null
                    } else {

                        // Everything was selected and deleted, so the cursor returns to the
                        // margin.
                        _textPanel.current_x = 10;
                    }
                }

                // Deletion also reached words after the cursor; gaps after the cursor are closed,
                // and current_x is kept in the case where both neighbours are on the row.
                if (event_is == 2) {
                    // _text != null and _text_next != null
                    if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == false)) {
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                        if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {
                            // w11 is the width freed between eff and noeff; subtracting it from
                            // each later word on this row makes them follow eff directly.
                            int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                            int rowid = _textPanel.count_row;
                            
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();
                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                            int rowid = _textPanel.count_row;
                            int sss = noeff.get_position_x();
                            // With nothing before the cursor on this row, the row's later words
                            // shift by noeff's x minus 10 to begin at the margin.
                            int w11 = sss - 10;
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {

                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);

                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {

                            int rowid = _textPanel.count_row;

                            // The row has nothing after the cursor, so only the cursor moves to
                            // eff's right edge.
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                            
                        } else {
                            _textPanel.current_x = 10;
                        }

                    } else if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == false)) {
                        // No _text, only _text_next
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);
                        int sss = noeff.get_position_x();
                        // Applied only when noeff is on the cursor row; otherwise nothing changes
                        // here.
                        int w11 = sss - 10;

                        if (noeff.get_row_id() == _textPanel.count_row) {
                            _textPanel.current_x = 10;
                            int rowid = _textPanel.count_row;

                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();
                                    my_word.set_position_x(x - w11);
                                }
                            }

                        }
                    } else if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == true)) {
                        // No _text_next, only _text
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                        // Only words before the cursor remain: cursor to eff's end on the same
                        // row, else to the margin.
                        if (eff.get_row_id() == _textPanel.count_row) {
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                        } else {

                            _textPanel.current_x = 10;
                        }
                    } else {
                        _textPanel.current_x = 10;
                    }
                }// End

                // Like typing, Delete leaves selection mode only when Shift is up.
                if (event_is != 0) {
                    if (!e.isShiftDown()) {
                        _textPanel.is_shift = false;
                        _textPanel.shift_xx = 0;
                        set_all_text_is_not_selected();
                        redraw();
                    }
                }
                // With a selection, Delete never also removes the word after the cursor.
                return;

                // Delete----------------------------         
            }//End is_shift

            // No selection: remove the word after the cursor or join the next row.
            do_delete(e);
        } //End Delete

        // BackSpace
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            // Delete the selection
            if (_textPanel.is_shift == true) {
                
                // Backspace with a selection behaves like Delete with one: the selected words are
                // removed and the rows close up, and no further word is erased.
                int event_is = 0;

                // _text
                if (_textPanel._text.isEmpty() == false) {
                    // Same removal over the words before the cursor, with i-- re-reading the index
                    // a later word shifts into.
                    for (int i = 0; i < _textPanel._text.size(); i++) {
                        ItemWord wd = (ItemWord) _textPanel._text.get(i);

                        if (wd.get_is_selected() == true) {
                            _textPanel._text.remove(wd);
                            i--;
                            event_is = 1;
                        }
                    }
                }

                //  _text_next
                if (_textPanel._text_next.isEmpty() == false) {
                    // Words after the cursor are scanned last, so any hit here makes event_is 2.
                    for (int i = 0; i < _textPanel._text_next.size(); i++) {
                        ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                        if (wd.get_is_selected() == true) {
                            _textPanel._text_next.remove(wd);
                            i--;
                            event_is = 2;
                        }
                    }
                }// End _text_next

                // Only words before the cursor were deleted; current_x is recomputed from the
                // nearest remaining neighbours.
                if (event_is == 1) {
                    if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == false)) {
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                        if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                            // E.g. eff at 40 with weight 9 ends at 49 and noeff at 70 gives w11 =
                            // 21, so noeff moves to 49 and the cursor sits at 49.
                            int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                            int rowid = _textPanel.count_row;
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                            // The row has nothing before the cursor any more, so its later words
                            // slide to the margin, e.g. noeff at 60 moves to 10.
                            int w11 = noeff.get_position_x() - 10;
                            int rowid = _textPanel.count_row;
                            _textPanel.current_x = 10;
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {

                            // Nothing after the cursor on this row, so only the cursor moves to
                            // eff's end.
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                        } else {
                            _textPanel.current_x = 10;
                        }

                    } else if ((_textPanel._text_next.isEmpty() == true) && (_textPanel._text.isEmpty() == false)) {
                        // No _text_next
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                        // No words after the cursor at all: cursor after eff on the same row, else
                        // at the margin.
                        if (eff.get_row_id() == _textPanel.count_row) {

                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                        } else {
                            _textPanel.current_x = 10;
                        }
                    } else if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == true)) {
                        // No _text, only _text_next
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                        // Only words after the cursor remain; if the nearest is on this row, the
                        // row slides so that it starts at 10.
                        if (noeff.get_row_id() == _textPanel.count_row) {
                            _textPanel.current_x = 10;
                            int rowid = _textPanel.count_row;
                            int sss = noeff.get_position_x();
                            int w11 = sss - 10;

                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }

                        } else {
                            _textPanel.current_x = 10;
                        }

                        // _text null And  _text_next null
                    } else {

                        // Both vectors are empty, so the cursor goes back to the margin.
                        _textPanel.current_x = 10;
                    }
                }

                // Deletion reached words after the cursor; gaps after the cursor are closed and,
                // where both neighbours share the row, the cursor keeps its x.
                if (event_is == 2) {
                    if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == false)) {
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                        if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {
                            // w11 is the space between eff's end and noeff; each later word on the
                            // row moves left by it.
                            int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                            int rowid = _textPanel.count_row;
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();
                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                            int rowid = _textPanel.count_row;
                            int sss = noeff.get_position_x();
                            // Nothing before the cursor on this row: later words shift so that
                            // noeff begins at the margin.
                            int w11 = sss - 10;
                            for (int h = 0; h < _textPanel._text_next.size(); h++) {

                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);

                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }
                        } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {

                            int rowid = _textPanel.count_row;

                            // Nothing after the cursor on this row: the cursor goes to eff's end.
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                        } else {
                            _textPanel.current_x = 10;
                        }

                    } else if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == false)) {
                        // No _text, only _text_next
                        ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);
                        int sss = noeff.get_position_x();

                        // Applied only when noeff lies on the cursor row.
                        int w11 = sss - 10;

                        if (noeff.get_row_id() == _textPanel.count_row) {
                            _textPanel.current_x = 10;
                            int rowid = _textPanel.count_row;

                            for (int h = 0; h < _textPanel._text_next.size(); h++) {
                                ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                                if (my_word.get_row_id() == rowid) {
                                    int x = my_word.get_position_x();

                                    my_word.set_position_x(x - w11);
                                }
                            }

                        }
                    } else if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == true)) {
                        // No _text_next, only _text
                        ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                        // Only words before the cursor: cursor after eff on the same row,
                        // otherwise at the margin.
                        if (eff.get_row_id() == _textPanel.count_row) {
                            _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                        } else {
                            _textPanel.current_x = 10;
                        }
                    } else {
                        _textPanel.current_x = 10;
                    }
                }

                // Selection mode ends only when Shift is up.
                if (event_is != 0) {
                    if (!e.isShiftDown()) {
                        _textPanel.is_shift = false;
                        _textPanel.shift_xx = 0;
                        set_all_text_is_not_selected();
                        redraw();
                    }
                }
                // With a selection, Backspace never also erases the word before the cursor.
                return;
                // -----------------------BACK SPACE
            }// End is_shift

            // No selection: erase the word before the cursor or join with the row above.
            do_backspace(e);
        }

    } //End  Key press

    public void keyReleased(KeyEvent e) {

        _textPanel.set_Thread_cursor_color();

        // Releasing any key during a selection drag, not only Control, turns copy mode off.
        if (click_selected_word == true) {

            _textPanel.paint_copy = false;
            redraw();
            return;
        }
    }

    public void mouseClicked(MouseEvent e) {

        // Cursor placement happens on press, so a click does nothing more.
        _textPanel.set_Thread_cursor_color();
    }

    public void mousePressed(MouseEvent e) {

        _textPanel.set_Thread_cursor_color();

        // Right button clears the selection
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            
            // The right button drops the whole selection and returns, leaving the cursor where it
            // was.
            _textPanel.is_shift = false;
            _textPanel.shift_xx = 0;

            set_all_text_is_not_selected();

            if (_textPanel.is_shift == true) {
                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
            }
            redraw();

            return;

        }
        // On an empty text, presses other than the right button do nothing.
        if (!(_textPanel._text.isEmpty() && _textPanel._text_next.isEmpty())) {

            // Pressed on the selected words: start dragging them
            if (is_click_selected_word(e) == true) {

                // A press on the current selection starts a drag: the flag is set, the pointer
                // shape changes, the mouse position is stored on the panel, and set_x_y_h receives
                // the anchor x, cursor x, row height, cursor_h times count_row and the row id;
                // mouseReleased and do_cut_mouse later read the panel's paint_shift values.
                click_selected_word = true;
                frame.set_cursor_default();

                _textPanel.cursor_x = e.getX();
                _textPanel.cursor_y = e.getY();
                _textPanel.set_x_y_h(_textPanel.shift_xx, _textPanel.current_x, _textPanel.cursor_h,
                        _textPanel.cursor_h * _textPanel.count_row, _textPanel.count_row);

                // Control held at the press chooses copy mode from the start.
                if (e.isControlDown() == true) {
                    _textPanel.paint_copy = true;
                }

                // The selection is cloned into paste_mouse now because each drag step calls
                // do_mouse_press, which clears the selected flags.
                do_copy_mouse();
                redraw();

            } else {
                // Any other press moves the cursor; the new cursor x becomes the anchor for a drag
                // selection and drag_x starts at the press x.
                do_mouse_press(e);
                _textPanel.shift_xx = _textPanel.current_x;

                drag_x = e.getX();
                return;
            }
            //---
        }
    }

    public void mouseReleased(MouseEvent e) {

        // Only a release that ends a selection drag does anything; other releases are ignored.
        if (click_selected_word == true) {
            click_selected_word = false;
            frame.set_cursor_text();

            // one and two order the painted span's ends, and the vertical band runs one row height
            // above paint_shift_YY, e.g. YY 50 and HH 20 give 30 to 50.
            int one = Math.min(_textPanel.paint_shift_x1, _textPanel.paint_shift_x2);
            int two = Math.max(_textPanel.paint_shift_x1, _textPanel.paint_shift_x2);

            int h = _textPanel.paint_shift_HH;
            int y = _textPanel.paint_shift_YY - h;

            int yy = _textPanel.paint_shift_YY;

            // Released inside the selection: nothing to move
            if ((e.getX() > one) && (e.getX() < two) && (e.getY() > y) && (e.getY() < yy)) {
                // Dropped back onto the selection: nothing moves, and the cursor marker and
                // painted span are reset to -1.
                _textPanel.cursor_x = -1;
                _textPanel.cursor_y = -1;

                _textPanel.set_x_y_h(-1, -1, -1, -1, -1);
                _textPanel.paint_copy = false;

                redraw();

            } else {
                // Dropped elsewhere, where the drag has already moved the cursor: with Control the
                // buffered copies are inserted there; without it the original words are first cut
                // by their painted span and then the copies are pasted.
                _textPanel.cursor_x = -1;
                _textPanel.cursor_y = -1;
                _textPanel.paint_copy = false;

                if ((e.isControlDown() == true) && (!frame.paste_mouse.isEmpty()) == true) {
                    
                    do_paste_mouse();
                }

                if (e.isControlDown() == false) {
                    do_cut_mouse(); 
                    do_paste_mouse(); 
                }

                _textPanel.set_x_y_h(-1, -1, -1, -1, -1);
                redraw();

            }

            return;
        }
    }

    public void mouseDragged(MouseEvent e) {
        
        _textPanel.set_Thread_cursor_color();

        // Dragging over an empty text does nothing.
        if (!(_textPanel._text.isEmpty() && _textPanel._text_next.isEmpty())) {
            
            // A selection drag moves the cursor under the pointer and records the pointer on the
            // panel; the words themselves move only on release.
            if (click_selected_word == true) {

                frame.set_cursor_default();

                do_drag_cut(e); 

                set_text_total_w();
                set_TextPanel_w_h();

                _textPanel.cursor_x = e.getX();
                _textPanel.cursor_y = e.getY();

                redraw();

            } else {
                // A plain drag extends the selection through do_mouse_drag, then set_text_total_w
                // recomputes x from the words now in _text.
                do_mouse_drag(e);

                set_text_total_w();
                set_TextPanel_w_h();

                redraw();
            }

        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    // -------------
    public void set_frame(MetaWordFrame fr) {
        frame = fr;
    }

    /**
     * Acts only when _text has words: the tallest word in both vectors sets the panel's CURHHHH to
     * that height plus 5, current_y snaps to count_row times cursor_h, and every word's y becomes
     * that same height plus 5, e.g. heights 12 and 16 on row 3 with cursor_h 20 give 21 and a
     * current_y of 60.
     */
    public void set_text_max_h() {
        
        if (_textPanel._text.isEmpty() == false) {

            int max_h = 0;

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);
                max_h = Math.max(max_h, wd.get_height());
            }

            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                max_h = Math.max(max_h, wd.get_height());
            }
            //4 Fix cur_HHHH

            _textPanel.set_CURHHHH(max_h + 5);

            //5 Fix cur_Y
            int delta_y = _textPanel.count_row * _textPanel.cursor_h - _textPanel.current_y;
            _textPanel.current_y = _textPanel.count_row * _textPanel.cursor_h;

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);
                wd.set_position_y(max_h + 5);
            }

            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                wd.set_position_y(max_h + 5);
            }
        }// End _text

    }

    // Cursor x from the widths of the current row in _text
    public void set_text_total_w() {
        // An empty _text leaves current_x unchanged, so callers that empty _text reset x to the
        // margin themselves.
        if (_textPanel._text.isEmpty() == false) {
            int total_x = 10;
            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);
                // Only words on the cursor row count, summed from the margin, e.g. widths 8, 7 and
                // 9 give 34.
                if (wd.get_row_id() == _textPanel.count_row) {
                    total_x += wd.get_weight();
                }
            }
            _textPanel.current_x = total_x;
        }
    }

    //  Enter Event
    public void when_enter() {

        // The row counter advances first so that set_text_max_h places current_y on the new row;
        // current_y is then set to cursor_h times count_row plus 10, e.g. 20 * 3 + 10 = 70.
        _textPanel.count_row++;

        set_text_max_h();

        //5 reset to the left
        _textPanel.current_x = 10;

        int old_y = _textPanel.current_y;

        _textPanel.current_y = _textPanel.cursor_h * _textPanel.count_row + 10;

        //_text_next
        if (_textPanel._text_next.isEmpty() == false) {
            
            // sss sums the widths of the words before the cursor on the row just left, which is
            // now count_row - 1.
            int sss = 0; 

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                if (wd.get_row_id() == _textPanel.count_row - 1) {

                    sss += wd.get_weight();
                }
            }

            // Move the words after the cursor one row down
            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                // Every word after the cursor moves down one row; those that were on the split row
                // also shift left by sss so the tail starts at the margin, e.g. with 30 px before
                // the cursor a word at 40 moves to 10. Words in _text keep their row ids.
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                wd.set_row_id(wd.get_row_id() + 1);

                if (wd.get_row_id() == _textPanel.count_row) {
                    int ddd = wd.get_position_x();
                    wd.set_position_x(ddd - sss);
                }                
            }// End w_next

        }
        // The panel grows when the rows known so far times cursor_h exceed its height; the new
        // height is taken from the cursor row alone, cursor_h times count_row plus 10.
        int alll_row_height = get_now_all_row() * _textPanel.cursor_h;
        
        /////////////////////////////////////

        // resize  
        if (alll_row_height > _textPanel.getHeight()) {
            int w = _textPanel.getWidth();
            int h = _textPanel.cursor_h * _textPanel.count_row + 10;
            _textPanel.setSize(new Dimension(w, h));
            _textPanel.setPreferredSize(new Dimension(w, h));
            redraw();
        }
        return;
    } // End when_enter

    // Count all text row
    public int get_now_all_row() {
        
        // Starts from the cursor row so the result is never below it; an empty text returns
        // count_row itself.
        int max = _textPanel.count_row;       

        if (!_textPanel._text_next.isEmpty()) {
            // The first element of _text_next is the farthest word, so its row is the last row of
            // the text.
            ItemWord next_first = (ItemWord) _textPanel._text_next.get(0);
            max = Math.max(max, next_first.get_row_id());

        } else if ((_textPanel._text_next.isEmpty() == true) && (_textPanel._text.isEmpty() == false)) { 
            // With nothing after the cursor, the last word of _text holds the highest row.
            int last_text_row_id = ((ItemWord) _textPanel._text.get(_textPanel._text.size() - 1)).get_row_id();
            max = Math.max(max, last_text_row_id);

        } else if (_textPanel._text.isEmpty() == true) {
            max = _textPanel.count_row;
        }

        return max;
    }// End get_now_all_row

    // Width of the previous row in _text
    public int get_last_row_width_text() {

        // Returns 0 for an empty _text; otherwise the widths of the words on the row above the
        // cursor, e.g. 8, 7 and 9 give 24. do_backspace calls it before it decrements count_row.
        if (_textPanel._text.isEmpty() == true) {

            return 0;

        } else {

            int ssss = 0;

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                if (wd.get_row_id() == _textPanel.count_row - 1) {

                    ssss += wd.get_weight();
                    
                }
            }

            return ssss;
        }
    }

    // HOME
    public void go_home() {
        // Nothing before the cursor, so the cursor is already at the start and neither row nor x
        // changes.
        if (_textPanel._text.isEmpty() == true) {
            
            return;
        }

        // Popping _text from its end and pushing each word onto _text_next keeps the stack order:
        // afterwards the last element of _text_next is the first word of the text.
        while (_textPanel._text.isEmpty() == false) {
            ItemWord last_word = (ItemWord) _textPanel._text.lastElement();   
            _textPanel._text_next.add(last_word);   
            _textPanel._text.remove(last_word);   
        }
        
        // The row becomes the smallest row id present; current_y is not touched here and is left
        // to callers.
        _textPanel.count_row = get_Min_rowid();
        _textPanel.current_x = 10;

    } //End go-home

    // END
    public void go_end() {
        
        // Nothing after the cursor, so it is already at the end.
        if (_textPanel._text_next.isEmpty() == true) {
            return;
        }

        // Taking the top of _text_next each time and appending it to _text rebuilds reading order.
        while (_textPanel._text_next.isEmpty() == false) {
            ItemWord next_first = (ItemWord) _textPanel._text_next.lastElement();   
            _textPanel._text.add(next_first);
            _textPanel._text_next.remove(next_first);

        }

        // Row and x come from the last word, so the cursor ends after it.
        ItemWord Last_Item_max_row = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

        _textPanel.count_row = Last_Item_max_row.get_row_id();
        _textPanel.current_x = Last_Item_max_row.get_position_x() + Last_Item_max_row.get_weight();

    }

    /**
     * Clears the flags only; callers reset is_shift and shift_xx themselves when they end
     * selection mode.
     */
    public void set_all_text_is_not_selected() {
       
        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                wd.set_is_selected(false);
            }
        }

        if (_textPanel._text_next.isEmpty() == false) {
            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                wd.set_is_selected(false);
            }
        }
    }

    public void all_have_changed() {
    }
    
    /**
     * Rightmost word edge in either vector, or 0 when the text is empty; set_TextPanel_w_h
     * compares it with 600.
     */
    public int get_Max_width() {
        int max = 0;

        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                max = Math.max(max, wd.get_position_x() + wd.get_weight());

            }
        }

        if (_textPanel._text_next.isEmpty() == false) {
            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                max = Math.max(max, wd.get_position_x() + wd.get_weight());
            }
        }

        return max;
    }

    /**
     * Highest row id in either vector, or 0 when the text is empty.
     */
    public int get_Max_rowid() {
        int max = 0;

        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                max = Math.max(max, wd.get_row_id());

            }
        }

        if (_textPanel._text_next.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                max = Math.max(max, wd.get_row_id());
            }
        }
        
        return max;
    }

    public int get_Min_rowid() {
        // 10000 acts as the empty value, so with no words any real row compares below it.
        int min = 10000;

        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                min = Math.min(min, wd.get_row_id());

            }
        }

        if (_textPanel._text_next.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                min = Math.min(min, wd.get_row_id());
            }
        }
        
        return min;
    }

    /**
     * Scans row ids, not word heights, and returns the larger of the highest row times cursor_h
     * and current_y, e.g. 25 rows at 20 give 500 against a current_y of 490.
     */
    public int get_Max_Height() {
        int max = 0;

        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                max = Math.max(max, wd.get_row_id());
            }
        }

        if (_textPanel._text_next.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                max = Math.max(max, wd.get_row_id());
            }
        }
        
        return Math.max(max * _textPanel.cursor_h, _textPanel.current_y);
    }

    public int get_Min_Height() {
        // 100000 is the empty value; the result is the larger of the lowest row times cursor_h and
        // current_y.
        int min = 100000;

        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                min = Math.min(min, wd.get_row_id());
            }
        }

        if (_textPanel._text_next.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                min = Math.min(min, wd.get_row_id());
            }
        }

        return Math.max(min * _textPanel.cursor_h, _textPanel.current_y);
    }

    //  setSize
    public void set_TextPanel_w_h() {

        // The panel only grows here: its height follows content taller than 400 and its width
        // content wider than 600, and nothing shrinks it. Each get_ call rescans both vectors.
        if (get_Max_Height() > 400) {
            _textPanel.setSize(new Dimension(_textPanel.getWidth(), get_Max_Height()));
            _textPanel.setPreferredSize(new Dimension(_textPanel.getWidth(), get_Max_Height()));
        }

        if (get_Max_width() > 600) {

            _textPanel.setSize(new Dimension(get_Max_width(), _textPanel.getHeight()));
            _textPanel.setPreferredSize(new Dimension(get_Max_width(), _textPanel.getHeight()));
        }

        // Sizing happens before scrolling, so the view position is set against the new panel size.
        set_view_port();
    }

    // Scroll the view so that the cursor stays visible
    public void set_view_port() {

        Point p;
        
        // At or beyond x 519 the view scrolls right by current_x - 519 plus the width of the last
        // word before the cursor, e.g. 600 and width 9 give a view x of 90; otherwise the view
        // goes back to x 0.
        if (_textPanel.current_x >= 519) {

            ItemWord eamip = (ItemWord) _textPanel._text.lastElement();
            
            p = frame.jScrollPane1.getViewport().getViewPosition();
            
            p.x = (_textPanel.current_x - 519 + eamip.get_weight());
            
            frame.jScrollPane1.getViewport().setViewPosition(p);         

        } else {
            p = frame.jScrollPane1.getViewport().getViewPosition();
            p.x = 0;
            frame.jScrollPane1.getViewport().setViewPosition(p);
        }

        // At or beyond y 293 the view scrolls down by current_y - 293, e.g. 350 gives 57;
        // otherwise it returns to y 0.
        if (_textPanel.current_y >= 293) {
           
            // The view position is read again after x was set, so this update keeps the new x.
            p = frame.jScrollPane1.getViewport().getViewPosition();

            p.y = (_textPanel.current_y - 293);


            frame.jScrollPane1.getViewport().setViewPosition(p);

        } else {
            p = frame.jScrollPane1.getViewport().getViewPosition();
            p.y = 0;
            frame.jScrollPane1.getViewport().setViewPosition(p);
        }

    }

    // Paste
    public void do_paste() {

        // Each buffered word is rebuilt at the cursor by add_one_word and the buffer itself is not
        // changed, so the same buffer can be pasted again; do_copy, do_cut and compute fill it in
        // reading order.
        if (!frame.get_paste().isEmpty()) {

            for (int i = 0; i < (frame.get_paste().size()); i++) {
                ItemWord temp_wd = (ItemWord) frame.get_paste().get(i);
                add_one_word(temp_wd);
            }

        }// End Paste
    }

    // Paste_mouse
    public void do_paste_mouse() {

        // Same insertion for the drag buffer that do_copy_mouse filled at the press.
        if (!frame.get_paste_mouse().isEmpty()) {

            for (int i = 0; i < (frame.get_paste_mouse().size()); i++) {

                ItemWord temp_wd = (ItemWord) frame.get_paste_mouse().get(i);
                add_one_word(temp_wd);

            }
        }// End Paste
    }

    // If Shift is not held, clear the selection and redraw
    public void set_mode(KeyEvent e) {
        // Shift held keeps the selection; otherwise selection mode ends, every flag is cleared and
        // the panel is redrawn.
        if (!e.isShiftDown()) {
            _textPanel.is_shift = false;
            _textPanel.shift_xx = 0;
            set_all_text_is_not_selected();
            redraw();
        }
    }
    
    //(5)   Delete KEY
    public void do_delete(KeyEvent e) {
        set_mode(e);
        // With nothing after the cursor, Delete does nothing.
        if (_textPanel._text_next.isEmpty() == false) {

            //  _text_next
            ItemWord my_word = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

            //(5-1) the next word is on a following row: join the rows
            if (my_word.get_row_id() != _textPanel.count_row) {
                // The next word is on a later row, so the cursor is at its row end and Delete
                // joins rows: if that row is directly below, every following word moves up a row
                // and the words of that row shift right by current_x - 10 to follow the cursor,
                // e.g. with the cursor at 50 a word at 10 moves to 50.
                if (my_word.get_row_id() == (_textPanel.count_row + 1)) {
                    // Fix row id
                    for (int i = 0; i < _textPanel._text_next.size(); i++) {
                        ItemWord another = (ItemWord) _textPanel._text_next.get(i);
                        if (another.get_row_id() == my_word.get_row_id()) {

                            another.set_row_id(another.get_row_id() - 1);
                            another.set_position_x(_textPanel.current_x + another.get_position_x() - 10);
                        } else {
                            another.set_row_id(another.get_row_id() - 1);
                        }

                    }

                } else {
                    // With empty rows in between, every following word just moves up one row,
                    // removing one empty row.
                    for (int i = 0; i < _textPanel._text_next.size(); i++) {
                        ItemWord another = (ItemWord) _textPanel._text_next.get(i);
                        another.set_row_id(another.get_row_id() - 1);
                    }
                }

                set_text_max_h();
                set_text_total_w();
                set_TextPanel_w_h();
                redraw();
                return;
            }

            //(5-2)  Delete the next word
            _textPanel._text_next.remove(_textPanel._text_next.size() - 1);
            
            // The nearest following word is gone; row height and cursor x are refreshed before
            // deciding whether anything on the row must shift.
            set_text_max_h();
            set_text_total_w();

            // Next word is on another row
            if ((_textPanel._text_next.isEmpty() == false)
                    && (((ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1)).get_row_id()
                    != _textPanel.count_row)) {

                // The nearest remaining word is on a later row, so nothing on the cursor row needs
                // to move.
                set_text_max_h();
                set_text_total_w();
                set_TextPanel_w_h();
                redraw();
                return;
            }

            //(5) _text_next if NO Next
            if (_textPanel._text_next.isEmpty() == true) {

                // Nothing remains after the cursor, so no shifting is needed.
                set_text_max_h();
                set_text_total_w();
                set_TextPanel_w_h();
                redraw();
                return;
            }

            ItemWord last_word = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);
            // delete_x is the removed word's width and row is the cursor row, since the other-row
            // case returned above; the row's later words shift left by it, e.g. width 8 moves a
            // word at 26 to 18.
            int delete_x = my_word.get_weight();
            int row = my_word.get_row_id();

            if (row == _textPanel.count_row) {

                for (int i = 0; i < _textPanel._text_next.size(); i++) {
                    ItemWord another = (ItemWord) _textPanel._text_next.get(i);
                    if (another.get_row_id() == row) {
                        int xx = another.get_position_x();
                        another.set_position_x(xx - delete_x);
                    }
                }

            } else if (row == _textPanel.count_row + 1) { 

                for (int i = 0; i < _textPanel._text_next.size(); i++) {
                    
                    ItemWord another = (ItemWord) _textPanel._text_next.get(i);
                    
                    ItemWord last_text = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    if (another.get_row_id() == row) {
                        int xx = another.get_position_x();
                        another.set_position_x(xx + _textPanel.current_x - 10);
                    }

                    another.set_row_id(another.get_row_id() - 1);
                }

            } else { 
                for (int i = 0; i < _textPanel._text_next.size(); i++) {
                    ItemWord another = (ItemWord) _textPanel._text_next.get(i);
                    another.set_row_id(another.get_row_id() - 1);

                }
            }//End If

            set_text_max_h();
            set_text_total_w();
            set_TextPanel_w_h();
            redraw();

        }
        
    }//Delete

    //Backspace
    public void do_backspace(KeyEvent e) {

        set_mode(e);
        
        // se and ne refer to the panel's own vectors, so edits through them change the text
        // directly.
        Vector se = _textPanel._text;
        Vector ne = _textPanel._text_next;

        ItemWord last_word = null;
        ItemWord next_first = null;

        //No text before the cursor: join with the previous row
        if (se.isEmpty() == true) {

            // Nothing before the cursor anywhere: on row 1 Backspace does nothing; on a later row
            // every following word moves up one row and the cursor row decreases, removing an
            // empty row.
            if (_textPanel.count_row == 1) {
                return;
            }

            if (_textPanel.count_row != 1) { 

                for (int i = 0; i < ne.size(); i++) {
                    ItemWord ne_wd = (ItemWord) ne.get(i);
                    ne_wd.set_row_id(ne_wd.get_row_id() - 1);
                }

                _textPanel.count_row--;
                
                set_text_max_h();
                
                set_text_total_w();
                
                set_TextPanel_w_h();
                
                redraw();
                
                return;
            }//End count_row !=1            
        }// End _text.isEmpty()

        if (se.isEmpty() == false) {
            last_word = (ItemWord) se.get(se.size() - 1);
        }

        if (ne.isEmpty() == false) {
            next_first = (ItemWord) ne.get(ne.size() - 1);
        }

        boolean is_line_up;

        // The nearest earlier word being on an earlier row means the cursor stands at the start of
        // its row, so Backspace joins rows instead of erasing a word.
        if (last_word.get_row_id() < _textPanel.count_row) {
            is_line_up = true;
        } else {
            is_line_up = false;
        }

        // The last word is on the cursor row: remove it
        if (is_line_up == false) {
            // The word before the cursor is erased and later words on the row close up by its
            // width, e.g. width 7 moves a word at 25 to 18.
            se.remove(last_word);
            if (se.isEmpty() == false) {
                for (int i = 0; i < ne.size(); i++) {
                    ItemWord wd = (ItemWord) ne.get(i);
                    if (wd.get_row_id() == _textPanel.count_row) {
                        wd.set_position_x(wd.get_position_x() - last_word.get_weight());
                    }
                }

            } else {
                // When _text has become empty the cursor is also put at the margin here, and again
                // by the empty check further down.
                for (int i = 0; i < ne.size(); i++) {
                    ItemWord wd = (ItemWord) ne.get(i);
                    if (wd.get_row_id() == _textPanel.count_row) {
                        wd.set_position_x(wd.get_position_x() - last_word.get_weight());
                        _textPanel.current_x = 10;
                    }
                }

            }//End se.isEmpty() == false    

        }//  End is_line
        
        //(1) The cursor is at the start of a row: join it with the row above
        if (is_line_up == true) {
            //1-1 the row above is empty
            if (last_word.get_row_id() < (_textPanel.count_row - 1)) {

                //fix row 
                for (int i = 0; i < ne.size(); i++) {
                    // The nearest earlier word is two or more rows up, so the row above is empty:
                    // following words move up a row and the cursor row decreases, removing that
                    // empty row.
                    ItemWord ne_wd = (ItemWord) ne.get(i);
                    ne_wd.set_row_id(ne_wd.get_row_id() - 1);
                }
                
                _textPanel.count_row--;
                
            } else {
                //1-2 last row id is N-1row

                int cc = get_last_row_width_text();

                // The row above has words: cc is its width, read before count_row decreases
                // because get_last_row_width_text looks at count_row - 1; the cursor row's words
                // shift right by cc and every following word moves up a row, e.g. cc 40 moves a
                // word at 10 to 50 and the cursor from 10 to 50.
                for (int i = 0; i < ne.size(); i++) {

                    ItemWord ne_wd = (ItemWord) ne.get(i);

                    if (ne_wd.get_row_id() == _textPanel.count_row) {

                        ne_wd.set_position_x(ne_wd.get_position_x() + cc);

                    }
                    ne_wd.set_row_id(ne_wd.get_row_id() - 1);
                }// for i
                
                _textPanel.count_row--;

                _textPanel.current_x += cc;
            }//End else
            
        } //End count_row > 1

        // (2) _text Empty
        if (_textPanel._text.isEmpty() == true) {
            // set_text_total_w leaves x alone when _text is empty, so the margin is set here.
            _textPanel.current_x = 10;
        }
        //(3) Fix Maxhigh of _text
        set_text_max_h();

        set_text_total_w();

        //5  setSize
        set_TextPanel_w_h();

        redraw();
    }// End do backspace

    // Move the rest of the current row before the cursor
    public void do_page_down() {
        int cc = 0;
        if (_textPanel._text_next.isEmpty() == false) {

            // Walking _text_next from its top appends the cursor row's words to _text in reading
            // order; the whole vector is scanned, and set_text_total_w then yields the full row
            // width, the row end.
            for (int i = _textPanel._text_next.size() - 1; i > (-1); i--) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                if (wd.get_row_id() == _textPanel.count_row) {
                    _textPanel._text.add(wd);
                    _textPanel._text_next.remove(wd);
                }
            }// End for 
        }

        if (cc != 0) {
            _textPanel.current_x = cc;
        }
        
        //3  Fix Maxhigh of _text
        set_text_max_h();

        set_text_total_w();
       
        //  setSize
        set_TextPanel_w_h();
        
        redraw();
    }

    //Page UP: move the current row after the cursor
    public void do_page_up() {
        
        // x is reset first because set_text_total_w leaves it unchanged when _text ends up empty.
        _textPanel.current_x = 10;

        if (_textPanel._text.isEmpty() == false) {
            // Walking _text from its end pushes the nearest word first, so the first word of the
            // row ends on top of _text_next; with no row words left in _text, set_text_total_w
            // gives 10.
            for (int i = _textPanel._text.size() - 1; i > (-1); i--) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);
                if (wd.get_row_id() == _textPanel.count_row) {

                    _textPanel._text_next.add(wd);
                    _textPanel._text.remove(wd);

                }

            }// End for 
        }

        //2  Fix Maxhigh of _text
        set_text_max_h();

        set_text_total_w();

        //4  setSize
        set_TextPanel_w_h();
        
        redraw();
    }

    //UP 
    public void do_up() {
        int count_row = _textPanel.count_row;
        // Row 1 has no row above.
        if (count_row == 1) {
            return;
        }
        _textPanel.count_row--;

        // The old row's words before the cursor are pushed after it, while the previous row's
        // words stay in _text, so set_text_total_w puts the cursor at the end of the row above,
        // e.g. widths 8, 7 and 9 give 34.
        if (_textPanel._text.isEmpty() == false) {

            for (int i = _textPanel._text.size() - 1; i > (-1); i--) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);
                if (wd.get_row_id() == count_row) {
                    _textPanel._text.remove(wd);
                    _textPanel._text_next.add(wd);
                }
            }// End for 
        }

        set_text_max_h();

        set_text_total_w();
        
        set_TextPanel_w_h();
        
        redraw();
    }

    //DOWN 
    //Down Key, current_row is row_id & cursor_y and so on cursor_x does not change
    public void do_down() {

        int max_rowid = 0;

        // The highest row comes from the last word of _text and the first, farthest, element of
        // _text_next.
        if (_textPanel._text.isEmpty() == false) {
            ItemWord w = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
            max_rowid = Math.max(max_rowid, w.get_row_id());
        }

        if (_textPanel._text_next.isEmpty() == false) {
            ItemWord another = (ItemWord) _textPanel._text_next.get(0);
            max_rowid = Math.max(max_rowid, another.get_row_id());
        }
        // Can't down  row_id is 0
        if (max_rowid == 0) {
            // A max_rowid of 0 means the text is empty.
            return;
        }

        int count_row = _textPanel.count_row;

        // Can't down  row_id is max
        if (count_row >= max_rowid) {
            // The cursor is already on the last row.
            return;
        }

        //2 Row_count = Row_count+1
        _textPanel.count_row++;

        //3 Move the words of the old row from _text_next to _text
        if (_textPanel._text_next.isEmpty() == false) {

            // The old row's words after the cursor move into _text while the new row's words stay
            // after it, so set_text_total_w puts the cursor at the margin of the new row whenever
            // _text holds words, e.g. x becomes 10.
            for (int i = _textPanel._text_next.size() - 1; i > (-1); i--) {
                ItemWord nt = (ItemWord) _textPanel._text_next.get(i);

                if (nt.get_row_id() == count_row) {
                    _textPanel._text_next.remove(nt);
                    _textPanel._text.add(nt);
                }
            }
        }
        
        // Fix for view port
        set_text_max_h();

        set_text_total_w();

        set_TextPanel_w_h();

        redraw();
    }//Down

    //Cut
    public void do_cut() {
        
        // Moves the selected word objects themselves, not clones, into frame.paste and replaces
        // its content; unlike compute, it neither closes gaps nor moves the cursor. Without a
        // selection only the refresh below runs.
        if (_textPanel.is_shift == true) {
            if (frame.paste.isEmpty() == false) {
                frame.paste.clear();
            }

            if (_textPanel._text.isEmpty() == false) {
                // A forward scan needs i-- after each removal to re-read the shifted index.
                for (int i = 0; i < _textPanel._text.size(); i++) {
                    ItemWord wd = (ItemWord) _textPanel._text.get(i);
                    if (wd.get_is_selected() == true) {
                        frame.paste.add(wd);
                        _textPanel._text.remove(wd);
                        i--;
                    }
                }
            }

            if (_textPanel._text_next.isEmpty() == false) {
                // Walking _text_next backward needs no index fix, and starting at its top keeps
                // the buffer in reading order.
                for (int i = _textPanel._text_next.size() - 1; i > (-1); i--) {
                    ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                    if (wd.get_is_selected() == true) {

                        frame.paste.add(wd);
                        _textPanel._text_next.remove(wd);
                    }
                }

            }
        }

        //Fix text
        set_text_max_h();

        set_text_total_w();

        set_TextPanel_w_h();

        redraw();
    }//Cut

    //Copy
    public void do_copy() {
        
        // Without a selection the buffer keeps its previous content; with one, it is replaced by
        // clones, so later edits to the text do not change what gets pasted.
        if (_textPanel.is_shift == true) {

            if (frame.paste.isEmpty() == false) {

                frame.paste.clear();
            }

            if (_textPanel._text.isEmpty() == false) {

                for (int i = 0; i < _textPanel._text.size(); i++) {

                    ItemWord wd = (ItemWord) _textPanel._text.get(i);
                    
                    if (wd.get_is_selected() == true) {
                        
                        frame.paste.add(my_clone(wd));
                        
                    }

                }
            }

            if (_textPanel._text_next.isEmpty() == false) {
                // _text_next is read from its top, which keeps the copied words in reading order
                // after those taken from _text.
                for (int i = _textPanel._text_next.size() - 1; i > (-1); i--) {
                    ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                    if (wd.get_is_selected() == true) {
                        frame.paste.add(my_clone(wd));
                    }
                }
            }

        }
    }//Copy

    //Copy mouse
    public void do_copy_mouse() {
        
        // Same copy as do_copy but into paste_mouse, taken at the press before any drag step
        // clears the selected flags.
        if (_textPanel.is_shift == true) {

            if (frame.paste_mouse.isEmpty() == false) {

                frame.paste_mouse.clear();
            }

            if (_textPanel._text.isEmpty() == false) {
                for (int i = 0; i < _textPanel._text.size(); i++) {
                    ItemWord wd = (ItemWord) _textPanel._text.get(i);
                    if (wd.get_is_selected() == true) {
                        frame.paste_mouse.add(my_clone(wd));
                    }
                }
            }

            if (_textPanel._text_next.isEmpty() == false) {
                for (int i = _textPanel._text_next.size() - 1; i > (-1); i--) {
                    ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                    if (wd.get_is_selected() == true) {
                        frame.paste_mouse.add(my_clone(wd));
                    }
                }
            }
            
        }
    }//Copy mouse

    //clone
    public ItemWord my_clone(ItemWord word) {
        // Copies colour, size, style, font name and character, and places the copy at 0, 0;
        // add_one_word gives it a position and row when it is pasted.
        ItemWord wwwww = new ItemWord(word.get_color(), word.get_size(), word.get_style(), word.get_Font_name(), word.get_char(),
                0, 0, _textPanel.getGraphics(), _textPanel);
        return wwwww;
    }

    //Add one word to   _text and  Do all things
    public void add_one_word(ItemWord word) {
        
        //(1)If _text is not empty set cur_max_h and fix cur_y
        if (_textPanel._text.isEmpty() == false) {

            // Inserts one buffered word with the same steps as keyTyped: row height first, then
            // the words before the cursor take current_y as their y.
            set_text_max_h();

            for (int i = 0; i < _textPanel._text.size(); i++) {
                ItemWord ow = (ItemWord) _textPanel._text.get(i);
                ow.set_position_y(_textPanel.current_y);
            }
        }

        // A fresh word is built from the buffered word's attributes at the cursor, so the buffered
        // object itself is never placed in the text.
        ItemWord word1 = new ItemWord(word.get_color(), word.get_size(), word.get_style(), word.get_Font_name(), word.get_char(),
                _textPanel.current_x,
                _textPanel.current_y, _textPanel.getGraphics(), _textPanel);

        // If the word is below the panel, resize TextPanel
        if ((word1.get_position() + 10) > _textPanel.getHeight()) {
            // The panel height grows to the new word's get_position() plus 10 when that exceeds
            // it.
            int w = _textPanel.getWidth();
            int h = word1.get_position() + 10;
            _textPanel.setSize(new Dimension(w, h));
            _textPanel.setPreferredSize(new Dimension(w, h));
            set_TextPanel_w_h();
            redraw();
        }

        // If the word is right of the panel, resize TextPanel
        if ((word1.get_position_x() + word1.get_weight()) > _textPanel.getWidth()) {
            // The width grows until the new word's right edge fits.
            int w = word1.get_position_x() + word1.get_weight();
            int h = _textPanel.getHeight();
            
            _textPanel.setSize(new Dimension(w, h));
            _textPanel.setPreferredSize(new Dimension(w, h));
            redraw();
        }

        //Final (4) Add char to _text    
        _textPanel._text.add(word1);

        // Appended to _text as the nearest word before the cursor, on the cursor row.
        word1.set_row_id(_textPanel.count_row);

        if (_textPanel._text.isEmpty() == false) {
            set_text_max_h();
        }

        int focus_row = word1.get_row_id();

        word1.set_position_x(_textPanel.current_x);        
        word1.set_position_y((_textPanel.count_row - 1) * (_textPanel.cursor_h));

        //(2)Fix Maxhigh of  _text  _text_next
        set_text_max_h();
        // Shift the words after the cursor on the same row
        if (_textPanel._text_next.isEmpty() == false) {
            // Later words on the cursor row move right by the new word's width, e.g. 9 moves a
            // word at 30 to 39.
            for (int i = 0; i < _textPanel._text_next.size(); i++) {
                ItemWord my_word = (ItemWord) _textPanel._text_next.get(i);
                
                if (my_word.get_row_id() == focus_row) {
                    int x = my_word.get_position_x();
                    my_word.set_position_x(x + word1.get_weight());
                }
            }
        }

        // Sizing and scrolling use the pre-insert x; the closing set_text_total_w advances the
        // cursor past the pasted word, which lets the next buffered word follow it.
        set_TextPanel_w_h();
        
        redraw();

        //Step Fix width of _text
        set_text_total_w();
    }

    // Cut the selected words into the paste buffer
    public void compute(KeyEvent e) {
        
        // Ctrl+X: the selected words move into the frame's paste buffer, replacing it, and the
        // cursor row closes up with the same cases as Delete; with no selection nothing happens.
        if (_textPanel.is_shift == true) {
            if (frame.paste.isEmpty() == false) {
                frame.paste.clear();
            }

            int event_is = 0;

            if (_textPanel._text.isEmpty() == false) {
                // Removed words go straight into the buffer; i-- re-reads the index that the next
                // word shifts into.
                for (int i = 0; i < _textPanel._text.size(); i++) {
                    ItemWord wd = (ItemWord) _textPanel._text.get(i);
                    if (wd.get_is_selected() == true) {
                        _textPanel._text.remove(wd);
                        frame.get_paste().add(wd);
                        i--;
                        event_is = 1;
                    }
                }
            }

            if (_textPanel._text_next.isEmpty() == false) {
                // A backward walk needs no index fix and adds _text_next words in reading order.
                for (int i = _textPanel._text_next.size() - 1; i > (-1); i--) {
                    ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                    if (wd.get_is_selected() == true) {

                        _textPanel._text_next.remove(wd);
                        frame.get_paste().add(wd);
                        event_is = 2;
                    }
                }

            }

            // Only words before the cursor were cut; current_x and later x values are rebuilt from
            // the nearest remaining neighbours.
            if (event_is == 1) {
                if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == false)) {
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {
                        // Gap between eff's right edge and noeff, e.g. eff ends at 30 and noeff
                        // starts at 46, so the row's later words move 16 left and the cursor sits
                        // at 30.
                        int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                                
                            }
                        }

                    } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {                        
                        
                        // Nothing before the cursor remains on this row: later words shift by
                        // noeff's x minus 10 and the cursor goes to the margin.
                        int w11 = noeff.get_position_x() - 10;
                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = 10;                       
                        
                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11);
                            }
                        }

                    } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {
                        
                        // Nothing after the cursor on this row: only the cursor moves.
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                    } else {
                        _textPanel.current_x = 10;
                    }
                    
                } else if ((_textPanel._text_next.isEmpty() == true) && (_textPanel._text.isEmpty() == false)) {
                    // No _text_next
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    // No later words at all: cursor after eff on its row, else at the margin.
                    if (eff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                    } else {
                        _textPanel.current_x = 10;
                    }                  
                    
                } else if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == true)) {
                    // No _text, only _text_next
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    // Only later words remain; if the nearest is on this row, that row slides to
                    // the margin.
                    if (noeff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = 10;
                        int rowid = _textPanel.count_row;
                        int sss = noeff.get_position_x();
                        int w11 = sss - 10;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }

                    } else {
                        _textPanel.current_x = 10;
                    }

                    // _text null And  _text_next null
                } else {
                    // The cut emptied the text, so the cursor returns to the margin.
                    _textPanel.current_x = 10;
                }
            }

            // The cut reached words after the cursor; gaps after it are closed, and current_x
            // stays put when both neighbours share the row.
            if (event_is == 2) {
                if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == false)) {
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {
                        // w11 is the freed width between eff and noeff, removed from each later
                        // word on the row.
                        int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                        int rowid = _textPanel.count_row;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }
                        
                    } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                        // Nothing before the cursor on the row: later words shift so noeff begins
                        // at 10.
                        int rowid = _textPanel.count_row;
                        int sss = noeff.get_position_x();
                        int w11 = sss - 10;
                        
                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }
                        
                    } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {

                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                        
                    } else {
                        _textPanel.current_x = 10;
                    }

                } else if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == false)) {
                    // No _text, only _text_next

                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);
                    // Applied only when noeff lies on the cursor row; otherwise nothing moves.
                    int sss = noeff.get_position_x();
                    int w11 = sss - 10;

                    if (noeff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = 10;
                        int rowid = _textPanel.count_row;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }                       

                    }

                } else if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == true)) {
                    // No _text_next, only _text

                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    // Only earlier words remain: cursor after eff on the same row, else at the
                    // margin.
                    if (eff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                    } else {
                        _textPanel.current_x = 10;
                    }

                } else {
                    _textPanel.current_x = 10;
                }
            }

            // Selection mode ends here only when Shift is up; the Ctrl+X branch clears is_shift
            // afterwards anyway.
            if (event_is != 0) {
                
                if (!e.isShiftDown()) {
                    _textPanel.is_shift = false;
                    _textPanel.shift_xx = 0;
                    set_all_text_is_not_selected();
                    redraw();
                }
            }
        }
    }    
    
    //Ctrl + A: select the current row
    public void do_ctrl_A() {

        // An empty text has no row to select.
        if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == true)) {
            return;
        }
        
        int rowid = _textPanel.count_row;
        
        if (!_textPanel._text.isEmpty()) {
            
            // Walking _text from its end pushes the nearest word first, so the row's first word
            // ends on top of _text_next and the cursor stands at the row start.
            for (int i = _textPanel._text.size() - 1; i > (-1); i--) {
                
                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                if (wd.get_row_id() == rowid) {

                    _textPanel._text.remove(wd);
                    _textPanel._text_next.add(wd);
                }
            }
        }

        // Selection mode starts even when the cursor row has no words.
        _textPanel.is_shift = true;

        int xxx = 10;

        // Every word of the row, all now after the cursor, is marked; xxx ends as the right edge
        // of the last row word met while walking upward, which is the word on top of _text_next,
        // and stays 10 for an empty row.
        for (int h = 0; h < _textPanel._text_next.size(); h++) {
            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
            if (my_word.get_row_id() == rowid) {

                xxx = my_word.get_position_x() + my_word.get_weight();
                
                my_word.set_is_selected(true);
            }
        }

        _textPanel.shift_xx = xxx;
        // The margin holds after set_text_total_w because no word of this row is left in _text.
        _textPanel.current_x = 10;

        set_TextPanel_w_h(); // fix width and  height of textpanel
        
        set_text_total_w();

        redraw();
    }// End Ctrl + A
    
    //Select word by mouse
    public int get_mouse_select_word(MouseEvent e) {

        int select = 0;

        int current_x = _textPanel.current_x;
        int current_y = _textPanel.current_y;
        int count_row = _textPanel.count_row;
        int cursor_h = _textPanel.cursor_h;

        int x = e.getX();
        int y = e.getY();

        /*
         * -1: above the first row (home)
         * -2: below the last row (end)
         * positive: x of the hit word before the cursor
         * negative: minus x of the hit word after the cursor
         * 0: no word hit on an existing row
         */
        ItemWord wd = null;
        int iiii = 0;

        // The row under the pointer is y / cursor_h + 1, e.g. y 45 with cursor_h 20 gives row 3;
        // last_yy caps it at the highest row.
        int yy = ((y / cursor_h) + 1);

        int last_yy = Math.min(yy, get_Max_rowid());

        // Above the first row with words the result is -1; below the last it is -2.
        if ((y / cursor_h) + 1 < get_Min_rowid()) {
            return -1;
        }

        if ((y / cursor_h) + 1 > get_Max_rowid()) {
            return -2;
        }

        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {

                ItemWord ww = (ItemWord) _textPanel._text.get(i);

                int w = ww.get_position_x() + ww.get_weight();

                if (ww.get_row_id() == last_yy) {

                    // The hit test uses strict bounds, so a pointer exactly on a word's left or
                    // right edge misses it.
                    if ((x > ww.get_position_x()) && (x < w)) {

                        wd = ww;
                        iiii = i;
                        select = 1;

                        break;
                    }
                }
            }
        }

        // _text_next is scanned after _text, so a hit there replaces a hit found before the
        // cursor.
        if (_textPanel._text_next.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text_next.size(); i++) {

                ItemWord ww = (ItemWord) _textPanel._text_next.get(i);

                int w = ww.get_position_x() + ww.get_weight();

                if (ww.get_row_id() == last_yy) {

                    if ((x > ww.get_position_x()) && (x < w)) {
                        wd = ww;
                        iiii = i;
                        select = 2;
                        break;
                    }
                }
            }
        }

        if (select == 1) {
            return wd.get_position_x();
        } else if (select == 2) {
            int w212 = wd.get_position_x();
            return -w212;
        } else {

            if ((select == 0) && (yy >= get_Min_rowid()) && (yy <= get_Max_rowid())) {
                // next or no selected inner
                return 0;
            } else {
                return 10000;
            }
        }
    }

    //Move the cursor for the MousePress Event
    public void do_mouse_press(MouseEvent e) {

        // Any earlier selection is dropped before the cursor moves.
        _textPanel.is_shift = false;
        _textPanel.shift_xx = 0;
        set_all_text_is_not_selected();

        int select = get_mouse_select_word(e);

        // Result 0: the pointer is on an existing row but not on a word, such as in a gap or past
        // the row end.
        if (get_mouse_select_word(e) == 0) {


            //3 row under the mouse
            int row_id = e.getY() / _textPanel.cursor_h + 1;

            // mmmmmm records which vector holds a word of the clicked row; _text_next is checked
            // second and overrides.
            int mmmmmm = 0;

            ItemWord ww = null;

            if (_textPanel._text.isEmpty() == false) {
                for (int i = 0; i < _textPanel._text.size(); i++) {
                    ww = (ItemWord) _textPanel._text.get(i);
                    if (ww.get_row_id() == row_id) {
                        mmmmmm = 1;
                        break;
                    }
                }
            }

            if (_textPanel._text_next.isEmpty() == false) {
                for (int i = 0; i < _textPanel._text_next.size(); i++) {
                    ww = (ItemWord) _textPanel._text_next.get(i);
                    if (ww.get_row_id() == row_id) {
                        mmmmmm = 2;
                        break;
                    }
                }
            }

            if (mmmmmm == 0) { // empty row

                // Empty row: go_home, then words move from the top of _text_next into _text until
                // the first one below the clicked row; the cursor goes to the row's margin with y
                // = row * cursor_h + 10, e.g. row 3 at 20 gives 70.
                go_home();

                for (int i = _textPanel._text_next.size() - 1; i > -1; i--) {

                    ItemWord ne_wd = (ItemWord) _textPanel._text_next.get(i);

                    if (ne_wd.get_row_id() > row_id) {

                        _textPanel.count_row = row_id;
                        _textPanel.current_x = 10;
                        _textPanel.current_y = (row_id) * _textPanel.cursor_h + 10;
                        break;
                    }

                    _textPanel._text_next.remove(ne_wd);
                    _textPanel._text.add(ne_wd);
                }

                set_TextPanel_w_h();
                set_text_total_w();
                redraw();

                return;
                //****

            } else if (mmmmmm == 1) { 

                // The clicked row has words before the cursor: words are popped from _text until
                // one of that row has moved, and the cursor goes to that word's x.
                for (int i = _textPanel._text.size() - 1; i > -1; i--) {

                    ItemWord eff = (ItemWord) _textPanel._text.get(i);

                    _textPanel._text.remove(eff);
                    _textPanel._text_next.add(eff);

                    if (eff.get_row_id() == row_id) {

                        _textPanel.count_row = row_id;
                        _textPanel.current_x = eff.get_position_x();
                        _textPanel.current_y = (row_id) * _textPanel.cursor_h + 10;
                        break;
                    }
                }

            }

            if (mmmmmm == 2) { 

                // The clicked row has words after the cursor: words move into _text until one of
                // that row has moved, and the cursor goes after it.
                for (int i = _textPanel._text_next.size() - 1; i > -1; i--) {

                    ItemWord ne_wd = (ItemWord) _textPanel._text_next.get(i);

                    _textPanel._text_next.remove(ne_wd);
                    _textPanel._text.add(ne_wd);

                    if (ne_wd.get_row_id() == row_id) {
                        _textPanel.count_row = row_id;
                        _textPanel.current_x = ne_wd.get_position_x() + ne_wd.get_weight();
                        _textPanel.current_y = (row_id) * _textPanel.cursor_h + 10;
                        
                        break;
                    }
                }
            }

            // On that row, a click left of the margin puts the cursor at the row start via
            // do_page_up, anything else at the row end via do_page_down.
            if (e.getX() < 10) {
                do_page_up();
            }

            if (e.getX() >= 10) {
                do_page_down();
            }

            set_TextPanel_w_h();
            set_text_total_w();
            redraw();
            return;

        } else if (get_mouse_select_word(e) == -1) { // HOME
            // Above the first row: the cursor goes to the start of the text.
            _textPanel.count_row = get_Min_rowid();
            _textPanel.current_x = 10;
            go_home();
            _textPanel.current_y = (_textPanel.count_row) * _textPanel.cursor_h + 10;
            set_text_total_w();
            set_TextPanel_w_h();
            redraw();
            return;

        } else if (get_mouse_select_word(e) == -2) { // END
            // Below the last row: the cursor goes to the end of the text.
            _textPanel.count_row = get_Max_rowid();

            go_end();

            _textPanel.current_y = (_textPanel.count_row) * _textPanel.cursor_h + 10;

            set_text_total_w();
            set_TextPanel_w_h();
            redraw();
            return;

            //****
        } else if (get_mouse_select_word(e) > 0) { // hit word before the cursor
            // A word before the cursor was hit: words are popped from _text onto _text_next until
            // the clicked word has moved, and the cursor takes its left edge and the row under the
            // pointer.
            for (int i = _textPanel._text.size() - 1; i > -1; i--) {

                ItemWord eff = (ItemWord) _textPanel._text.get(i);

                _textPanel._text_next.add(eff);
                _textPanel._text.remove(eff);

                if ((eff.get_row_id() == (e.getY() / _textPanel.cursor_h) + 1) && (e.getX() > eff.get_position_x()) && (e.getX() < (eff.get_position_x() + eff.get_weight()))) {

                    _textPanel.current_x = eff.get_position_x();

                    _textPanel.count_row = e.getY() / _textPanel.cursor_h + 1;
                    break;
                }
            }

        }

        // hit word after the cursor
        if ((get_mouse_select_word(e) < 0)
                && (get_mouse_select_word(e) != -1)
                && (get_mouse_select_word(e) != -2)) {

            // This test sees the state the block above left, so a clicked word just pushed onto
            // _text_next is hit again and moves back into _text; words move from _text_next into
            // _text until the clicked one has moved.
            for (int i = _textPanel._text_next.size() - 1; i > -1; i--) {

                ItemWord ne_wd = (ItemWord) _textPanel._text_next.get(i);

                _textPanel._text.add(ne_wd);
                _textPanel._text_next.remove(ne_wd);

                if ((ne_wd.get_row_id() == (e.getY() / _textPanel.cursor_h) + 1) && (e.getX() > ne_wd.get_position_x()) && (e.getX() < (ne_wd.get_position_x() + ne_wd.get_weight()))) {

                    _textPanel.current_x = ne_wd.get_position_x();

                    _textPanel.count_row = e.getY() / _textPanel.cursor_h + 1;
                    break;
                }
            }
        }
        
        // set_text_total_w replaces current_x with the width of the row's words in _text, so the
        // cursor ends after the last word moved into _text.
        _textPanel.current_y = (_textPanel.count_row) * _textPanel.cursor_h + 10;
        set_text_total_w();
        set_TextPanel_w_h();
        redraw();
    }

    //mouse drag event
    public void do_mouse_drag(MouseEvent e) {
        
        // Nothing happens unless the text has words and the pointer is over a word on the cursor
        // row.
        if (!(_textPanel._text.isEmpty() && _textPanel._text_next.isEmpty())) {

            // ---------------------
            if (get_mouse_select_word_item(e) == null) {
                return;
            }
            //---- set _side
            int drag_side = 0; // 0--same side   1--text 2--text_next
            // drag_side comes from the pointer x against the previous x; an unchanged x leaves it
            // 0, so no word moves but selection mode is still turned on.
            if (e.getX() > drag_x) {
                drag_side = 2;
            }
            if (e.getX() < drag_x) {
                drag_side = 1;
            }

            drag_x = e.getX();
            _textPanel.is_shift = true;

            // (1)  Left _text
            if ((drag_side == 1) && (!_textPanel._text.isEmpty())) {

                // Leftward: words on the cursor row are popped from _text while their right edge
                // reaches the pointer, with their flag toggled, so a reverse drag unselects; e.g.
                // 8-wide words at 10, 18 and 26 with the cursor at 34 and the pointer at 20 move
                // the words at 26 and 18 and leave x at 18.
                for (int i = _textPanel._text.size() - 1; i > -1; i--) {
                    ItemWord wd = (ItemWord) _textPanel._text.get(i);
                    if ((wd.get_position_x() + wd.get_weight() >= e.getX())
                            && (wd.get_row_id() == _textPanel.count_row)) {

                        wd.set_is_selected(!wd.get_is_selected());
                        _textPanel._text.remove(wd);
                        _textPanel._text_next.add(wd);
                        _textPanel.current_x = wd.get_position_x();

                    } else {
                        break;
                    }
                }
            }

            // (2)  Right _text_next
            if ((drag_side == 2) && (!_textPanel._text_next.isEmpty())) {
                // Rightward: words on the cursor row move from the top of _text_next into _text
                // while they start at or left of the pointer, with their flag toggled; the first
                // word that fails ends the step.
                for (int i = _textPanel._text_next.size() - 1; i > -1; i--) {
                    ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                    if ((wd.get_position_x() <= e.getX())
                            && (wd.get_row_id() == _textPanel.count_row)) {

                        wd.set_is_selected(!wd.get_is_selected());
                        _textPanel._text_next.remove(wd);
                        _textPanel._text.add(wd);
                        _textPanel.current_x = wd.get_position_x();

                    } else {
                        return;
                    }
                }
            }
        }
    }

    //Select word by mouse 
    public ItemWord get_mouse_select_word_item(MouseEvent e) {

        // Looks only at the cursor row and ignores the pointer y; null means no word is under the
        // pointer, and a hit in _text_next replaces one in _text.
        ItemWord wd = null;

        int x = e.getX();

        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {

                ItemWord ww = (ItemWord) _textPanel._text.get(i);

                int w = ww.get_position_x() + ww.get_weight();

                if (ww.get_row_id() == _textPanel.count_row) {

                    if ((x > ww.get_position_x()) && (x < w)) {

                        wd = ww;
                        
                        break;
                    }
                }
            }
        }

        if (_textPanel._text_next.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text_next.size(); i++) {

                ItemWord ww = (ItemWord) _textPanel._text_next.get(i);

                int w = ww.get_position_x() + ww.get_weight();

                if (ww.get_row_id() == _textPanel.count_row) {

                    if ((x > ww.get_position_x()) && (x < w)) {

                        wd = ww;

                        break;
                    }
                }
            }
        }

        return wd;
    }//End

    // determine whether the mouse was pressed  on  selected  word
    public boolean is_click_selected_word(MouseEvent e) {
        // Without selection mode, no press counts as a press on the selection.
        if (_textPanel.is_shift == false) {
            return false;
        }

        int x = e.getX();
        int y = e.getY();

        // The cursor row's vertical band, e.g. row 2 with cursor_h 20 runs from 30 to 50, both
        // ends excluded.
        int y2 = _textPanel.count_row * _textPanel.cursor_h + 10;
        int y1 = (_textPanel.count_row - 1) * _textPanel.cursor_h + 10;
        // 11111 and -1 mean no selected word was found on that side.
        int x1 = 11111;
        int x2 = -1;

        //1 selected words before the cursor
        if (_textPanel._text.isEmpty() == false) {
            // The run of selected words at the end of _text gives the leftmost selected x; the
            // first unselected word ends the run.
            for (int i = _textPanel._text.size() - 1; i > -1; i--) {
                ItemWord wd = (ItemWord) _textPanel._text.get(i);
                if (wd.get_is_selected() == false) {
                    break;
                }
                x1 = Math.min(x1, wd.get_position_x());
            }
        }

        //2 selected words after the cursor
        if (_textPanel._text_next.isEmpty() == false) {
            // The run of selected words on top of _text_next gives the rightmost selected edge.
            for (int i = _textPanel._text_next.size() - 1; i > -1; i--) {
                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                if (wd.get_is_selected() == false) {
                    break;
                }
                x2 = Math.max(x2, wd.get_position_x() + wd.get_weight());
            }
        }

        if ((x1 == 11111) && (x2 == -1)) {
            return false;
        }

        //3 selection left of the cursor
        if ((x1 != 11111) && (x2 == -1)) {
            // Selection before the cursor: the pointer must lie strictly between x1 and the cursor
            // x.
            if ((e.getY() > y1) && (e.getY() < y2)
                    && (x > x1) && (x < _textPanel.current_x)) {
                return true;
            } else {
                return false;
            }
        }

        //4 selection right of the cursor
        if ((x1 == 11111) && (x2 != -1)) {
            // Selection after the cursor: the pointer must lie strictly between the cursor x and
            // x2.
            if ((e.getY() > y1) && (e.getY() < y2)
                    && (x > _textPanel.current_x) && (x < x2)) {
                return true;
            } else {
                return false;
            }
        }

        // Selected words on both sides of the cursor never count as a press on the selection.
        return false;
    }

    //Drag cut: moves the cursor to the mouse position
    public void do_drag_cut(MouseEvent e) {

        // The cursor follows the pointer with the press logic, which also clears the selected
        // flags and is_shift; the words to move are found on release by their painted span.
        do_mouse_press(e);
    }

    // Remove the painted selection from its row
    public void do_cut_mouse() {

        int cut_is = 0; //0not cut  1end_row  2startrow
        // delta_x adds up the widths removed so far and carries over from the _text pass into the
        // _text_next pass.
        int delta_x = 0;

        //(1)  _text
        if (_textPanel._text.isEmpty() == false) {

            for (int i = 0; i < _textPanel._text.size(); i++) {

                ItemWord wd = (ItemWord) _textPanel._text.get(i);

                // The span is read on each pass, and paint_shift_rowid limits the cut to one row.
                int one = Math.min(_textPanel.paint_shift_x1, _textPanel.paint_shift_x2);
                int two = Math.max(_textPanel.paint_shift_x1, _textPanel.paint_shift_x2);

                int cuu = _textPanel.paint_shift_rowid;

                // Words starting within [one, two) on that row are removed, and i-- re-reads the
                // shifted index.
                if ((wd.get_position_x() >= one)
                        && (wd.get_position_x() < two)
                        && (wd.get_row_id() == cuu)) {

                    cut_is = 1;
                    i--;

                    _textPanel._text.remove(wd);
                    delta_x += wd.get_weight();
                }

                // Words on the row starting at or after two move left by the width removed so far;
                // both passes visit the row in reading order, so every removed word comes before
                // them, e.g. a span of 18 to 34 removes two 8-wide words and a word at 34 moves to
                // 18.
                if ((wd.get_row_id() == cuu)
                        && (wd.get_position_x() >= two)) {
                    int xxx = wd.get_position_x();
                    wd.set_position_x(xxx - delta_x);
                }

            }//i

        }

        //(2)  _text_next
        if (_textPanel._text_next.isEmpty() == false) {
            // Walking _text_next from its top follows reading order and needs no index fix when a
            // word is removed.
            for (int i = _textPanel._text_next.size() - 1; i > (-1); i--) {

                ItemWord wd = (ItemWord) _textPanel._text_next.get(i);
                int one = Math.min(_textPanel.paint_shift_x1, _textPanel.paint_shift_x2);
                int two = Math.max(_textPanel.paint_shift_x1, _textPanel.paint_shift_x2);

                int cuu = _textPanel.paint_shift_rowid;

                if ((wd.get_position_x() >= one)
                        && (wd.get_position_x() < two)
                        && (wd.get_row_id() == cuu)) {

                    cut_is = 2;

                    _textPanel._text_next.remove(wd);
                    delta_x += wd.get_weight();
                }

                if ((wd.get_row_id() == cuu)
                        && (wd.get_position_x() >= two)) {
                    int xxx = wd.get_position_x();
                    wd.set_position_x(xxx - delta_x);
                }

            }//i
        }// End _next_text IS null
        
        // The cursor x is recomputed from the remaining words before the cursor, then the panel is
        // resized.
        set_text_total_w();
        set_TextPanel_w_h();
    }

    // mouse test is in paste_mouse ItemWord wd
    public boolean is_in_paste_mouse(ItemWord wd) {

        // Matches by get_position and x rather than by object, returning true at the first match
        // and false when paste_mouse is empty.
        boolean is_in = false;

        if (frame.paste_mouse.isEmpty() == true) {
            return is_in;
        }

        for (int i = 0; i < frame.paste_mouse.size(); i++) {
            ItemWord aaa = (ItemWord) frame.paste_mouse.get(i);

            if ((wd.get_position() == aaa.get_position())
                    && (wd.get_position_x() == aaa.get_position_x())) {
                return true;
            }
        }
        
        return is_in;
    }

    public void do_CutII() {

        // Cut like compute, but without a key event: whenever something was cut the selection
        // ends, whether or not Shift is held.
        if (_textPanel.is_shift == true) {
            if (frame.paste.isEmpty() == false) {
                frame.paste.clear();
            }

            int event_is = 0;

            // Removed words go into the paste buffer in reading order; i-- re-reads the index
            // after each removal.
            if (_textPanel._text.isEmpty() == false) {
                for (int i = 0; i < _textPanel._text.size(); i++) {
                    ItemWord wd = (ItemWord) _textPanel._text.get(i);
                    if (wd.get_is_selected() == true) {
                        _textPanel._text.remove(wd);
                        frame.get_paste().add(wd); 
                        i--;

                        event_is = 1;
                    }
                }
            }

            //  _text_next
            if (_textPanel._text_next.isEmpty() == false) {
                // _text_next is scanned from index 0 upward here, with i-- after each removal.
                for (int i = 0; i < _textPanel._text_next.size(); i++) {

                    ItemWord wd = (ItemWord) _textPanel._text_next.get(i);

                    if (wd.get_is_selected() == true) {

                        _textPanel._text_next.remove(wd);
                        frame.get_paste().add(wd);
                        i--;

                        event_is = 2;
                    }
                }

            }

            // Only words before the cursor were cut; the cursor and the row's later words are
            // realigned with the nearest neighbours.
            if (event_is == 1) {
                if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == false)) {
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);
                    
                    if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                        // E.g. eff ends at 26 and noeff starts at 50, so w11 = 24 and the row's
                        // later words move left to follow eff; the cursor goes to 26.
                        int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11);
                            }
                        }
                    } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                        // Nothing before the cursor on the row: later words shift so that noeff
                        // begins at 10, and the cursor goes there.
                        int w11 = noeff.get_position_x() - 10;
                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = 10;
                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }
                    } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {
                        // Nothing after the cursor on this row: only the cursor moves to eff's
                        // end.
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                    } else {
                        _textPanel.current_x = 10;
                    }

                } else if ((_textPanel._text_next.isEmpty() == true) && (_textPanel._text.isEmpty() == false)) {
                    // No _text_next
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    // No later words: cursor after eff on its row, else at the margin.
                    if (eff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();
                    } else {
                        _textPanel.current_x = 10;
                    }                   
                    
                } else if ((_textPanel._text_next.isEmpty() == false) && (_textPanel._text.isEmpty() == true)) {
                    // No _text, only _text_next
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    // Only later words remain; the cursor row slides to the margin when the
                    // nearest word is on it.
                    if (noeff.get_row_id() == _textPanel.count_row) {

                        _textPanel.current_x = 10;
                        int rowid = _textPanel.count_row;
                        int sss = noeff.get_position_x();
                        int w11 = sss - 10;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }

                    } else {
                        _textPanel.current_x = 10;
                    }

                    // _text null And  _text_next null
                } else {

                    _textPanel.current_x = 10;
                }
           }

            // Words after the cursor were cut; later words on the cursor row close up and, when
            // both neighbours share the row, the cursor keeps its x.
            if (event_is == 2) {
                
                // _text != null and _text_next != null
                if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == false)) {
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);
                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);

                    if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {
                        // w11 is the freed width between eff and noeff.
                        int w11 = noeff.get_position_x() - eff.get_position_x() - eff.get_weight();
                        int rowid = _textPanel.count_row;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {

                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }
                    } else if ((eff.get_row_id() != _textPanel.count_row) && (noeff.get_row_id() == _textPanel.count_row)) {

                        // Nothing before the cursor on the row: later words shift by noeff's x
                        // minus 10.
                        int rowid = _textPanel.count_row;
                        int sss = noeff.get_position_x();
                        int w11 = sss - 10;
                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();
                                my_word.set_position_x(x - w11);
                            }
                        }
                        
                    } else if ((eff.get_row_id() == _textPanel.count_row) && (noeff.get_row_id() != _textPanel.count_row)) {

                        int rowid = _textPanel.count_row;
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                    } else {
                        _textPanel.current_x = 10;
                    }

                } else if ((_textPanel._text.isEmpty() == true) && (_textPanel._text_next.isEmpty() == false)) {
                    // No _text, only _text_next

                    ItemWord noeff = (ItemWord) _textPanel._text_next.get(_textPanel._text_next.size() - 1);
                    int sss = noeff.get_position_x();

                    int w11 = sss - 10;

                    // Applied only when noeff lies on the cursor row.
                    if (noeff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = 10;
                        int rowid = _textPanel.count_row;

                        for (int h = 0; h < _textPanel._text_next.size(); h++) {
                            ItemWord my_word = (ItemWord) _textPanel._text_next.get(h);
                            if (my_word.get_row_id() == rowid) {
                                int x = my_word.get_position_x();

                                my_word.set_position_x(x - w11); 
                            }
                        }                        

                    }

                } else if ((_textPanel._text.isEmpty() == false) && (_textPanel._text_next.isEmpty() == true)) {
                    // No _text_next, only _text
                    ItemWord eff = (ItemWord) _textPanel._text.get(_textPanel._text.size() - 1);

                    // Only earlier words remain: cursor after eff on its row, else at the margin.
                    if (eff.get_row_id() == _textPanel.count_row) {
                        _textPanel.current_x = eff.get_position_x() + eff.get_weight();

                    } else {

                        _textPanel.current_x = 10;
                    }                      
                    
                } else {
                    _textPanel.current_x = 10;
                }
            }

            // The selection ends here regardless of Shift, unlike compute.
            if (event_is != 0) {

                _textPanel.is_shift = false;
                _textPanel.shift_xx = 0;
                set_all_text_is_not_selected();
                redraw();

            }
        }
    }
}
