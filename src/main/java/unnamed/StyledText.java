package unnamed;

/** Styled string to display in view */
public final class StyledText {
	/** Text */
	private final String	text;

	/** Drawable (left)*/
	private int drawableLeft;

	/** Drawable (top)*/
	private int drawableTop;

	/** Drawable (right)*/
	private int drawableRight;

	/** Drawable (bottom)*/
	private int drawableBottom;

	/** Text appearance ID */
	private int textAppearance;

	/** Text color */
	private int textColor;

	/** Create new instance of styled text with specified text */
	public StyledText(String text) {
		// The text may be null. bindValue shows a null text as an empty string.
		this.text = text;
	}

	/** Get text */
	public String getText() {
		return this.text;
	}

	/** Set left drawable */
	public StyledText setDrawableLeft(int drawableLeft) {
		// Setters return this so calls can be chained.
		this.drawableLeft = drawableLeft;

		return this;
	}

	/** Get left drawable */
	public int getDrawableLeft() {
		return this.drawableLeft;
	}

	/** Set top drawable */
	public StyledText setDrawableTop(int drawableTop) {
		this.drawableTop = drawableTop;

		return this;
	}

	/** Get top drawable */
	public int getDrawableTop() {
		return this.drawableTop;
	}

	/** Get right drawable */
	public int getDrawableRight() {
	    return this.drawableRight;
	}

	/** Get bottom drawable */
	public int getDrawableBottom() {
        return this.drawableBottom;
    }

	/** Check if styled text has at least one drawable */
	public boolean hasDrawables() {
		// Zero means no drawable on that side. bindValue clears all drawables when this is false.
		return this.drawableLeft != 0 || this.drawableTop != 0 ||
				this.drawableRight != 0 || this.drawableBottom != 0;
	}

	/** Get text appearance */
	public int getTextAppearance() {
		return this.textAppearance;
	}

	/** Get text color */
	public int getTextColor() {
	    return this.textColor;
	}
}
