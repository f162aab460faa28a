package de.ralribex.chords.setlist.model;

/**
 * What an entry of a set list holds: a break, an image, a note, a PDF, a song, or the summary
 * of the set list. The set-list follower switches on the ordinal in this order.
 */
public enum SetListEntryType {
  
  Break,
  
  Image,
  
  Note,
  
  PDF,
  
  Song,
  
  Summary
  
}
