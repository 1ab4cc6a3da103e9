// Stand-in for NeoForge's RegisterKeyMappingsEvent (mod bus): mappings and categories go into the
// host's controls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

import java.util.List;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {

    private final List<KeyMapping> keyMappings;
    private final List<KeyMapping.Category> categories;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings, List<KeyMapping.Category> categories) {
        this.keyMappings = keyMappings;
        this.categories = categories;
    }

    public void registerCategory(KeyMapping.Category category) {
        categories.add(category);
    }

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
    }
}
