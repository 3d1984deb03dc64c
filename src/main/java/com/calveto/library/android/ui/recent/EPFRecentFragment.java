/*
 * Shows one list with a "recent libraries" section and a "shelf" section of books, each headed by
 * a title row and ending in a placeholder row when it has no entries. Tapping a library opens it
 * in a web view. Tapping a book records the open time, saves it, works out a library name and
 * starts the audio player or the reader. Library rows can be deleted by swiping a row left
 * (SwipeDetector, then showDeleteDialog) or by long-press multi-select in an action mode. The list
 * is rebuilt from application data when a matching property-change event arrives; the listener is
 * attached in onStart and removed in onStop, and refreshList waits for onActivityCreated to set up
 * the adapter.
 */
package com.calveto.library.android.ui.recent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.ListFragment;

import com.calveto.library.EPFApplication;
import com.calveto.library.R;
import com.calveto.library.android.core.EPFConstants;
import com.calveto.library.android.eo.database.EPFDatabaseUtil;
import com.calveto.library.android.eo.database.model.EPFRecentLibrary;
import com.calveto.library.android.server.model.shelf.EPFShelfEntry;
import com.calveto.library.android.ui.EPFWebViewActivity;
import com.calveto.library.wheelers.data.event.NotificationStatusEvent;
import com.calveto.library.wheelers.interactor.ActiveLoanIntentService;
import com.calveto.library.wheelers.ui.audio.AudioBookPlayerActivity;
import com.calveto.library.wheelers.ui.base.BaseActivity;
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity;
import com.calveto.library.wheelers.util.AppSetting;
import com.calveto.library.wheelers.util.DateFormater;
import com.calveto.library.wheelers.util.ImageLoader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.widget.adapter.JSACustomArrayAdapter;
import nz.co.meldavia.android.widget.adapter.JSACustomRowWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own property-change listener, long-click listener and action-mode callback, so every
 * selection and refresh path runs through this one instance.
 */
public class EPFRecentFragment extends ListFragment implements JSAOnEventListener<JSAPropertyChangeEvent>, AdapterView.OnItemLongClickListener,
		ActionMode.Callback {

	/**
	 * Has no methods; a host activity that implements it is stored in fragmentListener during
	 * onActivityCreated.
	 */
	public interface FragmentListener {
	}

	/**
	 * One list row, whose kind is decided by which fields are non-null; when several are set,
	 * getItemViewType settles it by checking empty, then library, shelf, title and finally
	 * anything else as an action row.
	 */
	public final class AdapterItem {
		private final EPFRecentLibrary library;
		private final EPFShelfEntry shelfEntry;
		private final String title;
		private final CharSequence emptyText;
		private final String actionLabel;

		public AdapterItem(EPFRecentLibrary a_library) {
			library = a_library;
			shelfEntry = null;
			title = null;
			emptyText = null;
			actionLabel = null;
		}

		public boolean isEmptyItem() {
			return emptyText != null;
		}

		public boolean isLibraryItem() {
			return library != null;
		}

		public boolean isActionItem() {
			return actionLabel != null;
		}

		public boolean isShelfItem() {
			return shelfEntry != null;
		}

		public boolean isTitleItem() {
			return title != null;
		}

		public AdapterItem(EPFShelfEntry entry) {
			library = null;
			shelfEntry = entry;
			title = null;
			emptyText = null;
			actionLabel = null;
		}

		/**
		 * Title rows are built as (title, null, null) and placeholder rows as (null, text, null);
		 * a non-null third argument makes the row an action row.
		 */
		public AdapterItem(String a_title, String a_emptyText,
				String a_emptyActionLabel) {
			library = null;
			shelfEntry = null;
			title = a_title;
			emptyText = a_emptyText;
			actionLabel = a_emptyActionLabel;
		}
	}

	private RecentListAdapter adapter;
	/**
	 * Rebuilt in place with clear() and add() by every refresh path, each followed by
	 * adapter.notifyDataSetChanged().
	 */
	private ArrayList<AdapterItem> items = new ArrayList<AdapterItem>();
	private View emptyView;
	/**
	 * Becomes true only at the end of onActivityCreated; refreshList returns early until then,
	 * because adapter and emptyView are not set yet.
	 */
	private boolean ready;
	private FragmentListener fragmentListener;
	/**
	 * Non-null while multi-select is active; during that time clicks only recount the selection
	 * and shelf rows are disabled in isEnabled.
	 */
	private ActionMode actionMode;
	private int selectedCount = 0;

	/**
	 * Redraws first so rows pick up the new checked state; in action mode the tap only toggles
	 * selection, otherwise it is dispatched by row kind.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> a_parent, View a_view,
				int a_position, long a_l) {
			adapter.notifyDataSetChanged();
			if (actionMode != null) {
				updateSelectionTitle();
			} else {
				AdapterItem item = (AdapterItem) a_parent
						.getItemAtPosition(a_position);

				if (item.isLibraryItem()) {
					EPFWebViewActivity.launch(getActivity(),
							item.library.getUrl(), item.library.getName());
				} else if (item.isShelfItem()) {
					EPFShelfEntry shelfEntry = item.shelfEntry;
					// Stamps the current time on the entry and writes it to the database before
					// launching, so the stored open time is updated even if the launch fails.
					shelfEntry.setLastOpened(System.currentTimeMillis());
					saveShelfEntry(shelfEntry);

					String baseUrl = shelfEntry.getBaseUrl();
					final String title = shelfEntry.getTitle();
					// Falls back to the book title when no recent library URL is contained in the
					// base URL, or when there are no recent libraries.
					String libname = title;

					ArrayList<EPFRecentLibrary> recentLibraries = EPFApplication
							.getAppData().getRecentLibraries();

					// Use the name of the first recent library whose URL the entry's base URL contains
					if (recentLibraries != null) {

						for (EPFRecentLibrary recentLibrary : recentLibraries) {
							if (recentLibrary.getUrl() != null
									&& baseUrl
											.contains(recentLibrary.getUrl())) {
								libname = recentLibrary.getName();
								break;
							}
						}
					}
					if (shelfEntry.isAudioBook()) {
						// Long.valueOf below throws NumberFormatException if the book id is not a
						// decimal number.
						final String bookId = shelfEntry.getBookId();
						int position = shelfEntry.getPosition();
						String ebookTitle = shelfEntry.getEbookTitle();
						String bookCoverUrl = shelfEntry.getCoverUrl();
						if (bookCoverUrl != null) {
							// String.replace changes every occurrence of "thumbnail" in the cover
							// URL, not just the first.
							bookCoverUrl = bookCoverUrl.replace("thumbnail", "large");
						}
						String archiveTitle = shelfEntry.getArchiveTitle();


						Intent intent = AudioBookPlayerActivity
								.newFullIntent(
										getActivity(),
										Long.valueOf(bookId),
										position,
										ebookTitle,
										null,
										bookCoverUrl, baseUrl,
										archiveTitle,
										libname);
						startActivity(intent);
					} else {
						Intent intent = EPFReaderActivity.newIntent(
								getActivity(),
								shelfEntry.getReaderUrl(), title, libname);
						startActivity(intent);
					}
				} else if (item.isActionItem()) {
					// An action row rebuilds the list with the shelf section placed before the
					// libraries.
					reloadShelf();
				}
			}
		}
	};

	/**
	 * Maps each AdapterItem to one of five row layouts and fills the row's views; rows are
	 * recycled, so every binding branch must reset everything it may have changed.
	 */
	public class RecentListAdapter extends
			JSACustomArrayAdapter<AdapterItem, ItemWrapper> {
		private final ImageLoader imageLoader;

		private SwipeDetector swipeDetector;

		/**
		 * The layout array's index must match getItemViewType: 0 placeholder, 1 library, 2 book, 3
		 * title, 4 action.
		 */
		public RecentListAdapter(Context a_context, List<? extends
				AdapterItem> a_items) {
			// Row layouts, indexed by view type
			super(ItemWrapper.class, a_context, new int[] {
					R.layout.row_recent_empty,
					R.layout.row_recent_library, R.layout.row_recent_book,
					R.layout.row_recent_title, R.layout.row_recent_action }, a_items);

			imageLoader = ImageLoader.getInstance(getActivity());
			// One detector is shared by every library row, so its gesture state belongs to
			// whichever row is being touched.
			swipeDetector = new SwipeDetector();
		}

		@Override
		public boolean isEnabled(int a_position) {
			// Title and placeholder rows are never enabled, a library row is enabled only with a
			// non-empty URL, and a book row only outside action mode; for example, a library whose
			// URL is "" cannot be tapped.
			AdapterItem item = getItem(a_position);
			return (!item.isTitleItem() && !item.isEmptyItem() && (!item.isLibraryItem() || !TextUtils
					.isEmpty(item.library.getUrl()))) && (!item.isShelfItem() || actionMode == null);
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of layouts passed to the constructor.
			return 5;
		}

		@Override
		public int getItemViewType(int a_position) {
			AdapterItem item = getItem(a_position);
			return item.isEmptyItem() ? 0 : item.isLibraryItem() ? 1 : item.isShelfItem() ? 2
					: item.isTitleItem() ? 3 : 4;
		}

		@Override
		public View getView(int a_position, View a_convertView,
				ViewGroup a_parent) {
			// The parent adapter inflates or reuses the row and binds it; the row's tag is its
			// ItemWrapper, and libraryName is null for every layout except the library row.
			View view = super.getView(a_position, a_convertView, a_parent);

			// The swipe detector reads the row position from the library name's tag
			if (((ItemWrapper) view.getTag())
					.libraryName != null) {
				((ItemWrapper) view.getTag())
						.libraryName.setTag(a_position);
			}

			// showDeleteDialog also reads this tag to find which library to delete.
			return view;
		}

		@Override
		protected void bindItem(
				ItemWrapper a_wrapper, AdapterItem a_item) {
			if (a_item.isEmptyItem()) {
				a_wrapper.empty.setText(a_item.emptyText);
			} else if (a_item.isTitleItem()) {
				a_wrapper.title.setText(a_item.title);
			} else if (a_item.isLibraryItem()) {
				// Set on every bind because a recycled view may have been bound to another row
				// kind.
				a_wrapper.libraryName.setOnTouchListener(swipeDetector);
				a_wrapper.libraryName.setText(a_item.library.getName());
			} else if (a_item.isShelfItem()) {
				String bookCoverUrl = a_item.shelfEntry.getCoverUrl();
				if (!TextUtils.isEmpty(bookCoverUrl)) {
					if (!bookCoverUrl.startsWith("http://")
							&& !bookCoverUrl.startsWith("https://")) {
						if (bookCoverUrl.contains("//")) {
							bookCoverUrl = bookCoverUrl.replace("//", "");
						}

						bookCoverUrl = "https://" + bookCoverUrl;
					}

					ImageLoader.Option option = new ImageLoader.Option();
					option.url = bookCoverUrl;
					option.placeholderResId = R.drawable.placeholder_book_cover;
					// Called on the recycled image view before the new load is started for this
					// row's cover.
					imageLoader.cancel(a_wrapper.bookCover);
					imageLoader.load(a_wrapper.bookCover, option);
				}
				a_wrapper.bookTitle.setText(a_item.shelfEntry.getTitle());
				if (a_item.shelfEntry.isAudioBook()) {
					a_wrapper.bookAuthor.setText(a_item.shelfEntry.getAuthor());
					// The offline badge appears only for audio books whose numeric id the app
					// settings report as available offline; each branch sets the visibility
					// explicitly because rows are reused.
					if (AppSetting.getInstance(getActivity()).isAvailableOffline(Long.valueOf(a_item.shelfEntry.getBookId()))) {
						a_wrapper.availableWhenOffline.setVisibility(View.VISIBLE);
					} else {
						a_wrapper.availableWhenOffline.setVisibility(View.GONE);
					}
				} else {
					a_wrapper.availableWhenOffline.setVisibility(View.GONE);
					a_wrapper.bookAuthor.setText(a_item.shelfEntry.getAuthor());
				}
				bindIcons(a_wrapper, a_item.shelfEntry);
				// The row shows the formatted due date when there is one, and fixed text
				// otherwise.
				if (!TextUtils.isEmpty(a_item.shelfEntry.getDueDate())) {
					a_wrapper.bookDueDate.setText("Due: " + DateFormater.format(a_item.shelfEntry.getDueDate()));
				} else {
					a_wrapper.bookDueDate.setText("No due date");
				}
			}
		}

		/**
		 * Sets both icons in every branch so recycled rows never keep a stale icon; the audio-book
		 * check comes first, so an entry that is both shows only the audio icon.
		 */
		private void bindIcons(final ItemWrapper a_wrapper, EPFShelfEntry a_entry) {

			if (a_entry.isAudioBook()) {
				a_wrapper.icAudioBook.setVisibility(View.VISIBLE);
				a_wrapper.icPdf.setVisibility(View.GONE);
			} else if (a_entry.isPdf()) {
				a_wrapper.icAudioBook.setVisibility(View.GONE);
				a_wrapper.icPdf.setVisibility(View.VISIBLE);
			} else {
				a_wrapper.icAudioBook.setVisibility(View.GONE);
				a_wrapper.icPdf.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A single holder type for all five layouts; findViewById returns null for ids a layout lacks,
	 * so only the fields of the bound row kind are usable.
	 */
	public static class ItemWrapper extends JSACustomRowWrapper {
		public final TextView title;

		public final ImageView bookCover;
		public final TextView empty;
		public final TextView libraryName;

		public final TextView bookTitle;
		public final TextView bookAuthor;
		private final TextView bookDueDate;
		public final ImageView icAudioBook;
		public final TextView icPdf;
		public final View availableWhenOffline;

		public ItemWrapper(View a_layout) {
			super(a_layout);

			empty = (TextView) a_layout.findViewById(R.id.empty_text);
			title = (TextView) a_layout.findViewById(R.id.title_text);

			libraryName = (TextView) a_layout.findViewById(R.id.library_name);

			bookCover = (ImageView) a_layout.findViewById(R.id.book_cover);
			bookTitle = (TextView) a_layout.findViewById(R.id.book_title);
			bookAuthor = (TextView) a_layout.findViewById(R.id.book_author);
			bookDueDate = a_layout.findViewById(R.id.book_due_date);
			icAudioBook = (ImageView) a_layout.findViewById(R.id.ic_audio_book);
			icPdf = (TextView) a_layout.findViewById(R.id.ic_pdf);
			availableWhenOffline = a_layout.findViewById(R.id.available_offline);
		}
	}

	/**
	 * Arguments are an empty Bundle; the fragment reads all its data from the application.
	 */
	public static EPFRecentFragment newInstance() {
		Bundle args = new Bundle();
		EPFRecentFragment fragment = new EPFRecentFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup a_container,
			Bundle a_savedInstanceState) {
		View layout = a_inflater.inflate(R.layout.fragment_recent, a_container,
				false);
		// addLibraryEntries shows this hint when libraries exist and makes it invisible, though
		// still taking up space, when none do.
		emptyView = layout.findViewById(R.id.recent_libraries_hint);

		((BaseActivity)getActivity()).setBackEnabled(false);

		// Registered once per view creation and unregistered in onDestroyView; EventBus refuses to
		// register a class without a @Subscribe method, which onEventMainThread provides.
		EventBus.getDefault().register(this);

		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Swiping a library row to the left offers to delete that library; a plain tap opens it.
	 */
	public class SwipeDetector implements View.OnTouchListener {
		/**
		 * Set once the finger has moved more than slop (or on a swipe at release); it stops the
		 * release from being treated as a tap.
		 */
		private boolean dragging = false;
		/**
		 * 110 dp converted to pixels; at a density of 2.0 this is 220 px, which makes slop 22 px.
		 */
		private int threshold = (int) (110f * getContext()
				.getResources().getDisplayMetrics().density);
		private int slop = threshold / 10;
		private float downX;
		private float lastX;
		/**
		 * True once the delete dialog has been shown for the current gesture, so each gesture
		 * shows it at most once.
		 */
		private boolean swiped;

		/**
		 * Only onFling reports a gesture as handled, and only for a leftward fling (negative X
		 * velocity).
		 */
		private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(
				getContext(), new GestureDetector.OnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {

				Log.v("aa", velocityX + "");

				if (velocityX < 0) {
					return true;
				}

				return false;
			}
		});

		@Override
		public boolean onTouch(final View a_view, final MotionEvent a_event) {
			// A leftward fling reported on any event other than the initial down opens the dialog
			// at once and shifts the row left by threshold, before the normal switch runs.
			if (gestureDetector.onTouchEvent(a_event)
					&& a_event.getAction() != MotionEvent.ACTION_DOWN) {
				if (!swiped) {
					showDeleteDialog(a_view);

					setSwipeMargin(a_view, -threshold);
					swiped = true;
					a_view.getParent()
							.requestDisallowInterceptTouchEvent(false);
					return false;
				}
			}

			switch (a_event.getAction()) {
			// Returning true on down is needed to receive the move and up events that follow.
			case MotionEvent.ACTION_DOWN:
				Log.v("aa", "down");
				swiped = false;
				downX = a_event.getX();
				return true;
			case MotionEvent.ACTION_UP:
				Log.v("aa", "up");

				lastX = a_event.getX();
				// On release, a movement of more than twice slop in either direction counts as a
				// swipe; at density 2.0 that means more than 44 px.
				float deltaX = lastX - downX;

				if (!swiped) {
					if (Math.abs(deltaX) > this.slop * 2) {
						swiped = true;
						dragging = true;

						showDeleteDialog(a_view);

						setSwipeMargin(a_view, -threshold);
					} else {
						setSwipeMargin(a_view, 0);
					}
				}

				// A release with no drag is forwarded to the list's click listener as a tap, using
				// the row position from the tag as both position and id.
				if (!dragging) {
					getListView().getOnItemClickListener().onItemClick(
							getListView(), a_view,
							(Integer) a_view.getTag(),
							(Integer) a_view.getTag());
				}

				// Gives touch handling back to the list after the row held it during a drag.
				a_view.getParent().requestDisallowInterceptTouchEvent(false);

				dragging = false;

				return true;
			// Treated like a release except that it never forwards a tap and does not set swiped.
			case MotionEvent.ACTION_CANCEL:
				Log.v("aa", "cancel");
				lastX = a_event.getX();
				deltaX = lastX - downX;

				if (!swiped) {
					if (Math.abs(deltaX) > this.slop * 2) {
						dragging = true;
						showDeleteDialog(a_view);

						setSwipeMargin(a_view, -threshold);
					} else {
						setSwipeMargin(a_view, 0);
					}
				}

				a_view.getParent().requestDisallowInterceptTouchEvent(false);

				dragging = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (swiped) {
					return false;
				}
				Log.v("aa", "move");

				lastX = a_event.getX();
				// Reversed from the up case, so deltaX is positive when the finger moves left.
				deltaX = downX - lastX;

				// After moving past slop the list is told not to intercept, so the drag moves the
				// row instead of scrolling the list.
				if (Math.abs(deltaX) > this.slop && !dragging) {
					a_view.getParent().requestDisallowInterceptTouchEvent(true);
					dragging = true;
				}

				// Past threshold the dialog opens once and the row stays at its last offset; below
				// threshold only leftward movement shifts it, for example 30 px left gives a left
				// margin of -30 and a right margin of 30.
				if (Math.abs(deltaX) > threshold) {
					if (!swiped) {
						swiped = true;
						showDeleteDialog(a_view);
						a_view.getParent().requestDisallowInterceptTouchEvent(
								false);
						return false;
					}
				} else {
					if (deltaX > 0) {
						setSwipeMargin(a_view, -(int) deltaX);
					}
				}

				return true;
			default:
				return true;
			}
		}
	}

	/**
	 * Confirming deletes the single library at the position stored in the anchor's tag through the
	 * delete intent service; the dismiss listener slides the row back whichever way the dialog is
	 * closed.
	 */
	private void showDeleteDialog(final View anchor) {

		new MaterialAlertDialogBuilder(getActivity())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.delete_library_title)
				.setMessage(R.string.delete_library_message)
				.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ArrayList<EPFRecentLibrary> libs = new ArrayList<EPFRecentLibrary>();
						libs.add(((AdapterItem) getListAdapter().getItem(
								(Integer) anchor.getTag())).library);
						EPFDatabaseUtil.DeleteDbRecentLibraryIntentService.start(
								EPFApplication.getContext(), libs);
					}
				}).setNegativeButton(R.string.cancel, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						setSwipeMargin(anchor, 0);
					}
				}).show();
	}

	/**
	 * The row's layout params must be FrameLayout.LayoutParams or the cast throws; opposite
	 * margins move the row sideways without changing its width, so a delta of -40 gives a left
	 * margin of -40 and a right margin of 40.
	 */
	public void setSwipeMargin(View a_view, int a_delta) {
		Log.v("aa", "swipe " + a_delta);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) a_view
				.getLayoutParams();
		layoutParams.rightMargin = -a_delta;
		layoutParams.leftMargin = a_delta;
		a_view.setLayoutParams(layoutParams);
	}

	@Override
	public void onEvent(JSAPropertyChangeEvent evt) {
		// Only these two property names rebuild the list; all other events are ignored.
		if (evt.getPropertyName().equals("recent_library_added")
				|| evt.getPropertyName().equals("event_shelf_entries_updated")) {

			refreshList();
		}
	}

	/**
	 * Starts selection only from a library row and only when no action mode is running; returning
	 * false reports the long click as not consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		if (actionMode == null && items.get(position).isLibraryItem()) {
			getListView().setItemChecked(position, true);
			actionMode = ((AppCompatActivity) getActivity())
					.startSupportActionMode(this);
			updateSelectionTitle();
		}

		return false;
	}

	/**
	 * Counts from scratch on each call; checked-position arrays can hold false entries, so both
	 * the value and the row kind are checked before counting.
	 */
	private void updateSelectionTitle() {
		selectedCount = 0;

		SparseBooleanArray checked = getListView()
				.getCheckedItemPositions();

		for (int i = 0; i < checked.size(); i++) {
			int a_position = checked.keyAt(i);
			if (checked.valueAt(i)
					&& adapter.getItem(a_position) != null
					&& adapter.getItem(a_position).isLibraryItem()) {

				++selectedCount;
			}
		}
		actionMode.setSubtitle(selectedCount + " selected");
		actionMode.setTitle(getString(R.string.select_libraries));
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {

		MenuInflater menuInflater = mode.getMenuInflater();
		menuInflater.inflate(R.menu.menu_recent_library, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returns false because the menu never changes after creation.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.id_action_delete_library:
			ArrayList<EPFRecentLibrary> libraries = new ArrayList<>();

			SparseBooleanArray checked = getListView()
					.getCheckedItemPositions();

			for (int i = 0; i < checked.size(); i++) {
				int a_position = checked.keyAt(i);
				if (checked.get(a_position)
						&& adapter.getItem(a_position).isLibraryItem()) {

					libraries.add(adapter.getItem(a_position).library);
				}
			}

			EPFDatabaseUtil.DeleteDbRecentLibraryIntentService.start(
					EPFApplication.getContext(), libraries);

			mode.finish();
			return true;
		default:

			break;
		}

		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the list's choices and unchecks the visible Checkable rows directly, then
		// redraws; clearing actionMode enables the book rows again.
		getListView().clearChoices();

		for (int i = 0; i < getListView().getChildCount(); i++) {
			if (getListView().getChildAt(i) instanceof Checkable) {
				((Checkable) getListView().getChildAt(i)).setChecked(false);
			}
		}

		adapter.notifyDataSetChanged();
		actionMode = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The instance is retained across configuration changes, which is why an existing
		// actionMode field may still be set below.
		setRetainInstance(true);

		if (getActivity() instanceof FragmentListener) {
			fragmentListener = (FragmentListener) getActivity();
		}

		// A retained instance restarts its action mode
		if (actionMode != null) {
			actionMode = ((AppCompatActivity) getActivity())
					.startSupportActionMode(this);
			updateSelectionTitle();
		}

		// Libraries come before the shelf here and in refreshList; reloadShelf uses the opposite
		// order.
		items.clear();
		addLibraryEntries();
		addShelfEntries();

		adapter = new RecentListAdapter(getActivity(), items);
		setListAdapter(adapter);

		getListView().setOnItemClickListener(itemClickListener);
		getListView().setOnItemLongClickListener(this);

		ready = true;
	}

	private void reloadShelf() {
		items.clear();
		// Sorts the shelf list in place using EPFShelfEntry's natural ordering and adds only
		// active entries.
		items.add(new AdapterItem(getString(R.string.recent_shelf_title),
				null, null));
		ArrayList<EPFShelfEntry> arrayList = EPFApplication.getAppData()
				.getShelfEntries();
		if (!JSAArrayUtil.isEmpty(arrayList)) {
			Collections.sort(arrayList);
			for (EPFShelfEntry a_entry : EPFApplication.getAppData().getShelfEntries()) {
				if (a_entry.isActive()) {
					items.add(new AdapterItem(a_entry));
				}
			}
		} else {
			items.add(new AdapterItem(
					null,
					getString(R.string.recent_shelf_empty),
					null));
		}

		addLibraryEntries();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds the placeholder only when the list itself is empty, so a shelf whose entries are all
	 * inactive shows just its title.
	 */
	private void addShelfEntries() {
		items.add(new AdapterItem(getString(R.string.recent_shelf_title),
				null, null));
		List<EPFShelfEntry> arrayList = EPFApplication.getAppData()
				.getShelfEntries();
		if (!JSAArrayUtil.isEmpty(arrayList)) {
			Collections.sort(arrayList);
			for (EPFShelfEntry a_entry : arrayList) {
				if (a_entry.isActive()) {
					items.add(new AdapterItem(a_entry));
				}
			}
		} else {
			items.add(new AdapterItem(
					null,
					getString(R.string.recent_shelf_empty),
					null));
		}
	}

	private void addLibraryEntries() {
		items.add(new AdapterItem(getString(R.string.recent_libraries_title), null,
				null));
		List<EPFRecentLibrary> arrayList = null;
		// Assigns arrayList inside the condition, and also checks that the app data is not null
		// before reading it.
		if (EPFApplication.getAppData() != null
				&& !JSAArrayUtil.isEmpty(arrayList = EPFApplication.getAppData()
						.getRecentLibraries())) {
			for (EPFRecentLibrary recentLibrary : arrayList) {
				items.add(new AdapterItem(recentLibrary));
			}
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
			items.add(new AdapterItem(
					null,
					getString(R.string.recent_libraries_empty),
					null));
		}
	}

	/**
	 * A database failure is only printed, and the caller continues to open the book.
	 */
	private void saveShelfEntry(EPFShelfEntry a_entry) {
		try {
			EPFApplication
					.getDatabase()
					.getDao(EPFShelfEntry.class)
					.update(a_entry);
		} catch (SQLException a_e) {
			a_e.printStackTrace();
		}
	}

	private void refreshList() {
		// Skips the update when the fragment is detached or not yet set up, because adapter and
		// emptyView may be null.
		if (!isAdded() || !ready) {
			return;
		}

		items.clear();
		addLibraryEntries();
		addShelfEntries();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();


		// Listens only while started; removed again in onStop.
		EPFApplication.getAppData().addEventListener(this);
		Intent intent = new Intent(getActivity(),
				ActiveLoanIntentService.class);
		try {
			// Android can refuse a background service start by throwing IllegalStateException,
			// which leads to the foreground retry with the FOREGROUND extra, made only when
			// EPFConstants allows it.
			getActivity().startService(intent);
		} catch (IllegalStateException a_e) {
			// Background start not allowed; fall back to a foreground service
			intent.putExtra("FOREGROUND", true);
			if (EPFConstants.CAN_START_FOREGROUND_SERVICE) {
				getActivity().startForegroundService(intent);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		EPFApplication.getAppData().removeEventListener(this);
	}

	@Subscribe
	public void onEventMainThread(NotificationStatusEvent a_event) {
	}
}
