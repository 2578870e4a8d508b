// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ServerPlayer extends Player {
    /**
     * A Connection here, not Minecraft's ServerGamePacketListenerImpl.
     */
    public final Connection connection;

    public ServerPlayer(Level level, BlockPos position, Connection connection) {
        super(level, position);
        this.connection = connection;
    }
}
