/*
 * Immutable pair of a library name and a version string, with value equality, hashing and a
 * readable toString.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version throws NullPointerException through the helper; the name is not checked
        // here.
        if (version != null) {
            this.version = version;
        } else {
            MiscHelper.throwNullPointer("Null version");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            return (object instanceof LibraryVersion) && this.libraryName.equals(((LibraryVersion) object).libraryName) && this.version.equals(((LibraryVersion) object).version);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced here, so a null name throws in hashCode and in equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormat2.appendAll(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
