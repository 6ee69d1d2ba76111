// Stand-in for the emoji library's EmojiTextView: shows the :alias: codes of its text as emoji.
package com.ppi.emoji;

import android.content.Context;
import android.widget.TextView;

public class EmojiTextView extends TextView {
	public EmojiTextView(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text == null ? null : emojiParser.emojiText(text.toString()), type);
	}
}
