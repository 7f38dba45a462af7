/*
 * Copies substation, RTU, network-port, meter and energy-point records between the ems.ems tables
 * and the TMRUSR_BASE tables reached over the @tmr link, in both directions. Each step builds SQL
 * text and runs it through DataClient.RDBCommand. xinxiluru_EMS pushes one station and its
 * dependents to TMR, deleting any earlier copy first and renumbering sequence, RTU, channel, meter
 * and point numbers there. xinxiluru_TMR pulls every TMR row back into EMS under new ids. Text
 * values go through escapeLiteral, and communication-mode bit masks go through zhuanhaun. Each
 * statement catches its own MidLayerAccessException, prints it and goes on, so later steps still
 * run after an earlier one fails.
 */
package syrilia.networktopology;

import agency.MidLayerAccessException;

import java.util.Vector;

import support.DataClient;

/**
 * Codes move between the two sides by string rewriting: pushing to TMR adds the seven-character
 * prefix "hzdl-s-", and pulling back to EMS strips those seven characters and adds a leading "d".
 */
public class ShuJuZhuanCun {
	
	// 获取挂接变电站
	String st_id;
	//EMS到数据中心的数据转存
	public void xinxiluru_EMS(String st_id) {
		
		//厂站信息
		if(Long.parseLong(st_id)>Long.parseLong("3236962232172544046")) {
			Vector zst_data=new Vector();
		    String   kv_code_cz="";
			String selstrsql_cz="select id,ST_CODE,DESCR,NO_ERTUS,SEQ_NO,dv_descr,dv_code,kv_code,scada_code,scada_id from ems.ems.zst where id ="+st_id+"";// 根据ID获取具体信息
			System.err.println("ems.cz=="+selstrsql_cz);
			try {
				// A failed select leaves zst_data as the empty vector created above, so the first
				// get(0) below throws and the method stops partway through.
				zst_data=DataClient.RDBCommand(selstrsql_cz);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
			String sql_select_seq="";
			Vector tmr_seq=new Vector();
			// The existing TMR sequence number is found by station description, not by id, and
			// must be read now, before the delete below removes the row.
			sql_select_seq="select SEQ_NO from TMRUSR_BASE.zst@tmr where DESCR ='"+escapeLiteral(((Vector) zst_data.get(0)).get(2).toString().trim())+"'";
			try {
				tmr_seq=DataClient.RDBCommand(sql_select_seq);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			String sql_delete_zst="";
			sql_delete_zst="delete from TMRUSR_BASE.zst@tmr where id = "+st_id+"";// 若存在该厂站，则先将TMR数据中的厂站该条信息删除
			try {
				DataClient.RDBCommand(sql_delete_zst);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
		    //修改SEQ_NO
			String sql_update_seq="";
			// Skipped when the station was not yet in TMR, so the other stations keep their
			// numbers. Otherwise it closes the gap: with old seq_no 5 and rows up to 8, rows 6, 7
			// and 8 become 5, 6 and 7, and the station is re-added at the end as 8.
			if(!tmr_seq.isEmpty()) {
				sql_update_seq="update TMRUSR_BASE.ZST@tmr set seq_no = seq_no-1 where seq_no>"+((Vector) tmr_seq.get(0)).get(0).toString().trim()+"";// 将其余SEQ_NO大于此条厂站SEQ_NO的厂站均减1
				try {
					DataClient.RDBCommand(sql_update_seq);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			
			
			
			//厂站配置信息
			String stsql_seq="";
			Vector tmr_stseq=new Vector();
			stsql_seq="select max(seq_no) from TMRUSR_BASE.ZST@tmr";// 获取厂站最大的SEQ_NO并+1
			try {
				tmr_stseq=DataClient.RDBCommand(stsql_seq);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// If the select fails the vector stays empty and zstseq stays 0.
			int zstseq=0;
			if(!tmr_stseq.isEmpty()) {
				zstseq=Integer.parseInt(((Vector) tmr_stseq.get(0)).get(0).toString().trim())+1;
			}
			
			// Indices follow the EMS select: ST_CODE (1) gets the hzdl-s- prefix, dv_descr (5)
			// goes to ST_TYPE, dv_code (6) to ST_TYPE_NUM and kv_code (7) to KV_LEVEL. NO_ERTUS is
			// written as 0, SEQ_NO as the freshly allocated zstseq and devtype as 5; numeric
			// fields are spliced in unquoted.
			String tmr_st_data="insert into TMRUSR_BASE.zst@tmr(id,ST_CODE,DESCR,NO_ERTUS,SEQ_NO,ST_TYPE,ST_TYPE_NUM,KV_LEVEL,scada_code,scada_id,devtype)"
					+"values("+((Vector) zst_data.get(0)).get(0).toString().trim()+","+"'hzdl-s-"+escapeLiteral(((Vector) zst_data.get(0)).get(1).toString().trim())
					+"',"+"'"+escapeLiteral(((Vector) zst_data.get(0)).get(2).toString().trim())+"',"+"0,"+""+zstseq+","
					+"'"+escapeLiteral(((Vector) zst_data.get(0)).get(5).toString().trim())+"',"+""+((Vector) zst_data.get(0)).get(6).toString().trim()+","
					+""+((Vector) zst_data.get(0)).get(7).toString().trim()+","+"'"+escapeLiteral(((Vector) zst_data.get(0)).get(8).toString().trim())+"',"
					+"'"+escapeLiteral(((Vector) zst_data.get(0)).get(9).toString().trim())+"',"+"5) ";// 添加具体选中厂站
			try {
				DataClient.RDBCommand(tmr_st_data);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
	
			Vector zertu_data=new Vector();
			// RTUs are matched by the station's unprefixed EMS ST_CODE. Only the first returned
			// row is used below, so a station with several RTUs gets one in TMR, and an empty
			// result makes get(0) throw.
			String selertusql="select id,ERTU_CODE,ST_CODE,DESCR,ERTU_NO,OP_STATUS,MASTER_COMM_MODE,STANDBY_COMM_MODE,COMM_STATUS,PROTOCOL,DLDS,TASK_NO,YCDS,IP_ADDRESS,IP_PORT,COMM_STATUS,"
					+ "ERTU_ADDR,MASTER_PH_NO,STANDBY_PH_NO from ems.ems.zertu where ST_CODE ='"+escapeLiteral(((Vector) zst_data.get(0)).get(1).toString().trim())+"'";
			
			try {
				zertu_data=DataClient.RDBCommand(selertusql);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			//插入前先删除TMR数据库里面的RTU以及其通信端口信息
			String tmrzertusql_seq="";
			Vector tmr_zertu_seq=new Vector();
			// The old ertu_no is saved before the delete so that the later ZNETPORT and ZPCOUNT1
			// deletes, which are keyed by ertu_no, can still find this RTU's child rows.
			tmrzertusql_seq="select ertu_no from TMRUSR_BASE.ZERTU@tmr where ERTU_CODE ='hzdl-s-"+escapeLiteral(((Vector) zertu_data.get(0)).get(1).toString().trim())+"'";// 获取TMR中已存在的该RTU的ERTU_NO
			try {
				tmr_zertu_seq=DataClient.RDBCommand(tmrzertusql_seq);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			String sql_delete_zertu="";
			sql_delete_zertu="delete from TMRUSR_BASE.ZERTU@tmr where ERTU_CODE ='hzdl-s-"+escapeLiteral(((Vector) zertu_data.get(0)).get(1).toString().trim())+"'";// 若存在该RTU，则先将TMR数据中的该条信息删除
			try {
				DataClient.RDBCommand(sql_delete_zertu);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
			
			//查询ertu_no
			
			String zertusql_seq="";
			Vector tmr_zertuseq=new Vector();
			zertusql_seq="select max(ertu_no) from TMRUSR_BASE.ZERTU@tmr";// 获取最大的ERTU_NO并+1
			try {
				tmr_zertuseq=DataClient.RDBCommand(zertusql_seq);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// The new RTU number is one above the current maximum. This value, not the EMS
			// ERTU_NO, is written into the RTU, its port, its meters and their points.
			int ertu_no=0;
			if(!tmr_zertuseq.isEmpty()) {
				ertu_no=Integer.parseInt(((Vector) tmr_zertuseq.get(0)).get(0).toString().trim())+1;
			}
			
			
			//站控层引用的字典
			int master_comm_mode=zhuanhaun(((Vector) zertu_data.get(0)).get(6).toString().trim());
			int standby_comm_mode=zhuanhaun(((Vector) zertu_data.get(0)).get(7).toString().trim());
			int task_no=zhuanhaun(((Vector) zertu_data.get(0)).get(11).toString().trim());
			int ycds=zhuanhaun(((Vector) zertu_data.get(0)).get(12).toString().trim());
			
			
			// Besides the converted values, OP_STATUS is written as 1, PROTOCOL as 3, no_points as
			// 1, WRITE_FILE as 0, ERTU_STATUS as 1 and SWITCH_TYPE as 1. ERTU_CODE and ST_CODE
			// both get the hzdl-s- prefix, so they match the codes used in the lookups and
			// deletes.
			String tmr_zertu_data="insert into TMRUSR_BASE.zertu@tmr(id,ERTU_CODE,ST_CODE,DESCR,ERTU_NO,OP_STATUS,MASTER_COMM_MODE,STANDBY_COMM_MODE,COMM_STATUS,PROTOCOL,DLDS,TASK_NO,"
					+ "YCDS,no_points,WRITE_FILE,ERTU_STATUS,SWITCH_TYPE,ERTU_ADDR,MASTER_PH_NO,STANDBY_PH_NO )"
					+"values("+((Vector) zertu_data.get(0)).get(0).toString().trim()+","+"'hzdl-s-"+escapeLiteral(((Vector) zertu_data.get(0)).get(1).toString().trim())
					+"',"+"'hzdl-s-"+escapeLiteral(((Vector) zertu_data.get(0)).get(2).toString().trim())+"',"+"'"+escapeLiteral(((Vector) zertu_data.get(0)).get(3).toString().trim())+"',"+""+ertu_no+","+""+1+","
					+""+master_comm_mode+","+""+standby_comm_mode+","+""+((Vector) zertu_data.get(0)).get(8).toString().trim()+","+""+3+","+""+((Vector) zertu_data.get(0)).get(10).toString().trim()+","
					+""+task_no+","+""+ycds+",1,0,1,1,"+""+((Vector) zertu_data.get(0)).get(16).toString().trim()+","
					+"'"+escapeLiteral(((Vector) zertu_data.get(0)).get(17).toString().trim())+"',"+"'"+escapeLiteral(((Vector) zertu_data.get(0)).get(18).toString().trim())+"')";
			System.err.println(tmr_zertu_data);
			try {
				 DataClient.RDBCommand(tmr_zertu_data);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
			//查询心是否存在其它的RTU对应的通信端口，存在则先删除.
			
			if(!tmr_zertu_seq.isEmpty()) {
				String sql_delete_znetport="";
				sql_delete_znetport="delete from TMRUSR_BASE.ZNETPORT@tmr where ertu_no = "+((Vector) tmr_zertu_seq.get(0)).get(0).toString().trim()+"";
				try {
					DataClient.RDBCommand(sql_delete_znetport);
				} 
				catch (MidLayerAccessException e) 
				{
					e.printStackTrace();
				}
			}
			
			String sql_max_net_ch_no="select max(net_ch_no) from TMRUSR_BASE.ZNETPORT@tmr ";
			Vector tmr_net_ch_no=new Vector();
			int net_ch_no=0;
			try {
				tmr_net_ch_no=DataClient.RDBCommand(sql_max_net_ch_no);
				// The channel number is one above the highest in ZNETPORT. Only
				// MidLayerAccessException is caught, so a NumberFormatException from parseInt
				// leaves the method, and a failed select leaves an empty vector whose get(0)
				// throws.
				net_ch_no=Integer.parseInt(((Vector) tmr_net_ch_no.get(0)).get(0).toString().trim())+1;
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			String sql_max_netport_code="select max(netport_code) from TMRUSR_BASE.ZNETPORT@tmr ";
			Vector tmr_netport_code=new Vector();
			String netport_code="";
			try {
				tmr_netport_code=DataClient.RDBCommand(sql_max_netport_code);
				netport_code=""+((Vector) tmr_netport_code.get(0)).get(0).toString().trim()+"";
				// Strips the four-character "net_" prefix, adds one and re-pads to three digits:
				// "net_007" gives "net_008" and "net_099" gives "net_100", while values of 100 or
				// more keep all their digits.
				netport_code=""+(Integer.parseInt(netport_code.substring(4,netport_code.length()))+1)+"";
				if(Integer.parseInt(netport_code)<10) {
					netport_code="net_00"+Integer.parseInt(netport_code)+"";
				}
				else if(Integer.parseInt(netport_code)>=10&&Integer.parseInt(netport_code)<100) {
					netport_code="net_0"+Integer.parseInt(netport_code)+"";
				}
				else if(Integer.parseInt(netport_code)>=100) {
					netport_code="net_"+Integer.parseInt(netport_code)+"";
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			
			
			// The port row is linked to the new ertu_no. It takes the RTU description, IP address,
			// IP port and the second COMM_STATUS column (index 15) from the EMS row, and protocol
			// is fixed at 1.
			String tmr_znetport_data="insert into TMRUSR_BASE.ZNETPORT@tmr (ertu_no,descr,net_ch_no,netport_code,ip_address,ip_port,comm_status,protocol) "
					                    +"values ("+ertu_no+",'"+escapeLiteral(((Vector) zertu_data.get(0)).get(3).toString().trim())
					                    +"',"+net_ch_no+",'"+escapeLiteral(netport_code)+"','"+escapeLiteral(((Vector) zertu_data.get(0)).get(13).toString().trim())
					                    +"',"+((Vector) zertu_data.get(0)).get(14).toString().trim()+","+""+((Vector) zertu_data.get(0)).get(15).toString().trim()+","+1+")";
			try {
				DataClient.RDBCommand(tmr_znetport_data);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
		
			Vector zmeter_data=new Vector();
			// Meter columns used below are 1 ERTU_CODE, 3 DESCR, 4 METER_NO, 5 ERTU_NO, 6 CTBB, 7
			// PTBB and 8 SCALE. METER_CODE (2) is fetched, but a new code is built instead.
			String select_zmeter="select id,ERTU_CODE,METER_CODE,DESCR,METER_NO,ERTU_NO,CTBB,PTBB,SCALE from ems.ems.zmeter where ERTU_CODE ='"+escapeLiteral(((Vector) zertu_data.get(0)).get(1).toString().trim())+"'";
			
			try {
				zmeter_data=DataClient.RDBCommand(select_zmeter);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			
			String sql_delete_zmeter="";
			// Uses the ERTU_CODE of the RTU, the same code the meters were selected by, so an RTU
			// with no meters is handled too.
			sql_delete_zmeter="delete from TMRUSR_BASE.ZMETER@tmr where ERTU_CODE ='hzdl-s-"+escapeLiteral(((Vector) zertu_data.get(0)).get(1).toString().trim())+"'";// 若存在该RTU的电表，则先将TMR数据中的信息删除
			try {
				DataClient.RDBCommand(sql_delete_zmeter);
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
			}
			for(int k=0;k<zmeter_data.size();k++) {
				
				String zmeter_code="";
				// The meter code is the prefixed RTU code plus the meter's position, so the first
				// meter (k=0) gets the suffix "001" and the fifth gets "005". METER_NO is likewise
				// renumbered to k+1 rather than copied.
				if(k<10) {
					zmeter_code="hzdl-s-"+((Vector) zmeter_data.get(k)).get(1).toString().trim()+""+"00"+(k+1);
				}
				else {
					zmeter_code="hzdl-s-"+((Vector) zmeter_data.get(k)).get(1).toString().trim()+""+"0"+(k+1);
				}
				
				String tmr_zmeter_data="insert into TMRUSR_BASE.ZMETER@tmr(id,ERTU_CODE,METER_CODE,DESCR,METER_NO,ERTU_NO,CTBB,PTBB,SCALE,CHECK_TAG)"
						+"values("+((Vector) zmeter_data.get(k)).get(0).toString().trim()+","+"'hzdl-s-"+escapeLiteral(((Vector) zmeter_data.get(k)).get(1).toString().trim())
						+"',"+"'"+escapeLiteral(zmeter_code)+"',"+"'"+escapeLiteral(((Vector) zmeter_data.get(k)).get(3).toString().trim())+"',"+""+(k+1)+","+""+ertu_no+","
						+""+((Vector) zmeter_data.get(k)).get(6).toString().trim()+","+""+((Vector) zmeter_data.get(k)).get(7).toString().trim()+","+""+((Vector) zmeter_data.get(k)).get(8).toString().trim()+","+"0)";
				try {
					 DataClient.RDBCommand(tmr_zmeter_data);
				} 
				catch (MidLayerAccessException e) 
				{
					e.printStackTrace();
				}
			
			}
		
		//ZPCOUNT1
			
			if(!tmr_zertu_seq.isEmpty()) {
				String sql_delete_zpcount1="";
				sql_delete_zpcount1="delete from TMRUSR_BASE.ZPCOUNT1@tmr where ERTU_NO ="+((Vector) tmr_zertu_seq.get(0)).get(0).toString().trim()+"";// 若存在该RTU的电量点，则先将TMR数据中的信息删除
				try {
					DataClient.RDBCommand(sql_delete_zpcount1);
				} 
				catch (MidLayerAccessException e) 
				{
					e.printStackTrace();
				}
			}
			for(int j=0;j<zmeter_data.size();j++) {
				
				Vector zpcout1_data=new Vector();
				// Points are looked up by the meter's original EMS METER_NO and ERTU_NO, because
				// the renumbered values exist only in TMR.
				String select_zpcout1="select id,PCOUNT_CODE,DESCR,ERTU_NO,POINT_NO,METER_NO,CTBB,PTBB,SCALE from ems.ems.zpcount1 "
						   			+"where METER_NO ="+((Vector) zmeter_data.get(j)).get(4).toString().trim()+" "
						   			+"and ERTU_NO = "+((Vector) zmeter_data.get(j)).get(5).toString().trim()+"";
				
				try {
					zpcout1_data=DataClient.RDBCommand(select_zpcout1);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			
			for(int m=0;m<zpcout1_data.size();m++) {
				
				String zpcout1_code="";
				// The point code appends the meter position and then the point position to the
				// prefixed RTU code, so j=0, m=1 gives the suffix "0012".
				if(j<10) {
					zpcout1_code="hzdl-s-"+((Vector) zmeter_data.get(j)).get(1).toString().trim()+""+"00"+(j+1)+(m+1);
				}
				else {
					zpcout1_code="hzdl-s-"+((Vector) zmeter_data.get(j)).get(1).toString().trim()+""+"0"+(j+1)+(m+1);
				}
				
				
				// POINT_NO is j*4+m+1, four points for each meter, so j=2, m=1 gives 10. METER_NO
				// becomes j+1 and ERTU_NO the newly allocated ertu_no, so the points follow the
				// renumbered meters.
				String tmr_zpcount1_data="insert into TMRUSR_BASE.ZPCOUNT1@tmr(id,PCOUNT_CODE,DESCR,ERTU_NO,POINT_NO,METER_NO,CTBB,PTBB,SCALE,dtime_type_flag)"
						+"values("+((Vector) zpcout1_data.get(m)).get(0).toString().trim()+","+"'"+escapeLiteral(zpcout1_code)+"',"+"'"+escapeLiteral(((Vector) zpcout1_data.get(m)).get(2).toString().trim())+"',"+""+ertu_no+","
						+""+(j*4+m+1)+","+""+(j+1)+","+""+((Vector) zpcout1_data.get(m)).get(6).toString().trim()+","
						+""+((Vector) zpcout1_data.get(m)).get(7).toString().trim()+","+""+((Vector) zmeter_data.get(j)).get(8).toString().trim()+","+"1)";
				// The point's SCALE is taken from its meter (index 8 of the meter row), not from
				// the point's own SCALE column, while CTBB and PTBB come from the point;
				// dtime_type_flag is fixed at 1.
				try {
					 DataClient.RDBCommand(tmr_zpcount1_data);
				} 
				catch (MidLayerAccessException e) 
				{
					e.printStackTrace();
				}
			
			}
		}
		
		// Printed only when the station passed the id check above.
		System.err.println("转存数据结束");
		}
	}	
	
	//数据中心到EMS的数据转存
	public void xinxiluru_TMR() {

		// Pulls every TMR station, RTU, meter and point into EMS in four independent passes.
		// Nothing here deletes or checks for existing EMS rows first. The column order of each
		// select defines the indices its insert reads.
		Vector zst_data = new Vector();
		String kv_code_cz = "";
		String selstrsql_cz = "select ST_CODE,DESCR,NO_ERTUS,SEQ_NO,ST_TYPE,ST_TYPE_NUM,KV_LEVEL,SCADA_CODE,SCADA_ID from TMRUSR_BASE.zst@tmr";
		try {
			zst_data = DataClient.RDBCommand(selstrsql_cz);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		
		for(int i=0;i<zst_data.size();i++) {
			
			Vector tmr_st_id_max = new Vector();		
			String zst_id="";
			zst_id="3236962232172544001";
			String st_id = "select max(id) from ems.ems.zst";
			try {
				tmr_st_id_max = DataClient.RDBCommand(st_id);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// Each new id is max(id)+1, read again on every pass because the previous insert
			// raised the maximum. The fixed starting id is kept when the maximum reads as 0 or the
			// select fails.
			if(!(tmr_st_id_max == null) && tmr_st_id_max.size()>0) {
				if(!(String.valueOf(Long.parseLong(((Vector) tmr_st_id_max.get(0)).get(0).toString())).equals("0"))) {
					zst_id=String.valueOf((Long.parseLong(((Vector) tmr_st_id_max.get(0)).get(0).toString())+1));
				}
			}
			
			
			String z_st_code=((Vector) zst_data.get(i)).get(0).toString().trim();
			// Strips the seven-character prefix and adds "d", so "hzdl-s-123" becomes "d123"; a
			// code shorter than seven characters throws StringIndexOutOfBoundsException.
			String st_code=""+"d"+z_st_code.substring(7,z_st_code.length())+"";
			//厂站信息插入语句
			String newcharzhan = "insert into ems.ems.zst(id,ST_CODE,DESCR,NO_ERTUS,SEQ_NO,dv_descr,dv_code,kv_code,SCADA_CODE,SCADA_ID)"
					+ "values(" + zst_id + "," + "'" + escapeLiteral(st_code) + "'"
					+ "," + "'" + escapeLiteral(((Vector) zst_data.get(i)).get(1).toString().trim()) + "',"
					+ "" + ((Vector) zst_data.get(i)).get(2).toString().trim() + "," + ""
					+ ((Vector) zst_data.get(i)).get(3).toString().trim() + "," + "'" + escapeLiteral(((Vector) zst_data.get(i)).get(4).toString().trim()) + "',"
					+ "" + ((Vector) zst_data.get(i)).get(5).toString().trim() + "," + "'" + escapeLiteral(((Vector) zst_data.get(i)).get(6).toString().trim()) + "',"
					+ "'" + escapeLiteral(((Vector) zst_data.get(i)).get(7).toString().trim()) + "'," + "'" + escapeLiteral(((Vector) zst_data.get(i)).get(8).toString().trim()) + "') ";// 添加具体选中厂站
			// ST_TYPE, ST_TYPE_NUM and KV_LEVEL go back into dv_descr, dv_code and kv_code, the
			// reverse of the push mapping. NO_ERTUS and SEQ_NO are copied unchanged.
			try {
				DataClient.RDBCommand(newcharzhan);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
		}
		
		
		Vector zertu_data = new Vector();
		String selturtusql = "select ERTU_CODE,ST_CODE,DESCR,ERTU_NO,OP_STATUS,MASTER_COMM_MODE,STANDBY_COMM_MODE,PROTOCOL,DLDS,TASK_NO,YCDS"
				+ " from TMRUSR_BASE.zertu@tmr";
		try {
			zertu_data = DataClient.RDBCommand(selturtusql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		for(int i=0;i<zertu_data.size();i++) {
			
			Vector tmr_netport_data = new Vector();
			String sqlnetport = "select ip_address,ip_port,comm_status"
					+ "  from TMRUSR_BASE.ZNETPORT@tmr where ERTU_NO = "+((Vector) zertu_data.get(i)).get(3).toString().trim()+"";
			try {
				tmr_netport_data = DataClient.RDBCommand(sqlnetport);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			
			// One EMS RTU row is inserted for each port row and carries that port's IP address,
			// port and status, so an RTU with no port rows is not copied.
			for(int k=0;k<tmr_netport_data.size();k++) {
				
				Vector tmr_zertu_max=new Vector();
				String zertu_id="";
				zertu_id="3237243707149254657";
				String sql_max_zertu="select max(id) from ems.ems.zertu";
				try {
					tmr_zertu_max=DataClient.RDBCommand(sql_max_zertu);
				} 
				catch (MidLayerAccessException e) 
				{
					e.printStackTrace();
				}
				// Same max(id)+1 scheme as for stations, with its own fixed starting id for the
				// RTU table.
				if(!(tmr_zertu_max == null) && tmr_zertu_max.size()>0) {
					if(!(String.valueOf(Long.parseLong(((Vector) tmr_zertu_max.get(0)).get(0).toString())).equals("0"))) {
						zertu_id=String.valueOf((Long.parseLong(((Vector) tmr_zertu_max.get(0)).get(0).toString())+1));
					}
				}
				String z_ertu_code=((Vector) zertu_data.get(i)).get(1).toString().trim();
				// Index 1 is the RTU's ST_CODE, not its ERTU_CODE. The EMS ST_CODE is that station
				// code rewritten with "d", and ERTU_CODE is the same text with the digit 1
				// appended by the string concatenation: "hzdl-s-123" gives ST_CODE "d123" and
				// ERTU_CODE "d1231".
				String ertu_code=""+"d"+z_ertu_code.substring(7,z_ertu_code.length())+"";
				
				String zertu_insert = "insert into ems.ems.zertu(id,ERTU_CODE,ST_CODE,DESCR,ERTU_NO,OP_STATUS,MASTER_COMM_MODE,STANDBY_COMM_MODE,PROTOCOL,DLDS,TASK_NO,YCDS,ip_address,ip_port,comm_status )"
						+ "values(" + zertu_id + "," + "'" + escapeLiteral(ertu_code) + 1 + "',"
						+ "'" + escapeLiteral(ertu_code) + "',"
						+ "'" + escapeLiteral(((Vector) zertu_data.get(i)).get(2).toString().trim()) + "'," + ""
						+ ((Vector) zertu_data.get(i)).get(3).toString().trim() + "," + ""
						+ ((Vector) zertu_data.get(i)).get(4).toString().trim() + "," + ""
						+ ((Vector) zertu_data.get(i)).get(5).toString().trim() + "," + ""
						+ ((Vector) zertu_data.get(i)).get(6).toString().trim() + "," + ""
						+ ((Vector) zertu_data.get(i)).get(7).toString().trim() + "," + ""
						+ ((Vector) zertu_data.get(i)).get(8).toString().trim() + "," + ""
						+ ((Vector) zertu_data.get(i)).get(9).toString().trim() + "," + ""
						+ ((Vector) zertu_data.get(i)).get(10).toString().trim() + "," + "'"
						+ escapeLiteral(((Vector) tmr_netport_data.get(k)).get(0).toString().trim()) + "'," + ""
						+ ((Vector) tmr_netport_data.get(k)).get(1).toString().trim() + "," + ""
						+ ((Vector) tmr_netport_data.get(k)).get(2).toString().trim() + ")";

					try {
						DataClient.RDBCommand(zertu_insert);
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
				
				
			}
			
			
			
		}
		
		
		Vector zmeter_data = new Vector();
		String selzmetersql = "select ERTU_CODE,METER_CODE,DESCR,METER_NO,ERTU_NO,CTBB,PTBB,SCALE from TMRUSR_BASE.ZMETER@tmr";
		try {
			zmeter_data = DataClient.RDBCommand(selzmetersql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		
		for(int i=0;i<zmeter_data.size();i++) {
			
			Vector tmr_zmeter_max=new Vector();
			String tmr_zmeter_id="3237525182125965313";
			String max_zmeter_id="select max(id) from ems.ems.ZMETER";
    		try {
				tmr_zmeter_max=DataClient.RDBCommand(max_zmeter_id);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
    		// Same max(id)+1 scheme, with its own fixed starting id for the meter table.
    		if(!(tmr_zmeter_max == null) && tmr_zmeter_max.size()>0) {
	    		if(!(String.valueOf(Long.parseLong(((Vector) tmr_zmeter_max.get(0)).get(0).toString())).equals("0"))) {
					tmr_zmeter_id=String.valueOf((Long.parseLong(((Vector) tmr_zmeter_max.get(0)).get(0).toString())+1));
				}
    		}
    		String meter_codet="";
    		String meter_codetz="";
    		String z_zmeter_code=((Vector) zmeter_data.get(i)).get(0).toString().trim();
	    	// Index 0 is the meter's ERTU_CODE. With the prefix stripped it forms the EMS
	    	// ERTU_CODE and CODING ("d" plus the code), and together with the padded meter number
	    	// it forms METER_CODE and CODE.
	    	String zmeter_code=z_zmeter_code.substring(7,z_zmeter_code.length());
	    	
	    	int meter_no=Integer.parseInt(((Vector) zmeter_data.get(i)).get(3).toString().trim());
			// The meter number is padded to two digits: for "hzdl-s-123", meter 3 gives METER_CODE
			// "d12303" and NAMING "03", and meter 12 gives "d12312" and "12".
			if(meter_no<10) {
				meter_codet=""+"d"+zmeter_code+""+"0"+meter_no+"";
				meter_codetz=""+"0"+meter_no+"";
			}
			else if(meter_no>=10) {
				meter_codet=""+"d"+zmeter_code+""+meter_no+"";
				meter_codetz=""+meter_no+"";
			}
			
			// NAME repeats DESCR; METER_NO and ERTU_NO are copied from TMR as they are.
			String insert_zmeter = "insert into ems.ems.ZMETER(id,ERTU_CODE,METER_CODE,DESCR,METER_NO,ERTU_NO,CTBB,PTBB,SCALE,CODE,NAME,CODING,NAMING)"
					+ "values(" + tmr_zmeter_id + "," + "'" + ""+"d"+escapeLiteral(zmeter_code)+"" + "'," 
					+ "" + "'"+escapeLiteral(meter_codet)+"'" + ","
					+ "'" + escapeLiteral(((Vector) zmeter_data.get(i)).get(2).toString().trim()) + "'," + ""
					+ ((Vector) zmeter_data.get(i)).get(3).toString().trim() + "," + ""
					+ ((Vector) zmeter_data.get(i)).get(4).toString().trim() + "," + ""
					+ ((Vector) zmeter_data.get(i)).get(5).toString().trim() + "," + ""
					+ ((Vector) zmeter_data.get(i)).get(6).toString().trim() + "," + ""
					+ ((Vector) zmeter_data.get(i)).get(7).toString().trim() + "," + "'"+ escapeLiteral(meter_codet) +"','"
					+ escapeLiteral(((Vector) zmeter_data.get(i)).get(2).toString().trim()) + "','"+ ""+"d"+escapeLiteral(zmeter_code)+"" + "','"+ escapeLiteral(meter_codetz) +"')";
			
			try {
				DataClient.RDBCommand(insert_zmeter);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
				
			
		}
		
		

		Vector zpcount1_data = new Vector();
		String selzpcouont1 = "select PCOUNT_CODE,DESCR,ERTU_NO,POINT_NO,METER_NO,CTBB,PTBB,SCALE from TMRUSR_BASE.zpcount1@tmr ";
		try {
			zpcount1_data = DataClient.RDBCommand(selzpcouont1);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		
		for(int i=0;i<zpcount1_data.size();i++) {
			Vector tmr_zpcount1_max=new Vector();
			String tmr_zpcount1_id="3237806657102675969";
			String max_zpcount1_id="select max(id) from ems.ems.zpcount1";
    		try {
    			tmr_zpcount1_max=DataClient.RDBCommand(max_zpcount1_id);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
    		// Same max(id)+1 scheme, with its own fixed starting id for the point table.
    		if(!(tmr_zpcount1_max == null) && tmr_zpcount1_max.size()>0) {
	    		if(!(String.valueOf(Long.parseLong(((Vector) tmr_zpcount1_max.get(0)).get(0).toString())).equals("0"))) {
	    			tmr_zpcount1_id=String.valueOf((Long.parseLong(((Vector) tmr_zpcount1_max.get(0)).get(0).toString())+1));
				}
    		}
    		String zpcount1_z=((Vector) zpcount1_data.get(i)).get(0).toString().trim();
    		// Keeps characters 7 and 8 plus everything from index 11 on, dropping the prefix and
    		// the two characters between, so "hzdl-s-ab12345" becomes "ab345". Codes shorter than
    		// 11 characters throw StringIndexOutOfBoundsException.
    		String zpcount1_code=zpcount1_z.substring(7,9)+zpcount1_z.substring(11,zpcount1_z.length());
			String z_banki_code= zpcount1_code;
    		// ERTU_NO, POINT_NO and METER_NO are copied unchanged from TMR, unlike the push
    		// direction, which renumbers them.
    		String INSERT_IT="insert into ems.ems.zpcount1(id,PCOUNT_CODE,DESCR,ERTU_NO,POINT_NO,METER_NO,CTBB,PTBB,SCALE)"
					+ "values(" + tmr_zpcount1_id + "," + "'" + escapeLiteral(z_banki_code) + "'," + "" + "'"
					+ escapeLiteral(((Vector) zpcount1_data.get(i)).get(1).toString().trim()) + "',"
					+ "" + ((Vector) zpcount1_data.get(i)).get(2).toString().trim() + "," + ""
					+ ((Vector) zpcount1_data.get(i)).get(3).toString().trim() + "," + ""
					+ ((Vector) zpcount1_data.get(i)).get(4).toString().trim() + "," + ""
					+ ((Vector) zpcount1_data.get(i)).get(5).toString().trim() + "," + ""
					+ ((Vector) zpcount1_data.get(i)).get(6).toString().trim() + "," + ""
					+ ((Vector) zpcount1_data.get(i)).get(7).toString().trim() + ")";
			try {
				DataClient.RDBCommand(INSERT_IT);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
		}
				
		System.err.println("插入记录结束");

	}
	// 通信方式字典转换
	public int zhuanhaun(String str_leixing) {
		// Returns the index of the lowest set bit among bits 0 to 5: "12" (binary 1100) gives 2
		// and "1" gives 0. A value with none of those bits set, such as "0" or "64", also gives 0,
		// and non-numeric text throws NumberFormatException.
		int leixing=Integer.parseInt(str_leixing);
		for(int i=0;i<6;i++) {
			if((leixing&1<<i)==1<<i) {
				return i;
			}
		}
		return 0;
	}	
	
	// SQL字符串常量中的单引号转义
	private static String escapeLiteral(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, so "a'b"
		// becomes "a''b". Null comes back as null, which the callers' string concatenation writes
		// as the text null. Only quoted text values pass through here; numeric values are spliced
		// in as they are.
		return value == null ? null : value.replace("'", "''");
	}
	
	public static void main(String[] args) {
		// Runs only the TMR-to-EMS direction; xinxiluru_EMS needs a station id and is not called
		// here.
		new ShuJuZhuanCun().xinxiluru_TMR();
	}
}
