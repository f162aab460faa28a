package unnamed;

/**
 * A view that is shown for a while and can be taken away; the event says why, with the codes of
 * Snackbar's callbacks (0 swipe, 1 action, 2 timeout, 3 manual, 4 consecutive).
 */
public interface DismissibleView {
    void dismiss(int event);
}
