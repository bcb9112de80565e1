package net.minecraft.client;

/** Stand-in for Minecraft's frame timing: the partial tick that the host gives the frame. */
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
