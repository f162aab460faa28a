/*
 * Models a Drive file's metadata as a GenericDataBase subclass whose fields carry the Google HTTP
 * client library's @Key annotation, which marks each one as a data key named after the field; the
 * nested classes model nested objects the same way. Each class overrides the same five hooks: the
 * three copy methods cast GenericDataBase.copyBase's result to their own type, put calls the base
 * putAndReturn and discards its result, and putAndReturn returns this for chaining. A few typed
 * getters and setters cover id, name, MIME type, modified time, parents, size and trashed state.
 */
package unnamed;

import com.google.api.client.util.Key;

import java.util.List;
import java.util.Map;

public final class DriveFile extends GenericDataBase {
   /**
    * Every field is a wrapper or reference type with no initializer, so it starts null, and null
    * stays distinct from false, zero or an empty collection.
    */
   @Key
   private Map<String, String> appProperties;
   @Key
   private Capabilities capabilities;
   @Key
   private ContentHints contentHints;
   @Key
   private List<DriveContentRestriction> contentRestrictions;
   @Key
   private Boolean copyRequiresWriterPermission;
   @Key
   private DateTime createdTime;
   @Key
   private String description;
   @Key
   private String driveId;
   @Key
   private Boolean explicitlyTrashed;
   @Key
   private Map<String, String> exportLinks;
   @Key
   private String fileExtension;
   @Key
   private String folderColorRgb;
   @Key
   private String fullFileExtension;
   @Key
   private Boolean hasAugmentedPermissions;
   @Key
   private Boolean hasThumbnail;
   @Key
   private String headRevisionId;
   @Key
   private String iconLink;
   @Key
   private String id;
   @Key
   private ImageMediaMetadata imageMediaMetadata;
   @Key
   private Boolean isAppAuthorized;
   @Key
   private String kind;
   @Key
   private LabelInfo labelInfo;
   @Key
   private DriveUser lastModifyingUser;
   @Key
   private LinkShareMetadata linkShareMetadata;
   @Key
   private String md5Checksum;
   /**
    * Read by getMimeType and overwritten by setFolderMimeType; no other typed method here writes
    * it.
    */
   @Key
   private String mimeType;
   @Key
   private Boolean modifiedByMe;
   @Key
   private DateTime modifiedByMeTime;
   @Key
   private DateTime modifiedTime;
   @Key
   private String name;
   @Key
   private String originalFilename;
   @Key
   private Boolean ownedByMe;
   @Key
   private List<DriveUser> owners;
   /**
    * getParents and setParents pass this list reference through without copying, so a caller's
    * later edits to the list show up in this object.
    */
   @Key
   private List<String> parents;
   @Key
   private List<String> permissionIds;
   /**
    * Elements are untyped Objects, unlike owners, which holds DriveUser values.
    */
   @Key
   private List<Object> permissions;
   @Key
   private Map<String, String> properties;
   @Key
   @NumberField
   private Long quotaBytesUsed;
   @Key
   private String resourceKey;
   @Key
   private String sha1Checksum;
   @Key
   private String sha256Checksum;
   @Key
   private Boolean shared;
   @Key
   private DateTime sharedWithMeTime;
   @Key
   private DriveUser sharingUser;
   @Key
   private ShortcutDetails shortcutDetails;
   /**
    * getSize returns this boxed; a caller that unboxes it while it is null gets a
    * NullPointerException.
    */
   @Key
   @NumberField
   private Long size;
   @Key
   private List<String> spaces;
   @Key
   private Boolean starred;
   @Key
   private String teamDriveId;
   @Key
   private String thumbnailLink;
   @Key
   @NumberField
   private Long thumbnailVersion;
   /**
    * markTrashed is the only typed setter that writes this, and it only ever sets true; no typed
    * method clears it.
    */
   @Key
   private Boolean trashed;
   @Key
   private DateTime trashedTime;
   @Key
   private DriveUser trashingUser;
   @Key
   @NumberField
   private Long version;
   @Key
   private VideoMediaMetadata videoMediaMetadata;
   @Key
   private Boolean viewedByMe;
   @Key
   private DateTime viewedByMeTime;
   @Key
   private Boolean viewersCanCopyContent;
   @Key
   private String webContentLink;
   @Key
   private String webViewLink;
   @Key
   private Boolean writersCanShare;

   static {
      // Runs once, during initialization of DriveFile, before the first instance exists or any
      // static member is used.
      Registry2.register(DriveContentRestriction.class);
   }

   /**
    * The cast is only a runtime check, since the declared return type stays GenericDataType; it
    * throws ClassCastException if the base copy is not a DriveFile.
    */
   @Override
   public final GenericDataType copyGeneric() {
      return (DriveFile)super.copyBase();
   }

   /**
    * Calls the base putAndReturn directly rather than this class's override, so both entry points
    * store values through the same base code.
    */
   @Override
   public final void put(Object value, String fieldName) {
      super.putAndReturn(value, fieldName);
   }

   /**
    * Returns the same kind of copy as copyGeneric through Object.clone and declares no checked
    * exception.
    */
   @Override
   public final Object clone() {
      return (DriveFile)super.copyBase();
   }

   /**
    * copyGeneric and clone call the base copyBase, not this override, so changing this method does
    * not change them.
    */
   @Override
   public final GenericDataBase copyBase() {
      return (DriveFile)super.copyBase();
   }

   @Override
   public final GenericDataBase putAndReturn(Object value, String fieldName) {
      // Same as put but returns this so calls can be chained.
      super.putAndReturn(value, fieldName);
      // The base method's return value is ignored; callers get this object back.
      return this;
   }

   /**
    * Returns the stored field as is, null until a value has been stored.
    */
   public final String getId() {
      return id;
   }

   public final String getMimeType() {
      return mimeType;
   }

   public final DateTime getModifiedTime() {
      return modifiedTime;
   }

   public final String getName() {
      return name;
   }

   /**
    * The raw List exposes the stored List<String> itself, so adding to it changes this object.
    */
   public final List getParents() {
      return parents;
   }

   public final Long getSize() {
      return size;
   }

   public final void setId(String id) {
      this.id = id;
   }

   /**
    * Overwrites any earlier MIME type with the Drive folder type; name, parents and every other
    * field are untouched.
    */
   public final void setFolderMimeType() {
      mimeType = "application/vnd.google-apps.folder";
   }

   public final void setModifiedTime(DateTime modifiedTime) {
      this.modifiedTime = modifiedTime;
   }

   public final void setName(String name) {
      this.name = name;
   }

   /**
    * Takes a raw List and keeps the reference, so a non-String element only surfaces when that
    * element is later read as a String.
    */
   public final void setParents(List parents) {
      this.parents = parents;
   }

   /**
    * Sets trashed to Boolean.TRUE; explicitlyTrashed and trashedTime are left unchanged.
    */
   public final void markTrashed() {
      trashed = Boolean.TRUE;
   }

   /**
    * Video metadata with a Long durationMillis and Integer height and width; like every nested
    * class here it repeats DriveFile's five overrides, with the casts checking for its own type.
    */
   public static final class VideoMediaMetadata extends GenericDataBase {
      @Key
      @NumberField
      private Long durationMillis;
      @Key
      private Integer height;
      @Key
      private Integer width;

      @Override
      public final GenericDataType copyGeneric() {
         return (VideoMediaMetadata)super.copyBase();
      }

      @Override
      public final void put(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (VideoMediaMetadata)super.copyBase();
      }

      @Override
      public final GenericDataBase copyBase() {
         return (VideoMediaMetadata)super.copyBase();
      }

      @Override
      public final GenericDataBase putAndReturn(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
         return this;
      }
   }

   /**
    * Holds the targetId, targetMimeType and targetResourceKey strings; each copy is cast to
    * ShortcutDetails.
    */
   public static final class ShortcutDetails extends GenericDataBase {
      @Key
      private String targetId;
      @Key
      private String targetMimeType;
      @Key
      private String targetResourceKey;

      @Override
      public final GenericDataType copyGeneric() {
         return (ShortcutDetails)super.copyBase();
      }

      @Override
      public final void put(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (ShortcutDetails)super.copyBase();
      }

      @Override
      public final GenericDataBase copyBase() {
         return (ShortcutDetails)super.copyBase();
      }

      @Override
      public final GenericDataBase putAndReturn(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
         return this;
      }
   }

   /**
    * Two Boolean flags, each of which can be null, true or false; copies are cast to
    * LinkShareMetadata.
    */
   public static final class LinkShareMetadata extends GenericDataBase {
      @Key
      private Boolean securityUpdateEligible;
      @Key
      private Boolean securityUpdateEnabled;

      @Override
      public final GenericDataType copyGeneric() {
         return (LinkShareMetadata)super.copyBase();
      }

      @Override
      public final void put(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (LinkShareMetadata)super.copyBase();
      }

      @Override
      public final GenericDataBase copyBase() {
         return (LinkShareMetadata)super.copyBase();
      }

      @Override
      public final GenericDataBase putAndReturn(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
         return this;
      }
   }

   /**
    * Wraps one untyped List<Object> of labels; a copy made through copyGeneric, clone or copyBase
    * is cast to LabelInfo.
    */
   public static final class LabelInfo extends GenericDataBase {
      @Key
      private List<Object> labels;

      @Override
      public final GenericDataType copyGeneric() {
         return (LabelInfo)super.copyBase();
      }

      @Override
      public final void put(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (LabelInfo)super.copyBase();
      }

      @Override
      public final GenericDataBase copyBase() {
         return (LabelInfo)super.copyBase();
      }

      @Override
      public final GenericDataBase putAndReturn(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
         return this;
      }
   }

   /**
    * Image metadata in 21 fields of mixed types: Float for aperture, exposure bias, exposure time,
    * focal length and max aperture; Integer for height, width, ISO speed, rotation and subject
    * distance; Boolean flashUsed; Strings for the descriptive fields; and a nested Location.
    */
   public static final class ImageMediaMetadata extends GenericDataBase {
      @Key
      private Float aperture;
      @Key
      private String cameraMake;
      @Key
      private String cameraModel;
      @Key
      private String colorSpace;
      @Key
      private Float exposureBias;
      @Key
      private String exposureMode;
      @Key
      private Float exposureTime;
      @Key
      private Boolean flashUsed;
      @Key
      private Float focalLength;
      @Key
      private Integer height;
      @Key
      private Integer isoSpeed;
      @Key
      private String lens;
      /**
       * A nested Location object rather than flat coordinates; it stays null independently of the
       * other fields.
       */
      @Key
      private Location location;
      @Key
      private Float maxApertureValue;
      @Key
      private String meteringMode;
      @Key
      private Integer rotation;
      @Key
      private String sensor;
      @Key
      private Integer subjectDistance;
      /**
       * Kept as a String, unlike DriveFile's DateTime fields, so no date type applies to it in
       * this class.
       */
      @Key
      private String time;
      @Key
      private String whiteBalance;
      @Key
      private Integer width;

      @Override
      public final GenericDataType copyGeneric() {
         return (ImageMediaMetadata)super.copyBase();
      }

      @Override
      public final void put(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (ImageMediaMetadata)super.copyBase();
      }

      @Override
      public final GenericDataBase copyBase() {
         return (ImageMediaMetadata)super.copyBase();
      }

      @Override
      public final GenericDataBase putAndReturn(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
         return this;
      }

      /**
       * Altitude, latitude and longitude as Double values, each nullable on its own, so a position
       * without altitude can be held.
       */
      public static final class Location extends GenericDataBase {
         @Key
         private Double altitude;
         @Key
         private Double latitude;
         @Key
         private Double longitude;

         @Override
         public final GenericDataType copyGeneric() {
            return (Location)super.copyBase();
         }

         @Override
         public final void put(Object value, String fieldName) {
            super.putAndReturn(value, fieldName);
         }

         @Override
         public final Object clone() {
            return (Location)super.copyBase();
         }

         @Override
         public final GenericDataBase copyBase() {
            return (Location)super.copyBase();
         }

         @Override
         public final GenericDataBase putAndReturn(Object value, String fieldName) {
            super.putAndReturn(value, fieldName);
            return this;
         }
      }
   }

   /**
    * Pairs an indexableText string with a nested Thumbnail; both start null.
    */
   public static final class ContentHints extends GenericDataBase {
      @Key
      private String indexableText;
      @Key
      private Thumbnail thumbnail;

      @Override
      public final GenericDataType copyGeneric() {
         return (ContentHints)super.copyBase();
      }

      @Override
      public final void put(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (ContentHints)super.copyBase();
      }

      @Override
      public final GenericDataBase copyBase() {
         return (ContentHints)super.copyBase();
      }

      @Override
      public final GenericDataBase putAndReturn(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
         return this;
      }

      /**
       * The thumbnail's image and mimeType, both Strings; copies are cast to Thumbnail.
       */
      public static final class Thumbnail extends GenericDataBase {
         @Key
         private String image;
         @Key
         private String mimeType;

         @Override
         public final GenericDataType copyGeneric() {
            return (Thumbnail)super.copyBase();
         }

         @Override
         public final void put(Object value, String fieldName) {
            super.putAndReturn(value, fieldName);
         }

         @Override
         public final Object clone() {
            return (Thumbnail)super.copyBase();
         }

         @Override
         public final GenericDataBase copyBase() {
            return (Thumbnail)super.copyBase();
         }

         @Override
         public final GenericDataBase putAndReturn(Object value, String fieldName) {
            super.putAndReturn(value, fieldName);
            return this;
         }
      }
   }

   /**
    * Holds 41 Boolean flags, each null, true or false, so a missing flag stays distinct from
    * false; the overrides cast copies to Capabilities.
    */
   public static final class Capabilities extends GenericDataBase {
      @Key
      private Boolean canAcceptOwnership;
      @Key
      private Boolean canAddChildren;
      @Key
      private Boolean canAddFolderFromAnotherDrive;
      @Key
      private Boolean canAddMyDriveParent;
      @Key
      private Boolean canChangeCopyRequiresWriterPermission;
      @Key
      private Boolean canChangeSecurityUpdateEnabled;
      @Key
      private Boolean canChangeViewersCanCopyContent;
      @Key
      private Boolean canComment;
      @Key
      private Boolean canCopy;
      @Key
      private Boolean canDelete;
      @Key
      private Boolean canDeleteChildren;
      @Key
      private Boolean canDownload;
      @Key
      private Boolean canEdit;
      @Key
      private Boolean canListChildren;
      @Key
      private Boolean canModifyContent;
      @Key
      private Boolean canModifyContentRestriction;
      @Key
      private Boolean canModifyEditorContentRestriction;
      @Key
      private Boolean canModifyLabels;
      @Key
      private Boolean canModifyOwnerContentRestriction;
      @Key
      private Boolean canMoveChildrenOutOfDrive;
      @Key
      private Boolean canMoveChildrenOutOfTeamDrive;
      @Key
      private Boolean canMoveChildrenWithinDrive;
      @Key
      private Boolean canMoveChildrenWithinTeamDrive;
      @Key
      private Boolean canMoveItemIntoTeamDrive;
      @Key
      private Boolean canMoveItemOutOfDrive;
      @Key
      private Boolean canMoveItemOutOfTeamDrive;
      @Key
      private Boolean canMoveItemWithinDrive;
      @Key
      private Boolean canMoveItemWithinTeamDrive;
      @Key
      private Boolean canMoveTeamDriveItem;
      @Key
      private Boolean canReadDrive;
      @Key
      private Boolean canReadLabels;
      @Key
      private Boolean canReadRevisions;
      @Key
      private Boolean canReadTeamDrive;
      @Key
      private Boolean canRemoveChildren;
      @Key
      private Boolean canRemoveContentRestriction;
      @Key
      private Boolean canRemoveMyDriveParent;
      @Key
      private Boolean canRename;
      @Key
      private Boolean canShare;
      @Key
      private Boolean canTrash;
      @Key
      private Boolean canTrashChildren;
      @Key
      private Boolean canUntrash;

      @Override
      public final GenericDataType copyGeneric() {
         return (Capabilities)super.copyBase();
      }

      @Override
      public final void put(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (Capabilities)super.copyBase();
      }

      @Override
      public final GenericDataBase copyBase() {
         return (Capabilities)super.copyBase();
      }

      @Override
      public final GenericDataBase putAndReturn(Object value, String fieldName) {
         super.putAndReturn(value, fieldName);
         return this;
      }
   }
}
