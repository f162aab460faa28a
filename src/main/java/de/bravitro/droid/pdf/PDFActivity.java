/*
 * Shows a PDF in a PDFView, taken either from a content source copied into a cache temp file or
 * from a plain file path given in the intent. initContent inflates the layout, attaches listeners
 * to the view and calls loadFromIntent, and onNewIntent reloads through the same method.
 * loadFromIntent also reads an optional zoom factor and horizontal center that applyScale uses,
 * after updateMinScale has set the lowest allowed zoom. pdfFile, contentSource and the scale
 * fields are the state these methods share.
 */
package de.bravitro.droid.pdf;

import de.bravitro.droid.R;

import android.content.Intent;
import android.graphics.PointF;

import com.pdfview.PDFView;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.BaseActivity;
import unnamed.AudioSourceModel;
import unnamed.FileUtils;
import unnamed.App;
import unnamed.ImageEventListener;
import unnamed.LayoutChangeListener;
import unnamed.ResourceConfig;
import unnamed.StringUtils;

public class PDFActivity extends BaseActivity {
    public PDFView pdfView;
    public AudioSourceModel contentSource;
    public String contentSourceString;
    public File pdfFile;
    public int scaleCenterX;
    public float scaleFactor;
    public boolean scaleApplied;

    @Override
    public final int getHelpId() {
        return 59999;
    }

    /**
     * Returns the path unchanged; loadFromIntent passes the content source string through it
     * before building the AudioSourceModel.
     */
    public String resolvePath(String aRelativePath) {
        return aRelativePath;
    }

    /**
     * Clears all loaded state before reading the new intent, so values from the previous file
     * never carry over, and a null intent leaves no file loaded. A non-blank "contentSourceString"
     * extra takes precedence; the "fileName" extra is read only when that string is blank.
     */
    public final void loadFromIntent(Intent intent) {
        // This must run before pdfFile is cleared below, or the old temp copy would stay in the
        // cache.
        if (contentSource != null) {
            // the previous file was a temporary copy of a content source
            FileUtils.deleteFile(pdfFile);
        }
        pdfFile = null;
        contentSource = null;
        contentSourceString = null;
        scaleCenterX = 0;
        scaleFactor = 0f;

        if (intent != null) {
            scaleCenterX = intent.getIntExtra("scaleCenterX", 0);
            // The default is the 0 just set, so a missing extra leaves 0, which applyScale treats
            // as fit-to-width.
            scaleFactor = intent.getFloatExtra("scaleFactor", scaleFactor);

            contentSourceString = intent.getStringExtra("contentSourceString");
            if (StringUtils.isNotBlank(contentSourceString)) {
                contentSource = new AudioSourceModel(this, null, resolvePath(contentSourceString));
                if (contentSource.exists()) {
                    try {
                        pdfFile = FileUtils.createCacheTempFile(this, "PDF_", ".pdf");
                        FileUtils.copyStreamToFile(pdfFile, contentSource.openInputStream());

                        // hand the file to the view and render it
                        pdfView.fromFile(pdfFile);
                        pdfView.show();
                    } catch (FileNotFoundException e) {
                        App.logger.exception(e, "Error setDataFromIntend: " + contentSource);
                        App.dialogs.showMessage(this, App.getStringWithPlaceholder(R.string.error_fileNotFound, contentSource.getDisplayName()));
                    }
                } else {
                    // pdfFile stays null here, so updateUI later logs that no file is defined.
                    String s = App.getStringWithPlaceholder(R.string.error_fileNotFound, contentSource.getDisplayName());
                    App.logger.error(s);
                    App.dialogs.showMessage(this, s);
                }
            } else {
                String fileName = intent.getStringExtra("fileName");
                if (fileName != null) {
                    pdfFile = new File(fileName);
                    pdfView.fromFile(pdfFile);
                    pdfView.show();
                }
            }
        }
    }

    /**
     * Lowers the minimum zoom to fit the content area, which is the view size minus padding.
     * yScale divides the document height by the page count, so one page fits vertically. Example:
     * area 1000x1600 and a 3-page document 2000 wide and 9000 high give xScale 0.5 and yScale
     * 1600/3000 ≈ 0.533. The minimum 0.5 is then halved to 0.25, because the second min always
     * caps the result at half the width-fit scale.
     */
    public final void updateMinScale() {
        int cw = pdfView.getWidth() - pdfView.getPaddingLeft() - pdfView.getPaddingRight();
        int ch = pdfView.getHeight() - pdfView.getPaddingTop() - pdfView.getPaddingBottom();
        int vw = pdfView.getSWidth();
        int vh = pdfView.getSHeight();

        // Any zero size, as before layout or before the document is read, skips the update.
        if (cw > 0 && ch > 0 && vw > 0 && vh > 0) {
            float xScale = (float) cw / (float) vw;
            float yScale = (float) ch / ((float) vh / pdfView.getPageCount());

            float minCustomScale = Math.min(xScale, yScale);
            minCustomScale = Math.min(minCustomScale, xScale * 0.5f);

            App.logger.debug("minScale: %.3f", minCustomScale);
            pdfView.setMinScale(minCustomScale);
            pdfView.setMinimumScaleType(3);
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.refSource;
    }

    @Override
    public int getCurrentMenuItemId() {
        return R.id.menuGotoPDFView;
    }

    @Override
    public void updateUI() {
        super.updateUI();

        // A missing file path is only logged; a path that no longer exists on disk is also shown
        // to the user.
        if (pdfFile == null) {
            App.logger.error("No File defined");
        } else {
            if (!pdfFile.exists()) {
                String msg = App.getStringWithPlaceholder(R.string.error_noFileGiven, " \n" + pdfFile.getAbsolutePath());
                App.logger.error(msg);
                App.dialogs.showMessage(this, msg);
            }
        }
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_pdf;
    }

    @Override
    public void initContent() {
        setContentView(getLayoutRes());

        pdfView = findViewById(R.id.pdfView);
        pdfView.setOnImageEventListener(new ImageEventListener(this, 1));
        pdfView.addOnLayoutChangeListener(new LayoutChangeListener(1, this));
        loadFromIntent(getIntent());
    }

    @Override
    public void onAfterResume() {
        // do nothing
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        loadFromIntent(intent);
    }

    @Override
    public ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    public int getLayoutRes() {
        return R.layout.pdf_view;
    }

    /**
     * The minimum zoom is refreshed first so the zoom set below is checked against current sizes.
     * A positive factor from the intent is applied centred at (scaleCenterX, 0). Otherwise the
     * page fits the width: area 1080 and document width 2160 give 0.5, centred at x 1080 and at
     * the top.
     */
    public void applyScale() {
        updateMinScale();

        App.logger.debug("scale: %.2f", scaleFactor);
        if (scaleFactor > 0) {
            pdfView.setScaleAndCenter(scaleFactor, new PointF(scaleCenterX, 0));
        } else {
            int cw = pdfView.getWidth() - pdfView.getPaddingLeft() - pdfView.getPaddingRight();
            int vw = pdfView.getSWidth();

            if (cw > 0 && vw > 0) {
                pdfView.setScaleAndCenter((float) cw / (float) vw, new PointF((float) vw / 2, 0));
            }
        }

        // The first call reveals the view; loadFromIntent does not reset this flag, so later calls
        // skip show().
        if (!scaleApplied) {
            scaleApplied = true;
            pdfView.show();
        }
    }
}
