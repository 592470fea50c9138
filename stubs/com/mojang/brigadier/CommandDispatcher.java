// Stand-in for Brigadier's CommandDispatcher: takes a typed line word by word through the registered nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** A node whose requirement the source fails is treated as absent, as in Brigadier. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (!child.getRequirement().test(source)) continue;
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    // Children are tried in registration order and an argument's parse error is
                    // thrown at once; Brigadier tries literal children first and keeps trying
                    // other branches.
                    arguments.put(argument.getName(), argument.getType().parse(word));
                } else if (!((LiteralArgumentBuilder<S>) child).getLiteral().equals(word)) {
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
