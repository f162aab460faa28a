/*
 * A function with two modes. FILE_FUNCTION (kind 0) turns a File into a FilePathHolder of its
 * canonical absolute path. ENTRY_FUNCTION (kind 1) turns a map entry into an indented "label =
 * value" line. Any throwable, including the checked IOException from getCanonicalFile, is passed
 * on unchanged through rethrow.
 */
package unnamed;

import java.io.File;
import java.util.Map;

//-[ FILE OR ENTRY FUNCTION ]-----------------------------------------------------------
public final class FileOrEntryFunction extends BaseLambda implements ValueFunction {
	
	//-[ CONSTANTS ]--------------------------------------------------------------------
	public static final FileOrEntryFunction FILE_FUNCTION = new FileOrEntryFunction(1, 0);
	public static final FileOrEntryFunction ENTRY_FUNCTION = new FileOrEntryFunction(1, 1);
	
	//-[ INSTANCE FIELDS ]--------------------------------------------------------------
	public final int kind;
	
	//-[ CONSTRUCTORS ]-----------------------------------------------------------------
	public FileOrEntryFunction(int arity, int kind) {
		super(arity);
		this.kind = kind;
	}
	//-[ METHODS ]----------------------------------------------------------------------
	@Override
	public final Object apply(Object input) {
		try {
			switch(kind) {
			case 0:
				// getCanonicalFile resolves "." and ".." segments and symbolic links, and can
				// throw IOException.
				input = ((File) input).getCanonicalFile().getAbsolutePath();
				// Calling getClass serves as a null check and throws NullPointerException on null.
				input.getClass();
				return new FilePathHolder((String) input);
			default:
				Map.Entry entry = (Map.Entry) input;
				entry.getClass();
				Object value = entry.getValue();
				// Byte arrays print as a signed decimal list, for example {1, -2} gives "[1, -2]";
				// String.valueOf would give only the type and hash.
				if (value instanceof byte[]) {
					byte[] bytes  = (byte[]) value;
					StringBuilder builder = new StringBuilder();
					builder.append("[");
					int count = 0;
					for(byte val: bytes) {
						++count;
						if(count > 1) {
							builder.append(", ");
						}
						builder.append(String.valueOf(val));
					}
					builder.append("]");
					input = builder.toString();
				} else {
					input = String.valueOf(entry.getValue());
				}
				KeyInfo key = (KeyInfo) entry.getKey();
				// Example: key label "size" with value 3 returns "  size = 3".
				return "  " + key.label + " = " + input;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable travels on as it is.
		// The return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}

} //Class end
