/*
 * Converts dp to pixels by display density and attaches a centered placeholder text as a list's
 * empty view.
 */
package tools.best.battery.saver;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtil {
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpi(Context context, int dp) {
        float dpValue = dp * density(context);
        // Truncates: 5 dp at density 1.5 is 7.5 px, returned as 7.
        return (int) dpValue;
    }

    public static void setEmptyText(final Context ctx, ListView list, int textId) {
        TextView tv = new TextView(ctx);
        tv.setLayoutParams(list.getLayoutParams());
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        tv.setText(ctx.getString(textId));
        ViewGroup viewGroup = (ViewGroup) list.getParent();
        // Takes the list's slot in its parent, so the list must already be attached to a parent.
        viewGroup.addView(tv, viewGroup.indexOfChild(list));
        list.setEmptyView(tv);
    }
}
