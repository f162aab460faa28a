/*
 * Runs one of two preferences-file jobs chosen by kind. Kind 0 removes a File's absolute path from
 * PreferencesRegistry.activeFiles under its lock and returns dv3.a; any other kind gets a File
 * from a DataStoreProvider and returns its absolute form only when the extension is
 * preferences_pb.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

public final class PreferencesFileTask extends BaseTask implements ActivityProvider
{
	public final int kind;
	/**
	 * Holds a File for kind 0, a DataStoreProvider otherwise.
	 */
	public final Serializable file;

	public PreferencesFileTask( int kind, Serializable file )
	{
		super( 0 );
		this.kind = kind;
		this.file = file;
	}

	@Override
	public final Object call()
	{
		switch( this.kind )
		{
			case 0 :
				Object obj = PreferencesRegistry.activeFilesLock;
				File f = (File) this.file;
				synchronized( obj )
				{
					PreferencesRegistry.activeFiles.remove( f.getAbsolutePath() );
				}
				return dv3.a;

			default :
				File rawFile = (File)((DataStoreProvider)this.file).create();
				File actualFile;

				String rawFileName = rawFile.getName();

				String fileExtension;
				// Finds the last dot, so "a.b.preferences_pb" yields extension "preferences_pb"
				// and is accepted.
				int extensionIndex = rawFileName.lastIndexOf( '.' );
				// A name with no dot, such as "settings", gets an empty extension and is rejected.
				if( extensionIndex == -1 )
					fileExtension = "";
				else
				{
					fileExtension = rawFileName.substring( extensionIndex + 1, rawFileName.length() );
				}

				if( fileExtension.equals( "preferences_pb" ) )
					actualFile = rawFile.getAbsoluteFile();
				else
				{
					ThrowHelper.throwIllegalStateFormatted( "File extension for file: ", rawFile, " does not match required extension for Preferences file: preferences_pb" );
					actualFile = null;
				}

				rawFile = actualFile;

				return rawFile;
		}
	}
}
