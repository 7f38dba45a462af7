/*
 * Keeps its background in step with the background colour of an embedded DrawPanel's file
 * properties. addDrawPanel adds the panel, subscribes to its informer and calls notifyObservers at
 * once; update reads the colour back from the observable and ignores the message argument.
 */
package syrilia;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.DrawPanelObservable;

/**
  * 中间画板的容器面板。此面板用于响应嵌入式画板类发出的颜色变更事件。通过
  * 这种方式实现间接的变更完成后的事件通知。
  */
  public class MidPanel extends JPanel implements Observer{
      public MidPanel() {
        super();
      }
       public void update(final Observable ob, final Object msg) {
           //使用提供的Observalbe对象来获取信息
           final DrawPanelObservable b = (DrawPanelObservable)ob;
           setBackground(b.getDrawPanel().getFileProperty().getBackgroundColor());
      }

    public void addDrawPanel(DrawPanel dp) {
      add(dp);
      //注册至 Informer
      dp.getInformer().addObserver(this);
      //手动通告,确保初始化
      dp.getInformer().notifyObservers();
    }
}
