// Stand-in for Minecraft's RenderType: state set up before its batch is drawn, cleared after.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType {
    /**
     * Setup and clear are no-ops here; Minecraft's lines type sets shader and line state.
     */
    private static final RenderType LINES = new RenderType("lines", null, VertexFormat.Mode.LINES, 1536, false, false, () -> { }, () -> { }) {
    };

    private final Runnable setupState;
    private final Runnable clearState;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public static RenderType lines() {
        return LINES;
    }

    public void setupRenderState() {
        this.setupState.run();
    }

    public void clearRenderState() {
        this.clearState.run();
    }
}
