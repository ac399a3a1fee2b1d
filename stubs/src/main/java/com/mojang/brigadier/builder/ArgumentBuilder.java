// Stand-in, also for LiteralArgumentBuilder (type null) and RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.*;

public record ArgumentBuilder<S>(String name, ArgumentType<?> type, List<ArgumentBuilder<S>> children, Command<S> command) {
    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    /**
     * Returns a copy that shares the children list, whereas Brigadier sets the command on the same
     * builder.
     */
    public ArgumentBuilder<S> executes(Command<S> command) { return new ArgumentBuilder<>(name, type, children, command); }

    public boolean accepts(String word, Map<String, Object> arguments) {
        if (type == null) return name.equals(word);
        arguments.put(name, type.parse(word));
        return true;
    }
}
