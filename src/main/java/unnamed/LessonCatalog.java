/*
 * Holds one list of entries and builds two lazily cached catalogs over it. The pattern catalog is
 * filled by NoteSheet objects that all receive the same entries list, and the tutorial catalog is
 * filled with UserSetting objects, each tying a language, a source identifier and a title to an
 * order value. Lookups then run over that list: findPattern scans PickingPattern entries by
 * PatternType after normalizePatternName remaps two types, and getLocalizedEntries picks
 * UserSetting entries by order and app language, falling back to English. findValueFor and
 * removeKey instead read the list as alternating key and value strings, and addParsed splits a
 * colon-separated entry before handing it to HeaderChecks. Each method casts elements to the type
 * it expects, so it must only be called on an instance whose list holds that type.
 */
package unnamed;

import java.util.Objects;

import java.util.ArrayList;

/**
 * Shared instances come from the two static getters below; the public constructors also allow
 * separate instances with their own lists.
 */
public final class LessonCatalog {

   /**
    * Cached result of getPickingPatterns. It is null until the first call, and it is set before
    * any pattern sheet is built, so it already refers to the same list object that the sheets
    * receive.
    */
   public static LessonCatalog patternsInstance;
   /**
    * Cached result of getTutorials. It stays null until that method has added its last tutorial
    * entry, and only then is it assigned.
    */
   public static LessonCatalog tutorialsInstance;

   /**
    * Raw list whose element type depends on how it is used: UserSetting objects in the tutorial
    * catalog, PickingPattern objects where findPattern casts them, and alternating key and value
    * strings for findValueFor and removeKey. Because each method casts on read, an element of
    * another type makes that method throw ClassCastException.
    */
   public ArrayList entries;

   /**
    * A kind of 1 creates a list with the default capacity, and any other value, including 0 or
    * negatives, creates one with an initial capacity of 20. Both lists start empty, so kind only
    * affects allocation and never contents.
    */
   public LessonCatalog(int kind) {
      switch (kind) {
         case 1:
            this.entries = new ArrayList();
            return;
         default:
            this.entries = new ArrayList(20);
            return;
      }
   }

   /**
    * This constructor leaves entries null. The caller has to assign a list before addEntry,
    * collectMatching or any lookup, or those methods throw NullPointerException; getTutorials
    * assigns it right after construction.
    */
   public LessonCatalog() {
   }

   /**
    * Builds the pattern catalog on the first call and returns the cached one afterwards. The
    * instance goes into patternsInstance before any sheet is created, and every sheet receives
    * catalog.entries through the patterns alias, so the cached object and all the sheets work on
    * one list.
    */
   public static LessonCatalog getPickingPatterns() {
      if (patternsInstance == null) {
         LessonCatalog catalog = new LessonCatalog(1);
         patternsInstance = catalog;
         // This is an alias and not a copy, so passing patterns to each NoteSheet hands over
         // catalog.entries itself.
         ArrayList patterns = catalog.entries;

         // 2/4, default instrument
         NoteSheet sheet1 = new NoteSheet(2, NoteValue.QuarterNote, patterns, null, 0);
         // The first two NoteSheet arguments follow the meter in the comment above, 2 and
         // QuarterNote for 2/4. The fourth argument is null for the default instrument and a
         // string such as "ukulele" for other sheets. Each addGroup call passes a PatternType, an
         // int and NoteEvent objects, and within every group in this method the events are listed
         // in non-decreasing order of their first argument.
         sheet1.addGroup(
            PatternType.PP24_201,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // Holds the same events as PP24_201 plus a copy of the I, M and A events at 0, so those
         // three events appear at both 0 and 1.
         sheet1.addGroup(
            PatternType.PP24_202,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[] {1}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // Differs from PP24_202 in two ways: the opening P event uses QuarterNote instead of
         // HalfNote, and a second P event at 1 carries the three-value array {-4, 2, 1}, the only
         // multi-value array in this sheet.
         sheet1.addGroup(
            PatternType.PP24_202_ab,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {1}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {-4, 2, 1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // PP24_203 to PP24_205 pass 3 as the second argument where the groups before them pass 2.
         // They keep the P event at 0 and only move the I, M and A events between 0 and 1.
         sheet1.addGroup(
            PatternType.PP24_203,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[] {1}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet1.addGroup(
            PatternType.PP24_204,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[] {1}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet1.addGroup(
            PatternType.PP24_205,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[] {1}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet1.addGroup(
            PatternType.PP24_206,
            2,
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         sheet1.addGroup(
            PatternType.PP24_207,
            2,
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );

         // 3/4, default instrument
         NoteSheet sheet2 = new NoteSheet(3, NoteValue.QuarterNote, patterns, null, 2);
         // Most 3/4 groups open with a HalfDotNote P event holding {1}. Their I, M and A events
         // spread over 0, 1 and 2, instead of over 0 and 1 as in the 2/4 sheet.
         sheet2.addGroup(
            PatternType.PP34_301,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet2.addGroup(
            PatternType.PP34_301_v,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         // Mirrors PP34_301 with the A and M events exchanged, putting A at 1 and M at 2.
         sheet2.addGroup(
            PatternType.PP34_302,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet2.addGroup(
            PatternType.PP34_302_v,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         // PP34_303 adds an A event at 0 beside the P event, so A events appear at both 0 and 2.
         sheet2.addGroup(
            PatternType.PP34_303,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet2.addGroup(
            PatternType.PP34_303_v,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         // PP34_304 to PP34_306 keep P and one of I, M or A at 0 and put the other two at 1 and 2.
         // Only the assignment of I, M and A to those slots changes between them.
         sheet2.addGroup(
            PatternType.PP34_304,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet2.addGroup(
            PatternType.PP34_305,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet2.addGroup(
            PatternType.PP34_306,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         // PP34_307 to PP34_311 have no P event. Each places I, M and A once on 0, 1 and 2, in a
         // different order per group.
         sheet2.addGroup(
            PatternType.PP34_307,
            2,
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet2.addGroup(
            PatternType.PP34_308,
            2,
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         sheet2.addGroup(
            PatternType.PP34_309,
            2,
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet2.addGroup(
            PatternType.PP34_310,
            2,
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet2.addGroup(
            PatternType.PP34_311,
            2,
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         // PP34_312 repeats the I, M and A events together at both 1 and 2, after the P event at
         // 0.
         sheet2.addGroup(
            PatternType.PP34_312,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // PP34_313 ends with an event at 2 that has a null Articulation and an empty int array,
         // and PP34_314 places the same form at 1 instead. These two are the only events of that
         // form in this sheet.
         sheet2.addGroup(
            PatternType.PP34_313,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, null, NoteValue.QuarterNote, new int[0])
         );
         sheet2.addGroup(
            PatternType.PP34_314,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, null, NoteValue.QuarterNote, new int[0]),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet2.addGroup(
            PatternType.PP34_315,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // PP34_316 closes with a second HalfDotNote P event at 2 that carries {-4, 2, 1}.
         sheet2.addGroup(
            PatternType.PP34_316,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.P, NoteValue.HalfDotNote, new int[] {-4, 2, 1})
         );
         sheet2.addGroup(
            PatternType.PP34_317,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet2.addGroup(
            PatternType.PP34_318,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         // PP34_319 to PP34_322 switch to EighthNote events after the P event and use first
         // arguments up to 5. They are the only groups in this sheet that reach 3, 4 and 5.
         sheet2.addGroup(
            PatternType.PP34_319,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {-2}),
            new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[] {-1}),
            new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {-2}),
            new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {-3})
         );
         sheet2.addGroup(
            PatternType.PP34_320,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {-2}),
            new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {-3}),
            new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[] {-1}),
            new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {-3})
         );
         sheet2.addGroup(
            PatternType.PP34_321,
            9,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {1}),
            new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {-3}),
            new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {-4, 2, 1}),
            new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {-2}),
            new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[] {-4, 2, 1}),
            new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {-3})
         );
         sheet2.addGroup(
            PatternType.PP34_322,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[] {1}),
            new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {-2}),
            new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {-3}),
            new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {-2}),
            new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {-3})
         );

         // 4/4, default instrument
         NoteSheet sheet3 = new NoteSheet(4, NoteValue.QuarterNote, patterns, null, 4);
         // The 4/4 and 6/8 sheets add no explicit groups. They call build() instead, and what it
         // adds is decided inside NoteSheet.
         sheet3.build();

         // 6/8, default instrument
         NoteSheet sheet4 = new NoteSheet(6, NoteValue.EighthNote, patterns, null, 7);
         // The 6/8 sheets pass 6 and EighthNote as the first two arguments, matching the meter in
         // the comment.
         sheet4.build();

         // 2/4, ukulele
         NoteSheet sheet5 = new NoteSheet(2, NoteValue.QuarterNote, patterns, "ukulele", 1);
         // The default-instrument P events hold {1} or {-4, 2, 1}, but the ukulele groups give P
         // events single negative values such as {-4} or {-3}. Apart from that value, PP24_1201
         // matches PP24_201.
         sheet5.addGroup(
            PatternType.PP24_1201,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[] {-4}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // Has the same layout as PP24_202, with {-4} in the P event.
         sheet5.addGroup(
            PatternType.PP24_1202,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[] {-4}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // PP24_1203 and PP24_1204 pair two events at 0 with two at 1, and all of them are
         // QuarterNote.
         sheet5.addGroup(
            PatternType.PP24_1203,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet5.addGroup(
            PatternType.PP24_1204,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-2})
         );

         // 3/4, ukulele
         NoteSheet sheet6 = new NoteSheet(3, NoteValue.QuarterNote, patterns, "ukulele", 3);
         // In the 3/4 ukulele groups every event is QuarterNote, P events included, unlike the
         // HalfDotNote P events of the default 3/4 sheet. PP34_1301 uses only P events, one on
         // each of 0, 1 and 2.
         sheet6.addGroup(
            PatternType.PP34_1301,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {-1})
         );
         // PP34_1301_v and PP34_1301_v2 pass 5 where PP34_1301 passes 2. The _v2 group keeps only
         // P events like its base, with each array value lowered by one: -3, -2, -1 become -4, -3,
         // -2.
         sheet6.addGroup(
            PatternType.PP34_1301_v,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1301_v2,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {-2})
         );
         // PP34_1302 and its two variants keep the order M, I, P over 0, 1 and 2. They differ only
         // in array values and in the second argument.
         sheet6.addGroup(
            PatternType.PP34_1302,
            2,
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {-3})
         );
         sheet6.addGroup(
            PatternType.PP34_1302_v,
            5,
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {-4})
         );
         sheet6.addGroup(
            PatternType.PP34_1302_v2,
            5,
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {-4})
         );
         sheet6.addGroup(
            PatternType.PP34_1303,
            2,
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1304,
            2,
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {-4})
         );
         sheet6.addGroup(
            PatternType.PP34_1305,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet6.addGroup(
            PatternType.PP34_1305_v,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet6.addGroup(
            PatternType.PP34_1305_v2,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         // PP34_1306 pairs P and A at 0. Its _v variant changes the P value from {-4} to {-3} and
         // passes 5.
         sheet6.addGroup(
            PatternType.PP34_1306,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1306_v,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1307,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         sheet6.addGroup(
            PatternType.PP34_1308,
            5,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3})
         );
         sheet6.addGroup(
            PatternType.PP34_1309,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1310,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         // Has the same layout as PP34_312, with a QuarterNote {-4} P event.
         sheet6.addGroup(
            PatternType.PP34_1311,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1312,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );
         // Matches PP34_313, including the event with a null Articulation and an empty array at 2.
         // PP34_1314 below matches PP34_314 in the same way.
         sheet6.addGroup(
            PatternType.PP34_1313,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, null, NoteValue.QuarterNote, new int[0])
         );
         sheet6.addGroup(
            PatternType.PP34_1314,
            2,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, null, NoteValue.QuarterNote, new int[0]),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         // PP34_1315 to PP34_1317 pass 3 and use four events each, with exactly one of 0, 1 or 2
         // holding two events.
         sheet6.addGroup(
            PatternType.PP34_1315,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1316,
            3,
            new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[] {-2}),
            new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {-1})
         );
         sheet6.addGroup(
            PatternType.PP34_1317,
            3,
            new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {-4}),
            new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {-1}),
            new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {-3}),
            new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {-2})
         );

         // 4/4, ukulele
         NoteSheet sheet7 = new NoteSheet(4, NoteValue.QuarterNote, patterns, "ukulele", 6);
         // The 4/4 and 6/8 ukulele sheets, like the default ones, are filled by build().
         sheet7.build();

         // 6/8, ukulele
         NoteSheet sheet8 = new NoteSheet(6, NoteValue.EighthNote, patterns, "ukulele", 8);
         sheet8.build();

         // 4/4, 5-string banjo
         NoteSheet sheet9 = new NoteSheet(4, NoteValue.QuarterNote, patterns, "banjo5", 5);
         // This is the only sheet passed "banjo5", and like the other 4/4 sheets it relies on
         // build() rather than explicit groups.
         sheet9.build();
      }

      // Later calls skip the whole block above. Edits to the groups therefore only show up in a
      // catalog built while patternsInstance is still null.
      return patternsInstance;
   }

   /**
    * Builds the tutorial catalog once and caches it. Every entry is a UserSetting made by
    * addEntry, and addEntries repeats one language, source and title for each order value it gets,
    * so a lesson with four order values becomes four list elements.
    */
   public static LessonCatalog getTutorials() {
   
      if (tutorialsInstance == null) {
         LessonCatalog catalog = new LessonCatalog();
         // This is required because the no-argument constructor leaves entries null, and the
         // addEntry calls below would otherwise throw NullPointerException.
         catalog.entries = new ArrayList();
         
         //  1: Overview 
         catalog.addEntry("en", "2ke5j5kca7BFHSjAssGskA", "E01: braviTro Overview", 2131297319);
         catalog.addEntry("en", "5fAjYI0x7hHaq0HxCDkkuC", "E02: Getting started with braviTro", 2131297319);
         catalog.addEntry("en", "4fnsolpzBac88PPBHvjfrC", "E03: braviTro - Tools for Musicians ", 2131297319);

         //  2: General 
         catalog.addEntries("en", "6OVXhGDoBTFQDZEaHzEkQW", "E04: braviTro - Instrument variety and individual customization", 2131297319, 2131297406);
         // E05 is listed under three order values, so getLocalizedEntries returns it for any of
         // the three.
         catalog.addEntries("en", "6fi4uZIEK7dycOyuKFdrIs", "E05: braviTro - Tunings", 2131297319, 2131298661, 2131298652);
         catalog.addEntry("en", "6h9aJBqPnS29bL46MCzDNr", "E06: braviTro - Musical naming", 2131297319);
         catalog.addEntries("en", "0b3fYNNje854CKYM5dl3M2", "E07: braviTro - Customizable look and design", 2131297319, 2131296826);
         catalog.addEntries("en", "3wEIXj3LUf8maPKTP0bf5u", "E08: braviTro - Toolbar", 2131297319, 2131298622);
         catalog.addEntries("en", "5AET97qmpq0jKFvIOsbZHy", "E09: braviTro - Settings", 2131297319, 2131298149);
         catalog.addEntries("en", "78S7KZIUZyB7f0KT0K5uhq", "E10: braviTro - Save and organize", 2131297319, 2131298399);
         catalog.addEntries("en", "1briX0sYChXR0kSOmAjtDT", "E11: braviTro - Sharing content", 2131297319, 2131298399);
         catalog.addEntries("en", "2LRofUtkACMPLFMysbaHJb", "E12: braviTro - Synchronization", 2131297319, 2131298479, 2131298481);
         catalog.addEntries("en", "7fmoyWziZ0q9eQkt0MFCeo", "E13: braviTro - Cloud", 2131297319, 2131296797);
         catalog.addEntries("en", "4MTxFBSjXPv8A26RBmxLoi", "E14: braviTro - Backing up and restoring", 2131297319, 2131296563);

         //  3: Songbook + Songwriter 
         catalog.addEntry("en", "6SZoqPc9P0ubleM6z5AZcQ", "E15: Getting started with the s.mart Songbook", 2131298275);
         catalog.addEntry("en", "2ZZJws8pTeKmCGxSwH8Tb0", "E16: Introduction to the s.mart Song Writer", 2131298296);

         //  4: Tools 
         catalog.addEntries("en", "6fVB1aBjpGdrxuLag0sI01", "E17: braviTro - Chords", 2131296699, 2131296707, 2131296711, 2131296718);
         // E17, E18, E19 and E22 share the same four order values. A lookup by any of those values
         // returns at least these four lessons, in the order they were added.
         catalog.addEntries("en", "1WhsVjtTWIY5Cj0STSDgau", "E18: braviTro - Fingerings", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntries("en", "6UKU7bTqhksCBOlcNvTMnC", "E19: braviTro - Chord inversions", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntry("en", "6DkgKUV0jlasIXpAeKkpUF", "E20: braviTro - Chord Name - A Reverse Chord Finder", 2131296716);
         catalog.addEntry("en", "5HTEaaF2DTBRom7oJD4X5Q", "E21: braviTro - Simplify chords", 2131296741);
         catalog.addEntries("en", "4sGkm4RzDDDbHy6wHX9DxK", "E22: braviTro - CAGED system", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntries("en", "3JH64FlraOuogzCtzLx9hQ", "E23: braviTro - Diatonic chords", 2131296707, 2131297999);
         catalog.addEntry("en", "30xJVzCfT6tRq7Dfoage0S", "E24: braviTro - Chord Pad", 2131296719);
         catalog.addEntry("en", "4tYYyHCbnA4quRkZG2bpsK", "E25: braviTro - Circle Of Fifths", 2131296777);
         catalog.addEntry("en", "6TGYfdfI1FHsyNgURJ21bP", "E26: braviTro - Scale-Circle", 2131296777);
         catalog.addEntry("en", "1oTHdr84RqPs5uX8ogzLff", "E27: braviTro - Drum Maschine", 2131297025);
         catalog.addEntry("en", "6aSnJewpjPUJy2cYzyjGXL", "E28: braviTro - Ear Trainer", 2131297050);
         catalog.addEntry("en", "2XhRn2qjvSDCHUmq3I9f3D", "E29: braviTro - Fretboard Explorer", 2131297220);
         catalog.addEntry("en", "58dOJRYXPALswvoVuOrIXb", "E30: braviTro - Fretboard Trainer", 2131297228);
         catalog.addEntry("en", "3h2YTvDBL2AwZHb3lbtEdD", "E31: braviTro - Instrument Translator", 2131297403);
         catalog.addEntry("en", "4rE7m5T54Kvh4487fMqrzw", "E32: braviTro - Key Identifier", 2131297434);
         catalog.addEntry("en", "0OmRJSqUqlT0GHJV4ezi2S", "E33: braviTro - Lyrics Pad", 2131297514);
         catalog.addEntry("en", "5JmjthtV2dVnppJtF5U3C6", "E34: braviTro - Notepad", 2131297730);
         catalog.addEntry("en", "6h5oGVWqm5ffZIBiqxR9S5", "E35: braviTro - Piano", 2131297830);
         // E36 has five order values, the most of any English entry, and appears in the result for
         // each of them.
         catalog.addEntries("en", "1POLBZKJsY4PY9kRBgj3OD", "E36: braviTro - Scales", 2131297999, 2131298007, 2131298004, 2131298017, 2131298022);
         catalog.addEntry("en", "5NQ93Pf9lEcdG66BvOQOgW", "E37: braviTro - Song Analyzer", 2131298276);
         catalog.addEntry("en", "0uddACbWa0THKbsVPY0dQg", "E38: braviTro - Triads", 2131298649);
         catalog.addEntry("en", "5TtNXKxy7rCoX0clvxnQf7", "E39: braviTro - Tuner", 2131298652);

         //  5: Song book general 
         catalog.addEntry("en", "5uq57MIwOabGNPKIgplo5m", "E40: braviTro Songbook - Functional overview", 2131298275);
         catalog.addEntries("en", "2meUeBd6IlpwlXK1MJmR9D", "E41: braviTro Songbook - Get new songs", 2131298275, 2131298293, 2131297158);
         catalog.addEntry("en", "5sQChqQlrNNDJUFnIlv1lP", "E42: braviTro Songbook - Chords and fingerings", 2131298275);
         catalog.addEntry("en", "5wy0HHZNGgFGBDCnF23gQO", "E43: braviTro Songbook - Song presentation", 2131298275);
         catalog.addEntry("en", "22gyNNDny2V5RXBGKS45ov", "E44: braviTro Songbook - User interface and operation", 2131298275);
         catalog.addEntry("en", "57QFT8U59VipK4ZybP5D9c", "E45: braviTro Songbook - Edit songs", 2131298275);
         catalog.addEntry("en", "7iCMDjb2vWislzGlVWIEe5", "E46: braviTro Songbook - Scrolling", 2131298275);
         catalog.addEntry("en", "3XNlkQ6mah98zso5MwBEUc", "E47: braviTro Songbook - For singers", 2131298275);
         //  5.1 Songbook import 
         catalog.addEntries("en", "6yW2KA4iLvxCkOPEw2PtRF", "E48: braviTro Songbook - Import songs", 2131298275, 2131298281, 2131298282);
         catalog.addEntry("en", "2oKkI40t4VkHHJIYhIdMqF", "E49: braviTro Songbook - Organize songs", 2131298275);
         catalog.addEntry("en", "3w1PIV0bCiYkPeNBaBTzps", "E50: braviTro Songbook - Appearance", 2131298275);
         catalog.addEntry("en", "5xdZrvik9yc84oaOH2SEbn", "E51: braviTro Songbook - Present your songs to your audience", 2131298275);

         //  6: Song Set List 
         catalog.addEntry("en", "46gXJUQldO445eqSLlzbhC", "E52: braviTro - Set List", 2131298117);

         //  7: Song Writer 
         catalog.addEntry("en", "6vfKZy90t72O05taY2WANG", "E53: braviTro Song Writer - How to use", 2131298296);
         catalog.addEntry("en", "7zX7UHGvBxv0LHeBBzVnDP", "E54: braviTro Song Writer - How to write a song", 2131298296);

         //  8: Log Book 
         catalog.addEntry("en", "5OenVGewd2jOlr2yg1wWbN", "E55: braviTro - Logbook", 2131297500);

         //  9: Tutorials 
         catalog.addEntry("en", "5x6xAbB9L3NpBH1hdKZy45", "E56: braviTro - Tutorials", 2131297050);

         // 10: Ear training tutorial 
         catalog.addEntry("en", "1OOqzp24WZYDJwv5oI8Q3e", "E57: braviTro - Ear Training Tutorial", 2131297050);

         // German
         catalog.addEntry("de", "15Kt4w6EmL7FvcnWgJlrkS", "E01: braviTro Übersicht", 2131297319);
         // German entries are stored under order values that are also used by English entries. A
         // lookup with language "de" therefore finds them and does not fall back to English for
         // any order that has a German entry.
         catalog.addEntry("de", "465POwrbULB1JdJ6BUjTMH", "E02: Erste Schritte mit braviTro", 2131297319);
         catalog.addEntry("de", "2V7kyuIrGsKvM9tT3gLUZT", "E03: braviTro - Werkzeuge für Musiker ", 2131297319);
         catalog.addEntries("de", "0655KByyFiEeEZUF0b34wX", "E04: braviTro - Instrumentenvielfalt und individuelle Anpassung", 2131297319, 2131297406);
         catalog.addEntries("de", "6X9eRVJfmqiTp2gQsTkb5C", "E05: braviTro - Stimmungen ", 2131297319, 2131298661, 2131298652);
         catalog.addEntry("de", "4vjuBbEEXVA68y1MkgUPQZ", "E06: braviTro - Musikalische Benennung", 2131297319);
         catalog.addEntries("de", "2tDjhJZTqrcJbnehydNyRK", "E07: braviTro - Anpassbare Optik und Design ", 2131297319, 2131296826);
         catalog.addEntries("de", "3i7zXmoqlcfrERqScrJXIu", "E08: braviTro - Werkzeugleiste", 2131297319, 2131298622);
         catalog.addEntries("de", "55x3O5Sk67lc9m9wyNsoab", "E09: braviTro - Einstellungen", 2131297319, 2131298149);
         catalog.addEntries("de", "4W6BeQ8kF3s7r9oOhiO2SU", "E10: braviTro - Speichern und Organisieren", 2131297319, 2131298399);
         catalog.addEntries("de", "1KdGMPNuRHOA0Y4Bqftw45", "E11: braviTro - Inhalte Teilen ", 2131297319, 2131298399);
         catalog.addEntries("de", "4SCsW9IAi8Qh2hEsnD2Ejw", "E12: braviTro - Synchronisierung", 2131297319, 2131298479, 2131298481);
         catalog.addEntries("de", "11ceaCmhu47iGgKe5zYQ1r", "E13: braviTro - Cloud", 2131297319, 2131296797);
         catalog.addEntries("de", "6NnR2SS9yKgMo3Pf3VaoQt", "E14: braviTro - Sichern und wiederherstellen", 2131297319, 2131296563);
         catalog.addEntry("de", "2On4xF8czUSslWgq25cFIB", "E15: Erste Schritte mit dem s.mart Songbook", 2131298275);
         catalog.addEntry("de", "07vBPwEQ344ZReyOs52Acz", "E16: Einführung in den s.mart Song Writer", 2131298296);
         catalog.addEntries("de", "4QLUOigDS9Yyp5sxkcjd3D", "E17: braviTro - Akkorde", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntries("de", "7mt5wwMuVrFodKcNqEvZWF", "E18: braviTro - Fingersätze", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntries("de", "7l01CUKajtGeZCRkXs5mfg", "E19: braviTro - Akkordumkehrungen", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntries("de", "44nsVzpUA50g11jCOy0sYe", "E20: braviTro - Akkorde Name (Reverse Chord Finder)", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntry("de", "628LBmEEE6pXlkFVXZrGdu", "E21: braviTro - Akkordvereinfachung", 2131296741);
         catalog.addEntries("de", "3vzSO2iyzhhn2NVkApAdfA", "E22: braviTro - CAGED-System", 2131296699, 2131296707, 2131296711, 2131296718);
         catalog.addEntries("de", "3Upio21VsdM62tV9vhFSaI", "E23: braviTro - Diatonische Akkorde", 2131296707, 2131297999);
         catalog.addEntry("de", "5Khn1HyyWGN3G8je040ZLJ", "E24: braviTro - Akkord-Pad", 2131296719);
         catalog.addEntry("de", "2pmhE1UYg7GuzeGNjPszM8", "E25: braviTro - Quintenzirkel", 2131296777);
         catalog.addEntry("de", "1inBeDrAolYh9diH8K3ePG", "E26: braviTro - Scale-Circle", 2131296777);
         catalog.addEntry("de", "7GdACRUDA6hdYKEGonYu5l", "E27: braviTro - Drum Maschine", 2131297025);
         catalog.addEntry("de", "4w0h5aBBZLht6ypfNRZ6Hq", "E28: braviTro - Gehörtrainer", 2131297050);
         catalog.addEntry("de", "1vMW4apXquRa3fYKSOMqg2", "E29: braviTro - Fretboard Explorer", 2131297220);
         catalog.addEntry("de", "14ZwG9Ikx90m8WuayqYmC6", "E30: braviTro - Griffbrett-Trainer", 2131297228);
         catalog.addEntry("de", "3eE0McwkTbk9BmMYzPzlfI", "E31: braviTro - Instrument Translator", 2131297403);
         catalog.addEntry("de", "5Z3abKhuzJK6VGzWPZI9gl", "E32: braviTro - Key Identifier", 2131297434);
         catalog.addEntry("de", "2Mbww3GP7sza8dKQvBdVLl", "E33: braviTro - Lyrics Pad", 2131297514);
         catalog.addEntry("de", "7FfczOFfdLuz1EvKVvlIq1", "E34: braviTro - Notizen", 2131297730);
         catalog.addEntry("de", "3FhShCSHnigxZhs3mEoeEh", "E35: braviTro - Piano", 2131297830);
         catalog.addEntries("de", "47gDk9XgLNC6ZHm6VCboU6", "E36: braviTro - Tonleitern", 2131297999, 2131298007, 2131298004, 2131298017, 2131298022);
         catalog.addEntry("de", "4ytgKg7ydNL0HQ5Q325jfF", "E37: braviTro - Song Analyzer", 2131298276);
         catalog.addEntry("de", "0qnFPTV0MMNk9Dgfiz2MhL", "E38: braviTro - Triads", 2131298649);
         catalog.addEntry("de", "6EIjzDdStopdQWcbZK8LYp", "E39: braviTro - Tuner", 2131298652);
         catalog.addEntry("de", "7gG8t7aB8uf19UJENem5fR", "E40: braviTro Songbook - Funktionsübersicht", 2131298275);
         catalog.addEntries("de", "2HzctjCb5UctF9qpP9BSW3", "E41: braviTro Songbook - Neue Lieder Finden", 2131298275, 2131298293, 2131297158);
         catalog.addEntry("de", "3FnIbKTQbMnwZHsIu326Ej", "E42: braviTro Songbook - Akkorde und Fingersätze", 2131298275);
         catalog.addEntry("de", "63igtrAGnb7bZsU4iNjJzg", "E43: braviTro Songbook - Songdarstellung", 2131298275);
         catalog.addEntry("de", "0OFsb35U5oIdKwrYYt1Luh", "E44: braviTro Songbook - Benutzeroberfläche und Bedienung", 2131298275);
         catalog.addEntry("de", "6yA2d5PHGGO7KQgOsWx0Ei", "E45: braviTro Songbook - Songs bearbeiten", 2131298275);
         catalog.addEntry("de", "0J3rxEyI9iotHwKZ263Tim", "E46: braviTro Songbook - Scrollen", 2131298275);
         catalog.addEntry("de", "0A9k5FW1CVOUXLWdv1JNXa", "E47: braviTro Songbook - Für Sänger", 2131298275);
         catalog.addEntries("de", "5xOUopsbNkCTXda9OrpxoQ", "E48: braviTro Songbook - Songs importieren", 2131298275, 2131298281, 2131298282);
         catalog.addEntry("de", "5Y7lLYzKlK5sZXdzB30k8U", "E49: braviTro Songbook - Songs organisieren", 2131298275);
         catalog.addEntry("de", "0ufuAWqSjfb75Vnc3xgLgd", "E50: braviTro Songbook - Erscheinungsbild", 2131298275);
         catalog.addEntry("de", "2zz9OWKgOHgObXVfmchtT5", "E51: braviTro Songbook - Binde dein Publikum ein", 2131298275);
         catalog.addEntry("de", "3H9F5iD8wHdUKO7xxbchqw", "E52: braviTro - Set-Liste", 2131298117);
         catalog.addEntry("de", "2WG5iywhQkF86w6y39wVpT", "E53: braviTro Song Writer - Die Anleitung", 2131298296);
         catalog.addEntry("de", "4m3MQCNCl7szfRcMIX9Wll", "E54: braviTro Song Writer - Wie schreibe ich einen Song", 2131298296);
         catalog.addEntry("de", "7wGTDjazlJmsmw82rFAgP3", "E55: braviTro - Logbook", 2131297500);
         catalog.addEntry("de", "10O7CeXQ7WNByCAVB9JTJE", "E56: braviTro - Tutorials", 2131297050);
         catalog.addEntry("de", "7t4QB5Gm5z6EdmW8bXbHSe", "E57: braviTro - Ear Training Tutorial", 2131297050);
         // From E58 on, each English entry is followed by its German counterpart instead of being
         // grouped by language. collectMatching filters by language, so this interleaving does not
         // change what either language's lookups return.
         catalog.addEntry("en", "08tpT5qHm0KJL3DD4enDCl", "E58: braviTro - Fretboard Training Tutorial", 2131297228);
         catalog.addEntry("de", "7uyNjLXCnEuu5MS7IrEKa0", "E58: braviTro - Griffbrett Training Tutorial", 2131297228);
         catalog.addEntries("en", "0JuQw5RZwksjvjRyx898Kr", "E59: braviTro - Present Songs to Your Audience", 2131298275, 2131298117);
         catalog.addEntries("de", "0v9W6048ltssoNr181NIli", "E59: braviTro - Präsentiere deine Songs deinem Publikum", 2131298275, 2131298117);
         catalog.addEntry("en", "3zF9cDiH3YvknsZ5Dh2je0", "E60: braviTro Songbook - Edit songs on the PC", 2131298275);
         catalog.addEntry("de", "3nxGJRpSqRMc0PPkDcuq0F", "E60: braviTro Songbook - Songtexte am PC bearbeiten", 2131298275);
         catalog.addEntry("en", "30U5a7PTOvfev7zMsrn752", "E61: braviTro Songbook - Import songs from the PC", 2131298275);
         catalog.addEntry("de", "3zfnuvsFanhIYd797nRTR5", "E61: braviTro Songbook - Songs vom PC importieren", 2131298275);

         // The instance is assigned only after the last entry is added, unlike getPickingPatterns,
         // which stores its instance before filling it.
         tutorialsInstance = catalog;
      }
      
      // Every later call returns this same object. Callers that add to or remove from its list
      // change what all later callers see.
      return tutorialsInstance;
   }
   
   /**
    * Replaces PP44_2416 with PP44_2405 and PP44_2418 with PP44_2406_v1. Every other value,
    * including null, is returned as passed because only == comparisons are made. findPattern
    * applies this before searching, so a lookup for PP44_2416 looks for a PP44_2405 entry.
    */
   public static PatternType normalizePatternName(PatternType pattern) {
      
      if (pattern == PatternType.PP44_2416) {
         pattern = PatternType.PP44_2405;
      } else if (pattern == PatternType.PP44_2418) {
         pattern = PatternType.PP44_2406_v1;
      }
      
      return pattern;
   }

   /**
    * Wraps one tutorial record in a new UserSetting and appends it, with no duplicate check, so
    * repeating a call adds a second equal element. Note the field mapping: name receives the
    * language code, label the source identifier and tag the title, and collectMatching later
    * compares name against the language.
    */
   public void addEntry(String language, String source, String tag, Integer order) {
      UserSetting setting = new UserSetting();
      setting.order = order;
      setting.name = language;
      setting.label = source;
      setting.tag = tag;
      this.entries.add(setting);
   }

   /**
    * Adds one UserSetting per order value, in the order given, all sharing the same language,
    * source and title. For example, three orders for E05 append three elements, and passing no
    * orders appends nothing.
    */
   public void addEntries(String language, String source, String tag, Integer... orders) {
      for (Integer order : orders) {
         addEntry(language, source, tag, order);
      }
   }

   /**
    * Examples of the split: "en:abc" gives lang "en" and source "abc"; "::x" finds the colon at
    * index 1 and gives lang ":" and source "x"; ":abc" has no colon from index 1 on, so the
    * leading colon is dropped and lang is empty. An empty entry reaches charAt(0) and throws
    * StringIndexOutOfBoundsException.
    */
   public void addParsed(String entry) {
      
      // split at the first ':' after the first character; without one the name is empty
      int idx = entry.indexOf(':', 1);
      // idx is at least 1 here, so lang always has at least one character, and the colon itself
      // goes to neither part.
      if (idx != -1) {
         String lang = entry.substring(0, idx);
         String source = entry.substring(idx + 1);
         HeaderChecks.add(this, lang, source);
      } else {
         // Only a single leading colon is stripped. An entry like "abc" is passed whole with an
         // empty language.
         if(entry.charAt(0) == ':') {
            HeaderChecks.add(this, "", entry.substring(1));
         } else {
            HeaderChecks.add(this, "", entry);
         }
      }
   }

   /**
    * Appends every entry whose order equals the given one, using Objects.equals so that two nulls
    * match, and whose name, the language code, matches lang through ObjectUtil.equalsNullable.
    * Matches keep list order, and result is never cleared, so repeated calls accumulate into it.
    */
   public void collectMatching(ArrayList result, Integer order, String lang) {

      for(UserSetting entry : (ArrayList<UserSetting>)this.entries) {
         if(Objects.equals(entry.order, order) && ObjectUtil.equalsNullable(entry.name, lang)) {
            result.add(entry);
         }
      }
   }
   
   /**
    * Treats entries as key and value strings in alternating slots and searches keys from the end
    * toward the front, ignoring case. The first hit from the end wins, so of two equal keys the
    * later one's value is returned. The result is null when nothing matches or the list has fewer
    * than two elements.
    */
   public String findValueFor(String name) {
      
      Objects.requireNonNull(name);
      
      ArrayList entries = this.entries;
      int start = entries.size() - 2;
      // end is the lowest key index with the same parity as start. For example, size 7 gives start
      // 5 and end 1, so keys at 5, 3 and 1 are checked and values are read from 6, 4 and 2. Size 6
      // gives start 4 and end 0. Sizes 0 and 1 make start negative with end 0, so the check below
      // fails and null is returned.
      int end = start <= 0 ? 0 : start % 2;
      
      int i = end;
      if(end <= start) {
         
         int p = start;
         // The loop compares p before moving it, so the key at index end is still tested before
         // the method gives up.
         while(!name.equalsIgnoreCase((String)entries.get(p))) {

            // no more pairs to check
            if (p == i) {
               return null;
            }
            p = p - 2;
         }
         
         // The value sits in the slot right after its key.
         return (String)entries.get(p + 1);
      }
      
      return null;
   }

   /**
    * Returns the first PickingPattern whose patternType equals the normalized type. With no match
    * it logs a warning and returns the list's first element, and on an empty list get(0) throws
    * IndexOutOfBoundsException.
    */
   public PickingPattern findPattern(PatternType pattern) {

      pattern = LessonCatalog.normalizePatternName(pattern);
      ArrayList list = this.entries;
      for(PickingPattern candidate : (ArrayList<PickingPattern>)list) {
         if(candidate.patternType.equals(pattern)) {
            return candidate;
         }
      }

      // A missing type is logged rather than thrown, so callers get some pattern back whenever the
      // list is non-empty.
      AndroidLogger log=AppLog.getInstance();
      log.warning("Unknown nameInternal for PickingPattern : " + pattern);

      // The fallback is whichever element sits at index 0 of the list.
      return (PickingPattern) list.get(0);
   }

   /**
    * Returns a new list of entries for the order value in the app locale's language. With language
    * "fr" and no French entries, the first collectMatching call adds nothing and the second adds
    * the English ones. With "de", the German entries are found and English is not consulted.
    */
   public ArrayList getLocalizedEntries(Integer order) {

      ArrayList result = new ArrayList();

      String lang = LanguageUtils.getAppLocale().getLanguage();
      collectMatching(result, order, lang);
      // The retry is skipped for English itself, where it would repeat the same search and leave
      // the result empty. Results never mix two languages, because the fallback runs only when the
      // first search added nothing.
      if (result.isEmpty() && StringUtils.notEquals(lang, "en")) {
         collectMatching(result, order, "en");
      }

      return result;
   }

   /**
    * Removes every key and value pair whose key equals name ignoring case, scanning keys at even
    * indices from the front. For example, ["a","1","A","2","b","3"] with name "a" loses both
    * leading pairs and leaves ["b","3"].
    */
   public void removeKey(String name) {
      
      Objects.requireNonNull(name);
      
      ArrayList list = this.entries;

      int p =0;
      while(p < list.size()) {
         if(name.equalsIgnoreCase((String)list.get(p))) {
            // Removing twice at the same index drops the key and then the value that shifted into
            // its place.
            list.remove(p);
            list.remove(p);
            // This offsets the step below so that p stays put and the element now at p, the next
            // key, is checked too. Without it, a matching pair directly after a removed one would
            // be skipped.
            p=p-2;
         }
         p = p + 2;
      }
   }
}
