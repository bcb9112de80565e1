package com.mojang.blaze3d.systems;

import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft's render system: only its render thread check. */
public final class RenderSystem {
    public static void assertOnRenderThread() {
        if (Thread.currentThread() != Minecraft.getInstance().renderThread) {
            throw new IllegalStateException("Rendersystem called from wrong thread");
        }
    }
}
