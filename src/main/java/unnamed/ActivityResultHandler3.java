/*
 * Handles the result of a started activity in one of two modes chosen by the constructor. In mode
 * 0, with a caller-given request code, it reads sheet properties from the result extras and passes
 * them to the CallbackAdapter2 in payload. In mode 1, with the fixed request code 1055, it reads a
 * serialized ChordProgressionDesc and adds it through the SongWriterCommands in payload. In mode 0
 * the adapter's kind decides the target: a chord sheet's property source, or, for kind 13, login
 * values in the secure settings store.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class ActivityResultHandler3 extends AbstractRequestCode {

    /**
     * Selects the branch in onActivityResult: 0 takes the property path, and any other value (1
     * from the second constructor) takes the chord progression path.
     */
    public final int type;
    /**
     * The first constructor leaves this null, and a mode-0 result arriving while it is still null
     * is accepted but has no effect.
     */
    public Object payload;

    public ActivityResultHandler3(int requestCode) {
        super(requestCode);
        this.type = 0;
    }

    public ActivityResultHandler3(SongWriterCommands controller) {
        super(1055);
        this.type = 1;
        this.payload = controller;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result;
        switch (type) {
            // Also requires the extras to carry "chordProgressionDesc". Any exception here,
            // including a failed cast of payload or the extra, is logged and reported as false.
            default: {
                try {
                    if (ActivityHelper.isValidResult(this.requestCode, requestCode, resultCode, data, "chordProgressionDesc")) {
                        Bundle bundle = data.getExtras();
                        ChordProgressionDesc chordProgressionDesc = (ChordProgressionDesc) bundle.getSerializable("chordProgressionDesc");
                        SongWriterCommands controller = (SongWriterCommands) payload;
                        SongWriterCommands.addChordProgression(controller, chordProgressionDesc);
                        return true;
                    }
                } catch (Exception ex) {
                    App.logger.error(ex, "Error onActivityResult");
                }
                return false;
            }
            case 0:
                // Once the result is OK for this request code, true is returned even when payload
                // or data is null and nothing is applied.
                if (ActivityHelper.isResultOk(this.requestCode, requestCode, resultCode)) {
                    CallbackAdapter2 resultHandler = (CallbackAdapter2) payload;
                    if (resultHandler != null && data != null) {
                        Bundle bundle = data.getExtras();
                        ArrayList<SheetProperty> propertiesResult = PlayerUtils.fromBundle(bundle);
                        switch (resultHandler.kind) {
                            default: {
                                ChordSheetBase chordSheetBase = (ChordSheetBase) resultHandler.delegate;
                                App.logger.info("handleEditProperty: propertiesResult" + propertiesResult);
                                if (chordSheetBase.propertySource != null) {
                                    chordSheetBase.propertySource.updateProperties(propertiesResult);
                                }
                            }
                            break;
                            case 13: {
                                NextcloudProvider provider = (NextcloudProvider) resultHandler.delegate;
                                App.logger.info("editLoginInformation: propertiesResult" + propertiesResult);
                                String password = null;
                                // The password is only held during the loop and used afterwards,
                                // so it is combined with the stored user name whatever order the
                                // properties arrive in.
                                for (SheetProperty property : propertiesResult) {
                                    // ordinals of the property type
                                    switch (PlayerUtils.getType(property.name).ordinal()) {
                                        default:
                                            continue;
                                        case 26:
                                            password = PlayerUtils.getValue(property);
                                            continue;
                                        // The value is saved under slot (2, 7), which is the slot
                                        // read back below as the user name.
                                        case 40: {
                                            String userName = PlayerUtils.getValue(property);
                                            App.getSecureSettings().putValue(userName, 2, 7);
                                        }
                                        continue;
                                        // As the last case it needs no continue; control leaves
                                        // the switch and the loop goes on.
                                        case 17: {
                                            String serverUrl = PlayerUtils.getValue(property);
                                            App.getSecureSettings().putValue(serverUrl, 2, 4);
                                        }
                                    }
                                }
                                // The combined credential is rebuilt and the provider notified
                                // only when a password came back; changing only the user name or
                                // server URL does neither.
                                if (password != null) {
                                    String userNameQueried = App.getSecureSettings().getValue(2, 7);
                                    // If no user name property was in this result, the previously
                                    // stored one is used. Example: user "ann" and password "pw"
                                    // give "ann:pw", which encodes to "YW5uOnB3".
                                    userNameQueried = Strings2.concat(userNameQueried, ":", password);
                                    String passwordEncoded;
                                    // java.util.Base64 exists only from API 26. The android.util
                                    // encoder with NO_WRAP also emits one padded line without line
                                    // breaks, so both branches store the same string.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        passwordEncoded = Base64.getEncoder().encodeToString(userNameQueried.getBytes(StandardCharsets.UTF_8));
                                    } else {
                                        passwordEncoded = android.util.Base64.encodeToString(userNameQueried.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
                                    }
                                    App.getSecureSettings().putValue(passwordEncoded, 2, 2);
                                    provider.onValueChanged(5);
                                }
                            }
                            break;
                        }
                    }
                    result = true;
                } else {
                    App.logger.warn(StringFormat2.prefix(requestCode, "Canceled REQUEST_CODE: "));
                    result = false;
                }
                return result;
        }
    }
}
