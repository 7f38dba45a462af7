/*
 * Holds a route's name and its array of content strings.
 */
package syrilia.history.dataproduce;

public class Route {
  public String routename;
  public String[] contents;

  public Route(String name, String[] con) {
    this.routename = name;
    this.contents = con;
  }
}
