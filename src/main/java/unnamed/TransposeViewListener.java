package unnamed;

/**
 * The screen a transposer view reports to: a touched key opens the chord tool for its chord from
 * that screen.
 */
public interface TransposeViewListener {
}
