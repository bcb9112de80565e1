package net.minecraft.resources;

/** Stand-in for Minecraft's resource id. */
public record ResourceLocation(String namespace, String path) {
    /**
     * No character checks, unlike Minecraft's.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }
}
