// Stand-in.
package net.minecraft.server.players;

import net.minecraft.world.entity.player.Player;
import java.util.*;

public record PlayerList(List<Player> players) {
    public Player getPlayer(UUID uuid) { return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null); }

    public Player getPlayerByName(String name) {
        // Matches display names exactly here, whereas Minecraft's compares profile names ignoring
        // case.
        return players.stream().filter(player -> player.getDisplayName().getString().equals(name)).findFirst().orElse(null);
    }
}
