package com.macatmovie.livingwind.api;

/** Stand-in for Living Wind's client API: the wind state that its server sends, set by the host. */
public final class ClientWindApi {
    private static boolean windState;
    private static float strength;
    private static float degrees;

    public static boolean hasWindState() {
        return windState;
    }

    public static float globalStrength() {
        return strength;
    }

    public static float directionDegrees() {
        return degrees;
    }

    /** The host's part: a wind state as the server would send it. */
    public static void setWind(boolean windState, float strength, float degrees) {
        ClientWindApi.windState = windState;
        ClientWindApi.strength = strength;
        ClientWindApi.degrees = degrees;
    }
}
