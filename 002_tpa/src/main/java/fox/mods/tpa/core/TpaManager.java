/*
 * Manages teleport requests between players and the /back history. Each pending request is stored
 * as a pretty-printed JSON file under config/TPA/data, named by the sender's UUID, so a sender has
 * at most one stored request at a time. sendRequest validates and then writes that file with an
 * expiry in epoch milliseconds. acceptRequest scans every file for the receiver, deletes the
 * chosen one and schedules the teleport after the configured delay, recording a back location
 * first. Cooldowns, request toggles and back locations are kept through Services.VARIABLES, and
 * the timing settings come from Services.CONFIG.
 */
package fox.mods.tpa.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fox.mods.tpa.platform.Services;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class TpaManager
{
    /**
     * Shared Gson instance used for all request reads and writes.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so it resolves against the server process's working directory.
     */
    private static final Path basePath = Path.of("config", "TPA", "data");

    // Save a TPA request
    private static void saveRequest(TpaRequest request) throws IOException {
        Files.createDirectories(basePath);
        // Uses one file per sender, so saving again overwrites that sender's earlier request;
        // sendRequest only saves when no unexpired request exists.
        Path file = basePath.resolve(request.sender() + ".json");
        try (Writer writer = Files.newBufferedWriter(file)) {
            gson.toJson(request, writer);
        }
    }

    // Load a request by sender UUID
    private static Optional<TpaRequest> getRequestBySender(UUID sender) throws IOException {
        Path file = basePath.resolve(sender + ".json");
        // A missing file means no request; ofNullable also covers Gson returning null for an empty
        // file.
        if (!Files.exists(file)) return Optional.empty();

        try (Reader reader = Files.newBufferedReader(file)) {
            return Optional.ofNullable(gson.fromJson(reader, TpaRequest.class));
        }
    }

    // Search all requests by receiver UUID
    private static List<TpaRequest> getRequestByReceiver(UUID receiver) throws IOException {
        // Returns an empty list when the directory does not exist yet, without creating it.
        if (!Files.exists(basePath)) return List.of();

        List<TpaRequest> list = new ArrayList<>();
        // The listing is not recursive, and its order is not specified, so the order of the
        // returned list follows whatever order the directory yields.
        try (Stream<Path> paths = Files.list(basePath)) {
            paths.filter(p -> p.toString().endsWith(".json"))
                    .forEach(path -> {
                        // An IOException on one file is swallowed, so an unreadable file is
                        // skipped and the scan goes on.
                        try (Reader reader = Files.newBufferedReader(path)) {
                            TpaRequest req = gson.fromJson(reader, TpaRequest.class);
                            // Expired requests are included here; acceptRequest checks expiry
                            // after choosing one.
                            if (req.receiver().equals(receiver)) {
                                list.add(req);
                            }
                        } catch (IOException ignored) {}
                    });
        }
        return list;
    }

    // Delete a request by sender UUID
    private static void deleteRequest(UUID sender) throws IOException {
        Path file = basePath.resolve(sender + ".json");
        // No error is raised when the file is already gone.
        Files.deleteIfExists(file);
    }

    // Check if a request expired
    private static boolean isRequestExpired(long expiry) {
        // A request whose expiry equals the current millisecond still counts as live.
        return java.time.Instant.now().toEpochMilli() > expiry;
    }

    public static void sendRequest(Player sender, Player receiver, TpaRequestType tpaRequestType) throws IOException {
        // Cooldown is checked before anything else, so a sender on cooldown gets only this
        // message.
        if (Services.VARIABLES.isInCooldown(sender)) {
            sender.displayClientMessage(
                    Component.translatable("messages.tpa.inCooldown", (int)Services.VARIABLES.getCooldown(sender))
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }
        // An expired request from this sender is deleted so a new one can be stored, while a live
        // one blocks sending.
        Optional<TpaRequest> request = getRequestBySender(sender.getUUID());
        if (request.isPresent()) {
            if (isRequestExpired(request.get().expiryDate())) {
                deleteRequest(sender.getUUID());
            } else {
                sender.displayClientMessage(
                        Component.translatable("messages.tpa.doubleRequest")
                                .withStyle(ChatFormatting.RED),
                        true
                );
                return;
            }
        }

        // Compares references, relying on both arguments being the same player object when a
        // player targets themselves.
        if (sender == receiver) {
            sender.displayClientMessage(
                    Component.translatable("messages.tpa.selfRequest")
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        if (!Services.VARIABLES.hasRequestsEnabled(receiver)) {
            sender.displayClientMessage(
                    Component.translatable("messages.tpa.requestsDisabled", receiver.getDisplayName().getString())
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        // For example, an expiry time of 5 minutes gives now plus 300,000 ms.
        long expiry = java.time.Instant.now().plus(Services.CONFIG.getExpiryTime(), ChronoUnit.MINUTES).toEpochMilli();
        saveRequest(new TpaRequest(sender.getUUID(), receiver.getUUID(), tpaRequestType, expiry));

        // The request type's getName() value replaces %s, so a name N yields the key
        // messages.tpa.sentNRequest.
        sender.displayClientMessage(
                Component.translatable("messages.tpa.sent%sRequest".replace("%s", tpaRequestType.getName()), receiver.getDisplayName().getString())
                        .withStyle(ChatFormatting.GOLD),
                true
        );
        receiver.displayClientMessage(
                Component.translatable("messages.tpa.received%sRequest".replace("%s", tpaRequestType.getName()), sender.getDisplayName().getString())
                        .withStyle(ChatFormatting.GOLD),
                true
        );

        // Cooldown starts only after a request has actually been saved.
        Services.VARIABLES.setOnCooldown(sender, true);
        Services.VARIABLES.setCooldown(sender, Services.CONFIG.getCooldown());
    }

    public static void acceptRequest(Player receiver) throws IOException {
        // A receiver may hold requests from several senders; only the first in the list is
        // handled, and the others stay on disk.
        List<TpaRequest> requests = getRequestByReceiver(receiver.getUUID());
        if (requests.isEmpty()) {
            receiver.displayClientMessage(
                    Component.translatable("messages.tpa.noRequest")
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        TpaRequest request = requests.get(0);
        // Returns null when the sender is not online.
        Player sender = receiver.getServer().getPlayerList().getPlayer(request.sender());
        if (sender == null) {
            // Removes the stale request so a later accept does not pick it again.
            deleteRequest(request.sender());
            receiver.displayClientMessage(
                    Component.translatable("messages.tpa.senderOffline")
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        // Expiry is checked only after the online check, so an offline sender's request is
        // reported as offline even if it has also expired.
        if (isRequestExpired(request.expiryDate())) {
            deleteRequest(request.sender());
            receiver.displayClientMessage(
                    Component.translatable("messages.tpa.requestExpired")
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        // Deleting before scheduling keeps a second accept during the delay from repeating this
        // teleport.
        deleteRequest(sender.getUUID());

        // For TPA the sender travels to the receiver.
        if (request.requestType() == TpaRequestType.TPA) {
            sender.displayClientMessage(
                    Component.translatable("messages.tpa.teleporting", (int)Services.CONFIG.getTeleportTime())
                            .withStyle(ChatFormatting.GOLD),
                    true
            );
            receiver.displayClientMessage(
                    Component.translatable("messages.tpa.requestAccepted")
                            .withStyle(ChatFormatting.GOLD),
                    true
            );
            // The delay is converted to ticks at 20 per second after truncating to whole seconds:
            // 5.0 gives 100 ticks and 2.7 gives 40. Positions are read when the task runs, so the
            // sender's back location and the receiver's spot are taken at that moment, not at
            // acceptance.
            Services.SERVER.queueServerWork((int)Services.CONFIG.getTeleportTime() * 20, () -> {
                Services.VARIABLES.addBackLocation(sender, new BackLocation(sender.getOnPos(), sender.level().dimension()));
                BlockPos pos = receiver.getOnPos();
                // getOnPos is the block under the player, so +1 places the sender on top of it.
                // The empty set means absolute coordinates, and the sender keeps their own facing.
                sender.teleportTo((ServerLevel)receiver.level(), pos.getX(), pos.getY()+1, pos.getZ(), Set.of(), sender.getYRot(), sender.getXRot());
                sender.displayClientMessage(
                        Component.translatable("messages.tpa.teleported")
                                .withStyle(ChatFormatting.GOLD),
                        true
                );
                receiver.displayClientMessage(
                        Component.translatable("messages.tpa.teleported")
                                .withStyle(ChatFormatting.GOLD),
                        true
                );
            });
        } else if (request.requestType() == TpaRequestType.TPAHERE) {
            // For TPAHERE the direction is reversed: the receiver travels to the sender and gets
            // the countdown message.
            sender.displayClientMessage(
                    Component.translatable("messages.tpa.tpahereRequestAccepted")
                            .withStyle(ChatFormatting.GOLD),
                    true
            );
            receiver.displayClientMessage(
                    Component.translatable("messages.tpa.teleporting", (int)Services.CONFIG.getTeleportTime())
                            .withStyle(ChatFormatting.GOLD),
                    true
            );
            Services.SERVER.queueServerWork((int)Services.CONFIG.getTeleportTime() * 20, () -> {
                Services.VARIABLES.addBackLocation(receiver, new BackLocation(receiver.getOnPos(), receiver.level().dimension()));
                BlockPos pos = sender.getOnPos();
                receiver.teleportTo((ServerLevel)sender.level(), pos.getX(), pos.getY()+1, pos.getZ(), Set.of(), receiver.getYRot(), receiver.getXRot());
                sender.displayClientMessage(
                        Component.translatable("messages.tpa.teleported")
                                .withStyle(ChatFormatting.GOLD),
                        true
                );
                receiver.displayClientMessage(
                        Component.translatable("messages.tpa.teleported")
                                .withStyle(ChatFormatting.GOLD),
                        true
                );
            });
        }
    }

    public static void teleportBack(Player player) {
        // The config switch is checked before cooldown, so a disabled /back reports only that.
        if (!Services.CONFIG.isBackEnabled()) {
            player.displayClientMessage(
                    Component.translatable("messages.tpa.backDisabled")
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        if (Services.VARIABLES.isInCooldown(player)) {
            player.displayClientMessage(
                    Component.translatable("messages.tpa.inCooldown", (int)Services.VARIABLES.getCooldown(player))
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        // A null list and an empty list are both treated as having no history.
        List<BackLocation> backLocations = Services.VARIABLES.getBackLocations(player);
        if (backLocations == null || backLocations.isEmpty()) {
            player.displayClientMessage(
                    Component.translatable("messages.tpa.noBackLocation")
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        // Uses the entry at index 0; which stored location that is depends on how addBackLocation
        // orders the list.
        BackLocation backLocation = backLocations.get(0);
        player.displayClientMessage(
                Component.translatable("messages.tpa.teleporting", (int)Services.CONFIG.getTeleportTime())
                        .withStyle(ChatFormatting.GOLD),
                true
        );
        // The entry is removed from the returned list and cooldown starts right away, before the
        // delay elapses.
        backLocations.remove(backLocation);
        Services.VARIABLES.setOnCooldown(player, true);
        Services.VARIABLES.setCooldown(player, Services.CONFIG.getCooldown());

        Services.SERVER.queueServerWork((int)Services.CONFIG.getTeleportTime() * 20, () -> {
            // The dimension is resolved to a level only when the task runs.
            ServerLevel level = player.getServer().getLevel(backLocation.dimension());
            // load the chunk
            level.getChunkAt(backLocation.pos());

            // No back location is recorded for this teleport, so /back does not push the position
            // it leaves.
            player.teleportTo(
                    level,
                    backLocation.pos().getX(),
                    backLocation.pos().getY() + 1,
                    backLocation.pos().getZ(),
                    Set.of(),
                    player.getYRot(),
                    player.getXRot()
            );
            player.displayClientMessage(
                    Component.translatable("messages.tpa.teleported")
                            .withStyle(ChatFormatting.GOLD),
                    true
            );
        });
    }

    public static void toggleRequests(Player player) {
        // Inverts the receiver-side flag that sendRequest checks.
        boolean newToggle = !Services.VARIABLES.hasRequestsEnabled(player);
        Services.VARIABLES.setRequestsEnabled(player, newToggle);
        // The boolean is appended as text, giving the key messages.tpa.requestsToggledtrue or
        // messages.tpa.requestsToggledfalse.
        player.displayClientMessage(
                Component.translatable("messages.tpa.requestsToggled%s".replace("%s", newToggle + ""))
                        .withStyle(ChatFormatting.GOLD),
                true
        );
    }

    public static void cancelRequest(Player sender) throws IOException {
        // Only checks whether the file exists, so an expired request is still cancelled and
        // reported as canceled.
        Optional<TpaRequest> request = getRequestBySender(sender.getUUID());
        if (request.isEmpty()) {
            sender.displayClientMessage(
                    Component.translatable("messages.tpa.noRequest")
                            .withStyle(ChatFormatting.RED),
                    true
            );
            return;
        }

        deleteRequest(sender.getUUID());
        sender.displayClientMessage(
                Component.translatable("messages.tpa.requestCanceled")
                        .withStyle(ChatFormatting.GOLD),
                true
        );
    }
}
