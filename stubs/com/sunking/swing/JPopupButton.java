package com.sunking.swing;

import javax.swing.JButton;

/**
 * Stand-in for a Swing widget library: a tool-bar button that opens a popup menu. The project
 * only finds such buttons (made by other applications' plug-ins) and reads their text.
 */
public class JPopupButton extends JButton {
}
