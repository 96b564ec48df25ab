// Stand-in for AndroidX ActivityCompat under its obfuscated package: the same class as androidx.core.app.ActivityCompat.
package c.i.b;

public class ActivityCompat extends androidx.core.app.ActivityCompat {

    protected ActivityCompat() {
    }
}
