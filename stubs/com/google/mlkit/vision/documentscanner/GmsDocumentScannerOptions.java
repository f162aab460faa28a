// Stand-in for ML Kit's document scanner options (play-services-mlkit-document-scanner, which no
// Maven registry serves): the public builder the app's scan action uses.
package com.google.mlkit.vision.documentscanner;

/**
 * Holds scan options gathered by a builder: a page limit of at least one (unlimited by default),
 * the result formats (JPEG alone by default), whether gallery import is allowed and the scanner
 * mode (full by default).
 */
public class GmsDocumentScannerOptions {

    public static final int SCANNER_MODE_FULL = 1;
    public static final int SCANNER_MODE_BASE_WITH_FILTER = 2;
    public static final int SCANNER_MODE_BASE = 3;
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;

    private final int pageLimit;
    private final int[] resultFormats;
    private final boolean galleryImportAllowed;
    private final int scannerMode;

    GmsDocumentScannerOptions(Builder builder) {
        pageLimit = builder.pageLimit;
        resultFormats = builder.resultFormats;
        galleryImportAllowed = builder.galleryImportAllowed;
        scannerMode = builder.scannerMode;
    }

    public static class Builder {
        private int pageLimit = Integer.MAX_VALUE;
        private int[] resultFormats = {RESULT_FORMAT_JPEG};
        private boolean galleryImportAllowed;
        private int scannerMode = SCANNER_MODE_FULL;

        public Builder setPageLimit(int pageLimit) {
            if (pageLimit < 1) {
                throw new IllegalArgumentException("Page limit must be at least 1");
            }
            this.pageLimit = pageLimit;
            return this;
        }

        public Builder setResultFormats(int resultFormat, int... moreFormats) {
            int[] formats = new int[moreFormats.length + 1];
            formats[0] = resultFormat;
            System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
            this.resultFormats = formats;
            return this;
        }

        public Builder setGalleryImportAllowed(boolean galleryImportAllowed) {
            this.galleryImportAllowed = galleryImportAllowed;
            return this;
        }

        public Builder setScannerMode(int scannerMode) {
            this.scannerMode = scannerMode;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
