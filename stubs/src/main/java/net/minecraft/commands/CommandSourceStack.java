// Stand-in.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Player player) {
    /**
     * Never throws here, whereas Minecraft's throws when the source is not a player.
     */
    public Player getPlayerOrException() { return player; }
    public MinecraftServer getServer() { return player.getServer(); }
}
