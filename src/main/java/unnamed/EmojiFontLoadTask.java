package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import java.nio.MappedByteBuffer;

/**
 * The emoji font loader's task (androidx.emoji2's font-request metadata loader): it loads the emoji
 * font, builds its metadata and reports the outcome to the registered callback. Its body stood in
 * DispatchRunnable as class id 19, where the compiler had merged it; nothing in the app calls it.
 * The font loader and metadata classes are the library's own internals, so this file stays out of
 * the build (README).
 */
public final class EmojiFontLoadTask implements Runnable {

    public final Object target;

    public EmojiFontLoadTask(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                // Loads the emoji font and builds its metadata, reporting the outcome to the callback
                FontMetadataLoader fontMetadataLoader = (FontMetadataLoader) this.target;
                // The check under the lock stops work when no callback is registered any more.
                // Later reads of callback are locked again, because it can change meanwhile.
                synchronized (fontMetadataLoader.lock) {
                    if (fontMetadataLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = fontMetadataLoader.fetchInfo();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontMetadataLoader.lock) {
                        }
                    }
                    // Any non-zero result code becomes an exception, so it reaches the callback's
                    // onError through the catch below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    ObjectContainer metadataRepo;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontHelper fontHelper = fontMetadataLoader.store;
                        Context context = fontMetadataLoader.context;
                        fontHelper.getClass();
                        FontResult[] fontResults = new FontResult[]{fontResult};
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            // The inner trace section is always closed, even when the typeface
                            // cannot be created, so the begin and end calls stay balanced.
                            typeface = TypefaceFactory.impl.createTypeface(context, fontResults, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = FontFileUtils.mapFile(fontMetadataLoader.context, fontResult.uri);
                        // Both the mapped font file and the typeface are needed. A missing one is
                        // reported as an error and no metadata is built.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new ObjectContainer(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (fontMetadataLoader.lock) {
                        CasHelper casHelper = fontMetadataLoader.callback;
                        if (casHelper != null) {
                            casHelper.onResult(metadataRepo);
                        }
                    }
                    fontMetadataLoader.finish();
                } catch (Throwable th) {
                    synchronized (fontMetadataLoader.lock) {
                        CasHelper errorCallback = fontMetadataLoader.callback;
                        if (errorCallback != null) {
                            errorCallback.onError(th);
                        }
                    }
                    fontMetadataLoader.finish();
                }
                return;
    }
}
