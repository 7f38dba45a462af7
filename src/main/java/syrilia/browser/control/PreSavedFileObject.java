/*
 * A mutable holder pairing a file name with a SavedFile. The no-argument constructor leaves both
 * fields null until the setters are called.
 */
package syrilia.browser.control;

import syrilia.picture.SavedFile;

public class PreSavedFileObject
{
  private SavedFile savedFile;
  private String fileName;

  public PreSavedFileObject()
  {
  }

  public PreSavedFileObject(String fileName, SavedFile savedFile)
  {
    this.savedFile = savedFile;
    this.fileName = fileName;
  }

  public SavedFile getSavedFile()
  {
    return this.savedFile;
  }

  public void setSavedFile(SavedFile savedFile)
  {
    this.savedFile = savedFile;
  }

  public String getFileName()
  {
    return this.fileName;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
}
