/*
 * Checks that a Client built over an empty cache folder draws into a 765 by 503 image, feeds mouse
 * moves on its component into MouseInput, and shows Draw2D's pixel array in that image.
 */
package com.fenrobex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.ConfigArchives;
import unnamed.Draw2D;
import unnamed.MouseInput;

class ClientTest {
    @TempDir
    File dir;

    @Test
    void buildsItsFrameOffScreen() {
        ConfigArchives.open(dir);
        Client client = new Client();
        assertEquals(765, client.image.getWidth());
        assertEquals(503, client.image.getHeight());
        assertEquals(765, Client.gameComponent.getPreferredSize().width);

        Client.gameComponent.dispatchEvent(new MouseEvent(Client.gameComponent, MouseEvent.MOUSE_MOVED, 0, 0, 120, 45, 0, false));
        assertEquals(120, MouseInput.mouseX);
        assertEquals(45, MouseInput.mouseY);

        // Pixel (120, 45) sits at 45 * 765 + 120 = 34545; seeing it in the image shows that the
        // two share pixels, which drawFrame then clears.
        Draw2D.pixels[45 * 765 + 120] = 0xff00ff;
        assertEquals(0xff00ff, client.image.getRGB(120, 45) & 0xffffff);
        client.drawFrame();
        assertEquals(0, client.image.getRGB(120, 45) & 0xffffff);
    }
}
