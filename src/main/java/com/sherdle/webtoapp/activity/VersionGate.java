/*
 * Uses the same scheme as ApiGate.gate, with its own constant and tag, so its value is also fixed
 * across runs.
 */
package com.sherdle.webtoapp.activity;

import com.evlador.ApiGate;

/**
 * The gate that the wrappers test by sign, in the pattern of ApiGate. They forward when it is
 * positive.
 */
public class VersionGate {

    public static int gate() {
        return 0x1ab3c5 ^ ApiGate.keyOf("\u06e4\u06e8\u06e1");
    }
}
