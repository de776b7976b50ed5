// Stand-in for the Realm proxy interface that Realm generates for RemoteSettingsModel.
package io.realm;

public interface bu {
    boolean e();
    void a(boolean shouldUseHeadsUpNotification);
    int C_();
    void h(int tripleClickAction);
    int a();
    void a(int notificationPriority);
    void a(float remoteBlurScale);
    void a(bj compatViewNotificationActions);
    bj b();
    void b(float remoteBlurRadius);
    void b(int leftExtraNotificationAction);
    void b(boolean shouldUseHighQualityAlbumArtOnLockScreen);
    int c();
    void c(int rightExtraNotificationAction);
    void c(boolean remoteBlurEnabled);
    int d();
    void d(int notificationVisibility);
    void d(boolean legacyLockscreenEnabled);
    void e(int notificationColorMode);
    int f();
    void f(int extraLineTextMode);
    int g();
    void g(int fourthClickAction);
    boolean h();
    int i();
    void i(int doubleClickAction);
    int j();
    void j(int remoteClickSleepTimeMS);
    int l();
    int m();
    boolean n();
    float o();
    float p();
    boolean q();
}
