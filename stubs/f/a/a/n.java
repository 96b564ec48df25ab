// Stand-in for the time library's Period (obfuscated f.a.a.n): a span split into days, hours and minutes.
package f.a.a;

public class n {
    private final int days;
    private final int hours;
    private final int minutes;

    public n(int days, int hours, int minutes) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
    }

    /** Days. */
    public int f() {
        return days;
    }

    /** Hours. */
    public int g() {
        return hours;
    }

    /** Minutes. */
    public int h() {
        return minutes;
    }
}
