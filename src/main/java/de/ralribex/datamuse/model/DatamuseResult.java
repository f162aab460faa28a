package de.ralribex.datamuse.model;

import java.util.List;

/**
 * The answer of the Datamuse words API, a JSON array of words with the best match first, read as
 * the items of an object around it.
 */
public final class DatamuseResult {

    public List<DatamuseWord> items;
}
