// Stand-in for AdMob's ad request and its builder, in the shrunk names the app calls them by
// (AdMob is not served).
package d.d.b.c.a;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<String> testDevices;

    d_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class a {
        public final Devices a = new Devices();

        public d_2 a() {
            return new d_2(new ArrayList<>(a.ids));
        }
    }

    /** The builder's list of test devices. */
    public static class Devices {
        final List<String> ids = new ArrayList<>();

        public void zzcj(String deviceId) {
            ids.add(deviceId);
        }
    }
}
