package unnamed;

import java.util.ArrayList;

/**
 * Converts SVG-style path strings into path data nodes.
 * Numbers may be written in scientific notation, with an exponent marked by e or E.
 */
public abstract class PathParser {

    public static final StoreFileHandler pool = new StoreFileHandler(11);

    /**
     * Checks the two sets of path data to see if they can possibly morph from one to the other.
     * In order to morph the number of points and commands must be equal.
     * In addition, the commands must agree on the kind of data they contain, as expressed by
     * the parameter count for each of the commands.
     *
     * @param one First set of path data
     * @param two Second set of path data
     * @return boolean Whether these paths can be morphed one into the other.
     */
    public static boolean sameCommands(PathDataNode[] one, PathDataNode[] two) {

        if (one == null || two == null) {
            return false;
        }

        if (one.length != two.length) {
            return false;
        }

        for (int i = 0; i < one.length; i += 1) {

            PathDataNode a = one[i];
            PathDataNode b = two[i];
            // Only the command letters and parameter counts are compared, never the values.
            if (a.type != b.type || a.params.length != b.params.length) {
                return false;
            }
        }
        return true;
    }

	/**
	 * @param value the source array
	 * @param newLen the length of the copy
	 * @return a copy of the array, truncated or padded with zeros
	 */
	public static float[] copyFloats(float[] value, int newLen) {

		// Pads or truncates: {1,2,3} with length 5 gives {1,2,3,0,0}, and with length 2 gives
		// {1,2}. A negative length goes to throwIllegalArgument.
		if (newLen >= 0) {
			int length = value.length;
			if (length < 0) {
				throw new ArrayIndexOutOfBoundsException();
			}

			int min = Math.min(newLen, length);
			float[] copy = new float[newLen];
			System.arraycopy(value, 0, copy, 0, min);
			return copy;
		}

		MultiCallback.throwIllegalArgument();
		return null;
	}

	/**
	 * Create an array of PathDataNode objects from an SVG-style path
	 * definition.
	 *
	 * @param pathString String of SVG path data
	 * @return A new array of PathDataNode objects, or null if a number could not be parsed
	 */
	public static PathDataNode[] parsePath(final String pathString) {
		ArrayList list = new ArrayList();
		// first marks the start of the current command. Searching from last = first + 1 skips its
		// own letter. "M1,2L3,4" yields M[1,2] and L[3,4].
		int first = 0;
		int last = 1;
		while (last < pathString.length()) {
			int nextStart = nextStart(pathString, last);
			String trim = pathString.substring(first, nextStart).trim();
			if (trim.length() > 0) {
				float[] parameters;
				if (trim.charAt(0) != 'z' && trim.charAt(0) != 'Z') {
					try {
						// The segment length is an upper bound on the number count, and copyFloats
						// trims the array to count afterwards.
						float[] results = new float[trim.length()];
						int totalLength = trim.length();
						int count = 0;
						int startPosition = 1;

						while (startPosition < totalLength) {
							// Now looking for ' ', ',', '.' or '-' from the start.
							boolean isExponential = false; // Whether the previous char was an exponent marker.
							boolean foundDot = false; // Whether the current number already contains a dot.
							boolean foundSeparator = false; // Whether we have found a separator char.
							boolean endWithNegOrDot = false; // Whether the current search ended with - or ..
							int currentIndex;
							for (currentIndex = startPosition; currentIndex < trim.length(); currentIndex++) {
								char currentChar = trim.charAt(currentIndex);
								if (currentChar != ' ') {
									if (currentChar != 'E' && currentChar != 'e') {
										switch (currentChar) {
										case ',':
											isExponential = false;
											foundSeparator = true;
											break;
										case '-':
											// The negative sign following another number, not an exponent.
											if (currentIndex != startPosition && !isExponential) {
												isExponential = false;
												foundSeparator = true;
												endWithNegOrDot = true;
												break;
											}
											isExponential = false;
											break;
										case '.':
											// A second dot splits the text: "0.5.5" yields 0.5 and
											// .5.
											if (!foundDot) {
												isExponential = false;
												foundDot = true;
												break;
											}
											// A second dot starts the next number.
											isExponential = false;
											foundSeparator = true;
											endWithNegOrDot = true;
											break;
										default:
											isExponential = false;
											break;
										}
									} else {
										isExponential = true;
									}
								} else {
									isExponential = false;
									foundSeparator = true;
								}

								if (foundSeparator) {
									break;
								}
							}

							// Adjacent separators such as ", " produce no empty number.
							if (startPosition < currentIndex) {
								results[count] = Float.parseFloat(trim.substring(startPosition, currentIndex));
								count++;
							}

							// Keep a trailing '-' or '.' as the start of the next number.
							if (endWithNegOrDot) {
								startPosition = currentIndex;
							} else {
								startPosition = currentIndex + 1;
							}
						}
						parameters = copyFloats(results, count);
					} catch (NumberFormatException cause) {
						ErrorLog.error(Strings2.concat("error in parsing \"", trim, "\""), cause);
						// One malformed number makes the whole path null after logging.
						return null;
					}
				} else {
					// z and Z commands get no parameters, whatever text follows them.
					parameters = new float[0];
				}

				list.add(new PathDataNode(trim.charAt(0), parameters));
			}

			first = nextStart;
			last = nextStart + 1;
		}

		// A single trailing command letter is added here because the loop stops before it. The
		// final z of "M1,1z" is one example. An empty string yields an empty array.
		if (last - first == 1 && first < pathString.length()) {
			list.add(new PathDataNode(pathString.charAt(first), new float[0]));
		}

		return (PathDataNode[]) list.toArray(new PathDataNode[0]);
	}

	/**
	 * @param nodes the nodes to copy
	 * @return a deep copy of the nodes
	 */
	public static PathDataNode[] copyPath(final PathDataNode[] nodes) {
		if (nodes == null) {
			return null;
		}
		PathDataNode[] copy = new PathDataNode[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			// Each node goes through its copy constructor, so the result never shares node objects
			// with the input.
			copy[i] = new PathDataNode(nodes[i]);
		}
		return copy;
	}

	/**
	 * @param path the path string
	 * @param end the position to start searching
	 * @return the position of the next command letter (a letter other than e or E), or the length of the path
	 */
	private static int nextStart(final String path, int end) {
		while (end < path.length()) {
			char c = path.charAt(end);
			// (c - 'A') * (c - 'Z') <= 0 holds exactly when c lies in 'A'..'Z', and likewise for
			// lowercase. e and E are excluded so "1e5" stays one number.
			if (((c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0) && c != 'e' && c != 'E') {
				break;
			}
			end++;
		}

		return end;
	}
}
