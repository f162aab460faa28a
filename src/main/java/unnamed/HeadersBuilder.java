package unnamed;

import java.util.ArrayList;

/**
 * Library code the compiler had merged into LessonCatalog, moved back to its own file and left out of the
 * build: OkHttp's Headers.Builder.build() (the alternating name/value list becomes a Headers object); it
 * stood in LessonCatalog, whose other name/value list methods stay, called by nothing in the app.
 */
public final class HeadersBuilder {
   public ArrayList entries;

   /**
    * Wraps the list as a string array. Every element must be a String, or toArray throws
    * ArrayStoreException.
    */
   public Headers toStringArray() {
      
      Headers metadata = new Headers((String[])this.entries.toArray(new String[0]));
      return metadata;
   }
}
