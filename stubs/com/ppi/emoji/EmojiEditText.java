// Stand-in for the emoji library's EmojiEditText: shows the :alias: codes of its text as emoji.
package com.ppi.emoji;

import android.content.Context;
import android.widget.EditText;

public class EmojiEditText extends EditText {
	public EmojiEditText(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text == null ? null : emojiParser.emojiText(text.toString()), type);
	}
}
