/*
 * Represents one document as a Context plus a content Uri and answers DocumentFile queries through
 * DocumentsContract and helper lookups on that Uri. Instances from the no-argument constructor
 * have kind 0 and refuse createDirectory, createFile and listFiles. Instances built from another
 * instance have kind 1, and each document they create or list is again a kind-1 instance sharing
 * the same Context.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class DocumentTreeFile extends DocumentFile {

    // region const...

    // 0: single document that cannot have children, 1: document inside a tree
    public final int kind;

    public Context context;

    public Uri uri;

    // endregion

    // region impl...

    public final boolean canRead() {
        Context context = this.context;
        Uri uri = this.uri;
        // Mode 1 is the read-grant flag and 0 means granted. A document the provider reports
        // without a MIME type also counts as unreadable.
        return (context.checkCallingOrSelfUriPermission(uri, 1) == 0) && !TextUtils.isEmpty(DocumentsContractHelper.queryForString(context, uri, "mime_type"));
    }

    @Override
    public final DocumentFile createDirectory(String str) {
        if (kind == 0) {
            throw new UnsupportedOperationException();
        }
        Uri uri;
        Context context = this.context;
        // A provider error is swallowed and turned into a null return, the same result as a
        // provider that returns no Uri.
        try {
            uri = DocumentsContract.createDocument(context.getContentResolver(), this.uri, "vnd.android.document/directory", str);
        } catch (Exception unused) {
            uri = null;
        }
        if (uri != null) {
            return new DocumentTreeFile(this, context, uri);
        }
        return null;
    }

    @Override
    public final DocumentFile createFile(String str, String str2) {
        if (kind == 0) {
            throw new UnsupportedOperationException();
        }
        Uri uri;
        Context context = this.context;
        try {
            // The first argument is the MIME type and the second is the display name, in the order
            // createDocument takes them.
            uri = DocumentsContract.createDocument(context.getContentResolver(), this.uri, str, str2);
        } catch (Exception unused) {
            uri = null;
        }
        if (uri != null) {
            return new DocumentTreeFile(this, context, uri);
        }
        return null;
    }

    @Override
    public final boolean exists() {
        return DocumentsContractHelper.exists(this.context, this.uri);
    }

    @Override
    public final String getName() {
        return DocumentsContractHelper.queryForString(this.context, this.uri, "_display_name");
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final boolean isDirectory() {
        // A failed lookup gives a null type, which the constant-first equals turns into false
        // instead of an exception.
        return "vnd.android.document/directory".equals(DocumentsContractHelper.queryForString(this.context, this.uri, "mime_type"));
    }

    @Override
    public final DocumentFile[] listFiles() {
        if (kind == 0) {
            throw new UnsupportedOperationException();
        }
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri uri = this.uri;
        // The children Uri is built from this document's id within its tree, so listing needs a
        // tree-based Uri.
        Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(buildChildDocumentsUriUsingTree, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                // Each row's document id becomes a Uri under the same tree, so each child can be
                // listed in turn.
                arrayList.add(DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)));
            }
        } catch (Exception e) {
            // A failed query is only logged. The result then holds the children read before the
            // failure, possibly none.
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            if (cursor != null) {
                try {
                    // Runtime exceptions from closing escape; checked ones are dropped.
                    DocumentFileUtils.closeQuietly(cursor);
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
        }
        Uri[] uriArr = (Uri[]) arrayList.toArray(new Uri[arrayList.size()]);
        DocumentFile[] documentFileArr = new DocumentFile[uriArr.length];
        for (int i = 0; i < uriArr.length; i++) {
            documentFileArr[i] = new DocumentTreeFile(this, this.context, uriArr[i]);
        }
        return documentFileArr;
    }

    public DocumentTreeFile(DocumentTreeFile documentTreeFile, Context context2, Uri uri2) {
        this.kind = 1;
        this.context = context2;
        this.uri = uri2;
    }

    /**
     * Kind 0 instance; context and uri stay null until assigned.
     */
    public DocumentTreeFile() {
        this.kind = 0;
    }

    // endregion
}
