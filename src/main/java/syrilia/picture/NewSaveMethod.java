/*
 * An empty class that has only a no-argument constructor and holds no state.
 */
package syrilia.picture;

public class NewSaveMethod {

  public NewSaveMethod() {
  }

}
