package com.galtaria.petrichor.client.render;

import com.galtaria.petrichor.client.ClientWeather;

import net.minecraft.client.Minecraft;

/** The rainbow that wet ground and sunshine give while the sun is up. */
public final class Rainbow {
    private Rainbow() {
    }

    public static float strength() {
        float time = timeOfDay();
        return time < 0.25F || time > 0.75F ? ClientWeather.wetness() * ClientWeather.sunshine() : 0F;
    }

    /** 1 while the sun is in the east (before noon), else -1. */
    public static float sunSide() {
        return timeOfDay() > 0.5F ? 1F : -1F;
    }

    /** 0 at noon, 0.25 at sunset, 0.5 at midnight, 0.75 at sunrise. */
    private static float timeOfDay() {
        return Minecraft.getInstance().level.getTimeOfDay(1F);
    }
}
