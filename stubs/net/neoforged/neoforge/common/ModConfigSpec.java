// Stand-in for NeoForge's ModConfigSpec, which began as Forge's ForgeConfigSpec: the same values and
// file handling (see ForgeConfigSpec); its Builder builds a ModConfigSpec.
package net.neoforged.neoforge.common;

import net.minecraftforge.common.ForgeConfigSpec;

import java.util.List;

public class ModConfigSpec extends ForgeConfigSpec {

    private ModConfigSpec(List<ConfigValue<?>> values) {
        super(values);
    }

    public static class Builder extends ForgeConfigSpec.Builder {

        @Override
        public ModConfigSpec build() {
            return new ModConfigSpec(values());
        }
    }
}
