// Stand-in for network-connection-class's ConnectionQuality (obfuscated name c_2).
package com.c.a.a;

public enum c_2 { POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN }
