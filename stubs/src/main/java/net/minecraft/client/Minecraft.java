// Stand-in for Minecraft 1.21.5's client: the screen shown, the local player, ticks and frames on a 480x270 GUI.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    private final IntegratedServer singleplayerServer = new IntegratedServer("Dev");
    @Nullable
    public LocalPlayer player = new LocalPlayer("Dev", new ClientPacketListener(singleplayerServer));
    @Nullable
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /**
     * Unlike the game, the previous screen gets no removed() call here, and no NeoForge screen
     * opening or closing events are posted.
     */
    public void setScreen(@Nullable Screen newScreen) {
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /**
     * Only the Post tick events are posted here; the game also posts the Pre ones and ticks its
     * world.
     */
    public void tick() {
        singleplayerServer.syncTo(player);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0.0F);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
        return graphics;
    }
}
