/*
 * Exercises the emoji wrappers under Robolectric. EmojiParserWrapper turns :alias: text into emoji
 * and back, lists the known names and looks up drawables by name. EmojiEditTextWrapper and
 * EmojiTextViewWrapper convert aliases when their text is set, and each can be placed from code or
 * built from a designer placeholder. setUp gives every test a BA and makes a BALayout the
 * activity's content, and the placeholder helper uses that layout as the parent.
 */
package de.torviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
	/**
	 * This is the UTF-16 surrogate pair that :smile: is expected to become.
	 */
	private static final String SMILE = "\uD83D\uDE04";
	private BA ba;
	private BALayout layout;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ba = new BA(activity, this);
		layout = new BALayout(activity);
		activity.setContentView(layout);
	}

	// the designer's placeholder gives the view its parent, place and size, and leaves
	private void assertTakesPlaceholder(Common.DesignerCustomView custom, ViewWrapper<?> view) {
		PanelWrapper base = new PanelWrapper();
		base.Initialize(ba, "");
		// The placeholder sits at left 7 and top 8 with a size of 50 by 20, and DesignerCreateView
		// must copy these.
		layout.addView(base.getObject(), new BALayout.LayoutParams(7, 8, 50, 20));
		// _initialize must run before DesignerCreateView, with the same BA that built the
		// placeholder.
		custom._initialize(ba, null, "emoji");
		custom.DesignerCreateView(base, null, null);
		assertSame(layout, view.getObject().getParent());
		// The placeholder is detached from the layout once the view has taken its place.
		assertNull(base.getObject().getParent());
		assertEquals(7, view.getLeft());
		assertEquals(8, view.getTop());
		assertEquals(50, view.getWidth());
		assertEquals(20, view.getHeight());
	}

	@Test
	public void parserConvertsAliasesAndListsEmoji() {
		EmojiParserWrapper parser = new EmojiParserWrapper();
		parser.Initialize(ba, "ep");
		String text = parser.emojiText("I :heart: it :smile:");
		// Only the prefix and suffix are checked, so any extra characters the parser puts after
		// the heart do not fail the test.
		assertTrue(text.startsWith("I \u2764") && text.endsWith(" it " + SMILE));
		// demojizedText must restore the original aliases exactly.
		assertEquals("I :heart: it :smile:", parser.demojizedText(text));
		java.util.List<Object> all = parser.ListEmoji().getObject();
		assertTrue(all.contains("smile") && all.contains("heart"));
	}

	@Test
	public void emojiDrawableByName() {
		EmojiParserWrapper parser = new EmojiParserWrapper();
		parser.Initialize(ba, "ep");
		// BA.packageName is set so that the lookup runs against the framework package, and the
		// upper-case name must still match a drawable there. The field is static, so it stays set
		// for later tests.
		BA.packageName = "android";
		assertNotNull(parser.GetEmojiDrawable("IC_DELETE"));
		assertNull(parser.GetEmojiDrawable("no_such_emoji"));
	}

	@Test
	public void emojiEditTextFromCodeAndDesigner() {
		EmojiEditTextWrapper edit = new EmojiEditTextWrapper();
		edit.Initialize(ba, "et");
		// The edit text is placed at left 5 and top 6 with a size of 100 by 40.
		edit.AddToParent(layout, 5, 6, 100, 40);
		assertEquals(5, edit.getLeft());
		assertEquals(6, edit.getTop());
		edit.setText("hi :smile:");
		assertEquals("hi " + SMILE, edit.getText());
		// setSelection(1) leaves a collapsed cursor, so the start and end are both 1.
		// setSelection2 sets a range from 0 to 2.
		edit.setSelection(1);
		assertEquals(1, edit.getSelectionStart());
		assertEquals(1, edit.getSelectionEnd());
		edit.setSelection2(0, 2);
		assertEquals(0, edit.getSelectionStart());
		assertEquals(2, edit.getSelectionEnd());
		edit.setLeft(30);
		edit.setTop(40);
		assertEquals(30, edit.getLeft());
		assertEquals(40, edit.getTop());
		edit.setBackgroundcolor(Color.YELLOW);
		edit.setTextcolor(Color.BLUE);
		// The background colour is read back through a ColorDrawable.
		assertEquals(Color.YELLOW, ((ColorDrawable) edit.getObject().getBackground()).getColor());
		assertEquals(Color.BLUE, edit.getObject().getCurrentTextColor());

		EmojiEditTextWrapper designed = new EmojiEditTextWrapper();
		// The same object serves both as the designer custom view and as the view being checked.
		assertTakesPlaceholder(designed, designed);
	}

	@Test
	public void emojiTextViewFromCodeAndDesigner() {
		EmojiTextViewWrapper label = new EmojiTextViewWrapper();
		label.Initialize(ba, "tv");
		label.AddToParent(layout, 5, 6, 100, 40);
		label.setText("hi :smile:");
		assertEquals("hi " + SMILE, label.getObject().getText().toString());
		label.setLeft(30);
		assertEquals(30, label.getLeft());
		// setLeft moves only the horizontal position, so the top stays at 6.
		assertEquals(6, label.getTop());

		EmojiTextViewWrapper designed = new EmojiTextViewWrapper();
		assertTakesPlaceholder(designed, designed);
	}
}
