// Stand-in for Minecraft's TickRateManager: frozen by /tick freeze, which the host can set.
package net.minecraft.world;

public class TickRateManager {

    private boolean frozen;

    public boolean runsNormally() {
        return !frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
