/*
 * Stores one matching rule, made of a text value, an operator code and a column code, as a Realm
 * object that can also travel through a Parcel. matches uses valueFrom to pick the song field
 * named by the column code and tests it against the value with the operator; the tag column
 * instead searches the song's tag names. The parcel constructor and writeToParcel must keep the
 * same order: value, operator, column.
 */
package com.prisator.fxmusicplayer.data.mediastore.query.condition;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.models.metadata.Tag;

import io.realm.RealmObject;
import io.realm.bw;
import io.realm.internal.RealmObjectProxy;

public class SmartCondition extends RealmObject implements Parcelable, bw {

    /**
     * Rebuilds conditions from a Parcel for Android parceling, and makes arrays of the requested
     * size.
     */
    public static final Parcelable.Creator<SmartCondition> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new SmartCondition(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new SmartCondition[i];
        }
    };

    /**
     * Text the song's field is checked against; matches treats a null here as empty.
     */
    private String value;
    /**
     * Operator code 0 to 7: equal, not equal, greater, less, greater or equal, less or equal,
     * contains, not contains; any other code never matches.
     */
    private int operator;
    /**
     * Column code 0 to 10 picks a song field in valueFrom and 11 is the tag column; any other code
     * reads as empty text.
     */
    private int column;

    public SmartCondition() {
        // When Realm has created this object as a proxy, its object context is injected before any
        // field is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected SmartCondition(Parcel parcel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads in the same order writeToParcel writes: value, then operator, then column.
        a(parcel.readString());
        a(parcel.readInt());
        b(parcel.readInt());
    }

    public SmartCondition(String valueToCheckAgainst) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a(valueToCheckAgainst);
        // Defaults to operator 0 (equal) and column 11 (tags), so a new condition checks for tag
        // names containing the value.
        a(0);
        b(11);
    }


    @Override
    public String a() {
        return value;
    }

    // Returns the song's value for the column this condition checks
    public final String valueFrom(SongData song) {
        String result;
        switch (c()) {
            case 0:
                result = String.valueOf(song.getSampleRate());
                break;
            case 1:
                result = String.valueOf(song.getBitRate());
                break;
            case 2:
                result = String.valueOf(song.getBitResolution());
                break;
            case 3:
                result = String.valueOf(song.getChannelCount());
                break;
            case 4:
                result = String.valueOf(song.getComments());
                break;
            case 5:
                result = String.valueOf(song.getReleaseDate());
                break;
            case 6:
                result = String.valueOf(song.getComposer());
                break;
            case 7:
                result = String.valueOf(song.getCopyright());
                break;

            case 8:
                result = String.valueOf(song.getYear());
                break;
            case 9:
                result = String.valueOf(song.getTrack());
                break;
            case 10:
                result = song.getTitle();
                break;
            default:
                result = "";
        }
        return result;

    }

    /**
     * Whether the song passes this rule. Column 11 is the tag column: any tag whose name contains
     * the value (the operator is not read). Equality and contains are case-sensitive.
     */
    public final boolean matches(SongData song) {
        // A null value becomes the empty string, which every contains check accepts.
        String rule = a() == null ? "" : a();
        if (c() == 11) {
            for (Tag tag : song.getTags()) {
                if (tag.realmGet$name().contains(rule)) {
                    return true;
                }
            }
            // A song with no tags, or with no tag name containing the value, fails the rule.
            return false;
        }
        String value = valueFrom(song);
        if (value == null) {
            // A null field value compares as empty text.
            value = "";
        }
        switch (b()) {
            case 0:
                return value.equals(rule);
            case 1:
                return !value.equals(rule);
            case 2:
                // For example, a year of "2005" against "2010" parses both as numbers, so less
                // than (3) holds and greater than (2) does not.
                return compare(value, rule) > 0;
            case 3:
                return compare(value, rule) < 0;
            case 4:
                return compare(value, rule) >= 0;
            case 5:
                return compare(value, rule) <= 0;
            case 6:
                return value.contains(rule);
            case 7:
                return !value.contains(rule);
            default:
                return false;
        }
    }

    // Numbers (year, track, rates) compare as numbers, so 9 < 10; other text ignoring case.
    private static int compare(String value, String rule) {
        try {
            return Double.compare(Double.parseDouble(value), Double.parseDouble(rule));
        } catch (NumberFormatException e) {
            // If either side is not a number, both are compared as text ignoring case, so "abc"
            // sorts before "ABD".
            return value.compareToIgnoreCase(rule);
        }
    }

    /**
     * a(int) sets the operator, a(String) the value and b(int) the column; a() returns the value,
     * b() the operator and c() the column.
     */
    @Override
    public void a(int i) {
        operator = i;
    }

    @Override
    public void a(String str) {
        value = str;
    }

    @Override
    public int b() {
        return operator;
    }

    @Override
    public void b(int i) {
        column = i;
    }

    @Override
    public int c() {
        return column;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the reads in the parcel constructor.
        parcel.writeString(a());
        parcel.writeInt(b());
        parcel.writeInt(c());
    }
}
