package unnamed;

public class ExchangeInterface extends InterfaceBuilder {

    /**
     * Root widget id passed to the base constructor; child ids come from nextChildId() after it.
     */
    public static final int ROOT_ID = 92177;
    public static final int CONFIRM_ID = 2309;
    public static final int CONFIRM_HOVER_ID = 2310;
    public static final int HEADER_ID = 2308;
    public ExchangeInterface() {
        super(ROOT_ID);
    }

    @Override
    public void buildInterface() {
        // Each add call is followed by setPosition(), which positions the widget just added, so the
        // pairs must stay together and in order.
        addSprite(nextChildId(), HEADER_ID);
        setPosition(80, 85);
        addText(nextChildId(), "Fire Of Exchange", fonts, 2, 0xff8624, false, true);
        setPosition(217,95);
        addCloseButton(nextChildId(), 107,108,false);
        setPosition(423, 92);
        addHoverButton(nextChildId(), CONFIRM_ID, CONFIRM_HOVER_ID, 0x9e, 0x1d, "Confirm");
        setPosition(276, 205);

        // The item container is added before the labels that follow it, so the ids given out by
        // nextChildId() depend on this order.
        addItemContainer(nextChildId(),1,1,5,3);

        setPosition(162, 144);
        addText(nextChildId(), "Sacrifice", fonts, 2, 0xecc578, false,true);
        setPosition(326, 212);
        addText(nextChildId(), "Exchange Value:",fonts, 2, 0xff8624, false, true);
        setPosition(127, 188);
        // The two "0" texts are centred value fields, drawn in a different colour from their
        // labels.
        addText(nextChildId(), "0", fonts, 2, 0xe11010, true, true);
        setPosition(177, 210);
        addText(nextChildId(), "Total FoE Received:",fonts, 2, 0xff8624, false, true);
        setPosition(295, 135);
        addText(nextChildId(), "0", fonts, 2, 0xe11010, true, true);
        setPosition(355, 160);
    }
}
