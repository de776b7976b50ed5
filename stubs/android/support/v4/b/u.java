// Stand-in for the support library's FragmentStatePagerAdapter (obfuscated name u): like w, but pages left behind are removed.
package android.support.v4.b;

public abstract class u extends w {

    public u(q fm) {
        super(fm);
    }

    @Override
    boolean removesLeftPages() {
        return true;
    }
}
