/*
 * Computes a fixed int by XORing a constant with the String hash code of a fixed tag. Because
 * String.hashCode is defined by Java itself, the result is the same on every run and device.
 */
package com.evlador;

/**
 * The gate that the wrappers test by sign: the constant XOR the key of a tag, as in
 * ActivityHelper.gateActivity and UiHelper.gateUi. The wrappers forward when it is negative.
 */
public class ApiGate {

    public static int gate() {
        return 0xffe4a1b2 ^ keyOf("\u06e1\u06e3\u06e5");
    }

    /**
     * The key of a tag is its String hash code.
     */
    public static int keyOf(String tag) {
        return tag.hashCode();
    }
}
