package naxi.core;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's ShadowAudioTrack "plays" instantly: its head position is every frame written,
 * so ExoPlayer pours a whole PCM file into it at once. This one plays at 1x on Robolectric's
 * clock and takes no more than its buffer holds, as a real AudioTrack does.
 * Use with @Config(shadows = RealtimeShadowAudioTrack.class).
 */
@Implements(AudioTrack.class)
public class RealtimeShadowAudioTrack extends ShadowAudioTrack {
    @RealObject AudioTrack track;
    private long writtenFrames, playedMs, lastMs;
    private boolean started;

    @Override @Implementation
    protected void play() {
        super.play();
        advance();
        started = true;
    }

    @Override @Implementation
    protected void flush() {
        super.flush();
        writtenFrames = 0;
        playedMs = 0;
    }

    @Override @Implementation
    protected int getPlaybackHeadPosition() {
        advance();
        return (int) playedFrames();
    }

    @Override @Implementation
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        return counted(super.native_write_byte(data, offset, room(size), format, blocking));
    }

    @Override @Implementation
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format,
            boolean blocking) {
        return counted(super.native_write_native_bytes(data, position, room(size), format, blocking));
    }

    private long playedFrames() {
        return Math.min(writtenFrames, playedMs * track.getSampleRate() / 1000);
    }

    /** Plays on while started and not paused (STOPPED after play() = draining to the end). */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (started && track.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
            playedMs += now - lastMs;
            long writtenMs = writtenFrames * 1000 / track.getSampleRate();
            if (playedMs > writtenMs) playedMs = writtenMs; // underrun: the head waits for data
        }
        lastMs = now;
    }

    private int room(int size) {
        advance();
        long free = track.getBufferSizeInFrames() - (writtenFrames - playedFrames());
        return (int) Math.max(0, Math.min(size, free * frameSize()));
    }

    private int counted(int bytes) {
        if (bytes > 0) writtenFrames += bytes / frameSize();
        return bytes;
    }

    private int frameSize() {
        int encoding = track.getAudioFormat();
        int bytes = encoding == AudioFormat.ENCODING_PCM_FLOAT ? 4
                : encoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        return bytes * track.getChannelCount();
    }
}
