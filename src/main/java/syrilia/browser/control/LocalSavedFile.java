/*
 * Keeps a static, process-wide cache of locally saved picture files. A configuration file names
 * the pictures to preload, and their SavedFile objects sit in an in-memory map keyed by file name.
 * Separately, serialized files in a local directory under the user's home can be read back when
 * their modification time matches a given timestamp. getLocalFile and getAllPrePictures read the
 * configuration once and then reuse the result, so changes to it after the first call are not
 * seen. initPictureSavedFile is meant to run first and fill the map that prePictureOperation later
 * reads.
 */
package syrilia.browser.control;

import agency.exception.DataFaultException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import syrilia.picture.SavedFile;
import syrilia.util.FileInfo;

import support.SystemConfig;

/**
 * 缓存本地文件类它从配置文件中读取需要缓存的文件的名字
 */
public class LocalSavedFile
{
	/**
	 * Cached directory path, always ending in a separator so that a file name can be appended
	 * directly.
	 */
	private static String			localFile;

	/**
	 * Cached names of the pictures to preload, in their configured order.
	 */
	private static Vector<String>	preSavedPicture;

	/**
	 * Maps a file name to its PreSavedFileObject; the state is shared by all callers because every
	 * member is static.
	 */
	private static Map				pictureSavedFile	= new HashMap();


	/**
	 * cache a picture
	 * 
	 * @param mainFileInfo
	 * @param savedFile
	 */
	public static void savePrePicture(FileInfo mainFileInfo, SavedFile savedFile)
	{
		// Stores only names on the configured list and only non-null SavedFiles; a second save
		// under the same name replaces the first.
		if (isPreSavePicture(mainFileInfo.getFileName()) && savedFile != null)
		{
			PreSavedFileObject preSavedFileObject = new PreSavedFileObject(mainFileInfo
					.getFileName(), savedFile);
			getPictureSavedFile().put(mainFileInfo.getFileName(), preSavedFileObject);
		}
	}


	public static File isHasFile(FileInfo fileInfo)
	{
		File returnFile = null;
		String fileName = fileInfo.getFileName();
		// Plain concatenation works because getLocalFile ends with a separator.
		File localSavedFilePath = new File(getLocalFile() + fileName);
		if (localSavedFilePath.exists())
		{
			returnFile = localSavedFilePath;
		}
		return returnFile;
	}


	public static boolean isNewFile(File file, long size)
	{
		boolean isNewFile = false;
		Long lastModified = new Long(file.lastModified());
		// The second argument is treated as seconds and scaled to milliseconds. Example:
		// 1700000000 gives 1700000000000; a file modified at 1700000000500 differs by 500 ms,
		// which is within the 1000 ms tolerance, so it counts as new.
		long error = Math.abs(lastModified.longValue() - size * 1000);
		if (error <= 1000)
		{
			isNewFile = true;
		}
		return isNewFile;
	}


	public static String getLocalFile()
	{
		if (localFile == null)
		{
			Properties configProperties = SystemConfig
					.getConfigFileProperties("pro_PublicParamConfig.properties");
			String workingDirectory = SystemConfig.getConfigProperties("system.properties")
					.getProperty("mmiworkingdir");
			// In web mode the working directory comes from mmiwebworkingdir instead of
			// mmiworkingdir.
			if (SystemConfig.isWeb())
			{
				workingDirectory = SystemConfig.getConfigProperties("system.properties")
						.getProperty("mmiwebworkingdir");
			}
			// Resulting shape: <user.home>/bin/<working dir>/<Local_SavedFile_FileName>/.
			localFile = System.getProperty("user.home") + File.separator + "bin" + File.separator
					+ workingDirectory + File.separator
					+ configProperties.getProperty("Local_SavedFile_FileName") + File.separator;
		}
		return localFile;
	}


	@SuppressWarnings("unchecked")
	public static Vector<String> getAllPrePictures()
	{
		if (preSavedPicture == null)
		{
			preSavedPicture = new Vector<String>();
			String pictureNames = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
					.getProperty("Pre_Saved_Picture");
			// A missing or blank property gives an empty list. Otherwise the value is split on
			// semicolons without trimming, so "a.dat;b.dat" yields two entries, matched exactly
			// later.
			if (pictureNames != null && pictureNames.trim().length() != 0)
			{
				String[] temp = pictureNames.split(";");
				for (int i = 0; i < temp.length; i++)
					preSavedPicture.add(temp[i]);
			}
		}
		return preSavedPicture;
	}


	@SuppressWarnings("unused")
	public static Object fileOperation(final String fileName, FileInfo fileInfo, final long date)
	{
		String returnFilePath = getLocalFile();
		Object returnObject = null;
		Object recordObject = null;
		File saveFilePath = new File(returnFilePath);
		// When the directory is missing it is created and Boolean false is returned, because there
		// is nothing to read yet.
		if (!saveFilePath.exists())
		{
			Boolean returnBool = new Boolean(false);
			saveFilePath.mkdir();
			return returnBool;
		}
		else
		{
			File hasFile = isHasFile(fileInfo);
			if (hasFile != null)
			{
				// Boolean false when the file is absent or its timestamp differs. An I/O or class
				// error while reading leaves the result null rather than false.
				if (isNewFile(hasFile, date))
				{
					FileInputStream inputFromSaveFile = null;
					try
					{
						inputFromSaveFile = new FileInputStream(hasFile);
						ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(
								inputFromSaveFile));
						recordObject = ois.readObject();
						returnObject = recordObject;
					}
					catch (IOException ioe)
					{
						System.out.println(LocalSavedFile.class + " : " + ioe.getClass().getName()
								+ " : " + ioe.getMessage());
					}
					catch (ClassNotFoundException cnfe)
					{
						System.out.println(LocalSavedFile.class + " : " + cnfe.getClass().getName()
								+ " : " + cnfe.getMessage());
					}
					finally
					{
						if (inputFromSaveFile != null)
						{
							try
							{
								inputFromSaveFile.close();
							}
							catch (IOException ioe)
							{
								System.out.println(LocalSavedFile.class + " : "
										+ ioe.getClass().getName() + " : " + ioe.getMessage());
							}
						}
					}
				}
				else
				{
					returnObject = new Boolean(false);
				}
			}
			else
			{
				returnObject = new Boolean(false);
			}
		}
		return returnObject;
	}


	/**
	 * @return Returns the pictureSavedFile.
	 */
	public static Map getPictureSavedFile()
	{
		return pictureSavedFile;
	}

	
	/**
	 * for initialization, let all SavedFiles of predefined pictures to be put into pictureSavedFile map. 
	 */
	public static void initPictureSavedFile()
	{
		Vector<String> allPrePictures = LocalSavedFile.getAllPrePictures();
		if (allPrePictures != null)
		{
			for ( String fileName : allPrePictures)
			{
				try
				{
					// Each name is wrapped in a FileInfo; a failure for one name is reported and
					// the loop continues with the next.
					OpenMethod.makeSavedFile(new FileInfo(fileName), true);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (ClassNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (DataFaultException ex)
				{
					System.err.println(ex.getMessage()+"!无法预缓存");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * @param fileName
	 * @return whether fileName is inside predefined pictures
	 */
	public static boolean isPreSavePicture(String fileName)
	{
		boolean isPreSavePicture = false;
		if (getAllPrePictures().contains(fileName))
		{
			isPreSavePicture = true;
		}
		return isPreSavePicture;
	}


	public static Object prePictureOperation(final String fileName, FileInfo fileInfo)
	{
		final Object returnObjec = new Boolean(false);
		// Returns the cached SavedFile only for a configured name that already has a map entry; in
		// every other case it returns Boolean false.
		if (isPreSavePicture(fileInfo.getFileName()))
		{
			if (getPictureSavedFile().size() != 0)
			{
				if (getPictureSavedFile().get(fileInfo.getFileName()) != null)
					return ((PreSavedFileObject) getPictureSavedFile().get(fileInfo.getFileName()))
							.getSavedFile();
			}
		}
		return returnObjec;
	}


	/**
	 * clear up cached SavedFiles, this method will not delete those files from disk
	 */
	public static void clearAllLocalSaveFiles()
	{
		getPictureSavedFile().clear();
		
	}

}
