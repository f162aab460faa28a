/*
 * Collects written characters and sends each finished line to the Android debug log under the tag
 * "FragmentManager". Text stays in the buffer until a newline, flush or close.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {

	public final StringBuilder buffer;
	public final String tag = "FragmentManager";
	
	public LogWriter() {
		this.buffer = new StringBuilder(128);
	}

		/**
		 * Does nothing on an empty buffer, so a blank line produces no log call; the buffer is
		 * emptied after each log call.
		 */
		public final void flushLine() {
				StringBuilder stringBuilder = this.buffer;
				if(stringBuilder.length() > 0) {
						Log.d(this.tag, stringBuilder.toString());
						stringBuilder.delete(0, stringBuilder.length());
				}
		}
		
		@Override
		public final void close() {
				flushLine();
		}

		@Override
		public final void flush()  {
				flushLine();
		}
		
		@Override
		public final void write(char[] chars, int offset, int length)  {
				StringBuilder stringBuilder = this.buffer;
				for(int index = 0; index < length; index++) {
						char c = chars[offset + index];
						// A newline (char 10) ends a line and is never stored; "a\nb" logs "a" and
						// keeps "b" pending.
						if(c == 10) {
								flushLine();
						} else {
								stringBuilder.append(c);
						}
				}
		}

}
