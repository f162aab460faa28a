package de.ralribex.chords.setlist.model;

/**
 * The commands that move through a set list on stage (previous/next entry, start, page and
 * scroll steps) and start its helpers (metronome, player, auto scroll), for example from a
 * pedal or a MIDI controller.
 */
public enum SetListAction {
  
  Previous,
  
  Next,
  
  Start,
  
  PageDown,
  
  PageUp,
  
  ScrollDown,
  
  ScrollUp,
  
  StartMetronome,
  
  StartPlayer,
  
  StartScroll
  
}
