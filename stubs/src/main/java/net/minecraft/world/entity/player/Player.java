// Stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import java.util.*;

public class Player {
    private final UUID uuid = UUID.randomUUID();
    private final MinecraftServer server;
    private final String name;
    private Level level;
    private BlockPos pos;

    public Player(MinecraftServer server, String name, Level level, BlockPos pos) {
        this.server = server;
        this.name = name;
        this.level = level;
        this.pos = pos;
    }

    public UUID getUUID() { return uuid; }
    public Component getDisplayName() { return Component.literal(name); }
    public MinecraftServer getServer() { return server; }
    public Level level() { return level; }
    public BlockPos getOnPos() { return new BlockPos(pos.getX(), pos.getY() - 1, pos.getZ()); }
    /**
     * Rotations are always 0 here, unlike a real player's.
     */
    public float getYRot() { return 0; }
    public float getXRot() { return 0; }
    public void displayClientMessage(Component message, boolean overlay) { server.output().accept("[" + name + "] " + message.getString()); }

    public void teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        this.level = level;
        this.pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        // The position is floored to a block and echoed to output here, whereas Minecraft keeps
        // exact coordinates and prints nothing.
        server.output().accept("* " + name + " is now at " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " in " + level.dimension().location());
    }
}
