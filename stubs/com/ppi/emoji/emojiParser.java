// Stand-in for the emoji library's parser: hands on to emoji-java.
package com.ppi.emoji;

import anywheresoftware.b4a.objects.collections.List;

import com.vdurmont.emoji.Emoji;
import com.vdurmont.emoji.EmojiManager;
import com.vdurmont.emoji.EmojiParser;

public class emojiParser {
	public static String emojiText(String text) {
		return EmojiParser.parseToUnicode(text);
	}

	public static String demojizedText(String text) {
		return EmojiParser.parseToAliases(text);
	}

	public static List ListEmoji() {
		List list = new List();
		list.Initialize();
		for (Emoji emoji : EmojiManager.getAll())
			list.Add(emoji.getAliases().get(0));
		return list;
	}
}
