/*
 * Stand-in for the platform's ResManager. It holds no translations, so every text is returned as
 * it is given.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceKey, String resourceGroup, Object... args) {
        return text;
    }
}
