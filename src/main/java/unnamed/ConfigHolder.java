/*
 * Holds one ConfigData instance, fixed at construction, in a final field.
 */
package unnamed;

public final class ConfigHolder
{
  public final ConfigData config;

  public ConfigHolder(ConfigData builderCustomizer)
  {
    this.config = builderCustomizer;
  }
}
