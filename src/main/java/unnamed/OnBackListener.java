package unnamed;

/** Offered a command id (a menu or control id) before the screen handles it */
public interface OnBackListener {
    /** True when the id was handled */
    boolean accepts(int id);
}
