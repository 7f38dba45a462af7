/*
 * Builds a small Swing dialog that, on confirmation, copies the realtime send_dc and send_pd
 * tables into new timestamped tables under HISDB.OFFLINE_SENDDC and records their names.
 * mouseClicked drives the whole flow: it runs one of two copy pairs chosen by
 * ServiceBusManager.MIDMMI_FES_FLAG, then points the two manage tables at the new names and adds
 * rows to SENDDC_BACKUP. Every copy method uses the dbid handle opened when the frame is built.
 * Each one creates its table, reads the realtime rows by a fixed field list and inserts them one
 * by one.
 */
package syrilia.tools.tablesolidify;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.servicebus.ServiceBusManager;

import context.Context;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import support.DataClient;

/**
 * 用于将点表固化，生成备份点表
 */

public class TableSolidifyToolFrame extends javax.swing.JFrame implements MouseListener {
	private JPanel titlePanel;
	private JLabel titleLabel;
	private JLabel infoLabel;
	private JButton okBtn;
	private JButton cancleBtn;
	private JPanel btnPanel;

	private JPanel centerPanel;
	
	/**
	 * Opened in the field initializer, so the realtime "fes" handle exists before the constructor
	 * body and initGUI run. All four copy methods read through it, and none of them reopens it.
	 */
	private String dbid = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
			Context.REALTIME, "fes",null);
	

	
	/**
	 * Builds the whole window at once. Nothing is shown here: main makes it visible.
	 */
	public TableSolidifyToolFrame() {
		super();
		initGUI();
	}

	/**
	 * Layout is title label on NORTH and a CENTER panel holding the message and the button row.
	 * Any exception while building is only printed, so a half-built frame can still be returned.
	 */
	private void initGUI() {
		try {
			
			// Closing the window disposes only this frame and makes no database change, the same
			// as the cancel button.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			titlePanel = new JPanel();
			this.getContentPane().add(titlePanel, BorderLayout.NORTH);
			titlePanel.setPreferredSize(new java.awt.Dimension(384, 60));
			{
				titleLabel = new JLabel();
				titlePanel.add(titleLabel);
				titleLabel.setText("备份点表");
				titleLabel.setFont(new java.awt.Font("宋体",java.awt.Font.BOLD,20));
				titleLabel.setPreferredSize(new java.awt.Dimension(91, 39));
			}
			centerPanel = new JPanel();
			centerPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			this.getContentPane().add(centerPanel, BorderLayout.CENTER);
			{
				infoLabel = new JLabel();
				centerPanel.add(infoLabel);
				infoLabel.setText("<html>确认后将生成新的点表备份，并在遥控、遥调中使用该点表数据，判断是否下发控制</html>");
				infoLabel.setFont(new java.awt.Font("宋体",java.awt.Font.BOLD,15));
				infoLabel.setPreferredSize(new java.awt.Dimension(377, 143));
			}
			{
				btnPanel = new JPanel();
				centerPanel.add(btnPanel);
				btnPanel.setPreferredSize(new java.awt.Dimension(383, 53));
				{
					okBtn = new JButton();
					btnPanel.add(okBtn);
					okBtn.setText("是，需要备份并使用新的点表");
					// Both buttons report to this frame's mouseClicked, which tells them apart by
					// comparing the event source with the two button fields.
					okBtn.addMouseListener(this);
				}
				{
					cancleBtn = new JButton();
					btnPanel.add(cancleBtn);
					cancleBtn.setText("否");
					cancleBtn.addMouseListener(this);
				}
			}
			pack();
			// Called after pack(), so this fixed 400x300 size replaces the size pack() computed
			// from the preferred sizes.
			this.setSize(400, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates and shows the frame on the Swing event thread through invokeLater.
	 * setLocationRelativeTo(null) centres it on the screen.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				TableSolidifyToolFrame inst = new TableSolidifyToolFrame();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * The cast holds because this listener is registered only on okBtn and cancleBtn. Clicks
	 * anywhere else never reach this method.
	 */
	public void mouseClicked(MouseEvent arg0) {
		JButton btn=(JButton)arg0.getSource();
		// Each step below has its own try, so a failure shows its error. A failed copy step stops
		// the remaining steps; after that, the remaining steps still run when one fails. The
		// frame is closed only if every step succeeded; otherwise it stays open.
		boolean res=true;
		if(btn.equals(okBtn)){
			
			// One timestamp feeds every later step. The table name suffix and the
			// CREATE_TIME/ACTIVE_TIME values all come from the same instant, so the SENDDC and
			// SENDPD backups and their manage rows match.
			long creatTimeMiSecond = System.currentTimeMillis();
			Date date = new Date(creatTimeMiSecond);
			// The pattern yields a 14-digit suffix with one-second resolution. Two confirmations
			// within the same second build the same table names.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String str=sdf.format(date);
			
			try {
				// The flag selects the table layout. When it is true the CIME copies write 20
				// columns with single-character text fields; otherwise the copies write 23 columns
				// with numeric fields.
				if(ServiceBusManager.MIDMMI_FES_FLAG){
					// SENDDC is copied before SENDPD inside one try. If the first copy throws, the
					// second is never attempted.
					copySenddcCIME("SENDDC_"+str);
					copySendpdCIME("SENDPD_"+str);
				}else{
					copySenddc("SENDDC_"+str);
					copySendpd("SENDPD_"+str);
				}
				
			} catch (MidLayerAccessException e) {
				res=false;
				JOptionPane.showMessageDialog(this, "点表备份失败", "点表备份失败", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
			
			
			if(!res){
				return;
			}
			// This step runs only when the copy above succeeded, so the manage table never names
			// a backup table that was not filled.
			try {
				// The select only checks whether any row exists. Its contents are not read.
				String sql = "select TABLE_NAME,CREATE_TIME,ACTIVE_TIME from HISDB.OFFLINE_SENDDC.SENDDC_MANAGE";
				Vector res1 = DataClient.RDBCommand(sql);
				if(res1!=null && res1.size()!=0){
					// With no WHERE clause, this update rewrites TABLE_NAME and both times on
					// every row already present. When the table is empty, the insert branch below
					// creates the first row instead.
					sql = "update HISDB.OFFLINE_SENDDC.SENDDC_MANAGE SET "
						+ " TABLE_NAME = 'SENDDC_"+str+"'"
						+ ",CREATE_TIME = "+creatTimeMiSecond
						+ ",ACTIVE_TIME = "+creatTimeMiSecond;
				}else{
					sql = "insert into HISDB.OFFLINE_SENDDC.SENDDC_MANAGE(TABLE_NAME," + "CREATE_TIME," + "ACTIVE_TIME) "
						+ " VALUES('SENDDC_"+str+"'," + creatTimeMiSecond+ "," + creatTimeMiSecond + ")";
				}
				DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e) {
				res=false;
				JOptionPane.showMessageDialog(this, "生成新点表失败", "生成新点表失败", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
			
			
			try {
				// Same as the SENDDC step, but for the SENDPD manage table. It runs even if the
				// SENDDC manage step failed, so the two tables can end up naming different
				// backups.
				String sql = "select TABLE_NAME,CREATE_TIME,ACTIVE_TIME from HISDB.OFFLINE_SENDDC.SENDPD_MANAGE";
				Vector res1 = DataClient.RDBCommand(sql);
				if(res1!=null && res1.size()!=0){
					sql = "update HISDB.OFFLINE_SENDDC.SENDPD_MANAGE SET "
						+ " TABLE_NAME = 'SENDPD_"+str+"'"
						+ ",CREATE_TIME = "+creatTimeMiSecond
						+ ",ACTIVE_TIME = "+creatTimeMiSecond;
				}else{
					sql = "insert into HISDB.OFFLINE_SENDDC.SENDPD_MANAGE(TABLE_NAME," + "CREATE_TIME," + "ACTIVE_TIME) "
						+ " VALUES('SENDPD_"+str+"'," + creatTimeMiSecond+ "," + creatTimeMiSecond + ")";
				}
				DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e) {
				res=false;
				JOptionPane.showMessageDialog(this, "生成新点表失败", "生成新点表失败", JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}
			
			
			// The SENDDC name and, below, the SENDPD name are both logged in SENDDC_BACKUP with
			// the same CREATE_TIME.
			String sql ="insert into HISDB.OFFLINE_SENDDC.SENDDC_BACKUP(TABLE_NAME,CREATE_TIME) " 
				+ "VALUES('"
				+"SENDDC_"+str
				+"',"
				+ creatTimeMiSecond+ ")";
			try {
				DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e1) {
				res=false;
				JOptionPane.showMessageDialog(this, "生成新点表失败", "生成新点表失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
			
			 sql ="insert into HISDB.OFFLINE_SENDDC.SENDDC_BACKUP(TABLE_NAME,CREATE_TIME) " 
				+ "VALUES('"
				+"SENDPD_"+str
				+"',"
				+ creatTimeMiSecond+ ")";
			try {
				DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e1) {
				res=false;
				JOptionPane.showMessageDialog(this, "生成新点表失败", "生成新点表失败", JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
			
			// The frame closes only if no step cleared res. Otherwise each failure has already
			// shown its own dialog and the frame stays open for another try.
			if(res){
				JOptionPane.showMessageDialog(this, "生成新点表成功", "操作成功", JOptionPane.INFORMATION_MESSAGE);
				this.dispose();
			} 
		}else if(btn.equals(cancleBtn)){
			this.dispose();
		}
	}

	/**
	 * The remaining MouseListener methods are required by the interface. They do nothing, because
	 * all the work happens on click.
	 */
	public void mousePressed(MouseEvent arg0) {
		
	}

	public void mouseReleased(MouseEvent arg0) {
		
	}

	public void mouseEntered(MouseEvent arg0) {
		
	}

	public void mouseExited(MouseEvent arg0) {
		
	}
	
	// 转义SQL字符串字面量中的单引号
	private static String sqlText(Object value) {
		// Doubling each quote keeps a value inside its quoted literal; for example, ab'c becomes
		// ab''c. String.valueOf turns a null cell into the text null, which is then stored as that
		// text.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Creates the table, then fills it from the realtime send_dc table. An empty read leaves the
	 * new table created but with no rows. An exception from any command propagates to
	 * mouseClicked, and rows inserted before it stay in place.
	 */
	private void copySenddc(String tablename) throws MidLayerAccessException{
		
		String sql="";
		Vector res=new Vector();
		Vector field=new Vector();
		// Column order here must match the field list below position by position, because the
		// INSERT gives no column list and fills columns by position.
		sql="CREATE TABLE HISDB.OFFLINE_SENDDC."+tablename+"(id DEC(20,0), psid DEC(20,0), st_id DEC(20,0), linkid DEC(20,0), index_no DEC(5,0), " +
			"extendid DEC(5,0), value DEC(3,0), ctrl DEC(3,0), result DEC(3,0), pro DEC(3,0), descr VARCHAR(64), type DEC(3,0), polarity DEC(3,0), rawvalue DEC(3,0), " +
			"stno DEC(10,0), linkno DEC(10,0), seq_no DEC(10,0), mphyno DEC(10,0), card_no DEC(3,0), point_no DEC(3,0), status DEC(3,0), dctime VARCHAR(64), fes_st_id DEC(20,0))";
		DataClient.RDBCommand(sql);
		
		field=new Vector();
		field.add("id"	);
		field.add("psid"	);
		field.add("st_id"	);
		field.add("linkid"	);
		field.add("index_no"	);
		field.add("extendid"	);
		field.add("value"	);
		field.add("ctrl"	);
		field.add("result"	);
		field.add("pro"	);
		field.add("descr"	);
		field.add("type"	);
		field.add("polarity"	);
		field.add("rawvalue"	);
		field.add("stno"	);
		field.add("linkno"	);
		field.add("seq_no"	);
		field.add("mphyno"	);
		field.add("card_no"	);
		field.add("point_no"	);
		field.add("status"	);
		field.add("dctime"	);
		field.add("fes_st_id"	);

		// Each element of the result is one row Vector, with cells in the order of the field list,
		// which is what the index-based INSERT depends on.
		res = DataClient.RTDBRead(dbid,"send_dc",field);
		
		
		if(res.size()>0){
			Iterator itr=res.iterator();
			while(itr.hasNext()){
				Vector st = (Vector)itr.next();
				// Only positions 10 (descr) and 21 (dctime) are VARCHAR, so only those are quoted
				// and escaped. Every other cell goes in through its toString as a bare numeric
				// literal.
				sql = "INSERT INTO HISDB.OFFLINE_SENDDC."+tablename+" VALUES(" 
					+st.get(0)+", "
					+st.get(1)+", "
					+st.get(2)+", "
					+st.get(3)+", "
					+st.get(4)+", "
					+st.get(5)+", "
					+st.get(6)+", "
					+st.get(7)+", "
					+st.get(8)+", "
					+st.get(9)+", '"
					+sqlText(st.get(10))+"', "
					+st.get(11)+", "
					+st.get(12)+", "
					+st.get(13)+", "
					+st.get(14)+", "
					+st.get(15)+", "
					+st.get(16)+", "
					+st.get(17)+", "
					+st.get(18)+", "
					+st.get(19)+", "
					+st.get(20)+", '"
					+sqlText(st.get(21))+"', "
					+st.get(22)
					+")";
				DataClient.RDBCommand(sql);
			}
		}
	}
	
	/**
	 * Same procedure as copySenddc, but it reads send_pd, and position 21 is pdtime instead of
	 * dctime.
	 */
	private void copySendpd(String tablename) throws MidLayerAccessException{
		String sql="";
		Vector res=new Vector();
		Vector field=new Vector();
		sql="CREATE TABLE HISDB.OFFLINE_SENDDC."+tablename+"(id DEC(20,0), psid DEC(20,0), st_id DEC(20,0), linkid DEC(20,0), index_no DEC(5,0), " +
				"extendid DEC(5,0), value DEC(3,0), ctrl DEC(3,0), result DEC(3,0), pro DEC(3,0), descr VARCHAR(64), type DEC(3,0), polarity DEC(3,0), rawvalue DEC(3,0), " +
				"stno DEC(10,0), linkno DEC(10,0), seq_no DEC(10,0), mphyno DEC(10,0), card_no DEC(3,0), point_no DEC(3,0), status DEC(3,0), pdtime VARCHAR(64), fes_st_id DEC(20,0))";
			DataClient.RDBCommand(sql);
		
			field=new Vector();
			field.add("id"	);
			field.add("psid"	);
			field.add("st_id"	);
			field.add("linkid"	);
			field.add("index_no"	);
			field.add("extendid"	);
			field.add("value"	);
			field.add("ctrl"	);
			field.add("result"	);
			field.add("pro"	);
			field.add("descr"	);
			field.add("type"	);
			field.add("polarity"	);
			field.add("rawvalue"	);
			field.add("stno"	);
			field.add("linkno"	);
			field.add("seq_no"	);
			field.add("mphyno"	);
			field.add("card_no"	);
			field.add("point_no"	);
			field.add("status"	);
			field.add("pdtime"	);
			field.add("fes_st_id"	);

			// The send_pd field list has the same 23 positions as the CREATE TABLE above, so the
			// INSERT below can use the same index layout as copySenddc.
			res = DataClient.RTDBRead(dbid,"send_pd",field);
		
		
		if(res.size()>0){
			Iterator itr=res.iterator();
			while(itr.hasNext()){
				Vector st = (Vector)itr.next();
				sql = "INSERT INTO HISDB.OFFLINE_SENDDC."+tablename+" VALUES(" 
					+st.get(0)+", "
					+st.get(1)+", "
					+st.get(2)+", "
					+st.get(3)+", "
					+st.get(4)+", "
					+st.get(5)+", "
					+st.get(6)+", "
					+st.get(7)+", "
					+st.get(8)+", "
					+st.get(9)+", '"
					+sqlText(st.get(10))+"', "
					+st.get(11)+", "
					+st.get(12)+", "
					+st.get(13)+", "
					+st.get(14)+", "
					+st.get(15)+", "
					+st.get(16)+", "
					+st.get(17)+", "
					+st.get(18)+", "
					+st.get(19)+", "
					+st.get(20)+", '"
					+sqlText(st.get(21))+"', "
					+st.get(22)
					+")";
				DataClient.RDBCommand(sql);
			}
		}
		
	}
	
	/**
	 * Uses the layout chosen when MIDMMI_FES_FLAG is true. It has 20 columns, with no id, linkid
	 * or fes_st_id, and with several flag fields stored as VARCHAR(1) instead of numbers.
	 */
	private void copySenddcCIME(String tablename) throws MidLayerAccessException {
		String sql="";
		Vector res=new Vector();
		Vector field=new Vector();
		// Here descr and dctime come early (positions 1 and 7), so this column order differs from
		// copySenddc. The field list below mirrors it exactly.
		sql="CREATE TABLE HISDB.OFFLINE_SENDDC."+tablename+"(index_no DEC(5,0), descr VARCHAR(64), psid DEC(20,0), st_id DEC(20,0), " +
				"extendid DEC(5,0), value VARCHAR(1), ctrl VARCHAR(1), dctime VARCHAR(64), result VARCHAR(1), pro VARCHAR(1), type VARCHAR(1), " +
				"polarity VARCHAR(1), rawvalue VARCHAR(1), stno DEC(10,0), linkno DEC(10,0), seq_no DEC(10,0), mphyno DEC(10,0), card_no VARCHAR(1), " +
				"point_no VARCHAR(1), status VARCHAR(1))";
		DataClient.RDBCommand(sql);
			
		field=new Vector();
		field.add("index_no"	);
		field.add("descr"	);
		field.add("psid"	);
		field.add("st_id"	);
		field.add("extendid"	);
		field.add("value"	);
		field.add("ctrl"	);
		field.add("dctime"	);
		field.add("result"	);
		field.add("pro"	);
		field.add("type"	);
		field.add("polarity"	);
		field.add("rawvalue"	);
		field.add("stno"	);
		field.add("linkno"	);
		field.add("seq_no"	);
		field.add("mphyno"	);
		field.add("card_no"	);
		field.add("point_no"	);
		field.add("status"	);
	
		res = DataClient.RTDBRead(dbid,"send_dc",field);
		
		
		if(res.size()>0){
			Iterator itr=res.iterator();
			while(itr.hasNext()){
				Vector st = (Vector)itr.next();
				// Quoted positions are exactly the VARCHAR columns: 1, 5 through 12, and 17
				// through 19. Positions 0, 2 to 4 and 13 to 16 are the DEC columns and go in
				// unquoted.
				sql = "INSERT INTO HISDB.OFFLINE_SENDDC."+tablename+" VALUES(" 
					+st.get(0)+", '"
					+sqlText(st.get(1))+"', "
					+st.get(2)+", "
					+st.get(3)+", "
					+st.get(4)+", '"
					+sqlText(st.get(5))+"', '"
					+sqlText(st.get(6))+"', '"
					+sqlText(st.get(7))+"', '"
					+sqlText(st.get(8))+"', '"
					+sqlText(st.get(9))+"', '"
					+sqlText(st.get(10))+"', '"
					+sqlText(st.get(11))+"', '"
					+sqlText(st.get(12))+"', "
					+st.get(13)+", "
					+st.get(14)+", "
					+st.get(15)+", "
					+st.get(16)+", '"
					+sqlText(st.get(17))+"', '"
					+sqlText(st.get(18))+"', '"
					+sqlText(st.get(19))+"'"
					+")";
				DataClient.RDBCommand(sql);
			}
		}
	}

	/**
	 * The send_pd counterpart of copySenddcCIME. It has the same 20-column layout, with pdtime at
	 * position 7.
	 */
	private void copySendpdCIME(String tablename) throws MidLayerAccessException {
		String sql="";
		Vector res=new Vector();
		Vector field=new Vector();
		sql="CREATE TABLE HISDB.OFFLINE_SENDDC."+tablename+"(index_no DEC(5,0), descr VARCHAR(64), psid DEC(20,0), " +
				"st_id DEC(20,0), extendid DEC(5,0), value VARCHAR(1), ctrl VARCHAR(1), " +
				"pdtime VARCHAR(64), result VARCHAR(1), pro VARCHAR(1), type VARCHAR(1), "+
				"polarity VARCHAR(1), rawvalue VARCHAR(1), " +
				"stno DEC(10,0), linkno DEC(10,0), seq_no DEC(10,0), mphyno DEC(10,0), card_no VARCHAR(1), "+
				"point_no VARCHAR(1), status VARCHAR(1))";
			DataClient.RDBCommand(sql);
			field=new Vector();
			field.add("index_no"	);
			field.add("descr"	);
			field.add("psid"	);
			field.add("st_id"	);
			field.add("extendid"	);
			field.add("value"	);
			field.add("ctrl"	);
			field.add("pdtime"	);
			field.add("result"	);
			field.add("pro"	);
			field.add("type"	);
			field.add("polarity"	);
			field.add("rawvalue"	);
			field.add("stno"	);
			field.add("linkno"	);
			field.add("seq_no"	);
			field.add("mphyno"	);
			field.add("card_no"	);
			field.add("point_no"	);
			field.add("status"	);

			// If send_pd returns no rows, the created table is left empty, and mouseClicked still
			// goes on to record its name.
			res = DataClient.RTDBRead(dbid,"send_pd",field);
		
		
		if(res.size()>0){
			Iterator itr=res.iterator();
			while(itr.hasNext()){
				Vector st = (Vector)itr.next();
				// Uses the same quoting positions as copySenddcCIME, since the two layouts differ
				// only in the name of the time column.
				sql = "INSERT INTO HISDB.OFFLINE_SENDDC."+tablename+" VALUES(" 
					+st.get(0)+", '"
					+sqlText(st.get(1))+"', "
					+st.get(2)+", "
					+st.get(3)+", "
					+st.get(4)+", '"
					+sqlText(st.get(5))+"', '"
					+sqlText(st.get(6))+"', '"
					+sqlText(st.get(7))+"', '"
					+sqlText(st.get(8))+"', '"
					+sqlText(st.get(9))+"', '"
					+sqlText(st.get(10))+"', '"
					+sqlText(st.get(11))+"', '"
					+sqlText(st.get(12))+"', "
					+st.get(13)+", "
					+st.get(14)+", "
					+st.get(15)+", "
					+st.get(16)+", '"
					+sqlText(st.get(17))+"', '"
					+sqlText(st.get(18))+"', '"
					+sqlText(st.get(19))+"'"
					+")";
				DataClient.RDBCommand(sql);
			}
		}
	}

}
