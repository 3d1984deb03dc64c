package nz.co.meldavia.android.widget;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.widget.adapter.JSACustomArrayAdapter;
import nz.co.meldavia.android.widget.adapter.JSACustomRowWrapper;

/**
 * A custom view that is used to traverse the device filesystem within the application. A FilePicker view will populate its internal ListView with a list of files
 * and directories from the current directory. This view will allow client objects with a reference to a FilePicker to notify the client when the currently viewed
 * directory has changed, a directory has been selected, and a file has been selected. Use FilePicker.Listener to manage callbacks to client objects.
 * <p/>
 * The FilePicker obtains references to its nested views once it has been inflated. This means that programmatically instantiating a FilePicker instance will
 * <strong>not</strong> work since the FilePicker won't be able to obtain references to nested views.
 * <p/>
 * Whenever inflating a layout, be sure to use android.R.id.text1 for the path TextView, android.R.id.empty for an optional empty view, and <strong>must</strong>
 * use android.R.id.list for a ListView and android.R.id.button1 for a Button/View that should act as a "select" button. Rows must use android.R.id.text1 for
 * their TextView and may use android.R.id.icon for an ImageView.
 */
public class JSAFilePicker extends LinearLayout {

  protected File currentDirectory = Environment.getExternalStorageDirectory(); // The current directory being viewed by the user, starting at external storage
  protected File highestDirectory; // The highest directory that we can go up the hierarchy
  protected Pattern filterPattern; // The pattern that files must satisfy in order to show them

  protected FilePickerArrayAdapter adapter;
  protected TextView pathView; // The TextView inside FilePicker, if any
  protected ListView listView; // The ListView inside FilePicker
  protected View confirmButton; // The 'Select' button inside FilePicker
  protected View emptyView; // The Empty View for the ListView, if any
  protected int rowLayout; // The layout resource id to inflate for each row

  protected int action; // The user-specified action purpose for this FilePicker instance: 1 selects files, 2 selects directories

  protected JSAFilePicker.Listener listener; // The client listener for this FilePicker, if any
  protected int fileImage; // The id of the drawable that should be used for paths that represent regular files
  protected int directoryImage; // The id of the drawable that should be used for paths that represent a directory

  /**
   * Constructs a new FilePicker.
   */
  protected JSAFilePicker() {
    super(null);
  }

  /**
   * Constructs a new FilePicker from an inflated layout.
   *
   * @param context The context the view is running in
   * @param attrs The attributes of the XML tag that is inflating the view
   */
  protected JSAFilePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Refresh the adapter of the FilePicker widget, and load up the default settings into it. <br>
   * Subclasses can refer to the FilePickerRowWrapper class in this File for their array adapter constructor.
   */
  protected void resetAdapter() {
    this.adapter = new FilePickerArrayAdapter(getContext(), rowLayout, null, fileImage, directoryImage);
    this.listView.setAdapter(this.adapter);
  }

  protected void bindListeners() {
    this.listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // Called when user selects an item in the ListView
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        handleItemClick(position, l);
      }
    });
    this.confirmButton.setOnClickListener(new View.OnClickListener() { // Called when user selects a confirm action
      @Override
      public void onClick(View view) {
        confirmSelection();
      }
    });
  }

  /**
   * Calls the appropriate listener callback method depending on the action. When selecting files (action 1) nothing will happen if no file is selected; when
   * selecting directories (action 2) the current directory is reported.
   */
  protected void confirmSelection() {
    if (listener != null) {
      // Action 1 reports the selected file only when a row is selected. Action 2 ignores the
      // selection and reports the current directory.
      if (this.action == 1 && this.adapter != null && this.adapter.getSelectedPosition() != -1) {
        listener.onFileSelected(this.adapter.getItem(this.adapter.getSelectedPosition()));
        return;
      }
      if (this.action == 2) {
        listener.onDirectorySelected(currentDirectory);
      }
    }
  }

  /**
   * Updates the state of the FilePicker by navigating deeper into the filesystem or selecting a file depending on what entry was selected. If the entry that was
   * clicked was a directory, this method will update the path displayed and refresh the contents of the list view; otherwise a file was clicked, which does
   * nothing except select it.
   *
   * @param adapterPosition The position of the item in the list that was clicked
   * @param l The id of the item in the list that was clicked
   */
  protected void handleItemClick(int adapterPosition, long l) {
    File path = this.adapter.getItem(adapterPosition); // Get the item the user clicked
    // A directory row navigates into it and clears the selection. A file row only becomes the
    // single checked item.
    if (path.isDirectory()) {
      currentDirectory = path; // Change the current view to be the new directory
      if (this.listener != null) {
        listener.onDirectoryChanged(path); // Notify the client of the new directory
      }
      reloadEntries(false); // Notify views of changed directory
    } else {
      this.adapter.setSelectedPosition(adapterPosition);
      listView.setItemChecked(adapterPosition, true);
    }
    updateViews();
  }

  /**
   * Clears the ListView's Adapter and reloads it with the contents of the current directory. This method should be called after a change to the current
   * directory has occurred.
   *
   * @param forceRefreshAdapter True if the adapter should be recreated
   */
  protected void reloadEntries(boolean forceRefreshAdapter) {
    if (this.adapter == null || forceRefreshAdapter) {
      resetAdapter();
    }
    // listFiles returns null when the directory cannot be read, so files may be null and is
    // checked below.
    List<File> files = JSAArrayUtil.toList(currentDirectory.listFiles(new FilePickerFilenameFilter()));
    boolean noFiles = files == null || files.size() == 0;
    if (!noFiles) {
      Collections.sort(files, new FileComparator());
    }
    // The checked state is cleared before the adapter is emptied, so no stale row stays checked
    // for the new listing.
    if (listView.getCheckedItemPosition() != ListView.INVALID_POSITION) {
      listView.setItemChecked(listView.getCheckedItemPosition(), false);
    }
    this.adapter.clear();
    this.adapter.clearSelection();
    if (!noFiles) {
      this.adapter.addAllItems(files);
    }
  }

  /**
   * Updates certain aspects of FilePicker depending on its state:
   * <ol>
   * <li>Ensures the TextView indicating the current directory is set to the current directory's absolute path.</li>
   * <li>Ensures that the ListView is visible if the current directory is not empty or there is no EmptyView.</li>
   * <li>Ensures that the EmptyView is visible if the current directory is empty.</li>
   * <li>Ensures that the Select button is visible if the user should have a need for it.</li>
   * </ol>
   * This method should be called any time the FilePicker's State has changed.
   */
  protected void updateViews() {
    // The directory is listed again here instead of reading the adapter. This keeps visibility
    // correct even when the adapter has not been reloaded.
    File[] entries = currentDirectory.listFiles(new FilePickerFilenameFilter());
    boolean noFiles = entries == null || entries.length == 0;
    if (this.pathView != null) {
      this.pathView.setText(currentDirectory.getAbsolutePath());
    }
    // The list is hidden only when there is an empty view to show in its place.
    this.listView.setVisibility(noFiles && emptyView != null ? GONE : VISIBLE);
    if (this.emptyView != null) {
      this.emptyView.setVisibility(noFiles ? VISIBLE : GONE);
    }
    // The button shows in directory mode, or in file mode once a file is selected.
    this.confirmButton.setVisibility(
        this.action == 2 ||
        this.action == 1 && this.adapter.getSelectedPosition() != -1 ? VISIBLE : GONE);
  }

  /**
   * Returns the file that is currently being viewed by the user in FilePicker.
   *
   * @return The file that is currently being viewed in FilePicker
   */
  public File getCurrentDirectory() {
    return this.currentDirectory;
  }

  /**
   * Returns the pattern used to match file paths in this FilePicker.
   *
   * @return The pattern used to match files in this FilePicker
   */
  public Pattern getFileFilterPattern() {
    return this.filterPattern;
  }

  /**
   * Returns the highest directory that we allow the user to navigate to.
   *
   * @return The highest directory that we allow the user to navigate to, or null if there is no restriction
   */
  public File getHighestDirectory() {
    return this.highestDirectory;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Get references to inflated views
    this.pathView = (TextView) findViewById(android.R.id.text1);
    this.listView = (ListView) findViewById(android.R.id.list);
    this.confirmButton = findViewById(android.R.id.button1);
    this.emptyView = findViewById(android.R.id.empty);

    // Throw appropriate exceptions or perform appropriate bindings
    if (this.listView == null || this.confirmButton == null) {
      // The list and button are required. The path text and empty view are optional and stay null
      // when absent.
      throw new RuntimeException("android:id/list and com.example.project:id/button must be included in the layout");
    } else {
      bindListeners();
      // Loading happens only after inflation, because the row views and listeners need the found
      // children.
      reloadEntries(false);
      updateViews();
    }
  }

  /**
   * Set the purpose of this FilePicker.
   *
   * @param action 1 if the FilePicker is to be used to allow the user to select files, 2 if the FilePicker is to be used to allow the user to select directories
   */
  public void setAction(int action) {
    this.action = action;
    updateViews();
  }

  /**
   * Set the current directory image for FilePicker row items.
   *
   * @param directoryImage The drawable id of the new directory row image
   */
  public void setDirectoryImage(int directoryImage) {
    this.directoryImage = directoryImage;
    // The image ids are copied into the adapter when it is built, so the adapter must be recreated
    // to apply them.
    reloadEntries(true);
  }

  /**
   * Set the FilePicker's entry listing filter pattern. This will cause the FilePicker to only show file entries that match this pattern. Directories are not
   * filtered by this setting.
   *
   * @param newPattern The new pattern to apply for this FilePicker instance
   */
  public void setFileFilterPattern(Pattern newPattern) {
    if (newPattern != null && newPattern != this.filterPattern) {
      this.filterPattern = newPattern;
      reloadEntries(false);
      updateViews();
    }
  }

  /**
   * Set the current file image for FilePicker row items.
   *
   * @param fileImage The drawable id of the new file row image
   */
  public void setFileImage(int fileImage) {
    this.fileImage = fileImage;
    reloadEntries(true);
  }

  /**
   * Set the currently used listener for this FilePicker instance.
   *
   * @param listener The listener to register for this FilePicker instance
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Set the current row layout resource for this FilePicker instance.
   *
   * @param rowLayout The id of the layout resource that this FilePicker instance will inflate for each row.
   */
  public void setRow(int rowLayout) {
    this.rowLayout = rowLayout;
    // The row layout is fixed when the adapter is built, so the adapter is recreated.
    reloadEntries(true);
  }

  /**
   * The Listener interface is the primary communication bridge between a Client and FilePicker.
   */
  public interface Listener {
    void onFileSelected(File file); // Called when the FilePicker has a selected file

    void onDirectorySelected(File directory); // Called when the FilePicker has a selected directory

    void onDirectoryChanged(File directory); // Called when the FilePicker changes directory context
  }

  /**
   * Default filter implementation for files and directories displayed by FilePicker.
   */
  protected class FilePickerFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String s) {
      File path = new File(file, s);
      // In directory mode files are always hidden, whatever the pattern says.
      if (action == 2 && !path.isDirectory()) {
        return false; // Directory filter, hide all files
      }
      // The pattern is matched against the full absolute path, not the bare name, and it never
      // hides directories.
      return path.isDirectory() || filterPattern == null || filterPattern.matcher(path.getAbsolutePath()).matches();
    }
  }

  /**
   * Default comparator to sort {@link java.io.File}s in FilePicker widgets. This comparator compares two paths based on a case insensitive comparison of their file
   * names.
   */
  protected static class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
      // Sorting uses the default locale's lower case, so the order can differ between locales.
      return a.getName().toLowerCase(Locale.getDefault()).compareTo(b.getName().toLowerCase(Locale.getDefault()));
    }
  }

  /**
   * ViewWrapper implementation that caches references to subviews in order to bind and reuse them for List Items.
   */
  protected static class FilePickerRowWrapper extends JSACustomRowWrapper {

    protected ImageView mImageView;
    protected TextView mTextView;

    /**
     * Initialize references to subviews represented by this layout.
     *
     * @param view The view represented by this ViewHolder instance
     */
    public FilePickerRowWrapper(View view) {
      super(view);

      mImageView = (ImageView) view.findViewById(android.R.id.icon);
      mTextView = (TextView) view.findViewById(android.R.id.text1);

      if (mTextView == null) {
        // The row text view is required, while the icon is optional and checked for null when
        // binding.
        throw new RuntimeException("com.example.project:id/textview must be included in the layout");
      }
    }
  }

  /**
   * Simple implementation of JSACustomArrayAdapter that is used internally by JSAFilePicker to populate its file list.
   */
  protected static class FilePickerArrayAdapter extends JSACustomArrayAdapter<File, JSAFilePicker.FilePickerRowWrapper> {

    protected int fileImageResId;
    protected int directoryImageResId;

    public FilePickerArrayAdapter(Context context, int layoutResId, List<File> data, int fileImageResId, int directoryImageResId) {
      super(FilePickerRowWrapper.class, context, layoutResId, data);
      this.fileImageResId = fileImageResId;
      this.directoryImageResId = directoryImageResId;
    }

    @Override
    protected void bindRowData(JSAFilePicker.FilePickerRowWrapper rowWrapper, File rowItem) {
      if (rowWrapper.mImageView != null) {
        rowWrapper.mImageView.setImageResource(rowItem.isDirectory() ? this.directoryImageResId : this.fileImageResId);
      }
      rowWrapper.mTextView.setText(rowItem.getName());
    }
  }
}
