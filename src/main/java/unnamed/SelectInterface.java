/*
 * Builds interface 92188 as a single item grid with one Select action, placed at (16, 8).
 */
package unnamed;

public class SelectInterface extends InterfaceBuilder {

    public SelectInterface() {
        super(92188);
    }

    @Override
    public void buildInterface() {

        addItemGrid(nextChildId(),  0, 4, 7, 10, 4,0, false,  true,  true,  new String[] {"Select"});
        setPosition( 16, 8);
    }
}
