/*
 * Carries a Drive user's fields as @Key members, which the Google API client maps to JSON keys of
 * the same names; copyGeneric, clone and copyBase each return the base copyBase cast to this
 * class.
 */
package unnamed;

import com.google.api.client.util.Key;

/**
 * A Drive user as a file lists it (owners, last modifier, sharer, trasher).
 */
public final class DriveUser extends GenericDataBase {
   @Key
   private String displayName;
   @Key
   private String emailAddress;
   @Key
   private String kind;
   @Key
   private Boolean me;
   @Key
   private String permissionId;
   @Key
   private String photoLink;

   @Override
   public final GenericDataType copyGeneric() {
      return (DriveUser)super.copyBase();
   }

   @Override
   public final void put(Object value, String fieldName) {
      super.putAndReturn(value, fieldName);
   }

   @Override
   public final Object clone() {
      return (DriveUser)super.copyBase();
   }

   @Override
   public final GenericDataBase copyBase() {
      return (DriveUser)super.copyBase();
   }

   /**
    * Stores through the base call, then returns this so that calls can be chained; put makes the
    * same base call and drops its result.
    */
   @Override
   public final GenericDataBase putAndReturn(Object value, String fieldName) {
      super.putAndReturn(value, fieldName);
      return this;
   }
}
