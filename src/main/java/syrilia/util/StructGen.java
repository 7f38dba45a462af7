/*
 * Scans the set directories under adtime, plus the element directory for primitives, and
 * serializes their names and loaded contents into one object file: the primitive structure or the
 * bay structure. main stamps the run, then genStructs walks sets, subsets and files through
 * updateAllFiles. updateAllFiles fills the static hashtables and setVector and loads each file
 * with readLocalFile. A refresh method copies those tables into tempStore, and writeStructs
 * serializes it to a stamped temp file. changeName renames that file over the real one only when
 * isLastest and checkRight both pass; all state is static and these steps must run in this order.
 */
package syrilia.util;

import agency.util.MetaFile;
import agency.util.PictureFile;
import agency.util.PrimitiveFile;
import agency.util.SetStructs;
import agency.util.StoreSetStructs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import agency.message.base.DomainManager;

import support.FileStore;
import support.SystemConfig;

import syrilia.meta.mef.Editor;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;

// 生成图元和间隔的组织结构对象文件，后台用
public class StructGen
{
    /**
     * Turns on progress printing; main sets it from the second argument.
     */
    public static boolean debug=false;

    public static final String bayObjectName="bay_struct.object";
    public static final String primitiveObjectName="primitive_struct.object";
    public static final String imageJarName="image.jar";
    /**
     * Root under the working directory where the finished and temporary object files are written;
     * the set directories live in its adtime subfolder.
     */
    public static final String objPath=support.SystemConfig.getSystemWorkingDir()+"fileserver"+File.separator+"filetran"+File.separator;
    private static final String filetranPath=objPath+"adtime";
    /**
     * Temp file path fixed by the first genTempName call and reused afterwards.
     */
    private static  String tempObjName=null;

    /**
     * Holder whose SetStructs is reset, filled by a refresh method and then serialized by
     * writeStructs.
     */
    private static StoreSetStructs tempStore=new StoreSetStructs();
    /**
     * Set names in scan order; genStructs appends to it and the refresh methods hand a clone of it
     * to tempStore.
     */
    private  static Vector setVector=new Vector();

    //这是针对图元的几个hashtable
    private  static Hashtable subsetnamesandprimitives=new Hashtable();
    private  static Hashtable setnamesandprimitives=new Hashtable();
    /**
     * After genStructs this holds only the key allSetNames, pointing at setVector itself.
     */
    private  static Hashtable allsetnameshash=new Hashtable();

    //这是针对间隔的几个hashtable
    private static Hashtable subsetnamesandBays = new Hashtable();
    /**
     * Same layout as the primitive tables, filled from each set's bay folder.
     */
    private static Hashtable setnamesandBays = new Hashtable();
    private static Hashtable allsetnameshashBay = new Hashtable();

    /**
     * Start time of this run; it names the temp file, decides staleness in isLastest and becomes
     * the published file's modification time.
     */
    private static long stampTime=0;

    /**
     * Expects two arguments: a kind, either primitive or bay, and a debug flag where only the
     * exact string true enables output; any other kind builds and writes nothing.
     */
    public static void main(String args[])
    {
        stampTime=System.currentTimeMillis();

        String kind=args[0];
        debug=args[1].equals("true");

        if (debug)
        {
            System.out.println("入口的filetran路径:"+filetranPath);
            System.out.println("入口的object文件路径:"+objPath);
        }

        if(kind.equals("primitive"))
        {
            if (debug)
            {
                System.out.println("开始生成"+primitiveObjectName);
            }
            genStructs(primitiveObjectName);
            refeshObject(primitiveObjectName);
        }
        else if (kind.equals("bay"))
        {
            if (debug)
            {
                System.out.println("开始生成"+bayObjectName);
            }
            genStructs(bayObjectName);
            refeshObject(bayObjectName);
        }

    }


    /**
     * Routes by output name to the matching refresh, which fills tempStore, writes the temp file
     * and renames it, in that order.
     */
    private static void refeshObject(String fileName)
    {
        if (fileName.equals(primitiveObjectName))
        {
            refreshPrimitiveObject();
        }
        else if (fileName.equals(bayObjectName))
        {
            refreshBayObject();
        }
    }


    private static void refreshPrimitiveObject()
    {
        refreshPrimitiveStruct();
        writeStructs(primitiveObjectName);
        changeName(primitiveObjectName);
    }

    private static void refreshBayObject()
    {
        refreshBayStruct();
        writeStructs(bayObjectName);
        changeName(bayObjectName);
    }

    private static void refreshPrimitiveStruct()
    {
        // Clears earlier content first, then passes a clone of setVector so later additions to the
        // shared vector don't reach the stored struct; the hashtables are passed as they are.
        tempStore.getSetStruct().reset();
        tempStore.getSetStruct().setPrimitiveSetnames((Vector) setVector.clone());
        tempStore.getSetStruct().setAllsetnameshash(allsetnameshash);
        tempStore.getSetStruct().setSubsetnamesandprimitives(subsetnamesandprimitives);
        tempStore.getSetStruct().setSetnamesandprimitives(setnamesandprimitives);

    }

     private static void refreshBayStruct()
     {
        tempStore.getSetStruct().reset();
        tempStore.getSetStruct().setBaySetNames((Vector)(setVector.clone()));
        tempStore.getSetStruct().setAllSetnamesHashBays(allsetnameshashBay);
        tempStore.getSetStruct().setSubsetnamesAndBays(subsetnamesandBays);
        tempStore.getSetStruct().setSetnamesAndBays(setnamesandBays);
     }

    //图元和间隔的生成在同一个方法中区分
    private static void genStructs(String fileName)
    {
        if (debug)
        {
            System.out.println("开始生成内存块");
        }

        // Only this table is recreated on each call; setVector and the subset and content tables
        // keep anything added earlier in the process.
        allsetnameshash=new Hashtable();
        File[] sets=new File(filetranPath).listFiles();
        // 没有adtime目录时没有集
        if (sets == null)
        {
            sets = new File[0];
        }

        for(int i=0;i<sets.length;i++)
        {
            File set=sets[i];
            if (debug)
            {
                System.out.println("集名:"+set.getName());
            }
            // Every entry under adtime is recorded as a set name, even when it holds no matching
            // files.
            setVector.add(set.getName());

            if (fileName.equals(primitiveObjectName))
            {
                // In the trend set, primitives are the names ending in meta, and every other set
                // uses prim, both under its ele folder; bays come from each set's bay folder with
                // names ending in bay.
                if(set.getName().equals("trend"))
                {
                    updateAllFiles(set,subsetnamesandprimitives,setnamesandprimitives,allsetnameshash,setVector,"ele","meta");
                }
                else
                    updateAllFiles(set,subsetnamesandprimitives,setnamesandprimitives,allsetnameshash,setVector,"ele","prim");
            }
            else if (fileName.equals(bayObjectName))
            {
                updateAllFiles(set,subsetnamesandBays,setnamesandBays,allsetnameshashBay,setVector,"bay","bay");
            }


        }

        // 图元编辑器存的G图元在元件目录的各子集下, 集名取其目录名element(与FileInfo给的集名相同)
        if (fileName.equals(primitiveObjectName))
        {
            File element = FileStore.file(SystemConfig.getElementDir());
            setVector.add(element.getName());
            // An empty folder name lists the element directory itself, so each of its
            // subdirectories is a subset and only names ending in .icn.g are loaded.
            updateAllFiles(element,subsetnamesandprimitives,setnamesandprimitives,allsetnameshash,setVector,"",".icn.g");
        }

        // Stores the live setVector, not a copy, so this entry follows any later change to it.
        allsetnameshash.put("allSetNames",setVector);
    }

    /**
     * Lists set/first, treats each subdirectory as a subset and each name ending in second as a
     * content file. Example: set trend, subset a, file x.meta gives the string 'trend a x.meta',
     * which is stored in vp under key 'trenda' and mapped to its loaded object.
     */
    private static void updateAllFiles(File set,Hashtable subsetnamesandprimitives,Hashtable setnamesandprimitives,Hashtable allsetnameshash,Vector setVector,String first,String second)
    {
        String setName=set.getName();

        File[] subsets= new File(set.getPath()+File.separator+first).listFiles();
        Vector vv=new Vector();
        Vector subsetNames=new Vector();
        Hashtable subsetNamesDetail=new Hashtable();

        // A set without the folder gives null here, and nothing is stored for it.
        if(subsets!=null)
        {
            for(int j=0;j<subsets.length;j++)
            {
                File subset=subsets[j];
                if (debug)
                {
                    System.out.println("\t子集:"+subset.getName());
                }

                Vector vp=new Vector();
                String subsetName=subset.getName();
                Vector vd=new Vector();

                File[] files=subsets[j].listFiles();
                // 不是目录的(如.keep)不是子集
                if (files == null)
                {
                    continue;
                }
                for(int z=0;z<files.length;z++)
                {
                    File file=files[z];

                    if(file.getName().endsWith(second))
                    {
                        if (debug)
                        {
                            System.out.println("\t\t文件:"+file.getName());
                        }

                        String fileName=file.getName();
                        Long latestTime=new Long(file.lastModified());
                        String fileInfo = setName +" "+  subsetName +" "+  fileName;
                        vp.add(fileInfo);
                        // Stores the same vector again on every match, so the key always points at
                        // the complete list.
                        subsetnamesandprimitives.put(setName+subsetName,vp);

                        try
                        {
                            // readLocalFile returns null on failure, and Hashtable.put throws on a
                            // null value, so an unreadable file stays in vp but is left out of vd
                            // and vv.
                            setnamesandprimitives.put(fileInfo,readLocalFile(file,fileInfo));
                            // Each detail entry is the file name, two spaces, then the
                            // modification time in milliseconds.
                            vd.add(fileName+"  "+latestTime);
                            vv.add(fileName);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // .s是G图元的特殊部分, 与G文件一起读
                    else if(file.getName().endsWith("txt") || file.getName().endsWith(".s"))
                    {
                        continue;
                    }
                    else
                    {
                        System.out.println("警告:非法文件"+file);
                    }
                }
                // 列出有此类文件的子集(元件目录下的符号目录meta没有G图元)
                if (!vp.isEmpty())
                {
                    subsetNames.add(subsetName);
                }
                // Recorded even for subsets with no matches, unlike subsetNames.
                subsetNamesDetail.put(subsetName,vd);
            }

            // These keys share the tables with the per-file keys; the '@sub name@' and
            // '@subNames@' forms mark entries that hold detail rather than content.
            subsetnamesandprimitives.put(setName,subsetNames);
            subsetNamesDetail.put("@subNames@",subsetNames);
            setnamesandprimitives.put(setName,vv);
            setnamesandprimitives.put("@sub "+setName+"@",subsetNamesDetail);
        }
    }

    //读取一个文件，返回它的对象
    private static Object readLocalFile(File file,String fileInfo)
    {
        Object readValue=null;

        try
        {
            FileInputStream fis=new FileInputStream(file);
            // G图元按画面编辑器放置它时的读法转成SavedFile, 其余是串行化的对象
            ObjectInputStream ois=file.getName().endsWith(".g")?null:new ObjectInputStream(new BufferedInputStream(fis));
            // For .g files the stream is never read; the object comes from PicRobotMethod for the
            // local domain, looked up by the bare file name.
            Object readFile=ois==null?PicRobotMethod.getSavedFile(DomainManager.getLocalDomain(),new FileInfo(file.getName())):ois.readObject();

          //对于graphicfile即图形文件的处理
          if(readFile instanceof SavedFile)
          {
            SavedFile savedFile=(SavedFile)readFile;
            PrimitiveFile primFile = new PrimitiveFile();
            //设置文件描述
            primFile.setFileInfo(fileInfo);
            //设置文件
            primFile.setFile(savedFile);
            // 针对每个文件都要计算bound
            SavedFileTool.computeBound(savedFile, primFile);

            readValue = primFile;
          }//针对模板文件的处理
          else if (readFile instanceof syrilia.picture.SavedFile)
          {
            syrilia.picture.SavedFile pictureSaved = (syrilia.picture.SavedFile)readFile;
            PictureFile pictureFile = new PictureFile();
            //设置文件描述
            pictureFile.setFileInfo(fileInfo);
            pictureFile.setFile(pictureSaved);
            // 针对每个文件都要计算bound
            SavedFileTool.computeBound(pictureSaved, pictureFile);
            readValue = pictureFile;
          }//针对主对象编辑器文件的处理
          else if(readFile instanceof Editor){
            Editor editor = (Editor)readFile;
            MetaFile mef=new MetaFile(editor);
            mef.setFileInfo(fileInfo);

            readValue =mef;
          }
        if (ois != null)
        {
            ois.close();
        }
        fis.close();
        }

        catch(Exception exception)
        {
            // The error is printed and swallowed, leaving readValue null.
            System.out.println("读取"+file+"失败");
        }

        return readValue;
    }

    //将结构写入临时对象文件
    private static void writeStructs(String fileName)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try
        {
             // 生成临时文件
            String tempFileName = genTempName(fileName);
            if (debug)
            {
                System.out.println("开始生成临时文件" + tempFileName);
            }

            File tempFile = new File(tempFileName);
            fos = new FileOutputStream(tempFile);
            oos = new ObjectOutputStream(new BufferedOutputStream(fos));

            oos.writeObject(tempStore.getSetStruct());
            oos.close();
            fos.close();

            if (debug)
            {
                System.out.println("临时文件生成完毕" + tempFileName);
            }

        }
        catch (Exception exception)
        {
              exception.printStackTrace();
        }
        finally
        {
              try
              {
                  oos.close();
                  fos.close();
              }
              catch (Exception ee)
              {
                  ee.printStackTrace();
              }
        }

    }

  //目标文件比本次时间戳新时返回false，放弃写
    private static boolean isLastest(String fileName)
    {
        boolean flag=true;
        File file = new File(objPath+fileName);

        if(file.exists())
        {
            if (stampTime < file.lastModified()){
                flag = false;
            }
        }

        return flag;
    }

    //在非陈旧的情况下，将文件改成真名
    private static void changeName(String fileName)
    {
        // The temp file is deleted on every path except a successful rename.
        File oldFile = new File(genTempName(fileName));
        if(isLastest(fileName) && checkRight())
        {
            if (debug)
            {
                System.out.println("校验正确,临时文件"+oldFile.getName()+"拷贝为"+fileName);
            }
            File target = new File(objPath+fileName);
            // 有的平台改名不覆盖已有文件, 先删掉旧文件
            if (target.exists())
            {
                target.delete();
            }
            if (oldFile.renameTo(target))
            {
                // Gives the published file this run's stamp, so any run that started earlier sees
                // it as newer and gives up.
                target.setLastModified(stampTime);
            }
            else
            {
                System.out.println("临时文件"+oldFile.getName()+"改名为"+fileName+"失败");
                oldFile.delete();
            }
        }
        else
        {
            oldFile.delete();
        }

    }

    /**
     * Confirms the temp data can be read back as SetStructs; any exception makes the result false,
     * and changeName then discards the temp file. Both reads go through genTempName, so both open
     * the path fixed on its first call.
     */
    private static boolean checkRight()
    {

        boolean result=true;

        FileInputStream fis=null;
        ObjectInputStream ois=null;
        StoreSetStructs temp=new StoreSetStructs();

        try
        {
            File file=new File(genTempName(bayObjectName));
            fis=new FileInputStream(file);
            ois=new ObjectInputStream(new BufferedInputStream(fis));
            temp.setSetStructForBay((SetStructs)ois.readObject());
            ois.close();
            fis.close();
        }
        catch (Exception ex)
        {
            result=false;
            ex.printStackTrace();
        }

        //校验图元对象
        try
        {
            File file=new File(genTempName(primitiveObjectName));
            fis=new FileInputStream(file);
            ois=new ObjectInputStream(new BufferedInputStream(fis));
            temp.setSetStructForPrimitive((SetStructs)ois.readObject());
            ois.close();
            fis.close();
        }
        catch (Exception ex)
        {
            result=false;
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                ois.close();
                fis.close();
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }

        return result;
    }


    /**
     * Builds objPath, the name, a dot and stampTime on the first call, for example
     * primitive_struct.object.1000 for stamp 1000, and returns that same path on later calls
     * whatever name is passed.
     */
    public static String genTempName(String fileName)
    {
        if(tempObjName==null){
            tempObjName=objPath+fileName+"."+stampTime;
        }
        return tempObjName;
    }

}
