/*
 * Dispatches a SongBlockCommand, run forward or as an undo, to one of thirteen abstract handlers
 * chosen by the ordinal of its type, so subclasses supply the work for each command type. execute
 * logs each call at debug level, catches and logs any exception a handler throws, and logs an
 * error for a null command; it never rethrows.
 */
package unnamed;

public abstract class CommandRunner {
    /**
     * The undo flag is passed unchanged to the handler; apart from the log text, the dispatcher
     * does nothing different for undo.
     */
    public final void execute(SongBlockCommand songBlockCommand, boolean undo) {
        if (songBlockCommand != null) {
            try {
                // Checking isDebugEnabled first avoids building the log arguments, including the
                // command's string form, when debug output is off.
                if (AppGlobals.getLogger().isDebugEnabled()) {
                    AppGlobals.getLogger().debug("execute: %s command: %s", undo ? "undo " : "", songBlockCommand);
                }
                // Ordinals map one-to-one to handlers except the pairs 8–9, 10–11 and 12–13, which
                // share handleType8, handleType10 and handleType12; those handlers receive only
                // the command and the flag, so they must tell the pair apart from the command
                // itself.
                switch (songBlockCommand.type.ordinal()) {
                    case 0:
                        handleType0(songBlockCommand, undo);
                        return;
                    case 1:
                        handleType1(songBlockCommand, undo);
                        return;
                    case 2:
                        handleType2(songBlockCommand, undo);
                        return;
                    case 3:
                        handleType3(songBlockCommand, undo);
                        return;
                    case 4:
                        handleType4(songBlockCommand, undo);
                        return;
                    case 5:
                        handleType5(songBlockCommand, undo);
                        return;
                    case 6:
                        handleType6(songBlockCommand, undo);
                        return;
                    case 7:
                        handleType7(songBlockCommand, undo);
                        return;
                    case 8:
                    case 9:
                        handleType8(songBlockCommand, undo);
                        return;
                    case 10:
                    case 11:
                        handleType10(songBlockCommand, undo);
                        return;
                    case 12:
                    case 13:
                        handleType12(songBlockCommand, undo);
                        return;
                    case 14:
                        handleType14(songBlockCommand, undo);
                        return;
                    case 15:
                        handleType15(songBlockCommand, undo);
                        return;
                    // Ordinals above 15 are ignored silently, with no log entry.
                    default:
                        return;
                }
            } catch (Exception e) {
                // A handler's exception is swallowed here after logging, so callers get no sign of
                // failure beyond the log.
                AppGlobals.getLogger().logException(e, StringFormat2.concat("Error ", undo ? "undo " : "", "execute ", String.valueOf(songBlockCommand)));
                return;
            }
        }
        // Reached only for a null command, because every non-null path returns inside the try or
        // the catch.
        AppGlobals.getLogger().logError("Error execute: command is null");
    }

    public abstract void handleType0(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType1(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType2(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType3(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType4(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType5(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType6(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType7(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType8(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType10(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType12(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType14(SongBlockCommand songBlockCommand, boolean undo);

    public abstract void handleType15(SongBlockCommand songBlockCommand, boolean undo);
}
