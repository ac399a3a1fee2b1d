// Stand-in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import java.util.*;

public interface Level {
    ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:overworld");
    ResourceKey<Level> NETHER = new ResourceKey<>("minecraft:the_nether");

    ResourceKey<Level> dimension();
    DimensionType dimensionType();
    Map<ChunkPos, ChunkAccess> chunks();

    default ChunkAccess getChunkAt(BlockPos pos) {
        ChunkPos chunkPos = new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
        return chunks().computeIfAbsent(chunkPos, key -> {
            ChunkAccess chunk = new ChunkAccess(chunkPos, dimensionType(), new HashMap<>());
            // Every chunk counts as new here, whereas NeoForge marks chunks read from saves as not
            // new.
            NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this, true));
            return chunk;
        });
    }
}
