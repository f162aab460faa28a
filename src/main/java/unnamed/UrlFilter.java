/*
 * Decides, one URL string at a time, whether it is accepted.
 */
package unnamed;

public interface UrlFilter {
    boolean accept(String url);
}
