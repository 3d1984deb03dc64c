/*
 * Shows a date picker and an optional 24-hour time picker that edit a Calendar in place. The
 * factories store the calendar and the display flags. Before onCreate the pickers are null and
 * refreshPickers skips them. onCreate binds the pickers, wires their change listeners back into
 * the calendar through setDate and setTime, and then calls refreshPickers to apply every stored
 * setting. The setters refresh the pickers only when a value really changes, and the nested
 * DialogFragment rebuilds the dialog from its theme, title, calendar and include_time arguments.
 */
package nz.co.meldavia.android.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.util.JSADeviceUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

public class JSADateTimeDialog extends JSADialog {

	/**
	 * Held by reference, so picker edits change the caller's Calendar object directly.
	 */
	private Calendar calendar;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private boolean calendarViewShown;
	private boolean timeShown;

	protected JSADateTimeDialog(Context context, int theme) {
		super(context, theme);
	}

	protected JSADateTimeDialog(Context context, boolean cancelable, OnCancelListener cancelListener, DialogConfigurator configurator) {
		super(context, cancelable, cancelListener, configurator);
	}

	/**
	 * Sets only a new calendar for the current time; timeShown and calendarViewShown stay false,
	 * so the time picker is hidden, and no configurator is passed.
	 */
	public static JSADateTimeDialog createWithTheme(Context context, int theme, String title) {
		JSADateTimeDialog result = new JSADateTimeDialog(context, theme);
		result.setTitle(title);
		result.setCalendar(new GregorianCalendar());
		return result;
	}

	public static JSADateTimeDialog create(Context context, String title) {
		return createWithCalendar(context, title, null);
	}

	public static JSADateTimeDialog createWithCalendar(Context context, String title, Calendar calendar) {
		return createWithTime(context, title, calendar, true);
	}

	public static JSADateTimeDialog createWithTime(Context context, String title, Calendar calendar, boolean timeShown) {
		return createFull(context, title, calendar, timeShown, null);
	}

	/**
	 * A null calendar becomes the current date and time; the calendar view is shown only when
	 * JSADeviceUtil reports a tablet.
	 */
	public static JSADateTimeDialog createFull(Context context, String title, Calendar calendar, boolean timeShown, DialogConfigurator configurator) {
		JSADateTimeDialog result = new JSADateTimeDialog(context, true, null, configurator);
		result.setTitle(title);
		calendar = calendar != null ? calendar : new GregorianCalendar();
		result.setCalendar(calendar);
		result.setTimeShown(timeShown);
		result.setCalendarViewShown(JSADeviceUtil.isTablet(context));
		return result;
	}

	/**
	 * The month is zero-based in both DatePicker and Calendar, so picking March passes 2 and
	 * Calendar.MONTH becomes 2.
	 */
	private void setDate(int year, int month, int day) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
	}

	private void setTime(int hour, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
	}

	/**
	 * Before onCreate both pickers are null and only the flags are stored; this pass applies them
	 * once the pickers exist.
	 */
	private void refreshPickers() {
		Calendar calendar = this.calendar;
		// The minute is read first because setCurrentHour fires onTimeChanged, which calls setTime
		// with the picker's old minute. For example, a calendar at 14:30 with the picker at 09:05
		// becomes 14:05 until setCurrentMinute(minute) restores 30.
		int minute = calendar.get(Calendar.MINUTE);
		if (datePicker != null) {
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}

		// The calendar view flag is applied only where JSADeviceUtil.isSupported() is true, the
		// same check that guards setMinDate in onCreate.
		if (datePicker != null && JSADeviceUtil.isSupported()) {
			datePicker.setCalendarViewShown(calendarViewShown);
		}
		if (timePicker != null) {
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		}
		if (timePicker != null) {
			timePicker.setCurrentMinute(minute);
		}
		if (timePicker != null) {
			timePicker.setVisibility(timeShown ? View.VISIBLE : View.GONE);
		}
	}

	public void setCalendar(Calendar calendar) {
		// Null is rejected; an equal calendar is ignored, and the current object and pickers are
		// kept.
		if (calendar == null) throw new IllegalArgumentException();
		if (!JSAObjectUtil.equalsNullSafe(calendar, this.calendar)) {
			this.calendar = calendar;
			refreshPickers();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.date_time_dialog, null);
		this.datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		this.timePicker = (TimePicker) view.findViewById(R.id.time_picker);

		if (JSADeviceUtil.isSupported()) {
			// The lower bound is the current date and time with only the year moved to 1901.
			Calendar minDate = Calendar.getInstance();
			minDate.set(Calendar.YEAR, 1901);
			datePicker.setMinDate(minDate.getTime().getTime());
		}

		final Calendar calendar = this.calendar;
		setView(view);
		// init sets the date before the listener is attached, and the hour and minute below are
		// set before the time listener, so building the view does not write back into the
		// calendar.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				setDate(year, monthOfYear, dayOfMonth);
			}
		});
		timePicker.setIs24HourView(Boolean.TRUE);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				setTime(hourOfDay, minute);
			}
		});
		// Runs the configurator's configure to add buttons before the base AlertDialog builds its
		// layout; the pickers are tuned and refreshed afterwards.
		super.onCreate(savedInstanceState);
		tuneDatePicker(datePicker);
		tuneTimePicker(timePicker);
		refreshPickers();
	}

	// Uses reflection to keep the number fields from taking focus and to speed up the up/down buttons; failures are ignored.
	private static void tuneTimePicker(TimePicker timePicker) {
		// Class.forName throws where NumberPicker is absent, so the catch skips all of the tuning.
		try {
			Class.forName("android.widget.NumberPicker");
			NumberPicker hour = (NumberPicker) JSAObjectUtil.findField(TimePicker.class, "mHourPicker", true).get(timePicker);
			NumberPicker minutes = (NumberPicker) JSAObjectUtil.findField(TimePicker.class, "mMinutePicker", true).get(timePicker);
			((EditText) JSAObjectUtil.findField(NumberPicker.class, "mText", true).get(hour)).setFocusable(false);
			((EditText) JSAObjectUtil.findField(NumberPicker.class, "mText", true).get(minutes)).setFocusable(false);
			JSAObjectUtil.findMethod(NumberPicker.class, "setSpeed", new Class[] { int.class }).invoke(hour, 50);
			JSAObjectUtil.findMethod(NumberPicker.class, "setSpeed", new Class[] { int.class }).invoke(minutes, 50);
		} catch (Exception e) {
		}
	}

	// Uses reflection to keep the number fields from taking focus and to speed up the up/down buttons; failures are ignored.
	private static void tuneDatePicker(DatePicker datePicker) {
		try {
			Class.forName("android.widget.NumberPicker");
			NumberPicker day = (NumberPicker) JSAObjectUtil.findField(DatePicker.class, "mDayPicker", true).get(datePicker);
			NumberPicker month = (NumberPicker) JSAObjectUtil.findField(DatePicker.class, "mMonthPicker", true).get(datePicker);
			NumberPicker year = (NumberPicker) JSAObjectUtil.findField(DatePicker.class, "mYearPicker", true).get(datePicker);
			((EditText) JSAObjectUtil.findField(NumberPicker.class, "mText", true).get(day)).setFocusable(false);
			((EditText) JSAObjectUtil.findField(NumberPicker.class, "mText", true).get(month)).setFocusable(false);
			((EditText) JSAObjectUtil.findField(NumberPicker.class, "mText", true).get(year)).setFocusable(false);
			JSAObjectUtil.findMethod(NumberPicker.class, "setSpeed", new Class[] { int.class }).invoke(day, 50);
			JSAObjectUtil.findMethod(NumberPicker.class, "setSpeed", new Class[] { int.class }).invoke(month, 50);
			JSAObjectUtil.findMethod(NumberPicker.class, "setSpeed", new Class[] { int.class }).invoke(year, 50);
		} catch (Exception e) {
		}
	}

	public void setCalendarViewShown(boolean calendarViewShown) {
		// An unchanged value returns early, so refreshPickers, which rewrites every picker, runs
		// only on a real change.
		if (calendarViewShown == this.calendarViewShown) {
			return;
		}
		this.calendarViewShown = calendarViewShown;
		refreshPickers();
	}

	public void setTimeShown(boolean timeShown) {
		// A change here shows or hides the time picker through refreshPickers.
		if (timeShown == this.timeShown) {
			return;
		}
		this.timeShown = timeShown;
		refreshPickers();
	}

	public static class DialogFragment extends nz.co.meldavia.android.widget.dialog.JSADialog.DialogFragment<DialogConfigurator> {

		@Override
		public JSADateTimeDialog getDialog() {
			return (JSADateTimeDialog) super.getDialog();
		}

		@Override
		public JSADialog createDialog(Bundle savedInstanceState) {
			// A theme of 0 means none was given, and the plain create path is used; that path
			// shows the time picker until setTimeShown below applies include_time.
			int theme = getThemeArgument();
			String title = getTitleArgument();
			Calendar calendatSuggestion = (Calendar) getSerializableArgument("calendar");
			boolean timeShown = getBooleanArgument("include_time", false);

			JSADateTimeDialog result;
			if (theme != 0) {
				result = JSADateTimeDialog.createWithTheme(getActivity(), theme, title);
			} else {
				result = JSADateTimeDialog.create(getActivity(), title);
			}

			// Without a calendar argument, the dialog keeps the current date and time set by its
			// factory.
			if (calendatSuggestion != null) {
				result.setCalendar(calendatSuggestion);
			}
			// include_time defaults to false, so a fragment without that argument hides the time
			// picker even though create would show it.
			result.setTimeShown(timeShown);
			return result;
		}
	}
}
