/*
 * Stand-in for the outside ccui library (not available): the password field of the UI components.
 */
package ccui.swing;

import javax.swing.JPasswordField;

public class CustomPassword extends JPasswordField {

    private static final long serialVersionUID = 1L;
}
