// Stand-in for Google Mobile Ads' LoadAdError (d.d.b.c.a.l).
package d.d.b.c.a;

public class l {

    public final int a;
    /** message */
    public final String b;

    public l(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
