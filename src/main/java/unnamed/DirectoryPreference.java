package unnamed;

import de.bravitro.droid.R;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds a chosen directory and notifies a listener when it changes.
 */
public final class DirectoryPreference implements ScreenLifecycleListener {

	/**
	 * The activity used to resolve content permissions
	 */
	public BaseActivity context;

	/**
	 * The chosen directory
	 */
	public String directory;

	/**
	 * Notified when the directory changes
	 */
	public Reloadable listener;

	/**
	 * @return true if this directory has a parent directory we can go to
	 */
	public boolean hasParent() {
		return !StringUtils.isBlank(this.directory) && this.directory.charAt(0) == "/".charAt(0)
				&& this.directory.length() >= 2;
	}

	/**
	 * @return the icon shown beside the directory's path
	 */
	public int getIcon() {
		return R.drawable.ic_folder;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Sets the directory and notifies the listener
	 */
	public void setDirectory(final String newDirectory) {
		String[] emptyArray = StringUtils.EMPTY_ARRAY;
		// Value didn't change
		if (ObjectUtil.equalsNullable(this.directory, newDirectory)) {
			return;
		}

		// Check null
		if (newDirectory == null) {
			App.logger.warn("Directory must not be null");
			return;
		}

		// keep the read permission for content uris
		if (FileUtils.isContentUri(newDirectory)) {
			Uri uri = Uri.parse(newDirectory);
			try {
				if (!FileUtils.hasPersistedPermission(this.context, uri)) {
					this.context.getContentResolver().takePersistableUriPermission(uri,
							Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
			} catch (final Exception e) {
				App.logger.info("Could not take persistable uri permission: " + newDirectory);
			}
		}

		this.directory = newDirectory;

		if (this.listener != null) {
			this.listener.reload();
		}
	}

	/**
	 * Changes to the parent directory
	 */
	public void goToParent() {
		final String parent;
		if (!hasParent()) {
			App.logger.warn("has no ParentDirectory ");
			parent = this.directory;
		} else {
			final int last = this.directory.lastIndexOf(
					System.getProperty("file.separator"));
			parent = last == 0 ? "/"
					: this.directory.substring(0, last);
		}
		setDirectory(parent);
	}

}
