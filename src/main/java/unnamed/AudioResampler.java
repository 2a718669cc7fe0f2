/*
 * Resamples signed 8-bit audio from one rate to another using a fixed 14-tap windowed-sinc filter.
 * The constructor reduces the rate pair by its greatest common divisor and precomputes one
 * fixed-point tap set per input step. resample spreads each input sample over 14 output slots,
 * using the tap set for its fractional output position, then rounds and clamps the sums.
 * scaledCount and paddedScaledCount give the matching lengths. With equal rates no kernel is
 * built, and every method returns its input unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class AudioResampler implements RSDecimator {

    /**
     * Reduced input rate; for example, 2 when going from 44100 to 22050.
     */
    int numerator;
    /**
     * Reduced output rate. Each input sample advances the output position by
     * denominator/numerator.
     */
    int denominator;
    /**
     * One row per phase, so numerator rows of 14 taps each, in 16.16 fixed point. Stays null when
     * the rates match.
     */
    int[][] filterKernel;

    public AudioResampler(int inputRate, int outputRate) {
        if (outputRate != inputRate) {
            int a = inputRate;
            int b = outputRate;
            // Puts the larger rate into a, so the remainder loop below computes their greatest
            // common divisor.
            if (outputRate > inputRate) {
                a = outputRate;
                b = inputRate;
            }

            // greatest common divisor of the two rates
            while (b != 0) {
                int r = a % b;
                a = b;
                b = r;
            }

            // Example: 22050 to 44100 has a gcd of 22050, giving inputSteps 1 and outputSteps 2,
            // so the kernel has a single phase.
            int inputSteps = inputRate / a;
            int outputSteps = outputRate / a;
            this.numerator = inputSteps;
            this.denominator = outputSteps;
            filterKernel = new int[inputSteps][14];

            for (int phaseIndex = 0; phaseIndex < inputSteps; ++phaseIndex) {
                int[] phase = filterKernel[phaseIndex];
                // The filter is centred at tap 6 plus the phase fraction. For phase 0 the centre
                // is 6.0, so taps 0 to 12 are set and tap 13 stays 0.
                double center = phaseIndex / (double) inputSteps + 6.0D;
                int startTap = (int) Math.floor(1.0D + (center - 7.0D));
                if (startTap < 0) {
                    startTap = 0;
                }

                int endTap = (int) Math.ceil(center + 7.0D);
                if (endTap > 14) {
                    endTap = 14;
                }

                // Every tap is scaled by outputSteps/inputSteps; for example, by 0.5 when halving
                // the rate.
                double ratio = outputSteps / (double) inputSteps;

                for (int k = startTap; k < endTap; ++k) {
                    double dx = (k - center) * Math.PI;
                    double windowed = ratio;
                    // Near the centre, sin(dx)/dx is replaced by its limit of 1 to avoid dividing
                    // by zero, which leaves just ratio.
                    if (dx < -1.0E-4D || dx > 1.0E-4D) {
                        windowed = ratio * (Math.sin(dx) / dx);
                    }

                    // Applies a 0.54 + 0.46·cos window, then scales the tap by 65536 and rounds it
                    // to the nearest integer.
                    phase[k] = (int) Math.floor(65536.0D * (windowed * (0.54D + 0.46D * Math.cos(0.2243994752564138D * (k - center)))) + 0.5D);
                }
            }
        }

    }

    byte[] resample(byte[] samples) {
        if (filterKernel != null) {
            // The 14 extra slots hold the taps that spill past the last sample. The long cast
            // keeps denominator times length from overflowing an int.
            int outLength = 14 + (int) ((long) this.denominator * samples.length / this.numerator);
            int[] acc = new int[outLength];
            int outPos = 0;
            int numeratorIndex = 0;

            for (int inputIndex = 0; inputIndex < samples.length; ++inputIndex) {
                byte sample = samples[inputIndex];
                // numeratorIndex is the fractional part of the output position in units of
                // 1/numerator, and it selects the tap set.
                int[] phase = filterKernel[numeratorIndex];

                for (int tap = 0; tap < 14; ++tap) {
                    acc[tap + outPos] += phase[tap] * sample;
                }

                // Steps the output position by denominator/numerator per input, carrying the whole
                // part into outPos.
                numeratorIndex += this.denominator;
                int carry = numeratorIndex / this.numerator;
                outPos += carry;
                // Example with numerator 2 and denominator 1: numeratorIndex goes to 1 with no
                // carry, then to 2, which carries 1 and drops back to 0, so outPos advances once
                // every two inputs.
                numeratorIndex -= carry * this.numerator;
            }

            samples = new byte[outLength];

            for (int outIndex = 0; outIndex < outLength; ++outIndex) {
                // Addition binds before the shift, so adding 32768 rounds the 16.16 sum to the
                // nearest integer before it is clamped to the signed byte range.
                int val = 32768 + acc[outIndex] >> 16;
                if (val < -128) {
                    samples[outIndex] = -128;
                } else if (val > 127) {
                    samples[outIndex] = 127;
                } else {
                    samples[outIndex] = (byte) val;
                }
            }
        }

        return samples;
    }

    int scaledCount(int count) {
        if (filterKernel != null) {
            // Output length without the 14-slot tail; for example, 100 becomes 200 when doubling
            // the rate.
            count = (int) ((long) this.denominator * count / this.numerator);
        }

        return count;
    }

    int paddedScaledCount(int count) {
        if (filterKernel != null) {
            // The same as scaledCount, plus 6.
            count = 6 + (int) ((long) count * this.denominator / this.numerator);
        }

        return count;
    }
}
