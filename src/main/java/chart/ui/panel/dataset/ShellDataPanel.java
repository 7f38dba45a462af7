/*
 * Edits the script of a script data source through an embedded ShellPanel. The constructor seeds a
 * list with the source's current script, if there is one. It builds the ShellPanel from the
 * controller, that list, a note on the one-dimensional list result format and a sample script.
 * apply() stores the panel's first script in the source and runs it.
 */
package chart.ui.panel.dataset;

import chart.allchart.AbstractPanel;
import chart.controller.ChartController;
import chart.data.source.ShellDataSource;
import chart.ui.node.dataset.ShellDataNode;
import chart.ui.panel.shelltool.ShellPanel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * 详细描述：脚本数据源配置面板
 */
public class ShellDataPanel extends AbstractDataPanel
{
    private static final long serialVersionUID = -2876826916981408926L;
    private JLabel dataLabel = null;
    private ShellDataSource shellDataSource = null;
    private ChartController controller = null;  // @jve:decl-index=0:
    private ShellPanel sp = null;
    private List data = null;

    public ShellDataPanel(AbstractPanel ap,ShellDataNode node)
    {
        super(ap,node);      
        shellDataSource = (ShellDataSource)this.getSource();
        controller = node.getChartController();
        data = new ArrayList();
        // A null script leaves the list empty rather than holding a null entry.
        if (shellDataSource.getShellStr() != null)
        {
            data.add(shellDataSource.getShellStr());
        }
        // The sample script builds 100 strings, each 100 * Math.random(), so every value lies in
        // [0, 100).
        sp = new ShellPanel(controller,data,false,
                "该脚本用于组织曲线数据," +
        		"数据源格式是一维列表." +
        		" [数据1, 数据2, 数据3, 数据4  ......]",
				"import java.util.ArrayList;" +
				"\ndouble baseValue=100;" +
				"\nArrayList arrayList=new ArrayList();" +
				"\nfor(int i=0;i<100;i++)" +
				"\n{" +
				"\ndouble value=baseValue*Math.random();" +
				"\narrayList.add(String.valueOf(value));" +
				"\n}" +
				"\nreturn arrayList;" +
				"\n" );
        initialize();
    }

    //初始化UI界面
    private void initialize() {
        this.getTopLabel().setText("脚本数据源配置面板");
        dataLabel = new JLabel();
        dataLabel.setText("脚本语言");
        dataLabel.setBounds(new Rectangle(10, 9, 86, 18));
        this.getPanel().setLayout(new BorderLayout());
        this.getPanel().add(sp, BorderLayout.CENTER);
    }
    
    //将第一条脚本写入数据源并执行
    public void apply()
    {
        super.apply();
        // An empty script list skips both the store and the run, which leaves the source
        // unchanged.
        if (sp.getDataVec().size() != 0)
        {
            String cmd = (String)sp.getDataVec().get(0);
            this.shellDataSource.modify(cmd);
            sp.excuteShellCmd(0);
        }
    }
}
