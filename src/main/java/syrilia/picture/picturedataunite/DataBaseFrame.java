/*
 * Builds a window for viewing and maintaining the data of one opened picture. The constructor
 * reads connection settings into a ConMsg, picks the parameter type from element 0 of vAllPicMsg,
 * and lays out a status panel for that type above a split pane. It then puts a data panel on the
 * left of the split pane and an edit tab on the right. The picture id at index 1 of vAllPicMsg
 * drives two cached lookups: mask metadata for each parameter kind through ResultFormGdi, and a
 * channel list from realtime tables through DataClient. initialize must run before jbInit, because
 * jbInit adds into the split pane that initialize creates.
 */
package syrilia.picture.picturedataunite;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import modelmaintain.MainForm;
import modelmaintain.tool.MaskChangeTool;
import modelmaintain.xmlsocket.ResultFormGdi;

import syrilia.picture.BaseFrame;

import support.DataClient;

public class DataBaseFrame extends JFrame
{
	///画面基类Frame
	private BaseFrame baseFrame = null;
	///记录当前打开的画面信息
	private Vector vAllPicMsg = null;

	///左端图形面板与右端信息面板的分隔面板
	private JSplitPane jSplitPaneMain = null;
	///右端信息面板
	private JTabbedPane JTabbedPaneMain = null;
	///左端图形面板
	private DataPanelData dataPanelData = null;

	private MainForm mainForm = null;
	DataPanelExport dataPanelExport = null;

	/**
	 * Cache keyed by analog, propnt and point; getAllMaskMsg fills it once.
	 */
	private Hashtable allMaskMsg = null;
	private ConMsg conMsg = null;
	///各参数类
	public static byte ANALOG = (byte) 0;
	public static byte POINT = (byte) 1;
	public static byte PROPNT = (byte) 2;
	///当前类型：
	public byte curType = ANALOG;

	/**
	 * Cached channel strings; null until getRtuPro first runs.
	 */
	Vector rtuPro = null;

	///上端连接状态提示面板
	JPanel conPanel = null;
	public DataBaseFrame(BaseFrame mainFrame, String title, boolean modal,
											 Vector vAllPicMsg)
	{
		setTitle(title);
		conMsg = new ConMsg();
		conMsg.readProperties();
		///记录本图形对应变电站的信息
		this.vAllPicMsg = vAllPicMsg;
		// The type must be set before initialize, because getConPanel picks its panel class from
		// curType.
		String Type = vAllPicMsg.get(0).toString();
		if (Type.equals("aux_alg")) curType = ANALOG;
		else if (Type.equals("aux_pnt")) curType = POINT;
		else curType = PROPNT;

		this.initialize();
		try
		{
			this.baseFrame = mainFrame;
			// If jbInit throws, the exception is printed and the frame keeps its status panel and
			// an empty split pane.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * 初始化界面的基本布局
	 */
	private void initialize()
	{
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(this.getConPanel(), BorderLayout.NORTH);
		this.getContentPane().add(this.getJSplitPaneMain(),
															BorderLayout.CENTER);
		this.setSize(new Dimension(1150, 700));
	}

	/**
	 * 产生最上端提示面板
	 * @return JPanel
	 */
	public JPanel getConPanel()
	{
		// The panel is created once; later calls return the same instance even if curType changes
		// afterwards.
		if(conPanel == null)
		if(curType == ANALOG)conPanel = new AnalogConPanel(this);
		else if(curType == POINT)conPanel = new PointConPanel(this);
		else conPanel = new PropntConPanel(this);
		return conPanel;
	}

	private void jbInit() throws Exception
	{
		JTabbedPaneMain = new JTabbedPane();
		// mainForm comes from the base frame's menu bar and is shared by both panels built below.
		mainForm = this.baseFrame.getBaseMenuBar().
				getMainForm();

		///编辑页面
		dataPanelExport = new DataPanelExport(mainForm, this);
		///数据查看维护页面
		dataPanelData = new DataPanelData(mainForm, vAllPicMsg, this);

		JTabbedPaneMain.add("编辑", dataPanelExport);
		dataPanelExport.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));

		jSplitPaneMain.add(dataPanelData, JSplitPane.LEFT);
		jSplitPaneMain.add(JTabbedPaneMain, JSplitPane.RIGHT);
		JTabbedPaneMain.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
	}

	/**
	 * 构建左端图形面板与右端信息面板的分隔面板
	 * @return JSplitPane
	 */
	private JSplitPane getJSplitPaneMain()
	{
		if (jSplitPaneMain == null)
		{
			jSplitPaneMain = new JSplitPane();
			jSplitPaneMain.setDividerSize(5);
			// The left pane gets 650 of the 1150-pixel frame width.
			jSplitPaneMain.setDividerLocation(650);
		}
		return jSplitPaneMain;
	}

	public DataPanelExport getDataPanelExport()
	{
		return dataPanelExport;
	}

		public Vector getVAllPicMsg() {
			return vAllPicMsg;
		}
		public DataPanelData getDataPanelData(){
			return dataPanelData;
		}

		public Hashtable getAllMaskMsg(){
			if (allMaskMsg == null)
			{
				allMaskMsg = new Hashtable();
				String picid = this.getVAllPicMsg().get(1).toString();
				String aena = "analog";
				String prop = "propnt";
				String poin = "point";
				// Each kind is fetched separately with the same picture id, so a failure for one
				// kind still leaves entries for the others.
				allMaskMsg.put(aena, getMaskMsg(picid, aena));
				allMaskMsg.put(prop, getMaskMsg(picid, prop));
				allMaskMsg.put(poin, getMaskMsg(picid, poin));
			}
			return allMaskMsg;
		}

		public Hashtable getMaskMsg(String picid,String curType){
			Hashtable maskMsg =  new Hashtable();

			Hashtable hashtable = new Hashtable();
			try
			{
				hashtable = ResultFormGdi.getSelfAllMsg("common", curType,
						"null", curType,
						"null", "scada");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// On failure the empty map is returned, so getAllMaskMsg caches an empty entry for
				// that kind.
				return maskMsg;
			}

			// Entry i of the decoded mask list belongs to entry i of fieldchname; a null mask
			// becomes an empty Vector, so every listed field maps to a non-null value.
			Vector mask = MaskChangeTool.getMaskMsg((Vector) hashtable.get("maskbyte"));
			Vector vt = (Vector) hashtable.get("fieldchname");
			for(int i =0; i < vt.size(); i++){
				String field = vt.get(i).toString();
				if(mask.get(i) != null)
				maskMsg.put(field, mask.get(i));
				else maskMsg.put(field, new Vector());
			}
			return maskMsg;
		}
		public ConMsg getConMsg(){
			return conMsg;
		}

		public byte getCurType(){
			return curType;
		}

		public Vector getRtuPro(){
			if(rtuPro == null){
				rtuPro = new Vector();
				String picId = this.getVAllPicMsg().get(1).toString();
				String sql = "select first_rtu, second_rtu, third_rtu," +
						"fourth_rtu from psbob_realtime.st@oraweihu where id='" + escapeLiteral(picId) +
						"'";
				System.err.println("链路信息:  " + sql);
				Vector rs;
				try
				{
					DataClient.getDataClient();
					Vector all = DataClient.RDBCommand(sql);
					// Only the first row is used; each of its station numbers becomes "descr
					// (pro)". For example, descr X and pro 2 give "X (2)".
					rs = all.isEmpty() ? new Vector() : (Vector) all.get(0);
					for(int i =0; i < rs.size(); i++){
						String stno = (String)rs.get(i);
						String descr = getRtu(stno);
						String pro = getPro(stno);
						String str = descr + " (" + pro + ")";
						rtuPro.add( str);
					}
					System.err.println("rtuPro: " + rtuPro);
				}
				catch (MidLayerAccessException e)
				{
					// After a query failure the Vector, possibly partly filled, is still cached,
					// so the query is not run again.
					e.printStackTrace();
				}
			}
			return rtuPro;
		}

		private String getPro(String stno){
			String sql = "select pro from teldb_realtime.station@oraweihu where stno='" + escapeLiteral(stno) + "'and " +
					"operflag != 'delete'";
			System.err.println("优先级:  " + sql);
			String str = "";
			Vector rs;
			try
      {
				DataClient.getDataClient();
				rs = DataClient.RDBCommand(sql);
				// Returns the first column of the first row, or an empty string when there is no
				// row or the query fails.
				if (!rs.isEmpty())
					str = (String) ((Vector) rs.get(0)).get(0);
      }
      catch (MidLayerAccessException e)
      {
        e.printStackTrace();
      }
			return str;
		}

		private static String escapeLiteral(String value){
			if (value == null) return null;
			// Doubles single quotes so the value stays inside the SQL string literal; for example,
			// ab'c becomes ab''c.
			return value.replaceAll("'", "''");
		}

		private String getRtu(String stno){
			// Same lookup as getPro but reads the descr column; it returns an empty string on no
			// row or failure.
			String sql = "select descr from teldb_realtime.station@oraweihu where stno='" + escapeLiteral(stno) + "'and " +
					"operflag != 'delete'";
			System.err.println("链路:  " + sql);
			String str = "";
			Vector rs;
			try
      {
				DataClient.getDataClient();
				rs = DataClient.RDBCommand(sql);
				if (!rs.isEmpty())
					str = (String) ((Vector) rs.get(0)).get(0);
      }
      catch (MidLayerAccessException e)
      {
        e.printStackTrace();
      }
			return str;
		}
}
