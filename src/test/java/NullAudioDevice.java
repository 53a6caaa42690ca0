/*
 * Acts as a Java Sound mixer provider with one mixer that offers source data lines in one PCM
 * format. It hands out a new NullLine for each getLine call and treats sync and listener calls as
 * no-ops. Each NullLine counts the frames written and sleeps for their play time, so a writer is
 * paced as on a real line and the frame and microsecond positions advance.
 */
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Test stand-in for the phone's speaker: a mixer whose lines take sound and drop it, at the pace a
 * real line would. The test machine has no sound card, and without a line the platform's MIDI
 * player can't open its synthesizer, so no track would play at all.
 */
public class NullAudioDevice extends MixerProvider {
    /**
     * The empty subclass is needed because Mixer.Info's constructor is protected.
     */
    private static final Mixer.Info INFO = new Mixer.Info("Null audio", "test", "drops all sound", "1") { };
    /**
     * 44100 Hz, 16-bit, 2 channels, signed, little-endian: a frame is 4 bytes.
     */
    private static final DataLine.Info LINE = new DataLine.Info(SourceDataLine.class, new AudioFormat(44100, 16, 2, true, false));
    /**
     * A single mixer serves every Info passed to getMixer.
     */
    private static final Mixer MIXER = new NullMixer();

    public Mixer.Info[] getMixerInfo() { return new Mixer.Info[] {INFO}; }
    public Mixer getMixer(Mixer.Info info) { return MIXER; }

    static final class NullMixer implements Mixer {
        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] {LINE}; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        /**
         * A supported class gets the one source line info back; any other gets an empty array.
         */
        public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : getTargetLineInfo(); }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return getTargetLineInfo(); }
        /**
         * True when the requested class is SourceDataLine or a supertype such as DataLine or Line,
         * so requests for a plain Line are served too.
         */
        public boolean isLineSupported(Line.Info info) { return info.getLineClass().isAssignableFrom(SourceDataLine.class); }
        /**
         * A fresh line for each request, without checking the info, so each player holds its own.
         */
        public Line getLine(Line.Info info) { return new NullLine(); }
        /**
         * NOT_SPECIFIED reports no known limit on lines.
         */
        public int getMaxLines(Line.Info info) { return AudioSystem.NOT_SPECIFIED; }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        /**
         * Opening and closing do nothing; the mixer reads as open throughout.
         */
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type type) { return false; }
        /**
         * There are no controls, so asking for any one throws.
         */
        public Control getControl(Control.Type type) { throw new IllegalArgumentException(type.toString()); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }

    /** A line that sleeps for as long as the bytes written would take to play. */
    static final class NullLine implements SourceDataLine {
        /**
         * Starts with the offered format so writes before open(format) still have a frame size and
         * rate.
         */
        private AudioFormat format = LINE.getFormats()[0];
        private boolean open;
        private boolean running;
        /**
         * Frames written since creation; the position getters derive from it.
         */
        private long frames;

        /**
         * The buffer size is ignored; only the format is kept.
         */
        public void open(AudioFormat format, int bufferSize) { open(format); }
        public void open(AudioFormat format) { this.format = format; open = true; }
        public void open() { open = true; }
        public int write(byte[] b, int off, int len) {
            frames += len / format.getFrameSize();
            try {
                // Sleeps bytes over bytes per second: 4410 bytes at 4 bytes × 44100 frames is
                // 4410000 / 176400 = 25 ms, rounded down to whole milliseconds.
                Thread.sleep(len * 1000L / (long) (format.getFrameSize() * format.getFrameRate()));
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the writing thread can still see it and stop.
                Thread.currentThread().interrupt();
            }
            // All bytes are reported taken, so a writer has no partial write to retry.
            return len;
        }
        /**
         * Nothing is buffered, so drain and flush return at once.
         */
        public void drain() { }
        public void flush() { }
        public void start() { running = true; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        /**
         * 4096 bytes are reported free at every call, so a writer does not wait for space.
         */
        public int getBufferSize() { return 4096; }
        public int available() { return 4096; }
        /**
         * The cast truncates once frames exceed Integer.MAX_VALUE.
         */
        public int getFramePosition() { return (int) frames; }
        public long getLongFramePosition() { return frames; }
        /**
         * frames × 1,000,000 / rate: 44100 frames at the offered format give 1,000,000 µs.
         */
        public long getMicrosecondPosition() { return (long) (frames * 1000000L / format.getFrameRate()); }
        /**
         * -1 is AudioSystem.NOT_SPECIFIED, an unknown level.
         */
        public float getLevel() { return -1; }
        public Line.Info getLineInfo() { return LINE; }
        /**
         * Closing also stops, so isRunning and isActive turn false.
         */
        public void close() { open = false; running = false; }
        public boolean isOpen() { return open; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type type) { return false; }
        public Control getControl(Control.Type type) { throw new IllegalArgumentException(type.toString()); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }
}
