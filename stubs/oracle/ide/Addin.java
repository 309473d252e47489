// Stand-in for the host IDE's Addin: an extension part the host initializes and shuts down.
package oracle.ide;

public interface Addin
{
  void initialize();

  void shutdown();

  boolean canShutdown();
}
