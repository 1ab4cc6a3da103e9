// Stand-in for NeoForge's FMLPaths: the game directory the host runs in and its config folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public static void loadAbsolutePaths(Path gameDir) {
        GAMEDIR.path = gameDir.toAbsolutePath();
        CONFIGDIR.path = GAMEDIR.path.resolve("config");
    }

    public Path get() {
        return path;
    }
}
