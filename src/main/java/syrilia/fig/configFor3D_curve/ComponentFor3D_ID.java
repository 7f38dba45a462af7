/*
 * An axis panel for choosing curve ids. Callers pass the current ids with setData and their
 * descriptions with setDes, and then call init. init builds a CurveSettingPane from those pairs
 * together with every id and description row read from the realtime database's analog table.
 * getResult returns the trimmed ids that the pane currently shows, so it needs init to have run
 * first.
 */
package syrilia.fig.configFor3D_curve;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.browser.docking.common.CurveSettingPane;
import syrilia.browser.docking.common.ShowData;

import support.DataClient;

public class ComponentFor3D_ID  extends ComponentFor3D
{

	JPanel panel=new JPanel();

	Vector Vdata;
	
	Vector candidateV=new Vector();
	
	Vector vectorDes=null;
	
	CurveSettingPane curveSettingPanel=null;
	
	Vector beingToShowDataInDB;
	
	/**
     * 曲线模拟量对应的表名
     */
    private static final String TABLE_ANALOG = "analog";
    /**
     * 默认的子系统名称
     */
    private static final String sysName = "realtime";
    /**
     * 默认的bob名称
     */
    private static final String bobName = "scada";
    /**
     * 默认的数据库服务名称
     */
    private static final String dbName = "psbob";

	public JPanel getComponent()
	{
		return this.panel;
	}
	
	public void setCandidata(Vector data)
	{
		this.candidateV=data;
	}
	
	public void setData(Vector data)
	{
		this.Vdata=data;
	}
	
	public void setDes(Vector data)
	{
		this.vectorDes=data;
	}
	
   public void init()
	{
		JPanel panelBottom=new JPanel();
		panelBottom.setLayout(new FlowLayout());
		Vector data = new Vector();
		// Pairs the id and the description at the same index, so Vdata must hold at least as many
		// entries as vectorDes, and the two must stay aligned.
		for(int ii = 0; ii < this.vectorDes.size(); ii++)
		{
			data.add(new ShowData(this.Vdata.get(ii).toString().trim(),this.vectorDes.get(ii).toString().trim()));
		}
		initBeingToShowDataInDB();

		this.curveSettingPanel = new CurveSettingPane(data,
				this.beingToShowDataInDB); 
		JScrollPane jsp=new JScrollPane(this.curveSettingPanel);
		this.panel.setLayout(new BorderLayout());
		this.panel.add(jsp,BorderLayout.CENTER);
		this.panel.add(panelBottom,BorderLayout.SOUTH);
	}
    /**
     * 初始化待显示数据库中的数据
     */
    private void initBeingToShowDataInDB() {
        beingToShowDataInDB = new Vector();
        Vector readedData = null;
        try {
            String dbId = getDbId();
            readedData = DataClient.RTDBRead(dbId, getTableName(), getColumns());
            int size = readedData.size();
            for (int i = 0; i < size; i++) {
                Vector theVector = (Vector) readedData.get(i);
                Object idObj = theVector.get(0);
                Object descObj = theVector.get(1);
                // Rows with a null or empty id or description are skipped, so every ShowData built
                // here has both values.
                if (idObj == null || descObj == null) {
                    continue;
                }
                String idStr = String.valueOf(idObj);
                String descStr = String.valueOf(descObj);
                if (idStr.length() <= 0 || descStr.length() <= 0) {
                    continue;
                }
                ShowData showData = new ShowData(idStr, descStr);
                beingToShowDataInDB.add(showData);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回曲线模拟量所对应的表名
     * @return 曲线各模拟量对应的表名
     */
    private String getTableName() {
        return TABLE_ANALOG;
    }

    /**
     * 返回给定表中的字段
     * @return 表中的字段
     */
    private Vector getColumns() {
        Vector columns = new Vector();
        columns.add("id");
        columns.add("descr");
        return columns;
    }

    /**
     * 获得数据库ID。
     * @return 数据库ID
     */
    private String getDbId() {
        // Opens a handle to the realtime database using the fixed subsystem, bob and service
        // names; the returned id is passed straight to RTDBRead.
        return DataClient.RTDBOpen(sysName, bobName, dbName, null);
    }
   public Vector getResult()
	{		
		Vector result=null;
		// Reads the pane's shown list, which holds ShowData objects, and keeps only their trimmed
		// ids in display order.
		Vector finalVector = this.curveSettingPanel.getShowedDataList();
		Vector ids=new Vector();
        for(int i = 0; i < finalVector.size(); i++)
        {
            ShowData showData = (ShowData)finalVector.get(i);
            ids.add(showData.getId().trim());      
        }
		result=ids;
		return result;
	}
	public static void main(String[]args)
	{
		new ComponentFor3D_ID();
	}
}
