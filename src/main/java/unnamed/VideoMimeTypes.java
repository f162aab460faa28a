package unnamed;

/** The MIME types the video search looks for. */
public final class VideoMimeTypes {

    public static final String[] mimeTypes = { "video/mp4", "video/3gpp", "video/webm", "video/x-matroska",
            "video/quicktime", "video/mpeg", "video/x-msvideo" };
}
