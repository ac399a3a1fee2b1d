// Stand-in.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null, new ArrayList<>(), null);

    /**
     * Returns nothing in this stub, whereas Brigadier's register returns the built literal node.
     */
    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.split(" ")) {
            node = node == null ? null : node.children().stream().filter(child -> child.accepts(word, arguments)).findFirst().orElse(null);
        }
        if (node == null || node.command() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command().run(new CommandContext<>(source, arguments));
    }
}
