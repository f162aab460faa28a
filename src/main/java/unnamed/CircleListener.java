package unnamed;

/**
 * The panel a circle-of-fifths view reports its chord touches to; the view plays and shows the
 * touched chord through it.
 */
public interface CircleListener {
}
