/*
 * An ImageView that, from each constructor, posts its current drawable, cast to AnimationDrawable,
 * to the view inside an AnimationStarter.
 */
package com.belrovel.android.baseapp.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AnimationStarter;

/**
 * An ImageView variant whose frame-based AnimationDrawable is handed to a runnable
 * posted from the constructor.
 */
public class AnimatedImageView extends ImageView {

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startFrameAnimation();
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startFrameAnimation();
    }

    public AnimatedImageView(Context context) {
        super(context);
        startFrameAnimation();
    }
    
    /**
     * The cast throws ClassCastException if the drawable is another type. Posting defers the work
     * to the view's message queue, after construction.
     */
    private void startFrameAnimation() {
        final AnimationDrawable frameAnimation = (AnimationDrawable) getDrawable();
        post(new AnimationStarter(this, frameAnimation));
    }
}
