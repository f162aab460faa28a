/*
 * Converts between this library's split configuration types and the androidx window extensions
 * embedding API. Static helpers turn SplitInfo and ActivityStack into library data, and turn split
 * attributes into a ratio and a layout-direction integer for rule builders. The instance methods
 * build ActivityRule, SplitPairRule and SplitPlaceholderRule by reflection. They look up builder
 * constructors whose predicate parameters have the type clz, wrap filter predicates in proxies
 * from the dispatcher, and then set the remaining options. Any failure, reflective or not, is
 * rethrown unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.window.extensions.embedding.ActivityRule;
import androidx.window.extensions.embedding.ActivityStack;
import androidx.window.extensions.embedding.SplitInfo;
import androidx.window.extensions.embedding.SplitPairRule;
import androidx.window.extensions.embedding.SplitPlaceholderRule;

import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

public final class SplitRuleFactory {
   /**
    * Dispatcher that wraps this library's predicates into proxy objects of the requested types.
    */
   public final ActionDispatcher2 context;

   public SplitRuleFactory(EmbeddingRuleAdapter adapter, ActionDispatcher2 dispatcher) {
      this.context = dispatcher;
   }

   public static ActivityStackInfo toActivityStackInfo(ActivityStack stack) {
      // Throws NullPointerException when the stack gives no activity list.
      return new ActivityStackInfo(Objects.requireNonNull(stack.getActivities()), stack.isEmpty(), null);
   }

   /**
    * Same conversion as applySplitAttributes, for the placeholder builder type.
    */
   public static void applyPlaceholderAttributes(SplitPlaceholderRule.Builder builder, SplitAttributesHolder splitAttributes) {
      ObjectPair ratioAndDirection = toRatioAndDirection(splitAttributes);
      float ratio = ((Number)ratioAndDirection.first).floatValue();
      int direction = ((Number)ratioAndDirection.second).intValue();
      builder.setSplitRatio(ratio);
      builder.setLayoutDirection(direction);
   }

   public static void applySplitAttributes(SplitPairRule.Builder builder, SplitAttributesHolder splitAttributes) {
      ObjectPair ratioAndDirection = toRatioAndDirection(splitAttributes);
      float ratio = ((Number)ratioAndDirection.first).floatValue();
      int direction = ((Number)ratioAndDirection.second).intValue();
      builder.setSplitRatio(ratio);
      builder.setLayoutDirection(direction);
   }

   public static SplitAttributesHolder toSplitAttributes(SplitInfo info) {
      // The animation background is always built from defaults rather than read from info.
      TransitionAnimations animationBackground = new TransitionAnimations(AnimationSpec.DEFAULT, Option.DEFAULT, Option.DEFAULT, Option.DEFAULT);
      float splitRatio = info.getSplitRatio();
      FoldPolicy splitType = FoldPolicy.EXPAND_CONTAINERS;
      // A ratio equal to the fraction of EXPAND_CONTAINERS maps to that constant, and any other
      // ratio maps to createRatioSize. Example: 0.3 becomes createRatioSize(0.3).
      if (splitRatio != splitType.fraction) {
         splitType = FoldPolicy.createRatioSize(splitRatio);
      }

      // The layout direction is always LOCALE, whatever info holds.
      return new SplitAttributesHolder(splitType, LayoutDirection.LOCALE, animationBackground, WidthColorSpec.DEFAULT);
   }

   public static SplitInfoData toSplitInfo(SplitInfo info) {
      ActivityStack primaryStack = info.getPrimaryActivityStack();
      ActivityStackInfo primary = toActivityStackInfo(primaryStack);
      ActivityStack secondaryStack = info.getSecondaryActivityStack();
      ActivityStackInfo secondary = toActivityStackInfo(secondaryStack);
      SplitAttributesHolder splitAttributes = toSplitAttributes(info);
      return new SplitInfoData(primary, secondary, splitAttributes, null, null);
   }

   /**
    * A fraction in [0, 1) with LEFT_TO_RIGHT, RIGHT_TO_LEFT or LOCALE gives (fraction, 0),
    * (fraction, 1) or (fraction, 3). Anything else falls back to (0.0, 3). Example: 0.5 with
    * RIGHT_TO_LEFT gives (0.5, 1), and 1.0 with any direction gives (0.0, 3).
    */
   public static ObjectPair toRatioAndDirection(SplitAttributesHolder splitAttributes) {
      FoldPolicy splitType = splitAttributes.splitType;
      LayoutDirection layoutDirection = splitAttributes.layoutDirection;
      float ratioFraction = splitType.fraction;
      if (0.0 <= (double)ratioFraction && (double)ratioFraction <= 1.0 && ratioFraction != 1.0F) {
         LayoutDirection[] supported = new LayoutDirection[]{LayoutDirection.LEFT_TO_RIGHT, LayoutDirection.RIGHT_TO_LEFT, LayoutDirection.LOCALE};
         if (ArrayCopy.contains(supported, layoutDirection)) {
            Float ratio = splitType.fraction;
            Integer direction;
            if (ArrayUtil.areEqual(layoutDirection, LayoutDirection.LOCALE)) {
               direction = 3;
            } else if (ArrayUtil.areEqual(layoutDirection, LayoutDirection.LEFT_TO_RIGHT)) {
               direction = 0;
            } else if (ArrayUtil.areEqual(layoutDirection, LayoutDirection.RIGHT_TO_LEFT)) {
               direction = 1;
            } else {
               Check.throwIllegalState("Unsupported layout direction must be covered in @isSplitAttributesSupported!");
               return null;
            }

            return new ObjectPair(ratio, direction);
         }
      }

      Float ratio = 0.0F;
      Integer direction = 3;
      return new ObjectPair(ratio, direction);
   }

   /**
    * clz is the predicate type the builder constructor takes for both arguments. Both predicates
    * read the same filter set, built with 1 for the Activity proxy and 0 for the Intent proxy.
    */
   public final ActivityRule createActivityRule(ActivityRuleConfig ruleConfig, Class clz) {
      try {
         // A missing constructor throws NoSuchMethodException, which the catch below rethrows
         // unchanged.
         Constructor constructor = ActivityRule.Builder.class.getConstructor(clz, clz);
         Set filters = ruleConfig.filters;
         ActionDispatcher2 dispatcher = this.context;
         ActivityRule.Builder ruleBuilder = (ActivityRule.Builder)constructor.newInstance(
               dispatcher.newFilteredPredicateProxy(KClasses.kClassOf(Activity.class), new ListenerPredicate(filters, 1)),
               dispatcher.newFilteredPredicateProxy(KClasses.kClassOf(Intent.class), new ListenerPredicate(filters, 0)));
         return ruleBuilder.setShouldAlwaysExpand(ruleConfig.alwaysExpand).build();
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * The builder takes three clz-typed predicates: an activity pair, an activity with an intent,
    * and a window-metrics check built from pairConfig and context.
    */
   public final SplitPairRule createSplitPairRule(Context context, SplitPairRuleConfig pairConfig, Class clz) {
      try {
         Constructor constructor = SplitPairRule.Builder.class.getConstructor(clz, clz, clz);
         Set filters = pairConfig.filters;
         ActionDispatcher2 dispatcher = this.context;
         SplitPairRule.Builder ruleBuilder = (SplitPairRule.Builder)constructor.newInstance(
               dispatcher.newPredicateProxy(KClasses.kClassOf(Activity.class), KClasses.kClassOf(Activity.class), new PairPredicate(filters, 1)),
               dispatcher.newPredicateProxy(KClasses.kClassOf(Activity.class), KClasses.kClassOf(Intent.class), new PairPredicate(filters, 0)),
               dispatcher.newFilteredPredicateProxy(KClasses.kClassOf(SwitchDelegate.getWindowMetricsClass()), new WindowMetricsAdapter(pairConfig, context)));
         // Ratio and direction are set before the remaining options and before build.
         applySplitAttributes(ruleBuilder, pairConfig.defaultSplitAttributes);
         return ruleBuilder.setShouldClearTop(pairConfig.clearTop)
               .setFinishPrimaryWithSecondary(EmbeddingRuleAdapter.translateFinishBehavior(pairConfig.finishPrimaryWithSecondary))
               .setFinishSecondaryWithPrimary(EmbeddingRuleAdapter.translateFinishBehavior(pairConfig.finishSecondaryWithPrimary))
               .build();
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * The constructor takes the placeholder Intent first, then three clz-typed predicates for
    * activity, intent and window metrics.
    */
   public final SplitPlaceholderRule createSplitPlaceholderRule(Context context, SplitPlaceholderRuleConfig placeholderConfig, Class clz) {
      try {
         Constructor constructor = SplitPlaceholderRule.Builder.class.getConstructor(Intent.class, clz, clz, clz);
         Intent placeholderIntent = placeholderConfig.placeholderIntent;
         Set filters = placeholderConfig.filters;
         ActionDispatcher2 dispatcher = this.context;
         SplitPlaceholderRule.Builder ruleBuilder = ((SplitPlaceholderRule.Builder)constructor.newInstance(placeholderIntent,
               dispatcher.newFilteredPredicateProxy(KClasses.kClassOf(Activity.class), new ListenerPredicate(filters, 1)),
               dispatcher.newFilteredPredicateProxy(KClasses.kClassOf(Intent.class), new ListenerPredicate(filters, 0)),
               dispatcher.newFilteredPredicateProxy(KClasses.kClassOf(SwitchDelegate.getWindowMetricsClass()), new WindowMetricsAdapter(placeholderConfig, context))))
               .setSticky(placeholderConfig.sticky)
               .setFinishPrimaryWithSecondary(EmbeddingRuleAdapter.translateFinishBehavior(placeholderConfig.finishPrimaryWithSecondary));
         // Ratio and direction are applied last, after sticky and finishPrimaryWithSecondary.
         applyPlaceholderAttributes(ruleBuilder, placeholderConfig.defaultSplitAttributes);
         return ruleBuilder.build();
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Rethrows any throwable unwrapped, as in the buffered sink.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
