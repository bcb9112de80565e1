package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.server.packs.resources.ResourceManager;

import org.lwjgl.opengl.GL11;

/** Stand-in for Minecraft's texture: a GL texture made on first use. */
public abstract class AbstractTexture {
    private int id = -1;

    /**
     * Makes the id on any thread; Minecraft's getId checks for the render thread.
     */
    public int getId() {
        if (id == -1) {
            id = GL11.glGenTextures();
        }
        return id;
    }

    public void bind() {
        GlStateManager._bindTexture(getId());
    }

    public abstract void load(ResourceManager resourceManager);

    public void close() {
        if (id != -1) {
            GL11.glDeleteTextures(id);
            id = -1;
        }
    }
}
