// Stand-in for Glide's GenericLoaderFactory (obfuscated name c_2); handed to factories, none of them asks it anything.
package com.bumptech.glide.load.c;

public class c_2 {}
