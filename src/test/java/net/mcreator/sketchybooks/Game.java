package net.mcreator.sketchybooks;

import net.mcreator.sketchybooks.client.gui.ColorButton;
import net.mcreator.sketchybooks.data.ColorPalette;
import net.mcreator.sketchybooks.data.DrawingData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** The client as the launcher loads it, and the moves a player makes on its screens. */
public final class Game {
    public static final Minecraft MC;

    static {
        try {
            MC = Main.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A fresh writable book in the main hand (client and server), nothing in the off hand. */
    public static ItemStack holdWritable(int pages) {
        MC.setScreen(null);
        Main.hold(MC, InteractionHand.OFF_HAND, ItemStack.EMPTY);
        Main.hold(MC, InteractionHand.MAIN_HAND, Main.book(false, pages));
        return MC.player.getMainHandItem();
    }

    public static ItemStack serverMainHand() {
        return MC.getSingleplayerServer().getPlayer().getMainHandItem();
    }

    public static AbstractWidget widget(String label) {
        return MC.screen.children().stream().filter(w -> w.visible && w.getMessage().getString().equals(label)).findFirst().orElse(null);
    }

    public static ColorButton paletteButton(ColorPalette color) {
        return (ColorButton) MC.screen.children().stream()
                .filter(w -> w instanceof ColorButton b && b.getColor() == color).findFirst().orElseThrow();
    }

    public static void press(AbstractWidget widget) {
        click(widget.getX() + 1, widget.getY() + 1);
    }

    public static void press(String label) {
        press(widget(label));
    }

    public static void click(int x, int y) {
        MC.screen.mouseClicked(x, y, 0);
        if (MC.screen != null) {
            MC.screen.mouseReleased(x, y, 0);
        }
    }

    /** Centre of a cell of the drawing screen's grid (a 480-wide GUI puts it at 144,40, 12 px a cell). */
    public static int cellX(int x) {
        return 144 + 12 * x + 6;
    }

    public static int cellY(int y) {
        return 40 + 12 * y + 6;
    }

    /** The RGB of a point of a frame rendered with the mouse away. */
    public static int pixel(int x, int y) {
        return MC.render(0, 0).image().getRGB(x, y) & 0xFFFFFF;
    }

    /** Draw → cell (0, 0) in red → Save, on the book screen that is open. */
    public static void drawRedCornerAndSave() {
        press("Draw");
        press(paletteButton(ColorPalette.RED));
        click(cellX(0), cellY(0));
        press("Save");
    }

    public static DrawingData redCorner() {
        DrawingData drawing = new DrawingData();
        drawing.setColor(0, 0, ColorPalette.RED);
        return drawing;
    }

    private Game() {
    }
}
