/*
 * Builds the 44-byte canonical WAV header for this fixed format. It either returns the header
 * alone or writes it ahead of a PCM file's bytes, which are copied in 8 KB chunks.
 */
package com.kx.meetingsummary.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 16 kHz mono 16-bit PCM to WAV. */
public class PcmToWavUtil {
    private static final int sampleRate = 16000;

    public void pcmToWav(String pcmPath, String wavPath) throws IOException {
        try (FileInputStream in = new FileInputStream(pcmPath); FileOutputStream out = new FileOutputStream(wavPath)) {
            int size = (int) in.getChannel().size();
            out.write(header(size));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    public byte[] header(int dataSize) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The byte rate is 16000 × 2 = 32000 and the block align is 2. The RIFF size is 36 plus
        // the data size, so 1000 PCM bytes give 1036.
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
