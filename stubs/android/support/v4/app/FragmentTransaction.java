// Stand-in for the support library's FragmentTransaction: hands on to a framework FragmentTransaction.
package android.support.v4.app;

import android.support.v4.b.l;

public class FragmentTransaction {
    private final android.app.FragmentTransaction tx;

    public FragmentTransaction(android.app.FragmentTransaction tx) {
        this.tx = tx;
    }

    // Custom animations: the support ones are view animations, which framework transactions
    // (animator resources) can't play, so the change happens without them.
    public FragmentTransaction a(int enter, int exit) {
        return this;
    }

    public FragmentTransaction a(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction add(int containerId, l fragment, String tag) {
        tx.add(containerId, fragment, tag);
        return this;
    }

    public FragmentTransaction b(int containerId, l fragment, String tag) {
        tx.replace(containerId, fragment, tag);
        return this;
    }

    public FragmentTransaction b(int containerId, l fragment) {
        return b(containerId, fragment, null);
    }

    public FragmentTransaction a() {
        tx.addToBackStack(null);
        return this;
    }

    public FragmentTransaction b(l fragment) {
        tx.hide(fragment);
        return this;
    }

    public FragmentTransaction c(l fragment) {
        tx.show(fragment);
        return this;
    }

    public FragmentTransaction show(l fragment) {
        return c(fragment);
    }

    public FragmentTransaction e(l fragment) {
        tx.attach(fragment);
        return this;
    }

    public int b() {
        return tx.commit();
    }

    public int commit() {
        return b();
    }

    public int c() {
        return tx.commitAllowingStateLoss();
    }
}
