package unnamed;

/**
 * An element holding child elements by name.
 */
public final class TypedValueMap
    extends JsonElement {
  public final StringKeyedMap map;

  public TypedValueMap() {
    this.map = new StringKeyedMap(false);
  }

  @Override
  public final boolean equals(final Object o) {
    // Equal only to another TypedValueMap whose map is equal.
    return o == this
        || o instanceof TypedValueMap
        && ((TypedValueMap) o).map.equals(
        this.map);
  }

  @Override
  public final int hashCode() {
    // Derived from the map alone, consistent with equals.
    return this.map.hashCode();
  }

  /**
   * Returns the element that is mapped to the given key.
   */
  public final JsonElement getValue(String variableName) {
    return (JsonElement) this.map.get(variableName);
  }
}
