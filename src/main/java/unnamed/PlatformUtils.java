/*
 * Wraps Android locale, configuration, notification, user-state and text-view calls, formats a
 * month-and-year label, and loads flag overrides from a text file once per process. Locale holders
 * are converted to and from platform lists through language-tag strings. The override loader
 * caches its outcome in a shared volatile field under a class-wide lock.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.icu.text.DateFormat;
import android.icu.text.DecimalFormatSymbols;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.UserManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PlatformUtils {
    /**
     * Cache for getFileOverrides; null means not loaded yet, and both present and absent outcomes
     * are kept once stored.
     */
    public static volatile OptionalValue flagOverrides;
    public static boolean areNotificationsEnabled(NotificationManager notificationManager) {
        return notificationManager.areNotificationsEnabled();
    }

    public static LocaleList newLocaleList(Locale... locales) {
        return new LocaleList(locales);
    }

    public static LocaleList localeListFromTags(String str) {
        return LocaleList.forLanguageTags(str);
    }

    /**
     * If the first and second configurations hold different locale lists, the second's list and
     * its single locale field are copied into the third; equal lists leave the third untouched.
     */
    public static void copyLocalesIfChanged(Configuration configuration, Configuration configuration2, Configuration configuration3) {
        LocaleList locales = configuration.getLocales();
        LocaleList locales2 = configuration2.getLocales();
        if (!locales.equals(locales2)) {
            configuration3.setLocales(locales2);
            configuration3.locale = configuration2.locale;
        }
    }

    public static DecimalFormatSymbols getDecimalFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }

    /**
     * Rebuilt from the tag string, so the holder gets a list equal to the configuration's.
     */
    public static LocaleListHolder getConfigurationLocale(Configuration configuration) {
        return LocaleListHolder.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    /**
     * Gives the month name and year of a millisecond timestamp in the default locale.
     */
    public static String formatMonthYear(long j) {
        if (Build.VERSION.SDK_INT >= 24) {
            Locale locale = Locale.getDefault();
            AtomicReference atomicReference = UtcDateSource.reference;
            DateFormat instanceForSkeleton = DateFormat.getInstanceForSkeleton("yMMMM", locale);
            // Formatting in UTC means a timestamp at midnight UTC on the first of a month shows
            // that month, even on devices whose zone lies behind UTC.
            instanceForSkeleton.setTimeZone(TimeZone.getTimeZone("UTC"));
            instanceForSkeleton.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
            return instanceForSkeleton.format(new Date(j));
        }
        // Before API 24 the label comes from DateUtils with a fixed flag value instead of the ICU
        // skeleton.
        return DateUtils.formatDateTime(null, j, 8228);
    }

    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }

    public static void setDefaultLocales(LocaleListHolder locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }

    public static void setConfigurationLocales(Configuration configuration, LocaleListHolder locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }

    public static void setTextLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }

    /**
     * Loads flag overrides from a hermetic overrides file; only debug builds signed with dev or test keys look for it.
     */
    public static OptionalValue getFileOverrides(Context context) {
        OptionalValue result;
        // The lock lets only one thread read the file; later calls return the cached value. An
        // exception thrown while loading leaves the cache null, so the next call tries again.
        synchronized (PlatformUtils.class) {
            result = flagOverrides;
            if (result == null) {
                String str = Build.TYPE;
                String str2 = Build.TAGS;
                // Only eng or userdebug builds whose tags contain dev-keys or test-keys go
                // further; all others cache an absent value.
                if ((str.equals("eng") || str.equals("userdebug")) && (str2.contains("dev-keys") || str2.contains("test-keys"))) {
                    UserManager userManager = UserManagerHolder.userManager;
                    // On API 24 and later the file is read from device-protected storage, which
                    // the system makes available before the user unlocks the device.
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (!context.isDeviceProtectedStorage()) {
                            context = context.createDeviceProtectedStorageContext();
                        }
                    }
                    // StrictMode is relaxed for disk reads and writes here; the finally block
                    // restores the policy saved by this first call.
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        File overridesFile;
                        try {
                            // getDir creates the directory if needed; mode 0 keeps it private to
                            // the app.
                            overridesFile = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException e3) {
                            // A missing data directory is logged and treated like a missing file.
                            Log.e("HermeticFileOverrides", "no data dir", e3);
                            overridesFile = null;
                        }
                        OptionalValue f;
                        if (overridesFile != null && overridesFile.exists()) {
                            f = new PresentValue(overridesFile);
                        } else {
                            f = AbsentValue.INSTANCE;
                        }
                        // Without a file the result is absent and is cached like any other.
                        if (!f.isPresent()) {
                            result = AbsentValue.INSTANCE;
                        } else {
                            File file = (File) f.get();
                            try {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                                FlagOverrides parsed;
                                try {
                                    Source source = new Source(0);
                                    HashMap hashMap = new HashMap();
                                    while (true) {
                                        String readLine = bufferedReader.readLine();
                                        if (readLine == null) {
                                            break;
                                        }
                                        // The limit of 3 keeps spaces inside the third field, so
                                        // "a b%20c x y" gives "a", "b%20c" and "x y"; the second
                                        // field then decodes to "b c". Lines with fewer parts,
                                        // such as "a b", are logged and skipped.
                                        String[] split = readLine.split(" ", 3);
                                        int length = split.length;
                                        if (length != 3) {
                                            Log.e("HermeticFileOverrides", "Invalid: " + readLine);
                                        } else {
                                            String str3 = new String(split[0]);
                                            String decode = Uri.decode(new String(split[1]));
                                            // Decoded third fields are memoised by their raw text,
                                            // so a repeated value is decoded once.
                                            String str4 = (String) hashMap.get(split[2]);
                                            if (str4 == null) {
                                                String str5 = new String(split[2]);
                                                String decode2 = Uri.decode(str5);
                                                // A decoded value of 1024 characters or more is
                                                // memoised only when Uri.decode returned the same
                                                // string instance; either way it is used for this
                                                // line.
                                                if (decode2.length() < 1024 || decode2 == str5) {
                                                    hashMap.put(str5, decode2);
                                                }
                                                str4 = decode2;
                                            }
                                            // Lines are grouped by their first field, with one
                                            // nested Source per distinct first field, created on
                                            // first sight.
                                            if (!source.containsKey(str3)) {
                                                source.put(str3, new Source(0));
                                            }
                                            ((Source) source.get(str3)).put(decode, str4);
                                        }
                                    }
                                    Log.w("HermeticFileOverrides", "Parsed " + file.toString() + " for Android package " + context.getPackageName());
                                    parsed = new FlagOverrides(source);
                                } catch (Throwable th) {
                                    // On any failure the reader is closed first; a failure while
                                    // closing is attached to the original error reflectively, and
                                    // the original is rethrown.
                                    try {
                                        bufferedReader.close();
                                    } catch (Throwable closeError) {
                                        // addSuppressed is called reflectively
                                        try {
                                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, closeError);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    throw th;
                                }
                                // On success the reader is closed before the parsed overrides are
                                // wrapped as the result.
                                bufferedReader.close();
                                result = new PresentValue(parsed);
                            } catch (IOException e2) {
                                // I/O failures while opening, reading or closing surface as
                                // unchecked exceptions, and the cache stays unset.
                                throw new RuntimeException(e2);
                            }
                        }
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                } else {
                    result = AbsentValue.INSTANCE;
                }
                // Stored inside the lock, so waiting threads see this value and skip the load.
                flagOverrides = result;
            }
        }
        return result;
    }
}
