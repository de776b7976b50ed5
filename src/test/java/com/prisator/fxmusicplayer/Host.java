package com.prisator.fxmusicplayer;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.service.media.MediaBrowserService;
import android.support.design.widget.TabLayout;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.ActionMenuView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import com.android.providers.media.MediaProvider;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.AudioFileIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import metadata.server.MetadataServer;
import recognition.server.RecognitionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone, for tests and the start: the media library on a music folder.
 */
public final class Host {

    private static HttpServer recognition;
    private static HttpServer metadata;

    private Host() {
    }

    /** A fresh copy of the test songs (tests may delete them), scanned into the media library. */
    public static File music() throws IOException {
        File dir = Files.createTempDirectory("music").toFile();
        for (String name : new String[]{"01_morning_light.mp3", "02_evening_tide.mp3", "03_northern_road.mp3",
                "04_iron_steps.mp3", "05_blue_hour.mp3", "untagged.mp3"}) {
            Files.copy(Host.class.getResourceAsStream("/music/" + name), new File(dir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        return mediaLibrary(dir);
    }

    /** Registers the media library stand-in on the folder, as the phone's media provider. */
    public static File mediaLibrary(File dir) {
        System.setProperty("media.music.dir", dir.getAbsolutePath());
        ContentProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // RingtoneManager asks for the volume-qualified authority.
        ShadowContentResolver.registerProviderInternal("0@media", media);
        return dir;
    }

    /** Starts the metadata stand-in server on loopback (once), answering from the catalogue; points the app at it. */
    public static void metadataServer(File catalogue) throws IOException {
        System.setProperty("metadata.catalogue", catalogue.getAbsolutePath());
        if (metadata == null) {
            metadata = MetadataServer.start();
        }
        FxPlayerApplication.getSharedHelper().baseUrl = System.getProperty("metadata.server.url");
    }

    /** Starts the recognition stand-in server on loopback (once) and points the client at it. */
    public static void recognitionServer() throws IOException {
        if (recognition == null) {
            recognition = RecognitionServer.start();
        }
        System.setProperty("rec.server.url", "http://127.0.0.1:" + recognition.getAddress().getPort());
    }

    /** The audio file the recognition client's microphone hears. */
    public static void microphone(File sample) {
        System.setProperty("rec.microphone.file", sample.getAbsolutePath());
    }

    private static final Map<String, Service> services = new HashMap<>();
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /**
     * Creates the playback service (and forgets services created before), lets MediaPlayer play the
     * library's songs, and hands the service's binder to bindService as the system does.
     */
    public static MusicPlayerService playbackService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        services.clear();
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        MusicPlayerService service = (MusicPlayerService) service(MusicPlayerService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        return service;
    }

    /** The playback service the app runs on (made by playbackService or launch). */
    public static MusicPlayerService runningPlaybackService() {
        return (MusicPlayerService) services.get(MusicPlayerService.class.getName());
    }

    /** Delivers the intents the app started (startService) to their services, creating them once. */
    public static void deliverStartedServices() throws Exception {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service(i.getComponent().getClassName()).onStartCommand(i, 0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static Service service(String name) throws Exception {
        Service service = services.get(name);
        if (service == null) {
            service = Robolectric.setupService((Class<Service>) Class.forName(name));
            services.put(name, service);
        }
        return service;
    }

    /** Another app on the phone (e.g. a car display) as a client: its package, known to the system for its calls. */
    public static Context otherApp(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric every binder call comes from this process's uid, so that uid owns the package too.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName(), packageName);
        return new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    /** A library song's media info for MediaPlayer: its duration, read from the file. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        Application app = RuntimeEnvironment.getApplication();
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA}, null, null, null)) {
            while (c.moveToNext()) {
                if (source.equals(DataSource.toDataSource(app,
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0))))) {
                    double seconds = AudioFileIO.read(new File(c.getString(1))).getAudioHeader().getPreciseTrackLength();
                    return new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** Runs the main looper until the condition holds, while background work (AsyncTasks) goes on. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Starts the app as the phone's launcher does: the playback service ready to bind, storage
     * access granted or not, the manifest's launcher activity created and resumed, started intents
     * delivered, until the activity is connected to the service.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> launch(boolean storageGranted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        playbackService();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        ActivityController<A> launched = Robolectric.buildActivity((Class<A>) Class.forName(name),
                main.setClassName(app, name)).setup();
        screens.clear();
        screens.put(launched.get(), launched);
        run(() -> ((MediaActivity) launched.get()).isConnected());
        return launched;
    }

    /** Launches the app and plays a song from the Songs tab, as a user does; returns the home screen. */
    public static <A extends MediaActivity> A playing(String song) throws Exception {
        A home = Host.<A>launch(true).get();
        tap(home, "Songs");
        settled(home);
        tap(home, song);
        run(() -> home.getPlaybackState() != null && home.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        return home;
    }

    /**
     * Runs the app until the condition holds: started intents reach their services, the main
     * looper's clock moves on (fades, timers) and background work (AsyncTasks) goes on.
     */
    public static void run(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            deliverStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the app until its screen stays the same for half a second with nothing loading or running in the background; returns it. */
    public static String settled(Activity activity) throws Exception {
        String[] last = {null};
        int[] same = {0};
        run(() -> {
            String now = screen(activity);
            same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = now;
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            return same[0] >= 10 && !now.contains("(loading)") && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        });
        return last[0];
    }

    /** The screen the app opened last, by class (or, for a system screen, action and data or text); null if none. */
    public static String opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + (intent.getData() != null ? intent.getData()
                : intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Starts the app's screen opened last, as the system does, and runs it until it is connected to
     * the service; null (and the screen left for {@link #opened()}) if it is none or not in the build.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Class<A> type;
        try {
            type = (Class<A>) Class.forName(intent != null && intent.getComponent() != null
                    ? intent.getComponent().getClassName() : "");
        } catch (ClassNotFoundException e) {
            return null;
        }
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.put(screen.get(), screen);
        A activity = screen.get();
        run(() -> !(activity instanceof MediaActivity) || ((MediaActivity) activity).isConnected());
        return activity;
    }

    /** The screen as it lives now: the instance the system re-created it as (a theme change), else itself. */
    public static Activity live(Activity activity) {
        ActivityController<?> screen = screens.remove(activity);
        if (screen == null) {
            return activity;
        }
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /**
     * Back on a screen (launched or followed) from one it opened, which finished, as the system
     * does: the finished one is destroyed with its popups, its result reaches this one if it was
     * opened for one, and this one resumes.
     */
    public static void back(Activity activity, Activity finished) throws Exception {
        WindowManagerGlobal.getInstance().closeAll(finished.getWindow().getDecorView().getWindowToken(), null, null);
        screens.remove(finished).pause().stop().destroy();
        screens.get(activity).pause();
        Object request = ReflectionHelpers.callInstanceMethod(Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()),
                "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, finished.getIntent()));
        if (ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0) {
            shadowOf(activity).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        screens.get(activity).resume();
        run(() -> true);
    }

    /**
     * Taps what shows this text (a tab, a button, a list row, a drawer item, a menu's or spinner's
     * entry), in the popup or dialog on top if one shows it, in a list scrolled to it if it is out of
     * view: the view or its nearest clickable parent; a disabled one fails. "hint=text" types into a
     * field, "id=value" drags a seek bar to the value, an id taps a clickable view; "row > text"
     * taps it within the list row showing row (e.g. "Blue Hour > More options").
     */
    public static void tap(Activity activity, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] within = text.split(" > ", 2);
        String[] typed = within[within.length - 1].split("=", 2);
        // the popup on top first (a menu, a spinner's entries), then the dialog, then the screen
        List<View> windows = popups();
        Collections.reverse(windows);
        if (dialog != null && dialog.isShowing()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        windows.add(activity.getWindow().getDecorView());
        View view = null;
        for (int i = 0; view == null && i < windows.size(); i++) {
            view = find(windows.get(i), typed[0]);
        }
        for (int i = 0; view == null && within.length == 1 && i < windows.size(); i++) {
            view = scrolled(windows.get(i), typed[0]);
        }
        if (within.length > 1) {
            View row = find(activity.getWindow().getDecorView(), within[0]);
            while (row != null && !(row.getParent() instanceof RecyclerView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            view = row == null ? null : find(row, typed[0]);
        }
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " on\n" + screen(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)
                && !(view instanceof SeekBar)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof Spinner) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            throw new AssertionError(text + " is disabled on\n" + screen(activity));
        }
        if (view instanceof SeekBar) {
            // dragged to the value, as a user does
            SeekBar bar = (SeekBar) view;
            SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
            listener.onStartTrackingTouch(bar);
            bar.setProgress(Integer.parseInt(typed[1]));
            listener.onProgressChanged(bar, bar.getProgress(), true);
            listener.onStopTrackingTouch(bar);
        } else if (view.getParent() instanceof AdapterView) {
            // a list dialog's row (a sheet, a picker)
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view instanceof EditText) {
            ((EditText) view).setText(typed.length > 1 ? typed[1] : "");
            // the user stops typing: a field that waits for a pause (search) acts now
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        } else {
            view.performClick();
        }
        run(() -> true);
    }

    /** Drags the list row showing one text over the rows between onto the row showing the other, after a long press. */
    public static void drag(Activity activity, String from, String to) throws Exception {
        View first = row(activity, from), last = row(activity, to);
        RecyclerView list = (RecyclerView) first.getParent();
        int a = list.indexOfChild(first), b = list.indexOfChild(last), step = b > a ? 1 : -1;
        long down = SystemClock.uptimeMillis(), held = down + ViewConfiguration.getLongPressTimeout();
        float x = first.getX() + first.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, centre(first), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, held, MotionEvent.ACTION_MOVE, x, centre(first), 0));
        for (int i = a + step; i != b + step; i += step) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, held, MotionEvent.ACTION_MOVE, x, centre(list.getChildAt(i)), 0));
            run(() -> true);  // the list lays out the moved row
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, held, MotionEvent.ACTION_UP, x, centre(last), 0));
        run(() -> true);
    }

    private static float centre(View row) {
        return row.getY() + row.getHeight() / 2f;
    }

    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no list row shows " + text + " on\n" + screen(activity));
        }
        return view;
    }

    /** What shows the text in a list of the window (a settings list, a spinner's entries), scrolled to its rows out of view as a user does. */
    private static View scrolled(View view, String text) throws Exception {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                list.setSelection(i);
                run(() -> true);
                View found = find(list, text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrolled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String label = label(view);
        if (text.equals(label) || ("[" + text + "]").equals(label) || ("[" + text + "] (disabled)").equals(label)
                || view instanceof EditText && text.equals(String.valueOf(((EditText) view).getHint()))
                || (view instanceof SeekBar || view.isClickable()) && view.getId() != View.NO_ID
                && text.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * What the screen shows: the toolbar title, the tabs, each text and button, one line per list
     * row; and the dialogs, then the popups showing (a menu, a spinner's entries), the top one last.
     */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        show(activity.getWindow().getDecorView(), out, "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("Dialog:\n");
                show(dialog.getWindow().getDecorView(), out, "  ");
            }
        }
        for (View popup : popups()) {
            out.append("Popup:\n");
            show(popup, out, "  ");
        }
        return out.toString();
    }

    /** The popup windows showing (an overflow menu, a spinner's entries), the top one last. */
    private static List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                popups.add(window);
            }
        }
        return popups;
    }

    private static void show(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Toolbar) {
            CharSequence title = ((Toolbar) view).getTitle();
            out.append(indent).append("Toolbar: ").append(title).append('\n');
            for (int i = 0; i < ((Toolbar) view).getChildCount(); i++) {
                View child = ((Toolbar) view).getChildAt(i);
                if (!(child instanceof TextView && ((TextView) child).getText().equals(title))) {
                    show(child, out, indent + "  ");
                }
            }
        } else if (view instanceof TabLayout) {
            out.append(indent).append("Tabs:");
            for (int i = 0; i < ((TabLayout) view).getChildCount(); i++) {
                View tab = ((TabLayout) view).getChildAt(i);
                out.append(tab.isSelected() ? " [" : " ").append(((Button) tab).getText()).append(tab.isSelected() ? "]" : "");
            }
            out.append('\n');
        } else if (view.getParent() instanceof RecyclerView) {
            StringBuilder row = new StringBuilder();
            texts(view, row);
            out.append(indent).append("- ").append(row.toString().trim()).append('\n');
            nestedLists(view, out, indent + "  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), out, indent);
            }
        } else if (label(view) != null) {
            out.append(indent).append(label(view)).append('\n');
        }
    }

    /** A text as it reads, a button, menu icon or clickable image as [its text or description], a check box as [x] or [ ], a field as <its hint: text>, a spinner as (loading). */
    private static String label(View view) {
        if (view instanceof ProgressBar) {
            return ((ProgressBar) view).isIndeterminate() ? "(loading)" : null;
        }
        if (view instanceof EditText) {
            return "<" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + ">";
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (view instanceof CompoundButton && text.length() == 0) {
            // a check box without text (a setting's) shows its state
            return ((CompoundButton) view).isChecked() ? "[x]" : "[ ]";
        }
        boolean icon = (view.getParent() instanceof ActionMenuView || view.isClickable()) && (text == null || text.length() == 0);
        if (view instanceof Button || view instanceof ImageButton || icon) {
            // A button's description (its action) over its text (maybe a glyph), else its id.
            CharSequence description = view.getContentDescription();
            text = description != null ? description : text != null && text.length() > 0 ? text
                    : view.getId() == View.NO_ID ? "button" : view.getResources().getResourceEntryName(view.getId());
            return "[" + text + "]" + (view.isEnabled() ? "" : " (disabled)");
        }
        return text == null || text.length() == 0 ? null : text.toString();
    }

    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE || view instanceof RecyclerView) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        } else if (label(view) != null) {
            row.append(label(view)).append("  ");
        }
    }

    private static void nestedLists(View view, StringBuilder out, String indent) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                show(((RecyclerView) view).getChildAt(i), out, indent);
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                nestedLists(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }
}
