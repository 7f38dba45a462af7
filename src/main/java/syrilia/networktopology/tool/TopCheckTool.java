/*
 * Sends the bay layout of a picture to the back end for topology checking and turns the reply into
 * display lines. picCheckAndSendTopFile builds the bay text through getPicBayInfoTextVec, which
 * calls getBayInfo once per qualifying bay, and sends it over the shared MainForm socket. It then
 * formats each returned error. Entries with errno 19 are also stored in the static
 * TopologyMethod.infoHashMap for later lookup. getTLineFlag compares the picture name with a
 * configured name, and getFcatoryId downloads a station data file and reads an id from it.
 */
package syrilia.networktopology.tool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;
import modelmaintain.xmlsocket.XmlSocket;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigPrimitive;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.PicTool;
import syrilia.picture.PicWriteDBMode;
import syrilia.picture.interaction.DrawPanel;

import support.DataClient;
import support.SystemConfig_back;
import support.TempDir;

/**
 * 进行相关的拓扑校验的接口，供各画面界面调用
 */
public class TopCheckTool {

	/***
	 * 将画面中间层上的Bay信息发送到后台校验
	 * @param frame 需要校验的画面
	 * @param sFile 本地文件路径
	 * @return 后台校验结果
	 */

	public static ArrayList picCheckAndSendTopFile(BaseFrame frame, String remarkType, String sFile,String targetFileName) {
		/**
		 * 校验提示
		 */
		ArrayList sArrayListBackInfo = new ArrayList();
		CheckTool checkTool = new CheckTool();
		Vector errnos = new Vector();
		Vector types = new Vector();
		// Collects every display line in order; its contents are copied into the returned list at
		// the end.
		DefaultListModel backInfo = new DefaultListModel();
		if ((errnos.size() == 0 && types.size() == 0) || getTLineFlag(frame)) {
			// MainForm.xmlSocket is a shared static connection: it is created and connected only
			// by the first call that finds it null, and later calls reuse it.
			if(MainForm.xmlSocket==null){
				MainForm.xmlSocket = new XmlSocket();
				MainForm.xmlSocket.connect(true);
			}
			/**
			 *  初始化xml最重要的参数
			 */
			String XmlContextName = MyFunc.xml_ContextName;//环境变量名称
			String XmlJobName = MyFunc.xml_JobName;//工作名称
			String systemCode = "oec";
			String graphPath = frame.getStationName();//画面路径
			// For picture "P" on station "S" the name sent is "P__S"; the station name alone is
			// also passed as the path.
			String graphName = frame.getPictureName() + "__" + graphPath ;//画面名称

			try {
				Hashtable hResult = new Hashtable();
				Hashtable hBaseValue = new Hashtable();
				Hashtable hName = new Hashtable();
				Vector v = new Vector();
				Vector equalStname = new Vector();
				Vector processBay = new Vector();
				Vector processName = new Vector();
				Vector baseBayInfo = new Vector();
				Hashtable hsame=new Hashtable();

				hResult.clear();
				/**
				 * xmlSocket送出数据处, 完成"后台校验"与"发送文件"
				 */
				hResult = MainForm.xmlSocket.sendFile(XmlContextName,//环境变量名称
						XmlJobName,//工作名称 
						graphName,//文件名称
						graphPath,//路径名称
						"1",
						"node.txt",//发送文件名称
						targetFileName,
						getPicBayInfoTextVec(frame.getDrawPanel()),//程序内数据
						sFile,//本地文件路径
						PicWriteDBMode.getDevFlag(frame.getDrawPanel().getManager().getLayManager().getPicWriteDBMode())//发送文件标志、发送模式
						);									
				// These vectors are parallel, so index i in each describes the same error. The
				// loop reads up to vId.size() entries from each, and a shorter vector throws into
				// the catch below.
				Vector vId = (Vector) hResult.get("id");
				Vector vDescr = (Vector) hResult.get("descr");
				Vector vType = (Vector) hResult.get("type");
				Vector vErrno = (Vector) hResult.get("errno");

				Hashtable result = (Hashtable) hResult.get("result");

				int IsOk = 0;
				// A result value of "0" means success. A missing result table or value throws, and
				// the catch below then leaves only the lines added so far.
				if (result.get("result").toString().equals("0")) {
					IsOk = 1;
					System.err.println("成功");
				} else {
					System.err.println("失败");
				}

				System.err.println("hResult.size = " + hResult.size());
				backInfo.addElement("                                                                        ");
				backInfo.addElement("========================================================================");
				backInfo.addElement("后台校验结果如下:");

				if (IsOk != 0)
					backInfo.addElement("后台校验成功！");
				else {
					// A failure that carries no error ids produces a single generic line.
					if (vId == null || vId.size() == 0)
						backInfo.addElement("校验失败！");
					else {// 开始错误信息归类。
						// infoHashMap is shared static state. It is emptied only on this path,
						// just before it is refilled with this run's errno 19 entries.
						TopologyMethod.infoHashMap.clear();
						for (int i = 0; i < vId.size(); i++) {
							String ai_name = null;
							// A non-numeric errno throws NumberFormatException here, which ends
							// the listing through the outer catch.
							if (Integer.parseInt((String) vErrno.get(i)) == 15) {
								ai_name = "厂站名不匹配";
							} else if (Integer.parseInt((String) vErrno.get(i)) == 16) {
								ai_name = "数据库中不存在";
							} else if (Integer.parseInt((String) vErrno.get(i)) == 17) {
								ai_name = "该点电压不匹配";
							} else if (Integer.parseInt((String) vErrno.get(i)) == 18) {
								ai_name = "该点错误";
							} else if (Integer.parseInt((String) vErrno.get(i)) == 19) {
								ai_name = "数据库里多余信息";
							} else {
								ai_name = "未知的错误类型";
							}
							// The run of spaces is inserted first so that offsets up to 60 lie
							// inside the buffer; StringBuffer.insert throws for an offset past the
							// current length.
							StringBuffer count3 = new StringBuffer(200);
							if (Integer.parseInt((String) vErrno.get(i)) == 18) {
								count3
										.insert(
												0,
												"                                                                           ");
								// Errno 18 layout: errno "18", type "T" and id "X" give "18  T",
								// then "表中 X" starting at offset 14.
								count3.insert(0, vErrno.get(i));
								count3.insert(4, vType.get(i));
								count3.insert(14, "表中 " + vId.get(i));
							} else {
								count3
										.insert(
												0,
												"                                                                           ");
								count3.insert(0, vErrno.get(i));
								count3.insert(4, vId.get(i));
								// Offsets 60, 50 and 30 are filled right to left. Each insert
								// shifts everything after it, so filling the rightmost first keeps
								// the lower offsets on padding. The final order is errno, id,
								// label, type, description.
								count3.insert(60, vDescr.get(i));
								count3.insert(50, vType.get(i));
								count3.insert(30, ai_name);
							}
							System.err.println(count3);
							backInfo.addElement("后台 －－－ " + count3);

							// Only "database extra" entries are recorded. The key is the trimmed
							// display line, so two identical lines keep just the later entry. The
							// view value keeps leading spaces for indentation.
							if (Integer.parseInt((String) vErrno.get(i)) == 19) {
								Hashtable hInfo = new Hashtable();
								hInfo.put("id", vId.get(i));
								hInfo.put("table", vType.get(i));
								hInfo.put("view", "         " + "后台 －－－ "+ count3 );
								TopologyMethod.infoHashMap.put(("后台 －－－ "+ count3).trim(), hInfo);
							}
						}
					}

				}
			} catch (Exception e) {
				// Any failure above is only printed; the caller still receives whatever lines were
				// added before it.
				e.printStackTrace();
			}

		}
		// Converts the list model into the ArrayList the callers expect, keeping the same order.
		for (int i = 0; i < backInfo.size(); i++) {
			sArrayListBackInfo.add(backInfo.getElementAt(i));
		}
		return sArrayListBackInfo;
	}

	 /**
     * 将画板中需要写库的间隔信息拼装成字符串
     * @param drawPanel 画面
     * @return 画板的字符串
     */
	private static String getPicBayInfoTextVec(DrawPanel drawPanel) {
		// The current write-to-database mode string; judgeNeedWriteDB uses it to decide which bays
		// belong in the upload.
		String sDevFlag = drawPanel.getBaseFrame().getEditToolBar()
				.getCurrentWDBString();
		String sbufferString = "";
		ArrayList figsOfPic = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figsOfPic.size(); i++) {
			Fig figFig = (Fig) figsOfPic.get(i);
			if (figFig.getExistFlag() && figFig instanceof FigBay
					&& figFig.judgeNeedWriteDB(sDevFlag)) {
				FigBay figOfBay = (FigBay) figFig;
				boolean isNeededWriteDB = false;
				ArrayList bayFigs = figOfBay.getBayFigs();
				// A member that no longer exists is skipped. An equipment primitive sets the flag,
				// while a symbol or non-equipment primitive stops the scan and keeps the flag as
				// earlier members left it. For example, members [equipment, symbol] send the bay,
				// but [symbol, equipment] do not.
				for (int j = 0; j < bayFigs.size(); j++) {
					Fig figPrim = (Fig) bayFigs.get(j);
					if (figPrim.getExistFlag() == false) {
						continue;
					} else if (figPrim instanceof FigPrimitive) {
						FigPrimitive prim = (FigPrimitive) figPrim;
						if (prim.getIsSymbolType() || !prim.isEquipment())
							break;
						isNeededWriteDB = true;
					} else {
						// Any non-primitive member sends the bay at once. The flag is reset so the
						// check after the loop does not add the same bay a second time.
						sbufferString = sbufferString + getBayInfo(drawPanel, (FigBay) figFig) + "\n"
								+ "/Bayvfy\n";
						isNeededWriteDB = false;
						break;
					}
				}
				// A bay with no members, or with no equipment before the scan stopped, is not
				// sent.
				if (isNeededWriteDB) {
					sbufferString = sbufferString + getBayInfo( drawPanel,(FigBay) figFig) + "\n"
							+ "/Bayvfy\n";
				}

			}
		}

		// One record per qualifying bay, each followed by "\n/Bayvfy\n"; the result is an empty
		// string when no bay qualifies.
		return sbufferString;
	}
	private static String getBayInfo(DrawPanel drawPanel,FigBay fig) {
		// The string is assigned only after every value has been read. Any exception therefore
		// returns "", and the caller still appends the separator, producing an empty record.
		String sInfoString = "";
		try {
			String sFieldAlias = fig.getRecordStoreForBay().getKeywordValue();
			String sKv = fig.get__voltage() + "";
			String sStName = fig.getEquipStName();
			String sBayType = PicTool.getBaySavedFile(drawPanel,
					fig).getDbBayName();

			String Bayvfy = "Bayvfy";
			String bayTag = "fieldid=\"" + sFieldAlias + "\"";
			String kVTag = "kvlevel=\"" + sKv + "\"";
			String stNameTag = "stname=\"" + sStName + "\"";
			String bayTypeTag = "baytype=\"" + sBayType + "\"";
			// Each tag is followed by TopologyMethod.regularString of that same tag; the last tag,
			// baytype, has nothing after it.
			sInfoString = Bayvfy + TopologyMethod.regularString(Bayvfy)
					+ bayTag + TopologyMethod.regularString(bayTag) + kVTag
					+ TopologyMethod.regularString(kVTag) + stNameTag
					+ TopologyMethod.regularString(stNameTag) + bayTypeTag;
		} catch (Exception e) {
			System.err.println("getBayInfo failed");
		}
		return sInfoString;
	}

	public static boolean getTLineFlag(BaseFrame frame) {
		// The configuration is reloaded on every call, so the result follows the current config.
		// Only an exact name match returns true.
		SystemConfig_back.loadPartCodingConfig();
		String TLinePicName = SystemConfig_back.getTLinePicName();
		if (frame.getPictureName().equals(TLinePicName)) {
			System.err.println("T接线潮流图标志");
			return true;
		} else
			return false;
	}

	// 下载该画面对应的厂站数据文件，并读取其中的厂站ID号。
	private static String getFcatoryId(String facId) {
		// Builds the server path <sep>data<sep>graph<sep>display<sep>fac<sep><facId>.data and
		// downloads it into TempDir.WORKINGDRI. The local copy is then read from WORKINGDRI joined
		// with that same path.
		BufferedReader br = null;
		String str = null;
		try {
			StringBuilder sb=new StringBuilder();
			sb.append(File.separator);
			sb.append("data");
			sb.append(File.separator);
			sb.append("graph");
			sb.append(File.separator);
			sb.append("display");
			sb.append(File.separator);
			sb.append("fac");
			sb.append(File.separator);
			sb.append(facId);
			sb.append(".data");
			String s=sb.toString();
			
			StringBuilder sb2=new StringBuilder();
			sb2.append(facId);
			sb2.append(".data");
			String s2=sb2.toString();
			
			DataClient.downloadFile(s, TempDir.WORKINGDRI, 0);
			br = new BufferedReader(new FileReader(new File(
					TempDir.WORKINGDRI+s)));
			String line = null;
			// The first line containing "厂站ID号" with an "=" gives the result, taken as the trimmed
			// text after the first "=". For example, "厂站ID号 = 1024" returns "1024". The method
			// returns null when no line matches or any step throws.
			while ((line = br.readLine()) != null) {
				if (line.contains("厂站ID号")) {
					String[] l = line.split("=");
					if (l.length >= 2) {
						str = l[1].trim();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed on every path, including after a failed read.
			try {
				if (br != null) {
					br.close();
					br = null;
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}
		return str;
	}

			public static void main(String[] args) {
				// createNewFile makes an empty file only when none exists and returns false
				// otherwise. It throws if the parent directory is missing, and that exception is
				// printed here before the JVM exits.
				try {
					File f = new File("C:\\Users\\user\\bin\\mmiexec\\xmlClient\\export.xml");
					f.createNewFile();
					System.err.println(f.exists()+"  "+f.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				System.exit(0);
			}
		}
