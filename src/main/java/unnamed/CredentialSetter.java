/*
 * Stores a received text in one field of the session's song, chosen by kind. Kinds 0 and 1 and the
 * default case set a field and its matching tag and reset the duration to 0, but only when the
 * text differs; kind 2 sets the audio file. In every case the sink is then updated with the
 * session and song.
 */
package unnamed;

public final class CredentialSetter implements SongTextListener {

	public final SongItem session;
	public final ObjectContainer sink;
	public final int kind;

	public CredentialSetter(ObjectContainer sink, SongItem session, int kind) {
		this.kind = kind;
		this.sink = sink;
		this.session = session;
	}

	@Override
	public final void onResult(String text) {
		int kind = this.kind;
		SongItem session = this.session;
		ObjectContainer sink = this.sink;
		Song song;
		switch(kind) {
			case 0:
			song = session.getSong();
			if(!ObjectUtil.equalsSafe(song.spotifyId, text)) {
				song.spotifyId = text;
				song.setTagValue("x_sccrd_spyid", text);
				// The reset happens only on a change, so resending the same text keeps the
				// existing duration.
				song.setDuration(0);
			}
			sink.update(session, song);
			return;
			case 1:
			song = session.getSong();
			if(!ObjectUtil.equalsSafe(song.youtube, text)) {
				song.youtube = text;
				song.setTagValue("x_sccrd_yt", text);
				song.setDuration(0);
			}
			sink.update(session, song);
			return;
			case 2:
			song = session.getSong();
			song.setAudioFile(text, true);
			sink.update(session, song);
			return;
			default:
			song = session.getSong();
			if(!ObjectUtil.equalsSafe(song.videoContent, text)) {
				song.videoContent = text;
				song.setTagValue("x_sccrd_vc", text);
				song.setDuration(0);
			}
			sink.update(session, song);
		}
	}
}
