/*
 * Drives the identify-music screen as the view half of a presenter pair. It creates a
 * MusicIdentificationPresenter once its view exists and forwards taps on the status text or the
 * start/stop image through IdentifyMusicPermissionHelper. It then renders whatever state the
 * presenter reports as status text, spinner visibility, toasts, a retry dialog or a jump to
 * IdentifiedMusicActivity. Permission results are handed back to the helper, which may call
 * handleStartStopClick or showGrantPermissionSnackbar, or set startAfterResume. Teardown releases
 * the presenter before unbinding views, so presenter callbacks stop before the bound fields become
 * null.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.identifymusic.MusicResponse;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class IdentifyMusicFragment extends LoadingFragment implements IdentifyMusicContract.IdentifyMusicView {

    @BindView(R.id.spin_kit)
    SpinKitView mSpinKit;
    @BindView(R.id.identification_status_tv)
    TextView mStatusTextView;
    @BindView(R.id.start_stop_music_identification_iv)
    ImageView mStartStopIdentificationImageView;
    @BindView(R.id.identify_music_ll)
    LinearLayout mIdentifyMusicContainer;

    private IdentifyMusicContract.IdentifyMusicPresenter presenter;
    private Unbinder unbinder;
    /**
     * Set only by the helper's settings snackbar action. q() clears it before retrying, so one set
     * flag leads to one retry.
     */
    boolean startAfterResume = false;

    public static IdentifyMusicFragment newInstance() {
        return new IdentifyMusicFragment();
    }

    private void startListening() {
        presenter.startListening();
    }

    /**
     * Called by the permission helper when access is refused but can still be asked for. Its
     * action reruns the full permission flow with the start/stop image, so a later grant behaves
     * like a tap on that image.
     */
    final void showGrantPermissionSnackbar() {
        Snackbar.a(
                h().findViewById(android.R.id.content),
                R.string.record_audio_permission_denied)
                .a(R.string.action_grant, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        IdentifyMusicPermissionHelper.startStopWithPermission(
                                IdentifyMusicFragment.this, mStartStopIdentificationImageView);
                    }
                })
                .b(android.support.v4.c.a_2.c(h(), org.polaric.colorful.c_2.a().b.q)).a();
    }

    @Override
    public final void showListening() {
        mStatusTextView.setText(R.string.identification_listening);
        mSpinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showIdle() {
        mStatusTextView.setText(R.string.hint_tap_to_identify);
        mSpinKit.setVisibility(View.GONE);
    }

    @Override
    public final void showUnknownError() {
        Toast.makeText(h(), R.string.error_identification_unknown,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showNoSongFound() {
        // Retry restarts listening directly rather than going through the permission helper again.
        DialogUtils.showSimpleDialogWithResIds(h(),
                R.string.error_identification_no_song_found,
                R.string.error_identification_no_song_found_hint,
                R.string.action_retry, 0, new DialogUtils.DialogCallback() {
                    @Override
                    public final void onPositiveClick(android.support.v7.app.d_2 dialog) {
                        dialog.dismiss();
                        // Try identification again
                        startListening();
                    }
                    @Override
                    public final void onNegativeClick(android.support.v7.app.d_2 dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public final void showRecordingError() {
        Toast.makeText(h(), R.string.error_identification_recording,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showInitializationError() {
        Toast.makeText(h(), R.string.error_identification_initialization,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showHttpError() {
        Toast.makeText(h(), R.string.error_identification_http,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the inflated layout; the returned Unbinder is kept for
        // e().
        View view = inflater.inflate(R.layout.fragment_identify_music, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        // The helper only acts on request code 1; other codes get just the super call.
        IdentifyMusicPermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        // The presenter is created here, after the layout exists. Its constructor reads this
        // view's g() for the client config and may start pre-recording.
        presenter = new MusicIdentificationPresenter(this);
    }

    /**
     * Vibrates for 1000 ms, then opens IdentifiedMusicActivity with the parsed response under the
     * ARG_IDENTIFIED_MUSIC extra.
     */
    @Override
    public final void showIdentifiedMusic(MusicResponse musicResponse) {
        ((Vibrator) h().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
        Context context = h();
        Intent intent = new Intent(context, IdentifiedMusicActivity.class);
        intent.putExtra("ARG_IDENTIFIED_MUSIC", musicResponse);
        context.startActivity(intent);
    }

    /**
     * Reached only once the helper's permission path lets a click through. While listening, a tap
     * on the image stops listening and a tap on any other view calls startListening; when not
     * listening, a tap on either view starts it.
     */
    final void handleStartStopClick(View startStopIdentificationImageView) {
        if (presenter.isListening()) {
            if (startStopIdentificationImageView.getId() == R.id
                    .start_stop_music_identification_iv) {
                // Stop listening when ImageView is clicked
                presenter.stopListening();
                return;
            }
            // Re-start listening when anything else is clicked
            startListening();
            return;
        }
        // Start listening when listening is off
        startListening();
    }

    @Override
    public final void e() {
        // release runs before unbind because it nulls the presenter's view. A parse that finishes
        // later then returns early instead of touching the fields unbind is about to clear.
        presenter.release();
        unbinder.unbind();
        super.e();
    }

    @OnClick({R.id.identification_status_tv, R.id.start_stop_music_identification_iv})
    public void onStartStopClicked(View startStopIdentificationImageView) {
        // Both bound views land here. The SELECT_CONTENT event is logged whether or not the
        // permission flow lets the click through.
        IdentifyMusicPermissionHelper.startStopWithPermission(this, startStopIdentificationImageView);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "start_stop_identification");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "start_stop_identification");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    @Override
    public final void q() {
        super.q();
        // Clearing the flag before calling the helper keeps a second q() from retrying again.
        if (startAfterResume) {
            startAfterResume = false;
            IdentifyMusicPermissionHelper.startStopWithPermission(this, mStartStopIdentificationImageView);
        }
    }

}
