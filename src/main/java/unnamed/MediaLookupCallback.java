/*
 * Receives a media store lookup's result, failure message or status text.
 */
package unnamed;

public interface MediaLookupCallback {
   void onLoaded(MediaStoreObject result);

   void onFailed(String message);

   void onStatus(String status);
}
