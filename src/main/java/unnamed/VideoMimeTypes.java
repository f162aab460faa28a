package unnamed;

/** The file extensions the video search looks for (its file filter and its dialog take extensions). */
public final class VideoMimeTypes {

    public static final String[] mimeTypes = { "mp4", "3gp", "webm", "mkv", "mov", "mpg", "mpeg", "avi" };
}
