/*
 * Maps view state sets to Appearance values in the manner of a color state list, with optional
 * fill, stroke, text and icon StateSpecs that override those parts of the chosen appearance.
 * inflateFromResource opens an xml resource whose root tag is "selector", and inflateItems turns
 * each "item" child into a state spec plus an Appearance and collects them in a SelectorBuilder.
 * resolveForState picks the first spec that matches the given states, else the first spec that
 * matches the wildcard, else the default, and then layers on the part specs resolved for the same
 * states. getBaseState does the same using each part spec's default value.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.util.Objects;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateSelector implements StateAppearance
{
   /**
    * Number of entries in use in stateSpecs and states; the arrays may be longer.
    */
   public final int           stateCount;
   /**
    * Each entry lists state ids that must be set (positive) or must not be set (negative), in the
    * same order as states.
    */
   public final int[][]       stateSpecs;

   public final Appearance[]  states;
   /**
    * Returned when no spec matches, and used as the base in getBaseState.
    */
   public final Appearance    defaultState;

   /**
    * Each of these is optional; when any is non-null, a resolved appearance is rebuilt with that
    * part replaced.
    */
   public final StateSpec     fillSpec;
   public final StateSpec     textSpec;
   public final StateSpec     strokeSpec;
   public final StateSpec     iconSpec;


   /**
    * Keeps the builder's arrays and specs by reference, without copying them.
    */
   public ColorStateSelector(SelectorBuilder builder)
   {
      this.stateCount   = builder.count;
      this.stateSpecs   = (int[][]) builder.stateSpecs;
      this.states       = (Appearance[]) builder.states;
      this.defaultState = (Appearance) builder.defaultState;

      this.fillSpec     = (StateSpec) builder.fillSpec;
      this.strokeSpec = (StateSpec) builder.strokeSpec;
      this.textSpec = (StateSpec) builder.textSpec;
      this.iconSpec = (StateSpec) builder.iconSpec;
   }

   /**
    * Uses the XmlPullParser event codes 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG. The loop
    * stops at the end of the document or at the end tag that closes the element the parser started
    * on, and only "item" start tags at most one level down are handled. Two resource ids read from
    * the item's styled attributes build its Appearance; without a theme the attributes are read
    * from Resources alone.
    */
   public static void inflateItems(SelectorBuilder builder,
                                   Context context,
                                   XmlResourceParser xmlResourceParser,
                                   AttributeSet attributeSet,
                                   Resources.Theme theme)
      throws
      IOException,
      XmlPullParserException
   {
      int type;
      int depth = xmlResourceParser.getDepth() + 1;
      while(((type = xmlResourceParser.next()) != 1) && ((xmlResourceParser.getDepth() >= depth) || (type != 3)))
      {
         if((type == 2) && (xmlResourceParser.getDepth() <= depth) && xmlResourceParser.getName().equals("item"))
         {
            Resources resources = context.getResources();
            TypedArray styledAttributes;
            if(theme == null)
            {
               styledAttributes = resources.obtainAttributes(attributeSet, StyleableAttrs.stateItem);
            }
            else
            {
               styledAttributes = theme.obtainStyledAttributes(attributeSet, StyleableAttrs.stateItem, 0, 0);
            }
            Appearance appearance = Appearance.builder(context,
                                                       styledAttributes.getResourceId(0,
                                                                                      0),
                                                       styledAttributes.getResourceId(1,
                                                                                      0)).build();
            styledAttributes.recycle();

            // Example: an item with pressed="true" and enabled="false" plus the two excluded
            // attributes fills ia as [pressed, -enabled] with index 2, and trimStateSet cuts the
            // array to those two entries. An item with no state attributes gets an empty spec,
            // which matches any state set.
            int[] ia = new int[attributeSet.getAttributeCount()];
            int index = 0;
            for(int i2 = 0; i2 < ia.length; ++i2)
            {
               int j = attributeSet.getAttributeNameResource(i2);
               // the item's own attributes are no state flags
               if((j != 2130969792) &&
                  (j != 2130969803))
               {
                  // a negative id marks a state that must not be set
                  if(!attributeSet.getAttributeBooleanValue(i2,
                                                           false))
                  {
                     j = -j;
                  }
                  ia[index++] = j;
               }
            }

            ia = StateSet.trimStateSet(ia,
                                       index);
            builder.addState(ia,
                             appearance);
         }
      }
   }

   /**
    * Returns null when the attribute has no resource id or the resource type is not "xml". If the
    * root tag is not "selector", the builder stays empty. Parse, IO or not-found errors reset the
    * builder, so a selector with no items is still returned.
    */
   public static
   ColorStateSelector inflateFromResource(Context baseContext,
                                          TypedArray typedArray,
                                          int propertyIndex)
   {
      Context context = baseContext;
      int resId = typedArray.getResourceId(propertyIndex,
                                           0);

      if(resId == 0)
      {
         return null;
      }

      String resourceTypeName = context.getResources()
                                       .getResourceTypeName(resId);
      if(Objects.equals(resourceTypeName,
                         "xml"))
      {
         SelectorBuilder builder = new SelectorBuilder(1);
         builder.reset();
         try
         {
            try(XmlResourceParser xml = context.getResources()
                                               .getXml(resId))
            {
               AttributeSet attributeSet = Xml.asAttributeSet(xml);
               int type;
               while(((type = xml.next()) != 2) &&
                     (type != 1))
               {
                  // intentionally empty
               }
               if(type != 2)
               {
                  throw new XmlPullParserException("No start tag found");
               }
               if(xml.getName()
                     .equals("selector"))
               {
                  inflateItems(builder,
                               context,
                               xml,
                               attributeSet,
                               context.getTheme());
               }
            }
         }
         catch(XmlPullParserException | IOException | Resources.NotFoundException xpe)
         {
            builder.reset();
         }
         return builder.build();
      }
      else
      {
         return null;
      }
   }

   @Override
   public final Appearance resolveWithContext(
      RelativeCornerSize relativeCornerSize)
   {
      return getBaseState().resolveWithContext(
         relativeCornerSize);
   }

   @Override
   public final Appearance withAlpha(float alpha)
   {
      return getBaseState().withAlpha(
         alpha);
   }

   @Override
   public final Appearance getDefault()
   {
      return getBaseState();
   }

   /**
    * Order decides: with specs [[pressed], []], the states {enabled, pressed} resolve to index 0
    * and {enabled} to index 1. The second pass takes the first spec that matches
    * StateSet.WILD_CARD.
    */
   @Override
   public final
   Appearance resolveForState(int[] stateSet)
   {
      int numStateSpecs = stateCount;
      int bestMatch = -1;

      for(int i = 0; i < numStateSpecs; i++)
      {
         if(StateSet.stateSetMatches(stateSpecs[i],
                                     stateSet))
         {
            bestMatch = i;
            break;
         }
      }

      if(bestMatch < 0)
      {
         // No mapping was found, try using the default state
         for(int i = 0; i < numStateSpecs; i++)
         {
            if(StateSet.stateSetMatches(stateSpecs[i],
                                        StateSet.WILD_CARD))
            {
               bestMatch = i;
               break;
            }
         }
      }

      Appearance[] sourceStates   = states;
      StateSpec   icon           = iconSpec;
      StateSpec   text           = textSpec;
      StateSpec   stroke         = strokeSpec;
      StateSpec   fill           = fillSpec;
      if ((fill == null) &&
          (stroke == null) &&
          (text == null) &&
          (icon == null))
      {
         // bestMatch is still -1 here if nothing matched and no wildcard spec exists, in which
         // case the default appearance is used.
         return (bestMatch < 0) ? defaultState : sourceStates[bestMatch];
      }

      // Appearance matching and part matching are independent: each non-null part spec resolves
      // against the same state set and overrides only its own field.
      AppearanceBuilder builder = ((bestMatch < 0) ? defaultState : sourceStates[bestMatch]).toBuilder();
      if(fill != null)
      {
         builder.fill = fill.resolve(stateSet);
      }
      if(stroke != null)
      {
         builder.stroke = stroke.resolve(stateSet);
      }
      if(text != null)
      {
         builder.text = text.resolve(stateSet);
      }
      if(icon != null)
      {
         builder.icon = icon.resolve(stateSet);
      }
      return builder.build();
   }

   @Override
   public final
   boolean isStateful()
   {
      // True when there is more than one appearance entry or any part spec has more than one
      // state.
      return (stateCount > 1) ||
             ((fillSpec   != null) &&
              (fillSpec  .stateCount > 1)) ||
             ((strokeSpec != null) &&
              (strokeSpec.stateCount > 1)) ||
             ((textSpec   != null) &&
              (textSpec  .stateCount > 1)) ||
             ((iconSpec   != null) &&
              (iconSpec  .stateCount > 1));
   }

   /**
    * Used by getDefault, withAlpha and resolveWithContext, so those three always work from the
    * state-free appearance.
    */
   public final
   Appearance getBaseState()
   {
      Appearance dflt = defaultState;

      StateSpec icon   = iconSpec;
      StateSpec text   = textSpec;
      StateSpec stroke = strokeSpec;
      StateSpec fill   = fillSpec;
      if ((fill   == null) &&
          (stroke == null) &&
          (text   == null) &&
          (icon   == null))
      {
         return dflt;
      }

      AppearanceBuilder builder = dflt.toBuilder();
      if(fill  !=null)
      {
         builder.fill = fill.defaultValue;
      }
      if(stroke  !=null)
      {
         builder.stroke = stroke.defaultValue;
      }
      if(text  !=null)
      {
         builder.text = text.defaultValue;
      }
      if(icon  !=null)
      {
         builder.icon = icon.defaultValue;
      }
      return builder.build();
   }

   /**
    * New arrays of the same length receive the first stateCount entries; the inner int arrays, the
    * appearances, the default and the part specs are shared, not copied.
    */
   public final SelectorBuilder toBuilder()
   {
      SelectorBuilder builder = new SelectorBuilder(1);
      builder.count = stateCount;
      builder.defaultState = defaultState;
      builder.stateSpecs = new int[stateSpecs.length][];
      builder.states = new Appearance[states.length];
      System.arraycopy(stateSpecs, 0, builder.stateSpecs, 0, stateCount);
      System.arraycopy(states, 0, builder.states, 0, builder.count);
      builder.fillSpec = fillSpec;
      builder.strokeSpec = strokeSpec;
      builder.textSpec = textSpec;
      builder.iconSpec = iconSpec;
      return builder;
   }

}
