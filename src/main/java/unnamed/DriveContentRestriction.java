/*
 * Carries a content restriction's fields as @Key members, which the Google API client maps to JSON
 * keys of the same names. Each copy method returns the base class's copyBase cast to this class,
 * and both put methods store through the base putAndReturn.
 */
package unnamed;

import com.google.api.client.util.Key;

/**
 * A restriction on changing a Drive file's content (read-only, why, by whom and since when).
 */
public final class DriveContentRestriction extends GenericDataBase {
   @Key
   private Boolean ownerRestricted;
   @Key
   private Boolean readOnly;
   @Key
   private String reason;
   @Key
   private DriveUser restrictingUser;
   @Key
   private DateTime restrictionTime;
   @Key
   private Boolean systemRestricted;
   @Key
   private String type;

   @Override
   public final GenericDataType copyGeneric() {
      // The cast throws ClassCastException if the base copy is not of this class.
      return (DriveContentRestriction)super.copyBase();
   }

   @Override
   public final void put(Object value, String fieldName) {
      super.putAndReturn(value, fieldName);
   }

   @Override
   public final Object clone() {
      return (DriveContentRestriction)super.copyBase();
   }

   @Override
   public final GenericDataBase copyBase() {
      return (DriveContentRestriction)super.copyBase();
   }

   @Override
   public final GenericDataBase putAndReturn(Object value, String fieldName) {
      super.putAndReturn(value, fieldName);
      return this;
   }
}
