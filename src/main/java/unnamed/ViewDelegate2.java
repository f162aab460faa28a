package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ResultReceiver;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.BaseAdapter;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.chord.triad.TriadActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.store.widget.StoreItemCategoryView;
import de.bravitro.droid.sync.SyncFileActivity;
import de.bravitro.droid.timing.TimingCC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kankan.wheel.widget.WheelView;

import org.xmlpull.v1.XmlPullParserException;

public final class ViewDelegate2 implements MenuActivator, ItemSelectionListener, TriadSelectionListener, DropListener, PianoListener, ScaleChangeListener, BoundsCallback, IconProvider, Checkable2, RangeChangeListener, ResultCallback {
   public final int kind;
   public Object target;

   public ViewDelegate2(View view) {
      this.kind = 14;
      // API level 30 is where WindowInsetsController became available. Below it, a different
      // helper gets the view.
      if (Build.VERSION.SDK_INT < 30) {
         this.target = new ColorRangeTracker(11, view);
      } else {
         InsetsHolder holder = new InsetsHolder(11, view);
         holder.view = view;
         this.target = holder;
      }
   }

   /**
    * Reads the split rules declared in the app's XML configuration resource.
    */
   public static final Set parseRules(Context context) throws IOException, XmlPullParserException {
      Context applicationContext = context.getApplicationContext();
      Set emptyRules = EmptySet.INSTANCE;
      Resources resources = applicationContext.getResources();
      HashSet rules = null;
      XmlResourceParser parser;
      try {
         parser = resources.getXml(2132017163);
      } catch (Resources.NotFoundException e) {
         return rules != null ? rules : emptyRules;
      }
      // From here on the method returns this set, even if the resource holds no rule elements,
      // instead of the shared empty set.
      rules = new HashSet<>();
      int depth = parser.getDepth();
      int next = parser.next();
      SplitPairRule splitPairRule = null;
      ActivityRule activityRule = null;
      SplitPlaceholderRule placeholderRule = null;
      // The loop stops at end of document (event 1) or at the end tag (event 3) that closes the
      // element the parser started on, so only the children of that element are read.
      while (next != 1 && (next != 3 || parser.getDepth() > depth)) {
         if (parser.getEventType() == 2 && !"split-config".equals(parser.getName())) {
            String name = parser.getName();
            if (name != null) {
               int hashCode = name.hashCode();
               LayoutDirection direction = LayoutDirection.BOTTOM_TO_TOP;
               LayoutDirection topToBottom = LayoutDirection.TOP_TO_BOTTOM;
               LayoutDirection rightToLeft = LayoutDirection.RIGHT_TO_LEFT;
               LayoutDirection leftToRight = LayoutDirection.LEFT_TO_RIGHT;
               DefaultAnimationBackground defaultBackground = AnimationBackground.DEFAULT;
               LayoutDirection locale = LayoutDirection.LOCALE;
               NoDivider noDivider = SplitDivider.NONE;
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
                        return null;
                     }
                     TypedArray array = applicationContext.getTheme()
                           .obtainStyledAttributes(parser, SplitStyleables.DIVIDER_ATTRIBUTES, 0, 0);
                     int dividerType = array.getInt(3, 0);
                     boolean hasMinRatio = array.hasValue(1);
                     boolean hasMaxRatio = array.hasValue(0);
                     boolean hasFullscreenFlag = array.hasValue(5);
                     // Type 1 is the draggable divider, so the drag range and fullscreen
                     // attributes are rejected on any other type.
                     if (dividerType != 1) {
                        if (hasMinRatio) {
                           Check.throwIllegalArgument("Fixed divider does not allow attribute dragRangeMinRatio!");
                           return null;
                        }
                        if (hasMaxRatio) {
                           Check.throwIllegalArgument("Fixed divider does not allow attribute dragRangeMaxRatio!");
                           return null;
                        }
                        if (hasFullscreenFlag) {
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
                     boolean draggingToFullscreenAllowed = array.getBoolean(5, false);
                     SplitDivider divider;
                     if (dividerType != 0) {
                        if (dividerType != 1) {
                           String message = "Got unknown divider type " + dividerType + "!";
                           throw new IllegalArgumentException(message);
                        }
                        if (widthDp != -1 && widthDp < 0) {
                           Failures.illegalArgument(MessageFormatter.format(widthDp,
                                 "widthDp must be greater than or equal to 0 or WIDTH_SYSTEM_DEFAULT. Got: "));
                           return null;
                        }
                        // The top byte of an ARGB int is alpha, so only colors with alpha 0xFF are
                        // accepted. The default 0xFF000000 (opaque black) passes.
                        if (color >>> 24 != 255) {
                           ValueFailures.illegalArgument(Integer.toHexString(color), "Divider color must be opaque. Got: ");
                           return null;
                        }
                        // Both bounds must be set to get a custom range; if either one is missing,
                        // the system default range is used.
                        DragRange dragRange = minRatio == -1.0F || maxRatio == -1.0F ? DragRange.SYSTEM_DEFAULT : new RatioDragRange(minRatio, maxRatio);
                        divider = new DraggableDivider(widthDp, color, dragRange, draggingToFullscreenAllowed);
                     } else {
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
                        RuleParserUtils.addRule(rules, splitPairRule);
                        break;
                     }
                     if (placeholderRule != null) {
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
                        return null;
                     }
                     TypedArray array = applicationContext.getTheme()
                           .obtainStyledAttributes(parser, SplitStyleables.ACTIVITY_FILTER, 0, 0);
                     String activityName = array.getString(1);
                     String action = array.getString(0);
                     String packageName = applicationContext.getApplicationContext().getPackageName();
                     ComponentName componentName = RuleParserUtils.componentName(packageName, activityName);
                     ActivityFilter filter = new ActivityFilter(componentName, action);
                     if (activityRule != null) {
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
                        Check.throwIllegalArgument(MessageFormatter.format(directionValue, "Undefined value:"));
                        return null;
                     }
                     SplitAttributes attributes = new SplitAttributes(splitType, direction, animationParams, noDivider);
                     AspectRatio maxPortraitRatio = AspectRatios.of(maxPortrait);
                     AspectRatio maxLandscapeRatio = AspectRatios.of(maxLandscape);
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
                     if (splitPairRule != null) {
                        TypedArray array = applicationContext.getTheme()
                              .obtainStyledAttributes(parser, SplitStyleables.SPLIT_PAIR_FILTER, 0, 0);
                        String primaryActivityName = array.getString(0);
                        String secondaryActivityName = array.getString(2);
                        String action = array.getString(1);
                        String packageName = applicationContext.getApplicationContext().getPackageName();
                        ComponentName primaryName = RuleParserUtils.componentName(packageName, primaryActivityName);
                        ComponentName secondaryName = RuleParserUtils.componentName(packageName, secondaryActivityName);
                        SplitPairFilter filter = new SplitPairFilter(primaryName, secondaryName, action);
                        rules.remove(splitPairRule);
                        Set newFilters = new LinkedHashSet<>();
                        newFilters.addAll(splitPairRule.filters);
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
                     String tag = array.getString(1);
                     boolean alwaysExpand = array.getBoolean(0, false);
                     array.recycle();
                     // This check leaves tag unchanged; a missing tag stays null.
                     if (tag == null) {
                        tag = null;
                     }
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
                     boolean sticky = array.getBoolean(13, false);
                     // This defaults to 1, which maps to ALWAYS.
                     int finishValue = array.getInt(1, 1);
                     // A finish value of 0 (never) is rejected for placeholders. This is why the
                     // branches below for value 0 can never be reached from here.
                     if (finishValue != 0) {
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
                              Check.throwIllegalArgument(MessageFormatter.format(finishValue, "Unknown finish behavior:"));
                              return null;
                           }
                           finishBehavior = FinishBehavior.ADJACENT;
                        }
                        placeholderRule = new SplitPlaceholderRule(tag, emptyRules, intent, sticky, finishBehavior, minWidthDp, minHeightDp, minSmallestWidthDp, maxPortraitRatio, maxLandscapeRatio, attributes);
                        RuleParserUtils.addRule(rules, placeholderRule);
                        splitPairRule = null;
                        activityRule = null;
                        break;
                     }
                     Check.throwIllegalArgument("Never is not a valid configuration for Placeholder activities. Please use FINISH_ALWAYS or FINISH_ADJACENT instead or refer to the current API");
                     return null;
                  }
                  default:
                     break;
               }
            }
            next = parser.next();
         } else {
            next = parser.next();
         }
      }
      return rules != null ? rules : emptyRules;
   }

   /**
    * The line is changed in place, and then the text and chord matches are rebuilt for the whole
    * song.
    */
   public void setItemData(SongLine sLine, String section, ArrayList blocks) {
      sLine.section = section;
      sLine.blocks = blocks;
      this.refreshLines();
   }

   public void refreshLines() {
      ((Song)this.target).rebuildChordProText();
      Song song = (Song)this.target;
      ArrayList chordInstances = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)this.target).getChordSet());
      ((Song)this.target).setChordInstances(chordInstances);
   }

   public Object requireContext() {
      if (PhenotypeContextHolder.instance == null) {
         PhenotypeContextHolder.instance = new PhenotypeContextImpl();
      }

      synchronized (PhenotypeContextHolder.LOCK) {}
      throw new IllegalStateException("Must call PhenotypeContext.setContext() first");
   }

   @Override
   public void onNotesChanged(int modus) {
      Fragment2 fragment = (Fragment2)this.target;
      int[] notesActive = fragment.notesView.getNotesActive();
      String[] noteNames = NoteNames.NAMES;
      if (!ArrayUtil.isEmpty(notesActive)) {
         for (int i = 0; i < notesActive.length; i++) {
            notesActive[i] = NoteNames.getName(notesActive[i]);
         }
      }

      String[] chordNames = fragment.chordsView.getChordNames();
      NotificationSettings chordModel = fragment.getChordModel();
      chordModel.values = chordNames;
      chordModel.indices = notesActive;
      fragment.updateScales();
      fragment.onSetup();
   }

   @Override
   public void onTriadSelected(int wheelId, int rootPosition, int oldPosition, int inversionPosition) {
      // The last entry stands for "no inversion"
      int inversionIndex = inversionPosition == AppContext.getInstance().getTuning().strings.length ? -1 : inversionPosition - 1;
      TriadSettings settings = AppModels.getTriad();
      // The settings are saved before the activity is told, so the activity reads the new values.
      settings.minIndex = rootPosition - 1;
      settings.maxIndex = inversionIndex;
      settings.save(null);
      TriadActivity activity = (TriadActivity)this.target;
      int defaultValue = TriadActivity.DEFAULT_VALUE;
      activity.saveTriad();
   }

   @Override
   public void onChordsChanged(int modus) {
      Fragment2 fragment = (Fragment2)this.target;
      int[] notesActive = fragment.notesView.getNotesActive();
      String[] noteNames = NoteNames.NAMES;
      if (!ArrayUtil.isEmpty(notesActive)) {
         for (int i = 0; i < notesActive.length; i++) {
            notesActive[i] = NoteNames.getName(notesActive[i]);
         }
      }

      String[] chordNames = fragment.chordsView.getChordNames();
      NotificationSettings chordModel = fragment.getChordModel();
      chordModel.values = chordNames;
      chordModel.indices = notesActive;
      fragment.updateScales();
      fragment.onSetup();
   }

   @Override
   public void onStateChanged(boolean state) {
   }

   public void moveLines(int numLines, int posLine, int posTarget) {
      List lineInfos = ((Song)this.target).songLineInfos;
      // Only the two start positions are checked. The ends of the block, posLine + numLines - 1
      // and posTarget + numLines - 1, are not.
      if (!CollectionUtils2.isValidIndex(posLine, lineInfos) || !CollectionUtils2.isValidIndex(posTarget, lineInfos)) {
         Log2.getInstance().warn("Error moveLines: Invalid parameters: numLines %d, oldPos %d, newPos %d", numLines, posLine, posTarget);
         return;
      }

      // The moves are made on a copy, and the song gets the whole list back through
      // replaceSongLineInfos.
      ArrayList lines = new ArrayList<>(lineInfos);

      // For a move up, each line is taken from posLine + i and put at posTarget + i, which keeps
      // the block in order. For a move down, the first line of the block is taken each time and
      // put at posTarget + numLines - 1. For example, with numLines 2, posLine 1 and posTarget 4,
      // the lines at 1 and 2 end up at 4 and 5.
      for (int i = 0; i < numLines; i++) {
         if (posLine > posTarget) {
            lines.add(posTarget + i, lines.remove(posLine + i));
         } else if (posLine < posTarget) {
            lines.add(posTarget + numLines - 1, lines.remove(posLine));
         }
      }

      ((Song)this.target).replaceSongLineInfos(lines);
      Song song = (Song)this.target;
      // Chord instances are matched again after any change to the lines, so they stay in step with
      // the rebuilt song.
      ArrayList chordInstances = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)this.target).getChordSet());
      ((Song)this.target).setChordInstances(chordInstances);
   }

   @Override
   public void onItemSelected(PatternType item, boolean isSelected) {
   }

   @Override
   public void onItemChanged(PatternType oldItem, PatternType newItem) {
      ((ImagePickerHost)this.target).putSetting("x_sccrd_ppat", newItem.getDisplayName());
   }

   @Override
   public void onResult(Object result) {
      switch (this.kind) {
         case 28: {
            ActivityResultData activityResult = (ActivityResultData)result;
            GmsDocumentScanningDelegateActivity activity = (GmsDocumentScanningDelegateActivity)this.target;
            Context applicationContext = activity.getApplicationContext();
            SignInClient2 signInClient = new SignInClient2(applicationContext);
            int resultCode = activityResult.resultCode;
            Intent intent = activityResult.data;
            TaskCompletionSource listener = new TaskCompletionSource();
            ScanTask scanTask = new ScanTask(signInClient, resultCode, intent, listener);
            // The scan runs on a background executor. Its result comes back through the listener's
            // task to the success and failure callbacks.
            Executors2.INSTANCE.execute(scanTask);
            TaskResultCallback successCallback = new TaskResultCallback(1, activity);
            Task task = listener.getTask();
            task.addOnSuccessListener(TaskExecutor.DEFAULT, successCallback);
            task.addOnFailureListener(new FailureListener(1, activity));
            return;
         }
         default: {
            ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
            ActivityResultData activityResult = (ActivityResultData) result;
            Intent data = activityResult.data;
            int responseCode = ErrorLogger.fromIntent(data, "ProxyBillingActivityV2").responseCode;
            ResultReceiver resultReceiver = proxyBillingActivityV2.L;
            if (resultReceiver != null) {
               // The receiver gets the response code even when the dialog failed, and null extras
               // when there is no data.
               resultReceiver.send(responseCode, data == null ? null : data.getExtras());
            }
            int resultCode = activityResult.resultCode;
            // -1 is Activity.RESULT_OK. Anything else, or a billing code other than 0, is logged,
            // but the activity finishes either way.
            if (resultCode != -1 || responseCode != 0) {
               ErrorLogger.logError("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
            }
            proxyBillingActivityV2.finish();
            return;
         }
      }
   }

   @Override
   public int getIconResId() {
      if (StoreItemCategoryView.isScbShown(((ItemActionHandler)this.target).activity)) {
         return 2131821521;
      }

      return 2131821197;
   }

   @Override
   public int getParentEnd() {
      ItemLayoutManager layoutManager = (ItemLayoutManager)this.target;
      // The usable end is the height minus the bottom padding; getParentStart below gives the
      // matching start.
      return layoutManager.height - layoutManager.getPaddingBottom();
   }

   @Override
   public boolean isChecked() {
      return ((TimingCC)this.target).getTimingModel().isSTActive();
   }

   @Override
   public boolean isEnabled() {
      // Kind 1 wraps a flag. Every other kind is expected to hold a SyncFileActivity.
      switch (this.kind) {
         case 1:
            return ((BooleanSupplier) target).get();
      }

      SyncFileActivity activity = (SyncFileActivity) target;
      BaseAdapter adapter = activity.syncAdapter;
      // Enabled only when the adapter exists, has rows and has at least one selected item.
      return adapter != null
         ? (!adapter.isEmpty() ? !activity.syncAdapter.selectedItems.isEmpty() : false)
         : false;
   }

   @Override
   public Boolean isVisible() {
      switch (this.kind) {
         case 1:
            return Boolean.TRUE;
      }
      SyncFileActivity activity = (SyncFileActivity) target;
      int defaultValue = SyncFileActivity.defaultValue;
      return activity.hasFiles();
   }

   @Override
   public void onItemToggled(PatternType item, boolean isToggled) {
   }

   @Override
   public Integer getImageResId() {
      return 2131231144;
   }

   @Override
   public int getTopOffset(View child) {
      OverlayLayoutParams layoutParams = (OverlayLayoutParams)child.getLayoutParams();
      // The top edge includes the decoration inset and the top margin, so spacing counts as part
      // of the child.
      return child.getTop() - ((OverlayLayoutParams)child.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
   }

   @Override
   public void setScale(int value) {
      SongControlsOverlay overlay = (SongControlsOverlay)this.target;
      SongActivity activity = overlay.activity;
      Song song = activity.song;
      // The control value is in tenths, so 15 becomes a speed of 1.5. A speed of 0 or below clears
      // the tag.
      float speed = value * 1.0F / 10.0F;
      Float speedValue = speed;
      // The tag and the field are written only when the speed really changes. The scroll
      // controller and auto-hide are refreshed every time.
      if (!EqualityUtils2.equal(song.scrollSpeed, speedValue)) {
         song.scrollSpeed = speedValue;
         song.setTagValue("x_sccrd_ss", speed > 0.0F ? String.valueOf(speedValue) : null);
      }

      activity.autoScrollController.update();
      overlay.autoHideController.refreshAutoHide();
   }

   @Override
   public View getChildAt(int index) {
      return ((ItemLayoutManager)this.target).getChildAt(index);
   }

   @Override
   public int getParentStart() {
      return ((ItemLayoutManager)this.target).getPaddingTop();
   }

   public void flingTo(int distance) {
      WheelView wheel = (WheelView)this.target;
      WheelView.a(wheel, distance);
      int height = wheel.getHeight();
      int offset = wheel.p;
      // After the fling, the offset is clamped to within one wheel height either way, and the
      // scroller is stopped when the clamp applies.
      if (offset > height) {
         wheel.p = height;
         wheel.n.d.forceFinished(true);
      } else {
         int minOffset = -height;
         if (offset < minOffset) {
            wheel.p = minOffset;
            wheel.n.d.forceFinished(true);
         }
      }
   }

   @Override
   public void setChecked(boolean checked) {
      TimingCC timing = (TimingCC)this.target;
      timing.getTimingModel().setSTActive(checked);
      // Turning this on also opens the settings sheet, while turning it off only clears the flag.
      if (checked) {
         BaseActivity activity = timing.activity;
         ExpandableSettingsGroup group = new ActionSheet(activity, 52210, 2131822969, 2131820577, 2131231329);
         group.addChild(new SettingItem(activity, 52214, 2131821751, 2131822972, 25), false);
         group.addChild(new SettingItem(activity, 52212, 2131822531, 2131822973, 26), false);
         group.addChild(new SettingItem(activity, 52213, 2131820846, 2131822970, 24), false);
         AppNavigator.showInstanceDialog(activity, group);
      }
   }

   @Override
   public int getBottomOffset(View view) {
      OverlayLayoutParams layoutParams = (OverlayLayoutParams)view.getLayoutParams();
      // This mirrors getTopOffset: the bottom decoration inset and the bottom margin are added
      // below the view.
      return view.getBottom() + ((OverlayLayoutParams)view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
   }

   public void removeLines(int numLines, int posLine) {
      List lineInfos = ((Song)this.target).songLineInfos;
      // Both the first and the last line of the block must be inside the list. Each removal at
      // posLine shifts the next line of the block into that slot.
      if (CollectionUtils2.isValidIndex(posLine, lineInfos) && CollectionUtils2.isValidIndex(posLine + numLines - 1, lineInfos)) {
         ArrayList lines = new ArrayList<>(lineInfos);

         for (int i = 0; i < numLines; i++) {
            lines.remove(posLine);
         }

         ((Song)this.target).replaceSongLineInfos(lines);
         Song song = (Song)this.target;
         ArrayList chordInstances = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)this.target).getChordSet());
         ((Song)this.target).setChordInstances(chordInstances);
      } else {
         Log2.getInstance().warn("Error removeLines: Invalid parameters: numLines %d, pos %d", numLines, posLine);
      }
   }

   @Override
   public void onDrop(String draggedItem, Object dragEntry, String droppedOnItem, Object dropEntry) {
      switch (this.kind) {
         case 10: {
            ScaleFavoriteActivity activity = (ScaleFavoriteActivity)this.target;
            SelectionAdapter adapter = activity.adapter;
            ArrayList items = adapter.items;
            List emptyList = CollectionUtil.EMPTY;
            Log2.getInstance().debug(Strings2.join("dropOn dragged: ", String.valueOf(draggedItem), ", droppedOn: ", String.valueOf(droppedOnItem)));
            // indexOf gives a negative value for an item that is not in the list. The item is
            // moved only when both items are found and differ.
            int position = CollectionUtil.indexOf(items, draggedItem);
            if (!EqualityUtils2.equal(draggedItem, droppedOnItem)) {
               int targetPosition = CollectionUtil.indexOf(items, droppedOnItem);
               if (targetPosition >= 0 && position >= 0) {
                  items.add(targetPosition, items.remove(position));
                  position = targetPosition;
               } else if (position < 0) {
                  position = targetPosition;
               }
            }

            adapter.notifyDataSetChanged();
            activity.gridView.setSelection(position);
            adapter = activity.adapter;
            // The selection changes, and the adapter refreshes a second time, only when the
            // position really differs.
            if (adapter.selectedPosition != position) {
               adapter.selectedPosition = position;
               adapter.notifyDataSetChanged();
            }
            return;
         }
         default: {
            SetListActivity activity = (SetListActivity)this.target;
            // The set list decides where the entry lands. The adapter is reloaded from the list
            // and then selects that position.
            int dropPosition = activity.setList.dropOn((SetListEntry)dragEntry, (SetListEntry)dropEntry);
            activity.adapter.setEntries(activity.setList.getEntries());
            activity.adapter.selectPosition(dropPosition);
            ListViewUtils.scrollToPosition(activity.listView, dropPosition, true);
            activity.updateUI();
            return;
         }
      }
   }

   public void setRules(Set rules) {
      AppComponentHolder holder = (AppComponentHolder)this.target;
      TaggedHolder cache = holder.cache;
      ReentrantLock lock = AppComponentHolder.instanceLock;
      // A ReentrantLock lets the same thread take this lock again below. Each lock() call is
      // paired with its own unlock().
      lock.lock();

      try {
         cache.registerRules(rules);
         HostBridge bridge = holder.hostBridge;
         if (bridge != null) {
            lock.lock();

            try {
               // The rule snapshot is taken while the lock is held, and the bridge is told about
               // it before the outer unlock.
               rules = CollectionUtilsKt.toSet((RuleCollection)cache.primary);
            } finally {
               lock.unlock();
            }

            ((BridgeListener)bridge).onRulesChanged(rules);
         }
      } finally {
         lock.unlock();
      }
   }

   @Override
   public Drawable getIcon() {
      return null;
   }

   public void stopScroll() {
      switch (this.kind) {
         // Kind 2 holds a NestedScrollView. Every other kind is expected to hold a RecyclerView.
         case 2:
            ((NestedScrollView)this.target).mScroller.abortAnimation();
            break;
         default:
            ((RecyclerView)this.target).o0();
      }
   }

   /**
    * The kind chooses which behavior the shared methods use and what type target must have.
    */
   public ViewDelegate2(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public ViewDelegate2(AppComponentHolder holder) {
      this.kind = 9;
      this.target = holder;
   }

   /**
    * target stays null until it is set.
    */
   public ViewDelegate2(int kind) {
      this.kind = kind;
   }

   public ViewDelegate2(WindowInsetsController windowInsetsController) {
      this.kind = 14;
      // No view is given here; the controller is supplied directly instead.
      InsetsHolder holder = new InsetsHolder(11, null);
      holder.insetsController = windowInsetsController;
      this.target = holder;
   }
}
