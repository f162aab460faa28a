/*
 * Walks the XML rule resource once with a pull parser and turns each rule element into a rule
 * object kept in a HashSet. ActivityRule, SplitPairRule and SplitPlaceholderRule elements each
 * start a new current rule. The filter and divider elements that follow are applied to that
 * current rule by removing it from the set and adding a rebuilt copy. Three local variables track
 * the current rule, and at most one of them is non-null at any time, because starting a rule of
 * one kind clears the other two. Invalid attributes end parsing through the argument checks.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity-embedding rule parser of androidx.window: it reads the split and activity rules
 * declared in the app's XML resource. Its body stood in ViewDelegate2, where the compiler had merged
 * it; nothing in the app calls it (the app's SplitInitializer goes through RulesLoader). The rule,
 * split-attribute and filter classes are the library's own internals, so this file stays out of the
 * build (README).
 */
public final class RuleParser {

   /**
    * Reads the split rules declared in the app's XML configuration resource.
    */
   public static final Set parseRules(Context context) throws IOException, XmlPullParserException {
      // Resources, the theme and the package name are all taken from the application context, so
      // any context from the same app gives the same result.
      Context applicationContext = context.getApplicationContext();
      // The shared empty set doubles as the starting filter set of every new rule, and it is also
      // the result when the resource is missing.
      Set emptyRules = EmptySet.INSTANCE;
      Resources resources = applicationContext.getResources();
      HashSet rules = null;
      XmlResourceParser parser;
      try {
         // getXml throws Resources.NotFoundException when the resource is absent. The rules set is
         // still null at that point, so the catch returns the shared empty set.
         parser = resources.getXml(2132017163);
      } catch (Resources.NotFoundException e) {
         return rules != null ? rules : emptyRules;
      }
      // From here on the method returns this set, even if the resource holds no rule elements,
      // instead of the shared empty set.
      rules = new HashSet<>();
      try {
      int depth = parser.getDepth();
      int next = parser.next();
      // All three start null, so a filter or divider element that comes before any rule element is
      // orphaned and rejected.
      SplitPairRule splitPairRule = null;
      ActivityRule activityRule = null;
      SplitPlaceholderRule placeholderRule = null;
      // The loop stops at end of document (event 1) or at the end tag (event 3) that closes the
      // element the parser started on, so only the children of that element are read.
      while (next != 1 && (next != 3 || parser.getDepth() > depth)) {
         // Event 2 is a start tag, and the split-config element itself is skipped. End tags and
         // text only advance the parser, and the children of unrecognised elements are still
         // visited because next() descends into them.
         if (parser.getEventType() == 2 && !"split-config".equals(parser.getName())) {
            String name = parser.getName();
            if (name != null) {
               // The cases switch on the name's String.hashCode, and each one confirms the name
               // with equals, so a different name that happens to share a hash breaks out
               // unhandled.
               int hashCode = name.hashCode();
               // These locals are recreated for each element. The direction stays BOTTOM_TO_TOP
               // unless the direction mapping in a rule case assigns another value.
               LayoutDirection direction = LayoutDirection.BOTTOM_TO_TOP;
               LayoutDirection topToBottom = LayoutDirection.TOP_TO_BOTTOM;
               LayoutDirection rightToLeft = LayoutDirection.RIGHT_TO_LEFT;
               LayoutDirection leftToRight = LayoutDirection.LEFT_TO_RIGHT;
               DefaultAnimationBackground defaultBackground = AnimationBackground.DEFAULT;
               LayoutDirection locale = LayoutDirection.LOCALE;
               NoDivider noDivider = SplitDivider.NONE;
               // Any name with no matching case, such as an unknown element, falls through to
               // default and is skipped without error.
               switch (hashCode) {
                  case 304713008: {
                     if (!name.equals("DividerAttributes")) {
                        break;
                     }
                     // A divider has to follow a SplitPairRule or a SplitPlaceholderRule. Starting
                     // a new rule of either kind resets the other tracked rules, so the divider
                     // always lands on the most recent one.
                     if (splitPairRule == null && placeholderRule == null) {
                        Check.throwIllegalArgument("Found orphaned DividerAttributes");
                        // A divider that comes before any pair or placeholder rule, or that sits
                        // under an ActivityRule, is orphaned; the null return follows the check.
                        return null;
                     }
                     TypedArray array = applicationContext.getTheme()
                           .obtainStyledAttributes(parser, SplitStyleables.DIVIDER_ATTRIBUTES, 0, 0);
                     // An absent type reads as 0, which builds a fixed divider below.
                     int dividerType = array.getInt(3, 0);
                     // These flags record only whether the drag range and fullscreen attributes
                     // were written at all, whatever their values.
                     boolean hasMinRatio = array.hasValue(1);
                     boolean hasMaxRatio = array.hasValue(0);
                     boolean hasFullscreenFlag = array.hasValue(5);
                     // Type 1 is the draggable divider, so the drag range and fullscreen
                     // attributes are rejected on any other type.
                     if (dividerType != 1) {
                        // Every non-draggable type runs these checks. An unknown type such as 2
                        // that sets dragRangeMinRatio is therefore reported as a fixed divider
                        // before the unknown-type error further down.
                        if (hasMinRatio) {
                           // The array is recycled before each of these three exits, because the
                           // regular recycle further down is skipped on them.
                           array.recycle();
                           Check.throwIllegalArgument("Fixed divider does not allow attribute dragRangeMinRatio!");
                           return null;
                        }
                        if (hasMaxRatio) {
                           array.recycle();
                           Check.throwIllegalArgument("Fixed divider does not allow attribute dragRangeMaxRatio!");
                           return null;
                        }
                        if (hasFullscreenFlag) {
                           array.recycle();
                           Check.throwIllegalArgument("Fixed divider does not allow attribute isDraggingToFullscreenAllowed!");
                           return null;
                        }
                     }
                     // -1 marks an attribute that was not set: a system default width, or an unset
                     // ratio bound.
                     int widthDp = array.getInt(4, -1);
                     int color = array.getColor(2, -16777216);
                     float minRatio = array.getFloat(1, -1.0F);
                     float maxRatio = array.getFloat(0, -1.0F);
                     // The fullscreen flag defaults to false and only reaches a draggable divider.
                     boolean draggingToFullscreenAllowed = array.getBoolean(5, false);
                     array.recycle();
                     SplitDivider divider;
                     if (dividerType != 0) {
                        if (dividerType != 1) {
                           // Types other than 0 and 1 throw here directly; type 2, for example,
                           // gives "Got unknown divider type 2!".
                           String message = "Got unknown divider type " + dividerType + "!";
                           throw new IllegalArgumentException(message);
                        }
                        // A width of -1 passes as the system default, and 0 or more passes as a
                        // width; -2, for example, is rejected.
                        if (widthDp != -1 && widthDp < 0) {
                           Failures.illegalArgument(MessageFormatter.format(widthDp,
                                 "widthDp must be greater than or equal to 0 or WIDTH_SYSTEM_DEFAULT. Got: "));
                           return null;
                        }
                        // The top byte of an ARGB int is alpha, so only colors with alpha 0xFF are
                        // accepted. The default 0xFF000000 (opaque black) passes.
                        if (color >>> 24 != 255) {
                           // For 0x80FF0000 the shift gives 0x80 = 128, so this rejection runs
                           // with the color in hex in its message.
                           ValueFailures.illegalArgument(Integer.toHexString(color), "Divider color must be opaque. Got: ");
                           return null;
                        }
                        // Both bounds must be set to get a custom range; if either one is missing,
                        // the system default range is used.
                        DragRange dragRange = minRatio == -1.0F || maxRatio == -1.0F ? DragRange.SYSTEM_DEFAULT : new RatioDragRange(minRatio, maxRatio);
                        // Example: minRatio 0.3 with maxRatio 0.7 gives a RatioDragRange from 0.3
                        // to 0.7. If only minRatio is set to 0.3, the maximum still reads -1.
                        divider = new DraggableDivider(widthDp, color, dragRange, draggingToFullscreenAllowed);
                     } else {
                        // The fixed branch repeats the width and opacity checks but takes no drag
                        // range, because those attributes were already refused above.
                        if (widthDp != -1 && widthDp < 0) {
                           Failures.illegalArgument(MessageFormatter.format(widthDp,
                                 "widthDp must be greater than or equal to 0 or WIDTH_SYSTEM_DEFAULT. Got: "));
                           return null;
                        }
                        if (color >>> 24 != 255) {
                           ValueFailures.illegalArgument(Integer.toHexString(color), "Divider color must be opaque. Got: ");
                           return null;
                        }
                        divider = new FixedDivider(widthDp, color);
                     }
                     // Rules are rebuilt rather than changed in place. The old instance is removed
                     // from the set and the copy is added, so the set never holds both.
                     if (splitPairRule != null) {
                        // Only the divider changes. The split type, direction and animation params
                        // are copied from the current attributes, and the filters, tag, size
                        // limits, aspect ratios and finish behaviours carry over.
                        SplitAttributes attributes = splitPairRule.splitAttributes;
                        rules.remove(splitPairRule);
                        SplitType equalType = SplitType.EQUAL;
                        SplitType splitType = attributes.splitType;
                        LayoutDirection ruleDirection = attributes.layoutDirection;
                        AnimationParams animationParams = attributes.animationParams;
                        SplitAttributes newAttributes = new SplitAttributes(splitType, ruleDirection, animationParams, divider);
                        Set filters = splitPairRule.filters;
                        AspectRatio defaultPortraitRatio = SplitRuleDefaults.DEFAULT_PORTRAIT_RATIO;
                        SplitType equalTypeAgain = SplitType.EQUAL;
                        String tag = splitPairRule.getTag();
                        int minWidthDp = splitPairRule.minWidthDp;
                        int minHeightDp = splitPairRule.minHeightDp;
                        int minSmallestWidthDp = splitPairRule.minSmallestWidthDp;
                        AspectRatio maxPortraitRatio = splitPairRule.maxAspectRatioInPortrait;
                        AspectRatio maxLandscapeRatio = splitPairRule.maxAspectRatioInLandscape;
                        FinishBehavior finishPrimary = splitPairRule.finishPrimaryWithSecondary;
                        FinishBehavior finishSecondary = splitPairRule.finishSecondaryWithPrimary;
                        boolean clearTop = splitPairRule.clearTop;
                        splitPairRule = new SplitPairRule(filters, newAttributes, tag, finishPrimary, finishSecondary, clearTop, minWidthDp, minHeightDp, minSmallestWidthDp, maxPortraitRatio, maxLandscapeRatio);
                        // The rebuilt copy becomes the current rule, so later filters and dividers
                        // build on it. The break skips the placeholder branch, and placeholderRule
                        // is null anyway while a pair rule is current.
                        RuleParserUtils.addRule(rules, splitPairRule);
                        break;
                     }
                     if (placeholderRule != null) {
                        // A placeholder rebuild also keeps its intent and sticky flag. A second
                        // DividerAttributes under the same rule replaces the first, because each
                        // rebuild takes only the newest divider.
                        SplitAttributes attributes = placeholderRule.splitAttributes;
                        rules.remove(placeholderRule);
                        SplitType equalType = SplitType.EQUAL;
                        SplitType splitType = attributes.splitType;
                        LayoutDirection ruleDirection = attributes.layoutDirection;
                        AnimationParams animationParams = attributes.animationParams;
                        SplitAttributes newAttributes = new SplitAttributes(splitType, ruleDirection, animationParams, divider);
                        Set filters = placeholderRule.filters;
                        Intent placeholderIntent = placeholderRule.placeholderIntent;
                        AspectRatio defaultPortraitRatio = SplitRuleDefaults.DEFAULT_PORTRAIT_RATIO;
                        SplitType equalTypeAgain = SplitType.EQUAL;
                        String tag = placeholderRule.getTag();
                        int minWidthDp = placeholderRule.minWidthDp;
                        int minHeightDp = placeholderRule.minHeightDp;
                        int minSmallestWidthDp = placeholderRule.minSmallestWidthDp;
                        AspectRatio maxPortraitRatio = placeholderRule.maxAspectRatioInPortrait;
                        AspectRatio maxLandscapeRatio = placeholderRule.maxAspectRatioInLandscape;
                        FinishBehavior finishPrimary = placeholderRule.finishPrimaryWithPlaceholder;
                        boolean sticky = placeholderRule.isSticky;
                        placeholderRule = new SplitPlaceholderRule(tag, filters, placeholderIntent, sticky, finishPrimary, minWidthDp, minHeightDp, minSmallestWidthDp, maxPortraitRatio, maxLandscapeRatio, newAttributes);
                        RuleParserUtils.addRule(rules, placeholderRule);
                     }
                     break;
                  }
                  case 511422343: {
                     if (!name.equals("ActivityFilter")) {
                        break;
                     }
                     // Filters attach to an ActivityRule or a SplitPlaceholderRule. A
                     // SplitPairRule takes SplitPairFilter elements instead.
                     if (activityRule == null && placeholderRule == null) {
                        Check.throwIllegalArgument("Found orphaned ActivityFilter");
                        // An ActivityFilter directly under a SplitPairRule counts as orphaned
                        // here, because while a pair rule is current the other two tracked rules
                        // are null.
                        return null;
                     }
                     TypedArray array = applicationContext.getTheme()
                           .obtainStyledAttributes(parser, SplitStyleables.ACTIVITY_FILTER, 0, 0);
                     // getString yields null for an absent attribute, and that null is passed on
                     // as it is to the component-name helper and the filter.
                     String activityName = array.getString(1);
                     String action = array.getString(0);
                     array.recycle();
                     String packageName = applicationContext.getApplicationContext().getPackageName();
                     ComponentName componentName = RuleParserUtils.componentName(packageName, activityName);
                     ActivityFilter filter = new ActivityFilter(componentName, action);
                     if (activityRule != null) {
                        // The old rule's filter set is copied rather than added to, so the removed
                        // rule object is left as it was.
                        rules.remove(activityRule);
                        String tag = activityRule.getTag();
                        Set filters = activityRule.filters;
                        // The capacity is sized for the existing filters plus the new one. The
                        // LinkedHashSet keeps filters in declaration order, and a duplicate filter
                        // is dropped.
                        int capacity = Capacities.mapCapacity(filters.size() + 1);
                        LinkedHashSet newFilters = new LinkedHashSet<>(capacity);
                        newFilters.addAll(filters);
                        newFilters.add(filter);
                        boolean alwaysExpand = activityRule.alwaysExpand;
                        activityRule = new ActivityRule(tag, newFilters, alwaysExpand);
                        RuleParserUtils.addRule(rules, activityRule);
                        break;
                     }
                     // This branch is reached only when no ActivityRule is current. The
                     // placeholder keeps its intent, attributes and other fields and gains the
                     // filter.
                     if (placeholderRule != null) {
                        rules.remove(placeholderRule);
                        Set newFilters = new LinkedHashSet<>();
                        newFilters.addAll(placeholderRule.filters);
                        newFilters.add(filter);
                        Set filters = CollectionUtilsKt.toSet(newFilters);
                        Intent placeholderIntent = placeholderRule.placeholderIntent;
                        SplitType equalType = SplitType.EQUAL;
                        String tag = placeholderRule.getTag();
                        int minWidthDp = placeholderRule.minWidthDp;
                        int minHeightDp = placeholderRule.minHeightDp;
                        int minSmallestWidthDp = placeholderRule.minSmallestWidthDp;
                        AspectRatio maxPortraitRatio = placeholderRule.maxAspectRatioInPortrait;
                        AspectRatio maxLandscapeRatio = placeholderRule.maxAspectRatioInLandscape;
                        boolean sticky = placeholderRule.isSticky;
                        FinishBehavior finishPrimary = placeholderRule.finishPrimaryWithPlaceholder;
                        SplitAttributes attributes = placeholderRule.splitAttributes;
                        placeholderRule = new SplitPlaceholderRule(tag, filters, placeholderIntent, sticky, finishPrimary, minWidthDp, minHeightDp, minSmallestWidthDp, maxPortraitRatio, maxLandscapeRatio, attributes);
                        RuleParserUtils.addRule(rules, placeholderRule);
                     }
                     break;
                  }
                  case 520447504: {
                     if (!name.equals("SplitPairRule")) {
                        break;
                     }
                     TypedArray array = applicationContext.getTheme()
                           .obtainStyledAttributes(parser, SplitStyleables.SPLIT_PAIR_RULE, 0, 0);
                     String tag = array.getString(14);
                     // Unset attributes take defaults: ratio 0.5, 600 dp for each minimum size,
                     // direction 0 (mapped to LOCALE below), finish values 0 and 1, clearTop
                     // false, color 0 and animation values 0.
                     float ratio = array.getFloat(13, 0.5F);
                     int minWidthDp = array.getInteger(11, 600);
                     int minHeightDp = array.getInteger(9, 600);
                     int minSmallestWidthDp = array.getInteger(10, 600);
                     float maxPortrait = array.getFloat(8, SplitRuleDefaults.DEFAULT_PORTRAIT_RATIO.value);
                     float maxLandscape = array.getFloat(7, SplitRuleDefaults.DEFAULT_LANDSCAPE_RATIO.value);
                     int directionValue = array.getInt(6, 0);
                     int finishPrimaryValue = array.getInt(2, 0);
                     int finishSecondaryValue = array.getInt(3, 1);
                     boolean clearTop = array.getBoolean(1, false);
                     int color = array.getColor(0, 0);
                     int openAnimation = array.getInt(12, 0);
                     int closeAnimation = array.getInt(5, 0);
                     int changeAnimation = array.getInt(4, 0);
                     array.recycle();
                     // A background color is used only when it is fully opaque. The default of 0
                     // (transparent) falls back to the default background.
                     AnimationBackground background = Color.alpha(color) != 255 ? defaultBackground : new ColorAnimationBackground(color);
                     AnimationSpec openSpec = AnimationSpecs.of(openAnimation);
                     AnimationSpec closeSpec = AnimationSpecs.of(closeAnimation);
                     AnimationSpec changeSpec = AnimationSpecs.of(changeAnimation);
                     AnimationParams animationParams = new AnimationParams(background, openSpec, closeSpec, changeSpec);
                     SplitType splitType = SplitType.EQUAL;
                     // A ratio of 0.5 keeps the shared EQUAL type. Any other value gets its own
                     // ratio type.
                     if (ratio != splitType.ratio) {
                        // Example: a ratio of 0.3 differs from EQUAL's 0.5 and gets
                        // SplitTypes.ratio(0.3), while an unset ratio reads 0.5 and stays EQUAL.
                        splitType = SplitTypes.ratio(ratio);
                     }
                     // Value 4 matches no branch and keeps the BOTTOM_TO_TOP value that direction
                     // starts with. Values outside 0 to 4 fail.
                     if (directionValue == 1) {
                        direction = leftToRight;
                     } else if (directionValue == 2) {
                        direction = rightToLeft;
                     } else if (directionValue == 0) {
                        direction = locale;
                     } else if (directionValue == 3) {
                        direction = topToBottom;
                     } else if (directionValue != 4) {
                        // Example: a direction value of 5 is reported as undefined, and the null
                        // return follows.
                        Check.throwIllegalArgument(MessageFormatter.format(directionValue, "Undefined value:"));
                        return null;
                     }
                     // A new rule starts with no divider. A DividerAttributes child that follows
                     // swaps its divider in by rebuilding the rule.
                     SplitAttributes attributes = new SplitAttributes(splitType, direction, animationParams, noDivider);
                     AspectRatio maxPortraitRatio = AspectRatios.of(maxPortrait);
                     AspectRatio maxLandscapeRatio = AspectRatios.of(maxLandscape);
                     // The primary and secondary finish values are mapped separately; with
                     // defaults the primary gets value 0 and the secondary value 1.
                     FinishBehavior finishPrimary = FinishBehaviors.of(finishPrimaryValue);
                     FinishBehavior finishSecondary = FinishBehaviors.of(finishSecondaryValue);
                     // A new rule starts with no filters. The SplitPairFilter elements that follow
                     // add them, and the other tracked rules are cleared so that later children
                     // cannot attach to them.
                     splitPairRule = new SplitPairRule(emptyRules, attributes, tag, finishPrimary, finishSecondary, clearTop, minWidthDp, minHeightDp, minSmallestWidthDp, maxPortraitRatio, maxLandscapeRatio);
                     RuleParserUtils.addRule(rules, splitPairRule);
                     activityRule = null;
                     placeholderRule = null;
                     break;
                  }
                  case 1579230604:
                     if (!name.equals("SplitPairFilter")) {
                        break;
                     }
                     // Every rebuild copies the current attributes and filters, so SplitPairFilter
                     // and DividerAttributes children keep each other's effect in whichever order
                     // they come.
                     if (splitPairRule != null) {
                        TypedArray array = applicationContext.getTheme()
                              .obtainStyledAttributes(parser, SplitStyleables.SPLIT_PAIR_FILTER, 0, 0);
                        // Both activity names are resolved against this app's package. Any of the
                        // three values may be null when its attribute is absent.
                        String primaryActivityName = array.getString(0);
                        String secondaryActivityName = array.getString(2);
                        String action = array.getString(1);
                        array.recycle();
                        String packageName = applicationContext.getApplicationContext().getPackageName();
                        ComponentName primaryName = RuleParserUtils.componentName(packageName, primaryActivityName);
                        ComponentName secondaryName = RuleParserUtils.componentName(packageName, secondaryActivityName);
                        SplitPairFilter filter = new SplitPairFilter(primaryName, secondaryName, action);
                        rules.remove(splitPairRule);
                        Set newFilters = new LinkedHashSet<>();
                        newFilters.addAll(splitPairRule.filters);
                        // A filter that equals one already in the set leaves the rule's filters
                        // unchanged.
                        newFilters.add(filter);
                        Set filters = CollectionUtilsKt.toSet(newFilters);
                        SplitType equalType = SplitType.EQUAL;
                        String tag = splitPairRule.getTag();
                        int minWidthDp = splitPairRule.minWidthDp;
                        int minHeightDp = splitPairRule.minHeightDp;
                        int minSmallestWidthDp = splitPairRule.minSmallestWidthDp;
                        AspectRatio maxPortraitRatio = splitPairRule.maxAspectRatioInPortrait;
                        AspectRatio maxLandscapeRatio = splitPairRule.maxAspectRatioInLandscape;
                        FinishBehavior finishPrimary = splitPairRule.finishPrimaryWithSecondary;
                        FinishBehavior finishSecondary = splitPairRule.finishSecondaryWithPrimary;
                        boolean clearTop = splitPairRule.clearTop;
                        SplitAttributes attributes = splitPairRule.splitAttributes;
                        splitPairRule = new SplitPairRule(filters, attributes, tag, finishPrimary, finishSecondary, clearTop, minWidthDp, minHeightDp, minSmallestWidthDp, maxPortraitRatio, maxLandscapeRatio);
                        RuleParserUtils.addRule(rules, splitPairRule);
                        break;
                     }
                     // A SplitPairFilter is only valid while a SplitPairRule is the current rule.
                     Check.throwIllegalArgument("Found orphaned SplitPairFilter outside of SplitPairRule");
                     return null;
                  case 1793077963: {
                     if (!name.equals("ActivityRule")) {
                        break;
                     }
                     TypedArray array = applicationContext.getTheme()
                           .obtainStyledAttributes(parser, SplitStyleables.ACTIVITY_RULE, 0, 0);
                     // Unset attributes give a null tag and alwaysExpand false.
                     String tag = array.getString(1);
                     boolean alwaysExpand = array.getBoolean(0, false);
                     array.recycle();
                     // This check leaves tag unchanged; a missing tag stays null.
                     if (tag == null) {
                        tag = null;
                     }
                     // ActivityFilter children that follow fill the empty filter set by rebuilding
                     // this rule.
                     activityRule = new ActivityRule(tag, emptyRules, alwaysExpand);
                     RuleParserUtils.addRule(rules, activityRule);
                     splitPairRule = null;
                     placeholderRule = null;
                     break;
                  }
                  case 2050988213: {
                     if (!name.equals("SplitPlaceholderRule")) {
                        break;
                     }
                     TypedArray array = applicationContext.getTheme()
                           .obtainStyledAttributes(parser, SplitStyleables.SPLIT_PLACEHOLDER_RULE, 0, 0);
                     String tag = array.getString(14);
                     String placeholderActivityName = array.getString(2);
                     // sticky defaults to false, and the placeholder activity name becomes the
                     // component of an explicit intent below.
                     boolean sticky = array.getBoolean(13, false);
                     // This defaults to 1, which maps to ALWAYS.
                     int finishValue = array.getInt(1, 1);
                     // A finish value of 0 (never) is rejected for placeholders. This is why the
                     // branches below for value 0 can never be reached from here.
                     if (finishValue != 0) {
                        // The remaining attributes are read only for a valid finish value. Their
                        // defaults match SplitPairRule's: ratio 0.5, 600 dp minimums, direction 0
                        // and color 0.
                        float ratio = array.getFloat(12, 0.5F);
                        int minWidthDp = array.getInteger(10, 600);
                        int minHeightDp = array.getInteger(8, 600);
                        int minSmallestWidthDp = array.getInteger(9, 600);
                        float maxPortrait = array.getFloat(7, SplitRuleDefaults.DEFAULT_PORTRAIT_RATIO.value);
                        float maxLandscape = array.getFloat(6, SplitRuleDefaults.DEFAULT_LANDSCAPE_RATIO.value);
                        int directionValue = array.getInt(5, 0);
                        int color = array.getColor(0, 0);
                        int openAnimation = array.getInt(11, 0);
                        int closeAnimation = array.getInt(4, 0);
                        int changeAnimation = array.getInt(3, 0);
                        array.recycle();
                        // The same opacity test as for SplitPairRule picks the background. For
                        // example, 0xFF336699 gives a color background, while 0x80336699 or the
                        // default 0 use the default background.
                        AnimationBackground background = Color.alpha(color) != 255 ? defaultBackground : new ColorAnimationBackground(color);
                        AnimationSpec openSpec = AnimationSpecs.of(openAnimation);
                        AnimationSpec closeSpec = AnimationSpecs.of(closeAnimation);
                        AnimationSpec changeSpec = AnimationSpecs.of(changeAnimation);
                        AnimationParams animationParams = new AnimationParams(background, openSpec, closeSpec, changeSpec);
                        SplitType splitType = SplitType.EQUAL;
                        if (ratio != splitType.ratio) {
                           splitType = SplitTypes.ratio(ratio);
                        }
                        if (directionValue == 1) {
                           direction = leftToRight;
                        } else if (directionValue == 2) {
                           direction = rightToLeft;
                        } else if (directionValue == 0) {
                           direction = locale;
                        } else if (directionValue == 3) {
                           direction = topToBottom;
                        } else if (directionValue != 4) {
                           Check.throwIllegalArgument(MessageFormatter.format(directionValue, "Undefined value:"));
                           return null;
                        }
                        SplitAttributes attributes = new SplitAttributes(splitType, direction, animationParams, noDivider);
                        String packageName = applicationContext.getApplicationContext().getPackageName();
                        ComponentName componentName = RuleParserUtils.componentName(packageName, placeholderActivityName);
                        // The placeholder is started through an explicit intent built from the
                        // component name resolved against this app's package.
                        Intent intent = new Intent().setComponent(componentName);
                        AspectRatio maxPortraitRatio = AspectRatios.of(maxPortrait);
                        AspectRatio maxLandscapeRatio = AspectRatios.of(maxLandscape);
                        FinishBehavior finishBehavior;
                        if (finishValue == 0) {
                           finishBehavior = FinishBehavior.NEVER;
                        } else if (finishValue == 1) {
                           finishBehavior = FinishBehavior.ALWAYS;
                        } else {
                           if (finishValue != 2) {
                              // Example: a finish value of 3 passes the non-zero check above and
                              // is reported here as an unknown finish behavior.
                              Check.throwIllegalArgument(MessageFormatter.format(finishValue, "Unknown finish behavior:"));
                              return null;
                           }
                           finishBehavior = FinishBehavior.ADJACENT;
                        }
                        // The placeholder starts with no filters and no divider. ActivityFilter
                        // children add filters, and a DividerAttributes child replaces the divider
                        // by rebuilding the rule.
                        placeholderRule = new SplitPlaceholderRule(tag, emptyRules, intent, sticky, finishBehavior, minWidthDp, minHeightDp, minSmallestWidthDp, maxPortraitRatio, maxLandscapeRatio, attributes);
                        RuleParserUtils.addRule(rules, placeholderRule);
                        splitPairRule = null;
                        activityRule = null;
                        break;
                     }
                     // This is reached only for finish value 0; the whole element is refused
                     // rather than mapped to NEVER.
                     Check.throwIllegalArgument("Never is not a valid configuration for Placeholder activities. Please use FINISH_ALWAYS or FINISH_ADJACENT instead or refer to the current API");
                     return null;
                  }
                  default:
                     break;
               }
            }
            // Both branches advance by one event, so every element at any depth inside the root is
            // visited in document order.
            next = parser.next();
         } else {
            next = parser.next();
         }
      }
      return rules != null ? rules : emptyRules;
      } finally {
         // This runs on every exit from the walk, including the null returns after a failed check
         // and any exception from the parser or the checks, so the parser is always closed.
         parser.close();
      }
   }
}
