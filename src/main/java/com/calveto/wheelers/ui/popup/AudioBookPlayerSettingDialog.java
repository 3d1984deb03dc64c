/*
 * Shows a title-less dialog with three switches for audiobook playback settings: downloading over
 * cellular, warning about cellular use, and pausing after each chapter. onCreate fetches the
 * shared AppSetting. onViewCreated binds the switches, loads each one from AppSetting and wires
 * it, and onActivityCreated then looks up the listener. Each toggle first writes the new value to
 * AppSetting and then reports it to the listener, so the stored setting and the listener stay in
 * step.
 */
package com.calveto.wheelers.ui.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calveto.android.R;
import com.calveto.android.core.EPFConstants;
import com.calveto.wheelers.util.AppSetting;

public class AudioBookPlayerSettingDialog extends DialogFragment {

	/**
	 * Shared settings store, obtained in onCreate so it is ready before onViewCreated reads from
	 * it.
	 */
	private AppSetting mAppSetting;

	/**
	 * Callbacks the host implements; each receives the switch's new checked state after that state
	 * has been saved.
	 */
	public interface AudioBookPlayerSettingDialogListener{
		void enableCellularDownload(boolean enable);
		void enableCellularWarning(boolean enable);
		void pauseAfterEachChapter(boolean enable);
	}

	/**
	 * Host listener, assigned in onActivityCreated, which runs after onViewCreated has attached
	 * the switch listeners that call it.
	 */
	private AudioBookPlayerSettingDialogListener mOnSettingChanged;

	@BindView(R.id.download_switch)
	SwitchCompat mDownloadSwitch;

	@BindView(R.id.warning_switch)
	SwitchCompat mWarningSwitch;

	@BindView(R.id.pause_switch)
	SwitchCompat mPauseSwitch;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppSetting = AppSetting.getInstance(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.audio_player_setting_dialog, container, false);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Title removal is requested on the window before the dialog's content is set, because
		// window features must be requested before content exists.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the three switch fields from the inflated layout; they are null until this call.
		ButterKnife.bind(this, view);

		// The stored value is set before the change listener is attached, so loading it does not
		// save it again or notify the listener.
		mDownloadSwitch.setChecked(mAppSetting.isAudioPlayerEnableCellularDownload());
		mDownloadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// save user's setting
				mAppSetting.setAudioPlayerEnableCellularDownload(isChecked);
				// notify the listener of the change
				mOnSettingChanged.enableCellularDownload(isChecked);
			}
		});

		mWarningSwitch.setChecked(mAppSetting.isAudioPlayerEnableCellularWarning());
		mWarningSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// save user's setting
				mAppSetting.setAudioPlayerEnableCellularWarning(isChecked);
				// notify the listener of the change
				mOnSettingChanged.enableCellularWarning(isChecked);
			}
		});

		mPauseSwitch.setChecked(mAppSetting.audioPlayerPauseAfterEachChapter());
		mPauseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// save user's setting
				mAppSetting.setAudioPlayerPauseAfterEachChapter(isChecked);
				// notify the listener of the change
				mOnSettingChanged.pauseAfterEachChapter(isChecked);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Casts whatever getCustomParentFragment returns, so the host must implement
		// AudioBookPlayerSettingDialogListener or the cast throws ClassCastException.
		mOnSettingChanged = (AudioBookPlayerSettingDialogListener) getCustomParentFragment();
	}

	/**
	 * Picks the host: when EPFConstants.isAboveOreo is true it looks up the fragment tagged
	 * "AudioBookPlayerFragment" in the activity's fragment manager, otherwise it uses the parent
	 * fragment.
	 */
	private Fragment getCustomParentFragment(){
		if (EPFConstants.isAboveOreo){
			return getActivity().getSupportFragmentManager().findFragmentByTag("AudioBookPlayerFragment");
		} else {
			return getParentFragment();
		}
	}
}
