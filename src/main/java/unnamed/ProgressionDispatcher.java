/*
 * Gathers several small services in one class: exporting chord progression items as text files,
 * mapping java.util.logging levels to Android log priorities under the tag "EventBus", and
 * importing files into the favorite store. mode changes only toString and createFromFile. The
 * three shared constants use modes 1 to 3, all of which import files as song writer items.
 */
package unnamed;

import android.util.Log;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.logging.Level;

public class ProgressionDispatcher implements EventBusLogger, ValueProvider3, LabelProvider, StoreItemExporter, FileItemFactory {
   public static final ProgressionDispatcher MODE_FIRST = new ProgressionDispatcher(1);
   public static final ProgressionDispatcher MODE_SECOND = new ProgressionDispatcher(2);
   public static final ProgressionDispatcher MODE_THIRD = new ProgressionDispatcher(3);
   public final int mode;

   public ProgressionDispatcher(int mode) {
      this.mode = mode;
   }

   /**
    * Copies the progression into a new ChordChart before serializing. Any other item type is
    * logged and yields a fixed error text, which exportToFile then writes as the file content.
    */
   public static String serializeItem(StoreItem item) {
      if (item instanceof ChordProgressionStoreItem) {
         ChordChart progression = ((ChordProgressionStoreItem)item).getChordProgression();
         return new ChordChart(progression).serialize();
      }
      App.logger.error("storeItem NOT instanceof StoreItemChordProgression");
      return "Error 178496";
   }

   /**
    * Maps thresholds to android.util.Log priorities: below 500 is VERBOSE, below 800 DEBUG, below
    * 900 INFO, below 1000 WARN, and anything else ERROR. For example, FINE (500) gives DEBUG, INFO
    * (800) gives INFO and SEVERE (1000) gives ERROR.
    */
   public static int toAndroidPriority(Level level) {
      int value = level.intValue();
      int priority;
      if (value < 800) {
         if (value < 500) {
            priority = 2;
         } else {
            priority = 3;
         }
      } else if (value < 900) {
         priority = 4;
      } else if (value < 1000) {
         priority = 5;
      } else {
         priority = 6;
      }

      return priority;
   }

   @Override
   public File exportToFile(File targetDir, StoreItem item) {
      String name = item.getName();
      String text = serializeItem(item);
      // The name gets the .scprg extension and the file is placed in the directory passed in.
      File file = FileUtils.createFileWithExtension(targetDir, name, ".scprg");
      FileUtils.writeTextFile(file.getAbsolutePath(), text);
      return file;
   }

   @Override
   public Object getValue() {
      // Each call returns a new empty map that keeps insertion order.
      return new LinkedHashMap<>();
   }

   @Override
   public void log(Level level, String message) {
      // OFF is skipped; otherwise its very high value would map to ERROR.
      if (level != Level.OFF) {
         Log.println(toAndroidPriority(level), "EventBus", message);
      }

   }

   @Override
   public File exportFile(StoreItem item) {
      return exportToFile(getDirectory(), item);
   }

   @Override
   public void exportItem(File targetDir, StoreItem item) {
      FileUtils.writeText(targetDir, serializeItem(item));
   }

   @Override
   public String toString() {
      String result;
      switch(this.mode) {
      // Only mode 2 changes the text; every other mode uses the default class-and-hash form.
      case 2:
         result = "{}";
         break;
      default:
         result = super.toString();
      }

      return result;
   }

   @Override
   public StoreItem createFromFile(File file, String name, Date lastModified) {
      int mode = this.mode;
      String text = "";
      // Mode 18 imports a chord pad and every other mode a song writer. Both paths read the file
      // as UTF-8, use an empty text when reading returns null, and take the file's base name when
      // no name is given.
      switch (mode) {
         case 18: {
            App.logger.debug(StringFormat2.appendFile(file, new StringBuilder("open File ")));
            String content = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
            if (content != null) {
               text = content;
            }
            if (name == null) {
               name = FileUtils.getBaseNameWithoutExtension(file.getName());
            }
            ChordPad pad = JsonUtil.parseChordPad(text);
            pad.setName(name);
            StoreDatabase store = App.favoriteStore;
            StoreGroup group = StoreGroup.NO_STORE_GROUP;
            // An item found by name and type code is updated in place with the new content and
            // date; otherwise a new item is created and added. Importing the same name twice
            // therefore updates the item instead of duplicating it.
            ChordPadStoreItem item = (ChordPadStoreItem) store.storeHelper.findByName(name, 290L);
            if (item != null) {
               item.modifiedDate = lastModified;
               item.setChordPad(pad);
               App.favoriteStore.updateStoreItem(item);
            } else {
               item = new ChordPadStoreItem(pad);
               item.setName(name);
               item.modifiedDate = lastModified;
               App.favoriteStore.addStoreItem(item);
            }
            return item;
         }
         default: {
            App.logger.debug(StringFormat2.appendFile(file, new StringBuilder("open File ")));
            String content = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
            if (content != null) {
               text = content;
            }
            if (name == null) {
               name = FileUtils.getBaseNameWithoutExtension(file.getName());
            }
            SongWriter writer = JsonUtil.parseSongWriter(text);
            writer.setName(name);
            StoreDatabase store = App.favoriteStore;
            StoreGroup group = StoreGroup.NO_STORE_GROUP;
            SongWriterItem item = (SongWriterItem) store.storeHelper.findByName(name, 1600L);
            if (item != null) {
               item.modifiedDate = lastModified;
               item.setContent(writer);
               App.favoriteStore.updateStoreItem(item);
            } else {
               item = new SongWriterItem(writer);
               item.setName(name);
               item.modifiedDate = lastModified;
               App.favoriteStore.addStoreItem(item);
            }
            return item;
         }
      }
   }

   @Override
   public File getDirectory() {
      return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "chordprogression");
   }

   @Override
   public String getLabel(int value) {
      return String.valueOf(value);
   }

   @Override
   public void logThrowable(Level level, String message, Throwable throwable) {
      if (level != Level.OFF) {
         Log.println(toAndroidPriority(level), "EventBus", message + '\n' + Log.getStackTraceString(throwable));
      }

   }
}
