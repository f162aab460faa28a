/*
 * Grid adapter whose rows show the item's text and, when iconsVisible is set, an icon chosen
 * through IconMapper from iconIndices at the same position. Row views are recycled, with a holder
 * stored in the view tag.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconListAdapter extends GridItemAdapter {
   public boolean iconsVisible;
   public LayoutInflater inflater;
   public int[] iconIndices;

   public IconListAdapter(final int gridId, final int textSizeDp, final Context context, final Object[] items) {
      super(gridId, textSizeDp, context, items);
   }

   @Override
   public final View getView(final int position, View convertView, final ViewGroup parent) {
      IconHolder holder;
      // A new row is inflated and its child views looked up only when nothing can be reused;
      // inflater must be non-null by then.
      if(convertView == null) {
         convertView = this.inflater.inflate(2131493019, (ViewGroup)null);
         holder = new IconHolder();
         holder.text = (TextView)convertView.findViewById(16908308);
         holder.text.setGravity(3);
         holder.icon = (ImageView)convertView.findViewById(2131297367);
         convertView.setTag(holder);
      } else {
         holder = (IconHolder)convertView.getTag();
      }

      String label = String.valueOf(this.getItem(position));
      holder.text.setText(label);
      this.applyItemStyle(holder.text, position);
      holder.text.setPadding(this.padding, 0, this.padding, 0);
      // Both branches set the icon's visibility because a recycled row may still carry the state
      // of the item it showed before; iconIndices needs an entry for every position shown.
      if(this.iconsVisible) {
         int iconResId = IconMapper.getIconResId(this.iconIndices[position]);
         Drawable icon;
         if(DeviceUtils.useTintedIcons()) {
            icon = App.settingsStore.getTintedDrawableFromAttr(iconResId, R.attr.circleOfFifthView_CircleOfFifthView);
         } else {
            icon = App.settingsStore.getDrawable(iconResId);
         }

         holder.icon.setImageDrawable(icon);
         holder.icon.setVisibility(0);
      } else {
         holder.icon.setVisibility(8);
      }

      return convertView;
   }
}
