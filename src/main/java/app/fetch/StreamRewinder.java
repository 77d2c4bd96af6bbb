/*
 * Lets Glide read the same InputStream more than once, for example to sniff the image header and
 * then decode it. The constructor wraps the stream in a pooled RecyclableBufferedInputStream and
 * marks its start. Each rewindAndGet returns to that mark, and cleanup hands the buffer back to
 * the ArrayPool. Factory builds one rewinder per stream with a shared pool.
 */
package app.fetch;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class StreamRewinder implements DataRewinder<InputStream> {
    public final RecyclableBufferedInputStream stream;

    @Override
    public void cleanup() {
        // Returns the buffer to the pool, so the stream must not be read after cleanup.
        this.stream.release();
    }

    @Override
    public InputStream rewindAndGet() throws IOException {
        // Returns the same wrapped stream each time, positioned back at the mark.
        this.stream.reset();
        return this.stream;
    }

    public StreamRewinder(InputStream inputStream, ArrayPool byteArrayPool) {
        this.stream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        // Rewinding back to the start is only guaranteed while no more than 5242880 bytes have
        // been read since this mark.
        this.stream.mark(5242880);
    }

    public static final class Factory implements DataRewinder.Factory {
        public final ArrayPool byteArrayPool;

        public Factory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataRewinder build(Object data) {
            // Casts the data to InputStream, so this factory must only be given streams.
            return createRewinder((InputStream) data);
        }

        public DataRewinder createRewinder(InputStream data) {
            return new StreamRewinder(data, this.byteArrayPool);
        }
    }
}
