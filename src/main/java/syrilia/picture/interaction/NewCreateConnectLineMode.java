/*
 * Mode subclass for the draw panel whose paint and quit methods both do nothing.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;

import syrilia.picture.interaction.mode.Mode;

public class NewCreateConnectLineMode
    extends Mode {


  public NewCreateConnectLineMode(DrawPanel drawPanel) {
    super(drawPanel);
  }

  public void paint(Graphics g) {

  }

  public void quit() {

  }
}
