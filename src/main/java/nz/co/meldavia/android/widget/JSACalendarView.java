package nz.co.meldavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.meldavia.android.widget.adapter.JSACustomArrayAdapter;
import nz.co.meldavia.android.widget.adapter.JSACustomRowWrapper;

public class JSACalendarView extends LinearLayout
{
	private static class AndroidText1RowWrapper extends JSACustomRowWrapper
	{
		protected TextView	mDayTextView;

		public AndroidText1RowWrapper(View pRow)
		{
			super(pRow);
		}

		public TextView getDayTextView()
		{
			if (mDayTextView == null)
			{
				mDayTextView = (TextView) mRow
				        .findViewById(android.R.id.text1);
			}

			return mDayTextView;
		}
	}

	protected class DaysArrayAdapter extends
	        JSACustomArrayAdapter<Integer, DaysRowWrapper>
	{
		public DaysArrayAdapter(Context pContext, int[] pResources,
		        List<Integer> pDays)
		{
			super(DaysRowWrapper.class, pContext, pResources, pDays);
		}

		@Override
		public int getItemViewType(int pPosition)
		{
			boolean selected = getSelectedPosition() == pPosition;
			if (isInMonth(calendar, pPosition))
			{
				// View types: 0 for a day in this month, 1 for another month, 2 for the selected
				// day in this month; these match the order of the resource array.
				return selected ? 2 : 0;
			}

			return 1;
		}

		@Override
		protected void bindRow(DaysRowWrapper pWrapper, int pPosition)
		{
			pWrapper.getDayTextView().setText(getItem(pPosition).toString());
		}

		@Override
		protected void bindRowData(DaysRowWrapper pWrapper, Integer pItem)
		{}
	}

	protected static class DaysRowWrapper extends AndroidText1RowWrapper
	{

		public DaysRowWrapper(View pRow)
		{
			super(pRow);
		}
	}

	protected static class MonthsArrayAdapter extends
	        JSACustomArrayAdapter<String, MonthsRowWrapper>
	{
		public MonthsArrayAdapter(Context pContext, int pResourceId,
		        String[] pMonths)
		{
			super(MonthsRowWrapper.class, pContext, pResourceId, pMonths);
		}

		@Override
		protected void bindRowData(MonthsRowWrapper pRow, String pData)
		{
			pRow.getDayTextView().setText(pData);
		}
	}

	protected static class MonthsRowWrapper extends AndroidText1RowWrapper
	{
		public MonthsRowWrapper(View pRow)
		{
			super(pRow);
		}
	}

	protected static class WeekdaysArrayAdapter extends
	        JSACustomArrayAdapter<String, WeekdaysRowWrapper>
	{
		public WeekdaysArrayAdapter(Context pContext, int pResourceId, String[] pWeekdayNames)
		{
			super(WeekdaysRowWrapper.class, pContext, pResourceId, pWeekdayNames);
		}

		@Override
		protected void bindRowData(WeekdaysRowWrapper pWrapper, String pWeekDayName)
		{
			pWrapper.getDayTextView().setText(pWeekDayName);
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return false;
		}

		@Override
		public boolean isEnabled(int pPosition)
		{
			return false;
		}
	}

	protected static class WeekdaysRowWrapper extends AndroidText1RowWrapper
	{
		public WeekdaysRowWrapper(View pRow)
		{
			super(pRow);
		}
	}

	protected static class YearsArrayAdapter extends
	        JSACustomArrayAdapter<Integer, YearsRowWrapper>
	{
		public YearsArrayAdapter(Context pContext, int pResourceId,
		        Integer[] pData)
		{
			super(YearsRowWrapper.class, pContext, pResourceId, pData);
		}

		@Override
		protected void bindRowData(YearsRowWrapper pRow, Integer pData)
		{
			pRow.getDayTextView().setText(pData.toString());
		}
	}

	protected static class YearsRowWrapper extends AndroidText1RowWrapper
	{
		public YearsRowWrapper(View pRow)
		{
			super(pRow);
		}
	}

	/**
	 * Each calendar view holds its own date until setCalendar replaces it.
	 */
	private Calendar calendar     = Calendar.getInstance();

	public static interface CalendarListener
	{
		public void onDateSelected(Date pCalendarDate);

		public void onMonthChanged(Date pDate);
	}

	private CalendarListener	calendarListener;
	private String[]			monthNames;
	private String[]			weekdayNames;

	/**
	 * The earliest selectable year; changing this will recreate the year adapter.
	 */
	private int					startYear;
	/**
	 * The resource to use for each weekday name item.
	 */
	private int					weekdayResource;

	/**
	 * Regular day.
	 */
	private int					dayResource;
	private DaysArrayAdapter	daysAdapter;

	/**
	 * Day that is in the previous month or next month.
	 */
	private int					otherMonthDayResource;

	/**
	 * Day that is selected.
	 */
	private int					todayDayResource;
	/**
	 * The resource to use for each month item.
	 */

	private int					monthResource;
	/**
	 * The resource to use for each year item.
	 */
	private int					yearResource;

	/**
	 * The resource to use for the dropdown for each month item.
	 */
	private int					monthDropDownResource;

	/**
	 * The resource to use for the dropdown for each year item.
	 */
	private int					yearDropDownResource;
	/**
	 * The resource to use as a background for the previous button.
	 */
	private int					prevButtonBackground;
	/**
	 * The resource to use as a background for the next button.
	 */
	private int					nextButtonBackground;
	private Context				context;

	private GridView			daysGrid;
	private GridView			weekdaysGrid;

	private Spinner				yearSpinner;
	private Spinner				monthSpinner;
	private ImageButton			prevButton;
	private ImageButton			nextButton;
	private WeekdaysArrayAdapter	weekdaysAdapter;

	private MonthsArrayAdapter	monthsAdapter;
	private YearsArrayAdapter	yearsAdapter;

	private JSACyclicViewPager			pager;

	private void createDaysAdapter()
	{
		daysAdapter = new DaysArrayAdapter(context, new int[] {dayResource, otherMonthDayResource, todayDayResource},
		        buildDayList(calendar));

		daysGrid.setAdapter(daysAdapter);
	}

	private void createMonthsAdapter()
	{
		monthsAdapter = new MonthsArrayAdapter(context, monthResource, monthNames);
		monthsAdapter.setDropDownViewResource(monthDropDownResource);

		monthSpinner.setAdapter(monthsAdapter);
	}

	private void createWeekdaysAdapter()
	{
		weekdaysAdapter = new WeekdaysArrayAdapter(context, weekdayResource, weekdayNames);
		weekdaysGrid.setAdapter(weekdaysAdapter);
	}

	private void createYearsAdapter()
	{
		// Get the current year we need to track.
		final int currentYear = calendar.get(Calendar.YEAR);

		// Years run newest first: with a current year of 2024 and a start year of 2022, the list
		// is 2024, 2023, 2022.
		Integer[] years = new Integer[currentYear - startYear + 1];
		for (int i = years.length - 1; i >= 0; i--)
		{
			years[i] = currentYear - i;
		}

		yearsAdapter = new YearsArrayAdapter(context, yearResource, years);
		yearsAdapter.setDropDownViewResource(yearDropDownResource);

		yearSpinner.setAdapter(yearsAdapter);
	}

	private static List<Integer> buildDayList(Calendar pCalendar)
	{
		// Get the number of days in that month
		int daysInMonth = pCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Work out the leading blank and trailing blank calendar spots.
		int leadingBlanks = getLeadingBlankCount(pCalendar);
		int trailingBlanks = getTrailingBlankCount(pCalendar);

		// Get the last day of the previous month so that we can use that for
		// our leading blanks.
		Calendar lastMonthCalendar = Calendar.getInstance();
		lastMonthCalendar.setTime(pCalendar.getTime());
		lastMonthCalendar.add(Calendar.MONTH, -1);
		int previousDaysInMonth = lastMonthCalendar
		        .getActualMaximum(Calendar.DAY_OF_MONTH);

		// 42 spot calendar where 6 rows are shown and 7 columns.
		List<Integer> days = new ArrayList<Integer>();

		// Add the leading blank days.
		for (int i = previousDaysInMonth - leadingBlanks + 1; i <= previousDaysInMonth; i++)
		{
			days.add(i);
		}

		// Add the days for this month.
		for (int i = 1; i <= daysInMonth; i++)
		{
			days.add(i);
		}

		// Add the trailing blank days.
		for (int i = 1; i <= trailingBlanks; i++)
		{
			days.add(i);
		}

		return days;
	}

	private static int getTrailingBlankCount(Calendar pCalendar)
	{
		// 42 for six rows of seven days of the week calendar.
		return 42 - pCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
		        - getLeadingBlankCount(pCalendar);
	}

	private static int getLeadingBlankCount(Calendar pCalendar)
	{
		// Get the date for the first day of the month and it's week day.
		// This will store the number leading blanks for the month.
		Calendar temp = Calendar.getInstance();
		temp.setTime(pCalendar.getTime());
		temp.set(Calendar.DAY_OF_MONTH, 1);

		// This will be a zero-indexed week day.
		return temp.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private static boolean isInMonth(Calendar pCalendar, int pPosition)
	{
		int daysInMonth = pCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int leadingBlanks = getLeadingBlankCount(pCalendar);

		// Positions are grid cells; with 3 leading blanks in a 31-day month, cells 3 to 33 are in
		// the month.
		return pPosition >= leadingBlanks && pPosition - leadingBlanks < daysInMonth;
	}

	protected void buildLayout()
	{
		// Add the views we need to this layout.

		LinearLayout monthControls = new LinearLayout(context);
		LinearLayout.LayoutParams fillWidthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.WRAP_CONTENT);
		monthControls.setLayoutParams(fillWidthParams);

		LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Add the previous button.
		prevButton = new ImageButton(context);
		prevButton.setLayoutParams(imageButtonParams);
		prevButton.setBackgroundResource(prevButtonBackground);

		// Add the next button.
		nextButton = new ImageButton(context);
		nextButton.setLayoutParams(imageButtonParams);
		nextButton.setBackgroundResource(nextButtonBackground);

		LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		spinnerParams.weight = 1;
		spinnerParams.gravity = Gravity.CENTER_HORIZONTAL;

		// Add month spinner.
		monthSpinner = new Spinner(context);
		monthSpinner.setLayoutParams(spinnerParams);

		// Add year spinner.
		yearSpinner = new Spinner(context);
		yearSpinner.setLayoutParams(spinnerParams);

		monthControls.addView(prevButton);
		monthControls.addView(monthSpinner);
		monthControls.addView(yearSpinner);
		monthControls.addView(nextButton);

		// Add the weekdays grid.
		weekdaysGrid = new GridView(context);
		weekdaysGrid.setLayoutParams(fillWidthParams);

		// Add the days grid.
		daysGrid = new GridView(context);
		daysGrid.setLayoutParams(fillWidthParams);

		LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(-1, 0);
		viewPagerParams.weight = 1;

		pager = new JSACyclicViewPager(getContext());
		pager.setLayoutParams(viewPagerParams);

		// Add all the views to this frame
		addView(monthControls);
		addView(weekdaysGrid);
		addView(daysGrid);
		addView(pager);

		setOrientation(LinearLayout.VERTICAL);

		setupListeners();
		refresh(false);

		updateSelection();
	}

	public Calendar getCalendar()
	{
		return calendar;
	}

	public int getStartYear()
	{
		return startYear;
	}

	protected void setupListeners()
	{
		daysGrid.setNumColumns(7);
		daysGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		weekdaysGrid.setNumColumns(7);
		weekdaysGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		daysGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId)
			{
				JSACalendarView.this.onDaySelected(pPosition, (Integer) pParent.getItemAtPosition(pPosition));
			}
		});

		prevButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				JSACalendarView.this.onPreviousClicked();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				JSACalendarView.this.onNextClicked();
			}
		});

		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> pParent, View pView, int pPosition, long pId)
			{
				JSACalendarView.this.onMonthSelected(pPosition);
			}

			public void onNothingSelected(AdapterView<?> pParent)
			{}
		});

		yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> pParent, View pView, int pPosition, long pId)
			{
				JSACalendarView.this.onYearSelected((Integer) pParent.getItemAtPosition(pPosition));
			}

			public void onNothingSelected(AdapterView<?> pParent)
			{}
		});
	}

	protected void onDaySelected(int pPosition, int pDay)
	{
		final int leadingBlanks = getLeadingBlankCount(calendar);

		if (!isInMonth(calendar, pPosition))
		{
			// Move to the next or last month.
			if (pPosition <= leadingBlanks)
			{
				calendar.add(Calendar.MONTH, -1);
			}
			else
			{
				calendar.add(Calendar.MONTH, 1);
			}
		}

		// Applied after the month shift, so the day refers to the adjacent month when another
		// month's cell was tapped.
		calendar.set(Calendar.DAY_OF_MONTH, pDay);

		if (calendarListener != null)
		{
			calendarListener.onDateSelected(calendar.getTime());
		}

		refresh(false);
	}

	protected void onMonthSelected(int pMonth)
	{
		calendar.set(Calendar.MONTH, pMonth);

		if (calendarListener != null)
		{
			calendarListener.onMonthChanged(calendar.getTime());
		}

		refresh(false);
	}

	protected void onNextClicked()
	{
		calendar.add(Calendar.MONTH, 1);

		if (calendarListener != null)
		{
			calendarListener.onMonthChanged(calendar.getTime());
		}

		refresh(false);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		buildLayout();
	}

	protected void onPreviousClicked()
	{
		calendar.add(Calendar.MONTH, -1);

		if (calendarListener != null)
		{
			calendarListener.onMonthChanged(calendar.getTime());
		}

		refresh(false);
	}

	protected void onYearSelected(int pYear)
	{
		calendar.set(Calendar.YEAR, pYear);

		if (calendarListener != null)
		{
			calendarListener.onMonthChanged(calendar.getTime());
		}

		refresh(false);
	}

	protected void refresh(boolean pRecreate)
	{
		if (daysAdapter == null || pRecreate)
		{
			createDaysAdapter();
		}

		if (monthsAdapter == null)
		{
			createMonthsAdapter();
		}

		if (yearsAdapter == null)
		{
			createYearsAdapter();
		}

		if (weekdaysAdapter == null)
		{
			createWeekdaysAdapter();
		}

		// The list is rebuilt on every refresh, so it always matches the calendar's current month.
		daysAdapter.clear();
		daysAdapter.clearSelection();
		daysAdapter.addAllItems(buildDayList(calendar));

		updateSelection();
	}

	protected void updateSelection()
	{
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		final int maxMonth = calendar.getMaximum(Calendar.MONTH);
		final int minMonth = calendar.getMinimum(Calendar.MONTH);

		monthSpinner.setSelection(month);
		yearSpinner.setSelection(yearsAdapter.getPosition(year));

		// Get the day the adapter item we need to be selected.
		// -1 as day of month is one indexed.
		int selectedDayPos = calendar.get(Calendar.DAY_OF_MONTH) + getLeadingBlankCount(calendar) - 1;
		daysAdapter.setSelectedPosition(selectedDayPos);

		// This will disable buttons if we cannot navigate further minimum or
		// maximum dates.
		nextButton.setEnabled(year < Calendar.getInstance().get(Calendar.YEAR) || month < maxMonth);
		prevButton.setEnabled(year > startYear || month > minMonth);
	}

	public void setCalendar(Calendar pCalendar)
	{
		// Compares by instant only; an equal date leaves the previous calendar object in place.
		if (calendar.getTime().equals(pCalendar.getTime()))
		{
			// The dates are the same so we don't want to bother refreshing.
			return;
		}

		calendar = pCalendar;
		refresh(true);
	}

	public void setCalendarListener(CalendarListener pCalendarListener)
	{
		calendarListener = pCalendarListener;
	}

	public void setStartYear(int pStartYear)
	{
		if (startYear == pStartYear)
		{
			return;
		}

		startYear = pStartYear;
		// The year list depends on startYear, so it is rebuilt before refreshing.
		createYearsAdapter();

		refresh(true);
	}

	protected JSACalendarView()
	{
		super(null);
	}

	public JSACalendarView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
		context = pContext;
	}
}
