/*
 * Builds a dialog under root 95300 holding one 300 by 300 scroll container at (4, 30), which holds
 * a background sprite and three "Ok" sprite buttons stacked below it.
 */
package unnamed;

public class ButtonsDialog extends InterfaceBuilder{
    public ButtonsDialog(){
        super(95300);
    }

    @Override
    public void buildInterface() {
        Widget w;

        w = addScrollContainer(nextChildId());
        {
            setPosition(4, 30);
            w.width = 300;
            w.height = 300;

            // The count must equal one background plus buttonAmount buttons, since each child
            // takes the next index from iterator.
            w.setChildCount(4);

            int iterator = 0;
            int startyo = 78;
            int startxo = 13;


            {
                addSprite( nextChildId(), 2715);
                w.setChild(iterator++, currentChildId(), 0, 0);
            }


            int xo = startxo;
            int yo = startyo;

            final int buttonAmount = 3;
            final int spriteWidth = SpriteCache.getWidth(640) ;
            final int spriteHeight = SpriteCache.getHeight(640);

            for ( int iter = 0; iter < buttonAmount; ++iter ) {
                addSpriteButton(nextChildId(), 640, 640, 641, spriteWidth, spriteHeight, "Ok");
                w.setChild( iterator++, currentChildId(), xo, yo);
                // Steps are twice the sprite height less 3, then less 5; with a 30 px sprite the
                // buttons sit at y 78, 135 and 190, and the third step (less 4) comes after the
                // last button and places nothing.
                yo += spriteHeight * 2 - ( iter == 0 ? 3 : (iter == 1) ? 5 : 4 );
            }


        }
    }
}
