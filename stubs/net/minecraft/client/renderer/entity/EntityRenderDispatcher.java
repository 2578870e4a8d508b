// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public final class EntityRenderDispatcher {
    /**
     * Identity here, not the camera's rotation.
     */
    public Quaternionf cameraOrientation() {
        return new Quaternionf();
    }
}
