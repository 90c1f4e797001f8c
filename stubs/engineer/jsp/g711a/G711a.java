// Stands in for the G.711 A-law codec library the player calls (engineer.jsp.g711a, not in the tree and served by no
// registry): encodes 16-bit little-endian PCM to A-law, one byte a sample.
package engineer.jsp.g711a;

public final class G711a {
    private G711a() {
    }

    public static final class Result {
        private byte[] dataArr;

        public byte[] getDataArr() {
            return dataArr;
        }
    }

    public static void G711aEncode(byte[] pcm, Result result) {
        byte[] out = new byte[pcm.length / 2];
        for (int i = 0; i < out.length; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            out[i] = linearToAlaw(sample);
        }
        result.dataArr = out;
    }

    private static byte linearToAlaw(short pcm) {
        int sign = (~pcm >> 8) & 0x80;
        int value = sign == 0 ? -pcm - 1 : pcm;
        if (value > 32635) {
            value = 32635;
        }
        int exponent = 7;
        for (int mask = 0x4000; (value & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (value >> (exponent == 0 ? 4 : exponent + 3)) & 0x0f;
        return (byte) ((sign | (exponent << 4) | mantissa) ^ 0x55);
    }
}
