package de.ralribex.chords.song.model;

/**
 * The parts of a song that carry a color of their own: the backgrounds and texts of the song
 * sections (verse, chorus, bridge, pre-chorus, interlude, tab, highlight), the chords on the
 * song and on the chord page, and the plain background and text.
 */
public enum SongStyleElement {
  
  Background,
  
  BackgroundBridge,
  
  BackgroundChorus,
  
  BackgroundHighlight,
  
  BackgroundInterlude,
  
  BackgroundPreChorus,
  
  BackgroundTab,
  
  BackgroundVerse,
  
  Chords,
  
  ChordsPage,
  
  Text,
  
  TextBridge,
  
  TextChorus,
  
  TextHighlight,
  
  TextInterlude,
  
  TextPreChorus,
  
  TextTab,
  
  TextVerse
  
}
