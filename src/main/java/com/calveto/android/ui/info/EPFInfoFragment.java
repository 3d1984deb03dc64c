/*
 * Shows one of three information pages in a single text view, chosen by the hosting
 * EPFInfoActivity's state. Terms and privacy text are read from asset files on a background thread
 * and rendered as HTML, while the about page uses a string resource plus a fixed version label.
 * onCreateView must run first so that mInfo and tvAppVersion are bound before onActivityCreated
 * picks the page. loadFile shows a locking loader on the activity and hides it from the worker
 * thread, both after reading and after an IOException.
 */
package com.calveto.android.ui.info;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calveto.android.R;
import com.calveto.android.ui.EPFInfoActivity;
import com.calveto.wheelers.ui.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EPFInfoFragment extends Fragment
{
  private TextView mInfo;
  private TextView tvAppVersion;

  public static EPFInfoFragment newInstance()
  {
    Bundle args = new Bundle();
    EPFInfoFragment fragment = new EPFInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.info_fragment, container, false);

    mInfo = (TextView) view.findViewById(R.id.info);

    tvAppVersion = view.findViewById(R.id.app_version);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Keeps this fragment instance across activity recreation.
    super.setRetainInstance(true);

    setHasOptionsMenu(true);

    // The cast requires the host to be an EPFInfoActivity, or it throws ClassCastException; a
    // state not matched below leaves both text views unchanged.
    EPFInfoActivity activity = (EPFInfoActivity) getActivity();
    switch (activity.getState())
    {
      case TERMS_AND_CONDITIONS:
      {
        loadFile("terms_and_conditions");
        break;
      }
      case ABOUT:
      {
        mInfo.setText(R.string.about_us);
        tvAppVersion.setText("App version: 2.2.20");
        break;
      }
      case PRIVACY_POLICY:
      {
        loadFile("privacy");
        break;
      }
    }
  }

  private void loadFile(final String fileName)
  {
    // The activity is captured before the thread starts, so the worker keeps using it even if the
    // fragment detaches; the host must be a BaseActivity.
    final BaseActivity activity = (BaseActivity) getActivity();
    activity.showLockedLoading();
    Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          InputStream is = activity.getAssets().open(fileName);
          BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
          StringBuilder content = new StringBuilder();
          // readLine drops line terminators and lines are appended with no separator, so the last
          // word of one line runs into the first word of the next unless the file supplies its own
          // spacing or tags.
          String line = bufferReader.readLine();
          while (line != null)
          {
            content.append(line);
            line = bufferReader.readLine();
          }
          bufferReader.close();
          final String data = content.toString();

          // The fragment may have been detached while reading; touching mInfo after that would
          // fail.
          if (isAdded())
          {
            // setText must run on the UI thread, so the result is posted back from the worker.
            activity.runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                mInfo.setText(Html.fromHtml(data));
              }
            });
          }

          // Runs on the worker thread on the success path, whether or not the text was posted.
          activity.hideLoadingFromBackground();
        }
        catch (IOException ex)
        {
          // The file name is logged and the text view keeps whatever it showed before.
          Log.e("loadFile", fileName + " " + ex.getMessage());
          activity.hideLoadingFromBackground();
        }
      }
    });
    thread.start();
  }
}
