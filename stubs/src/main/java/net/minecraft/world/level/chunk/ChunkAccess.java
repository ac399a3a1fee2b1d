// Stand-in. As generated, layer i (0-4) of a bedrock band (a ceiling has one too) is bedrock at chance (5 - i) / 5.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import java.util.*;

public record ChunkAccess(ChunkPos pos, DimensionType type, Map<BlockPos, BlockState> changes) {
    public ChunkPos getPos() { return pos; }
    public int getMinBuildHeight() { return type.minY(); }
    /**
     * The flag is ignored and nothing is returned here, whereas Minecraft's returns the previous
     * state.
     */
    public void setBlockState(BlockPos pos, BlockState state, boolean moved) { changes.put(pos, state); }

    public BlockState getBlockState(BlockPos pos) {
        int i = Math.min(pos.getY() - type.minY(), type.hasCeiling() ? type.minY() + type.logicalHeight() - 1 - pos.getY() : 5);
        boolean bedrock = i >= 0 && i < 5 && new Random(pos.hashCode()).nextInt(5) < 5 - i;
        return changes.getOrDefault(pos, (bedrock ? Blocks.BEDROCK : type.hasCeiling() ? Blocks.NETHERRACK : Blocks.DEEPSLATE).defaultBlockState());
    }
}
