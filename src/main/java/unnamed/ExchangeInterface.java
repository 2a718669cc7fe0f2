package unnamed;

public class ExchangeInterface extends InterfaceBuilder {

    /**
     * Root widget id passed to the base constructor; child ids come from nextId() after it.
     */
    public static final int ROOT_ID = 92177;
    public static final int CONFIRM_ID = 2309;
    public static final int CONFIRM_HOVER_ID = 2310;
    public static final int HEADER_ID = 2308;
    public ExchangeInterface() {
        super(ROOT_ID);
    }

    @Override
    public void build() {
        // Each add call is followed by place(), which positions the widget just added, so the
        // pairs must stay together and in order.
        addSprite(nextId(), HEADER_ID);
        place(80, 85);
        addText(nextId(), "Fire Of Exchange", fonts, 2, 0xff8624, false, true);
        place(217,95);
        addExitButton(nextId(), 107,108,false);
        place(423, 92);
        addHoverButton(nextId(), CONFIRM_ID, CONFIRM_HOVER_ID, 0x9e, 0x1d, "Confirm");
        place(276, 205);

        // The item container is added before the labels that follow it, so the ids given out by
        // nextId() depend on this order.
        addItemContainer(nextId(),1,1,5,3);

        place(162, 144);
        addText(nextId(), "Sacrifice", fonts, 2, 0xecc578, false,true);
        place(326, 212);
        addText(nextId(), "Exchange Value:",fonts, 2, 0xff8624, false, true);
        place(127, 188);
        // The two "0" texts are centred value fields, drawn in a different colour from their
        // labels.
        addText(nextId(), "0", fonts, 2, 0xe11010, true, true);
        place(177, 210);
        addText(nextId(), "Total FoE Received:",fonts, 2, 0xff8624, false, true);
        place(295, 135);
        addText(nextId(), "0", fonts, 2, 0xe11010, true, true);
        place(355, 160);
    }
}
