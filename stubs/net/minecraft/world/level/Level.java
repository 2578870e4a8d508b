// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Object, Object> capabilities = new HashMap<>();

    /**
     * Always true; Minecraft's checks whether the chunk is loaded.
     */
    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        this.blockEntities.put(pos, blockEntity);
    }

    @SuppressWarnings("unchecked")
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        // Finds only values set by setCapability; Minecraft's queries registered providers.
        return (T) this.capabilities.get(Arrays.asList(capability, pos, context));
    }

    public <T, C> void setCapability(BlockCapability<T, C> capability, BlockPos pos, C context, T value) {
        this.capabilities.put(Arrays.asList(capability, pos, context), value);
    }
}
