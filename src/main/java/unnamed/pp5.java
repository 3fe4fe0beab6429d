package unnamed;

import android.content.Context;

/**
 * The text sticker view. It behaves as a plain sticker view.
 */
public class pp5 extends qp5 {

    public pp5(Context context) {
        super(context);
    }
}
