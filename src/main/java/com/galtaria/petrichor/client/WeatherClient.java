package com.galtaria.petrichor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Ticks the client's weather, and follows the lightning and how much sky the camera sees. */
@EventBusSubscriber(modid = "petrichor", value = Dist.CLIENT)
public final class WeatherClient {
    /** The sky view moves from none to all in ten ticks. */
    private static final float SKY_STEP = 0.1F;
    private static float lastSkyView;
    private static float skyView;

    private WeatherClient() {
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null) return;
        ClientWeather.tick(level);
        lastSkyView = skyView;
        float sky = level.canSeeSky(minecraft.gameRenderer.getMainCamera().getBlockPosition()) ? 1F : 0F;
        skyView += Mth.clamp(sky - skyView, -SKY_STEP, SKY_STEP);
    }

    /** A lightning flash, fading over its two ticks. */
    public static float flash(float partialTick) {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? 0F : Mth.clamp((level.getSkyFlashTime() - partialTick) / 2F, 0F, 1F);
    }

    public static float skyView(float partialTick) {
        return Mth.lerp(partialTick, lastSkyView, skyView);
    }
}
