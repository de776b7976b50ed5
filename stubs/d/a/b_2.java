// Stand-in for PermissionsDispatcher's PermissionRequest (obfuscated name b_2).
package d.a;

public interface b_2 {
    /** proceed */
    void a();

    /** cancel */
    void b();
}
