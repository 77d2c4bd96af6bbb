/*
 * Asks each header parser in list order for an image's orientation or type and returns the first
 * answer that is not the "not found" value (-1 or UNKNOWN), or that value itself when no parser
 * knows or the input is null. The two stream versions wrap a stream that cannot mark in a
 * RecyclableBufferedStream, mark it once, and reset it after every parser so each one starts
 * reading from the same byte. The ByteBuffer version passes the same buffer to each parser without
 * any rewinding here.
 */
package com.bumptech.glide.load;

import h3.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stream.RecyclableBufferedStream;

public abstract class ImageHeaderParserUtils {
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedStream(is, byteArrayPool);
        }
        // The read limit of 5242880 bytes is how far parsers can read with the mark still kept for
        // the reset below.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            try {
                int orientation = parsers.get(i).getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Runs on a hit, a miss and an exception alike, so the stream is always put back
                // at the mark before the next parser or the caller reads it.
                is.reset();
            }
        }
        return -1;

    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedStream(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            try {
                ImageHeaderParser.ImageType type = parsers.get(i).getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;

    }

    /**
     * Unlike the stream versions there is no mark or reset, so each parser sees the buffer in
     * whatever position the previous parser left it.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = parsers.get(i).getType(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
