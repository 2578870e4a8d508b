// Stand-in for Minecraft's Font: 6 pixels a glyph; prints text drawn in the world.
package net.minecraft.client.gui;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class Font {
    public int width(Component text) {
        return 6 * text.getString().length();
    }

    /**
     * Only prints the position and text; color, shadow, mode and light are ignored.
     */
    public void drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int light) {
        Vector3f at = pose.getTranslation(new Vector3f());
        System.out.printf(Locale.ROOT, "text %.2f,%.2f,%.2f %s%n", at.x, at.y, at.z, text.getString());
    }

    public enum DisplayMode {
        SEE_THROUGH
    }
}
