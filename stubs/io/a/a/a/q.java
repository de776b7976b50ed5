// Stand-in for the in-app billing library's SKU details (obfuscated name q); never made, there is no store to ask.
package io.a.a.a;

public class q {
}
