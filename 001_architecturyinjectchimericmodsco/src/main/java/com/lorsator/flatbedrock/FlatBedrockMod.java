/*
 * Flattens the bedrock of each chunk that loads marked as new. The bottom build layer becomes
 * solid bedrock, and in a dimension with a ceiling so does the top logical layer. init registers
 * the listener, so it has to run before chunks load. flatten covers a 16 by 16 by 5 box from its
 * start layer in the step direction.
 */
package com.lorsator.flatbedrock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public final class FlatBedrockMod {
    public static void init() {
        NeoForge.EVENT_BUS.addListener(ChunkEvent.Load.class, FlatBedrockMod::onChunkLoad);
    }

    private static void onChunkLoad(ChunkEvent.Load event) {
        if (!event.isNewChunk()) {
            return;
        }
        ChunkAccess chunk = event.getChunk();
        DimensionType type = event.getLevel().dimensionType();
        flatten(chunk, chunk.getMinBuildHeight(), 1);
        if (type.hasCeiling()) {
            flatten(chunk, chunk.getMinBuildHeight() + type.logicalHeight() - 1, -1);
        }
    }

    // Layer y turns to bedrock; bedrock in the 4 layers past it, going by step, to the block past those.
    private static void flatten(ChunkAccess chunk, int y, int step) {
        ChunkPos pos = chunk.getPos();
        for (int i = 0; i < 5 * 256; i++) {
            // The index packs column and layer: x = i % 16, z = i / 16 % 16, layer = i / 256. For
            // example, i = 300 gives x 12, z 2, height y + step.
            BlockPos block = new BlockPos(pos.getMinBlockX() + i % 16, y + i / 256 * step, pos.getMinBlockZ() + i / 16 % 16);
            if (i < 256) {
                chunk.setBlockState(block, Blocks.BEDROCK.defaultBlockState(), false);
            } else if (chunk.getBlockState(block).is(Blocks.BEDROCK)) {
                // The source block lies five layers out, outside the box the loop writes, so it is
                // read unchanged.
                chunk.setBlockState(block, chunk.getBlockState(new BlockPos(block.getX(), y + 5 * step, block.getZ())), false);
            }
        }
    }
}
