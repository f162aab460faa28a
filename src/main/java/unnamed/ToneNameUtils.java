/*
 * Lists scale names whose degree arrays equal MajorScaleData.DEGREES, either by filtering given
 * names or by scanning every known scale. getMarkedNames() marks the supported scales that are
 * selected in the ear settings with a trailing '*'.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public abstract class ToneNameUtils
{
   public final static Object LOCK       = new Object();

   public static volatile MidiException instance;

   /**
    * Returns the given names whose scale degrees match the supported ones.
    *
    * @param scaleNames
    *        Array of names to filter
    */
   public static String[] filterSupported(String... scaleNames)
   {
      ArrayList<String> result = new ArrayList<>();

      for (String name : scaleNames)
      {
         // Null entries are skipped, and matches keep their input order.
         if (name != null)
         {
            ItemInfo scale = ItemInfo.findScale(name);

            if (ArrayUtil.areEqual(scale.degrees, MajorScaleData.DEGREES))
            {
               result.add(name);
            }
         }
      }

      return result.toArray(new String[0]);
   }

   /**
    * @return display names of the supported scales, selected ones marked with '*'
    */
   public static ArrayList<String> getMarkedNames()
   {
      // Selected names are formatted and turned into display names, so they compare in the same
      // form as the supported scales' display names below.
      Set<String> selectedNames = AppContext2.getInstance().getEarSettings().getSelectedNames(null);

      ArrayList<String> selectedNames2 = new ArrayList<>();
      for (String aSelectedNames : selectedNames)
      {
         selectedNames2.add(TextFormatter.format(aSelectedNames));
      }
      ArrayList<String> selectedNames3 = ItemInfo.toDisplayNames(selectedNames2);

      ArrayList<String> result = new ArrayList<>();

      ArrayList<String> scaleNames = getSupportedNames();
      ArrayList<String> displayNameScales = ItemInfo.toDisplayNames(scaleNames);

      for (String displayNameScale : displayNameScales)
      {
         // Only supported scales are listed, so a selected name that is not supported is left out
         // of the result.
         if (selectedNames3.contains(displayNameScale))
         {
            result.add("" + displayNameScale + "*");
         }
         else
         {
            result.add(displayNameScale);
         }
      }

      return result;
   }

   /**
    * @return sorted names of the scales whose degrees match the supported ones
    */
   public static ArrayList<String> getSupportedNames()
   {
      ArrayList<String> result = new ArrayList<>();

      ArrayList<ItemInfo> shortNames = new ArrayList<>();
      for (ItemInfo intervals : (ArrayList<ItemInfo>) ItemInfo.getScales())
      {
         // Degree arrays are compared through ArrayUtil.areEqual, so a scale matches when its
         // degrees equal MajorScaleData.DEGREES as compared there.
         if (ArrayUtil.areEqual(intervals.degrees, MajorScaleData.DEGREES))
         {
            shortNames.add(intervals);
         }
      }

      for (ItemInfo name : shortNames)
      {
         result.add(name.displayName);
      }

      // Natural String order, so the sort is case-sensitive and uppercase names come before
      // lowercase ones.
      Collections.sort(result);

      return result;
   }
}
