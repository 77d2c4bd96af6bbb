package app.fetch;

import java.io.IOException;
import java.io.InputStream;

import app.fetch.e_2;
import h3.b_2;
import o3.q_2;

public final class StreamRewinder implements e_2 {
    public final q_2 stream;

    @Override
    public void b() {
        this.stream.e();
    }

    @Override
    public InputStream a() throws IOException {
        this.stream.reset();
        return this.stream;
    }

    public StreamRewinder(InputStream inputStream, b_2 byteArrayPool) {
        this.stream = new q_2(inputStream, byteArrayPool);
        this.stream.mark(5242880);
    }

    public static final class Factory implements e_2.a_2 {
        public final b_2 byteArrayPool;

        public Factory(b_2 byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        public Class<InputStream> a() {
            return InputStream.class;
        }

        @Override
        public e_2 b(Object data) {
            return createRewinder((InputStream) data);
        }

        public e_2 createRewinder(InputStream data) {
            return new StreamRewinder(data, this.byteArrayPool);
        }
    }
}
