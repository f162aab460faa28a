package unnamed;

/**
 * Gives the store of its source's view models (a ViewModelStoreOwner).
 */
public interface PatternSource {
    CacheRegistry getStyle();
}
