// Stand-in for ButterKnife's Unbinder (obfuscated bindings override a(), others unbind()).
package butterknife;

public interface Unbinder {
    Unbinder EMPTY = new Unbinder() {
        @Override public void unbind() {}
    };

    default void unbind() { a(); }

    default void a() { unbind(); }
}
