// Stand-in for Minecraft 1.21.5's WritableBookContent: the pages of a book and quill.
package net.minecraft.world.item.component;

import java.util.List;

public record WritableBookContent(List<String> pages) {
}
