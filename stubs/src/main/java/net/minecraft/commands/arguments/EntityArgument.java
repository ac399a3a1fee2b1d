// Stand-in: a player by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

public class EntityArgument {
    /**
     * Any word is taken as a name here, whereas Minecraft's also parses selectors.
     */
    public static ArgumentType<String> player() { return word -> word; }

    public static Player getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Player player = context.getSource().getServer().getPlayerList().getPlayerByName(context.getArgument(name, String.class));
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
