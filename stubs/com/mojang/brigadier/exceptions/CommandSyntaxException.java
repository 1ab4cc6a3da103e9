// Stand-in for Brigadier's CommandSyntaxException: unknown or bad command input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
