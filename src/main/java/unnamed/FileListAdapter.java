/*
 * Shows file entries in a list, each row with an icon, a radio button and a name, and passes
 * clicks on them to a file explorer activity. Each clickable view is tagged with its row position,
 * so the single onClick can find the entry again. A radio click only selects the entry; a click on
 * the name or icon opens a folder or selects a file. activity, items and both drawables are not
 * set by the constructor and must be assigned before the list is shown.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import de.bravitro.droid.system.FileExplorerActivity;

import java.util.ArrayList;
import java.util.List;

public final class FileListAdapter extends ArrayAdapter implements View.OnClickListener {

  public FileExplorerActivity activity;

  /**
   * getView reads rows from this list while onClick uses the adapter's own getItem, so both must
   * hold the same entries in the same order.
   */
  public ArrayList items;

  /**
   * Position of the selected row, or null when nothing is selected.
   */
  public Integer selectedPosition;

  public Drawable folderDrawable;

  public Drawable fileDrawable;

  public FileListAdapter(Context context, int resource, List objects) {
    super(context, resource, objects);

  }

  /**
   * Returns null when nothing is selected or the stored position is negative.
   */
  public FileItem getSelectedItem() {
    FileItem returnValue;
    if (this.selectedPosition == null || this.selectedPosition.intValue() < 0) {
      returnValue = null;
    } else {
      returnValue = (FileItem) items.get(selectedPosition.intValue());
    }
    return returnValue;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Reuses a recycled row when one is given, which is why every view below is reset on each
    // call.
    View view = convertView;
    if (view == null) {
      LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      view = vi.inflate(R.layout.file_item, null);
    }

    FileItem fileWrap = (FileItem) items.get(position);
    if (fileWrap != null) {
      // Set the image
      ImageView imageView = (ImageView) view.findViewById(R.id.image_icon);
      imageView.setImageDrawable(fileWrap.isDirectory() ? folderDrawable : fileDrawable);
      imageView.setOnClickListener(this);
      imageView.setTag(Integer.valueOf(position));

      // Set the selection button
      RadioButton selectorButton = (RadioButton) view.findViewById(R.id.radio_file);
      // Set on every bind, so a recycled row does not keep an old check mark.
      selectorButton
          .setChecked(selectedPosition == null ? false : position == selectedPosition.intValue());
      selectorButton.setOnClickListener(this);
      selectorButton.setTag(Integer.valueOf(position));

      // Set the text
      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      textView.setText(fileWrap.getName());
      textView.setOnClickListener(this);
      textView.setTag(Integer.valueOf(position));
    } else {
      App.logger.warn("no fileWrap");
    }
    return view;
  }

  @Override
  public void onClick(View v) {
    FileExplorerActivity activity = this.activity;
    if (v instanceof RadioButton) {
      RadioButton button = (RadioButton) v;
      // The tag set in getView gives back the clicked row's position.
      selectedPosition = (Integer) button.getTag();
      button.setSelected(true);
      activity.onSelectEntry((FileItem) getItem(selectedPosition.intValue()));
    } else if (v instanceof TextView || v instanceof ImageView) {
      selectedPosition = (Integer) v.getTag();
      FileItem item = (FileItem) getItem(selectedPosition.intValue());
      // A folder is opened; anything else, including a missing entry, is passed on as a selection.
      if (item != null && item.isDirectory()) {
        activity.enterFolder(item);
      } else {
        activity.onSelectEntry(item);
      }
    }

  }
}
