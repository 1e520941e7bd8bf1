// Stand-in for a bundled native bridge (not served by any registry): keeps the last value given.
package com.app.port;

public class LuckyBag {
    public static String lastValue;

    public static void b(String value) { lastValue = value; }
}
