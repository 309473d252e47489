// Stand-in for the host IDE's UserTextELUtils: how the visual editor shows a user's text.
package oracle.jdevimpl.webapp.design.renderer.el;

public class UserTextELUtils
{
  /**
   * Gives the visual editor the data shown for a tag attribute.
   */
  public interface DataProvider
  {
  }

  public static final DataProvider STRING_DATA_PROVIDER = new DataProvider()
  {
  };

  public static final DataProvider DATE_DATA_PROVIDER = new DataProvider()
  {
  };
}
