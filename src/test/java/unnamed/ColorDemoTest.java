/*
 * Captures standard output while ColorDemo.main runs and checks that it prints the same seven
 * values under both labels.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ColorDemoTest {

    @Test
    void printsBothArrays() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            ColorDemo.main(new String[0]);
        } finally {
            // Restored even when main throws, so later tests print normally.
            System.setOut(out);
        }
        String values = "[20416, 22464, 22305, 22181, 22449, 22451, 21435]";
        assertEquals("Fixed colors: " + values + System.lineSeparator()
                + "Negative colors: " + values + System.lineSeparator(), printed.toString());
    }
}
