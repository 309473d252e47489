// Stand-in for the host IDE's OracleStandaloneMetadataFactory: reads metadata files.
package oracle.bali.xml.metadata.standalone;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.bali.xml.dom.util.DomUtils;

public class OracleStandaloneMetadataFactory
{
  public static StandaloneMetadataFile createStandaloneMetadataFile(URL url)
    throws StandaloneMetadataFileException
  {
    try (InputStream in = url.openStream())
    {
      return new StandaloneMetadataFile(
        DomUtils.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getDocumentElement());
    }
    catch (Exception e)
    {
      throw new StandaloneMetadataFileException("Cannot read the metadata file " + url, e);
    }
  }
}
