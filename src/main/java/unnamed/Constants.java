package unnamed;

/**
 * Separators of stored paths: a folder and a name in it ("folder/sl_json") and the parts of a
 * file path.
 */
public interface Constants {
    String PATH_SEPARATOR = "/";
    String SEPARATOR = PATH_SEPARATOR;
}
