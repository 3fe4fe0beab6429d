package unnamed;

import android.content.Context;

/**
 * The text sticker view. It behaves as a plain sticker view.
 */
public class BubbleTextView extends StickerView {

    /**
     * Adds nothing to StickerView, so it is placed, drawn and dragged like any sticker.
     */
    public BubbleTextView(Context context) {
        super(context);
    }
}
