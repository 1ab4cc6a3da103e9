/*
 * Shared tests for both loaders. A subclass picks the loader through neoForge(), and one game is
 * started for the whole class. Each test writes a config that sets only the multiplier under test,
 * fixes the entity's random rolls at their highest, calls the vanilla award method and collects
 * the orbs it added. Because the rolls are fixed, each expected value is an exact product.
 */
package dev.obtalia.xpmultiplier;

import static dev.obtalia.xpmultiplier.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraft.world.item.trading.MerchantOffer;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * Jobs 14-16: the XP orbs vanilla awards for breeding, trading and experience bottles, scaled by the
 * loader's mixins. Every roll is fixed at its highest, bound - 1.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class VanillaAwardsTest {

    /**
     * Chooses the loader this subclass's game loads.
     */
    protected abstract boolean neoForge();

    @BeforeAll
    void startGame() {
        // A null toml writes no config file, so the host starts on defaults; the PER_CLASS
        // lifecycle lets this @BeforeAll be an instance method.
        start(neoForge(), null);
    }

    private static <T extends Entity> T rollingHigh(T entity) {
        // Every nextInt(bound) returns bound - 1. For example, the breeding roll nextInt(7) + 1
        // gives 7.
        entity.setRandom(bound -> bound - 1);
        return entity;
    }

    /** The values of the orbs that the action adds to the level. */
    private static List<Integer> orbsOf(Runnable action) {
        // Snapshot of the entities present beforehand; whatever is not in it afterwards came from
        // the action. Each new entity is cast to ExperienceOrb.
        List<Entity> before = host.level.getEntities();
        action.run();
        return host.level.getEntities().stream().filter(entity -> !before.contains(entity))
                .map(entity -> ((ExperienceOrb) entity).getValue()).toList();
    }

    @Test
    void breedingOrbsAreScaledTurtlesIncluded() {
        // configure resets every other value to its default.
        configure("[breeding]\nbreedingMultiplier = 3.0\n");
        Animal cow = rollingHigh(new Animal(Types.COW, host.level));
        // Roll 7 × 3 = 21, in a single orb.
        assertEquals(List.of(21), orbsOf(() -> cow.finalizeSpawnChildFromBreeding(host.level, new Animal(Types.COW, host.level), null)));

        Turtle turtle = rollingHigh(new Turtle(Types.TURTLE, host.level));
        // The turtle's goal adds its own orb, so getting 21 here shows that orb is scaled as well.
        assertEquals(List.of(21), orbsOf(() -> new Turtle.TurtleBreedGoal(turtle).breed()));
        // The turtle lays an egg instead of spawning a baby.
        assertTrue(turtle.hasEgg());
    }

    @Test
    void tradingOrbsAreScaledForVillagersAndWanderingTraders() {
        configure("[trading]\ntradingMultiplier = 2.0\n");
        Villager villager = rollingHigh(new Villager(Types.VILLAGER, host.level));
        // 12 is the top trading roll of 6, doubled.
        assertEquals(List.of(12), orbsOf(() -> villager.rewardTradeXp(new MerchantOffer(true))));
        // An offer that rewards no XP adds no orb, and the multiplier does not create one.
        assertEquals(List.of(), orbsOf(() -> villager.rewardTradeXp(new MerchantOffer(false))));

        WanderingTrader trader = rollingHigh(new WanderingTrader(Types.WANDERING_TRADER, host.level));
        // The mixin targets both merchant classes, so the trader also gets 12.
        assertEquals(List.of(12), orbsOf(() -> trader.rewardTradeXp(new MerchantOffer(true))));
    }

    @Test
    void bottleXpIsScaled() {
        configure("[bottle]\nbottleMultiplier = 2.0\n");
        ThrownExperienceBottle bottle = rollingHigh(new ThrownExperienceBottle(Types.BOTTLE, host.level));
        // The bottle is added to the level first, so that onHit has something to remove.
        host.level.addFreshEntity(bottle);
        // 3 + 4 + 4 = 11, doubled to 22.
        assertEquals(List.of(22), orbsOf(bottle::onHit));
        assertTrue(bottle.isRemoved());
    }

    /** The entity types these awards come from, registered as the game does. */
    private static final class Types {
        static final EntityType<Animal> COW = register("minecraft:cow");
        static final EntityType<Turtle> TURTLE = register("minecraft:turtle");
        static final EntityType<Villager> VILLAGER = register("minecraft:villager");
        static final EntityType<WanderingTrader> WANDERING_TRADER = register("minecraft:wandering_trader");
        static final EntityType<ThrownExperienceBottle> BOTTLE = register("minecraft:experience_bottle");

        /**
         * The Types fields are registered when the class is first used, once per JVM.
         */
        private static <T extends Entity> EntityType<T> register(String id) {
            return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>());
        }
    }
}
