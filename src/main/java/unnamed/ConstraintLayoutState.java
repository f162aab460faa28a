package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

/**
 * ConstraintLayout's layout state read from XML (ConstraintLayoutStates.State): its id (size), the
 * constraint set it applies (offset, a layout resource read through AttributeReader) and its
 * variants (data). Library code the compiler had merged into MultiBuffer (kind 3); nothing in the
 * app calls it, so it stays out of the build.
 */
public final class ConstraintLayoutState {

  public Object data;
  public int size, offset;

  public ConstraintLayoutState(Context context, XmlResourceParser parser) {
    this.data = new ArrayList();
    this.offset = -1;
    TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.LayoutBackground);
    int count = typedArray.getIndexCount();
    int i = 0;
    while (i < count) {
      final int index = typedArray.getIndex(i);
      // Attribute index 0 sets size and index 1 sets offset. Both are resource ids, and offset
      // stays -1 if attribute 1 is absent.
      if (index == 0) {
        this.size = typedArray.getResourceId(index, this.size);
      }
      else if (index == 1) {
        this.offset = typedArray.getResourceId(index, this.offset);
        final String type = context.getResources().getResourceTypeName(this.offset);
        context.getResources().getResourceName(this.offset);
        // The referenced resource is inflated and read only when it is a layout; it must have a
        // ConstraintLayout at its root.
        if ("layout".equals(type)) {
          ConstraintLayout layout = (ConstraintLayout)LayoutInflater.from(context).inflate(this.offset, null);
          new AttributeReader().readFrom(layout);
        }
      }
      ++i;
    }
    typedArray.recycle();
  }
}
