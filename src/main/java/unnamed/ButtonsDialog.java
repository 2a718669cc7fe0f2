package unnamed;

public class ButtonsDialog extends InterfaceBuilder{
    public ButtonsDialog(){
        super(95300);
    }

    @Override
    public void build() {
        Widget w;

        w = addScrollContainer(nextId());
        {
            place(4, 30);
            w.width = 300;
            w.height = 300;

            // One background and three buttons make four children.
            w.setChildCount(4);

            int iterator = 0;
            int startyo = 78;
            int startxo = 13;


            {
                addBackgroundSprite( nextId(), 2715);
                w.setChild(iterator++, lastId(), 0, 0);
            }


            int xo = startxo;
            int yo = startyo;

            final int buttonAmount = 3;
            // Both the button size and the step between buttons come from sprite 640.
            final int spriteWidth = SpriteLoader.getWidth(640) ;
            final int spriteHeight = SpriteLoader.getHeight(640);

            for ( int iter = 0; iter < buttonAmount; ++iter ) {
                addStateButton(nextId(), 640, 640, 641, spriteWidth, spriteHeight, "Ok");
                w.setChild( iterator++, lastId(), xo, yo);
                // Steps are twice the sprite height less 3, 5, then 4 px, so spacing is not even.
                yo += spriteHeight * 2 - ( iter == 0 ? 3 : (iter == 1) ? 5 : 4 );
            }


        }
    }
}
