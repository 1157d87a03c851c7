// Stand-in for NeoForge 21.5's ScreenEvent: Init.Post after a screen builds its widgets, Render.Post after it draws.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }

            /**
             * Takes an AbstractWidget, where NeoForge takes any GuiEventListener.
             */
            public void addListener(AbstractWidget listener) {
                getScreen().addRenderableWidget(listener);
            }
        }
    }

    /**
     * No mouse position or partial tick here, unlike NeoForge's Render events.
     */
    public abstract static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;

        protected Render(Screen screen, GuiGraphics guiGraphics) {
            super(screen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics) {
                super(screen, guiGraphics);
            }
        }
    }
}
