// Stand-in for Forge's ModConfig: only its types, which name the config file.
package net.minecraftforge.fml.config;

public class ModConfig {

    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase();
        }
    }
}
