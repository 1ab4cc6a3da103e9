// Stand-in for Brigadier's CommandDispatcher: merges registered literal trees under one root and runs
// a command line of space-separated literals and arguments against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses every word against the children the source may use, then runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Words are split on runs of spaces, so extra spaces between words are accepted here,
        // where Brigadier expects a single space; each argument also takes exactly one word.
        for (String word : input.trim().split(" +")) {
            node = child(node, word, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> child(CommandNode<S> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException refused = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.getType() == null) {
                if (child.getName().equals(word)) return child;
                continue;
            }
            try {
                arguments.put(child.getName(), child.getType().parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                refused = e;
            }
        }
        throw refused != null ? refused : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
