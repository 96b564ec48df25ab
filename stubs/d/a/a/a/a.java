// Stand-in for the string/options helpers that R8 outlined from the app's calls (d.a.a.a.a).
package d.a.a.a;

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
}
