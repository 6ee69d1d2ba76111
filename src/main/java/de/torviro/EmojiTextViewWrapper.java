/*
 * Wraps an emoji-capable text view for B4A, using the same placement scheme as the editor wrapper.
 * Initialize creates the view through _initialize. AddToParent or DesignerCreateView then inserts
 * it with BALayout.LayoutParams. The left and top accessors read and change those params, so the
 * view must be placed before they are used.
 */
package de.torviro;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.ppi.emoji.EmojiTextView;

@BA.ShortName("EmojiTextView")
public class EmojiTextViewWrapper extends ViewWrapper<EmojiTextView> implements Common.DesignerCustomView {
	private String eventName;
	private BA ba;

	public void Initialize(final BA ba, String eventName) {
		_initialize(ba, null, eventName);
	}
	public void _initialize(final BA ba, Object parent, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		setObject(new EmojiTextView(ba.context));
		
	}
	
	public void AddToParent(ViewGroup parent,int x , int y , int w , int h)
	{
		parent.addView(getObject(),new BALayout.LayoutParams(x,y,w,h));
	}
	
	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper prop,
		Map config) {
		
		// The designer placeholder's parent, position and size are reused, so the view appears
		// exactly where the panel was laid out.
		AddToParent((ViewGroup)base.getObject().getParent(), base.getLeft(), base.getTop(),base.getWidth(), base.getHeight() );
   	    // The placeholder is removed after the view is inserted, leaving only the text view in the
   	    // layout.
   	    base.RemoveView();
		
	}
	@Override
	public void setLeft(int value)
	{
		// This cast fails unless the view was added through AddToParent or DesignerCreateView with
		// BALayout params.
		BALayout.LayoutParams lp = (BALayout.LayoutParams) getObject().getLayoutParams();
		lp.left = value;
		// Setting the field does not move the view until the parent runs a new layout pass, so one
		// is requested.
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
		// The text is set with the NORMAL buffer type, so getText on the view returns a
		// non-editable sequence.
		getObject().setText(text, TextView.BufferType.NORMAL);
	}
}
