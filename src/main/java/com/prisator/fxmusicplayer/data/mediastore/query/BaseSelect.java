/*
 * Builds a ContentResolver query from state held on the instance: projection, selection string and
 * arguments, sort order, limit and distinct flag. The query then runs against the URI a subclass
 * supplies. Each row goes through mapRow, then accept, then passesFilters. Results come back
 * either at once from list, first and count, or one at a time to an AsyncListener from fetchAsync.
 * Builder calls change that shared state, so make them before a run. addFilter appends conditions
 * with no connector, so and() or or() must go between them. save and restore carry the state
 * through a Parcelable SelectState.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisator.fxmusicplayer.data.mediastore.manage.WhereInClause;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class BaseSelect<T extends MediaItem> {

    /**
     * Maps a column name to its cursor index; mapRow reads it, and getColumnIndex stores -1 for a
     * column the cursor lacks.
     */
    final HashMap<String, Integer> columnIndexes = new HashMap<>();
    /**
     * When true, items with an empty name get the placeholder name; when false they are dropped.
     */
    boolean includeEmpty = true;
    boolean distinct;
    private final ContentResolver resolver;
    private final String placeholderName;
    /**
     * Trimmed names already accepted while distinct is on; the list belongs to the instance and
     * carries over between runs.
     */
    private final ArrayList<String> seenNames = new ArrayList<>();
    ArrayList<String> columns = new ArrayList<>();
    /**
     * Conditions and connectors in call order, for example "(artist = ? ) AND (year > ? )".
     */
    private String whereClause = "";
    /**
     * One value for each ? in whereClause, in the same order.
     */
    private ArrayList<String> whereArgs = new ArrayList<>();
    private String orderColumn;
    private String orderDirection;
    /**
     * Limits the number of accepted items, not rows read; zero or below means no limit.
     */
    int maxResults = -1;
    /**
     * Only list() reads this, and only restore can set it.
     */
    private boolean descending = false;

    BaseSelect(Context context, int namePlaceHolderRes) {
        // Trace messages throughout this class are assembled but never emitted.
        resolver = context.getContentResolver();
        placeholderName = context.getString(namePlaceHolderRes);
    }

    private static String[] toArray(List<String> stringList) {
        String[] stringArray = new String[stringList.size()];
        for (int i = 0, length = stringArray.length; i < length; i++)
            stringArray[i] = stringList.get(i);
        return stringArray;
    }

    private Cursor runQuery() {
        // Null when no order column is set, so the provider chooses the order; otherwise for
        // example "album" + " ASC" gives "album ASC".
        String orderBy = orderColumn != null ? orderColumn + orderDirection : null;
        ContentResolver contentResolver = resolver;
        Uri uri = contentUri();
        ArrayList<String> arrayList = this.columns;
        // Removes duplicate columns in place; the HashSet can reorder them, which does not matter
        // because mapRow looks up indexes by name.
        HashSet<String> set = new HashSet<>();
        set.addAll(arrayList);
        arrayList.clear();
        arrayList.addAll(set);
        return contentResolver.query(uri, toArray(arrayList), whereClause, toArray(whereArgs), orderBy);
    }

    protected abstract T mapRow(Cursor cursor);

    /**
     * Queries on the thread pool, then calls onStart, then onItem once per accepted item, then
     * exactly one of onError, onEmpty or onSuccess. Every callback runs on the main thread and
     * only while isActive returns true.
     */
    public final void fetchAsync(final AsyncListener<T> listener) {
        new AsyncTask<Void, T, Integer>() {
            private static final int TASK_FAILED = 1;
            private static final int TASK_SUCCESSFUL = 2;

            @Override
            protected Integer doInBackground(Void... params) {
                // Holds the select's monitor for the whole run, so concurrent fetchAsync calls on
                // one instance run one at a time.
                synchronized (BaseSelect.this) {
                    Cursor cursor = runQuery();
                    // Result codes: 1 means no cursor, 0 means nothing accepted, 2 means at least
                    // one item was published.
                    if (cursor == null || cursor.isClosed()) {
                        return TASK_FAILED;
                    }
                    int counter = 0;
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        return 0;
                    } else {
                        cacheColumnIndexes(cursor);
                        if (cursor.moveToFirst()) {
                            while (true) {
                                // Counts only accepted items: with maxResults 3, the loop ends
                                // after the third published item even if rows remain. Rows are
                                // read forward whatever descending is.
                                if (maxResults <= 0 || counter < maxResults) {
                                    T object = mapRow(cursor);
                                    Object[] objArr2 = new Object[]{"New Object name: ", object.getName()};
                                    Object[] objArr3 = new Object[]{"Now thinking whether object should be added/pushed to"
                                            + " listener"};
                                    if (accept((T) object) && passesFilters(object, includeEmpty)) {
                                        counter++;
                                        publishProgress(object);
                                    }
                                    // Stops early once the listener goes inactive; the task still
                                    // finishes, but onPostExecute then skips the callbacks.
                                    if (cursor.isClosed() || !cursor.moveToNext() || !listener.isActive()) {
                                        break;
                                    }
                                } else {
                                    Object[] objArr5 = new Object[]{"Data list have crossed the set limit, breaking " +
                                            "loop"};
                                    break;
                                }
                            }
                        }
                        cursor.close();
                        // Rows that were all rejected also give 0, so the listener gets onEmpty.
                        if (counter > 0) {
                            return TASK_SUCCESSFUL;
                        } else {
                            return 0;
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (listener.isActive()) {
                    switch (result) {
                        case TASK_FAILED:
                            Logger.log("BaseSelect", "Well, unfortunately an error occurred, informing listener");
                            listener.onError();
                            break;
                        case 0:
                            listener.onEmpty();
                            break;
                        case TASK_SUCCESSFUL:
                            listener.onSuccess();
                            break;
                    }
                }
            }

            @Override
            protected void onProgressUpdate(T... values) {
                if (listener.isActive())
                    listener.onItem(values[0]);
            }

            @Override
            protected void onPreExecute() {
                if (listener.isActive()) {
                    listener.onStart();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Takes over the state's lists as they are; includeEmpty and seenNames are left unchanged, and
     * subclasses read extras in onRestore.
     */
    public final void restore(SelectState state) {
        columns = state.columns;
        distinct = state.distinct;
        descending = state.descending;
        maxResults = state.limit;
        orderColumn = state.orderColumn;
        orderDirection = state.orderDirection;
        whereArgs = state.whereArgs;
        whereClause = state.whereClause;
        onRestore(state);
    }

    protected abstract boolean accept(T item);

    /**
     * The distinct check runs before the empty check. For example, "Live " and then "Live" both
     * trim to "Live", so the second is rejected.
     */
    final boolean passesFilters(T item, boolean includeEmpty) {
        if (distinct) {
            String name = item.getName().trim();
            boolean containsName = seenNames.contains(name);
            if (containsName) {
                return false;
            }
            Object[] objArr3 = new Object[]{"Object name is unique, you can add" + " " + "it"};
            seenNames.add(name);
        }
        if (CollectionUtils.isEmpty(item.getName())) {
            if (!includeEmpty) {
                return false;
            }
            // Changes the item itself, so callers get the placeholder as its name.
            item.setName(placeholderName);
        }
        return true;
    }

    protected BaseSelect<T> setLimit(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    /**
     * Builds one of three forms: column plus IS NULL or IS NOT NULL with no argument; an IN list
     * built by WhereInClause with one argument per element; or column, operator and one ?
     * placeholder. For example, operator " = " gives "artist = ? ".
     */
    public BaseSelect<T> addFilter(WhereClause clause) {
        StringBuilder builder = new StringBuilder();
        if (" IS NULL ".equals(clause.operator) || " IS NOT NULL ".equals(clause.operator)) {
            builder.append(clause.column).append(clause.operator);
        } else if (" IN ".equals(clause.operator) && clause.value instanceof List) {
            List<?> list = (List<?>) clause.value;
            builder.append(WhereInClause.buildInClause(clause.column, list.size()));
            for (Object value : list) whereArgs.add(String.valueOf(value));
        } else {
            builder.append(clause.column).append(clause.operator).append("? ");
            whereArgs.add(String.valueOf(clause.value));
        }
        // Wrapped in parentheses and appended with no connector; two calls in a row give "(a)(b)".
        whereClause = whereClause + "(" + builder + ")";
        return this;
    }

    protected BaseSelect<T> setOrder(String orderColumn, String orderDirectionDescent) {
        this.orderColumn = orderColumn;
        // Joined to the column without a separator, so the direction must start with a space.
        orderDirection = orderDirectionDescent;
        Object[] objArr = new Object[]{"Ordering by: ", orderColumn, " column in direction: ",
                orderDirectionDescent};
        return this;
    }

    protected BaseSelect<T> setDistinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    /** Replaces the projection, where addColumns appends to it. */
    public BaseSelect<T> setColumnsValue(String[] columns) {
        this.columns = new ArrayList<>(Arrays.asList(columns));
        return this;
    }

    protected BaseSelect<T> addColumns(String... columns) {
        this.columns.addAll(Arrays.asList(columns));
        return this;
    }

    /**
     * Must run after the query and before mapRow, because the cursor decides the indexes.
     */
    final void cacheColumnIndexes(Cursor cursor) {
        for (String column : columns) {
            columnIndexes.put(column, cursor.getColumnIndex(column));
        }
    }

    /**
     * Hook for subclasses to read their extras; does nothing by default.
     */
    protected void onRestore(SelectState state) {

    }

    protected abstract Uri contentUri();

    public BaseSelect<T> setIncludeEmpty(boolean includeEmpty) {
        this.includeEmpty = includeEmpty;
        return this;
    }

    public BaseSelect<T> or() {
        whereClause += " OR ";
        return this;
    }

    public BaseSelect<T> and() {
        whereClause += " AND ";
        return this;
    }

    /**
     * Returns null when the query gives no cursor and an empty list when there are no rows; when
     * descending is set, it reads from the last row backwards. Runs on the calling thread.
     */
    public final List<T> list() {
        Cursor cursor = runQuery();
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        cacheColumnIndexes(cursor);
        ArrayList arrayList = new ArrayList();
        if (descending ? cursor.moveToLast() : cursor.moveToFirst()) {
            while (true) {
                if (maxResults <= 0 || arrayList.size() < maxResults) {
                    T item = mapRow(cursor);
                    Object[] objArr3 = new Object[]{"New Object name: ", item.getName()};
                    Object[] objArr4 = new Object[]{"Now thinking whether object should be added to" + " " + "list"};
                    if (accept(item) && passesFilters(item, includeEmpty)) {
                        arrayList.add(item);
                    }
                    if (cursor.isClosed() || !(descending ? cursor.moveToPrevious() : cursor.moveToNext())) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        cursor.close();
        Object[] objArr7 = new Object[]{"Object count: ", Integer.valueOf(arrayList.size())};
        return arrayList;
    }

    /**
     * Raw row count from the cursor, before accept, passesFilters or maxResults apply; 0 when no
     * cursor comes back.
     */
    public final long count() {
        Cursor cursor = runQuery();
        if (cursor == null || cursor.isClosed()) {
            return 0L;
        }
        int count = cursor.getCount();
        cursor.close();
        Object[] objArr3 = new Object[]{"Items count: ", Integer.valueOf(count)};
        return count;
    }

    public final T first() {
        // Stays set to 1 on the instance, so later list calls also return at most one item.
        maxResults = 1;
        List<T> itemList = list();
        if (itemList == null || itemList.size() <= 0) {
            return null;
        }
        return itemList.get(0);
    }

    /**
     * The state shares the columns and whereArgs lists with this select until it is written to a
     * Parcel, so later filters change the saved lists too.
     */
    public final SelectState save() {
        SelectState state = new SelectState();
        state.columns = columns;
        state.distinct = distinct;
        state.descending = descending;
        state.limit = maxResults;
        state.orderColumn = orderColumn;
        state.orderDirection = orderDirection;
        state.whereArgs = whereArgs;
        state.whereClause = whereClause;
        state.extras = extras();
        return state;
    }

    /**
     * Subclasses return a Bundle here to carry their own state inside SelectState.
     */
    protected Bundle extras() {
        return null;
    }

    /**
     * isActive is checked before every callback and between rows during fetchAsync.
     */
    public interface AsyncListener<T> {
        boolean isActive();

        void onEmpty();

        void onError();

        void onItem(T item);

        void onStart();

        void onSuccess();
    }

    public static class SelectState implements Parcelable {
        public static final Creator<SelectState> CREATOR = new Creator<SelectState>() {
            public SelectState createFromParcel(Parcel in) {
                return new SelectState(in);
            }

            public SelectState[] newArray(int size) {
                return new SelectState[size];
            }
        };
        ArrayList<String> columns;
        String whereClause;
        ArrayList<String> whereArgs;
        String orderColumn;
        String orderDirection;
        int limit;
        boolean distinct, descending;
        Bundle extras;

        SelectState() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; any change to one needs the
         * same change to the other.
         */
        protected SelectState(Parcel in) {
            columns = in.createStringArrayList();
            whereClause = in.readString();
            whereArgs = in.createStringArrayList();
            orderColumn = in.readString();
            orderDirection = in.readString();
            limit = in.readInt();
            distinct = in.readByte() != 0;
            descending = in.readByte() != 0;
            extras = in.readBundle(getClass().getClassLoader());
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(columns);
            dest.writeString(whereClause);
            dest.writeStringList(whereArgs);
            dest.writeString(orderColumn);
            dest.writeString(orderDirection);
            dest.writeInt(limit);
            // Booleans go into the Parcel as single bytes, 1 or 0, and are read back by comparing
            // with 0.
            dest.writeByte((byte) (distinct ? 1 : 0));
            dest.writeByte((byte) (descending ? 1 : 0));
            dest.writeBundle(extras);
        }
    }
}
