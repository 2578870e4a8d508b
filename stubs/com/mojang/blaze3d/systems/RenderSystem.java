// Stand-in for Minecraft's RenderSystem.
package com.mojang.blaze3d.systems;

/**
 * All methods are empty here; Minecraft's change OpenGL state.
 */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }
}
