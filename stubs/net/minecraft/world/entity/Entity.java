// Stand-in for Minecraft's Entity as each loader patches it: Forge's persistent data and capabilities
// (gathered through AttachCapabilitiesEvent when the entity is created, invalidated when it is removed)
// and NeoForge's data attachments. save/load writes all three, as at logout and login.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Unlike Minecraft's Entity, this class is not abstract.
 */
public class Entity {

    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};

    private final EntityType<?> type;
    private final Level level;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private boolean capabilitiesValid = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.capabilities = MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<>(Entity.class, this)).getCapabilities();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The host fixing the entity's rolls. */
    public void setRandom(RandomSource random) {
        this.random = random;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public double distanceToSqr(Vec3 pos) {
        return position().distanceToSqr(pos);
    }

    public double distanceToSqr(Entity entity) {
        return distanceToSqr(entity.position());
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        invalidateCaps();
        level.removeEntity(this);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, key -> attachment.defaultValue().get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    /** On death only the attachments marked copy-on-death come along, else every serializable one. */
    protected void copyAttachmentsFrom(Entity other, boolean death) {
        other.attachments.forEach((type, value) -> {
            if (death ? type.copyOnDeath() : type.serializer() != null) attachments.put(type, value);
        });
    }

    /**
     * Only the loader data and the subclass fields are written: unlike the game, no position,
     * UUID, motion or rotation goes into the tag, so a saved and reloaded entity keeps neither its
     * UUID nor its place.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("ForgeData", persistentData);
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) caps.put(id.toString(), serializable.serializeNBT(REGISTRIES));
        });
        tag.put("ForgeCaps", caps);
        CompoundTag data = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.serializer() != null) data.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), encode(type, value));
        });
        tag.put("neoforge:attachments", data);
        addAdditionalSaveData(tag);
        return tag;
    }

    /**
     * Like saveWithoutId, this reads no position or UUID, and an attachment id missing from the
     * registry is skipped without the warning NeoForge logs.
     */
    public void load(CompoundTag tag) {
        persistentData = tag.getCompound("ForgeData");
        CompoundTag caps = tag.getCompound("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable && caps.contains(id.toString())) {
                deserialize(serializable, caps.get(id.toString()));
            }
        });
        CompoundTag data = tag.getCompound("neoforge:attachments");
        for (String id : data.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(ResourceLocation.parse(id));
            if (type != null) attachments.put(type, type.serializer().decode(data.get(id)));
        }
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(AttachmentType<T> type, Object value) {
        return type.serializer().encode((T) value);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Tag> void deserialize(ICapabilitySerializable<T> serializable, Tag tag) {
        serializable.deserializeNBT(REGISTRIES, (T) tag);
    }
}
