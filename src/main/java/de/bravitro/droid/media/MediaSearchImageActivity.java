/*
 * Sets up the inherited search to match image file extensions and supplies its title, icon and
 * menu resources.
 */
package de.bravitro.droid.media;

import images.ImageFileTypes;
import unnamed.AbstractSearchActivity;

public class MediaSearchImageActivity extends AbstractSearchActivity {
	
	public MediaSearchImageActivity() {
		super(3);
	}
	
	@Override
	public String[] getFileTypes() {
		// Read from the shared constant on each call instead of from the fileTypes field.
		return ImageFileTypes.EXTENSIONS;
	}
	
	@Override
	public int getTitleResource() {
		return de.bravitro.droid.R.string.imageSearch;
	}
	
	@Override
	public int getIconResource() {
		return de.bravitro.droid.R.drawable.im_image;
	}
	
	@Override
	public int getMenuId() {
		return de.bravitro.droid.R.id.mediaSearchImage;
	}

}
