/*
 * Deletes the current selection of figures, either on the Delete key or through deleteAction, and
 * turns off the related menu items when the mode is quit. A deletion first counts the selected
 * figures whose database row still exists and asks for confirmation. It then expands each bay into
 * its member figures and, in bay edit mode, can remove model templates. Each figure's exist flag
 * is cleared and its informer is notified with "exist". Afterwards, passes are repeated over every
 * connector until none has a missing end, one ActionCut is recorded and the selection list is
 * cleared.
 */
package syrilia.picture.interaction.mode;

import agency.message.base.KeyID;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.connect.Connector;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;
import syrilia.networktopology.Equipment;
import syrilia.picture.BaseMenuBar;
import syrilia.picture.action.ActionCut;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.GDITool;

import support.DataClient;

/**
 * SelectMode这个模式代表已选中多个绘图对象的模式。
 * 实现多选后按Delete键删除的功能。
 */
public abstract class SelectMode extends Mode {

  /**
   * Holds the informer of the figure or connector being notified; this class reassigns it before
   * each use, so it carries nothing from one deletion to the next.
   */
  Observable informer;


  public SelectMode(DrawPanel drawPanel) {
    super(drawPanel);
  }

  /**
   * Only Delete is handled. If the user cancels a confirmation, processDeleteKeyPressed just
   * returns, so the menu refresh, the redraw and the cursor restore below still run.
   */
  public void keyPressed(KeyEvent keyEvent) {
    switch (keyEvent.getKeyCode()) {
      case KeyEvent.VK_DELETE:
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        //执行删除功能
        processDeleteKeyPressed(keyEvent);
        //重新判定菜单的可用状态，使各菜单项的可用状态正确。
        drawPanel.getManager().getSelectManager().processMenuEnabled();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        break;
      default:
        break;
    }
  }

  /**
   * 删除选中的图元，并记录删除动作。
   * @param keyEvent KeyEvent
   */
  protected void processDeleteKeyPressed(KeyEvent keyEvent) {

    //该标志暂未使用。
    if (drawPanel.getManager().getLayManager().getCompleteDeleteMode()) {
    }
    // 判断是否有记录没有删除在数据库中
    int number = countDBRecord();
    // A non-zero count means some selected figures still have rows in the database; any answer but
    // Yes, including closing the dialog, stops before anything is changed.
    if (number != 0) {
      int j = JOptionPane.showConfirmDialog(drawPanel.getBaseFrame(), "有 " + number +
                                            " 个元件或设备没有删除库数据！，请确认是否删除图元？",
                                            "提示", JOptionPane.YES_NO_OPTION);
      if (j != JOptionPane.YES_OPTION) {
        return;
      }
    }
    //将间隔中包含的图元加入到selectedFigs中
    ArrayList tempFigs = new ArrayList();
    // Each bay's member figures are placed just before the bay itself; e.g. a selection [bay B
    // holding f1 and f2, figure g] becomes [f1, f2, B, g].
    for (int i = 0; i < selectedFigs.size(); i++) {
      Fig fig = (Fig) selectedFigs.get(i);
      if (fig instanceof FigBay)
      {
        tempFigs.addAll(((FigBay) fig).getBayFigs());
      }
      tempFigs.add(fig);
    }
    // From here selectedFigs and tempFigs refer to the same list object.
    selectedFigs = tempFigs;

    // In bay edit mode, Cancel or closing the dialog stops the deletion here, before any figure or
    // text box is marked deleted. No also deletes the model template of every selected equipment
    // that has a non-empty idInModel.
    if(drawPanel.isBayEditMode())
    {
      int option = JOptionPane.showConfirmDialog(drawPanel,
                                                          "是否保留相应的库模板数据?",
                                                          "提示",
                                                          JOptionPane.YES_NO_CANCEL_OPTION);
      if (option == JOptionPane.CANCEL_OPTION ||
          option == JOptionPane.CLOSED_OPTION) {
        return;
      }
      else if (option == JOptionPane.NO_OPTION) {
        // For each Equipment with a non-empty idInModel, its tree node is selected and then
        // delMethodOfTree is called, one pair per such figure; figures that are not Equipment are
        // skipped.
        for (int i = 0; i < tempFigs.size(); i++) {
          Fig tFig = (Fig) tempFigs.get(i);
          if (tFig instanceof Equipment) {
            Equipment e = (Equipment) tFig;
            String idInModel = e.getIdInModel();
            if(idInModel!=null&&!idInModel.equals(""))
            {
              GDITool.selectTreeNodeByIdInModel(drawPanel.getBaseFrame(),idInModel);
              drawPanel.getBaseFrame().dbModelDialog.delMethodOfTree();
            }
          }
        }
      }
    }
    //删除选中图元所属的文字框（取消时不删）。selectedFigs已换成含间隔内图元的列表，这里仍取选择器中的图元。
    for (int i = 0; i < drawPanel.getManager().getSelectedFigs().size(); i++) {
      // Text boxes are looked up by the figure's name, or by its numeric id when it has no name;
      // see deleteTextBox.
      deleteTextBox( (Fig) drawPanel.getManager().getSelectedFigs().get(i));
    }
    for (int i = 0; i < tempFigs.size(); i++) {
      tempFig = (Fig) tempFigs.get(i);

      //如果当前模式是GroupSelectMode，则将其HisDBLink中的图元全部置为不存在
      Mode mode = drawPanel.getManager().getModeManager().getCurrentMode();
      if (mode instanceof GroupSelectMode) {

        HisDBLink links = ( (GroupSelectMode) mode).getHisDBLink();
        for (int row = 0; row < links.getRow(); row++) {
          for (int col = 0; col < links.getCol(); col++) {
            Fig temp = (Fig) links.getFig(row, col);
            if (temp != null) {
              temp.setExistFlag(false);
            }
          }

        }
      }

      //连线和连接点用setExistFlagWhenOpen置删除标志，其他图元用setExistFlag
      if (tempFig instanceof Connector) {
        Connector connector = (Connector) tempFig;
        connector.setExistFlagWhenOpen(false);
      }
      else if (tempFig instanceof FigConnectPoint) {
        FigConnectPoint point = (FigConnectPoint) tempFig;
        point.setExistFlagWhenOpen(false);
      }
      else {
        tempFig.setExistFlag(false);
      }
      //通知观察者该图形对象的存在标志已改变
      informer = tempFig.getInformer();
      if (informer != null) {
        informer.notifyObservers("exist");
      }

    }

    //检查所有的连线是否已经满足条件了，如果连线两个端点有一个不存在了，则连线也应被删除
    checkAllConnectLine();
    //保存那些选中图元的记录
    rememberCutAction(selectedFigs, unselectedFigs);

    // Clearing happens only after the cut action has been recorded with this same list.
    selectedFigs.clear();
    //网络修改模式的情况下重置连线名称
    if ( (drawPanel.getManager().getLayManager().isTopologyMode)) {
      // Connector names are reset only when topology mode and the time-top method mode are both
      // on.
      if ( (drawPanel.getManager().getLayManager().getTimeTopMethodMode())) {
        drawPanel.getManager().getLayManager().ResetConnectorName();
      }
    }
  }

  /**
   * 计数选中图元中在数据库中有记录的图元数量
   * @return 数据库中的记录数
   */
  private int countDBRecord() {
    // Only figures with a non-null record name are checked. Each one becomes a single query
    // against the table named by its KeyID, and it counts once if that query returns at least one
    // row. A query that throws is printed and counts as no row, so database errors let the
    // deletion go ahead without the prompt.
    int number = 0;
    //挨个检查选中图元，如果该图元具有数据库记录属性，则去数据库中验证该记录。
    for (int i = 0; i < selectedFigs.size(); i++) {
      Fig temp = (Fig) selectedFigs.get(i);

      if (temp.getRecordname() != null) {
        String recordName = temp.getRecordname();
        KeyID keyID = new KeyID(recordName);

        //由记录名派生出ID号
        String id = keyID.deriveID(null).getKeyID();
        // Single quotes in the id are doubled so the id stays inside the SQL string literal; e.g.
        // a'b becomes a''b.
        String sql = "select id from ems.ems." + keyID.getTableName() +
            " where id='" + String.valueOf(id).replace("'", "''") + "'";

        Vector vector =null;
        try{
          vector = DataClient.RDBCommand(sql);

        }
       catch(Exception err)
       {err.printStackTrace();}

        if (vector != null && vector.size() != 0) {
          number++;
        }
      }

    }
    return number;
  }

  /**
   * 保存选择的图元的操作
   * @param selectedFigs 选择的图元
   * @param unselectedFigs 没有选择的图元
   */
  public void rememberCutAction(ArrayList selectedFigs, ArrayList unselectedFigs) {
    // Registers exactly one ActionCut per deletion with the action manager, passing both lists as
    // given.
    ActionCut actionCut = new ActionCut(selectedFigs, unselectedFigs, drawPanel);

    drawPanel.getManager().getActionManager().addAction(actionCut);
  }

  public void quit() {
    // After turning off cut, copy, bring-to-front and send-to-back, each of the four menus below
    // is checked: if it is on screen, its parent menu (Dynamic for add and modify, Edit for align
    // and snap) is clicked once, and then the item is disabled.
    BaseMenuBar menuBar = drawPanel.getBaseFrame().getBaseMenuBar();
    //需要调整的菜单项有剪切，复制，置顶，置底，动态添加，图形修改，图形定位，网格对齐

    //剪切
    menuBar.getCutMenuItem().setEnabled(false);

    //复制
    menuBar.getCopyMenuItem().setEnabled(false);

    //置顶
    menuBar.getBringtofrontMenuItem().setEnabled(false);

    //置底
    menuBar.getSendtobackMenuItem().setEnabled(false);

    //动态添加
    if (menuBar.getAddMenu().isShowing()) {
      menuBar.getDynamicMenu().doClick();
    }
    //图形修改
    if (menuBar.getModifyMenu().isShowing()) {
      menuBar.getDynamicMenu().doClick();
    }
    //图形定位
    if (menuBar.getAlignMenuItem().isShowing()) {
      menuBar.getEditMenu().doClick();
    }
    //网格对齐
    if (menuBar.getSnapMenuItem().isShowing()) {
      menuBar.getEditMenu().doClick();
    }

    menuBar.getAddMenu().setEnabled(false);
    menuBar.getModifyMenu().setEnabled(false);
    menuBar.getAlignMenuItem().setEnabled(false);
    menuBar.getSnapMenuItem().setEnabled(false);
  }

  private void checkAllConnectLine() {
    boolean programOk = false;
    // Passes repeat until one pass marks no connector. A pass only turns exist flags off and skips
    // connectors already off, so the loop ends after at most one pass more than the number of
    // connectors. Later passes catch lines whose end owner was switched off in an earlier pass.
    while (!programOk) {
      programOk = allConnectLineIsOK();
    }
  }

  public boolean allConnectLineIsOK() {
    boolean allConnectLineIsOK = true;
    Connector connector;
    Fig connectA, connectB;
    //检测每条连线，若其两端的元件有一个不存在，则连线也置为不存在，并返回假以便再检查一遍。
    Vector Elements = drawPanel.getManager().getLayManager().connectLine;
    // An empty connectLine vector counts as all lines valid.
    if (Elements.isEmpty()) {
      return allConnectLineIsOK;
    }
    for (int i = 0; i < Elements.size(); i++) {
      connector = (Connector) Elements.get(i);
      //如果该连线的存在标志是假,则跳过不做处理
      if (connector.getExistFlag()) {

        connectA = connector.getDstPort().getOwner();
        connectB = connector.getSrcPort().getOwner();

        // A port with no owner counts as a missing end. E.g. a line whose source equipment was
        // just deleted has connectB.getExistFlag() false, so the line is marked gone and this pass
        // returns false.
        if (connectA == null || !connectA.getExistFlag() || connectB == null || !connectB.getExistFlag()) {

          //第一，置标志;第二，通知其改变了
          connector.setExistFlag(false);
          informer = connector.getInformer();
          if (informer != null) {
            informer.notifyObservers("exist");
          }
          allConnectLineIsOK = false;
        }
      }
    }
    return allConnectLineIsOK;
  }

  /**
   * Runs the same steps as the Delete key path, but only when the manager's selection is
   * non-empty. It passes a null event, which processDeleteKeyPressed does not read.
   */
  public void deleteAction() {
    //判定当前选择器中是否已经有选择过的图形对象，如果有就删除
    if (!drawPanel.getManager().getSelectedFigs().isEmpty()) {
      //将当前的鼠标设置成等待状态
      drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      processDeleteKeyPressed(null);

      //重新判定菜单的可用状态，使各菜单项的可用状态正确。
      drawPanel.getManager().getSelectManager().processMenuEnabled();

      drawPanel.getManager().redraw();
      drawPanel.repaint();
      //删除代码运行完后，要将鼠标的形态还原成默认状态。
      drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }
  }

  //删除相应的文字标记，但仅限相应的文字框未被选中的情况
  public void deleteTextBox(Fig fig) {
    // The key is the figure name if set, else its id as text; e.g. a figure with id 42 and no name
    // searches for "42".
    ArrayList figs = findTextBoxByPid( ((fig.getFigName() == null) ?
                                      Long.valueOf(fig.getId()) :
                                      fig.getFigName())
                                      .toString());
    if (figs != null && figs.size() > 0) {
      for (int i = 0; i < figs.size(); i++) {
        if (!drawPanel.getManager().getSelectedFigs().contains(figs.get(i))) {
          ( (Fig) figs.get(i)).setExistFlag(false);
          Observable informer = ( (Fig) figs.get(i)).getInformer();

          //通知观察者存在标志已改变
          if (informer != null) {
            informer.notifyObservers("exist");
          }
        }

      }
    }

  }

  /**
   * Matches FigDTextbox and FigTextbox figures whose parentId contains '@' and whose text before
   * the first '@' equals pid exactly. E.g. parentId "42@x" matches pid "42", but "420@x" and "42"
   * do not. The continue stops a figure already added from also being tested as FigTextbox, and
   * the returned list is never null.
   */
  public ArrayList<Fig> findTextBoxByPid(String pid) {
    ArrayList figs = drawPanel.getManager().getAllFigs();
    ArrayList<Fig> newFigs = new ArrayList();
    for (Fig fig : (ArrayList<Fig>) figs) {
      if (fig instanceof FigDTextbox) {

        if ( ( (FigDTextbox) fig).getParentId() != null &&
            ( (FigDTextbox) fig).getParentId().contains("@") &&
            pid.equals( ( (FigDTextbox) fig).getParentId().substring(0,
            ( (FigDTextbox) fig).getParentId().indexOf("@")))) {
          newFigs.add(fig);
          continue;
        }
      }
      if (fig instanceof FigTextbox) {
        if ( ( (FigTextbox) fig).getParentId() != null &&
            ( (FigTextbox) fig).getParentId().contains("@") &&
            pid.equals( ( (FigTextbox) fig).getParentId().substring(0,
            ( (FigTextbox) fig).getParentId().indexOf("@")))) {
          newFigs.add(fig);
        }
      }
    }
    return newFigs;
  }

}
