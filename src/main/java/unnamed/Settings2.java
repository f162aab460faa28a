package unnamed;

public final class Settings2
{
  /**
   * The width of the settings
   */
  public int width;
  
  /**
   * The height of the settings
   */
  public int height;
  
  /**
   * If the settings are enabled
   */
  public boolean enabled;
  
  /**
   * If the settings are visible
   */
  public boolean visible;
}
