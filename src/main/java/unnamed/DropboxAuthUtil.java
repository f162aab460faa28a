/*
 * Reads the last auth result intent from AuthActivity and builds a DropboxCredential from its
 * extras, or returns null when there is no result.
 */
package unnamed;

import android.content.Intent;

import com.dropbox.core.android.AuthActivity;

/**
 * Common utility methods for Dropbox
 */
public abstract class DropboxAuthUtil
{

	/**
	 * @return credential from the last auth result, or <code>null</code>
	 */
	public static final DropboxCredential getAuthResult()
	{
		Intent r = AuthActivity.result;
		if (null != r)
		{
			String accessToken = r.getStringExtra("ACCESS_TOKEN");//$NON-NLS-1$
			String secret = r.getStringExtra("ACCESS_SECRET");//$NON-NLS-1$
			String userId = r.getStringExtra("UID");//$NON-NLS-1$
			// The token, secret and user id must all be non-null and non-empty; if any fails, the
			// method falls through to null.
			if (accessToken != null && !"".equals(accessToken) && secret != null && !"".equals(secret)
				&& userId != null && !"".equals(userId))
			{
				String consumerKey = r.getStringExtra("CONSUMER_KEY");//$NON-NLS-1$
				String refreshToken = r.getStringExtra("REFRESH_TOKEN");//$NON-NLS-1$
				// A missing extra gives -1, and any negative value becomes a null expiry; e.g. 0
				// stays 0, -1 becomes null.
				long expiresAt = r.getLongExtra("EXPIRES_AT", -1L);//$NON-NLS-1$
                Long codeExpiresAt;
                if (expiresAt >= 0) 
                {
                	codeExpiresAt = expiresAt;
                }
                else 
                {
                	codeExpiresAt = null;
                }

				return new DropboxCredential(secret, codeExpiresAt, refreshToken, consumerKey, null);
			}
		}
		
		return null;
	}
}
