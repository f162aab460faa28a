/*
 * Displays a PDF in a PDFView, taking the document from the launching intent either as a content
 * source copied into a temporary file or as a plain file path. initControls sets the layout, finds
 * the view, hooks page decoding to onPDFViewReady and then calls loadIntent, and onNewIntent calls
 * loadIntent again. The file and contentSource fields carry state between loads. A non-null
 * contentSource marks the file as a temporary copy that the next loadIntent deletes.
 * onActivityReady afterwards reports a file that is absent or does not exist.
 */
package de.bravitro.droid.pdf

import text.FileErrorText
import android.content.Intent
import android.graphics.PointF
import com.pdfview.PDFView
import core.AppContext
import core.PdfViewOptions
import de.ralribex.chords.util.MessageType
import de.ralribex.chords.util.StringUtil
import de.bravitro.droid.R
import base.BaseActivity
import dialog.DialogHelper
import storage.FileUtil
import listener.ImageEventListener
import content.ContentSource
import java.io.File
import java.io.FileNotFoundException

open class PDFV2Activity : BaseActivity() {
    lateinit var pdfView: PDFView
    var contentSource: ContentSource? = null
    var file: File? = null

    /**
     * Parameter to set the initial zoom of the PDF
     */
    var scaleFactor = 1f
    /**
     * Horizontal pivot coordinate for applyScale, read from the "scaleCenterX" extra with a
     * default of 0.
     */
    var scaleCenterX = 0

    open fun getLayoutId(): Int {
        return 2131493118
    }

    override fun createViewOptions(): PdfViewOptions {
        return PdfViewOptions()
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadIntent(intent)
    }

    override fun applyScale() {
        AppContext.log.debug("scale: %.2f", scaleFactor)
        // Only the x coordinate is configurable; for example, scaleCenterX 200 gives the pivot
        // PointF(200, 0).
        val pivotPoint = PointF(scaleCenterX.toFloat(), 0f)
        pdfView.y(scaleFactor, pivotPoint)
    }

    /**
     * called when the PDF is initialized
     */
    open fun onPDFViewReady() {
        AppContext.log.debug("onPDFViewReady")
    }

    /**
     * load the intent
     * @param intent
     * the intent
     */
    fun loadIntent(intent: Intent?) {

        // reset
        if (contentSource != null) {
            // the previous file was a temporary copy of a content source
            file?.delete()
        }
        // Resetting everything first means a later intent without extras falls back to the
        // defaults instead of keeping the previous document's values.
        file = null
        contentSource = null
        scaleCenterX = 0
        scaleFactor = 1f
        if (intent != null) {

            scaleCenterX = intent.getIntExtra("scaleCenterX", 0)
            // The default is the scaleFactor just reset to 1f, so a missing extra yields 1.
            scaleFactor = intent.getFloatExtra("scaleFactor", scaleFactor)
            val contentSourceString = intent.getStringExtra("contentSourceString")
            // A non-empty content source takes precedence, and "fileName" is only read when this
            // string is null or empty.
            if (StringUtil.isNotEmpty(contentSourceString)) {
                val newContentSource = ContentSource(this, contentSourceString)
                // contentSource is set even if the source turns out unreadable; file then stays
                // null, so the next reset's delete call does nothing.
                contentSource = newContentSource
                if (newContentSource.canRead()) {
                    try {
                        // copy the content into a temporary PDF file and show it
                        file = FileUtil.createTempFile(this, "PDF_", ".pdf")
                        FileUtil.write(file!!, newContentSource.readData())
                        pdfView!!.O2 = file!!
                        pdfView!!.D()
                    } catch (e: FileNotFoundException) {
                        // Only FileNotFoundException is caught here; the temporary file is removed
                        // and the error is shown to the user.
                        AppContext.log.error(e, "Error setDataFromIntend: $newContentSource")
                        file?.delete()
                        file = null
                        // The same message is used as for an unreadable source, built from the
                        // source's display name.
                        val msg = AppContext.getFormattedString(2131821055, newContentSource.displayName())
                        DialogHelper.showMessage(this, msg, false, MessageType.Error)
                    }
                } else {
                    val msg = AppContext.getFormattedString(2131821055, newContentSource.displayName())
                    AppContext.log.warn(msg)
                    DialogHelper.showMessage(this, msg, false, MessageType.Error)
                }
            } else {
                // This path is shown directly, without copying, and contentSource stays null, so
                // the next reset never deletes it. Existence is not checked here; onActivityReady
                // reports a missing file.
                val fileName = intent.getStringExtra("fileName")
                if (fileName != null) {
                    file = File(fileName)
                    pdfView!!.O2 = file!!
                    pdfView!!.D()
                }
            }
        }
    }

    override fun onActivityReady() {
        super.onActivityReady()

        // With no file, only a log warning is written and no dialog is shown.
        if (file == null) {
            AppContext.log.warn("No File defined")
        } else {
            val f = file!!
            if (!f.exists()) {
                // The message starts with a string resource followed by " \n" and is passed with
                // the file to FileErrorText.appendFile.
                val msg = FileErrorText.appendFile(
                    f, StringBuilder().append(AppContext.getString(2131821147)).append(" \n")
                )
                AppContext.log.warn(msg)
                DialogHelper.showMessage(this, msg, false, MessageType.Error)
            }
        }
    }

    override fun initControls() {
        setContentView(getLayoutId())

        pdfView = findViewById(R.id.pdfView)
        pdfView.setOnImageEventListener(object : ImageEventListener() {
            // onPDFViewReady runs from this callback, so subclasses overriding it react once a
            // page has been decoded.
            override fun onPageDecoded() {
                onPDFViewReady()
            }
        })
        // Called only after pdfView is assigned, since loadIntent passes the file to the view and
        // would fail on the uninitialized lateinit property.
        loadIntent(intent)
    }

    final override fun getTitleId(): Int {
        return 2131822002
    }

    final override fun getActivityId(): Int {
        return 59999
    }

    final override fun getIconId(): Int {
        return 2131231227
    }

    override fun v0(): Int {
        return R.id.activityPdf
    }
}
