/*
 * Hosts the transposer screen. initContent inflates the layout and registers this activity as the
 * TransposeView's listener, so the view reports to this class. The other overrides return fixed
 * ids for the title, menu item, icon, help id and help info.
 */
package de.bravitro.droid.transpose;

import de.bravitro.droid.R;

import unnamed.BaseActivity;
import unnamed.ResourceConfig;
import unnamed.TransposeViewListener;

public class TransposeActivity extends BaseActivity implements TransposeViewListener {

  @Override
  public final int getHelpId() {
    return 59999;
  }

  @Override
  public final int getForcedOrientation() {
    return R.id.menuTransposer;
  }

  @Override
  public final int getTitleResId() {
    return R.string.transposer;
  }

  @Override
  public final int getCurrentMenuItemId() {
    return R.id.menu_transpose;
  }

  @Override
  public final int getIconResId() {
    return R.drawable.m_transpose;
  }

  @Override
  public final void initContent() {
    // Set view
    setContentView(R.layout.transpose_activity);
    // Transposer view
    TransposeView transposeView = findViewById(R.id.transposeView);
    // This must follow setContentView; before it, findViewById would return null.
    transposeView.setTransposeViewListener(this);
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig(
        "https://music-tools.example/docs/tools/transposer/",
        R.string.transposer_help,
        59999);
  }
}
