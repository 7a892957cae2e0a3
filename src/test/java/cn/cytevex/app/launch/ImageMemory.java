package cn.cytevex.app.launch;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the image pipeline's native memory, whose library the JVM host has not (registered in
 * robolectric.properties): a chunk the pipeline allocates to hold an image's bytes (the chat's voice rows load
 * their sound-wave art so, once drawn) is a byte array at an address of its own.
 */
@Implements(NativeMemoryChunk.class)
public class ImageMemory {
    private static final Map<Long, byte[]> chunks = new TreeMap<>();
    private static long next = 1L << 32;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += Math.max(size, 1) + (1L << 32);
        chunks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        chunks.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        System.arraycopy(chunk(from), (int) (from - base(from)), to, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        System.arraycopy(from, offset, chunk(to), (int) (to - base(to)), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long to, long from, int count) {
        System.arraycopy(chunk(from), (int) (from - base(from)), chunk(to), (int) (to - base(to)), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        return chunk(address)[(int) (address - base(address))];
    }

    private static long base(long address) {
        return ((TreeMap<Long, byte[]>) chunks).floorKey(address);
    }

    private static byte[] chunk(long address) {
        return chunks.get(base(address));
    }
}
