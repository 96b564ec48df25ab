// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (d.d.b.c.a.x.c_2).
package d.d.b.c.a.x;

public interface c_2 {

    void a(b_2 initializationStatus);
}
