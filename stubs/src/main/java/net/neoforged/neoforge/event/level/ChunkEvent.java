// Stand-in.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.neoforged.bus.api.Event;

public abstract class ChunkEvent extends Event {
    public static class Load extends ChunkEvent {
        private final ChunkAccess chunk;
        private final Level level;
        private final boolean newChunk;

        public Load(ChunkAccess chunk, Level level, boolean newChunk) {
            this.chunk = chunk;
            this.level = level;
            this.newChunk = newChunk;
        }

        public ChunkAccess getChunk() { return chunk; }
        public Level getLevel() { return level; }
        public boolean isNewChunk() { return newChunk; }
    }
}
