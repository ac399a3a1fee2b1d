// Stand-in.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import java.util.*;
import java.util.function.Consumer;

public record MinecraftServer(Consumer<String> output, PlayerList playerList, Map<ResourceKey<Level>, ServerLevel> levels) {
    public MinecraftServer(Consumer<String> output) {
        this(output, new PlayerList(new ArrayList<>()), Map.of(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD, new DimensionType(-64, 384, false), new HashMap<>()),
                Level.NETHER, new ServerLevel(Level.NETHER, new DimensionType(0, 128, true), new HashMap<>())));
    }

    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    /**
     * A tick here only posts ServerTickEvent.Post, whereas Minecraft's also ticks levels and
     * players.
     */
    public void tick() { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post()); }
}
