// Stand-in for Google Mobile Ads' InitializationStatus (d.d.b.c.a.x.b_2).
package d.d.b.c.a.x;

public class b_2 {
}
