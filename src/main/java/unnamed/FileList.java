/*
 * Models one page of a Drive file listing. The google-api-client JSON parser fills the @Key fields
 * by name, and getNextPageToken gives the token for requesting the following page.
 */
package unnamed;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;
import com.google.api.services.drive.model.File;

import java.util.List;

public final class FileList extends GenericJson {
    @Key
    private Boolean incompleteSearch;
    @Key
    private List<File> files;
    @Key
    private String nextPageToken;
    @Key
    private String kind;

    @Override
    public final FileList set(final String fieldName, final Object value) {
        return (FileList) super.set(fieldName, value);
    }

    @Override
    public final FileList clone() {
        return (FileList) super.clone();
    }

    public final List<File> getFiles() {
        return this.files;
    }

    public final String getNextPageToken() {
        return this.nextPageToken;
    }

    static {
        // Creates and caches the library's null placeholder for File when this class loads.
        Data.nullOf(File.class);
    }
}
