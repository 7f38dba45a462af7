/*
 * Builds a combo box from one comma-separated string, with one item per token, and lets callers
 * read or pick an item by its text.
 */
package syrilia.monitor.shape.config;

import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class SimpleComboBox extends JComboBox {
        private final String delim = ",";

        public SimpleComboBox(String str){
              initDatasByFormatString(str);
        }

        private void initDatasByFormatString(String str){
                 //取得JComboBox的显示模型
                DefaultComboBoxModel comboModel = (DefaultComboBoxModel)getModel();
                // StringTokenizer skips empty tokens, so "1,,2" yields two items; repeated tokens
                // stay as separate items.
                StringTokenizer sTokenizer = new StringTokenizer(str,delim);
                while(sTokenizer.hasMoreTokens()){
                    comboModel.addElement(sTokenizer.nextToken());
                }
        }

        public String getSelectedValue(){
            return getSelectedItem().toString();
        }

        /**
         * Selects the first item equal to value, so later duplicates are never chosen; if nothing
         * matches, the selection is kept.
         */
        public void setSelectedValue(String value){
            for(int i = 0; i <  getItemCount(); i++){
              if(getItemAt(i).toString().equals(value)){
                setSelectedIndex(i);
                break;
              }
            }
        }
}
