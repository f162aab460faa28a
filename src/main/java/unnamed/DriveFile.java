package unnamed;

import java.util.List;
import java.util.Map;

public final class DriveFile extends GenericDataBase {
   @ApiField
   private Map<String, String> appProperties;
   @ApiField
   private Capabilities capabilities;
   @ApiField
   private ContentHints contentHints;
   @ApiField
   private List<DriveContentRestriction> contentRestrictions;
   @ApiField
   private Boolean copyRequiresWriterPermission;
   @ApiField
   private DateTime createdTime;
   @ApiField
   private String description;
   @ApiField
   private String driveId;
   @ApiField
   private Boolean explicitlyTrashed;
   @ApiField
   private Map<String, String> exportLinks;
   @ApiField
   private String fileExtension;
   @ApiField
   private String folderColorRgb;
   @ApiField
   private String fullFileExtension;
   @ApiField
   private Boolean hasAugmentedPermissions;
   @ApiField
   private Boolean hasThumbnail;
   @ApiField
   private String headRevisionId;
   @ApiField
   private String iconLink;
   @ApiField
   private String id;
   @ApiField
   private ImageMediaMetadata imageMediaMetadata;
   @ApiField
   private Boolean isAppAuthorized;
   @ApiField
   private String kind;
   @ApiField
   private LabelInfo labelInfo;
   @ApiField
   private DriveUser lastModifyingUser;
   @ApiField
   private LinkShareMetadata linkShareMetadata;
   @ApiField
   private String md5Checksum;
   @ApiField
   private String mimeType;
   @ApiField
   private Boolean modifiedByMe;
   @ApiField
   private DateTime modifiedByMeTime;
   @ApiField
   private DateTime modifiedTime;
   @ApiField
   private String name;
   @ApiField
   private String originalFilename;
   @ApiField
   private Boolean ownedByMe;
   @ApiField
   private List<DriveUser> owners;
   @ApiField
   private List<String> parents;
   @ApiField
   private List<String> permissionIds;
   @ApiField
   private List<Object> permissions;
   @ApiField
   private Map<String, String> properties;
   @ApiField
   @NumberField
   private Long quotaBytesUsed;
   @ApiField
   private String resourceKey;
   @ApiField
   private String sha1Checksum;
   @ApiField
   private String sha256Checksum;
   @ApiField
   private Boolean shared;
   @ApiField
   private DateTime sharedWithMeTime;
   @ApiField
   private DriveUser sharingUser;
   @ApiField
   private ShortcutDetails shortcutDetails;
   @ApiField
   @NumberField
   private Long size;
   @ApiField
   private List<String> spaces;
   @ApiField
   private Boolean starred;
   @ApiField
   private String teamDriveId;
   @ApiField
   private String thumbnailLink;
   @ApiField
   @NumberField
   private Long thumbnailVersion;
   @ApiField
   private Boolean trashed;
   @ApiField
   private DateTime trashedTime;
   @ApiField
   private DriveUser trashingUser;
   @ApiField
   @NumberField
   private Long version;
   @ApiField
   private VideoMediaMetadata videoMediaMetadata;
   @ApiField
   private Boolean viewedByMe;
   @ApiField
   private DateTime viewedByMeTime;
   @ApiField
   private Boolean viewersCanCopyContent;
   @ApiField
   private String webContentLink;
   @ApiField
   private String webViewLink;
   @ApiField
   private Boolean writersCanShare;

   static {
      // Registers the list element type so the contentRestrictions list can be parsed into typed
      // entries.
      Registry2.register(DriveContentRestriction.class);
   }

   @Override
   public final GenericDataType copyAsFile() {
      // Copy overrides narrow the copy from the base class to this type, so callers need no cast.
      return (DriveFile)super.copy();
   }

   @Override
   public final void setPair(Object value, String fieldName) {
      // Sets a field by its JSON name through the generic base.
      super.setFieldValue(value, fieldName);
   }

   @Override
   public final Object clone() {
      return (DriveFile)super.copy();
   }

   @Override
   public final GenericDataBase copy() {
      return (DriveFile)super.copy();
   }

   @Override
   public final GenericDataBase setFieldValue(Object value, String fieldName) {
      // Same as setPair but returns this so calls can be chained.
      super.setFieldValue(value, fieldName);
      return this;
   }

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
    * Drive treats a file with this mime type as a folder.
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

   public final void setParents(List parents) {
      this.parents = parents;
   }

   /**
    * Sets only the trashed flag; nothing is sent until the object is saved through the API.
    */
   public final void markTrashed() {
      trashed = Boolean.TRUE;
   }

   /**
    * Video duration and frame size.
    */
   public static final class VideoMediaMetadata extends GenericDataBase {
      @ApiField
      @NumberField
      private Long durationMillis;
      @ApiField
      private Integer height;
      @ApiField
      private Integer width;

      @Override
      public final GenericDataType copyAsFile() {
         return (VideoMediaMetadata)super.copy();
      }

      @Override
      public final void setPair(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (VideoMediaMetadata)super.copy();
      }

      @Override
      public final GenericDataBase copy() {
         return (VideoMediaMetadata)super.copy();
      }

      @Override
      public final GenericDataBase setFieldValue(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
         return this;
      }
   }

   /**
    * Target details for a Drive shortcut file.
    */
   public static final class ShortcutDetails extends GenericDataBase {
      @ApiField
      private String targetId;
      @ApiField
      private String targetMimeType;
      @ApiField
      private String targetResourceKey;

      @Override
      public final GenericDataType copyAsFile() {
         return (ShortcutDetails)super.copy();
      }

      @Override
      public final void setPair(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (ShortcutDetails)super.copy();
      }

      @Override
      public final GenericDataBase copy() {
         return (ShortcutDetails)super.copy();
      }

      @Override
      public final GenericDataBase setFieldValue(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
         return this;
      }
   }

   /**
    * Link-sharing security update flags.
    */
   public static final class LinkShareMetadata extends GenericDataBase {
      @ApiField
      private Boolean securityUpdateEligible;
      @ApiField
      private Boolean securityUpdateEnabled;

      @Override
      public final GenericDataType copyAsFile() {
         return (LinkShareMetadata)super.copy();
      }

      @Override
      public final void setPair(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (LinkShareMetadata)super.copy();
      }

      @Override
      public final GenericDataBase copy() {
         return (LinkShareMetadata)super.copy();
      }

      @Override
      public final GenericDataBase setFieldValue(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
         return this;
      }
   }

   /**
    * Labels applied to the file.
    */
   public static final class LabelInfo extends GenericDataBase {
      @ApiField
      private List<Object> labels;

      @Override
      public final GenericDataType copyAsFile() {
         return (LabelInfo)super.copy();
      }

      @Override
      public final void setPair(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (LabelInfo)super.copy();
      }

      @Override
      public final GenericDataBase copy() {
         return (LabelInfo)super.copy();
      }

      @Override
      public final GenericDataBase setFieldValue(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
         return this;
      }
   }

   /**
    * Photo metadata such as camera, exposure, size and rotation.
    */
   public static final class ImageMediaMetadata extends GenericDataBase {
      @ApiField
      private Float aperture;
      @ApiField
      private String cameraMake;
      @ApiField
      private String cameraModel;
      @ApiField
      private String colorSpace;
      @ApiField
      private Float exposureBias;
      @ApiField
      private String exposureMode;
      @ApiField
      private Float exposureTime;
      @ApiField
      private Boolean flashUsed;
      @ApiField
      private Float focalLength;
      @ApiField
      private Integer height;
      @ApiField
      private Integer isoSpeed;
      @ApiField
      private String lens;
      @ApiField
      private Location location;
      @ApiField
      private Float maxApertureValue;
      @ApiField
      private String meteringMode;
      @ApiField
      private Integer rotation;
      @ApiField
      private String sensor;
      @ApiField
      private Integer subjectDistance;
      @ApiField
      private String time;
      @ApiField
      private String whiteBalance;
      @ApiField
      private Integer width;

      @Override
      public final GenericDataType copyAsFile() {
         return (ImageMediaMetadata)super.copy();
      }

      @Override
      public final void setPair(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (ImageMediaMetadata)super.copy();
      }

      @Override
      public final GenericDataBase copy() {
         return (ImageMediaMetadata)super.copy();
      }

      @Override
      public final GenericDataBase setFieldValue(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
         return this;
      }

      /**
       * Where the photo was taken.
       */
      public static final class Location extends GenericDataBase {
         @ApiField
         private Double altitude;
         @ApiField
         private Double latitude;
         @ApiField
         private Double longitude;

         @Override
         public final GenericDataType copyAsFile() {
            return (Location)super.copy();
         }

         @Override
         public final void setPair(Object value, String fieldName) {
            super.setFieldValue(value, fieldName);
         }

         @Override
         public final Object clone() {
            return (Location)super.copy();
         }

         @Override
         public final GenericDataBase copy() {
            return (Location)super.copy();
         }

         @Override
         public final GenericDataBase setFieldValue(Object value, String fieldName) {
            super.setFieldValue(value, fieldName);
            return this;
         }
      }
   }

   /**
    * Client-supplied hints such as indexable text and a thumbnail.
    */
   public static final class ContentHints extends GenericDataBase {
      @ApiField
      private String indexableText;
      @ApiField
      private Thumbnail thumbnail;

      @Override
      public final GenericDataType copyAsFile() {
         return (ContentHints)super.copy();
      }

      @Override
      public final void setPair(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (ContentHints)super.copy();
      }

      @Override
      public final GenericDataBase copy() {
         return (ContentHints)super.copy();
      }

      @Override
      public final GenericDataBase setFieldValue(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
         return this;
      }

      /**
       * Thumbnail image together with its mime type.
       */
      public static final class Thumbnail extends GenericDataBase {
         @ApiField
         private String image;
         @ApiField
         private String mimeType;

         @Override
         public final GenericDataType copyAsFile() {
            return (Thumbnail)super.copy();
         }

         @Override
         public final void setPair(Object value, String fieldName) {
            super.setFieldValue(value, fieldName);
         }

         @Override
         public final Object clone() {
            return (Thumbnail)super.copy();
         }

         @Override
         public final GenericDataBase copy() {
            return (Thumbnail)super.copy();
         }

         @Override
         public final GenericDataBase setFieldValue(Object value, String fieldName) {
            super.setFieldValue(value, fieldName);
            return this;
         }
      }
   }

   /**
    * Flags for the actions the current user may perform on the file.
    */
   public static final class Capabilities extends GenericDataBase {
      @ApiField
      private Boolean canAcceptOwnership;
      @ApiField
      private Boolean canAddChildren;
      @ApiField
      private Boolean canAddFolderFromAnotherDrive;
      @ApiField
      private Boolean canAddMyDriveParent;
      @ApiField
      private Boolean canChangeCopyRequiresWriterPermission;
      @ApiField
      private Boolean canChangeSecurityUpdateEnabled;
      @ApiField
      private Boolean canChangeViewersCanCopyContent;
      @ApiField
      private Boolean canComment;
      @ApiField
      private Boolean canCopy;
      @ApiField
      private Boolean canDelete;
      @ApiField
      private Boolean canDeleteChildren;
      @ApiField
      private Boolean canDownload;
      @ApiField
      private Boolean canEdit;
      @ApiField
      private Boolean canListChildren;
      @ApiField
      private Boolean canModifyContent;
      @ApiField
      private Boolean canModifyContentRestriction;
      @ApiField
      private Boolean canModifyEditorContentRestriction;
      @ApiField
      private Boolean canModifyLabels;
      @ApiField
      private Boolean canModifyOwnerContentRestriction;
      @ApiField
      private Boolean canMoveChildrenOutOfDrive;
      @ApiField
      private Boolean canMoveChildrenOutOfTeamDrive;
      @ApiField
      private Boolean canMoveChildrenWithinDrive;
      @ApiField
      private Boolean canMoveChildrenWithinTeamDrive;
      @ApiField
      private Boolean canMoveItemIntoTeamDrive;
      @ApiField
      private Boolean canMoveItemOutOfDrive;
      @ApiField
      private Boolean canMoveItemOutOfTeamDrive;
      @ApiField
      private Boolean canMoveItemWithinDrive;
      @ApiField
      private Boolean canMoveItemWithinTeamDrive;
      @ApiField
      private Boolean canMoveTeamDriveItem;
      @ApiField
      private Boolean canReadDrive;
      @ApiField
      private Boolean canReadLabels;
      @ApiField
      private Boolean canReadRevisions;
      @ApiField
      private Boolean canReadTeamDrive;
      @ApiField
      private Boolean canRemoveChildren;
      @ApiField
      private Boolean canRemoveContentRestriction;
      @ApiField
      private Boolean canRemoveMyDriveParent;
      @ApiField
      private Boolean canRename;
      @ApiField
      private Boolean canShare;
      @ApiField
      private Boolean canTrash;
      @ApiField
      private Boolean canTrashChildren;
      @ApiField
      private Boolean canUntrash;

      @Override
      public final GenericDataType copyAsFile() {
         return (Capabilities)super.copy();
      }

      @Override
      public final void setPair(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
      }

      @Override
      public final Object clone() {
         return (Capabilities)super.copy();
      }

      @Override
      public final GenericDataBase copy() {
         return (Capabilities)super.copy();
      }

      @Override
      public final GenericDataBase setFieldValue(Object value, String fieldName) {
         super.setFieldValue(value, fieldName);
         return this;
      }
   }
}
