/*
 * Realm-persisted look-and-feel settings: start page and last opened page, now-playing style, an
 * ordered list of SongPosition entries, blur radius, scale and scrim alpha, and an icon-style
 * flag. The two setSafe methods guard blur radius and bitmap scale against non-positive input,
 * while the plain setters store whatever they receive. getSuggestionOrder and isLineStyle read the
 * same fields as getSuggestionsTypeOrder and isUsingLineIcons.
 */
package com.prisator.fxmusicplayer.data.models.settings;

import com.prisator.fxmusicplayer.data.realm.models.SongPosition;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DesignSettingsModel extends RealmObject {

    private int startPage;

    private int lastOpenedStartPage;

    private int nowPlayingStyle;
    /**
     * Held as a RealmList, so the order of the SongPosition entries is stored along with them.
     */
    private RealmList<SongPosition> suggestionsTypeOrder;

    private float blurRadius;
    private float blurBitmapScale;
    private float blurScrimAlpha;

    private boolean isUsingLineIcons;

    // Non-positive values are replaced by 0.1
    public final void setSafeBlurBitmapScale(float alpha){
        // Example: 0.0f or -2.0f stores 0.1f, while 0.5f is stored as is; calling
        // setBlurBitmapScale directly skips this check.
        if(alpha <= 0.0f){
            setBlurBitmapScale(0.1f);
        }else{
            setBlurBitmapScale(alpha);
        }
    }

    public void setNowPlayingStyle(int nowPlayingStyle) {
        this.nowPlayingStyle = nowPlayingStyle;
    }

    public void setSuggestionsTypeOrder(RealmList suggestionsTypeOrder) {
        this.suggestionsTypeOrder = suggestionsTypeOrder;
    }

    public void setUsingLineIcons(boolean usingLineIcons) {
        isUsingLineIcons = usingLineIcons;
    }

    public boolean isUsingLineIcons() {
        return isUsingLineIcons;
    }

    public float getBlurBitmapScale() {
        return blurBitmapScale;
    }

    // Non-positive values are replaced by 0.1
    public final void setSafeBlurRadius(float radius){
        // Follows the same rule as setSafeBlurBitmapScale: setSafeBlurRadius(-1f) stores 0.1f, and
        // 8f stores 8f.
        if(radius <= 0.0f) {
            setBlurRadius(0.1f);
        }else{
            setBlurRadius(radius);
        }
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurBitmapScale(float blurBitmapScale) {
        this.blurBitmapScale = blurBitmapScale;
    }

    public void setLastOpenedStartPage(int lastOpenedStartPage) {
        this.lastOpenedStartPage = lastOpenedStartPage;
    }

    public float getBlurScrimAlpha() {
        return blurScrimAlpha;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public int getNowPlayingStyle() {
        return nowPlayingStyle;
    }

    public void setBlurScrimAlpha(float blurScrimAlpha) {
        this.blurScrimAlpha = blurScrimAlpha;
    }

    public int getStartPage() {
        return startPage;
    }

    public RealmList getSuggestionsTypeOrder() {
        return suggestionsTypeOrder;
    }

    public int getLastOpenedStartPage() {
        return lastOpenedStartPage;
    }

    /**
     * With source retention only, startPage and lastOpenedStartPage are plain ints and nothing
     * checks that they fall in 1 to 8; a new object holds 0, which matches none of these
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartPage {
        int FOR_YOU = 1;
        int SONGS = 2;
        int ALBUMS = 3;
        int ARTISTS = 4;
        int GENRES = 5;
        int PLAYLISTS = 6;
        int FOLDERS = 7;
        int LAST_OPENED = 8;
    }

    public boolean isLineStyle() {
        // Reads the same field as isUsingLineIcons, so the two methods always agree.
        return isUsingLineIcons;
    }

    public RealmList getSuggestionOrder() {
        // Returns the same list as getSuggestionsTypeOrder.
        return suggestionsTypeOrder;
    }
}
