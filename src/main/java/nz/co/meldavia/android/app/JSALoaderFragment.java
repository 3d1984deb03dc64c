/*
 * Uses reflection to write the framework Fragment's private mWho field with a value the subclass
 * supplies, so the loader manager and lifecycle callbacks run with that identifier. The value is
 * fetched from getFragmentWho and kept in savedWho only after a successful write. It is written
 * again before getLoaderManager, onActivityCreated, onStart and onResume run.
 */
package nz.co.meldavia.android.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import java.lang.reflect.Field;

import nz.co.meldavia.android.util.JSALogUtil;

public abstract class JSALoaderFragment extends Fragment {
	
	private String savedWho;

	/**
	 * Returns false, after logging, when the field is missing or cannot be written, which leaves
	 * the identifier unchanged.
	 */
	private boolean setFragmentWho(String value) {
		try {
			Field whoField = Fragment.class.getDeclaredField("mWho");
			whoField.setAccessible(true);
			whoField.set(this, value);
			return true;
		} catch (NoSuchFieldException e) {
			JSALogUtil.logErrorWithThrowable("error setting Fragment.#mWho field", e);
		} catch (IllegalArgumentException e) {
			JSALogUtil.logErrorWithThrowable("error setting Fragment.#mWho field", e);
		} catch (IllegalAccessException e) {
			JSALogUtil.logErrorWithThrowable("error setting Fragment.#mWho field", e);
		}
		return false;
	}
	
	
	@Override
	public LoaderManager getLoaderManager() {
		if(savedWho != null) {
			setFragmentWho(savedWho);
			return super.getLoaderManager();			
		}
		String who = getFragmentWho();
		// A null value keeps the default identifier, and getFragmentWho is asked again on the next
		// call.
		if(who == null) return super.getLoaderManager();
		if(setFragmentWho(who)) {
			savedWho = who;
		}
		return super.getLoaderManager();
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		if(savedWho != null) setFragmentWho(savedWho);
		super.onActivityCreated(arg0);
	}

	@Override
	public void onResume() {
		if(savedWho != null) setFragmentWho(savedWho);
		super.onResume();
	}

	@Override
	public void onStart() {
		if(savedWho != null) setFragmentWho(savedWho);
		super.onStart();
	}

	protected abstract String getFragmentWho();
	


}
