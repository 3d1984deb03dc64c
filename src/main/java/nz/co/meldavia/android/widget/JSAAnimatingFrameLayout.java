package nz.co.meldavia.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.List;

import nz.co.meldavia.android.animation.JSAAnimationController;
import nz.co.meldavia.android.animation.JSATargettedAnimation;

/**
 * Displays a set of child views with only a single one visible, and can
 * animate between them when the index changes.
 * 
 * In contrast to {@link JSAAnimatingPagerFrameLayout} this does not use an adapter. All views
 * are contained in the {@link JSAAnimatingFrameLayout} in it's view hierarchy.
 */
public class JSAAnimatingFrameLayout extends FrameLayout
{
	/**
	 * Fired when an animation is started on this view or when all animations
	 * were stopped.
	 */
	public static interface AnimatingFrameListener
	{
		public void onAnimationsFinished(JSAAnimatingFrameLayout pAnimatingFrame);

		public void onAnimationsStarted(JSAAnimatingFrameLayout pAnimatingView);
	}

	/**
	 * Notifies the controller of animation events.
	 */
	protected class InternalAnimationListener implements Animation.AnimationListener
	{
		protected JSAAnimationController		controller;
		protected JSATargettedAnimation	animation;

		public InternalAnimationListener(JSAAnimationController pController,
		        JSATargettedAnimation pAnimation)
		{
			controller = pController;
			animation = pAnimation;
		}

		/**
		 * Only the longest animation ends the whole batch; the shorter ones just forward their end
		 * to the controller.
		 */
		@Override
		public void onAnimationEnd(Animation pAnimation)
		{
			controller.onAnimationEnd(animation, animations);
			if (animation != longestAnimation)
			{
				return;
			}

			// Stops and clears every animation before listeners hear that the batch finished.
			stopAnimations();
			notifyFinished();
		}

		@Override
		public void onAnimationRepeat(Animation pAnimation)
		{
			controller.onAnimationRepeat(animation, animations);
		}

		@Override
		public void onAnimationStart(Animation pAnimation)
		{
			controller.onAnimationStart(animation, animations);
		}
	}

	/**
	 * The builder for the animation controller.
	 */
	protected JSAAnimationController.Builder	animationBuilder;

	/**
	 * All the animations currently running (most recent).
	 */
	protected List		animations;

	protected boolean					animating;
	protected AnimatingFrameListener	frameListener;
	protected int						index;
	protected JSATargettedAnimation	longestAnimation;

	/**
	 * Animates to the index.
	 */
	private void animateToIndex(int pIndex, boolean pAnimated)
	{
		int oldIndex = index;
		// The controller is built only when animating, so it is null otherwise and never
		// dereferenced in that case.
		JSAAnimationController controller = pAnimated ? createController(getChildAt(oldIndex),
		        getChildAt(pIndex)) : null;

		// A running batch is cut short unless the new controller asks to merge with it; a
		// non-animated move always cuts it short.
		if (animating && !(pAnimated ? controller.shouldMerge() : false))
		{
			// Stop any animations currently running.
			stopAnimations();

			// Notify the frame listener that animations stopped.
			notifyFinished();
		}

		index = pIndex;

		// The controller receives the current list so a merge can extend it; the returned list
		// replaces it.
		animations = pAnimated ? controller.createAnimations(animations)
		        : null;
		// A null or empty list counts as no animation, and the views are simply reset to show the
		// new index.
		boolean empty = !pAnimated || animations == null
		        || animations.size() == 0;
		if (!empty)
		{
			// The animation was added.
			animating = true;

			// Fire notification that an animation started.
			notifyStarted();

			// Start animating the views.
			for (int i = 0; i < animations.size(); i++)
			{
				JSATargettedAnimation animation = (JSATargettedAnimation) animations.get(i);

				animation.getAnimation()
				        .setAnimationListener(
				                new InternalAnimationListener(controller, animation));

				animation.getTarget().startAnimation(animation.getAnimation());

				// Work out the longest running animation from that we add.
				if (longestAnimation == null
				        || animation.getAnimation().getDuration() >= longestAnimation.getAnimation()
				                .getDuration())
				{
					longestAnimation = animation;
				}
			}
		}
		else
		{
			resetChildren();
		}
	}

	@Override
	public void addView(View pChild, int pIndex, ViewGroup.LayoutParams pParams)
	{
		super.addView(pChild, pIndex, pParams);

		// This will set all visibilities to the proper state.
		onViewsChanged();
	}

	@Override
	protected boolean addViewInLayout(View pChild, int pIndex, ViewGroup.LayoutParams pParams,
	        boolean pPreventRequestLayout)
	{
		boolean result = super.addViewInLayout(pChild, pIndex, pParams,
		        pPreventRequestLayout);

		// This will set all visibilities to the proper state.
		onViewsChanged();

		return result;
	}

	public JSAAnimationController createController(View pFromView, View pToView)
	{
		return animationBuilder == null ? null : animationBuilder.build(pFromView,
		        pToView);
	}

	/**
	 * Invoked to hide the child at the specified index.
	 */
	protected void hideChild(int pIndex)
	{
		getChildAt(pIndex).setVisibility(View.INVISIBLE);
	}

	public boolean isAnimating()
	{
		return animating;
	}

	protected void notifyFinished()
	{
		if (frameListener != null)
		{
			frameListener.onAnimationsFinished(this);
		}
	}

	protected void notifyStarted()
	{
		if (frameListener != null)
		{
			frameListener.onAnimationsStarted(this);
		}
	}

	/**
	 * Stops animations currently running. Useful in the case where you want to
	 * interrupt an existing animation with a new one so that the up-coming
	 * animation does not merge with the existing animation.
	 * 
	 * Calling this manually will not invoke a call to
	 *  {@link AnimatingFrameListener#onAnimationsFinished(JSAAnimatingFrameLayout)}
	 */
	protected void stopAnimations()
	{
		// Make sure all the views are as they should.
		resetChildren();
	}

	public AnimatingFrameListener getAnimatingFrameListener()
	{
		return frameListener;
	}

	public JSAAnimationController.Builder getAnimationControllerBuilder()
	{
		return animationBuilder;
	}

	public int getIndex()
	{
		return index;
	}

	protected JSAAnimatingFrameLayout()
	{
		super(null);
	}

	/**
	 * Fired when the child views are changed.
	 */
	protected void onViewsChanged()
	{
		resetChildren();
	}

	/**
	 * Fired when views are removed; added for convenience (in case subclasses
	 * don't want to override all of removeView, removeViewInLayout,
	 * removeViews...)
	 */
	protected void onViewsRemoved()
	{
		resetChildren();
	}

	/**
	 * Reset all the currently visible/invisible states of child views so that
	 * the only visible view is at index.
	 */
	protected void resetChildren()
	{
		// Wraps the index into range after children change; with four children an index of 5
		// becomes 1. With no children the index is left as it is.
		if (getChildCount() > 0)
		{
			index = index % getChildCount();
		}

		// Animations are cleared before the list is dropped, or their targets would keep running
		// with no reference left here.
		if (animations != null)
		{
			// Cancel any animations that may be currently running.
			for (int i = 0; i < animations.size(); i++)
			{
				((JSATargettedAnimation) animations.get(i)).getTarget().clearAnimation();
			}
		}

		animating = false;

		animations = null;
		longestAnimation = null;

		for (int i = 0; i < getChildCount(); i++)
		{
			// Show only the child at the current index.
			if (i == index)
			{
				showChild(i);
			}
			else
			{
				hideChild(i);
			}
		}
	}

	/**
	 * Invoked to show the child at the specified index.
	 */
	protected void showChild(int pIndex)
	{
		getChildAt(pIndex).setVisibility(View.VISIBLE);
	}

	@Override
	public void removeAllViewsInLayout()
	{
		super.removeAllViewsInLayout();
		onViewsRemoved();
	}

	@Override
	public void removeView(View pView)
	{
		super.removeView(pView);
		onViewsRemoved();
	}

	@Override
	public void removeViewAt(int pIndex)
	{
		super.removeViewAt(pIndex);
		onViewsRemoved();
	}

	@Override
	public void removeViewInLayout(View pView)
	{
		super.removeViewInLayout(pView);
		onViewsRemoved();
	}

	@Override
	public void removeViews(int pStart, int pCount)
	{
		super.removeViews(pStart, pCount);
		onViewsRemoved();
	}

	@Override
	public void removeViewsInLayout(int pStart, int pCount)
	{
		super.removeViewsInLayout(pStart, pCount);
		onViewsRemoved();
	}

	public void setAnimatingFrameListener(AnimatingFrameListener pFrameListener)
	{
		frameListener = pFrameListener;
	}

	/**
	 * A builder used to construct controllers for each frame change.
	 * 
	 * @param pControllerBuilder
	 */
	public void setAnimationControllerBuilder(JSAAnimationController.Builder pControllerBuilder)
	{
		animationBuilder = pControllerBuilder;
	}

	/**
	 * Negative indexes are rejected; indexes at or past the child count, and the current index,
	 * are ignored.
	 */
	public void setIndex(int pIndex)
	{
		if (pIndex < 0)
		{
			throw new IllegalArgumentException();
		}

		if (index != pIndex && pIndex < getChildCount())
		{
			// Move to the new index without animating.
			animateToIndex(pIndex, false);
		}
	}
}
