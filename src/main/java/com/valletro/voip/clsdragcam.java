/*
 * Lets the user drag a view around the activity. _initialize places a transparent panel at the
 * view's top-left, with the view's height but zero width. It hooks a touch listener onto the panel
 * through reflection, so the panel takes no touches until _resizepanel(true, ...) gives it a size.
 * Each touch goes to _panel1_touch, which moves the view by the finger's offset and then moves the
 * panel to the view's new position so it stays over the view. _lastx and _lasty carry the
 * touch-down point to the later events.
 */
package com.valletro.voip;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdragcam extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.valletro.voip.clsdragcam");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.valletro.voip.clsdragcam.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _dragview = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * Holds the touch-down point in panel coordinates. It is set only on ACTION_DOWN and not updated
 * on moves.
 */
public int _lastx = 0;
public int _lasty = 0;
/**
 * These are copied from MotionEvent in _initialize and stay 0 until then.
 */
public int _action_down = 0;
public int _action_move = 0;
public int _action_up = 0;
public anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
public b4a.example.dateutils _dateutils = null;
public com.valletro.voip.main _main = null;
public com.valletro.voip.aabout _aabout = null;
public com.valletro.voip.aactivation _aactivation = null;
public com.valletro.voip.aadda _aadda = null;
public com.valletro.voip.aadtop _aadtop = null;
public com.valletro.voip.acam _acam = null;
public com.valletro.voip.achangpw _achangpw = null;
public com.valletro.voip.achangrgpw _achangrgpw = null;
public com.valletro.voip.afreereg _afreereg = null;
public com.valletro.voip.aimgpreview _aimgpreview = null;
public com.valletro.voip.amanage _amanage = null;
public com.valletro.voip.settings _settings = null;
public com.valletro.voip.aregister _aregister = null;
public com.valletro.voip.aterms _aterms = null;
public com.valletro.voip.lang _lang = null;
public com.valletro.voip.amyalbum _amyalbum = null;
public com.valletro.voip.aroom _aroom = null;
public com.valletro.voip.aprofile _aprofile = null;
public com.valletro.voip.firebasemessaging _firebasemessaging = null;
public com.valletro.voip.expired _expired = null;
public com.valletro.voip.modservice _modservice = null;
public com.valletro.voip.amemstats _amemstats = null;
public com.valletro.voip.arstyle _arstyle = null;
public com.valletro.voip.lmyreg _lmyreg = null;
public com.valletro.voip.b4xcollections _b4xcollections = null;
public com.valletro.voip.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_dragview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lastx = 0;
_lasty = 0;
_action_down = 0;
_action_move = 0;
_action_up = 0;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
return "";
}
// true: size the touch panel to the given width/height; false: collapse it to nothing
public String  _resizepanel(boolean _b_show,int _a_width,int _a_height) throws Exception{
if (_b_show==anywheresoftware.b4a.keywords.Common.True) { 
_panel1.setWidth(_a_width);
_panel1.setHeight(_a_height);
 }else {
_panel1.setWidth(0);
_panel1.setHeight(0);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _mainpage,anywheresoftware.b4a.objects.ConcreteViewWrapper _vtodrag) throws Exception{
innerInitialize(_ba);
_dragview = _vtodrag;
_panel1.Initialize(ba,"");
_panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0,0,0,0));
// The width starts at 0 (DipToCurrent(0)), so the panel covers the view only after
// _resizepanel(true, ...).
_mainpage.AddView(_panel1.getObject(),_vtodrag.getLeft(),_vtodrag.getTop(),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_vtodrag.getHeight());
_action_down = android.view.MotionEvent.ACTION_DOWN;
_action_move = android.view.MotionEvent.ACTION_MOVE;
_action_up = android.view.MotionEvent.ACTION_UP;
// The panel's touches go through ba to the Panel1_Touch sub, with x and y relative to the panel.
_reflection.Target = _panel1.getObject();
_reflection.SetOnTouchListener(ba,"Panel1_Touch");
return "";
}
// Moves the dragged view (and the panel over it) by the touch offset since ACTION_DOWN
public boolean  _panel1_touch(Object _view,int _action,float _x,float _y,Object _motionevent) throws Exception{
if (_action==_action_down) { 
_lastx = (int) (_x);
_lasty = (int) (_y);
 }else {
// The panel follows the view, so x stays relative to the view's current place and the grab offset
// is kept. Example: down at x=10 with left 100, then a move at x=25 gives left 115. The panel then
// sits at 115, so a finger 5 px further right reads x=15 and gives left 120. Any action other than
// down, ACTION_UP included, also moves the view.
_dragview.setLeft((int) (_dragview.getLeft()+_x-_lastx));
_dragview.setTop((int) (_dragview.getTop()+_y-_lasty));
_panel1.setLeft(_dragview.getLeft());
_panel1.setTop(_dragview.getTop());
 };
// the touch event is always consumed
return anywheresoftware.b4a.keywords.Common.True;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No subs are reachable by name, so every call returns SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
