package com.fenrobex;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.util.List;

import net.runelite.rs.api.RSParamComposition;
import unnamed.*;

/**
 * The client: one window whose canvas shows the pixel buffer that each frame is drawn into.
 */
public class Client {
    public static Client instance;
    public static Component gameComponent;

    /**
     * varbitMasks[n] keeps the n + 1 low bits.
     */
    public static final int[] varbitMasks = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            varbitMasks[i] = (int) ((1L << (i + 1)) - 1);
        }
    }

    /**
     * Player variables, as the server would set them.
     */
    public int[] varps = new int[5000];

    /**
     * The frame image; Draw2D draws straight into its pixels.
     */
    final BufferedImage image;

    public Client() {
        image = new BufferedImage(Screen.width, Screen.height, BufferedImage.TYPE_INT_RGB);
        Draw2D.setTarget(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Screen.width, Screen.height);
        Canvas canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(Screen.width, Screen.height));
        MouseInput mouse = new MouseInput();
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        gameComponent = canvas;
    }

    public static void main(String[] args) throws InterruptedException {
        instance = new Client();
        ConfigArchives.open(args.length > 0 ? new File(args[0]) : new File(System.getProperty("user.home"), ClientSettings.cacheDirName));
        buildInterfaces();
        Frame frame = new Frame(ClientSettings.clientTitle);
        frame.add(gameComponent);
        frame.setResizable(false);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
        while (true) {
            instance.drawFrame();
            instance.showFrame();
            Thread.sleep(20);
        }
    }

    /**
     * Loads the fonts and builds every custom interface into Widget.widgets.
     */
    public static void buildInterfaces() {
        InterfaceBuilder.fonts = Font.loadFonts();
        for (InterfaceBuilder screen : List.of(new BankButtons(), new BattlePassInterface(), new ButtonsDialog(),
                new ContinueDialog(), new CryptoLogsInterface(), new CryptoTrackerInterface(), new DepositWithdrawPanel(),
                new EconomyTrackerInterface(), new EnablePromptWidget(), new ExchangeInterface(), new ForgeInterface(),
                new GamemodesInterface(), new ListingWidget(), new MembershipAltInterface(), new MembershipInterface(),
                new SelectInterface(), new ShopInterface(), new TargetOverlay(), new TextDialog(),
                new TransactionsStaffPanel(), new WellOfGoodwillPanel())) {
            screen.create();
        }
    }

    /**
     * Draws one frame into the pixel buffer.
     */
    public void drawFrame() {
        Draw2D.clear();
    }

    public RSParamComposition getRSParamComposition(int paramId) {
        return ParamDefinition.get(paramId);
    }

    void showFrame() {
        Graphics g = gameComponent.getGraphics();
        if (g != null) {
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
    }
}
