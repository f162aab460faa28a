/*
 * Reads a guitar tab page from JSON and handles a few UI tasks. parseStoreJson parses a JSON
 * string, unwraps the nested store page data when present, and hands it to parseTab. parseTab uses
 * the null-tolerant getters getNested, getSubObject and getStringValue to collect the content,
 * artist, title, capo and key into a LyricLayout. Missing or wrongly typed members give null
 * instead of exceptions, so each lookup chain simply stops. The class also builds a navigation
 * menu, maps chord definitions to names and adds a grip to favourites.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import de.bravitro.droid.R;

import de.ralribex.chords.util.JsonUtil;

import java.util.HashSet;
import java.util.Iterator;

public abstract class TabJsonUtils {
   /**
    * The same default navigation item is added three times: first, after search, and last.
    */
   public static void addMenuItems(MenuBuilder2 builder) {
      MenuItemInfo menuItemInfo = MenuItemInfo.DEFAULT_NAVIGATION;
      builder.addItem(menuItemInfo);
      builder.addItem(R.id.action_search, 2131821544, 2131231319, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(menuItemInfo);
      builder.addItem(R.id.action_forward, 2131820971, 2131231147, ActionPlacement.NAVIGATION, null).markAsToolbar();
      builder.addItem(R.id.action_forward2, 2131820942, 2131231151, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(R.id.action_back, 2131821178, 2131231147, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(R.id.action_back2, 2131822189, 2131231147, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(R.id.action_zoom_in, 2131821492, 2131231197, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(R.id.action_zoom_out, 2131821493, 2131231147, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(R.id.action_orientation, 2131820936, 2131231171, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(R.id.action_voice, 2131820950, 2131231152, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(R.id.action_move_down, 2131823368, 2131231359, ActionPlacement.NAVIGATION, null).setToolbar();
      builder.addItem(menuItemInfo);
   }

   /**
    * Returns the member as text only if it is a non-blank primitive, so numbers come back in
    * string form. Missing, null, object, array and blank members all give null.
    */
   public static String getStringValue(JsonObject json, String key) {
      if (json != null && json.has(key)) {
         JsonElement member = json.get(key);
         if (member != null && member instanceof JsonPrimitive) {
            String memberValue = member.getAsString();
            if (!StringUtils.isBlank(memberValue)) {
               return memberValue;
            }
         }
      }
      return null;
   }

   /**
    * Returns null for a missing key or a member that is not an object, so callers can chain
    * lookups without checks.
    */
   public static JsonObject getSubObject(JsonObject json, String key) {
      if (json != null && json.has(key)) {
         JsonElement member = json.get(key);
         if (member != null && member instanceof JsonObject) {
            return member.getAsJsonObject();
         }
      }
      return null;
   }

   /**
    * Every element must be a ChordDef; an empty or null set gives the shared empty array.
    */
   public static String[] getNames(HashSet those) {
      // Name order follows the set's iteration order, which HashSet does not fix.
      String[] names;
      if (NullSafeCollections.isNotEmpty(those)) {
         names = new String[those.size()];
         int i = 0;
         Iterator iterator = those.iterator();
         while (iterator.hasNext()) {
            names[i] = ((ChordDef) iterator.next()).getName();
            i++;
         }
      } else {
         names = StringUtils.EMPTY_ARRAY;
      }
      return names;
   }

   /**
    * Permission failures go to the error reporter and any other exception is only logged, so the
    * caller never sees a throw.
    */
   public static void addGripToFavorites(Grip grip, Tuning tuning) {
      try {
         ChordFingeringUtils.applyWithFlag(grip, tuning, false);
      } catch (PermissionDeniedException permissionDenied) {
         App.errorReporter.onError(permissionDenied);
      } catch (Exception e) {
         App.logger.error(e, "handleAddGripToFavorites");
      }
   }

   public static LyricLayout parseTab(JsonObject page) {
      // Without non-blank content at tab_view.wiki_tab.content no layout is built, whatever other
      // metadata exists.
      String tabContent = getStringValue(getNested(page, "tab_view", "wiki_tab"), "content");
      if (StringUtils.isBlank(tabContent)) {
         return null;
      } else {
         JsonObject tabInfo = getSubObject(page, "tab");
         JsonObject tabMeta = getNested(page, "tab_view", "meta");
         String artist = getStringValue(tabInfo, "artist_name");
         String title = getStringValue(tabInfo, "song_name");
         int capo = 0;

         if (tabInfo != null && tabInfo.has("capo")) {
            JsonElement capoModel = tabInfo.get("capo");
            if (capoModel != null) {
               try {
                  if (capoModel instanceof JsonPrimitive) {
                     capo = capoModel.getAsInt();
                  }
               } catch (Exception ignored) {
               }
            }
         }

         // The meta capo is read after the tab capo and overrides it. For example, tab capo 2 and
         // meta capo 3 give 3. A meta value that cannot be read as an int throws, is ignored, and
         // leaves 2.
         if (tabMeta != null && tabMeta.has("capo")) {
            JsonElement capoModel = tabMeta.get("capo");
            if (capoModel != null) {
               try {
                  if (capoModel instanceof JsonPrimitive) {
                     capo = capoModel.getAsInt();
                  }
               } catch (Exception ignored) {
               }
            }
         }

         // The key is taken from meta tonality as plain text, then from meta tonality's name
         // field, then from the tab's tonality_name. It stays null if none of them is set.
         String tonality = getStringValue(tabMeta, "tonality");
         if (tonality == null) {
            tonality = getStringValue(getSubObject(tabMeta, "tonality"), "name");
         }

         if (tonality == null) {
            tonality = getStringValue(tabInfo, "tonality_name");
         }

         // CRLF is replaced before lone CR, so a Windows line break becomes one newline rather
         // than two. The tab and chord markers are then removed, leaving plain text.
         String cleaned = tabContent
            .replace("\r\n", "\n")
            .replace("\r", "\n")
            .replace("[tab]", "")
            .replace("[/tab]", "")
            .replace("[ch]", "")
            .replace("[/ch]", "");
         return new LyricLayout(capo, artist, title, tonality, cleaned);
      }
   }

   /**
    * Blank input returns null, and any parse or lookup exception is logged and also returns null.
    */
   public static LyricLayout parseStoreJson(String json) {
      try {
         if (StringUtils.isBlank(json)) {
            return null;
         }

         JsonObject root = JsonUtil.createGson().fromJson(json, JsonObject.class);
         // Uses store.page.data when the whole path exists, and otherwise treats the root itself
         // as the page.
         JsonObject page = getNested(root, "store", "page", "data");
         if (page == null) {
            page = root;
         }

         return parseTab(page);
      } catch (Exception e) {
         AppLog.getLogger().error(e, "UltimateGuitarJsonParser.parseStoreJson");
         return null;
      }
   }

   /**
    * Walks the keys in order and returns null as soon as one level is missing. With no keys it
    * returns the given object, which may itself be null.
    */
   public static JsonObject getNested(JsonObject json, String... keys) {
      JsonObject current = json;
      int keyCount = keys.length;

      for (int i = 0; i < keyCount; i++) {
         String key = keys[i];
         current = getSubObject(current, key);
         if (current == null) {
            return null;
         }
      }

      return current;
   }
}
