package de.ralribex.datamuse.model;

import java.util.ArrayList;

/**
 * The answer of the Datamuse words API: a JSON array of words, best match first.
 */
public final class DatamuseResult extends ArrayList<DatamuseWord> {
}
