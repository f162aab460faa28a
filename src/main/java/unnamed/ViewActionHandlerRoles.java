package unnamed;

import de.bravitro.droid.song.SongActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The roles of ViewActionHandler that no caller in the program builds (a kind picks the role and
 * fixes target's type, as there): an online service's access-token refresh, an option panel's
 * switch (kind 9), the cloud account's name and a song's zoom, font size and format change. They
 * stood in ViewActionHandler and need classes and members of another version of the app
 * (TokenHolder, OptionPanel, OptionSettings, AppContext2.accountName, Song.format, SongWriter), so
 * this file stays out of the build (README).
 */
public final class ViewActionHandlerRoles implements HttpResponseListener, CheckableModel {
    public final int kind;
    public Object target;

    public ViewActionHandlerRoles(int kindIndex, Object target) {
        this.kind = kindIndex;
        this.target = target;
    }

    @Override
    public void onIoError(IOException e) {
        ((TokenHolder) this.target).fail(ModelLoader.createErrorModel(e, "refreshAccessToken"));
    }

    @Override
    public void onResult(okhttp3.Response response) {
        TokenHolder _this = (TokenHolder) this.target;
        if (response.isSuccessful()) {
            try {
                // Only a successful response is parsed; a body without access_token throws
                // JSONException and is reported as a failure.
                _this.setAccessToken(new JSONObject(response.body().string()).getString("access_token"));
                App.logger.info("refreshAccessToken success");
                return;
            } catch (JSONException e) {
                _this.fail(ModelLoader.createErrorModel(e, "refreshAccessToken"));
                return;
            }
        }
        _this.fail(ModelLoader.loadModel(response, "refreshAccessToken"));
    }

    @Override
    public boolean isChecked() {
        switch (this.kind) {
            default: // 9
                OptionSettings settings = ((OptionPanel) this.target).settings;
                return settings != null && settings.active;
        }
    }

    @Override
    public void setChecked(boolean z) {
        switch (this.kind) {
            default: // 9
                OptionPanel optionPanel = (OptionPanel) this.target;
                optionPanel.settings.setActive(z);
                optionPanel.refresh();
                return;
        }
    }

    public String getAccountName() {
        return AppContext2.getInstance().accountName;
    }

    public Integer getZoom() {
        return ((SongActivity) ((ChordActionHandler) this.target).quaternary).song.getZoomFactor();
    }

    public boolean hasFormatFontSize() {
        return ((SongActivity) ((ChordActionHandler) this.target).quaternary).song.format.hasFontSize();
    }

    public Integer getFontSize() {
        ChordActionHandler _this = (ChordActionHandler) this.target;
        SongActivity songActivity = (SongActivity) _this.quaternary;
        SongActivity songActivity2 = (SongActivity) _this.quaternary;
        int size = songActivity.song.getFontSize();
        // A song font size of 0 means unset and falls back to the format's size when one is
        // defined.
        if (size == 0 && songActivity2.song.format.hasFontSize()) {
            return songActivity2.song.format.getFontSize();
        }
        return size;
    }

    public void onFormatChanged(int size, boolean colored, boolean chord) {
        ChordActionHandler _this = (ChordActionHandler) this.target;
        SongActivity songActivity = (SongActivity) _this.quaternary;
        SongWriter songWriter = songActivity.writer;
        Song song = songActivity.song;
        songWriter.getClass();
        SongHtmlRenderer.render(song, colored, chord, size);
        ((SongActivity) _this.quaternary).refreshContent();
    }

}
