// Stand-in for the host IDE's StandaloneMetadataFileException: a metadata file is missing or
// unreadable.
package oracle.bali.xml.metadata.standalone;

public class StandaloneMetadataFileException extends Exception
{
  public StandaloneMetadataFileException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
