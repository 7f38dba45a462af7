/*
 * Loads a .xls, .csv or .txt data file into the inherited source table, lets the user filter,
 * delete and drag rows out and back, and writes the rows back to the same file after keeping a
 * one-time backup copy. It can also convert masked columns and pass the table rows to
 * ResultFormGdi.dataCommit2 as one update request. vAllData keeps a row-by-row copy taken when a
 * file is opened or the filter is reset. Deleting removes from that copy, filter reset rebuilds
 * the table from it, and saving writes from it. hashtable holds rows dragged out of the table,
 * keyed by row number, until comeBackRecord puts them back.
 */
package syrilia.picture.picturedataunite;

import com.borland.jbcl.layout.XYConstraints;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;
import modelmaintain.PanelExport;
import modelmaintain.infodialog.PanelExportFiltrateDialog;
import modelmaintain.tool.CommonTool;
import modelmaintain.tool.MaskChangeTool;
import modelmaintain.xmlsocket.ResultFormGdi;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import syrilia.picture.picturedataunite.importpropnt.CoverPanel;
import syrilia.picture.picturedataunite.importpropnt.Step1;
import syrilia.picture.picturedataunite.importpropnt.Step2;

import support.ExcelReader;

import uiframework.tools.Tool;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;

public class DataPanelExport extends PanelExport {
	/**
	 * Set only by the dialog constructor; jinit reads the "dataviewrule" and "matchrule" entries
	 * from it.
	 */
	Hashtable hOneDatafile;
	String sDataViewRule;
	/**
	 * Pairs of "fileHeader-tableField" separated by full-width semicolons; an empty string means
	 * headers are matched to fields by identical names.
	 */
	String sMatchRule;
	JLabel labelMsg;
	DataBaseFrame picDataFrame;
	DataBaseDialog picDataDialog;
	DataTableCellDrag tCellDrag = new DataTableCellDrag();
	/**
	 * Must be set through setSFilename before the save button is used, because
	 * jButtonManOut_actionPerformed derives the backup name from it.
	 */
	String sFilename;
	/**
	 * Each element is a clone of one table row vector, so later edits to the model's row vectors
	 * do not change this copy.
	 */
	Vector vAllData = new Vector();
	/**
	 * Rows removed by dragging, keyed by the row number as a string, for example "3";
	 * comeBackRecord removes the entry once the row is restored.
	 */
	Hashtable hashtable = new Hashtable();
	JButton button = new JButton("快捷入库");
	/**
	 * Parallel lists of index strings: vFileIndex.get(n) is a file column and vDataIndex.get(n) is
	 * the table field it feeds.
	 */
	Vector vFileIndex,vDataIndex;

	/**
	 * Init reads picDataFrame.getCurType(), so the frame must be assigned before Init runs; any
	 * exception from Init is only printed.
	 */
	public DataPanelExport(MainForm mf,DataBaseFrame picDataFrame) {
		super(mf);
		this.picDataFrame=picDataFrame;
		try {
			Init();
		}
		catch(Exception e) {
			  e.printStackTrace();
		 }
	}

	public String getSDataViewRule(){
		return sDataViewRule;
	}

	/**
	 * picDataFrame stays null on this path, which is why setMatchIndex reads field names from
	 * picDataDialog instead.
	 */
	public DataPanelExport(MainForm mf,Hashtable hOneDatafile,DataBaseDialog picDataDialog){
		super(mf);
		this.hOneDatafile =hOneDatafile;
		this.picDataDialog = picDataDialog;
		try {
			jinit();
		}catch(Exception e) {
			  e.printStackTrace();
		 }
	}

	/**
	 * Requires sMatchRule to be non-null, so jinit must have found a "matchrule" entry. With an
	 * empty rule, every pair of equal names is added, so a header repeated twice in the file
	 * yields two pairs.
	 */
	public void setMatchIndex(){
		vFileIndex = new Vector();
		vDataIndex = new Vector();
		Vector vCurrentFieldchname = picDataDialog.getPicDataPanelData().vCurrentFieldchname;
		if(sMatchRule.equals("")){
			if (vHeaderData != null) {
				if (vCurrentFieldchname != null) {
					for (int i = 0; i < vHeaderData.size(); i++) {
						String sFile = vHeaderData.get(i).toString();
						for (int j = 0; j < vCurrentFieldchname.size(); j++) {
							String sData = vCurrentFieldchname.get(j).toString();
							if (sFile.equals(sData)) {
								vFileIndex.add(i +
										"");
								vDataIndex.add(j +
										"");
							}
						}
					}
				}
			}
		}
		else{
			// For example, "名称-站名；编号-序号" gives two items. Each item needs a hyphen, with the file
			// header before it and the table field after it.
			String [] sSperator = sMatchRule.split("；");
			for(int i=0;i<sSperator.length;i++){
				String [] sItem = sSperator[i].toString().split("-");
				// Items naming a header or field absent on either side are skipped. indexOf
				// returns the first occurrence, so duplicated names always map to their first
				// position.
				if(vHeaderData.contains(sItem[0].toString())&&vCurrentFieldchname.contains(sItem[1].toString())){
					int iIndexFile = vHeaderData.indexOf(sItem[0].toString());
					vFileIndex.add(iIndexFile+"");
					int iIndexData = vCurrentFieldchname.indexOf(sItem[1].toString());
					vDataIndex.add(iIndexData+"");
				}
			}
		}
	}


	/**
	 * Relabels the inherited buttons for use inside the dialog, then caches both rules from the
	 * data-file entry.
	 */
	void jinit() throws Exception{
		this.jToggleButtonMsg.setVisible(false);
		this.jButtonQuery.setVisible(false);
		this.jButtonFile.setVisible(false);
		this.jButtonClear.setText("关闭文件");
		this.jButtonIn.setText("打开");
		this.jButtonManOut.setText("保存");
		this.jButtonAddOut.setText("过滤");
		this.jButtonCancel.setText("刷新");
		this.jButtonDelete.setText("删除");
		labelMsg = new JLabel("路径：");
		this.jButtonIn.setVisible(true);
		this.jButtonDelete.setVisible(true);
		jPanelTool.add(labelMsg);
		if(MyFunc.bSetFont){
			labelMsg.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jButtonAddOut.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		}
		sDataViewRule = (String)hOneDatafile.get("dataviewrule");
		sMatchRule = (String)hOneDatafile.get("matchrule");
	}

	void Init() throws Exception{
		this.jToggleButtonMsg.setVisible(false);
		this.jButtonQuery.setVisible(false);
		this.jButtonFile.setVisible(false);
		this.jButtonQuickQuery.setVisible(false);
		this.jButtonClear.setText("关闭文件");
		this.jButtonIn.setText("打开");
		jPanelMsg.remove(jButtonManOut);
		jPanelMsg.add(jButtonManOut, new XYConstraints(90, 4, 60, 25));
		this.jButtonManOut.setText("保存");
		this.jButtonAddOut.setText("过滤");
		this.jButtonCancel.setText("返回过滤");
		this.jButtonDelete.setText("删除");

		button.setBorder(border3);
		jPanelMsg.add(button,new XYConstraints(395, 4, 60, 25));
		button.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		// The quick-import button is shown only for the PROPNT and ANALOG table types; the tooltip
		// differs between the two.
		if(picDataFrame.getCurType()==DataBaseFrame.PROPNT){
			button.setVisible(true);
			button.setToolTipText("编辑遥信、保护以及前置通信");
		}else if(picDataFrame.getCurType()==DataBaseFrame.ANALOG){
			button.setVisible(true);
			button.setToolTipText("编辑遥测以及前置通信");
		}else{
			button.setVisible(false);
		}
		button.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// The table text is validated before the wizard opens, so no wizard appears while
				// any cell holds a rejected character.
				if(isLegality()){
					UIWizardDialog uiw = new UIWizardDialog(picDataFrame,"数据同步",true);
					uiw.setSize(610,580);
					uiw.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					CoverPanel coverPanel = new CoverPanel(uiw);
					// The cover and step panels receive the wizard as an argument and are not
					// referenced again here; the wizard then opens on COVER_PAGE.
					Step1 step1 = new Step1(uiw,picDataFrame);
					Step2 step2 = new Step2(uiw,picDataFrame);
					uiw.setCurrentPanel("COVER_PAGE");
					Tool.centerShow(uiw);
				}
			}

		});

		labelMsg = new JLabel("路径：");
		this.jButtonIn.setVisible(true);
		this.jButtonDelete.setVisible(true);
		jPanelTool.add(labelMsg);
		labelMsg.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		jButtonAddOut.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
	}

	/**
	 * Looks up the mask map for the current table name, element 2 of getVAllPicMsg. Only columns
	 * whose header has a non-empty mask list get a [header, MASK_CHANGE_TYPE] entry, in column
	 * order.
	 */
	public Vector getMaskConData(){
		Hashtable htRealMask = (Hashtable) picDataFrame.getAllMaskMsg().get(picDataFrame.getVAllPicMsg().get(2).toString());
		Vector vMaskCon = new Vector();
		for(int i=0;i<tableSource.getColumnCount();i++){
			Vector vMaskData = new Vector();
			String key = tableSource.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString();
			Vector vData = (Vector)htRealMask.get(key);
			if(vData==null||vData.isEmpty()) continue;
			vMaskData.add(key);
			vMaskData.add(MyFunc.MASK_CHANGE_TYPE);
			vMaskCon.add(vMaskData);
		}
		return vMaskCon;
	}

	/**
	 * 得到真实所有掩码信息
	 * @param iRow 当前行
	 * @return Hashtable
	 */
	private Hashtable getRealMask(int iRow) {
		// For ANALOG, POINT and PROPNT the map is replaced by the one stored under the matching
		// key; any other type returns this empty map, so every column lookup yields null.
		Hashtable realMask = new Hashtable();
		// 如果当前为模拟量
		if (picDataFrame.getCurType() == DataBaseFrame.ANALOG) {
			realMask = (Hashtable) picDataFrame.getAllMaskMsg().get("analog");
		}
		else if (picDataFrame.getCurType() == DataBaseFrame.POINT) {
			realMask = (Hashtable) picDataFrame.getAllMaskMsg().get("point");
		}
		else if (picDataFrame.getCurType() == DataBaseFrame.PROPNT) {
			// getColumnIndex throws IllegalArgumentException when no column has this header, so
			// PROPNT tables need a 信号类型 column.
			int signType = tableSource.getColumnModel().getColumnIndex("信号类型");
			String sign = (String) tableSource.getValueAt(iRow, signType);
			String flag = "propnt";
			// A signal type of "0" uses the point masks, and any other value uses the propnt
			// masks. For example, row 5 with "1" reads the propnt map.
			if(sign.equals("0")){
				flag = "point";
			}
			realMask = (Hashtable) picDataFrame.getAllMaskMsg().get(flag);
		}
		return realMask;
	}


	/**
	 * 检查表格中每个字符是否合法
	 * @return boolean
	 */
	public boolean isLegality(){
		boolean bLegality = true;
		String sMessage = "";
		int row_count = tableSource.getRowCount();
		int col_count = tableSource.getColumnCount();
		for (int i = 0; i < row_count; i++) {
			for (int j = 0; j < col_count; j++) {
				// Null cells are skipped. Checking stops at the first rejected character, and its
				// position is reported 1-based, for example "行:3  列:2" for the cell at row 2,
				// column 1.
				if (tableSource.getValueAt(i, j) != null) {
					//transfer object to string type
					String sCurrent = tableSource.getValueAt(i, j).toString();
					for (int kk = 0; kk < sCurrent.length(); kk++) {
						char ch = sCurrent.charAt(kk);
						if (!CommonTool.isOtherFieldLegal(ch,MyFunc.OTHER_FIELE_RULE)) {
							sMessage = "行:" + String.valueOf(i + 1) + "  " + "列:" +
									String.valueOf(j + 1);
							JOptionPane.showMessageDialog(this, CommonTool.getOtherFieldErrMsg(MyFunc.OTHER_FIELE_RULE,sMessage,ch),
									"系统提示", JOptionPane.WARNING_MESSAGE);
							return false;
						}
					}
				}
			}

		}
		return bLegality;
	}

	/**
	 * vdatarecords holds one header Hashtable describing the target table first, then one Vector
	 * per table row. Each row Vector holds a {fieldname, fieldvalue} Hashtable per column. Returns
	 * false if a header lacks a name mapping (before anything is sent) or if the commit throws.
	 */
	public boolean save(Vector vMaskFied,Vector vChange) {
		boolean bLegality = true;
		Vector vdatarecords = new Vector();
		Hashtable hRecord = new Hashtable();
		Vector vdatafields = new Vector();
		Hashtable hField = new Hashtable();
		hRecord.put("dbname", "psbob");
		hRecord.put("tbname", picDataFrame.getVAllPicMsg().get(2).toString());
		hRecord.put("keyname", "id");
		hRecord.put("father", "st%");
		hRecord.put("fid", picDataFrame.getVAllPicMsg().get(1).toString());
		hRecord.put("naming", "1");
		hRecord.put("recordid", "null");
		hRecord.put("precordid", "null");
		hRecord.put("ackoper", "null");
		vdatarecords.add(hRecord);

		// Maps the displayed column header to the field name, using the map selected by element 0
		// of getVAllPicMsg.
		Hashtable htName_ChName = (Hashtable)
		 MyFunc.NAME_CHNAME.get(picDataFrame.
							   getVAllPicMsg().get(0).
							   toString());

		for (int i = 0; i < tableSource.getRowCount(); i++) {
			for(int j=0;j<tableSource.getColumnCount();j++){
				String key = tableSource.getTableHeader().getColumnModel().getColumn(j).getHeaderValue().toString();
				if(htName_ChName.get(key)==null){
					System.err.println("字段: "+key+"     配置信息："+htName_ChName);
					JOptionPane.showMessageDialog(picDataFrame,key+" 在中英对照表中配置不存在",
							"系统提示",JOptionPane.ERROR_MESSAGE);
					return false;
				}
				hField.put("fieldname",htName_ChName.get(key).toString());

				Object value = null;
				String sContent = "";
				if (tableSource.getValueAt(i, j) != null){
					sContent = tableSource.getValueAt(i, j).toString();
				}
				else{
					sContent = "";
				}
					//if mask convert exist
					if (!vMaskFied.isEmpty()) {
						// vMaskFied and vChange are parallel. Any column that has a mask for this
						// row must appear in vMaskFied, otherwise indexOf gives -1 and vChange.get
						// fails.
						Vector vMaskBase = (Vector)getRealMask(i).get(key);
						if (vMaskBase != null && !vMaskBase.isEmpty()) {
							int iType = Integer.parseInt(vChange.get(vMaskFied.indexOf(key)).toString());
							// Type 0 leaves the text unchanged. Any other type lets MaskChangeTool
							// translate the text using the row's mask list.
							if (iType != 0) {
								sContent = MaskChangeTool.getValue(iType, sContent,vMaskBase);
							}
						}
					}
					value = sContent;
				hField.put("fieldvalue",value);
				// hField is reused for every column, so a copy is stored before clearing it;
				// without the copy every entry would share one emptied map.
				vdatafields.add(new Hashtable(hField));
				hField.clear();
			}
			// Same reason as above: vdatafields is cleared for the next row, so the row is added
			// as a copy.
			vdatarecords.add(new Vector(vdatafields));
			vdatafields.clear();
		}
		 Object ret = null;
		try {
		   ResultFormGdi.dataCommit2("common", "null", "null",
								  picDataFrame.getVAllPicMsg().get(2).toString(),
								  picDataFrame.getVAllPicMsg().get(1).toString(),
								  picDataFrame.getVAllPicMsg().get(2).toString(),
								  "update", vdatarecords, "Leaf", "scada", "1");

		  } catch (Exception ex) {
		             ex.printStackTrace();
		             bLegality = false;
		  }
		  vdatarecords.clear();
		return bLegality;
	}


	/**
	 * Runs the same mask lookup as save without changing anything. It shows only the first
	 * conversion error found and returns false, so callers can check before saving.
	 */
	public boolean showErrMsg(Vector vMaskFied,Vector vChange) {
		boolean bLegality = true;
		Vector vWarnMsg = new Vector();

		if (!vMaskFied.isEmpty()){ //if mask fields exist
			for (int i = 0; i < tableSource.getRowCount(); i++) {
				for (int j = 0; j < tableSource.getColumnCount(); j++) {
					String key = tableSource.getTableHeader().getColumnModel().getColumn(j).getHeaderValue().toString();
					Vector vMaskBase = (Vector)getRealMask(i).get(key);

					if(vMaskBase!=null&&!vMaskBase.isEmpty()){
						// Unlike save, this calls toString on the cell directly, so masked cells
						// must be non-null here.
						String sCurrent = tableSource.getValueAt(i, j).toString();
						int iType =
								Integer.parseInt(vChange.get(vMaskFied.indexOf(key)).toString());
						if (iType != 0) {
							String sMessage = MaskChangeTool.GetErrMsg(iType,i,j,sCurrent,
									vMaskBase);
							if (sMessage != null) {
								vWarnMsg.add("数据未能成功转换,请手工修改!");
								vWarnMsg.add(sMessage);
								bLegality = false;
								if (!bLegality) {
									JOptionPane.showMessageDialog(this,
											vWarnMsg.
											toArray(),
											"系统提示",
											JOptionPane.WARNING_MESSAGE);
									return bLegality;
								}
							}
						}
					}
				}
			}
		 }
		return bLegality;
	  }

	/**
	 * resetvAllData reads the selected row, so it has to run before deleteRow changes the table
	 * and selection.
	 */
	protected void jButtonDelete_actionPerformed(ActionEvent e) {
		//如果该记录存在入出队已经删除
		resetvAllData();
		deleteRow();
	}

	public void registorSender(){
		DataTableCellDrag.registorDropSender(tableSource);
		tableSource.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * miFiltrateActionPerformed
	 */
	 public void miFiltrateActionPerformed() {
		 if(bPanelExportFiltrate){
			 PanelExportFiltrateDialog dlg = new PanelExportFiltrateDialog(picDataFrame,
					 "数据源过滤",true,this);
			 //popup相对于picDataFrame的位置
			 dlg.setLocationRelativeTo(picDataFrame);
			 dlg.show();
			 bPanelExportFiltrate = false;
		 }
	 }

	 /**
	  *  保存
	  * @param e ActionEvent
	  */
	 protected void jButtonManOut_actionPerformed(ActionEvent e) {
		 //将原来的文件另存为备份文件
		 int iPos = sFilename.lastIndexOf(".");
		 String sFileType = ".txt";
		 if(sFilename.endsWith(".xls")) sFileType = ".xls";
		 else if(sFilename.endsWith(".csv")) sFileType = ".csv";
		 else if(sFilename.endsWith(".txt")) sFileType = ".txt";
		 String sNamedFile = sFilename.substring(0,iPos)+"备份"+sFileType;
		 File f_origin = new File(sFilename);
		 File f_named = new File(sNamedFile);
		 if(!f_named.exists()){
			f_origin.renameTo(f_named);
		 }
		 if(!sFilename.endsWith(".xls")){
			 doExport(sFilename);
		 }
		 else{
			 exportExcelFile(sFilename);
		 }
	 }

	 /**
	  * 打开
	  * @param e ActionEvent
	  */
	 protected void jButtonIn_actionPerformed(ActionEvent e) {
		// The inherited file loader fills tmSource first. The copy is taken afterwards so that
		// filter reset and save see the freshly loaded rows.
		jButtonFile_actionPerformed(e);
		tableSource.setRowSelectionAllowed(true);
		tableSource.setColumnSelectionAllowed(false);
		vAllData.clear();
		Vector dataVector = tmSource.getDataVector();
		for(int i=0;i<dataVector.size();i++){
			Vector temp = (Vector)dataVector.get(i);
			vAllData.add(temp.clone());
		}
	}

	 /**
	  * 过滤
	  */
	protected void jButtonAddOut_actionPerformed(ActionEvent e) {
		miFiltrateActionPerformed();
	}

	 /**
	  * 相当于另保存
	  * @param sFile String
	  */
	 private void doExport(String sFile){
		  File file = null;
		  StringBuffer file_head_buffer = null;
		  file = new File(sFile);
		  FileWriter fw = null;
		  try {
				fw = new FileWriter(file);
				int iFlag = 9;
				if(sFile.endsWith(".csv")){
					iFlag = 44;
				}
				file_head_buffer = new StringBuffer();
				for (int i = 0; i < vHeaderData.size(); i++) {
					file_head_buffer.append(vHeaderData.get(i).toString()).append((char) iFlag);
				}
				file_head_buffer.append((char) 13).append((char) 10);
				fw.write(file_head_buffer.toString());

				StringBuffer file_head_buffer2 = null;
				file_head_buffer2 = new StringBuffer();
				// If the copy is empty, the model's own data vector is used. Afterwards vAllData
				// refers to that live vector rather than to a copy.
				if(vAllData==null||vAllData.size()==0) vAllData = tmSource.getDataVector();
				// Rows come from the copy, not from what the table currently shows, so rows hidden
				// by a filter are still written while deleted rows are not.
				for (int i = 0; i < vAllData.size(); i++) {
					Vector temp = (Vector)vAllData.get(i);
					for(int j=0;j<temp.size();j++){
						try{
							file_head_buffer2.append(temp.get(j).toString()).append((char) iFlag);
						}
						catch(RuntimeException e1){
							file_head_buffer2.append("").append((char) iFlag);
						}
					}

					file_head_buffer2.append((char) 13).append((char) 10);
				}
				fw.write(file_head_buffer2.toString());
				fw.close();
		  }
		  catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "保存文件失败", "系统提示", JOptionPane.ERROR_MESSAGE);
		  }
	  }

	/**
	 * Writes a single sheet with the headers in row 0 and data from row 1. Failures are only
	 * printed, without the error dialog that doExport shows.
	 */
	private void exportExcelFile(String sFilename){
		try {
			FileOutputStream fos = new FileOutputStream(sFilename);

			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet();
			HSSFRow row = null;
			HSSFCell cell = null;
			HSSFCellStyle styleContent = workbook.createCellStyle();
			HSSFCellStyle styleColumnHead = workbook.createCellStyle();
			HSSFCellStyle styleForColF = workbook.createCellStyle();
			HSSFDataFormat df = workbook.createDataFormat();
			HSSFFont font = workbook.createFont();
			font.setFontHeightInPoints((short) 12);

			// Set the font
			font.setBoldweight((short) 700);
			HSSFFont contentFont = workbook.createFont();
			contentFont.setFontHeightInPoints((short) 9);

			styleColumnHead.setFont(font);
			styleColumnHead.setDataFormat(df.getFormat("#,##0.0"));
			styleContent.setBorderBottom((short) 1);
			styleContent.setDataFormat(HSSFDataFormat.
									   getBuiltinFormat("text"));
			styleContent.setFont(contentFont);
			styleForColF.setBorderBottom((short) 1);
			styleForColF.setDataFormat(df.getFormat("#,##0.0"));
			styleForColF.setFont(contentFont);

			workbook.setSheetName(0, "worksheet1");
			//文件头
			row = sheet.createRow(0);
			for (short i = 0; i < vHeaderData.size(); i++) {
				cell = row.createCell(i);
				// Encoding 1 selects UTF-16 in HSSF, which the Chinese headers and values need.
				cell.setEncoding((short) 1);
				cell.setCellValue(vHeaderData.get(i).toString());
				// Excel column width is in 1/256 of a character, so a preferred width of 75 pixels
				// becomes 75*2*22 = 3300.
				sheet.setColumnWidth(i,
									 (short) (tableSource.getColumnModel().
											  getColumn(i).
											  getPreferredWidth() * 2 * 22));
			}
			//数据
			Vector vData = (vAllData==null||vAllData.size()==0) ? tmSource.getDataVector() : vAllData;
			int i;
			for (i = 0; i < vData.size(); i++) {
				row = sheet.createRow(i + 1);
				Vector temp = (Vector)vData.get(i);
				// Each data row must hold a String for every header column, because the loop runs
				// over the header count and casts each value.
				for (short k = 0; k < vHeaderData.size(); k++) {
					cell = row.createCell(k);
					cell.setEncoding((short) 1);
					cell.setCellValue((String) temp.get(k));
					sheet.setColumnWidth(k,
										 (short) (tableSource.getColumnModel().
												  getColumn(k).
												  getPreferredWidth() * 2 * 22));
				}
			}

			short iCounter;
			iCounter = (short) (i + 1);
			iCounter++;
			workbook.write(fos);
			fos.close();
		}
		catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		catch (IOException ex1) {
			ex1.printStackTrace();
		}
	}

	/**
	 * 该方法为需要读取数据文件的头信息
	 * @param file File
	 */
	 protected void readFile(File file) {
		try {
			if (this.filter.equals((filterXLS))) {
				ExcelReader eR = new ExcelReader(file);
				try {
					eR.open();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				eR.setSheetNum(0);
				// For a workbook with no rows, firstLineFiled keeps whatever value it had before.
				if (eR.getRowCount() > 0) {
					firstLineFiled = eR.readExcelLine(0);
				}
			}
			else {
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				String temp;
				temp = br.readLine();
				firstLineFiled = null;
				if (this.filter.equals(filterCSV)) {
					firstLineFiled = temp.split(",");
				}
				else if (this.filter.equals(filterTXT)) {
					// The split is on a single space or tab, so two separators in a row produce an
					// empty column name.
					firstLineFiled = temp.split("[ \t]");
				}
				br.close();
			}
			DataListDialog dataListDialog = new DataListDialog(picDataFrame,
																 "选取对话框",true,this);
			 //popup相对于picDataFrame的位置
			 dataListDialog.setLocationRelativeTo(picDataFrame);
			 dataListDialog.show();
		}catch (IOException ex) {
		}
	}

	/**
	 * Stores the currently selected row's values, not row iRow, under the key iRow. An empty
	 * vector is stored when nothing is selected, and a repeated key replaces the earlier entry.
	 */
	public void setDragRecord(int iRow){
		Vector vData = new Vector();
		int row = tableSource.getSelectedRow();
		if (row != -1) {
			for (int j = 0; j < tableSource.getColumnCount(); j++) {
				vData.add(tableSource.getValueAt(row,  j));
			}
		}
		hashtable.put(iRow+"",vData);
	}

	public void resetvAllData(){
		Vector vData = new Vector();
		int row = tableSource.getSelectedRow();
		if(row!=-1&&vAllData!=null&&vAllData.size()!=0){
			for (int j = 0; j < tableSource.getColumnCount(); j++) {
				vData.add(tableSource.getValueAt(row, j));
			}
			// Vector.remove compares rows element by element and drops only the first equal row. A
			// row edited since the copy was taken matches nothing and stays in the copy.
			vAllData.remove(vData);
		}
	}

	public void comeBackRecord(int iRow){
		Vector vData = new Vector();
		try {
			vData = (Vector)hashtable.get(iRow+"");
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		}
		// A missing or empty entry does nothing. Otherwise the row is appended at the end of the
		// table, not at its old position.
		if(vData!=null&&vData.size()!=0){
			tmSource.addRow(vData);
			//设置序号
			tmHeader.setRowCount(tmSource.getRowCount());
			// The row-number column is rewritten as 1..n because the table has one more row.
			// Failures on single cells are ignored.
			for (int i = 1; i <= tableSource.getRowCount(); i++) {
				try{
					tmHeader.setValueAt(i + "", i - 1, 0);
				}
				catch (Exception ex) {
				}
			}
			// Scrolling to rowHeight*rowCount, for example 16*30 = 480, brings the appended last
			// row into view before it is selected.
			int iHeight = tableSource.getRowHeight()*tableSource.getRowCount();
			jScrollPaneData.getViewport().removeAll();
			jScrollPaneData.getViewport().add(tableSource);
			jScrollPaneData.getViewport().setViewPosition(new Point(0, iHeight));
			jScrollPaneData.repaint();
			tableSource.setRowSelectionInterval(tableSource.getRowCount()-1,tableSource.getRowCount()-1);
			hashtable.remove(iRow+"");
		}
	}

	/**
	 * Rebuilds the table from the copy, undoing filters and showing every row not deleted. It then
	 * takes a fresh copy from the rebuilt model. With an empty copy, the table is left as is and
	 * only re-copied.
	 */
	protected void jButtonCancel_actionPerformed(ActionEvent e) {
		if(vAllData.size()!=0){
			buildTable(vAllData,vHeaderData);
		}
		vAllData.clear();
		Vector dataVector = tmSource.getDataVector();
		for(int i=0;i<dataVector.size();i++){
			Vector temp = (Vector)dataVector.get(i);
			vAllData.add(temp.clone());
		}
	}

	public String getSMatchRule() {
		return sMatchRule;
	}

	public Vector getVFileIndex() {
		return vFileIndex;
	}

	public Vector getVDataIndex() {
		return vDataIndex;
	}

	public void setSFilename(String sFilename) {
		this.sFilename = sFilename;
	}

	public JLabel getLabelMsg() {
		return labelMsg;
	}

	public Hashtable getHashtable() {
		return hashtable;
	}

	public Vector getVAllData() {
		return vAllData;
	}
	public void tableSource_keyPressed(KeyEvent e) {

	}

}
