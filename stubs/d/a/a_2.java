// Stand-in for PermissionsDispatcher's GrantableRequest (obfuscated name a_2): a request that can also be granted.
package d.a;

public interface a_2 extends b_2 {
    /** grant */
    void c();
}
