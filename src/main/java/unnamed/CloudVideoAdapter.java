/*
 * List adapter with two modes, fixed by the constructor used: viewType 0 lists cloud explorer
 * entries with an icon, a title and a selection radio button, and viewType 1 lists video search
 * results with a thumbnail, title, channel and date. The untyped fields hold different types in
 * each mode, so reads cast them to what that mode stored. getView binds rows and tags their child
 * views. onClick, which the adapter handles itself, uses those tags to find the row or video and
 * passes the choice to the owning activity. The selection lives in the adapter and is redrawn by
 * notifyDataSetChanged or the next getView.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import de.ralribex.chords.video.model.Video;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import java.util.ArrayList;
import java.util.List;

public final class CloudVideoAdapter extends ArrayAdapter implements View.OnClickListener
{
    /**
     * Inflates row layouts in getView; no code here assigns it, so it must be set before the first
     * row is requested.
     */
    public LayoutInflater inflater;

    /**
     * file type icon
     */
    public Object fileIcon;

    /**
     * folder type icon
     */
    public Object folderIcon;

    /**
     * sub items
     */
    public Object items;

    /**
     * item selection
     */
    public Object selectedIndex;
    /**
     * Mode 0: the CloudExplorerActivity that receives selections. Mode 1: the lazily built
     * background for unselected rows.
     */
    public Object activity;
    /**
     * Mode 0: the ExplorerMode that decides which rows show a radio button. Mode 1: the lazily
     * built background for the selected row.
     */
    public Object mode;

    /**
     * 0 for the cloud list and 1 for the video list, set only by the constructors; getView and
     * onClick treat any value other than 0 as the video list.
     */
    public final int viewType;

    /**
     * Cloud-list constructor; the list given becomes the adapter's backing list, which getCount
     * and the getItem call in onClick read.
     */
    public CloudVideoAdapter(final int resource, final Context context, final List list)
    {
        super(context, resource, list);

        this.viewType = 0;
    }

    /**
     * Expects the mode 0 types, with selectedIndex as Integer and items as ArrayList; true only
     * when an index is stored and it lies inside items.
     */
    public boolean hasSelection()
    {
        return selectedIndex != null && NullSafeCollections.isValidIndex((Integer) selectedIndex, (ArrayList) items);
    }

    @Override
    public int getCount()
    {
        // Mode 1 counts the video list in folderIcon, so 25 videos give 25 rows even when the
        // adapter's own list is empty.
        return viewType != 1 ? super.getCount() : ((List) folderIcon).size();
    }

    @Override
    public final View getView(final int n, View view, final ViewGroup viewGroup)
    {
        CloudItemViewHolder tag = null;
        switch (viewType)
        {
            default:
                // Text views of newly built rows send their clicks to this listener, while clicks
                // on the row itself go to onClick.
                final ActionClickListener3 clickListener = (ActionClickListener3) selectedIndex;
                VideoItemViewHolder tag2;
                // A recycled view is reused only if it was built for a video row, because a cloud
                // row carries a different holder type.
                if (view == null || !(view.getTag() instanceof VideoItemViewHolder))
                {
                    // there is no cache
                    view = inflater.inflate(R.layout.video_list_item, null);
                    tag2 = new VideoItemViewHolder();
                    tag2.iconView = (ImageView) view.findViewById(R.id.video_iconview);
                    tag2.titleText = (TextView) view.findViewById(R.id.video_titletext);
                    tag2.subtitleText = (TextView) view.findViewById(R.id.video_subtitletext);
                    tag2.detailText = (TextView) view.findViewById(R.id.video_detailtext);

                    // add interaction on title, subtitle and detail
                    tag2.titleText.setOnClickListener(clickListener);
                    tag2.subtitleText.setOnClickListener(clickListener);
                    tag2.detailText.setOnClickListener(clickListener);

                    view.setTag(tag2);
                }
                else
                {
                    // there is a cache
                    tag2 = (VideoItemViewHolder) view.getTag();
                }

                // Set on every bind, recycled or not, so row clicks reach onClick, which reads the
                // video from the icon's tag.
                view.setOnClickListener(this);

                final Video video = ((List<Video>) folderIcon).get(n);
                // The thumbnail loads asynchronously, and the placeholder shows while the load
                // runs.
                final RequestCreator imageRequest = Picasso.get().load(video.getThumbnailUrl());
                imageRequest.placeholder(R.drawable.ic_image_not_supported);
                imageRequest.into(tag2.iconView);

                // Each child carries the Video, so any click handler can find the row's item
                // without needing a position.
                tag2.iconView.setTag(video);
                tag2.titleText.setTag(video);
                tag2.subtitleText.setTag(video);
                tag2.detailText.setTag(video);

                LayerDrawable layerDrawable;
                // Identity comparison with the selected Video. Each of the two backgrounds is
                // built once and shared by all rows of its kind.
                if (video == items)
                {
                    if (((LayerDrawable) mode) == null)
                    {
                        mode = DrawableFactory.createTwoLayerShape(new RectShape(), ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected), ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor));
                    }
                    layerDrawable = (LayerDrawable) mode;
                }
                else
                {
                    if (((LayerDrawable) activity) == null)
                    {
                        activity = DrawableFactory.createTwoLayerShape(new RectShape(), ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded), ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor));
                    }
                    layerDrawable = (LayerDrawable) activity;
                }
                view.setBackground(layerDrawable);
                // The title is unescaped before display, and the publish date is formatted in the
                // app locale.
                tag2.titleText.setText(StringUtils.unescapeEntities(video.getTitle()));
                tag2.subtitleText.setText(video.getChannelTitle());
                tag2.detailText.setText(TimeUtils.formatDate(video.getPublishedAt(), LanguageUtils.getAppLocale()));
                return view;
            case 0:
                // Only a null view is inflated here; a recycled view is assumed to carry a
                // CloudItemViewHolder.
                if (view == null)
                {
                    view = inflater.inflate(R.layout.cloud_list_item, null);
                    tag = new CloudItemViewHolder();
                    tag.icon = (ImageView) view.findViewById(R.id.buttonBarButtonShare);
                    tag.icon.setOnClickListener(this);
                    tag.radioButton = (RadioButton) view.findViewById(R.id.playlist_list_item_sel);
                    tag.radioButton.setOnClickListener(this);
                    tag.title = (TextView) view.findViewById(android.R.id.text1);
                    tag.title.setOnClickListener(this);
                }
                else
                {
                    tag = (CloudItemViewHolder) view.getTag();
                }
                // Runs in both branches, so a new holder is attached and a recycled one is
                // attached again.
                view.setTag(tag);
                // onClick reads this position to learn which entry was tapped, so it must be
                // refreshed on every bind.
                tag.position = n;
                final CloudMetaData cloudMetaData = (CloudMetaData) ((ArrayList) items).get(n);
                if (cloudMetaData != null)
                {
                    tag.icon.setImageDrawable((Drawable) (cloudMetaData.folder ? folderIcon : fileIcon));
                    // The icon, radio button and title each get the holder as tag, because each is
                    // a separate click target that onClick resolves through it.
                    tag.icon.setTag(tag);
                    final RadioButton radioButton = tag.radioButton;
                    final ExplorerMode explorerMode = (ExplorerMode) mode;
                    // folders are selectable when selecting a folder, files when selecting a file
                    final boolean visibility = cloudMetaData.folder && explorerMode == ExplorerMode.SelectFolder
                            || !cloudMetaData.folder && explorerMode == ExplorerMode.SelectFile;
                    // Hidden buttons take no space.
                    radioButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
                    final RadioButton radioButton2 = tag.radioButton;
                    // Only the stored position is checked. For example, selectedIndex 3 checks row
                    // 3 and unchecks any other row when it is bound.
                    final Integer n2 = (Integer) selectedIndex;
                    boolean checked2;
                    if (n2 != null && n2 == n)
                    {
                        checked2 = true;
                    }
                    else
                    {
                        checked2 = false;
                    }
                    radioButton2.setChecked(checked2);
                    tag.radioButton.setTag(tag);
                    tag.title.setText(cloudMetaData.name);
                    tag.title.setTag(tag);
                    return view;
                }
                // A null entry is logged, and the view is returned without binding it.
                App.logger.warn("no cloudMetaData");
                return view;
        }
    }

    @Override
    public final void onClick(final View view)
    {
        switch (viewType)
        {
            default:
                App.logger.info("VideoAdapter.onClick");
                // With no YouTubeSearchActivity stored in fileIcon, the click is ignored.
                if (fileIcon == null)
                {
                    break;
                }
                final Video selectedVideo = (Video) ((VideoItemViewHolder) view.getTag()).iconView.getTag();
                // Clicking the video that is already selected does nothing, which avoids a
                // redundant UI update and redraw.
                if (selectedVideo == null || items == selectedVideo)
                {
                    break;
                }
                items = selectedVideo;
                final YouTubeSearchActivity youTubeActivity = (YouTubeSearchActivity) fileIcon;
                youTubeActivity.selectedVideo = selectedVideo;
                youTubeActivity.updateUI();
                // Binding all rows again moves the selected background to the new video.
                notifyDataSetChanged();
                break;
            case 0:
                final CloudExplorerActivity explorer = (CloudExplorerActivity) activity;
                // getView tags the icon, radio button and title with the holder; a view without a
                // tag is ignored.
                final CloudItemViewHolder viewHolder = (CloudItemViewHolder) view.getTag();
                if (viewHolder == null)
                {
                    return;
                }
                selectedIndex = viewHolder.position;
                viewHolder.radioButton.setSelected(true);
                // getItem reads the adapter's backing list, not items, at the holder's position.
                final CloudMetaData item = (CloudMetaData) getItem((Integer) selectedIndex);
                // RadioButton is itself a TextView, so this test must come before the TextView
                // check below. A radio click only selects the entry and never opens a folder.
                if (view instanceof RadioButton)
                {
                    explorer.setSelectedItem(item);
                    return;
                }
                if (!(view instanceof TextView) && !(view instanceof ImageView))
                {
                    return;
                }
                // Tapping a folder's icon or title opens that folder through the cloud controller,
                // and in SelectFile mode the folder is also reported as the selected item; a file
                // is just selected.
                if (BooleanHelper.isTrue(item.folder))
                {
                    explorer.selectedFile = item;
                    explorer.cloudController.setFolder(item.path);
                    if (explorer.explorerMode == ExplorerMode.SelectFile)
                    {
                        explorer.setSelectedItem(item);
                    }
                }
                else
                {
                    explorer.setSelectedItem(item);
                }
        }
    }

    /**
     * Video-list constructor; no backing list is given, because rows come from the list stored in
     * folderIcon.
     */
    public CloudVideoAdapter(final Context context, final int resource)
    {
        super(context, resource);

        this.viewType = 1;
    }
}
