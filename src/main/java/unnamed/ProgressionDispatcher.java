package unnamed;

import android.animation.Animator;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;

public class ProgressionDispatcher implements LogSink2, RevealAnimation, ValueProvider3, ViewTransition, RequestHandler, ResultCallback5, LabelProvider, StoreItemExporter, FileItemFactory, ValueFunction, ComponentFactory {
   public static final ProgressionDispatcher MODE_FIRST = new ProgressionDispatcher(1);
   public static final ProgressionDispatcher MODE_SECOND = new ProgressionDispatcher(2);
   public static final ProgressionDispatcher MODE_THIRD = new ProgressionDispatcher(3);
   public final int mode;

   public ProgressionDispatcher(int mode) {
      this.mode = mode;
   }

   /**
    * Accepts both the standard and the URL-safe alphabet; any other non-whitespace character
    * returns null.
    */
   public static ByteString2 decodeBase64(String input) {
      byte[] alphabet = Base64Alphabet.BASE64;
      int limit = input.length();

      // Trailing padding and whitespace are ignored
      while (true) {
         // Empty or all-padding input leaves limit at 0 and yields an empty byte string.
         if (limit <= 0) {
            limit = 0;
            break;
         }

         switch (input.charAt(limit - 1)) {
            case '\t':
            case '\n':
            case '\r':
            case ' ':
            case '=':
               --limit;
               continue;
         }

         break;
      }

      // Long math avoids overflow. The size is an upper bound and is trimmed below if inner
      // whitespace was skipped. Example: 4 characters give 3 bytes.
      byte[] out = new byte[(int)((long)limit * 6L / 8L)];
      int bitCount = 0;
      int word = 0;
      int outCount = 0;

      for(int pos = 0; pos < limit; ++pos) {
         char c = input.charAt(pos);
         int bits;
         if ('A' <= c && c < '[') {
            bits = c - 65;
         } else if ('a' <= c && c < '{') {
            bits = c - 97 + 26;
         } else if ('0' <= c && c < ':') {
            bits = c - 48 + 52;
         } else {
            if (c != '+' && c != '-') {
               if (c != '/' && c != '_') {
                  if (c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                     return null;
                  }
                  continue;
               }

               bits = 63;
            } else {
               bits = 62;
            }
         }

         // Only the low 24 bits are read, so bits shifted out of the int do not matter.
         word = word << 6 | bits;
         ++bitCount;
         if (bitCount % 4 == 0) {
            out[outCount++] = (byte)(word >> 16);
            out[outCount++] = (byte)(word >> 8);
            out[outCount++] = (byte)word;
         }
      }

      // Leftover characters: one carries only 6 bits and is invalid, two give one byte, three give
      // two. "TWE" gives 2 bytes.
      switch (bitCount % 4) {
         case 1:
            return null;
         case 2:
            // Keeps the top 8 of the 12 leftover bits and drops the low 4.
            out[outCount++] = (byte)(word << 12 >> 16);
            break;
         case 3:
            word <<= 6;
            out[outCount++] = (byte)(word >> 16);
            out[outCount++] = (byte)(word >> 8);
            break;
      }

      byte[] result = out;
      if (outCount != out.length) {
         result = Arrays.copyOf(out, outCount);
      }

      return new ByteString2(result);
   }

   public static ByteString2 decodeHex(String input) {
      // Two hex digits per byte, high nibble first, so "0a" becomes 10.
      if (input.length() % 2 != 0) {
         Checks.fail("Unexpected hex string: ".concat(input));
         // Reached only if Checks.fail returns.
         return null;
      } else {
         byte[] result = new byte[input.length() / 2];
         int limit = result.length;

         for(int i = 0; i < limit; ++i) {
            int index = i * 2;
            result[i] = (byte)((HexUtil2.hexDigitValue(input.charAt(index)) << 4) + HexUtil2.hexDigitValue(input.charAt(index + 1)));
         }

         return new ByteString2(result);
      }
   }

   public static ByteString2 fromText(String text) {
      ByteString2 byteString = new ByteString2(Objects.requireNonNull(text.getBytes(Dispatchers1.UTF_8)));
      // Keeps the source text alongside its UTF-8 bytes.
      byteString.utf8 = text;
      return byteString;
   }

   public static String serializeItem(StoreItem item) {
      if (item instanceof ChordProgressionStoreItem) {
         ChordChart progression = ((ChordProgressionStoreItem)item).getChordProgression();
         return new ChordChart(progression).serialize();
      }
      // Other item types yield placeholder text instead of an exception, so callers still write a
      // file.
      App.logger.error("storeItem NOT instanceof StoreItemChordProgression");
      return "Error 178496";
   }

   /**
    * Maps java.util.logging levels to android.util.Log priorities: below FINE to VERBOSE, FINE and
    * CONFIG to DEBUG, INFO to INFO, WARNING to WARN, SEVERE and above to ERROR.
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

   public static ByteString2 wrapBytes(byte[] bytes) {
      ByteString2 empty = ByteString2.EMPTY;
      int length = bytes.length;
      RangeCheck.checkOffsetAndCount(bytes.length, 0L, length);
      return new ByteString2(ArrayCopy.copyOfRange(bytes, 0, length));
   }

   @Override
   public File exportToFile(File targetDir, StoreItem item) {
      String name = item.getName();
      String text = serializeItem(item);
      File file = FileUtils.createFileWithExtension(targetDir, name, ".scprg");
      FileUtils.writeTextFile(file.getAbsolutePath(), text);
      return file;
   }

   @Override
   public Object getValue() {
      return new LinkedHashMap<>();
   }

   // Long GET requests and methods the transport does not support are sent as POST with a method override header
   @Override
   public void handle(Request request) {
      String method = request.requestMethod;
      boolean isPost = method.equals("POST");
      int override = 0;
      if (!isPost) {
         // Only GET is checked against the 2048-character URL limit.
         if (method.equals("GET") && request.url.build().length() > 2048) {
            override = 1;
         } else {
            // binarySearch requires SUPPORTED_METHODS to be sorted. Listed methods keep their verb
            // and the rest are overridden.
            if (Arrays.binarySearch(Credentials.SUPPORTED_METHODS, method) >= 0) {
               override = 1;
            }
            override ^= 1;
         }
      }

      if (override != 0) {
         String originalMethod = request.requestMethod;
         request.setRequestMethod("POST");
         request.headers.set(originalMethod, "X-HTTP-Method-Override");
         if (originalMethod.equals("GET")) {
            // The query is copied before the URL is cleared, then sent as a form-encoded body.
            HttpUrl query = request.url.copy();
            String contentType = UrlEncodedFormParser.formContentType;
            UrlEncodedWriter writer = new UrlEncodedWriter(contentType);
            writer.content = query;
            request.content = writer;
            request.url.clear();
            return;
         }
         // An overridden POST always carries a body, empty if none was set.
         if (request.content == null) {
            request.content = new EmptyContent();
         }
      }
   }

   @Override
   public void log(Level level, String message) {
      if (level != Level.OFF) {
         Log.println(toAndroidPriority(level), "EventBus", message);
      }

   }

   @Override
   public File exportFile(StoreItem item) {
      // Writes the file as a side effect, not only resolves its path.
      return exportToFile(getDirectory(), item);
   }

   @Override
   public void revealIn(RevealLayout view, Point point, long duration, ViewDelegate2 onEnd) {
      // The radius is the larger side, and the circle shrinks from it to zero.
      int radius = view.getWidth();
      if (radius <= view.getHeight()) {
         radius = view.getHeight();
      }

      Animator animator = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, (float)radius, 0.0F);
      animator.setDuration(duration).addListener(new ViewHideListener(onEnd, 0));
      animator.start();
   }

   @Override
   public Object convert(ObjectContainer parent) {
      Set set = parent.setOf(ServiceHolder2.class);
      return new ChordLyricsAdapter(set);
   }

   @Override
   public void onResult(Request request) {
      request.interceptor = this;
   }

   @Override
   public void exportItem(File targetDir, StoreItem item) {
      FileUtils.writeText(targetDir, serializeItem(item));
   }

   @Override
   public double squareWave(double time) {
      // Sign of sin(2πt): 1 at t=0.25, -1 at t=0.75, 0 at multiples of 0.5.
      return Math.signum(Math.sin(6.283185307179586D * time));
   }

   @Override
   public void applyProgress(View v, float value) {
      switch(this.mode) {
      // Slides in from the resource offset: value 0 is fully offset and 1 is in place.
      case 9:
         v.setTranslationY((1.0F - value) * v.getResources().getDimensionPixelOffset(2131166380));
         return;
      default:
         v.setAlpha(value);
      }
   }

   @Override
   public void hideCircular(View view, Point point, long duration, ChordFilter onEnd) {
      int radius = view.getWidth();
      if (radius <= view.getHeight()) {
         radius = view.getHeight();
      }

      // Grows from zero to the larger side, the reverse of revealIn.
      Animator animator = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, 0.0F, (float)radius);
      animator.setDuration(duration).addListener(new ShowOnStartListener(onEnd, 0));
      animator.start();
   }

   @Override
   public String toString() {
      String result;
      switch(this.mode) {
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
      switch (mode) {
         // Mode 18 imports a chord pad; every other mode imports a song writer.
         case 18: {
            App.logger.debug(StringFormat2.appendFile(file, new StringBuilder("open File ")));
            String content = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
            // Unreadable file content is parsed as an empty string.
            if (content != null) {
               text = content;
            }
            // Without a name, the file's base name is used.
            if (name == null) {
               name = FileUtils.getBaseNameWithoutExtension(file.getName());
            }
            ChordPad pad = JsonUtil.parseChordPad(text);
            pad.setName(name);
            StoreDatabase store = App.favoriteStore;
            StoreGroup group = StoreGroup.NO_STORE_GROUP;
            ChordPadItem2 item = (ChordPadItem2) store.storeHelper.findByName(name, 290L);
            // An item with the same name is updated in place; otherwise a new one is added.
            if (item != null) {
               item.modifiedDate = lastModified;
               item.setChordPad(pad);
               App.favoriteStore.updateStoreItem(item);
            } else {
               item = new ChordPadItem2(pad);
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
            // Same update-or-add rule as for chord pads.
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
