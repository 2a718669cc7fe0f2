package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tracks the mouse over the game canvas; -1 while it is outside.
 */
public class MouseInput extends MouseAdapter {
    /**
     * Static, so every listener shares one position.
     */
    public static int mouseX = -1;
    public static int mouseY = -1;

    @Override
    public void mouseMoved(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // A drag also moves the pointer; without this the position freezes while a button is held.
        mouseMoved(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        mouseX = -1;
        mouseY = -1;
    }
}
