/*
 * Holds the client's fear level and the state of the current screamer in static fields, for the
 * HUD and effect classes to read. Fear is kept between 0 and 100, and getFearPercent turns it into
 * 0 to 1.
 */
package dev.enderman.thanatophobia.client;

public class ClientFearData {
    private static float fear = 0.0f;
    private static boolean screamerActive = false;
    private static long screamerStartTime = 0;
    private static int screamerTextureIndex = 0;

    public static float getFear() { return fear; }
    /**
     * Clamps the value: 130 becomes 100 and -5 becomes 0.
     */
    public static void setFear(float value) { fear = Math.max(0, Math.min(100, value)); }
    public static float getFearPercent() { return fear / 100.0f; }

    public static void triggerScreamer() {
        screamerActive = true;
        screamerStartTime = System.currentTimeMillis();
        // Picks an index from 0 to 9 inclusive, since Math.random is below 1.
        screamerTextureIndex = (int)(Math.random() * 10);
    }

    public static boolean isScreamerActive() { return screamerActive; }
    public static long getScreamerStartTime() { return screamerStartTime; }
    public static int getScreamerTextureIndex() { return screamerTextureIndex; }
    
    public static void endScreamer() {
        screamerActive = false;
    }

    /**
     * Only fear and the active flag are reset. The start time and texture index keep their last
     * values.
     */
    public static void reset() {
        fear = 0.0f;
        screamerActive = false;
    }
}
