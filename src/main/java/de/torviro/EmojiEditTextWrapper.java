/*
 * Wraps an emoji-capable text editor as a B4A view with text, colour, selection and absolute
 * position. Initialize hands off to _initialize, which creates the editor and attaches key and
 * click listeners that only log the current selection. The view gets placed in one of two ways:
 * AddToParent, or DesignerCreateView when it comes from a designer layout, which swaps out a
 * placeholder panel. The left and top accessors work on the BALayout.LayoutParams set at
 * placement, so they need the view to be placed first.
 */
package de.torviro;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.ppi.emoji.EmojiEditText;

@BA.ShortName("EmojiEditText")
public class EmojiEditTextWrapper extends ViewWrapper<EmojiEditText> implements Common.DesignerCustomView {
	private String eventName;
	private BA ba;

	public void Initialize(final BA ba, String eventName) {
		_initialize(ba, null, eventName);
	}
	public void _initialize(final BA ba, Object parent, String eventName) {
		// The event prefix is lowercased with the B4A culture, and a null eventName throws a
		// NullPointerException here.
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		setObject(new EmojiEditText(ba.context));
		getObject().setOnKeyListener(new View.OnKeyListener() {
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	           BA.Log("onKey");
	           BA.Log("SelStart="+getObject().getSelectionStart());
	           BA.Log("SelEnd="+getObject().getSelectionEnd());
	            // Returning false leaves the key event unconsumed, so typing and deleting still
	            // edit the text after the log lines.
	            return false;
	        }
	    });
		getObject().setOnClickListener(new View.OnClickListener() {
 	        public void onClick(View v) {
 	    	   BA.Log("onClick");
 	    	   BA.Log("SelStart="+getObject().getSelectionStart());
 	           BA.Log("SelEnd="+getObject().getSelectionEnd());
 	        }
 	    });
	}
	
	public void AddToParent(ViewGroup parent,int x , int y , int w , int h)
	{
		parent.addView(getObject(),new BALayout.LayoutParams(x,y,w,h));
	}
	
	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper prop,
		Map config) {
		
		// The placeholder panel's parent and bounds become the editor's layout; for example, a
		// panel at (10, 20) sized 200x50 gives LayoutParams(10, 20, 200, 50).
		AddToParent((ViewGroup)base.getObject().getParent(), base.getLeft(), base.getTop(),base.getWidth(), base.getHeight() );
   	    // The panel is removed only after the editor is added, so the editor takes its place
   	    // instead of sitting over it.
   	    base.RemoveView();
		
	}
	@Override
	public void setLeft(int value)
	{
		// This cast needs the view to have been added with BALayout.LayoutParams, and the params
		// are null before the view has a parent.
		BALayout.LayoutParams lp = (BALayout.LayoutParams) getObject().getLayoutParams();
		lp.left = value;
		// The parent is asked to lay out again, because changing the params field alone does not
		// move the view.
		getObject().getParent().requestLayout();
	}
	@Override
	public int getLeft()
	{
		BALayout.LayoutParams lp = (BALayout.LayoutParams) getObject().getLayoutParams();
		return lp.left;
	}
	@Override
	public void setTop(int value)
	{
		BALayout.LayoutParams lp = (BALayout.LayoutParams) getObject().getLayoutParams();
		lp.top = value;
		getObject().getParent().requestLayout();
	}
	@Override
	public int getTop()
	{
		BALayout.LayoutParams lp = (BALayout.LayoutParams) getObject().getLayoutParams();
		return lp.top;
	}
	
	public void setText(String text)
	{
		getObject().setText(text);
	}
	public String getText()
	{
		// The editor returns an editable text object, so toString gives B4A a plain String.
		return getObject().getText().toString();
	}
	public void setBackgroundcolor(int color)
	{
		getObject().setBackgroundColor(color);
	}
	public void setTextcolor(int color)
	{
		getObject().setTextColor(color);
	}
	
	public void setSelection(int index)
	{
		getObject().setSelection(index);
	}
	
	/**
	 * The separate name gives B4A its own method for selecting the range from start to stop.
	 */
	public void setSelection2(int start, int stop)
	{
		getObject().setSelection(start,stop);
	}
	
	public int getSelectionStart()
	{
		return getObject().getSelectionStart();
	}
	public int getSelectionEnd()
	{
		return getObject().getSelectionEnd();
	}
}
