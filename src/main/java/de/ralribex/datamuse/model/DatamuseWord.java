package de.ralribex.datamuse.model;

import java.util.List;

/**
 * One word of a Datamuse answer, as the API sends it: the word, its score, its syllable count
 * (asked for with md=s) and its tags.
 */
public final class DatamuseWord {
    public String word;
    public int score;
    public int numSyllables;
    public List<String> tags;
}
