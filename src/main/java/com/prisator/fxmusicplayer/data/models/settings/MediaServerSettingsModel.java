/*
 * Realm-persisted media server settings: password and access token strings plus a cookie lifetime
 * in days, each with a plain getter and setter.
 */
package com.prisator.fxmusicplayer.data.models.settings;

import io.realm.RealmObject;

public class MediaServerSettingsModel extends RealmObject {
	private String mediaServerPassword;
	private String mediaServerAccessToken;

	/**
	 * There is no range check, so a day count of zero or below is stored as given.
	 */
	private int cookieExpiresDays;

	public String getMediaServerPassword() {
		return mediaServerPassword;
	}

	public void setCookieExpiresDays(int cookieExpiresDays) {
		this.cookieExpiresDays = cookieExpiresDays;
	}

	public void setMediaServerPassword(String mediaServerPassword) {
		this.mediaServerPassword = mediaServerPassword;
	}

	public String getMediaServerAccessToken() {
		return mediaServerAccessToken;
	}

	public void setMediaServerAccessToken(String mediaServerAccessToken) {
		this.mediaServerAccessToken = mediaServerAccessToken;
	}

	public int getCookieExpiresDays() {
		return cookieExpiresDays;
	}
}
