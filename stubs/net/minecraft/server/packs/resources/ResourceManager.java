package net.minecraft.server.packs.resources;

/** Stand-in for Minecraft's resource manager; the mod loads nothing from it. */
public interface ResourceManager {
}
