// Stand-in for Minecraft's GuiGraphics: prints the text, items and textures it draws; fills print nothing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {
    private final Minecraft minecraft;

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return this.minecraft.guiWidth;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    /**
     * Scissor is ignored here, so text that Minecraft would clip still prints.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    public void disableScissor() {
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.println("text " + x + "," + y + " " + text);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        this.drawString(font, text.getString(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        this.drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        System.out.println("item " + x + "," + y + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        System.out.println("texture " + x + "," + y + " " + texture);
    }
}
