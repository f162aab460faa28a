/*
 * Reads one state's transform and layout attributes from an XML element. The four transform values
 * start as NaN and the layout id as -1, and each attribute present in the element overwrites one
 * of them. If the referenced resource is a layout, that layout is inflated and handed to an
 * AttributeReader as a ConstraintLayout.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintStateAttributes {

      public float scaleX;
      public float scaleY;
      public float translationX;
      public float translationY;
      public int layoutResId;


      public ConstraintStateAttributes(Context context, XmlResourceParser parser) {

         this.scaleX = Float.NaN;
         this.scaleY = Float.NaN;
         this.translationX = Float.NaN;
         this.translationY = Float.NaN;
         this.layoutResId = -1;
         AttributeSet attrSet = Xml.asAttributeSet(parser);

         TypedArray array = context.obtainStyledAttributes(attrSet, StyleableIds.iconAttributeIds);
         // getIndexCount counts only the attributes actually set in the element. The loop
         // therefore visits just those, each identified by its styleable index from getIndex.
         int indexCount = array.getIndexCount();

         for (int i = 0; i < indexCount; i++) {
            int idx = array.getIndex(i);
            if (idx == 0) {
               this.layoutResId = array.getResourceId(idx, this.layoutResId);
               String type = context.getResources().getResourceTypeName(this.layoutResId);
                  context.getResources().getResourceName(this.layoutResId);
                  if ("layout".equals(type)) {
                     AttributeReader reader = new AttributeReader();
                     // The inflated root is cast to ConstraintLayout, so a layout whose root is
                     // another view type fails here with ClassCastException.
                     View view = LayoutInflater.from(context).inflate(this.layoutResId, null);
                     reader.readFrom((ConstraintLayout) view);
                  }
               } else if (idx == 1) {
                  // getDimension resolves units to pixels, and the current NaN is returned when
                  // the value is not a dimension.
                  this.translationY = array.getDimension(idx, this.translationY);
               } else if (idx == 2) {
                  this.scaleY = array.getDimension(idx, this.scaleY);
               } else if (idx == 3) {
                  this.translationX = array.getDimension(idx, this.translationX);
               } else if (idx == 4) {
                  this.scaleX = array.getDimension(idx, this.scaleX);
               } else {
                  Log.v("ConstraintLayoutStates", "Unknown tag");
               }
            }

            // recycle must come after the loop, because the array cannot be read once it is
            // returned to the pool.
            array.recycle();
         }
      }
