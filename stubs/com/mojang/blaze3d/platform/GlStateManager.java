package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

/** Stand-in for Minecraft's GL state cache: each call goes straight to OpenGL. */
public final class GlStateManager {
    public static void _texParameter(int target, int name, int param) {
        GL11.glTexParameteri(target, name, param);
    }

    public static void _pixelStore(int name, int param) {
        GL11.glPixelStorei(name, param);
    }

    public static void _bindTexture(int texture) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }
}
