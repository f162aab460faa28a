/*
 * Wraps an EditText's input connection so each deletion goes through Clock2.deleteText first and
 * reaches the wrapped connection only when that returns false. When the emoji library has loaded,
 * the constructor also writes the metadata version and a replaceAll=false flag into the editor's
 * extras.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
	public final EditText editText;
	public final Clock2 emojiState;

	public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
		super(inputConnection, false);
		Clock2 emojiState = new Clock2(8);
		this.editText = editText;
		this.emojiState = emojiState;
		if (EmojiCompat.instance != null) {
			EmojiCompat emojiCompat = EmojiCompat.get();
			// Extras are written only when an EmojiCompat instance exists and its load state is 1;
			// a null EditorInfo leaves them untouched.
			if (emojiCompat.getLoadState() == 1) {
				if (editorInfo == null) {
					return;
				}
				if (editorInfo.extras == null) {
					editorInfo.extras = new Bundle();
				}
				MetadataHolder metadataHolder = emojiCompat.metadataHolder;
				metadataHolder.getClass();
				BaseBundle baseBundle = editorInfo.extras;
				AccessibilityTagIterator metadata = (TableSource) ((ObjectContainer) metadataHolder.container).table;
				// Field offset 4 holds the metadata version; a zero offset means it is absent.
				int __offset = metadata.readShort(4);
				int i = 0;
				if (__offset != 0) {
					ByteBuffer byteBuffer = (ByteBuffer) metadata.source;
					// Adds the table's cursor to the field offset to get the absolute buffer
					// position of the int version.
					int i2 = __offset + metadata.cursor;
					i = byteBuffer.getInt(i2);
				}
				baseBundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", i);
				editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
			}
		}
	}

	@Override
	public final boolean deleteSurroundingText(int i, int i2) {
		Editable editableText = editText.getEditableText();
		this.emojiState.getClass();
		// The last argument is false here and true in the code-point variant; with short-circuit
		// ||, super is called only when deleteText returns false.
		return Clock2.deleteText(this, editableText, i, i2, false) || super.deleteSurroundingText(i, i2);
	}

	@Override
	public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
		Editable editableText = editText.getEditableText();
		this.emojiState.getClass();
		return Clock2.deleteText(this, editableText, i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
	}
}
