/*
 * Plain holder of a name, a key and an untyped list, compared by value: equals and hashCode both
 * use all three fields, and Objects.equals lets any of them be null.
 */
package unnamed;

import java.util.Objects;

import java.util.List;

public final class NameKeyList
{
  public String name;
  public String key;
  public List items;

  @Override
  public final boolean equals(Object paramObject)
{
    if (this == paramObject)
{
      return true;
    }
    if (!(paramObject instanceof NameKeyList)) {
      return false;
    }
    NameKeyList localNameKeyList = (NameKeyList)paramObject;
    return 
      (Objects.equals(this.name, localNameKeyList.name)) && 
      (Objects.equals(this.key, localNameKeyList.key)) && (
      Objects.equals(this.items, localNameKeyList.items));
  }

  /**
   * Matches equals field for field, so equal instances hash alike.
   */
  @Override
  public final int hashCode() {
    return 
      Objects.hash(new Object[] { this.name, this.key, this.items });
  }
}
