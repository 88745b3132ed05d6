package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrovel.android.baseapp.BaseApplication;

import java.util.Date;

/** View utilities */
public final class ViewUtils {
    /** Display toast message */
    public static void showShortToast(int stringId) {
        // Uses the application instance as context, so no activity is needed.
        Toast.makeText(BaseApplication.getInstance(),
                stringId, Toast.LENGTH_SHORT).show();
    }

    /** Display toast message */
    public static void showLongToast(int stringId) {
        Toast.makeText(BaseApplication.getInstance(),
                stringId, Toast.LENGTH_LONG).show();
    }

    /**
     * Bind value to view depending on view type. Takes into account some
     * basic cases like labels and image views.
     *
     * @param view Label or image view to bind
     * @param value Value to bind to view (supports {@link String}, {@link StyledText},
     *          {@link Date}, {@link Integer} and {@link Boolean} objects)
     */
    public static void bindValue(View view, Object value) {
        // Check view type
        if (view instanceof TextView) {
            // Prepare labels for assignment
            String text = "";
            // These defaults apply to null values. Text is cleared and drawables are reset, while
            // text appearance and color are left as they were.
            boolean hasDrawables = false;
            int drawableLeft = 0;
            int drawableTop = 0;
            int drawableRight = 0;
            int drawableBottom = 0;
            int textAppearanceId = 0;
            int textColor = 0;

            // Check for value type
            if (value != null) {
                // Set local variables depending on type
                if (value instanceof String) {
                    // Just set text for string
                    text = (String) value;
                } else if (value instanceof StyledText) {
                    // Cast to styled text object
                    StyledText styledText = (StyledText) value;

                    // Assign text value
                    text = StringUtils.nullToEmpty(styledText.getText());

                    // Assign drawables
                    hasDrawables = styledText.hasDrawables();
                    drawableLeft = styledText.getDrawableLeft();
                    drawableTop = styledText.getDrawableTop();
                    drawableRight = styledText.getDrawableRight();
                    drawableBottom = styledText.getDrawableBottom();

                    // Save additional properties
                    textAppearanceId = styledText.getTextAppearance();
                    // Appearance and color are applied only when non-zero, so a recycled view
                    // keeps the last ones it received.
                    textColor = styledText.getTextColor();
                } else if (value instanceof Boolean) {
                    // Enable display of drawable for boolean value
                    boolean checked = (Boolean) value;

                    // Get instance of drawable class and update local fields
                    hasDrawables = true;
                    // A Boolean is shown as a checkbox drawable on the left, chosen by resource
                    // name.
                    String drawableResName = checked ? "ic_checkbox_sel" : "ic_checkbox";
                    drawableLeft = ResourceHelper.getDrawableId(view.getContext(), drawableResName);
                } else if (value instanceof Date) {
                    // Try to get date format from view
                    String patternName = (String) view.getTag();

                    // Check type of date format
                    int formatType = 0;
                    // The format comes from the view's tag, which must be a String or null. An
                    // unknown or missing tag gives format type 0.
                    if ("FORMAT_D_MMMM".equals(patternName)) {
                        formatType = 1;
                    } else if ("FORMAT_D_MMMM_HHMM".equals(patternName)) {
                        formatType = 2;
                    } else if ("FORMAT_SMART_D_MMMM_HHMM".equals(patternName)) {
                        formatType = 3;
                    }

                    // Perform actual date formatting
                    text = BaseApplication.getInstance().formatDate((Date) value, formatType);
                } else {
                    // Any other type shows its toString value. For example, Integer 5 shows "5".
                    text = value.toString();
                }
            }

            // Assign text value to view
            TextView textView = (TextView) view;
            // Text is always set, so binding null clears what a recycled view showed before.
            textView.setText(text);

            // Update drawables if required
            if (hasDrawables) {
                // A side passed as 0 gets no drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,
                        drawableTop, drawableRight, drawableBottom);
            } else {
                // Reset drawables on view
                textView.setCompoundDrawables(null, null, null, null);
            }

            // Update text appearance if requested
            if (textAppearanceId != 0) {
                // Apply text appearance from resources
                textView.setTextAppearance(view.getContext(), textAppearanceId);
            }

            // Update text color if required
            if (textColor != 0) {
                // Apply custom text color
                textView.setTextColor(textColor);
            }
        } else if (view instanceof ImageView) {
            // Local variables for image
            int drawableId = 0;
            // A null value hides the image. A Boolean only toggles visibility and keeps the
            // current drawable. Unsupported types throw.
            boolean visible = false;

            // Check image cases
            if (value != null) {
                // Set local variables depending on type
                if (value instanceof String) {
                    // Resolve drawable identifier from string
                    String resName = (String) value;
                    drawableId = ResourceHelper.getDrawableId(view.getContext(), resName);
                    visible = true;
                } else if (value instanceof Integer) {
                    // Assign drawable resource ID
                    drawableId = (Integer) value;
                    visible = true;
                } else if (value instanceof Boolean) {
                    // Assign visibility flag
                    visible = (Boolean) value;
                } else {
                    // No other types are supported
                    throw new IllegalStateException();
                }
            }

            // Perform actual display
            ImageView imageView = (ImageView) view;
            // When visible with a drawable ID of 0, the view keeps whatever image it already had.
            if (visible) {
                // Set drawable from resources if required
                if (drawableId != 0) {
                    imageView.setImageDrawable(view.getContext().getResources().getDrawable(drawableId));
                }

                // Show image view
                imageView.setVisibility(ImageView.VISIBLE);
            } else {
                // Hide image view
                imageView.setVisibility(ImageView.GONE);
            }
        }
    }

    /**
     * Set view alpha level.
     *
     * @param view View to set alpha level to
     * @param level Level from 0.0f (transparent) to 1.0f (solid)
     */
    public static void setViewAlpha(View view, float level) {
        // Create alpha animation and set alpha level to it
        AlphaAnimation alpha = new AlphaAnimation(level, level);
        // A zero-length animation that fills after it ends holds the alpha. Clearing the view's
        // animation drops it again.
        alpha.setDuration(0);
        alpha.setFillAfter(true);

        // Apply new alpha value on view
        view.startAnimation(alpha);
    }
}
