// Stand-in.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import java.util.Map;

public record ServerLevel(ResourceKey<Level> dimension, DimensionType dimensionType, Map<ChunkPos, ChunkAccess> chunks) implements Level {
}
