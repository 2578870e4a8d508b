// Stand-in for Minecraft's FriendlyByteBuf, over netty bytes; var-ints go as plain ints.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public final class FriendlyByteBuf {
    private final ByteBuf buffer;

    public FriendlyByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public void writeVarInt(int value) {
        this.buffer.writeInt(value);
    }

    public int readVarInt() {
        return this.buffer.readInt();
    }

    /**
     * maxLength is ignored here; Minecraft's throws on over-long strings.
     */
    public void writeUtf(String value, int maxLength) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        this.buffer.writeInt(bytes.length).writeBytes(bytes);
    }

    public String readUtf(int maxLength) {
        return this.buffer.readCharSequence(this.buffer.readInt(), StandardCharsets.UTF_8).toString();
    }

    /**
     * Three ints here; Minecraft's packs the position into one long.
     */
    public void writeBlockPos(BlockPos pos) {
        this.buffer.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
    }

    public BlockPos readBlockPos() {
        return new BlockPos(this.buffer.readInt(), this.buffer.readInt(), this.buffer.readInt());
    }
}
