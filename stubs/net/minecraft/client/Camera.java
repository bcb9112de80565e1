package net.minecraft.client;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's camera, standing still at one block. */
public final class Camera {
    private final BlockPos position = new BlockPos(0, 64, 0);

    public BlockPos getBlockPosition() {
        return position;
    }
}
