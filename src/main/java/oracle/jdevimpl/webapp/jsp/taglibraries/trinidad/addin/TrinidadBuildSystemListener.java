package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.addin;

import java.io.File;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.ide.compiler.BuildSystemListener;
import oracle.ide.compiler.BuildSystemVetoException;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.jsp.taglibraries.trinidad.TrDtInternalConstants;

/**
 * Build system listener that's used to take care of
 * clean'ing up resources.
 */
public class TrinidadBuildSystemListener
  implements BuildSystemListener
{
  
  /**
   * Called before the build begins.
   * @param context
   * @throws BuildSystemVetoException
   */
  public void buildWillStart(Context context)
    throws BuildSystemVetoException
  {
  }
  
  /**
   * Called after the build was finished
   * @param errorCount
   * @param warningCount
   * @param infoCount
   * @throws BuildSystemVetoException
   */
  public void buildFinished(int errorCount,
                            int warningCount,
                            int infoCount)
    throws BuildSystemVetoException
  {
  }
  
  /**
   * Called before the clean begins. 
   * @param context
   * @throws BuildSystemVetoException
   */
  public void cleanWillStart(Context context)
    throws BuildSystemVetoException
  {
  }
  
  /**
   * Called after the clean was finished. We will try to clean
   * up WEB-INF/temp after a clean is finished.
   * @param context
   * @throws BuildSystemVetoException
   */
  public void cleanFinished(Context context) throws BuildSystemVetoException
  {
    // Any failure is logged, never thrown, so a problem during cleanup cannot veto or break the
    // clean.
    try
    {
      Project project = context.getProject();
      
      if (project == null)
      {
        return;
      }
      
      J2eeSettings j2eeSettings = J2eeSettings.getInstance(project);
      
      URL webRoot = j2eeSettings.getHtmlRootDirectory();
      
      if (webRoot == null)
      {
        return;
      }
      
      // The directory is taken relative to the web root. For a web root of .../public_html/, it is
      // .../public_html/WEB-INF/temp/.
      URL tempDirUrl = 
        URLFactory.newDirURL(webRoot, TrDtInternalConstants.TRINIDAD_TEMP_DIR);
      
      if (tempDirUrl == null)
      {
        return;
      }
      
      // This treats the URL path as a local file path, so it applies only when the web root is a
      // file URL.
      File tempDir = new File(tempDirUrl.getPath());
          
      // There is nothing to delete when the path is missing or names a plain file.
      if (!tempDir.exists() || !tempDir.isDirectory())
      {
        return;
      }
      
      _deleteDirectory(tempDir);
    }
    catch (Exception e)
    {
      _LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }
  
  /**
   * Recursive method used to delete all files within a directory 
   * and the directory itself. 
   * @param directory File object representing the directory
   */
  private void _deleteDirectory(File directory)
  {
    // Deletion is depth-first. Contents are removed before their directory, because File.delete
    // fails on a non-empty directory.
    File[] list = directory.listFiles();
    
    for (int i = 0; i < list.length; i++)
    {
      File f = list[i];
      
      if (f.isDirectory())
      {
        _deleteDirectory(f);
      }
      else
      {
        // The delete results are ignored. A file that cannot be removed stays, and the parent
        // directory's delete then fails as well.
        f.delete();
      }
    }
    
    directory.delete();
  }
  
  //-------------------------------------------------------------------------
  // Private variables
  //-------------------------------------------------------------------------
  private static final Logger _LOGGER =
    Logger.getLogger(TrinidadBuildSystemListener.class.getName());
}
