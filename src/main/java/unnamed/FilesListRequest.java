package unnamed;

/**
 * Each field stays null unless it is set. The setters here cover only page size, page token and q.
 */
public class FilesListRequest extends ApiClientRequest<DriveFileList> {
   @ApiField
   private Boolean includeTeamDriveItems;
   @ApiField
   private String orderBy;
   @ApiField
   private Integer pageSize;
   @ApiField
   private String pageToken;
   @ApiField
   private String q;
   @ApiField
   private String spaces;
   @ApiField
   private Boolean supportsAllDrives;
   @ApiField
   private Boolean supportsTeamDrives;
   @ApiField
   private String teamDriveId;
   @ApiField
   private String corpus;
   @ApiField
   private String corpora;
   @ApiField
   private Boolean includeItemsFromAllDrives;
   @ApiField
   private String driveId;
   @ApiField
   private String includeLabels;
   @ApiField
   private String includePermissionsForView;

   public FilesListRequest(ApiUtils client, String httpMethod, String path, RequestContent content, Class responseClass) {
      super(client, httpMethod, path, content, responseClass);
   }

   public final void setMaxPageSize() {
      // The page size is fixed at 1000. No other size can be set from this class.
      this.pageSize = 1000;
   }

   public final void setPageToken(String pageToken) {
      this.pageToken = pageToken;
   }

   @Override
   public final void setProperty(Object value, String name) {
      // putField takes the value first and the name second, the reverse of the usual
      // name-then-value order.
      putField(value, name);
   }

   public final void setQuery(String q) {
      this.q = q;
   }
}
