/*
 * Publishes weather values to shader packs by packing them into a float array of RGBA texels and
 * copying that array each frame into a one-row float texture registered under the mod's namespace.
 * The constructor decides once which weather shares (rain, snow, clear) this mod covers, and
 * coveredShare weights the wind drift by those shares. Each frame, call begin first, then wind and
 * set, then upload, and only when begin returned true. A failure while creating or uploading the
 * texture sets a flag, and every later begin then returns false.
 */
package com.galtaria.petrichor.client.compat;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.fml.ModList;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL21;
import org.lwjgl.opengl.GL30;
import org.lwjgl.system.MemoryUtil;
import org.slf4j.Logger;

/**
 * Weather values for shader packs, kept in a one-row float texture registered as
 * {@code <modid>:shader_data}. Only works with Iris or Oculus loaded.
 * <p>
 * Several mods may publish such data. Each weather share (rain, snow, clear sky) is
 * covered by the first mod in its owner list that publishes, so the shares are
 * split between the installed mods without overlap.
 */
public final class ShaderData {
    public static final int FORMAT = 1;
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String PETRICHOR = "petrichor";
    private static final String HOARFROST = "hoarfrost";
    private static final String LEAVES = "rustling_leaves";
    /** The first version of each mod that publishes shader data. */
    private static final Map<String, String> FIRST_VERSION = Map.of(PETRICHOR, "1.7.0", HOARFROST, "1.4.0",
            LEAVES, "2.6.0");
    /** Per share (rain, snow, clear): the mods that may cover it, in order of precedence. */
    private static final String[][] OWNERS = {{PETRICHOR, LEAVES, HOARFROST},
            {HOARFROST, PETRICHOR, LEAVES}, {LEAVES, PETRICHOR, HOARFROST}};
    /**
     * The drift totals are reduced modulo this so they stay small before being cast to float; for
     * example, 100003.5 becomes 3.5, and negative drift stays negative.
     */
    private static final double DRIFT_WRAP = 100000.0;
    private final String modId;
    private final ResourceLocation id;
    private final float[] values;
    /**
     * Indexed like the rows of OWNERS: 0 is rain, 1 is snow, 2 is clear.
     */
    private final boolean[] ownsShare = new boolean[3];
    private DataTexture texture;
    private boolean broken;
    /**
     * nanoTime of the previous published frame; 0 means there is none, so the next frame counts 0
     * ticks.
     */
    private long lastFrame;
    private float frameTicks;
    /**
     * The last non-zero wind direction, kept while the wind is near zero so texel 1 never gets a
     * zero-length direction.
     */
    private float dirX = 1.0F;
    private float dirZ = 0.35F;
    private double driftX;
    private double driftZ;

    /**
     * Each texel holds 4 floats. For each share, the first owner that publishes decides it, and
     * this mod owns the share only if it is that owner. For example, without hoarfrost, petrichor
     * gets both rain and snow. A share with no publishing owner stays false.
     */
    public ShaderData(String modId, int texels) {
        this.modId = modId;
        id = ResourceLocation.fromNamespaceAndPath(modId, "shader_data");
        values = new float[texels * 4];
        for (int share = 0; share < OWNERS.length; share++) {
            for (String owner : OWNERS[share]) {
                if (publishes(owner)) {
                    ownsShare[share] = owner.equals(modId);
                    break;
                }
            }
        }
    }

    /**
     * True when the mod is installed at or above its first publishing version; absent mods give
     * false.
     */
    private static boolean publishes(String modId) {
        return ModList.get().getModContainerById(modId)
                .map(container -> container.getModInfo().getVersion()
                        .compareTo(new DefaultArtifactVersion(FIRST_VERSION.get(modId))) >= 0)
                .orElse(false);
    }

    /** Starts a frame; returns whether values should be set and uploaded this frame. */
    public boolean begin(boolean packInUse) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!broken && (ModList.get().isLoaded("iris") || ModList.get().isLoaded("oculus"))) {
            try {
                // The texture is created lazily on the first frame with Iris or Oculus present;
                // DataTexture requires the render thread.
                if (texture == null) {
                    texture = new DataTexture(values.length / 4);
                    minecraft.getTextureManager().register(id, texture);
                }
            } catch (Throwable e) {
                // Once broken, every later begin returns false before touching the texture.
                stop(e);
                return false;
            }
            long now = System.nanoTime();
            if (packInUse && minecraft.level != null) {
                // Game ticks since the last frame (50 ms each), capped at 5.
                frameTicks = lastFrame != 0L && !minecraft.isPaused()
                        ? Math.min((now - lastFrame) / 50_000_000.0F, 5.0F) : 0.0F;
                lastFrame = now;
                // Texels not set this frame read as 0 instead of keeping last frame's values.
                Arrays.fill(values, 0.0F);
                // Marker texel so packs can tell that the data is present.
                set(0, 0.123F, 0.456F, 0.789F, 1.0F);
                return true;
            }
            // Clearing this means that when a pack comes back, its first frame counts 0 ticks
            // rather than the whole gap.
            lastFrame = 0L;
            return false;
        }
        return false;
    }

    /** Wind direction and speed in texel 1, the accumulated drift in texel 2. */
    public void wind(float windX, float windZ, float partialTick) {
        float speed = (float) Math.sqrt(windX * windX + windZ * windZ);
        if (speed > 0.0001F) {
            dirX = windX / speed;
            dirZ = windZ / speed;
        }
        // With a share of 0 the drift freezes; with windX 0.5, a share of 1 and 2 ticks, driftX
        // grows by 1.
        float share = coveredShare(partialTick);
        driftX = (driftX + windX * share * frameTicks) % DRIFT_WRAP;
        driftZ = (driftZ + windZ * share * frameTicks) % DRIFT_WRAP;
        set(1, dirX, dirZ, speed, share);
        set(2, (float) driftX, (float) driftZ, 0.0F, 0.0F);
    }

    /** How much of the current weather at the camera falls in the shares this mod covers. */
    public float coveredShare(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null) {
            return 0.0F;
        }
        // Without open sky the rain counts as 0, so the whole weight falls to the clear share.
        boolean open = level.dimensionType().hasSkyLight() && !level.dimensionType().hasCeiling();
        float rain = open ? level.getRainLevel(partialTick) : 0.0F;
        BlockPos pos = minecraft.gameRenderer.getMainCamera().getBlockPosition();
        float snowy = level.getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.SNOW ? 1.0F
                : 0.0F;
        // The three shares sum to 1; rain 0.6 in a snowy biome gives {0, 0.6, 0.4}.
        float[] shares = {rain * (1.0F - snowy), rain * snowy, 1.0F - rain};
        float covered = 0.0F;
        for (int share = 0; share < shares.length; share++) {
            if (ownsShare[share]) {
                covered += shares[share];
            }
        }
        return covered;
    }

    /**
     * Texel n occupies floats 4n to 4n+3; a texel at or past the count given to the constructor
     * throws.
     */
    public void set(int texel, float r, float g, float b, float a) {
        values[texel * 4] = r;
        values[texel * 4 + 1] = g;
        values[texel * 4 + 2] = b;
        values[texel * 4 + 3] = a;
    }

    /**
     * Any throwable here marks the data broken, so the next begin returns false.
     */
    public void upload() {
        try {
            texture.upload(values);
        } catch (Throwable e) {
            stop(e);
        }
    }

    private void stop(Throwable e) {
        broken = true;
        LOGGER.error("Weather data for shader packs ({}) stopped", modId, e);
    }

    /** A one-row RGBA32F texture with nearest filtering and clamped edges. */
    private static final class DataTexture extends AbstractTexture {
        /**
         * These are the pixel unpack parameters that shift or pad client data, paired with the GL
         * default values below.
         */
        private static final int[] UNPACK_PARAMETERS = {GL11.GL_UNPACK_ROW_LENGTH, GL11.GL_UNPACK_SKIP_ROWS,
                GL11.GL_UNPACK_SKIP_PIXELS, GL11.GL_UNPACK_ALIGNMENT};
        private static final int[] UNPACK_DEFAULTS = {0, 0, 0, 4};
        private final int width;
        private final FloatBuffer buffer;
        private boolean freed;

        DataTexture(int width) {
            RenderSystem.assertOnRenderThread();
            this.width = width;
            // Off-heap memory that the garbage collector does not reclaim; close frees it once.
            buffer = MemoryUtil.memAllocFloat(width * 4);
            bind();
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
            GlStateManager._texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
            int[] saved = cleanUnpackState();
            // Allocates storage only, with no data; the contents arrive through upload.
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL30.GL_RGBA32F, width, 1, 0, GL11.GL_RGBA, GL11.GL_FLOAT,
                    (FloatBuffer) null);
            restoreUnpackState(saved);
        }

        void upload(float[] values) {
            if (freed) {
                return;
            }
            buffer.clear();
            // Copies exactly width*4 floats, and flip sets the limit that glTexSubImage2D reads up
            // to.
            buffer.put(values, 0, width * 4).flip();
            bind();
            int[] saved = cleanUnpackState();
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, width, 1, GL11.GL_RGBA, GL11.GL_FLOAT, buffer);
            restoreUnpackState(saved);
        }

        /** Resets the pixel unpack state and unbinds any pixel unpack buffer, returning the old state. */
        private static int[] cleanUnpackState() {
            // The last slot holds the previous pixel unpack buffer binding, after one slot per
            // parameter.
            int[] saved = new int[UNPACK_PARAMETERS.length + 1];
            for (int i = 0; i < UNPACK_PARAMETERS.length; i++) {
                saved[i] = GL11.glGetInteger(UNPACK_PARAMETERS[i]);
                GlStateManager._pixelStore(UNPACK_PARAMETERS[i], UNPACK_DEFAULTS[i]);
            }
            saved[UNPACK_PARAMETERS.length] = GL11.glGetInteger(GL21.GL_PIXEL_UNPACK_BUFFER_BINDING);
            if (saved[UNPACK_PARAMETERS.length] != 0) {
                // While a pixel unpack buffer is bound, GL reads the data pointer as an offset
                // into it, so it is unbound to read client memory.
                GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, 0);
            }
            return saved;
        }

        private static void restoreUnpackState(int[] saved) {
            for (int i = 0; i < UNPACK_PARAMETERS.length; i++) {
                GlStateManager._pixelStore(UNPACK_PARAMETERS[i], saved[i]);
            }
            if (saved[UNPACK_PARAMETERS.length] != 0) {
                GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, saved[UNPACK_PARAMETERS.length]);
            }
        }

        /**
         * The contents come only from upload, so there is nothing to load from resources.
         */
        @Override
        public void load(ResourceManager resourceManager) {
        }

        @Override
        public void close() {
            super.close();
            // The flag prevents a double free and turns later upload calls into no-ops.
            if (!freed) {
                freed = true;
                MemoryUtil.memFree(buffer);
            }
        }
    }
}
