// Stand-in for the in-app billing library's purchase details (obfuscated name k); never made, nothing is bought here.
package io.a.a.a;

public class k {
}
