/*
 * Lists the font family names from the local graphics environment, with the set of names chosen by
 * a kind code. Callers read and set the selection by family name.
 */
package syrilia.monitor.shape.config;

import java.awt.GraphicsEnvironment;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

//所有可用字体
 public  class FontNameComboBox extends JComboBox{
        //显示所有字体（没有区分中文或英文）
        public static final byte FONT_KINDS_ALL= 0x00;
        //显示中文字体
        public static final byte FONT_KINDS_CHINA= 0x01;
        //显示英文字体
        public static final byte FONT_KINDS_ENGLISH= 0x02;

        public FontNameComboBox(byte fontKinds){
            //初始化所有的字体
            initALlFontNames(fontKinds);
        }
        
        private void  initALlFontNames(byte fontKinds){
            //取得可用的字体数组
            String[] fontNames ;
            // The locale codes ask for family names localized for Chinese or English where a font
            // provides them. An unknown code falls back to the default-locale list, as
            // FONT_KINDS_ALL does.
            switch(fontKinds){
                case FONT_KINDS_ALL:    fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(); break;
                case FONT_KINDS_CHINA:  fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.CHINA); break;
                case FONT_KINDS_ENGLISH:fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ENGLISH);break;
                default : fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();break;
            }

            //取得JComboBox的显示模型
            DefaultComboBoxModel comboModel = (DefaultComboBoxModel)getModel();
            //设置可用的字体数
            for(int i = 0; i < fontNames.length; i++){
                comboModel.addElement(fontNames[i]);
            }
        }

        /**
         * Assumes an item is selected.
         */
        public String getSelectedFontName(){
            return getSelectedItem().toString();
        }

        /**
         * Picks the first exactly equal name; a name not in the list leaves the selection
         * unchanged.
         */
        public void setSelectedFontName(String fontName){
            for(int i = 0; i <  getItemCount(); i++){
              if(getItemAt(i).toString().equals(fontName)){
                setSelectedIndex(i);
                break;
              }
            }
        }
}
