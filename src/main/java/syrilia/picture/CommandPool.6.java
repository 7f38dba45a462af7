package syrilia.picture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JFileChooser;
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

public class CommandPool {

        //另存为：通过远程文件选择框选定文件名和目录后保存站图或间隔图
        public void SaveAs(BaseFrame base)
	{   
           
            // A null value, a blank string and the literal text "null" all count as having no
            // local region. Only a real region value switches to the region save.
            if(SystemConfig.getLocalRegion() != null && SystemConfig.getLocalRegion().trim().length()!=0 && !SystemConfig.getLocalRegion().equals("null")){//存在本地分区
                 // The region path hands the whole save over. The duplicate-id check and the
                 // station or bay rules below do not run on this path.
                 SaveAsForRegion(base);
            }else{
		// The flag is cleared before any check, so it is false even when the save is aborted
		// further down.
		TopologyMethod.saveAsFlag = false ;
        	// Each element of the result is a group of figures sharing one id. One message line is
        	// built per group from its first figure, and any group blocks the save.
        	Vector vec = PicTool.checkSameFigId(base.getDrawPanel().getManager().getAllFigs());
        	if(vec.size()>0){
        		StringBuffer sb_mess = new StringBuffer();
        		Vector v;
        		Fig fig_tmp;
        		// Each group is expected to hold at least one figure, because only get(0) is read.
        		for(Iterator iterator = vec.iterator(); iterator.hasNext();){
        			v = (Vector)iterator.next();
        			fig_tmp = (Fig)v.get(0);
        			sb_mess.append("Id："+fig_tmp.getId()+"有重复!\n");
        		}
        		JOptionPane.showMessageDialog(base.getDrawPanel(), sb_mess,"错误信息",JOptionPane.ERROR_MESSAGE);
        		return;
        	}
        	// Edit mode 1 saves a station picture. Every other value is saved as a bay picture.
        	int modeFlag = base.getDrawPanel().getManager().getLayManager().getEditMode();
        	String mode = (modeFlag==1)?"dis":"bay";
        	//图形保存为站图
        	if(("dis").equals(mode)){
        		StationSearchDialog.showStationSearchDialog(base);
        		// A null or empty stations map after the search dialog counts as a cancel, and the
        		// station picture is not saved.
        		if(base.getStationsMap()!=null&&base.getStationsMap().size()>0){
        			//用于打开文件选择框
        			RemoteFileChooser fileChooser = new RemoteFileChooser();
        			//站图的默认路径
        			String displayPath = "/" +SystemConfig.getDisplayDir();
        			fileChooser.setCurrentDirectory(displayPath);
        			fileChooser.setDefaultDirectory(displayPath);
        			fileChooser.setCurrentDirectory(displayPath);
        			fileChooser.setDefaultDirectory(displayPath);
        			ArrayList roots = new ArrayList();
        			//显示站图的根目录
        			roots.add("/"+SystemConfig.getDisplayDir());
        			roots.add("/"+SystemConfig.getDisplayDir());
        			fileChooser.setRoots(roots);
            		// The same list feeds the chooser filters and the name rules below, so a type
            		// missing from it can neither be chosen nor typed.
            		ArrayList<FileTypeInfo> typesInfo = readFileTypes("dis");
            		//用于设置文件扩展名
            		ArrayList<MutilTypeFileFilter> fileters = new ArrayList<MutilTypeFileFilter>();
            		for(Iterator iterator1 = typesInfo.iterator(); iterator1.hasNext(); ){
            			FileTypeInfo ftInfo = (FileTypeInfo)iterator1.next();
            			MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(ftInfo.getExtensionName(),ftInfo.getTypeDescription());
            			fileters.add(fileFilter);
            		}
            		
            		fileChooser.setRemoteFileFilter(fileters);
            		//打开文件选择框
            		int result = fileChooser.showSaveDialogForMultiType(base);
            			if (result== JFileChooser.APPROVE_OPTION){	
            					//判断是否保存了图形
            					isFigAndSaveObj(base.getDrawPanel());
            					
            					String fileName = fileChooser.getSelectedFile().getName();
                				// split drops trailing empty parts, so "abc" and "abc." both give
                				// length 1, and "a.b.c.d" gives length 4. Only these two lengths
                				// pass below: a bare name with no dot, or a name with exactly
                				// three dots. Note that "abc." still has its extension appended
                				// later.
                				String[] fnsubname=fileName.split("\\.");
                 				
            					// The selected filter's description, not the typed name, decides
            					// which type counts as chosen.
            					String typeDescription =fileChooser.getFileChooser().getFileFilter().getDescription();
            					
            					String hsbz = "";
            					String typepath = "";
            					// The first type whose description equals the chosen filter's
            					// description wins. If none matches, or if the match has an empty
            					// extension or store path, hsbz and typepath both stay "" and the
            					// 通用类型 branch below is taken.
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		if(typeDescription.equals(ntfo.getTypeDescription()))
            	            		{
            	            			hsbz = ntfo.getExtensionName();
            	            			typepath = ntfo.getStorePath();
            	            			break;
            	            		}
            	            	}
            					
            					// m1 maps store path to extension name, and m2 maps extension name
            					// to store path. If two types share a key, put keeps the later
            					// type's value, and the lookups below see only that one.
            					LinkedHashMap m1 = new LinkedHashMap();
            					LinkedHashMap m2 = new LinkedHashMap();
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		m1.put(ntfo.getStorePath(),ntfo.getExtensionName());
            	            		m2.put(ntfo.getExtensionName(),ntfo.getStorePath());
            	            	}
            					
            					String curdir1  = fileChooser.getFileChooser().getCurrentDirectory().toString();
            					// An empty result takes the 当前路径 branches. Any other value is
            					// treated as a store path and must be a key of m1 to be accepted.
            					String typename1 = getCurrentSubPathForPic(curdir1);
            					
            					//非通用类型
            					if(!("").equals(hsbz)&&!("").equals(typepath))
            					{
            						// This is the same value as typename1, computed again from the
            						// same directory.
            						if(("").equals(getCurrentSubPathForPic(fileChooser.getFileChooser().getCurrentDirectory().toString())))
            	   					{  
            	   						//非通用类型,当前路径下,长度为0
            	   						if(fnsubname.length==1)
            	   						{
            	   							try
            	   							{	
            	   								// A bare name gets the selected type's extension
            	   								// appended. With hsbz ".x.y.z", "abc" is checked and
            	   								// saved as "abc.x.y.z". The existence check and the
            	   								// save must use the same appended name.
            	   								if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   								{
            	   									int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   									// Any answer other than YES (0) keeps the existing
            	   									// file. Closing the dialog counts as a refusal too.
            	   									// Save is then called again with the picture name
            	   									// cleared.
            	   									if (intOption!=0)
            	   									{	
            	   										base.setPictureName("");
            	   										Save(base);	
            	   										return;
            	   									}
            	   								}
            	   							}
            	   							catch(Exception ee)
            	   							{
            	   								// A failure of the remote existence check ends the
            	   								// whole Save As without saving and without calling
            	   								// Save again. The user only sees the network
            	   								// message.
            	   								ee.printStackTrace();
            	   								JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   								return;
            	   							}
            	   							// The picture name is set to the exact name that was
            	   							// checked for existence and is being saved.
            	   							base.setPictureName(fileName+hsbz);
            	   							SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
            	   							// The letter at the start of each log line marks which
            	   							// branch of the name rules was taken. The same letters
            	   							// are reused in the bay branch.
            	   							System.err.println("J(保存):非通用类型，当前路径下，长度为0");
            	   						}
            	   						//非通用类型，当前路径下，长度为4
            	   						else if(fnsubname.length==4)
            	   						{
            	   							// Length 4 guarantees a dot, so indexOf is never -1
            	   							// here. The substring runs from the first dot to the
            	   							// end, so "abc.x.y.z" yields ".x.y.z". That whole tail
            	   							// must be a key of m2, which means a type's extension
            	   							// name must include its leading dot to match.
            	   							if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            	   							else
            	   							{
            	   								// The second part of the name must equal the store
            	   								// path of the type picked in the filter. With
            	   								// "abc.x.y.z" that part is "x". The first check only
            	   								// proved the tail is some known extension; this one
            	   								// ties it to the selected type.
            	   								if(typepath.equals(fnsubname[1]))
            	   								{
            	   									try
            	   									{
            	   										if(DataClient.IsRemoteFileExist(fileName))
            	   										{
            	   											int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   											if (intOption!=0)
            	   											{	
            	   												base.setPictureName("");
            	   												Save(base);	
            	   												return;
            	   											}
            	   										}
            	   									}
            	   									catch(Exception ee)
            	   									{
            	   										ee.printStackTrace();
            	   										JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   										return;
            	   									}
            	   									base.setPictureName(fileName);
            	   									SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            	   									System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
            	   								}
            	   								else
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
            	   									Save(base); 
            	   									return;
            	   								}

            								}
            	   						}
            	   						else
            	   						{
            	   							// A name with 1 or 3 parts, or 5 or more, ends here.
            	   							base.setPictureName("");
           	 								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
           	 								System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
           	   								Save(base);
           	   								return;
            	   						}
            	   					}
            	   							
            	   					else
            	   					{
            	   						// Outside the root directory, the folder the chooser is in
            	   						// must be a known store path. Otherwise nothing is saved,
            	   						// whatever name was typed.
            	   						if(null==m1.get(typename1))
            							{
            								base.setPictureName("");
            	   							JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("O: 非通用类型，非当前路径下，不合法目录");
            	   							Save(base);
            	   							return;
            							}
            	   						else
            	   						{
            	   							//非通用类型，非当前路径下，合法目录，长度为0
            	   							if(fnsubname.length==1)
            	   							{	
            	   								// A bare name in a store folder is accepted only
            	   								// when the filter's type is the one m1 assigns to
            	   								// that folder. The name then gets hsbz appended, as
            	   								// at the root.
            	   								if(hsbz.equals(m1.get(typename1)))
            	   								{
            	   									try
            	   									{
            	   										if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   										{
            	   											int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   											if (intOption!=0)
            	   											{	
            	   												base.setPictureName("");
            	   												Save(base);	
            	   												return;
            	   											}
            	   										}
            	   									}
            	   									catch(Exception ee)
            	   									{
            	   										ee.printStackTrace();
            	   										JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   										return;
            	   									}
                   	   								base.setPictureName(fileName+hsbz);
                   	   								SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
                   	   								System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
            	   								}
            	   								else
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
            	   									Save(base);
            	   									return;
            		   							}
            							}
            							else if(fnsubname.length==4)
            							{
            								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            								else
            								{	
            									// In a store folder, a three-dot name must carry
            									// exactly the filter's extension. Its second part
            									// must also name the current folder, so extension,
            									// filter and folder all agree.
            									if(hsbz.equals(fileName.substring(fileName.indexOf("."),fileName.length())))
            									{
            										//扩展名匹配，再比较输入路径与当前路径
            										if(typename1.equals(fnsubname[1]))
            										{
            											try
            		            						{
            		            							if(DataClient.IsRemoteFileExist(fileName))
            		            							{
            		            								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            		            								if (intOption!=0)
            		            								{	
            		            									base.setPictureName("");
            		            									Save(base);	
            		            									return;
            		            								}
            		            							}
            		            						}
            		            						catch(Exception ee)
            		            						{
            		            							ee.printStackTrace();
            		            							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            		            							return;
            		            						}
            											base.setPictureName(fileName);
            											SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            											System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
            										}
            										else
            										{
            											base.setPictureName("");
            											JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                		   								System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                		   								Save(base); 
                		   								return;
            		   								}
            									}
            									else
            									{
            										base.setPictureName("");
            										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                	   								Save(base);
                	   								return;
            									}
            	   							}
            	   						}
            							else
            	   						{
            								base.setPictureName("");
                									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                	   								Save(base);
                	   								return;
            	   						}
            	   					}
            			               
            					}
            					}
            					else
            					{
            						//通用类型，当前路径下
            						if("".equals(typename1))
            						{
            							// With no specific type chosen at the root, there is no
            							// extension to append. Only a full three-dot name whose
            							// tail is a known extension is accepted.
            							if(fnsubname.length==4)
            							{
            								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            								else
            								{
            									try
            			   						{
            			   							if(DataClient.IsRemoteFileExist(fileName))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
               			   							base.setPictureName(fileName);
               										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
               										System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
            								}
            							}
            							else
            							{
            								base.setPictureName("");
            								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
            	   							Save(base); 
            	   							return;
            							}
            						}	
            						else
            						{
            							// Without a chosen type, an unknown folder is rejected
            							// before the name is looked at.
            							if(null==m1.get(typename1))
            							{
            								base.setPictureName(""); 
            	 	  						JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	 	  						System.err.println("D:通用类型， 不合法目录");
            	 	  						Save(base);  
            	 	  						return;
            							}
            							else
            							{//长度为0
            								if(fnsubname.length==1)
            								{	
            									try
            			   						{
            			   							// With no specific type chosen inside a store
            			   							// folder, a bare name takes that folder's extension
            			   							// from m1. With "x" mapped to ".x.y.z", "abc"
            			   							// becomes "abc.x.y.z".
            			   							if(DataClient.IsRemoteFileExist(fileName+m1.get(typename1)))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+m1.get(typename1)+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
            										base.setPictureName(fileName+m1.get(typename1));
            										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+m1.get(typename1)),null);
            										System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
            	   							}
            	   							//长度为4
            	   							else if(fnsubname.length==4)
            	   							{	
            	   								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
            	   									Save(base);
            	   									return;
            	   								}
            	   								else
            	   								{
            	   									// Here the second part of the name only has to match
            	   									// the folder. No filter type was selected, so
            	   									// nothing else is compared.
            	   									if(typename1.equals(fnsubname[1]))
            	   									{
            	   										try
            				   						{
            				   							if(DataClient.IsRemoteFileExist(fileName))
            				   							{
            				   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            				   								if (intOption!=0)
            				   								{	
            				   									base.setPictureName("");
            				   									Save(base);	
            				   									return;
            				   								}
            				   							}
            				   						}
            				   						catch(Exception ee)
            				   						{
            				   							ee.printStackTrace();
            				   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            				   							return;
            				   						}
                    									base.setPictureName(fileName);
                    									SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
                    									System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
            	   									}
            	   									else
            	   									{
            	   										base.setPictureName("");
            	   										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   										System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
            	   										Save(base);
            	   										return;
            	   									}
            	   								}
            	   							}
            	   							else
            	   							{
            	   								base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
            	   								Save(base);
            	   								return;
            	   							}
            	   						}
            					}
            				}
            			}
        		}else{
        			// Leaving the station search without choosing stations ends the save here.
        			JOptionPane.showMessageDialog(base, "添加厂站信息被取消，厂站图未保存！");
        			return;
        		}
        	}
        	else//图形保存为间隔图
        	{
        		// A bay picture can only be saved after the library template path has been stored
        		// in dbModelDialog. A null dialog, a null path and an empty path are all refused.
        		if(base.dbModelDialog==null||base.dbModelDialog.getPathInfoString()==null||("").equals(base.dbModelDialog.getPathInfoString())){
        			JOptionPane.showMessageDialog(base, "请先保存库模板信息！","错误信息",JOptionPane.ERROR_MESSAGE);
                    return;
        		}
        		if(base.dbModelDialog==null||base.dbModelDialog.getPathInfoString()==null||("").equals(base.dbModelDialog.getPathInfoString())){
        			JOptionPane.showMessageDialog(base, "请先保存库模板信息！","错误信息",JOptionPane.ERROR_MESSAGE);
                    return;
        		}
        		
        		// The map is filled for every icon before validation, so the error dialog can show
        		// the full id-to-model table and not just the part checked so far.
        		LinkedHashMap objectMap = new LinkedHashMap();
        		ArrayList <String>disIdsArr = new ArrayList<String>();
        		ArrayList<Fig> vec_bay = base.getDrawPanel().getManager().getLayManager().getAllFigs();	
        		for(Fig fig : vec_bay){
        			if(fig instanceof FigIcon)
        			{
        				FigIcon figIcon = (FigIcon)fig;
        				// The key joins the figure id and its shape name with "-", so icons with
        				// the same id but different shapes get separate rows.
        				objectMap.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon),figIcon.getIdInModel());
        			}
        		}
    			
        		for(Fig fig : vec_bay){
        			if(fig instanceof FigIcon)
        			{
        				FigIcon figIcon = (FigIcon)fig;
        				// Every icon must be linked to a model id. The first icon without one
        				// stops the save.
        				if(figIcon.getIdInModel()==null || "".equals(figIcon.getIdInModel())){
        					MessageDialog.showMessageDialog(base, "错误消息：图库模板关联关系不完整！", objectMap);
                			return;
        				}
        				// No two icons may share a model id. indexOf scans the list, so this check
        				// grows with the square of the icon count.
        				if(disIdsArr.indexOf(figIcon.getIdInModel())!=-1){
        					MessageDialog.showMessageDialog(base, "错误消息：图库模板关联关系有误！", objectMap);
                			return;
                		}
        				else{
                			disIdsArr.add(figIcon.getIdInModel());
                			objectMap.put(figIcon.getId()+"-"+StaticFinals.getShapeName(figIcon),figIcon.getIdInModel());
        				}
        			}
        		}
            	
        		//用于打开文件选择框
    			RemoteFileChooser fileChooser = new RemoteFileChooser();
    			//间隔图的默认路径
    			String bayPath = "/data/graph/bay";
    			fileChooser.setCurrentDirectory(bayPath);
    			fileChooser.setDefaultDirectory(bayPath);
    			ArrayList rootd = new ArrayList();
    			//显示间隔图图的根目录
    			rootd.add("/data/graph/bay");
    			fileChooser.setRoots(rootd);
        		ArrayList<FileTypeInfo> typesInfo = readFileTypes("bay");
        		//用于设置文件扩展名
        		ArrayList<MutilTypeFileFilter> fileters = new ArrayList<MutilTypeFileFilter>();
        		for(Iterator iterator1 = typesInfo.iterator(); iterator1.hasNext(); ){
        			FileTypeInfo ftInfo = (FileTypeInfo)iterator1.next();
        			MutilTypeFileFilter fileFilter = new MutilTypeFileFilter(ftInfo.getExtensionName(),ftInfo.getTypeDescription());
        			fileters.add(fileFilter);
        		}
        		
        		fileChooser.setRemoteFileFilter(fileters);
        		int result = fileChooser.showSaveDialogForMultiType(base);

				// From here the name rules repeat the station branch. The only difference is that
				// the sub-path comes from getCurrentSubPathForBay.
				if (result== JFileChooser.APPROVE_OPTION){
            				
            					//判断是否保存了图形
            					isFigAndSaveObj(base.getDrawPanel());
            					
            					String fileName = fileChooser.getSelectedFile().getName();
                				String[] fnsubname=fileName.split("\\.");
                 				
            					String typeDescription =fileChooser.getFileChooser().getFileFilter().getDescription();
            					
            					String hsbz = "";
            					String typepath = "";
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		if(typeDescription.equals(ntfo.getTypeDescription()))
            	            		{
            	            			hsbz = ntfo.getExtensionName();
            	            			typepath = ntfo.getStorePath();
            	            			break;
            	            		}
            	            	}
            					
            					LinkedHashMap m1 = new LinkedHashMap();
            					LinkedHashMap m2 = new LinkedHashMap();
            					for(Iterator iterator = typesInfo.iterator();iterator.hasNext();)
            	            	{   
            	            		FileTypeInfo ntfo = (FileTypeInfo)iterator.next();
            	            		m1.put(ntfo.getStorePath(),ntfo.getExtensionName());
            	            		m2.put(ntfo.getExtensionName(),ntfo.getStorePath());
            	            	}
            				
            					String curdir1  = fileChooser.getFileChooser().getCurrentDirectory().toString();
            					// An empty sub-path means the chooser is at the bay root. Any
            					// other value must be a store path listed in m1.
            					String typename1 = getCurrentSubPathForBay(curdir1);
            					if(!("").equals(hsbz)&&!("").equals(typepath))
            					{
            						if(("").equals(getCurrentSubPathForBay(fileChooser.getFileChooser().getCurrentDirectory().toString())))
            	   					{  
            	   						//非通用类型,当前路径下,长度为0
            	   						if(fnsubname.length==1)
            	   						{
            	   							try
            	   							{	
            	   								// As in the station branch, a bare name is checked
            	   								// and saved with hsbz appended.
            	   								if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   								{
            	   									int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   									if (intOption!=0)
            	   									{	
            	   										base.setPictureName("");
            	   										Save(base);	
            	   										return;
            	   									}
            	   								}
            	   							}
            	   							catch(Exception ee)
            	   							{
            	   								ee.printStackTrace();
            	   								JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   								return;
            	   							}
            	   							base.setPictureName(fileName+hsbz);
            	   							SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
            	   							System.err.println("J(保存):非通用类型，当前路径下，长度为0");
            	   						}
            	   						//非通用类型，当前路径下，长度为4
            	   						else if(fnsubname.length==4)
            	   						{
            	   							// The name has four parts, so the dot exists and the
            	   							// tail from the first dot must be a known extension.
            	   							if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("K:非通用类型，当前路径下，长度为4, 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            	   							else
            	   							{
            	   								// The second part of the name must equal the
            	   								// selected type's store path.
            	   								if(typepath.equals(fnsubname[1]))
            	   								{
            	   									try
            	   									{
            	   										if(DataClient.IsRemoteFileExist(fileName))
            	   										{
            	   											int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   											if (intOption!=0)
            	   											{	
            	   												base.setPictureName("");
            	   												Save(base);	
            	   												return;
            	   											}
            	   										}
            	   									}
            	   									catch(Exception ee)
            	   									{
            	   										ee.printStackTrace();
            	   										JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   										return;
            	   									}
            	   									base.setPictureName(fileName);
            	   									SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            	   									System.err.println("M(保存):非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型一致！");
            	   								}
            	   								else
            	   								{
            	   									base.setPictureName("");
            	   									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   									System.err.println("L:非通用类型，当前路径下，长度为4,扩展名存在的情况,输入类型与选择类型不一致");
            	   									Save(base); 
            	   									return;
            	   								}

            								}
            	   						}
            	   						else
            	   						{
            	   							base.setPictureName("");
           	 								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
           	 								System.err.println("N:非通用类型，当前路径下，长度不为0或4！");
           	   								Save(base);
           	   								return;
            	   						}
            	   					}
            							
            					else
            					{
            						// A folder that is not a known store path rejects the save
            						// whatever the name is.
            						if(null==m1.get(typename1))
            						{
            							base.setPictureName("");
            	   						JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   						System.err.println("O: 非通用类型，非当前路径下，不合法目录");
            	   						Save(base);
            	   						return;
            						}
            	   					else
            	   					{
            	   						//非通用类型，非当前路径下，合法目录，长度为0
            	   						if(fnsubname.length==1)
            	   						{	
            	   							if(hsbz.equals(m1.get(typename1)))
            	   							{
            	   								try
            	   								{
            	   									if(DataClient.IsRemoteFileExist(fileName+hsbz))
            	   									{
            	   										int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+hsbz+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            	   										if (intOption!=0)
            	   										{	
            	   											base.setPictureName("");
            	   											Save(base);	
            	   											return;
            	   										}
            	   									}
            	   								}
            	   								catch(Exception ee)
            	   								{
            	   									ee.printStackTrace();
            	   									JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            	   									return;
            	   								}
               	   								base.setPictureName(fileName+hsbz);
               	   								SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+hsbz),null);
               	   								System.err.println("Q(保存):非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录匹配");
            	   							}
            	   							else
            	   							{
            	   								base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("P:非通用类型，非当前路径下，合法目录，长度为0，选择类型与目录不匹配");
            	   								Save(base);
            	   								return;
            		   						}
            						}
            						else if(fnsubname.length==4)
            						{
            							if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            							{
            								base.setPictureName("");
            	   							JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("R:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名不存在的情况");
            	   							Save(base); 
            	   							return;
            							}
            							else
            							{	
            								// The typed extension must equal the filter's. After
            								// that, its second part must also equal the current
            								// folder.
            								if(hsbz.equals(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									//扩展名匹配，再比较输入路径与当前路径
            									if(typename1.equals(fnsubname[1]))
            									{
            										try
            		            					{
            		            						if(DataClient.IsRemoteFileExist(fileName))
            		            						{
            		            							int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            		            							if (intOption!=0)
            		            							{	
            		            								base.setPictureName("");
            		            								Save(base);	
            		            								return;
            		            							}
            		            						}
            		            					}
            		            					catch(Exception ee)
            		            					{
            		            						ee.printStackTrace();
            		            						JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            		            						return;
            		            					}
            										base.setPictureName(fileName);
            										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
            										System.err.println("U(保存):非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径匹配");
            									}
            									else
            									{
            										base.setPictureName("");
            										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                		   								System.err.println("T:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,扩展名匹配，输入路径与当前路径不匹配");
                		   								Save(base); 
                		   								return;
            		   								}
            								}
            								else
            								{
            									base.setPictureName("");
            									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("S:非通用类型，非当前路径下，合法目录，长度为4 ,扩展名存在,输入扩展名与选择扩展名不匹配");
                	   								Save(base);
                	   								return;
            									}
            	   							}
            	   						}
            							else
            	   						{
            									base.setPictureName("");
                									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
                	   								System.err.println("V:非通用类型，非当前路径下，合法目录，长度为0或4");
                	   								Save(base);
                	   								return;
            	   						}
            	   					}
            			               
            					}
            					}
            					else
            					{
            						//通用类型，当前路径下
            						if("".equals(typename1))
            						{
            							// With no type chosen at the bay root, only a full
            							// three-dot name with a known extension is accepted.
            							if(fnsubname.length==4)
            							{
            								if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            								{
            									base.setPictureName("");
            	   								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   								System.err.println("B:通用类型，当前路径下，长度为4， 扩展名不存在的情况");
            	   								Save(base); 
            	   								return;
            								}
            								else
            								{
            									try
            			   						{
            			   							if(DataClient.IsRemoteFileExist(fileName))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
               			   							base.setPictureName(fileName);
               										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
               										System.err.println("C(保存):通用类型，当前路径下，长度为4，扩展名存在 ");
            								}
            							}
            							else
            							{
            								base.setPictureName("");
            								JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	   							System.err.println("A:通用类型，当前路径下，长度不为4,路径不合法");
            	   							Save(base); 
            	   							return;
            							}
            						}	
            							else
            							{
            							if(null==m1.get(typename1))
            							{
            								base.setPictureName(""); 
            	 	  						JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            	 	  						System.err.println("D:通用类型， 不合法目录");
            	 	  						Save(base);  
            	 	  						return;
            							}
            								else
            								{//长度为0
            								if(fnsubname.length==1)
            									{	
            									try
            			   						{
            			   							// A bare name takes the extension m1 assigns to the
            			   							// current folder.
            			   							if(DataClient.IsRemoteFileExist(fileName+m1.get(typename1)))
            			   							{
            			   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+m1.get(typename1)+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            			   								if (intOption!=0)
            			   								{	
            			   									base.setPictureName("");
            			   									Save(base);	
            			   									return;
            			   								}
            			   							}
            			   						}
            			   						catch(Exception ee)
            			   						{
            			   							ee.printStackTrace();
            			   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            			   							return;
            			   						}
            										base.setPictureName(fileName+m1.get(typename1));
            										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName+m1.get(typename1)),null);
            										System.err.println(" E(保存):通用类型，非当前路径下，合法目录，长度为0");
            									}
            								//长度为4
            									else if(fnsubname.length==4)
            									{	
            									if(null==m2.get(fileName.substring(fileName.indexOf("."),fileName.length())))
            										{
            										base.setPictureName("");
            										JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            										System.err.println(" F:通用类型，非当前路径下，合法目录，长度为4，扩展名不存在的情况");
            										Save(base);
            										return;
            									}
            										else
            										{
            										// Only the folder has to match the name's second
            										// part, because no filter type was selected.
            										if(typename1.equals(fnsubname[1]))
            											{
            												try
            				   						{
            				   							if(DataClient.IsRemoteFileExist(fileName))
            				   							{
            				   								int intOption = JOptionPane.showConfirmDialog(base,"文件  "+fileName+"  已经存在，\n是否覆盖已经存在的文件？","系统提示",JOptionPane.YES_NO_OPTION);
            				   								if (intOption!=0)
            				   								{	
            				   									base.setPictureName("");
            				   									Save(base);	
            				   									return;
            				   								}
            				   							}
            				   						}
            				   						catch(Exception ee)
            				   						{
            				   							ee.printStackTrace();
            				   							JOptionPane.showMessageDialog(base,"文件保存失败，请您检测网络配置！","系统提示",JOptionPane.ERROR_MESSAGE);
            				   							return;
            				   						}
                    										base.setPictureName(fileName);
                    										SaveOpenMethod.save(base.getDrawPanel(),new FileInfo(fileName),null);
                    										System.err.println(" H(保存): 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径匹配");
            											}
            											else
            											{
            												base.setPictureName("");
            												JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            												System.err.println(" G: 通用类型，非当前路径下，合法目录，长度为4，扩展名存在的情况，输入类型与存放路径不匹配");
            												Save(base);
            												return;
            											}
            										}
            									}
            								else
            									{
            									base.setPictureName("");
            									JOptionPane.showMessageDialog(base, "请指定正确的文件名或正确的文件类型！","错误信息",JOptionPane.ERROR_MESSAGE);
            									System.err.println("I:通用类型，非当前路径下，合法目录，长度 不合法");
            									Save(base);
            										return;
            									}
            								}
            						}
            					}
        				
            	            	
        			}
        		}	
        	}
            }
	}
