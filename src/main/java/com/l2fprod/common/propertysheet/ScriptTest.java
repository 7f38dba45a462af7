/*
 * Data-fetching routines, each returning a List read through DataClient or MidhsService. 负荷预测
 * queries columns h01..h96 for today's case id. The RTDBRead routines take a named column or
 * single records from realtime tables, 今日负荷 pulls a curve between today's 01:00:00 and 23:59:59,
 * and 电压稳定极限2 turns qualifying row indexes into 15-minute timestamps. Each routine catches its
 * middle-layer exceptions, prints the stack trace and returns what it had collected so far, which
 * may be an empty list. main prints only the 负荷预测 result.
 */
package com.l2fprod.common.propertysheet;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import support.DataClient;

public class ScriptTest {
	
	private static List 负荷预测() {
		StringBuffer sql = new StringBuffer();
        sql.append("select ");
        // Builds the names h01 through h96, zero-padding 1 to 9, with commas between names and
        // none after h96.
        for(int i=1; i<=96; i++){
              sql.append("h");
              if(i<10)  sql.append("0");
              sql.append(i);
              if(i!=96)
              sql.append(",");
        }
        sql.append(" from EMSHIS.SCED.FORESULT@ora9iems where caseid =");
        sql.append("'");
        Date date = new Date();
        // Today's date is formatted yyyy-MM-dd, split on '-' and joined again, which gives the
        // yyyyMMdd caseid literal.
        String s = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String strs[] = s.split("-");
        StringBuffer appendDate = new StringBuffer();
        for (String s2 : strs) {
			appendDate.append(s2);
		}
        List list = new ArrayList();
        sql.append(appendDate.toString());
        sql.append("'");
        System.out.print(sql.toString());
        Vector flag;
        try {
              // Only the first returned row is read, and each of its values becomes a string, so
              // the list follows h01..h96 order.
              flag=DataClient.RDBCommand(sql.toString());
              Vector vector1 = (Vector)flag.get(0);
              for(Object object : vector1){
                   list.add(String.valueOf(object));
              }
              
        } catch (MidLayerAccessException e) {
              e.printStackTrace();
        }
        return list;
	}
	
	/**
	 * 安稳极限
	 * @return
	 */
    public static List 电压稳定极限(){
   	 List list = new ArrayList();
     Vector vector = new Vector();
     Vector vector2 = new Vector();
     vector.add("vsout_vsl");
     vector2.add(new Vector());
     try {
    	 Vector vector4 = DataClient.RTDBRead("local,realtime,dsa,null", "vis_dsa_day_curve", vector);
         Iterator it = vector4.iterator();
         while (it.hasNext()) {
      	   Vector o = (Vector)it.next();
      	   // The first cell is a DataUnit whose text is parsed; a NumberFormatException is not
      	   // caught by the handler below.
      	   double d =  Double.parseDouble(((DataUnit)o.get(0)).toString());
      	   // Keeps only values strictly below 100, in row order.
      	   if(d<100){
      		   list.add(String.valueOf(d));
      	   }
         }
         Vector v = vector4.isEmpty() ? null : (Vector)vector4.get(0);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return list;
    
    }
	
	
	private static List 实测负荷() {
		List list = new ArrayList();
		Vector vector = new Vector();
		vector.add("value");
		
		try {
			Vector vector4 = new Vector();
			Vector vector5 = new Vector();
			
			Vector vector6 = new Vector();
			Vector vector7 = new Vector();
			vector7.add("122723132795529139");
			vector6.add(vector7);
			
			
			Vector vector8 = new Vector();
			Vector vector9 = new Vector();
			vector9.add("121878707865388264");
			vector8.add(vector9);
			
			// Each read passes a one-id record list and the value column, and the first cell of
			// the first row is taken from each.
			vector4 = DataClient.RTDBRead("local,realtime,scada,null", "measure", vector6,vector);
			vector5 = DataClient.RTDBRead("local,realtime,scada,null", "calcpoint", vector8,vector);
			// The list ends with three entries: the measure value, then the calcpoint value twice.
			list.add( ((Vector)vector4.get(0)).get(0).toString());
			list.add( ((Vector)vector5.get(0)).get(0).toString());
			list.add( ((Vector)vector5.get(0)).get(0).toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return list;
   	 
	}
	
	private static List 今日负荷() {
		ArrayList list = new ArrayList();
		try {
			//realtime:实时
			Date date = new Date();
			// The deprecated setters work in the default time zone and leave milliseconds alone,
			// so start is today at 01:00:00 plus the current millisecond part.
			date.setHours(1);
			date.setMinutes(0);
			date.setSeconds(0);
			long start = date.getTime();
			System.out.println(date.toLocaleString());
			System.out.println(start);

			// end is the same day at 23:59:59, so the window spans just under 23 hours.
			date.setHours(23);
			date.setMinutes(59);
			date.setSeconds(59);
			System.out.println(date.toLocaleString());
			long end = date.getTime();
			System.out.println(end);
			
			Vector vector = MidhsService.receiveCurveData("local", "realtime",
					String.valueOf(1), 121878707865388264L, 300, start, end, 4);
			// The first two elements are dropped before the scan, so points are taken from
			// original index 2 onward.
			vector.remove(0);
			vector.remove(0);
			for (int i = 0; i < vector.size(); i++) {
				// Entries that are not MidhsData are skipped, and only points whose valid flag is
				// 0 add their y value.
				if (vector.get(i) instanceof MidhsData) {
					MidhsData msd = (MidhsData) vector.get(i);
					if (msd.getValidFlag() == 0) {
						list.add(String.valueOf(msd.getYValue()));
					}
				}
			}
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}		
		return list;
	}
	
	private static List 减载合计() {
		List list = new ArrayList();
		Vector vector = new Vector();
		vector.add("value");
		
		try {
			
			Vector vector8 = new Vector();
			Vector vector9 = new Vector();
			vector9.add("121878707865387262");
			vector8.add(vector9);
			
			
			Vector vector10 = new Vector();
			Vector vector11 = new Vector();
			vector11.add("122723132795529136");
			vector10.add(vector11);
			Vector vector4 = DataClient.RTDBRead("local,realtime,scada,null", "calcpoint", vector8,vector);
			Vector vector5 = DataClient.RTDBRead("local,realtime,scada,null", "measure", vector10,vector);
			// The result is a fixed first entry, then the calcpoint value, then the measure value.
			list.add("416");
			list.add( ((Vector)vector4.get(0)).get(0).toString());
			list.add( ((Vector)vector5.get(0)).get(0).toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return list;
   	 
	}

   
   /**
    * Returns Long epoch-millisecond timestamps, not values: each row whose first cell is below 100
    * gives its row index, and that index is mapped to a 15-minute slot from today's 01:00.
    */
   public static List 电压稳定极限2(){
	   List list = new ArrayList();
	     Vector vector = new Vector();
	     vector.add("vsout_vsl");

	     List list1 = new ArrayList();
	     try {
	    	 Vector vector4 = DataClient.RTDBRead("local,realtime,dsa,null", "vis_dsa_day_curve", vector);
	         Iterator it = vector4.iterator();
	         // Counts every row, kept or not, so an index always matches the row's position.
	         int index = 0;
	         while (it.hasNext()) {
	      	   Vector o = (Vector)it.next();
	      	   double d =  Double.parseDouble(o.get(0).toString());
	      	   if(d < 100){
	      		 list1.add(String.valueOf(index));
	      		 list.add(String.valueOf(d));
	      	   }
	      	   index++;
	         }
	         Vector v = vector4.isEmpty() ? null : (Vector)vector4.get(0);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
	     
	     		List list2 = new ArrayList();
				Date date = new Date();
				date.setHours(1);
				date.setMinutes(0);
				date.setSeconds(0);
				long start = date.getTime();
				
				// 每15分钟一个点，共96个点
				for (int i = 0; i < 96; i++) {
					// Only indexes 0 to 95 are checked. For example, index 4 gives start plus
					// 3,600,000 ms, which is 02:00. The int product peaks at 85,500,000, so it
					// does not overflow.
					if(list1.contains(String.valueOf(i))){
						long temp = start + (900*1000* i);
						list2.add(Long.valueOf(temp));
					}
				}
	    
				return list2;
   }
   
   /**
    * Builds 96 string timestamps, 15 minutes apart, starting at today's 00:00:00 with the current
    * milliseconds kept.
    */
   private void ttt(){
	   List list = new ArrayList();
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
	   for (int i = 0; i < 96; i++) {
		   list.add(String.valueOf(date.getTime() + (1000 * 60 * 15)  * i));
	   }
   }
    
	public static void main(String[] args) {
		System.err.println(负荷预测());
	}
}
