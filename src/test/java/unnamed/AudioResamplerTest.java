/*
 * Checks AudioResampler doubling 22050 Hz to 44100 Hz, its output counts, and that equal rates
 * return the input array unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class AudioResamplerTest {

    @Test
    void doublesTheRate() {
        AudioResampler resampler = new AudioResampler(22050, 44100);
        byte[] out = resampler.resample(new byte[]{10, -20, 100, -100});
        byte[] expected = new byte[14 + 8];
        // Each input lands every second output, six taps in, at twice its level, clamped to a byte.
        expected[6] = 20;
        expected[8] = -40;
        expected[10] = 127;
        expected[12] = -128;
        assertArrayEquals(expected, out);
        // 200 samples at twice the rate give 400; the padded count adds 6 more, the same six taps
        // that offset the first output.
        assertEquals(400, resampler.scaledCount(200));
        assertEquals(406, resampler.paddedScaledCount(200));
    }

    @Test
    void equalRatesPassThrough() {
        AudioResampler resampler = new AudioResampler(44100, 44100);
        byte[] samples = {1, 2, 3};
        // assertSame shows the very same array comes back, not a copy.
        assertSame(samples, resampler.resample(samples));
        assertEquals(3, resampler.scaledCount(3));
    }
}
