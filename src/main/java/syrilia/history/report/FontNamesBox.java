package syrilia.history.report;

import java.awt.GraphicsEnvironment;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * A <code>JComboBox</code> listing the available font family names.
 */
public class FontNamesBox extends JComboBox {

  /**
   * The constructor for this class creates
   * an array of strings comprised of available font
   * names in the default locale. This array
   * is used for the data model of the combo box .
   */
  public FontNamesBox() {
    // A null name clears the selection when the combo box is created.
    this(null, Locale.getDefault());
  }
  
  /**
   * The constructor for this class creates
   * an array of strings comprised of available font
   * names in the specified locale. This array
   * is used for the data model of the combo box .
   * @param locale The locale for the font names.
   */
  public FontNamesBox(Locale locale) {
    this(null, locale);
  }
  
  /**
   * The constructor for this class creates
   * an array of strings comprised of all available font
   * names in the default locale. This array
   * is used for the data model of the combo box .
   * @param name The font family name of the font initially chosen.
   */
  public FontNamesBox(String name) {
    this(name, Locale.getDefault());
   }
   
  /**
   * The constructor for this class creates
   * an array of strings comprised of all available font
   * names in the specified locale. This array
   * is used for the data model of the combo box .
   * @param name The font family name of the font initially chosen.
   * @param locale The locale for the font names.
   */
  public FontNamesBox(String name, Locale locale) {
    // Lists only the families installed on this machine, with names localized for the given
    // locale, so the same family may be listed under different names in different locales.
    super(GraphicsEnvironment.getLocalGraphicsEnvironment().
          getAvailableFontFamilyNames(locale));
    // For this non-editable box, a name that is not in the list is ignored and the first family
    // stays selected; null clears the selection.
    this.setSelectedItem(name);
  }

}
