// Stand-in for the Facebook SDK's FacebookButtonBase (d.c.j): a Button that knows its activity.
package d.c;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

public class j extends Button {

    public j(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        throw new IllegalStateException("Unable to get Activity.");
    }
}
