/*
 * Shows one image from a source named in the launching intent and sets its starting zoom.
 * initContent binds the view and registers a load listener before loadIntent hands the view an
 * image, so applyScale runs once the image has loaded. onNewIntent repeats loadIntent for a new
 * intent on the same screen. The intent's scaleFactor and scaleCenterX extras are kept in fields
 * that applyScale reads later, and a factor of zero or less means the image width is fitted to the
 * view.
 */
package de.bravitro.droid.image;

import android.content.Intent;
import android.graphics.PointF;

import com.pdfview.subsamplincscaleimageview.ImageSource;
import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;
import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView.OnImageEventListener;

import de.bravitro.droid.R;

import unnamed.App;
import unnamed.AudioSourceModel;
import unnamed.BaseActivity;
import unnamed.DialogUtil;
import unnamed.MessageType;
import unnamed.ResourceConfig;
import unnamed.StringUtils;

public class ImageActivity extends BaseActivity {

  public AudioSourceModel contentSource;
  public int scaleCenterX;
  public float scaleFactor;
  public SubsamplingScaleImageView scaleImageView;
  public String contentSourceString;

  @Override
  public final int getHelpId() {
    return 59999;
  }

  @Override
  public final int getIconResId() {
    return 2131231218;
  }

  /**
   * Returns the intent string unchanged; loadIntent passes every source string through it, so a
   * subclass can map it to another location.
   */
  public String resolveSource(final String url) {
    return url;
  }

  public final void loadIntent(final Intent intent) {
    // Reset first so that a new intent without extras does not keep the previous image's zoom or
    // source.
    contentSource = null;
    contentSourceString = null;
    scaleFactor = 0f;
    scaleCenterX = 0;

    if (intent != null) {
      scaleCenterX = intent.getIntExtra("scaleCenterX", scaleCenterX);
      scaleFactor = intent.getFloatExtra("scaleFactor", scaleFactor);
      App.logger.debug("scale: %.2f", scaleFactor);

      contentSourceString = intent.getStringExtra("contentSourceString");
      // A missing or blank source leaves contentSource null, so nothing is loaded and no error is
      // shown.
      if (StringUtils.isNotBlank(contentSourceString)) {
        contentSource = new AudioSourceModel(this, null, resolveSource(contentSourceString));
      }

      if (contentSource != null) {
        // A source that does not exist or has no URI is reported in an error dialog instead of
        // being handed to the view.
        if (contentSource.exists() && contentSource.getUri() != null) {
          scaleImageView.setImage(ImageSource.uri(contentSource.getUri()));
        }
        else {
          final String errorMessage =
              App.getStringWithPlaceholder(R.string.imageFailed, contentSource.getDisplayName());
          App.logger.error(errorMessage);
          DialogUtil.show(this, errorMessage, false, MessageType.Error);
        }
      }
    }
  }

  @Override
  public final int getTitleResId() {
    return R.string.mediaImageView;
  }

  @Override
  public int getCurrentMenuItemId() {
    return R.id.mediaActivity;
  }

  @Override
  public void initContent() {
    setContentView(getContentLayout());

    // The layout from getContentLayout must hold a view with id image, since the listener and
    // loadIntent both dereference it.
    scaleImageView = findViewById(R.id.image);
    scaleImageView.setOnImageEventListener(new OnImageEventListener() {
      @Override
      public void onImageLoaded() {
        applyScale();
      }

      @Override
      public void onImageLoadError(Exception e) {
        // Ignore
      }

      // Ignore
      @Override
      public void onPreviewLoadError(Exception e) {
      }

      // Ignore
      @Override
      public void onReady() {
      }

      // Ignore
      @Override
      public void onTileLoadError(Exception e) {
      }
    });

    // Must follow the lookup above, because loadIntent calls setImage on scaleImageView.
    loadIntent(getIntent());
  }

  public int getContentLayout() {
    return R.layout.activity_image_view;
  }

  @Override
  public void onAfterResume() {
    // Ignore
  }

  @Override
  public final void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    loadIntent(intent);
  }

  public void applyScale() {
    App.logger.debug("scale: %.2f", scaleFactor);

    // Example: scaleFactor 2 with scaleCenterX 300 zooms to 2x around source point (300, 0).
    if (scaleFactor > 0) {
      scaleImageView.setScaleAndCenter(scaleFactor, new PointF(scaleCenterX, 0));
    }
    else {
      // Fit the image width into the view
      int sX = scaleImageView.getWidth() -
          scaleImageView.getPaddingLeft() - scaleImageView.getPaddingRight();
      int vX = scaleImageView.getSWidth();

      if (sX > 0 && vX > 0) {
        // Example: a 1080 px wide view with no padding and a 2160 px wide image give scale 0.5,
        // centred on source x 1080 at y 0; a zero width on either side skips scaling.
        scaleImageView.setScaleAndCenter((float) sX / vX, new PointF(vX / 2f, 0));
      }
    }
  }

  @Override
  public ResourceConfig createActivityInfo() {
    return new ResourceConfig();
  }

}
