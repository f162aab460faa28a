/*
 * Request for a Drive file list whose @Key fields become the call's query parameters. Its setters
 * fill in paging and search values before the request is sent.
 */
package unnamed;

import com.google.api.client.util.Key;

public class FilesListRequest extends ApiClientRequest<DriveFileList> {
   @Key
   private Boolean includeTeamDriveItems;
   @Key
   private String orderBy;
   @Key
   private Integer pageSize;
   @Key
   private String pageToken;
   @Key
   private String q;
   @Key
   private String spaces;
   @Key
   private Boolean supportsAllDrives;
   @Key
   private Boolean supportsTeamDrives;
   @Key
   private String teamDriveId;
   @Key
   private String corpus;
   @Key
   private String corpora;
   @Key
   private Boolean includeItemsFromAllDrives;
   @Key
   private String driveId;
   @Key
   private String includeLabels;
   @Key
   private String includePermissionsForView;

   public FilesListRequest(ApiUtils client, String httpMethod, String path, RequestContent content, Class responseClass) {
      super(client, httpMethod, path, content, responseClass);
   }

   public final void setMaxPageSize() {
      // Asks for 1000 results per page, so large listings need fewer pages.
      this.pageSize = 1000;
   }

   public final void setPageToken(String pageToken) {
      this.pageToken = pageToken;
   }

   @Override
   public final void setProperty(Object value, String name) {
      // Forwards to putField with the value first and the name second.
      putField(value, name);
   }

   public final void setQuery(String q) {
      this.q = q;
   }
}
