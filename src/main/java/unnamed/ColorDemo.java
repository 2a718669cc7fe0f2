package unnamed;

import java.util.Arrays;

/**
 * Prints each colour value beside its signed 16-bit form.
 */
public class ColorDemo {

    public static void main(String[] args) {
        // Input array with positive values
        int[] fixedColors = {20416, 22464, 22305, 22181, 22449, 22451, 21435};

        // Output array
        int[] negativeColors = new int[fixedColors.length];

        // Reinterpret each value as a signed 16-bit number
        for (int i = 0; i < fixedColors.length; i++) {
            // Values above 32767 turn negative; all values shown are below that, so they print
            // unchanged.
            negativeColors[i] = (short) fixedColors[i]; // Cast to short will get the signed value
        }

        // Print both arrays
        System.out.println("Fixed colors: " + Arrays.toString(fixedColors));
        System.out.println("Negative colors: " + Arrays.toString(negativeColors));
    }
}
