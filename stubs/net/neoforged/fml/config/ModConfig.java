// Stand-in for NeoForge's ModConfig: only its types, which name the config file.
package net.neoforged.fml.config;

public class ModConfig {

    public enum Type {
        COMMON, CLIENT, SYNCED;

        public String extension() {
            return name().toLowerCase();
        }
    }
}
