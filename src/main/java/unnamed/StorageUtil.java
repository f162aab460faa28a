package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Firebase Storage's StorageUtil: the App Check and auth tokens of a storage request and the
 * default bucket's gs:// URI. Library code the compiler had merged into ColorUtils2; nothing in
 * the app calls it, so it stays out of the build.
 */
public abstract class StorageUtil {

    /**
     * A null provider and a failed wait both yield null. A non-null b is only logged, and a is
     * returned anyway.
     */
    public static String getAppCheckToken(jd1 appCheck) {
        // Without a token provider there is no token.
        if (appCheck == null) {
            return null;
        }
        try {
            // A jd1 that is not an AppCheckTokenSource throws ClassCastException here, which the
            // catch below does not cover.
            ya0 result = (ya0) TaskUtils.await(((AppCheckTokenSource) appCheck).requestToken());
            if (result.b != null) {
                Log.w("StorageUtil", "Error getting App Check token; using placeholder token instead. Error: "
                        + result.b);
            }
            return result.a;
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("StorageUtil", "Unexpected error getting App Check token: " + e);
            return null;
        }
    }

    public static void checkAuthToken() {
        try {
            if (false) {
                throw (ExecutionException) null;
            }
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (TimeoutException) null;
            }
            // There is no token source, so the token is always empty
            String authToken = null;
            if (TextUtils.isEmpty(authToken)) {
                Log.w("StorageUtil", "no auth token for request");
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("StorageUtil", "error getting token " + e);
        }
    }

    public static Uri getDefaultBucketUri() {
        String bucket = "gs://storage-bucket.example";
        if (TextUtils.isEmpty(bucket)) {
            return null;
        }

        Uri baseUri = ApiRequest.baseUri;
        if (bucket.toLowerCase().startsWith("gs://")) {
            // Specified as a gs:// bucket reference, not a URL.
            String path = PathUtils.normalizePath("storage-bucket.example");
            String normalized = "";
            if (!TextUtils.isEmpty(path)) {
                String encoded = Uri.encode(path);
                Checks.checkNotNull(encoded);
                // Restores slashes after Uri.encode so they stay path separators.
                normalized = encoded.replace("%2F", "/");
            }
            return Uri.parse("gs://" + normalized);
        }

        Uri uri = Uri.parse(bucket);
        String scheme = uri.getScheme();
        if (scheme == null
                || (!EqualityUtils.areEqual(scheme.toLowerCase(), "http") && !EqualityUtils.areEqual(scheme.toLowerCase(), "https"))) {
            Log.w("StorageUtil", "FirebaseStorage is unable to support the scheme:" + scheme);
            AndroidLogger.log("Uri scheme");
            return null;
        }

        String host = uri.getAuthority().toLowerCase();
        // Handle the explicit form, i.e https://<host_name>/b/<bucket_name>/o/<object_name>
        int hostIndex = host.indexOf(baseUri.getAuthority());
        String rawPath = uri.getEncodedPath();
        Checks.checkNotNull(rawPath);
        // Encoded slashes are decoded so an encoded object path splits on "/" like a plain one.
        String encodedPath = rawPath.replace("%2F", "/");
        if (hostIndex == 0 && encodedPath.startsWith("/")) {
            // Bucket name is set off by "/b/" and "/o/"
            int bucketIndex = encodedPath.indexOf("/b/", 0);
            // Searches past "/b/" for the end of the bucket name. "/b/bkt/o/a/b.png" gives bucket
            // "bkt" and path "a/b.png".
            int bucketEndIndex = encodedPath.indexOf("/", bucketIndex + 3);
            int objectIndex = encodedPath.indexOf("/o/", 0);

            if (bucketIndex == -1 || bucketEndIndex == -1) {
                Log.w("StorageUtil", "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
                AndroidLogger.log("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
                return null;
            }
            // Shift by 3 to drop the "/b/".
            String bucketRef = encodedPath.substring(bucketIndex + 3, bucketEndIndex);

            // Shift by 3 to drop the "/o/".
            String fullPath = objectIndex == -1 ? "" : encodedPath.substring(objectIndex + 3);

            Checks.checkNotEmpty(bucketRef, "No bucket specified");
            return new Uri.Builder()
                    .scheme("gs")
                    .authority(bucketRef)
                    .encodedPath(fullPath).build();
        } else if (hostIndex > 1) {
            // Bucket specified using Firebase Scheme:  <bucket-name>.<host_url_suffix>
            String bucketName = uri.getAuthority().substring(0, hostIndex - 1);
            Checks.checkNotEmpty(bucketName, "No bucket specified");
            return new Uri.Builder()
                    .scheme("gs")
                    .authority(bucketName)
                    .encodedPath(encodedPath).build();
        }
        Log.w("StorageUtil", "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
        AndroidLogger.log("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
        return null;
    }
}
