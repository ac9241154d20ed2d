// Stand-in for the Wearable UI library's WatchViewStub: inflates its roundLayout on a round screen
// and its rectLayout otherwise, then tells its listener.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        String wanted = context.getResources().getConfiguration().isScreenRound() ? "roundLayout" : "rectLayout";
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (wanted.equals(attrs.getAttributeName(i))) {
                LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(i, 0), this, true);
            }
        }
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        listener.onLayoutInflated(this);
    }
}
