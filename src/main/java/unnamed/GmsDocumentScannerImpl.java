/*
 * Builds the IntentSender that opens ML Kit's document scanner screen and returns it inside an
 * already completed Play services Task. getStartScanIntent fixes the scan options and logs a
 * UI-create event. It then works through a labelled block: too little RAM, or a Play services too
 * old or lacking the scan activity, ends it with a failed Task, while leaving scanTask null
 * signals that scanning can go ahead. The scanner module is requested only while the static
 * DocumentScanner.initialized is false. On the success path the scan intent carries the options as
 * extras plus a callbacks binder, and becomes a PendingIntent whose IntentSender fills the Task.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

/**
 * ML Kit's document scanner client, GmsDocumentScanner.getStartScanIntent (library
 * play-services-mlkit-document-scanner): checks memory and the Play services version, asks once
 * for the scanner module and builds the IntentSender of the scanner screen. The compiler had
 * inlined it into SetListActivity's scan action, which now calls the library's public API.
 */
final class GmsDocumentScannerImpl {

    /**
     * Every Task returned is already complete, either failed with a ScanException or holding the
     * IntentSender; the method returns null instead if ArgumentChecks.fail returns on a badly
     * formed PendingIntent.
     */
    static Task getStartScanIntent(AppCompatActivity activity) {
			ScanOptionsBuilder builder = new ScanOptionsBuilder();
			// At most 20 pages per scan; the next line makes resultFormats a one-element array
			// holding the single format 102.
			builder.pageLimit = 20;
			(builder.resultFormats = Arrays.copyOf(new int[0], 1))[0] = 102;
			builder.allNewFeaturesEnabled = true;
			builder.filterAllowed = true;
			builder.shadowRemovalAllowed = true;
			builder.stainRemovalAllowed = true;
			ScanOptions scanOptions = new ScanOptions(builder);
			DocumentScanner scanner = new DocumentScanner(scanOptions);
			// Both clocks are read once, before any check, so every logError below reports the
			// same start time.
			long elapsedRealtime = SystemClock.elapsedRealtime();
			long currentTimeMillis = System.currentTimeMillis();
			Context applicationContext = activity.getApplicationContext();
			EventDispatcher createEvent = new EventDispatcher(0);
			ScanEventDetails eventDetails = new ScanEventDetails();
			eventDetails.options = scanner.clientOptions;
			createEvent.payload = new ScanEventPayload(eventDetails);
			ValueHolder eventHolder = new ValueHolder(createEvent);
			scanner.eventLogger.log(eventHolder, ScanStage.ON_DEVICE_DOCUMENT_SCANNER_UI_CREATE);
			// If the activity service is unavailable, the RAM check is skipped and the module
			// request and version check still run.
			ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService("activity");
			Task scanTask;
			checkAvailability: {
				if (activityManager != null) {
					ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(memoryInfo);
					// Bytes are converted to gigabytes in three steps of 1024; for example,
					// 1,500,000,000 bytes gives about 1.397, which falls below the 1.7 threshold.
					float totalRamGb = memoryInfo.totalMem / 1024.0F / 1024.0F / 1024.0F;
					// This is only the StringBuilder's starting capacity: the number's text length
					// plus the 17 characters of the prefix.
					int ramCapacity = String.valueOf(totalRamGb).length() + 17;
					String ramMessage = new StringBuilder(ramCapacity).append("total RAM (GB) = ").append(totalRamGb).toString();
					if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
						Log.d("GmsDocumentScannerImpl", ramMessage);
					}
					// Below 1.7 GB the error is logged and the flow leaves the block with a failed
					// Task; it goes no further, not even to the module request.
					if (totalRamGb < 1.7F) {
						scanner.logError(ScanErrorCode.LOW_MEMORY, elapsedRealtime, currentTimeMillis);
						int lowMemoryCapacity = String.valueOf(1.7F).length() + 65;
						String lowMemoryMessage = new StringBuilder(lowMemoryCapacity)
								.append("Device RAM is below the minimal requirement for this feature: 1.7 GB")
								.toString();
						scanTask = Tasks.forException(new ScanException(lowMemoryMessage));
						break checkAvailability;
					}
				}
				// request the scanner module once
				if (!DocumentScanner.initialized) {
					ArrayList<FeatureProvider> providers = new ArrayList<>();
					ApiFeature[] features = scanner.features;
					providers.add(new FeatureArray(features));
					Conditions.check("APIs must not be empty.", !providers.isEmpty());
					ApiClient client = new DocumentScannerClient(applicationContext, null, DocumentScannerClient.API, ApiOptions.NONE,
							ClientSettings.DEFAULT);
					// The TreeSet ordered by FeatureComparator merges duplicate features from all
					// providers into one list for the InstallRequest.
					TreeSet<ApiFeature> featureSet = new TreeSet<>(FeatureComparator.INSTANCE);
					for (FeatureProvider provider : providers) {
						Collections.addAll(featureSet, provider.getFeatures());
					}
					ArrayList<ApiFeature> featureList = new ArrayList<>(featureSet);
					InstallRequest installRequest = new InstallRequest(featureList, true, null, null);
					Task installTask;
					// An empty feature list gives an already successful response without calling
					// the client at all.
					if (installRequest.features.isEmpty()) {
						installTask = Tasks.forResult(new InstallResponse(0, false));
					} else {
						TaskRequestBuilder requestBuilder = TaskRequestBuilder.builder();
						requestBuilder.features = new ApiFeature[] { ScanFeatures.DOCUMENT_SCANNER };
						requestBuilder.autoResolveMissingFeatures = true;
						requestBuilder.methodKey = 27304;
						requestBuilder.call = new InstallCall(client, installRequest, 26);
						// Otherwise the client runs the install call under method key 27304,
						// asking for missing features to be resolved automatically.
						installTask = client.execute(0, requestBuilder.build());
					}
					// Failures reach only ScanFailureHandler, and initialized is set without
					// waiting for the result, so this method never asks again after a failed
					// request.
					installTask.addOnFailureListener(new ScanFailureHandler());
					DocumentScanner.initialized = true;
				}
				int gmsVersion;
				readVersion: {
					PackageInfo packageInfo;
					try {
						// If the package is not installed, the version becomes 0, which fails the
						// check below and leads to the too-old error.
						packageInfo = applicationContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
					} catch (PackageManager.NameNotFoundException e) {
						Log.w("GooglePlayServicesUtil", "Google Play services is missing.");
						gmsVersion = 0;
						break readVersion;
					}
					gmsVersion = packageInfo.versionCode;
				}
				int versionCapacity = String.valueOf(gmsVersion).length() + 11;
				String versionMessage = new StringBuilder(versionCapacity).append("gmsVersion=").append(gmsVersion).toString();
				if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
					Log.d("GmsDocumentScannerImpl", versionMessage);
				}
				// Only version codes of at least 233900000 are considered; for example, version 0
				// falls straight through to the too-old error.
				if (gmsVersion >= 233900000) {
					PackageManager packageManager = applicationContext.getPackageManager();
					boolean scanActivityAvailable;
					// The scan action must resolve to an activity inside the Play services
					// package; a new enough version without that activity still counts as
					// unavailable.
					if (new Intent().setPackage("com.google.android.gms")
							.setAction("com.google.android.gms.mlkit.ACTION_SCAN_DOCUMENT")
							.resolveActivity(packageManager) != null) {
						scanActivityAvailable = true;
					} else {
						scanActivityAvailable = false;
					}
					int availableCapacity = String.valueOf(scanActivityAvailable).length() + 27;
					String availableMessage = new StringBuilder(availableCapacity).append("isDocScanActivityAvailable=")
							.append(scanActivityAvailable).toString();
					if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
						Log.d("GmsDocumentScannerImpl", availableMessage);
					}
					if (scanActivityAvailable) {
						// A null scanTask after the block is the signal that scanning is
						// available.
						scanTask = null;
						break checkAvailability;
					}
				}
				scanner.logError(ScanErrorCode.GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD, elapsedRealtime, currentTimeMillis);
				scanTask = Tasks.forException(new ScanException("Feature not available in the current version of the Google Play services"));
			}
			if (scanTask == null) {
				// Intents cannot carry a binder directly, so the callbacks object is placed in a
				// Bundle, and that Bundle is added as an extra.
				ScannerCallbacks callbacks = new ScannerCallbacks(4);
				callbacks.attachInterface(callbacks, "com.google.mlkit.vision.docscan.ui.aidls.IDocumentScannerCallbacks");
				Bundle bundle = new Bundle();
				bundle.putBinder("bundle_binder_extra_callbacks", callbacks);
				Intent delegateIntent = new Intent(activity, GmsDocumentScanningDelegateActivity.class)
						.putExtra("boolean_extra_request_uris_in_result_intent", true);
				Intent extrasIntent = new Intent()
						.putParcelableArrayListExtra("uri_array_extra_initial_image_uris", null)
						.putExtra("int_extra_default_capture_mode", 1)
						.putExtra("boolean_extra_flash_mode_change_allowed", true);
				ScanOptions options = scanner.options;
				Intent scanIntent = delegateIntent.putExtras(extrasIntent.putExtra("boolean_extra_gallery_import_allowed", true)
						.putExtra("boolean_extra_enable_gallery_import_auto_transform", true)
						.putExtra("int_extra_page_limit_max", options.pageLimit)
						.putExtra("boolean_extra_page_edit_listener_enabled", false)
						.putExtra("int_array_extra_result_formats", options.resultFormats)
						.putExtra("boolean_extra_enable_all_new_features_by_default", options.allNewFeaturesEnabled)
						.putExtra("boolean_extra_filter_allowed", options.filterAllowed)
						.putExtra("boolean_extra_shadow_removal_allowed", options.shadowRemovalAllowed)
						.putExtra("boolean_extra_stain_removal_allowed", options.stainRemovalAllowed)
						.putExtra("boolean_extra_enable_compute_hash_for_gallery_image", false)
						.putExtra("boolean_extra_enable_auto_enhancements", options.autoEnhancementsEnabled)
						.putExtra("string_extra_camera_id", "")).setFlags(1)
						.putExtra("bundle_binder_extra_callbacks", bundle);
				// Only when this app is itself the Play services package is the intent sent
				// straight to its DocumentScanningActivity.
				if (applicationContext.getPackageName().equals("com.google.android.gms")) {
					scanIntent = GmsDocumentScanningDelegateActivity.scannerIntent(applicationContext, scanIntent)
							.setComponent(new ComponentName("com.google.android.gms",
									"com.google.android.gms.mlkit.docscan.ui.DocumentScanningActivity"));
				}
				// The post-increment gives each call its own request code, so PendingIntents from
				// different calls do not match one another.
				int requestCode = DocumentScanner.nextRequestCode++;
				// The checks below call ArgumentChecks.fail and return null when the intent has no
				// component, or when immutable and the mutability flags reported by
				// PendingIntentFlags contradict each other.
				boolean immutable = PendingIntentFlags.hasFlag(67108864, 67108864);
				if (scanIntent.getComponent() == null) {
					ArgumentChecks.fail("Must set component on Intent.");
					return null;
				}
				if (PendingIntentFlags.hasFlag(0, 1)) {
					if (immutable) {
						ArgumentChecks.fail("Cannot set mutability flags if PendingIntent.FLAG_IMMUTABLE is set.");
						return null;
					}
				} else if (!immutable) {
					ArgumentChecks.fail("Must set PendingIntent.FLAG_IMMUTABLE for SDK >= 23 if no parts of intent are mutable.");
					return null;
				}
				// The PendingIntent is built from a copy, so the placeholders added below never
				// touch scanIntent.
				Intent pendingIntentBase = new Intent(scanIntent);
				// When the intent is not immutable, any package, action, category, data or clip
				// data left empty is filled with a placeholder.
				if (!immutable) {
					if (pendingIntentBase.getPackage() == null) {
						pendingIntentBase.setPackage(pendingIntentBase.getComponent().getPackageName());
					}
					if (!PendingIntentFlags.hasFlag(0, 3) && pendingIntentBase.getAction() == null) {
						pendingIntentBase.setAction("");
					}
					if (!PendingIntentFlags.hasFlag(0, 9) && pendingIntentBase.getCategories() == null) {
						pendingIntentBase.addCategory("");
					}
					if (!PendingIntentFlags.hasFlag(0, 5) && pendingIntentBase.getData() == null) {
						pendingIntentBase.setDataAndType(Uri.EMPTY, "*/*");
					}
					if (!PendingIntentFlags.hasFlag(0, 17) && pendingIntentBase.getClipData() == null) {
						pendingIntentBase.setClipData(PendingIntentFlags.emptyClipData);
					}
				}
				// If the system returns no PendingIntent, the failure is logged as UNKNOWN_ERROR
				// and given back as a failed Task rather than null.
				PendingIntent pendingIntent = PendingIntent.getActivity(activity, requestCode, pendingIntentBase, 67108864);
				if (pendingIntent == null) {
					scanner.logError(ScanErrorCode.UNKNOWN_ERROR, elapsedRealtime, currentTimeMillis);
					scanTask = Tasks.forException(new ScanException("Failed to create IntentSender"));
				} else {
					scanTask = Tasks.forResult(pendingIntent.getIntentSender());
				}
			}
		return scanTask;
    }
}
