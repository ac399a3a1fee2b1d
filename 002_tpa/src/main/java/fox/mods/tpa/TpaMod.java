/*
 * Entry point that registers the mod's common config, drives the shared services from the server
 * tick and registers the chat commands. Each request type becomes a literal of its lower-case name
 * that takes a player argument, as in tpa <player> and tpahere <player>. tpaccept, tpacancel,
 * tpatoggle and back take no argument. Every command goes through run, which hands the executing
 * player to a TpaManager method.
 */
package fox.mods.tpa;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fox.mods.tpa.config.ModConfig;
import fox.mods.tpa.core.*;
import fox.mods.tpa.platform.Services;

import java.io.*;
import java.util.Map;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("tpa")
public class TpaMod
{
    public TpaMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        // At the end of each server tick, work due on the new tick runs first, then active
        // cooldowns drop by one tick.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> {
            Services.SERVER.tick();
            Services.VARIABLES.tick();
        });
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            for (TpaRequestType type : TpaRequestType.values()) {
                // The target is resolved from the context each time the command runs, not when it
                // is registered.
                dispatcher.register(Commands.literal(type.name().toLowerCase()).then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> run(player -> TpaManager.sendRequest(player, EntityArgument.getPlayer(context, "player"), type), context))));
            }
            Map.<String, Action>of("tpaccept", TpaManager::acceptRequest, "tpacancel", TpaManager::cancelRequest,
                    "tpatoggle", TpaManager::toggleRequests, "back", TpaManager::teleportBack)
                    .forEach((name, action) -> dispatcher.register(Commands.literal(name).executes(context -> run(action, context))));
        });
    }

    /**
     * Unlike Consumer, this lets a command body throw IOException and CommandSyntaxException.
     */
    private interface Action {
        void run(Player player) throws IOException, CommandSyntaxException;
    }

    /**
     * IOException is rethrown unchecked to fit Command's signature, and the result is 1 whenever
     * the action returns.
     */
    private static int run(Action action, CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        try {
            action.run(context.getSource().getPlayerOrException());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Command.SINGLE_SUCCESS;
    }
}
