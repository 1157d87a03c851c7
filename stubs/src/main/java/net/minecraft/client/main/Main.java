// Stand-in for the game client's entry point. It loads the mods on the classpath as NeoForge's loader does (each
// META-INF/neoforge.mods.toml: the @Mod class is built with the mod bus, RegisterPayloadHandlersEvent is posted
// there, and the @EventBusSubscriber(value = Dist.CLIENT) classes are registered on NeoForge.EVENT_BUS), then plays
// the actions typed on standard input, one a line:
//   hold main|off writable N | written N | empty     slot N     use [main|off]
//   press|drag|release|click X Y    key CODE [TIMES]    escape    type TEXT
//   tick [N]    render FILE.png    show
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class Main {
    private static boolean loaded;
    private static int mouseX;
    private static int mouseY;

    public static void main(String[] args) throws Exception {
        // Command-line arguments are ignored here, unlike the game's Main, which reads its launch
        // options from them.
        Minecraft minecraft = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            Screen before = minecraft.screen;
            run(minecraft, line.trim());
            if (minecraft.screen != before) {
                System.out.println("screen: " + describe(minecraft.screen));
            }
        }
    }

    /** Loads the mods once and gives the client. */
    public static synchronized Minecraft start() throws Exception {
        if (!loaded) {
            loaded = true;
            Language.load("minecraft");
            // All mods found share this one bus, while NeoForge gives each mod its own mod bus.
            IEventBus modBus = BusBuilder.builder().build();
            ClassLoader loader = Main.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Matcher modIds = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
                while (modIds.find()) {
                    Language.load(modIds.group(1));
                }
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    FileSystems.newFileSystem(uri, Map.of());
                }
                Path root = Path.of(uri).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                        Class<?> type = Class.forName(name, false, loader);
                        if (type.isAnnotationPresent(Mod.class)) {
                            // Only a constructor taking just an IEventBus is looked up here;
                            // NeoForge also accepts ModContainer and Dist parameters, so a mod
                            // with another constructor fails here.
                            type.getConstructor(IEventBus.class).newInstance(modBus);
                        }
                        EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                        // Each matching subscriber goes onto the game bus here, whatever events it
                        // handles, while NeoForge registers mod-bus events on the mod's own bus.
                        if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                            NeoForge.EVENT_BUS.register(type);
                        }
                    }
                }
            }
            // This is the only lifecycle event posted here; NeoForge also posts others, such as
            // FMLCommonSetupEvent and FMLClientSetupEvent, which never reach the mods here.
            modBus.post(new RegisterPayloadHandlersEvent());
        }
        return Minecraft.getInstance();
    }

    /** Gives the player a stack in that hand, on the server and on the client. */
    public static void hold(Minecraft minecraft, InteractionHand hand, ItemStack stack) {
        minecraft.getSingleplayerServer().getPlayer().setItemInHand(hand, stack);
        minecraft.getSingleplayerServer().syncTo(minecraft.player);
        minecraft.player.setItemInHand(hand, stack.copy());
    }

    /** Selects a hotbar slot on the client and on the server, as the game tells the server the carried item. */
    public static void select(Minecraft minecraft, int slot) {
        minecraft.player.getInventory().setSelectedSlot(slot);
        minecraft.getSingleplayerServer().getPlayer().getInventory().setSelectedSlot(slot);
    }

    public static ItemStack book(boolean written, int pageCount) {
        List<String> pages = Collections.nCopies(pageCount, "");
        ItemStack stack = new ItemStack(written ? Items.WRITTEN_BOOK : Items.WRITABLE_BOOK);
        if (written) {
            stack.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent("Book", "Dev", pages));
        } else {
            stack.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(pages));
        }
        return stack;
    }

    /** Uses the held item as the game does: a writable book opens BookEditScreen, a written one BookViewScreen. */
    public static void use(Minecraft minecraft, InteractionHand hand) {
        // Nothing reaches the server here, while in the game the use also goes to the server,
        // which opens a written book on the client by packet after resolving its content.
        ItemStack stack = minecraft.player.getItemInHand(hand);
        if (stack.is(Items.WRITABLE_BOOK)) {
            minecraft.setScreen(new BookEditScreen(minecraft.player, stack, hand,
                    stack.getOrDefault(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(List.of()))));
        } else if (stack.is(Items.WRITTEN_BOOK)) {
            minecraft.setScreen(new BookViewScreen(stack.get(DataComponents.WRITTEN_BOOK_CONTENT)));
        }
    }

    private static void run(Minecraft minecraft, String line) throws IOException {
        String[] words = line.split("\\s+");
        String action = words[0];
        Screen screen = minecraft.screen;
        InteractionHand hand = words.length > 1 && words[1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (words.length > 2 && action.matches("press|drag|release|click")) {
            int x = Integer.parseInt(words[1]);
            int y = Integer.parseInt(words[2]);
            if (screen != null && action.equals("drag")) {
                screen.mouseDragged(x, y, 0, x - mouseX, y - mouseY);
            }
            if (screen != null && action.matches("press|click")) {
                screen.mouseClicked(x, y, 0);
            }
            if (minecraft.screen != null && action.matches("release|click")) {
                minecraft.screen.mouseReleased(x, y, 0);
            }
            mouseX = x;
            mouseY = y;
            return;
        }
        switch (action) {
            case "hold" -> hold(minecraft, hand, words.length < 3 || words[2].equals("empty") ? ItemStack.EMPTY
                    : book(words[2].equals("written"), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "slot" -> select(minecraft, Integer.parseInt(words[1]));
            case "use" -> use(minecraft, hand);
            case "escape", "key" -> {
                int times = words.length > 2 ? Integer.parseInt(words[2]) : 1;
                for (int i = 0; i < times && minecraft.screen != null; i++) {
                    minecraft.screen.keyPressed(action.equals("escape") ? 256 : Integer.parseInt(words[1]), 0, 0);
                }
            }
            case "type" -> line.substring(Math.min(line.length(), 5)).chars().forEach(c -> {
                if (minecraft.screen != null) {
                    minecraft.screen.charTyped((char) c, 0);
                }
            });
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    minecraft.tick();
                }
            }
            case "render" -> ImageIO.write(minecraft.render(mouseX, mouseY).image(), "png", new File(words[1]));
            case "show" -> show(minecraft);
            default -> System.out.println("unknown action: " + action);
        }
    }

    private static void show(Minecraft minecraft) {
        System.out.println("screen: " + describe(minecraft.screen));
        if (minecraft.screen != null) {
            for (AbstractWidget widget : minecraft.screen.children()) {
                if (widget.visible) {
                    System.out.printf("  %s \"%s\" at %d,%d size %dx%d%s%n", widget.getClass().getSimpleName(), widget.getMessage().getString(),
                            widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(), widget.isFocused() ? " focused" : "");
                }
            }
            GuiGraphics frame = minecraft.render(mouseX, mouseY);
            frame.texts().forEach(text -> System.out.println("  text \"" + text + "\""));
        }
        showHands("client", minecraft.player);
        showHands("server", minecraft.getSingleplayerServer().getPlayer());
    }

    private static void showHands(String side, Player player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            System.out.println(side + " " + hand.name().toLowerCase() + ": " + (stack.isEmpty() ? "empty"
                    : stack.getItem() + " custom_data=" + stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)));
        }
    }

    private static String describe(Screen screen) {
        return screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"";
    }
}
