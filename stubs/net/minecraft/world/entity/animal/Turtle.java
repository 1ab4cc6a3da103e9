// Stand-in for Minecraft's Turtle: its breed goal lays an egg instead of spawning a baby, and adds the
// breeding XP orb then, 1 to 7 XP from the turtle's random source.
package net.minecraft.world.entity.animal;

import host.Mixins;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;

public class Turtle extends Animal {

    private boolean hasEgg;

    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }

    public boolean hasEgg() {
        return hasEgg;
    }

    /** Private in the game; the host runs it as the goal would. */
    public static class TurtleBreedGoal {

        private final Turtle turtle;

        public TurtleBreedGoal(Turtle turtle) {
            this.turtle = turtle;
        }

        public void breed() {
            turtle.hasEgg = true;
            int xp = Mixins.modifyArg(TurtleBreedGoal.class, this, "breed", ExperienceOrb.NEW, 4, turtle.getRandom().nextInt(7) + 1);
            turtle.level().addFreshEntity(new ExperienceOrb(turtle.level(), turtle.getX(), turtle.getY(), turtle.getZ(), xp));
        }
    }
}
