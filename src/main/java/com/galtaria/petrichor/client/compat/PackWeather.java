package com.galtaria.petrichor.client.compat;

import com.galtaria.petrichor.client.ClientWeather;
import com.galtaria.petrichor.client.WeatherClient;
import com.galtaria.petrichor.client.render.Rainbow;

import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

/** Feeds the weather to the running shader pack; nothing is filled or uploaded
 *  while no pack is in use. */
@EventBusSubscriber(modid = "petrichor", value = Dist.CLIENT)
public final class PackWeather {
    /**
     * Six texels: 0 is the marker written by begin, 1 and 2 the wind, 3 to 5 set below. Setting a
     * texel at 6 or higher would write past the value array.
     */
    private static final ShaderData DATA = new ShaderData("petrichor", 6);

    private PackWeather() {
    }

    @SubscribeEvent
    static void onFrameStart(RenderFrameEvent.Pre event) {
        // When begin refuses, nothing below runs, including the upload, so the texture keeps
        // whatever was last uploaded.
        if (!DATA.begin(ShaderPacks.inUse())) return;
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        float rain = ClientWeather.rain();
        DATA.wind(ClientWeather.windX(), ClientWeather.windZ(), partial);
        // The level is scaled to 0..1: level 1.5 gives 0.5, and anything above 3 gives 1.
        DATA.set(3, rain,
                Mth.clamp(ClientWeather.level() / 3F, 0F, 1F),
                ClientWeather.sunshine(),
                ClientWeather.wetness());
        DATA.set(4, Rainbow.strength(),
                Rainbow.sunSide(),
                WeatherClient.flash(partial),
                WeatherClient.skyView(partial));
        // The downpour's intensity relative to the rain level; 1 when it barely rains.
        DATA.set(5, rain > 0.001F ? ClientWeather.intensity() / rain : 1F, 1F, 0F, 0F);
        DATA.upload();
    }
}
