// Stand-in for Google Mobile Ads' AdRequest (d.d.b.c.a.e_2) and its Builder (e_2.a).
package d.d.b.c.a;

public class e_2 {

    public e_2(a builder) {
    }

    public static class a {
    }
}
