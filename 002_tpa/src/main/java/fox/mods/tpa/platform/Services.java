/*
 * Static holders for the mod's state. Config reads ModConfig's static fields. Variables keeps each
 * player's cooldown, request toggle and back history in a map keyed by UUID. Server runs deferred
 * work counted in server ticks. TpaMod ticks Server and then Variables once per server tick, and
 * all of this state lives in memory only.
 */
package fox.mods.tpa.platform;

import fox.mods.tpa.config.ModConfig;
import fox.mods.tpa.core.BackLocation;

import java.util.*;

import net.minecraft.world.entity.player.Player;

// This build has one loader, so the services are plain classes.
public class Services
{
    public static final Config CONFIG = new Config();
    public static final Variables VARIABLES = new Variables();
    public static final Server SERVER = new Server();

    public static class Config
    {
        public double getCooldown() { return ModConfig.cooldown; }
        public double getTeleportTime() { return ModConfig.teleportTime; }
        public long getExpiryTime() { return ModConfig.expiryTime; }
        public boolean isBackEnabled() { return ModConfig.backEnabled; }
    }

    public static class Variables
    {
        private static class PlayerVariables {
            boolean onCooldown;
            int cooldownTicks;
            boolean requestsEnabled = true;
            final List<BackLocation> backLocations = new ArrayList<>();
        }

        private final Map<UUID, PlayerVariables> players = new HashMap<>();

        /**
         * The first access for a player, even a read, creates the defaults: no cooldown, requests
         * enabled and an empty history.
         */
        private PlayerVariables of(Player player) { return players.computeIfAbsent(player.getUUID(), uuid -> new PlayerVariables()); }
        public boolean isInCooldown(Player player) { return of(player).onCooldown; }
        public void setOnCooldown(Player player, boolean onCooldown) { of(player).onCooldown = onCooldown; }
        public double getCooldown(Player player) { return of(player).cooldownTicks / 20.0; }
        /**
         * Converts at 20 ticks per second, rounding up: 1.5 s gives 30 ticks and 0.01 s gives 1.
         * The count only falls while setOnCooldown(true) is in effect.
         */
        public void setCooldown(Player player, double seconds) { of(player).cooldownTicks = (int) Math.ceil(seconds * 20); }
        public boolean hasRequestsEnabled(Player player) { return of(player).requestsEnabled; }
        public void setRequestsEnabled(Player player, boolean enabled) { of(player).requestsEnabled = enabled; }
        // Newest first.
        public List<BackLocation> getBackLocations(Player player) { return of(player).backLocations; }

        public void addBackLocation(Player player, BackLocation location) {
            List<BackLocation> locations = getBackLocations(player);
            // Adding at the front keeps the newest first, and trimming from the end drops the
            // oldest. With a limit of 3 and 3 entries, the last entry goes.
            locations.add(0, location);
            while (locations.size() > ModConfig.maxBackLocations) locations.remove(locations.size() - 1);
        }

        public void tick() {
            for (PlayerVariables variables : players.values()) {
                // The short-circuit leaves the counter alone when off cooldown. Starting from 30,
                // the flag clears on the 30th tick.
                if (variables.onCooldown && --variables.cooldownTicks <= 0) variables.onCooldown = false;
            }
        }
    }

    public static class Server
    {
        /**
         * Keys are absolute due ticks, measured against the counter below.
         */
        private final Map<Long, List<Runnable>> queue = new HashMap<>();
        private long tick;

        // Runs the action on the server thread after that many server ticks, at least one.
        public void queueServerWork(int ticks, Runnable action) {
            queue.computeIfAbsent(tick + Math.max(ticks, 1), dueTick -> new ArrayList<>()).add(action);
        }

        public void tick() {
            // The counter advances before the lookup. Because of the one-tick minimum, work queued
            // by a running action lands on a later key and never on the list being run.
            queue.getOrDefault(++tick, List.of()).forEach(Runnable::run);
            queue.remove(tick);
        }
    }
}
