/*
 * Sets up the inherited search to match media file extensions with folder search turned off, and
 * supplies its title, icon and menu resources.
 */
package de.bravitro.droid.media;

import files.MediaFileTypes;
import unnamed.AbstractSearchActivity;

public class MediaSearchFileActivity extends AbstractSearchActivity {
	
	public static final int DEFAULT_ID = 0;
	
	
	public MediaSearchFileActivity() {
		super(2);
		fileTypes = MediaFileTypes.EXTENSIONS;
		
		// Assigned after super(2) returns, so it replaces any value the superclass constructor
		// gave this field.
		searchFolders = false;
	}
	
	@Override
	public String[] getFileTypes() {
		return fileTypes;
	}
	
	@Override
	public int getTitleResource() {
		return de.bravitro.droid.R.string.fileSearch;
	}
	
	@Override
	public int getIconResource() {
		return de.bravitro.droid.R.drawable.im_file;
	}
	
	@Override
	public int getMenuId() {
		return de.bravitro.droid.R.id.mediaSearchFile;
	}	

}
