/*
 * Reflection type for a generic array whose component type is stored in the form returned by
 * PdfLoader.canonicalize. equals matches any GenericArrayType through PdfLoader.typesEqual,
 * hashCode uses only the component, and toString appends [] to the component's type name.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * Implementation of the {@link GenericArrayType} interface.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable
{
  public final Type componentType;

  public GenericArrayTypeImpl(Type componentType)
  {
      super();
      Objects.requireNonNull(componentType);
      this.componentType = PdfLoader.canonicalize(componentType);
  }

  @Override
  public boolean equals(final Object obj)
  {
    return ( obj instanceof GenericArrayType ) && PdfLoader.typesEqual(this, (GenericArrayType)obj);
  }

  @Override
  public Type getGenericComponentType()
  {
      return componentType;
  }

  @Override
  public int hashCode()
  {
      return componentType.hashCode();
  }

  @Override
  public String toString()
  {
      return PdfLoader.typeName(componentType) + "[]";
  }
}
