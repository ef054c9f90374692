/*
 * compress and decompress are inverses: text becomes UTF-8 bytes, then GZIP, then Base64 text, and
 * decompress takes the same route back.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.compression;

import com.badlogic.gdx.utils.Base64Coder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP-compresses UTF-8 text and carries the bytes as Base64, so the result is plain text again.
 */
public final class Compressor {

    private Compressor() {
    }

    public static String compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(text.getBytes("UTF-8"));
        // Closing the GZIP stream writes its trailer. The bytes are read only after that, so they
        // form a complete stream.
        gzip.close();
        return new String(Base64Coder.encode(bytes.toByteArray()));
    }

    /**
     * Throws IOException when the text is not what compress produces.
     */
    public static String decompress(String compressed) throws IOException {
        byte[] data;
        try {
            data = Base64Coder.decode(compressed);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = gzip.read(buffer)) > 0)
            out.write(buffer, 0, n);
        gzip.close();
        // Decodes as UTF-8 to match the encoding used in compress.
        return out.toString("UTF-8");
    }
}
