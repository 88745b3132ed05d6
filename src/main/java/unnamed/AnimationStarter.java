/*
 * Wraps an AnimationDrawable and its AnimatedImageView in a Runnable whose run starts the
 * drawable, so starting can be handed to whichever thread runs it.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.belrovel.android.baseapp.widgets.AnimatedImageView;

/** Class to start animation safely in main thread */
public class AnimationStarter implements Runnable {
    final AnimatedImageView view;
    /**
     * Drawable whose start waits until run is called.
     */
    final AnimationDrawable animation;

    public AnimationStarter(AnimatedImageView view, AnimationDrawable animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        // Start animation
        this.animation.start();
    }
}
