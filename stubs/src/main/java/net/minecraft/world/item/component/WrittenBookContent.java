// Stand-in for Minecraft 1.21.5's WrittenBookContent: title, author and pages of a signed book.
package net.minecraft.world.item.component;

import java.util.List;

public record WrittenBookContent(String title, String author, List<String> pages) {
}
