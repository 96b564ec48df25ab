// Stand-in for Volley's VolleyLog (obfuscated name v): b = d (debug log).
package d.a.b;

import com.android.volley.VolleyLog;

public class v extends VolleyLog {

    /** Debug log; a message without arguments is logged as is (a '%' in it is not a format). */
    public static void b(String format, Object... args) {
        if (args == null || args.length == 0) {
            VolleyLog.d("%s", format);
        } else {
            VolleyLog.d(format, args);
        }
    }
}
