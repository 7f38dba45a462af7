/*
 * Abstract base for commands; the constructor ignores its element, and subclasses supply genPic.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.script.command.AtomCommand;

import org.jdom.Element;

public abstract class GAtomCommand {
   public GAtomCommand(Element e){
	   
   }
   public abstract AtomCommand genPic();
}
