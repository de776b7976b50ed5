/*
 * Stores remote-control, notification, blur and lock-screen settings as plain fields, each read
 * and written through single-letter accessors that override the methods of bu. No accessor
 * validates, clamps or converts: any int, float or list passed in is kept exactly and returned
 * unchanged. The NotificationColorMode annotation at the end lists the two color-mode constants.
 */
package com.prisator.fxmusicplayer.data.models.settings;

import com.prisator.fxmusicplayer.data.realm.models.SongPosition;

import io.realm.bj;
import io.realm.bm;
import io.realm.bu;
import io.realm.internal.n;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds settings for remote options of this app
 */
public class RemoteSettingsModel extends bm implements bu {

	/**
	 * Getter and setter letters are not paired by field: this value is read by m() and written by
	 * j(int), while j() reads fourthClickAction, so always match accessors by the field they
	 * touch.
	 */
	private int remoteClickSleepTimeMS;
	/**
	 * Click-count actions: doubleClickAction is read by l() and set by i(int), tripleClickAction
	 * by C_() and h(int), fourthClickAction by j() and g(int).
	 */
	private int doubleClickAction;
	private int tripleClickAction;
	private int fourthClickAction;
	/**
	 * leftExtraNotificationAction uses c() and b(int); rightExtraNotificationAction uses d() and
	 * c(int).
	 */
	private int leftExtraNotificationAction;
	private int rightExtraNotificationAction;
	private int extraLineTextMode;
	/**
	 * Read by g() and written by e(int) with no check against the NotificationColorMode constants,
	 * so values other than THEME 1 and SONG 2 are stored as given.
	 */
	private int notificationColorMode;
	private int notificationVisibility;
	/**
	 * Read by b() and replaced by a(bj), which stores the reference it receives.
	 */
	private bj<SongPosition> compatViewNotificationActions;
	private int notificationPriority;
	/**
	 * remoteBlurEnabled uses n() and c(boolean); remoteBlurScale uses o() and a(float);
	 * remoteBlurRadius uses p() and b(float).
	 */
	private boolean remoteBlurEnabled;
	private float remoteBlurScale;
	private float remoteBlurRadius;
	private boolean legacyLockscreenEnabled;
	private boolean shouldUseHighQualityAlbumArtOnLockScreen;
	private boolean shouldUseHeadsUpNotification;

	public RemoteSettingsModel() {
		// Lets a Realm proxy subclass set itself up
		if (this instanceof n) {
			((n) this).k();
		}
	}

	@Override
	public boolean e() {
		return shouldUseHeadsUpNotification;
	}

	@Override
	public void a(boolean shouldUseHeadsUpNotification) {
		this.shouldUseHeadsUpNotification = shouldUseHeadsUpNotification;
	}

	@Override
	public int C_() {
		return tripleClickAction;
	}

	@Override
	public void h(int tripleClickAction) {
		this.tripleClickAction = tripleClickAction;
	}

	@Override
	public int a() {
		return notificationPriority;
	}

	@Override
	public void a(int notificationPriority) {
		this.notificationPriority = notificationPriority;
	}

	@Override
	public void a(float remoteBlurScale) {
		this.remoteBlurScale = remoteBlurScale;
	}

	@Override
	public void a(bj compatViewNotificationActions) {
		this.compatViewNotificationActions = compatViewNotificationActions;
	}

	@Override
	public bj b() {
		return compatViewNotificationActions;
	}

	@Override
	public void b(float remoteBlurRadius) {
		this.remoteBlurRadius = remoteBlurRadius;
	}

	@Override
	public void b(int leftExtraNotificationAction) {
		this.leftExtraNotificationAction = leftExtraNotificationAction;
	}

	@Override
	public void b(boolean shouldUseHighQualityAlbumArtOnLockScreen) {
		this.shouldUseHighQualityAlbumArtOnLockScreen = shouldUseHighQualityAlbumArtOnLockScreen;
	}

	@Override
	public int c() {
		return leftExtraNotificationAction;
	}

	@Override
	public void c(int rightExtraNotificationAction) {
		this.rightExtraNotificationAction = rightExtraNotificationAction;
	}

	@Override
	public void c(boolean remoteBlurEnabled) {
		this.remoteBlurEnabled = remoteBlurEnabled;
	}

	@Override
	public int d() {
		return rightExtraNotificationAction;
	}

	@Override
	public void d(int notificationVisibility) {
		this.notificationVisibility = notificationVisibility;
	}

	@Override
	public void d(boolean legacyLockscreenEnabled) {
		this.legacyLockscreenEnabled = legacyLockscreenEnabled;
	}

	@Override
	public void e(int notificationColorMode) {
		this.notificationColorMode = notificationColorMode;
	}

	@Override
	public int f() {
		return notificationVisibility;
	}

	@Override
	public void f(int extraLineTextMode) {

		this.extraLineTextMode = extraLineTextMode;
	}

	@Override
	public int g() {
		return notificationColorMode;
	}

	@Override
	public void g(int fourthClickAction) {
		this.fourthClickAction = fourthClickAction;
	}

	/**
	 * h() reads this lock-screen album art flag, which b(boolean) writes; h(int) writes
	 * tripleClickAction instead.
	 */
	@Override
	public boolean h() {
		return shouldUseHighQualityAlbumArtOnLockScreen;
	}

	@Override
	public int i() {
		return extraLineTextMode;
	}

	@Override
	public void i(int doubleClickAction) {
		this.doubleClickAction = doubleClickAction;
	}

	@Override
	public int j() {
		return fourthClickAction;
	}

	@Override
	public void j(int remoteClickSleepTimeMS) {
		this.remoteClickSleepTimeMS = remoteClickSleepTimeMS;
	}

	@Override
	public int l() {
		return doubleClickAction;
	}

	@Override
	public int m() {
		return remoteClickSleepTimeMS;
	}

	@Override
	public boolean n() {
		return remoteBlurEnabled;
	}

	@Override
	public float o() {
		return remoteBlurScale;
	}

	@Override
	public float p() {
		return remoteBlurRadius;
	}

	@Override
	public boolean q() {
		return legacyLockscreenEnabled;
	}

	/**
	 * SOURCE retention drops this annotation from the compiled class, so it guides source tooling
	 * only and enforces nothing at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface NotificationColorMode {

		int THEME = 1, SONG = 2;
	}
}
