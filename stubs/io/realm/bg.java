// Stand-in for Realm's RealmConfiguration (obfuscated bg) and its Builder (a_2).
package io.realm;

public class bg {
    final long schemaVersion;

    bg(a_2 builder) {
        schemaVersion = builder.b;
    }

    public static class a_2 {
        public String a;
        public long b;
        public boolean c;

        public bg a() {
            return new bg(this);
        }
    }
}
