package net.irisshaders.iris.api.v0;

/** Stand-in for the public API of Iris (and Oculus): whether a shader pack is in use. */
public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private boolean packInUse;

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isShaderPackInUse() {
        return packInUse;
    }

    /** The host's part: the player switches a pack on or off in the shader pack menu. */
    public void setShaderPackInUse(boolean packInUse) {
        this.packInUse = packInUse;
    }
}
