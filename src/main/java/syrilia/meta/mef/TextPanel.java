/*
 * Draws two vectors of ItemWord objects with a caret, a shift selection band, a mouse selection
 * band and a drag cursor. Callers set _text and _text_next; each setter reruns pre_first_paint,
 * which places the caret after the last word and takes the row height cursor_h from the tallest
 * word, then pushes that height into every word. paint draws in layers, in order: the shift band,
 * the mouse band, the words, the drag cursor and the caret. All of these come from fields that
 * callers set through the set_ methods between repaints.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class TextPanel extends JPanel implements Runnable{
    Thread _thread =new Thread(this);
    boolean paint_copy = false;
    /**
     * A value of -1 in either coordinate means no drag cursor is drawn.
     */
    int cursor_x = -1;
    int cursor_y = -1;
    /**
     * The mouse selection band is set all at once by set_x_y_h. It is drawn only while all five of
     * these values differ from -1.
     */
    int paint_shift_x1 = -1;
    int paint_shift_x2 = -1;
    int paint_shift_HH = -1;
    int paint_shift_YY = -1;
    int paint_shift_rowid = -1;
    
    int current_x = 10;
    int current_y = 10;
    int cursor_h = 31;
    int count_row = 1;
    int shift_xx = 0;
    boolean is_shift = false;
    
    
    Color _back_ground_color = null;
    Color _border_colore = null;
    TEditer _TEditer = null;
    Vector _text = new Vector();
    Vector _text_next = new Vector();
    boolean panel_is_select = false;
    
    
    
    public TextPanel()
    {
        try  
        {  
            jbInit();  
        }  
        catch(Exception e)
        {
            e.printStackTrace();
        } 
    }

    
    
    
    /**
     * Counts up to 1 so that _thread.start runs only on the first paint; calling start a second
     * time on the same Thread throws IllegalThreadStateException.
     */
    int the_first = 0;
    
    public void paint(Graphics g)
    {
        if(the_first == 0)
        {
            _thread.start();
            the_first++;
        }
        
        super.paint(g);
        
        if(is_shift)
        {
        
            // With a selection in _text, the band's anchor and the caret, current_x, move to the
            // right edge of the last word in _text. With a selection in _text_next, the other end,
            // shift_xx, becomes the right edge of the first selected word there.
            if(get_which_vector_is_selected() == 1)//_text
            {
                ItemWord temp = (ItemWord)_text.get(_text.size()-1);
                current_x = temp.get_position_x() + temp.get_weight();
            }
            
            
            if(get_which_vector_is_selected() == 2)//_text_next
            {
                ItemWord temp = null;
                
                for(int i=0;i<_text_next.size();i++)
                {
                    ItemWord candidate = (ItemWord)_text_next.get(i);
                    
                    if(candidate.get_is_selected() == true)
                    {
                        temp = candidate;
                        break;
                    }
                }
                

                if(temp != null)
                {
                    shift_xx = temp.get_position_x() + temp.get_weight();
                }
            }
            
            
            if(get_which_vector_is_selected() == 0)
            {
                ;
            }
        
            paint_shift(g, current_x, shift_xx);
        }
        
        paint_mouse_cut(g);
        paint_text(g);
        
        // This is reapplied on every paint, so a set _back_ground_color replaces the white or
        // light gray that mouse press and focus loss set.
        if(_back_ground_color != null)
            setBackground(_back_ground_color);
        
        
        if(cursor_x != -1 && cursor_y != -1)
        {
            paint_drag_cursor(g, cursor_x, cursor_y);
        }
        
        
        paint_thread(g);
    }
    
    
    public void paint_text(Graphics g)
    {
        // The 2-pixel border is inset by 2 pixels from the panel's corner. Only the previous color
        // is put back afterwards.
        if(_border_colore != null)
        {
            Color temp2 = g.getColor();
            
            Graphics2D g2 = (Graphics2D)g;
            
            g2.getStroke();
            
            g2.setStroke(new BasicStroke(2));
            
            g2.setColor(_border_colore);
            g2.drawRect(2,2,this.getWidth()-2,this.getHeight()-2);
            
            g2.setColor(temp2);
        }
  
        
        if(_text.isEmpty() != true)
        {
            for(int i = 0; i < _text.size(); ++i)
            {
                ((ItemWord)_text.get(i)).paint(g,true);
            }
        }
        
        if(_text_next.isEmpty() != true)
        {
            for(int i = 0; i < _text_next.size(); ++i)
            {
                ((ItemWord)_text_next.get(i)).paint(g,true);
            }
        }
    }

    private void jbInit() throws Exception
    {  

        // A mouse press takes focus and turns the background white; losing focus turns it light
        // gray.
        addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e) {
                this_focusLost(e);
            }
            
        });
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }
            public void mouseEntered(MouseEvent e) {
                this_mouseEntered(e);
            }
        });
    } 
    
    
    public void set_panel_is_select(boolean b)
    {
        panel_is_select = b;
    }
    
    
    void this_mousePressed(MouseEvent e) {
        requestFocus();
        setBackground(Color.white);
        set_Thread_cursor_color();
    }
    void this_focusLost(FocusEvent e) {
        
        setBackground(Color.lightGray);
    }
    
    
    
    public int get_cursor_h()
    {
        return cursor_h;
    }
    
    
    /**
     * Example: if the last _text word is at x 40 with width 25 on row 2, and the word heights are
     * 20 and 26, the result is current_x 65, count_row 2 and cursor_h 31. If both vectors are
     * empty, nothing changes.
     */
    public void pre_first_paint()
    {
        //caculate count_row
        //caculate current_x
        //caculate current_y
        //caculate cursor_h
        
        
        if(_text.isEmpty() != true || _text_next.isEmpty() != true)
        {
            if(_text.isEmpty() != true &&  _text_next.isEmpty() == true)
            {
                ItemWord _text_temp = (ItemWord)_text.get(_text.size() - 1);
                
                count_row = _text_temp.get_row_id();
                
                
                current_x = _text_temp.get_position_x() + _text_temp.get_weight();
                current_y = _text_temp.get_position() - 10;
                
                
                int HHHHH ;
                int temp = 0;
                
                for(int i = 0; i < _text.size(); ++i)
                {
                    HHHHH = ((ItemWord)_text.get(i)).get_height();
                    temp = Math.max(HHHHH, temp);
                }
                
                set_CURHHHH(temp + 5);
            }
            
            if(_text.isEmpty() == true &&  _text_next.isEmpty() != true)
            {
                ItemWord _text_next_temp = (ItemWord)_text_next.get(_text_next.size() - 1);
                
                count_row = _text_next_temp.get_row_id();
                
                
                // Unlike the other two cases, the caret goes to the left edge of the last
                // _text_next word, not its right edge.
                current_x = _text_next_temp.get_position_x();
                current_y = _text_next_temp.get_position() - 10;
                
                
                int HHHHH ;
                int temp = 0;
                
                for(int i = 0; i < _text_next.size(); ++i)
                {
                    HHHHH = ((ItemWord)_text_next.get(i)).get_height();
                    temp = Math.max(HHHHH, temp);
                }
                
                set_CURHHHH(temp + 5);
            }
            
            
            // When both vectors hold words, the caret follows _text but the height covers the
            // words of both.
            if(_text.isEmpty() != true &&  _text_next.isEmpty() != true)
            {
                ItemWord _text_temp = (ItemWord)_text.get(_text.size() - 1);
                
                
                count_row = _text_temp.get_row_id();
                
                
                current_x = _text_temp.get_position_x() + _text_temp.get_weight();
                current_y = _text_temp.get_position() - 10;
                
                
                int HHHHH ;
                int temp = 0;
                
                for(int i = 0; i < _text.size(); ++i)
                {
                    HHHHH = ((ItemWord)_text.get(i)).get_height();
                    temp = Math.max(HHHHH, temp);
                }
                
                for(int i = 0; i < _text_next.size(); ++i)
                {
                    HHHHH = ((ItemWord)_text_next.get(i)).get_height();
                    temp = Math.max(HHHHH, temp);
                }
                
                set_CURHHHH(temp + 5);
            }
        
            
        }
            
    }
    
    public void paint_shift(Graphics g, int xxx1, int xxx2)
    {
        Color temp = g.getColor();    
        g.setColor(Color.blue);
        // This compares references, so blue is swapped for white only when the background is the
        // Color.blue instance itself.
        if(this.getBackground() == Color.blue)
            g.setColor(Color.white);
        
        // The band always starts or ends at current_x. Example: current_x 120 and shift_xx 60 fill
        // x 60 to 120 across the full height of row count_row.
        if(xxx1 <= xxx2)
        {
            g.fill3DRect(current_x, 
              (count_row - 1) * cursor_h , Math.abs(xxx1 - xxx2),  cursor_h, false  );
        }
        else
        {
            g.fill3DRect(current_x - Math.abs(xxx1 - xxx2),  (count_row - 1) * cursor_h , Math.abs(xxx1 - xxx2),  cursor_h, false  );
        }
        
        g.setColor(temp);
    }
    
    
    public void paint_mouse_cut(Graphics g)
    {
        if(paint_shift_x1 != -1 && paint_shift_x2 != -1 && paint_shift_HH != -1 && paint_shift_YY != -1 && paint_shift_rowid != -1)
        {
            Color temp = g.getColor();
            
            g.setColor(Color.blue);
            if(this.getBackground() == Color.blue)
                g.setColor(Color.white);
            
            
            // The endpoints may arrive in either order. The band starts at the smaller x and runs
            // upward HH pixels, ending at y YY.
            int xxx1 = Math.min(paint_shift_x1, paint_shift_x2);
            int xxx2 = Math.max(paint_shift_x1, paint_shift_x2);
            
            g.fill3DRect(xxx1, paint_shift_YY - paint_shift_HH , Math.abs(paint_shift_x1 - paint_shift_x2),  paint_shift_HH, false  );
            
            g.setColor(temp);
        }
        
    }
    
    public void set_shift_is_down(boolean b)
    {
        is_shift = b;
    }
    
    public void set_shift_xx(int a)
    {
        shift_xx = a;
    }
    
    public void set_text(Vector v)
    {
        _text = v;
        
        pre_first_paint();
    }
    
    public void set_text_next(Vector v)
    {
        _text_next = v;
        
        pre_first_paint();
    }
    
    
    /**
     * Returns 2 if any _text_next word is selected, otherwise 1 if any _text word is, otherwise 0.
     * _text_next is scanned last, so it wins when both vectors have selected words.
     */
    public int get_which_vector_is_selected()
    {
        int temp = 0;
        
        if(_text.isEmpty() != true)
        {
            for(int i = 0; i < _text.size(); ++i)
            {
                if(((ItemWord)_text.get(i)).get_is_selected() == true)
                {
                    temp = 1;
                }
            }
        }
        
        if(_text_next.isEmpty() != true)
        {
            for(int i = 0; i < _text_next.size(); ++i)
            {
                if(((ItemWord)_text_next.get(i)).get_is_selected() == true)
                {
                    temp = 2;
                }
            }
        }
        return temp;
    }
    
    
    void this_mouseEntered(MouseEvent e) {
    }
    
    public void paint_drag_cursor(Graphics g,int x,int y)
    {
        // Draws a white 11x18 box with a black outline, offset 4,12 from the pointer. In copy mode
        // it also draws a red plus with 3-pixel arms at 10,25 from the pointer. The color and
        // stroke are left changed afterwards.
        g.setColor(Color.white);
        g.fillRect(x + 4,y + 12,11,18);
        
        g.setColor(Color.black);
        g.drawRect(x + 4,y + 12,11,18);
        
        if(paint_copy)
        {
            Graphics2D g2 = (Graphics2D)g;
            
            g2.setStroke(new BasicStroke(2));
            
            g2.setColor(Color.red);
            x = x + 10;
            y = y + 25;
            
            g2.drawLine(x - 3,y,x + 3,y);
            g2.drawLine(x,y - 3,x,y + 3);
        }
    }
    
    
    /**
     * The parameter order differs from the field order: x1, x2, then the height h, then y, then
     * the row r.
     */
    public void set_x_y_h(int x1,int x2,int h,int y,int r)
    {
        
        paint_shift_HH = h;
        paint_shift_x1 = x1;
        paint_shift_x2 = x2;
        paint_shift_YY = y;
        paint_shift_rowid = r;
        
    }
    
    
    public void run(){
    }

    public void paint_thread(Graphics g)
    {
        // The caret is 2 pixels wide and one row tall at current_x. Example: row 3 with cursor_h
        // 31 starts at y 62.
        g.fillRect(current_x,(count_row - 1) * cursor_h,2,cursor_h);
    }

    public void set_Thread_cursor_color()
    {
        b = true;
    }
    boolean b = true;
    
    /**
     * Keeps cursor_h and every word's own height value in step. pre_first_paint calls this with
     * the tallest word's height plus 5.
     */
    public void set_CURHHHH(int h)
    {
        cursor_h = h;
        
        
        if(_text.isEmpty() != true)
        {
            
            for(int i = 0; i < _text.size(); ++i)
            {
                
                ((ItemWord)_text.get(i)).set_CHUHHH(h);
            }
        }
        
        if(_text_next.isEmpty() != true)
        {
            for(int i = 0; i < _text_next.size(); ++i)
            {
                ((ItemWord)_text_next.get(i)).set_CHUHHH(h);
            }
        }
    }
    
    
    public int get_CCCHHH()
    {
        return cursor_h;
    }
    
}
