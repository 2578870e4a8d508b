// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    final class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
            };
        }

        /**
         * Empty here; Minecraft's draws every pending buffer.
         */
        public void endBatch() {
        }

        public void endBatch(RenderType type) {
            type.setupRenderState();
            type.clearRenderState();
        }
    }
}
