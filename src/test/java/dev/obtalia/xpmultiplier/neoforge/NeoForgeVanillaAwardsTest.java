/*
 * Runs the tests inherited from VanillaAwardsTest with neoForge() answering true.
 */
package dev.obtalia.xpmultiplier.neoforge;

import dev.obtalia.xpmultiplier.VanillaAwardsTest;

/** Jobs 14-16 on NeoForge. */
class NeoForgeVanillaAwardsTest extends VanillaAwardsTest {

    @Override
    protected boolean neoForge() {
        return true;
    }
}
