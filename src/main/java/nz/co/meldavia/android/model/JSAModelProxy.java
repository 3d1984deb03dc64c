package nz.co.meldavia.android.model;

import java.io.Serializable;

import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;

/**
 * <p>
 * JSAModelProxy constitutes the base for models that
 * act as wrappers for underlying models. The model may
 * be nested: a longer proxy chain may be formed.
 */
public abstract class JSAModelProxy 
	implements JSAICompositeEventListener<JSAPropertyChangeEvent>,
			   Serializable {
	
	/**
	 * <p>
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = 
			7639375951793907572L;
	
	/**
	 * <p>
	 * The reference to the model.
	 */
	protected JSAModel mModel;
	
	/**
	 * <p>
	 * The reference to the proxy.
	 */
	protected JSAModelProxy mModelProxy;

}
