package cn.cytevex.app.launch;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the device's microphone, which the JVM host has not (registered in robolectric.properties):
 * a recorder the app starts hears a quiet room, and once stopped its output file holds what it heard from
 * start to stop, as long as the real time that passed (not the main looper's clock, which the host moves on),
 * AMR-NB at 8 kHz in an MPEG-4 file (the format the app's recorder asks for). The host's media player reads a
 * played MPEG-4 file's length from its header, as a device's player does.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /** An AMR-NB frame of 20 ms in its 12.2 kbit/s mode: its header byte, then 244 bits of silence. */
    private static final int FRAME = 32, FRAME_MS = 20, RATE = 8000;
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        int frames = (int) ((System.currentTimeMillis() - started) / FRAME_MS);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(mpeg4(frames));
        } catch (IOException e) {
            throw new IllegalStateException("the recording can't be written", e);
        }
    }

    /** The host's media player knows an MPEG-4 file it is handed by its descriptor: its length from the file's header. */
    public static void playback() {
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String source = fd + ":" + offset;
            long ms = length(fd, offset);
            if (ms >= 0) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
            }
            return source;
        });
    }

    /** The length in ms that the movie header of the MPEG-4 file at offset tells, or -1 for another file. */
    private static long length(FileDescriptor fd, long offset) {
        // the app's stream owns the descriptor: read where asked, without moving or closing it
        FileChannel file = new FileInputStream(fd).getChannel();
        try {
            long moov = box(file, offset, file.size(), "moov");
            long mvhd = moov < 0 ? -1 : box(file, moov + 8, moov + (read(file, moov, 4).getInt(0) & 0xffffffffL), "mvhd");
            if (mvhd < 0) {
                return -1;
            }
            ByteBuffer header = read(file, mvhd + 8, 20);
            long scale = header.getInt(12) & 0xffffffffL, duration = header.getInt(16) & 0xffffffffL;
            return header.get(0) == 0 && scale > 0 ? duration * 1000 / scale : -1;
        } catch (IOException | RuntimeException notAFile) {
            return -1;
        }
    }

    /** Where the box of the type starts among the boxes from start to end, or -1. */
    private static long box(FileChannel file, long start, long end, String type) throws IOException {
        for (long at = start; at + 8 <= end; ) {
            ByteBuffer head = read(file, at, 8);
            long size = head.getInt(0) & 0xffffffffL;
            if (type.equals(new String(head.array(), 4, 4, StandardCharsets.ISO_8859_1))) {
                return at;
            }
            if (size < 8) {
                return -1;
            }
            at += size;
        }
        return -1;
    }

    private static ByteBuffer read(FileChannel file, long at, int n) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(n);
        while (b.hasRemaining() && file.read(b, at + b.position()) > 0) {
        }
        if (b.hasRemaining()) {
            throw new IOException("short file");
        }
        return b;
    }

    /** An MPEG-4 file of one AMR-NB track of that many frames, the samples after the header. */
    private static byte[] mpeg4(int frames) throws IOException {
        int ms = frames * FRAME_MS;
        byte[] ftyp = box("ftyp", ascii("isom"), i32(0), ascii("isom"), ascii("3gp4"));
        byte[] damr = box("damr", ascii("FFMP"), new byte[]{0}, i16(0x81ff), new byte[]{0, 1});
        byte[] samr = box("samr", new byte[6], i16(1), new byte[8], i16(2), i16(16), i32(0), i32(RATE << 16), damr);
        byte[] stbl = box("stbl",
                full("stsd", i32(1), samr),
                full("stts", i32(1), i32(frames), i32(RATE * FRAME_MS / 1000)),
                full("stsc", i32(1), i32(1), i32(frames), i32(1)),
                full("stsz", i32(FRAME), i32(frames)),
                full("stco", i32(1), i32(0)));
        byte[] trak = box("trak",
                full("tkhd", 7, i32(0), i32(0), i32(1), i32(0), i32(ms), new byte[8], i16(0), i16(0), i16(0x100), i16(0),
                        matrix(), i32(0), i32(0)),
                box("mdia",
                        full("mdhd", i32(0), i32(0), i32(RATE), i32(frames * RATE * FRAME_MS / 1000), i16(0x55c4), i16(0)),
                        full("hdlr", i32(0), ascii("soun"), new byte[12], ascii("SoundHandler\0")),
                        box("minf", full("smhd", i16(0), i16(0)),
                                box("dinf", full("dref", i32(1), full("url ", 1))), stbl)));
        byte[] moov = box("moov",
                full("mvhd", i32(0), i32(0), i32(1000), i32(ms), i32(0x10000), i16(0x100), new byte[10], matrix(),
                        new byte[24], i32(2)),
                trak);
        // the one chunk's samples start right after the header and the mdat box's own 8 bytes
        ByteBuffer.wrap(moov).putInt(offsetOf(moov, "stco") + 16, ftyp.length + moov.length + 8);
        byte[] samples = new byte[frames * FRAME];
        for (int i = 0; i < frames; i++) {
            samples[i * FRAME] = 0x3c;
        }
        return concat(ftyp, moov, box("mdat", samples));
    }

    private static int offsetOf(byte[] b, String type) {
        return new String(b, StandardCharsets.ISO_8859_1).indexOf(type) - 4;
    }

    private static byte[] matrix() {
        return concat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        return box(type, concat(i32(flags), concat(parts)));
    }

    private static byte[] full(String type, byte[]... parts) {
        return full(type, 0, parts);
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(i32(8 + body.length), ascii(type), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] i32(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    private static byte[] i16(int v) {
        return ByteBuffer.allocate(2).putShort((short) v).array();
    }
}
