// Stand-in for the string/options helpers that R8 outlined from the app's calls (d.a.a.a.a).
package d.a.a.a;

import com.bumptech.glide.request.RequestOptions;

public final class a {

    private a() {
    }

    public static String e(String text, int number) {
        return text + number;
    }

    public static String h(String first, String second) {
        return first + second;
    }

    public static String j(StringBuilder builder, int number, String text) {
        return builder.append(number).append(text).toString();
    }

    public static StringBuilder p(String text) {
        return new StringBuilder(text);
    }

    /** new RequestOptions().placeholder(resourceId), as the obfuscated f_2. */
    public static RequestOptions y(int resourceId) {
        return new d.b.a.q.f_2().f(resourceId);
    }
}
