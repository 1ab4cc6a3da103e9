/*
 * Runs the shared vanilla-award checks on Forge by answering false where the base class asks
 * whether NeoForge is in use.
 */
package dev.obtalia.xpmultiplier.forge;

import dev.obtalia.xpmultiplier.VanillaAwardsTest;

/** Jobs 14-16 on Forge. */
class ForgeVanillaAwardsTest extends VanillaAwardsTest {

    @Override
    protected boolean neoForge() {
        return false;
    }
}
