/*
 * Builds PathResult values from a radius, a relative corner size, or an int point array.
 */
package unnamed;

/**
 * Creates {@link PathResult} instances.
 */
public interface PathFactory {

    PathResult fromRadius(float radius);

    PathResult empty();

    PathResult fromCorner(RelativeCornerSize relativeCornerSize);

    PathResult fromPoints(int[] points);

    boolean isEmpty();
}
