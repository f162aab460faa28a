/*
 * Helpers around chord grips and the stored favorites: duplicate-free fret lists, a flag-guarded
 * favorites add, grip lookups, a null-tolerant formatter, and updateSelection, which gathers
 * candidate fret patterns and then sets selected and marked flags on a list of grips.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ChordFingeringUtils {

   /**
    * containsArray finds duplicates; List.contains would match only the same array instance, since
    * arrays use identity equals.
    */
   public static void addIfAbsent(ArrayList<int[]> grips, int[] frets) {
      if (!NullSafeCollections.containsArray(grips, frets)) {
         grips.add(frets);
      }
   }

   /**
    * The favorites' checked flag is raised around this add only when clearChords is true, and the
    * finally block lowers it again even if add throws.
    */
   public static boolean applyWithFlag(Grip grip, Tuning tuning, boolean clearChords) throws PermissionDeniedException {
      try {
         if (clearChords) {
            AppContext2.getInstance().getFavorites().checked = true;
         }
         return AppContext2.getInstance().getFavorites().add(grip, tuning);
      } finally {
         if (clearChords) {
            AppContext2.getInstance().getFavorites().checked = false;
         }
      }
   }

   /**
    * False for a null grip or a collection failing isNotEmpty; otherwise a linear scan using
    * Grip.equals.
    */
   public static boolean containsEntry(Collection<Grip> grips, Grip grip) {
      if (!NullSafeCollections.isNotEmpty(grips) || grip == null) {
         return false;
      }
      for (Grip test : grips) {
         if (grip.equals(test)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Returns the first grip in iteration order whose tuning equals key, else null.
    */
   public static Grip findByKey(Set<Grip> grips, ChordVoicing key) {
      if (NullSafeCollections.isNotEmpty(grips)) {
         for (Grip grip : grips) {
            if (grip.tuning.equals(key)) {
               return grip;
            }
         }
      }
      return null;
   }

   public static Set<Grip> getSetFor(Tuning tuning) {
      return (Set) AppContext2.getInstance().getFavorites().getAll(tuning);
   }

   /**
    * Selects and marks passed entries and selects complementary entries according to the parameters.
    *
    * @return True on change, otherwise false.
    */
   public static boolean updateSelection(Tuning tuning, List<Grip> entriesMain, boolean addComplementary) {
      if (!NullSafeCollections.isNotEmpty(entriesMain)) {
         return false;
      }

      Set<Grip> entriesCurrent = getSetFor(tuning);

      // extract current
      ArrayList<int[]> grips = new ArrayList<int[]>();
      // Candidate fret patterns come from the favorites and, below, from fixed guitar shapes that
      // are used only when the tuning's strings match those of the guitar tuning.
      if (AppModels.getChordComposer().useCurrent && NullSafeCollections.isNotEmpty(entriesCurrent)) {
         for (Grip grip : entriesCurrent) {
            addIfAbsent(grips, grip.getNormalizedFrets());
         }
      }
      // extract guitar standard
      if (AppModels.getChordComposer().useGuitar && ArrayUtil.sameContent(ArrayUtil.toKey(tuning.strings),
         ArrayUtil.toKey(Tuning.byName("guitar").strings))) {
         // C
         addIfAbsent(grips, new int[] {-1, 3, 2, 0, 1, 0});
         // Each shape is followed by a copy one fret higher with -1 entries kept, e.g. {-1, 3, 2,
         // 0, 1, 0} becomes {-1, 4, 3, 1, 2, 1}.
         addIfAbsent(grips, new int[] {-1, 4, 3, 1, 2, 1});
         // A
         addIfAbsent(grips, new int[] {-1, 0, 2, 2, 2, 0});
         addIfAbsent(grips, new int[] {-1, 1, 3, 3, 3, 1});
         // G
         addIfAbsent(grips, new int[] {3, 2, 0, 0, 0, 3});
         addIfAbsent(grips, new int[] {4, 3, 1, 1, 1, 4});
         // E
         addIfAbsent(grips, new int[] {0, 2, 2, 1, 0, 0});
         addIfAbsent(grips, new int[] {1, 3, 3, 2, 1, 1});
         // D
         addIfAbsent(grips, new int[] {-1, -1, 0, 2, 3, 2});
         addIfAbsent(grips, new int[] {-1, -1, 1, 3, 4, 3});
      }

      if (grips.isEmpty()) {
         grips = null;
      }
      boolean changed = false;

      // With no favorites and no candidates, the pass only clears selected flags and reports
      // whether any was set.
      if (!NullSafeCollections.isNotEmpty(entriesCurrent) && grips == null) {
         // clean original entries
         for (Grip entry : entriesMain) {
            if (entry.selected) {
               entry.selected = false;
               changed = true;
            }
         }
         return changed;
      }

      // An unselected favorite gets selected; otherwise an unmarked entry whose normalized frets
      // match a candidate gets marked; only a newly set flag counts as a change.
      for (Grip entry : entriesMain) {
         if (containsEntry(entriesCurrent, entry) && !entry.selected) {
            entry.selected = true;
         } else if (grips != null && NullSafeCollections.containsArray(grips, entry.getNormalizedFrets())
            && !entry.marked) {
            entry.marked = true;
         } else {
            continue;
         }
         changed = true;
      }

      if (addComplementary) {
         ChordVoicing chord = NullSafeCollections.isNotEmpty(entriesMain) ? entriesMain.get(0).tuning
            : entriesCurrent.iterator().next().tuning;
         // Same-chord favorites missing from the main list are selected and inserted at the front,
         // ending up in reverse iteration order; entriesMain must accept add(0, ...).
         for (Grip grip : entriesCurrent) {
            if (chord.equals(grip.tuning) && !containsEntry(entriesMain, grip)) {
               grip.selected = true;
               entriesMain.add(0, grip);
               changed = true;
            }
         }
      }

      return changed;
   }

   /**
    * Lenient formatting of strings, which means that no exceptions are thrown in case of <code>null</code>
    * values or an invalid amount of arguments for the template
    */
   public static String lenientFormat(String template, Object... args) {
      // convert the arguments to strings, tolerating null values and failing toString() calls
      for (int index = 0; index < args.length; index++) {
         // Arguments are replaced in place by their strings, so an array passed by the caller is
         // overwritten.
         Object arg = args[index];
         String text;
         if (arg == null) {
            text = "null";
         } else {
            try {
               text = arg.toString();
            } catch (Exception e) {
               // If toString throws, a warning is logged and the argument becomes a marker of the
               // form <Type@hash threw ExceptionType>.
               String objectToString = arg.getClass().getName() + "@"
                  + Integer.toHexString(System.identityHashCode(arg));
               Logger.getLogger("com.google.common.base.Strings")
                  .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                     "Exception during lenientFormat for ".concat(objectToString), e);
               text = "<" + objectToString + " threw " + e.getClass().getName() + ">";
            }
         }
         args[index] = text;
      }

      // start substituting the arguments into the '%s' placeholders
      StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
      int templateStart = 0;
      int i = 0;
      final String _PLACEHOLDER = "%s";
      while (i < args.length) {
         int placeholderStart = template.indexOf(_PLACEHOLDER, templateStart);
         if (placeholderStart == -1) {
            break;
         }
         builder.append(template, templateStart, placeholderStart);
         builder.append(args[i++]);
         templateStart = placeholderStart + _PLACEHOLDER.length();
      }
      // Text after the last used placeholder is copied as is, so surplus %s stay literal: ("%s and
      // %s", 1) gives "1 and %s".
      builder.append(template, templateStart, template.length());

      // if we run out of placeholders, append the extra args in square braces
      if (i < args.length) {
         builder.append(" [");
         builder.append(args[i++]);
         while (i < args.length) {
            builder.append(", ");
            builder.append(args[i++]);
         }
         builder.append(']');
      }

      return builder.toString();
   }
}
