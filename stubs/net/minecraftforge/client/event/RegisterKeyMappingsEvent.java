// Stand-in for Forge's RegisterKeyMappingsEvent (mod bus): the mappings go into the host's controls.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

import java.util.List;

public class RegisterKeyMappingsEvent extends Event {

    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
    }
}
