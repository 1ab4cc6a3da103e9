// Stand-in for NeoForge's FMLEnvironment: the stand-in host runs as a client with its integrated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {

    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
