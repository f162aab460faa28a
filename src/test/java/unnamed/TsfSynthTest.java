package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The built-in synth: which files it takes as SoundFont, and how notes, sustain and all notes off sound. */
public class TsfSynthTest {

    private static String file(String content) throws IOException {
        File f = File.createTempFile("font", ".sf2");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.US_ASCII));
        }
        return f.getPath();
    }

    private static boolean sounds(TsfSynth synth, int millis) {
        short[] buffer = new short[48 * millis];
        synth.render(buffer, buffer.length);
        for (short s : buffer) {
            if (s != 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void takesOnlyARiffSoundFont() throws IOException {
        assertFalse(new TsfSynth().create(file("RIFF\0\0\0\0WAVEfmt "), 48000, 192));
        assertFalse(new TsfSynth().create(file("RIFF"), 48000, 192));
        assertTrue(new TsfSynth().create(file("RIFF\0\0\0\0sfbkLIST"), 48000, 192));
    }

    @Test
    public void sustainHoldsAReleasedNoteUntilThePedalIsLifted() throws IOException {
        TsfSynth synth = new TsfSynth();
        synth.create(file("RIFF\0\0\0\0sfbk"), 48000, 192);
        synth.write(new byte[]{(byte) 0xB0, 64, 127, (byte) 0x90, 60, 100});
        sounds(synth, 50);
        // running status: velocity 0 is a note off
        synth.write(new byte[]{(byte) 0x90, 62, 0, 60, 0});
        sounds(synth, 500);
        assertTrue(sounds(synth, 20));
        synth.write(new byte[]{(byte) 0xB0, 64, 0});
        sounds(synth, 1000);
        assertFalse(sounds(synth, 20));
    }
}
