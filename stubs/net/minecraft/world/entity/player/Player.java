// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    /**
     * Fixed here, unlike a Minecraft player's moving position.
     */
    private final BlockPos position;

    public Player(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() {
        return this.level;
    }

    public BlockPos blockPosition() {
        return this.position;
    }
}
