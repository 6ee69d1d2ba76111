/*
 * Gives B4A access to emoji text conversion, the emoji list and emoji images. The conversion and
 * list methods call static emojiParser methods, so their results do not depend on the parser
 * instance that _initialize creates. GetEmojiDrawable looks up a drawable in the app's own package
 * by name.
 */
package de.torviro;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.ppi.emoji.emojiParser;

@BA.ShortName("EmojiParser")
@BA.Version(1.02f)
public class EmojiParserWrapper {
	private String eventName;
	private BA ba;
	private emojiParser parser;
	
	public void Initialize(BA ba, String eventName) {
		_initialize(ba, null, eventName);
	}
	public void _initialize(BA ba, Object parent, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		parser = new emojiParser();		
	}

	
	public String emojiText(String text) {
		return emojiParser.emojiText(text);
	}
	public String demojizedText(String text) {
		return emojiParser.demojizedText(text);
	}
	public List ListEmoji() {
		return emojiParser.ListEmoji();		
	}
	public Drawable GetEmojiDrawable(String name)
	{
		// The name is lowercased to match Android resource names, and getIdentifier returns 0 when
		// no drawable of that name exists.
		int resourceId = BA.applicationContext.getResources().getIdentifier(name.toLowerCase(), "drawable",
                BA.packageName);
		
		// A missing resource gives null instead of an exception, so callers must check the result.
		if (resourceId==0)
			return null;

        return BA.applicationContext.getResources().getDrawable(resourceId);
		
	}
}
