/*
 * Stand-in for the ad networks behind ssp, noah and smb, whose SDKs no file names and no registry
 * serves. No ad service is rebuilt: a load answers on the calling thread with plain views titled
 * from the unit id, or with the network's no-fill error for an empty unit id.
 */
package network;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class PlainAdNetwork {
    private final String name;
    private final int noFillCode;

    protected PlainAdNetwork(String name, int noFillCode) {
        this.name = name;
        this.noFillCode = noFillCode;
    }

    protected void load(Context context, String unitId, int count, AdListener listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(noFillCode, "no ad for unit " + unitId);
            return;
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            TextView textView = new TextView(context);
            textView.setText(name + " " + unitId);
            views.add(textView);
        }
        listener.onAdLoad(views);
    }

    public interface AdListener {
        void onAdLoad(List<View> adViews);

        void onError(int code, String message);
    }
}
