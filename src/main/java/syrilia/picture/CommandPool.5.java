package syrilia.picture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JOptionPane;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.networktopology.TopologyMethod;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.widgets.remoteFileChooser.FileTypeInfo;
import uiframework.widgets.remoteFileChooser.MutilTypeFileFilter;
import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

public class CommandPool 
{
		/**
		 * “另存为”厂站图或间隔图
		 * @param f 主窗口
		 */
		public void SaveAsForRegion(BaseFrame f){
			// The flag is cleared before any check, so it stays false even when a later check
			// returns early.
			TopologyMethod.saveAsFlag = false;
			
			// Each inner vector groups figures that share one id. Only the first figure of each
			// group is reported, and the save stops before any file dialog opens.
			Vector<Vector<Fig>> v = PicTool.checkSameFigId(f.getDrawPanel().getManager().getAllFigs());
			if(v.size()>0){
				StringBuffer sb = new StringBuffer();
				for(Iterator<Vector<Fig>> it=v.iterator();it.hasNext();){
					Vector<Fig> sameFigVec = it.next();
					Fig f1 = sameFigVec.get(0);
					sb.append("Id："+f1.getId()+"有重复!"+"\n");
				}
				JOptionPane.showMessageDialog(f.getDrawPanel(),sb,"错误信息",
						JOptionPane.ERROR_MESSAGE);
				return;	
			}
			
			// Edit mode 1 saves a station picture ("dis"). Every other mode saves a bay picture.
			String figType = (f.getDrawPanel().getManager().getLayManager().getEditMode() == 1 ? "dis" : "bay");
			if (figType.equals("dis"))
			{
				StationSearchDialog.showStationSearchDialog(f);
				// The search dialog must leave at least one station in the frame's map. A null or
				// empty map is treated as cancelled.
				if (null == f.getStationsMap() || f.getStationsMap().size() <= 0)
				{
					JOptionPane.showMessageDialog(f, "添加厂站信息被取消，厂站图未保存！");
					return;
				}
//			保存厂站图
				RemoteFileChooser rfc = new RemoteFileChooser();
//				此处设置默认显示路径 and 默认路径
				rfc.setCurrentDirectory("/" + SystemConfig.getDisplayDir());
				rfc.setDefaultDirectory("/" + SystemConfig.getDisplayDir());
				ArrayList<String> rootsList = new ArrayList<String>();
				rootsList.add("/" + SystemConfig.getDisplayDir());
				rfc.setRoots(rootsList);
				
				// The same type list builds the chooser filters and the lookup maps below, so a
				// type missing here can be neither selected nor validated.
				ArrayList<FileTypeInfo> ftiList = readFileTypes("dis");
				ArrayList<MutilTypeFileFilter> filterList = new ArrayList<MutilTypeFileFilter>();
				for (Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
				{
					FileTypeInfo fti = it.next();
					MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(fti
							.getExtensionName(), fti.getTypeDescription());
					filterList.add(fileFilter);
				}
				rfc.setRemoteFileFilter(filterList);
				
//				判断是否选择保存，
				if (rfc.showSaveDialogForMultiType(f) == 0)
				{
//					先保存图元和对象间的相关信息
					isFigAndSaveObj(f.getDrawPanel());
					
//					取得选中的文件名以及文件类型
					String strName = rfc.getSelectedFile().getName();
					// Splitting is on literal dots, and Java's split drops trailing empty parts,
					// so "abc." counts as a one-part bare name. A full station name has five
					// parts. For example, "R.n.p.x.y" gives R, n, p, x, y: R must equal the local
					// region, p is the store path, and ".p.x.y" is the extension key looked up in
					// m2.
					String[] afterSplit = strName.split("\\.");
//					得到文件类型描述
					String strTypeDescription = rfc.getFileChooser()
							.getFileFilter().getDescription();
//					判断选中文件的存放路径以及扩展名
					String strExtension = "";
					String strStorePath = "";
					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();

						// The first type with a matching description wins, so descriptions should
						// be unique.
						if (strTypeDescription.equals(fti.getTypeDescription()))
						{
							strExtension = fti.getExtensionName();
							strStorePath = fti.getStorePath();
							break;
						}
					}
					LinkedHashMap<String, String> m1 = new LinkedHashMap<String, String>();//key = storePath, value=extName;
					LinkedHashMap<String, String> m2 = new LinkedHashMap<String, String>();//key=extName,value = storePath;
					
					// If two types share a store path or an extension, the later entry overwrites
					// the earlier one in the map.
					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();
						m1.put(fti.getStorePath(), fti.getExtensionName());
						m2.put(fti.getExtensionName(), fti.getStorePath());
					}
//					当前路径
					String storePath = getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString());
//					符合条件的文件类型
					if(!"".equals(strExtension)&&!"".equals(strStorePath))
					{
//						非通用类型
						if("".equals(getCurrentSubPathForPic(rfc.getFileChooser().getCurrentDirectory().toString())))//当前路径
						{
							if(afterSplit.length==1)
							{
								try
								{
									// Existence is checked on the final file name, before the
									// region prefix is added. If the user declines to overwrite,
									// the name is cleared and Save(f) is called instead of saving.
									if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
										JOptionPane.showConfirmDialog(f,
											"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
											"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										String ss = null;
										// A configured region whose text is "null" means no
										// prefix. Otherwise the region and a dot go in front, so
										// region "R", bare name "a" and extension ".p.x.y" are
										// saved as "R.a.p.x.y", which is the five-part form
										// checked above.
										if(SystemConfig.getLocalRegion().equals("null")){
											ss = strName+strExtension;
										}else{
											ss = SystemConfig.getLocalRegion()+"."+strName+strExtension;
										}
										f.setPictureName(ss);
										
										FileInfo fileInfo = new FileInfo(ss);
										
										// The station table's file-name field is updated only when
										// the save reports success, and it uses the prefixed name.
										if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
											//更新厂站列表“图形文件名”字段
											updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
										}
									// This diagnostic line goes to standard error, and the method
									// ends here whether or not the save succeeded.
									System.err.println("CASE12(保存):非通用类型，当前路径下，长度为0");
									return;
								}
								catch (Exception e)
								{
									e.printStackTrace();
									JOptionPane.showMessageDialog(f,
											"文件保存失败，请您检测网络配置！", "系统提示",
											JOptionPane.ERROR_MESSAGE);
//									保存失败
									return;
								}
							}
							else if(afterSplit.length==5)
							{// 长度为5
								// The first part must equal the configured region exactly. When
								// that setting is the text "null", only a name starting with
								// "null." passes.
								if(!afterSplit[0].equals(SystemConfig.getLocalRegion()))
								{//非法前缀
									// Every rejection clears the picture name and then calls
									// Save(f) rather than saving under the typed name.
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！", 
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE13:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
									Save(f);
									return;
								}
								else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
								{
									f.setPictureName("");
									
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",		
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE14非通用类型，当前路径下，长度为5, 扩展名不存在的情况");
									Save(f);
									return;
								}
								else if(!strStorePath.equals(afterSplit[2]))
								{
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									
									System.err.println("CASE15:非通用类型，当前路径下，长度为5,扩展名存在的情况,输入类型与选择类型不一致");
									Save(f);
									return;
								}
								else
								{
//									获取文件名全称
									try
									{
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										String ss = null;
										if(SystemConfig.getLocalRegion().equals("null")){
											ss = strName;
										}else{
											ss = SystemConfig.getLocalRegion()+"."+strName;
										}
										f.setPictureName(ss);
										
										FileInfo fileInfo = new FileInfo(ss);
										
										if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
											//更新厂站列表“图形文件名”字段
											updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
										}
										
										System.err.println("CASE16(保存):非通用类型，当前路径下，长度为5,扩展名存在的情况,输入类型与选择类型一致！");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}	
							}
							else
							{
								// For the selected type in the root directory, only bare names and
								// five-part names are accepted.
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								//非通用文件类型，当前路径，长度不为1或5 
								System.err.println("CASE17:非通用类型，当前路径下，长度不为0或5！");
								Save(f);
								return;
							}
						}
						else
						{// 非当前路径
							// Outside the root, the directory itself must be a configured store
							// path. m1 maps each store path to its extension.
							if(null==m1.get(storePath))
							{
							//非通用类型，且为非法目录
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("CASE18: 非通用类型，非当前路径下，不合法目录");
								Save(f);
								return;
							}
							else
							{//非通用类型，且为合法目录
								if(afterSplit.length==1)
								{
									// For a bare name in a type directory, the selected type's
									// extension must be the one configured for that directory.
									if(!strExtension.equals(m1.get(storePath)))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										//选择类型与目录不匹配
										System.err.println("CASE19:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
										Save(f);
										return;
									}
									else
									{
										
										try
										{
											//判断是否存在
											if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
											{
												f.setPictureName("");
												Save(f);
												return;
											}
											
											String ss = null;
											if(SystemConfig.getLocalRegion().equals("null")){
												ss = strName+strExtension;
											}else{
												ss = SystemConfig.getLocalRegion()+"."+strName+strExtension;
											}
											f.setPictureName(ss);
											
											FileInfo fileInfo = new FileInfo(ss);
											
											if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
												
												//更新厂站列表“图形文件名”字段
												updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
											}
											
											System.err.println("CASE20(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
											return;
										}
										catch (Exception e)
										{
											e.printStackTrace();
											JOptionPane.showMessageDialog(
													f, "文件保存失败，请您检测网络配置！",
													"系统提示", JOptionPane.ERROR_MESSAGE);
											return;
										}
									}
								}
								else if(afterSplit.length==5)
								{
									if(!afterSplit[0].equals(SystemConfig.getLocalRegion()))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE21:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
										Save(f);
										return;
									}
									else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE22:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名不存在的情况");
										Save(f);
										return;
									}
									else
									{
										// The typed extension must equal the selected one, and the
										// third part must then name the directory the chooser is
										// in.
										if(!strExtension.equals(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
										{
											JOptionPane.showMessageDialog(f,
									                				"请指定正确的文件名或正确的文件类型！",
									                				"错误信息",
									                				JOptionPane.ERROR_MESSAGE);
											f.setPictureName("");
											System.err.println("CASE23:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,输入扩展名与选择扩展名不匹配");
											Save(f);
											return;
										}
										else if(!storePath.equals(afterSplit[2]))
										{
											f.setPictureName("");
											JOptionPane.showMessageDialog(f,
									                				"请指定正确的文件名或正确的文件类型！",
									                				"错误信息",
									                				JOptionPane.ERROR_MESSAGE);
											System.err.println("CASE24:非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
											Save(f);
											return;
										}
										else
										{
											try
											{
												
												//判断是否存在
												if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
													JOptionPane.showConfirmDialog(f,
														"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
														"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
												{
													f.setPictureName("");
													Save(f);
													return;
												}
												
												String ss = null;
												if(SystemConfig.getLocalRegion().equals("null")){
													ss = strName;
												}else{
													ss = SystemConfig.getLocalRegion()+"."+strName;
												}
												f.setPictureName(ss);
												
												FileInfo fileInfo = new FileInfo(ss);
												
												if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
													
													//更新厂站列表“图形文件名”字段
													updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
												}
												
												System.err.println("CASE25(保存):非通用类型，非当前路径下，合法目录，长度为5 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
												return;
											}
											catch (Exception e)
											{
												e.printStackTrace();
												JOptionPane.showMessageDialog(f,
														"文件保存失败，请您检测网络配置！", "系统提示",
														JOptionPane.ERROR_MESSAGE);
												return;
											}
										}
									}
								}
								else
								{
									// In a type directory, names that are neither bare nor
									// five-part are rejected.
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE26:非通用类型，非当前路径下，合法目录，长度为0或5");
									Save(f);
									return;
								}
							}
						}
					}
					else
					{
						// The generic type in the root directory accepts only full five-part
						// names, since no extension can be inferred.
						if("".equals(storePath)){
							if(afterSplit.length!=5){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("CASE1:通用类型，当前路径下，长度不为5,路径不合法");
									Save(f);
									return;
							}else{
									if(!afterSplit[0].equals(SystemConfig.getLocalRegion())){
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE2:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
										Save(f);
										return;
									}else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
									{
										f.setPictureName("");
										
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",		
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE3:通用类型，当前路径下，长度为5， 扩展名不存在的情况");
										Save(f);
										return;
							
									}
									else
									{
										try
										{
//											获取文件名全称
											if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
											{
												f.setPictureName("");
												Save(f);
												return;
											}
											// A generic-type full name is saved exactly as typed,
											// with no region added.
											f.setPictureName(strName);
											
											FileInfo fileInfo = new FileInfo(strName);
											
											if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
												//更新厂站列表“图形文件名”字段
												updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
											}
											
											System.err.println("CASE4(保存):通用类型，当前路径下，长度为5，扩展名存在 ");
											return;
										}
										catch (Exception e){
											e.printStackTrace();
											JOptionPane.showMessageDialog(
													f, "文件保存失败，请您检测网络配置！",
													"系统提示", JOptionPane.ERROR_MESSAGE);
											return;
										}
									}
							}
						}
						else{
							// The generic type outside the root still needs a configured store
							// path as its directory.
							if(null==m1.get(storePath))
							{
								//通用类型且为非法目录
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("CASE5:通用类型， 不合法目录");
								Save(f);
								return;
							}
							else{
								if(afterSplit.length==1)
								{
									try{
										
										// For a generic type in a known directory, the extension
										// comes from that directory's entry in m1, not from the
										// selected filter.
										if(DataClient.IsRemoteFileExist(new FileInfo(strName+m1.get(storePath)))&&
										JOptionPane.showConfirmDialog(f,
												"文件  " + strName + m1.get(storePath) + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										
										String ss = null;
										if(SystemConfig.getLocalRegion().equals("null")){
											ss = strName+m1.get(storePath);
										}else{
											ss = SystemConfig.getLocalRegion()+"."+strName+m1.get(storePath);
										}
										f.setPictureName(ss);
										
										FileInfo fileInfo = new FileInfo(ss);
										
										if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){
											
											//更新厂站列表“图形文件名”字段
											updateStationTable(f.getDrawPanel(),fileInfo.getFileName());
										}
										
										System.err.println(" CASE6(保存):通用类型，非当前路径下，合法目录，长度为0");
										return;
									}
									catch (Exception e){
										e.printStackTrace();
										JOptionPane.showMessageDialog(
												f, "文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
								else if(afterSplit.length==5)
								{
									if(!afterSplit[0].equals(SystemConfig.getLocalRegion()))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println("CASE7:通用类型，当前路径下，长度为5， 文件名前缀不正确的情况");
										Save(f);
										return;
									}
									else if(null==m2.get(strName.substring(afterSplit[0].length()+afterSplit[1].length()+1, strName.length())))
									{
										f.setPictureName("");
										JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
										System.err.println(" CASE8:通用类型，非当前路径下，合法目录，长度为5，扩展名不存在的情况");
										Save(f);
										return;
									}
									else
									{
										// The third part must name the directory the chooser is
										// in.
										if(!storePath.equals(afterSplit[2]))
										{
											f.setPictureName("");
											JOptionPane.showMessageDialog(f,
									                				"请指定正确的文件名或正确的文件类型！",
									                				"错误信息",
									                				JOptionPane.ERROR_MESSAGE);
											System.err.println(" CASE9: 通用类型，非当前路径下，合法目录，长度为5，扩展名存在的情况，输入类型与存放路径不匹配");
											Save(f);
											return;
										}
										else
										{
											try
											{
												//判断是否存在
												if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
													JOptionPane.showConfirmDialog(f,
														"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
														"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
												{
													f.setPictureName("");
													Save(f);
													return;
												}
												
												f.setPictureName(strName);
												
												FileInfo fileInfo = new FileInfo(strName);
												
												if(SaveOpenMethod.save(f.getDrawPanel(), fileInfo,null)){											
													//更新厂站列表“图形文件名”字段
													updateStationTable(f.getDrawPanel(),fileInfo.getFileName());												
												}
												
												System.err.println(" CASE10(保存): 通用类型，非当前路径下，合法目录，长度为5，扩展名存在的情况，输入类型与存放路径匹配");
												return;
											}
											catch (Exception e)
											{
												e.printStackTrace();
												JOptionPane.showMessageDialog(f,
														"文件保存失败，请您检测网络配置！", "系统提示",
														JOptionPane.ERROR_MESSAGE);
												return;
											}
										}
									}
								}
								else
								{
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									// In a known directory, generic-type names must be bare or
									// five-part.
									System.err.println("CASE11:通用类型，非当前路径下，合法目录，长度 不合法");
									Save(f);
									return;
								}
							}		
						}
					}
				}
			}
			else{
				
				// A bay picture can only be saved after the database template path has been
				// stored. A null dialog, null path or empty path stops the save.
				if(f.dbModelDialog==null||f.dbModelDialog.getPathInfoString()==null||
						"".equals(f.dbModelDialog.getPathInfoString())){
					JOptionPane.showMessageDialog(f,"请先保存库模板信息！","错误信息",
			                JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				if(f.dbModelDialog==null||f.dbModelDialog.getPathInfoString()==null||
						"".equals(f.dbModelDialog.getPathInfoString())){
					JOptionPane.showMessageDialog(f,"请先保存库模板信息！","错误信息",
			                JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// The map from "figure id-shape name" to model id is filled first, so the error
				// dialog can show every icon's mapping, including icons after the faulty one.
				LinkedHashMap<String,String> mappedFiDbid = new LinkedHashMap<String,String> ();
				ArrayList<String> dbidVector = new ArrayList<String> ();
				
				//判断保存时 图库匹配关系中 的ModelID是否重复或者不完整
				ArrayList<Fig> vFig = f.getDrawPanel().getManager().getLayManager().getAllFigs();
				for(Fig fig: vFig){
					if(fig instanceof FigIcon){
						FigIcon figIcon = (FigIcon)fig;
						mappedFiDbid.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
					}
				}
				for(Fig fig: vFig){
					if(fig instanceof FigIcon){
						FigIcon figIcon = (FigIcon)fig;
						if(figIcon.getIdInModel()!=null&&!("".equals(figIcon.getIdInModel()))){
							// Every icon needs a non-empty model id that no earlier icon uses. The
							// first duplicate or missing id stops the save. indexOf scans the
							// list, so this check grows quadratically with the icon count.
							if(dbidVector.indexOf(figIcon.getIdInModel())!=-1){
								MessageDialog.showMessageDialog(f, "错误消息：图库模板关联关系有误！", mappedFiDbid);
								return;
							}else{
								dbidVector.add(figIcon.getIdInModel());
								mappedFiDbid.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon), figIcon.getIdInModel());
							}
						}else{
							MessageDialog.showMessageDialog(f, "错误消息：图库模板关联关系不完整！", mappedFiDbid);
							return;	
						}
					}
				}
				
				
//				保存间隔图
				RemoteFileChooser rfc = new RemoteFileChooser();
				
//				此处设置默认显示路径 and 默认路径
				rfc.setCurrentDirectory("/" +SystemConfig.getBayDir());
				rfc.setDefaultDirectory("/" + SystemConfig.getBayDir());
				ArrayList<String> rootsList = new ArrayList<String>();
				rootsList.add("/"+SystemConfig.getBayDir());
				rfc.setRoots(rootsList);
				
				// The bay branch repeats the station flow with bay types and bay directories. The
				// result of SaveOpenMethod.save is ignored here, and no station table is updated.
				ArrayList<FileTypeInfo> ftiList = readFileTypes("bay");
				ArrayList<MutilTypeFileFilter> filterList = new ArrayList<MutilTypeFileFilter>();
				for (Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
				{
					FileTypeInfo fti = it.next();
					MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(fti
							.getExtensionName(), fti.getTypeDescription());
					filterList.add(fileFilter);
				}
				rfc.setRemoteFileFilter(filterList);
				
				
//				判断是否选择保存，
				if (rfc.showSaveDialogForMultiType(f) == 0)
				{	
//					先保存图元和对象间的相关信息
					isFigAndSaveObj(f.getDrawPanel());
					
//					取得选中的文件名以及文件类型
					String strName = rfc.getSelectedFile().getName();
					// A full bay name has four parts and no region prefix. For example, "n.p.x.y"
					// gives the extension key ".p.x.y", taken from the first dot, and
					// afterSplit[1], "p", is compared with the store path.
					String[] afterSplit = strName.split("\\.");
//					得到文件类型描述
					String strTypeDescription = rfc.getFileChooser()
							.getFileFilter().getDescription();

//					判断选中文件的存放路径以及扩展名
					String strExtension = "";
					String strStorePath = "";

					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();

						if (strTypeDescription.equals(fti.getTypeDescription()))
						{
							strExtension = fti.getExtensionName();
							strStorePath = fti.getStorePath();
							break;
						}
					}
					LinkedHashMap<String, String> m1 = new LinkedHashMap<String, String>();
					LinkedHashMap<String, String> m2 = new LinkedHashMap<String, String>();
					
					for(Iterator<FileTypeInfo> it = ftiList.iterator(); it.hasNext();)
					{
						FileTypeInfo fti = it.next();
						m1.put(fti.getStorePath(), fti.getExtensionName());
						m2.put(fti.getExtensionName(), fti.getStorePath());
					}
					// The bay sub path is resolved separately from the station one, and an empty
					// value again means the chooser's root directory.
					String storePath = getCurrentSubPathForBay(rfc.getFileChooser().getCurrentDirectory().toString());
					
					if(!"".equals(strExtension)&&!"".equals(strStorePath)){
//						非通用类型
						if("".equals(getCurrentSubPathForBay(rfc.getFileChooser().getCurrentDirectory().toString()))){
							//非通用类型，在当前路径下
							if(afterSplit.length==1){
								try
								{
									if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
										JOptionPane.showConfirmDialog(f,
											"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
											"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
									{
										f.setPictureName("");
										Save(f);
										return;
									}
									f.setPictureName(strName+strExtension);
									
									SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName+strExtension),null);
								
								System.err.println("J(保存):非通用类型，当前路径下，长度为0");
								return;
								}
								catch (Exception e)
								{
									e.printStackTrace();
									JOptionPane.showMessageDialog(f,
											"文件保存失败，请您检测网络配置！", "系统提示",
											JOptionPane.ERROR_MESSAGE);
//									保存失败
									return;
								}
							
							}
							else if(afterSplit.length==4){
								//非通用类型，在当前路径下
								if(null==m2.get(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",		
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
									Save(f);
									return;
								}else if(!strStorePath.equals(afterSplit[1])){
									//非通用类型，在当前路径下，选择类型与存储种类不合 且  长度为4，扩展名存在
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
								                				"请指定正确的文件名或正确的文件类型！",
								                				"错误信息",
								                				JOptionPane.ERROR_MESSAGE);
									
									System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
									Save(f);
									return;
									
								}else{
									try
									{
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);
										
										System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}else{
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								
								// For the selected type in the root directory, only bare names and
								// four-part names are accepted.
								System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
								Save(f);
								return;
							}
							
						}else{
							//  非通用类型，非当前路径下，不合法目录的情况
							if(null==m1.get(storePath))
							{
								f.setPictureName("");
								
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("O: 非通用类型，非当前路径下，不合法目录");
								Save(f);
								return;
							}
							// 非通用类型，非当前路径下，合法目录，长度为0
							if(afterSplit.length==1){
								// For a bare name, the selected extension must be the one
								// configured for the chooser's directory.
								if(!strExtension.equals(m1.get(storePath))){
									
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
									Save(f);
									return;
								}else{
									try{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName+strExtension))&&
												JOptionPane.showConfirmDialog(f,
												"文件  " + strName + strExtension + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										f.setPictureName(strName+strExtension);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName+strExtension),null);
										
										System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
										return;
									} catch (Exception e){
										e.printStackTrace();
										JOptionPane.showMessageDialog(
												f, "文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}
							else if(afterSplit.length==4){
								// 非通用类型，非当前路径下，合法目录，长度为4
								if(null == m2.get(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
									Save(f);
									return;
								}else if(!strExtension.equals(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
									System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
									Save(f);
									return;
								}else if(!storePath.equals(afterSplit[1])){
									//非通用类型，非当前路径下，合法目录，长度为4,扩展名存在,扩展名匹配，输入路径与当前路径不匹配
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
									
									System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
									Save(f);
									return;
								}else{
									//非通用类型，非当前路径下，合法目录，长度为4，扩展名存在，扩展名匹配，输入路径与当前路径匹配
									try{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
												"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");

											Save(f);
											return;
										}
										
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);
										
										System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
										return;
									}catch (Exception e){
											e.printStackTrace();
											JOptionPane.showMessageDialog(f,
													"文件保存失败，请您检测网络配置！", "系统提示",
													JOptionPane.ERROR_MESSAGE);
											return;
									}
								}
							}else{
								//非通用类型，非当前路径下，合法目录，但长度不等于0或4
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								f.setPictureName("");
								// In a type directory, names that are neither bare nor four-part
								// are rejected.
								System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
								Save(f);
								return;
								
							}
						}
						
					}else{
						if("".equals(storePath)){
							// The generic type in the root directory accepts only four-part names,
							// since no extension can be inferred.
							if(afterSplit.length!=4){
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								
								System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
								Save(f);
								return;
							}else{
								if(null==m2.get(strName.substring(strName.indexOf("."), strName.length())))
									//通用类型，在当前路径下，扩展名不存在
								{
									f.setPictureName("");
									
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",		
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
									Save(f);
									return;
								}
								else
								{
									try
									{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										
//										获取文件名全称
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);

										System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}
						}else{
							if(null==m1.get(storePath))
							{
								//通用类型且为非法目录
								f.setPictureName("");
								
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								System.err.println("D:通用类型， 不合法目录");
								Save(f);
								return;
							}
							
							// A bare name in a known directory takes that directory's extension
							// from m1.
							if(afterSplit.length==1){
								//通用类型，非当前路径，合法目录，长度0
								try{
									if(DataClient.IsRemoteFileExist(new FileInfo(strName+m1.get(storePath)))&&
											JOptionPane.showConfirmDialog(f,
												"文件  " + strName + m1.get(storePath) + "  已经存在，\n是否覆盖已经存在的文件？",
												"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
									{
										f.setPictureName("");
										
										Save(f);
										return;
									}
									f.setPictureName(strName+m1.get(storePath));
									
									SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName+m1.get(storePath)),null);
									
									// Only this case warns, after saving, that the database
									// template should be saved under a new name too.
									JOptionPane.showMessageDialog(f,
											"请另存库模板！","系统提示",
											JOptionPane.WARNING_MESSAGE);
									System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
									return;
								}
								catch (Exception e)
								{
									e.printStackTrace();
									JOptionPane.showMessageDialog(f,
											"文件保存失败，请您检测网络配置！", "系统提示",
											JOptionPane.ERROR_MESSAGE);
									return;
								}
							}
							else if(afterSplit.length==4){
								if(null== m2.get(strName.substring(strName.indexOf("."), strName.length()))){
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
									Save(f);
									return;
								}
								else if(!storePath.equals(afterSplit[1]))
								{
									f.setPictureName("");
									JOptionPane.showMessageDialog(f,
							                				"请指定正确的文件名或正确的文件类型！",
							                				"错误信息",
							                				JOptionPane.ERROR_MESSAGE);
									System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
									Save(f);
									return;
								}
								else
								{
									try
									{
										//判断是否存在
										if(DataClient.IsRemoteFileExist(new FileInfo(strName))&&
												JOptionPane.showConfirmDialog(f,
													"文件  " + strName + "  已经存在，\n是否覆盖已经存在的文件？",
													"系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
										{
											f.setPictureName("");
											Save(f);
											return;
										}
										f.setPictureName(strName);
										
										SaveOpenMethod.save(f.getDrawPanel(), new FileInfo(strName),null);
										
										System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
										return;
									}
									catch (Exception e)
									{
										e.printStackTrace();
										JOptionPane.showMessageDialog(f,
												"文件保存失败，请您检测网络配置！", "系统提示",
												JOptionPane.ERROR_MESSAGE);
										return;
									}
								}
							}
							else
							{
								f.setPictureName("");
								JOptionPane.showMessageDialog(f,
						                				"请指定正确的文件名或正确的文件类型！",
						                				"错误信息",
						                				JOptionPane.ERROR_MESSAGE);
								// In a known directory, generic-type bay names must be bare or
								// four-part.
								System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
								Save(f);
								return;
							}
						}
					}
				}
			}
		}
		

}
