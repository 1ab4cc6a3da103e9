// Stand-in for NeoForge's NeoForgeRegistries: only the attachment types.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {

    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new Registry<>("neoforge:attachment_types");
}
