// Stand-in for AppCompat ActionBar: the title and the up button, shown on the Toolbar the activity set.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Proxy;

/**
 * Concrete, with a public constructor, whereas AppCompat's ActionBar is abstract and made by the
 * activity's delegate.
 */
public class ActionBar {
    private final Activity activity;
    private final Toolbar toolbar;

    public ActionBar(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    /** The Toolbar has no logo to show, so nothing changes. */
    public void setDisplayShowHomeEnabled(boolean show) {
    }

    /** The up button reports android.R.id.home to onOptionsItemSelected. */
    public void setDisplayHomeAsUpEnabled(boolean upEnabled) {
        toolbar.setNavigationOnClickListener(upEnabled ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onOptionsItemSelected(homeItem());
            }
        } : null);
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    /** A menu item with the id android.R.id.home; its other methods answer defaults. */
    private static MenuItem homeItem() {
        // Methods not listed answer false, 0, the item itself, or null (getTitle gives null),
        // where AppCompat passes a real menu item carrying the title.
        return (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class<?>[]{MenuItem.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getItemId":
                            return android.R.id.home;
                        case "toString":
                            return "home";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) {
                                return false;
                            } else if (type == int.class) {
                                return 0;
                            } else if (type == char.class) {
                                return (char) 0;
                            } else if (type.isInstance(proxy)) {
                                return proxy;
                            }
                            return null;
                    }
                });
    }
}
