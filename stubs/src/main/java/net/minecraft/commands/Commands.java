// Stand-in.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import java.util.ArrayList;

public class Commands {
    public static ArgumentBuilder<CommandSourceStack> literal(String name) { return argument(name, null); }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) { return new ArgumentBuilder<>(name, type, new ArrayList<>(), null); }
}
