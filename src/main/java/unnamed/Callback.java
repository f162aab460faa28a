package unnamed;

/**
 * コールバック
 *
 */
public interface Callback {
    /**
     * コールバックメソッドです。
     *
     * @param target 対象
     */
    void accept(CallbackTarget target);
}
