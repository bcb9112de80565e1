package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

/**
 * Stand-in for the game's client. Made once, it opens a hidden GLFW window and makes its OpenGL
 * context current on the making thread, which is then the render thread. The host sets the level.
 */
public final class Minecraft {
    private static Minecraft instance;
    public final Thread renderThread = Thread.currentThread();
    public final GameRenderer gameRenderer = new GameRenderer();
    public ClientLevel level;
    private final TextureManager textureManager = new TextureManager();

    private Minecraft() {
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long window = GLFW.glfwCreateWindow(16, 16, "petrichor", 0L, 0L);
        if (window == 0L) {
            throw new IllegalStateException("No OpenGL window; is there a display?");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public boolean isPaused() {
        return false;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
