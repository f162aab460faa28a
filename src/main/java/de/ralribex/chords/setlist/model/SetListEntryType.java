package de.ralribex.chords.setlist.model;

/**
 * What an entry of a set list holds: a song, an image, a PDF, a note, a break, or the summary
 * of the set list.
 */
public enum SetListEntryType {
  
  Song,
  
  Image,
  
  PDF,
  
  Note,
  
  Break,
  
  Summary
  
}
