/*
 * Exposes a SurfaceView to B4A as StreamSurface, created either from code via Initialize or from
 * the designer. _initialize creates the view and attaches a holder callback that raises
 * _onsurfacecreated and _onsurfacedestroyed. The holder from those events, or from getHolder, can
 * then be handed to other code. The remaining methods forward to the SurfaceView.
 */
package de.torviro;

import android.graphics.Region;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.ShortName("StreamSurface")
@BA.Version(1.50f)
public class SurfaceViewWrapper extends ViewWrapper<SurfaceView>
        implements Common.DesignerCustomView {
    private BA ba;
    private String eventName;

    @Override
    public void Initialize(BA ba, String eventName) {
        // A view created from code has no parent here, so null is passed.
        _initialize(ba, null, eventName);
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper prop, Map config) {
        // getObject() is the SurfaceView made in _initialize, which must already have run; the
        // view takes the base panel's place in the layout.
        CustomViewWrapper.replaceBaseWithView(base, getObject());
    }

    @Override
    public void _initialize(final BA ba, Object parent, String eventName) {
        // Lowercased so that the prefix "Surf" raises "surf_onsurfacecreated".
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        SurfaceView surfaceView = new SurfaceView(ba.context);
        setObject(surfaceView);
        // Size changes raise no event, so only creation and destruction reach the B4A side, each
        // carrying the holder. Both are raised before the callback returns (it runs on the main
        // thread), so the app is done with the surface before it goes, and sees them in order.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                ba.raiseEvent2(this, false, SurfaceViewWrapper.this.eventName + "_onsurfacecreated", true, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                ba.raiseEvent2(this, false, SurfaceViewWrapper.this.eventName + "_onsurfacedestroyed", true, holder);
            }
        });
    }

    public void setSecure(boolean secure) {
        getObject().setSecure(secure);
    }

    public void gatherTransparentRegion(Region region) {
        getObject().gatherTransparentRegion(region);
    }

    /**
     * Like setZOrderOnTop, this takes effect only if it is set before the view is attached to a
     * window.
     */
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        getObject().setZOrderMediaOverlay(zOrderMediaOverlay);
    }

    public void setZOrderOnTop(boolean zOrderOnTop) {
        getObject().setZOrderOnTop(zOrderOnTop);
    }

    /**
     * The same holder object that the surface events deliver.
     */
    public SurfaceHolder getHolder() {
        return getObject().getHolder();
    }
}
