package unnamed;

import com.google.api.client.util.Key;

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

    /**
     * All the copy-style overrides return this type, so callers get a FileList back without having
     * to cast.
     */
    @Override
    public final GenericData a_3() {
        return (FileList) super.d_3();
    }

    @Override
    public final void c(final Object o, final String s) {
        super.e(o, s);
    }

    @Override
    public final Object clone() {
        return (FileList) super.d_3();
    }

    @Override
    public final GenericJson d_3() {
        return (FileList) super.d_3();
    }

    @Override
    public final GenericJson e(final Object o, final String s) {
        super.e(o, s);
        return this;
    }

    public final List<File> getFiles() {
        return this.files;
    }

    /**
     * Token used to request the following page; it is null when none is given.
     */
    public final String getNextPageToken() {
        return this.nextPageToken;
    }

    static {
        // Registers a null placeholder for File with the Data helper.
        Data.nullOf(File.class);
    }
}
